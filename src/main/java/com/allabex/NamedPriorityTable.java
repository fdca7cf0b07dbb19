/*
 * Holds a table of entries kept in parallel per-entry arrays: an optional long key and name, a
 * priority byte, a packed int of bit fields, an int and a boolean. Beside it sit a secondary list
 * of keys and names and a sparse hash table that maps int keys to int, long or string values. The
 * decode methods fill all three from a versioned Buffer. The add and remove methods keep every
 * per-entry array the same length and rescan the priorities, so that topIndex names the
 * highest-priority entry, which is marked 126, and secondIndex names a runner-up at 125. count,
 * secondaryCount, topIndex and secondIndex are always read through a multiplication by a fixed
 * constant, and the cached sortedIndex is cleared by every add and every primary removal.
 */
package com.allabex;

public class NamedPriorityTable {
	public static final byte NO_PRIORITY = -1;
	/**
	 * Stored scaled. Every loop bound and array index uses count * -1246996739 as the number of
	 * primary entries, and each add moves count by 703657557, the same per-entry step that the
	 * decoders store.
	 */
	public int count;
	/**
	 * Read as secondaryCount * 543143765. It changes by 666275325 per entry, the step that the
	 * decoders multiply the stored byte by.
	 */
	public int secondaryCount;
	public String name;
	int unusedHeader = 0;
	/**
	 * Read from the header. For format versions up to 3 it is shifted by a fixed amount when its
	 * scaled value is nonzero.
	 */
	int headerOffset;
	/**
	 * Read through topIndex * 26176299, where -1 means no entry. Otherwise it is the position
	 * whose priority byte the rescan set to 126.
	 */
	public int topIndex;
	/**
	 * Read through secondIndex * 1228652929, where -1 means none. It names an entry at priority
	 * 125, which lets setPriority move the top entry away.
	 */
	public int secondIndex;
	long lastLongKey;
	long stamp;
	/**
	 * Set from bit 1 of the header flags. When set, each add must pass a positive long key and the
	 * long key arrays are kept.
	 */
	boolean hasLongKeys;
	/**
	 * Set from bit 2 of the header flags. When set, each add must pass a non-empty name and the
	 * name arrays are kept.
	 */
	boolean hasStringKeys;
	/**
	 * One byte per entry. 126 marks the top entry, 125 makes an entry eligible as runner-up, and
	 * setPriority refuses both 126 and 127.
	 */
	public byte[] priorities;
	/**
	 * One int per entry holding bit fields, read and written by the lowBit/highBit methods.
	 */
	int[] packedValues;
	public String[] names;
	long[] longKeys;
	public int[] intValues;
	long[] secondaryLongKeys;
	public String[] secondaryNames;
	public boolean[] boolValues;
	/**
	 * Created on first write with size argument 4. It holds at most one node per int key, widened
	 * to long: an IntNode, a LongNode or an ObjectNode wrapping a String.
	 */
	NodeHashTable table;
	/**
	 * Filled from four consecutive raw header bytes in the order A, C, B, D, not in the order
	 * declared here.
	 */
	public byte spareByteA;
	public byte spareByteC;
	public byte spareByteB;
	public byte spareByteD;
	/**
	 * True when its header byte equals exactly 1.
	 */
	public boolean flagA;
	/**
	 * Lazily built cache of entry positions ordered by lowercased name. It is null whenever an add
	 * or a primary removal has happened since it was last built.
	 */
	int[] sortedIndex;
	/**
	 * These constants mirror the literal priority values 0, 125, 126 and 127 that the methods
	 * compare against directly.
	 */
	static final byte PRIORITY_LOW = 0;
	static final byte PRIORITY_HIGH = 125;
	static final byte PRIORITY_TOP = 126;
	static final byte PRIORITY_LOCKED = 127;
	/**
	 * Matches the upper bound the decoders accept. A version byte outside 1..6 throws.
	 */
	static final int FORMAT_VERSION_MAX = 6;

	/**
	 * Sets the int value for key i and returns whether anything changed. An existing IntNode is
	 * updated in place. A node of another type is detached and replaced. A missing key gets a new
	 * IntNode.
	 */
	boolean putIntValue(int i, int value) {
		if (null != table) {
			ManagedNode node = table.getNode((long) i);
			if (node != null) {
				if (node instanceof IntNode) {
					IntNode intEntry = (IntNode) node;
					// The node's field is read through * -135840671 and written through *
					// -213358687, the pair used by every int access on this table. An equal value
					// returns false without writing.
					if (value == -135840671 * intEntry.value) {
						return false;
					}
					intEntry.value = value * -213358687;
					return true;
				}
				// Detaching a LongNode or ObjectNode first leaves a single node for the key after
				// the insert below.
				node.unlink(-2077997808);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new IntNode(value), (long) i);
		return true;
	}

	/**
	 * Reallocates every per-entry array to length i and copies the first count entries across, so
	 * i must be at least the entry count or arraycopy throws. Key and name arrays are touched only
	 * when their flag is on, and the second argument is not read. The add methods pass count + 5;
	 * for example, 10 entries in arrays of length 10 grow to length 15 with slots 10..14 zeroed.
	 */
	void growPrimaryArrays(int i, int ignored) {
		if (hasLongKeys) {
			if (longKeys != null) {
				long[] longs = new long[i];
				System.arraycopy(longKeys, 0, longs, 0, count * -1246996739);
				longKeys = longs;
			} else
				longKeys = new long[i];
		}
		if (hasStringKeys) {
			if (null != names) {
				String[] strings = new String[i];
				System.arraycopy(names, 0, strings, 0,
						count * -1246996739);
				names = strings;
			} else
				names = new String[i];
		}
		if (priorities != null) {
			byte[] bytes = new byte[i];
			System.arraycopy(priorities, 0, bytes, 0,
					count * -1246996739);
			priorities = bytes;
		} else
			priorities = new byte[i];
		if (packedValues != null) {
			int[] ints = new int[i];
			System.arraycopy(packedValues, 0, ints, 0,
					count * -1246996739);
			packedValues = ints;
		} else
			packedValues = new int[i];
		if (intValues != null) {
			int[] ints = new int[i];
			System.arraycopy(intValues, 0, ints, 0,
					count * -1246996739);
			intValues = ints;
		} else
			intValues = new int[i];
		if (null != boolValues) {
			boolean[] bools = new boolean[i];
			System.arraycopy(boolValues, 0, bools, 0,
					count * -1246996739);
			boolValues = bools;
		} else
			boolValues = new boolean[i];
	}

	/**
	 * Same growth as growPrimaryArrays but for the secondary key and name arrays, copying
	 * secondaryCount elements. The second argument is not read.
	 */
	void growSecondaryArrays(int i, int ignored) {
		if (hasLongKeys) {
			if (secondaryLongKeys != null) {
				long[] longs = new long[i];
				System.arraycopy(secondaryLongKeys, 0, longs, 0,
						543143765 * secondaryCount);
				secondaryLongKeys = longs;
			} else
				secondaryLongKeys = new long[i];
		}
		if (hasStringKeys) {
			if (null != secondaryNames) {
				String[] strings = new String[i];
				System.arraycopy(secondaryNames, 0, strings, 0,
						secondaryCount * 543143765);
				secondaryNames = strings;
			} else
				secondaryNames = new String[i];
		}
	}

	/**
	 * Returns the first position whose name equals the argument exactly, case included, or -1 for
	 * a null or empty argument or no match. It relies on names existing and on each of the first
	 * count slots holding a string. The int argument is not read.
	 */
	public int findName(String string, int i) {
		if (null == string || string.length() == 0)
			return -1;
		for (int index = 0; index < count * -1246996739; index++) {
			if (names[index].equals
					(string))
				return index;
		}
		return -1;
	}

	/**
	 * Returns bits lowBit..highBit inclusive of the entry's packed int, shifted down to bit 0.
	 * highBit 31 needs its own mask because 1 << 32 is 1 in Java. Example: a packed value of 214
	 * (11010110) with lowBit 2 and highBit 5 gives mask 63, 214 & 63 = 22, and 22 >>> 2 = 5.
	 */
	public int getPackedBits(int i, int lowBit, int highBit, byte ignored) {
		int mask = (31 == highBit ? -1
				: (1 << highBit + 1) - 1);
		return ((packedValues[i] & mask)
				>>> lowBit);
	}

	/**
	 * Returns the boxed int stored under key i. It returns null when there is no table yet, no
	 * node for the key, or a node of another type. The second argument is not read.
	 */
	public Integer findIntObject(int i, int ignored) {
		if (null == table)
			return null;
		ManagedNode node = table.getNode((long) i);
		if (node != null && node instanceof IntNode)
			return new Integer(((IntNode) node).value * -135840671);
		return null;
	}

	/**
	 * Returns the boxed long under key i, read through * -2850260006701516175L, or null when the
	 * table, the node or the LongNode type is missing. The byte argument is not read.
	 */
	public Long getLongObject(int i, byte ignored) {
		if (table == null)
			return null;
		ManagedNode node = table.getNode((long) i);
		if (node != null && node instanceof LongNode)
			return (new Long
				(((LongNode) node).value * -2850260006701516175L));
		return null;
	}

	/**
	 * Works like findIntObject without the extra argument.
	 */
	public Integer lookupIntObject(int i) {
		if (null == table)
			return null;
		ManagedNode node = table.getNode((long) i);
		if (node != null && node instanceof IntNode)
			return new Integer(((IntNode) node).value * -135840671);
		return null;
	}

	/**
	 * Appends one primary entry with long key l, name string and int value i. An empty name counts
	 * as none. A key must be positive exactly when hasLongKeys is set and a name present exactly
	 * when hasStringKeys is set; any mismatch throws a RuntimeException with an empty message, so
	 * l <= 0 means no long key.
	 */
	void addLongStringEntry(long l, String string, int i) {
		if (string != null && string.length() == 0)
			string = null;
		if (hasLongKeys != l > 0L)
			throw new RuntimeException("");
		if (hasStringKeys != (string != null))
			throw new RuntimeException("");
		// Growth is triggered only by a key or name array that is missing or full. The other
		// per-entry arrays grow with it, which keeps every array at the same length.
		if ((l > 0L && (null == longKeys
				|| (count * -1246996739
				>= longKeys.length)))
				|| (string != null && (null == names
				|| (count * -1246996739
				>= names.length)))) {
			growPrimaryArrays(5 + -1246996739 * count,
					-463788471);
		}
		if (null != longKeys)
			longKeys[count
					* -1246996739] = l;
		if (null != names)
			names[count * -1246996739]
					= string;
		// When no top entry exists yet, the new entry is made the top entry and marked 126. Any
		// later entry starts at priority 0 and leaves topIndex alone.
		if (-1 == topIndex * 26176299) {
			topIndex = count * -1792437641;
			priorities[(count
					* -1246996739)] = (byte) 126;
		} else
			priorities[(count
					* -1246996739)] = (byte) 0;
		// A new entry starts with all packed bits clear and its boolean false, and takes i as its
		// int value.
		packedValues[(count * -1246996739)]
				= 0;
		intValues[(count * -1246996739)] = i;
		boolValues[-1246996739 * count] = false;
		count += 703657557;
		// Dropping the cache makes the next sorted-index call rebuild it with the new name
		// included.
		sortedIndex = null;
	}

	/**
	 * Appends a primary entry under the same rules and steps as addLongStringEntry. The fourth
	 * argument is not read.
	 */
	void addKeyedEntry(long l, String string, int i, int ignored) {
		if (string != null && string.length() == 0)
			string = null;
		if (hasLongKeys != l > 0L)
			throw new RuntimeException("");
		if (hasStringKeys != (string != null))
			throw new RuntimeException("");
		if ((l > 0L && (null == longKeys
				|| (count * -1246996739
				>= longKeys.length)))
				|| (string != null && (null == names
				|| (count * -1246996739
				>= names.length)))) {
			growPrimaryArrays(5 + -1246996739 * count,
					117667257);
		}
		if (null != longKeys)
			longKeys[count
					* -1246996739] = l;
		if (null != names)
			names[count * -1246996739]
					= string;
		if (-1 == topIndex * 26176299) {
			topIndex = count * -1792437641;
			priorities[(count
					* -1246996739)] = (byte) 126;
		} else
			priorities[(count
					* -1246996739)] = (byte) 0;
		packedValues[(count * -1246996739)]
				= 0;
		intValues[(count * -1246996739)] = i;
		boolValues[-1246996739 * count] = false;
		count += 703657557;
		sortedIndex = null;
	}

	/**
	 * Returns the entry positions in name order and builds them only when the cache is empty.
	 * Names are copied and lowercased into a scratch array, so the stored names keep their case
	 * and null names stay null. The lowercased keys and the identity positions 0..count-1 go
	 * together to SceneUpdateTask.sortByKeys, and the positions array is cached and returned as
	 * is, so callers share it.
	 */
	public int[] getSortedIndex() {
		if (null == sortedIndex) {
			String[] strings = new String[(count
					* -1246996739)];
			sortedIndex = new int[(count
					* -1246996739)];
			for (int i = 0; i < count * -1246996739;
					i++) {
				strings[i] = names[i];
				if (strings[i] != null)
					strings[i] = strings[i].toLowerCase();
				sortedIndex[i] = i;
			}
			SceneUpdateTask.sortByKeys(strings, sortedIndex, 1986689865);
		}
		return sortedIndex;
	}

	/**
	 * Rescans all priorities to pick topIndex and secondIndex, then marks the top entry 126; the
	 * argument is not read. The top entry is the first position holding the highest byte. A 125
	 * that is overtaken becomes the runner-up, otherwise the first later 125 does. Example: [0,
	 * 125, 126, 0] gives top 2 and runner-up 1. Example: [125, 125] gives top 0, which is
	 * rewritten to 126, and runner-up 1.
	 */
	void updatePriorities(int i) {
		if (0 == count * -1246996739) {
			// With no entries, both indices go back to the values the constructor starts with,
			// which read as -1.
			topIndex = 669254781;
			secondIndex = -916881025;
		} else {
			topIndex = 669254781;
			secondIndex = -916881025;
			int best = 0;
			byte bestPriority = priorities[0];
			for (int index = 1; index < count * -1246996739;
					index++) {
				// Strictly greater is needed to move the best, so on ties the earlier position
				// stays on top.
				if (priorities[index] > bestPriority) {
					if (125 == bestPriority)
						secondIndex = 916881025 * best;
					bestPriority = priorities[index];
					best = index;
				} else if (secondIndex * 1228652929 == -1
						&& 125 == priorities[index])
					secondIndex = index * 916881025;
			}
			// The chosen entry is marked 126 even when its priority was lower. For example, [0, 0]
			// leaves position 0 at 126.
			topIndex = -669254781 * best;
			if (-1 != topIndex * 26176299) {
				priorities[topIndex * 26176299]
						= (byte) 126;
			}
		}
	}

	/**
	 * Appends to the secondary lists under the same key and name rules as the primary adds,
	 * growing by five slots when full. Secondary entries carry no priority or values, and the byte
	 * argument is not read.
	 */
	void addSecondaryEntry(long l, String string, byte i) {
		if (string != null && string.length() == 0)
			string = null;
		if (hasLongKeys != l > 0L)
			throw new RuntimeException("");
		if (hasStringKeys != (string != null))
			throw new RuntimeException("");
		if ((l > 0L && (null == secondaryLongKeys
				|| (543143765 * secondaryCount
				>= secondaryLongKeys.length)))
				|| (string != null && (null == secondaryNames
				|| (543143765 * secondaryCount
				>= secondaryNames.length)))) {
			growSecondaryArrays(5 + secondaryCount * 543143765, 805563229);
		}
		if (null != secondaryLongKeys)
			secondaryLongKeys[secondaryCount * 543143765] = l;
		if (null != secondaryNames)
			secondaryNames[secondaryCount * 543143765] = string;
		secondaryCount += 666275325;
	}

	/**
	 * Returns the string stored under key i, or null when there is no table, no node, or a node
	 * that is not an ObjectNode. The int argument is not read.
	 */
	public String getStringValue(int i, int ignored) {
		if (null == table)
			return null;
		ManagedNode node = table.getNode((long) i);
		if (node != null && node instanceof ObjectNode)
			return (String) ((ObjectNode) node).value;
		return null;
	}

	/**
	 * Performs the same rescan as updatePriorities: the first highest priority becomes top and is
	 * marked 126, and a 125 becomes the runner-up.
	 */
	void recomputeTopPriority() {
		if (0 == count * -1246996739) {
			topIndex = 669254781;
			secondIndex = -916881025;
		} else {
			topIndex = 669254781;
			secondIndex = -916881025;
			int i = 0;
			byte bestPriority = priorities[0];
			for (int index = 1; index < count * -1246996739;
					index++) {
				if (priorities[index] > bestPriority) {
					if (125 == bestPriority)
						secondIndex = 916881025 * i;
					bestPriority = priorities[index];
					i = index;
				} else if (secondIndex * 1228652929 == -1
						&& 125 == priorities[index])
					secondIndex = index * 916881025;
			}
			topIndex = -669254781 * i;
			if (-1 != topIndex * 26176299) {
				priorities[topIndex * 26176299]
						= (byte) 126;
			}
		}
	}

	/**
	 * Writes the boolean for entry i only if it differs. It returns i after a change and -1 when
	 * nothing changed, and the byte argument is not read.
	 */
	int setBoolIfChanged(int i, boolean bool, byte ignored) {
		if (boolValues[i] == bool)
			return -1;
		boolValues[i] = bool;
		return i;
	}

	/**
	 * Appends a primary entry with the same validation, growth and top-entry handling as
	 * addLongStringEntry.
	 */
	void appendEntry(long l, String string, int i) {
		if (string != null && string.length() == 0)
			string = null;
		if (hasLongKeys != l > 0L)
			throw new RuntimeException("");
		if (hasStringKeys != (string != null))
			throw new RuntimeException("");
		if ((l > 0L && (null == longKeys
				|| (count * -1246996739
				>= longKeys.length)))
				|| (string != null && (null == names
				|| (count * -1246996739
				>= names.length)))) {
			growPrimaryArrays(5 + -1246996739 * count,
					1533861884);
		}
		if (null != longKeys)
			longKeys[count
					* -1246996739] = l;
		if (null != names)
			names[count * -1246996739]
					= string;
		if (-1 == topIndex * 26176299) {
			topIndex = count * -1792437641;
			priorities[(count
					* -1246996739)] = (byte) 126;
		} else
			priorities[(count
					* -1246996739)] = (byte) 0;
		packedValues[(count * -1246996739)]
				= 0;
		intValues[(count * -1246996739)] = i;
		boolValues[-1246996739 * count] = false;
		count += 703657557;
		sortedIndex = null;
	}

	/**
	 * Works like putIntValue; the third argument is not read.
	 */
	boolean putIntSpare(int i, int value, int ignored) {
		if (null != table) {
			ManagedNode node = table.getNode((long) i);
			if (node != null) {
				if (node instanceof IntNode) {
					IntNode intEntry = (IntNode) node;
					if (value == -135840671 * intEntry.value) {
						return false;
					}
					intEntry.value = value * -213358687;
					return true;
				}
				node.unlink(-2114424980);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new IntNode(value), (long) i);
		return true;
	}

	/**
	 * Writes value into bits lowBit..highBit of the int stored in the hash table under key i, not
	 * of packedValues. Bits of value above the field are dropped. Example: lowBit 2 and highBit 4
	 * give mask 28; value 5 becomes 20, and value 9 becomes 36 & 28 = 4. It returns false when the
	 * field already holds those bits, and the byte argument is not read.
	 */
	boolean putPackedBits(int i, int value, int lowBit, int highBit, byte ignored) {
		int mask = ((31 == highBit ? -1 : (1 << highBit + 1) - 1)
				^ ((1 << lowBit) - 1));
		int bits = value << lowBit & mask;
		if (table != null) {
			ManagedNode node = table.getNode((long) i);
			if (null != node) {
				if (node instanceof IntNode) {
					IntNode intEntry = (IntNode) node;
					if ((intEntry.value * -135840671 & mask)
							== bits)
						return false;
					// The field is cleared and then ORed in as two separate writes, each going
					// back through the write multiplier, so bits outside the mask keep their
					// values.
					intEntry.value
							= (intEntry.value * -135840671
							& ~mask) * -213358687;
					intEntry.value
							= (intEntry.value * -135840671
							| bits) * -213358687;
					return true;
				}
				node.unlink(-2098180332);
			}
		} else
			table = new NodeHashTable(4);
		// A missing key, or one holding another node type, gets a new IntNode holding only the
		// shifted field, so all other bits are zero.
		table.insert(new IntNode(bits), (long) i);
		return true;
	}

	/**
	 * Starts with no name, no top or runner-up entry and a zero offset, then fills the table from
	 * the buffer. decodeEntries does not read its second argument.
	 */
	public NamedPriorityTable(Buffer byteBuffer) {
		name = null;
		headerOffset = 0;
		topIndex = 669254781;
		secondIndex = -916881025;
		decodeEntries(byteBuffer, 16711680);
	}

	/**
	 * Stores a string under key i. Null becomes the empty string and anything longer than 80
	 * characters is cut to its first 80. It returns false only when an existing string node
	 * already holds an equal string. The int argument is not read.
	 */
	boolean putStringValue(int i, String string, int ignored) {
		if (null == string) {
			string = "";
		} else if (string.length() > 80)
			string = string.substring(0, 80);
		if (null != table) {
			ManagedNode node = table.getNode((long) i);
			if (null != node) {
				if (node instanceof ObjectNode) {
					ObjectNode stringEntry = (ObjectNode) node;
					if (stringEntry.value instanceof String) {
						if (string.equals(stringEntry.value))
							return false;
						// A changed string is not written in place. The old node is detached and a
						// new ObjectNode is inserted under the old node's own key, read through *
						// 8419215620318815229L.
						stringEntry.unlink(-2101395139);
						table.insert(new ObjectNode(string),
								8419215620318815229L * stringEntry.key);
						return true;
					}
				}
				node.unlink(-2110316049);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new ObjectNode(string), (long) i);
		return true;
	}

	/**
	 * Reads the whole table in one pass, in this order: version byte, flags byte, two header ints,
	 * primary count as a short, secondary count as a byte, name, an extra int from version 4, a
	 * flag byte, four raw bytes, the primary entries, the secondary entries, and from version 3
	 * the keyed values. The int argument is not read.
	 */
	void decodeEntries(Buffer byteBuffer, int i) {
		int version = byteBuffer.getUByte(1312177445);
		if (version < 1 || version > 6)
			throw new RuntimeException("" + version);
		int flags = byteBuffer.getUByte(1035675560);
		// The flags only ever turn on here. Decoding into an object whose flags were already set
		// keeps those flags even when this header clears the bits.
		if (0 != (flags & 1))
			hasLongKeys = true;
		if (0 != (flags & 2))
			hasStringKeys = true;
		if (!hasLongKeys) {
			longKeys = null;
			secondaryLongKeys = null;
		}
		if (!hasStringKeys) {
			names = null;
			secondaryNames = null;
		}
		unusedHeader
				= byteBuffer.getIntReversed((byte) 8) * 200803477;
		headerOffset
				= byteBuffer.getIntReversed((byte) -38) * -1038798709;
		if (version <= 3 && headerOffset * -1038764253 != 0)
			headerOffset -= 1584557600;
		count = byteBuffer.getShortLEF((byte) 0) * 703657557;
		secondaryCount
				= byteBuffer.getUByte(1971562276) * 666275325;
		name = byteBuffer.getString(-589544744);
		// From version 4 an extra int is present in the header. It is read to advance the buffer,
		// and its value is dropped.
		if (version >= 4)
			byteBuffer.getIntReversed((byte) 23);
		flagA
				= byteBuffer.getUByte(1280856726) == 1;
		spareByteA = byteBuffer.getRawByte((byte) -69);
		spareByteC = byteBuffer.getRawByte((byte) -22);
		spareByteB = byteBuffer.getRawByte((byte) -49);
		spareByteD = byteBuffer.getRawByte((byte) -22);
		// Arrays are reallocated only when missing or shorter than the new count. Longer arrays
		// are reused, and slots past the count keep whatever they held.
		if (-1246996739 * count > 0) {
			if (hasLongKeys && (longKeys == null
					|| (longKeys.length
					< -1246996739 * count)))
				longKeys = new long[count * -1246996739];
			if (hasStringKeys && (names == null
					|| (names.length
					< -1246996739 * count)))
				names = new String[count * -1246996739];
			if (priorities == null
					|| (priorities.length
					< count * -1246996739))
				priorities = new byte[-1246996739 * count];
			if (null == packedValues
					|| (packedValues.length
					< count * -1246996739))
				packedValues = new int[count * -1246996739];
			if (intValues == null
					|| (intValues.length
					< -1246996739 * count))
				intValues = new int[count * -1246996739];
			if (boolValues == null
					|| (boolValues.length
					< count * -1246996739))
				boolValues = new boolean[count * -1246996739];
			for (int index = 0; index < count * -1246996739;
					index++) {
				if (hasLongKeys)
					longKeys[index] = byteBuffer.getLongMixed2
							(-1613675617);
				if (hasStringKeys)
					names[index] = byteBuffer.getStringNullable((byte) 4);
				priorities[index] = (byteBuffer.getRawByte
						((byte) 23));
				// Older versions lack these fields. Packed bits are read from version 2, and the
				// int and boolean from versions 5 and 6. Missing ints and booleans are set to 0
				// and false, while version 1 leaves packedValues slots as they were.
				if (version >= 2)
					packedValues[index]
							= byteBuffer.getIntReversed((byte) 13);
				if (version >= 5)
					intValues[index]
							= byteBuffer.getShortLEF((byte) 0);
				else
					intValues[index] = 0;
				if (version >= 6)
					boolValues[index]
							= byteBuffer.getUByte(1554882484) == 1;
				else
					boolValues[index] = false;
			}
			// Every entry took its stored priority as is, so the rescan is needed to set topIndex
			// and secondIndex and to mark the top entry 126.
			updatePriorities(-1184465415);
		}
		if (secondaryCount * 543143765 > 0) {
			if (hasLongKeys && (secondaryLongKeys == null
					|| (secondaryLongKeys.length
					< 543143765 * secondaryCount)))
				secondaryLongKeys
						= new long[secondaryCount * 543143765];
			if (hasStringKeys && (secondaryNames == null
					|| (secondaryNames.length
					< 543143765 * secondaryCount)))
				secondaryNames
						= new String[543143765 * secondaryCount];
			for (int index = 0; index < secondaryCount * 543143765;
					index++) {
				if (hasLongKeys)
					secondaryLongKeys[index]
							= byteBuffer.getLongMixed2
							(-1613675617);
				if (hasStringKeys)
					secondaryNames[index]
							= byteBuffer.getStringNullable((byte) 4);
			}
		}
		if (version >= 3) {
			// The keyed values replace the table only when at least one is present. A zero count
			// leaves any earlier table untouched.
			int entryCount = byteBuffer.getShortLEF((byte) 0);
			if (entryCount > 0) {
				// The table size comes from SlotChecker.nextPowerOfTwo when there are fewer than
				// 16 values, and is 16 otherwise.
				table = new NodeHashTable
						((entryCount < 16
								? SlotChecker.nextPowerOfTwo
								(entryCount, -566872615)
								: 16));
				for (; entryCount-- > 0;) {
					// top two bits select the value type, the rest is the key
					int header = byteBuffer.getIntReversed((byte) -100);
					// Example: header 0x40000007 gives type 1, a long value, under key 7. Type 3
					// inserts nothing and reads no payload.
					int key = header & 1073741823;
					int type = header >>> 30;
					if (0 == type) {
						int value = (byteBuffer.getIntReversed
								((byte) -9));
						table.insert(new IntNode(value), (long) key);
					} else if (1 == type) {
						long l = (byteBuffer.getLongMixed2(-1613675617));
						table.insert(new LongNode(l), (long) key);
					} else if (type == 2) {
						String string = byteBuffer.getString(78874576);
						table.insert(new ObjectNode(string),
								(long) key);
					}
				}
			}
		}
	}

	/**
	 * Performs the same growth as growPrimaryArrays without the unread argument. i must be at
	 * least the entry count.
	 */
	void growPrimaryArraysAlt(int i) {
		if (hasLongKeys) {
			if (longKeys != null) {
				long[] longs = new long[i];
				System.arraycopy(longKeys, 0, longs, 0,
						count * -1246996739);
				longKeys = longs;
			} else
				longKeys = new long[i];
		}
		if (hasStringKeys) {
			if (null != names) {
				String[] strings = new String[i];
				System.arraycopy(names, 0, strings, 0,
						count * -1246996739);
				names = strings;
			} else
				names = new String[i];
		}
		if (priorities != null) {
			byte[] priArr = new byte[i];
			System.arraycopy(priorities, 0, priArr, 0,
					count * -1246996739);
			priorities = priArr;
		} else
			priorities = new byte[i];
		if (packedValues != null) {
			int[] packedArr = new int[i];
			System.arraycopy(packedValues, 0, packedArr, 0,
					count * -1246996739);
			packedValues = packedArr;
		} else
			packedValues = new int[i];
		if (intValues != null) {
			int[] intArr = new int[i];
			System.arraycopy(intValues, 0, intArr, 0,
					count * -1246996739);
			intValues = intArr;
		} else
			intValues = new int[i];
		if (null != boolValues) {
			boolean[] boolArr = new boolean[i];
			System.arraycopy(boolValues, 0, boolArr, 0,
					count * -1246996739);
			boolValues = boolArr;
		} else
			boolValues = new boolean[i];
	}

	/**
	 * Performs the same growth as growSecondaryArrays without the unread argument.
	 */
	void growSecondaryArraysAlt(int i) {
		if (hasLongKeys) {
			if (secondaryLongKeys != null) {
				long[] longs = new long[i];
				System.arraycopy(secondaryLongKeys, 0, longs, 0,
						543143765 * secondaryCount);
				secondaryLongKeys = longs;
			} else
				secondaryLongKeys = new long[i];
		}
		if (hasStringKeys) {
			if (null != secondaryNames) {
				String[] strings = new String[i];
				System.arraycopy(secondaryNames, 0, strings, 0,
						secondaryCount * 543143765);
				secondaryNames = strings;
			} else
				secondaryNames = new String[i];
		}
	}

	/**
	 * Performs the same exact, case-sensitive first-match search as findName, returning -1 for
	 * null, empty or absent names.
	 */
	public int indexOfName(String string) {
		if (null == string || string.length() == 0)
			return -1;
		for (int i = 0; i < count * -1246996739; i++) {
			if (names[i].equals
					(string))
				return i;
		}
		return -1;
	}

	/**
	 * Sets the long under key i and returns false only when a LongNode already holds l. The read
	 * and write multipliers match those used by the long lookups. A node of another type is
	 * detached and replaced.
	 */
	boolean putLongValue(int i, long l) {
		if (null != table) {
			ManagedNode node = table.getNode((long) i);
			if (null != node) {
				if (node instanceof LongNode) {
					LongNode longEntry = (LongNode) node;
					if ((longEntry.value * -2850260006701516175L
							== l))
						return false;
					longEntry.value = -5418572416003160431L * l;
					return true;
				}
				node.unlink(-2139203885);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new LongNode(l), (long) i);
		return true;
	}

	/**
	 * Performs the same inclusive bit-range read of packedValues[i] as getPackedBits.
	 */
	public int getBitsField(int i, int lowBit, int highBit) {
		int mask = (31 == highBit ? -1
				: (1 << highBit + 1) - 1);
		return ((packedValues[i] & mask)
				>>> lowBit);
	}

	/**
	 * Performs the same inclusive bit-range read of packedValues[i] as getPackedBits.
	 */
	public int getBitsRange(int i, int lowBit, int highBit) {
		int mask = (31 == highBit ? -1
				: (1 << highBit + 1) - 1);
		return ((packedValues[i] & mask)
				>>> lowBit);
	}

	/**
	 * Returns the string under key i, or null in the same cases as getStringValue.
	 */
	public String lookupString(int i) {
		if (null == table)
			return null;
		ManagedNode node = table.getNode((long) i);
		if (node != null && node instanceof ObjectNode)
			return (String) ((ObjectNode) node).value;
		return null;
	}

	/**
	 * Removes secondary entry i by shifting the later ones down one place, with no bounds check on
	 * i; the int argument is not read. The count drops first, so the copy length is new count - i.
	 * Example: with 4 entries, removing position 1 copies 2 elements from position 2 and leaves
	 * the old last slot as is. Emptying the list sets both arrays to null, so the next add
	 * allocates 5 slots.
	 */
	void removeSecondaryAt(int i, int ignored) {
		secondaryCount -= 666275325;
		if (0 == 543143765 * secondaryCount) {
			secondaryLongKeys = null;
			secondaryNames = null;
		} else {
			if (secondaryLongKeys != null)
				System.arraycopy(secondaryLongKeys, i + 1,
						secondaryLongKeys, i,
						543143765 * secondaryCount - i);
			if (null != secondaryNames)
				System.arraycopy(secondaryNames, i + 1, secondaryNames,
						i, 543143765 * secondaryCount - i);
		}
	}

	/**
	 * Returns the long under key i, or null, as getLongObject does.
	 */
	public Long fetchLongObject(int i) {
		if (table == null)
			return null;
		ManagedNode node = table.getNode((long) i);
		if (node != null && node instanceof LongNode)
			return (new Long
				(((LongNode) node).value * -2850260006701516175L));
		return null;
	}

	/**
	 * Returns the long under key i, or null, as getLongObject does.
	 */
	public Long lookupLongObject(int i) {
		if (table == null)
			return null;
		ManagedNode node = table.getNode((long) i);
		if (node != null && node instanceof LongNode)
			return (new Long
				(((LongNode) node).value * -2850260006701516175L));
		return null;
	}

	/**
	 * Returns the long under key i, or null, as getLongObject does.
	 */
	public Long findLongObject(int i) {
		if (table == null)
			return null;
		ManagedNode node = table.getNode((long) i);
		if (node != null && node instanceof LongNode)
			return (new Long
				(((LongNode) node).value * -2850260006701516175L));
		return null;
	}

	/**
	 * Returns the long under key i, or null, as getLongObject does.
	 */
	public Long readLongObject(int i) {
		if (table == null)
			return null;
		ManagedNode node = table.getNode((long) i);
		if (node != null && node instanceof LongNode)
			return (new Long
				(((LongNode) node).value * -2850260006701516175L));
		return null;
	}

	/**
	 * Performs the same shift-down removal of secondary entry i as removeSecondaryAt.
	 */
	void deleteSecondaryAt(int i) {
		secondaryCount -= 666275325;
		if (0 == 543143765 * secondaryCount) {
			secondaryLongKeys = null;
			secondaryNames = null;
		} else {
			if (secondaryLongKeys != null)
				System.arraycopy(secondaryLongKeys, i + 1,
						secondaryLongKeys, i,
						543143765 * secondaryCount - i);
			if (null != secondaryNames)
				System.arraycopy(secondaryNames, i + 1, secondaryNames,
						i, 543143765 * secondaryCount - i);
		}
	}

	/**
	 * Performs the same priority rescan as updatePriorities.
	 */
	void refreshPriorities() {
		if (0 == count * -1246996739) {
			topIndex = 669254781;
			secondIndex = -916881025;
		} else {
			topIndex = 669254781;
			secondIndex = -916881025;
			int i = 0;
			byte bestPriority = priorities[0];
			for (int index = 1; index < count * -1246996739;
					index++) {
				if (priorities[index] > bestPriority) {
					if (125 == bestPriority)
						secondIndex = 916881025 * i;
					bestPriority = priorities[index];
					i = index;
				} else if (secondIndex * 1228652929 == -1
						&& 125 == priorities[index])
					secondIndex = index * 916881025;
			}
			topIndex = -669254781 * i;
			if (-1 != topIndex * 26176299) {
				priorities[topIndex * 26176299]
						= (byte) 126;
			}
		}
	}

	/**
	 * Removes primary entry i from every per-entry array and throws on an index outside
	 * 0..count-1. Removing the last entry drops all arrays and clears both indices. Otherwise
	 * later entries shift down one place and the rescan picks a new top. Example: removing the top
	 * entry from [126, 0, 0] leaves [0, 0], and position 0 is then marked 126.
	 */
	void removePrimaryAt(int i) {
		if (i < 0 || i >= -1246996739 * count)
			throw new RuntimeException("");
		count -= 703657557;
		sortedIndex = null;
		if (0 == count * -1246996739) {
			longKeys = null;
			names = null;
			priorities = null;
			packedValues = null;
			intValues = null;
			boolValues = null;
			topIndex = 669254781;
			secondIndex = -916881025;
		} else {
			System.arraycopy(priorities, 1 + i, priorities, i,
					count * -1246996739 - i);
			System.arraycopy(packedValues, i + 1, packedValues, i,
					-1246996739 * count - i);
			System.arraycopy(intValues, 1 + i, intValues, i,
					-1246996739 * count - i);
			System.arraycopy(boolValues, i + 1, boolValues, i,
					-1246996739 * count - i);
			if (longKeys != null)
				System.arraycopy(longKeys, 1 + i, longKeys, i,
						count * -1246996739 - i);
			if (null != names)
				System.arraycopy(names, 1 + i, names, i,
						-1246996739 * count - i);
			updatePriorities(-791060445);
		}
	}

	/**
	 * Builds and caches the same name-ordered position array as getSortedIndex.
	 */
	public int[] sortedNameIndex() {
		if (null == sortedIndex) {
			String[] strings = new String[(count
					* -1246996739)];
			sortedIndex = new int[(count
					* -1246996739)];
			for (int i = 0; i < count * -1246996739;
					i++) {
				strings[i] = names[i];
				if (strings[i] != null)
					strings[i] = strings[i].toLowerCase();
				sortedIndex[i] = i;
			}
			SceneUpdateTask.sortByKeys(strings, sortedIndex, 1842601845);
		}
		return sortedIndex;
	}

	/**
	 * Appends a primary entry with the same rules and steps as addLongStringEntry.
	 */
	void appendLongEntry(long l, String string, int i) {
		if (string != null && string.length() == 0)
			string = null;
		if (hasLongKeys != l > 0L)
			throw new RuntimeException("");
		if (hasStringKeys != (string != null))
			throw new RuntimeException("");
		if ((l > 0L && (null == longKeys
				|| (count * -1246996739
				>= longKeys.length)))
				|| (string != null && (null == names
				|| (count * -1246996739
				>= names.length)))) {
			growPrimaryArrays(5 + -1246996739 * count,
					191118003);
		}
		if (null != longKeys)
			longKeys[count
					* -1246996739] = l;
		if (null != names)
			names[count * -1246996739]
					= string;
		if (-1 == topIndex * 26176299) {
			topIndex = count * -1792437641;
			priorities[(count
					* -1246996739)] = (byte) 126;
		} else
			priorities[(count
					* -1246996739)] = (byte) 0;
		packedValues[(count * -1246996739)]
				= 0;
		intValues[(count * -1246996739)] = i;
		boolValues[-1246996739 * count] = false;
		count += 703657557;
		sortedIndex = null;
	}

	/**
	 * Returns the boxed int under key i, or null, as findIntObject does.
	 */
	public Integer fetchIntObject(int i) {
		if (null == table)
			return null;
		ManagedNode node = table.getNode((long) i);
		if (node != null && node instanceof IntNode)
			return new Integer(((IntNode) node).value * -135840671);
		return null;
	}

	/**
	 * Appends a primary entry with the same rules and steps as addLongStringEntry.
	 */
	void pushEntry(long l, String string, int i) {
		if (string != null && string.length() == 0)
			string = null;
		if (hasLongKeys != l > 0L)
			throw new RuntimeException("");
		if (hasStringKeys != (string != null))
			throw new RuntimeException("");
		if ((l > 0L && (null == longKeys
				|| (count * -1246996739
				>= longKeys.length)))
				|| (string != null && (null == names
				|| (count * -1246996739
				>= names.length)))) {
			growPrimaryArrays(5 + -1246996739 * count,
					-1399723116);
		}
		if (null != longKeys)
			longKeys[count
					* -1246996739] = l;
		if (null != names)
			names[count * -1246996739]
					= string;
		if (-1 == topIndex * 26176299) {
			topIndex = count * -1792437641;
			priorities[(count
					* -1246996739)] = (byte) 126;
		} else
			priorities[(count
					* -1246996739)] = (byte) 0;
		packedValues[(count * -1246996739)]
				= 0;
		intValues[(count * -1246996739)] = i;
		boolValues[-1246996739 * count] = false;
		count += 703657557;
		sortedIndex = null;
	}

	/**
	 * Appends a primary entry with the same rules and steps as addLongStringEntry.
	 */
	void insertEntry(long l, String string, int i) {
		if (string != null && string.length() == 0)
			string = null;
		if (hasLongKeys != l > 0L)
			throw new RuntimeException("");
		if (hasStringKeys != (string != null))
			throw new RuntimeException("");
		if ((l > 0L && (null == longKeys
				|| (count * -1246996739
				>= longKeys.length)))
				|| (string != null && (null == names
				|| (count * -1246996739
				>= names.length)))) {
			growPrimaryArrays(5 + -1246996739 * count,
					-2101986062);
		}
		if (null != longKeys)
			longKeys[count
					* -1246996739] = l;
		if (null != names)
			names[count * -1246996739]
					= string;
		if (-1 == topIndex * 26176299) {
			topIndex = count * -1792437641;
			priorities[(count
					* -1246996739)] = (byte) 126;
		} else
			priorities[(count
					* -1246996739)] = (byte) 0;
		packedValues[(count * -1246996739)]
				= 0;
		intValues[(count * -1246996739)] = i;
		boolValues[-1246996739 * count] = false;
		count += 703657557;
		sortedIndex = null;
	}

	/**
	 * Applies the same null, 80-character and unchanged rules as putStringValue when storing a
	 * string under key i.
	 */
	boolean setStringIfChanged(int i, String string) {
		if (null == string) {
			string = "";
		} else if (string.length() > 80)
			string = string.substring(0, 80);
		if (null != table) {
			ManagedNode node = table.getNode((long) i);
			if (null != node) {
				if (node instanceof ObjectNode) {
					ObjectNode stringEntry = (ObjectNode) node;
					if (stringEntry.value instanceof String) {
						if (string.equals(stringEntry.value))
							return false;
						stringEntry.unlink(-2111462535);
						table.insert(new ObjectNode(string),
								8419215620318815229L * stringEntry.key);
						return true;
					}
				}
				node.unlink(-2125604119);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new ObjectNode(string), (long) i);
		return true;
	}

	/**
	 * Appends a primary entry with the same rules and steps as addLongStringEntry.
	 */
	void storeEntry(long l, String string, int i) {
		if (string != null && string.length() == 0)
			string = null;
		if (hasLongKeys != l > 0L)
			throw new RuntimeException("");
		if (hasStringKeys != (string != null))
			throw new RuntimeException("");
		if ((l > 0L && (null == longKeys
				|| (count * -1246996739
				>= longKeys.length)))
				|| (string != null && (null == names
				|| (count * -1246996739
				>= names.length)))) {
			growPrimaryArrays(5 + -1246996739 * count,
					-5041787);
		}
		if (null != longKeys)
			longKeys[count
					* -1246996739] = l;
		if (null != names)
			names[count * -1246996739]
					= string;
		if (-1 == topIndex * 26176299) {
			topIndex = count * -1792437641;
			priorities[(count
					* -1246996739)] = (byte) 126;
		} else
			priorities[(count
					* -1246996739)] = (byte) 0;
		packedValues[(count * -1246996739)]
				= 0;
		intValues[(count * -1246996739)] = i;
		boolValues[-1246996739 * count] = false;
		count += 703657557;
		sortedIndex = null;
	}

	/**
	 * Performs the same bounds-checked primary removal and rescan as removePrimaryAt.
	 */
	void eraseEntryAt(int i) {
		if (i < 0 || i >= -1246996739 * count)
			throw new RuntimeException("");
		count -= 703657557;
		sortedIndex = null;
		if (0 == count * -1246996739) {
			longKeys = null;
			names = null;
			priorities = null;
			packedValues = null;
			intValues = null;
			boolValues = null;
			topIndex = 669254781;
			secondIndex = -916881025;
		} else {
			System.arraycopy(priorities, 1 + i, priorities, i,
					count * -1246996739 - i);
			System.arraycopy(packedValues, i + 1, packedValues, i,
					-1246996739 * count - i);
			System.arraycopy(intValues, 1 + i, intValues, i,
					-1246996739 * count - i);
			System.arraycopy(boolValues, i + 1, boolValues, i,
					-1246996739 * count - i);
			if (longKeys != null)
				System.arraycopy(longKeys, 1 + i, longKeys, i,
						count * -1246996739 - i);
			if (null != names)
				System.arraycopy(names, 1 + i, names, i,
						-1246996739 * count - i);
			updatePriorities(-1405931061);
		}
	}

	/**
	 * Performs the same exact first-match name search as findName.
	 */
	public int searchName(String string) {
		if (null == string || string.length() == 0)
			return -1;
		for (int i = 0; i < count * -1246996739; i++) {
			if (names[i].equals
					(string))
				return i;
		}
		return -1;
	}

	/**
	 * Returns the long under key i, or null, as getLongObject does.
	 */
	public Long readLongValue(int i) {
		if (table == null)
			return null;
		ManagedNode node = table.getNode((long) i);
		if (node != null && node instanceof LongNode)
			return (new Long
				(((LongNode) node).value * -2850260006701516175L));
		return null;
	}

	/**
	 * Writes value into bits lowBit..highBit of packedValues[i]. It returns i after a change and
	 * -1 when the field already matches. Example: current 0xFF with lowBit 4, highBit 7 and value
	 * 3 gives mask 240 and bits 48, so the result is (0xFF & ~240) | 48 = 0x3F.
	 */
	int setPackedBits(int i, int value, int lowBit, int highBit) {
		int mask = ((31 == highBit ? -1
				: (1 << 1 + highBit) - 1)
				^ ((1 << lowBit) - 1));
		int bits = value << lowBit & mask;
		int current = packedValues[i];
		if ((current & mask) == bits)
			return -1;
		packedValues[i] = current & ~mask | bits;
		return i;
	}

	/**
	 * Performs the same priority rescan as updatePriorities.
	 */
	void updateTopIndex() {
		if (0 == count * -1246996739) {
			topIndex = 669254781;
			secondIndex = -916881025;
		} else {
			topIndex = 669254781;
			secondIndex = -916881025;
			int i = 0;
			byte bestPriority = priorities[0];
			for (int index = 1; index < count * -1246996739;
					index++) {
				if (priorities[index] > bestPriority) {
					if (125 == bestPriority)
						secondIndex = 916881025 * i;
					bestPriority = priorities[index];
					i = index;
				} else if (secondIndex * 1228652929 == -1
						&& 125 == priorities[index])
					secondIndex = index * 916881025;
			}
			topIndex = -669254781 * i;
			if (-1 != topIndex * 26176299) {
				priorities[topIndex * 26176299]
						= (byte) 126;
			}
		}
	}

	/**
	 * Performs the same bounds-checked primary removal and rescan as removePrimaryAt. The byte
	 * argument is not read.
	 */
	void dropEntryAt(int i, byte ignored) {
		if (i < 0 || i >= -1246996739 * count)
			throw new RuntimeException("");
		count -= 703657557;
		sortedIndex = null;
		if (0 == count * -1246996739) {
			longKeys = null;
			names = null;
			priorities = null;
			packedValues = null;
			intValues = null;
			boolValues = null;
			topIndex = 669254781;
			secondIndex = -916881025;
		} else {
			System.arraycopy(priorities, 1 + i, priorities, i,
					count * -1246996739 - i);
			System.arraycopy(packedValues, i + 1, packedValues, i,
					-1246996739 * count - i);
			System.arraycopy(intValues, 1 + i, intValues, i,
					-1246996739 * count - i);
			System.arraycopy(boolValues, i + 1, boolValues, i,
					-1246996739 * count - i);
			if (longKeys != null)
				System.arraycopy(longKeys, 1 + i, longKeys, i,
						count * -1246996739 - i);
			if (null != names)
				System.arraycopy(names, 1 + i, names, i,
						-1246996739 * count - i);
			updatePriorities(-1597257507);
		}
	}

	/**
	 * Performs the same shift-down removal of secondary entry i as removeSecondaryAt.
	 */
	void clearSecondaryAt(int i) {
		secondaryCount -= 666275325;
		if (0 == 543143765 * secondaryCount) {
			secondaryLongKeys = null;
			secondaryNames = null;
		} else {
			if (secondaryLongKeys != null)
				System.arraycopy(secondaryLongKeys, i + 1,
						secondaryLongKeys, i,
						543143765 * secondaryCount - i);
			if (null != secondaryNames)
				System.arraycopy(secondaryNames, i + 1, secondaryNames,
						i, 543143765 * secondaryCount - i);
		}
	}

	/**
	 * Performs the same masked write into packedValues[i] as setPackedBits. The last argument is
	 * not read.
	 */
	int setPackedBitsAt
			(int i, int value, int lowBit, int highBit, int ignored) {
		int mask = ((31 == highBit ? -1
				: (1 << 1 + highBit) - 1)
				^ ((1 << lowBit) - 1));
		int bits = value << lowBit & mask;
		int current = packedValues[i];
		if ((current & mask) == bits)
			return -1;
		packedValues[i] = current & ~mask | bits;
		return i;
	}

	/**
	 * Sets entry i's priority and rescans, returning i, or -1 when nothing was written. Values 126
	 * and 127 are refused, because 126 is reserved for the rescan's top mark. The top entry can be
	 * lowered only while a runner-up at 125 or above exists. Example: with [126, 125],
	 * setPriority(0, 5) writes 5 and the rescan makes position 1 the top entry at 126; with [126,
	 * 0] the same call returns -1.
	 */
	int setPriority(int i, byte priority) {
		if (126 == priority || priority == 127)
			return -1;
		if (i == topIndex * 26176299
				&& (secondIndex * 1228652929 == -1
				|| priorities[secondIndex * 1228652929] < 125))
			return -1;
		if (priority == priorities[i])
			return -1;
		priorities[i] = priority;
		updatePriorities(-941349908);
		return i;
	}

	/**
	 * Applies the same rules as setPriority.
	 */
	int assignPriority(int i, byte priority) {
		if (126 == priority || priority == 127)
			return -1;
		if (i == topIndex * 26176299
				&& (secondIndex * 1228652929 == -1
				|| priorities[secondIndex * 1228652929] < 125))
			return -1;
		if (priority == priorities[i])
			return -1;
		priorities[i] = priority;
		updatePriorities(-1107961224);
		return i;
	}

	/**
	 * Applies the same rules as setPriority.
	 */
	int updatePriorityAt(int i, byte priority) {
		if (126 == priority || priority == 127)
			return -1;
		if (i == topIndex * 26176299
				&& (secondIndex * 1228652929 == -1
				|| priorities[secondIndex * 1228652929] < 125))
			return -1;
		if (priority == priorities[i])
			return -1;
		priorities[i] = priority;
		updatePriorities(-1603812441);
		return i;
	}

	/**
	 * Performs the same masked write into packedValues[i] as setPackedBits.
	 */
	int setBitsField(int i, int value, int lowBit, int highBit) {
		int mask = ((31 == highBit ? -1
				: (1 << 1 + highBit) - 1)
				^ ((1 << lowBit) - 1));
		int bits = value << lowBit & mask;
		int current = packedValues[i];
		if ((current & mask) == bits)
			return -1;
		packedValues[i] = current & ~mask | bits;
		return i;
	}

	/**
	 * Performs the same masked write into packedValues[i] as setPackedBits.
	 */
	int writeBits(int i, int value, int lowBit, int highBit) {
		int mask = ((31 == highBit ? -1
				: (1 << 1 + highBit) - 1)
				^ ((1 << lowBit) - 1));
		int bits = value << lowBit & mask;
		int current = packedValues[i];
		if ((current & mask) == bits)
			return -1;
		packedValues[i] = current & ~mask | bits;
		return i;
	}

	/**
	 * Applies the same rules as putStringValue when storing a string under key i.
	 */
	boolean assignString(int i, String string) {
		if (null == string) {
			string = "";
		} else if (string.length() > 80)
			string = string.substring(0, 80);
		if (null != table) {
			ManagedNode node = table.getNode((long) i);
			if (null != node) {
				if (node instanceof ObjectNode) {
					ObjectNode stringEntry = (ObjectNode) node;
					if (stringEntry.value instanceof String) {
						if (string.equals(stringEntry.value))
							return false;
						stringEntry.unlink(-2110253459);
						table.insert(new ObjectNode(string),
								8419215620318815229L * stringEntry.key);
						return true;
					}
				}
				node.unlink(-2081558036);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new ObjectNode(string), (long) i);
		return true;
	}

	/**
	 * Performs the same masked write into packedValues[i] as setPackedBits.
	 */
	int applyBits(int i, int value, int lowBit, int highBit) {
		int mask = ((31 == highBit ? -1
				: (1 << 1 + highBit) - 1)
				^ ((1 << lowBit) - 1));
		int bits = value << lowBit & mask;
		int current = packedValues[i];
		if ((current & mask) == bits)
			return -1;
		packedValues[i] = current & ~mask | bits;
		return i;
	}

	/**
	 * Sets the int under key i with the same compare, update and replace steps as putIntValue.
	 */
	boolean assignInt(int i, int value) {
		if (null != table) {
			ManagedNode node = table.getNode((long) i);
			if (node != null) {
				if (node instanceof IntNode) {
					IntNode intEntry = (IntNode) node;
					if (value == -135840671 * intEntry.value) {
						return false;
					}
					intEntry.value = value * -213358687;
					return true;
				}
				node.unlink(-2134018892);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new IntNode(value), (long) i);
		return true;
	}

	/**
	 * Performs the same masked write into the int stored in the hash table under key i as
	 * putPackedBits.
	 */
	boolean putBitsValue(int i, int value, int lowBit, int highBit) {
		int mask = ((31 == highBit ? -1
				: (1 << highBit + 1) - 1)
				^ ((1 << lowBit) - 1));
		int bits = value << lowBit & mask;
		if (table != null) {
			ManagedNode node = table.getNode((long) i);
			if (null != node) {
				if (node instanceof IntNode) {
					IntNode intEntry = (IntNode) node;
					if ((intEntry.value * -135840671 & mask)
							== bits)
						return false;
					intEntry.value
							= (intEntry.value * -135840671
							& ~mask) * -213358687;
					intEntry.value
							= (intEntry.value * -135840671
							| bits) * -213358687;
					return true;
				}
				node.unlink(-2099927255);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new IntNode(bits), (long) i);
		return true;
	}

	/**
	 * Applies the same rules as setPriority. The last argument is not read.
	 */
	int setPriorityWithSpare(int i, byte priority, byte ignored) {
		if (126 == priority || priority == 127)
			return -1;
		if ((i == topIndex * 26176299)
				&& ((secondIndex * 1228652929 == -1)
				|| priorities[secondIndex * 1228652929] < 125))
			return -1;
		if (priority == priorities[i])
			return -1;
		priorities[i] = priority;
		updatePriorities(-1977119383);
		return i;
	}

	/**
	 * Sets the long under key i with the same steps as putLongValue.
	 */
	boolean assignLong(int i, long l) {
		if (null != table) {
			ManagedNode node = table.getNode((long) i);
			if (null != node) {
				if (node instanceof LongNode) {
					LongNode longEntry = (LongNode) node;
					if ((longEntry.value * -2850260006701516175L
							== l))
						return false;
					longEntry.value = -5418572416003160431L * l;
					return true;
				}
				node.unlink(-2088656660);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new LongNode(l), (long) i);
		return true;
	}

	/**
	 * Sets the long under key i with the same steps as putLongValue.
	 */
	boolean storeLong(int i, long l) {
		if (null != table) {
			ManagedNode node = table.getNode((long) i);
			if (null != node) {
				if (node instanceof LongNode) {
					LongNode longEntry = (LongNode) node;
					if ((longEntry.value * -2850260006701516175L
							== l))
						return false;
					longEntry.value = -5418572416003160431L * l;
					return true;
				}
				node.unlink(-2087955483);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new LongNode(l), (long) i);
		return true;
	}

	/**
	 * Sets the long under key i with the same steps as putLongValue.
	 */
	boolean setLongValue(int i, long l) {
		if (null != table) {
			ManagedNode node = table.getNode((long) i);
			if (null != node) {
				if (node instanceof LongNode) {
					LongNode longEntry = (LongNode) node;
					if ((longEntry.value * -2850260006701516175L
							== l))
						return false;
					longEntry.value = -5418572416003160431L * l;
					return true;
				}
				node.unlink(-2090007332);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new LongNode(l), (long) i);
		return true;
	}

	/**
	 * Performs the same masked write into the int stored in the hash table under key i as
	 * putPackedBits.
	 */
	boolean assignBitsValue(int i, int value, int lowBit, int highBit) {
		int mask = ((31 == highBit ? -1
				: (1 << highBit + 1) - 1)
				^ ((1 << lowBit) - 1));
		int bits = value << lowBit & mask;
		if (table != null) {
			ManagedNode node = table.getNode((long) i);
			if (null != node) {
				if (node instanceof IntNode) {
					IntNode intEntry = (IntNode) node;
					if ((intEntry.value * -135840671 & mask)
							== bits)
						return false;
					intEntry.value
							= (intEntry.value * -135840671
							& ~mask) * -213358687;
					intEntry.value
							= (intEntry.value * -135840671
							| bits) * -213358687;
					return true;
				}
				node.unlink(-2108293080);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new IntNode(bits), (long) i);
		return true;
	}

	/**
	 * Applies the same rules as putStringValue when storing a string under key i.
	 */
	boolean storeString(int i, String string) {
		if (null == string) {
			string = "";
		} else if (string.length() > 80)
			string = string.substring(0, 80);
		if (null != table) {
			ManagedNode node = table.getNode((long) i);
			if (null != node) {
				if (node instanceof ObjectNode) {
					ObjectNode stringEntry = (ObjectNode) node;
					if (stringEntry.value instanceof String) {
						if (string.equals(stringEntry.value))
							return false;
						stringEntry.unlink(-2136223715);
						table.insert(new ObjectNode(string),
								8419215620318815229L * stringEntry.key);
						return true;
					}
				}
				node.unlink(-2075406924);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new ObjectNode(string), (long) i);
		return true;
	}

	/**
	 * Applies the same rules as putStringValue when storing a string under key i.
	 */
	boolean replaceString(int i, String string) {
		if (null == string) {
			string = "";
		} else if (string.length() > 80)
			string = string.substring(0, 80);
		if (null != table) {
			ManagedNode node = table.getNode((long) i);
			if (null != node) {
				if (node instanceof ObjectNode) {
					ObjectNode stringEntry = (ObjectNode) node;
					if (stringEntry.value instanceof String) {
						if (string.equals(stringEntry.value))
							return false;
						stringEntry.unlink(-2086726221);
						table.insert(new ObjectNode(string),
								8419215620318815229L * stringEntry.key);
						return true;
					}
				}
				node.unlink(-2110225142);
			}
		} else
			table = new NodeHashTable(4);
		table.insert(new ObjectNode(string), (long) i);
		return true;
	}

	/**
	 * Builds and caches the same name-ordered position array as getSortedIndex. The byte argument
	 * is not read.
	 */
	public int[] sortedNamesIndexed(byte ignored) {
		if (null == sortedIndex) {
			String[] strings = new String[(count
					* -1246996739)];
			sortedIndex = new int[(count
					* -1246996739)];
			for (int i = 0; i < count * -1246996739;
					i++) {
				strings[i] = names[i];
				if (strings[i] != null)
					strings[i] = strings[i].toLowerCase();
				sortedIndex[i] = i;
			}
			SceneUpdateTask.sortByKeys(strings, sortedIndex, 1852554089);
		}
		return sortedIndex;
	}

	/**
	 * Reads the same layout as decodeEntries, in the same order and with the same version gates,
	 * flags that only turn on, array reuse and rescan.
	 */
	void decodeEntriesB(Buffer byteBuffer) {
		int i = byteBuffer.getUByte(1373643267);
		if (i < 1 || i > 6)
			throw new RuntimeException("" + i);
		int flags = byteBuffer.getUByte(1352427289);
		if (0 != (flags & 1))
			hasLongKeys = true;
		if (0 != (flags & 2))
			hasStringKeys = true;
		if (!hasLongKeys) {
			longKeys = null;
			secondaryLongKeys = null;
		}
		if (!hasStringKeys) {
			names = null;
			secondaryNames = null;
		}
		unusedHeader
				= byteBuffer.getIntReversed((byte) -41) * 200803477;
		headerOffset
				= byteBuffer.getIntReversed((byte) -37) * -1038798709;
		if (i <= 3 && headerOffset * -1038764253 != 0)
			headerOffset -= 1584557600;
		count = byteBuffer.getShortLEF((byte) 0) * 703657557;
		secondaryCount
				= byteBuffer.getUByte(398904328) * 666275325;
		name = byteBuffer.getString(183279697);
		if (i >= 4)
			byteBuffer.getIntReversed((byte) -94);
		flagA
				= byteBuffer.getUByte(832215399) == 1;
		spareByteA = byteBuffer.getRawByte((byte) -54);
		spareByteC = byteBuffer.getRawByte((byte) -86);
		spareByteB = byteBuffer.getRawByte((byte) 119);
		spareByteD = byteBuffer.getRawByte((byte) 29);
		if (-1246996739 * count > 0) {
			if (hasLongKeys && (longKeys == null
					|| (longKeys.length
					< -1246996739 * count)))
				longKeys = new long[count * -1246996739];
			if (hasStringKeys && (names == null
					|| (names.length
					< -1246996739 * count)))
				names = new String[count * -1246996739];
			if (priorities == null
					|| (priorities.length
					< count * -1246996739))
				priorities = new byte[-1246996739 * count];
			if (null == packedValues
					|| (packedValues.length
					< count * -1246996739))
				packedValues = new int[count * -1246996739];
			if (intValues == null
					|| (intValues.length
					< -1246996739 * count))
				intValues = new int[count * -1246996739];
			if (boolValues == null
					|| (boolValues.length
					< count * -1246996739))
				boolValues = new boolean[count * -1246996739];
			for (int index = 0; index < count * -1246996739;
					index++) {
				if (hasLongKeys)
					longKeys[index] = byteBuffer.getLongMixed2
							(-1613675617);
				if (hasStringKeys)
					names[index] = byteBuffer.getStringNullable((byte) 4);
				priorities[index] = (byteBuffer.getRawByte
						((byte) -18));
				if (i >= 2)
					packedValues[index]
							= byteBuffer.getIntReversed((byte) -16);
				if (i >= 5)
					intValues[index]
							= byteBuffer.getShortLEF((byte) 0);
				else
					intValues[index] = 0;
				if (i >= 6)
					boolValues[index]
							= byteBuffer.getUByte(423765099) == 1;
				else
					boolValues[index] = false;
			}
			// The rescan runs only when there is at least one primary entry. An empty primary list
			// leaves topIndex and secondIndex as they were.
			updatePriorities(-1435649632);
		}
		if (secondaryCount * 543143765 > 0) {
			if (hasLongKeys && (secondaryLongKeys == null
					|| (secondaryLongKeys.length
					< 543143765 * secondaryCount)))
				secondaryLongKeys
						= new long[secondaryCount * 543143765];
			if (hasStringKeys && (secondaryNames == null
					|| (secondaryNames.length
					< 543143765 * secondaryCount)))
				secondaryNames
						= new String[543143765 * secondaryCount];
			for (int index = 0; index < secondaryCount * 543143765;
					index++) {
				if (hasLongKeys)
					secondaryLongKeys[index]
							= byteBuffer.getLongMixed2
							(-1613675617);
				if (hasStringKeys)
					secondaryNames[index]
							= byteBuffer.getStringNullable((byte) 4);
			}
		}
		if (i >= 3) {
			int entryCount = byteBuffer.getShortLEF((byte) 0);
			if (entryCount > 0) {
				table = new NodeHashTable
						((entryCount < 16
								? SlotChecker.nextPowerOfTwo
								(entryCount, -566872615)
								: 16));
				for (; entryCount-- > 0;) {
					// top two bits select the value type, the rest is the key
					int header = byteBuffer.getIntReversed((byte) 61);
					int key = header & 1073741823;
					int type = header >>> 30;
					if (0 == type) {
						int value = (byteBuffer.getIntReversed
								((byte) -35));
						table.insert(new IntNode(value),
								(long) key);
					} else if (1 == type) {
						long l = (byteBuffer.getLongMixed2(-1613675617));
						table.insert(new LongNode(l), (long) key);
					} else if (type == 2) {
						String string = byteBuffer.getString(-1691654228);
						table.insert(new ObjectNode(string),
								(long) key);
					}
				}
			}
		}
	}

	/**
	 * Reads the same layout as decodeEntries, in the same order and with the same version gates,
	 * flags that only turn on, array reuse and rescan.
	 */
	void decodeEntriesC(Buffer byteBuffer) {
		int i = byteBuffer.getUByte(772722026);
		if (i < 1 || i > 6)
			throw new RuntimeException("" + i);
		int flags = byteBuffer.getUByte(1943933154);
		if (0 != (flags & 1))
			hasLongKeys = true;
		if (0 != (flags & 2))
			hasStringKeys = true;
		if (!hasLongKeys) {
			longKeys = null;
			secondaryLongKeys = null;
		}
		if (!hasStringKeys) {
			names = null;
			secondaryNames = null;
		}
		unusedHeader
				= byteBuffer.getIntReversed((byte) -44) * 200803477;
		headerOffset
				= byteBuffer.getIntReversed((byte) 18) * -1038798709;
		if (i <= 3 && headerOffset * -1038764253 != 0)
			headerOffset -= 1584557600;
		count = byteBuffer.getShortLEF((byte) 0) * 703657557;
		secondaryCount
				= byteBuffer.getUByte(888384683) * 666275325;
		name = byteBuffer.getString(-2043423926);
		if (i >= 4)
			byteBuffer.getIntReversed((byte) 15);
		flagA
				= byteBuffer.getUByte(1607347527) == 1;
		spareByteA = byteBuffer.getRawByte((byte) -65);
		spareByteC = byteBuffer.getRawByte((byte) -58);
		spareByteB = byteBuffer.getRawByte((byte) 42);
		spareByteD = byteBuffer.getRawByte((byte) 11);
		if (-1246996739 * count > 0) {
			if (hasLongKeys && (longKeys == null
					|| (longKeys.length
					< -1246996739 * count)))
				longKeys = new long[count * -1246996739];
			if (hasStringKeys && (names == null
					|| (names.length
					< -1246996739 * count)))
				names = new String[count * -1246996739];
			if (priorities == null
					|| (priorities.length
					< count * -1246996739))
				priorities = new byte[-1246996739 * count];
			if (null == packedValues
					|| (packedValues.length
					< count * -1246996739))
				packedValues = new int[count * -1246996739];
			if (intValues == null
					|| (intValues.length
					< -1246996739 * count))
				intValues = new int[count * -1246996739];
			if (boolValues == null
					|| (boolValues.length
					< count * -1246996739))
				boolValues = new boolean[count * -1246996739];
			for (int index = 0; index < count * -1246996739;
					index++) {
				if (hasLongKeys)
					longKeys[index] = byteBuffer.getLongMixed2
							(-1613675617);
				if (hasStringKeys)
					names[index] = byteBuffer.getStringNullable((byte) 4);
				priorities[index] = (byteBuffer.getRawByte
						((byte) -34));
				if (i >= 2)
					packedValues[index]
							= byteBuffer.getIntReversed((byte) -69);
				if (i >= 5)
					intValues[index]
							= byteBuffer.getShortLEF((byte) 0);
				else
					intValues[index] = 0;
				if (i >= 6)
					boolValues[index]
							= byteBuffer.getUByte(1471727778) == 1;
				else
					boolValues[index] = false;
			}
			updatePriorities(-1642123896);
		}
		if (secondaryCount * 543143765 > 0) {
			if (hasLongKeys && (secondaryLongKeys == null
					|| (secondaryLongKeys.length
					< 543143765 * secondaryCount)))
				secondaryLongKeys
						= new long[secondaryCount * 543143765];
			if (hasStringKeys && (secondaryNames == null
					|| (secondaryNames.length
					< 543143765 * secondaryCount)))
				secondaryNames
						= new String[543143765 * secondaryCount];
			for (int index = 0; index < secondaryCount * 543143765;
					index++) {
				if (hasLongKeys)
					secondaryLongKeys[index]
							= byteBuffer.getLongMixed2
							(-1613675617);
				if (hasStringKeys)
					secondaryNames[index]
							= byteBuffer.getStringNullable((byte) 4);
			}
		}
		// As in the other decoders, a keyed-value count of zero leaves any existing table in
		// place.
		if (i >= 3) {
			int entryCount = byteBuffer.getShortLEF((byte) 0);
			if (entryCount > 0) {
				table = new NodeHashTable
						((entryCount < 16
								? SlotChecker.nextPowerOfTwo
								(entryCount, -566872615)
								: 16));
				for (; entryCount-- > 0;) {
					// top two bits select the value type, the rest is the key
					int header = byteBuffer.getIntReversed((byte) -9);
					int key = header & 1073741823;
					int type = header >>> 30;
					if (0 == type) {
						int value = (byteBuffer.getIntReversed
								((byte) -18));
						table.insert(new IntNode(value),
								(long) key);
					} else if (1 == type) {
						long l = (byteBuffer.getLongMixed2(-1613675617));
						table.insert(new LongNode(l), (long) key);
					} else if (type == 2) {
						String string = byteBuffer.getString(-1601221064);
						table.insert(new ObjectNode(string),
								(long) key);
					}
				}
			}
		}
	}

	/**
	 * Scans the array from DeviceInfo.getTypes for the first ScreenSize whose id, read through *
	 * -1198122555, equals i, and returns null when none matches. It uses no table state, and the
	 * second argument is not read.
	 */
	public static ScreenSize findById(int i, int ignored) {
		ScreenSize[] screens
				= DeviceInfo.getTypes(1422361919);
		for (int index = 0; index < screens.length; index++) {
			ScreenSize size = screens[index];
			if (size.id * -1198122555 == i)
				return size;
		}
		return null;
	}
}
