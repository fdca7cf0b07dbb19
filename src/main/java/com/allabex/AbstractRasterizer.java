/*
 * Declares an abstract contract for a rasterizer: queries for size, offset, clip and bounding
 * values, state switches such as blend, alpha, colour and flags, matrix-style transforms with push
 * and pop, and accessors that return pixel, normal and colour arrays. No method has a body and no
 * field is declared, so all state and any required call order belong to the concrete subclasses.
 * The constructor is package-private, which limits direct subclasses to classes in com.allabex.
 */
package com.allabex;

public abstract class AbstractRasterizer {
    public abstract void reset();

    public abstract boolean isFull();

    public abstract int getWidth();

    public abstract boolean isDirty();

    public abstract int getHeight();

    public abstract int getOffsetX();

    public abstract int getOffsetY();

    public abstract int getClipX();

    public abstract int getClipY();

    public abstract void flush();

    public abstract int getCapacity();

    public abstract int getStride();

    public abstract int getDepth();

    public abstract void clearBuffer();

    public abstract void setAlpha(int alpha);

    public abstract void setColor(int color);

    public abstract void enableBlend();

    public abstract void disableBlend();

    /**
     * Whether the returned array is shared with the rasterizer or separate is decided by each
     * subclass from the copy flag; this declaration fixes neither, so callers must not assume
     * either.
     */
    public abstract int[] getPixels(boolean copy);

    public abstract boolean isTransparent();

    public abstract int getMode();

    public abstract boolean isClipped();

    public abstract boolean isEnabled();

    public abstract void invalidate();

    public abstract boolean isReady();

    public abstract boolean isLocked();

    public abstract int getFlags();

    public abstract void setFlags(int flags);

    /**
     * Package-private and empty: classes outside com.allabex cannot call it, so they cannot extend
     * this class.
     */
    AbstractRasterizer() {
    }

    public abstract int getLineCount();

    public abstract void setLineWidth(int width);

    public abstract int getVertexCount();

    public abstract int getIndexCount();

    public abstract boolean hasTexture();

    public abstract int getTextureId();

    public abstract int getFaceCount();

    public abstract int getMinX();

    public abstract int getMinY();

    public abstract int getMaxX();

    public abstract int getMaxY();

    public abstract int getMinZ();

    public abstract int getMaxZ();

    public abstract void setOpacity(int opacity);

    public abstract int getSampleCount();

    public abstract int getLayerCount();

    public abstract int getTileCount();

    public abstract void bindTexture();

    public abstract void translate(int x, int y, int z);

    public abstract void rotateX();

    public abstract void rotateY();

    public abstract void scale(int x, int y, int z);

    public abstract void shear(int x, int y, int z);

    public abstract void setDepthBias(int bias);

    public abstract void setLightLevel(int level);

    public abstract void setFogDepth(int depth);

    /**
     * pushMatrix, popMatrix and resetMatrix take no parameters and return nothing, so any matrix
     * stack they manage lives entirely in subclass state.
     */
    public abstract void pushMatrix();

    public abstract void popMatrix();

    public abstract void resetMatrix();

    public abstract int getVisibleCount();

    public abstract void sortFaces();

    public abstract int getSurfaceOffset();

    public abstract int getRegionId();

    public abstract void compact();

    public abstract void setPriority(int priority);

    public abstract int[] getNormals(boolean copy);

    public abstract int[] getColors(boolean copy);

    public abstract void setBounds(int width, int height, int depth);

    public abstract int mapCoord(int x, int y);

    public abstract int getCursor();

    public abstract void rewind();

    public abstract int getRelativeX(int x, int y);

    public abstract int getRelativeY(int x, int y);

    public abstract int getRelativeZ(int x, int y);

    public abstract int getAbsolute(int x, int y);

    public abstract void setRenderMode(int mode);

    public abstract void setShadowLevel(int level);

}
