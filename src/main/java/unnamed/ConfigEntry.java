/*
 * An Operation that sets one feature flag. The constructor reads a slot number as a short and an
 * enabled flag as a byte from a BufferReader. apply and revert both write that value with
 * FeatureFlags.setFlag and then call update on the entry for the same slot. The static helpers do
 * not use any instance: one sizes two lookup arrays from the config count, one blanks three
 * ClientConfig texts, one parses an integer in a given radix, and one sets slot flags.
 */
package unnamed;

public class ConfigEntry implements Operation
{
    /**
     * True only when the byte read was exactly 1; any other value, including 2, gives false.
     */
    final boolean enabled;
    /**
     * Stored pre-multiplied; every use multiplies it by 1904658941 before passing it to
     * FeatureFlags.
     */
    final int slot;
    final OperationList owner;

    @Override
    public void apply(FeatureFlags featureflags, int i)
    {
        try
        {
            featureflags.setFlag
             (slot * 1904658941, enabled, 1384811837);
            featureflags.getEntry(1904658941 * slot, -2087742145)
                .update(-708767686);
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fw.x(" + ')');
        }
    }

    ConfigEntry(OperationList list, BufferReader buffer)
    {
        try
        {
            owner = list;
            // The short is read before the byte, so the buffer must hold them in that order.
            slot = buffer.readShort((byte) 0) * -539337899;
            enabled = buffer.readByte(1708104304) == 1;
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fw.<init>(" + ')');
        }
    }

    @Override
    public void apply(FeatureFlags featureflags)
    {
         featureflags.setFlag
             (slot * 1904658941, enabled, -401349169);
         featureflags.getEntry(1904658941 * slot, -2115558843).update(-1432168377);
    }

    /**
     * Runs the same setFlag and update calls as apply, with the stored enabled value.
     */
    @Override
    public void revert(FeatureFlags featureflags)
    {
        featureflags.setFlag(slot * 1904658941, enabled, 647715132);
        featureflags.getEntry(1904658941 * slot, 13078390).update(-959675612);
    }

    /**
     * Both arrays are sized from the same getCount call, so each index has both a component entry
     * and a toggle flag; any previous arrays are replaced.
     */
    public static void initCaches(byte b)
    {
        try
        {
            PlaneTable.components
                = (new ComponentEntry
                   [ConstantsTable.config.getCount(1480660901)]);
            ToggleState.flags
                = new boolean[ConstantsTable.config.getCount(1480660901)];
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fw.a(" + ')');
        }
    }

    static void resetStrings(int i)
    {
        try
        {
            ClientConfig.firstText = "";
            ClientConfig.secondText = "";
            ClientConfig.thirdText = "";
            ClientConfig.needsRefresh = true;
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fw.c(" + ')');
        }
    }

    /**
     * Parses charsequence in the given radix. A leading '-' makes every later digit negative, so
     * the value is built downward. A leading '+' is skipped only when allowPlus is set. Signs
     * anywhere else, and any character that is not 0-9 or a Latin letter, throw
     * NumberFormatException. For "-1f" in radix 16, digit 1 gives -1, then f gives -15 + 16 * -1 =
     * -31. The last argument is not read.
     */
    static int parseRadixInt
        (CharSequence charsequence, int radix, boolean allowPlus, int unused)
    {
        try
        {
            if (radix < 2 || radix > 36)
                throw new IllegalArgumentException("" + radix);
            boolean negative = false;
            boolean hasDigits = false;
            int result = 0;
            int length = charsequence.length();
            for (int index = 0; index < length; index++)
            {
                int digit = charsequence.charAt(index);
                if (index == 0)
                {
                    if (45 == digit)
                    {
                        negative = true;
                        continue;
                    }
                    if (43 == digit && allowPlus)
                        continue;
                }
                // Maps '0'-'9' to 0-9 and 'A'-'Z' or 'a'-'z' to 10-35, so 'z' is accepted only in
                // radix 36.
                if (digit >= 48 && digit <= 57)
                    digit -= 48;
                else if (digit >= 65 && digit <= 90)
                    digit -= 55;
                else if (digit >= 97 && digit <= 122)
                    digit -= 87;
                else
                    throw new NumberFormatException();
                if (digit >= radix)
                    throw new NumberFormatException();
                if (negative)
                    digit = -digit;
                int next = digit + radix * result;
                // Rejects the step when dividing the new total by radix does not give back the
                // previous total, for example when radix * result has wrapped around the int
                // range.
                if (next / radix != result)
                    throw new NumberFormatException();
                result = next;
                hasDigits = true;
            }
            // An empty sequence, or one holding only a sign, has no digits and is rejected.
            if (hasDigits == false)
                throw new NumberFormatException();
            return result;
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fw.s(" + ')');
        }
    }

    /**
     * Sets indices 0 to 111 of client.slotFlags; a shorter array makes the loop throw, and that is
     * wrapped below.
     */
    static void enableAllSlots(int i)
    {
        try
        {
            for (int index = 0; index < 112; index++)
                client.slotFlags[index] = true;
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fw.lz(" + ')');
        }
    }
}
