/*
 * Keeps a size-budgeted cache of objects keyed by long ids. Each entry is a StartupTask node held
 * both in a NodeMap for lookup and in a NodeList queue for recency order. Stores go through
 * putSized, which charges the size against usedBytes and drops nodes from the head of the queue
 * until the budget is no longer negative, telling the listener about each one. Reads move a hit to
 * the tail and reset its age, while the expire methods age queued nodes and swap old ones for
 * SoftRefHolder nodes. The class also carries static helpers for a preferences archive, script
 * stack operations and record decoding.
 */
package unnamed;

import java.io.EOFException;

public final class ObjectPool {

	/**
	 * Key-to-node index, sized by initPool from the capacity and filled alongside queue by the
	 * insert paths.
	 */
	NodeMap table;

	/**
	 * Remaining budget rather than space in use: initPool and clear set it from the capacity,
	 * stores subtract each new size and node removals add back. It is only read and written
	 * through the fixed constant factors seen here.
	 */
	int usedBytes;

	/**
	 * Recency order: new and hit entries go to the tail, and putSized evicts from the head.
	 */
	NodeList queue;

	/**
	 * Optional; when set, putSized and putSizedUnlogged hand it each value evicted to make room.
	 * Explicit removals and expiry do not notify it.
	 */
	ObjectCallback listener;

	/**
	 * Largest size a single store may take and the starting budget; read through its factor by the
	 * size check and the capacity getters.
	 */
	int capacity;

	/**
	 * Replaces any earlier listener; null turns eviction notices off, since the store paths check
	 * for null.
	 */
	public void setListener(ObjectCallback objectCallback2) {
		this.listener = objectCallback2;
	}

	/**
	 * Same effect as setListener; the byte is unused and a runtime failure is rethrown through
	 * ModeKind.wrapException with a method tag.
	 */
	public void setListenerChecked(ObjectCallback objectCallback1, byte dummy) {
		try {
			this.listener = objectCallback1;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.x(" + ')');
		}
	}

	/**
	 * maxBuckets caps the NodeMap size chosen in initPool.
	 */
	public ObjectPool(int cap, int maxBuckets) {
		this.initPool(cap, maxBuckets);
	}

	/**
	 * Returns the live value for a key, or null. A node whose value is gone is detached and its
	 * size credited back, so a miss can free budget. On a hit, a flagged node is replaced by a
	 * fresh ObjectHolder at the queue tail, and any other node goes to the tail itself; either way
	 * its age restarts at zero.
	 */
	public Object get(long l) {
		try {
			StartupTask startupnode = ((StartupTask) this.table.getNodeByKey(l));
			if (null == startupnode) {
				return null;
			} else {
				Object object = startupnode.getValue(-1475602380);
				if (object == null) {
					startupnode.resetState(-2113338767);
					startupnode.markState(602240707);
					usedBytes += 1730191621 * startupnode.index;
					return null;
				} else {
					if (startupnode.checkFlag((byte) 27)) {
						ObjectHolder objectholder;
						// Re-insert the value in a fresh holder under the same key.
						objectholder = new ObjectHolder(object, -772115543 * startupnode.index);
						// Files the new holder under the same key the old node used, so later
						// lookups of this key reach it.
						table.putNode(objectholder, 8419215620318815229L * startupnode.uid);
						queue.insertLast(objectholder, 1453629751);
						objectholder.ageTicks = 0L;
						// The old node is detached only after the new holder is in place;
						// usedBytes is not touched because the value stays cached under the key.
						startupnode.resetState(-2078446204);
						startupnode.markState(602240707);
					} else {
						// Putting the node at the tail means head-first eviction reaches it last.
						queue.insertLast(startupnode, 1820900076);
						startupnode.ageTicks = 0L;
					}

					return object;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.i(" + ')');
		}
	}

	/**
	 * Walks the whole queue and drops each node for which checkFlag is true, crediting its size
	 * back, without checking whether the value is still live and without listener calls.
	 */
	public void removeMarked() {
		for (StartupTask startupnode = ((StartupTask) this.queue.headNode(
		2020859196)); startupnode != null; startupnode = ((StartupTask) this.queue
		.advanceCursor(2039155171))) {
			if (startupnode.checkFlag((byte) 39)) {
				startupnode.resetState(-2093600721);
				startupnode.markState(602240707);
				usedBytes += 1730191621 * startupnode.index;
			}
		}

	}

	/**
	 * After any store completes this is zero or more, since putSized evicts until it is; the
	 * argument is unused.
	 */
	public int getUsedBytes(int dummy) {
		try {
			return -1399482027 * this.usedBytes;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.t(" + ')');
		}
	}

	/**
	 * Stores with size one, so the pool limits the count of entries: with capacity 3, the budget
	 * falls 3, 2, 1, 0 over three new keys, and a fourth takes it to -1, so one head entry is
	 * evicted.
	 */
	public void put(Object object1, long l) {
		try {
			this.putSized(object1, l, 1, (byte) 107);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.e(" + ')');
		}
	}

	/**
	 * A size above capacity can never fit and throws IllegalStateException. Otherwise the key's
	 * old entry is dropped first, so replacing a value frees its old size before the new one is
	 * charged. Example: capacity 10, budget 2, new size 5 leaves -3, so head entries are evicted
	 * until their sizes add up to at least 3. If the queue empties while the budget is still
	 * negative, a RuntimeException is thrown.
	 */
	public void putSized(Object object1, long uid, int size, byte dummy) {
		try {
			if (size > -1948304809 * capacity) {
				throw new IllegalStateException();
			} else {
				evictKey(uid);
				usedBytes -= size * -955409411;
				for (; usedBytes * -1399482027 < 0;) {
					StartupTask startupnode = ((StartupTask) this.queue
					.pollFirst(-1429285588));
					if (null == startupnode) {
						throw new RuntimeException("");
					}
					if (!startupnode.checkFlag((byte) 60)) {
						;
					}

					// The node is detached and credited before the listener runs, so the callback
					// sees the pool already updated.
					removeEntry(startupnode, -1709150132);
					if (null != this.listener) {
						this.listener.onEvict(startupnode.getValue(-1795279577), (byte) -90);
					}
				}

				// The new holder goes into both structures with age zero, so expire passes count
				// it from scratch.
				StartupTask startupnode1 = new ObjectHolder(
				object1, size);
				table.putNode(startupnode1, uid);
				queue.insertLast(startupnode1, -1909687551);
				startupnode1.ageTicks = 0L;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.g(" + ')');
		}
	}

	/**
	 * One aging pass over the queue. Flagged nodes are only checked for a lost value and dropped
	 * if so. Every other node has its age advanced, and once that exceeds age its value moves into
	 * a SoftRefHolder under the same key, linked into the queue through Direction3.insertNode
	 * relative to the old node, which is then detached. This swap leaves usedBytes unchanged; the
	 * second argument is unused.
	 */
	public void expireOlderThan(int age, int dummy) {
		try {
			for (StartupTask startupnode = ((StartupTask) queue.headNode(552546612)); null != startupnode; startupnode = ((StartupTask) queue.advanceCursor(1922808715))) {
				if (startupnode.checkFlag((byte) 111)) {
					if (startupnode.getValue(-1665332440) == null) {
						startupnode.resetState(-2116534662);
						startupnode.markState(602240707);
						usedBytes += startupnode.index * 1730191621;
					}
				} else if (((startupnode.ageTicks += -8175785186242356515L)) * -467286834357662347L > age) {
					SoftRefHolder softrefholder = new SoftRefHolder(
							startupnode.getValue(-1264799645),
							-772115543 * startupnode.index
					);
					table.putNode(
							softrefholder,
							8419215620318815229L * startupnode.uid
					);
					Direction3.insertNode(softrefholder, startupnode, -2046374430);
					startupnode.resetState(-2144182672);
					startupnode.markState(602240707);
				}
			}

		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.s(" + ')');
		}
	}

	/**
	 * Empties queue and table together and restores the full budget, without listener calls.
	 */
	public void clear(int dummy) {
		try {
			queue.clearAll(1659452847);
			table.clearNodes(-878038031);
			usedBytes = -77966085 * capacity;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.j(" + ')');
		}
	}

	/**
	 * Same value as getCapacity; the argument is unused.
	 */
	public int capacityOf(int dummy) {
		try {
			return -1948304809 * capacity;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.z(" + ')');
		}
	}

	/**
	 * Continues with advance an iteration over the table already begun by takeFirst or takeOldest,
	 * returning the next live value or null. Nodes met with a null value are detached and credited
	 * on the way.
	 */
	public Object takeAny(int dummy) {
		try {
			StartupTask startupnode = ((StartupTask) table.advance(-1101530390));
			while (null != startupnode) {
				Object object1 = startupnode.getValue(708854733);
				if (object1 != null) {
					return object1;
				}
				// The cursor moves past this node before it is detached, so the iteration does not
				// go through a removed node.
				StartupTask startupnode1 = startupnode;
				startupnode = ((StartupTask) table.advance(170897943));
				startupnode1.resetState(-2079519581);
				startupnode1.markState(602240707);
				usedBytes += startupnode1.index * 1730191621;
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.b(" + ')');
		}
	}

	/**
	 * Counts queue nodes for which checkFlag is false; an empty queue gives 0.
	 */
	public int countUnmarked(int dummy) {
		try {
			int i = 0;
			for (StartupTask startupnode = ((StartupTask) queue
					.headNode(-1603870184)); startupnode != null; startupnode = ((StartupTask) queue.advanceCursor(1369574463))) {
				if (!startupnode.checkFlag((byte) 98)) {
					i++;
				}
			}

			return i;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.y(" + ')');
		}
	}

	/**
	 * Same pass as removeMarked, with exception wrapping.
	 */
	public void removeFlagged(int dummy) {
		try {
			for (StartupTask startupnode = ((StartupTask) queue.headNode(746181422)); startupnode != null; startupnode = ((StartupTask) queue.advanceCursor(1505741121))) {
				if (startupnode.checkFlag((byte) 26)) {
					startupnode.resetState(-2139463436);
					startupnode.markState(602240707);
					usedBytes += 1730191621 * startupnode.index;
				}
			}

		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.f(" + ')');
		}
	}

	/**
	 * Starts a fresh table iteration with startIteration and returns the first live value,
	 * dropping dead nodes met on the way; takeAny or takeNewest then continue from there. Returns
	 * null when no live value is found.
	 */
	public Object takeFirst(byte dummy) {
		try {
			StartupTask startupnode = ((StartupTask) table.startIteration(-1529977311));
			while (startupnode != null) {
				Object object1 = startupnode.getValue(-985944707);
				if (null != object1) {
					return object1;
				}
				StartupTask startupnode1 = startupnode;
				startupnode = ((StartupTask) table.advance(-1010724768));
				startupnode1.resetState(-2080915204);
				startupnode1.markState(602240707);
				usedBytes += startupnode1.index * 1730191621;
			}

			return null;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.c(" + ')');
		}
	}

	/**
	 * Same aging pass as expireOlderThan, without exception wrapping.
	 */
	public void expireAged(int age) {
		for (StartupTask startupnode = ((StartupTask) queue.headNode(-1388992545)); null != startupnode; startupnode = ((StartupTask) queue.advanceCursor(2134831079))) {
			if (startupnode.checkFlag((byte) 57)) {
				if (startupnode.getValue(1127722517) == null) {
					startupnode.resetState(-2093887493);
					startupnode.markState(602240707);
					usedBytes += startupnode.index * 1730191621;
				}
			} else if (((startupnode.ageTicks += -8175785186242356515L)) * -467286834357662347L > age) {
				SoftRefHolder softrefholder = new SoftRefHolder(
						startupnode.getValue(1396496178),
						-772115543 * startupnode.index
				);
				table.putNode(softrefholder, startupnode.uid * 8419215620318815229L);
				Direction3.insertNode(softrefholder, startupnode, 122133095);
				startupnode.resetState(-2080301463);
				startupnode.markState(602240707);
			}
		}

	}

	/**
	 * Same detach and credit as removeEntry; null is ignored.
	 */
	void removeNode(StartupTask startupnode) {
		if (startupnode != null) {
			startupnode.resetState(-2141834118);
			startupnode.markState(602240707);
			usedBytes += 1730191621 * startupnode.index;
		}
	}

	/**
	 * Same lookup, refresh and dead-node cleanup as get, without exception wrapping.
	 */
	public Object getAndTouch(long l) {
		StartupTask startupnode = ((StartupTask) this.table.getNodeByKey(l));
		if (null == startupnode) {
			return null;
		} else {
			Object object = startupnode.getValue(573070002);
			if (object == null) {
				startupnode.resetState(-2093188296);
				startupnode.markState(602240707);
				usedBytes += 1730191621 * startupnode.index;
				return null;
			} else {
				if (startupnode.checkFlag((byte) 29)) {
					ObjectHolder objectholder;
					objectholder = new ObjectHolder(object, -772115543 * startupnode.index);
					table.putNode(objectholder, 8419215620318815229L * startupnode.uid);
					queue.insertLast(objectholder, 527917804);
					objectholder.ageTicks = 0L;
					startupnode.resetState(-2103236354);
					startupnode.markState(602240707);
				} else {
					queue.insertLast(startupnode, 1083378342);
					startupnode.ageTicks = 0L;
				}

				return object;
			}
		}
	}

	/**
	 * Drops the key's entry if there is one and credits its size back; no listener call.
	 */
	public void removeKey(long key) {
		removeEntry((StartupTask) table.getNodeByKey(key), -2138640113);
	}

	/**
	 * Uses the capacity as the bucket cap too.
	 */
	public ObjectPool(int cap) {
		this.initPool(cap);
	}

	/**
	 * Same as removeKey.
	 */
	public void remove(long key) {
		removeEntry((StartupTask) table.getNodeByKey(key), -1543739382);
	}

	/**
	 * Same value as capacityOf and getCapacityLimit.
	 */
	public int getCapacity() {
		return -1948304809 * capacity;
	}

	/**
	 * Size-one store, same as put.
	 */
	public void putEntry(Object object1, long uid) {
		putSized(object1, uid, 1, (byte) 88);
	}

	/**
	 * Size-one store, same as put.
	 */
	public void putItem(Object object1, long uid) {
		putSized(object1, uid, 1, (byte) 13);
	}

	/**
	 * Same store as putSized, including the capacity check and listener calls, without exception
	 * wrapping.
	 */
	public void putSizedUnlogged(Object object1, long l, int i) {
		if (i > -1948304809 * capacity) {
			throw new IllegalStateException();
		} else {
			evictKey(l);
			usedBytes -= i * -955409411;
			for (; usedBytes * -1399482027 < 0;) {
				StartupTask startupnode = ((StartupTask) queue
				.pollFirst(-2064276553));
				if (null == startupnode) {
					throw new RuntimeException("");
				}
				if (!startupnode.checkFlag((byte) 32)) {
					;
				}
				removeEntry(startupnode, -1596625318);
				if (null != listener) {
					listener.onEvict(startupnode.getValue(1841783481), (byte) -84);
				}
			}

			StartupTask startupnode1 = new ObjectHolder(
			object1, i);
			table.putNode(startupnode1, l);
			queue.insertLast(startupnode1, 1759717548);
			startupnode1.ageTicks = 0L;
		}
	}

	/**
	 * Size-one store, same as put.
	 */
	public void putValue(Object object1, long uid) {
		putSized(object1, uid, 1, (byte) 78);
	}

	/**
	 * Same aging pass as expireOlderThan, without exception wrapping.
	 */
	public void expireStale(int age) {
		for (StartupTask startupnode = ((StartupTask) queue.headNode(-1981135563)); null != startupnode; startupnode = ((StartupTask) queue.advanceCursor(1518719172))) {
			if (startupnode.checkFlag((byte) 42)) {
				if (startupnode.getValue(-619639082) == null) {
					startupnode.resetState(-2116661448);
					startupnode.markState(602240707);
					usedBytes += startupnode.index * 1730191621;
				}
			} else if (((startupnode.ageTicks += -8175785186242356515L)) * -467286834357662347L > age) {
				SoftRefHolder softrefholder = new SoftRefHolder(
						startupnode.getValue(681038994),
						-772115543 * startupnode.index
				);
				table.putNode(softrefholder, startupnode.uid * 8419215620318815229L);
				Direction3.insertNode(softrefholder, startupnode, 471795538);
				startupnode.resetState(-2137644002);
				startupnode.markState(602240707);
			}
		}

	}

	/**
	 * Same aging pass as expireOlderThan, without exception wrapping.
	 */
	public void expireDirty(int age) {
		for (StartupTask startupnode = ((StartupTask) queue.headNode(1459265907)); null != startupnode; startupnode = ((StartupTask) queue.advanceCursor(1419495364))) {
			if (startupnode.checkFlag((byte) 99)) {
				if (startupnode.getValue(-1445991146) == null) {
					startupnode.resetState(-2083179149);
					startupnode.markState(602240707);
					usedBytes += startupnode.index * 1730191621;
				}
			} else if (((startupnode.ageTicks += -8175785186242356515L)) * -467286834357662347L > age) {
				SoftRefHolder softrefholder = new SoftRefHolder(
						startupnode.getValue(388014855),
						-772115543 * startupnode.index
				);
				table.putNode(softrefholder, startupnode.uid * 8419215620318815229L);
				Direction3.insertNode(softrefholder, startupnode, 1076180863);
				startupnode.resetState(-2137132236);
				startupnode.markState(602240707);
			}
		}

	}

	/**
	 * Same aging pass as expireOlderThan, without exception wrapping.
	 */
	public void expireOld(int age) {
		for (StartupTask startupnode = ((StartupTask) queue.headNode(1737377481)); null != startupnode; startupnode = ((StartupTask) queue.advanceCursor(2005909280))) {
			if (startupnode.checkFlag((byte) 97)) {
				if (startupnode.getValue(-201211912) == null) {
					startupnode.resetState(-2101956818);
					startupnode.markState(602240707);
					usedBytes += startupnode.index * 1730191621;
				}
			} else if (((startupnode.ageTicks += -8175785186242356515L)) * -467286834357662347L > age) {
				SoftRefHolder softrefholder = new SoftRefHolder(
						startupnode.getValue(1670018089),
						-772115543 * startupnode.index
				);
				table.putNode(softrefholder, startupnode.uid * 8419215620318815229L);
				Direction3.insertNode(softrefholder, startupnode, 570540268);
				startupnode.resetState(-2090786884);
				startupnode.markState(602240707);
			}
		}

	}

	/**
	 * Called by putSized before storing; a missing key is a no-op because removeEntry ignores
	 * null.
	 */
	public void evictKey(long uid) {
		try {
			this.removeEntry(((StartupTask) this.table.getNodeByKey(uid)), -1950651372);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.u(" + ')');
		}
	}

	public int getCapacityLimit() {
		return -1948304809 * capacity;
	}

	/**
	 * Same count as countUnmarked.
	 */
	public int countIdle() {
		int i = 0;
		for (StartupTask startupnode = ((StartupTask) queue.headNode(-1897239915)); startupnode != null; startupnode = ((StartupTask) queue.advanceCursor(1648209940))) {
			if (!startupnode.checkFlag((byte) 97)) {
				i++;
			}
		}

		return i;
	}

	/**
	 * Same count as countUnmarked.
	 */
	public int countPending() {
		int i = 0;
		for (StartupTask startupnode = ((StartupTask) queue.headNode(114648054)); startupnode != null; startupnode = ((StartupTask) queue.advanceCursor(1815065409))) {
			if (!startupnode.checkFlag((byte) 21)) {
				i++;
			}
		}

		return i;
	}

	/**
	 * Central removal: resetState then markState detach the node, the order every removal here
	 * uses, and its index term is added back to usedBytes. Null is a no-op, which lets callers
	 * pass a table lookup result straight in.
	 */
	void removeEntry(StartupTask startupnode, int dummy) {
		try {
			if (startupnode != null) {
				startupnode.resetState(-2097683268);
				startupnode.markState(602240707);
				usedBytes += 1730191621 * startupnode.index;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.h(" + ')');
		}
	}

	/**
	 * Same as takeFirst, without exception wrapping.
	 */
	public Object takeOldest() {
		StartupTask startupnode = ((StartupTask) table.startIteration(-1075893801));
		while (startupnode != null) {
			Object object = startupnode.getValue(-980691795);
			if (null != object) {
				return object;
			}
			StartupTask startupnode1 = startupnode;
			startupnode = ((StartupTask) table.advance(1403307644));
			startupnode1.resetState(-2085127430);
			startupnode1.markState(602240707);
			usedBytes += startupnode1.index * 1730191621;
		}

		return null;
	}

	/**
	 * Same as takeAny, without exception wrapping; needs an iteration already started.
	 */
	public Object takeNewest() {
		StartupTask startupnode = ((StartupTask) table.advance(-29514757));
		while (null != startupnode) {
			Object object = startupnode.getValue(-1102319478);
			if (object != null) {
				return object;
			}
			StartupTask startupnode1 = startupnode;
			startupnode = ((StartupTask) table.advance(-1828250604));
			startupnode1.resetState(-2118992175);
			startupnode1.markState(602240707);
			usedBytes += startupnode1.index * 1730191621;
		}
		return null;
	}

	/**
	 * Always returns 0; the argument is unused.
	 */
	static final int getZero(byte dummy) {
		try {
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.x(" + ')');
		}
	}

	/**
	 * Reads the whole preferences file "3" for the current game into a PersistentIntCache built
	 * from a BufferReader. Any exception, such as a missing or short file, yields an empty cache
	 * instead.
	 */
	public static PersistentIntCache loadArchive(byte dummy) {
		try {
			DataFile file = null;
			try {
				file = PreferenceFiles.openPreferencesFile("3", client.currentGame.name, false, -1487520864);
				byte abyte0[] = new byte[(int) file.length(-786131109)];
				int i;
				// read may return fewer bytes than asked, so the loop repeats until the buffer is
				// full; -1 before then means the file ended early and raises EOFException, caught
				// below.
				for (int j = 0; j < abyte0.length; j += i) {
					i = file.read(abyte0, j, abyte0.length
					- j, 301260046);
					if (-1 == i) {
						throw new EOFException();
					}
				}

				return new PersistentIntCache(
				new BufferReader(abyte0));
			} catch (Exception exception) {
				PersistentIntCache persistentintcache = new PersistentIntCache();
				return persistentintcache;
			} finally {
				// Close errors are swallowed so they never replace the result already chosen.
				try {
					if (null != file) {
						file.close((short) 512);
					}
				} catch (Exception exception) {
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.e(" + ')');
		}
	}

	/**
	 * Pops an area id from the script's int stack and pushes the area's flags, or -1 when
	 * TrackGroup.getArea finds none.
	 */
	static final void lookupIntoStack(ScriptState scriptstate, int dummy) {
		try {
			AreaInfo areadefinition = TrackGroup.getArea(scriptstate.intStack[(scriptstate.stackPointer -= 1573196861) * -177921259]);
			if (areadefinition == null) {
				scriptstate.intStack[(scriptstate.stackPointer += 1573196861) * -177921259 - 1] = -1;
			} else {
				scriptstate.intStack[(scriptstate.stackPointer += 1573196861) * -177921259 - 1] = -259203537 * areadefinition.flags;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.ajn(" + ')');
		}
	}

	/**
	 * Pops an int, decodes it with RangeDecoder.decodeTimeFields and copies three entries of the
	 * result onto the stack starting at the popped slot, then moves the stack pointer by its own
	 * constant.
	 */
	static final void copyStackArray(ScriptState scriptstate, byte dummy) {
		try {
			ArrayUtil2.copy(RangeDecoder.decodeTimeFields(scriptstate.intStack[(scriptstate.stackPointer -= 1573196861) * -177921259], (byte) -72), 0, scriptstate.intStack, -177921259 * scriptstate.stackPointer, 3);
			scriptstate.stackPointer += 424623287;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.aur(" + ')');
		}
	}

	/**
	 * Pushes the next Integer from the shared ModelEffect.pendingIterator, advancing it, or -1
	 * when there is no iterator or it is exhausted.
	 */
	static final void pushIteratorNext(ScriptState scriptstate, int dummy) {
		try {
			if (ModelEffect.pendingIterator != null && ModelEffect.pendingIterator.hasNext()) {
				scriptstate.intStack[(scriptstate.stackPointer += 1573196861) * -177921259 - 1] = ((Integer) ModelEffect.pendingIterator.next());
			} else {
				scriptstate.intStack[(scriptstate.stackPointer += 1573196861) * -177921259 - 1] = -1;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.bca(" + ')');
		}
	}

	/**
	 * Reads a base record, then two mixed-order ints and a nullable smart, and builds a SizedTile
	 * from the base fields plus these three. Each read consumes the buffer, so the order must
	 * match the data.
	 */
	public static WidgetSlot decodeDefinition(BufferReader buffer, byte dummy) {
		try {
			WidgetSlot base = IndexStateLocked.readRecord(buffer, (byte) 1);

			int defaultSpriteId = buffer.readIntMixedB((byte) -77);
			int maxInventoryCapacity = buffer.readIntMixedB((byte) -36);
			int defaultText = buffer.readUnsignedSmartNullable(-1455873272);

			return new SizedTile(
					base.type,
					base.style,
					base.posX * -559500343,
					base.posY * 380110119,
					base.width * -330100001,
					base.height * 2025305795,
					base.padding * 2039009337,
					base.borderWidth * -2002492243,
					base.depth * 57605741,
					defaultSpriteId,
					maxInventoryCapacity,
					defaultText
			);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.s(" + ')');
		}
	}

	/**
	 * Creates an empty queue, stores the capacity, fills the budget from it and then sizes the
	 * NodeMap. Loop examples: cap 100 with maxBuckets 100 stops at 64, cap 1 gives 1, and cap 100
	 * with maxBuckets 8 stops at 8.
	 */
	private void initPool(int cap, int maxBuckets) {
		try {
			this.queue = new NodeList();
			this.capacity = 1708544359 * cap;
			this.usedBytes = cap * -955409411;
			int i;
			// Smallest power of two not below half the capacity, capped by maxBuckets.
			for (i = 1; i + i < cap && i < maxBuckets; i += i) {
				;
			}

			this.table = new NodeMap(i);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.<init>(" + ')');
		}
	}

	/**
	 * Passing cap as the bucket cap leaves only the half-capacity rule to limit the table.
	 */
	private void initPool(int cap) {
		try {
			initPool(cap, cap);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "eb.<init>(" + ')');
		}
	}
}
