/*
 * Reports progress for one named group: 100 once the game clock says that group is ready, 0
 * otherwise, with RootSolver.solverA returned for every state query. The static methods are
 * separate helpers: script handlers that push or pop on a ScriptState, a colour tag chosen from a
 * difference, a level limit and a table-driven CRC.
 */
package com.allabex;

public class FriendAccessCheck implements EntrySource {

    String groupName;
    GameClock gameClock;
    static VoiceGroup[] voiceGroups;

    /**
     * requiredRank is ignored, so this matches getProgress.
     */
    @Override
    public int getProgressAt(int requiredRank) {
        if (this.gameClock.isNamedGroupReady(this.groupName, -691819672)) {
            return 100;
        }
        return 0;
    }

    @Override
    public RootSolver getDefaultState() {
        return RootSolver.solverA;
    }

    FriendAccessCheck(GameClock gameClock, String groupName) {
        this.gameClock = gameClock;
        this.groupName = groupName;
    }

    @Override
    public int getProgress() {
        if (this.gameClock.isNamedGroupReady(this.groupName, -810577389)) {
            return 100;
        }
        return 0;
    }

    @Override
    public RootSolver getStateForIndex(int index) {
        return RootSolver.solverA;
    }

    @Override
    public RootSolver getState() {
        return RootSolver.solverA;
    }

    /**
     * Pops one int. Its upper 16 bits select the handler from opHandlers, and the whole value goes
     * to ComponentLookup.getComponent. A negative value gives a negative index and throws.
     */
    static final void runScriptOpcode(ScriptState state, int unused) {
        int value = (state.intStack[(state.intStackSize -= 1573196861) * -177921259]);
        HuffmanCodec.executeStringOp(ComponentLookup.getComponent(value, 1064766242), Lookup.params[value >> 16], state, (byte) -99);
    }

    /**
     * Example: delta 5 and max 12 give a difference of 7, which passes the greater-than-6 test. A
     * difference of exactly 0 falls through to the last tag.
     */
    static String getDeltaColorTag(int delta, int max, int unused) {
        // Colour ranges from red (far below) through yellow (equal) to green (far above)
        int difference = max - delta;
        if (difference < -9) {
            return MiscHelper.wrapColourTag(16711680, 1989619661);
        }
        if (difference < -6) {
            return MiscHelper.wrapColourTag(16723968, 237115076);
        }
        if (difference < -3) {
            return MiscHelper.wrapColourTag(16740352, -266396070);
        }
        if (difference < 0) {
            return MiscHelper.wrapColourTag(16756736, 699311385);
        }
        if (difference > 9) {
            return MiscHelper.wrapColourTag(65280, -1656902704);
        }
        if (difference > 6) {
            return MiscHelper.wrapColourTag(4259584, -957590933);
        }
        if (difference > 3) {
            return MiscHelper.wrapColourTag(8453888, 673688420);
        }
        if (difference > 0) {
            return MiscHelper.wrapColourTag(12648192, -801908245);
        }
        return MiscHelper.wrapColourTag(16776960, -1179657255);
    }

    /**
     * Pushes the value from getWebcamDeviceCount without popping anything.
     */
    static void pushSystemValue(ScriptState state, byte unused) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ScriptValueType2.getWebcamDeviceCount(230812098);
    }

    /**
     * Pops nothing; it only runs ModelLoc.checkClientState.
     */
    static final void runLogoutAction(ScriptState state, int unused) {
        ModelLoc.checkClientState((short) 128);
    }

    /**
     * Levels below 7 get 7 and all others get 10, so 6 gives 7 and 7 gives 10.
     */
    static final int getLimitForLevel(int level, int unused) {
        return level < 7 ? 7 : 10;
    }

    /**
     * Starts from all ones, feeds each byte through Buffer.crc32Table indexed by the low 8 bits,
     * and inverts the result at the end. The loop runs from offset up to, but not including,
     * length, so length acts as an end index.
     */
    static int computeCrc32(byte[] data, int offset, int length, int unused) {
        int crc = -1;
        for (int i = offset; i < length; i++) {
            crc = crc >>> 8 ^ Buffer.crc32Table[(crc ^ data[i]) & 0xff];
        }
        return ~crc;
    }

    /**
     * Pushes a constant 0 without popping anything.
     */
    static final void pushZero(ScriptState state, int unused) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }
}
