/*
 * Holds a byte ring buffer that the pair-writing methods fill two bytes at a time. Its write
 * position and available count live in fields that every use passes through fixed multipliers, so
 * new code touching them must use the same constants. Static helpers pop or push values on a
 * ScriptState int stack, parse a packet into the ScreenManagerList and LocationTable arrays, and
 * choose an options preset from a render benchmark.
 */
package com.allabex;

public class AudioStreamBuffer
{
	int sampleRate;
	int readPosition;
	int writePosition;
	byte[] flagBytes;
	byte[] buffer;
	int available;
	AudioMixer mixer;
	SoundEngine owner;
	int bitLength;
	float volume;
	int count;

	/**
	 * Copies one src pair per pass, reading pos and pos + 1, so an odd length also reads
	 * src[offset + length]. After each pair the position advances, wraps modulo buffer.length and
	 * is stored back through the multipliers, and available shifts by a fixed step.
	 */
	void writePairs(byte[] src, int offset, int length)
	{
		int pos = offset;

		while (pos < offset + length)
		{
			buffer[writePosition * 1079083639] = src[pos];
			buffer[writePosition * 1079083639 + 1] = src[1 + pos];
			pos += 2;
			writePosition += 960097934;
			// The other write methods repeat this exact sequence, so a change here must be made in
			// each of them.
			writePosition = 1079083639 * writePosition % buffer.length * 480048967;
			available -= -939949270;
		}

	}

	void writePairsWithFlag(byte[] src, int offset, int length, byte flags)
	{
		int pos = offset;

		while (pos < offset + length)
		{
			buffer[writePosition * 1079083639] = src[pos];
			buffer[writePosition * 1079083639 + 1] = src[1 + pos];
			pos += 2;
			writePosition += 960097934;
			writePosition = 1079083639 * writePosition % buffer.length * 480048967;
			available -= -939949270;
		}

	}

	int getAvailableWithArg(int unused)
	{
		return available * -1992982083;
	}

	void writePairsFromOffset(byte[] src, int offset, int length)
	{
		int pos = offset;

		while (pos < offset + length)
		{
			buffer[1079083639 * writePosition] = src[pos];
			buffer[writePosition * 1079083639 + 1] = src[1 + pos];
			pos += 2;
			writePosition += 960097934;
			writePosition = 1079083639 * writePosition % buffer.length * 480048967;
			available -= -939949270;
		}

	}

	void writePairsAlt(byte[] src, int offset, int length)
	{
		int pos = offset;

		while (pos < offset + length)
		{
			buffer[writePosition * 1079083639] = src[pos];
			buffer[1 + writePosition * 1079083639] = src[1 + pos];
			pos += 2;
			writePosition += 960097934;
			writePosition = 1079083639 * writePosition % buffer.length * 480048967;
			available -= -939949270;
		}

	}

	/**
	 * flagBytes gets bits / 8 entries, so 16 bits gives 2 and 12 gives 1 by integer truncation;
	 * available, bitLength and sampleRate are stored already multiplied by the constants their
	 * readers expect.
	 */
	AudioStreamBuffer(SoundEngine parent, AudioMixer audioMixer, int size, float initialVolume, int bits, int rate, boolean firstFlag, boolean secondFlag)
	{
		owner = parent;
		mixer = audioMixer;
		buffer = new byte[size];
		flagBytes = new byte[bits / 8];
		available = buffer.length * 1677509013;
		volume = initialVolume;
		bitLength = 1439547667 * bits;
		sampleRate = 1550515273 * rate;
		writePosition = 0;
		readPosition = 0;
		count = 0;
	}

	void writePairsAltTwo(byte[] src, int offset, int length)
	{
		int pos = offset;

		while (pos < offset + length)
		{
			buffer[1079083639 * writePosition] = src[pos];
			buffer[1079083639 * writePosition + 1] = src[1 + pos];
			pos += 2;
			writePosition += 960097934;
			writePosition = 1079083639 * writePosition % buffer.length * 480048967;
			available -= -939949270;
		}

	}

	int getAvailable() {
		return available * -1992982083;
	}
	/**
	 * Pops the top script int, shrinking intStackSize before reading the slot it then names, and
	 * passes true for any nonzero value.
	 */
	static void popBooleanOp(ScriptState state, int unused)
	{
		FlushHelper.setRenderFlag(state.intStack[(state.intStackSize -= 1573196861) * -177921259] != 0, 1398971504);
	}


	/**
	 * Each read consumes the next bytes of packet, so the order here must match the stream:
	 * managers, three header numbers, location entries, then a final counter.
	 */
	static void readConfigTables(Buffer packet, byte unused)
	{
		int managerCount = packet.getSmartOffset((short) 595);
		ScreenManagerList.screenManagers = new ClientScreenManager[managerCount];

		for (int i = 0; i < managerCount; ++i)
		{
			ScreenManagerList.screenManagers[i] = new ClientScreenManager();
			ScreenManagerList.screenManagers[i].value = packet.getSmartOffset((short) 595) * 1934920487;
			ScreenManagerList.screenManagers[i].name = packet.getStringTagged(-173523004);
		}

		ModelCache3.sharedCounter = packet.getSmartOffset((short) 595) * 1196756865;
		StreamEventData.sequenceNumber = packet.getSmartOffset((short) 595) * 762351335;
		LocationTable.groupCount = packet.getSmartOffset((short) 595) * 985691251;
		LocationTable.entries = new NamedFlaggedEntity[StreamEventData.sequenceNumber * 741647575 - -927256447 * ModelCache3.sharedCounter + 1];

		for (int i = 0; i < LocationTable.groupCount * 1075663035; ++i)
		{
			// Entries name their own slot, so a repeated slot replaces the earlier entry and
			// unlisted slots stay null.
			int slot = packet.getSmartOffset((short) 595);
			NamedFlaggedEntity entry = LocationTable.entries[slot] = new NamedFlaggedEntity();
			entry.index = packet.getUByte(560347937) * -1824537923;
			entry.flags = packet.getIntReversed((byte) -15) * -1219445231;
			entry.cachedLevel = packet.getSmartOffset((short) 595) * -793000489;
			// displayName appears in the stream only when cachedLevel is nonzero; reading it
			// otherwise would shift every later field.
			if (entry.cachedLevel * -185729561 != 0)
			{
				entry.displayName = packet.getStringTagged(-973350696);
			}

			entry.rank = 1022625977 * (slot + -927256447 * ModelCache3.sharedCounter);
			entry.description = packet.getStringTagged(-66401805);
			entry.fallbackInfo = packet.getStringTagged(-1980918514);
		}

		ModeSetting3.sharedCounter = packet.getIntReversed((byte) -70) * 1886468691;
		// Set last, so it is true only after every table above is filled.
		LocationTable.initialized = true;
	}

	/**
	 * The cast binds before the shift, so a cameraX of 100 pushes 12 and -100 pushes -13.
	 */
	static final void pushCameraX(ScriptState state, int unused)
	{
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) client.cameraX >> 3;
	}


	/**
	 * When maxHeapMb, through its multiplier, is at least 96, the benchmark score picks the
	 * preset: up to 100 gives 4, up to 503 gives 3, up to 1002 gives 2, and higher keeps 1, so a
	 * score of 300 selects 3. With less heap the preset stays 1 and bit 64 is set.
	 */
	static void updateMusicState(ClientOptions options, byte unused)
	{
		options.resetParameter(0, -1500074016);
		int preset = 1;
		int score;
		if (ClientConstants.maxHeapMb * 1648972241 >= 96) {
			score = ClanUtils.benchmarkRender(-75377421);
			if (score <= 100) {
				ThrowableFormatter.refreshDisplayState((byte) -8);
				preset = 4;
			} else if (score <= 503) {
				Registry.resetUiState(1071273685);
				preset = 3;
			} else if (score <= 1002) {
				KeyedCacheEntry.resetCacheState((byte) -25);
				preset = 2;
			} else {
				NetworkStatus.resetWidgetState(true, -118948057);
			}

			options.setParameterC(0, score, -2095634899);
		} else {
			NetworkStatus.resetWidgetState(true, 1268501839);
			options.orFlags(64, (short) -20102);
		}

		if (CacheManager.settingsStore.flagCopy.getCounter((short) -3245) != 0) {
			CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain, 0, -1832743992);
			NetworkEntryCache.openWindow(0, false, (byte) -56);
		} else {
			CacheManager.settingsStore.applyOptionFlag(CacheManager.settingsStore.flagCopy, true, (byte) 29);
		}

		SpriteBatchShader.preloadSpriteData((byte) 52);
		options.setOffset(preset, -1213577751);
	}

	/**
	 * Only a popped value of exactly 1 sets flagSet, so 2 gives false; resetTickCounter runs only
	 * when it is set.
	 */
	static final void setBooleanFromStack(ScriptState state, short unused)
	{
		client.flagSet = state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1;
		if (client.flagSet) {
			WidgetLoader.resetTickCounter((byte) 109);
		}

	}
}
