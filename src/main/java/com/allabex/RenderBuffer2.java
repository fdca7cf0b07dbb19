package com.allabex;

import prinevio.OpenGL;

/**
 * Holds a GL renderbuffer. A handle of 0 means none is held.
 */
public class RenderBuffer2 implements PixelBuffer, Renderable2, Attachable {
	
	final Renderer context;
    final SlotKindEnum format;
    final int width;
    final int height;
    final AbstractRenderer2 owner;
    int handle;

    /**
     * Reports the storage size to the owner and zeroes the handle, so repeated calls do nothing.
     * The size is width × height × the two scaled factors, for example 256 × 256 × 4 × 1 = 262144.
     */
    void releaseRenderbuffer() {
        if (this.handle != 0) {
            int size = this.width * this.height * (833557779 * this.format.primary) * (602240707 * this.context.spanCount);
            this.owner.releaseStorage(this.handle, size);
            this.handle = 0;
        }
    }

    /**
     * id is passed as the multisample sample count.
     */
    RenderBuffer2(AbstractRenderer2 owner, Renderer context, SlotKindEnum format, int width, int height, int id) {
        super();
        this.context = context;
        this.format = format;
        this.width = width;
        this.height = height;
        this.owner = owner;
        int[] is = new int[1];
        OpenGL.glGenRenderbuffersEXT(1, is, 0);
        this.handle = is[0];
        // The renderbuffer must be bound before storage is allocated, because the storage call
        // applies to whichever renderbuffer is currently bound.
        OpenGL.glBindRenderbufferEXT(36161, this.handle);
        OpenGL.glRenderbufferStorageMultisampleEXT(36161, id, AbstractRenderer2.toGlFormat(this.context, this.format), width, height);
    }

    @Override
    public int getEndX() {
        return this.width;
    }

    @Override
    public int getStartY() {
        return this.height;
    }

    void releaseBuffer() {
        if (this.handle != 0) {
            int size = this.width * this.height * (833557779 * this.format.primary) * (602240707 * this.context.spanCount);
            this.owner.releaseStorage(this.handle, size);
            this.handle = 0;
        }
    }

    @Override
    public void attachColorAt(int index) {
        // Attaches to the currently bound framebuffer at the attachment point index.
        OpenGL.glFramebufferRenderbufferEXT(36160, index, 36161, this.handle);
    }

    @Override
    public void attachDepthAt(int index) {
        OpenGL.glFramebufferRenderbufferEXT(36160, index, 36161, this.handle);
    }

    /**
     * If a handle is still held when the object is collected, it is released through the owner.
     */
    @Override
	protected void finalize() throws Throwable {
        this.releaseRenderbuffer();
        super.finalize();
    }

    RenderBuffer2(AbstractRenderer2 owner, Renderer context, SlotKindEnum format, int width, int height) {
        super();
        this.context = context;
        this.format = format;
        this.width = width;
        this.height = height;
        this.owner = owner;
        int[] is = new int[1];
        OpenGL.glGenRenderbuffersEXT(1, is, 0);
        this.handle = is[0];
        OpenGL.glBindRenderbufferEXT(36161, this.handle);
        OpenGL.glRenderbufferStorageEXT(36161, AbstractRenderer2.toGlFormat(this.context, this.format), width, height);
    }

    @Override
    public int getStartX() {
        return this.width;
    }

    @Override
    public int getPlane() {
        return this.height;
    }

    @Override
    public void clear() {
        // Deletes the GL object directly, without reporting its size to the owner.
        if (this.handle != 0) {
            int[] is = new int[1];
            is[0] = this.handle;
            OpenGL.glDeleteRenderbuffersEXT(1, is, 0);
            this.handle = 0;
        }
    }

    void disposeHandle() throws Throwable {
        this.releaseRenderbuffer();
        super.finalize();
    }

    void disposeOnGc() throws Throwable {
        this.releaseRenderbuffer();
        super.finalize();
    }

    @Override
    public void reset() {
        if (this.handle != 0) {
            int[] is = new int[1];
            is[0] = this.handle;
            OpenGL.glDeleteRenderbuffersEXT(1, is, 0);
            this.handle = 0;
        }
    }

    void releaseHandle() {
        if (this.handle != 0) {
            int size = this.width * this.height * (833557779 * this.format.primary) * (602240707 * this.context.spanCount);
            this.owner.releaseStorage(this.handle, size);
            this.handle = 0;
        }
    }

    @Override
    public int getEndY() {
        return this.width;
    }

}
