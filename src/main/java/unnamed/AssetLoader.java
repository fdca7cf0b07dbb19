/*
 * Holds one keyed resource: bytes fetched from a loader, plus an optional list of BufferReader
 * entries kept in a shared ObjectPool under the same key. The constructor leaves the object
 * PENDING. Any of the requestLoad or refresh methods then fetches the bytes once, switches to
 * LOADED and notifies the listener. The entry list is created on demand by getItems and grows
 * through the add methods while not locked. Each append is written back by saveItems, which turns
 * caching off once the reported size passes the pool's capacity. Static helpers alongside draw the
 * per-frame actor overlays and run two script operations.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AssetLoader implements StreamControl {
	/**
	 * Starts true only when a pool was handed to the constructor. saveItems clears it on overflow,
	 * and nothing in this class sets it back. After that, every getItems variant returns null and
	 * the add methods discard their entries.
	 */
	boolean cacheEnabled;
	/**
	 * Goes from CREATED to PENDING inside the constructor, and to LOADED after the first
	 * successful fetch; the load methods act only while it is PENDING.
	 */
	NetState state;
	// stored scaled; reads multiply by 1727661893 to recover the key
	int key;
	/**
	 * Source of the bytes; fetch receives the recovered key, and a null result leaves the load
	 * pending for the next call.
	 */
	SpawnParams loader;
	/**
	 * May be null, and every use is guarded. It gets onTick before most reads and lock changes,
	 * and onAction once a load succeeds.
	 */
	StateListener listener;
	AudioDriver context;
	/**
	 * While true, the add methods throw instead of appending. saveItems on overflow, and the
	 * hasPending/isFinished checks on an empty list, reset it to false.
	 */
	boolean locked;
	/**
	 * Changed only by the add methods, each adding the payload length times a constant. saveItems
	 * receives this value times a second constant as the size it checks against capacity, and
	 * zeroes it when caching is turned off.
	 */
	int totalSize;
	/**
	 * Pool passed in by the creator, so other holders may share it; it is also the monitor for
	 * every synchronized block here. Null means this loader never caches anything.
	 */
	ObjectPool cache;
	/**
	 * Null until a load succeeds, and the length getters report 0 until then.
	 */
	byte[] data;

	@Override
	public NetState getState(byte dummy) {
		return state;
	}

	/**
	 * Same lookup as getItems: it returns the list stored under the key, or, when none is stored
	 * and caching is on, registers a new empty ArrayList with size 0. Only the final byte passed
	 * to put differs.
	 */
	List getItemsA() {
		if (null == cache || !cacheEnabled) {
			return null;
		}
		else {
			synchronized (cache)
			{
				List items = (List) cache.get(key * 1727661893);

				if (null == items && cacheEnabled) {
					items = new ArrayList();
					cache.put(items, key * 1727661893, 0, (byte) 84);
				}

				return items;
			}
		}
	}

	@Override
	public ChunkedResource createLookupA(byte dummy) {
		// Each call builds a fresh ChunkedResource on the audio context and attaches this loader
		// to it; nothing is kept here, so repeated calls give distinct objects.
		ChunkedResource kind = new ChunkedResource(context);
		kind.attach(this, -593498252);
		return kind;
	}

	@Override
	public void setLocked(boolean locked) {
		// The listener is ticked before the flag changes, so during onTick it still sees the
		// previous lock value.
		if (null != listener) {
			listener.onTick(this, 585022743);
		}

		this.locked = locked;
	}

	@Override
	public boolean isLoaded(int dummy) {
		// Returns false in every state, even after a load has set LOADED; state is what records
		// completion.
		return false;
	}

	/**
	 * Same get-or-create lookup as getItems, with a different final byte passed to put.
	 */
	List getItemsB() {
		if (null == cache || !cacheEnabled) {
			return null;
		}
		else {
			synchronized (cache)
			{
				List items = (List) cache.get(key * 1727661893);

				if (null == items && cacheEnabled) {
					items = new ArrayList();
					cache.put(items, key * 1727661893, 0, (byte) 18);
				}

				return items;
			}
		}
	}

	@Override
	public byte[] getData(int dummy, int unused) {
		// Ticks the listener, then hands back the fetched array itself, so writes by the caller
		// change this loader's data; the result is null before any load.
		if (null != this.listener) {
			this.listener.onTick(this, 1410542416);
		}

		return data;
	}

	@Override
	public int getDataLength(byte dummy) {
		// Reports 0 rather than throwing while no bytes have loaded.
		return null != data ? data.length : 0;
	}

	@Override
	public int getDataSize() {
		return null != data ? data.length : 0;
	}

	@Override
	public int getKey(short dummy) {
		// The same value is given to the loader and used as the pool key, so it names both the
		// fetched bytes and the cached list.
		return key * 1727661893;
	}

	@Override
	public void append(BufferReader e, int dummy) {
		// Without a pool the entry is dropped silently and the listener is not ticked.
		if (null == cache) {
			return;
		}
		else {
			if (null != this.listener) {
				this.listener.onTick(this, 648024746);
			}

			// The lock is tested before the pool monitor is taken; when it is set, the exception
			// leaves the list and the running size untouched.
			if (locked) {
				throw new RuntimeException("");
			}
			else {
				synchronized (cache)
				{
					// Null here means caching was turned off, and the entry is then discarded
					// without error.
					List items = this.getItems((byte) -42);

					if (null != items) {
						items.add(e);
						// If e or its payload is null, the NullPointerException comes after add,
						// so the list keeps the entry but the size and pool registration are not
						// updated.
						totalSize += e.payload.length * 67870153;
						// Writing back after every append lets saveItems re-register the list with
						// its new size and decide whether the pool can still hold it.
						this.saveItems(items, totalSize * 481627257, 2016156639);
					}

				}
			}
		}
	}

	@Override
	public AudioEnvironment getEnvironment(int dummy) {
		// Constant result; no per-resource environment is stored.
		return AudioEnvironment.DEFAULT;
	}

	@Override
	public boolean hasEntry(int index, int dummy) {
		// True only when the index is inside the list and that slot holds a non-null entry; a
		// missing pool, disabled caching or an index past the end give false. A negative index
		// passes the size test and reaches List.get, which throws IndexOutOfBoundsException.
		if (this.cache == null) {
			return false;
		}
		else {
			boolean result = false;
			synchronized (this.cache) {
				List items = this.getItems((byte) -19);
				if (items != null && items.size() > index) {
					result = items.get(index) != null;
				}
			}

			return result;
		}
	}

	@Override
	public boolean isCached(int dummy) {
		// True only while a pool exists and saveItems has not turned caching off.
		return null != cache && cacheEnabled;
	}

	@Override
	public void setPaused(boolean locked) {
		if (null != listener) {
			listener.onTick(this, 614842391);
		}

		this.locked = locked;
	}

	@Override
	public byte[] getRawData(int dummy) {
		// Returns the same array as getData; only the constant passed to onTick differs.
		if (null != listener) {
			listener.onTick(this, 785471272);
		}

		return data;
	}

	@Override
	public BufferReader getEntry(int index, int dummy) {
		// Returns null for a missing pool, disabled caching or an index past the end; the listener
		// is ticked only when a pool exists.
		if (cache == null) {
			return null;
		}
		else {
			BufferReader e = null;
			if (null != this.listener) {
				this.listener.onTick(this, 1802544270);
			}

			synchronized (cache)
			{
				List items = this.getItems((byte) -53);
				if (items != null && items.size() > index) {
					e = (BufferReader) items.get(index);
				}

				return e;
			}
		}
	}

	// stores the list back into the pool, or disables caching once the size exceeds the pool's capacity
	void saveItems(List items, int size, int dummy) {
		// A null list or a negative size leaves the pool untouched and skips the capacity test
		// entirely.
		if (cache != null && items != null && size >= 0) {
			synchronized (cache) {
				// The old registration is removed before the capacity test, so on the overflow
				// branch nothing is put back and the pool no longer holds the list.
				cache.remove(key * 1727661893);
				// Example: with a capacity of 1000, a size of 1000 is re-registered, while 1001
				// turns caching off.
				if (size <= cache.getCapacity(558065071)) {
					cache.put(items, 1727661893 * key, size, (byte) 86);
				}
				else {
					// From here on getItems returns null, so appends, lookups and counts all
					// behave as if there were no list; locked and the running total are reset
					// along with it.
					cacheEnabled = false;
					locked = false;
					totalSize = 0;
				}

			}
		}
	}

	@Override
	public ChunkedResource createLookupB() {
		ChunkedResource kind = new ChunkedResource(context);
		kind.attach(this, -1344442857);
		return kind;
	}

	@Override
	public void requestLoadA() {
		// Acts only while pending, so calls after a successful fetch do nothing, while a null
		// fetch keeps PENDING and the next call tries again.
		if (NetState.PENDING == state) {
			byte[] bytes = loader.fetch(key * 1727661893, 334141509);
			if (null != bytes) {
				// The bytes are stored and the hook runs before state becomes LOADED, and the
				// listener is told last, so during onAction getData already returns the new bytes.
				data = bytes;
				onStateChanged(-1091479939);
				state = NetState.LOADED;
				if (this.listener != null) {
					// onAction gets the byte count and the key; the false and zero arguments are
					// fixed.
					this.listener.onAction(this, bytes.length, key * 1727661893, false, (byte) 0);
				}
			}

		}
	}

	@Override
	public void requestLoadB() {
		// Same one-shot load as requestLoadA; only the constant handed to fetch differs.
		if (NetState.PENDING == state) {
			byte[] bytes = loader.fetch(key * 1727661893, -463532009);
			if (null != bytes) {
				data = bytes;
				onStateChanged(-1403445405);
				state = NetState.LOADED;
				if (listener != null) {
					listener.onAction(this, bytes.length, key * 1727661893, false, (byte) 0);
				}
			}

		}
	}

	/**
	 * Same get-or-create lookup as getItems, with a different final byte passed to put.
	 */
	List getItemsC() {
		if (null == cache || !cacheEnabled) {
			return null;
		}
		else {
			synchronized (cache)
			{
				List items = (List) cache.get(key * 1727661893);
				if (null == items && cacheEnabled) {
					items = new ArrayList();
					cache.put(items, key * 1727661893, 0, (byte) 101);
				}

				return items;
			}
		}
	}

	/**
	 * Empty hook run between storing the fetched bytes and setting LOADED; an override would see
	 * data set while state is still PENDING.
	 */
	void onStateChanged(int dummy) {
	}

	@Override
	public ChunkedResource createLookupC() {
		// Same construction as createLookupA, with a different attach constant.
		ChunkedResource kind = new ChunkedResource(context);
		kind.attach(this, -943100612);
		return kind;
	}

	@Override
	public ChunkedResource createLookupD() {
		ChunkedResource kind = new ChunkedResource(context);
		kind.attach(this, -561955579);
		return kind;
	}

	/**
	 * The variant every other method here calls. It returns null with no pool or with caching
	 * disabled, rather than an empty placeholder.
	 */
	List getItems(byte dummy) {
		if (null == cache || !cacheEnabled) {
			return null;
		}
		else {
			// The get-then-put pair runs under the pool's monitor, so two callers cannot both miss
			// and register separate lists for the same key.
			synchronized (cache)
			{
				List items = (List) cache.get(key * 1727661893);

				// A new list is registered with size 0, so it counts nothing against capacity
				// until saveItems reports its real size.
				if (null == items && cacheEnabled) {
					items = new ArrayList();
					cache.put(items, key * 1727661893, 0, (byte) 60);
				}

				return items;
			}
		}
	}

	@Override
	public NetState getStateValue() {
		return state;
	}

	@Override
	public int getCount(byte dummy) {
		// Gives 0 for a missing pool or disabled caching; otherwise the number of slots, counting
		// null entries.
		if (null == cache) {
			return 0;
		}
		else {
			int count = 0;
			synchronized (cache)
			{
				List items = this.getItems((byte) -87);
				if (null != items) {
					count = items.size();
				}

				return count;
			}
		}
	}

	@Override
	public boolean isPending() {
		// Returns false regardless of state.
		return false;
	}

	@Override
	public byte[] getDataB(int dummy) {
		if (null != listener) {
			listener.onTick(this, 1812204439);
		}

		return data;
	}

	@Override
	public void updateLock(boolean locked, int dummy) {
		// Same effect as setLocked: tick first, then store the flag.
		if (null != this.listener) {
			this.listener.onTick(this, 2103454540);
		}

		this.locked = locked;
	}

	@Override
	public boolean hasCache() {
		return null != cache && cacheEnabled;
	}

	@Override
	public int getDataLen() {
		return null != data ? data.length : 0;
	}

	@Override
	public void addEntry(BufferReader e) {
		// Same steps as append: drop the entry without a pool, throw while locked, otherwise add
		// it and write the list back through saveItems.
		if (null == cache) {
			return;
		}
		else {
			if (null != listener) {
				listener.onTick(this, 1910623628);
			}

			if (locked) {
				throw new RuntimeException("");
			}
			else {
				synchronized (cache)
				{
					List items = this.getItems((byte) -77);
					if (null != items) {
						items.add(e);
						totalSize += e.payload.length * 67870153;
						this.saveItems(items, totalSize * 481627257, 1247973590);
					}

				}
			}
		}
	}

	@Override
	public AudioEnvironment getEnvironmentB() {
		return AudioEnvironment.DEFAULT;
	}

	@Override
	public byte[] getRawDataB(int dummy) {
		if (null != listener) {
			listener.onTick(this, 1881390944);
		}

		return data;
	}

	@Override
	public int getKeyValue() {
		return key * 1727661893;
	}

	@Override
	public int getKeyValueB() {
		return key * 1727661893;
	}

	@Override
	public void refresh(int dummy) {
		if (NetState.PENDING == this.state) {
			byte[] bytes = this.loader.fetch(key * 1727661893, 2118448885);
			if (null != bytes) {
				data = bytes;
				this.onStateChanged(-773479841);
				this.state = NetState.LOADED;
				if (this.listener != null) {
					this.listener.onAction(this, bytes.length, key * 1727661893, false, (byte) 0);
				}
			}

		}
	}

	@Override
	public void addEntryB(BufferReader e) {
		// Same steps as append, with its own tick and write-back constants.
		if (null == cache) {
			return;
		}
		else {
			if (null != listener) {
				listener.onTick(this, 1498586986);
			}

			if (locked) {
				throw new RuntimeException("");
			}
			else {
				synchronized (cache)
				{
					List items = this.getItems((byte) -115);
					if (null != items) {
						items.add(e);
						totalSize += e.payload.length * 67870153;
						this.saveItems(items, totalSize * 481627257, 1273324589);
					}

				}
			}
		}
	}

	@Override
	public boolean hasEntryB(int index) {
		// Same bounds and null check as hasEntry.
		if (this.cache == null) {
			return false;
		}
		else {
			boolean result = false;
			synchronized (this.cache) {
				List items = this.getItems((byte) -100);
				if (items != null && items.size() > index) {
					result = items.get(index) != null;
				}
			}

			return result;
		}
	}

	@Override
	public BufferReader getEntryB(int index) {
		// Same lookup as getEntry; only the tick constant differs.
		if (cache == null) {
			return null;
		}
		else {
			BufferReader e = null;
			if (null != listener) {
				listener.onTick(this, 1744982726);
			}

			synchronized (cache)
			{
				List items = this.getItems((byte) -10);
				if (items != null && items.size() > index) {
					e = (BufferReader) items.get(index);
				}

				return e;
			}
		}
	}

	@Override
	public BufferReader getEntryC(int index) {
		// Same lookup as getEntry; only the tick constant differs.
		if (cache == null) {
			return null;
		}
		else {
			BufferReader e = null;
			if (null != listener) {
				listener.onTick(this, 2054826520);
			}

			synchronized (cache)
			{
				List items = this.getItems((byte) -38);
				if (items != null && items.size() > index) {
					e = (BufferReader) items.get(index);
				}

				return e;
			}
		}
	}

	@Override
	public boolean hasCacheB() {
		return null != cache && cacheEnabled;
	}

	@Override
	public boolean hasEntryC(int index) {
		// Same bounds and null check as hasEntry.
		if (this.cache == null) {
			return false;
		}
		else {
			boolean result = false;
			synchronized (this.cache) {
				List items = this.getItems((byte) -92);
				if (items != null && items.size() > index) {
					result = items.get(index) != null;
				}
			}

			return result;
		}
	}

	@Override
	public boolean hasEntryD(int index) {
		// Same bounds and null check as hasEntry.
		if (this.cache == null) {
			return false;
		}
		else {
			boolean result = false;
			synchronized (this.cache) {
				List items = this.getItems((byte) -48);
				if (items != null && items.size() > index) {
					result = items.get(index) != null;
				}
			}

			return result;
		}
	}

	@Override
	public boolean hasCacheC() {
		return null != cache && cacheEnabled;
	}

	@Override
	public int getCountB() {
		// Same count as getCount, including null slots.
		if (null == cache) {
			return 0;
		}
		else {
			int count = 0;
			synchronized (cache)
			{
				List items = this.getItems((byte) -4);
				if (null != items) {
					count = items.size();
				}

				return count;
			}
		}
	}

	@Override
	public boolean isPendingB() {
		return false;
	}

	@Override
	public AudioEnvironment getEnvironmentC() {
		return AudioEnvironment.DEFAULT;
	}

	@Override
	public ChunkedResource createLookupE() {
		ChunkedResource kind = new ChunkedResource(context);
		kind.attach(this, -774301295);
		return kind;
	}

	@Override
	public boolean isFinished(int dummy) {
		// Calling getItems here may register a new empty list as a side effect. An empty or absent
		// list forces locked to false before it is returned, so true is reported only while
		// entries exist and the flag is set.
		if (cache == null) {
			return false;
		}
		else {
			List items = this.getItems((byte) -38);
			if (items == null || items.size() <= 0) {
				locked = false;
			}

			return locked;
		}
	}

	@Override
	public void addEntryC(BufferReader e) {
		// Same steps as append, with its own tick and write-back constants.
		if (null == cache) {
			return;
		}
		else {
			if (null != listener) {
				listener.onTick(this, 1129382312);
			}

			if (locked) {
				throw new RuntimeException("");
			}
			else {
				synchronized (cache)
				{
					List items = this.getItems((byte) -125);
					if (null != items) {
						items.add(e);
						totalSize += e.payload.length * 67870153;
						this.saveItems(items, totalSize * 481627257, 1926334836);
					}

				}
			}
		}
	}

	@Override
	public void setLockedA(boolean locked) {
		// Same tick-then-store sequence as setLocked.
		if (null != listener) {
			listener.onTick(this, 969802771);
		}

		this.locked = locked;
	}

	@Override
	public void setLockedB(boolean locked) {
		if (null != listener) {
			listener.onTick(this, 799223416);
		}

		this.locked = locked;
	}

	@Override
	public void setLockedC(boolean locked) {
		if (null != listener) {
			listener.onTick(this, 759491689);
		}

		this.locked = locked;
	}

	@Override
	public boolean hasPending() {
		// Same check as isFinished, including clearing locked when there are no entries.
		if (cache == null) {
			return false;
		}
		else {
			List items = this.getItems((byte) -64);
			if (items == null || items.size() <= 0) {
				locked = false;
			}

			return locked;
		}
	}

	@Override
	public boolean hasPendingB() {
		if (cache == null) {
			return false;
		}
		else {
			List items = this.getItems((byte) -34);
			if (items == null || items.size() <= 0) {
				locked = false;
			}

			return locked;
		}
	}

	/**
	 * Takes the raw key and stores it multiplied by -1068600435, the form the key field's reads
	 * expect. Caching is enabled exactly when a pool is passed in.
	 */
	public AssetLoader(SpawnParams loader, int key, AudioDriver audioContext, StateListener listener, ObjectPool existingStore) {
		// CREATED is overwritten by PENDING before the constructor returns, so the first load call
		// will fetch.
		state = NetState.CREATED;
		this.loader = loader;
		this.key = key * -1068600435;
		this.context = audioContext;
		this.listener = listener;
		cache = existingStore;
		cacheEnabled = cache != null;
		state = NetState.PENDING;
	}

	@Override
	public int getCountC() {
		if (null == cache) {
			return 0;
		}
		else {
			int count = 0;
			synchronized (cache)
			{
				List items = this.getItems((byte) -28);
				if (null != items) {
					count = items.size();
				}

				return count;
			}
		}
	}

	@Override
	public void requestLoadC() {
		// Same one-shot load as requestLoadA; only the fetch constant differs.
		if (NetState.PENDING == state) {
			byte[] bytes = loader.fetch(key * 1727661893, 688323628);
			if (null != bytes) {
				data = bytes;
				onStateChanged(-1326313815);
				state = NetState.LOADED;
				if (listener != null) {
					listener.onAction(this, bytes.length, key * 1727661893, false, (byte) 0);
				}
			}

		}
	}

	/**
	 * Same get-or-create lookup as getItems, with a different final byte passed to put.
	 */
	List getItemsD() {
		if (null == cache || !cacheEnabled) {
			return null;
		}
		else {
			synchronized (cache)
			{
				List items = (List) cache.get(key * 1727661893);
				if (null == items && cacheEnabled) {
					items = new ArrayList();
					cache.put(items, key * 1727661893, 0, (byte) 95);
				}

				return items;
			}
		}
	}

	/**
	 * Pushes the target's status onto the script value stack. The size field is advanced before
	 * the index is computed from it, as a push does. script.target must be an NpcEntry, or the
	 * cast throws ClassCastException.
	 */
	static final void pushResult(ScriptState script, int dummy) {
		script.valueStack[(script.valueStackSize += 489510131) * 717743163 - 1] = ((NpcEntry) script.target).getStatus(true, 272965442);
	}

	/**
	 * Draws one frame of actor overlays inside the viewport at baseX/baseY. First, each visible
	 * actor gets health bars, head icons, hint marks and hitsplats, and its overhead text is
	 * queued. Next come the links between actors. Last, the queued texts are laid out so they do
	 * not overlap, then coloured and drawn with their effect.
	 */
	static final void drawOverlays(int baseX, int baseY, int clipWidth, int clipHeight, int clientSlot, int drawMode, int dummy) {
		int nearbyCount = PlayerIndex.count * 2042671123;
		// The first nearbyCount loop positions map through this array to player slots; positions
		// beyond it index client.npcIndices.
		int[] nearbySlots = PlayerIndex.indices;
		// Reset each frame because overhead texts are queued during the actor loop and consumed
		// after it.
		client.overheadTextCount = 0;

		int entryCount;
		int index;
		Actor entity;
		ActorSlot slot;
		// View mode 4 walks every actor slot; otherwise players come first, then NPCs. Example:
		// with 3 players, index 5 reads client.npcIndices[2].
		if (4 == -3727825 * client.viewMode) {
			entryCount = ActorSlots.slots.length;
		}
		else {
			entryCount = -1045952057 * client.npcCount + nearbyCount;
		}

		for (index = 0; index < entryCount; ++index) {
			NpcDefinition model = null;
			if (4 == client.viewMode * -3727825) {
				slot = ActorSlots.slots[index];
				// Inactive slots, and actors not drawn in the current render cycle, get no
				// overlays.
				if (!slot.active) {
					continue;
				}

				entity = slot.getActor((byte) 57);
				if (client.renderCycle * 558579067 != -1499273349 * entity.renderedCycle) {
					continue;
				}

				// A non-negative NPC index marks an NPC. Definitions with transforms are resolved
				// through the current variable context, and a null result hides that NPC.
				// Otherwise model stays null, which later picks the other head-icon path.
				if (-1972417371 * slot.npcIndex >= 0) {
					model = ((Npc) entity).definition;
					if (model.transforms != null) {
						model = model.resolve(VarContext.current, VarContext.current, -1979463195);
						if (model == null) {
							continue;
						}
					}
				}
			}
			else {
				if (index < nearbyCount) {
					entity = client.players[nearbySlots[index]];
				}
				else {
					entity = (Actor) ((StringNode) client.npcTable.get(client.npcIndices[index - nearbyCount])).value;
					model = ((Npc) entity).definition;
					if (null != model.transforms) {
						model = model.resolve(VarContext.current, VarContext.current, -1602939761);
						if (model == null) {
							continue;
						}
					}
				}

				// && binds before ||, so the actor is skipped when its slot index is negative, or
				// when it was both not rendered this cycle and on a different layer from
				// PlayerData.activeNpc.
				if (795447813 * entity.slotIndex < 0 || 558579067 * client.renderCycle != -1499273349 * entity.renderedCycle && entity.layer != PlayerData.activeNpc.layer) {
					continue;
				}
			}

			// Projects the point at the actor's logical height into client.screenPosition, which
			// everything below reads.
			drawEntity(entity, entity.getLogicalHeight((byte) -12), false, (byte) 1);
			// A negative x means the point did not land on screen, and every overlay for this
			// actor is skipped.
			if (!(client.screenPosition[0] < 0.0F)) {
				if (entity.hasOverheadText((byte) 38)) {
					OverheadText actionData = entity.getOverheadText(2036980762);
					// Texts are queued only while below maxOverheadTexts, and extras this frame
					// are dropped. The half width is measured on the filtered text, since that is
					// what gets drawn.
					if (null != actionData && 1821839975 * client.overheadTextCount < client.maxOverheadTexts * -559566297) {
						String text = actionData.getText(2097421740);
						if (ChatFilter.instance.isActive(-1165529715)) {
							text = ChatFilter.instance.apply(text, (byte) 4);
						}

						client.overheadTextHalfWidths[client.overheadTextCount * 1821839975] = Fonts.regular.stringWidth(text, 1293884706) / 2;
						client.overheadTextXs[1821839975 * client.overheadTextCount] = (int) client.screenPosition[0];
						client.overheadTextYs[client.overheadTextCount * 1821839975] = (int) client.screenPosition[1];
						client.overheadTexts[1821839975 * client.overheadTextCount] = actionData;
						client.overheadTextCount += 137357655;
					}
				}

				// textY starts one font ascent above the projected point. Each overlay drawn below
				// subtracts its height plus a 2 px gap, so bars, icons and marks stack upward.
				int textY = (int) (baseY + client.screenPosition[1]) - Fonts.regular.ascent * -453971109;
				boolean hasMods = false;
				// health bars
				if (!entity.overlaysHidden && !entity.healthBars.isEmpty(-1384461419)) {
					// A bar with no update for the current game cycle is unlinked once it reports
					// expiry; any other bar is drawn.
					for (LocationList mod = (LocationList) entity.healthBars.first((byte) 0); mod != null; mod = (LocationList) entity.healthBars.next((short) -14284)) {
						HealthBarUpdate modData = mod.getUpdate(client.gameCycle, (byte) -55);
						if (null == modData) {
							if (mod.isExpired(-2085632863)) {
								mod.unlink(489510131);
							}
						}
						else {
							HealthBarDefinition configDef = mod.definition;
							NpcEntry npc = entity instanceof NpcEntry ? (NpcEntry) entity : null;
							AbstractRenderer bgSprite;
							AbstractRenderer fillSprite;
							// Non-NPC actors and NPCs in NORMAL mode use the plain sprites,
							// ALTERNATE mode uses the alt pair, and every other mode uses the
							// other pair.
							if (null != npc && PlayerMode.NORMAL != npc.mode) {
								if (PlayerMode.ALTERNATE == npc.mode) {
									bgSprite = configDef.getSprite(RenderContext.active, configDef.altBackSprite * -377823433, (byte) 93);
									fillSprite = configDef.getSprite(RenderContext.active, configDef.altFrontSprite * 437512601, (byte) 84);
								}
								else {
									bgSprite = configDef.getSprite(RenderContext.active, configDef.otherBackSprite * 1974662201, (byte) 71);
									fillSprite = configDef.getSprite(RenderContext.active, configDef.otherFrontSprite * 1589646817, (byte) 7);
								}
							}
							else {
								bgSprite = configDef.getSprite(RenderContext.active, configDef.backSprite * -83764561, (byte) 39);
								fillSprite = configDef.getSprite(RenderContext.active, configDef.frontSprite * 1054147949, (byte) 21);
							}

							if (bgSprite != null && fillSprite != null) {
								int alpha = 255;
								int fillWidth = -1;
								int elapsed = client.gameCycle - modData.startCycle * -485242263;
								// Fill widths scale the front sprite's width by health out of 255.
								int maxFill = fillSprite.getWidth() * (modData.health * 1533336603) / 255;
								int fillWidth0;
								if (578213689 * modData.transitionCycles > elapsed) {
									// Example: with a sprite width of 30, previous health 255 and
									// health 51, minFill is 30 and maxFill is 6. With 20
									// transition cycles, widthStep 5 and elapsed 12, progress
									// rounds down to 10, and the width is 10*(6-30)/20+30 = 18. A
									// widthStep of 0 holds the fill at minFill for the whole
									// transition.
									int progress = -2019012731 * configDef.widthStep == 0 ? 0 : elapsed / (-2019012731 * configDef.widthStep) * (configDef.widthStep * -2019012731);
									int minFill = fillSprite.getWidth() * (modData.previousHealth * -533246017) / 255;
									fillWidth0 = progress * (maxFill - minFill) / (modData.transitionCycles * 578213689) + minFill;
								}
								else {
									fillWidth0 = maxFill;
									// Example: with a duration of 100 and fadeStart 60, alpha is
									// remaining*256/40. It stays at 255 or above until remaining
									// drops below 40, and remaining 20 gives 128.
									int remaining = 578213689 * modData.transitionCycles + -1012158123 * configDef.duration - elapsed;
									if (configDef.fadeStartCycles * 1168768809 >= 0) {
										alpha = (remaining << 8) / (-1012158123 * configDef.duration - 1168768809 * configDef.fadeStartCycles);
									}
								}

								// Any health above zero shows at least 2 px of fill.
								if (1533336603 * modData.health > 0 && fillWidth0 < 2) {
									fillWidth0 = 2;
								}

								int iconHeight = bgSprite.getHeight();
								int iconX = (int) (client.screenPosition[0] + baseX - (bgSprite.getWidth() >> 1));
								textY -= iconHeight;
								// Only alpha 0 to 254 takes the tinted path; larger and negative
								// values both draw opaque.
								if (alpha >= 0 && alpha < 255) {
									int color = alpha << 24 | 16777215;
									bgSprite.drawTinted(iconX, textY, 0, color, 1);
									// Clipping to the fill width shows just the left part of the
									// front sprite over the background.
									RenderContext.active.setClip(iconX, textY, fillWidth0 + iconX, iconHeight + textY);
									fillSprite.drawTinted(iconX, textY, 0, color, 1);
								}
								else {
									bgSprite.draw(iconX, textY);
									RenderContext.active.setClip(iconX, textY, fillWidth0 + iconX, textY + iconHeight);
									fillSprite.draw(iconX, textY);
								}

								// Restores the full viewport clip so later drawing is not cut to
								// the bar.
								RenderContext.active.resetClip(baseX, baseY, baseX + clipWidth, baseY + clipHeight);
								textY -= 2;
								hasMods = true;
							}
						}
					}
				}

				// With no bar drawn, the gap the bars would have used is still reserved.
				if (hasMods == false) {
					textY -= 2 + -1506612639 * OverlayLayout.current.barSpacing;
				}

				// head icons
				if (!entity.overlaysHidden) {
					// A null model sends the actor down this path read as an NpcEntry, and these
					// icons are drawn 12 px left of the projected x.
					if (model == null) {
						NpcEntry npc = (NpcEntry) entity;

						for (int iconSlot = 0; iconSlot < npc.iconSprites.length; ++iconSlot) {
							if (npc.iconSprites[iconSlot] >= 0) {
								int transformId = npc.iconSprites[iconSlot];
								int iconId = npc.iconArchives[iconSlot];
								// The int shift happens before widening to long, so archive 3 with
								// sprite 2 gives key 770. A cache miss loads and caches the
								// sprite, and a failed load skips only that slot.
								long causeCompositeKey = iconId << 8 | transformId;
								AbstractRenderer causeIcon = (AbstractRenderer) client.headIconCache.get(causeCompositeKey);
								if (null == causeIcon) {
									SpriteData[] sprites = SpriteLoader.load(Archives.sprites, iconId, 0);
									if (sprites == null) {
										continue;
									}

									causeIcon = RenderContext.active.createSprite(sprites[transformId], true);
									client.headIconCache.put(causeIcon, causeCompositeKey);
								}

								if (null != causeIcon) {
									textY -= causeIcon.getHeight();
									causeIcon.draw((int) (baseX + client.screenPosition[0] - 12.0F), textY);
									textY -= 2;
								}
							}
						}
					}
					else {
						Npc npcEntity = (Npc) entity;
						// The NPC's current model, when present, overrides the definition's icon
						// arrays. Both arrays must exist, and slots with a negative archive or
						// sprite index are skipped; these icons are centred on the projected x.
						int[] iconIds = null != npcEntity.model ? npcEntity.model.archiveIds : npcEntity.definition.headIconArchiveIds;
						short[] iconLayouts = npcEntity.model != null ? npcEntity.model.spriteIndices : npcEntity.definition.headIconSpriteIndices;
						if (null != iconLayouts && iconIds != null) {
							for (int iconSlot = 0; iconSlot < iconLayouts.length; ++iconSlot) {
								if (iconLayouts[iconSlot] >= 0 && iconIds[iconSlot] >= 0) {
									long compositeKey = iconIds[iconSlot] << 8 | iconLayouts[iconSlot];
									AbstractRenderer causeEntry = (AbstractRenderer) client.headIconCache.get(compositeKey);
									if (null == causeEntry) {
										SpriteData[] sprites = SpriteLoader.load(Archives.sprites, iconIds[iconSlot], 0);
										if (null == sprites) {
											continue;
										}

										causeEntry = RenderContext.active.createSprite(sprites[iconLayouts[iconSlot]], true);
										client.headIconCache.put(causeEntry, compositeKey);
									}

									if (null != causeEntry) {
										textY -= causeEntry.getHeight();
										causeEntry.draw((int) (client.screenPosition[0] + baseX - (causeEntry.getWidth() >> 1)), textY);
										textY -= 2;
									}
								}
							}
						}
					}
				}

				// hint markers
				if (entity instanceof NpcEntry) {
					if (index >= 0) {
						int maxMarkHeight = 0;
						HintMarker[] headMarks = client.hintMarkers;

						for (int markIndex = 0; markIndex < headMarks.length; ++markIndex) {
							HintMarker headMark = headMarks[markIndex];
							// Type-10 marks whose target equals nearbySlots[index] are drawn, all
							// at the same height, and textY then drops once by the tallest plus 2.
							if (null != headMark && 10 == headMark.type * 487570105 && nearbySlots[index] == headMark.targetIndex * -1809896539) {
								AbstractRenderer markSprite = HintSprites.sprites[1887702547 * headMark.spriteIndex];
								if (markSprite.getHeight() > maxMarkHeight) {
									maxMarkHeight = markSprite.getHeight();
								}

								markSprite.draw((int) (baseX + client.screenPosition[0] - 12.0F), textY - markSprite.getHeight());
							}
						}

						if (maxMarkHeight > 0) {
							textY -= maxMarkHeight + 2;
						}
					}
				}
				else {
					int maxMarkHeight = 0;
					HintMarker[] headMarks = client.hintMarkers;

					for (int markIndex = 0; markIndex < headMarks.length; ++markIndex) {
						HintMarker headMark = headMarks[markIndex];
						// Type-1 marks match this NPC's id and may flash; they are laid out like
						// the type-10 marks.
						if (null != headMark && 1 == headMark.type * 487570105 && -1809896539 * headMark.targetIndex == client.npcIndices[index - nearbyCount]) {
							AbstractRenderer markSprite = HintSprites.sprites[headMark.spriteIndex * 1887702547];
							if (markSprite.getHeight() > maxMarkHeight) {
								maxMarkHeight = markSprite.getHeight();
							}

							boolean show;
							if (0 == -46930685 * headMark.flashRate) {
								show = true;
							}
							else {
								// half of the flash period, in game cycles
								int period = ComponentDef.getFrameRate((byte) 72) * 1000 / (headMark.flashRate * -46930685) / 2;
								// Example: a frame rate of 50 and a flashRate of 500 give period
								// 50, so the mark shows for cycles 0 to 49 of every 100.
								show = client.gameCycle % (period * 2) < period;
							}

							if (show) {
								markSprite.draw((int) (baseX + client.screenPosition[0] - 12.0F), textY - markSprite.getHeight());
							}
						}
					}

					if (maxMarkHeight > 0) {
						textY -= maxMarkHeight + 2;
					}
				}

				// hitsplats
				for (int splat = 0; splat < 1761555343 * OverlayLayout.current.hitsplatSlotCount; ++splat) {
					// Each slot holds an expiry cycle and a type; negative values mean the slot is
					// unused.
					int expireTick = entity.hitsplatCycles[splat];
					int subicon = entity.hitsplatTypes[splat];
					HitsplatDefinition subiconDef = null;
					int subiconCycle = 0;
					if (subicon >= 0) {
						// Slots whose expiry cycle has passed are skipped.
						if (expireTick <= client.gameCycle) {
							continue;
						}

						subiconDef = (HitsplatDefinition) DefinitionLoaders.hitsplats.get(entity.hitsplatTypes[splat], (byte) 80);
						subiconCycle = subiconDef != null ? 746799985 * subiconDef.duration : 0;
						if (subiconDef != null && subiconDef.variants != null) {
							subiconDef = subiconDef.transform(VarContext.current, VarContext.current, 1644075314);
							if (subiconDef == null) {
								// Setting -1 frees the slot when the variant resolves to nothing.
								entity.hitsplatCycles[splat] = -1;
								continue;
							}
						}
					}
					else if (expireTick < 0) {
						continue;
					}

					int secondaryType = entity.secondaryHitsplatTypes[splat];
					HitsplatDefinition secondaryDef = null;
					if (secondaryType >= 0) {
						secondaryDef = (HitsplatDefinition) DefinitionLoaders.hitsplats.get(secondaryType, (byte) 43);
						if (null != secondaryDef && secondaryDef.variants != null) {
							secondaryDef = secondaryDef.transform(VarContext.current, VarContext.current, 1114329727);
						}
					}

					// Drawing starts once expireTick minus the duration is reached, so a splat
					// shows only for the last duration cycles before it expires.
					if (expireTick - subiconCycle <= client.gameCycle) {
						if (null == subiconDef) {
							entity.hitsplatCycles[splat] = -1;
						}
						else {
							// Projects at half the logical height, then adds this slot's layout
							// offsets to client.screenPosition in place.
							drawEntity(entity, entity.getLogicalHeight((byte) -3) / 2, false, (byte) 1);
							if (client.screenPosition[0] > -1.0F) {
								client.screenPosition[0] += (float) OverlayLayout.current.hitsplatOffsetsX[splat];
								client.screenPosition[1] += (float) OverlayLayout.current.hitsplatOffsetsY[splat];
								int leftWidth = 0;
								int middleWidth = 0;
								int iconWidth = 0;
								int rightWidth = 0;
								int leftOffset = 0;
								int middleOffset = 0;
								int iconOffset = 0;
								int rightOffset = 0;
								AbstractRenderer secondaryLeft = null;
								AbstractRenderer secondaryMiddle = null;
								AbstractRenderer secondaryIcon = null;
								AbstractRenderer secondaryRight = null;
								int secondaryLeftWidth = 0;
								int secondaryMiddleWidth = 0;
								int secondaryIconWidth = 0;
								int secondaryRightWidth = 0;
								int secondaryLeftOffset = 0;
								int secondaryMiddleOffset = 0;
								int secondaryIconOffset = 0;
								int secondaryRightOffset = 0;
								AbstractRenderer leftSprite = subiconDef.getLeftSprite(RenderContext.active, 1497138909);
								if (leftSprite != null) {
									leftWidth = leftSprite.getWidth();
									// client.spriteOffset is a shared scratch array, so each x
									// offset is copied out before the next sprite overwrites it.
									leftSprite.getOffsets(client.spriteOffset);
									leftOffset = client.spriteOffset[0];
								}

								AbstractRenderer middleSprite = subiconDef.getMiddleSprite(RenderContext.active, (short) 22199);
								if (middleSprite != null) {
									middleWidth = middleSprite.getWidth();
									middleSprite.getOffsets(client.spriteOffset);
									middleOffset = client.spriteOffset[0];
								}

								AbstractRenderer iconSprite = subiconDef.getIconSprite(RenderContext.active, -1661118643);
								if (null != iconSprite) {
									iconWidth = iconSprite.getWidth();
									iconSprite.getOffsets(client.spriteOffset);
									iconOffset = client.spriteOffset[0];
								}

								AbstractRenderer rightSprite = subiconDef.getRightSprite(RenderContext.active, -474498072);
								if (rightSprite != null) {
									rightWidth = rightSprite.getWidth();
									rightSprite.getOffsets(client.spriteOffset);
									rightOffset = client.spriteOffset[0];
								}

								if (null != secondaryDef) {
									secondaryLeft = secondaryDef.getLeftSprite(RenderContext.active, 1497138909);
									if (secondaryLeft != null) {
										secondaryLeftWidth = secondaryLeft.getWidth();
										secondaryLeft.getOffsets(client.spriteOffset);
										secondaryLeftOffset = client.spriteOffset[0];
									}

									secondaryMiddle = secondaryDef.getMiddleSprite(RenderContext.active, (short) 986);
									if (secondaryMiddle != null) {
										secondaryMiddleWidth = secondaryMiddle.getWidth();
										secondaryMiddle.getOffsets(client.spriteOffset);
										secondaryMiddleOffset = client.spriteOffset[0];
									}

									secondaryIcon = secondaryDef.getIconSprite(RenderContext.active, -1661118643);
									if (null != secondaryIcon) {
										secondaryIconWidth = secondaryIcon.getWidth();
										secondaryIcon.getOffsets(client.spriteOffset);
										secondaryIconOffset = client.spriteOffset[0];
									}

									secondaryRight = secondaryDef.getRightSprite(RenderContext.active, 1990332429);
									if (null != secondaryRight) {
										secondaryRightWidth = secondaryRight.getWidth();
										secondaryRight.getOffsets(client.spriteOffset);
										secondaryRightOffset = client.spriteOffset[0];
									}
								}

								ConstantsTable nameFont = AnimationHandle.defaultFont;
								ConstantsTable subFont = AnimationHandle.defaultFont;
								AnimationHandle nameFm = ConfigCache.defaultMetrics;
								AnimationHandle subFm = ConfigCache.defaultMetrics;
								int fontId = 728314669 * subiconDef.fontId;
								if (fontId >= 0) {
									// The defaults stay in use unless both the font and its
									// metrics load for a non-negative id.
									ConstantsTable fb = (ConstantsTable) FontLoader.instance.loadFont(client.fontArchive, fontId, true, subiconDef.fontParams, -2117912428);
									AnimationHandle fm = FontLoader.instance.loadMetrics(client.fontArchive, fontId, -1364585903);
									if (null != fb && fm != null) {
										nameFont = fb;
										nameFm = fm;
									}
								}

								if (secondaryDef != null) {
									int subFontId = secondaryDef.fontId * 728314669;
									if (subFontId >= 0) {
										ConstantsTable subFb = (ConstantsTable) FontLoader.instance.loadFont(client.fontArchive, subFontId, true, secondaryDef.fontParams, -2117912428);
										AnimationHandle subFmLocal = FontLoader.instance.loadMetrics(client.fontArchive, subFontId, -897777043);
										if (null != subFb && null != subFmLocal) {
											subFont = subFb;
											subFm = subFmLocal;
										}
									}
								}

								String secondaryText = null;
								int secondaryTextWidth = 0;
								String primaryText = subiconDef.formatValue(entity.hitsplatValues[splat], (byte) -119);
								int primaryTextWidth = nameFm.measureWidth(primaryText, 2077438529);
								if (null != secondaryDef) {
									secondaryText = secondaryDef.formatValue(entity.secondaryHitsplatValues[splat], (byte) -110);
									secondaryTextWidth = subFm.measureWidth(secondaryText, 1557162665);
								}

								int middleRepeats = 0;
								int secondaryMiddleRepeats = 0;
								if (middleWidth > 0) {
									// One extra tile guarantees coverage: text 19 px wide over 8
									// px tiles gives 19/8+1 = 3 tiles, or 24 px.
									middleRepeats = primaryTextWidth / middleWidth + 1;
								}

								if (null != secondaryDef && secondaryMiddleWidth > 0) {
									secondaryMiddleRepeats = secondaryTextWidth / secondaryMiddleWidth + 1;
								}

								// lay the parts out left to right: left cap, icon, middle, right cap, then the secondary splat
								int width = 0;
								// Example: with a 4 px left cap, no icon, 8 px middle tiles, 19 px
								// text and a 4 px right cap, the icon and middle start at 6. The
								// text is then at 6+(24-19)/2 = 8, the right cap at 30, and the
								// total width is 34.
								int leftX = width;
								if (leftWidth > 0) {
									width += leftWidth;
								}

								width += 2;
								int iconX = width;
								if (iconWidth > 0) {
									width += iconWidth;
								}

								int middleX = width;
								int primaryTextX = width;
								int totalWidth;
								if (middleWidth > 0) {
									int middleSpan = middleRepeats * middleWidth;
									totalWidth = width + middleSpan;
									primaryTextX += (middleSpan - primaryTextWidth) / 2;
								}
								else {
									totalWidth = width + primaryTextWidth;
								}

								int rightX = totalWidth;
								if (rightWidth > 0) {
									totalWidth += rightWidth;
								}

								int secondaryLeftX = 0;
								int secondaryIconX = 0;
								int secondaryMiddleX = 0;
								int secondaryRightX = 0;
								int secondaryTextX = 0;
								if (secondaryDef != null) {
									// The secondary splat follows after a 2 px gap, laid out with
									// the same scheme.
									totalWidth += 2;
									secondaryLeftX = totalWidth;
									if (secondaryLeftWidth > 0) {
										totalWidth += secondaryLeftWidth;
									}

									totalWidth += 2;
									secondaryIconX = totalWidth;
									if (secondaryIconWidth > 0) {
										totalWidth += secondaryIconWidth;
									}

									secondaryMiddleX = totalWidth;
									secondaryTextX = totalWidth;
									if (secondaryMiddleWidth > 0) {
										int middleSpan = secondaryMiddleRepeats * secondaryMiddleWidth;
										totalWidth += middleSpan;
										secondaryTextX += (middleSpan - secondaryTextWidth) / 2;
									}
									else {
										totalWidth += secondaryTextWidth;
									}

									secondaryRightX = totalWidth;
									if (secondaryRightWidth > 0) {
										totalWidth += secondaryRightWidth;
									}
								}

								int cyclesLeft = entity.hitsplatCycles[splat] - client.gameCycle;
								// The drift runs from 0 at full duration to the full drift at
								// expiry. Example: with driftX 10, driftY 12, duration 60 and 30
								// cycles left, offsetX = 10-5 = 5 and offsetY = 6-12 = -6.
								int offsetX = 66629513 * subiconDef.driftX - cyclesLeft * (66629513 * subiconDef.driftX) / (subiconDef.duration * 746799985);
								int offsetY = cyclesLeft * (subiconDef.driftY * -115629197) / (subiconDef.duration * 746799985) + -(-115629197 * subiconDef.driftY);
								// Centres the whole combined width on the projected x.
								int drawX = (int) (offsetX + (client.screenPosition[0] + baseX - (totalWidth >> 1)));
								int drawY = (int) (offsetY + (client.screenPosition[1] + baseY - 12.0F));
								// Text baselines sit 15 px below the sprite top, plus each
								// definition's own text offset.
								int nameY = drawY + 15 + subiconDef.textOffsetY * 1915372265;
								int subNameY = 0;
								if (secondaryDef != null) {
									subNameY = secondaryDef.textOffsetY * 1915372265 + (drawY + 15);
								}

								int alpha = 255;
								// Example: with duration 60 and fadeStart 40, 10 cycles left gives
								// 2560/20 = 128.
								if (-944851015 * subiconDef.fadeStart >= 0) {
									alpha = (cyclesLeft << 8) / (subiconDef.duration * 746799985 - -944851015 * subiconDef.fadeStart);
								}

								if (alpha >= 0 && alpha < 255) {
									// In the translucent branch, sprites get a white tint and text
									// takes its definition colour, both carrying this alpha.
									int color = alpha << 24;
									int whiteColor = color | 16777215;
									if (leftSprite != null) {
										leftSprite.drawTinted(drawX + leftX - leftOffset, drawY, 0, whiteColor, 1);
									}

									if (iconSprite != null) {
										iconSprite.drawTinted(drawX + iconX - iconOffset + -523284879 * subiconDef.spriteOffsetX, drawY + subiconDef.spriteOffsetY * 1744491029, 0, whiteColor, 1);
									}

									if (middleSprite != null) {
										for (int i = 0; i < middleRepeats; ++i) {
											middleSprite.drawTinted(-523284879 * subiconDef.spriteOffsetX + (drawX + middleX - middleOffset + middleWidth * i), subiconDef.spriteOffsetY * 1744491029 + drawY, 0, whiteColor, 1);
										}
									}

									if (rightSprite != null) {
										rightSprite.drawTinted(rightX + drawX - rightOffset + -523284879 * subiconDef.spriteOffsetX, drawY + 1744491029 * subiconDef.spriteOffsetY, 0, whiteColor, 1);
									}

									nameFont.drawText(primaryText, primaryTextX + drawX, nameY, 1484618901 * subiconDef.textColor | color, 0, (byte) 120);
									if (null != secondaryDef) {
										if (null != secondaryLeft) {
											secondaryLeft.drawTinted(secondaryLeftX + drawX - secondaryLeftOffset, drawY, 0, whiteColor, 1);
										}

										if (null != secondaryIcon) {
											secondaryIcon.drawTinted(drawX + secondaryIconX - secondaryIconOffset + -523284879 * secondaryDef.spriteOffsetX, drawY + secondaryDef.spriteOffsetY * 1744491029, 0, whiteColor, 1);
										}

										if (null != secondaryMiddle) {
											for (int i = 0; i < secondaryMiddleRepeats; ++i) {
												secondaryMiddle.drawTinted(secondaryDef.spriteOffsetX * -523284879 + (secondaryMiddleX + drawX - secondaryMiddleOffset + i * secondaryMiddleWidth), 1744491029 * secondaryDef.spriteOffsetY + drawY, 0, whiteColor, 1);
											}
										}

										if (secondaryRight != null) {
											secondaryRight.drawTinted(secondaryDef.spriteOffsetX * -523284879 + (secondaryRightX + drawX - secondaryRightOffset), drawY + 1744491029 * secondaryDef.spriteOffsetY, 0, whiteColor, 1);
										}

										subFont.drawText(secondaryText, drawX + secondaryTextX, subNameY, 1484618901 * secondaryDef.textColor | color, 0, (byte) 117);
									}
								}
								else {
									if (null != leftSprite) {
										leftSprite.draw(drawX + leftX - leftOffset, drawY);
									}

									if (null != iconSprite) {
										iconSprite.draw(drawX + iconX - iconOffset + -523284879 * subiconDef.spriteOffsetX, drawY + 1744491029 * subiconDef.spriteOffsetY);
									}

									if (middleSprite != null) {
										for (int i = 0; i < middleRepeats; ++i) {
											middleSprite.draw(i * middleWidth + (drawX + middleX - middleOffset) + -523284879 * subiconDef.spriteOffsetX, 1744491029 * subiconDef.spriteOffsetY + drawY);
										}
									}

									if (null != rightSprite) {
										rightSprite.draw(subiconDef.spriteOffsetX * -523284879 + (rightX + drawX - rightOffset), drawY + 1744491029 * subiconDef.spriteOffsetY);
									}

									// The opaque branch forces the full alpha byte onto the text
									// colour.
									nameFont.drawText(primaryText, drawX + primaryTextX, nameY, 1484618901 * subiconDef.textColor | 0xff000000, 0, (byte) 112);
									if (secondaryDef != null) {
										if (null != secondaryLeft) {
											secondaryLeft.draw(drawX + secondaryLeftX - secondaryLeftOffset, drawY);
										}

										if (null != secondaryIcon) {
											secondaryIcon.draw(secondaryDef.spriteOffsetX * -523284879 + (secondaryIconX + drawX - secondaryIconOffset), drawY + secondaryDef.spriteOffsetY * 1744491029);
										}

										if (secondaryMiddle != null) {
											for (int i = 0; i < secondaryMiddleRepeats; ++i) {
												secondaryMiddle.draw(secondaryDef.spriteOffsetX * -523284879 + (secondaryMiddleWidth * i + (drawX + secondaryMiddleX - secondaryMiddleOffset)), drawY + 1744491029 * secondaryDef.spriteOffsetY);
											}
										}

										if (null != secondaryRight) {
											secondaryRight.draw(drawX + secondaryRightX - secondaryRightOffset + -523284879 * secondaryDef.spriteOffsetX, 1744491029 * secondaryDef.spriteOffsetY + drawY);
										}

										subFont.drawText(secondaryText, drawX + secondaryTextX, subNameY, secondaryDef.textColor * 1484618901 | 0xff000000, 0, (byte) 30);
									}
								}
							}
						}
					}
				}
			}
		}

		// links between actors
		for (index = 0; index < client.linkCount * -287343293; ++index) {
			int e1 = client.linkSources[index];
			// Ids below 2048 are player slots; higher ids key client.npcTable after subtracting
			// 2048, so 2050 is NPC 2.
			if (e1 < 2048) {
				entity = client.players[e1];
			}
			else {
				entity = (Actor) ((StringNode) client.npcTable.get(e1 - 2048)).value;
			}

			int e2 = client.linkTargets[index];
			Actor entity2;
			if (e2 < 2048) {
				entity2 = client.players[e2];
			}
			else {
				entity2 = (Actor) ((StringNode) client.npcTable.get(e2 - 2048)).value;
			}

			// The source actor's counter is advanced before drawLink reads it.
			entity.linkCounter -= 2082530075;
			LinkRenderer.drawLink(entity, entity2, entity.linkCounter * 607829779, baseX, baseY, clipWidth, clipHeight, clientSlot, drawMode, (byte) 87);
		}

		// overhead texts, pushed upwards while they overlap earlier ones
		int textMargin = 2 + (Fonts.regular.ascent * -453971109 + Fonts.regular.descent * -225702177);

		// Texts are placed in queue order, so earlier ones keep their spot and later ones move up.
		// The vertical margin is 2 plus the font line height.
		for (index = 0; index < client.overheadTextCount * 1821839975; ++index) {
			int textX = client.overheadTextXs[index];
			int overheadY = client.overheadTextYs[index];
			int halfWidth = client.overheadTextHalfWidths[index];
			boolean moved = true;

			while (moved) {
				moved = false;

				for (int other = 0; other < index; ++other) {
					// Rows within the margin and horizontal spans that overlap count as a
					// collision, but only with a text whose raised position is still above this
					// one.
					if (overheadY + 2 > client.overheadTextYs[other] - textMargin && overheadY - textMargin < client.overheadTextYs[other] + 2 && textX - halfWidth < client.overheadTextHalfWidths[other] + client.overheadTextXs[other] && textX + halfWidth > client.overheadTextXs[other] - client.overheadTextHalfWidths[other] && client.overheadTextYs[other] - textMargin < overheadY) {
						// Each move strictly lowers overheadY, so the repeat loop ends once no
						// earlier text collides.
						overheadY = client.overheadTextYs[other] - textMargin;
						moved = true;
					}
				}
			}

			// The adjusted position is stored so later texts test against it.
			client.overheadTextYs[index] = overheadY;
			String message = client.overheadTexts[index].getText(1001493170);
			if (ChatFilter.instance.isActive(-1165529715)) {
				message = ChatFilter.instance.apply(message, (byte) 4);
			}

			// Style 0 colours and animates each text; any other style draws plain centred text in
			// one fixed colour.
			if (0 == client.overheadTextStyle * 1993489877) {
				int color = 16776960;
				int colorType = client.overheadTexts[index].getColorType(-2021575439);
				// Types below 6 take their colour from a table.
				if (colorType < 6) {
					color = client.overheadTextColors[colorType];
				}

				if (colorType == 6) {
					// Types 6 to 8 switch between two colours every 10 render cycles.
					color = client.renderCycle * 558579067 % 20 < 10 ? 16711680 : 16776960;
				}

				if (colorType == 7) {
					color = client.renderCycle * 558579067 % 20 < 10 ? 255 : 65535;
				}

				if (8 == colorType) {
					color = client.renderCycle * 558579067 % 20 < 10 ? 45056 : 8454016;
				}

				if (9 == colorType) {
					// progress runs from 0 to 150 over the text's life. Example: with 40 of 120
					// cycles remaining, progress is 150-50 = 100, which falls in the third ramp.
					int progress = 150 - client.overheadTexts[index].getRemainingCycles((byte) -75) * 150 / client.overheadTexts[index].getTotalCycles(1624755706);
					if (progress < 50) {
						color = 16711680 + 1280 * progress;
					}
					else if (progress < 100) {
						color = 16776960 - 327680 * (progress - 50);
					}
					else if (progress < 150) {
						color = (progress - 100) * 5 + 65280;
					}
				}

				if (colorType == 10) {
					int progress = 150 - client.overheadTexts[index].getRemainingCycles((byte) -123) * 150 / client.overheadTexts[index].getTotalCycles(432146324);
					if (progress < 50) {
						color = 16711680 + 5 * progress;
					}
					else if (progress < 100) {
						color = 16711935 - 327680 * (progress - 50);
					}
					else if (progress < 150) {
						color = 255 + 327680 * (progress - 100) - (progress - 100) * 5;
					}
				}

				if (11 == colorType) {
					int progress = 150 - client.overheadTexts[index].getRemainingCycles((byte) -112) * 150 / client.overheadTexts[index].getTotalCycles(308745278);
					if (progress < 50) {
						color = 16777215 - 327685 * progress;
					}
					else if (progress < 100) {
						color = 65280 + 327685 * (progress - 50);
					}
					else if (progress < 150) {
						color = 16777215 - (progress - 100) * 327680;
					}
				}

				// Forces the alpha byte to full opacity whatever the type produced.
				color |= -16777216;
				int effect = client.overheadTexts[index].getEffect(1573196861);
				// Effects 0 to 2 draw the text centred, with a wave or an alternate wave for 1 and
				// 2.
				if (effect == 0) {
					ConfigCache.overheadFont.drawCentered(message, textX + baseX, baseY + overheadY, color, -16777216, 1280179797);
				}

				if (1 == effect) {
					ConfigCache.overheadFont.drawWave(message, baseX + textX, baseY + overheadY, color, -16777216, client.renderCycle * 558579067, -241559062);
				}

				if (effect == 2) {
					ConfigCache.overheadFont.drawWaveAlt(message, baseX + textX, baseY + overheadY, color, -16777216, 558579067 * client.renderCycle, -1685896844);
				}

				if (3 == effect) {
					int progress = 150 - client.overheadTexts[index].getRemainingCycles((byte) -94) * 150 / client.overheadTexts[index].getTotalCycles(38716870);
					// The shake strength follows progress, computed the same way as for the colour
					// ramps.
					ConfigCache.overheadFont.drawShake(message, baseX + textX, overheadY + baseY, color, -16777216, 558579067 * client.renderCycle, progress, -1613222370);
				}

				if (4 == effect) {
					int progress = 150 - client.overheadTexts[index].getRemainingCycles((byte) -25) * 150 / client.overheadTexts[index].getTotalCycles(820955289);
					// Example: with a 60 px message at progress 75, scroll = 160*75/150 = 80, so
					// the text starts 30 px left of textX inside a 100 px clip window.
					int scroll = (100 + Fonts.regular.stringWidth(message, 1099333890)) * progress / 150;
					RenderContext.active.setClip(baseX + textX - 50, baseY, 50 + baseX + textX, baseY + clipHeight);
					ConfigCache.overheadFont.drawLeft(message, baseX + textX + 50 - scroll, baseY + overheadY, color, -16777216, (byte) 47);
					RenderContext.active.resetClip(baseX, baseY, baseX + clipWidth, baseY + clipHeight);
				}

				if (effect == 5) {
					int progress = 150 - client.overheadTexts[index].getRemainingCycles((byte) -69) * 150 / client.overheadTexts[index].getTotalCycles(1847145605);
					int slideOffset = 0;
					// Example: progress 10 gives -15 and progress 140 gives +15, so the text
					// slides into its one-line clip band and back out at the end.
					if (progress < 25) {
						slideOffset = progress - 25;
					}
					else if (progress > 125) {
						slideOffset = progress - 125;
					}

					int lineHeight = Fonts.regular.descent * -225702177 + Fonts.regular.ascent * -453971109;
					RenderContext.active.setClip(baseX, overheadY + baseY - lineHeight - 1, clipWidth + baseX, baseY + overheadY + 5);
					ConfigCache.overheadFont.drawCentered(message, baseX + textX, baseY + overheadY + slideOffset, color, -16777216, 1281455955);
					RenderContext.active.resetClip(baseX, baseY, baseX + clipWidth, clipHeight + baseY);
				}
			}
			else {
				// Fixed opaque colour with the same outline colour as the styled path.
				ConfigCache.overheadFont.drawCentered(message, baseX + textX, baseY + overheadY, -256, -16777216, 1100733940);
			}
		}

	}

	/**
	 * Forwards to AudioDriver.computeScreenPosition with the given height and flag, and
	 * drawOverlays reads client.screenPosition right after each call. The byte argument is not
	 * passed on.
	 */
	static final void drawEntity(Renderable sourceModel, int xspan, boolean zspan, byte anim) {
		AudioDriver.computeScreenPosition(sourceModel, xspan, false, zspan, 1782402236);
	}

	/**
	 * Pops one int from the script's int stack. The full value selects the item through
	 * ItemRegistry.lookup, and its upper 16 bits index PlaneTable.entries, so 0x00030005 uses
	 * entries[3].
	 */
	static final void execute(ScriptState script, byte opcode) {
		int v = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
		WorldMapSection2.invoke(ItemRegistry.lookup(v, -334352465), PlaneTable.entries[v >> 16], false, 1, script, 1634072588);
	}

}
