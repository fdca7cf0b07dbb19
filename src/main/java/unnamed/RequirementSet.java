/*
 * RequirementSet holds a requirement definition that is decoded from an opcode stream and then
 * tested against a ResultScorer. readPayload, readState and writeState each read opcode bytes
 * until a zero and pass every other opcode to readOpcode, which fills the condition arrays, the
 * scaled numeric fields and the param map. After decoding, setMode or reset copies name into
 * displayName when no display name was read. The checks then read live values through the scorer,
 * which they cast to IntMapper and ComponentFactory4, and resolve child sets by id through the
 * shared parent Slots. The static score sums walk a Slots collection and add up the scores of the
 * sets whose anyVarpMet test passes, and a few static script and surface helpers sit alongside.
 */
package unnamed;

import java.awt.Canvas;

/**
 * Most check methods come in several near-identical copies that differ only in their lookup
 * arguments and in whether they wrap RuntimeException, so a change to a rule has to be made in
 * every copy.
 */
public class RequirementSet implements Persistable {

    /**
     * Collection set by the constructor, shared by every check: it is passed to
     * DataFile.sumVisibleWeights for the threshold test and used to look up each child id in
     * childIds.
     */
    Slots parent;
    public String name;
    public String displayName;
    /**
     * Rows of three ints from opcode 3: column 0 is an unsigned-short id, and columns 1 and 2 are
     * two separate bounds. anyVarpMet and anyConditionMetAlt compare against column 2, while
     * anyVarpConditionMet, anyVarbitConditionMet and checkAnyCondition compare against column 1.
     */
    int[][] varpConditions;
    /**
     * Same three-column layout from opcode 4, but its live values come from getSpriteSized and
     * computeBonus instead of createEntity and computeScore.
     */
    int[][] varbitConditions;
    /**
     * Ids read from opcode 13 as unsigned shorts (0 to 65535); each id names another
     * RequirementSet in parent whose anyVarpMet result must be true.
     */
    public int[] childIds;
    /**
     * Pairs from opcode 14, both unsigned bytes: column 0 is the key passed to mapWithShift and
     * column 1 is the minimum the mapped value must reach.
     */
    public int[][] statConditions;
    /**
     * Opcode 18 allocates this array together with varbitMinValues, varbitMaxValues and
     * varbitNames from one count, so the four stay the same length and index i in each describes
     * one entry.
     */
    public int[] varbitIds;
    int[] varbitMinValues;
    int[] varbitMaxValues;
    public String[] varbitNames;
    /**
     * Parallel to varpMinValues, varpMaxValues and varpNames, all allocated together by opcode 19
     * from a single count.
     */
    public int[] varpIds;
    int[] varpMinValues;
    int[] varpMaxValues;
    public String[] varpNames;
    /**
     * Set to true by opcode 8, which carries no payload; nothing in the decoders sets it back to
     * false.
     */
    public boolean hidden;
    /**
     * Holds the unsigned short from opcode 15 multiplied by a constant; every threshold check
     * multiplies it by a different constant before comparing, so it must only be written through
     * the same scaling.
     */
    public int threshold;
    /**
     * The constructor seeds this with a nonzero constant, so a set with no opcode 17 keeps that
     * value and not zero.
     */
    public int sortIndex;
    public int layer;
    public int priority;
    /**
     * Stored scaled like threshold; the static score sums multiply it by their own constant before
     * adding.
     */
    public int score;
    int[] extraIds;
    /**
     * Created lazily by the first opcode 249 block. Keys come from readMediumBE, and each value is
     * either a StringNode or an IntNode depending on a type byte.
     */
    NodeMap paramValues;
    public static String defaultLabel;


    /**
     * Runs the full chain in a fixed order: threshold, stat minimums, children, varbit ranges,
     * then varp ranges. It returns false at the first failure, so later checks are not evaluated.
     * A null or empty array skips its stage, so a set with no conditions passes whenever the
     * threshold check passes.
     */
    public boolean meetsAllRequirements(ResultScorer scorer) {
        // The summed weight over parent has to reach threshold times a constant; reaching it
        // exactly passes, since only a smaller sum returns false.
        if (DataFile.sumVisibleWeights(scorer, parent, 1317507454) < 476586543 * threshold) {
            return false;
        }

        if (statConditions != null) {
            for (int index = 0; index < statConditions.length; index++) {
                // The scorer must also implement IntMapper or the cast throws ClassCastException.
                // A mapped value equal to the minimum passes; for example, a row [3, 10] fails on
                // a value of 9 and passes on 10.
                if (((IntMapper) scorer).mapWithShift(statConditions[index][0], (short) 13535) < statConditions[index][1]) {
                    return false;
                }
            }
        }

        if (null != childIds) {
            for (int index = 0; index < childIds.length; index++) {
                // The id is resolved through parent, and the cast requires the entry to be a
                // RequirementSet. If get returns null, the call on the next line throws
                // NullPointerException.
                RequirementSet child = (RequirementSet) parent.get(childIds[index], (byte) 121);
                // A child counts as met when any one of its varp or varbit condition rows reaches
                // its column-2 bound.
                if (!child.anyVarpMet(scorer, 1846695605)) {
                    return false;
                }
            }
        }

        if (null != varbitIds) {
            for (int index = 0; index < varbitIds.length; index++) {
                // The scorer must also be a ComponentFactory4. The id is turned into an entity
                // under ScriptKeys.CAT_ZERO, and that entity is scored.
                int varbitValue = scorer.computeScore(((ComponentFactory4) scorer).createEntity(ScriptKeys.CAT_ZERO, varbitIds[index], (byte) -98), (byte) 46);

                // The range is inclusive at both ends: with min 2 and max 5, the values 2 and 5
                // pass and 6 fails. If min is greater than max, no value can pass.
                if (varbitValue < varbitMinValues[index] || varbitValue > varbitMaxValues[index]) {
                    return false;
                }
            }
        }

        if (null != varpIds) {
            for (int index = 0; index < varpIds.length; index++) {
                // Varp values take the getSpriteSized and computeBonus path, unlike the varbit
                // stage above.
                int varpValue = scorer.computeBonus(((ComponentFactory4) scorer).getSpriteSized(varpIds[index], 737590254), -1720081511);

                if (varpValue < varpMinValues[index] || varpValue > varpMaxValues[index]) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void readPayload(BufferReader reader, byte flag) {
        try {
            while (true) {
                int opcode = reader.readUnsignedByte(1912532824);
                if (0 == opcode) {
                    break;
                }
                this.readOpcode(reader, opcode, (byte) 19);
            }
        } catch (RuntimeException ex) {
            // wrapException returns the exception to throw, so the throw here is what ends the
            // method on failure.
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.x(").append(')').toString());
        }
    }

    /**
     * Decodes one opcode's payload into fields. A repeated opcode replaces the earlier array or
     * value, except 249, whose entries add to the existing map. Opcode values not listed here read
     * no bytes.
     */
    void readOpcode(BufferReader reader, int opcode, byte flag) {
        try {
            if (opcode == 1) {
                this.name = reader.readTaggedString(-2119935163);
            } else if (2 == opcode) {
                this.displayName = reader.readTaggedString(-581825986);
            } else if (opcode == 3) {
                // The count is an unsigned byte, so at most 255 rows. A count of 0 leaves an empty
                // array rather than null, and the check loops then simply run zero times.
                int count = reader.readUnsignedByte(1459666160);
                this.varpConditions = new int[count][3];

                for (int idx = 0; idx < count; idx++) {
                    // Each row reads its fields in this order: an unsigned-short id, then two ints
                    // for columns 1 and 2.
                    this.varpConditions[idx][0] = reader.readUnsignedShort((byte) 0);
                    this.varpConditions[idx][1] = reader.readIntMixedB((byte) 26);
                    this.varpConditions[idx][2] = reader.readIntMixedB((byte) -59);
                }
            } else if (4 == opcode) {
                int count = reader.readUnsignedByte(1857063764);
                this.varbitConditions = new int[count][3];

                for (int idx = 0; idx < count; idx++) {
                    this.varbitConditions[idx][0] = reader.readUnsignedShort((byte) 0);
                    this.varbitConditions[idx][1] = reader.readIntMixedB((byte) -72);
                    this.varbitConditions[idx][2] = reader.readIntMixedB((byte) 3);
                }
            } else if (5 == opcode) {
                // The value is read and discarded only to move the reader past this opcode's two
                // bytes.
                reader.readUnsignedShort((byte) 0);
            } else if (6 == opcode) {
                // Layer, priority and score each store their unsigned byte multiplied by a
                // constant rather than the raw byte.
                this.layer = reader.readUnsignedByte(777196090) * 119955555;
            } else if (7 == opcode) {
                this.priority = reader.readUnsignedByte(715339442) * 855289733;
            } else if (opcode == 8) {
                this.hidden = true;
            } else if (9 == opcode) {
                this.score = reader.readUnsignedByte(1465203129) * 1995915219;
            } else if (opcode == 10) {
                int count = reader.readUnsignedByte(1233816401);
                this.extraIds = new int[count];

                for (int idx = 0; idx < count; idx++) {
                    this.extraIds[idx] = reader.readIntMixedB((byte) 4);
                }
            } else if (12 == opcode) {
                // A four-byte payload read and dropped so that the next opcode byte lines up.
                reader.readIntMixedB((byte) -27);
            } else if (opcode == 13) {
                int count = reader.readUnsignedByte(455974927);
                this.childIds = new int[count];

                for (int idx = 0; idx < count; idx++) {
                    this.childIds[idx] = reader.readUnsignedShort((byte) 0);
                }
            } else if (14 == opcode) {
                int count = reader.readUnsignedByte(1050869080);
                this.statConditions = new int[count][2];

                for (int idx = 0; idx < count; idx++) {
                    this.statConditions[idx][0] = reader.readUnsignedByte(733052041);
                    this.statConditions[idx][1] = reader.readUnsignedByte(2146934931);
                }
            } else if (opcode == 15) {
                this.threshold = reader.readUnsignedShort((byte) 0) * -1439800113;
            } else if (17 == opcode) {
                // readUnsignedSmartNullable supplies the value, which is scaled by a constant like
                // the other numeric fields.
                this.sortIndex = reader.readUnsignedSmartNullable(1184067081) * -433706879;
            } else if (18 == opcode) {
                int count = reader.readUnsignedByte(1161705963);
                // All four arrays take the same count so that entry i lines up across id, min, max
                // and name.
                this.varbitIds = new int[count];
                this.varbitMinValues = new int[count];
                this.varbitMaxValues = new int[count];
                this.varbitNames = new String[count];

                for (int idx = 0; idx < count; idx++) {
                    this.varbitIds[idx] = reader.readIntMixedB((byte) -92);
                    this.varbitMinValues[idx] = reader.readIntMixedB((byte) 40);
                    this.varbitMaxValues[idx] = reader.readIntMixedB((byte) 18);
                    // Each entry ends with a C-style string name, so the entry's length in the
                    // stream depends on that string.
                    this.varbitNames[idx] = reader.readCString(837443653);
                }
            } else if (19 == opcode) {
                int count = reader.readUnsignedByte(1783805707);
                this.varpIds = new int[count];
                this.varpMinValues = new int[count];
                this.varpMaxValues = new int[count];
                this.varpNames = new String[count];

                for (int idx = 0; idx < count; idx++) {
                    this.varpIds[idx] = reader.readIntMixedB((byte) -52);
                    this.varpMinValues[idx] = reader.readIntMixedB((byte) 37);
                    this.varpMaxValues[idx] = reader.readIntMixedB((byte) -3);
                    this.varpNames[idx] = reader.readCString(1854204461);
                }
            } else if (opcode == 249) {
                int count = reader.readUnsignedByte(1681107742);
                // Only the first 249 block creates the map, with a capacity derived from that
                // block's count by HashUtil.nextPowerOfTwo; later blocks put into the same map
                // without resizing it here.
                if (this.paramValues == null) {
                    int capacity = HashUtil.nextPowerOfTwo(count, -566872615);
                    this.paramValues = new NodeMap(capacity);
                }

                for (int idx = 0; idx < count; idx++) {
                    // A type byte of exactly 1 marks a string value; any other byte value means an
                    // int follows.
                    int isString = reader.readUnsignedByte(1784907417) == 1 ? 1 : 0;
                    // The key is read before the value, so the stream order per entry is type
                    // byte, key, then the value itself.
                    int hash = reader.readMediumBE((byte) 3);
                    LinkNode2 node;
                    if (isString != 0) {
                        node = new StringNode(reader.readCString(1196182357));
                    } else {
                        node = new IntNode(reader.readIntMixedB((byte) -36));
                    }

                    // Each node is stored under the key read above, and the getters later fetch it
                    // by the same key.
                    this.paramValues.putNode(node, hash);
                }
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.g(").append(')').toString());
        }
    }

    /**
     * Walks every slot from 0 to size-1, casts each entry to RequirementSet and adds its scaled
     * score when anyVarpMet is true. For example, with three sets of which two pass, the result is
     * the sum of those two scaled scores. The int sum wraps silently if it overflows.
     */
    static int sumScores(ResultScorer scorer, Slots slots) {
        int sum = 0;
        for (int idx = 0; idx < slots.size(877673245); idx++) {
            // The loop index is passed to get, the same call that childIds lookups use with ids.
            RequirementSet req = (RequirementSet) slots.get(idx, (byte) 113);
            if (req.anyVarpMet(scorer, 719756345)) {
                sum += 521171035 * req.score;
            }
        }

        return sum;
    }

    /**
     * Only the first stage of the full chain: the threshold comparison, with any RuntimeException
     * wrapped.
     */
    public boolean meetsThreshold(ResultScorer scorer, int unused) {
        try {
            if (DataFile.sumVisibleWeights(scorer, parent, 1317507454) < this.threshold * 476586543) {
                return false;
            }
            return true;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.f(").append(')').toString());
        }
    }

    @Override
    public void setMode(int mode) {
        try {
            // Falls back to name when no opcode 2 was decoded. If name is also null, displayName
            // stays null. The mode argument is not read.
            if (null == this.displayName) {
                this.displayName = this.name;
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.i(").append(')').toString());
        }
    }

    /**
     * Returns the argument named unused as the default when there is no map or no entry for the
     * key. An entry that holds an IntNode makes the cast throw ClassCastException.
     */
    public String getStringParam(int key, String unused) {
        if (this.paramValues == null) {
            return unused;
        } else {
            StringNode node = (StringNode) this.paramValues.getNodeByKey(key);
            if (null == node) {
                return unused;
            } else {
                String value = (String) node.value;
                return value;
            }
        }
    }

    /**
     * An OR over both condition tables against their column-2 bounds: it returns true at the first
     * row whose live value reaches the bound, and false when both tables are null or empty. The
     * children check and the static score sums both depend on this method.
     */
    public boolean anyVarpMet(ResultScorer scorer, int unused) {
        try {
            int idx;
            if (this.varpConditions != null) {
                for (idx = 0; idx < this.varpConditions.length; idx++) {
                    int varpValue = scorer.computeScore(((ComponentFactory4) scorer).createEntity(ScriptKeys.CAT_ZERO, this.varpConditions[idx][0], (byte) 26), (byte) 57);
                    // With a row [7, 0, 50], a value of 50 returns true and 49 moves on to the
                    // next row; column 1 is not consulted here.
                    if (varpValue >= this.varpConditions[idx][2]) {
                        return true;
                    }
                }
            }

            if (this.varbitConditions != null) {
                for (idx = 0; idx < this.varbitConditions.length; idx++) {
                    // Only reached when no varp row met its bound; varbit rows use the
                    // computeBonus path.
                    int varbitValue = scorer.computeBonus(((ComponentFactory4) scorer).getSpriteSized(this.varbitConditions[idx][0], 1390076223), -1192060810);
                    if (varbitValue >= this.varbitConditions[idx][2]) {
                        return true;
                    }
                }
            }

            return false;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.t(").append(')').toString());
        }
    }

    /**
     * Same five-stage chain and order as meetsAllRequirements, but any RuntimeException is wrapped
     * through ModeKind before it propagates.
     */
    public boolean checkAllRequirements(ResultScorer scorer, int unused) {
        try {
            if (DataFile.sumVisibleWeights(scorer, parent, 1317507454) < 476586543 * this.threshold) {
                return false;
            }

            int idx;
            if (this.statConditions != null) {
                for (idx = 0; idx < this.statConditions.length; idx++) {
                    if (((IntMapper) scorer).mapWithShift(this.statConditions[idx][0], (short) 666) < this.statConditions[idx][1]) {
                        return false;
                    }
                }
            }

            if (null != this.childIds) {
                for (idx = 0; idx < this.childIds.length; idx++) {
                    RequirementSet child = (RequirementSet) this.parent.get(this.childIds[idx], (byte) 43);
                    if (!child.anyVarpMet(scorer, -903376291)) {
                        return false;
                    }
                }
            }

            if (null != this.varbitIds) {
                for (idx = 0; idx < this.varbitIds.length; idx++) {
                    int varbitValue = scorer.computeScore(((ComponentFactory4) scorer).createEntity(ScriptKeys.CAT_ZERO, this.varbitIds[idx], (byte) 7), (byte) 69);
                    if (varbitValue < this.varbitMinValues[idx] || varbitValue > this.varbitMaxValues[idx]) {
                        return false;
                    }
                }
            }

            if (null != this.varpIds) {
                for (idx = 0; idx < this.varpIds.length; idx++) {
                    int varpValue = scorer.computeBonus(((ComponentFactory4) scorer).getSpriteSized(this.varpIds[idx], 1446880463), -1949189580);
                    if (varpValue < this.varpMinValues[idx] || varpValue > this.varpMaxValues[idx]) {
                        return false;
                    }
                }
            }

            return true;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.y(").append(')').toString());
        }
    }

    /**
     * Threshold-only check with the same comparison as meetsThreshold, without the exception
     * wrapping.
     */
    public boolean meetsMinimum(ResultScorer scorer) {
        if (DataFile.sumVisibleWeights(scorer, parent, 1317507454) < this.threshold * 476586543) {
            return false;
        }
        return true;
    }

    /**
     * Another copy of the full chain, differing only in the constant arguments passed to the
     * lookups.
     */
    public boolean passesAllChecks(ResultScorer scorer) {
        if (DataFile.sumVisibleWeights(scorer, parent, 1317507454) < 476586543 * threshold) {
            return false;
        }

        if (statConditions != null) {
            for (int index = 0; index < statConditions.length; index++) {
                if (((IntMapper) scorer).mapWithShift(statConditions[index][0], (short) -15309) < statConditions[index][1]) {
                    return false;
                }
            }
        }

        if (null != childIds) {
            for (int index = 0; index < childIds.length; index++) {
                RequirementSet child = (RequirementSet) parent.get(childIds[index], (byte) 102);
                if (!child.anyVarpMet(scorer, 2129958723)) {
                    return false;
                }
            }
        }

        if (null != varbitIds) {
            for (int index = 0; index < varbitIds.length; index++) {
                int varbitValue = scorer.computeScore(((ComponentFactory4) scorer).createEntity(ScriptKeys.CAT_ZERO, varbitIds[index], (byte) -34), (byte) 76);

                if (varbitValue < varbitMinValues[index] || varbitValue > varbitMaxValues[index]) {
                    return false;
                }
            }
        }

        if (null != varpIds) {
            for (int index = 0; index < varpIds.length; index++) {
                int varpValue = scorer.computeBonus(((ComponentFactory4) scorer).getSpriteSized(varpIds[index], 838521293), -1679832868);

                if (varpValue < varpMinValues[index] || varpValue > varpMaxValues[index]) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Tests a single child by position. A null childIds or an index outside 0..length-1 returns
     * false instead of throwing, so false cannot tell a bad index apart from an unmet child.
     */
    public boolean isChildMet(ResultScorer scorer, int index) {
        if (null != childIds && index >= 0 && index < childIds.length) {
            RequirementSet child = (RequirementSet) parent.get(childIds[index], (byte) 100);
            if (!child.anyVarpMet(scorer, 2100011166)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Inclusive range test for one varbit entry; an invalid index returns false, and other
     * failures are wrapped through ModeKind.
     */
    public boolean isVarbitInRange(ResultScorer scorer, int index, byte unused) {
        try {
            if (null != this.varbitIds && index >= 0 && index < this.varbitIds.length) {
                int varbitValue = scorer.computeScore(((ComponentFactory4) scorer).createEntity(ScriptKeys.CAT_ZERO, this.varbitIds[index], (byte) 47), (byte) 32);
                if (varbitValue >= this.varbitMinValues[index] && varbitValue <= this.varbitMaxValues[index]) {
                    return true;
                }
                return false;
            }
            return false;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.w(").append(')').toString());
        }
    }

    /**
     * Inclusive range test for one varp entry, with the same bounds handling as isVarbitInRange.
     */
    public boolean isVarpInRange(ResultScorer scorer, int index, int unused) {
        try {
            if (this.varpIds != null && index >= 0 && index < this.varpIds.length) {
                int varpValue = scorer.computeBonus(((ComponentFactory4) scorer).getSpriteSized(this.varpIds[index], 787079671), -1250603128);
                if (varpValue >= this.varpMinValues[index] && varpValue <= this.varpMaxValues[index]) {
                    return true;
                }
                return false;
            }
            return false;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.r(").append(')').toString());
        }
    }

    @Override
    public void reset() {
        if (null == this.displayName) {
            this.displayName = this.name;
        }
    }

    @Override
    public void readState(BufferReader reader) {
        while (true) {
            int opcode = reader.readUnsignedByte(1811078064);
            if (0 == opcode) {
                return;
            }
            this.readOpcode(reader, opcode, (byte) 68);
        }
    }

    /**
     * Like anyVarpMet but compares against column 1. For a row [7, 10, 50] with a live value of
     * 20, this returns true while anyVarpMet, which uses column 2, does not.
     */
    public boolean anyVarpConditionMet(ResultScorer scorer) {
        int idx;
        if (this.varpConditions != null) {
            for (idx = 0; idx < this.varpConditions.length; idx++) {
                int varpValue = scorer.computeScore(((ComponentFactory4) scorer).createEntity(ScriptKeys.CAT_ZERO, this.varpConditions[idx][0], (byte) -90), (byte) 110);
                if (varpValue >= this.varpConditions[idx][1]) {
                    return true;
                }
            }
        }

        if (this.varbitConditions != null) {
            for (idx = 0; idx < this.varbitConditions.length; idx++) {
                int varbitValue = scorer.computeBonus(((ComponentFactory4) scorer).getSpriteSized(this.varbitConditions[idx][0], 2123890441), -2006575955);
                if (varbitValue >= this.varbitConditions[idx][1]) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Decodes the same opcode layout as readOpcode without exception wrapping; a change to the
     * record format has to be mirrored in all three decoders.
     */
    void readOpcodeFast(BufferReader reader, int opcode) {
        if (opcode == 1) {
            this.name = reader.readTaggedString(-1931776570);
        } else if (2 == opcode) {
            this.displayName = reader.readTaggedString(-1868841601);
        } else if (opcode == 3) {
            int count = reader.readUnsignedByte(1850821191);
            this.varpConditions = new int[count][3];

            for (int idx = 0; idx < count; idx++) {
                this.varpConditions[idx][0] = reader.readUnsignedShort((byte) 0);
                this.varpConditions[idx][1] = reader.readIntMixedB((byte) -5);
                this.varpConditions[idx][2] = reader.readIntMixedB((byte) -79);
            }
        } else if (4 == opcode) {
            int count = reader.readUnsignedByte(1144649825);
            this.varbitConditions = new int[count][3];

            for (int idx = 0; idx < count; idx++) {
                this.varbitConditions[idx][0] = reader.readUnsignedShort((byte) 0);
                this.varbitConditions[idx][1] = reader.readIntMixedB((byte) 17);
                this.varbitConditions[idx][2] = reader.readIntMixedB((byte) 47);
            }
        } else if (5 == opcode) {
            reader.readUnsignedShort((byte) 0);
        } else if (6 == opcode) {
            this.layer = reader.readUnsignedByte(1556725849) * 119955555;
        } else if (7 == opcode) {
            this.priority = reader.readUnsignedByte(436357483) * 855289733;
        } else if (opcode == 8) {
            this.hidden = true;
        } else if (9 == opcode) {
            this.score = reader.readUnsignedByte(1252024264) * 1995915219;
        } else if (opcode == 10) {
            int count = reader.readUnsignedByte(1220876480);
            this.extraIds = new int[count];

            for (int idx = 0; idx < count; idx++) {
                this.extraIds[idx] = reader.readIntMixedB((byte) 8);
            }
        } else if (12 == opcode) {
            reader.readIntMixedB((byte) 41);
        } else if (opcode == 13) {
            int count = reader.readUnsignedByte(2097648413);
            this.childIds = new int[count];

            for (int idx = 0; idx < count; idx++) {
                this.childIds[idx] = reader.readUnsignedShort((byte) 0);
            }
        } else if (14 == opcode) {
            int count = reader.readUnsignedByte(1597373422);
            this.statConditions = new int[count][2];

            for (int idx = 0; idx < count; idx++) {
                this.statConditions[idx][0] = reader.readUnsignedByte(1503446718);
                this.statConditions[idx][1] = reader.readUnsignedByte(1333239116);
            }
        } else if (opcode == 15) {
            this.threshold = reader.readUnsignedShort((byte) 0) * -1439800113;
        } else if (17 == opcode) {
            this.sortIndex = reader.readUnsignedSmartNullable(-2058427913) * -433706879;
        } else if (18 == opcode) {
            int count = reader.readUnsignedByte(976236027);
            this.varbitIds = new int[count];
            this.varbitMinValues = new int[count];
            this.varbitMaxValues = new int[count];
            this.varbitNames = new String[count];

            for (int idx = 0; idx < count; idx++) {
                this.varbitIds[idx] = reader.readIntMixedB((byte) -85);
                this.varbitMinValues[idx] = reader.readIntMixedB((byte) 20);
                this.varbitMaxValues[idx] = reader.readIntMixedB((byte) -45);
                this.varbitNames[idx] = reader.readCString(-1050718514);
            }
        } else if (19 == opcode) {
            int count = reader.readUnsignedByte(1603415750);
            this.varpIds = new int[count];
            this.varpMinValues = new int[count];
            this.varpMaxValues = new int[count];
            this.varpNames = new String[count];

            for (int idx = 0; idx < count; idx++) {
                this.varpIds[idx] = reader.readIntMixedB((byte) -33);
                this.varpMinValues[idx] = reader.readIntMixedB((byte) -51);
                this.varpMaxValues[idx] = reader.readIntMixedB((byte) -2);
                this.varpNames[idx] = reader.readCString(-1572492731);
            }
        } else if (opcode == 249) {
            int count = reader.readUnsignedByte(1362762438);
            if (this.paramValues == null) {
                int capacity = HashUtil.nextPowerOfTwo(count, -566872615);
                this.paramValues = new NodeMap(capacity);
            }

            for (int idx = 0; idx < count; idx++) {
                int isString = reader.readUnsignedByte(1632326410) == 1 ? 1 : 0;
                int hash = reader.readMediumBE((byte) -33);

                LinkNode2 node;
                if (isString != 0) {
                    node = new StringNode(reader.readCString(501182583));
                } else {
                    node = new IntNode(reader.readIntMixedB((byte) -57));
                }

                this.paramValues.putNode(node, hash);
            }
        }
    }

    /**
     * A third copy of the opcode decoder, identical in layout to readOpcodeFast.
     */
    void readOpcodeSlow(BufferReader reader, int opcode) {
        if (opcode == 1) {
            this.name = reader.readTaggedString(-601549413);
        } else if (2 == opcode) {
            this.displayName = reader.readTaggedString(-1077013580);
        } else if (opcode == 3) {
            int count = reader.readUnsignedByte(481010093);
            this.varpConditions = new int[count][3];

            for (int idx = 0; idx < count; idx++) {
                this.varpConditions[idx][0] = reader.readUnsignedShort((byte) 0);
                this.varpConditions[idx][1] = reader.readIntMixedB((byte) -37);
                this.varpConditions[idx][2] = reader.readIntMixedB((byte) -34);
            }
        } else if (4 == opcode) {
            int count = reader.readUnsignedByte(449020209);
            this.varbitConditions = new int[count][3];

            for (int idx = 0; idx < count; idx++) {
                this.varbitConditions[idx][0] = reader.readUnsignedShort((byte) 0);
                this.varbitConditions[idx][1] = reader.readIntMixedB((byte) -36);
                this.varbitConditions[idx][2] = reader.readIntMixedB((byte) -49);
            }
        } else if (5 == opcode) {
            reader.readUnsignedShort((byte) 0);
        } else if (6 == opcode) {
            this.layer = reader.readUnsignedByte(1665470175) * 119955555;
        } else if (7 == opcode) {
            this.priority = reader.readUnsignedByte(744161698) * 855289733;
        } else if (opcode == 8) {
            this.hidden = true;
        } else if (9 == opcode) {
            this.score = reader.readUnsignedByte(1291514925) * 1995915219;
        } else if (opcode == 10) {
            int count = reader.readUnsignedByte(1724408649);
            this.extraIds = new int[count];

            for (int idx = 0; idx < count; idx++) {
                this.extraIds[idx] = reader.readIntMixedB((byte) 83);
            }
        } else if (12 == opcode) {
            reader.readIntMixedB((byte) -1);
        } else if (opcode == 13) {
            int count = reader.readUnsignedByte(1472954846);
            this.childIds = new int[count];

            for (int idx = 0; idx < count; idx++) {
                this.childIds[idx] = reader.readUnsignedShort((byte) 0);
            }
        } else if (14 == opcode) {
            int count = reader.readUnsignedByte(1166825261);
            this.statConditions = new int[count][2];

            for (int idx = 0; idx < count; idx++) {
                this.statConditions[idx][0] = reader.readUnsignedByte(1389109306);
                this.statConditions[idx][1] = reader.readUnsignedByte(573887462);
            }
        } else if (opcode == 15) {
            this.threshold = reader.readUnsignedShort((byte) 0) * -1439800113;
        } else if (17 == opcode) {
            this.sortIndex = reader.readUnsignedSmartNullable(-1292371229) * -433706879;
        } else if (18 == opcode) {
            int count = reader.readUnsignedByte(1646497899);
            this.varbitIds = new int[count];
            this.varbitMinValues = new int[count];
            this.varbitMaxValues = new int[count];
            this.varbitNames = new String[count];

            for (int idx = 0; idx < count; idx++) {
                this.varbitIds[idx] = reader.readIntMixedB((byte) -56);
                this.varbitMinValues[idx] = reader.readIntMixedB((byte) 3);
                this.varbitMaxValues[idx] = reader.readIntMixedB((byte) -1);
                this.varbitNames[idx] = reader.readCString(595808634);
            }
        } else if (19 == opcode) {
            int count = reader.readUnsignedByte(1689077510);
            this.varpIds = new int[count];
            this.varpMinValues = new int[count];
            this.varpMaxValues = new int[count];
            this.varpNames = new String[count];

            for (int idx = 0; idx < count; idx++) {
                this.varpIds[idx] = reader.readIntMixedB((byte) -38);
                this.varpMinValues[idx] = reader.readIntMixedB((byte) 28);
                this.varpMaxValues[idx] = reader.readIntMixedB((byte) -70);
                this.varpNames[idx] = reader.readCString(1322923418);
            }
        } else if (opcode == 249) {
            int count = reader.readUnsignedByte(1793674516);
            if (this.paramValues == null) {
                int capacity = HashUtil.nextPowerOfTwo(count, -566872615);
                this.paramValues = new NodeMap(capacity);
            }

            for (int idx = 0; idx < count; idx++) {
                int isString = reader.readUnsignedByte(1953299421) == 1 ? 1 : 0;
                int hash = reader.readMediumBE((byte) 68);

                LinkNode2 node;
                if (isString != 0) {
                    node = new StringNode(reader.readCString(678305875));
                } else {
                    node = new IntNode(reader.readIntMixedB((byte) 42));
                }

                this.paramValues.putNode(node, hash);
            }
        }
    }

    /**
     * Only parent is taken from the arguments; the other fields start at their defaults or at the
     * sortIndex seed.
     */
    RequirementSet(int i, Slots slots) {
        try {
            this.layer = 0;
            this.priority = 0;
            this.hidden = false;
            this.sortIndex = 433706879;
            this.parent = slots;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.<init>(").append(')').toString());
        }
    }

    /**
     * The stored int is multiplied by a constant before it is returned, but the default, the
     * argument named unused, is returned unscaled. A StringNode under the key makes the cast throw
     * ClassCastException.
     */
    public int getIntParamM(int key, int unused) {
        if (null == this.paramValues) {
            return unused;
        } else {
            IntNode node = (IntNode) this.paramValues.getNodeByKey(key);
            if (node == null) {
                return unused;
            } else {
                int value = -135840671 * node.value;
                return value;
            }
        }
    }

    public int getIntParamL(int key, int unused) {
        if (null == this.paramValues) {
            return unused;
        } else {
            IntNode node = (IntNode) this.paramValues.getNodeByKey(key);
            if (node == null) {
                return unused;
            } else {
                int value = -135840671 * node.value;
                return value;
            }
        }
    }

    public int getIntParamA(int key, int unused) {
        if (null == this.paramValues) {
            return unused;
        } else {
            IntNode node = (IntNode) this.paramValues.getNodeByKey(key);
            if (node == null) {
                return unused;
            } else {
                int value = -135840671 * node.value;
                return value;
            }
        }
    }

    @Override
    public void writeState(BufferReader reader) {
        while (true) {
            int opcode = reader.readUnsignedByte(1304831949);
            if (0 == opcode) {
                return;
            }
            this.readOpcode(reader, opcode, (byte) 117);
        }
    }

    /**
     * Same lookup and scaling as getIntParamM.
     */
    public int getIntParamQ(int key, int unused) {
        if (null == this.paramValues) {
            return unused;
        } else {
            IntNode node = (IntNode) this.paramValues.getNodeByKey(key);
            if (node == null) {
                return unused;
            } else {
                int value = -135840671 * node.value;
                return value;
            }
        }
    }

    /**
     * Same string lookup as getStringParam: a missing map or key returns the supplied default.
     */
    public String getStringParamN(int key, String unused) {
        if (this.paramValues == null) {
            return unused;
        } else {
            StringNode node = (StringNode) this.paramValues.getNodeByKey(key);
            if (null == node) {
                return unused;
            } else {
                String value = (String) node.value;
                return value;
            }
        }
    }

    /**
     * Wrapped variant of isChildMet with the same bounds rules.
     */
    public boolean isChildMetAt(ResultScorer scorer, int index, int unused) {
        try {
            if (null != this.childIds && index >= 0 && index < this.childIds.length) {
                RequirementSet child = (RequirementSet) this.parent.get(this.childIds[index], (byte) 57);
                if (!child.anyVarpMet(scorer, 1232135711)) {
                    return false;
                }
                return true;
            }
            return false;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.b(").append(')').toString());
        }
    }

    /**
     * Tests one stat row by position; a null array or out-of-range index returns false, otherwise
     * the mapped value must be at least column 1.
     */
    public boolean isStatInRange(ResultScorer scorer, int index) {
        if (this.statConditions != null && index >= 0 && index < this.statConditions.length) {
            if (((IntMapper) scorer).mapWithShift(this.statConditions[index][0], (short) -18047) < this.statConditions[index][1]) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Identical to anyVarpConditionMet: both tables are compared against column 1.
     */
    public boolean anyVarbitConditionMet(ResultScorer scorer) {
        int idx;
        if (this.varpConditions != null) {
            for (idx = 0; idx < this.varpConditions.length; idx++) {
                int varpValue = scorer.computeScore(((ComponentFactory4) scorer).createEntity(ScriptKeys.CAT_ZERO, this.varpConditions[idx][0], (byte) 48), (byte) 112);
                if (varpValue >= this.varpConditions[idx][1]) {
                    return true;
                }
            }
        }

        if (this.varbitConditions != null) {
            for (idx = 0; idx < this.varbitConditions.length; idx++) {
                int varbitValue = scorer.computeBonus(((ComponentFactory4) scorer).getSpriteSized(this.varbitConditions[idx][0], 1043984273), -2095896950);
                if (varbitValue >= this.varbitConditions[idx][1]) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Identical to anyVarpMet's column-2 test, without the exception wrapping.
     */
    public boolean anyConditionMetAlt(ResultScorer scorer) {
        int idx;
        if (this.varpConditions != null) {
            for (idx = 0; idx < this.varpConditions.length; idx++) {
                int varpValue = scorer.computeScore(((ComponentFactory4) scorer).createEntity(ScriptKeys.CAT_ZERO, this.varpConditions[idx][0], (byte) -6), (byte) 9);
                if (varpValue >= this.varpConditions[idx][2]) {
                    return true;
                }
            }
        }

        if (this.varbitConditions != null) {
            for (idx = 0; idx < this.varbitConditions.length; idx++) {
                int varbitValue = scorer.computeBonus(((ComponentFactory4) scorer).getSpriteSized(this.varbitConditions[idx][0], 900712242), -1794575626);
                if (varbitValue >= this.varbitConditions[idx][2]) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Column-1 OR test like anyVarpConditionMet, with RuntimeException wrapped.
     */
    public boolean checkAnyCondition(ResultScorer scorer, int unused) {
        try {
            int idx;
            if (this.varpConditions != null) {
                for (idx = 0; idx < this.varpConditions.length; idx++) {
                    int varpValue = scorer.computeScore(((ComponentFactory4) scorer).createEntity(ScriptKeys.CAT_ZERO, this.varpConditions[idx][0], (byte) -68), (byte) 21);
                    if (varpValue >= this.varpConditions[idx][1]) {
                        return true;
                    }
                }
            }

            if (this.varbitConditions != null) {
                for (idx = 0; idx < this.varbitConditions.length; idx++) {
                    int varbitValue = scorer.computeBonus(((ComponentFactory4) scorer).getSpriteSized(this.varbitConditions[idx][0], 1883121143), -858195542);
                    if (varbitValue >= this.varbitConditions[idx][1]) {
                        return true;
                    }
                }
            }

            return false;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.z(").append(')').toString());
        }
    }

    /**
     * Wrapped variant of getStringParam; the byte argument is not read.
     */
    public String getStringParamOrDefault(int key, String unused, byte flag) {
        try {
            if (this.paramValues == null) {
                return unused;
            } else {
                StringNode node = (StringNode) this.paramValues.getNodeByKey(key);
                if (null == node) {
                    return unused;
                } else {
                    String value = (String) node.value;
                    return value;
                }
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.j(").append(')').toString());
        }
    }

    /**
     * Another copy of the full five-stage chain, returning at the first failing stage.
     */
    public boolean passesAllTests(ResultScorer scorer) {
        if (DataFile.sumVisibleWeights(scorer, parent, 1317507454) < 476586543 * threshold) {
            return false;
        }

        int idx;
        if (this.statConditions != null) {
            for (idx = 0; idx < this.statConditions.length; idx++) {
                if (((IntMapper) scorer).mapWithShift(this.statConditions[idx][0], (short) -17968) < this.statConditions[idx][1]) {
                    return false;
                }
            }
        }

        if (null != this.childIds) {
            for (idx = 0; idx < this.childIds.length; idx++) {
                RequirementSet child = (RequirementSet) parent.get(this.childIds[idx], (byte) 108);
                if (!child.anyVarpMet(scorer, 771561766)) {
                    return false;
                }
            }
        }

        if (null != this.varbitIds) {
            for (idx = 0; idx < this.varbitIds.length; idx++) {
                int varbitValue = scorer.computeScore(((ComponentFactory4) scorer).createEntity(ScriptKeys.CAT_ZERO, this.varbitIds[idx], (byte) -28), (byte) 30);
                if (varbitValue < this.varbitMinValues[idx] || varbitValue > this.varbitMaxValues[idx]) {
                    return false;
                }
            }
        }

        if (null != this.varpIds) {
            for (idx = 0; idx < this.varpIds.length; idx++) {
                int varpValue = scorer.computeBonus(((ComponentFactory4) scorer).getSpriteSized(this.varpIds[idx], 1697698239), -1338554619);
                if (varpValue < this.varpMinValues[idx] || varpValue > this.varpMaxValues[idx]) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same lookup and scaling as the other int param getters.
     */
    public int getIntParamO(int key, int unused) {
        if (null == this.paramValues) {
            return unused;
        } else {
            IntNode node = (IntNode) this.paramValues.getNodeByKey(key);
            if (node == null) {
                return unused;
            } else {
                int value = -135840671 * node.value;
                return value;
            }
        }
    }

    /**
     * Threshold-only check, identical in logic to meetsMinimum.
     */
    public boolean meetsMinimumCount(ResultScorer scorer) {
        if (DataFile.sumVisibleWeights(scorer, parent, 1317507454) < this.threshold * 476586543) {
            return false;
        }
        return true;
    }

    /**
     * Same per-index child test as isChildMet.
     */
    public boolean isChildMetIndexed(ResultScorer scorer, int index) {
        if (null != this.childIds && index >= 0 && index < this.childIds.length) {
            RequirementSet child = (RequirementSet) this.parent.get(this.childIds[index], (byte) 103);
            if (!child.anyVarpMet(scorer, -868762439)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The first int argument, named unused, is the default; the second is not read. Failures are
     * wrapped through ModeKind.
     */
    public int getIntParamWithDefault(int key, int unused, int unused2) {
        try {
            if (null == this.paramValues) {
                return unused;
            } else {
                IntNode node = (IntNode) this.paramValues.getNodeByKey(key);
                if (node == null) {
                    return unused;
                } else {
                    int value = -135840671 * node.value;
                    return value;
                }
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.s(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of isVarbitInRange.
     */
    public boolean isVarbitIndexInRange(ResultScorer scorer, int index) {
        if (null != this.varbitIds && index >= 0 && index < this.varbitIds.length) {
            int varbitValue = scorer.computeScore(((ComponentFactory4) scorer).createEntity(ScriptKeys.CAT_ZERO, this.varbitIds[index], (byte) -54), (byte) 82);
            if (varbitValue >= this.varbitMinValues[index] && varbitValue <= this.varbitMaxValues[index]) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Unwrapped copy of isVarpInRange.
     */
    public boolean isVarpIndexInRange(ResultScorer scorer, int index) {
        if (this.varpIds != null && index >= 0 && index < this.varpIds.length) {
            int varpValue = scorer.computeBonus(((ComponentFactory4) scorer).getSpriteSized(this.varpIds[index], 1304934056), -908715070);
            if (varpValue >= this.varpMinValues[index] && varpValue <= this.varpMaxValues[index]) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Wrapped copy of isStatInRange.
     */
    public boolean isStatIndexInRange(ResultScorer scorer, int index, int unused) {
        try {
            if (this.statConditions != null && index >= 0 && index < this.statConditions.length) {
                if (((IntMapper) scorer).mapWithShift(this.statConditions[index][0], (short) 9730) < this.statConditions[index][1]) {
                    return false;
                }
                return true;
            }
            return false;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.c(").append(')').toString());
        }
    }

    /**
     * Same summation as sumScores: the scaled scores of every set in slots whose anyVarpMet is
     * true.
     */
    static int totalScore(ResultScorer scorer, Slots slots) {
        int sum = 0;
        for (int idx = 0; idx < slots.size(-372236551); idx++) {
            RequirementSet req = (RequirementSet) slots.get(idx, (byte) 108);
            if (req.anyVarpMet(scorer, -1458682835)) {
                sum += 521171035 * req.score;
            }
        }

        return sum;
    }

    /**
     * A third copy of the score summation with the same rules.
     */
    static int totalScoreAlt(ResultScorer scorer, Slots slots) {
        int sum = 0;
        for (int idx = 0; idx < slots.size(-1558625660); idx++) {
            RequirementSet req = (RequirementSet) slots.get(idx, (byte) 113);
            if (req.anyVarpMet(scorer, 114261239)) {
                sum += 521171035 * req.score;
            }
        }

        return sum;
    }

    // Pushes 100 onto the script's int stack.
    static final void writeDefault(ScriptState scriptState, int flags) {
        try {
            // The size field is advanced by a constant and then scaled by another before use, and
            // 100 goes into the slot just below the resulting size.
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 100;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.xn(").append(')').toString());
        }
    }

    /**
     * Builds an ImageSurface over the given target and canvas at the requested width and height
     * and returns it as a SurfaceBase.
     */
    static SurfaceBase createPanel(PixelTarget target, Canvas canvas, int width, int height, int unused) {
        try {
            return new ImageSurface(target, canvas, width, height);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.k(").append(')').toString());
        }
    }

    // Pops a flag from the script's int stack and stores it as an option value.
    static final void resetAndReport(ScriptState scriptState, int flags) {
        try {
            // The popped value is reduced to 1 when nonzero and 0 otherwise, so any nonzero script
            // value sets the option.
            Options.current.setValue(Options.current.setting, scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259] != 0 ? 1 : 0, -584942256);
            // The option value is stored before the sprite data is preloaded and the options panel
            // is refreshed, so both of those see the new setting.
            SpriteBatchShader.preloadSpriteData((byte) 4);
            client.optionsPanel.refresh(952209980);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, new StringBuilder().append("is.arv(").append(')').toString());
        }
    }

}
