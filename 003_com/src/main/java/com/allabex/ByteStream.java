package com.allabex;

/**
 * Only the contract is defined here; byte order, bit packing and flag meanings belong to each
 * implementation.
 */
public interface ByteStream {
   int readInt();

   void seek(int position);

   boolean hasFlag(long flags);

   void writeInt(int value);

   void reset();

   int readBits(int count);

   void flush();

   int readByte(byte value);

   void mark();

   int readAhead();

   boolean checkFlagSet(long flags);

   void skip();

   int readShort();

   void close();

   void setFlag(boolean enabled);

   boolean testFlag(long flags);

   int available();

   void rewind();

   int readLong();

   int readUnsigned();

   boolean matchFlag(long flags);

   void writeBits(boolean enabled, int value);
}
