/*
 * Draws colour grids from the shared ScriptOpHandler.lookup table, runs a few script stack
 * operations, and draws a bordered text box. The grid methods build a 16-bit table index from a
 * 6-bit layer, a 3-bit row and a 7-bit column, read a colour there, and fill one opaque cell per
 * index, scaling the component's width and height values across the grid. drawTextBox chooses
 * between a sprite-framed box positioned by the tooltip layout and a plain black box near the
 * top-left corner. Either way it then flags the covered area through ByteReader.markDirtyRects so
 * overlapping stored rectangles are marked.
 */
package com.allabex;

public class TileDrawer {
	/**
	 * Highest row and column drawn; the loops count down to 0 from these, giving an 8 by 128 grid.
	 */
	static final int maxRow = 7;
	static final int maxColumn = 127;
	public static int sharedValue;

	static void drawTileRows(AbstractRenderer2 ctx, int startX, int startY, ComponentNode component, int secondaryIndex) {
		// A cell starts (width*column >> 7) across and (height*(7-row) >> 3) down, so row 7 is at
		// the top; each cell is one pixel larger than its share, so neighbours overlap instead of
		// leaving gaps. Example: with width 256, column 10 starts 20 pixels right of startX.
		for (int row = maxRow; row >= 0; --row) {
			for (int column = maxColumn; column >= 0; --column) {
				// packs layer (6 bits), row (3 bits) and column (7 bits) into a palette index
				int pixelIndex = secondaryIndex << 10 & 0xFC00 | row << 7 & 0x380 | column & 0x7F;
				ScaleLevel.applyFlags(false, true, -1065409330);
				int colour = ScriptOpHandler.lookup[pixelIndex];
				SourceType.releaseArrays(false, true, (byte) -15);
				ctx.fillRectangle(startX + (component.spareCounterD * 973396559 * column >> 7), startY + (1012315125 * component.spareCounterS * (7 - row) >> 3), 1 + (973396559 * component.spareCounterD >> 7), 1 + (1012315125 * component.spareCounterS >> 3), 0xFF000000 | colour, 0);
			}
		}
	}

	TileDrawer() throws Throwable {
		throw new Error();
	}

	/**
	 * Draws a single column of 64 bands at row 7 and column 127, with layer 63 at the top; each
	 * band spans the full component width and is (height >> 6) + 1 pixels tall.
	 */
	static void drawTileStrip(AbstractRenderer2 ctx, int startX, int startY, ComponentNode component) {
		int column = 127;
		int row = 7;
		int layer = 63;

		for (int fillLayer = layer; fillLayer >= 0; --fillLayer) {
			int pixelIndex = fillLayer << 10 & 0xFC00 | row << 7 & 0x380 | column & 0x7F;
			ScaleLevel.applyFlags(false, true, -1690702083);
			int colour = ScriptOpHandler.lookup[pixelIndex];
			SourceType.releaseArrays(false, true, (byte) -7);
			ctx.fillRectangle(startX, startY + (component.spareCounterS * 1012315125 * (layer - fillLayer) >> 6), 973396559 * component.spareCounterD, 1 + (1012315125 * component.spareCounterS >> 6), 0xFF000000 | colour, 0);
		}
	}

	/**
	 * Draws exactly as drawTileRows does, differing only in the constant passed to applyFlags and
	 * releaseArrays.
	 */
	static void drawTileRowsAlt(AbstractRenderer2 ctx, int startX, int startY, ComponentNode component, int secondaryIndex) {
		for (int row = maxRow; row >= 0; --row) {
			for (int column = maxColumn; column >= 0; --column) {
				int pixelIndex = secondaryIndex << 10 & 0xFC00 | row << 7 & 0x380 | column & 0x7F;
				ScaleLevel.applyFlags(false, true, -2091513751);
				int colour = ScriptOpHandler.lookup[pixelIndex];
				SourceType.releaseArrays(false, true, (byte) -127);
				ctx.fillRectangle(startX + (component.spareCounterD * 973396559 * column >> 7), startY + (1012315125 * component.spareCounterS * (7 - row) >> 3), 1 + (973396559 * component.spareCounterD >> 7), 1 + (1012315125 * component.spareCounterS >> 3), 0xFF000000 | colour, 0);
			}
		}
	}

	static void pushStringHash(ScriptState state, int i) {
		String text = (String) state.objectStack[717743163 * (state.objectStackSize -= 489510131)];
		// Pops one string and pushes the int that TileRotation.updateStreamTitle returns for it.
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = TileRotation.updateStreamTitle(text, (byte) -67);
	}

	static final Object[] buildScriptArgs(String signature, ScriptState state, int i) {
		Object[] out = new Object[signature.length() + 1];

		// Slots are filled from last to first, so the topmost stack values land at the end. Each
		// signature character chooses a stack: 's' for objects, 'l' for longs, anything else for
		// ints. Example: for "is", slot 2 takes an object and slot 1 takes an int.
		for (int slot = out.length - 1; slot >= 1; --slot) {
			if (signature.charAt(slot - 1) == 's') {
				out[slot] = state.objectStack[717743163 * (state.objectStackSize -= 489510131)];
			} else if (signature.charAt(slot - 1) == 'l') {
				out[slot] = new Long(state.longStack[-1893708117 * (state.longStackSize -= 1150106627)]);
			} else {
				out[slot] = new Integer(state.intStack[-177921259 * (state.intStackSize -= 1573196861)]);
			}
		}

		// The int popped after the arguments fills slot 0; if it is -1 the whole result is null,
		// even though the arguments have already been popped.
		int first = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
		if (-1 != first) {
			out[0] = new Integer(first);
		} else {
			out = null;
		}

		return out;
	}

	static final void pushWidgetExists(ScriptState state, short ageNote) {
		int packed = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
		// Pushes 1 when client.rangeMap holds an entry for the popped key, else 0.
		RangeInfo entry = (RangeInfo) client.rangeMap.lookup(packed);
		if (entry != null) {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = 1;
		} else {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = 0;
		}
	}

	public static void drawTextBox(String text, boolean f3open, AbstractRenderer2 ctx, RichTextRenderer richRenderer, BitmapFont plainFont, byte b) {
		int measureWidth = 250;
		// Nothing is drawn while TooltipRenderer is initialised but the caches are not ready.
		boolean waitingForCaches = TooltipRenderer.initialised && !ClientFlags2.areCachesReady(-1101972355);
		int ready = waitingForCaches ? 0 : 1;
		if (ready == 0) {
			return;
		}
		if (TooltipRenderer.initialised && ready != 0) {
			BitmapFont defaultFont = ReflectionHelper.font;
			RichTextRenderer richBox = ctx.createTextRenderer(defaultFont, ScriptTypes.imageSprites, true);

			// Text is wrapped and measured at 250 pixels; the box then grows by the edge sprite
			// width plus 4 on each side and is raised to at least the minimum sizes read from
			// ResetMode.reserved and UrlConnectTask.pendingCount.
			int boxWidth = defaultFont.getMaxLineWidth(text, measureWidth, null, -382817090);
			int boxHeight = defaultFont.getLastLineY(text, measureWidth, defaultFont.lineHeight * 1288140691, null, -322024259);
			int offsetUnit = TooltipRenderer.edgeSprite.getWidth();
			int padding = offsetUnit + 4;
			boxWidth += padding * 2;
			boxHeight += 2 * padding;
			int normalisedWidth = -2093267927 * ResetMode.reserved;
			int normalisedHeight = 1522664601 * UrlConnectTask.pendingCount;
			if (boxWidth < normalisedWidth) {
				boxWidth = normalisedWidth;
			}

			if (boxHeight < normalisedHeight) {
				boxHeight = normalisedHeight;
			}

			// The layout helpers place the box from its size and the canvas size, and stored
			// offsets then shift the result.
			int posX = TooltipRenderer.widgetLoader.scrollOffset(boxWidth, 1032574413 * client.canvasWidth, (byte) -49) + -1159452373 * DefinitionCache.instanceCount;
			int posY = TooltipRenderer.spanMode.measureSpanWithFlag(boxHeight, client.canvasHeight * -236741123, (byte) 120) + -764757151 * ModelContext.offsetY;
			// Fills the interior inside the corner sprite's margins, then draws the four corners,
			// switching the rasterizer between reset and enableBlend as it goes, then the four
			// edge strips, and finally the text inset by padding.
			ctx.createEntry(ClanTextCodec.glyph, false).drawLineRaw(posX + ScreenSizeSetting.rasterizer.getWidth(), posY + ScreenSizeSetting.rasterizer.getHeight(), boxWidth - 2 * ScreenSizeSetting.rasterizer.getWidth(), boxHeight - 2 * ScreenSizeSetting.rasterizer.getHeight(), 1, -1, 0);
			ctx.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(posX, posY);
			ScreenSizeSetting.rasterizer.reset();
			ctx.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(boxWidth + posX - offsetUnit, posY);
			ScreenSizeSetting.rasterizer.enableBlend();
			ctx.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(boxWidth + posX - offsetUnit, boxHeight + posY - offsetUnit);
			ScreenSizeSetting.rasterizer.reset();
			ctx.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(posX, posY + boxHeight - offsetUnit);
			ScreenSizeSetting.rasterizer.enableBlend();
			ctx.createEntry(TooltipRenderer.edgeSprite, true).fillRect(posX, posY + ScreenSizeSetting.rasterizer.getHeight(), offsetUnit, boxHeight - 2 * ScreenSizeSetting.rasterizer.getHeight());
			TooltipRenderer.edgeSprite.disableBlend();
			ctx.createEntry(TooltipRenderer.edgeSprite, true).fillRect(posX + ScreenSizeSetting.rasterizer.getWidth(), posY, boxWidth - 2 * ScreenSizeSetting.rasterizer.getWidth(), offsetUnit);
			TooltipRenderer.edgeSprite.disableBlend();
			ctx.createEntry(TooltipRenderer.edgeSprite, true).fillRect(posX + boxWidth - offsetUnit, posY + ScreenSizeSetting.rasterizer.getHeight(), offsetUnit, boxHeight - 2 * ScreenSizeSetting.rasterizer.getHeight());
			TooltipRenderer.edgeSprite.disableBlend();
			ctx.createEntry(TooltipRenderer.edgeSprite, true).fillRect(posX + ScreenSizeSetting.rasterizer.getWidth(), posY + boxHeight - offsetUnit, boxWidth - 2 * ScreenSizeSetting.rasterizer.getWidth(), offsetUnit);
			TooltipRenderer.edgeSprite.disableBlend();
			richBox.drawWrappedTextDefault(text, padding + posX, posY + padding, boxWidth - 2 * padding, boxHeight - 2 * padding, 0xFF000000 | ParallelIndexList.nextId * 1623930435, -1, 1, 1, 0, null, null, null, 0, 0, (byte) 2);

			ByteReader.markDirtyRects(posX, posY, boxWidth, boxHeight, -1806358374);
		} else {
			// Plain box: 13 pixels per wrapped line and text at (10, 10) inside a 4-pixel border.
			// Example: two lines, 100 pixels wide, give a 108 by 34 black box at (6, 6) with a -1
			// outline.
			int boxWidth = plainFont.getMaxLineWidth(text, measureWidth, null, -382817090);
			int boxHeight = plainFont.getLineCount(text, measureWidth, null, 594373076) * 13;
			int borderSize = 4;
			int textX = 6 + borderSize;
			int textY = borderSize + 6;
			ctx.fillRectangle(-borderSize + textX, -borderSize + textY, borderSize + (boxWidth + borderSize), boxHeight + borderSize + borderSize, -16777216, 0);
			ctx.drawRectangle(-borderSize + textX, -borderSize + textY, borderSize + (boxWidth + borderSize), borderSize + boxHeight + borderSize, -1, 0);
			richRenderer.drawWrappedTextDefault(text, textX, textY, boxWidth, boxHeight, -1, -1, 1, 1, 0, null, null, null, 0, 0, (byte) 2);
			ByteReader.markDirtyRects(textX - borderSize, textY - borderSize, boxWidth + borderSize + borderSize, borderSize + borderSize + boxHeight, -730497072);
		}

		// Only when f3open is set are beginFrame and initializeDefault called, after all drawing
		// and dirty marking.
		if (f3open) {
			// An OutOfRange from saving or restoring the clip is swallowed, so drawing goes
			// on.
			try {
				ctx.beginFrame();
				ctx.initializeDefault((byte) 1);
			} catch (OutOfRange fault) {
				// Intentionally empty
			}
		}
	}

	static boolean checkOpenJs(String s, int i, int i1) {
		// Delegates to TileChecker.openUrl with the fixed tag "openjs", passing both ints through.
		return TileChecker.openUrl(s, i, "openjs", -143378718);
	}

}
