/*
 * Models a two-level setting, LEVEL_ZERO or LEVEL_ONE, whose availability depends on a counter
 * read from owner.flagMain and on a platform info value. The state checks answer 1 for level 0
 * without reading anything. For other levels they answer 3 when the platform value is below 2, 1
 * when the counter is 3 or 5, and 3 otherwise. The reset methods apply the same conditions to the
 * stored value, forcing it to zero when a condition fails, then fall back to the default for any
 * read value outside 0..1. Writes scale by 606992531 and reads by -799677029.
 */
package com.allabex;

public class BinaryLevelSetting extends ModeSetting {
    static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;

    public BinaryLevelSetting(int x, SettingsStore y) {
        super(x, y);
    }

    public BinaryLevelSetting(SettingsStore x) {
        super(x);
    }

    @Override
    void setValue(int x) {
        value = x * 606992531;
    }

    @Override
    void setValueB(int x) {
        value = x * 606992531;
    }

    @Override
    int getDefaultValue(byte param0) {
        // The counter is read, but every branch, including the fall-through, returns LEVEL_ZERO,
        // so the result is 0 whatever the counter holds.
        int level = owner.flagMain.getCounter((short) -25771);
        if (3 == level) {
            return LEVEL_ZERO;
        }
        if (5 == level) {
            return LEVEL_ZERO;
        }
        return LEVEL_ZERO;
    }

    @Override
    int getMinValue() {
        // As in getDefaultValue, every path returns LEVEL_ZERO; the same holds for getMaxMode and
        // getMaxValue.
        int level = owner.flagMain.getCounter((short) -18021);
        if (3 == level) {
            return LEVEL_ZERO;
        }
        if (5 == level) {
            return LEVEL_ZERO;
        }
        return LEVEL_ZERO;
    }

    @Override
    int getMaxMode() {
        int level = owner.flagMain.getCounter((short) -25168);
        if (3 == level) {
            return LEVEL_ZERO;
        }
        if (5 == level) {
            return LEVEL_ZERO;
        }
        return LEVEL_ZERO;
    }

    @Override
    int getMaxValue() {
        int level = owner.flagMain.getCounter((short) -27795);
        if (3 == level) {
            return LEVEL_ZERO;
        }
        if (5 == level) {
            return LEVEL_ZERO;
        }
        return LEVEL_ZERO;
    }

    @Override
    int checkMode(int level, byte param1) {
        // Level 0 is accepted before any outside state is read. Example: level 1 with platform
        // value 2 and counter 5 gives LEVEL_ONE, and with counter 4 it gives 3. With platform
        // value 1 it gives 3 before the counter is read.
        if (LEVEL_ZERO == level) {
            return LEVEL_ONE;
        }
        if (owner.getPlatformInfo(-107498311).getInfoValue(-1357792589) < 2) {
            return 3;
        }
        int platformLevel = owner.flagMain.getCounter((short) -15279);
        if (3 == platformLevel) {
            return LEVEL_ONE;
        }
        if (5 == platformLevel) {
            return LEVEL_ONE;
        }
        return 3;
    }

    @Override
    void applyMode(int x, short y) {
        value = x * 606992531;
    }

    public void resetLevel() {
        int level = owner.flagMain.getCounter((short) -4800);
        // Storing LEVEL_ZERO directly needs no scaling, since 0 times the write multiplier is
        // still 0.
        if (3 != level && 5 != level) {
            value = LEVEL_ZERO;
        }
        // This runs after the counter test, so a platform value below 2 zeroes the setting even
        // when the counter is 3 or 5.
        if (owner.getPlatformInfo(346056684).getInfoValue(-1357792589) < 2) {
            value = LEVEL_ZERO;
        }
        // Only read values other than 0 or 1 reach this fallback, and the default here is
        // LEVEL_ZERO.
        if (value * -799677029 != 0 && -799677029 * value != 1) {
            value = getDefaultValue((byte) -74) * 606992531;
        }
    }

    @Override
    int getStateForB(int index) {
        // Same decision as checkMode; only the arguments passed to getPlatformInfo and getCounter
        // differ.
        if (LEVEL_ZERO == index) {
            return LEVEL_ONE;
        }
        if (owner.getPlatformInfo(80019398).getInfoValue(-1357792589) < 2) {
            return 3;
        }
        int level = owner.flagMain.getCounter((short) -2684);
        if (level == 3) {
            return LEVEL_ONE;
        }
        if (level == 5) {
            return LEVEL_ONE;
        }
        return 3;
    }

    @Override
    int getStateForC(int index) {
        if (LEVEL_ZERO == index) {
            return LEVEL_ONE;
        }
        if (owner.getPlatformInfo(-95758437).getInfoValue(-1357792589) < 2) {
            return 3;
        }
        int level = owner.flagMain.getCounter((short) -1729);
        if (level == 3) {
            return LEVEL_ONE;
        }
        if (level == 5) {
            return LEVEL_ONE;
        }
        return 3;
    }

    @Override
    void setValueC(int param0) {
        value = param0 * 606992531;
    }

    @Override
    int getStateFor(int index) {
        if (LEVEL_ZERO == index) {
            return LEVEL_ONE;
        }
        if (owner.getPlatformInfo(-580568810).getInfoValue(-1357792589) < 2) {
            return 3;
        }
        int level = owner.flagMain.getCounter((short) 811);
        if (3 == level) {
            return LEVEL_ONE;
        }
        if (5 == level) {
            return LEVEL_ONE;
        }
        return 3;
    }

    public int getLevelB() {
        return value * -799677029;
    }

    public void resetLevelC() {
        // Same three steps as resetLevel, in the same order.
        int level = owner.flagMain.getCounter((short) -31598);
        if (3 != level && 5 != level) {
            value = LEVEL_ZERO;
        }
        if (owner.getPlatformInfo(-800620970).getInfoValue(-1357792589) < 2) {
            value = LEVEL_ZERO;
        }
        if (value * -799677029 != 0 && -799677029 * value != 1) {
            value = getDefaultValue((byte) -34) * 606992531;
        }
    }

    public void resetLevelD() {
        int level = owner.flagMain.getCounter((short) -17863);
        if (3 != level && 5 != level) {
            value = LEVEL_ZERO;
        }
        if (owner.getPlatformInfo(730691442).getInfoValue(-1357792589) < 2) {
            value = LEVEL_ZERO;
        }
        if (value * -799677029 != 0 && -799677029 * value != 1) {
            value = getDefaultValue((byte) -4) * 606992531;
        }
    }

    /**
     * The argument is not used; this returns the same read level as getLevelB.
     */
    public int getLevelIndexed(int param0) {
        return value * -799677029;
    }

    /**
     * The factor argument is not used; the steps match resetLevel.
     */
    public void resetLevelB(int factor) {
        int level = owner.flagMain.getCounter((short) -3098);
        if (3 != level && 5 != level) {
            value = LEVEL_ZERO;
        }
        if (owner.getPlatformInfo(1080713116).getInfoValue(-1357792589) < 2) {
            value = LEVEL_ZERO;
        }
        if (-799677029 * value != 0 && -799677029 * value != 1) {
            value = getDefaultValue((byte) -90) * 606992531;
        }
    }
}
