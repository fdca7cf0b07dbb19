package com.allabex;

import prinevio.OpenGL;

public class EnvironmentMapStage extends RenderStage {
    static final int mediumSpecularExponent = 24;
    static final int lowSpecularExponent = 5;
    static final int highSpecularExponent = 128;
    static final float rotationX = 26.0F;
    static final char listIndexOne = '\u0001';
    static final float rotationY = -12.0F;
    static final float rotationZ = 0.0F;
    static final int cubeMapSize = 128;
    static final char listIndexZero = '\0';
    DisplayList displayList;
    boolean simpleCombine;
    boolean envMapEnabled = false;
    CubeTexture[] envMaps;

    @Override
    void attachTo(Texture texture, int mode) {
        context.bindTexture(texture);
        context.setTextureMode(mode);
    }

    // Records list 0 (enable environment mapping) and list 1 (disable it).
    void configureEnvMapPassOne() {
        displayList = new DisplayList(context, 2);
        displayList.beginList(0);
        context.setActiveTextureUnit(1);
        OpenGL.glTexGeni(8192, 9472, 34065);
        OpenGL.glTexGeni(8193, 9472, 34065);
        OpenGL.glTexGeni(8194, 9472, 34065);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glEnable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
        OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
        OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        OpenGL.glMatrixMode(5888);
        if (!simpleCombine) {
            context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
            context.setActiveTextureUnit(2);
            context.setCombineModes(WrapMode.MIRROR, WrapMode.CLAMP);
            context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
            context.setColorCombineSource(1, TextureFilter.PREVIOUS, true, false);
            context.setAlphaCombineSource(0, TextureFilter.PRIMARY_COLOR, false);
        } else {
            context.setCombineModes(WrapMode.MIRROR, WrapMode.CLAMP);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, true, false);
            context.setAlphaCombineSource(0, TextureFilter.PRIMARY_COLOR, false);
        }
        context.setActiveTextureUnit(0);
        displayList.endList();
        displayList.beginList(1);
        context.setActiveTextureUnit(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
        if (!simpleCombine) {
            context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
            context.setActiveTextureUnit(2);
            context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
            context.setColorCombineSource(1, TextureFilter.PREVIOUS, false, false);
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        } else {
            context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        }
        context.setActiveTextureUnit(0);
        displayList.endList();
    }

    void configureEnvMapPassTwo() {
        displayList = new DisplayList(context, 2);
        displayList.beginList(0);
        context.setActiveTextureUnit(1);
        OpenGL.glTexGeni(8192, 9472, 34065);
        OpenGL.glTexGeni(8193, 9472, 34065);
        OpenGL.glTexGeni(8194, 9472, 34065);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glEnable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
        OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
        OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        OpenGL.glMatrixMode(5888);
        if (!simpleCombine) {
            context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
            context.setActiveTextureUnit(2);
            context.setCombineModes(WrapMode.MIRROR, WrapMode.CLAMP);
            context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
            context.setColorCombineSource(1, TextureFilter.PREVIOUS, true, false);
            context.setAlphaCombineSource(0, TextureFilter.PRIMARY_COLOR, false);
        } else {
            context.setCombineModes(WrapMode.MIRROR, WrapMode.CLAMP);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, true, false);
            context.setAlphaCombineSource(0, TextureFilter.PRIMARY_COLOR, false);
        }
        context.setActiveTextureUnit(0);
        displayList.endList();
        displayList.beginList(1);
        context.setActiveTextureUnit(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
        if (!simpleCombine) {
            context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
            context.setActiveTextureUnit(2);
            context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
            context.setColorCombineSource(1, TextureFilter.PREVIOUS, false, false);
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        } else {
            context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        }
        context.setActiveTextureUnit(0);
        displayList.endList();
    }

    @Override
    void setDirty(boolean useEnvMap) {
        if (displayList != null && useEnvMap) {
            if (!simpleCombine) {
                context.setActiveTextureUnit(2);
                context
                        .bindTexture(context.defaultTexture);
                context.setActiveTextureUnit(0);
            }
            displayList.callList('\0');
            envMapEnabled = true;
        } else
            context.setAlphaCombineSource(0, TextureFilter.PREVIOUS, false);
    }

    @Override
    void setEnabled(boolean enabled) {
        context.setCombineModes(WrapMode.REPEAT, WrapMode.CLAMP);
    }

    @Override
    void reset() {
        if (envMapEnabled) {
            if (!simpleCombine) {
                context.setActiveTextureUnit(2);
                context.bindTexture(null);
            }
            context.setActiveTextureUnit(1);
            context.bindTexture(null);
            context.setActiveTextureUnit(0);
            displayList.callList('\u0001');
            envMapEnabled = false;
        } else
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
    }

    @Override
    void setRange(int mapIndex, int value) {
        if (envMapEnabled) {
            context.setActiveTextureUnit(1);
            context.bindTexture(envMaps[mapIndex - 1]);
            context.setActiveTextureUnit(0);
        }
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    boolean isReady() {
        return true;
    }

    @Override
    boolean isOpen() {
        return true;
    }

    @Override
    void setLocked(boolean locked) {
        context.setCombineModes(WrapMode.REPEAT, WrapMode.CLAMP);
    }

    @Override
    boolean isComplete() {
        return true;
    }

    EnvironmentMapStage(OpenGlRenderer glToolkit) {
        super(glToolkit);
        simpleCombine = glToolkit.textureUnitCount < 3;
        if (glToolkit.cubeMapSupported) {
            // Three specular highlight cube maps of decreasing sharpness.
            byte[][] lowSpecular = new byte[6][16384];
            byte[][] highSpecular = new byte[6][16384];
            byte[][] mediumSpecular = new byte[6][16384];
            int pixel = 0;
            Vector3 lightDirection = new Vector3(0.0F, -1.0F, 0.0F);
            for (int y = 0; y < 128; y++) {
                for (int x = 0; x < 128; x++) {
                    float u = ((float) x * 2.0F / 128.0F) - 1.0F;
                    float v = ((float) y * 2.0F / 128.0F) - 1.0F;
                    float invLength = (float) (1.0
                            / Math.sqrt(
                                    (double) (u * u + 1.0F + v * v)));
                    float scaledU = u * invLength;
                    float scaledV = v * invLength;
                    for (int face = 0; face < 6; face++) {
                        Vector3 direction;
                        if (face == 0)
                            direction = new Vector3(-invLength, -scaledU, scaledV);
                        else if (face == 1)
                            direction = new Vector3(invLength, scaledU, scaledV);
                        else if (face == 2)
                            direction = new Vector3(-scaledU, scaledV, -invLength);
                        else if (face == 3)
                            direction = new Vector3(-scaledU, -scaledV, invLength);
                        else if (face == 4)
                            direction = new Vector3(scaledU, invLength, -scaledV);
                        else
                            direction = new Vector3(scaledU, -invLength, scaledV);
                        float intensity = Math.max(0.0F, (Math.min(1.0F,
                                direction.dotProduct(lightDirection))));
                        int highValue;
                        int mediumValue;
                        int lowValue;
                        if (intensity > 0.0F) {
                            highValue = Math.min(255, ((int) (Math
                                    .pow((double) intensity, 128.0) * 400.0)));
                            mediumValue = Math.min(255, ((int) (Math
                                    .pow((double) intensity, 24.0) * 400.0)));
                            lowValue = Math.min(255, ((int) (Math
                                    .pow((double) intensity, 5.0) * 400.0)));
                        } else
                            highValue = mediumValue = lowValue = 0;
                        highSpecular[face][pixel] = (byte) highValue;
                        mediumSpecular[face][pixel] = (byte) mediumValue;
                        lowSpecular[face][pixel] = (byte) lowValue;
                    }
                    pixel++;
                }
            }
            envMaps = new CubeTexture[3];
            envMaps[0] = new CubeTexture(context,
                    Renderer.TYPE_5_1, SlotKindEnum.SLOT_2_1, 128,
                    false, highSpecular, Renderer.TYPE_5_1);
            envMaps[1] = new CubeTexture(context,
                    Renderer.TYPE_5_1, SlotKindEnum.SLOT_2_1, 128,
                    false, mediumSpecular, Renderer.TYPE_5_1);
            envMaps[2] = new CubeTexture(context,
                    Renderer.TYPE_5_1, SlotKindEnum.SLOT_2_1, 128,
                    false, lowSpecular, Renderer.TYPE_5_1);
            configureEnvMapPassFour();
        }
    }

    @Override
    void setHidden(boolean useEnvMap) {
        if (displayList != null && useEnvMap) {
            if (!simpleCombine) {
                context.setActiveTextureUnit(2);
                context
                        .bindTexture(context.defaultTexture);
                context.setActiveTextureUnit(0);
            }
            displayList.callList('\0');
            envMapEnabled = true;
        } else
            context.setAlphaCombineSource(0, TextureFilter.PREVIOUS, false);
    }

    @Override
    boolean isDirty() {
        return true;
    }

    @Override
    void setOpen(boolean open) {
        context.setCombineModes(WrapMode.REPEAT, WrapMode.CLAMP);
    }

    @Override
    void commit() {
        if (envMapEnabled) {
            if (!simpleCombine) {
                context.setActiveTextureUnit(2);
                context.bindTexture(null);
            }
            context.setActiveTextureUnit(1);
            context.bindTexture(null);
            context.setActiveTextureUnit(0);
            displayList.callList('\u0001');
            envMapEnabled = false;
        } else
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
    }

    @Override
    void flush() {
        if (envMapEnabled) {
            if (!simpleCombine) {
                context.setActiveTextureUnit(2);
                context.bindTexture(null);
            }
            context.setActiveTextureUnit(1);
            context.bindTexture(null);
            context.setActiveTextureUnit(0);
            displayList.callList('\u0001');
            envMapEnabled = false;
        } else
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
    }

    @Override
    void setOffset(int mapIndex, int value) {
        if (envMapEnabled) {
            context.setActiveTextureUnit(1);
            context.bindTexture(envMaps[mapIndex - 1]);
            context.setActiveTextureUnit(0);
        }
    }

    @Override
    void setScale(int mapIndex, int value) {
        if (envMapEnabled) {
            context.setActiveTextureUnit(1);
            context.bindTexture(envMaps[mapIndex - 1]);
            context.setActiveTextureUnit(0);
        }
    }

    @Override
    void bindTo(Texture texture, int mode) {
        context.bindTexture(texture);
        context.setTextureMode(mode);
    }

    @Override
    void attach(Texture texture, int mode) {
        context.bindTexture(texture);
        context.setTextureMode(mode);
    }

    @Override
    void detach(Texture texture, int mode) {
        context.bindTexture(texture);
        context.setTextureMode(mode);
    }

    void configureEnvMapPassThree() {
        displayList = new DisplayList(context, 2);
        displayList.beginList(0);
        context.setActiveTextureUnit(1);
        OpenGL.glTexGeni(8192, 9472, 34065);
        OpenGL.glTexGeni(8193, 9472, 34065);
        OpenGL.glTexGeni(8194, 9472, 34065);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glEnable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
        OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
        OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        OpenGL.glMatrixMode(5888);
        if (!simpleCombine) {
            context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
            context.setActiveTextureUnit(2);
            context.setCombineModes(WrapMode.MIRROR, WrapMode.CLAMP);
            context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
            context.setColorCombineSource(1, TextureFilter.PREVIOUS, true, false);
            context.setAlphaCombineSource(0, TextureFilter.PRIMARY_COLOR, false);
        } else {
            context.setCombineModes(WrapMode.MIRROR, WrapMode.CLAMP);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, true, false);
            context.setAlphaCombineSource(0, TextureFilter.PRIMARY_COLOR, false);
        }
        context.setActiveTextureUnit(0);
        displayList.endList();
        displayList.beginList(1);
        context.setActiveTextureUnit(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
        if (!simpleCombine) {
            context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
            context.setActiveTextureUnit(2);
            context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
            context.setColorCombineSource(1, TextureFilter.PREVIOUS, false, false);
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        } else {
            context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        }
        context.setActiveTextureUnit(0);
        displayList.endList();
    }

    @Override
    boolean isBound() {
        return true;
    }

    void configureEnvMapPassFour() {
        displayList = new DisplayList(context, 2);
        displayList.beginList(0);
        context.setActiveTextureUnit(1);
        OpenGL.glTexGeni(8192, 9472, 34065);
        OpenGL.glTexGeni(8193, 9472, 34065);
        OpenGL.glTexGeni(8194, 9472, 34065);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glEnable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
        OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
        OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        OpenGL.glMatrixMode(5888);
        if (!simpleCombine) {
            context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
            context.setActiveTextureUnit(2);
            context.setCombineModes(WrapMode.MIRROR, WrapMode.CLAMP);
            context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
            context.setColorCombineSource(1, TextureFilter.PREVIOUS, true, false);
            context.setAlphaCombineSource(0, TextureFilter.PRIMARY_COLOR, false);
        } else {
            context.setCombineModes(WrapMode.MIRROR, WrapMode.CLAMP);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, true, false);
            context.setAlphaCombineSource(0, TextureFilter.PRIMARY_COLOR, false);
        }
        context.setActiveTextureUnit(0);
        displayList.endList();
        displayList.beginList(1);
        context.setActiveTextureUnit(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
        if (!simpleCombine) {
            context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
            context.setActiveTextureUnit(2);
            context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
            context.setColorCombineSource(1, TextureFilter.PREVIOUS, false, false);
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        } else {
            context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
            context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
            context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        }
        context.setActiveTextureUnit(0);
        displayList.endList();
    }
}
