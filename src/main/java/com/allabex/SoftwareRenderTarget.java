/*
 * Keeps a frame in Java arrays, one int per pixel and one float depth value per pixel, and hands
 * them to a SoftwareToolkit as its current target. Binding passes the arrays and the size to the
 * toolkit and sets bound, while unbinding only clears the flag. A size change that differs from
 * the stored size replaces both arrays and, when bound, hands the new ones to the toolkit at once.
 * Width and height are held in encoded form, so every read goes through the paired multiplier.
 */
package com.allabex;

import java.awt.Canvas;

public abstract class SoftwareRenderTarget extends HardwareRenderTarget {
   SoftwareToolkit toolkit;
   int height;
   int width;
   boolean bound;
   float[] depthBuffer;
   Canvas canvas;
   int[] pixels;

   static SoftwareRenderTarget createTarget(SoftwareToolkit toolkit, Canvas canvas, int width, int height) {
      // Always builds a SoftwareCanvasTarget, since this class is abstract.
      return new SoftwareCanvasTarget(toolkit, canvas, width, height);
   }

   // width and height are stored encoded; multiplying by the paired constant decodes them
   @Override
   final void onResize(int width, int height) {
      // Compares the requested size against the decoded stored one, so a resize to the current
      // size keeps the existing arrays and their contents. resize, updateSize and setSize follow
      // the same steps.
      if(width != 555801195 * this.width || height != -560260711 * this.height) {
         this.width = 1217790531 * width;
         this.height = height * -2142164311;
         this.reallocateBuffers(-1246965368);
      }

   }

   void reallocateBuffers(int i) {
      // Allocates new arrays of width times height elements each; for 320 by 240 that is 76800
      // ints and 76800 floats. Old contents are not copied.
      this.pixels = new int[555801195 * this.width * (this.height * -560260711)];
      this.depthBuffer = new float[-560260711 * this.height * (555801195 * this.width)];
      // Without this step a bound toolkit would keep drawing into the replaced arrays.
      if(this.bound) {
         this.toolkit.setTargetBuffers(555801195 * this.width, -560260711 * this.height, this.pixels, this.depthBuffer);
      }

   }

   @Override
   final void resize(int width, int height) {
      if(width != 555801195 * this.width || height != -560260711 * this.height) {
         this.width = 1217790531 * width;
         this.height = height * -2142164311;
         this.reallocateBuffers(-1194961569);
      }

   }

   @Override
   final void updateSize(int width, int height) {
      if(width != 555801195 * this.width || height != -560260711 * this.height) {
         this.width = 1217790531 * width;
         this.height = height * -2142164311;
         this.reallocateBuffers(-1420545260);
      }

   }

   @Override
   public int getHeight() {
      return this.height * -560260711;
   }

   @Override
   final boolean activate() {
      // Always returns true. It passes whatever arrays are held, which are null until an
      // allocation has run; attach and bind do the same.
      this.toolkit.setTargetBuffers(555801195 * this.width, this.height * -560260711, this.pixels, this.depthBuffer);
      this.bound = true;
      return true;
   }

   @Override
   final boolean detach() {
      // Only clears the flag; the toolkit is not called.
      this.bound = false;
      return true;
   }

   @Override
   public int getWidth() {
      return this.width * 555801195;
   }

   @Override
   public int getSurfaceHeight() {
      return this.height * -560260711;
   }

   @Override
   final boolean attach() {
      this.toolkit.setTargetBuffers(555801195 * this.width, this.height * -560260711, this.pixels, this.depthBuffer);
      this.bound = true;
      return true;
   }

   @Override
   public int getCanvasWidth() {
      return this.width * 555801195;
   }

   @Override
   final boolean deactivate() {
      this.bound = false;
      return true;
   }

   @Override
   final boolean unbind() {
      this.bound = false;
      return true;
   }

   void allocateBuffers() {
      // Same allocation and toolkit update as reallocateBuffers.
      this.pixels = new int[555801195 * this.width * (this.height * -560260711)];
      this.depthBuffer = new float[-560260711 * this.height * (555801195 * this.width)];
      if(this.bound) {
         this.toolkit.setTargetBuffers(555801195 * this.width, -560260711 * this.height, this.pixels, this.depthBuffer);
      }

   }

   @Override
   final void setSize(int width, int height) {
      if(width != 555801195 * this.width || height != -560260711 * this.height) {
         this.width = 1217790531 * width;
         this.height = height * -2142164311;
         this.reallocateBuffers(-625926689);
      }

   }

   @Override
   public int getBufferHeight() {
      return this.height * -560260711;
   }

   @Override
   final boolean bind() {
      this.toolkit.setTargetBuffers(555801195 * this.width, this.height * -560260711, this.pixels, this.depthBuffer);
      this.bound = true;
      return true;
   }

   @Override
   public int getBufferWidth() {
      return this.width * 555801195;
   }

   SoftwareRenderTarget(SoftwareToolkit toolkit, Canvas canvas, int width, int height) {
      this.canvas = canvas;
      this.toolkit = toolkit;
      // Only the encoded size is stored and no arrays are allocated, so pixels and depthBuffer
      // start null.
      this.width = 1217790531 * width;
      this.height = height * -2142164311;
   }

   @Override
   public int getViewportWidth() {
      return this.width * 555801195;
   }

   @Override
   public int getSurfaceWidth() {
      return this.width * 555801195;
   }
}
