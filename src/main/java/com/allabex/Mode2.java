/*
 * Defines two Mode2 instances with indices 0 and 1 and a set of script handlers. Most pop an int,
 * resolve a component or definition from it and either push a result or change a component node,
 * while one walks the queued location changes and applies each spawn update.
 */
package com.allabex;

public class Mode2 {

    static Mode2 zeroMode;
    public static Mode2 oneMode;
    int index;

    static int lastMode;
    static int activeCount;
    public static GameClock archive;
    static WorldInfo[] cachedEntries;

    static {
        zeroMode = new Mode2(0);
        oneMode = new Mode2(1);
    }

    Mode2(int index) {
        this.index = 1015550217 * index;
    }

    static final void setClientFocus(ScriptState script, int unused) {
        // useSecondary picks which of the two Bounds supplies the component and the parameter set.
        Bounds entry = script.useSecondary ? script.secondaryBounds : script.primaryBounds;
        ReflectionCheckNode.processComponentInput(entry.component, entry.paramSet, script, (byte) 0);
    }

    static final void invokeCommand(ScriptState script, int unused) {
        int value = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
        // The popped value names the component, and its bits above 16 index Lookup.params; for
        // example 0x00050003 uses params[5].
        MapRegionData.setIntFromStack(ComponentLookup.getComponent(value, -822528503), Lookup.params[value >> 16], script, (byte) 2);
    }

    static final void setStringSlot(ComponentNode node, ParamSet params, ScriptState script, int unused) {
        String value = (String) script.objectStack[(script.objectStackSize -= 489510131) * 717743163];
        // When popStringArgs returns non-null the last character is dropped, which needs a
        // non-empty string since substring(0, -1) throws.
        if (ScriptOpcodes3.popStringArgs(value, script, 2062740352) != null) {
            value = value.substring(0, value.length() - 1);
        }

        node.handlerArgs = TileDrawer.buildScriptArgs(value, script, 1707133685);
        // Set only after handlerArgs has been assigned.
        node.loadedFlag = true;
    }

    public static PlayerStateType[] getValues(int unused) {
        // Builds a fresh array on each call, so a caller may change it without affecting others;
        // the order of the six constants is fixed here.
        return new PlayerStateType[] {PlayerStateType.STATE_21, PlayerStateType.STATE_20, PlayerStateType.STATE_MINUS2, PlayerStateType.STATE_2, PlayerStateType.STATE_MINUS3, PlayerStateType.STATE_3};
    }

    static final void processQueuedEffects(int unused) {
        // Pending changes go first with false, then the main list with true; each list is walked
        // from previousNode back through cursorPrevious until null.
        for (LocationChange effect = (LocationChange) LocationChange.pendingLocations.previousNode(647671430); null != effect; effect = (LocationChange) LocationChange.pendingLocations.cursorPrevious(-961094800)) {
            ProjectileData.updateObjectSpawn(effect, false, (byte) -5);
        }

        for (LocationChange effect = (LocationChange) LocationChange.locations.previousNode(647671430); null != effect; effect = (LocationChange) LocationChange.locations.cursorPrevious(1539592147)) {
            ProjectileData.updateObjectSpawn(effect, true, (byte) -102);
        }
    }

    static final void resolveIdentity(ScriptState script, int unused) {
        int value = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
        ObjectDefinition def = (ObjectDefinition) ClientApplet.definitionCache.getEntry(value, (byte) 127);
        // Pushes mapSceneAlt when mapSceneId reads -1 and the alternative is non-negative;
        // otherwise the original id is pushed back.
        if (-1 == def.mapSceneId * 674639083 && 1960520875 * def.mapSceneAlt >= 0) {
            script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 1960520875 * def.mapSceneAlt;
        } else {
            script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = value;
        }
    }

    static final void resetWidgetState(ComponentNode node, ParamSet params, ScriptState script, int unused) {
        node.shapeType = -492671850;
        node.modelInstance = null;
        // Pops the new model id after the cached model instance has been cleared.
        node.modelId = script.intStack[(script.intStackSize -= 1573196861) * -177921259] * 1492306909;
        // Opens the interface only when lastKeyHash reads -1 and the parameter set is not shared.
        if (-981381797 * node.lastKeyHash == -1 && !params.shared) {
            LocEntity.openInterface(node.definitionId * -1411824739, -1056185970);
        }

    }
}
