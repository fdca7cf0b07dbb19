/*
 * Wraps a three-dimensional texture whose constructor registers it with the render context and
 * uploads the whole byte volume in one call. After that, every bind, release and filter entry
 * point forwards to the GlTexture implementation.
 */
package com.allabex;

import prinevio.OpenGL;

public class GlTexture3D extends GlTexture implements Texture3D {

    int height;
    int width;
    int depth3;


    @Override
    public void bindToActive() {
        super.bind();
    }

    /**
     * Passes width*height*depth to the base class as the size (16x16x8 gives 2048). The texture is
     * registered before the upload, and mipmaps are generated only after level 0 holds the pixels.
     */
    GlTexture3D(OpenGlRenderer context, Renderer renderer, int width, int height, int depth, boolean mipmapped, byte[] pixels) {
        super(context, 32879, renderer, SlotKindEnum.SLOT_2_1, width * height * depth, mipmapped);
        this.width = width;
        this.height = height;
        this.depth3 = depth;
        this.renderContext.register(this);
        // This pixel-store parameter is set to 1 just for this upload and put back to 4
        // afterwards, so later uploads see 4 again.
        OpenGL.glPixelStorei(3317, 1);
        OpenGL.glTexImage3Dub(this.glTarget, 0, OpenGlRenderer.getInternalFormat(this.renderer, this.slotKind), this.width, this.height, this.depth3, 0, GlRenderContext.getPixelFormat(this.renderer), 5121, pixels, 0);
        OpenGL.glPixelStorei(3317, 4);
        if(mipmapped) {
            this.generateMipmapsB();
        }

    }


    @Override
    public void setFilter(SharedInstances instances) {
        super.setFilter(instances);
    }


    @Override
    public void release() {
        super.release();
    }


    /**
     * free() takes the same release path as release().
     */
    @Override
    public void free() {
        super.release();
    }

    @Override
    public void bindTexture() {
        super.bind();
    }


    @Override
    public void bindAndActivate() {
        super.bind();
    }


    @Override
    public void bindToUnit() {
        super.bind();
    }


    @Override
    public void bind() {
        super.bind();
    }


    @Override
    public void setFilterMode(SharedInstances instances) {
        super.setFilter(instances);
    }

}
