/*
 * Represents an operation that sets one config entry's enabled state and then applies that entry,
 * with the slot and flag read from a buffer at construction. Static helpers size two arrays to the
 * clock's group count, reset shared text fields, parse an integer in any radix from 2 to 36, and
 * enable the first 112 client options.
 */
package com.allabex;

/**
 * apply, prepare and finish all write the same stored state, so finish does not
 * invert it.
 */
public class ToggleEntry implements Operation {
    boolean enabled;
    int slotId;
    ScriptOpSet owner;

    @Override
    public void apply(ConfigGroup configGroup, int i) {
        // The state is stored before the entry is fetched and applied, so apply sees the new
        // value.
        configGroup.setEntryState(slotId * 1904658941, enabled, 1384811837);
        configGroup.getEntry(1904658941 * slotId, -2087742145).apply(-708767686);
    }

    ToggleEntry(ScriptOpSet opSet, Buffer buffer) {
        owner = opSet;
        slotId = buffer.getShortLEF((byte) 0) * -539337899;
        // Only a byte of exactly 1 enables the entry; every other value disables it.
        enabled = buffer.getUByte(1708104304) == 1;
    }

    @Override
    public void prepare(ConfigGroup configGroup) {
        configGroup.setEntryState(slotId * 1904658941, enabled, -401349169);
        configGroup.getEntry(1904658941 * slotId, -2115558843).apply(-1432168377);
    }

    @Override
    public void finish(ConfigGroup configGroup) {
        configGroup.setEntryState(slotId * 1904658941, enabled, 647715132);
        configGroup.getEntry(1904658941 * slotId, 13078390).apply(-959675612);
    }

    public static void initSlotArrays(byte i) {
        // Both arrays get the same length, and fresh empty arrays replace any earlier ones.
        Lookup.params = new ParamSet[RichTextRenderer.gameClock.getGroupCount(1480660901)];
        ToggleState.flags = new boolean[RichTextRenderer.gameClock.getGroupCount(1480660901)];
    }

    static void resetTextState(int i) {
        ScriptOps.text1 = "";
        ScriptOps.text2 = "";
        ScriptOps.text3 = "";
        ScriptOps.resetPending = true;
    }

    static int parseRadixInt(CharSequence charsequence, int i, boolean allowPlus, int dummy) {
        if (i < 2 || i > 36)
            throw new IllegalArgumentException("" + i);
        boolean negative = false;
        boolean hasDigits = false;
        int result = 0;
        int length = charsequence.length();
        for (int index = 0; index < length; index++) {
            int digit = charsequence.charAt(index);
            if (index == 0) {
                // A sign is accepted only at index 0; a lone sign leaves hasDigits false and
                // throws.
                if (45 == digit) {
                    negative = true;
                    continue;
                }
                if (43 == digit && allowPlus)
                    continue;
            }
            if (digit >= 48 && digit <= 57)
                digit -= 48;
            else if (digit >= 65 && digit <= 90)
                digit -= 55;
            else if (digit >= 97 && digit <= 122)
                digit -= 87;
            else
                throw new NumberFormatException();
            if (digit >= i)
                throw new NumberFormatException();
            // Digits are accumulated with the sign already applied, so -2147483648 parses without
            // overflowing.
            if (negative)
                digit = -digit;
            int next = result * i + digit;
            // Overflow check
            if (next / i != result)
                throw new NumberFormatException();
            result = next;
            hasDigits = true;
        }
        if (!hasDigits)
            throw new NumberFormatException();
        return result;
    }

    static void enableAllOptions(int i) {
        // client.optionEnabled must hold at least 112 entries.
        for (int index = 0; index < 112; index++)
            client.optionEnabled[index] = true;
    }
}
