/*
 * Acts as a software render target that holds one int color array and one float depth array of
 * equal size, and sends their contents to its renderer. Each attachment setter checks that the new
 * attachment's size agrees with the other one, updates the stored width and height, and calls
 * setTarget on the renderer again if this buffer is the renderer's current one. Each blit copies a
 * rectangle from the attached arrays into the renderer's colorBuffer and depthBuffer through
 * RasterCopier.copy. A channel is copied only if it is both requested and attached. copyRegion is
 * a static row-by-row copier for such rectangles.
 */
package com.allabex;

public class SoftwareFrameBuffer extends FrameBufferBase {
	/**
	 * Owning renderer; it receives every setTarget call and is the destination of every blit.
	 */
	SoftwareRenderer context;
	/**
	 * Depth attachment; its data array is the float depth channel, or null when no depth is
	 * attached.
	 */
	FloatTexture floatTexture;
	/**
	 * Color attachment; its pixels array is the int color channel, or null when no color is
	 * attached.
	 */
	ScriptArgs scriptArgs;
	// Stored encoded; always read through the multipliers used below.
	int width = 0;
	/**
	 * Encoded like width; it goes back to 0 only when both attachments are cleared.
	 */
	int height = 0;

	@Override
	public void blitToFrameBufferE(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		int[] srcColor = null;
		int[] dstColor = null;
		float[] srcDepth = null;
		float[] dstDepth = null;
		if (copyColor && null != scriptArgs) {
			srcColor = scriptArgs.pixels;
			dstColor = context.colorBuffer;
		}
		if (copyDepth && null != floatTexture) {
			srcDepth = floatTexture.data;
			dstDepth = context.depthBuffer;
		}
		RasterCopier.copy(width * -349358295, context.bufferWidth * 175209313, srcColor, dstColor, srcDepth, dstDepth, srcX, srcY, dstX, dstY, regionWidth, regionHeight, -1282843806);
	}

	@Override
	public int getWidth() {
		return width * -349358295;
	}

	// Points the renderer's target at this buffer's color and depth arrays.
	@Override
	boolean isDirty() {
		// A missing attachment passes null for that array, so the renderer is pointed at whichever
		// channels exist; the result is always true.
		context.setTarget(width * -349358295, height * 824306581, null == scriptArgs ? null : scriptArgs.pixels, null == floatTexture ? null : floatTexture.data);
		return true;
	}

	@Override
	public void setColorAttachmentC(int index, PixelBuffer attachment) {
		// Only attachment slot 0 is supported; any other index throws before any state changes.
		if (0 != index) throw new RuntimeException();
		// A null attachment passes the cast and detaches color; any other PixelBuffer type throws
		// ClassCastException.
		ScriptArgs colorTarget = (ScriptArgs) attachment;
		// Sizes are compared only when both attachments are present. Because the check runs before
		// assignment, a mismatch leaves the old attachment and size in place.
		if (null != this.floatTexture && null != colorTarget && (1623710319 * this.floatTexture.width != -2075031153 * colorTarget.width || 367386387 * this.floatTexture.height != -853855773 * colorTarget.height)) throw new RuntimeException();
		this.scriptArgs = colorTarget;
		// The new color attachment supplies the size. Detaching color keeps the stored size while
		// depth is still attached and zeroes it only when nothing remains.
		if (null != colorTarget) {
			this.width = colorTarget.width * -516560393;
			this.height = colorTarget.height * 1900874135;
		} else if (null == this.floatTexture) {
			this.width = 0;
			this.height = 0;
		}
		// The renderer is retargeted only when this buffer is its current one, so that it does not
		// keep drawing into the arrays of a detached attachment.
		if (this == this.context.getFrameBuffer((byte) 122)) this.isDirty();
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	public int getHeight() {
		return height * 824306581;
	}

	@Override
	public void setColorAttachment(int index, PixelBuffer attachment) {
		if (0 != index) throw new RuntimeException();
		ScriptArgs colorTarget = (ScriptArgs) attachment;
		if (null != this.floatTexture && null != colorTarget && (1623710319 * this.floatTexture.width != -2075031153 * colorTarget.width || 367386387 * this.floatTexture.height != -853855773 * colorTarget.height)) throw new RuntimeException();
		this.scriptArgs = colorTarget;
		if (null != colorTarget) {
			this.width = colorTarget.width * -516560393;
			this.height = colorTarget.height * 1900874135;
		} else if (null == this.floatTexture) {
			this.width = 0;
			this.height = 0;
		}
		if (this == this.context.getFrameBuffer((byte) 67)) this.isDirty();
	}

	@Override
	boolean isVisible() {
		return true;
	}

	/**
	 * Starts with no attachments and a size of 0 until a setter runs.
	 */
	SoftwareFrameBuffer(SoftwareRenderer context) {
		this.context = context;
	}

	@Override
	public void blitToFrameBuffer(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		int[] srcColor = null;
		int[] dstColor = null;
		float[] srcDepth = null;
		float[] dstDepth = null;
		if (copyColor && null != scriptArgs) {
			srcColor = scriptArgs.pixels;
			dstColor = context.colorBuffer;
		}
		if (copyDepth && null != floatTexture) {
			srcDepth = floatTexture.data;
			dstDepth = context.depthBuffer;
		}
		RasterCopier.copy(width * -349358295, context.bufferWidth * 175209313, srcColor, dstColor, srcDepth, dstDepth, srcX, srcY, dstX, dstY, regionWidth, regionHeight, -673237599);
	}

	@Override
	boolean isOpen() {
		return true;
	}

	@Override
	boolean isEmpty() {
		// Same retargeting as isDirty, returning true.
		context.setTarget(width * -349358295, height * 824306581, null == scriptArgs ? null : scriptArgs.pixels, null == floatTexture ? null : floatTexture.data);
		return true;
	}

	@Override
	public void setColorAttachmentB(int index, PixelBuffer attachment) {
		if (0 != index) throw new RuntimeException();
		ScriptArgs colorTarget = (ScriptArgs) attachment;
		if (null != this.floatTexture && null != colorTarget && (1623710319 * this.floatTexture.width != -2075031153 * colorTarget.width || 367386387 * this.floatTexture.height != -853855773 * colorTarget.height)) throw new RuntimeException();
		this.scriptArgs = colorTarget;
		if (null != colorTarget) {
			this.width = colorTarget.width * -516560393;
			this.height = colorTarget.height * 1900874135;
		} else if (null == this.floatTexture) {
			this.width = 0;
			this.height = 0;
		}
		if (this == this.context.getFrameBuffer((byte) 89)) this.isDirty();
	}

	@Override
	public int getStride() {
		// The stride is the width, the same value used as the source stride in the blits.
		return width * -349358295;
	}

	@Override
	public void setDepthAttachmentB(DepthAttachment attachment) {
		// Mirror of the color setters. A mismatch with an attached color buffer throws before
		// assignment, and the new depth attachment supplies the size.
		FloatTexture depthTarget = (FloatTexture) attachment;
		if (null != this.scriptArgs && null != depthTarget && (1623710319 * depthTarget.width != -2075031153 * this.scriptArgs.width || depthTarget.height * 367386387 != -853855773 * this.scriptArgs.height)) throw new RuntimeException();
		this.floatTexture = depthTarget;
		if (null != depthTarget) {
			this.width = depthTarget.width * -419549225;
			this.height = depthTarget.height * -479513081;
		} else if (null == this.scriptArgs) {
			this.width = 0;
			this.height = 0;
		}
		if (this == this.context.getFrameBuffer((byte) 124)) this.isDirty();
	}

	@Override
	public void setDepthAttachmentC(DepthAttachment attachment) {
		FloatTexture depthTarget = (FloatTexture) attachment;
		if (null != this.scriptArgs && null != depthTarget && (1623710319 * depthTarget.width != -2075031153 * this.scriptArgs.width || depthTarget.height * 367386387 != -853855773 * this.scriptArgs.height)) throw new RuntimeException();
		this.floatTexture = depthTarget;
		if (null != depthTarget) {
			this.width = depthTarget.width * -419549225;
			this.height = depthTarget.height * -479513081;
		} else if (null == this.scriptArgs) {
			this.width = 0;
			this.height = 0;
		}
		if (this == this.context.getFrameBuffer((byte) 89)) this.isDirty();
	}

	@Override
	boolean hasData() {
		// Same retargeting as isDirty, returning true.
		context.setTarget(width * -349358295, height * 824306581, null == scriptArgs ? null : scriptArgs.pixels, null == floatTexture ? null : floatTexture.data);
		return true;
	}

	/**
	 * Does nothing; both attachments and the stored size stay as they are.
	 */
	@Override
	public void close() {
	}

	@Override
	public boolean isCompleteB() {
		return true;
	}

	@Override
	public int getOffset() {
		// Returns the height, decoded the same way as getHeight.
		return height * 824306581;
	}

	@Override
	public void blitToFrameBufferB(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		int[] srcColor = null;
		int[] dstColor = null;
		float[] srcDepth = null;
		float[] dstDepth = null;
		if (copyColor && null != scriptArgs) {
			srcColor = scriptArgs.pixels;
			dstColor = context.colorBuffer;
		}
		if (copyDepth && null != floatTexture) {
			srcDepth = floatTexture.data;
			dstDepth = context.depthBuffer;
		}
		RasterCopier.copy(width * -349358295, context.bufferWidth * 175209313, srcColor, dstColor, srcDepth, dstDepth, srcX, srcY, dstX, dstY, regionWidth, regionHeight, 186644883);
	}

	@Override
	public void blitToFrameBufferC(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		int[] srcColor = null;
		int[] dstColor = null;
		float[] srcDepth = null;
		float[] dstDepth = null;
		if (copyColor && null != scriptArgs) {
			srcColor = scriptArgs.pixels;
			dstColor = context.colorBuffer;
		}
		if (copyDepth && null != floatTexture) {
			srcDepth = floatTexture.data;
			dstDepth = context.depthBuffer;
		}
		RasterCopier.copy(width * -349358295, context.bufferWidth * 175209313, srcColor, dstColor, srcDepth, dstDepth, srcX, srcY, dstX, dstY, regionWidth, regionHeight, -1468931583);
	}

	@Override
	public void blitToFrameBufferD(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		int[] srcColor = null;
		int[] dstColor = null;
		float[] srcDepth = null;
		float[] dstDepth = null;
		if (copyColor && null != scriptArgs) {
			srcColor = scriptArgs.pixels;
			dstColor = context.colorBuffer;
		}
		if (copyDepth && null != floatTexture) {
			srcDepth = floatTexture.data;
			dstDepth = context.depthBuffer;
		}
		RasterCopier.copy(width * -349358295, context.bufferWidth * 175209313, srcColor, dstColor, srcDepth, dstDepth, srcX, srcY, dstX, dstY, regionWidth, regionHeight, 568432477);
	}

	@Override
	boolean isReady() {
		return true;
	}

	// Copies a rectangle of color and/or depth values; a null source array skips that channel.
	static void copyRegion(int srcWidth, int dstWidth, int[] srcColor, int[] dstColor, float[] srcDepth, float[] dstDepth, int srcX, int srcY, int dstX, int dstY, int regionWidth, int regionHeight) {
		// Indexing is row-major, index = y * width + x; for example srcWidth 10, srcX 2, srcY 3
		// gives a start of 32.
		int srcIndex = srcY * srcWidth + srcX;
		int dstIndex = dstX + dstY * dstWidth;
		// The skip moves from the end of one region row to the start of the next; with width 10
		// and regionWidth 4, each row advances 4 and then skips 6.
		int srcSkip = srcWidth - regionWidth;
		int dstSkip = dstWidth - regionWidth;
		// With no color source, only depth is copied. Indices are not clipped, so the caller must
		// keep the rectangle inside both arrays or an ArrayIndexOutOfBoundsException follows.
		if (srcColor == null) {
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd)
					dstDepth[dstIndex++] = srcDepth[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else if (srcDepth == null) {
			// With a color source but no depth source, only color is copied.
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd)
					dstColor[dstIndex++] = srcColor[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else {
			// Both channels use the same layout, so a single pair of indices walks both at once
			// and is advanced after the depth store.
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = regionWidth + srcIndex;
				while (srcIndex < rowEnd) {
					dstColor[dstIndex] = srcColor[srcIndex];
					dstDepth[dstIndex++] = srcDepth[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		}
	}

	@Override
	public void invalidate() {
	}

	@Override
	public int getCapacity() {
		// Returns the height, like getHeight.
		return height * 824306581;
	}

	@Override
	public void dispose() {
	}

	@Override
	public int getLength() {
		// Returns the width, like getWidth.
		return width * -349358295;
	}

	@Override
	public int getCount() {
		return width * -349358295;
	}

	@Override
	public void setDepthAttachment(DepthAttachment attachment) {
		// Same as setDepthAttachmentB: size check against color first, then store the attachment
		// and update the size, then retarget if current.
		FloatTexture depthTarget = (FloatTexture) attachment;
		if (null != this.scriptArgs && null != depthTarget && (1623710319 * depthTarget.width != -2075031153 * this.scriptArgs.width || depthTarget.height * 367386387 != -853855773 * this.scriptArgs.height)) throw new RuntimeException();
		this.floatTexture = depthTarget;
		if (null != depthTarget) {
			this.width = depthTarget.width * -419549225;
			this.height = depthTarget.height * -479513081;
		} else if (null == this.scriptArgs) {
			this.width = 0;
			this.height = 0;
		}
		if (this == this.context.getFrameBuffer((byte) 92)) this.isDirty();
	}

	@Override
	public int getMode() {
		// Returns the width, like getWidth.
		return width * -349358295;
	}

	@Override
	public boolean isCompleteD() {
		return true;
	}

	@Override
	public boolean isCompleteF() {
		return true;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isCompleteE() {
		return true;
	}

	@Override
	public boolean isCompleteC() {
		return true;
	}
}
