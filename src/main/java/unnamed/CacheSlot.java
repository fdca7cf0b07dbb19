/*
 * Holds a list of Bounds3 entries read from a BufferReader, which the lookups treat as ascending
 * by count, and answers queries over them. A decode method reads a header (entry count, two curve
 * types, a looping flag), builds the entries with each linked to its successor, then precomputes a
 * sample for every integer from the first entry's count to the last one's, plus one value just
 * outside each end. findIndex and its copies find the entry covering a value, caching the hit in
 * currentIndex and setting dirty when it moves, while the sample lookups answer from the
 * precomputed table. Static helpers alongside read and write a ScriptState's stacks or send a
 * packet.
 */
package unnamed;

/**
 * One of the decode methods must run before any lookup: firstCount, lastCountC and the search
 * index straight into entries, so with entries null they return 0, and with a non-null empty array
 * they throw.
 */
public class CacheSlot {

    /**
     * Sample computed for one below the first entry's count; the sample lookups return it for any
     * index below that count.
     */
    float lowValue;
    boolean flagA;
    boolean flagB;
    /**
     * Set from the fourth header byte through CurveTypeLookup.forId.
     */
    CurveType curveType;
    /**
     * Entries in read order, each one's next set to the entry after it; decode does not set next
     * on the last entry.
     */
    Bounds3[] entries;
    /**
     * Index of the entry found by the last lookup, always read back as 1416209647 * currentIndex;
     * it starts at 0 and is left unchanged when a value falls outside the entries.
     */
    int currentIndex;
    float scaleA;
    float scaleB;
    float[] bufferA;
    float[] bufferB;
    /**
     * Set true on construction and whenever a lookup moves currentIndex; no method in this class
     * sets it back to false.
     */
    boolean dirty;
    /**
     * One value per integer from firstCount to lastCountC inclusive, stored at offset i minus
     * firstCount.
     */
    float[] samples;
    /**
     * Set from the third header byte through CurveTypeLookup.forId.
     */
    CurveType outerCurve;
    /**
     * True when the fifth header byte is non-zero.
     */
    boolean looping;
    /**
     * Sample computed for one above the last entry's count, returned for any index past it.
     */
    float highValue;
    static Descriptor sharedDescriptor;


    /**
     * Returns 0 before any decode, else the array length; gives the same result as entryTotal.
     */
    int entryCountOrZero() {
        if (entries == null) {
            return 0;
        } else return entries.length;
    }


    /**
     * Reads the entries from the buffer, links each to the next one, and
     * precomputes the samples from the first to the last entry.
     *
     * @param reader The input buffer.
     * @param descriptor Passed on to each entry while reading.
     * @param mode Not used.
     * @return The number of entries read.
     */
    int decodeBody(BufferReader reader, int descriptor, byte mode) {
        try {
            // The header is an unsigned short entry count followed by four unsigned bytes; the
            // first byte goes only to ScriptHandlers2.resetState and is not kept, so the read
            // order must match the data exactly.
            int num = reader.readUnsignedShort((byte) 0);
            ScriptHandlers2.resetState(reader.readUnsignedByte(571535960), 200307921);
            outerCurve = CurveTypeLookup.forId(reader.readUnsignedByte(479794549), -1715045205);
            curveType = CurveTypeLookup.forId(reader.readUnsignedByte(1486474509), -1119093385);
            looping = reader.readUnsignedByte(1523829831) != 0;

            // Replaces any entries read earlier, so a slot can be decoded again; currentIndex and
            // dirty are not reset here.
            entries = new Bounds3[num];

            Bounds3 prev = null;
            for (int i = 0; i < num; i++) {
                Bounds3 cur = new Bounds3();
                cur.readBounds(reader, descriptor, -88863859);
                entries[i] = cur;

                // Linking each entry to its successor lets the lookup's fast path test the cached
                // entry's upper bound through next instead of the array.
                if (null != prev) {
                    prev.next = cur;
                }
                prev = cur;
            }
            // Filled only after every entry is in place, since the table size and loop bounds come
            // from the first and last counts. With counts running from 2 to 12 the table holds 11
            // values, indices 2..12 stored at slots 0..10.
            samples = new float[spanLength(-782506454) + 1];
            for (int i = firstCount(1968149833); i <= lastCountC(2036300677); i++) {
                samples[i - firstCount(-475525702)] = ChannelLookup.computeSample(this, i, (short) 678);
            }
            // Values one step past each end are kept so the sample lookups can answer any index
            // without a bounds check.
            lowValue = ChannelLookup.computeSample(this, firstCount(1703086139) - 1, (short) -25470);
            highValue = ChannelLookup.computeSample(this, lastCountC(2036300677) + 1, (short) 12788);
            return num;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.x(").append(')').toString());
        }
    }


    int lastCountA() {
        if (null == entries) {
            return 0;
        } else return entries[entryTotal(-384397575) - 1].count * -1645056485;
    }


    int lastCountB() {
        if (null == entries) {
            return 0;
        } else return entries[entryTotal(-1911502044) - 1].count * -1645056485;
    }


    /**
     * Count of the last array entry; it bounds both the sample table and the lookup range, and is
     * the highest count only when entries are ascending.
     */
    int lastCountC(int mode) {
        try {
            if (null == this.entries) {
                return 0;
            } else return this.entries[entryTotal(-730525508) - 1].count * -1645056485;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.h(").append(')').toString());
        }
    }


    /**
     * Last count minus first count; the sample table is one longer so both ends are included, e.g.
     * counts 2 and 12 give 10 and an 11-slot table.
     */
    int spanLength(int mode) {
        try {
            return lastCountC(2036300677) - firstCount(1426150141);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.e(").append(')').toString());
        }
    }


    /**
     * Returns the index of the entry whose range holds the value, or -1 when the
     * value lies outside all entries. The cached index is tried first, then a
     * binary search is done; a changed index marks the slot dirty.
     */
    int findIndex(float value, short mode) {
        try {
            // Fast path: reuse the cached entry when its count is at most the value and it is
            // either the last entry or its next entry's count is greater, so consecutive lookups
            // inside one entry skip the search.
            if (1416209647 * currentIndex >= 0 && -1645056485 * entries[1416209647 * currentIndex].count <= value && (entries[currentIndex * 1416209647].next == null || entries[1416209647 * currentIndex].next.count * -1645056485 > value)) {
                return 1416209647 * currentIndex;
            } else if (value < firstCount(305201063) || value > lastCountC(2036300677)) {
                return -1;
            } else {
                // Example with counts 0, 10, 20, 30, value 15 and cached index 0: the fast path
                // fails because 10 is not above 15, so the search runs with low 0 and high 3; mid
                // 1 has count 10, 15 is above it and below 20, so index 1 is cached and dirty is
                // set.
                int count = entryTotal(262250241);
                int index = 1416209647 * currentIndex;
                if (count > 0) {
                    int low = 0;
                    int high = count - 1;
                    do {
                        // Addition binds before the unsigned shift, so this is the midpoint of low
                        // and high, and the unsigned shift keeps it non-negative even if the sum
                        // overflowed.
                        int mid = low + high >>> 1;
                        if (value < entries[mid].count * -1645056485) {
                            // mid cannot be 0 here: this branch needs value below
                            // entries[mid].count, and the range check already excluded values
                            // below the first count.
                            if (value > -1645056485 * entries[mid - 1].count) {
                                index = mid - 1;
                                break;
                            }
                            high = mid - 1;
                        } else {
                            // A value equal to the mid entry's count belongs to that entry.
                            if (!(value > -1645056485 * entries[mid].count)) {
                                index = mid;
                                break;
                            }
                            // mid + 1 is in range here: if mid were the last entry the value would
                            // exceed the last count, which the range check excludes.
                            if (value < -1645056485 * entries[1 + mid].count) {
                                index = mid;
                                break;
                            }
                            low = 1 + mid;
                        }
                    } while (low <= high);
                }
                // Only a changed index rewrites the cache and sets dirty, so repeated lookups
                // within one entry leave dirty as it was.
                if (1416209647 * currentIndex != index) {
                    currentIndex = -1803417073 * index;
                    dirty = true;
                }
                return 1416209647 * currentIndex;
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.g(").append(')').toString());
        }
    }


    Bounds3 entryAt(float value, int mode) {
        try {
            int found = findIndex(value, (short) 483);
            // A value outside all entries gives -1 from findIndex, which becomes null here.
            if (found < 0 || found >= entries.length) {
                return null;
            }
            return entries[found];
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.s(").append(')').toString());
        }
    }


    int lastCountD() {
        if (null == entries) {
            return 0;
        } else return entries[entryTotal(64838934) - 1].count * -1645056485;
    }


    /**
     * Reads the entries from the buffer, links each to the next one, and
     * precomputes the samples from the first to the last entry.
     *
     * @param reader The input data buffer.
     * @param descriptor Passed on to each entry while reading.
     * @return The number of entries decoded.
     */
    int decodeBodyAlt(BufferReader reader, int descriptor) {
        // Reads the same header and entry layout as decodeBody and fills the same fields, but
        // without the exception wrapping.
        int num = reader.readUnsignedShort((byte) 0);
        ScriptHandlers2.resetState(reader.readUnsignedByte(1487655947), 200307921);
        outerCurve = CurveTypeLookup.forId(reader.readUnsignedByte(1868195641), -1477918684);
        curveType = CurveTypeLookup.forId(reader.readUnsignedByte(1997174337), -1916004605);
        looping = reader.readUnsignedByte(1618440525) != 0;

        entries = new Bounds3[num];
        Bounds3 prev = null;
        for (int i = 0; i < num; i++) {
            Bounds3 cur = new Bounds3();
            cur.readBounds(reader, descriptor, -1875703229);
            entries[i] = cur;

            if (null != prev) {
                prev.next = cur;
            }
            prev = cur;
        }
        // Built after all entries are linked, for the same reason as in decodeBody.
        samples = new float[spanLength(-485149755) + 1];
        for (int i = firstCount(1409900769); i <= lastCountC(2036300677); i++) {
            samples[i - firstCount(-190822132)] = ChannelLookup.computeSample(this, i, (short) -7947);
        }
        lowValue = ChannelLookup.computeSample(this, firstCount(-1087131736) - 1, (short) -14270);
        highValue = ChannelLookup.computeSample(this, lastCountC(2036300677) + 1, (short) -7498);
        return num;
    }


    CacheSlot() {
        try {
            bufferA = new float[4];
            bufferB = new float[4];
            // A new slot starts dirty with the cache at index 0, so the first lookup tries entry 0
            // before searching.
            dirty = true;
            currentIndex = 0;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.<init>(").append(')').toString());
        }
    }


    /**
     * Example with first count 2 and last count 12: index 0 gives lowValue, index 5 gives
     * samples[3], index 13 gives highValue.
     */
    float sampleLookup(int index) {
        if (index < firstCount(-1290439994)) {
            return lowValue;
        } else {
            return index > lastCountC(2036300677) ? highValue : samples[index - firstCount(-215897050)];
        }
    }


    int decodeBodyB(BufferReader reader, int descriptor) {
        // Third copy of the decode steps; a change to the header layout has to be made in
        // decodeBody, decodeBodyAlt and here alike.
        int num = reader.readUnsignedShort((byte) 0);
        ScriptHandlers2.resetState(reader.readUnsignedByte(1773161401), 200307921);
        outerCurve = CurveTypeLookup.forId(reader.readUnsignedByte(1699082546), -2119549384);
        curveType = CurveTypeLookup.forId(reader.readUnsignedByte(419096478), -1189310465);
        looping = reader.readUnsignedByte(1309198096) != 0;

        entries = new Bounds3[num];

        Bounds3 prev = null;
        for (int i = 0; i < num; i++) {
            Bounds3 cur = new Bounds3();
            cur.readBounds(reader, descriptor, -645120759);
            entries[i] = cur;

            if (null != prev) {
                prev.next = cur;
            }
            prev = cur;
        }
        samples = new float[spanLength(-672655813) + 1];
        for (int i = firstCount(491665998); i <= lastCountC(2036300677); i++) {
            samples[i - firstCount(-996222574)] = ChannelLookup.computeSample(this, i, (short) 3733);
        }
        lowValue = ChannelLookup.computeSample(this, firstCount(1938655654) - 1, (short) -2956);
        highValue = ChannelLookup.computeSample(this, lastCountC(2036300677) + 1, (short) 22);
        return num;
    }


    int firstCountA() {
        if (entries == null) {
            return 0;
        } else return entries[0].count * -1645056485;
    }


    int firstCountB() {
        if (entries == null) {
            return 0;
        } else return entries[0].count * -1645056485;
    }


    int lastCountE() {
        if (null == entries) {
            return 0;
        } else return entries[entryTotal(-1659539755) - 1].count * -1645056485;
    }


    /**
     * Same clamped lookup as sampleLookup, with exceptions wrapped through ModeKind.wrapException.
     */
    float sampleAtIndex(int index, int unusedParam) {
        try {
            if (index < firstCount(-181983440)) {
                return lowValue;
            } else {
                return index > lastCountC(2036300677) ? highValue : samples[index - firstCount(702002034)];
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.i(").append(')').toString());
        }
    }


    Bounds3 entryAtValue(float value) {
        // Shares findIndex's cache, so this call can move currentIndex and set dirty as well.
        int i = findIndex(value, (short) 24752);
        if (i < 0 || i >= entries.length) {
            return null;
        }
        return entries[i];
    }


    /**
     * Number of entries, or 0 before any decode; the lastCount methods subtract one from it, so
     * they need at least one entry.
     */
    int entryTotal(int mode) {
        try {
            if (this.entries == null) {
                return 0;
            } else return this.entries.length;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.j(").append(')').toString());
        }
    }


    int lastCountF() {
        if (null == entries) {
            return 0;
        } else return entries[entryTotal(494033511) - 1].count * -1645056485;
    }


    float sampleLookupB(int index) {
        if (index < firstCount(-526510618)) {
            return lowValue;
        } else {
            return index > lastCountC(2036300677) ? highValue : samples[index - firstCount(1334285976)];
        }
    }


    int lastCountG() {
        if (null == entries) {
            return 0;
        } else return entries[entryTotal(440871456) - 1].count * -1645056485;
    }


    int lastCountH() {
        if (null == entries) {
            return 0;
        } else return entries[entryTotal(-163901774) - 1].count * -1645056485;
    }


    /**
     * Same difference as spanLength, without the exception wrapping.
     */
    int spanFull() {
        return lastCountC(2036300677) - firstCount(-1468988997);
    }


    /**
     * Same lookup as {@link #findIndex(float, short)}.
     */
    int locateA(float value) {
        // Same logic as findIndex, including the cache update and dirty flag, with no exception
        // wrapping; the four copies have to stay identical for callers to get matching results.
        if (1416209647 * currentIndex >= 0 && -1645056485 * entries[1416209647 * currentIndex].count <= value && (entries[currentIndex * 1416209647].next == null || entries[1416209647 * currentIndex].next.count * -1645056485 > value)) {
            return 1416209647 * currentIndex;
        } else if (value < firstCount(1773843888) || value > lastCountC(2036300677)) {
            return -1;
        } else {
            int count = entryTotal(814167667);
            int index = 1416209647 * currentIndex;
            if (count > 0) {
                int low = 0;
                int high = count - 1;
                do {
                    int mid = low + high >>> 1;
                    if (value < entries[mid].count * -1645056485) {
                        if (value > -1645056485 * entries[mid - 1].count) {
                            index = mid - 1;
                            break;
                        }
                        high = mid - 1;
                    } else {
                        if (!(value > -1645056485 * entries[mid].count)) {
                            index = mid;
                            break;
                        }
                        if (value < -1645056485 * entries[1 + mid].count) {
                            index = mid;
                            break;
                        }
                        low = 1 + mid;
                    }
                } while (low <= high);
            }
            if (1416209647 * currentIndex != index) {
                currentIndex = -1803417073 * index;
                dirty = true;
            }
            return 1416209647 * currentIndex;
        }
    }


    /**
     * Same lookup as {@link #findIndex(float, short)}.
     */
    int locateB(float value) {
        // Same logic as findIndex, sharing its cached index and dirty flag.
        if (1416209647 * currentIndex >= 0 && -1645056485 * entries[1416209647 * currentIndex].count <= value && (entries[currentIndex * 1416209647].next == null || entries[1416209647 * currentIndex].next.count * -1645056485 > value)) {
            return 1416209647 * currentIndex;
        } else if (value < firstCount(-1400211995) || value > lastCountC(2036300677)) {
            return -1;
        } else {
            int count = entryTotal(-880874613);
            int index = 1416209647 * currentIndex;
            if (count > 0) {
                int low = 0;
                int high = count - 1;
                do {
                    int mid = low + high >>> 1;
                    if (value < entries[mid].count * -1645056485) {
                        if (value > -1645056485 * entries[mid - 1].count) {
                            index = mid - 1;
                            break;
                        }
                        high = mid - 1;
                    } else {
                        if (!(value > -1645056485 * entries[mid].count)) {
                            index = mid;
                            break;
                        }
                        if (value < -1645056485 * entries[1 + mid].count) {
                            index = mid;
                            break;
                        }
                        low = 1 + mid;
                    }
                } while (low <= high);
            }
            if (1416209647 * currentIndex != index) {
                currentIndex = -1803417073 * index;
                dirty = true;
            }
            return 1416209647 * currentIndex;
        }
    }


    /**
     * Same lookup as {@link #findIndex(float, short)}.
     */
    int locateC(float value) {
        // Same logic as findIndex, sharing its cached index and dirty flag.
        if (1416209647 * currentIndex >= 0 && -1645056485 * entries[1416209647 * currentIndex].count <= value && (entries[currentIndex * 1416209647].next == null || entries[1416209647 * currentIndex].next.count * -1645056485 > value)) {
            return 1416209647 * currentIndex;
        } else if (value < firstCount(-152062959) || value > lastCountC(2036300677)) {
            return -1;
        } else {
            int count = entryTotal(-44150677);
            int index = 1416209647 * currentIndex;
            if (count > 0) {
                int low = 0;
                int high = count - 1;
                do {
                    int mid = low + high >>> 1;
                    if (value < entries[mid].count * -1645056485) {
                        if (value > -1645056485 * entries[mid - 1].count) {
                            index = mid - 1;
                            break;
                        }
                        high = mid - 1;
                    } else {
                        if (!(value > -1645056485 * entries[mid].count)) {
                            index = mid;
                            break;
                        }
                        if (value < -1645056485 * entries[1 + mid].count) {
                            index = mid;
                            break;
                        }
                        low = 1 + mid;
                    }
                } while (low <= high);
            }
            if (1416209647 * currentIndex != index) {
                currentIndex = -1803417073 * index;
                dirty = true;
            }
            return 1416209647 * currentIndex;
        }
    }


    /**
     * Count of the first entry; it is the lower bound of the lookup range and the zero offset of
     * the samples table.
     */
    int firstCount(int mode) {
        try {
            if (this.entries == null) {
                return 0;
            } else return this.entries[0].count * -1645056485;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.u(").append(')').toString());
        }
    }


    int lastCountI() {
        if (null == entries) {
            return 0;
        } else return entries[entryTotal(-760106594) - 1].count * -1645056485;
    }


    /**
     * Executes the display operation associated with the active script state.
     *
     * @param state The current script state context.
     */
    static final void executeDisplayOp(ScriptState state, int mode) {
        try {
            // useSecondary chooses which frame's type and id are handed to Display.handleFrameOp.
            ScriptFrame2 frame = state.useSecondary ? state.secondaryFrame : state.primaryFrame;
            Display.handleFrameOp(frame.type, frame.frameId, state, 1569153401);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.dt(").append(')').toString());
        }
    }


    /**
     * Computes a value based on two integer stack values and updates the stack.
     *
     * @param state The current script state.
     */
    static final void computeSceneValue(ScriptState state, byte mode) {
        try {
            // Lowers the int stack pointer, reads two adjacent ints from that position, and pushes
            // the value SceneObjectDef.getSlotValue returns for them with false as its third
            // argument.
            state.intStackPtr -= -1148573574;
            int firstKey = state.intStack[state.intStackPtr * -177921259];
            int secondKey = state.intStack[1 + state.intStackPtr * -177921259];
            state.intStack[(state.intStackPtr += 1573196861) * -177921259 - 1] = SceneObjectDef.getSlotValue(firstKey, secondKey, false, 1008849120);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.wz(").append(')').toString());
        }
    }


    /**
     * Script op without operands that delegates to {@link RegionTiles#launchBrowser(byte)}.
     *
     * @param state The current script state.
     */
    static final void resetRegionTiles(ScriptState state, byte mode) {
        try {
            // Takes nothing from either stack; the only effect is the call to
            // RegionTiles.launchBrowser.
            RegionTiles.launchBrowser((byte) 79);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.ald(").append(')').toString());
        }
    }


    /**
     * Executes a compare and jump operation on the current frame.
     *
     * @param state The current script state.
     */
    static final void compareAndJumpOp(ScriptState state, int mode) {
        try {
            // useSecondary chooses which frame's type and id are handed to
            // SyncedBuffer.compareAndJump.
            ScriptFrame2 frame = state.useSecondary ? state.secondaryFrame : state.primaryFrame;
            SyncedBuffer.compareAndJump(frame.type, frame.frameId, state, 1182469051);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.fs(").append(')').toString());
        }
    }


    static final void sendNameMessage(ScriptState state, int mode) {
        try {
            // Pops the name from the string stack; the packet is built with the connection's
            // cipher, its size byte is the name length plus one, and the name follows as a C
            // string before the packet is sent on the client connection.
            String name = (String) state.stringStack[(state.stringStackPtr -= 489510131) * 717743163];
            RecycledBuffer packet = PacketBuilder.create(ScriptOpcode2.opcode32, client.connection.cipher, -2046416625);
            packet.buffer.writeByte2(name.length() + 1, -1981515173);
            packet.buffer.writeCString(name, 2060211175);
            client.connection.send(packet, 176591168);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.vo(").append(')').toString());
        }
    }


    public static int[][] buildSamples(int sampleCount, int voiceCount, int unusedA, int phaseStep, int periodValue, int harmonicValue, float decayFloat, boolean interpolateFlag, int unusedB) {
        try {
            // One row of sampleCount ints per voice; a single SynthVoice, configured once, renders
            // every row in order.
            int[][] result = new int[voiceCount][sampleCount];
            SynthVoice voice = new SynthVoice();
            voice.interpolate = interpolateFlag;
            voice.phaseIncrement = 859226525 * phaseStep;
            voice.period = periodValue * -1101743753;
            voice.harmonicCount = harmonicValue * -501776083;
            // The decay float is scaled to fixed point with 4096 as one, so 0.5 becomes 2048
            // before the field's multiplier is applied.
            voice.decay = (int) (decayFloat * 4096.0F) * 190504005;
            voice.prepareWave(1921336146);
            // Runs after prepareWave and before any row is rendered, with the same sample and
            // voice counts as the result array.
            SynthConfig.setDimensions(sampleCount, voiceCount, (byte) 127);
            for (int row = 0; row < voiceCount; row++) {
                voice.renderSamples(row, result[row], (short) 255);
            }
            return result;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dm.g(").append(')').toString());
        }
    }


}
