package com.allabex;

/**
 * A depth buffer that a renderer creates and a frame buffer takes as its depth attachment; each
 * frame buffer casts it to its own device's kind.
 */
public interface DepthAttachment {

   void disposeRelease();

   void disposeRelease2();
}
