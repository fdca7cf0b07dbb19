/*
 * Draws a configurable loading screen onto the game canvas, and falls back to a plain progress bar
 * when that screen can't be built or drawn. The first call to updateProgress or drawProgress
 * parses client.loadingScreenParams into alignment flags and a list of drawable items, then blocks
 * until every tracked image has loaded. The started and failed flags, shared by both methods,
 * limit that parse to one attempt. Each later call either paints the items over black into the
 * offscreen ScreenMode.image and copies it to the canvas, or, once failed is set, draws the status
 * bar. The remaining ByteStream methods return fixed values or clear cached assets.
 */
package com.allabex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StringCipher implements ByteStream {
	AffineTransform transform;
	/**
	 * Once set, failed is never cleared here, so every later frame draws only the plain progress
	 * bar.
	 */
	boolean failed;
	boolean started;
	/**
	 * Holds ClientRestart items in parse order; they are drawn in that order, so later entries
	 * paint over earlier ones.
	 */
	List items = new ArrayList();
	boolean horizontalAlign;
	boolean verticalAlign;
	String percentText;
	String statusText;

	/**
	 * Reads the resource byte by byte into a 12000-byte buffer and builds an image from that
	 * buffer. A missing resource or one longer than the buffer raises an exception, which comes
	 * out as IOException.
	 */
	Image loadImage(String path, int dummy) throws IOException {
		InputStream is = null;
		try {
			byte[] data = new byte[12000];
			try {
				is = GameContext.applet.getClass().getClassLoader()
						.getResourceAsStream(path);

				int pos = 0;
				int b;
				while ((b = is.read()) != -1)
					data[pos++] = (byte) b;

				Image img = Toolkit.getDefaultToolkit().createImage(data);
				is.close();
				return img;
			} catch (Exception e) {
				throw new IOException();
			}
		} finally {
			if (null != is)
				is.close();

		}
	}

	/**
	 * With halign on, the offset is half the space left in the offscreen image width, the same
	 * scaled MarkupTags.count used to create that image. For example, an image width of 800 and an
	 * item width of 200 give 300. Integer division drops the half pixel on odd differences, and
	 * with halign off the result is 0.
	 */
	final int getCenteredX(int width, byte dummy) {
		return horizontalAlign ? (MarkupTags.count * -1657372973 - width) / 2
				: 0;
	}

	/**
	 * Vertical counterpart of getCenteredX, using the scaled sharedLevel that also sets the
	 * offscreen image height; it returns 0 when valign is off.
	 */
	final int getCenteredY(int height, int dummy) {
		return verticalAlign ? (SharedLevelSetting.sharedLevel * -1106506047
				- height) / 2 : 0;
	}

	@Override
	public void updateProgress(boolean flag, int dummy) {
		// Parsing runs only on the first call where neither flag is set. Setting started first
		// means an exception midway does not cause a second attempt.
		if (!failed && !started) {
			started = true;

			try {
				// the parameters are a '|'-separated list of key=value entries
				String[] params = WebcamUtil.splitString(
						client.loadingScreenParams, '|', -1636050955);
				// Fewer than three '|' entries counts as an unusable configuration and switches
				// straight to the fallback bar.
				if (params.length < 3) {
					failed = true;
				} else {
					Component c = GameCanvasHolder.canvas;
					MediaTracker mediaTracker = new MediaTracker(c);
					int imageIndex = 0;

					for (int i = 0; i < params.length; ++i) {
						// Keys other than halign, valign, image, rotatingimage and progress are
						// ignored. An entry with no '=' value throws when keyValuePair[1] is read,
						// and the outer catch then sets failed.
						String[] keyValuePair = WebcamUtil.splitString(
								params[i].trim(), '=', -1652224793);
						String key = keyValuePair[0];
						if (key.equals("halign")) {
							horizontalAlign = Boolean
									.parseBoolean(keyValuePair[1]);
						} else if (key.equals("valign")) {
							verticalAlign = Boolean
									.parseBoolean(keyValuePair[1]);
						} else if (key.equals("image")) {
							// An image value is path,x,y, with both coordinates converted by
							// NodeIterator3.countLines. An image that fails to load is skipped,
							// while missing coordinate fields throw and fail the whole screen.
							String[] imageParams = WebcamUtil.splitString(
									keyValuePair[1], ',', -1329474678);
							Image image = null;

							try {
								image = this.loadImage(imageParams[0], 258738668);
							} catch (Exception exception) {
								image = null;
							}

							if (image != null) {
								// Each image gets the next tracker id, so waitForAll below covers
								// every image added to items.
								mediaTracker.addImage(image, imageIndex++);
								items.add(new ClientRestartImage(
										this,
										image,
										NodeIterator3.countLines(
												imageParams[1], (byte) 86),
										NodeIterator3.countLines(
												imageParams[2], (byte) 75)));
							}
						} else if (key.equals("rotatingimage")) {
							// Same as image, with a fourth comma field parsed as a float that goes
							// to the rotating item.
							String[] imageParams = WebcamUtil.splitString(
									keyValuePair[1], ',', -1920604179);
							Image image = null;

							try {
								image = this.loadImage(imageParams[0],
										1306715187);
							} catch (Exception exception) {
								image = null;
							}

							if (null != image) {
								mediaTracker.addImage(image, imageIndex++);
								items.add(new ClientRestartRotatingImage(
										this,
										image,
										NodeIterator3.countLines(
												imageParams[1], (byte) 71),
										NodeIterator3.countLines(
												imageParams[2], (byte) 97),
										Float.parseFloat(imageParams[3])));
							}
						} else if (key.equals("progress")) {
							// A progress value needs six comma fields. The fourth goes through
							// Integer.decode, so it may be written in decimal, with a 0x or #
							// prefix as hex, or with a leading 0 as octal.
							String[] progressParams = WebcamUtil.splitString(
									keyValuePair[1], ',', -1381239065);
							items.add(new ClientRestartText(
									this,
									Boolean.parseBoolean(progressParams[0]),
									progressParams[1],
									NodeIterator3.countLines(
											progressParams[2], (byte) 49),
									Integer.decode(progressParams[3])
											.intValue(),
									NodeIterator3.countLines(
											progressParams[4], (byte) 71),
									NodeIterator3.countLines(
											progressParams[5], (byte) 45)));
						}
					}

					// Blocks the calling thread until all tracked images finish loading, so the
					// first frame never draws an incomplete image.
					mediaTracker.waitForAll();
				}
			} catch (Exception exception) {
				failed = true;
			}
		}

		if (failed) {
			drawStatus(1997708897);
		} else {
			Component canvasComponent = GameCanvasHolder.canvas;
			// getGraphics returns null while the canvas isn't displayable; in that case only a
			// repaint is requested and nothing is drawn this call.
			Graphics graphics = canvasComponent.getGraphics();
			if (graphics != null) {
				try {
					// Current percentage and message are stored on this object before the items
					// draw, so every item in one frame sees the same values.
					percentText = "" + LoadingProgress.progress.getPercentage(-216810187)
							+ "%";
					statusText = LoadingProgress.progress.getMessage(-1990993999);
					// Created only when null, so the offscreen image keeps the size it had when
					// first created.
					if (null == ScreenMode.image) {
						ScreenMode.image = GameCanvasHolder.canvas
								.createImage(MarkupTags.count * -1657372973,
										SharedLevelSetting.sharedLevel
												* -1106506047);
					}

					Graphics g = ScreenMode.image.getGraphics();
					g.setColor(Color.BLACK);
					// Clearing to black each frame stops earlier frames, including the previous
					// angle of a rotating item, from showing through.
					g.fillRect(0, 0,
							MarkupTags.count * -1657372973,
							SharedLevelSetting.sharedLevel * -1106506047);
					Iterator i = items.iterator();

					while (i.hasNext()) {
						ClientRestart item = (ClientRestart) i.next();
						item.drawMain(g, (byte) -48);
					}

					graphics.drawImage(ScreenMode.image, 0, 0, null);
				} catch (Exception e) {
					failed = true;
				}
			} else {
				Canvas canvas = GameCanvasHolder.canvas;
				canvas.repaint();
			}

		}
	}

	@Override
	public int getPreferredValue(int dummy) {
		return 0;
	}

	/**
	 * Draws the fallback bar with the current percentage and message, picking bar, background and
	 * text colours from the client arrays at the scaled colorIndex. drawStatusLine1 and
	 * drawStatusLine2 do the same.
	 */
	void drawStatus(int dummy) {
		MiscUtils.drawProgressBar(LoadingProgress.progress.getPercentage(985638571),
				LoadingProgress.progress.getMessage(-1993682227),
				client.loadingBarColours[client.colorIndex * 1351044201],
				client.loadingBackgroundColours[client.colorIndex * 1351044201],
				client.loadingTextColours[1351044201
						* client.colorIndex], (byte) 104);
	}

	@Override
	public void resetProgress(int dummy) {
		ByteBuffers.clearCachedAssets(2128635098);
	}

	@Override
	public void resetProgressDefault() {
		ByteBuffers.clearCachedAssets(855787609);
	}

	@Override
	public int getProgress(byte dummy) {
		return 100;
	}

	/**
	 * Same calculation as getCenteredX.
	 */
	final int getCenteredXForWidth(int width) {
		return horizontalAlign ? (MarkupTags.count * -1657372973 - width) / 2
				: 0;
	}

	@Override
	public void clearState() {
	}

	StringCipher() {
		this.transform = new AffineTransform();
	}

	/**
	 * Same calculation as getCenteredY, as is getCenteredYAlt.
	 */
	final int getCenteredYForHeight(int height) {
		return verticalAlign ? (SharedLevelSetting.sharedLevel * -1106506047
				- height) / 2 : 0;
	}

	final int getCenteredYAlt(int height) {
		return verticalAlign ? (SharedLevelSetting.sharedLevel * -1106506047
				- height) / 2 : 0;
	}

	/**
	 * Same reading and error handling as loadImage: a 12000-byte buffer, with every failure
	 * reported as IOException.
	 */
	Image loadImageResource(String path) throws IOException {
		InputStream is = null;
		try {
			byte[] data = new byte[12000];
			try {
				is = GameContext.applet.getClass().getClassLoader()
						.getResourceAsStream(path);

				int pos = 0;
				int b;
				while ((b = is.read()) != -1)
					data[pos++] = (byte) b;

				Image img = Toolkit.getDefaultToolkit().createImage(data);
				is.close();
				return img;
			} catch (Exception e) {
				throw new IOException();
			}
		} finally {
			if (null != is)
				is.close();

		}
	}

	/**
	 * Identical to loadImage and loadImageResource.
	 */
	Image loadImageFromStream(String path) throws IOException {
		InputStream is = null;
		try {
			byte[] data = new byte[12000];
			try {
				is = GameContext.applet.getClass().getClassLoader()
						.getResourceAsStream(path);

				int pos = 0;
				int b;
				while ((b = is.read()) != -1)
					data[pos++] = (byte) b;

				Image img = Toolkit.getDefaultToolkit().createImage(data);
				is.close();
				return img;
			} catch (Exception e) {
				throw new IOException();
			}
		} finally {
			if (null != is)
				is.close();

		}
	}

	void drawStatusLine1() {
		MiscUtils.drawProgressBar(LoadingProgress.progress.getPercentage(-512498292),
				LoadingProgress.progress.getMessage(-1948099097),
				client.loadingBarColours[client.colorIndex * 1351044201],
				client.loadingBackgroundColours[client.colorIndex * 1351044201],
				client.loadingTextColours[1351044201
						* client.colorIndex], (byte) 54);
	}

	void drawStatusLine2() {
		MiscUtils.drawProgressBar(LoadingProgress.progress.getPercentage(-57339470),
				LoadingProgress.progress.getMessage(-2016905613),
				client.loadingBarColours[client.colorIndex * 1351044201],
				client.loadingBackgroundColours[client.colorIndex * 1351044201],
				client.loadingTextColours[1351044201
						* client.colorIndex], (byte) 80);
	}

	/**
	 * The ByteStream methods from here on return fixed values, such as 0, 100 or true, or do
	 * nothing; the drawing state is unaffected by them.
	 */
	@Override
	public int getInitialValue() {
		return 0;
	}

	@Override
	public boolean isReady(long time) {
		return true;
	}

	@Override
	public void onTick() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public boolean isDone(long time) {
		return true;
	}

	@Override
	public void onUnload() {
	}

	@Override
	public int getMaxValue() {
		return 100;
	}

	@Override
	public int getMaxWidth() {
		return 100;
	}

	@Override
	public boolean canContinue(long time) {
		return true;
	}

	@Override
	public void onFrame(int dummy) {
	}

	@Override
	public boolean isAvailable(long time) {
		return true;
	}

	@Override
	public int getMinValue() {
		return 0;
	}

	@Override
	public int getCurrentValue() {
		return 0;
	}

	@Override
	public void onReset() {
	}

	@Override
	public int getProgressOffset() {
		return 0;
	}

	/**
	 * Same parse and draw steps as updateProgress, with flag unused. Because both methods share
	 * started and failed, whichever runs first does the parse and the other only draws.
	 */
	@Override
	public void drawProgress(boolean flag) {
		if (!failed && !started) {
			started = true;

			try {
				// the parameters are a '|'-separated list of key=value entries
				String[] params = WebcamUtil.splitString(
						client.loadingScreenParams, '|', -1200102822);
				if (params.length < 3) {
					failed = true;
				} else {
					Component c = GameCanvasHolder.canvas;
					MediaTracker mediaTracker = new MediaTracker(c);
					int imageIndex = 0;

					for (int i = 0; i < params.length; ++i) {
						String[] keyValuePair = WebcamUtil.splitString(
								params[i].trim(), '=', -1368296949);
						String key = keyValuePair[0];
						if (key.equals("halign")) {
							horizontalAlign = Boolean
									.parseBoolean(keyValuePair[1]);
						} else if (key.equals("valign")) {
							verticalAlign = Boolean
									.parseBoolean(keyValuePair[1]);
						} else if (key.equals("image")) {
							String[] imageParams = WebcamUtil.splitString(
									keyValuePair[1], ',', -1662950436);
							Image image = null;

							try {
								image = this.loadImage(imageParams[0],
										-33644426);
							} catch (Exception exception) {
								image = null;
							}

							if (image != null) {
								mediaTracker.addImage(image, imageIndex++);
								items.add(new ClientRestartImage(
										this,
										image,
										NodeIterator3.countLines(
												imageParams[1], (byte) 65),
										NodeIterator3.countLines(
												imageParams[2], (byte) 47)));
							}
						} else if (key.equals("rotatingimage")) {
							String[] imageParams = WebcamUtil.splitString(
									keyValuePair[1], ',', -1244820211);
							Image image = null;

							try {
								image = this.loadImage(imageParams[0],
										2093689399);
							} catch (Exception exception) {
								image = null;
							}

							if (null != image) {
								mediaTracker.addImage(image, imageIndex++);
								items.add(new ClientRestartRotatingImage(
										this,
										image,
										NodeIterator3.countLines(
												imageParams[1], (byte) 102),
										NodeIterator3.countLines(
												imageParams[2], (byte) 127),
										Float.parseFloat(imageParams[3])));
							}
						} else if (key.equals("progress")) {
							String[] progressParams = WebcamUtil.splitString(
									keyValuePair[1], ',', -1295089393);
							items.add(new ClientRestartText(
									this,
									Boolean.parseBoolean(progressParams[0]),
									progressParams[1],
									NodeIterator3.countLines(
											progressParams[2], (byte) 16),
									Integer.decode(progressParams[3])
											.intValue(),
									NodeIterator3.countLines(
											progressParams[4], (byte) 95),
									NodeIterator3.countLines(
											progressParams[5], (byte) 126)));
						}
					}

					mediaTracker.waitForAll();
				}
			} catch (Exception exception) {
				failed = true;
			}
		}

		if (failed) {
			drawStatus(1997708897);
		} else {
			Component canvasComponent = GameCanvasHolder.canvas;
			Graphics graphics = canvasComponent.getGraphics();
			if (graphics != null) {
				try {
					percentText = "" + LoadingProgress.progress.getPercentage(-1429207358)
							+ "%";
					statusText = LoadingProgress.progress.getMessage(-2116609627);
					if (null == ScreenMode.image) {
						ScreenMode.image = GameCanvasHolder.canvas
								.createImage(MarkupTags.count * -1657372973,
										SharedLevelSetting.sharedLevel
												* -1106506047);
					}

					Graphics g = ScreenMode.image.getGraphics();
					g.setColor(Color.BLACK);
					g.fillRect(0, 0,
							MarkupTags.count * -1657372973,
							SharedLevelSetting.sharedLevel * -1106506047);
					Iterator i = items.iterator();

					while (i.hasNext()) {
						ClientRestart item = (ClientRestart) i.next();
						item.drawMain(g, (byte) -41);
					}

					graphics.drawImage(ScreenMode.image, 0, 0, null);
				} catch (Exception e) {
					failed = true;
				}
			} else {
				Canvas canvas = GameCanvasHolder.canvas;
				canvas.repaint();
			}

		}
	}

	/**
	 * Adds a chat message with the given type and text, passing 0, empty strings and null for the
	 * remaining arguments.
	 */
	public static void sendMessage(int type, String text, int dummy) {
		GameContext.addMessage(type, 0, "", "", "", text, null, -2049377454);
	}

	/**
	 * Pops a component id, looks up the component and pushes its scaled modelOffsetX in the same
	 * stack slot.
	 */
	static final void scriptPushSetting(ScriptState state, int dummy) {
		ComponentNode widget = ComponentLookup.getComponent(
				state.intStack[(state.intStackSize -= 1573196861)
						* -177921259], 1758053305);
		state.intStack[(state.intStackSize += 1573196861)
				* -177921259 - 1] = 1436016231 * widget.modelOffsetX;
	}

	/**
	 * Precedence is a secondaryColour other than -1, then a model's entity, then the plain colour.
	 * With a model present, entity.averageColour is returned unless the entity's skipColour is
	 * set, in which case definition.colour is used.
	 */
	static final int resolveVarValue(AbstractRenderer2 context,
			ObjectDefinition4 definition, int dummy) {
		if (-1 != 1340515035 * definition.secondaryColour) {
			return definition.secondaryColour * 1340515035;
		} else if (-1 != definition.modelId * 1090312957) {
			EntityDefinition2 entity = context.definitionSource.getDefinition(
					1090312957 * definition.modelId, (byte) 0);
			return entity.skipColour ? definition.colour * -1536333297
					: entity.averageColour;
		} else {
			return definition.colour * -1536333297;
		}
	}

	// spaces become '+', other characters outside [A-Za-z0-9.*_-] become %XX
	public static String urlEncode(CharSequence text, byte dummy) {
		int length = text.length();
		StringBuilder builder = new StringBuilder(length);

		for (int idx = 0; idx < length; ++idx) {
			char c = text.charAt(idx);
			if ((c < 97 || c > 122) && (c < 65 || c > 90) && (c < 48 || c > 57)
					&& '.' != c && '-' != c && '*' != c && '_' != c) {
				if (c == 32) {
					builder.append('+');
				} else {
					// The char is first turned into one byte by encodeCp1252, so each escape is
					// always exactly three characters.
					byte out = MiscUtils.encodeCp1252(c, -2139810509);
					builder.append('%');
					// Masking with 15 after the shift removes sign bits from negative bytes. A
					// byte 0x2F gives nibbles 2 and 15, so the output is "%2F".
					int nibble = out >> 4 & 15;
					if (nibble >= 10) {
						builder.append((char) (65 + (nibble - 10)));
					} else {
						builder.append((char) (48 + nibble));
					}

					nibble = out & 15;
					if (nibble >= 10) {
						// nibble + 55 equals 65 + (nibble - 10), so both branches map 10 to 15
						// onto 'A' to 'F'.
						builder.append((char) (nibble + 55));
					} else {
						builder.append((char) (48 + nibble));
					}
				}
			} else {
				builder.append(c);
			}
		}

		return builder.toString();
	}

	public static void markWidgetVisible(ComponentNode widget, int dummy) {
		// The redraw flag at the widget's scaled spareCounterU is set only when its scaled
		// spareCounterY equals the current root interface id.
		if (-1255396159 * widget.spareCounterY == -1267580337
				* client.rootInterfaceId) {
			client.componentRedrawFlags[985256201 * widget.spareCounterU] = true;
		}

	}

	public static final void refreshWidgets(boolean flag, int dummy) {
		// The close message is queued before any open interface is released.
		PooledNode packet = PacketFactory.createPacket(
				NodeDefinition.closeInterfaceMessage,
				client.connection.randomPublic, -1746964467);
		client.connection.queueRequest(packet, -1393346714);

		RangeInfo node;
		for (node = (RangeInfo) client.openInterfaces
				.first(-2143673747); node != null; node = (RangeInfo) client.openInterfaces
				.next(904620254)) {
			// If the current node is no longer linked, the walk restarts from the list head, so
			// next() is never called from a detached node; it stops when the list is empty.
			if (!node.isLinked(1483179048)) {
				node = (RangeInfo) client.openInterfaces
						.first(-2046118686);
				if (null == node) {
					break;
				}
			}

			// Only entries whose scaled rangeEnd is 0 are released; all others stay open.
			if (0 == node.rangeEnd * 1221933) {
				NodeLink.releaseLinked(node, true, flag, (byte) 0);
			}
		}

		// The pending component is marked for redraw once and then cleared, so it is not marked
		// again on a later call.
		if (client.pendingRedrawComponent != null) {
			markWidgetVisible(client.pendingRedrawComponent, 1603999256);
			client.pendingRedrawComponent = null;
		}

	}
}
