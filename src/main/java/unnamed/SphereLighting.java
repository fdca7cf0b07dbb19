package unnamed;

import prinevio.OpenGL;

public class SphereLighting extends BaseTexture {

    static final int SPEC_EXP_HIGH = 24;
    static final int SPEC_EXP_LOW = 5;
    static final int TEX_SIZE = 128;

    static final float ROT_X = 26.0F;

    static final char CHAR_ONE = '\u0001';

    static final float ROT_Y = -12.0F;
    static final float ZERO_F = 0.0F;

    static final int MAP_SIZE = 128;
    RenderPass2 pass;
    boolean simpleMode;
    boolean active = false;
    CubeMapTexture[] lightMaps;
    static final char CHAR_ZERO = '\0';

    @Override
    void applyLayer(Texture texture, int level) {
        context.setTexture(texture);
        context.setTextureLevel(level);
    }

    @Override
    void applyLayerB(Texture texture, int level) {
        context.setTexture(texture);
        context.setTextureLevel(level);
    }

    void renderSphereA() {
        pass = new RenderPass2(context, 2);
        pass.bind(0);
        context.setActiveUnit(1);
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
        if(!simpleMode) {
            context.setCombine(7681, 8448);
            context.setCombineSource(0, 34168, 768);
            context.setActiveUnit(2);
            context.setCombine(260, 7681);
            context.setCombineSource(0, 34168, 768);
            context.setCombineSource(1, 34168, 770);
            context.setAlphaSource(0, 34167, 770);
        } else {
            context.setCombine(260, 7681);
            context.setCombineSource(0, 5890, 770);
            context.setAlphaSource(0, 34167, 770);
        }

        context.setActiveUnit(0);
        pass.finish();
        pass.bind(1);
        context.setActiveUnit(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
        if(!simpleMode) {
            context.setCombine(8448, 8448);
            context.setCombineSource(0, 5890, 768);
            context.setActiveUnit(2);
            context.setCombine(8448, 8448);
            context.setCombineSource(0, 5890, 768);
            context.setCombineSource(1, 34168, 768);
            context.setAlphaSource(0, 5890, 770);
        } else {
            context.setCombine(8448, 8448);
            context.setCombineSource(0, 5890, 768);
            context.setAlphaSource(0, 5890, 770);
        }

        context.setActiveUnit(0);
        pass.finish();
    }

    void renderSphereB() {
        pass = new RenderPass2(context, 2);
        pass.bind(0);
        context.setActiveUnit(1);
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
        if(!simpleMode) {
            context.setCombine(7681, 8448);
            context.setCombineSource(0, 34168, 768);
            context.setActiveUnit(2);
            context.setCombine(260, 7681);
            context.setCombineSource(0, 34168, 768);
            context.setCombineSource(1, 34168, 770);
            context.setAlphaSource(0, 34167, 770);
        } else {
            context.setCombine(260, 7681);
            context.setCombineSource(0, 5890, 770);
            context.setAlphaSource(0, 34167, 770);
        }

        context.setActiveUnit(0);
        pass.finish();
        pass.bind(1);
        context.setActiveUnit(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
        if(!simpleMode) {
            context.setCombine(8448, 8448);
            context.setCombineSource(0, 5890, 768);
            context.setActiveUnit(2);
            context.setCombine(8448, 8448);
            context.setCombineSource(0, 5890, 768);
            context.setCombineSource(1, 34168, 768);
            context.setAlphaSource(0, 5890, 770);
        } else {
            context.setCombine(8448, 8448);
            context.setCombineSource(0, 5890, 768);
            context.setAlphaSource(0, 5890, 770);
        }

        context.setActiveUnit(0);
        pass.finish();
    }

    void renderSphereC() {
        pass = new RenderPass2(context, 2);
        pass.bind(0);
        context.setActiveUnit(1);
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
        if(!simpleMode) {
            context.setCombine(7681, 8448);
            context.setCombineSource(0, 34168, 768);
            context.setActiveUnit(2);
            context.setCombine(260, 7681);
            context.setCombineSource(0, 34168, 768);
            context.setCombineSource(1, 34168, 770);
            context.setAlphaSource(0, 34167, 770);
        } else {
            context.setCombine(260, 7681);
            context.setCombineSource(0, 5890, 770);
            context.setAlphaSource(0, 34167, 770);
        }

        context.setActiveUnit(0);
        pass.finish();
        pass.bind(1);
        context.setActiveUnit(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
        if(!simpleMode) {
            context.setCombine(8448, 8448);
            context.setCombineSource(0, 5890, 768);
            context.setActiveUnit(2);
            context.setCombine(8448, 8448);
            context.setCombineSource(0, 5890, 768);
            context.setCombineSource(1, 34168, 768);
            context.setAlphaSource(0, 5890, 770);
        } else {
            context.setCombine(8448, 8448);
            context.setCombineSource(0, 5890, 768);
            context.setAlphaSource(0, 5890, 770);
        }

        context.setActiveUnit(0);
        pass.finish();
    }

    void renderSphereD() {
        pass = new RenderPass2(context, 2);
        pass.bind(0);
        context.setActiveUnit(1);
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
        if(!simpleMode) {
            context.setCombine(7681, 8448);
            context.setCombineSource(0, 34168, 768);
            context.setActiveUnit(2);
            context.setCombine(260, 7681);
            context.setCombineSource(0, 34168, 768);
            context.setCombineSource(1, 34168, 770);
            context.setAlphaSource(0, 34167, 770);
        } else {
            context.setCombine(260, 7681);
            context.setCombineSource(0, 5890, 770);
            context.setAlphaSource(0, 34167, 770);
        }

        context.setActiveUnit(0);
        pass.finish();
        pass.bind(1);
        context.setActiveUnit(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
        if(!simpleMode) {
            context.setCombine(8448, 8448);
            context.setCombineSource(0, 5890, 768);
            context.setActiveUnit(2);
            context.setCombine(8448, 8448);
            context.setCombineSource(0, 5890, 768);
            context.setCombineSource(1, 34168, 768);
            context.setAlphaSource(0, 5890, 770);
        } else {
            context.setCombine(8448, 8448);
            context.setCombineSource(0, 5890, 768);
            context.setAlphaSource(0, 5890, 770);
        }

        context.setActiveUnit(0);
        pass.finish();
    }

    @Override
    void enableSphere(boolean enable) {
        if(pass != null && enable) {
            if(!simpleMode) {
                context.setActiveUnit(2);
                context.setTexture(context.defaultTexture);
                context.setActiveUnit(0);
            }

            pass.setFlag('\u0000');
            active = true;
        } else {
            context.setAlphaSource(0, 34168, 770);
        }

    }

    @Override
    void enableSphereB(boolean enable) {
        if(pass != null && enable) {
            if(!simpleMode) {
                context.setActiveUnit(2);
                context.setTexture(context.defaultTexture);
                context.setActiveUnit(0);
            }

            pass.setFlag('\u0000');
            active = true;
        } else {
            context.setAlphaSource(0, 34168, 770);
        }

    }

    @Override
    void setupSphereA(boolean enable) {
        context.setCombine(8448, 7681);
    }

    @Override
    void disableSphere() {
        if(active) {
            if(!simpleMode) {
                context.setActiveUnit(2);
                context.setTexture(null);
            }

            context.setActiveUnit(1);
            context.setTexture(null);
            context.setActiveUnit(0);
            pass.setFlag('\u0001');
            active = false;
        } else {
            context.setAlphaSource(0, 5890, 770);
        }

        context.setCombine(8448, 8448);
    }

    @Override
    boolean supportsA() {
        return true;
    }

    @Override
    void selectLightMap(int map, int flags) {
        if(active) {
            context.setActiveUnit(1);
            context.setTexture(lightMaps[map - 1]);
            context.setActiveUnit(0);
        }

    }

    @Override
    boolean supportsB() {
        return true;
    }

    @Override
    boolean supportsC() {
        return true;
    }

    @Override
    void disableSphereB() {
        if(active) {
            if(!simpleMode) {
                context.setActiveUnit(2);
                context.setTexture(null);
            }

            context.setActiveUnit(1);
            context.setTexture(null);
            context.setActiveUnit(0);
            pass.setFlag('\u0001');
            active = false;
        } else {
            context.setAlphaSource(0, 5890, 770);
        }

        context.setCombine(8448, 8448);
    }

    @Override
    void disableSphereC() {
        if(active) {
            if(!simpleMode) {
                context.setActiveUnit(2);
                context.setTexture(null);
            }

            context.setActiveUnit(1);
            context.setTexture(null);
            context.setActiveUnit(0);
            pass.setFlag('\u0001');
            active = false;
        } else {
            context.setAlphaSource(0, 5890, 770);
        }

        context.setCombine(8448, 8448);
    }

    @Override
    void selectLightMapB(int map, int flags) {
        if(active) {
            context.setActiveUnit(1);
            context.setTexture(lightMaps[map - 1]);
            context.setActiveUnit(0);
        }

    }

    @Override
    boolean supportsD() {
        return true;
    }

    @Override
    boolean supportsE() {
        return true;
    }

    @Override
    void selectLightMapC(int map, int flags) {
        if(active) {
            context.setActiveUnit(1);
            context.setTexture(lightMaps[map - 1]);
            context.setActiveUnit(0);
        }

    }

    @Override
    boolean supportsF() {
        return true;
    }

    @Override
    void applyLayerC(Texture texture, int level) {
        context.setTexture(texture);
        context.setTextureLevel(level);
    }

    @Override
    void applyLayerD(Texture texture, int level) {
        context.setTexture(texture);
        context.setTextureLevel(level);
    }

    @Override
    void setupSphereB(boolean enable) {
        context.setCombine(8448, 7681);
    }

    @Override
    void setupSphereC(boolean enable) {
        context.setCombine(8448, 7681);
    }

    SphereLighting(GlContext context) {
        super(context);
        this.simpleMode = context.textureUnitCount < 3;
        if(context.sphereSupported) {
            byte[][] directionalMap = new byte[6][16384];
            byte[][] principalMap = new byte[6][16384];
            byte[][] map = new byte[6][16384];
            int index = 0;
            Bounds viewDir = new Bounds(0.0F, -1.0F, 0.0F);

            // bake three cube maps of specular falloff (exponents 128, 24 and 5) for each face
            for(int y = 0; y < 128; ++y) {
                for(int x = 0; x < 128; ++x) {
                    float nx = 2.0F * x / 128.0F - 1.0F;
                    float ny = 2.0F * y / 128.0F - 1.0F;
                    float temp = (float)(1.0D / Math.sqrt((double)(nx * nx + 1.0F + ny * ny)));
                    float dx = nx * temp;
                    float dy = ny * temp;

                    for(int faceId = 0; faceId < 6; ++faceId) {
                        Bounds faceDir;
                        if(faceId == 0) {
                            faceDir = new Bounds(-temp, -dx, dy);
                        } else if(faceId == 1) {
                            faceDir = new Bounds(temp, dx, dy);
                        } else if(faceId == 2) {
                            faceDir = new Bounds(-dx, dy, -temp);
                        } else if(faceId == 3) {
                            faceDir = new Bounds(-dx, -dy, temp);
                        } else if(faceId == 4) {
                            faceDir = new Bounds(dx, temp, -dy);
                        } else {
                            faceDir = new Bounds(dx, -temp, dy);
                        }

                        float intensity = Math.max(0.0F, Math.min(1.0F, faceDir.dot(viewDir)));
                        int sharp;
                        int medium;
                        int broad;
                        if(intensity > 0.0F) {
                            sharp = Math.min(255, (int)(Math.pow((double)intensity, 128.0D) * 400.0D));
                            medium = Math.min(255, (int)(Math.pow((double)intensity, 24.0D) * 400.0D));
                            broad = Math.min(255, (int)(Math.pow((double)intensity, 5.0D) * 400.0D));
                        } else {
                            broad = 0;
                            medium = 0;
                            sharp = 0;
                        }
                        directionalMap[faceId][index] = (byte)sharp;
                        principalMap[faceId][index] = (byte)medium;
                        map[faceId][index] = (byte)broad;
                    }

                    ++index;
                }
            }

            this.lightMaps = new CubeMapTexture[3];
            this.lightMaps[0] = new CubeMapTexture(this.context, Dimensions.SIZE_5_1, Priority2.TIER_LOW, 128, false, directionalMap, Dimensions.SIZE_5_1);
            this.lightMaps[1] = new CubeMapTexture(this.context, Dimensions.SIZE_5_1, Priority2.TIER_LOW, 128, false, principalMap, Dimensions.SIZE_5_1);
            this.lightMaps[2] = new CubeMapTexture(this.context, Dimensions.SIZE_5_1, Priority2.TIER_LOW, 128, false, map, Dimensions.SIZE_5_1);
            this.renderSphereD();
        }

    }
}
