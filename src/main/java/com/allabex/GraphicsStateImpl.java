/*
 * Answers each render-state request by programming a two-stage texture combiner on the shared
 * context and then binding the same target state. Every combiner setter ignores its argument and
 * writes one of two fixed setups: either CLAMP, CLAMP with stage 0 alpha from PREVIOUS, or CLAMP,
 * REPEAT with stage 0 alpha from TEXTURE. In both setups stage 0 color comes from PREVIOUS, and
 * stage 1 color and alpha come from TEXTURE. Each setup ends in applyPipelineState, which pushes
 * the inherited bindable, transform, width, height, bufferId and handle to the context. begin,
 * end, flush and bindBuffers all fall back to the first setup through setTextureUnit(0), and the
 * three matrix setters forward their argument together with the context's default transform and
 * projection.
 */
package com.allabex;

public class GraphicsStateImpl extends AbstractGraphicsState {
    /**
     * First setup, the same as setTextureUnit, setMaxAnisotropy and setClearColor: both modes
     * CLAMP and stage 0 alpha from PREVIOUS; the int argument is not read.
     */
    @Override
    public void setAlphaFunc(int ignored) {
        context.setActiveTextureUnit(0);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.CLAMP);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        context.setAlphaCombineSource(0, TextureFilter.PREVIOUS, false);
        context.setColorCombineSource(1, TextureFilter.TEXTURE, false, false);
        context.setAlphaCombineSource(1, TextureFilter.TEXTURE, false);
        applyPipelineState();
    }

    /**
     * setProjection, applyState and setTransform make the identical applyMatrix call, pairing the
     * given BlendMode with context.defaultTransform and context.defaultProjection, so they cannot
     * be told apart by their effect.
     */
    @Override
    public void setProjection(BlendMode projectionMatrix) {
        context.applyMatrix(projectionMatrix, context.defaultTransform, context.defaultProjection);
    }

    /**
     * Reused by begin, end, flush and bindBuffers, so editing this setup changes all five; unit is
     * not read, and texture unit 0 is made active whatever is passed.
     */
    @Override
    public void setTextureUnit(int unit) {
        context.setActiveTextureUnit(0);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.CLAMP);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        context.setAlphaCombineSource(0, TextureFilter.PREVIOUS, false);
        context.setColorCombineSource(1, TextureFilter.TEXTURE, false, false);
        context.setAlphaCombineSource(1, TextureFilter.TEXTURE, false);
        applyPipelineState();
    }

    /**
     * Called last by every combiner setter, so the combiner sources and modes are already written
     * when the target is bound, the texture matrix is overwritten from transform and the viewport
     * is set.
     */
    void applyPipelineState() {
        context.bindHandle(bindable);
        context.getTextureMatrix().set(transform);
        context.setAnimationType(AnimationType.ANIMATION_A);
        context.setViewport(SortOrder2.MODE_A, width, height, bufferId, handle);
    }

    /**
     * Second setup, shared with setCullMode, setStencil, setBlendMode, setFilter and setWrap:
     * modes CLAMP, REPEAT and stage 0 alpha taken from TEXTURE instead of PREVIOUS.
     */
    @Override
    public void setDepthFunc(int ignored) {
        context.setActiveTextureUnit(0);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        context.setColorCombineSource(1, TextureFilter.TEXTURE, false, false);
        context.setAlphaCombineSource(1, TextureFilter.TEXTURE, false);
        applyPipelineState();
    }

    @Override
    public void bindBuffers() {
        setTextureUnit(0);
    }

    @Override
    public void setCullMode(int ignored) {
        context.setActiveTextureUnit(0);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        context.setColorCombineSource(1, TextureFilter.TEXTURE, false, false);
        context.setAlphaCombineSource(1, TextureFilter.TEXTURE, false);
        applyPipelineState();
    }

    /**
     * Makes the same four calls as applyPipelineState, as does applyMatrixState; the setters here
     * call only applyPipelineState, so an edit to one copy does not reach the other two.
     */
    void applyViewportState() {
        context.bindHandle(bindable);
        context.getTextureMatrix().set(transform);
        context.setAnimationType(AnimationType.ANIMATION_A);
        context.setViewport(SortOrder2.MODE_A, width, height, bufferId, handle);
    }

    @Override
    public void flush() {
        setTextureUnit(0);
    }

    @Override
    public void applyState(BlendMode state) {
        context.applyMatrix(state, context.defaultTransform, context.defaultProjection);
    }

    @Override
    public void setTransform(BlendMode transform) {
        context.applyMatrix(transform, context.defaultTransform, context.defaultProjection);
    }

    /**
     * Writes the first setup but issues setCombineModes after the source calls instead of before;
     * the boolean is not read. setWireframe follows the same order.
     */
    @Override
    public void setDepthTest(boolean depthTest) {
        context.setActiveTextureUnit(0);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        context.setAlphaCombineSource(0, TextureFilter.PREVIOUS, false);
        context.setColorCombineSource(1, TextureFilter.TEXTURE, false, false);
        context.setAlphaCombineSource(1, TextureFilter.TEXTURE, false);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.CLAMP);
        this.applyPipelineState();
    }

    void applyMatrixState() {
        context.bindHandle(bindable);
        context.getTextureMatrix().set(transform);
        context.setAnimationType(AnimationType.ANIMATION_A);
        context.setViewport(SortOrder2.MODE_A, width, height, bufferId, handle);
    }

    @Override
    public void setStencil(int ignored) {
        context.setActiveTextureUnit(0);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        context.setColorCombineSource(1, TextureFilter.TEXTURE, false, false);
        context.setAlphaCombineSource(1, TextureFilter.TEXTURE, false);
        applyPipelineState();
    }

    @Override
    public void setBlendMode(int mode) {
        context.setActiveTextureUnit(0);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        context.setColorCombineSource(1, TextureFilter.TEXTURE, false, false);
        context.setAlphaCombineSource(1, TextureFilter.TEXTURE, false);
        applyPipelineState();
    }

    @Override
    public void setFilter(int ignored) {
        context.setActiveTextureUnit(0);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        context.setColorCombineSource(1, TextureFilter.TEXTURE, false, false);
        context.setAlphaCombineSource(1, TextureFilter.TEXTURE, false);
        applyPipelineState();
    }

    @Override
    public void setWrap(int ignored) {
        context.setActiveTextureUnit(0);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
        context.setColorCombineSource(1, TextureFilter.TEXTURE, false, false);
        context.setAlphaCombineSource(1, TextureFilter.TEXTURE, false);
        applyPipelineState();
    }

    /**
     * Hands the context to AbstractGraphicsState, which provides the context field that every
     * method here writes to.
     */
    public GraphicsStateImpl(RenderContextImpl context) {
        super(context);
    }

    @Override
    public void end() {
        setTextureUnit(0);
    }

    @Override
    public void begin() {
        setTextureUnit(0);
    }

    @Override
    public void setWireframe(boolean wireframe) {
        context.setActiveTextureUnit(0);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        context.setAlphaCombineSource(0, TextureFilter.PREVIOUS, false);
        context.setColorCombineSource(1, TextureFilter.TEXTURE, false, false);
        context.setAlphaCombineSource(1, TextureFilter.TEXTURE, false);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.CLAMP);
        applyPipelineState();
    }

    @Override
    public void setMaxAnisotropy(int anisotropy) {
        context.setActiveTextureUnit(0);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.CLAMP);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        context.setAlphaCombineSource(0, TextureFilter.PREVIOUS, false);
        context.setColorCombineSource(1, TextureFilter.TEXTURE, false, false);
        context.setAlphaCombineSource(1, TextureFilter.TEXTURE, false);
        applyPipelineState();
    }

    @Override
    public void setClearColor(int ignored) {
        context.setActiveTextureUnit(0);
        context.setCombineModes(WrapMode.CLAMP, WrapMode.CLAMP);
        context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
        context.setAlphaCombineSource(0, TextureFilter.PREVIOUS, false);
        context.setColorCombineSource(1, TextureFilter.TEXTURE, false, false);
        context.setAlphaCombineSource(1, TextureFilter.TEXTURE, false);
        applyPipelineState();
    }
}
