/*
 * Runs a chain of post-processing effects over a rectangle of the scene, using offscreen
 * framebuffers. The add methods link effects into subIntrusiveList and recompute the shared color
 * format, the depth-texture need and the total pass count. Those changes raise dirty flags, which
 * the buffer-update methods consume to delete, reallocate and reattach textures and renderbuffers.
 * A frame is bracketed by begin (or beginCapture), which redirects drawing into
 * intermediateFramebuffer, and end (or endCapture). End resolves the multisampled copy when one
 * exists, runs each visible effect's passes in ascending order groups while ping-ponging between
 * two textures, and draws the last pass at the captured offset. The release-style methods drop
 * every GL object reference and release each effect, after which isSupported is false.
 */
package com.allabex;

import prinevio.OpenGL;

public class MultiPassRenderer {
    /**
     * Width of the offscreen buffers, taken from begin's width argument; starts at 1 and is reset
     * to 1 by the release-style methods.
     */
    int viewportWidth;
    /**
     * Framebuffer whose color attachments 0 and 1 are the two output textures; every non-final
     * effect pass draws into it, and it exists whenever the context supports framebuffer objects
     * and texture rectangles.
     */
    GlFramebuffer targetFramebuffer;
    OpenGlRenderer graphicsContext;
    /**
     * Framebuffer the scene is drawn into between begin and end: the same object as
     * compositeFramebuffer when multisampling is set up, otherwise the same object as
     * targetFramebuffer. Null means the renderer cannot be used.
     */
    GlFramebuffer intermediateFramebuffer;
    /**
     * True when at least one linked effect reports needsDepth; depth then goes into
     * depthTextureBuffer so passes can receive it.
     */
    boolean depthBufferNeedsTexture2d;
    /**
     * Screen position of the captured rectangle, stored by begin and used to place the final quad
     * in end.
     */
    int offsetX = 0;
    int offsetY = 0;
    int viewportHeight;
    /**
     * True only between a successful begin and the matching end; end returns at once while it is
     * false.
     */
    boolean subRegistered;
    /**
     * Linked effects; the add methods insert at the front through linkFirst, and every walk starts
     * at previousNode.
     */
    NodeRing2 subIntrusiveList;
    /**
     * Raised when color storage must be rebuilt: the format changed, the clamped pass count
     * changed, or the viewport was resized.
     */
    boolean layoutChanged;
    /**
     * Multisampled framebuffer, non-null only when sampleCount is above 1 and both multisample and
     * blit are supported.
     */
    GlFramebuffer compositeFramebuffer;
    /**
     * Raised whenever any buffer was recreated, so that the attachments are reassigned to the new
     * objects.
     */
    boolean compositeDirty;
    /**
     * True while intermediateFramebuffer still needs a completeness check or failed the last one;
     * the buffer-update methods return its negation.
     */
    boolean ready;
    /**
     * Raised when depth storage must be rebuilt, e.g. after the depth-texture need flips or the
     * size changes.
     */
    boolean targetDirty;
    /**
     * Multisampled color storage for compositeFramebuffer; stays null without it.
     */
    OpenGLRenderbuffer colorRenderbuffer;
    /**
     * Two ping-pong color textures; slot 1 is allocated only when subCount is above 1.
     */
    FlatTexture[] outputTextures;
    /**
     * Multisampled when compositeFramebuffer exists; otherwise single-sample and created only when
     * no depth texture is needed.
     */
    OpenGLRenderbuffer depthRenderbuffer;
    /**
     * Format of every color buffer: the highest-ranked input kind among linked effects, starting
     * at SLOT_2_1.
     */
    SlotKindEnum colorEncoding;
    /**
     * Sum of getPassCount over every linked effect, hidden ones included, stored unclamped.
     */
    int subCount;
    /**
     * Single-sample depth texture, created only when depthBufferNeedsTexture2d is set; passed to
     * every applyPass and null otherwise.
     */
    FlatTexture depthTextureBuffer;

    /**
     * Links effect at the front of the list and sizes the buffers for it, returning true only when
     * every step succeeds. The renderer must be supported, the effect must be supported or prepare
     * successfully, its order must be non-negative, and the framebuffer must come out complete. On
     * any failure removeEffect disables, releases and unlinks the effect and recomputes the shared
     * state; the dirty flags left set by that are handled at the next buffer update.
     */
    boolean addEffect(GlResource effect) {
        if (intermediateFramebuffer != null) {
            if (effect.isSupported() || effect.prepare()) {
                subIntrusiveList.linkFirst(effect, (byte) -114);
                // Must run before updateBuffers so the reallocated buffers reflect the new format,
                // pass count and depth need.
                updateEffectState();
                if (effect.getOrder() >= 0 && updateBuffers()) {
                    // Skipped when either dimension is -1; otherwise the new effect learns the
                    // current viewport, which begin passes on only when the size changes.
                    if (viewportWidth != -1 && viewportHeight != -1) {
                        effect.resize(viewportWidth, viewportHeight);
                    }
                    effect.enabled = true;
                    return true;
                }
            }
            removeEffect(effect);
        }
        return false;
    }

    /**
     * True between a successful begin and its end.
     */
    boolean isRendering() {
        return subRegistered;
    }

    /**
     * False when the context lacked framebuffer-object or texture-rectangle support, and after any
     * release-style call.
     */
    boolean isSupported() {
        return intermediateFramebuffer != null;
    }

    /**
     * Drops the references to every framebuffer, renderbuffer and texture without calling reset or
     * deleteTexture on them, then releases each linked effect while leaving it linked. Afterwards
     * intermediateFramebuffer is null, so the add methods and begin return false.
     */
    void release() {
        targetFramebuffer = null;
        compositeFramebuffer = null;
        intermediateFramebuffer = null;
        depthRenderbuffer = null;
        depthTextureBuffer = null;
        outputTextures = null;
        colorRenderbuffer = null;
        if (!subIntrusiveList.isSentinelOnly(-1148185301)) {
            // Walks from previousNode forward through next until it reaches the sentinel.
            for (ManagedNode node = subIntrusiveList.previousNode(647671430); node != subIntrusiveList.sentinel; node = node.next) {
                ((GlResource) node).release();
            }
        }
        // The viewport falls back to the constructor's 1x1.
        viewportHeight = 1;
        viewportWidth = 1;
    }

    /**
     * Same steps as release: references cleared, each linked effect released, viewport reset to
     * 1x1.
     */
    void dispose() {
        targetFramebuffer = null;
        compositeFramebuffer = null;
        intermediateFramebuffer = null;
        depthRenderbuffer = null;
        depthTextureBuffer = null;
        outputTextures = null;
        colorRenderbuffer = null;
        if (!subIntrusiveList.isSentinelOnly(-2113494195)) {
            for (ManagedNode node = subIntrusiveList.previousNode(647671430); node != subIntrusiveList.sentinel; node = node.next) {
                ((GlResource) node).release();
            }
        }
        viewportHeight = 1;
        viewportWidth = 1;
    }

    /**
     * Brings the GL objects in line with the dirty flags in ordered stages: delete stale depth and
     * color storage, recreate depth, recreate color, reattach, and finally check
     * intermediateFramebuffer for completeness. Returns true when that framebuffer is complete.
     * Each recreation stage raises compositeDirty so attachments always follow a rebuild, and
     * raises ready so the check runs again. With all flags clear and the last check passed, it
     * binds nothing and returns true.
     */
    boolean updateBuffers() {
        // Both kinds of depth object are cleared because the flag choosing between them may just
        // have flipped.
        if (targetDirty) {
            if (depthRenderbuffer != null) {
                depthRenderbuffer.reset();
                depthRenderbuffer = null;
            }
            if (depthTextureBuffer != null) {
                depthTextureBuffer.deleteTexture();
                depthTextureBuffer = null;
            }
        }
        // Slot 1 is cleared too, since it may remain from an earlier pass count above 1.
        if (layoutChanged) {
            if (colorRenderbuffer != null) {
                colorRenderbuffer.reset();
                colorRenderbuffer = null;
            }
            if (outputTextures[0] != null) {
                outputTextures[0].deleteTexture();
                outputTextures[0] = null;
            }
            if (outputTextures[1] != null) {
                outputTextures[1].deleteTexture();
                outputTextures[1] = null;
            }
        }
        if (targetDirty) {
            // The multisampled depth renderbuffer serves compositeFramebuffer, where the scene is
            // drawn; it is made even when a depth texture is also needed.
            if (compositeFramebuffer != null) {
                depthRenderbuffer = new OpenGLRenderbuffer(graphicsContext, Renderer.TYPE_3_1,
                        SlotKindEnum.SLOT_3_3, viewportWidth, viewportHeight, graphicsContext.sampleCount);
            }
            // A depth texture is made when depth must be sampled; otherwise a single-sample
            // renderbuffer is made only if no multisampled one exists. Without
            // compositeFramebuffer exactly one depth object therefore exists.
            if (depthBufferNeedsTexture2d) {
                depthTextureBuffer = new FlatTexture(graphicsContext, 34037, Renderer.TYPE_3_1,
                        SlotKindEnum.SLOT_3_3, viewportWidth, viewportHeight);
            } else if (depthRenderbuffer == null) {
                depthRenderbuffer = new OpenGLRenderbuffer(graphicsContext, Renderer.TYPE_3_1,
                        SlotKindEnum.SLOT_3_3, viewportWidth, viewportHeight);
            }
            // Clearing targetDirty while raising compositeDirty makes the attach stage below pick
            // up the new objects in this same call.
            targetDirty = false;
            compositeDirty = true;
            ready = true;
        }
        if (layoutChanged) {
            // Multisampled color for the scene, matching the textures in size and format.
            if (compositeFramebuffer != null) {
                colorRenderbuffer = new OpenGLRenderbuffer(graphicsContext, Renderer.TYPE_6_4,
                        colorEncoding, viewportWidth, viewportHeight, graphicsContext.sampleCount);
            }
            // Texture 0 always exists because the scene lands in attachment 0 and the first effect
            // pass reads it.
            outputTextures[0] = new FlatTexture(graphicsContext, 34037, Renderer.TYPE_6_4,
                    colorEncoding, viewportWidth, viewportHeight);
            // The second texture is needed only for ping-pong; e.g. subCount 1 leaves slot 1 null,
            // while subCount 3 allocates it.
            outputTextures[1] = subCount > 1
                    ? new FlatTexture(graphicsContext, 34037, Renderer.TYPE_6_4, colorEncoding, viewportWidth,
                    viewportHeight) : null;
            layoutChanged = false;
            compositeDirty = true;
            ready = true;
        }
        // Each framebuffer is bound while its attachments change, and each slot is set to null
        // before it receives the current object.
        if (compositeDirty) {
            // Multisample path: targetFramebuffer carries the textures, plus the depth texture
            // when needed, and compositeFramebuffer carries the multisampled color and depth
            // renderbuffers. The scene is drawn into compositeFramebuffer and blitted into
            // targetFramebuffer by end.
            if (compositeFramebuffer != null) {
                graphicsContext.bindFramebuffer(targetFramebuffer, 1892764597);
                targetFramebuffer.setDepthAttachment(null);
                targetFramebuffer.setColorAttachmentC(0, null);
                targetFramebuffer.setColorAttachmentC(1, null);
                targetFramebuffer.setColorAttachmentC(0, outputTextures[0].openPixelAccess(0));
                targetFramebuffer.setColorAttachmentC(1,
                        subCount > 1 ? outputTextures[1].openPixelAccess(0) : null);
                // Without a depth texture, targetFramebuffer is left with no depth attachment in
                // this path.
                if (depthBufferNeedsTexture2d) {
                    targetFramebuffer.setDepthAttachment(depthTextureBuffer.openPixelWindow(0));
                }
                graphicsContext.unbindFramebuffer(targetFramebuffer, (byte) -1);
                graphicsContext.bindFramebuffer(compositeFramebuffer, 1892764597);
                compositeFramebuffer.setDepthAttachment(null);
                compositeFramebuffer.setColorAttachmentC(0, null);
                compositeFramebuffer.setColorAttachmentC(0, colorRenderbuffer);
                compositeFramebuffer.setDepthAttachment(depthRenderbuffer);
                graphicsContext.unbindFramebuffer(compositeFramebuffer, (byte) -55);
            } else {
                // Single-sample path: targetFramebuffer is also the scene target, so it takes
                // whichever single depth object exists.
                graphicsContext.bindFramebuffer(targetFramebuffer, 1892764597);
                targetFramebuffer.setDepthAttachment(null);
                targetFramebuffer.setColorAttachmentC(0, null);
                targetFramebuffer.setColorAttachmentC(1, null);
                targetFramebuffer.setColorAttachmentC(0, outputTextures[0].openPixelAccess(0));
                targetFramebuffer.setColorAttachmentC(1,
                        subCount > 1 ? outputTextures[1].openPixelAccess(0) : null);
                if (depthBufferNeedsTexture2d) {
                    targetFramebuffer.setDepthAttachment(depthTextureBuffer.openPixelWindow(0));
                } else {
                    targetFramebuffer.setDepthAttachment(depthRenderbuffer);
                }
                graphicsContext.unbindFramebuffer(targetFramebuffer, (byte) -16);
            }
            compositeDirty = false;
            ready = true;
        }
        // Re-check completeness of the framebuffer that scene rendering targets
        if (ready) {
            graphicsContext.bindFramebuffer(intermediateFramebuffer, 1892764597);
            // A complete framebuffer leaves ready false and the method returns true; an incomplete
            // one keeps ready set, so the next call checks again.
            ready = !intermediateFramebuffer.isCompleteB();
            graphicsContext.unbindFramebuffer(intermediateFramebuffer, (byte) -61);
        }
        return !ready;
    }

    /**
     * Starts capturing the rectangle at (x, y) of size width x height into the offscreen
     * framebuffer, returning true only if drawing was redirected. It refuses when the renderer is
     * unsupported, when no effect is linked, when every effect is hidden, or when the buffers
     * cannot be made complete. In those cases nothing is bound and end does nothing.
     */
    boolean begin(int x, int y, int width, int height) {
        if (intermediateFramebuffer != null && !subIntrusiveList.isSentinelOnly(-698755744) && !allEffectsHidden()) {
            // A size change resizes each linked effect and marks depth, color and attachments for
            // rebuild; the same size reuses everything.
            if (this.viewportWidth != width || this.viewportHeight != height) {
                this.viewportWidth = width;
                this.viewportHeight = height;
                for (ManagedNode node = subIntrusiveList.previousNode(647671430); node != subIntrusiveList.sentinel; node = node.next) {
                    ((GlResource) node).resize(this.viewportWidth, this.viewportHeight);
                }
                layoutChanged = true;
                targetDirty = true;
                compositeDirty = true;
            }
            if (updateBuffers()) {
                this.offsetX = x;
                this.offsetY = y;
                subRegistered = true;
                // Shifts drawing so the rectangle's corner lands at the framebuffer origin; e.g.
                // current target height 600, x 10, y 20 and height 100 give translate(-10, 100 +
                // 20 - 600) = translate(-10, -480).
                graphicsContext.translate(-this.offsetX,
                        this.viewportHeight + this.offsetY - graphicsContext.getCurrentTarget((byte) 112).getHeight());
                // Scene drawing now goes to attachment 0 of intermediateFramebuffer, which is
                // outputTextures[0] in the single-sample path or the multisampled renderbuffer
                // otherwise.
                graphicsContext.bindFramebuffer(intermediateFramebuffer, 1892764597);
                intermediateFramebuffer.setDrawBuffer(0);
                graphicsContext.setDrawMode(3, 0);
                return true;
            }
            // Buffers incomplete: subRegistered stays false and the offsets keep their old values.
            return false;
        }
        return false;
    }

    /**
     * Finishes a capture started by begin. It resolves the multisampled scene into
     * targetFramebuffer, runs the passes of every visible effect, and draws the result back at the
     * stored offset. width and height give the size of the drawn rectangle and are passed to each
     * applyPass.
     */
    void end(int width, int height) {
        if (!subRegistered) {
            return;
        }
        // The blit copies the viewport-sized region into draw buffer 0 of targetFramebuffer,
        // outputTextures[0], so the first pass reads the scene in both paths;
        // depthBufferNeedsTexture2d is forwarded as the last blit argument.
        if (compositeFramebuffer != null) {
            graphicsContext.unbindFramebuffer(compositeFramebuffer, (byte) 8);
            graphicsContext.bindFramebuffer(targetFramebuffer, 1892764597);
            targetFramebuffer.setDrawBuffer(0);
            compositeFramebuffer.blitToFrameBuffer(0, 0, viewportWidth, viewportHeight, 0, 0, true, depthBufferNeedsTexture2d);
        }
        graphicsContext.resetState();
        graphicsContext.setReadBuffer(0);
        graphicsContext.setBlendMode(1);
        graphicsContext.flushState();
        // textureIndex picks the texture a pass reads and drawBuffer the attachment it writes;
        // starting at 0 and 1 keeps them opposite throughout.
        int textureIndex = 0;
        int drawBuffer = 1;
        int drawnCount = 0;
        int visibleCount = 0;
        int groupIndex = 0;
        // Visible effects are counted first so the array is sized exactly, then collected in the
        // same list order.
        for (GlResource effect = (GlResource) subIntrusiveList.previousNode(647671430); effect != null; effect = (GlResource) subIntrusiveList.cursorPrevious(848005158)) {
            if (!effect.isHidden()) {
                visibleCount++;
            }
        }
        GlResource[] effects = new GlResource[visibleCount];
        int effectCount = 0;
        for (GlResource effect = (GlResource) subIntrusiveList.previousNode(647671430); effect != null; effect = (GlResource) subIntrusiveList.cursorPrevious(2116072399)) {
            if (!effect.isHidden()) {
                effects[effectCount++] = effect;
            }
        }
        // Draw the effects group by group, ping-ponging between the two output textures;
        // the very last pass goes straight to the screen at the capture offset
        while (drawnCount < effectCount) {
            // Each outer round draws, in array order, every effect whose getOrder equals
            // groupIndex, then moves to the next group; rounds continue until each collected
            // effect was drawn, so orders need not be contiguous. drawnCount counts effects, not
            // passes.
            for (int index = 0; index < effectCount; index++) {
                GlResource effect = effects[index];
                if (effect.getOrder() == groupIndex) {
                    int passCount = effect.getPassCount();
                    for (int pass = 0; pass < passCount; pass++) {
                        graphicsContext.translate(0, 0);
                        // The depth texture is null unless some effect needs depth; height is
                        // passed before width.
                        effect.applyPass(pass, outputTextures[textureIndex], depthTextureBuffer, height, width);
                        // Only the last pass of the last effect drawn goes to the screen; e.g. A
                        // with 2 passes then B with 1: A0 reads texture 0 and writes attachment 1,
                        // A1 reads texture 1 and writes attachment 0, and B0 reads texture 0 as
                        // the final draw.
                        if (pass == passCount - 1 && drawnCount == effectCount - 1) {
                            // Unbinding targetFramebuffer keeps this quad out of the ping-pong
                            // textures.
                            graphicsContext.unbindFramebuffer(targetFramebuffer, (byte) -41);
                            OpenGL.glBegin(7);
                            // The first texture set is in pixels: vertex row 0 samples row
                            // viewportHeight and vertex row height samples viewportHeight -
                            // height, so viewportHeight 600 with height 400 reads rows 200 to 600;
                            // the set passed with 33985 spans 0 to 1 over the same quad.
                            OpenGL.glTexCoord2f(0.0F, viewportHeight);
                            OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
                            // The final quad covers width x height starting at the offset given to
                            // begin.
                            OpenGL.glVertex2i(offsetX, offsetY);
                            OpenGL.glTexCoord2f(0.0F, viewportHeight - height);
                            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
                            OpenGL.glVertex2i(offsetX, offsetY + height);
                            OpenGL.glTexCoord2f(width, viewportHeight - height);
                            OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
                            OpenGL.glVertex2i(offsetX + width, offsetY + height);
                            OpenGL.glTexCoord2f(width, viewportHeight);
                            OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
                            OpenGL.glVertex2i(offsetX + width, offsetY);
                            OpenGL.glEnd();
                        } else {
                            // Non-final passes write the attachment opposite the texture being
                            // read and cover width x height at the origin.
                            targetFramebuffer.setDrawBuffer(drawBuffer);
                            OpenGL.glBegin(7);
                            OpenGL.glTexCoord2f(0.0F, viewportHeight);
                            OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
                            OpenGL.glVertex2i(0, 0);
                            OpenGL.glTexCoord2f(0.0F, viewportHeight - height);
                            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
                            OpenGL.glVertex2i(0, height);
                            OpenGL.glTexCoord2f(width, viewportHeight - height);
                            OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
                            OpenGL.glVertex2i(width, height);
                            OpenGL.glTexCoord2f(width, viewportHeight);
                            OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
                            OpenGL.glVertex2i(width, 0);
                            OpenGL.glEnd();
                        }
                        effect.finishPass(pass);
                        // (x + 1) & 1 flips between 0 and 1, since + binds tighter than &.
                        drawBuffer = drawBuffer + 1 & 1;
                        textureIndex = textureIndex + 1 & 1;
                    }
                    // Counted once per effect, after all of its passes.
                    drawnCount++;
                }
            }
            groupIndex++;
        }
        // Clearing the flag makes a second end call return at once until the next successful
        // begin.
        subRegistered = false;
        effects = null;
    }

    /**
     * Same contract as addEffect: link, recompute shared state, size the buffers, and undo through
     * removeEffect if any step fails.
     */
    boolean attachEffect(GlResource effect) {
        if (intermediateFramebuffer != null) {
            if (effect.isSupported() || effect.prepare()) {
                subIntrusiveList.linkFirst(effect, (byte) -86);
                updateEffectState();
                if (effect.getOrder() >= 0 && updateBuffers()) {
                    if (viewportWidth != -1 && viewportHeight != -1) {
                        effect.resize(viewportWidth, viewportHeight);
                    }
                    effect.enabled = true;
                    return true;
                }
            }
            removeEffect(effect);
        }
        return false;
    }

    /**
     * Disables and releases the effect before unlinking it, then recomputes the format, depth need
     * and pass count from the remaining effects; the buffers are rebuilt only at the next buffer
     * update.
     */
    void removeEffect(GlResource effect) {
        effect.enabled = false;
        effect.release();
        effect.unlink(-2080670371);
        updateEffectState();
    }

    /**
     * Derives the shared buffer settings from every linked effect, hidden ones included, and
     * raises only the flags whose setting changed. An empty list yields SLOT_2_1, no depth texture
     * and a pass count of 0.
     */
    void updateEffectState() {
        int passCount = 0;
        boolean needsDepthTexture = false;
        SlotKindEnum format = SlotKindEnum.SLOT_2_1;
        for (GlResource effect = (GlResource) subIntrusiveList.previousNode(647671430); effect != null; effect = (GlResource) subIntrusiveList.cursorPrevious(-979930387)) {
            SlotKindEnum effectFormat = effect.getInputKind();
            // Keeps the format whose secondary value, scaled by the same constant on both sides,
            // is greater; on a tie the earlier effect in list order wins.
            if (effectFormat.secondary * 833557779 > format.secondary * 833557779) {
                format = effectFormat;
            }
            needsDepthTexture |= effect.needsDepth();
            passCount += effect.getPassCount();
        }
        if (format != colorEncoding) {
            colorEncoding = format;
            layoutChanged = true;
        }
        // Counts are clamped at 2 so that any counts above 2, which need the same two textures,
        // compare equal; e.g. 1 to 3 passes compares 1 with 2 and forces a rebuild, while 3 to 5
        // compares 2 with 2 and changes nothing.
        if ((subCount > 2 ? 2 : subCount) != (passCount > 2 ? 2 : passCount)) {
            layoutChanged = true;
            compositeDirty = true;
        }
        // Flipping the depth need rebuilds only depth storage, which in turn forces reattachment.
        if (needsDepthTexture != depthBufferNeedsTexture2d) {
            depthBufferNeedsTexture2d = needsDepthTexture;
            targetDirty = true;
        }
        // Stored unclamped; the buffer-update methods test it with > 1.
        subCount = passCount;
    }

    /**
     * Same teardown as release; afterwards the renderer reports unsupported.
     */
    void destroy() {
        targetFramebuffer = null;
        compositeFramebuffer = null;
        intermediateFramebuffer = null;
        depthRenderbuffer = null;
        depthTextureBuffer = null;
        outputTextures = null;
        colorRenderbuffer = null;
        if (!subIntrusiveList.isSentinelOnly(-637859600)) {
            for (ManagedNode node = subIntrusiveList.previousNode(647671430); node != subIntrusiveList.sentinel; node = node.next) {
                ((GlResource) node).release();
            }
        }
        viewportHeight = 1;
        viewportWidth = 1;
    }

    /**
     * Same teardown as release: references dropped, effects released, viewport back to 1x1.
     */
    void releaseResources() {
        targetFramebuffer = null;
        compositeFramebuffer = null;
        intermediateFramebuffer = null;
        depthRenderbuffer = null;
        depthTextureBuffer = null;
        outputTextures = null;
        colorRenderbuffer = null;
        if (!subIntrusiveList.isSentinelOnly(-1055378877)) {
            for (ManagedNode node = subIntrusiveList.previousNode(647671430); node != subIntrusiveList.sentinel; node = node.next) {
                ((GlResource) node).release();
            }
        }
        viewportHeight = 1;
        viewportWidth = 1;
    }

    /**
     * Starts with every dirty flag set so the first buffer update allocates everything, with two
     * empty texture slots and no effects. Without framebuffer-object or texture-rectangle support
     * it returns with all framebuffers null, so the renderer stays unsupported.
     */
    MultiPassRenderer(OpenGlRenderer graphicsContext) {
        viewportWidth = 1;
        viewportHeight = 1;
        subIntrusiveList = new NodeRing2();
        layoutChanged = true;
        targetDirty = true;
        compositeDirty = true;
        ready = true;
        outputTextures = new FlatTexture[2];
        depthBufferNeedsTexture2d = false;
        subCount = 0;
        colorEncoding = SlotKindEnum.SLOT_2_1;
        this.graphicsContext = graphicsContext;
        if (!this.graphicsContext.framebufferObjectSupported || !this.graphicsContext.textureRectangleSupported) return;
        // targetFramebuffer is the scene target unless the multisample setup below points
        // intermediateFramebuffer at compositeFramebuffer instead.
        intermediateFramebuffer = targetFramebuffer = new GlFramebuffer(this.graphicsContext);
        // Multisampling needs more than one sample plus both multisample and blit support, because
        // end resolves the scene by blitting.
        if (this.graphicsContext.sampleCount > 1 && this.graphicsContext.framebufferMultisampleSupported
                && this.graphicsContext.framebufferBlitSupported) {
            intermediateFramebuffer = compositeFramebuffer = new GlFramebuffer(this.graphicsContext);
        }
    }

    /**
     * Same teardown as release.
     */
    void freeResources() {
        targetFramebuffer = null;
        compositeFramebuffer = null;
        intermediateFramebuffer = null;
        depthRenderbuffer = null;
        depthTextureBuffer = null;
        outputTextures = null;
        colorRenderbuffer = null;
        if (!subIntrusiveList.isSentinelOnly(-1622544390)) {
            for (ManagedNode node = subIntrusiveList.previousNode(647671430); node != subIntrusiveList.sentinel; node = node.next) {
                ((GlResource) node).release();
            }
        }
        viewportHeight = 1;
        viewportWidth = 1;
    }

    /**
     * Same contract as addEffect; returns false, and removes the effect, unless it ends up enabled
     * with complete buffers.
     */
    boolean registerEffect(GlResource effect) {
        if (intermediateFramebuffer != null) {
            if (effect.isSupported() || effect.prepare()) {
                subIntrusiveList.linkFirst(effect, (byte) -42);
                updateEffectState();
                if (effect.getOrder() >= 0 && updateBuffers()) {
                    if (viewportWidth != -1 && viewportHeight != -1) {
                        effect.resize(viewportWidth, viewportHeight);
                    }
                    effect.enabled = true;
                    return true;
                }
            }
            removeEffect(effect);
        }
        return false;
    }

    /**
     * Returns true for an empty list as well as when every linked effect reports isHidden; begin
     * uses it so a frame with nothing to draw is never redirected.
     */
    boolean allEffectsHidden() {
        for (GlResource effect = (GlResource) subIntrusiveList.previousNode(647671430); effect != null; effect = (GlResource) subIntrusiveList.cursorPrevious(-1631939671)) {
            if (!effect.isHidden()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same flag as isRendering: true only during an open capture.
     */
    boolean isCapturing() {
        return subRegistered;
    }

    /**
     * True between a successful begin and its end.
     */
    boolean isFrameOpen() {
        return subRegistered;
    }

    /**
     * Same stages and result as updateBuffers: rebuild what each flag marks, reattach, then report
     * whether intermediateFramebuffer is complete.
     */
    boolean rebuildBuffers() {
        if (targetDirty) {
            if (depthRenderbuffer != null) {
                depthRenderbuffer.reset();
                depthRenderbuffer = null;
            }
            if (depthTextureBuffer != null) {
                depthTextureBuffer.deleteTexture();
                depthTextureBuffer = null;
            }
        }
        if (layoutChanged) {
            if (colorRenderbuffer != null) {
                colorRenderbuffer.reset();
                colorRenderbuffer = null;
            }
            if (outputTextures[0] != null) {
                outputTextures[0].deleteTexture();
                outputTextures[0] = null;
            }
            if (outputTextures[1] != null) {
                outputTextures[1].deleteTexture();
                outputTextures[1] = null;
            }
        }
        // Depth is recreated only after the old storage was freed above.
        if (targetDirty) {
            if (compositeFramebuffer != null) {
                depthRenderbuffer = new OpenGLRenderbuffer(graphicsContext, Renderer.TYPE_3_1,
                        SlotKindEnum.SLOT_3_3, viewportWidth, viewportHeight, graphicsContext.sampleCount);
            }
            if (depthBufferNeedsTexture2d) {
                depthTextureBuffer = new FlatTexture(graphicsContext, 34037, Renderer.TYPE_3_1,
                        SlotKindEnum.SLOT_3_3, viewportWidth, viewportHeight);
            } else if (depthRenderbuffer == null) {
                depthRenderbuffer = new OpenGLRenderbuffer(graphicsContext, Renderer.TYPE_3_1,
                        SlotKindEnum.SLOT_3_3, viewportWidth, viewportHeight);
            }
            targetDirty = false;
            compositeDirty = true;
            ready = true;
        }
        if (layoutChanged) {
            if (compositeFramebuffer != null) {
                colorRenderbuffer = new OpenGLRenderbuffer(graphicsContext, Renderer.TYPE_6_4,
                        colorEncoding, viewportWidth, viewportHeight, graphicsContext.sampleCount);
            }
            outputTextures[0] = new FlatTexture(graphicsContext, 34037, Renderer.TYPE_6_4,
                    colorEncoding, viewportWidth, viewportHeight);
            // Slot 1 is left null for zero or one total pass, so attachment 1 is cleared below.
            outputTextures[1] = subCount > 1
                    ? new FlatTexture(graphicsContext, 34037, Renderer.TYPE_6_4, colorEncoding, viewportWidth,
                    viewportHeight) : null;
            layoutChanged = false;
            compositeDirty = true;
            ready = true;
        }
        if (compositeDirty) {
            // With compositeFramebuffer, the multisampled renderbuffers go on it and the textures
            // on targetFramebuffer.
            if (compositeFramebuffer != null) {
                graphicsContext.bindFramebuffer(targetFramebuffer, 1892764597);
                targetFramebuffer.setDepthAttachment(null);
                targetFramebuffer.setColorAttachmentC(0, null);
                targetFramebuffer.setColorAttachmentC(1, null);
                targetFramebuffer.setColorAttachmentC(0, outputTextures[0].openPixelAccess(0));
                targetFramebuffer.setColorAttachmentC(1,
                        subCount > 1 ? outputTextures[1].openPixelAccess(0) : null);
                if (depthBufferNeedsTexture2d) {
                    targetFramebuffer.setDepthAttachment(depthTextureBuffer.openPixelWindow(0));
                }
                graphicsContext.unbindFramebuffer(targetFramebuffer, (byte) -10);
                graphicsContext.bindFramebuffer(compositeFramebuffer, 1892764597);
                compositeFramebuffer.setDepthAttachment(null);
                compositeFramebuffer.setColorAttachmentC(0, null);
                compositeFramebuffer.setColorAttachmentC(0, colorRenderbuffer);
                compositeFramebuffer.setDepthAttachment(depthRenderbuffer);
                graphicsContext.unbindFramebuffer(compositeFramebuffer, (byte) 96);
            } else {
                graphicsContext.bindFramebuffer(targetFramebuffer, 1892764597);
                targetFramebuffer.setDepthAttachment(null);
                targetFramebuffer.setColorAttachmentC(0, null);
                targetFramebuffer.setColorAttachmentC(1, null);
                targetFramebuffer.setColorAttachmentC(0, outputTextures[0].openPixelAccess(0));
                targetFramebuffer.setColorAttachmentC(1,
                        subCount > 1 ? outputTextures[1].openPixelAccess(0) : null);
                if (depthBufferNeedsTexture2d) {
                    targetFramebuffer.setDepthAttachment(depthTextureBuffer.openPixelWindow(0));
                } else {
                    targetFramebuffer.setDepthAttachment(depthRenderbuffer);
                }
                graphicsContext.unbindFramebuffer(targetFramebuffer, (byte) -39);
            }
            compositeDirty = false;
            ready = true;
        }
        // Checks the framebuffer the scene draws into, not targetFramebuffer.
        if (ready) {
            graphicsContext.bindFramebuffer(intermediateFramebuffer, 1892764597);
            ready = !intermediateFramebuffer.isCompleteB();
            graphicsContext.unbindFramebuffer(intermediateFramebuffer, (byte) -95);
        }
        return !ready;
    }

    /**
     * Same stages and result as updateBuffers; returns true only when intermediateFramebuffer is
     * complete.
     */
    boolean validateBuffers() {
        if (targetDirty) {
            if (depthRenderbuffer != null) {
                depthRenderbuffer.reset();
                depthRenderbuffer = null;
            }
            if (depthTextureBuffer != null) {
                depthTextureBuffer.deleteTexture();
                depthTextureBuffer = null;
            }
        }
        if (layoutChanged) {
            if (colorRenderbuffer != null) {
                colorRenderbuffer.reset();
                colorRenderbuffer = null;
            }
            if (outputTextures[0] != null) {
                outputTextures[0].deleteTexture();
                outputTextures[0] = null;
            }
            if (outputTextures[1] != null) {
                outputTextures[1].deleteTexture();
                outputTextures[1] = null;
            }
        }
        if (targetDirty) {
            if (compositeFramebuffer != null) {
                depthRenderbuffer = new OpenGLRenderbuffer(graphicsContext, Renderer.TYPE_3_1,
                        SlotKindEnum.SLOT_3_3, viewportWidth, viewportHeight, graphicsContext.sampleCount);
            }
            // Depth texture and single-sample renderbuffer are alternatives; the renderbuffer is
            // skipped when the multisampled one exists.
            if (depthBufferNeedsTexture2d) {
                depthTextureBuffer = new FlatTexture(graphicsContext, 34037, Renderer.TYPE_3_1,
                        SlotKindEnum.SLOT_3_3, viewportWidth, viewportHeight);
            } else if (depthRenderbuffer == null) {
                depthRenderbuffer = new OpenGLRenderbuffer(graphicsContext, Renderer.TYPE_3_1,
                        SlotKindEnum.SLOT_3_3, viewportWidth, viewportHeight);
            }
            targetDirty = false;
            compositeDirty = true;
            ready = true;
        }
        if (layoutChanged) {
            if (compositeFramebuffer != null) {
                colorRenderbuffer = new OpenGLRenderbuffer(graphicsContext, Renderer.TYPE_6_4,
                        colorEncoding, viewportWidth, viewportHeight, graphicsContext.sampleCount);
            }
            // Every color object uses colorEncoding, so a format change rebuilds all of them.
            outputTextures[0] = new FlatTexture(graphicsContext, 34037, Renderer.TYPE_6_4,
                    colorEncoding, viewportWidth, viewportHeight);
            outputTextures[1] = subCount > 1
                    ? new FlatTexture(graphicsContext, 34037, Renderer.TYPE_6_4, colorEncoding, viewportWidth,
                    viewportHeight) : null;
            layoutChanged = false;
            compositeDirty = true;
            ready = true;
        }
        if (compositeDirty) {
            if (compositeFramebuffer != null) {
                graphicsContext.bindFramebuffer(targetFramebuffer, 1892764597);
                targetFramebuffer.setDepthAttachment(null);
                targetFramebuffer.setColorAttachmentC(0, null);
                targetFramebuffer.setColorAttachmentC(1, null);
                targetFramebuffer.setColorAttachmentC(0, outputTextures[0].openPixelAccess(0));
                targetFramebuffer.setColorAttachmentC(1,
                        subCount > 1 ? outputTextures[1].openPixelAccess(0) : null);
                if (depthBufferNeedsTexture2d) {
                    targetFramebuffer.setDepthAttachment(depthTextureBuffer.openPixelWindow(0));
                }
                graphicsContext.unbindFramebuffer(targetFramebuffer, (byte) -34);
                graphicsContext.bindFramebuffer(compositeFramebuffer, 1892764597);
                compositeFramebuffer.setDepthAttachment(null);
                compositeFramebuffer.setColorAttachmentC(0, null);
                compositeFramebuffer.setColorAttachmentC(0, colorRenderbuffer);
                compositeFramebuffer.setDepthAttachment(depthRenderbuffer);
                graphicsContext.unbindFramebuffer(compositeFramebuffer, (byte) 14);
            } else {
                graphicsContext.bindFramebuffer(targetFramebuffer, 1892764597);
                targetFramebuffer.setDepthAttachment(null);
                targetFramebuffer.setColorAttachmentC(0, null);
                targetFramebuffer.setColorAttachmentC(1, null);
                targetFramebuffer.setColorAttachmentC(0, outputTextures[0].openPixelAccess(0));
                targetFramebuffer.setColorAttachmentC(1,
                        subCount > 1 ? outputTextures[1].openPixelAccess(0) : null);
                if (depthBufferNeedsTexture2d) {
                    targetFramebuffer.setDepthAttachment(depthTextureBuffer.openPixelWindow(0));
                } else {
                    targetFramebuffer.setDepthAttachment(depthRenderbuffer);
                }
                graphicsContext.unbindFramebuffer(targetFramebuffer, (byte) -69);
            }
            compositeDirty = false;
            ready = true;
        }
        if (ready) {
            graphicsContext.bindFramebuffer(intermediateFramebuffer, 1892764597);
            // A failed check leaves ready set, so this method runs the check again on its next
            // call.
            ready = !intermediateFramebuffer.isCompleteB();
            graphicsContext.unbindFramebuffer(intermediateFramebuffer, (byte) 33);
        }
        return !ready;
    }

    /**
     * Same stages and result as updateBuffers: delete, recreate, reattach per dirty flag, then
     * check completeness.
     */
    boolean refreshBuffers() {
        if (targetDirty) {
            if (depthRenderbuffer != null) {
                depthRenderbuffer.reset();
                depthRenderbuffer = null;
            }
            if (depthTextureBuffer != null) {
                depthTextureBuffer.deleteTexture();
                depthTextureBuffer = null;
            }
        }
        if (layoutChanged) {
            if (colorRenderbuffer != null) {
                colorRenderbuffer.reset();
                colorRenderbuffer = null;
            }
            if (outputTextures[0] != null) {
                outputTextures[0].deleteTexture();
                outputTextures[0] = null;
            }
            if (outputTextures[1] != null) {
                outputTextures[1].deleteTexture();
                outputTextures[1] = null;
            }
        }
        if (targetDirty) {
            if (compositeFramebuffer != null) {
                depthRenderbuffer = new OpenGLRenderbuffer(graphicsContext, Renderer.TYPE_3_1,
                        SlotKindEnum.SLOT_3_3, viewportWidth, viewportHeight, graphicsContext.sampleCount);
            }
            if (depthBufferNeedsTexture2d) {
                depthTextureBuffer = new FlatTexture(graphicsContext, 34037, Renderer.TYPE_3_1,
                        SlotKindEnum.SLOT_3_3, viewportWidth, viewportHeight);
            } else if (depthRenderbuffer == null) {
                depthRenderbuffer = new OpenGLRenderbuffer(graphicsContext, Renderer.TYPE_3_1,
                        SlotKindEnum.SLOT_3_3, viewportWidth, viewportHeight);
            }
            // After this block only the attach and check stages remain for depth.
            targetDirty = false;
            compositeDirty = true;
            ready = true;
        }
        if (layoutChanged) {
            if (compositeFramebuffer != null) {
                colorRenderbuffer = new OpenGLRenderbuffer(graphicsContext, Renderer.TYPE_6_4,
                        colorEncoding, viewportWidth, viewportHeight, graphicsContext.sampleCount);
            }
            outputTextures[0] = new FlatTexture(graphicsContext, 34037, Renderer.TYPE_6_4,
                    colorEncoding, viewportWidth, viewportHeight);
            outputTextures[1] = subCount > 1
                    ? new FlatTexture(graphicsContext, 34037, Renderer.TYPE_6_4, colorEncoding, viewportWidth,
                    viewportHeight) : null;
            layoutChanged = false;
            compositeDirty = true;
            ready = true;
        }
        if (compositeDirty) {
            if (compositeFramebuffer != null) {
                graphicsContext.bindFramebuffer(targetFramebuffer, 1892764597);
                targetFramebuffer.setDepthAttachment(null);
                targetFramebuffer.setColorAttachmentC(0, null);
                targetFramebuffer.setColorAttachmentC(1, null);
                targetFramebuffer.setColorAttachmentC(0, outputTextures[0].openPixelAccess(0));
                targetFramebuffer.setColorAttachmentC(1,
                        subCount > 1 ? outputTextures[1].openPixelAccess(0) : null);
                if (depthBufferNeedsTexture2d) {
                    targetFramebuffer.setDepthAttachment(depthTextureBuffer.openPixelWindow(0));
                }
                graphicsContext.unbindFramebuffer(targetFramebuffer, (byte) -6);
                graphicsContext.bindFramebuffer(compositeFramebuffer, 1892764597);
                compositeFramebuffer.setDepthAttachment(null);
                compositeFramebuffer.setColorAttachmentC(0, null);
                compositeFramebuffer.setColorAttachmentC(0, colorRenderbuffer);
                compositeFramebuffer.setDepthAttachment(depthRenderbuffer);
                graphicsContext.unbindFramebuffer(compositeFramebuffer, (byte) 81);
            } else {
                graphicsContext.bindFramebuffer(targetFramebuffer, 1892764597);
                targetFramebuffer.setDepthAttachment(null);
                targetFramebuffer.setColorAttachmentC(0, null);
                targetFramebuffer.setColorAttachmentC(1, null);
                targetFramebuffer.setColorAttachmentC(0, outputTextures[0].openPixelAccess(0));
                // Attachment 1 is null when only one texture exists.
                targetFramebuffer.setColorAttachmentC(1,
                        subCount > 1 ? outputTextures[1].openPixelAccess(0) : null);
                if (depthBufferNeedsTexture2d) {
                    targetFramebuffer.setDepthAttachment(depthTextureBuffer.openPixelWindow(0));
                } else {
                    targetFramebuffer.setDepthAttachment(depthRenderbuffer);
                }
                graphicsContext.unbindFramebuffer(targetFramebuffer, (byte) -5);
            }
            compositeDirty = false;
            ready = true;
        }
        if (ready) {
            graphicsContext.bindFramebuffer(intermediateFramebuffer, 1892764597);
            ready = !intermediateFramebuffer.isCompleteB();
            graphicsContext.unbindFramebuffer(intermediateFramebuffer, (byte) 46);
        }
        // True means the scene target is complete and a capture may start.
        return !ready;
    }

    /**
     * True while a capture is open.
     */
    boolean isPassActive() {
        return subRegistered;
    }

    /**
     * Same behavior as begin: returns true only after redirecting drawing into
     * intermediateFramebuffer with complete buffers.
     */
    boolean beginCapture(int x, int y, int width, int height) {
        if (intermediateFramebuffer != null && !subIntrusiveList.isSentinelOnly(-839521109) && !allEffectsHidden()) {
            if (this.viewportWidth != width || this.viewportHeight != height) {
                this.viewportWidth = width;
                this.viewportHeight = height;
                for (ManagedNode node = subIntrusiveList.previousNode(647671430); node != subIntrusiveList.sentinel; node = node.next) {
                    ((GlResource) node).resize(this.viewportWidth, this.viewportHeight);
                }
                layoutChanged = true;
                targetDirty = true;
                compositeDirty = true;
            }
            if (updateBuffers()) {
                this.offsetX = x;
                this.offsetY = y;
                subRegistered = true;
                // E.g. current target height 480, x 0, y 0 and height 480 give translate(0, 0), so
                // a full-target capture needs no shift.
                graphicsContext.translate(-this.offsetX,
                        this.viewportHeight + this.offsetY - graphicsContext.getCurrentTarget((byte) 92).getHeight());
                graphicsContext.bindFramebuffer(intermediateFramebuffer, 1892764597);
                intermediateFramebuffer.setDrawBuffer(0);
                graphicsContext.setDrawMode(3, 0);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Same behavior as end: resolve when multisampled, run visible effects group by group, and
     * draw the last pass at the stored offset.
     */
    void endCapture(int width, int height) {
        if (!subRegistered) {
            return;
        }
        if (compositeFramebuffer != null) {
            graphicsContext.unbindFramebuffer(compositeFramebuffer, (byte) 3);
            graphicsContext.bindFramebuffer(targetFramebuffer, 1892764597);
            targetFramebuffer.setDrawBuffer(0);
            compositeFramebuffer.blitToFrameBuffer(0, 0, viewportWidth, viewportHeight, 0, 0, true, depthBufferNeedsTexture2d);
        }
        graphicsContext.resetState();
        graphicsContext.setReadBuffer(0);
        graphicsContext.setBlendMode(1);
        graphicsContext.flushState();
        int textureIndex = 0;
        int drawBuffer = 1;
        int drawnCount = 0;
        int visibleCount = 0;
        int groupIndex = 0;
        for (GlResource effect = (GlResource) subIntrusiveList.previousNode(647671430); effect != null; effect = (GlResource) subIntrusiveList.cursorPrevious(7615736)) {
            if (!effect.isHidden()) {
                visibleCount++;
            }
        }
        GlResource[] effects = new GlResource[visibleCount];
        int effectCount = 0;
        for (GlResource effect = (GlResource) subIntrusiveList.previousNode(647671430); effect != null; effect = (GlResource) subIntrusiveList.cursorPrevious(943726831)) {
            if (!effect.isHidden()) {
                effects[effectCount++] = effect;
            }
        }
        // An effect with one pass that is also the only visible effect goes straight to the
        // screen, so neither texture is written by a pass.
        while (drawnCount < effectCount) {
            for (int index = 0; index < effectCount; index++) {
                GlResource effect = effects[index];
                if (effect.getOrder() == groupIndex) {
                    int passCount = effect.getPassCount();
                    for (int pass = 0; pass < passCount; pass++) {
                        graphicsContext.translate(0, 0);
                        effect.applyPass(pass, outputTextures[textureIndex], depthTextureBuffer, height, width);
                        // The final branch reads whichever texture the alternation has reached,
                        // e.g. texture 1 after one earlier pass in total.
                        if (pass == passCount - 1 && drawnCount == effectCount - 1) {
                            graphicsContext.unbindFramebuffer(targetFramebuffer, (byte) -57);
                            OpenGL.glBegin(7);
                            OpenGL.glTexCoord2f(0.0F, viewportHeight);
                            OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
                            OpenGL.glVertex2i(offsetX, offsetY);
                            OpenGL.glTexCoord2f(0.0F, viewportHeight - height);
                            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
                            OpenGL.glVertex2i(offsetX, offsetY + height);
                            OpenGL.glTexCoord2f(width, viewportHeight - height);
                            OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
                            OpenGL.glVertex2i(offsetX + width, offsetY + height);
                            OpenGL.glTexCoord2f(width, viewportHeight);
                            OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
                            OpenGL.glVertex2i(offsetX + width, offsetY);
                            OpenGL.glEnd();
                        } else {
                            targetFramebuffer.setDrawBuffer(drawBuffer);
                            OpenGL.glBegin(7);
                            OpenGL.glTexCoord2f(0.0F, viewportHeight);
                            OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
                            OpenGL.glVertex2i(0, 0);
                            OpenGL.glTexCoord2f(0.0F, viewportHeight - height);
                            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
                            OpenGL.glVertex2i(0, height);
                            OpenGL.glTexCoord2f(width, viewportHeight - height);
                            OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
                            OpenGL.glVertex2i(width, height);
                            OpenGL.glTexCoord2f(width, viewportHeight);
                            OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
                            OpenGL.glVertex2i(width, 0);
                            OpenGL.glEnd();
                        }
                        effect.finishPass(pass);
                        // Both indices toggle together, so the written attachment always differs
                        // from the read texture.
                        drawBuffer = drawBuffer + 1 & 1;
                        textureIndex = textureIndex + 1 & 1;
                    }
                    drawnCount++;
                }
            }
            groupIndex++;
        }
        subRegistered = false;
        effects = null;
    }

    /**
     * Same teardown as release: references dropped, effects released, viewport back to 1x1.
     */
    void shutdown() {
        targetFramebuffer = null;
        compositeFramebuffer = null;
        intermediateFramebuffer = null;
        depthRenderbuffer = null;
        depthTextureBuffer = null;
        outputTextures = null;
        colorRenderbuffer = null;
        if (!subIntrusiveList.isSentinelOnly(-13732896)) {
            for (ManagedNode node = subIntrusiveList.previousNode(647671430); node != subIntrusiveList.sentinel; node = node.next) {
                ((GlResource) node).release();
            }
        }
        viewportHeight = 1;
        viewportWidth = 1;
    }

    /**
     * Same contract as addEffect: link at the front, recompute, size the buffers, and remove the
     * effect again on failure.
     */
    boolean enableEffect(GlResource effect) {
        if (intermediateFramebuffer != null) {
            if (effect.isSupported() || effect.prepare()) {
                subIntrusiveList.linkFirst(effect, (byte) -110);
                updateEffectState();
                if (effect.getOrder() >= 0 && updateBuffers()) {
                    if (viewportWidth != -1 && viewportHeight != -1) {
                        effect.resize(viewportWidth, viewportHeight);
                    }
                    effect.enabled = true;
                    return true;
                }
            }
            removeEffect(effect);
        }
        return false;
    }

    /**
     * Same contract as addEffect; on success the effect is resized to the current viewport and
     * enabled.
     */
    boolean insertEffect(GlResource effect) {
        if (intermediateFramebuffer != null) {
            if (effect.isSupported() || effect.prepare()) {
                subIntrusiveList.linkFirst(effect, (byte) -4);
                updateEffectState();
                if (effect.getOrder() >= 0 && updateBuffers()) {
                    if (viewportWidth != -1 && viewportHeight != -1) {
                        effect.resize(viewportWidth, viewportHeight);
                    }
                    effect.enabled = true;
                    return true;
                }
            }
            removeEffect(effect);
        }
        return false;
    }

    /**
     * Same derivation as updateEffectState: widest format, any depth need and total passes,
     * raising flags only on change.
     */
    void recalculateLayout() {
        int passCount = 0;
        boolean needsDepthTexture = false;
        SlotKindEnum format = SlotKindEnum.SLOT_2_1;
        for (GlResource effect = (GlResource) subIntrusiveList.previousNode(647671430); effect != null; effect = (GlResource) subIntrusiveList.cursorPrevious(-49026)) {
            SlotKindEnum effectFormat = effect.getInputKind();
            if (effectFormat.secondary * 833557779 > format.secondary * 833557779) {
                format = effectFormat;
            }
            needsDepthTexture |= effect.needsDepth();
            passCount += effect.getPassCount();
        }
        if (format != colorEncoding) {
            colorEncoding = format;
            layoutChanged = true;
        }
        // E.g. 2 passes to 1 compares 2 with 1 and rebuilds, dropping outputTextures[1].
        if ((subCount > 2 ? 2 : subCount) != (passCount > 2 ? 2 : passCount)) {
            layoutChanged = true;
            compositeDirty = true;
        }
        if (needsDepthTexture != depthBufferNeedsTexture2d) {
            depthBufferNeedsTexture2d = needsDepthTexture;
            targetDirty = true;
        }
        subCount = passCount;
    }

    /**
     * Same derivation as updateEffectState; nothing is rebuilt until a buffer update runs.
     */
    void refreshEffectState() {
        int passCount = 0;
        boolean needsDepthTexture = false;
        SlotKindEnum format = SlotKindEnum.SLOT_2_1;
        for (GlResource effect = (GlResource) subIntrusiveList.previousNode(647671430); effect != null; effect = (GlResource) subIntrusiveList.cursorPrevious(1523380903)) {
            SlotKindEnum effectFormat = effect.getInputKind();
            if (effectFormat.secondary * 833557779 > format.secondary * 833557779) {
                format = effectFormat;
            }
            needsDepthTexture |= effect.needsDepth();
            passCount += effect.getPassCount();
        }
        if (format != colorEncoding) {
            colorEncoding = format;
            layoutChanged = true;
        }
        if ((subCount > 2 ? 2 : subCount) != (passCount > 2 ? 2 : passCount)) {
            layoutChanged = true;
            compositeDirty = true;
        }
        if (needsDepthTexture != depthBufferNeedsTexture2d) {
            depthBufferNeedsTexture2d = needsDepthTexture;
            targetDirty = true;
        }
        subCount = passCount;
    }

    /**
     * Same derivation as updateEffectState; a format change alone raises only layoutChanged.
     */
    void recomputeFormats() {
        int passCount = 0;
        boolean needsDepthTexture = false;
        SlotKindEnum format = SlotKindEnum.SLOT_2_1;
        for (GlResource effect = (GlResource) subIntrusiveList.previousNode(647671430); effect != null; effect = (GlResource) subIntrusiveList.cursorPrevious(-446710745)) {
            SlotKindEnum effectFormat = effect.getInputKind();
            if (effectFormat.secondary * 833557779 > format.secondary * 833557779) {
                format = effectFormat;
            }
            needsDepthTexture |= effect.needsDepth();
            passCount += effect.getPassCount();
        }
        if (format != colorEncoding) {
            colorEncoding = format;
            layoutChanged = true;
        }
        if ((subCount > 2 ? 2 : subCount) != (passCount > 2 ? 2 : passCount)) {
            layoutChanged = true;
            compositeDirty = true;
        }
        if (needsDepthTexture != depthBufferNeedsTexture2d) {
            depthBufferNeedsTexture2d = needsDepthTexture;
            targetDirty = true;
        }
        subCount = passCount;
    }

    /**
     * Same derivation as updateEffectState over every linked effect.
     */
    void updateLayout() {
        int passCount = 0;
        boolean needsDepthTexture = false;
        SlotKindEnum format = SlotKindEnum.SLOT_2_1;
        for (GlResource effect = (GlResource) subIntrusiveList.previousNode(647671430); effect != null; effect = (GlResource) subIntrusiveList.cursorPrevious(586677059)) {
            SlotKindEnum effectFormat = effect.getInputKind();
            if (effectFormat.secondary * 833557779 > format.secondary * 833557779) {
                format = effectFormat;
            }
            needsDepthTexture |= effect.needsDepth();
            passCount += effect.getPassCount();
        }
        if (format != colorEncoding) {
            colorEncoding = format;
            layoutChanged = true;
        }
        if ((subCount > 2 ? 2 : subCount) != (passCount > 2 ? 2 : passCount)) {
            layoutChanged = true;
            compositeDirty = true;
        }
        if (needsDepthTexture != depthBufferNeedsTexture2d) {
            depthBufferNeedsTexture2d = needsDepthTexture;
            targetDirty = true;
        }
        subCount = passCount;
    }

    /**
     * True while a capture is open, until end clears it.
     */
    boolean hasBegun() {
        return subRegistered;
    }

    /**
     * Same derivation as updateEffectState; subCount always takes the new unclamped total.
     */
    void syncEffectState() {
        int passCount = 0;
        boolean needsDepthTexture = false;
        SlotKindEnum format = SlotKindEnum.SLOT_2_1;
        for (GlResource effect = (GlResource) subIntrusiveList.previousNode(647671430); effect != null; effect = (GlResource) subIntrusiveList.cursorPrevious(-888555157)) {
            SlotKindEnum effectFormat = effect.getInputKind();
            if (effectFormat.secondary * 833557779 > format.secondary * 833557779) {
                format = effectFormat;
            }
            needsDepthTexture |= effect.needsDepth();
            passCount += effect.getPassCount();
        }
        if (format != colorEncoding) {
            colorEncoding = format;
            layoutChanged = true;
        }
        if ((subCount > 2 ? 2 : subCount) != (passCount > 2 ? 2 : passCount)) {
            layoutChanged = true;
            compositeDirty = true;
        }
        if (needsDepthTexture != depthBufferNeedsTexture2d) {
            depthBufferNeedsTexture2d = needsDepthTexture;
            targetDirty = true;
        }
        subCount = passCount;
    }
}
