/*
 * Decodes a group index, two unsigned 16-bit sizes packed in one int, a speed byte and a signed
 * smart value. Each of apply, onTick, onStart and onStop then passes the same five values to the
 * EffectGroups entry at that index, so every lifecycle point reapplies an identical configuration.
 * The static helpers serve scripts: one counts how many lines a string occupies in a font, and one
 * appends a character to a string on the object stack.
 */
package com.allabex;

public class GroupSizeEffect extends CameraEffect {
	int					   groupIndex;
	int					   sizeX;
	int					   sizeY;
	int					   speed;
	int					   weight;
	public static Buffer sharedSub;

	GroupSizeEffect(Buffer packet) {
		super(packet);
		groupIndex = packet.getShortLEF((byte) 0) * -739314015;
		// The high half gives sizeX and the low half gives sizeY, both unsigned, so 0x00400020
		// yields 64 and 32.
		int combined = packet.getIntReversed((byte) 64);
		sizeX = (combined >>> 16) * 1094314209;
		sizeY = (combined & 65535) * -742439029;
		speed = packet.getUByte(1281374213) * 878084677;
		weight = packet.getSignedSmartB(406266958) * 1602803597;
	}

	@Override
	public void apply(int cycle) {
		EffectGroups.groups[(groupIndex * -936219295)]
			.configure(-723428575 * sizeX, 1047701539 * sizeY,
				   1035288717 * speed, weight * 931414853,
				   849246574);
	}

	@Override
	public void onTick() {
		EffectGroups.groups[(groupIndex * -936219295)]
			.configure(-723428575 * sizeX, 1047701539 * sizeY,
				   1035288717 * speed, weight * 931414853,
				   849246574);
	}

	@Override
	public void onStart() {
		EffectGroups.groups[(groupIndex * -936219295)]
			.configure(-723428575 * sizeX, 1047701539 * sizeY,
				   1035288717 * speed, weight * 931414853,
				   849246574);
	}

	@Override
	public void onStop() {
		EffectGroups.groups[(groupIndex * -936219295)]
			.configure(-723428575 * sizeX, 1047701539 * sizeY,
				   1035288717 * speed, weight * 931414853,
				   849246574);
	}

	/**
	 * Pops a string, then reads maxLines and a font id from the int stack. It loads that font
	 * through the client's render toolkit and pushes the line count it reports for the text.
	 */
	static final void runStringLookup(ScriptState script, byte i) {
		String text = ((String)
			       script.objectStack[(script.objectStackSize
						   -= 489510131)
						  * 717743163]);
		// Drops two int slots at once. maxLines is read from the lower slot and the font id from
		// the slot above it.
		script.intStackSize -= -1148573574;
		int maxLines = (script.intStack[(script.intStackSize
						 * -177921259)]);
		int font = (script.intStack[((script.intStackSize
					      * -177921259) + 1)]);
		BitmapFont textFont
			= FontRegistry.loader.loadFont((client.renderToolkit),
						       font, -2034693248);
		script.intStack[(script.intStackSize += 1573196861) * -177921259
				- 1]
			= (textFont.getLineCount
			   (text, maxLines, (SpriteCache.sprites),
			    -720618517));
	}

	static final void appendCharToString(ScriptState script, int i) {
		String text = ((String)
			       script.objectStack[(script.objectStackSize
						   -= 489510131)
						  * 717743163]);
		int charCode
			= (script.intStack[(script.intStackSize
					    -= 1573196861)
					   * -177921259]);
		// A value of -1 aborts the script with an exception instead of appending. Other values are
		// cast to char and keep only their low 16 bits, so 65 and 65601 both append 'A'.
		if (-1 == charCode)
			throw new RuntimeException("");
		script.objectStack[(script.objectStackSize += 489510131)
				   * 717743163 - 1]
			= text + (char) charCode;
	}

	public static int getFrameCounter(int i) {
		return SlotCache2.mode * -512325987;
	}
}
