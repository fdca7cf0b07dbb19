/*
 * Loads one archive lazily. It fetches the raw bytes from the static store, then checks whether
 * the descriptor the bytes name is ready in ServiceLocator.loader. Only then does it decode a
 * header and an entry table into a two-level slot grid. setStores or setLoaders must run before
 * any tryLoad variant, because those methods synchronize on both objects, and a null lock throws
 * NullPointerException. A tryLoad call that fails keeps the fetched bytes for the next call. Once
 * slots is set, every later call returns true at once, and the level, revision and kind flags hold
 * their decoded values.
 */
package unnamed;

public class CacheArchive extends ArchiveCodec {
	/**
	 * Source of raw archive bytes, shared by every instance and keyed by archive id; fetching and
	 * decoding both lock on it.
	 */
	static SpawnParams store;
	/**
	 * This flag, hasTertiary and hasPrimary are set when any decoded entry has the matching kind;
	 * nothing in this class sets them back to false.
	 */
	boolean hasSecondary;
	/**
	 * Header value kept multiplied by 713538277 and read back through getters that multiply by
	 * -87657747; new writes and reads must use the same pair.
	 */
	int level;
	/**
	 * Bytes fetched but not yet decoded; kept across calls that fail on the descriptor check and
	 * cleared after a successful decode.
	 */
	byte[] data;
	/**
	 * Null until decoding; the outer index is an entry's slot index and the inner index is its
	 * mode level, and a non-null value means the archive is loaded.
	 */
	CacheSlot[][] slots;
	int slotCount;
	/**
	 * Supplies slotTotal, which sizes the outer slot array, so it must be set before any decode
	 * method runs.
	 */
	LoadedDescriptor descriptor;
	boolean hasTertiary;
	/**
	 * Stored multiplied by -781508041 in the constructor and multiplied by -187681913 when passed
	 * to store.fetch.
	 */
	int id;
	boolean hasPrimary;
	int revision;

	/**
	 * The int argument is not read; a RuntimeException is rethrown through ModeKind.wrapException
	 * with a tag naming the method, as in the other wrapped methods here.
	 */
	public boolean isPrimary(int unused) {
		try {
			return this.hasPrimary;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("arc.t(").append(')').toString());
		}
	}

	public int getRevision() {
		return 180971887 * this.revision;
	}

	int getSlotCount() {
		return 1705721295 * this.slotCount;
	}

	public int getLevel(byte unused) {
		try {
			return -87657747 * this.level;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("arc.h(").append(')').toString());
		}
	}

	/**
	 * Reads the header (level, revision, slotCount, entry count), then one record per entry: kind
	 * byte, slot index, mode byte, slot body. For example, an entry with slot index 3, a kind of
	 * size 2 and a mode level 1 creates slots[3] as a 2-element row and stores the slot at
	 * slots[3][1]. A slot index at or past descriptor.slotTotal throws
	 * ArrayIndexOutOfBoundsException.
	 */
	void decodeEntries(PacketReader reader, int formatVersion) {
		this.level = reader.readSmartValue((byte) 0) * 713538277;
		this.revision = reader.readSmartValue((byte) 0) * 1839732111;
		this.slotCount = reader.readUnsignedByte(1553526561) * -1667323601;
		int entryCount = reader.readSmartValue((byte) 0);
		this.slots = new CacheSlot[2013652851 * this.descriptor.slotTotal][];

		for (int i = 0; i < entryCount; ++i) {
			ArchiveKind kind = ChunkedResource.kindOf(reader.readUnsignedByte(1930266909), (byte) 1);
			int slotIndex = reader.readIndex(460922343);
			Mode mode = ChannelLookup.find(reader.readUnsignedByte(642243938), 75146975);
			CacheSlot slot = new CacheSlot();
			slot.readFrom(reader, formatVersion, (byte) 22);
			int size = kind.getSize((byte) -56);
			// The row is sized only by the first entry for this index, so a later entry whose
			// level is past that row's length throws.
			if (this.slots[slotIndex] == null) {
				this.slots[slotIndex] = new CacheSlot[size];
			}

			// A second entry with the same slot index and level replaces the first.
			this.slots[slotIndex][mode.getLevelFor(-1283103369)] = slot;
			if (kind == ArchiveKind.PRIMARY) {
				this.hasPrimary = true;
			} else if (ArchiveKind.SECONDARY == kind) {
				this.hasSecondary = true;
			} else if (kind == ArchiveKind.TERTIARY) {
				this.hasTertiary = true;
			}
		}

	}

	int getCapacity(byte unused) {
		try {
			return 1705721295 * this.slotCount;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("arc.g(").append(')').toString());
		}
	}

	/**
	 * Revision minus level; e.g. revision 12 and level 5 give 7, and the result is negative when
	 * level is larger.
	 */
	public int getRemaining(short unused) {
		try {
			return this.getStamp(445087748) - this.getLevel((byte) 102);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("arc.s(").append(')').toString());
		}
	}

	public boolean isSecondary(int unused) {
		try {
			return this.hasSecondary;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("arc.j(").append(')').toString());
		}
	}

	public boolean isTertiary(int unused) {
		try {
			return this.hasTertiary;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("arc.z(").append(')').toString());
		}
	}

	/**
	 * Same difference as getRemaining, without the exception wrapping; getAvailable is identical.
	 */
	public int getFreeCount() {
		return this.getStamp(445087748) - this.getLevel((byte) 69);
	}

	/**
	 * Installs the archive byte store here and the descriptor loader in ServiceLocator, both
	 * shared by every instance; setLoaders does the same.
	 */
	public static void setStores(SpawnParams archiveStore, SpawnParams descriptorLoader) {
		store = archiveStore;
		ServiceLocator.loader = descriptorLoader;
	}

	/**
	 * Returns true when the archive is decoded, false when the bytes or the descriptor are not yet
	 * available, so callers can poll it.
	 */
	public boolean tryLoad() {
		if (null != this.slots) {
			return true;
		} else {
			if (this.data == null) {
				synchronized (store) {
					// A null result means the bytes are not yet available; the state is unchanged,
					// so the next call tries the fetch again.
					this.data = store.fetch(this.id * -187681913, -919134845);
					if (null == this.data) {
						return false;
					}
				}
			}

			// The descriptor this archive refers to must be available before decoding.
			boolean ready = true;
			// A new reader starts at the beginning of data on each attempt, so the format byte and
			// descriptor id are read again after an earlier false return.
			PacketReader reader = new PacketReader(this.data);
			int formatVersion = reader.readUnsignedByte(1272152880);
			int descriptorId = reader.readSmartValue((byte) 0);
			synchronized (ServiceLocator.loader) {
				ready &= ServiceLocator.loader.hasData(descriptorId, -760890871);
			}

			if (!ready) {
				return false;
			} else {
				synchronized (store) {
					this.descriptor = new LoadedDescriptor(descriptorId, ServiceLocator.loader.getInfo(descriptorId, -437350177));
					// Must follow the descriptor assignment, because decoding sizes slots from
					// descriptor.slotTotal.
					this.decodeEntriesChecked(reader, formatVersion, -224402572);
					// Dropping the bytes is safe here, because slots is now non-null and every
					// later call returns at the first check.
					this.data = null;
					return true;
				}
			}
		}
	}

	/**
	 * Same fetch, check and decode sequence as tryLoad.
	 */
	public boolean tryLoadAlt() {
		if (null != this.slots) {
			return true;
		} else {
			if (this.data == null) {
				synchronized (store) {
					this.data = store.fetch(this.id * -187681913, 406171360);
					if (null == this.data) {
						return false;
					}
				}
			}

			boolean ready = true;
			PacketReader reader = new PacketReader(this.data);
			int formatVersion = reader.readUnsignedByte(1858286076);
			int descriptorId = reader.readSmartValue((byte) 0);
			synchronized (ServiceLocator.loader) {
				ready &= ServiceLocator.loader.hasData(descriptorId, -810474032);
			}

			if (!ready) {
				return false;
			} else {
				synchronized (store) {
					this.descriptor = new LoadedDescriptor(descriptorId, ServiceLocator.loader.getInfo(descriptorId, -1989281613));
					this.decodeEntriesChecked(reader, formatVersion, 1418671813);
					this.data = null;
					return true;
				}
			}
		}
	}

	/**
	 * slots starts null, so the first tryLoad call does the fetch and decode.
	 */
	public CacheArchive(int id) {
		super();
		try {
			this.slots = (CacheSlot[][]) null;
			this.slotCount = 0;
			this.id = id * -781508041;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("arc.<init>(").append(')').toString());
		}
	}

	public boolean isPrimaryLoaded() {
		return this.hasPrimary;
	}

	/**
	 * Same decode as decodeEntries.
	 */
	void decodeEntriesLegacy(PacketReader reader, int formatVersion) {
		this.level = reader.readSmartValue((byte) 0) * 713538277;
		this.revision = reader.readSmartValue((byte) 0) * 1839732111;
		this.slotCount = reader.readUnsignedByte(2080210501) * -1667323601;
		int entryCount = reader.readSmartValue((byte) 0);
		this.slots = new CacheSlot[2013652851 * this.descriptor.slotTotal][];

		for (int i = 0; i < entryCount; ++i) {
			ArchiveKind kind = ChunkedResource.kindOf(reader.readUnsignedByte(1826054145), (byte) 1);
			int slotIndex = reader.readIndex(489459780);
			Mode mode = ChannelLookup.find(reader.readUnsignedByte(1882122742), 2087623317);
			CacheSlot slot = new CacheSlot();
			slot.readFrom(reader, formatVersion, (byte) 20);
			int size = kind.getSize((byte) -51);
			if (this.slots[slotIndex] == null) {
				this.slots[slotIndex] = new CacheSlot[size];
			}

			this.slots[slotIndex][mode.getLevelFor(-1274476847)] = slot;
			if (kind == ArchiveKind.PRIMARY) {
				this.hasPrimary = true;
			} else if (ArchiveKind.SECONDARY == kind) {
				this.hasSecondary = true;
			} else if (kind == ArchiveKind.TERTIARY) {
				this.hasTertiary = true;
			}
		}

	}

	/**
	 * The decode that all three tryLoad variants call; same steps as decodeEntries, with
	 * exceptions wrapped under the tag for this method.
	 */
	void decodeEntriesChecked(PacketReader reader, int formatVersion, int unused) {
		try {
			this.level = reader.readSmartValue((byte) 0) * 713538277;
			this.revision = reader.readSmartValue((byte) 0) * 1839732111;
			this.slotCount = reader.readUnsignedByte(1640033106) * -1667323601;
			int entryCount = reader.readSmartValue((byte) 0);
			this.slots = new CacheSlot[2013652851 * this.descriptor.slotTotal][];

			for (int i = 0; i < entryCount; ++i) {
				ArchiveKind kind = ChunkedResource.kindOf(reader.readUnsignedByte(595189614), (byte) 1);
				int slotIndex = reader.readIndex(557205425);
				Mode mode = ChannelLookup.find(reader.readUnsignedByte(1963565076), 1068304035);
				CacheSlot slot = new CacheSlot();
				slot.readFrom(reader, formatVersion, (byte) 62);
				int size = kind.getSize((byte) -103);
				if (this.slots[slotIndex] == null) {
					this.slots[slotIndex] = new CacheSlot[size];
				}

				this.slots[slotIndex][mode.getLevelFor(-1347580318)] = slot;
				if (kind == ArchiveKind.PRIMARY) {
					this.hasPrimary = true;
				} else if (ArchiveKind.SECONDARY == kind) {
					this.hasSecondary = true;
				} else if (kind == ArchiveKind.TERTIARY) {
					this.hasTertiary = true;
				}
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("arc.u(").append(')').toString());
		}
	}

	/**
	 * Same decode as decodeEntries.
	 */
	void decodeEntriesCompact(PacketReader reader, int formatVersion) {
		this.level = reader.readSmartValue((byte) 0) * 713538277;
		this.revision = reader.readSmartValue((byte) 0) * 1839732111;
		this.slotCount = reader.readUnsignedByte(801971110) * -1667323601;
		int entryCount = reader.readSmartValue((byte) 0);
		this.slots = new CacheSlot[2013652851 * this.descriptor.slotTotal][];

		for (int i = 0; i < entryCount; ++i) {
			ArchiveKind kind = ChunkedResource.kindOf(reader.readUnsignedByte(678656523), (byte) 1);
			int slotIndex = reader.readIndex(-481024991);
			Mode mode = ChannelLookup.find(reader.readUnsignedByte(791814404), 1024727276);
			CacheSlot slot = new CacheSlot();
			slot.readFrom(reader, formatVersion, (byte) 103);
			int size = kind.getSize((byte) -29);
			if (this.slots[slotIndex] == null) {
				this.slots[slotIndex] = new CacheSlot[size];
			}

			this.slots[slotIndex][mode.getLevelFor(-1250886126)] = slot;
			if (kind == ArchiveKind.PRIMARY) {
				this.hasPrimary = true;
			} else if (ArchiveKind.SECONDARY == kind) {
				this.hasSecondary = true;
			} else if (kind == ArchiveKind.TERTIARY) {
				this.hasTertiary = true;
			}
		}

	}

	/**
	 * getDepth, getTier, getRank, getOffset and getLevel all return the same decoded level.
	 */
	public int getDepth() {
		return -87657747 * this.level;
	}

	public int getTier() {
		return -87657747 * this.level;
	}

	public int getRank() {
		return -87657747 * this.level;
	}

	/**
	 * getVersion, getBuildNumber, getRevision and getStamp all return the same decoded revision.
	 */
	public int getVersion() {
		return 180971887 * this.revision;
	}

	/**
	 * Same decode as decodeEntries.
	 */
	void decodeEntriesFull(PacketReader reader, int formatVersion) {
		this.level = reader.readSmartValue((byte) 0) * 713538277;
		this.revision = reader.readSmartValue((byte) 0) * 1839732111;
		this.slotCount = reader.readUnsignedByte(718179531) * -1667323601;
		int entryCount = reader.readSmartValue((byte) 0);
		this.slots = new CacheSlot[2013652851 * this.descriptor.slotTotal][];

		for (int i = 0; i < entryCount; ++i) {
			ArchiveKind kind = ChunkedResource.kindOf(reader.readUnsignedByte(1862444437), (byte) 1);
			int slotIndex = reader.readIndex(-264661057);
			Mode mode = ChannelLookup.find(reader.readUnsignedByte(1977095358), -487790342);
			CacheSlot slot = new CacheSlot();
			slot.readFrom(reader, formatVersion, (byte) 118);
			int size = kind.getSize((byte) -108);
			if (this.slots[slotIndex] == null) {
				this.slots[slotIndex] = new CacheSlot[size];
			}

			this.slots[slotIndex][mode.getLevelFor(-935285675)] = slot;
			if (kind == ArchiveKind.PRIMARY) {
				this.hasPrimary = true;
			} else if (ArchiveKind.SECONDARY == kind) {
				this.hasSecondary = true;
			} else if (kind == ArchiveKind.TERTIARY) {
				this.hasTertiary = true;
			}
		}

	}

	public int getOffset() {
		return -87657747 * this.level;
	}

	public int getBuildNumber() {
		return 180971887 * this.revision;
	}

	/**
	 * Same sequence as tryLoad, with any RuntimeException wrapped.
	 */
	public boolean tryLoadChecked(int unused) {
		try {
			if (null != this.slots) {
				return true;
			}
			if (this.data == null) {
				synchronized (store) {
					this.data = store.fetch(this.id * -187681913, -745088544);
					if (null == this.data) {
						return false;
					}
				}
			}

			boolean ready = true;
			PacketReader reader = new PacketReader(this.data);
			int formatVersion = reader.readUnsignedByte(1510882437);
			int descriptorId = reader.readSmartValue((byte) 0);
			synchronized (ServiceLocator.loader) {
				ready &= ServiceLocator.loader.hasData(descriptorId, -1164770519);
			}

			if (!ready) {
				return false;
			} else {
				synchronized (store) {
					this.descriptor = new LoadedDescriptor(descriptorId, ServiceLocator.loader.getInfo(descriptorId, -812637671));
					this.decodeEntriesChecked(reader, formatVersion, -2140643866);
					this.data = null;
					return true;
				}
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("arc.i(").append(')').toString());
		}
	}

	public int getStamp(int unused) {
		try {
			return 180971887 * this.revision;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("arc.e(").append(')').toString());
		}
	}

	public int getAvailable() {
		return this.getStamp(445087748) - this.getLevel((byte) 90);
	}

	public static void setLoaders(SpawnParams archiveStore, SpawnParams descriptorLoader) {
		store = archiveStore;
		ServiceLocator.loader = descriptorLoader;
	}

	public boolean isPrimaryCached() {
		return this.hasPrimary;
	}
}
