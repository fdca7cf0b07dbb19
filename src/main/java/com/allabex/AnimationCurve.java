/*
 * Loads a keyframed curve from a Buffer: a key count, one mapped byte for each of the pre- and
 * post-infinity modes, a weighted flag, then that many keys decoded as BoundBox objects and
 * chained through child. After loading, the curve is evaluated at every integer frame from the
 * first key's time to the last key's time into samples, plus one value on each side of that range,
 * so later sample reads only index an array. findKeyIndex and its copies search the keys by time,
 * cache the hit in currentKeyIndex and raise dirty when it changes. The static methods are script
 * handlers that work on a ScriptState's stacks, plus a builder for a harmonic-noise sample grid.
 */
package com.allabex;

public class AnimationCurve {

    /**
     * Curve value one frame before the first key; sample reads return it for every earlier frame.
     */
    float startValue;
    boolean linear;
    boolean reversed;
    SlotType postInfinity;
    BoundBox[] keys;
    /**
     * Key index found by the last search; every read here multiplies by 1416209647 and every write
     * by -1803417073, so new accesses must use the same pair.
     */
    int currentKeyIndex;
    float startX;
    float endX;
    float[] coefficients;
    float[] outputCoefficients;
    /**
     * Set by the constructor and whenever a search moves currentKeyIndex to a different key.
     */
    boolean dirty;
    /**
     * One baked value per integer frame from the first key's time to the last key's time
     * inclusive, stored at offset frame minus the start time.
     */
    float[] samples;
    SlotType preInfinity;
    boolean weighted;
    float endValue;
    static ScheduledEvent curveCache;

    /**
     * Returns 0 until a read method has assigned keys.
     */
    int getKeyCount() {
        if (keys == null) {
            return 0;
        }

        return this.keys.length;
    }

    /**
     * Decodes the curve and bakes its samples, returning the key count read from the buffer;
     * readCurve and readData perform the same steps.
     */
    int readSequence(Buffer buffer, int maxTime, byte guard) {
        int keyCount = buffer.getShortLEF((byte) 0);
        ClientScreenManager.getConfigOrDefault(buffer.getUByte(571535960), 200307921);
        this.preInfinity = LookupTable.lookupOrDefault(buffer.getUByte(479794549), -1715045205);
        this.postInfinity = LookupTable.lookupOrDefault(buffer.getUByte(1486474509), -1119093385);
        this.weighted = buffer.getUByte(1523829831) != 0;
        // Keys must arrive in ascending time order, because the binary search in findKeyIndex
        // relies on it.
        this.keys = new BoundBox[keyCount];
        BoundBox previous = null;

        // Each key is linked to the one after it through child; the last key is not given a child
        // here, which findKeyIndex treats as an open upper end.
        for (int i = 0; i < keyCount; i++) {
            BoundBox key = new BoundBox();
            key.decodeVariant1(buffer, maxTime, -88863859);
            this.keys[i] = key;
            if (null != previous) {
                previous.child = key;
            }

            previous = key;
        }

        // Requires at least one key, because getStartTime reads keys[0]. With keys at frames 10
        // and 14, the span is 4 and the array gets 5 slots, for frames 10 to 14.
        this.samples = new float[this.getSampleSpan(-782506454) + 1];

        // Evaluation goes through ToggleMode with this fully loaded curve, so keys and the
        // infinity modes must be set before this loop runs.
        for (int frame = this.getStartTime(1968149833); frame <= this.getEndTime(2036300677); frame++) {
            this.samples[frame - this.getStartTime(-475525702)] = ToggleMode.evaluateCurve(this, frame, (short) 678);
        }

        // Evaluating one frame outside each end bakes the pre- and post-infinity behaviour into
        // two constants that the sample getters return outside the range.
        this.startValue = ToggleMode.evaluateCurve(this, this.getStartTime(1703086139) - 1, (short) -25470);
        this.endValue = ToggleMode.evaluateCurve(this, this.getEndTime(2036300677) + 1, (short) 12788);
        return keyCount;
    }

    /**
     * Time of the last key, the same value as getEndTime.
     */
    int getLastKeyTime() {
        return null == this.keys ? 0 : this.keys[this.getKeyCountAlt(-384397575) - 1].frameIndex * -1645056485;
    }

    /**
     * Despite its name, this reads the last key, so it returns the same time as getEndTime.
     */
    int getFirstKeyTime() {
        return null == this.keys ? 0 : this.keys[this.getKeyCountAlt(-1911502044) - 1].frameIndex * -1645056485;
    }

    /**
     * Last key's time, the inclusive upper bound of the baked samples and of key searches.
     */
    int getEndTime(int guard) {
        return null == this.keys ? 0 : this.keys[this.getKeyCountAlt(-730525508) - 1].frameIndex * -1645056485;
    }

    /**
     * Frame distance from the first key to the last key, one less than the length of samples.
     */
    int getSampleSpan(int guard) {
        return this.getEndTime(2036300677) - this.getStartTime(1426150141);
    }

    /**
     * Returns the index of the key whose segment contains time, or -1 when time lies outside the
     * first and last key times.
     */
    int findKeyIndex(float time, short guard) {
        // Fast path: the cached key is reused while its time is at most time and its child is
        // absent or lies after time, so stepping forward within one segment does no search.
        if (1416209647 * this.currentKeyIndex < 0 || !(-1645056485 * this.keys[this.currentKeyIndex * 1416209647].frameIndex <= time) || null != this.keys[this.currentKeyIndex * 1416209647].child && !(this.keys[this.currentKeyIndex * 1416209647].child.frameIndex * -1645056485 > time)) {
            // This range check is what keeps the mid - 1 and mid + 1 reads below inside the array.
            if (time < (float)this.getStartTime(305201063) || time > (float)this.getEndTime(2036300677)) {
                return -1;
            }

            int count = this.getKeyCountAlt(262250241);
            int index = this.currentKeyIndex * 1416209647;
            if (count > 0) {
                int low = 0;

                for (int high = count - 1; low <= high; ) {
                    // Finds i with keys[i] <= time < keys[i+1], or an exact match. With keys at 0,
                    // 10 and 20 and time 15, mid is 1, 15 is above 10 and below 20, so the result
                    // is 1. With time 20, the search moves to mid 2 and matches exactly.
                    int mid = low + high >> 1;
                    if (time < (float)(-1645056485 * this.keys[mid].frameIndex)) {
                        // mid is never 0 here, because time is at least the first key's time and
                        // so cannot be below keys[0].
                        if (time > (float)(-1645056485 * this.keys[mid - 1].frameIndex)) {
                            index = mid - 1;
                            break;
                        }

                        high = mid - 1;
                    } else {
                        if (!(time > (float)(-1645056485 * this.keys[mid].frameIndex))) {
                            index = mid;
                            break;
                        }

                        // mid is never the last index here, because time above the last key's time
                        // was already rejected.
                        if (time < (float)(-1645056485 * this.keys[1 + mid].frameIndex)) {
                            index = mid;
                            break;
                        }

                        low = 1 + mid;
                    }
                }
            }

            // The cache and dirty change only when the search lands on a different key.
            if (1416209647 * this.currentKeyIndex != index) {
                this.currentKeyIndex = index * -1803417073;
                this.dirty = true;
            }

            return 1416209647 * this.currentKeyIndex;
        } else {
            return 1416209647 * this.currentKeyIndex;
        }
    }

    /**
     * Returns null instead of a key when time is outside the curve's range.
     */
    BoundBox getKeyAt(float time, int guard) {
        int index = this.findKeyIndex(time, (short) 483);
        return index >= 0 && index < this.keys.length ? this.keys[index] : null;
    }

    int getMaxKeyTime() {
        return null == this.keys ? 0 : this.keys[this.getKeyCountAlt(64838934) - 1].frameIndex * -1645056485;
    }

    /**
     * Same decoding and sample baking as readSequence.
     */
    int readCurve(Buffer buffer, int maxTime) {
        int keyCount = buffer.getShortLEF((byte) 0);
        ClientScreenManager.getConfigOrDefault(buffer.getUByte(1487655947), 200307921);
        this.preInfinity = LookupTable.lookupOrDefault(buffer.getUByte(1868195641), -1477918684);
        this.postInfinity = LookupTable.lookupOrDefault(buffer.getUByte(1997174337), -1916004605);
        this.weighted = buffer.getUByte(1618440525) != 0;
        this.keys = new BoundBox[keyCount];
        BoundBox previous = null;

        for (int i = 0; i < keyCount; i++) {
            BoundBox key = new BoundBox();
            key.decodeVariant1(buffer, maxTime, -1875703229);
            this.keys[i] = key;
            if (null != previous) {
                previous.child = key;
            }

            previous = key;
        }

        this.samples = new float[this.getSampleSpan(-485149755) + 1];

        for (int frame = this.getStartTime(1409900769); frame <= this.getEndTime(2036300677); frame++) {
            this.samples[frame - this.getStartTime(-190822132)] = ToggleMode.evaluateCurve(this, frame, (short) -7947);
        }

        this.startValue = ToggleMode.evaluateCurve(this, this.getStartTime(-1087131736) - 1, (short) -14270);
        this.endValue = ToggleMode.evaluateCurve(this, this.getEndTime(2036300677) + 1, (short) -7498);
        return keyCount;
    }

    /**
     * Starts with the search cache at key 0 and dirty raised, so the first lookup is treated as a
     * change.
     */
    AnimationCurve() {
        this.coefficients = new float[4];
        this.outputCoefficients = new float[4];
        this.dirty = true;
        this.currentKeyIndex = 0;
    }

    /**
     * Clamps to the baked range: with keys at 10 and 14, frame 9 returns startValue, frame 15
     * returns endValue and frame 12 returns samples[2].
     */
    float getSampleValue(int frame) {
        if (frame < this.getStartTime(-1290439994)) {
            return this.startValue;
        } else {
            return frame > this.getEndTime(2036300677) ? this.endValue : this.samples[frame - this.getStartTime(-215897050)];
        }
    }

    /**
     * Same decoding and sample baking as readSequence.
     */
    int readData(Buffer buffer, int maxTime) {
        int keyCount = buffer.getShortLEF((byte) 0);
        ClientScreenManager.getConfigOrDefault(buffer.getUByte(1773161401), 200307921);
        this.preInfinity = LookupTable.lookupOrDefault(buffer.getUByte(1699082546), -2119549384);
        this.postInfinity = LookupTable.lookupOrDefault(buffer.getUByte(419096478), -1189310465);
        this.weighted = buffer.getUByte(1309198096) != 0;
        this.keys = new BoundBox[keyCount];
        BoundBox previous = null;

        for (int i = 0; i < keyCount; i++) {
            BoundBox key = new BoundBox();
            key.decodeVariant1(buffer, maxTime, -645120759);
            this.keys[i] = key;
            if (null != previous) {
                previous.child = key;
            }

            previous = key;
        }

        this.samples = new float[this.getSampleSpan(-672655813) + 1];

        for (int frame = this.getStartTime(491665998); frame <= this.getEndTime(2036300677); frame++) {
            this.samples[frame - this.getStartTime(-996222574)] = ToggleMode.evaluateCurve(this, frame, (short) 3733);
        }

        this.startValue = ToggleMode.evaluateCurve(this, this.getStartTime(1938655654) - 1, (short) -2956);
        this.endValue = ToggleMode.evaluateCurve(this, this.getEndTime(2036300677) + 1, (short) 22);
        return keyCount;
    }

    /**
     * Time of the first key, the same as getStartTime.
     */
    int getFirstKeyTimeAlt() {
        return null == this.keys ? 0 : this.keys[0].frameIndex * -1645056485;
    }

    int getStartKeyTime() {
        return null == this.keys ? 0 : this.keys[0].frameIndex * -1645056485;
    }

    int getLastKeyTimeAlt() {
        return null == this.keys ? 0 : this.keys[this.getKeyCountAlt(-1659539755) - 1].frameIndex * -1645056485;
    }

    /**
     * Same clamped sample lookup as getSampleValue.
     */
    float getSampleValueAlt(int frame, int guard) {
        if (frame < this.getStartTime(-181983440)) {
            return this.startValue;
        } else {
            return frame > this.getEndTime(2036300677) ? this.endValue : this.samples[frame - this.getStartTime(702002034)];
        }
    }

    /**
     * Same as getKeyAt.
     */
    BoundBox getKeyForTime(float time) {
        int index = this.findKeyIndex(time, (short) 24752);
        return index >= 0 && index < this.keys.length ? this.keys[index] : null;
    }

    /**
     * The time getters use this count minus one as the last index.
     */
    int getKeyCountAlt(int guard) {
        return null == this.keys ? 0 : this.keys.length;
    }

    /**
     * Time of the last key.
     */
    int getKeyEndTime() {
        return null == this.keys ? 0 : this.keys[this.getKeyCountAlt(494033511) - 1].frameIndex * -1645056485;
    }

    float getSampleAt(int frame) {
        if (frame < this.getStartTime(-526510618)) {
            return this.startValue;
        } else {
            return frame > this.getEndTime(2036300677) ? this.endValue : this.samples[frame - this.getStartTime(1334285976)];
        }
    }

    int getPeakKeyTime() {
        return null == this.keys ? 0 : this.keys[this.getKeyCountAlt(440871456) - 1].frameIndex * -1645056485;
    }

    int getFinalKeyTime() {
        return null == this.keys ? 0 : this.keys[this.getKeyCountAlt(-163901774) - 1].frameIndex * -1645056485;
    }

    /**
     * Same value as getSampleSpan.
     */
    int getSampleCount() {
        return this.getEndTime(2036300677) - this.getStartTime(-1468988997);
    }

    /**
     * Same cached search as findKeyIndex, and it updates the same cache and dirty flag.
     */
    int findKeyIndexClamped(float time) {
        if (1416209647 * this.currentKeyIndex < 0 || !(-1645056485 * this.keys[this.currentKeyIndex * 1416209647].frameIndex <= time) || null != this.keys[this.currentKeyIndex * 1416209647].child && !(this.keys[this.currentKeyIndex * 1416209647].child.frameIndex * -1645056485 > time)) {
            if (time < (float)this.getStartTime(1773843888) || time > (float)this.getEndTime(2036300677)) {
                return -1;
            }

            int count = this.getKeyCountAlt(814167667);
            int index = this.currentKeyIndex * 1416209647;
            if (count > 0) {
                int low = 0;

                for (int high = count - 1; low <= high; ) {
                    int mid = low + high >> 1;
                    if (time < (float)(-1645056485 * this.keys[mid].frameIndex)) {
                        if (time > (float)(-1645056485 * this.keys[mid - 1].frameIndex)) {
                            index = mid - 1;
                            break;
                        }

                        high = mid - 1;
                    } else {
                        if (!(time > (float)(-1645056485 * this.keys[mid].frameIndex))) {
                            index = mid;
                            break;
                        }

                        if (time < (float)(-1645056485 * this.keys[1 + mid].frameIndex)) {
                            index = mid;
                            break;
                        }

                        low = 1 + mid;
                    }
                }
            }

            if (1416209647 * this.currentKeyIndex != index) {
                this.currentKeyIndex = index * -1803417073;
                this.dirty = true;
            }

            return 1416209647 * this.currentKeyIndex;
        } else {
            return 1416209647 * this.currentKeyIndex;
        }
    }

    /**
     * Same cached search as findKeyIndex, sharing its cache and dirty flag.
     */
    int findKeyIndexWrapped(float time) {
        if (1416209647 * this.currentKeyIndex < 0 || !(-1645056485 * this.keys[this.currentKeyIndex * 1416209647].frameIndex <= time) || null != this.keys[this.currentKeyIndex * 1416209647].child && !(this.keys[this.currentKeyIndex * 1416209647].child.frameIndex * -1645056485 > time)) {
            if (time < (float)this.getStartTime(-1400211995) || time > (float)this.getEndTime(2036300677)) {
                return -1;
            }

            int count = this.getKeyCountAlt(-880874613);
            int index = this.currentKeyIndex * 1416209647;
            if (count > 0) {
                int low = 0;

                for (int high = count - 1; low <= high; ) {
                    int mid = low + high >> 1;
                    if (time < (float)(-1645056485 * this.keys[mid].frameIndex)) {
                        if (time > (float)(-1645056485 * this.keys[mid - 1].frameIndex)) {
                            index = mid - 1;
                            break;
                        }

                        high = mid - 1;
                    } else {
                        if (!(time > (float)(-1645056485 * this.keys[mid].frameIndex))) {
                            index = mid;
                            break;
                        }

                        if (time < (float)(-1645056485 * this.keys[1 + mid].frameIndex)) {
                            index = mid;
                            break;
                        }

                        low = 1 + mid;
                    }
                }
            }

            if (1416209647 * this.currentKeyIndex != index) {
                this.currentKeyIndex = index * -1803417073;
                this.dirty = true;
            }

            return 1416209647 * this.currentKeyIndex;
        } else {
            return 1416209647 * this.currentKeyIndex;
        }
    }

    /**
     * Same cached search as findKeyIndex, sharing its cache and dirty flag.
     */
    int findKeyIndexBounded(float time) {
        if (1416209647 * this.currentKeyIndex < 0 || !(-1645056485 * this.keys[this.currentKeyIndex * 1416209647].frameIndex <= time) || null != this.keys[this.currentKeyIndex * 1416209647].child && !(this.keys[this.currentKeyIndex * 1416209647].child.frameIndex * -1645056485 > time)) {
            if (time < (float)this.getStartTime(-152062959) || time > (float)this.getEndTime(2036300677)) {
                return -1;
            }

            int count = this.getKeyCountAlt(-44150677);
            int index = this.currentKeyIndex * 1416209647;
            if (count > 0) {
                int low = 0;

                for (int high = count - 1; low <= high; ) {
                    int mid = low + high >> 1;
                    if (time < (float)(-1645056485 * this.keys[mid].frameIndex)) {
                        if (time > (float)(-1645056485 * this.keys[mid - 1].frameIndex)) {
                            index = mid - 1;
                            break;
                        }

                        high = mid - 1;
                    } else {
                        if (!(time > (float)(-1645056485 * this.keys[mid].frameIndex))) {
                            index = mid;
                            break;
                        }

                        if (time < (float)(-1645056485 * this.keys[1 + mid].frameIndex)) {
                            index = mid;
                            break;
                        }

                        low = 1 + mid;
                    }
                }
            }

            if (1416209647 * this.currentKeyIndex != index) {
                this.currentKeyIndex = index * -1803417073;
                this.dirty = true;
            }

            return 1416209647 * this.currentKeyIndex;
        } else {
            return 1416209647 * this.currentKeyIndex;
        }
    }

    /**
     * Time of keys[0], the lower bound for samples and searches.
     */
    int getStartTime(int guard) {
        return null == this.keys ? 0 : this.keys[0].frameIndex * -1645056485;
    }

    int getLastKeyValueTime() {
        return null == this.keys ? 0 : this.keys[this.getKeyCountAlt(-760106594) - 1].frameIndex * -1645056485;
    }

    /**
     * Uses secondaryBounds when the script's useSecondary is set and primaryBounds otherwise, then
     * passes that component and param set to TooltipRenderer.scriptSetFlag.
     */
    static final void runPlayTrigger(ScriptState script, int guard) {
        Bounds bounds;
        if (script.useSecondary) {
            bounds = script.secondaryBounds;
        } else {
            bounds = script.primaryBounds;
        }

        TooltipRenderer.scriptSetFlag(bounds.component, bounds.paramSet, script, 1569153401);
    }

    /**
     * Takes two ints off the int stack, the lower as curveId and the one above it as value, then
     * pushes one int, the looked-up array value.
     */
    static final void evaluateCurve(ScriptState script, byte guard) {
        script.intStackSize -= -1148573574;
        int curveId = script.intStack[-177921259 * script.intStackSize];
        int value = script.intStack[1 + script.intStackSize * -177921259];
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = SequenceDefinition.getArrayValue(curveId, value, false, 1008849120);
    }

    /**
     * Ignores the script state and only calls SessionManager.launchBrowserProcess.
     */
    static final void runIdleTrigger(ScriptState script, byte guard) {
        SessionManager.launchBrowserProcess((byte) 79);
    }

    /**
     * Selects bounds the same way as runPlayTrigger, but hands them to
     * AbstractSyncQueue.compareAndJump.
     */
    static final void runStopTrigger(ScriptState script, int guard) {
        Bounds bounds;
        if (script.useSecondary) {
            bounds = script.secondaryBounds;
        } else {
            bounds = script.primaryBounds;
        }

        AbstractSyncQueue.compareAndJump(bounds.component, bounds.paramSet, script, 1182469051);
    }

    /**
     * Pops one string from the object stack and queues it to the client connection as a single
     * packet.
     */
    static final void sendStringToServer(ScriptState script, int guard) {
        String message = (String) script.objectStack[(script.objectStackSize -= 489510131) * 717743163];
        PooledNode packet = ClientUtils.createPacket(ScriptOpcode2.opcode32, client.connection.randomPublic, -2046416625);
        // The size byte written before the text is one more than the string's character count.
        packet.buffer.putByteRaw(message.length() + 1, -1981515173);
        packet.buffer.putString(message, 2060211175);
        client.connection.queueRequest(packet, 176591168);
    }

    /**
     * Returns a grid of height rows by width columns, each row filled by a HarmonicNoise
     * configured from the arguments.
     */
    public static int[][] buildSamples(int width, int height, int ignored, int frequency, int cycleLength, int harmonicCount, float decay, boolean flag, int guard) {
        int[][] samples = new int[height][width];
        HarmonicNoise synth = new HarmonicNoise();
        synth.centered = flag;
        synth.frequency = 859226525 * frequency;
        synth.cycleLength = -1101743753 * cycleLength;
        synth.harmonicCount = harmonicCount * -501776083;
        // Decay becomes fixed point with 4096 as one, so 0.5 gives 2048 before the field is
        // stored.
        synth.harmonicDecay = (int)(decay * 4096.0F) * 190504005;
        // The noise table and the scale tables for this width and height are prepared before any
        // row is rendered.
        synth.prepareNoiseTable(1921336146);
        MathTables.initScaleTables(width, height, (byte) 127);

        for(int row = 0; row < height; ++row) {
            synth.renderHarmonicsScaled(row, samples[row], (short) 255);
        }

        return samples;
    }
}
