/*
 * Builds a camera effect that clears the models of one scene animation slot, plus static helpers.
 * The slot index is read once from the buffer, and all four hooks do the same clear, so hook order
 * does not matter. The helpers copy object tint values into scene settings, queue listener scripts
 * across component trees, and run a skill check on the script stack.
 */
package com.allabex;

public class CameraSlotEffect extends CameraEffect {

	int slotIndex;

	@Override
	public void onStart() {
		SceneSequence.animationStates[slotIndex * 1442100705].clearModels(1436396783);
	}

	CameraSlotEffect(Buffer sub) {
		super(sub);
		// The slot index comes from a little-endian short in the effect's buffer, read after the
		// base fields.
		slotIndex = sub.getShortLEF((byte) 0) * -381006303;
	}
	

	@Override
	public void onTick() {
		SceneSequence.animationStates[slotIndex * 1442100705].clearModels(1436396783);
	}

	@Override
	public void apply(int value) {
		SceneSequence.animationStates[slotIndex * 1442100705].clearModels(1436396783);
	}

	@Override
	public void onStop() {
		SceneSequence.animationStates[slotIndex * 1442100705].clearModels(1436396783);
	}
	
	/**
	 * The flags argument is never read; only the three colour values are copied into the scene
	 * settings.
	 */
	public static void applyCameraState(ObjectDefinition3 state, int flags) {
		SceneSettings.sceneIndexA = -245278175 * state.tintBlue;
		SceneSettings.sceneIndexB = -1179141331 * state.brightness;
		SceneSettings.sceneIndexC = 398628293 * state.hueShift;
	}

	/**
	 * Walks the component tree depth-first, skipping null entries. For kinds other than 0 and 1,
	 * only the format-0 work runs: recursion into children and the sprite frame load for a
	 * matching range.
	 */
	static final void queueWidgetScripts(ComponentNode[] components, int kind, byte flag) {
		for (int index = 0; index < components.length; index++) {
		    ComponentNode component = components[index];
		    if (null != component) {
		    	if (0 == 657656837 * component.formatVersion) {
		        	if (component.childDefs != null) {
		        		queueWidgetScripts(component.childDefs, kind, (byte) 95);
		            }
		            RangeInfo sub = (RangeInfo) client.rangeMap.lookup(component.definitionId * -1411824739);
		            if (null != sub) {
		            	ClampedSetting.loadSpriteFrame(sub.rangeStart * -47499879, kind, (byte) -52);
		            }
		        }
		    	// No script is queued when the listener for the requested kind is null.
		    	if (kind == 0 && component.kindZeroListener != null) {
		    		ScriptFrameNode sub = new ScriptFrameNode();
		            sub.source = component;
		            sub.args = component.kindZeroListener;
		            PacketQueue.waitForResponse(sub, (byte) -65);
		        }
		        if (1 == kind && component.kindOneListener != null) {
		        	if (component.lastKeyHash * -981381797 >= 0) {
		        		// skip dynamic children that are no longer attached to their parent
		        		ComponentNode parent = ComponentLookup.getComponent(component.definitionId * -1411824739, -1252699590);
		        		// If the parent lookup fails, or the parent's child array no longer holds
		        		// this component at its recorded slot, the component is skipped.
		        		if (parent == null || null == parent.childDefs || component.lastKeyHash * -981381797 >= parent.childDefs.length || parent.childDefs[-981381797 * component.lastKeyHash] != component) {
		        			continue;
		        		}
		            }
		        	ScriptFrameNode sub = new ScriptFrameNode();
		            sub.source = component;
		            sub.args = component.kindOneListener;
		            PacketQueue.waitForResponse(sub, (byte) -5);
		        }
		    }
		}
	}

	static void pushInterfaceCheck(ScriptState csm, int flag) {
		// Reads the top two stack ints: the lower one selects the cached entry, and the upper one
		// is the skill argument. A result of 1 or 0 overwrites the lower slot.
		csm.intStack[-177921259 * csm.intStackSize - 2] = ((Platform) ComponentFactory.sharedCache.fetch(csm.intStack[-177921259 * csm.intStackSize - 2], (byte) 112)).meetsSkillRange(RootSolver.stateSetter, csm.intStack[-177921259 * csm.intStackSize - 1], (byte) 5) ? 1 : 0;
	    csm.intStackSize -= 1573196861;
	}
}
