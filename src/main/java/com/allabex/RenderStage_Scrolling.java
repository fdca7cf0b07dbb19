package com.allabex;

import prinevio.OpenGL;

public class RenderStage_Scrolling extends RenderStage {
    @Override
    void setOffset(int flags, int unused) {
        // Low bits pick the scroll speeds, bit 0x40 the plane scale, bit 0x80 which axis feeds S
        float scrollU = -0.0005F * ((flags & 0x3) + 1);
        float scrollV = 0.0005F * (((flags >> 3) & 0x3) + 1);
        float texScale = 0.00048828125F;
        if ((flags & 0x40) != 0) {
            texScale = 0.0009765625F;
        }

        boolean swapAxes = (flags & 0x80) != 0;

        context.setActiveTextureUnit(1);
        if (swapAxes) {
            tmpFloats[0] = texScale;
            tmpFloats[1] = 0.0F;
            tmpFloats[2] = 0.0F;
            tmpFloats[3] = 0.0F;
        } else {
            tmpFloats[0] = 0.0F;
            tmpFloats[1] = 0.0F;
            tmpFloats[2] = texScale;
            tmpFloats[3] = 0.0F;
        }
        OpenGL.glTexGenfv(8192, 9474, tmpFloats, 0);
        tmpFloats[0] = 0.0F;
        tmpFloats[1] = texScale;
        tmpFloats[2] = 0.0F;
        tmpFloats[3] = (context.tickCount * scrollU) % 1.0F;
        OpenGL.glTexGenfv(8193, 9474, tmpFloats, 0);

        // Without the R coordinate, animation steps through the 16 frame textures instead
        if (!terrainTextureSet.packedTextures) {
            int frameIndex = (int) (scrollV * context.tickCount * 16.0F);
            context.bindTexture(terrainTextureSet.frames[frameIndex % 16]);
        } else {
            tmpFloats[0] = 0.0F;
            tmpFloats[1] = 0.0F;
            tmpFloats[2] = 0.0F;
            tmpFloats[3] = (context.tickCount * scrollV) % 1.0F;
            OpenGL.glTexGenfv(8194, 9473, tmpFloats, 0);
        }
        context.setActiveTextureUnit(0);
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    void setDirty(boolean dirty) {
        displayList.callList('\0');
        if (terrainTextureSet.packedTextures) {
            context.setActiveTextureUnit(1);
            context.bindTexture(terrainTextureSet.envTexture);
            context.setActiveTextureUnit(0);
        }
    }

    @Override
    void setEnabled(boolean enabled) {
    }

    @Override
    void reset() {
        displayList.callList('\u0001');
        context.setActiveTextureUnit(1);
        context.bindTexture(null);
        context.setActiveTextureUnit(0);
    }

    @Override
    void setOpen(boolean open) {
    }

    @Override
    void flush() {
        displayList.callList('\u0001');
        context.setActiveTextureUnit(1);
        context.bindTexture(null);
        context.setActiveTextureUnit(0);
    }

    @Override
    boolean isReady() {
        return true;
    }

    RenderStage_Scrolling(OpenGlRenderer glContext, TerrainTextureSet textureSet) {
        super(glContext);
        terrainTextureSet = textureSet;
        displayList = new DisplayList(glContext, 2);
        displayList.beginList(0);
        context.setActiveTextureUnit(1);
        if (terrainTextureSet.packedTextures) {
            OpenGL.glTexGeni(8194, 9472, 9217);
            OpenGL.glEnable(3170);
        }
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glTexGeni(8193, 9472, 9216);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        context.setActiveTextureUnit(0);
        displayList.endList();
        displayList.beginList(1);
        context.setActiveTextureUnit(1);
        if (terrainTextureSet.packedTextures) {
            OpenGL.glDisable(3170);
        }
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        context.setActiveTextureUnit(0);
        displayList.endList();
    }

    @Override
    boolean isDirty() {
        return true;
    }

    @Override
    boolean isComplete() {
        return true;
    }

    @Override
    boolean isBound() {
        return true;
    }

    @Override
    void detach(Texture texture, int layer) {
        context.bindTexture(texture);
        context.setTextureMode(layer);
    }

    @Override
    void setLocked(boolean locked) {
    }

    @Override
    void setScale(int flags, int unused) {
        float scrollU = -0.0005F * ((flags & 0x3) + 1);
        float scrollV = 0.0005F * (((flags >> 3) & 0x3) + 1);
        float texScale = 0.00048828125F;
        if ((flags & 0x40) != 0) {
            texScale = 0.0009765625F;
        }

        boolean swapAxes = (flags & 0x80) != 0;

        context.setActiveTextureUnit(1);
        if (swapAxes) {
            tmpFloats[0] = texScale;
            tmpFloats[1] = 0.0F;
            tmpFloats[2] = 0.0F;
            tmpFloats[3] = 0.0F;
        } else {
            tmpFloats[0] = 0.0F;
            tmpFloats[1] = 0.0F;
            tmpFloats[2] = texScale;
            tmpFloats[3] = 0.0F;
        }
        OpenGL.glTexGenfv(8192, 9474, tmpFloats, 0);
        tmpFloats[0] = 0.0F;
        tmpFloats[1] = texScale;
        tmpFloats[2] = 0.0F;
        tmpFloats[3] = (context.tickCount * scrollU) % 1.0F;
        OpenGL.glTexGenfv(8193, 9474, tmpFloats, 0);
        if (!terrainTextureSet.packedTextures) {
            int frameIndex = (int) (scrollV * context.tickCount * 16.0F);
            context.bindTexture(terrainTextureSet.frames[frameIndex % 16]);
        } else {
            tmpFloats[0] = 0.0F;
            tmpFloats[1] = 0.0F;
            tmpFloats[2] = 0.0F;
            tmpFloats[3] = (context.tickCount * scrollV) % 1.0F;
            OpenGL.glTexGenfv(8194, 9473, tmpFloats, 0);
        }
        context.setActiveTextureUnit(0);
    }

    @Override
    void commit() {
        displayList.callList('\u0001');
        context.setActiveTextureUnit(1);
        context.bindTexture(null);
        context.setActiveTextureUnit(0);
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
    boolean isOpen() {
        return true;
    }

    @Override
    void bindTo(Texture texture, int layer) {
        context.bindTexture(texture);
        context.setTextureMode(layer);
    }

    @Override
    void setRange(int flags, int unused) {
        float scrollU = -0.0005F * ((flags & 0x3) + 1);
        float scrollV = 0.0005F * (((flags >> 3) & 0x3) + 1);
        float texScale = 0.00048828125F;
        if ((flags & 0x40) != 0) {
            texScale = 0.0009765625F;
        }

        boolean swapAxes = (flags & 0x80) != 0;

        context.setActiveTextureUnit(1);
        if (swapAxes) {
            tmpFloats[0] = texScale;
            tmpFloats[1] = 0.0F;
            tmpFloats[2] = 0.0F;
            tmpFloats[3] = 0.0F;
        } else {
            tmpFloats[0] = 0.0F;
            tmpFloats[1] = 0.0F;
            tmpFloats[2] = texScale;
            tmpFloats[3] = 0.0F;
        }
        OpenGL.glTexGenfv(8192, 9474, tmpFloats, 0);
        tmpFloats[0] = 0.0F;
        tmpFloats[1] = texScale;
        tmpFloats[2] = 0.0F;
        tmpFloats[3] = (context.tickCount * scrollU) % 1.0F;
        OpenGL.glTexGenfv(8193, 9474, tmpFloats, 0);
        if (!terrainTextureSet.packedTextures) {
            int frameIndex = (int) (scrollV * context.tickCount * 16.0F);
            context.bindTexture(terrainTextureSet.frames[frameIndex % 16]);
        } else {
            tmpFloats[0] = 0.0F;
            tmpFloats[1] = 0.0F;
            tmpFloats[2] = 0.0F;
            tmpFloats[3] = (context.tickCount * scrollV) % 1.0F;
            OpenGL.glTexGenfv(8194, 9473, tmpFloats, 0);
        }
        context.setActiveTextureUnit(0);
    }

    @Override
    void setHidden(boolean hidden) {
        displayList.callList('\0');
        if (terrainTextureSet.packedTextures) {
            context.setActiveTextureUnit(1);
            context.bindTexture(terrainTextureSet.envTexture);
            context.setActiveTextureUnit(0);
        }
    }

    TerrainTextureSet terrainTextureSet;
    DisplayList displayList;
    static final char MODE_OFF = 0;
    static final char MODE_ON = 1;
    static float[] tmpFloats = new float[4];
}
