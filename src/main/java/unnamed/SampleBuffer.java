/*
 * A byte ring buffer fed two bytes at a time by five copy methods that share one loop body. Each
 * pass writes the pair at writePos, advances writePos, wraps it with a modulo on data.length, and
 * updates remaining; available and length read remaining back. The class also hosts static
 * helpers: a definitions reader that fills several static tables in one pass, a graphics preset
 * chooser driven by a benchmark score, and script stack handlers.
 */
package unnamed;

public class SampleBuffer {

	final float rate;

	final SoundSystem soundSystem;

	/**
	 * Sized to limit / 8 by integer division, so any limit below 8 gives an empty array.
	 */
	byte[] flags;

	SampleSource listener;

	byte[] data;

	int mark;

	/**
	 * Starts from data.length and is updated on every pair written.
	 */
	int remaining;

	final int capacity;

	int writePos;

	int counter;

	final int limit;

	/**
	 * Copies b from index i up to i + j in pairs. The step is two and b[k + 1] is read, so j is
	 * expected to be even; an odd j makes the last pass read b[i + j]. Nothing is checked against
	 * remaining, so input longer than the buffer wraps around and overwrites the earliest bytes.
	 */
	void fillBuffer(byte[] b, int i, int j) {
		int k = i;

		while (k < i + j) {
			data[writePos * 1079083639] = b[k];
			data[writePos * 1079083639 + 1] = b[k + 1];
			k += 2;

			writePos += 960097934;
			// The modulo on data.length is what makes writes cycle back to the start instead of
			// running off the array.
			writePos = writePos * 1079083639 % data.length * 480048967;
			remaining -= -939949270;
		}

	}

	/**
	 * Same pair copy as fillBuffer, except that a runtime exception is rethrown through
	 * ModeKind.wrapException with a location tag.
	 */
	void fillBufferSafe(byte[] b, int i, int j, byte unused) {
		try {

			int k = i;
			while (k < i + j) {
				data[writePos * 1079083639] = b[k];
				data[writePos * 1079083639 + 1] = b[k + 1];

				k += 2;
				writePos += 960097934;
				writePos = writePos * 1079083639 % data.length * 480048967;
				remaining -= -939949270;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tl.x(" + ')');
		}
	}

	/**
	 * Returns the scaled remaining counter, the same value that length returns.
	 */
	int available(int unused) {
		try {

			return remaining * -1992982083;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tl.i(" + ')');
		}
	}

	void copyIntoBuffer(byte[] b, int i, int j) {

		int k = i;
		while (k < i + j) {
			data[writePos * 1079083639] = b[k];
			data[writePos * 1079083639 + 1] = b[k + 1];
			k += 2;

			writePos += 960097934;
			writePos = writePos * 1079083639 % data.length * 480048967;
			remaining -= -939949270;
		}

	}

	void pushBytes(byte[] b, int i, int j) {

		int k = i;

		while (k < i + j) {
			data[writePos * 1079083639] = b[k];
			data[writePos * 1079083639 + 1] = b[k + 1];
			k += 2;
			writePos += 960097934;

			writePos = writePos * 1079083639 % data.length * 480048967;
			remaining -= -939949270;
		}

	}

	/**
	 * data gets size bytes and remaining starts from its length. writePos, mark and counter start
	 * at zero, so the first pair lands at indexes 0 and 1.
	 */
	SampleBuffer(SoundSystem soundSystem, SampleSource listener, int size, float rate, int limit, int capacity, boolean firstFlag, boolean secondFlag) {
		try {
			this.soundSystem = soundSystem;
			this.listener = listener;
			this.data = new byte[size];
			this.flags = new byte[limit / 8];
			this.remaining = this.data.length * 1677509013;
			this.rate = rate;
			this.limit = 1439547667 * limit;
			this.capacity = capacity * 1550515273;
			this.writePos = 0;
			this.mark = 0;
			this.counter = 0;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tl.<init>(" + ')');
		}
	}

	void storeBytes(byte[] b, int i, int j) {
		int k = i;
		while (k < i + j) {
			data[writePos * 1079083639] = b[k];
			data[writePos * 1079083639 + 1] = b[k + 1];
			k += 2;
			writePos += 960097934;

			writePos = writePos * 1079083639 % data.length * 480048967;
			remaining -= -939949270;
		}

	}

	int length() {

		return -1992982083 * remaining;
	}

	static void assertTop(ScriptState scriptState, int unused) {
		try {

			// Pops one int and passes true for any non-zero value, false only for zero.
			StateToggle.set(scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259] != 0, 1398971504);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tl.z(" + ')');
		}
	}

	/**
	 * Reads in a fixed order: an entry count with that many id and name pairs; first and last ids;
	 * a record count and that many records; then a trailing int. Each record is stored at the slot
	 * named by its own id, so ids that never appear leave null slots, and an id beyond the array
	 * bounds throws.
	 */
	static void readDefinitions(BufferReader buffer, byte unused) {
		try {
			int entryCount = buffer.readUShort((short) 595);
			EntryTable.entries = new TableEntry[entryCount];

			int index;
			for (index = 0; index < entryCount; ++index) {
				EntryTable.entries[index] = new TableEntry();
				EntryTable.entries[index].id = buffer.readUShort((short) 595) * 1934920487;
				EntryTable.entries[index].name = buffer.readString(-173523004);
			}
			IdRange.firstId = buffer.readUShort((short) 595) * 1196756865;
			IdLimits.lastId = buffer.readUShort((short) 595) * 762351335;
			RecordTable.count = buffer.readUShort((short) 595) * 985691251;
			// The records array is sized from the last and first ids read just before it, so those
			// two must be read before any record.
			RecordTable.records = new TableRecord[IdLimits.lastId * 741647575 - -927256447 * IdRange.firstId + 1];
			for (index = 0; index < RecordTable.count * 1075663035; ++index) {
				int recordId = buffer.readUShort((short) 595);
				TableRecord record = RecordTable.records[recordId] = new TableRecord();
				record.kind = -1824537923 * buffer.readUByte(560347937);
				record.value = -1219445231 * buffer.readInt((byte) -15);
				record.optionCount = buffer.readUShort((short) 595) * -793000489;
				// optionText is read only when the option count is non-zero; otherwise the stream
				// holds no string at that point.
				if (0 != record.optionCount * -185729561) {
					record.optionText = buffer.readString(-973350696);
				}
				// globalId is derived from the record's slot id together with firstId.
				record.globalId = (recordId + -927256447 * IdRange.firstId) * 1022625977;
				record.label = buffer.readString(-66401805);
				record.description = buffer.readString(-1980918514);
			}
			TableFooter.trailer = buffer.readInt((byte) -70) * 1886468691;
			// Set only after every field has been read, so an exception partway through leaves
			// loaded unchanged.
			RecordTable.loaded = true;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tl.u(" + ')');
		}
	}

	static final void pushLongShifted(ScriptState scriptState, int unused) {
		try {

			// The cast to int happens before the shift, so only the low 32 bits of cycleTime are
			// shifted.
			scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = (int) client.cycleTime >> 3;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tl.amx(" + ')');
		}
	}

	/**
	 * Resets the probe, chooses a preset level from 1 to 4, adjusts the display mode options,
	 * preloads sprite data and records the level on the probe. The level is stored last, after
	 * every preset and option change has run.
	 */
	static void updateViewport(SettingsProbe probe, byte unused) {
		try {
			probe.reset(0, -1500074016);

			int level;
			// With less memory the benchmark is skipped and the probe receives recordDefault(64)
			// instead of a score.
			if (SystemSpecs.memory * 1648972241 >= 96) {

				// the measured score selects the preset level
				int score = Benchmark.run(-75377421);

				// Lower scores give higher levels, with inclusive bounds: 100 gives 4, 300 gives
				// 3, 1002 gives 2, and 1003 gives 1.
				if (score <= 100) {

					FourthPreset.apply((byte) -8);

					level = 4;
				} else if (score <= 503) {

					GameContext.applyThirdPreset(1071273685);

					level = 3;
				} else if (score <= 1002) {

					SecondPreset.apply((byte) -25);

					level = 2;
				} else {
					FirstPreset.apply(true, -118948057);

					level = 1;
				}

				probe.recordScore(0, score, -2095634899);
			} else {
				FirstPreset.apply(true, 1268501839);

				probe.recordDefault(64, (short) -20102);
				level = 1;
			}
			// A non-zero mode option zeroes fallbackOption and applies screen mode 0; zero resets
			// modeOption to its default instead.
			if (ClientHub.preferences.modeOption.getValue((short) -3245) != 0) {

				ClientHub.preferences.setValue(ClientHub.preferences.fallbackOption, 0, -1832743992);

				ScreenModes.apply(0, false, (byte) -56);
			} else {

				ClientHub.preferences.applyDefault(ClientHub.preferences.modeOption, true, (byte) 29);
			}

			SpriteBatchShader.preloadSpriteData((byte) 52);

			probe.setPreset(level, -1213577751);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tl.e(" + ')');
		}
	}

	static final void processFlag(ScriptState scriptState, short unused) {
		try {

			// Only a popped 1 sets optionFlag, and any other value clears it; onEnabled runs only
			// when the flag ends up set.
			client.optionFlag = 1 == scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];

			if (client.optionFlag) {
				OptionFlagHandler.onEnabled((byte) 109);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tl.bag(" + ')');
		}
	}
}
