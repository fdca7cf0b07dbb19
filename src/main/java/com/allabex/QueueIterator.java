/*
 * Combines a read-only iterator over a PriorityPool's node payloads with several static client
 * helpers. The main helper is a recursive renderer for ComponentNode trees. For each node it
 * computes position, clip and transparency, follows the mouse when the node is being moved, hands
 * special content types to their own drawers, and otherwise draws by formatVersion: containers
 * recurse, and the rest draw rectangles, text, sprites, 3D models or lines. The renderer shares
 * global state through client fields and Renderer.renderContext, and every branch that changes
 * clip, scissor, lighting or depth state puts it back so the next sibling starts from the same
 * clip. Two small handlers pop an int from a ScriptState stack and apply it; the rest set a shared
 * cache or look up a GameRelease by id.
 */
package com.allabex;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks storage.nodes from index 0 up to storage.size and returns each node's payload; nextEntry,
 * nextValue and next behave alike, and hasNext and hasMoreEntries alike.
 */
public class QueueIterator implements Iterator {

	/**
	 * Never used as an index directly; every read multiplies it by -1489083241 first, and each
	 * returned element changes it by a fixed constant after the read.
	 */
	int cursor = 0;
	PriorityPool storage;
	/**
	 * Taken once in the constructor; every element-returning method compares it with the pool's
	 * current modCount before it reads anything.
	 */
	int expectedModCount;
	protected static BufferedFileStream[] entryGroups;

	/**
	 * No null check: a null storage fails here on the modCount read.
	 */
	QueueIterator(PriorityPool storage) {
		this.storage = storage;
		// Snapshot of the storage's modification count, used to detect concurrent changes.
		this.expectedModCount = this.storage.modCount * 2080346763;
	}

	/**
	 * Checks modification before bounds, so a pool changed after construction throws
	 * ConcurrentModificationException even when no elements are left.
	 */
	public Object nextEntry() {
		if(1330400571 * this.storage.modCount != expectedModCount * 264697361) {
			throw new ConcurrentModificationException();
		} else if(cursor * -1489083241 < -478003447 * this.storage.size) {
			// Reads from the index the cursor held before this call; the cursor is stepped only
			// afterwards, so the first call returns nodes[0].payload.
			Object value = this.storage.nodes[cursor * -1489083241].payload;
			this.cursor -= 1932829913;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	@Override
	public boolean hasNext() {
		// Compares only positions and never checks modCount, so it cannot throw, even when the
		// pool has changed.
		return cursor * -1489083241 < -478003447 * this.storage.size;
	}

	/**
	 * Same check, read and step as nextEntry and next; any of the three can be used
	 * interchangeably on one iterator.
	 */
	public Object nextValue() {
		if(1330400571 * this.storage.modCount != expectedModCount * 264697361) {
			throw new ConcurrentModificationException();
		} else if(cursor * -1489083241 < -478003447 * this.storage.size) {
			Object value = this.storage.nodes[cursor * -1489083241].payload;
			this.cursor -= 1932829913;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	@Override
	public void remove() {
		// The iterator never writes to the pool, so removal through it is refused.
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next() {
		if(1330400571 * this.storage.modCount != expectedModCount * 264697361) {
			throw new ConcurrentModificationException();
		} else if(cursor * -1489083241 < -478003447 * this.storage.size) {
			Object value = this.storage.nodes[cursor * -1489083241].payload;
			this.cursor -= 1932829913;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	/**
	 * Always throws; the iterator offers no write operations.
	 */
	public void unsupportedSet() {
		throw new UnsupportedOperationException();
	}

	public void unsupportedPut() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Same test as hasNext.
	 */
	public boolean hasMoreEntries() {
		return cursor * -1489083241 < -478003447 * this.storage.size;
	}

	/**
	 * Pops one int from the script stack and dispatches it to CacheManager.settingsStore's pending
	 * target, then flushes pending screen-size work in both branches.
	 */
	static final void runDisplayScript(ScriptState state, int dummy) {
		// The stack size is adjusted before it is used as an index, so the slot read is the one
		// this pop removes; an empty stack gives an out-of-range index and throws.
		int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// A value of -1 means no explicit id was given: the id is resolved from the store's
		// defaultTarget instead.
		if(-1 == value) {
			CacheManager.settingsStore.dispatch(CacheManager.settingsStore.pendingTarget, CacheManager.settingsStore.defaultTarget.resolveId(-2085518846), -2049452958);
		} else {
			CacheManager.settingsStore.dispatch(CacheManager.settingsStore.pendingTarget, value, -1396377965);
		}

		ScreenSizeSetting.flushPending((byte) -1856044169);
	}

	/**
	 * Replaces the shared Registry.cache for every later reader; a null argument is stored as
	 * given.
	 */
	public static void setCachedCanvas(DefinitionCache3_Sub2 canvas, int dummy) {
		Registry.cache = canvas;
	}

	/**
	 * Draws every node in components whose parent field matches parentId, recursing into
	 * containers. Clip is left, top, right, bottom in absolute pixels; offsetX and offsetY are the
	 * parent's origin. A rectIndex of -1 gives each matching node a new slot in client.rectangles,
	 * while any other value is shared by the whole subtree.
	 */
	public static final void drawWidgetTree(ComponentNode[] components, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int rectIndex, boolean drawFlag, int dummy) {
		// Set once before the loop; each branch that changes the clip resets it to these values,
		// so every sibling is clipped the same way.
		Renderer.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);

		// Each call scans the whole array and filters by parent, so a tree of n nodes spread over
		// d levels costs about n times d checks.
		for(int index = 0; index < components.length; ++index) {
			ComponentNode component = components[index];
			// At the special parentId -1412584499, client.selectedNode is drawn even when its own
			// parent differs.
			if(null != component && (parentId == component.ambientColor * -1729260059 || -1412584499 == parentId && component == client.selectedNode)) {
				int boundsIndex;
				// After rectCount is adjusted, the new count minus one is the slot just filled.
				// Children get this boundsIndex through the recursive calls and so share their
				// top-level ancestor's rectangle.
				if(-1 == rectIndex) {
					client.rectangles[client.rectCount * 702582441].setBounds(1156150239 * component.spareCounterI + offsetX, offsetY + component.spareCounterV * 811533469, component.spareCounterD * 973396559, component.spareCounterS * 1012315125);
					boundsIndex = (client.rectCount -= 687082087) * 702582441 - 1;
				} else {
					boundsIndex = rectIndex;
				}

				// Hidden nodes still get their bounds slot and the current game cycle stamped,
				// before the hidden check below.
				component.spareCounterB = boundsIndex * -55898823;
				component.spareCounterY = client.gameCycle * -1225104575;
				if(!client.isNodeHidden(component)) {
					// A nonzero minimapWidth marks a special content type; its camera is updated
					// before any position is worked out.
					if(0 != component.minimapWidth * 1844510235) {
						ClientCommands.updateWidgetCamera(component, (byte)-125);
					}

					int x = offsetX + component.spareCounterI * 1156150239;
					int y = offsetY + 811533469 * component.spareCounterV;
					// With useClipBox on, a node with setting flags, or of format 0, has
					// transparency capped at 127; for example, 200 becomes 127.
					int transparency = component.rotationA * -1930706983;
					if(client.useClipBox && (client.getComponentSettings(component).flags * 1299817471 != 0 || 0 == 657656837 * component.formatVersion) && transparency > 127) {
						transparency = 127;
					}

					if(component == client.selectedNode) {
						// Below the special root level, a selected node in one of these states is
						// not drawn here: its array and offsets are stored in shared statics and
						// the loop moves on.
						if(parentId != -1412584499 && (1190184493 * component.spareCounterX == 1997183855 * ComponentNode.hashSeedB || 1190184493 * component.spareCounterX == 992995975 * ComponentNode.tickCounterN || client.getComponentSettings(component).hasFlag(2119006986) && -1640004177 * ComponentNode.hashSeedC != 1190184493 * component.spareCounterX)) {
							PhaseEnum.componentArray = components;
							BinarySetting.pendingCount = offsetX * -490329199;
							SortOrder3.instanceCount = offsetY * -1255900433;
							continue;
						}

						// While dragging, the node follows the mouse minus the start point and is
						// kept inside the bounds box, with boundsRight and boundsBottom used as
						// width and height. For example, with boundsLeft 10, boundsRight 500 and
						// node width 100, a dragX of 450 would reach 550 > 510 and is pulled back
						// to 410.
						if(client.dragEnabled && client.dragActive) {
							int mouseX = InputState.mouseInput.getMouseXAt(-99011874);
							int mouseY = InputState.mouseInput.getMouseY((byte)0);
							int dragX = mouseX - client.dragStartX * 1004119229;
							int dragY = mouseY - client.dragStartY * -155192191;
							if(dragX < client.boundsLeft * -201723731) {
								dragX = client.boundsLeft * -201723731;
							}

							if(component.spareCounterD * 973396559 + dragX > -267576287 * client.boundsRight + client.boundsLeft * -201723731) {
								dragX = client.boundsLeft * -201723731 + client.boundsRight * -267576287 - component.spareCounterD * 973396559;
							}

							if(dragY < client.boundsTop * -1477678567) {
								dragY = client.boundsTop * -1477678567;
							}

							if(dragY + component.spareCounterS * 1012315125 > -834137941 * client.boundsBottom + client.boundsTop * -1477678567) {
								dragY = -1477678567 * client.boundsTop + -834137941 * client.boundsBottom - component.spareCounterS * 1012315125;
							}

							// Screen areas are marked dirty at the clamped drag position, whether
							// or not the node is then moved there.
							if(client.getComponentSettings(component).hasFlag(1008201578)) {
								ByteReader.markDirtyRects(dragX, dragY, component.spareCounterD * 973396559, component.spareCounterS * 1012315125, -1910068330);
							}

							// When spareCounterX equals hashSeedC, the clamped drag position is
							// computed but the node stays at its layout position.
							if(-1640004177 * ComponentNode.hashSeedC != component.spareCounterX * 1190184493) {
								x = dragX;
								y = dragY;
							}
						}

						// Transparency 128 later gives alpha 255 - 128 = 127 in the sprite and
						// text paths.
						if(component.spareCounterX * 1190184493 == 992995975 * ComponentNode.tickCounterN) {
							transparency = 128;
						}
					}

					int drawLeft;
					int drawTop;
					int drawRight;
					int drawBottom;
					// Format 2 keeps the parent's clip. Others intersect their own box with it;
					// format 9 widens the box by one pixel so a line's end pixel on the right or
					// bottom edge is kept. For example, x 10 with width 20 gives right 30, or 31
					// for format 9.
					if(2 == 657656837 * component.formatVersion) {
						drawLeft = clipLeft;
						drawTop = clipTop;
						drawRight = clipRight;
						drawBottom = clipBottom;
					} else {
						int right = 973396559 * component.spareCounterD + x;
						int bottom = y + 1012315125 * component.spareCounterS;
						if(component.formatVersion * 657656837 == 9) {
							++right;
							++bottom;
						}

						drawLeft = x > clipLeft?x:clipLeft;
						drawTop = y > clipTop?y:clipTop;
						drawRight = right < clipRight?right:clipRight;
						drawBottom = bottom < clipBottom?bottom:clipBottom;
					}

					// An empty intersection skips the node and its whole subtree, since recursion
					// happens only further down.
					if(drawLeft < drawRight && drawTop < drawBottom) {
						// Special content types draw themselves and skip the generic rendering below.
						if(component.minimapWidth * 1844510235 != 0) {
							// Each special type below ends in continue, so neither the generic
							// format drawing nor the child recursion runs for it.
							if(-1055471625 * ComponentNode.tickCounterK == 1844510235 * component.minimapWidth || -504328789 * ComponentNode.tickCounterA == component.minimapWidth * 1844510235) {
								// When tileCacheEnabled is off, nothing is drawn, but the node is
								// still skipped.
								if(client.tileCacheEnabled) {
									Renderer.renderContext.flush();
									ExpiringLruCache.renderScene(x, y, component.spareCounterD * 973396559, component.spareCounterS * 1012315125, -504328789 * ComponentNode.tickCounterA == component.minimapWidth * 1844510235, -1330276274);
									AbstractMapCache.drawSprites(boundsIndex, drawLeft, drawTop, drawRight, drawBottom, x, y, (byte)-107);
									Renderer.renderContext.restoreState();
									Renderer.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
									client.dirtyTiles[boundsIndex] = true;
								}
								continue;
							} else if(664394533 * ComponentNode.tickCounterB == 1844510235 * component.minimapWidth && 2 == client.clientState * -3727825) {
								int modelMissing;
								if(657656837 * component.formatVersion == 5) {
									modelMissing = component.buildTexturedModel(Renderer.renderContext, (byte)38) == null?1:0;
								} else {
									modelMissing = 0;
								}

								if(0 == modelMissing) {
									KeyboardSource.drawMinimapOverlay(Renderer.renderContext, component, x, y, 1909330039);
									Renderer.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
								}
								continue;
							} else if(1844510235 * component.minimapWidth == -816086171 * ComponentNode.tickCounterL) {
								SmoothedFloat.drawGradientStrip(Renderer.renderContext, x, y, component, (byte)-42);
								continue;
							} else if(1844510235 * component.minimapWidth == -657171489 * ComponentNode.tickCounterG) {
								// The shape index is wallDecorType % 64; Java's remainder keeps
								// the sign, so negative values give -63 to -1.
								TileMaskData.drawShapeMask(Renderer.renderContext, x, y, component, component.wallDecorType * 518371527 % 64, (byte)1);
								continue;
							} else if(1418400371 * ComponentNode.tickCounterC == 1844510235 * component.minimapWidth) {
								// Nothing is drawn until the textured model can be built; the
								// check repeats every frame.
								if(component.buildTexturedModel(Renderer.renderContext, (byte)12) == null) {
									continue;
								}

								Renderer.renderContext.flushBatch();
								ProjectileEffect.drawMinimapMarker(component, x, y, -1604636277);
								Renderer.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
								continue;
							} else if(1844510235 * component.minimapWidth == 422857269 * ComponentNode.tickCounterD) {
								StereoPanner.drawViewport(Renderer.renderContext, x, y, component.spareCounterD * 973396559, component.spareCounterS * 1012315125, -1063851052);
								client.dirtyTiles[boundsIndex] = true;
								Renderer.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
								continue;
							} else if(component.minimapWidth * 1844510235 == -233164401 * ComponentNode.tickCounterE) {
								NullComponent.drawMinimap(Renderer.renderContext, x, y, component.spareCounterD * 973396559, 1012315125 * component.spareCounterS, (byte)98);
								client.dirtyTiles[boundsIndex] = true;
								Renderer.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
								continue;
							} else if(1844510235 * component.minimapWidth == -164049501 * ComponentNode.tickCounterI) {
								// The overlay appears only when client.debugGrid or
								// client.debugBounds is set; otherwise the node draws nothing.
								if(!client.debugGrid && !client.debugBounds) {
									continue;
								}

								ScriptStateOps.drawDebugOverlay(x, y, component, 16711680);
								client.dirtyTiles[boundsIndex] = true;
								continue;
							} else if(2000669429 * ComponentNode.tickCounterJ == component.minimapWidth * 1844510235) {
								// Fits the default style's image into the parent clip area, not
								// the node's box, keeping its aspect ratio and centering it. For
								// example, a 400x300 area (ratio 1.33) and a style ratio of 2.0
								// give 400x200 drawn 50 pixels below clipTop. The area height is
								// positive here, because drawTop < drawBottom inside the clip.
								CacheEntry style = TableConstants.getDefaultStyle(227493050);
								if(null != style) {
									int areaWidth = clipRight - clipLeft;
									int areaHeight = clipBottom - clipTop;
									float areaRatio = (float)areaWidth / (float)areaHeight;
									float styleRatio = (float)style.getClipLeft() / (float)style.getClipTop();
									int drawWidth;
									int drawHeight;
									if(areaRatio < styleRatio) {
										drawWidth = areaWidth;
										drawHeight = (int)((float)areaWidth / styleRatio);
									} else {
										drawWidth = (int)((float)areaHeight * styleRatio);
										drawHeight = areaHeight;
									}

									style.drawTileAlt(clipLeft + (areaWidth - drawWidth) / 2, clipTop + (areaHeight - drawHeight) / 2, drawWidth, drawHeight);
								}
								continue;
							} else if(1920481175 * ComponentNode.tickCounterH == component.minimapWidth * 1844510235) {
								// The rectangle is queued only when both checks pass; the node
								// itself never draws anything.
								if(DefinitionCache2.isTwitchStreaming(142818128) && RenderableUtil.isFlagEnabled((byte)20)) {
									EntryType.queueRectangle(clipLeft, clipTop, clipRight, clipBottom, 1997820148);
								}
								continue;
							}
						}

						// Format 0 is a container. Children in the same array, then entries in
						// childDefs, are drawn inside this node's clipped box, with the origin
						// moved back by spareCounterH and spareCounterR.
						if(657656837 * component.formatVersion == 0) {
							// This content type flushes and applies the world slot before the
							// children are drawn on top.
							if(ComponentNode.tickCounterF * 1721539255 == component.minimapWidth * 1844510235) {
								Renderer.renderContext.flush();
								client.world.getSlot((byte)70).apply(client.world, -1220084432);
								Renderer.renderContext.drawRect(x, y, -1657372973 * MarkupTags.count, -1106506047 * SharedLevelSetting.sharedLevel);
							}

							drawWidgetTree(components, -1411824739 * component.definitionId, drawLeft, drawTop, drawRight, drawBottom, x - component.spareCounterH * 1084146721, y - -1852605925 * component.spareCounterR, boundsIndex, drawFlag, 543493648);
							if(null != component.childDefs) {
								drawWidgetTree(component.childDefs, component.definitionId * -1411824739, drawLeft, drawTop, drawRight, drawBottom, x - 1084146721 * component.spareCounterH, y - component.spareCounterR * -1852605925, boundsIndex, drawFlag, 543493648);
							}

							// When widgetCache3 links this node's definitionId to a range, that
							// range is marked for update with the same clip, offsets and bounds
							// slot.
							RangeInfo link = (RangeInfo)client.widgetCache3.get(-1411824739 * component.definitionId);
							if(link != null) {
								SlotKindEnum.markInterfaceUpdate(-47499879 * link.rangeStart, drawLeft, drawTop, drawRight, drawBottom, x - component.spareCounterH * 1084146721, y - -1852605925 * component.spareCounterR, boundsIndex, (short)255);
							}

							// After the children, this content type draws the map region (only
							// when the renderer is ready and gameState is 13) and, when
							// clientState is 4, a fade overlay.
							if(1844510235 * component.minimapWidth == 1721539255 * ComponentNode.tickCounterF) {
								if(Renderer.renderContext.isReady()) {
									Renderer.renderContext.setTileSize(973396559 * component.spareCounterD, component.spareCounterS * 1012315125);
									if(13 == 2116740773 * client.gameState) {
										RenderStateUtil.drawMapRegion(x, y, component.spareCounterD * 973396559, 1012315125 * component.spareCounterS, 1949989646);
									}
								}

								if(4 == client.clientState * -3727825) {
									int alpha = client.fadeAlpha * 1160243129;
									int red = -788060599 * client.fadeRed;
									int green = client.fadeGreen * 2142669637;
									int blue = -338714177 * client.fadeBlue;
									// Before fadeEndCycle, each channel blends from the shared
									// start values toward the fade targets, with progress =
									// (gameCycle - start) / (end - start). For example, start 100,
									// end 200 and cycle 150 give progress 0.5, halfway between the
									// two values; from fadeEndCycle on, the targets are used
									// directly.
									if(client.gameCycle < client.fadeEndCycle * 1274060393) {
										float progress = 1.0F * (float)(client.gameCycle - client.fadeStartCycle * -1974097281) / (float)(1274060393 * client.fadeEndCycle - client.fadeStartCycle * -1974097281);
										alpha = (int)(progress * (float)(client.fadeAlpha * 1160243129) + (1.0F - progress) * (float)(521583941 * ClampedSettingsHolder.sharedAlpha));
										red = (int)(progress * (float)(client.fadeRed * -788060599) + (1.0F - progress) * (float)(-955694763 * FrameDecoder.sharedValue));
										green = (int)((1.0F - progress) * (float)(1960911839 * ShaderProgram.sharedCounter) + progress * (float)(2142669637 * client.fadeGreen));
										blue = (int)((1.0F - progress) * (float)(-145108219 * IdentityWeakMap.counter) + progress * (float)(client.fadeBlue * -338714177));
									}

									if(alpha > 0) {
										// Channels are packed without masking, so each must lie in
										// 0 to 255 to stay in its own byte of the ARGB value.
										Renderer.renderContext.drawRectangleDefault(drawLeft, drawTop, drawRight - drawLeft, drawBottom - drawTop, alpha << 24 | red << 16 | green << 8 | blue, 1579474928);
									}
								}
							}

							// Recursive calls set their own clips, so this node's parent clip is
							// put back before generic drawing.
							Renderer.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
						}

						// Generic drawing happens only when this bounds slot is marked visible, or
						// when more than one frame has been skipped.
						if(client.tileVisible[boundsIndex] || client.frameSkips * -1522114425 > 1) {
							// Format 3 draws a filled or outlined rectangle. Transparency 0 draws
							// fully opaque with blend mode 0; otherwise alpha is 255 minus the low
							// byte of transparency (64 gives 191), the colour is cut to 24 bits
							// and blend mode 1 is used.
							if(3 == 657656837 * component.formatVersion) {
								if(transparency == 0) {
									if(component.typeThreeFlag) {
										Renderer.renderContext.fillRectangle(x, y, component.spareCounterD * 973396559, component.spareCounterS * 1012315125, 0xff000000 | 518371527 * component.wallDecorType, 0);
									} else {
										Renderer.renderContext.drawRectangle(x, y, component.spareCounterD * 973396559, component.spareCounterS * 1012315125, 0xff000000 | component.wallDecorType * 518371527, 0);
									}
								} else if(component.typeThreeFlag) {
									Renderer.renderContext.fillRectangle(x, y, component.spareCounterD * 973396559, component.spareCounterS * 1012315125, 255 - (transparency & 255) << 24 | 518371527 * component.wallDecorType & 16777215, 1);
								} else {
									Renderer.renderContext.drawRectangle(x, y, component.spareCounterD * 973396559, component.spareCounterS * 1012315125, 255 - (transparency & 255) << 24 | component.wallDecorType * 518371527 & 16777215, 1);
								}
							} else if(657656837 * component.formatVersion == 4) {
								// Format 4 draws text; a fully transparent node draws nothing, and
								// a font that has not loaded flags the node only when
								// ComponentNode.loadFailed is set.
								int alpha = 255 - (transparency & 255);
								if(0 != alpha) {
									RichTextRenderer font = component.loadModelA(ClampedSetting.entries, client.modelFormat, 896048753);
									if(font == null) {
										if(ComponentNode.loadFailed) {
											StringCipher.markWidgetVisible(component, 207991002);
										}
									} else {
										int color = component.wallDecorType * 518371527;
										String text = component.label;
										// An item-linked node shows the definition's name, or the
										// literal "null" when the name is missing. A coloured " x"
										// count is appended when the count is not -1 and either
										// the definition's contourIndex is 1 or the count is not
										// 1.
										if(component.spareCounterZ * 334718433 != -1) {
											ObjectDefinition definition = (ObjectDefinition)ClientApplet.definitionCache.getEntry(334718433 * component.spareCounterZ, (byte)123);
											text = definition.name;
											if(null == text) {
												text = "null";
											}

											if((1 == definition.contourIndex * 795186605 || 1 != component.spareCounterAA * -952090173) && component.spareCounterAA * -952090173 != -1) {
												text = MiscHelper.wrapColourTag(16748608, 506262921) + text + MarkupTags.colorEnd + " x" + EntryListManager.formatCoinAmount(component.spareCounterAA * -952090173, -2006863940);
											}
										}

										// The hovered node shows the default source's formatted
										// name in place of its own text.
										if(component == client.hoverNode) {
											text = CacheSource.defaultSource.formatName(LocaleHolder.localeInfo, 1347547187);
											color = component.wallDecorType * 518371527;
										}

										// With drawOutline on, text is scissored to the node's box
										// and the parent clip is put back afterwards.
										if(client.drawOutline) {
											Renderer.renderContext.setScissor(x, y, component.spareCounterD * 973396559 + x, 1012315125 * component.spareCounterS + y);
										}

										int alphaMask = alpha << 24;
										if(component.jittered) {
											font.drawJitteredText(text, x, y, component.spareCounterD * 973396559, component.spareCounterS * 1012315125, alphaMask | color, component.flagS?alphaMask:-1, component.shadowLevel * -244370525, -336992335 * component.contrast, client.random, WeightComparator.lastSortKey, client.colorBuffer, SceneObject.resourceEntries, null, 1921278479);
										} else {
											font.drawWrappedText(text, x, y, component.spareCounterD * 973396559, 1012315125 * component.spareCounterS, alphaMask | color, component.flagS?alphaMask:-1, component.shadowLevel * -244370525, component.contrast * -336992335, -610963035 * component.ambientSoundId, 1700404125 * component.scaleFactor, SceneObject.resourceEntries, null, null, 0, 0, (byte)98);
										}

										if(client.drawOutline) {
											Renderer.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
										}
									}
								}
							} else if(5 == component.formatVersion * 657656837) {
								// Format 5 draws an image. A non-negative defaultIndex uses a
								// compiled graphic, with spareCounterAF and spareCounterAC shifted
								// left by 3 (multiplied by 8). Otherwise the sprite comes from an
								// item, a remote image or the node's own model.
								if(1984796301 * component.defaultIndex >= 0) {
									component.getCompiled(ServerUrls.definitionCache, EntryTable2.secondaryCache, (byte) -62).draw(Renderer.renderContext, 0, x, y, component.spareCounterD * 973396559, 1012315125 * component.spareCounterS, component.spareCounterAF * 1720591283 << 3, component.spareCounterAC * 70868345 << 3, 0, 0, 2145847926);
								} else {
									CacheEntry sprite;
									if(-1 != component.spareCounterZ * 334718433) {
										CacheHolder appearance = component.useLocalHolder ? CipherUtils.localPlayer.holder : null;
										sprite = CachedDefinitions.modelCache.getItemSprite(Renderer.renderContext, component.spareCounterZ * 334718433, component.spareCounterAA * -952090173, -1038695901 * component.colorMin, 0xff000000 | component.colorTint * 1214178843, component.spareCounterW * 196880773, appearance, (byte) -49);
									} else if(component.spareCounterAD * -2119442981 != -1) {
										// A missing remote image is requested once: the imageMap
										// key marks the request as made, and sprite stays null
										// until imageCache holds it. The time value in the query
										// makes each request URL distinct.
										sprite = (CacheEntry)client.imageCache.lookup(component.spareCounterAD * -2119442981);
										if(sprite == null && !client.imageMap.containsKey(-2119442981 * component.spareCounterAD)) {
											try {
												client.imageMap.put(-2119442981 * component.spareCounterAD, SourceImpl.imageLoader.loadImage(new URL(client.baseUrl + "/img/image_" + component.spareCounterAD * -2119442981 + ".png?a=" + SyncedClock.currentTimeMillisSyncedAlt(-2123569351)), -1940275799));
											} catch (MalformedURLException e) {
												AdaptiveLevelSetting.reportClientError(null, e, -2046278235);
											}
										}
									} else {
										sprite = component.buildModel(Renderer.renderContext, (byte) 65);
									}

									if(null != sprite) {
										int spriteWidth = sprite.getWidth();
										int spriteHeight = sprite.getHeight();
										int alpha = 255 - (transparency & 255);
										if(alpha != 0) {
											int color;
											// A colour of -1, or an RGB of 0, becomes 0xFFFFFF.
											// After alpha is added, the result equals -1 only for
											// alpha 255 with 0xFFFFFF, so only fully opaque,
											// untinted sprites take the plain draw calls.
											if(component.wallDecorType * 518371527 == -1) {
												color = 16777215;
											} else {
												color = 518371527 * component.wallDecorType & 16777215;
												if(0 == color) {
													color = 16777215;
												}
											}

											color |= alpha << 24;
											boolean tinted = -1 != color;
											// Tiling is scissored to the node's box. With
											// rotation, the tile count is rounded up: width 100
											// with 32-pixel sprites gives (31 + 100) / 32 = 4
											// columns, and each tile is rotated about its own
											// centre.
											if(component.tiled) {
												Renderer.renderContext.setScissor(x, y, x + 973396559 * component.spareCounterD, y + 1012315125 * component.spareCounterS);
												if(0 != -616533103 * component.textureRatio) {
													int columns = (spriteWidth - 1 + 973396559 * component.spareCounterD) / spriteWidth;
													int rows = (spriteHeight - 1 + 1012315125 * component.spareCounterS) / spriteHeight;

													for(int column = 0; column < columns; ++column) {
														for(int row = 0; row < rows; ++row) {
															if(tinted) {
																sprite.drawRotatedScaled(x + column * spriteWidth + spriteWidth / 2.0F, spriteHeight / 2.0F + (y + spriteHeight * row), 4096, component.textureRatio * -616533103, 0, color, 1);
															} else {
																sprite.drawRotatedAtCenter(x + column * spriteWidth + spriteWidth / 2.0F, spriteHeight * row + y + spriteHeight / 2.0F, 4096, -616533103 * component.textureRatio);
															}
														}
													}
												} else if(tinted) {
													sprite.drawArcRaw(x, y, 973396559 * component.spareCounterD, 1012315125 * component.spareCounterS, 0, color, 1);
												} else {
													sprite.drawArc(x, y, 973396559 * component.spareCounterD, component.spareCounterS * 1012315125);
												}

												Renderer.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
											} else if(tinted) {
												if(0 != -616533103 * component.textureRatio) {
													sprite.drawRotatedScaled((float)x + (float)(973396559 * component.spareCounterD) / 2.0F, (float)y + (float)(1012315125 * component.spareCounterS) / 2.0F, 1302654976 * component.spareCounterD / spriteWidth, component.textureRatio * -616533103, 0, color, 1);
												} else {
													// A sprite exactly the node's size is drawn as is;
													// any other size is stretched to the box.
													if(spriteWidth == component.spareCounterD * 973396559 && spriteHeight == component.spareCounterS * 1012315125) {
														sprite.drawSpriteRaw(x, y, 0, color, 1);
													} else {
														sprite.drawTileRaw(x, y, component.spareCounterD * 973396559, component.spareCounterS * 1012315125, 0, color, 1);
													}
												}
											} else if(0 != component.textureRatio * -616533103) {
												sprite.drawTexturedRotated((float)x + (float)(component.spareCounterD * 973396559) / 2.0F, (float)y + (float)(component.spareCounterS * 1012315125) / 2.0F, (float)spriteWidth / 2.0F, (float)spriteHeight / 2.0F, 1302654976 * component.spareCounterD / spriteWidth, 1799311360 * component.spareCounterS / spriteHeight, -616533103 * component.textureRatio, 1, -1, 1);
											} else if(component.spareCounterD * 973396559 == spriteWidth && spriteHeight == component.spareCounterS * 1012315125) {
												sprite.drawSprite(x, y);
											} else {
												sprite.drawTileAlt(x, y, component.spareCounterD * 973396559, 1012315125 * component.spareCounterS);
											}
										}
									} else if(ComponentNode.loadFailed) {
										StringCipher.markWidgetVisible(component, 106090134);
									}
								}
							} else if(6 == component.formatVersion * 657656837) {
								// Format 6 draws a 3D model. Flag 0x80000 is added to the base
								// 2048 when borderSize is set. The source depends on the node: an
								// item definition, a player for shape types 3 and 5, a cached
								// entry for types 8 and 9, or the node's own variant otherwise.
								Renderer.renderContext.flush();
								RenderBuffer model = null;
								int flags = 2048;
								if(component.borderSize * -1025990969 != 0) {
									flags |= 0x80000;
								}

								int heightOffset = 0;
								if(component.spareCounterZ * 334718433 != -1) {
									ObjectDefinition definition = (ObjectDefinition)ClientApplet.definitionCache.getEntry(334718433 * component.spareCounterZ, (byte)57);
									if(null != definition) {
										model = definition.resolveMultiLoc(-952090173 * component.spareCounterAA, (byte)41).buildModelForCount(Renderer.renderContext, flags, 1, component.useLocalHolder?CipherUtils.localPlayer.holder:null, component.sequencePlayer, 0, 0, 0, 0, 2117419098);
										if(model != null) {
											// The model is lifted by half its getModelId value;
											// the arithmetic shift rounds down, so 101 gives -51.
											heightOffset = -model.getModelId() >> 1;
										} else {
											StringCipher.markWidgetVisible(component, -1068393848);
										}
									}
								} else if(component.shapeType * 1065495081 == 3) {
									int playerSlot = 1842930805 * component.modelId;
									// Player slots outside 0 to 2047 are ignored here. Only the
									// local player, or a player whose name hash matches modelType,
									// is shown.
									if(playerSlot >= 0 && playerSlot < 2048) {
										Player player = client.players[playerSlot];
										if(null != player && (607342813 * client.localPlayerIndex == playerSlot || TooltipRenderer.hashString(player.name, 364401992) == component.modelType * 433968747)) {
											model = component.buildModelVariant(Renderer.renderContext, flags, ProjectileData.definitionCache, MaterialCache.materialCache, SyncedClock.locTypes, ClientApplet.definitionCache, CanvasHolder.canvasHandle, RootSolver.stateSetter, RootSolver.stateSetter, component.sequencePlayer, player.holder, 1619380547);
											if(model == null && ComponentNode.loadFailed) {
												StringCipher.markWidgetVisible(component, -1190231359);
											}
										}
									}
								} else if(1065495081 * component.shapeType == 5) {
									int playerSlot = 1842930805 * component.modelId;
									Player player = null;
									boolean matched = false;
									if(playerSlot >= 0 && playerSlot < 2048) {
										player = client.players[playerSlot];
										matched = player != null && (client.localPlayerIndex * 607342813 == playerSlot || TooltipRenderer.hashString(player.name, 1350640768) == component.modelType * 433968747);
									} else if(-1 == playerSlot) {
										matched = true;
										player = CipherUtils.localPlayer;
									} else {
										Player mapped = (Player)client.playerMap.get(playerSlot);
										if(mapped != null && playerSlot == -1331401469 * mapped.index) {
											matched = true;
											player = mapped;
										}
									}

									if(matched && null != player && null != player.holder) {
										model = player.holder.buildComposite(Renderer.renderContext, flags, ProjectileData.definitionCache, MaterialCache.materialCache, SyncedClock.locTypes, ClientApplet.definitionCache, RootSolver.stateSetter, RootSolver.stateSetter, component.sequencePlayer, null, null, null, 0, true, RenderContext2.archiveDefinitions, 424133791);
									}
								} else if(8 != component.shapeType * 1065495081 && 1065495081 * component.shapeType != 9) {
									if(component.sequencePlayer != null && component.sequencePlayer.hasShape((byte) -116)) {
										model = component.buildModelVariant(Renderer.renderContext, flags, ProjectileData.definitionCache, MaterialCache.materialCache, SyncedClock.locTypes, ClientApplet.definitionCache, CanvasHolder.canvasHandle, RootSolver.stateSetter, RootSolver.stateSetter, component.sequencePlayer, CipherUtils.localPlayer.holder, 1211447316);
										if(model == null && ComponentNode.loadFailed) {
											StringCipher.markWidgetVisible(component, 1284989705);
										}
									} else {
										model = component.buildModelVariant(Renderer.renderContext, flags, ProjectileData.definitionCache, MaterialCache.materialCache, SyncedClock.locTypes, ClientApplet.definitionCache, CanvasHolder.canvasHandle, RootSolver.stateSetter, RootSolver.stateSetter, null, CipherUtils.localPlayer.holder, 1244233218);
										if(null == model && ComponentNode.loadFailed) {
											StringCipher.markWidgetVisible(component, 886388026);
										}
									}
								} else {
									// The boolean tells the cached entry whether shape type 9,
									// rather than 8, was requested.
									SlotContainer source = SceneHelper.lookupCachedEntry(1842930805 * component.modelId, false, (byte) 71);
									if(null != source) {
										model = source.buildModelFromSub(Renderer.renderContext, flags, component.sequencePlayer, component.modelType * 433968747, 9 == component.shapeType * 1065495081, component.useLocalHolder?CipherUtils.localPlayer.holder:null, 1025102317);
									}
								}

								if(model != null) {
									if(component.borderSize * -1025990969 != 0) {
										model.setBounds(983596177 * component.lightingX, -528448763 * component.spareCounterAE, -619108443 * component.lightingZ, component.borderSize * -1025990969);
									}

									// Scale is the box size shifted left 9 bits and divided by the
									// offset, or 512 when the offset is zero or less. For example,
									// width 100 and primaryOffset 200 give 256.
									int scaleX = -989008927 * component.primaryOffset > 0?(973396559 * component.spareCounterD << 9) / (-989008927 * component.primaryOffset):512;
									int scaleY = -2077859417 * component.secondaryOffset > 0?(component.spareCounterS * 1012315125 << 9) / (-2077859417 * component.secondaryOffset):512;
									int centerX = x + 973396559 * component.spareCounterD / 2;
									int centerY = y + component.spareCounterS * 1012315125 / 2;
									if(!component.flagE) {
										// Without flagE, the centre moves by the model offset
										// times the scale, shifted right 9: scale 256 and offset
										// 40 move it 20 pixels.
										centerX += scaleX * (-1039826975 * component.modelOffsetX) >> 9;
										centerY += scaleY * (-261367261 * component.morphB) >> 9;
									}

									// The view matrix is reset on every draw, so no transform from
									// an earlier node carries over.
									client.viewMatrix.setIdentity();
									Renderer.renderContext.setMatrix(client.viewMatrix);
									BlendMode projection = Renderer.renderContext.getProjection();
									int frameA = client.world.getFrameA(1351890957);
									int frameB = client.world.getFrameB(125885492) + -635671717 * component.morphC;
									// hasTransform selects an off-centre orthographic projection
									// instead of a viewport. When instanceCount is 6, the pivot
									// source's coordinates replace the world frame values, and
									// without flagE the depth argument is shifted left 2.
									if(component.hasTransform) {
										if(6 == DynamicWallDecor.instanceCount * -2137120201) {
											if(component.flagE) {
												projection.setOffCenterOrtho(centerX, centerY, scaleX, scaleY, PivotHolder.pivotSource.getPivotX((byte)10), PivotHolder.pivotSource.getPivotY(1333368034), -1657372973 * MarkupTags.count, -1106506047 * SharedLevelSetting.sharedLevel, component.morphC * -635671717);
											} else {
												projection.setOffCenterOrtho(centerX, centerY, scaleX, scaleY, PivotHolder.pivotSource.getPivotX((byte) -61), PivotHolder.pivotSource.getPivotY(1493424421), -1657372973 * MarkupTags.count, -1106506047 * SharedLevelSetting.sharedLevel, component.morphC * -635671717 << 2);
											}
										} else if(component.flagE) {
											projection.setOffCenterOrtho(centerX, centerY, scaleX, scaleY, frameA, frameB, -1657372973 * MarkupTags.count, -1106506047 * SharedLevelSetting.sharedLevel, component.morphC * -635671717);
										} else {
											projection.setOffCenterOrtho(centerX, centerY, scaleX, scaleY, frameA, frameB, -1657372973 * MarkupTags.count, -1106506047 * SharedLevelSetting.sharedLevel, component.morphC * -635671717 << 2);
										}
									} else if(6 == DynamicWallDecor.instanceCount * -2137120201) {
										projection.setViewport(centerX, centerY, scaleX, scaleY, PivotHolder.pivotSource.getPivotX((byte)17), PivotHolder.pivotSource.getPivotY(11528518), -1657372973 * MarkupTags.count, SharedLevelSetting.sharedLevel * -1106506047);
									} else {
										projection.setViewport(centerX, centerY, scaleX, scaleY, frameA, frameB, -1657372973 * MarkupTags.count, -1106506047 * SharedLevelSetting.sharedLevel);
									}

									Renderer.renderContext.setProjection(projection);
									Renderer.renderContext.setBlendFunc(2, 0);
									if(component.disableDepthWrite) {
										Renderer.renderContext.setDepthWrite(false);
									}

									// flagE rotates about X, Y and Z in degrees converted by
									// angleToRadians, then translates. The other path builds
									// offsets from the sine and cosine tables, shifted right 14,
									// and rotates with angles shifted left 3.
									if(component.flagE) {
										client.modelMatrix.rotate(1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(1598763543 * component.morphA));
										client.modelMatrix.rotate(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(-2045419161 * component.morphE));
										client.modelMatrix.rotate(0.0F, 0.0F, 1.0F, AngleTables.angleToRadians(component.spareCounterE * 2133345587));
										client.modelMatrix.translate(-1039826975 * component.modelOffsetX, -261367261 * component.morphB, -262185785 * component.morphD);
									} else {
										int sinOffset = AngleTables.SIN_TABLE[1598763543 * component.morphA << 3] * (-635671717 * component.morphC << 2) >> 14;
										int cosOffset = (-635671717 * component.morphC << 2) * AngleTables.COS_TABLE[component.morphA * 1598763543 << 3] >> 14;
										client.modelMatrix.rotate(0.0F, 0.0F, 1.0F, AngleTables.angleToRadians(-(component.spareCounterE * 2133345587) << 3));
										client.modelMatrix.rotate(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(component.morphE * -2045419161 << 3));
										client.modelMatrix.translate(component.spareCounterF * -1061965141 << 2, heightOffset + (sinOffset + (-133246657 * component.spareCounterG << 2)), cosOffset + (component.spareCounterG * -133246657 << 2));
										client.modelMatrix.rotate(1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(1598763543 * component.morphA << 3));
									}

									// Effects are attached before the pivot transform is applied
									// to the model.
									component.attachEffects(Renderer.renderContext, model, client.modelMatrix, client.gameCycle, 201684154);
									Renderer.renderContext.restoreState();
									Renderer.renderContext.setLighting(true);
									Renderer.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
									if(client.drawOutline) {
										Renderer.renderContext.setScissor(x, y, x + component.spareCounterD * 973396559, component.spareCounterS * 1012315125 + y);
									}

									// A text style sets the world slot's transform for this draw;
									// the slot is reset afterwards, or beforehand when no style is
									// given.
									if(component.hasTextStyle) {
										client.world.getSlot((byte) -5).setTransform(component.spareCounterP * 756955605 / 256.0F, component.spareCounterN * 1937683533 / 256.0F, -1322463503 * component.spareCounterO / 256.0F, component.spareCounterQ * -1132025861, -1551998723 * component.spareCounterK, -469706267 * component.spareCounterL, component.spareCounterM * -1343103815, 1657975881 * component.spareCounterJ, -2062328177);
									} else {
										client.world.getSlot((byte) -38).reset(915960291);
									}

									model.applyPivotTransform(client.modelMatrix, null, 1);
									if(!component.hasTransform && component.materialRef != null) {
										Renderer.renderContext.setMaterial(component.materialRef.getMaterialId());
									}

									if(client.drawOutline) {
										Renderer.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
									}

									// Lighting, render state, clip, slot transform and depth write
									// are restored here, so the next sibling sees the state it had
									// before this model.
									Renderer.renderContext.setLighting(false);
									Renderer.renderContext.resetState();
									Renderer.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
									if(component.hasTextStyle) {
										client.world.getSlot((byte) -11).reset(915960291);
									}

									if(component.disableDepthWrite) {
										Renderer.renderContext.setDepthWrite(true);
									}
								}
							} else if(component.formatVersion * 657656837 == 9) {
								int startX;
								int startY;
								int endX;
								int endY;
								// flagD draws from bottom-left to top-right; otherwise the line
								// runs from top-left to bottom-right.
								if(component.flagD) {
									startX = x;
									startY = y + component.spareCounterS * 1012315125;
									endX = component.spareCounterD * 973396559 + x;
									endY = y;
								} else {
									startX = x;
									startY = y;
									endX = x + 973396559 * component.spareCounterD;
									endY = 1012315125 * component.spareCounterS + y;
								}

								// A width of 1 uses the plain line call; any other width is passed
								// to drawLineB.
								if(component.spareCounterU * 933817815 == 1) {
									Renderer.renderContext.drawLine(startX, startY, endX, endY, 0xff000000 | 518371527 * component.wallDecorType, 0);
								} else {
									Renderer.renderContext.drawLineB(startX, startY, endX, endY, 0xff000000 | component.wallDecorType * 518371527, component.spareCounterU * 933817815, 0);
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Linear search over the current release list; returns the first release with a matching id,
	 * or null when none matches.
	 */
	public static GameRelease getById(int id, int dummy) {
		GameRelease[] releases = ReleaseRegistry.getModeValues(-1783363793);

		for(int index = 0; index < releases.length; ++index) {
			GameRelease release = releases[index];
			if(release.id * -1309409187 == id) {
				return release;
			}
		}

		return null;
	}

	/**
	 * Pops the top int from the script stack, as runDisplayScript does, and hands it to the shared
	 * pivot source.
	 */
	static final void executeOpcode(ScriptState state, int dummy) {
		int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		PivotHolder.pivotSource.applyPivot(value, (byte)45);
	}
}
