/*
 * Holds a lookup table decoded from a buffer as a stream of opcode-tagged fields. The fields are
 * two EntryType definitions, a default string, a default int, and the values themselves. Values
 * arrive either as a keyed HashMap (opcodes 5/6) or as a dense array (opcodes 7/8). The read loops
 * (readPayload, readState, writeState) take unsigned-byte opcodes until a zero and pass each one
 * to readField. Position lookups go through getObjectAt and fall back to defaultText or baseInt
 * when nothing is stored. Value-to-positions queries build valueIndex through buildIndex on their
 * first call when count is nonzero, and reuse it afterwards.
 */
package com.allabex;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IndexedTable implements Persistable, NodeListener {
	/**
	 * Set by opcode 2 from a single CP1252 character, or by opcode 102 from an id looked up among
	 * EntryType.listValues.
	 */
	public EntryType primaryDef;
	/**
	 * Set by opcode 1 from a CP1252 character, or by opcode 101 from an id lookup, in the same way
	 * as primaryDef.
	 */
	public EntryType fallbackDef;
	// kept multiplied by a constant; the real value is count * 1943475745
	int count;
	/**
	 * Opcode 4 stores the read int multiplied by 479065833, and getIntOrDefault multiplies it by
	 * 1590968665 when returning it.
	 */
	int baseInt;
	/**
	 * Returned by the string getters when a position holds no value; opcode 3 replaces the initial
	 * literal.
	 */
	String defaultText;
	/**
	 * Maps boxed Integer positions to values for opcodes 5/6. getObjectAt and buildIndex consult
	 * it only while valueArray is null.
	 */
	Map indexedValues;
	/**
	 * Filled by opcodes 7/8, with its length read from the buffer; slots the stream does not list
	 * stay null.
	 */
	Object[] valueArray;
	/**
	 * Maps each distinct value to an int[] of the positions holding it. It stays null until the
	 * first query with a nonzero count.
	 */
	HashMap valueIndex;

	/**
	 * Leaves count at zero, so every value query returns false or null until an opcode 5–8 field
	 * has been read.
	 */
	IndexedTable() {
		try {
			this.defaultText = "null";
			this.count = 0;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped with a method tag by
			// TypeCode.wrapRuntimeException; the other wrapped methods follow the same pattern.
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("abc.<init>(").append(')').toString());
		}
	}

	/**
	 * The buffer must sit at a field boundary, because readField consumes exactly the operands of
	 * each opcode it recognises.
	 */
	@Override
	public void readPayload(Buffer buffer, byte pad) {
		try {
			while (true) {
				int opcode = buffer.getUByte(898828718);
				// A zero opcode ends the field list; opcodes 1–255 are each decoded in turn.
				if (opcode == 0) {
					return;
				}
				readField(buffer, opcode, (byte) 64);
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("abc.x(").append(')').toString());
		}
	}

	/**
	 * onRemove, onUpdate, setMode, reset and onAdd have empty bodies, so listener events never
	 * change this table.
	 */
	@Override
	public void onRemove(int pad) {
		try {
			return;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("abc.i(").append(')').toString());
		}
	}

	/**
	 * Builds valueIndex with the same steps as buildIndex, but lets exceptions propagate without
	 * the wrapper.
	 */
	@SuppressWarnings("unused")
	void rebuildIndex() {
		HashMap groupedValues = new HashMap();

		if (null != this.valueArray) {
			for (int i = 0; i < this.valueArray.length; ++i) {
				if (null != this.valueArray[i]) {
					Object value = this.valueArray[i];
					List indices = (List) groupedValues.get(value);
					if (null == indices) {
						indices = new LinkedList();
						groupedValues.put(value, indices);
					}
					indices.add(new Integer(i));
				}
			}
		} else {
			if (null == this.indexedValues) {
				throw new IllegalStateException();
			}

			Iterator intIndicesIterator = this.indexedValues.entrySet().iterator();

			while (intIndicesIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) intIndicesIterator.next();
				Object value = entry.getValue();
				List indices = (List) groupedValues.get(value);
				if (null == indices) {
					indices = new LinkedList();
					groupedValues.put(value, indices);
				}

				indices.add(entry.getKey());
			}
		}

		this.valueIndex = new HashMap();
		Iterator entryIterator = groupedValues.entrySet().iterator();

		while (entryIterator.hasNext()) {
			Map.Entry entry = (Map.Entry) entryIterator.next();
			List indexList = (List) entry.getValue();
			int[] indices = new int[indexList.size()];
			int counter = 0;
			Iterator iter = indexList.iterator();

			while (iter.hasNext()) {
				Integer integerValue = (Integer) iter.next();
				indices[counter++] = integerValue;
			}

			if (this.valueArray == null) {
				Arrays.sort(indices);
			}

			this.valueIndex.put(entry.getKey(), indices);
		}
	}

	/**
	 * The dense array takes precedence whenever it exists. An out-of-range index yields null
	 * rather than an exception, so a length-4 array with index 4 gives null. In the map form the
	 * index is boxed as the key, and with neither storage the method returns null.
	 */
	@SuppressWarnings("unused")
	Object getObjectAt(int index, byte pad) {
		try {
			if (null != this.valueArray) {
				if (index < 0 || index >= this.valueArray.length) {
					return null;
				} else {
					return this.valueArray[index];
				}
			} else {
				if (this.indexedValues != null) {
					return this.indexedValues.get(new Integer(index));
				}

				return null;

			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("abc.f(").append(')').toString());
		}
	}

	/**
	 * Same lookup as getObjectAt without the exception wrapper.
	 */
	Object lookupObject(int index) {
		if (null != this.valueArray) {
			if (index < 0 || index >= this.valueArray.length) {
				return null;
			} else {
				return this.valueArray[index];
			}
		} else {
			if (this.indexedValues != null) {
				return this.indexedValues.get(new Integer(index));
			}

			return null;

		}
	}

	/**
	 * A zero decoded count short-circuits to false without building the index. Otherwise the
	 * method reports whether any position holds an equal value.
	 */
	@SuppressWarnings("unused")
	public boolean containsValue(Object value, byte pad) {
		try {
			if (0 == this.count * 1943475745) {
				return false;
			} else {
				if (null == this.valueIndex) {
					this.buildIndex(153938795);
				}

				return this.valueIndex.containsKey(value);
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("abc.c(").append(')').toString());
		}
	}

	/**
	 * A missing value yields defaultText. A stored Integer, from opcode 6 or 8, makes the cast
	 * throw ClassCastException.
	 */
	@SuppressWarnings("unused")
	public String getString(int index) {
		Object value = this.getObjectAt(index, (byte) -8);
		if (value == null) {
			return this.defaultText;
		} else {
			return (String) value;
		}
	}

	/**
	 * Returns null when the count is zero or no position holds key. Otherwise it returns the
	 * index's own array, so writing into it changes later results.
	 */
	@SuppressWarnings("unused")
	public int[] getIndicesFlagged(Object key, int pad) {
		try {
			if (0 == this.count * 1943475745) {
				return null;
			} else {
				if (this.valueIndex == null) {
					this.buildIndex(163763297);
				}

				return (int[]) (int[]) this.valueIndex.get(key);
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("abc.b(").append(')').toString());
		}
	}

	/**
	 * The decoded number of entries read, not the array length: a dense array of length 10 with 3
	 * listed slots gives 3.
	 */
	public int getCount(short pad) {
		try {
			return this.count * 1943475745;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("abc.w(").append(')').toString());
		}
	}

	@SuppressWarnings("unused")
	public String getStringOrDefault(int index, int pad) {
		try {
			Object o = this.getObjectAt(index, (byte) -31);
			if (o == null) {
				return this.defaultText;
			} else {
				return (String) o;
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("abc.z(").append(')').toString());
		}
	}

	/**
	 * Same positions query as getIndicesFlagged, without wrapping.
	 */
	@SuppressWarnings("unused")
	public int[] findIndices(Object key) {
		if (0 == this.count * 1943475745) {
			return null;
		} else {
			if (this.valueIndex == null) {
				this.buildIndex(816502367);
			}

			return (int[]) (int[]) this.valueIndex.get(key);
		}
	}

	/**
	 * Same positions query as findIndices.
	 */
	public int[] getOccurrences(Object key) {
		if (this.count * 1943475745 == 0) {
			return null;
		} else {
			if (this.valueIndex == null) {
				this.buildIndex(1179018961);
			}

			return (int[]) (int[]) this.valueIndex.get(key);
		}
	}

	@SuppressWarnings("unused")
	public int getSize() {
		return this.count * 1943475745;
	}

	@SuppressWarnings("unused")
	public int getExtent() {
		return this.count * 1943475745;
	}

	public boolean hasKeyValue(Object key) {
		if (0 == this.count * 1943475745) {
			return false;
		} else {
			if (null == this.valueIndex) {
				this.buildIndex(275230509);
			}

			return this.valueIndex.containsKey(key);
		}
	}

	public int getCapacity() {
		return this.count * 1943475745;
	}

	public int getLength() {
		return this.count * 1943475745;
	}

	@Override
	public void setMode(int value) {
	}

	// 5/6 fill a keyed map and 7/8 a dense array; 5 and 7 hold strings, 6 and 8 ints
	void readField(Buffer buffer, int opcode, byte pad) {
		try {
			// A single raw byte is turned into a character and resolved through
			// EntryType.getByChar.
			if (1 == opcode) {
				this.fallbackDef = EntryType.getByChar(AudioMixer.decodeCp1252Char(buffer.getRawByte((byte) 2), 2026222869), -1602938046);
			} else if (opcode == 2) {
				this.primaryDef = EntryType.getByChar(AudioMixer.decodeCp1252Char(buffer.getRawByte((byte) 0), 2026222869), 703210821);
			} else if (opcode == 3) {
				this.defaultText = buffer.getString(-262117011);
			} else if (4 == opcode) {
				// Four bytes are read with getIntReversed and stored in the multiplied form that
				// getIntOrDefault undoes.
				this.baseInt = buffer.getIntReversed((byte) -65) * 479065833;
			} else if (opcode != 5 && opcode != 6) {
				if (7 == opcode || opcode == 8) {
					// The layout is an array length short, an entry count short, then for each
					// entry a slot short and its value. For example, opcode 7 with length 3, count
					// 1, slot 2 and "x" gives [null, null, "x"].
					int maxSize = buffer.getShortLEF((byte) 0);
					this.count = buffer.getShortLEF((byte) 0) * 2136600033;
					// A new array replaces any earlier one. indexedValues is left in place, but
					// lookups ignore it while this array exists.
					this.valueArray = new Object[maxSize];

					for (int i = 0; i < this.count * 1943475745; ++i) {
						// A slot at or beyond maxSize throws ArrayIndexOutOfBoundsException, which
						// reaches the caller wrapped.
						int index = buffer.getShortLEF((byte) 0);
						if (7 == opcode) {
							this.valueArray[index] = buffer.getString(1125355957);
						} else {
							this.valueArray[index] = new Integer(buffer.getIntReversed((byte) -68));
						}
					}
				} else if (opcode == 101) {
					// The id comes from getSmartOffset, and the cast requires findById to return
					// an EntryType or null.
					this.fallbackDef = (EntryType) ClanUtils.findById(EntryType.listValues(723886577), buffer.getSmartOffset((short) 595), (byte) 99);
				} else if (102 == opcode) {
					this.primaryDef = (EntryType) ClanUtils.findById(EntryType.listValues(478989637), buffer.getSmartOffset((short) 595), (byte) 75);
				}

			} else {
				// The layout is an entry count short, then per entry a 4-byte key and either a
				// string (opcode 5) or a 4-byte int (opcode 6).
				this.count = buffer.getShortLEF((byte) 0) * 2136600033;
				// The map's initial capacity is the entry count.
				this.indexedValues = new HashMap(this.count * 1943475745);
				for (int index = 0; index < this.count * 1943475745; ++index) {
					int key = buffer.getIntReversed((byte) -15);
					Object value;
					if (5 == opcode) {
						value = buffer.getString(378299727);
					} else {
						value = new Integer(buffer.getIntReversed((byte) -51));
					}

					// A repeated key overwrites the earlier value, so the map can end up with
					// fewer entries than count reports.
					this.indexedValues.put(new Integer(key), value);
				}

			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("abc.g(").append(')').toString());
		}
	}

	/**
	 * Decodes fields exactly as readField does, but without exception wrapping.
	 */
	void decodeField(Buffer buffer, int opcode) {
		if (1 == opcode) {
			this.fallbackDef = EntryType.getByChar(AudioMixer.decodeCp1252Char(buffer.getRawByte((byte) 23), 2026222869), 1944310760);
		} else if (opcode == 2) {
			this.primaryDef = EntryType.getByChar(AudioMixer.decodeCp1252Char(buffer.getRawByte((byte) 12), 2026222869), 2074717303);
		} else if (opcode == 3) {
			this.defaultText = buffer.getString(-621614314);
		} else if (4 == opcode) {
			this.baseInt = buffer.getIntReversed((byte) 21) * 479065833;
		} else if (opcode != 5 && opcode != 6) {
			if (7 == opcode || opcode == 8) {
				int maxSize = buffer.getShortLEF((byte) 0);
				this.count = buffer.getShortLEF((byte) 0) * 2136600033;
				this.valueArray = new Object[maxSize];

				for (int i = 0; i < this.count * 1943475745; ++i) {
					int index = buffer.getShortLEF((byte) 0);
					if (7 == opcode) {
						this.valueArray[index] = buffer.getString(124276577);
					} else {
						this.valueArray[index] = new Integer(buffer.getIntReversed((byte) 21));
					}
				}
			} else if (opcode == 101) {
				this.fallbackDef = (EntryType) ClanUtils.findById(EntryType.listValues(-1730686445), buffer.getSmartOffset((short) 595), (byte) 10);
			} else if (102 == opcode) {
				this.primaryDef = (EntryType) ClanUtils.findById(EntryType.listValues(-225850954), buffer.getSmartOffset((short) 595), (byte) 43);
			}

		} else {
			this.count = buffer.getShortLEF((byte) 0) * 2136600033;
			this.indexedValues = new HashMap(this.count * 1943475745);
			for (int index = 0; index < this.count * 1943475745; ++index) {
				int key = buffer.getIntReversed((byte) -21);
				Object value;
				if (5 == opcode) {
					value = buffer.getString(-1448844618);
				} else {
					value = new Integer(buffer.getIntReversed((byte) -10));
				}

				this.indexedValues.put(new Integer(key), value);
			}

		}
	}

	/**
	 * Decodes fields exactly as readField does, but without exception wrapping.
	 */
	void parseField(Buffer buffer, int opcode) {
		if (1 == opcode) {
			this.fallbackDef = EntryType.getByChar(AudioMixer.decodeCp1252Char(buffer.getRawByte((byte) -5), 2026222869), -1303775516);
		} else if (opcode == 2) {
			this.primaryDef = EntryType.getByChar(AudioMixer.decodeCp1252Char(buffer.getRawByte((byte) -74), 2026222869), 1543075714);
		} else if (opcode == 3) {
			this.defaultText = buffer.getString(-742657309);
		} else if (4 == opcode) {
			this.baseInt = buffer.getIntReversed((byte) 47) * 479065833;
		} else if (opcode != 5 && opcode != 6) {
			if (7 == opcode || opcode == 8) {
				int maxSize = buffer.getShortLEF((byte) 0);
				this.count = buffer.getShortLEF((byte) 0) * 2136600033;
				this.valueArray = new Object[maxSize];

				for (int i = 0; i < this.count * 1943475745; ++i) {
					int index = buffer.getShortLEF((byte) 0);
					if (7 == opcode) {
						this.valueArray[index] = buffer.getString(-1993259738);
					} else {
						this.valueArray[index] = new Integer(buffer.getIntReversed((byte) 40));
					}
				}
			} else if (opcode == 101) {
				this.fallbackDef = (EntryType) ClanUtils.findById(EntryType.listValues(1865572883), buffer.getSmartOffset((short) 595), (byte) -47);
			} else if (102 == opcode) {
				this.primaryDef = (EntryType) ClanUtils.findById(EntryType.listValues(-2063225718), buffer.getSmartOffset((short) 595), (byte) 10);
			}

		} else {
			this.count = buffer.getShortLEF((byte) 0) * 2136600033;
			this.indexedValues = new HashMap(this.count * 1943475745);
			for (int index = 0; index < this.count * 1943475745; ++index) {
				int key = buffer.getIntReversed((byte) 49);
				Object value;
				if (5 == opcode) {
					value = buffer.getString(-761451527);
				} else {
					value = new Integer(buffer.getIntReversed((byte) -77));
				}

				this.indexedValues.put(new Integer(key), value);
			}

		}
	}

	/**
	 * Decodes fields exactly as readField does, but without exception wrapping.
	 */
	void applyField(Buffer buffer, int opcode) {
		if (1 == opcode) {
			this.fallbackDef = EntryType.getByChar(AudioMixer.decodeCp1252Char(buffer.getRawByte((byte) -122), 2026222869), 1644674017);
		} else if (opcode == 2) {
			this.primaryDef = EntryType.getByChar(AudioMixer.decodeCp1252Char(buffer.getRawByte((byte) -51), 2026222869), 1862478185);
		} else if (opcode == 3) {
			this.defaultText = buffer.getString(-357248437);
		} else if (4 == opcode) {
			this.baseInt = buffer.getIntReversed((byte) -46) * 479065833;
		} else if (opcode != 5 && opcode != 6) {
			if (7 == opcode || opcode == 8) {
				int maxSize = buffer.getShortLEF((byte) 0);
				this.count = buffer.getShortLEF((byte) 0) * 2136600033;
				this.valueArray = new Object[maxSize];

				for (int i = 0; i < this.count * 1943475745; ++i) {
					int index = buffer.getShortLEF((byte) 0);
					if (7 == opcode) {
						this.valueArray[index] = buffer.getString(-448691085);
					} else {
						this.valueArray[index] = new Integer(buffer.getIntReversed((byte) 29));
					}
				}
			} else if (opcode == 101) {
				this.fallbackDef = (EntryType) ClanUtils.findById(EntryType.listValues(-286967310), buffer.getSmartOffset((short) 595), (byte) -41);
			} else if (102 == opcode) {
				this.primaryDef = (EntryType) ClanUtils.findById(EntryType.listValues(426023888), buffer.getSmartOffset((short) 595), (byte) -81);
			}

		} else {
			this.count = buffer.getShortLEF((byte) 0) * 2136600033;
			this.indexedValues = new HashMap(this.count * 1943475745);
			for (int index = 0; index < this.count * 1943475745; ++index) {
				int key = buffer.getIntReversed((byte) 4);
				Object value;
				if (5 == opcode) {
					value = buffer.getString(460650351);
				} else {
					value = new Integer(buffer.getIntReversed((byte) -40));
				}

				this.indexedValues.put(new Integer(key), value);
			}

		}
	}

	/**
	 * Same zero-terminated opcode loop as readPayload.
	 */
	@Override
	public void readState(Buffer buffer) {
		while (true) {
			int opcode = buffer.getUByte(1135603647);
			if (opcode == 0) {
				return;
			}

			this.readField(buffer, opcode, (byte) 26);
		}
	}

	/**
	 * Same membership test as containsValue, without wrapping.
	 */
	@SuppressWarnings("unused")
	public boolean hasValue(Object value) {
		if (0 == this.count * 1943475745) {
			return false;
		} else {
			if (null == this.valueIndex) {
				this.buildIndex(513369194);
			}

			return this.valueIndex.containsKey(value);
		}
	}

	@Override
	public void reset() {
	}

	/**
	 * Groups positions by value using the value's equals and hashCode, so equal strings at
	 * different positions share one entry.
	 */
	void buildIndex(int pad) {
		try {
			HashMap groupedValues = new HashMap();

			if (null != this.valueArray) {
				// Scans slots in ascending order and skips null slots, so each list is already
				// sorted.
				for (int i = 0; i < this.valueArray.length; ++i) {
					if (null != this.valueArray[i]) {
						Object value = this.valueArray[i];
						List indices = (List) groupedValues.get(value);
						if (null == indices) {
							indices = new LinkedList();
							groupedValues.put(value, indices);
						}
						indices.add(new Integer(i));
					}
				}
			} else {
				// Neither storage form is present, so there is nothing to index.
				if (null == this.indexedValues) {
					throw new IllegalStateException();
				}

				Iterator intIndicesIterator = this.indexedValues.entrySet().iterator();

				while (intIndicesIterator.hasNext()) {
					Map.Entry entry = (Map.Entry) intIndicesIterator.next();
					Object value = entry.getValue();
					List indices = (List) groupedValues.get(value);
					if (null == indices) {
						indices = new LinkedList();
						groupedValues.put(value, indices);
					}

					// Map keys are already boxed Integers and are added as they are.
					indices.add(entry.getKey());
				}
			}

			this.valueIndex = new HashMap();
			Iterator entryIterator = groupedValues.entrySet().iterator();

			while (entryIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) entryIterator.next();
				List indexList = (List) entry.getValue();
				int[] indices = new int[indexList.size()];
				int counter = 0;
				Iterator iter = indexList.iterator();

				while (iter.hasNext()) {
					Integer integerValue = (Integer) iter.next();
					// Each boxed position is unboxed into the result array in list order.
					indices[counter++] = integerValue;
				}

				// HashMap iteration order is unspecified, so map-form positions are sorted. For
				// example, entries {7:"a", 2:"a"} give "a" → [2, 7].
				if (this.valueArray == null) {
					Arrays.sort(indices);
				}

				this.valueIndex.put(entry.getKey(), indices);
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("abc.r(").append(')').toString());
		}

	}

	/**
	 * Looks up by position. A missing value returns the decoded baseInt, and a stored String makes
	 * the cast throw ClassCastException.
	 */
	public int getIntOrDefault(int key, int defaultInt) {
		try {
			Object val = this.getObjectAt(key, (byte) 74);
			if (null == val) {
				return this.baseInt * 1590968665;
			} else {
				return (Integer) val;
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("abc.j(").append(')').toString());
		}
	}

	/**
	 * Same positions query as getOccurrences.
	 */
	public int[] getIndexArray(Object key) {
		if (count * 1943475745 == 0) {
			return null;
		} else {
			if (valueIndex == null) {
				this.buildIndex(-181642908);
			}

			return (int[]) (int[]) valueIndex.get(key);
		}
	}

	/**
	 * Same positions query as getOccurrences.
	 */
	@SuppressWarnings({"unchecked", "unused"})
	public int[] getPositions(Object key) {
		if (count * 1943475745 == 0) {
			return null;
		} else {
			if (valueIndex == null) {
				this.buildIndex(1579692447);
			}

			return (int[]) (int[]) valueIndex.get(key);
		}
	}

	/**
	 * Pushes 1 or 0 onto the script int stack. It advances the stored intStackSize by its step and
	 * writes into the top slot: the decoded size times -177921259, minus one.
	 */
	static void pushBoolean(ScriptState state, int count) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = AudioDriverCheck.isAudioDriverInstalled(1838360089) ? 1 : 0;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("abc.av(").append(')').toString());
		}
	}

	/**
	 * Reads from the buffer with the same zero-terminated opcode loop as readState.
	 */
	@Override
	public void writeState(Buffer buffer) {
		while (true) {
			int opcode = buffer.getUByte(592112652);
			if (opcode == 0) {
				return;
			}

			this.readField(buffer, opcode, (byte) 102);
		}
	}

	@Override
	public void onUpdate(int i, int j) {
		try {
			return;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("abc.s(").append(')').toString());
		}
	}

	/**
	 * Same membership test as hasValue.
	 */
	public boolean containsValueOrKey(Object value) {
		if (0 == this.count * 1943475745) {
			return false;
		} else {
			if (null == this.valueIndex) {
				this.buildIndex(1654658807);
			}

			return this.valueIndex.containsKey(value);
		}
	}

	@Override
	public void onAdd(int paramInt) {
		
	}
}
