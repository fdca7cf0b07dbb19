/*
 * Script helpers that set a widget's shape and model from the int stack, push the edit distance
 * between two strings, forward a string op, and load three pairs of font assets from the cache
 * store. Instances hold only x, y and z coordinate fields.
 */
package com.allabex;

public class UiStateHelper {
	public int coordX;
	public int coordY;
	public int coordZ;

	static final void updateWidgetState(ComponentNode widget, ParamSet slot, ScriptState state, int dummy) {
		widget.shapeType = -410559875;
		// The model id is read from the int stack and stored scaled.
		widget.modelId = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * 1492306909;
		// The interface is opened only when the widget's key hash is -1 and the slot is not
		// shared.
		if (-1 == widget.lastKeyHash * -981381797 && !slot.shared) {
			LocEntity.openInterface(-1411824739 * widget.definitionId, -1056185970);
		}
	}

	static final void pushCompareStrings(ScriptState state, byte dummy) {
		// Lowers the object stack size, reads two strings from adjacent slots, and pushes their
		// edit distance onto the int stack.
		state.objectStackSize -= 979020262;
		String s1 = (String) state.objectStack[717743163 * state.objectStackSize];
		String s2 = (String) state.objectStack[717743163 * state.objectStackSize + 1];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = LocationTable.editDistance(s1, s2, -1438943820);
	}

	static final void executeWidgetOpAlt(ScriptState state, int dummy) {
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		GameStateManager.setStringFromScriptAlt(bounds.component, bounds.paramSet, state, (byte) 127);
	}

	public static void loadUiAssets(AbstractRenderer2 context, int dummy) {
		// Each of scene indices A, B and C yields a rich-text renderer and a plain font, and the
		// same scaled index is used for both loads in a pair.
		BitmapFont.richTextRenderer = (RichTextRenderer) ClampedSetting.entries.getObject(client.cacheStore, -1634989039 * SceneSettings.sceneIndexA, true, true, -2117912428);
		SceneSettings.fontA = ClampedSetting.entries.loadSlotPlain(client.cacheStore, -1634989039 * SceneSettings.sceneIndexA, 1317242857);
		ProjectileData.richText = (RichTextRenderer) ClampedSetting.entries.getObject(client.cacheStore, 276085343 * SceneSettings.sceneIndexB, true, true, -2117912428);
		SceneSettings.fontB = ClampedSetting.entries.loadSlotPlain(client.cacheStore, 276085343 * SceneSettings.sceneIndexB, -2052701233);
		SceneSettings.richTextC = (RichTextRenderer) ClampedSetting.entries.getObject(client.cacheStore, SceneSettings.sceneIndexC * 1878056779, true, true, -2117912428);
		SpriteCache.font = ClampedSetting.entries.loadSlotPlain(client.cacheStore, SceneSettings.sceneIndexC * 1878056779, -1762258845);
	}

}
