/*
 * Drives an animated terrain texture pass in fixed-function OpenGL by switching between two
 * recorded display lists that turn texture-coordinate generation on and off. A begin call
 * (setHidden or setDirty) may set up texture unit 1 with a generated plane and the two-entry
 * scratch texture, then runs list 0 and pushes a 0.25 scale under matrix mode 5890. An end call
 * (reset, flush or commit) runs list 1, clears unit 1 and pops that matrix, so each begin needs
 * exactly one matching end. Between them, setRange, setOffset or setScale picks the animation
 * frame from context.tickCount, either by shifting a plane on the packed texture or by binding one
 * of the layer textures.
 */
package com.allabex;

import prinevio.OpenGL;

public class AnimatedTexGenStage extends RenderStage
{
    static final char UNIT_ONE = 1;
    /**
     * Supplies planeTexture, layerTextures and the packedTextures flag that chooses the animation
     * path; the flag is read once when the lists are recorded and again on every frame selection.
     */
    TerrainTextureSet terrainSet;
    static final char UNIT_ZERO = 0;
    /**
     * Static, so every instance shares it as scratch space; each use overwrites all four entries
     * before passing the array to glTexGenfv.
     */
    static float[] texGenPlane = new float[] {
        0.0F, 0.0F, 0.0F, 0.0F
    };
    /**
     * Two lists: index 0 is run by the begin methods and index 1 by the end methods.
     */
    DisplayList displayList;
    /**
     * Bound on unit 1 by the begin methods when activeUnits > 0.
     */
    Texture1D scratchTexture;

    /**
     * The texture attach and detach hooks do nothing here; textures are bound directly through
     * context.bindTexture when a frame is selected.
     */
    @Override
    void attach(Texture texture, int i) {}

    /**
     * Returns true unconditionally, as do isActive, isComplete, isReady, isDirty and isOpen.
     */
    @Override
    boolean isBound() {
        return true;
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    boolean isComplete() {
        return true;
    }

    @Override
    void reset() {
        // Runs list 1 to reverse list 0, then clears unit 1 only when activeUnits > 0, which is
        // the same condition under which the begin methods set it up.
        displayList.callList('\001');
        if (context.activeUnits > 0) {
            context.setActiveTextureUnit(1);
            context.bindTexture(null);
            context.setTexCombineScale(1.0F, 0.0F);
            context.setActiveTextureUnit(0);
        }
        context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
        // Pops under mode 5890, the mode in which the begin methods pushed the 0.25 scale, then
        // leaves mode 5888 current.
        OpenGL.glMatrixMode(5890);
        OpenGL.glPopMatrix();
        OpenGL.glMatrixMode(5888);
    }

    AnimatedTexGenStage(OpenGlRenderer renderContext, TerrainTextureSet terraintextureset) {
        super(renderContext);
        terrainSet = terraintextureset;
        // Must come after terrainSet is assigned, because recording the lists reads
        // terrainSet.packedTextures.
        initTexGen();
        // A two-entry 1D texture built from the given bytes, with S wrapping turned off by
        // setWrapS(false).
        scratchTexture = new Texture1D(context, Renderer.TYPE_0_1, SlotKindEnum.SLOT_2_1, 2, new byte[] {
            0, -1
        }, Renderer.TYPE_0_1);
        scratchTexture.setWrapS(false);
    }

    @Override
    void detach(Texture texture, int i) {}

    // Records list 0 (enable texgen state) and list 1 (restore it)
    void initTexGen() {
        displayList = new DisplayList(context, 2);
        displayList.beginList('\0');
        context.setActiveTextureUnit(1);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.MIRROR);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glEnable(3168);
        context.setActiveTextureUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 2.0F);
        // The packedTextures value is fixed into the lists when they are recorded, so changing it
        // later does not change what the lists do, while the frame-selection methods read it live.
        if (terrainSet.packedTextures) {
            OpenGL.glTexGeni(8194, 9472, 9217);
            OpenGL.glTexGeni(8195, 9472, 9217);
            // The plane for 8195 is fixed here at (0,0,0,1); the plane for 8194 is written on each
            // frame by setRange, setOffset and setScale.
            OpenGL.glTexGenfv(8195, 9473, new float[] {
                0.0F, 0.0F, 0.0F, 1.0F
            }, 0);
            OpenGL.glEnable(3170);
            OpenGL.glEnable(3171);
        }
        displayList.endList();
        displayList.beginList('\001');
        context.setActiveTextureUnit(1);
        context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
        context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
        OpenGL.glDisable(3168);
        context.setActiveTextureUnit(0);
        // Puts this environment value back to 1.0 after list 0 set it to 2.0.
        OpenGL.glTexEnvf(8960, 34163, 1.0F);
        if (terrainSet.packedTextures) {
            OpenGL.glDisable(3170);
            OpenGL.glDisable(3171);
        }
        displayList.endList();
    }

    @Override
    boolean isReady() {
        return true;
    }

    @Override
    void flush() {
        // Runs the same end sequence as reset and commit.
        displayList.callList('\001');
        if (context.activeUnits > 0) {
            context.setActiveTextureUnit(1);
            context.bindTexture(null);
            context.setTexCombineScale(1.0F, 0.0F);
            context.setActiveTextureUnit(0);
        }
        context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
        OpenGL.glMatrixMode(5890);
        OpenGL.glPopMatrix();
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void setRange(int i, int j) {
        // Odd i selects the animated frame and even i the static one; j is not read.
        if ((i & 0x1) == 1) {
            if (terrainSet.packedTextures) {
                context.bindTexture(terrainSet.planeTexture);
                texGenPlane[0] = 0.0F;
                texGenPlane[1] = 0.0F;
                texGenPlane[2] = 0.0F;
                // The offset wraps every 4000 ticks and stays in the range 0 up to but not
                // including 1, e.g. tickCount 1000 or 5000 gives 0.25.
                texGenPlane[3] = (float) (context.tickCount % 4000) / 4000.0F;
                OpenGL.glTexGenfv(8194, 9473, texGenPlane, 0);
            } else {
                // one of 16 frames over a 4000-tick cycle
                int frame = (context.tickCount % 4000 * 16) / 4000;
                // For example, tickCount 4250 gives 250 * 16 / 4000 = 1. A non-negative tickCount
                // keeps the index between 0 and 15, so layerTextures needs at least 16 entries.
                context.bindTexture(terrainSet.layerTextures[frame]);
            }
        } else if (terrainSet.packedTextures) {
            context.bindTexture(terrainSet.planeTexture);
            texGenPlane[0] = 0.0F;
            texGenPlane[1] = 0.0F;
            texGenPlane[2] = 0.0F;
            // A zero offset is the packed path's counterpart to binding layerTextures[0].
            texGenPlane[3] = 0.0F;
            OpenGL.glTexGenfv(8194, 9473, texGenPlane, 0);
        } else
            context.bindTexture(terrainSet.layerTextures[0]);
    }

    @Override
    boolean isDirty() {
        return true;
    }

    @Override
    void setEnabled(boolean flag) {
        // The flag is ignored, as it is in setLocked and setOpen.
        context.setCombineModes(WrapMode.MIRROR, WrapMode.REPEAT);
    }

    @Override
    void setHidden(boolean flag) {
        if (context.activeUnits > 0) {
            // For example, activeUnits 4 gives f = -0.125, and with planeOffset 2 the constant
            // term becomes 0.25 - 0.25 = 0.
            float f = -0.5F / (float) context.activeUnits;
            context.setActiveTextureUnit(1);
            texGenPlane[0] = 0.0F;
            texGenPlane[1] = 0.0F;
            texGenPlane[2] = f;
            texGenPlane[3] = 0.25F + f * context.planeOffset;
            // The plane is specified while the current matrix is temporarily the identity, so
            // whatever matrix was loaded does not transform it; the push and pop leave that matrix
            // intact.
            OpenGL.glPushMatrix();
            OpenGL.glLoadIdentity();
            OpenGL.glTexGenfv(8192, 9474, texGenPlane, 0);
            OpenGL.glPopMatrix();
            context.setTexCombineScale(0.5F, (float) context.activeUnits);
            context.bindTexture(scratchTexture);
            context.setActiveTextureUnit(0);
        }
        // Runs after unit 1 is configured and before the texture-matrix push that the end methods
        // undo.
        displayList.callList('\0');
        OpenGL.glMatrixMode(5890);
        OpenGL.glPushMatrix();
        // Scales generated S and T by 0.25 until the matching pop.
        OpenGL.glScalef(0.25F, 0.25F, 1.0F);
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void setLocked(boolean flag) {
        context.setCombineModes(WrapMode.MIRROR, WrapMode.REPEAT);
    }

    @Override
    void attachTo(Texture texture, int i) {}

    @Override
    void commit() {
        displayList.callList('\001');
        if (context.activeUnits > 0) {
            context.setActiveTextureUnit(1);
            context.bindTexture(null);
            context.setTexCombineScale(1.0F, 0.0F);
            context.setActiveTextureUnit(0);
        }
        context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
        OpenGL.glMatrixMode(5890);
        OpenGL.glPopMatrix();
        OpenGL.glMatrixMode(5888);
    }

    @Override
    void setOpen(boolean flag) {
        context.setCombineModes(WrapMode.MIRROR, WrapMode.REPEAT);
    }

    @Override
    void setOffset(int i, int j) {
        // Behaves the same as setRange: odd i animates, even i shows the static frame, and j is
        // not read.
        if ((i & 0x1) == 1) {
            if (terrainSet.packedTextures) {
                context.bindTexture(terrainSet.planeTexture);
                texGenPlane[0] = 0.0F;
                texGenPlane[1] = 0.0F;
                texGenPlane[2] = 0.0F;
                texGenPlane[3] = (float) (context.tickCount % 4000) / 4000.0F;
                OpenGL.glTexGenfv(8194, 9473, texGenPlane, 0);
            } else {
                int frame = (context.tickCount % 4000 * 16) / 4000;
                context.bindTexture(terrainSet.layerTextures[frame]);
            }
        } else if (terrainSet.packedTextures) {
            context.bindTexture(terrainSet.planeTexture);
            texGenPlane[0] = 0.0F;
            texGenPlane[1] = 0.0F;
            texGenPlane[2] = 0.0F;
            texGenPlane[3] = 0.0F;
            OpenGL.glTexGenfv(8194, 9473, texGenPlane, 0);
        } else
            context.bindTexture(terrainSet.layerTextures[0]);
    }

    @Override
    void setScale(int i, int j) {
        // Behaves the same as setRange and setOffset.
        if ((i & 0x1) == 1) {
            if (terrainSet.packedTextures) {
                context.bindTexture(terrainSet.planeTexture);
                texGenPlane[0] = 0.0F;
                texGenPlane[1] = 0.0F;
                texGenPlane[2] = 0.0F;
                texGenPlane[3] = (float) (context.tickCount % 4000) / 4000.0F;
                OpenGL.glTexGenfv(8194, 9473, texGenPlane, 0);
            } else {
                int frame = (context.tickCount % 4000 * 16) / 4000;
                context.bindTexture(terrainSet.layerTextures[frame]);
            }
        } else if (terrainSet.packedTextures) {
            context.bindTexture(terrainSet.planeTexture);
            texGenPlane[0] = 0.0F;
            texGenPlane[1] = 0.0F;
            texGenPlane[2] = 0.0F;
            texGenPlane[3] = 0.0F;
            OpenGL.glTexGenfv(8194, 9473, texGenPlane, 0);
        } else
            context.bindTexture(terrainSet.layerTextures[0]);
    }

    @Override
    void bindTo(Texture texture, int i) {}

    @Override
    void setDirty(boolean flag) {
        // Same begin sequence as setHidden; the flag is not read, and the call must be paired with
        // reset, flush or commit to balance the matrix push.
        if (context.activeUnits > 0) {
            float f = -0.5F / (float) context.activeUnits;
            context.setActiveTextureUnit(1);
            texGenPlane[0] = 0.0F;
            texGenPlane[1] = 0.0F;
            texGenPlane[2] = f;
            texGenPlane[3] = 0.25F + f * context.planeOffset;
            OpenGL.glPushMatrix();
            OpenGL.glLoadIdentity();
            OpenGL.glTexGenfv(8192, 9474, texGenPlane, 0);
            OpenGL.glPopMatrix();
            context.setTexCombineScale(0.5F, (float) context.activeUnits);
            context.bindTexture(scratchTexture);
            context.setActiveTextureUnit(0);
        }
        displayList.callList('\0');
        OpenGL.glMatrixMode(5890);
        OpenGL.glPushMatrix();
        OpenGL.glScalef(0.25F, 0.25F, 1.0F);
        OpenGL.glMatrixMode(5888);
    }

    @Override
    boolean isOpen() {
        return true;
    }

    /**
     * Records the same two lists as initTexGen into a new DisplayList and replaces the displayList
     * field with it.
     */
    void initTexGenCopy() {
        displayList = new DisplayList(context, 2);
        displayList.beginList('\0');
        context.setActiveTextureUnit(1);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.MIRROR);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glEnable(3168);
        context.setActiveTextureUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 2.0F);
        if (terrainSet.packedTextures) {
            OpenGL.glTexGeni(8194, 9472, 9217);
            OpenGL.glTexGeni(8195, 9472, 9217);
            OpenGL.glTexGenfv(8195, 9473, new float[] {
                0.0F, 0.0F, 0.0F, 1.0F
            }, 0);
            OpenGL.glEnable(3170);
            OpenGL.glEnable(3171);
        }
        displayList.endList();
        displayList.beginList('\001');
        context.setActiveTextureUnit(1);
        context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
        context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
        OpenGL.glDisable(3168);
        context.setActiveTextureUnit(0);
        OpenGL.glTexEnvf(8960, 34163, 1.0F);
        if (terrainSet.packedTextures) {
            OpenGL.glDisable(3170);
            OpenGL.glDisable(3171);
        }
        displayList.endList();
    }
}
