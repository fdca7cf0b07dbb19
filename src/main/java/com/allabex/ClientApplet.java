/*
 * Serves ObjectDefinition2 lookups cache-first: a miss reads the raw bytes from archive 0 through
 * the GameClock, decodes them and stores the result in an ObjectCache, so later calls for that id
 * reuse the same instance. The file also holds unrelated static helpers: script stack handlers
 * that read and write ScriptState stacks, a bounded object pool release, and a loop that resolves
 * entry sort keys one lookup at a time.
 */
package com.allabex;

import java.applet.Applet;

public class ClientApplet implements EntryLookup
{
	public static GameClock sharedClock;
	public static Applet applet;
	public static DefinitionCache3_Sub5 definitionCache;
	/**
	 * Shared by both getDefinition overloads, so a definition loaded through either one is
	 * returned by the other.
	 */
	ObjectCache objectCache = new ObjectCache(64);
	GameClock gameClock;
	public static SourceHandle sharedSource;
	public static byte[][] byteBuffers = new byte[50][];
	
	@Override
	public ObjectDefinition2 getDefinition(int i)
	{
		ObjectDefinition2 cached = (ObjectDefinition2) objectCache.get(i);
		if (cached != null)
			return cached;
		byte[] data = gameClock.getFileData(0, i, -2092520404);
		ObjectDefinition2 def = new ObjectDefinition2();
		// When no data exists, the definition keeps its constructor defaults and is still cached,
		// so later requests for a missing id skip the file read.
		if (null != data)
			def.decodeFromStream(new Buffer(data), i, -2145208778);
		objectCache.put(def, i);
		return def;
	}
	
	@Override
	public ObjectDefinition2 getDefinition(int i, int dummy)
	{
		ObjectDefinition2 cached = (ObjectDefinition2) objectCache.get(i);
		if (cached != null)
			return cached;
		byte[] data = gameClock.getFileData(0, i, -1379870067);
		ObjectDefinition2 def = new ObjectDefinition2();
		if (null != data)
			def.decodeFromStream(new Buffer(data), i, -2048915707);
		objectCache.put(def, i);
		return def;
	}
	
	public ClientApplet(GameClock clock)
	{
		gameClock = clock;
	}
	
	/**
	 * The node reference is cleared before pooling so a pooled helper holds nothing. The pool is
	 * capped at 200 entries; once it is full, released helpers are simply dropped.
	 */
	static void releaseToPool(ConfigHelper configHelper, int i)
	{
		configHelper.node = null;
		synchronized (ConfigHelper.pool) {
			if (ConfigHelper.pool.size() < 200)
				ConfigHelper.pool.push(configHelper);
		}
	}
	
	static final void applyScriptSlotMove(ComponentNode widget, ParamSet params
			, ScriptState script, int i)
	{
		// The size is reduced once and three consecutive slots are then read from that point:
		// slot, then two values truncated to short.
		script.intStackSize -= 424623287;
		int slot = (script.intStack
				[-177921259 * script.intStackSize]);
		short first = (short) (script.intStack
				[-177921259 * script.intStackSize + 1]);
		short second = (short) (script.intStack
				[2 + -177921259 * script.intStackSize]);
		// Slots outside 0..4 are ignored, but their three stack values are consumed anyway.
		if (slot >= 0 && slot < 5) {
			widget.setColorReplace(slot, first, second, (byte) 107);
			StringCipher.markWidgetVisible(widget, -2009015455);
			if (-1 == widget.lastKeyHash * -981381797 && !params.shared)
				RecolourNotifier.send(widget.definitionId * -1411824739, slot
						, 1822017697);
		}
	}
	
	/**
	 * Pushes the name of the call helper at the given index while a list is active and the index
	 * is below the frame counter. Otherwise it pushes an empty string, so exactly one string is
	 * pushed in every case.
	 */
	static final void pushStringAtIndex(ScriptState script, int i)
	{
		int index = (script.intStack
				[(script.intStackSize -= 1573196861) * -177921259]);
		if (null != client.activeListName
				&& index < -659053529 * NetworkType.frameCounter)
			script.objectStack[(script.objectStackSize += 489510131)
					* 717743163 - 1]
				= ObjectArrayLoader.callHelpers[index].name;
		else
			script.objectStack[(script.objectStackSize += 489510131)
					* 717743163 - 1]
				= "";
	}
	
	static final void pushElapsedMinutes(ScriptState script, int i)
	{
		int value = (script.intStack
				[(script.intStackSize -= 1573196861) * -177921259]);
		// The millisecond result is divided by 60000 and truncated, so 150000 ms becomes 2.
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1]
				= (int) (ClampedSetting.daysToMillis(value, 1484979926) / 60000L);
	}
	
	/**
	 * Relative branch: when the value taken from the stack is zero, the operand of the current
	 * instruction is added to programCounter. Any other value falls through.
	 */
	static final void jumpIfZero(ScriptState script, int i)
	{
		if ((script.intStack
				[(script.intStackSize -= 1573196861) * -177921259])
				== 0)
			script.programCounter
					+= (script.intOperands
					[script.programCounter * 54201311]) * -1906806753;
	}
	
	static final void pushPower(ScriptState script, int i)
	{
		// The size is reduced past two values: the base sits at the new size and the exponent sits
		// one slot above it.
		int base
				= (script.intStack[(script.intStackSize -= -1148573574)
				* -177921259]);
		int exponent = (script.intStack
				[1 + script.intStackSize * -177921259]);
		// A zero base is special-cased because Math.pow(0, 0) returns 1, which here becomes 0. For
		// other bases, 2 with exponent 10 gives 1024, and results beyond int range saturate in the
		// cast.
		if (0 == base)
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
				= 0;
		else
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
				= ((int) Math.pow((double) base, (double) exponent));
	}
	
	static final void resetSceneState(ScriptState script, int i)
	{
		// Writes the value taken from the stack into the currently active setting, then preloads
		// sprite data and clears the changed flag.
		CacheManager.settingsStore.setValue(CacheManager.settingsStore
						.activeSetting
				, (script.intStack
						[(script.intStackSize -= 1573196861) * -177921259])
				, -1073972681);
		SpriteBatchShader.preloadSpriteData((byte) -24);
		client.settingsChanged = false;
	}
	
	public static void processPendingRequests(byte i)
	{
		// Resolves entry sort keys one lookup at a time. loadIndex is first raised to at least
		// sharedCounter, then the loop walks entries up to sequenceNumber.
		if (!EntryListManager.listEnabled)
			return;
		if (EntryListManager.loadIndex * 498023189 < ModelCache3.sharedCounter * -927256447)
			EntryListManager.loadIndex = 709282493 * ModelCache3.sharedCounter;
		while (EntryListManager.loadIndex * 498023189
				< 741647575 * StreamEventData.sequenceNumber) {
			NamedFlaggedEntity entry = (EffectManager.getStaticFromCache
					(EntryListManager.loadIndex * 498023189, 483878190));
			// Missing entries, and entries whose sortKey already holds a result, are skipped.
			if (null == entry || -1 != -91846861 * entry.sortKey) {
				EntryListManager.loadIndex += 793656381;
				continue;
			}
			// At most one lookup is outstanding: it is stored in pendingSetting and reused across
			// calls until it yields a result.
			if (null == EntryListManager.pendingSetting)
				EntryListManager.pendingSetting
						= client.nameLookup.requestLookup(entry.lookupName
						, (byte) 76);
			int resultId = EntryListManager.pendingSetting.updateStamp * 1020135767;
			// A result of -1 means the lookup is not ready. The loop stops without advancing, so
			// the next call resumes on the same entry.
			if (resultId == -1)
				break;
			entry.sortKey = resultId * 999083003;
			EntryListManager.loadIndex += 793656381;
			EntryListManager.pendingSetting = null;
		}
	}
	
	public static void allocateSlotArray(int i, int dummy)
	{
		// Allocates a fresh pool of i empty PointerEvent slots and rewinds Cursor.index to 0; the
		// second argument is not read.
		ActorSayEffect.instanceCount = i * -500596049;
		PointerEvent.pool
				= new PointerEvent[i];
		Cursor.index = 0;
	}
}
