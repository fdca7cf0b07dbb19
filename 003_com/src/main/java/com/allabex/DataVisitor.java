package com.allabex;

/**
 * Callbacks that act on a BufferReader passed in by the caller.
 */
public interface DataVisitor {

   void readBuffer(Buffer buffer, int value);

   int getVersion();

   int readByte(byte flag);

   int getFlags();

   int getCount();

   void readHeader(Buffer buffer);

   void readBody(Buffer buffer);

   void writeBuffer(Buffer buffer, byte flag);

   void readFooter(Buffer buffer);
}
