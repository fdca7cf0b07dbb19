/*
 * Drives a four-pass bloom effect on the "FilterBloom" shader program. Any of the four load
 * methods fetches the program's uniform handles and shader modes by name, checks that each mode is
 * valid, and sets loaded. Each draw method takes a pass index. For that pass it picks a mode and a
 * target size, which is 256x256 for passes 0 to 2 and the scene size for pass 3. It then shrinks a
 * fullscreen triangle to that region, binds the textures and uniforms, and sets the viewport. The
 * draw, setLod and setDetail methods dereference program, so a load method must have run first.
 */
package com.allabex;

public class BloomFilter extends TerrainRenderer {
	/**
	 * Uniform handles from requireSecondary in a load method; they are null until a load gets past
	 * getShaderProgram.
	 */
	UniformNode sceneTex;
	ShaderMode defaultMode;
	static final int TEXTURE_SIZE = 256;
	/**
	 * Static, so every instance shares it; it goes into params.x on each draw.
	 */
	public static float bloomIntensity = 1.0F;
	/**
	 * Numerator of the blur sample offset; 1.0 on a 1024-wide scene gives a horizontal step of
	 * 1/1024.
	 */
	public static float sampleStep = 1.0F;
	ShaderProgram program;
	/**
	 * Shader modes from findSlot; a load returns false unless all five report isValid.
	 */
	ShaderMode fullscreenTri;
	ShaderMode brightpass;
	/**
	 * Sent as params.y on each draw.
	 */
	public static float bloomThreshold = 0.25F;
	ShaderMode blur;
	ShaderMode composite;
	/**
	 * Sent as params.z on each draw.
	 */
	public static float bloomScale = 1.0F;
	UniformNode bloomTex1;
	UniformNode params;
	UniformNode sampleSize;
	UniformNode pixelOffsetAndBloomScale;
	UniformNode posAndTexCoords;
	/**
	 * Set only after a load succeeds; isReady and isLoaded both report it.
	 */
	boolean loaded;

	// Pass 0 is the bright pass, 1 and 2 blur horizontally and vertically, 3 composites the result.
	@Override
	void drawBloomFull(int lifecycle, RenderSurface scene, Texture sourceTex, RenderBuffer blur1Tex, Texture blur1Pong, boolean wantsBlur2) {
	    // Pixel offset converted to clip space, where one pixel spans 2/sceneWidth; an offset of
	    // 0.5 on a 1024-wide scene gives scaleX of 1/1024, and scaleY is negated because
	    // clip-space y points up.
	    float width = graphics.getPixelOffset();
	    float sceneWidth = scene.getWidth();
	    float sceneHeight = scene.getHeight();
	    Texture inputTex = sourceTex;
	    float scaleX = (width * 2.0F) / sceneWidth; float scaleY = (-width * 2.0F) / sceneHeight;
	    // Three vertices of x, y, u, v. The points (-1,1), (-1,-3) and (3,1) form a triangle that
	    // covers the whole [-1,1] square, with texture coordinates running 0..1 across that
	    // square.
	    float[] posAndTexCoords = new float[] { -1.0F + scaleX, 1.0F + scaleY, 0.0F, 0.0F, (-1.0F + scaleX), (-3.0F + scaleY), 0.0F, 2.0F, (3.0F + scaleX), 1.0F + scaleY, 2.0F, 0.0F };
	    int renderWidth = (int) sceneWidth;
	    int renderHeight = (int) sceneHeight;
	    // The source size comes from graphics.getRenderTarget when wantsBlur2 is set and from the
	    // scene otherwise; passes 1 and 2 override it below.
	    int texWidth = wantsBlur2 ? graphics.getRenderTarget(-1467666516).getWidth() : renderWidth;
	    int texHeight = wantsBlur2 ? graphics.getRenderTarget(-698805626).getHeight() : renderHeight;
	    // The bright pass writes into 256x256 but keeps texWidth and texHeight, so it still
	    // samples the whole source.
	    if (lifecycle == 0) {
	        renderWidth = 256;
	        renderHeight = 256;
	        program.canAccept(brightpass);
	        program.dispose();
	    } else if (lifecycle == 1) {
	        renderWidth = 256;
	        renderHeight = 256;
	        // The blur passes both read from and write to 256x256 targets, so the texture scale
	        // matches the render scale.
	        texWidth = renderWidth;
	        texHeight = renderHeight;
	        program.canAccept(blur);
	        program.dispose();
	        // Step of sampleStep texels along x only, making this pass a horizontal blur.
	        program.drawSelectedPoint(sampleSize, sampleStep / sceneWidth, 0.0F, (byte) 62);
	    } else if (lifecycle == 2) {
	        renderWidth = 256;
	        renderHeight = 256;
	        texWidth = renderWidth;
	        texHeight = renderHeight;
	        program.canAccept(blur);
	        program.dispose();
	        // Same step along y only, making this pass vertical.
	        program.drawSelectedPoint(sampleSize, 0.0F, sampleStep / sceneHeight, (byte) 115);
	    } else if (lifecycle == 3) {
	        program.canAccept(composite);
	        // In the composite, sceneTex (unit 0, bound below) receives blur1Pong and bloomTex1
	        // (unit 1) receives sourceTex.
	        inputTex = blur1Pong;
	        program.drawSelectedBuffered(bloomTex1, 1, sourceTex, -1577820896);
	        program.dispose();
	    }
	    // Ratios of the target size to the scene size. In pass 3 without wantsBlur2 all four are
	    // 1, so the triangle stays unchanged.
	    float uScale = renderWidth / sceneWidth;
	    float vScale = renderHeight / sceneHeight;
	    float texUScale = texWidth / sceneWidth;
	    float texVScale = texHeight / sceneHeight;
	    // This moves only the right vertex's x, keeping the left edge at -1. On a 1024x768 scene
	    // in pass 1, and ignoring the pixel offset, x becomes (1+3)*0.25-1 = 0.
	    posAndTexCoords[8] = ((1.0F + posAndTexCoords[8]) * uScale) - 1.0F;
	    // This moves only the bottom vertex's y, keeping the top at 1. With vScale 256/768 it
	    // becomes (-3-1)/3+1 = -1/3.
	    posAndTexCoords[5] = ((posAndTexCoords[5] - 1.0F) * vScale) + 1.0F;
	    // The u of the third vertex and the v of the second are scaled so the sampled area shrinks
	    // the same way; for example 2*0.25 = 0.5.
	    posAndTexCoords[10] *= texUScale;
	    posAndTexCoords[7] *= texVScale;
		// this.posAndTexCoords is the uniform handle; the local array is the vertex data sent to
		// it.
		program.drawSelectedArrayB(this.posAndTexCoords, posAndTexCoords, -2041952550);

	    program.drawSelectedBuffered(sceneTex, 0, inputTex, 89088038);
		// The three static tuning values are packed as x, y, z, with w left at 0.
		program.drawSelectedRect(params, bloomIntensity, bloomThreshold, bloomScale, 0.0F, 531305077);
	    // The z and w components are the 256 target size as a fraction of the scene, for example
	    // 256/1024 = 0.25.
	    program.drawSelectedRect(pixelOffsetAndBloomScale, 0.0F, 0.0F, 256.0F / sceneWidth, 256.0F / sceneHeight, 1727545118);
	    // The viewport is set last, to the same width and height used for the vertex scaling.
	    graphics.setViewport(0, 0, renderWidth, renderHeight);
	}

	@Override
	boolean isSupported() {
		// True only when shaders are enabled, render targets are supported and
		// supportsTextureFormat(true) holds; the three checks run in that order and stop at the
		// first that fails.
		return !graphics.shadersEnabled ? false : (!graphics.supportsRenderTargets() ? false : (!graphics.supportsTextureFormat(true) ? false : true));
	}

	@Override
	boolean isReady() {
	    // Reflects the last successful load; it is false until one completes.
	    return this.loaded;
	}

	@Override
	void reset() {

	}

	@Override
	void setViewport(int width, int height) {
		
	}

	@Override
	int getRequiredPasses() {
		return 1;
	}

	@Override
	int getChannelCount() {
		return 4;
	}

	@Override
	void unbind() {
		
	}

	@Override
	void setLod(int pass) {
	    // The pass argument is ignored. This throws if program has not been set by a load.
	    program.reset();
	}

	@Override
	int getOrder() {
		return 1;
	}

	@Override
	int getDepthMode() {
		return 0;
	}

	@Override
	boolean needsDepth() {
		return false;
	}

	@Override
	boolean canRun() {
		// The same three conditions as isSupported, written with a shorter last branch; canRender
		// and canApply repeat it.
		return !graphics.shadersEnabled ? false : (!graphics.supportsRenderTargets() ? false : graphics.supportsTextureFormat(true));
	}

	@Override
	void setRegion(int width, int height) {
		
	}

	@Override
	boolean canRender() {
		return !graphics.shadersEnabled ? false : (!graphics.supportsRenderTargets() ? false : graphics.supportsTextureFormat(true));
	}

	@Override
	int getSampleCount() {
		return 4;
	}

	@Override
	boolean loadShaders() {
		// Returns false if the hardware checks fail, if no program is found, if any name lookup
		// throws TextException or NameException, or if any of the five modes is invalid. On a
		// failure after getShaderProgram, program and any handles already fetched stay
		// overwritten, while loaded keeps its earlier value.
		if (!isSupported())
			return false;
		program = graphics.getShaderProgram("FilterBloom");
		if (program == null)
			return false;
		try {
		    sceneTex = program.requireSecondary("sceneTex", -2132370962);
	        bloomTex1 = program.requireSecondary("bloomTex1", 260721821);
	        params = program.requireSecondary("params", -1374065951);
	        sampleSize = program.requireSecondary("sampleSize", 1946858922);
	        pixelOffsetAndBloomScale = program.requireSecondary("pixelOffsetAndBloomScale", 1702589785);
	        posAndTexCoords = program.requireSecondary("PosAndTexCoords", 639555607);
			
	        program.findSlot("test", 176192351);
	        fullscreenTri = program.findSlot("techFullscreenTri", 1364836499);
	        brightpass = program.findSlot("brightpass", -702194391);
	        blur = program.findSlot("blur", -969294271);
	        composite = program.findSlot("composite", 2121179605);
        	defaultMode = program.findSlot("techDefault", -469468892);
		} catch (TextException e) {
			return false;
		} catch (NameException e) {
			return false;
		}
		// The five validity checks run only after every lookup has returned, so each mode field is
		// set when it is read here.
		if (!fullscreenTri.isValid())
			return false;
		if (!brightpass.isValid())
			return false;
		if(!blur.isValid())
			return false;
		if (!composite.isValid())
			return false;
		if (!defaultMode.isValid())
			return false;
		// Reached only when every lookup and check has passed.
		loaded = true;
		return true;
	}
	
	@Override
	boolean loadShadersAlt() {
		// The same sequence and outcomes as loadShaders; only the integer arguments passed to each
		// lookup differ.
		if (!isSupported())
			return false;
		program = graphics.getShaderProgram("FilterBloom");
		if (program == null)
			return false;
		try {
			sceneTex = program.requireSecondary("sceneTex", 1380653340);
	        bloomTex1 = program.requireSecondary("bloomTex1", 261594141);
	        params = program.requireSecondary("params", -1460146991);
	        sampleSize = program.requireSecondary("sampleSize", -444964890);
	        pixelOffsetAndBloomScale = program.requireSecondary("pixelOffsetAndBloomScale", -537843883);
	        posAndTexCoords = program.requireSecondary("PosAndTexCoords", -1027126951);
			
	        program.findSlot("test", -1353453726);
	        fullscreenTri = program.findSlot("techFullscreenTri", 478083141);
	        brightpass = program.findSlot("brightpass", -946765018);
	        blur = program.findSlot("blur", 928632878);
	        composite = program.findSlot("composite", 1533521505);
        	defaultMode = program.findSlot("techDefault", 1670961658);
		} catch (TextException e) {
			return false;
		} catch (NameException e) {
			return false;
		}
		if (!fullscreenTri.isValid())
			return false;
		if (!brightpass.isValid())
			return false;
		if(!blur.isValid())
			return false;
		if (!composite.isValid())
			return false;
		if (!defaultMode.isValid())
			return false;
		loaded = true;
		return true;
	}
	
	@Override
	boolean loadShadersAltTwo() {
		// The same sequence and outcomes as loadShaders, with its own integer arguments.
		if (!isSupported())
			return false;
		program = graphics.getShaderProgram("FilterBloom");
		if (program == null)
			return false;
		try {
			sceneTex = program.requireSecondary("sceneTex", -667988469);
	        bloomTex1 = program.requireSecondary("bloomTex1", -943659801);
	        params = program.requireSecondary("params", -876054486);
	        sampleSize = program.requireSecondary("sampleSize", 1029497185);
	        pixelOffsetAndBloomScale = program.requireSecondary("pixelOffsetAndBloomScale", -326928625);
	        posAndTexCoords = program.requireSecondary("PosAndTexCoords", -1120749373);
			
	        program.findSlot("test", 1263242191);
	        fullscreenTri = program.findSlot("techFullscreenTri", -1020966044);
	        brightpass = program.findSlot("brightpass", -37519823);
	        blur = program.findSlot("blur", 2033139674);
	        composite = program.findSlot("composite", -1161623580);
        	defaultMode = program.findSlot("techDefault", -817577334);
		} catch (TextException e) {
			return false;
		} catch (NameException e) {
			return false;
		}
		if (!fullscreenTri.isValid())
			return false;
		if (!brightpass.isValid())
			return false;
		if(!blur.isValid())
			return false;
		if (!composite.isValid())
			return false;
		if (!defaultMode.isValid())
			return false;
		loaded = true;
		return true;
	}

	@Override
	void onResume() {

	}

	@Override
	boolean canApply() {
		return !graphics.shadersEnabled ? false : (!graphics.supportsRenderTargets() ? false : graphics.supportsTextureFormat(true));
	}

	@Override
	void onStart() {

	}

	/**
	 * The toolkit goes to the superclass. No shader state is created here, so a load method is
	 * still needed before drawing.
	 */
	public BloomFilter(ShaderToolkit toolkit) {
		super(toolkit);
	}

	@Override
	boolean usesAlpha() {
		return false;
	}

	@Override
	void onStop() {

	}

	@Override
	void setClip(int width, int height) {

	}

	@Override
	void onPause() {

	}

	@Override
	void setScale(int width, int height) {

	}

	@Override
	boolean loadShadersAltThree() {
		// The same sequence and outcomes as loadShaders, with its own integer arguments.
		if (!isSupported())
			return false;
		program = graphics.getShaderProgram("FilterBloom");
		if (program == null)
			return false;
		try {
			sceneTex = program.requireSecondary("sceneTex", 638755448);
	        bloomTex1 = program.requireSecondary("bloomTex1", 577287721);
	        params = program.requireSecondary("params", -544857303);
	        sampleSize = program.requireSecondary("sampleSize", 1822491503);
	        pixelOffsetAndBloomScale = program.requireSecondary("pixelOffsetAndBloomScale", -272079532);
	        posAndTexCoords = program.requireSecondary("PosAndTexCoords", -1007594033);
			
	        program.findSlot("test", -1742058051);
	        fullscreenTri = program.findSlot("techFullscreenTri", -79916377);
	        brightpass = program.findSlot("brightpass", -39558960);
	        blur = program.findSlot("blur", 1142587604);
	        composite = program.findSlot("composite", 1137515072);
        	defaultMode = program.findSlot("techDefault", -1831231359);
		} catch (TextException e) {
			return false;
		} catch (NameException e) {
			return false;
		}
		if (!fullscreenTri.isValid())
			return false;
		if (!brightpass.isValid())
			return false;
		if(!blur.isValid())
			return false;
		if (!composite.isValid())
			return false;
		if (!defaultMode.isValid())
			return false;
		loaded = true;
		return true;
	}

	@Override
	void setPosition(int width, int height) {
		
	}

	@Override
	void drawBloomSecond(int lifecycle, RenderSurface scene, Texture sourceTex, RenderBuffer blur1Tex, Texture blur1Pong, boolean wantsBlur2) {
	    // The same pass logic and vertex math as drawBloomFull; only the trailing integer and byte
	    // arguments differ.
	    float width = graphics.getPixelOffset();
	    float sceneWidth = scene.getWidth();
	    float sceneHeight = scene.getHeight();
	    Texture inputTex = sourceTex;
	    float scaleX = (width * 2.0F) / sceneWidth; float scaleY = (-width * 2.0F) / sceneHeight;
	    float[] posAndTexCoords = new float[] { -1.0F + scaleX, 1.0F + scaleY, 0.0F, 0.0F, (-1.0F + scaleX), (-3.0F + scaleY), 0.0F, 2.0F, (3.0F + scaleX), 1.0F + scaleY, 2.0F, 0.0F };
	    int renderWidth = (int) sceneWidth;
	    int renderHeight = (int) sceneHeight;
	    int texWidth = wantsBlur2 ? graphics.getRenderTarget(-1082073793).getWidth() : renderWidth;
	    int texHeight = wantsBlur2 ? graphics.getRenderTarget(-846540545).getHeight() : renderHeight;
	    if (lifecycle == 0) {
	        renderWidth = 256;
	        renderHeight = 256;
	        program.canAccept(brightpass);
	        program.dispose();
	    } else if (lifecycle == 1) {
	        renderWidth = 256;
	        renderHeight = 256;
	        texWidth = renderWidth;
	        texHeight = renderHeight;
	        program.canAccept(blur);
	        program.dispose();
	        program.drawSelectedPoint(sampleSize, sampleStep / sceneWidth, 0.0F, (byte) 95);
	    } else if (lifecycle == 2) {
	        renderWidth = 256;
	        renderHeight = 256;
	        texWidth = renderWidth;
	        texHeight = renderHeight;
	        program.canAccept(blur);
	        program.dispose();
	        program.drawSelectedPoint(sampleSize, 0.0F, sampleStep / sceneHeight, (byte) 106);
	    } else if (lifecycle == 3) {
	        program.canAccept(composite);
	        inputTex = blur1Pong;
	        program.drawSelectedBuffered(bloomTex1, 1, sourceTex, 218922183);
	        program.dispose();
	    }
	    float uScale = renderWidth / sceneWidth;
	    float vScale = renderHeight / sceneHeight;
	    float texUScale = texWidth / sceneWidth;
	    float texVScale = texHeight / sceneHeight;
	    posAndTexCoords[8] = ((1.0F + posAndTexCoords[8]) * uScale) - 1.0F;
	    posAndTexCoords[5] = ((posAndTexCoords[5] - 1.0F) * vScale) + 1.0F;
	    posAndTexCoords[10] *= texUScale;
	    posAndTexCoords[7] *= texVScale;
		program.drawSelectedArrayB(this.posAndTexCoords, posAndTexCoords, -832871022);

	    program.drawSelectedBuffered(sceneTex, 0, inputTex, -1992647380);
		program.drawSelectedRect(params, bloomIntensity, bloomThreshold, bloomScale, 0.0F, -2137326675);
	    program.drawSelectedRect(pixelOffsetAndBloomScale, 0.0F, 0.0F, 256.0F / sceneWidth, 256.0F / sceneHeight, -1480666814);
	    graphics.setViewport(0, 0, renderWidth, renderHeight);
	}

	@Override
	void drawBloomThird(int lifecycle, RenderSurface scene, Texture sourceTex, RenderBuffer blur1Tex, Texture blur1Pong, boolean wantsBlur2) {
	    // The same pass logic and vertex math as drawBloomFull, with its own trailing arguments.
	    float width = graphics.getPixelOffset();
	    float sceneWidth = scene.getWidth();
	    float sceneHeight = scene.getHeight();
	    Texture inputTex = sourceTex;
	    float scaleX = (width * 2.0F) / sceneWidth; float scaleY = (-width * 2.0F) / sceneHeight;
	    float[] posAndTexCoords = new float[] { -1.0F + scaleX, 1.0F + scaleY, 0.0F, 0.0F, (-1.0F + scaleX), (-3.0F + scaleY), 0.0F, 2.0F, (3.0F + scaleX), 1.0F + scaleY, 2.0F, 0.0F };
	    int renderWidth = (int) sceneWidth;
	    int renderHeight = (int) sceneHeight;
	    int texWidth = wantsBlur2 ? graphics.getRenderTarget(-1656740049).getWidth() : renderWidth;
	    int texHeight = wantsBlur2 ? graphics.getRenderTarget(-1276030222).getHeight() : renderHeight;
	    if (lifecycle == 0) {
	        renderWidth = 256;
	        renderHeight = 256;
	        program.canAccept(brightpass);
	        program.dispose();
	    } else if (lifecycle == 1) {
	        renderWidth = 256;
	        renderHeight = 256;
	        texWidth = renderWidth;
	        texHeight = renderHeight;
	        program.canAccept(blur);
	        program.dispose();
	        program.drawSelectedPoint(sampleSize, sampleStep / sceneWidth, 0.0F, (byte) 21);
	    } else if (lifecycle == 2) {
	        renderWidth = 256;
	        renderHeight = 256;
	        texWidth = renderWidth;
	        texHeight = renderHeight;
	        program.canAccept(blur);
	        program.dispose();
	        program.drawSelectedPoint(sampleSize, 0.0F, sampleStep / sceneHeight, (byte) 126);
	    } else if (lifecycle == 3) {
	        program.canAccept(composite);
	        inputTex = blur1Pong;
	        program.drawSelectedBuffered(bloomTex1, 1, sourceTex, 254577284);
	        program.dispose();
	    }
	    float uScale = renderWidth / sceneWidth;
	    float vScale = renderHeight / sceneHeight;
	    float texUScale = texWidth / sceneWidth;
	    float texVScale = texHeight / sceneHeight;
	    posAndTexCoords[8] = ((1.0F + posAndTexCoords[8]) * uScale) - 1.0F;
	    posAndTexCoords[5] = ((posAndTexCoords[5] - 1.0F) * vScale) + 1.0F;
	    posAndTexCoords[10] *= texUScale;
	    posAndTexCoords[7] *= texVScale;
		program.drawSelectedArrayB(this.posAndTexCoords, posAndTexCoords, -1355173811);

	    program.drawSelectedBuffered(sceneTex, 0, inputTex, -1375666440);
		program.drawSelectedRect(params, bloomIntensity, bloomThreshold, bloomScale, 0.0F, -1952188613);
	    program.drawSelectedRect(pixelOffsetAndBloomScale, 0.0F, 0.0F, 256.0F / sceneWidth, 256.0F / sceneHeight, 72000277);
	    graphics.setViewport(0, 0, renderWidth, renderHeight);
	}

	@Override
	int getOffset() {
		return 0;
	}

	@Override
	void setDetail(int frame) {
		// The frame argument is ignored; like setLod, this needs program to be loaded.
		program.reset();
	}

	@Override
	void onRelease() {

	}

	@Override
	void setOffset(int width, int height) {
		
	}

	@Override
	int getOutputCount() {
		return 1;
	}

	@Override
	boolean isLoaded() {
		// Returns the same flag as isReady.
		return loaded;
	}

	@Override
	int getMipLevels() {
		return 1;
	}
}
