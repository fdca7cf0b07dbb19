/*
 * Holds four immutable size values and hosts separate static helpers: script operations on
 * ScriptState, a base-37 text encoder, a per-tick timer update and a colour tag builder. Each
 * field stores its value multiplied by a fixed constant, so code that reads it must apply the
 * matching factor. Every method rethrows a RuntimeException wrapped by ErrorWrapper with a tag
 * naming the method.
 */
package unnamed;

import java.util.Iterator;

public class SizeConfig {

    public final int offsetX;

    public final int sizeW;

    public final int sizeH;

    public final int offsetY;

    SizeConfig(int offsetX, int offsetY, int sizeW, int sizeH) {
        try {
            this.offsetX = offsetX * -799086575;
            this.offsetY = offsetY * 34974403;
            this.sizeW = sizeW * 708200407;
            this.sizeH = 1721707161 * sizeH;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "rl.<init>(" + ')');
        }
    }

    /**
     * Picks random values: offsetX from 32 to 35, offsetY 3 or 4, sizeW from 16 to 18, and sizeH
     * from 0 to 5 when the detail level reads 1, otherwise from 0 to 11.
     */
    SizeConfig() {
        try {
            this.offsetX = (32 + (int) (Math.random() * 4.0D)) * -799086575;
            this.offsetY = (3 + (int) (Math.random() * 2.0D)) * 34974403;
            this.sizeW = (16 + (int) (Math.random() * 3.0D)) * 708200407;
            if (Preferences.current.detailLevel.getValue((byte) 19) == 1) {
                this.sizeH = (int) (Math.random() * 6.0D) * 1721707161;
            } else {
                this.sizeH = (int) (Math.random() * 12.0D) * 1721707161;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "rl.<init>(" + ')');
        }
    }

    static final void popStackFrame(ScriptState state, int unused) {
        try {
            // Discards the top int stack entry without reading it.
            state.intStackSize -= 1573196861;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "rl.jj(" + ')');
        }
    }

    static final void invokeScript(ScriptState state, int unused) {
        try {
            // Uses the secondary slot when state.secondary is set, otherwise the primary one.
            InterfaceSlot slot = state.secondary ? state.secondarySlot : state.primarySlot;
            LinkNode2.applyPosition(slot.component, slot.index, state, -1057138822);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "rl.kd(" + ')');
        }
    }

    static final void openTextWidget(ScriptState state, byte unused) {
        try {
            int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            // The high 16 bits of id select the group. For example, 327683 >> 16 is 5, so
            // Constants.groups[5] is passed.
            IdLimits.open(ItemRegistry.get(id, -1379737086), Constants.groups[id >> 16], state, 16711935);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "rl.qh(" + ')');
        }
    }

    /**
     * Letters of either case map to 1 through 26 and digits to 27 through 36, so "ab" gives 1 * 37
     * + 2 = 39. Any other character adds 0 but still multiplies the hash by 37.
     */
    static long encodeBase37(CharSequence text, byte unused) {
        try {
            long hash = 0L;
            int length = text.length();

            for (int i = 0; i < length; ++i) {
                hash *= 37L;
                char c = text.charAt(i);
                if (c >= 65 && c <= 90) {
                    hash += (1 + c - 65);
                } else if (c >= 97 && c <= 122) {
                    hash += (c + 1 - 97);
                } else if (c >= 48 && c <= 57) {
                    hash += (27 + c - 48);
                }

                // Stops reading once the hash reaches this bound, so any remaining characters are
                // ignored.
                if (hash >= 177917621779460413L) {
                    break;
                }
            }

            // Strip trailing padding digits
            while (hash % 37L == 0L && hash != 0L) {
                // Because of this step, "a_" (1, then 37) ends as 1, the same as "a".
                hash /= 37L;
            }

            return hash;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "rl.x(" + ')');
        }
    }

    static final void tickTimers(int unused) {
        try {
            MathUtil mathUtil;
            // Each timer advances by one step. Once it reports done, its entry is unlinked with
            // remove and the timer is reset.
            for (Iterator iterator = client.timers.iterator(); iterator.hasNext(); ) {
                mathUtil = (MathUtil) iterator.next();
                PlayerActor widgetTimer = mathUtil.timer;

                widgetTimer.advance(1, 653523158);
                if (widgetTimer.isDone((byte) 32)) {
                    mathUtil.remove(-2121979214);
                    widgetTimer.reset((byte) -28);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "rl.iu(" + ')');
        }
    }

    static String colorTag(int color, int unused) {
        try {
            // Integer.toHexString gives lowercase hex without leading zeros, so 255 gives <col=ff>
            // and 0xff0000 gives <col=ff0000>.
            return "<col=" + Integer.toHexString(color) + ">";
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "rl.p(" + ')');
        }
    }
}
