/*
 * Reads, writes and measures typed parameter entries for a keyed node, and resolves ids to
 * script-backed values through the abstract getEntry lookup. Each entry is a HashUtil built from
 * an unsigned-short id followed by a value. The value is decoded as Integer, Long, String or a
 * DataVisitor subclass, chosen by a ParamType. The readers either take the ParamType from the
 * caller and keep the entry only if the looked-up ClientHub is ready and its script declares that
 * same ParamType, or take the ParamType from the hub and throw when it is not ready. Static
 * helpers index nodes by key, classify a descriptor into a mode number, and compute integer
 * powers.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class AudioSettings extends AbstractNode implements ObjectLookup {
   /**
    * Identity of this node; indexByKey uses it as the map key.
    */
   protected final ScriptKeys key;
   static short staticShort;

   AudioSettings(NodeContext context, ScriptKeys key, NodeDescriptor descriptor, int flags) {
      super(context, descriptor, flags);

      try {
         this.key = key;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "ady.<init>(" + ')');
      }
   }

   /**
    * Decodes the value with the caller's paramType before any lookup, so the reader advances past
    * the whole entry even when null is returned.
    */
   public HashUtil readEntry(BufferReader reader, ParamType paramType) {
      int entryId = reader.readUnsignedShort((byte)0);
      HashUtil entry = new HashUtil(entryId);
      Class valueType = paramType.type;
      if (valueType == Integer.class) {
         entry.value = reader.readIntMixedB((byte)-5);
      } else if (Long.class == valueType) {
         entry.value = reader.readLongMixed2(-1613675617);
      } else if (valueType == String.class) {
         entry.value = reader.readTaggedString(-1348742183);
      }  else {
         // Any type other than the three boxed kinds must be a DataVisitor subclass, otherwise
         // decoding stops after the id with an IllegalStateException.
         if (!DataVisitor.class.isAssignableFrom(valueType)) {
            throw new IllegalStateException();
         }

         try {
            // If reflective construction fails, the exception is swallowed: value is not assigned
            // and readBuffer is never called, so no value bytes are consumed for this entry.
            DataVisitor visitor = (DataVisitor)valueType.newInstance();
            visitor.readBuffer(reader, 1925361291);
            entry.value = visitor;
         } catch (InstantiationException e) {
         } catch (IllegalAccessException e) {
         }
      }

      // The entry is kept only when the hub is ready and its script's param type is the very same
      // ParamType object (reference equality); otherwise null is returned.
      ClientHub hub = (ClientHub)this.getEntry(entryId, (byte)108);
      return hub.checkReady(1448330210) && hub.script.getParamType(623332199) == paramType?entry:null;
   }

   /**
    * Resolves the key to a hub and evaluates it; a missing or not-ready hub yields null instead of
    * throwing.
    */
   @Override
   public Object getByKey(int key, int unused) {
      try {
         ClientHub hub = (ClientHub)this.getEntry(key, (byte)78);
         return null != hub && hub.checkReady(-474459728)?hub.evaluateWithSeed(551496551):null;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "ady.j(" + ')');
      }
   }

   @Override
   public abstract Persistable getNode(int id);

   /**
    * Byte size of an entry as writeEntry lays it out: 2 for the id plus the value size. For
    * example, a Long value gives 2 + 8 = 10 and an Integer gives 2 + 4 = 6.
    */
   public int sizeOf(HashUtil entry, byte unused) {
      try {
         int size = 2;
         if (entry.value instanceof Integer) {
            size += 4;
         } else if (entry.value instanceof Long) {
            size += 8;
         } else if (entry.value instanceof String) {
            size += SlotType.getLength((String)entry.value, 1636432456);
         } else {
            if (!(entry.value instanceof DataVisitor)) {
               throw new IllegalStateException();
            }

            // DataVisitor values report their own serialized length.
            size += ((DataVisitor)entry.value).readByte((byte)-7);
         }

         return size;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "ady.av(" + ')');
      }
   }

   /**
    * Writes the id as a short, then the value in the encoding matching its runtime class. Values
    * of any other class throw IllegalStateException after the id has already been written.
    */
   public void writeEntry(BufferReader writer, HashUtil entry, byte unused) {
      try {
         writer.writeShort(entry.hash * -332256825, -230217752);
         if (entry.value instanceof Integer) {
            writer.writeInt((Integer)entry.value, 2123109781);
         } else if (entry.value instanceof Long) {
            writer.writeLong((Long)entry.value);
         } else if (entry.value instanceof String) {
            writer.writeCStringMarked((String)entry.value, (byte)0);
         } else {
            if (!(entry.value instanceof DataVisitor)) {
               throw new IllegalStateException();
            }

            ((DataVisitor)entry.value).writeBuffer(writer, (byte)54);
         }

      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "ady.au(" + ')');
      }
   }

   /**
    * Unlike readEntry, the value type comes from the hub's script rather than the caller, so the
    * hub must be resolved and ready before any value bytes are read.
    */
   public HashUtil readEntryChecked(BufferReader reader, int unused) {
      try {
         int entryId = reader.readUnsignedShort((byte)0);
         ClientHub hub = (ClientHub)this.getEntry(entryId, (byte)69);
         // A not-ready hub aborts the read right after the id, leaving the value bytes unread in
         // the stream.
         if (!hub.checkReady(1562342266)) {
            throw new IllegalStateException("");
         } else {
            HashUtil entry = new HashUtil(entryId);
            Class valueType = hub.script.getParamType(-2135702171).type;
            if (valueType == Integer.class) {
               entry.value = reader.readIntMixedB((byte)5);
            } else if (valueType == Long.class) {
               entry.value = reader.readLongMixed2(-1613675617);
            } else if (String.class == valueType) {
               entry.value = reader.readTaggedString(-2003990069);
            }  else {
               if (!DataVisitor.class.isAssignableFrom(valueType)) {
                  throw new IllegalStateException();
               }

               try {
                  DataVisitor visitor = (DataVisitor)valueType.newInstance();
                  visitor.readBuffer(reader, 2091845967);
                  entry.value = visitor;
               } catch (InstantiationException e) {
               } catch (IllegalAccessException e) {
               }
            }

            return entry;
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "ady.am(" + ')');
      }
   }

   /**
    * Same flow as readEntry, with the exception wrapping of the other members: decode with the
    * given type, then keep the entry only if the hub is ready and declares that type.
    */
   public HashUtil readEntryIfMatch(BufferReader reader, ParamType paramType, byte unused) {
      try {
         int entryId = reader.readUnsignedShort((byte) 0);
         HashUtil entry = new HashUtil(entryId);
         Class valueType = paramType.type;
         if (valueType == Integer.class) {
            entry.value = reader.readIntMixedB((byte) -46);
         } else if (Long.class == valueType) {
            entry.value = reader.readLongMixed2(-1613675617);
         } else if (valueType == String.class) {
            entry.value = reader.readTaggedString(-503038322);
         } else {
            if (!DataVisitor.class.isAssignableFrom(valueType)) {
               throw new IllegalStateException();
            }

            try {
               DataVisitor visitor = (DataVisitor) valueType.newInstance();
               visitor.readBuffer(reader, 1980261600);
               entry.value = visitor;
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
         }

         ClientHub hub = (ClientHub) this.getEntry(entryId, (byte) 102);
         return hub.checkReady(546502388) && hub.script.getParamType(361531653) == paramType ? entry : null;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "ady.ad(" + ')');
      }
   }

   /**
    * All four index accessors return the same product of encodedIndex and a fixed multiplier.
    */
   @Override
   public int getIndexValue() {
      return this.encodedIndex * 1581414343;
   }

   @Override
   public int getIndexHash() {
      return this.encodedIndex * 1581414343;
   }

   @Override
   public int getIndexCode() {
      return this.encodedIndex * 1581414343;
   }

   /**
    * Same decode-then-verify flow as readEntry; a null result still leaves the reader past the
    * entry.
    */
   public HashUtil readEntryOfKind(BufferReader reader, ParamType paramType) {
      int entryId = reader.readUnsignedShort((byte)0);
      HashUtil entry = new HashUtil(entryId);
      Class valueType = paramType.type;
      if (valueType == Integer.class) {
         entry.value = reader.readIntMixedB((byte)-101);
      } else if (Long.class == valueType) {
         entry.value = reader.readLongMixed2(-1613675617);
      } else if (valueType == String.class) {
         entry.value = reader.readTaggedString(-446950551);
      }  else {
         if (!DataVisitor.class.isAssignableFrom(valueType)) {
            throw new IllegalStateException();
         }

         try {
            DataVisitor visitor = (DataVisitor)valueType.newInstance();
            visitor.readBuffer(reader, 2142575760);
            entry.value = visitor;
         } catch (InstantiationException e) {
         } catch (IllegalAccessException e) {
         }
      }

      ClientHub hub = (ClientHub)this.getEntry(entryId, (byte)116);
      return hub.checkReady(-157535478) && hub.script.getParamType(-1343474856) == paramType?entry:null;
   }

   @Override
   public abstract Persistable getEntry(int id, byte unused);

   @Override
   public abstract Persistable findEntry(int id);

   /**
    * Same lookup-and-evaluate rule as getByKey, with a different seed passed to evaluateWithSeed.
    */
   @Override
   public Object getByIndex(int i) {
      ClientHub hub = (ClientHub)this.getEntry(i, (byte) 122);
      return null != hub && hub.checkReady(-2066811277) ? hub.evaluateWithSeed(2022944838) : null;
   }

   @Override
   public Object getByHandle(int i) {
      ClientHub hub = (ClientHub)this.getEntry(i, (byte) 44);
      return null != hub && hub.checkReady(-1100520089) ? hub.evaluateWithSeed(-156541897) : null;
   }

   /**
    * Same size rule as sizeOf without the exception wrapping.
    */
   public int sizeOfEntry(HashUtil entry) {
      int size = 2;
      if (entry.value instanceof Integer) {
         size += 4;
      } else if (entry.value instanceof Long) {
         size += 8;
      } else if (entry.value instanceof String) {
         size += SlotType.getLength((String)entry.value, -834783928);
      } else {
         if (!(entry.value instanceof DataVisitor)) {
            throw new IllegalStateException();
         }

         size += ((DataVisitor)entry.value).readByte((byte)-39);
      }

      return size;
   }

   /**
    * Same as readEntryChecked without wrapping: the hub's script supplies the type, and a
    * not-ready hub throws.
    */
   public HashUtil readNewEntry(BufferReader reader) {
      int entryId = reader.readUnsignedShort((byte)0);
      ClientHub hub = (ClientHub)this.getEntry(entryId, (byte)77);
      if(!hub.checkReady(-792116640)) {
         throw new IllegalStateException("");
      } else {
         HashUtil entry = new HashUtil(entryId);
         Class valueType = hub.script.getParamType(1124354407).type;
         if(valueType == Integer.class) {
            entry.value = reader.readIntMixedB((byte)98);
         } else if(valueType == Long.class) {
            entry.value = reader.readLongMixed2(-1613675617);
         } else if(String.class == valueType) {
            entry.value = reader.readTaggedString(-1684860685);
         } else {
            if(!DataVisitor.class.isAssignableFrom(valueType)) {
               throw new IllegalStateException();
            }

            try {
               DataVisitor visitor = (DataVisitor)valueType.newInstance();
               visitor.readBuffer(reader, 2033469553);
               entry.value = visitor;
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
         }

         return entry;
      }
   }

   /**
    * A null or empty array yields null rather than an empty map.
    */
   public static Map indexByKey(AudioSettings[] settings) {
      if (null != settings && settings.length != 0) {
         Map map = new HashMap();
         AudioSettings[] all = settings;

         for (int i = 0; i < all.length; ++i) {
            AudioSettings setting = all[i];
            // If two nodes share a key, the later one in the array replaces the earlier one.
            map.put(setting.key, setting);
         }

         return map;
      } else {
         return null;
      }
   }

   @Override
   public int getSlotIndex(int unused) {
      try {
         return this.encodedIndex * 1581414343;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "ady.i(" + ')');
      }
   }

   /**
    * The checks run in a fixed order: the disabled flag first (6), then a null descriptor (0).
    * After that the first matching opcode predicate wins, giving 1, 2, 3, 4 or 7. A code of 16
    * that matched none of them gives 8, and anything else gives 5.
    */
   public static int classifyMode(Descriptor descriptor, int unused) {
      try {
         if (InteractionState.disabled) {
            return 6;
         } else if (descriptor == null) {
            return 0;
         } else {
            // The stored position is multiplied by a fixed constant before being tested.
            int code = 1662330863 * descriptor.position;
            if (AnimationRegistry.isPrimaryOpcode(code, (byte)-12)) {
               return 1;
            } else if (StringNode.isSecondaryOpcode(code, -2012260834)) {
               return 2;
            } else if (ProgressReporter.isSpecialCode(code, (byte)-88)) {
               return 3;
            } else if (KeyConstants.isSpaceKey(code, 1153426301)) {
               return 4;
            } else {
               return DelayedSender.isMenuOpcode(code, (short)405) ? 7 : (16 == code ? 8 : 5);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "ady.aa(" + ')');
      }
   }

   /**
    * Example with base 3 and exponent 5: the odd bit sets result = 3 and base = 9, then base = 81
    * and exponent falls to 1. That exponent 1 returns 81 * 3 = 243. Products wrap silently on int
    * overflow.
    */
   public static int intPower(int base, int exponent, int unused) {
      try {
         int result;
         // exponentiation by squaring
         for(result = 1; exponent > 1; exponent >>= 1) {
            if(0 != (exponent & 1)) {
               result *= base;
            }

            base *= base;
         }

         // An exponent of 0 or below never enters the loop and returns 1.
         if(exponent == 1) {
            return base * result;
         } else {
            return result;
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "ady.x(" + ')');
      }
   }
}
