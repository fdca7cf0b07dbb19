/*
 * Wraps a RandomAccessFile with an upper length limit and a position counter that is kept in
 * scaled form and moves with every successful read, write and seek. Reads add the number of bytes
 * returned, writes are refused once they would pass the limit, and the seek methods set the
 * counter to match the file pointer. The close methods set raf to null, so a second close does
 * nothing, but any later read, write, seek or length call throws NullPointerException. The
 * constructor must succeed before any other call, and finalize closes a file that was never
 * closed.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class DataFile {
      protected static SharedState sharedState;
   /**
    * This method, size, fileLength and lengthAlt all report the file's current length and ignore
    * the tracked position.
    */
   public final long totalLength() throws IOException {
      return this.raf.length();
   }

   public final long size() throws IOException {
      return this.raf.length();
   }

   public final void releaseFile() throws IOException {
      if (null != this.raf) {
         this.raf.close();
         this.raf = null;
      }

   }

   public final void closeStream() throws IOException {
      if (null != this.raf) {
         this.raf.close();
         this.raf = null;
      }

   }

   /**
    * RandomAccessFile.read returns -1 at end of file, and 0 when length is 0, so the position only
    * moves when bytes were actually read.
    */
   public final int readChunk(byte[] buffer, int offset, int length) throws IOException {
      int read = this.raf.read(buffer, offset, length);
      if(read > 0) {
         this.position += 1163941288427491141L * (long)read;
      }

      return read;
   }

   public final void writeUnchecked(byte[] buffer, int offset, int length) throws IOException {
      // writing past the limit marks the file and fails
      if (this.position * 4370780495007296397L + (long)length > this.limit * 5374556616170722041L) {
         // On overflow a single byte is written at offset limit, so the file grows to limit + 1
         // bytes, which makes the constructor delete it the next time it is opened with the same
         // limit. For example, with limit 100, position 95 and length 10, the sum 105 exceeds 100,
         // nothing from the buffer is written, and the position stays at 95.
         this.raf.seek(5374556616170722041L * this.limit);
         this.raf.write(1);
         throw new EOFException();
      } else {
         this.raf.write(buffer, offset, length);
         this.position += 1163941288427491141L * (long)length;
      }
   }

   public final long fileLength() throws IOException {
      return this.raf.length();
   }

   public final void closeIfOpen(short garbage) throws IOException {
      try {
         if(null != this.raf) {
            this.raf.close();
            this.raf = null;
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abg.u(" + ')');
      }
   }

   /**
    * Same limit check as writeUnchecked, but runtime failures are wrapped before being rethrown.
    */
   public final void writeChecked(byte[] buffer, int offset, int length, int garbage) throws IOException {
      try {
         if(4370780495007296397L * this.position + (long)length > this.limit * 5374556616170722041L) {
            this.raf.seek(5374556616170722041L * this.limit);
            this.raf.write(1);
            throw new EOFException();
         } else {
            this.raf.write(buffer, offset, length);
            this.position += 1163941288427491141L * (long)length;
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abg.i(" + ')');
      }
   }

   public final long lengthAlt(int garbage) throws IOException {
      try {
         return this.raf.length();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abg.h(" + ')');
      }
   }

   public final int readAvailable(byte[] buffer, int offset, int length) throws IOException {
      int read = this.raf.read(buffer, offset, length);
      if(read > 0) {
         this.position += 1163941288427491141L * (long)read;
      }

      return read;
   }

   public final int readPartial(byte[] buffer, int offset, int length) throws IOException {
      int read = this.raf.read(buffer, offset, length);
      if(read > 0) {
         this.position += 1163941288427491141L * (long)read;
      }

      return read;
   }

   public final int readSome(byte[] buffer, int offset, int length, int garbage) throws IOException {
      try {
         int read = this.raf.read(buffer, offset, length);
         if(read > 0) {
            this.position += 1163941288427491141L * (long)read;
         }

         return read;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abg.e(" + ')');
      }
   }

   @Override
   protected void finalize() throws Throwable {
      try {
         if(this.raf != null) {
            // A file that is still open when the object is collected prints an empty line and is
            // then closed.
            System.out.println("");
            this.closeIfOpen((short)512);
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abg.finalize(" + ')');
      }
   }

   public DataFile(File file, String mode, long maxLength) throws IOException {
      try {
         // A limit of -1 means no limit and becomes Long.MAX_VALUE.
         if(maxLength == -1L) {
            maxLength = 9223372036854775807L;
         }

         // A file that is already longer than the limit is deleted before opening; a writable mode
         // then creates it empty, while mode "r" fails with FileNotFoundException.
         if(file.length() > maxLength) {
            file.delete();
         }

         this.raf = new RandomAccessFile(file, mode);
         this.limit = 4252866788554788681L * maxLength;
         this.position = 0L;
         // In any mode other than "r", the first byte is written back unchanged at offset 0, so a
         // write is tried as soon as the file is opened; an empty file is left untouched.
         int firstByte = this.raf.read();
         if(firstByte != -1 && !mode.equals("r")) {
            this.raf.seek(0L);
            this.raf.write(firstByte);
         }

         // Reading and rewriting the first byte moved the file pointer, so it is reset to match
         // the zero position.
         this.raf.seek(0L);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abg.<init>(" + ')');
      }
   }

   /**
    * This and the other three seek methods keep the counter equal to the file pointer; seekTo also
    * wraps runtime failures.
    */
   final void seekA(long offset) throws IOException {
      this.raf.seek(offset);
      this.position = 1163941288427491141L * offset;
   }

   final void seekB(long offset) throws IOException {
      this.raf.seek(offset);
      this.position = 1163941288427491141L * offset;
   }

   final void seekC(long offset) throws IOException {
      this.raf.seek(offset);
      this.position = 1163941288427491141L * offset;
   }

   final void seekTo(long offset) throws IOException {
      try {
         this.raf.seek(offset);
         this.position = 1163941288427491141L * offset;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abg.x(" + ')');
      }
   }

   void disposeFile() throws Throwable {
      if(this.raf != null) {
         System.out.println("");
         this.closeIfOpen((short)512);
      }

   }

   void disposeFileAlt() throws Throwable {
      if(this.raf != null) {
         System.out.println("");
         this.closeIfOpen((short)512);
      }

   }

   /**
    * Set to null by every close path, which is what makes repeated closes harmless.
    */
   RandomAccessFile raf;
   long position;
   final long limit;
}
