/*
 * Defines three shared instances built with modes 0, 1 and 4. The constructor stores nothing, so
 * the three differ only by object identity. The class also hosts unrelated static helpers: a key
 * measurement through a font, a script operation that sets widget text, listener registration with
 * the ping service, and a cubic coefficient expansion.
 */
package unnamed;

public class TextureFormat
{
    public static final TextureFormat MODE_ZERO;
    public static final TextureFormat MODE_ONE;
    public static final TextureFormat MODE_FOUR;

    static {
        MODE_ZERO = new TextureFormat(0);
        MODE_ONE = new TextureFormat(1);
        MODE_FOUR = new TextureFormat(4);
    }

    TextureFormat(final int mode) {
        try {
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vf.<init>(" + ')');
        }
    }

    /**
     * Builds a text key from the descriptor's formatted entry, appending its int array when one
     * exists, and returns font.measureMarkup of that key. Shared descriptors add the draw target's
     * size plus 4 to the result.
     */
    static int computeKeyHash(final Descriptor def, final AnimationHandle font, final int arg) {
        try {
            String key = RangeDecoder.formatEntry(def, (byte)92);
            final int[] ints = SceneData.getIntArray(def, -1027998232);
            if (null != ints) {
                key = key + ComponentState.formatIntArray(ints, (byte)17);
            }
            int hash = font.measureMarkup(key, WidgetSlot.entries, (byte)39);
            if (def.shared) {
                hash += HwTable.drawTarget.getSize() + 4;
            }
            return hash;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vf.bt(" + ')');
        }
    }

    /**
     * Uses altFrame instead of frame when useAlt is set, then hands that slot's componentState and
     * table, together with ctx, to LabelEntry2.scriptSetWidgetText.
     */
    static final void drawFrame(final ScriptState ctx, final int ignored) {
        try {
            final InterfaceSlot c = ctx.useAlt ? ctx.altFrame : ctx.frame;
            LabelEntry2.scriptSetWidgetText(c.componentState, c.table, ctx, 16711935);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vf.qr(" + ')');
        }
    }

    /**
     * When PingService.instance is null, throws an IllegalStateException, which the catch then
     * rewraps; otherwise appends the listener to the instance's list.
     */
    public static void registerListener(final Listener2 listener, final int ignored) {
        try {
            if (null == PingService.instance) {
                throw new IllegalStateException("");
            }
            PingService.instance.listeners.add(listener);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vf.e(" + ')');
        }
    }

    /**
     * Writes the power-basis coefficients of the cubic Bezier with control values u0 to u3 into
     * arg[0] to arg[3]: u0, 3(u1-u0), 3(u2-2u1+u0) and u3-3u2+3u1-u0. For example, 0, 1, 2, 3
     * gives {0, 3, 0, 0}. arg needs at least four slots.
     */
    static void computeCubicCoefficients(final float u0, final float u1, final float u2, final float u3, final float[] arg, final int ignored) {
        try {
            final float e1 = u1 - u0;
            final float e2 = u2 - u1;
            final float e3 = u3 - u2;
            final float e4 = e2 - e1;
            final float cubic = e3 - e2 - e4;
            final float quadratic = e4 + e4 + e4;
            final float linear = e1 + (e1 + e1);
            arg[3] = cubic;
            arg[2] = quadratic;
            arg[1] = linear;
            arg[0] = u0;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vf.u(" + ')');
        }
    }
}
