package com.allabex;

import prinevio.OpenGL;

public class RenderStage_Reflection extends RenderStage {
    @Override
    boolean isBound() {
        return true;
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    void setDirty(boolean dirty) {
        Texture_Cube renderTarget = context.getRenderTarget();
        if (displayList != null && renderTarget != null && dirty) {
            displayList.callList('\0');
            context.setActiveTextureUnit(1);
            context.bindTexture(renderTarget);
            OpenGL.glMatrixMode(5890);
            OpenGL.glLoadMatrixf(context.viewMatrix.toArray(context.tmpMatrix), 0);
            OpenGL.glScalef(1.0F, -1.0F, -1.0F);
            OpenGL.glMatrixMode(5888);
            context.setActiveTextureUnit(0);
            matrixSet = true;
        } else {
            context.setAlphaCombineSource(0, TextureFilter.PREVIOUS, false);
        }
    }

    @Override
    void bindTo(Texture texture, int unit) {
        context.bindTexture(texture);
        context.setTextureMode(unit);
    }

    RenderStage_Reflection(OpenGlRenderer glContext) {
        super(glContext);
        if (glContext.cubeMapSupported) {
            displayList = new DisplayList(glContext, 2);
            displayList.beginList(0);
            context.setActiveTextureUnit(1);
            context.setCombineModes(WrapMode.BORDER, WrapMode.CLAMP);
            context.setColorCombineSource(2, TextureFilter.PREVIOUS, true, false);
            context.setAlphaCombineSource(0, TextureFilter.PRIMARY_COLOR, false);
            OpenGL.glTexGeni(8192, 9472, 34066);
            OpenGL.glTexGeni(8193, 9472, 34066);
            OpenGL.glTexGeni(8194, 9472, 34066);
            OpenGL.glEnable(3168);
            OpenGL.glEnable(3169);
            OpenGL.glEnable(3170);
            context.setActiveTextureUnit(0);
            displayList.endList();
            displayList.beginList(1);
            context.setActiveTextureUnit(1);
            context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
            context.setColorCombineSource(2, TextureFilter.CONSTANT, true, false);
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
            OpenGL.glDisable(3168);
            OpenGL.glDisable(3169);
            OpenGL.glDisable(3170);
            OpenGL.glMatrixMode(5890);
            OpenGL.glLoadIdentity();
            OpenGL.glMatrixMode(5888);
            context.setActiveTextureUnit(0);
            displayList.endList();
        }
    }

    @Override
    void setOffset(int flags, int unused) {
    }

    @Override
    boolean isComplete() {
        return true;
    }

    @Override
    void setLocked(boolean locked) {
        context.setCombineModes(WrapMode.REPEAT, WrapMode.CLAMP);
    }

    @Override
    void setHidden(boolean hidden) {
        Texture_Cube renderTarget = context.getRenderTarget();
        if (displayList != null && renderTarget != null && hidden) {
            displayList.callList('\0');
            context.setActiveTextureUnit(1);
            context.bindTexture(renderTarget);
            OpenGL.glMatrixMode(5890);
            OpenGL.glLoadMatrixf(context.viewMatrix.toArray(context.tmpMatrix), 0);
            OpenGL.glScalef(1.0F, -1.0F, -1.0F);
            OpenGL.glMatrixMode(5888);
            context.setActiveTextureUnit(0);
            matrixSet = true;
        } else {
            context.setAlphaCombineSource(0, TextureFilter.PREVIOUS, false);
        }
    }

    @Override
    void setScale(int minx, int maxx) {
    }

    @Override
    void setRange(int miny, int maxy) {
    }

    @Override
    void detach(Texture texture, int layer) {
        context.bindTexture(texture);
        context.setTextureMode(layer);
    }

    @Override
    boolean isReady() {
        return true;
    }

    @Override
    void reset() {
        if (matrixSet) {
            displayList.callList('\u0001');
            context.setActiveTextureUnit(1);
            context.bindTexture(null);
            context.setActiveTextureUnit(0);
        } else {
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        }
        context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
        matrixSet = false;
    }

    @Override
    void setOpen(boolean open) {
        context.setCombineModes(WrapMode.REPEAT, WrapMode.CLAMP);
    }

    @Override
    void commit() {
        if (matrixSet) {
            displayList.callList('\u0001');
            context.setActiveTextureUnit(1);
            context.bindTexture(null);
            context.setActiveTextureUnit(0);
        } else {
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        }
        context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
        matrixSet = false;
    }

    @Override
    boolean isOpen() {
        return true;
    }

    @Override
    boolean isDirty() {
        return true;
    }

    @Override
    void flush() {
        if (matrixSet) {
            displayList.callList('\u0001');
            context.setActiveTextureUnit(1);
            context.bindTexture(null);
            context.setActiveTextureUnit(0);
        } else {
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        }
        context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
        matrixSet = false;
    }

    @Override
    void attach(Texture texture, int layer) {
        context.bindTexture(texture);
        context.setTextureMode(layer);
    }

    @Override
    void attachTo(Texture texture, int layer) {
        context.bindTexture(texture);
        context.setTextureMode(layer);
    }

    @Override
    void setEnabled(boolean enabled) {
        context.setCombineModes(WrapMode.REPEAT, WrapMode.CLAMP);
    }

    DisplayList displayList;
    static final char MODE_OFF = 0;
    static final char MODE_ON = 1;
    boolean matrixSet = false;
}
