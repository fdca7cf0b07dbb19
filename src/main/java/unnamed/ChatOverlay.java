/*
 * Loads decoded Archive objects from Platform.fileGroup and keeps them in one shared 128-entry
 * NodeCache, alongside a few small handlers that work on a ScriptState's int stack. The keyed
 * loaders build up to three keys from the source's keyPart: one from the group id, one from the
 * file id, and a fixed fallback. For each key they check the cache and then the file group before
 * moving on. A successful decode is cached with its source attached. loadArchiveById does the same
 * with a raw id and no fallbacks, and the reset helpers call initCache on the shared cache.
 */
package unnamed;

public class ChatOverlay {
	/**
	 * Shared by all three loaders. The keyed loaders store entries under their int key shifted
	 * left 16 bits, while loadArchiveById stores under the raw id, so both kinds live in one
	 * cache.
	 */
	static NodeCache archiveCache = new NodeCache(128);
	static ArchiveIndex archiveIndex;

	public static void resetCache() {
		// The three reset helpers differ only in the argument they pass to initCache on the shared
		// cache.
		archiveCache.initCache(-711781043);
	}

	public static void resetCacheAll() {
		archiveCache.initCache(276180031);
	}

	// Tries the group key, then the file key, then the shared fallback key.
	static Archive loadArchiveAlt(ArchiveSource srcPair, int groupId, int fileId) {
		// keyPart times the constant is ORed with groupId shifted left 10 bits, then widened and
		// shifted left 16 for the cache lookup; e.g. groupId 3 contributes 3 << 10 = 3072 to the
		// int key.
		int cacheKey = srcPair.keyPart * 1092160213 | groupId << 10;
		Archive archive = (Archive) archiveCache.getNodeWithTouch((long) cacheKey << 16);
		if (archive != null) {
			return archive;
		}
		// The same int key locates the file. A null read means no entry, and only that case moves
		// the search on to the file-id key.
		byte[] data = Platform.fileGroup.readFile(Platform.fileGroup.getFileIndex(cacheKey, -42861799), 1630376027);
		if (null != data) {
			// A found but empty or one-byte entry ends the whole search with null instead of
			// trying the file or fallback keys.
			if (data.length <= 1) {
				return null;
			}

			Archive loaded;
			try {
				loaded = PingWorker.createReader(data, 780700845);
			} catch (Exception exception) {
				// Decoding failures are rethrown with the key appended to the message so the
				// failing entry can be identified.
				throw new RuntimeException("" + exception.getMessage() + " " + cacheKey);
			}
			// The source is attached before caching, so later cache hits carry it as well.
			loaded.actionSource = srcPair;
			archiveCache.putNodeEvicting(loaded, (long) cacheKey << 16);
			return loaded;
		} else {
			// Adding 65536 moves the file id past the range 0 to 65535 before shifting, so it
			// differs from a group key with a group id in that range; e.g. fileId 5 gives 65541 <<
			// 10 = 67113984.
			cacheKey = srcPair.keyPart * 1092160213 | (fileId + 65536) << 10; // Math.pow(2, 16) = 65536
			archive = (Archive) archiveCache.getNodeWithTouch((long) cacheKey << 16);
			if (null != archive) {
				return archive;
			} else {
				data = Platform.fileGroup.readFile(Platform.fileGroup.getFileIndex(cacheKey, -42861799), -1466440963);
				if (null != data) {
					if (data.length <= 1) {
						return null;
					}

					Archive loaded;
					try {
						loaded = PingWorker.createReader(data, 780700845);
					} catch (Exception exception) {
						throw new RuntimeException("" + exception.getMessage() + " " + cacheKey);
					}
					loaded.actionSource = srcPair;
					archiveCache.putNodeEvicting(loaded, (long) cacheKey << 16);
					return loaded;
				} else {
					// Last resort: a fixed key part, the same for every groupId and fileId of this
					// source.
					cacheKey = srcPair.keyPart * 1092160213 | 67107840;
					archive = (Archive) archiveCache.getNodeWithTouch((long) cacheKey << 16);
					if (null != archive) {
						return archive;
					} else {
						data = Platform.fileGroup.readFile(Platform.fileGroup.getFileIndex(cacheKey, -42861799), -350868661);
						if (data != null) {
							if (data.length <= 1) {
								return null;
							}

							Archive loaded;
							try {
								loaded = PingWorker.createReader(data, 780700845);
							} catch (Exception exception) {
								throw new RuntimeException("" + exception.getMessage() + " " + cacheKey);
							}
							loaded.actionSource = srcPair;
							archiveCache.putNodeEvicting(loaded, (long) cacheKey << 16);
							return loaded;
						} else {
							// Reached only when none of the three keys is in the cache or the file
							// group.
							return null;
						}
					}
				}
			}
		}
	}

	/**
	 * Performs the same three-key search as loadArchiveAlt (group, then file, then fallback),
	 * differing only in the trailing arguments given to readFile.
	 */
	static Archive loadArchive(ArchiveSource srcPair, int groupId, int fileId) {
		int cacheKey = srcPair.keyPart * 1092160213 | groupId << 10;
		Archive archive = (Archive) archiveCache.getNodeWithTouch((long) cacheKey << 16);
		if (archive != null) {
			return archive;
		}
		byte[] data = Platform.fileGroup.readFile(Platform.fileGroup.getFileIndex(cacheKey, -42861799), -449247032);
		if (null != data) {
			if (data.length <= 1) {
				return null;
			}

			Archive loaded;
			try {
				loaded = PingWorker.createReader(data, 780700845);
			} catch (Exception exception) {
				throw new RuntimeException("" + exception.getMessage() + " " + cacheKey);
			}
			loaded.actionSource = srcPair;
			archiveCache.putNodeEvicting(loaded, (long) cacheKey << 16);
			return loaded;
		} else {
			cacheKey = srcPair.keyPart * 1092160213 | (fileId + 65536) << 10; // Math.pow(2, 16) = 65536
			archive = (Archive) archiveCache.getNodeWithTouch((long) cacheKey << 16);
			if (null != archive) {
				return archive;
			} else {
				data = Platform.fileGroup.readFile(Platform.fileGroup.getFileIndex(cacheKey, -42861799), -1494825820);
				if (null != data) {
					if (data.length <= 1) {
						return null;
					}

					Archive loaded;
					try {
						loaded = PingWorker.createReader(data, 780700845);
					} catch (Exception exception) {
						throw new RuntimeException("" + exception.getMessage() + " " + cacheKey);
					}
					loaded.actionSource = srcPair;
					archiveCache.putNodeEvicting(loaded, (long) cacheKey << 16);
					return loaded;
				} else {
					cacheKey = srcPair.keyPart * 1092160213 | 67107840;
					archive = (Archive) archiveCache.getNodeWithTouch((long) cacheKey << 16);
					if (null != archive) {
						return archive;
					} else {
						data = Platform.fileGroup.readFile(Platform.fileGroup.getFileIndex(cacheKey, -42861799), -1128333963);
						if (data != null) {
							if (data.length <= 1) {
								return null;
							}

							Archive loaded;
							try {
								loaded = PingWorker.createReader(data, 780700845);
							} catch (Exception exception) {
								throw new RuntimeException("" + exception.getMessage() + " " + cacheKey);
							}
							loaded.actionSource = srcPair;
							archiveCache.putNodeEvicting(loaded, (long) cacheKey << 16);
							return loaded;
						} else {
							return null;
						}
					}
				}
			}
		}
	}

	static Archive loadArchiveById(int id) {
		// Looks up the raw id, not shifted. Unlike the keyed loaders, this path never sets
		// actionSource on the loaded archive.
		Archive archive = (Archive) archiveCache.getNodeWithTouch((long) id);
		if (null != archive) {
			return archive;
		} else {
			byte[] data = Platform.fileGroup.readFileById(id, 0, -1258438366);
			// Null data and data of one byte or less both give null here rather than an exception.
			if (null != data && data.length > 1) {
				Archive loaded;
				try {
					loaded = PingWorker.createReader(data, 780700845);
				} catch (Exception exception) {
					throw new RuntimeException("" + exception.getMessage() + " " + id);
				}

				archiveCache.putNodeEvicting(loaded, (long) id);
				return loaded;
			} else {
				return null;
			}
		}
	}

	public static boolean isSpecialType(int drawType, byte dummy) {
		try {
			// True only for draw types 0, 2, 4 and 14; every other value, negatives included,
			// gives false.
			return 2 == drawType || 4 == drawType || 14 == drawType || drawType == 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "yu.fx(" + ')');
		}
	}

	static final void compareIntPair(ScriptState wrapper, int dummy) {
		try {
			wrapper.intSp -= -1148573574; //pop 2

			// The deeper of the two popped slots becomes a and the top one b. The single pushed
			// result replaces them, so the stack shrinks by one.
			int a = wrapper.intStack[-177921259 * wrapper.intSp];
			int b = wrapper.intStack[wrapper.intSp * -177921259 + 1];

			wrapper.intStack[(wrapper.intSp += 1573196861) * -177921259 - 1] =
					CameraOffset.computeOffset(a, b, false, 159740084); //push
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "yu.wa(" + ')');
		}
	}

	static final void decodeBytePair(ScriptState wrapper, int dummy) {
		try {
			wrapper.intSp -= 424623287; //pop 3

			// The cast keeps only the low 8 bits: 300 becomes 44 and 255 becomes -1.
			byte firstByte = (byte) wrapper.intStack[-177921259 * wrapper.intSp];
			byte secondByte = (byte) wrapper.intStack[-177921259 * wrapper.intSp + 1];
			int hashSource = wrapper.intStack[2 + wrapper.intSp * -177921259];

			// Each byte goes in its own one-element array, and the third popped value is hashed
			// before being passed as the first argument.
			ContextHolder.dispatchOpcode(HashOps.computeHash(hashSource, -84674394), new byte[]{firstByte}, new byte[]{secondByte}, wrapper, 753053117);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "yu.kl(" + ')');
		}
	}

	static final void pushZero(ScriptState wrapper, int dummy) {
		try {
			// Grows the int stack by one and stores 0 in the new top slot.
			wrapper.intStack[(wrapper.intSp += 1573196861) * -177921259 - 1] = 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "yu.alg(" + ')');
		}
	}

	public static void resetCacheSlot(int dummy) {
		try {
			archiveCache.initCache(20266796);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "yu.x(" + ')');
		}
	}

	static final void queueAction(ScriptState wrapper, short dummy) throws ScriptHandler {
		try {
			int i = (wrapper.intStack[(wrapper.intSp -= 1573196861) * -177921259]);
			// The popped code is mapped to a kind by ModelSource.kindFromCode, and that kind is
			// enabled on the audio handler before the repaint flag is raised.
			ClientContext.audioHandler.setEnabled(ModelSource.kindFromCode(i, -2144857617), true, -962532881);
			client.repaintNeeded = true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "yu.amt(" + ')');
		}
	}

	ChatOverlay() throws Throwable {
		try {
			// The Error is not a RuntimeException, so the handler below never catches it and no
			// instance is ever built; every member is static.
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "yu.<init>(" + ')');
		}
	}
}
