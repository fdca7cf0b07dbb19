/*
 * Builds a compiled script from one byte buffer: the name sits at the start, the argument list
 * follows it, and the header is a fixed 16-byte block of counts plus integer lookup tables, found
 * through a trailer length kept in the last two bytes. The constructor keeps the value provider
 * and reads that header, which also reads the name and sizes argTypes. It then reads
 * type-index/value pairs until the position reaches the header block. Each argument's value goes
 * into intArgs, objectArgs or both at the same index, looked up through the handler where the data
 * holds only a reference, and argTypes records its final type. argTypes must exist before any
 * readArgValue method runs, since they size the other arrays from its length.
 */
package com.allabex;

public class CompiledScript extends DualNode {
	public int				argCount;
	public String			name;
	public VarType[]		argTypes;
	public int[]			intArgs;
	public Object[]			objectArgs;
	public ValueType		returnType;
	public int				localIntCount;
	public int				localStringCount;
	public NodeHashTable[]	hashTables;
	public int				intArgCount;
	public int				objectArgCount;
	public int				opcodeCount;
	ScriptValueProvider		handler;

	/**
	 * Reads the same trailer-anchored header as readHeaderWithOffset and returns the same start
	 * offset of the fixed block. It leaves the position just past the name, where argument data
	 * begins, and replaces argTypes with a fresh array of argTypeCount nulls.
	 */
	int readHeader(Buffer buffer) {
		// the trailer length is stored in the last two bytes of the data
		buffer.position = (buffer.buffer.length - 2) * 1559713579;
		int trailerSize = buffer.getShortLEF((byte) 0);
		// The 16 subtracted bytes are the fixed block read next: one 4-byte argTypeCount plus six
		// 2-byte counts. For a 100-byte buffer with trailerSize 20, offset = 100 - 2 - 20 - 16 =
		// 62, so the counts occupy bytes 62 to 77 and the table data is read from 78.
		int offset = buffer.buffer.length - 2 - trailerSize - 16;
		buffer.position = 1559713579 * offset;
		int argTypeCount = buffer.getIntReversed((byte) -49);
		opcodeCount = buffer.getShortLEF((byte) 0) * 534170319;
		localIntCount = buffer.getShortLEF((byte) 0) * 1437311995;
		objectArgCount = buffer.getShortLEF((byte) 0) * 779573823;
		argCount = buffer.getShortLEF((byte) 0) * 152657675;
		intArgCount = buffer.getShortLEF((byte) 0) * -1336573579;
		localStringCount = buffer.getShortLEF((byte) 0) * -1350459243;
		// A zero table count leaves hashTables as it was, which is null on a newly built object.
		int tableCount = buffer.getUByte(1187927324);
		if (tableCount > 0) {
			hashTables = new NodeHashTable[tableCount];
			for (int tableIndex = 0; tableIndex < tableCount; tableIndex++) {
				int entryCount = buffer.getShortLEF((byte) 0);
				// Capacity comes from SlotChecker.nextPowerOfTwo for a non-empty table and is 1
				// for an empty one. Each entry is a 4-byte key followed by a 4-byte value wrapped
				// in an IntNode.
				NodeHashTable table = new NodeHashTable(
						entryCount > 0 ? SlotChecker.nextPowerOfTwo(entryCount, -566872615) : 1);
				hashTables[tableIndex] = table;
				while (entryCount-- > 0) {
					int key = buffer.getIntReversed((byte) -41);
					int value = buffer.getIntReversed((byte) 43);
					table.insert(new IntNode(value), key);
				}
			}
		}
		// The name is stored at the very start of the data, so the position returns to 0 after the
		// header has been read; argument data starts right after the name.
		buffer.position = 0;
		name = buffer.getStringNullable((byte) 4);
		// Only the length is set here; the readArgValue methods fill the slots one by one and size
		// intArgs and objectArgs from this length.
		argTypes = new VarType[argTypeCount];
		return offset;
	}

	/**
	 * Reads a 2-byte index into the given type table. An index outside the table throws a
	 * RuntimeException with an empty message, which propagates out of the constructor.
	 */
	VarType readArgType(Buffer buffer, VarType[] types, int i) {
		int index = buffer.getShortLEF((byte) 0);
		if (index >= 0 && index < types.length) {
			return types[index];
		}
		throw new RuntimeException("");
	}

	/**
	 * Same reads and result as readHeader; this is the one the constructor calls.
	 */
	int readHeaderWithOffset(Buffer buffer, int i) {
		// the trailer length is stored in the last two bytes of the data
		buffer.position = (buffer.buffer.length - 2) * 1559713579;
		int trailerSize = buffer.getShortLEF((byte) 0);
		int offset = buffer.buffer.length - 2 - trailerSize - 16;
		buffer.position = 1559713579 * offset;
		int argTypeCount = buffer.getIntReversed((byte) -69);
		opcodeCount = buffer.getShortLEF((byte) 0) * 534170319;
		localIntCount = buffer.getShortLEF((byte) 0) * 1437311995;
		objectArgCount = buffer.getShortLEF((byte) 0) * 779573823;
		argCount = buffer.getShortLEF((byte) 0) * 152657675;
		intArgCount = buffer.getShortLEF((byte) 0) * -1336573579;
		localStringCount = buffer.getShortLEF((byte) 0) * -1350459243;
		int tableCount = buffer.getUByte(706894510);
		if (tableCount > 0) {
			hashTables = new NodeHashTable[tableCount];
			for (int tableIndex = 0; tableIndex < tableCount; tableIndex++) {
				int entryCount = buffer.getShortLEF((byte) 0);
				NodeHashTable table = new NodeHashTable(
						entryCount > 0 ? SlotChecker.nextPowerOfTwo(entryCount, -566872615) : 1);
				hashTables[tableIndex] = table;
				while (entryCount-- > 0) {
					int key = buffer.getIntReversed((byte) 13);
					int value = buffer.getIntReversed((byte) -9);
					table.insert(new IntNode(value), key);
				}
			}
		}
		buffer.position = 0;
		name = buffer.getStringNullable((byte) 4);
		argTypes = new VarType[argTypeCount];
		return offset;
	}

	/**
	 * Decodes argument i of the given type, stores its value at index i of intArgs, objectArgs or
	 * both, and records its type in argTypes[i]; OBJECT_KIND constants are narrowed to INT_KIND or
	 * LONG_KIND. Both value arrays are created on first use with argTypes.length slots, so either
	 * stays null when no argument needs it, and i must be below that length.
	 */
	void readArgValue(Buffer buffer, int i, VarType type, byte b) {
		int length = argTypes.length;
		// These types carry a one-byte SourceKind id and a 2-byte index that the handler resolves
		// to an object, followed by one extra byte kept in intArgs. Such an argument therefore
		// uses a slot in both arrays.
		if (VarType.TYPE_A == type || VarType.TYPE_B == type) {
			SourceKind sourceKind = ((SourceKind) ClanUtils.findById(SourceKind.allKinds((byte) -124),
					buffer.getUByte(1404562005), (byte) 2));
			int index = buffer.getShortLEF((byte) 0);
			if (objectArgs == null) {
				objectArgs = new Object[length];
			}
			objectArgs[i] = handler.getTypedValue(sourceKind, index, (byte) 56);
			if (null == intArgs) {
				intArgs = new int[length];
			}
			intArgs[i] = buffer.getUByte(1844611454);
		} else if (type == VarType.OBJECT_KIND) {
			// A byte selects the constant's kind: id 0 is a string, 3 a 4-byte int, 4 a long. Any
			// other id throws, and no script is built.
			switch (-2094548185 * ((ScriptValueType2) ClanUtils.findById(ScriptValueType2.values((byte) -1),
					buffer.getUByte(1524927540), (byte) -37)).id) {
			case 0:
				if (objectArgs == null) {
					objectArgs = new Object[length];
				}
				// Interning makes equal string constants share one String instance.
				objectArgs[i] = buffer.getString(-2021915561).intern();
				break;
			case 3:
				if (intArgs == null) {
					intArgs = new int[length];
				}
				// The declared OBJECT_KIND is replaced by the kind actually stored, so a reader of
				// argTypes knows which array holds the value; a string keeps OBJECT_KIND.
				type = VarType.INT_KIND;
				intArgs[i] = buffer.getIntReversed((byte) -22);
				break;
			case 4:
				if (null == objectArgs) {
					objectArgs = new Object[length];
				}
				type = VarType.LONG_KIND;
				// The long is boxed into objectArgs, since intArgs cannot hold 64 bits.
				objectArgs[i] = buffer.getLongMixed2(-1613675617);
				break;
			default:
				throw new RuntimeException();
			}
		} else if (VarType.TYPE_D == type || VarType.TYPE_E == type) {
			int index = buffer.getShortLEF((byte) 0);
			if (objectArgs == null) {
				objectArgs = new Object[length];
			}
			objectArgs[i] = handler.getValue(index, 1813319090);
			if (intArgs == null) {
				intArgs = new int[length];
			}
			intArgs[i] = buffer.getUByte(617418397);
		} else {
			if (intArgs == null) {
				intArgs = new int[length];
			}
			// Wide types take a 4-byte int; every other type, and a null type, takes a single
			// unsigned byte.
			if (null != type && type.isWide) {
				intArgs[i] = buffer.getIntReversed((byte) 49);
			} else {
				intArgs[i] = buffer.getUByte(1903301466);
			}
		}
		// Written last so that argTypes[i] holds any narrowed type chosen above.
		argTypes[i] = type;
	}

	/**
	 * Same layout and the same effects on the three arrays as readArgValue; only the constant
	 * arguments passed to the helpers differ.
	 */
	void readArgValueB(Buffer buffer, int i, VarType type) {
		int length = argTypes.length;
		if (VarType.TYPE_A == type || VarType.TYPE_B == type) {
			SourceKind sourceKind = ((SourceKind) ClanUtils.findById(SourceKind.allKinds((byte) -8),
					buffer.getUByte(1800543234), (byte) -15));
			int index = buffer.getShortLEF((byte) 0);
			if (objectArgs == null) {
				objectArgs = new Object[length];
			}
			objectArgs[i] = handler.getTypedValue(sourceKind, index, (byte) 93);
			if (null == intArgs) {
				intArgs = new int[length];
			}
			intArgs[i] = buffer.getUByte(1798459750);
		} else if (type == VarType.OBJECT_KIND) {
			switch (-2094548185 * ((ScriptValueType2) ClanUtils.findById(ScriptValueType2.values((byte) 16),
					buffer.getUByte(983682202), (byte) 3)).id) {
			case 0:
				if (objectArgs == null) {
					objectArgs = new Object[length];
				}
				objectArgs[i] = buffer.getString(1011946338).intern();
				break;
			case 3:
				if (intArgs == null) {
					intArgs = new int[length];
				}
				type = VarType.INT_KIND;
				intArgs[i] = buffer.getIntReversed((byte) -61);
				break;
			case 4:
				if (null == objectArgs) {
					objectArgs = new Object[length];
				}
				type = VarType.LONG_KIND;
				objectArgs[i] = buffer.getLongMixed2(-1613675617);
				break;
			default:
				throw new RuntimeException();
			}
		} else if (VarType.TYPE_D == type || VarType.TYPE_E == type) {
			int index = buffer.getShortLEF((byte) 0);
			if (objectArgs == null) {
				objectArgs = new Object[length];
			}
			objectArgs[i] = handler.getValue(index, 769340092);
			if (intArgs == null) {
				intArgs = new int[length];
			}
			intArgs[i] = buffer.getUByte(1860726764);
		} else {
			if (intArgs == null) {
				intArgs = new int[length];
			}
			if (null != type && type.isWide) {
				intArgs[i] = buffer.getIntReversed((byte) -26);
			} else {
				intArgs[i] = buffer.getUByte(1449233341);
			}
		}
		argTypes[i] = type;
	}

	/**
	 * Another copy of the readArgValue decoding, with the same effects on argTypes, intArgs and
	 * objectArgs.
	 */
	void readArgValueC(Buffer buffer, int i, VarType type) {
		int length = argTypes.length;
		if (VarType.TYPE_A == type || VarType.TYPE_B == type) {
			SourceKind sourceKind = ((SourceKind) ClanUtils.findById(SourceKind.allKinds((byte) -127),
					buffer.getUByte(2126676567), (byte) 101));
			int index = buffer.getShortLEF((byte) 0);
			if (objectArgs == null) {
				objectArgs = new Object[length];
			}
			objectArgs[i] = handler.getTypedValue(sourceKind, index, (byte) -20);
			if (null == intArgs) {
				intArgs = new int[length];
			}
			intArgs[i] = buffer.getUByte(1671531485);
		} else if (type == VarType.OBJECT_KIND) {
			switch (-2094548185 * ((ScriptValueType2) ClanUtils.findById(ScriptValueType2.values((byte) -64),
					buffer.getUByte(1944038992), (byte) -67)).id) {
			case 0:
				if (objectArgs == null) {
					objectArgs = new Object[length];
				}
				objectArgs[i] = buffer.getString(1005767108).intern();
				break;
			case 3:
				if (intArgs == null) {
					intArgs = new int[length];
				}
				type = VarType.INT_KIND;
				intArgs[i] = buffer.getIntReversed((byte) 9);
				break;
			case 4:
				if (null == objectArgs) {
					objectArgs = new Object[length];
				}
				type = VarType.LONG_KIND;
				objectArgs[i] = buffer.getLongMixed2(-1613675617);
				break;
			default:
				throw new RuntimeException();
			}
		} else if (VarType.TYPE_D == type || VarType.TYPE_E == type) {
			int index = buffer.getShortLEF((byte) 0);
			if (objectArgs == null) {
				objectArgs = new Object[length];
			}
			objectArgs[i] = handler.getValue(index, 2069598014);
			if (intArgs == null) {
				intArgs = new int[length];
			}
			intArgs[i] = buffer.getUByte(1366865338);
		} else {
			if (intArgs == null) {
				intArgs = new int[length];
			}
			if (null != type && type.isWide) {
				intArgs[i] = buffer.getIntReversed((byte) 39);
			} else {
				intArgs[i] = buffer.getUByte(1661353044);
			}
		}
		argTypes[i] = type;
	}

	/**
	 * Another copy of the readArgValue decoding, with the same effects on argTypes, intArgs and
	 * objectArgs.
	 */
	void readArgValueD(Buffer buffer, int i, VarType type) {
		int length = argTypes.length;
		if (VarType.TYPE_A == type || VarType.TYPE_B == type) {
			SourceKind sourceKind = ((SourceKind) ClanUtils.findById(SourceKind.allKinds((byte) -92),
					buffer.getUByte(1372246786), (byte) 25));
			int index = buffer.getShortLEF((byte) 0);
			if (objectArgs == null) {
				objectArgs = new Object[length];
			}
			objectArgs[i] = handler.getTypedValue(sourceKind, index, (byte) 73);
			if (null == intArgs) {
				intArgs = new int[length];
			}
			intArgs[i] = buffer.getUByte(2116330683);
		} else if (type == VarType.OBJECT_KIND) {
			switch (-2094548185 * ((ScriptValueType2) ClanUtils.findById(ScriptValueType2.values((byte) 5),
					buffer.getUByte(1141488692), (byte) -33)).id) {
			case 0:
				if (objectArgs == null) {
					objectArgs = new Object[length];
				}
				objectArgs[i] = buffer.getString(-1178976724).intern();
				break;
			case 3:
				if (intArgs == null) {
					intArgs = new int[length];
				}
				type = VarType.INT_KIND;
				intArgs[i] = buffer.getIntReversed((byte) -91);
				break;
			case 4:
				if (null == objectArgs) {
					objectArgs = new Object[length];
				}
				type = VarType.LONG_KIND;
				objectArgs[i] = buffer.getLongMixed2(-1613675617);
				break;
			default:
				throw new RuntimeException();
			}
		} else if (VarType.TYPE_D == type || VarType.TYPE_E == type) {
			int index = buffer.getShortLEF((byte) 0);
			if (objectArgs == null) {
				objectArgs = new Object[length];
			}
			objectArgs[i] = handler.getValue(index, 1193414977);
			if (intArgs == null) {
				intArgs = new int[length];
			}
			intArgs[i] = buffer.getUByte(572238551);
		} else {
			if (intArgs == null) {
				intArgs = new int[length];
			}
			if (null != type && type.isWide) {
				intArgs[i] = buffer.getIntReversed((byte) 47);
			} else {
				intArgs[i] = buffer.getUByte(709799710);
			}
		}
		argTypes[i] = type;
	}

	/**
	 * Another copy of the readArgValue decoding, with the same effects on argTypes, intArgs and
	 * objectArgs.
	 */
	void readArgValueE(Buffer buffer, int i, VarType type) {
		int length = argTypes.length;
		if (VarType.TYPE_A == type || VarType.TYPE_B == type) {
			SourceKind sourceKind = ((SourceKind) ClanUtils.findById(SourceKind.allKinds((byte) -38),
					buffer.getUByte(1963823455), (byte) 97));
			int index = buffer.getShortLEF((byte) 0);
			if (objectArgs == null) {
				objectArgs = new Object[length];
			}
			objectArgs[i] = handler.getTypedValue(sourceKind, index, (byte) -6);
			if (null == intArgs) {
				intArgs = new int[length];
			}
			intArgs[i] = buffer.getUByte(2105395043);
		} else if (type == VarType.OBJECT_KIND) {
			switch (-2094548185 * ((ScriptValueType2) ClanUtils.findById(ScriptValueType2.values((byte) -3),
					buffer.getUByte(711324857), (byte) -59)).id) {
			case 0:
				if (objectArgs == null) {
					objectArgs = new Object[length];
				}
				objectArgs[i] = buffer.getString(109507202).intern();
				break;
			case 3:
				if (intArgs == null) {
					intArgs = new int[length];
				}
				type = VarType.INT_KIND;
				intArgs[i] = buffer.getIntReversed((byte) -99);
				break;
			case 4:
				if (null == objectArgs) {
					objectArgs = new Object[length];
				}
				type = VarType.LONG_KIND;
				objectArgs[i] = buffer.getLongMixed2(-1613675617);
				break;
			default:
				throw new RuntimeException();
			}
		} else if (VarType.TYPE_D == type || VarType.TYPE_E == type) {
			int index = buffer.getShortLEF((byte) 0);
			if (objectArgs == null) {
				objectArgs = new Object[length];
			}
			objectArgs[i] = handler.getValue(index, 1703838023);
			if (intArgs == null) {
				intArgs = new int[length];
			}
			intArgs[i] = buffer.getUByte(810439271);
		} else {
			if (intArgs == null) {
				intArgs = new int[length];
			}
			if (null != type && type.isWide) {
				intArgs[i] = buffer.getIntReversed((byte) 52);
			} else {
				intArgs[i] = buffer.getUByte(1418284832);
			}
		}
		argTypes[i] = type;
	}

	/**
	 * The handler must be set before parsing, because the TYPE_A, TYPE_B, TYPE_D and TYPE_E
	 * branches call it while reading arguments.
	 */
	public CompiledScript(Buffer buffer, ComponentFactory4 handler) {
		this.handler = handler;
		int headerEnd = readHeaderWithOffset(buffer, -1729835503);
		int index = 0;
		// types is the table that readArgType indexes; each argument is a 2-byte index into it,
		// followed by that type's value.
		VarType[] types = AccessMode.allOptions(798445972);
		// The loop stops when argument data reaches the header block at headerEnd. If the data
		// holds more arguments than argTypeCount, a write at index throws
		// ArrayIndexOutOfBoundsException; if it holds fewer, the remaining argTypes slots stay
		// null.
		while (512274307 * buffer.position < headerEnd) {
			readArgValue(buffer, index, readArgType(buffer, types, -1198250481), (byte) 63);
			index++;
		}
	}
}
