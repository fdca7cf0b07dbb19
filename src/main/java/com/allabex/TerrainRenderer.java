/*
 * Abstract base for a terrain renderer. It keeps the GpuToolkit given to its constructor and an
 * active flag, and leaves drawing, sizing, detail level and most state queries to subclasses. Its
 * concrete members are defaults a subclass may override: four boolean queries report active, and
 * checkSupported plus the shader, framebuffer and instancing queries defer to isSupported. The
 * count, stride, offset, flag and status getters return a fixed 0 or 1, and the start, stop and
 * update hooks do nothing here.
 */
package com.allabex;

public abstract class TerrainRenderer {
    protected GpuToolkit graphics;
    /**
     * Package-private and never assigned in this class, so it stays false unless a subclass or
     * same-package code sets it; isInitialized, isActive, hasFlag and isStarted all return it.
     */
    boolean active;

    abstract void setViewport(int width, int height);

    abstract boolean isLoaded();

    abstract boolean isVisible();

    abstract boolean isSupported();

    abstract boolean isReady();

    boolean checkSupported() {
        return isSupported();
    }

    boolean isInitialized() {
        return active;
    }

    abstract void setDetail(int level);

    abstract int getDetail();

    abstract void setOffset(int x, int y);

    int getLayerCount() {
        return 1;
    }

    abstract int getMode();

    abstract boolean isEnabled();

    boolean isActive() {
        return active;
    }

    int getPassCount() {
        return 0;
    }

    abstract boolean isBlended();

    abstract boolean hasDepth();

    abstract boolean isReflective();

    abstract boolean isTransparent();

    abstract boolean isShadowed();

    /**
     * drawLayer, drawLayerOpaque and drawLayerBlended take identical arguments, so what separates
     * the three lies entirely in each subclass.
     */
    abstract void drawLayer(int layer, DrawContext context,
                            Texture2D texture, RenderTarget target,
                            Texture2D secondaryTexture, boolean enabled);

    abstract boolean isAnimated();

    abstract boolean isCulled();

    boolean canUseShaders() {
        return isSupported();
    }

    boolean canUseFramebuffers() {
        return isSupported();
    }

    boolean canUseInstancing() {
        return isSupported();
    }

    abstract boolean isDirty();

    abstract void flush();

    abstract void reset();

    abstract void bind();

    abstract void unbind();

    abstract void init();

    abstract void setScale(int scaleX, int scaleY);

    abstract void dispose();

    abstract void setPosition(int x, int y);

    abstract void setClip(int width, int height);

    abstract void setRegion(int x, int y);

    abstract void drawLayerOpaque(int layer, DrawContext context,
                                  Texture2D texture,
                                  RenderTarget target,
                                  Texture2D secondaryTexture, boolean enabled);

    abstract void drawLayerBlended(int layer, DrawContext context,
                                   Texture2D texture,
                                   RenderTarget target,
                                   Texture2D secondaryTexture, boolean enabled);

    abstract void setLod(int level);

    int getVertexStride() {
        return 1;
    }

    abstract void apply();

    int getIndexOffset() {
        return 0;
    }

    int getFlags() {
        return 0;
    }

    /**
     * Package-private, so only same-package code can build a subclass; the toolkit is stored as
     * given.
     */
    TerrainRenderer(GpuToolkit toolkit) {
        graphics = toolkit;
    }

    boolean hasFlag() {
        return active;
    }

    int getStatus() {
        return 0;
    }

    boolean isStarted() {
        return active;
    }

    void onStart() {
    }

    void onStop() {
    }

    void onUpdate() {
    }
}
