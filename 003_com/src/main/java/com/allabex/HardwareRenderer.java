package com.allabex;

import java.nio.ByteBuffer;

/**
 * The state that the Direct3D and OpenGL renderers share: texture units, viewport, depth, alpha,
 * fog and lighting settings, and the native scratch buffer. Each subclass sends the settings to its
 * device through the apply hooks.
 */
public abstract class HardwareRenderer extends AbstractRenderer2 {
	/** Told after each frame is presented; the same source that AbstractRenderer2 keeps as stateCache. */
	ModelBuilder frameListener;

	/** Texture units the device offers; stage indexes run below this. */
	int textureUnitCount;
	int activeTextureUnit;

	int viewportX;
	int viewportY;
	int viewportWidth;
	int viewportHeight;
	/** Where the current target starts on its surface; the viewport and clip are offset by it. */
	int targetOffsetX;
	int targetOffsetY;
	float depthNear;
	float depthFar;

	float nearClip;
	float farClip;

	/** A test or write is on only while both its Enabled and its Active flag are set. */
	boolean depthTestEnabled;
	boolean depthTestActive;
	boolean depthWriteEnabled;
	boolean depthWriteActive;
	int cullMode;
	boolean scissorEnabled;

	boolean alphaTestEnabled;
	/** Alpha test reference, 0 to 255. */
	int alphaThreshold;
	boolean blendEnabled;
	int alphaBlendMode;
	/** Texture environment colour as 0xRRGGBB. */
	int texEnvColor;

	/**
	 * Fog ends fogOffset before farClip and starts fogDepth before its end; fogStart and fogEnd hold
	 * the result.
	 */
	boolean fogEnabled;
	boolean fogActive;
	/** Fog colour as 0xRRGGBB. */
	int fogColor;
	float fogOffset;
	float fogDepth;
	float fogStart;
	float fogEnd;

	boolean lightingEnabled;
	/** Overrides lightingEnabled while set. */
	boolean lightingSuppressed;
	boolean directionalLightsEnabled;
	float lightColorRed;
	float lightColorGreen;
	float lightColorBlue;
	float ambientIntensity;
	float sunIntensity;
	float backLightIntensity;
	float[] sunDirection = new float[3];
	float[] backLightDirection = new float[3];
	int pointLightCount;
	int maxLights;

	/** True while drawing goes through the fixed-function pipeline rather than shaders. */
	boolean fixedFunctionPipeline;
	/** Samples per pixel of the canvas surface; 0 or 1 means no multisampling. */
	int sampleCount;

	boolean multisampleSupported;
	boolean cubeMapSupported;
	boolean volumeTexturesSupported;
	boolean extendedFormatsSupported;
	boolean framebufferObjectSupported;
	boolean renderToTextureSupported;
	boolean renderTargetTexturesSupported;
	boolean framebufferBlitSupported;
	boolean framebufferMultisampleSupported;
	boolean floatMultisampleSupported;
	boolean blendFuncSeparateSupported;

	/** A direct buffer in native order, and its native address, that callers fill before an upload. */
	public ByteBuffer scratchBuffer;
	public long scratchBufferAddress;

	/**
	 * The sources go to AbstractRenderer2 in the order its create passes them; the first is also kept
	 * as the frame listener. sampleCount is the multisampling that the subclass asks its device for.
	 * type is 0 for Direct3D and 1 for OpenGL.
	 */
	HardwareRenderer(JvmVendorInfo device, ModelBuilder frameListener, EntryLookup geometryPool,
			ConfigSource textureCache, ShapeSource shaderPool, GameClock clock, int sampleCount, int type) {
		super(device, frameListener, geometryPool, textureCache, shaderPool);
		this.frameListener = frameListener;
		this.sampleCount = sampleCount;
	}

	boolean isFixedFunction() {
		return fixedFunctionPipeline;
	}

	public abstract boolean supportsVertexShaders();

	public abstract void waitForGpu();

	abstract void applyViewport();

	abstract void applyPointLights();

	abstract void setIndexBuffer(IndexBuffer buffer);

	abstract IndexBuffer createIndexBuffer(boolean dynamic);

	/*
	 * Each device state below is sent by several hooks of the same body; the subclasses implement
	 * every one.
	 */
	abstract void applyDepthTest();

	abstract void refreshDepthTest();

	abstract void syncDepthTest();

	abstract void updateDepthTest();

	abstract void applyDepthMask();

	abstract void commitDepthMask();

	abstract void flushDepthMask();

	abstract void reapplyDepthMask();

	abstract void refreshDepthMask();

	abstract void restoreDepthMask();

	abstract void syncDepthMask();

	abstract void updateDepthMask();

	abstract void applyScissorTest();

	abstract void commitScissorTest();

	abstract void refreshScissorTest();

	abstract void syncScissorTest();

	abstract void updateScissorTest();

	abstract void applyScissorRect();

	abstract void commitScissorRect();

	abstract void refreshScissorRect();

	abstract void restoreScissorRect();

	abstract void syncScissorRect();

	abstract void updateScissorRect();

	abstract void applyBlending();

	abstract void refreshBlending();

	abstract void updateBlending();

	abstract void refreshViewport();

	abstract void syncViewport();

	abstract void updateViewport();

	abstract void updatePointLights();
}
