/*
 * Abstract base for draw passes bound to an AbstractRenderer2, holding the matrices, textures,
 * vertex data and draw mode that subclasses use when they implement begin, end, flush and the
 * sizing calls.
 */
package com.allabex;

public abstract class RenderPipeline {
    protected AbstractRenderer2 renderer;
    public BlendMode positionMatrix;
    public BlendMode textureMatrix;
    public BlendMode maskTextureMatrix;
    public PixelSurface texture;
    public PixelSurface maskTexture;
    public DrawSurface vertexBuffer;
    public ShapeGroup vertexLayout;
    public int drawMode;
    public abstract void flush();
    public abstract void setSize(int width, int height);
    public abstract void setPosition(int x, int y);
    /**
     * Creates fresh position, texture and mask matrices; the textures and vertex data start null.
     */
    RenderPipeline(AbstractRenderer2 renderContext) {
        positionMatrix = new BlendMode();
        textureMatrix = new BlendMode();
        maskTextureMatrix = new BlendMode();
        renderer = renderContext;
    }
    public abstract void setScale(int x, int y);
    public abstract void begin();
    public abstract void end();
    public abstract void clear();
}
