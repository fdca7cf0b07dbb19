/*
 * Holds six fixed FlushHelper instances, each tagged with an id from 0 to 5, and maps an id back
 * to its instance. It also toggles a global render flag and lazily builds the 65536-entry colour
 * table in ScriptOpHandler.lookup, which colourLookup in ScriptOpcodes3 reads by index. The table
 * must be built before any lookup into it.
 */
package com.allabex;

public class FlushHelper {
    static FlushHelper TAG_2;
    static FlushHelper TAG_1;
    /**
     * TAG_0 is created by its initializer before the static block runs, and TAG_1 through TAG_5
     * are created inside the block.
     */
    static FlushHelper TAG_0 = new FlushHelper(0);
    public static FlushHelper TAG_4;
    public static FlushHelper TAG_3;
    public static FlushHelper TAG_5;
    int tag;
    static String[] names;

    static {
        TAG_1 = new FlushHelper(1);
        TAG_2 = new FlushHelper(2);
        TAG_3 = new FlushHelper(3);
        TAG_4 = new FlushHelper(4);
        TAG_5 = new FlushHelper(5);
    }

    /**
     * Multiplies each instance's stored tag by one constant and compares the product with id,
     * checking TAG_0 through TAG_5 in order; returns null when none match.
     */
    public static FlushHelper byId(int id) {
        if (-1870158493 * TAG_0.tag == id)
            return TAG_0;
        if (id == -1870158493 * TAG_1.tag)
            return TAG_1;
        if (-1870158493 * TAG_2.tag == id)
            return TAG_2;
        if (id == TAG_3.tag * -1870158493)
            return TAG_3;
        if (id == TAG_4.tag * -1870158493)
            return TAG_4;
        if (-1870158493 * TAG_5.tag == id)
            return TAG_5;
        return null;
    }

    /**
     * Runs the same checks in the same order as byId, so both give the same result for every id.
     */
    public static FlushHelper byIdChecked(int id) {
        if (-1870158493 * TAG_0.tag == id)
            return TAG_0;
        if (id == -1870158493 * TAG_1.tag)
            return TAG_1;
        if (-1870158493 * TAG_2.tag == id)
            return TAG_2;
        if (id == TAG_3.tag * -1870158493)
            return TAG_3;
        if (id == TAG_4.tag * -1870158493)
            return TAG_4;
        if (-1870158493 * TAG_5.tag == id)
            return TAG_5;
        return null;
    }

    FlushHelper(int id) {
        // The id is kept only in scaled form; byId and byIdChecked scale it with a second constant
        // before comparing.
        tag = 162464843 * id;
    }

    public static void setRenderFlag(boolean flag, int dummy) {
        // Invalidation only happens when the value actually changes, and it runs before the new
        // value is stored, so setting the same value twice does nothing.
        if (RenderFlags.flag != flag) {
            RenderState.invalidate((byte) 0);
            RenderFlags.flag = flag;
        }
    }

    // 512 hue/saturation pairs times 128 brightness steps, stored as opaque ARGB
    static void buildHsvPalette(int dummy) {
        // The null check builds the table only once; later calls return at once.
        if (null == ScriptOpHandler.lookup) {
            ScriptOpHandler.lookup = new int[65536];
            double gamma = 0.7;
            int idx = 0;
            for (int hue = 0; hue < 512; hue++) {
                // The upper six bits of hue give 64 hue steps, offset by half a step. The low
                // three bits give 8 saturation steps, also offset by half a step. For example, hue
                // 9 gives h = 1/64 + 1/128 = 0.0234375 and s = 1/8 + 1/16 = 0.1875.
                float h = (hue >> 3) / 64.0F + 0.0078125F;
                float s = (hue & 0x7) / 8.0F + 0.0625F;
                for (int val = 0; val < 128; val++) {
                    float v = val / 128.0F;
                    float r = 0.0F;
                    float g = 0.0F;
                    float b = 0.0F;
                    // Turns h into a sector of the six-sector HSV wheel. With h = 0.0234375, hf =
                    // 0.140625, so hi = 0, bits = 0 and pf = 0.140625, which picks r = v, g = t, b
                    // = p.
                    float hf = h * 360.0F / 60.0F;
                    int hi = (int) hf;
                    int bits = hi % 6;
                    float pf = hf - hi;
                    float p = v * (1.0F - s);
                    float q = v * (1.0F - pf * s);
                    float t = v * (1.0F - s * (1.0F - pf));
                    if (0 == bits) {
                        r = v;
                        g = t;
                        b = p;
                    } else if (bits == 1) {
                        r = q;
                        g = v;
                        b = p;
                    } else if (bits == 2) {
                        r = p;
                        g = v;
                        b = t;
                    } else if (bits == 3) {
                        r = p;
                        g = q;
                        b = v;
                    } else if (4 == bits) {
                        r = t;
                        g = p;
                        b = v;
                    } else if (bits == 5) {
                        r = v;
                        g = p;
                        b = q;
                    }
                    // An exponent of 0.7 lifts the darker channel values. Since v never goes above
                    // 127/128, each channel stays below 1 and each scaled byte stays at 255 or
                    // less.
                    r = (float) Math.pow(r, gamma);
                    g = (float) Math.pow(g, gamma);
                    b = (float) Math.pow(b, gamma);
                    int ri = (int) (r * 256.0F);
                    int gi = (int) (g * 256.0F);
                    int bi = (int) (b * 256.0F);
                    // Subtracting 16777216 sets the top byte to 0xFF, which gives full alpha. The
                    // entry index equals hue * 128 + val.
                    int rgb = (ri << 16) - 16777216 + (gi << 8) + bi;
                    ScriptOpHandler.lookup[idx++] = rgb;
                }
            }
        }
    }
}
