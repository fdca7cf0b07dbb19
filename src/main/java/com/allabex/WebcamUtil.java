/*
 * Holds a table of numbered status constants and three static helpers: one opens a webcam device
 * by index, one splits a string on a character, and processPacket reads and applies one incoming
 * message for a StreamLoader. processPacket works in steps that can be resumed. It reads the one-
 * or two-byte message kind, then the body length when the kind does not fix it, then the body into
 * loader.readBuffer. It returns false whenever the connection does not yet hold enough bytes, so
 * the next call resumes from the same loader fields. Once the body is in, a long chain of kind
 * comparisons decodes the fields and writes client-wide static state, then clears loader.type so
 * the next call starts a new message.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchWebcamFrameData;
import java.io.IOException;

/**
 * Only static members are used. The constructor always throws, so the class is never meant to be
 * instantiated.
 */
public class WebcamUtil {
	/**
	 * Each webcamStatus constant carries the number in its name. None of them is read by the
	 * methods in this class.
	 */
	public static final int webcamStatus29 = 29;
	public static final int webcamStatus26 = 26;
	public static final int webcamStatus28 = 28;
	public static final int webcamStatus13 = 13;
	public static final int webcamStatus5 = 5;
	public static final int webcamStatus16 = 16;
	public static final int webcamStatus12 = 12;
	public static final int webcamStatus19 = 19;
	public static final int webcamStatus49 = 49;
	public static final int webcamStatus27 = 27;
	public static final int webcamStatus45 = 45;
	/**
	 * Unlike its neighbours, this constant has package access only.
	 */
	static final int webcamStatus36 = 36;
	public static final int webcamStatus4 = 4;
	public static final int webcamStatus20 = 20;
	public static final int webcamStatus47 = 47;
	public static final int webcamStatus33 = 33;
	public static final int webcamStatus25 = 25;
	public static final int webcamStatus22 = 22;
	public static final int webcamStatus7 = 7;
	public static final int webcamStatus3 = 3;
	public static final int webcamStatus2 = 2;
	public static final int webcamStatus46 = 46;
	public static final int webcamStatus35 = 35;
	public static final int webcamStatus6 = 6;
	public static final int webcamStatus34 = 34;
	public static final int webcamStatus39 = 39;
	public static final int webcamStatus32 = 32;
	public static final int webcamStatus50 = 50;
	public static final int webcamStatus1 = 1;
	public static final int webcamStatus42 = 42;
	public static final int webcamStatus31 = 31;
	public static final int webcamStatus51 = 51;
	public static final int webcamStatus15 = 15;
	public static final int webcamStatus8 = 8;
	public static final int webcamStatus37 = 37;
	public static final int webcamStatus21 = 21;
	public static final int webcamStatus24 = 24;
	public static final int webcamStatus43 = 43;
	public static final int webcamStatus30 = 30;
	public static final int webcamStatus17 = 17;
	public static final int webcamStatus18 = 18;
	public static final int webcamStatus40 = 40;
	public static final int webcamStatus9 = 9;
	public static final int webcamStatus38 = 38;
	public static final int webcamStatus52 = 52;
	public static final int webcamStatus11 = 11;
	public static final int webcamStatus41 = 41;
	public static final int webcamStatus10 = 10;
	public static final int webcamStatus48 = 48;
	public static final int webcamStatus44 = 44;
	public static final int webcamStatus14 = 14;
	public static final int webcamStatus23 = 23;
	
	/**
	 * Throws an Error on every call, so no instance can be created, even from inside the package.
	 */
	WebcamUtil() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Replaces AreaReader.webcamFrameData with a fresh object before the index is checked, so the
	 * shared frame data is reset even when the call then fails with -1. An index outside
	 * AreaReader.webcamDevices yields -1. Otherwise, the chosen device's deviceIndex field times
	 * 725636535 and mode go to ScriptOpcode.twitchApi.StartWebcamDevice, and its result is
	 * returned unchanged. The dummy argument is not read.
	 */
	public static int startWebcamDevice(int deviceIndex, int mode, int dummy) {
		AreaReader.webcamFrameData = new TwitchWebcamFrameData();
		if (deviceIndex < 0 || deviceIndex >= AreaReader.webcamDevices.length)
			return -1;
		return ScriptOpcode.twitchApi
			.StartWebcamDevice(AreaReader.webcamDevices[deviceIndex]
						   .deviceIndex * 725636535,
					   mode);
	}
	
	/* Splits the string at every occurrence of the separator character. */
	public static String[] splitString
	    (String string, char c, int dummy) {
		// The array size comes from countChar's result: count separators give count + 1 pieces,
		// and empty pieces are kept. If countChar reports 2 for "a,,b" with ',', the result is
		// "a", "", "b".
		int count = StringSearcher.countChar(string, c, (byte) 51);
		String[] strings = new String[count + 1];
		int index = 0;
		int start = 0;
		for (int n = 0; n < count; n++) {
			int end;
			// Scans forward from start to the next separator. This depends on countChar's total:
			// if more separators were reported than the string holds, charAt would pass the end
			// and throw StringIndexOutOfBoundsException.
			for (end = start; string.charAt(end) != c; end++) {
				/* empty */
			}
			strings[index++] = string.substring(start, end);
			// The next piece starts just after the separator that was found, so the separator
			// itself never appears in any piece.
			start = end + 1;
		}
		// Whatever follows the last separator becomes the final piece. A string ending in the
		// separator gives an empty last piece, and a string with no separator comes back whole in
		// a one-element array.
		strings[count] = string.substring(start);
		return strings;
	}

	/**
	 * Returns true when one message has been read and applied (or skipped) and the caller may try
	 * again for another. Returns false either when more bytes must arrive first, or when the
	 * message ends, resets or hands off the session. In the false case, loader.type and
	 * loader.idleTicks keep whatever progress was made. The value argument is not read.
	 */
	static final boolean processPacket(StreamLoader loader, int value) throws IOException {
		// The buffer reference is fetched before the null check but used only after it. With no
		// connection, nothing can be read, so the call reports that it made no progress.
		ConnectionStream connection = loader.getConnection(2078482529);
		CipheredPacket buffer = loader.readBuffer;
		if (connection == null)
			return false;
		// A null loader.type marks the start of a new message. Once the kind is known it stays set
		// across calls, so a call that returned false while waiting for the length or the body
		// resumes at that step without reading the kind again.
		if (null == loader.type) {
			// loader.ready says the first kind byte has not yet been pulled in. It is cleared
			// right after that byte is read, so a retry that is waiting only for the second byte
			// does not consume another first byte.
			if (loader.ready) {
				if (!connection.isReady(1, (byte) -36))
					return false;
				connection.readBytes(loader.readBuffer.buffer, 0, 1, 288474572);
				// Every successful read adds to bytesCounter and resets errorCount. The same pair
				// of updates follows each read below.
				loader.bytesCounter += 1805145673;
				loader.errorCount = 0;
				loader.ready = false;
			}
			// Position is rewound so hasNextLargeSmart and readUnsignedSmartB look at the byte
			// stored at index 0. This also holds on a retry, where that byte was read by an
			// earlier call.
			buffer.position = 0;
			// a large opcode takes a second byte
			if (buffer.hasNextLargeSmart(-799677029)) {
				if (!connection.isReady(1, (byte) -81))
					return false;
				// The second kind byte goes to index 1, right after the first, so
				// readUnsignedSmartB can decode both together.
				connection.readBytes(loader.readBuffer.buffer, 1, 1, 288474572);
				loader.bytesCounter += 1805145673;
				loader.errorCount = 0;
			}
			// Set back to true here so the next message begins by reading a fresh first byte.
			loader.ready = true;
			IdentityEnum[] types = WebcamConstants.getAllFormats(-177921259);
			// The decoded number indexes the list that getAllFormats returns. A number outside
			// that list cannot be handled, so an IOException carrying the number and the read
			// position ends processing.
			int typeIndex = buffer.readUnsignedSmartB((byte) 34);
			if (typeIndex < 0 || typeIndex >= types.length) {
				throw new IOException(typeIndex + " " + 512274307 * buffer.position);
			}
			loader.type = types[typeIndex];
			// The kind's value becomes the length field. Below, its product with 1812163651 is the
			// body length, and the results -1 and -2 mean the length follows in the stream.
			loader.idleTicks = loader.type.value * 256418525;
		}
		// a size of -1 is sent as one byte, -2 as two bytes
		if (loader.idleTicks * 1812163651 == -1) {
			if (!connection.isReady(1, (byte) -7))
				return false;
			connection.readBytes(buffer.buffer, 0, 1, 288474572);
			// The single length byte is read unsigned, so such bodies hold 0 to 255 bytes.
			// Overwriting the marker means a later retry waits for the body rather than for the
			// length.
			loader.idleTicks = 183189611 * (buffer.buffer[0] & 0xff);
			loader.bytesCounter += 1805145673;
			loader.errorCount = 0;
		}
		if (loader.idleTicks * 1812163651 == -2) {
			if (!connection.isReady(2, (byte) -50))
				return false;
			connection.readBytes(buffer.buffer, 0, 2, 288474572);
			// Position is reset so getShortLEF decodes the two length bytes just stored at the
			// start of the buffer.
			buffer.position = 0;
			loader.idleTicks = buffer.getShortLEF((byte) 0) * 183189611;
			loader.bytesCounter -= 684675950;
			loader.errorCount = 0;
		}
		// A body is read only for a positive length. A zero-length message skips this step and
		// goes straight to the handlers, with position left wherever the kind or length reads put
		// it.
		if (loader.idleTicks * 1812163651 > 0) {
			// No body byte is taken until the whole body is available, so a partial body stays on
			// the connection and this step repeats on the next call.
			if (!connection.isReady(1812163651 * loader.idleTicks, (byte) -88))
				return false;
			// Position is reset before the body overwrites the buffer from index 0, so each
			// handler decodes from the body's first byte.
			buffer.position = 0;
			connection.readBytes(buffer.buffer, 0, 1812163651 * loader.idleTicks, 288474572);
			loader.bytesCounter += loader.idleTicks * 1008754971;
			loader.errorCount = 0;
		}
		// Shifts the recent kinds along one slot. After the shift, prevType equals the current
		// kind, and prevPrevType and oldestType hold the two kinds before it; the last branch
		// reports these when a kind has no handler.
		loader.oldestType = loader.prevPrevType;
		loader.prevPrevType = loader.prevType;
		loader.prevType = loader.type;
		// Every branch except the final one for unknown kinds decodes the body for one kind and
		// sets loader.type to null before returning, which lets the next call start a new message.
		// Each reader (getIntMixed, getIntReversed, getShortLEA and the rest) applies its own byte
		// order or value transform. Swapping two reads, or swapping one reader for another,
		// changes the value every later field receives.
		if (IdentityEnum.ENTRY_37 == loader.type) {
			// This kind reads no fields here. It only passes a fixed VariantType to
			// EntityList.processMapOperation, and the other VARIANT_48xx kinds below repeat the
			// pattern with their own variant.
			EntityList.processMapOperation(VariantType.VARIANT_4879, -1381450431);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_189 == loader.type) {
			int intVal = buffer.getIntReversed((byte) -54);
			// The byte is negated and lowered by 2, so a read of 0 gives -2 and 1 gives -3. The
			// same negative form is used as the key for virtual players in ENTRY_93 and ENTRY_125.
			int index = -buffer.getByteSub((byte) -41) - 2;
			CipherUtils.bumpClientCounter(924132811);
			// Uses mode 5 with the negative index as the third argument. ENTRY_32 below uses the
			// same mode but passes the local player's index.
			AudioOperation.sendBounds(intVal, 5, index, 0, (byte) 105);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_32) {
			int intVal = buffer.getIntMixed((byte) 58);
			CipherUtils.bumpClientCounter(-153488390);
			AudioOperation.sendBounds(intVal, 5, client.localPlayerIndex * 607342813, 0, (byte) 68);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_2) {
			// A body longer than 2 bytes carries its own string. Otherwise a default string is
			// looked up from ConfigGroup2.defaultSource. The string comes before the short, so the
			// two reads must stay in this order.
			IntHashTable.pendingString = 1812163651 * loader.idleTicks > 2 ? buffer.getString(-1941932423)
					: ConfigGroup2.defaultSource.lookup(TextHolder.defaultKey, 1398223802);
			// The id is read only when the body has at least one byte. With an empty body, -1 is
			// multiplied in instead.
			client.pendingSelectId = (1812163651 * loader.idleTicks > 0 ? buffer.getShortLEF((byte) 0) : -1)
					* 1132820909;
			// A stored id that compares equal to 65535 is overwritten with a fixed constant, so
			// the wide unsigned value does not survive as an id.
			if (65535 == client.pendingSelectId * 1059869221)
				client.pendingSelectId = -1132820909;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_51) {
			int intVal = buffer.getIntMixed((byte) 18);
			// Uses mode 2 with -1 as the last argument, unlike the mode 5 kinds that pass 0 there.
			int secondVal = buffer.getIntMixed2(-1340660114);
			CipherUtils.bumpClientCounter(1958303937);
			AudioOperation.sendBounds(intVal, 2, secondVal, -1, (byte) 127);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_119 == loader.type) {
			int intVal = buffer.getIntReversed((byte) 64);
			// Only a byte equal to 1 sets the flag; any other value clears it.
			boolean bool = buffer.getByteSub(1197297755) == 1;
			CipherUtils.bumpClientCounter(717082683);
			Coordinate3.setFlagForId(intVal, bool, (short) -4908);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_95) {
			// Records repeat until the read position reaches the body length, so one message may
			// update or add many entries. Each record holds: a renamed byte, a name, an alternate
			// name, a priority short, a count byte, and a flags byte whose bit value 2 sets
			// primaryFlag and bit value 1 sets secondaryFlag. Then, only when priority is above
			// zero, a detail string, a level byte and an id. A note string always comes last.
			while (512274307 * buffer.position < 1812163651 * loader.idleTicks) {
				boolean renamed = buffer.getUByte(1578928173) == 1;
				String name = buffer.getString(-846905914);
				String altName = buffer.getString(740060482);
				int priority = buffer.getShortLEF((byte) 0);
				int count = buffer.getUByte(1167968174);
				int flags = buffer.getUByte(756306467);
				boolean primaryFlag = (flags & 0x2) != 0;
				boolean secondaryFlag = (flags & 0x1) != 0;
				String detail = "";
				// These defaults stand when priority is zero: empty detail, level -1 and id 0.
				int level = -1;
				int id = 0;
				if (priority > 0) {
					detail = buffer.getString(1143509584);
					level = buffer.getUByte(1833760689);
					id = buffer.getIntReversed((byte) 78);
				}
				String note = buffer.getString(635385530);
				// A plain record matches on name and updates that entry in place. A renamed record
				// matches its alternate name against the stored name and changes only the two
				// names. Setting name to null marks the record as used, so the append step after
				// the loop skips it.
				for (int index = 0; index < -1159569307 * client.entryCount; index++) {
					ClanUtils entry = client.entries[index];
					if (!renamed) {
						if (name.equals(entry.name)) {
							// When the priority changes, entryNodes is walked for nodes with the
							// same name. If the priority moves between zero and non-zero in either
							// direction, that node is unlinked and no new node is appended.
							// Otherwise a new node with the new priority is added at the end.
							if (priority != entry.priority * 64503623) {
								boolean append = true;
								for (NamedLinkNode node = (NamedLinkNode) client.entryNodes
										.popTailWithCursor((byte) 0); null != node; node = (NamedLinkNode) client.entryNodes
										.nextCursor((short) -24939)) {
									if (node.name.equals(name)) {
										if (0 != priority && 0 == node.priority) {
											node.unlinkWithArg(489510131);
											append = false;
										} else if (priority == 0 && node.priority != 0) {
											node.unlinkWithArg(489510131);
											append = false;
										}
									}
								}
								if (append)
									client.entryNodes.appendWithFlag(new NamedLinkNode(name, priority), -52343645);
								entry.priority = 502774391 * priority;
							}
							entry.altName = altName;
							entry.detail = detail;
							entry.count = count * -1958892595;
							entry.level = level * 343386405;
							entry.primaryFlag = primaryFlag;
							entry.secondaryFlag = secondaryFlag;
							entry.note = note;
							entry.id = id * 1876033159;
							name = null;
							break;
						}
					} else if (altName.equals(entry.name)) {
						entry.name = name;
						entry.altName = altName;
						name = null;
						break;
					}
				}
				// A name that matched nothing is added as a new entry, but only while fewer than
				// 400 entries exist. Past that, the record is read and dropped.
				if (null != name && -1159569307 * client.entryCount < 400) {
					ClanUtils entry = new ClanUtils();
					client.entries[-1159569307 * client.entryCount] = entry;
					entry.name = name;
					entry.altName = altName;
					entry.priority = 502774391 * priority;
					entry.detail = detail;
					entry.count = count * -1958892595;
					entry.level = level * 343386405;
					entry.primaryFlag = primaryFlag;
					entry.secondaryFlag = secondaryFlag;
					entry.note = note;
					entry.id = id * 1876033159;
					client.entryCount -= 2108075667;
				}
			}
			// Stores a refresh marker and the current game cycle. ENTRY_31 stores a different
			// marker the same way.
			client.refreshMarker = 1225664606;
			client.lastRefreshTick = 491394271 * client.gameCycle;
			// bubble sort the entries
			for (int remaining = -1159569307 * client.entryCount; remaining > 0;) {
				// Each pass shrinks the range by one and stops early once a pass makes no swap.
				boolean sorted = true;
				remaining--;
				for (int index = 0; index < remaining; index++) {
					boolean swap = false;
					ClanUtils entry = client.entries[index];
					ClanUtils next = client.entries[index + 1];
					// A neighbour moves ahead of an entry in four cases, and the first case that
					// applies decides. The neighbour's priority equals the default entry's version
					// and the entry's does not. The entry's priority is zero and the neighbour's
					// is not. The neighbour has primaryFlag and the entry lacks it. The same holds
					// for secondaryFlag.
					if (-463601807 * EntryListManager.defaultEntry.version != entry.priority * 64503623
							&& 64503623 * next.priority == -463601807 * EntryListManager.defaultEntry.version)
						swap = true;
					if (!swap && entry.priority * 64503623 == 0 && 0 != 64503623 * next.priority)
						swap = true;
					if (!swap && !entry.primaryFlag && next.primaryFlag)
						swap = true;
					if (!swap && !entry.secondaryFlag && next.secondaryFlag)
						swap = true;
					if (swap) {
						ClanUtils temp = client.entries[index];
						client.entries[index] = client.entries[index + 1];
						client.entries[index + 1] = temp;
						sorted = false;
					}
				}
				if (sorted)
					break;
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_47 == loader.type) {
			EntityList.processMapOperation(VariantType.VARIANT_4887, -2115936851);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_80) {
			// One byte packs the slot in its top three bits and the kind in its low five. For
			// 0x45, the slot is 2 and the kind is 5. Kind 0 empties the slot and reads nothing
			// more.
			int packed = buffer.getUByte(1036604426);
			int index = packed >> 5;
			int kind = packed & 0x1f;
			if (0 == kind) {
				client.mapObjects[index] = null;
				loader.type = null;
				return true;
			}
			MapObject mapObject = new MapObject();
			mapObject.height = -1007146103 * kind;
			mapObject.tileY = buffer.getUByte(1724072399) * -1247548389;
			// An icon index outside IconRegistry.icons ends the message without storing the
			// object, leaving the rest of the body unread.
			if (mapObject.tileY * 1887702547 < 0
					|| 1887702547 * mapObject.tileY >= IconRegistry.icons.length) {
				loader.type = null;
				return true;
			}
			// Kinds 1 and 10 read two shorts and then move the position on. Kinds 2 to 6 preset
			// their own offsetX and offsetZ pair, then place the object at a tile relative to the
			// map base. Any other kind reads only the trailing int.
			if (1 == mapObject.height * 487570105 || 10 == mapObject.height * 487570105) {
				mapObject.tileX = buffer.getShortLEF((byte) 0) * 364889133;
				mapObject.scaleY = buffer.getShortLEF((byte) 0) * -47075925;
				buffer.position += 1943887020;
			} else if (2 <= mapObject.height * 487570105 && mapObject.height * 487570105 <= 6) {
				if (487570105 * mapObject.height == 2) {
					mapObject.offsetX = 3172608;
					mapObject.offsetZ = -1243557120;
				}
				if (487570105 * mapObject.height == 3) {
					mapObject.offsetX = 0;
					mapObject.offsetZ = -1243557120;
				}
				if (4 == 487570105 * mapObject.height) {
					mapObject.offsetX = 6345216;
					mapObject.offsetZ = -1243557120;
				}
				if (487570105 * mapObject.height == 5) {
					mapObject.offsetX = 3172608;
					mapObject.offsetZ = 0;
				}
				if (mapObject.height * 487570105 == 6) {
					mapObject.offsetX = 3172608;
					mapObject.offsetZ = 1807853056;
				}
				mapObject.height = -2014292206;
				mapObject.offsetY = buffer.getUByte(1531388918) * 1527266565;
				PackedTile base = client.world.getBaseTile(1201578180);
				// Each tile coordinate is made relative to the base tile and shifted left by 9, a
				// factor of 512 per tile, before being added to the preset offset.
				mapObject.offsetX += (buffer.getShortLEF((byte) 0) - -860475229 * base.tileX << 9) * -2080362391;
				mapObject.offsetZ += (buffer.getShortLEF((byte) 0) - base.tileY * 1516865581 << 9) * -860495661;
				// The byte is shifted left by 2, so a read of 10 gives 40 before the
				// multiplication.
				mapObject.scaleX = (buffer.getUByte(1918058125) << 2) * 1087888181;
				mapObject.rotation = buffer.getShortLEF((byte) 0) * 212745169;
			}
			// Every kind other than 0 ends with this int and replaces whatever was in the slot.
			mapObject.defaultFlags = buffer.getIntReversed((byte) -31) * -951866315;
			client.mapObjects[index] = mapObject;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_157 == loader.type) {
			RenderEngine.effectManager.reset(1312145255);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_83 == loader.type) {
			EntityList.processMapOperation(VariantType.VARIANT_4883, -2061512049);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_86) {
			// The upper six bits of the packed byte give a type and the low two give a rotation:
			// 0x0E gives type 3 and rotation 2. The four key ints arrive out of order and are put
			// back in key0 to key3 order for replaceCachedEntry.
			int packed = buffer.getUByteNegateD(1408635545);
			int typeBits = packed >> 2;
			int rotationBits = packed & 3;
			int interfaceId = buffer.getIntMixed((byte) 87);
			int key2 = buffer.getIntMixed2(-1397378400);
			int key1 = buffer.getIntReversed((byte) 10);
			int key3 = buffer.getIntMixed3(-1725864061);
			PackedTile tile = new PackedTile(buffer.getIntMixed2(-2111645711));
			int nodeFlags = buffer.getUByte(1819964152);
			int key0 = buffer.getIntMixed((byte) 27);
			int nodeId = buffer.getShortLEF((byte) 0);
			int extra = buffer.getIntMixed3(-1808490242);
			CipherUtils.bumpClientCounter(352237028);
			// The ScriptNode wraps the tile, type, rotation and extra value. ENTRY_58, ENTRY_122,
			// ENTRY_70 and ENTRY_180 make the same call with other node classes.
			SegmentWriterB.replaceCachedEntry(interfaceId,
					new ScriptNode(nodeId, nodeFlags, new ScriptTypes(tile, typeBits, rotationBits, extra)),
					new int[] { key0, key1, key2, key3 }, false, (byte) 84);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_114 == loader.type) {
			int messageType = buffer.getSmartOffset((short) 595);
			int flagsValue = buffer.getIntReversed((byte) 57);
			int mask = buffer.getUByte(870894811);
			String name = "";
			String displayName = name;
			// Mask bit value 1 says a name is present, and bit value 2 says a separate display
			// name follows. Without bit 2 the display name repeats the name; without bit 1 both
			// stay empty.
			if (0 != (mask & 1)) {
				name = buffer.getString(1981911151);
				if ((mask & 2) != 0)
					displayName = buffer.getString(-93735854);
				else
					displayName = name;
			}
			String message = buffer.getString(-184485147);
			// Type 99 goes to Logger.print and type 98 to setCurrentString. Any other type shows a
			// dialog unless a non-empty display name is listed by Location.isNameListed, so a
			// message with no sender is never held back by that check.
			if (99 == messageType)
				Logger.print(message, (byte) 123);
			else if (98 == messageType) {
				ThrowableFormatter.setCurrentString(message, 987569446);
			} else if (displayName.equals("") || !Location.isNameListed(displayName, (short) 255)) {
				AppletHolder.showDialog(messageType, flagsValue, name, displayName, name, message, null, 407602280);
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_142) {
			int intVal = buffer.getIntMixed((byte) 111);
			int target = buffer.getIntMixed((byte) 83);
			int bounds = buffer.getUShortLEA(-872303650);
			CipherUtils.bumpClientCounter(98531296);
			// Mode 5 again, here with the second int as the target and the short and first int as
			// the other two arguments.
			AudioOperation.sendBounds(target, 5, bounds, intVal, (byte) 67);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_188) {
			// A one-byte body holds only the selector, and the chosen table is dropped. A longer
			// body builds a new NamedPriorityTable from the rest of the buffer. A selector of 1
			// picks TableHolder.primaryTable; any other value picks MessageFormats.secondaryTable.
			client.tableUpdateTick = 1260107705 * client.gameCycle;
			boolean bool = buffer.getUByte(452096185) == 1;
			if (loader.idleTicks * 1812163651 == 1) {
				if (bool) {
					TableHolder.primaryTable = null;
				} else {
					MessageFormats.secondaryTable = null;
				}
				loader.type = null;
				return true;
			}
			if (bool) {
				TableHolder.primaryTable = new NamedPriorityTable(buffer);
			} else {
				MessageFormats.secondaryTable = new NamedPriorityTable(buffer);
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_149) {
			// Copies the whole body into its own Buffer before the session reset, because
			// readBuffer is overwritten from index 0 by the next message's body. The display-mode
			// preference decides whether the Display goes to DisplayHolder.queue or to
			// client.world. The branch returns false, as the other session-ending kinds do.
			Buffer interlaceBuffer = new Buffer(1812163651 * loader.idleTicks);
			System.arraycopy(loader.readBuffer.buffer, 512274307 * loader.readBuffer.position, interlaceBuffer.buffer, 0,
					1812163651 * loader.idleTicks);
			ResetMode.resetSession((byte) 69);
			if (WidgetHost.preferences.displayMode.getValue(-1527619016) == 1) {
				DisplayHolder.queue.pushDisplay(new Display(DisplayMode.DISPLAY_5626, interlaceBuffer), (byte) 65);
			} else {
				client.world.queueDisplay(new Display(DisplayMode.DISPLAY_5626, interlaceBuffer), 587775208);
			}
			loader.type = null;
			return false;
		} else if (IdentityEnum.ENTRY_9 == loader.type) {
			int intVal = buffer.getIntMixed2(-2032855272);
			int definitionId = buffer.getShortLEA((byte) -22);
			// Stores the value for the definition found by id in ConfigIndex.definitions.
			// ENTRY_183 does the same with a signed byte value.
			GameState.state.values.setValue((CacheManager) ConfigIndex.definitions.get(definitionId, (byte) 69),
					intVal, 1141855455);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_45) {
			EntityList.processMapOperation(VariantType.VARIANT_4890, -2063846144);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_62 == loader.type) {
			// Both slot bounds map 65535 to -1. The loop covers every slot from fromSlot to toSlot
			// inclusive, and does nothing when fromSlot is greater than toSlot.
			int widgetHash = buffer.getIntMixed2(-1162187326);
			int fromSlot = buffer.getShortLEF((byte) 0);
			if (fromSlot == 65535)
				fromSlot = -1;
			int toSlot = buffer.getShortLEA((byte) -115);
			if (toSlot == 65535)
				toSlot = -1;
			int settings = buffer.getShortALE(2147333689);
			CipherUtils.bumpClientCounter(-18625821);
			for (int slot = fromSlot; slot <= toSlot; slot++) {
				// The key puts the widget hash in the high 32 bits and adds the slot. Hash 0x10002
				// with slot 3 gives 0x0001000200000003. Slot -1 is added as a negative number, so
				// its key lies just below that widget's own block.
				long key = ((long) widgetHash << 32) + slot;
				RenderFlags existing = (RenderFlags) client.widgetCache.get(key);
				RenderFlags replacement;
				// The first value carries over: from the cached entry if there is one, else from
				// the component's extra settings for slot -1, else 0. The second value always
				// comes from the message. The old entry is unlinked before the replacement is put
				// under the same key.
				if (existing == null) {
					if (-1 == slot) {
						replacement = new RenderFlags(
								ComponentLookup.getComponent(widgetHash, 518568029).extraSettings.flags * 1299817471,
								settings);
					} else {
						replacement = new RenderFlags(0, settings);
					}
				} else {
					replacement = new RenderFlags(1299817471 * existing.flags, settings);
					existing.unlink(-2083807570);
				}
				client.widgetCache.put(replacement, key);
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_4 == loader.type) {
			String string = buffer.getString(1152218693);
			int id = buffer.getShortLEF((byte) 0);
			CipherUtils.bumpClientCounter(418384102);
			NameOperation.sendName(id, string, 1369079405);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_41 == loader.type) {
			// After the position moves on, verifyCrc32 decides whether PacketVerifier runs. The
			// verifier receives the buffer and the position product less 28.
			buffer.position += 722307252;
			if (buffer.verifyCrc32(1169987498))
				PacketVerifier.verify(buffer, buffer.position * 512274307 - 28, -2088795269);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_53) {
			// ENTRY_15 below calls the same queuePacket with a short and an int read in the other
			// encodings.
			byte byteVal = buffer.getByteComplement(507231812);
			int id = buffer.getShortLEA((byte) -48);
			CipherUtils.bumpClientCounter(2016985488);
			ParticleDefinition.queuePacket(id, byteVal, -1541208626);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_77 == loader.type) {
			// The sound id maps 65535 to -1, as in the other sound kinds. The fields are read in
			// this order: id, repeat count, volume, delay.
			int soundId = buffer.getShortLEF((byte) 0);
			if (65535 == soundId)
				soundId = -1;
			int repeatCount = buffer.getUByte(1102322245);
			int volume = buffer.getShortLEF((byte) 0);
			int delay = buffer.getUByte(1845434613);
			// Uses OBJ_TYPE_2438 with range 256. ENTRY_190 and ENTRY_81 read their own range and
			// use OBJ_TYPE_2442.
			RenderEngine.effectManager.spawnEffect(ModeConstant.MODE_2422, soundId, repeatCount, delay,
					ObjectType.OBJ_TYPE_2438.getId(2089007710), ConstantTag.FIRST, 0.0F, 0.0F, null, 0, 256,
					volume, (byte) 3);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_121) {
			int intVal = buffer.getIntMixed2(-1791899144);
			int widgetHash = buffer.getIntMixed3(-1303974706);
			CipherUtils.bumpClientCounter(-223461844);
			// The int is written straight into the component's spareCounterAD, found by widget
			// hash.
			ComponentLookup.getComponent(widgetHash, 1861431354).spareCounterAD = 2065094227 * intVal;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_103) {
			// The decoder receives the body length, so it can read to the end of the body.
			GroundObjectNode.updater.decode(buffer, loader.idleTicks * 1812163651, 558958742);
			client.groundUpdateTick = client.gameCycle * -126876089;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_42) {
			// The session is reset here, and false is returned.
			SessionControl.resetSession(1622251233);
			loader.type = null;
			return false;
		} else if (IdentityEnum.ENTRY_65 == loader.type) {
			EntityList.processMapOperation(VariantType.VARIANT_4888, -884786175);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_67 == loader.type) {
			// The sprite frame is reloaded only while a root interface is set, that is while the
			// product is not -1. ENTRY_181 makes the same call with 1 instead of 0.
			if (client.rootInterfaceId * 989304937 != -1)
				ClampedSetting.loadSpriteFrame(client.rootInterfaceId * 989304937, 0, (byte) -46);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_91) {
			EntityList.processMapOperation(VariantType.VARIANT_4881, -1699141020);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_183 == loader.type) {
			byte byteVal = buffer.getByteComplement(196440022);
			int definitionId = buffer.getShortALE(2146246161);
			GameState.state.values.setValue((CacheManager) ConfigIndex.definitions.get(definitionId, (byte) 61),
					byteVal, 1141855455);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_60 == loader.type) {
			int intVal = buffer.getIntReversed((byte) -57);
			CipherUtils.bumpClientCounter(133745094);
			// An int of -1 sets both fields to fixed constants. Otherwise the int packs world X in
			// bits 14 to 27 and world Y in the low 14 bits.
			if (-1 == intVal) {
				BitFlag.flagCounter = 20482917;
				StoreCapacityPolicy.instanceCount = 371253555;
			} else {
				PackedTile base = client.world.getBaseTile(1305244478);
				int worldX = intVal >> 14 & 0x3fff;
				int worldY = intVal & 0x3fff;
				// Each axis is made relative to the base tile and clamped to the range 0 to the
				// map size. It is then turned into (local << 9) + 256, so local X 3 gives 1792.
				int localX = worldX - -860475229 * base.tileX;
				if (localX < 0)
					localX = 0;
				else if (localX >= client.world.getSizeX((byte) 7))
					localX = client.world.getSizeX((byte) 7);
				int localY = worldY - 1516865581 * base.tileY;
				if (localY < 0)
					localY = 0;
				else if (localY >= client.world.getSizeY(-919231162))
					localY = client.world.getSizeY(-890851255);
				BitFlag.flagCounter = -20482917 * ((localX << 9) + 256);
				StoreCapacityPolicy.instanceCount = -371253555 * ((localY << 9) + 256);
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_193 == loader.type) {
			// Volume is read before the track id, and a track of 65535 becomes -1.
			int volume = buffer.getUByte(1263194008);
			int trackId = buffer.getShortALE(2147333631);
			if (trackId == 65535)
				trackId = -1;
			RenderEngine.effectManager.setMusic(trackId, volume, 595994195);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_71) {
			int radius = buffer.getByteSub((byte) -13);
			int coords = buffer.getIntMixed3(-1689701607);
			int soundId = buffer.getIntMixed((byte) 106);
			int range = buffer.getUByte(1160278863);
			int count = buffer.getByteSub(-1461900769);
			// Plane comes from bits 28 and above, X from bits 14 to 27 and Y from the low 14. X,
			// Y, radius and range are each shifted left by 9 before setTargetEffect.
			RenderEngine.effectManager.setTargetEffect(soundId, count, true, coords >> 28, (coords >> 14 & 0x3fff) << 9,
					(coords & 0x3fff) << 9, radius << 9, range << 9, -561028987);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_102 == loader.type) {
			EntityList.processMapOperation(VariantType.VARIANT_4882, -1448919049);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_164) {
			int soundId = buffer.getShortLEF((byte) 0);
			RenderEngine.effectManager.stopSound(soundId, -1832176580);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_43 == loader.type) {
			int first = buffer.getShortLEF((byte) 0);
			int second = buffer.getShortLEF((byte) 0);
			CipherUtils.bumpClientCounter(355401774);
			// The second short is passed first, followed by the first short and 0.
			TileSettings.update(second, first, 0, 1041996244);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_192 == loader.type) {
			int byteVal = buffer.getByteSub(-1281647260);
			int intVal = buffer.getIntMixed2(-416019919);
			CipherUtils.bumpClientCounter(1369946678);
			// The byte is passed second and the int first, the reverse of the read order.
			Entity.setValue(intVal, byteVal, -1111306529);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_31) {
			client.refreshMarker = 612832303;
			client.lastRefreshTick = 491394271 * client.gameCycle;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_187) {
			// The halves are joined as high << 16 | low: 0x0001 and 0x0002 give 0x00010002, which
			// goes to sendBounds with mode 7.
			int high = buffer.getUShortLEA(-1935569954);
			int extra = buffer.getShortLEA((byte) -44);
			int low = buffer.getShortALE(2146943628);
			int intVal = buffer.getIntMixed3(-1724319797);
			CipherUtils.bumpClientCounter(348221897);
			AudioOperation.sendBounds(intVal, 7, high << 16 | low, extra, (byte) 102);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_134 == loader.type) {
			int soundId = buffer.getUShortLEA(-1407110976);
			if (soundId == 65535)
				soundId = -1;
			// Ambient sound always uses 255 as the second argument. A track of 65535 becomes -1
			// first.
			RenderEngine.effectManager.setAmbient(soundId, 255, -893591962);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_90) {
			// Both signed bytes are multiplied by 8 through << 3 before storing, so a read of 5
			// gives 40. ENTRY_94 and ENTRY_14 set the same three fields.
			ExpiringLruCache.count = (buffer.getRawByte((byte) 9) << 3) * 314961801;
			ZoneLevel.plane = buffer.getUByteNegateD(2004852780) * 584199427;
			KeyedListMap.instanceCount = (buffer.getRawByte((byte) -17) << 3) * -509479867;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_160 == loader.type) {
			int first = buffer.getUShortLEA(-1836380812);
			int second = buffer.getIntMixed3(-1589609527);
			int third = buffer.getUShortLEA(-1554398857);
			// The three values go to updateEntry in the reverse of their read order.
			client.world.getModelCache(-1394075216).updateEntry(third, second, first, -1335466128);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_110 == loader.type) {
			// An index past sceneEntries ends the message. An existing entry is removed from the
			// scene and the slot cleared. A pathId of -1 leaves the slot empty; any other value
			// builds a MovementPath that reads its own fields from the buffer.
			int index = buffer.getUByte(477369422);
			int pathId = buffer.getSignedShort(-789770261);
			if (index >= client.sceneEntries.length) {
				loader.type = null;
				return true;
			}
			if (null != client.sceneEntries[index]) {
				client.sceneEntries[index].remove(client.world.getScene(-1198681646), (byte) -8);
				client.sceneEntries[index] = null;
			}
			if (pathId != -1)
				client.sceneEntries[index] = new MovementPath(RenderSurface.surface, buffer, pathId);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_115) {
			// When ScriptRunner.getFlag holds for the current game state, the short is scaled by
			// 2.5 and the cast drops the fraction: 100 gives 250, 101 gives 252.
			if (ScriptRunner.getFlag(client.gameState * 2116740773, (byte) 6))
				client.counter = (int) (buffer.getShortLEF((byte) 0) * 2.5F) * -1098507821;
			else
				client.counter = buffer.getShortLEF((byte) 0) * 1404503738;
			client.statsUpdateTick = client.gameCycle * -1881600219;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_117) {
			// Follows the same layout as ENTRY_188, but for the clan holders. A one-byte body
			// drops the chosen clan; a longer one builds a RoutineTable from the rest of the body.
			client.clanUpdateTick = client.gameCycle * 158873283;
			boolean bool = buffer.getUByte(540276427) == 1;
			if (loader.idleTicks * 1812163651 == 1) {
				if (bool) {
					ClanHolder.primaryClan = null;
				} else {
					GuestClanHolder.clan = null;
				}
				loader.type = null;
				return true;
			}
			if (bool) {
				ClanHolder.primaryClan = new RoutineTable(buffer);
			} else {
				GuestClanHolder.clan = new RoutineTable(buffer);
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_146 == loader.type) {
			// Mirrors ENTRY_62 with the fields read in a different order. Here the message
			// supplies the first value, and the second value carries over from the cached entry,
			// from the component's slot for -1, or is -1.
			int toSlot = buffer.getUShortLEA(-1402650605);
			if (toSlot == 65535)
				toSlot = -1;
			int widgetHash = buffer.getIntReversed((byte) -1);
			int fromSlot = buffer.getUShortLEA(-1481194412);
			if (65535 == fromSlot)
				fromSlot = -1;
			int settings = buffer.getIntReversed((byte) 22);
			CipherUtils.bumpClientCounter(2072024860);
			for (int slot = fromSlot; slot <= toSlot; slot++) {
				long key = ((long) widgetHash << 32) + slot;
				RenderFlags existing = (RenderFlags) client.widgetCache.get(key);
				RenderFlags replacement;
				if (existing == null) {
					if (-1 == slot) {
						replacement = new RenderFlags(settings,
								ComponentLookup.getComponent(widgetHash, -167720645).extraSettings.slot * 919246949);
					} else {
						replacement = new RenderFlags(settings, -1);
					}
				} else {
					replacement = new RenderFlags(settings, existing.slot * 919246949);
					existing.unlink(-2137034156);
				}
				client.widgetCache.put(replacement, key);
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_13 == loader.type) {
			// A byte of 1 selects view mode 6; any other value selects 1.
			boolean bool = buffer.getUByte(1982053212) == 1;
			if (bool)
				ViewFlagB.setViewMode(6, (byte) 0);
			else
				ViewFlagB.setViewMode(1, (byte) 0);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_132 == loader.type) {
			SlotEffect.lastEffectId = buffer.getSignedShort(1081638969) * 2056040895;
			// Only a byte equal to 1 turns the filter on. The filter is read by the chat branches
			// below.
			client.filterEnabled = buffer.getUByte(689504698) == 1;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_172) {
			int intVal = buffer.getIntMixed3(-1364618824);
			int secondVal = buffer.getIntMixed2(-1043055507);
			CipherUtils.bumpClientCounter(1554522593);
			// The second int is passed first.
			ObjectDefinition.setServerInfo(secondVal, intVal, 1900987096);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_124) {
			CipherUtils.bumpClientCounter(875417635);
			SmoothedFloat.resetClientState(-1366984064);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_153 == loader.type) {
			int intVal = buffer.getIntMixed((byte) 71);
			// Redraws the overlay only when the value differs from the stored one, so a repeated
			// value causes no redraw. ENTRY_10 applies the same rule to Base64.lastValue.
			if (CameraPacketSender.stateCounterB * -2145072281 != intVal) {
				CameraPacketSender.stateCounterB = 1545478231 * intVal;
				TooltipRenderer.drawOverlay(ValueType.valueType_7888, -1, -1, (byte) 55);
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_52) {
			// The signature holds one letter per argument, and arguments are read from the last
			// letter to the first. An 's' reads a string; any other letter reads an int. They fill
			// objects[1] to objects[n], and the int read last goes to objects[0]. For "is", a
			// string goes to objects[2], then an int to objects[1], then the leading int to
			// objects[0].
			String signature = buffer.getString(744714802);
			Object[] objects = new Object[signature.length() + 1];
			for (int index = signature.length() - 1; index >= 0; index--) {
				if (signature.charAt(index) == 's')
					objects[index + 1] = buffer.getString(-1098696778);
				else
					objects[1 + index] = new Integer(buffer.getIntReversed((byte) 70));
			}
			objects[0] = new Integer(buffer.getIntReversed((byte) -72));
			CipherUtils.bumpClientCounter(1581208884);
			PacketSenderTask task = new PacketSenderTask();
			task.arguments = objects;
			PacketQueue.waitForResponse(task, (byte) -128);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_104) {
			// The npc is found by key, and nothing is stored if it is absent. Its slot table is
			// created on first use from locType. A slot outside either array is ignored, and an
			// amount above 32767 wraps when narrowed to short: 40000 becomes -25536.
			int key = buffer.getShortALE(2147466464);
			int slot = buffer.getByteSub(618642513);
			int id = buffer.getIntMixed((byte) 14);
			int amount = buffer.getShortALE(119287237);
			ObjectNode node = (ObjectNode) client.npcTable.lookup(key);
			if (node != null) {
				NpcNode npc = (NpcNode) node.value;
				if (npc.slotTable == null)
					npc.slotTable = new SlotTable(npc.locType);
				if (slot >= 0 && slot < npc.slotTable.ids.length && slot < npc.slotTable.values.length) {
					npc.slotTable.ids[slot] = id;
					npc.slotTable.values[slot] = (short) amount;
				}
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_154) {
			// Group-table edits are skipped while groupTablesPending is set, and the message still
			// counts as handled. Any RuntimeException during the edit is reported and sets the
			// loader's reply state instead of propagating. The same guard wraps every group-table
			// edit kind below.
			if (!client.groupTablesPending) {
				try {
					int groupId = buffer.getUByte(764771347);
					int row = buffer.getUByteNegateD(1167733765);
					client.groupTables.get(groupId, (byte) 28).removeRow(row, 162082799);
				} catch (RuntimeException runtimeexception) {
					AdaptiveLevelSetting.reportClientError(null, runtimeexception, -1798843427);
					ClientStateSlot.setReplyState(loader, 2120007759);
				}
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_123 == loader.type) {
			if (!client.groupTablesPending) {
				try {
					int groupId = buffer.getUByte(1057005552);
					byte byteVal = buffer.getByteNegate(-2008655318);
					int intVal = buffer.getIntMixed3(-1469379579);
					client.groupTables.get(groupId, (byte) 49).insertColumn(intVal, byteVal, (byte) 3);
				} catch (RuntimeException runtimeexception) {
					AdaptiveLevelSetting.reportClientError(null, runtimeexception, -1757890959);
					ClientStateSlot.setReplyState(loader, 1695271254);
				}
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_59) {
			int intVal = buffer.getIntReversed((byte) 9);
			// The CacheEntry3 built from the int replaces CipheredPacket.cacheEntry and runs on a
			// new thread at priority 1, the lowest Java allows.
			CipheredPacket.cacheEntry = new CacheEntry3(intVal);
			Thread thread = new Thread(CipheredPacket.cacheEntry);
			thread.setPriority(1);
			thread.start();
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_5) {
			// A private message layout: display-name flag, name, optional display name, channel
			// string, a short and a medium forming the id, a SceneFlag index, and a template id.
			boolean hasDisplayName = buffer.getUByte(680419340) == 1;
			String name = buffer.getString(-2067597541);
			String displayName = name;
			if (hasDisplayName)
				displayName = buffer.getString(-307033163);
			String channel = buffer.getString(-745273793);
			long high = buffer.getShortLEF((byte) 0);
			long low = buffer.getMedium((byte) 17);
			SceneFlag lookup = (SceneFlag) ClanUtils.findById(SceneFlag.valuesWithFlag(1844035101),
					buffer.getUByte(1929069215), (byte) -83);
			int templateId = buffer.getShortLEF((byte) 0);
			// The short forms the high 32 bits and the medium the low bits: high 1 and low 5 give
			// 4294967301.
			long messageId = low + (high << 32);
			boolean ignored = false;
			// An id found among the last 100 stored ids is treated as a repeat and ignored.
			for (int index = 0; index < 100; index++) {
				if (messageId == client.recentMessageIds[index]) {
					ignored = true;
					break;
				}
			}
			// A message whose SceneFlag is filterable is also dropped when the display name is
			// listed by Location.isNameListed.
			if (!ignored && lookup.filterable && Location.isNameListed(displayName, (short) 255))
				ignored = true;
			if (!ignored) {
				// Accepted ids go into the ring recentMessageIds at recentIndex, which then
				// advances and wraps modulo 100, so the 101st id overwrites the first. The same
				// ring is shared by every chat kind below.
				client.recentMessageIds[client.recentIndex * 1718732437] = messageId;
				client.recentIndex = 2098844861 * ((1 + client.recentIndex * 1718732437) % 100);
				// The text is built by the template's format from the rest of the body. When the
				// SceneFlag's icon id is not -1, an image tag is put in front of both names. This
				// kind uses entry type 20.
				String message = MessageFormatHolder.formats.get(templateId, 277997437).format(buffer, -164854633);
				if (lookup.iconId * -297525217 != -1)
					RsaKeys.addInterfaceEntry(20, 0,
							WebcamManager.imageTag(lookup.iconId * -297525217, (short) 1000) + name,
							WebcamManager.imageTag(-297525217 * lookup.iconId, (short) 1000) + displayName, name,
							message, channel, templateId, lookup, 505828391);
				else
					RsaKeys.addInterfaceEntry(20, 0, name, displayName, name, message, channel, templateId, lookup,
							-1732122925);
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_151) {
			if (!client.groupTablesPending) {
				try {
					int row = buffer.getByteSub((byte) -22);
					int column = buffer.getUByte(1260283307);
					int groupId = buffer.getUByteNegateD(-374260922);
					// The cell is cleared by passing null.
					client.groupTables.get(groupId, (byte) 84).setCell(row, column, null, -1173467098);
				} catch (RuntimeException runtimeexception) {
					AdaptiveLevelSetting.reportClientError(null, runtimeexception, -1954989888);
					ClientStateSlot.setReplyState(loader, 2087874850);
				}
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_128) {
			EntityList.processMapOperation(VariantType.VARIANT_4880, -1019275073);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_185 == loader.type) {
			int widgetHash = buffer.getIntMixed((byte) 47);
			int second = buffer.getUShortLEA(-1434181555);
			int first = buffer.getShortALE(2146948724);
			int third = buffer.getShortLEF((byte) 0);
			CipherUtils.bumpClientCounter(1664497871);
			// The three shorts go to queuePacket in the order first, second, third, which differs
			// from the read order.
			TransformQueue.queuePacket(widgetHash, first, second, third, (byte) 81);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_78) {
			EntityList.processMapOperation(VariantType.VARIANT_4891, -2078150005);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_88 == loader.type) {
			// Replaces every group table. The set is cleared; then each group brings its row ids
			// and column ids. For each row come a flag byte and one presence byte per cell: 0
			// means an empty cell, any other value is followed by an int. Two rows with three
			// columns give two flag bytes and six presence bytes.
			client.groupTables.clear((short) 31294);
			int groupCount = buffer.getUByte(984798157);
			for (int group = 0; group < groupCount; group++) {
				int groupId = buffer.getIntReversed((byte) 4);
				GroupTable table = new GroupTable(groupId);
				client.groupTables.add(table, (byte) 29);
				int rowCount = buffer.getUByte(1180354429);
				for (int row = 0; row < rowCount; row++)
					table.addRow(buffer.getIntReversed((byte) 82), 1315097447);
				int columnCount = buffer.getUByte(1720518572);
				for (int column = 0; column < columnCount; column++)
					table.addColumn(buffer.getIntReversed((byte) 73), (byte) -7);
				for (int row = 0; row < rowCount; row++) {
					table.setRowFlag(row, buffer.getRawByte((byte) 15), -371379490);
					for (int column = 0; column < columnCount; column++) {
						if (buffer.getUByte(1274121066) == 0)
							table.setCell(row, column, null, 389133468);
						else
							table.setCell(row, column, buffer.getIntReversed((byte) -43), 461222007);
					}
				}
			}
			// Only this kind clears groupTablesPending, which lets the incremental group-table
			// edits take effect.
			client.groupTablesPending = false;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_137 == loader.type) {
			int intVal = buffer.getIntReversed((byte) -47);
			int second = buffer.getShortLEA((byte) -8);
			int first = buffer.getShortLEA((byte) -119);
			int byteVal = buffer.getByteSub(-150644505);
			CipherUtils.bumpClientCounter(1551942023);
			SubPositioner.setSubPosition(intVal, byteVal, first, second, (byte) 24);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_30 == loader.type) {
			int first = buffer.getIntReversed((byte) 9);
			int second = buffer.getIntReversed((byte) 20);
			// Replies by building a PACKET_4341 that carries the two ints and the cycle rate, each
			// written with its own encoding, and queuing it on the loader.
			PooledNode packet = PooledNode.createForDefinition(PacketType.PACKET_4341, loader.randomPublic);
			packet.buffer.putIntMixed(first, 1938206440);
			packet.buffer.putIntMixed4(second, 674186119);
			packet.buffer.putByteNegate(client.cycleRate * 40294755, (byte) -98);
			loader.queueRequest(packet, -821935864);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_169 == loader.type) {
			AreaSettings areaSettings = new AreaSettings();
			// When decode returns false, apply receives null settings, but the flags are still
			// taken from the partly filled object.
			boolean decoded = areaSettings.decode(buffer, 1116227208);
			client.world.getWidgetTable((byte) -18).apply(client.world, decoded ? areaSettings : null,
					areaSettings.getFlags(-848605344), (byte) 9);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_177 == loader.type) {
			int id = buffer.getUByte(1024157469);
			// An id with no matching mode falls back to OperationType.DEFAULT. The other findById
			// lookups below fall back to their own DEFAULT values.
			OperationType option = (OperationType) ClanUtils.findById(ModeSettings.getAllModes(687446859), id,
					(byte) 12);
			if (option == null)
				option = OperationType.DEFAULT;
			SourceSettings.setActiveSource(option, (byte) -34);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_120 == loader.type) {
			int intVal = buffer.getShortALE(2147408985);
			int secondVal = buffer.getIntMixed2(-1565111823);
			CipherUtils.bumpClientCounter(190079971);
			WidgetProps.apply(intVal, secondVal, (short) -14586);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_6 == loader.type) {
			// A full container update. Bit value 1 of the flags is passed on as flag, and bit
			// value 2 says each slot carries parameters. The container's entry arrays are reset
			// before slots are filled.
			int containerId = buffer.getShortLEF((byte) 0);
			int flags = buffer.getUByte(1374801506);
			boolean flag = (flags & 0x1) != 0;
			boolean hasParams = (flags & 0x2) != 0;
			StreamLoader2.resetEntryArrays(containerId, flag, (byte) 24);
			int count = buffer.getShortLEF((byte) 0);
			for (int slot = 0; slot < count; slot++) {
				int itemId = buffer.getShortLEF((byte) 0);
				int amount = buffer.getUByte(548341545);
				// An amount byte of 255 means a full int follows, so 255 followed by the int 1000
				// gives 1000.
				if (amount == 255)
					amount = buffer.getIntReversed((byte) -97);
				ValueCache params = null;
				// With parameters, a count byte comes next, then that many settings values keyed
				// into a ValueCache. A count of 0 leaves params null.
				if (hasParams) {
					int paramCount = buffer.getUByte(577447028);
					if (paramCount > 0) {
						params = new ValueCache(ParamReaders.settingsReader);
						while (paramCount-- > 0) {
							SlotChecker entry = ParamReaders.settingsReader.readValueStrict(buffer, -1379528276);
							params.setObject(-332256825 * entry.key, entry.value, 1693634923);
						}
					}
				}
				// The item id is passed on less one, so 0 becomes -1.
				VariantTable.putCachedValue(containerId, slot, itemId - 1, amount, params, flag, 2041127948);
			}
			// The container id goes into a 64-slot ring of changed containers. The counter is
			// updated in place, and the index is masked with 0x3f so it wraps. ENTRY_131 and
			// ENTRY_147 write to the same ring.
			client.changedContainers[(client.changedContainerCount -= 449044521) * -1012513817 - 1 & 0x3f] = containerId;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_112) {
			CipherUtils.bumpClientCounter(653976988);
			WorldMapRenderer.setViewMode(ObjectDefinition3.getRenderPriority(-318790853), (byte) 0);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_28) {
			int soundId = buffer.getShortLEF((byte) 0);
			RenderEngine.effectManager.stopById(soundId, 826886723);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_170 == loader.type) {
			int intVal = buffer.getShortALE(2147059824);
			int widgetHash = buffer.getIntMixed3(-1773137032);
			CipherUtils.bumpClientCounter(1903864179);
			// The short and the widget hash go to ArrayUtilHelper.update with the hash first.
			ArrayUtilHelper.update(widgetHash, intVal, 1113868666);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_127 == loader.type) {
			int first = buffer.getIntMixed((byte) 61);
			int second = buffer.getIntMixed((byte) 31);
			CipherUtils.bumpClientCounter(-185468231);
			// The second int is passed first.
			PlayerSession.setItemCount(second, first, (byte) 56);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_18 == loader.type) {
			if (!client.groupTablesPending) {
				try {
					int from = buffer.getByteSub((byte) -97);
					int to = buffer.getByteSub((byte) -115);
					int groupId = buffer.getByteSub((byte) -77);
					// Moves a row within the group from one position to another.
					client.groupTables.get(groupId, (byte) 85).moveRow(from, to, 1033050097);
				} catch (RuntimeException runtimeexception) {
					AdaptiveLevelSetting.reportClientError(null, runtimeexception, -1541260112);
					ClientStateSlot.setReplyState(loader, 1388972567);
				}
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_181) {
			int toHash = buffer.getIntMixed2(-1048059656);
			int fromHash = buffer.getIntMixed3(-1221875146);
			CipherUtils.bumpClientCounter(1289130795);
			// Moves the cached RangeInfo from one widget hash to another. An occupant at the
			// target is released first, with the flag true when nothing is moving or the two
			// rangeStart values differ. Then the moving node is unlinked and put under the target
			// hash.
			RangeInfo moving = (RangeInfo) client.widgetCache3.get(fromHash);
			RangeInfo occupying = (RangeInfo) client.widgetCache3.get(toHash);
			if (occupying != null)
				NodeLink.releaseLinked(occupying,
						null == moving || -47499879 * moving.rangeStart != -47499879 * occupying.rangeStart, false,
						(byte) 0);
			if (null != moving) {
				moving.unlink(-2086046398);
				client.widgetCache3.put(moving, toHash);
			}
			// Both widgets, where present, are marked visible, and the target one is also sent to
			// the channel for its definition's interface. The root interface sprite frame is then
			// reloaded if a root is set.
			ComponentNode fromWidget = ComponentLookup.getComponent(fromHash, -1435421219);
			if (fromWidget != null)
				StringCipher.markWidgetVisible(fromWidget, -205970555);
			ComponentNode toWidget = ComponentLookup.getComponent(toHash, -2030743782);
			if (null != toWidget) {
				StringCipher.markWidgetVisible(toWidget, -1907953915);
				Decompressor.sendToChannel(Lookup.params[toWidget.definitionId * -1411824739 >>> 16], toWidget,
						true, 104638172);
			}
			if (-1 != 989304937 * client.rootInterfaceId)
				ClampedSetting.loadSpriteFrame(client.rootInterfaceId * 989304937, 1, (byte) -46);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_40 == loader.type) {
			// Clan chat with a template. A message for a clan that is not loaded is ignored
			// outright. The other checks match the private message kinds, and the clan's name
			// fills the channel column. Entry type 42 is for the primary clan, 45 for the guest
			// clan.
			boolean primary = buffer.getUByte(714586107) == 1;
			String name = buffer.getString(-654816428);
			long high = buffer.getShortLEF((byte) 0);
			long low = buffer.getMedium((byte) -54);
			SceneFlag lookup = (SceneFlag) ClanUtils.findById(SceneFlag.valuesWithFlag(1805285549),
					buffer.getUByte(395289948), (byte) 69);
			int templateId = buffer.getShortLEF((byte) 0);
			long messageId = low + (high << 32);
			boolean ignored = false;
			RoutineTable clan = primary ? ClanHolder.primaryClan : GuestClanHolder.clan;
			if (clan != null) {
				for (int index = 0; index < 100; index++) {
					if (client.recentMessageIds[index] == messageId) {
						ignored = true;
						break;
					}
				}
				if (!ignored && lookup.filterable && Location.isNameListed(name, (short) 255))
					ignored = true;
			} else
				ignored = true;
			if (!ignored) {
				client.recentMessageIds[1718732437 * client.recentIndex] = messageId;
				client.recentIndex = (1718732437 * client.recentIndex + 1) % 100 * 2098844861;
				String message = MessageFormatHolder.formats.get(templateId, 618200017).format(buffer, -164854633);
				int messageType = primary ? 42 : 45;
				if (-297525217 * lookup.iconId != -1)
					RsaKeys.addInterfaceEntry(messageType, 0,
							WebcamManager.imageTag(lookup.iconId * -297525217, (short) 1000) + name,
							WebcamManager.imageTag(-297525217 * lookup.iconId, (short) 1000) + name, name, message,
							clan.name, templateId, lookup, 238534413);
				else
					RsaKeys.addInterfaceEntry(messageType, 0, name, name, name, message, clan.name, templateId, lookup,
							-40395136);
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_34 == loader.type) {
			// Stores the realm byte and stamps the stats update tick, as ENTRY_115 and ENTRY_38
			// do.
			client.realmIndex = buffer.getUByte(465071875) * 21899729;
			client.statsUpdateTick = -1881600219 * client.gameCycle;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_75 == loader.type) {
			int byteVal = buffer.getByteSub((byte) -21);
			CipherUtils.bumpClientCounter(-246384056);
			client.lastByteValue = byteVal * 2080187019;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_135) {
			// The reflection table loader receives the body length.
			ModelCache4.loadReflectionTable(buffer, loader.idleTicks * 1812163651, (byte) 31);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_194 == loader.type) {
			RenderEngine.effectManager.setVolume(buffer.getShortLEF((byte) 0), (byte) 65);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_96) {
			EntityList.processMapOperation(VariantType.VARIANT_4885, -1227696949);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_100 == loader.type) {
			int first = buffer.getShortLEF((byte) 0);
			int second = buffer.getShortLEF((byte) 0);
			RenderEngine.effectManager.setChannelVolume(first, second, 1383378496);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_139) {
			// The start position is kept so the loop reads settings values until the bytes used
			// since then reach the body length.
			client.paramsUpdateTick = 1341204273 * client.gameCycle;
			int start = buffer.position * 512274307;
			int entryId = buffer.getShortLEF((byte) 0);
			boolean reset = buffer.getUByte(2144899640) == 1;
			ParamTypeRegistry registry = ConfigState.currentGroup.getEntry(entryId, -349740274);
			ValueCache params = registry.getParams(-1155951521);
			// The registry's params are rebuilt when they are absent or when the reset byte is 1.
			if (null == params || reset) {
				registry.initParams(client.resolver, 1918078344);
				params = registry.getParams(-349715089);
			}
			while (loader.idleTicks * 1812163651 - (buffer.position * 512274307 - start) > 0) {
				SlotChecker entry = ConfigIndex.definitions.readValueStrict(buffer, -1379528276);
				params.setObject(-332256825 * entry.key, entry.value, 1898550007);
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_191 == loader.type) {
			if (!client.groupTablesPending) {
				try {
					int from = buffer.getUByteNegateD(81888804);
					int to = buffer.getUByte(1623776900);
					int groupId = buffer.getByteSub((byte) -42);
					// Moves a column within the group.
					client.groupTables.get(groupId, (byte) 115).moveColumn(from, to, -250106832);
				} catch (RuntimeException runtimeexception) {
					AdaptiveLevelSetting.reportClientError(null, runtimeexception, -1734025946);
					ClientStateSlot.setReplyState(loader, 1601126084);
				}
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_61 == loader.type) {
			ServerUrls.handleDebugCommand(buffer.getShortLEF((byte) 0), 1699610946);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_35 == loader.type) {
			// Releases the node cached for the widget hash. Any selected widget is marked visible
			// and then deselected.
			int widgetHash = buffer.getIntMixed3(-1944186355);
			CipherUtils.bumpClientCounter(1735864051);
			RangeInfo node = (RangeInfo) client.widgetCache3.get(widgetHash);
			if (node != null)
				NodeLink.releaseLinked(node, true, false, (byte) 0);
			if (client.selectedWidget != null) {
				StringCipher.markWidgetVisible(client.selectedWidget, -2063799091);
				client.selectedWidget = null;
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_89) {
			int intVal = buffer.getUByteNegateD(928918583);
			int secondVal = buffer.getByteSub((byte) -21);
			// A first byte of 255 clears both values to -1, whatever the second byte held.
			if (intVal == 255) {
				intVal = -1;
				secondVal = -1;
			}
			SliderElement.sendSelectionPacket(intVal, secondVal, 2137655136);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_175 == loader.type) {
			EntityList.processMapOperation(VariantType.VARIANT_4889, -1735404890);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_105) {
			// Follows the same steps as ENTRY_149, with DISPLAY_5632, and also returns false.
			Buffer interlaceBuffer = new Buffer(loader.idleTicks * 1812163651);
			System.arraycopy(loader.readBuffer.buffer, loader.readBuffer.position * 512274307, interlaceBuffer.buffer, 0,
					1812163651 * loader.idleTicks);
			ResetMode.resetSession((byte) -17);
			if (WidgetHost.preferences.displayMode.getValue(-911485074) == 1) {
				DisplayHolder.queue.pushDisplay(new Display(DisplayMode.DISPLAY_5632, interlaceBuffer), (byte) 89);
			} else {
				client.world.queueDisplay(new Display(DisplayMode.DISPLAY_5632, interlaceBuffer), -423275116);
			}
			loader.type = null;
			return false;
		} else if (loader.type == IdentityEnum.ENTRY_131) {
			int widgetId = buffer.getShortLEF((byte) 0);
			// The low bit of the next byte gives the flag. The widget id then joins the
			// changed-containers ring.
			ErrorReport.activateWidget(widgetId, (buffer.getByteSub(833754298) & 0x1) == 1, (byte) 1);
			client.changedContainers[(client.changedContainerCount -= 449044521) * -1012513817 - 1 & 0x3f] = widgetId;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_26) {
			int first = buffer.getUByte(1615348467);
			// The short is multiplied by 4 through << 2. The five values reach applyTransform in a
			// different order from the read order; ENTRY_156 is a sibling with its own order and a
			// true flag.
			int second = buffer.getShortLEA((byte) -107) << 2;
			int third = buffer.getUByte(1670240661);
			int fourth = buffer.getByteSub(-510325950);
			int fifth = buffer.getByteSub((byte) -26);
			CipherUtils.bumpClientCounter(1907807012);
			ScriptValueType.applyTransform(fifth, third, second, fourth, first, 1568689715);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_38 == loader.type) {
			// Stores the unsigned short and stamps the stats update tick.
			client.scriptCounter = buffer.getUShortLEA(1076906844) * 233550285;
			client.statsUpdateTick = -1881600219 * client.gameCycle;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_29) {
			// An active frame is resized first. The first body byte is the fallback flag. The
			// rest, one byte shorter than the body, is read with readCipheredBytes and parsed as
			// its own Buffer holding one or two strings.
			if (Settings.frameActive && FrameHolder.frame != null)
				ViewportBackdrop.resize(WidgetHost.preferences.windowMode.getValue(-1452912033), -1, -1, false,
						1685931415);
			byte[] data = new byte[1812163651 * loader.idleTicks - 1];
			boolean hasFallback = buffer.getUByte(1656350183) == 1;
			buffer.readCipheredBytes(data, 0, 1812163651 * loader.idleTicks - 1, -302503005);
			Buffer payload = new Buffer(data);
			String url = payload.getString(1194253482);
			// With the flag, the first URL is opened directly. If the browser cannot be used, the
			// OS name starts with "mac", or openUrl fails, the fallback goes to openJsPage
			// instead; an empty fallback is replaced by the first URL. Without the flag,
			// openJsPage gets the URL.
			if (hasFallback) {
				String fallbackUrl = payload.getString(-581151562);
				if (fallbackUrl.length() == 0)
					fallbackUrl = url;
				if (!client.canOpenBrowser || SystemInfo.osName.startsWith("mac")
						|| !TileChecker.openUrl(url, 1, UrlTarget.DEFAULT.getName(141388476), -138736471))
					SessionManager.openJsPage(fallbackUrl, true, client.browserFlag, 1951745789);
			} else
				SessionManager.openJsPage(url, true, client.browserFlag, 334556026);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_16 == loader.type) {
			// Public chat without a template. Beyond the shared repeat check, a filterable message
			// is dropped when the filter is on and the client is not exempt, or when filterAll is
			// set. Otherwise it is dropped when the display name is listed.
			boolean hasDisplayName = buffer.getUByte(1389260601) == 1;
			String name = buffer.getString(1518237017);
			String displayName = name;
			if (hasDisplayName)
				displayName = buffer.getString(-857461984);
			long high = buffer.getShortLEF((byte) 0);
			long low = buffer.getMedium((byte) 36);
			SceneFlag lookup = (SceneFlag) ClanUtils.findById(SceneFlag.valuesWithFlag(1264734372),
					buffer.getUByte(953773096), (byte) -41);
			long messageId = (high << 32) + low;
			boolean ignored = false;
			for (int index = 0; index < 100; index++) {
				if (client.recentMessageIds[index] == messageId) {
					ignored = true;
					break;
				}
			}
			if (!ignored && lookup.filterable) {
				if (client.filterEnabled && !client.filterExempt || client.filterAll)
					ignored = true;
				else if (Location.isNameListed(displayName, (short) 255))
					ignored = true;
			}
			if (!ignored) {
				client.recentMessageIds[client.recentIndex * 1718732437] = messageId;
				client.recentIndex = (1718732437 * client.recentIndex + 1) % 100 * 2098844861;
				// The text comes from ConstantTag.readString, and angle brackets are escaped.
				// Entry type 7 is used when alternateType is set, 3 otherwise, with no channel and
				// template -1.
				String message = DisplayUtil.escapeAngleBrackets(ConstantTag.readString(buffer, (byte) 1), (byte) 14);
				int messageType = lookup.alternateType ? 7 : 3;
				if (-1 != -297525217 * lookup.iconId)
					RsaKeys.addInterfaceEntry(messageType, 0,
							WebcamManager.imageTag(-297525217 * lookup.iconId, (short) 1000) + name,
							WebcamManager.imageTag(-297525217 * lookup.iconId, (short) 1000) + displayName, name,
							message, null, -1, lookup, 930443445);
				else
					RsaKeys.addInterfaceEntry(messageType, 0, name, displayName, name, message, null, -1, lookup,
							1709892221);
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_66) {
			int intVal = buffer.getIntMixed((byte) 108);
			boolean bool = buffer.getUByteNegateD(-1347567959) == 1;
			CipherUtils.bumpClientCounter(1489861964);
			// Only a byte equal to 1 counts as true.
			PlacedObjectCameraEffect.sendFlagPacket(intVal, bool, -1434845414);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_46 == loader.type) {
			MinimapRenderer.mapState = buffer.getUByte(1330738996) * -1107936429;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_10 == loader.type) {
			int intVal = buffer.getIntMixed3(-1542617003);
			if (intVal != Base64.lastValue * 2021672903) {
				Base64.lastValue = -131773961 * intVal;
				TooltipRenderer.drawOverlay(ValueType.valueType_7899, -1, -1, (byte) 37);
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_55 == loader.type) {
			if (!client.groupTablesPending) {
				try {
					// Inserts a row with the int and signed byte into the given group.
					int intVal = buffer.getIntMixed2(-1500512062);
					int groupId = buffer.getUByte(2048461056);
					byte byteVal = buffer.getByteNegate(-697499468);
					client.groupTables.get(groupId, (byte) 70).insertRow(intVal, byteVal, -194100838);
				} catch (RuntimeException runtimeexception) {
					AdaptiveLevelSetting.reportClientError(null, runtimeexception, -1959033353);
					ClientStateSlot.setReplyState(loader, 1991558774);
				}
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_19 == loader.type) {
			// Group chat without a template. It requires ConfigState.currentGroup: without one the
			// message is ignored, and with one the group's name fills the channel column. Entry
			// type 22 or 24 follows the flag byte.
			String name = buffer.getString(2021117914);
			long high = buffer.getShortLEF((byte) 0);
			long low = buffer.getMedium((byte) -27);
			SceneFlag lookup = (SceneFlag) ClanUtils.findById(SceneFlag.valuesWithFlag(1812618284),
					buffer.getUByte(1587903120), (byte) 22);
			boolean bool = buffer.getUByte(1274374053) == 1;
			long messageId = (high << 32) + low;
			boolean ignored = false;
			if (ConfigState.currentGroup != null) {
				for (int index = 0; index < 100; index++) {
					if (client.recentMessageIds[index] == messageId) {
						ignored = true;
						break;
					}
				}
				if (!ignored && lookup.filterable) {
					if (client.filterEnabled && !client.filterExempt || client.filterAll)
						ignored = true;
					else if (Location.isNameListed(name, (short) 255))
						ignored = true;
				}
			} else
				ignored = true;
			if (!ignored) {
				client.recentMessageIds[1718732437 * client.recentIndex] = messageId;
				client.recentIndex = (1 + 1718732437 * client.recentIndex) % 100 * 2098844861;
				String message = DisplayUtil.escapeAngleBrackets(ConstantTag.readString(buffer, (byte) 1), (byte) 14);
				int messageType = bool ? 22 : 24;
				if (-1 != lookup.iconId * -297525217)
					RsaKeys.addInterfaceEntry(messageType, 0,
							WebcamManager.imageTag(-297525217 * lookup.iconId, (short) 1000) + name,
							WebcamManager.imageTag(-297525217 * lookup.iconId, (short) 1000) + name, name, message,
							ConfigState.currentGroup.getName(-1280966675), -1, lookup, -136791439);
				else
					RsaKeys.addInterfaceEntry(messageType, 0, name, name, name, message,
							ConfigState.currentGroup.getName(-1280966675), -1, lookup, -1235670360);
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_150) {
			// Disconnects without reconnecting and returns false.
			ConfigState.disconnect(false, (byte) 0);
			loader.type = null;
			return false;
		} else if (loader.type == IdentityEnum.ENTRY_155) {
			// Runs the string through TextCommand.execute with both flags false.
			TextCommand.execute(buffer.getString(1497237511), false, false, -581204743);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_130) {
			EntityList.processMapOperation(VariantType.VARIANT_4884, -1026291954);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_166) {
			if (!client.groupTablesPending) {
				try {
					// A nested list closed by -1 markers: a group id, then its row numbers, each
					// followed by its column numbers, each followed by an int. The bytes 2, 0, 1,
					// int, -1, -1, -1 set group 2, row 0, column 1, then close all three levels.
					// Ids come from signed bytes, so -1 can never be used as an id.
					byte x = buffer.getRawByte((byte) 11);
					while (x != -1) {
						byte y = buffer.getRawByte((byte) 69);
						while (y != -1) {
							byte z = buffer.getRawByte((byte) -93);
							while (z != -1) {
								client.groupTables.get(x, (byte) 7).setCell(y, z, buffer.getIntReversed((byte) -15),
										1863693310);
								z = buffer.getRawByte((byte) 58);
							}
							y = buffer.getRawByte((byte) -19);
						}
						x = buffer.getRawByte((byte) -57);
					}
				} catch (RuntimeException runtimeexception) {
					AdaptiveLevelSetting.reportClientError(null, runtimeexception, -1630341396);
					ClientStateSlot.setReplyState(loader, 1399183287);
				}
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_23 == loader.type) {
			client.clanChannelTick = 539451385 * client.gameCycle;
			// An empty body means there is no channel: the names, the member count and the member
			// array are all cleared.
			if (0 == loader.idleTicks * 1812163651) {
				client.channelName = null;
				client.channelOwner = null;
				NetworkType.frameCounter = 0;
				ObjectArrayLoader.callHelpers = null;
				loader.type = null;
				return true;
			}
			// Owner, an optional ignored string, channel name, minimum rank and member count
			// follow. A count of 255 or above 100 ends the message before any member is read,
			// leaving the old list and count in place.
			client.channelOwner = buffer.getString(720703439);
			boolean bool = buffer.getUByte(445757660) == 1;
			if (bool)
				buffer.getString(-253956833);
			client.channelName = buffer.getString(-457636474);
			ChannelSettings.minRank = buffer.getRawByte((byte) 87);
			int count = buffer.getUByte(2064427997);
			if (255 == count || count > 100) {
				loader.type = null;
				return true;
			}
			NetworkType.frameCounter = -450131049 * count;
			// The array always has 100 slots, which leaves room for the single-member inserts of
			// ENTRY_68.
			ScriptCallHelper[] members = new ScriptCallHelper[100];
			for (int index = 0; index < -659053529 * NetworkType.frameCounter; index++) {
				members[index] = new ScriptCallHelper();
				members[index].name = buffer.getString(868304754);
				bool = buffer.getUByte(1902095979) == 1;
				if (bool)
					members[index].displayName = buffer.getString(605597569);
				else
					members[index].displayName = members[index].name;
				// Each member's sort key is the display name normalized with
				// ClientCacheAccess.nameFormat. ownRank is taken from the member whose display
				// name equals the local player's name.
				members[index].sortKey = StringUtils.normalize(members[index].displayName,
						ClientCacheAccess.nameFormat, (byte) -124);
				members[index].priority = buffer.getShortLEF((byte) 0) * -763552027;
				members[index].flag = buffer.getRawByte((byte) 86);
				members[index].note = buffer.getString(-1609649306);
				if (members[index].displayName.equals(CipherUtils.localPlayer.name))
					RankState.ownRank = members[index].flag;
			}
			// bubble sort the members by their sort key
			for (int remaining = NetworkType.frameCounter * -659053529; remaining > 0;) {
				// Sorts ascending by sortKey with compareTo, stopping once a pass makes no swap.
				// Equal keys keep their order.
				boolean sorted = true;
				remaining--;
				for (int index = 0; index < remaining; index++) {
					if (members[index].sortKey.compareTo(members[index + 1].sortKey) > 0) {
						ScriptCallHelper temp = members[index];
						members[index] = members[index + 1];
						members[index + 1] = temp;
						sorted = false;
					}
				}
				if (sorted)
					break;
			}
			ObjectArrayLoader.callHelpers = members;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_27) {
			// Overwrites the name and three ranks of ClanInfo.currentEntry.
			String name = buffer.getString(-602847981);
			int rank = buffer.getShortLEF((byte) 0);
			int kickRank = buffer.getShortLEF((byte) 0);
			int visibility = buffer.getShortLEF((byte) 0);
			ClanInfo.currentEntry.name = name;
			ClanInfo.currentEntry.rank = 2101404049 * rank;
			ClanInfo.currentEntry.kickRank = -164427957 * kickRank;
			ClanInfo.currentEntry.visibility = -1533509623 * visibility;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_98 == loader.type) {
			// Builds a TaskQueue from the body and applies it to the primary or the secondary
			// table. The chosen field is passed as it is, even when ENTRY_188 has dropped it.
			client.tableUpdateTick = client.gameCycle * 1260107705;
			boolean bool = buffer.getUByte(964390551) == 1;
			TaskQueue taskQueue = new TaskQueue(buffer);
			NamedPriorityTable table;
			if (bool)
				table = TableHolder.primaryTable;
			else
				table = MessageFormats.secondaryTable;
			taskQueue.applyTasksA(table, -1101634047);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_82 == loader.type) {
			int id = buffer.getUByte(729288390);
			DisplayOption option = (DisplayOption) ClanUtils.findById(DisplayOptions.getDirectionValues((byte) 2), id,
					(byte) -47);
			if (null == option)
				option = DisplayOption.DEFAULT;
			ModeSettings.setDisplayMode(option, -759847443);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_39) {
			// Stores the signed short as the focused entity index.
			client.focusedEntityIndex = buffer.getSignedShortSub(1871944904) * -704485287;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_158 == loader.type) {
			// Like ENTRY_190, but also reads a start offset. The effect is added to a group with
			// that offset and the volume only when createEffect returns one.
			int soundId = buffer.getShortLEF((byte) 0);
			if (soundId == 65535)
				soundId = -1;
			int repeatCount = buffer.getUByte(1605940908);
			int volume = buffer.getShortLEF((byte) 0);
			int delay = buffer.getUByte(1957587798);
			int range = buffer.getShortLEF((byte) 0);
			int startOffset = buffer.getShortLEF((byte) 0);
			GameObjectHandle sound = RenderEngine.effectManager.createEffect(ModeConstant.MODE_2422,
					RenderEngine.effectManager, soundId, repeatCount, delay,
					ObjectType.OBJ_TYPE_2442.getId(1840716920), ConstantTag.FIRST, 0.0F, 0.0F, null, 0, range,
					false, (byte) 54);
			if (sound != null)
				RenderEngine.effectManager.addToGroup(sound, startOffset, volume, 1615241989);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_58 == loader.type) {
			// Builds a ValueNode for replaceCachedEntry. The four keys arrive out of order and are
			// rearranged into key0 to key3 order.
			int nodeId = buffer.getUShortLEA(-1249665751);
			int key3 = buffer.getIntMixed((byte) 102);
			int interfaceId = buffer.getIntReversed((byte) 60);
			int nodeFlags = buffer.getByteSub(-910367064);
			int nodeValue = buffer.getShortALE(2146330843);
			int key1 = buffer.getIntMixed((byte) 22);
			int key0 = buffer.getIntReversed((byte) -34);
			int key2 = buffer.getIntMixed2(-1128516867);
			CipherUtils.bumpClientCounter(740390596);
			SegmentWriterB.replaceCachedEntry(interfaceId, new ValueNode(nodeId, nodeFlags, nodeValue),
					new int[] { key0, key1, key2, key3 }, false, (byte) -45);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_25 == loader.type) {
			// finishSubPacket receives the body length.
			PendingRead.finishSubPacket(buffer, loader.idleTicks * 1812163651, (byte) 27);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_68 == loader.type) {
			// Updates one member of the channel list, which is kept sorted by sortKey. A rank byte
			// of -128 means removal; any other rank inserts or updates.
			String name = buffer.getString(-1098911275);
			boolean bool = buffer.getUByte(1398492483) == 1;
			String displayName;
			if (bool)
				displayName = buffer.getString(1567250914);
			else
				displayName = name;
			int priority = buffer.getShortLEF((byte) 0);
			byte rank = buffer.getRawByte((byte) -84);
			boolean removed = false;
			if (-128 == rank)
				removed = true;
			if (!removed) {
				String note = buffer.getString(-1395974631);
				ScriptCallHelper member = new ScriptCallHelper();
				member.name = name;
				member.displayName = displayName;
				member.sortKey = StringUtils.normalize(member.displayName, ClientCacheAccess.nameFormat, (byte) -91);
				member.priority = priority * -763552027;
				member.flag = rank;
				member.note = note;
				// The scan runs from the end down. An equal key updates priority, rank and note in
				// place, stamps the channel tick and returns. The first smaller key stops the
				// scan.
				int index = -659053529 * NetworkType.frameCounter - 1;
				for (; index >= 0; index--) {
					int comparison = ObjectArrayLoader.callHelpers[index].sortKey.compareTo(member.sortKey);
					if (0 == comparison) {
						ObjectArrayLoader.callHelpers[index].priority = -763552027 * priority;
						ObjectArrayLoader.callHelpers[index].flag = rank;
						ObjectArrayLoader.callHelpers[index].note = note;
						if (displayName.equals(CipherUtils.localPlayer.name))
							RankState.ownRank = rank;
						client.clanChannelTick = 539451385 * client.gameCycle;
						loader.type = null;
						return true;
					}
					if (comparison < 0)
						break;
				}
				// A list already at its array length drops the insert.
				if (ObjectArrayLoader.callHelpers != null
						&& -659053529 * NetworkType.frameCounter >= ObjectArrayLoader.callHelpers.length) {
					loader.type = null;
					return true;
				}
				// Later members shift up one and the new one goes right after the stopping index.
				// With keys a, c, d and new b, the scan stops at a (index 0); c and d move to 2
				// and 3, and b goes to 1.
				for (int shift = -659053529 * NetworkType.frameCounter - 1; shift > index; shift--)
					ObjectArrayLoader.callHelpers[1 + shift] = ObjectArrayLoader.callHelpers[shift];
				if (-659053529 * NetworkType.frameCounter == 0)
					ObjectArrayLoader.callHelpers = new ScriptCallHelper[100];
				ObjectArrayLoader.callHelpers[index + 1] = member;
				NetworkType.frameCounter -= 450131049;
				if (displayName.equals(CipherUtils.localPlayer.name))
					RankState.ownRank = rank;
			} else {
				// Removal with an empty list ends at once. Otherwise the first member whose
				// display name and priority both match is removed, later members shift down, and
				// the freed last slot is nulled. With no match, nothing changes.
				if (0 == -659053529 * NetworkType.frameCounter) {
					loader.type = null;
					return true;
				}
				int index;
				for (index = 0; index < -659053529 * NetworkType.frameCounter; index++) {
					if (ObjectArrayLoader.callHelpers[index].displayName.equals(displayName)
							&& -787190035 * ObjectArrayLoader.callHelpers[index].priority == priority)
						break;
				}
				if (index < -659053529 * NetworkType.frameCounter) {
					for (; index < -659053529 * NetworkType.frameCounter - 1; index++)
						ObjectArrayLoader.callHelpers[index] = ObjectArrayLoader.callHelpers[1 + index];
					NetworkType.frameCounter -= -450131049;
					ObjectArrayLoader.callHelpers[-659053529 * NetworkType.frameCounter] = null;
				}
			}
			client.clanChannelTick = 539451385 * client.gameCycle;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_97) {
			// Resets all values and advances varResetCount.
			GameState.state.values.reset(281715549);
			client.varResetCount += 585411648;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_49 == loader.type) {
			int delay = buffer.getShortLEA((byte) -42);
			int animationId = buffer.getShortLEF((byte) 0);
			if (animationId == 65535)
				animationId = -1;
			int flags = buffer.getUByte(812398761);
			int heightOffset = buffer.getShortLEA((byte) -119);
			int slot = buffer.getByteSub((byte) -5);
			int target = buffer.getIntMixed3(-1185771035);
			// Low three bits give rotation, the next four give playTime with 15 meaning -1, and
			// the top bit gives forceMode. 0x9A gives rotation 2, playTime 3, forceMode true.
			int rotation = flags & 0x7;
			int playTime = flags >> 3 & 0xf;
			if (15 == playTime)
				playTime = -1;
			boolean forceMode = (flags >> 7 & 0x1) == 1;
			// the top bits of the target tell a tile, an npc or a player apart
			if (target >> 30 != 0) {
				PackedTile base = client.world.getBaseTile(1399567056);
				int plane = target >> 28 & 0x3;
				int localX = (target >> 14 & 0x3fff) - base.tileX * -860475229;
				int localY = (target & 0x3fff) - 1516865581 * base.tileY;
				if (localX >= 0 && localY >= 0 && localX < client.world.getSizeX((byte) 7)
						&& localY < client.world.getSizeY(186419256)) {
					// On a tile inside the map, an animation id of -1 removes the ground item
					// keyed by local X << 16 | local Y. Any other id places a new ModelHolder at
					// the tile centre, 512 * local + 256. The model sits one plane higher for
					// rendering when the tile is a bridge below plane 3, and its height is the
					// ground height less heightOffset.
					if (animationId == -1) {
						ClientGroundItem groundItem = (ClientGroundItem) client.groundItems.get(localX << 16 | localY);
						if (groundItem != null) {
							groundItem.model.releaseModel((byte) 72);
							groundItem.unlink(-2121844370);
						}
					} else {
						int worldX = 512 * localX + 256;
						int worldY = localY * 512 + 256;
						int renderPlane = plane;
						if (renderPlane < 3
								&& client.world.getTileFlags((byte) -1).isBridgeTileAt(localX, localY, 935849243))
							renderPlane++;
						ModelHolder modelHolder = new ModelHolder(client.world.getScene(-2031821648),
								animationId, delay, plane, renderPlane, worldX,
								EffectInfoHelper.getHeight(worldX, worldY, plane, 459265008) - heightOffset, worldY,
								localX, localX, localY, localY, rotation, forceMode, 0);
						client.groundItems.put(new ClientGroundItem(modelHolder), localX << 16 | localY);
					}
				}
			} else if (0 != target >> 29) {
				ObjectNode node = (ObjectNode) client.npcTable.lookup(target & 0xffff);
				if (null != node && slot >= 0 && slot < ((NpcNode) node.value).animSlots.length) {
					AnimationPlayer player = ((NpcNode) node.value).animSlots[slot];
					if (65535 == animationId)
						animationId = -1;
					// When both the new and current ids are set, the same id is skipped only if
					// its script is flagged, has content, and that sequence's offsetY is 0 or 2. A
					// different id is blocked when both scripts have content and its sequence
					// priority is lower than the current one.
					boolean apply = true;
					int current = -1780016203 * player.sequenceId;
					if (-1 != animationId && -1 != current) {
						if (animationId == current) {
							GameCanvasHolder script = (GameCanvasHolder) BufferTable.definitions.get(animationId, (byte) 84);
							if (script.flagged && -1 != script.contentId * -926636923) {
								int mode = -855701239 * ((SequenceDefinition) ComponentLookup.definitions
										.get(script.contentId * -926636923, (byte) 114)).offsetY;
								if (mode != 0 && 2 != mode) {
									if (mode == 1)
										apply = true;
								} else
									apply = false;
							}
						} else {
							GameCanvasHolder script = (GameCanvasHolder) BufferTable.definitions.get(animationId, (byte) 116);
							GameCanvasHolder currentScript = (GameCanvasHolder) BufferTable.definitions.get(current, (byte) 96);
							if (script.contentId * -926636923 != -1 && -926636923 * currentScript.contentId != -1) {
								SequenceDefinition sequence = (SequenceDefinition) ComponentLookup.definitions
										.get(script.contentId * -926636923, (byte) 52);
								SequenceDefinition currentSequence = (SequenceDefinition) ComponentLookup.definitions
										.get(currentScript.contentId * -926636923, (byte) 32);
								if (sequence.priority * 1951556159 < 1951556159 * currentSequence.priority)
									apply = false;
							}
						}
					}
					if (apply) {
						player.sequenceId = animationId * 1361656477;
						player.frameCount = heightOffset * 1560757689;
						player.playTimer = playTime * -1616632343;
						if (animationId != -1) {
							GameCanvasHolder script = (GameCanvasHolder) BufferTable.definitions.get(animationId, (byte) 97);
							// Sequence mode is 0 for a flagged script and 2 otherwise, and
							// forceMode overrides either with 1. An id of -1 sets the default
							// sequence instead.
							int mode = script.flagged ? 0 : 2;
							if (forceMode)
								mode = 1;
							player.sequencePlayer.setSequenceFull(-926636923 * script.contentId, delay, mode, false, 1311069216);
						} else
							player.sequencePlayer.setSequenceDefault(-1, (byte) 0);
					}
				}
			} else if (0 != target >> 28) {
				// The local player is matched by index first. Other indexes beyond players count
				// as absent, and so does a null slot.
				int playerIndex = target & 0xffff;
				Player entity;
				if (client.localPlayerIndex * 607342813 == playerIndex)
					entity = CipherUtils.localPlayer;
				else if (playerIndex < client.players.length)
					entity = client.players[playerIndex];
				else
					entity = null;
				if (entity != null && slot >= 0 && slot < entity.animSlots.length) {
					AnimationPlayer player = entity.animSlots[slot];
					if (65535 == animationId)
						animationId = -1;
					boolean apply = true;
					int current = -1780016203 * player.sequenceId;
					if (animationId != -1 && current != -1) {
						if (animationId == current) {
							GameCanvasHolder script = (GameCanvasHolder) BufferTable.definitions.get(animationId, (byte) 92);
							if (script.flagged && script.contentId * -926636923 != -1) {
								int mode = -855701239 * ((SequenceDefinition) ComponentLookup.definitions
										.get(-926636923 * script.contentId, (byte) 56)).offsetY;
								if (mode != 0 && mode != 2) {
									if (1 == mode)
										apply = true;
								} else
									apply = false;
							}
						} else {
							GameCanvasHolder script = (GameCanvasHolder) BufferTable.definitions.get(animationId, (byte) 85);
							GameCanvasHolder currentScript = (GameCanvasHolder) BufferTable.definitions.get(current, (byte) 124);
							if (script.contentId * -926636923 != -1 && -926636923 * currentScript.contentId != -1) {
								SequenceDefinition sequence = (SequenceDefinition) ComponentLookup.definitions
										.get(-926636923 * script.contentId, (byte) 74);
								SequenceDefinition currentSequence = (SequenceDefinition) ComponentLookup.definitions
										.get(currentScript.contentId * -926636923, (byte) 125);
								if (sequence.priority * 1951556159 < 1951556159 * currentSequence.priority)
									apply = false;
							}
						}
					}
					if (apply) {
						player.sequenceId = 1361656477 * animationId;
						player.frameCount = 1560757689 * heightOffset;
						player.playTimer = playTime * -1616632343;
						// Unlike the npc branch, the player branch also stores the rotation in
						// frameIndex.
						player.frameIndex = rotation * 1464765553;
						if (-1 != animationId) {
							GameCanvasHolder script = (GameCanvasHolder) BufferTable.definitions.get(animationId, (byte) 57);
							int mode = script.flagged ? 0 : 2;
							if (forceMode)
								mode = 1;
							player.sequencePlayer.setSequenceFull(-926636923 * script.contentId, delay, mode, false, 1232535280);
						} else
							player.sequencePlayer.setSequenceDefault(-1, (byte) 0);
					}
				}
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_0 == loader.type) {
			int id = buffer.getUByte(1585497290);
			ClanState state = (ClanState) ClanUtils.findById(RenderModes.getModes(-1967886660), id, (byte) -24);
			if (state == null)
				state = ClanState.DEFAULT;
			// An unknown id falls back to ClanState.DEFAULT before it reaches
			// NodeList.setRenderer.
			NodeList.setRenderer(state, -1593804347);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_190 == loader.type) {
			int soundId = buffer.getShortLEF((byte) 0);
			if (soundId == 65535)
				soundId = -1;
			int repeatCount = buffer.getUByte(1550985985);
			int volume = buffer.getShortLEF((byte) 0);
			int delay = buffer.getUByte(743826191);
			int range = buffer.getShortLEF((byte) 0);
			RenderEngine.effectManager.spawnEffect(ModeConstant.MODE_2422, soundId, repeatCount, delay,
					ObjectType.OBJ_TYPE_2442.getId(2071415127), ConstantTag.FIRST, 0.0F, 0.0F, null, 0, range,
					volume, (byte) 71);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_143) {
			client.clanUpdateTick = client.gameCycle * 158873283;
			boolean bool = buffer.getUByte(596269737) == 1;
			EffectList update = new EffectList(buffer);
			RoutineTable clan;
			if (bool)
				clan = ClanHolder.primaryClan;
			else
				clan = GuestClanHolder.clan;
			// Applies an EffectList from the body to the primary or the guest clan, chosen by the
			// flag byte.
			update.applyEffectsChecked(clan, (byte) 82);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_15) {
			int intVal = buffer.getShortALE(2147084409);
			int secondVal = buffer.getIntMixed((byte) 45);
			CipherUtils.bumpClientCounter(40407603);
			ParticleDefinition.queuePacket(intVal, secondVal, 780444845);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_84 == loader.type) {
			// Disconnects with the current ReconnectFlag.enabled value and returns false.
			ConfigState.disconnect(ReconnectFlag.enabled, (byte) 0);
			loader.type = null;
			return false;
		} else if (loader.type == IdentityEnum.ENTRY_162) {
			client.configGroupTick = 1206890867 * client.gameCycle;
			// An empty body clears the current group. Otherwise a new ConfigGroup is decoded from
			// the body.
			if (0 == loader.idleTicks * 1812163651)
				ConfigState.currentGroup = null;
			else
				ConfigState.currentGroup = new ConfigGroup(0L, buffer, true, client.resolver);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_163) {
			if (!client.groupTablesPending) {
				try {
					int groupId = buffer.getUByte(1071975521);
					int column = buffer.getUByte(836797971);
					boolean bool = buffer.getUByteNegateD(-1943468117) == 1;
					// Only an adjusted byte equal to 1 makes the column visible.
					client.groupTables.get(groupId, (byte) 88).setColumnVisible(column, bool, (byte) -16);
				} catch (RuntimeException runtimeexception) {
					AdaptiveLevelSetting.reportClientError(null, runtimeexception, -1957034506);
					ClientStateSlot.setReplyState(loader, 1513932516);
				}
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_159) {
			int volume = buffer.getUByte(1009356408);
			int trackId = buffer.getShortALE(2146200097);
			if (trackId == 65535)
				trackId = -1;
			// Reads volume before the track id, like ENTRY_193, but calls setTargetWithPriority.
			RenderEngine.effectManager.setTargetWithPriority(trackId, volume, (short) 247);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_109 == loader.type) {
			// A model id of 65535 becomes -1 before it reaches ModelSetter and the definition
			// lookup. The pose's offsets and rotations are then pushed to TransformQueue and
			// ViewFlagA for the widget.
			int modelId = buffer.getShortLEA((byte) -3);
			if (65535 == modelId)
				modelId = -1;
			int intVal = buffer.getIntMixed2(-1275915298);
			int widgetHash = buffer.getIntMixed((byte) 7);
			CipherUtils.bumpClientCounter(1666499972);
			ModelSetter.apply(widgetHash, modelId, intVal, -1731084829);
			ModelPose pose = (ModelPose) ModelDefinitions.definitions.get(modelId, (byte) 61);
			TransformQueue.queuePacket(widgetHash, -1513427165 * pose.offsetZ, pose.rotationY * 1520218697,
					pose.sizeX * -794729969, (byte) 29);
			ViewFlagA.setRotation(widgetHash, pose.offsetX * 1315974693, pose.rotationZ * 2033929507,
					847040233 * pose.rotationX, 1170779713);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_8 == loader.type) {
			if (!client.groupTablesPending) {
				try {
					int groupId = buffer.getIntMixed2(-671615591);
					byte position = buffer.getByteComplement(2107403727);
					// Inserts an empty GroupTable at the signed position.
					client.groupTables.insert(new GroupTable(groupId), position, 1882658303);
				} catch (RuntimeException runtimeexception) {
					AdaptiveLevelSetting.reportClientError(null, runtimeexception, -1978221881);
					ClientStateSlot.setReplyState(loader, 1533993859);
				}
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_22 == loader.type) {
			// Clan chat without a template: type 41 for the primary clan, 44 for the guest clan.
			// Messages for a clan that is not loaded are ignored. The filter rules match the
			// public chat kind.
			boolean primary = buffer.getUByte(1333965659) == 1;
			String name = buffer.getString(-1980978563);
			long high = buffer.getShortLEF((byte) 0);
			long low = buffer.getMedium((byte) -26);
			SceneFlag lookup = (SceneFlag) ClanUtils.findById(SceneFlag.valuesWithFlag(798254142),
					buffer.getUByte(1028681586), (byte) 44);
			long messageId = low + (high << 32);
			boolean ignored = false;
			RoutineTable clan = primary ? ClanHolder.primaryClan : GuestClanHolder.clan;
			if (null != clan) {
				for (int index = 0; index < 100; index++) {
					if (client.recentMessageIds[index] == messageId) {
						ignored = true;
						break;
					}
				}
				if (!ignored && lookup.filterable) {
					if (client.filterEnabled && !client.filterExempt || client.filterAll)
						ignored = true;
					else if (Location.isNameListed(name, (short) 255))
						ignored = true;
				}
			} else
				ignored = true;
			if (!ignored) {
				client.recentMessageIds[1718732437 * client.recentIndex] = messageId;
				client.recentIndex = 2098844861 * ((1 + client.recentIndex * 1718732437) % 100);
				String message = DisplayUtil.escapeAngleBrackets(ConstantTag.readString(buffer, (byte) 1), (byte) 14);
				int messageType = primary ? 41 : 44;
				if (-297525217 * lookup.iconId != -1)
					RsaKeys.addInterfaceEntry(messageType, 0,
							WebcamManager.imageTag(-297525217 * lookup.iconId, (short) 1000) + name,
							WebcamManager.imageTag(-297525217 * lookup.iconId, (short) 1000) + name, name, message,
							clan.name, -1, lookup, 360997054);
				else
					RsaKeys.addInterfaceEntry(messageType, 0, name, name, name, message, clan.name, -1, lookup, -2101678);
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_48 == loader.type) {
			int intVal = buffer.getShortLEA((byte) -69);
			int flags = buffer.getUByteNegateD(1583525892);
			int key = buffer.getShortALE(2146453304);
			// A flags byte of 255 becomes -1 before updateFlags.
			if (255 == flags)
				flags = -1;
			client.world.getScene(-1957602196).updateFlags(key, flags, intVal, (byte) 0);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_152) {
			int intVal = buffer.getIntMixed3(-1200547492);
			int definitionId = buffer.getShortLEF((byte) 0);
			// Stores an int field value for the definition found in ComponentCache. ENTRY_50 does
			// the same with an unsigned byte.
			GameState.state.values.setFieldValue(
					(FieldDefinition) ComponentCache.definitions.get(definitionId, (byte) 45), intVal, -813369338);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_126 == loader.type) {
			// An id with no match falls back to EnumOption.DEFAULT. ENTRY_141 does the same for
			// secondaryOption.
			client.primaryOption = (EnumOption) ClanUtils.findById(EnumOption.valuesCopyC(-1933592957),
					buffer.getUByteNegateD(-1047436237), (byte) 46);
			if (null == client.primaryOption)
				client.primaryOption = EnumOption.DEFAULT;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_24 == loader.type) {
			// A clan message with no sender. Only the repeat check applies, the three name columns
			// are blank, and the type is 43 or 46.
			boolean primary = buffer.getUByte(1764574266) == 1;
			long messageId = ((long) buffer.getShortLEF((byte) 0) << 32) + buffer.getMedium((byte) 96);
			boolean ignored = false;
			RoutineTable clan = primary ? ClanHolder.primaryClan : GuestClanHolder.clan;
			if (null != clan) {
				for (int index = 0; index < 100; index++) {
					if (client.recentMessageIds[index] == messageId) {
						ignored = true;
						break;
					}
				}
			} else
				ignored = true;
			if (!ignored) {
				client.recentMessageIds[client.recentIndex * 1718732437] = messageId;
				client.recentIndex = (1718732437 * client.recentIndex + 1) % 100 * 2098844861;
				RsaKeys.addInterfaceEntry(primary ? 43 : 46, 0, "", "", "", ConstantTag.readString(buffer, (byte) 1),
						clan.name, -1, null, 1507164437);
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_167 == loader.type) {
			byte byteVal = buffer.getByteComplement(1888548367);
			int intVal = buffer.getShortALE(2146658363);
			CipherUtils.bumpClientCounter(1774692798);
			WidgetProps.apply(intVal, byteVal, (short) 16532);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_85) {
			// Reads nothing. Any body was already copied into the buffer, so clearing the kind is
			// enough to move on; ENTRY_113 does the same.
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_11) {
			int intVal = buffer.getShortLEA((byte) -45);
			int target = buffer.getIntMixed((byte) 88);
			int extra = buffer.getIntMixed2(-313697187);
			CipherUtils.bumpClientCounter(1972490052);
			// Mode 3 with the short and the second int as the other two arguments.
			AudioOperation.sendBounds(target, 3, intVal, extra, (byte) 90);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_72) {
			boolean bool = buffer.getUByte(472922484) == 1;
			// The bytes after the flag byte, one fewer than the body length, are copied and passed
			// to NodeList.handleData.
			byte[] data = new byte[1812163651 * loader.idleTicks - 1];
			buffer.getBytesB(data, 0, loader.idleTicks * 1812163651 - 1, -628654095);
			NodeList.handleData(bool, data, (byte) 95);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_178 == loader.type) {
			if (Settings.frameActive && null != FrameHolder.frame) {
				ViewportBackdrop.resize(WidgetHost.preferences.windowMode.getValue(-1452912033), -1, -1, false,
						1667703743);
			}
			// The whole body is read with readCipheredBytes and decoded as Windows-1252 text for
			// openJsPage.
			byte[] data = new byte[1812163651 * loader.idleTicks];
			buffer.readCipheredBytes(data, 0, loader.idleTicks * 1812163651, 1726509235);
			SessionManager.openJsPage(
					AnimationPlayer.decodeWindows1252(data, 0, loader.idleTicks * 1812163651, 1989788455), true,
					client.browserFlag, 285296681);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_7 == loader.type) {
			int key2 = buffer.getIntMixed2(-1674972438);
			int key1 = buffer.getIntMixed3(-2003995567);
			// This byte has no use here but must still be read, so that key0 and the fields after
			// it come from the right bytes.
			buffer.getByteSub((byte) -58);
			int key0 = buffer.getIntMixed3(-1819424150);
			int key3 = buffer.getIntMixed((byte) 37);
			int interfaceId = buffer.getShortLEA((byte) -128);
			CipherUtils.bumpClientCounter(445666353);
			int[] keys = { key0, key1, key2, key3 };
			// Sets the root interface. Then, in order: widget animations are refreshed, the world
			// view is redrawn, the root is laid out with the keys, and all 112 dirty flags are
			// set.
			client.rootInterfaceId = 1227847641 * interfaceId;
			EntityDefinition.refreshWidgetAnimations(interfaceId, keys, -874631927);
			ClampedSetting.drawWorldView(false, (byte) 45);
			InterfaceLayout.layout(client.rootInterfaceId * 989304937, keys, -345906429);
			for (int index = 0; index < 112; index++)
				client.dirtyFlags[index] = true;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_141 == loader.type) {
			client.secondaryOption = (EnumOption) ClanUtils.findById(EnumOption.valuesCopyC(-117984752),
					buffer.getUByteNegateD(58506217), (byte) -81);
			if (null == client.secondaryOption)
				client.secondaryOption = EnumOption.DEFAULT;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_3 == loader.type) {
			// Starts a fresh StoredValueAccessor. ENTRY_99 clears it and ENTRY_108 creates one
			// only if none exists.
			ObjectType.accessor = new StoredValueAccessor(SettingsBase.reader);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_145 == loader.type) {
			// Same layout as ENTRY_5 without the channel string, using entry type 18 and no
			// channel.
			boolean hasDisplayName = buffer.getUByte(1378659867) == 1;
			String name = buffer.getString(957953308);
			String displayName = name;
			if (hasDisplayName)
				displayName = buffer.getString(-1448140305);
			long high = buffer.getShortLEF((byte) 0);
			long low = buffer.getMedium((byte) -64);
			SceneFlag lookup = (SceneFlag) ClanUtils.findById(SceneFlag.valuesWithFlag(1864050529),
					buffer.getUByte(1332940359), (byte) -57);
			int templateId = buffer.getShortLEF((byte) 0);
			long messageId = (high << 32) + low;
			boolean ignored = false;
			for (int index = 0; index < 100; index++) {
				if (messageId == client.recentMessageIds[index]) {
					ignored = true;
					break;
				}
			}
			if (!ignored && lookup.filterable && Location.isNameListed(displayName, (short) 255))
				ignored = true;
			if (!ignored) {
				client.recentMessageIds[client.recentIndex * 1718732437] = messageId;
				client.recentIndex = 2098844861 * ((1 + 1718732437 * client.recentIndex) % 100);
				String message = MessageFormatHolder.formats.get(templateId, 165181064).format(buffer, -164854633);
				if (-297525217 * lookup.iconId != -1)
					RsaKeys.addInterfaceEntry(18, 0,
							WebcamManager.imageTag(lookup.iconId * -297525217, (short) 1000) + name,
							WebcamManager.imageTag(lookup.iconId * -297525217, (short) 1000) + displayName, name,
							message, null, templateId, lookup, 818218641);
				else
					RsaKeys.addInterfaceEntry(18, 0, name, displayName, name, message, null, templateId, lookup,
							1384842430);
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_174) {
			client.configGroupTick = 1206890867 * client.gameCycle;
			// Applies a ChatSenderTask from the body to the current group and stamps the config
			// group tick.
			new ChatSenderTask(buffer, client.resolver).apply(ConfigState.currentGroup, (byte) 2);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_148 == loader.type) {
			// Closes the script session and returns false.
			ScriptOps.session.close(1345164989);
			loader.type = null;
			return false;
		} else if (IdentityEnum.ENTRY_111 == loader.type) {
			byte byteVal = buffer.getRawByte((byte) -18);
			// The local player reads its appearance from the rest of the body, using the leading
			// byte.
			CipherUtils.localPlayer.readAppearance(buffer, byteVal, -443268055);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_113 == loader.type) {
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_1) {
			// Switches worlds. The world id, address and two ports are read; the current default
			// entry is kept as the previous one and the flag stored. WorldInfo receives the world,
			// client state 6 is set, and false is returned.
			int worldId = buffer.getShortLEF((byte) 0);
			String address = buffer.getString(-1227555477);
			int firstPort = buffer.getShortLEF((byte) 0);
			int secondPort = buffer.getShortLEF((byte) 0);
			boolean bool = buffer.getUByte(646261578) == 1;
			Entity.previousEntry = EntryListManager.defaultEntry;
			EntryListManager.entryFlag = bool;
			WorldInfo.setWorld(worldId, address, firstPort, secondPort, (short) 6658);
			ClientScreenManager.setClientState(6, -188236215);
			loader.type = null;
			return false;
		} else if (loader.type == IdentityEnum.ENTRY_79) {
			int channel = buffer.getByteSub((byte) -4);
			// A channel outside GameState.state.channels ends the message before its values are
			// read.
			if (channel < 0 || channel >= GameState.state.channels.length) {
				loader.type = null;
				return true;
			}
			ChannelRegistry.registry.touch(channel, -350112869);
			int intVal = buffer.getIntMixed3(-1460935547);
			int secondVal = buffer.getUByteNegateD(706901840);
			PlayerState.state.channels[channel].setPrimary(intVal, (byte) 76);
			PlayerState.state.channels[channel].setSecondary(secondVal, (byte) 58);
			// The channel index goes into the 64-slot changedChannels ring, masked with 0x3f.
			client.changedChannels[(client.changedChannelCount -= 1090664395) * 838683165 - 1 & 0x3f] = channel;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_168) {
			int id = buffer.getUByte(983558361);
			LoaderState state = (LoaderState) ClanUtils.findById(LoaderStates.getValues(1341124531), id, (byte) 61);
			if (null == state)
				state = LoaderState.DEFAULT;
			// An unknown id falls back to LoaderState.DEFAULT.
			ModelCache.setLoaderState(state, -272965846);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_129 == loader.type) {
			int chunkX = buffer.getUByte(1924623458);
			int chunkY = buffer.getUByte(1490245532);
			// A chunk outside sceneTiles ends the message. A marker byte of 0 stores an empty
			// header; otherwise the position is adjusted before SceneChunkHeader reads the header
			// from the buffer.
			if (chunkX >= client.sceneTiles.length || chunkY >= client.sceneTiles[chunkX].length) {
				loader.type = null;
				return true;
			}
			if (buffer.getUByte(605498838) == 0)
				client.sceneTiles[chunkX][chunkY] = new SceneChunkHeader();
			else {
				buffer.position -= 1559713579;
				client.sceneTiles[chunkX][chunkY] = new SceneChunkHeader(buffer, null);
			}
			client.chunkUpdateTick = -1133328905 * client.gameCycle;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_184) {
			EntityList.processMapOperation(VariantType.VARIANT_4892, -2061747175);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_116) {
			// Reads nothing and returns false.
			loader.type = null;
			return false;
		} else if (IdentityEnum.ENTRY_147 == loader.type) {
			// A partial container update. Unlike ENTRY_6, the container is not reset first.
			// Records of slot and item id run until the body ends; amount and optional parameters
			// follow only for a non-zero item, so item 0 is passed on as -1 with amount 0.
			int containerId = buffer.getShortLEF((byte) 0);
			int flags = buffer.getUByte(1028464817);
			boolean flag = (flags & 0x1) != 0;
			boolean hasParams = (flags & 0x2) != 0;
			while (512274307 * buffer.position < loader.idleTicks * 1812163651) {
				int slot = buffer.getSmartOffset((short) 595);
				int itemId = buffer.getShortLEF((byte) 0);
				int amount = 0;
				ValueCache params = null;
				if (0 != itemId) {
					amount = buffer.getUByte(844791959);
					if (255 == amount)
						amount = buffer.getIntReversed((byte) -111);
					if (hasParams) {
						int paramCount = buffer.getUByte(1290157169);
						if (paramCount > 0) {
							params = new ValueCache(ParamReaders.settingsReader);
							while (paramCount-- > 0) {
								SlotChecker entry = ParamReaders.settingsReader.readValueStrict(buffer, -1379528276);
								params.setObject(-332256825 * entry.key, entry.value, 1215389732);
							}
						}
					}
				}
				VariantTable.putCachedValue(containerId, slot, itemId - 1, amount, params, flag, 558297815);
			}
			client.changedContainers[(client.changedContainerCount -= 449044521) * -1012513817 - 1 & 0x3f] = containerId;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_87 == loader.type) {
			ScriptInputStream.push(buffer.getString(251963467), (byte) 2);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_33 == loader.type) {
			// Mode 1 with the second int and -1 as the other arguments.
			int target = buffer.getIntMixed((byte) 100);
			int intVal = buffer.getIntReversed((byte) -40);
			CipherUtils.bumpClientCounter(641624377);
			AudioOperation.sendBounds(target, 1, intVal, -1, (byte) 96);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_76) {
			// Fades every effect of type OBJ_TYPE_2438.
			RenderEngine.effectManager.fadeMatchingEffects(ObjectType.OBJ_TYPE_2438.getId(2070587477), (byte) 0);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_156 == loader.type) {
			int first = buffer.getByteSub(724278300);
			int second = buffer.getUShortLEA(-1773212476) << 2;
			int third = buffer.getUByte(2139906100);
			int fourth = buffer.getByteSub(-1721077192);
			int fifth = buffer.getUByteNegateD(-1177428246);
			CipherUtils.bumpClientCounter(1982219540);
			// Passes the five values in a different order from the reads, with a true flag.
			DataDecoder.setViewParams(first, fifth, second, fourth, third, true, 1935204490);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_125 == loader.type) {
			// Removes the virtual player keyed by the same negative form that ENTRY_93 creates.
			int index = -buffer.getUByte(734492305) - 2;
			client.virtualPlayers.remove(Integer.valueOf(index));
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_64) {
			int first = buffer.getIntMixed((byte) 111);
			int second = buffer.getIntMixed2(-406849800);
			CipherUtils.bumpClientCounter(884339483);
			TaskContext.setPendingName(first, second, -569016501);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_50 == loader.type) {
			int definitionId = buffer.getShortALE(2147261596);
			int intVal = buffer.getUByte(1004247405);
			GameState.state.values.setFieldValue(
					(FieldDefinition) ComponentCache.definitions.get(definitionId, (byte) 70), intVal, -1905511042);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_12) {
			// Clears actionData and stops the animator for every present player, and for each of
			// the first npcNodeCount npc nodes.
			for (int index = 0; index < client.players.length; index++) {
				if (null != client.players[index]) {
					client.players[index].actionData = null;
					client.players[index].animator.stop(-1, (byte) 0);
				}
			}
			for (int index = 0; index < -787037 * client.npcNodeCount; index++) {
				((MobileEntity) client.npcNodes[index].value).actionData = null;
				((MobileEntity) client.npcNodes[index].value).animator.stop(-1, (byte) 0);
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_144) {
			String string = buffer.getString(994467907);
			int id = buffer.getShortLEF((byte) 0);
			CipherUtils.bumpClientCounter(-116457415);
			NameOperation.sendName(id, string, 1280285880);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_176 == loader.type) {
			// Group chat with a template: entry type 23 or 25 by the flag byte. It needs
			// ConfigState.currentGroup, whose name fills the channel column.
			String name = buffer.getString(-1448195526);
			long high = buffer.getShortLEF((byte) 0);
			long low = buffer.getMedium((byte) 62);
			SceneFlag lookup = (SceneFlag) ClanUtils.findById(SceneFlag.valuesWithFlag(1543822397),
					buffer.getUByte(1744781105), (byte) 29);
			boolean bool = buffer.getUByte(1031316487) == 1;
			int templateId = buffer.getShortLEF((byte) 0);
			long messageId = (high << 32) + low;
			boolean ignored = false;
			if (ConfigState.currentGroup != null) {
				for (int index = 0; index < 100; index++) {
					if (messageId == client.recentMessageIds[index]) {
						ignored = true;
						break;
					}
				}
				if (!ignored && lookup.filterable && Location.isNameListed(name, (short) 255))
					ignored = true;
			} else
				ignored = true;
			if (!ignored) {
				client.recentMessageIds[client.recentIndex * 1718732437] = messageId;
				client.recentIndex = 2098844861 * ((1718732437 * client.recentIndex + 1) % 100);
				String message = MessageFormatHolder.formats.get(templateId, 745170938).format(buffer, -164854633);
				int messageType = bool ? 23 : 25;
				if (-297525217 * lookup.iconId != -1)
					RsaKeys.addInterfaceEntry(messageType, 0,
							WebcamManager.imageTag(lookup.iconId * -297525217, (short) 1000) + name,
							WebcamManager.imageTag(-297525217 * lookup.iconId, (short) 1000) + name, name, message,
							ConfigState.currentGroup.getName(-1280966675), templateId, lookup, 641787280);
				else
					RsaKeys.addInterfaceEntry(messageType, 0, name, name, name, message,
							ConfigState.currentGroup.getName(-1280966675), templateId, lookup, 884961434);
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_140) {
			boolean bool = buffer.getUByteNegateD(-896240762) == 1;
			CipherUtils.bumpClientCounter(1966629208);
			SubPositioner.active = bool;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_165 == loader.type) {
			int channelId = buffer.getShortLEF((byte) 0);
			RenderEngine.effectManager.stopChannel(channelId, 1673034992);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_69) {
			// Records of flags byte, name, alternate name and detail run until the body ends. Bit
			// value 1 marks a rename matched on the alternate name, which changes only name and
			// password. Otherwise a session is matched on name and all three strings are updated.
			while (512274307 * buffer.position < loader.idleTicks * 1812163651) {
				int flags = buffer.getUByte(1828803068);
				boolean renamed = 1 == (flags & 0x1);
				String name = buffer.getString(145769378);
				String altName = buffer.getString(647907732);
				String detail = buffer.getString(-1443367592);
				for (int index = 0; index < -997966119 * client.playerCount; index++) {
					PlayerSession session = client.playerSessions[index];
					if (renamed) {
						if (altName.equals(session.name)) {
							session.name = name;
							session.password = altName;
							name = null;
							break;
						}
					} else if (name.equals(session.name)) {
						session.name = name;
						session.password = altName;
						session.detail = detail;
						name = null;
						break;
					}
				}
				// An unmatched record adds a session while fewer than 400 exist, with bit value 2
				// of the flags setting session.flag.
				if (null != name && -997966119 * client.playerCount < 400) {
					PlayerSession session = new PlayerSession();
					client.playerSessions[-997966119 * client.playerCount] = session;
					session.name = name;
					session.password = altName;
					session.detail = detail;
					session.flag = (flags & 0x2) == 2;
					client.playerCount += 105013609;
				}
			}
			client.lastRefreshTick = 491394271 * client.gameCycle;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_63) {
			int target = buffer.getIntMixed((byte) 73);
			CipherUtils.bumpClientCounter(408384625);
			// Mode 3 with the local player's index as the third argument.
			AudioOperation.sendBounds(target, 3, client.localPlayerIndex * 607342813, 0, (byte) 105);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_171 == loader.type) {
			if (!client.groupTablesPending) {
				try {
					int groupId = buffer.getByteSub((byte) -44);
					int column = buffer.getByteSub(104779354);
					// Removes the column from the group.
					client.groupTables.get(groupId, (byte) 49).removeColumn(column, (byte) -57);
				} catch (RuntimeException runtimeexception) {
					AdaptiveLevelSetting.reportClientError(null, runtimeexception, -1963284589);
					ClientStateSlot.setReplyState(loader, 2083013809);
				}
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_122 == loader.type) {
			// Builds a BackdropNode around a tile and value for replaceCachedEntry. The keys are
			// read out of order and rearranged into key0 to key3.
			int key0 = buffer.getIntMixed((byte) 116);
			int key3 = buffer.getIntMixed((byte) 87);
			int key1 = buffer.getIntReversed((byte) -42);
			int nodeValue = buffer.getShortLEF((byte) 0);
			int interfaceId = buffer.getIntMixed2(-1884348213);
			int nodeId = buffer.getShortLEA((byte) -30);
			int nodeFlags = buffer.getUByteNegateD(116253950);
			int key2 = buffer.getIntMixed((byte) 75);
			PackedTile tile = new PackedTile(buffer.getIntMixed((byte) 77));
			CipherUtils.bumpClientCounter(654359636);
			SegmentWriterB.replaceCachedEntry(interfaceId,
					new BackdropNode(nodeId, nodeFlags, new ViewportBackdropHolder(tile, nodeValue)),
					new int[] { key0, key1, key2, key3 }, false, (byte) 9);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_54 == loader.type) {
			int playerIndex = buffer.getShortLEF((byte) 0);
			Player player;
			if (607342813 * client.localPlayerIndex == playerIndex)
				player = CipherUtils.localPlayer;
			else if (playerIndex < client.players.length)
				player = client.players[playerIndex];
			else
				player = null;
			// An unknown player ends the message before the rest of the body is read.
			if (null == player) {
				loader.type = null;
				return true;
			}
			int effects = buffer.getShortLEF((byte) 0);
			SceneFlag lookup = (SceneFlag) ClanUtils.findById(SceneFlag.valuesWithFlag(1873585921),
					buffer.getUByte(944167646), (byte) 7);
			// Bit 15 marks quick chat and is then cleared, so effects >> 8 and effects & 0xff give
			// the two overhead text parameters: 0x8203 gives quick chat, 2 and 3.
			boolean quickChat = 0 != (effects & 0x8000);
			if (player.name != null && player.appearance != null) {
				boolean ignored = false;
				// For a filterable message, quick chat skips the chat filter but is still checked
				// against the name list. Nothing is shown unless the player has both a name and an
				// appearance.
				if (lookup.filterable) {
					if (!quickChat && (client.filterEnabled && !client.filterExempt || client.filterAll))
						ignored = true;
					else if (Location.isNameListed(player.name, (short) 255))
						ignored = true;
				}
				if (!ignored) {
					int phraseId = -1;
					String message;
					// Quick chat reads a phrase and formats its template from the body, and its id
					// is passed on; other text is read and escaped. The trimmed text is drawn
					// overhead. The entry type is 17 for quick chat, otherwise 1 or 2 by
					// alternateType.
					if (quickChat) {
						effects &= 0x7fff;
						ChatPhrase phrase = ScriptWidgetReader.read(buffer, -183659956);
						phraseId = 1928259927 * phrase.id;
						message = phrase.template.format(buffer, -164854633);
					} else
						message = DisplayUtil.escapeAngleBrackets(ConstantTag.readString(buffer, (byte) 1), (byte) 14);
					player.drawOverheadText(message.trim(), effects >> 8, effects & 0xff, -944855548);
					int messageType;
					if (lookup.alternateType)
						messageType = quickChat ? 17 : 1;
					else
						messageType = quickChat ? 17 : 2;
					if (-1 != lookup.iconId * -297525217)
						RsaKeys.addInterfaceEntry(messageType, 0,
								WebcamManager.imageTag(-297525217 * lookup.iconId, (short) 1000)
										+ player.getDisplayName(true, 1252593541),
								WebcamManager.imageTag(lookup.iconId * -297525217, (short) 1000)
										+ player.getName(false, (byte) -119),
								player.displayName, message, null, phraseId, lookup, -1257049376);
					else
						RsaKeys.addInterfaceEntry(messageType, 0, player.getDisplayName(true, 2108626549),
								player.getName(false, (byte) -16), player.displayName, message, null, phraseId,
								lookup, 190702077);
				}
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_81 == loader.type) {
			int soundId = buffer.getShortLEF((byte) 0);
			if (soundId == 65535)
				soundId = -1;
			int repeatCount = buffer.getUByte(929158039);
			int volume = buffer.getShortLEF((byte) 0);
			int delay = buffer.getUByte(1997131104);
			int range = buffer.getShortLEF((byte) 0);
			RenderEngine.effectManager.spawnEffect(ModeConstant.MODE_2422, soundId, repeatCount, delay,
					ObjectType.OBJ_TYPE_2442.getId(1716683440), ConstantTag.FIRST, 0.0F, 0.0F, null, 0, range,
					volume, (byte) 84);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_94) {
			// Stores the plane and a zone base, with the negated bytes multiplied by 8, then
			// clears that 8 by 8 zone.
			ZoneLevel.plane = buffer.getUByte(1932253386) * 584199427;
			ExpiringLruCache.count = (buffer.getByteNegate(-1671844496) << 3) * 314961801;
			KeyedListMap.instanceCount = (buffer.getByteNegate(-446260168) << 3) * -509479867;
			PackedTile base = client.world.getBaseTile(1445748650);
			for (GroundObjectNode node = (GroundObjectNode) client.groundCache.first(-392479363); node != null; node = (GroundObjectNode) client.groundCache
					.next(-1340828554)) {
				// Plane comes from bits 28 and 29, X from the low 14 bits and Y from bits 14 to 27
				// of the key product. A node on the zone plane with both coordinates in [base,
				// base + 8) is unlinked, and processTileClick runs for its tile if that tile lies
				// on the map.
				int plane = (int) (8419215620318815229L * node.key >> 28 & 3L);
				int localX = (int) (node.key * 8419215620318815229L & 0x3fffL) - base.tileX * -860475229;
				int localY = (int) (node.key * 8419215620318815229L >> 14 & 0x3fffL) - base.tileY * 1516865581;
				if (ZoneLevel.plane * -986470997 == plane && localX >= ExpiringLruCache.count * 2016884409
						&& localX < 8 + 2016884409 * ExpiringLruCache.count && localY >= 1387331213 * KeyedListMap.instanceCount
						&& localY < 8 + 1387331213 * KeyedListMap.instanceCount) {
					node.unlink(-2109048529);
					if (localX >= 0 && localY >= 0 && localX < client.world.getSizeX((byte) 7)
							&& localY < client.world.getSizeY(-1381055246))
						ExpiringLruCache.processTileClick(-986470997 * ZoneLevel.plane, localX, localY,
								-1634179183);
				}
			}
			// Pending and active tile markers inside the same zone and plane are flagged removed
			// rather than unlinked.
			for (ClientTileMarker marker = (ClientTileMarker) ClientTileMarker.pending.first(647671430); null != marker; marker = (ClientTileMarker) ClientTileMarker.pending
					.next(-22859145)) {
				if (marker.x * -45732511 >= 2016884409 * ExpiringLruCache.count
						&& -45732511 * marker.x < 2016884409 * ExpiringLruCache.count + 8
						&& -1434171695 * marker.y >= 1387331213 * KeyedListMap.instanceCount
						&& marker.y * -1434171695 < KeyedListMap.instanceCount * 1387331213 + 8
						&& ZoneLevel.plane * -986470997 == 1499098839 * marker.plane)
					marker.removed = true;
			}
			for (ClientTileMarker marker = (ClientTileMarker) ClientTileMarker.active.first(647671430); null != marker; marker = (ClientTileMarker) ClientTileMarker.active
					.next(-865833805)) {
				if (marker.x * -45732511 >= ExpiringLruCache.count * 2016884409
						&& marker.x * -45732511 < 8 + ExpiringLruCache.count * 2016884409
						&& marker.y * -1434171695 >= KeyedListMap.instanceCount * 1387331213
						&& -1434171695 * marker.y < KeyedListMap.instanceCount * 1387331213 + 8
						&& marker.plane * 1499098839 == -986470997 * ZoneLevel.plane)
					marker.removed = true;
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_36 == loader.type) {
			// Loads colours for the world's current scene id.
			ColourHolder.load(client.world.sceneId * 1257467479, (byte) -11);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_108) {
			// Creates the accessor on first use, stores one settings value under its key, and
			// records the key in the 64-slot changedSettings ring.
			if (ObjectType.accessor == null) {
				ObjectType.accessor = new StoredValueAccessor(SettingsBase.reader);
			}
			SlotChecker entry = SettingsBase.reader.readValueStrict(buffer, -1379528276);
			ObjectType.accessor.values.put(-332256825 * entry.key, entry.value, 1952384181);
			client.changedSettings[(client.changedSettingCount -= 939951053) * -1986666757 - 1 & 0x3f] = -332256825
					* entry.key;
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_73 == loader.type) {
			client.cameraMode = buffer.getUByteNegateD(564901733) * 964627121;
			client.layoutValue = buffer.getByteSub(-640816888) * 802578141;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_56) {
			String name = buffer.getString(936486629);
			int templateId = buffer.getShortLEF((byte) 0);
			// Entry type 19 with the name in all three columns and text formatted by the template.
			RsaKeys.addInterfaceEntry(19, 0, name, name, name,
					MessageFormatHolder.formats.get(templateId, -967790234).format(buffer, -164854633), null,
					templateId, null, 1465736390);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_106) {
			// Starts a world transfer. The world is selected, clip restored, ranks reset and the
			// port stored. A payload of a length byte followed by that many bytes is copied into
			// HandshakeData.payload, the position moves past it, and false is returned.
			int worldId = buffer.getShortLEF((byte) 0);
			client.transferState = 1984571281;
			client.topInterfaceId = 365474195 * worldId;
			client.transferProgress = 0;
			TypeCode.worlds.select(client.topInterfaceId * -1643178853, 1592323670);
			ConfigGroup.restoreClip((short) -8268);
			RankState.reset((byte) -75);
			client.transferPort = 1965400001 * buffer.getShortLEF((byte) 0);
			int length = buffer.getUByte(446622009);
			HandshakeData.payload = new Buffer(length);
			HandshakeData.payload.putBytes(buffer.buffer, buffer.position * 512274307, length, 527830388);
			buffer.position += 1559713579 * length;
			loader.type = null;
			return false;
		} else if (IdentityEnum.ENTRY_136 == loader.type) {
			int interfaceIndex = buffer.getShortLEF((byte) 0);
			int from = buffer.getShortLEF((byte) 0);
			int to = buffer.getShortLEF((byte) 0);
			CipherUtils.bumpClientCounter(2137901280);
			// An invalid interface index means no values are read. Otherwise one medium is read
			// for each index from 'from' up to but excluding 'to', even for missing frames, and
			// only the values for existing frames are kept.
			if (interfaceIndex < Lookup.params.length && Lookup.params[interfaceIndex] != null) {
				for (int index = from; index < to; index++) {
					int intVal = buffer.getMedium((byte) -11);
					if (index < Lookup.params[interfaceIndex].frames.length
							&& null != Lookup.params[interfaceIndex].frames[index])
						Lookup.params[interfaceIndex].frames[index].spareCounterC = intVal
								* -1929805801;
				}
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_161) {
			int first = buffer.getShortLEF((byte) 0);
			int second = buffer.getShortLEF((byte) 0);
			int third = buffer.getShortLEF((byte) 0);
			// Passes the three shorts in read order.
			RenderEngine.effectManager.setGroupScaleThree(first, second, third, (byte) 16);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_173 == loader.type) {
			String string = buffer.getString(-1069664493);
			int id = buffer.getIntReversed((byte) 96);
			CipherUtils.bumpClientCounter(890114320);
			MapOps.setName(id, string, 2014717422);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_133 == loader.type) {
			int coords = buffer.getIntMixed3(-2103587480);
			// Plane comes from bits 28 and 29, X from 14 to 27 and Y from the low 14. The upper
			// six bits of the next byte give the object type and the low two give the rotation.
			int plane = coords >> 28 & 0x3;
			int worldX = coords >> 14 & 0x3fff;
			int worldY = coords & 0x3fff;
			int animation = buffer.getUByteNegateD(1936938777);
			int packed = buffer.getUByte(654169998);
			int objectType = packed >> 2;
			int rotation = packed & 0x3;
			// A type at or past objectLayers ends the message before the object id is read.
			// Otherwise the layer comes from that table and the spawn uses tile coordinates
			// relative to the base.
			if (objectType >= client.objectLayers.length) {
				loader.type = null;
				return true;
			}
			int layer = client.objectLayers[objectType];
			int objectId = buffer.getIntMixed3(-1464695327);
			PackedTile base = client.world.getBaseTile(216140317);
			ObjectSpawner.spawn(plane, worldX - base.tileX * -860475229, worldY - base.tileY * 1516865581, layer,
					objectType, rotation, objectId, animation, (byte) 70);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_93) {
			// Finds or creates the virtual player under the negative key, then reads its
			// appearance from the rest of the body.
			int index = -buffer.getUByte(1692433865) - 2;
			byte byteVal = buffer.getRawByte((byte) -61);
			Player player = (Player) client.virtualPlayers.get(Integer.valueOf(index));
			if (null == player) {
				player = new Player(null);
				player.index = index * -1453103701;
				client.virtualPlayers.put(Integer.valueOf(index), player);
			}
			player.readAppearance(buffer, byteVal, -990959275);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_182) {
			ConfigGroup2.applyText(buffer.getString(-1467042813), 2104232962);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_107) {
			int intVal = buffer.getShortALE(2146411931);
			int widgetHash = buffer.getIntMixed2(-561776532);
			CipherUtils.bumpClientCounter(372528990);
			ClientGroundItem3.update(widgetHash, intVal, 128798192);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_17 == loader.type) {
			String option = buffer.getString(-129827979);
			int priority = buffer.getByteSub(-1372326857);
			int slot = buffer.getByteSub((byte) -126);
			int cursor = buffer.getShortLEA((byte) -10);
			if (cursor == 65535)
				cursor = -1;
			// Slots 1 to 8 map to indexes 0 to 7, and other slots are ignored. The text "null" in
			// any letter case removes the option. A priority byte of 0 sets the priority flag.
			if (slot >= 1 && slot <= 8) {
				if (option.equalsIgnoreCase("null"))
					option = null;
				client.playerOptions[slot - 1] = option;
				client.playerOptionCursors[slot - 1] = cursor;
				client.playerOptionPriority[slot - 1] = priority == 0;
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_186) {
			int byteVal = buffer.getByteSub((byte) -33);
			int intVal = buffer.getUByte(498073396);
			int index = buffer.getByteSub((byte) -64);
			int id = buffer.getShortALE(2146329882);
			int scale = buffer.getUByteNegateD(-951984734);
			CipherUtils.bumpClientCounter(553649676);
			// The index is checked against all five override arrays, so an index valid for one but
			// not another is rejected before anything is written.
			if (index < 0 || index >= client.overrideActive.length || index >= client.overrideByte.length
					|| index >= client.overrideValue.length || index >= client.overrideScale.length
					|| index >= client.overrideId.length) {
				loader.type = null;
				return true;
			}
			client.overrideActive[index] = true;
			client.overrideByte[index] = byteVal;
			client.overrideValue[index] = intVal;
			client.overrideScale[index] = scale;
			client.overrideId[index] = id;
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_101) {
			int key = buffer.getShortALE(2146737485);
			int intVal = buffer.getUByteNegateD(1718858162);
			// Four ints are always read, even when no npc matches the key.
			int[] values = new int[4];
			for (int index = 0; index < 4; index++)
				values[index] = buffer.getIntMixed2(-667119278);
			ObjectNode node = (ObjectNode) client.npcTable.lookup(key);
			if (null != node)
				ConfigGroup.applyAppearance((MobileEntity) node.value, values, intVal, true, -717799024);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_74) {
			// Looks up the widget info for the byte and stores it in SelectionState.
			SelectionState.widgetInfo = PackedTile.findWidgetInfo(buffer.getUByte(818128685), 440078098);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_118) {
			byte offsetY = buffer.getByteComplement(690865977);
			byte offsetX = buffer.getByteNegate(-1717385877);
			int delay = buffer.getShortLEA((byte) -109);
			int startHeightValue = buffer.getUByte(513460443);
			int projectileId = buffer.getUShortLEA(-1495271520);
			int endTime = buffer.getShortLEA((byte) -65);
			int packedFlags = buffer.getUByteNegateD(-1953120734);
			int startY = buffer.getShortLEF((byte) 0);
			int slope = buffer.getUByteNegateD(-1018530720);
			if (slope == 255)
				slope = -1;
			int startDistance = buffer.getShortALE(2147386445);
			int endHeight = buffer.getByteSub((byte) -56) * 4;
			int startX = buffer.getShortLEA((byte) -78);
			int sourceIndex = buffer.getSignedShortLE3((byte) 58);
			int targetIndex = buffer.getShortALE(119287237);
			// Bit value 1 of the packed byte gives flag, and bit value 2 says a slot sits in the
			// upper bits: 0x0E gives no flag and slot 3. With a slot, the start height byte is
			// read as signed; without one, it is multiplied by 4.
			boolean flag = (packedFlags & 0x1) != 0;
			boolean hasSlot = (packedFlags & 0x2) != 0;
			int slot = hasSlot ? packedFlags >> 2 : -1;
			int startHeight;
			if (hasSlot)
				startHeight = (byte) startHeightValue;
			else
				startHeight = startHeightValue * 4;
			PackedTile base = client.world.getBaseTile(574120146);
			// The start point is made relative to the base tile, and the end point adds the two
			// signed offsets. Within the checked bounds, and for any id but 65535, coordinates are
			// scaled by 256, and heights and start distance shifted left by 2.
			int fromX = startX - base.tileX * -1720950458;
			int fromY = startY - base.tileY * -1261236134;
			int toX = offsetX + fromX;
			int toY = offsetY + fromY;
			if (fromX >= 0 && fromY >= 0 && fromX < client.world.getSizeX((byte) 7) * 2
					&& fromY < client.world.getSizeX((byte) 7) * 2 && toX >= 0 && toY >= 0
					&& toX < client.world.getSizeY(-747741047) * 2
					&& toY < client.world.getSizeY(-812660395) * 2 && projectileId != 65535)
				SceneNode.spawn(projectileId, targetIndex, sourceIndex, slot, startHeight << 2, endHeight << 2,
						fromX * 256, fromY * 256, 256 * toX, toY * 256, endTime, delay, slope, startDistance << 2, flag,
						0, (byte) 2);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_21) {
			// Same layout as ENTRY_5 but without a template: the text is read and escaped, the
			// filter rules of ENTRY_16 apply, and entry type 9 carries the channel string.
			boolean hasDisplayName = buffer.getUByte(714839809) == 1;
			String name = buffer.getString(246431646);
			String displayName = name;
			if (hasDisplayName)
				displayName = buffer.getString(1206772769);
			String channel = buffer.getString(-494016049);
			long high = buffer.getShortLEF((byte) 0);
			long low = buffer.getMedium((byte) 66);
			SceneFlag lookup = (SceneFlag) ClanUtils.findById(SceneFlag.valuesWithFlag(2066479127),
					buffer.getUByte(597713741), (byte) -98);
			long messageId = low + (high << 32);
			boolean ignored = false;
			for (int index = 0; index < 100; index++) {
				if (client.recentMessageIds[index] == messageId) {
					ignored = true;
					break;
				}
			}
			if (!ignored && lookup.filterable) {
				if (client.filterEnabled && !client.filterExempt || client.filterAll)
					ignored = true;
				else if (Location.isNameListed(displayName, (short) 255))
					ignored = true;
			}
			if (!ignored) {
				client.recentMessageIds[1718732437 * client.recentIndex] = messageId;
				client.recentIndex = 2098844861 * ((1718732437 * client.recentIndex + 1) % 100);
				String message = DisplayUtil.escapeAngleBrackets(ConstantTag.readString(buffer, (byte) 1), (byte) 14);
				if (-1 != -297525217 * lookup.iconId)
					RsaKeys.addInterfaceEntry(9, 0, WebcamManager.imageTag(lookup.iconId * -297525217, (short) 1000) + name,
							WebcamManager.imageTag(lookup.iconId * -297525217, (short) 1000) + displayName, name,
							message, channel, -1, lookup, 1517815923);
				else
					RsaKeys.addInterfaceEntry(9, 0, name, displayName, name, message, channel, -1, lookup, 1957342860);
			}
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_20 == loader.type) {
			EntityList.processMapOperation(VariantType.VARIANT_4878, -1630930412);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_138) {
			int byteVal = buffer.getByteSub(-58541433);
			int fourth = buffer.getUShortLEA(-1185983540);
			int intVal = buffer.getIntMixed2(-1915992363);
			int third = buffer.getShortLEF((byte) 0);
			CipherUtils.bumpClientCounter(71126124);
			// The four values go to setSlot in a different order from the reads.
			DisplayQueue.setSlot(intVal, byteVal, third, fourth, -1733400933);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_70 == loader.type) {
			int key0 = buffer.getIntMixed3(-1600974841);
			int interfaceId = buffer.getIntMixed((byte) 57);
			int nodeId = buffer.getUShortLEA(-729240616);
			int key3 = buffer.getIntMixed3(-1369798251);
			int nodeFlags = buffer.getByteSub((byte) -55);
			int key2 = buffer.getIntReversed((byte) -36);
			int key1 = buffer.getIntMixed2(-993306960);
			CipherUtils.bumpClientCounter(486772950);
			// Builds a RangeInfo for replaceCachedEntry. The keys arrive out of order and are
			// rearranged into key0 to key3.
			SegmentWriterB.replaceCachedEntry(interfaceId, new RangeInfo(nodeId, nodeFlags),
					new int[] { key0, key1, key2, key3 }, false, (byte) -18);
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_180) {
			int key2 = buffer.getIntMixed3(-1996025100);
			int nodeId = buffer.getShortLEA((byte) -98);
			int key0 = buffer.getIntReversed((byte) -42);
			int key3 = buffer.getIntMixed3(-1187841557);
			int key1 = buffer.getIntMixed((byte) 9);
			int nodeValue = buffer.getShortALE(2146589812);
			int interfaceId = buffer.getIntMixed((byte) 124);
			int nodeFlags = buffer.getByteSub((byte) -60);
			CipherUtils.bumpClientCounter(2144644159);
			// Builds a FlaggedValueNode for replaceCachedEntry, again rearranging the keys.
			SegmentWriterB.replaceCachedEntry(interfaceId, new FlaggedValueNode(nodeId, nodeFlags, nodeValue),
					new int[] { key0, key1, key2, key3 }, false, (byte) -80);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_179 == loader.type) {
			String name = buffer.getString(-974745399);
			// Shows a type 6 dialog with the name in every name slot and the escaped text.
			AppletHolder.showDialog(6, 0, name, name, name,
					DisplayUtil.escapeAngleBrackets(ConstantTag.readString(buffer, (byte) 1), (byte) 14), null,
					-2043464434);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_14 == loader.type) {
			// Sets the zone base and plane as ENTRY_90 does. Each loop pass reads one kind byte
			// that indexes PacketSenderTask.getAllFlags() and hands that variant to
			// processMapOperation, until the body is used up.
			ExpiringLruCache.count = (buffer.getRawByte((byte) -48) << 3) * 314961801;
			KeyedListMap.instanceCount = (buffer.getRawByte((byte) -91) << 3) * -509479867;
			ZoneLevel.plane = buffer.getUByte(1027461068) * 584199427;
			while (512274307 * buffer.position < loader.idleTicks * 1812163651)
				EntityList.processMapOperation(PacketSenderTask.getAllFlags(-477826993)[buffer.getUByte(1393432748)],
						-1780722591);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_57 == loader.type) {
			int widgetHash = buffer.getIntMixed3(-1203147614);
			int offsetX = buffer.getSignedShortSub(1871944904);
			int offsetY = buffer.getSignedShortSub(1871944904);
			CipherUtils.bumpClientCounter(1185846432);
			// Two signed offsets are set on the widget.
			ParamTypeRegistry2.setOffset(widgetHash, offsetX, offsetY, (short) 333);
			loader.type = null;
			return true;
		} else if (IdentityEnum.ENTRY_44 == loader.type) {
			if (!client.groupTablesPending) {
				try {
					int groupId = buffer.getUByteNegateD(-624922611);
					// Removes the whole group table.
					client.groupTables.remove(groupId, (short) 221);
				} catch (RuntimeException runtimeexception) {
					AdaptiveLevelSetting.reportClientError(null, runtimeexception, -1482515267);
					ClientStateSlot.setReplyState(loader, 2104264547);
				}
			}
			loader.type = null;
			return true;
		} else if (loader.type == IdentityEnum.ENTRY_99) {
			ObjectType.accessor = null;
			loader.type = null;
			return true;
		} else {
			// An unhandled kind is reported with the current kind, the two before it and the body
			// length, joined by MarkupTags.separator and a space. Then the session disconnects.
			// loader.type is left as it is here, and true is returned.
			AdaptiveLevelSetting.reportClientError(
					(null != loader.type ? loader.type.id * 1911125943 : -1) + MarkupTags.separator
							+ (null != loader.prevPrevType ? loader.prevPrevType.id * 1911125943 : -1)
							+ MarkupTags.separator
							+ (loader.oldestType != null ? loader.oldestType.id * 1911125943 : -1) + " "
							+ loader.idleTicks * 1812163651,
					new RuntimeException(), -1433827860);
			ConfigState.disconnect(false, (byte) 0);
			return true;
		}
	}
}
