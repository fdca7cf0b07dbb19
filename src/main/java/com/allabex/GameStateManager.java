/*
 * Static script handlers change a ScriptState's int and object stacks and write the popped values
 * into shared static state in other classes. Most follow one pattern: the stack size is adjusted
 * first and the slots are then indexed from it, so pushes write above the old top and pops read
 * the slots just released. The restore handler pops a block of twelve ints, spreads them over
 * static counters, requests group files for six of them and nulls a set of cached objects. The two
 * string setters pop a string, build script arguments from it and mark the component as loaded. A
 * one-time loader registration also lives here.
 */
package com.allabex;

public class GameStateManager {
    float[] floatValues;
    int vertexCount;
    public static GameClock gameClock;

    GameStateManager() {
	super();
    }

    /**
     * A handler can be set only once; a second call while one is present throws, so the first one
     * registered stays in place.
     */
    public static void registerLoader(StringChecker handler, byte i) {
	if (CallbackRegistry.handler != null)
	    throw new IllegalStateException("");
	CallbackRegistry.handler = handler;
    }

    /**
     * The listener is only registered when the service check returns true; otherwise nothing
     * happens.
     */
    public static void startDefaultTask(byte flag) {
	if (ValueType.startIcmpService((byte) 1))
	    SplineUtils.registerListener(new QueuedInputSink(), 213806852);
    }

    /**
     * Replaces the top int in place, reading an id there and writing back that cached Platform's
     * points, so the stack size does not change.
     */
    static void pushLookupField(ScriptState scriptstate,
				int i) {
	scriptstate.intStack
	    [-177921259 * scriptstate.intStackSize - 1]
	    = ((Platform) (ComponentFactory.sharedCache).fetch
	       ((scriptstate.intStack
		 [scriptstate.intStackSize * -177921259 - 1]),
		(byte) 50)).points * 521171035;
    }

    static final void setStringFromScript
	(ComponentNode component, ParamSet paramset,
	 ScriptState scriptstate, int i) {
	// Shrinks the object stack first, so the index lands on the slot that was just the top.
	String string
	    = (String) (scriptstate.objectStack
			[(scriptstate.objectStackSize -= 489510131) * 717743163]);
	// If popStringArgs returns non-null, the string's last character is dropped before the
	// arguments are built.
	if (ScriptOpcodes3.popStringArgs(string, scriptstate, -1689359869)
	    != null)
	    string = string.substring(0, string.length() - 1);
	component.scriptArgs
	    = TileDrawer.buildScriptArgs(string, scriptstate, 1727402903);
	// Set only after scriptArgs is assigned, so the flag is never raised with the old arguments in
	// place.
	component.loadedFlag = true;
    }

    static final void pushStaticCounter
	(ScriptState scriptstate, byte i) {
	// Pushes the error code onto the int stack, growing the size first as the other pushes do.
	scriptstate.intStack
	    [(scriptstate.intStackSize += 1573196861) * -177921259 - 1]
	    = -1337918563 * PendingRequest.lastErrorCode;
    }

    static final void restoreSavedState
	(ScriptState scriptstate, byte i) {
	// Pops all twelve values at once; the reads below then address them as offsets 0 through 11
	// from the new stack size.
	scriptstate.intStackSize -= 1698493148;
	ConfigGroup.restoreClip((short) 8343);
	CacheManagerSub1.clearCaches(-1932684294);
	CacheManagerSub2.sharedCount
	    = -917106883 * (scriptstate.intStack
			    [-177921259 * scriptstate.intStackSize]);
	UnlockSetting.lastValue
	    = 904457473 * (scriptstate.intStack
			   [scriptstate.intStackSize * -177921259 + 1]);
	DualNode.nextSerial
	    = 935825589 * (scriptstate.intStack
			   [scriptstate.intStackSize * -177921259 + 2]);
	EntryTable.instanceCount
	    = 1763874489 * (scriptstate.intStack
			    [scriptstate.intStackSize * -177921259 + 3]);
	DefinitionCache3_Sub3.sharedCounter
	    = 1298814061 * (scriptstate.intStack
			    [4 + -177921259 * scriptstate.intStackSize]);
	CompressionType.compressionLevel
	    = -73467381 * (scriptstate.intStack
			   [-177921259 * scriptstate.intStackSize + 5]);
	ModelCache3.sharedTotal
	    = (scriptstate.intStack
	       [-177921259 * scriptstate.intStackSize + 6]) * 597053987;
	ValueKind.trackSpriteId
	    = -952737183 * (scriptstate.intStack
			    [scriptstate.intStackSize * -177921259 + 7]);
	GameRelease.defaultId
	    = 2118488007 * (scriptstate.intStack
			    [-177921259 * scriptstate.intStackSize + 8]);
	CacheEntry2.instanceCount
	    = (scriptstate.intStack
	       [-177921259 * scriptstate.intStackSize + 9]) * -197645515;
	ProjectileData.count
	    = (scriptstate.intStack
	       [10 + scriptstate.intStackSize * -177921259]) * -499523563;
	SmoothedFloat.instanceCount
	    = (scriptstate.intStack
	       [11 + scriptstate.intStackSize * -177921259]) * -1191772637;
	// Requests the group file for each restored counter, using the values just written above.
	StringKeyWriter.gameClock.requestGroupFileD
	    (591844709 * DefinitionCache3_Sub3.sharedCounter, 856705559);
	StringKeyWriter.gameClock.requestGroupFileD
	    (-1122090589 * CompressionType.compressionLevel, -697275498);
	StringKeyWriter.gameClock.requestGroupFileD
	    (-616698485 * ModelCache3.sharedTotal, -488771194);
	StringKeyWriter.gameClock.requestGroupFileD
	    (1010942369 * ValueKind.trackSpriteId, -1678544405);
	StringKeyWriter.gameClock.requestGroupFileD
	    (1427735031 * GameRelease.defaultId, -1001367651);
	StringKeyWriter.gameClock.requestGroupFileD
	    (SmoothedFloat.instanceCount * -1397710453, 1386586382);
	// The same counter is requested again through this class's own clock as well as through
	// StringKeyWriter's.
	gameClock.requestGroupFileD(-1397710453 * SmoothedFloat.instanceCount,
				    1339285685);
	// Drops cached objects so that they are rebuilt from the restored values rather than reused.
	RotatingModelStore.sharedModel = null;
	SocketStream.defaultCodec = null;
	ModelFrame.sharedModel = null;
	SystemInfo.cacheEntry = null;
	BorderCache.cachedBorder = null;
	OverlayCache.cachedOverlay = null;
	MarkupEscaper.cachedMarkup = null;
	FooterCache.cachedFooter = null;
	// Set last, after every counter and cache has been updated.
	MapRenderer.needsRefresh = true;
    }

    /**
     * Like setStringFromScript, but it stores the result in extraScriptArgs instead of scriptArgs.
     */
    static final void setStringFromScriptAlt
	(ComponentNode component, ParamSet paramset, ScriptState scriptstate,
	 byte i) {
	String string
	    = (String) (scriptstate.objectStack
			[(scriptstate.objectStackSize -= 489510131) * 717743163]);
	if (ScriptOpcodes3.popStringArgs(string, scriptstate, -177066215)
	    != null)
	    string = string.substring(0, string.length() - 1);
	component.extraScriptArgs
	    = TileDrawer.buildScriptArgs(string, scriptstate, 1740227547);
	component.loadedFlag = true;
    }
}
