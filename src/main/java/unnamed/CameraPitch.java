/*
 * Draws colour-palette swatches and a tooltip box through an AbstractRenderer2, and implements a
 * few script-stack operations on a ScriptState. The swatch methods build a 16-bit index from hue,
 * tone and shade, and look each colour up in WebcamScripts.cachedValues. The script operations pop
 * their operands from the state's typed stacks and push their results back. Every method catches
 * RuntimeException and rethrows whatever ModeKind.wrapException returns for a short tag string.
 */
package unnamed;

public class CameraPitch {
	/**
	 * These are the highest tone and shade indices, not counts: the loops run from them down to 0,
	 * giving 8 tone rows and 128 shade columns.
	 */
	static final int GRADIENT_ROWS = 7;
	static final int GRADIENT_COLS = 127;
	public static int sharedState;
	
	/**
	 * Fills one 8 by 128 grid of cells for a single hue, with tone 7 in the top row and shade 0 in
	 * the left column. Only the low 6 bits of hue count, so hue 64 draws the same grid as hue 0.
	 */
	static void drawPaletteBox(AbstractRenderer2 renderer, int x, int y, ComponentState state, int hue) {
		for (int tone = GRADIENT_ROWS; tone >= 0; tone--)
			for (int shade = GRADIENT_COLS; shade >= 0; shade--) {
				// Palette lookup: hue (6 bits) << 10 | tone (3 bits) << 7 | shade (7 bits) = 16-bit index
				int colorIndex = (hue & 0x3F) << 10 | (tone & 7) << 7 | shade & 0x7F;
				MovementInputService.sync(false, true, -1065409330);
				int color = WebcamScripts.cachedValues[colorIndex];
				Mode6.decrementCounters(false, true, (byte) -15);
				// Example: for hue 5, tone 7 and shade 127 the index is 5120 | 896 | 127 = 6143.
				// The x step is the width term shifted right by 7 (1/128 of it), and the y row is
				// (7 - tone) times the height term shifted right by 3 (1/8). Each cell is one unit
				// wider and taller than its step, so rounded-down cells do not leave gaps.
				renderer.drawLineStrip((state.width * 973396559 * shade >> 7) + x, y + ((GRADIENT_ROWS - tone) * (state.height * 1012315125) >> 3),
						(state.width * 973396559 >> 7) + 1, 1 + (state.height * 1012315125 >> 3),
						0xFF000000 | color, 0);
			}
		
	}
	
	/**
	 * Always throws, so the class is used only through its static members.
	 */
	CameraPitch() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Draws a column of 64 horizontal bands, one per hue, at a fixed tone of 7 and shade of 127.
	 * Hue 63 is at the top.
	 */
	static void drawVerticalStrip(AbstractRenderer2 renderer, int x, int y, ComponentState state) {
		int tone = GRADIENT_ROWS;
		int shade = GRADIENT_COLS;
		for (int hue = 63; hue >= 0; hue--) {
			int colorIndex = (hue & 0x3F) << 10 | (tone & 7) << 7 | shade & 0x7F;
			MovementInputService.sync(false, true, -1690702083);
			int color = WebcamScripts.cachedValues[colorIndex];
			Mode6.decrementCounters(false, true, (byte) -7);
			// Each band's height is the height term shifted right by 6 (1/64), plus one so
			// adjacent bands overlap rather than leaving gaps. Each band spans the full width
			// term.
			renderer.drawLineStrip(x, y + ((63 - hue) * (state.height * 1012315125) >> 6),
					state.width * 973396559, (state.height * 1012315125 >> 6) + 1,
					0xFF000000 | color, 0);
		}
	}
	
	/**
	 * Uses the same index, lookup and cell layout as drawPaletteBox, so it draws the same 8 by 128
	 * grid for the given hue.
	 */
	static void drawPaletteRing(AbstractRenderer2 renderer, int x, int y, ComponentState state, int hue) {
		for (int tone = GRADIENT_ROWS; tone >= 0; tone--)
			for (int shade = GRADIENT_COLS; shade >= 0; shade--) {
				int colorIndex = (hue & 0x3F) << 10 | (tone & 7) << 7 | shade & 0x7F;
				MovementInputService.sync(false, true, -2091513751);
				int color = WebcamScripts.cachedValues[colorIndex];
				Mode6.decrementCounters(false, true, (byte) -127);
				renderer.drawLineStrip((state.width * 973396559 * shade >> 7) + x, y + ((GRADIENT_ROWS - tone) * (state.height * 1012315125) >> 3),
						(state.width * 973396559 >> 7) + 1, 1 + (state.height * 1012315125 >> 3),
						0xFF000000 | color, 0);
			}
		
	}
	
	static void decodeStringOp(ScriptState state, int dummy) {
		try {
			// Pops the string operand from the object stack; the pointer is moved before it is
			// used as the index.
			String text = (String) state.objStack[(state.objSp -= 489510131) * 717743163];
			// Pushes the int result of RotationUtil.setStreamTitle: the pointer is advanced first,
			// and the slot just below it is written.
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = RotationUtil.setStreamTitle(text, (byte)-67);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "c.y(" + ')');
		}
	}
	
	/**
	 * Pops one argument per signature character plus a leading int id, and returns them with the
	 * id in slot 0 and the arguments in signature order from slot 1. It returns null when the id
	 * is -1.
	 */
	static final Object[] popArguments(String signature, ScriptState state, int dummy) {
		try {
			Object[] args = new Object[signature.length() + 1];
			// The loop fills from the last slot backwards because the last-pushed argument is on
			// top. Example: for "is" the array has 3 slots; slot 2 ('s') pops the object stack,
			// then slot 1 ('i') pops the int stack.
			for(int index = args.length - 1; index >= 1; --index) {
				if(signature.charAt(index - 1) == 's') {
					args[index] = state.objStack[(state.objSp -= 489510131) * 717743163];
				} else if(signature.charAt(index - 1) == 'l') {
					args[index] = new Long(state.longStack[(state.longSp -= 1150106627) * -1893708117]);
				} else {
					args[index] = new Integer(state.intStack[(state.intSp -= 1573196861) * -177921259]);
				}
			}
			// The id is pushed before the arguments, so it is popped last, even when the result is
			// null.
			int id = state.intStack[(state.intSp -= 1573196861) * -177921259];
			if(-1 != id) {
				args[0] = new Integer(id);
			} else {
				args = null;
			}
			return args;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "c.lc(" + ')');
		}
	}
	
	/**
	 * Pops a key and pushes 1 if client.rangeTable has a non-null entry for it, or 0 otherwise.
	 */
	static final void checkEntryPresent(ScriptState state, short dummy) {
		try {
			int key = state.intStack[(state.intSp -= 1573196861) * -177921259];
			RangeInfo entry = (RangeInfo)client.rangeTable.get(key);
			if(entry != null) {
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 1;
			} else {
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "c.uz(" + ')');
		}

	}
	
	/**
	 * Draws a text box either in the styled TooltipStyle form or as a plain box near the origin.
	 * If endBatch is set, it then flushes the renderer.
	 */
	public static void drawTooltip(String text, boolean endBatch, AbstractRenderer2 renderer, FontBase font, AnimationHandle measurer, byte dummy) {
		try {
			// When TooltipStyle.enabled is false, loadMedia is never called (short-circuit) and
			// drawing goes to the plain branch. When it is true and loadMedia returns false,
			// nothing is drawn and the batch is not ended.
			boolean canDraw = !(TooltipStyle.enabled && !GameRunner.loadMedia(-1101972355));
			if(!canDraw) {
				return;
			}
			if(TooltipStyle.enabled && canDraw) {
				// Both measuring and drawing use BindingCodec.slot, converted by
				// renderer.createFont. The measurer and font parameters are used only in the plain
				// branch.
				AnimationHandle measureFont = BindingCodec.slot;
				FontBase renderFont = renderer.createFont(measureFont, GlyphTable.entries, true);
				int textWidth = measureFont.measureMaxLineWidth(text, 250, null, -382817090);
				int textHeight = measureFont.measureHeight(text, 250, measureFont.lineHeight * 1288140691, null, -322024259);
				int borderSize = TooltipStyle.border.size();
				// Example: for text measuring 100 by 26 with a border of 3, the padding is 7 per
				// side and the box is 114 by 40, before the minimum sizes below are applied.
				int paddingPerSide = borderSize + 4;
				int widthWithPadding = textWidth + paddingPerSide * 2;
				int heightWithPadding = textHeight + 2 * paddingPerSide;
				// The measured size is raised to a minimum width and height taken from these
				// static counters, but never lowered.
				if(widthWithPadding < ModelFactory.counter * -2093267927) {
					widthWithPadding = ModelFactory.counter * -2093267927;
				}
				
				if(heightWithPadding < UrlFetchTask.timeoutCount * 1522664601) {
					heightWithPadding = UrlFetchTask.timeoutCount * 1522664601;
				} 
				
				// Screen position of the box
				int screenX = TooltipStyle.hScale.scale(widthWithPadding, 1032574413 * client.scaleX, (byte) -49) + DefinitionLoader2.instanceCount * -1159452373;
				int screenY = TooltipStyle.vScale.scale(heightWithPadding, 	client.scaleY * -236741123, (byte) 120) + ModelStore.offsetY * -764757151;
				
				// Background inside the border
				ShapeDrawer drawer = renderer.bind(WidgetOp.lastScript, false);
				// The background is inset by SlotLayout.current's insets on every side, so the
				// border pieces drawn next cover the margin.
				drawer.drawFrame(screenX + SlotLayout.current.insetX(), screenY + SlotLayout.current.insetY(), 
						widthWithPadding - SlotLayout.current.insetX() * 2, heightWithPadding - SlotLayout.current.insetY() * 2, 1, -1, 0);

				// Corner pieces
				ShapeDrawer drawer1 = renderer.bind(SlotLayout.current, true);
				// The corners go top-left, top-right, bottom-right, bottom-left. Each bound drawer
				// is moved to the corner, then SlotLayout.current.begin and end are called
				// alternately.
				drawer1.moveTo(screenX, screenY);
				SlotLayout.current.begin();

				drawer1 = renderer.bind(SlotLayout.current, true);
				drawer1.moveTo(widthWithPadding + screenX - borderSize, screenY);
				SlotLayout.current.end();

				drawer1 = renderer.bind(SlotLayout.current, true);
				drawer1.moveTo(widthWithPadding + screenX - borderSize, heightWithPadding + screenY - borderSize);
				SlotLayout.current.begin();
				drawer1 = renderer.bind(SlotLayout.current, true);
				drawer1.moveTo(screenX, screenY + heightWithPadding - borderSize);
				SlotLayout.current.end();
				
				// Edge pieces
				drawer1 = renderer.bind(TooltipStyle.border, true);
				// The edges are drawn left, top, right, bottom, and endDraw is called after each
				// fillRect. The side edges skip the vertical inset and the top and bottom edges
				// skip the horizontal inset, so they meet the corners without overlapping them.
				drawer1.fillRect(screenX, screenY + SlotLayout.current.insetY(), borderSize, heightWithPadding - SlotLayout.current.insetY() * 2);
				TooltipStyle.border.endDraw();
				drawer1 = renderer.bind(TooltipStyle.border, true);
				drawer1.fillRect(screenX + SlotLayout.current.insetX(), screenY, widthWithPadding - SlotLayout.current.insetX() * 2, borderSize);
				TooltipStyle.border.endDraw();
				drawer1 = renderer.bind(TooltipStyle.border, true);
				drawer1.fillRect(screenX + widthWithPadding - borderSize, screenY + SlotLayout.current.insetY(), borderSize, heightWithPadding - SlotLayout.current.insetY() * 2);
				TooltipStyle.border.endDraw();
				drawer1 = renderer.bind(TooltipStyle.border, true);
				drawer1.fillRect(screenX + SlotLayout.current.insetX(), screenY + heightWithPadding - borderSize, widthWithPadding - SlotLayout.current.insetX() * 2, borderSize);
				TooltipStyle.border.endDraw();
				
				// Text inside the padding
				renderFont.drawText(text, paddingPerSide + screenX, paddingPerSide + screenY, widthWithPadding - paddingPerSide * 2, 
						heightWithPadding - 2 * paddingPerSide, 1623930435 * TooltipStyleColors.nullLoader | 0xff000000, -1, 1, 1, 0, null, null, null, 0, 
						0, (byte) 2);
				
				ByteReader.drawOutline(screenX, screenY, widthWithPadding, heightWithPadding, -1806358374);
			} else {
				// Plain box without the styled border
				int textWidth = measurer.measureMaxLineWidth(text, 250, null, -382817090);
				// Height is the line count times 13, at the same 250 wrap width used for
				// measuring.
				int textHeight = measurer.countLines(text, 250, null, 594373076) * 13;
				
				int padding = 4;
				int textOffset = padding + 6;
				// With padding 4 and textOffset 10, the box starts at (6, 6) and is 8 larger than
				// the text in each dimension. The text itself starts at (10, 10).
				renderer.drawLineStrip(textOffset - padding, textOffset - padding, (textWidth + padding) + padding, textHeight + padding + padding, -16777216, 0);
				renderer.drawSpan(textOffset - padding, textOffset - padding, textWidth + padding + padding, textHeight + padding + padding, -1, 0);
				
				font.drawText(text, textOffset, textOffset, textWidth, textHeight, -1, -1, 
						1, 1, 0, null, null, null, 0, 0, (byte) 2);
				
				ByteReader.drawOutline(textOffset - padding, textOffset - padding, textWidth + padding + padding, textHeight + padding + padding, -730497072);
			}
			
			if(endBatch) {
				try {
					// A PlayerState thrown while ending the batch ends the method quietly, with no
					// wrapping.
					renderer.endBatchFast();
					renderer.resetState((byte) 1);
				} catch (PlayerState ignored) {
					return;
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "c.u(" + ')');
		}
	}
	
	/**
	 * Returns the result of AppletHelper.openUrl for the url and mode, with the fixed tag
	 * "openjs".
	 */
	static boolean isOpenJsTag(String url, int mode, int dummy) {
		try {
			return AppletHelper.openUrl(url, mode, "openjs", -143378718);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "c.h(" + ')');
		}
	}
	
}
