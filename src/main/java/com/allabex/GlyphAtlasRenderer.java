/*
 * Packs 256 glyph bitmaps into one OpenGL texture as a 16 by 16 grid of square cells, and records
 * one display list per glyph that draws that glyph's cell at its offset. The constructor picks the
 * atlas format from its flag: one byte per texel (byteAtlas) or packed ARGB ints. Each source
 * glyph is read as indexed or ARGB pixels depending on isDirty. Every draw method follows the same
 * order: bind the atlas, choose combine settings from byteAtlas and the shadow or outline flag,
 * set colour, translate, call the glyph's list, reset the matrix and restore settings. The clipped
 * variants also bind the helper's mapTexture on unit 1 and generate its coordinates from position
 * relative to clipX and clipY.
 */
package com.allabex;

import prinevio.OpenGL;

public class GlyphAtlasRenderer extends RichTextRenderer {
	Texture2D atlasTexture;
	OpenGlRenderer context;
	/**
	 * Holds 256 lists, one per char code 0 to 255, each drawing its glyph relative to the current
	 * translation.
	 */
	DisplayList displayList;
	/**
	 * Read by every draw method to pick combine settings, so it must match the texture format
	 * built in the constructor.
	 */
	boolean byteAtlas;

	/**
	 * Runs the same sequence as drawGlyph.
	 */
	@Override
	void drawGlyphAlt(char charCode, int x, int y, int rgb, boolean shadow) {
		context.prepareTexturing();
		context.bindTexture(atlasTexture);
		// A byte atlas or a shadow pass switches colour source 0 to PREVIOUS, and the block at the
		// end restores TEXTURE under the same test, so the two conditions must stay in step.
		if (!byteAtlas && !shadow) {
			context.setCombineModes(WrapMode.CLAMP, WrapMode.CLAMP);
		} else {
			context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
			context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
		}
		// rgb holds alpha in the top byte, then red, green and blue; 0x80FF0000 draws red at alpha
		// 128.
		OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		// Only list ids 0 to 255 are built, so a charCode above 255 has no list to call.
		displayList.callList(charCode);
		// Resets the current matrix to identity rather than undoing the translate, so any
		// transform the caller had set is lost.
		OpenGL.glLoadIdentity();
		if (byteAtlas || shadow) {
			context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
		}
	}

	@Override
	void drawGlyph(char charCode, int x, int y, int rgb, boolean shadow) {
		context.prepareTexturing();
		context.bindTexture(atlasTexture);
		if (!byteAtlas && !shadow) {
			context.setCombineModes(WrapMode.CLAMP, WrapMode.CLAMP);
		} else {
			context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
			context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
		}
		OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		displayList.callList(charCode);
		OpenGL.glLoadIdentity();
		if (byteAtlas || shadow) {
			context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
		}
	}

	GlyphAtlasRenderer(OpenGlRenderer context, BitmapFont font, AbstractRasterizer[] glyphs, boolean byteAtlas) {
		super(context, font);
		this.context = context;
		// The cell edge is the largest height or depth over all 256 glyphs, so glyphs needs at
		// least 256 entries and every cell is square; a max height of 12 and a max depth of 9 give
		// 12-texel cells and a 192-texel atlas.
		int maxGlyphSize = 0;
		for (int i = 0; i < 256; i++) {
			AbstractRasterizer glyph = glyphs[i];
			if (glyph.getHeight() > maxGlyphSize) {
				maxGlyphSize = glyph.getHeight();
			}
			if (glyph.getDepth() > maxGlyphSize) {
				maxGlyphSize = glyph.getDepth();
			}
		}
		// the atlas is a 16x16 grid of square cells, one per glyph
		int textureSize = maxGlyphSize * 16;
		if (byteAtlas) {
			byte[] atlasPixels = new byte[(textureSize * textureSize)];
			for (int i = 0; i < 256; i++) {
				AbstractRasterizer glyph = glyphs[i];
				int height = glyph.getHeight();
				int depth = glyph.getDepth();
				// Glyph i sits in column i % 16 and row i / 16; with 12-texel cells, i = 65 starts
				// at 4 * 12 * 192 + 12 = 9228.
				int startX = i % 16 * maxGlyphSize;
				int offset = (i / 16 * maxGlyphSize * textureSize + startX);
				int srcPos = 0;
				// Glyphs where isDirty is true are cast to IndexedImageData and the rest to
				// ArgbRasterizer, so a glyph of any other type fails the cast.
				if (glyph.isDirty()) {
					IndexedImageData glyphIndexed = (IndexedImageData) glyphs[i];
					if (!glyphIndexed.isTransparent()) {
						byte[] colorIndices = glyphIndexed.pixels;
						for (int dy = 0; dy < height; dy++) {
							for (int dx = 0; dx < depth; dx++) {
								// Coverage here is binary: index 0 becomes 0 and any other index
								// becomes 0xFF.
								atlasPixels[offset++] = (byte) (colorIndices[srcPos++] == 0 ? 0 : -1);
							}
							// Jumps past the rest of this atlas row so the next source row starts
							// in the same cell column.
							offset += textureSize - depth;
						}
					} else {
						byte[] alphaValues = glyphIndexed.alpha;
						for (int dy = 0; dy < height; dy++) {
							for (int dx = 0; dx < depth; dx++) {
								atlasPixels[offset++] = alphaValues[srcPos++];
							}
							offset += textureSize - depth;
						}
					}
				} else {
					ArgbRasterizer glyphArgb = (ArgbRasterizer) glyphs[i];
					int[] pixels = glyphArgb.getPixels(false);
					if (!glyphArgb.isTransparent()) {
						for (int dy = 0; dy < height; dy++) {
							for (int dx = 0; dx < depth; dx++) {
								int px = pixels[srcPos++];
								// Converts to grey with weights 3:4:1 over 8; 0xFF8040 gives (765
								// + 512 + 64) >> 3 = 167.
								atlasPixels[offset++] = (byte) (((px >> 16 & 0xff) * 3 + (px >> 8 & 0xff) * 4
										+ (px & 0xff)) >> 3);
							}
							offset += textureSize - depth;
						}
					} else {
						for (int dy = 0; dy < height; dy++) {
							for (int dx = 0; dx < depth; dx++) {
								// Transparent ARGB glyphs contribute only their alpha byte.
								atlasPixels[offset++] = (byte) (pixels[srcPos++] >> 24 & 0xff);
							}
							offset += textureSize - depth;
						}
					}
				}
			}
			this.atlasTexture = Texture2D.createFromBytes(context, Renderer.TYPE_5_1,
					PixelDataType.byteType, textureSize, textureSize, false, atlasPixels, Renderer.TYPE_5_1);
			this.byteAtlas = true;
		} else {
			int[] atlasPixels = new int[(textureSize * textureSize)];
			for (int i = 0; i < 256; i++) {
				AbstractRasterizer glyph = glyphs[i];
				int height = glyph.getHeight();
				int depth = glyph.getDepth();
				int startX = i % 16 * maxGlyphSize;
				int offset = (i / 16 * maxGlyphSize * textureSize + startX);
				int srcPos = 0;
				if (glyph.isDirty()) {
					IndexedImageData glyphIndexed = (IndexedImageData) glyphs[i];
					int[] palette = glyphIndexed.palette;
					byte[] alphaValues = glyphIndexed.alpha;
					byte[] colorIndices = glyphIndexed.pixels;
					if (alphaValues != null) {
						for (int dy = 0; dy < height; dy++) {
							for (int dx = 0; dx < depth; dx++) {
								// The alpha byte moves into the top eight bits; & 0xff keeps
								// colour indices 128 to 255 from turning into negative array
								// indices.
								atlasPixels[offset++] = (alphaValues[srcPos] << 24
										| palette[colorIndices[srcPos] & 0xff]);
								srcPos++;
							}
							offset += textureSize - depth;
						}
					} else {
						for (int dy = 0; dy < height; dy++) {
							for (int dx = 0; dx < depth; dx++) {
								byte colorIndex;
								// Index 0 leaves the texel at the array's initial 0, fully
								// transparent, while other indices get full alpha.
								if ((colorIndex = colorIndices[srcPos++]) != 0) {
									atlasPixels[offset++] = (0xff000000 | palette[colorIndex & 0xff]);
								} else {
									offset++;
								}
							}
							offset += textureSize - depth;
						}
					}
				} else {
					ArgbRasterizer glyphArgb = (ArgbRasterizer) glyphs[i];
					int[] pixels = glyphArgb.getPixels(false);
					if (!glyphArgb.isTransparent()) {
						for (int dy = 0; dy < height; dy++) {
							for (int dx = 0; dx < depth; dx++) {
								int px = pixels[srcPos] & 0xffffff;
								// Pure black becomes transparent: 0x000000 stays 0 while 0x123456
								// becomes 0xFF123456.
								atlasPixels[offset++] = (((px == 0 ? 0 : 255) << 24) | px);
								srcPos++;
							}
							offset += textureSize - depth;
						}
					} else {
						for (int dy = 0; dy < height; dy++) {
							for (int dx = 0; dx < depth; dx++) {
								// Transparent ARGB pixels are copied unchanged, alpha included.
								atlasPixels[offset++] = pixels[srcPos++];
							}
							offset += textureSize - depth;
						}
					}
				}
			}
			this.atlasTexture = Texture2D.createFromIntsChecked(context, textureSize, textureSize, false, atlasPixels, 0,
					0);
			this.byteAtlas = false;
		}
		// With linear filtering off, samples near a cell edge do not blend in texels from the
		// neighbouring cell.
		this.atlasTexture.setLinearFilter(false);
		this.displayList = new DisplayList(context, 256);
		// Texture-coordinate units per atlas texel, taken from scaleX and scaleY over width2 and
		// height2.
		float du = this.atlasTexture.scaleX / this.atlasTexture.width2;
		float dv = this.atlasTexture.scaleY / this.atlasTexture.height2;
		for (int i = 0; i < 256; i++) {
			AbstractRasterizer glyph = glyphs[i];
			int height = glyph.getHeight();
			int depth = glyph.getDepth();
			int clipX = glyph.getClipX();
			// The vertex calls below use getStride as the glyph's x offset and getClipX as its y
			// offset.
			int clipY = glyph.getStride();
			float x = i % 16 * maxGlyphSize;
			float y = i / 16 * maxGlyphSize;
			float glyphX = x * du;
			float glyphY = y * dv;
			// x and y move to the cell's far corner (depth across, height down) before both
			// corners are scaled to texture units.
			x += depth;
			y += height;
			x *= du;
			y *= dv;
			this.displayList.beginList(i);
			// Four corners are emitted in the order top-left, bottom-left, bottom-right,
			// top-right; each t is scaleY minus the scaled v, so the atlas is read vertically
			// flipped.
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(glyphX, this.atlasTexture.scaleY - glyphY);
			OpenGL.glVertex2i(clipY, clipX);
			OpenGL.glTexCoord2f(glyphX, this.atlasTexture.scaleY - y);
			OpenGL.glVertex2i(clipY, clipX + height);
			OpenGL.glTexCoord2f(x, this.atlasTexture.scaleY - y);
			OpenGL.glVertex2i(clipY + depth, clipX + height);
			OpenGL.glTexCoord2f(x, this.atlasTexture.scaleY - glyphY);
			OpenGL.glVertex2i(clipY + depth, clipX);
			OpenGL.glEnd();
			this.displayList.endList();
		}
	}

	/**
	 * Same atlas setup as drawGlyph, plus mapTexture from the helper on unit 1, which must be a
	 * GlNetHelper or the cast fails.
	 */
	@Override
	void drawGlyphClipped(char charCode, int x, int y, int rgb, boolean isOutlined, AbstractNetHelper classData,
			int clipX, int clipY) {
		Texture2D clipTexture = ((GlNetHelper) classData).mapTexture;
		context.prepareTexturing();
		context.bindTexture(atlasTexture);
		if (!byteAtlas && !isOutlined) {
			context.setCombineModes(WrapMode.CLAMP, WrapMode.CLAMP);
		} else {
			context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
			context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
		}
		// Unit 1 gets its own bind, modes and PREVIOUS source, and each of these is reset before
		// unit 0 is made active again.
		context.setActiveTextureUnit(1);
		context.bindTexture(clipTexture);
		context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
		context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glTexGeni(8193, 9472, 9216);
		float texWidthFactor = clipTexture.scaleX / clipTexture.width2;
		float texHeightFactor = clipTexture.scaleY / clipTexture.height2;
		// The generated s is (x - clipX) * texWidthFactor and t is (y - clipY) * texHeightFactor;
		// with clipX 100 and a factor of 1/256, x = 164 gives s = 0.25.
		OpenGL.glTexGenfv(8192, 9474,
				new float[] { texWidthFactor, 0.0F, 0.0F, -clipX * texWidthFactor },
				0);
		OpenGL.glTexGenfv(8193, 9474,
				new float[] { 0.0F, texHeightFactor, 0.0F, -clipY * texHeightFactor },
				0);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		displayList.callList(charCode);
		OpenGL.glLoadIdentity();
		// Generation is turned off and unit 1 is restored and unbound while it is still active, so
		// mapTexture does not stay bound there after the call.
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
		context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
		context.bindTexture(null);
		context.setActiveTextureUnit(0);
		if (byteAtlas || isOutlined) {
			context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
		}
	}

	/**
	 * Runs the same steps as drawGlyphClipped, with netHelper supplying mapTexture.
	 */
	@Override
	void drawGlyphFiltered(char charCode, int x, int y, int rgb, boolean isOutlined, AbstractNetHelper netHelper,
			int clipX, int clipY) {
		Texture2D clipTexture = ((GlNetHelper) netHelper).mapTexture;
		context.prepareTexturing();
		context.bindTexture(atlasTexture);
		if (!byteAtlas && !isOutlined) {
			context.setCombineModes(WrapMode.CLAMP, WrapMode.CLAMP);
		} else {
			context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
			context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
		}
		context.setActiveTextureUnit(1);
		context.bindTexture(clipTexture);
		context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
		context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glTexGeni(8193, 9472, 9216);
		float texWidthFactor = clipTexture.scaleX / clipTexture.width2;
		float texHeightFactor = clipTexture.scaleY / clipTexture.height2;
		OpenGL.glTexGenfv(8192, 9474,
				new float[] { texWidthFactor, 0.0F, 0.0F, -clipX * texWidthFactor },
				0);
		OpenGL.glTexGenfv(8193, 9474,
				new float[] { 0.0F, texHeightFactor, 0.0F, -clipY * texHeightFactor },
				0);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		this.displayList.callList(charCode);
		OpenGL.glLoadIdentity();
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
		context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
		context.bindTexture(null);
		context.setActiveTextureUnit(0);
		if (byteAtlas || isOutlined) {
			context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
		}
	}

	/**
	 * Runs the same steps as drawGlyphClipped, with netHelper supplying mapTexture.
	 */
	@Override
	void drawGlyphOutlined(char charCode, int x, int y, int rgb, boolean isOutlined, AbstractNetHelper netHelper,
			int clipX, int clipY) {
		Texture2D clipTexture = ((GlNetHelper) netHelper).mapTexture;
		context.prepareTexturing();
		context.bindTexture(atlasTexture);
		if (!byteAtlas && !isOutlined) {
			context.setCombineModes(WrapMode.CLAMP, WrapMode.CLAMP);
		} else {
			context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
			context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
		}
		context.setActiveTextureUnit(1);
		context.bindTexture(clipTexture);
		context.setCombineModes(WrapMode.CLAMP, WrapMode.REPEAT);
		context.setColorCombineSource(0, TextureFilter.PREVIOUS, false, false);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glTexGeni(8193, 9472, 9216);
		float texWidthFactor = clipTexture.scaleX / clipTexture.width2;
		float texHeightFactor = clipTexture.scaleY / clipTexture.height2;
		OpenGL.glTexGenfv(8192, 9474,
				new float[] { texWidthFactor, 0.0F, 0.0F, -clipX * texWidthFactor },
				0);
		OpenGL.glTexGenfv(8193, 9474,
				new float[] { 0.0F, texHeightFactor, 0.0F, -clipY * texHeightFactor },
				0);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
		OpenGL.glTranslatef(x, y, 0.0F);
		this.displayList.callList(charCode);
		OpenGL.glLoadIdentity();
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
		context.setCombineModes(WrapMode.REPEAT, WrapMode.REPEAT);
		context.bindTexture(null);
		context.setActiveTextureUnit(0);
		if (byteAtlas || isOutlined) {
			context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
		}
	}
}
