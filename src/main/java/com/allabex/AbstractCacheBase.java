/*
 * Keeps a capacity-sized object cache and a clock for entry-factory subclasses. It also has two
 * script helpers: one pops a string into a component's suffix arguments, the other pushes a client
 * flag as 0 or 1.
 */
package com.allabex;

public abstract class AbstractCacheBase implements EntryFactory {
	ObjectCache objectCache;
	GameClock archive;

	AbstractCacheBase(GameClock archive, int capacity) {
		this.archive = archive;
		this.objectCache = new ObjectCache(capacity);
	}

	static final void applyStringSuffixStrip(ComponentNode component, ParamSet paramSet, ScriptState state,
			byte flag) {
		String raw = (String) state.objectStack[717743163 * (state.objectStackSize -= 489510131)];
		if (null != ScriptOpcodes3.popStringArgs(raw, state, 638320864)) {
			// When the argument parse returns non-null, the string's last character is dropped
			// before the arguments are built.
			raw = raw.substring(0, raw.length() - 1);
		}
		component.suffixArgs = TileDrawer.buildScriptArgs(raw, state, 1958872333);
		component.loadedFlag = true;
	}

	static final void pushClientFlag(ScriptState state, int value) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = client.clientFlagA ? 1 : 0;
	}
}
