/*
 * Draws OpenGL output onto an AWT canvas through a native surface handle obtained from the
 * renderer's OpenGL wrapper. The handle is made current on the first bind-style call, and frames
 * are shown by swapping its buffers. Resize calls tell the wrapper that the surface changed and
 * then re-read the canvas size. The release methods give the handle back and zero it, after which
 * presenting, binding and resizing throw IllegalStateException.
 */
package com.allabex;

import prinevio.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class OpenGLRenderTarget extends HardwareRenderTarget {
   int height;
   Canvas canvas;
   long surface;
   int width;
   OpenGL gl;
   /**
    * Becomes true on the first bind-style call and is never cleared, so setSurface runs at most
    * once per target.
    */
   boolean surfaceBound = false;

   @Override
   public int present() {
      // A zero handle means the surface was released, so presenting throws instead of passing 0 to
      // the wrapper. Returns 0 after swapping; showFrame and swapFrame behave the same.
      if(this.surface == 0L) {
         throw new IllegalStateException("");
      } else {
         this.gl.swapBuffers(this.surface);
         return 0;
      }
   }

   OpenGLRenderTarget(OpenGlRenderer toolkit, Canvas canvas, long surface) {
      super(toolkit);
      this.canvas = canvas;
      this.gl = toolkit.gl;
      this.surface = surface;
      // Width and height come from the canvas's current size, not from the caller.
      this.refreshDimensions();
   }

   OpenGLRenderTarget(OpenGlRenderer toolkit, Canvas canvas) {
      // Asks the wrapper to prepare a surface for the canvas, then delegates to the other
      // constructor.
      this(toolkit, canvas, toolkit.gl.prepareSurface(canvas));
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   @Override
   void resize(int width, int height) {
      if(this.surface == 0L) {
         throw new IllegalStateException("");
      } else {
         // The stored width and height are re-read from the canvas after the wrapper is told of
         // the change, while super.resize gets the caller's values. The two differ when the canvas
         // size has not yet been updated. setSize, onResize and updateSize do the same.
         this.gl.surfaceResized(this.surface);
         this.refreshDimensions();
         super.resize(width, height);
      }
   }

   void updateDimensions() {
      Dimension size = this.canvas.getSize();
      this.height = size.height;
      this.width = size.width;
   }

   @Override
   public int getBufferHeight() {
      return this.height;
   }

   @Override
   public void dispose() {
      // Passes the canvas along with the handle to release it, then zeroes the handle so a second
      // call does nothing; close, free and destroy match.
      if(this.surface != 0L) {
         this.gl.releaseSurface(this.canvas, this.surface);
         this.surface = 0L;
      }

   }

   @Override
   boolean activate() {
      if(this.surface == 0L) {
         throw new IllegalStateException("");
      } else {
         boolean success = true;
         // make the surface current only once
         if(!this.surfaceBound) {
            success = this.gl.setSurface(this.surface);
            // The flag is set even when setSurface fails, so only the first call can report that
            // failure; later calls return the superclass result alone.
            this.surfaceBound = true;
         }

         return success && super.activate();
      }
   }

   @Override
   boolean detach() {
      // Nothing is undone here and the surface stays current; deactivate and unbind also just
      // return true.
      return true;
   }

   @Override
   public int getSurfaceWidth() {
      return this.width;
   }

   void refreshDimensions() {
      // Copies the canvas's current AWT size into the fields that every size getter reads;
      // updateDimensions, readCanvasSize and syncSize do the same.
      Dimension size = this.canvas.getSize();
      this.height = size.height;
      this.width = size.width;
   }

   @Override
   public void close() {
      if(this.surface != 0L) {
         this.gl.releaseSurface(this.canvas, this.surface);
         this.surface = 0L;
      }

   }

   @Override
   boolean attach() {
      if(this.surface == 0L) {
         throw new IllegalStateException("");
      } else {
         boolean success = true;
         if(!this.surfaceBound) {
            success = this.gl.setSurface(this.surface);
            this.surfaceBound = true;
         }

         return success && super.activate();
      }
   }

   @Override
   boolean bind() {
      if(this.surface == 0L) {
         throw new IllegalStateException("");
      } else {
         boolean success = true;
         if(!this.surfaceBound) {
            success = this.gl.setSurface(this.surface);
            this.surfaceBound = true;
         }

         return success && super.activate();
      }
   }

   @Override
   boolean deactivate() {
      return true;
   }

   @Override
   boolean unbind() {
      return true;
   }

   @Override
   public void free() {
      if(this.surface != 0L) {
         this.gl.releaseSurface(this.canvas, this.surface);
         this.surface = 0L;
      }

   }

   @Override
   public int showFrame() {
      if(this.surface == 0L) {
         throw new IllegalStateException("");
      } else {
         this.gl.swapBuffers(this.surface);
         return 0;
      }
   }

   @Override
   public void destroy() {
      if(this.surface != 0L) {
         this.gl.releaseSurface(this.canvas, this.surface);
         this.surface = 0L;
      }

   }

   @Override
   void setSize(int width, int height) {
      if(this.surface == 0L) {
         throw new IllegalStateException("");
      } else {
         this.gl.surfaceResized(this.surface);
         this.refreshDimensions();
         super.resize(width, height);
      }
   }

   @Override
   void onResize(int width, int height) {
      if(this.surface == 0L) {
         throw new IllegalStateException("");
      } else {
         this.gl.surfaceResized(this.surface);
         this.refreshDimensions();
         super.resize(width, height);
      }
   }

   @Override
   void updateSize(int width, int height) {
      if(this.surface == 0L) {
         throw new IllegalStateException("");
      } else {
         this.gl.surfaceResized(this.surface);
         this.refreshDimensions();
         super.resize(width, height);
      }
   }

   @Override
   public int getBufferWidth() {
      return this.width;
   }

   @Override
   public int getWidth() {
      return this.width;
   }

   @Override
   public int getViewportWidth() {
      return this.width;
   }

   @Override
   public int getCanvasWidth() {
      return this.width;
   }

   @Override
   public int swapFrame() {
      if(this.surface == 0L) {
         throw new IllegalStateException("");
      } else {
         this.gl.swapBuffers(this.surface);
         return 0;
      }
   }

   void readCanvasSize() {
      Dimension size = this.canvas.getSize();
      this.height = size.height;
      this.width = size.width;
   }

   @Override
   public int showFrameAt(int x, int y) {
      // Returns 0 without swapping buffers, unlike showFrame; swapFrameAt and presentAt behave the
      // same.
      return 0;
   }

   @Override
   public int swapFrameAt(int x, int y) {
      return 0;
   }

   @Override
   public int presentAt(int x, int y) {
      return 0;
   }

   void syncSize() {
      Dimension size = this.canvas.getSize();
      this.height = size.height;
      this.width = size.width;
   }

   @Override
   public int getSurfaceHeight() {
      return this.height;
   }
}
