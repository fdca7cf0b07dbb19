/*
 * Runs a chain of full-screen render passes through OpenGL framebuffers. Adding a pass puts it on
 * a linked list, recomputes what the chain as a whole needs (highest priority tier, whether depth
 * is needed, total step count) and rebuilds only the GPU objects that the dirty flags mark as
 * stale. Each frame, positionAt must come first: it sizes and checks the buffers and binds the
 * target for scene drawing. render comes second: it resolves the multisampled target if there is
 * one, then runs every pass step, swapping between two textures and ending with one quad drawn to
 * the screen. Many methods repeat the same bodies under different names.
 */
package unnamed;

import prinevio.OpenGL;

public class LayerRenderer
{
	/**
	 * Current buffer size in pixels. It starts at 1, is set by positionAt and is reset to 1 by the
	 * release methods.
	 */
	int width;
	/**
	 * Framebuffer that the passes read from and write to. Its color slots 0 and 1 hold the two
	 * textures in textureArray.
	 */
	RenderFramebuffer primaryTarget;
	final GlContext glContext;
	/**
	 * Framebuffer that scene drawing is sent to. It is primaryTarget, or multiTarget when
	 * multisampling is set up, and null when framebuffers are unavailable, which turns most
	 * methods into no-ops.
	 */
	RenderFramebuffer mainTarget;
	/**
	 * True when any attached pass reports needsDepth. It selects a depth texture over a depth
	 * renderbuffer.
	 */
	boolean multiPass;
	int offsetX = 0;
	int offsetY = 0;
	int height;
	/**
	 * Set by positionAt on success and cleared by render. render does nothing unless positionAt
	 * succeeded since the last render.
	 */
	boolean drawn;
	/**
	 * Linked list of attached passes, which every loop here walks through first()/next() or node
	 * links.
	 */
	CameraHeight items;
	/**
	 * layoutDirty, textureDirty and targetDirty mark which GPU objects need rebuilding.
	 * contentDirty means the completeness check is still pending or has failed.
	 */
	boolean layoutDirty;
	/**
	 * Multisampled framebuffer. It is non-null only when the context reported more than one sample
	 * and blit and multisample support.
	 */
	RenderFramebuffer multiTarget;
	boolean targetDirty;
	boolean contentDirty;
	boolean textureDirty;
	/**
	 * Multisampled color renderbuffer, attached only to multiTarget.
	 */
	Renderbuffer colorTextureAlt;
	/**
	 * Two textures that pass steps alternate between. Slot 1 is allocated only when the total step
	 * count is above 1.
	 */
	GlTexture2D[] textureArray;
	/**
	 * Renderbuffer used as the depth attachment: multisampled on multiTarget, or single-sampled on
	 * primaryTarget when no depth texture is needed.
	 */
	Renderbuffer colorTexture;
	/**
	 * Highest priority tier among the attached passes. It sets the format of the color targets.
	 */
	Priority2 layout;
	/**
	 * Total of getStepCount over all attached passes, as last measured by the layout methods.
	 */
	int itemCount;
	/**
	 * Depth texture, created only while multiPass is true, and handed to each pass step in render.
	 */
	GlTexture2D depthTexture;

	/**
	 * Attaches a pass and readies the buffers for it. It returns true only if the pass is
	 * supported or prepares itself, has a non-negative order, and the buffers rebuild to a
	 * complete framebuffer. On any failure the pass is detached again, so the list and layout
	 * never keep a half-attached pass. It returns false at once, leaving the pass untouched, if no
	 * mainTarget exists.
	 */
	boolean attachItem(AbstractRenderPass pass)
	{
		if (mainTarget != null) {
			// prepare is called only when isSupported reports false.
			if (pass.isSupported() || pass.prepare()) {
				items.addLast(pass, (byte) -114);
				// The layout is recomputed before the rebuild so the new pass's priority, depth
				// need and step count decide which buffers are reallocated.
				updateLayout();
				// A negative order is refused because render runs passes by counting order upward
				// from 0.
				if ((pass.getOrder() >= 0)
				&& rebuildBuffers()) {
					// The new pass gets the current size at once; later size changes reach it
					// through positionAt.
					if ((width != -1)
					&& (height != -1)) {
						pass.resize(width, height);
					}
					pass.attached = true;
					return true;
				}
			}
			// Reached when preparation, the order check or the rebuild fails. detachItem releases
			// and unlinks the pass and measures the layout again.
			detachItem(pass);
		}
		return false;
	}

	boolean isVisible()
	{
		return drawn;
	}

	boolean hasMainTarget()
	{
		return mainTarget != null;
	}

	/**
	 * Drops every framebuffer, renderbuffer and texture reference without calling delete on them,
	 * releases each attached pass and resets the size to 1×1. Because mainTarget becomes null, the
	 * attach methods and positionAt return false afterwards.
	 */
	void releaseAll()
	{
		primaryTarget = null;
		multiTarget = null;
		mainTarget = null;
		colorTexture = null;
		depthTexture = null;
		textureArray = null;
		colorTextureAlt = null;
		if (!items.isEmpty(-1148185301)) {
			// Walks from items.first() along prev links until it gets back to the list sentinel.
			// The passes stay linked; only their resources are released.
			for (LinkNode2 node = items.first(647671430);
				node != items.sentinel; node = node.prev) {
				((AbstractRenderPass) node).release();
			}
		}
		// Resetting to 1×1 means the next positionAt with a real size counts as a resize.
		height = 1;
		width = 1;
	}

	/**
	 * Same steps as releaseAll.
	 */
	void discardAll()
	{
		primaryTarget = null;
		multiTarget = null;
		mainTarget = null;
		colorTexture = null;
		depthTexture = null;
		textureArray = null;
		colorTextureAlt = null;
		if (!items.isEmpty(-2113494195)) {
			for (LinkNode2 node = items.first(647671430);
				node != items.sentinel; node = node.prev) {
				((AbstractRenderPass) node).release();
			}
		}
		height = 1;
		width = 1;
	}

	/**
	 * Brings the GPU objects up to date with the dirty flags and returns whether mainTarget is
	 * complete. The flags cascade: rebuilding textures or layout sets targetDirty, and reattaching
	 * sets contentDirty, so one change runs every later stage. All old objects are deleted before
	 * any new one is made. Example: a resize sets layoutDirty, textureDirty and targetDirty, so
	 * everything is deleted, recreated at the new width and height, reattached and checked.
	 */
	boolean rebuildBuffers()
	{
		// Deletes the depth renderbuffer and depth texture. They are recreated below in the second
		// textureDirty block.
		if (textureDirty) {
			if (colorTexture != null) {
				colorTexture.delete();
				colorTexture = null;
			}
			if (depthTexture != null) {
				depthTexture.delete();
				depthTexture = null;
			}
		}
		// Deletes the color objects whose format depends on layout and step count.
		if (layoutDirty) {
			if (colorTextureAlt != null) {
				colorTextureAlt.delete();
				colorTextureAlt = null;
			}
			if (textureArray[0] != null) {
				textureArray[0].delete();
				textureArray[0] = null;
			}
			if (textureArray[1] != null) {
				textureArray[1].delete();
				textureArray[1] = null;
			}
		}
		// Depth storage: with multisampling, colorTexture is a renderbuffer using the context's
		// sample count. With multiPass a depth texture is also made. Without either, a
		// single-sampled renderbuffer fills colorTexture.
		if (textureDirty) {
			if (multiTarget != null) {
				colorTexture = new Renderbuffer
					(glContext, Dimensions.SIZE_3_1, Priority2.TIER_THREE,
					width, height, glContext.sampleCount);
			}
			if (multiPass) {
				depthTexture = new GlTexture2D
					(glContext, 34037, Dimensions.SIZE_3_1, Priority2.TIER_THREE,
					width, height);
			} else if (colorTexture == null) {
				colorTexture = new Renderbuffer
					(glContext, Dimensions.SIZE_3_1, Priority2.TIER_THREE,
					width, height);
			}
			textureDirty = false;
			targetDirty = true;
			contentDirty = true;
		}
		// Color storage uses the current layout tier for its format. Slot 1 of textureArray is
		// created only when the passes have more than one step in total, since render reaches
		// index 1 only on a second step.
		if (layoutDirty) {
			if (multiTarget != null) {
				colorTextureAlt = new Renderbuffer
					(glContext, Dimensions.SIZE_6_4, layout, width,
					height, glContext.sampleCount);
			}
			textureArray[0] = new GlTexture2D
					(glContext, 34037, Dimensions.SIZE_6_4, layout, width, height);
			textureArray[1] =  ((itemCount > 1) ? new GlTexture2D
						(glContext, 34037, Dimensions.SIZE_6_4, layout, width, height) : null);
			layoutDirty = false;
			targetDirty = true;
			contentDirty = true;
		}
		// Every attachment is cleared first and then assigned the current objects, so nothing from
		// an earlier layout stays bound. Each framebuffer is bound while it is edited and unbound
		// afterwards.
		if (targetDirty) {
			if (multiTarget != null) {
				// Multisampled case: primaryTarget keeps only the two resolve textures and, if
				// multiPass, the depth texture. multiTarget gets the multisampled color and depth
				// renderbuffers.
				glContext.bindFramebuffer(primaryTarget, 1892764597);

				/* nul */
				primaryTarget.setDepthAttachment(null);
				/* nul */
				primaryTarget.setColorAttachment(0, null);
				/* nul */
				primaryTarget.setColorAttachment(1, null);
				/* primary */
				primaryTarget.setColorAttachment(0, textureArray[0].colorAttachment(0));
				/* primary */
				primaryTarget.setColorAttachment(1, ((itemCount > 1) ? textureArray[1].colorAttachment(0) : null));
				if (multiPass) {
					/* primary */
					primaryTarget.setDepthAttachment(depthTexture.depthAttachment(0));
				}
				glContext.unbindFramebuffer(primaryTarget, (byte) -1);

				glContext.bindFramebuffer(multiTarget, 1892764597);

				/* nul */
				multiTarget.setDepthAttachment(null);
				/* nul */
				multiTarget.setColorAttachment(0, null);
				/* multi */
				multiTarget.setColorAttachment(0, colorTextureAlt);
				/* multi */
				multiTarget.setDepthAttachment(colorTexture);
				glContext.unbindFramebuffer(multiTarget, (byte) -55);
			} else {
				glContext.bindFramebuffer(primaryTarget, 1892764597);

				/* nul */
				primaryTarget.setDepthAttachment(null);
				/* nul */
				primaryTarget.setColorAttachment(0, null);
				/* nul */
				primaryTarget.setColorAttachment(1, null);
				/* primary */
				primaryTarget.setColorAttachment(0, textureArray[0].colorAttachment(0));
				/* primary */
				primaryTarget.setColorAttachment(1, ((itemCount > 1) ?
						textureArray[1].colorAttachment(0) : null));
				if (multiPass) {
					/* primary */
					primaryTarget.setDepthAttachment(depthTexture.depthAttachment(0));
				} else {
					/* primary */
					primaryTarget.setDepthAttachment(colorTexture);
				}
				glContext.unbindFramebuffer(primaryTarget, (byte) -16);
			}
			targetDirty = false;
			contentDirty = true;
		}
		// The completeness check is repeated on every call until it passes, because contentDirty
		// stays true while mainTarget is incomplete.
		if (contentDirty) {
			glContext.bindFramebuffer(mainTarget, 1892764597);
			contentDirty = !mainTarget.isComplete();
			glContext.unbindFramebuffer(mainTarget, (byte) -61);
		}
		// True means mainTarget is complete and ready to draw into. False leaves the flags set so
		// that a later call tries again.
		return !contentDirty;
	}

	/**
	 * Prepares a frame. It resizes the buffers to newWidth×newHeight if needed, rebuilds them,
	 * records the screen offset and binds mainTarget so the caller's scene drawing lands in it. It
	 * returns false, and leaves drawn unchanged, when there is no mainTarget, no passes, only
	 * skipped passes, or the framebuffer is incomplete.
	 */
	boolean positionAt(int drawX, int drawY, int newWidth, int newHeight)
	{
		// allReady is true when every pass is skipped. In that case there is nothing to
		// post-process and the frame is not redirected.
		if ((mainTarget != null) && !items.isEmpty(-698755744) &&
			!allReady()) {
			// Only an actual size change tells the passes and sets the three rebuild flags; an
			// unchanged size reuses the buffers.
			if ((width != newWidth) || (height != newHeight)) {
				width = newWidth;
				height = newHeight;
				for (LinkNode2 node = items.first(647671430);
					node != items.sentinel; node = node.prev) {
					((AbstractRenderPass) node).resize(width, height);
				}
				layoutDirty = true;
				textureDirty = true;
				targetDirty = true;
			}
			if (rebuildBuffers()) {
				offsetX = drawX;
				offsetY = drawY;
				drawn = true;
				// Shifts drawing so that screen position (offsetX, offsetY) maps to the buffer
				// origin, with y measured from the other edge of the current draw target. Example:
				// height 200, offsetY 50 and a 600-pixel-high target give a y offset of 200 + 50 -
				// 600 = -350.
				glContext.setDrawOffset(-offsetX, height + offsetY - glContext.getDrawTarget((byte) 112).getHeight());
				glContext.bindFramebuffer(mainTarget, 1892764597);

				// The scene is drawn into color buffer 0, which becomes the first texture that
				// render reads.
				mainTarget.setDrawBuffer(0);
				glContext.setTextureMode(3, 0);
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs the pass chain on the frame set up by positionAt and presents the result. It does
	 * nothing unless drawn is set, and clears drawn at the end, so each render needs a fresh
	 * successful positionAt. drawWidth×drawHeight is the region that each step covers.
	 */
	void render(int drawWidth, int drawHeight)
	{
		AbstractRenderPass pass = null;
		if (!drawn) {
			return;
		}
		// With multisampling, the scene sits in multiTarget. It is copied into primaryTarget
		// buffer 0 so the passes can sample it as a texture; multiPass is passed as the last blit
		// flag.
		if (multiTarget != null) {
			glContext.unbindFramebuffer(multiTarget, (byte) 8);
			glContext.bindFramebuffer(primaryTarget, 1892764597);
			primaryTarget.setDrawBuffer(0);
			multiTarget.blit(0, 0, width, height, 0, 0, true, multiPass);
		}
		// Depth mode 0 and blend mode 1 are applied once for all the full-screen quads below.
		glContext.resetState();
		glContext.setDepthMode(0);
		glContext.setBlendMode(1);
		glContext.applyState();
		int textureIndex = 0;
		int drawBuffer = 1;
		int finishedCount = 0;
		int passCount = 0;
		int order = 0;
		// Counts the passes that are not skipped to size the array. A second walk then fills the
		// array in the same list order.
		for (pass =  (AbstractRenderPass) items.first(647671430);
			pass != null;
			pass =  (AbstractRenderPass) items.next(848005158)) {
			if (!pass.isSkipped()) {
				++passCount;
			}
		}
		AbstractRenderPass[] passes = new AbstractRenderPass[passCount];
		passCount = 0;
		for (pass =  (AbstractRenderPass) items.first(647671430);
			pass != null;
			pass =  (AbstractRenderPass) items.next(2116072399)) {
			if (!pass.isSkipped()) {
				passes[passCount++] = pass;
			}
		}
		// Runs passes in rising getOrder, starting at 0; passes with the same order run in list
		// order. Example: orders 1, 0, 1 run as the second pass, then the first, then the third.
		// Each outer round advances order by one until every collected pass has run.
		while (finishedCount < passCount) {
			for (int index = 0; index < passCount; ++index) {
				pass =  (AbstractRenderPass) passes[index];
				if (pass.getOrder() == order) {
					int stepCount =  (pass.getStepCount());
					for (int step = 0; step < stepCount; ++step) {
						glContext.setDrawOffset(0, 0);
						// Each step reads textureArray[textureIndex] while writing to the other
						// draw buffer. Example: step one reads texture 0 and writes buffer 1, step
						// two reads texture 1 and writes buffer 0.
						pass.beginStep(step, textureArray[textureIndex], depthTexture, drawHeight, drawWidth);
						// only the very last step draws onto the screen, the others into the framebuffer
						if ((step != (stepCount - 1)) || (finishedCount !=  (passCount - 1))) {
							// Intermediate step: a quad covering drawWidth×drawHeight from the
							// origin is drawn into primaryTarget's current draw buffer.
							primaryTarget.setDrawBuffer(drawBuffer);
							OpenGL.glBegin(7);
							// glTexCoord2f gives pixel coordinates that take the top drawHeight
							// rows of the buffer. Example: height 200, drawHeight 150 gives t from
							// 200 down to 50. glMultiTexCoord2f gives the same corners as 0..1
							// coordinates.
							OpenGL.glTexCoord2f(0.0F, 0 + height);
							OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
							OpenGL.glVertex2i(0, 0);
							OpenGL.glTexCoord2f(0.0F, height - drawHeight);
							OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
							OpenGL.glVertex2i(0, drawHeight);
							OpenGL.glTexCoord2f(drawWidth, height - drawHeight);
							OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
							OpenGL.glVertex2i(drawWidth, drawHeight);
							OpenGL.glTexCoord2f(drawWidth, 0 + height);
							OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
							OpenGL.glVertex2i(drawWidth, 0);
							OpenGL.glEnd();
						} else {
							// Final step of the final pass: the framebuffer is unbound and the
							// quad is drawn at the stored offset, so the result appears where
							// positionAt placed the frame.
							glContext.unbindFramebuffer(primaryTarget, (byte) -41);
							OpenGL.glBegin(7);
							OpenGL.glTexCoord2f(0.0F, 0 + height);
							OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
							OpenGL.glVertex2i(offsetX, offsetY);
							OpenGL.glTexCoord2f(0.0F, height - drawHeight);
							OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
							OpenGL.glVertex2i(offsetX, offsetY + drawHeight);
							OpenGL.glTexCoord2f(0 + drawWidth, height - drawHeight);
							OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
							OpenGL.glVertex2i(offsetX + drawWidth, offsetY + drawHeight);
							OpenGL.glTexCoord2f(0 + drawWidth, 0 + height);
							OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
							OpenGL.glVertex2i(offsetX + drawWidth, offsetY);
							OpenGL.glEnd();
						}
						// Both indices step after every step, including across passes, so the next
						// pass reads whatever the previous step wrote.
						pass.endStep(step);
						// ping-pong between the two textures and draw buffers
						drawBuffer = drawBuffer + 1 & 1;
						textureIndex = textureIndex + 1 & 1;
					}
					// finishedCount counts whole passes. The final quad therefore goes to the
					// screen only during the last pass to run.
					++finishedCount;
				}
			}
			++order;
		}
		// Clearing drawn stops a second render on the same frame.
		drawn = false;
		pass = null;
	}

	/**
	 * Same steps as attachItem.
	 */
	boolean addChild(AbstractRenderPass pass)
	{
		if (mainTarget != null) {
			if (pass.isSupported() || pass.prepare()) {
				items.addLast(pass, (byte) -86);
				updateLayout();
				if ((pass.getOrder() >= 0)
				&& rebuildBuffers()) {
					if ((width != -1)
					&& (height != -1)) {
						pass.resize(width, height);
					}
					pass.attached = true;
					return true;
				}
			}
			detachItem(pass);
		}
		return false;
	}

	/**
	 * Takes a pass out of the chain: marks it unattached, releases its resources, unlinks it and
	 * recomputes the layout so the removed pass no longer counts toward priority, depth or step
	 * total.
	 */
	void detachItem(AbstractRenderPass pass)
	{
		pass.attached = false;
		pass.release();
		pass.unlink(-2080670371);
		updateLayout();
	}

	/**
	 * Recomputes what the chain needs and sets dirty flags for any change. Buffers are not rebuilt
	 * here; the next rebuildBuffers or positionAt does that.
	 */
	void updateLayout()
	{
		int total = 0;
		boolean depth = false;
		// With no passes, best stays TIER_LOW, depth false and total 0.
		Priority2 best = Priority2.TIER_LOW;
		AbstractRenderPass pass = null;
		for (pass =  (AbstractRenderPass) items.first(647671430);
			pass != null;
			pass =  (AbstractRenderPass) items.next(-979930387)) {
			Priority2 priority = pass.getPriority();
			// Keeps the priority whose slots value, after the shown multiplication, compares
			// higher. Ties keep the earlier pass.
			if ((priority.slots * 833557779) > (best.slots * 833557779)) {
				best = priority;
			}
			depth |= pass.needsDepth();
			total += pass.getStepCount();
		}
		if (best != layout) {
			layout = best;
			layoutDirty = true;
		}
		// Step counts are capped at 2 before comparing, since only crossing 0, 1 or 2 changes
		// whether textureArray slot 1 exists. Example: 1 to 3 steps compares 1 with 2 and marks
		// the buffers dirty; 3 to 5 compares 2 with 2 and changes nothing.
		if (( (((itemCount > 2) ? 2 : itemCount)) != (((total > 2) ? 2 : total)))) {
			layoutDirty = true;
			targetDirty = true;
		}
		// Gaining or losing the need for depth swaps between the depth texture and the depth
		// renderbuffer.
		if (depth != multiPass) {
			multiPass = depth;
			textureDirty = true;
		}
		// Stored last because the comparison above needs the previous total.
		itemCount = total;

	}

	/**
	 * Same steps as releaseAll.
	 */
	void clearAll()
	{
		primaryTarget = null;
		multiTarget = null;
		mainTarget = null;
		colorTexture = null;
		depthTexture = null;
		textureArray = null;
		colorTextureAlt = null;
		if (!items.isEmpty(-637859600)) {
			for (LinkNode2 node = items.first(647671430);
				node != items.sentinel; node = node.prev) {
				((AbstractRenderPass) node).release();
			}
		}
		height = 1;
		width = 1;
	}

	/**
	 * Same steps as releaseAll.
	 */
	void freeAll()
	{
		primaryTarget = null;
		multiTarget = null;
		mainTarget = null;
		colorTexture = null;
		depthTexture = null;
		textureArray = null;
		colorTextureAlt = null;
		if (!items.isEmpty(-1055378877)) {
			for (LinkNode2 node = items.first(647671430);
				node != items.sentinel; node = node.prev) {
				((AbstractRenderPass) node).release();
			}
		}
		height = 1;
		width = 1;
	}

	/**
	 * Sets every dirty flag so that the first rebuild allocates all buffers. mainTarget is created
	 * only when the context supports framebuffers and rectangle textures. Otherwise it stays null
	 * and the layer refuses passes and frames.
	 */
	LayerRenderer(GlContext context)
	{
		width = 1;
		height = 1;
		items = new CameraHeight();
		layoutDirty = true;
		textureDirty = true;
		targetDirty = true;
		contentDirty = true;
		textureArray = new GlTexture2D[2];
		multiPass = false;
		itemCount = 0;
		layout = Priority2.TIER_LOW;
		glContext = context;
		if (glContext.supportsFramebuffers) {
			if (glContext.supportsRectangleTextures) {
				primaryTarget = new RenderFramebuffer(glContext);
				mainTarget = primaryTarget;
				// Multisampling needs more than one sample plus blit and multisample support. When
				// all hold, scene drawing goes to multiTarget and render resolves it into
				// primaryTarget.
				if (glContext.sampleCount > 1) {
					if (glContext.supportsFramebufferBlit) {
						if (glContext.supportsMultisample) {
							mainTarget = multiTarget = new RenderFramebuffer(glContext);
						}
					}
				}
			}
		}
	}

	/**
	 * Same steps as releaseAll.
	 */
	void invalidateAll()
	{
		primaryTarget = null;
		multiTarget = null;
		mainTarget = null;
		colorTexture = null;
		depthTexture = null;
		textureArray = null;
		colorTextureAlt = null;
		if (!items.isEmpty(-1622544390)) {
			for (LinkNode2 node = items.first(647671430);
				node != items.sentinel; node = node.prev) {
				((AbstractRenderPass) node).release();
			}
		}
		height = 1;
		width = 1;
	}

	/**
	 * Same steps as attachItem.
	 */
	boolean insertItem(AbstractRenderPass pass)
	{
		if (mainTarget != null) {
			if (pass.isSupported() || pass.prepare()) {
				items.addLast(pass, (byte) -42);
				updateLayout();
				if ((pass.getOrder() >= 0)
				&& rebuildBuffers()) {
					if ((width != -1)
					&& (height != -1)) {
						pass.resize(width, height);
					}
					pass.attached = true;
					return true;
				}
			}
			detachItem(pass);
		}
		return false;
	}

	/**
	 * Returns true when the list is empty or every pass reports isSkipped, that is, when render
	 * would run no pass.
	 */
	boolean allReady()
	{
		for (AbstractRenderPass pass = (AbstractRenderPass) items.first(647671430);
			pass != null;
			pass = (AbstractRenderPass) items.next(-1631939671)) {
			if (!pass.isSkipped()) {
				return false;
			}
		}
		return true;
	}

	boolean isActive()
	{
		return drawn;
	}

	boolean isPending()
	{
		return drawn;
	}

	/**
	 * Same steps as rebuildBuffers: deletes and recreates whatever the dirty flags mark,
	 * reattaches, and returns whether mainTarget is complete.
	 */
	boolean commitBuffers()
	{
		if (textureDirty) {
			if (colorTexture != null) {
				colorTexture.delete();
				colorTexture = null;
			}
			if (depthTexture != null) {
				depthTexture.delete();
				depthTexture = null;
			}
		}
		if (layoutDirty) {
			if (colorTextureAlt != null) {
				colorTextureAlt.delete();
				colorTextureAlt = null;
			}
			if (textureArray[0] != null) {
				textureArray[0].delete();
				textureArray[0] = null;
			}
			if (textureArray[1] != null) {
				textureArray[1].delete();
				textureArray[1] = null;
			}
		}
		if (textureDirty) {
			if (multiTarget != null) {
				colorTexture = new Renderbuffer
					(glContext, Dimensions.SIZE_3_1, Priority2.TIER_THREE,
					width, height, glContext.sampleCount);
			}
			if (multiPass) {
				depthTexture = new GlTexture2D
					(glContext, 34037, Dimensions.SIZE_3_1, Priority2.TIER_THREE,
					width, height);
			} else if (colorTexture == null) {
				colorTexture = new Renderbuffer
					(glContext, Dimensions.SIZE_3_1, Priority2.TIER_THREE,
					width, height);
			}
			textureDirty = false;
			targetDirty = true;
			contentDirty = true;
		}
		if (layoutDirty) {
			if (multiTarget != null) {
				colorTextureAlt = new Renderbuffer
					(glContext, Dimensions.SIZE_6_4, layout, width,
					height, glContext.sampleCount);
			}
			textureArray[0] = new GlTexture2D
					(glContext, 34037, Dimensions.SIZE_6_4, layout, width, height);
			textureArray[1] =  ((itemCount > 1) ? new GlTexture2D
						(glContext, 34037, Dimensions.SIZE_6_4, layout, width, height) : null);
			layoutDirty = false;
			targetDirty = true;
			contentDirty = true;
		}
		if (targetDirty) {
			if (multiTarget != null) {
				glContext.bindFramebuffer(primaryTarget, 1892764597);

				/* nul */
				primaryTarget.setDepthAttachment(null);
				/* nul */
				primaryTarget.setColorAttachment(0, null);
				/* nul */
				primaryTarget.setColorAttachment(1, null);
				/* primary */
				primaryTarget.setColorAttachment(0, textureArray[0].colorAttachment(0));
				/* primary */
				primaryTarget.setColorAttachment(1, ((itemCount > 1) ? textureArray[1].colorAttachment(0) : null));
				if (multiPass) {
					/* primary */
					primaryTarget.setDepthAttachment(depthTexture.depthAttachment(0));
				}
				glContext.unbindFramebuffer(primaryTarget, (byte) -10);

				glContext.bindFramebuffer(multiTarget, 1892764597);

				/* nul */
				multiTarget.setDepthAttachment(null);
				/* nul */
				multiTarget.setColorAttachment(0, null);
				/* multi */
				multiTarget.setColorAttachment(0, colorTextureAlt);
				/* multi */
				multiTarget.setDepthAttachment(colorTexture);
				glContext.unbindFramebuffer(multiTarget, (byte) 96);
			} else {
				glContext.bindFramebuffer(primaryTarget, 1892764597);

				/* nul */
				primaryTarget.setDepthAttachment(null);
				/* nul */
				primaryTarget.setColorAttachment(0, null);
				/* nul */
				primaryTarget.setColorAttachment(1, null);
				/* primary */
				primaryTarget.setColorAttachment(0, textureArray[0].colorAttachment(0));
				/* primary */
				primaryTarget.setColorAttachment(1, ((itemCount > 1) ?
						textureArray[1].colorAttachment(0) : null));
				if (multiPass) {
					/* primary */
					primaryTarget.setDepthAttachment(depthTexture.depthAttachment(0));
				} else {
					/* primary */
					primaryTarget.setDepthAttachment(colorTexture);
				}
				glContext.unbindFramebuffer(primaryTarget, (byte) -39);
			}
			targetDirty = false;
			contentDirty = true;
		}
		if (contentDirty) {
			glContext.bindFramebuffer(mainTarget, 1892764597);
			contentDirty = !mainTarget.isComplete();
			glContext.unbindFramebuffer(mainTarget, (byte) -95);
		}
		return !contentDirty;
	}

	/**
	 * Same steps as rebuildBuffers, returning true only when mainTarget passes its completeness
	 * check.
	 */
	boolean commitTextures()
	{
		if (textureDirty) {
			if (colorTexture != null) {
				colorTexture.delete();
				colorTexture = null;
			}
			if (depthTexture != null) {
				depthTexture.delete();
				depthTexture = null;
			}
		}
		if (layoutDirty) {
			if (colorTextureAlt != null) {
				colorTextureAlt.delete();
				colorTextureAlt = null;
			}
			if (textureArray[0] != null) {
				textureArray[0].delete();
				textureArray[0] = null;
			}
			if (textureArray[1] != null) {
				textureArray[1].delete();
				textureArray[1] = null;
			}
		}
		if (textureDirty) {
			if (multiTarget != null) {
				colorTexture = new Renderbuffer
					(glContext, Dimensions.SIZE_3_1, Priority2.TIER_THREE,
					width, height, glContext.sampleCount);
			}
			if (multiPass) {
				depthTexture = new GlTexture2D
					(glContext, 34037, Dimensions.SIZE_3_1, Priority2.TIER_THREE,
					width, height);
			} else if (colorTexture == null) {
				colorTexture = new Renderbuffer
					(glContext, Dimensions.SIZE_3_1, Priority2.TIER_THREE,
					width, height);
			}
			textureDirty = false;
			targetDirty = true;
			contentDirty = true;
		}
		if (layoutDirty) {
			if (multiTarget != null) {
				colorTextureAlt = new Renderbuffer
					(glContext, Dimensions.SIZE_6_4, layout, width,
					height, glContext.sampleCount);
			}
			textureArray[0] = new GlTexture2D
					(glContext, 34037, Dimensions.SIZE_6_4, layout, width, height);
			textureArray[1] =  ((itemCount > 1) ? new GlTexture2D
						(glContext, 34037, Dimensions.SIZE_6_4, layout, width, height) : null);
			layoutDirty = false;
			targetDirty = true;
			contentDirty = true;
		}
		if (targetDirty) {
			if (multiTarget != null) {
				glContext.bindFramebuffer(primaryTarget, 1892764597);

				/* nul */
				primaryTarget.setDepthAttachment(null);
				/* nul */
				primaryTarget.setColorAttachment(0, null);
				/* nul */
				primaryTarget.setColorAttachment(1, null);
				/* primary */
				primaryTarget.setColorAttachment(0, textureArray[0].colorAttachment(0));
				/* primary */
				primaryTarget.setColorAttachment(1, ((itemCount > 1) ? textureArray[1].colorAttachment(0) : null));
				if (multiPass) {
					/* primary */
					primaryTarget.setDepthAttachment(depthTexture.depthAttachment(0));
				}
				glContext.unbindFramebuffer(primaryTarget, (byte) -34);

				glContext.bindFramebuffer(multiTarget, 1892764597);

				/* nul */
				multiTarget.setDepthAttachment(null);
				/* nul */
				multiTarget.setColorAttachment(0, null);
				/* multi */
				multiTarget.setColorAttachment(0, colorTextureAlt);
				/* multi */
				multiTarget.setDepthAttachment(colorTexture);
				glContext.unbindFramebuffer(multiTarget, (byte) 14);
			} else {
				glContext.bindFramebuffer(primaryTarget, 1892764597);

				/* nul */
				primaryTarget.setDepthAttachment(null);
				/* nul */
				primaryTarget.setColorAttachment(0, null);
				/* nul */
				primaryTarget.setColorAttachment(1, null);
				/* primary */
				primaryTarget.setColorAttachment(0, textureArray[0].colorAttachment(0));
				/* primary */
				primaryTarget.setColorAttachment(1, ((itemCount > 1) ?
						textureArray[1].colorAttachment(0) : null));
				if (multiPass) {
					/* primary */
					primaryTarget.setDepthAttachment(depthTexture.depthAttachment(0));
				} else {
					/* primary */
					primaryTarget.setDepthAttachment(colorTexture);
				}
				glContext.unbindFramebuffer(primaryTarget, (byte) -69);
			}
			targetDirty = false;
			contentDirty = true;
		}
		if (contentDirty) {
			glContext.bindFramebuffer(mainTarget, 1892764597);
			contentDirty = !mainTarget.isComplete();
			glContext.unbindFramebuffer(mainTarget, (byte) 33);
		}
		return !contentDirty;
	}

	/**
	 * Same steps as rebuildBuffers, returning true only when mainTarget passes its completeness
	 * check.
	 */
	boolean commitLayers()
	{
		if (textureDirty) {
			if (colorTexture != null) {
				colorTexture.delete();
				colorTexture = null;
			}
			if (depthTexture != null) {
				depthTexture.delete();
				depthTexture = null;
			}
		}
		if (layoutDirty) {
			if (colorTextureAlt != null) {
				colorTextureAlt.delete();
				colorTextureAlt = null;
			}
			if (textureArray[0] != null) {
				textureArray[0].delete();
				textureArray[0] = null;
			}
			if (textureArray[1] != null) {
				textureArray[1].delete();
				textureArray[1] = null;
			}
		}
		if (textureDirty) {
			if (multiTarget != null) {
				colorTexture = new Renderbuffer
					(glContext, Dimensions.SIZE_3_1, Priority2.TIER_THREE,
					width, height, glContext.sampleCount);
			}
			if (multiPass) {
				depthTexture = new GlTexture2D
					(glContext, 34037, Dimensions.SIZE_3_1, Priority2.TIER_THREE,
					width, height);
			} else if (colorTexture == null) {
				colorTexture = new Renderbuffer
					(glContext, Dimensions.SIZE_3_1, Priority2.TIER_THREE,
					width, height);
			}
			textureDirty = false;
			targetDirty = true;
			contentDirty = true;
		}
		if (layoutDirty) {
			if (multiTarget != null) {
				colorTextureAlt = new Renderbuffer
					(glContext, Dimensions.SIZE_6_4, layout, width,
					height, glContext.sampleCount);
			}
			textureArray[0] = new GlTexture2D
					(glContext, 34037, Dimensions.SIZE_6_4, layout, width, height);
			textureArray[1] =  ((itemCount > 1) ? new GlTexture2D
						(glContext, 34037, Dimensions.SIZE_6_4, layout, width, height) : null);
			layoutDirty = false;
			targetDirty = true;
			contentDirty = true;
		}
		if (targetDirty) {
			if (multiTarget != null) {
				glContext.bindFramebuffer(primaryTarget, 1892764597);

				/* nul */
				primaryTarget.setDepthAttachment(null);
				/* nul */
				primaryTarget.setColorAttachment(0, null);
				/* nul */
				primaryTarget.setColorAttachment(1, null);
				/* primary */
				primaryTarget.setColorAttachment(0, textureArray[0].colorAttachment(0));
				/* primary */
				primaryTarget.setColorAttachment(1, ((itemCount > 1) ? textureArray[1].colorAttachment(0) : null));
				if (multiPass) {
					/* primary */
					primaryTarget.setDepthAttachment(depthTexture.depthAttachment(0));
				}
				glContext.unbindFramebuffer(primaryTarget, (byte) -6);

				glContext.bindFramebuffer(multiTarget, 1892764597);

				/* nul */
				multiTarget.setDepthAttachment(null);
				/* nul */
				multiTarget.setColorAttachment(0, null);
				/* multi */
				multiTarget.setColorAttachment(0, colorTextureAlt);
				/* multi */
				multiTarget.setDepthAttachment(colorTexture);
				glContext.unbindFramebuffer(multiTarget, (byte) 81);
			} else {
				glContext.bindFramebuffer(primaryTarget, 1892764597);

				/* nul */
				primaryTarget.setDepthAttachment(null);
				/* nul */
				primaryTarget.setColorAttachment(0, null);
				/* nul */
				primaryTarget.setColorAttachment(1, null);
				/* primary */
				primaryTarget.setColorAttachment(0, textureArray[0].colorAttachment(0));
				/* primary */
				primaryTarget.setColorAttachment(1, ((itemCount > 1) ?
						textureArray[1].colorAttachment(0) : null));
				if (multiPass) {
					/* primary */
					primaryTarget.setDepthAttachment(depthTexture.depthAttachment(0));
				} else {
					/* primary */
					primaryTarget.setDepthAttachment(colorTexture);
				}
				glContext.unbindFramebuffer(primaryTarget, (byte) -5);
			}
			targetDirty = false;
			contentDirty = true;
		}
		if (contentDirty) {
			glContext.bindFramebuffer(mainTarget, 1892764597);
			contentDirty = !mainTarget.isComplete();
			glContext.unbindFramebuffer(mainTarget, (byte) 46);
		}
		return !contentDirty;
	}

	/**
	 * Returns drawn, like isVisible: true between a successful positionAt and the next render.
	 */
	boolean isDrawing()
	{
		return drawn;
	}

	/**
	 * Same steps as positionAt. It resizes, rebuilds and binds mainTarget, returning false when
	 * there is nothing to draw or the framebuffer is incomplete.
	 */
	boolean positionAtChecked(int drawX, int drawY, int newWidth, int newHeight)
	{
		if ((mainTarget != null) && !items.isEmpty(-839521109) &&
			!allReady()) {
			if ((width != newWidth) || (height != newHeight)) {
				width = newWidth;
				height = newHeight;
				for (LinkNode2 node = items.first(647671430);
					node != items.sentinel; node = node.prev) {
					((AbstractRenderPass) node).resize(width, height);
				}
				layoutDirty = true;
				textureDirty = true;
				targetDirty = true;
			}
			if (rebuildBuffers()) {
				offsetX = drawX;
				offsetY = drawY;
				drawn = true;
				glContext.setDrawOffset(-offsetX, height + offsetY - glContext.getDrawTarget((byte) 92).getHeight());
				glContext.bindFramebuffer(mainTarget, 1892764597);

				mainTarget.setDrawBuffer(0);
				glContext.setTextureMode(3, 0);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same steps as render: resolve, run passes by order with ping-pong textures, and draw the
	 * last step on screen at the stored offset.
	 */
	void renderPass(int drawWidth, int drawHeight)
	{
		AbstractRenderPass pass = null;
		if (!drawn) {
			return;
		}
		if (multiTarget != null) {
			glContext.unbindFramebuffer(multiTarget, (byte) 3);
			glContext.bindFramebuffer(primaryTarget, 1892764597);
			primaryTarget.setDrawBuffer(0);
			multiTarget.blit(0, 0, width, height, 0, 0, true, multiPass);
		}
		glContext.resetState();
		glContext.setDepthMode(0);
		glContext.setBlendMode(1);
		glContext.applyState();
		int textureIndex = 0;
		int drawBuffer = 1;
		int finishedCount = 0;
		int passCount = 0;
		int order = 0;
		for (pass =  (AbstractRenderPass) items.first(647671430);
			pass != null;
			pass =  (AbstractRenderPass) items.next(7615736)) {
			if (!pass.isSkipped()) {
				++passCount;
			}
		}
		AbstractRenderPass[] passes = new AbstractRenderPass[passCount];
		passCount = 0;
		for (pass =  (AbstractRenderPass) items.first(647671430);
			pass != null;
			pass =  (AbstractRenderPass) items.next(943726831)) {
			if (!pass.isSkipped()) {
				passes[passCount++] = pass;
			}
		}
		while (finishedCount < passCount) {
			for (int index = 0; index < passCount; ++index) {
				pass =  (AbstractRenderPass) passes[index];
				if (pass.getOrder() == order) {
					int stepCount =  (pass.getStepCount());
					for (int step = 0; step < stepCount; ++step) {
						glContext.setDrawOffset(0, 0);
						pass.beginStep(step, textureArray[textureIndex], depthTexture, drawHeight, drawWidth);
						// only the very last step draws onto the screen, the others into the framebuffer
						if ((step != (stepCount - 1)) || (finishedCount !=  (passCount - 1))) {
							primaryTarget.setDrawBuffer(drawBuffer);
							OpenGL.glBegin(7);
							OpenGL.glTexCoord2f(0.0F, 0 + height);
							OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
							OpenGL.glVertex2i(0, 0);
							OpenGL.glTexCoord2f(0.0F, height - drawHeight);
							OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
							OpenGL.glVertex2i(0, drawHeight);
							OpenGL.glTexCoord2f(drawWidth, height - drawHeight);
							OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
							OpenGL.glVertex2i(drawWidth, drawHeight);
							OpenGL.glTexCoord2f(drawWidth, 0 + height);
							OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
							OpenGL.glVertex2i(drawWidth, 0);
							OpenGL.glEnd();
						} else {
							glContext.unbindFramebuffer(primaryTarget, (byte) -57);
							OpenGL.glBegin(7);
							OpenGL.glTexCoord2f(0.0F, 0 + height);
							OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
							OpenGL.glVertex2i(offsetX, offsetY);
							OpenGL.glTexCoord2f(0.0F, height - drawHeight);
							OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
							OpenGL.glVertex2i(offsetX, offsetY + drawHeight);
							OpenGL.glTexCoord2f(0 + drawWidth, height - drawHeight);
							OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
							OpenGL.glVertex2i(offsetX + drawWidth, offsetY + drawHeight);
							OpenGL.glTexCoord2f(0 + drawWidth, 0 + height);
							OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
							OpenGL.glVertex2i(offsetX + drawWidth, offsetY);
							OpenGL.glEnd();
						}
						pass.endStep(step);
						// ping-pong between the two textures and draw buffers
						drawBuffer = drawBuffer + 1 & 1;
						textureIndex = textureIndex + 1 & 1;
					}
					++finishedCount;
				}
			}
			++order;
		}
		drawn = false;
		pass = null;
	}

	/**
	 * Same steps as releaseAll.
	 */
	void dropAll()
	{
		primaryTarget = null;
		multiTarget = null;
		mainTarget = null;
		colorTexture = null;
		depthTexture = null;
		textureArray = null;
		colorTextureAlt = null;
		if (!items.isEmpty(-13732896)) {
			for (LinkNode2 node = items.first(647671430);
				node != items.sentinel; node = node.prev) {
				((AbstractRenderPass) node).release();
			}
		}
		height = 1;
		width = 1;
	}

	/**
	 * Same steps as attachItem.
	 */
	boolean appendItem(AbstractRenderPass pass)
	{
		if (mainTarget != null) {
			if (pass.isSupported() || pass.prepare()) {
				items.addLast(pass, (byte) -110);
				updateLayout();
				if ((pass.getOrder() >= 0)
				&& rebuildBuffers()) {
					if ((width != -1)
					&& (height != -1)) {
						pass.resize(width, height);
					}
					pass.attached = true;
					return true;
				}
			}
			detachItem(pass);
		}
		return false;
	}

	/**
	 * Same steps as attachItem.
	 */
	boolean registerItem(AbstractRenderPass pass)
	{
		if (mainTarget != null) {
			if (pass.isSupported() || pass.prepare()) {
				items.addLast(pass, (byte) -4);
				updateLayout();
				if ((pass.getOrder() >= 0)
				&& rebuildBuffers()) {
					if ((width != -1)
					&& (height != -1)) {
						pass.resize(width, height);
					}
					pass.attached = true;
					return true;
				}
			}
			detachItem(pass);
		}
		return false;
	}

	/**
	 * Same steps as updateLayout.
	 */
	void measureLayout()
	{
		int total = 0;
		boolean depth = false;
		Priority2 best = Priority2.TIER_LOW;
		AbstractRenderPass pass = null;
		for (pass =  (AbstractRenderPass) items.first(647671430);
			pass != null;
			pass =  (AbstractRenderPass) items.next(586677059)) {
			Priority2 priority = pass.getPriority();
			if ((priority.slots * 833557779) > (best.slots * 833557779)) {
				best = priority;
			}
			depth |= pass.needsDepth();
			total += pass.getStepCount();
		}
		if (best != layout) {
			layout = best;
			layoutDirty = true;
		}
		if (( (((itemCount > 2) ? 2 : itemCount)) != (((total > 2) ? 2 : total)))) {
			layoutDirty = true;
			targetDirty = true;
		}
		if (depth != multiPass) {
			multiPass = depth;
			textureDirty = true;
		}
		itemCount = total;

	}

	/**
	 * Returns drawn, which is set by a successful positionAt and cleared by render.
	 */
	boolean isBusy()
	{
		return drawn;
	}

	/**
	 * Same steps as updateLayout.
	 */
	void computeLayout()
	{
		int total = 0;
		boolean depth = false;
		Priority2 best = Priority2.TIER_LOW;
		AbstractRenderPass pass = null;
		for (pass =  (AbstractRenderPass) items.first(647671430);
			pass != null;
			pass =  (AbstractRenderPass) items.next(-888555157)) {
			Priority2 priority = pass.getPriority();
			if ((priority.slots * 833557779) > (best.slots * 833557779)) {
				best = priority;
			}
			depth |= pass.needsDepth();
			total += pass.getStepCount();
		}
		if (best != layout) {
			layout = best;
			layoutDirty = true;
		}
		if (( (((itemCount > 2) ? 2 : itemCount)) != (((total > 2) ? 2 : total)))) {
			layoutDirty = true;
			targetDirty = true;
		}
		if (depth != multiPass) {
			multiPass = depth;
			textureDirty = true;
		}
		itemCount = total;

	}

	/**
	 * Same steps as updateLayout.
	 */
	void recalcLayout()
	{
		int total = 0;
		boolean depth = false;
		Priority2 best = Priority2.TIER_LOW;
		AbstractRenderPass pass = null;
		for (pass =  (AbstractRenderPass) items.first(647671430);
			pass != null;
			pass =  (AbstractRenderPass) items.next(1523380903)) {
			Priority2 priority = pass.getPriority();
			if ((priority.slots * 833557779) > (best.slots * 833557779)) {
				best = priority;
			}
			depth |= pass.needsDepth();
			total += pass.getStepCount();
		}
		if (best != layout) {
			layout = best;
			layoutDirty = true;
		}
		if (( (((itemCount > 2) ? 2 : itemCount)) != (((total > 2) ? 2 : total)))) {
			layoutDirty = true;
			targetDirty = true;
		}
		if (depth != multiPass) {
			multiPass = depth;
			textureDirty = true;
		}
		itemCount = total;

	}

	/**
	 * Same steps as updateLayout.
	 */
	void refreshLayout()
	{
		int total = 0;
		boolean depth = false;
		Priority2 best = Priority2.TIER_LOW;
		AbstractRenderPass pass = null;
		for (pass =  (AbstractRenderPass) items.first(647671430);
			pass != null;
			pass =  (AbstractRenderPass) items.next(-49026)) {
			Priority2 priority = pass.getPriority();
			if ((priority.slots * 833557779) > (best.slots * 833557779)) {
				best = priority;
			}
			depth |= pass.needsDepth();
			total += pass.getStepCount();
		}
		if (best != layout) {
			layout = best;
			layoutDirty = true;
		}
		if (( (((itemCount > 2) ? 2 : itemCount)) != (((total > 2) ? 2 : total)))) {
			layoutDirty = true;
			targetDirty = true;
		}
		if (depth != multiPass) {
			multiPass = depth;
			textureDirty = true;
		}
		itemCount = total;

	}

	/**
	 * Same steps as updateLayout: it takes the highest priority, any depth need and the step total
	 * from all passes, and sets the matching dirty flags.
	 */
	void syncLayout()
	{
		int total = 0;
		boolean depth = false;
		Priority2 best = Priority2.TIER_LOW;
		AbstractRenderPass pass = null;
		for (pass =  (AbstractRenderPass) items.first(647671430);
			pass != null;
			pass =  (AbstractRenderPass) items.next(-446710745)) {
			Priority2 priority = pass.getPriority();
			if ((priority.slots * 833557779) > (best.slots * 833557779)) {
				best = priority;
			}
			depth |= pass.needsDepth();
			total += pass.getStepCount();
		}
		if (best != layout) {
			layout = best;
			layoutDirty = true;
		}
		if (( (((itemCount > 2) ? 2 : itemCount)) != (((total > 2) ? 2 : total)))) {
			layoutDirty = true;
			targetDirty = true;
		}
		if (depth != multiPass) {
			multiPass = depth;
			textureDirty = true;
		}
		itemCount = total;

	}

}
