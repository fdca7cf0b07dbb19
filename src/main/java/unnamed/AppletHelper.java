/*
 * Static helpers reached through the client's globals. Two identical factories build a PixelTarget
 * renderer. One check tells whether a drawable's definition lacks a usable sprite. openUrl hands a
 * URL to the OS shell, to a browser script or to the applet context, depending on a mode. Two
 * script operations each pop a value from a ScriptState stack: one passes an int to the world
 * handle, and one sends a string packet over the client connection.
 */
package unnamed;

import java.awt.Canvas;
import java.net.URL;

public class AppletHelper {
	/**
	 * createRenderer and newRenderer pass the same arguments in the same order to PixelTarget.
	 */
	public static AbstractRenderer2 createRenderer(Canvas canvas, SlotCache slotCache, ModelBuilder modelBuilder, EntryLookup entryLookup, ConfigSource configSource, ShapeSource shapeSource, int width, int height) {
		return new PixelTarget(canvas, slotCache, modelBuilder, entryLookup, configSource, shapeSource, width, height);
	}

	/**
	 * Error is not a RuntimeException, so the catch does not take it and construction never
	 * completes.
	 */
	AppletHelper() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "ak.<init>(" + ')');
		}
	}

	public static AbstractRenderer2 newRenderer(Canvas canvas, SlotCache slotCache, ModelBuilder modelBuilder, EntryLookup entryLookup, ConfigSource configSource, ShapeSource shapeSource, int width, int height) {
		return new PixelTarget(canvas, slotCache, modelBuilder, entryLookup, configSource, shapeSource, width, height);
	}

	/**
	 * Ignores flags and looks up the definition keyed by drawable.getFlags. It returns true when
	 * the scaled graphicId is -1 or the sprite's scaled spriteId is -1, and otherwise returns what
	 * sprite.isCached reports.
	 */
	static boolean isWidgetHidden(Drawable drawable, byte flags) {
		try {
			EntityDef objectdefinition = (EntityDef) client.gameData.getDefinitions(-1427421860).get(drawable.getFlags((byte) 7), (byte) 123);
			if (-1 == objectdefinition.graphicId * -1731798659) {
				return true;
			} else {
				CachedSprite sprite = (CachedSprite) ComponentStyle.imageSource.get(-1731798659 * objectdefinition.graphicId, (byte) 95);
				if (-1 == -431246155 * sprite.spriteId) {
					return true;
				} else {
					return sprite.isCached((byte) -1);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "ak.y(" + ')');
		}
	}

	// mode 0: shell start on Windows, 1: browser script call, 2: new window, 3: log out and replace page
	public static boolean openUrl(String url, int mode, String functionName, int unused) {
		try {
			if (0 == mode) {
				try {
					// Each failed check throws a plain Exception, which the inner catch turns into
					// false.
					if (!AppletContext.osName.startsWith("win")) {
						throw new Exception();
					}

					if (!url.startsWith("http://") && !url.startsWith("https://")) {
						throw new Exception();
					}

					// The url is placed inside quotes on a cmd command line. Any character outside
					// this set, such as a space or a quote, makes the method return false before
					// anything runs.
					String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

					for (int index = 0; index < url.length(); index++) {
						if (allowedChars.indexOf(url.charAt(index)) == -1) {
							throw new Exception();
						}
					}

					// True means only that the command was started, not that a page opened.
					Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
					return true;
				} catch (Throwable throwable) {
					return false;
				}
			}

			if (1 == mode) {
				try {
					// A relative url is resolved against the applet's code base. The result is
					// true only when the named script function returns a non-null value.
					return null != BrowserScriptBridge.callWindowChecked(AppletContext.applet, functionName, new Object[] { new URL(AppletContext.applet.getCodeBase(), url).toString() }, -1887854958);
				} catch (Throwable throwable) {
					return false;
				}
			}

			if (mode == 2) {
				try {
					AppletContext.applet.getAppletContext().showDocument(new URL(AppletContext.applet.getCodeBase(), url), "_blank");
					return true;
				} catch (Exception exception) {
					return false;
				}
			}

			if (3 == mode) {
				try {
					// A failed "loggedout" call is ignored so that the page replacement still
					// runs.
					BrowserScriptBridge.callWindowFunction(AppletContext.applet, "loggedout", 2107705117);
				} catch (Throwable throwable) {
					;
				}

				try {
					AppletContext.applet.getAppletContext().showDocument(new URL(AppletContext.applet.getCodeBase(), url), "_top");
					return true;
				} catch (Exception exception) {
					return false;
				}
			}

			// An unknown mode throws IllegalArgumentException, which is a RuntimeException, so the
			// outer catch rethrows it through ModeKind.wrapException.
			throw new IllegalArgumentException();
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "ak.e(" + ')');
		}
	}

	static final void executeStackInt(ScriptState scriptstate, short i) {
		try {
			// Pops one int: the stored stack size is lowered by a constant, and the entry is read
			// at the index that the new size gives through its multiplier.
			scriptstate.intStackSize -= 1573196861;
			int value = scriptstate.intStack[scriptstate.intStackSize * -177921259];
			Platform.worldHandle.update(value, -1832176580);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "ak.wj(" + ')');
		}
	}

	static final void sendStringPacket(ScriptState scriptstate, int i) {
		try {
			// Pops the top object as a String in the same way. Anything that is not a String fails
			// the cast.
			String text = (String) scriptstate.objectStack[(scriptstate.objectStackSize -= 489510131) * 717743163];
			RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode51, client.connection.cipher, -1775758139);
			// The length byte holds the text length plus one and is written before the string
			// itself.
			packet.buffer.writeByte(text.length() + 1, -2083958462);
			packet.buffer.writeString(text, 1015348436);
			client.connection.send(packet, -1119917604);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "ak.vs(" + ')');
		}
	}
}
