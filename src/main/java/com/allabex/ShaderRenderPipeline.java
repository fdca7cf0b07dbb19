/*
 * Draws sprites with the "Sprite" shader and its Normal, Masked and AlphaTex slots, which share
 * seven parameters. Construction sets a multiply colour of all ones and an add colour of zeros,
 * then records each parameter's location per slot in locations. flush and end select Normal; begin
 * and clear select Masked and also bind the mask texture and matrix. Each then points
 * currentLocations at the selected slot's row and calls drawPass to upload texture, matrices and
 * colours and draw. setSize, setScale and setPosition turn a mode and ARGB colour into the
 * multiply and add colours that the next draw uploads.
 */
package com.allabex;

public final class ShaderRenderPipeline extends RenderPipeline {
	ShaderProgram shader;
	/**
	 * Holds the Normal, Masked and AlphaTex slots at indices 0, 1 and 2, matching NORMAL_PASS,
	 * MASKED_PASS and ALPHA_TEX_PASS.
	 */
	ShaderSlot[] slots = new ShaderSlot[3];
	static final int NORMAL_PASS = 0;
	static final int MASKED_PASS = 1;
	static final int ALPHA_TEX_PASS = 2;
	static final int PASS_COUNT = 3;
	/**
	 * Column indices into a locations row; the loaders and draw methods use the same numbers as
	 * literals, so a change to one side must be made on the other.
	 */
	static final int SPRITE_SAMPLER_SLOT = 1;
	static final int MASK_SAMPLER_SLOT = 2;
	static final int WVP_MATRIX_SLOT = 0;
	static final int MUL_COLOUR_SLOT = 5;
	static final int ADD_COLOUR_SLOT = 6;
	static final int SPRITE_TEX_COORD_SLOT = 3;
	static final int MASK_TEX_COORD_SLOT = 4;
	/**
	 * Row of locations for the slot selected last; it is null until flush, begin, clear or end has
	 * run, so the draw methods need one of those to run first.
	 */
	int[] currentLocations;
	static final int SLOT_COUNT = 7;
	// parameter locations, indexed by shader slot and then by parameter
	int[][] locations = new int[3][7];
	/**
	 * Both colours are uploaded on every draw, so a value set by a colour setter stays in force
	 * until the next setter call.
	 */
	ColourVector addColour;
	ColourVector mulColour;

	/**
	 * Same uploads and draw as drawPass, in the same order, reading whichever row currentLocations
	 * holds.
	 */
	void drawNormal() {
		this.shader.bindSelectedRange(this.currentLocations[1], 0, this.texture, (byte) 46);
		// positionMatrix is filled before it is uploaded. Swapping the two calls would upload the
		// matrix from the previous draw.
		this.renderer.setMatrix(this.positionMatrix);
		this.shader.setSelectedIndexed(this.currentLocations[0], this.positionMatrix, 2147451018);
		this.shader.setSelectedMatrix(this.currentLocations[3], this.textureMatrix, (byte) 0);
		this.shader.setSelectedVec4b(this.currentLocations[5], this.mulColour.red,
											  this.mulColour.green, this.mulColour.blue,
											  this.mulColour.alpha, (byte) -8);
		this.shader.setSelectedVec4b(this.currentLocations[6], this.addColour.red,
											  this.addColour.green, this.addColour.blue,
											  this.addColour.alpha, (byte) -43);
		this.renderer.setVertexBuffer(0, this.vertexBuffer);
		this.renderer.setVertexLayout(this.vertexLayout);
		this.renderer.drawPrimitives(SortOrder2.defaultOrder,this.drawMode, 2);
	}

	/**
	 * Looks up the seven named parameters on the freshly loaded shader, then for each slot gets
	 * its index from indexOf and stores every parameter's location in that slot's row. It ends
	 * with the Normal slot selected and returns true whenever it does not throw.
	 */
	boolean loadShaderParams(byte dummy) throws MessageException {
		this.shader = this.renderer.loadShader("Sprite");
		UniformNode wvpParam
			= this.shader.requireSecondary("WVPMatrix", -1963169309);
		UniformNode spriteSamplerParam
			= this.shader.requireSecondary("SpriteSampler", -728897874);
		UniformNode maskSamplerParam
			= this.shader.requireSecondary("MaskSampler", -732636700);
		UniformNode mulColourParam
			= this.shader.requireSecondary("MulColour", -892517714);
		UniformNode addColourParam
			= this.shader.requireSecondary("AddColour", 377300864);
		UniformNode spriteTexCoordParam
			= this.shader.requireSecondary("SpriteTexCoordMatrix", -932285590);
		UniformNode maskTexCoordParam
			= this.shader.requireSecondary("MaskTexCoordMatrix", -452992745);
		this.slots[0] = this.shader.findSlot("Normal", -176336908);
		this.slots[1] = this.shader.findSlot("Masked", -651066153);
		this.slots[2] = this.shader.findSlot("AlphaTex", -1012542300);
		// Row i is filled for slots[i], not at slotIndex; getSelectedIndexC later picks the row,
		// so its result must be 0, 1 or 2 or the lookup throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 3; i++) {
			int slotIndex = this.shader.indexOf(this.slots[i], -1999108277);
			this.locations[i][0] = wvpParam.getLocation(slotIndex);
			this.locations[i][1] = spriteSamplerParam.getLocation(slotIndex);
			this.locations[i][2] = maskSamplerParam.getLocation(slotIndex);
			this.locations[i][5] = mulColourParam.getLocation(slotIndex);
			this.locations[i][6] = addColourParam.getLocation(slotIndex);
			this.locations[i][3] = spriteTexCoordParam.getLocation(slotIndex);
			this.locations[i][4] = maskTexCoordParam.getLocation(slotIndex);
		}
		this.shader.canAccept(this.slots[0]);
		return true;
	}

	/**
	 * Colours start as 1.0 multiply and 0.0 add in all four channels; a MessageException from
	 * loadShaderParams escapes the constructor.
	 */
	public ShaderRenderPipeline(RendererImpl renderer) throws MessageException {
		super(renderer);
		this.mulColour = new ColourVector(1.0F, 1.0F, 1.0F, 1.0F);
		this.addColour = new ColourVector(0.0F, 0.0F, 0.0F, 0.0F);
		this.loadShaderParams((byte) -7);
	}

	@Override
	public void flush() {
		// canAccept selects the slot, dispose runs, and getSelectedIndexC picks that slot's row of
		// locations; begin, clear and end open with the same three steps.
		this.shader.canAccept(this.slots[0]);
		this.shader.dispose();
		this.currentLocations = (this.locations[this.shader.getSelectedIndexC(1310328063)]);
		this.drawPass((byte) 110);
	}

	@Override
	public void begin() {
		this.shader.canAccept(this.slots[1]);
		this.shader.dispose();
		this.currentLocations = (this.locations[this.shader.getSelectedIndexC(2102077837)]);
		// The mask goes to unit 1 through the mask sampler while drawPass puts the sprite texture
		// on unit 0, so both are bound for the masked draw.
		this.shader.bindSelectedRange(this.currentLocations[2], 1, this.maskTexture, (byte) 119);
		// Uploaded here because drawPass sends only the sprite texture matrix.
		this.shader.setSelectedMatrix(this.currentLocations[4], this.maskTextureMatrix, (byte) 0);
		this.drawPass((byte) 39);
	}

	@Override
	public void setSize(int i, int colour) {
		// Example with colour 0x80FF0000: modes 0 and 2 give multiply 0x80FF0000 and add 0; mode 1
		// ignores the colour and gives multiply 0xFFFFFFFF; mode 3 gives multiply 0x80FFFFFF and
		// add 0x00FF0000; mode 4 gives multiply 0xFFFFFFFF and add 0x80FF0000 negated. Any other
		// mode leaves both colours unchanged.
		switch (i) {
		case 0:
			this.mulColour.setArgb(colour);
			this.addColour.setArgb(0);
			break;
		case 1:
			// -1 is 0xFFFFFFFF, full in every channel.
			this.mulColour.setArgb(-1);
			this.addColour.setArgb(0);
			break;
		case 2:
			this.mulColour.setArgb(colour);
			this.addColour.setArgb(0);
			break;
		case 3:
			// multiply by the alpha only, add the RGB
			this.mulColour.setArgb(colour & ~0xffffff | 0xffffff);
			this.addColour.setArgb(colour & 0xffffff);
			break;
		case 4:
			// subtract the colour
			this.mulColour.setArgb(-1);
			this.addColour.setArgb(colour);
			this.addColour.negate();
			break;
		}
	}

	@Override
	public void setScale(int i, int colour) {
		// Same mode table as setSize; see the worked example there.
		switch (i) {
		case 0:
			this.mulColour.setArgb(colour);
			this.addColour.setArgb(0);
			break;
		case 1:
			this.mulColour.setArgb(-1);
			this.addColour.setArgb(0);
			break;
		case 2:
			this.mulColour.setArgb(colour);
			this.addColour.setArgb(0);
			break;
		case 3:
			// multiply by the alpha only, add the RGB
			this.mulColour.setArgb(colour & ~0xffffff | 0xffffff);
			this.addColour.setArgb(colour & 0xffffff);
			break;
		case 4:
			// subtract the colour
			this.mulColour.setArgb(-1);
			this.addColour.setArgb(colour);
			this.addColour.negate();
			break;
		}
	}

	@Override
	public void setPosition(int i, int colour) {
		// Same mode table as setSize.
		switch (i) {
		case 0:
			this.mulColour.setArgb(colour);
			this.addColour.setArgb(0);
			break;
		case 1:
			this.mulColour.setArgb(-1);
			this.addColour.setArgb(0);
			break;
		case 2:
			this.mulColour.setArgb(colour);
			this.addColour.setArgb(0);
			break;
		case 3:
			// multiply by the alpha only, add the RGB
			this.mulColour.setArgb(colour & ~0xffffff | 0xffffff);
			this.addColour.setArgb(colour & 0xffffff);
			break;
		case 4:
			// subtract the colour
			this.mulColour.setArgb(-1);
			this.addColour.setArgb(colour);
			this.addColour.negate();
			break;
		}
	}

	/**
	 * Uploads the sprite texture to the sprite sampler on unit 0, the WVP matrix, the sprite
	 * texture matrix and both colours, then binds the vertex buffer at index 0 with its layout and
	 * draws. Every location comes from currentLocations, so the caller selects a slot first;
	 * nothing for the mask is set here.
	 */
	void drawPass(byte dummy) {
		this.shader.bindSelectedRange(this.currentLocations[1], 0, this.texture, (byte) 105);
		this.renderer.setMatrix(this.positionMatrix);
		this.shader.setSelectedIndexed(this.currentLocations[0], this.positionMatrix, 2147232625);
		this.shader.setSelectedMatrix(this.currentLocations[3], this.textureMatrix, (byte) 0);
		this.shader.setSelectedVec4b(this.currentLocations[5], this.mulColour.red,
											  this.mulColour.green, this.mulColour.blue,
											  this.mulColour.alpha, (byte) -51);
		this.shader.setSelectedVec4b(this.currentLocations[6], this.addColour.red,
											  this.addColour.green, this.addColour.blue,
											  this.addColour.alpha, (byte) -12);
		this.renderer.setVertexBuffer(0, this.vertexBuffer);
		this.renderer.setVertexLayout(this.vertexLayout);
		this.renderer.drawPrimitives(SortOrder2.defaultOrder,this.drawMode, 2);
	}

	@Override
	public void clear() {
		// Same steps as begin: Masked slot, mask texture on unit 1 with its matrix, then drawPass.
		this.shader.canAccept(this.slots[1]);
		this.shader.dispose();
		this.currentLocations = (this.locations[this.shader.getSelectedIndexC(2123052446)]);
		this.shader.bindSelectedRange(this.currentLocations[2], 1, this.maskTexture, (byte) 86);
		this.shader.setSelectedMatrix(this.currentLocations[4], this.maskTextureMatrix, (byte) 0);
		this.drawPass((byte) 114);
	}

	@Override
	public void end() {
		// Same steps as flush: Normal slot with no mask binding.
		this.shader.canAccept(this.slots[0]);
		this.shader.dispose();
		this.currentLocations = (this.locations[this.shader.getSelectedIndexC(-2027187748)]);
		this.drawPass((byte) 80);
	}

	/**
	 * Repeats loadShaderParams, replacing shader and slots and overwriting every locations entry.
	 * Rows are written in place, so the array currentLocations already points at gets the new
	 * values without a new selection.
	 */
	boolean reloadShaderParams() throws MessageException {
		this.shader = this.renderer.loadShader("Sprite");
		UniformNode wvpParam
			= this.shader.requireSecondary("WVPMatrix", -1400815748);
		UniformNode spriteSamplerParam
			= this.shader.requireSecondary("SpriteSampler", -1314755761);
		UniformNode maskSamplerParam
			= this.shader.requireSecondary("MaskSampler", -402337849);
		UniformNode mulColourParam
			= this.shader.requireSecondary("MulColour", 816974281);
		UniformNode addColourParam
			= this.shader.requireSecondary("AddColour", -182239894);
		UniformNode spriteTexCoordParam
			= this.shader.requireSecondary("SpriteTexCoordMatrix", 2098578806);
		UniformNode maskTexCoordParam
			= this.shader.requireSecondary("MaskTexCoordMatrix", 1053984616);
		this.slots[0] = this.shader.findSlot("Normal", -68338820);
		this.slots[1] = this.shader.findSlot("Masked", 160549263);
		this.slots[2] = this.shader.findSlot("AlphaTex", 1696227655);
		for (int i = 0; i < 3; i++) {
			int slotIndex = this.shader.indexOf(this.slots[i], -1880931453);
			this.locations[i][0] = wvpParam.getLocation(slotIndex);
			this.locations[i][1] = spriteSamplerParam.getLocation(slotIndex);
			this.locations[i][2] = maskSamplerParam.getLocation(slotIndex);
			this.locations[i][5] = mulColourParam.getLocation(slotIndex);
			this.locations[i][6] = addColourParam.getLocation(slotIndex);
			this.locations[i][3] = spriteTexCoordParam.getLocation(slotIndex);
			this.locations[i][4] = maskTexCoordParam.getLocation(slotIndex);
		}
		this.shader.canAccept(this.slots[0]);
		return true;
	}

	/**
	 * Same lookups and effects as loadShaderParams.
	 */
	boolean loadShaderParamsFallback() throws MessageException {
		this.shader = this.renderer.loadShader("Sprite");
		UniformNode wvpParam
			= this.shader.requireSecondary("WVPMatrix", -1637399808);
		UniformNode spriteSamplerParam
			= this.shader.requireSecondary("SpriteSampler", 158587269);
		UniformNode maskSamplerParam
			= this.shader.requireSecondary("MaskSampler", 1188378079);
		UniformNode mulColourParam
			= this.shader.requireSecondary("MulColour", 335508382);
		UniformNode addColourParam
			= this.shader.requireSecondary("AddColour", -1557241819);
		UniformNode spriteTexCoordParam
			= this.shader.requireSecondary("SpriteTexCoordMatrix", -2004503054);
		UniformNode maskTexCoordParam
			= this.shader.requireSecondary("MaskTexCoordMatrix", -397754540);
		this.slots[0] = this.shader.findSlot("Normal", -568101528);
		this.slots[1] = this.shader.findSlot("Masked", -1223852343);
		this.slots[2] = this.shader.findSlot("AlphaTex", -1445838252);
		for (int i = 0; i < 3; i++) {
			int slotIndex = this.shader.indexOf(this.slots[i], -1945113376);
			this.locations[i][0] = wvpParam.getLocation(slotIndex);
			this.locations[i][1] = spriteSamplerParam.getLocation(slotIndex);
			this.locations[i][2] = maskSamplerParam.getLocation(slotIndex);
			this.locations[i][5] = mulColourParam.getLocation(slotIndex);
			this.locations[i][6] = addColourParam.getLocation(slotIndex);
			this.locations[i][3] = spriteTexCoordParam.getLocation(slotIndex);
			this.locations[i][4] = maskTexCoordParam.getLocation(slotIndex);
		}
		this.shader.canAccept(this.slots[0]);
		return true;
	}

	/**
	 * Same uploads and draw as drawPass; no mask texture or mask matrix is set here, so any mask
	 * state on the shader is left as it was.
	 */
	void drawMaskedSprite() {
		this.shader.bindSelectedRange(this.currentLocations[1], 0, this.texture, (byte) 10);
		this.renderer.setMatrix(this.positionMatrix);
		this.shader.setSelectedIndexed(this.currentLocations[0], this.positionMatrix, 2146488265);
		this.shader.setSelectedMatrix(this.currentLocations[3], this.textureMatrix, (byte) 0);
		this.shader.setSelectedVec4b(this.currentLocations[5], this.mulColour.red,
											  this.mulColour.green, this.mulColour.blue,
											  this.mulColour.alpha, (byte) -123);
		this.shader.setSelectedVec4b(this.currentLocations[6], this.addColour.red,
											  this.addColour.green, this.addColour.blue,
											  this.addColour.alpha, (byte) 79);
		this.renderer.setVertexBuffer(0, this.vertexBuffer);
		this.renderer.setVertexLayout(this.vertexLayout);
		this.renderer.drawPrimitives(SortOrder2.defaultOrder,this.drawMode, 2);
	}

	/**
	 * Same uploads and draw as drawPass; it selects no slot, so it reads whichever row
	 * currentLocations holds, not necessarily the AlphaTex row.
	 */
	void drawAlphaSprite() {
		this.shader.bindSelectedRange(this.currentLocations[1], 0, this.texture, (byte) 101);
		this.renderer.setMatrix(this.positionMatrix);
		this.shader.setSelectedIndexed(this.currentLocations[0], this.positionMatrix, 2147051299);
		this.shader.setSelectedMatrix(this.currentLocations[3], this.textureMatrix, (byte) 0);
		this.shader.setSelectedVec4b(this.currentLocations[5], this.mulColour.red,
											  this.mulColour.green, this.mulColour.blue,
											  this.mulColour.alpha, (byte) 24);
		this.shader.setSelectedVec4b(this.currentLocations[6], this.addColour.red,
											  this.addColour.green, this.addColour.blue,
											  this.addColour.alpha, (byte) -4);
		this.renderer.setVertexBuffer(0, this.vertexBuffer);
		this.renderer.setVertexLayout(this.vertexLayout);
		this.renderer.drawPrimitives(SortOrder2.defaultOrder,this.drawMode, 2);
	}

	/**
	 * Same as drawPass; selects no slot itself.
	 */
	void drawPlainSprite() {
		this.shader.bindSelectedRange(this.currentLocations[1], 0, this.texture, (byte) 112);
		this.renderer.setMatrix(this.positionMatrix);
		this.shader.setSelectedIndexed(this.currentLocations[0], this.positionMatrix, 2146173836);
		this.shader.setSelectedMatrix(this.currentLocations[3], this.textureMatrix, (byte) 0);
		this.shader.setSelectedVec4b(this.currentLocations[5], this.mulColour.red,
											  this.mulColour.green, this.mulColour.blue,
											  this.mulColour.alpha, (byte) -51);
		this.shader.setSelectedVec4b(this.currentLocations[6], this.addColour.red,
											  this.addColour.green, this.addColour.blue,
											  this.addColour.alpha, (byte) -26);
		this.renderer.setVertexBuffer(0, this.vertexBuffer);
		this.renderer.setVertexLayout(this.vertexLayout);
		this.renderer.drawPrimitives(SortOrder2.defaultOrder,this.drawMode, 2);
	}

	/**
	 * Same lookups and effects as loadShaderParams.
	 */
	boolean reloadShaderParamsFallback() throws MessageException {
		this.shader = this.renderer.loadShader("Sprite");
		UniformNode wvpParam
			= this.shader.requireSecondary("WVPMatrix", 1853066414);
		UniformNode spriteSamplerParam
			= this.shader.requireSecondary("SpriteSampler", 910899866);
		UniformNode maskSamplerParam
			= this.shader.requireSecondary("MaskSampler", -1382719896);
		UniformNode mulColourParam
			= this.shader.requireSecondary("MulColour", -990268958);
		UniformNode addColourParam
			= this.shader.requireSecondary("AddColour", 1635383664);
		UniformNode spriteTexCoordParam
			= this.shader.requireSecondary("SpriteTexCoordMatrix", -396449796);
		UniformNode maskTexCoordParam
			= this.shader.requireSecondary("MaskTexCoordMatrix", 1583133020);
		this.slots[0] = this.shader.findSlot("Normal", 2128471311);
		this.slots[1] = this.shader.findSlot("Masked", -1367900393);
		this.slots[2] = this.shader.findSlot("AlphaTex", 813679751);
		for (int i = 0; i < 3; i++) {
			int slotIndex = this.shader.indexOf(this.slots[i], -1967321613);
			this.locations[i][0] = wvpParam.getLocation(slotIndex);
			this.locations[i][1] = spriteSamplerParam.getLocation(slotIndex);
			this.locations[i][2] = maskSamplerParam.getLocation(slotIndex);
			this.locations[i][5] = mulColourParam.getLocation(slotIndex);
			this.locations[i][6] = addColourParam.getLocation(slotIndex);
			this.locations[i][3] = spriteTexCoordParam.getLocation(slotIndex);
			this.locations[i][4] = maskTexCoordParam.getLocation(slotIndex);
		}
		this.shader.canAccept(this.slots[0]);
		return true;
	}

	/**
	 * Static and independent of any pipeline instance: the popped value is stored as the
	 * scriptOption setting in CacheManager.settingsStore, and then
	 * SpriteBatchShader.preloadSpriteData runs.
	 */
	static final void handleScriptOp(ScriptState state, int i) {
		// pops an int from the script stack
		CacheManager.settingsStore.setOption(CacheManager.settingsStore.scriptOption,
						   (state.intStack
						    [(state.intStackSize -= 1573196861) * -177921259]),
						   -1540985763);
		SpriteBatchShader.preloadSpriteData((byte) -32);
	}
}
