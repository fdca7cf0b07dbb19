/*
 * Keeps a small table made of distinct int keys (at most 8) and distinct int ids (at most 40). An
 * order list and a row list run parallel to the ids, and each row holds one cell per key. Id-side
 * changes go through insertSlot, removeSlot and moveSlot, which keep ids, order and rows the same
 * length and aligned. Key-side changes insert, remove or move the matching cell in every row. An
 * order entry is either NO_ORDER or the index its slot is pinned to, and inserts and removals
 * shuffle free slots around pinned ones. Static helpers run script instructions and sample
 * animation curves.
 */
package com.allabex;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class ParallelIndexList {
    /**
     * One entry per slot, parallel to ids. It holds NO_ORDER for a free slot, or otherwise the
     * index the slot is pinned to.
     */
    final List order;
    /**
     * Distinct key values. A key's position in this list is the index of its cell in every row.
     */
    final List keys;
    /**
     * Distinct ids. A position in this list is the slot index, shared with order and columns.
     */
    final List ids;
    /**
     * Despite the name, this holds one List per slot, parallel to ids. Each of those lists has one
     * cell per key, in key order, and a new cell starts as null.
     */
    final List columns;
    public final int seed;

    /**
     * Compared with equals rather than ==, because order holds boxed Integers.
     */
    static final Integer NO_ORDER = -1;
    /**
     * Matches the literal 8 that the key-insert methods test; they throw once keys holds this
     * many.
     */
    static final int KEY_LIMIT = 8;
    /**
     * Matches the literal 40 that the id-insert methods test; they throw once ids holds this many.
     */
    static final int ID_LIMIT = 40;

    public static int loadedCount = 0;
    static int nextId;

    public static KeyboardSource wrapComponent(Component component, int dummy) {
        try {
            // Any RuntimeException thrown while building the wrapper is rethrown through
            // TypeCode.wrapRuntimeException with this method's tag.
            return new ComponentKeyboardInput(component);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.x(" + ')');
        }
    }

    static final void applyVarTarget(ScriptState state, byte dummy) {
        try {
            // useSecondary picks which bounds frame supplies the id and index passed on together
            // with the state.
            ScriptFrame2 frame = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
            ClientScriptOps.apply(frame.id, frame.index, state, 1089722386);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.cq(" + ')');
        }
    }

    static final void executeOp(ScriptState state, int dummy) {
        try {
            // The popped int selects the component and, through its upper 16 bits, the params
            // entry. For example, 0x00050003 reads params[5].
            int op = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            ActionRunner.run(ComponentLookup.getComponent(op, 628866101),
                    Lookup.params[op >> 16],
                    state, -2091755520);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.gh(" + ')');
        }
    }

    static final void setStringTarget(ComponentNode state,
                                      ComponentTable table,
                                      ScriptState script,
                                      int dummy) {
        try {
            String value =
                    (String) script.objectStack[(script.objectStackSize -= 489510131) * 717743163];
            // When popStringArgs returns non-null, the last character is dropped before the args
            // are built, so "abc" becomes "ab".
            if (ScriptOpcodes3.popStringArgs(value, script, 1567654567) != null) {
                value = value.substring(0, value.length() - 1);
            }
            state.value = TileDrawer.buildScriptArgs(value, script, 1252612406);
            state.loadedFlag = true;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.mc(" + ')');
        }
    }

    static final void pushLongAsString(ScriptState state, int dummy) {
        try {
            long value =
                    state.longStack[(state.longStackSize -= 1150106627) * -1893708117];
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] =
                    value == -1L
                            ? ""
                            : Long.toString(value, 36)
                            .toUpperCase();
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.afw(" + ')');
        }
    }

    static final void invokeBoolOp(ScriptState state, int dummy) {
        try {
            // Reads four consecutive ints starting at the new top index. The first and third are
            // passed as ints. The second and fourth become booleans by comparing with 1, so a 2
            // counts as false.
            state.intStackSize -= 1997820148;
            BoolOps.apply(state.intStack[-177921259 * state.intStackSize],
                    state.intStack[state.intStackSize * -177921259 + 1] == 1,
                    state.intStack[-177921259 * state.intStackSize + 2],
                    1 == state.intStack[3 + state.intStackSize * -177921259], -1773162094);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.auy(" + ')');
        }
    }

    // Samples the curve at x; outside the key range the pre or post mode decides
    // whether it mirrors, repeats, repeats with an offset or extrapolates linearly.
    static float evaluateCurve(AnimationCurve curve, float x, boolean clamp, int dummy) {
        try {
            // Returned when the curve is null or has no keys.
            float q = 0.0F;
            double t0 = 0.0D;
            double t1 = 0.0D;
            if (null != curve && curve.getKeyCountAlt(1573106952) != 0) {
                float xMin = curve.keys[0].frameIndex * -1645056485;
                float xMax = curve.keys[curve.getKeyCountAlt(941571363) - 1].frameIndex * -1645056485;
                float range = xMax - xMin;
                // If the first and last keys sit at the same position, the first key's minX is
                // returned, which also avoids dividing by a zero range.
                if (0.0D == (double) range) {
                    return curve.keys[0].minX;
                }
                float offset = 0.0F;
                float cycles;
                // Past xMax, cycles is measured from xMax; otherwise it is measured from xMin.
                // This makes cycles negative for any x before xMin.
                if (x > xMax) {
                    cycles = (x - xMax) / range;
                } else {
                    cycles = (x - xMin) / range;
                }
                // whole truncates toward zero, and r is the distance into the current span. span
                // is |whole + 1|, and parity is nonzero only when span is odd. Example with keys
                // at 0 and 10 and x = 25: cycles 1.5, whole 1, r 5, span 2, parity 0.
                double whole = (double) ((int) cycles);
                float r = range * Math.abs((float) (cycles - whole));
                double span = Math.abs(whole + 1.0D);
                double half = span / 2.0D;
                float parity = (float) (half - (double) ((int) half));

                // clamp set means the pre-infinity mode applies; otherwise the post-infinity mode
                // applies.
                if (clamp) {
                    if (LoopMode.MIRROR == curve.preInfinity) {
                        // An odd span reads forward from xMin and an even span reads backward from
                        // xMax. For x = -5 with keys at 0 and 10: cycles -0.5, whole 0, r 5, span
                        // 1, so r becomes 0 + 5.
                        if (parity != 0.0D) {
                            r = xMin + r;
                        } else {
                            r = xMax - r;
                        }
                    } else if (LoopMode.REPEAT == curve.preInfinity || LoopMode.OFFSET_REPEAT == curve.preInfinity) {
                        r = xMax - r;
                    } else if (curve.preInfinity == LoopMode.LINEAR) {
                        // Extends linearly from the first key: its minX moves by the distance
                        // times inTangentY / inTangentX. If inTangentX is zero, minX is returned
                        // flat.
                        float diff = xMin - x;
                        float n = curve.keys[0].inTangentX;
                        float d = curve.keys[0].inTangentY;
                        float b = curve.keys[0].minX;

                        if (0.0D != (double) n) {
                            b -= diff * d / n;
                        }

                        return b;
                    }
                } else if (LoopMode.MIRROR == curve.postInfinity) {
                    // Post mirror reverses the pre rule: an odd span reads backward from xMax and
                    // an even span reads forward from xMin. In the x = 25 example span is 2, so r
                    // becomes 0 + 5.
                    if (0.0D != parity) {
                        r = xMax - r;
                    } else {
                        r = xMin + r;
                    }
                } else if (LoopMode.REPEAT != curve.postInfinity && LoopMode.OFFSET_REPEAT != curve.postInfinity) {
                    if (curve.postInfinity == LoopMode.LINEAR) {
                        // Extends linearly from the last key using its out tangent, with the same
                        // zero-tangent fallback as the pre case.
                        float diff = x - xMax;
                        float n = curve.keys[curve.getKeyCountAlt(-1536371664) - 1].outTangentX;
                        float d = curve.keys[curve.getKeyCountAlt(1223713162) - 1].outTangentY;
                        float b = curve.keys[curve.getKeyCountAlt(1843462270) - 1].minX;

                        if (n != 0.0D) {
                            b += diff * d / n;
                        }

                        return b;
                    }
                } else {
                    // Both repeat modes restart from xMin, so x = 25 in the example samples at 5.
                    r = xMin + r;
                }

                float value = CurveSampler.sample(curve, r, (short) -21299);
                // Offset repeat shifts the sample by span times the rise from the first key's minX
                // to the last key's minX. The shift is subtracted before the keys and added after
                // them. With span 2 and minX rising from 0 to 3, the x = 25 sample gains 6.
                if (clamp && curve.preInfinity == LoopMode.OFFSET_REPEAT) {
                    value = (float) ((double) value - span * (double) (curve.keys[curve.getKeyCountAlt(-943474456) - 1].minX - curve.keys[0].minX));
                } else if (!clamp && curve.postInfinity == LoopMode.OFFSET_REPEAT) {
                    value = (float) ((double) value + (double) (curve.keys[curve.getKeyCountAlt(205985258) - 1].minX - curve.keys[0].minX) * span);
                }

                return value;
            }
            return q;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.f(" + ')');
        }
    }

    public ParallelIndexList(int dummy) {
        try {
            this.seed = 1788824887 * dummy;
            // The lists start empty. Fill them through the insert methods so the parallel lists
            // stay aligned.
            this.keys = new ArrayList();
            this.ids = new ArrayList();
            this.order = new ArrayList();
            this.columns = new ArrayList();
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.<init>(" + ')');
        }
    }

    /**
     * Throws a RuntimeException with an empty message when 8 keys already exist or the key is
     * already present. A pos of -1 appends. A null cell is inserted at pos in every row so that
     * cells keep matching key positions, and the position used is returned.
     */
    public int addKeyAt(int key, int pos) {
        if (this.keys.size() == 8) {
            throw new RuntimeException("");
        } else if (this.indexOfKey(key, (byte) -120) != -1) {
            throw new RuntimeException("");
        } else {
            if (-1 == pos) {
                pos = this.keys.size();
            }

            this.keys.add(pos, key);

            for (List column : (List<List>) this.columns) {
                column.add(pos, null);
            }

            return pos;
        }
    }

    public int keyTotal(int dummy) {
        try {
            return this.keys.size();
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.x(" + ')');
        }
    }

    public void setOrder(int key, int orderIndex) {
        // key is used as a position here, not looked up as a value. orderIndex is stored
        // unchecked, so any value other than -1 pins the slot.
        this.order.set(key, orderIndex);
    }

    public int getId(int key, int dummy) {
        try {
            // key is a slot position, and the id stored there is returned.
            return (int) ((Integer) this.ids.get(key));
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.h(" + ')');
        }
    }

    public int indexOfKey(int key, byte dummy) {
        try {
            // Searches by value because key is boxed, and returns -1 when the key is absent.
            return this.keys.indexOf(key);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.e(" + ')');
        }
    }

    public int insertId(int id, int pos, byte dummy) {
        try {
            // The limit and duplicate checks throw inside the try block, so they come out wrapped
            // by TypeCode.wrapRuntimeException.
            if (this.ids.size() == 40) {
                throw new RuntimeException("");
            } else if (this.indexOfId(id, -298277330) != -1) {
                throw new RuntimeException("");
            } else {
                if (-1 == pos) {
                    pos = this.ids.size();
                }

                this.insertSlot(id, pos, 983789229);

                // The insert pushed later pinned slots one step down, leaving their order value
                // below their index; each is moved back one, so the new id drifts past them.
                // Example: A and B pinned at 0 and 1. Inserting C at 0 gives C,A,B; A and B then
                // move back, giving A,B,C, and 2 is returned.
                for (int i = pos + 1; i < this.ids.size(); i++) {
                    Integer orderValue = (Integer) this.order.get(i);
                    if (!orderValue.equals(NO_ORDER)
                            && orderValue < (Integer) i) {
                        this.moveSlot(i, i - 1, (byte) -25);
                    }
                }

                // The id is searched for again because the loop above may have moved it.
                return this.indexOfId(id, 1294427657);
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.r(" + ')');
        }
    }

    public int addKey(int key, byte dummy) {
        try {
            // Appends through insertKeyAt with pos -1 and returns the new key's position.
            return this.insertKeyAt(key, -1, 1583268976);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.s(" + ')');
        }
    }

    public int indexOfId(int id, int dummy) {
        try {
            return this.ids.indexOf(id);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.u(" + ')');
        }
    }

    public void setOrderAt(int orderIndex, int key, int dummy) {
        try {
            // Stores key unchecked as the order entry of slot orderIndex.
            this.order.set(orderIndex, key);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.z(" + ')');
        }
    }

    /**
     * Removes slot startIndex, then walks the later slots and moves each free one back to
     * writeIndex, so pinned slots that slid down one step return to their pinned index. Example: P
     * is pinned at 3 with a free Q after it. Removing slot 2 leaves P at 2 and Q at 3; Q moves to
     * 2, putting P back at 3.
     */
    public void compactFrom(int startIndex) {
        this.removeSlot(startIndex, -109244192);

        int writeIndex = startIndex;
        for (int scanIndex = startIndex; scanIndex < this.ids.size(); scanIndex++) {
            if (!this.isActive(scanIndex, -1148573574)) {
                if (writeIndex != scanIndex) {
                    this.moveSlot(scanIndex, writeIndex, (byte) 10);
                }

                // writeIndex jumps to just past the free slot found, not up by one, so the next
                // free slot moves to directly after it.
                writeIndex = scanIndex + 1;
            }
        }
    }

    /**
     * Same checks and cell insertion as addKeyAt, except that its exceptions come out wrapped.
     */
    public int insertKeyAt(int key, int pos, int dummy) {
        try {
            if (this.keys.size() == 8) {
                throw new RuntimeException("");
            } else if (this.indexOfKey(key, (byte) -110) != -1) {
                throw new RuntimeException("");
            } else {
                if (-1 == pos) {
                    pos = this.keys.size();
                }

                this.keys.add(pos, key);

                for (List column : (List<List>) this.columns) {
                    column.add(pos, null);
                }

                return pos;
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.y(" + ')');
        }
    }

    void removeSlot(int index, int dummy) {
        try {
            // Each list removes by position, so ids, order and columns lose the same slot. keys is
            // left unchanged.
            this.ids.remove(index);
            this.order.remove(index);
            this.columns.remove(index);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.k(" + ')');
        }
    }

    public boolean isOrdered(int key) {
        // True when the slot's order entry is anything other than NO_ORDER, whatever index it
        // holds.
        return !((Integer) this.order.get(key)).equals(NO_ORDER);
    }

    public int getKey(int index, int dummy) {
        try {
            return (int) ((Integer) this.keys.get(index));
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.g(" + ')');
        }
    }

    void moveSlot(int from, int to, byte dummy) {
        try {
            // Each list removes before it adds, so to is a position in the shortened list. Moving
            // 0 to 2 in A,B,C gives B,C,A.
            this.ids.add(to, this.ids.remove(from));
            this.order.add(to, this.order.remove(from));
            this.columns.add(to, this.columns.remove(from));
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.w(" + ')');
        }
    }

    public int idCount() {
        return this.ids.size();
    }

    void insertSlot(int id, int pos, int dummy) {
        try {
            this.ids.add(pos, id);
            // A new slot starts free, with a row holding one null per current key, so the row
            // length matches keys.size().
            this.order.add(pos, NO_ORDER);
            List row = new ArrayList();

            for (int i = 0; i < this.keys.size(); i++) {
                row.add(null);
            }

            this.columns.add(pos, row);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.v(" + ')');
        }
    }

    public void removeAt(int index, int dummy) {
        try {
            // Performs the same removal and compaction as compactFrom, but rethrows failures
            // through TypeCode.wrapRuntimeException.
            this.removeSlot(index, -109244192);

            int writeIndex = index;
            for (int scanIndex = index; scanIndex < this.ids.size(); scanIndex++) {
                if (!this.isActive(scanIndex, -1148573574)) {
                    if (writeIndex != scanIndex) {
                        this.moveSlot(scanIndex, writeIndex, (byte) -93);
                    }

                    writeIndex = scanIndex + 1;
                }
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.p(" + ')');
        }
    }

    public boolean isActive(int slotIndex, int dummy) {
        try {
            // Same test as isOrdered.
            return !((Integer) this.order.get(slotIndex)).equals(NO_ORDER);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.t(" + ')');
        }
    }

    public int insertIdAuto(int id) {
        // Appends through insertId and returns the id's final slot, which may differ after pinned
        // slots are moved.
        return this.insertId(id, -1, (byte) 3);
    }

    public int addKeyAuto(int key) {
        return this.insertKeyAt(key, -1, 2024304309);
    }

    /**
     * columnIndex picks the slot's row and rowIndex the key position within it. Setting an
     * out-of-range position throws; it does not grow the row.
     */
    public void setColumnValue(int columnIndex, int rowIndex, Object value, int dummy) {
        try {
            ((List)this.columns.get(columnIndex)).set(rowIndex, value);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.a(" + ')');
        }
    }

    public int keyCount() {
        return this.keys.size();
    }

    public int keySize() {
        return this.keys.size();
    }

    public int slotCount() {
        return this.ids.size();
    }

    public void moveAndReindex(int from, int to, int dummy) {
        try {
            this.moveSlot(from, to, (byte) 50);

            for (int index = 0; index < this.order.size(); index++) {
                Integer orderValue = (Integer) this.order.get(index);
                // After the move, every pinned slot is re-pinned to the index it now holds, while
                // free slots stay free.
                if (!orderValue.equals(NO_ORDER) && !orderValue.equals((Integer) index)) {
                    this.order.set(index, (Integer) index);
                }
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.b(" + ')');
        }
    }

    public int slotTotal() {
        return this.ids.size();
    }

    public int idAt(int index) {
        return (int) ((Integer) this.ids.get(index));
    }

    public int idAtIndex(int index) {
        return (int) ((Integer) this.ids.get(index));
    }

    public int keyIndex(int key) {
        return this.keys.indexOf(key);
    }

    public int keyPosition(int key) {
        return this.keys.indexOf(key);
    }

    public int keyAt(int index) {
        return (int) ((Integer) this.keys.get(index));
    }

    public int keyValue(int index) {
        return (int) ((Integer) this.keys.get(index));
    }

    public void putColumn(int columnIndex, int rowIndex, Object value) {
        ((List<Object>) this.columns.get(columnIndex)).set(rowIndex, value);
    }

    public Object getColumn(int columnIndex, int rowIndex, byte dummy) {
        try {
            // Returns the cell for slot columnIndex and key position rowIndex, which stays null
            // until a value is set.
            return ((List<Object>) this.columns.get(columnIndex)).get(rowIndex);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.l(" + ')');
        }
    }

    public int addKeyBack(int key) {
        return this.insertKeyAt(key, -1, 1508836676);
    }

    public int addKeyFront(int key) {
        // Despite its name, this appends just as addKeyBack does, because pos is -1.
        return this.insertKeyAt(key, -1, 43011305);
    }

    public void setOrderValue(int orderIndex, int value) {
        this.order.set(orderIndex, value);
    }

    public void setOrderSlot(int orderIndex, int value) {
        this.order.set(orderIndex, value);
    }

    public int insertIdChecked(int id, int pos) {
        try {
            // Appends through insertId with pos -1 and wraps failures with this method's own tag.
            return this.insertId(id, -1, (byte) 3);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.c(" + ')');
        }
    }

    /**
     * Moves the key, and the matching cell in every row, using the same remove-then-add indexing
     * as moveSlot.
     */
    public void moveKey(int from, int to) {
        this.keys.add(to, this.keys.remove(from));

        for (List column : (List<List>) this.columns) {
            column.add(to, column.remove(from));
        }
    }

    public int addKeyLast(int key) {
        return this.insertKeyAt(key, -1, 203212476);
    }

    /**
     * Same checks and cell insertion as addKeyAt.
     */
    public int insertKeyChecked(int key, int pos) {
        if (this.keys.size() == 8) {
            throw new RuntimeException("");
        } else if (this.indexOfKey(key, (byte) -68) != -1) {
            throw new RuntimeException("");
        } else {
            if (-1 == pos) {
                pos = this.keys.size();
            }

            this.keys.add(pos, key);

            for (List column : (List<List>) this.columns) {
                column.add(pos, null);
            }

            return pos;
        }
    }

    /**
     * Because key is a primitive int, List.remove drops the entry at that position rather than a
     * matching value. The same position is dropped from every row.
     */
    public void removeKey(int key) {
        this.keys.remove(key);

        for (List column : (List<List>) this.columns) {
            column.remove(key);
        }
    }

    /**
     * Same position-based removal as removeKey.
     */
    public void dropKey(int key) {
        this.keys.remove(key);

        for (List column : (List<List>) this.columns) {
            column.remove(key);
        }
    }

    public void putColumnValue(int columnIndex, int rowIndex, Object value) {
        ((List<Object>) this.columns.get(columnIndex)).set(rowIndex, value);
    }

    public int insertIdLast(int id) {
        return this.insertId(id, -1, (byte) 3);
    }

    /**
     * Same move and re-pinning as moveAndReindex, without wrapping.
     */
    public void moveReindex(int from, int to) {
        this.moveSlot(from, to, (byte) 45);

        for (int index = 0; index < this.order.size(); index++) {
            Integer orderValue = (Integer) this.order.get(index);
            if (!orderValue.equals(NO_ORDER) && !orderValue.equals((Integer) index)) {
                this.order.set(index, (Integer) index);
            }
        }
    }

    /**
     * Same move and re-pinning as moveAndReindex, without wrapping.
     */
    public void relocateReindex(int from, int to) {
        this.moveSlot(from, to, (byte) 60);

        for (int index = 0; index < this.order.size(); index++) {
            Integer orderValue = (Integer) this.order.get(index);
            if (!orderValue.equals(NO_ORDER) && !orderValue.equals((Integer) index)) {
                this.order.set(index, (Integer) index);
            }
        }
    }

    /**
     * Same pinned-slot insertion as insertId, but its exceptions are not wrapped.
     */
    public int insertIdOrdered(int id, int pos) {
        if (this.ids.size() == 40) {
            throw new RuntimeException("");
        } else if (this.indexOfId(id, 1815968386) != -1) {
            throw new RuntimeException("");
        } else {
            if (pos == -1) {
                pos = this.ids.size();
            }

            this.insertSlot(id, pos, 983789229);

            for (int index = pos + 1; index < this.ids.size(); index++) {
                Integer orderValue = (Integer) this.order.get(index);
                if (!orderValue.equals(NO_ORDER) && orderValue < (Integer) index) {
                    this.moveSlot(index, index - 1, (byte) -78);
                }
            }

            return this.indexOfId(id, 883867380);
        }
    }

    /**
     * Same position-based removal as removeKey, with failures wrapped.
     */
    public void removeKeyAt(int key, byte dummy) {
        try {
            this.keys.remove(key);

            for (List column : (List<List>) this.columns) {
                column.remove(key);
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.f(" + ')');
        }
    }

    /**
     * Same removal and compaction as compactFrom.
     */
    public void removeCompact(int startIndex) {
        this.removeSlot(startIndex, -109244192);

        int writeIndex = startIndex;
        for (int scanIndex = startIndex; scanIndex < this.ids.size(); scanIndex++) {
            if (!this.isActive(scanIndex, -1148573574)) {
                if (writeIndex != scanIndex) {
                    this.moveSlot(scanIndex, writeIndex, (byte) -22);
                }

                writeIndex = scanIndex + 1;
            }
        }
    }

    /**
     * Same move as moveKey, with failures wrapped.
     */
    public void moveKeyTo(int from, int to, int dummy) {
        try {
            this.keys.add(to, this.keys.remove(from));

            for (List column : (List<List>) this.columns) {
                column.add(to, column.remove(from));
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.m(" + ')');
        }
    }

    /**
     * Same move as moveKey.
     */
    public void shiftKey(int from, int to) {
        this.keys.add(to, this.keys.remove(from));

        for (List column : (List<List>) this.columns) {
            column.add(to, column.remove(from));
        }
    }

    /**
     * Same move as moveKey.
     */
    public void relocateKey(int from, int to) {
        this.keys.add(to, this.keys.remove(from));

        for (List column : (List<List>) this.columns) {
            column.add(to, column.remove(from));
        }
    }

    public void setColumnCell(int columnIndex, int rowIndex, Object value) {
        ((List) this.columns.get(columnIndex)).set(rowIndex, value);
    }

    public void setOrderFlag(int orderIndex, boolean active, byte dummy) {
        try {
            // true pins the slot to its current index, which insertId and the compaction loops
            // then keep it at; false frees the slot.
            this.order.set(orderIndex, active ? Integer.valueOf(orderIndex) : NO_ORDER);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.j(" + ')');
        }
    }

    public int slotCount2(byte dummy) {
        try {
            return this.ids.size();
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "fp.i(" + ')');
        }
    }
}
