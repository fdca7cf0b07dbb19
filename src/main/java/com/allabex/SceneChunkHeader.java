/*
 * Decodes a header from a Buffer: a type byte followed by one short and four int fields, each
 * stored scaled by a constant, plus an optional section handed to SlotRenderer when a
 * VarDefinitionProvider is given. The low three bits of typeBits give a type code and bit 3 gives
 * a flag. Static helpers read 255-terminated typed value lists into a ValueCache, and script
 * handlers push config table rows or set a component's model.
 */
package com.allabex;

import java.net.Socket;

public class SceneChunkHeader {

	public int weight;
	byte typeBits;
	public int height;
	public int baseX;
	public int baseY;
	public int depth;
	static Socket cachedSocket;

	/**
	 * The stream is a series of groups: a type id byte, then values of that type until a 255 byte;
	 * a type id of 255 ends the whole stream. The byte read by the inner loop test is not consumed
	 * as a value, so position is adjusted before readTypedValue reads it, and null entries are
	 * skipped.
	 */
	static ValueCache readStreamEntries(Buffer buffer, VarDefinitionProvider reader) {
		ValueCache frame = new ValueCache(reader);

		while(true) {
			int typeId = buffer.getUByte(1553727088);
			if(255 == typeId) {
				return frame;
			}

			ScriptValueType2 valueType = (ScriptValueType2)RangeTable.getByKey(ScriptValueType2.class, typeId, (byte)2);

			while(255 != buffer.getUByte(1769341485)) {
				buffer.position -= 1559713579;
				SlotChecker entry = reader.readTypedValue(buffer, valueType, (byte)22);
				if(null != entry) {
					frame.setObject(-332256825 * entry.key, entry.value, 1781098273);
				}
			}
		}
	}

	/**
	 * The reads must stay in this order, since each call consumes bytes from the buffer: type
	 * byte, baseY, baseX, weight, height, depth.
	 */
	public SceneChunkHeader(Buffer buffer, VarDefinitionProvider reader) {
		this.typeBits = buffer.getRawByte((byte)-21);
		this.baseY = buffer.getShortLEF((byte)0) * 70575787;
		this.baseX = buffer.getIntReversed((byte)0) * 480398161;
		this.weight = buffer.getIntReversed((byte)-30) * -1298725631;
		this.height = buffer.getIntReversed((byte)39) * 1840120249;
		this.depth = buffer.getIntReversed((byte)-29) * 503352089;
		if(null != reader) {
			SlotRenderer.decodeSection(buffer, reader, (byte)49);
		}

	}

	public int getType(int guard) {
		return this.typeBits & 7;
	}

	public int getTypeBits() {
		return this.typeBits & 7;
	}

	/**
	 * Returns 1 when bit 3 (value 8) of typeBits is set, else 0; e.g. typeBits 13 gives type code
	 * 5 and flag 1.
	 */
	public int isFlagSet(byte guard) {
		return (this.typeBits & 8) == 8?1:0;
	}

	/**
	 * Same decoding as readStreamEntries.
	 */
	static ValueCache readStreamEntriesAlt(Buffer buffer, VarDefinitionProvider reader) {
		ValueCache frame = new ValueCache(reader);

		while(true) {
			int typeId = buffer.getUByte(1956249807);
			if(255 == typeId) {
				return frame;
			}

			ScriptValueType2 valueType = (ScriptValueType2)RangeTable.getByKey(ScriptValueType2.class, typeId, (byte)2);

			while(255 != buffer.getUByte(958024558)) {
				buffer.position -= 1559713579;
				SlotChecker entry = reader.readTypedValue(buffer, valueType, (byte)4);
				if(null != entry) {
					frame.setObject(-332256825 * entry.key, entry.value, 1566298880);
				}
			}
		}
	}

	public int getTypeCode() {
		return this.typeBits & 7;
	}

	public SceneChunkHeader() {}

	/**
	 * Reads three ints: a definition id, a packed key split into a group and a field, and a row.
	 * Values come from the loader for that field, falling back to the widget definition's
	 * objectArrays, and form a row-major table with types.length columns.
	 */
	static final void pushConfigArray(ScriptState state, byte guard) {
		state.intStackSize -= 424623287;
		int id = state.intStack[-177921259 * state.intStackSize];
		int packedKey = state.intStack[-177921259 * state.intStackSize + 1];
		int row = state.intStack[2 + -177921259 * state.intStackSize];
		int group = ObjectDefinition4.getGreen(packedKey, (byte)-47);
		int field = PingQueue.unsignedByte(packedKey, (byte)-48);
		ObjectArrayLoader loader = (ObjectArrayLoader)DefinitionCameraEffect.definitionCache.getEntry(id, (byte)95);
		ClassArrayLoader definition = (ClassArrayLoader)TextWidget.widgetDefinitions.getEntry(group, (byte)84);
		EntryType[] types = definition.entryTypeArrays[field];
		Object[] values = loader.getValues(field, 2091091817);
		if(values == null && definition.objectArrays != null) {
			values = definition.objectArrays[field];
		}

		int slot;
		if(values == null) {
			// no values: push a default for each column
			for(slot = 0; slot < types.length; ++slot) {
				EntryType type = types[slot];
				// TYPE_36 columns get an empty string on the object stack, NONE and UNUSED get 0,
				// and every other type gets -1.
				if(EntryType.TYPE_36 == type) {
					state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
				} else if(type == EntryType.NONE || EntryType.UNUSED == type) {
					state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
				} else {
					state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
				}
			}

		} else {
			// slot becomes the row count: e.g. 6 values and 3 types give 2 rows, so row must be 0
			// or 1, and row 1 reads indices 3 to 5; any other row throws RuntimeException.
			slot = values.length / types.length;
			if(row >= 0 && row < slot) {
				for(int column = 0; column < types.length; ++column) {
					int valueIndex = row * types.length + column;
					// TYPE_36 values go onto the object stack as they are; every other column is
					// cast to Integer, so a non-Integer value raises ClassCastException.
					if(types[column] == EntryType.TYPE_36) {
						state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = values[valueIndex];
					} else {
						state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ((Integer)values[valueIndex]).intValue();
					}
				}

			} else {
				throw new RuntimeException();
			}
		}
	}

	/**
	 * Clears shapeData and sets the model id from the int stack, and opens the component's
	 * definition interface only when lastKeyHash scales to -1 and params is not shared.
	 */
	static final void initSequenceState(ComponentNode component, ParamSet params, ScriptState state, int guard) {
		component.shapeType = -164223950;
		component.shapeData = null;
		component.modelId = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * 1492306909;
		if(component.lastKeyHash * -981381797 == -1 && !params.shared) {
			LocEntity.openInterface(-1411824739 * component.definitionId, -1056185970);
		}

	}
}
