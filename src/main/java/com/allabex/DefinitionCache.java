/*
 * Serves particle definitions by id from a shared object cache, loading raw bytes from the game
 * clock's file data on a miss, parsing them into a new definition, computing its interpolation and
 * caching the result. Both lookup methods follow the same path and synchronize on the instance.
 * Both clear methods empty the same cache. The static handlers are script operations that read
 * from and write to a ScriptState's int and object stacks.
 */
package com.allabex;

public class DefinitionCache implements ConfigSource {
    /**
     * Supplies the raw definition bytes on a cache miss; set only by the constructor.
     */
    GameClock gameClock;
    ObjectCache objectCache = new ObjectCache(64);
    static int instanceCount;

    @Override
    public synchronized ParticleDefinition getDefinitionChecked(int id, short dummy) {
        // A hit returns the cached instance itself, so all callers share one object per id.
        ParticleDefinition definition = (ParticleDefinition) objectCache.get(id);
        if (null != definition) {
            return definition;
        }
        byte[] data = gameClock.getFileData(0, id, -1231338333);
        definition = new ParticleDefinition();
        // With no data the definition keeps its constructor defaults, yet it is still interpolated
        // and cached, so the id is not fetched again while it stays cached.
        if (data != null) {
            definition.readAllSettingsA(new Buffer(data), 1680063756);
        }
        definition.computeInterpolation(65280);
        objectCache.put(definition, id);
        return definition;
    }

    public DefinitionCache(GameClock gameClock) {
        this.gameClock = gameClock;
    }

    public void clearCache(int dummy) {
        objectCache.clear(-1620631098);
    }

    @Override
    public synchronized ParticleDefinition getDefinition(int id) {
        ParticleDefinition definition = (ParticleDefinition) objectCache.get(id);
        if (null != definition) {
            return definition;
        }
        byte[] data = gameClock.getFileData(0, id, -1530947925);
        definition = new ParticleDefinition();
        if (data != null) {
            definition.readAllSettingsA(new Buffer(data), 1680063756);
        }
        definition.computeInterpolation(65280);
        objectCache.put(definition, id);
        return definition;
    }

    public void clear() {
        objectCache.clear(-1428338655);
    }

    // Pops two strings and a flag; pushes the first string back if the flag is 1, else the second.
    static final void executeSelectString(ScriptState scriptState, byte dummy) {
        scriptState.objectStackSize -= 979020262;
        // The object stack size is lowered first; the first string is read at that position and
        // the second from the slot just above it.
        String trueResult = (String) scriptState.objectStack[717743163 * scriptState.objectStackSize];
        String falseResult = (String) scriptState.objectStack[1 + 717743163 * scriptState.objectStackSize];
        // The flag is taken from the int stack; any value other than 1 selects the second string.
        if (scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259] == 1) {
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = trueResult;
        } else {
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = falseResult;
        }
    }

    static final void pushLayoutOffsets(ScriptState scriptState, byte dummy) {
        // Pushes two ints in this order, so a script popping them receives the second value first.
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -2041190665 * NewsLoader.sharedValue + ObjectLookup.offsetA;
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ObjectLookup.offsetB + 1537852585 * ModeEnum.count;
    }

    static final void pushCycleCounter(ScriptState scriptState, int dummy) {
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = PendingRequest.lastLoginReply * -555406035;
    }

    static final void flushPendingUpdate(ScriptState scriptState, byte dummy) {
        // Does nothing unless the client has an update pending; neither stack is touched.
        if (client.pendingUpdate) {
            ScriptOpcode.OP_TWELVE.invokeLater(683846288);
        }
    }

    static final void pushIsSameValue(ScriptState scriptState, byte dummy) {
        // Pushes 1 when the scaled focused entity index equals the active entity's computed value,
        // otherwise 0.
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] =
                client.focusedEntityIndex * -922329111 == scriptState.activeEntity.computeValue((byte) -37) ? 1 : 0;
    }

    static final void setStringField(ComponentNode componentNode, ParamSet paramSet, ScriptState scriptState, byte dummy) {
        // The popped object is cast to String, so a non-String value throws ClassCastException.
        componentNode.label = (String) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
    }

    static final void pushStaticValue(ScriptState scriptState, int dummy) {
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = Coordinate3.nextId * -1347828247;
    }
}
