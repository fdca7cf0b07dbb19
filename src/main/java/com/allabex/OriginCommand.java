/*
 * Implements an Operation that reads an origin as two shorts from a Buffer. In prepare, apply and
 * finish it writes that origin into a ConfigGroup entry, then fetches the entry's WidgetData and
 * reads its uid. The class also holds static script helpers. These include a pooled ScriptState
 * allocator and pushes of constant and setting-derived ints onto a state's int stack. It also has
 * a cache-directory setter that throws when the directory is missing, and widget routines that
 * pick the primary or secondary bounds of a state.
 */
package com.allabex;

import java.io.File;

public class OriginCommand implements Operation {
	ScriptOpSet owner;
	
	int originX;
	
	int originY;
	
	@Override
	public void prepare(ConfigGroup group) {
		group.updateEntry(originX * 1240945893, originY * -1248981235, 1016562929);
		WidgetData table = group.getEntry(originX * 1240945893, -380868549);
		table.getUidFor(-1768893022);
	}
	
	@Override
	public void apply(ConfigGroup group, int unused) {
		group.updateEntry(originX * 1240945893, originY * -1248981235, 1016562929);
		WidgetData table = group.getEntry(originX * 1240945893, -46715840);
		table.getUidFor(-1662730253);
	}
	
	/**
	 * Reads originX and then originY, so the buffer must hold the two shorts in that order. Both
	 * are stored scaled, and the three hooks read them back through the same multipliers.
	 */
	OriginCommand(ScriptOpSet owner, Buffer buffer) {
		this.owner = owner;
		this.originX = buffer.getShortLEF((byte) 0) * -1859237651;
		this.originY = buffer.getShortLEF((byte) 0) * 1083529157;
	}
	
	@Override
	public void finish(ConfigGroup group) {
		group.updateEntry(originX * 1240945893, originY * -1248981235, 1016562929);
		WidgetData table = group.getEntry(originX * 1240945893, -526575813);
		table.getUidFor(1277598769);
	}
	
	static final ScriptState obtainScriptFrame(int unused) {
		// reuse pooled frames, growing the pool when all are in use
		ScriptState frame;
		// frameIndex counts frames already handed out. When it equals the list size, every pooled
		// frame is in use and a new one is appended. Otherwise the frame at that index is returned
		// as it is, with no reset of its contents.
		if (CachedTableG.frameIndex * 565165079 == CachedTableG.frames.size()) {
			frame = new ScriptState();
			CachedTableG.frames.add(frame);
		} else {
			frame = (ScriptState) CachedTableG.frames.get(565165079 * CachedTableG.frameIndex);
		}
		// The index advances after either branch, so the next call looks one slot further.
		CachedTableG.frameIndex += 485833639;
		return frame;
	}
	
	static final void pushBooleanFromState(ScriptState state, byte unused) {
		int[] intStack = state.intStack;
		// The size is raised first and one is subtracted, so the value is written to the slot just
		// above the previous top.
		int intStackSize = (state.intStackSize += 1573196861) * -177921259 - 1;
		// Pushes 1 only when the toggle setting reads exactly 1; any other value pushes 0.
		intStack[intStackSize] = CacheManager.settingsStore.toggle.getValue(1274410439) == 1 ? 1 : 0;
	}
	
	static void setCacheDirectory(File directory, int unused) {
		// The field is assigned before the check, so a missing directory still replaces
		// CacheDirectory.baseDirectory but leaves baseDirSet unchanged.
		CacheDirectory.baseDirectory = directory;
		if (!CacheDirectory.baseDirectory.exists()) {
			throw new RuntimeException("");
		} else {
			CacheDirectory.baseDirSet = true;
		}
	}
	
	static final void executeSearch(ScriptState state, int unused) {
		// useSecondary decides which bounds supply both the component and the param set handed to
		// scriptSetText.
		Bounds region = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		ComponentNode component = region.component;
		ParamSet has = region.paramSet;
		DefinitionCache2Sub2.scriptSetText(component, has, state, 2128183152);
	}
	
	static final void pushZero(ScriptState state, int unused) {
		int[] intStack = state.intStack;
		int intStackSize = (state.intStackSize += 1573196861) * -177921259 - 1;
		intStack[intStackSize] = 0;
	}
	
	static final void resetWidgetState(ComponentNode component, ParamSet layer, ScriptState state, int unused) {
		component.shapeType = -410559875;
		// slotIndex records the current game cycle, scaled like the other stored fields.
		component.slotIndex = 1515589065 * client.gameCycle;
		component.sequenceFrame = 0;
		// The interface is opened only when lastKeyHash reads back as -1 and the layer is not
		// shared.
		if (-1 == component.lastKeyHash * -981381797 && !layer.shared) {
			LocEntity.openInterface(component.definitionId * -1411824739, -1056185970);
		}
	}
}
