/*
 * Decodes a definition record from a Buffer as a run of opcode-tagged fields that ends at opcode
 * 0. readPayload, writeState and readState all run the same loop into decodeOpcode, which fills
 * the frame, scale, alpha, flag and parameter fields. reset or setMode then fills in defaults for
 * idleAnim and walkAnim from blendMask and sums frameDurations into totalWeight, so each sees only
 * what decoding has set before it runs. The readiness checks ask resourceCache for entries named
 * by each frameIds value or by primaryId. The static helpers at the end work on script stacks,
 * packets and client tables, not on the instance fields.
 */
package com.allabex;

/**
 * Most scalar fields are stored as the product of the decoded value and a per-field constant, and
 * every reader multiplies by a second constant before it uses or compares the value, so plain
 * assignments to them must follow the same pairing.
 */
public class SequenceDefinition implements Persistable {
    public int id;
    ResourceCache resourceCache;
    /**
     * Each entry joins two 16-bit lists from opcode 1: the first list fills the low half and the
     * second fills the high half. The readiness checks use only the high half as a label key.
     */
    public int[] frameIds;
    /**
     * Packed the same way as frameIds, but filled by opcode 12 or 112.
     */
    public int[] secondaryFrameIds;
    /**
     * Assigned only by opcode 24, and only when resourceCache is non-null. reset and setMode check
     * its flags to choose between two defaults.
     */
    public FlagPacketReader blendMask;
    /**
     * Rebuilt from frameDurations by reset and setMode; each duration is scaled before it is
     * added.
     */
    public int totalWeight = 0;
    /**
     * Read only as -643919793 * primaryId compared with -1. Opcode 25 stores a short times
     * 726566575.
     */
    public int primaryId = -726566575;
    public boolean flagOne;
    /**
     * Stays null until opcode 249 appears, and while it is null every param getter returns its
     * default.
     */
    NodeHashTable nodeTable;
    int profileId = 102049451;
    /**
     * Filled by opcode 13. A group whose size byte is 0 stays null. Its length also sets the size
     * of frameScaleX, frameScaleY and frameAlphas, so opcode 13 must come before opcodes 19, 20,
     * 119 and 120.
     */
    public int[][] frameGroups;
    /**
     * Created together with frameScaleY with 256 in every slot, then overwritten one index at a
     * time.
     */
    public int[] frameScaleX;
    public boolean flagTwo;
    public int[] frameDurations;
    public int offsetX;
    public int loopOffset = 1368904277;
    public int idleAnim;
    public int walkAnim;
    public int offsetY;
    public int maxLoops;
    public int scale;
    /**
     * Created with 255 in every slot; opcodes 19 and 119 then overwrite single entries.
     */
    public int[] frameAlphas;
    public static boolean debugEnabled = false;
    /**
     * When set, every sequence reports reaching a keyframe as a tweened one does; nothing in the
     * files sets it, so it stays false.
     */
    public static boolean forceTween;
    public int[] frameScaleY;
    public int priority = 1357300923;
    public int brightness;

    /**
     * Casts the stored node to IntNode, so a key that opcode 249 stored as text throws
     * ClassCastException here and does not return the default. A missing table or a missing key
     * gives defaultValue unchanged.
     */
    public int getIntParam(int key, int defaultValue) {
        if (null == nodeTable) {
            return defaultValue;
        }
        IntNode node = (IntNode) nodeTable.getNode(key);
        if (null == node) {
            return defaultValue;
        }
        return -135840671 * node.value;
    }

    @Override
    public void readPayload(Buffer buffer, byte unused) {
        while (true) {
            int opcode = buffer.getUByte(1308519001);
            if (opcode == 0) {
                return;
            }
            decodeOpcode(buffer, opcode, -1654108040);
        }
    }

    /**
     * Returns true with no lookups when there are no frameIds and primaryId reads -1. Example: a
     * frameIds entry of (5 << 16) + 3 asks acquireLabelEntry for key 5; the low half is never
     * used.
     */
    public boolean isReady() {
        if (null == frameIds && -1 == -643919793 * primaryId) {
            return true;
        }
        boolean ready = true;
        if (frameIds != null) {
            int[] frameIds = this.frameIds;
            // The loop does not stop at the first missing entry, so every group is checked on each
            // call. When frameIds is present, primaryId is never consulted.
            for (int i = 0; i < frameIds.length; i++) {
                int fileId = frameIds[i];
                if (null == resourceCache.acquireLabelEntry(fileId >>> 16, 969072727)) {
                    ready = false;
                }
            }
        } else if (null == resourceCache.acquireEntry(-643919793 * primaryId, -651264990)) {
            ready = false;
        }
        return ready;
    }

    @Override
    public void writeState(Buffer buffer) {
        while (true) {
            int opcode = buffer.getUByte(804487820);
            if (opcode == 0) {
                return;
            }
            decodeOpcode(buffer, opcode, -1706311193);
        }
    }

    /**
     * Runs the same checks as isReady and ignores its argument.
     */
    public boolean isReadyFor(int unused) {
        if (null == frameIds && -1 == -643919793 * primaryId) {
            return true;
        }
        boolean ready = true;
        if (frameIds != null) {
            int[] frameIds = this.frameIds;
            for (int i = 0; i < frameIds.length; i++) {
                int fileId = frameIds[i];
                if (null == resourceCache.acquireLabelEntry(fileId >>> 16, 1478337063)) {
                    ready = false;
                }
            }
        } else if (null == resourceCache.acquireEntry(-643919793 * primaryId, -817411532)) {
            ready = false;
        }
        return ready;
    }

    /**
     * Behaves the same as getIntParam; the third argument is ignored.
     */
    public int getIntParamWithExtra(int key, int defaultValue, int unused) {
        if (null == nodeTable) {
            return defaultValue;
        }
        IntNode node = (IntNode) nodeTable.getNode(key);
        if (null == node) {
            return defaultValue;
        }
        return -135840671 * node.value;
    }

    /**
     * Casts to ObjectNode and then to String, so a key stored as an int throws ClassCastException
     * here.
     */
    public String getStringParam(int key, String defaultValue, byte unused) {
        if (nodeTable == null) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) nodeTable.getNode(key);
        if (node == null) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * Reads one field's payload for an opcode that has already been consumed. Opcodes 16 and 18,
     * and any value no branch names, read nothing.
     */
    void decodeOpcode(Buffer buffer, int opcode, int unused) {
        if (1 == opcode) {
            // The count sets the length of both frameDurations and frameIds, and three lists of
            // that many shorts follow.
            int count = buffer.getShortLEF((byte) 0);
            frameDurations = new int[count];
            for (int j = 0; j < count; j++) {
                frameDurations[j] = buffer.getShortLEF((byte) 0);
            }
            frameIds = new int[count];
            for (int j = 0; j < count; j++) {
                frameIds[j] = buffer.getShortLEF((byte) 0);
            }
            // the second list is packed into the upper 16 bits
            for (int j = 0; j < count; j++) {
                // Example: a first-list value of 5 and a second-list value of 2 give (2 << 16) + 5
                // = 131077.
                frameIds[j] = (buffer.getShortLEF((byte) 0) << 16) + frameIds[j];
            }
        } else if (opcode == 2) {
            loopOffset = buffer.getShortLEF((byte) 0) * -1368904277;
        } else if (5 == opcode) {
            // priority comes from an unsigned byte, while loopOffset, scale and offsetX come from
            // shorts.
            priority = buffer.getUByte(880874339) * 1989447103;
        } else if (opcode == 6) {
            scale = buffer.getShortLEF((byte) 0) * -678044463;
        } else if (7 == opcode) {
            offsetX = buffer.getShortLEF((byte) 0) * 1101099601;
        } else if (8 == opcode) {
            maxLoops = buffer.getUByte(707046157) * 637848941;
        } else if (opcode == 9) {
            idleAnim = buffer.getUByte(1812093756) * 1632012579;
        } else if (opcode == 10) {
            walkAnim = buffer.getUByte(1894902783) * 1855933481;
        } else if (11 == opcode) {
            offsetY = buffer.getUByte(1884825993) * -734046919;
        } else if (opcode != 12 && opcode != 112) {
            if (opcode == 13) {
                int count = buffer.getShortLEF((byte) 0);
                frameGroups = new int[count][];
                for (int j = 0; j < count; j++) {
                    // The first value of a group is a 24-bit medium and the rest are shorts, so a
                    // group of size 3 reads one medium and two shorts.
                    int groupSize = buffer.getUByte(553404127);
                    if (groupSize > 0) {
                        frameGroups[j] = new int[groupSize];
                        frameGroups[j][0] = buffer.getMedium((byte) 38);
                        for (int k = 1; k < groupSize; k++) {
                            frameGroups[j][k] = buffer.getShortLEF((byte) 0);
                        }
                    }
                }
            } else if (14 == opcode) {
                flagOne = true;
            } else if (15 == opcode) {
                flagTwo = true;
            } else if (opcode != 16 && 18 != opcode) {
                if (19 != opcode && opcode != 119) {
                    if (opcode != 20 && opcode != 120) {
                        if (opcode == 22) {
                            brightness = buffer.getUByte(685321920) * -528757895;
                        } else if (opcode == 23) {
                            // Reads a short and discards it so that the following opcode lines up.
                            buffer.getShortLEF((byte) 0);
                        } else if (24 == opcode) {
                            profileId = buffer.getShortLEF((byte) 0) * -102049451;
                            // Without a resource cache, blendMask stays null. postDecode then
                            // falls back to the zero defaults for idleAnim and walkAnim.
                            if (null != resourceCache) {
                                blendMask = (FlagPacketReader) resourceCache.factory.getEntry(
                                        profileId * 286153725, (byte) 42);
                            }
                        } else if (opcode == 25) {
                            primaryId = buffer.getShortLEF((byte) 0) * 726566575;
                        } else if (opcode == 249) {
                            // The table is created only on the first opcode 249, sized from that
                            // record's count. Later 249 records add to the same table.
                            int count = buffer.getUByte(579638862);
                            if (nodeTable == null) {
                                int capacity = SlotChecker.nextPowerOfTwo(count, -566872615);
                                nodeTable = new NodeHashTable(capacity);
                            }
                            // each param is a string when flagged 1, otherwise an int
                            for (int j = 0; j < count; j++) {
                                // Any flag byte other than 1 means an int value.
                                int isText = buffer.getUByte(1794711039) == 1 ? 1 : 0;
                                int key = buffer.getMedium((byte) 77);
                                ManagedNode node;
                                if (isText != 0) {
                                    node = new ObjectNode(buffer.getString(1299769954));
                                } else {
                                    node = new IntNode(buffer.getIntReversed((byte) 0));
                                }
                                nodeTable.insert(node, key);
                            }
                        }
                    } else {
                        // Both arrays are replaced when either is null, and their size is taken
                        // from frameGroups.length.
                        if (null == frameScaleX || null == frameScaleY) {
                            frameScaleX = new int[frameGroups.length];
                            frameScaleY = new int[frameGroups.length];
                            for (int j = 0; j < frameGroups.length; j++) {
                                frameScaleX[j] = 256;
                                frameScaleY[j] = 256;
                            }
                        }
                        int index;
                        // Opcode 20 reads a byte index and opcode 120 reads a short index. An
                        // index outside frameGroups.length throws ArrayIndexOutOfBoundsException.
                        if (opcode == 20) {
                            index = buffer.getUByte(2000148062);
                        } else {
                            index = buffer.getShortLEF((byte) 0);
                        }
                        frameScaleX[index] = buffer.getShortLEF((byte) 0);
                        frameScaleY[index] = buffer.getShortLEF((byte) 0);
                    }
                } else {
                    // Opcode 19 reads a byte index and 119 a short index; the alpha is one
                    // unsigned byte.
                    if (null == frameAlphas) {
                        frameAlphas = new int[frameGroups.length];
                        for (int j = 0; j < frameGroups.length; j++) {
                            frameAlphas[j] = 255;
                        }
                    }
                    int index;
                    if (19 == opcode) {
                        index = buffer.getUByte(1229385140);
                    } else {
                        index = buffer.getShortLEF((byte) 0);
                    }
                    frameAlphas[index] = buffer.getUByte(1961680454);
                }
            }
        } else {
            int count;
            if (12 == opcode) {
                // Opcode 12 reads a byte count and 112 reads a short count; both then read two
                // lists packed as in opcode 1.
                count = buffer.getUByte(474396710);
            } else {
                count = buffer.getShortLEF((byte) 0);
            }
            secondaryFrameIds = new int[count];
            for (int j = 0; j < count; j++) {
                secondaryFrameIds[j] = buffer.getShortLEF((byte) 0);
            }
            for (int j = 0; j < count; j++) {
                secondaryFrameIds[j] = (buffer.getShortLEF((byte) 0) << 16) + secondaryFrameIds[j];
            }
        }
    }

    @Override
    public void reset() {
        // Runs only when idleAnim still reads -1, so a value set by opcode 9 is kept. The non-zero
        // default is chosen only when blendMask and its flags are both present.
        if (-1949831541 * idleAnim == -1) {
            if (null != blendMask && null != blendMask.flags) {
                idleAnim = -1030942138;
            } else {
                idleAnim = 0;
            }
        }
        if (-1 == -166260711 * walkAnim) {
            if (null != blendMask && null != blendMask.flags) {
                walkAnim = -583100334;
            } else {
                walkAnim = 0;
            }
        }
        if (null != frameDurations) {
            // Zeroing first keeps repeated calls from adding up. When frameDurations is null, the
            // old total stays. The sum uses int arithmetic and wraps on overflow.
            totalWeight = 0;
            for (int i = 0; i < frameDurations.length; i++) {
                totalWeight += 1122790291 * frameDurations[i];
            }
        }
    }

    @Override
    public void readState(Buffer buffer) {
        while (true) {
            int opcode = buffer.getUByte(1059415922);
            if (opcode == 0) {
                return;
            }
            decodeOpcode(buffer, opcode, -267870947);
        }
    }

    /**
     * The field initialisers run first, then this body replaces the scalar defaults with scaled
     * values. resourceCache may be null for opcode 24, but the readiness checks dereference it
     * once frameIds or primaryId is set.
     */
    SequenceDefinition(int id, ResourceCache resourceCache) {
        scale = 678044463;
        offsetX = -1101099601;
        maxLoops = -1277464281;
        idleAnim = -1632012579;
        walkAnim = -1855933481;
        offsetY = -1468093838;
        flagOne = false;
        flagTwo = false;
        brightness = 528757895;
        this.id = 1129524919 * id;
        this.resourceCache = resourceCache;
    }

    /**
     * Decodes exactly as decodeOpcode does; only the constant arguments passed to the Buffer
     * readers differ.
     */
    void decodeOpcodeAlt(Buffer buffer, int opcode) {
        if (1 == opcode) {
            int count = buffer.getShortLEF((byte) 0);
            frameDurations = new int[count];
            for (int j = 0; j < count; j++) {
                frameDurations[j] = buffer.getShortLEF((byte) 0);
            }
            frameIds = new int[count];
            for (int j = 0; j < count; j++) {
                frameIds[j] = buffer.getShortLEF((byte) 0);
            }
            for (int j = 0; j < count; j++) {
                frameIds[j] = (buffer.getShortLEF((byte) 0) << 16) + frameIds[j];
            }
        } else if (opcode == 2) {
            loopOffset = buffer.getShortLEF((byte) 0) * -1368904277;
        } else if (5 == opcode) {
            priority = buffer.getUByte(1156938891) * 1989447103;
        } else if (opcode == 6) {
            scale = buffer.getShortLEF((byte) 0) * -678044463;
        } else if (7 == opcode) {
            offsetX = buffer.getShortLEF((byte) 0) * 1101099601;
        } else if (8 == opcode) {
            maxLoops = buffer.getUByte(1841680333) * 637848941;
        } else if (opcode == 9) {
            idleAnim = buffer.getUByte(565687155) * 1632012579;
        } else if (opcode == 10) {
            walkAnim = buffer.getUByte(1833623811) * 1855933481;
        } else if (11 == opcode) {
            offsetY = buffer.getUByte(960780923) * -734046919;
        } else if (opcode != 12 && opcode != 112) {
            if (opcode == 13) {
                int count = buffer.getShortLEF((byte) 0);
                frameGroups = new int[count][];
                for (int j = 0; j < count; j++) {
                    int groupSize = buffer.getUByte(807536372);
                    if (groupSize > 0) {
                        frameGroups[j] = new int[groupSize];
                        frameGroups[j][0] = buffer.getMedium((byte) -21);
                        for (int k = 1; k < groupSize; k++) {
                            frameGroups[j][k] = buffer.getShortLEF((byte) 0);
                        }
                    }
                }
            } else if (14 == opcode) {
                flagOne = true;
            } else if (15 == opcode) {
                flagTwo = true;
            } else if (opcode != 16 && 18 != opcode) {
                if (19 != opcode && opcode != 119) {
                    if (opcode != 20 && opcode != 120) {
                        if (opcode == 22) {
                            brightness = buffer.getUByte(498153488) * -528757895;
                        } else if (opcode == 23) {
                            buffer.getShortLEF((byte) 0);
                        } else if (24 == opcode) {
                            profileId = buffer.getShortLEF((byte) 0) * -102049451;
                            if (null != resourceCache) {
                                blendMask = (FlagPacketReader) resourceCache.factory.getEntry(
                                        profileId * 286153725, (byte) 34);
                            }
                        } else if (opcode == 25) {
                            primaryId = buffer.getShortLEF((byte) 0) * 726566575;
                        } else if (opcode == 249) {
                            int count = buffer.getUByte(549397733);
                            if (nodeTable == null) {
                                int capacity = SlotChecker.nextPowerOfTwo(count, -566872615);
                                nodeTable = new NodeHashTable(capacity);
                            }
                            for (int j = 0; j < count; j++) {
                                int isText = buffer.getUByte(1670240184) == 1 ? 1 : 0;
                                int key = buffer.getMedium((byte) 77);
                                ManagedNode node;
                                if (isText != 0) {
                                    node = new ObjectNode(buffer.getString(1076891590));
                                } else {
                                    node = new IntNode(buffer.getIntReversed((byte) 66));
                                }
                                nodeTable.insert(node, key);
                            }
                        }
                    } else {
                        if (null == frameScaleX || null == frameScaleY) {
                            frameScaleX = new int[frameGroups.length];
                            frameScaleY = new int[frameGroups.length];
                            for (int j = 0; j < frameGroups.length; j++) {
                                frameScaleX[j] = 256;
                                frameScaleY[j] = 256;
                            }
                        }
                        int index;
                        if (opcode == 20) {
                            index = buffer.getUByte(1093134206);
                        } else {
                            index = buffer.getShortLEF((byte) 0);
                        }
                        frameScaleX[index] = buffer.getShortLEF((byte) 0);
                        frameScaleY[index] = buffer.getShortLEF((byte) 0);
                    }
                } else {
                    if (null == frameAlphas) {
                        frameAlphas = new int[frameGroups.length];
                        for (int j = 0; j < frameGroups.length; j++) {
                            frameAlphas[j] = 255;
                        }
                    }
                    int index;
                    if (19 == opcode) {
                        index = buffer.getUByte(1524763271);
                    } else {
                        index = buffer.getShortLEF((byte) 0);
                    }
                    frameAlphas[index] = buffer.getUByte(727780489);
                }
            }
        } else {
            int count;
            if (12 == opcode) {
                count = buffer.getUByte(604865888);
            } else {
                count = buffer.getShortLEF((byte) 0);
            }
            secondaryFrameIds = new int[count];
            for (int j = 0; j < count; j++) {
                secondaryFrameIds[j] = buffer.getShortLEF((byte) 0);
            }
            for (int j = 0; j < count; j++) {
                secondaryFrameIds[j] = (buffer.getShortLEF((byte) 0) << 16) + secondaryFrameIds[j];
            }
        }
    }

    /**
     * Runs the same readiness checks as isReady.
     */
    public boolean isModelReady() {
        if (null == frameIds && -1 == -643919793 * primaryId) {
            return true;
        }
        boolean ready = true;
        if (frameIds != null) {
            int[] frameIds = this.frameIds;
            for (int i = 0; i < frameIds.length; i++) {
                int fileId = frameIds[i];
                if (null == resourceCache.acquireLabelEntry(fileId >>> 16, 1899362794)) {
                    ready = false;
                }
            }
        } else if (null == resourceCache.acquireEntry(-643919793 * primaryId, 958922308)) {
            ready = false;
        }
        return ready;
    }

    /**
     * Runs the same readiness checks as isReady.
     */
    public boolean isLoaded() {
        if (null == frameIds && -1 == -643919793 * primaryId) {
            return true;
        }
        boolean ready = true;
        if (frameIds != null) {
            int[] frameIds = this.frameIds;
            for (int i = 0; i < frameIds.length; i++) {
                int fileId = frameIds[i];
                if (null == resourceCache.acquireLabelEntry(fileId >>> 16, 1249296240)) {
                    ready = false;
                }
            }
        } else if (null == resourceCache.acquireEntry(-643919793 * primaryId, 1073632285)) {
            ready = false;
        }
        return ready;
    }

    /**
     * True once primaryId reads other than -1. When frameIds is null, this is the case in which
     * the readiness checks fall through to acquireEntry.
     */
    public boolean isSkeletal(int unused) {
        return -1 != -643919793 * primaryId;
    }

    /**
     * Same lookup as getIntParam.
     */
    public int getIntParamAlt(int key, int defaultValue) {
        if (null == nodeTable) {
            return defaultValue;
        }
        IntNode node = (IntNode) nodeTable.getNode(key);
        if (null == node) {
            return defaultValue;
        }
        return -135840671 * node.value;
    }

    public boolean hasPrimary() {
        return -1 != -643919793 * primaryId;
    }

    /**
     * Same lookup and casts as getStringParam.
     */
    public String getStringParamAlt(int key, String defaultValue) {
        if (nodeTable == null) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) nodeTable.getNode(key);
        if (node == null) {
            return defaultValue;
        }
        return (String) node.value;
    }

    public boolean hasPrimaryFlag() {
        return -1 != -643919793 * primaryId;
    }

    @Override
    public void setMode(int unused) {
        if (-1949831541 * idleAnim == -1) {
            if (null != blendMask && null != blendMask.flags) {
                idleAnim = -1030942138;
            } else {
                idleAnim = 0;
            }
        }
        if (-1 == -166260711 * walkAnim) {
            if (null != blendMask && null != blendMask.flags) {
                walkAnim = -583100334;
            } else {
                walkAnim = 0;
            }
        }
        if (null != frameDurations) {
            totalWeight = 0;
            for (int i = 0; i < frameDurations.length; i++) {
                totalWeight += 1122790291 * frameDurations[i];
            }
        }
    }

    public boolean isPrimarySet() {
        return -1 != -643919793 * primaryId;
    }

    public boolean hasPrimaryValue() {
        return -1 != -643919793 * primaryId;
    }

    /**
     * Lowers intStackSize, then compares the entry at the new top index with the one just above
     * it. When they differ, it adds the scaled operand at the current programCounter to
     * programCounter, a relative jump; when they are equal, execution falls through.
     */
    static final void execIfNotEqual(ScriptState scriptState, int unused) {
        scriptState.intStackSize -= -1148573574;
        if (scriptState.intStack[-177921259 * scriptState.intStackSize + 1] != scriptState.intStack[scriptState.intStackSize * -177921259]) {
            scriptState.programCounter += scriptState.intOperands[scriptState.programCounter * 54201311] * -1906806753;
        }
    }

    static final void execShowMessage(ScriptState scriptState, byte unused) {
        // The int at the new top index is the profile argument. The string comes from objectStack
        // after objectStackSize is lowered, and the boolean is true only when the int just above
        // equals 1.
        scriptState.intStackSize -= -1148573574;
        ActionTask.setCurrentProfile(scriptState.intStack[scriptState.intStackSize * -177921259],
                (String) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163],
                scriptState.intStack[-177921259 * scriptState.intStackSize + 1] == 1,
                16711935);
    }

    /**
     * Writes one int per ClientState in the order getClientStates returns them, skipping
     * excludedState. The value is 0 when PackedTile.cache has no GameClock for that state,
     * otherwise the clock's getRevisionAlt, so a reader must expect the same order and count.
     */
    static void writeSettings(CipheredPacket buffer, int unused) {
        ClientState[] states = SceneSequence.getClientStates((short) 255);
        for (int i = 0; i < states.length; i++) {
            ClientState state = states[i];
            if (ClientState.excludedState != state) {
                GameClock clock = (GameClock) PackedTile.cache.get(state);
                if (null == clock) {
                    buffer.putInt(0, 2084397112);
                } else {
                    buffer.putInt(clock.getRevisionAlt(2102469292), 2103509317);
                }
            }
        }
    }

    static final void refreshPlayers(int unused) {
        // Walks the first localCount entries of playerIndices, skips any index with no node in
        // playerNodes, and passes each found NpcNode to updateNpcPosition with false.
        for (int i = 0; i < -1045952057 * client.localCount; i++) {
            int index = client.playerIndices[i];
            ObjectNode node = (ObjectNode) client.playerNodes.getNode(index);
            if (node != null) {
                ParticleDefinition.updateNpcPosition((NpcNode) node.value, false,
                        (byte) 4);
            }
        }
    }

    /**
     * Returns -1 both when no cached entry exists and when index is outside slotIds. Example: with
     * slotIds of length 3, index 3 or -1 gives -1, and index 2 gives the last slot. A slot that
     * holds -1 looks the same as a miss.
     */
    public static int getArrayValue(int entryId, int index, boolean cached, int unused) {
        SlotContainer entry = SceneHelper.lookupCachedEntry(entryId, cached, (byte) 69);
        if (entry == null) {
            return -1;
        }
        if (index >= 0 && index < entry.slotIds.length) {
            return entry.slotIds[index];
        }
        return -1;
    }

    /**
     * Ignores scriptState and only schedules OP_THREE through invokeLater.
     */
    static final void execClearState(ScriptState scriptState, int unused) {
        ScriptOpcode.OP_THREE.invokeLater(-1901282072);
    }
}
