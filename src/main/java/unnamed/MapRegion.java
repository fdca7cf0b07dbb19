/*
 * Parses a versioned binary table of entries keyed by sparse ids into parallel arrays indexed by
 * id, and also holds a set of static script and packet helpers. The constructor checks the input's
 * hash and, if one is given, a 64-byte digest, then calls loadChecked; load, loadAlt, loadThird
 * and loadFourth read the same layout without those checks. Each loader passes the bytes through
 * ClientRoutines.decompress and reads them in a fixed order: format byte, optional revision,
 * flags, entry count, delta-encoded ids, then one column per field, with the flags choosing which
 * optional columns are present. The static handlers pop arguments from a ScriptState's int stack
 * and resolve a widget, push values onto its stacks, or send a packet only when client.gameState
 * matches a given value.
 */
package unnamed;

public class MapRegion {
   static final int LEVEL_LIMIT = 7;
   /**
    * Set only by the constructor, from LocDefinition.computeHash over the whole input, and stored
    * multiplied by 1809014507; the constructor reads it back multiplied by 1279089091 for the
    * comparison.
    */
   int hash;
   /**
    * Secondary column, indexed by id; allocated only when flag bit 8 is set, and no loader assigns
    * it otherwise.
    */
   int[] secondaryValues;
   /**
    * Read as an int only for formats 6 and 7; format 5 stores none, so it is set to 0.
    */
   int revision;
   /**
    * Number of entries in the stream, not the id range. Every write multiplies by -2031658949 and
    * every loop reads it as entryCount * -939409165, so any new read or write has to keep that
    * same pairing.
    */
   int entryCount;
   /**
    * Ids in stream order, each the running sum of deltas; an entry's position here is the order of
    * its values in every column, while its id is the index into the per-id arrays.
    */
   int[] ids;
   /**
    * Per-id value from the first column after the ids, present only with flag bit 1; ids with no
    * entry hold -1.
    */
   int[] sparseIndex;
   /**
    * Built from the whole sparseIndex array, -1 slots included, right after that array is filled.
    */
   IntHashMap sparseLookup;
   int[] primaryValues;
   /**
    * Highest id plus one, stored multiplied like entryCount and read back as capacity * 1376312797
    * to size the per-id arrays; an empty table gives 0.
    */
   int capacity;
   /**
    * Number of child slots each id carries; ids with no entry keep 0.
    */
   int[] counts;
   int[] tertiaryValues;
   /**
    * Computed only when the constructor gets a non-null expected digest; otherwise it stays null.
    */
   byte[] digest;
   /**
    * Filled together with pairB, and only when flag bit 4 is set; the two values of one entry sit
    * next to each other in the stream, A first.
    */
   int[] pairA;
   int[] pairB;
   /**
    * 64 raw bytes per present id when flag bit 2 is set; ids with no entry keep null.
    */
   byte[][] blocks;
   /**
    * Per id, the absolute child slot positions rebuilt from deltas, or null when the count equals
    * the highest position plus one; code that reads it must then use the child index itself as the
    * slot, as the lookup-table step does.
    */
   int[][] offsets;
   /**
    * Per id, an array of length lengths[id] holding one stream value at each child slot and -1 at
    * every other position; built only with flag bit 1.
    */
   int[][] lookupTables;
   IntHashMap[] lookupMaps;
   /**
    * Highest child slot plus one, per id; 0 for an id with no children.
    */
   int[] lengths;

   /**
    * Reads the full table from data into this object's fields, with no hash or digest check and no
    * exception wrapping. The stream is strictly sequential, so every column must be read in this
    * order. Fields whose flag is clear are not assigned, so they keep whatever they held before
    * the call.
    */
   void load(byte[] data) {
      // All reads come from the byte array that ClientRoutines.decompress returns for data, not
      // from data itself.
      BufferReader buffer = new BufferReader(ClientRoutines.decompress(data, (short)-1216));
      int format = buffer.readUnsignedByte(602416911);
      // only formats 5 to 7 are understood
      if(format >= 5 && format <= 7) {
         // Formats 6 and 7 carry an int revision right after the format byte; in format 5 the
         // flags byte follows at once.
         if(format >= 6) {
            this.revision = buffer.readIntMixedB((byte)-33) * -1597131797;
         } else {
            this.revision = 0;
         }

         // Only the low four bits are tested: 1 enables the sparse and per-slot lookup columns, 2
         // the 64-byte blocks, 4 the pairs and 8 the secondary column. Higher bits are read and
         // ignored.
         int flags = buffer.readUnsignedByte(610672264);
         int hasLookup = (1 & flags) != 0?1:0;
         int hasBlocks = (2 & flags) != 0?1:0;
         int hasPairs = (4 & flags) != 0?1:0;
         int hasSecondary = (flags & 8) != 0?1:0;
         // Format 7 reads the count, ids, child counts and child offsets with
         // readUnsignedSmartOrInt; formats 5 and 6 read all four with readUnsignedShort. The other
         // columns use readIntMixedB in every format.
         if(format >= 7) {
            this.entryCount = buffer.readUnsignedSmartOrInt((byte)-54) * -2031658949;
         } else {
            this.entryCount = buffer.readUnsignedShort((byte)0) * -2031658949;
         }

         // ids are stored as deltas from the previous id
         int lastId = 0;
         // Starting at -1 makes an empty table yield capacity 0, so every per-id array gets length
         // 0 and the column loops do nothing.
         int maxId = -1;
         this.ids = new int[this.entryCount * -939409165];
         int index;
         if(format >= 7) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               // Example: deltas 3, 2, 0, 5 give ids 3, 5, 5, 10 and maxId 10. A zero delta
               // repeats an id, and the later entry's values then overwrite the earlier one's in
               // every per-id array.
               lastId += buffer.readUnsignedSmartOrInt((byte)4);
               this.ids[index] = lastId;
               if(this.ids[index] > maxId) {
                  maxId = this.ids[index];
               }
            }
         } else {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               lastId += buffer.readUnsignedShort((byte)0);
               this.ids[index] = lastId;
               if(this.ids[index] > maxId) {
                  maxId = this.ids[index];
               }
            }
         }

         // With maxId 10 the per-id arrays get 11 slots, indexed directly by id; ids between
         // entries stay at their defaults, 0 or null.
         this.capacity = (maxId + 1) * -892050827;
         this.primaryValues = new int[this.capacity * 1376312797];
         if(hasSecondary != 0) {
            this.secondaryValues = new int[this.capacity * 1376312797];
         }

         if(hasBlocks != 0) {
            this.blocks = new byte[this.capacity * 1376312797][];
         }

         // tertiaryValues, counts, offsets and lengths are allocated whatever the flags say.
         this.tertiaryValues = new int[this.capacity * 1376312797];
         this.counts = new int[this.capacity * 1376312797];
         this.offsets = new int[this.capacity * 1376312797][];
         this.lengths = new int[this.capacity * 1376312797];
         if(hasLookup != 0) {
            this.sparseIndex = new int[this.capacity * 1376312797];

            // Ids with no entry read -1 instead of the array default 0.
            for(index = 0; index < this.capacity * 1376312797; ++index) {
               this.sparseIndex[index] = -1;
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               // The sparse column comes first, one int per entry in stream order, before the
               // primary column.
               this.sparseIndex[this.ids[index]] = buffer.readIntMixedB((byte)-98);
            }

            this.sparseLookup = new IntHashMap(this.sparseIndex);
         }

         int j;
         for(index = 0; index < this.entryCount * -939409165; ++index) {
            // After the ids the column order is sparse (flag 1), primary, secondary (flag 8),
            // blocks (flag 2), pairs (flag 4), tertiary, child counts, child offsets, lookup
            // values (flag 1); reading any of them out of turn shifts every later value.
            this.primaryValues[this.ids[index]] = buffer.readIntMixedB((byte)49);
         }

         if(hasSecondary != 0) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.secondaryValues[this.ids[index]] = buffer.readIntMixedB((byte)10);
            }
         }

         if(hasBlocks != 0) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               byte[] block = new byte[64];
               // Each block is a fixed 64 bytes with no length prefix.
               buffer.readBytes(block, 0, 64, 1363722304);
               this.blocks[this.ids[index]] = block;
            }
         }

         if(hasPairs != 0) {
            this.pairA = new int[this.capacity * 1376312797];
            this.pairB = new int[this.capacity * 1376312797];

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               // A and B alternate per entry rather than forming two separate columns.
               this.pairA[this.ids[index]] = buffer.readIntMixedB((byte)102);
               this.pairB[this.ids[index]] = buffer.readIntMixedB((byte)-12);
            }
         }

         for(index = 0; index < this.entryCount * -939409165; ++index) {
            this.tertiaryValues[this.ids[index]] = buffer.readIntMixedB((byte)-34);
         }

         int id;
         int count;
         int offset;
         int maxOffset;
         if(format >= 7) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               // All child counts are read before any offsets, because the offset loop needs
               // counts[id] to know how many deltas belong to each entry.
               this.counts[this.ids[index]] = buffer.readUnsignedSmartOrInt((byte)-56);
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               offset = 0;
               maxOffset = -1;
               // A fresh array per id, replacing anything left from an earlier load.
               this.offsets[id] = new int[count];

               for(j = 0; j < count; ++j) {
                  // Offsets are a running sum within one entry, restarting from 0 for each id.
                  // Example: deltas 0, 2, 3 give slots 0, 2, 5, maxOffset 5 and length 6; with
                  // count 3 the table is sparse and kept.
                  this.offsets[id][j] = offset += buffer.readUnsignedSmartOrInt((byte)-57);
                  if(offset > maxOffset) {
                     maxOffset = offset;
                  }
               }

               // An id with count 0 leaves maxOffset at -1, so its length is 0; since 0 equals the
               // count, its offsets become null.
               this.lengths[id] = maxOffset + 1;
               // a dense 0..count-1 table is not kept
               if(maxOffset + 1 == count) {
                  // Example: deltas 0, 1, 1 give slots 0, 1, 2 and length 3, equal to count 3, so
                  // the array is dropped and the lookup step uses j as the slot.
                  this.offsets[id] = null;
               }
            }
         } else {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               // Same two passes as the format 7 branch, using readUnsignedShort for the counts
               // and the offset deltas.
               this.counts[this.ids[index]] = buffer.readUnsignedShort((byte)0);
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               offset = 0;
               maxOffset = -1;
               this.offsets[id] = new int[count];

               for(j = 0; j < count; ++j) {
                  this.offsets[id][j] = offset += buffer.readUnsignedShort((byte)0);
                  if(offset > maxOffset) {
                     maxOffset = offset;
                  }
               }

               this.lengths[id] = maxOffset + 1;
               if(maxOffset + 1 == count) {
                  this.offsets[id] = null;
               }
            }
         }

         if(hasLookup != 0) {
            // Sized from maxId + 1 directly, the same number capacity holds.
            this.lookupTables = new int[maxId + 1][];
            this.lookupMaps = new IntHashMap[maxId + 1];

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               // The table spans up to the highest slot, so with slots 0, 2, 5 it has 6 positions
               // and positions 1, 3 and 4 stay -1.
               this.lookupTables[id] = new int[this.lengths[id]];

               for(j = 0; j < this.lengths[id]; ++j) {
                  this.lookupTables[id][j] = -1;
               }

               for(j = 0; j < count; ++j) {
                  int slot;
                  if(this.offsets[id] != null) {
                     // Stream values land at the stored slot, or at j itself when the offsets were
                     // dropped as dense.
                     slot = this.offsets[id][j];
                  } else {
                     slot = j;
                  }

                  // One value per child, in child order: count values per entry, not lengths[id].
                  this.lookupTables[id][slot] = buffer.readIntMixedB((byte)31);
               }

               // Built only after every slot of this id's table has been written.
               this.lookupMaps[id] = new IntHashMap(this.lookupTables[id]);
            }
         }

      } else {
         // Formats below 5 or above 7 stop the load before any field is touched.
         throw new RuntimeException();
      }
   }

   /**
    * Reads the same layout in the same order as load, but rejects a bad format up front and sends
    * every RuntimeException from the parse through ModeKind.wrapException with a tag, so the
    * caller gets the wrapped exception. The constructor calls it once both checks pass.
    */
   void loadChecked(byte[] data, int unused) {
      try {
         BufferReader buffer = new BufferReader(ClientRoutines.decompress(data, (short)-10424));
         int format = buffer.readUnsignedByte(892285011);
         // The format check comes first here, so an unsupported format throws before the revision
         // or flags are read and the fields stay as they were.
         if(format < 5 || format > 7) {
            throw new RuntimeException();
         }

         if(format >= 6) {
            this.revision = buffer.readIntMixedB((byte)32) * -1597131797;
         } else {
            this.revision = 0;
         }

         // Same flag bits as load: 1 lookup, 2 blocks, 4 pairs, 8 secondary.
         int flags = buffer.readUnsignedByte(1494804776);
         int hasLookup = (1 & flags) != 0?1:0;
         int hasBlocks = (2 & flags) != 0?1:0;
         int hasPairs = (4 & flags) != 0?1:0;
         int hasSecondary = (flags & 8) != 0?1:0;
         if(format >= 7) {
            this.entryCount = buffer.readUnsignedSmartOrInt((byte)-73) * -2031658949;
         } else {
            this.entryCount = buffer.readUnsignedShort((byte)0) * -2031658949;
         }

         // ids are stored as deltas from the previous id
         int lastId = 0;
         // With no entries maxId stays -1, so capacity is 0 and every column loop is skipped.
         int maxId = -1;
         this.ids = new int[this.entryCount * -939409165];
         int index;
         if(format >= 7) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               // Format 7 reads the deltas with readUnsignedSmartOrInt; formats 5 and 6 use
               // readUnsignedShort in the branch below.
               lastId += buffer.readUnsignedSmartOrInt((byte)-28);
               this.ids[index] = lastId;
               if(this.ids[index] > maxId) {
                  maxId = this.ids[index];
               }
            }
         } else {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               lastId += buffer.readUnsignedShort((byte)0);
               this.ids[index] = lastId;
               if(this.ids[index] > maxId) {
                  maxId = this.ids[index];
               }
            }
         }

         // capacity covers ids 0 to maxId inclusive.
         this.capacity = (maxId + 1) * -892050827;
         this.primaryValues = new int[this.capacity * 1376312797];
         if(hasSecondary != 0) {
            this.secondaryValues = new int[this.capacity * 1376312797];
         }

         if(hasBlocks != 0) {
            this.blocks = new byte[this.capacity * 1376312797][];
         }

         this.tertiaryValues = new int[this.capacity * 1376312797];
         this.counts = new int[this.capacity * 1376312797];
         this.offsets = new int[this.capacity * 1376312797][];
         this.lengths = new int[this.capacity * 1376312797];
         if(hasLookup != 0) {
            this.sparseIndex = new int[this.capacity * 1376312797];

            for(index = 0; index < this.capacity * 1376312797; ++index) {
               this.sparseIndex[index] = -1;
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               // One sparse value per entry, written at that entry's id.
               this.sparseIndex[this.ids[index]] = buffer.readIntMixedB((byte)-43);
            }

            this.sparseLookup = new IntHashMap(this.sparseIndex);
         }

         int j;
         for(index = 0; index < this.entryCount * -939409165; ++index) {
            this.primaryValues[this.ids[index]] = buffer.readIntMixedB((byte)2);
         }

         if(hasSecondary != 0) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.secondaryValues[this.ids[index]] = buffer.readIntMixedB((byte)-94);
            }
         }

         if(hasBlocks != 0) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               byte[] block = new byte[64];
               // Reads block.length bytes, the same fixed 64 that the other loaders read.
               buffer.readBytes(block, 0, block.length, 1181701071);
               this.blocks[this.ids[index]] = block;
            }
         }

         if(hasPairs != 0) {
            this.pairA = new int[this.capacity * 1376312797];
            this.pairB = new int[this.capacity * 1376312797];

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.pairA[this.ids[index]] = buffer.readIntMixedB((byte)10);
               // B is read right after A of the same entry.
               this.pairB[this.ids[index]] = buffer.readIntMixedB((byte)99);
            }
         }

         for(index = 0; index < this.entryCount * -939409165; ++index) {
            this.tertiaryValues[this.ids[index]] = buffer.readIntMixedB((byte)-3);
         }

         int id;
         int count;
         int offset;
         int maxOffset;
         if(format >= 7) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.counts[this.ids[index]] = buffer.readUnsignedSmartOrInt((byte)-41);
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               offset = 0;
               maxOffset = -1;
               this.offsets[id] = new int[count];

               for(j = 0; j < count; ++j) {
                  this.offsets[id][j] = offset += buffer.readUnsignedSmartOrInt((byte)-64);
                  if(offset > maxOffset) {
                     maxOffset = offset;
                  }
               }

               // When the highest slot plus one equals the child count, offsets[id] becomes null
               // and the lookup step below uses j as the slot.
               this.lengths[id] = maxOffset + 1;
               // a dense 0..count-1 table is not kept
               if(maxOffset + 1 == count) {
                  this.offsets[id] = null;
               }
            }
         } else {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.counts[this.ids[index]] = buffer.readUnsignedShort((byte)0);
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               offset = 0;
               maxOffset = -1;
               this.offsets[id] = new int[count];

               for(j = 0; j < count; ++j) {
                  this.offsets[id][j] = offset += buffer.readUnsignedShort((byte)0);
                  if(offset > maxOffset) {
                     maxOffset = offset;
                  }
               }

               this.lengths[id] = maxOffset + 1;
               if(maxOffset + 1 == count) {
                  this.offsets[id] = null;
               }
            }
         }

         if(hasLookup != 0) {
            this.lookupTables = new int[maxId + 1][];
            this.lookupMaps = new IntHashMap[maxId + 1];

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               // Slots that no offset names keep the -1 set by the fill loop below.
               this.lookupTables[id] = new int[this.lengths[id]];

               for(j = 0; j < this.lengths[id]; ++j) {
                  this.lookupTables[id][j] = -1;
               }

               for(j = 0; j < count; ++j) {
                  int slot;
                  if(this.offsets[id] != null) {
                     slot = this.offsets[id][j];
                  } else {
                     slot = j;
                  }

                  this.lookupTables[id][slot] = buffer.readIntMixedB((byte)-21);
               }

               this.lookupMaps[id] = new IntHashMap(this.lookupTables[id]);
            }
         }

      } catch (RuntimeException ex) {
         // Any RuntimeException thrown while parsing, including the format rejection above, leaves
         // here wrapped with this tag.
         throw ModeKind.wrapException(ex, "pg.x(" + ')');
      }
   }

   /**
    * Verifies data against an expected hash and, if one is given, a 64-byte digest, and only then
    * parses it with loadChecked; any mismatch throws before parsing, so no table field is filled.
    */
   MapRegion(byte[] data, int expectedHash, byte[] expectedDigest) {
      try {
         // The hash covers all of data.
         this.hash = LocDefinition.computeHash(data, data.length, (byte)1) * 1809014507;
         // The field read back through 1279089091 is the value compared with expectedHash; a
         // mismatch throws.
         if(expectedHash != this.hash * 1279089091) {
            throw new RuntimeException();
         } else {
            // A null expected digest skips the digest step entirely, leaving digest null.
            if(expectedDigest != null) {
               // Only exactly 64 bytes is accepted, which matches the loop bound below.
               if(expectedDigest.length != 64) {
                  throw new RuntimeException();
               }

               // The digest is computed over all of data and kept on the object before the
               // comparison.
               this.digest = BucketTable.digest(data, 0, data.length, 1334884740);

               // Compares all 64 bytes; the first differing byte throws.
               for(int i = 0; i < 64; ++i) {
                  if(expectedDigest[i] != this.digest[i]) {
                     throw new RuntimeException();
                  }
               }
            }

            // Reached only when both checks pass.
            this.loadChecked(data, 1567256077);
         }
      } catch (RuntimeException ex) {
         // Any failure, from a check or from the parse, leaves wrapped under the constructor's
         // tag.
         throw ModeKind.wrapException(ex, "pg.<init>(" + ')');
      }
   }

   /**
    * Same format and column order as load, with no checks beyond the format range and no wrapping;
    * a change to the layout has to be made alike in load, loadChecked, loadAlt, loadThird and
    * loadFourth.
    */
   void loadAlt(byte[] data) {
      BufferReader buffer = new BufferReader(ClientRoutines.decompress(data, (short)-21031));
      int format = buffer.readUnsignedByte(1954180371);
      // Only formats 5 to 7 are decoded; anything else throws at the end.
      if(format >= 5 && format <= 7) {
         if(format >= 6) {
            this.revision = buffer.readIntMixedB((byte)30) * -1597131797;
         } else {
            this.revision = 0;
         }

         int flags = buffer.readUnsignedByte(1195394502);
         // Bit 1 lookup, bit 2 blocks, bit 4 pairs, bit 8 secondary.
         int hasLookup = (1 & flags) != 0?1:0;
         int hasBlocks = (2 & flags) != 0?1:0;
         int hasPairs = (4 & flags) != 0?1:0;
         int hasSecondary = (flags & 8) != 0?1:0;
         if(format >= 7) {
            this.entryCount = buffer.readUnsignedSmartOrInt((byte)-62) * -2031658949;
         } else {
            this.entryCount = buffer.readUnsignedShort((byte)0) * -2031658949;
         }

         // The running id sum begins at 0, so the first delta is the first id itself.
         int lastId = 0;
         int maxId = -1;
         this.ids = new int[this.entryCount * -939409165];
         int index;
         if(format >= 7) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               lastId += buffer.readUnsignedSmartOrInt((byte)-91);
               this.ids[index] = lastId;
               if(this.ids[index] > maxId) {
                  maxId = this.ids[index];
               }
            }
         } else {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               lastId += buffer.readUnsignedShort((byte)0);
               this.ids[index] = lastId;
               if(this.ids[index] > maxId) {
                  maxId = this.ids[index];
               }
            }
         }

         // Per-id arrays span ids 0 to maxId.
         this.capacity = (maxId + 1) * -892050827;
         this.primaryValues = new int[this.capacity * 1376312797];
         if(hasSecondary != 0) {
            this.secondaryValues = new int[this.capacity * 1376312797];
         }

         if(hasBlocks != 0) {
            this.blocks = new byte[this.capacity * 1376312797][];
         }

         this.tertiaryValues = new int[this.capacity * 1376312797];
         this.counts = new int[this.capacity * 1376312797];
         this.offsets = new int[this.capacity * 1376312797][];
         this.lengths = new int[this.capacity * 1376312797];
         if(hasLookup != 0) {
            // Allocated and filled with -1 only when flag bit 1 is set.
            this.sparseIndex = new int[this.capacity * 1376312797];

            for(index = 0; index < this.capacity * 1376312797; ++index) {
               this.sparseIndex[index] = -1;
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.sparseIndex[this.ids[index]] = buffer.readIntMixedB((byte)42);
            }

            this.sparseLookup = new IntHashMap(this.sparseIndex);
         }

         int j;
         for(index = 0; index < this.entryCount * -939409165; ++index) {
            this.primaryValues[this.ids[index]] = buffer.readIntMixedB((byte)-73);
         }

         if(hasSecondary != 0) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.secondaryValues[this.ids[index]] = buffer.readIntMixedB((byte)96);
            }
         }

         if(hasBlocks != 0) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               byte[] block = new byte[64];
               // Fixed 64 bytes per entry, no length prefix.
               buffer.readBytes(block, 0, 64, -761820051);
               this.blocks[this.ids[index]] = block;
            }
         }

         if(hasPairs != 0) {
            this.pairA = new int[this.capacity * 1376312797];
            this.pairB = new int[this.capacity * 1376312797];

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               // A and B of one entry are read back to back.
               this.pairA[this.ids[index]] = buffer.readIntMixedB((byte)0);
               this.pairB[this.ids[index]] = buffer.readIntMixedB((byte)49);
            }
         }

         for(index = 0; index < this.entryCount * -939409165; ++index) {
            this.tertiaryValues[this.ids[index]] = buffer.readIntMixedB((byte)-38);
         }

         int id;
         int count;
         int offset;
         int maxOffset;
         if(format >= 7) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               // Every count is read before the first offset delta.
               this.counts[this.ids[index]] = buffer.readUnsignedSmartOrInt((byte)-47);
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               offset = 0;
               maxOffset = -1;
               this.offsets[id] = new int[count];

               for(j = 0; j < count; ++j) {
                  // Slots are a running sum per entry, restarting from 0 for each id.
                  this.offsets[id][j] = offset += buffer.readUnsignedSmartOrInt((byte)7);
                  if(offset > maxOffset) {
                     maxOffset = offset;
                  }
               }

               this.lengths[id] = maxOffset + 1;
               // A count equal to the highest slot plus one drops the offsets and lets the lookup
               // step use j directly.
               if(maxOffset + 1 == count) {
                  this.offsets[id] = null;
               }
            }
         } else {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.counts[this.ids[index]] = buffer.readUnsignedShort((byte)0);
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               offset = 0;
               maxOffset = -1;
               this.offsets[id] = new int[count];

               for(j = 0; j < count; ++j) {
                  this.offsets[id][j] = offset += buffer.readUnsignedShort((byte)0);
                  if(offset > maxOffset) {
                     maxOffset = offset;
                  }
               }

               this.lengths[id] = maxOffset + 1;
               if(maxOffset + 1 == count) {
                  this.offsets[id] = null;
               }
            }
         }

         if(hasLookup != 0) {
            this.lookupTables = new int[maxId + 1][];
            this.lookupMaps = new IntHashMap[maxId + 1];

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               // One position for each slot up to the highest, -1 until a value is written.
               this.lookupTables[id] = new int[this.lengths[id]];

               for(j = 0; j < this.lengths[id]; ++j) {
                  this.lookupTables[id][j] = -1;
               }

               for(j = 0; j < count; ++j) {
                  int slot;
                  if(this.offsets[id] != null) {
                     slot = this.offsets[id][j];
                  } else {
                     slot = j;
                  }

                  // count values are read per entry, one per child slot.
                  this.lookupTables[id][slot] = buffer.readIntMixedB((byte)-49);
               }

               this.lookupMaps[id] = new IntHashMap(this.lookupTables[id]);
            }
         }

      } else {
         // Unsupported formats throw a plain RuntimeException with no wrapping.
         throw new RuntimeException();
      }
   }

   /**
    * Another reader of the identical layout; its reads and allocations match load step for step,
    * including fields left untouched when their flag is clear.
    */
   void loadThird(byte[] data) {
      BufferReader buffer = new BufferReader(ClientRoutines.decompress(data, (short)-5527));
      int format = buffer.readUnsignedByte(480196836);
      if(format >= 5 && format <= 7) {
         if(format >= 6) {
            this.revision = buffer.readIntMixedB((byte)-109) * -1597131797;
         } else {
            this.revision = 0;
         }

         int flags = buffer.readUnsignedByte(1993594700);
         // Flag bits as in load: 1 lookup, 2 blocks, 4 pairs, 8 secondary.
         int hasLookup = (1 & flags) != 0?1:0;
         int hasBlocks = (2 & flags) != 0?1:0;
         int hasPairs = (4 & flags) != 0?1:0;
         int hasSecondary = (flags & 8) != 0?1:0;
         if(format >= 7) {
            this.entryCount = buffer.readUnsignedSmartOrInt((byte)-32) * -2031658949;
         } else {
            this.entryCount = buffer.readUnsignedShort((byte)0) * -2031658949;
         }

         // Example: deltas 1, 1 give ids 1 and 2, maxId 2 and capacity 3; slot 0 of each per-id
         // array is never written.
         int lastId = 0;
         int maxId = -1;
         this.ids = new int[this.entryCount * -939409165];
         int index;
         if(format >= 7) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               lastId += buffer.readUnsignedSmartOrInt((byte)-52);
               this.ids[index] = lastId;
               if(this.ids[index] > maxId) {
                  maxId = this.ids[index];
               }
            }
         } else {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               lastId += buffer.readUnsignedShort((byte)0);
               this.ids[index] = lastId;
               if(this.ids[index] > maxId) {
                  maxId = this.ids[index];
               }
            }
         }

         this.capacity = (maxId + 1) * -892050827;
         this.primaryValues = new int[this.capacity * 1376312797];
         if(hasSecondary != 0) {
            this.secondaryValues = new int[this.capacity * 1376312797];
         }

         if(hasBlocks != 0) {
            this.blocks = new byte[this.capacity * 1376312797][];
         }

         this.tertiaryValues = new int[this.capacity * 1376312797];
         this.counts = new int[this.capacity * 1376312797];
         this.offsets = new int[this.capacity * 1376312797][];
         this.lengths = new int[this.capacity * 1376312797];
         if(hasLookup != 0) {
            this.sparseIndex = new int[this.capacity * 1376312797];

            for(index = 0; index < this.capacity * 1376312797; ++index) {
               this.sparseIndex[index] = -1;
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               // The sparse column precedes the primary one in the stream.
               this.sparseIndex[this.ids[index]] = buffer.readIntMixedB((byte)20);
            }

            this.sparseLookup = new IntHashMap(this.sparseIndex);
         }

         int j;
         for(index = 0; index < this.entryCount * -939409165; ++index) {
            // Primary values are read for every entry regardless of flags.
            this.primaryValues[this.ids[index]] = buffer.readIntMixedB((byte)117);
         }

         if(hasSecondary != 0) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.secondaryValues[this.ids[index]] = buffer.readIntMixedB((byte)75);
            }
         }

         if(hasBlocks != 0) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               byte[] block = new byte[64];
               buffer.readBytes(block, 0, 64, 350272485);
               this.blocks[this.ids[index]] = block;
            }
         }

         if(hasPairs != 0) {
            this.pairA = new int[this.capacity * 1376312797];
            this.pairB = new int[this.capacity * 1376312797];

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.pairA[this.ids[index]] = buffer.readIntMixedB((byte)-5);
               this.pairB[this.ids[index]] = buffer.readIntMixedB((byte)32);
            }
         }

         for(index = 0; index < this.entryCount * -939409165; ++index) {
            this.tertiaryValues[this.ids[index]] = buffer.readIntMixedB((byte)-77);
         }

         int id;
         int count;
         int offset;
         int maxOffset;
         if(format >= 7) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               // Format 7 child counts, all read before any offsets.
               this.counts[this.ids[index]] = buffer.readUnsignedSmartOrInt((byte)-35);
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               offset = 0;
               maxOffset = -1;
               this.offsets[id] = new int[count];

               for(j = 0; j < count; ++j) {
                  // Offset deltas add up within one entry only.
                  this.offsets[id][j] = offset += buffer.readUnsignedSmartOrInt((byte)-119);
                  if(offset > maxOffset) {
                     maxOffset = offset;
                  }
               }

               this.lengths[id] = maxOffset + 1;
               // Offsets are kept only when the slots leave gaps.
               if(maxOffset + 1 == count) {
                  this.offsets[id] = null;
               }
            }
         } else {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.counts[this.ids[index]] = buffer.readUnsignedShort((byte)0);
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               offset = 0;
               maxOffset = -1;
               this.offsets[id] = new int[count];

               for(j = 0; j < count; ++j) {
                  this.offsets[id][j] = offset += buffer.readUnsignedShort((byte)0);
                  if(offset > maxOffset) {
                     maxOffset = offset;
                  }
               }

               this.lengths[id] = maxOffset + 1;
               if(maxOffset + 1 == count) {
                  this.offsets[id] = null;
               }
            }
         }

         if(hasLookup != 0) {
            this.lookupTables = new int[maxId + 1][];
            this.lookupMaps = new IntHashMap[maxId + 1];

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               this.lookupTables[id] = new int[this.lengths[id]];

               for(j = 0; j < this.lengths[id]; ++j) {
                  // Unfilled slots stay -1.
                  this.lookupTables[id][j] = -1;
               }

               for(j = 0; j < count; ++j) {
                  int slot;
                  if(this.offsets[id] != null) {
                     slot = this.offsets[id][j];
                  } else {
                     slot = j;
                  }

                  this.lookupTables[id][slot] = buffer.readIntMixedB((byte)8);
               }

               this.lookupMaps[id] = new IntHashMap(this.lookupTables[id]);
            }
         }

      } else {
         // Formats outside 5 to 7 throw.
         throw new RuntimeException();
      }
   }

   /**
    * Also reads the same layout as load, in the same order and with the same allocations.
    */
   void loadFourth(byte[] data) {
      BufferReader buffer = new BufferReader(ClientRoutines.decompress(data, (short)-4094));
      int format = buffer.readUnsignedByte(1501761901);
      if(format >= 5 && format <= 7) {
         if(format >= 6) {
            this.revision = buffer.readIntMixedB((byte)-1) * -1597131797;
         } else {
            this.revision = 0;
         }

         int flags = buffer.readUnsignedByte(1230569308);
         // Bit 1 lookup, bit 2 blocks, bit 4 pairs, bit 8 secondary.
         int hasLookup = (1 & flags) != 0?1:0;
         int hasBlocks = (2 & flags) != 0?1:0;
         int hasPairs = (4 & flags) != 0?1:0;
         int hasSecondary = (flags & 8) != 0?1:0;
         if(format >= 7) {
            this.entryCount = buffer.readUnsignedSmartOrInt((byte)-46) * -2031658949;
         } else {
            this.entryCount = buffer.readUnsignedShort((byte)0) * -2031658949;
         }

         int lastId = 0;
         // maxId starts at -1 so an empty table gives zero-length per-id arrays.
         int maxId = -1;
         this.ids = new int[this.entryCount * -939409165];
         int index;
         if(format >= 7) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               lastId += buffer.readUnsignedSmartOrInt((byte)-103);
               this.ids[index] = lastId;
               if(this.ids[index] > maxId) {
                  maxId = this.ids[index];
               }
            }
         } else {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               lastId += buffer.readUnsignedShort((byte)0);
               this.ids[index] = lastId;
               if(this.ids[index] > maxId) {
                  maxId = this.ids[index];
               }
            }
         }

         this.capacity = (maxId + 1) * -892050827;
         this.primaryValues = new int[this.capacity * 1376312797];
         if(hasSecondary != 0) {
            this.secondaryValues = new int[this.capacity * 1376312797];
         }

         if(hasBlocks != 0) {
            this.blocks = new byte[this.capacity * 1376312797][];
         }

         this.tertiaryValues = new int[this.capacity * 1376312797];
         this.counts = new int[this.capacity * 1376312797];
         this.offsets = new int[this.capacity * 1376312797][];
         this.lengths = new int[this.capacity * 1376312797];
         if(hasLookup != 0) {
            this.sparseIndex = new int[this.capacity * 1376312797];

            // Ids with no entry read -1.
            for(index = 0; index < this.capacity * 1376312797; ++index) {
               this.sparseIndex[index] = -1;
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.sparseIndex[this.ids[index]] = buffer.readIntMixedB((byte)-44);
            }

            this.sparseLookup = new IntHashMap(this.sparseIndex);
         }

         int j;
         for(index = 0; index < this.entryCount * -939409165; ++index) {
            this.primaryValues[this.ids[index]] = buffer.readIntMixedB((byte)-60);
         }

         if(hasSecondary != 0) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.secondaryValues[this.ids[index]] = buffer.readIntMixedB((byte)50);
            }
         }

         if(hasBlocks != 0) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               byte[] block = new byte[64];
               buffer.readBytes(block, 0, 64, 271361937);
               this.blocks[this.ids[index]] = block;
            }
         }

         if(hasPairs != 0) {
            this.pairA = new int[this.capacity * 1376312797];
            this.pairB = new int[this.capacity * 1376312797];

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               // Pairs are interleaved per entry, A before B.
               this.pairA[this.ids[index]] = buffer.readIntMixedB((byte)33);
               this.pairB[this.ids[index]] = buffer.readIntMixedB((byte)43);
            }
         }

         for(index = 0; index < this.entryCount * -939409165; ++index) {
            this.tertiaryValues[this.ids[index]] = buffer.readIntMixedB((byte)85);
         }

         int id;
         int count;
         int offset;
         int maxOffset;
         if(format >= 7) {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.counts[this.ids[index]] = buffer.readUnsignedSmartOrInt((byte)-121);
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               offset = 0;
               maxOffset = -1;
               this.offsets[id] = new int[count];

               for(j = 0; j < count; ++j) {
                  // Running sum of deltas within this entry.
                  this.offsets[id][j] = offset += buffer.readUnsignedSmartOrInt((byte)-3);
                  if(offset > maxOffset) {
                     maxOffset = offset;
                  }
               }

               this.lengths[id] = maxOffset + 1;
               // Dense slot lists are not stored; later steps use j as the slot.
               if(maxOffset + 1 == count) {
                  this.offsets[id] = null;
               }
            }
         } else {
            for(index = 0; index < this.entryCount * -939409165; ++index) {
               this.counts[this.ids[index]] = buffer.readUnsignedShort((byte)0);
            }

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               offset = 0;
               maxOffset = -1;
               this.offsets[id] = new int[count];

               for(j = 0; j < count; ++j) {
                  this.offsets[id][j] = offset += buffer.readUnsignedShort((byte)0);
                  if(offset > maxOffset) {
                     maxOffset = offset;
                  }
               }

               this.lengths[id] = maxOffset + 1;
               if(maxOffset + 1 == count) {
                  this.offsets[id] = null;
               }
            }
         }

         if(hasLookup != 0) {
            this.lookupTables = new int[maxId + 1][];
            this.lookupMaps = new IntHashMap[maxId + 1];

            for(index = 0; index < this.entryCount * -939409165; ++index) {
               id = this.ids[index];
               count = this.counts[id];
               this.lookupTables[id] = new int[this.lengths[id]];

               for(j = 0; j < this.lengths[id]; ++j) {
                  this.lookupTables[id][j] = -1;
               }

               for(j = 0; j < count; ++j) {
                  int slot;
                  if(this.offsets[id] != null) {
                     slot = this.offsets[id][j];
                  } else {
                     slot = j;
                  }

                  this.lookupTables[id][slot] = buffer.readIntMixedB((byte)-59);
               }

               // Built after all of this id's slots are written.
               this.lookupMaps[id] = new IntHashMap(this.lookupTables[id]);
            }
         }

      } else {
         // Unsupported formats throw before any field changes.
         throw new RuntimeException();
      }
   }

   /**
    * Pops two ints from the script's int stack: the slot at the lowered pointer holds a flag and
    * the one above it a widget id. The flag picks PriorityLevel.SINGLE only when it is exactly 1,
    * and DOUBLE for any other value, including 0 and 2.
    */
   static final void handleLoadValue(ScriptState state, int unused) {
      try {
         state.intStackPointer -= -1148573574;
         boolean single = 1 == state.intStack[state.intStackPointer * -177921259];
         int widgetId = state.intStack[state.intStackPointer * -177921259 + 1];
          // The widget id's upper 16 bits index PlaneTable.widgetTypes while ItemRegistry.resolve
          // receives the full id; for example 0x00030005 selects widgetTypes[3].
          MathUtils.loadScriptValue(ItemRegistry.resolve(widgetId, 1234111352),  PlaneTable.widgetTypes[widgetId >> 16],  state, single?PriorityLevel.SINGLE: PriorityLevel.DOUBLE,(short) 27943);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pg.hh(" + ')');
      }
   }

   /**
    * Pops one int, a widget id, and passes its resolved item, the widget type at its upper 16 bits
    * and the state to MiscScriptOps.setTextWithInput.
    */
   static final void handleSetTextWithInput(ScriptState state, byte unused) {
      try {
         state.intStackPointer -= 1573196861;
         int widgetId = state.intStack[state.intStackPointer * -177921259];
          MiscScriptOps.setTextWithInput(ItemRegistry.resolve(widgetId, 761791397),  PlaneTable.widgetTypes[widgetId >> 16],  state,  -380920322);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pg.ob(" + ')');
      }
   }

   /**
    * Builds and sends a packet for ScriptOpcode2.opcode112 with the connection's cipher and no
    * body, and only when the game state multiplied by 2116740773 equals 5. The script stacks are
    * neither read nor changed.
    */
   static final void sendOpcode112IfReady(ScriptState state, int unused) {
      try {
         if(2116740773 * client.gameState != 5) {
            return;
         }

         RecycledBuffer packet = TextureLoadTask.createLoadTask( ScriptOpcode2.opcode112, client.connection.cipher, -1784525094);
         client.connection.send(packet, -1116840092);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pg.aps(" + ')');
      }
   }

   /**
    * Sends value in a packet for ScriptOpcode2.opcode59 only when the game state multiplied by
    * 2116740773 equals 17; in any other state it returns without building a packet.
    */
   public static void sendWriteInt(int value, int unused) {
      try {
         if(2116740773 * client.gameState != 17) {
            return;
         }

         RecycledBuffer packet = TextureLoadTask.createLoadTask( ScriptOpcode2.opcode59, client.connection.cipher, -740191160);
         // The body is written with writeByte2 before send, since send takes the packet as it
         // stands.
         packet.buffer.writeByte2(value, -1061882000);
         client.connection.send(packet, 602180609);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pg.j(" + ')');
      }
   }

   /**
    * Builds a new array on every call, holding the 17 Mode constants from NONE to SIXTEEN in that
    * order, so a caller changing the returned array affects no other caller.
    */
   static Mode[] allModes(int unused) {
      try {
         return new Mode[]{Mode.NONE, Mode.ONE, Mode.TWO, Mode.THREE, Mode.FOUR, Mode.FIVE, Mode.SIX, Mode.SEVEN, Mode.EIGHT, Mode.NINE, Mode.TEN, Mode.ELEVEN, Mode.TWELVE, Mode.THIRTEEN, Mode.FOURTEEN, Mode.FIFTEEN, Mode.SIXTEEN};
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pg.x(" + ')');
      }
   }

   /**
    * Pops one widget id and passes the resolved item, the widget type from its upper 16 bits and
    * the state to ScriptOpcode2.setFrameType.
    */
   static final void handleSetFrameType(ScriptState state, int unused) {
      try {
         state.intStackPointer -= 1573196861;
         int widgetId = state.intStack[state.intStackPointer * -177921259];
          ScriptOpcode2.setFrameType(ItemRegistry.resolve(widgetId, -1160549391),  PlaneTable.widgetTypes[widgetId >> 16],  state, -1585909435);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pg.io(" + ')');
      }
   }

   // picks one coordinate of an 8x8 position after rotating it by a quarter-turn count
   public static int rotateCoordinate(int x, int y, int rotation, byte unused) {
      try {
         int quarter = rotation & 3;
         // Only the low two bits of rotation count, so 5 acts like 1 and -1 like 3. Quarter 0
         // returns y, 1 returns 7 - x, 2 returns 7 - y and 3 returns x; for example x 2, y 3 gives
         // 3, 5, 4, 2 for rotations 0 to 3.
         return quarter == 0?y:(1 == quarter?7 - x: (2 == quarter?7 - y:x));
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pg.i(" + ')');
      }
   }

   /**
    * Pushes one int, the current session's value, onto the int stack and one string, the label,
    * onto the string stack.
    */
   static final void handlePushNameInfo(ScriptState state, int unused) {
      try {
         ModeKind2 session = NodeCollection.getCurrentSession(-1250660013);
         String label = VarpSync.getLabel(-499487229);
         // A missing label is pushed as the empty string, so scripts never find null on the string
         // stack here.
         if(null == label) {
            label = "";
         }

         state.intStack[(state.intStackPointer += 1573196861) * -177921259 - 1] = session.getValue();
         state.stringStack[(state.stringStackPointer += 489510131) * 717743163 - 1] = label;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "pg.apm(" + ')');
      }
   }

   /**
    * Always pushes two ints, so a script reads the same number of values whether or not an entry
    * is found.
    */
   static final void handlePushPlacement(ScriptState state, int unused) {
      try {
         NodeEntry entry = Scroller.findVisibleEntry(16711935);
         int packed;
         if(entry == null) {
            // With no visible entry both pushed values are -1.
            state.intStack[(state.intStackPointer += 1573196861) * -177921259 - 1] = -1;
            state.intStack[(state.intStackPointer += 1573196861) * -177921259 - 1] = -1;
         } else {
            // The entry's id is pushed first, the packed position second.
            state.intStack[(state.intStackPointer += 1573196861) * -177921259 - 1] = -423180189 * entry.id;
            // plane in bits 28+, x in bits 14..27, y in the low bits
            packed = entry.plane * 668745375 << 28 | MapRenderer.cameraX + -1584926859 * entry.localX << 14 | MapRenderer.cameraY + -1021710973 * entry.localY;
            // Example: plane 1, x 3200, y 3200 gives 268435456 + 52428800 + 3200 = 320867456. The
            // parts are combined with OR, so x and y must each stay below 16384 to keep them from
            // overlapping.
            state.intStack[(state.intStackPointer += 1573196861) * -177921259 - 1] = packed;
         }

      } catch (RuntimeException ex) {
         // Any RuntimeException from the lookup or the stack writes leaves wrapped under this tag.
         throw ModeKind.wrapException(ex, "pg.ajf(" + ')');
      }
   }
}
