/*
 * Manages an off-screen GL framebuffer object with up to four color attachments and one depth
 * attachment. If this framebuffer is the context's current target, a setter attaches at once;
 * otherwise it marks the slot's bit in dirtyMask. The bind methods then bind the framebuffer,
 * replay every dirty slot, clear the mask and notify the context. The first attachment fixes width
 * and height, later ones must match, and removing the last resets the size to zero. Blits read
 * from this framebuffer into the current target, and the GL name returns to the context on release
 * or finalization.
 */
package unnamed;

import prinevio.OpenGL;

public class RenderFramebuffer extends CommandEncoder {
	/**
	 * Mask bit for the depth attachment, equal to the literal 16 used in the setters and bind
	 * methods.
	 */
	static final int DEPTH_FLAG = 1 << 4;

	private static final int GL_FRAMEBUFFER_EXT = 36160;
	private static final int GL_RENDERBUFFER_EXT = 36161;
	private static final int GL_COLOR_ATTACHMENT0_EXT = 36064;
	private static final int GL_DEPTH_ATTACHMENT_EXT = 36096;
	private static final int GL_READ_FRAMEBUFFER_EXT = 36008;

	// bits 0-3: color slots, bit 4: depth
	int attachmentMask;
	/**
	 * GL name from glGenFramebuffersEXT; 0 means released, which turns every release method into a
	 * no-op.
	 */
	int handle;
	int width;
	int height;
	final GlContext context;
	// attachments changed while this framebuffer was not bound
	int dirtyMask;
	ControlSink depthAttachment;
	/**
	 * Indexed by slot 0 to 3; slot n is attached at GL_COLOR_ATTACHMENT0_EXT plus n.
	 */
	final ControlSink[] colorAttachments = new ControlSink[4];

	/**
	 * Same steps as finalize: runs the superclass finalize, then releases the GL name.
	 */
	void releaseResources() throws Throwable {
		super.finalize();
		deleteFramebuffer();
	}

	/**
	 * Binds this framebuffer, then brings GL's attachments up to date: with dirtyMask 0b10010 it
	 * reattaches color slot 1 and the depth attachment and leaves the rest alone.
	 */
	@Override
	boolean bindAndFlush() {
		OpenGL.glBindFramebufferEXT(GL_FRAMEBUFFER_EXT, handle);

		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0) {
				attachColor(i);
			}
		}
		if ((dirtyMask & 16) != 0)
			attachDepth();

		// Cleared only after the replay, so each change made while unbound is applied exactly
		// once.
		dirtyMask = 0;
		context.onTargetBound();
		return true;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	/**
	 * A null attachment clears the slot; any non-null argument is cast to ControlSink, so it must
	 * be one.
	 */
	@Override
	public void setColorAttachment(int slot, PixelBuffer framebufferAttachment) {
		int flag = 1 << slot;
		ControlSink colorAttach = (ControlSink) framebufferAttachment;
		if (framebufferAttachment != null) {
			// (attachmentMask | flag) != flag holds only when some other slot is occupied, and
			// then the new attachment must match the current size or a RuntimeException is thrown.
			// With mask 0b00001 and slot 1 the OR gives 0b00011, not 0b00010, so sizes are
			// checked; with an empty mask, or slot 1 as the only occupant, the new size is
			// adopted.
			if ((this.attachmentMask | flag) != flag) {
				if (this.width != colorAttach.getWidth() || this.height != colorAttach.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = colorAttach.getHeight();
				this.width = colorAttach.getWidth();
				// An adopted size changes the target's dimensions, so a current target reports the
				// resize to the context.
				if (this == this.context.getCurrentTarget((byte) 91))
					this.context.onTargetResized();
			}

			this.attachmentMask |= flag;
			this.colorAttachments[slot] = colorAttach;
		} else {
			// flag ^ 0xFFFFFFFF is the complement of flag, so only this slot's bit is cleared.
			this.attachmentMask &= (flag ^ 0xFFFFFFFF);
			this.colorAttachments[slot] = null;
			// With nothing attached the framebuffer has no size, so width and height return to 0
			// and the next attachment sets them afresh.
			if (this.attachmentMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}

		// If bound, the GL attachment changes now; otherwise the slot is marked dirty for the next
		// bind to apply.
		if (this == this.context.getCurrentTarget((byte) 89)) {
			attachColor(slot);
		} else {
			this.dirtyMask |= flag;
		}
	}

	/**
	 * Depth version of setColorAttachment: (attachmentMask | 0x10) != 16 holds when any color slot
	 * is occupied, and then the depth attachment must match the color size.
	 */
	@Override
	public void setDepthAttachment(Renderable2 attachment) {
		ControlSink depthAttach = (ControlSink) attachment;
		if (attachment != null) {
			if ((this.attachmentMask | 0x10) != 16) {
				if (this.width != depthAttach.getWidth() || this.height != depthAttach.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = depthAttach.getHeight();
				this.width = depthAttach.getWidth();
				if (this == this.context.getCurrentTarget((byte) 124))
					this.context.onTargetResized();
			}

			this.attachmentMask |= 16;
			this.depthAttachment = depthAttach;
		} else {
			// 0xFFFFFFEF clears bit 4 only and keeps the color bits.
			this.attachmentMask &= 0xFFFFFFEF;
			this.depthAttachment = null;
			if (this.attachmentMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}

		if (this == this.context.getCurrentTarget((byte) 94)) {
			attachDepth();
		} else {
			this.dirtyMask |= 16;
		}
	}

	/**
	 * Must run while this framebuffer is bound to GL_FRAMEBUFFER_EXT. An empty slot is detached by
	 * attaching renderbuffer 0 to that binding; a filled slot is given its attachment point
	 * through the sink's setTarget.
	 */
	void attachColor(int slot) {
		ControlSink colorSink = this.colorAttachments[slot];
		if (colorSink == null) {
			OpenGL.glFramebufferRenderbufferEXT(GL_FRAMEBUFFER_EXT, GL_COLOR_ATTACHMENT0_EXT + slot,
					GL_RENDERBUFFER_EXT, 0);
		} else {
			colorSink.setTarget(GL_COLOR_ATTACHMENT0_EXT + slot);
		}
	}

	/**
	 * Depth counterpart of attachColor, using GL_DEPTH_ATTACHMENT_EXT.
	 */
	void attachDepth() {
		if (this.depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(GL_FRAMEBUFFER_EXT, GL_DEPTH_ATTACHMENT_EXT, GL_RENDERBUFFER_EXT, 0);
		else
			this.depthAttachment.setTarget(GL_DEPTH_ATTACHMENT_EXT);
	}

	/**
	 * glCheckFramebufferStatusEXT inspects whatever is bound to GL_FRAMEBUFFER_EXT, so this
	 * answers for this object only while it is bound; 36053 is GL's complete status.
	 */
	@Override
	public boolean isComplete() {
		if (OpenGL.glCheckFramebufferStatusEXT(GL_FRAMEBUFFER_EXT) != 36053) {
			return false;
		}

		return true;
	}

	/**
	 * Same steps as bindAndFlush, as is bindAndFlushRead; all bind to GL_FRAMEBUFFER_EXT, not to a
	 * separate read or draw binding.
	 */
	@Override
	boolean bindAndFlushDraw() {
		OpenGL.glBindFramebufferEXT(GL_FRAMEBUFFER_EXT, this.handle);

		for (int i = 0; i < 4; i++) {
			if ((this.dirtyMask & 1 << i) != 0) {
				attachColor(i);
			}
		}
		if ((this.dirtyMask & 16) != 0)
			attachDepth();

		this.dirtyMask = 0;
		this.context.onTargetBound();
		return true;
	}

	/**
	 * Each release variant gives the name to the context and zeroes it; a second call finds 0 and
	 * does nothing.
	 */
	@Override
	public void releaseFramebuffer() {
		if (this.handle != 0) {
			this.context.releaseFramebufferHandle(this.handle);
			this.handle = 0;
		}
	}

	/**
	 * Routes drawing of the bound framebuffer to the given color slot; setDrawBufferA to
	 * setDrawBufferD do the same.
	 */
	void setDrawBuffer(int slot) {
		OpenGL.glDrawBuffer(GL_COLOR_ATTACHMENT0_EXT + slot);
	}

	// copies a region into the current target, flipping y to GL's bottom-left origin
	@Override
	public void blitRegion(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor,
			boolean copyDepth) {
		// Bitwise OR of the flags; when neither is set, no GL call is made.
		if (copyColor | copyDepth) {
			int srcHeight = this.height;
			// The destination is whatever the context reports as current, and its height is needed
			// to flip the destination rectangle.
			int dstHeight = this.context.getCurrentTarget((byte) 91).getHeight();
			// 256 and 16384 are GL's depth and color buffer bits; 9728 in the blit is nearest
			// filtering, and the source and destination rectangles have equal size.
			int blitMask = 0;
			if (copyDepth)
				blitMask |= 256;
			if (copyColor)
				blitMask |= 16384;

			OpenGL.glBindFramebufferEXT(GL_READ_FRAMEBUFFER_EXT, this.handle);
			// With srcHeight 600, srcY 10 and regionHeight 100, the source spans GL rows 490 to
			// 590.
			OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - regionHeight, srcX + regionWidth, srcHeight - srcY, dstX,
					dstHeight - dstY - regionHeight, dstX + regionWidth, dstHeight - dstY, blitMask, 9728);
			// Resets the read binding to 0 so that later reads no longer come from this
			// framebuffer.
			OpenGL.glBindFramebufferEXT(GL_READ_FRAMEBUFFER_EXT, 0);
		}
	}

	@Override
	public void deleteFramebuffer() {
		if (this.handle != 0) {
			this.context.releaseFramebufferHandle(this.handle);
			this.handle = 0;
		}
	}

	/**
	 * Returns the GL name to the context even when the object is collected without an explicit
	 * release.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		deleteFramebuffer();
	}

	/**
	 * Throws IllegalStateException when the context lacks framebuffer support; otherwise allocates
	 * one GL name and leaves no attachments and a size of 0 by 0.
	 */
	RenderFramebuffer(GlContext context) {
		if (!context.supportsFramebuffers) {
			throw new IllegalStateException("");
		}
		this.context = context;
		int[] ids = new int[1];
		OpenGL.glGenFramebuffersEXT(1, ids, 0);
		this.handle = ids[0];
	}

	@Override
	public int getRenderHeight() {
		return this.height;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	/**
	 * Same checks, size rules and immediate-or-dirty handling as setColorAttachment.
	 */
	@Override
	public void setColorSlot(int slot, PixelBuffer framebufferAttachment) {
		int flag = 1 << slot;
		ControlSink s = (ControlSink) framebufferAttachment;
		if (framebufferAttachment != null) {
			if ((this.attachmentMask | flag) != flag) {
				if (this.width != s.getWidth() || this.height != s.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = s.getHeight();
				this.width = s.getWidth();
				if (this == this.context.getCurrentTarget((byte) 108))
					this.context.onTargetResized();
			}

			this.attachmentMask |= flag;
			this.colorAttachments[slot] = s;
		} else {
			this.attachmentMask &= (flag ^ 0xFFFFFFFF);
			this.colorAttachments[slot] = null;
			if (this.attachmentMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}

		if (this == this.context.getCurrentTarget((byte) 92)) {
			attachColor(slot);
		} else {
			this.dirtyMask |= flag;
		}
	}

	/**
	 * Same checks, size rules and immediate-or-dirty handling as setDepthAttachment.
	 */
	@Override
	public void setDepthSlot(Renderable2 attachment) {
		ControlSink depthSink = (ControlSink) attachment;
		if (attachment != null) {
			if ((this.attachmentMask | 0x10) != 16) {
				if (this.width != depthSink.getWidth() || this.height != depthSink.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = depthSink.getHeight();
				this.width = depthSink.getWidth();
				if (this == this.context.getCurrentTarget((byte) 120)) {
					this.context.onTargetResized();
				}
			}
			this.attachmentMask |= 16;
			this.depthAttachment = depthSink;
		} else {
			this.attachmentMask &= 0xFFFFFFEF;
			this.depthAttachment = null;
			if (this.attachmentMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}

		if (this == this.context.getCurrentTarget((byte) 70)) {
			attachDepth();
		} else {
			this.dirtyMask |= 16;
		}
	}

	/**
	 * Repeats attachColor, as do attachColorCopy and attachColorBackup; the setters and bind
	 * methods call attachColor itself.
	 */
	void attachColorAlt(int slot) {
		ControlSink colorSink = this.colorAttachments[slot];
		if (colorSink == null) {
			OpenGL.glFramebufferRenderbufferEXT(GL_FRAMEBUFFER_EXT, GL_COLOR_ATTACHMENT0_EXT + slot,
					GL_RENDERBUFFER_EXT, 0);
		} else {
			colorSink.setTarget(GL_COLOR_ATTACHMENT0_EXT + slot);
		}
	}

	@Override
	boolean bindAndFlushRead() {
		OpenGL.glBindFramebufferEXT(GL_FRAMEBUFFER_EXT, this.handle);

		for (int i = 0; i < 4; i++) {
			if ((this.dirtyMask & 1 << i) != 0) {
				attachColor(i);
			}
		}
		if ((this.dirtyMask & 16) != 0)
			attachDepth();

		this.dirtyMask = 0;
		this.context.onTargetBound();
		return true;
	}

	@Override
	public int getBufferHeight() {
		return this.height;
	}

	/**
	 * Restores the default framebuffer 0 on GL_FRAMEBUFFER_EXT; pending dirty bits stay until the
	 * next bind.
	 */
	@Override
	boolean unbind() {
		OpenGL.glBindFramebufferEXT(GL_FRAMEBUFFER_EXT, 0);
		return true;
	}

	@Override
	boolean unbindAlt() {
		OpenGL.glBindFramebufferEXT(GL_FRAMEBUFFER_EXT, 0);
		return true;
	}

	/**
	 * Repeats attachDepth, as do attachDepthBackup and attachDepthCopy.
	 */
	void attachDepthAlt() {
		if (this.depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(GL_FRAMEBUFFER_EXT, GL_DEPTH_ATTACHMENT_EXT, GL_RENDERBUFFER_EXT, 0);
		else
			this.depthAttachment.setTarget(GL_DEPTH_ATTACHMENT_EXT);
	}

	/**
	 * Performs the same blit as blitRegion with the same flipped coordinates.
	 */
	@Override
	public void blitRegionRead(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY,
			boolean copyColor, boolean copyDepth) {
		if (copyColor | copyDepth) {
			int srcHeight = this.height;
			int dstHeight = this.context.getCurrentTarget((byte) 72).getHeight();
			int blitMask = 0;
			if (copyDepth)
				blitMask |= 256;
			if (copyColor)
				blitMask |= 16384;

			OpenGL.glBindFramebufferEXT(GL_READ_FRAMEBUFFER_EXT, this.handle);
			OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - regionHeight, srcX + regionWidth, srcHeight - srcY,
					dstX, dstHeight - dstY - regionHeight, dstX + regionWidth, dstHeight - dstY, blitMask, 9728);
			OpenGL.glBindFramebufferEXT(GL_READ_FRAMEBUFFER_EXT, 0);
		}
	}

	/**
	 * Source and destination rectangles have equal size here too, so nothing is scaled.
	 */
	@Override
	public void blitRegionScaled(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY,
			boolean copyColor, boolean copyDepth) {
		if (copyColor | copyDepth) {
			int srcHeight = this.height;
			int dstHeight = this.context.getCurrentTarget((byte) 116).getHeight();
			int blitMask = 0;
			if (copyDepth)
				blitMask |= 256;
			if (copyColor)
				blitMask |= 16384;

			OpenGL.glBindFramebufferEXT(GL_READ_FRAMEBUFFER_EXT, this.handle);
			OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - regionHeight, srcX + regionWidth, srcHeight - srcY,
					dstX, dstHeight - dstY - regionHeight, dstX + regionWidth, dstHeight - dstY, blitMask, 9728);
			OpenGL.glBindFramebufferEXT(GL_READ_FRAMEBUFFER_EXT, 0);
		}
	}

	@Override
	boolean unbindCopy() {
		OpenGL.glBindFramebufferEXT(GL_FRAMEBUFFER_EXT, 0);
		return true;
	}

	@Override
	public void blitRegionCopy(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY,
			boolean copyColor, boolean copyDepth) {
		if (copyColor | copyDepth) {
			int srcHeight = this.height;
			int dstHeight = this.context.getCurrentTarget((byte) 110).getHeight();
			int blitMask = 0;
			if (copyDepth)
				blitMask |= 256;
			if (copyColor)
				blitMask |= 16384;

			OpenGL.glBindFramebufferEXT(GL_READ_FRAMEBUFFER_EXT, this.handle);
			OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - regionHeight, srcX + regionWidth, srcHeight - srcY,
					dstX, dstHeight - dstY - regionHeight, dstX + regionWidth, dstHeight - dstY, blitMask, 9728);
			OpenGL.glBindFramebufferEXT(GL_READ_FRAMEBUFFER_EXT, 0);
		}
	}

	void attachDepthBackup() {
		if (this.depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(GL_FRAMEBUFFER_EXT, GL_DEPTH_ATTACHMENT_EXT, GL_RENDERBUFFER_EXT, 0);
		else
			this.depthAttachment.setTarget(GL_DEPTH_ATTACHMENT_EXT);
	}

	@Override
	public void destroyFramebuffer() {
		if (this.handle != 0) {
			this.context.releaseFramebufferHandle(this.handle);
			this.handle = 0;
		}
	}

	@Override
	public int getAttachedWidth() {
		return this.width;
	}

	@Override
	public void setColorSlotAlt(int slot, PixelBuffer framebufferAttachment) {
		int flag = 1 << slot;
		ControlSink s = (ControlSink) framebufferAttachment;
		if (framebufferAttachment != null) {
			if ((this.attachmentMask | flag) != flag) {
				if (this.width != s.getWidth() || this.height != s.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = s.getHeight();
				this.width = s.getWidth();
				if (this == this.context.getCurrentTarget((byte) 86))
					this.context.onTargetResized();
			}

			this.attachmentMask |= flag;
			this.colorAttachments[slot] = s;
		} else {
			this.attachmentMask &= (flag ^ 0xFFFFFFFF);
			this.colorAttachments[slot] = null;
			if (this.attachmentMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}

		if (this == this.context.getCurrentTarget((byte) 82)) {
			attachColor(slot);
		} else {
			this.dirtyMask |= flag;
		}
	}

	/**
	 * Each isComplete variant runs the same status check on the bound framebuffer.
	 */
	@Override
	public boolean isCompleteAlt() {
		if (OpenGL.glCheckFramebufferStatusEXT(GL_FRAMEBUFFER_EXT) != 36053) {
			return false;
		}
		return true;
	}

	@Override
	public int getSurfaceWidth() {
		return this.width;
	}

	@Override
	public boolean isCompleteCopy() {
		if (OpenGL.glCheckFramebufferStatusEXT(GL_FRAMEBUFFER_EXT) != 36053) {
			return false;
		}
		return true;
	}

	/**
	 * Same steps as releaseResources and finalize.
	 */
	void cleanupFramebuffer() throws Throwable {
		super.finalize();
		deleteFramebuffer();
	}

	@Override
	public boolean isCompleteBackup() {
		if (OpenGL.glCheckFramebufferStatusEXT(GL_FRAMEBUFFER_EXT) != 36053) {
			return false;
		}
		return true;
	}

	void attachColorCopy(int slot) {
		ControlSink colorSink = this.colorAttachments[slot];
		if (colorSink == null) {
			OpenGL.glFramebufferRenderbufferEXT(GL_FRAMEBUFFER_EXT, GL_COLOR_ATTACHMENT0_EXT + slot,
					GL_RENDERBUFFER_EXT, 0);
		} else {
			colorSink.setTarget(GL_COLOR_ATTACHMENT0_EXT + slot);
		}
	}

	void attachColorBackup(int slot) {
		ControlSink colorSink = this.colorAttachments[slot];
		if (colorSink == null) {
			OpenGL.glFramebufferRenderbufferEXT(GL_FRAMEBUFFER_EXT, GL_COLOR_ATTACHMENT0_EXT + slot,
					GL_RENDERBUFFER_EXT, 0);
		} else {
			colorSink.setTarget(GL_COLOR_ATTACHMENT0_EXT + slot);
		}
	}

	void attachDepthCopy() {
		if (this.depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(GL_FRAMEBUFFER_EXT, GL_DEPTH_ATTACHMENT_EXT, GL_RENDERBUFFER_EXT, 0);
		else
			this.depthAttachment.setTarget(GL_DEPTH_ATTACHMENT_EXT);
	}

	@Override
	public int getBufferWidth() {
		return this.width;
	}

	@Override
	public boolean isCompleteExtra() {
		if (OpenGL.glCheckFramebufferStatusEXT(GL_FRAMEBUFFER_EXT) != 36053) {
			return false;
		}
		return true;
	}

	@Override
	public int getRenderWidth() {
		return this.width;
	}

	/**
	 * Same blit as blitRegion; nothing is mirrored beyond the usual y flip.
	 */
	@Override
	public void blitRegionMirror(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY,
			boolean copyColor, boolean copyDepth) {
		if (copyColor | copyDepth) {
			int srcHeight = this.height;
			int dstHeight = this.context.getCurrentTarget((byte) 115).getHeight();
			int blitMask = 0;
			if (copyDepth)
				blitMask |= 256;
			if (copyColor)
				blitMask |= 16384;

			OpenGL.glBindFramebufferEXT(GL_READ_FRAMEBUFFER_EXT, this.handle);
			OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - regionHeight, srcX + regionWidth, srcHeight - srcY,
					dstX, dstHeight - dstY - regionHeight, dstX + regionWidth, dstHeight - dstY, blitMask, 9728);
			OpenGL.glBindFramebufferEXT(GL_READ_FRAMEBUFFER_EXT, 0);
		}
	}

	/**
	 * Same logic as setDepthAttachment.
	 */
	@Override
	public void setDepthSlotAlt(Renderable2 attachment) {
		ControlSink d = (ControlSink) attachment;
		if (attachment != null) {
			if ((this.attachmentMask | 0x10) != 16) {
				if (this.width != d.getWidth() || this.height != d.getHeight()) {
					throw new RuntimeException();
				}
			} else {
				this.height = d.getHeight();
				this.width = d.getWidth();
				if (this == this.context.getCurrentTarget((byte) 120))
					this.context.onTargetResized();
			}

			this.attachmentMask |= 16;
			this.depthAttachment = d;
		} else {
			this.attachmentMask &= 0xFFFFFFEF;
			this.depthAttachment = null;
			if (this.attachmentMask == 0) {
				this.height = 0;
				this.width = 0;
			}
		}

		if (this == this.context.getCurrentTarget((byte) 94)) {
			attachDepth();
		} else {
			this.dirtyMask |= 16;
		}
	}

	@Override
	public boolean isCompleteFinal() {
		if (OpenGL.glCheckFramebufferStatusEXT(GL_FRAMEBUFFER_EXT) != 36053) {
			return false;
		}
		return true;
	}

	/**
	 * Does nothing once the name is already 0.
	 */
	@Override
	public void freeFramebuffer() {
		if (this.handle != 0) {
			this.context.releaseFramebufferHandle(this.handle);
			this.handle = 0;
		}
	}

	void setDrawBufferA(int slot) {
		OpenGL.glDrawBuffer(GL_COLOR_ATTACHMENT0_EXT + slot);
	}

	void setDrawBufferB(int slot) {
		OpenGL.glDrawBuffer(GL_COLOR_ATTACHMENT0_EXT + slot);
	}

	void setDrawBufferC(int slot) {
		OpenGL.glDrawBuffer(GL_COLOR_ATTACHMENT0_EXT + slot);
	}

	void setDrawBufferD(int slot) {
		OpenGL.glDrawBuffer(GL_COLOR_ATTACHMENT0_EXT + slot);
	}

}
