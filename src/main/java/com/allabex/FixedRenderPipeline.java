/*
 * Draws sprite geometry through the renderer's fixed-function texture stages rather than a shader.
 * Each of begin, clear, end and flush draws through renderBase, which resets renderer state,
 * applies the sprite texture, its matrix and the position matrix on unit 0 through
 * applyRenderState, binds the vertex buffer and layout, and issues the draw. begin and clear first
 * load the mask texture and its matrix onto unit 1 with the masked colour op, and clear that stage
 * after drawing; end and flush draw with no mask setup. The three colour setters pass their mode
 * and colour straight to the renderer.
 */
package com.allabex;

public final class FixedRenderPipeline extends RenderPipeline
{
	void renderBase() {
		this.renderer.resetStates();
		this.applyRenderState();
		this.renderer.setVertexBuffer(0, this.vertexBuffer);
		this.renderer.setVertexLayout(this.vertexLayout);
		this.renderer.drawPrimitives(SortOrder2.defaultOrder,this.drawMode, 2);
	}

	@Override
	public void begin() {
		// The mask goes on unit 1 because applyRenderState binds the sprite texture on unit 0; the
		// texture matrix is set right after unit 1 is made active.
		this.renderer.setActiveTextureUnit(1);
		this.renderer.setTexture(this.maskTexture);
		this.renderer.getTextureMatrix().set(this.maskTextureMatrix);
		this.renderer.setTexCoordMode(AnimationType.standard);
		this.renderer.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
		this.renderer.setColourOp(0, TextureFilter.masked);
		this.renderBase();
		// renderBase leaves unit 0 active through applyRenderState, so unit 1 is selected again
		// before clearStage.
		this.renderer.setActiveTextureUnit(1);
		this.renderer.clearStage();
	}

	@Override
	public void end() {
		this.renderBase();
	}

	@Override
	public void clear() {
		// Same steps as begin: mask on unit 1, draw, then clear unit 1's stage.
		this.renderer.setActiveTextureUnit(1);
		this.renderer.setTexture(this.maskTexture);
		this.renderer.getTextureMatrix().set(this.maskTextureMatrix);
		this.renderer.setTexCoordMode(AnimationType.standard);
		this.renderer.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
		this.renderer.setColourOp(0, TextureFilter.masked);
		this.renderBase();
		this.renderer.setActiveTextureUnit(1);
		this.renderer.clearStage();
	}

	@Override
	public void setScale(int i, int colour) {
		// The mode number goes to the renderer as it is; ShaderRenderPipeline instead turns the
		// same arguments into multiply and add colours.
		this.renderer.setColourMode(i);
		this.renderer.setColour(colour);
	}

	@Override
	public void setSize(int i, int colour) {
		// Same as setScale.
		this.renderer.setColourMode(i);
		this.renderer.setColour(colour);
	}

	@Override
	public void flush() {
		this.renderBase();
	}

	@Override
	public void setPosition(int i, int colour) {
		this.renderer.setColourMode(i);
		this.renderer.setColour(colour);
	}

	public FixedRenderPipeline(RendererImpl renderer)
	{
		super(renderer);
	}

	void applyRenderState() {
		// positionMatrix goes to both setMatrix and setTransforms, with IDENTITY for the other two
		// transform arguments.
		this.renderer.setMatrix(this.positionMatrix);
		this.renderer.setTransforms(BlendMode.IDENTITY,
										  BlendMode.IDENTITY, this.positionMatrix);
		this.renderer.setActiveTextureUnit(0);
		this.renderer.setTexture(this.texture);
		// Stage 0 takes PREVIOUS for colour and alpha and stage 1 takes TEXTURE, with the sprite
		// texture bound on unit 0.
		this.renderer.setColourOp(0, TextureFilter.PREVIOUS);
		this.renderer.setAlphaOp(0, TextureFilter.PREVIOUS);
		this.renderer.setColourOp(1, TextureFilter.TEXTURE);
		this.renderer.setAlphaOp(1, TextureFilter.TEXTURE);
		this.renderer.getTextureMatrix().set(this.textureMatrix);
		this.renderer.setTexCoordMode(AnimationType.standard);
	}

	void applyLayerState() {
		// Sets the same state, in the same order, as applyRenderState.
		this.renderer.setMatrix(this.positionMatrix);
		this.renderer.setTransforms(BlendMode.IDENTITY,
										  BlendMode.IDENTITY, this.positionMatrix);
		this.renderer.setActiveTextureUnit(0);
		this.renderer.setTexture(this.texture);
		this.renderer.setColourOp(0, TextureFilter.PREVIOUS);
		this.renderer.setAlphaOp(0, TextureFilter.PREVIOUS);
		this.renderer.setColourOp(1, TextureFilter.TEXTURE);
		this.renderer.setAlphaOp(1, TextureFilter.TEXTURE);
		this.renderer.getTextureMatrix().set(this.textureMatrix);
		this.renderer.setTexCoordMode(AnimationType.standard);
	}

	void applyPlainState() {
		// Identical to applyRenderState.
		this.renderer.setMatrix(this.positionMatrix);
		this.renderer.setTransforms(BlendMode.IDENTITY,
										  BlendMode.IDENTITY, this.positionMatrix);
		this.renderer.setActiveTextureUnit(0);
		this.renderer.setTexture(this.texture);
		this.renderer.setColourOp(0, TextureFilter.PREVIOUS);
		this.renderer.setAlphaOp(0, TextureFilter.PREVIOUS);
		this.renderer.setColourOp(1, TextureFilter.TEXTURE);
		this.renderer.setAlphaOp(1, TextureFilter.TEXTURE);
		this.renderer.getTextureMatrix().set(this.textureMatrix);
		this.renderer.setTexCoordMode(AnimationType.standard);
	}

	void applyDefaultState() {
		// Identical to applyRenderState.
		this.renderer.setMatrix(this.positionMatrix);
		this.renderer.setTransforms(BlendMode.IDENTITY,
										  BlendMode.IDENTITY, this.positionMatrix);
		this.renderer.setActiveTextureUnit(0);
		this.renderer.setTexture(this.texture);
		this.renderer.setColourOp(0, TextureFilter.PREVIOUS);
		this.renderer.setAlphaOp(0, TextureFilter.PREVIOUS);
		this.renderer.setColourOp(1, TextureFilter.TEXTURE);
		this.renderer.setAlphaOp(1, TextureFilter.TEXTURE);
		this.renderer.getTextureMatrix().set(this.textureMatrix);
		this.renderer.setTexCoordMode(AnimationType.standard);
	}
}
