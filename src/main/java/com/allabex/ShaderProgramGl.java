/*
 * Drives a GLSL shader program on an OpenGlRenderer by selecting one pass at a time and caching
 * its GL program id. Binding calls glUseProgram with that id and records the pass as the
 * renderer's current program, skipping the call when it is already current. Selecting a new pass
 * rebinds only if the previous pass was current. Initialising, resetting and finalisation release
 * every slot's program before handing on to the base class, while start, stop and reset do
 * nothing.
 */
package com.allabex;

import prinevio.OpenGL;

public class ShaderProgramGl extends ShaderProgram {
    /**
     * A copy of the selected pass's program id, refreshed on every selection that passes the index
     * check and passed to glUseProgram; it is 0 until the first one.
     */
    int programId;
    GlslShaderMode mode;
    OpenGlRenderer context;

    @Override
    void onReset() {
        // Each slot must be a GlslShaderMode or the cast throws; after the slots are released, the
        // base onInit runs.
        for (int i = 0; i < getSlotCount(-630268120); i++)
            ((GlslShaderMode) getSlot(i, -999909174)).releaseProgram();
        super.onInit();
    }

    @Override
    void onInit() {
        for (int i = 0; i < getSlotCount(-519430932); i++)
            ((GlslShaderMode) getSlot(i, -1953869320)).releaseProgram();
        super.onInit();
    }

    @Override
    ShaderMode createSlotB(final HardwareRenderer gl, final ConfigDefinition definition) {
        return new GlslShaderMode((OpenGlRenderer) gl, this, definition);
    }

    @Override
    public void start() {
        /* empty */
    }

    @Override
    public void stop() {
        /* empty */
    }

    // Makes the selected pass the renderer's current program unless it already is
    @Override
    public void dispose() {
        // Because this identity check comes first, a null mode with no current program returns
        // quietly instead of throwing.
        if (context.currentProgram == mode)
            return;
        if (mode == null)
            throw new EmptyMessageException();
        // Uses the cached programId, which matches mode only after a selection has got past the
        // index check.
        OpenGL.glUseProgram(programId);
        context.currentProgram = mode;
    }

    /**
     * The renderer is kept as its OpenGlRenderer type for the current-program bookkeeping.
     */
    ShaderProgramGl(OpenGlRenderer renderer, NullComponent component) {
        super(renderer, component);
        context = renderer;
    }

    @Override
    public boolean isVisible() {
        return context.currentProgram == mode;
    }

    @Override
    UniformNode createSubObject(ShaderParameterDefinition parameterDefinition) {
        return new GlUniformNode(this, parameterDefinition);
    }

    @Override
    public void update() {
        if (context.currentProgram == mode)
            return;
        if (mode == null)
            throw new EmptyMessageException();
        OpenGL.glUseProgram(programId);
        context.currentProgram = mode;
    }

    @Override
    ShaderMode createSlot(HardwareRenderer gl, ConfigDefinition definition) {
        return new GlslShaderMode((OpenGlRenderer) gl, this, definition);
    }

    @Override
    public void finalize() throws Throwable {
        // Releases slot programs through onInit before chaining to Object finalisation.
        onInit();
        super.finalize();
    }

    /**
     * Runs the same release-then-finalise sequence on demand rather than from the garbage
     * collector.
     */
    void releaseResources() throws Throwable {
        onInit();
        super.finalize();
    }

    @Override
    public boolean hasBuffer() {
        return context.currentProgram == mode;
    }

    void releaseResourcesCopy() throws Throwable {
        onInit();
        super.finalize();
    }

    @Override
    UniformNode createSubObjectB(ShaderParameterDefinition parameterDefinition) {
        return new GlUniformNode(this, parameterDefinition);
    }

    @Override
    public void reset() {
        /* empty */
    }

    @Override
    public boolean isEnabled() {
        return context.currentProgram == mode;
    }

    @Override
    public boolean isLoaded() {
        return context.currentProgram == mode;
    }

    @Override
    public boolean canAccept(ShaderMode pass) {
        if (mode == pass)
            return true;
        if (!pass.isValid())
            return false;
        // Captured before mode is reassigned, because hasBuffer compares the renderer's current
        // program against mode and would otherwise test the new pass.
        boolean wasActive = hasBuffer();
        mode = (GlslShaderMode) pass;
        // The same scaled -1 check as the other selection calls. It throws after mode changes but
        // before programId is updated, which leaves programId on the old pass.
        selectedIndex = indexOf(pass, -2142099938) * 1789407209;
        if (selectedIndex * -1236428711 == -1)
            throw new IllegalArgumentException();
        programId = mode.programId;
        // The new pass is made current only when the pass it replaced was the renderer's current
        // program; if another program was current, it stays so.
        if (wasActive) {
            OpenGL.glUseProgram(programId);
            context.currentProgram = mode;
        }
        return true;
    }

    @Override
    public void refresh() {
        if (context.currentProgram == mode)
            return;
        if (mode == null)
            throw new EmptyMessageException();
        OpenGL.glUseProgram(programId);
        context.currentProgram = mode;
    }

    @Override
    UniformNode createSubObjectC(ShaderParameterDefinition parameterDefinition) {
        return new GlUniformNode(this, parameterDefinition);
    }

    @Override
    public void flush() {
        if (context.currentProgram == mode)
            return;
        if (mode == null)
            throw new EmptyMessageException();
        OpenGL.glUseProgram(programId);
        context.currentProgram = mode;
    }

    @Override
    public boolean acceptsSlotB(ShaderMode pass) {
        if (mode == pass)
            return true;
        if (!pass.isValid())
            return false;
        boolean wasActive = hasBuffer();
        mode = (GlslShaderMode) pass;
        selectedIndex = indexOf(pass, -2037848518) * 1789407209;
        if (selectedIndex * -1236428711 == -1)
            throw new IllegalArgumentException();
        programId = mode.programId;
        if (wasActive) {
            OpenGL.glUseProgram(programId);
            context.currentProgram = mode;
        }
        return true;
    }

    @Override
    public boolean acceptsSlot(ShaderMode pass) {
        if (mode == pass)
            return true;
        if (!pass.isValid())
            return false;
        boolean wasActive = hasBuffer();
        mode = (GlslShaderMode) pass;
        selectedIndex = indexOf(pass, -2142465288) * 1789407209;
        if (selectedIndex * -1236428711 == -1)
            throw new IllegalArgumentException();
        programId = mode.programId;
        if (wasActive) {
            OpenGL.glUseProgram(programId);
            context.currentProgram = mode;
        }
        return true;
    }

    @Override
    ShaderMode createSlotAlt(HardwareRenderer gl, ConfigDefinition definition) {
        return new GlslShaderMode((OpenGlRenderer) gl, this, definition);
    }
}
