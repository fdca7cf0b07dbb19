/*
 * Wraps a GL renderbuffer created through the EXT framebuffer calls. A constructor generates a
 * name, binds it, allocates storage (multisampled or not) and computes byteSize. The attach-style
 * methods attach it to the currently bound framebuffer at a given attachment point. delete and
 * destroy free the name through GL directly. releaseHandle, its look-alikes and finalize instead
 * pass the name and byteSize to the GlContext. Every path checks handle and then zeroes it, so
 * only the first release does anything.
 */
package unnamed;

import prinevio.OpenGL;

public class Renderbuffer extends LinkNode3 implements ControlSink {

	final int height;
	final int byteSize;
	final Dimensions format;
	int handle;
	final Priority2 pixelType;
	final GlContext context;
	final int width;
	/**
	 * Shared one-element output array for glGenRenderbuffersEXT. Each constructor copies the new
	 * name out immediately after the call.
	 */
	static final int[] handleBuffer = new int[1];

	@Override
	public void attach(int attachment) {
		// 36160 and 36161 are the EXT framebuffer and renderbuffer targets. The framebuffer being
		// attached to must already be bound. attachTo, bindTo and attachToFramebuffer make the
		// same call.
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, this.handle);
	}

	Renderbuffer(GlContext context, Dimensions format, Priority2 pixelType, int width, int height, int samples) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.format = format;
		this.pixelType = pixelType;
		OpenGL.glGenRenderbuffersEXT(1, handleBuffer, 0);
		this.handle = handleBuffer[0];
		// Storage allocation acts on the bound renderbuffer, so binding must come first. This
		// renderbuffer is still bound when the constructor returns.
		OpenGL.glBindRenderbufferEXT(36161, this.handle);
		// samples sets the multisample count. The internal format comes from format and pixelType,
		// the same as in the single-sample constructor.
		OpenGL.glRenderbufferStorageMultisampleEXT(36161, samples, GlContext.getInternalFormat(this.format, this.pixelType), this.width, this.height);
		// byteSize is width times height times two factors read from format and pixelType, each
		// multiplied by a constant. The context receives this size on release.
		this.byteSize = this.width * this.height * (this.format.height * 602240707) * (this.pixelType.slots * 833557779);
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	Renderbuffer(GlContext context, Dimensions format, Priority2 pixelType, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.format = format;
		this.pixelType = pixelType;
		OpenGL.glGenRenderbuffersEXT(1, handleBuffer, 0);
		this.handle = handleBuffer[0];
		OpenGL.glBindRenderbufferEXT(36161, this.handle);
		OpenGL.glRenderbufferStorageEXT(36161, GlContext.getInternalFormat(this.format, this.pixelType), this.width, this.height);
		this.byteSize = this.width * this.height * (this.format.height * 602240707) * (this.pixelType.slots * 833557779);
	}

	@Override
	public void attachTo(int attachment) {
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, this.handle);
	}

	@Override
	public void delete() {
		// Frees the name only if one is held and then zeroes it, so a repeat call does nothing.
		// This path does not notify the context.
		if(this.handle != 0) {
			int[] handles;
			(handles = new int[1])[0] = this.handle;
			OpenGL.glDeleteRenderbuffersEXT(1, handles, 0);
			this.handle = 0;
			return;
		}
	}

	void releaseHandle() {
		if(this.handle != 0) {
			// Hands the name and byteSize to the context instead of calling GL here. Zeroing the
			// handle prevents the same name being reported twice.
			this.context.releaseRenderbuffer(this.handle, this.byteSize);
			this.handle = 0;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// If the object is collected while still holding a name, it is released through the
		// context.
		this.releaseHandle();
		super.finalize();
	}

	@Override
	public int getPixelWidth() {
		return this.width;
	}

	/**
	 * Runs the same two steps as finalize, but can be called directly.
	 */
	void releaseAndFinalize() throws Throwable {
		this.releaseHandle();
		super.finalize();
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public void destroy() {
		if(this.handle != 0) {
			int[] handles;
			(handles = new int[1])[0] = this.handle;
			OpenGL.glDeleteRenderbuffersEXT(1, handles, 0);
			this.handle = 0;
			return;
		}
	}

	void releaseBeforeCollect() throws Throwable {
		this.releaseHandle();
		super.finalize();
	}

	void releaseHandleDeferred() {
		if(this.handle != 0) {
			this.context.releaseRenderbuffer(this.handle, this.byteSize);
			this.handle = 0;
		}
	}

	@Override
	public void bindTo(int attachment) {
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, this.handle);
	}

	@Override
	public void attachToFramebuffer(int attachment) {
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, this.handle);
	}

	@Override
	public int getSurfaceWidth() {
		return this.width;
	}

	@Override
	public int getPixelHeight() {
		return this.height;
	}

	void releaseHandleSafe() {
		if(this.handle != 0) {
			this.context.releaseRenderbuffer(this.handle, this.byteSize);
			this.handle = 0;
		}
	}
}
