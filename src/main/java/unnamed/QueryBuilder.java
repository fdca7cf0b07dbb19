/*
 * Bytes are copied into a circular array under the object's lock, and a background thread started
 * in the constructor copies each ready span out to the wrapped stream. readPos is where the next
 * byte to send sits and writePos is the next free slot. One slot is always left empty, so equal
 * positions mean the buffer is empty. When nothing is pending the writer flushes and waits.
 * terminate or stop sets closed, wakes the writer and joins it; the writer then closes the stream
 * and records an IOException, so later enqueues fail. run, drainBuffer, writeAll, writeBuffered
 * and writePending all run the same drain loop.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

// Buffers bytes in a ring buffer and writes them to the output stream on a daemon thread.
public class QueryBuilder implements Runnable {

   /**
    * Position of the next byte to send. Only the drain loop moves it, only after a successful
    * write, and always modulo the array length.
    */
   int readPos;
   /**
    * Position where the next enqueued byte is stored. Only enqueue and queueBytes move it, always
    * modulo the array length.
    */
   int writePos;
   /**
    * Array length, derived from bufferSize + 1. The extra slot lets a full buffer be told apart
    * from an empty one, because free space always leaves one slot unused.
    */
   int capacity;
   byte[] buffer;
   Thread writerThread;
   /**
    * Failure that stays set once stored: nothing here clears it. It ends the drain loop and makes
    * every later enqueue throw.
    */
   IOException ioException;
   /**
    * Set under the lock by terminate or stop. The drain loop reads it only after a write pass or
    * an idle flush, so bytes still queued are sent before the stream closes.
    */
   boolean closed;
   OutputStream out;
   static boolean debugEnabled = false;

   QueryBuilder(OutputStream output, int bufferSize) {
      try {
         this.readPos = 0;
         this.writePos = 0;
         this.out = output;
         this.capacity = (1 + bufferSize) * 3599509;
         this.buffer = new byte[this.capacity * -797278531];
         // buffer and out are assigned before start(), so the new thread is guaranteed to see
         // them. Daemon status means the JVM can exit without waiting for this thread.
         this.writerThread = new Thread(this);
         this.writerThread.setDaemon(true);
         this.writerThread.start();
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ur.<init>(" + ')');
      }
   }

   /**
    * Sets closed, wakes the writer and blocks until the writer thread has ended. An interrupt
    * during join is swallowed, so in that case the call can return before the stream has been
    * closed.
    */
   void terminate(int dummy) {
      try {
         synchronized(this) {
            this.closed = true;
            this.notifyAll();
         }

         try {
            this.writerThread.join();
         } catch (InterruptedException ex) {
            ;
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ur.u(" + ')');
      }
   }

   /**
    * Performs the same shutdown as terminate, without wrapping RuntimeExceptions.
    */
   void stop() {
      synchronized(this) {
         this.closed = true;
         this.notifyAll();
      }

      try {
         this.writerThread.join();
      } catch (InterruptedException ex) {
         ;
      }
   }

   /**
    * Runs the drain loop on the calling thread. It returns once an error is stored or once closed
    * is seen after the pending data is gone.
    */
   public void drainBuffer() {
      do {
         int available;
         synchronized(this) {
            while(true) {
               // A stored failure ends the loop immediately, and any unsent bytes stay in the
               // array.
               if(null != this.ioException) {
                  return;
               }

               // Pending count. When the data does not wrap it is a plain difference; otherwise it
               // is the tail up to the array end plus the head before writePos. For example, a
               // 10-byte array with readPos 7 and writePos 3 gives 10 - 7 + 3 = 6.
               if(this.readPos * -930604889 <= 1338452353 * this.writePos) {
                  available = 1338452353 * this.writePos - this.readPos * -930604889;
               } else {
                  available = this.capacity * -797278531 - this.readPos * -930604889 + this.writePos * 1338452353;
               }

               if(available > 0) {
                  break;
               }

               // The flush happens only when nothing is pending, so everything written so far
               // leaves the stream before the thread goes to sleep.
               try {
                  this.out.flush();
               } catch (IOException ex) {
                  this.ioException = ex;
                  return;
               }

               // closed is tested only once the buffer is empty, so a shutdown still delivers
               // bytes that were already queued.
               if(this.tryCloseStream(-1137733592)) {
                  return;
               }

               try {
                  // The notifyAll in enqueue, terminate or stop wakes this wait. An interrupt only
                  // loops back to check the state again.
                  this.wait();
               } catch (InterruptedException ex) {
                  ;
               }
            }
         }

         // The write runs outside the lock, so producers can keep filling the free region while
         // the stream blocks.
         try {
            if(available + this.readPos * -930604889 <= -797278531 * this.capacity) {
               this.out.write(this.buffer, -930604889 * this.readPos, available);
            } else {
               // A wrapped span needs two writes. Continuing the example, 3 bytes go from index 7
               // to the array end, then 3 from index 0.
               int firstPart = this.capacity * -797278531 - -930604889 * this.readPos;
               this.out.write(this.buffer, this.readPos * -930604889, firstPart);
               this.out.write(this.buffer, 0, available - firstPart);
            }
         } catch (IOException ex) {
            synchronized(this) {
               this.ioException = ex;
               return;
            }
         }

         synchronized(this) {
            // readPos advances only after the bytes have been written, so enqueue cannot treat
            // that space as free too early. The modulo wraps it: (7 + 6) % 10 = 3, which matches
            // writePos and means empty.
            this.readPos = 562827031 * ((available + -930604889 * this.readPos) % (-797278531 * this.capacity));
         }
      } while(!this.tryCloseStream(-1137733592));
   }

   /**
    * Body of the writer thread started by the constructor. It uses the same drain loop as
    * drainBuffer, with RuntimeExceptions wrapped before they leave the thread.
    */
   @Override
   public void run() {
      try {
         do {
            int available;
            synchronized(this) {
               while(true) {
                  if(null != this.ioException) {
                     return;
                  }

                  if(this.readPos * -930604889 <= 1338452353 * this.writePos) {
                     available = 1338452353 * this.writePos - this.readPos * -930604889;
                  } else {
                     available = this.capacity * -797278531 - this.readPos * -930604889 + this.writePos * 1338452353;
                  }

                  if(available > 0) {
                     break;
                  }

                  try {
                     this.out.flush();
                  } catch (IOException ex) {
                     this.ioException = ex;
                     return;
                  }

                  if(this.tryCloseStream(-1137733592)) {
                     return;
                  }

                  try {
                     this.wait();
                  } catch (InterruptedException ex) {
                     ;
                  }
               }
            }

            try {
               if(available + this.readPos * -930604889 <= -797278531 * this.capacity) {
                  this.out.write(this.buffer, -930604889 * this.readPos, available);
               } else {
                  int firstPart = this.capacity * -797278531 - -930604889 * this.readPos;
                  this.out.write(this.buffer, this.readPos * -930604889, firstPart);
                  this.out.write(this.buffer, 0, available - firstPart);
               }
            } catch (IOException ex) {
               synchronized(this) {
                  this.ioException = ex;
                  return;
               }
            }

            synchronized(this) {
               this.readPos = 562827031 * ((available + -930604889 * this.readPos) % (-797278531 * this.capacity));
            }
         } while(!this.tryCloseStream(-1137733592));

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ur.run(" + ')');
      }
   }

   /**
    * Copies length bytes into the ring and wakes the writer. It never blocks: when the bytes do
    * not fit it throws instead of waiting.
    */
   void enqueue(byte[] data, int offset, int length, short dummy) throws IOException {
      try {
         // A negative length or offset, or a range past the end of data, throws a plain
         // IOException before the lock is taken.
         if(length >= 0 && offset >= 0 && offset + length <= data.length) {
            synchronized(this) {
               // A stored writer failure, including the one recorded when the stream closes, is
               // rethrown as a new IOException carrying its text.
               if(this.ioException != null) {
                  throw new IOException(this.ioException.toString());
               }

               int free;
               if(this.readPos * -930604889 <= 1338452353 * this.writePos) {
                  // Free space always keeps one slot back. For example, a 10-byte array with
                  // readPos 2 and writePos 8 gives 10 - 8 + 2 - 1 = 3.
                  free = -797278531 * this.capacity - this.writePos * 1338452353 + this.readPos * -930604889 - 1;
               } else {
                  free = this.readPos * -930604889 - this.writePos * 1338452353 - 1;
               }

               // A write larger than the free space is rejected as a whole: nothing is copied and
               // both positions stay as they were.
               if(free < length) {
                  throw new IOException("");
               }

               if(length + 1338452353 * this.writePos <= -797278531 * this.capacity) {
                  System.arraycopy(data, offset, this.buffer, this.writePos * 1338452353, length);
               } else {
                  // Wrapped copy. For example, with a 10-byte array, writePos 8 and length 3, two
                  // bytes go to indices 8-9 and one to index 0, and writePos then becomes 11 % 10
                  // = 1.
                  int firstPart = -797278531 * this.capacity - 1338452353 * this.writePos;
                  System.arraycopy(data, offset, this.buffer, 1338452353 * this.writePos, firstPart);
                  System.arraycopy(data, offset + firstPart, this.buffer, 0, length - firstPart);
               }

               this.writePos = -627894655 * ((length + 1338452353 * this.writePos) % (this.capacity * -797278531));
               // Wakes the writer thread if it is waiting with nothing pending.
               this.notifyAll();
            }

         } else {
            throw new IOException();
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ur.i(" + ')');
      }
   }

   /**
    * Performs the same checks and copy as enqueue, without wrapping RuntimeExceptions.
    */
   void queueBytes(byte[] data, int offset, int length) throws IOException {
      if(length >= 0 && offset >= 0 && offset + length <= data.length) {
         synchronized(this) {
            if(this.ioException != null) {
               throw new IOException(this.ioException.toString());
            }

            int free;
            if(this.readPos * -930604889 <= 1338452353 * this.writePos) {
               free = -797278531 * this.capacity - this.writePos * 1338452353 + this.readPos * -930604889 - 1;
            } else {
               free = this.readPos * -930604889 - this.writePos * 1338452353 - 1;
            }

            if(free < length) {
               throw new IOException("");
            }

            if(length + 1338452353 * this.writePos <= -797278531 * this.capacity) {
               System.arraycopy(data, offset, this.buffer, this.writePos * 1338452353, length);
            } else {
               int firstPart = -797278531 * this.capacity - 1338452353 * this.writePos;
               System.arraycopy(data, offset, this.buffer, 1338452353 * this.writePos, firstPart);
               System.arraycopy(data, offset + firstPart, this.buffer, 0, length - firstPart);
            }

            this.writePos = -627894655 * ((length + 1338452353 * this.writePos) % (this.capacity * -797278531));
            this.notifyAll();
         }

      } else {
         throw new IOException();
      }
   }

   /**
    * Runs the same drain loop as drainBuffer on the calling thread.
    */
   public void writeAll() {
      do {
         int available;
         synchronized(this) {
            while(true) {
               if(null != this.ioException) {
                  return;
               }

               if(this.readPos * -930604889 <= 1338452353 * this.writePos) {
                  available = 1338452353 * this.writePos - this.readPos * -930604889;
               } else {
                  available = this.capacity * -797278531 - this.readPos * -930604889 + this.writePos * 1338452353;
               }

               if(available > 0) {
                  break;
               }

               try {
                  this.out.flush();
               } catch (IOException ex) {
                  this.ioException = ex;
                  return;
               }

               if(this.tryCloseStream(-1137733592)) {
                  return;
               }

               try {
                  this.wait();
               } catch (InterruptedException ex) {
                  ;
               }
            }
         }

         try {
            if(available + this.readPos * -930604889 <= -797278531 * this.capacity) {
               this.out.write(this.buffer, -930604889 * this.readPos, available);
            } else {
               int firstPart = this.capacity * -797278531 - -930604889 * this.readPos;
               this.out.write(this.buffer, this.readPos * -930604889, firstPart);
               this.out.write(this.buffer, 0, available - firstPart);
            }
         } catch (IOException ex) {
            synchronized(this) {
               this.ioException = ex;
               return;
            }
         }

         synchronized(this) {
            this.readPos = 562827031 * ((available + -930604889 * this.readPos) % (-797278531 * this.capacity));
         }
      } while(!this.tryCloseStream(-1137733592));
   }

   /**
    * Runs the same drain loop as drainBuffer on the calling thread.
    */
   public void writeBuffered() {
      do {
         int available;
         synchronized(this) {
            while(true) {
               if(null != this.ioException) {
                  return;
               }

               if(this.readPos * -930604889 <= 1338452353 * this.writePos) {
                  available = 1338452353 * this.writePos - this.readPos * -930604889;
               } else {
                  available = this.capacity * -797278531 - this.readPos * -930604889 + this.writePos * 1338452353;
               }

               if(available > 0) {
                  break;
               }

               try {
                  this.out.flush();
               } catch (IOException ex) {
                  this.ioException = ex;
                  return;
               }

               if(this.tryCloseStream(-1137733592)) {
                  return;
               }

               try {
                  this.wait();
               } catch (InterruptedException ex) {
                  ;
               }
            }
         }

         try {
            if(available + this.readPos * -930604889 <= -797278531 * this.capacity) {
               this.out.write(this.buffer, -930604889 * this.readPos, available);
            } else {
               int firstPart = this.capacity * -797278531 - -930604889 * this.readPos;
               this.out.write(this.buffer, this.readPos * -930604889, firstPart);
               this.out.write(this.buffer, 0, available - firstPart);
            }
         } catch (IOException ex) {
            synchronized(this) {
               this.ioException = ex;
               return;
            }
         }

         synchronized(this) {
            this.readPos = 562827031 * ((available + -930604889 * this.readPos) % (-797278531 * this.capacity));
         }
      } while(!this.tryCloseStream(-1137733592));
   }

   /**
    * Returns false while the buffer is open. Once closed is set it closes the stream and makes
    * sure ioException is set, which stops the drain loop and makes later enqueues throw. An error
    * that is already stored is kept, not replaced.
    */
   boolean closeStream() {
      if(this.closed) {
         try {
            this.out.close();
            if(this.ioException == null) {
               this.ioException = new IOException("");
            }
         } catch (IOException ex) {
            if(null == this.ioException) {
               this.ioException = new IOException(ex);
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Runs the same drain loop as drainBuffer on the calling thread.
    */
   public void writePending() {
      do {
         int available;
         synchronized(this) {
            while(true) {
               if(null != this.ioException) {
                  return;
               }

               if(this.readPos * -930604889 <= 1338452353 * this.writePos) {
                  available = 1338452353 * this.writePos - this.readPos * -930604889;
               } else {
                  available = this.capacity * -797278531 - this.readPos * -930604889 + this.writePos * 1338452353;
               }

               if(available > 0) {
                  break;
               }

               try {
                  this.out.flush();
               } catch (IOException ex) {
                  this.ioException = ex;
                  return;
               }

               if(this.tryCloseStream(-1137733592)) {
                  return;
               }

               try {
                  this.wait();
               } catch (InterruptedException ex) {
                  ;
               }
            }
         }

         try {
            if(available + this.readPos * -930604889 <= -797278531 * this.capacity) {
               this.out.write(this.buffer, -930604889 * this.readPos, available);
            } else {
               int firstPart = this.capacity * -797278531 - -930604889 * this.readPos;
               this.out.write(this.buffer, this.readPos * -930604889, firstPart);
               this.out.write(this.buffer, 0, available - firstPart);
            }
         } catch (IOException ex) {
            synchronized(this) {
               this.ioException = ex;
               return;
            }
         }

         synchronized(this) {
            this.readPos = 562827031 * ((available + -930604889 * this.readPos) % (-797278531 * this.capacity));
         }
      } while(!this.tryCloseStream(-1137733592));

   }

   /**
    * Performs the same close as closeStream with RuntimeExceptions wrapped; this is the version
    * the drain loops call.
    */
   boolean tryCloseStream(int dummy) {
      try {
         if(this.closed) {
            try {
               this.out.close();
               if(this.ioException == null) {
                  // This placeholder exception marks the buffer as finished, so enqueue starts
                  // throwing.
                  this.ioException = new IOException("");
               }
            } catch (IOException ex) {
               // A failure while closing is recorded only when no earlier error is already stored.
               if(null == this.ioException) {
                  this.ioException = new IOException(ex);
               }
            }

            return true;
         } else {
            return false;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ur.x(" + ')');
      }
   }

   /**
    * Replaces the destination with a new NullOutputStream without taking the lock; later drain
    * passes write to the new stream.
    */
   void resetOutput() {
      this.out = new NullOutputStream();
   }

   /**
    * Makes the same replacement as resetOutput.
    */
   void resetSink() {
      this.out = new NullOutputStream();
   }

   /**
    * Makes the same replacement as resetOutput.
    */
   void resetTarget() {
      this.out = new NullOutputStream();
   }

   /**
    * Makes the same replacement as resetOutput, with RuntimeExceptions wrapped.
    */
   void resetBackend(byte dummy) {
      try {
         this.out = new NullOutputStream();
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ur.h(" + ')');
      }
   }

   static final void pushZeroes(ScriptState state, int dummy) {
      try {
         // Four pushes in a row leave four zeros on top, and intStackSize grows by four.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ur.azb(" + ')');
      }
   }

   public static void resizeWidgets(ScriptTarget[] targets, int parentId, int parentWidth, int parentHeight, boolean forceLayout, int dummy) {
      try {
         // Only non-null entries whose decoded parentId equals parentId are processed; every other
         // entry is skipped.
         for (int index = 0; index < targets.length; ++index) {
            ScriptTarget target = targets[index];
            if (target != null && parentId == -1729260059 * target.parentId) {
               // Both layout calls run before the clamps, so the clamps use whatever width and
               // scroll sizes those calls leave.
               DelayedSender.updateComponentLayout(target, parentWidth, parentHeight, forceLayout, (byte) -92);
               RenderTask.layoutWidget(target, parentWidth, parentHeight, -764469128);
               // Clamp the scroll offsets to the scrollable area.
               if (target.scrollX * 1084146721 > target.scrollWidth * 1436016231 - target.width * 973396559) {
                  target.scrollX = target.scrollWidth * 1271943559 - -1150037905 * target.width;
               }

               // The lower clamp runs after the upper one, so when the content is narrower than
               // the target the offset ends at 0, not at a negative value.
               if (target.scrollX * 1084146721 < 0) {
                  target.scrollX = 0;
               }

               if (target.scrollY * -1852605925 > -223068091 * target.scrollHeight - 1012315125 * target.height) {
                  target.scrollY = -1413425889 * target.scrollHeight - target.height * -1639027921;
               }

               if (-1852605925 * target.scrollY < 0) {
                  target.scrollY = 0;
               }

               // Type-0 targets are passed to renderEntity together with the whole array once
               // their own layout is settled.
               if (0 == 657656837 * target.type) {
                  LinkedNodeIterator.renderEntity(targets, target, forceLayout, (byte) 87);
               }
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ur.ky(" + ')');
      }
   }

   static final void setFieldText(ScriptTarget target, HwTable table, ScriptState state, int dummy) {
      try {
         // Pop: objectStackSize is decreased first, and the slot at the new size is read.
         String text = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
         // When readIntArray returns non-null for the string, its last character is dropped before
         // the arguments are parsed.
         if(ScriptOps5.readIntArray(text, state, -1801662753) != null) {
            text = text.substring(0, text.length() - 1);
         }

         target.listenerArgs = CameraPitch.popArguments(text, state, 1924532679);
         target.hasListener = true;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ur.qt(" + ')');
      }
   }

   static String formatLabel(SpanList label, short dummy) {
      try {
         // Adds the colour tag for 16777215 (0xFFFFFF) and then " >" after key4.
         return label.key4 + ColorFormat.colorTag(16777215, 1590115475) + " >";
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ur.bv(" + ')');
      }
   }

   static void queueEvent(int low, int high, int value, int secondary, byte dummy) {
      try {
         // high fills the upper 32 bits of the cache key and low the lower bits. For example, high
         // 1 and low 5 give key 4294967301 for a type-17 command.
         Command command = TextAlignment.lookupCached(17, (long) high << 32 | low);
         command.markDirty((short) 256);
         command.value = 1884626057 * value;
         command.secondary = secondary * 245887923;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ur.ah(" + ')');
      }
   }
}
