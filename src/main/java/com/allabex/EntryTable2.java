/*
 * Loads a table of timed effects and their experience tables from a single cached file, and holds
 * script and sound helpers that work on game nodes. The constructor fetches the bytes and hands
 * them to loadFromBytesFlagged, which clears the table and runs readEntries over an opcode stream.
 * Opcode 2 fills the experiences array, and opcode 1 builds the entries array, whose items can
 * point into experiences. Every iterator method wraps the current entries array in a new
 * SceneController, so the clear methods null it and leave the count and lookup methods throwing
 * NullPointerException until the next load. The static methods update component channel levels,
 * ambient emitter sounds and script stacks, and share no state with the table.
 */
package com.allabex;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EntryTable2 implements Iterable {
	/**
	 * Filled by opcode 2 and indexed by table id; an entry whose flags have bit 4 set reads a byte
	 * and looks it up here, so opcode 2 must come before such entries in the stream.
	 */
	ExperienceTable[] experiences;
	/**
	 * Sparse array sized one past the largest id read, so slots with no entry stay null; null
	 * after any of the clear methods.
	 */
	TimedEffect[] entries;
	public static GameClock clock;
	public static DefinitionCache3Sub cache;

	/**
	 * Builds the table at once from the single file the group returns for an id scaled from the
	 * default source's type id.
	 */
	public EntryTable2(GameClock mapGroup) {
		byte[] entryGroup = mapGroup.getSingleFile((SourceType.defaultSource.typeId) * 419074005, 2147340529);
		this.loadFromBytesFlagged(entryGroup, -971479231);
	}

	void clearEntries(byte unused) {
		this.entries = null;
	}

	public Iterator newEntryIterator() {
		return new SceneController(this.entries);
	}

	void readEntries(Buffer buffer, byte unused) {
		while (true) {
			// Opcode 0 ends the stream; any opcode other than 0, 1 or 2 is passed over and the
			// next byte is read as an opcode.
			int opcode = buffer.getUByte(785674704);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				// Entry record: id byte, short value, flag byte, then optional bytes chosen by the
				// flags, then an enabled byte.
				int count = buffer.getUByte(819212954);
				int maxId = 0;
				List list = new LinkedList();

				for (int index = 0; index < count; ++index) {
					int id = buffer.getUByte(1344591221);
					int value = buffer.getShortLEF((byte) 0);
					int flags = buffer.getUByte(1926625795);
					int param = 0;
					ExperienceTable table = ExperienceTable.defaultTable;
					byte weight = 1;
					// Bit 1 is a plain flag with no extra byte; bits 2, 4 and 8 each add one byte,
					// read in that order.
					boolean flagged = (flags & 1) != 0;
					if ((flags & 2) != 0) {
						param = buffer.getUByte(1035524731);
					}

					if ((flags & 4) != 0) {
						table = this.experiences[buffer.getUByte(1221519962)];
					}

					if (0 != (flags & 8)) {
						// Weight is kept as a signed byte; it stays 1 when bit 8 is clear.
						weight = buffer.getRawByte((byte) -76);
					}

					// Only a value of exactly 1 counts as enabled; any other byte reads as false.
					boolean enabled = buffer.getUByte(1147917575) == 1;
					TimedEffect effect = new TimedEffect(id, value, flagged, enabled, param, table, weight);
					list.add(effect);
					if (id > maxId) {
						maxId = id;
					}
				}

				// With ids 3 and 7 the array has length 8, and slots 0 to 2 and 4 to 6 stay null;
				// the index from getStartValue must not exceed the largest id or the store throws.
				this.entries = new TimedEffect[1 + maxId];
				Iterator iterator = list.iterator();

				while (iterator.hasNext()) {
					TimedEffect entry = (TimedEffect) iterator.next();
					// A later entry with the same index replaces an earlier one.
					this.entries[entry.getStartValue((byte) 2)] = entry;
				}
			} else if (opcode == 2) {
				// Array length comes from a count byte, so a table id at or past that count throws
				// when stored.
				this.experiences = new ExperienceTable[buffer.getUByte(626200697)];

				// a table id of 255 ends the list
				for (int tableId = buffer.getUByte(1214160663); tableId != 255; tableId = buffer.getUByte(1086533570)) {
					// Each table is a short count followed by that many ints read by
					// getIntReversed.
					int[] values = new int[buffer.getShortLEF((byte) 0)];

					for (int valueIndex = 0; valueIndex < values.length; ++valueIndex) {
						values[valueIndex] = buffer.getIntReversed((byte) -70);
					}

					this.experiences[tableId] = new ExperienceTable(values);
				}
			}
		}
	}

	/**
	 * Length of the sparse array, which is the largest id plus one rather than the number of
	 * entries read.
	 */
	public int getEntryCount() {
		return this.entries.length;
	}

	public TimedEffect getEntryAt(int index, int unused) {
		return this.entries[index];
	}

	@Override
	public Iterator iterator() {
		return new SceneController(this.entries);
	}

	public Iterator openEntryIterator() {
		return new SceneController(this.entries);
	}

	public TimedEffect getEntryByIndex(int index) {
		return this.entries[index];
	}

	public Iterator walkEntries() {
		return new SceneController(this.entries);
	}

	public Iterator streamEntries() {
		return new SceneController(this.entries);
	}

	/**
	 * Same effect as clearEntries and invalidateEntries.
	 */
	void discardEntries() {
		this.entries = null;
	}

	void invalidateEntries() {
		this.entries = null;
	}

	/**
	 * Null input gives an empty array, so the count is 0 and iterators cover nothing instead of
	 * failing.
	 */
	void loadFromBytes(byte[] data) {
		this.clearEntries((byte) 125);
		if (null == data) {
			this.entries = new TimedEffect[0];
		} else {
			this.readEntries(new Buffer(data), (byte) 105);
		}
	}

	/**
	 * Reads the same opcode format as readEntries, step for step.
	 */
	void readEntriesLegacy(Buffer buffer) {
		while (true) {
			int opcode = buffer.getUByte(821776643);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				int count = buffer.getUByte(1721999229);
				int maxId = 0;
				List list = new LinkedList();

				for (int index = 0; index < count; ++index) {
					int id = buffer.getUByte(1888024764);
					int value = buffer.getShortLEF((byte) 0);
					int flags = buffer.getUByte(1255609032);
					int param = 0;
					ExperienceTable table = ExperienceTable.defaultTable;
					byte weight = 1;
					boolean flagged = (flags & 1) != 0;
					if ((flags & 2) != 0) {
						param = buffer.getUByte(1096179483);
					}

					if ((flags & 4) != 0) {
						table = this.experiences[buffer.getUByte(1064375685)];
					}

					if (0 != (flags & 8)) {
						weight = buffer.getRawByte((byte) 117);
					}

					boolean enabled = buffer.getUByte(814965164) == 1;
					TimedEffect effect = new TimedEffect(id, value, flagged, enabled, param, table, weight);
					list.add(effect);
					if (id > maxId) {
						maxId = id;
					}
				}

				this.entries = new TimedEffect[1 + maxId];
				Iterator iterator = list.iterator();

				while (iterator.hasNext()) {
					TimedEffect entry = (TimedEffect) iterator.next();
					this.entries[entry.getStartValue((byte) 28)] = entry;
				}
			} else if (opcode == 2) {
				this.experiences = new ExperienceTable[buffer.getUByte(1851927825)];

				for (int tableId = buffer.getUByte(662507837); tableId != 255; tableId = buffer.getUByte(626114621)) {
					int[] values = new int[buffer.getShortLEF((byte) 0)];

					for (int valueIndex = 0; valueIndex < values.length; ++valueIndex) {
						values[valueIndex] = buffer.getIntReversed((byte) 4);
					}

					this.experiences[tableId] = new ExperienceTable(values);
				}
			}
		}
	}

	/**
	 * Reads the same opcode format as readEntries, step for step.
	 */
	void readEntriesV2(Buffer buffer) {
		while (true) {
			int opcode = buffer.getUByte(2126248576);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				int count = buffer.getUByte(818815198);
				int maxId = 0;
				List list = new LinkedList();

				for (int index = 0; index < count; ++index) {
					int id = buffer.getUByte(1297088081);
					int value = buffer.getShortLEF((byte) 0);
					int flags = buffer.getUByte(1784499387);
					int param = 0;
					ExperienceTable table = ExperienceTable.defaultTable;
					byte weight = 1;
					boolean flagged = (flags & 1) != 0;
					if ((flags & 2) != 0) {
						param = buffer.getUByte(1724985879);
					}

					if ((flags & 4) != 0) {
						table = this.experiences[buffer.getUByte(1684949409)];
					}

					if (0 != (flags & 8)) {
						weight = buffer.getRawByte((byte) 38);
					}

					boolean enabled = buffer.getUByte(513666247) == 1;
					TimedEffect effect = new TimedEffect(id, value, flagged, enabled, param, table, weight);
					list.add(effect);
					if (id > maxId) {
						maxId = id;
					}
				}

				this.entries = new TimedEffect[1 + maxId];
				Iterator iterator = list.iterator();

				while (iterator.hasNext()) {
					TimedEffect entry = (TimedEffect) iterator.next();
					this.entries[entry.getStartValue((byte) 11)] = entry;
				}
			} else if (opcode == 2) {
				this.experiences = new ExperienceTable[buffer.getUByte(1716286367)];

				for (int tableId = buffer.getUByte(603412434); tableId != 255; tableId = buffer.getUByte(1020465272)) {
					int[] values = new int[buffer.getShortLEF((byte) 0)];

					for (int valueIndex = 0; valueIndex < values.length; ++valueIndex) {
						values[valueIndex] = buffer.getIntReversed((byte) -23);
					}

					this.experiences[tableId] = new ExperienceTable(values);
				}
			}
		}
	}

	/**
	 * Reads the same opcode format as readEntries, step for step.
	 */
	void readEntriesV3(Buffer buffer) {
		while (true) {
			int opcode = buffer.getUByte(592903151);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				int count = buffer.getUByte(1332179166);
				int maxId = 0;
				List list = new LinkedList();

				for (int index = 0; index < count; ++index) {
					int id = buffer.getUByte(1146450953);
					int value = buffer.getShortLEF((byte) 0);
					int flags = buffer.getUByte(1164347041);
					int param = 0;
					ExperienceTable table = ExperienceTable.defaultTable;
					byte weight = 1;
					boolean flagged = (flags & 1) != 0;
					if ((flags & 2) != 0) {
						param = buffer.getUByte(555019635);
					}

					if ((flags & 4) != 0) {
						table = this.experiences[buffer.getUByte(738396218)];
					}

					if (0 != (flags & 8)) {
						weight = buffer.getRawByte((byte) -64);
					}

					boolean enabled = buffer.getUByte(1731865045) == 1;
					TimedEffect effect = new TimedEffect(id, value, flagged, enabled, param, table, weight);
					list.add(effect);
					if (id > maxId) {
						maxId = id;
					}
				}

				this.entries = new TimedEffect[1 + maxId];
				Iterator iterator = list.iterator();

				while (iterator.hasNext()) {
					TimedEffect entry = (TimedEffect) iterator.next();
					this.entries[entry.getStartValue((byte) 112)] = entry;
				}
			} else if (opcode == 2) {
				this.experiences = new ExperienceTable[buffer.getUByte(1623695585)];

				for (int tableId = buffer.getUByte(1531010430); tableId != 255; tableId = buffer.getUByte(1498625637)) {
					int[] values = new int[buffer.getShortLEF((byte) 0)];

					for (int valueIndex = 0; valueIndex < values.length; ++valueIndex) {
						values[valueIndex] = buffer.getIntReversed((byte) -18);
					}

					this.experiences[tableId] = new ExperienceTable(values);
				}
			}
		}
	}

	public int getEntryTotal() {
		return this.entries.length;
	}

	/**
	 * Clears first so a failed parse does not leave the previous entries in place.
	 */
	void loadFromBytesFlagged(byte[] data, int unused) {
		this.clearEntries((byte) 39);
		if (null == data) {
			this.entries = new TimedEffect[0];
		} else {
			this.readEntries(new Buffer(data), (byte) 125);
		}
	}

	public int getEntryCountAt(int unused) {
		return this.entries.length;
	}

	public TimedEffect lookupEntry(int index) {
		return this.entries[index];
	}

	public TimedEffect fetchEntry(int index) {
		return this.entries[index];
	}

	/**
	 * Sets one channel's level and recomputes whether the node is active; channel must be below 11
	 * once the arrays exist.
	 */
	static final void updateChannelLevel(ComponentNode node, int channel, int level, ScriptState state, int unused) {
		if (node.channelLevels == null) {
			// A level of zero or less on a node without channel arrays changes nothing, so no
			// arrays are made just to store an empty level.
			if (level <= 0) {
				return;
			}

			// All five per-channel arrays are made together with 11 slots, so they always share
			// one length.
			node.channelData = new byte[11][];
			node.channelExtra = new byte[11][];
			node.channelOffsets = new int[11];
			node.channelLengths = new int[11];
			node.channelLevels = new int[11];
		}

		node.channelLevels[channel] = level;
		if (level <= 0) {
			node.active = false;

			// stays active while any channel still has data or a positive level
			for (int slot = 0; slot < node.channelData.length; ++slot) {
				if (node.channelData[slot] != null || node.channelLevels[slot] > 0) {
					node.active = true;
					return;
				}
			}

		} else {
			// A positive level makes the node active without checking the other channels.
			node.active = true;
		}
	}

	/**
	 * Runs each tick for one ambient emitter: starts, moves or stops its looping sound and
	 * schedules its random sample sounds.
	 */
	static void updateAmbientEmitter(AmbientSoundNode emitter, int plane, int unused1, int unused2, int elapsed, int unused3) {
		if (-1 == emitter.soundId * -110256273 && null == emitter.sampleIds) {
			// no sound or samples to play
		} else {
			// Used as a 0 to 255 level: the looping sound takes it divided by 255, and samples
			// receive it unscaled.
			int volume = emitter.remainingTime * -592099187;
			// The emitter only plays while its radius and the volume setting are both nonzero and
			// it sits on the given plane; otherwise the looping sound fades out below.
			if (0 != -1639668805 * emitter.radius && CacheManager.settingsStore.volumeSetting.getVolume((byte) 10) != 0 && plane == -1623804395 * emitter.plane) {
				// A handle in either of these states is handed back and dropped, so the check
				// below creates a fresh one in the same call.
				if (null != emitter.primaryHandle && (emitter.primaryHandle.getState(2083809993) == WorldSize.ENORMOUS
						|| emitter.primaryHandle.getState(1582925484) == WorldSize.TINY)) {
					RenderEngine.effectManager.registerActive(emitter.primaryHandle, 611813101);
					emitter.primaryHandle = null;
				}

				if (null == emitter.primaryHandle) {
					// A negative sound id means the emitter has samples only and no looping sound.
					if (-110256273 * emitter.soundId >= 0) {
						int playRate = 256;
						// Position is the midpoint of the emitter's bounds, min plus half of the
						// span to max, each read through its multiplier.
						int centerX = (int) (0.5F * (emitter.maxX * 1700171945 - 380487893 * emitter.minX) + emitter.minX * 380487893);
						int centerY = (int) (0.5F * (-689107773 * emitter.maxY - emitter.minY * -308414923) + -308414923 * emitter.minY);
						emitter.position.x = centerX;
						emitter.position.y = centerY;
						emitter.primaryHandle = RenderEngine.effectManager.createEffect(RenderMode.PRIMARY, emitter, -110256273 * emitter.soundId, -1, 0,
								ObjectType.PRIMARY_TYPE.getTypeKeyFor(1727540724), AudioFilter.DEFAULT_FILTER,
								1546535467 * emitter.height, -1639668805 * emitter.radius, emitter.position, 0, playRate, false,
								(byte) 122);
						if (emitter.primaryHandle != null) {
							// Volume is set over 150 before activation, so a level of 255 maps to
							// 1.0.
							emitter.primaryHandle.setVolume((float) volume / 255.0F, 150, -1761618289);
							emitter.primaryHandle.activate(1263470215);
						}
					}
				} else {
					// An existing looping sound only follows the bounds' midpoint; its settings
					// are left as they are.
					int centerX = (int) ((emitter.maxX * 1700171945 - emitter.minX * 380487893) * 0.5F + (float) (380487893 * emitter.minX));
					int centerY = (int) ((float) (emitter.minY * -308414923)
							+ 0.5F * (float) (emitter.maxY * -689107773 - emitter.minY * -308414923));
					emitter.position.x = centerX;
					emitter.position.y = centerY;
				}

				if (null == emitter.secondaryHandle) {
					// The delay timer counts down by the elapsed time, and a sample is chosen only
					// once it reaches zero or below.
					if (null != emitter.sampleIds && (emitter.delayTimer -= elapsed * -108158733) * 1844344891 <= 0) {
						// Rate is 256 when both limits are 256; otherwise with min 200 and max 300
						// it is 200 plus a random 0 to 99, so 200 to 299.
						int playRate = 256 == emitter.volumeMax * -1798933753 && 256 == emitter.volumeMin * -1205292181 ? 256
								: (int) (Math.random() * (double) (-1798933753 * emitter.volumeMax - emitter.volumeMin * -1205292181))
								+ emitter.volumeMin * -1205292181;
						// Math.random is below 1, so the index stays inside sampleIds.
						int sampleIndex = (int) (Math.random() * (double) emitter.sampleIds.length);
						int centerX = (int) ((float) (emitter.minX * 380487893)
								+ (float) (1700171945 * emitter.maxX - emitter.minX * 380487893) * 0.5F);
						int centerY = (int) ((float) (-689107773 * emitter.maxY - -308414923 * emitter.minY) * 0.5F
								+ (float) (-308414923 * emitter.minY));
						emitter.secondaryPosition.x = centerX;
						emitter.secondaryPosition.y = centerY;
						// Samples reach further than the looping sound: their range is the radius
						// plus the height.
						emitter.secondaryHandle = RenderEngine.effectManager.createEffect(RenderMode.SECONDARY, emitter,
								emitter.sampleIds[sampleIndex], 0, volume,
								ObjectType.SECONDARY_TYPE.getTypeKeyFor(1974086862), AudioFilter.DEFAULT_FILTER,
								emitter.height * 1546535467, emitter.radius * -1639668805 + 1546535467 * emitter.height,
								emitter.secondaryPosition, 0, playRate, false, (byte) 116);
						if (emitter.secondaryHandle != null) {
							emitter.secondaryHandle.activate(1263470215);
						}

						// next sample plays after a random delay between the minimum and maximum
						emitter.delayTimer = (-713094141 * emitter.minDelay
								+ (int) (Math.random() * (emitter.maxDelay * -2072011597 - -713094141 * emitter.minDelay)))
								* -108158733;
					}
				} else {
					int centerX = (int) (380487893 * emitter.minX
							+ (emitter.maxX * 1700171945 - emitter.minX * 380487893) * 0.5F);
					int centerY = (int) ((float) (-308414923 * emitter.minY)
							+ (emitter.maxY * -689107773 - emitter.minY * -308414923) * 0.5F);
					emitter.secondaryPosition.x = centerX;
					emitter.secondaryPosition.y = centerY;
					// A finished sample handle is released here, which lets the countdown above
					// start the next one.
					if (emitter.secondaryHandle.getState(1250515279) == WorldSize.ENORMOUS
							|| emitter.secondaryHandle.getState(580443492) == WorldSize.TINY) {
						RenderEngine.effectManager.registerActive(emitter.secondaryHandle, -953880903);
						emitter.secondaryHandle = null;
					}
				}
			} else if (emitter.primaryHandle != null) {
				// Fades over 100 before handing the handle back, so leaving the plane or range
				// does not cut the sound off at once.
				emitter.primaryHandle.fadeOut(100, (byte) -95);
				RenderEngine.effectManager.registerActive(emitter.primaryHandle, -182659218);
				emitter.primaryHandle = null;
			}

		}
	}

	/**
	 * Script op that adds or removes a link-cache node for an id taken from the int stack.
	 */
	static final void toggleEntryFromStack(ScriptState state, int unused) {
		state.intStackSize -= -1148573574;
		// The node id is at the lowered stack index and the enable flag in the slot after it; only
		// a flag of exactly 1 enables.
		int nodeId = state.intStack[state.intStackSize * -177921259];
		int enable = state.intStack[1 + state.intStackSize * -177921259] == 1 ? 1 : 0;
		// With no link cache the values are still taken off the stack but nothing else happens.
		if (ObjectLookupSub.linkCache != null) {
			ManagedNode node = ObjectLookupSub.linkCache.getNode(nodeId);
			// Only changes state when it differs: an existing node is unlinked when disabling, and
			// a new node is added when enabling with none present.
			if (node != null && enable == 0) {
				node.unlink(-2076707921);
			} else if (node == null && enable != 0) {
				ManagedNode newNode = new ManagedNode();
				ObjectLookupSub.linkCache.addNode(newNode, nodeId);
			}

		}
	}

	/**
	 * Stores the two clocks in static fields of other classes for code that reads them there.
	 */
	public static void setArchives(GameClock primary, GameClock secondary, int unused, byte unusedByte) {
		RenderBenchmark.primaryClock = primary;
		ClockHolder.secondaryClock = secondary;
	}

	static final void pushStringField(ScriptState state, int unused) {
		// Raises the object stack size first, then writes the active entity's text into the new
		// top slot.
		state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (state.activeEntity).text;
	}
}
