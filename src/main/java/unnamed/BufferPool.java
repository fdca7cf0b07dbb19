/*
 * Keeps a static, synchronized recycling pool of byte arrays so callers can reuse buffers instead
 * of allocating new ones. Three fixed tiers hold arrays of exactly 100, 5000 and 30000 bytes;
 * behind them sits an optional set of pools for sizes set through setBufferSizes or
 * initBufferSizes, kept in BufferSizes.sizes, BufferStore.pools and usedCounts. The release
 * methods push a buffer onto the first tier or pool that matches its length and has room.
 * getBuffer and takeBuffer pop from the tiers first, then from the configured pools, and allocate
 * only when nothing fits. The file also holds helpers for date formatting, per-frame entity
 * updates, actor position interpolation and a default item lookup.
 */
package unnamed;

public class BufferPool {

	/**
	 * Per configured pool, how many buffers are stored. It is the stack top for
	 * BufferStore.pools[i] and is replaced whenever the pool configuration changes.
	 */
	static int[] usedCounts;
	// pool counters are kept scaled by a multiplier
	static int count100 = 0;
	static int count5000 = 0;
	static int count30000 = 0;
	/**
	 * Fixed tier stacks with capacities 1000, 250 and 50. The decoded counter is both the fill
	 * level and the next free slot, so slots below it are filled and slots above it are null.
	 */
	static byte[][] buffers100 = new byte[1000][];
	static byte[][] buffers5000 = new byte[250][];
	static byte[][] buffers30000 = new byte[50][];

	/**
	 * Construction always fails: the thrown Error is not a RuntimeException, so the handler never
	 * runs and the class is used only through its static members.
	 */
	BufferPool() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zn.<init>(" + ')');
		}
	}

	/**
	 * A null buffer fails on buffer.length. A buffer whose length matches no tier or configured
	 * size, or whose matching stores are all full, is simply not kept. A 100-byte buffer with its
	 * tier full still goes on to the configured pools.
	 */
	public static synchronized void release(byte[] buffer) {
		if(100 == buffer.length && 474646651 * count100 < 1000) {
			buffers100[(count100 -= 67627341) * 474646651 - 1] = buffer;
		} else if(buffer.length == 5000 && -1951844331 * count5000 < 250) {
			buffers5000[(count5000 += 558159677) * -1951844331 - 1] = buffer;
		} else if(buffer.length == 30000 && count30000 * -1584026535 < 50) {
			buffers30000[(count30000 += 1682365417) * -1584026535 - 1] = buffer;
		} else if(null != BufferStore.pools) {
			// Scans the configured sizes in order and stores into the first pool of equal size
			// that has room, which allows for duplicate sizes.
			for (int index = 0; index < BufferSizes.sizes.length; ++index) {
				if(BufferSizes.sizes[index] == buffer.length && usedCounts[index] < BufferStore.pools[index].length) {
					BufferStore.pools[index][usedCounts[index]++] = buffer;
					return;
				}
			}

		}
	}

	public static synchronized byte[] obtainBuffer(int size, int dummy) {
		try {
			// Exact-size lookup only: allowLarger is false, so a miss allocates new byte[size].
			return takeBuffer(size, false, 1966637544);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zn.u(" + ')');
		}
	}

	public static synchronized void releaseWithFlag(byte[] buffer, int index) {
		try {
			if(100 == buffer.length && 474646651 * count100 < 1000) {
				buffers100[(count100 -= 67627341) * 474646651 - 1] = buffer;
			} else if(buffer.length == 5000 && -1951844331 * count5000 < 250) {
				buffers5000[(count5000 += 558159677) * -1951844331 - 1] = buffer;
			} else if(buffer.length == 30000 && count30000 * -1584026535 < 50) {
				buffers30000[(count30000 += 1682365417) * -1584026535 - 1] = buffer;
			} else if(null != BufferStore.pools) {
				// The index argument is overwritten by this loop, so its incoming value has no
				// effect.
				for (index = 0; index < BufferSizes.sizes.length; ++index) {
					if(BufferSizes.sizes[index] == buffer.length && usedCounts[index] < BufferStore.pools[index].length) {
						BufferStore.pools[index][usedCounts[index]++] = buffer;
						return;
					}
				}

			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zn.h(" + ')');
		}
	}

	public static synchronized byte[] takeBuffer(int size, boolean allowLarger, int dummy) {
		try {
			// A tier serves the request when size equals its length, or when size is smaller and
			// allowLarger is set, and only while its decoded count is positive. For example, size
			// 80 with allowLarger, the 100 tier empty and the 5000 tier stocked returns a
			// 5000-byte array.
			if(100 != size && (size >= 100 || !allowLarger) || 474646651 * count100 <= 0) {
				if(5000 != size && (size >= 5000 || !allowLarger) || count5000 * -1951844331 <= 0) {
					if(30000 != size && (size >= 30000 || !allowLarger) || -1584026535 * count30000 <= 0) {
						int index;
						if(BufferStore.pools != null) {
							for (index = 0; index < BufferSizes.sizes.length; ++index) {
								// The same exact-or-larger rule applied to configured pools in
								// configuration order. The popped slot is nulled so the pool keeps
								// no reference to a buffer that has been handed out.
								if((size == BufferSizes.sizes[index] || size < BufferSizes.sizes[index] && allowLarger) && usedCounts[index] > 0) {
									byte[] pooled = BufferStore.pools[index][--usedCounts[index]];
									BufferStore.pools[index][usedCounts[index]] = null;
									return pooled;
								}
							}
						}

						// no pooled buffer: allocate the smallest configured size that fits
						if(allowLarger && BufferSizes.sizes != null) {
							for (index = 0; index < BufferSizes.sizes.length; ++index) {
								// Returns a configured size only if its pool still has room, so
								// the buffer can be taken back on release. Otherwise it moves on
								// to the next size.
								if(size <= BufferSizes.sizes[index] && usedCounts[index] < BufferStore.pools[index].length) {
									return new byte[BufferSizes.sizes[index]];
								}
							}
						}

						return new byte[size];
					} else {
						// Pops from the top of the 30000 stack: the counter is moved first, then
						// the decoded value indexes the slot to read and clear.
						byte[] buffer30000 = buffers30000[(count30000 -= 1682365417) * -1584026535];
						buffers30000[-1584026535 * count30000] = null;
						return buffer30000;
					}
				} else {
					byte[] buffer5000 = buffers5000[(count5000 -= 558159677) * -1951844331];
					buffers5000[-1951844331 * count5000] = null;
					return buffer5000;
				}
			} else {
				byte[] buffer100 = buffers100[(count100 -= -67627341) * 474646651];
				buffers100[count100 * 474646651] = null;
				return buffer100;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zn.i(" + ')');
		}
	}

	/**
	 * Both arrays must be non-null or the configured pools are turned off. capacities needs at
	 * least as many entries as bufferSizes, or the loop throws. Any buffers pooled before are
	 * dropped.
	 */
	public static synchronized void setBufferSizes(int[] bufferSizes, int[] capacities) {
		if(bufferSizes != null && capacities != null) {
			BufferSizes.sizes = bufferSizes;
			usedCounts = new int[bufferSizes.length];
			BufferStore.pools = new byte[bufferSizes.length][][];

			for (int index = 0; index < BufferSizes.sizes.length; ++index) {
				BufferStore.pools[index] = new byte[capacities[index]][];
			}
		} else {
			BufferSizes.sizes = null;
			usedCounts = null;
			BufferStore.pools = (byte[][][]) null;
		}

	}

	public static synchronized void releaseBuffer(byte[] buffer) {
		if(100 == buffer.length && 474646651 * count100 < 1000) {
			buffers100[(count100 -= 67627341) * 474646651 - 1] = buffer;
		} else if(buffer.length == 5000 && -1951844331 * count5000 < 250) {
			buffers5000[(count5000 += 558159677) * -1951844331 - 1] = buffer;
		} else if(buffer.length == 30000 && count30000 * -1584026535 < 50) {
			buffers30000[(count30000 += 1682365417) * -1584026535 - 1] = buffer;
		} else if(null != BufferStore.pools) {
			for (int index = 0; index < BufferSizes.sizes.length; ++index) {
				if(BufferSizes.sizes[index] == buffer.length && usedCounts[index] < BufferStore.pools[index].length) {
					BufferStore.pools[index][usedCounts[index]++] = buffer;
					return;
				}
			}

		}
	}

	/**
	 * Does the same work as setBufferSizes: replaces or clears the configured pools.
	 */
	public static synchronized void initBufferSizes(int[] bufferSizes, int[] capacities) {
		if(bufferSizes != null && capacities != null) {
			BufferSizes.sizes = bufferSizes;
			usedCounts = new int[bufferSizes.length];
			BufferStore.pools = new byte[bufferSizes.length][][];

			for (int index = 0; index < BufferSizes.sizes.length; ++index) {
				BufferStore.pools[index] = new byte[capacities[index]][];
			}
		} else {
			BufferSizes.sizes = null;
			usedCounts = null;
			BufferStore.pools = (byte[][][]) null;
		}

	}

	/**
	 * Does the same lookup as takeBuffer, but after the 100 tier fails it tests the 5000 and 30000
	 * tiers in a flat chain, and it has no exception wrapping.
	 */
	public static synchronized byte[] getBuffer(int size, boolean allowLarger) {
		if(100 != size && (size >= 100 || !allowLarger) || 474646651 * count100 <= 0) {
			if((5000 == size || size < 5000 && allowLarger) && count5000 * -1951844331 > 0) {
				byte[] buffer5000 = buffers5000[(count5000 -= 558159677) * -1951844331];
				buffers5000[-1951844331 * count5000] = null;
				return buffer5000;
			} else if((30000 == size || size < 30000 && allowLarger) && -1584026535 * count30000 > 0) {
				byte[] buffer30000 = buffers30000[(count30000 -= 1682365417) * -1584026535];
				buffers30000[-1584026535 * count30000] = null;
				return buffer30000;
			} else {
				int index;
				if(BufferStore.pools != null) {
					for (index = 0; index < BufferSizes.sizes.length; ++index) {
						if((size == BufferSizes.sizes[index] || size < BufferSizes.sizes[index] && allowLarger) && usedCounts[index] > 0) {
							byte[] pooled = BufferStore.pools[index][--usedCounts[index]];
							BufferStore.pools[index][usedCounts[index]] = null;
							return pooled;
						}
					}
				}

				if(allowLarger && BufferSizes.sizes != null) {
					for (index = 0; index < BufferSizes.sizes.length; ++index) {
						if(size <= BufferSizes.sizes[index] && usedCounts[index] < BufferStore.pools[index].length) {
							return new byte[BufferSizes.sizes[index]];
						}
					}
				}

				return new byte[size];
			}
		} else {
			byte[] buffer100 = buffers100[(count100 -= -67627341) * 474646651];
			buffers100[count100 * 474646651] = null;
			return buffer100;
		}
	}

	/**
	 * Format 3 is handed to DateFormatter. Any other value picks a row of CalendarData.monthNames
	 * and builds day-month-year with a zero-padded day, so day 7 gives "07-" followed by the month
	 * name, "-" and the year. The Calendar fields read are 5 (day of month), 2 (zero-based month)
	 * and 1 (year).
	 */
	public static String formatDate(long time, int format, byte dummy) {
		try {
			RegionTiles.setDate(time);
			int day = CalendarData.calendar.get(5);
			int month = CalendarData.calendar.get(2);
			int year = CalendarData.calendar.get(1);
			return 3 == format?DateFormatter.format(time, format, -1869986092):Integer.toString(day / 10) + day % 10 + "-" + CalendarData.monthNames[format][month] + "-" + year;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zn.x(" + ')');
		}
	}

	/**
	 * Runs update on each NPC listed in SyncArrays.ids and on each actor found through
	 * client.entityKeys. In scene mode 4 it also updates the model of each loaded playback slot.
	 * Null NPCs and missing map entries are skipped.
	 */
	static final void updateEntities(byte dummy) {
		try {
			int[] ids = SyncArrays.ids;

			int index;
			NpcEntry npc;
			for (index = 0; index < 2042671123 * SyncArrays.count; ++index) {
				npc = client.npcs[ids[index]];
				if(null != npc) {
					npc.update(1521102798);
				}
			}

			for (index = 0; index < client.entityCount * -1045952057; ++index) {
				long key = client.entityKeys[index];
				ObjectEntry entry = (ObjectEntry)client.entityMap.get(key);
				if(entry != null) {
					((NpcActor)entry.actor).update(1521102798);
				}
			}

			if(client.sceneMode * -3727825 == 4) {
				for (index = 0; index < PlaybackSettings.slots.length; ++index) {
					ModelSlot slot = PlaybackSettings.slots[index];
					if(slot.loaded) {
						Model model = slot.getModel((byte) 111);
						model.update(1521102798);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zn.gc(" + ')');
		}
	}

	static final void interpolatePosition(NpcActor actor, byte dummy) {
		try {
			SequencePlayer player = actor.sequencePlayer;
			// Interpolates only when the move ends this tick, when no sequence is playing, or when
			// the player reports pending time. The step reset below always runs.
			if(actor.endTime * -327885755 == client.clientTime || !player.hasSequence((byte) -108) || player.hasPendingTime(1, (byte) -1)) {
				int duration = -327885755 * actor.endTime - actor.startTime * 1373904291;
				int elapsed = client.clientTime - 1373904291 * actor.startTime;
				int fromX = 1533332992 * actor.fromX + actor.readOffset((byte) 64) * 256;
				int fromZ = actor.fromZ * -1119861248 + actor.readOffset((byte) 51) * 256;
				int toX = -1722499584 * actor.toX + actor.readOffset((byte) 123) * 256;
				int toZ = actor.toZ * 1922357760 + actor.readOffset((byte) 103) * 256;
				// A linear blend weighted by time. With duration 10 and elapsed 4, x = (fromX*6 +
				// toX*4)/10, which is 40% of the way to the target.
				int x = (fromX * (duration - elapsed) + toX * elapsed) / duration;
				int z = (fromZ * (duration - elapsed) + toZ * elapsed) / duration;
				// The start height is sampled at the interpolated point, not at the start point.
				// It is then blended toward the destination height with the same weights.
				int fromHeight = MathUtils.sampleHeight(x, z, -1001879701 * actor.baseLevel, 1439735554);
				int toHeight = MathUtils.sampleHeight(toX, toZ, -880765219 * actor.targetLevel, -497877023);
				int height = (fromHeight * (duration - elapsed) + toHeight * elapsed) / duration;
				actor.setPosition(x, height, z);
			}

			actor.stepCount = 0;
			actor.updateStep(actor.stepIndex * -1833156401, false, -1886297496);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zn.ht(" + ')');
		}
	}

	public static ItemInfo getRenderer(int dummy) {
		try {
			// Returns whatever GameState.defaultItem currently holds, null included.
			return GameState.defaultItem;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zn.ex(" + ')');
		}
	}
}
