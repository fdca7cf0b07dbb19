/*
 * Queues outgoing request buffers and flushes them over a connection stream, while keeping
 * byte-rate counters and a background pinger. queueRequest records each request's length and
 * rewinds its buffer. The writePending variants later copy queued requests into a 1700-byte write
 * buffer until the queue empties or the next one would not fit. They send that batch in one write
 * and return the copied buffers and nodes to their pools, and any request left over waits for the
 * next flush. Each connection setter and clearer also passes the host, or null, to the pinger.
 * Static script opcode handlers and a camera smoothing step share the file.
 */
package com.allabex;

import java.io.IOException;

public class StreamLoader {

   /**
    * Bytes written by flushes since the last rollover in updateRateCounters.
    */
   int bytesThisCycle;
   int bytesCounter;
   public int readOffset;
   Buffer writeBuffer;
   public boolean closed;
   /**
    * pendingBytes should equal the summed lengths of the requests in this queue. Every method that
    * queues, flushes or clears changes both together.
    */
   NodeRing2 pendingQueue = new NodeRing2();
   public int pendingBytes;
   CipheredPacket readBuffer;
   int bytesLastSecond;
   int bytesLastMinute;
   int errorCount;
   IdentityEnum prevType;
   IdentityEnum type;
   IdentityEnum prevPrevType;
   IdentityEnum oldestType;
   int idleTicks;
   public WordRandom randomPublic;
   WordRandom randomPrivate;
   boolean ready;
   boolean failed;
   ConnectionStream connection;
   Pinger pinger;

   /**
    * Unlinks every queued request and zeroes the byte total, so a later flush finds nothing to
    * send. clearPendingRequestsAlt does the same.
    */
   final void clearPendingRequests(int unused) {
      this.pendingQueue.unlinkAll(666275325);
      this.pendingBytes = 0;
   }

   /**
    * Calls writeByte on the stream before dropping it. The pinger's host is cleared even when no
    * connection was set. disconnectQuietly and disconnectAlt are identical.
    */
   void disconnect() {
      if (null != this.connection) {
         this.connection.writeByte(-1082938319);
         this.connection = null;
      }

      this.pinger.setHost(null, (short)-32586);
   }

   final public void writePending(int unused) throws IOException {
      // Does nothing without a connection or when nothing is pending.
      if (null != this.connection && this.pendingBytes * 439331137 > 0) {
         this.writeBuffer.position = 0;

         // copy queued requests into the write buffer until it is full or the queue is empty
         while(true) {
            PooledNode request = (PooledNode)this.pendingQueue.previousNode(647671430);
            // Stops when the queue is empty or the next request exceeds the room left. With
            // position 1500 in the 1700-byte buffer, a 300-byte request does not fit the 200
            // remaining, so the 1500 bytes go out and that request stays queued.
            if (null == request || request.offset * 1936023655 > this.writeBuffer.buffer.length - 512274307 * this.writeBuffer.position) {
               this.connection.writeBytes(this.writeBuffer.buffer, 0, this.writeBuffer.position * 512274307, -1329776122);
               this.bytesThisCycle += this.writeBuffer.position * -1323586989;
               this.readOffset = 0;
               return;
            }

            // After its bytes are copied, the request's length comes off pendingBytes and the
            // request is unlinked and pooled, so it is never sent twice.
            this.writeBuffer.putBytes(request.buffer.buffer, 0, request.offset * 1936023655, -1169595726);
            this.pendingBytes -= request.offset * 1538340775;
            request.unlink(-2109232925);
            request.buffer.releaseBuffer((byte)71);
            request.releaseToPool(161436710);
         }
      }
   }

   /**
    * Call once the request body is fully written. Its buffer position at this point becomes the
    * recorded length in offset, and the rewind to 0 lets a flush copy it from the start.
    */
   final public void queueRequest(PooledNode request, int unused) {
      this.pendingQueue.linkFirst(request, (byte)-19);
      request.offset = request.buffer.position * -2033363323;
      request.buffer.position = 0;
      this.pendingBytes += request.offset * 1538340775;
   }

   /**
    * Each instance starts its own pinger thread. The thread is a daemon, so it does not keep the
    * JVM alive, and it runs at priority 1, the lowest Java allows.
    */
   StreamLoader() {
      this.pendingBytes = 0;
      this.writeBuffer = new Buffer(1700);
      this.readBuffer = new CipheredPacket(40000);
      this.type = null;
      this.errorCount = 0;
      this.ready = true;
      this.idleTicks = 0;
      this.readOffset = 0;
      this.closed = false;
      this.pinger = new Pinger();
      Thread thread = new Thread(this.pinger);
      thread.setDaemon(true);
      thread.setPriority(1);
      thread.start();
   }

   /**
    * Every 50 game cycles, the running counters are copied into the last-second and last-minute
    * fields and reset. Between rollovers they keep accumulating.
    */
   void updateRateCounters(int unused) {
      if (client.gameCycle % 50 == 0) {
         this.bytesLastSecond = this.bytesThisCycle * -77577941;
         this.bytesThisCycle = 0;
         this.bytesLastMinute = -308081699 * this.bytesCounter;
         this.bytesCounter = 0;
      }
   }

   /**
    * Sets the stream and gives the pinger its host. attachConnection is the same.
    */
   void connectWithUrl(ConnectionStream connection, String host, int unused) {
      this.connection = connection;
      this.pinger.setHost(host, (short)-10234);
   }

   void disconnectQuietly(byte unused) {
      if (null != this.connection) {
         this.connection.writeByte(-1082938319);
         this.connection = null;
      }

      this.pinger.setHost(null, (short)-17646);
   }

   /**
    * Drops the stream without the writeByte call that disconnect makes. resetConnection,
    * resetConnectionAlt and clearConnectionAlt are the same.
    */
   void clearConnection(byte unused) {
      this.connection = null;
      this.pinger.setHost(null, (short)-17106);
   }

   public ConnectionStream getConnection(int unused) {
      return this.connection;
   }

   final void clearPendingRequestsAlt() {
      this.pendingQueue.unlinkAll(666275325);
      this.pendingBytes = 0;
   }

   void resetConnection() {
      this.connection = null;
      this.pinger.setHost(null, (short)-6374);
   }

   void resetConnectionAlt() {
      this.connection = null;
      this.pinger.setHost(null, (short)-28114);
   }

   void attachConnection(ConnectionStream connection, String host) {
      this.connection = connection;
      this.pinger.setHost(host, (short)-20283);
   }

   /**
    * Same batching as writePending.
    */
   final public void writePendingBuffered() throws IOException {
      if (null != this.connection && this.pendingBytes * 439331137 > 0) {
         this.writeBuffer.position = 0;

         while(true) {
            PooledNode request = (PooledNode)this.pendingQueue.previousNode(647671430);
            if (null == request || request.offset * 1936023655 > this.writeBuffer.buffer.length - 512274307 * this.writeBuffer.position) {
               this.connection.writeBytes(this.writeBuffer.buffer, 0, this.writeBuffer.position * 512274307, -1329776122);
               this.bytesThisCycle += this.writeBuffer.position * -1323586989;
               this.readOffset = 0;
               return;
            }

            this.writeBuffer.putBytes(request.buffer.buffer, 0, request.offset * 1936023655, 1808206285);
            this.pendingBytes -= request.offset * 1538340775;
            request.unlink(-2139413783);
            request.buffer.releaseBuffer((byte)109);
            request.releaseToPool(236758063);
         }
      }
   }

   void clearConnectionAlt() {
      this.connection = null;
      this.pinger.setHost(null, (short)-4562);
   }

   void disconnectAlt() {
      if (null != this.connection) {
         this.connection.writeByte(-1082938319);
         this.connection = null;
      }

      this.pinger.setHost(null, (short)-14701);
   }

   /**
    * Same batching as writePending.
    */
   final public void writePendingChunked() throws IOException {
      if (null != this.connection && this.pendingBytes * 439331137 > 0) {
         this.writeBuffer.position = 0;

         while(true) {
            PooledNode request = (PooledNode)this.pendingQueue.previousNode(647671430);
            if (null == request || request.offset * 1936023655 > this.writeBuffer.buffer.length - 512274307 * this.writeBuffer.position) {
               this.connection.writeBytes(this.writeBuffer.buffer, 0, this.writeBuffer.position * 512274307, -1329776122);
               this.bytesThisCycle += this.writeBuffer.position * -1323586989;
               this.readOffset = 0;
               return;
            }

            this.writeBuffer.putBytes(request.buffer.buffer, 0, request.offset * 1936023655, 1832199161);
            this.pendingBytes -= request.offset * 1538340775;
            request.unlink(-2098062711);
            request.buffer.releaseBuffer((byte)101);
            request.releaseToPool(-1518561301);
         }
      }
   }

   public ConnectionStream getSocket() {
      return this.connection;
   }

   public ConnectionStream getStream() {
      return this.connection;
   }

   /**
    * Pops two longs and branches when the first pushed is greater than the second, for example 7
    * then 3. The jump adds the int operand at the current program counter to the program counter.
    */
   static final void scriptBranchLongGreater(ScriptState state, byte unused) {
      state.longStackSize -= -1994754042;
      if (state.longStack[state.longStackSize * -1893708117] > state.longStack[-1893708117 * state.longStackSize + 1]) {
         state.programCounter += -1906806753 * state.intOperands[54201311 * state.programCounter];
      }

   }

   /**
    * Pops a variable id and a raw angle and converts the angle to radians. It throws a
    * RuntimeException with an empty message when the id is unknown or the variable is not a
    * FixedRotationModifier.
    */
   static final void scriptCallFloatHandle(ScriptState state, byte unused) {
      state.intStackSize -= -1148573574;
      int variableId = state.intStack[state.intStackSize * -177921259];
      int rawValue = state.intStack[state.intStackSize * -177921259 + 1];
      float value = AngleTables.angleToRadians(rawValue);
      TransformModifier variable = VariableRegistry.variables.get(variableId, 467006762);
      if (variable == null) {
         throw new RuntimeException("");
      } else if (!(variable instanceof FixedRotationModifier)) {
         throw new RuntimeException("");
      } else {
         ((FixedRotationModifier)variable).setValueChecked(value, (byte)-8);
      }
   }

   static final void scriptPushObjectAsLong(ScriptState state, byte unused) {
      state.longStackSize += 1150106627;
      // The cast unboxes the object argument, so a non-Long argument throws ClassCastException and
      // a null one throws NullPointerException.
      state.longStack[-1893708117 * state.longStackSize - 1] = (Long)state.script.objectArgs[54201311 * state.programCounter];
   }

   static final void updateCameraSmoothing(long elapsed) {
      Vector3 translation = CipherUtils.localPlayer.getWorldTransform().translation;
      // The target is the local player's position plus the client's wobble offsets.
      int targetX = (int)translation.x + 563868245 * client.wobbleX;
      int targetZ = (int)translation.z + client.wobbleY * -1444672933;
      // jump straight to the target when it is too far away to ease towards
      if (PendingValueStore.counter * -1510944257 - targetX < -2000 || PendingValueStore.counter * -1510944257 - targetX > 2000 || ParallelIndexList.loadedCount * -1636977275 - targetZ < -2000 || ParallelIndexList.loadedCount * -1636977275 - targetZ > 2000) {
         PendingValueStore.counter = 634072575 * targetX;
         ParallelIndexList.loadedCount = 119274317 * targetZ;
      }

      int delta;
      // The step is elapsed × delta / 320, kept at least 1 in size and never past the target. With
      // delta 640 and elapsed 20 the step is 40. With delta 5 the step of 0 becomes 1. With delta
      // -640 and elapsed 1000 the step of -2000 is clamped to -640.
      if (PendingValueStore.counter * -1510944257 != targetX) {
         delta = targetX - PendingValueStore.counter * -1510944257;
         int step = (int)(elapsed * (long)delta / 320L);
         if (delta > 0) {
            if (0 == step) {
               step = 1;
            } else if (step > delta) {
               step = delta;
            }
         } else if (step == 0) {
            step = -1;
         } else if (step < delta) {
            step = delta;
         }

         PendingValueStore.counter += step * 634072575;
      }

      if (targetZ != ParallelIndexList.loadedCount * -1636977275) {
         delta = targetZ - ParallelIndexList.loadedCount * -1636977275;
         int step = (int)(delta * elapsed / 320L);
         if (delta > 0) {
            if (0 == step) {
               step = 1;
            } else if (step > delta) {
               step = delta;
            }
         } else if (0 == step) {
            step = -1;
         } else if (step < delta) {
            step = delta;
         }

         ParallelIndexList.loadedCount += step * 119274317;
      }

      // Yaw and pitch advance by their speed times elapsed / 6 and are not clamped here.
      client.cameraYaw += elapsed * client.cameraYawSpeed / 6.0F;
      client.cameraPitch += client.cameraPitchSpeed * elapsed / 6.0F;
      ClientHelper.updateCameraZoom(121497725);
   }
}
