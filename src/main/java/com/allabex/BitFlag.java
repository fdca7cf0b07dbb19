/*
 * Defines one shared BitFlag instance for each power of two from 1 to 16777216, plus static
 * handlers that read and write a ScriptState's int and object stacks. Each flag stores its bit
 * multiplied by a fixed constant, not the raw bit. The handlers pop their operands, call a helper
 * or String.indexOf, and push at most one int result.
 */
package com.allabex;

public class BitFlag {
    public int value;
    public static int flagCounter;
    public static BitFlag FLAG_1 = new BitFlag(1);

    BitFlag(int i) {
        // Int multiplication wraps on overflow, so value is generally not equal to i; comparing
        // value against a raw bit such as 4 will not match.
        value = i * -1476084625;
    }

    public static BitFlag FLAG_2;
    public static BitFlag FLAG_4;
    public static BitFlag FLAG_8;
    public static BitFlag FLAG_16;
    public static BitFlag FLAG_32;
    public static BitFlag FLAG_64;
    public static BitFlag FLAG_128;
    /**
     * Flags from 256 upward are package-private, so only code in com.allabex can reach them.
     */
    static BitFlag FLAG_256;
    static BitFlag FLAG_512;
    static BitFlag FLAG_1024;
    static BitFlag FLAG_2048;
    static BitFlag FLAG_4096;
    static BitFlag FLAG_8192;
    static BitFlag FLAG_16384;
    static BitFlag FLAG_32768;
    static BitFlag FLAG_65536;
    static BitFlag FLAG_131072;
    static BitFlag FLAG_262144;
    static BitFlag FLAG_524288;
    static BitFlag FLAG_1048576;
    static BitFlag FLAG_2097152;
    static BitFlag FLAG_4194304;
    static BitFlag FLAG_8388608;
    static BitFlag FLAG_16777216;

    static {
        // This block runs during class initialization after FLAG_1's initializer, in textual
        // order; until it finishes, FLAG_2 through FLAG_16777216 are null.
        FLAG_2 = new BitFlag(2);
        FLAG_4 = new BitFlag(4);
        FLAG_8 = new BitFlag(8);
        FLAG_16 = new BitFlag(16);
        FLAG_32 = new BitFlag(32);
        FLAG_64 = new BitFlag(64);
        FLAG_128 = new BitFlag(128);
        FLAG_256 = new BitFlag(256);
        FLAG_512 = new BitFlag(512);
        FLAG_1024 = new BitFlag(1024);
        FLAG_2048 = new BitFlag(2048);
        FLAG_4096 = new BitFlag(4096);
        FLAG_8192 = new BitFlag(8192);
        FLAG_16384 = new BitFlag(16384);
        FLAG_32768 = new BitFlag(32768);
        FLAG_65536 = new BitFlag(65536);
        FLAG_131072 = new BitFlag(131072);
        FLAG_262144 = new BitFlag(262144);
        FLAG_524288 = new BitFlag(524288);
        FLAG_1048576 = new BitFlag(1048576);
        FLAG_2097152 = new BitFlag(2097152);
        FLAG_4194304 = new BitFlag(4194304);
        FLAG_8388608 = new BitFlag(8388608);
        FLAG_16777216 = new BitFlag(16777216);
    }

    static final void stringIndexOf(ScriptState script, int i) {
        // Pops two object entries; the first is the string searched and the second is the string
        // searched for, and a non-String entry fails the cast with ClassCastException.
        script.objectStackSize -= 979020262;
        String haystack = (String) script.objectStack[717743163 * script.objectStackSize];
        String needle = (String) script.objectStack[script.objectStackSize * 717743163 + 1];
        int position = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
        // Pushes String.indexOf's result, which is -1 when not found; a negative start position
        // searches from 0, and one past the end gives -1.
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1]
            = haystack.indexOf(needle, position);
    }

    static final void showOptionMessage(ScriptState script, int i) {
        boolean show
            = script.intStack[(script.intStackSize -= 1573196861) * -177921259] == 1;
        // Only an exact 1 selects state 6; 0, 2 or any other popped value selects state 1.
        if (show)
            ClientStateSlot.resetClientState(6, (byte) 0);
        else
            ClientStateSlot.resetClientState(1, (byte) 0);
    }

    static final void pushZero(ScriptState script, byte b) {
        // Pushes a 0 without popping anything, so the stack grows by one.
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }

    static final void pushLookupResult(ScriptState script, int i) {
        // Pops one int as the id, then pushes checkMode's answer into the same slot.
        int lookupId = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = (CacheManager.settingsStore
            .modeSetting.checkMode(lookupId, (byte) -52));
    }
}
