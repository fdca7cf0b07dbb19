/*
 * Keeps a column-oriented table of entries, each spread across parallel arrays: an optional long
 * key, an optional string key, a rank byte, a bit field, an int value and a boolean. Alongside it
 * sit a second list of long/string extras and a map of int, long or string nodes looked up by
 * integer id. The readers fill all three from a versioned binary stream (versions 1 to 6) and then
 * re-elect the entry that holds the top rank. The add, remove and set methods keep the arrays, the
 * counts and the top/second indices in step, and counts, indices and node values are always stored
 * in encoded form and read back through fixed multipliers. A lowercase-sorted order over the
 * string keys is cached and dropped whenever entries are added or removed.
 */
package unnamed;

public class KeyedTable {
   /**
    * Encoded index of the top-ranked entry; the code reads the real index as topIndex * 26176299
    * and treats a decoded -1 as no top entry.
    */
   public int topIndex;
   /**
    * Encoded index of an entry with rank 125 kept alongside the top entry, read as secondIndex *
    * 1228652929, with -1 meaning none; the rank setters consult it before letting the top entry be
    * changed.
    */
   public int secondIndex;
   public static final byte NONE_BYTE = -1;
   /**
    * Same value as the rank byte the code writes into the top entry, and one of the two ranks the
    * rank setters always refuse.
    */
   static final byte SENTINEL_HIGH = 126;
   /**
    * Same value as the rank that qualifies an entry as second index during top re-election.
    */
   static final byte LIMIT_BYTE = 125;
   /**
    * Same value as the other rank the rank setters always refuse.
    */
   static final byte SENTINEL_MAX = 127;
   public byte extraByte;
   /**
    * Set from bit 1 of the stream's key flags; while true, every appended entry or extra must
    * carry a positive long key, and while false it must carry none.
    */
   boolean hasLongKeys;
   /**
    * Set from bit 2 of the key flags; while true, every appended entry or extra must carry a
    * non-empty string key, and while false it must carry none.
    */
   boolean hasStringKeys;
   /**
    * One long key per entry, non-null only when long keys are in use; its length can exceed the
    * entry count, so count, not length, bounds the valid slots.
    */
   long[] longKeys;
   /**
    * Long half of the extras list, bounded by the decoded extraCount rather than the entry count.
    */
   long[] longExtras;
   public String[] stringKeys;
   public String[] stringExtras;
   /**
    * Per-entry rank; the top entry always ends up with 126 after re-election, and 125 makes an
    * entry eligible as second index.
    */
   public byte[] rankBytes;
   /**
    * Per-entry packed bit ranges, read and written by the bit-range methods through start/end bit
    * masks.
    */
   int[] bitFields;
   public int[] intValues;
   public boolean[] boolValues;
   public boolean locked;
   public String name;
   public byte groupByte;
   static final byte ZERO_BYTE = 0;
   public byte flagByte;
   /**
    * Cached permutation of entry indices ordered by lowercase string key; null means it must be
    * rebuilt, and every append or delete sets it back to null.
    */
   int[] sortedOrder;
   public byte typeByte;
   /**
    * Typed values by integer id; created on the first write by a node setter or while reading a
    * version 3 or later stream.
    */
   NodeMap nodes;
   /**
    * Encoded number of extras; every bound on the extras uses extraCount * 543143765 and each
    * append adds 666275325 to the stored value.
    */
   public int extraCount;
   int headerSize;
   /**
    * Highest stream version the readers accept, matching their upper range check.
    */
   static final int MAX_VERSION = 6;
   int baseOffset;
   /**
    * Encoded entry count; every index bound uses count * -1246996739, and each append adds
    * 703657557 while each delete subtracts it.
    */
   public int count;
   long stamp;

   /**
    * Appends one entry at the end of the columns and wraps any runtime failure through
    * ModeKind.wrapException with a method label before rethrowing.
    */
   void addEntryFlagged(long longKey, String str, int intVal, int callerSig) {
      try {
         // An empty string key counts as no key, so it is rejected when string keys are required
         // and accepted when they are not.
         if(str != null && str.length() == 0) {
            str = null;
         }

         // Rejects the entry unless a positive long key is given exactly when long keys are in
         // use; zero or a negative value counts as no long key.
         if(this.hasLongKeys != longKey > 0L) {
            throw new RuntimeException("");
         } else if(this.hasStringKeys != (str != null)) {
            throw new RuntimeException("");
         } else {
            // Growth is decided from the key columns only: when the next slot lies past a key
            // array, resizeColumns reallocates every column to count + 5, so appends grow capacity
            // five slots at a time.
            if(longKey > 0L && (null == this.longKeys || this.count * -1246996739 >= this.longKeys.length) || str != null && (null == this.stringKeys || this.count * -1246996739 >= this.stringKeys.length)) {
               this.resizeColumns(5 + -1246996739 * this.count, 117667257);
            }

            // Key arrays are null for key kinds not in use, so those writes are skipped rather
            // than failing.
            if(null != this.longKeys) {
               this.longKeys[this.count * -1246996739] = longKey;
            }

            if(null != this.stringKeys) {
               this.stringKeys[this.count * -1246996739] = str;
            }

            // With no current top entry, the new entry becomes top with rank 126; otherwise it
            // joins at rank 0 and the existing top stays in place.
            if(-1 == this.topIndex * 26176299) {
               this.topIndex = this.count * -1792437641;
               this.rankBytes[this.count * -1246996739] = 126;
            } else {
               this.rankBytes[this.count * -1246996739] = 0;
            }

            // A new entry always starts with an empty bit field and a false boolean; only the int
            // value comes from the caller.
            this.bitFields[this.count * -1246996739] = 0;
            this.intValues[this.count * -1246996739] = intVal;
            this.boolValues[-1246996739 * this.count] = false;
            // The count moves only after every column is written, so if a write throws, the
            // half-filled slot stays outside the valid range.
            this.count += 703657557;
            // The cached order no longer covers every entry, so it is dropped and rebuilt on the
            // next sorted-order request.
            this.sortedOrder = null;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.z(" + ')');
      }
   }

   /**
    * Same append as addEntryFlagged, but any exception propagates unwrapped to the caller.
    */
   void addEntryCopy(long longKey, String str, int intVal) {
      if(str != null && str.length() == 0) {
         str = null;
      }

      // The key-kind checks run before any growth, so a rejected entry leaves the arrays and count
      // untouched.
      if(this.hasLongKeys != longKey > 0L) {
         throw new RuntimeException("");
      } else if(this.hasStringKeys != (str != null)) {
         throw new RuntimeException("");
      } else {
         // Example: with 5 entries and long key arrays of length 5, the next append finds slot 5
         // out of range and every column is reallocated to length 10.
         if(longKey > 0L && (null == this.longKeys || this.count * -1246996739 >= this.longKeys.length) || str != null && (null == this.stringKeys || this.count * -1246996739 >= this.stringKeys.length)) {
            this.resizeColumns(5 + -1246996739 * this.count, 1533861884);
         }

         if(null != this.longKeys) {
            this.longKeys[this.count * -1246996739] = longKey;
         }

         if(null != this.stringKeys) {
            this.stringKeys[this.count * -1246996739] = str;
         }

         // The new entry claims top only when the decoded top index is -1; a table that already
         // has a top keeps it regardless of the new entry.
         if(-1 == this.topIndex * 26176299) {
            this.topIndex = this.count * -1792437641;
            this.rankBytes[this.count * -1246996739] = 126;
         } else {
            this.rankBytes[this.count * -1246996739] = 0;
         }

         this.bitFields[this.count * -1246996739] = 0;
         this.intValues[this.count * -1246996739] = intVal;
         this.boolValues[-1246996739 * this.count] = false;
         this.count += 703657557;
         this.sortedOrder = null;
      }
   }

   /**
    * Builds a table straight from a stream: clears the name, header size and base offset, sets
    * both indices to their starting encoded values, then lets init read everything else, so an
    * unsupported version or short stream makes construction throw.
    */
   public KeyedTable(BufferReader in) {
      try {
         this.headerSize = 0;
         this.name = null;
         this.baseOffset = 0;
         this.topIndex = 669254781;
         this.secondIndex = -916881025;
         this.init(in, 16711680);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.<init>(" + ')');
      }
   }

   /**
    * Reads a full table image in this order: version, key flags, header size, base offset, entry
    * count, extra count, name, a version 4+ varint, locked flag, four bytes, the entries, the
    * extras and, from version 3, the node map. Failures are wrapped through
    * ModeKind.wrapException.
    */
   void init(BufferReader reader, int sig) {
      try {
         int ver = reader.readInt(1312177445);
         // Versions 1 to 6 are read; any other value falls through to the throw at the end with
         // the version in the message.
         if(ver >= 1 && ver <= 6) {
            int keyFlags = reader.readInt(1035675560);
            // Key flags are only switched on here, never off, so a table already using a key kind
            // keeps using it after another read.
            if(0 != (keyFlags & 1)) {
               this.hasLongKeys = true;
            }

            if(0 != (keyFlags & 2)) {
               this.hasStringKeys = true;
            }

            // Drops the columns of key kinds not in use, so a null key array later means that kind
            // is off.
            if(!this.hasLongKeys) {
               this.longKeys = null;
               this.longExtras = null;
            }

            if(!this.hasStringKeys) {
               this.stringKeys = null;
               this.stringExtras = null;
            }

            // Header size and base offset are varints stored in encoded form like the counts.
            this.headerSize = reader.readVarInt((byte)8) * 200803477;
            this.baseOffset = reader.readVarInt((byte)-38) * -1038798709;
            // For versions 3 and below a nonzero base offset is shifted by a fixed amount after
            // reading; a zero offset is left as read.
            if(ver <= 3 && this.baseOffset * -1038764253 != 0) {
               this.baseOffset -= 1584557600;
            }

            // The entry count is an unsigned short, so at most 65535 entries, while the extras
            // count is a full int.
            this.count = reader.readUnsignedShort((byte)0) * 703657557;
            this.extraCount = reader.readInt(1971562276) * 666275325;
            this.name = reader.readString(-589544744);
            // Version 4 and later carry one varint here that is read only to keep the stream
            // position aligned and then discarded.
            if(ver >= 4) {
               reader.readVarInt((byte)23);
            }

            // Only an exact 1 sets locked; every other value leaves it false.
            this.locked = reader.readInt(1280856726) == 1;
            this.groupByte = reader.readByte((byte)-69);
            this.typeByte = reader.readByte((byte)-22);
            this.flagByte = reader.readByte((byte)-49);
            this.extraByte = reader.readByte((byte)-22);
            // Arrays are reallocated only when missing or too short, so they may keep spare
            // capacity from an earlier load; a zero count changes no entry array.
            if(-1246996739 * this.count > 0) {
               if(this.hasLongKeys && (this.longKeys == null || this.longKeys.length < -1246996739 * this.count)) {
                  this.longKeys = new long[this.count * -1246996739];
               }

               if(this.hasStringKeys && (this.stringKeys == null || this.stringKeys.length < -1246996739 * this.count)) {
                  this.stringKeys = new String[this.count * -1246996739];
               }

               if(this.rankBytes == null || this.rankBytes.length < this.count * -1246996739) {
                  this.rankBytes = new byte[-1246996739 * this.count];
               }

               if(null == this.bitFields || this.bitFields.length < this.count * -1246996739) {
                  this.bitFields = new int[this.count * -1246996739];
               }

               if(this.intValues == null || this.intValues.length < -1246996739 * this.count) {
                  this.intValues = new int[this.count * -1246996739];
               }

               if(this.boolValues == null || this.boolValues.length < this.count * -1246996739) {
                  this.boolValues = new boolean[this.count * -1246996739];
               }

               // Each entry's fields are interleaved in the stream, in the order below, one entry
               // after another.
               for(int i = 0; i < this.count * -1246996739; ++i) {
                  if(this.hasLongKeys) {
                     this.longKeys[i] = reader.readLong(-1613675617);
                  }

                  if(this.hasStringKeys) {
                     this.stringKeys[i] = reader.readNullableString((byte)4);
                  }

                  this.rankBytes[i] = reader.readByte((byte)23);
                  // Streams before version 2 store no bit field, so the slot keeps whatever the
                  // array already held, which is 0 for a freshly allocated array.
                  if(ver >= 2) {
                     this.bitFields[i] = reader.readVarInt((byte)13);
                  }

                  // Int values exist from version 5 and booleans from version 6; older streams
                  // reset them to 0 and false.
                  if(ver >= 5) {
                     this.intValues[i] = reader.readUnsignedShort((byte)0);
                  } else {
                     this.intValues[i] = 0;
                  }

                  if(ver >= 6) {
                     this.boolValues[i] = reader.readInt(1554882484) == 1;
                  } else {
                     this.boolValues[i] = false;
                  }
               }

               // Re-elects the top and second entries from the loaded ranks, which also rewrites
               // the winner's rank byte to 126.
               this.updateTopIndex(-1184465415);
            }

            // Extras are not preallocated; the loop grows their arrays as they fill via
            // reserveExtras.
            if(this.extraCount * 543143765 > 0) {
               for(int i = 0; i < this.extraCount * 543143765; ++i) {
                  // Makes sure slot i exists before it is written; growth roughly doubles, capped
                  // at the total.
                  this.reserveExtras(i, this.extraCount * 543143765);
                  if(this.hasLongKeys) {
                     this.longExtras[i] = reader.readLong(-1613675617);
                  }

                  if(this.hasStringKeys) {
                     this.stringExtras[i] = reader.readNullableString((byte)4);
                  }
               }
            }

            if(ver >= 3) {
               int nodeCount = reader.readUnsignedShort((byte)0);
               if(nodeCount > 0) {
                  // Sizes the node map through HashUtil.boundedSize for fewer than 16 nodes, and
                  // at a fixed 16 otherwise.
                  this.nodes = new NodeMap(nodeCount < 16?HashUtil.boundedSize(nodeCount, -566872615):16);

                  while(nodeCount-- > 0) {
                     // Each node starts with one varint holding its id and type. Example: packed
                     // 0x40000005 gives id 5 and tag 1, so a long value follows.
                     int packed = reader.readVarInt((byte)-100);
                     // The low 30 bits are the node id, so ids range from 0 to 1073741823.
                     int key = packed & 1073741823;
                     // the top two bits select the value type
                     int tag = packed >>> 30;
                     if(0 == tag) {
                        int intVal = reader.readVarInt((byte)-9);
                        this.nodes.put(new IntNode(intVal), key);
                        continue;
                     }

                     if(1 == tag) {
                        long longVal = reader.readLong(-1613675617);
                        this.nodes.put(new LongNode(longVal), key);
                        continue;
                     }

                     // A tag of 3 reads nothing further and adds no node.
                     if(tag == 2) {
                        String strVal = reader.readString(78874576);
                        this.nodes.put(new StringNode(strVal), key);
                     }
                  }
               }
            }
            return;
         }

         // Reached only for an out-of-range version.
         throw new RuntimeException("" + ver);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.l(" + ')');
      }
   }

   /**
    * Reads the same stream layout as init, field by field, but lets any failure propagate
    * unwrapped.
    */
   void readValues(BufferReader reader) {
      int ver = reader.readInt(772722026);
      if(ver >= 1 && ver <= 6) {
         // Bit 1 enables long keys and bit 2 string keys; other bits of the flags int are ignored.
         int keyFlags = reader.readInt(1943933154);
         if(0 != (keyFlags & 1)) {
            this.hasLongKeys = true;
         }

         if(0 != (keyFlags & 2)) {
            this.hasStringKeys = true;
         }

         if(!this.hasLongKeys) {
            this.longKeys = null;
            this.longExtras = null;
         }

         if(!this.hasStringKeys) {
            this.stringKeys = null;
            this.stringExtras = null;
         }

         // The stored forms of header size and base offset are the read values times their fixed
         // multipliers, so later reads multiply back.
         this.headerSize = reader.readVarInt((byte)-44) * 200803477;
         this.baseOffset = reader.readVarInt((byte)18) * -1038798709;
         if(ver <= 3 && this.baseOffset * -1038764253 != 0) {
            this.baseOffset -= 1584557600;
         }

         // The entry count is set before the arrays are sized, so the allocation checks below
         // compare against the new count.
         this.count = reader.readUnsignedShort((byte)0) * 703657557;
         this.extraCount = reader.readInt(888384683) * 666275325;
         this.name = reader.readString(-2043423926);
         if(ver >= 4) {
            reader.readVarInt((byte)15);
         }

         this.locked = reader.readInt(1607347527) == 1;
         this.groupByte = reader.readByte((byte)-65);
         this.typeByte = reader.readByte((byte)-58);
         this.flagByte = reader.readByte((byte)42);
         this.extraByte = reader.readByte((byte)11);
         // A stream with zero entries leaves the entry arrays, and the top and second indices, as
         // they were before the read.
         if(-1246996739 * this.count > 0) {
            if(this.hasLongKeys && (this.longKeys == null || this.longKeys.length < -1246996739 * this.count)) {
               this.longKeys = new long[this.count * -1246996739];
            }

            if(this.hasStringKeys && (this.stringKeys == null || this.stringKeys.length < -1246996739 * this.count)) {
               this.stringKeys = new String[this.count * -1246996739];
            }

            if(this.rankBytes == null || this.rankBytes.length < this.count * -1246996739) {
               this.rankBytes = new byte[-1246996739 * this.count];
            }

            if(null == this.bitFields || this.bitFields.length < this.count * -1246996739) {
               this.bitFields = new int[this.count * -1246996739];
            }

            if(this.intValues == null || this.intValues.length < -1246996739 * this.count) {
               this.intValues = new int[this.count * -1246996739];
            }

            if(this.boolValues == null || this.boolValues.length < this.count * -1246996739) {
               this.boolValues = new boolean[this.count * -1246996739];
            }

            // A long key is read only when long keys are on and a nullable string only when string
            // keys are on; the rank byte is always present.
            for(int i = 0; i < this.count * -1246996739; ++i) {
               if(this.hasLongKeys) {
                  this.longKeys[i] = reader.readLong(-1613675617);
               }

               if(this.hasStringKeys) {
                  this.stringKeys[i] = reader.readNullableString((byte)4);
               }

               this.rankBytes[i] = reader.readByte((byte)-34);
               if(ver >= 2) {
                  this.bitFields[i] = reader.readVarInt((byte)-69);
               }

               if(ver >= 5) {
                  this.intValues[i] = reader.readUnsignedShort((byte)0);
               } else {
                  this.intValues[i] = 0;
               }

               if(ver >= 6) {
                  this.boolValues[i] = reader.readInt(1471727778) == 1;
               } else {
                  this.boolValues[i] = false;
               }
            }

            // Re-election runs only when entries were read.
            this.updateTopIndex(-1642123896);
         }

         if(this.extraCount * 543143765 > 0) {
            for(int i = 0; i < this.extraCount * 543143765; ++i) {
               this.reserveExtras(i, this.extraCount * 543143765);
               if(this.hasLongKeys) {
                  this.longExtras[i] = reader.readLong(-1613675617);
               }

               if(this.hasStringKeys) {
                  this.stringExtras[i] = reader.readNullableString((byte)4);
               }
            }
         }

         // Node maps exist only from version 3; an older stream leaves the nodes field untouched.
         if(ver >= 3) {
            int nodeCount = reader.readUnsignedShort((byte)0);
            if(nodeCount > 0) {
               // A stream with a zero node count creates no map, so any existing map stays in
               // place.
               this.nodes = new NodeMap(nodeCount < 16?HashUtil.boundedSize(nodeCount, -566872615):16);

               while(nodeCount-- > 0) {
                  int packed = reader.readVarInt((byte)-9);
                  int key = packed & 1073741823;
                  // Example: packed 0x80000003 gives tag 2, so a string follows for id 3.
                  int tag = packed >>> 30;
                  if(0 == tag) {
                     int intVal = reader.readVarInt((byte)-18);
                     this.nodes.put(new IntNode(intVal), key);
                     continue;
                  }

                  if(1 == tag) {
                     long longVal = reader.readLong(-1613675617);
                     this.nodes.put(new LongNode(longVal), key);
                     continue;
                  }

                  if(tag == 2) {
                     String strVal = reader.readString(-1601221064);
                     this.nodes.put(new StringNode(strVal), key);
                  }
               }
            }
         }
         return;
      }

      // Signals a version outside 1 to 6 with the version in the message.
      throw new RuntimeException("" + ver);
   }

   /**
    * Appends one entry with the same key-kind checks and growth as addEntryFlagged, without
    * wrapping exceptions.
    */
   void addEntryPlain(long longKey, String str, int intVal) {
      if(str != null && str.length() == 0) {
         str = null;
      }

      if(this.hasLongKeys != longKey > 0L) {
         throw new RuntimeException("");
      } else if(this.hasStringKeys != (str != null)) {
         throw new RuntimeException("");
      } else {
         // If neither key kind is in use, this growth test never fires, so the columns must
         // already have room for the new slot.
         if(longKey > 0L && (null == this.longKeys || this.count * -1246996739 >= this.longKeys.length) || str != null && (null == this.stringKeys || this.count * -1246996739 >= this.stringKeys.length)) {
            this.resizeColumns(5 + -1246996739 * this.count, -1399723116);
         }

         if(null != this.longKeys) {
            this.longKeys[this.count * -1246996739] = longKey;
         }

         if(null != this.stringKeys) {
            this.stringKeys[this.count * -1246996739] = str;
         }

         // Only the appended slot's rank is written; existing ranks and the second index are left
         // as they were.
         if(-1 == this.topIndex * 26176299) {
            this.topIndex = this.count * -1792437641;
            this.rankBytes[this.count * -1246996739] = 126;
         } else {
            this.rankBytes[this.count * -1246996739] = 0;
         }

         this.bitFields[this.count * -1246996739] = 0;
         this.intValues[this.count * -1246996739] = intVal;
         this.boolValues[-1246996739 * this.count] = false;
         this.count += 703657557;
         this.sortedOrder = null;
      }
   }

   /**
    * Third copy of the stream reader: same layout and version rules as init, with failures passed
    * through unwrapped.
    */
   void readFrom(BufferReader in) {
      int ver = in.readInt(1373643267);
      if(ver >= 1 && ver <= 6) {
         int keyFlags = in.readInt(1352427289);
         if(0 != (keyFlags & 1)) {
            this.hasLongKeys = true;
         }

         if(0 != (keyFlags & 2)) {
            this.hasStringKeys = true;
         }

         if(!this.hasLongKeys) {
            this.longKeys = null;
            this.longExtras = null;
         }

         if(!this.hasStringKeys) {
            this.stringKeys = null;
            this.stringExtras = null;
         }

         // Header size and base offset come from varints and are stored multiplied like the other
         // encoded fields.
         this.headerSize = in.readVarInt((byte)-41) * 200803477;
         this.baseOffset = in.readVarInt((byte)-37) * -1038798709;
         if(ver <= 3 && this.baseOffset * -1038764253 != 0) {
            this.baseOffset -= 1584557600;
         }

         this.count = in.readUnsignedShort((byte)0) * 703657557;
         this.extraCount = in.readInt(398904328) * 666275325;
         this.name = in.readString(183279697);
         if(ver >= 4) {
            in.readVarInt((byte)-94);
         }

         this.locked = in.readInt(832215399) == 1;
         this.groupByte = in.readByte((byte)-54);
         this.typeByte = in.readByte((byte)-86);
         this.flagByte = in.readByte((byte)119);
         this.extraByte = in.readByte((byte)29);
         // Only a positive count reaches allocation and the entry loop; otherwise the entry arrays
         // keep their previous contents.
         if(-1246996739 * this.count > 0) {
            if(this.hasLongKeys && (this.longKeys == null || this.longKeys.length < -1246996739 * this.count)) {
               this.longKeys = new long[this.count * -1246996739];
            }

            if(this.hasStringKeys && (this.stringKeys == null || this.stringKeys.length < -1246996739 * this.count)) {
               this.stringKeys = new String[this.count * -1246996739];
            }

            if(this.rankBytes == null || this.rankBytes.length < this.count * -1246996739) {
               this.rankBytes = new byte[-1246996739 * this.count];
            }

            if(null == this.bitFields || this.bitFields.length < this.count * -1246996739) {
               this.bitFields = new int[this.count * -1246996739];
            }

            if(this.intValues == null || this.intValues.length < -1246996739 * this.count) {
               this.intValues = new int[this.count * -1246996739];
            }

            if(this.boolValues == null || this.boolValues.length < this.count * -1246996739) {
               this.boolValues = new boolean[this.count * -1246996739];
            }

            // The number of values read per entry depends on version and key flags, so a wrong
            // flag bit misaligns everything that follows.
            for(int i = 0; i < this.count * -1246996739; ++i) {
               if(this.hasLongKeys) {
                  this.longKeys[i] = in.readLong(-1613675617);
               }

               if(this.hasStringKeys) {
                  this.stringKeys[i] = in.readNullableString((byte)4);
               }

               this.rankBytes[i] = in.readByte((byte)-18);
               if(ver >= 2) {
                  this.bitFields[i] = in.readVarInt((byte)-16);
               }

               if(ver >= 5) {
                  this.intValues[i] = in.readUnsignedShort((byte)0);
               } else {
                  this.intValues[i] = 0;
               }

               if(ver >= 6) {
                  this.boolValues[i] = in.readInt(423765099) == 1;
               } else {
                  this.boolValues[i] = false;
               }
            }

            // Forces the elected top's rank to 126 even if the stream stored a different value
            // there.
            this.updateTopIndex(-1435649632);
         }

         if(this.extraCount * 543143765 > 0) {
            for(int i = 0; i < this.extraCount * 543143765; ++i) {
               this.reserveExtras(i, this.extraCount * 543143765);
               if(this.hasLongKeys) {
                  this.longExtras[i] = in.readLong(-1613675617);
               }

               if(this.hasStringKeys) {
                  this.stringExtras[i] = in.readNullableString((byte)4);
               }
            }
         }

         // After the extras, version 3+ streams end with the node map.
         if(ver >= 3) {
            int nodeCount = in.readUnsignedShort((byte)0);
            if(nodeCount > 0) {
               this.nodes = new NodeMap(nodeCount < 16?HashUtil.boundedSize(nodeCount, -566872615):16);

               while(nodeCount-- > 0) {
                  int packed = in.readVarInt((byte)61);
                  int key = packed & 1073741823;
                  // Tags 0, 1 and 2 select an int varint, a long and a string; each new node is
                  // put under the 30-bit id.
                  int tag = packed >>> 30;
                  if(0 == tag) {
                     int intVal = in.readVarInt((byte)-35);
                     this.nodes.put(new IntNode(intVal), key);
                     continue;
                  }

                  if(1 == tag) {
                     long longVal = in.readLong(-1613675617);
                     this.nodes.put(new LongNode(longVal), key);
                     continue;
                  }

                  if(tag == 2) {
                     String strVal = in.readString(-1691654228);
                     this.nodes.put(new StringNode(strVal), key);
                  }
               }
            }
         }
         return;
      }

      throw new RuntimeException("" + ver);
   }

   /**
    * Sets one entry's rank and re-elects the top. Returns the index when the rank changed, or -1
    * when refused or unchanged; ranks 126 and 127 are always refused.
    */
   int setRankByte(int index, byte rank) {
      if(126 != rank && rank != 127) {
         // The current top may be changed only when a second index exists with rank 125 or more,
         // which leaves another high-ranked entry to take over after re-election.
         if(index == this.topIndex * 26176299 && (1228652929 * this.secondIndex == -1 || this.rankBytes[this.secondIndex * 1228652929] < 125)) {
            return -1;
         } else if(rank == this.rankBytes[index]) {
            return -1;
         } else {
            // Example: ranks [126, 0, 125] with second index 2; setting entry 0 to 5 gives [5, 0,
            // 125], and re-election makes entry 2 top with rank 126.
            this.rankBytes[index] = rank;
            this.updateTopIndex(-1603812441);
            return index;
         }
      } else {
         return -1;
      }
   }

   /**
    * Reallocates every entry column to newLen and copies the first count entries, touching key
    * columns only for key kinds in use; newLen below count makes the copy throw.
    */
   void growColumns(int newLen) {
      if(this.hasLongKeys) {
         if(this.longKeys != null) {
            // The old array is passed as source before the assignment inside the call replaces the
            // field, so the old contents land in the new array.
            System.arraycopy(this.longKeys, 0, this.longKeys = new long[newLen], 0, -1246996739 * this.count);
         } else {
            this.longKeys = new long[newLen];
         }
      }

      if(this.hasStringKeys) {
         if(null != this.stringKeys) {
            System.arraycopy(this.stringKeys, 0, this.stringKeys = new String[newLen], 0, -1246996739 * this.count);
         } else {
            this.stringKeys = new String[newLen];
         }
      }

      if(this.rankBytes != null) {
         System.arraycopy(this.rankBytes, 0, this.rankBytes = new byte[newLen], 0, this.count * -1246996739);
      } else {
         // A missing column is allocated empty at newLen, so its slots start at zero or false.
         this.rankBytes = new byte[newLen];
      }

      if(this.bitFields != null) {
         System.arraycopy(this.bitFields, 0, this.bitFields = new int[newLen], 0, this.count * -1246996739);
      } else {
         this.bitFields = new int[newLen];
      }

      if(this.intValues != null) {
         System.arraycopy(this.intValues, 0, this.intValues = new int[newLen], 0, this.count * -1246996739);
      } else {
         this.intValues = new int[newLen];
      }

      if(null != this.boolValues) {
         System.arraycopy(this.boolValues, 0, this.boolValues = new boolean[newLen], 0, this.count * -1246996739);
      } else {
         this.boolValues = new boolean[newLen];
      }
   }

   /**
    * Same reallocation as growColumns, with failures wrapped; every append method calls it with
    * count + 5.
    */
   void resizeColumns(int newLen, int callerSig) {
      try {
         if(this.hasLongKeys) {
            if(this.longKeys != null) {
               // Copies exactly count entries, so any spare capacity beyond count is not carried
               // over.
               System.arraycopy(this.longKeys, 0, this.longKeys = new long[newLen], 0, -1246996739 * this.count);
            } else {
               this.longKeys = new long[newLen];
            }
         }

         if(this.hasStringKeys) {
            if(null != this.stringKeys) {
               System.arraycopy(this.stringKeys, 0, this.stringKeys = new String[newLen], 0, -1246996739 * this.count);
            } else {
               this.stringKeys = new String[newLen];
            }
         }

         if(this.rankBytes != null) {
            System.arraycopy(this.rankBytes, 0, this.rankBytes = new byte[newLen], 0, this.count * -1246996739);
         } else {
            this.rankBytes = new byte[newLen];
         }

         if(this.bitFields != null) {
            System.arraycopy(this.bitFields, 0, this.bitFields = new int[newLen], 0, this.count * -1246996739);
         } else {
            this.bitFields = new int[newLen];
         }

         if(this.intValues != null) {
            System.arraycopy(this.intValues, 0, this.intValues = new int[newLen], 0, this.count * -1246996739);
         } else {
            this.intValues = new int[newLen];
         }

         if(null != this.boolValues) {
            System.arraycopy(this.boolValues, 0, this.boolValues = new boolean[newLen], 0, this.count * -1246996739);
         } else {
            this.boolValues = new boolean[newLen];
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.x(" + ')');
      }
   }

   /**
    * Returns entry indices ordered by string key via lowercase copies, leaving the keys themselves
    * unchanged. The array is cached and returned itself, so callers share it until an append or
    * delete clears the cache.
    */
   public int[] getSortedOrder() {
      if(null == this.sortedOrder) {
         String[] names = new String[-1246996739 * this.count];
         this.sortedOrder = new int[this.count * -1246996739];

         for(int i = 0; i < -1246996739 * this.count; ++i) {
            // Reads stringKeys directly, so with entries present the table must use string keys;
            // null keys stay null in the sort input.
            names[i] = this.stringKeys[i];
            if(names[i] != null) {
               names[i] = names[i].toLowerCase();
            }

            // Starts as the identity order 0 to count-1, which the sort rearranges in step with
            // the lowercase keys.
            this.sortedOrder[i] = i;
         }

         // Hands the lowercase keys and the index array to UpdateTask.sortPairs together.
         UpdateTask.sortPairs(names, this.sortedOrder, 1986689865);
      }

      return this.sortedOrder;
   }

   /**
    * Re-elects the top entry as the first one with the highest rank byte, forces its rank to 126,
    * and records a second index: the old best when it had rank 125 and was overtaken, else the
    * first later entry with rank exactly 125.
    */
   void updateTopIndex(int callerSig) {
      try {
         // With no entries both indices return to their starting encoded values and no rank is
         // touched.
         if(0 == this.count * -1246996739) {
            this.topIndex = 669254781;
            this.secondIndex = -916881025;
         } else {
            this.topIndex = 669254781;
            this.secondIndex = -916881025;
            int topRank = 0;
            // Entry 0 is the initial best, so a nonempty table always ends with a top entry.
            byte maxRank = this.rankBytes[0];

            for(int i = 1; i < this.count * -1246996739; ++i) {
               // Only a strictly higher rank takes over, so among equal ranks the earliest index
               // stays top.
               if(this.rankBytes[i] > maxRank) {
                  // Example: ranks [125, 0, 126]; at i = 2 the old best had 125, so entry 0
                  // becomes second and entry 2 becomes top.
                  if(125 == maxRank) {
                     this.secondIndex = 916881025 * topRank;
                  }

                  topRank = i;
                  maxRank = this.rankBytes[i];
               } else if(this.secondIndex * 1228652929 == -1 && 125 == this.rankBytes[i]) {
                  this.secondIndex = 916881025 * i;
               }
            }

            // The winning position is stored back in encoded form, the same form the append
            // methods write.
            this.topIndex = -669254781 * topRank;
            if(-1 != this.topIndex * 26176299) {
               // The winner's rank is overwritten with 126, so a winner at 127 is lowered to 126
               // and a lower winner is raised.
               this.rankBytes[this.topIndex * 26176299] = 126;
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.y(" + ')');
      }
   }

   /**
    * Same cached, case-insensitive ordering as getSortedOrder, sharing the same sortedOrder cache,
    * so either method returns the array the other built.
    */
   public int[] sortedKeyOrder() {
      if(null == this.sortedOrder) {
         String[] names = new String[-1246996739 * this.count];
         this.sortedOrder = new int[this.count * -1246996739];

         for(int i = 0; i < -1246996739 * this.count; ++i) {
            names[i] = this.stringKeys[i];
            if(names[i] != null) {
               names[i] = names[i].toLowerCase();
            }

            this.sortedOrder[i] = i;
         }

         UpdateTask.sortPairs(names, this.sortedOrder, 1842601845);
      }

      return this.sortedOrder;
   }

   /**
    * Reallocates the extras arrays in use to newLen, copying the first extraCount values, with
    * failures wrapped; appendExtraEntry calls it with extraCount + 5.
    */
   void resizeExtras(int newLen, int callerSig) {
      try {
         if(this.hasLongKeys) {
            if(this.longExtras != null) {
               System.arraycopy(this.longExtras, 0, this.longExtras = new long[newLen], 0, 543143765 * this.extraCount);
            } else {
               this.longExtras = new long[newLen];
            }
         }

         if(this.hasStringKeys) {
            if(null != this.stringExtras) {
               System.arraycopy(this.stringExtras, 0, this.stringExtras = new String[newLen], 0, this.extraCount * 543143765);
            } else {
               this.stringExtras = new String[newLen];
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.i(" + ')');
      }
   }

   /**
    * Same rank rules as setRankByte: 126 and 127 are refused, the top is protected without a
    * high-ranked second, and unchanged ranks return -1.
    */
   int assignRank(int index, byte rank) {
      if(126 != rank && rank != 127) {
         // Example: with the top at index 0 and no second index, assignRank(0, 5) returns -1 and
         // leaves the rank at 126.
         if(index == this.topIndex * 26176299 && (1228652929 * this.secondIndex == -1 || this.rankBytes[this.secondIndex * 1228652929] < 125)) {
            return -1;
         } else if(rank == this.rankBytes[index]) {
            return -1;
         } else {
            this.rankBytes[index] = rank;
            this.updateTopIndex(-941349908);
            return index;
         }
      } else {
         return -1;
      }
   }

   /**
    * Removes the entry at delIndex and shifts later entries down, throwing a wrapped exception for
    * an index outside 0 to count-1.
    */
   void deleteEntry(int delIndex, byte callerSig) {
      try {
         if(delIndex >= 0 && delIndex < -1246996739 * this.count) {
            // The count drops first, so each shift length below equals the number of entries after
            // the removed one.
            this.count -= 703657557;
            // Positions after delIndex change, so the cached sorted order is cleared.
            this.sortedOrder = null;
            // Removing the last entry frees every entry column and resets both indices; the extras
            // and node map are untouched.
            if(0 == this.count * -1246996739) {
               this.longKeys = null;
               this.stringKeys = null;
               this.rankBytes = null;
               this.bitFields = null;
               this.intValues = null;
               this.boolValues = null;
               this.topIndex = 669254781;
               this.secondIndex = -916881025;
            } else {
               // Example: with 5 entries, deleting index 2 leaves count 4 and moves 2 values from
               // indices 3 and 4 into 2 and 3; the old last slot keeps stale data beyond count.
               System.arraycopy(this.rankBytes, 1 + delIndex, this.rankBytes, delIndex, this.count * -1246996739 - delIndex);
               System.arraycopy(this.bitFields, delIndex + 1, this.bitFields, delIndex, -1246996739 * this.count - delIndex);
               System.arraycopy(this.intValues, 1 + delIndex, this.intValues, delIndex, -1246996739 * this.count - delIndex);
               System.arraycopy(this.boolValues, delIndex + 1, this.boolValues, delIndex, -1246996739 * this.count - delIndex);
               if(this.longKeys != null) {
                  System.arraycopy(this.longKeys, 1 + delIndex, this.longKeys, delIndex, this.count * -1246996739 - delIndex);
               }

               if(null != this.stringKeys) {
                  System.arraycopy(this.stringKeys, 1 + delIndex, this.stringKeys, delIndex, -1246996739 * this.count - delIndex);
               }

               // The removed entry may have been top or second and later positions shifted, so
               // both indices are recomputed.
               this.updateTopIndex(-1597257507);
            }
            return;
         }

         throw new RuntimeException("");
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.t(" + ')');
      }
   }

   /**
    * Appends one entry with the same key-kind checks as the other append methods; despite the
    * name, both checks still run and throw on a mismatch.
    */
   void addEntryNoCheck(long longKey, String str, int intVal) {
      if(str != null && str.length() == 0) {
         str = null;
      }

      if(this.hasLongKeys != longKey > 0L) {
         throw new RuntimeException("");
      } else if(this.hasStringKeys != (str != null)) {
         throw new RuntimeException("");
      } else {
         // Example: with a string-key table of capacity 10 holding 10 entries, the next append
         // reallocates every column to 15.
         if(longKey > 0L && (null == this.longKeys || this.count * -1246996739 >= this.longKeys.length) || str != null && (null == this.stringKeys || this.count * -1246996739 >= this.stringKeys.length)) {
            this.resizeColumns(5 + -1246996739 * this.count, -5041787);
         }

         if(null != this.longKeys) {
            this.longKeys[this.count * -1246996739] = longKey;
         }

         if(null != this.stringKeys) {
            this.stringKeys[this.count * -1246996739] = str;
         }

         if(-1 == this.topIndex * 26176299) {
            this.topIndex = this.count * -1792437641;
            this.rankBytes[this.count * -1246996739] = 126;
         } else {
            this.rankBytes[this.count * -1246996739] = 0;
         }

         this.bitFields[this.count * -1246996739] = 0;
         this.intValues[this.count * -1246996739] = intVal;
         this.boolValues[-1246996739 * this.count] = false;
         this.count += 703657557;
         this.sortedOrder = null;
      }
   }

   /**
    * Same extras reallocation as resizeExtras without wrapping; newLen below extraCount makes the
    * copy throw.
    */
   void growExtras(int newLen) {
      if(this.hasLongKeys) {
         if(this.longExtras != null) {
            System.arraycopy(this.longExtras, 0, this.longExtras = new long[newLen], 0, 543143765 * this.extraCount);
         } else {
            this.longExtras = new long[newLen];
         }
      }

      if(this.hasStringKeys) {
         if(null != this.stringExtras) {
            System.arraycopy(this.stringExtras, 0, this.stringExtras = new String[newLen], 0, this.extraCount * 543143765);
         } else {
            this.stringExtras = new String[newLen];
         }
      }
   }

   /**
    * Ensures slot index exists in each extras array in use, growing to min(total, max(2*index,
    * 16)) and copying the old contents. Example with total 40: index 0 allocates 16, index 16
    * grows to 32, index 32 grows to 40.
    */
   private void reserveExtras(int index, int total) {
      // The products are taken on longs, so 2*index cannot overflow before total caps the length.
      int len = (int)Math.min((long)total, Math.max(2L * index, 16L));
      // An array already longer than index is left as it is, so growth happens only at its
      // boundary.
      if(this.hasLongKeys && (this.longExtras == null || this.longExtras.length <= index)) {
         long[] grown = new long[len];
         if(this.longExtras != null) {
            // Copies the whole old array, not just extraCount values, so values already read stay
            // in place.
            System.arraycopy(this.longExtras, 0, grown, 0, this.longExtras.length);
         }

         this.longExtras = grown;
      }

      if(this.hasStringKeys && (this.stringExtras == null || this.stringExtras.length <= index)) {
         String[] grown = new String[len];
         if(this.stringExtras != null) {
            System.arraycopy(this.stringExtras, 0, grown, 0, this.stringExtras.length);
         }

         this.stringExtras = grown;
      }
   }

   /**
    * Removes the extra at index by shifting later extras down, with failures wrapped; the index is
    * not range-checked against extraCount here.
    */
   void removeExtraEntry(int index, int sig) {
      try {
         // The count drops first, so the shift length is the number of extras after index.
         this.extraCount -= 666275325;
         // Removing the last extra frees both extras arrays rather than shifting.
         if(0 == 543143765 * this.extraCount) {
            this.longExtras = null;
            this.stringExtras = null;
         } else {
            if(this.longExtras != null) {
               // Example: with 4 extras, removing index 1 leaves 3 and moves 2 values from indices
               // 2 and 3 into 1 and 2.
               System.arraycopy(this.longExtras, index + 1, this.longExtras, index, 543143765 * this.extraCount - index);
            }

            if(null != this.stringExtras) {
               System.arraycopy(this.stringExtras, index + 1, this.stringExtras, index, 543143765 * this.extraCount - index);
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.c(" + ')');
      }
   }

   /**
    * Third copy of the rank setter; returns index on change, -1 on refusal or no change, and
    * re-elects the top after every accepted write.
    */
   int setRankAt(int index, byte newRank) {
      if(126 != newRank && newRank != 127) {
         if(index == this.topIndex * 26176299 && (1228652929 * this.secondIndex == -1 || this.rankBytes[this.secondIndex * 1228652929] < 125)) {
            return -1;
         } else if(newRank == this.rankBytes[index]) {
            return -1;
         } else {
            this.rankBytes[index] = newRank;
            this.updateTopIndex(-1107961224);
            return index;
         }
      } else {
         return -1;
      }
   }

   /**
    * Writes value into bits startBit to endBit of the int node under id, creating the map or node
    * as needed, with failures wrapped. Returns false only when those bits already hold the value.
    */
   boolean setBitsInNode(int id, int value, int startBit, int endBit, byte callerSig) {
      try {
         // Builds a mask for startBit to endBit inclusive; endBit 31 needs its own case because
         // Java masks shift counts to 5 bits, so 1 << 32 equals 1. Example: start 4, end 7 gives
         // 255 ^ 15 = 0xF0.
         int bitMask = (31 == endBit?-1:(1 << endBit + 1) - 1) ^ (1 << startBit) - 1;
         // Value bits wider than the range are dropped: value 0x1A at start 4 becomes 0xA0 under
         // mask 0xF0.
         int bits = value << startBit & bitMask;
         if(this.nodes != null) {
            LinkNode2 node = this.nodes.get(id);
            if(null != node) {
               if(node instanceof IntNode) {
                  IntNode intNode = (IntNode)node;
                  // Int node values are stored encoded: the real value is value * -135840671, and
                  // writes multiply by -213358687.
                  if((intNode.value * -135840671 & bitMask) == bits) {
                     return false;
                  }

                  // Clears the range, then ORs in the new bits in a second step, leaving the
                  // node's other bits unchanged.
                  intNode.value = (intNode.value * -135840671 & ~bitMask) * -213358687;
                  intNode.value = (intNode.value * -135840671 | bits) * -213358687;
                  return true;
               }

               // A node of another type under this id is unlinked and replaced by a new int node
               // holding only the range bits, so its other bits start at 0.
               node.unlinkChecked(-2098180332);
            }
         } else {
            // The first write on a table without nodes creates a map of size 4.
            this.nodes = new NodeMap(4);
         }

         this.nodes.put(new IntNode(bits), id);
         return true;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.p(" + ')');
      }
   }

   /**
    * Stores value under id as an int node. Returns false when an int node already holds that
    * value, and true when it updated, replaced or added one.
    */
   boolean setIntNode(int id, int value) {
      if(null != this.nodes) {
         LinkNode2 node = this.nodes.get(id);
         if(node != null) {
            if(node instanceof IntNode) {
               IntNode intNode = (IntNode)node;
               if(value == -135840671 * intNode.value) {
                  return false;
               }

               // An existing int node is updated in place rather than replaced, so it keeps its
               // position in the map.
               intNode.value = value * -213358687;
               return true;
            }

            // A long or string node under the same id is unlinked first, so each id holds a single
            // node type.
            node.unlinkChecked(-2077997808);
         }
      } else {
         this.nodes = new NodeMap(4);
      }

      this.nodes.put(new IntNode(value), id);
      return true;
   }

   /**
    * Appends one long/string pair to the extras with the same key-kind checks as entry appends;
    * growth adds 5 slots at a time through resizeExtras, and failures are wrapped.
    */
   void appendExtraEntry(long longVal, String strVal, byte callerSig) {
      try {
         if(strVal != null && strVal.length() == 0) {
            strVal = null;
         }

         if(this.hasLongKeys != longVal > 0L) {
            throw new RuntimeException("");
         } else if(this.hasStringKeys != (strVal != null)) {
            throw new RuntimeException("");
         } else {
            // Growth is judged from the extras arrays against the decoded extra count, independent
            // of the entry columns.
            if(longVal > 0L && (this.longExtras == null || 543143765 * this.extraCount >= this.longExtras.length) || strVal != null && (this.stringExtras == null || 543143765 * this.extraCount >= this.stringExtras.length)) {
               this.resizeExtras(this.extraCount * 543143765 + 5, 805563229);
            }

            if(this.longExtras != null) {
               this.longExtras[this.extraCount * 543143765] = longVal;
            }

            if(null != this.stringExtras) {
               this.stringExtras[this.extraCount * 543143765] = strVal;
            }

            this.extraCount += 666275325;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.f(" + ')');
      }
   }

   /**
    * Scans TimerTask.allItemDefs in order and returns the first definition whose decoded id equals
    * id, or null when none matches.
    */
   public static ItemDefinition findDefById(int id, int callerSig) {
      try {
         ItemDefinition[] defs = TimerTask.allItemDefs(1422361919);

         for(int i = 0; i < defs.length; ++i) {
            ItemDefinition def = defs[i];
            // Definition ids are compared after multiplying the stored field by -1198122555.
            if(def.id * -1198122555 == id) {
               return def;
            }
         }

         return null;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.i(" + ')');
      }
   }

   /**
    * Returns the first entry whose string key equals name exactly, so case matters here even
    * though the sorted order ignores it; a null or empty name returns -1 before the loop.
    */
   public int indexOf(String name) {
      if(null != name && name.length() != 0) {
         for(int i = 0; i < this.count * -1246996739; ++i) {
            // Calls equals on the stored key, so every key checked before a match must be
            // non-null.
            if(this.stringKeys[i].equals(name)) {
               return i;
            }
         }

         return -1;
      } else {
         return -1;
      }
   }

   /**
    * Stores a string node under nodeKey, with null stored as an empty string and strings longer
    * than 80 characters cut to the first 80; returns false only when an identical string is
    * already there, and wraps failures.
    */
   boolean setStringAt(int nodeKey, String strVal, int callerSig) {
      try {
         if(null == strVal) {
            strVal = "";
         } else if(strVal.length() > 80) {
            // Example: a 100-character string keeps characters 0 to 79.
            strVal = strVal.substring(0, 80);
         }

         if(null != this.nodes) {
            LinkNode2 node = this.nodes.get(nodeKey);
            if(null != node) {
               if(node instanceof StringNode) {
                  StringNode strNode = (StringNode)node;
                  // A string node is replaced rather than edited: it is unlinked and a new node is
                  // put under its own key, read back through 8419215620318815229L.
                  if(strNode.value instanceof String) {
                     if(strVal.equals(strNode.value)) {
                        return false;
                     }

                     strNode.unlinkChecked(-2101395139);
                     this.nodes.put(new StringNode(strVal), strNode.key * 8419215620318815229L);
                     return true;
                  }
               }

               // Reached for a node of another type, or a string node whose value is not a String;
               // either is unlinked and replaced below.
               node.unlinkChecked(-2110316049);
            }
         } else {
            this.nodes = new NodeMap(4);
         }

         this.nodes.put(new StringNode(strVal), nodeKey);
         return true;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.m(" + ')');
      }
   }

   /**
    * Same exact, case-sensitive first-match search as indexOf, returning -1 on null, empty or no
    * match.
    */
   public int indexOfKey(String name) {
      if(null != name && name.length() != 0) {
         for(int i = 0; i < this.count * -1246996739; ++i) {
            if(this.stringKeys[i].equals(name)) {
               return i;
            }
         }

         return -1;
      } else {
         return -1;
      }
   }

   /**
    * Same top re-election as updateTopIndex without the exception wrapper; callers must run it
    * after any direct change to rank bytes.
    */
   void recalcTopIndex() {
      if(0 == this.count * -1246996739) {
         this.topIndex = 669254781;
         this.secondIndex = -916881025;
      } else {
         this.topIndex = 669254781;
         this.secondIndex = -916881025;
         int topRank = 0;
         // Entry 0 is the starting best, so with entries present the loop only decides whether a
         // later entry beats it.
         byte maxRank = this.rankBytes[0];

         for(int i = 1; i < this.count * -1246996739; ++i) {
            if(this.rankBytes[i] > maxRank) {
               if(125 == maxRank) {
                  this.secondIndex = 916881025 * topRank;
               }

               topRank = i;
               maxRank = this.rankBytes[i];
            } else if(this.secondIndex * 1228652929 == -1 && 125 == this.rankBytes[i]) {
               this.secondIndex = 916881025 * i;
            }
         }

         this.topIndex = -669254781 * topRank;
         if(-1 != this.topIndex * 26176299) {
            this.rankBytes[this.topIndex * 26176299] = 126;
         }
      }
   }

   /**
    * Same truncation, null handling and replace-on-change rules as setStringAt, without wrapping
    * failures.
    */
   boolean setStringNode(int nodeKey, String strVal) {
      if(null == strVal) {
         strVal = "";
      } else if(strVal.length() > 80) {
         strVal = strVal.substring(0, 80);
      }

      // The map is created on the first write, so a later read finds the new value even on a table
      // loaded from an old stream.
      if(null != this.nodes) {
         LinkNode2 node = this.nodes.get(nodeKey);
         if(null != node) {
            if(node instanceof StringNode) {
               StringNode strNode = (StringNode)node;
               if(strNode.value instanceof String) {
                  if(strVal.equals(strNode.value)) {
                     return false;
                  }

                  strNode.unlinkChecked(-2111462535);
                  this.nodes.put(new StringNode(strVal), strNode.key * 8419215620318815229L);
                  return true;
               }
            }

            node.unlinkChecked(-2125604119);
         }
      } else {
         this.nodes = new NodeMap(4);
      }

      this.nodes.put(new StringNode(strVal), nodeKey);
      return true;
   }

   /**
    * Same cached, lowercase-sorted order as getSortedOrder, with failures wrapped; a null cache is
    * rebuilt from the current string keys.
    */
   public int[] getSortedKeyOrder(byte callerSig) {
      try {
         if(null == this.sortedOrder) {
            String[] names = new String[-1246996739 * this.count];
            this.sortedOrder = new int[this.count * -1246996739];

            for(int i = 0; i < -1246996739 * this.count; ++i) {
               names[i] = this.stringKeys[i];
               if(names[i] != null) {
                  names[i] = names[i].toLowerCase();
               }

               this.sortedOrder[i] = i;
            }

            UpdateTask.sortPairs(names, this.sortedOrder, 1852554089);
         }

         return this.sortedOrder;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.j(" + ')');
      }
   }

   /**
    * Returns the decoded int node under id, or null when there is no map, no node, or a node of
    * another type; each hit creates a new Integer.
    */
   public Integer getIntField(int id) {
      if(null == this.nodes) {
         return null;
      } else {
         LinkNode2 node = this.nodes.get(id);
         return null != node && node instanceof IntNode?new Integer(-135840671 * ((IntNode)node).value):null;
      }
   }

   /**
    * Same int node lookup as getIntField, with failures wrapped.
    */
   public Integer getIntValue(int id, int callerSig) {
      try {
         if(null == this.nodes) {
            return null;
         } else {
            LinkNode2 node = this.nodes.get(id);
            return null != node && node instanceof IntNode?new Integer(-135840671 * ((IntNode)node).value):null;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.e(" + ')');
      }
   }

   /**
    * Returns bits shift to endBit of the entry's bit field, moved down to bit 0, with failures
    * wrapped. Example: field 0xABCD, shift 4, end 11 gives (0xABCD & 0xFFF) >>> 4 = 0xBC.
    */
   public int extractBitsAt(int index, int shift, int endBit, byte callerSig) {
      try {
         // Bits above endBit are masked off first; endBit 31 keeps every bit because a 32-bit
         // shift would wrap to 1.
         int mask = endBit == 31?-1:(1 << endBit + 1) - 1;
         return (this.bitFields[index] & mask) >>> shift;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.h(" + ')');
      }
   }

   /**
    * Same bit-range read as extractBitsAt, unwrapped; the unsigned shift keeps the result
    * non-negative unless endBit is 31 and shift is 0.
    */
   public int readBitRange(int index, int shift, int endBit) {
      int mask = endBit == 31?-1:(1 << endBit + 1) - 1;
      return (this.bitFields[index] & mask) >>> shift;
   }

   /**
    * Returns the string of a string node under key, or null for no map, no node, or another node
    * type.
    */
   public String getStringOrNull(int key) {
      if(this.nodes == null) {
         return null;
      } else {
         LinkNode2 node = this.nodes.get(key);
         return node != null && node instanceof StringNode?(String)((StringNode)node).value:null;
      }
   }

   /**
    * Same int node store as setIntNode, with failures wrapped; returns false only when the decoded
    * value already equals val.
    */
   boolean setIntAt(int nodeKey, int val, int callerSig) {
      try {
         if(null != this.nodes) {
            LinkNode2 node = this.nodes.get(nodeKey);
            if(node != null) {
               if(node instanceof IntNode) {
                  IntNode intNode = (IntNode)node;
                  if(val == -135840671 * intNode.value) {
                     return false;
                  }

                  intNode.value = val * -213358687;
                  return true;
               }

               node.unlinkChecked(-2114424980);
            }
         } else {
            this.nodes = new NodeMap(4);
         }

         this.nodes.put(new IntNode(val), nodeKey);
         return true;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.v(" + ')');
      }
   }

   /**
    * Same rank rules as setRankByte, with failures wrapped; an index outside the rank array throws
    * through the wrapper.
    */
   int updateRank(int index, byte rank, byte sig) {
      try {
         if(126 != rank && rank != 127) {
            if(index == this.topIndex * 26176299 && (1228652929 * this.secondIndex == -1 || this.rankBytes[this.secondIndex * 1228652929] < 125)) {
               return -1;
            } else if(rank == this.rankBytes[index]) {
               return -1;
            } else {
               this.rankBytes[index] = rank;
               this.updateTopIndex(-1977119383);
               return index;
            }
         } else {
            return -1;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.b(" + ')');
      }
   }

   /**
    * Writes value into bits startBit to endBit of the entry's bit field, keeping other bits.
    * Returns index when the field changed, -1 when the range already held those bits.
    */
   int applyBitMask(int index, int value, int startBit, int endBit) {
      int bitMask = (31 == endBit?-1:(1 << 1 + endBit) - 1) ^ (1 << startBit) - 1;
      int bits = value << startBit & bitMask;
      int cur = this.bitFields[index];
      if((cur & bitMask) == bits) {
         return -1;
      } else {
         // Clears the range and ORs in the new bits in one expression. Example: field 0x0F0F,
         // start 4, end 7, value 3 gives 0x0F0F & ~0xF0 | 0x30 = 0x0F3F.
         this.bitFields[index] = cur & ~bitMask | bits;
         return index;
      }
   }

   /**
    * Same int node lookup as getIntField, returning null when the id is absent or holds another
    * type.
    */
   public Integer getIntAt(int idx) {
      if(null == this.nodes) {
         return null;
      } else {
         LinkNode2 node = this.nodes.get(idx);
         return node != null && node instanceof IntNode?new Integer(-135840671 * ((IntNode)node).value):null;
      }
   }

   /**
    * Sets the entry's boolean, returning index when it changed and -1 when it already had that
    * value, the same change signal as the rank and bit setters.
    */
   int updateBoolArray(int index, boolean newVal, byte callerSig) {
      try {
         if(this.boolValues[index] == newVal) {
            return -1;
         }

         this.boolValues[index] = newVal;
         return index;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.w(" + ')');
      }
   }

   /**
    * Stores value as a long node under id. Long values are encoded: read back with
    * -2850260006701516175L and written with -5418572416003160431L; returns false only when the
    * decoded value already matches.
    */
   boolean setLongNode(int id, long value) {
      if(null != this.nodes) {
         LinkNode2 node = this.nodes.get(id);
         if(null != node) {
            if(node instanceof LongNode) {
               LongNode longNode = (LongNode)node;
               if(-2850260006701516175L * longNode.value == value) {
                  return false;
               }

               longNode.value = -5418572416003160431L * value;
               return true;
            }

            // A node of another type under id is unlinked so the new long node is the only one for
            // that id.
            node.unlinkChecked(-2088656660);
         }
      } else {
         this.nodes = new NodeMap(4);
      }

      this.nodes.put(new LongNode(value), id);
      return true;
   }

   /**
    * Same extras removal as removeExtraEntry, unwrapped; removing the last extra frees both
    * arrays.
    */
   void removeExtraAt(int index) {
      this.extraCount -= 666275325;
      if(0 == 543143765 * this.extraCount) {
         this.longExtras = null;
         this.stringExtras = null;
      } else {
         if(this.longExtras != null) {
            System.arraycopy(this.longExtras, index + 1, this.longExtras, index, 543143765 * this.extraCount - index);
         }

         if(null != this.stringExtras) {
            System.arraycopy(this.stringExtras, index + 1, this.stringExtras, index, 543143765 * this.extraCount - index);
         }
      }
   }

   /**
    * Same exact-match key search as indexOf, with failures wrapped; null, empty or unmatched names
    * give -1.
    */
   public int lookupIndexByStr(String name, int callerSig) {
      try {
         if(null != name && name.length() != 0) {
            for(int i = 0; i < this.count * -1246996739; ++i) {
               if(this.stringKeys[i].equals(name)) {
                  return i;
               }
            }

            return -1;
         } else {
            return -1;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.u(" + ')');
      }
   }

   /**
    * Same bit-range write as applyBitMask, with failures wrapped; returns -1 when nothing changed.
    */
   int setBitsChecked(int index, int value, int startBit, int endBit, int callerSig) {
      try {
         // Example: start 0, end 31 gives -1 ^ 0 = all bits, so the whole field is replaced by
         // value.
         int bitMask = (31 == endBit?-1:(1 << 1 + endBit) - 1) ^ (1 << startBit) - 1;
         int bits = value << startBit & bitMask;
         int cur = this.bitFields[index];
         if((cur & bitMask) == bits) {
            return -1;
         } else {
            this.bitFields[index] = cur & ~bitMask | bits;
            return index;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.r(" + ')');
      }
   }

   /**
    * Same long node store as setLongNode; an existing long node is updated in place, any other
    * type replaced.
    */
   boolean setLongValueAt(int nodeKey, long val) {
      if(null != this.nodes) {
         LinkNode2 node = this.nodes.get(nodeKey);
         if(null != node) {
            if(node instanceof LongNode) {
               LongNode longNode = (LongNode)node;
               if(-2850260006701516175L * longNode.value == val) {
                  return false;
               }

               longNode.value = -5418572416003160431L * val;
               return true;
            }

            node.unlinkChecked(-2087955483);
         }
      } else {
         this.nodes = new NodeMap(4);
      }

      this.nodes.put(new LongNode(val), nodeKey);
      return true;
   }

   /**
    * Same node bit-range write as setBitsInNode, unwrapped; a non-int node under id is discarded
    * and its bits are not carried over.
    */
   boolean setBitsNode(int id, int value, int startBit, int endBit) {
      int bitMask = (31 == endBit?-1:(1 << endBit + 1) - 1) ^ (1 << startBit) - 1;
      int bits = value << startBit & bitMask;
      if(this.nodes != null) {
         LinkNode2 node = this.nodes.get(id);
         if(null != node) {
            if(node instanceof IntNode) {
               IntNode intNode = (IntNode)node;
               if((intNode.value * -135840671 & bitMask) == bits) {
                  return false;
               }

               intNode.value = (intNode.value * -135840671 & ~bitMask) * -213358687;
               intNode.value = (intNode.value * -135840671 | bits) * -213358687;
               return true;
            }

            node.unlinkChecked(-2099927255);
         }
      } else {
         this.nodes = new NodeMap(4);
      }

      this.nodes.put(new IntNode(bits), id);
      return true;
   }

   /**
    * Appends one entry with the same checks, growth and rank rules as the other append methods.
    */
   void addEntryDirect(long longKey, String str, int intVal) {
      if(str != null && str.length() == 0) {
         str = null;
      }

      if(this.hasLongKeys != longKey > 0L) {
         throw new RuntimeException("");
      } else if(this.hasStringKeys != (str != null)) {
         throw new RuntimeException("");
      } else {
         // Example: with a long-key table, longKey 0 never reaches this line because it fails the
         // long-key check above.
         if(longKey > 0L && (null == this.longKeys || this.count * -1246996739 >= this.longKeys.length) || str != null && (null == this.stringKeys || this.count * -1246996739 >= this.stringKeys.length)) {
            this.resizeColumns(5 + -1246996739 * this.count, -2101986062);
         }

         if(null != this.longKeys) {
            this.longKeys[this.count * -1246996739] = longKey;
         }

         if(null != this.stringKeys) {
            this.stringKeys[this.count * -1246996739] = str;
         }

         if(-1 == this.topIndex * 26176299) {
            this.topIndex = this.count * -1792437641;
            this.rankBytes[this.count * -1246996739] = 126;
         } else {
            this.rankBytes[this.count * -1246996739] = 0;
         }

         this.bitFields[this.count * -1246996739] = 0;
         this.intValues[this.count * -1246996739] = intVal;
         this.boolValues[-1246996739 * this.count] = false;
         this.count += 703657557;
         this.sortedOrder = null;
      }
   }

   /**
    * Same string node lookup as getStringOrNull, with failures wrapped.
    */
   public String getStringValue(int idx, int callerSig) {
      try {
         if(null == this.nodes) {
            return null;
         } else {
            LinkNode2 node = this.nodes.get(idx);
            return node != null && node instanceof StringNode?(String)((StringNode)node).value:null;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.s(" + ')');
      }
   }

   /**
    * Same extras removal as removeExtraAt; an index beyond the remaining count makes the shift
    * length negative and the copy throw.
    */
   void discardExtraAt(int idx) {
      this.extraCount -= 666275325;
      if(0 == 543143765 * this.extraCount) {
         this.longExtras = null;
         this.stringExtras = null;
      } else {
         if(this.longExtras != null) {
            System.arraycopy(this.longExtras, idx + 1, this.longExtras, idx, 543143765 * this.extraCount - idx);
         }

         if(null != this.stringExtras) {
            System.arraycopy(this.stringExtras, idx + 1, this.stringExtras, idx, 543143765 * this.extraCount - idx);
         }
      }
   }

   /**
    * Same int node store as setIntNode; creates the map on the first call.
    */
   boolean putIntNode(int id, int value) {
      if(null != this.nodes) {
         LinkNode2 node = this.nodes.get(id);
         if(node != null) {
            if(node instanceof IntNode) {
               IntNode intNode = (IntNode)node;
               if(value == -135840671 * intNode.value) {
                  return false;
               }

               intNode.value = value * -213358687;
               return true;
            }

            node.unlinkChecked(-2134018892);
         }
      } else {
         this.nodes = new NodeMap(4);
      }

      this.nodes.put(new IntNode(value), id);
      return true;
   }

   /**
    * Same node bit-range write as setBitsInNode, unwrapped; a new node holds only the masked range
    * bits.
    */
   boolean putBitsNode(int id, int value, int startBit, int endBit) {
      int bitMask = (31 == endBit?-1:(1 << endBit + 1) - 1) ^ (1 << startBit) - 1;
      int bits = value << startBit & bitMask;
      if(this.nodes != null) {
         LinkNode2 node = this.nodes.get(id);
         if(null != node) {
            if(node instanceof IntNode) {
               IntNode intNode = (IntNode)node;
               if((intNode.value * -135840671 & bitMask) == bits) {
                  return false;
               }

               intNode.value = (intNode.value * -135840671 & ~bitMask) * -213358687;
               intNode.value = (intNode.value * -135840671 | bits) * -213358687;
               return true;
            }

            node.unlinkChecked(-2108293080);
         }
      } else {
         this.nodes = new NodeMap(4);
      }

      this.nodes.put(new IntNode(bits), id);
      return true;
   }

   /**
    * Same string node store as setStringAt, unwrapped; null becomes an empty string, so an
    * empty-string node replaces an existing one only when it differs.
    */
   boolean storeStringNode(int nodeKey, String strVal) {
      if(null == strVal) {
         strVal = "";
      } else if(strVal.length() > 80) {
         strVal = strVal.substring(0, 80);
      }

      if(null != this.nodes) {
         LinkNode2 node = this.nodes.get(nodeKey);
         if(null != node) {
            if(node instanceof StringNode) {
               StringNode strNode = (StringNode)node;
               if(strNode.value instanceof String) {
                  if(strVal.equals(strNode.value)) {
                     return false;
                  }

                  strNode.unlinkChecked(-2110253459);
                  this.nodes.put(new StringNode(strVal), strNode.key * 8419215620318815229L);
                  return true;
               }
            }

            node.unlinkChecked(-2081558036);
         }
      } else {
         this.nodes = new NodeMap(4);
      }

      this.nodes.put(new StringNode(strVal), nodeKey);
      return true;
   }

   /**
    * Same string node store as setStringAt, unwrapped; the 80-character cut applies before the
    * equality check, so two inputs sharing their first 80 characters count as equal.
    */
   boolean putStringNode(int nodeKey, String strVal) {
      if(null == strVal) {
         strVal = "";
      } else if(strVal.length() > 80) {
         strVal = strVal.substring(0, 80);
      }

      if(null != this.nodes) {
         LinkNode2 node = this.nodes.get(nodeKey);
         if(null != node) {
            if(node instanceof StringNode) {
               StringNode strNode = (StringNode)node;
               if(strNode.value instanceof String) {
                  if(strVal.equals(strNode.value)) {
                     return false;
                  }

                  strNode.unlinkChecked(-2136223715);
                  this.nodes.put(new StringNode(strVal), strNode.key * 8419215620318815229L);
                  return true;
               }
            }

            node.unlinkChecked(-2075406924);
         }
      } else {
         this.nodes = new NodeMap(4);
      }

      this.nodes.put(new StringNode(strVal), nodeKey);
      return true;
   }

   /**
    * Same string node store as setStringAt, unwrapped; returns true whenever a node was added or
    * replaced.
    */
   boolean assignStringNode(int nodeKey, String strVal) {
      if(null == strVal) {
         strVal = "";
      } else if(strVal.length() > 80) {
         strVal = strVal.substring(0, 80);
      }

      if(null != this.nodes) {
         LinkNode2 node = this.nodes.get(nodeKey);
         if(null != node) {
            if(node instanceof StringNode) {
               StringNode strNode = (StringNode)node;
               if(strNode.value instanceof String) {
                  if(strVal.equals(strNode.value)) {
                     return false;
                  }

                  strNode.unlinkChecked(-2086726221);
                  this.nodes.put(new StringNode(strVal), strNode.key * 8419215620318815229L);
                  return true;
               }
            }

            node.unlinkChecked(-2110225142);
         }
      } else {
         this.nodes = new NodeMap(4);
      }

      this.nodes.put(new StringNode(strVal), nodeKey);
      return true;
   }

   /**
    * Same long node store as setLongNode, with failures wrapped.
    */
   boolean setLongAt(int nodeKey, long val) {
      try {
         if(null != this.nodes) {
            LinkNode2 node = this.nodes.get(nodeKey);
            if(null != node) {
               if(node instanceof LongNode) {
                  LongNode longNode = (LongNode)node;
                  if(-2850260006701516175L * longNode.value == val) {
                     return false;
                  }

                  longNode.value = -5418572416003160431L * val;
                  return true;
               }

               node.unlinkChecked(-2139203885);
            }
         } else {
            this.nodes = new NodeMap(4);
         }

         this.nodes.put(new LongNode(val), nodeKey);
         return true;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.k(" + ')');
      }
   }

   /**
    * Same long node store as setLongNode; returns false only when a long node already holds value.
    */
   boolean putLongNode(int id, long value) {
      if(null != this.nodes) {
         LinkNode2 node = this.nodes.get(id);
         if(null != node) {
            if(node instanceof LongNode) {
               LongNode longNode = (LongNode)node;
               if(-2850260006701516175L * longNode.value == value) {
                  return false;
               }

               longNode.value = -5418572416003160431L * value;
               return true;
            }

            node.unlinkChecked(-2090007332);
         }
      } else {
         this.nodes = new NodeMap(4);
      }

      this.nodes.put(new LongNode(value), id);
      return true;
   }

   /**
    * Returns the decoded long node under id, or null for no map, no node, or another type, with
    * failures wrapped; each hit creates a new Long.
    */
   public Long getLongValue(int id, byte callerSig) {
      try {
         if(this.nodes == null) {
            return null;
         } else {
            LinkNode2 node = this.nodes.get(id);
            return node != null && node instanceof LongNode?new Long(-2850260006701516175L * ((LongNode)node).value):null;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kh.g(" + ')');
      }
   }

   /**
    * Same long node lookup as getLongValue, unwrapped.
    */
   public Long getLongField(int id) {
      if(this.nodes == null) {
         return null;
      } else {
         LinkNode2 node = this.nodes.get(id);
         return node != null && node instanceof LongNode?new Long(-2850260006701516175L * ((LongNode)node).value):null;
      }
   }

   /**
    * Same long node lookup as getLongValue; an int or string node under id gives null rather than
    * a conversion.
    */
   public Long getLongAt(int id) {
      if(this.nodes == null) {
         return null;
      } else {
         LinkNode2 node = this.nodes.get(id);
         return node != null && node instanceof LongNode?new Long(-2850260006701516175L * ((LongNode)node).value):null;
      }
   }

   /**
    * Same long node lookup as getLongValue, decoding with -2850260006701516175L.
    */
   public Long getLongFor(int id) {
      if(this.nodes == null) {
         return null;
      } else {
         LinkNode2 node = this.nodes.get(id);
         return node != null && node instanceof LongNode?new Long(-2850260006701516175L * ((LongNode)node).value):null;
      }
   }

   /**
    * Same long node lookup as getLongValue; a table with no node map always returns null.
    */
   public Long getLongOrNull(int id) {
      if(this.nodes == null) {
         return null;
      } else {
         LinkNode2 node = this.nodes.get(id);
         return node != null && node instanceof LongNode?new Long(-2850260006701516175L * ((LongNode)node).value):null;
      }
   }

   /**
    * Same long node lookup as getLongValue, unwrapped.
    */
   public Long lookupLong(int id) {
      if(this.nodes == null) {
         return null;
      } else {
         LinkNode2 node = this.nodes.get(id);
         return node != null && node instanceof LongNode?new Long(-2850260006701516175L * ((LongNode)node).value):null;
      }
   }

   /**
    * Same bit-range read as readBitRange. Example: field 0xF0, shift 4, end 7 gives 0xF.
    */
   public int getBitRange(int index, int shift, int endBit) {
      int mask = endBit == 31?-1:(1 << endBit + 1) - 1;
      return (this.bitFields[index] & mask) >>> shift;
   }

   /**
    * Appends one entry with the same checks, growth by five and rank rules as addEntryFlagged,
    * unwrapped.
    */
   void addEntry(long longKey, String str, int intVal) {
      if(str != null && str.length() == 0) {
         str = null;
      }

      if(this.hasLongKeys != longKey > 0L) {
         throw new RuntimeException("");
      } else if(this.hasStringKeys != (str != null)) {
         throw new RuntimeException("");
      } else {
         // A string-only table grows based on stringKeys alone, since no long key is ever positive
         // there.
         if(longKey > 0L && (null == this.longKeys || this.count * -1246996739 >= this.longKeys.length) || str != null && (null == this.stringKeys || this.count * -1246996739 >= this.stringKeys.length)) {
            this.resizeColumns(5 + -1246996739 * this.count, -463788471);
         }

         if(null != this.longKeys) {
            this.longKeys[this.count * -1246996739] = longKey;
         }

         if(null != this.stringKeys) {
            this.stringKeys[this.count * -1246996739] = str;
         }

         if(-1 == this.topIndex * 26176299) {
            this.topIndex = this.count * -1792437641;
            this.rankBytes[this.count * -1246996739] = 126;
         } else {
            this.rankBytes[this.count * -1246996739] = 0;
         }

         this.bitFields[this.count * -1246996739] = 0;
         this.intValues[this.count * -1246996739] = intVal;
         this.boolValues[-1246996739 * this.count] = false;
         this.count += 703657557;
         this.sortedOrder = null;
      }
   }

   /**
    * Appends one entry; a mismatch between the given keys and the table's key kinds throws before
    * anything is written.
    */
   void appendEntry(long longKey, String str, int intVal) {
      if(str != null && str.length() == 0) {
         str = null;
      }

      if(this.hasLongKeys != longKey > 0L) {
         throw new RuntimeException("");
      } else if(this.hasStringKeys != (str != null)) {
         throw new RuntimeException("");
      } else {
         // The new slot's index is the decoded count before the increment, so entries stay packed
         // from 0 to count-1.
         if(longKey > 0L && (null == this.longKeys || this.count * -1246996739 >= this.longKeys.length) || str != null && (null == this.stringKeys || this.count * -1246996739 >= this.stringKeys.length)) {
            this.resizeColumns(5 + -1246996739 * this.count, 191118003);
         }

         if(null != this.longKeys) {
            this.longKeys[this.count * -1246996739] = longKey;
         }

         if(null != this.stringKeys) {
            this.stringKeys[this.count * -1246996739] = str;
         }

         if(-1 == this.topIndex * 26176299) {
            this.topIndex = this.count * -1792437641;
            this.rankBytes[this.count * -1246996739] = 126;
         } else {
            this.rankBytes[this.count * -1246996739] = 0;
         }

         this.bitFields[this.count * -1246996739] = 0;
         this.intValues[this.count * -1246996739] = intVal;
         this.boolValues[-1246996739 * this.count] = false;
         this.count += 703657557;
         this.sortedOrder = null;
      }
   }

   /**
    * Same top re-election as updateTopIndex, unwrapped; ties go to the earliest index and the
    * winner's rank becomes 126.
    */
   void refreshTopIndex() {
      if(0 == this.count * -1246996739) {
         this.topIndex = 669254781;
         this.secondIndex = -916881025;
      } else {
         this.topIndex = 669254781;
         this.secondIndex = -916881025;
         int topRank = 0;
         byte maxRank = this.rankBytes[0];

         for(int i = 1; i < this.count * -1246996739; ++i) {
            // Example: ranks [3, 3, 125]; entry 2 beats 3, and since the old best was not 125 no
            // second index is recorded here.
            if(this.rankBytes[i] > maxRank) {
               if(125 == maxRank) {
                  this.secondIndex = 916881025 * topRank;
               }

               topRank = i;
               maxRank = this.rankBytes[i];
            } else if(this.secondIndex * 1228652929 == -1 && 125 == this.rankBytes[i]) {
               this.secondIndex = 916881025 * i;
            }
         }

         this.topIndex = -669254781 * topRank;
         if(-1 != this.topIndex * 26176299) {
            this.rankBytes[this.topIndex * 26176299] = 126;
         }
      }
   }

   /**
    * Same top re-election as updateTopIndex, unwrapped; both indices are reset before the scan, so
    * stale values never survive.
    */
   void findTopIndex() {
      if(0 == this.count * -1246996739) {
         this.topIndex = 669254781;
         this.secondIndex = -916881025;
      } else {
         this.topIndex = 669254781;
         this.secondIndex = -916881025;
         int topRank = 0;
         byte maxRank = this.rankBytes[0];

         for(int i = 1; i < this.count * -1246996739; ++i) {
            // Example: ranks [0, 125, 0, 125]; entry 1 becomes top and, while none is recorded,
            // entry 3 becomes second.
            if(this.rankBytes[i] > maxRank) {
               if(125 == maxRank) {
                  this.secondIndex = 916881025 * topRank;
               }

               topRank = i;
               maxRank = this.rankBytes[i];
            } else if(this.secondIndex * 1228652929 == -1 && 125 == this.rankBytes[i]) {
               this.secondIndex = 916881025 * i;
            }
         }

         this.topIndex = -669254781 * topRank;
         if(-1 != this.topIndex * 26176299) {
            this.rankBytes[this.topIndex * 26176299] = 126;
         }
      }
   }

   /**
    * Same removal as deleteEntry, unwrapped; an index outside 0 to count-1 throws before anything
    * changes.
    */
   void removeEntry(int delIndex) {
      if(delIndex >= 0 && delIndex < -1246996739 * this.count) {
         this.count -= 703657557;
         this.sortedOrder = null;
         // Emptying the table frees every entry column, so the next append must reallocate them
         // through the key-column growth check.
         if(0 == this.count * -1246996739) {
            this.longKeys = null;
            this.stringKeys = null;
            this.rankBytes = null;
            this.bitFields = null;
            this.intValues = null;
            this.boolValues = null;
            this.topIndex = 669254781;
            this.secondIndex = -916881025;
         } else {
            System.arraycopy(this.rankBytes, 1 + delIndex, this.rankBytes, delIndex, this.count * -1246996739 - delIndex);
            System.arraycopy(this.bitFields, delIndex + 1, this.bitFields, delIndex, -1246996739 * this.count - delIndex);
            System.arraycopy(this.intValues, 1 + delIndex, this.intValues, delIndex, -1246996739 * this.count - delIndex);
            System.arraycopy(this.boolValues, delIndex + 1, this.boolValues, delIndex, -1246996739 * this.count - delIndex);
            if(this.longKeys != null) {
               System.arraycopy(this.longKeys, 1 + delIndex, this.longKeys, delIndex, this.count * -1246996739 - delIndex);
            }

            if(null != this.stringKeys) {
               System.arraycopy(this.stringKeys, 1 + delIndex, this.stringKeys, delIndex, -1246996739 * this.count - delIndex);
            }

            this.updateTopIndex(-791060445);
         }
         return;
      }

      throw new RuntimeException("");
   }

   /**
    * Same removal as deleteEntry, unwrapped; later entries move down by one and the top is
    * re-elected.
    */
   void removeEntryAt(int delIndex) {
      if(delIndex >= 0 && delIndex < -1246996739 * this.count) {
         this.count -= 703657557;
         this.sortedOrder = null;
         if(0 == this.count * -1246996739) {
            this.longKeys = null;
            this.stringKeys = null;
            this.rankBytes = null;
            this.bitFields = null;
            this.intValues = null;
            this.boolValues = null;
            this.topIndex = 669254781;
            this.secondIndex = -916881025;
         } else {
            System.arraycopy(this.rankBytes, 1 + delIndex, this.rankBytes, delIndex, this.count * -1246996739 - delIndex);
            System.arraycopy(this.bitFields, delIndex + 1, this.bitFields, delIndex, -1246996739 * this.count - delIndex);
            System.arraycopy(this.intValues, 1 + delIndex, this.intValues, delIndex, -1246996739 * this.count - delIndex);
            System.arraycopy(this.boolValues, delIndex + 1, this.boolValues, delIndex, -1246996739 * this.count - delIndex);
            if(this.longKeys != null) {
               System.arraycopy(this.longKeys, 1 + delIndex, this.longKeys, delIndex, this.count * -1246996739 - delIndex);
            }

            if(null != this.stringKeys) {
               System.arraycopy(this.stringKeys, 1 + delIndex, this.stringKeys, delIndex, -1246996739 * this.count - delIndex);
            }

            this.updateTopIndex(-1405931061);
         }
         return;
      }

      throw new RuntimeException("");
   }

   /**
    * Same bit-range write as applyBitMask; returns index on change and -1 otherwise.
    */
   int setBitRange(int index, int value, int startBit, int endBit) {
      int bitMask = (31 == endBit?-1:(1 << 1 + endBit) - 1) ^ (1 << startBit) - 1;
      int bits = value << startBit & bitMask;
      int cur = this.bitFields[index];
      if((cur & bitMask) == bits) {
         return -1;
      } else {
         this.bitFields[index] = cur & ~bitMask | bits;
         return index;
      }
   }

   /**
    * Same bit-range write as applyBitMask. Example: start 2, end 3, value 7 keeps only the low two
    * bits of 7, writing 0b1100 into the range.
    */
   int writeBits(int index, int value, int startBit, int endBit) {
      int bitMask = (31 == endBit?-1:(1 << 1 + endBit) - 1) ^ (1 << startBit) - 1;
      int bits = value << startBit & bitMask;
      int cur = this.bitFields[index];
      if((cur & bitMask) == bits) {
         return -1;
      } else {
         this.bitFields[index] = cur & ~bitMask | bits;
         return index;
      }
   }

   /**
    * Same bit-range write as applyBitMask; it throws for an index outside the bit-field array
    * rather than growing it.
    */
   int storeBits(int index, int value, int startBit, int endBit) {
      int bitMask = (31 == endBit?-1:(1 << 1 + endBit) - 1) ^ (1 << startBit) - 1;
      int bits = value << startBit & bitMask;
      int cur = this.bitFields[index];
      if((cur & bitMask) == bits) {
         return -1;
      } else {
         this.bitFields[index] = cur & ~bitMask | bits;
         return index;
      }
   }
}
