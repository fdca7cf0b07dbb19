package com.allabex;

/**
 * Node kept in a shared static pool. The pool array starts empty, so initPool must run first to
 * give release room to store anything.
 */
public final class PooledPacketNode extends PacketReader {
   static int poolTop;
   static int poolCapacity;
   static PooledPacketNode[] pool;
   int index;
   int width;
   int height;
   int depth;
   long timestamp;

   @Override
   public int readShortSized(byte guard) {
      try {
         return height * 501007471;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "ast.u(" + ')');
      }
   }

   @Override
   public int readIntSized(byte guard) {
      try {
         return -1449870775 * width;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "ast.i(" + ')');
      }
   }

   @Override
   public int readByteSized(byte guard) {
      try {
         return -1790160209 * depth;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "ast.h(" + ')');
      }
   }

   @Override
   public int readBits(int guard) {
      try {
         return -1399028221 * index;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "ast.x(" + ')');
      }
   }

   @Override
   public long readLong() {
      return timestamp * 8420440931665795837L;
   }

   @Override
   public long readLongSized(byte guard) {
      try {
         return timestamp * 8420440931665795837L;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "ast.e(" + ')');
      }
   }

   // Puts this node back into the shared pool while there is room left.
   @Override
   public void skipBytes(byte guard) {
      try {
         // Locks on the pool array so concurrent returns cannot claim the same slot.
         synchronized (pool) {
            // When the pool is full, the node is not stored and is left to the garbage collector.
            if (1000223881 * poolTop < 1433179193 * poolCapacity - 1) {
               pool[1000223881 * (poolTop -= 103054919) - 1] = this;
            }
         }
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "ast.s(" + ')');
      }
   }

   @Override
   public int fetchWidth() {
      return -1449870775 * width;
   }

   /**
    * Replaces the pool with a fresh empty array. Nodes already pooled are dropped, and a thread
    * still holding the old array locks a different object.
    */
   static void initPool(int capacity) {
      poolCapacity = capacity * 321460745;
      pool = new PooledPacketNode[capacity];
      poolTop = 0;
   }

   @Override
   public int readWidth() {
      return -1449870775 * width;
   }

   @Override
   public long readLongAlt() {
      return timestamp * 8420440931665795837L;
   }

   PooledPacketNode() {
      super();
   }

   @Override
   public int fetchHeight() {
      return height * 501007471;
   }

   @Override
   public int fetchIndex() {
      return -1399028221 * index;
   }

   @Override
   public int fetchDepth() {
      return -1790160209 * depth;
   }

   @Override
   public void readFlag() {
      synchronized (pool) {
         if (1000223881 * poolTop < 1433179193 * poolCapacity - 1) {
            pool[1000223881 * (poolTop -= 103054919) - 1] = this;
         }
      }
   }

   @Override
   public void readFlagAlt() {
      synchronized (pool) {
         if (1000223881 * poolTop < 1433179193 * poolCapacity - 1) {
            pool[1000223881 * (poolTop -= 103054919) - 1] = this;
         }
      }
   }

   @Override
   public int readHeight() {
      return height * 501007471;
   }

   @Override
   public long readLongWide() {
      return timestamp * 8420440931665795837L;
   }

   @Override
   public long readLongSecond() {
      return timestamp * 8420440931665795837L;
   }

   static {
      pool = new PooledPacketNode[0];
   }
}
