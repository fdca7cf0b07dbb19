/*
 * Callback trio: an open signal, single-byte events, and a close signal.
 */
package com.allabex;

public interface DataRequestListener {
   void onOpen();

   void onEvent(byte value);

   void onClose();
}
