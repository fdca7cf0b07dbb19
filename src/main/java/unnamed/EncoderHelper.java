/*
 * Percent-encodes text for a URL query: ASCII letters, digits and the four marks . - * _ pass
 * through unchanged, a space becomes +, and any other char is turned into one byte by
 * GameUtil.toCp1252Byte and written as % plus two uppercase hex digits. The class also holds a
 * helper that subtracts a constant from a script frame's pointer and one that zeroes the client's
 * update-cycle counters.
 */
package unnamed;

public class EncoderHelper {

    static ScriptStack encoderState;
    static String label;

    // Encodes text for use in a URL query.
    public static String encode(CharSequence text) {
        int length = text.length();
        StringBuilder encoded = new StringBuilder(length);
        for (int idx = 0; idx < length; ++idx) {
            char ch = text.charAt(idx);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || '.' == ch || '-' == ch || '*' == ch || '_' == ch) {
                encoded.append(ch);
            } else if (ch == ' ') {
                encoded.append('+');
            } else {
                byte b = GameUtil.toCp1252Byte(ch, 14422870);
                encoded.append('%');
                // Shifting and masking with 15 keeps only the high nibble even for a negative
                // byte, e.g. byte -1 gives (-1 >> 4) & 15 = 15, which is written as 'F'.
                int highNibble = b >> 4 & 15;
                if (highNibble >= 10) {
                    // Adding 55 maps nibbles 10..15 to 'A'..'F' (55 + 10 = 65), and adding 48 maps
                    // 0..9 to '0'..'9'; e.g. byte 0x2F gives 2 and 15, so "%2F".
                    encoded.append((char) (55 + highNibble));
                } else {
                    encoded.append((char) (48 + highNibble));
                }

                int lowNibble = b & 15;
                if (lowNibble >= 10) {
                    encoded.append((char) (lowNibble + 55));
                } else {
                    encoded.append((char) (48 + lowNibble));
                }
            }
        }
        return encoded.toString();
    }

    EncoderHelper() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ado.<init>()");
        }
    }

    static final void decrementPointer(ScriptFrame frame, int unused) {
        try {
            frame.pointer -= 1573196861;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ado.ii()");
        }
    }

    static void resetUpdateCycles(int unused) {
        try {
            // Each counter is set back to 0 in one pass, with no condition.
            client.chatCycle = 0;
            client.friendsCycle = 0;
            client.ignoreCycle = 0;
            client.clanCycle = 0;
            client.inventoryCycle = 0;
            client.skillsCycle = 0;
            client.varpCycle = 0;
            client.energyCycle = 0;
            client.weightCycle = 0;
            client.stockCycle = 0;
            client.tradeCycle = 0;
            client.miscCycle = 0;
            client.clanSettingsCycle = 0;
            client.clanChannelCycle = 0;
            client.varcCycle = 0;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ado.eo()");
        }
    }
}
