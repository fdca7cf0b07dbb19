/*
 * Drives an animated waterfall draw through a shader program whose layout depends on whether the
 * terrain textures use GPU layers. A link method looks up six named uniforms and selects either
 * the Waterfall3D or the Waterfall2D slot. An advance method then derives the U and V generation
 * planes and an animation phase from a flag word and the renderer's tick count. A render method
 * uploads those values with two matrices and issues an indexed triangle draw. uPlane, vPlane and
 * timeValue carry state from the advance step to the render step, so each frame should call an
 * advance method before a render method.
 */
package com.allabex;

public class WaterfallShader extends ShaderStep
{
    /**
     * The caller sets firstVertex, baseIndex, indexCount and primitiveCount before drawing; every
     * render method passes each one to drawElements after multiplying it by a fixed constant.
     */
    public int firstVertex;
    /**
     * Holds the matrix data that every render method uploads to the WorldMatrix uniform, so the
     * caller fills it before drawing.
     */
    public BlendMode worldMatrixData = new BlendMode();
    public int indexCount;
    public int primitiveCount;
    /**
     * Holds the matrix data that every render method uploads to the WVPMatrix uniform.
     */
    public BlendMode wvpMatrixData = new BlendMode();
    /**
     * Its useGpuLayers flag chooses between the 2D and 3D paths in every method, and it supplies
     * the frame textures for both paths.
     */
    TerrainTextures terrainTextures;
    public int baseIndex;
    UniformNode worldMatrixSecond;
    UniformNode wvpMatrix;
    UniformNode uGenerationPlane;
    UniformNode vGenerationPlane;
    UniformNode timeSecond;
    UniformNode billowSampler3D;
    /**
     * The link methods assign only the slot that matches useGpuLayers, and the render methods read
     * the same flag again. The flag must therefore not change between linking and drawing, or the
     * render step would select a slot that was never assigned.
     */
    ShaderMode waterfall2DShader;
    ShaderMode waterfall3DShader;
    /**
     * Uploaded as UGenerationPlane. Flag bit 7 decides whether the step sits in x or in z; the
     * other components are zero.
     */
    float[] uPlane = new float[4];
    /**
     * Uploaded as VGenerationPlane: y holds the step and w holds the scrolling offset.
     */
    float[] vPlane = new float[4];
    /**
     * The animation phase, written only on the 3D path, so on the 2D path it keeps its last stored
     * value, which starts at 0.
     */
    float timeValue;

    /**
     * Resolves the six uniforms by name, then finds and selects the slot for the current path, and
     * always returns true once the lookups complete.
     */
    @Override
    boolean linkProgram() throws MessageException {
        worldMatrixSecond = shaderProgram.requireSecondary("WorldMatrix", 381135073);
        wvpMatrix = shaderProgram.requireSecondary("WVPMatrix", 1353498519);
        uGenerationPlane = shaderProgram.requireSecondary("UGenerationPlane", -1219003849);
        vGenerationPlane = shaderProgram.requireSecondary("VGenerationPlane", 78731219);
        timeSecond = shaderProgram.requireSecondary("Time", -1252468066);
        billowSampler3D = shaderProgram.requireSecondary("billowSampler3D", -623368963);

        if (terrainTextures.useGpuLayers) {
            waterfall3DShader = shaderProgram.findSlot("Waterfall3D", -1645550713);
            shaderProgram.canAccept(waterfall3DShader);
        } else {
            waterfall2DShader = shaderProgram.findSlot("Waterfall2D", 1846775326);
            shaderProgram.canAccept(waterfall2DShader);
        }

        return true;
    }

    // Flag bits: 0-1 scroll speed along V, 3-4 animation speed, 6 texture scale, 7 axis used for the U plane.
    public void advanceFlow(int flags, int unused, short unusedShort) {
        // Worked example for flags = 9: bits 0-1 hold 1, so advance = -0.001; 9 >> 3 is 1, so
        // speed = 0.001; bit 6 is clear, so step = 1/2048; bit 7 is clear, so the else branch puts
        // step in z. Across all flag values, advance runs from -0.0005 to -0.002, speed from
        // 0.0005 to 0.002, and step is either 1/2048 or 1/1024.
        float advance = -0.0005F * ((flags & 3) + 1);
        float speed = ((flags >> 3 & 3) + 1) * 0.0005F;
        float step = (flags & 64) == 0 ? 0.00048828125F : 0.0009765625F;

        // With bit 7 set the U plane weights x, and otherwise it weights z. In both cases w is 0,
        // so U never scrolls; only V does.
        if ((flags & 128) != 0) {
            uPlane[0] = step;
            uPlane[1] = 0.0F;
            uPlane[2] = 0.0F;
            uPlane[3] = 0.0F;
        } else {
            uPlane[0] = 0.0F;
            uPlane[1] = 0.0F;
            uPlane[2] = step;
            uPlane[3] = 0.0F;
        }

        vPlane[0] = 0.0F;
        vPlane[1] = step;
        vPlane[2] = 0.0F;
        // Java's float remainder keeps the sign of the dividend, so with a negative advance and a
        // non-negative tick count the offset stays in (-1, 0] instead of growing with time. For
        // example, advance -0.001 at tick 1500 gives -1.5 % 1 = -0.5.
        vPlane[3] = advance * renderer.tickCount % 1.0F;

        if (!terrainTextures.useGpuLayers) {
            // On the 2D path the phase steps through 16 frame textures. With speed 0.001 at tick
            // 1500 this gives 16 * 1.5 = 24, and 24 % 16 = 8, so baseLayers[8] is bound. For
            // non-negative ticks the index lies in 0..15, so baseLayers needs at least 16 entries.
            // The cast truncates before the modulo is taken.
            int index = (int) (16.0F * (speed * renderer.tickCount));
            renderer.bindTexture(terrainTextures.baseLayers[index % 16]);
        } else {
            // On the 3D path the phase is computed in double and wrapped to [0, 1) for
            // non-negative ticks. With speed 0.001 at tick 1500 it is 0.5, the same point in the
            // cycle as frame 8 of 16 on the 2D path.
            timeValue = (float) ((double) speed * renderer.tickCount % 1.0);
        }
    }

    /**
     * Performs the same lookups and slot selection as linkProgram; only the numeric arguments
     * passed differ, and it also returns true.
     */
    @Override
    boolean linkProgramV3() throws MessageException {
        worldMatrixSecond = shaderProgram.requireSecondary("WorldMatrix", -1662121395);
        wvpMatrix = shaderProgram.requireSecondary("WVPMatrix", -1898079111);
        uGenerationPlane = shaderProgram.requireSecondary("UGenerationPlane", 466039948);
        vGenerationPlane = shaderProgram.requireSecondary("VGenerationPlane", 1882353996);
        timeSecond = shaderProgram.requireSecondary("Time", -37098480);
        billowSampler3D = shaderProgram.requireSecondary("billowSampler3D", 303608039);

        if (terrainTextures.useGpuLayers) {
            waterfall3DShader = shaderProgram.findSlot("Waterfall3D", 1922247371);
            shaderProgram.canAccept(waterfall3DShader);
        } else {
            waterfall2DShader = shaderProgram.findSlot("Waterfall2D", -640907689);
            shaderProgram.canAccept(waterfall2DShader);
        }

        return true;
    }

    /**
     * Computes exactly the same planes, phase and texture binding as advanceFlow, so the flag
     * layout and worked example there apply here.
     */
    public void advanceFlowSlow(int flags, int unused) {
        float advance = -0.0005F * ((flags & 3) + 1);
        float speed = ((flags >> 3 & 3) + 1) * 0.0005F;
        float step = (flags & 64) == 0 ? 0.00048828125F : 0.0009765625F;

        if ((flags & 128) != 0) {
            uPlane[0] = step;
            uPlane[1] = 0.0F;
            uPlane[2] = 0.0F;
            uPlane[3] = 0.0F;
        } else {
            uPlane[0] = 0.0F;
            uPlane[1] = 0.0F;
            uPlane[2] = step;
            uPlane[3] = 0.0F;
        }

        vPlane[0] = 0.0F;
        vPlane[1] = step;
        vPlane[2] = 0.0F;
        vPlane[3] = advance * renderer.tickCount % 1.0F;

        // The 2D path binds its texture here and never touches timeValue, which is why the render
        // step must follow this call.
        if (!terrainTextures.useGpuLayers) {
            int index = (int) (16.0F * (speed * renderer.tickCount));
            renderer.bindTexture(terrainTextures.baseLayers[index % 16]);
        } else {
            timeValue = (float) ((double) speed * renderer.tickCount % 1.0);
        }
    }

    /**
     * Selects the linked slot for the current path, uploads the matrices, planes and phase, then
     * draws. It uses whatever the last advance call stored, so skipping the advance step draws
     * stale values.
     */
    public void renderWaterfall(int flags) {
        if (terrainTextures.useGpuLayers) {
            shaderProgram.canAccept(waterfall3DShader);
        } else {
            shaderProgram.canAccept(waterfall2DShader);
        }

        // Every render method calls this after selecting the slot and before setting any uniform.
        shaderProgram.dispose();

        if (terrainTextures.useGpuLayers) {
            // Only the 3D path binds the layered texture to unit 0 here; the 2D frame texture was
            // already bound by the advance step.
            shaderProgram.setTexture(billowSampler3D, 0, terrainTextures.baseLayerTexture, -1039457321);
        }

        shaderProgram.drawSelectedWith(worldMatrixSecond, worldMatrixData, 219048920);
        shaderProgram.drawSelectedWith(wvpMatrix, wvpMatrixData, 219048920);
        // Each plane array is copied into a new Vector4 at upload time, so later writes by an
        // advance method do not affect this draw.
        shaderProgram.drawSelectedBoxB(uGenerationPlane, new Vector4(uPlane[0], uPlane[1], uPlane[2], uPlane[3]), 804374859);
        shaderProgram.drawSelectedBoxB(vGenerationPlane, new Vector4(vPlane[0], vPlane[1], vPlane[2], vPlane[3]), 294967371);
        // The phase goes in x, with y, z and w set to zero.
        shaderProgram.drawSelectedBoxB(timeSecond, new Vector4(timeValue, 0.0F, 0.0F, 0.0F), -818822000);
        // Issues the indexed triangle draw using the four caller-set fields, each scaled by its
        // fixed multiplier.
        renderer.drawElements(SortOrder2.TRIANGLES, firstVertex * 1103439157, -213514779 * baseIndex, indexCount * -1377387753, 1787506797 * primitiveCount);
    }

    /**
     * Performs the same lookups and slot selection as linkProgram with different numeric
     * arguments, and returns true.
     */
    @Override
    boolean linkProgramV2() throws MessageException {
        worldMatrixSecond = shaderProgram.requireSecondary("WorldMatrix", -1709040581);
        wvpMatrix = shaderProgram.requireSecondary("WVPMatrix", 1862524152);
        uGenerationPlane = shaderProgram.requireSecondary("UGenerationPlane", 78561143);
        vGenerationPlane = shaderProgram.requireSecondary("VGenerationPlane", 189715000);
        timeSecond = shaderProgram.requireSecondary("Time", 866232966);
        billowSampler3D = shaderProgram.requireSecondary("billowSampler3D", 532106305);

        if (terrainTextures.useGpuLayers) {
            waterfall3DShader = shaderProgram.findSlot("Waterfall3D", -513066764);
            shaderProgram.canAccept(waterfall3DShader);
        } else {
            waterfall2DShader = shaderProgram.findSlot("Waterfall2D", 1690200258);
            shaderProgram.canAccept(waterfall2DShader);
        }

        return true;
    }

    /**
     * Loads the Waterfall shader only when the terrain textures report ready through isReadySecond
     * and the device supports shaders; otherwise no program is loaded here.
     */
    public WaterfallShader(HardwareRenderer device, TerrainTextures terrainTextures) throws MessageException {
        super(device);
        // Assigned before loadShader runs, because the link, advance and render methods all
        // dereference it.
        this.terrainTextures = terrainTextures;

        if (this.terrainTextures.isReadySecond() && device.supportsShaders()) {
            this.loadShader("Waterfall");
        }
    }

    /**
     * Produces the same plane, phase and binding results as advanceFlow for the same flags and
     * tick count.
     */
    public void advanceFlowFast(int flags, int unused) {
        float advance = -0.0005F * ((flags & 3) + 1);
        float speed = ((flags >> 3 & 3) + 1) * 0.0005F;
        float step = (flags & 64) == 0 ? 0.00048828125F : 0.0009765625F;

        if ((flags & 128) != 0) {
            uPlane[0] = step;
            uPlane[1] = 0.0F;
            uPlane[2] = 0.0F;
            uPlane[3] = 0.0F;
        } else {
            uPlane[0] = 0.0F;
            uPlane[1] = 0.0F;
            uPlane[2] = step;
            uPlane[3] = 0.0F;
        }

        vPlane[0] = 0.0F;
        vPlane[1] = step;
        vPlane[2] = 0.0F;
        vPlane[3] = advance * renderer.tickCount % 1.0F;

        if (!terrainTextures.useGpuLayers) {
            int index = (int) (16.0F * (speed * renderer.tickCount));
            renderer.bindTexture(terrainTextures.baseLayers[index % 16]);
        } else {
            timeValue = (float) ((double) speed * renderer.tickCount % 1.0);
        }
    }

    /**
     * Matches advanceFlow exactly: the same bit decoding, plane layout and per-path phase
     * handling.
     */
    public void advanceFlowHalf(int flags, int unused) {
        float advance = -0.0005F * ((flags & 3) + 1);
        float speed = ((flags >> 3 & 3) + 1) * 0.0005F;
        float step = (flags & 64) == 0 ? 0.00048828125F : 0.0009765625F;

        if ((flags & 128) != 0) {
            uPlane[0] = step;
            uPlane[1] = 0.0F;
            uPlane[2] = 0.0F;
            uPlane[3] = 0.0F;
        } else {
            uPlane[0] = 0.0F;
            uPlane[1] = 0.0F;
            uPlane[2] = step;
            uPlane[3] = 0.0F;
        }

        vPlane[0] = 0.0F;
        vPlane[1] = step;
        vPlane[2] = 0.0F;
        vPlane[3] = advance * renderer.tickCount % 1.0F;

        if (!terrainTextures.useGpuLayers) {
            int index = (int) (16.0F * (speed * renderer.tickCount));
            renderer.bindTexture(terrainTextures.baseLayers[index % 16]);
        } else {
            timeValue = (float) ((double) speed * renderer.tickCount % 1.0);
        }
    }

    /**
     * Matches advanceFlow; for flags = 9 at tick 1500 the V offset is -0.5 and the 2D frame is
     * baseLayers[8].
     */
    public void advanceFlowRaw(int flags, int unused) {
        float advance = -0.0005F * ((flags & 3) + 1);
        float speed = ((flags >> 3 & 3) + 1) * 0.0005F;
        float step = (flags & 64) == 0 ? 0.00048828125F : 0.0009765625F;

        if ((flags & 128) != 0) {
            uPlane[0] = step;
            uPlane[1] = 0.0F;
            uPlane[2] = 0.0F;
            uPlane[3] = 0.0F;
        } else {
            uPlane[0] = 0.0F;
            uPlane[1] = 0.0F;
            uPlane[2] = step;
            uPlane[3] = 0.0F;
        }

        vPlane[0] = 0.0F;
        vPlane[1] = step;
        vPlane[2] = 0.0F;
        vPlane[3] = advance * renderer.tickCount % 1.0F;

        if (!terrainTextures.useGpuLayers) {
            int index = (int) (16.0F * (speed * renderer.tickCount));
            renderer.bindTexture(terrainTextures.baseLayers[index % 16]);
        } else {
            timeValue = (float) ((double) speed * renderer.tickCount % 1.0);
        }
    }

    /**
     * Performs the same upload and draw sequence as renderWaterfall; only the trailing numeric
     * arguments of the texture and vector uploads differ.
     */
    public void renderWaterfallAlt() {
        if (terrainTextures.useGpuLayers) {
            shaderProgram.canAccept(waterfall3DShader);
        } else {
            shaderProgram.canAccept(waterfall2DShader);
        }

        shaderProgram.dispose();

        if (terrainTextures.useGpuLayers) {
            shaderProgram.setTexture(billowSampler3D, 0, terrainTextures.baseLayerTexture, -1701401144);
        }

        shaderProgram.drawSelectedWith(worldMatrixSecond, worldMatrixData, 219048920);
        shaderProgram.drawSelectedWith(wvpMatrix, wvpMatrixData, 219048920);
        shaderProgram.drawSelectedBoxB(uGenerationPlane, new Vector4(uPlane[0], uPlane[1], uPlane[2], uPlane[3]), 1215319882);
        shaderProgram.drawSelectedBoxB(vGenerationPlane, new Vector4(vPlane[0], vPlane[1], vPlane[2], vPlane[3]), -907363899);
        shaderProgram.drawSelectedBoxB(timeSecond, new Vector4(timeValue, 0.0F, 0.0F, 0.0F), -512649927);
        renderer.drawElements(SortOrder2.TRIANGLES, firstVertex * 1103439157, -213514779 * baseIndex, indexCount * -1377387753, 1787506797 * primitiveCount);
    }

    /**
     * Matches advanceFlow; for example, flags with bit 6 set double the step to 1/1024 in both
     * planes.
     */
    public void advanceFlowWrap(int flags, int unused) {
        float advance = -0.0005F * ((flags & 3) + 1);
        float speed = ((flags >> 3 & 3) + 1) * 0.0005F;
        float step = (flags & 64) == 0 ? 0.00048828125F : 0.0009765625F;

        if ((flags & 128) != 0) {
            uPlane[0] = step;
            uPlane[1] = 0.0F;
            uPlane[2] = 0.0F;
            uPlane[3] = 0.0F;
        } else {
            uPlane[0] = 0.0F;
            uPlane[1] = 0.0F;
            uPlane[2] = step;
            uPlane[3] = 0.0F;
        }

        vPlane[0] = 0.0F;
        vPlane[1] = step;
        vPlane[2] = 0.0F;
        vPlane[3] = advance * renderer.tickCount % 1.0F;

        if (!terrainTextures.useGpuLayers) {
            int index = (int) (16.0F * (speed * renderer.tickCount));
            renderer.bindTexture(terrainTextures.baseLayers[index % 16]);
        } else {
            timeValue = (float) ((double) speed * renderer.tickCount % 1.0);
        }
    }

    /**
     * Matches advanceFlow; for example, bits 3-4 set to 3 give speed 0.002, so the 2D frame
     * changes every 31.25 ticks, since 1 / (16 * 0.002) = 31.25.
     */
    public void advanceFlowClamp(int flags, int unused) {
        float advance = -0.0005F * ((flags & 3) + 1);
        float speed = ((flags >> 3 & 3) + 1) * 0.0005F;
        float step = (flags & 64) == 0 ? 0.00048828125F : 0.0009765625F;

        if ((flags & 128) != 0) {
            uPlane[0] = step;
            uPlane[1] = 0.0F;
            uPlane[2] = 0.0F;
            uPlane[3] = 0.0F;
        } else {
            uPlane[0] = 0.0F;
            uPlane[1] = 0.0F;
            uPlane[2] = step;
            uPlane[3] = 0.0F;
        }

        vPlane[0] = 0.0F;
        vPlane[1] = step;
        vPlane[2] = 0.0F;
        vPlane[3] = advance * renderer.tickCount % 1.0F;

        if (!terrainTextures.useGpuLayers) {
            int index = (int) (16.0F * (speed * renderer.tickCount));
            renderer.bindTexture(terrainTextures.baseLayers[index % 16]);
        } else {
            timeValue = (float) ((double) speed * renderer.tickCount % 1.0);
        }
    }

    /**
     * Performs the same sequence as renderWaterfall: slot select, optional 3D texture bind, five
     * uniform uploads, then the triangle draw.
     */
    public void renderWaterfallPass() {
        if (terrainTextures.useGpuLayers) {
            shaderProgram.canAccept(waterfall3DShader);
        } else {
            shaderProgram.canAccept(waterfall2DShader);
        }

        shaderProgram.dispose();

        if (terrainTextures.useGpuLayers) {
            shaderProgram.setTexture(billowSampler3D, 0, terrainTextures.baseLayerTexture, -301424276);
        }

        shaderProgram.drawSelectedWith(worldMatrixSecond, worldMatrixData, 219048920);
        shaderProgram.drawSelectedWith(wvpMatrix, wvpMatrixData, 219048920);
        shaderProgram.drawSelectedBoxB(uGenerationPlane, new Vector4(uPlane[0], uPlane[1], uPlane[2], uPlane[3]), -1637099507);
        shaderProgram.drawSelectedBoxB(vGenerationPlane, new Vector4(vPlane[0], vPlane[1], vPlane[2], vPlane[3]), -879028633);
        shaderProgram.drawSelectedBoxB(timeSecond, new Vector4(timeValue, 0.0F, 0.0F, 0.0F), 854903527);
        renderer.drawElements(SortOrder2.TRIANGLES, firstVertex * 1103439157, -213514779 * baseIndex, indexCount * -1377387753, 1787506797 * primitiveCount);
    }

    /**
     * Performs the same sequence as renderWaterfall and depends on the same preceding advance
     * call.
     */
    public void renderWaterfallFinal() {
        if (terrainTextures.useGpuLayers) {
            shaderProgram.canAccept(waterfall3DShader);
        } else {
            shaderProgram.canAccept(waterfall2DShader);
        }

        shaderProgram.dispose();

        if (terrainTextures.useGpuLayers) {
            shaderProgram.setTexture(billowSampler3D, 0, terrainTextures.baseLayerTexture, -2075311087);
        }

        shaderProgram.drawSelectedWith(worldMatrixSecond, worldMatrixData, 219048920);
        shaderProgram.drawSelectedWith(wvpMatrix, wvpMatrixData, 219048920);
        shaderProgram.drawSelectedBoxB(uGenerationPlane, new Vector4(uPlane[0], uPlane[1], uPlane[2], uPlane[3]), -852813753);
        shaderProgram.drawSelectedBoxB(vGenerationPlane, new Vector4(vPlane[0], vPlane[1], vPlane[2], vPlane[3]), -1469236296);
        shaderProgram.drawSelectedBoxB(timeSecond, new Vector4(timeValue, 0.0F, 0.0F, 0.0F), 1164632812);
        // Uses the same draw arguments as the other render methods, so the four draw fields mean
        // the same thing in all of them.
        renderer.drawElements(SortOrder2.TRIANGLES, firstVertex * 1103439157, -213514779 * baseIndex, indexCount * -1377387753, 1787506797 * primitiveCount);
    }
}
