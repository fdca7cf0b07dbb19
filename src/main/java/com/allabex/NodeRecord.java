/*
 * Holds a linked record of position, size and mode fields, each stored multiplied by a fixed
 * constant, plus static script and drawing routines. The constructor scales values on the way in.
 * loadSprite and loadSpriteWithFlag multiply baseX by another constant to get the key they pass to
 * ConfigSource. drawShapeOutline resolves a LocDefinition and rotates its outline points by the
 * camera angle into screen space. It then fills and strokes the polygon, and draws the model and
 * name text at the same position.
 */
package com.allabex;

public class NodeRecord {
	public int index;
	public NodeRecord next;
	public int startX;
	public int baseX;
	public int sizeX;
	public int baseY;
	byte mode;
	public int width;
	public int sizeY;
	public int offsetX;
	public int offsetY;
	public int rotation;
	public int scaleX;
	public int scaleY;
	public int colorA;
	public int colorB;

	/**
	 * The copy keeps this record's baseX and mode and takes the other four values from the
	 * arguments. The last argument is not used.
	 */
	NodeRecord copyWithBase(int baseY, int offsetX, int sizeX, int sizeY, int unused) {
		return new NodeRecord(-379050177 * baseX, baseY, offsetX, sizeX, sizeY, mode);
	}

	NodeRecord(int baseX, int baseY, int offsetX, int sizeX, int sizeY, byte mode) {
		this.baseX = baseX * -394311489;
		this.baseY = baseY * -1594349999;
		this.offsetX = -2116375129 * offsetX;
		this.sizeX = -489438925 * sizeX;
		this.sizeY = -726451053 * sizeY;
		this.mode = mode;
	}

	public ParticleDefinition loadSpriteWithFlag(ConfigSource source, int unused) {
		return source.getDefinitionChecked(-379050177 * baseX, (short) -8390);
	}

	public ParticleDefinition loadSprite(ConfigSource source) {
		return source.getDefinitionChecked(-379050177 * baseX, (short) -16892);
	}

	/**
	 * Draws a loc shape outline and optional model at a screen position.
	 * Includes shape line drawing, color fill, optional model rendering
	 * with brightness and transformations, and optional text.
	 *
	 * @param context render context
	 * @param clip optional target passed on to the drawing calls
	 * @param component component node
	 * @param screenX screen x
	 * @param screenY screen y
	 * @param offsetX x offset added to the shape points
	 * @param offsetY y offset added to the shape points
	 * @param locId loc id
	 * @param unused unused
	 */
	static void drawShapeOutline(AbstractRenderer2 context, AbstractNetHelper clip, ComponentNode component, int screenX,
			int screenY, int offsetX, int offsetY, int locId, int unused) {
		LocDefinition loc = (LocDefinition) GameRelease.loader4.getEntry(locId, (byte) 83);
		// A loc with morph data whose conditions pass is replaced by its transformed variant, and
		// the flagB and condition check below applies to that variant.
		if (loc != null && loc.morphs != null
				&& loc.matchesConditionsFlagged(RootSolver.stateSetter, RootSolver.stateSetter, (byte) 101)) {
			loc = loc.getTransformed(RootSolver.stateSetter, RootSolver.stateSetter, -1573404212);
		}

		if (null != loc && loc.flagB && loc.matchesConditionsFlagged(RootSolver.stateSetter, RootSolver.stateSetter,
				(byte) 103)) {
			if (loc.boundsPoints != null) {
				// boundsPoints holds interleaved x,y pairs, so each loop step rotates one pair
				// into the same two positions of points.
				int[] points = new int[loc.boundsPoints.length];
				int angle;
				for (int i = 0; i < points.length / 2; i++) {
					// The instanceCount term picks the angle: 6 adds random jitter to the camera
					// yaw, 5 uses cameraAngle alone and skips the zoom scaling below, and other
					// values add yaw and angle. The & 16383 keeps the table index in 0 to 16383.
					if (6 == DynamicWallDecor.instanceCount * -2137120201)
						angle = (int) (RandomSourceHolder.randomSource.next(-1880221052) * 2607.5945876176133D)
								+ -505467627 * client.cameraYaw & 16383;
					else if (5 == -2137120201 * DynamicWallDecor.instanceCount)
						angle = (int) client.cameraAngle & 16383;
					else
						angle = client.cameraYaw * -505467627 + (int) client.cameraAngle & 16383;

					int sin = AngleTables.SIN_TABLE[angle];
					int cos = AngleTables.COS_TABLE[angle];
					if (5 != DynamicWallDecor.instanceCount * -2137120201) {
						// A larger zoom shrinks the outline: with a zoom term of 256, sin and cos
						// are halved.
						sin = sin * 256 / (client.zoom * 1443091935 + 256);
						cos = cos * 256 / (1443091935 * client.zoom + 256);
					}
					// Each point is multiplied by four, shifted by the offsets, rotated in 14-bit
					// fixed point, and centred on screenX plus half the spareCounterD term. The
					// rotated y is subtracted from screenY, so a positive rotated y moves up the
					// screen.
					points[2 * i] = ((offsetX + loc.boundsPoints[2 * i] * 4) * cos
							+ (offsetY + loc.boundsPoints[1 + 2 * i] * 4) * sin >> 14)
							+ (973396559 * component.spareCounterD / 2 + screenX);
					points[1 + i * 2] = (screenY + 1012315125 * component.spareCounterS / 2
							- ((offsetY + loc.boundsPoints[2 * i + 1] * 4) * cos
									- sin * (loc.boundsPoints[2 * i] * 4 + offsetX) >> 14));
				}
				// The fill runs only when the component yields a RangeTable, and the outline below
				// is drawn either way.
				RangeTable bounds = component.buildTexturedModel(context, (byte) -25);
				if (null != bounds)
					EdgeRasterizer.fillPolygon(context, points, 1669369297 * loc.contrast, bounds.starts, bounds.lengths);

				// A positive ambientSoundId term selects thick lines that also take the sound id
				// and delays, and otherwise plain lines are drawn. Each edge is colored from
				// boundsExtra by the unsigned boundsBytes entry at its index.
				if (loc.ambientSoundId * -1655636781 > 0) {
					for (int i = 0; i < points.length / 2 - 1; i++) {
						int x1 = points[2 * i];
						int y1 = points[1 + 2 * i];
						int x2 = points[(1 + i) * 2];
						int y2 = points[2 * (1 + i) + 1];
						// Endpoints are ordered so that x1 <= x2, and on a vertical edge y1 <= y2,
						// before the thick line call.
						if (x2 < x1) {
							int tmpX = x1;
							int tmpY = y1;
							x1 = x2;
							y1 = y2;
							x2 = tmpX;
							y2 = tmpY;
						} else if (x1 == x2 && y2 < y1) {
							int tmpY = y1;
							y1 = y2;
							y2 = tmpY;
						}

						if (null != clip)
							context.drawThickLineAt(x1, y1, x2, y2, loc.boundsExtra[loc.boundsBytes[i]
									& 255], 1, clip, screenX, screenY, -1655636781 * loc.ambientSoundId,
									-23658587 * loc.ambientSoundMinDelay, -1101442325 * loc.ambientSoundMaxDelay);
						else
							context.drawThickLine(x1, y1, x2, y2, loc.boundsExtra[loc.boundsBytes[i]
									& 255], 1, -1655636781 * loc.ambientSoundId,
									loc.ambientSoundMinDelay * -23658587, loc.ambientSoundMaxDelay * -1101442325);
					}

					// The closing edge joins the last point to the first and takes the color of
					// the last boundsBytes entry.
					int x1 = points[points.length - 2];
					int y1 = points[points.length - 1];
					int x2 = points[0];
					int y2 = points[1];
					if (x2 < x1) {
						int tmpX = x1;
						int tmpY = y1;
						x1 = x2;
						y1 = y2;
						x2 = tmpX;
						y2 = tmpY;
					} else if (x2 == x1 && y2 < y1) {
						int tmpY = y1;
						y1 = y2;
						y2 = tmpY;
					}

					if (null != clip)
						context.drawThickLineAt(x1, y1, x2, y2,
								loc.boundsExtra[loc.boundsBytes[loc.boundsBytes.length - 1] & 255], 1, clip, screenX,
								screenY, -1655636781 * loc.ambientSoundId, -23658587 * loc.ambientSoundMinDelay,
								loc.ambientSoundMaxDelay * -1101442325);
					else
						context.drawThickLine(x1, y1, x2, y2,
								loc.boundsExtra[loc.boundsBytes[loc.boundsBytes.length - 1] & 255], 1,
								-1655636781 * loc.ambientSoundId, loc.ambientSoundMinDelay * -23658587,
								-1101442325 * loc.ambientSoundMaxDelay);
				} else if (null != clip) {
					for (int i = 0; i < points.length / 2 - 1; i++)
						context.drawLineAt(points[2 * i], points[1 + i * 2], points[2 * (1 + i)],
								points[1 + 2 * (1 + i)],
								loc.boundsExtra[loc.boundsBytes[i] & 255], 1, clip, screenX, screenY);

					context.drawLineAt(points[points.length - 2], points[points.length - 1], points[0], points[1],
							loc.boundsExtra[loc.boundsBytes[loc.boundsBytes.length - 1] & 255], 1, clip, screenX,
							screenY);
				} else {
					for (int i = 0; i < points.length / 2 - 1; i++)
						context.drawLine(points[2 * i], points[1 + i * 2], points[2 * (1 + i)],
								points[2 * (1 + i) + 1],
								loc.boundsExtra[loc.boundsBytes[i] & 255], 1);

					context.drawLine(points[points.length - 2], points[points.length - 1], points[0], points[1],
							loc.boundsExtra[loc.boundsBytes[loc.boundsBytes.length - 1] & 255], 1);
				}
			}

			CacheEntry model = null;
			// A model is drawn only when modelId is set and getModelForState returns one. A
			// brightness term of zero or less falls back to the global light level.
			if (-1 != loc.modelId * -1955460405) {
				model = loc.getModelForState(context, false, (byte) 1);
				if (model != null)
					Renderer.drawRotatedWidget(component, clip, screenX, screenY, offsetX, offsetY, model,
							-1208334449 * loc.brightness > 0 ? loc.brightness * -1208334449
									: CameraPacketSender.objectDefinition.lightLevel * 1674899143,
							loc.sortOrder, loc.typeCode, -1851944117);
			}

			if (null != loc.name) {
				// modelTop stays 0 when there is no model and is passed with the name to
				// drawOverheadText.
				int modelTop = 0;
				if (null != model)
					modelTop = model.getClipTop();

				RichTextRenderer textRenderer = BitmapFont.richTextRenderer;
				BitmapFont font = SceneSettings.fontA;
				// A rotation term of 1 or 2 swaps in another renderer and font pair, and any other
				// value keeps the first pair.
				if (loc.rotation * -725355823 == 1) {
					textRenderer = ProjectileData.richText;
					font = SceneSettings.fontB;
				}

				if (-725355823 * loc.rotation == 2) {
					textRenderer = SceneSettings.richTextC;
					font = SpriteCache.font;
				}

				MovementPath.drawOverheadText(component, clip, screenX, screenY, offsetX, offsetY, modelTop,
						loc.name, textRenderer, font, -181210207 * loc.scaleX, 311304480);
			}

		}
	}

	/**
	 * Dispatches a trigger callback by routing the active bounds (main or alternate)
	 * through the global state-flag setter.
	 *
	 * @param state current script state
	 * @param unused unused
	 */
	static final void dispatchTrigger(ScriptState state, int unused) {
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		Lookup.setFlagFromStack(bounds.component, bounds.paramSet, state, -1968798921);
	}

	/**
	 * Pops a string from the stack, trims its last character when the check matches,
	 * and sets the result as the node's resolved arguments.
	 */
	static final void setNameFromStack(ComponentNode node, ParamSet params, ScriptState state, byte unused) {
		// The cast expects the popped object to be a String, and any other type throws
		// ClassCastException.
		String text = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		if (ScriptOpcodes3.popStringArgs(text, state, 2022932853) != null) {
			text = text.substring(0, text.length() - 1);
		}

		node.scriptArgs = TileDrawer.buildScriptArgs(text, state, 1408535350);
		node.loadedFlag = true;
	}

}
