/*
 * Exposes a texture-backed render surface through the SpriteProvider interface by forwarding
 * nearly every call to RenderSurfaceBase, often under a different name, so several interface
 * methods share one base implementation. The only logic of its own is pixel read-back.
 * drawRowsFull, drawRowsRotated and drawRowsClip each copy a rectangle of the texture's top-level
 * surface into a temporary render target, download it through the context's buffers, and unpack it
 * as ints into a caller array. Because those buffers belong to the context rather than to this
 * object, a read-back reuses and overwrites whatever they held before.
 */
package unnamed;

import ellevio.IDirect3DDevice;
import ellevio.IDirect3DSurface;
import ellevio.IDirect3DTexture;
import ellevio.IUnknown;

public class TextureRenderTarget extends RenderSurfaceBase implements SpriteProvider {

    /**
     * Reports the base isDirty value, the same result as isDirty and isOpaque.
     */
    @Override
    public boolean isTransparent() {
        return super.isDirty();
    }

    /**
     * Reports the base scale, as do getScale, getSkew, getTint and getWidthFactor.
     */
    @Override
    public float getRotation() {
        return super.getScale();
    }

    /**
     * GetSurfaceLevel with level 0 yields a surface handle that must be released; the release
     * happens at the end whether or not the copy succeeds.
     */
    @Override
    public void drawRowsFull(int x, int y, int width, int height, int[] dest, int offset) {
        // Copies the region of the texture into dest through a temporary render target.
        long hSourceSurface = IDirect3DTexture.GetSurfaceLevel(this.texture, 0);
        // The temporary target has exactly the requested size, so the StretchRect below is a 1:1
        // copy with no scaling.
        long hTempSurface = IDirect3DDevice.CreateRenderTarget(this.context.deviceHandle, width, height, 21, 0, 0, true);

        // Four bytes per pixel: a 16 by 8 region needs 16 * 8 * 4 = 512 bytes.
        this.context.ensureBuffer(height * width * 4);

        // Source rectangle (x, y, width, height) maps onto the destination rectangle (0, 0, width,
        // height) of the same size, so pixels are copied unchanged.
        final boolean bStretched = ellevio.IntSigns.isSuccess(IDirect3DDevice.StretchRect(this.context.deviceHandle, hSourceSurface, x, y, width, height, hTempSurface, 0, 0, width, height, 1));
        // When the copy fails, nothing is downloaded and dest keeps its previous contents.
        if (bStretched) {
            // A row pitch of width * 4 packs the rows with no padding, so for width 16 each row
            // starts 64 bytes after the previous one, which matches the flat int read below.
            IDirect3DSurface.Download(hTempSurface, 0, 0, width, height, width * 4, 16, this.context.downloadBuffer);
            // clear() resets the position to 0, so the int view starts at the first pixel instead
            // of wherever an earlier read left the buffer.
            this.context.byteBuffer.clear();
            // get copies width * height ints into dest starting at offset, and the rest of dest
            // is left untouched.
            this.context.byteBuffer.asIntBuffer().get(dest, offset, width * height);
        }

        // Both handles are released on the success and the failure path alike.
        IUnknown.Release(hSourceSurface);
        IUnknown.Release(hTempSurface);
    }

    @Override
    public void flush() {
        super.flush();
    }

    @Override
    public float getScale() {
        return super.getScale();
    }

    /**
     * Each call builds a new TextureSurface tied to this target and key; getSpriteB does the same.
     */
    @Override
    public PixelBuffer getSpriteA(int key) {
        return new TextureSurface(this, key);
    }

    @Override
    public float scaleY(float x) {
        return super.scaleY(x);
    }

    @Override
    public float scaleAlt(float x) {
        return super.scaleAlt(x);
    }

    @Override
    public boolean isDirty() {
        return super.isDirty();
    }

    @Override
    public float getAlpha() {
        return super.getAlpha();
    }

    @Override
    public void drawPixels(int x, int y, int z, int zOff, int[] w, int off, int a) {
        super.drawPixels(x, y, z, zOff, w, off, a);
    }

    /**
     * Runs the same read-back sequence as drawRowsFull, copying the region as it is stored.
     */
    @Override
    public void drawRowsRotated(int x, int y, int width, int height, int[] dest, int offset) {
        // Copies the region of the texture into dest through a temporary render target.
        long hSourceSurface = IDirect3DTexture.GetSurfaceLevel(this.texture, 0);
        long hTempSurface = IDirect3DDevice.CreateRenderTarget(this.context.deviceHandle, width, height, 21, 0, 0, true);

        // Sized at width * height * 4 bytes, the same as in drawRowsFull.
        this.context.ensureBuffer(height * width * 4);

        final boolean bStretched = ellevio.IntSigns.isSuccess(IDirect3DDevice.StretchRect(this.context.deviceHandle, hSourceSurface, x, y, width, height, hTempSurface, 0, 0, width, height, 1));
        if (bStretched) {
            IDirect3DSurface.Download(hTempSurface, 0, 0, width, height, width * 4, 16, this.context.downloadBuffer);
            this.context.byteBuffer.clear();
            // IntBuffer.get throws if dest has fewer than width * height slots from offset, or if
            // the buffer holds fewer ints than that.
            this.context.byteBuffer.asIntBuffer().get(dest, offset, width * height);
        }

        IUnknown.Release(hSourceSurface);
        IUnknown.Release(hTempSurface);
    }

    @Override
    public void blitPalette(int x, int y, int z, int zOff, int[] w, int[] a, int off) {
        super.blitPalette(x, y, z, zOff, w, a, off);
    }

    @Override
    public void fillRect(int x, int y, int z, int zOff, int a, int b) {
        super.fillRect(x, y, z, zOff, a, b);
    }

    @Override
    public float getSkew() {
        return super.getScale();
    }

    /**
     * Passes the size on together with the fixed arguments 1025 and 0 to the base constructor.
     */
    TextureRenderTarget(RenderDevice window, Dimensions dimensions, Priority2 priority, int width, int height) {
        super(window, dimensions, priority, width, height, 1025, 0);
    }

    @Override
    public void bind(final SharedInstances instances) {
        super.bind(instances);
    }

    @Override
    public void reset() {
        super.reset();
    }

    /**
     * Calls the base flush, the same as flush.
     */
    @Override
    public void restore() {
        super.flush();
    }

    /**
     * unbindAll, releaseAll, clearAll, unbindTexture and reset all reach the base reset.
     */
    @Override
    public void unbindAll() {
        super.reset();
    }

    /**
     * Returns the base origin X, the same as getOriginX.
     */
    @Override
    public int getStride() {
        return super.getOriginX();
    }

    /**
     * getOffsetX, getOffsetY, getWidth and getPixelCount all return the base height.
     */
    @Override
    public int getOffsetX() {
        return super.getHeight();
    }

    @Override
    public int getOffsetY() {
        return super.getHeight();
    }

    @Override
    public int getWidth() {
        return super.getHeight();
    }

    @Override
    public void drawAlphaMask(int x, int y, int width, int height, byte[] pixels, Dimensions dimensions, int coordSrc, int coordDst) {
        super.drawAlphaMask(x, y, width, height, pixels, dimensions, coordSrc, coordDst);
    }

    /**
     * adjustGamma, offsetValue, clampValue and invertScale all delegate to the base scaleY.
     */
    @Override
    public float adjustGamma(float x) {
        return super.scaleY(x);
    }

    @Override
    public float offsetValue(float x) {
        return super.scaleY(x);
    }

    @Override
    public float clampValue(float x) {
        return super.scaleY(x);
    }

    @Override
    public float invertScale(float x) {
        return super.scaleY(x);
    }

    /**
     * biasValue, mixValue and scaleX all delegate to the base scaleAlt.
     */
    @Override
    public float biasValue(float x) {
        return super.scaleAlt(x);
    }

    @Override
    public float mixValue(float x) {
        return super.scaleAlt(x);
    }

    @Override
    public void setFlip(boolean v, boolean a) {
        super.setFlip(v, a);
    }

    @Override
    public boolean isOpaque() {
        return super.isDirty();
    }

    @Override
    public int getOriginX() {
        return super.getOriginX();
    }

    /**
     * setMirror and setInvert forward both flags unchanged to the base setFlip.
     */
    @Override
    public void setMirror(boolean v, boolean a) {
        super.setFlip(v, a);
    }

    @Override
    public void setInvert(boolean v, boolean a) {
        super.setFlip(v, a);
    }

    /**
     * drawTiled and drawTiledAlt both go to the base drawPixels with their arguments in the same
     * order.
     */
    @Override
    public void drawTiled(int x, int y, int z, int zOff, int[] w, int off, int a) {
        super.drawPixels(x, y, z, zOff, w, off, a);
    }

    /**
     * Passes width, height, pixels, palette and idx straight through as the base blitPalette
     * arguments.
     */
    @Override
    public void drawRowsMasked(int x, int y, int width, int height, int[] pixels, int[] palette, int idx) {
        super.blitPalette(x, y, width, height, pixels, palette, idx);

    }

    @Override
    public int getHeight() {
        return super.getHeight();
    }

    /**
     * drawMaskTiled, drawMaskRepeat and drawMaskClip all reach the base drawAlphaMask.
     */
    @Override
    public void drawMaskTiled(int x, int y, int width, int height, byte[] pixels, Dimensions dimensions, int coordSrc, int coordDst) {
        super.drawAlphaMask(x, y, width, height, pixels, dimensions, coordSrc, coordDst);
    }

    @Override
    public void drawMaskRepeat(int x, int y, int width, int height, byte[] pixels, Dimensions dimensions, int coordSrc, int coordDst) {
        super.drawAlphaMask(x, y, width, height, pixels, dimensions, coordSrc, coordDst);
    }

    @Override
    public float scaleX(float x) {
        return super.scaleAlt(x);
    }

    @Override
    public PixelBuffer getSpriteB(int key) {
        return new TextureSurface(this, key);
    }

    /**
     * drawBlitClip and drawBlitRotated both go to the base blitPalette.
     */
    @Override
    public void drawBlitClip(int x, int y, int z, int zOff, int[] w, int[] a, int off) {
        super.blitPalette(x, y, z, zOff, w, a, off);
    }

    @Override
    public int getPixelCount() {
        return super.getHeight();
    }

    @Override
    public void drawBlitRotated(int x, int y, int z, int zOff, int[] w, int[] a, int off) {
        super.blitPalette(x, y, z, zOff, w, a, off);
    }

    @Override
    public float getWidthFactor() {
        return super.getScale();
    }

    /**
     * isSelected and isVisible report the base isLocked value.
     */
    @Override
    public boolean isSelected() {
        return super.isLocked();
    }

    @Override
    public void drawMaskClip(int x, int y, int width, int height, byte[] pixels, Dimensions dimensions, int coordSrc, int coordDst) {
        super.drawAlphaMask(x, y, width, height, pixels, dimensions, coordSrc, coordDst);
    }

    @Override
    public float getTint() {
        return super.getScale();
    }

    @Override
    public float getOpacity() {
        return super.getAlpha();
    }

    @Override
    public boolean isVisible() {
        return super.isLocked();
    }

    /**
     * The same read-back sequence as drawRowsFull; the rectangle goes to StretchRect as given.
     */
    @Override
    public void drawRowsClip(int x, int y, int width, int height, int[] pixels, int offset) {
        // Copies the region of the texture into pixels through a temporary render target.
        long hSourceSurface = IDirect3DTexture.GetSurfaceLevel(this.texture, 0);
        long hTempSurface = IDirect3DDevice.CreateRenderTarget(this.context.deviceHandle, width, height, 21, 0, 0, true);

        this.context.ensureBuffer(height * width * 4);

        final boolean bStretched = ellevio.IntSigns.isSuccess(IDirect3DDevice.StretchRect(this.context.deviceHandle, hSourceSurface, x, y, width, height, hTempSurface, 0, 0, width, height, 1));

        if (bStretched) {
            IDirect3DSurface.Download(hTempSurface, 0, 0, width, height, width * 4, 16, this.context.downloadBuffer);
            this.context.byteBuffer.clear();
            this.context.byteBuffer.asIntBuffer().get(pixels, offset, width * height);
        }
        // Released after the copy, so the temporary target never outlives this call.
        IUnknown.Release(hSourceSurface);
        IUnknown.Release(hTempSurface);
    }

    @Override
    public void releaseAll() {
        super.reset();
    }

    @Override
    public void drawTiledAlt(int x, int y, int z, int zOff, int[] w, int off, int a) {
        super.drawPixels(x, y, z, zOff, w, off, a);
    }

    @Override
    public void clearAll() {
        super.reset();
    }

    @Override
    public void unbindTexture() {
        super.reset();
    }

    @Override
    public void bindAlt(SharedInstances instances) {
        super.bind(instances);
    }

    /**
     * fillRectAlpha and fillRectClip both forward to the base fillRect.
     */
    @Override
    public void fillRectAlpha(int x, int y, int z, int zOff, int a, int b) {
        super.fillRect(x, y, z, zOff, a, b);
    }

    @Override
    public void fillRectClip(int x, int y, int z, int zOff, int a, int b) {
        super.fillRect(x, y, z, zOff, a, b);
    }

    @Override
    public boolean isLocked() {
        return super.isLocked();
    }

}
