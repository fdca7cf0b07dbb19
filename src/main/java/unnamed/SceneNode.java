/*
 * Holds a node with fixed size, depth, origin and group, plus mutable link, layer, offset and
 * count fields. copyWith makes a new node keeping this width and group, and getModel asks a
 * ConfigSource for the definition matching the width. drawTiles renders a cached widget node onto
 * a map widget: a rotated, zoom-scaled footprint polygon, filled then outlined, then an optional
 * model and a text label. Two script helpers set a boolean or a name on a component from the
 * script stacks.
 */
package unnamed;

public class SceneNode {

	public int kind;
	public SceneNode next;
	public int layer;
	public final int width;
	public final int height;
	public final int depth;
	final byte group;
	public int index;
	public final int originX;
	public final int originY;
	public int offsetX;
	public int offsetY;
	public int count;
	public int mode;
	public int extraA;
	public int extraB;

	/**
	 * Only depth, origins and height change; width and group are carried over from this node.
	 */
	SceneNode copyWith(int depth, int originY, int height, int originX, int unused) {
		try {
			return new SceneNode(-379050177 * this.width, depth, originY, height, originX, this.group);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("dc.i(").append(')').toString());
		}
	}

	SceneNode(int width, int depth, int originY, int height, int originX, byte group) {
		this.width = -394311489 * width;
		this.depth = -1594349999 * depth;
		this.originY = -2116375129 * originY;
		this.height = -489438925 * height;
		this.originX = -726451053 * originX;
		this.group = group;
	}

	public ObjectDefinition getModel(ConfigSource source, int unused) {
		try {
			return source.getNodeOfKind(-379050177 * this.width, (short)-8390);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("dc.x(").append(')').toString());
		}
	}

	public ObjectDefinition getModelDefault(ConfigSource source) {
		return source.getNodeOfKind(-379050177 * this.width, (short)-16892);
	}

	static void drawTiles(AbstractRenderer2 renderer, Sprite sprite, ComponentState widget, int screenX, int screenY, int baseX, int baseY, int nodeId, int unused) {
		try {
			WidgetNode node = (WidgetNode)NodeContext.widgetCache.get(nodeId, (byte)83);
			// A node with a model map that is active for the map scene is replaced by its resolved
			// variant before the checks below.
			if(node != null && node.modelIdMap != null && node.isActiveForAlt(ScriptOps3.mapScene, ScriptOps3.mapScene, (byte)101)) {
				node = node.resolveVariant(ScriptOps3.mapScene, ScriptOps3.mapScene, -1573404212);
			}

			// Nothing at all is drawn unless the possibly resolved node exists, is shadowed and is
			// active for the map scene.
			if(null != node && node.shadowed && node.isActiveForAlt(ScriptOps3.mapScene, ScriptOps3.mapScene, (byte)103)) {
				if(node.footprint != null) {
					// footprint holds x,y pairs, so points keeps its length and gets half as many
					// vertices; each coordinate is multiplied by 4 and offset by baseX or baseY.
					int[] points = new int[node.footprint.length];

					// Rotate and scale the footprint into screen coordinates
					for(int i = 0; i < points.length / 2; ++i) {
						int angle;
						// MapObject.typeCounter picks the angle source: a sampled angle plus the
						// base, the long angle alone, or base plus long angle; masking with 16383
						// keeps the index inside 0 to 16383.
						if(6 == MapObject.typeCounter * -2137120201) {
							angle = ((int)(TileChecker.sharedCache.sampleAngle(-1880221052) * 2607.5945876176133D) + -505467627 * client.angleBase) & 16383;
						} else if(5 == -2137120201 * MapObject.typeCounter) {
							angle = (int)client.angleLong & 16383;
						} else {
							angle = (client.angleBase * -505467627 + (int)client.angleLong) & 16383;
						}

						int sin = AngleMath.SIN_TABLE[angle];
						int cos = AngleMath.COS_TABLE[angle];
						// Outside the long-angle-only mode, sin and cos are scaled by 256 / (zoom
						// + 256); a zoom of 0 leaves them unchanged and a zoom of 256 halves them.
						if(5 != MapObject.typeCounter * -2137120201) {
							sin = 256 * sin / (client.zoom * 1443091935 + 256);
							cos = cos * 256 / (1443091935 * client.zoom + 256);
						}

						// Rotated products are shifted right 14 bits and offset to the widget
						// centre; y is subtracted from the centre so positive map y moves up the
						// screen.
						points[i * 2] = ((baseX + node.footprint[i * 2] * 4) * cos + (baseY + 4 * node.footprint[i * 2 + 1]) * sin >> 14) + (widget.width * 973396559 / 2 + screenX);
						points[1 + i * 2] = screenY + widget.height * 1012315125 / 2 - (cos * (baseY + 4 * node.footprint[i * 2 + 1]) - sin * (node.footprint[i * 2] * 4 + baseX) >> 14);
					}

					WidgetSprite widgetSprite = widget.getSprite(renderer, (byte)-25);
					if(null != widgetSprite) {
						// The polygon is filled first, so the outlines drawn afterwards lie over
						// it.
						SpanRasterizer.rasterize(renderer, points, 1669369297 * node.sizeOffset, widgetSprite.left, widgetSprite.top);
					}

					// With a positive offsetX every edge is drawn with offsets after ordering its
					// endpoints left to right, or by smaller y when x matches; (10,5)-(3,8)
					// becomes (3,8)-(10,5).
					if(node.offsetX * -1655636781 > 0) {
						for(int i = 0; i < points.length / 2 - 1; ++i) {
							int x1 = points[2 * i];
							int y1 = points[1 + 2 * i];
							int x2 = points[2 * (1 + i)];
							int y2 = points[1 + 2 * (1 + i)];
							// Order the end points from left to right
							if(x2 < x1) {
								x1 = x2;
								x2 = points[2 * i];
								y1 = y2;
								y2 = points[1 + 2 * i];
							} else if(x1 == x2 && y2 < y1) {
								y1 = y2;
								y2 = points[1 + 2 * i];
							}

							if(null != sprite) {
								// Edge i takes its value from extraData at the unsigned byte
								// extraBytes[i].
								renderer.drawTexturedLineOffset(x1, y1, x2, y2, node.extraData[node.extraBytes[i] & 255], 1, sprite, screenX, screenY, -1655636781 * node.offsetX, -23658587 * node.offsetY, -1101442325 * node.offsetZ);
							} else {
								renderer.drawLineOffset(x1, y1, x2, y2, node.extraData[node.extraBytes[i] & 255], 1, -1655636781 * node.offsetX, node.offsetY * -23658587, node.offsetZ * -1101442325);
							}
						}

						// The closing edge runs from the last vertex back to the first and uses
						// the last entry of extraBytes.
						int x1 = points[points.length - 2];
						int y1 = points[points.length - 1];
						int x2 = points[0];
						int y2 = points[1];
						if(x2 < x1) {
							x1 = x2;
							x2 = points[points.length - 2];
							y1 = y2;
							y2 = points[points.length - 1];
						} else if(x2 == x1 && y2 < y1) {
							y1 = y2;
							y2 = points[points.length - 1];
						}

						if(null != sprite) {
							renderer.drawTexturedLineOffset(x1, y1, x2, y2, node.extraData[node.extraBytes[node.extraBytes.length - 1] & 255], 1, sprite, screenX, screenY, -1655636781 * node.offsetX, -23658587 * node.offsetY, node.offsetZ * -1101442325);
						} else {
							renderer.drawLineOffset(x1, y1, x2, y2, node.extraData[node.extraBytes[node.extraBytes.length - 1] & 255], 1, -1655636781 * node.offsetX, node.offsetY * -23658587, node.offsetZ * -1101442325);
						}
					} else if(null != sprite) {
						for(int i = 0; i < points.length / 2 - 1; ++i) {
							renderer.drawTexturedLine(points[2 * i], points[1 + i * 2], points[2 * (i + 1)], points[1 + (1 + i) * 2], node.extraData[node.extraBytes[i] & 255], 1, sprite, screenX, screenY);
						}

						renderer.drawTexturedLine(points[points.length - 2], points[points.length - 1], points[0], points[1], node.extraData[node.extraBytes[node.extraBytes.length - 1] & 255], 1, sprite, screenX, screenY);
					} else {
						for(int i = 0; i < points.length / 2 - 1; ++i) {
							renderer.drawRectFull(points[2 * i], points[i * 2 + 1], points[(i + 1) * 2], points[2 * (i + 1) + 1], node.extraData[node.extraBytes[i] & 255], 1);
						}

						renderer.drawRectFull(points[points.length - 2], points[points.length - 1], points[0], points[1], node.extraData[node.extraBytes[node.extraBytes.length - 1] & 255], 1);
					}
				}

				AbstractRenderer model = null;
				// A model is fetched only when modelId is not -1; its clip Y later lifts the
				// label, which otherwise uses offset 0.
				if(-1 != node.modelId * -1955460405) {
					model = node.getModelWithAlt(renderer, false, (byte)1);
					if(model != null) {
						// A positive contrast is passed as the scale; otherwise the current
						// loader's scale is used.
						Dimensions.drawPositioned(widget, sprite, screenX, screenY, baseX, baseY, model, -1208334449 * node.contrast > 0 ? node.contrast * -1208334449 : CompassState.currentLoader.scale * 1674899143, node.modelSet, node.spriteSet, -1851944117);
					}
				}

				if(null != node.name) {
					int textOffset = 0;
					if(null != model) {
						textOffset = model.getClipY();
					}

					// A brightness of 1 or 2 switches to another font and handle pair; any other
					// value keeps this default.
					FontBase font = AnimationHandle.cache;
					AnimationHandle fontHandle = ModelLoader2.regionMapAlt;
					if(node.brightness * -725355823 == 1) {
						font = StaticOps.resourceCache;
						fontHandle = ModelLoader2.regionMap;
					}

					if(-725355823 * node.brightness == 2) {
						font = ModelLoader2.mapRegion;
						fontHandle = ArchiveCache2.archiveIndex;
					}

					WorldRegion.drawOverheadText(widget, sprite, screenX, screenY, baseX, baseY, textOffset, node.name, font, fontHandle, -181210207 * node.sizeX, 311304480);
				}

			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("dc.p(").append(')').toString());
		}
	}

	static final void dispatchEvent(ScriptState state, int unused) {
		try {
			// Picks the frame by useAlt and sets a boolean on its component from the script state.
			ScriptFrame2 frame = state.useAlt ? state.frameA : state.frameB;
			PlaneTable.setBooleanFromStack(frame.component, frame.input, state, -1968798921);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("dc.fm(").append(')').toString());
		}
	}

	static final void setNameFromStack(ComponentState component, HwTable table, ScriptState state, byte unused) {
		try {
			// Pops a string from the object stack; when readIntArray returns non-null for it, the
			// last character is removed before popArguments builds the final text.
			String text = (String)state.objStack[(state.objSp -= 489510131) * 717743163];
			if(ScriptOps5.readIntArray(text, state, 2022932853) != null) {
				text = text.substring(0, text.length() - 1);
			}

			component.stringValue = CameraPitch.popArguments(text, state, 1408535350);
			component.updated = true;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("dc.mh(").append(')').toString());
		}
	}
}
