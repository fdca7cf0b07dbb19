/*
 * Converts text to base-37 longs and back. Letters of either case become digits 1 to 26, decimal
 * digits become 27 to 36, and every other character becomes digit 0. The four encoders run one
 * identical algorithm. The three public text methods pass text through MiscHelper.encodeBase37 and
 * then ThrowableFormatter.decodeBase37Name, and turn a null result into an empty string. ALPHABET
 * maps each digit value back to its character, with '_' for 0, and POWERS_OF_37 holds 37 to the
 * powers 0 through 11, filled once at class load. Two further helpers queue a packet carrying the
 * screen width and read an optional four-byte value.
 */
package com.allabex;

public final class NameHash {
   static long[] POWERS_OF_37;
   static final char[] ALPHABET = new char[]{'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

   public static String decodeText(CharSequence text) {
      String result = ThrowableFormatter.decodeBase37Name(MiscHelper.encodeBase37(text, (byte)100));
      if(result == null) {
         result = "";
      }

      return result;
   }

   // Packs letters and digits as a base-37 number, dropping trailing zero digits
   static long hashName(CharSequence text) {
      long hash = 0L;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         hash *= 37L;
         char ch = text.charAt(index);
         if(ch >= 65 && ch <= 90) {
            hash += (long)(1 + ch - 65);
         } else if(ch >= 97 && ch <= 122) {
            hash += (long)(ch + 1 - 97);
         } else if(ch >= 48 && ch <= 57) {
            hash += (long)(27 + ch - 48);
         }

         // Encoding stops once the hash reaches this cap, so any later characters are ignored; the
         // capped value itself is still returned.
         if(hash >= 177917621779460413L) {
            break;
         }
      }

      // Trailing digit-0 characters vanish. "a_" gives 1*37+0 = 37, which divides down to 1, the
      // same hash as "a", while "ab" gives 1*37+2 = 39. An empty or all-symbol string yields 0 and
      // skips this loop.
      while(0L == hash % 37L && hash != 0L) {
         hash /= 37L;
      }

      return hash;
   }

   static long encodeName(CharSequence text) {
      // Same algorithm as hashName, so equal input gives an equal hash from any of the four
      // encoders.
      long hash = 0L;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         hash *= 37L;
         char ch = text.charAt(index);
         if(ch >= 65 && ch <= 90) {
            hash += (long)(1 + ch - 65);
         } else if(ch >= 97 && ch <= 122) {
            hash += (long)(ch + 1 - 97);
         } else if(ch >= 48 && ch <= 57) {
            hash += (long)(27 + ch - 48);
         }

         if(hash >= 177917621779460413L) {
            break;
         }
      }

      while(0L == hash % 37L && hash != 0L) {
         hash /= 37L;
      }

      return hash;
   }

   public static String normalizeText(CharSequence text) {
      String result = ThrowableFormatter.decodeBase37Name(MiscHelper.encodeBase37(text, (byte)66));
      if(result == null) {
         result = "";
      }

      return result;
   }

   static long nameToLong(CharSequence text) {
      long hash = 0L;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         hash *= 37L;
         char ch = text.charAt(index);
         if(ch >= 65 && ch <= 90) {
            hash += (long)(1 + ch - 65);
         } else if(ch >= 97 && ch <= 122) {
            hash += (long)(ch + 1 - 97);
         } else if(ch >= 48 && ch <= 57) {
            hash += (long)(27 + ch - 48);
         }

         if(hash >= 177917621779460413L) {
            break;
         }
      }

      while(0L == hash % 37L && hash != 0L) {
         hash /= 37L;
      }

      return hash;
   }

   public static String cleanText(CharSequence text) {
      String result = ThrowableFormatter.decodeBase37Name(MiscHelper.encodeBase37(text, (byte)43));
      if(result == null) {
         result = "";
      }

      return result;
   }

   static long toNameHash(CharSequence text) {
      long hash = 0L;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         hash *= 37L;
         char ch = text.charAt(index);
         if(ch >= 65 && ch <= 90) {
            hash += (long)(1 + ch - 65);
         } else if(ch >= 97 && ch <= 122) {
            hash += (long)(ch + 1 - 97);
         } else if(ch >= 48 && ch <= 57) {
            hash += (long)(27 + ch - 48);
         }

         if(hash >= 177917621779460413L) {
            break;
         }
      }

      while(0L == hash % 37L && hash != 0L) {
         hash /= 37L;
      }

      return hash;
   }

   NameHash() throws Throwable {
      try {
         // Construction always throws; Error is not a RuntimeException, so it escapes the catch
         // unwrapped.
         throw new Error();
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "zj.<init>(" + ')');
      }
   }

   static {
      POWERS_OF_37 = new long[12];

      for(int power = 0; power < POWERS_OF_37.length; ++power) {
         POWERS_OF_37[power] = (long)Math.pow(37.0D, (double)power);
      }

   }

   static void sendLoginPacket(int ignored) {
      try {
         StreamLoader sender = Login.getSender(1539700672);
         PooledNode packet = TextureLoadTask.createLoadTask(ScriptOpcodeSet.outgoing, sender.randomPublic, -664907304);
         packet.buffer.putInt(197141693 * client.screenWidth, 2092136132);
         sender.queueRequest(packet, -1707466648);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "zj.mq(" + ')');
      }
   }

   static void readPacket(CipheredPacket buffer, int ignored) {
      try {
         // The four bytes are read only when this flag bit is 1; otherwise nothing more is read or
         // recorded.
         if((buffer.readBit(1523490533) == 1 ? 1 : 0) != 0) {
            int value = 0;

            // Four unsigned bytes are joined big-endian, so 0x01, 0x02, 0x03, 0x04 yield
            // 0x01020304.
            int packed = buffer.getUByte((byte)66) << 24 | buffer.getUByte((byte)-8) << 16 | buffer.getUByte((byte)-33) << 8 | buffer.getUByte((byte)-68);
            TimestampedStore.sharedInstance.record(-8131446445960195519L * CalendarUtils.lastWorld, packed, 1504678606);
         }
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "zj.m(" + ')');
      }
   }
}
