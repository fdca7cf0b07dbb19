/*
 * Decompresses gzip-framed byte arrays. decompress and decompressGzip read the output size from
 * the trailer, bound it with checkedLength, allocate the output, rewind the reader and pass it to
 * inflateInto. inflateInto checks the signature and runs a raw-deflate Inflater over the bytes
 * between the 10-byte header and the 8-byte trailer. That Inflater is created on first use and
 * reset after every call, whether it succeeds or fails, so one instance serves later calls.
 */
package com.allabex;

import java.util.zip.Inflater;

public class Decompressor {
   /**
    * Null until the first input with a valid signature reaches inflateInto, then kept for reuse.
    */
   Inflater inflater;
   static ScriptHandlers2[] pool;

   public void inflateInto(Buffer reader, byte[] output, int junk) {
      try {
         // Both signature bytes (0x1f 0x8b) must match at the reader's position, otherwise the
         // input is rejected.
         if (reader.buffer[reader.position * 512274307] == 31 && -117 == reader.buffer[1 + reader.position * 512274307]) {
            if (null == this.inflater) {
               // true selects raw deflate with no zlib wrapper, because the gzip framing is
               // skipped by hand below.
               this.inflater = new Inflater(true);
            }

            try {
               // skip the 10-byte gzip header and the 8-byte trailer
               this.inflater.setInput(reader.buffer, 10 + 512274307 * reader.position, reader.buffer.length - (8 + (10 + reader.position * 512274307)));
               this.inflater.inflate(output);
            } catch (Exception ex) {
               // Resetting before the rethrow keeps a half-consumed stream from leaking into the
               // next call.
               this.inflater.reset();
               throw new RuntimeException("");
            }

            this.inflater.reset();
         } else {
            throw new RuntimeException("");
         }
      } catch (RuntimeException failure) {
         // Bad-signature and inflate failures both leave here, wrapped with a short tag.
         throw TypeCode.wrapRuntimeException(failure, "add.i(" + ')');
      }
   }

   public Decompressor() {
      this.initDefaults();
   }

   public byte[] decompress(byte[] data, int junk) {
      try {
         Buffer reader = new Buffer(data);
         // Aims the reader at the last four bytes, which hold the uncompressed size.
         reader.position = 1559713579 * (data.length - 4);
         int length = checkedLength(reader.getIntLE((byte)89), data.length);
         byte[] output = new byte[length];
         // Rewinds the reader so that inflateInto reads the signature from the start of the data.
         reader.position = 0;
         this.inflateInto(reader, output, -2038122058);
         return output;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "add.x(" + ')');
      }
   }

   Decompressor(int level, int inputLimit, int outputLimit) {
      this.initSized(level, inputLimit, outputLimit);
   }

   public byte[] decompressGzip(byte[] data) {
      Buffer reader = new Buffer(data);
      reader.position = 1559713579 * (data.length - 4);
      int length = checkedLength(reader.getIntLE((byte)-19), data.length);
      byte[] output = new byte[length];
      reader.position = 0;
      this.inflateInto(reader, output, -2046983162);
      return output;
   }

   /**
    * Does anything only while ResetGate.isBlocked holds. It resets ScriptHandlers2 when Platform2
    * has no handle, then opens the chat console scrolled to the top.
    */
   static void resetAudioState(byte junk) {
      try {
         if (ResetGate.isBlocked(1532783742)) {
            if (Platform2.handle == null) {
               ScriptHandlers2.resetState(-1191243072);
            }

            ChatConsole.open = true;
            ChatConsole.scrollOffset = 0;
         }

      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "add.i(" + ')');
      }
   }

   public static void sendToChannel(ParamSet table, ComponentNode state, boolean flag, int junk) {
      try {
         // Forwards the table's frames with the state and flag, unchanged.
         CacheListIterator.renderEntity(table.frames, state, flag, (byte)107);
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "add.kf(" + ')');
      }
   }

   // a deflate stream cannot expand by more than 1032 times its own size
   private static int checkedLength(int length, int dataLength) {
      // The long casts stop dataLength * 1032 from overflowing. For example, 3,000,000 bytes gives
      // a bound of 3,096,000,000, which is above Integer.MAX_VALUE. For 100 bytes, any size above
      // 103,200 or below zero throws before allocation.
      if (length < 0 || (long)length > (long)dataLength * 1032L) {
         throw new RuntimeException("");
      }
      return length;
   }

   private void initDefaults() {
      try {
         this.initSized(-1, 1000000, 1000000);
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "add.<init>(" + ')');
      }
   }

   private void initSized(int level, int inputLimit, int outputLimit) {
      try {
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "add.<init>(" + ')');
      }
   }
}
