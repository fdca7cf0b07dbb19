/*
 * Extends DepthAttachment with three native handle getters, release calls and five size queries;
 * TextureSurface implements it.
 */
package com.allabex;

public interface Surface extends DepthAttachment
{

   
   void releaseSafe();

   @Override
   void disposeRelease();

   
   void releaseHandle();

   long getHandleAlt();

   long getHandle();

   long getHandleAlt2();

   @Override
   void disposeRelease2();

   int getWidth();

   int getHeight();

   int getSurfaceWidth();

   int getSurfaceWidthB();

   int getSurfaceHeight();
}
