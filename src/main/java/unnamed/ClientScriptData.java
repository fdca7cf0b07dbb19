/*
 * Decodes one script from a BufferReader into operand arrays, local and argument counts, and
 * switch tables. The constructor first reads the trailer at the end of the buffer, which gives the
 * counts, the switch tables and where the operand section ends. It then rewinds to read the name
 * at the start, and loops reading a kind id and an operand until the position reaches that end.
 * Operand values sit in two parallel arrays, created only when an operand first needs one, with
 * operandTypes recording each index's kind. Entity and sprite operands are built by the
 * ComponentFactory4 passed in.
 */
package unnamed;

public class ClientScriptData extends LinkNode3 {
	public int stringArgCount;
	public String name;
	/**
	 * Kind recorded for each operand index, sized from the trailer's value count; a coded kind is
	 * replaced by KIND_INT or KIND_OBJECT when its parameter code is 3 or 4.
	 */
	public ItemKind[] operandTypes;
	/**
	 * Int operand per index, created on first need with the same length as operandTypes; an index
	 * that only has an object operand keeps 0.
	 */
	public int[] intOperands;
	/**
	 * Object operand per index, created on first need like intOperands; entity and sprite operands
	 * fill both arrays at the same index.
	 */
	public Object[] objectOperands;
	public KeyState actionSource;
	public int stringLocalCount;
	public int localArrayCount;
	/**
	 * One table per switch, in trailer order; stays null when the trailer reports no switches.
	 */
	public NodeMap[] switchTables;
	public int arrayCount;
	public int intArgCount;
	public int intLocalCount;
	/**
	 * Builds the entity and sprite objects stored in objectOperands.
	 */
	final ComponentFactory4 resolver;

	/**
	 * Reads the trailer and then the name, and returns where the trailer starts, which is where
	 * operand decoding must stop. The last two bytes give the length of the switch data, and the
	 * 16 subtracted is the fixed part of the trailer: one int and six unsigned shorts. For a
	 * 100-byte buffer with length 10, the trailer starts at 100 - 2 - 10 - 16 = 72. The fixed
	 * fields fill bytes 72 to 87, the switch data 88 to 97, and the length 98 and 99.
	 */
	int readHeader(BufferReader bufferReader) {
		// The seek to the last two bytes must come first, because the trailer's location depends
		// on the length stored there.
		bufferReader.position = 1559713579 * (bufferReader.data.length - 2);
		int headerLength = bufferReader.readUnsignedShort((byte) 0);
		int offset = bufferReader.data.length - 2 - headerLength - 16;
		bufferReader.position = 1559713579 * offset;
		int valueCount = bufferReader.readIntMixedB((byte) -49);
		intLocalCount = bufferReader.readUnsignedShort((byte) 0) * 534170319;
		stringLocalCount = bufferReader.readUnsignedShort((byte) 0) * 1437311995;
		intArgCount = bufferReader.readUnsignedShort((byte) 0) * 779573823;
		stringArgCount = bufferReader.readUnsignedShort((byte) 0) * 152657675;
		arrayCount = bufferReader.readUnsignedShort((byte) 0) * -1336573579;
		localArrayCount = bufferReader.readUnsignedShort((byte) 0) * -1350459243;
		// A single unsigned byte, so a script has at most 255 switch tables.
		int switchCount = bufferReader.readUnsignedByte(1187927324);
		if (switchCount > 0) {
			switchTables = new NodeMap[switchCount];
			for (int i = 0; i < switchCount; i++) {
				int entryCount = bufferReader.readUnsignedShort((byte) 0);
				// Capacity is the smallest power of two at or above the entry count, or 1 for an
				// empty table, so the map is never built with zero size.
				NodeMap table = switchTables[i] = new NodeMap(entryCount > 0 ? HashUtil.nextPowerOfTwo
								(entryCount, -566872615)
										: 1);
				// The post-decrement runs the body entryCount times. Each entry is two ints: the
				// one read first is passed as putNode's second argument, and the one read second
				// is wrapped in the IntNode.
				while (entryCount-- > 0) {
					int value = bufferReader.readIntMixedB((byte) -41);
					int key = bufferReader.readIntMixedB((byte) 43);
					table.putNode(new IntNode(key),
							value);
				}
			}
		}
		// Rewinds so the name is read from the start of the buffer; the constructor's operand loop
		// goes on from where the name ends.
		bufferReader.position = 0;
		name = bufferReader.readStringNullable((byte) 4);
		// Sized here so the operand readers can size their arrays from its length; reading more
		// operands than valueCount fails with an index error.
		operandTypes = new ItemKind[valueCount];
		return offset;
	}

	/**
	 * Reads an unsigned short id and returns that element of kinds; an id outside the array
	 * throws, wrapped by ErrorWrapper.
	 */
	ItemKind readItemKind(BufferReader bufferReader, ItemKind[] kinds, int i) {
		try {
			int kindId = bufferReader.readUnsignedShort((byte) 0);
			if (kindId < 0 || kindId >= kinds.length) {
				throw new RuntimeException("");
			}
			return kinds[kindId];
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception,
					"asq.x("
							+ ')');
		}
	}

	/**
	 * Same steps as readHeader, with failures rewrapped by ErrorWrapper; this is the version the
	 * constructor calls.
	 */
	int readHeaderChecked(BufferReader bufferReader, int checkId) {
		try {
			bufferReader.position = 1559713579 * (bufferReader.data.length - 2);
			int headerLength = bufferReader.readUnsignedShort((byte) 0);
			int offset = bufferReader.data.length - 2 - headerLength - 16;
			bufferReader.position = 1559713579 * offset;
			int valueCount = bufferReader.readIntMixedB((byte) -69);
			intLocalCount = bufferReader.readUnsignedShort((byte) 0) * 534170319;
			stringLocalCount = bufferReader.readUnsignedShort((byte) 0) * 1437311995;
			intArgCount = bufferReader.readUnsignedShort((byte) 0) * 779573823;
			stringArgCount = bufferReader.readUnsignedShort((byte) 0) * 152657675;
			arrayCount = bufferReader.readUnsignedShort((byte) 0) * -1336573579;
			localArrayCount = bufferReader.readUnsignedShort((byte) 0) * -1350459243;
			int switchCount = bufferReader.readUnsignedByte(706894510);
			if (switchCount > 0) {
				switchTables = new NodeMap[switchCount];
				for (int i = 0; i < switchCount; i++) {
					int entryCount = bufferReader.readUnsignedShort((byte) 0);
					NodeMap table = switchTables[i] = new NodeMap(entryCount > 0 ? HashUtil.nextPowerOfTwo
									(entryCount, -566872615)
											: 1);
					while (entryCount-- > 0) {
						int value = bufferReader.readIntMixedB((byte) 13);
						int key = bufferReader.readIntMixedB((byte) -9);
						table.putNode(new IntNode(key),
								value);
					}
				}
			}
			bufferReader.position = 0;
			name = bufferReader.readStringNullable((byte) 4);
			operandTypes = new ItemKind[valueCount];
			return offset;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception,
					"asq.i("
							+ ')');
		}
	}

	/**
	 * Decodes the operand at index by its kind, creating intOperands or objectOperands at
	 * operandTypes.length the first time either is needed, then records the kind, which the coded
	 * branch may replace. readHeaderChecked must run first so that operandTypes exists.
	 */
	void readOperandTyped(BufferReader bufferReader, int index, ItemKind itemKind, byte checkId) {
		try {
			int operandCount = operandTypes.length;
			// Entity kinds: a byte picks the ScriptKeys entry, a short goes with it to
			// createEntity, and one more byte goes into intOperands at the same index.
			if (ItemKind.KIND_ENTITY == itemKind || ItemKind.KIND_ENTITY_ALT == itemKind) {
				ScriptKeys scriptKey = (ScriptKeys) RenderBenchmark.findById(ScriptKeys.values((byte) -124),
						bufferReader.readUnsignedByte(1404562005), (byte) 2);
				int kindInt = bufferReader.readUnsignedShort((byte) 0);
				if (objectOperands == null) {
					objectOperands = new Object[operandCount];
				}
				objectOperands[index] = resolver.createEntity(scriptKey, kindInt, (byte) 56);
				if (null == intOperands) {
					intOperands = new int[operandCount];
				}
				intOperands[index] = bufferReader.readUnsignedByte(1844611454);
			} else if (itemKind == ItemKind.KIND_CODED) {
				ParamType p = (ParamType) RenderBenchmark.findById(ParamType.getAllTypes((byte) -1),
						bufferReader.readUnsignedByte(1524927540), (byte) -37);
				// The byte read above picks a ParamType, and this switch value sets the layout: 0
				// is a C string, 3 an int, 4 a long; any other value throws.
				switch (-2094548185 * p
						.code) {
				case 0:
					if (objectOperands == null) {
						objectOperands = new Object[operandCount];
					}
					// Interned, so equal strings share one instance.
					objectOperands[index] = bufferReader.readCString(-2021915561).intern();
					break;
				case 3:
					if (intOperands == null) {
						intOperands = new int[operandCount];
					}
					// The recorded kind becomes KIND_INT so readers of operandTypes see an int
					// operand; case 0 keeps KIND_CODED.
					itemKind = ItemKind.KIND_INT;
					intOperands[index] = bufferReader.readIntMixedB((byte) -22);
					break;
				case 4:
					if (null == objectOperands) {
						objectOperands = new Object[operandCount];
					}
					// Likewise recorded as KIND_OBJECT, with the long value stored in
					// objectOperands.
					itemKind = ItemKind.KIND_OBJECT;
					objectOperands[index] = bufferReader.readLongMixed2(-1613675617);
					break;
				default:
					throw new RuntimeException();
				}
			} else if (ItemKind.KIND_SMALL_A == itemKind || ItemKind.KIND_SMALL_B == itemKind) {
				// Sprite kinds: a short key is resolved through getSpriteSized into
				// objectOperands, followed by a byte into intOperands.
				int outerKey = bufferReader.readUnsignedShort((byte) 0);
				if (objectOperands == null) {
					objectOperands = new Object[operandCount];
				}
				objectOperands[index] = resolver.getSpriteSized(outerKey, 1813319090);
				if (intOperands == null) {
					intOperands = new int[operandCount];
				}
				intOperands[index] = bufferReader.readUnsignedByte(617418397);
			} else {
				if (intOperands == null) {
					intOperands = new int[operandCount];
				}
				// Every other kind, including a null kind, gets an int operand: a full int when
				// the kind is flagged, otherwise one unsigned byte.
				if (null != itemKind && itemKind.flagged) {
					intOperands[index] = bufferReader.readIntMixedB((byte) 49);
				} else {
					intOperands[index] = bufferReader.readUnsignedByte(1903301466);
				}
			}
			// Written last so the recorded kind reflects any replacement made in the coded branch.
			operandTypes[index] = itemKind;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception,
					"asq.u("
							+ ')');
		}
	}

	/**
	 * Same decoding as readOperandTyped, without the exception wrapping.
	 */
	void readOperandB(BufferReader bufferReader, int index, ItemKind itemKind) {
		int operandCount = operandTypes.length;
		if (ItemKind.KIND_ENTITY == itemKind || ItemKind.KIND_ENTITY_ALT == itemKind) {
			ScriptKeys scriptKey = (ScriptKeys) RenderBenchmark.findById(ScriptKeys.values((byte) -8),
					bufferReader.readUnsignedByte(1800543234), (byte) -15);
			int kindInt = bufferReader.readUnsignedShort((byte) 0);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[index] = resolver.createEntity(scriptKey, kindInt, (byte) 93);
			if (null == intOperands) {
				intOperands = new int[operandCount];
			}
			intOperands[index] = bufferReader.readUnsignedByte(1798459750);
		} else if (itemKind == ItemKind.KIND_CODED) {
			ParamType p = (ParamType) RenderBenchmark.findById(ParamType.getAllTypes((byte) 16),
					bufferReader.readUnsignedByte(983682202), (byte) 3);
			switch (-2094548185 * p
					.code) {
			case 0:
				if (objectOperands == null) {
					objectOperands = new Object[operandCount];
				}
				objectOperands[index] = bufferReader.readCString(1011946338).intern();
				break;
			case 3:
				if (intOperands == null) {
					intOperands = new int[operandCount];
				}
				itemKind = ItemKind.KIND_INT;
				intOperands[index] = bufferReader.readIntMixedB((byte) -61);
				break;
			case 4:
				if (null == objectOperands) {
					objectOperands = new Object[operandCount];
				}
				itemKind = ItemKind.KIND_OBJECT;
				objectOperands[index] = bufferReader.readLongMixed2(-1613675617);
				break;
			default:
				throw new RuntimeException();
			}
		} else if (ItemKind.KIND_SMALL_A == itemKind || ItemKind.KIND_SMALL_B == itemKind) {
			int outerKey = bufferReader.readUnsignedShort((byte) 0);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[index] = resolver.getSpriteSized(outerKey, 769340092);
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			intOperands[index] = bufferReader.readUnsignedByte(1860726764);
		} else {
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			if (null != itemKind && itemKind.flagged) {
				intOperands[index] = bufferReader.readIntMixedB((byte) -26);
			} else {
				intOperands[index] = bufferReader.readUnsignedByte(1449233341);
			}
		}
		operandTypes[index] = itemKind;
	}

	/**
	 * Same decoding as readOperandB.
	 */
	void readOperandC(BufferReader bufferReader, int index, ItemKind itemKind) {
		int operandCount = operandTypes.length;
		if (ItemKind.KIND_ENTITY == itemKind || ItemKind.KIND_ENTITY_ALT == itemKind) {
			ScriptKeys scriptKey = (ScriptKeys) RenderBenchmark.findById(ScriptKeys.values((byte) -127),
					bufferReader.readUnsignedByte(2126676567), (byte) 101);
			int kindInt = bufferReader.readUnsignedShort((byte) 0);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[index] = resolver.createEntity(scriptKey, kindInt, (byte) -20);
			if (null == intOperands) {
				intOperands = new int[operandCount];
			}
			intOperands[index] = bufferReader.readUnsignedByte(1671531485);
		} else if (itemKind == ItemKind.KIND_CODED) {
			ParamType p = (ParamType) RenderBenchmark.findById(ParamType.getAllTypes((byte) -64),
					bufferReader.readUnsignedByte(1944038992), (byte) -67);
			switch (-2094548185 * p
					.code) {
			case 0:
				if (objectOperands == null) {
					objectOperands = new Object[operandCount];
				}
				objectOperands[index] = bufferReader.readCString(1005767108).intern();
				break;
			case 3:
				if (intOperands == null) {
					intOperands = new int[operandCount];
				}
				itemKind = ItemKind.KIND_INT;
				intOperands[index] = bufferReader.readIntMixedB((byte) 9);
				break;
			case 4:
				if (null == objectOperands) {
					objectOperands = new Object[operandCount];
				}
				itemKind = ItemKind.KIND_OBJECT;
				objectOperands[index] = bufferReader.readLongMixed2(-1613675617);
				break;
			default:
				throw new RuntimeException();
			}
		} else if (ItemKind.KIND_SMALL_A == itemKind || ItemKind.KIND_SMALL_B == itemKind) {
			int outerKey = bufferReader.readUnsignedShort((byte) 0);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[index] = resolver.getSpriteSized(outerKey, 2069598014);
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			intOperands[index] = bufferReader.readUnsignedByte(1366865338);
		} else {
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			if (null != itemKind && itemKind.flagged) {
				intOperands[index] = bufferReader.readIntMixedB((byte) 39);
			} else {
				intOperands[index] = bufferReader.readUnsignedByte(1661353044);
			}
		}
		operandTypes[index] = itemKind;
	}

	/**
	 * Same decoding as readOperandB.
	 */
	void readOperandD(BufferReader bufferReader, int index, ItemKind itemKind) {
		int operandCount = operandTypes.length;
		if (ItemKind.KIND_ENTITY == itemKind || ItemKind.KIND_ENTITY_ALT == itemKind) {
			ScriptKeys scriptKey = (ScriptKeys) RenderBenchmark.findById(ScriptKeys.values((byte) -92),
					bufferReader.readUnsignedByte(1372246786), (byte) 25);
			int kindInt = bufferReader.readUnsignedShort((byte) 0);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[index] = resolver.createEntity(scriptKey, kindInt, (byte) 73);
			if (null == intOperands) {
				intOperands = new int[operandCount];
			}
			intOperands[index] = bufferReader.readUnsignedByte(2116330683);
		} else if (itemKind == ItemKind.KIND_CODED) {
			ParamType p = (ParamType) RenderBenchmark.findById(ParamType.getAllTypes((byte) 5),
					bufferReader.readUnsignedByte(1141488692), (byte) -33);
			switch (-2094548185 * p
					.code) {
			case 0:
				if (objectOperands == null) {
					objectOperands = new Object[operandCount];
				}
				objectOperands[index] = bufferReader.readCString(-1178976724).intern();
				break;
			case 3:
				if (intOperands == null) {
					intOperands = new int[operandCount];
				}
				itemKind = ItemKind.KIND_INT;
				intOperands[index] = bufferReader.readIntMixedB((byte) -91);
				break;
			case 4:
				if (null == objectOperands) {
					objectOperands = new Object[operandCount];
				}
				itemKind = ItemKind.KIND_OBJECT;
				objectOperands[index] = bufferReader.readLongMixed2(-1613675617);
				break;
			default:
				throw new RuntimeException();
			}
		} else if (ItemKind.KIND_SMALL_A == itemKind || ItemKind.KIND_SMALL_B == itemKind) {
			int outerKey = bufferReader.readUnsignedShort((byte) 0);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[index] = resolver.getSpriteSized(outerKey, 1193414977);
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			intOperands[index] = bufferReader.readUnsignedByte(572238551);
		} else {
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			if (null != itemKind && itemKind.flagged) {
				intOperands[index] = bufferReader.readIntMixedB((byte) 47);
			} else {
				intOperands[index] = bufferReader.readUnsignedByte(709799710);
			}
		}
		operandTypes[index] = itemKind;
	}

	/**
	 * Same decoding as readOperandB.
	 */
	void readOperandE(BufferReader bufferReader, int index, ItemKind itemKind) {
		int operandCount = operandTypes.length;
		if (ItemKind.KIND_ENTITY == itemKind || ItemKind.KIND_ENTITY_ALT == itemKind) {
			ScriptKeys scriptKey = (ScriptKeys) RenderBenchmark.findById(ScriptKeys.values((byte) -38),
					bufferReader.readUnsignedByte(1963823455), (byte) 97);
			int kindInt = bufferReader.readUnsignedShort((byte) 0);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[index] = resolver.createEntity(scriptKey, kindInt, (byte) -6);
			if (null == intOperands) {
				intOperands = new int[operandCount];
			}
			intOperands[index] = bufferReader.readUnsignedByte(2105395043);
		} else if (itemKind == ItemKind.KIND_CODED) {
			ParamType p = (ParamType) RenderBenchmark.findById(ParamType.getAllTypes((byte) -3),
					bufferReader.readUnsignedByte(711324857), (byte) -59);
			switch (-2094548185 * p
					.code) {
			case 0:
				if (objectOperands == null) {
					objectOperands = new Object[operandCount];
				}
				objectOperands[index] = bufferReader.readCString(109507202).intern();
				break;
			case 3:
				if (intOperands == null) {
					intOperands = new int[operandCount];
				}
				itemKind = ItemKind.KIND_INT;
				intOperands[index] = bufferReader.readIntMixedB((byte) -99);
				break;
			case 4:
				if (null == objectOperands) {
					objectOperands = new Object[operandCount];
				}
				itemKind = ItemKind.KIND_OBJECT;
				objectOperands[index] = bufferReader.readLongMixed2(-1613675617);
				break;
			default:
				throw new RuntimeException();
			}
		} else if (ItemKind.KIND_SMALL_A == itemKind || ItemKind.KIND_SMALL_B == itemKind) {
			int outerKey = bufferReader.readUnsignedShort((byte) 0);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[index] = resolver.getSpriteSized(outerKey, 1703838023);
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			intOperands[index] = bufferReader.readUnsignedByte(810439271);
		} else {
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			if (null != itemKind && itemKind.flagged) {
				intOperands[index] = bufferReader.readIntMixedB((byte) 52);
			} else {
				intOperands[index] = bufferReader.readUnsignedByte(1418284832);
			}
		}
		operandTypes[index] = itemKind;
	}

	public ClientScriptData(BufferReader bufferReader, ComponentFactory4 factory) {
		// Set before parsing, because operand decoding calls the factory.
		resolver = factory;
		try {
			// Returns the trailer start; operands fill the bytes from the end of the name up to
			// it.
			int offset = readHeaderChecked(bufferReader, -1729835503);
			int index = 0;
			// Full list of kinds that the operand kind ids index into.
			ItemKind[] kinds = AccessMode.allOptions(798445972);
			// The check runs before each operand, so the loop ends at the first operand boundary
			// at or past the trailer start.
			while (512274307 * bufferReader.position < offset) {
				ItemKind itemKind = readItemKind(bufferReader, kinds, -1198250481);
				readOperandTyped(bufferReader, index, itemKind, (byte) 63);
				// index counts the operands read, so the nth operand lands at position n - 1 in
				// each array.
				index++;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception,
					"asq.<init>("
							+ ')');
		}
	}
}
