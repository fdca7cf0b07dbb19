/*
 * Wraps a flat texture as a framebuffer attachment. Every size getter reports the texture's width
 * or height. Every attach method binds the texture's target and id at the given attachment point,
 * passing attachmentIndex as the last argument of glFramebufferTexture2DEXT, which is its mipmap
 * level. The lifecycle hooks and release are empty, so nothing here deletes the texture.
 */
package com.allabex;

import prinevio.OpenGL;

public class FramebufferAttachment implements FramebufferAttachable {
    int attachmentIndex;
    FlatTexture texture;

    @Override
    public int getWidth() {
        return this.texture.width;
    }

    public int getBufferHeight() {
        return this.texture.height;
    }

    @Override
    public int getHeight() {
        return this.texture.height;
    }

    // 36160 is GL_FRAMEBUFFER_EXT
    @Override
    public void attach(int i) {
        // i is the attachment point enum, and the call affects whichever framebuffer is currently
        // bound.
        OpenGL.glFramebufferTexture2DEXT(36160, i, this.texture.target, this.texture.textureId, this.attachmentIndex);
    }

    public int getAttachmentHeight() {
        return this.texture.height;
    }

    public int getStorageHeight() {
        return this.texture.height;
    }

    public int getAttachmentWidth() {
        return this.texture.width;
    }

    public void attachTo(int i) {
        OpenGL.glFramebufferTexture2DEXT(36160, i, this.texture.target, this.texture.textureId, this.attachmentIndex);
    }

    public void reset() {
    }

    public void clear() {
    }

    public void onDeactivate() {
    }

    /**
     * Keeps a reference to the texture, so the getters always read its current size.
     */
    FramebufferAttachment(FlatTexture texture, int attachmentIndex) {
        this.attachmentIndex = attachmentIndex;
        this.texture = texture;
    }

    @Override
    public void release() {
    }

    public void attachRead(int i) {
        OpenGL.glFramebufferTexture2DEXT(36160, i, this.texture.target, this.texture.textureId, this.attachmentIndex);
    }

    public void attachColor(int i) {
        OpenGL.glFramebufferTexture2DEXT(36160, i, this.texture.target, this.texture.textureId, this.attachmentIndex);
    }

    public int getBufferWidth() {
        return this.texture.width;
    }
}
