/*
 * Tracks whether a buffer resource is active and whether it is persistent. All four release
 * methods free pendingBuffer when it is present and clear active. Both query methods report true
 * only for an active holder that is not persistent.
 */
package com.allabex;

public class ResourceHolder3 {

   /**
    * Fixed at construction. A persistent holder never reports active, whatever the value of the
    * active flag.
    */
   boolean persistent;
   BufferHandle buffer;
   boolean active;
   BufferHandle pendingBuffer;

   void clearBuffer() {
      if(this.pendingBuffer != null) {
         this.pendingBuffer.release();
      }

      this.active = false;
   }

   void flushBuffer() {
      if(this.pendingBuffer != null) {
         this.pendingBuffer.release();
      }

      this.active = false;
   }

   void discardBuffer() {
      if(this.pendingBuffer != null) {
         this.pendingBuffer.release();
      }

      this.active = false;
   }

   boolean isActiveUnlessPersistent() {
      return this.active && !this.persistent;
   }

   void reset() {
      if(this.pendingBuffer != null) {
         this.pendingBuffer.release();
      }

      this.active = false;
   }

   boolean isActive() {
      return this.active && !this.persistent;
   }

   ResourceHolder3(boolean persistent) {
      this.persistent = persistent;
   }
}
