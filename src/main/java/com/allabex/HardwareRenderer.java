package com.allabex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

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
	/** The first pointLightCount entries are sent to the device by applyPointLights. */
	TransitionNode[] pointLights;
	int pointLightCount;
	int maxLights;
	/** applyPointLights switches off the point-light slots from pointLightCount up to this count. */
	int maxPointLights;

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
	/** Where java.nio.Buffer keeps a direct buffer's native address, for unsafe to read. */
	long bufferAddressOffset;
	/** Reads and writes of mapped native memory go through it; OpenGlRenderer allows it to be null (no asynchronous readback then). */
	public sun.misc.Unsafe unsafe;

	/** The archive that the renderer reads its shaders from: one group per renderer ("gl", "dx"), one file per shader. */
	GameClock resourceArchive;

	/** Animation time in ticks that the scrolling and water shader steps read. */
	int tickCount;
	/** 1 when the device takes quad colours with red and blue swapped. */
	int channelOrder;

	/** What the sprite and glyph draws share: the 2D pipeline with its quad vertices, the quad batch and its render batch. */
	RenderPipeline pipeline;
	DrawSurface quadVertexBuffer;
	ShapeGroup quadVertexLayout;
	SpriteBatch quadRenderer;
	RenderBatch renderBatch;

	/** Scratch matrices that callers rewrite in full before use: the 2D projection and the model transform. */
	BlendMode projectionMatrix = new BlendMode();
	BlendMode transformMatrix = new BlendMode();

	/** Per texture stage: the colour and alpha combine operations, and the texture-coordinate transform and its matrix. */
	WrapMode[] colorCombineModes;
	WrapMode[] alphaCombineModes;
	AnimationType[] textureTransformTypes;
	BlendMode[] textureTransforms;

	/** The clip rectangle by its edges, as the OpenGL scissor reads it. */
	int clipLeft;
	int clipTop;
	int clipRight;
	int clipBottom;

	/** The clip rectangle by origin and size, as the Direct3D scissor rectangle reads it. */
	int scissorX;
	int scissorY;
	int scissorWidth;
	int scissorHeight;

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
		this.resourceArchive = clock;
		bigEndian = jaclib.memory.Stream.method2067();
		try {
			java.lang.reflect.Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			unsafe = (sun.misc.Unsafe) field.get(null);
			bufferAddressOffset = unsafe.objectFieldOffset(java.nio.Buffer.class.getDeclaredField("address"));
		} catch (Exception exception) {
			unsafe = null;
		}
	}

	/**
	 * Makes scratchBuffer a direct buffer in native order of at least size bytes; a smaller one is
	 * replaced, and scratchBufferAddress follows the buffer it holds.
	 */
	final void ensureScratchCapacity(int size) {
		if (scratchBuffer == null || scratchBuffer.capacity() < size) {
			scratchBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
			scratchBufferAddress = unsafe.getLong(scratchBuffer, bufferAddressOffset);
		}
	}

	/**
	 * The bytes of file name in group of the resource archive, or null when the group or the file is
	 * not there or the archive's index is not loaded yet.
	 */
	final byte[] loadShaderResource(String group, String name) {
		return resourceArchive.getFileByName(group, name, 0);
	}

	boolean isFixedFunction() {
		return fixedFunctionPipeline;
	}

	/**
	 * Makes unit the texture stage that the per-stage setters and binds address. The device is told
	 * on every call, since the stages record these calls into display lists.
	 */
	void setActiveTextureUnit(int unit) {
		activeTextureUnit = unit;
		applyActiveTexture();
	}

	/** Sets the colour and alpha combine operations of the active texture stage. */
	void setCombineModes(WrapMode colorMode, WrapMode alphaMode) {
		colorCombineModes[activeTextureUnit] = colorMode;
		applyColorCombine();
		alphaCombineModes[activeTextureUnit] = alphaMode;
		applyAlphaCombine();
	}

	/** Switches the depth test; it is on at the device only while depthTestActive is set as well. */
	public void setDepthTest(boolean enabled) {
		depthTestEnabled = enabled;
		applyDepthTest();
	}

	/** Switches depth writes; they are on at the device only while depthWriteActive is set as well. */
	public void setDepthWrite(boolean enabled) {
		depthWriteEnabled = enabled;
		applyDepthMask();
	}

	@Override
	public void setLighting(boolean enabled) {
		lightingEnabled = enabled;
		applyLighting();
	}

	void setBlendEnabled(boolean enabled) {
		blendEnabled = enabled;
		applyBlending();
	}

	void setAlphaTest(boolean enabled) {
		alphaTestEnabled = enabled;
		applyAlphaTest();
	}

	@Override
	public void setAlphaTest(int threshold) {
		alphaThreshold = threshold;
		applyAlphaTest();
	}

	void setScissorEnabled(boolean enabled) {
		scissorEnabled = enabled;
		applyScissorTest();
	}

	int getActiveTextureUnit() {
		return activeTextureUnit;
	}

	/** The light limit both device back ends read from their caps into maxLights. */
	@Override
	public int getMaxLights() {
		return maxLights;
	}

	void setAlphaMode(int mode) {
		alphaBlendMode = mode;
		applyBlendFunc();
	}

	/** Sets the viewport to width by height at (x, y) on the current target and sends it to the device. */
	@Override
	public void setViewport(int x, int y, int width, int height) {
		viewportX = x;
		viewportY = y;
		viewportWidth = width;
		viewportHeight = height;
		applyViewport();
	}

	/** Moves the origin of the current target to (x, y); the viewport and the scissor rectangle follow it. */
	@Override
	public void translate(int x, int y) {
		targetOffsetX = x;
		targetOffsetY = y;
		applyViewport();
		applyScissorRect();
	}

	public abstract boolean supportsVertexShaders();

	public abstract void waitForGpu();

	abstract void applyViewport();

	abstract void applyPointLights();

	abstract void setIndexBuffer(AnimationSource buffer);

	abstract AnimationSource createIndexBuffer(boolean dynamic);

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

	/*
	 * The hooks below are implemented by both renderers, each hook by several methods of the same body.
	 */
	abstract void applyAlphaTest();

	abstract void commitAlphaTest();

	abstract void refreshAlphaTest();

	abstract void syncAlphaTest();

	abstract void updateAlphaTest();

	abstract void applyTexEnvColor();

	abstract void refreshTexEnvColor();

	abstract void syncTexEnvColor();

	abstract void updateTexEnvColor();

	abstract void applyLighting();

	abstract void refreshLighting();

	abstract void updateLighting();

	abstract void applyFog();

	abstract void refreshFog();

	abstract void updateFog();

	abstract void applyAmbientLight();

	abstract void refreshAmbientLight();

	abstract void updateAmbientLight();

	abstract void applyFogParams();

	abstract void updateFogParams();

	abstract void applySunDirections();

	abstract void updateSunDirections();

	/** Sends the sun and back-light colours (lightColor times sunIntensity and -backLightIntensity) to the device. */
	abstract void applyDiffuse();

	abstract void updateSunColors();

	abstract void refreshSunColors();

	abstract void clearTextureBinding();

	abstract void releaseTextureBinding();

	abstract void unbindTexture();

	abstract void applyColorCombine();

	abstract void refreshColorCombine();

	abstract void syncColorCombine();

	abstract void updateColorCombine();

	abstract void applyAlphaCombine();

	abstract void refreshAlphaCombine();

	abstract void updateAlphaCombine();

	abstract void applyActiveTexture();

	abstract void updateActiveTexture();

	abstract void selectActiveTexture();

	abstract void applyTextureMatrix();

	abstract void updateTextureMatrix();

	abstract void finish();

	abstract void flushAndWait();

	abstract void syncGpu();

	abstract void applyBlendFunc();

	abstract void updateBlendFunc();

	abstract void clearFences();

	abstract void deleteFences();

	abstract void resetSyncObjects();

	abstract boolean canQueueReadback();

	abstract boolean canStartReadback();

	abstract boolean hasFreeReadbackSlot();

	abstract boolean isReadbackReady();

	abstract boolean isReadbackSlotFree();

	abstract boolean readbackSlotAvailable();

	abstract boolean canUseFragmentShaders();

	abstract boolean fragmentShadersAvailable();

	abstract boolean hasFragmentShaders();

	abstract boolean supportsFragmentShaders();

	abstract boolean canUseVertexShaders();

	abstract boolean hasVertexShaders();

	abstract boolean isVertexShaderSupported();

	abstract boolean vertexShadersAvailable();

	abstract void initGlState();

	abstract void resetGlState();

	abstract void setupGlState();

	abstract void applyMatrices(BlendMode model, BlendMode view, BlendMode projection);

	abstract void loadMatrices(BlendMode model, BlendMode view, BlendMode projection);

	abstract void setMatrices(BlendMode model, BlendMode view, BlendMode projection);

	abstract ShapeGroup buildVertexLayout(PackedComponentList[] formats);

	abstract ShapeGroup createVertexLayout(PackedComponentList[] formats);

	abstract ShapeGroup makeVertexLayout(PackedComponentList[] formats);

	abstract ShapeGroup newVertexLayout(PackedComponentList[] formats);

	abstract PixelSurface buildRenderTexture(Renderer format, SlotKindEnum dataType, int width, int height);

	abstract PixelSurface createRenderTexture(Renderer format, SlotKindEnum dataType, int width, int height);

	abstract PixelSurface newRenderTexture(Renderer format, SlotKindEnum dataType, int width, int height);

	abstract boolean supportsTextureFormat(Renderer format, SlotKindEnum dataType);

	abstract boolean canCreateTexture(Renderer format, SlotKindEnum dataType);

	abstract boolean isFormatRenderable(Renderer format, SlotKindEnum dataType);

	abstract boolean supportsRenderFormat(Renderer format, SlotKindEnum dataType);

	abstract boolean supportsExtendedFormat(Renderer format, SlotKindEnum dataType);

	abstract boolean canUseExtendedFormat(Renderer format, SlotKindEnum dataType);

	abstract PixelSurface createArgbTexture(int width, int height, boolean mipmap, int[] data, int offset, int scanline);

	abstract PixelSurface newArgbTexture(int width, int height, boolean mipmap, int[] data, int offset, int scanline);

	abstract PixelSurface buildArgbTexture(int width, int height, boolean mipmap, int[] data, int offset, int scanline);

	abstract PixelSurface makeArgbTexture(int width, int height, boolean mipmap, int[] data, int offset, int scanline);

	abstract PixelSurface createByteTexture(Renderer format, int width, int height, boolean mipmap, byte[] data, int offset, int scanline);

	abstract PixelSurface newByteTexture(Renderer format, int width, int height, boolean mipmap, byte[] data, int offset, int scanline);

	abstract PixelSurface buildByteTexture(Renderer format, int width, int height, boolean mipmap, byte[] data, int offset, int scanline);

	abstract PixelSurface makeByteTexture(Renderer format, int width, int height, boolean mipmap, byte[] data, int offset, int scanline);

	abstract PixelSurface createFloatTexture(Renderer format, int width, int height, boolean mipmap, float[] data, int offset, int scanline);

	abstract PixelSurface newFloatTexture(Renderer format, int width, int height, boolean mipmap, float[] data, int offset, int scanline);

	abstract PixelSurface buildFloatTexture(Renderer format, int width, int height, boolean mipmap, float[] data, int offset, int scanline);

	abstract PixelSurface makeFloatTexture(Renderer format, int width, int height, boolean mipmap, float[] data, int offset, int scanline);

	abstract PixelSurface createTargetTexture(Renderer format, SlotKindEnum dataType, int width, int height);

	abstract PixelSurface newTargetTexture(Renderer format, SlotKindEnum dataType, int width, int height);

	abstract PixelSurface buildTargetTexture(Renderer format, SlotKindEnum dataType, int width, int height);

	abstract Sink buildCubeTexture(int size, boolean mipmap, int[][] faces);

	abstract Sink createCubeTexture(int size, boolean mipmap, int[][] faces);

	abstract Sink newCubeTexture(int size, boolean mipmap, int[][] faces);

	abstract ShaderProgram createShader(String shaderName);

	abstract ShaderProgram fetchShader(String shaderName);

	abstract ShaderProgram getShader(String shaderName);

	abstract ShaderProgram loadShader(String shaderName);

	abstract ShaderProgram loadShaderProgram(String shaderName);

	abstract AnimationSource buildIndexBuffer(boolean dynamic);

	abstract AnimationSource makeIndexBuffer(boolean dynamic);

	abstract AnimationSource newIndexBuffer(boolean dynamic);

	abstract DrawSurface allocVertexBuffer(boolean dynamic);

	abstract DrawSurface buildVertexBuffer(boolean dynamic);

	abstract DrawSurface createVertexBuffer(boolean dynamic);

	abstract DrawSurface makeVertexBuffer(boolean dynamic);

	abstract DrawSurface newVertexBuffer(boolean dynamic);

	abstract void applyVertexLayout(ShapeGroup layout);

	abstract void bindVertexLayout(ShapeGroup layout);

	abstract void setVertexLayout(ShapeGroup layout);

	abstract void bindIndexBuffer(AnimationSource buffer);

	abstract void applyPolygonMode(int flags);

	abstract void updatePolygonMode(int flags);

	abstract void refreshPolygonMode(int flags);

	abstract void syncPolygonMode(int flags);

	abstract void commitPolygonMode(int flags);

	abstract void restorePolygonMode(int flags);

	abstract void drawIndexed(AnimationSource indexBuffer, SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount);

	abstract void drawElements(AnimationSource indexBuffer, SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount);

	abstract void drawIndexedPrimitives(AnimationSource indexBuffer, SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount);

	public abstract void drawArrays(SortOrder2 primitive, int first, int primitiveCount);

	public abstract void drawPrimitives(SortOrder2 primitive, int first, int primitiveCount);

	public abstract void drawCurrentIndexed(SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount);

	public abstract void drawIndexedRange(SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount);

	public abstract void renderIndexed(SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount);

	public abstract void drawCurrentElements(SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount);

	public abstract void renderElements(SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount);

	abstract void applyAlphaCombineSource(int slot, TextureFilter source, boolean inverted);

	abstract void configureAlphaCombineSource(int slot, TextureFilter source, boolean inverted);

	abstract void setAlphaCombineSource(int slot, TextureFilter source, boolean inverted);

	abstract void updateAlphaCombineSource(int slot, TextureFilter source, boolean inverted);

	abstract void applyColorCombineSource(int slot, TextureFilter source, boolean alpha, boolean inverted);

	abstract void setColorCombineSource(int slot, TextureFilter source, boolean alpha, boolean inverted);

	abstract void updateColorCombineSource(int slot, TextureFilter source, boolean alpha, boolean inverted);

	abstract boolean checkCapability(boolean flag);

	abstract boolean hasCapability(boolean flag);

	abstract boolean queryCapability(boolean flag);

	abstract void applyMultisample(boolean enabled);

	abstract void setMultisample(boolean enabled);

	abstract void updateMultisample(boolean enabled);

	abstract void toggleFeature(boolean enabled);

	abstract void toggleOption(boolean enabled);

	abstract void toggleSetting(boolean enabled);

	abstract void applyColorMask(int mask);

	abstract void refreshColorMask(int mask);

	abstract void updateColorMask(int mask);

	abstract void clear(int flags, int color);

	abstract void clearBuffers(int flags, int color);

	abstract float getDepthBiasScale();

	abstract float getDepthBiasUnits();

	abstract float getDepthOffset();
}
