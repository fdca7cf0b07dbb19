/*
 * Defines the shared base of the renderers. It keeps a static table of eight renderer slots, a
 * Hashtable from each AWT Canvas to the HardwareRenderTarget drawn on it, and a four-entry stack
 * of offscreen targets pushed above the active window surface. create and createChecked choose a
 * subclass by type number. The constructor claims a free slot, and the release paths give it back
 * after destroying every registered surface. Callers register a canvas with an ensureContext
 * variant, make it current, and then push and pop offscreen targets in strict stack order.
 * Concrete helpers pad pixel arrays by repeating edges, fit the target into a view with side or
 * top bars, build a cached ring model and work on a script state's integer stack.
 */
package com.allabex;

import java.awt.Canvas;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Subclasses supply the surfaces, drawing and device state through the abstract methods. The
 * concrete methods here keep the canvas map, the target stack and the slot table, or forward to an
 * abstract method with fixed arguments. Most variants that take a trailing unused argument catch
 * any RuntimeException and rethrow what TypeCode.wrapRuntimeException builds from it and a short
 * tag.
 */
public abstract class AbstractRenderer2 {
    public static final int KIND_COLOR = 1;
    public static final int KIND_WIDGET = 0;
    public static final int KIND_ALT = 2;
    /**
     * Slot this renderer claimed in contextInUse, stored as the slot number times a constant.
     * Every release path multiplies it by 1892764597 before indexing, so both constants must
     * change together.
     */
    public final int contextId;
    /**
     * KIND_RE has the value 5, the type number that create passes to
     * RenderDeviceFactory.createRenderDevice.
     */
    public static final int KIND_RE = 5;
    /**
     * Equals the length of contextInUse and the bound of the constructor's slot scan, so at most
     * eight renderers can hold a slot at the same time.
     */
    static final int STATE_SLOTS = 8;
    /**
     * Shared by every renderer in the process: an entry is true while some renderer owns that
     * slot. The constructor sets it and release, releaseContext, destroy and finalize clear it.
     */
    static boolean[] contextInUse = new boolean[8];
    /**
     * Set by the updateViewport methods from their height argument times a constant, and read back
     * through -995008205 in the same methods.
     */
    protected int viewHeight;
    /**
     * Type 1 in create and createChecked builds an AcceleratedRenderer.
     */
    public static final int TYPE_ACCELERATED = 1;
    public final JvmVendorInfo device;
    /**
     * The resource drawing currently goes to. While no offscreen target is pushed it is the same
     * object as activeContext. Otherwise it is the top of contextStack. The push and pop methods
     * update it, and makeCurrent sets it only while the stack is empty.
     */
    protected AbstractResource currentTarget;
    public final ConfigSource textureCache;
    /**
     * Type 0 builds a PixelRenderer. Together with TYPE_PIXEL_ALT it is one of the two values that
     * usesPixelBuffer and isTypeB accept.
     */
    public static final int TYPE_PIXEL = 0;
    /**
     * The FLAG_BIT constants are the powers of two from 1 to 32, one per bit, so any set of them
     * can be combined with OR without overlap.
     */
    protected static final int FLAG_BIT_4 = 16;
    /**
     * Window surface that a makeCurrent variant made current. The push methods unbind it when the
     * first offscreen target goes on the stack, and the pop methods bind it again when the stack
     * empties. The size getters report its width and height.
     */
    protected HardwareRenderTarget activeContext;
    /**
     * Width of the current target after it is fitted into the view by updateViewport, stored with
     * a constant factor like the other viewport fields.
     */
    protected int scaledWidth;
    protected static final int FLAG_BIT_1 = 2;
    protected static final int FLAG_BIT_2 = 4;
    public final ModelBuilder stateCache;
    /**
     * Type 2 counts for usesPixelBuffer and isTypeB, but create and createChecked have no branch
     * for it and throw IllegalArgumentException.
     */
    public static final int TYPE_PIXEL_ALT = 2;
    protected static final int FLAG_BIT_5 = 32;
    /**
     * Equals the length of contextStack. The push methods refuse once the top index has reached 3,
     * so at most four offscreen targets can be stacked.
     */
    static final int TARGET_STACK_SIZE = 4;
    /**
     * Top-of-stack index for contextStack, read everywhere as stackDepth * 1135863611. A negative
     * product means no offscreen target is pushed, and otherwise it is the index of the top entry.
     * A push adds 1963481587 to the field and a pop subtracts it, and the constructor sets the
     * starting value.
     */
    int stackDepth;
    protected static final int FLAG_BIT_0 = 1;
    /**
     * Type 3 builds a DirectXRenderContext.
     */
    public static final int TYPE_SHADER = 3;
    /**
     * One HardwareRenderTarget per registered Canvas. Being a Hashtable it rejects null keys and
     * values, and registerContext also refuses a null surface before storing.
     */
    protected Hashtable contextMap;
    /**
     * Offscreen targets pushed above the window surface. Slots above the top index are set back to
     * null when a target is popped.
     */
    final AbstractResource[] contextStack;
    protected int viewWidth;
    public final EntryLookup geometryPool;
    /**
     * offsetX and offsetY centre the fitted target inside the view. Each is half of the unused
     * width or height, computed by updateViewport.
     */
    public int offsetX;
    public int offsetY;
    protected static final int FLAG_BIT_3 = 8;
    protected int scaledHeight;
    /**
     * Ratio of the fitted width to the target's own width. It stays 0 from the constructor until
     * an updateViewport method runs.
     */
    public float aspectScale;
    /** True when the machine stores numbers most significant byte first; vertex and index data are written in that order. */
    public boolean bigEndian;

    /**
     * Registers a surface for the canvas only once. If the canvas is already in contextMap, its
     * surface is kept and width and height are ignored. Otherwise the canvas is passed to
     * ReflectionHelper.disableCanvasRepaint, createContextFor builds its surface, and
     * registerContext stores it or throws if the subclass returned null.
     */
    public final void ensureContext(Canvas canvas, int width, int height) {
        if (!contextMap.containsKey(canvas)) {
            ReflectionHelper.disableCanvasRepaint(canvas, 1274509288);
            registerContext(canvas, createContextFor(canvas, width, height), -26794735);
        }
    }

    /**
     * Asks allocateTexture for a texture with the mipmap argument fixed to false.
     */
    public CacheEntry allocateTextureDefault(int width, int height, boolean alpha) {
        return allocateTexture(width, height, alpha, false);
    }

    public abstract void drawTriangleOutline(int x1, int y1, int x2, int y2, int x3, int y3);

    public abstract boolean isAvailable();

    public abstract DeviceInfo getLastEntry();

    public abstract DeviceInfo getRendererInfo();

    public abstract CacheEntry createTexture(int width, int height, boolean alpha, boolean mipmap);

    public abstract void flush();

    abstract void finish();

    abstract void clear(int flags, int color);

    abstract ShaderProgram loadShader(String name);

    abstract void setVertexLayout(ShapeGroup layout);

    public abstract void bindVertexBuffer(int stream, DrawSurface buffer);

    public abstract void setVertexBuffer(int stream, DrawSurface buffer);

    public abstract void setTransforms(BlendMode model, BlendMode view, BlendMode projection);

    abstract void setActiveTextureUnit(int unit);

    abstract void setCombineModes(WrapMode colorMode, WrapMode alphaMode);

    /**
     * Gives this renderer's slot back to contextInUse, so a later constructor can reuse it. It
     * then destroys the surface of every canvas in contextMap and calls clearContexts so the
     * subclass can drop its own state. The loop does not remove entries from contextMap itself.
     */
    public void release(byte unused) {
        try {
            contextInUse[contextId * 1892764597] = false;
            // Enumerates the Hashtable's keys and looks each surface up again by its canvas. A
            // surface is never destroyed unless its canvas is still a key.
            Enumeration enumeration = contextMap.keys();
            while (enumeration.hasMoreElements()) {
                Canvas canvas = (Canvas) enumeration.nextElement();
                ((HardwareRenderTarget) contextMap.get(canvas)).destroy();
            }
            // Runs only after every registered surface has been destroyed, so subclasses can rely
            // on that order.
            clearContexts();
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.z(" + ')');
        }
    }

    /**
     * Called last by every release path, after all surfaces in contextMap have been destroyed.
     */
    abstract void clearContexts();

    public abstract void transformVertices(float x, float y, float z, float[] out);

    public abstract int getPixelFormat();

    @Override
    protected void finalize() {
        try {
            release((byte) 2);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.finalize(" + ')');
        }
    }

    public abstract void bindBuffer(RenderBuffer2 buffer);

    public abstract boolean hasAlpha();

    public abstract boolean isDithered();

    public abstract boolean isDepthEnabled();

    public abstract boolean isDepthWriteEnabled();

    public abstract boolean isCulled();

    public abstract void setLineWidth(float width);

    public abstract boolean isBlendEnabled();

    public abstract RichTextRenderer createTextRenderer(BitmapFont animation, AbstractRasterizer[] attachments, boolean shared);

    public abstract boolean isColorWriteEnabled();

    public abstract String getRendererName();

    /**
     * Copies a width by height block of ARGB-style ints into a new paddedWidth by paddedHeight
     * array, filling the extra columns with each row's last pixel and the extra rows with the last
     * row. For example, with width 3, height 2, padded size 4 by 3 and pixels 1 to 6, the result
     * is 1,2,3,3, 4,5,6,6, 4,5,6,6. Width and height must be at least 1 and must not exceed the
     * padded sizes.
     */
    public int[] expandIntRows(int width, int height, int paddedWidth, int paddedHeight, int[] pixels, int offset,
            int stride) {
        int[] result = new int[paddedHeight * paddedWidth];
        // A stride of 0 means source rows lie back to back, so each row starts width ints after
        // the previous one.
        if (stride == 0) {
            stride = width;
        }
        for (int row = 0; row < paddedHeight; row++) {
            if (row < height) {
                // Source rows start at offset plus a whole number of strides, so a stride larger
                // than width skips the ints between rows.
                int rowStart = offset + stride * row;
                for (int column = 0; column < width; column++) {
                    result[column + row * paddedWidth] = pixels[column + rowStart];
                }
                // The row's last source pixel is copied into every padding column to its right.
                // With width 0 this would read one element before the row start.
                int lastValue = pixels[rowStart + (width - 1)];
                for (int column = width; column < paddedWidth; column++) {
                    result[paddedWidth * row + column] = lastValue;
                }
            } else {
                // Rows past the source height copy the last source row from result itself. That
                // row is already padded to paddedWidth, and rows are filled top down, so it always
                // exists before it is copied.
                int lastRowStart = paddedWidth * (height - 1);
                for (int column = 0; column < paddedWidth; column++) {
                    result[column + row * paddedWidth] = result[lastRowStart + column];
                }
            }
        }
        return result;
    }

    /**
     * Calls initialize with both sizes 0 and wraps any RuntimeException. OutOfRange from
     * initialize passes through unchanged.
     */
    public final void initializeDefault(byte unused) throws OutOfRange {
        try {
            initialize(0, 0);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.g(" + ')');
        }
    }

    /**
     * Returns currentTarget, the same value that getTarget and getTopTarget return.
     */
    public final AbstractResource getCurrentTarget(byte unused) {
        try {
            return currentTarget;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.ao(" + ')');
        }
    }

    /**
     * Returns activeContext, the window surface last made current, or null before any canvas has
     * been made current.
     */
    public final HardwareRenderTarget getCurrentSurface(int unused) {
        try {
            return activeContext;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.ae(" + ')');
        }
    }

    /**
     * Does the same work as ensureContext but wraps any RuntimeException. This includes the one
     * registerContext throws when createContextFor returns null.
     */
    public final void ensureContextChecked(Canvas canvas, int width, int height, int unused) {
        try {
            if (!contextMap.containsKey(canvas)) {
                ReflectionHelper.disableCanvasRepaint(canvas, 1392305901);
                registerContext(canvas, createContextFor(canvas, width, height), -724056840);
            }
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.ai(" + ')');
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onBind() {
    }

    /**
     * Destroys the canvas's surface and removes its entry. A canvas that was never registered is
     * ignored. activeContext and currentTarget are not changed by this method.
     */
    public final void detachChecked(Canvas canvas, int unused) {
        try {
            if (contextMap.containsKey(canvas)) {
                ((HardwareRenderTarget) contextMap.get(canvas)).destroy();
                contextMap.remove(canvas);
            }
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.au(" + ')');
        }
    }

    /**
     * Makes the canvas's registered surface the active window surface, wrapping any failure with a
     * tag. It throws if the canvas is not in contextMap or if offscreen targets are pushed in a
     * state the guard below rejects.
     */
    public final void makeCurrentChecked(Canvas canvas, int unused) {
        try {
            HardwareRenderTarget surface = (HardwareRenderTarget) contextMap.get(canvas);
            if (null == surface) {
                throw new RuntimeException();
            }
            // Switching is allowed only while the stack index is at most 0 and drawing still goes
            // to activeContext. Any other state reaches the throw below.
            if (1135863611 * stackDepth <= 0 && currentTarget == activeContext) {
                if (null != currentTarget) {
                    // The old target is left through isOpen, the same call the pop methods make on
                    // the target they remove.
                    currentTarget.isOpen();
                }
                // With the stack empty the new surface also becomes currentTarget, so drawing
                // follows it. At index 0 currentTarget is left as it is.
                if (1135863611 * stackDepth < 0) {
                    currentTarget = surface;
                }
                activeContext = surface;
                surface.bind();
                return;
            }
            throw new RuntimeException();
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.am(" + ')');
        }
    }

    /**
     * Forwards the new size to the canvas's registered surface. It throws, wrapped, if the canvas
     * was never registered.
     */
    public final void resizeContext(Canvas canvas, int width, int height, byte unused) {
        try {
            HardwareRenderTarget surface = (HardwareRenderTarget) contextMap.get(canvas);
            if (surface == null) {
                throw new RuntimeException("");
            }
            surface.resize(width, height);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.ad(" + ')');
        }
    }

    /**
     * Pushes an offscreen target. The target currently on top, or the window surface when nothing
     * is pushed, is left first. The new target is then stored at the next index, becomes
     * currentTarget and is entered through isDirty. A fifth push throws.
     */
    public final void bindFramebuffer(AbstractResource target, int unused) {
        try {
            // Index 3 means all four slots of contextStack are full, so storing at index 4 would
            // overflow the array.
            if (stackDepth * 1135863611 >= 3) {
                throw new RuntimeException();
            }
            // If something is already pushed, the top target is left through isOpen. Otherwise the
            // window surface is unbound through activeContext.unbind, which needs a current
            // surface from a makeCurrent variant.
            if (1135863611 * stackDepth >= 0) {
                contextStack[stackDepth * 1135863611].isOpen();
            } else {
                activeContext.unbind();
            }
            // The compound assignment advances the stored index first, then the new top index
            // receives the target.
            contextStack[(stackDepth += 1963481587) * 1135863611] = target;
            currentTarget = target;
            target.isDirty();
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.aj(" + ')');
        }
    }

    /**
     * Pops an offscreen target. The argument must be the same object that sits on top, so pushes
     * and pops have to be strictly nested. A mismatch or an empty stack throws without changing
     * anything.
     */
    public final void unbindFramebuffer(AbstractResource target, byte unused) {
        try {
            if (stackDepth * 1135863611 >= 0 && contextStack[stackDepth * 1135863611] == target) {
                // Lowers the index, then clears the slot one above it, which is where the popped
                // target sat.
                contextStack[(stackDepth -= 1963481587) * 1135863611 + 1] = null;
                target.isOpen();
                // If targets remain, the new top becomes currentTarget and is entered through
                // isDirty. Otherwise drawing returns to activeContext, which is bound again.
                if (1135863611 * stackDepth >= 0) {
                    currentTarget = contextStack[stackDepth * 1135863611];
                    contextStack[stackDepth * 1135863611].isDirty();
                } else {
                    currentTarget = activeContext;
                    activeContext.bind();
                }
                return;
            }
            throw new RuntimeException();
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.ap(" + ')');
        }
    }

    /**
     * Called by every ensureContext variant for a canvas that has no surface yet. Returning null
     * makes registerContext throw, so the canvas is not registered.
     */
    abstract HardwareRenderTarget createContextFor(Canvas canvas, int width, int height);

    public abstract void setClearColor(int color);

    public void onUnbind() {
    }

    public abstract DepthAttachment createBuffer(int width, int height);

    public abstract DepthAttachment createBufferWithFlags(int width, int height, int flags);

    public abstract int[] readPixels(int x, int y, int width, int height);

    public abstract void bindArray(RegisteredEntry array);

    public abstract boolean isStencilEnabled();

    public abstract boolean isScissorEnabled();

    public abstract boolean isBoundToTarget();

    public abstract CacheEntry createEntry(AbstractRasterizer source, boolean alpha);

    /**
     * Builds a TransitionNode from the six values unchanged, as newInterpolated and
     * makeInterpolated do.
     */
    public TransitionNode createEnvelope(int startX, int startY, int endX, int endY, int duration, float speed) {
        return new TransitionNode(startX, startY, endX, endY, duration, speed);
    }

    public abstract int compareDepth(int first, int second);

    public abstract void setPolygonMode(int face, int mode, int flags);

    public abstract long getQueryResult(int query, int index);

    public abstract void setTimeout(long timeout);

    public abstract void queryRange(int start, int count, int[] values, int[] results);

    /** The asynchronous frame readback: queue a frame, poll the id of the finished one (-1 if none), drop every queued frame. */
    public abstract void queueReadback(int frameId, int width, int height);

    public abstract void requestReadback(int frameId, int width, int height);

    public abstract int checkReadbackStatus();

    public abstract int pollReadback();

    public abstract void clearReadback();

    public abstract void destroyReadback();

    public abstract void disposeReadback();

    public abstract void freeReadback();

    public abstract void resetReadback();

    public abstract boolean isSupported();

    public abstract FrameBufferBase createFramebuffer();

    public abstract void setDrawBuffers(int[] buffers);

    public abstract void blitRegion(int x, int y, int width, int height);

    public abstract boolean isInitialized();

    public void onResize() {
    }

    public abstract void flushPipeline();

    public abstract RenderBuffer buildBuffer(Model data, int flags, int ambient, int contrast, int intensity);

    public abstract boolean isNative();

    /**
     * Point test: forwards to checkClippingAt with a width and height of 0.
     */
    public boolean checkClipping(int x, int y, Matrix42 queue, BoundingBox overlay) {
        return checkClippingAt(x, y, 0, 0, queue, overlay);
    }

    public abstract int interpolateIndex(int x1, int y1, int x2, int y2, int x3, int y3);

    public abstract void setDepthRange(int near, int far);

    /**
     * Runs release with the wrapping variant. The byte argument is not read.
     */
    void dispose() {
        release((byte) 2);
    }

    /**
     * Draws the rectangle with mode 1, the mode that every fixed-mode drawing wrapper in this
     * class passes.
     */
    public final void drawRectangleDefault(int x, int y, int width, int height, int color, int unused) {
        try {
            drawRectangle(x, y, width, height, color, 1);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.br(" + ')');
        }
    }

    public abstract boolean isMultisampled();

    /**
     * Draws the horizontal span with mode 1 and wraps any RuntimeException.
     */
    public final void drawHorizontalSpanDefault(int x, int y, int length, int color, byte unused) {
        try {
            drawHorizontalSpan(x, y, length, color, 1);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.bz(" + ')');
        }
    }

    /**
     * Draws the vertical span with mode 1 and wraps any RuntimeException.
     */
    public final void drawVerticalSpanDefault(int x, int y, int length, int color, int unused) {
        try {
            drawVerticalSpan(x, y, length, color, 1);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.bj(" + ')');
        }
    }

    public abstract RegisteredEntry getVertexArray(int id);

    public abstract void fillRectangle(int x, int y, int width, int height, int color, int mode);

    public abstract void clearDepth();

    public abstract void drawTexturedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3,
            float z3, int color1, int color2, int color3, int mode);

    abstract void drawOutline(int x, int y, int size, int color, int mode);

    public abstract int[] getViewport();

    public abstract boolean isHalfFloat();

    public abstract void drawSpriteRegion(int x, int y, int width, int height, int u, int v, AbstractNetHelper sprite, int color,
            int mode);

    public abstract void drawSpriteScaled(int x, int y, int width, int height, int u, int v, AbstractNetHelper sprite, int color,
            int mode);

    public abstract void drawGradient(int x, int y, int width, int height, int color1, int color2, int color3,
            int color4, int mode);

    public abstract void drawSpriteMasked(int x, int y, int width, int height, int u, int v, AbstractNetHelper sprite, int color,
            int mode, int maskX, int maskY, int alpha);

    public abstract void drawShape(int x1, int y1, int x2, int y2, int x3, int y3, int color);

    public abstract boolean isSmoothing();

    /**
     * Same point test as checkClipping, with a width and height of 0, but failures are wrapped
     * with a tag.
     */
    public boolean checkClippingChecked(int x, int y, Matrix42 queue, BoundingBox overlay, int unused) {
        try {
            return checkClippingAt(x, y, 0, 0, queue, overlay);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.cj(" + ')');
        }
    }

    /**
     * Receives a width and height of 0 from the checkClipping variants, so implementations must
     * accept a zero-sized box.
     */
    abstract boolean checkClippingAt(int x, int y, int width, int height, Matrix42 queue, BoundingBox overlay);

    public abstract void renderQueue(Matrix42 queue, ProjectedCapsule stream, BoundingBox overlay);

    public abstract RegisteredEntry obtainArray(int id);

    public abstract void releaseArray(RegisteredEntry array);

    /**
     * Same request as allocateTextureDefault, with mipmap false, but wrapped.
     */
    public CacheEntry allocateTextureChecked(int width, int height, boolean alpha, int unused) {
        try {
            return allocateTexture(width, height, alpha, false);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.cu(" + ')');
        }
    }

    public abstract CacheEntry allocateTexture(int width, int height, boolean alpha, boolean mipmap);

    public abstract CacheEntry createTextureFromPixels(int[] pixels, int offset, int stride, int width,
            int height, boolean alpha);

    /**
     * Forwards to createTextureFromPixels with alpha forced to true, as the Default and Quick
     * variants also do.
     */
    public CacheEntry createTextureFromPixelsChecked(int[] pixels, int offset, int stride, int width,
            int height, int unused) {
        try {
            return createTextureFromPixels(pixels, offset, stride, width, height, true);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.cg(" + ')');
        }
    }

    public abstract CacheEntry createTextureFromSource(AbstractRasterizer source, boolean alpha);

    public abstract CacheEntry createTextureRegion(int x, int y, int width, int height, boolean alpha);

    /**
     * Does nothing: the try block only returns, so the catch can never run.
     */
    public void onFlush() {
        try {
            return;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.cq(" + ')');
        }
    }

    public void onDispose() {
        try {
            return;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.ck(" + ')');
        }
    }

    public abstract AbstractNetHelper mapRange(int width, int height, int[] pixels, int[] palette);

    public abstract void drawSpriteAt(int mode, AbstractNetHelper sprite, int x, int y);

    /**
     * Sets a plain translation by passing rotation 0 and scales 1 to setTransform.
     */
    public void setTransformChecked(float x, float y, float z, int unused) {
        try {
            setTransform(x, y, z, 0.0F, 1.0F, 1.0F);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.er(" + ')');
        }
    }

    public abstract VectorBuffer getCamera();

    /**
     * Byte version of expandIntRows, for pixels of channels bytes each. With channels 2, width 1,
     * height 1, padded size 2 by 2 and data 7,9, every one of the four result pixels is 7,9. The
     * result length is paddedWidth times paddedHeight times channels.
     */
    public byte[] expandByteRows(int width, int height, int paddedWidth, int paddedHeight, byte[] data, int offset,
            int stride, int channels) {
        byte[] result = new byte[paddedWidth * paddedHeight * channels];
        // Here stride counts bytes, so the packed default is channels times width rather than
        // width.
        if (0 == stride) {
            stride = channels * width;
        }
        for (int row = 0; row < paddedHeight; row++) {
            if (row < height) {
                int rowStart = stride * row + offset;
                for (int column = 0; column < width; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channel + (column * channels + channels * (row * paddedWidth))]
                                = data[channel + (rowStart + column * channels)];
                    }
                }
                // The last pixel's bytes are copied once per row into a small array, then repeated
                // across every padding column.
                byte[] lastPixel = new byte[channels];
                for (int channel = 0; channel < channels; channel++) {
                    lastPixel[channel] = data[(width - 1) * channels + rowStart + channel];
                }
                for (int column = width; column < paddedWidth; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channels * (row * paddedWidth) + column * channels + channel] = lastPixel[channel];
                    }
                }
            } else {
                // Byte offset in result of the last source row. Rows below height copy it pixel by
                // pixel, channel by channel.
                int lastRowStart = channels * (paddedWidth * (height - 1));
                for (int column = 0; column < paddedWidth; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channels * (row * paddedWidth) + channels * column + channel]
                                = result[channels * column + lastRowStart + channel];
                    }
                }
            }
        }
        return result;
    }

    public abstract void setBlendMode(int mode);

    /**
     * Same registration steps as ensureContext, with different constant arguments to the two
     * helpers.
     */
    public final void ensureContext1(Canvas canvas, int width, int height) {
        if (!contextMap.containsKey(canvas)) {
            ReflectionHelper.disableCanvasRepaint(canvas, 1213857605);
            registerContext(canvas, createContextFor(canvas, width, height), 1602254117);
        }
    }

    /**
     * createRingModel treats a non-zero result for a cached model's flags and the requested flags
     * as a mismatch, and rebuilds the ring.
     */
    public abstract int compareFlags(int first, int second);

    /**
     * createRingModel combines the requested flags with a cached model's flags through this method
     * before rebuilding.
     */
    public abstract int mergeFlags(int first, int second);

    public abstract Grid createGrid(int width, int length, int[][] heights, int[][] shading, int scale, int originX,
            int originZ);

    /**
     * Returns true in every case unless a subclass overrides it.
     */
    public boolean isModeAvailable(int unused) {
        try {
            return true;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.do(" + ')');
        }
    }

    public abstract void unbindBuffer(RenderBuffer2 buffer);

    public abstract void blendColors(ColorTable first, float firstWeight, ColorTable second, float secondWeight,
            ColorTable third, float thirdWeight);

    public abstract Matrix42 getQueue();

    abstract void initializeDisplay(int width, int height) throws OutOfRange;

    public abstract void setCamera(VectorBuffer camera);

    /**
     * Picks the renderer subclass by type: 0 gives PixelRenderer, which alone receives width and
     * height. 1 gives AcceleratedRenderer, 5 gives RenderDeviceFactory's device and 3 gives
     * DirectXRenderContext, and these three also receive displayConfig or antialiasing as shown.
     * Any other value, including 2, throws IllegalArgumentException, and every failure is wrapped.
     * Being static synchronized, two threads cannot run create or createChecked at once.
     */
    static synchronized AbstractRenderer2 createChecked(int type, Canvas canvas, JvmVendorInfo device,
            ModelBuilder stateCache, EntryLookup geometryPool, ConfigSource textureCache, ShapeSource shaderPool,
            GameClock displayConfig, int antialiasing, int width, int height, byte unused) {
        try {
            if (0 == type) {
                return PixelRenderer.create(canvas, device, stateCache, geometryPool, textureCache, shaderPool, width,
                        height, -68162194);
            }
            if (type == 1) {
                return AcceleratedRenderer.create(canvas, device, stateCache, geometryPool, textureCache, shaderPool,
                        antialiasing);
            }
            if (type == 5) {
                return RenderDeviceFactory.createRenderDevice(canvas, device, stateCache, geometryPool, textureCache, shaderPool,
                        displayConfig, antialiasing);
            }
            if (type == 3) {
                return DirectXRenderContext.create(canvas, device, stateCache, geometryPool, textureCache, shaderPool,
                        displayConfig, antialiasing);
            }
            throw new IllegalArgumentException("");
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.i(" + ')');
        }
    }

    /**
     * Fills with mode 1 and wraps failures.
     */
    public final void fillRectangleDefault(int x, int y, int width, int height, int color, byte unused) {
        try {
            fillRectangle(x, y, width, height, color, 1);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.bg(" + ')');
        }
    }

    public abstract void setLight(int index, float x, float y, float z, float intensity, float range);

    public abstract void setCullMode(int mode);

    public abstract void setDepthFunc(int function, int reference, int mask);

    abstract void drawHorizontalSpan(int x, int y, int length, int color, int mode);

    public abstract void drawRectangle(int x, int y, int width, int height, int color, int mode);

    public abstract long getFenceTime(int query, int index);

    public abstract boolean isMapped();

    public abstract Matrix4 interpolateMatrix(Matrix4 from, Matrix4 to, float amount, Matrix4 out);

    public abstract void setMatrix(BlendMode matrix);

    public abstract void setScissor(int x, int y, int width, int height);

    public abstract void setFillMode(int front, int back);

    public abstract boolean isDirty();

    public abstract boolean isCompiled();

    public abstract void setFogParams(float red, float green, float blue, float start, float end);

    public abstract ColorTable createColorTable(int[] colors);

    public abstract boolean isCached();

    public abstract boolean isFlipped();

    public abstract boolean supportsShaders();

    public abstract void enableDepth();

    public abstract boolean supportsFog();

    public abstract void beginFrame();

    /**
     * The translation wrappers call it with rotation 0 and scales 1, so implementations should
     * treat those values as no rotation or scaling.
     */
    abstract void setTransform(float x, float y, float z, float rotation, float scaleX, float scaleY);

    public abstract void setTextureUnit(int unit, SharedInstances binding);

    public abstract void projectPoint(float x, float y, float z, float[] out);

    public abstract DepthAttachment createAttachment(int width, int height, int format);

    public abstract void transformPoint(float x, float y, float z, float[] out);

    public abstract void rotatePoint(float x, float y, float z, float[] out);

    /**
     * Same padding as expandIntRows, with failures such as an index out of range wrapped with a
     * tag.
     */
    public int[] expandIntRowsChecked(int width, int height, int paddedWidth, int paddedHeight, int[] pixels,
            int offset, int stride, int unused) {
        try {
            int[] result = new int[paddedHeight * paddedWidth];
            if (stride == 0) {
                stride = width;
            }
            for (int row = 0; row < paddedHeight; row++) {
                if (row < height) {
                    int rowStart = offset + stride * row;
                    for (int column = 0; column < width; column++) {
                        result[column + row * paddedWidth] = pixels[column + rowStart];
                    }
                    int lastValue = pixels[rowStart + (width - 1)];
                    for (int column = width; column < paddedWidth; column++) {
                        result[paddedWidth * row + column] = lastValue;
                    }
                } else {
                    int lastRowStart = paddedWidth * (height - 1);
                    for (int column = 0; column < paddedWidth; column++) {
                        result[column + row * paddedWidth] = result[lastRowStart + column];
                    }
                }
            }
            return result;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.eu(" + ')');
        }
    }

    public abstract void endFrame();

    /**
     * Same padding as expandByteRows, with failures wrapped.
     */
    public byte[] expandByteRowsChecked(int width, int height, int paddedWidth, int paddedHeight, byte[] data,
            int offset, int stride, int channels, byte unused) {
        try {
            byte[] result = new byte[paddedWidth * paddedHeight * channels];
            if (0 == stride) {
                stride = channels * width;
            }
            for (int row = 0; row < paddedHeight; row++) {
                if (row < height) {
                    int rowStart = stride * row + offset;
                    for (int column = 0; column < width; column++) {
                        for (int channel = 0; channel < channels; channel++) {
                            result[channel + (column * channels + channels * (row * paddedWidth))]
                                    = data[channel + (rowStart + column * channels)];
                        }
                    }
                    byte[] lastPixel = new byte[channels];
                    for (int channel = 0; channel < channels; channel++) {
                        lastPixel[channel] = data[(width - 1) * channels + rowStart + channel];
                    }
                    for (int column = width; column < paddedWidth; column++) {
                        for (int channel = 0; channel < channels; channel++) {
                            result[channels * (row * paddedWidth) + column * channels + channel] = lastPixel[channel];
                        }
                    }
                } else {
                    int lastRowStart = channels * (paddedWidth * (height - 1));
                    for (int column = 0; column < paddedWidth; column++) {
                        for (int channel = 0; channel < channels; channel++) {
                            result[channels * (row * paddedWidth) + channels * column + channel]
                                    = result[channels * column + lastRowStart + channel];
                        }
                    }
                }
            }
            return result;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.ew(" + ')');
        }
    }

    public abstract void setFlag1(boolean enabled);

    public abstract void clearColorBuffer();

    public abstract IntVector3 getRenderState();

    abstract void initializeBuffers(int width, int height) throws OutOfRange;

    abstract void plotPoint(int x, int y, int size, int color, int mode);

    abstract void initializeShaders(int width, int height) throws OutOfRange;

    public abstract void swapBuffers();

    public abstract void present();

    public abstract boolean supportsLighting();

    abstract void invalidate();

    /**
     * Same padding as expandByteRows, without wrapping.
     */
    public byte[] expandByteRowsAlt(int width, int height, int paddedWidth, int paddedHeight, byte[] data, int offset,
            int stride, int channels) {
        byte[] result = new byte[paddedWidth * paddedHeight * channels];
        if (0 == stride) {
            stride = channels * width;
        }
        for (int row = 0; row < paddedHeight; row++) {
            if (row < height) {
                int rowStart = stride * row + offset;
                for (int column = 0; column < width; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channel + (column * channels + channels * (row * paddedWidth))]
                                = data[channel + (rowStart + column * channels)];
                    }
                }
                byte[] lastPixel = new byte[channels];
                for (int channel = 0; channel < channels; channel++) {
                    lastPixel[channel] = data[(width - 1) * channels + rowStart + channel];
                }
                for (int column = width; column < paddedWidth; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channels * (row * paddedWidth) + column * channels + channel] = lastPixel[channel];
                    }
                }
            } else {
                int lastRowStart = channels * (paddedWidth * (height - 1));
                for (int column = 0; column < paddedWidth; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channels * (row * paddedWidth) + channels * column + channel]
                                = result[channels * column + lastRowStart + channel];
                    }
                }
            }
        }
        return result;
    }

    public abstract boolean supportsTextures();

    public abstract int[] getClipArea();

    public abstract void setTextureMode(int mode);

    abstract HardwareRenderTarget createSurfaceFor(Canvas canvas, int width, int height);

    public abstract void resetState();

    public abstract boolean supportsMipmaps();

    public abstract boolean supportsCompression();

    public abstract boolean supportsFloatTextures();

    public abstract void pushMatrix(BlendMode matrix);

    public abstract BlendMode getProjection();

    public abstract boolean supportsInstancing();

    public abstract boolean supportsVertexBuffers();

    public abstract boolean supportsRenderTargets();

    public abstract boolean supportsDepthTextures();

    public abstract Matrix4 blendMatrix(Matrix4 from, Matrix4 to, float amount, Matrix4 out);

    public abstract boolean supportsAntialiasing();

    public abstract AbstractRenderer7 createBatch(int width, int height, Format format, PrimitiveMode mode, int flags);

    public abstract void attachBuffer(RenderBuffer2 buffer);

    public abstract void drawSpriteTinted(int x, int y, int width, int height, int u, int v, AbstractNetHelper sprite, int color,
            int mode);

    public abstract boolean supportsAnisotropy();

    public abstract String getVendorName();

    public abstract void drawEllipse(int x, int y, int radiusX, int radiusY, int color, int mode);

    public abstract int[] getViewportArea();

    public abstract int[] grabPixels(int x, int y, int width, int height);

    public abstract void finishFrame();

    public abstract void flushCommands();

    /**
     * Writes the active surface's width to size[0] and its height to size[1], or 0 to both when no
     * surface is active. The array must have at least two elements. getDisplaySize, getCanvasSize,
     * getViewSize and getSurfaceSize fill it the same way.
     */
    public void getOutputSize(int[] size) {
        if (activeContext != null) {
            size[0] = activeContext.getWidth();
            size[1] = activeContext.getHeight();
        } else {
            size[1] = 0;
            size[0] = 0;
        }
    }

    /**
     * Same result as getOutputSize.
     */
    public void getDisplaySize(int[] size) {
        if (activeContext != null) {
            size[0] = activeContext.getWidth();
            size[1] = activeContext.getHeight();
        } else {
            size[1] = 0;
            size[0] = 0;
        }
    }

    /**
     * Same result as getOutputSize.
     */
    public void getCanvasSize(int[] size) {
        if (activeContext != null) {
            size[0] = activeContext.getWidth();
            size[1] = activeContext.getHeight();
        } else {
            size[1] = 0;
            size[0] = 0;
        }
    }

    /**
     * Same result as getOutputSize.
     */
    public void getViewSize(int[] size) {
        if (activeContext != null) {
            size[0] = activeContext.getWidth();
            size[1] = activeContext.getHeight();
        } else {
            size[1] = 0;
            size[0] = 0;
        }
    }

    public abstract void bindVertexArray(RegisteredEntry array);

    public abstract boolean supportsBlending();

    public abstract boolean supportsStencil();

    public abstract boolean supportsScissor();

    public abstract Matrix4 getMatrix(int index);

    public abstract boolean supportsCubeMaps();

    public abstract boolean supportsVolumeTextures();

    public abstract int getDepthFormat();

    public abstract void setStencilFunc(int function, int reference, int mask);

    abstract boolean checkVisibility(int x, int y, int width, int height, Matrix42 queue, BoundingBox overlay);

    public abstract void setViewport(int width, int height);

    public abstract void setViewport(int x, int y, int width, int height);

    public abstract void restoreState();

    public abstract long getTimestamp(int query, int index);

    public abstract boolean supportsOcclusion();

    public abstract void waitFence(long fence);

    public abstract void setFence(long fence);

    public abstract void queryPixels(int x, int y, int[] pixels, int[] depths);

    public abstract boolean supportsTimerQueries();

    public abstract void pushState();

    public abstract void popState();

    /**
     * Same padding as expandIntRows.
     */
    public int[] expandIntRowsAlt(int width, int height, int paddedWidth, int paddedHeight, int[] pixels, int offset,
            int stride) {
        int[] result = new int[paddedHeight * paddedWidth];
        if (stride == 0) {
            stride = width;
        }
        for (int row = 0; row < paddedHeight; row++) {
            if (row < height) {
                int rowStart = offset + stride * row;
                for (int column = 0; column < width; column++) {
                    result[column + row * paddedWidth] = pixels[column + rowStart];
                }
                int lastValue = pixels[rowStart + (width - 1)];
                for (int column = width; column < paddedWidth; column++) {
                    result[paddedWidth * row + column] = lastValue;
                }
            } else {
                int lastRowStart = paddedWidth * (height - 1);
                for (int column = 0; column < paddedWidth; column++) {
                    result[column + row * paddedWidth] = result[lastRowStart + column];
                }
            }
        }
        return result;
    }

    public abstract void setFlag2(boolean enabled);

    public abstract void setFlag5(boolean enabled);

    /**
     * initializeDefault and initializeDefaults call it with both sizes 0.
     */
    abstract void initialize(int width, int height) throws OutOfRange;

    public abstract boolean supportsFences();

    /**
     * Draws the vertical span with mode 1 and no wrapping.
     */
    public final void drawVerticalSpanQuick(int x, int y, int length, int color) {
        drawVerticalSpan(x, y, length, color, 1);
    }

    public abstract void drawBox(int x, int y, int width, int height);

    public abstract void drawFrame(int x, int y, int width, int height);

    public abstract void setMaterialColor(float red, float green, float blue, float alpha, float shininess);

    public abstract void setViewportBounds(int[] bounds);

    public abstract void setClipBounds(int[] bounds);

    public abstract void getClipBounds(int[] bounds);

    public abstract void setScale(float x, float y);

    public abstract void bindTexture(int unit, SharedInstances binding);

    public abstract void fillBox(int x, int y, int width, int height);

    public abstract long getElapsedTime(int query, int index);

    public abstract void drawHorizontalLine(int x, int y, int length, int color);

    public abstract void drawVerticalLine(int x, int y, int length, int color);

    public abstract void setScissorBounds(int[] bounds);

    /**
     * Plain translation: rotation 0 and scales 1.
     */
    public void setTranslation3(float x, float y, float z) {
        setTransform(x, y, z, 0.0F, 1.0F, 1.0F);
    }

    public abstract Matrix42 getOpaqueQueue();

    public abstract void fillEllipse(int x, int y, int radiusX, int radiusY, int color, int mode);

    public abstract void setAlphaTest(int threshold);

    public abstract void drawArc(int x, int y, int radius, int start, int end, int color);

    abstract void drawHorizontal(int x, int y, int length, int color, int mode);

    abstract void drawVertical(int x, int y, int length, int color, int mode);

    abstract void drawDiagonal(int x, int y, int length, int color, int mode);

    abstract void drawHighlight(int x, int y, int length, int color, int mode);

    public abstract void setDepthBias(float constant, float slope);

    abstract void drawShadow(int x, int y, int length, int color, int mode);

    abstract void drawBorder(int x, int y, int length, int color, int mode);

    public abstract void setClip(int x, int y, int width, int height);

    abstract void drawInset(int x, int y, int length, int color, int mode);

    abstract void drawOutset(int x, int y, int length, int color, int mode);

    abstract void drawBevel(int x, int y, int length, int color, int mode);

    /**
     * Draws the line with mode 1 and wraps failures.
     */
    public final void drawLineDefault(int x1, int y1, int x2, int y2, int color, byte unused) {
        try {
            drawLine(x1, y1, x2, y2, color, 1);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.bb(" + ')');
        }
    }

    public abstract void fillArc(int x, int y, int radius, int start, int end, int color);

    public abstract void drawRoundedRect(int x, int y, int width, int height, int radius, int color);

    public abstract void drawGradientBox(int x, int y, int width, int height, int color1, int color2, int color3,
            int color4, int mode);

    public abstract void drawGradientLine(int x, int y, int width, int height, int color1, int color2, int color3,
            int color4, int mode);

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean isThreadSafe() {
        return true;
    }

    public abstract FrameBufferBase newFramebuffer();

    public abstract int getMaxLights();

    abstract void drawDotted(int x, int y, int length, int color, int mode);

    public abstract void drawSpriteBlended(int x, int y, int width, int height, int u, int v, AbstractNetHelper sprite, int color,
            int mode, int maskX, int maskY, int alpha);

    public abstract void drawShapeOutline(int x1, int y1, int x2, int y2, int x3, int y3, int color);

    /**
     * Draws the outline with mode 1 and wraps failures.
     */
    public final void drawOutlineDefault(int x, int y, int size, int color, int unused) {
        try {
            drawOutline(x, y, size, color, 1);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.bk(" + ')');
        }
    }

    public abstract Matrix42 getModelView();

    public abstract int pickIndex(int x1, int y1, int x2, int y2, int x3, int y3);

    public abstract int pickNearest(int x1, int y1, int x2, int y2, int x3, int y3);

    public abstract void beginScene();

    abstract boolean checkIntersection(int x, int y, int width, int height, Matrix42 queue, BoundingBox overlay);

    public abstract void setFogDensity(float density);

    abstract boolean checkOcclusion(int x, int y, int width, int height, Matrix42 queue, BoundingBox overlay);

    public abstract void renderQueueOpaque(Matrix42 queue, ProjectedCapsule stream, BoundingBox overlay);

    public abstract void renderQueueAlpha(Matrix42 queue, ProjectedCapsule stream, BoundingBox overlay);

    public abstract void renderQueueOverlay(Matrix42 queue, ProjectedCapsule stream, BoundingBox overlay);

    public abstract void renderQueueShadow(Matrix42 queue, ProjectedCapsule stream, BoundingBox overlay);

    public abstract void setLightParams(int index, float x, float y, float z, float intensity, float range);

    public abstract RegisteredEntry lookupArray(int id);

    public abstract void setInterpolation(int count, TransitionNode[] values);

    public abstract void fillRoundedRect(int x, int y, int width, int height, int radius, int color);

    public abstract Matrix4 getStoredMatrix(int index);

    public abstract void attachArray(RegisteredEntry array);

    /**
     * Stores the shared collaborators, sets up an empty canvas map and a four-slot target stack,
     * then claims the lowest free entry in contextInUse. The scan is not synchronized here, so
     * creation through the static synchronized create methods is what keeps two threads from
     * claiming the same slot through those paths.
     */
    AbstractRenderer2(JvmVendorInfo device, ModelBuilder stateCache, EntryLookup geometryPool, ConfigSource textureCache,
            ShapeSource shaderPool) {
        try {
            // Starting value of the stack field, which push, pop and makeCurrent always read
            // through 1135863611.
            stackDepth = -1963481587;
            contextMap = new Hashtable();
            contextStack = new AbstractResource[4];
            scaledHeight = 0;
            // aspectScale stays 0 until updateViewport runs. scaledHeight is reset here too.
            aspectScale = 0.0F;
            this.device = device;
            this.stateCache = stateCache;
            this.geometryPool = geometryPool;
            this.textureCache = textureCache;
            int slot = -1;
            // Takes the first false entry and marks it taken immediately, so a later constructor
            // skips it.
            for (int index = 0; index < 8; index++) {
                if (!contextInUse[index]) {
                    contextInUse[index] = true;
                    slot = index;
                    break;
                }
            }
            // With all eight slots taken, construction fails with IllegalStateException, which the
            // catch wraps.
            if (slot == -1) {
                throw new IllegalStateException("");
            }
            contextId = -526284131 * slot;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.<init>(" + ')');
        }
    }

    public abstract boolean supportsDebugOutput();

    public abstract CacheEntry createSprite(int width, int height, boolean alpha, boolean mipmap);

    public abstract Grid createTerrainGrid(int width, int length, int[][] heights, int[][] shading, int scale,
            int originX, int originZ);

    public abstract CacheEntry uploadTexturePixels(int[] pixels, int offset, int stride, int width, int height,
            boolean alpha);

    abstract void applyTransform(float x, float y, float z, float rotation, float scaleX, float scaleY);

    public abstract CacheEntry createFloatTexture(int[] pixels, int offset, int stride, int width, int height,
            boolean alpha);

    public abstract CacheEntry createAlphaTexture(int[] pixels, int offset, int stride, int width, int height,
            boolean alpha);

    /**
     * Float version of expandByteRows with the same layout rules. Stride counts floats, and the
     * default is width times channels.
     */
    public float[] expandFloatRowsChecked(int width, int height, int paddedWidth, int paddedHeight, float[] data,
            int offset, int stride, int channels, byte unused) {
        try {
            float[] result = new float[channels * (paddedHeight * paddedWidth)];
            if (stride == 0) {
                stride = width * channels;
            }
            for (int row = 0; row < paddedHeight; row++) {
                if (row < height) {
                    int rowStart = offset + stride * row;
                    for (int column = 0; column < width; column++) {
                        for (int channel = 0; channel < channels; channel++) {
                            result[channels * (row * paddedWidth) + channels * column + channel]
                                    = data[column * channels + rowStart + channel];
                        }
                    }
                    float[] lastPixel = new float[channels];
                    for (int channel = 0; channel < channels; channel++) {
                        lastPixel[channel] = data[rowStart + (width - 1) * channels + channel];
                    }
                    for (int column = width; column < paddedWidth; column++) {
                        for (int channel = 0; channel < channels; channel++) {
                            result[channels * (row * paddedWidth) + column * channels + channel] = lastPixel[channel];
                        }
                    }
                } else {
                    int lastRowStart = paddedWidth * (height - 1) * channels;
                    for (int column = 0; column < paddedWidth; column++) {
                        for (int channel = 0; channel < channels; channel++) {
                            result[channel + (paddedWidth * row * channels + channels * column)]
                                    = result[column * channels + lastRowStart + channel];
                        }
                    }
                }
            }
            return result;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.em(" + ')');
        }
    }

    public abstract CacheEntry createDepthTexture(AbstractRasterizer source, boolean alpha);

    public abstract CacheEntry captureScreen(int x, int y, int width, int height, boolean alpha);

    public abstract CacheEntry createSubTexture(int x, int y, int width, int height, boolean alpha);

    public abstract CacheEntry createTextureTile(int x, int y, int width, int height, boolean alpha);

    /**
     * Same steps as release(byte) but without wrapping. releaseContext and destroy repeat them
     * too.
     */
    void release() {
        contextInUse[contextId * 1892764597] = false;
        Enumeration enumeration = contextMap.keys();
        while (enumeration.hasMoreElements()) {
            Canvas canvas = (Canvas) enumeration.nextElement();
            ((HardwareRenderTarget) contextMap.get(canvas)).destroy();
        }
        clearContexts();
    }

    /**
     * No-op. Like onFlush, its try block only returns.
     */
    public void onSuspend() {
        try {
            return;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.cz(" + ')');
        }
    }

    public abstract AbstractNetHelper createSprite(int width, int height, int[] pixels, int[] palette);

    public abstract AbstractNetHelper createSpriteWithMask(int width, int height, int[] pixels, int[] palette);

    public abstract AbstractNetHelper createSpriteFromPixels(int width, int height, int[] pixels, int[] palette);

    public abstract AbstractNetHelper createSpriteFromAlpha(int width, int height, int[] pixels, int[] palette);

    public abstract void drawSpriteAtAlpha(int mode, AbstractNetHelper sprite, int x, int y);

    public abstract void drawSpriteAtTint(int mode, AbstractNetHelper sprite, int x, int y);

    public abstract RichTextRenderer createShaderProgram(BitmapFont animation, AbstractRasterizer[] attachments,
            boolean shared);

    public abstract void setLightCount(int count);

    public abstract void setMaterial(int material);

    public abstract void setFlag6(boolean enabled);

    public abstract void setFogMode(int mode);

    public abstract void setShadeMode(int mode);

    /**
     * Same checks and switch as makeCurrentChecked, without wrapping.
     */
    public final void makeCurrent(Canvas canvas) {
        HardwareRenderTarget surface = (HardwareRenderTarget) contextMap.get(canvas);
        if (null == surface) {
            throw new RuntimeException();
        }
        if (1135863611 * stackDepth <= 0 && currentTarget == activeContext) {
            if (null != currentTarget) {
                currentTarget.isOpen();
            }
            if (1135863611 * stackDepth < 0) {
                currentTarget = surface;
            }
            activeContext = surface;
            surface.bind();
            return;
        }
        throw new RuntimeException();
    }

    public abstract void endScene();

    public abstract void drawSpriteAlpha(int x, int y, int width, int height, int u, int v, AbstractNetHelper sprite, int color,
            int mode);

    public abstract int queryLimit(int first, int second);

    public abstract int queryLevel(int first, int second);

    /**
     * Fills with mode 1, unwrapped.
     */
    public final void fillRectangleQuick(int x, int y, int width, int height, int color) {
        fillRectangle(x, y, width, height, color, 1);
    }

    public abstract void deleteArray(RegisteredEntry array);

    public abstract int queryCapability(int first, int second);

    public abstract int queryMaximum(int first, int second);

    public abstract boolean supportsProfiling();

    public abstract DepthAttachment createColorAttachment(int width, int height);

    public abstract Grid createHeightGrid(int width, int length, int[][] heights, int[][] shading, int scale,
            int originX, int originZ);

    /**
     * Stores the surface for the canvas after refusing null. Hashtable.put replaces any surface
     * already stored for that canvas. The ensureContext variants call this method only for
     * canvases not yet present.
     */
    final void registerContext(Canvas canvas, HardwareRenderTarget surface, int unused) {
        try {
            if (surface == null) {
                throw new RuntimeException("");
            }
            contextMap.put(canvas, surface);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.av(" + ')');
        }
    }

    public abstract int queryMinimum(int first, int second);

    public abstract BlendMode getViewMatrix();

    /**
     * Plain translation: rotation 0 and scales 1.
     */
    public void setTranslation4(float x, float y, float z) {
        setTransform(x, y, z, 0.0F, 1.0F, 1.0F);
    }

    public abstract Matrix42 getAlphaQueue();

    public abstract Matrix42 getOverlayQueue();

    public abstract boolean supportsMultipleTargets();

    public TransitionNode newInterpolated(int startX, int startY, int endX, int endY, int duration, float speed) {
        return new TransitionNode(startX, startY, endX, endY, duration, speed);
    }

    /**
     * Same construction as createEnvelope, with a failing constructor wrapped.
     */
    public TransitionNode makeInterpolated(int startX, int startY, int endX, int endY, int duration, float speed) {
        try {
            return new TransitionNode(startX, startY, endX, endY, duration, speed);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.dx(" + ')');
        }
    }

    public abstract void applyInterpolation(int count, TransitionNode[] values);

    public abstract void updateInterpolation(int count, TransitionNode[] values);

    /**
     * Fills with mode 1, unwrapped.
     */
    public final void fillRectangleSimple(int x, int y, int width, int height, int color) {
        fillRectangle(x, y, width, height, color, 1);
    }

    public abstract void clearStencil();

    public abstract void detachBuffer(RenderBuffer2 buffer);

    /**
     * Same registration steps as ensureContext.
     */
    public final void ensureContext5(Canvas canvas, int width, int height) {
        if (!contextMap.containsKey(canvas)) {
            ReflectionHelper.disableCanvasRepaint(canvas, 1113489595);
            registerContext(canvas, createContextFor(canvas, width, height), 1723757459);
        }
    }

    public abstract void setQueue(Matrix42 queue);

    /**
     * Ignores its argument and returns at once.
     */
    public void setDirtyFlag(boolean dirty) {
        try {
            return;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.bm(" + ')');
        }
    }

    public abstract void setProjection(BlendMode matrix);

    /**
     * Draws the outline with mode 1, unwrapped.
     */
    public final void drawOutlineQuick(int x, int y, int size, int color) {
        drawOutline(x, y, size, color, 1);
    }

    public abstract void setModelView(VectorBuffer matrix);

    public abstract void setViewMatrix(VectorBuffer matrix);

    public abstract void drawShadedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3,
            float z3, int color1, int color2, int color3, int mode);

    public abstract int sampleIndex(int x1, int y1, int x2, int y2, int x3, int y3);

    public abstract void setGamma(float gamma);

    public abstract boolean supportsPointSprites();

    public abstract void setAnisotropy(int level);

    public abstract int getMaxTextureUnits();

    public abstract int getMaxTextureSize();

    public abstract void setAmbientColor(int red, int green, int blue);

    public abstract void setFogColor(int red, int green, int blue);

    public abstract Matrix4 lerpMatrix(Matrix4 from, Matrix4 to, float amount, Matrix4 out);

    public abstract void copyRegion(int x, int y, int width, int height);

    public abstract Matrix4 mixMatrix(Matrix4 from, Matrix4 to, float amount, Matrix4 out);

    public abstract VectorBuffer getWorldMatrix();

    public abstract void loadMatrix(BlendMode matrix);

    public abstract void clearRegion(int x, int y, int width, int height);

    public abstract void fillRegion(int x, int y, int width, int height);

    public abstract void translate(int x, int y);

    public abstract boolean supportsBumpMapping();

    public abstract BlendMode getTextureMatrix();

    public abstract void setSpecular(float red, float green, float blue, float alpha, float power);

    public abstract void setBrightness(float brightness);

    abstract void applyRotation(float x, float y, float z, float rotation, float scaleX, float scaleY);

    public abstract void setDiffuse(float red, float green, float blue, float alpha, float power);

    public abstract ColorTable createLightTable(int[] colors);

    public abstract ColorTable createPalette(int[] colors);

    public abstract void blendLights(ColorTable first, float firstWeight, ColorTable second, float secondWeight,
            ColorTable third, float thirdWeight);

    public abstract void mixColors(ColorTable first, float firstWeight, ColorTable second, float secondWeight,
            ColorTable third, float thirdWeight);

    public abstract DepthAttachment createDepthBuffer(int width, int height);

    public abstract boolean supportsEnvironmentMapping();

    public abstract boolean supportsShadows();

    /**
     * True for type numbers 0 and 2, the same test as isTypeB. Type 2 still has no branch in
     * create.
     */
    public static boolean usesPixelBuffer(int type) {
        return 0 == type || 2 == type;
    }

    public abstract boolean supportsWater();

    public abstract boolean supportsSkybox();

    public abstract boolean supportsGlow();

    public abstract boolean supportsBloom();

    public final void drawOutlineSimple(int x, int y, int size, int color) {
        drawOutline(x, y, size, color, 1);
    }

    public abstract void setColorMask(int[] mask);

    public abstract void unbindTexture(int unit, SharedInstances binding);

    public abstract void enableFog();

    public abstract void disableFog();

    public abstract CacheEntry createTextureBlock(int x, int y, int width, int height, boolean alpha);

    public abstract boolean supportsHdr();

    public abstract void unprojectPoint(float x, float y, float z, float[] out);

    public abstract void transformNormal(float x, float y, float z, float[] out);

    public abstract void drawFlatTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3,
            float z3, int color1, int color2, int color3, int mode);

    public abstract FrameBufferBase buildFramebuffer();

    public abstract FrameBufferBase makeFramebuffer();

    public abstract AbstractRenderer7 createIndexedBatch(int width, int height, Format format, PrimitiveMode mode,
            int flags);

    public abstract RichTextRenderer compileProgram(BitmapFont animation, AbstractRasterizer[] attachments,
            boolean shared);

    public abstract void submitQueue(Matrix42 queue);

    public abstract DepthAttachment createStencilBuffer(int width, int height, int format);

    public abstract DepthAttachment createRenderBuffer(int width, int height, int format);

    public abstract void detachArray(RegisteredEntry array);

    public abstract DepthAttachment createAttachmentBuffer(int width, int height, int format);

    public abstract int getFrameCount();

    public abstract void disableDepth();

    public abstract void setTextureStage(int unit, SharedInstances binding);

    public abstract boolean supportsSpecular();

    /**
     * Draws the line with mode 1, unwrapped.
     */
    public final void drawLineQuick(int x1, int y1, int x2, int y2, int color) {
        drawLine(x1, y1, x2, y2, color, 1);
    }

    public abstract boolean supportsNormalMaps();

    public abstract boolean supportsParticles();

    public abstract void setEmissive(float red, float green, float blue, float alpha, float power);

    public abstract IntVector3 getState();

    abstract HardwareRenderTarget createSurfaceOn(Canvas canvas, int width, int height);

    public abstract boolean supportsFullscreen();

    /**
     * Same slot release, surface destruction and clearContexts call as release().
     */
    void releaseContext() {
        contextInUse[contextId * 1892764597] = false;
        Enumeration enumeration = contextMap.keys();
        while (enumeration.hasMoreElements()) {
            Canvas canvas = (Canvas) enumeration.nextElement();
            ((HardwareRenderTarget) contextMap.get(canvas)).destroy();
        }
        clearContexts();
    }

    public abstract boolean supportsVsync();

    public abstract boolean supportsGamma();

    public abstract void disableLighting();

    public abstract void enableTexturing();

    public abstract void drawGouraudTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3,
            float z3, int color1, int color2, int color3, int mode);

    public abstract void drawBlendedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3,
            float z3, int color1, int color2, int color3, int mode);

    /**
     * Runs the wrapping release.
     */
    void reset() {
        release((byte) 2);
    }

    public abstract void setWorldMatrix(VectorBuffer matrix);

    public abstract void transformDirection(float x, float y, float z, float[] out);

    public abstract boolean supportsWireframe();

    public abstract VectorBuffer getNormalMatrix();

    public abstract void setAmbient(int level);

    public abstract Grid createTileGrid(int width, int length, int[][] heights, int[][] shading, int scale,
            int originX, int originZ);

    public abstract boolean supportsPicking();

    /**
     * Same edge-repeating padding as expandIntRows.
     */
    public int[] padIntRows(int width, int height, int paddedWidth, int paddedHeight, int[] pixels, int offset,
            int stride) {
        int[] result = new int[paddedHeight * paddedWidth];
        if (stride == 0) {
            stride = width;
        }
        for (int row = 0; row < paddedHeight; row++) {
            if (row < height) {
                int rowStart = offset + stride * row;
                for (int column = 0; column < width; column++) {
                    result[column + row * paddedWidth] = pixels[column + rowStart];
                }
                int lastValue = pixels[rowStart + (width - 1)];
                for (int column = width; column < paddedWidth; column++) {
                    result[paddedWidth * row + column] = lastValue;
                }
            } else {
                int lastRowStart = paddedWidth * (height - 1);
                for (int column = 0; column < paddedWidth; column++) {
                    result[column + row * paddedWidth] = result[lastRowStart + column];
                }
            }
        }
        return result;
    }

    public abstract boolean supportsSoftwareFallback();

    public abstract void disableTexturing();

    public abstract void setFrameTime(long time);

    abstract void applyScale(float x, float y, float z, float rotation, float scaleX, float scaleY);

    abstract void applyTranslation(float x, float y, float z, float rotation, float scaleX, float scaleY);

    abstract void applyProjection(float x, float y, float z, float rotation, float scaleX, float scaleY);

    public abstract void fillShape(int x1, int y1, int x2, int y2, int x3, int y3, int color);

    public abstract void enableLighting();

    public abstract int getVideoMemory();

    /**
     * Same type dispatch as createChecked, without wrapping. Both methods synchronize on the
     * class, so they also exclude each other.
     */
    static synchronized AbstractRenderer2 create(int type, Canvas canvas, JvmVendorInfo device, ModelBuilder stateCache,
            EntryLookup geometryPool, ConfigSource textureCache, ShapeSource shaderPool, GameClock displayConfig,
            int antialiasing, int width, int height) {
        if (0 == type) {
            return PixelRenderer.create(canvas, device, stateCache, geometryPool, textureCache, shaderPool, width,
                    height, -68162194);
        }
        if (type == 1) {
            return AcceleratedRenderer.create(canvas, device, stateCache, geometryPool, textureCache, shaderPool,
                    antialiasing);
        }
        if (type == 5) {
            return RenderDeviceFactory.createRenderDevice(canvas, device, stateCache, geometryPool, textureCache, shaderPool,
                    displayConfig, antialiasing);
        }
        if (type == 3) {
            return DirectXRenderContext.create(canvas, device, stateCache, geometryPool, textureCache, shaderPool,
                    displayConfig, antialiasing);
        }
        throw new IllegalArgumentException("");
    }

    /**
     * True for the three type numbers other than 0 that create accepts: 1, 3 and 5.
     */
    public static boolean isTypeA(int type) {
        return 1 == type || type == 3 || 5 == type;
    }

    /**
     * True for 0 and 2, the complement of isTypeA among the types this class names.
     */
    public static boolean isTypeB(int type) {
        return 0 == type || 2 == type;
    }

    public abstract Matrix42 getPendingQueue();

    /**
     * Calls initialize with both sizes 0, unwrapped.
     */
    public final void initializeDefaults() throws OutOfRange {
        initialize(0, 0);
    }

    /**
     * Same release steps as release().
     */
    void destroy() {
        contextInUse[contextId * 1892764597] = false;
        Enumeration enumeration = contextMap.keys();
        while (enumeration.hasMoreElements()) {
            Canvas canvas = (Canvas) enumeration.nextElement();
            ((HardwareRenderTarget) contextMap.get(canvas)).destroy();
        }
        clearContexts();
    }

    public abstract void waitIdle();

    /**
     * Same strict top-only pop as unbindFramebuffer, without wrapping.
     */
    public final void popTarget(AbstractResource target) {
        if (stackDepth * 1135863611 >= 0 && contextStack[stackDepth * 1135863611] == target) {
            contextStack[(stackDepth -= 1963481587) * 1135863611 + 1] = null;
            target.isOpen();
            if (1135863611 * stackDepth >= 0) {
                currentTarget = contextStack[stackDepth * 1135863611];
                contextStack[stackDepth * 1135863611].isDirty();
            } else {
                currentTarget = activeContext;
                activeContext.bind();
            }
            return;
        }
        throw new RuntimeException();
    }

    /**
     * Returns currentTarget.
     */
    public final AbstractResource getTarget() {
        return currentTarget;
    }

    public final AbstractResource getTopTarget() {
        return currentTarget;
    }

    public abstract boolean supportsTripleBuffering();

    /**
     * Returns activeContext. getPrimarySurface, getCurrentSurface and getDisplaySurface return the
     * same field.
     */
    public final HardwareRenderTarget getActiveSurface() {
        return activeContext;
    }

    public final HardwareRenderTarget getPrimarySurface() {
        return activeContext;
    }

    public final HardwareRenderTarget getCurrentSurface() {
        return activeContext;
    }

    /**
     * Same registration steps as ensureContext.
     */
    public final void ensureContext2(Canvas canvas, int width, int height) {
        if (!contextMap.containsKey(canvas)) {
            ReflectionHelper.disableCanvasRepaint(canvas, 1491889504);
            registerContext(canvas, createContextFor(canvas, width, height), -451527778);
        }
    }

    public abstract void releaseTexture(int unit, SharedInstances binding);

    public abstract boolean supportsHardwareCursor();

    public abstract void mixLights(ColorTable first, float firstWeight, ColorTable second, float secondWeight,
            ColorTable third, float thirdWeight);

    public final void ensureContext3(Canvas canvas, int width, int height) {
        if (!contextMap.containsKey(canvas)) {
            ReflectionHelper.disableCanvasRepaint(canvas, 1798563971);
            registerContext(canvas, createContextFor(canvas, width, height), 1631546649);
        }
    }

    public final void ensureContext4(Canvas canvas, int width, int height) {
        if (!contextMap.containsKey(canvas)) {
            ReflectionHelper.disableCanvasRepaint(canvas, 1915882481);
            registerContext(canvas, createContextFor(canvas, width, height), 1868641917);
        }
    }

    /**
     * Same null check and store as registerContext, without wrapping.
     */
    final void registerSurface(Canvas canvas, HardwareRenderTarget surface) {
        if (surface == null) {
            throw new RuntimeException("");
        }
        contextMap.put(canvas, surface);
    }

    /**
     * Destroys and forgets the canvas's surface if there is one. detachQuiet and detachCanvas do
     * the same.
     */
    public final void detachSafe(Canvas canvas) {
        if (contextMap.containsKey(canvas)) {
            ((HardwareRenderTarget) contextMap.get(canvas)).destroy();
            contextMap.remove(canvas);
        }
    }

    public final void detachQuiet(Canvas canvas) {
        if (contextMap.containsKey(canvas)) {
            ((HardwareRenderTarget) contextMap.get(canvas)).destroy();
            contextMap.remove(canvas);
        }
    }

    public final void detachCanvas(Canvas canvas) {
        if (contextMap.containsKey(canvas)) {
            ((HardwareRenderTarget) contextMap.get(canvas)).destroy();
            contextMap.remove(canvas);
        }
    }

    /**
     * Same switch as makeCurrent.
     */
    public final void makeCurrentQuick(Canvas canvas) {
        HardwareRenderTarget surface = (HardwareRenderTarget) contextMap.get(canvas);
        if (null == surface) {
            throw new RuntimeException();
        }
        if (1135863611 * stackDepth <= 0 && currentTarget == activeContext) {
            if (null != currentTarget) {
                currentTarget.isOpen();
            }
            if (1135863611 * stackDepth < 0) {
                currentTarget = surface;
            }
            activeContext = surface;
            surface.bind();
            return;
        }
        throw new RuntimeException();
    }

    /**
     * Same switch as makeCurrent.
     */
    public final void activateCanvas(Canvas canvas) {
        HardwareRenderTarget surface = (HardwareRenderTarget) contextMap.get(canvas);
        if (null == surface) {
            throw new RuntimeException();
        }
        if (1135863611 * stackDepth <= 0 && currentTarget == activeContext) {
            if (null != currentTarget) {
                currentTarget.isOpen();
            }
            if (1135863611 * stackDepth < 0) {
                currentTarget = surface;
            }
            activeContext = surface;
            surface.bind();
            return;
        }
        throw new RuntimeException();
    }

    /**
     * Draws the horizontal span with mode 1, unwrapped.
     */
    public final void drawHorizontalSpanQuick(int x, int y, int length, int color) {
        drawHorizontalSpan(x, y, length, color, 1);
    }

    /**
     * Same bounded push as bindFramebuffer, without wrapping.
     */
    public final void pushTargetQuick(AbstractResource target) {
        if (stackDepth * 1135863611 >= 3) {
            throw new RuntimeException();
        }
        if (1135863611 * stackDepth >= 0) {
            contextStack[stackDepth * 1135863611].isOpen();
        } else {
            activeContext.unbind();
        }
        contextStack[(stackDepth += 1963481587) * 1135863611] = target;
        currentTarget = target;
        target.isDirty();
    }

    /**
     * Same pop as popTarget.
     */
    public final void popTargetAlt(AbstractResource target) {
        if (stackDepth * 1135863611 >= 0 && contextStack[stackDepth * 1135863611] == target) {
            contextStack[(stackDepth -= 1963481587) * 1135863611 + 1] = null;
            target.isOpen();
            if (1135863611 * stackDepth >= 0) {
                currentTarget = contextStack[stackDepth * 1135863611];
                contextStack[stackDepth * 1135863611].isDirty();
            } else {
                currentTarget = activeContext;
                activeContext.bind();
            }
            return;
        }
        throw new RuntimeException();
    }

    abstract void drawVerticalSpan(int x, int y, int length, int color, int mode);

    /**
     * Fits the current target into a width by height view while keeping its aspect ratio, then
     * centres it. Reading each field through its constant, an 800 by 600 target in a 1920 by 1080
     * view gives a ratio of 1.33, which is below 1.78. The fitted size is 1440 by 1080,
     * aspectScale is 1.8, offsetX is 240 and offsetY is 0.
     */
    void updateViewport(int width, int height) {
        viewWidth = -251582721 * width;
        viewHeight = -512130565 * height;
        // Needs a non-null currentTarget. A target height of 0 makes the ratio infinite or NaN.
        float ratio = (float) currentTarget.getWidth() / currentTarget.getHeight();
        // A target narrower than the view keeps the full view height, so bars fall left and right.
        // The else branch keeps the full width, so bars fall above and below.
        if (ratio < (float) (viewWidth * 68016383) / (viewHeight * -995008205)) {
            scaledWidth = -1180512003 * (int) (ratio * (viewHeight * -995008205));
            scaledHeight = viewHeight * 1192796291;
        } else {
            scaledWidth = -631462909 * viewWidth;
            scaledHeight = (int) (viewWidth * 68016383 / ratio) * 519201649;
        }
        // aspectScale maps target pixels to view pixels along both axes, because the fitted size
        // keeps the target's aspect ratio.
        aspectScale = (float) (-1405891499 * scaledWidth) / currentTarget.getWidth();
        // Each offset is half of the view length left over after fitting. Integer division drops
        // an odd remainder pixel.
        offsetX = (viewWidth * 68016383 - -1405891499 * scaledWidth) / 2 * 37184777;
        offsetY = 2009529527 * ((-995008205 * viewHeight - -1646264943 * scaledHeight) / 2);
    }

    /**
     * Same fitting and centring as updateViewport.
     */
    void updateViewport2(int width, int height) {
        viewWidth = -251582721 * width;
        viewHeight = -512130565 * height;
        float ratio = (float) currentTarget.getWidth() / currentTarget.getHeight();
        if (ratio < (float) (viewWidth * 68016383) / (viewHeight * -995008205)) {
            scaledWidth = -1180512003 * (int) (ratio * (viewHeight * -995008205));
            scaledHeight = viewHeight * 1192796291;
        } else {
            scaledWidth = -631462909 * viewWidth;
            scaledHeight = (int) (viewWidth * 68016383 / ratio) * 519201649;
        }
        aspectScale = (float) (-1405891499 * scaledWidth) / currentTarget.getWidth();
        offsetX = (viewWidth * 68016383 - -1405891499 * scaledWidth) / 2 * 37184777;
        offsetY = 2009529527 * ((-995008205 * viewHeight - -1646264943 * scaledHeight) / 2);
    }

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean canResize() {
        return true;
    }

    public void setFlag3(boolean enabled) {
    }

    public void setFlag4(boolean enabled) {
    }

    public abstract CacheEntry createTextureSection(int x, int y, int width, int height, boolean alpha);

    public abstract void drawLine(int x1, int y1, int x2, int y2, int color, int mode);

    /**
     * Same fitting as updateViewport, with a null target or other failure wrapped with a tag.
     */
    void updateViewportChecked(int width, int height, short unused) {
        try {
            viewWidth = -251582721 * width;
            viewHeight = -512130565 * height;
            float ratio = (float) currentTarget.getWidth() / currentTarget.getHeight();
            if (ratio < (float) (viewWidth * 68016383) / (viewHeight * -995008205)) {
                scaledWidth = -1180512003 * (int) (ratio * (viewHeight * -995008205));
                scaledHeight = viewHeight * 1192796291;
            } else {
                scaledWidth = -631462909 * viewWidth;
                scaledHeight = (int) (viewWidth * 68016383 / ratio) * 519201649;
            }
            aspectScale = (float) (-1405891499 * scaledWidth) / currentTarget.getWidth();
            offsetX = (viewWidth * 68016383 - -1405891499 * scaledWidth) / 2 * 37184777;
            offsetY = 2009529527 * ((-995008205 * viewHeight - -1646264943 * scaledHeight) / 2);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.bo(" + ')');
        }
    }

    public abstract void setPointSize(float size, float scale);

    public abstract void resetViewport();

    public final void drawHorizontalSpanSimple(int x, int y, int length, int color) {
        drawHorizontalSpan(x, y, length, color, 1);
    }

    /**
     * Float padding with the same rules as expandFloatRowsChecked, without wrapping.
     */
    public float[] expandFloatRows(int width, int height, int paddedWidth, int paddedHeight, float[] data, int offset,
            int stride, int channels) {
        float[] result = new float[channels * (paddedHeight * paddedWidth)];
        if (stride == 0) {
            stride = width * channels;
        }
        for (int row = 0; row < paddedHeight; row++) {
            if (row < height) {
                int rowStart = offset + stride * row;
                for (int column = 0; column < width; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channels * (row * paddedWidth) + channels * column + channel]
                                = data[column * channels + rowStart + channel];
                    }
                }
                float[] lastPixel = new float[channels];
                for (int channel = 0; channel < channels; channel++) {
                    lastPixel[channel] = data[rowStart + (width - 1) * channels + channel];
                }
                for (int column = width; column < paddedWidth; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channels * (row * paddedWidth) + column * channels + channel] = lastPixel[channel];
                    }
                }
            } else {
                int lastRowStart = paddedWidth * (height - 1) * channels;
                for (int column = 0; column < paddedWidth; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channel + (paddedWidth * row * channels + channels * column)]
                                = result[column * channels + lastRowStart + channel];
                    }
                }
            }
        }
        return result;
    }

    /**
     * Draws the vertical span with mode 1, unwrapped.
     */
    public final void drawVerticalSpanSimple(int x, int y, int length, int color) {
        drawVerticalSpan(x, y, length, color, 1);
    }

    public final void drawVerticalSpanPlain(int x, int y, int length, int color) {
        drawVerticalSpan(x, y, length, color, 1);
    }

    public abstract RenderBuffer createModel(Model data, int flags, int ambient, int contrast, int intensity);

    public final void drawLineSimple(int x1, int y1, int x2, int y2, int color) {
        drawLine(x1, y1, x2, y2, color, 1);
    }

    public abstract void drawSpriteRotated(int x, int y, int width, int height, int u, int v, AbstractNetHelper sprite, int color,
            int mode);

    public final void drawLinePlain(int x1, int y1, int x2, int y2, int color) {
        drawLine(x1, y1, x2, y2, color, 1);
    }

    public boolean checkClippingQuick(int x, int y, Matrix42 queue, BoundingBox overlay) {
        return checkClippingAt(x, y, 0, 0, queue, overlay);
    }

    public abstract int computeIndex(int x1, int y1, int x2, int y2, int x3, int y3);

    public abstract boolean supportsResizing();

    /**
     * Forwards with alpha forced to true.
     */
    public CacheEntry createTextureFromPixelsDefault(int[] pixels, int offset, int stride, int width,
            int height) {
        return createTextureFromPixels(pixels, offset, stride, width, height, true);
    }

    public CacheEntry createTextureFromPixelsQuick(int[] pixels, int offset, int stride, int width, int height) {
        return createTextureFromPixels(pixels, offset, stride, width, height, true);
    }

    public final HardwareRenderTarget getDisplaySurface() {
        return activeContext;
    }

    public void onResume() {
    }

    public final void drawVerticalSpanBasic(int x, int y, int length, int color) {
        drawVerticalSpan(x, y, length, color, 1);
    }

    public void onReset() {
    }

    public void onRelease() {
    }

    public abstract boolean supportsMultithreading();

    public abstract void releaseBuffer(RenderBuffer2 buffer);

    public abstract void setAntialiasing(int level);

    public abstract RenderBuffer buildModel(Model data, int flags, int ambient, int contrast, int intensity);

    public void setTranslation5(float x, float y, float z) {
        setTransform(x, y, z, 0.0F, 1.0F, 1.0F);
    }

    public abstract Matrix42 getShadowQueue();

    public abstract long getSyncValue(int query, int index);

    public abstract CacheEntry createMaskTexture(int[] pixels, int offset, int stride, int width, int height,
            boolean alpha);

    /**
     * Same float padding as expandFloatRows.
     */
    public float[] expandFloatRowsAlt(int width, int height, int paddedWidth, int paddedHeight, float[] data,
            int offset, int stride, int channels) {
        float[] result = new float[channels * (paddedHeight * paddedWidth)];
        if (stride == 0) {
            stride = width * channels;
        }
        for (int row = 0; row < paddedHeight; row++) {
            if (row < height) {
                int rowStart = offset + stride * row;
                for (int column = 0; column < width; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channels * (row * paddedWidth) + channels * column + channel]
                                = data[column * channels + rowStart + channel];
                    }
                }
                float[] lastPixel = new float[channels];
                for (int channel = 0; channel < channels; channel++) {
                    lastPixel[channel] = data[rowStart + (width - 1) * channels + channel];
                }
                for (int column = width; column < paddedWidth; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channels * (row * paddedWidth) + column * channels + channel] = lastPixel[channel];
                    }
                }
            } else {
                int lastRowStart = paddedWidth * (height - 1) * channels;
                for (int column = 0; column < paddedWidth; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channel + (paddedWidth * row * channels + channels * column)]
                                = result[column * channels + lastRowStart + channel];
                    }
                }
            }
        }
        return result;
    }

    public abstract void expandClip(int x, int y, int width, int height);

    public abstract void setLineOffset(float x, float y);

    /**
     * Same byte padding as expandByteRows.
     */
    public byte[] padByteRows(int width, int height, int paddedWidth, int paddedHeight, byte[] data, int offset,
            int stride, int channels) {
        byte[] result = new byte[paddedWidth * paddedHeight * channels];
        if (0 == stride) {
            stride = channels * width;
        }
        for (int row = 0; row < paddedHeight; row++) {
            if (row < height) {
                int rowStart = stride * row + offset;
                for (int column = 0; column < width; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channel + (column * channels + channels * (row * paddedWidth))]
                                = data[channel + (rowStart + column * channels)];
                    }
                }
                byte[] lastPixel = new byte[channels];
                for (int channel = 0; channel < channels; channel++) {
                    lastPixel[channel] = data[(width - 1) * channels + rowStart + channel];
                }
                for (int column = width; column < paddedWidth; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channels * (row * paddedWidth) + column * channels + channel] = lastPixel[channel];
                    }
                }
            } else {
                int lastRowStart = channels * (paddedWidth * (height - 1));
                for (int column = 0; column < paddedWidth; column++) {
                    for (int channel = 0; channel < channels; channel++) {
                        result[channels * (row * paddedWidth) + channels * column + channel]
                                = result[channels * column + lastRowStart + channel];
                    }
                }
            }
        }
        return result;
    }

    public abstract void uploadArray(RegisteredEntry array);

    public abstract void setFlag7(boolean enabled);

    public abstract void setLighting(boolean enabled);

    public abstract void setDepthTest(boolean enabled);

    public abstract void setDepthWrite(boolean enabled);

    /**
     * Same result as getOutputSize, with a too-short array failure wrapped.
     */
    public void getSurfaceSize(int[] size) {
        try {
            if (activeContext != null) {
                size[0] = activeContext.getWidth();
                size[1] = activeContext.getHeight();
            } else {
                size[1] = 0;
                size[0] = 0;
            }
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.d(" + ')');
        }
    }

    /**
     * Returns a flat three-ring disc model sized and placed under the source model's x and z
     * bounds. Its colour and alpha fade from the inner to the outer values across the rings. The
     * base ring is built once per colour, alpha and detail key and kept in RingModelCache.cache.
     * Each call works on a copy, so the cached ring itself is never scaled or moved here.
     */
    public static RenderBuffer createRingModel(AbstractRenderer2 renderer, int ignored, int yaw, int pitch, int height,
            int detail, RenderBuffer source, int innerColor, int outerColor, int innerAlpha, int outerAlpha,
            SequencePlayer player, int unused) {
        try {
            // Without a source model there are no bounds to fit, so null is returned and nothing
            // is built or cached.
            if (null == source) {
                return null;
            }
            int flags = 2055;
            if (null != player) {
                // The player's flags are ORed into the base flags 2055, and then bit 0x200 is
                // cleared whatever either side set.
                flags = (flags | player.getFlags((short) 979)) & ~0x200;
            }
            // Packs outerColor from bit 48, innerColor from bit 32, outerAlpha from bit 24,
            // innerAlpha from bit 16 and detail in the low bits, so each combination gets its own
            // cache key. detail must stay below 65536 or it spills into the innerAlpha bits.
            long key = ((long) outerColor << 48)
                    + (((long) innerColor << 32) + ((innerAlpha << 16) + detail + (outerAlpha << 24)));
            RenderBuffer ring;
            // Lookups and stores both lock the cache, so threads sharing it never touch it at the
            // same time.
            synchronized (RingModelCache.cache) {
                ring = (RenderBuffer) RingModelCache.cache.get(key);
            }
            // The ring is rebuilt when nothing is cached or the cached model's flags fail
            // compareFlags. A cached model's flags are merged into the new request first.
            if (ring == null || renderer.compareFlags(ring.getFlags(), flags) != 0) {
                if (null != ring) {
                    flags = renderer.mergeFlags(flags, ring.getFlags());
                }
                // Each ring has 6 + 3 * detail points, so detail 2 gives 12 segments.
                int segments = 6 + detail * 3;
                int rings = 3;
                int[] radii = {64, 96, 128};
                // Capacity is one centre plus three rings of points, and segments triangles for
                // the inner fan plus two per segment for each outer band. For 12 segments that is
                // 37 vertices and 12 + 48 = 60 triangles.
                Model data = new Model(rings * segments + 1, 2 * (segments * rings) - segments, 0);
                int centre = data.addVertex(0, 0, 0);
                int[][] vertices = new int[rings][segments];
                for (int ringIndex = 0; ringIndex < rings; ringIndex++) {
                    int radiusX = radii[ringIndex];
                    int radiusZ = radii[ringIndex];
                    for (int segment = 0; segment < segments; segment++) {
                        // The angle is the segment's share of 16384. Segment 3 of 12 gives 4096.
                        // The table value times the radius, shifted right by 14, gives the
                        // coordinate.
                        int angle = (segment << 14) / segments;
                        int x = radiusX * AngleTables.SIN_TABLE[angle] >> 14;
                        int z = radiusZ * AngleTables.COS_TABLE[angle] >> 14;
                        vertices[ringIndex][segment] = data.addVertex(x, 0, z);
                    }
                }
                for (int ringIndex = 0; ringIndex < rings; ringIndex++) {
                    // Each ring is weighted toward the outer values by its position. Ring 0 gets
                    // 128 / 3 = 42 (inner 214), ring 1 gets 128 and ring 2 gets 640 / 3 = 213
                    // (inner 43).
                    int outerWeight = (128 + 256 * ringIndex) / rings;
                    int innerWeight = 256 - outerWeight;
                    // Weighted alpha mix divided by 256. With outerAlpha 255 and innerAlpha 0,
                    // ring 0 gets 255 * 42 >> 8 = 41.
                    byte alpha = (byte) (outerAlpha * outerWeight + innerWeight * innerAlpha >> 8);
                    // blends the packed colour fields (low 7 bits, middle 3 bits, high 6 bits) separately
                    short colour = (short) (((outerColor & 0x7f) * outerWeight + innerWeight * (innerColor & 0x7f)
                            & 0x7f00) + ((innerWeight * (innerColor & 0x380) + (outerColor & 0x380) * outerWeight
                            & 0x38000) + (innerWeight * (innerColor & 0xfc00) + (outerColor & 0xfc00) * outerWeight
                            & 0xfc0000)) >> 8);
                    for (int segment = 0; segment < segments; segment++) {
                        // The innermost ring is a fan of triangles from the centre vertex to each
                        // pair of neighbouring points. The modulo joins the last segment back to
                        // the first.
                        if (0 == ringIndex) {
                            data.addTriangle(centre, vertices[0][(1 + segment) % segments], vertices[0][segment],
                                    (byte) 1, (byte) -1, colour, alpha, (short) -1);
                        } else {
                            // Each segment of an outer band is split into two triangles between
                            // the previous ring and this one, again wrapping the last segment to
                            // the first.
                            data.addTriangle(vertices[ringIndex - 1][segment],
                                    vertices[ringIndex - 1][(segment + 1) % segments],
                                    vertices[ringIndex][(1 + segment) % segments], (byte) 1, (byte) -1, colour, alpha,
                                    (short) -1);
                            data.addTriangle(vertices[ringIndex - 1][segment],
                                    vertices[ringIndex][(segment + 1) % segments], vertices[ringIndex][segment],
                                    (byte) 1, (byte) -1, colour, alpha, (short) -1);
                        }
                    }
                }
                // The built model receives the merged flags, an ambient value from
                // ModelCache4.modelVersion times a constant, contrast 64 and intensity 768.
                ring = renderer.buildModel(data, flags, 896326845 * ModelCache4.modelVersion, 64, 768);
                synchronized (RingModelCache.cache) {
                    // Stores the new ring in the cache together with the key built above,
                    // replacing the mismatched model if one was found.
                    RingModelCache.cache.put(ring, key);
                }
            }
            int minX = source.getMinX();
            int maxX = source.getMaxX();
            int minZ = source.getMinZ();
            int maxZ = source.getMaxZ();
            RenderBuffer result;
            if (player != null) {
                // The copy is stretched by half the source's x and z extents and 128 vertically,
                // then moved to the centre of those bounds. With a player, the result is also
                // passed to player.drawSimple.
                result = ring.copyWithLod((byte) 3, flags, true);
                result.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
                result.translate(maxX + minX >> 1, 0, minZ + maxZ >> 1);
                player.drawSimple(result, 507390527);
            } else {
                result = ring.copyWithLod((byte) 3, flags, true);
                result.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
                result.translate(maxX + minX >> 1, 0, maxZ + minZ >> 1);
            }
            // Rotation and height shifts are applied only when non-zero, after the copy has been
            // fitted to the source.
            if (0 != yaw) {
                result.rotateY(yaw);
            }
            if (pitch != 0) {
                result.rotateX(pitch);
            }
            if (0 != height) {
                result.translate(0, height, 0);
            }
            return result;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.x(" + ')');
        }
    }

    /**
     * Pushes the modelOffsetY of the component picked by useSecondary, times a constant, onto the
     * script's integer stack. Pushes advance the size field first and write one below the new size
     * as read through -177921259.
     */
    static final void pushStackValue(ScriptState state, int unused) {
        try {
            ComponentNode widget = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = widget.modelOffsetY * -223068091;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.rf(" + ')');
        }
    }

    /**
     * Pushes two values from the component's PRIMARY entry. When no entry is found it pushes -1
     * and -1, so the stack always grows by two.
     */
    static final void pushStackPair(ScriptState state, int unused) {
        try {
            ComponentNode widget = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
            int valueA = -1;
            int valueB = -1;
            PacketBuilder entry = widget.findEntry(Format.PRIMARY, (byte) 65);
            if (entry != null) {
                valueA = 381943703 * entry.valueA;
                valueB = -982714459 * entry.valueB;
            }
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = valueA;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = valueB;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.sc(" + ')');
        }
    }

    /**
     * Moves the stack size down, reads the three consecutive slots starting at the new size, and
     * pushes the single result of QueuedInputSink.packBits over them.
     */
    static final void popStackAndCompute(ScriptState state, int unused) {
        try {
            state.intStackSize -= 424623287;
            int first = state.intStack[state.intStackSize * -177921259];
            int second = state.intStack[-177921259 * state.intStackSize + 1];
            int third = state.intStack[state.intStackSize * -177921259 + 2];
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
                    = QueuedInputSink.packBits(first, second, third, (byte) 2);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.aes(" + ')');
        }
    }

    /**
     * Pops two values. When CameraController.initialized is set, it runs InputActions.perform with
     * action 3 and those values, then pushes 1 if Selection.current is set afterwards and 0 if
     * not. Otherwise it pushes 0 without acting.
     */
    static final void pushStackFlag(ScriptState state, short unused) {
        try {
            state.intStackSize -= -1148573574;
            int first = state.intStack[-177921259 * state.intStackSize];
            int second = state.intStack[1 + state.intStackSize * -177921259];
            if (CameraController.initialized) {
                InputActions.perform(3, first, second, false, 1776310955);
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
                        = Selection.current != null ? 1 : 0;
            } else {
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
            }
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.akj(" + ')');
        }
    }

    /**
     * Passes the selected component, its parameter set and the whole script state to
     * ClientUtil.dispatch. The stack is left for that call to read.
     */
    static final void dispatchCall(ScriptState state, short unused) {
        try {
            Bounds frame = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
            ClientUtil.dispatch(frame.component, frame.paramSet, state, -714924630);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.cj(" + ')');
        }
    }

    /**
     * Moves the stack size down and passes the two slots found at the new size to ChatManager.post
     * with type 7 and an empty text.
     */
    static final void invokeAction(ScriptState state, int unused) {
        try {
            state.intStackSize -= -1148573574;
            ChatManager.post(7, state.intStack[state.intStackSize * -177921259],
                    state.intStack[state.intStackSize * -177921259 + 1], "", -1507970151);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "df.avp(" + ')');
        }
    }
}
