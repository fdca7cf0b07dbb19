/*
 * Holds a scene object definition decoded from an opcode stream. readPayload, readState and
 * writeState each read unsigned-byte opcodes until a zero and pass each one to readOpcode, which
 * fills model lists, sizes, offsets, per-type opacity and scale tables, animation and config
 * links, and a keyed parameter map. After decoding, reset or setMode replaces ambient values still
 * reading -1 and sums requiredTypes into totalWeight. The readiness checks ask the ModelCache for
 * each model's archive, or for the config archive when no models are listed. The static handlers
 * at the end touch no instance state and work on ScriptState stacks or client tables.
 */
package unnamed;

public class SceneObjectDef implements Persistable {

	static boolean debugEnabled = false;
	/**
	 * Supplies model archives for the readiness checks and the owner used to resolve the animation
	 * at opcode 24; when it is null, that lookup is skipped.
	 */
	ModelCache definitionStore;
	public int typeId;
	/**
	 * Filled by opcode 1 from a low 16-bit part and a high 16-bit part; the readiness checks use
	 * only the high part.
	 */
	public int[] modelIds;
	public int[] alternateModelIds;
	/**
	 * Filled by opcode 13. Its length sizes the opacity and scale tables, so opcode 13 must come
	 * before opcodes 19, 119, 20 or 120 in the stream.
	 */
	public int[][] modelsByType;
	/**
	 * Parallel to modelIds and read by opcode 1 from the same count; reset and setMode sum it into
	 * totalWeight.
	 */
	public int[] requiredTypes;
	public int totalWeight;
	public int sizeX;
	public int sizeY;
	public int mapFlags;
	/**
	 * Each entry defaults to 256 for every type when first allocated; opcodes 20 and 120 overwrite
	 * one index at a time.
	 */
	public int[] scaleX;
	public int[] scaleY;
	public int ambientDefault;
	public int ambientDefaultAlt;
	/**
	 * Each entry defaults to 255 when first allocated; opcodes 19 and 119 set one index at a time.
	 */
	public int[] opacity;
	public int offsetX;
	public int offsetY;
	public int offsetZ;
	public boolean hasFlagM;
	public boolean hasFlagL;
	public int shadowLevel;
	public int configId;
	int animationId;
	public FlagReader animation;
	/**
	 * Created on the first opcode 249 and reused by later ones, so repeated 249 blocks add to one
	 * map.
	 */
	NodeMap paramMap;

	/**
	 * The entry stored under paramId must be an int entry, because a string entry fails the
	 * IntNode cast. A missing map or key returns defaultValue.
	 */
	public int getIntParam(int paramId, int defaultValue) {
		if (null == paramMap) {
			return defaultValue;
		} else {
			IntNode node = (IntNode) paramMap.getNodeByKey(paramId);
			return null == node ? defaultValue : node.value * -135840671;
		}
	}

	@Override
	public void readPayload(BufferReader buffer, byte _unused) {
		try {
			// Reads until a zero opcode; no length limit applies, so the stream must end with a
			// zero.
			while (true) {
				int opcode = buffer.readUnsignedByte(1308519001);
				if (opcode == 0) {
					break;
				}

				this.readOpcode(buffer, opcode, -1654108040);
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.x(" + ')');
		}
	}

	/**
	 * Returns true at once when there are no models and configId reads -1. The loop keeps going
	 * after a miss, so every model id is passed to the cache. For example, model id 196613 (high
	 * part 3, low part 5) asks for archive 3.
	 */
	public boolean areModelsReady() {
		if (null == this.modelIds && configId * -643919793 == -1) {
			return true;
		} else {
			boolean isReady = true;
			if (this.modelIds != null) {
				int[] modelIds = this.modelIds;
				for (int i = 0; i < modelIds.length; ++i) {
					int modelId = modelIds[i];
					ModelArchive model = this.definitionStore.getOrCreateArqAt(modelId >>> 16, 969072727);
					if (model == null) {
						isReady = false;
					}
				}
			} else {
				ModelArchive model;
				model = this.definitionStore.getOrCreateArc(-643919793 * configId, -651264990);
				if (model == null) {
					isReady = false;
				}
			}

			return isReady;
		}
	}

	@Override
	public void writeState(BufferReader buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(804487820);
			if (opcode == 0) {
				break;
			}

			this.readOpcode(buffer, opcode, -1706311193);
		}

	}

	/**
	 * Uses the same test as areModelsReady and adds wrapping of a RuntimeException.
	 */
	public boolean isReadyChecked(int _unused) {
		try {
			if (null == this.modelIds && configId * -643919793 == -1) {
				return true;
			} else {
				boolean isReady = true;
				if (this.modelIds != null) {
					int[] modelIds = this.modelIds;
					for (int i = 0; i < modelIds.length; ++i) {
						int modelId = modelIds[i];
						ModelArchive model = this.definitionStore.getOrCreateArqAt(modelId >>> 16, 1478337063);
						if (model == null) {
							isReady = false;
						}
					}
				} else {
					ModelArchive model;
					model = this.definitionStore.getOrCreateArc(-643919793 * configId, -817411532);
					if (model == null) {
						isReady = false;
					}
				}

				return isReady;
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.s(" + ')');
		}
	}

	public int getIntParamOr(int paramId, int defaultValue, int _unused) {
		try {
			if (null == paramMap) {
				return defaultValue;
			} else {
				IntNode node = (IntNode) paramMap.getNodeByKey(paramId);
				return null == node ? defaultValue : node.value * -135840671;
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.j(" + ')');
		}
	}

	public String getStringParam(int paramId, String defaultValue, byte _unused) {
		try {
			if (paramMap == null) {
				return defaultValue;
			} else {
				StringNode node = (StringNode) paramMap.getNodeByKey(paramId);
				// The entry must be a string entry; an int entry under the same key fails the
				// StringNode cast.
				return node == null ? defaultValue : (String) node.value;
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.z(" + ')');
		}
	}

	void readOpcode(BufferReader buffer, int opcode, int _unused) {
		try {
			if (1 == opcode) {
				// Opcode 1 layout: a short count, then count shorts for requiredTypes, then count
				// low halves, then count high halves. For example, low half 5 and high half 3 give
				// 5 + (3 << 16) = 196613.
				int modelCount = buffer.readUnsignedShort((byte) 0);
				this.requiredTypes = new int[modelCount];

				int i;
				for (i = 0; i < modelCount; ++i) {
					this.requiredTypes[i] = buffer.readUnsignedShort((byte) 0);
				}

				this.modelIds = new int[modelCount];

				for (i = 0; i < modelCount; ++i) {
					this.modelIds[i] = buffer.readUnsignedShort((byte) 0);
				}

				// high 16 bits of each model id
				for (i = 0; i < modelCount; ++i) {
					this.modelIds[i] += buffer.readUnsignedShort((byte) 0) << 16;
				}
			} else if (opcode == 2) {
				this.sizeX = buffer.readUnsignedShort((byte) 0) * -1368904277;
			} else if (5 == opcode) {
				this.offsetY = buffer.readUnsignedByte(880874339) * 1989447103;
			} else if (opcode == 6) {
				this.offsetX = buffer.readUnsignedShort((byte) 0) * -678044463;
			} else if (7 == opcode) {
				this.sizeY = buffer.readUnsignedShort((byte) 0) * 1101099601;
			} else if (8 == opcode) {
				this.offsetZ = buffer.readUnsignedByte(707046157) * 637848941;
			} else if (opcode == 9) {
				this.ambientDefault = buffer.readUnsignedByte(1812093756) * 1632012579;
			} else if (opcode == 10) {
				this.ambientDefaultAlt = buffer.readUnsignedByte(1894902783) * 1855933481;
			} else if (11 == opcode) {
				this.mapFlags = buffer.readUnsignedByte(1884825993) * -734046919;
			} else if (opcode == 12 || opcode == 112) {
				int modelCount;
				if (12 == opcode) {
					modelCount = buffer.readUnsignedByte(474396710);
				} else {
					modelCount = buffer.readUnsignedShort((byte) 0);
				}

				this.alternateModelIds = new int[modelCount];

				int i;
				for (i = 0; i < modelCount; ++i) {
					this.alternateModelIds[i] = buffer.readUnsignedShort((byte) 0);
				}

				for (i = 0; i < modelCount; ++i) {
					this.alternateModelIds[i] += buffer.readUnsignedShort((byte) 0) << 16;
				}
			} else if (opcode == 13) {
				int modelCount = buffer.readUnsignedShort((byte) 0);
				this.modelsByType = new int[modelCount][];

				for (int i = 0; i < modelCount; ++i) {
					// A zero count leaves that row null. Otherwise the first value is a
					// medium-size read and the rest are shorts.
					int gfxType = buffer.readUnsignedByte(553404127);
					if (gfxType > 0) {
						this.modelsByType[i] = new int[gfxType];
						this.modelsByType[i][0] = buffer.readMediumBE((byte) 38);

						for (int j = 1; j < gfxType; ++j) {
							this.modelsByType[i][j] = buffer.readUnsignedShort((byte) 0);
						}
					}
				}
			} else if (14 == opcode) {
				this.hasFlagM = true;
			} else if (15 == opcode) {
				this.hasFlagL = true;
			} else if (opcode != 16 && 18 != opcode) {
				if (19 != opcode && opcode != 119) {
					if (opcode == 20 || opcode == 120) {
						// The scale tables are allocated together, and only when one of them is
						// missing. The index read next must be below modelsByType.length.
						if (this.scaleX == null || null == scaleY) {
							this.scaleX = new int[this.modelsByType.length];
							this.scaleY = new int[this.modelsByType.length];

							for (int i = 0; i < this.modelsByType.length; ++i) {
								this.scaleX[i] = 256;
								this.scaleY[i] = 256;
							}
						}

						int index;
						if (opcode == 20) {
							index = buffer.readUnsignedByte(2000148062);
						} else {
							index = buffer.readUnsignedShort((byte) 0);
						}

						this.scaleX[index] = buffer.readUnsignedShort((byte) 0);
						this.scaleY[index] = buffer.readUnsignedShort((byte) 0);
					} else if (opcode == 22) {
						this.shadowLevel = buffer.readUnsignedByte(685321920) * -528757895;
					} else if (opcode == 23) {
						// Opcode 23 consumes a short and keeps nothing from it, so the stream
						// stays aligned.
						buffer.readUnsignedShort((byte) 0);
					} else if (24 == opcode) {
						this.animationId = buffer.readUnsignedShort((byte) 0) * -102049451;
						if (null != this.definitionStore) {
							// The animation is resolved at once through the store's owner, so it
							// reflects whatever that owner holds at decode time.
							this.animation = (FlagReader) this.definitionStore.owner.lookupValue(this.animationId * 286153725, (byte) 42);
						}
					} else if (opcode == 25) {
						this.configId = buffer.readUnsignedShort((byte) 0) * 726566575;
					} else if (opcode == 249) {
						// keyed params, each either a string or an int
						int count = buffer.readUnsignedByte(579638862);
						if (paramMap == null) {
							// The capacity comes from the count of the first 249 block only; later
							// blocks add entries to the same map without resizing it here.
							int capacity = HashUtil.nextPowerOfTwo(count, -566872615);
							paramMap = new NodeMap(capacity);

						}

						for (int i = 0; i < count; ++i) {
							boolean isString = buffer.readUnsignedByte(1794711039) == 1;
							int key = buffer.readMediumBE((byte) 77);
							LinkNode2 value;
							if (isString) {
								value = new StringNode(buffer.readCString(1299769954));
							} else {
								value = new IntNode(buffer.readIntMixedB((byte) 0));
							}

							paramMap.putNode(value, key);
						}
					}
				} else {
					if (this.opacity == null) {
						// The opacity table is allocated on first use with one entry per
						// modelsByType row. It therefore needs opcode 13 to have run, or the
						// length read fails.
						this.opacity = new int[this.modelsByType.length];

						for (int i = 0; i < this.modelsByType.length; ++i) {
							this.opacity[i] = 255;
						}
					}

					int index;
					if (19 == opcode) {
						index = buffer.readUnsignedByte(1229385140);
					} else {
						index = buffer.readUnsignedShort((byte) 0);
					}

					this.opacity[index] = buffer.readUnsignedByte(1961680454);
				}
			}

		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.g(" + ')');
		}
	}

	@Override
	public void reset() {
		// An ambient value still reading -1 becomes a fixed nonzero value when the animation has
		// flags, and 0 otherwise. Values that were explicitly decoded are left unchanged.
		if (-1949831541 * ambientDefault == -1) {
			if (null != this.animation && null != this.animation.flags) {
				this.ambientDefault = -1030942138;
			} else {
				this.ambientDefault = 0;
			}
		}

		if (-1 == -166260711 * ambientDefaultAlt) {
			if (this.animation != null && this.animation.flags != null) {
				this.ambientDefaultAlt = -583100334;
			} else {
				this.ambientDefaultAlt = 0;
			}
		}

		// totalWeight is rebuilt only when requiredTypes exists. Without opcode 1 it keeps its
		// constructor value of 0.
		if (null != this.requiredTypes) {
			this.totalWeight = 0;

			for (int i = 0; i < this.requiredTypes.length; ++i) {
				this.totalWeight += 1122790291 * this.requiredTypes[i];
			}
		}

	}

	@Override
	public void readState(BufferReader buffer) {
		// Performs the same read loop as readPayload and writeState, without exception wrapping.
		while (true) {
			int opcode = buffer.readUnsignedByte(1059415922);
			if (opcode == 0) {
				break;
			}

			this.readOpcode(buffer, opcode, -267870947);
		}

	}

	SceneObjectDef(int typeId, ModelCache definitions) {
		try {
			// typeId and definitionStore come from the caller, and every other field gets a fixed
			// starting value. Decoded opcodes overwrite these values, and reset or setMode later
			// adjusts the ambient pair.
			this.totalWeight = 0;
			this.configId = -726566575;
			this.animationId = 102049451;
			this.sizeX = 1368904277;
			this.offsetY = 1357300923;
			this.offsetX = 678044463;
			this.sizeY = -1101099601;
			this.offsetZ = -1277464281;
			this.ambientDefault = -1632012579;
			this.ambientDefaultAlt = -1855933481;
			this.mapFlags = -1468093838;
			this.hasFlagM = false;
			this.hasFlagL = false;
			this.shadowLevel = 528757895;
			this.typeId = typeId * 1129524919;
			this.definitionStore = definitions;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.<init>(" + ')');
		}
	}

	/**
	 * Decodes opcodes exactly as readOpcode does, but without the catch, so a RuntimeException
	 * from a bad index or cast reaches the caller unwrapped.
	 */
	void readOpcodeLegacy(BufferReader buffer, int opcode) {
		if (1 == opcode) {
			int modelCount = buffer.readUnsignedShort((byte) 0);
			this.requiredTypes = new int[modelCount];

			int i;
			for (i = 0; i < modelCount; ++i) {
				this.requiredTypes[i] = buffer.readUnsignedShort((byte) 0);
			}

			this.modelIds = new int[modelCount];

			for (i = 0; i < modelCount; ++i) {
				this.modelIds[i] = buffer.readUnsignedShort((byte) 0);
			}

			for (i = 0; i < modelCount; ++i) {
				this.modelIds[i] += buffer.readUnsignedShort((byte) 0) << 16;
			}
		} else if (opcode == 2) {
			this.sizeX = buffer.readUnsignedShort((byte) 0) * -1368904277;
		} else if (5 == opcode) {
			this.offsetY = buffer.readUnsignedByte(1156938891) * 1989447103;
		} else if (opcode == 6) {
			this.offsetX = buffer.readUnsignedShort((byte) 0) * -678044463;
		} else if (7 == opcode) {
			this.sizeY = buffer.readUnsignedShort((byte) 0) * 1101099601;
		} else if (8 == opcode) {
			this.offsetZ = buffer.readUnsignedByte(1841680333) * 637848941;
		} else if (opcode == 9) {
			this.ambientDefault = buffer.readUnsignedByte(565687155) * 1632012579;
		} else if (opcode == 10) {
			this.ambientDefaultAlt = buffer.readUnsignedByte(1833623811) * 1855933481;
		} else if (11 == opcode) {
			this.mapFlags = buffer.readUnsignedByte(960780923) * -734046919;
		} else if (opcode == 12 || opcode == 112) {
			int modelCount;
			if (12 == opcode) {
				modelCount = buffer.readUnsignedByte(604865888);
			} else {
				modelCount = buffer.readUnsignedShort((byte) 0);
			}

			this.alternateModelIds = new int[modelCount];

			int i;
			for (i = 0; i < modelCount; ++i) {
				this.alternateModelIds[i] = buffer.readUnsignedShort((byte) 0);
			}

			for (i = 0; i < modelCount; ++i) {
				this.alternateModelIds[i] += buffer.readUnsignedShort((byte) 0) << 16;
			}
		} else if (opcode == 13) {
			int modelCount = buffer.readUnsignedShort((byte) 0);
			this.modelsByType = new int[modelCount][];

			for (int i = 0; i < modelCount; ++i) {
				int gfxType = buffer.readUnsignedByte(807536372);
				if (gfxType > 0) {
					this.modelsByType[i] = new int[gfxType];
					this.modelsByType[i][0] = buffer.readMediumBE((byte) -21);

					for (int j = 1; j < gfxType; ++j) {
						this.modelsByType[i][j] = buffer.readUnsignedShort((byte) 0);
					}
				}
			}
		} else if (14 == opcode) {
			this.hasFlagM = true;
		} else if (15 == opcode) {
			this.hasFlagL = true;
		} else if (opcode != 16 && 18 != opcode) {
			if (19 != opcode && opcode != 119) {
				if (opcode == 20 || opcode == 120) {
					if (this.scaleX == null || null == scaleY) {
						this.scaleX = new int[this.modelsByType.length];
						this.scaleY = new int[this.modelsByType.length];

						for (int i = 0; i < this.modelsByType.length; ++i) {
							this.scaleX[i] = 256;
							this.scaleY[i] = 256;
						}
					}

					int index;
					if (opcode == 20) {
						index = buffer.readUnsignedByte(1093134206);
					} else {
						index = buffer.readUnsignedShort((byte) 0);
					}

					this.scaleX[index] = buffer.readUnsignedShort((byte) 0);
					this.scaleY[index] = buffer.readUnsignedShort((byte) 0);
				} else if (opcode == 22) {
					this.shadowLevel = buffer.readUnsignedByte(498153488) * -528757895;
				} else if (opcode == 23) {
					buffer.readUnsignedShort((byte) 0);
				} else if (24 == opcode) {
					this.animationId = buffer.readUnsignedShort((byte) 0) * -102049451;
					if (null != this.definitionStore) {
						this.animation = (FlagReader) this.definitionStore.owner.lookupValue(this.animationId * 286153725, (byte) 34);
					}
				} else if (opcode == 25) {
					this.configId = buffer.readUnsignedShort((byte) 0) * 726566575;
				} else if (opcode == 249) {
					int count = buffer.readUnsignedByte(549397733);
					if (paramMap == null) {
						int capacity = HashUtil.nextPowerOfTwo(count, -566872615);
						paramMap = new NodeMap(capacity);

					}

					for (int i = 0; i < count; ++i) {
						boolean isString = buffer.readUnsignedByte(1670240184) == 1;
						int key = buffer.readMediumBE((byte) 77);
						LinkNode2 value;
						if (isString) {
							value = new StringNode(buffer.readCString(1076891590));
						} else {
							value = new IntNode(buffer.readIntMixedB((byte) 66));
						}

						paramMap.putNode(value, key);
					}
				}
			} else {
				if (this.opacity == null) {
					this.opacity = new int[this.modelsByType.length];

					for (int i = 0; i < this.modelsByType.length; ++i) {
						this.opacity[i] = 255;
					}
				}

				int index;
				if (19 == opcode) {
					index = buffer.readUnsignedByte(1524763271);
				} else {
					index = buffer.readUnsignedShort((byte) 0);
				}

				this.opacity[index] = buffer.readUnsignedByte(727780489);
			}
		}
	}

	/**
	 * Uses the same all-or-nothing test as areModelsReady.
	 */
	public boolean areAllModelsReady() {
		if (null == this.modelIds && configId * -643919793 == -1) {
			return true;
		} else {
			boolean isReady = true;
			if (this.modelIds != null) {
				int[] modelIds = this.modelIds;
				for (int i = 0; i < modelIds.length; ++i) {
					int modelId = modelIds[i];
					ModelArchive model = this.definitionStore.getOrCreateArqAt(modelId >>> 16, 1899362794);
					if (model == null) {
						isReady = false;
					}
				}
			} else {
				ModelArchive model;
				model = this.definitionStore.getOrCreateArc(-643919793 * configId, 958922308);
				if (model == null) {
					isReady = false;
				}
			}

			return isReady;
		}
	}

	/**
	 * Despite its name, this returns true only when every lookup succeeds, the same as
	 * areModelsReady.
	 */
	public boolean areAnyModelsReady() {
		if (null == this.modelIds && configId * -643919793 == -1) {
			return true;
		} else {
			boolean isReady = true;
			if (this.modelIds != null) {
				int[] modelIds = this.modelIds;
				for (int i = 0; i < modelIds.length; ++i) {
					int modelId = modelIds[i];
					ModelArchive model = this.definitionStore.getOrCreateArqAt(modelId >>> 16, 1249296240);
					if (model == null) {
						isReady = false;
					}
				}
			} else {
				ModelArchive model;
				model = this.definitionStore.getOrCreateArc(-643919793 * configId, 1073632285);
				if (model == null) {
					isReady = false;
				}
			}

			return isReady;
		}
	}

	public boolean hasConfig(int _unused) {
		try {
			// True whenever configId reads anything but -1. With no opcode 25, the value is the
			// constructor default.
			return -643919793 * configId != -1;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.t(" + ')');
		}
	}

	public int getIntParamAlt(int paramId, int defaultValue) {
		if (null == paramMap) {
			return defaultValue;
		} else {
			IntNode node = (IntNode) paramMap.getNodeByKey(paramId);
			return null == node ? defaultValue : node.value * -135840671;
		}
	}

	public boolean hasConfigId() {
		return -643919793 * configId != -1;
	}

	public String getStringParamAlt(int paramId, String defaultValue) {
		if (paramMap == null) {
			return defaultValue;
		} else {
			StringNode node = (StringNode) paramMap.getNodeByKey(paramId);
			return node == null ? defaultValue : (String) node.value;
		}
	}

	public boolean hasConfigIdAlt() {
		return -643919793 * configId != -1;
	}

	@Override
	public void setMode(int _unused) {
		try {
			// Performs the same steps as reset, with exception wrapping; callers use whichever
			// entry point the interface requires.
			if (-1949831541 * ambientDefault == -1) {
				if (null != this.animation && null != this.animation.flags) {
					this.ambientDefault = -1030942138;
				} else {
					this.ambientDefault = 0;
				}
			}

			if (-1 == -166260711 * ambientDefaultAlt) {
				if (this.animation != null && this.animation.flags != null) {
					this.ambientDefaultAlt = -583100334;
				} else {
					this.ambientDefaultAlt = 0;
				}
			}

			if (null != this.requiredTypes) {
				this.totalWeight = 0;

				for (int i = 0; i < this.requiredTypes.length; ++i) {
					this.totalWeight += 1122790291 * this.requiredTypes[i];
				}
			}

		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.i(" + ')');
		}
	}

	public boolean hasConfigIdB() {
		return -643919793 * configId != -1;
	}

	public boolean hasConfigIdC() {
		return -643919793 * configId != -1;
	}

	static final void advanceCompare(ScriptState state, int _unused) {
		try {
			// Pops two ints; when they differ, pc is advanced by the current operand, so equal
			// values continue to the next instruction.
			state.intSp -= -1148573574;
			if (state.intStack[-177921259 * state.intSp + 1] != state.intStack[-177921259 * state.intSp]) {
				state.pc += state.operands[state.pc * 54201311] * -1906806753;
			}

		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.ao(" + ')');
		}
	}

	static final void callStringOp(ScriptState result, byte _unused) {
		try {
			// Pops two ints and one string. The second int counts as true only when it equals
			// exactly 1.
			result.intSp -= -1148573574;
			int intArg0 = result.intStack[-177921259 * result.intSp];
			String strArg0 = (String) result.stringStack[(result.stringSp -= 489510131) * 717743163];
			boolean boolArg0 = result.intStack[-177921259 * result.intSp + 1] == 1;
			WidgetAction.setCurrentSession(intArg0, strArg0, boolArg0, 16711935);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.aqp(" + ')');
		}
	}

	static void writePanelSlots(BitReader os, int version) {
		try {
			// Writes one value for each skill type except excluded, in the order that
			// getSkillTypes returns. A type with no cached params writes 0, so the reader sees one
			// value per non-excluded type.
			SkillType[] types = PlaybackSettings.getSkillTypes((short) 255);

			for (int i = 0; i < types.length; ++i) {
				SkillType skill = types[i];
				if (SkillType.excluded != skill) {
					SpawnParams params = (SpawnParams) Coordinates.cache.get(skill);
					if (null == params) {
						os.writeValue(0, 2084397112);
					} else {
						os.writeValue(params.getVersionAt(2102469292), 2103509317);
					}
				}
			}

		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.ao(" + ')');
		}
	}

	static final void refreshClientEntries(int _unused) {
		try {
			// Entries whose id has no node in entryMap are skipped. Each node found must hold an
			// Npc, which is refreshed with the false flag.
			for (int i = 0; i < client.entryCount * -1045952057; ++i) {
				int entryId = client.entryIds[i];
				StringNode node = (StringNode) client.entryMap.getNodeByKey(entryId);
				if (node != null) {
					ObjectDefinition.updateAndRender((Npc) node.value, false, (byte) 4);
				}
			}

		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.hn(" + ')');
		}
	}

	public static int getSlotValue(int componentHash, int slot, boolean strict, int _unused) {
		try {
			// Returns -1 when no container matches or the slot is outside slotIds. For example,
			// with 28 slots, slot 28 or slot -1 gives -1.
			InventoryContainer container = DisplaySettings.findByIndex(componentHash, strict, (byte) 69);
			if (container == null) {
				return -1;
			} else {
				return slot >= 0 && slot < container.slotIds.length ? container.slotIds[slot] : -1;
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.x(" + ')');
		}
	}

	static final void flushNetwork(ScriptState state, int _unused) {
		try {
			// The state argument is not read; this handler only schedules OP_THREE to run later.
			ScriptOpcode.OP_THREE.invokeLater(-1901282072);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ey.alp(" + ')');
		}
	}

}
