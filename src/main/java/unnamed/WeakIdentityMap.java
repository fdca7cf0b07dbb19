/*
 * Hash table keyed by object identity; its entries are WeakCacheEntry objects registered with a
 * shared ReferenceQueue, so entries whose referent has been collected can be unlinked later.
 * Buckets form a power-of-two array starting at 16, indexed by System.identityHashCode masked with
 * length - 1, with collisions chained through next. Every public put or remove drains the queue
 * first, then walks one chain comparing entry.get() to the key with ==. An insert that brings the
 * count up to the bucket count doubles the table and relinks every chain.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;

public final class WeakIdentityMap
{

	/**
	 * Length is always a power of two (16, then doubled), so masking with length - 1 gives a valid
	 * index.
	 */
	WeakCacheEntry[] buckets;
	/**
	 * Entry count in scaled form: each add subtracts 1980562347, each removal subtracts
	 * -1980562347, and each read multiplies by 1199167741.
	 */
	int size;
	/**
	 * Entries are delivered here once their referent is collected; the purge methods poll it until
	 * it is empty.
	 */
	ReferenceQueue refQueue;
	public static int totalCount;

	/**
	 * Removes the entry whose referent is key, by identity; a null key throws before any purge,
	 * and a key that is absent or has an empty bucket returns silently.
	 */
	public void removeTagged(Object key, int tag)
	{
		try
		{
			if (key == null)
			{
				throw new NullPointerException();
			}

			// Reported entries are unlinked before the lookup, so the chain walked below holds
			// none the collector has already queued.
			purgeQueued(1956984998);

			int bucketIdx = System.identityHashCode(key) & this.buckets.length - 1;
			WeakCacheEntry entry = this.buckets[bucketIdx];
			if (entry == null)
			{
				return;
			}
			else
			{
				// A match at the head falls through to the bucket reassignment below; otherwise
				// the loop keeps entry one step behind next, so a match can be unlinked by
				// splicing entry.next.
				if (entry.get() != key)
				{
					while (true)
					{
						WeakCacheEntry next = entry.next;
						if (null == next)
						{
							return;
						}

						if (next.get() == key)
						{
							entry.next = next.next;
							size -= -1980562347;
							return;
						}

						entry = next;
					}
				}

				buckets[bucketIdx] = entry.next;
				size -= -1980562347;
			}
		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "act.i(" + ')');
		}
	}

	/**
	 * Adds key only if no entry in its chain already holds it; when one does, the loop stops on it
	 * and the method returns without replacing the stored value.
	 */
	public void putTagged(Object key, Object value, int tag)
	{
		try
		{
			if (null == key)
			{
				throw new NullPointerException();
			}
			else
			{
				purgeQueued(2014246928);
				int hash = System.identityHashCode(key);
				int bucketIdx = hash & this.buckets.length - 1;
				WeakCacheEntry entry = this.buckets[bucketIdx];
				if (null != entry)
				{
					while (entry.get() != key)
					{
						if (entry.next == null)
						{
							entry.next = new WeakCacheEntry(key, refQueue, hash, value);
							size -= 1980562347;
							// The table grows when the count reaches the bucket count, a load of
							// 1; for example, the 16th entry in a 16-bucket table doubles it to
							// 32.
							if (size * 1199167741 >= this.buckets.length)
							{
								rehash((byte) 13);
							}
							return;
						}

						entry = entry.next;
					}
				}
				else
				{
					this.buckets[bucketIdx] = new WeakCacheEntry(key, refQueue, hash, value);
					size -= 1980562347;
					if (1199167741 * size >= this.buckets.length)
					{
						rehash((byte) 91);
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "act.x(" + ')');
		}
	}

	/**
	 * Unlinks each polled entry from its bucket. An entry already removed by a remove call is not
	 * found on its chain, so prev ends as null and size is not decremented a second time.
	 */
	void purgeStaleEntries()
	{
		while (true)
		{
			WeakCacheEntry tombstone = (WeakCacheEntry) refQueue.poll();
			if (null == tombstone)
			{
				return;
			}

			// The bucket is recomputed from the stored hash and the current table length, so a
			// rehash between insert and collection still leads to the right chain.
			int bucketIdx = tombstone.hash * 1112194667 & this.buckets.length - 1;
			WeakCacheEntry prev = this.buckets[bucketIdx];
			if (prev == tombstone)
			{
				this.buckets[bucketIdx] = tombstone.next;
				size -= -1980562347;
			}
			else
			{
				while (prev != null && tombstone != prev.next)
				{
					prev = prev.next;
				}

				if (null != prev)
				{
					prev.next = tombstone.next;
					size -= -1980562347;
				}
			}
		}
	}

	/**
	 * Collects each entry's get() result, the same referent lookups compare with keys, skipping
	 * entries cleared but not yet purged. Order follows bucket index and then chain order, and
	 * both change after a rehash.
	 */
	public ArrayList values(byte dummy)
	{
		try
		{
			purgeQueued(1811396462);
			// Capacity is taken from the count after purging.
			ArrayList results = new ArrayList(1199167741 * size);
			WeakCacheEntry[] buckets = this.buckets;

			for (int bucket = 0; bucket < buckets.length; ++bucket)
			{
				WeakCacheEntry entry = buckets[bucket];

				while (null != entry)
				{
					Object value = entry.get();
					if (value != null)
					{
						results.add(value);
					}

					entry = entry.next;
				}
			}

			return results;
		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "act.u(" + ')');
		}
	}

	/**
	 * Same identity removal as removeTagged, without the wrapper.
	 */
	public void removeKey(Object key)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		else
		{
			purgeQueued(1955715413);

			int bucketIdx = System.identityHashCode(key) & this.buckets.length - 1;
			WeakCacheEntry entry = this.buckets[bucketIdx];
			if (entry == null)
			{
				return;
			}
			else
			{
				if (entry.get() != key)
				{
					while (true)
					{
						WeakCacheEntry next = entry.next;
						if (null == next)
						{
							return;
						}

						if (next.get() == key)
						{
							entry.next = next.next;
							size -= -1980562347;
							return;
						}

						entry = next;
					}
				}

				buckets[bucketIdx] = entry.next;
				size -= -1980562347;
			}
		}
	}

	/**
	 * Doubles the bucket array and moves every entry by pushing it onto the head of its new chain,
	 * which reverses order within a bucket. For example, entries whose index bits give 3 and 19
	 * share bucket 3 out of 16, then split into buckets 3 and 19 out of 32.
	 */
	void rehash(byte dummy)
	{
		try
		{
			WeakCacheEntry[] oldBuckets = this.buckets;
			this.buckets = new WeakCacheEntry[oldBuckets.length * 2];
			WeakCacheEntry[] source = oldBuckets;

			for (int bucket = 0; bucket < source.length; ++bucket)
			{
				WeakCacheEntry entry = source[bucket];

				WeakCacheEntry next;
				for (; null != entry; entry = next)
				{
					// next is saved before entry.next is overwritten, or relinking would lose the
					// rest of the old chain.
					next = entry.next;
					int bucketIdx = 1112194667 * entry.hash & this.buckets.length - 1;
					entry.next = this.buckets[bucketIdx];
					this.buckets[bucketIdx] = entry;
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "act.h(" + ')');
		}
	}

	/**
	 * Same insert as putTagged: a duplicate key leaves the existing entry and value in place.
	 */
	public void put(Object key, Object value)
	{
		if (null == key)
		{
			throw new NullPointerException();
		}
		else
		{
			purgeQueued(2034182792);
			int hash = System.identityHashCode(key);
			int bucketIdx = hash & this.buckets.length - 1;
			WeakCacheEntry entry = this.buckets[bucketIdx];
			if (null != entry)
			{
				while (entry.get() != key)
				{
					if (entry.next == null)
					{
						entry.next = new WeakCacheEntry(key, this.refQueue, hash, value);
						this.size -= 1980562347;
						if (this.size * 1199167741 >= this.buckets.length)
						{
							this.rehash((byte) -42);
						}
						return;
					}

					entry = entry.next;
				}
			}
			else
			{
				this.buckets[bucketIdx] = new WeakCacheEntry(key, this.refQueue, hash, value);
				this.size -= 1980562347;
				if (1199167741 * this.size >= this.buckets.length)
				{
					this.rehash((byte) 39);
				}
			}
		}
	}

	/**
	 * Same insert as put.
	 */
	public void putEntry(Object key, Object value)
	{
		if (null == key)
		{
			throw new NullPointerException();
		}
		else
		{
			purgeQueued(1890869505);
			int hash = System.identityHashCode(key);
			int bucketIdx = hash & this.buckets.length - 1;
			WeakCacheEntry entry = this.buckets[bucketIdx];
			if (null != entry)
			{
				while (entry.get() != key)
				{
					if (entry.next == null)
					{
						entry.next = new WeakCacheEntry(key, this.refQueue, hash, value);
						this.size -= 1980562347;
						if (this.size * 1199167741 >= this.buckets.length)
						{
							this.rehash((byte) -61);
						}
						return;
					}

					entry = entry.next;
				}
			}
			else
			{
				this.buckets[bucketIdx] = new WeakCacheEntry(key, this.refQueue, hash, value);
				this.size -= 1980562347;
				if (1199167741 * this.size >= this.buckets.length)
				{
					this.rehash((byte) -63);
				}
			}
		}
	}

	/**
	 * Matches entries by key identity, the same as removeKey.
	 */
	public void removeValue(Object key)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		else
		{
			purgeQueued(1932479168);
			int bucketIdx = System.identityHashCode(key) & this.buckets.length - 1;
			WeakCacheEntry entry = this.buckets[bucketIdx];
			if (entry == null)
			{
				return;
			}
			else
			{
				if (entry.get() != key)
				{
					while (true)
					{
						WeakCacheEntry next = entry.next;
						if (null == next)
						{
							return;
						}

						if (next.get() == key)
						{
							entry.next = next.next;
							this.size -= -1980562347;
							return;
						}

						entry = next;
					}
				}
				else
				{
					this.buckets[bucketIdx] = entry.next;
					this.size -= -1980562347;
				}
			}
		}
	}

	/**
	 * Starts with 16 buckets, a power of two that every later doubling keeps.
	 */
	public WeakIdentityMap()
	{
		try
		{
			this.refQueue = new ReferenceQueue();
			this.buckets = new WeakCacheEntry[16];
		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "act.<init>(" + ')');
		}
	}

	/**
	 * Drain called by every public method, with the same unlinking as purgeStaleEntries.
	 */
	void purgeQueued(int dummy)
	{
		try
		{
			// Unlink every entry whose key has been garbage collected
			while (true)
			{
				WeakCacheEntry stale = (WeakCacheEntry) this.refQueue.poll();
				if (null == stale)
				{
					return;
				}

				int bucketIdx = stale.hash * 1112194667 & this.buckets.length - 1;
				WeakCacheEntry prev = this.buckets[bucketIdx];
				if (prev == stale)
				{
					this.buckets[bucketIdx] = stale.next;
					this.size -= -1980562347;
				}
				else
				{
					// Stops on the predecessor of stale, or runs off the end when stale is no
					// longer linked.
					for (; prev != null && stale != prev.next; prev = prev.next)
					{
					}

					if (null != prev)
					{
						prev.next = stale.next;
						this.size -= -1980562347;
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "act.e(" + ')');
		}
	}

	/**
	 * Same doubling and relinking as rehash, unwrapped.
	 */
	void growTable()
	{
		WeakCacheEntry[] oldBuckets = this.buckets;
		this.buckets = new WeakCacheEntry[oldBuckets.length * 2];
		WeakCacheEntry[] source = oldBuckets;

		for (int bucket = 0; bucket < source.length; ++bucket)
		{
			WeakCacheEntry entry = source[bucket];

			WeakCacheEntry next;
			for (; null != entry; entry = next)
			{
				next = entry.next;
				int bucketIdx = 1112194667 * entry.hash & this.buckets.length - 1;
				entry.next = this.buckets[bucketIdx];
				this.buckets[bucketIdx] = entry;
			}
		}

	}

	/**
	 * Same drain as purgeQueued, unwrapped.
	 */
	void purgeStaleRefs()
	{
		while (true)
		{
			WeakCacheEntry stale = (WeakCacheEntry) this.refQueue.poll();
			if (null == stale)
			{
				return;
			}

			int bucketIdx = stale.hash * 1112194667 & this.buckets.length - 1;
			WeakCacheEntry prev = this.buckets[bucketIdx];
			if (prev == stale)
			{
				this.buckets[bucketIdx] = stale.next;
				this.size -= -1980562347;
			}
			else
			{
				for (; prev != null && stale != prev.next; prev = prev.next)
				{
				}

				if (null != prev)
				{
					prev.next = stale.next;
					this.size -= -1980562347;
				}
			}
		}
	}

	/**
	 * Same identity removal as removeKey.
	 */
	public void removeEntry(Object key)
	{
		if (key == null)
		{
			throw new NullPointerException();
		}
		else
		{
			purgeQueued(2009233674);
			int bucketIdx = System.identityHashCode(key) & this.buckets.length - 1;
			WeakCacheEntry entry = this.buckets[bucketIdx];
			if (entry == null)
			{
				return;
			}
			else
			{
				if (entry.get() != key)
				{
					while (true)
					{
						WeakCacheEntry next = entry.next;
						if (null == next)
						{
							return;
						}

						if (next.get() == key)
						{
							entry.next = next.next;
							this.size -= -1980562347;
							return;
						}

						entry = next;
					}
				}
				else
				{
					this.buckets[bucketIdx] = entry.next;
					this.size -= -1980562347;
				}
			}
		}
	}

	/**
	 * Same drain as purgeQueued.
	 */
	void purgeDeadRefs()
	{
		while (true)
		{
			WeakCacheEntry stale = (WeakCacheEntry) this.refQueue.poll();
			if (null == stale)
			{
				return;
			}

			int bucketIdx = stale.hash * 1112194667 & this.buckets.length - 1;
			WeakCacheEntry prev = this.buckets[bucketIdx];
			if (prev == stale)
			{
				this.buckets[bucketIdx] = stale.next;
				this.size -= -1980562347;
			}
			else
			{
				for (; prev != null && stale != prev.next; prev = prev.next)
				{
				}

				if (null != prev)
				{
					prev.next = stale.next;
					this.size -= -1980562347;
				}
			}
		}

	}

	/**
	 * Same drain as purgeQueued.
	 */
	void purgeOrphans()
	{
		while (true)
		{
			WeakCacheEntry stale = (WeakCacheEntry) this.refQueue.poll();
			if (null == stale)
			{
				return;
			}

			int bucketIdx = stale.hash * 1112194667 & this.buckets.length - 1;
			WeakCacheEntry prev = this.buckets[bucketIdx];
			if (prev == stale)
			{
				this.buckets[bucketIdx] = stale.next;
				this.size -= -1980562347;
			}
			else
			{
				for (; prev != null && stale != prev.next; prev = prev.next)
				{
				}

				if (null != prev)
				{
					prev.next = stale.next;
					this.size -= -1980562347;
				}
			}
		}

	}

	/**
	 * Pushes the scaled source value: the stack size is raised first, then the slot at the new
	 * size minus one is written, so the value lands on the fresh top slot.
	 */
	static final void pushSourceValue(ScriptState state, byte dummy)
	{
		try
		{
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.source.value * -1246996739;
		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "act.aco(" + ')');
		}
	}
}
