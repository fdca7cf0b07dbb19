/*
 * Abstract base for a render pass that sits in a linked list and holds the GL context it draws
 * with plus an enabled flag. Subclasses supply the lifecycle (readiness, begin, flush and end),
 * resizing, state and target setup, and the combine and copy steps that move a pass's output
 * between two textures of a given size. The members with bodies give defaults: every count query
 * returns 1, the transparency, blending, deferral and clear queries report false, and the tier
 * queries return TIER_LOW.
 */
package unnamed;

public abstract class AbstractRenderPass extends LinkNode2 {
   final GlContext renderer;
   /**
    * isEnabled, isActiveState and isOptional all return this flag as is, so overriding one of them
    * does not change what the others report.
    */
   boolean enabled;

   abstract boolean isReady();

   AbstractRenderPass(GlContext renderer) {
      this.renderer = renderer;
   }

   abstract boolean canBegin();

   abstract void beginPass();

   abstract void resize(int width, int height);

   abstract boolean isDirty();

   abstract void setLayer(int layer);

   int getStride() {
      return 1;
   }

   boolean isEnabled() {
      return this.enabled;
   }

   boolean isTransparent() {
      return false;
   }

   Priority2 getTier() {
      return Priority2.TIER_LOW;
   }

   boolean isActiveState() {
      return this.enabled;
   }

   abstract boolean isComplete();

   abstract boolean needsRedraw();

   abstract void endPass();

   int getBatchSize() {
      return 1;
   }

   boolean isOptional() {
      return this.enabled;
   }

   abstract void applyState(int state, int value);

   /**
    * Takes a pass number, source and destination textures and their width and height; copyPass has
    * the same parameter shape.
    */
   abstract void combine(int pass, GlTexture2D source, GlTexture2D destination, int width, int height);

   int getMipCount() {
      return 1;
   }

   int getSampleCount() {
      return 1;
   }

   int getDepthCount() {
      return 1;
   }

   abstract void flushPass();

   abstract boolean isReusable();

   abstract int getFormat();

   abstract int getCapacity();

   abstract int getOffset();

   boolean needsClear() {
      return false;
   }

   boolean isBlended() {
      return false;
   }

   boolean isDeferred() {
      return false;
   }

   Priority2 getOutputTier() {
      return Priority2.TIER_LOW;
   }

   Priority2 getInputTier() {
      return Priority2.TIER_LOW;
   }

   abstract void setTarget(int target);

   abstract int getIndex();

   abstract boolean isBound();

   abstract boolean isLocked();

   abstract boolean isValid();

   abstract boolean isClosed();

   abstract boolean hasPending();

   abstract void copyPass(int pass, GlTexture2D source, GlTexture2D destination, int width, int height);

   abstract boolean isStable();

   abstract boolean isRunning();

   int getDivisor() {
      return 1;
   }

   abstract void setDepth(int depth);
}
