/*
 * Decodes a definition from an opcode stream and turns it into renderable model data. A read loop
 * pulls unsigned-byte opcodes until it meets a zero and hands each to an opcode decoder, which
 * fills face id lists, recolor and retexture pairs, two bit-mask slot tables and up to five slot
 * ids. Readiness checks ask the shared params object whether each referenced file is loaded, and
 * the build methods load those files under a lock on params, shift older-version models, merge
 * several into one and apply the recolor and retexture pairs. Static script handlers in the class
 * pop and push a script stack, and one more updates camera statics.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class ModelDefinition2 implements Persistable {

    /**
     * Ids of the files that the face-based build methods load and merge; null until opcode 2 is
     * read, and the readiness checks treat null as nothing to wait for.
     */
    int[] faceIds;
    /**
     * Parallel to recolorTo: both arrays are allocated together with the same length by opcode 40,
     * so index n pairs a source value with its replacement.
     */
    short[] recolorFrom;
    short[] recolorTo;
    /**
     * Parallel to textureTo, filled by opcode 41 in the same pairwise way as the recolor arrays.
     */
    short[] textureFrom;
    short[] textureTo;
    /**
     * Maps each bit position of the opcode 44 mask to a compact slot number, or to -1 where that
     * bit is clear.
     */
    byte[] labelSlots;
    byte[] labelSlotsAlt;
    /**
     * Five ids where -1 marks an empty slot; the constructor sets every entry to -1 and opcodes
     * from 60 upward overwrite single entries.
     */
    int[] slotIds;
    /**
     * Besides supplying the files, this object is the lock that every loading and readiness loop
     * in the class synchronizes on.
     */
    final SpawnParams params;

    public static final int[] partsMain = new int[] { 0, 1, 2, 3, 4, 5, 6, 14 };

    public static final int[] partsExtra = new int[] { 7, 8, 9, 10, 11, 12, 13, 15 };

    /**
     * Decodes one opcode's payload just like readOpcode but without wrapping runtime exceptions;
     * the caller must already have consumed the opcode byte.
     */
    void readOpcodeA(BufferReader buffer, int i) {
        if (i == 1) {
            // The byte is read only to advance the stream; its value is discarded.
            buffer.readUnsignedByte(1969996220);
        } else if (2 == i) {
            // The count is one unsigned byte, so at most 255 ids follow, each read as a nullable
            // smart value.
            int size = buffer.readUnsignedByte(1282035547);
            faceIds = new int[size];
            for (int n = 0; n < size; ++n)
                faceIds[n] = buffer.readUnsignedSmartNullable(-543319323);
        } else if (i != 3) {
            // Opcode 3 is excluded by the enclosing test, so it reads nothing and leaves every
            // field as it was.
            if (i == 40) {
                int size = buffer.readUnsignedByte(1360997007);
                recolorFrom = new short[size];
                recolorTo = new short[size];
                for (int n = 0; n < size; ++n) {
                    // Both values are read unsigned and then narrowed to short, so anything above
                    // 32767 is stored as a negative number.
                    recolorFrom[n] = (short) buffer.readUnsignedShort((byte)0);
                    recolorTo[n] = (short) buffer.readUnsignedShort((byte)0);
                }
            } else if (41 == i) {
                int size = buffer.readUnsignedByte(1525703817);
                textureFrom = new short[size];
                textureTo = new short[size];
                for (int n = 0; n < size; ++n) {
                    textureFrom[n] = (short) buffer.readUnsignedShort((byte)0);
                    textureTo[n] = (short) buffer.readUnsignedShort((byte)0);
                }
            } else if (i == 44) {
                // The mask decides both the table length and its contents; for example mask 11
                // (binary 1011) gives length 4 and the table [0, 1, -1, 2].
                int mask = buffer.readUnsignedShort((byte)0);
                int count = 0;
                // Counts shifts until the mask is empty, which is the index of the highest set bit
                // plus one; a mask of 0 yields an empty table.
                for (int temp = mask; temp > 0; temp >>= 1)
                    count++;
                labelSlots = new byte[count];
                byte slot = 0;
                // Set bits receive consecutive slot numbers from 0 in bit order, so the nth set
                // bit maps to slot n-1.
                for (int bit = 0; bit < count; ++bit)
                    if ((mask & 1 << bit) > 0) {
                        labelSlots[bit] = slot;
                        slot++;
                    } else
                        labelSlots[bit] = -1;
            } else if (i == 45) {
                int mask = buffer.readUnsignedShort((byte)0);
                int count = 0;
                for (int temp = mask; temp > 0; temp >>= 1)
                    count++;
                labelSlotsAlt = new byte[count];
                byte slot = 0;
                for (int bit = 0; bit < count; ++bit)
                    if ((mask & 1 << bit) > 0) {
                        labelSlotsAlt[bit] = slot;
                        slot++;
                    } else
                        labelSlotsAlt[bit] = -1;
            } else if (i >= 60 && i < 70) {
                // The opcode minus 60 picks the slot index, so opcode 60 writes slot 0 and opcode
                // 64 writes slot 4.
                slotIds[i - 60] = buffer.readUnsignedSmartNullable(-922770835);
            }
        }
    }

    /**
     * The decoder the three read loops call for each nonzero opcode; the byte argument is never
     * read, and any runtime failure is rethrown through wrapException tagged with a fixed label.
     */
    void readOpcode(BufferReader buffer, int i, byte b) {
        try {
            if (i == 1) {
                buffer.readUnsignedByte(1826820773);
            } else if (2 == i) {
                int size = buffer.readUnsignedByte(680697941);
                faceIds = new int[size];
                for (int n = 0; n < size; ++n)
                    faceIds[n] = buffer.readUnsignedSmartNullable(415536852);
            } else if (i != 3) {
                if (i == 40) {
                    int size = buffer.readUnsignedByte(2107648744);
                    recolorFrom = new short[size];
                    recolorTo = new short[size];
                    for (int n = 0; n < size; ++n) {
                        recolorFrom[n] = (short) buffer.readUnsignedShort((byte)0);
                        recolorTo[n] = (short) buffer.readUnsignedShort((byte)0);
                    }
                } else if (41 == i) {
                    int size = buffer.readUnsignedByte(769106072);
                    textureFrom = new short[size];
                    textureTo = new short[size];
                    for (int n = 0; n < size; ++n) {
                        textureFrom[n] = (short) buffer.readUnsignedShort((byte)0);
                        textureTo[n] = (short) buffer.readUnsignedShort((byte)0);
                    }
                } else if (i == 44) {
                    int mask = buffer.readUnsignedShort((byte)0);
                    int count = 0;
                    for (int temp = mask; temp > 0; temp >>= 1)
                        count++;
                    labelSlots = new byte[count];
                    byte slot = 0;
                    for (int bit = 0; bit < count; ++bit)
                        if ((mask & 1 << bit) > 0) {
                            labelSlots[bit] = slot;
                            slot++;
                        } else
                            labelSlots[bit] = -1;
                } else if (i == 45) {
                    int mask = buffer.readUnsignedShort((byte)0);
                    int count = 0;
                    for (int temp = mask; temp > 0; temp >>= 1)
                        count++;
                    labelSlotsAlt = new byte[count];
                    byte slot = 0;
                    for (int bit = 0; bit < count; ++bit)
                        if ((mask & 1 << bit) > 0) {
                            labelSlotsAlt[bit] = slot;
                            slot++;
                        } else
                            labelSlotsAlt[bit] = -1;
                } else if (i >= 60 && i < 70) {
                    slotIds[i - 60] = buffer.readUnsignedSmartNullable(-601162599);
                }
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "je.g(" + ')');
        }
    }

    /**
     * Returns true when no face ids were decoded; otherwise it asks params about every id and
     * returns false if any file is not yet loaded, without stopping at the first miss.
     */
    public boolean areModelsLoaded() {
        if (null == faceIds) {
            return true;
        }
        boolean loaded = true;
        synchronized (params) {
            for (int i = 0; i < faceIds.length; ++i) {
                if (!params.isFileLoaded(faceIds[i], 0, -1582562830)) {
                    loaded = false;
                }
            }
            return loaded;
        }
    }

    @Override
    public void setMode(int mode) {
        try {
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "je.i(" + ')');
        }
    }

    /**
     * Loads every face id's model, shifts the older ones, merges them unless there is exactly one,
     * then applies the recolor and retexture pairs in place; returns null when no face ids were
     * decoded.
     */
    public ModelData buildModel(byte ignored) {
        try {
            if (null == this.faceIds) {
                return null;
            } else {
                ModelData[] models = new ModelData[this.faceIds.length];
                int index;
                // Only the loads hold the params lock; index is reset to 0 inside the block so the
                // version pass below starts again from the first model after the lock is released.
                synchronized (params) {
                    for (index = 0; index < this.faceIds.length; ++index) {
                        models[index] = ModelData.loadModel(params, this.faceIds[index], 0);
                    }
                    index = 0;
                }
                for (; index < this.faceIds.length; ++index) {
                    // Models whose version is below 13 get shiftLeft(2) before merging, so merged
                    // parts share the scale of newer models.
                    if (models[index].modelVersion < 13) {
                        models[index].shiftLeft(2);
                    }
                }
                ModelData model;
                // A single model is used directly rather than wrapped in a merged copy, so the
                // recolors below change that loaded instance itself.
                if (1 == models.length) {
                    model = models[0];
                } else {
                    model = new ModelData(models, models.length);
                }
                if (model == null) {
                    return null;
                } else {
                    // Pairs are applied in array order, so if one pair's target is a later pair's
                    // source, that later pair also rewrites the color the first pair introduced.
                    if (this.recolorFrom != null) {
                        for (int i = 0; i < this.recolorFrom.length; ++i) {
                            model.replaceColorAlt(this.recolorFrom[i], this.recolorTo[i]);
                        }
                    }
                    if (null != this.textureFrom) {
                        for (int i = 0; i < this.textureFrom.length; ++i) {
                            model.replaceLabelAt(this.textureFrom[i], this.textureTo[i]);
                        }
                    }
                    return model;
                }
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "je.j(" + ')');
        }
    }

    /**
     * Same readiness test as the face check but over the five slot ids, where entries equal to -1
     * are skipped rather than queried.
     */
    public boolean isSlotsLoaded(byte ignored) {
        try {
            boolean loaded = true;
            synchronized (params) {
                for (int i = 0; i < 5; ++i) {
                    if (-1 != this.slotIds[i] && !params.isFileLoaded(this.slotIds[i], 0, 1703545164)) {
                        loaded = false;
                    }
                }
                return loaded;
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "je.z(" + ')');
        }
    }

    /**
     * Builds a merged model from the non-empty slots: loaded models are packed at the front of a
     * five-entry array and count records how many were filled.
     */
    public ModelData buildSlotModel(byte ignored) {
        try {
            ModelData[] models = new ModelData[5];
            int count = 0;
            int index;
            synchronized (params) {
                for (index = 0; index < 5; ++index) {
                    if (-1 != slotIds[index]) {
                        // count advances only for slots that are not -1; with slots {-1, 7, -1, 9,
                        // -1} the array becomes [model7, model9, null, null, null] and count is 2.
                        models[count++] = ModelData.loadModel(params, slotIds[index], 0);
                    }
                }
                index = 0;
            }
            // The scan covers all five entries, so the null test is what skips the unfilled tail
            // left by the packing above.
            for (; index < 5; ++index) {
                if (null != models[index] && models[index].modelVersion < 13) {
                    models[index].shiftLeft(2);
                }
            }
            // Only the first count entries are meant to be merged; with every slot at -1 this
            // still builds a model from zero parts instead of returning null.
            ModelData model = new ModelData(models, count);
            if (null != this.recolorFrom) {
                for (index = 0; index < this.recolorFrom.length; ++index) {
                    model.replaceColorAlt(this.recolorFrom[index], this.recolorTo[index]);
                }
            }
            if (null != this.textureFrom) {
                for (index = 0; index < this.textureFrom.length; ++index) {
                    model.replaceLabelAt(this.textureFrom[index], this.textureTo[index]);
                }
            }
            return model;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "je.t(" + ')');
        }
    }

    /**
     * Same steps as buildModel, without the exception wrapping or the unused byte argument.
     */
    public ModelData buildModelFromIds() {
        if (null == this.faceIds) {
            return null;
        } else {
            ModelData[] models = new ModelData[this.faceIds.length];
            int index;
            synchronized (params) {
                for (index = 0; index < this.faceIds.length; ++index) {
                    models[index] = ModelData.loadModel(params, this.faceIds[index], 0);
                }
                index = 0;
            }
            for (; index < this.faceIds.length; ++index) {
                if (models[index].modelVersion < 13) {
                    models[index].shiftLeft(2);
                }
            }
            ModelData model;
            if (1 == models.length) {
                model = models[0];
            } else {
                model = new ModelData(models, models.length);
            }
            if (model == null) {
                return null;
            } else {
                if (this.recolorFrom != null) {
                    for (int i = 0; i < this.recolorFrom.length; ++i) {
                        model.replaceColorAlt(this.recolorFrom[i], this.recolorTo[i]);
                    }
                }
                if (null != this.textureFrom) {
                    for (int i = 0; i < this.textureFrom.length; ++i) {
                        model.replaceLabelAt(this.textureFrom[i], this.textureTo[i]);
                    }
                }
                return model;
            }
        }
    }

    @Override
    public void reset() {
    }

    /**
     * Same steps as buildSlotModel, without the exception wrapping.
     */
    public ModelData buildSlotModelDefault() {
        ModelData[] models = new ModelData[5];
        int count = 0;
        int index;
        synchronized (this.params) {
            for (index = 0; index < 5; ++index) {
                if (-1 != this.slotIds[index]) {
                    models[count++] = ModelData.loadModel(this.params, this.slotIds[index], 0);
                }
            }
            index = 0;
        }
        for (; index < 5; ++index) {
            if (null != models[index] && models[index].modelVersion < 13) {
                models[index].shiftLeft(2);
            }
        }
        ModelData model = new ModelData(models, count);
        if (null != this.recolorFrom) {
            for (index = 0; index < this.recolorFrom.length; ++index) {
                model.replaceColorAlt(this.recolorFrom[index], this.recolorTo[index]);
            }
        }
        if (null != this.textureFrom) {
            for (index = 0; index < this.textureFrom.length; ++index) {
                model.replaceLabelAt(this.textureFrom[index], this.textureTo[index]);
            }
        }
        return model;
    }

    /**
     * Another copy of the slot build; its result matches buildSlotModelDefault for the same state.
     */
    public ModelData buildSlotModelOnly() {
        ModelData[] models = new ModelData[5];
        int count = 0;
        int index;
        synchronized (this.params) {
            for (index = 0; index < 5; ++index) {
                if (-1 != this.slotIds[index]) {
                    models[count++] = ModelData.loadModel(this.params, this.slotIds[index], 0);
                }
            }
            index = 0;
        }
        for (; index < 5; ++index) {
            if (null != models[index] && models[index].modelVersion < 13) {
                models[index].shiftLeft(2);
            }
        }
        ModelData model = new ModelData(models, count);
        if (null != this.recolorFrom) {
            for (index = 0; index < this.recolorFrom.length; ++index) {
                model.replaceColorAlt(this.recolorFrom[index], this.recolorTo[index]);
            }
        }
        if (null != this.textureFrom) {
            for (index = 0; index < this.textureFrom.length; ++index) {
                model.replaceLabelAt(this.textureFrom[index], this.textureTo[index]);
            }
        }
        return model;
    }

    /**
     * Despite its name this reads: it decodes opcodes from the buffer until a zero opcode, filling
     * fields rather than writing anything out.
     */
    @Override
    public void writeState(BufferReader buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(1657516418);
            if (opcode == 0) {
                return;
            }
            // The trailing byte passed to readOpcode is not read by it, so every read loop decodes
            // identically.
            this.readOpcode(buffer, opcode, (byte) -1);
        }
    }

    /**
     * Another copy of the opcode decoder; the constants passed to the buffer reads differ, and the
     * shown code gives them no other effect.
     */
    void readOpcodeB(BufferReader buffer, int i) {
        if (i == 1) {
            buffer.readUnsignedByte(924769423);
        } else if (2 == i) {
            int size = buffer.readUnsignedByte(718607246);
            faceIds = new int[size];
            for (int n = 0; n < size; ++n)
                faceIds[n] = buffer.readUnsignedSmartNullable(565841861);
        } else if (i != 3) {
            if (i == 40) {
                int size = buffer.readUnsignedByte(889496139);
                recolorFrom = new short[size];
                recolorTo = new short[size];
                for (int n = 0; n < size; ++n) {
                    recolorFrom[n] = (short) buffer.readUnsignedShort((byte)0);
                    recolorTo[n] = (short) buffer.readUnsignedShort((byte)0);
                }
            } else if (41 == i) {
                int size = buffer.readUnsignedByte(1432003214);
                textureFrom = new short[size];
                textureTo = new short[size];
                for (int n = 0; n < size; ++n) {
                    textureFrom[n] = (short) buffer.readUnsignedShort((byte)0);
                    textureTo[n] = (short) buffer.readUnsignedShort((byte)0);
                }
            } else if (i == 44) {
                int mask = buffer.readUnsignedShort((byte)0);
                int count = 0;
                for (int temp = mask; temp > 0; temp >>= 1)
                    count++;
                labelSlots = new byte[count];
                byte slot = 0;
                for (int bit = 0; bit < count; ++bit)
                    if ((mask & 1 << bit) > 0) {
                        labelSlots[bit] = slot;
                        slot++;
                    } else
                        labelSlots[bit] = -1;
            } else if (i == 45) {
                int mask = buffer.readUnsignedShort((byte)0);
                int count = 0;
                for (int temp = mask; temp > 0; temp >>= 1)
                    count++;
                labelSlotsAlt = new byte[count];
                byte slot = 0;
                for (int bit = 0; bit < count; ++bit)
                    if ((mask & 1 << bit) > 0) {
                        labelSlotsAlt[bit] = slot;
                        slot++;
                    } else
                        labelSlotsAlt[bit] = -1;
            } else if (i >= 60 && i < 70) {
                slotIds[i - 60] = buffer.readUnsignedSmartNullable(826967306);
            }
        }
    }

    /**
     * Another copy of the opcode decoder with the same branches and outcomes as readOpcodeA.
     */
    void readOpcodeC(BufferReader buffer, int i) {
        if (i == 1) {
            buffer.readUnsignedByte(1606967236);
        } else if (2 == i) {
            int size = buffer.readUnsignedByte(1215275309);
            faceIds = new int[size];
            for (int n = 0; n < size; ++n)
                faceIds[n] = buffer.readUnsignedSmartNullable(442987744);
        } else if (i != 3) {
            if (i == 40) {
                int size = buffer.readUnsignedByte(1763598109);
                recolorFrom = new short[size];
                recolorTo = new short[size];
                for (int n = 0; n < size; ++n) {
                    recolorFrom[n] = (short) buffer.readUnsignedShort((byte)0);
                    recolorTo[n] = (short) buffer.readUnsignedShort((byte)0);
                }
            } else if (41 == i) {
                int size = buffer.readUnsignedByte(1937852380);
                textureFrom = new short[size];
                textureTo = new short[size];
                for (int n = 0; n < size; ++n) {
                    textureFrom[n] = (short) buffer.readUnsignedShort((byte)0);
                    textureTo[n] = (short) buffer.readUnsignedShort((byte)0);
                }
            } else if (i == 44) {
                int mask = buffer.readUnsignedShort((byte)0);
                int count = 0;
                for (int temp = mask; temp > 0; temp >>= 1)
                    count++;
                labelSlots = new byte[count];
                byte slot = 0;
                for (int bit = 0; bit < count; ++bit)
                    if ((mask & 1 << bit) > 0) {
                        labelSlots[bit] = slot;
                        slot++;
                    } else
                        labelSlots[bit] = -1;
            } else if (i == 45) {
                int mask = buffer.readUnsignedShort((byte)0);
                int count = 0;
                for (int temp = mask; temp > 0; temp >>= 1)
                    count++;
                labelSlotsAlt = new byte[count];
                byte slot = 0;
                for (int bit = 0; bit < count; ++bit)
                    if ((mask & 1 << bit) > 0) {
                        labelSlotsAlt[bit] = slot;
                        slot++;
                    } else
                        labelSlotsAlt[bit] = -1;
            } else if (i >= 60 && i < 70) {
                slotIds[i - 60] = buffer.readUnsignedSmartNullable(-1924367444);
            }
        }
    }

    /**
     * Another copy of the opcode decoder; state after each opcode matches the other variants.
     */
    void readOpcodeD(BufferReader buffer, int i) {
        if (i == 1) {
            buffer.readUnsignedByte(1209452113);
        } else if (2 == i) {
            int size = buffer.readUnsignedByte(1248940935);
            faceIds = new int[size];
            for (int n = 0; n < size; ++n)
                faceIds[n] = buffer.readUnsignedSmartNullable(-1305231330);
        } else if (i != 3) {
            if (i == 40) {
                int size = buffer.readUnsignedByte(1851521994);
                recolorFrom = new short[size];
                recolorTo = new short[size];
                for (int n = 0; n < size; ++n) {
                    recolorFrom[n] = (short) buffer.readUnsignedShort((byte)0);
                    recolorTo[n] = (short) buffer.readUnsignedShort((byte)0);
                }
            } else if (41 == i) {
                int size = buffer.readUnsignedByte(1823939922);
                textureFrom = new short[size];
                textureTo = new short[size];
                for (int n = 0; n < size; ++n) {
                    textureFrom[n] = (short) buffer.readUnsignedShort((byte)0);
                    textureTo[n] = (short) buffer.readUnsignedShort((byte)0);
                }
            } else if (i == 44) {
                int mask = buffer.readUnsignedShort((byte)0);
                int count = 0;
                for (int temp = mask; temp > 0; temp >>= 1)
                    count++;
                labelSlots = new byte[count];
                byte slot = 0;
                for (int bit = 0; bit < count; ++bit)
                    if ((mask & 1 << bit) > 0) {
                        labelSlots[bit] = slot;
                        slot++;
                    } else
                        labelSlots[bit] = -1;
            } else if (i == 45) {
                int mask = buffer.readUnsignedShort((byte)0);
                int count = 0;
                for (int temp = mask; temp > 0; temp >>= 1)
                    count++;
                labelSlotsAlt = new byte[count];
                byte slot = 0;
                for (int bit = 0; bit < count; ++bit)
                    if ((mask & 1 << bit) > 0) {
                        labelSlotsAlt[bit] = slot;
                        slot++;
                    } else
                        labelSlotsAlt[bit] = -1;
            } else if (i >= 60 && i < 70) {
                slotIds[i - 60] = buffer.readUnsignedSmartNullable(1081760695);
            }
        }
    }

    /**
     * Slot readiness check equivalent to isSlotsLoaded, without exception wrapping.
     */
    public boolean isSlotsReady() {
        boolean loaded = true;
        synchronized (this.params) {
            for (int i = 0; i < 5; ++i) {
                if (-1 != this.slotIds[i] && !this.params.isFileLoaded(this.slotIds[i], 0, 1796375229)) {
                    loaded = false;
                }
            }
            return loaded;
        }
    }

    /**
     * A further copy of the slot readiness check with the same result for the same slots and
     * params state.
     */
    public boolean isSlotsDone() {
        boolean loaded = true;
        synchronized (this.params) {
            for (int i = 0; i < 5; ++i) {
                if (-1 != this.slotIds[i] && !this.params.isFileLoaded(this.slotIds[i], 0, -292383638)) {
                    loaded = false;
                }
            }
            return loaded;
        }
    }

    /**
     * Consumes opcodes until a zero byte, so the stream must end each definition with 0 or reading
     * runs past it.
     */
    @Override
    public void readState(BufferReader buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(1716877757);
            if (opcode == 0) {
                return;
            }
            this.readOpcode(buffer, opcode, (byte) 17);
        }
    }

    /**
     * Face-based build with the same load, shift, merge and recolor steps as buildModel.
     */
    public ModelData buildModelPlain() {
        if (null == faceIds) {
            return null;
        }

        ModelData[] models = new ModelData[faceIds.length];

        int i;
        synchronized (this.params) {
            for (i = 0; i < faceIds.length; ++i) {
                models[i] = ModelData.loadModel(this.params, faceIds[i], 0);
            }
            i = 0;
        }

        for (; i < faceIds.length; ++i) {
            if (models[i].modelVersion < 13) {
                models[i].shiftLeft(2);
            }
        }
        ModelData model;
        if (1 == models.length) {
            model = models[0];
        } else {
            model = new ModelData(models, models.length);
        }

        if (model == null) {
            return null;
        }

        if (recolorFrom != null) {
            for (i = 0; i < recolorFrom.length; ++i) {
                model.replaceColorAlt(recolorFrom[i], recolorTo[i]);
            }
        }

        if (null != textureFrom) {
            for (i = 0; i < textureFrom.length; ++i) {
                model.replaceLabelAt(textureFrom[i], textureTo[i]);
            }
        }

        return model;
    }

    /**
     * Face readiness check with the same result as areModelsLoaded.
     */
    public boolean isIdsLoaded() {
        if (null == faceIds) {
            return true;
        }
        boolean loaded = true;
        synchronized (params) {
            for (int i = 0; i < faceIds.length; ++i) {
                if (!params.isFileLoaded(faceIds[i], 0, 1121518749)) {
                    loaded = false;
                }
            }
            return loaded;
        }
    }

    /**
     * One more copy of the face-based build, giving the same model for the same state.
     */
    public ModelData buildModelAll() {
        if (null == faceIds) {
            return null;
        }

        ModelData[] models = new ModelData[faceIds.length];

        int i;
        synchronized (this.params) {
            for (i = 0; i < faceIds.length; ++i) {
                models[i] = ModelData.loadModel(this.params, faceIds[i], 0);
            }
            i = 0;
        }

        for (; i < faceIds.length; ++i) {
            if (models[i].modelVersion < 13) {
                models[i].shiftLeft(2);
            }
        }
        ModelData model;
        if (1 == models.length) {
            model = models[0];
        } else {
            model = new ModelData(models, models.length);
        }

        if (model == null) {
            return null;
        }

        if (recolorFrom != null) {
            for (i = 0; i < recolorFrom.length; ++i) {
                model.replaceColorAlt(recolorFrom[i], recolorTo[i]);
            }
        }

        if (null != textureFrom) {
            for (i = 0; i < textureFrom.length; ++i) {
                model.replaceLabelAt(textureFrom[i], textureTo[i]);
            }
        }

        return model;
    }

    /**
     * Opcode read loop like readState, but a runtime failure is rethrown through wrapException
     * with a fixed label.
     */
    @Override
    public void readPayload(BufferReader buffer, byte ignored) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(655662832);
                if (opcode == 0) {
                    return;
                }

                this.readOpcode(buffer, opcode, (byte) -128);
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "je.x(" + ')');
        }
    }

    /**
     * The id argument is not stored; only params is kept, and the slot array starts out empty.
     */
    ModelDefinition2(int id, SpawnParams params) {
        try {
            // Starting every slot at -1 means the slot checks and builds skip all five slots until
            // opcodes from 60 upward fill them.
            this.slotIds = new int[] { -1, -1, -1, -1, -1 };
            this.params = params;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "je.<init>(" + ')');
        }
    }

    /**
     * Face readiness check like areModelsLoaded, with runtime failures wrapped.
     */
    public boolean isLoadedFor(int ignored) {
        try {
            if (null == this.faceIds) {
                return true;
            } else {
                boolean loaded = true;
                synchronized (this.params) {
                    for (int i = 0; i < this.faceIds.length; ++i) {
                        if (!this.params.isFileLoaded(this.faceIds[i], 0, 1245373722)) {
                            loaded = false;
                        }
                    }
                    return loaded;
                }
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "je.s(" + ')');
        }
    }

    /**
     * Pops a string from the script stack, removes every character from each '<' through the next
     * '>', and pushes the result into the same stack slot.
     */
    static final void stripAngleBrackets(ScriptState state, int cc) {
        try {
            // the stack pointer is stored scaled; these constants step it by one slot
            String source = (String) state.stack[(state.stackPointer -= 489510131) * 717743163];
            StringBuilder stripped = new StringBuilder(source.length());
            // Tracks whether the scan is between brackets; for "a<b>c" the b is skipped and the
            // result is "ac".
            boolean insideTag = false;

            for (int i = 0; i < source.length(); ++i) {
                char c = source.charAt(i);
                // An unmatched '<' drops everything after it, while a '>' with no opening bracket
                // is dropped by itself and changes nothing else.
                if ('<' == c) {
                    insideTag = true;
                } else if ('>' == c) {
                    insideTag = false;
                } else if (!insideTag) {
                    stripped.append(c);
                }
            }

            // Moving the pointer back up by the same step and writing one below it puts the result
            // where the source string was popped from.
            state.stack[(state.stackPointer += 489510131) * 717743163 - 1] = stripped.toString();
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "je.afk(" + ')');
        }
    }

    /**
     * Pushes the system clipboard's text onto the script stack without popping anything, pushing
     * an empty string whenever no text can be read.
     */
    static final void readClipboardText(ScriptState state, int cc) {
        try {
            String text = "";
            if (null != ClientClipboard.clipboard) {
                // A null requestor is allowed by the AWT clipboard API for this call.
                Transferable contents = ClientClipboard.clipboard.getContents(null);
                if (contents != null) {
                    try {
                        // getTransferData can throw for an unsupported flavor or an I/O failure;
                        // the catch below swallows these, so text keeps its empty default.
                        text = (String) contents.getTransferData(DataFlavor.stringFlavor);
                        if (null == text) {
                            text = "";
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            // Exactly one value is pushed on every path, so a script calling this can always
            // expect one string result.
            state.stack[(state.stackPointer += 489510131) * 717743163 - 1] = text;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "je.alj(" + ')');
        }
    }

    /**
     * Script handler that takes no stack arguments and pushes nothing; its whole effect is the
     * call to HostPinger.clearFlag.
     */
    static final void clearCache(ScriptState state, int cc) {
        try {
            HostPinger.clearFlag((byte) -91);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "je.aor(" + ')');
        }
    }

    /**
     * Stores the five leading arguments into scaled statics, may refresh map coordinates, and when
     * the stored speed factor is at least 100 recomputes pitch and yaw from a target point to the
     * current camera position; the last argument is never read.
     */
    public static final void updateCamera(int localX, int localY, int heightOffset, int baseSpeed, int speedFactor, int unused) {
        try {
            Bzip2Decompressor.totalBlocks = localX * -1178612421;
            EntryFactory.tileY = localY * 1241442113;
            ConfigDefinition3.cachedCount = heightOffset * 234171993;
            BaseRenderable.instanceCount = baseSpeed * -1714005807;
            ProgressReporter.instanceCounter = speedFactor * 1377858741;
            // When the stored counter decodes to 6, map coordinates are updated before the angle
            // computation, which reads them through the statics that follow.
            if (-2137120201 * MapObject.typeCounter == 6) {
                EntityDefinition.updateMapCoords(447909529);
            }

            // Below the threshold of 100 only the raw values are stored and the angle computation
            // is skipped.
            if (ProgressReporter.instanceCounter * -1872766563 >= 100) {
                // The target height is sampled from the terrain at the target point, and the
                // stored height offset is subtracted from it.
                int tX = 256 + Bzip2Decompressor.totalBlocks * 587720192, tY = 256 + -1554939392 * EntryFactory.tileY,
                        h0 = MathUtils.sampleTileHeight(tX, tY, PseudoRandomGenerator.totalCount * -1910964083, 2037864474) - ConfigDefinition3.cachedCount * 1574910441;

                // The horizontal distance is the integer square root of the squared deltas, and
                // pitch comes from the height difference against that distance; both angles are
                // masked with 16383, so each lands in 0 to 16383.
                int deltaX = tX - 145742611 * CameraState.nextId,
                        deltaHeight = h0 - -154513431 * CameraTarget.offsetHeight,
                        deltaY = tY - -1474969791 * CameraPitch.lastHash,
                        distance = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY),
                        pitch = (int) (Math.atan2(deltaHeight, distance) * 2607.5945876176133) & 16383,
                        yaw = (int) (Math.atan2(deltaX, deltaY) * -2607.5945876176133) & 16383;

                // The computed angles are kept in scaled form, and the reset of heightReset marks
                // the new pitch as freshly set.
                DefinitionRegistry.loadedCount = -767116453 * pitch;
                CompassState.pendingCount = yaw * -464664769;
                CameraHeight.heightReset = 0;

                // If the decoded pitch falls below 1024 or rises above 3072, it is overwritten
                // with a fixed stored constant, which keeps it within those bounds.
                if (DefinitionRegistry.loadedCount * 2125659347 < 1024) {
                    DefinitionRegistry.loadedCount = 451767296;
                }

                if (DefinitionRegistry.loadedCount * 2125659347 > 3072) {
                    DefinitionRegistry.loadedCount = 1355301888;
                }
            }

            // These three counters are reset on every call, whether or not the angle block ran.
            MapObject.typeCounter = 455580309;
            ScriptHandlerA.sharedCounter = 371253555;
            BitFlag.updateCount = 20482917;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "je.hu(" + ')');
        }
    }

}
