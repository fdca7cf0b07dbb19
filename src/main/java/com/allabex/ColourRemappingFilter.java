/*
 * Draws a full-screen post-processing pass that blends the scene texture with up to three
 * colour-remap textures, using the FilterColourRemapping shader program. Four loader methods look
 * up the program's technique slots and parameters. Each picks 3D or 2D names from
 * graphics.supports3DTextures and sets ready only when every lookup succeeds. The three
 * render-pass methods read the static settings passCount, weight, weights and remapSources, which
 * all instances share. From these they pick a technique, upload the weights and remap textures,
 * and draw one oversized triangle. A loader must succeed before rendering, because shaderProgram,
 * the parameter handles and modes are assigned only there.
 */
package com.allabex;

public class ColourRemappingFilter extends TerrainRenderer {
	ShaderProgram shaderProgram;
	/**
	 * Up to three remap sources, shared by all instances. Entry k feeds remapTextures[k], and null
	 * entries are skipped when binding.
	 */
	public static RemapSource[] remapSources;

	/**
	 * Number of remap stages in use, shared by all instances. The render passes pick technique
	 * modes[passCount - 1] and bind sources 0 to passCount - 1, so values 1 to 3 match the
	 * three-entry arrays.
	 */
	public static int passCount;

	/**
	 * Parameter handles resolved by a loader; each render pass writes every one of them once per
	 * draw.
	 */
	UniformNode sceneTex;

	/**
	 * Written first into paramsWeightings, ahead of weights[0..2]. A value of exactly 1.0F makes
	 * isIdentityFilter and isPassthrough report true.
	 */
	public static float weight;
	public static float[] weights = {0.0F, 0.0F, 0.0F};
	/**
	 * Filled by a loader with three entries each. Index k holds the technique and the
	 * remap-texture parameter for k + 1 sources; both stay null until a loader runs.
	 */
	ShaderMode[] modes = null;
	UniformNode[] remapTextures = null;
	UniformNode paramsWeightings;
	UniformNode pixelOffset;
	UniformNode posAndTexCoords;

	/**
	 * Set only after every lookup and the mode checks pass. isReady and isLoaded report it.
	 */
	boolean ready;
	static {
		// Start-up settings are one stage, weight 1 and no sources, so isIdentityFilter reports
		// true until they change.
		weight = 1.0F;
		passCount = 1;
		remapSources = new RemapSource[]{null, null, null};
	}

	/**
	 * Returns false without touching any field when isSupported fails. Otherwise it fetches the
	 * program and resolves each parameter. It returns false if the program is missing, if a lookup
	 * throws TextException or NameException, or if any of the three modes reports invalid.
	 */
	@Override
	boolean loadShaderResources() {
		if(isSupported()) {
			shaderProgram = graphics.getShaderProgram("FilterColourRemapping");
			if(shaderProgram == null)
				return false;
			try {
				sceneTex = shaderProgram.requireSecondary("sceneTex", 1469113461);
				modes = new ShaderMode[3];
				remapTextures = new UniformNode[3];
				// Both branches fill the same three slots and three texture parameters; only the
				// names differ, 3D when the graphics layer supports 3D textures and 2D otherwise.
				if(graphics.supports3DTextures) {
					modes[0] = shaderProgram.findSlot("techRemap3D_1", -624165385);
					modes[1] = shaderProgram.findSlot("techRemap3D_2", 157034303);
					modes[2] = shaderProgram.findSlot("techRemap3D_3", 1155463968);
					remapTextures[0] = shaderProgram.requireSecondary("remapTex3D_1", -499424389);
					remapTextures[1] = shaderProgram.requireSecondary("remapTex3D_2", -1249890765);
					remapTextures[2] = shaderProgram.requireSecondary("remapTex3D_3", 1924116376);
				} else {
					modes[0] = shaderProgram.findSlot("techRemap2D_1", -304192091);
					modes[1] = shaderProgram.findSlot("techRemap2D_2", 1080185561);
					modes[2] = shaderProgram.findSlot("techRemap2D_3", -306785311);
					remapTextures[0] = shaderProgram.requireSecondary("remapTex2D_1", 1699633318);
					remapTextures[1] = shaderProgram.requireSecondary("remapTex2D_2", 684790680);
					remapTextures[2] = shaderProgram.requireSecondary("remapTex2D_3", -1852240286);
				}

				paramsWeightings = shaderProgram.requireSecondary("paramsWeightings", -405646991);
				pixelOffset = shaderProgram.requireSecondary("pixelOffset", 1137929455);
				posAndTexCoords = shaderProgram.requireSecondary("PosAndTexCoords", -1362107501);
			} catch (TextException e) {
				return false;
			} catch (NameException e) {
				return false;
			}
			// This check runs after the try block, so an invalid mode leaves the handles already
			// reassigned but ready unchanged.
			if(!modes[0].isValid() || !modes[1].isValid() || !modes[2].isValid())
				return false;
			ready = true;
			return true;
		}
		return false;
	}

	/**
	 * Same test as isAvailable, isEnabled and isUsable: post-processing must be on and the
	 * graphics layer must be able to render filters.
	 */
	@Override
	boolean isSupported() {
		return graphics.postProcessingEnabled && graphics.canRenderFilters();

	}

	@Override
	void apply() {
	}

	@Override
	void setViewport(int i, int j) {
	}

	@Override
	void setRegion(int i, int j) {
	}

	@Override
	void unbind() {
	}

	/**
	 * Reports one pass whatever the static passCount is; passCount instead chooses the technique
	 * inside that single pass.
	 */
	@Override
	int getPassCount() {
		return 1;
	}

	/**
	 * Draws the filter in one call. It selects technique modes[passCount - 1], uploads weight and
	 * weights, and binds the active remap textures and the scene texture. It then sends the
	 * triangle's vertices and calls renderQuad over the surface size; i, buffer and extraTexture
	 * are not read.
	 */
	@Override
	void renderPass(int i, RenderSurface surface, Texture2D sceneTexture, RenderBuffer buffer, Texture2D extraTexture, boolean useTargetSize) {
		// Converts the pixel offset into clip-space units, where the surface spans 2. For example,
		// offset 0.5 on an 800-wide surface gives offsetX 0.00125. Y is negated because this
		// vertex layout puts v = 0 at y = 1.
		float offset = graphics.getPixelOffset();
		float width = surface.getWidth();
		float height = surface.getHeight();
		FrameTexture texture = sceneTexture;
		float offsetX = offset * 2.0F / (float)width;
		float offsetY = -offset * 2.0F / (float)height;
		// one oversized triangle covering the screen: x, y, u, v per vertex
		float[] vertices = {-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
		// These are truncated sizes. When width is a whole number, scaleX below is exactly 1 and
		// the position edits leave the vertices unchanged.
		int viewWidth = (int)width;
		int viewHeight = (int)height;
		// With useTargetSize, the texture-coordinate scale uses the current surface's size
		// instead. For example, a 1600-wide current surface over an 800-wide pass surface gives
		// targetScaleX 2.
		int targetWidth = useTargetSize ? graphics.getCurrentSurface(-1837104391).getWidth() : viewWidth;
		int targetHeight = useTargetSize ? graphics.getCurrentSurface(-1641013084).getHeight() : viewHeight;
		// passCount 1, 2 or 3 selects the technique loaded for that many sources. The mode is
		// passed to canAccept before any parameter is set.
		ShaderMode mode
				= modes[passCount - 1];
		shaderProgram.canAccept(mode);
		shaderProgram.dispose();
		// One four-value parameter: weight followed by the three per-source weights.
		shaderProgram.drawSelectedRect(paramsWeightings, weight, weights[0], weights[1], weights[2], -532700447);
		Object parameter = null;
		TextureResource remapTexture = null;
		// Binds source k to remapTextures[k] with number k + 1, leaving 0 for the scene texture
		// bound below. A null source is skipped without shifting the later ones.
		for (int index = 0; index < passCount; index++) {
			if (remapSources[index] != null) {
				UniformNode remapParameter = remapTextures[index];
				remapTexture = remapSources[index].getTexture();
				shaderProgram.drawSelectedBuffered(remapParameter, index + 1, remapTexture, -1070134161);
			}
		}
		float scaleX = (float) viewWidth / width;
		float scaleY = (float) viewHeight / height;
		float targetScaleX = (float) targetWidth / width;
		float targetScaleY = (float) targetHeight / height;
		// Rescales the third vertex's x, which starts near 3, relative to the left edge at -1 as
		// (3 + 1) * scaleX - 1, so scaleX 1 keeps it at 3.
		vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
		// Likewise rescales the second vertex's y, which starts near -3, relative to the top edge
		// at 1.
		vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
		// Scales the far texture coordinates, which start at 2. Along each edge u and v reach 1 at
		// the screen's right or bottom border, so targetScaleX 2 makes u reach 2 there instead.
		vertices[10] *= targetScaleX;
		vertices[7] *= targetScaleY;
		// The twelve floats are sent as x, y, u, v for each of the three vertices.
		shaderProgram.drawSelectedArrayB(posAndTexCoords, vertices, -1462344567);
		shaderProgram.drawSelectedBuffered(sceneTex, 0, texture, -877370443);
		// The pixel offset parameter gets zeros, while the offset itself was already applied to
		// the vertex positions above.
		shaderProgram.drawSelectedRect(pixelOffset, 0.0F, 0.0F, 0.0F, 0.0F, 2022349632);
		// Draws from the origin over the truncated surface size.
		graphics.renderQuad(0, 0, viewWidth, viewHeight);
	}

	/**
	 * Calls reset on the shader program, so a loader must have assigned shaderProgram first.
	 */
	@Override
	void setLod(int i) {
		shaderProgram.reset();
	}

	@Override
	int getStageIndex() {
		return 0;
	}

	@Override
	void setPosition(int i, int j) {
	}

	@Override
	void setScale(int i, int j) {
	}

	@Override
	boolean isAvailable() {
		return graphics.postProcessingEnabled && graphics.canRenderFilters();
	}

	@Override
	void flush() {
	}

	@Override
	boolean isEnabled() {
		return graphics.postProcessingEnabled && graphics.canRenderFilters();

	}

	@Override
	boolean isReady() {
		return ready;
	}

	/**
	 * Same steps and results as loadShaderResources; only the int arguments passed with each name
	 * differ.
	 */
	@Override
	boolean loadShaderResourcesAlt() {
		if(isSupported()) {
			shaderProgram = graphics.getShaderProgram("FilterColourRemapping");
			if(shaderProgram == null)
				return false;
			try {
				sceneTex = shaderProgram.requireSecondary("sceneTex", -1330393084);
				modes = new ShaderMode[3];
				remapTextures = new UniformNode[3];
				if(graphics.supports3DTextures) {
					modes[0] = shaderProgram.findSlot("techRemap3D_1", 325242162);
					modes[1] = shaderProgram.findSlot("techRemap3D_2", 1372408676);
					modes[2] = shaderProgram.findSlot("techRemap3D_3", -488147877);
					remapTextures[0] = shaderProgram.requireSecondary("remapTex3D_1", -252801730);
					remapTextures[1] = shaderProgram.requireSecondary("remapTex3D_2", 43385205);
					remapTextures[2] = shaderProgram.requireSecondary("remapTex3D_3", -831773799);
				} else {
					modes[0] = shaderProgram.findSlot("techRemap2D_1", -1357641204);
					modes[1] = shaderProgram.findSlot("techRemap2D_2", -1497512123);
					modes[2] = shaderProgram.findSlot("techRemap2D_3", 1906516309);
					remapTextures[0] = shaderProgram.requireSecondary("remapTex2D_1", -2029566284);
					remapTextures[1] = shaderProgram.requireSecondary("remapTex2D_2", -833702559);
					remapTextures[2] = shaderProgram.requireSecondary("remapTex2D_3", 1473828848);
				}

				paramsWeightings = shaderProgram.requireSecondary("paramsWeightings", 649479771);
				pixelOffset = shaderProgram.requireSecondary("pixelOffset", 1268767795);
				posAndTexCoords = shaderProgram.requireSecondary("PosAndTexCoords", 1968447909);
			} catch (TextException e) {
				return false;
			} catch (NameException e) {
				return false;
			}
			if(!modes[0].isValid() || !modes[1].isValid() || !modes[2].isValid())
				return false;
			ready = true;
			return true;
		}
		return false;
	}

	@Override
	int getPriority() {
		return 2;
	}


	/**
	 * Same steps and results as loadShaderResources; only the int arguments passed with each name
	 * differ.
	 */
	@Override
	boolean loadShaderResourcesB() {
		if(isSupported()) {
			shaderProgram = graphics.getShaderProgram("FilterColourRemapping");
			if(shaderProgram == null)
				return false;
			try {
				sceneTex = shaderProgram.requireSecondary("sceneTex", 744627998);
				modes = new ShaderMode[3];
				remapTextures = new UniformNode[3];
				if(graphics.supports3DTextures) {
					modes[0] = shaderProgram.findSlot("techRemap3D_1", -720106357);
					modes[1] = shaderProgram.findSlot("techRemap3D_2", 976652046);
					modes[2] = shaderProgram.findSlot("techRemap3D_3", -1525754746);
					remapTextures[0] = shaderProgram.requireSecondary("remapTex3D_1", -480385091);
					remapTextures[1] = shaderProgram.requireSecondary("remapTex3D_2", 268225617);
					remapTextures[2] = shaderProgram.requireSecondary("remapTex3D_3", -86513971);
				} else {
					modes[0] = shaderProgram.findSlot("techRemap2D_1", -1635823145);
					modes[1] = shaderProgram.findSlot("techRemap2D_2", -1697463916);
					modes[2] = shaderProgram.findSlot("techRemap2D_3", -1898681207);
					remapTextures[0] = shaderProgram.requireSecondary("remapTex2D_1", -2060112689);
					remapTextures[1] = shaderProgram.requireSecondary("remapTex2D_2", 1536379273);
					remapTextures[2] = shaderProgram.requireSecondary("remapTex2D_3", 1488524055);
				}

				paramsWeightings = shaderProgram.requireSecondary("paramsWeightings", -833467784);
				pixelOffset = shaderProgram.requireSecondary("pixelOffset", -2132166101);
				posAndTexCoords = shaderProgram.requireSecondary("PosAndTexCoords", -295553876);
			} catch (TextException e) {
				return false;
			} catch (NameException e) {
				return false;
			}
			if(!modes[0].isValid() || !modes[1].isValid() || !modes[2].isValid())
				return false;
			ready = true;
			return true;
		}
		return false;
	}

	// true when the current settings leave the image unchanged
	@Override
	boolean isIdentityFilter() {
		// Any one condition is enough. With the start-up settings, weight 1.0F alone gives true.
		// Weight 0.5 with weights {0.2, 0, 0} and remapSources[0] set gives false, since passCount
		// is 1, the sum is 0.2 and one source is present.
		return passCount == 0 || weight == 1.0F || weights[0] + weights[1] + weights[2] == 0.0F || remapSources[0] == null && remapSources[1] == null && remapSources[2] == null;
	}

	@Override
	void bind() {
	}

	@Override
	void init() {
	}

	@Override
	void dispose() {
	}

	@Override
	void reset() {
	}

	@Override
	boolean isLoaded() {
		return ready;
	}

	@Override
	int getMode() {
		return 0;
	}

	/**
	 * Same steps and results as loadShaderResources; only the int arguments passed with each name
	 * differ.
	 */
	@Override
	boolean loadTechniques() {
		if(isSupported()) {
			shaderProgram = graphics.getShaderProgram("FilterColourRemapping");
			if(shaderProgram == null)
				return false;
			try {
				sceneTex = shaderProgram.requireSecondary("sceneTex", -2026806871);
				modes = new ShaderMode[3];
				remapTextures = new UniformNode[3];
				if(graphics.supports3DTextures) {
					modes[0] = shaderProgram.findSlot("techRemap3D_1", 694750385);
					modes[1] = shaderProgram.findSlot("techRemap3D_2", 1810638400);
					modes[2] = shaderProgram.findSlot("techRemap3D_3", -401110038);
					remapTextures[0] = shaderProgram.requireSecondary("remapTex3D_1", -1594436979);
					remapTextures[1] = shaderProgram.requireSecondary("remapTex3D_2", 96701169);
					remapTextures[2] = shaderProgram.requireSecondary("remapTex3D_3", 954915420);
				} else {
					modes[0] = shaderProgram.findSlot("techRemap2D_1", -303480828);
					modes[1] = shaderProgram.findSlot("techRemap2D_2", 2031184978);
					modes[2] = shaderProgram.findSlot("techRemap2D_3", 861043223);
					remapTextures[0] = shaderProgram.requireSecondary("remapTex2D_1", -323862155);
					remapTextures[1] = shaderProgram.requireSecondary("remapTex2D_2", -1650527448);
					remapTextures[2] = shaderProgram.requireSecondary("remapTex2D_3", -277168978);
				}

				paramsWeightings = shaderProgram.requireSecondary("paramsWeightings", -736645209);
				pixelOffset = shaderProgram.requireSecondary("pixelOffset", -1134154117);
				posAndTexCoords = shaderProgram.requireSecondary("PosAndTexCoords", -1599387655);
			} catch (TextException e) {
				return false;
			} catch (NameException e) {
				return false;
			}
			if(!modes[0].isValid() || !modes[1].isValid() || !modes[2].isValid())
				return false;
			ready = true;
			return true;
		}
		return false;
	}

	@Override
	void setOffset(int i, int j) {
	}

	@Override
	void setClip(int i, int j) {
	}

	@Override
	boolean isUsable() {
		return graphics.postProcessingEnabled && graphics.canRenderFilters();
	}

	/**
	 * Same steps as renderPass; only the int arguments passed to the program and graphics calls
	 * differ.
	 */
	@Override
	void renderPassAlt(int i, RenderSurface surface, Texture2D sceneTexture, RenderBuffer buffer, Texture2D extraTexture, boolean useTargetSize) {
		float offset = graphics.getPixelOffset();
		float width = surface.getWidth();
		float height = surface.getHeight();
		FrameTexture texture = sceneTexture;
		float offsetX = offset * 2.0F / (float)width;
		float offsetY = -offset * 2.0F / (float)height;
		// one oversized triangle covering the screen: x, y, u, v per vertex
		float[] vertices = {-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
		int viewWidth = (int)width;
		int viewHeight = (int)height;
		int targetWidth = useTargetSize ? graphics.getCurrentSurface(-353588766).getWidth() : viewWidth;
		int targetHeight = useTargetSize ? graphics.getCurrentSurface(-1315378616).getHeight() : viewHeight;
		ShaderMode mode
				= modes[passCount - 1];
		shaderProgram.canAccept(mode);
		shaderProgram.dispose();
		shaderProgram.drawSelectedRect(paramsWeightings, weight, weights[0], weights[1], weights[2], 11510373);
		Object parameter = null;
		TextureResource remapTexture = null;
		for (int index = 0; index < passCount; index++) {
			if (remapSources[index] != null) {
				UniformNode remapParameter = remapTextures[index];
				remapTexture = remapSources[index].getTexture();
				shaderProgram.drawSelectedBuffered(remapParameter, index + 1, remapTexture, -600273376);
			}
		}
		float scaleX = (float) viewWidth / width;
		float scaleY = (float) viewHeight / height;
		float targetScaleX = (float) targetWidth / width;
		float targetScaleY = (float) targetHeight / height;
		vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
		vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
		vertices[10] *= targetScaleX;
		vertices[7] *= targetScaleY;
		shaderProgram.drawSelectedArrayB(posAndTexCoords, vertices, -1050270108);
		shaderProgram.drawSelectedBuffered(sceneTex, 0, texture, -413731581);
		shaderProgram.drawSelectedRect(pixelOffset, 0.0F, 0.0F, 0.0F, 0.0F, 2084799898);
		graphics.renderQuad(0, 0, viewWidth, viewHeight);
	}

	/**
	 * Same steps as renderPass; only the int arguments passed to the program and graphics calls
	 * differ.
	 */
	@Override
	void renderPassB(int i, RenderSurface surface, Texture2D sceneTexture, RenderBuffer buffer, Texture2D extraTexture, boolean useTargetSize) {
		float offset = graphics.getPixelOffset();
		float width = surface.getWidth();
		float height = surface.getHeight();
		FrameTexture texture = sceneTexture;
		float offsetX = offset * 2.0F / (float)width;
		float offsetY = -offset * 2.0F / (float)height;
		// one oversized triangle covering the screen: x, y, u, v per vertex
		float[] vertices = {-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
		int viewWidth = (int)width;
		int viewHeight = (int)height;
		int targetWidth = useTargetSize ? graphics.getCurrentSurface(-1968976503).getWidth() : viewWidth;
		int targetHeight = useTargetSize ? graphics.getCurrentSurface(-392764598).getHeight() : viewHeight;
		ShaderMode mode
				= modes[passCount - 1];
		shaderProgram.canAccept(mode);
		shaderProgram.dispose();
		shaderProgram.drawSelectedRect(paramsWeightings, weight, weights[0], weights[1], weights[2], 1036330929);
		Object parameter = null;
		TextureResource remapTexture = null;
		for (int index = 0; index < passCount; index++) {
			if (remapSources[index] != null) {
				UniformNode remapParameter = remapTextures[index];
				remapTexture = remapSources[index].getTexture();
				shaderProgram.drawSelectedBuffered(remapParameter, index + 1, remapTexture, -176052749);
			}
		}
		float scaleX = (float) viewWidth / width;
		float scaleY = (float) viewHeight / height;
		float targetScaleX = (float) targetWidth / width;
		float targetScaleY = (float) targetHeight / height;
		vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
		vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
		vertices[10] *= targetScaleX;
		vertices[7] *= targetScaleY;
		shaderProgram.drawSelectedArrayB(posAndTexCoords, vertices, -1753964597);
		shaderProgram.drawSelectedBuffered(sceneTex, 0, texture, -560204573);
		shaderProgram.drawSelectedRect(pixelOffset, 0.0F, 0.0F, 0.0F, 0.0F, -901545651);
		graphics.renderQuad(0, 0, viewWidth, viewHeight);
	}

	/**
	 * Same as setLod: it needs shaderProgram assigned by a loader beforehand.
	 */
	@Override
	void setDetail(int i) {
		shaderProgram.reset();
	}

	@Override
	int getOutputCount() {
		return 1;
	}

	@Override
	int getInputCount() {
		return 2;
	}

	@Override
	int getSampleCount() {
		return 0;
	}

	@Override
	int getFlags() {
		return 0;
	}

	/**
	 * Only forwards the toolkit; shaderProgram stays null until a loader runs.
	 */
	public ColourRemappingFilter(RenderToolkit toolkit) {
		super(toolkit);
	}

	@Override
	boolean isPassthrough() {
		// Same test as isIdentityFilter.
		return passCount == 0 || weight == 1.0F || weights[0] + weights[1] + weights[2] == 0.0F || remapSources[0] == null && remapSources[1] == null && remapSources[2] == null;
	}
}
