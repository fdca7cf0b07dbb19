/*
 * Runs a background thread that performs queued byte reads and writes against EntryCategory
 * sources. Callers enqueue ByteSource requests that carry a kind code, a position, a source and
 * possibly data. The thread takes them first in, first out under the queue's monitor, waits on
 * that monitor when idle, and performs a write for kind 2 or a read for kind 3. Lookup methods
 * return the data of a still-queued write to the same position instead of reading the source, so
 * readers see writes that have not landed yet. pendingCount is guarded by the same lock, and the
 * shutdown methods set closed, wake the thread and join it.
 */
package unnamed;

public class IoWorker implements Runnable {

   /**
    * This is the shared FIFO of requests; every access to it, and every wait and notify,
    * synchronizes on this object.
    */
   LinkedChain queue;
   /**
    * Raised on enqueue and lowered when a loop takes a request, so it counts requests not yet
    * started rather than ones still running.
    */
   int pendingCount;
   /**
    * Volatile so the loops see a shutdown set from another thread without holding the lock.
    */
   volatile boolean closed;
   Thread worker;

   /**
    * Runs the same take-and-perform loop as run, but on the caller's thread and competing with the
    * worker for the same queue. Unlike run, it does not recheck closed under the lock before
    * waiting.
    */
   public void drainRequests() {
      while(!this.closed) {
         ByteSource request;
         synchronized(this.queue) {
            request = (ByteSource)this.queue.pollFirst(357842518);
            if(null == request) {
               try {
                  // Waiting releases the queue lock so enqueue can add work, and enqueue's
                  // notifyAll ends the wait. An interrupt simply loops back to the closed check.
                  this.queue.wait();
               } catch (InterruptedException e) {
                  ;
               }
               continue;
            }

            this.pendingCount -= 566121763;
         }

         try {
            // Kind 2 writes the whole data array at the request's position, and kind 3 replaces
            // data with what the source returns. Any other kind is dequeued without I/O.
            if(-74181301 * request.offset == 2) {
               request.source.write((int)(request.position * -467286834357662347L), request.data, request.data.length, -471146068);
            } else if(-74181301 * request.offset == 3) {
               request.data = request.source.read((int)(-467286834357662347L * request.position), 965307868);
            }
         } catch (Exception e) {
            // I/O failures are reported and swallowed so that one bad request does not stop the
            // loop.
            ModeSelector.reportClientError(null, e, -1726452923);
         }

         // done is set to false after every request, including failed ones.
         request.done = false;
      }

   }

   /**
    * Returns a lookup result that needs no queueing. It scans queued requests for a kind-2 write
    * to the same index and source, and if found shares that write's array. Otherwise it reads
    * synchronously on the calling thread, outside the lock, and marks the result as owning its
    * data.
    */
   ByteSource getOrQueueRead(int index, EntryCategory source, byte opaque) {
      try {
         ByteSource result = new ByteSource();
         result.offset = 399297635;
         synchronized(this.queue) {
            // A queued write to the same position already holds the data.
            for(ByteSource pending = (ByteSource)this.queue.headNode(1340118240); pending != null; pending = (ByteSource)this.queue.advanceCursor(1690348472)) {
               // Only writes match; a queued read for the same index is ignored, and the source is
               // read directly. If several writes match, the one nearest the queue head wins.
               if(index == pending.position * -467286834357662347L && source == pending.source && -74181301 * pending.offset == 2) {
                  result.data = pending.data;
                  result.done = false;
                  return result;
               }
            }
         }

         result.data = source.read(index, 1429391327);
         result.done = false;
         result.ownsData = true;
         return result;
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "px.x(" + ')');
      }
   }

   /**
    * Queues a write of data at index. The array is stored by reference, so changing it before the
    * worker runs changes both what is written and what lookups return.
    */
   ByteSource queueWrite(int index, byte[] data, EntryCategory source, int opaque) {
      try {
         ByteSource request = new ByteSource();
         request.offset = 798595270;
         request.position = -8175785186242356515L * index;
         request.data = data;
         request.source = source;
         request.ownsData = false;
         this.enqueue(request, (short)-20251);
         return request;
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "px.i(" + ')');
      }
   }

   /**
    * Queues a read; the returned request's data stays unset until a loop processes it.
    */
   ByteSource queueReadAt(int index, EntryCategory source, byte opaque) {
      try {
         ByteSource request = new ByteSource();
         request.offset = 1197892905;
         request.position = index * -8175785186242356515L;
         request.source = source;
         request.ownsData = false;
         this.enqueue(request, (short)-25791);
         return request;
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "px.u(" + ')');
      }
   }

   /**
    * Appends under the lock, counts the request and wakes waiters. notifyAll also wakes any
    * caller-thread loop waiting on the same queue.
    */
   void enqueue(ByteSource request, short opaque) {
      try {
         synchronized(this.queue) {
            this.queue.insertLast(request, -312650020);
            this.pendingCount += 566121763;
            this.queue.notifyAll();
         }
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "px.h(" + ')');
      }
   }

   /**
    * This is the worker thread's body. It rechecks closed under the lock before waiting, so a
    * shutdown cannot slip its notify in before the wait and leave the thread blocked.
    */
   @Override
   public void run() {
      try {
         // The loop stops as soon as closed is seen, so requests still queued at that moment are
         // never performed.
         while(!this.closed) {
            ByteSource request;
            synchronized(this.queue) {
               request = (ByteSource)this.queue.pollFirst(-23127745);
               if(request == null) {
                  try {
                     if(!this.closed) {
                        this.queue.wait();
                     }
                  } catch (InterruptedException e) {
                     ;
                  }
                  continue;
               }

               this.pendingCount -= 566121763;
            }

            try {
               if(-74181301 * request.offset == 2) {
                  request.source.write((int)(request.position * -467286834357662347L), request.data, request.data.length, 1813538812);
               } else if(-74181301 * request.offset == 3) {
                  request.data = request.source.read((int)(-467286834357662347L * request.position), -553368676);
               }
            } catch (Exception e) {
               ModeSelector.reportClientError(null, e, -1707016023);
            }

            request.done = false;
         }

      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "px.run(" + ')');
      }
   }

   /**
    * Sets closed, wakes the worker under the lock and joins it. An interrupt during join is
    * ignored, so the thread may still be running when this returns. A second call fails, because
    * worker is then null.
    */
   public void stopWorker() {
      this.closed = true;
      synchronized(this.queue) {
         this.queue.notifyAll();
      }

      try {
         this.worker.join();
      } catch (InterruptedException e) {
         ;
      }

      this.worker = null;
   }

   /**
    * Reads the count under the queue lock so that it is consistent with concurrent enqueues and
    * takes.
    */
   public int getPendingCount(int opaque) {
      try {
         synchronized(this.queue) {
            return this.pendingCount * 1420067467;
         }
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "px.e(" + ')');
      }
   }

   /**
    * Performs the same queued-write lookup and fallback read as getOrQueueRead, without the error
    * wrapping.
    */
   ByteSource fetchCached(int index, EntryCategory source) {
      ByteSource result = new ByteSource();
      result.offset = 399297635;
      synchronized(this.queue) {
         for(ByteSource pending = (ByteSource)this.queue.headNode(-1447044288); pending != null; pending = (ByteSource)this.queue.advanceCursor(2071178960)) {
            if(index == pending.position * -467286834357662347L && source == pending.source && -74181301 * pending.offset == 2) {
               result.data = pending.data;
               result.done = false;
               return result;
            }
         }
      }

      result.data = source.read(index, 600761831);
      result.done = false;
      result.ownsData = true;
      return result;
   }

   /**
    * Follows the same shutdown sequence as stopWorker. Runtime failures, such as a second call
    * reaching a null worker, are rethrown through clientError.
    */
   public void stopChecked(int opaque) {
      try {
         this.closed = true;
         synchronized(this.queue) {
            this.queue.notifyAll();
         }

         try {
            this.worker.join();
         } catch (InterruptedException e) {
            ;
         }

         this.worker = null;
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "px.g(" + ')');
      }
   }

   /**
    * This is another caller-thread copy of the take-and-perform loop, with the same difference
    * from run as drainRequests.
    */
   public void drainPending() {
      while(!this.closed) {
         ByteSource request;
         synchronized(this.queue) {
            request = (ByteSource)this.queue.pollFirst(-1888968150);
            if(null == request) {
               try {
                  this.queue.wait();
               } catch (InterruptedException e) {
                  ;
               }
               continue;
            }

            this.pendingCount -= 566121763;
         }

         try {
            if(-74181301 * request.offset == 2) {
               request.source.write((int)(request.position * -467286834357662347L), request.data, request.data.length, 537384609);
            } else if(-74181301 * request.offset == 3) {
               request.data = request.source.read((int)(-467286834357662347L * request.position), -488836888);
            }
         } catch (Exception e) {
            ModeSelector.reportClientError(null, e, -1592081528);
         }

         request.done = false;
      }

   }

   /**
    * This is another caller-thread copy of the take-and-perform loop; it does not recheck closed
    * before waiting.
    */
   public void pumpRequests() {
      while(!this.closed) {
         ByteSource request;
         synchronized(this.queue) {
            request = (ByteSource)this.queue.pollFirst(316994374);
            if(request == null) {
               try {
                  this.queue.wait();
               } catch (InterruptedException e) {
                  ;
               }
               continue;
            }

            this.pendingCount -= 566121763;
         }

         try {
            if(-74181301 * request.offset == 2) {
               request.source.write((int)(request.position * -467286834357662347L), request.data, request.data.length, 964443469);
            } else if(-74181301 * request.offset == 3) {
               request.data = request.source.read((int)(-467286834357662347L * request.position), -1255266506);
            }
         } catch (Exception e) {
            ModeSelector.reportClientError(null, e, -1521150512);
         }

         request.done = false;
      }

   }

   /**
    * Performs the same queued-write lookup and fallback read as fetchCached.
    */
   ByteSource fetchCachedAlt(int index, EntryCategory source) {
      ByteSource result = new ByteSource();
      result.offset = 399297635;
      synchronized(this.queue) {
         for(ByteSource pending = (ByteSource)this.queue.headNode(-1587272803); pending != null; pending = (ByteSource)this.queue.advanceCursor(1908220208)) {
            if(index == pending.position * -467286834357662347L && source == pending.source && -74181301 * pending.offset == 2) {
               result.data = pending.data;
               result.done = false;
               return result;
            }
         }
      }

      result.data = source.read(index, -1372753329);
      result.done = false;
      result.ownsData = true;
      return result;
   }

   /**
    * This is another caller-thread copy of the take-and-perform loop; it does not recheck closed
    * before waiting.
    */
   public void serviceQueue() {
      while(!this.closed) {
         ByteSource request;
         synchronized(this.queue) {
            request = (ByteSource)this.queue.pollFirst(221238388);
            if(null == request) {
               try {
                  this.queue.wait();
               } catch (InterruptedException e) {
                  ;
               }
               continue;
            }

            this.pendingCount -= 566121763;
         }

         try {
            if(-74181301 * request.offset == 2) {
               request.source.write((int)(request.position * -467286834357662347L), request.data, request.data.length, 762608678);
            } else if(-74181301 * request.offset == 3) {
               request.data = request.source.read((int)(-467286834357662347L * request.position), 397969111);
            }
         } catch (Exception e) {
            ModeSelector.reportClientError(null, e, -2091527254);
         }

         request.done = false;
      }

   }

   /**
    * Enqueues in the same way as enqueue, without the error wrapping.
    */
   void addRequest(ByteSource request) {
      synchronized(this.queue) {
         this.queue.insertLast(request, 464092012);
         this.pendingCount += 566121763;
         this.queue.notifyAll();
      }
   }

   /**
    * Queues a read in the same way as queueReadAt, without the error wrapping.
    */
   ByteSource queueReadBlock(int index, EntryCategory source) {
      ByteSource request = new ByteSource();
      request.offset = 1197892905;
      request.position = index * -8175785186242356515L;
      request.source = source;
      request.ownsData = false;
      this.enqueue(request, (short)-22812);
      return request;
   }

   void insertRequest(ByteSource request) {
      synchronized(this.queue) {
         this.queue.insertLast(request, 552342055);
         this.pendingCount += 566121763;
         this.queue.notifyAll();
      }
   }

   /**
    * Starts the thread at once, so the instance is live as soon as construction returns. Daemon
    * status keeps the thread from holding the JVM open, and priority 1, the lowest Java allows, is
    * applied just after start.
    */
   public IoWorker() {
      try {
         this.queue = new LinkedChain();
         this.pendingCount = 0;
         this.closed = false;
         this.worker = new Thread(this);
         this.worker.setDaemon(true);
         this.worker.start();
         this.worker.setPriority(1);
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "px.<init>(" + ')');
      }
   }

   ByteSource fetchCachedOrLoad(int index, EntryCategory source) {
      ByteSource result = new ByteSource();
      result.offset = 399297635;
      synchronized(this.queue) {
         for(ByteSource pending = (ByteSource)this.queue.headNode(1191331410); pending != null; pending = (ByteSource)this.queue.advanceCursor(1796882688)) {
            if(index == pending.position * -467286834357662347L && source == pending.source && -74181301 * pending.offset == 2) {
               result.data = pending.data;
               result.done = false;
               return result;
            }
         }
      }

      result.data = source.read(index, 2123637379);
      result.done = false;
      result.ownsData = true;
      return result;
   }

   public int peekPendingCount() {
      synchronized(this.queue) {
         return this.pendingCount * 1420067467;
      }
   }

   void appendRequest(ByteSource request) {
      synchronized(this.queue) {
         this.queue.insertLast(request, 1331705141);
         this.pendingCount += 566121763;
         this.queue.notifyAll();
      }
   }

   /**
    * Follows the same shutdown sequence as stopWorker; terminate, shutdown and close below behave
    * the same way.
    */
   public void halt() {
      this.closed = true;
      synchronized(this.queue) {
         this.queue.notifyAll();
      }

      try {
         this.worker.join();
      } catch (InterruptedException e) {
         ;
      }

      this.worker = null;
   }

   public void terminate() {
      this.closed = true;
      synchronized(this.queue) {
         this.queue.notifyAll();
      }

      try {
         this.worker.join();
      } catch (InterruptedException e) {
         ;
      }

      this.worker = null;
   }

   public void shutdown() {
      this.closed = true;
      synchronized(this.queue) {
         this.queue.notifyAll();
      }

      try {
         this.worker.join();
      } catch (InterruptedException e) {
         ;
      }

      this.worker = null;
   }

   public void close() {
      this.closed = true;
      synchronized(this.queue) {
         this.queue.notifyAll();
      }

      try {
         this.worker.join();
      } catch (InterruptedException e) {
         ;
      }

      this.worker = null;
   }

   public int readPendingCount() {
      synchronized(this.queue) {
         return this.pendingCount * 1420067467;
      }
   }

}
