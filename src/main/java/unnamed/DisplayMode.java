/*
 * Defines six fixed DisplayMode instances with scaled integer ids, and two identical lookups from
 * an id back to its instance. Two static helpers also live here. One switches ClientFlags2.flag
 * and invalidates SyncEntry when the value changes. The other fills the shared
 * WebcamScripts.cachedValues colour table once, and StringLookup.lookupColour later reads that
 * table by a 16-bit key.
 */
package unnamed;

public class DisplayMode {
    public static final DisplayMode THREE;
    static final DisplayMode ONE;
    static final DisplayMode TWO;
    public static final DisplayMode FOUR;
    public static final DisplayMode FIVE;
    /**
     * NONE is built in its own declaration, before the static block at the end of the class
     * creates the other five, and the lookups need all six to exist.
     */
    static final DisplayMode NONE = new DisplayMode(0);
    int id;
    static String[] labels;

    /**
     * Multiplies each instance's id by -1870158493 and tests it against the argument, from NONE to
     * FIVE, returning the first match. An id that matches none of them yields null, so callers
     * must check for it.
     */
    public static DisplayMode findById(int id) {
        if (-1870158493 * NONE.id == id) {
            return NONE;
        } else if (id == -1870158493 * ONE.id) {
            return ONE;
        } else if (-1870158493 * TWO.id == id) {
            return TWO;
        } else if (id == THREE.id * -1870158493) {
            return THREE;
        } else if (id == FOUR.id * -1870158493) {
            return FOUR;
        } else {
            return -1870158493 * FIVE.id == id ? FIVE : null;
        }
    }

    /**
     * Does exactly what findById does, including returning null for an unmatched id.
     */
    public static DisplayMode lookupById(int id) {
        if (-1870158493 * NONE.id == id) {
            return NONE;
        } else if (id == -1870158493 * ONE.id) {
            return ONE;
        } else if (-1870158493 * TWO.id == id) {
            return TWO;
        } else if (id == THREE.id * -1870158493) {
            return THREE;
        } else if (id == FOUR.id * -1870158493) {
            return FOUR;
        } else {
            return -1870158493 * FIVE.id == id ? FIVE : null;
        }
    }

    DisplayMode(int n) {
        try {
            // The field holds n multiplied by 162464843, not n itself, and readers such as the
            // lookups multiply it again before comparing.
            this.id = 162464843 * n;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("il.<init>(").append(')').toString());
        }
    }

    public static void setFlag(boolean flag, int dummy) {
        try {
            // The body runs only on a real change, and SyncEntry.invalidate is called while
            // ClientFlags2.flag still holds the old value.
            if (ClientFlags2.flag != flag) {
                SyncEntry.invalidate((byte) 0);
                ClientFlags2.flag = flag;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("il.m(").append(')').toString());
        }
    }

    // Builds the 65536-entry HSV-to-RGB lookup table with a 0.7 gamma curve.
    static void buildHsvTable(int dummy) {
        try {
            // The table is built only once, and later calls find the array already set and return.
            if (null == WebcamScripts.cachedValues) {
                WebcamScripts.cachedValues = new int[65536];
                double gamma = 0.7D;
                int index = 0;

                // Each entry's index is hueSat*128+brightnessStep, so in a 16-bit key bits 15-10
                // give hue, bits 9-7 give saturation and bits 6-0 give brightness. Together 512
                // times 128 fills all 65536 slots.
                for (int hueSat = 0; hueSat < 512; ++hueSat) {
                    // Adding 1/128 of a turn here, and 1/16 to saturation below, puts each sample
                    // in the middle of its band. Hue then spans 2.8125 to 357.1875 degrees, which
                    // keeps the sector between 0 and 5.
                    float hue = ((float) (hueSat >> 3) / 64.0F + 0.0078125F) * 360.0F;
                    float saturation = (float) (hueSat & 7) / 8.0F + 0.0625F;

                    for (int brightnessStep = 0; brightnessStep < 128; ++brightnessStep) {
                        // Brightness peaks at 127/128, and every channel is at most the
                        // brightness, so after the gamma curve a channel byte tops out at 254 and
                        // never spills into its neighbour.
                        float brightness = (float) brightnessStep / 128.0F;
                        float red = 0.0F;
                        float green = 0.0F;
                        float blue = 0.0F;
                        float sector = hue / 60.0F;
                        int sectorFloor = (int) sector;
                        int sectorIndex = sectorFloor % 6;
                        float fraction = sector - (float) sectorFloor;
                        float p = brightness * (1.0F - saturation);
                        float q = brightness * (1.0F - saturation * fraction);
                        float t = brightness * (1.0F - saturation * (1.0F - fraction));
                        if (sectorIndex == 0) {
                            red = brightness;
                            green = t;
                            blue = p;
                        } else if (sectorIndex == 1) {
                            red = q;
                            green = brightness;
                            blue = p;
                        } else if (sectorIndex == 2) {
                            red = p;
                            green = brightness;
                            blue = t;
                        } else if (sectorIndex == 3) {
                            red = p;
                            green = q;
                            blue = brightness;
                        } else if (4 == sectorIndex) {
                            red = t;
                            green = p;
                            blue = brightness;
                        } else if (sectorIndex == 5) {
                            red = brightness;
                            green = p;
                            blue = q;
                        }

                        float redGamma = (float) Math.pow(red, gamma);
                        float greenGamma = (float) Math.pow(green, gamma);
                        float blueGamma = (float) Math.pow(blue, gamma);
                        int redByte = (int) (redGamma * 256.0F);
                        int greenByte = (int) (greenGamma * 256.0F);
                        int blueByte = (int) (blueGamma * 256.0F);
                        int rgb = redByte << 16 | greenByte << 8 | blueByte;
                        // Subtracting 16777216 from a 24-bit colour sets the top byte to 0xFF. For
                        // example, key 0 has brightness 0, so rgb is 0 and -16777216 is stored.
                        WebcamScripts.cachedValues[index++] = rgb - 16777216;
                    }
                }

            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("il.u(").append(')').toString());
        }
    }

    static {
        ONE = new DisplayMode(1);
        TWO = new DisplayMode(2);
        THREE = new DisplayMode(3);
        FOUR = new DisplayMode(4);
        FIVE = new DisplayMode(5);
    }
}
