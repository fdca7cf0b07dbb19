package unnamed;

import prinevio.OpenGL;

public class ReflectionPass extends RenderPassBase {
    static final char TEX_UNIT_ONE = '\u0001';
    static final float[] texGenParams = new float[] { 0.0F, 0.0F, 0.0F, 0.0F };
    static final char TEX_UNIT_ZERO = '\u0000';
    final RenderSettings settings;
    ShadowTexture shadowTexture;
    TexUnit texUnit;

    ReflectionPass(GlContext ctx, RenderSettings settings) {
        super(ctx);
        this.settings = settings;
        this.setupStages();
        this.shadowTexture = new ShadowTexture(this.gl, Format.luminance, PrimitiveMode.unsignedByte, 2, new byte[] { 0, -1 }, Format.luminance);
        this.shadowTexture.setWrap(false);
    }

    void rebuildStages() {
        this.texUnit = new TexUnit(this.gl, 2);
        this.texUnit.beginList(0);
        this.gl.selectTextureUnit(1);
        this.gl.setCombineModes(7681, 260);
        this.gl.setCombineSource(0, 34168, 768);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glEnable(3168);
        this.gl.selectTextureUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 2.0F);
        if (this.settings.use3dTexture) {
            OpenGL.glTexGeni(8194, 9472, 9217);
            OpenGL.glTexGeni(8195, 9472, 9217);
            OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
            OpenGL.glEnable(3170);
            OpenGL.glEnable(3171);
        }

        this.texUnit.endList();
        this.texUnit.beginList(1);
        this.gl.selectTextureUnit(1);
        this.gl.setCombineModes(8448, 8448);
        this.gl.setCombineSource(0, 5890, 768);
        OpenGL.glDisable(3168);
        this.gl.selectTextureUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 1.0F);
        if (this.settings.use3dTexture) {
            OpenGL.glDisable(3170);
            OpenGL.glDisable(3171);
        }

        this.texUnit.endList();
    }

    @Override
    boolean isCullEnabled() {
        return true;
    }

    @Override
    void setDepthMask(boolean flag) {
        this.gl.setCombineModes(260, 8448);
    }

    @Override
    void endShadow(boolean flag) {
        if (this.gl.depthRange > 0) {
            float sCoord = -0.5F / (float) this.gl.depthRange;
            float qCoord = -0.5F / (float) this.gl.depthRange * this.gl.depthOffset + 0.25F;
            this.gl.selectTextureUnit(1);
            texGenParams[0] = 0.0F;
            texGenParams[1] = 0.0F;
            texGenParams[2] = sCoord;
            texGenParams[3] = qCoord;
            OpenGL.glPushMatrix();
            OpenGL.glLoadIdentity();
            OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
            OpenGL.glPopMatrix();
            this.gl.setDepthScale(0.5F, (float) this.gl.depthRange);
            this.gl.bindTexture(this.shadowTexture);
            this.gl.selectTextureUnit(0);
        }

        this.texUnit.callList('\u0000');
        OpenGL.glMatrixMode(5890);
        OpenGL.glPushMatrix();
        OpenGL.glScalef(0.25F, 0.25F, 1.0F);
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void onUpdateEnd(RenderItem rq, int profiler) {
    }

    @Override
    void applySecondStage(int stageIndex, int effectFlags) {
        if ((stageIndex & 1) == 1) {
            if (this.settings.use3dTexture) {
                this.gl.bindTexture(this.settings.volumeTexture);
                texGenParams[0] = 0.0F;
                texGenParams[1] = 0.0F;
                texGenParams[2] = 0.0F;
                float seamSize = (float) (this.gl.clock % 4000);
                texGenParams[3] = seamSize / 4000.0F;
                OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
            } else {
                int frame = this.gl.clock % 4000 * 16 / 4000;
                this.gl.bindTexture(this.settings.frames[frame]);
            }
        } else if (this.settings.use3dTexture) {
            this.gl.bindTexture(this.settings.volumeTexture);
            texGenParams[0] = 0.0F;
            texGenParams[1] = 0.0F;
            texGenParams[2] = 0.0F;
            texGenParams[3] = 0.0F;
            OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
        } else {
            this.gl.bindTexture(this.settings.frames[0]);
        }
    }

    @Override
    boolean isDepthTestEnabled() {
        return true;
    }

    void setupStages() {
        this.texUnit = new TexUnit(this.gl, 2);
        this.texUnit.beginList(0);
        this.gl.selectTextureUnit(1);
        this.gl.setCombineModes(7681, 260);
        this.gl.setCombineSource(0, 34168, 768);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glEnable(3168);
        this.gl.selectTextureUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 2.0F);
        if (this.settings.use3dTexture) {
            OpenGL.glTexGeni(8194, 9472, 9217);
            OpenGL.glTexGeni(8195, 9472, 9217);
            OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
            OpenGL.glEnable(3170);
            OpenGL.glEnable(3171);
        }

        this.texUnit.endList();
        this.texUnit.beginList(1);
        this.gl.selectTextureUnit(1);
        this.gl.setCombineModes(8448, 8448);
        this.gl.setCombineSource(0, 5890, 768);
        OpenGL.glDisable(3168);
        this.gl.selectTextureUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 1.0F);
        if (this.settings.use3dTexture) {
            OpenGL.glDisable(3170);
            OpenGL.glDisable(3171);
        }

        this.texUnit.endList();
    }

    @Override
    void setAlphaFunc(boolean flag) {
        this.gl.setCombineModes(260, 8448);
    }

    @Override
    void endPass() {
        this.texUnit.callList('\u0001');
        if (this.gl.depthRange > 0) {
            this.gl.selectTextureUnit(1);
            this.gl.bindTexture(null);
            this.gl.setDepthScale(1.0F, 0.0F);
            this.gl.selectTextureUnit(0);
        }

        this.gl.setCombineModes(8448, 8448);
        OpenGL.glMatrixMode(5890);
        OpenGL.glPopMatrix();
        OpenGL.glMatrixMode(5888);
    }

    @Override
    boolean isAlphaEnabled() {
        return true;
    }

    @Override
    void onBegin(RenderItem rq, int sortKey) {
    }

    @Override
    boolean isLightingEnabled() {
        return true;
    }

    @Override
    boolean isFogEnabled() {
        return true;
    }

    @Override
    void onEnd(RenderItem rq, int sortKey) {
    }

    @Override
    void onUpdate(RenderItem rq, int sortKey) {
    }

    @Override
    void finishPass() {
        this.texUnit.callList('\u0001');
        if (this.gl.depthRange > 0) {
            this.gl.selectTextureUnit(1);
            this.gl.bindTexture(null);
            this.gl.setDepthScale(1.0F, 0.0F);
            this.gl.selectTextureUnit(0);
        }

        this.gl.setCombineModes(8448, 8448);
        OpenGL.glMatrixMode(5890);
        OpenGL.glPopMatrix();
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void resetPass() {
        this.texUnit.callList('\u0001');
        if (this.gl.depthRange > 0) {
            this.gl.selectTextureUnit(1);
            this.gl.bindTexture(null);
            this.gl.setDepthScale(1.0F, 0.0F);
            this.gl.selectTextureUnit(0);
        }

        this.gl.setCombineModes(8448, 8448);
        OpenGL.glMatrixMode(5890);
        OpenGL.glPopMatrix();
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void applyFirstStage(int stageIndex, int effectFlags) {
        if ((stageIndex & 1) == 1) {
            if (this.settings.use3dTexture) {
                this.gl.bindTexture(this.settings.volumeTexture);
                texGenParams[0] = 0.0F;
                texGenParams[1] = 0.0F;
                texGenParams[2] = 0.0F;
                float phase = (float) (this.gl.clock % 4000);
                texGenParams[3] = phase / 4000.0F;
                OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
            } else {
                int frame = this.gl.clock % 4000 * 16 / 4000;
                this.gl.bindTexture(this.settings.frames[frame]);
            }
        } else if (this.settings.use3dTexture) {
            this.gl.bindTexture(this.settings.volumeTexture);
            texGenParams[0] = 0.0F;
            texGenParams[1] = 0.0F;
            texGenParams[2] = 0.0F;
            texGenParams[3] = 0.0F;
            OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
        } else {
            this.gl.bindTexture(this.settings.frames[0]);
        }
    }

    @Override
    boolean isBlendEnabled() {
        return true;
    }

    @Override
    void beginShadow(boolean flag) {
        if (this.gl.depthRange > 0) {
            float sCoord = -0.5F / (float) this.gl.depthRange;
            float qCoord = -0.5F / (float) this.gl.depthRange * this.gl.depthOffset + 0.25F;
            this.gl.selectTextureUnit(1);
            texGenParams[0] = 0.0F;
            texGenParams[1] = 0.0F;
            texGenParams[2] = sCoord;
            texGenParams[3] = qCoord;
            OpenGL.glPushMatrix();
            OpenGL.glLoadIdentity();
            OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
            OpenGL.glPopMatrix();
            this.gl.setDepthScale(0.5F, (float) this.gl.depthRange);
            this.gl.bindTexture(this.shadowTexture);
            this.gl.selectTextureUnit(0);
        }

        this.texUnit.callList('\u0000');
        OpenGL.glMatrixMode(5890);
        OpenGL.glPushMatrix();
        OpenGL.glScalef(0.25F, 0.25F, 1.0F);
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void setDepthFunc(boolean flag) {
        this.gl.setCombineModes(260, 8448);
    }

    @Override
    void applyThirdStage(int stageIndex, int effectFlags) {
        if ((stageIndex & 1) == 1) {
            if (this.settings.use3dTexture) {
                this.gl.bindTexture(this.settings.volumeTexture);
                texGenParams[0] = 0.0F;
                texGenParams[1] = 0.0F;
                texGenParams[2] = 0.0F;
                float phase = (float) (this.gl.clock % 4000);
                texGenParams[3] = phase / 4000.0F;
                OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
            } else {
                int frame = this.gl.clock % 4000 * 16 / 4000;
                this.gl.bindTexture(this.settings.frames[frame]);
            }
        } else if (this.settings.use3dTexture) {
            this.gl.bindTexture(this.settings.volumeTexture);
            texGenParams[0] = 0.0F;
            texGenParams[1] = 0.0F;
            texGenParams[2] = 0.0F;
            texGenParams[3] = 0.0F;
            OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
        } else {
            this.gl.bindTexture(this.settings.frames[0]);
        }
    }
}
