/*
 * Declares a visitor that reads and writes state through a Buffer and reports several integer
 * codes.
 */
package com.allabex;

public interface DataVisitor {

   void readFrom(Buffer buffer, int value);

   int getCodeB();

   int getCodeA(byte flag);

   int getCodeC();

   int getCodeD();

   void writeBase(Buffer buffer);

   void writeAlt(Buffer buffer);

   void writeState(Buffer buffer, byte flag);

   void readState(Buffer buffer);
}
