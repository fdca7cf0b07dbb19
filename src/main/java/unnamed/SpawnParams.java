/*
 * Serves files out of a grouped archive backed by a ByteStore. An index (MapRegion) is fetched
 * lazily from the store and describes each group: its file count, file ids, slot capacity,
 * checksum and name hashes. loadGroup puts packed group bytes into groups, and unpackGroup turns
 * them into per-file entries in files, decrypting first when usable keys are given. The getFile
 * family validates ids, unpacks (loading the group first if needed), converts the entry to bytes,
 * then evicts cached entries according to cacheMode. Name helpers lowercase and hash names and
 * resolve them through the index's tables, and static helpers decode single containers and format
 * amounts.
 */
package unnamed;

import java.io.IOException;

public final class SpawnParams {
   public static final int MODE_PLAIN = 1;
   /**
    * Every piece of outside data passes through this store: the index section, each group's packed
    * bytes and each group's progress value.
    */
   ByteStore store;
   /**
    * Null until loadIndex gets a section from the store. Once set it is never cleared here, and
    * its groupArraySize fixes the lengths of groups and files.
    */
   MapRegion index;
   static final int MODE_NONE = 0;
   /**
    * A single inflater shared by all instances, which is why GZIP decoding in decodeContainer
    * locks on it.
    */
   static StreamInflater inflater = new StreamInflater();
   /**
    * Unpacked entries, indexed [groupId][fileId]. A group's row is allocated with that group's
    * capacity on its first unpack. The row can be set back to null by cache eviction or
    * clearGroup.
    */
   Object[][] files;
   static final int MODE_MULTI = 2;
   // 0: unpacked files are wrapped, 1: a file is dropped once read, 2: only the requested file is unpacked.
   int cacheMode;
   /**
    * When true, the id checks throw IllegalArgumentException naming the rejected ids instead of
    * returning false.
    */
   static boolean throwOnInvalid = false;
   /**
    * Packed data per group as it came from the store, either raw or wrapped depending on
    * releasePacked. A null slot means the group is not loaded, and the readiness checks test
    * exactly that.
    */
   Object[] groups;
   /**
    * When true, groups keep the store's bytes unwrapped and a group's packed copy is dropped right
    * after a successful unpack, so a later unpack needs loadGroup again.
    */
   boolean releasePacked;
   /**
    * Size bound for the container decoders. The product they test is zero whenever this field is
    * zero, and a zero bound disables the size check.
    */
   static int maxContainerSize = 0;
   static int value;
   static TrackGroup trackGroup;

   /**
    * Tests readiness of a single name. If a group named by the empty string resolves, the name is
    * treated as a file inside that group. Otherwise it is treated as a group name whose file is
    * named by the empty string. Runtime failures are rethrown through ModeKind.wrapException with
    * a short label.
    */
   public boolean isNamedEntryReady(String name, int dummy) {
      try {
         return this.findNameIndex("", -1798822964) != -1 ? this.isNamedFileReady("", name, 1423258610) : this.isNamedFileReady(name, "", 1423258610);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.ai(" + ')');
      }
   }

   /**
    * Resolves a group name to its id. The name is lowercased before hashing, so matching ignores
    * case. A hit whose group fails isValidGroup gives -1, the same as a miss or an index that
    * cannot load yet.
    */
   public int indexOfName(String name) {
      if(!this.loadIndex((byte)-120)) {
         return -1;
      } else {
         String lower = name.toLowerCase();
         int groupId = this.index.groupNameTable.lookup(ClientUtil.hashString(lower, -1304718371), -539696168);
         return !this.isValidGroup(groupId, 812150983)?-1:groupId;
      }
   }

   /**
    * Averages progress over groups holding at least one file, each contributing 100 to the total.
    * For three such groups at 100, 50 and 0 percent, loaded is 150 and total is 300, giving 50. An
    * index with no such group reports 100, and an index that cannot load reports 0.
    */
   public synchronized int getTotalPercent(byte dummy) {
      try {
         if(!this.loadIndex((byte)-53)) {
            return 0;
         } else {
            int total = 0;
            int loaded = 0;

            // The loop runs over every group slot and reads fileCounts by the same index, so
            // fileCounts must be at least as long as groups.
            for(int groupId = 0; groupId < this.groups.length; ++groupId) {
               if(this.index.fileCounts[groupId] > 0) {
                  total += 100;
                  loaded += this.getGroupPercent(groupId, 1563783526);
               }
            }

            if(total == 0) {
               return 100;
            } else {
               return loaded * 100 / total;
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.b(" + ')');
      }
   }

   /**
    * A group is valid when its id lies inside fileCapacities and its capacity is nonzero. A
    * negative id from a failed name lookup fails the range test. The index is loaded first, and
    * the check fails while it is unavailable.
    */
   synchronized boolean isValidGroup(int groupId, int dummy) {
      try {
         if(!this.loadIndex((byte)-38)) {
            return false;
         } else if(groupId >= 0 && groupId < this.index.fileCapacities.length && 0 != this.index.fileCapacities[groupId]) {
            return true;
         } else if(throwOnInvalid) {
            throw new IllegalArgumentException(Integer.toString(groupId));
         } else {
            return false;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.u(" + ')');
      }
   }

   /**
    * Validates an id in the flat scheme. With a single group, id is a file of group 0. Otherwise
    * id names a group that must have exactly one slot, and its file 0 is checked. With capacities
    * {1, 4}, id 0 checks file 0 of group 0, while id 1 throws because group 1 has four slots.
    */
   public boolean isValidFlatFile(int id) {
      if(!this.loadIndex((byte)-112)) {
         return false;
      } else if(this.index.fileCapacities.length == 1) {
         return this.isValidFile(0, id, (byte)36);
      } else if(!this.isValidGroup(id, -1541979992)) {
         return false;
      } else if(1 == this.index.fileCapacities[id]) {
         return this.isValidFile(id, 0, (byte)99);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Fetches a group's packed bytes from the store into groups, wrapping them unless releasePacked
    * is set. Callers treat a slot that stays null as not available yet. The id is not
    * range-checked here, so callers validate it first.
    */
   synchronized void loadGroup(int groupId, int dummy) {
      try {
         if(this.releasePacked) {
            this.groups[groupId] = this.store.readBytes(groupId, (byte)8);
         } else {
            this.groups[groupId] = EntryCategory.wrap(this.store.readBytes(groupId, (byte)8), false, -1860918328);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.e(" + ')');
      }
   }

   /**
    * Passes the group id to the store's writeValue without validating it.
    */
   public void requestGroup(int groupId, int dummy) {
      try {
         this.store.writeValue(groupId, 2041957137);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.g(" + ')');
      }
   }

   /**
    * Reads a file with no decryption keys by delegating to the four-argument getFile with null.
    */
   public byte[] getFile(int groupId, int fileId, int dummy) {
      try {
         return this.getFile(groupId, fileId, (int[])null, -177921259);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.s(" + ')');
      }
   }

   /**
    * Returns a file's bytes, unpacking its group on demand. If the entry is missing, it first
    * tries to unpack packed data already held, and only if that fails loads the group from the
    * store and tries once more. Returns null for invalid ids or when the group still cannot be
    * unpacked.
    */
   public synchronized byte[] getFile(int groupId, int fileId, int[] keys, int dummy) {
      try {
         if(!this.isValidFile(groupId, fileId, (byte)102)) {
            return null;
         } else {
            byte[] data = null;
            // The first unpack runs only when the row or the entry is missing. A false result here
            // means the group's packed data is absent, so a store load comes next.
            if((this.files[groupId] == null || null == this.files[groupId][fileId]) && !this.unpackGroup(groupId, fileId, keys, -419217073)) {
               this.loadGroup(groupId, 1811959777);
               if(!this.unpackGroup(groupId, fileId, keys, 1581181355)) {
                  return null;
               }
            }

            // Every true result from unpackGroup leaves the row allocated, so a null row at this
            // point is reported as an error rather than as a miss.
            if(null == this.files[groupId]) {
               throw new RuntimeException("");
            } else {
               // An empty slot is allowed here. In mode 2, an unpack that finds no bytes for the
               // requested file stores nothing, and null is returned.
               if(this.files[groupId][fileId] != null) {
                  data = RegionInfoSender.toByteArray(this.files[groupId][fileId], false, 1057566675);
                  if(data == null) {
                     throw new RuntimeException("");
                  }
               }

               // Eviction after a successful read. Mode 1 drops just this entry, plus the row when
               // the group has a single slot. Mode 2 drops the whole row, so each read unpacks
               // again. Mode 0 keeps everything cached.
               if(null != data) {
                  if(this.cacheMode * -1661337183 == 1) {
                     this.files[groupId][fileId] = null;
                     if(1 == this.index.fileCapacities[groupId]) {
                        this.files[groupId] = null;
                     }
                  } else if(-1661337183 * this.cacheMode == 2) {
                     this.files[groupId] = null;
                  }
               }

               return data;
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.j(" + ')');
      }
   }

   /**
    * Readiness in the flat scheme. It resolves id as isValidFlatFile does, then defers to
    * isFileReady, which may start a group load.
    */
   public synchronized boolean isFlatFileReady(int id) {
      if(!this.loadIndex((byte)-121)) {
         return false;
      } else if(this.index.fileCapacities.length == 1) {
         return this.isFileReady(0, id, 323576287);
      } else if(!this.isValidGroup(id, 203841580)) {
         return false;
      } else if(1 == this.index.fileCapacities[id]) {
         return this.isFileReady(id, 0, 725867891);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Uses the same empty-string group fallback as the two-argument form, but failures here are not
    * wrapped.
    */
   public boolean isNamedEntryReady(String name) {
      return this.findNameIndex("", 597083907) != -1?this.isNamedFileReady("", name, 1423258610):this.isNamedFileReady(name, "", 1423258610);
   }

   /**
    * Returns true once the group's packed data is present, loading it from the store once if
    * absent. False means the id is invalid or the store had nothing yet, and calling again retries
    * the load.
    */
   public synchronized boolean tryLoadGroup(int groupId, byte dummy) {
      try {
         if(!this.isValidGroup(groupId, -1215311265)) {
            return false;
         } else if(this.groups[groupId] != null) {
            return true;
         } else {
            this.loadGroup(groupId, 1750903996);
            if(null != this.groups[groupId]) {
               return true;
            } else {
               return false;
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.y(" + ')');
      }
   }

   /**
    * Tries to load every group listed in index.groupIds and reports whether all of them are now
    * present. It keeps going after a failed load, so every missing group gets a request in the
    * same call.
    */
   public synchronized boolean tryLoadAll(byte dummy) {
      try {
         if(!this.loadIndex((byte)-43)) {
            return false;
         } else {
            boolean loaded = true;

            for(int i = 0; i < this.index.groupIds.length; ++i) {
               int groupId = this.index.groupIds[i];
               if(null == this.groups[groupId]) {
                  this.loadGroup(groupId, 1579991065);
                  if(null == this.groups[groupId]) {
                     loaded = false;
                  }
               }
            }

            return loaded;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.f(" + ')');
      }
   }

   /**
    * Reports 0 for an invalid group and 100 for a loaded one. Otherwise it returns whatever the
    * store's writeIntAt gives for that group.
    */
   public synchronized int getGroupPercent(int groupId, int dummy) {
      try {
         if(!this.isValidGroup(groupId, -2019764104)) {
            return 0;
         } else if(this.groups[groupId] != null) {
            return 100;
         } else {
            return this.store.writeIntAt(groupId, (byte)-14);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.c(" + ')');
      }
   }

   /**
    * Lazily takes the index from the store and sizes groups and files from its groupArraySize.
    * While the store returns null, index stays null and every call retries. Once set, the arrays
    * are not reallocated here.
    */
   synchronized boolean loadIndex() {
      if(null == this.index) {
         this.index = this.store.getSection(-1267647911);
         if(this.index == null) {
            return false;
         }

         this.groups = new Object[1376312797 * this.index.groupArraySize];
         this.files = new Object[this.index.groupArraySize * 1376312797][];
      }

      return true;
   }

   /**
    * Reads a file in the flat scheme. It reads group 0's file id when there is a single group,
    * otherwise file 0 of group id. That group must have exactly one slot, or a RuntimeException is
    * thrown.
    */
   public synchronized byte[] getFlatFile(int id, int dummy) {
      try {
         if(!this.loadIndex((byte)-35)) {
            return null;
         } else if(1 == this.index.fileCapacities.length) {
            return this.getFile(0, id, -1982146235);
         } else if(!this.isValidGroup(id, 1611755312)) {
            return null;
         } else if(1 == this.index.fileCapacities[id]) {
            return this.getFile(id, 0, -1755877519);
         } else {
            throw new RuntimeException();
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.w(" + ')');
      }
   }

   /**
    * Tests whether a lowercased name hashes to some group. Unlike indexOfName it ignores capacity,
    * so any non-negative lookup result counts as present.
    */
   public boolean hasGroupName(String name, byte dummy) {
      try {
         if(!this.loadIndex((byte)-104)) {
            return false;
         } else {
            String lower = name.toLowerCase();
            if(this.index.groupNameTable.lookup(ClientUtil.hashString(lower, 170407674), -539696168) < 0) {
               return false;
            } else {
               return true;
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.n(" + ')');
      }
   }

   /**
    * Resolves a group name and then a file name within that group's fileNameTables entry, and
    * reports whether the file is ready. An unknown file name gives a negative id, which
    * isFileReady rejects through isValidFile.
    */
   boolean isNamedFileReady(String groupName, String fileName) {
      if(!this.loadIndex((byte) 0)) {
         return false;
      } else {
         String lowerGroup = groupName.toLowerCase();
         String lowerFile = fileName.toLowerCase();
         int groupId = this.index.groupNameTable.lookup(ClientUtil.hashString(lowerGroup, -820892517), -539696168);
         if(!this.isValidGroup(groupId, -687596217)) {
            return false;
         } else {
            return this.isFileReady(groupId, this.index.fileNameTables[groupId].lookup(ClientUtil.hashString(lowerFile, 1043410783), -539696168), -649372777);
         }
      }
   }

   /**
    * Returns the number of file slots in a group, or 0 for an invalid group, so 0 covers both an
    * empty group and an unknown one.
    */
   public int getFileCapacity(int groupId, int dummy) {
      try {
         if(!this.isValidGroup(groupId, 1659873854)) {
            return 0;
         } else {
            return this.index.fileCapacities[groupId];
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.p(" + ')');
      }
   }

   /**
    * Returns the number of group entries in the index, or -1 while the index cannot be loaded.
    */
   public int getGroupCount(int dummy) {
      try {
         return !this.loadIndex((byte)-114)?-1:this.index.fileCapacities.length;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.k(" + ')');
      }
   }

   /**
    * Binds the store and cache settings and leaves the index to be fetched on first use. Modes
    * outside 0 to 2 are rejected with IllegalArgumentException, wrapped like the other failures.
    */
   public SpawnParams(ByteStore store, boolean releasePacked, int mode) {
      try {
         this.index = null;
         if(mode >= 0 && mode <= 2) {
            this.store = store;
            this.releasePacked = releasePacked;
            // The mode is kept in this scaled form, and every later read of cacheMode applies its
            // own multiplier before comparing with 0, 1 or 2.
            this.cacheMode = mode * -1840373151;
         } else {
            throw new IllegalArgumentException("");
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.<init>(" + ')');
      }
   }

   /**
    * Frees the name hashes and lookup tables for groups, files or both. After this, the name-based
    * methods here dereference the null tables, so they must be used only before this call.
    */
   public void clearNames(boolean groupNames, boolean fileNames, int dummy) {
      try {
         if(!this.loadIndex((byte)-65)) {
            return;
         }

         if(groupNames) {
            this.index.groupNameHashes = null;
            this.index.groupNameTable = null;
         }

         if(fileNames) {
            this.index.fileNameHashes = (int[][])null;
            this.index.fileNameTables = null;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.l(" + ')');
      }
   }

   /**
    * Turns a group's packed data into per-file entries in files[groupId]. It returns false only
    * when the group is invalid or its packed data is not loaded. Otherwise it returns true, after
    * either finding every listed file already present or decompressing the group and filling
    * entries according to the cache mode.
    */
   synchronized boolean unpackGroup(int groupId, int fileId, int[] keys, int dummy) {
      try {
         if(!this.isValidGroup(groupId, -1129487224)) {
            return false;
         } else if(this.groups[groupId] == null) {
            return false;
         } else {
            // A null ids array means the file at position i occupies slot i. Otherwise ids[i]
            // gives the slot of the i-th stored file.
            int fileCount = this.index.fileCounts[groupId];
            int[] ids = this.index.fileIds[groupId];
            if(null == this.files[groupId]) {
               this.files[groupId] = new Object[this.index.fileCapacities[groupId]];
            }

            Object[] entries = this.files[groupId];
            boolean complete = true;

            // Exits early without decompressing when every listed file already has an entry. One
            // missing entry is enough to unpack the whole group again.
            for(int i = 0; i < fileCount; ++i) {
               int id;
               if(null == ids) {
                  id = i;
               } else {
                  id = ids[i];
               }

               if(entries[id] == null) {
                  complete = false;
                  break;
               }
            }

            if(complete) {
               return true;
            } else {
               byte[] packed;
               // Decryption happens only when keys is non-null and one of its four words is
               // nonzero. The packed bytes are fetched with the flag set to true, and the header
               // then decides how much to decrypt.
               if(null != keys && (0 != keys[0] || 0 != keys[1] || 0 != keys[2] || keys[3] != 0)) {
                  packed = RegionInfoSender.toByteArray(this.groups[groupId], true, -302846059);
                  BufferReader header = new BufferReader(packed);
                  int compression = header.readUnsignedByte(516592300);
                  // The decryption range starts at offset 5, past the compression byte and the
                  // four-byte length. Its other bound is bodyLength plus 5 for uncompressed data,
                  // or plus 9 otherwise, so a compressed body of 100 bytes gives 109.
                  int bodyLength = header.readIntMixedB((byte) -63);
                  // Decrypt the container body with the group keys.
                  header.decryptXteaRangeB(keys, 5, bodyLength + (compression == CompressionType.UNCOMPRESSED.getCode()?5:9), 2026474267);
               } else {
                  // Without usable keys, the packed bytes are fetched with the flag false and
                  // decompressed as they are.
                  packed = RegionInfoSender.toByteArray(this.groups[groupId], false, 2053831986);
               }

               byte[] data;
               try {
                  // A decompression failure is rethrown with diagnostics: whether keys were given,
                  // the group id, the packed length, hashes of the whole array and of all but its
                  // last two bytes, the index's checksum for the group, and the index version.
                  data = ClientRoutines.decompress(packed, (short) -24072);
               } catch (RuntimeException ex) {
                  throw ModeKind.wrapException(ex, (null != keys) + " " + groupId + " " + packed.length + " " + LocDefinition.computeHash(packed, packed.length, (byte) 1) + " " + LocDefinition.computeHash(packed, packed.length - 2, (byte) 1) + " " + this.index.groupChecksums[groupId] + " " + 1279089091 * this.index.version);
               }

               // Dropping the packed copy only after decompression succeeds keeps a failed attempt
               // retryable. A later unpack of this group then needs loadGroup again.
               if(this.releasePacked) {
                  this.groups[groupId] = null;
               }

               // A group with a single file is simply the whole decompressed buffer. Only groups
               // with more than one file carry a chunk trailer to split.
               if(fileCount > 1) {
                  // The last byte holds the chunk count; the chunk size deltas precede it.
                  if(this.cacheMode * -1661337183 != 2) {
                     int length = data.length;
                     --length;
                     int chunkCount = data[length] & 255;
                     // Start of the size table, worked through: with 2 files, 1 chunk and 25
                     // payload bytes, data.length is 34, length becomes 33, and position is 33 - 8
                     // = 25, right after the payload.
                     int position = length - 4 * (fileCount * chunkCount);
                     BufferReader reader = new BufferReader(data);
                     int[] sizes = new int[fileCount];
                     reader.position = 1559713579 * position;

                     // First pass: sums each file's size. Deltas build up within a chunk and
                     // restart at zero in the next one, so deltas 10 then 5 give file 0 ten bytes
                     // and file 1 fifteen bytes in that chunk.
                     for(int chunk = 0; chunk < chunkCount; ++chunk) {
                        int chunkSize = 0;

                        for(int i = 0; i < fileCount; ++i) {
                           chunkSize += reader.readIntMixedB((byte) 71);
                           sizes[i] += chunkSize;
                        }
                     }

                     byte[][] contents = new byte[fileCount][];

                     // Buffers are allocated at full size, then sizes is zeroed so it can serve as
                     // each file's write offset in the copy pass.
                     for(int i = 0; i < fileCount; ++i) {
                        contents[i] = new byte[sizes[i]];
                        sizes[i] = 0;
                     }

                     // The reader is rewound to the table so the copy pass sees the same deltas.
                     // offset walks the payload from byte 0, and each piece is appended to its
                     // file's buffer in chunk order.
                     reader.position = 1559713579 * position;
                     int offset = 0;

                     for(int chunk = 0; chunk < chunkCount; ++chunk) {
                        int chunkSize = 0;

                        for(int i = 0; i < fileCount; ++i) {
                           chunkSize += reader.readIntMixedB((byte) -11);
                           System.arraycopy(data, offset, contents[i], sizes[i], chunkSize);
                           sizes[i] += chunkSize;
                           offset += chunkSize;
                        }
                     }

                     // Stores each file in its slot, wrapped in mode 0 and as a plain array
                     // otherwise. Entries already present are overwritten.
                     for(int i = 0; i < fileCount; ++i) {
                        int id;
                        if(null == ids) {
                           id = i;
                        } else {
                           id = ids[i];
                        }

                        if(this.cacheMode * -1661337183 == 0) {
                           entries[id] = EntryCategory.wrap(contents[i], false, -2146837030);
                        } else {
                           entries[id] = contents[i];
                        }
                     }
                  } else {
                     // Mode 2 extracts only fileId. A sizing pass totals its bytes across all
                     // chunks, then a copy pass takes just those bytes while offset still advances
                     // over every file's data.
                     int length = data.length;
                     --length;
                     int chunkCount = data[length] & 255;
                     int position = length - fileCount * chunkCount * 4;
                     BufferReader reader = new BufferReader(data);
                     int total = 0;
                     int target = 0;
                     reader.position = 1559713579 * position;

                     for(int chunk = 0; chunk < chunkCount; ++chunk) {
                        int chunkSize = 0;

                        for(int i = 0; i < fileCount; ++i) {
                           chunkSize += reader.readIntMixedB((byte) -101);
                           int id;
                           if(ids == null) {
                              id = i;
                           } else {
                              id = ids[i];
                           }

                           if(id == fileId) {
                              total += chunkSize;
                              target = id;
                           }
                        }
                     }

                     // If fileId is not among the group's files, or its size is zero, nothing is
                     // stored but true is still returned. getFile then finds an empty slot and
                     // returns null.
                     if(total == 0) {
                        return true;
                     }

                     byte[] content = new byte[total];
                     int written = 0;
                     reader.position = 1559713579 * position;
                     int offset = 0;

                     for(int chunk = 0; chunk < chunkCount; ++chunk) {
                        int chunkSize = 0;

                        for(int i = 0; i < fileCount; ++i) {
                           chunkSize += reader.readIntMixedB((byte) -10);
                           int id;
                           if(ids == null) {
                              id = i;
                           } else {
                              id = ids[i];
                           }

                           if(id == fileId) {
                              System.arraycopy(data, offset, content, written, chunkSize);
                              written += chunkSize;
                           }

                           offset += chunkSize;
                        }
                     }

                     // target equals fileId here, because it is set only on a match and total is
                     // nonzero.
                     entries[target] = content;
                  }
               } else {
                  // A single-file group goes in slot 0 when there is no ids array, otherwise under
                  // its one listed id.
                  int id;
                  if(ids == null) {
                     id = 0;
                  } else {
                     id = ids[0];
                  }

                  // Mode 0 wraps the entry, and modes 1 and 2 keep the raw array.
                  if(0 == -1661337183 * this.cacheMode) {
                     entries[id] = EntryCategory.wrap(data, false, -1456851590);
                  } else {
                     entries[id] = data;
                  }
               }

               return true;
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.a(" + ')');
      }
   }

   /**
    * Performs the same unpacking as the four-argument overload without the outer wrapping of
    * runtime failures. Decompression errors still get the diagnostic string.
    */
   synchronized boolean unpackGroup(int groupId, int fileId, int[] keys) {
      if(!this.isValidGroup(groupId, -1323874292)) {
         return false;
      } else if(this.groups[groupId] == null) {
         return false;
      } else {
         int fileCount = this.index.fileCounts[groupId];
         int[] ids = this.index.fileIds[groupId];
         if(null == this.files[groupId]) {
            this.files[groupId] = new Object[this.index.fileCapacities[groupId]];
         }

         Object[] entries = this.files[groupId];
         boolean complete = true;

         for(int i = 0; i < fileCount; ++i) {
            int id;
            if(null == ids) {
               id = i;
            } else {
               id = ids[i];
            }

            if(entries[id] == null) {
               complete = false;
               break;
            }
         }

         if(complete) {
            return true;
         } else {
            byte[] packed;
            // Keys take effect only when present with at least one nonzero word. Otherwise the
            // packed bytes are used undecrypted.
            if(null != keys && (0 != keys[0] || 0 != keys[1] || 0 != keys[2] || keys[3] != 0)) {
               packed = RegionInfoSender.toByteArray(this.groups[groupId], true, 476780491);
               BufferReader header = new BufferReader(packed);
               int compression = header.readUnsignedByte(1910351158);
               int bodyLength = header.readIntMixedB((byte) 14);
               header.decryptXteaRangeB(keys, 5, bodyLength + (compression == CompressionType.UNCOMPRESSED.getCode()?5:9), 2046515835);
            } else {
               packed = RegionInfoSender.toByteArray(this.groups[groupId], false, 1047646187);
            }

            byte[] data;
            try {
               // Decompression handles the whole packed array, so a failure here includes the
               // index checksum for comparison with the computed hashes.
               data = ClientRoutines.decompress(packed, (short) -21465);
            } catch (RuntimeException ex) {
               throw ModeKind.wrapException(ex, (null != keys) + " " + groupId + " " + packed.length + " " + LocDefinition.computeHash(packed, packed.length, (byte) 1) + " " + LocDefinition.computeHash(packed, packed.length - 2, (byte) 1) + " " + this.index.groupChecksums[groupId] + " " + 1279089091 * this.index.version);
            }

            if(this.releasePacked) {
               this.groups[groupId] = null;
            }

            // Groups with more than one file are split using the trailer. A single-file group is
            // stored whole in the else branch.
            if(fileCount > 1) {
               if(this.cacheMode * -1661337183 != 2) {
                  int length = data.length;
                  --length;
                  int chunkCount = data[length] & 255;
                  // The size table takes four bytes per file per chunk, and the trailing count
                  // byte at index length follows it.
                  int position = length - 4 * (fileCount * chunkCount);
                  BufferReader reader = new BufferReader(data);
                  int[] sizes = new int[fileCount];
                  reader.position = 1559713579 * position;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int i = 0; i < fileCount; ++i) {
                        chunkSize += reader.readIntMixedB((byte) 12);
                        sizes[i] += chunkSize;
                     }
                  }

                  byte[][] contents = new byte[fileCount][];

                  for(int i = 0; i < fileCount; ++i) {
                     contents[i] = new byte[sizes[i]];
                     sizes[i] = 0;
                  }

                  // Rewinding to the same table start lets the copy pass replay the deltas that
                  // sized the buffers.
                  reader.position = 1559713579 * position;
                  int offset = 0;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int i = 0; i < fileCount; ++i) {
                        chunkSize += reader.readIntMixedB((byte) 12);
                        System.arraycopy(data, offset, contents[i], sizes[i], chunkSize);
                        sizes[i] += chunkSize;
                        offset += chunkSize;
                     }
                  }

                  for(int i = 0; i < fileCount; ++i) {
                     int id;
                     if(null == ids) {
                        id = i;
                     } else {
                        id = ids[i];
                     }

                     if(this.cacheMode * -1661337183 == 0) {
                        entries[id] = EntryCategory.wrap(contents[i], false, -2111468870);
                     } else {
                        entries[id] = contents[i];
                     }
                  }
               } else {
                  int length = data.length;
                  --length;
                  int chunkCount = data[length] & 255;
                  // In mode 2 only the requested file's pieces are gathered. Other files' bytes
                  // are skipped but still counted in offset, so later pieces are located
                  // correctly.
                  int position = length - fileCount * chunkCount * 4;
                  BufferReader reader = new BufferReader(data);
                  int total = 0;
                  int target = 0;
                  reader.position = 1559713579 * position;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int i = 0; i < fileCount; ++i) {
                        chunkSize += reader.readIntMixedB((byte) 36);
                        int id = ids == null?i:ids[i];
                        if(id == fileId) {
                           total += chunkSize;
                           target = id;
                        }
                     }
                  }

                  // No bytes for fileId leave its slot empty while still reporting success.
                  if(total == 0) {
                     return true;
                  }

                  byte[] content = new byte[total];
                  int written = 0;
                  reader.position = 1559713579 * position;
                  int offset = 0;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int i = 0; i < fileCount; ++i) {
                        chunkSize += reader.readIntMixedB((byte) -46);
                        int id = ids == null?i:ids[i];
                        if(id == fileId) {
                           System.arraycopy(data, offset, content, written, chunkSize);
                           written += chunkSize;
                        }

                        offset += chunkSize;
                     }
                  }

                  entries[target] = content;
               }
            } else {
               int id;
               if(ids == null) {
                  id = 0;
               } else {
                  id = ids[0];
               }

               if(0 == -1661337183 * this.cacheMode) {
                  entries[id] = EntryCategory.wrap(data, false, -2028661645);
               } else {
                  entries[id] = data;
               }
            }

            return true;
         }
      }
   }

   /**
    * Loads a group by name. The lowercased name is hashed and looked up, and a miss yields a
    * negative id that tryLoadGroup rejects.
    */
   public boolean tryLoadGroup(String name, int dummy) {
      try {
         if(!this.loadIndex((byte) -68)) {
            return false;
         } else {
            String lower = name.toLowerCase();
            return this.tryLoadGroup(this.index.groupNameTable.lookup(ClientUtil.hashString(lower, -250135863), -539696168), (byte)0);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.av(" + ')');
      }
   }

   /**
    * Existence check in the flat scheme, matching isValidFlatFile except that failures are not
    * wrapped.
    */
   public boolean flatFileExists(int id) {
      if(!this.loadIndex((byte) -1)) {
         return false;
      } else if(this.index.fileCapacities.length == 1) {
         return this.isValidFile(0, id, (byte)33);
      } else if(!this.isValidGroup(id, -2093114136)) {
         return false;
      } else if(1 == this.index.fileCapacities[id]) {
         return this.isValidFile(id, 0, (byte)103);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Checks that both names resolve. The group name must give a non-negative id, then the file
    * name is looked up in that group's fileNameTables entry. Only the sign of the group lookup is
    * tested before that table is indexed.
    */
   public boolean hasFileName(String groupName, String fileName, int dummy) {
      try {
         if(!this.loadIndex((byte)-108)) {
            return false;
         } else {
            String lowerGroup = groupName.toLowerCase();
            String lowerFile = fileName.toLowerCase();
            int groupId = this.index.groupNameTable.lookup(ClientUtil.hashString(lowerGroup, -809286646), -539696168);
            if(groupId < 0) {
               return false;
            } else if(this.index.fileNameTables[groupId].lookup(ClientUtil.hashString(lowerFile, -560089447), -539696168) < 0) {
               return false;
            } else {
               return true;
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.d(" + ')');
      }
   }

   /**
    * Reads a file by group and file name, both matched case-insensitively through their hashes. A
    * missing file name yields a negative id that getFile answers with null, unless throwOnInvalid
    * makes the check throw.
    */
   public synchronized byte[] getNamedFile(String groupName, String fileName, int dummy) {
      try {
         if(!this.loadIndex((byte)-98)) {
            return null;
         } else {
            String lowerGroup = groupName.toLowerCase();
            String lowerFile = fileName.toLowerCase();
            int groupId = this.index.groupNameTable.lookup(ClientUtil.hashString(lowerGroup, 492979938), -539696168);
            if(!this.isValidGroup(groupId, -1942429576)) {
               return null;
            } else {
               return this.getFile(groupId, this.index.fileNameTables[groupId].lookup(ClientUtil.hashString(lowerFile, 1577858207), -539696168), -1556174261);
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.ao(" + ')');
      }
   }

   /**
    * Readiness by group and file name. This is the overload the single-name entry helpers call,
    * and its failures are wrapped with a label.
    */
   boolean isNamedFileReady(String groupName, String fileName, int dummy) {
      try {
         if(!this.loadIndex((byte)-61)) {
            return false;
         } else {
            String lowerGroup = groupName.toLowerCase();
            String lowerFile = fileName.toLowerCase();
            int groupId = this.index.groupNameTable.lookup(ClientUtil.hashString(lowerGroup, 1783381716), -539696168);
            if(!this.isValidGroup(groupId, -1739037916)) {
               return false;
            } else {
               return this.isFileReady(groupId, this.index.fileNameTables[groupId].lookup(ClientUtil.hashString(lowerFile, -513188100), -539696168), 35440491);
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.ae(" + ')');
      }
   }

   /**
    * Loads a group the same way as the two-argument loadGroup, without wrapping failures: raw when
    * releasePacked is set, otherwise wrapped.
    */
   synchronized void loadGroup(int groupId) {
      if(this.releasePacked) {
         this.groups[groupId] = this.store.readBytes(groupId, (byte)8);
      } else {
         this.groups[groupId] = EntryCategory.wrap(this.store.readBytes(groupId, (byte)8), false, -1789132471);
      }

   }

   /**
    * Progress of a group: 0 if invalid, 100 if loaded, otherwise the store's value.
    */
   public synchronized int getGroupPercent(int groupId) {
      if(!this.isValidGroup(groupId, -2073795201)) {
         return 0;
      } else if(this.groups[groupId] != null) {
         return 100;
      } else {
         return this.store.writeIntAt(groupId, (byte)-116);
      }
   }

   /**
    * Progress of a group given by name, reported through getGroupPercent. An unknown name gives a
    * negative id and therefore 0.
    */
   public int getNamedCompletion(String name, byte dummy) {
      try {
         if(!this.loadIndex((byte)-26)) {
            return 0;
         } else {
            String lower = name.toLowerCase();
            return this.getGroupPercent(this.index.groupNameTable.lookup(ClientUtil.hashString(lower, 1836095696), -539696168), -416206518);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.au(" + ')');
      }
   }

   /**
    * A file is valid when the group id lies inside fileCapacities and the file id is non-negative
    * and below that group's capacity. A group with capacity 0 therefore rejects every file id.
    */
   public synchronized boolean isValidFile(int groupId, int fileId, byte dummy) {
      try {
         if(!this.loadIndex((byte)-71)) {
            return false;
         } else if(groupId >= 0 && fileId >= 0 && groupId < this.index.fileCapacities.length && fileId < this.index.fileCapacities[groupId]) {
            return true;
         } else if(throwOnInvalid) {
            throw new IllegalArgumentException(groupId + " " + fileId);
         } else {
            return false;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.h(" + ')');
      }
   }

   /**
    * Performs the same lazy index load as loadIndex: fetches once, sizes both caches, and retries
    * on later calls while the store has nothing.
    */
   synchronized boolean ensureIndex() {
      if(null == this.index) {
         this.index = this.store.getSection(-1267647911);
         if(this.index == null) {
            return false;
         }

         this.groups = new Object[1376312797 * this.index.groupArraySize];
         this.files = new Object[this.index.groupArraySize * 1376312797][];
      }

      return true;
   }

   /**
    * Returns the index version. Unlike the other accessors it throws IllegalStateException, rather
    * than returning a sentinel, while the index is unavailable.
    */
   public int getVersion() {
      if(!this.loadIndex((byte)-39)) {
         throw new IllegalStateException("");
      } else {
         return 1279089091 * this.index.version;
      }
   }

   /**
    * Performs the group check without wrapping failures: in range with nonzero capacity, else
    * false or an exception under throwOnInvalid.
    */
   synchronized boolean isValidGroup(int groupId) {
      if(!this.loadIndex((byte)-13)) {
         return false;
      } else if(groupId >= 0 && groupId < this.index.fileCapacities.length && 0 != this.index.fileCapacities[groupId]) {
         return true;
      } else if(throwOnInvalid) {
         throw new IllegalArgumentException(Integer.toString(groupId));
      } else {
         return false;
      }
   }

   /**
    * Performs the same group test as isValidGroup. Note that loadIndex runs first, so this call
    * can trigger the index fetch.
    */
   synchronized boolean groupExists(int groupId) {
      if(!this.loadIndex((byte)-11)) {
         return false;
      } else if(groupId >= 0 && groupId < this.index.fileCapacities.length && 0 != this.index.fileCapacities[groupId]) {
         return true;
      } else if(throwOnInvalid) {
         throw new IllegalArgumentException(Integer.toString(groupId));
      } else {
         return false;
      }
   }

   /**
    * Performs the group test once more. A zero-capacity slot counts as absent here even though its
    * id is in range.
    */
   synchronized boolean hasGroup(int groupId) {
      if(!this.loadIndex((byte)-85)) {
         return false;
      } else if(groupId >= 0 && groupId < this.index.fileCapacities.length && 0 != this.index.fileCapacities[groupId]) {
         return true;
      } else if(throwOnInvalid) {
         throw new IllegalArgumentException(Integer.toString(groupId));
      } else {
         return false;
      }
   }

   /**
    * Performs the file bounds check without wrapping failures. Both ids must be non-negative and
    * within the index's capacities.
    */
   public synchronized boolean isValidFile(int groupId, int fileId) {
      if(!this.loadIndex((byte)-123)) {
         return false;
      } else if(groupId >= 0 && fileId >= 0 && groupId < this.index.fileCapacities.length && fileId < this.index.fileCapacities[groupId]) {
         return true;
      } else if(throwOnInvalid) {
         throw new IllegalArgumentException(groupId + " " + fileId);
      } else {
         return false;
      }
   }

   /**
    * Performs the same bounds test as isValidFile. It says nothing about whether the data is
    * loaded, only whether the slot exists.
    */
   public synchronized boolean fileExists(int groupId, int fileId) {
      if(!this.loadIndex((byte)-21)) {
         return false;
      } else if(groupId >= 0 && fileId >= 0 && groupId < this.index.fileCapacities.length && fileId < this.index.fileCapacities[groupId]) {
         return true;
      } else if(throwOnInvalid) {
         throw new IllegalArgumentException(groupId + " " + fileId);
      } else {
         return false;
      }
   }

   /**
    * Fetches a group's packed bytes into groups, raw or wrapped by releasePacked. The id must
    * already be validated.
    */
   synchronized void fetchGroup(int groupId) {
      if(this.releasePacked) {
         this.groups[groupId] = this.store.readBytes(groupId, (byte)8);
      } else {
         this.groups[groupId] = EntryCategory.wrap(this.store.readBytes(groupId, (byte)8), false, -1476418986);
      }

   }

   /**
    * Flat-scheme validation with wrapped failures. A multi-group archive throws when id names a
    * group with other than one slot.
    */
   public boolean isValidFlatFile(int id, int dummy) {
      try {
         if(!this.loadIndex((byte)-119)) {
            return false;
         } else if(this.index.fileCapacities.length == 1) {
            return this.isValidFile(0, id, (byte)65);
         } else if(!this.isValidGroup(id, -1795415061)) {
            return false;
         } else if(1 == this.index.fileCapacities[id]) {
            return this.isValidFile(id, 0, (byte)47);
         } else {
            throw new RuntimeException();
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.v(" + ')');
      }
   }

   /**
    * Hands the group id to the store's writeValue. No index access or validation happens here.
    */
   public void requestGroup(int groupId) {
      this.store.writeValue(groupId, 2041957137);
   }

   /**
    * Passes the id to the store's writeValue, exactly as requestGroup does.
    */
   public void queueGroup(int groupId) {
      this.store.writeValue(groupId, 2041957137);
   }

   /**
    * Makes the same single writeValue call on the store for this group id.
    */
   public void prefetchGroup(int groupId) {
      this.store.writeValue(groupId, 2041957137);
   }

   /**
    * Forwards the group id to the store's writeValue, unchecked.
    */
   public void scheduleGroup(int groupId) {
      this.store.writeValue(groupId, 2041957137);
   }

   /**
    * Keyed file read following the same steps as getFile: validate, unpack or load then unpack,
    * convert, then evict by mode.
    */
   public synchronized byte[] readFile(int groupId, int fileId, int[] keys) {
      if(!this.isValidFile(groupId, fileId, (byte)104)) {
         return null;
      } else {
         byte[] data = null;
         // The store load happens only after an unpack from held packed data fails, so groups
         // already in memory are not fetched again.
         if((this.files[groupId] == null || null == this.files[groupId][fileId]) && !this.unpackGroup(groupId, fileId, keys, -739790025)) {
            this.loadGroup(groupId, 2133838318);
            if(!this.unpackGroup(groupId, fileId, keys, -1831651804)) {
               return null;
            }
         }

         if(null == this.files[groupId]) {
            throw new RuntimeException("");
         } else {
            if(this.files[groupId][fileId] != null) {
               data = RegionInfoSender.toByteArray(this.files[groupId][fileId], false, -199493913);
               if(data == null) {
                  throw new RuntimeException("");
               }
            }

            // Eviction is skipped when no bytes were produced, so an empty mode 2 slot leaves the
            // row in place.
            if(null != data) {
               if(this.cacheMode * -1661337183 == 1) {
                  this.files[groupId][fileId] = null;
                  if(1 == this.index.fileCapacities[groupId]) {
                     this.files[groupId] = null;
                  }
               } else if(-1661337183 * this.cacheMode == 2) {
                  this.files[groupId] = null;
               }
            }

            return data;
         }
      }
   }

   /**
    * Averages progress over groups with files, like the tagged overload: 100 per group, 100 when
    * there are none, and 0 without an index.
    */
   public synchronized int getTotalPercent() {
      if(!this.loadIndex((byte)-89)) {
         return 0;
      } else {
         int total = 0;
         int loaded = 0;

         for(int groupId = 0; groupId < this.groups.length; ++groupId) {
            if(this.index.fileCounts[groupId] > 0) {
               total += 100;
               loaded += this.getGroupPercent(groupId, 348747922);
            }
         }

         if(total == 0) {
            return 100;
         } else {
            return loaded * 100 / total;
         }
      }
   }

   /**
    * Keyed file read with the same load, unpack and eviction sequence as getFile.
    */
   public synchronized byte[] loadFile(int groupId, int fileId, int[] keys) {
      if(!this.isValidFile(groupId, fileId, (byte)21)) {
         return null;
      } else {
         byte[] data = null;
         // A missing row or entry triggers the unpack. Only if the packed data is also missing is
         // the group fetched from the store.
         if((this.files[groupId] == null || null == this.files[groupId][fileId]) && !this.unpackGroup(groupId, fileId, keys, -709050097)) {
            this.loadGroup(groupId, 1617507376);
            if(!this.unpackGroup(groupId, fileId, keys, 374926517)) {
               return null;
            }
         }

         if(null == this.files[groupId]) {
            throw new RuntimeException("");
         } else {
            if(this.files[groupId][fileId] != null) {
               data = RegionInfoSender.toByteArray(this.files[groupId][fileId], false, -1911986367);
               if(data == null) {
                  throw new RuntimeException("");
               }
            }

            // Mode 1 returns each file once before dropping it. A one-slot group loses its row
            // too, so the next read unpacks afresh.
            if(null != data) {
               if(this.cacheMode * -1661337183 == 1) {
                  this.files[groupId][fileId] = null;
                  if(1 == this.index.fileCapacities[groupId]) {
                     this.files[groupId] = null;
                  }
               } else if(-1661337183 * this.cacheMode == 2) {
                  this.files[groupId] = null;
               }
            }

            return data;
         }
      }
   }

   /**
    * Ready means the file is already unpacked or its group's packed data is present. If neither
    * holds, it asks the store once and reports whether packed data arrived. True therefore means
    * getFile has something to unpack, not that the entry is unpacked.
    */
   public synchronized boolean isFileReady(int groupId, int fileId) {
      if(!this.isValidFile(groupId, fileId, (byte)107)) {
         return false;
      } else if(null != this.files[groupId] && null != this.files[groupId][fileId]) {
         return true;
      } else if(null != this.groups[groupId]) {
         return true;
      } else {
         this.loadGroup(groupId, 1837323638);
         if(this.groups[groupId] != null) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Performs the same readiness rule as isFileReady. It can load the group from the store as a
    * side effect.
    */
   public synchronized boolean fileReady(int groupId, int fileId) {
      if(!this.isValidFile(groupId, fileId, (byte)81)) {
         return false;
      } else if(null != this.files[groupId] && null != this.files[groupId][fileId]) {
         return true;
      } else if(null != this.groups[groupId]) {
         return true;
      } else {
         this.loadGroup(groupId, 1580856389);
         if(this.groups[groupId] != null) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Flat-scheme readiness: with a single group, id is a file of group 0; otherwise id is a
    * one-slot group.
    */
   public synchronized boolean flatFileReady(int id) {
      if(!this.loadIndex((byte)-79)) {
         return false;
      } else if(this.index.fileCapacities.length == 1) {
         return this.isFileReady(0, id, 1145400646);
      } else if(!this.isValidGroup(id, 1037884900)) {
         return false;
      } else if(1 == this.index.fileCapacities[id]) {
         return this.isFileReady(id, 0, 946346846);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Resolves id by the flat rules and checks readiness. Groups with more than one slot throw in a
    * multi-group archive.
    */
   public synchronized boolean checkFlatFileReady(int id) {
      if(!this.loadIndex((byte)-12)) {
         return false;
      } else if(this.index.fileCapacities.length == 1) {
         return this.isFileReady(0, id, 384749691);
      } else if(!this.isValidGroup(id, -53117170)) {
         return false;
      } else if(1 == this.index.fileCapacities[id]) {
         return this.isFileReady(id, 0, 2034680679);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Drops a group's unpacked entries so the next read unpacks again from packed data, which may
    * itself have been released. Invalid ids are ignored.
    */
   public synchronized void clearGroup(int groupId, byte dummy) {
      try {
         if(!this.isValidGroup(groupId, -1164675114)) {
            return;
         }

         if(null != this.files) {
            this.files[groupId] = null;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.m(" + ')');
      }
   }

   /**
    * Flat-scheme readiness once more: resolve id to group 0's file or to file 0 of a one-slot
    * group.
    */
   public synchronized boolean isSingleFileReady(int id) {
      if(!this.loadIndex((byte)-75)) {
         return false;
      } else if(this.index.fileCapacities.length == 1) {
         return this.isFileReady(0, id, -67301888);
      } else if(!this.isValidGroup(id, 1065035703)) {
         return false;
      } else if(1 == this.index.fileCapacities[id]) {
         return this.isFileReady(id, 0, 786919640);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Returns true once packed data is present, loading it once if absent. The packed copy is not
    * unpacked here.
    */
   public synchronized boolean tryLoadGroup(int groupId) {
      if(!this.isValidGroup(groupId, -1407037917)) {
         return false;
      } else if(this.groups[groupId] != null) {
         return true;
      } else {
         this.loadGroup(groupId, 1772656571);
         if(null != this.groups[groupId]) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Loads every listed group that is missing, continuing past failures, and returns false if any
    * is still absent.
    */
   public synchronized boolean tryLoadAll() {
      if(!this.loadIndex((byte)-6)) {
         return false;
      } else {
         boolean loaded = true;

         for(int i = 0; i < this.index.groupIds.length; ++i) {
            int groupId = this.index.groupIds[i];
            if(null == this.groups[groupId]) {
               this.loadGroup(groupId, 2098763966);
               if(null == this.groups[groupId]) {
                  loaded = false;
               }
            }
         }

         return loaded;
      }
   }

   /**
    * Reports whether both names hash to known entries. Only the sign of the group lookup is tested
    * before fileNameTables is indexed.
    */
   public boolean hasFileName(String groupName, String fileName) {
      if(!this.loadIndex((byte)-35)) {
         return false;
      } else {
         String lowerGroup = groupName.toLowerCase();
         String lowerFile = fileName.toLowerCase();
         int groupId = this.index.groupNameTable.lookup(ClientUtil.hashString(lowerGroup, 1872256297), -539696168);
         if(groupId < 0) {
            return false;
         } else if(this.index.fileNameTables[groupId].lookup(ClientUtil.hashString(lowerFile, 2115783725), -539696168) < 0) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Looks up a precomputed name hash directly, skipping lowercasing and hashing. Returns -1 for
    * misses and for groups failing isValidGroup.
    */
   public int findGroupIndex(int nameHash, int dummy) {
      try {
         if(!this.loadIndex((byte)-36)) {
            return -1;
         } else {
            int groupId = this.index.groupNameTable.lookup(nameHash, -539696168);
            return !this.isValidGroup(groupId, -137560867)?-1:groupId;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.q(" + ')');
      }
   }

   /**
    * Decodes a single container without any group or index state. The header gives the compression
    * type and sizes, and the body is copied or decompressed into a new array of exactly the stated
    * length.
    */
   static final byte[] decodeContainer(byte[] container) {
      BufferReader reader = new BufferReader(container);
      BlockHeader header = new BlockHeader(reader);
      CompressionType compression = header.getCompressionType(1067971745);
      int compressedSize = header.getCompressedSize(-593811571);
      // The compressed size must be non-negative and, when a bound is set, not above it. A zero
      // bound disables the limit.
      if(compressedSize >= 0 && (maxContainerSize * -1252853975 == 0 || compressedSize <= maxContainerSize * -1252853975)) {
         // An uncompressed container is copied straight out: compressedSize bytes from the
         // reader's current position.
         if(compression == CompressionType.UNCOMPRESSED) {
            byte[] raw = new byte[compressedSize];
            reader.readBytes(raw, 0, compressedSize, -890412611);
            return raw;
         } else {
            // The uncompressed length is checked against the same bound before any output buffer
            // is allocated.
            int uncompressedSize = header.getUncompressedLength((byte)89);
            if(uncompressedSize >= 0 && (maxContainerSize * -1252853975 == 0 || uncompressedSize <= maxContainerSize * -1252853975)) {
               byte[] output;
               if(compression == CompressionType.BZIP2) {
                  output = new byte[uncompressedSize];
                  // The BZIP2 path works from the container array itself rather than through the
                  // reader.
                  BytesCopier.copy(output, uncompressedSize, container, compressedSize, 9);
               } else if(CompressionType.GZIP == compression) {
                  output = new byte[uncompressedSize];
                  // The static inflater is shared across instances and threads, so inflation holds
                  // its lock.
                  synchronized(inflater) {
                     inflater.inflate(reader, output, -2094229591);
                  }
               } else {
                  // Compression types other than the four handled here are rejected.
                  if(CompressionType.LZMA != compression) {
                     throw new RuntimeException();
                  }

                  try {
                     output = PacketType.readBytes(reader, uncompressedSize, -736320161);
                  } catch (IOException ex) {
                     // The checked IOException from LZMA decoding is rethrown unchecked.
                     throw new RuntimeException(ex);
                  }
               }

               return output;
            } else {
               throw new RuntimeException();
            }
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Reads a file in the flat scheme: group 0's file id when there is one group, otherwise file 0
    * of a one-slot group id.
    */
   public synchronized byte[] getFlatFile(int id) {
      if(!this.loadIndex((byte)-47)) {
         return null;
      } else if(1 == this.index.fileCapacities.length) {
         return this.getFile(0, id, -1572170390);
      } else if(!this.isValidGroup(id, 1794455100)) {
         return null;
      } else if(1 == this.index.fileCapacities[id]) {
         return this.getFile(id, 0, -2006719410);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Returns a group's file ids in stored order, building 0 to fileCount - 1 when the index keeps
    * none. When the index does keep an array, that same array is returned, so changes made by the
    * caller alter the index.
    */
   public synchronized int[] getFileIds(int groupId) {
      if(!this.isValidGroup(groupId, 971074797)) {
         return null;
      } else {
         int[] ids = this.index.fileIds[groupId];
         if(null == ids) {
            ids = new int[this.index.fileCounts[groupId]];

            for(int i = 0; i < ids.length; ++i) {
               ids[i] = i;
            }
         }

         return ids;
      }
   }

   /**
    * Returns the index's own id array when present, or a fresh 0-based sequence of length
    * fileCount. Invalid groups give null.
    */
   public synchronized int[] listFileIds(int groupId) {
      if(!this.isValidGroup(groupId, -458688880)) {
         return null;
      } else {
         int[] ids = this.index.fileIds[groupId];
         if(null == ids) {
            ids = new int[this.index.fileCounts[groupId]];

            for(int i = 0; i < ids.length; ++i) {
               ids[i] = i;
            }
         }

         return ids;
      }
   }

   /**
    * Keyed file read sharing getFile's sequence of unpacking, store load on failure and mode-based
    * eviction.
    */
   public synchronized byte[] fetchFile(int groupId, int fileId, int[] keys) {
      if(!this.isValidFile(groupId, fileId, (byte)108)) {
         return null;
      } else {
         byte[] data = null;
         // The two unpack attempts bracket a single store load. A second false result means the
         // store had no data yet, and null is returned.
         if((this.files[groupId] == null || null == this.files[groupId][fileId]) && !this.unpackGroup(groupId, fileId, keys, 1005942540)) {
            this.loadGroup(groupId, 1833303043);
            if(!this.unpackGroup(groupId, fileId, keys, 2016884867)) {
               return null;
            }
         }

         if(null == this.files[groupId]) {
            throw new RuntimeException("");
         } else {
            if(this.files[groupId][fileId] != null) {
               data = RegionInfoSender.toByteArray(this.files[groupId][fileId], false, 462415975);
               if(data == null) {
                  throw new RuntimeException("");
               }
            }

            // Mode 2 discards the row after every read, so repeated reads of a file decompress the
            // group each time.
            if(null != data) {
               if(this.cacheMode * -1661337183 == 1) {
                  this.files[groupId][fileId] = null;
                  if(1 == this.index.fileCapacities[groupId]) {
                     this.files[groupId] = null;
                  }
               } else if(-1661337183 * this.cacheMode == 2) {
                  this.files[groupId] = null;
               }
            }

            return data;
         }
      }
   }

   /**
    * Flat-scheme existence: with one group, id is a file of group 0; otherwise id must be a group
    * of exactly one slot.
    */
   public boolean hasFlatFile(int id) {
      if(!this.loadIndex((byte)-77)) {
         return false;
      } else if(this.index.fileCapacities.length == 1) {
         return this.isValidFile(0, id, (byte)92);
      } else if(!this.isValidGroup(id, 1588010369)) {
         return false;
      } else if(1 == this.index.fileCapacities[id]) {
         return this.isValidFile(id, 0, (byte)70);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * The index loader used by nearly every method here. It fetches the section once, sizes both
    * caches, and rethrows failures with a label. A false result leaves index null, so the next
    * call tries again.
    */
   synchronized boolean loadIndex(byte dummy) {
      try {
         if(null == this.index) {
            this.index = this.store.getSection(-1267647911);
            if(this.index == null) {
               return false;
            }

            this.groups = new Object[1376312797 * this.index.groupArraySize];
            this.files = new Object[this.index.groupArraySize * 1376312797][];
         }

         return true;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.x(" + ')');
      }
   }

   /**
    * Returns the group's id list, synthesised as 0 to fileCount - 1 when absent. Failures are
    * wrapped with a label.
    */
   public synchronized int[] getFileIdList(int groupId, int dummy) {
      try {
         if(!this.isValidGroup(groupId, 1727305425)) {
            return null;
         } else {
            int[] ids = this.index.fileIds[groupId];
            if(null == ids) {
               ids = new int[this.index.fileCounts[groupId]];

               for(int i = 0; i < ids.length; ++i) {
                  ids[i] = i;
               }
            }

            return ids;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.r(" + ')');
      }
   }

   /**
    * Uses the empty-string group fallback: the name is treated as a file when that group exists,
    * otherwise as a group.
    */
   public boolean namedEntryReady(String name) {
      return this.findNameIndex("", 84978466) != -1?this.isNamedFileReady("", name, 1423258610):this.isNamedFileReady(name, "", 1423258610);
   }

   /**
    * Slot count of a group, or 0 when the group is invalid.
    */
   public int getFileCapacity(int groupId) {
      return !this.isValidGroup(groupId, -1620102562)?0:this.index.fileCapacities[groupId];
   }

   /**
    * Returns the capacity from fileCapacities for a valid group, and 0 otherwise.
    */
   public int fileCapacity(int groupId) {
      return !this.isValidGroup(groupId, -877717893)?0:this.index.fileCapacities[groupId];
   }

   /**
    * Same capacity lookup; an invalid id yields 0 unless throwOnInvalid makes the check throw.
    */
   public int groupFileCapacity(int groupId) {
      return !this.isValidGroup(groupId, 984128599)?0:this.index.fileCapacities[groupId];
   }

   /**
    * Number of groups in the index, or -1 while the store has not provided one.
    */
   public int getGroupCount() {
      return !this.loadIndex((byte)-36)?-1:this.index.fileCapacities.length;
   }

   /**
    * Group count from the length of fileCapacities, with -1 as the not-loaded sentinel.
    */
   public int groupCount() {
      return !this.loadIndex((byte)-89)?-1:this.index.fileCapacities.length;
   }

   /**
    * Flat-scheme existence check. In a multi-group archive a group with other than one slot throws
    * a RuntimeException.
    */
   public boolean checkFlatFile(int id) {
      if(!this.loadIndex((byte)-11)) {
         return false;
      } else if(this.index.fileCapacities.length == 1) {
         return this.isValidFile(0, id, (byte)103);
      } else if(!this.isValidGroup(id, 1151836031)) {
         return false;
      } else if(1 == this.index.fileCapacities[id]) {
         return this.isValidFile(id, 0, (byte)29);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Discards group and/or file name data from the index, without wrapping failures. Name lookups
    * must not follow.
    */
   public void clearNames(boolean groupNames, boolean fileNames) {
      if(!this.loadIndex((byte)-111)) {
         return;
      }

      if(groupNames) {
         this.index.groupNameHashes = null;
         this.index.groupNameTable = null;
      }

      if(fileNames) {
         this.index.fileNameHashes = (int[][])null;
         this.index.fileNameTables = null;
      }

   }

   /**
    * Despite its name, only discards name data. The caches and the index itself are left intact.
    */
   public void reset(boolean groupNames, boolean fileNames) {
      if(!this.loadIndex((byte)-107)) {
         return;
      }

      if(groupNames) {
         this.index.groupNameHashes = null;
         this.index.groupNameTable = null;
      }

      if(fileNames) {
         this.index.fileNameHashes = (int[][])null;
         this.index.fileNameTables = null;
      }

   }

   /**
    * Performs the same unpacking as unpackGroup: returns false without packed data, returns true
    * early when complete, otherwise decompresses and fills entries by cache mode.
    */
   synchronized boolean extractGroup(int groupId, int fileId, int[] keys) {
      if(!this.isValidGroup(groupId, -263824804)) {
         return false;
      } else if(this.groups[groupId] == null) {
         return false;
      } else {
         int fileCount = this.index.fileCounts[groupId];
         int[] ids = this.index.fileIds[groupId];
         if(null == this.files[groupId]) {
            this.files[groupId] = new Object[this.index.fileCapacities[groupId]];
         }

         Object[] entries = this.files[groupId];
         boolean complete = true;

         for(int i = 0; i < fileCount; ++i) {
            int id;
            if(null == ids) {
               id = i;
            } else {
               id = ids[i];
            }

            if(entries[id] == null) {
               complete = false;
               break;
            }
         }

         if(complete) {
            return true;
         } else {
            byte[] packed;
            // A key array whose four words are all zero is treated like no keys, and no decryption
            // happens.
            if(null != keys && (0 != keys[0] || 0 != keys[1] || 0 != keys[2] || keys[3] != 0)) {
               packed = RegionInfoSender.toByteArray(this.groups[groupId], true, -1940118246);
               BufferReader header = new BufferReader(packed);
               int compression = header.readUnsignedByte(1245587230);
               int bodyLength = header.readIntMixedB((byte) 94);
               header.decryptXteaRangeB(keys, 5, bodyLength + (compression == CompressionType.UNCOMPRESSED.getCode()?5:9), 2062496777);
            } else {
               packed = RegionInfoSender.toByteArray(this.groups[groupId], false, -1901650475);
            }

            byte[] data;
            try {
               data = ClientRoutines.decompress(packed, (short) -30727);
            } catch (RuntimeException ex) {
               throw ModeKind.wrapException(ex, (null != keys) + " " + groupId + " " + packed.length + " " + LocDefinition.computeHash(packed, packed.length, (byte) 1) + " " + LocDefinition.computeHash(packed, packed.length - 2, (byte) 1) + " " + this.index.groupChecksums[groupId] + " " + 1279089091 * this.index.version);
            }

            if(this.releasePacked) {
               this.groups[groupId] = null;
            }

            // More than one file means the buffer ends with the chunk count byte and the delta
            // table. A single file is stored whole.
            if(fileCount > 1) {
               if(this.cacheMode * -1661337183 != 2) {
                  int length = data.length;
                  --length;
                  int chunkCount = data[length] & 255;
                  int position = length - 4 * (fileCount * chunkCount);
                  BufferReader reader = new BufferReader(data);
                  int[] sizes = new int[fileCount];
                  reader.position = 1559713579 * position;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int i = 0; i < fileCount; ++i) {
                        chunkSize += reader.readIntMixedB((byte) -53);
                        sizes[i] += chunkSize;
                     }
                  }

                  byte[][] contents = new byte[fileCount][];

                  for(int i = 0; i < fileCount; ++i) {
                     contents[i] = new byte[sizes[i]];
                     sizes[i] = 0;
                  }

                  reader.position = 1559713579 * position;
                  int offset = 0;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int i = 0; i < fileCount; ++i) {
                        chunkSize += reader.readIntMixedB((byte) -17);
                        System.arraycopy(data, offset, contents[i], sizes[i], chunkSize);
                        sizes[i] += chunkSize;
                        offset += chunkSize;
                     }
                  }

                  for(int i = 0; i < fileCount; ++i) {
                     int id;
                     if(null == ids) {
                        id = i;
                     } else {
                        id = ids[i];
                     }

                     if(this.cacheMode * -1661337183 == 0) {
                        entries[id] = EntryCategory.wrap(contents[i], false, -2104352956);
                     } else {
                        entries[id] = contents[i];
                     }
                  }
               } else {
                  int length = data.length;
                  --length;
                  int chunkCount = data[length] & 255;
                  // Table start: subtract four bytes per file per chunk from the index of the
                  // trailing count byte.
                  int position = length - fileCount * chunkCount * 4;
                  BufferReader reader = new BufferReader(data);
                  int total = 0;
                  int target = 0;
                  reader.position = 1559713579 * position;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int i = 0; i < fileCount; ++i) {
                        chunkSize += reader.readIntMixedB((byte) -77);
                        int id = ids == null?i:ids[i];
                        if(id == fileId) {
                           total += chunkSize;
                           target = id;
                        }
                     }
                  }

                  // With no bytes for fileId, its slot stays empty and the caller's read returns
                  // null.
                  if(total == 0) {
                     return true;
                  }

                  byte[] content = new byte[total];
                  int written = 0;
                  reader.position = 1559713579 * position;
                  int offset = 0;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int i = 0; i < fileCount; ++i) {
                        chunkSize += reader.readIntMixedB((byte) -76);
                        int id = ids == null?i:ids[i];
                        if(id == fileId) {
                           System.arraycopy(data, offset, content, written, chunkSize);
                           written += chunkSize;
                        }

                        offset += chunkSize;
                     }
                  }

                  entries[target] = content;
               }
            } else {
               int id;
               if(ids == null) {
                  id = 0;
               } else {
                  id = ids[0];
               }

               if(0 == -1661337183 * this.cacheMode) {
                  entries[id] = EntryCategory.wrap(data, false, -1798907046);
               } else {
                  entries[id] = data;
               }
            }

            return true;
         }
      }
   }

   /**
    * Resolves a lowercased name to a valid group id, or -1. The entry helpers call it with an
    * empty name to see whether a group named by the empty string exists.
    */
   public int findNameIndex(String name, int dummy) {
      try {
         if(!this.loadIndex((byte)-53)) {
            return -1;
         } else {
            String lower = name.toLowerCase();
            int groupId = this.index.groupNameTable.lookup(ClientUtil.hashString(lower, -890255302), -539696168);
            return !this.isValidGroup(groupId, -533833155)?-1:groupId;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.o(" + ')');
      }
   }

   /**
    * Flat-scheme readiness with wrapped failures. Resolution follows the same one-group versus
    * one-slot rules.
    */
   public synchronized boolean isFlatFileReady(int id, int dummy) {
      try {
         if(!this.loadIndex((byte) -11)) {
            return false;
         } else if(this.index.fileCapacities.length == 1) {
            return this.isFileReady(0, id, 129870735);
         } else if(!this.isValidGroup(id, 825651632)) {
            return false;
         } else if(1 == this.index.fileCapacities[id]) {
            return this.isFileReady(id, 0, -42351744);
         } else {
            throw new RuntimeException();
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.t(" + ')');
      }
   }

   /**
    * Progress for a named group, without wrapping failures. A miss reaches getGroupPercent as a
    * negative id and gives 0.
    */
   public int getNamedCompletion(String name) {
      if(!this.loadIndex((byte) -68)) {
         return 0;
      } else {
         String lower = name.toLowerCase();
         return this.getGroupPercent(this.index.groupNameTable.lookup(ClientUtil.hashString(lower, 2035379793), -539696168), -142740762);
      }
   }

   /**
    * Maps a precomputed name hash to a group id, returning -1 when absent or invalid.
    */
   public int findGroup(int nameHash) {
      if(!this.loadIndex((byte) -18)) {
         return -1;
      } else {
         int groupId = this.index.groupNameTable.lookup(nameHash, -539696168);
         return !this.isValidGroup(groupId, -946411686)?-1:groupId;
      }
   }

   /**
    * Performs the same hash-to-group lookup; -1 covers both a miss and a zero-capacity group.
    */
   public int findGroupSlot(int nameHash) {
      if(!this.loadIndex((byte) -22)) {
         return -1;
      } else {
         int groupId = this.index.groupNameTable.lookup(nameHash, -539696168);
         return !this.isValidGroup(groupId, -706129246)?-1:groupId;
      }
   }

   /**
    * Reports whether a group name and a file name within it both resolve, comparing
    * case-insensitively through hashes.
    */
   public boolean fileNameExists(String groupName, String fileName) {
      if(!this.loadIndex((byte) -45)) {
         return false;
      } else {
         String lowerGroup = groupName.toLowerCase();
         String lowerFile = fileName.toLowerCase();
         int groupId = this.index.groupNameTable.lookup(ClientUtil.hashString(lowerGroup, -668876881), -539696168);
         if(groupId < 0) {
            return false;
         } else if(this.index.fileNameTables[groupId].lookup(ClientUtil.hashString(lowerFile, 2125575545), -539696168) < 0) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Performs the same two-step name check: a non-negative group lookup, then a non-negative
    * lookup in that group's file table.
    */
   public boolean containsFileName(String groupName, String fileName) {
      if(!this.loadIndex((byte) -50)) {
         return false;
      } else {
         String lowerGroup = groupName.toLowerCase();
         String lowerFile = fileName.toLowerCase();
         int groupId = this.index.groupNameTable.lookup(ClientUtil.hashString(lowerGroup, -712842868), -539696168);
         if(groupId < 0) {
            return false;
         } else if(this.index.fileNameTables[groupId].lookup(ClientUtil.hashString(lowerFile, -158497573), -539696168) < 0) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * The readiness check that the flat and name helpers call. It returns true for an unpacked file
    * or loaded packed data, and otherwise loads the group once and reports the result.
    */
   public synchronized boolean isFileReady(int groupId, int fileId, int dummy) {
      try {
         if(!this.isValidFile(groupId, fileId, (byte)86)) {
            return false;
         } else if(null != this.files[groupId] && null != this.files[groupId][fileId]) {
            return true;
         } else if(null != this.groups[groupId]) {
            return true;
         } else {
            this.loadGroup(groupId, 1733016658);
            if(this.groups[groupId] != null) {
               return true;
            } else {
               return false;
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.z(" + ')');
      }
   }

   /**
    * Progress of one group: 100 when packed data is held, the store's value while it is not, and 0
    * for invalid ids.
    */
   public synchronized int groupPercent(int groupId) {
      if(!this.isValidGroup(groupId, -1037896780)) {
         return 0;
      } else if(this.groups[groupId] != null) {
         return 100;
      } else {
         return this.store.writeIntAt(groupId, (byte)-80);
      }
   }

   /**
    * File ids of a group, synthesised as a 0-based sequence when the index stores none.
    */
   public synchronized int[] groupFileIds(int groupId) {
      if(!this.isValidGroup(groupId, -887996417)) {
         return null;
      } else {
         int[] ids = this.index.fileIds[groupId];
         if(null == ids) {
            ids = new int[this.index.fileCounts[groupId]];

            for(int i = 0; i < ids.length; ++i) {
               ids[i] = i;
            }
         }

         return ids;
      }
   }

   /**
    * Readiness by group and file name, without wrapping failures. The group must pass isValidGroup
    * before its file table is consulted.
    */
   boolean namedFileReady(String groupName, String fileName) {
      if(!this.loadIndex((byte) -10)) {
         return false;
      } else {
         String lowerGroup = groupName.toLowerCase();
         String lowerFile = fileName.toLowerCase();
         int groupId = this.index.groupNameTable.lookup(ClientUtil.hashString(lowerGroup, 1463246761), -539696168);
         if(!this.isValidGroup(groupId, 1291641805)) {
            return false;
         } else {
            return this.isFileReady(groupId, this.index.fileNameTables[groupId].lookup(ClientUtil.hashString(lowerFile, 1209250055), -539696168), 12985624);
         }
      }
   }

   /**
    * Treats the name as a file in the empty-named group when that group exists, otherwise as a
    * group with an empty-named file.
    */
   public boolean checkNamedEntry(String name) {
      return this.findNameIndex("", -1133516796) != -1?this.isNamedFileReady("", name, 1423258610):this.isNamedFileReady(name, "", 1423258610);
   }

   /**
    * Resolves both names and delegates to isFileReady, which may start loading the group.
    */
   boolean checkNamedFileReady(String groupName, String fileName) {
      if(!this.loadIndex((byte) -59)) {
         return false;
      } else {
         String lowerGroup = groupName.toLowerCase();
         String lowerFile = fileName.toLowerCase();
         int groupId = this.index.groupNameTable.lookup(ClientUtil.hashString(lowerGroup, 462169232), -539696168);
         if(!this.isValidGroup(groupId, -1789831564)) {
            return false;
         } else {
            return this.isFileReady(groupId, this.index.fileNameTables[groupId].lookup(ClientUtil.hashString(lowerFile, 1423987501), -539696168), 224634543);
         }
      }
   }

   /**
    * Applies the same empty-string group fallback as the other single-name readiness helpers.
    */
   public boolean hasNamedEntryReady(String name) {
      return this.findNameIndex("", -1671126729) != -1?this.isNamedFileReady("", name, 1423258610):this.isNamedFileReady(name, "", 1423258610);
   }

   /**
    * Single-name readiness: the file lookup is tried first when the empty-named group exists,
    * otherwise the group lookup.
    */
   public boolean isEntryReady(String name) {
      return this.findNameIndex("", -1558797445) != -1?this.isNamedFileReady("", name, 1423258610):this.isNamedFileReady(name, "", 1423258610);
   }

   /**
    * Performs the same unpacking steps as unpackGroup. Note that with releasePacked set, packed
    * data is released only after decompression succeeds.
    */
   synchronized boolean decodeGroup(int groupId, int fileId, int[] keys) {
      if(!this.isValidGroup(groupId, -587208386)) {
         return false;
      } else if(this.groups[groupId] == null) {
         return false;
      } else {
         int fileCount = this.index.fileCounts[groupId];
         int[] ids = this.index.fileIds[groupId];
         if(null == this.files[groupId]) {
            this.files[groupId] = new Object[this.index.fileCapacities[groupId]];
         }

         Object[] entries = this.files[groupId];
         boolean complete = true;

         for(int i = 0; i < fileCount; ++i) {
            int id;
            if(null == ids) {
               id = i;
            } else {
               id = ids[i];
            }

            if(entries[id] == null) {
               complete = false;
               break;
            }
         }

         if(complete) {
            return true;
         } else {
            byte[] packed;
            // Decryption applies only when a key array is supplied with a nonzero word. The packed
            // bytes are then fetched with the flag set.
            if(null != keys && (0 != keys[0] || 0 != keys[1] || 0 != keys[2] || keys[3] != 0)) {
               packed = RegionInfoSender.toByteArray(this.groups[groupId], true, -1137752875);
               BufferReader header = new BufferReader(packed);
               int compression = header.readUnsignedByte(1958984633);
               int bodyLength = header.readIntMixedB((byte) -65);
               header.decryptXteaRangeB(keys, 5, bodyLength + (compression == CompressionType.UNCOMPRESSED.getCode()?5:9), 2045601418);
            } else {
               packed = RegionInfoSender.toByteArray(this.groups[groupId], false, -251324044);
            }

            byte[] data;
            try {
               data = ClientRoutines.decompress(packed, (short) -24982);
            } catch (RuntimeException ex) {
               throw ModeKind.wrapException(ex, (null != keys) + " " + groupId + " " + packed.length + " " + LocDefinition.computeHash(packed, packed.length, (byte) 1) + " " + LocDefinition.computeHash(packed, packed.length - 2, (byte) 1) + " " + this.index.groupChecksums[groupId] + " " + 1279089091 * this.index.version);
            }

            if(this.releasePacked) {
               this.groups[groupId] = null;
            }

            if(fileCount > 1) {
               // Modes 0 and 1 unpack every file of the group here. Mode 2 takes the else branch
               // and extracts only fileId.
               if(this.cacheMode * -1661337183 != 2) {
                  int length = data.length;
                  --length;
                  int chunkCount = data[length] & 255;
                  int position = length - 4 * (fileCount * chunkCount);
                  BufferReader reader = new BufferReader(data);
                  int[] sizes = new int[fileCount];
                  reader.position = 1559713579 * position;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int i = 0; i < fileCount; ++i) {
                        chunkSize += reader.readIntMixedB((byte) -19);
                        sizes[i] += chunkSize;
                     }
                  }

                  byte[][] contents = new byte[fileCount][];

                  for(int i = 0; i < fileCount; ++i) {
                     contents[i] = new byte[sizes[i]];
                     sizes[i] = 0;
                  }

                  reader.position = 1559713579 * position;
                  int offset = 0;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int i = 0; i < fileCount; ++i) {
                        chunkSize += reader.readIntMixedB((byte) 76);
                        System.arraycopy(data, offset, contents[i], sizes[i], chunkSize);
                        sizes[i] += chunkSize;
                        offset += chunkSize;
                     }
                  }

                  for(int i = 0; i < fileCount; ++i) {
                     int id;
                     if(null == ids) {
                        id = i;
                     } else {
                        id = ids[i];
                     }

                     if(this.cacheMode * -1661337183 == 0) {
                        entries[id] = EntryCategory.wrap(contents[i], false, -1945350667);
                     } else {
                        entries[id] = contents[i];
                     }
                  }
               } else {
                  int length = data.length;
                  --length;
                  int chunkCount = data[length] & 255;
                  // position is where the delta table begins: count byte index minus four bytes
                  // for each file in each chunk.
                  int position = length - fileCount * chunkCount * 4;
                  BufferReader reader = new BufferReader(data);
                  int total = 0;
                  int target = 0;
                  reader.position = 1559713579 * position;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int i = 0; i < fileCount; ++i) {
                        chunkSize += reader.readIntMixedB((byte) -87);
                        int id = ids == null?i:ids[i];
                        if(id == fileId) {
                           total += chunkSize;
                           target = id;
                        }
                     }
                  }

                  // An empty result for fileId still returns true, leaving the slot null.
                  if(total == 0) {
                     return true;
                  }

                  byte[] content = new byte[total];
                  int written = 0;
                  reader.position = 1559713579 * position;
                  int offset = 0;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int i = 0; i < fileCount; ++i) {
                        chunkSize += reader.readIntMixedB((byte) 115);
                        int id = ids == null?i:ids[i];
                        if(id == fileId) {
                           System.arraycopy(data, offset, content, written, chunkSize);
                           written += chunkSize;
                        }

                        offset += chunkSize;
                     }
                  }

                  entries[target] = content;
               }
            } else {
               int id;
               if(ids == null) {
                  id = 0;
               } else {
                  id = ids[0];
               }

               if(0 == -1661337183 * this.cacheMode) {
                  entries[id] = EntryCategory.wrap(data, false, -1887766790);
               } else {
                  entries[id] = data;
               }
            }

            return true;
         }
      }
   }

   /**
    * Loads a group by name through its hashed lowercase form. Unknown names fail the validity
    * check and give false.
    */
   public boolean tryLoadGroup(String name) {
      if(!this.loadIndex((byte)-16)) {
         return false;
      } else {
         String lower = name.toLowerCase();
         return this.tryLoadGroup(this.index.groupNameTable.lookup(ClientUtil.hashString(lower, -544058157), -539696168), (byte)0);
      }
   }

   /**
    * Loads a named group once if absent. The result says whether packed data is now held, not
    * whether it is unpacked.
    */
   public boolean tryLoadNamedGroup(String name) {
      if(!this.loadIndex((byte)-121)) {
         return false;
      } else {
         String lower = name.toLowerCase();
         return this.tryLoadGroup(this.index.groupNameTable.lookup(ClientUtil.hashString(lower, -646416589), -539696168), (byte)0);
      }
   }

   /**
    * Returns the index version, throwing IllegalStateException while no index is available.
    * Failures are wrapped with a label.
    */
   public int getVersionAt(int dummy) {
      try {
         if(!this.loadIndex((byte)-64)) {
            throw new IllegalStateException("");
         } else {
            return 1279089091 * this.index.version;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.i(" + ')');
      }
   }

   /**
    * Releases name hashes and tables for groups and/or files. Index-based access still works
    * afterwards.
    */
   public void releaseNames(boolean groupNames, boolean fileNames) {
      if(!this.loadIndex((byte)-106)) {
         return;
      }

      if(groupNames) {
         this.index.groupNameHashes = null;
         this.index.groupNameTable = null;
      }

      if(fileNames) {
         this.index.fileNameHashes = (int[][])null;
         this.index.fileNameTables = null;
      }

   }

   /**
    * Performs the same container decoding as decodeContainer: bounds-check the sizes, then copy or
    * decompress by type into an exactly sized array.
    */
   static final byte[] decodeContainerRaw(byte[] container) {
      BufferReader reader = new BufferReader(container);
      BlockHeader header = new BlockHeader(reader);
      CompressionType compression = header.getCompressionType(-233696350);
      int compressedSize = header.getCompressedSize(-1794303644);
      // A negative size, or one above a nonzero bound, is rejected before anything is read or
      // allocated.
      if(compressedSize >= 0 && (maxContainerSize * -1252853975 == 0 || compressedSize <= maxContainerSize * -1252853975)) {
         if(compression == CompressionType.UNCOMPRESSED) {
            byte[] raw = new byte[compressedSize];
            reader.readBytes(raw, 0, compressedSize, 754957008);
            return raw;
         } else {
            int uncompressedSize = header.getUncompressedLength((byte)59);
            if(uncompressedSize >= 0 && (maxContainerSize * -1252853975 == 0 || uncompressedSize <= maxContainerSize * -1252853975)) {
               byte[] output;
               if(compression == CompressionType.BZIP2) {
                  output = new byte[uncompressedSize];
                  BytesCopier.copy(output, uncompressedSize, container, compressedSize, 9);
               } else if(CompressionType.GZIP == compression) {
                  output = new byte[uncompressedSize];
                  // Inflation locks the static shared inflater so concurrent decodes do not
                  // interleave.
                  synchronized(inflater) {
                     inflater.inflate(reader, output, -2134900056);
                  }
               } else {
                  if(CompressionType.LZMA != compression) {
                     throw new RuntimeException();
                  }

                  try {
                     output = PacketType.readBytes(reader, uncompressedSize, 389325442);
                  } catch (IOException ex) {
                     throw new RuntimeException(ex);
                  }
               }

               return output;
            } else {
               throw new RuntimeException();
            }
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Formats an amount with a color tag chosen from the definition: the exact amount below 100000,
    * thousands below 10000000, millions above that. For 2500000 it shows 2500 with the thousand
    * suffix, and for 15000000 it shows 15 with the million suffix. Integer division truncates, so
    * 199999 shows 199.
    */
   static String formatAmount(int amount, NodeDescriptor descriptor, ObjectDefinition6 definition, int dummy) {
      try {
         if(amount < 100000) {
            return SizeConfig.colorTag(definition.recolorLow * 19356141, -1291657412) + amount + ObjectDefinition2.closingTag;
         } else if(amount < 10000000) {
            return SizeConfig.colorTag(definition.recolorHigh * -420737465, 1409266677) + amount / 1000 + ClientConfig2.thousandSuffix.format(descriptor, 1477621091) + ObjectDefinition2.closingTag;
         } else {
            return SizeConfig.colorTag(definition.textureLow * -899826013, 599629073) + amount / 1000000 + ClientConfig2.millionSuffix.format(descriptor, 1426824046) + ObjectDefinition2.closingTag;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.v(" + ')');
      }
   }

   /**
    * Pushes 1 or 0 onto the script's int stack depending on the pending buffer's members check. It
    * advances intSp and writes into the slot just below the new pointer value.
    */
   static final void pushFlag(ScriptState state, byte dummy) {
      try {
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.members.check(-1870440516)?1:0;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pa.axz(" + ')');
      }
   }
}
