/*
 * Holds a requested integer setting, limits its range and derives a current value from a
 * TimedEffect. Each setRequestedValue variant stores the input, zeroes a negative one, replaces
 * one above the threshold for its rawValue mode with a fixed constant, and then calls
 * refreshCurrentValue. Refreshing asks the effect for getValueAtTicks when rawValue is true and
 * getScaledValue otherwise. The getLimited getters return the requested or current value, capped
 * by a value from the effect only in Flag.ZERO mode and when the effect reports both isRelativeAt
 * and hasNextStepAt. The three int fields are held multiplied by constants, so each read and write
 * multiplies.
 */
package com.allabex;

public class ClampedSetting {
    static final int MAX_LIMIT = 2000000000;
    TimedEffect timedEffect;
    /**
     * Starts at 0, and 0 times any multiplier is 0, so the requested value reads back as 0 before
     * any set call.
     */
    int requestedValue = 0;
    /**
     * Chooses both the refresh method and the upper threshold: 2000000000 when true, 200000000
     * when false.
     */
    boolean rawValue;
    int currentValue = 1114988021;
    int storedValue = -27953339;
    public static EntryTable entries;

    public void setStoredValue(int i, byte b) {
        // The byte argument is ignored; only i is stored.
        storedValue = i * -27953339;
    }

    public int getCurrentValue() {
        return currentValue * -2001688995;
    }

    /**
     * Modes other than Flag.ZERO skip the cap and never touch timedEffect, so a null effect fails
     * only in the Flag.ZERO branch and in refresh.
     */
    public int getLimitedRequestedValue(Flag serverMode, int i) {
        if (Flag.ZERO == serverMode) {
            if (timedEffect.isRelativeAt(-2098452904)
                    && timedEffect.hasNextStepAt(1301371387)) {
                int limit = timedEffect.getNextValue(780760470);
                // When rawValue is false the cap is divided by ten, matching the tenfold smaller
                // threshold; for example, getNextValue 500 gives a cap of 50, so a request of 80
                // returns 50 and a request of 30 returns 30. Integer division truncates, so 59
                // gives 5.
                if (!rawValue)
                    limit /= 10;
                // Only strictly greater values are capped; a request equal to the cap is returned
                // unchanged.
                if (requestedValue * 1124193221 > limit)
                    return limit;
            }
            return 1124193221 * requestedValue;
        }
        return 1124193221 * requestedValue;
    }

    public void setRequestedValueA(int i) {
        requestedValue = i * -1336397043;
        // Negatives are checked first, so a negative input becomes 0 and never reaches the upper
        // checks.
        if (requestedValue * 1124193221 < 0)
            requestedValue = 0;
        else if (rawValue && 1124193221 * requestedValue > 2000000000)
            requestedValue = -1707834368;
        else if (!rawValue && 1124193221 * requestedValue > 200000000)
            requestedValue = 1117706752;
        // Refreshing after the bounds checks makes the current value follow the bounded request,
        // not the raw input.
        refreshCurrentValue(-1420055040);
    }

    public int getCurrentValueB(byte i) {
        return currentValue * -2001688995;
    }

    public int getLimitedCurrentValue(Flag serverMode, int i) {
        // Unlike the requested-value getters, the cap here comes from getBaseValue and is never
        // divided by ten.
        if (serverMode == Flag.ZERO) {
            if (timedEffect.isRelativeAt(-1847595957)
                    && timedEffect.hasNextStepAt(-1613164671)) {
                int limit = timedEffect.getBaseValue((byte) 21);
                // A current value equal to the cap is returned as is.
                if (currentValue * -2001688995 > limit)
                    return limit;
            }
            return currentValue * -2001688995;
        }
        return currentValue * -2001688995;
    }

    public void setRequestedValueB(int i) {
        requestedValue = i * -1336397043;
        if (requestedValue * 1124193221 < 0)
            requestedValue = 0;
        else if (rawValue && 1124193221 * requestedValue > 2000000000)
            requestedValue = -1707834368;
        else if (!rawValue && 1124193221 * requestedValue > 200000000)
            requestedValue = 1117706752;
        refreshCurrentValue(-1184118495);
    }

    /**
     * refreshCurrentValue is not called here, so currentValue keeps its field initializer until
     * the first setRequestedValue call.
     */
    public ClampedSetting(TimedEffect timedEffect, boolean bool) {
        this.timedEffect = timedEffect;
        // Fixed for the object's lifetime; no method here changes it.
        rawValue = bool;
    }

    void refreshCurrentValue(int i) {
        // The current value is computed from the request each time and never from the previous
        // current value, so refreshing twice with the same request gives the same result as long
        // as the effect returns the same answer.
        if (rawValue)
            currentValue = (timedEffect.getValueAtTicks(
                requestedValue * 1124193221, 436207750) * 1114988021);
        else
            currentValue
                = (timedEffect.getScaledValue(1124193221 * requestedValue,
                (byte) 0) * 1114988021);
    }

    /**
     * Same cap rule as getLimitedRequestedValue, with no unused int parameter.
     */
    public int getLimitedRequestedValueB(Flag serverMode) {
        if (Flag.ZERO == serverMode) {
            if (timedEffect.isRelativeAt(-1443746248)
                    && timedEffect.hasNextStepAt(734824768)) {
                int i = timedEffect.getNextValue(1901080371);
                // As in the first variant, the cap drops to one tenth when rawValue is false.
                if (!rawValue)
                    i /= 10;
                if (requestedValue * 1124193221 > i)
                    return i;
            }
            return 1124193221 * requestedValue;
        }
        return 1124193221 * requestedValue;
    }

    public int getLimitedCurrentValueB(Flag serverMode) {
        // Same cap rule as getLimitedCurrentValue, using getBaseValue with no division.
        if (serverMode == Flag.ZERO) {
            if (timedEffect.isRelativeAt(-1811022703)
                    && timedEffect.hasNextStepAt(-1698357495)) {
                int i = timedEffect.getBaseValue((byte) 84);
                if (currentValue * -2001688995 > i)
                    return i;
            }
            return currentValue * -2001688995;
        }
        return currentValue * -2001688995;
    }

    public int getLimitedRequestedValueC(Flag serverMode) {
        if (Flag.ZERO == serverMode) {
            if (timedEffect.isRelativeAt(-1703242881)
                    && timedEffect.hasNextStepAt(-574454707)) {
                int i = timedEffect.getNextValue(-26787574);
                if (!rawValue)
                    i /= 10;
                if (requestedValue * 1124193221 > i)
                    return i;
            }
            return 1124193221 * requestedValue;
        }
        return 1124193221 * requestedValue;
    }

    public void setRequestedValueC(int i) {
        // Same bounds checks and refresh order as setRequestedValueA; the variants differ only in
        // the argument passed to refreshCurrentValue.
        requestedValue = i * -1336397043;
        if (requestedValue * 1124193221 < 0)
            requestedValue = 0;
        else if (rawValue && 1124193221 * requestedValue > 2000000000)
            requestedValue = -1707834368;
        else if (!rawValue && 1124193221 * requestedValue > 200000000)
            requestedValue = 1117706752;
        refreshCurrentValue(-1959049652);
    }

    public void setRequestedValueD(int i) {
        requestedValue = i * -1336397043;
        if (requestedValue * 1124193221 < 0)
            requestedValue = 0;
        else if (rawValue && 1124193221 * requestedValue > 2000000000)
            requestedValue = -1707834368;
        else if (!rawValue && 1124193221 * requestedValue > 200000000)
            requestedValue = 1117706752;
        refreshCurrentValue(400458470);
    }

    public void setRequestedValueE(int i) {
        requestedValue = i * -1336397043;
        if (requestedValue * 1124193221 < 0)
            requestedValue = 0;
        else if (rawValue && 1124193221 * requestedValue > 2000000000)
            requestedValue = -1707834368;
        else if (!rawValue && 1124193221 * requestedValue > 200000000)
            requestedValue = 1117706752;
        refreshCurrentValue(-467291739);
    }

    public int getLimitedCurrentValueC(Flag serverMode) {
        if (serverMode == Flag.ZERO) {
            if (timedEffect.isRelativeAt(-1793280033)
                    && timedEffect.hasNextStepAt(1759758881)) {
                int i = timedEffect.getBaseValue((byte) 64);
                if (currentValue * -2001688995 > i)
                    return i;
            }
            return currentValue * -2001688995;
        }
        return currentValue * -2001688995;
    }

    public int getCurrentValueC() {
        return currentValue * -2001688995;
    }

    public void setRequestedValueF(int i) {
        requestedValue = i * -1336397043;
        if (requestedValue * 1124193221 < 0)
            requestedValue = 0;
        else if (rawValue && 1124193221 * requestedValue > 2000000000)
            requestedValue = -1707834368;
        else if (!rawValue && 1124193221 * requestedValue > 200000000)
            requestedValue = 1117706752;
        refreshCurrentValue(-350702108);
    }

    /**
     * Same computation as refreshCurrentValue; no setter shown calls this variant.
     */
    void refreshCurrentValueB() {
        if (rawValue)
            currentValue = (timedEffect.getValueAtTicks(
                requestedValue * 1124193221, 1701670238) * 1114988021);
        else
            currentValue
                = (timedEffect.getScaledValue(1124193221 * requestedValue,
                (byte) 0) * 1114988021);
    }

    public int getCurrentValueD() {
        return currentValue * -2001688995;
    }

    public int getCurrentValueE() {
        return currentValue * -2001688995;
    }

    public int getCurrentValueF() {
        return currentValue * -2001688995;
    }

    public int getCurrentValueG() {
        return currentValue * -2001688995;
    }

    public int getLimitedRequestedValueD(Flag serverMode) {
        if (Flag.ZERO == serverMode) {
            if (timedEffect.isRelativeAt(-2103423157)
                    && timedEffect.hasNextStepAt(-146504595)) {
                int i = timedEffect.getNextValue(-160870565);
                if (!rawValue)
                    i /= 10;
                if (requestedValue * 1124193221 > i)
                    return i;
            }
            return 1124193221 * requestedValue;
        }
        return 1124193221 * requestedValue;
    }

    /**
     * Returns the stored request without any cap, whatever the mode.
     */
    public int getRequestedValue(int i) {
        return 1124193221 * requestedValue;
    }

    public int getCurrentValueH() {
        return currentValue * -2001688995;
    }

    public void setRequestedValueG(int i, byte b) {
        // The byte argument is ignored; otherwise the steps match setRequestedValueA.
        requestedValue = i * -1336397043;
        if (requestedValue * 1124193221 < 0)
            requestedValue = 0;
        else if (rawValue && 1124193221 * requestedValue > 2000000000)
            requestedValue = -1707834368;
        else if (!rawValue && 1124193221 * requestedValue > 200000000)
            requestedValue = 1117706752;
        refreshCurrentValue(1789726354);
    }

    public int getLimitedCurrentValueD(Flag serverMode) {
        if (serverMode == Flag.ZERO) {
            if (timedEffect.isRelativeAt(-1870797688)
                    && timedEffect.hasNextStepAt(-1349196803)) {
                int i = timedEffect.getBaseValue((byte) 26);
                if (currentValue * -2001688995 > i)
                    return i;
            }
            return currentValue * -2001688995;
        }
        return currentValue * -2001688995;
    }

    public int getLimitedCurrentValueE(Flag serverMode) {
        if (serverMode == Flag.ZERO) {
            if (timedEffect.isRelativeAt(-2049525280)
                    && timedEffect.hasNextStepAt(-1062709515)) {
                int i = timedEffect.getBaseValue((byte) 122);
                if (currentValue * -2001688995 > i)
                    return i;
            }
            return currentValue * -2001688995;
        }
        return currentValue * -2001688995;
    }

    public int getLimitedCurrentValueF(Flag serverMode) {
        if (serverMode == Flag.ZERO) {
            if (timedEffect.isRelativeAt(-1986555239)
                    && timedEffect.hasNextStepAt(-944553527)) {
                int i = timedEffect.getBaseValue((byte) 12);
                if (currentValue * -2001688995 > i)
                    return i;
            }
            return currentValue * -2001688995;
        }
        return currentValue * -2001688995;
    }

    public int getStoredValue() {
        // Reads back through a different multiplier than the setters use, so read and write must
        // be changed together.
        return storedValue * 52528013;
    }

    public void setStoredValueB(int i) {
        // Storing does not trigger a refresh; storedValue plays no part in the current or
        // requested values.
        storedValue = i * -27953339;
    }

    public void setStoredValueC(int i) {
        storedValue = i * -27953339;
    }

    public void setStoredValueD(int i) {
        storedValue = i * -27953339;
    }

    public void setStoredValueE(int i) {
        storedValue = i * -27953339;
    }

    void refreshCurrentValueC() {
        if (rawValue)
            currentValue = (timedEffect.getValueAtTicks(
                requestedValue * 1124193221, -809518596) * 1114988021);
        else
            currentValue
                = (timedEffect.getScaledValue(1124193221 * requestedValue,
                (byte) 0) * 1114988021);
    }

    void refreshCurrentValueD() {
        if (rawValue)
            currentValue = (timedEffect.getValueAtTicks(
                requestedValue * 1124193221, 322668383) * 1114988021);
        else
            currentValue
                = (timedEffect.getScaledValue(1124193221 * requestedValue,
                (byte) 0) * 1114988021);
    }

    public int getStoredValueB(int i) {
        return storedValue * 52528013;
    }

    void refreshCurrentValueE() {
        if (rawValue)
            currentValue = (timedEffect.getValueAtTicks(
                requestedValue * 1124193221, 1075684179) * 1114988021);
        else
            currentValue
                = (timedEffect.getScaledValue(1124193221 * requestedValue,
                (byte) 0) * 1114988021);
    }

    // days are counted from a fixed base day; the product is computed as long
    public static long daysToMillis(int days, int dummy) {
        // days + 11745 is added in int before widening, so a days value near Integer.MAX_VALUE
        // would wrap; the multiplication is long, so large day counts do not overflow there.
        return (days + 11745) * 86400000L;
    }

    static final void drawWorldView(boolean bool, byte b) {
        // Passes three static values, each read through a multiplier, plus the flag to
        // openWidgetGroup.
        WebcamManager.openWidgetGroup((client.rootInterfaceId * 989304937),
            (MarkupTags.count * -1657372973),
            (SharedLevelSetting.sharedLevel * -1106506047), bool, -889893495);
    }

    static final void loadSpriteFrame(int spriteId, int frame, byte dummy) {
        // If the entry is not loaded, nothing is queued and the frame is ignored.
        if (!OnDemandRequester.loadStaticEntry(spriteId, null, 1973203702)) return;
        // spriteId indexes Lookup.params directly, so it must be within that array.
        WidgetScriptQueue.queueWidgetScripts
            (Lookup.params[spriteId].frames, frame, (byte) 103);
    }

    static final void drawLine(ScriptState script, byte b) {
        script.intStackSize -= -1148573574;
        // Two ints are popped and give the position.
        AbstractRenderer2.renderer.setPosition(script.intStack[script.intStackSize * -177921259],
            script.intStack[script.intStackSize * -177921259 + 1],
            (short) 247);
    }

    static final void clearScreen(ScriptState script, short i) {
        // The script state is not read; this only flushes the pending request.
        NodeRing2.flushPendingRequest(1218910940);
    }

    static final void setArrayElement(ComponentNode node, ScriptState script,
                                      int dummy) {
        // Pops two ints: a one-based index followed by a value.
        script.intStackSize -= -1148573574;
        // Subtracting one maps script indexes 1 to 10 onto 0 to 9; for example, a script index of
        // 3 updates channel 2.
        int index = script.intStack[-177921259 * script.intStackSize] - 1;
        int value = script.intStack[-177921259 * script.intStackSize + 1];
        if (index >= 0 && index <= 9) {
            EntryTable2.updateChannelLevel(node, index, value, script,
                160362863);
        } else {
            // Out-of-range indexes throw with no message, and the two ints have already been
            // popped.
            throw new RuntimeException();
        }
    }

    static final void pushScriptStack(ScriptState script, int dummy) {
        // useSecondary chooses which bounds supply both the component and its parameter set.
        Bounds component = (script.useSecondary ? script.secondaryBounds : script.primaryBounds);
        ConfigType.initSpawnedComponent(component.component, component.paramSet, script, 639453391);
    }
}
