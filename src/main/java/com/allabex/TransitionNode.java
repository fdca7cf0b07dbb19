/*
 * Runs two timed transitions for an object placed at a Vector3 position. One moves an integer from
 * startInt to targetInt over duration; the other moves a float from startValue to targetValue over
 * totalDuration. A begin call (beginTransition and its variants) or a reset call (resetTimers and
 * its variants) records the start, target, length and current SyncedClock time. An update call
 * must then be made repeatedly, and each one subtracts the time elapsed since its last run and
 * recomputes the current value. The integer path hands blending to PoolState.scaleValue with a 0
 * to 255 progress, while the float path interpolates linearly.
 */
package com.allabex;

// Integer and long fields hold key-multiplied values; each read multiplies by the matching inverse key.
public class TransitionNode extends ManagedNode {

    /**
     * The float that the update calls move toward targetValue. It starts at 1.0 and can also be
     * set directly.
     */
    float currentValue;

    /**
     * The integer that the update calls move toward targetInt. While its read-back value differs
     * from targetInt's, every update runs the integer branch.
     */
    int currentInt;

    int targetInt;

    float weight;

    float startValue;

    /**
     * Copied from currentInt when a reset begins; it is the fixed starting point of the integer
     * blend.
     */
    int startInt;

    int fixedValue;

    /**
     * Time left in the integer transition, reduced by the elapsed milliseconds on each update. At
     * zero or below, the value snaps to the target.
     */
    int timer;

    /**
     * Clock reading taken at the last integer update, so that each update subtracts only the time
     * since then.
     */
    long timerStamp;

    int duration;

    float targetValue;

    public Vector3 position = new Vector3();

    /**
     * Fallback target: the reset calls switch to it when the stored target reads back as -1.
     */
    int baseInt;

    /**
     * Time left in the float transition, counted down the same way as timer.
     */
    int remaining;

    long transitionStamp;

    /**
     * Full length of the float transition; it is the denominator of the progress fraction.
     */
    int totalDuration;

    public static int[] sharedIntArray;

    /**
     * Starts currentValue, startValue and targetValue all at 1.0, so the float branch of update
     * does nothing until a begin call sets a different target. The three integer state fields are
     * derived from the stored baseInt, each with its own constant.
     */
    TransitionNode(int x, int y, int z, int fixedValue, int baseInt, float weight) {
        this.position.set(x, y, z);
        this.fixedValue = fixedValue * -2106497749;
        this.baseInt = baseInt * 1660575409;
        this.currentInt = this.baseInt * -322408473;
        this.startInt = this.baseInt * -89317229;
        this.targetInt = this.baseInt * 1280570713;
        this.weight = weight;
        this.currentValue = 1.0F;
        this.startValue = 1.0F;
        this.targetValue = 1.0F;
    }

    /**
     * Starts a float transition from whatever currentValue is now. A negative target is replaced
     * by 1.0, so beginTransition(-0.5F, 400) animates toward 1.0. remaining and totalDuration both
     * come from duration, and the stamp is taken last so that the first update measures from this
     * call.
     */
    public void beginTransition(float targetValue, int duration) {
        this.targetValue = targetValue;
        this.startValue = this.currentValue;
        this.totalDuration = duration * -80858241;
        if(this.targetValue < 0.0F) {
            this.targetValue = 1.0F;
        }

        this.remaining = duration * -587340615;
        this.transitionStamp = SyncedClock.currentTimeMillisSyncedAlt(-2122283370) * -8440735740371554713L;
    }

    /**
     * The position getters read the Vector3 through a cast to int.
     */
    public final int getZ(byte arg) {
        return (int)this.position.z;
    }

    public final int getY(int arg) {
        return (int)this.position.y;
    }

    public final int getYCopy() {
        return (int)this.position.y;
    }

    public final int getCurrentIntFor(int arg) {
        return -2099008249 * this.currentInt;
    }

    public final int getX(byte arg) {
        return (int)this.position.x;
    }

    /**
     * Starts an integer transition from the current integer toward target. A target that reads
     * back as -1 is replaced by baseInt. startInt is copied from currentInt before the timer is
     * set, which pins the blend's starting point while currentInt keeps changing.
     */
    public void resetTimers(int target, int duration) {
        this.targetInt = target * 1158500489;
        this.startInt = currentInt * 1162781813;
        this.duration = duration * 1514677349;
        if(targetInt * -1516952135 == -1) {
            this.targetInt = baseInt * 1280570713;
        }

        this.timer = duration * -2027418629;
        this.timerStamp = SyncedClock.currentTimeMillisSyncedAlt(-2110522414) * 8256303152088474017L;
    }

    public float getTargetValueFor(int arg) {
        return targetValue;
    }

    /**
     * Setting a value different from targetValue makes the next update run the float branch. If
     * remaining is already used up, that update snaps the value straight back to targetValue.
     */
    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }

    public int getTargetInt(byte arg) {
        return targetInt * -1516952135;
    }

    public int getTimerFor(byte arg) {
        return timer * -39237837;
    }

    public final float getWeightFor(byte arg) {
        return weight;
    }

    /**
     * Writes the integer directly. If it then differs from targetInt, the next update recomputes
     * it from the old startInt with whatever timer remains, or snaps it to the target if timer has
     * run out.
     */
    public void setCurrentInt(int currentInt) {
        this.currentInt = currentInt * 88223927;
    }

    public void setCurrentIntWithArg(int currentInt,int unused) {
        this.currentInt = currentInt * 88223927;
    }

    public void setCurrentValueWithArg(float currentValue,byte arg) {
        this.currentValue = currentValue;
    }

    /**
     * Same setup as resetTimers.
     */
    public void resetTimersFull(int target, int duration,int arg) {
        targetInt = target * 1158500489;
        startInt = currentInt * 1162781813;
        this.duration = duration * 1514677349;
        if (targetInt * -1516952135 == -1) {
            targetInt = baseInt * 1280570713;
        }

        timer = duration * -2027418629;
        timerStamp = SyncedClock.currentTimeMillisSyncedAlt(-2137961662) * 8256303152088474017L;
    }

    /**
     * Reads remaining, the time left in the float transition, not the integer one.
     */
    public int getDurationFor(int arg) {
        return remaining * 770367881;
    }

    /**
     * Follows the same steps as update.
     */
    public void updateWithArg(int arg) {
        long currentTimeMillis;
        if(targetInt * -1516952135 != -2099008249 * currentInt) {
            currentTimeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2126789241);
            long timerDifference = currentTimeMillis - 5462737082918388321L * timerStamp;
            timer = (int)(timer - -2027418629L * timerDifference);

            if(timer * -39237837 > 0) {
                currentInt = 88223927 * PoolState.scaleValue(startInt * -646665205, targetInt * -1516952135, 255.0F * ((float)(duration * -330568339 - timer * -39237837) / (float)(duration * -330568339)), -1508662244);
            } else {
                currentInt = targetInt * -1419598017;
            }

            timerStamp = currentTimeMillis * 8256303152088474017L;
        }

        if(targetValue != currentValue) {
            currentTimeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2127336017);
            long transitionDifference = currentTimeMillis - transitionStamp * 8991538377779416407L;
            remaining = (int)(remaining - -587340615L * transitionDifference);
            if (remaining * 770367881 > 0) {
                currentValue = (targetValue - startValue) * ((float)(totalDuration * 1502973055 - remaining * 770367881) / (float)(totalDuration * 1502973055)) + startValue;
            } else {
                currentValue = targetValue;
            }

            transitionStamp = currentTimeMillis * -8440735740371554713L;
        }

    }

    public final int getXCopy() {
        return (int)this.position.x;
    }

    public final int getXAlt() {
        return (int)this.position.x;
    }

    public final int getXOther() {
        return (int)this.position.x;
    }

    /**
     * Set only in the constructor; no method here changes it.
     */
    public final int getFixedValue() {
        return fixedValue * 1288974723;
    }

    public final int getXThird() {
        return (int)this.position.x;
    }

    public final int getZCopy() {
        return (int)this.position.z;
    }

    public int getDuration() {
        return remaining * 770367881;
    }

    /**
     * Advances both transitions by the time since each one last ran. A branch is skipped when its
     * value already equals its target, so an idle node makes no clock reads.
     */
    public void update() {
        long currentTimeMillis;
        // Exact comparison: once the snap branch has assigned the target, this test fails and the
        // integer path stops.
        if(targetInt * -1516952135 != -2099008249 * currentInt) {
            currentTimeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2082218468);
            // Milliseconds since the previous integer update, or since the reset that started it.
            long timerDifference = currentTimeMillis - 5462737082918388321L * timerStamp;
            timer = (int)(timer - -2027418629L * timerDifference);

            // Progress is (duration - timer) / duration, scaled to the 0 to 255 range. With
            // duration reading 1000 and 250 left on the timer, 0.75 * 255 = 191.25 is passed to
            // scaleValue along with the start and the target.
            if(timer * -39237837 > 0) {
                currentInt = 88223927 * PoolState.scaleValue(startInt * -646665205, targetInt * -1516952135, 255.0F * ((float)(duration * -330568339 - timer * -39237837) / (float)(duration * -330568339)), -1037695447);
            } else {
                // The time is used up, so the target is assigned exactly rather than relying on
                // the blend to land on it.
                currentInt = targetInt * -1419598017;
            }

            // The stamp is refreshed after the subtraction. Without it, the next call would
            // subtract the same interval again and the transition would end too early.
            timerStamp = currentTimeMillis * 8256303152088474017L;
        }

        // The float path, which also stops once currentValue equals targetValue exactly.
        if(targetValue != currentValue) {
            currentTimeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2084860776);
            long transitionDifference = currentTimeMillis - transitionStamp * 8991538377779416407L;
            remaining = (int)(remaining - -587340615L * transitionDifference);
            if(remaining * 770367881 > 0) {
                // Linear interpolation: start 0.2, target 1.0, totalDuration 400 and 100 remaining
                // give (1.0 - 0.2) * 300/400 + 0.2 = 0.8.
                currentValue = (targetValue - startValue) * ((float)(totalDuration * 1502973055 - remaining * 770367881) / (float)(totalDuration * 1502973055)) + startValue;
            } else {
                // Snapping to targetValue makes the next test fail, which ends the transition.
                currentValue = targetValue;
            }

            transitionStamp = currentTimeMillis * -8440735740371554713L;
        }

    }

    public void setWeightWithArg(float weight,byte arg) {
        this.weight = weight;
    }

    public final int getFixedValueCopy() {
        return fixedValue * 1288974723;
    }

    public final int getFixedValueAlt() {
        return fixedValue * 1288974723;
    }

    public final int getYAlt() {
        return (int)this.position.y;
    }

    public final int getCurrentIntValue() {
        return currentInt * -2099008249;
    }

    public final int getCurrentIntCopy() {
        return currentInt * -2099008249;
    }

    public final float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setWeightCopy(float weight) {
        this.weight = weight;
    }

    public final int getXFourth() {
        return (int)this.position.x;
    }

    public int getTargetIntCopy() {
        return this.targetInt * -1516952135;
    }

    public int getTargetIntAlt() {
        return this.targetInt * -1516952135;
    }

    public int getTimer() {
        return timer * -39237837;
    }

    public int getDurationAlt() {
        return remaining * 770367881;
    }

    public int getTimerAlt() {
        return timer * -39237837;
    }

    public final int getFixedValueOther() {
        return fixedValue * 1288974723;
    }

    public float getTargetValue() {
        return targetValue;
    }

    public float getTargetValueCopy() {
        return targetValue;
    }

    public void setPosition(int x, int y, int z,byte arg) {
        this.position.set(x, y, z);
    }

    public int getTimerOther() {
        return timer * -39237837;
    }

    public int getDurationOther() {
        return remaining * 770367881;
    }

    public int getDurationThird() {
        return remaining * 770367881;
    }

    public void setCurrentIntCopy(int currentInt) {
        this.currentInt = currentInt * 88223927;
    }

    public void setCurrentIntAlt(int currentInt) {
        this.currentInt = currentInt * 88223927;
    }

    /**
     * Same setup as beginTransition.
     */
    public void beginTransitionWithArg(float targetValue, int duration,int unused) {
        this.targetValue = targetValue;
        startValue = currentValue;
        totalDuration = duration * -80858241;
        if (this.targetValue < 0.0F) {
            this.targetValue = 1.0F;
        }

        remaining = duration * -587340615;
        transitionStamp = SyncedClock.currentTimeMillisSyncedAlt(-2123537412) * -8440735740371554713L;
    }

    public final float getCurrentValue(byte arg) {
        return this.currentValue;
    }

    public void setCurrentValueCopy(float currentValue) {
        this.currentValue = currentValue;
    }

    public int getTimerThird() {
        return timer * -39237837;
    }

    /**
     * Same setup as resetTimers.
     */
    public void resetTimersAlt(int target, int duration) {
        targetInt = target * 1158500489;
        startInt = currentInt * 1162781813;
        this.duration = duration * 1514677349;
        if (targetInt * -1516952135 == -1) {
            targetInt = baseInt * 1280570713;
        }

        timer = duration * -2027418629;
        timerStamp = SyncedClock.currentTimeMillisSyncedAlt(-2095729038) * 8256303152088474017L;
    }

    /**
     * Same setup as beginTransition.
     */
    public void beginTransitionAlt(float targetValue, int duration) {
        this.targetValue = targetValue;
        startValue = currentValue;
        totalDuration = duration * -80858241;
        if (this.targetValue < 0.0F) {
            this.targetValue = 1.0F;
        }

        remaining = duration * -587340615;
        transitionStamp = SyncedClock.currentTimeMillisSyncedAlt(-2108970512) * -8440735740371554713L;
    }

    public void beginTransitionAlt2(float targetValue, int duration) {
        this.targetValue = targetValue;
        startValue = currentValue;
        totalDuration = duration * -80858241;
        if (this.targetValue < 0.0F) {
            this.targetValue = 1.0F;
        }

        remaining = duration * -587340615;
        transitionStamp = SyncedClock.currentTimeMillisSyncedAlt(-2083354431) * -8440735740371554713L;
    }

    public final int getFixedValueFor(byte arg) {
        return fixedValue * 1288974723;
    }

    public void beginTransitionAlt3(float targetValue, int duration) {
        this.targetValue = targetValue;
        startValue = currentValue;
        totalDuration = duration * -80858241;
        if(this.targetValue < 0.0F) {
            this.targetValue = 1.0F;
        }

        remaining = duration * -587340615;
        transitionStamp = SyncedClock.currentTimeMillisSyncedAlt(-2133284163) * -8440735740371554713L;
    }

    /**
     * Follows the same steps as update.
     */
    public void updateAlt() {
        long currentTimeMillis;
        if(targetInt * -1516952135 != -2099008249 * currentInt) {
            currentTimeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2119929412);
            long timerDifference = currentTimeMillis - 5462737082918388321L * timerStamp;
            timer = (int)(timer - -2027418629L * timerDifference);

            if(timer * -39237837 > 0) {
                currentInt = 88223927 * PoolState.scaleValue(startInt * -646665205, targetInt * -1516952135, 255.0F * ((float)(duration * -330568339 - timer * -39237837) / (float)(duration * -330568339)), -1100587277);
            } else {
                currentInt = targetInt * -1419598017;
            }

            timerStamp = currentTimeMillis * 8256303152088474017L;
        }

        if(targetValue != currentValue) {
            currentTimeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2115401885);
            long transitionDifference = currentTimeMillis - transitionStamp * 8991538377779416407L;
            remaining = (int)(remaining - -587340615L * transitionDifference);
            if(remaining * 770367881 > 0) {
                currentValue = (targetValue - startValue) * ((float)(totalDuration * 1502973055 - remaining * 770367881) / (float)(totalDuration * 1502973055)) + startValue;
            } else {
                currentValue = targetValue;
            }

            transitionStamp = currentTimeMillis * -8440735740371554713L;
        }

    }

    public void updateAlt2() {
        long currentTimeMillis;
        if(targetInt * -1516952135 != -2099008249 * currentInt) {
            currentTimeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2135206422);
            long timerDifference = currentTimeMillis - 5462737082918388321L * timerStamp;
            timer = (int)(timer - -2027418629L * timerDifference);

            if(timer * -39237837 > 0) {
                currentInt = 88223927 * PoolState.scaleValue(startInt * -646665205, targetInt * -1516952135, 255.0F * ((float)(duration * -330568339 - timer * -39237837) / (float)(duration * -330568339)), -1757199673);
            } else {
                currentInt = targetInt * -1419598017;
            }

            timerStamp = currentTimeMillis * 8256303152088474017L;
        }

        if(targetValue != currentValue) {
            currentTimeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2072539076);
            long transitionDifference = currentTimeMillis - transitionStamp * 8991538377779416407L;
            remaining = (int)(remaining - -587340615L * transitionDifference);
            if(remaining * 770367881 > 0) {
                currentValue = (targetValue - startValue) * ((float)(totalDuration * 1502973055 - remaining * 770367881) / (float)(totalDuration * 1502973055)) + startValue;
            } else {
                currentValue = targetValue;
            }

            transitionStamp = currentTimeMillis * -8440735740371554713L;
        }

    }

    /**
     * Follows the same steps as update.
     */
    public void updateAlt3() {
        long currentTimeMillis;
        if(targetInt * -1516952135 != -2099008249 * currentInt) {
            currentTimeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2146254833);
            long timerDifference = currentTimeMillis - 5462737082918388321L * timerStamp;
            timer = (int)(timer - -2027418629L * timerDifference);

            if(timer * -39237837 > 0) {
                currentInt = 88223927 * PoolState.scaleValue(startInt * -646665205, targetInt * -1516952135, 255.0F * ((float)(duration * -330568339 - timer * -39237837) / (float)(duration * -330568339)), -1989106227);
            } else {
                currentInt = targetInt * -1419598017;
            }

            timerStamp = currentTimeMillis * 8256303152088474017L;
        }

        if(targetValue != currentValue) {
            currentTimeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2079353841);
            long transitionDifference = currentTimeMillis - transitionStamp * 8991538377779416407L;
            remaining = (int)(remaining - -587340615L * transitionDifference);
            if(remaining * 770367881 > 0) {
                currentValue = (targetValue - startValue) * ((float)(totalDuration * 1502973055 - remaining * 770367881) / (float)(totalDuration * 1502973055)) + startValue;
            } else {
                currentValue = targetValue;
            }

            transitionStamp = currentTimeMillis * -8440735740371554713L;
        }

    }

    public void setPositionCopy(int x, int y, int z) {
        this.position.set(x, y, z);
    }

    public void updateAlt4() {
        long currentTimeMillis;
        if(targetInt * -1516952135 != -2099008249 * currentInt) {
            currentTimeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2125286430);
            long timerDifference = currentTimeMillis - 5462737082918388321L * timerStamp;
            timer = (int)(timer - -2027418629L * timerDifference);

            if(timer * -39237837 > 0) {
                currentInt = 88223927 * PoolState.scaleValue(startInt * -646665205, targetInt * -1516952135, 255.0F * ((float)(duration * -330568339 - timer * -39237837) / (float)(duration * -330568339)), -1974037662);
            } else {
                currentInt = targetInt * -1419598017;
            }

            timerStamp = currentTimeMillis * 8256303152088474017L;
        }

        if(targetValue != currentValue) {
            currentTimeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2079205752);
            long transitionDifference = currentTimeMillis - transitionStamp * 8991538377779416407L;
            remaining = (int)(remaining - -587340615L * transitionDifference);
            if(remaining * 770367881 > 0) {
                currentValue = (targetValue - startValue) * ((float)(totalDuration * 1502973055 - remaining * 770367881) / (float)(totalDuration * 1502973055)) + startValue;
            } else {
                currentValue = targetValue;
            }

            transitionStamp = currentTimeMillis * -8440735740371554713L;
        }

    }

    /**
     * Works on the ScriptState int stack. The size field is lowered, and the entry at the new top
     * index and the entry after it are passed to WebcamUtil.startWebcamDevice. Its result
     * overwrites the first of the two entries, and the size field is then raised again. Each index
     * is read back from intStackSize through the same multiplier.
     */
    static void executeMathOp(ScriptState state,int unused) {
        state.intStackSize -= -1148573574;
        state.intStack[state.intStackSize * -177921259] = WebcamUtil.startWebcamDevice(state.intStack[state.intStackSize * -177921259], state.intStack[state.intStackSize * -177921259 + 1], 1848758599);
        state.intStackSize += 1573196861;
    }

}
