/*
 * Holds two Phase instances that are found by their stored id, plus static client routines that
 * read and write shared state. The main routine, applyPlayerUpdates, decodes one avatar's update
 * block from a BitReader. Each set bit of mask selects a group of fields, which are read and then
 * written onto the PlayerEntity or passed to its methods. All groups consume bytes from the same
 * reader, so the order of the mask checks is the order of the data in the stream. stepCameraBlend
 * eases a client camera value once per activation, and getFromRegistry fetches an entry from
 * ObjectRegistry.
 */
package unnamed;

import unnamed.BitReader;
import unnamed.PlayerEntity;

public class Phase {

	/**
	 * DEFAULT and ALT are the only values the three lookup methods can return.
	 */
	static final Phase DEFAULT = new Phase(0);
	public static final Phase ALT = new Phase(1);
	/**
	 * Stores the constructor argument already multiplied by a constant, not the raw argument.
	 */
	public int id;

	/**
	 * Compares the argument with each instance's stored id times 99120041, so callers must pass
	 * that same product, not the constructor argument; any other value gives null.
	 */
	static Phase lookupById(int id) {
		if(DEFAULT.id * 99120041 == id) {
			return DEFAULT;
		} else if(id == ALT.id * 99120041) {
			return ALT;
		} else {
			return null;
		}
	}

	/**
	 * Same test and result as lookupById.
	 */
	static Phase forId(int id) {
		if(DEFAULT.id * 99120041 == id) {
			return DEFAULT;
		} else if(id == ALT.id * 99120041) {
			return ALT;
		} else {
			return null;
		}
	}

	/**
	 * Same test and result as lookupById.
	 */
	static Phase fromId(int id) {
		if(DEFAULT.id * 99120041 == id) {
			return DEFAULT;
		} else if(id == ALT.id * 99120041) {
			return ALT;
		} else {
			return null;
		}
	}

	Phase(int id) {
		try {
			this.id = id * 1732763801;
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ExceptionWrapper with a fixed context label;
			// the other methods here do the same.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ii.<init>(").append(')').toString());
		}
	}

	/**
	 * Works through the mask bits in a fixed order, 0x20, 0x4, 0x8000 and so on down to 256;
	 * reordering the checks would misalign every later read. index selects the slot in
	 * PlayerSync's per-player buffer arrays.
	 */
	static final void applyPlayerUpdates(BitReader reader, int index, PlayerEntity avatar, int mask, byte dummy) {
		try {
			if(0 != (mask & 0x20)) {
				avatar.idleTicksB = reader.readShortLE((byte) -83) * -1286390855;
				// Only when the avatar's clock field is zero does the new value go to
				// setSyncClock, after which idleTicksB is reset to a fixed constant.
				if((avatar.clock * -1085159769) == 0) {
					avatar.setSyncClock(avatar.idleTicksB * 673602185, 1990586010);
					avatar.idleTicksB = 1286390855;
				}
			}

			if(0 != (mask & 0x4)) {
				int targetIndex = reader.readShortOrNeg(-1637058585);
				// 65535 is a sentinel meaning no target and is stored as -1; the same mapping
				// recurs for the first value of each updateSlot group.
				if(65535 == targetIndex) {
					targetIndex = -1;
				}

				avatar.targetMobIndex = targetIndex * 1728798509;
			}

			int i;
			int item;
			int itemSlot;
			int nibble;
			int value;
			int subtype;
			if((mask & 0x8000) != 0) {
				// A count is read first, then that many triples of signed byte, unsigned byte and
				// unsigned short, which are handed over as three parallel arrays.
				item = reader.readUnsignedSmart(1697818430);
				int[] slotIds = new int[item];
				int[] paletteIds = new int[item];
				int[] packedFlags = new int[item];

				for (int i1 = 0; i1 < item; ++i1) {
					slotIds[i1] = reader.readByte(-502397258);
					paletteIds[i1] = reader.readUnsignedByte(483413920);
					packedFlags[i1] = reader.readUnsignedShort((byte) 0);
				}

				ArrayUtil.readAppearanceArrays(avatar, slotIds, paletteIds, packedFlags, 1391240781);
			}

			if(0 != (mask & 0x40000)) {
				// The sink is cleared before new entries are added, so this group replaces earlier
				// entries; the 0x80000 group below adds without clearing.
				avatar.sink.reset(75279781);
				// reads one unsigned byte as the entry count
				reader.position -= 1175540138;
				item = reader.data[(reader.position += 1559713579) * 512274307 - 1] & 255;

				for (itemSlot = 0; itemSlot < item; ++itemSlot) {
					nibble = reader.readUnsignedByteB(-235039078);
					// Each entry's type comes from a byte looked up among ParamType's types, and
					// that type decides how readEntry parses the value that follows.
					ParamType type = (ParamType) RenderBenchmark.findById(ParamType.getAllTypes((byte) -19), nibble, (byte) 40);
					SectionEntry section = Clock2.systemClock.readEntry(reader, type, (byte) 55);
					avatar.sink.addEntry(section.hash * -332256825, section.value, 1805508923);
				}
			}

			if((mask & 0x100000) != 0) {
				avatar.ready = reader.readByteOffset((byte) -114) == 1;
			}

			if(0 != (mask & 0x800000)) {
				i = reader.readUnsignedShort((byte) 0);
				item = reader.readMedium((byte) 50);
				if(65535 == i) {
					i = -1;
				}

				itemSlot = reader.readUnsignedSmart(-1850376006);
				// The packed value splits into low 3 bits, a 4-bit field where 15 means -1, and
				// bit 7 as a flag; for example, 154 gives 2, 3 and true.
				nibble = itemSlot & 7;
				value = itemSlot >> 3 & 15;
				if(value == 15) {
					value = -1;
				}

				// The second-to-last argument tells which group sent the data: 4 here, 3, 1, 0 and
				// 2 in the later groups.
				avatar.updateSlot(i, item, nibble, value, 1 == (itemSlot >> 7 & 1), 4, (byte) -78);
			}

			if((mask & 0x400000) != 0) {
				avatar.cameraA = reader.readByteB((byte) 92);
				avatar.cameraB = reader.readShort2(-2063356434);
				avatar.cameraC = reader.readByteB((byte) -27);
				avatar.cameraMode = (byte)reader.readByteOffset((byte) -1);
				// The two short values are offsets that become times when added to client.cycle.
				avatar.cameraX = (client.cycle + reader.readShortOrNeg(-1896684867)) * -936684037;
				avatar.cameraY = (client.cycle + reader.readUnsignedShortB(2147321882)) * 1685468089;
			}

			if((mask & 0x10) != 0) {
				avatar.baseX = reader.readInt(1888548367) * 1333741911;
				avatar.baseY = reader.readByteB((byte) -26) * -165736565;
				avatar.baseZ = reader.readShort2(110528996) * 1903833503;
				avatar.targetX = reader.readByteB((byte) 83) * -765046939;
				avatar.targetY = reader.readByteB((byte) -15) * 1091857731;
				avatar.targetZ = reader.readIntA(937674035) * -1388711563;
				avatar.speedA = (reader.readUnsignedShortB(2146752210) + client.cycle) * 163184139;
				avatar.speedB = (reader.readUnsignedShort((byte) 0) + client.cycle) * -1811032435;
				avatar.speedC = reader.readShortLE((byte) -1) * 1773192751;
				avatar.clock = -273972969;
				avatar.hitCount = 0;
				// Adds the avatar's first delta entries to the base and target coordinates just
				// decoded.
				avatar.baseX += avatar.deltasA[0] * 1333741911;
				avatar.baseY += avatar.deltasB[0] * -165736565;
				avatar.baseZ += avatar.deltasA[0] * 1903833503;
				avatar.targetX += avatar.deltasB[0] * -765046939;
				avatar.targetY += avatar.deltaC * 1091857731;
				avatar.targetZ += avatar.deltaC * -1388711563;
			}

			String message;
			if((mask & 0x4000) != 0) {
				message = reader.readString(-1189631172);
				// A dialog opens only when this avatar is PlayerData.activeNpc, but showSpeech
				// runs for any avatar.
				if(PlayerData.activeNpc == avatar) {
					ClientHost.openDialog(2, 0, avatar.getChatText(true, 61123511), avatar.getNameForMode(false, (byte) -25), avatar.baseName, message, (String)null, -2066883620);
				}

				avatar.showSpeech(message, 0, 0, -944855548);
			}

			if(0 != (mask & 0x80000)) {
				// reads one unsigned byte as the entry count
				reader.position -= 1175540138;
				item = reader.data[(reader.position += 1559713579) * 512274307 - 1] & 255;

				for (itemSlot = 0; itemSlot < item; ++itemSlot) {
					nibble = reader.readUnsignedByte(1937647894);
					ParamType type = (ParamType) RenderBenchmark.findById(ParamType.getAllTypes((byte) 62), nibble, (byte) 33);
					SectionEntry section = Clock2.systemClock.readEntry(reader, type, (byte) -47);
					avatar.sink.addEntry(section.hash * -332256825, section.value, 1563481323);
				}
			}

			if((mask & 0x10000) != 0) {
				i = reader.readShortLE((byte) -108);
				item = reader.readShortB((byte) 82);
				if(65535 == i) {
					i = -1;
				}

				itemSlot = reader.readUnsignedByteB(-1204002368);
				nibble = itemSlot & 7;
				value = itemSlot >> 3 & 15;
				if(value == 15) {
					value = -1;
				}

				avatar.updateSlot(i, item, nibble, value, (itemSlot >> 7 & 1) == 1, 3, (byte) -35);
			}

			if((mask & 1) != 0) {
				item = reader.readUnsignedSmart(638911148);
				// The block has a smart length prefix, and its bytes are copied into their own
				// buffer, so a parse in readFullUpdate cannot move the outer reader past the
				// block.
				byte[] bytes = new byte[item];
				BufferReader buffer = new BufferReader(bytes);
				reader.readBytesInto(bytes, 0, item, (byte) 10);
				// The raw block is kept per player index in PlayerSync.extendedInfo1 before it is
				// parsed.
				PlayerSync.extendedInfo1[index] = buffer;
				avatar.readFullUpdate(buffer, (byte) -25);
			}

			if(0 != (mask & 0x2)) {
				item = reader.readUnsignedByte(1927446977);
				if(item > 0) {
					for (value = 0; value < item; ++value) {
						subtype = -1;
						int unusedSlot = -1;
						int extra = -1;
						// An id of 32767 marks the long form, with four smart values; 32766 means
						// no slot id, so the value is one byte; any other id is followed by one
						// smart value.
						int slotId = reader.readSmartShort((short) 595);
						int slotValue;
						if(slotId == 32767) {
							slotId = reader.readSmartShort((short) 595);
							slotValue = reader.readSmartShort((short) 595);
							subtype = reader.readSmartShort((short) 595);
							extra = reader.readSmartShort((short) 595);
						} else if(slotId == 32766) {
							slotId = -1;
							slotValue = reader.readByteOffset((byte) -122);
						} else {
							slotValue = reader.readSmartShort((short) 595);
						}

						// Each entry in all three forms ends with a delay, and the entry is
						// inserted with client.cycle as its time.
						int delay = reader.readSmartShort((short) 595);
						avatar.insertSlot(slotId, slotValue, subtype, extra, client.cycle, delay, (byte) -25);
					}
				}

				value = reader.readUnsignedByte(982236195);
				if(value > 0) {
					for (subtype = 0; subtype < value; ++subtype) {
						int slotId = reader.readSmartShort((short) 595);
						int duration = reader.readSmartShort((short) 595);
						// A duration of 32767 cancels the slot and reads nothing more. Otherwise
						// the end value is read only when the duration is positive and equals
						// start when it is zero.
						if(32767 != duration) {
							int delay = reader.readSmartShort((short) 595);
							int start = reader.readUnsignedByteB(-1683677293);
							int end = duration > 0 ? reader.readUnsignedSmart(-1365950604) : start;
							avatar.queueSlot(slotId, client.cycle, duration, delay, start, end, -256912982);
						} else {
							avatar.cancelSlotAt(slotId, 1370863477);
						}
					}
				}
			}

			if(0 != (mask & 0x400)) {
				avatar.colorSet = (Priority3) RenderBenchmark.findById(Priority3.valuesSubset(-782676745), reader.readUnsignedSmart(793469117), (byte) 31);
				if(avatar.colorSet == null) {
					// Unknown ids fall back to Priority3.LOW, so colorSet is never left null by
					// this group.
					avatar.colorSet = Priority3.LOW;
				}
			}

			if(0 != (mask & 0x20000)) {
				item = reader.readByteOffset((byte) -19);
				int[] masks = new int[item];
				int[] values = new int[item];

				for(int j = 0; j < item; ++j) {
					int raw = reader.readShortOrNeg(-689659912);
					// When both top bits (0xC000) of the first short are set, a second unsigned
					// short is joined below it to make a 32-bit mask; otherwise the short alone is
					// used.
					if(49152 == (raw & 49152)) {
						raw = raw << 16 | reader.readUnsignedShort((byte) 0);
						masks[j] = raw;
					} else {
						masks[j] = raw;
					}

					values[j] = reader.readUnsignedShortB(2146804914);
				}

				avatar.applyMasks(masks, values, -1431715082);
			}

			if((mask & 0x200000) != 0) {
				message = reader.readString(1582560892);
				i = reader.readByteOffset((byte) -24);
				// Bit 0 of the flags byte decides whether a dialog opens, and the whole flags byte
				// is passed to it.
				if(0 != (i & 1)) {
					ClientHost.openDialog(2, i, avatar.getChatText(true, -1108788644), avatar.getNameForMode(false, (byte) -7), avatar.baseName, message, (String)null, 1361390969);
				}

				avatar.showSpeech(message, 0, 0, -944855548);
			}

			if((mask & 0x40) != 0) {
				// Four signed bytes, then one more byte, are passed to setPathTarget.
				int[] xTiles = new int[4];

				for (int pathIdx = 0; pathIdx < 4; ++pathIdx) {
					xTiles[pathIdx] = reader.readByte(913946636);
				}

				item = reader.readByteOffset((byte) -31);
				WidgetData.setPathTarget(avatar, xTiles, item, false, -504789324);
			}

			if(0 != (mask & 2048)) {
				item = reader.readUnsignedSmart(1403903427);
				byte[] bytes = new byte[item];
				BufferReader buffer = new BufferReader(bytes);
				reader.readBytesInto2(bytes, 0, item, (byte) 18);
				// Uses the same length-prefixed pattern as the mask-bit-1 group, but stores the
				// buffer in extendedInfo2 and parses it with readSlotsC.
				PlayerSync.extendedInfo2[index] = buffer;
				avatar.readSlotsC(buffer, -1855266649);
			}

			if((mask & 0x2000) != 0) {
				item = reader.readShortLE((byte) -43);
				itemSlot = reader.readIntLE(-1651311486);
				if(item == 65535) {
					item = -1;
				}

				nibble = reader.readByteOffset((byte) -85);
				value = nibble & 7;
				int upperBits = nibble >> 3 & 15;
				// The same split as above, read from a single byte after a little-endian short and
				// int.
				if(upperBits == 15) {
					upperBits = -1;
				}

				avatar.updateSlot(item, itemSlot, value, upperBits, (nibble >> 7 & 1) == 1, 1, (byte) -29);
			}

			if((mask & 128) != 0) {
				item = reader.readShortLE((byte) -19);
				itemSlot = reader.readShortB((byte) 47);
				if(item == 65535) {
					item = -1;
				}

				nibble = reader.readUnsignedByte(574731094);
				value = nibble & 7;
				subtype = nibble >> 3 & 15;
				if(15 == subtype) {
					subtype = -1;
				}

				avatar.updateSlot(item, itemSlot, value, subtype, 1 == (nibble >> 7 & 1), 0, (byte) -5);
			}

			if((mask & 256) != 0) {
				item = reader.readUnsignedShortB(2146303466);
				itemSlot = reader.readMedium((byte) -74);
				if(item == 65535) {
					item = -1;
				}

				nibble = reader.readUnsignedByteB(938614227);
				value = nibble & 7;
				subtype = nibble >> 3 & 15;
				if(15 == subtype) {
					subtype = -1;
				}

				avatar.updateSlot(item, itemSlot, value, subtype, 1 == (nibble >> 7 & 1), 2, (byte) -51);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ii.j(").append(')').toString());
		}
	}

	/**
	 * Runs only while cameraBlendActive is false. It moves cameraBlend halfway toward -24, so 0
	 * becomes -12, then sets the flag, so repeated calls do nothing until the flag is cleared
	 * elsewhere.
	 */
	public static final void stepCameraBlend(byte dummy) {
		try {
			if(!client.cameraBlendActive) {
				float targetBlend = -24.0F;
				client.cameraBlend += (targetBlend - client.cameraBlend) / 2.0F;
				client.cameraBlendUpdated = true;
				client.cameraBlendActive = true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ii.hl(").append(')').toString());
		}
	}

	public static ResourceDescriptor getFromRegistry(int registryIndex, int entryIndex, byte dummy) {
		try {
			// The registry element is cast to EntryRingBuffer, and entryIndex is looked up inside
			// it.
			return ((EntryRingBuffer) ObjectRegistry.entries.get(registryIndex)).getEntryAt(entryIndex, -177921259);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ii.s(").append(')').toString());
		}
	}
}
