/*
 * Binds and feeds a shader program that draws environment-mapped water, choosing the sea or plain
 * water program variant from the sea flag. The constructor loads the shader only when the toolkit
 * has both shaders and cube maps. Each linkProgram variant looks up the same twelve named
 * uniforms, but only once the terrain normal map is ready. render refreshes the derived constants,
 * binds the normal and environment maps, uploads matrices, eye position and time, sun, wave and
 * fog values, and then draws. The texture matrix overrides prescale by texScale, and the light
 * overrides briefly scale the renderer's shared sun intensity.
 */
package com.allabex;

public class EnvMappedWaterShader extends ShaderStep {

    UniformNode heightFogPlaneUniform;
    TerrainTextures terrainTextures;
    UniformNode normalSamplerUniform;
    UniformNode sunDirectionUniform;
    UniformNode wvpMatrixUniform;
    /**
     * Supplied by callers and uploaded to the WVPMatrix uniform on each render.
     */
    public BlendMode wvpMatrix;
    /**
     * Uploaded to TexCoordMatrix; initConstants rewrites it with setScaleDiagonal before each
     * upload.
     */
    public BlendMode texCoordMatrix;
    UniformNode waveIntensityUniform;
    /**
     * Passed, together with the three sector coordinates, to renderer.drawPrimitives at the end of
     * render.
     */
    public int waveCount;
    public Vector3 eyePos;
    /**
     * Only two bits of its product with a constant survive the mask in render, so it selects a
     * time speed of 1, 2, 4 or 8.
     */
    public int timeScaleShift;
    public Vector3 heightFogColour;
    /**
     * These three vectors are refilled by initConstants on every render from renderer light state
     * and fixed wave constants.
     */
    Vector4 sunDirectionAndExponent;
    UniformNode sunColourUniform;
    Vector4 sunColourAndWaveExponent;
    UniformNode eyePosAndTimeUniform;
    Vector4 waveParams;
    /**
     * Makes findSlot pick EnvMappedSea instead of EnvMappedWater at link time; the shader source
     * loaded is EnvMappedWater either way.
     */
    boolean sea;
    public Vector4 heightFogPlane;
    UniformNode heightFogColourUniform;
    UniformNode texCoordMatrixUniform;
    UniformNode distanceFogPlaneUniform;
    public Vector4 distanceFogPlane;
    UniformNode distanceFogColourUniform;
    public Vector3 distanceFogColour;
    public int sectorX;
    public int sectorY;
    public int sectorZ;
    ShaderMode shaderMode;
    UniformNode envMapSamplerUniform;
    /**
     * Set once in the constructor; it is false when shaders or cube maps are missing or when
     * loadShader returns false.
     */
    boolean supported;
    /**
     * Holds 0 until the first initConstants call and 1/4096 afterwards; every texture matrix
     * override multiplies by it.
     */
    float texScale;

    public boolean isSupported() {
	return supported;
    }

    /**
     * Returns false before any uniform lookup when terrainTextures.prepareNormalMapSecond fails,
     * leaving the uniform fields as they were. Otherwise it resolves each uniform by the name the
     * shader declares and then selects the program variant.
     */
    @Override
    boolean linkProgram() throws MessageException {
	if (!terrainTextures.prepareNormalMapSecond())
	    return false;
	normalSamplerUniform = shaderProgram.requireSecondary("NormalSampler", -313606965);
	envMapSamplerUniform = shaderProgram.requireSecondary("EnvMapSampler", -1724131754);
	wvpMatrixUniform = shaderProgram.requireSecondary("WVPMatrix", -207895137);
	texCoordMatrixUniform = shaderProgram.requireSecondary("TexCoordMatrix", -2030700230);
	eyePosAndTimeUniform = shaderProgram.requireSecondary("EyePosAndTime", 105344672);
	sunDirectionUniform = shaderProgram.requireSecondary("SunDirectionAndExponent", -329812484);
	sunColourUniform = shaderProgram.requireSecondary("SunColourAndWaveExponent", -799900926);
	waveIntensityUniform = shaderProgram.requireSecondary("WaveIntensityAndBreakWaterDepthAndOffset", 1003380168);
	heightFogPlaneUniform = shaderProgram.requireSecondary("HeightFogPlane", -868504610);
	heightFogColourUniform = shaderProgram.requireSecondary("HeightFogColour", 675337909);
	distanceFogPlaneUniform = shaderProgram.requireSecondary("DistanceFogPlane", 326343039);
	distanceFogColourUniform = shaderProgram.requireSecondary("DistanceFogColour", 941467);
	shaderMode = shaderProgram.findSlot(sea ? "EnvMappedSea" : "EnvMappedWater", 2122033745);
	shaderProgram.canAccept(shaderMode);
	return true;
    }

    /**
     * Combines the incoming matrix with a scale of texScale on the first two axes, keeping the
     * other two at 1, before the base upload. At texScale 1/4096, the first two axes therefore
     * shrink 4096 times.
     */
    @Override
    void uploadTextureMatrixV4(BlendMode matrix) {
	BlendMode scaled = new BlendMode();
	scaled.setScaleDiagonal(texScale, texScale, 1.0F, 1.0F);
	scaled.setProduct(matrix, scaled);
	super.uploadTextureMatrixV4(scaled);
    }

    // Raises the light intensity as the sun nears the horizon, then restores it.
    @Override
    void setLightUniforms(boolean flag) {
	// f is 1 when the sun is straight up or down (|y| = 1) and rises to 3 at the horizon (y = 0).
	// For y = 0.5 it is 1 + 0.5 × 2 = 2.
	float f = 1.0F + (1.0F - Math.abs(renderer.sunDirection[1])) * 2.0F;
	float savedIntensity = renderer.sunIntensity;
	renderer.sunIntensity *= f;
	super.setLightUniforms(flag);
	// Restoring the saved value keeps the boost out of renderer.sunIntensity for anything that
	// reads it later.
	renderer.sunIntensity = savedIntensity;
    }

    /**
     * Applies the same texScale prescale as uploadTextureMatrixV4, on this upload path.
     */
    @Override
    void uploadTextureMatrixV3(BlendMode matrix) {
	BlendMode scaled = new BlendMode();
	scaled.setScaleDiagonal(texScale, texScale, 1.0F, 1.0F);
	scaled.setProduct(matrix, scaled);
	super.uploadTextureMatrixV3(scaled);
    }

    /**
     * Needs a successful link first, because the uniform fields and shaderMode come from it.
     * Constants are refreshed before any upload so the sun and wave vectors match the current
     * renderer state, and every uniform is set before drawPrimitives draws.
     */
    public void render(byte dummy) {
	initConstants(510146429);
	shaderProgram.canAccept(shaderMode);
	shaderProgram.dispose();
	// The normal map goes to texture unit 0 and the environment map to unit 1.
	shaderProgram.setSampler(normalSamplerUniform, 0,
				   terrainTextures.normalMapTexture, -1808179670);
	shaderProgram.setSampler(envMapSamplerUniform, 1,
				   renderer.getEnvironmentMap(), -963273174);
	shaderProgram.drawSelectedWith(wvpMatrixUniform, wvpMatrix, 219048920);
	shaderProgram.attachSelectedB(texCoordMatrixUniform, texCoordMatrix, (byte) -25);
	// Time cycles every 40000 ticks, sped up by a power of two.
	int timeScale = 1 << (timeScaleShift * 1168635673 & 3);
	// The w component carries the time phase. For tickCount 50000 and timeScale 2, 100000 % 40000
	// = 20000, which gives 0.5.
	shaderProgram.drawSelectedRect(eyePosAndTimeUniform, eyePos.x, eyePos.y,
				   eyePos.z, (renderer.tickCount * timeScale % 40000) / 40000.0F,
				   845588592);
	shaderProgram.drawSelectedBoxB(sunDirectionUniform, sunDirectionAndExponent, 1362627065);
	shaderProgram.drawSelectedBoxB(sunColourUniform, sunColourAndWaveExponent, 1384854501);
	shaderProgram.drawSelectedBoxB(waveIntensityUniform, waveParams, -1697523142);
	shaderProgram.drawSelectedBoxB(heightFogPlaneUniform, heightFogPlane, 1490988810);
	shaderProgram.drawSelectedVec(heightFogColourUniform, heightFogColour, -1226036923);
	shaderProgram.drawSelectedBoxB(distanceFogPlaneUniform, distanceFogPlane, 381792326);
	shaderProgram.drawSelectedVec(distanceFogColourUniform, distanceFogColour, -623856802);
	renderer.drawPrimitives(SortOrder2.DEFAULT, sectorX * 344787079,
					sectorY * 1130492081, sectorZ * 2030891729,
					waveCount * 2063565437);
    }

    /**
     * The sun values are copied from renderer on every call, so a change in sun direction or light
     * colour shows up on the next render.
     */
    void initConstants(int dummy) {
	texScale = 1.0F / 4096.0F;
	int depthScale = 256;
	float depthOffset = 0.3F;
	float breakWaterDepth = 0.4F;
	float waveIntensity = 0.1F;
	int waveExponent = 5;
	// All four diagonal entries use texScale here, whereas the texture matrix overrides keep the
	// last two at 1.
	texCoordMatrix.setScaleDiagonal(texScale, texScale, texScale, texScale);
	// The sun direction is negated into xyz, with 32 in w.
	sunDirectionAndExponent.setRgba(-renderer.sunDirection[0],
					-renderer.sunDirection[1],
					-renderer.sunDirection[2], 32.0F);
	// The light colour fills xyz and the wave exponent 5 becomes w.
	sunColourAndWaveExponent.setRgba(renderer.lightColorRed,
					 renderer.lightColorGreen,
					 renderer.lightColorBlue, (float) waveExponent);
	// Packs wave intensity 0.1, break-water depth 0.4, depth scale 256 and depth offset 0.3 in
	// that order, matching the uniform's name.
	waveParams.setRgba(waveIntensity, breakWaterDepth, (float) depthScale, depthOffset);
    }

    public boolean isAvailable(byte dummy) {
	return supported;
    }

    /**
     * Performs the same lookups as linkProgram; only the constants passed differ, while the names
     * and the sea-dependent variant stay the same.
     */
    @Override
    boolean linkProgramV2() throws MessageException {
	if (!terrainTextures.prepareNormalMapSecond())
	    return false;
	normalSamplerUniform = shaderProgram.requireSecondary("NormalSampler", -1705378855);
	envMapSamplerUniform = shaderProgram.requireSecondary("EnvMapSampler", -1144396910);
	wvpMatrixUniform = shaderProgram.requireSecondary("WVPMatrix", 558003333);
	texCoordMatrixUniform = shaderProgram.requireSecondary("TexCoordMatrix", 1738923777);
	eyePosAndTimeUniform = shaderProgram.requireSecondary("EyePosAndTime", 1749800081);
	sunDirectionUniform = shaderProgram.requireSecondary("SunDirectionAndExponent", -1974970059);
	sunColourUniform = shaderProgram.requireSecondary("SunColourAndWaveExponent", 198428812);
	waveIntensityUniform = shaderProgram.requireSecondary("WaveIntensityAndBreakWaterDepthAndOffset", 1759031830);
	heightFogPlaneUniform = shaderProgram.requireSecondary("HeightFogPlane", -403852119);
	heightFogColourUniform = shaderProgram.requireSecondary("HeightFogColour", 1695747641);
	distanceFogPlaneUniform = shaderProgram.requireSecondary("DistanceFogPlane", -968857070);
	distanceFogColourUniform = shaderProgram.requireSecondary("DistanceFogColour", 877450415);
	shaderMode = shaderProgram.findSlot(sea ? "EnvMappedSea" : "EnvMappedWater", 1805412471);
	shaderProgram.canAccept(shaderMode);
	return true;
    }

    /**
     * Allocates every vector and matrix that render and initConstants fill in place; public ones
     * are filled by callers.
     */
    public EnvMappedWaterShader(HardwareRenderer toolkit,
			       TerrainTextures terrainTextures, boolean sea)
	throws MessageException {
	super(toolkit);
	wvpMatrix = new BlendMode();
	texCoordMatrix = new BlendMode();
	eyePos = new Vector3();
	sunDirectionAndExponent = new Vector4();
	sunColourAndWaveExponent = new Vector4();
	waveParams = new Vector4();
	heightFogPlane = new Vector4();
	heightFogColour = new Vector3();
	distanceFogPlane = new Vector4();
	distanceFogColour = new Vector3();
	texScale = 0.0F;
	new BlendMode();
	this.terrainTextures = terrainTextures;
	this.sea = sea;
	// loadShader is attempted only when both capabilities are present.
	if (toolkit.supportsShaders() && toolkit.supportsCubeMaps())
	    supported = loadShader("EnvMappedWater");
	else
	    supported = false;
    }

    /**
     * Applies the same texScale prescale as uploadTextureMatrixV4.
     */
    @Override
    void uploadTextureMatrixV2(BlendMode matrix) {
	BlendMode scaled = new BlendMode();
	scaled.setScaleDiagonal(texScale, texScale, 1.0F, 1.0F);
	scaled.setProduct(matrix, scaled);
	super.uploadTextureMatrixV2(scaled);
    }

    /**
     * Performs the same lookups and variant choice as linkProgram.
     */
    @Override
    boolean linkProgramV3() throws MessageException {
	if (!terrainTextures.prepareNormalMapSecond())
	    return false;
	normalSamplerUniform = shaderProgram.requireSecondary("NormalSampler", -1401761350);
	envMapSamplerUniform = shaderProgram.requireSecondary("EnvMapSampler", 793859290);
	wvpMatrixUniform = shaderProgram.requireSecondary("WVPMatrix", 1429310260);
	texCoordMatrixUniform = shaderProgram.requireSecondary("TexCoordMatrix", 1979232309);
	eyePosAndTimeUniform = shaderProgram.requireSecondary("EyePosAndTime", 1650802107);
	sunDirectionUniform = shaderProgram.requireSecondary("SunDirectionAndExponent", 1040092568);
	sunColourUniform = shaderProgram.requireSecondary("SunColourAndWaveExponent", -874680432);
	waveIntensityUniform = shaderProgram.requireSecondary("WaveIntensityAndBreakWaterDepthAndOffset", -1954706709);
	heightFogPlaneUniform = shaderProgram.requireSecondary("HeightFogPlane", -392296519);
	heightFogColourUniform = shaderProgram.requireSecondary("HeightFogColour", 1219733735);
	distanceFogPlaneUniform = shaderProgram.requireSecondary("DistanceFogPlane", 116028752);
	distanceFogColourUniform = shaderProgram.requireSecondary("DistanceFogColour", 270437086);
	shaderMode = shaderProgram.findSlot(sea ? "EnvMappedSea" : "EnvMappedWater", 1122130128);
	shaderProgram.canAccept(shaderMode);
	return true;
    }

    /**
     * Applies the same texScale prescale as uploadTextureMatrixV4.
     */
    @Override
    void uploadTextureMatrix(BlendMode matrix) {
	BlendMode scaled = new BlendMode();
	scaled.setScaleDiagonal(texScale, texScale, 1.0F, 1.0F);
	scaled.setProduct(matrix, scaled);
	super.uploadTextureMatrix(scaled);
    }

    /**
     * Applies the same temporary horizon boost as setLightUniforms and also hands off to
     * super.setLightUniforms.
     */
    @Override
    void setLightUniformsV2(boolean flag) {
	float f = 1.0F + (1.0F - Math.abs(renderer.sunDirection[1])) * 2.0F;
	float savedIntensity = renderer.sunIntensity;
	renderer.sunIntensity *= f;
	super.setLightUniforms(flag);
	renderer.sunIntensity = savedIntensity;
    }

    /**
     * Applies the same texScale prescale as uploadTextureMatrixV4.
     */
    @Override
    void uploadTextureMatrixV6(BlendMode matrix) {
	BlendMode scaled = new BlendMode();
	scaled.setScaleDiagonal(texScale, texScale, 1.0F, 1.0F);
	scaled.setProduct(matrix, scaled);
	super.uploadTextureMatrixV6(scaled);
    }

    /**
     * Returns the constructor's support flag, exactly as isSupported, isAvailable and isActive do.
     */
    public boolean isEnabled() {
	return supported;
    }

    public boolean isActive() {
	return supported;
    }

}
