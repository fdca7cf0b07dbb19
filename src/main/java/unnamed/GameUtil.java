/*
 * Static helpers for a client that runs scripts and draws to an AWT canvas. Three of them take
 * their arguments from a ScriptState's int or object stack and use them to draw a sprite, set a
 * shared cache's bounds and scale, or set a component's input text. The rest clear two
 * lock-guarded caches, turn a char into one Windows-1252 byte, build a fresh packet writer, or
 * paint a centred progress bar. Every method catches RuntimeException and rethrows it through
 * ErrorTrace.wrap with a short tag naming the method, so a failure records where it happened.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class GameUtil {

	public static final int STEP_COUNT = 6;
	static String cachedText;

	/**
	 * Construction always ends in the thrown Error, because the handler only catches
	 * RuntimeException, so no instance is ever made.
	 */
	GameUtil() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wr.<init>(").append(')').toString());
		}
	}

	/**
	 * Each cache is cleared for the same id under its own monitor, so the two locks are never held
	 * together.
	 */
	public static void clearCaches(int id, int unused) {
		try {
			synchronized (MonitorLocks.lockA) {
				MonitorLocks.lockA.clearAt(id, -1894120124);
			}
			synchronized (MonitorLocks.lockO) {
				MonitorLocks.lockO.clearAt(id, 838012141);
			}
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wr.b(").append(')').toString());
		}

	}

	static final void execSpriteCommand(ScriptState script, int unused) {
		try {
			// Pops one int and uses the full value as the lookup key; its bits from 16 up pick the
			// levelTable row, so 0x30005 uses row 3.
			int value = script.intStack[(script.intSp -= 1573196861) * -177921259];
			SpriteDrawer.drawSprite(HashOps.lookup(value, 331960844), Constants.levelTable[value >> 16], true, 0, script, 1874787181);
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wr.hc(").append(')').toString());
		}
	}

	static final void setClipBounds(ScriptState script, byte unused) throws ParseException {
		try {
			// Reads the two topmost entries: the lower one is the size used for all three axes,
			// and the upper one is the scale.
			script.intSp -= -1148573574;
			int size = script.intStack[script.intSp * -177921259];
			int scale = script.intStack[-177921259 * script.intSp + 1];
			Bounds bounds = Bounds.of(size, size, size);
			// -1 stands for no limit.
			if (bounds.maxX == -1.0F) {
				bounds.maxX = Float.POSITIVE_INFINITY;
			}

			if (bounds.maxY == -1.0F) {
				bounds.maxY = Float.POSITIVE_INFINITY;
			}

			if (-1.0F == bounds.maxZ) {
				bounds.maxZ = Float.POSITIVE_INFINITY;
			}

			// The scale arrives in thousandths, so 1500 becomes 1.5F; bounds is released only
			// after both setters have used it.
			TileChecker.sharedCache.setBounds(bounds, -1977991703);
			TileChecker.sharedCache.setScale(scale / 1000.0F, -1066854553);
			bounds.release();
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wr.amn(").append(')').toString());
		}
	}

	// Maps a character to its Windows-1252 byte, or '?' when it has none.
	public static byte toCp1252Byte(char ch, int unused) {
		try {
			byte result;
			// Codes 1 to 127 and 160 to 255 are the same in the single byte and are cast directly,
			// so 65 gives 65 and 233 gives the signed byte -23; all other codes, including 0 and
			// 128 to 159, go through the table below.
			if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
				if (ch == 8364) {
					// Results are negative because the target bytes are 128 and above and Java
					// bytes are signed, so -128 stands for byte 0x80.
					result = -128;
				} else if (ch == 8218) {
					result = -126;
				} else if (ch == 402) {
					result = -125;
				} else if (8222 == ch) {
					result = -124;
				} else if (8230 == ch) {
					result = -123;
				} else if (ch == 8224) {
					result = -122;
				} else if (8225 == ch) {
					result = -121;
				} else if (ch == 710) {
					result = -120;
				} else if (ch == 8240) {
					result = -119;
				} else if (352 == ch) {
					result = -118;
				} else if (8249 == ch) {
					result = -117;
				} else if (ch == 338) {
					result = -116;
				} else if (381 == ch) {
					result = -114;
				} else if (8216 == ch) {
					result = -111;
				} else if (ch == 8217) {
					result = -110;
				} else if (ch == 8220) {
					result = -109;
				} else if (8221 == ch) {
					result = -108;
				} else if (8226 == ch) {
					result = -107;
				} else if (8211 == ch) {
					result = -106;
				} else if (8212 == ch) {
					result = -105;
				} else if (ch == 732) {
					result = -104;
				} else if (8482 == ch) {
					result = -103;
				} else if (353 == ch) {
					result = -102;
				} else if (ch == 8250) {
					result = -101;
				} else if (339 == ch) {
					result = -100;
				} else if (382 == ch) {
					result = -98;
				} else if (ch == 376) {
					result = -97;
				} else {
					result = 63;
				}
			} else {
				result = (byte) ch;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wr.x(").append(')').toString());
		}
	}

	public static PacketWriter createStream(int unused) {
		try {
			// The writer from the factory is reset to no slot, zero length and a new ByteBuffer2
			// built with 5000, so it starts empty whatever the factory returned.
			PacketWriter writer = ActionWriterFactory.create((byte) 0);
			writer.slot = null;
			writer.length = 0;
			writer.buffer = new ByteBuffer2(5000);
			return writer;
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wr.u(").append(')').toString());
		}
	}

	static final void setInputText(ComponentState component, ComponentTable table, ScriptState script, int param) {
		try {
			// Pops one string; when StringLookup finds an entry for it, the last character is cut
			// before encoding, so "abc" becomes "ab".
			String text = (String) script.objStack[(script.objSp -= 489510131) * 717743163];
			if (StringLookup.lookup(text, script, 1934919615) != null) {
				text = text.substring(0, text.length() - 1);
			}

			component.inputText = StringCodec.encode(text, script, 1110741582);
			component.inputDirty = true;
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wr.oh(").append(')').toString());
		}
	}

	public static final void drawProgressBar(int percent, String text, Color fillColor, Color borderColor, Color textColor, byte unused) {
		try {
			try {
				// A failure here, or anywhere outside the inner handler, ends in the outer catch,
				// which only asks the canvas to repaint.
				Graphics g = GameCanvas.canvas.getGraphics();
				// The bold 13-point font is made once and kept for later calls; null colours fall
				// back to dark red for fill and border and to white for text.
				if (FallbackLayer.font == null) {
					FallbackLayer.font = new Font("Helvetica", 1, 13);
				}

				if (fillColor == null) {
					fillColor = new Color(140, 17, 17);
				}

				if (null == borderColor) {
					borderColor = new Color(140, 17, 17);
				}

				if (textColor == null) {
					textColor = new Color(255, 255, 255);
				}

				try {
					// The offscreen image is created only while it is null, so it keeps the screen
					// size of its first call.
					if (OffscreenBuffer.image == null) {
						OffscreenBuffer.image = GameCanvas.canvas.createImage(Viewport.width * -1657372973, -1106506047 * Layout.height);
					}

					Graphics buffer = OffscreenBuffer.image.getGraphics();
					buffer.setColor(Color.black);
					buffer.fillRect(0, 0, -1657372973 * Viewport.width, Layout.height * -1106506047);
					// The outline is centred on the screen: barX is 152 left of the middle and
					// barY is 18 above it, so an 800 by 600 screen gives barX 248 and barY 282.
					int barX = Viewport.width * -1657372973 / 2 - 152;
					int barY = -1106506047 * Layout.height / 2 - 18;
					buffer.setColor(borderColor);
					buffer.drawRect(barX, barY, 303, 33);
					buffer.setColor(fillColor);
					// Each percent is 3 pixels, so 100 fills the whole 300-pixel inside; at 40 the
					// fill is 120 wide and the black rectangle after it covers the other 180.
					buffer.fillRect(2 + barX, 2 + barY, percent * 3, 30);
					buffer.setColor(Color.black);
					buffer.drawRect(barX + 1, barY + 1, 301, 31);
					buffer.fillRect(percent * 3 + (2 + barX), 2 + barY, 300 - percent * 3, 30);
					buffer.setFont(FallbackLayer.font);
					buffer.setColor(textColor);
					// Text is centred by assuming 6 pixels per character, so a 10-character label
					// starts (304 - 60) / 2 = 122 pixels into the bar; the status text goes 26
					// pixels above the middle.
					buffer.drawString(text, barX + (304 - text.length() * 6) / 2, barY + 22);
					if (null != Message.statusText) {
						buffer.setFont(FallbackLayer.font);
						buffer.setColor(textColor);
						buffer.drawString(Message.statusText, Viewport.width * -1657372973 / 2 - Message.statusText.length() * 6 / 2, Layout.height * -1106506047 / 2 - 26);
					}

					g.drawImage(OffscreenBuffer.image, 0, 0, null);
				} catch (Exception e) {
					// Draw straight onto the canvas when the offscreen image fails.
					g.setColor(Color.black);
					g.fillRect(0, 0, -1657372973 * Viewport.width, -1106506047 * Layout.height);
					int barX = Viewport.width * -1657372973 / 2 - 152;
					int barY = Layout.height * -1106506047 / 2 - 18;
					g.setColor(borderColor);
					g.drawRect(barX, barY, 303, 33);
					g.setColor(fillColor);
					g.fillRect(2 + barX, 2 + barY, percent * 3, 30);
					g.setColor(Color.black);
					g.drawRect(barX + 1, 1 + barY, 301, 31);
					g.fillRect(3 * percent + (barX + 2), 2 + barY, 300 - percent * 3, 30);
					g.setFont(FallbackLayer.font);
					g.setColor(textColor);
					if (Message.statusText != null) {
						g.setFont(FallbackLayer.font);
						g.setColor(textColor);
						g.drawString(Message.statusText, Viewport.width * -1657372973 / 2 - Message.statusText.length() * 6 / 2, -1106506047 * Layout.height / 2 - 26);
					}

					g.drawString(text, barX + (304 - text.length() * 6) / 2, 22 + barY);
				}
			} catch (Exception e) {
				GameCanvas.canvas.repaint();
			}
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wr.aj(").append(')').toString());
		}

	}
}
