/*
 * Decodes a model definition from an opcode stream and then loads, merges and recolours the models
 * it names. The readState, writeState and readPayload loops read opcodes until a zero byte and
 * pass each one to decodeOpcode2. That call fills the model id list, up to five extra model ids,
 * colour and texture replacement pairs and two bit-index maps. Callers poll a readiness check such
 * as modelsLoaded, which asks the shared source for each file, before calling a build method that
 * loads the files under the same lock and applies the stored replacements. Static helpers after
 * these work on a script state's object stack, the clipboard and camera-related static fields.
 */
package com.allabex;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Fields start empty or null apart from extraModelIds and are overwritten by whichever opcodes the
 * stream contains, so a definition that never sees opcode 2 keeps modelIds null.
 */
public class ModelDefinition implements Persistable {
    /**
     * Set only by opcode 2; its length is the count byte read just before the ids, so it can be
     * zero.
     */
    int[] modelIds;
    /**
     * Five slots, each -1 until opcode 60 and up writes the slot at opcode minus 60; the
     * extra-model checks and builders skip every slot still at -1.
     */
    int[] extraModelIds = new int[] { -1, -1, -1, -1, -1 };
    /**
     * Together with secondSlots, each of the sixteen indices 0 to 15 appears exactly once: 0 to 6
     * and 14 here, 7 to 13 and 15 in the other table.
     */
    public static int[] firstSlots = new int[] { 0, 1, 2, 3, 4, 5, 6, 14 };
    public static int[] secondSlots = new int[] { 7, 8, 9, 10, 11, 12, 13, 15 };
    
    /**
     * colorsFrom and colorsTo are allocated together with the same count, and entry i of one pairs
     * with entry i of the other in the build methods; textures follow the same rule.
     */
    short[] colorsFrom;
    short[] colorsTo;
    short[] texturesFrom;
    short[] texturesTo;
    /**
     * Per-bit lookup tables built from a mask: an entry is the running index of that set bit, or
     * -1 for a clear bit.
     */
    byte[] bitMapA;
    byte[] bitMapB;
    /**
     * Both the lock and the file provider for every readiness check and model load; it must be
     * non-null before any of those run, because synchronizing on null throws.
     */
    GameClock source;
    
	/**
	 * Parses one opcode's payload into this definition, with the same branches as decodeOpcode2;
	 * the stream must be positioned right after the opcode byte.
	 */
	void decodeOpcode1(Buffer stream, int opcode) {
		if(opcode == 1) {
			// Opcode 1 carries one byte that is read only to move past it.
			stream.getUByte(1969996220);
		} else if(opcode == 2) {
			// Opcode 2 is a one-byte count followed by that many ids, each read with
			// getSmartOrMinusOne, and it replaces any earlier list.
			int count = stream.getUByte(1282035547);
			this.modelIds = new int[count];
			for(int i = 0; i < count; i++) {
				this.modelIds[i] = stream.getSmartOrMinusOne(-543319323);
			}
		} else if(opcode == 3) {
			// opcode 3 has no payload
		} else if(opcode == 40) {
			// Opcode 40 is a one-byte count and then that many interleaved pairs, the original
			// value followed by its replacement.
			int count = stream.getUByte(1360997007);
			this.colorsFrom = new short[count];
			this.colorsTo = new short[count];
			for(int i = 0; i < count; i++) {
				// The read result is cast to short, so only its low 16 bits are kept.
				this.colorsFrom[i] = (short) stream.getShortLEF((byte) 0);
				this.colorsTo[i] = (short) stream.getShortLEF((byte) 0);
			}
		} else if(opcode == 41) {
			int count = stream.getUByte(1525703817);
			this.texturesFrom = new short[count];
			this.texturesTo = new short[count];
			for(int i = 0; i < count; i++) {
				this.texturesFrom[i] = (short) stream.getShortLEF((byte) 0);
				this.texturesTo[i] = (short) stream.getShortLEF((byte) 0);
			}
		} else if(opcode == 44) {
			// Opcode 44's payload is a single mask; bitMapA's length is the position of the mask's
			// highest set bit plus one.
			int mask = stream.getShortLEF((byte) 0);
			int bitCount = 0;
			// Counts how many shifts empty the mask; for a mask of zero or below the loop never
			// runs and the map comes out empty.
			for(int bits = mask; bits > 0; bits >>= 1) {
				bitCount++;
			}
			this.bitMapA = new byte[bitCount];
			byte next = 0;
			// Example: mask 11 (binary 1011) gives bitCount 4, and bits 0, 1, 2, 3 map to 0, 1,
			// -1, 2, because only set bits consume the next index.
			for(int bit = 0; bit < bitCount; bit++) {
				if((mask & 1 << bit) > 0) {
					this.bitMapA[bit] = next++;
				} else {
					this.bitMapA[bit] = -1;
				}
			}
		} else if(opcode == 45) {
			int mask = stream.getShortLEF((byte) 0);
			int bitCount = 0;
			for(int bits = mask; bits > 0; bits >>= 1) {
				bitCount++;
			}
			this.bitMapB = new byte[bitCount];
			byte next = 0;
			for(int bit = 0; bit < bitCount; bit++) {
				if((mask & 1 << bit) > 0) {
					this.bitMapB[bit] = next++;
				} else {
					this.bitMapB[bit] = -1;
				}
			}
		} else if(opcode >= 60 && opcode < 70) {
			// Opcodes 60 to 69 select a slot of extraModelIds by opcode minus 60 and fill it with
			// one id; any opcode not listed reads nothing, so the byte that follows is taken as
			// the next opcode.
			this.extraModelIds[opcode - 60] = stream.getSmartOrMinusOne(-922770835);
		}
	}

	/**
	 * The decoder that every opcode loop in this class calls; its branches depend only on opcode,
	 * so the flags byte each caller passes does not change what is parsed.
	 */
	void decodeOpcode2(Buffer stream, int opcode, byte flags) {
		if(opcode == 1) {
			stream.getUByte(1826820773);
		} else if(opcode == 2) {
			int count = stream.getUByte(680697941);
			this.modelIds = new int[count];
			for(int i = 0; i < count; i++) {
				this.modelIds[i] = stream.getSmartOrMinusOne(415536852);
			}
		} else if(opcode == 3) {
			// opcode 3 has no payload
		} else if(opcode == 40) {
			int count = stream.getUByte(2107648744);
			this.colorsFrom = new short[count];
			this.colorsTo = new short[count];
			for(int i = 0; i < count; i++) {
				this.colorsFrom[i] = (short) stream.getShortLEF((byte) 0);
				this.colorsTo[i] = (short) stream.getShortLEF((byte) 0);
			}
		} else if(opcode == 41) {
			int count = stream.getUByte(769106072);
			this.texturesFrom = new short[count];
			this.texturesTo = new short[count];
			for(int i = 0; i < count; i++) {
				this.texturesFrom[i] = (short) stream.getShortLEF((byte) 0);
				this.texturesTo[i] = (short) stream.getShortLEF((byte) 0);
			}
		} else if(opcode == 44) {
			int mask = stream.getShortLEF((byte) 0);
			int bitCount = 0;
			for(int bits = mask; bits > 0; bits >>= 1) {
				bitCount++;
			}
			this.bitMapA = new byte[bitCount];
			byte next = 0;
			for(int bit = 0; bit < bitCount; bit++) {
				if((mask & 1 << bit) > 0) {
					this.bitMapA[bit] = next++;
				} else {
					this.bitMapA[bit] = -1;
				}
			}
		} else if(opcode == 45) {
			int mask = stream.getShortLEF((byte) 0);
			int bitCount = 0;
			for(int bits = mask; bits > 0; bits >>= 1) {
				bitCount++;
			}
			this.bitMapB = new byte[bitCount];
			byte next = 0;
			for(int bit = 0; bit < bitCount; bit++) {
				if((mask & 1 << bit) > 0) {
					this.bitMapB[bit] = next++;
				} else {
					this.bitMapB[bit] = -1;
				}
			}
		} else if(opcode >= 60 && opcode < 70) {
			this.extraModelIds[opcode - 60] = stream.getSmartOrMinusOne(-601162599);
		}
	}

    /**
     * Returns true only when the source reports every id in modelIds as available; a definition
     * without modelIds counts as ready.
     */
    public boolean modelsLoaded() {
		if(this.modelIds == null) {
			return true;
		}
		boolean loaded = true;
		// Held for the whole loop so the requests and later loads from the same source are not
		// interleaved with other threads using that lock.
		synchronized(this.source) {
			for(int i = 0; i < this.modelIds.length; i++) {
				// The loop keeps going after a miss instead of returning early, so a request is
				// issued for every id on each poll.
				if(!this.source.requestFile(this.modelIds[i], 0, -1582562830)) {
					loaded = false;
				}
			}
		}
		return loaded;
	}

    @Override
    public void setMode(int code) {
	    /* empty */
    }

    /**
     * Loads every id in modelIds, adjusts older model versions, merges them and applies the colour
     * and texture replacements; returns null when there are no ids or the single loaded model is
     * null.
     */
    public Model buildModel(byte flags) {
        if(null == this.modelIds) {
            return null;
        }
        Model[] models = new Model[this.modelIds.length];
        int i;
        synchronized(this.source) {
            for(i = 0; i < this.modelIds.length; i++) {
                // All loads run under the source lock, as in the readiness checks, and should
                // follow a true result from one of them.
                models[i] = Model.loadModel(this.source, this.modelIds[i], 0);
            }
        }
        for(i = 0; i < this.modelIds.length; i++) {
			// Models whose modelVersion is below 13 get shiftCoordinates(2) before merging, so
			// every part is in the same form when combined.
			if(models[i].modelVersion < 13) {
				models[i].shiftCoordinates(2);
			}
		}
        Model model;
        // With one id the loaded model is used directly and the replacements below act on that
        // object; with zero or several ids a new merged Model is built from the array.
        if(1 == models.length) {
            model = models[0];
        } else {
            model = new Model(models, models.length);
        }
        // Only the single-model path can give null here, when loadModel returned null for that id.
        if(model == null) {
            return null;
        }
        // Replacements run in array order, so a later pair sees colours already changed by earlier
        // pairs.
        if(this.colorsFrom != null) {
            for(i = 0; i < this.colorsFrom.length; i++) {
                model.replaceColor2(this.colorsFrom[i], this.colorsTo[i]);
            }
        }
        if(null != this.texturesFrom) {
            for(i = 0; i < this.texturesFrom.length; i++) {
                model.replaceTexture3(this.texturesFrom[i], this.texturesTo[i]);
            }
        }
        return model;
    }

    /**
     * Same polling rule as modelsLoaded, applied to extraModelIds and skipping slots that hold -1;
     * with every slot at -1 it returns true.
     */
    public boolean extraModelsLoaded(byte flags) {
        boolean loaded = true;
        synchronized(this.source) {
            for(int i = 0; i < extraModelIds.length; i++) {
                if(-1 != this.extraModelIds[i] && !this.source.requestFile(this.extraModelIds[i], 0, 1703545164)) {
                    loaded = false;
                }
            }
        }
        return loaded;
    }

    /**
     * Builds a merged model from the filled extraModelIds slots and applies the same colour and
     * texture replacements; unlike buildModel it never returns null and always constructs a new
     * Model.
     */
    public Model buildExtraModel(byte flags) {
        // Sized for all five slots, but filled from index 0 upward, so only the first count
        // entries are set.
        Model[] models = new Model[extraModelIds.length];
        int count = 0;
        int i;
        synchronized(this.source) {
            for(i = 0; i < extraModelIds.length; i++) {
                if(-1 != extraModelIds[i]) {
                    // count advances only for slots that are not -1, packing the loaded models to
                    // the front; slots {-1, 7, -1, 9, -1} give count 2 with models[0] and
                    // models[1].
                    models[count++] = Model.loadModel(this.source, extraModelIds[i], 0);
                }
            }
        }
        // Walks every slot, and the null check skips the unfilled tail left by the packing above.
        for(i = 0; i < extraModelIds.length; i++) {
			if(models[i] != null && models[i].modelVersion < 13) {
				models[i].shiftCoordinates(2);
			}
		}
        // Passing count makes the merge use only the packed entries; with no extra ids it is built
        // from zero models.
        Model model = new Model(models, count);
        if(null != colorsFrom) {
            for(i = 0; i < colorsFrom.length; i++) {
                model.replaceColor2(colorsFrom[i], colorsTo[i]);
            }
        }
        if(null != texturesFrom) {
            for(i = 0; i < texturesFrom.length; i++) {
                model.replaceTexture3(texturesFrom[i], texturesTo[i]);
            }
        }
        return model;
    }

    /**
     * Same steps and results as buildModel: load, version adjust, merge or reuse the single model,
     * then recolour and retexture.
     */
    public Model buildModelDefault() {
        if(null == this.modelIds) {
            return null;
        }
        Model[] models = new Model[this.modelIds.length];
        int i;
        synchronized(this.source) {
            for(i = 0; i < this.modelIds.length; i++) {
                models[i] = Model.loadModel(this.source, this.modelIds[i], 0);
            }
        }
        for(i = 0; i < this.modelIds.length; i++) {
			if(models[i].modelVersion < 13) {
				models[i].shiftCoordinates(2);
			}
		}
        Model model;
        if(1 == models.length) {
            model = models[0];
        } else {
            model = new Model(models, models.length);
        }
        if(model == null) {
            return null;
        }
        if(this.colorsFrom != null) {
            for(i = 0; i < this.colorsFrom.length; i++) {
                model.replaceColor2(this.colorsFrom[i], this.colorsTo[i]);
            }
        }
        if(null != this.texturesFrom) {
            for(i = 0; i < this.texturesFrom.length; i++) {
                model.replaceTexture3(this.texturesFrom[i], this.texturesTo[i]);
            }
        }
        return model;
    }    

    @Override
    public void reset() {
    	/* empty */
	}

    /**
     * Same steps as buildExtraModel: packed load of the filled extra slots, version adjust, merge
     * over count models and the same replacements.
     */
    public Model buildExtraModelCopy() {
        Model[] models = new Model[extraModelIds.length];
        int count = 0;
        int i;
        synchronized(this.source) {
            for(i = 0; i < extraModelIds.length; i++) {
                if(-1 != extraModelIds[i]) {
                    models[count++] = Model.loadModel(this.source, extraModelIds[i], 0);
                }
            }
        }
        for(i = 0; i < extraModelIds.length; i++) {
			if(models[i] != null && models[i].modelVersion < 13) {
				models[i].shiftCoordinates(2);
			}
		}
        Model model = new Model(models, count);
        if(null != colorsFrom) {
            for(i = 0; i < colorsFrom.length; i++) {
                model.replaceColor2(colorsFrom[i], colorsTo[i]);
            }
        }
        if(null != texturesFrom) {
            for(i = 0; i < texturesFrom.length; i++) {
                model.replaceTexture3(texturesFrom[i], texturesTo[i]);
            }
        }
        return model;
    }

    /**
     * Reads the stream into this definition rather than writing it out.
     */
    @Override
    public void writeState(Buffer stream) {
        while(true) {
            // A zero opcode ends the definition, so the stream is left just past that terminator.
            int opcode = stream.getUByte(1657516418);
            if(0 == opcode) {
                return;
            }
            // Each nonzero opcode has its payload consumed by decodeOpcode2 before the next opcode
            // byte is read, which keeps the loop aligned.
            this.decodeOpcode2(stream, opcode, (byte) -1);
        }
    }

    /**
     * Same parsing as decodeOpcode2 for every opcode, including the mask maps and extra slots.
     */
    void decodeOpcode3(Buffer stream, int opcode) {
		if(opcode == 1) {
			stream.getUByte(924769423);
		} else if(opcode == 2) {
			int count = stream.getUByte(718607246);
			this.modelIds = new int[count];
			for(int i = 0; i < count; i++) {
				this.modelIds[i] = stream.getSmartOrMinusOne(565841861);
			}
		} else if(opcode == 3) {
			// opcode 3 has no payload
		} else if(opcode == 40) {
			int count = stream.getUByte(889496139);
			this.colorsFrom = new short[count];
			this.colorsTo = new short[count];
			for(int i = 0; i < count; i++) {
				this.colorsFrom[i] = (short) stream.getShortLEF((byte) 0);
				this.colorsTo[i] = (short) stream.getShortLEF((byte) 0);
			}
		} else if(opcode == 41) {
			int count = stream.getUByte(1432003214);
			this.texturesFrom = new short[count];
			this.texturesTo = new short[count];
			for(int i = 0; i < count; i++) {
				this.texturesFrom[i] = (short) stream.getShortLEF((byte) 0);
				this.texturesTo[i] = (short) stream.getShortLEF((byte) 0);
			}
		} else if(opcode == 44) {
			int mask = stream.getShortLEF((byte) 0);
			int bitCount = 0;
			for(int bits = mask; bits > 0; bits >>= 1) {
				bitCount++;
			}
			this.bitMapA = new byte[bitCount];
			byte next = 0;
			for(int bit = 0; bit < bitCount; bit++) {
				if((mask & 1 << bit) > 0) {
					this.bitMapA[bit] = next++;
				} else {
					this.bitMapA[bit] = -1;
				}
			}
		} else if(opcode == 45) {
			int mask = stream.getShortLEF((byte) 0);
			int bitCount = 0;
			for(int bits = mask; bits > 0; bits >>= 1) {
				bitCount++;
			}
			this.bitMapB = new byte[bitCount];
			byte next = 0;
			for(int bit = 0; bit < bitCount; bit++) {
				if((mask & 1 << bit) > 0) {
					this.bitMapB[bit] = next++;
				} else {
					this.bitMapB[bit] = -1;
				}
			}
		} else if(opcode >= 60 && opcode < 70) {
			this.extraModelIds[opcode - 60] = stream.getSmartOrMinusOne(826967306);
		}
	}

    /**
     * Same parsing as decodeOpcode2; the only difference is the integer argument passed to each
     * read call.
     */
    void decodeOpcode4(Buffer stream, int opcode) {
		if(opcode == 1) {
			stream.getUByte(1606967236);
		} else if(opcode == 2) {
			int count = stream.getUByte(1215275309);
			this.modelIds = new int[count];
			for(int i = 0; i < count; i++) {
				this.modelIds[i] = stream.getSmartOrMinusOne(442987744);
			}
		} else if(opcode == 3) {
			// opcode 3 has no payload
		} else if(opcode == 40) {
			int count = stream.getUByte(1763598109);
			this.colorsFrom = new short[count];
			this.colorsTo = new short[count];
			for(int i = 0; i < count; i++) {
				this.colorsFrom[i] = (short) stream.getShortLEF((byte) 0);
				this.colorsTo[i] = (short) stream.getShortLEF((byte) 0);
			}
		} else if(opcode == 41) {
			int count = stream.getUByte(1937852380);
			this.texturesFrom = new short[count];
			this.texturesTo = new short[count];
			for(int i = 0; i < count; i++) {
				this.texturesFrom[i] = (short) stream.getShortLEF((byte) 0);
				this.texturesTo[i] = (short) stream.getShortLEF((byte) 0);
			}
		} else if(opcode == 44) {
			int mask = stream.getShortLEF((byte) 0);
			int bitCount = 0;
			for(int bits = mask; bits > 0; bits >>= 1) {
				bitCount++;
			}
			this.bitMapA = new byte[bitCount];
			byte next = 0;
			for(int bit = 0; bit < bitCount; bit++) {
				if((mask & 1 << bit) > 0) {
					this.bitMapA[bit] = next++;
				} else {
					this.bitMapA[bit] = -1;
				}
			}
		} else if(opcode == 45) {
			int mask = stream.getShortLEF((byte) 0);
			int bitCount = 0;
			for(int bits = mask; bits > 0; bits >>= 1) {
				bitCount++;
			}
			this.bitMapB = new byte[bitCount];
			byte next = 0;
			for(int bit = 0; bit < bitCount; bit++) {
				if((mask & 1 << bit) > 0) {
					this.bitMapB[bit] = next++;
				} else {
					this.bitMapB[bit] = -1;
				}
			}
		} else if(opcode >= 60 && opcode < 70) {
			this.extraModelIds[opcode - 60] = stream.getSmartOrMinusOne(-1924367444);
		}
	}

    /**
     * Same parsing as decodeOpcode2 for opcodes 1, 2, 3, 40, 41, 44, 45 and 60 to 69.
     */
    void decodeOpcode5(Buffer stream, int opcode) {
		if(opcode == 1) {
			stream.getUByte(1209452113);
		} else if(opcode == 2) {
			int count = stream.getUByte(1248940935);
			this.modelIds = new int[count];
			for(int i = 0; i < count; i++) {
				this.modelIds[i] = stream.getSmartOrMinusOne(-1305231330);
			}
		} else if(opcode == 3) {
			// opcode 3 has no payload
		} else if(opcode == 40) {
			int count = stream.getUByte(1851521994);
			this.colorsFrom = new short[count];
			this.colorsTo = new short[count];
			for(int i = 0; i < count; i++) {
				this.colorsFrom[i] = (short) stream.getShortLEF((byte) 0);
				this.colorsTo[i] = (short) stream.getShortLEF((byte) 0);
			}
		} else if(opcode == 41) {
			int count = stream.getUByte(1823939922);
			this.texturesFrom = new short[count];
			this.texturesTo = new short[count];
			for(int i = 0; i < count; i++) {
				this.texturesFrom[i] = (short) stream.getShortLEF((byte) 0);
				this.texturesTo[i] = (short) stream.getShortLEF((byte) 0);
			}
		} else if(opcode == 44) {
			int mask = stream.getShortLEF((byte) 0);
			int bitCount = 0;
			for(int bits = mask; bits > 0; bits >>= 1) {
				bitCount++;
			}
			this.bitMapA = new byte[bitCount];
			byte next = 0;
			for(int bit = 0; bit < bitCount; bit++) {
				if((mask & 1 << bit) > 0) {
					this.bitMapA[bit] = next++;
				} else {
					this.bitMapA[bit] = -1;
				}
			}
		} else if(opcode == 45) {
			int mask = stream.getShortLEF((byte) 0);
			int bitCount = 0;
			for(int bits = mask; bits > 0; bits >>= 1) {
				bitCount++;
			}
			this.bitMapB = new byte[bitCount];
			byte next = 0;
			for(int bit = 0; bit < bitCount; bit++) {
				if((mask & 1 << bit) > 0) {
					this.bitMapB[bit] = next++;
				} else {
					this.bitMapB[bit] = -1;
				}
			}
		} else if(opcode >= 60 && opcode < 70) {
			this.extraModelIds[opcode - 60] = stream.getSmartOrMinusOne(1081760695);
		}
	}

    /**
     * Same check as extraModelsLoaded: true once every extra slot that is not -1 has been made
     * available by the source.
     */
    public boolean extraModelsReady() {
        boolean loaded = true;
        synchronized(this.source) {
            for(int i = 0; i < extraModelIds.length; i++) {
                if(-1 != this.extraModelIds[i] && !this.source.requestFile(this.extraModelIds[i], 0, 1796375229)) {
                    loaded = false;
                }
            }
        }
        return loaded;
    }

    /**
     * Same check again over the non-empty extra slots, differing only in the integer passed to
     * requestFile.
     */
    public boolean extraModelsReadyAlt() {
        boolean loaded = true;
        synchronized(this.source) {
            for(int i = 0; i < extraModelIds.length; i++) {
                if(-1 != this.extraModelIds[i] && !this.source.requestFile(this.extraModelIds[i], 0, -292383638)) {
                    loaded = false;
                }
            }
        }
        return loaded;
    }

    /**
     * Same opcode loop as writeState, ending at the first zero byte.
     */
    @Override
    public void readState(Buffer stream) {
        while(true) {
            int opcode = stream.getUByte(1716877757);
            if(0 == opcode) {
                return;
            }
            this.decodeOpcode2(stream, opcode, (byte) 17);
        }
    }

    /**
     * Same build path as buildModel, returning null when modelIds was never decoded.
     */
    public Model buildModelPlain() {
        if(null == this.modelIds) {
            return null;
        }
        Model[] models = new Model[this.modelIds.length];
        int i;
        synchronized(this.source) {
            for(i = 0; i < this.modelIds.length; i++) {
                models[i] = Model.loadModel(this.source, this.modelIds[i], 0);
            }
        }
        for(i = 0; i < this.modelIds.length; i++) {
			if(models[i].modelVersion < 13) {
				models[i].shiftCoordinates(2);
			}
		}
        Model model;
        if(1 == models.length) {
            model = models[0];
        } else {
            model = new Model(models, models.length);
        }
        if(model == null) {
            return null;
        }
        if(this.colorsFrom != null) {
            for(i = 0; i < this.colorsFrom.length; i++) {
                model.replaceColor2(this.colorsFrom[i], this.colorsTo[i]);
            }
        }
        if(null != this.texturesFrom) {
            for(i = 0; i < this.texturesFrom.length; i++) {
                model.replaceTexture3(this.texturesFrom[i], this.texturesTo[i]);
            }
        }
        return model;
    }

    /**
     * Same readiness rule as modelsLoaded, with the no-ids case counting as ready.
     */
    public boolean modelsLoadedAlt() {
		if(this.modelIds == null) {
			return true;
		}
		boolean loaded = true;
		synchronized(this.source) {
			for(int i = 0; i < this.modelIds.length; i++) {
				if(!this.source.requestFile(this.modelIds[i], 0, 1121518749)) {
					loaded = false;
				}
			}
		}
		return loaded;
	}

    /**
     * Same build path as buildModel, including the null return for a null single model.
     */
    public Model buildModelBasic() {
        if(null == this.modelIds) {
            return null;
        }
        Model[] models = new Model[this.modelIds.length];
        int i;
        synchronized(this.source) {
            for(i = 0; i < this.modelIds.length; i++) {
                models[i] = Model.loadModel(this.source, this.modelIds[i], 0);
            }
        }
        for(i = 0; i < this.modelIds.length; i++) {
			if(models[i].modelVersion < 13) {
				models[i].shiftCoordinates(2);
			}
		}
        Model model;
        if(1 == models.length) {
            model = models[0];
        } else {
            model = new Model(models, models.length);
        }
        if(model == null) {
            return null;
        }
        if(this.colorsFrom != null) {
            for(i = 0; i < this.colorsFrom.length; i++) {
                model.replaceColor2(this.colorsFrom[i], this.colorsTo[i]);
            }
        }
        if(null != this.texturesFrom) {
            for(i = 0; i < this.texturesFrom.length; i++) {
                model.replaceTexture3(this.texturesFrom[i], this.texturesTo[i]);
            }
        }
        return model;
    }

    /**
     * Same opcode loop as readState and writeState; flags is not consulted.
     */
    @Override
    public void readPayload(Buffer stream, byte flags) {
        while(true) {
            int opcode = stream.getUByte(655662832);
            if(0 == opcode) {
                return;
            }
            this.decodeOpcode2(stream, opcode, (byte) -128);
        }
    }
	
	/**
	 * Only the source is kept, since every load and readiness check locks on it and reads from it.
	 */
	ModelDefinition(int id, GameClock source) {
		this.source = source;
	}

    /**
     * Same readiness rule as modelsLoaded; the flags argument does not affect the result.
     */
    public boolean modelsLoadedCheck(int flags) {
		if(this.modelIds == null) {
			return true;
		}
		boolean loaded = true;
		synchronized(this.source) {
			for(int i = 0; i < this.modelIds.length; i++) {
				if(!this.source.requestFile(this.modelIds[i], 0, 1245373722)) {
					loaded = false;
				}
			}
		}
		return loaded;
	}	

    /**
     * Same packed build over the extra slots as buildExtraModel, always returning a newly
     * constructed Model.
     */
    public Model buildExtraModelPlain() {
        Model[] models = new Model[extraModelIds.length];
        int count = 0;
        int i;
        synchronized(this.source) {
            for(i = 0; i < extraModelIds.length; i++) {
                if(-1 != extraModelIds[i]) {
                    models[count++] = Model.loadModel(this.source, extraModelIds[i], 0);
                }
            }
        }
        for(i = 0; i < extraModelIds.length; i++) {
			if(models[i] != null && models[i].modelVersion < 13) {
				models[i].shiftCoordinates(2);
			}
		}
        Model model = new Model(models, count);
        if(null != colorsFrom) {
            for(i = 0; i < colorsFrom.length; i++) {
                model.replaceColor2(colorsFrom[i], colorsTo[i]);
            }
        }
        if(null != texturesFrom) {
            for(i = 0; i < texturesFrom.length; i++) {
                model.replaceTexture3(texturesFrom[i], texturesTo[i]);
            }
        }
        return model;
    }

	/**
	 * Takes the top string of the script's object stack and puts back the same text with every tag
	 * and its angle brackets removed.
	 */
	static final void stripTags(ScriptState state, int flags) {
        // Adjusting objectStackSize before indexing selects the top entry; the push at the end
        // reverses the adjustment and writes to that slot.
        String text = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
        StringBuilder builder = new StringBuilder(text.length());
        boolean insideTag = false;
        // A single pass: '<' starts skipping, '>' stops it, and neither bracket is copied.
        // Example: "a<b>c" becomes "ac". Text after an unclosed '<' is dropped, and a lone '>' is
        // dropped too.
        for(int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if('<' == c) {
                insideTag = true;
            } else if('>' == c) {
                insideTag = false;
            } else if(!insideTag) {
                builder.append(c);
            }
        }
        // The stack size ends where it started, so the script sees one string replaced by its
        // stripped form.
        state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = builder.toString();
    }

	/**
	 * Pushes the clipboard's text onto the script's object stack, or empty text when it cannot be
	 * read.
	 */
	static final void readClipboard(ScriptState state, int flags) {
        String text = "";
        // With no clipboard, no contents, a null string or any exception while reading, text stays
        // empty, so exactly one entry is always pushed.
        if(null != ByteBuffers.clipboard) {
            Transferable contents = ByteBuffers.clipboard.getContents((Object) null);
            if(contents != null) {
                try {
                    // Asks for the contents as a plain string; non-text contents throw, and the
                    // catch keeps the empty default.
                    text = (String) contents.getTransferData(DataFlavor.stringFlavor);
                    if(null == text) {
                        text = "";
                    }
                } catch (Exception e) {
                    /* empty */
                }
            }
        }
        // Same push pattern as the end of stripTags.
        state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = text;
    }

	/**
	 * Script handler that only resets the Pinger counter; the script state is not read or changed.
	 */
	static final void resetPinger(ScriptState state, int flags) {
		Pinger.resetCounter((byte) -91);
	}

	/**
	 * Stores the given position and angle values in static fields and, when the yaw argument's
	 * stored value reaches 100, aims the camera at the point (x, y) on the height map. Other
	 * static state shared with those classes is read and overwritten along the way.
	 */
	public static final void setCameraState(int x, int y, int z, int pitch, int yaw, int roll) {
		// Each argument is scaled by a constant before storing, and reads elsewhere in this method
		// multiply by a matching constant to get the value back.
		Bzip2State.instanceCount = x * -1178612421;
		RsaKeys.updateCounter = y * 1241442113;
		LocDefinition2.nextId = z * 234171993;
		ParticleEffectDef.sequenceCounter = pitch * -1714005807;
		RemoteFileRequest.pendingCount = yaw * 1377858741;
		// When the DynamicWallDecor state equals 6, the camera is first updated from the player,
		// so the deltas below are taken from that updated position.
		if(DynamicWallDecor.instanceCount * -2137120201 == 6) {
			ObjectDefinition4.updateCameraFromPlayer(447909529);
		}
		// Below 100 the look-at step is skipped and only the resets at the end run.
		if(-1872766563 * RemoteFileRequest.pendingCount >= 100) {
			// Both target coordinates have 256 added to the scaled tile value before comparing
			// with the current camera position.
			int x1 = 587720192 * Bzip2State.instanceCount + 256;
			int y1 = -1554939392 * RsaKeys.updateCounter + 256;
			// The target height is the tile value at (x1, y1) minus the stored z, so the z
			// argument raises the target above the ground.
			int relativeHeight = EventDispatcher.getTileValue(x1, y1, WordRandom.instanceCount * -1910964083, 2037864474) - 1574910441 * LocDefinition2.nextId;
			int deltaX = x1 - Bounds3.defaultPadding * 145742611;
			int deltaHeight = relativeHeight - ScriptOps.stateC * -154513431;
			int deltaY = y1 - -1474969791 * TileDrawer.sharedValue;
			// Horizontal distance only, so the pitch below depends on height difference over
			// ground distance; the products are int, computed before the conversion to double.
			int distance = (int) Math.sqrt((double) (deltaX * deltaX + deltaY * deltaY));
			// Pitch comes from atan2 of the height difference over the distance, scaled and masked
			// with 16383 to stay in 0 to 16383 before being stored scaled.
			DeviceInfo.sequenceCounter = ((int) (Math.atan2((double) deltaHeight, (double) distance) * 2607.5945876176133D) & 16383) * -767116453;
			// Yaw uses atan2(deltaX, deltaY) with a negative scale, and the same 16383 mask wraps
			// negative results into the 0 to 16383 range.
			CameraPacketSender.stateCounterA = ((int) (Math.atan2((double) deltaX, (double) deltaY) * -2607.5945876176133D) & 16383) * -464664769;
			NodeRing2.unusedCounter = 0;
			// Clamps pitch: a value below 1024 or above 3072 is replaced by a fixed stored
			// constant.
			if(DeviceInfo.sequenceCounter * 2125659347 < 1024) {
				DeviceInfo.sequenceCounter = 451767296;
			}
			if(DeviceInfo.sequenceCounter * 2125659347 > 3072) {
				DeviceInfo.sequenceCounter = 1355301888;
			}
		}
		// These three fields are reset to the same constants on every call, whether or not the
		// look-at step ran.
		DynamicWallDecor.instanceCount = 455580309;
		StoreCapacityPolicy.instanceCount = 371253555;
		BitFlag.flagCounter = 20482917;
	}
}
