/*
 * Draws the loading progress bar on the game canvas and hosts static helpers. These include cache
 * eviction, script handlers that pop stack operands, a char-to-byte encoder and a factory for
 * pooled packet buffers. drawProgressBar renders into the shared off-screen ScreenMode.image and
 * copies it to the canvas. If that path throws, it paints the same picture directly on the canvas,
 * and if even that fails it asks for a repaint. The constructor throws, so only the statics are
 * usable.
 */
package com.allabex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class LoadingScreen {
	public static final int bufferSize = 6;
	static String placeholderText;

	LoadingScreen() throws Throwable {
		throw new Error();
	}

	/**
	 * Each cache is locked separately, so between the two blocks a reader can see the key gone
	 * from modelCache but still present in composedCache.
	 */
	public static void clearCachedEntry(int key, int i) {
		synchronized (CacheHolder.modelCache) {
			CacheHolder.modelCache.removeEntry(key);
		}
		synchronized (CacheHolder.composedCache) {
			CacheHolder.composedCache.removeEntry(key);
		}
	}

	static final void dispatchScriptCommand(ScriptState state, int i) {
		int uid = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// The bits above 16 of the uid select the params entry; for example, uid 327683 (5 * 65536
		// + 3) selects params[5].
		StateResetOp.updateMovement(ComponentLookup.getComponent(uid, 331960844), Lookup.params[uid >> 16], true, 0, state, 1874787181);
	}

	/**
	 * Drives the audio mixer. The first popped int fills all three components of the obtained
	 * Vector3, and the second is divided by 1000 for the transition, so 1500 gives 1.5F.
	 */
	static final void applyCameraMove(ScriptState state, byte i) throws ScriptHandler {
		state.intStackSize -= -1148573574;
		int offset = state.intStack[state.intStackSize * -177921259];
		int delay = state.intStack[state.intStackSize * -177921259 + 1];
		Vector3 velocity = Vector3.obtain(offset, offset, offset);
		// -1 marks an unbounded axis
		if (velocity.x == -1.0F)
			velocity.x = Float.POSITIVE_INFINITY;
		if (velocity.y == -1.0F)
			velocity.y = Float.POSITIVE_INFINITY;
		if (-1.0F == velocity.z)
			velocity.z = Float.POSITIVE_INFINITY;
		// The vector is released only after both mixer calls have used it.
		SoundSystem.audioMixer.applyVelocity(velocity, -1977991703);
		SoundSystem.audioMixer.setTransitionSeconds((float) delay / 1000.0F, -1066854553);
		velocity.release();
	}

	/**
	 * Codes 1 to 127 and 160 to 255 are cast directly, so 'A' (65) stays 65 and 233 becomes byte
	 * -23. Code 0 and everything else go through the table below, where any code not listed ends
	 * as 63.
	 */
	public static byte encodeCp1252(char c, int i) {
		byte c1252;
		// Characters outside the directly mapped Latin-1 ranges use their Windows-1252 byte, or '?' if none exists
		if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
			if (c == 8364)
				c1252 = (byte) -128;
			else if (c == 8218)
				c1252 = (byte) -126;
			else if (c == 402)
				c1252 = (byte) -125;
			else if (c == 8222)
				c1252 = (byte) -124;
			else if (c == 8230)
				c1252 = (byte) -123;
			else if (c == 8224)
				c1252 = (byte) -122;
			else if (c == 8225)
				c1252 = (byte) -121;
			else if (c == 710)
				c1252 = (byte) -120;
			else if (c == 8240)
				c1252 = (byte) -119;
			else if (c == 352)
				c1252 = (byte) -118;
			else if (c == 8249)
				c1252 = (byte) -117;
			else if (c == 338)
				c1252 = (byte) -116;
			else if (c == 381)
				c1252 = (byte) -114;
			else if (c == 8216)
				c1252 = (byte) -111;
			else if (c == 8217)
				c1252 = (byte) -110;
			else if (c == 8220)
				c1252 = (byte) -109;
			else if (c == 8221)
				c1252 = (byte) -108;
			else if (c == 8226)
				c1252 = (byte) -107;
			else if (c == 8211)
				c1252 = (byte) -106;
			else if (c == 8212)
				c1252 = (byte) -105;
			else if (c == 732)
				c1252 = (byte) -104;
			else if (c == 8482)
				c1252 = (byte) -103;
			else if (c == 353)
				c1252 = (byte) -102;
			else if (c == 8250)
				c1252 = (byte) -101;
			else if (c == 339)
				c1252 = (byte) -100;
			else if (c == 382)
				c1252 = (byte) -98;
			else if (c == 376)
				c1252 = (byte) -97;
			else
				c1252 = (byte) 63;
		} else
			c1252 = (byte) c;
		return c1252;
	}

	/**
	 * Reuses a pooled node, clears the backingData and kind it may still carry, and attaches a new
	 * Buffer(5000) on every call.
	 */
	public static PooledNode createPacketBuffer(int i) {
		PooledNode buffer = NodePool.getObjectFromPool((byte) 0);
		buffer.backingData = null;
		buffer.kind = 0;
		buffer.dataBuffer = new Buffer(5000);
		return buffer;
	}

	/**
	 * Same flow as FlaggedEntity.pushStringOp, but the built arguments go to scriptArgs.
	 */
	static final void executeStringOp(ComponentNode node, ParamSet paramSet, ScriptState state, int i) {
		String string = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		if (ScriptOpcodes3.popStringArgs(string, state, 1934919615) != null)
			string = string.substring(0, string.length() - 1);
		node.scriptArgs = TileDrawer.buildScriptArgs(string, state, 1110741582);
		node.loadedFlag = true;
	}

	/**
	 * Each progress unit is 3 pixels wide, so 0 to 100 spans the 300-pixel interior. Null colors
	 * fall back to (140,17,17) for the outline and bar and to white for the text.
	 */
	public static final void drawProgressBar(int progress, String statusText, Color lineColor, Color fillColor, Color backgroundColor, byte i) {
		Graphics graphics;
		try {
			graphics = GameCanvasHolder.canvas.getGraphics();
			// The font is created once and reused across calls.
			if (null == FontCache.font)
				FontCache.font = new Font("Helvetica", 1, 13);
			if (lineColor == null)
				lineColor = new Color(140, 17, 17);
			if (null == fillColor)
				fillColor = new Color(140, 17, 17);
			if (backgroundColor == null)
				backgroundColor = new Color(255, 255, 255);
			try {
				// The image is created only when null, so it keeps the dimensions from the first
				// call.
				if (null == ScreenMode.image)
					ScreenMode.image = GameCanvasHolder.canvas.createImage(MarkupTags.count * -1657372973, -1106506047 * SharedLevelSetting.sharedLevel);
				Graphics bufferedGraphics = ScreenMode.image.getGraphics();
				bufferedGraphics.setColor(Color.black);
				bufferedGraphics.fillRect(0, 0, -1657372973 * MarkupTags.count, 0 + SharedLevelSetting.sharedLevel * -1106506047);
				// Centers the 304×34 frame at half the width minus 152 and half the height minus
				// 18; a width of 765 gives x = 382 - 152 = 230.
				int x = MarkupTags.count * -1657372973 / 2 - 152;
				int y = 0 + -1106506047 * SharedLevelSetting.sharedLevel / 2 - 18;
				bufferedGraphics.setColor(fillColor);
				bufferedGraphics.drawRect(x, y, 303, 33);
				bufferedGraphics.setColor(lineColor);
				// For example, progress 40 paints a bar 120 pixels wide starting at x + 2.
				bufferedGraphics.fillRect(2 + x, 2 + y, progress * 3, 30);
				bufferedGraphics.setColor(Color.black);
				bufferedGraphics.drawRect(x + 1, 1 + y, 301, 31);
				// Blacks out the rest of the interior; for progress 40 that is 180 pixels starting
				// at x + 122.
				bufferedGraphics.fillRect(2 + x + progress * 3, 2 + y, 300 - progress * 3, 30);
				bufferedGraphics.setFont(FontCache.font);
				bufferedGraphics.setColor(backgroundColor);
				// Centering assumes 6 pixels per character, so a 10-character status starts at x +
				// (304 - 60) / 2 = x + 122.
				bufferedGraphics.drawString(statusText, x + (304 - statusText.length() * 6) / 2, 22 + y);
				if (null != ClientConstants.loadingMessage) {
					bufferedGraphics.setFont(FontCache.font);
					bufferedGraphics.setColor(backgroundColor);
					// The optional message is centered on the canvas 26 pixels above its middle,
					// using the same 6-pixel estimate.
					bufferedGraphics.drawString(ClientConstants.loadingMessage, -1657372973 * MarkupTags.count / 2 - ClientConstants.loadingMessage.length() * 6 / 2, -1106506047 * SharedLevelSetting.sharedLevel / 2 - 26);
				}
				graphics.drawImage(ScreenMode.image, 0, 0, null);
			} catch (Exception exception) {
				// Fall back to drawing directly on the canvas
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, MarkupTags.count * -1657372973, -1106506047 * SharedLevelSetting.sharedLevel);
				int x = 0 + SharedLevelSetting.sharedLevel * 0 + MarkupTags.count * -1657372973 / 2 - 152;
				int y = 0 + -1106506047 * SharedLevelSetting.sharedLevel / 2 - 18;
				graphics.setColor(fillColor);
				graphics.drawRect(x, y, 303, 33);
				graphics.setColor(lineColor);
				graphics.fillRect(2 + x, 2 + y, progress * 3, 30);
				graphics.setColor(Color.black);
				graphics.drawRect(x + 1, 1 + y, 301, 31);
				graphics.fillRect(2 + x + progress * 3, 2 + y, 300 - progress * 3, 30);
				graphics.setFont(FontCache.font);
				graphics.setColor(backgroundColor);
				if (ClientConstants.loadingMessage != null) {
					graphics.setFont(FontCache.font);
					graphics.setColor(backgroundColor);
					graphics.drawString(ClientConstants.loadingMessage, -1657372973 * MarkupTags.count / 2 - ClientConstants.loadingMessage.length() * 6 / 2, -1106506047 * SharedLevelSetting.sharedLevel / 2 - 26);
				}
				// In this path the status text is drawn after the loading message, the reverse of
				// the buffered order.
				graphics.drawString(statusText, x + (304 - statusText.length() * 6) / 2, 22 + y);
			}
		} catch (Exception exception) {
			// Any failure, including getGraphics on the canvas, ends in a repaint request instead
			// of an exception.
			GameCanvasHolder.canvas.repaint();
		}
	}
}
