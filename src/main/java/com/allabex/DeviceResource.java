package com.allabex;

/**
 * Something that holds Direct3D device objects and is listed with the render context, which tells
 * it when the device is lost and when it is back.
 */
public interface DeviceResource {

   /** Frees the device objects before the device is reset. */
   void dispose();

   /** Creates the device objects again after a reset. */
   void restore();

   /** Binds the resource to the device again when it was the current target. */
   boolean activate();

   void createSurfaces();

}
