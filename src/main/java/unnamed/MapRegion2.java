/*
 * Decodes a map region header from a buffer: a flag byte whose low three bits give the layer and
 * whose bit 3 is a separate flag, then five numeric fields. Two static readers parse sections of
 * typed key-value entries into a ValueCache. Two static handlers serve scripts by popping
 * arguments from the script stacks and pushing results or updating a component state.
 */
package unnamed;

import java.net.Socket;

public class MapRegion2 {
	static Socket socket;
	byte flags;
	public int offsetX;
	public int offsetY;
	public int width;
	public int height;
	public int depth;

	/**
	 * Reads sections until a type byte of 255; each section maps its type to a ParamType and reads
	 * entries until a 255 byte. Entries for which readEntryIfMatch returns null are skipped, and
	 * input of a single 255 yields an empty cache.
	 */
	static ValueCache readTiles(BufferReader reader, AudioSettings settings) {
		ValueCache cache = new ValueCache(settings);

		while (true) {
			int type = reader.readUnsignedByte(1553727088);
			if (255 == type) {
				return cache;
			}

			ParamType param = (ParamType) EnumLookup.forId(ParamType.class, type, (byte) 2);

			while (255 != reader.readUnsignedByte(1769341485)) {
				// step back so the entry reader sees the byte just checked
				reader.position -= 1559713579;

				SectionEntry kv = settings.readEntryIfMatch(reader, param, (byte) 22);
				if (null != kv) {
					cache.setObjectWithFlag(-332256825 * kv.key, kv.value, 1781098273);
				}
			}
		}
	}

	/**
	 * Fields are read in stream order, so offsetY, an unsigned short, comes before offsetX;
	 * reordering these reads would misread every later field. The settings section is decoded only
	 * when settings is non-null.
	 */
	public MapRegion2(BufferReader reader, AudioSettings settings) {
		try {
			this.flags = reader.readByte((byte) -21);
			this.offsetY = reader.readUnsignedShort((byte) 0) * 70575787;
			this.offsetX = reader.readIntMixedB((byte) 0) * 480398161;
			this.width = reader.readIntMixedB((byte) -30) * -1298725631;
			this.height = reader.readIntMixedB((byte) 39) * 1840120249;
			this.depth = reader.readIntMixedB((byte) -29) * 503352089;
			if (settings != null) {
				SlotRenderer.decodeSection(reader, settings, (byte) 49);
			}

		} catch (RuntimeException e) {
			throw ErrorReporter.wrapException(e, "rb.<init>(" + ')');
		}
	}

	/**
	 * Returns the low three bits of flags, 0 to 7; flags 0x0B gives 3.
	 */
	public int getLayerAt(int layer) {
		try {
			return this.flags & 7;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrapException(e, "rb.i(" + ')');
		}
	}

	public int getLayer() {
		return this.flags & 7;
	}

	/**
	 * Tests bit 3 of flags; flags 0x0B gives 1.
	 */
	public int getFlagBit(byte dummy) {
		try {
			return (this.flags & 8) == 8 ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrapException(e, "rb.u(" + ')');
		}
	}

	/**
	 * Same format and rules as readTiles.
	 */
	static ValueCache readObjects(BufferReader reader, AudioSettings settings) {
		ValueCache cache = new ValueCache(settings);

		while (true) {
			int type = reader.readUnsignedByte(1956249807);
			if (255 == type) {
				return cache;
			}

			ParamType param = (ParamType) EnumLookup.forId(ParamType.class, type, (byte) 2);

			while (255 != reader.readUnsignedByte(958024558)) {
				// step back so the entry reader sees the byte just checked
				reader.position -= 1559713579;

				SectionEntry kv = settings.readEntryIfMatch(reader, param, (byte) 4);
				if (null != kv) {
					cache.setObjectWithFlag(-332256825 * kv.key, kv.value, 1566298880);
				}
			}
		}
	}

	public int getLevel() {
		return this.flags & 7;
	}

	/**
	 * Reads nothing, leaving every field zero.
	 */
	public MapRegion2() {
		try {
		} catch (RuntimeException e) {
			throw ErrorReporter.wrapException(e, "rb.<init>(" + ')');
		}
	}

	static final void runSwitchScript(ScriptState state, byte dummy) {
		try {
			// Pops three ints: a table id, a packed group value and a row index; the two helpers
			// split the group into a decoder id and a field id.
			state.intSp -= 424623287;
			int table = state.intStack[-177921259 * state.intSp];
			int group = state.intStack[-177921259 * state.intSp + 1];
			int index = state.intStack[2 + -177921259 * state.intSp];
			int groupId = EntityDefinition.shiftRight8(group, (byte) -47);
			int fieldId = PingWorker.toUnsignedByte(group, (byte) -48);
			FriendList list = (FriendList) SpriteButton.spriteCache.lookup(table, (byte) 95);
			GroupDecoder decoder = (GroupDecoder) OverlayPanel.sharedLayout.lookup(groupId, (byte) 84);
			FieldType[] types = decoder.groups[fieldId];

			Object[] arr = list.getEntries(fieldId, 2091091817);
			// Entries come from the list first and fall back to the decoder's extra data for that
			// field.
			if (arr == null && decoder.extraData != null) {
				arr = decoder.extraData[fieldId];
			}

			// With no data, one default per type is pushed: an empty string for STRING, 0 for
			// INTEGER or LONG, and -1 otherwise.
			if (arr == null) {
				for (int k = 0; k < types.length; ++k) {
					FieldType type = types[k];
					if (FieldType.STRING == type) {
						state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
					} else if (type == FieldType.INTEGER || FieldType.LONG == type) {
						state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
					} else {
						state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
					}
				}
			} else {
				// The array holds rows of types.length values back to back; with two types and six
				// values there are three rows, and index 1 reads arr[2] and arr[3].
				int count = arr.length / types.length;
				if (index < 0 || index >= count) {
					throw new RuntimeException();
				}

				// Values are pushed in type order, so the last type ends on top of its stack.
				for (int i = 0; i < types.length; ++i) {
					int idx = index * types.length + i;
					if (types[i] == FieldType.STRING) {
						state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = (String) arr[idx];
					} else {
						state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = (Integer) arr[idx];
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrapException(e, "rb.bcr(" + ')');
		}
	}

	/**
	 * Sets the mode, clears the callback and pops one int into result; the opcode is sent only
	 * when the scaled interaction id equals -1 and the table is not read-only.
	 */
	static final void resetInteraction(ComponentState state, HwTable table, ScriptState ss, int dummy) {
		try {
			state.mode = -164223950;
			state.callback = null;
			state.result = ss.intStack[(ss.intSp -= 1573196861) * -177921259] * 1492306909;
			if (state.interactionId * -981381797 == -1 && !table.readOnly) {
				PacketSender.sendOpcode(state.targetId * -1411824739, -1056185970);
			}

		} catch (RuntimeException e) {
			throw ErrorReporter.wrapException(e, "rb.gg(" + ')');
		}
	}
}
