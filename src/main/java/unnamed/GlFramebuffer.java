/*
 * Wraps an OpenGL EXT framebuffer object that has up to four color attachments and one depth
 * attachment, all of one shared size. The setters check each new attachment against the size fixed
 * by the first one and record it in attachedMask. Each change is applied to GL at once when this
 * framebuffer is the context's bound one; otherwise it is marked in dirtyMask. The bind and flush
 * methods bind the framebuffer, replay the dirty slots, clear the mask and then defer to the
 * superclass. The blit methods copy a rectangle from here into the bound framebuffer, and the
 * release methods delete the GL name once.
 */
package unnamed;

import prinevio.OpenGL;

public class GlFramebuffer extends Framebuffer {
	/**
	 * Bits 0 to 3 of attachedMask and dirtyMask stand for color slots 0 to 3. This bit, 16, stands
	 * for the depth attachment.
	 */
	static final int DEPTH_BIT = 1<<4;

	final RenderContext context;
	/**
	 * GL name from the constructor. The release methods set it to zero, which makes any later
	 * delete call skip.
	 */
	int framebufferId;
	final Attachable[] colorAttachments = new Attachable[4];
	Attachable depthAttachment;
	/**
	 * Shared size of all attachments. It is zero while attachedMask is zero, is set by the first
	 * attachment and is reset when the last one is removed.
	 */
	int width, height;
	/**
	 * Which slots currently hold an attachment. A non-zero value means width and height are fixed.
	 */
	int attachedMask;
	/**
	 * Slots changed while this framebuffer was not bound, replayed and cleared on the next bind.
	 */
	int dirtyMask;

	/**
	 * Throws before generating a name when the context lacks framebuffer object support. Otherwise
	 * framebufferId holds the name glGenFramebuffersEXT wrote into fbid.
	 */
	GlFramebuffer(RenderContext ctx) {
		super(ctx);
		context = ctx;
		int[] fbid = new int[1];
		if(context.framebufferObjectSupported)
			OpenGL.glGenFramebuffersEXT(fbid.length, fbid, 0);
		else
			throw new RuntimeException("");
		framebufferId = fbid[0];
	}
	@Override
	public int getWidth () {
		return this.width;
	}
	@Override
	public int getHeight () {
		return this.height;
	}
	/**
	 * Sets the depth attachment, or clears it on null. The first attachment on an empty
	 * framebuffer fixes the size and calls clearIfActive. Later ones must match that size exactly,
	 * or a RuntimeException is thrown before any state changes. Example: after a 256x128 color
	 * target, a 512x128 depth target throws. A non-null depth must implement Attachable, or the
	 * cast fails.
	 */
	@Override
	public void setDepth ( Renderable2 depth ) {
		Attachable b = (Attachable) depth;
		if(depth != null) {
			if(attachedMask != 0) {
				//dimensions mismatch
				if(width != b.getWidth() || height != b.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = b.getHeight();
				width = b.getWidth();
				clearIfActive();
			}
			attachedMask |= DEPTH_BIT;
			depthAttachment = b;
		} else {
			attachedMask &= ~DEPTH_BIT;
			depthAttachment = null;
			// Removing the last attachment returns the size to 0x0, so the next attachment may
			// have any size.
			if(attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		// GL attachment calls act on whatever framebuffer is bound, so the change is applied now
		// only if this one is bound. Otherwise it waits in dirtyMask for the next bind.
		if(this == context.getBoundFramebuffer( (byte)74 )) {
			bindDepth();
		} else {
			dirtyMask |= DEPTH_BIT;
		}
	}
	@Override
	public int getViewWidth () {
		return this.width;
	}
	@Override
	public int getBufferHeight () {
		return this.height;
	}
	// 36160 = GL_FRAMEBUFFER_EXT, 36053 = GL_FRAMEBUFFER_COMPLETE_EXT
	@Override
	public boolean isComplete () {
		// Queries whatever framebuffer is bound to 36160 at call time, so this one must be bound
		// for the answer to concern it. isFramebufferOk, checkComplete, verify, isReady and
		// isValid run the same check.
		return OpenGL.glCheckFramebufferStatusEXT(36160) == 36053;
	}
	@Override
	public boolean isFramebufferOk () {
		return OpenGL.glCheckFramebufferStatusEXT(36160) == 36053;
	}
	@Override
	public int getStoredHeight () {
		return this.height;
	}
	/**
	 * Copies a dx by dy rectangle at (x1, y1) here to (x2, y2) in the bound framebuffer, with
	 * nearest filtering. The y values count from the top while GL counts rows from the bottom, so
	 * each side is flipped against its own height.
	 */
	@Override
	public void blitToScreen (
		int x1, int y1, int dx,
		int dy, int x2, int y2,
		boolean color,
		boolean depth
	) {
		if ( color | depth ) {
			final int srcHeight = height;
			// Destination height comes from the framebuffer the context reports as bound, not from
			// this one.
			final int destHeight = context.getBoundFramebuffer( (byte)95 ).getHeight();
			int mask = 0;
			if ( depth ) {
				mask |= 0x100; // GL_DEPTH_BUFFER_BIT
			}
			if ( color ) {
				mask |= 0x4000; // GL_COLOR_BUFFER_BIT
			}
			// 36008 = GL_READ_FRAMEBUFFER_EXT, 9728 = GL_NEAREST
			OpenGL.glBindFramebufferEXT( 36008, framebufferId );
			// Example: with height 100, y1 10 and dy 20, source rows run from 70 to 90. The
			// destination flips the same way using destHeight.
			OpenGL.glBlitFramebufferEXT( x1, srcHeight - y1 - dy, x1 + dx, srcHeight - y1, x2, destHeight - y2 - dy, x2 + dx, destHeight - y2, mask, 9728 );
			// Resetting the read target to 0 makes the default framebuffer the read source again
			// for later reads.
			OpenGL.glBindFramebufferEXT( 36008, 0 );
		}
	}
	@Override
	public boolean checkComplete () {
		return OpenGL.glCheckFramebufferStatusEXT(36160) == 36053;
	}
	@Override
	public void setColorAttachment ( int index, PixelBuffer colorTarget ) {
		// Bit for this slot, for example index 2 gives 4. The index must be 0 to 3, since a larger
		// one throws at the colorAttachments store.
		int mask = 1<<index;
		Attachable b = (Attachable) colorTarget;
		if(colorTarget != null) {
			if(attachedMask != 0) {
				//dimensions mismatch
				if(width != b.getWidth() || height != b.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = b.getHeight();
				width = b.getWidth();
				clearIfActive();
			}
			attachedMask |= mask;
			colorAttachments[index] = b;
		} else {
			attachedMask &= ~mask;
			colorAttachments[index] = null;
			if(attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if(this == context.getBoundFramebuffer( (byte)84 )) {
			attachColor(index);
		} else {
			dirtyMask |= mask;
		}
	}
	@Override
	public void blitBuffers (
		int x1, int y1, int dx,
		int dy, int x2, int y2,
		boolean color,
		boolean depth
	) {
		// With both flags false the mask would be empty, so the blit is skipped.
		if ( color | depth ) {
			final int srcHeight = height;
			final int destHeight = context.getBoundFramebuffer( (byte)108 ).getHeight();
			int mask = 0;
			if ( depth ) {
				mask |= 0x100;
			}
			if ( color ) {
				mask |= 0x4000;
			}
			OpenGL.glBindFramebufferEXT( 36008, framebufferId );
			OpenGL.glBlitFramebufferEXT( x1, srcHeight - y1 - dy, x1 + dx, srcHeight - y1, x2, destHeight - y2 - dy, x2 + dx, destHeight - y2, mask, 9728 );
			OpenGL.glBindFramebufferEXT( 36008, 0 );
		}
	}
	@Override
	public void blitFromRead (
		int x1, int y1, int dx,
		int dy, int x2, int y2,
		boolean color,
		boolean depth
	) {
		// Same rectangle copy as blitToScreen, from this framebuffer into the bound one.
		if ( color | depth ) {
			final int srcHeight = height;
			final int destHeight = context.getBoundFramebuffer( (byte)117 ).getHeight();
			int mask = 0;
			if ( depth ) {
				mask |= 0x100;
			}
			if ( color ) {
				mask |= 0x4000;
			}
			OpenGL.glBindFramebufferEXT( 36008, framebufferId );
			OpenGL.glBlitFramebufferEXT( x1, srcHeight - y1 - dy, x1 + dx, srcHeight - y1, x2, destHeight - y2 - dy, x2 + dx, destHeight - y2, mask, 9728 );
			OpenGL.glBindFramebufferEXT( 36008, 0 );
		}
	}
	@Override
	public void dispose () {
		// Zeroing the name after the delete makes repeated calls, and calls after release, destroy
		// or releaseFramebuffer, skip the delete.
		if ( framebufferId != 0 ) {
			context.deleteFramebuffer( framebufferId );
			framebufferId = 0;
		}
	}
	@Override
	public void blitToDefault (
		int x1, int y1, int dx,
		int dy, int x2, int y2,
		boolean color,
		boolean depth
	) {
		if ( color | depth ) {
			final int srcHeight = height;
			final int destHeight = context.getBoundFramebuffer( (byte)114 ).getHeight();
			int mask = 0;
			if ( depth ) {
				mask |= 0x100;
			}
			if ( color ) {
				mask |= 0x4000;
			}
			OpenGL.glBindFramebufferEXT( 36008, framebufferId );
			OpenGL.glBlitFramebufferEXT( x1, srcHeight - y1 - dy, x1 + dx, srcHeight - y1, x2, destHeight - y2 - dy, x2 + dx, destHeight - y2, mask, 9728 );
			OpenGL.glBindFramebufferEXT( 36008, 0 );
		}
	}
	@Override
	public void blitFromScreen (
		int x1, int y1, int dx,
		int dy, int x2, int y2,
		boolean color,
		boolean depth
	) {
		if ( color | depth ) {
			final int srcHeight = height;
			final int destHeight = context.getBoundFramebuffer( (byte)75 ).getHeight();
			int mask = 0;
			if ( depth ) {
				mask |= 0x100;
			}
			if ( color ) {
				mask |= 0x4000;
			}
			OpenGL.glBindFramebufferEXT( 36008, framebufferId );
			OpenGL.glBlitFramebufferEXT( x1, srcHeight - y1 - dy, x1 + dx, srcHeight - y1, x2, destHeight - y2 - dy, x2 + dx, destHeight - y2, mask, 9728 );
			OpenGL.glBindFramebufferEXT( 36008, 0 );
		}
	}
	@Override
	public void release () {
		if ( framebufferId != 0 ) {
			context.deleteFramebuffer( framebufferId );
			framebufferId = 0;
		}
	}
	@Override
	public int getStoredWidth () {
		return this.width;
	}
	@Override
	public boolean verify () {
		return OpenGL.glCheckFramebufferStatusEXT(36160) == 36053;
	}
	@Override
	public boolean isReady () {
		return OpenGL.glCheckFramebufferStatusEXT(36160) == 36053;
	}
	@Override
	public boolean isValid () {
		return OpenGL.glCheckFramebufferStatusEXT(36160) == 36053;
	}
	@Override
	public void replaceColorAttachment (
		int index, PixelBuffer colorTarget
	) {
		// Same rules as setColorAttachment: slot index 0 to 3, and the size must match any
		// existing attachment.
		int mask = 1<<index;
		Attachable b = (Attachable) colorTarget;
		if(colorTarget != null) {
			if(attachedMask != 0) {
				//dimensions mismatch
				if(width != b.getWidth() || height != b.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = b.getHeight();
				width = b.getWidth();
				clearIfActive();
			}
			attachedMask |= mask;
			colorAttachments[index] = b;
		} else {
			attachedMask &= ~mask;
			colorAttachments[index] = null;
			if(attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if(this == context.getBoundFramebuffer( (byte)109 )) {
			attachColor(index);
		} else {
			dirtyMask |= mask;
		}
	}
	@Override
	public void replaceDepth (
		Renderable2 depth
	) {
		Attachable b = (Attachable)depth;
		if(depth != null) {
			if(attachedMask != 0) {
				//dimensions mismatch
				if(width != b.getWidth() || height != b.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = b.getHeight();
				width = b.getWidth();
				clearIfActive();
			}
			attachedMask |= DEPTH_BIT;
			depthAttachment = b;
		} else {
			attachedMask &= ~DEPTH_BIT;
			depthAttachment = null;
			if(attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		// As in setDepth, the change goes to GL only while this framebuffer is bound. Otherwise it
		// is marked dirty.
		if(this == context.getBoundFramebuffer( (byte)103 )) {
			bindDepth();
		} else {
			dirtyMask |= DEPTH_BIT;
		}
	}
	
	@Override
	public void attachDepth(Renderable2 depth){
		Attachable b = (Attachable)depth;
		if(depth != null) {
			if(attachedMask != 0) {
				//dimensions mismatch
				if(width != b.getWidth() || height != b.getHeight())
					throw new RuntimeException();
			} else {
				height = b.getHeight();
				width = b.getWidth();
				clearIfActive();
			}
			attachedMask |= DEPTH_BIT;
			depthAttachment = b;
		} else {
			attachedMask &= ~DEPTH_BIT;
			depthAttachment = null;
			if(attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if(this == context.getBoundFramebuffer( (byte)96 )) {
			bindDepth();
		} else {
			dirtyMask |= DEPTH_BIT;
		}
	}
	
	// 36064 = GL_COLOR_ATTACHMENT0_EXT, 36161 = GL_RENDERBUFFER_EXT
	void attachColor(int index) {
		// Must run while this framebuffer is bound to 36160. Slot index maps to attachment point
		// 36064 + index, so 2 gives 36066. An empty slot is cleared by attaching renderbuffer 0;
		// otherwise the Attachable attaches itself there.
		Attachable a = colorAttachments[index];
		if(a == null) {
			OpenGL.glFramebufferRenderbufferEXT(
				36160,
				36064 + index,
				36161, 0);
		} else {
			a.attach(36064 + index);
		}
	}
	// 36096 = GL_DEPTH_ATTACHMENT_EXT
	void bindDepth() {
		// Same pattern as attachColor, on the single depth attachment point 36096.
		Attachable a = depthAttachment;
		if(a == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160,
				36096,
				36161, 0);
		} else {
			a.attach(36096);
		}
	}

	@Override
	public int getFramebufferWidth () {
		return this.width;
	}
	@Override
	public void setColorTarget ( int index , PixelBuffer tex ) {
		int mask = 1<<index;
		Attachable b = (Attachable) tex;
		if(tex != null) {
			if(attachedMask != 0) {
				//dimensions mismatch
				if(width != b.getWidth() || height  != b.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = b.getHeight();
				width = b.getWidth();
				clearIfActive();
			}
			attachedMask |= mask;
			colorAttachments[index] = b;
		} else {
			attachedMask &= ~mask;
			colorAttachments[index] = null;
			if(attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if(this == context.getBoundFramebuffer( (byte)95 )) {
			attachColor(index );
		} else {
			dirtyMask |= mask;
		}
	}
	@Override
	public int getBufferWidth () {
		return this.width;
	}
	/**
	 * Binds this framebuffer, then replays every change made while it was unbound before deferring
	 * to the superclass. flushDirty and commitDirty run the same steps.
	 */
	@Override
	boolean bindAndFlush () {
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		// mask and index advance together, so a dirtyMask of 0b10101 reattaches color slots 0 and
		// 2, and then depth.
		for(int mask = 1, index = 0; index < 4; index++, mask<<=1) {
			if((dirtyMask & mask) != 0) {
				attachColor(index);
			}
		}
		if((dirtyMask & DEPTH_BIT) != 0) {
			bindDepth();
		}
		// Cleared only after the replay, so a later bind replays nothing unless a setter marks a
		// slot again.
		dirtyMask = 0;
		return super.commitDirty();
	}
	
	@Override
	boolean flushDirty () {
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for(int mask = 1, index = 0; index < 4; index++, mask<<=1) {
			if((dirtyMask & mask) != 0) {
				attachColor(index);
			}
		}
		if((dirtyMask & DEPTH_BIT) != 0) {
			bindDepth();
		}
		dirtyMask = 0;
		return super.commitDirty();
	}
	
	@Override
	boolean commitDirty () {
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for(int mask = 1, index = 0; index < 4; index++, mask<<=1) {
			if((dirtyMask & mask) != 0) {
				attachColor(index);
			}
		}
		if((dirtyMask & DEPTH_BIT) != 0) {
			bindDepth();
		}
		dirtyMask = 0;
		return super.commitDirty();
	}
	
	@Override
	boolean unbind () {
		// Binding 0 to 36160 returns both drawing and reading to the default framebuffer.
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}
	
	@Override
	boolean unbindDraw () {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}
	
	@Override
	boolean unbindRead () {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}
	
	/**
	 * Runs the superclass finalize, then deletes the GL name through releaseFramebuffer. That step
	 * does nothing if the name is already zero.
	 */
	void cleanupResources() throws Throwable {
		super.finalize();
		releaseFramebuffer();
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		releaseFramebuffer();
	}
	
	void finalizeResources() throws Throwable {
		super.finalize();
		releaseFramebuffer();
	}
	
	@Override
	public void releaseFramebuffer() {
		if(framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}
	
	void rebindDepth() {
		Attachable a = depthAttachment;
		if(a == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160,
				36096,
				36161, 0);
		} else {
			a.attach(36096);
		}
	}
	
	void reattachDepth() {
		Attachable a = depthAttachment;
		if(a == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160,
				36096,
				36161, 0);
		} else {
			a.attach(36096);
		}
	}
	
	/**
	 * Same as attachColor, with the same 0 to 3 index range and bound-framebuffer requirement.
	 */
	void reattachColor(int index) {
		Attachable a = colorAttachments[index];
		if(a == null) {
			OpenGL.glFramebufferRenderbufferEXT(
				36160,
				36064 + index,
				36161, 0);
		} else {
			a.attach(36064 + index);
		}
	}
	
	@Override
	public void destroy() {
		if(framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}
}
