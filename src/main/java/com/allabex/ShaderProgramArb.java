/*
 * Drives a pass-based ARB shader program on a DirectXRenderContext, with one pass selected at a
 * time. Binding writes the selected pass's vertex and pixel shader handles into the context and
 * records that pass as the context's bound ARB program. The binding calls (dispose, update, flush,
 * refresh) require a selected pass. The unbinding calls (start, stop, reset) zero both handles and
 * clear texture units 1 and 0. Selecting a new pass while bound pushes its handles at once; while
 * unbound, it only records the pass for the next bind. The state queries all report whether the
 * context's bound program is this program's selected pass.
 */
package com.allabex;

public final class ShaderProgramArb extends ShaderProgram {
    /**
     * The selected pass, null until a selection call succeeds; binding before then throws
     * EmptyMessageException.
     */
    ShaderPassArb mode;
    DirectXRenderContext context;
    /**
     * True between a bind call and the next unbind call; it only decides whether a new selection
     * is pushed to the context straight away.
     */
    boolean bound;

    @Override
    public boolean isEnabled() {
        // Compares identities, so it is also true when no pass is selected and the context has no
        // bound ARB program.
        return context.boundArbProgram == mode;
    }

    @Override
    ShaderMode createSlotB(final HardwareRenderer gl, final ConfigDefinition definition) {
        return new ShaderPassArb((DirectXRenderContext) gl, this, definition);
    }

    // Clears both shader handles and the renderer's current pass
    @Override
    public void start() {
        context.setVertexShaderHandle(0L);
        context.setPixelShader(0L);
        bound = false;
        context.boundArbProgram = null;
        // Unit 1 is cleared before unit 0 so that unit 0 is left as the active texture unit.
        context.setActiveTextureUnit(1);
        context.unbindTexture();
        context.setActiveTextureUnit(0);
        context.unbindTexture();
    }

    @Override
    public void stop() {
        context.setVertexShaderHandle(0L);
        context.setPixelShader(0L);
        bound = false;
        context.boundArbProgram = null;
        context.setActiveTextureUnit(1);
        context.unbindTexture();
        context.setActiveTextureUnit(0);
        context.unbindTexture();
    }

    @Override
    public boolean canAccept(ShaderMode pass) {
        // Reselecting the current pass returns at once without touching the index or the context.
        if (mode == pass)
            return true;
        if (!pass.isValid())
            return false;
        // The mode is replaced before the index check, so if that check throws, mode already
        // refers to the new pass while the context may still hold the old handles.
        mode = (ShaderPassArb) pass;
        selectedIndex = indexOf(pass, -1944801903) * 1789407209;
        // The stored index is scaled by one constant and checked after scaling by another; a
        // result of -1 rejects the pass with IllegalArgumentException.
        if (selectedIndex * -1236428711 == -1)
            throw new IllegalArgumentException();
        if (bound) {
            context.setVertexShaderHandle(mode.vertexShaderHandle);
            context.setPixelShader(mode.pixelShaderHandle);
            context.boundArbProgram = mode;
        }
        return true;
    }

    @Override
    public void dispose() {
        if (mode == null)
            throw new EmptyMessageException();
        context.setVertexShaderHandle(mode.vertexShaderHandle);
        context.setPixelShader(mode.pixelShaderHandle);
        context.boundArbProgram = mode;
        bound = true;
    }

    @Override
    public void update() {
        if (mode == null)
            throw new EmptyMessageException();
        context.setVertexShaderHandle(mode.vertexShaderHandle);
        context.setPixelShader(mode.pixelShaderHandle);
        context.boundArbProgram = mode;
        bound = true;
    }

    /**
     * Starts unbound with no selected pass, and context keeps the renderer as its
     * DirectXRenderContext type.
     */
    ShaderProgramArb(DirectXRenderContext renderer, NullComponent component) {
        super(renderer, component);
        context = renderer;
        bound = false;
    }

    @Override
    ShaderMode createSlot(HardwareRenderer gl, ConfigDefinition definition) {
        return new ShaderPassArb((DirectXRenderContext) gl, this, definition);
    }

    @Override
    public boolean hasBuffer() {
        return context.boundArbProgram == mode;
    }

    @Override
    UniformNode createSubObject(ShaderParameterDefinition parameterDefinition) {
        return new GlBindingNode(this, parameterDefinition);
    }

    @Override
    public boolean acceptsSlot(ShaderMode pass) {
        if (mode == pass)
            return true;
        if (!pass.isValid())
            return false;
        mode = (ShaderPassArb) pass;
        selectedIndex = indexOf(pass, -1921781620) * 1789407209;
        if (selectedIndex * -1236428711 == -1)
            throw new IllegalArgumentException();
        if (bound) {
            context.setVertexShaderHandle(mode.vertexShaderHandle);
            context.setPixelShader(mode.pixelShaderHandle);
            context.boundArbProgram = mode;
        }
        return true;
    }

    @Override
    UniformNode createSubObjectB(ShaderParameterDefinition parameterDefinition) {
        return new GlBindingNode(this, parameterDefinition);
    }

    @Override
    public void reset() {
        context.setVertexShaderHandle(0L);
        context.setPixelShader(0L);
        bound = false;
        context.boundArbProgram = null;
        context.setActiveTextureUnit(1);
        context.unbindTexture();
        context.setActiveTextureUnit(0);
        context.unbindTexture();
    }

    @Override
    public boolean acceptsSlotB(ShaderMode pass) {
        if (mode == pass)
            return true;
        if (!pass.isValid())
            return false;
        mode = (ShaderPassArb) pass;
        selectedIndex = indexOf(pass, -1880439777) * 1789407209;
        if (selectedIndex * -1236428711 == -1)
            throw new IllegalArgumentException();
        if (bound) {
            context.setVertexShaderHandle(mode.vertexShaderHandle);
            context.setPixelShader(mode.pixelShaderHandle);
            context.boundArbProgram = mode;
        }
        return true;
    }

    @Override
    public boolean isVisible() {
        return context.boundArbProgram == mode;
    }

    @Override
    public boolean isLoaded() {
        return context.boundArbProgram == mode;
    }

    @Override
    public void flush() {
        if (mode == null)
            throw new EmptyMessageException();
        context.setVertexShaderHandle(mode.vertexShaderHandle);
        context.setPixelShader(mode.pixelShaderHandle);
        context.boundArbProgram = mode;
        bound = true;
    }

    @Override
    UniformNode createSubObjectC(ShaderParameterDefinition parameterDefinition) {
        return new GlBindingNode(this, parameterDefinition);
    }

    @Override
    ShaderMode createSlotAlt(HardwareRenderer gl, ConfigDefinition definition) {
        return new ShaderPassArb((DirectXRenderContext) gl, this, definition);
    }

    @Override
    public void refresh() {
        if (mode == null)
            throw new EmptyMessageException();
        context.setVertexShaderHandle(mode.vertexShaderHandle);
        context.setPixelShader(mode.pixelShaderHandle);
        context.boundArbProgram = mode;
        bound = true;
    }
}
