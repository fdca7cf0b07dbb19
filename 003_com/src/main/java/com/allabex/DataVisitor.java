package com.allabex;

/**
 * Callbacks that act on a BufferReader passed in by the caller.
 */
public interface DataVisitor {

   void readBuffer(BufferReader buffer, int value);

   int getVersion();

   int readByte(byte flag);

   int getFlags();

   int getCount();

   void readHeader(BufferReader buffer);

   void readBody(BufferReader buffer);

   void writeBuffer(BufferReader buffer, byte flag);

   void readFooter(BufferReader buffer);
}
