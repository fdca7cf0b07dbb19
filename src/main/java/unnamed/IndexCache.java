/*
 * Builds the TrackDecoder entries for one group of the shared Benchmark.tileCache in steps that
 * can be retried. loadIndex and loadIndexAt copy the group's raw files, then check that every
 * definition id read from those files is available in cacheRef. Only then do they decode each file
 * into a TrackDecoder. They return false while data is missing, so callers poll until true. The
 * static setters assign both shared caches for all instances. The flag accessors read fields of
 * entries, which stays null until a load returns true.
 */
package unnamed;

public class IndexCache extends LinkNode3 {

	int groupId;

	static SpawnParams cacheRef;

	TrackDecoder[] entries;

	byte[][] rawFiles;

	/**
	 * Like every flag accessor here, this throws NullPointerException if called before a load has
	 * returned true, because entries is still null.
	 */
	public boolean isLoaded(int index) {
		return this.entries[index].hasNoise;
	}

	public boolean isReadyAt(int index, byte dummy) {
		try {
			return this.entries[index].hasNoise;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "arq.e(" + ')');
		}
	}

	/**
	 * Both caches are static, so this switches every IndexCache at once; the load methods lock on
	 * these same objects.
	 */
	public static void setCache(SpawnParams index, SpawnParams groups, int dummy) {
		Benchmark.tileCache = index;
		cacheRef = groups;
	}

	public boolean isPacked(int index, int dummy) {
		try {
			return this.entries[index].hasStereo;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "arq.h(" + ')');
		}
	}

	public boolean isMember(int index, int dummy) {
		try {
			return this.entries[index].hasRepeat;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "arq.u(" + ')');
		}
	}

	public static void setCacheAlt(SpawnParams index, SpawnParams groups, int dummy) {
		Benchmark.tileCache = index;
		cacheRef = groups;
	}

	/**
	 * Returns true at once once entries exist, so repeated polling costs nothing after the first
	 * success.
	 */
	public boolean loadIndex() {
		if(this.entries != null) {
			return true;
		} else {
			// rawFiles survives between calls, so a call that fails the availability check later
			// does not fetch the group's files again.
			if(null == this.rawFiles) {
				synchronized(Benchmark.tileCache) {
					if(!Benchmark.tileCache.isEntryLoaded(-1904286689 * this.groupId, (byte)0)) {
						return false;
					}

					int[] fileIds = Benchmark.tileCache.getFileIdList(-1904286689 * this.groupId, -1785267805);
					this.rawFiles = new byte[fileIds.length][];

					for(int i = 0; i < fileIds.length; ++i) {
						this.rawFiles[i] = Benchmark.tileCache.getFile(this.groupId * -1904286689, fileIds[i], -1924200767);
					}
				}
			}

			// every referenced definition group has to be available first
			boolean allLoaded = true;

			// Each file's definition id is read at the same fixed reader position that the decode
			// pass uses below.
			for(int i = 0; i < this.rawFiles.length; ++i) {
				byte[] data = this.rawFiles[i];
				BufferReader reader = new BufferReader(data);
				reader.position = 1559713579;
				int definitionId = reader.readUnsignedShort((byte)0);
				synchronized(cacheRef) {
					// Using &= instead of returning early means isFileOk is called for every file
					// on each pass, each call under its own lock on cacheRef.
					allLoaded &= cacheRef.isFileOk(definitionId, 1371772669);
				}
			}

			if(!allLoaded) {
				return false;
			} else {
				ClientFlags definitions = new ClientFlags();
				int[] fileIds;
				synchronized(Benchmark.tileCache) {
					// entries is sized by the group's file count but filled by file id below, so
					// any slot whose id is not in the list stays null.
					this.entries = new TrackDecoder[Benchmark.tileCache.getFileCount(-1904286689 * this.groupId, -1447690869)];
					fileIds = Benchmark.tileCache.getFileIdList(this.groupId * -1904286689, -1785267805);
				}

				for(int i = 0; i < fileIds.length; ++i) {
					// rawFiles[i] is paired with fileIds[i] by position, which relies on
					// getFileIdList returning ids in the same order as when rawFiles was filled.
					byte[] data = this.rawFiles[i];
					BufferReader reader = new BufferReader(data);
					reader.position = 1559713579;
					int definitionId = reader.readUnsignedShort((byte)0);
					ModelDefinition definition = null;

					// Linear search of the local list, so files naming the same definition id
					// share one ModelDefinition within this call; the list is discarded
					// afterwards.
					for(ModelDefinition candidate = (ModelDefinition)definitions.getFirst(647671430); candidate != null; candidate = (ModelDefinition)definitions.getNext(-327739722)) {
						if(candidate.version * 1087868899 == definitionId) {
							definition = candidate;
							break;
						}
					}

					if(null == definition) {
						synchronized(cacheRef) {
							definition = new ModelDefinition(definitionId, cacheRef.readGroupFile(definitionId, -225973761));
						}

						definitions.put(definition, (byte)-66);
					}

					this.entries[fileIds[i]] = new TrackDecoder(data, definition);
				}

				// The raw bytes are dropped once decoded; the non-null entries makes later calls
				// return true at the first check.
				this.rawFiles = (byte[][])null;
				return true;
			}
		}
	}

	public static void setCacheB(SpawnParams index, SpawnParams groups, int dummy) {
		Benchmark.tileCache = index;
		cacheRef = groups;
	}

	public static void setCacheC(SpawnParams index, SpawnParams groups, int dummy) {
		Benchmark.tileCache = index;
		cacheRef = groups;
	}

	/**
	 * Same steps as loadIndex, except that any RuntimeException is rethrown wrapped by
	 * ModeKind.wrapException.
	 */
	public boolean loadIndexAt(int dummy) {
		try {
			if(this.entries != null) {
				return true;
			} else {
				if(null == this.rawFiles) {
					synchronized(Benchmark.tileCache) {
						if(!Benchmark.tileCache.isEntryLoaded(-1904286689 * this.groupId, (byte)0)) {
							return false;
						}

						int[] fileIds = Benchmark.tileCache.getFileIdList(-1904286689 * this.groupId, -1785267805);
						this.rawFiles = new byte[fileIds.length][];

						for(int i = 0; i < fileIds.length; ++i) {
							this.rawFiles[i] = Benchmark.tileCache.getFile(this.groupId * -1904286689, fileIds[i], -1399199730);
						}
					}
				}

				boolean allLoaded = true;

				for(int i = 0; i < this.rawFiles.length; ++i) {
					byte[] data = this.rawFiles[i];
					BufferReader reader = new BufferReader(data);
					reader.position = 1559713579;
					int definitionId = reader.readUnsignedShort((byte)0);
					synchronized(cacheRef) {
						allLoaded &= cacheRef.isFileOk(definitionId, -964431194);
					}
				}

				if(!allLoaded) {
					return false;
				} else {
					ClientFlags definitions = new ClientFlags();
					int[] fileIds;
					synchronized(Benchmark.tileCache) {
						this.entries = new TrackDecoder[Benchmark.tileCache.getFileCount(-1904286689 * this.groupId, -1677868094)];
						fileIds = Benchmark.tileCache.getFileIdList(this.groupId * -1904286689, -1785267805);
					}

					for(int i = 0; i < fileIds.length; ++i) {
						byte[] data = this.rawFiles[i];
						BufferReader reader = new BufferReader(data);
						reader.position = 1559713579;
						int definitionId = reader.readUnsignedShort((byte)0);
						ModelDefinition definition = null;

						for(ModelDefinition candidate = (ModelDefinition)definitions.getFirst(647671430); candidate != null; candidate = (ModelDefinition)definitions.getNext(235881496)) {
							if(candidate.version * 1087868899 == definitionId) {
								definition = candidate;
								break;
							}
						}

						if(null == definition) {
							synchronized(cacheRef) {
								definition = new ModelDefinition(definitionId, cacheRef.readGroupFile(definitionId, 9045600));
							}

							definitions.put(definition, (byte)-43);
						}

						this.entries[fileIds[i]] = new TrackDecoder(data, definition);
					}

					this.rawFiles = (byte[][])null;
					return true;
				}
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "arq.i(" + ')');
		}
	}

	/**
	 * isFlagged and isVisible both return hasRepeat, the same field isMember reads.
	 */
	public boolean isFlagged(int index) {
		return this.entries[index].hasRepeat;
	}

	public boolean isVisible(int index) {
		return this.entries[index].hasRepeat;
	}

	public boolean isPacked2(int index) {
		return this.entries[index].hasStereo;
	}

	public boolean isLoadedAt(int index) {
		return this.entries[index].hasNoise;
	}

	public boolean isFree(int index) {
		return this.entries[index].hasNoise;
	}

	/**
	 * Pops one string from the script state's string stack by moving stringSp. If
	 * ScriptOps5.readIntArray returns non-null for it, the string's last character is dropped
	 * before it is passed to CameraPitch.popArguments.
	 */
	static final void execReadString(ComponentState component, HwTable table, ScriptState state, byte dummy) {
		try {
			String value = (String) state.stringStack[(state.stringSp -= 489510131) * 717743163];
			if(ScriptOps5.readIntArray(value, state, 1425306024) != null) {
				value = value.substring(0, value.length() - 1);
			}

			CameraPitch.popArguments(value, state, 1907690831);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "arq.np(" + ')');
		}
	}

	/**
	 * The id is stored multiplied by a constant, and every use multiplies it by another constant
	 * before passing it to tileCache.
	 */
	public IndexCache(int groupId) {
		try {
			this.groupId = groupId * 1945606111;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "arq.<init>(" + ')');
		}
	}

}
