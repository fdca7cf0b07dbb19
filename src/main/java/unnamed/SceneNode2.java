/*
 * Keeps a drawable node that is either a tiled background image built from a definition's pixels
 * or a 3D model, together with a set of children that are projected and sorted each time the
 * update key changes. An update method (updateAll and its copies) recomputes the image resolution,
 * the visible children, child readiness and the model. A draw method (drawSubtree and its copies)
 * then renders the node and, when a parent is linked, that parent with the complementary alpha.
 * attach and its copies link a parent and restart the blend value, and the blend methods move that
 * value from a start point toward a target. initLoaders must run first, because drawing and model
 * loading read the shared loader, definition cache and model source it sets.
 */
package unnamed;

public class SceneNode2 {

	/**
	 * Blend value written by the blend methods and zeroed by every attach, reset or detach;
	 * drawSubtree reads it as this node's alpha while the node is attached.
	 */
	int currentValue;
	final int textureId;
	/**
	 * Start point of the blend, captured by attach from this node's own value, from an attached
	 * new parent's value, or zero.
	 */
	int previousValue;
	/**
	 * Child passed to every isSpriteReady check; null when no children were given or the
	 * constructor's anchor index was negative.
	 */
	ModelShadow anchorChild;
	/**
	 * Every child given to the constructor, probed again whenever the update key changes.
	 */
	ModelShadow[] children;
	/**
	 * Same length as children; only the first childCount slots are valid, holding the children
	 * that passed the last projection, in sorted order.
	 */
	ModelShadow[] childBuffer;
	static final int MAX_DEPTH = 512;
	/**
	 * Tile surface built from the definition's pixels at the current resolution; set back to null
	 * when the resolution changes so drawSelf builds it again.
	 */
	AbstractRenderer geometry;
	/**
	 * Passed with originY and originZ to each child's projection and to its marker drawing.
	 */
	final int originX;
	final int originY;
	final int originZ;
	/**
	 * Number of valid entries in childBuffer, counted during the last projection pass.
	 */
	int childCount;
	/**
	 * ToggleState.ON draws one horizontal row of tiles with solid fills above and below it; any
	 * other state tiles the whole area.
	 */
	ToggleState renderMode;
	/**
	 * First pixel of the loaded image, used to fill the area above the tile row when its high byte
	 * is nonzero.
	 */
	int topColor;
	/**
	 * Last pixel of the loaded image, used to fill the area below the tile row when its high byte
	 * is nonzero.
	 */
	int bottomColor;
	/**
	 * Partner node drawn with the complementary alpha; the update methods reach it at most one
	 * level up.
	 */
	SceneNode2 parent;
	/**
	 * Shared image loader set by initLoaders and used by drawSelf and drawBody to build the tile
	 * surface.
	 */
	static ModelBuilder loader;
	/**
	 * Model entry to load; a negative id means the node has no model.
	 */
	int modelId;
	/**
	 * When non-null, the draw methods render this model instead of the tiled image; dropped by an
	 * update whose style argument is zero or while the renderer's stencil is off.
	 */
	Model model;
	/**
	 * Set when readiness must be checked again: on construction, after a key change, and while any
	 * visible child is still not ready.
	 */
	boolean dirty;
	boolean attached;
	/**
	 * Image size in pixels, kept within 1 to 512 by the update methods; zero before the first
	 * update, which keeps drawSelf from loading an image.
	 */
	int resolution;
	/**
	 * Private copy of the model's bytes, passed to writeBytes whenever the draw alpha changes.
	 */
	byte[] modelData;
	/**
	 * Alpha last written into the model's bytes, so the model draw methods can skip the rewrite
	 * for an unchanged alpha.
	 */
	int lastMode;
	/**
	 * Key of the last update; a different key triggers the resolution, projection and sort pass.
	 */
	int lastKey;

	/**
	 * Links newParent and restarts the blend: an attached node keeps its current value as the new
	 * start, a detached node takes its start from an attached new parent's value, and otherwise
	 * the start is zero. currentValue is zeroed only after it has been read. A null newParent is
	 * allowed and leaves the node attached with no partner, so drawing takes the single-node path.
	 */
	public void attach(SceneNode2 newParent) {
		if (this.attached) {
			this.previousValue = this.currentValue * -1322634593;
		} else if (null != newParent && newParent.attached) {
			this.previousValue = 1193251599 - newParent.currentValue * -1322634593;
		} else {
			this.previousValue = 0;
		}
		this.attached = true;
		this.parent = newParent;
		this.currentValue = 0;
	}

	/**
	 * Same steps as attach.
	 */
	public void setParent(SceneNode2 parent) {
		if (this.attached) {
			this.previousValue = this.currentValue * -1322634593;
		} else if (null != parent && parent.attached) {
			this.previousValue = 1193251599 - parent.currentValue * -1322634593;
		} else {
			this.previousValue = 0;
		}
		this.attached = true;
		this.parent = parent;
		this.currentValue = 0;
	}

	/**
	 * Coordinates, texture id and model id are stored through multipliers, and every later read
	 * uses its own matching multiplier, so new code must read each field the way the existing
	 * reads do. When children is non-null, anchorIdx must be negative or a valid index into it; an
	 * out-of-range index throws and is rewrapped by ModeKind.wrapException.
	 */
	public SceneNode2(int textureId, ModelShadow[] children, int anchorIdx,
			int originX, int originY, int originZ, ToggleState renderMode,
			int modelId) {
		try {
			this.lastKey = 640021727;
			// Starting dirty makes the first update run the readiness pass over the visible
			// children.
			this.dirty = true;
			this.originX = originX * 1096810741;
			this.originY = originY * -1101639269;
			this.originZ = originZ * -87049195;
			this.textureId = -1527427947 * textureId;
			this.children = children;
			this.renderMode = renderMode;
			if (children != null) {
				// Sized for the case where every child passes the projection.
				this.childBuffer = new ModelShadow[children.length];
				if (anchorIdx >= 0) {
					this.anchorChild = children[anchorIdx];
				} else {
					this.anchorChild = null;
				}
			} else {
				this.childBuffer = null;
				this.anchorChild = null;
			}
			this.modelId = -1955095673 * modelId;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"ru.<init>(" + ')');
		}
	}

	/**
	 * Unlinks the parent and zeroes the blend value; previousValue is left as it is and is
	 * replaced on the next attach.
	 */
	public void reset() {
		this.attached = false;
		this.parent = null;
		this.currentValue = 0;
	}

	public boolean isAttached() {
		return this.attached;
	}

	/**
	 * Interpolates from the start value toward base by target/255 with integer division: a start
	 * of 0, base 200 and target 128 give 128*200/255 = 100, and target 255 gives base exactly. The
	 * result is stored into currentValue through its multiplier.
	 */
	public void blendToward(int target, int base) {
		if (!this.attached) {
		}
		this.currentValue = ((this.previousValue * -1934560495 + target
				* (base - this.previousValue * -1934560495) / 255) * 651736431);
	}

	/**
	 * Same interpolation as blendToward, with runtime errors rewrapped through
	 * ModeKind.wrapException.
	 */
	public void blendAlpha(int target, int base, int distance) {
		try {
			if (!this.attached) {
			}
			this.currentValue = ((this.previousValue * -1934560495 + target
					* (base - this.previousValue * -1934560495) / 255) * 651736431);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"ru.u(" + ')');
		}
	}

	/**
	 * Same interpolation as blendToward.
	 */
	public void blendTo(int target, int base) {
		if (!this.attached) {
		}
		this.currentValue = ((this.previousValue * -1934560495 + target
				* (base - this.previousValue * -1934560495) / 255) * 651736431);
	}

	/**
	 * Same interpolation as blendToward.
	 */
	public void blendValue(int target, int base) {
		if (!this.attached) {
		}
		this.currentValue = ((this.previousValue * -1934560495 + target
				* (base - this.previousValue * -1934560495) / 255) * 651736431);
	}

	/**
	 * Same steps as attach.
	 */
	public void linkParent(SceneNode2 parent) {
		if (this.attached) {
			this.previousValue = this.currentValue * -1322634593;
		} else if (null != parent && parent.attached) {
			this.previousValue = 1193251599 - parent.currentValue * -1322634593;
		} else {
			this.previousValue = 0;
		}
		this.attached = true;
		this.parent = parent;
		this.currentValue = 0;
	}

	/**
	 * Same steps as attach, with runtime errors rewrapped through ModeKind.wrapException.
	 */
	public void attachTo(SceneNode2 parent, int distance) {
		try {
			if (this.attached) {
				this.previousValue = this.currentValue * -1322634593;
			} else if (null != parent && parent.attached) {
				this.previousValue = 1193251599 - parent.currentValue
						* -1322634593;
			} else {
				this.previousValue = 0;
			}
			this.attached = true;
			this.parent = parent;
			this.currentValue = 0;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"ru.h(" + ')');
		}
	}

	public SceneNode2 getParent(int distance) {
		try {
			return this.parent;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"ru.s(" + ')');
		}
	}

	/**
	 * Same as reset, with runtime errors rewrapped.
	 */
	public void detach(int distance) {
		try {
			this.attached = false;
			this.parent = null;
			this.currentValue = 0;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"ru.e(" + ')');
		}
	}

	public boolean checkAttached(int distance) {
		try {
			return this.attached;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"ru.g(" + ')');
		}
	}

	/**
	 * Draws with blending on and the transform left as it is; the v argument is passed on as
	 * drawSubtree's colour b, and drawSubtree's own v is fixed at 0.
	 */
	public void draw(AbstractRenderer2 renderer, int baseAngle, int x, int y,
			int width, int height, int pitch, int yaw, int distance, int v,
			int safeWidth) {
		try {
			this.drawSubtree(renderer, baseAngle, x, y, width, height, pitch,
					yaw, 0, v, true, false, -1046345143);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"ru.t(" + ')');
		}
	}

	/**
	 * Stores the three shared services: the model source checked and read by the load methods, the
	 * definition cache that drawSelf and drawBody look up by texture id, and the image loader.
	 * Must run before draws and updates depend on them; without a model source the load methods
	 * catch the resulting exception and no model is ever created.
	 */
	public static void initLoaders(SpawnParams spriteMgr,
			SlotCache spritePile, ModelBuilder loader) {
		ModelSource.spawnParams = spriteMgr;
		NodeCache2.sharedCache = spritePile;
		SceneNode2.loader = loader;
	}

	public static void initStatics() {
		ModelShadow.releaseCachesB();
	}

	/**
	 * Draws this node and, when linked, its parent as a pair whose alphas add up to 255. The pair
	 * is ordered by hashCode so the same node goes first whichever of the two is called; on a swap
	 * alpha becomes 255 - alpha, so each node keeps its own share. Example: alpha 100 with the
	 * parent's hash lower draws the parent at 155 first and this node at 100 second.
	 */
	public void drawSubtree(AbstractRenderer2 renderer, int baseAngle, int x,
			int y, int width, int height, int pitch, int yaw, int v, int b,
			boolean blend, boolean saveTransform, int safeWidth) {
		try {
			// A detached node uses alpha 0, which drawSelf turns into a full invAlpha byte of 255.
			int alpha = 0;
			if (this.attached) {
				alpha = this.currentValue * -1825945201;
			}
			if (this.parent != null) {
				SceneNode2 parentA = this;
				SceneNode2 parentB = this.parent;
				if (parentA.hashCode() > parentB.hashCode()) {
					parentA = this.parent;
					parentB = this;
					alpha = 255 - alpha;
				}
				parentA.drawSelf(renderer, baseAngle, x, y, width, height,
						pitch, yaw, v, b, blend, saveTransform, alpha, (byte) -89);
				// With blend false, the second draw skips the clear with b and the depth-range
				// change, so it lands over the first draw.
				parentB.drawSelf(renderer, baseAngle, x, y, width, height,
						pitch, yaw, v, b, false, saveTransform, 255 - alpha,
						(byte) -105);
			} else {
				// With no texture (id -1) the area is first cleared with colour b forced to a full
				// alpha byte.
				if (-1 == 1341726397 * this.textureId) {
					renderer.drawLineStrip(x, y, width, height, 0xff000000 | b,
							0);
				}
				this.drawSelf(renderer, baseAngle, x, y, width, height, pitch,
						yaw, v, b, blend, saveTransform, alpha, (byte) -95);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"ru.y(" + ')');
		}
	}

	/**
	 * Same pairing, order and alpha split as drawSubtree, without rewrapping runtime errors.
	 */
	public void drawPair(AbstractRenderer2 r, int baseAngle, int x, int y,
			int width, int height, int pitch, int yaw, int v, int b,
			boolean blend, boolean saveTransform) {
		int alpha = 0;
		if (this.attached) {
			alpha = this.currentValue * -1825945201;
		}
		if (this.parent != null) {
			SceneNode2 first = this;
			SceneNode2 second = this.parent;
			if (first.hashCode() > second.hashCode()) {
				first = this.parent;
				second = this;
				alpha = 255 - alpha;
			}
			first.drawSelf(r, baseAngle, x, y, width, height, pitch, yaw, v, b,
					blend, saveTransform, alpha, (byte) -102);
			second.drawSelf(r, baseAngle, x, y, width, height, pitch, yaw, v, b,
					false, saveTransform, 255 - alpha, (byte) -9);
		} else {
			if (-1 == 1341726397 * this.textureId) {
				r.drawLineStrip(x, y, width, height, 0xff000000 | b, 0);
			}
			this.drawSelf(r, baseAngle, x, y, width, height, pitch, yaw, v, b,
					blend, saveTransform, alpha, (byte) -106);
		}
    }

    /**
     * Same steps as drawPair.
     */
    public void drawPairAlt(AbstractRenderer2 renderer, int baseAngle, int x, int y,
                            int width, int height, int pitch, int yaw, int v, int b,
                            boolean blend, boolean saveTransform) {
        int alpha = 0;
        if (this.attached) {
            alpha = this.currentValue * -1825945201;
        }
        if (this.parent != null) {
            SceneNode2 first = this;
            SceneNode2 second = this.parent;
            if (first.hashCode() > second.hashCode()) {
                first = this.parent;
                second = this;
                alpha = 255 - alpha;
            }
            first.drawSelf(renderer, baseAngle, x, y, width, height, pitch, yaw, v, b,
                blend, saveTransform, alpha, (byte) -127);
            second.drawSelf(renderer, baseAngle, x, y, width, height, pitch, yaw, v, b,
                false, saveTransform, 255 - alpha, (byte) -82);
        } else {
            if (-1 == 1341726397 * this.textureId) {
                renderer.drawLineStrip(x, y, width, height, 0xff000000 | b, 0);
            }
            this.drawSelf(renderer, baseAngle, x, y, width, height, pitch, yaw, v, b,
                blend, saveTransform, alpha, (byte) -36);
        }
	}

	/**
	 * Renders one node inside its own batch: a tiled image when no model is loaded, otherwise the
	 * model, followed by the visible children's markers. alpha is this node's share, and invAlpha
	 * = 255 - alpha becomes the alpha byte of the tile and fallback colours.
	 */
	void drawSelf(AbstractRenderer2 renderer, int baseAngle, int x, int y,
			int width, int height, int pitch, int yaw, int v, int b,
			boolean blend, boolean saveTransform, int alpha, byte safeWidth) {
		try {
			int invAlpha = 255 - alpha;
			renderer.endBatchFast();
			renderer.beginBatch();
			if (null == this.model) {
				renderer.setDepthRange(2, 0);
				// Adds the base angle to yaw and wraps the sum into 0..16383 before it drives the
				// horizontal scroll.
				yaw = baseAngle + yaw & 0x3fff;
				// The image path needs a texture id other than -1 and a resolution set by an
				// update; otherwise the area is only filled with colour b.
				if (this.textureId * 1341726397 != -1 && 0 != this.resolution
						* 1324442051) {
					ActorDefinition definition = NodeCache2.sharedCache
							.getSlotChecked(this.textureId * 1341726397,
									(byte) 0);
					// The surface is built once per resolution, and only after the loader reports
					// the image ready; until then geometry stays null and no tiles are drawn,
					// though the clear with b can still run.
					if (null == this.geometry
							&& SceneNode2.loader.isImageReady(ShapeKind.MODE_ONE,
									295727553 * definition.sizeX, -1,
									(definition.renderType == Mode5.TWO ? StateFlags.ACTIVE : StateFlags.NORMAL),
									0.7F, 1324442051 * this.resolution,
									this.resolution * 1324442051, false,
									-1769527282)) {
						int[] pixels = (definition.renderType == Mode5.TWO ? SceneNode2.loader
								.loadPixelsActive(ShapeKind.MODE_ONE, definition.sizeX
										* 295727553, 0.7F,
										this.resolution * 1324442051,
										this.resolution * 1324442051, false,
										1274426082)
								: SceneNode2.loader
										.loadPixelsNormal(ShapeKind.MODE_ONE,
												definition.sizeX * 295727553,
												0.7F, this.resolution
														* 1324442051,
														this.resolution
														* 1324442051,
														false, -967588921));
						// Keeps the first and last pixels so the areas above and below the tile
						// row can be filled with matching colours.
						this.topColor = 1617782895 * pixels[0];
						this.bottomColor = pixels[pixels.length - 1]
								* 1460361567;
						this.geometry = renderer.createSurfaceFromBuffer(pixels, 0,
							1403649279 * definition.configId, definition.configId
									* 1403649279,
									1403649279 * definition.configId, 1829726775);
					}
					// tintMask is 0 only for a draw with a full alpha byte of a definition whose
					// render type is not Mode5.TWO; every other case gives 1, and with blend set
					// the area is then cleared with b first.
					int tintMask = invAlpha == 255 ? (Mode5.TWO == definition.renderType ? 1
							: 0)
							: 1;
					if (tintMask == 1 && blend) {
						renderer.drawLineStrip(x, y, width, height, b, 0);
					}
					if (this.geometry != null && height > 0) {
						// The vertical offset scales with pitch over 4096 and moves opposite to
						// it: height 512 and pitch 1024 give -128.
						int scrollY = height * pitch / -4096;
						// Wrap the horizontal offset into one tile width
						int scrollX = (width - height) / 2 + height * yaw / 4096;
						// Width 800, height 512 and yaw 16383 start at 144 + 2047 = 2191, and four
						// subtractions bring it to 143. After both loops the offset lies between 0
						// and height inclusive.
						while (scrollX > height) {
							scrollX -= height;
						}
						while (scrollX < 0) {
							scrollX += height;
						}
						if (this.renderMode == ToggleState.ON) {
							// Starting one tile left of scrollX covers the left edge; tiles repeat
							// every height pixels until they pass width.
							for (int cursorX = scrollX - height; cursorX < width; cursorX += height) {
                                this.geometry.drawFilledBox(cursorX + x, y
												+ scrollY, height, height, 0,
                                        invAlpha << 24 | 0xffffff, tintMask);
							}
							// The fill above the row is drawn only when topColor's high byte is
							// nonzero.
							if (0 != (-67570033 * this.topColor & ~0xffffff)) {
                                renderer.fillRect(0, 0, width,
												1 + (scrollY + y), this.topColor
														* -67570033,
                                        992074043);
							}
							// The fill below the row is drawn only when bottomColor's high byte is
							// nonzero.
							if (0 != (this.bottomColor * -524860769 & ~0xffffff)) {
                                renderer.fillRect(0,
												height + (scrollY + y), width,
												height
                                                        - (y + scrollY + height),
												-524860769 * this.bottomColor,
                                        1948804673);
							}
						} else {
							// In grid mode the vertical offset is wrapped the same way, and tiles
							// cover both directions, starting one tile before each offset.
							while (scrollY > height) {
								scrollY -= height;
							}
							while (scrollY < 0) {
								scrollY += height;
							}
							for (int cursorX = scrollX - height; cursorX < width; cursorX += height) {
								for (int cursorY = scrollY - height; cursorY < height; cursorY += height) {
                                    this.geometry.drawFilledBox(x + cursorX, cursorY
													+ y, height, height, 0,
                                            invAlpha << 24 | 0xffffff, tintMask);
								}
							}
						}
					}
				} else {
					// Without a texture or resolution the area gets colour b with the invAlpha
					// byte; the last argument is 0 when blending and 1 otherwise.
					renderer.drawLineStrip(x, y, width, height, invAlpha << 24
							| b, blend ? 0 : 1);
				}
			} else if (saveTransform) {
				// Overwrites elements 2, 6, 10 and 14 of one fetched transform with elements 3, 7,
				// 11 and 15, draws the model under it, then hands the second fetched transform
				// back to setCamera.
				Background transform = renderer.getTransform();
				Background saved2d = renderer.getTransform();
				transform.elements[2] = transform.elements[3];
				transform.elements[6] = transform.elements[7];
				transform.elements[10] = transform.elements[11];
				transform.elements[14] = transform.elements[15];
				renderer.setCamera(transform);
				this.drawModel(renderer, pitch, yaw, v, alpha, (byte) 0);
				renderer.setCamera(saved2d);
			} else {
				if (blend) {
					// Only the blending draw changes the depth range before the model; the range
					// goes back to (2, 0) after the markers.
					renderer.setDepthRange(3, b);
				}
				this.drawModel(renderer, pitch, yaw, v, alpha, (byte) 0);
			}
			// Markers are drawn from the last sorted child back to the first, using only the
			// childCount entries of the last projection pass; when children was null, childCount
			// stays 0 and the null buffer is never touched.
			for (int i = this.childCount * 1511247701 - 1; i >= 0; i--) {
				this.childBuffer[i].drawMarker(renderer, x, y, width, height,
						pitch, yaw, 1141680989 * this.originX, this.originY
								* 1812049043, -1947716803 * this.originZ,
						invAlpha);
			}
			// Resetting the depth range and ending the batch pairs with the beginBatch above,
			// whichever branch ran.
			renderer.setDepthRange(2, 0);
			renderer.endBatch();
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"ru.f(" + ')');
		}
	}

	/**
	 * model must be non-null here, and drawSelf only calls this in that case. The parameters are
	 * applied as rotations: y about -Y first, then x about -X, then z about -Z, each negated and
	 * masked to 0..16383. The world matrix is restored to its earlier value afterwards.
	 */
	void drawModel(AbstractRenderer2 renderer, int x, int y, int z, int alpha,
			byte safeWidth) {
		try {
			Canvas2 savedWorld = renderer.getMatrix();
			Canvas2 rotation = new Canvas2();
			rotation.setTranslation(0.0F, 0.0F, 0.0F);
			rotation.rotate(0.0F, -1.0F, 0.0F, AngleMath.radians(-y & 0x3fff));
			rotation.rotate(-1.0F, 0.0F, 0.0F, AngleMath.radians(-x & 0x3fff));
			rotation.rotate(0.0F, 0.0F, -1.0F, AngleMath.radians(-z & 0x3fff));
			renderer.setWorld(rotation);
			Canvas2 material = new Canvas2();
			// The model's bytes are rewritten from the private copy only when alpha differs from
			// the one last written, so repeated draws at one alpha skip the rewrite.
			if (this.lastMode * -540664747 != alpha) {
				this.model.writeBytes((byte) alpha, this.modelData);
				this.lastMode = alpha * -1436679939;
			}
			this.model.setMaterial(material, null, 0);
			renderer.setWorld(savedWorld);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"ru.c(" + ')');
		}
	}

	/**
	 * Refreshes the node for a key (mask) and reports whether any visible child reported ready,
	 * including the parent's result. A new key recomputes the resolution, reprojects and sorts the
	 * children and forces a readiness pass. An unchanged key only repeats that pass while some
	 * child is still not ready. The textureId argument switches the model on or off; it is not the
	 * node's own texture.
	 */
	public boolean updateAll(AbstractRenderer2 renderer, int mask, int textureId, int depth) {
		try {
			if (mask != this.lastKey * -62048031) {
				this.lastKey = -640021727 * mask;
				// The resolution is the highestOneBit result of the key, clamped to 1..512, so a
				// zero or negative result still gives a size of 1.
				int mip = FullScreenHelper.highestOneBit(mask, -1146112443);
				if (mip > 512) {
					mip = 512;
				}
				if (mip <= 0) {
					mip = 1;
				}
				// Only a real change of resolution drops the surface, so a new key that keeps the
				// same resolution keeps the built tiles.
				if (this.resolution * 1324442051 != mip) {
					this.resolution = -1792960789 * mip;
					this.geometry = null;
				}
				// Collect the visible children and sort them by distance
				if (this.children != null) {
					// For each child whose projection succeeds, its distance and the child are
					// appended to the two arrays, which Actor2.quickSort reorders together over
					// the inclusive range 0 to childCount - 1; with no visible children that range
					// is 0 to -1.
					this.childCount = 0;
					int[] distances = new int[this.children.length];
					for (int index = 0; index < this.children.length; index++) {
						ModelShadow child = this.children[index];
						if (child.projectShadowVariant(this.originX
								* 1141680989, this.originY * 1812049043,
								-1947716803 * this.originZ, -62048031
										* this.lastKey)) {
							distances[this.childCount * 1511247701] = child.distance;
							this.childBuffer[(this.childCount -= 2088651267)
									* 1511247701 - 1] = child;
						}
					}
					Actor2.quickSort(distances, this.childBuffer, 0,
							1511247701 * this.childCount - 1, -903658890);
				}
				// Any key change forces the readiness pass below, even when no child moved.
				this.dirty = true;
			}
			boolean changed = false;
			// dirty is cleared first and set again by any child that is not ready, so the pass
			// repeats on later calls until every child is ready; changed becomes true if at least
			// one child reports ready.
			if (this.dirty) {
				this.dirty = false;
				for (int index = 1511247701 * this.childCount - 1; index >= 0; index--) {
					boolean ready = this.childBuffer[index]
							.isSpriteReady(renderer, this.anchorChild);
					this.dirty |= !ready;
					changed |= ready;
				}
			}
			// With a nonzero textureId and the stencil on, a missing model is loaded when modelId
			// is non-negative; a load whose entry is not ready leaves model null, so the next call
			// tries again. Otherwise the model is dropped and drawing falls back to the tiled
			// image.
			if (0 != textureId && renderer.isStencilEnabled()) {
				if (null == this.model && 1839675959 * this.modelId >= 0) {
					this.loadModel(renderer, 2025305795);
				}
			} else {
				this.model = null;
			}
			// Detaching the parent first clears the parent's own link and blend value, so the call
			// on it goes at most one level up; the parent != this check keeps a self-link from
			// detaching this node.
			if (null != this.parent && this.parent != this) {
				this.parent.detach(-1746700110);
				changed |= this.parent.updateAll(renderer, mask,
						textureId, 1385009511);
			}
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"ru.j(" + ')');
		}
	}

	/**
	 * Same steps as updateAll, with distance as the key and styleId as the model switch, without
	 * rewrapping runtime errors; the parent is refreshed through updateAll.
	 */
	public boolean updateState(AbstractRenderer2 renderer, int distance,
			int styleId) {
		if (distance != this.lastKey * -62048031) {
			this.lastKey = -640021727 * distance;
			int mip = FullScreenHelper.highestOneBit(distance, 303534663);
			if (mip > 512) {
				mip = 512;
			}
			if (mip <= 0) {
				mip = 1;
			}
			if (this.resolution * 1324442051 != mip) {
				this.resolution = -1792960789 * mip;
				this.geometry = null;
			}
			if (this.children != null) {
				this.childCount = 0;
				int[] distances = new int[this.children.length];
				for (int index = 0; index < this.children.length; index++) {
					ModelShadow child = this.children[index];
					if (child.projectShadowVariant(this.originX * 1141680989,
							this.originY * 1812049043, -1947716803
									* this.originZ, -62048031 * this.lastKey)) {
						distances[this.childCount * 1511247701] = child.distance;
						this.childBuffer[(this.childCount -= 2088651267)
								* 1511247701 - 1] = child;
					}
				}
				Actor2.quickSort(distances, this.childBuffer, 0,
						1511247701 * this.childCount - 1, -903658890);
			}
			this.dirty = true;
		}
		boolean changed = false;
		if (this.dirty) {
			this.dirty = false;
			for (int index = 1511247701 * this.childCount - 1; index >= 0; index--) {
				boolean ready = this.childBuffer[index].isSpriteReady(
						renderer, this.anchorChild);
				this.dirty |= !ready;
				changed |= ready;
			}
		}
		if (0 != styleId && renderer.isStencilEnabled()) {
			if (null == this.model && 1839675959 * this.modelId >= 0) {
				this.loadModel(renderer, 2025305795);
			}
		} else {
			this.model = null;
		}
		if (null != this.parent && this.parent != this) {
			this.parent.detach(-1746700110);
			changed |= this.parent.updateAll(renderer, distance,
					styleId, -707280869);
		}
		return changed;
	}

	/**
	 * Same steps as updateState.
	 */
	public boolean updateFrame(AbstractRenderer2 renderer, int distance,
			int styleId) {
		if (distance != this.lastKey * -62048031) {
			this.lastKey = -640021727 * distance;
			int mip = FullScreenHelper.highestOneBit(distance, 1181595878);
			if (mip > 512) {
				mip = 512;
			}
			if (mip <= 0) {
				mip = 1;
			}
			if (this.resolution * 1324442051 != mip) {
				this.resolution = -1792960789 * mip;
				this.geometry = null;
			}
			if (this.children != null) {
				this.childCount = 0;
				int[] distances = new int[this.children.length];
				for (int index = 0; index < this.children.length; index++) {
					ModelShadow child = this.children[index];
					if (child.projectShadowVariant(this.originX * 1141680989,
							this.originY * 1812049043, -1947716803
									* this.originZ, -62048031 * this.lastKey)) {
						distances[this.childCount * 1511247701] = child.distance;
						this.childBuffer[(this.childCount -= 2088651267)
								* 1511247701 - 1] = child;
					}
				}
				Actor2.quickSort(distances, this.childBuffer, 0,
						1511247701 * this.childCount - 1, -903658890);
			}
			this.dirty = true;
		}
		boolean changed = false;
		if (this.dirty) {
			this.dirty = false;
			for (int index = 1511247701 * this.childCount - 1; index >= 0; index--) {
				boolean ready = this.childBuffer[index].isSpriteReady(
						renderer, this.anchorChild);
				this.dirty |= !ready;
				changed |= ready;
			}
		}
		if (0 != styleId && renderer.isStencilEnabled()) {
			if (null == this.model && 1839675959 * this.modelId >= 0) {
				this.loadModel(renderer, 2025305795);
			}
		} else {
			this.model = null;
		}
		if (null != this.parent && this.parent != this) {
			this.parent.detach(-1746700110);
			changed |= this.parent.updateAll(renderer, distance,
					styleId, 1709603935);
		}
		return changed;
	}

	/**
	 * Same steps as updateState.
	 */
	public boolean updateSubtree(AbstractRenderer2 renderer, int distance,
			int styleId) {
		if (distance != this.lastKey * -62048031) {
			this.lastKey = -640021727 * distance;
			int mip = FullScreenHelper.highestOneBit(distance, -2106228180);
			if (mip > 512) {
				mip = 512;
			}
			if (mip <= 0) {
				mip = 1;
			}
			if (this.resolution * 1324442051 != mip) {
				this.resolution = -1792960789 * mip;
				this.geometry = null;
			}
			if (this.children != null) {
				this.childCount = 0;
				int[] distances = new int[this.children.length];
				for (int index = 0; index < this.children.length; index++) {
					ModelShadow child = this.children[index];
					if (child.projectShadowVariant(this.originX * 1141680989,
							this.originY * 1812049043, -1947716803
									* this.originZ, -62048031 * this.lastKey)) {
						distances[this.childCount * 1511247701] = child.distance;
						this.childBuffer[(this.childCount -= 2088651267)
								* 1511247701 - 1] = child;
					}
				}
				Actor2.quickSort(distances, this.childBuffer, 0,
						1511247701 * this.childCount - 1, -903658890);
			}
			this.dirty = true;
		}
		boolean changed = false;
		if (this.dirty) {
			this.dirty = false;
			for (int index = 1511247701 * this.childCount - 1; index >= 0; index--) {
				boolean ready = this.childBuffer[index].isSpriteReady(
						renderer, this.anchorChild);
				this.dirty |= !ready;
				changed |= ready;
			}
		}
		if (0 != styleId && renderer.isStencilEnabled()) {
			if (null == this.model && 1839675959 * this.modelId >= 0) {
				this.loadModel(renderer, 2025305795);
			}
		} else {
			this.model = null;
		}
		if (null != this.parent && this.parent != this) {
			this.parent.detach(-1746700110);
			changed |= this.parent.updateAll(renderer, distance,
					styleId, 2051688805);
		}
		return changed;
	}

	/**
	 * Same steps as updateState.
	 */
	public boolean updateVisible(AbstractRenderer2 renderer, int distance,
			int styleId) {
		if (distance != this.lastKey * -62048031) {
			this.lastKey = -640021727 * distance;
			int mip = FullScreenHelper.highestOneBit(distance, 95281542);
			if (mip > 512) {
				mip = 512;
			}
			if (mip <= 0) {
				mip = 1;
			}
			if (this.resolution * 1324442051 != mip) {
				this.resolution = -1792960789 * mip;
				this.geometry = null;
			}
			if (this.children != null) {
				this.childCount = 0;
				int[] distances = new int[this.children.length];
				for (int index = 0; index < this.children.length; index++) {
					ModelShadow child = this.children[index];
					if (child.projectShadowVariant(this.originX * 1141680989,
							this.originY * 1812049043, -1947716803
									* this.originZ, -62048031 * this.lastKey)) {
						distances[this.childCount * 1511247701] = child.distance;
						this.childBuffer[(this.childCount -= 2088651267)
								* 1511247701 - 1] = child;
					}
				}
				Actor2.quickSort(distances, this.childBuffer, 0,
						1511247701 * this.childCount - 1, -903658890);
			}
			this.dirty = true;
		}
		boolean changed = false;
		if (this.dirty) {
			this.dirty = false;
			for (int index = 1511247701 * this.childCount - 1; index >= 0; index--) {
				boolean ready = this.childBuffer[index].isSpriteReady(
						renderer, this.anchorChild);
				this.dirty |= !ready;
				changed |= ready;
			}
		}
		if (0 != styleId && renderer.isStencilEnabled()) {
			if (null == this.model && 1839675959 * this.modelId >= 0) {
				this.loadModel(renderer, 2025305795);
			}
		} else {
			this.model = null;
		}
		if (null != this.parent && this.parent != this) {
			this.parent.detach(-1746700110);
			changed |= this.parent.updateAll(renderer, distance,
					styleId, 1946293305);
		}
		return changed;
	}

	/**
	 * Builds the mesh once the model source reports the entry loaded, and keeps a private copy of
	 * its bytes for the alpha rewrites in drawModel; a null byte array leaves modelData null. If
	 * the entry is not loaded, nothing changes. Any Exception is caught and dropped, so a failed
	 * load does not reach the update caller.
	 */
	void loadModel(AbstractRenderer2 renderer, int safeWidth) {
		try {
			if (ModelSource.spawnParams.isEntryLoaded(1839675959 * this.modelId,
					(byte) 0)) {
				renderer.setColorRamp(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				this.model = renderer.createMesh3(ModelData.loadModel(
						ModelSource.spawnParams, 1839675959 * this.modelId, 0),
						1099776, 0, 255, 1);
				byte[] bytes = this.model.getBytes();
				if (bytes == null) {
					this.modelData = null;
				} else {
					this.modelData = new byte[bytes.length];
					System.arraycopy(bytes, 0, this.modelData, 0, bytes.length);
				}
			}
		} catch (Exception e) {
			;
		}
	}

	/**
	 * Same load steps as loadModel.
	 */
	void ensureGeometry(AbstractRenderer2 renderer) {
		try {
			if (ModelSource.spawnParams.isEntryLoaded(1839675959 * this.modelId,
					(byte) 0)) {
				renderer.setColorRamp(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				this.model = renderer.createMesh3(ModelData.loadModel(
						ModelSource.spawnParams, 1839675959 * this.modelId, 0),
						1099776, 0, 255, 1);
				byte[] bytes = this.model.getBytes();
				if (bytes == null) {
					this.modelData = null;
				} else {
					this.modelData = new byte[bytes.length];
					System.arraycopy(bytes, 0, this.modelData, 0, bytes.length);
				}
			}
		} catch (Exception e) {
			;
		}
	}

	/**
	 * Same load steps as loadModel.
	 */
	void ensureModel(AbstractRenderer2 renderer) {
		try {
			if (ModelSource.spawnParams.isEntryLoaded(1839675959 * this.modelId,
					(byte) 0)) {
				renderer.setColorRamp(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				this.model = renderer.createMesh3(ModelData.loadModel(
						ModelSource.spawnParams, 1839675959 * this.modelId, 0),
						1099776, 0, 255, 1);
				byte[] bytes = this.model.getBytes();
				if (bytes == null) {
					this.modelData = null;
				} else {
					this.modelData = new byte[bytes.length];
					System.arraycopy(bytes, 0, this.modelData, 0, bytes.length);
				}
			}
		} catch (Exception e) {
			;
		}
	}

	/**
	 * Same load steps as loadModel.
	 */
	void ensureModelData(AbstractRenderer2 renderer) {
		try {
			if (ModelSource.spawnParams.isEntryLoaded(1839675959 * this.modelId,
					(byte) 0)) {
				renderer.setColorRamp(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				this.model = renderer.createMesh3(ModelData.loadModel(
						ModelSource.spawnParams, 1839675959 * this.modelId, 0),
						1099776, 0, 255, 1);
				byte[] bytes = this.model.getBytes();
				if (bytes == null) {
					this.modelData = null;
				} else {
					this.modelData = new byte[bytes.length];
					System.arraycopy(bytes, 0, this.modelData, 0, bytes.length);
				}
			}
		} catch (Exception e) {
			;
		}
	}

	/**
	 * Same load steps as loadModel.
	 */
	void ensureLoaded(AbstractRenderer2 renderer) {
		try {
			if (ModelSource.spawnParams.isEntryLoaded(1839675959 * this.modelId,
					(byte) 0)) {
				renderer.setColorRamp(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				this.model = renderer.createMesh3(ModelData.loadModel(
						ModelSource.spawnParams, 1839675959 * this.modelId, 0),
						1099776, 0, 255, 1);
				byte[] bytes = this.model.getBytes();
				if (bytes == null) {
					this.modelData = null;
				} else {
					this.modelData = new byte[bytes.length];
					System.arraycopy(bytes, 0, this.modelData, 0, bytes.length);
				}
			}
		} catch (Exception e) {
			;
		}
	}

    /**
     * Same rotations and byte caching as drawModel, without rewrapping runtime errors: yaw turns
     * about -Y first, then pitch about -X, then roll about -Z, and model must be non-null.
     */
    void drawPlacedModel(AbstractRenderer2 renderer, int pitch, int yaw, int roll, int modelMode) {
        Canvas2 savedWorld = renderer.getMatrix();
        Canvas2 rotation = new Canvas2();
        rotation.setTranslation(0.0F, 0.0F, 0.0F);
        rotation.rotate(0.0F, -1.0F, 0.0F, AngleMath.radians(-yaw & 16383));
        rotation.rotate(-1.0F, 0.0F, 0.0F, AngleMath.radians(-pitch & 16383));
        rotation.rotate(0.0F, 0.0F, -1.0F, AngleMath.radians(-roll & 16383));
        renderer.setWorld(rotation);
        Canvas2 material = new Canvas2();
        if (lastMode * -540664747 != modelMode) {
            this.model.writeBytes((byte) modelMode, this.modelData);
            this.lastMode = modelMode * -1436679939;
        }
        this.model.setMaterial(material, null, 0);
        renderer.setWorld(savedWorld);
    }

    /**
     * Same steps as drawPlacedModel.
     */
    void drawPlacedModelAlt(AbstractRenderer2 renderer, int pitch, int yaw, int roll, int modelMode) {
        Canvas2 savedWorld = renderer.getMatrix();
        Canvas2 rotation = new Canvas2();
        rotation.setTranslation(0.0F, 0.0F, 0.0F);
        rotation.rotate(0.0F, -1.0F, 0.0F, AngleMath.radians(-yaw & 16383));
        rotation.rotate(-1.0F, 0.0F, 0.0F, AngleMath.radians(-pitch & 16383));
        rotation.rotate(0.0F, 0.0F, -1.0F, AngleMath.radians(-roll & 16383));
        renderer.setWorld(rotation);
        Canvas2 material = new Canvas2();
        if (lastMode * -540664747 != modelMode) {
            this.model.writeBytes((byte) modelMode, this.modelData);
            this.lastMode = modelMode * -1436679939;
        }
        this.model.setMaterial(material, null, 0);
        renderer.setWorld(savedWorld);
    }

	/**
	 * Same steps as drawPlacedModel.
	 */
	void drawPlacedModelCopy(AbstractRenderer2 renderer, int pitch, int yaw, int roll, int modelMode) {
        Canvas2 savedWorld = renderer.getMatrix();
        Canvas2 rotation = new Canvas2();
        rotation.setTranslation(0.0F, 0.0F, 0.0F);
        rotation.rotate(0.0F, -1.0F, 0.0F, AngleMath.radians(-yaw & 16383));
        rotation.rotate(-1.0F, 0.0F, 0.0F, AngleMath.radians(-pitch & 16383));
        rotation.rotate(0.0F, 0.0F, -1.0F, AngleMath.radians(-roll & 16383));
        renderer.setWorld(rotation);
        Canvas2 material = new Canvas2();
        if (lastMode * -540664747 != modelMode) {
            this.model.writeBytes((byte) modelMode, this.modelData);
            this.lastMode = modelMode * -1436679939;
        }
        this.model.setMaterial(material, null, 0);
        renderer.setWorld(savedWorld);
    }

	/**
	 * Same steps as drawSelf without rewrapping runtime errors, except that tiles are drawn with
	 * no height check; callers must pass a positive height, because the wrap loops step by height.
	 */
	void drawBody(AbstractRenderer2 renderer, int baseAngle, int x, int y, int width, int height, int pitch, int yaw, int v,
                  int b, boolean blend, boolean saveTransform, int alpha) {
        int invAlpha = 255 - alpha;
        renderer.endBatchFast();
        renderer.beginBatch();
        if (null == this.model) {
            renderer.setDepthRange(2, 0);
            yaw = baseAngle + yaw & 16383;
            if (this.textureId * 1341726397 != -1 && 0 != this.resolution * 1324442051) {
                ActorDefinition definition = NodeCache2.sharedCache.getSlotChecked(this.textureId * 1341726397, (byte) 0);
                if (null == this.geometry && loader.isImageReady(ShapeKind.MODE_ONE, definition.sizeX * 295727553, -1, definition.renderType == Mode5.TWO ? StateFlags.ACTIVE : StateFlags.NORMAL, 0.7F, this.resolution * 1324442051, this.resolution * 1324442051, false, -1055604802)) {
                    int[] pixels = definition.renderType == Mode5.TWO ? loader.loadPixelsActive(ShapeKind.MODE_ONE, definition.sizeX * 295727553, 0.7F,
                        this.resolution * 1324442051, this.resolution * 1324442051, false, -564823048) :
                        loader.loadPixelsNormal(ShapeKind.MODE_ONE, definition.sizeX * 295727553, 0.7F, this.resolution * 1324442051,
                            this.resolution * 1324442051, false, -967588921);
                    this.topColor = pixels[0] * 1617782895;
                    this.bottomColor = pixels[pixels.length - 1] * 1460361567;
                    this.geometry = renderer.createSurfaceFromBuffer(pixels, 0, definition.configId * 1403649279, definition.configId * 1403649279,
                        definition.configId * 1403649279, 1387065196);
                }

                // Same tint rule as drawSelf: 0 only for a draw with a full alpha byte of a
                // definition whose render type is not Mode5.TWO.
                int tintMask = invAlpha == 255 ? (definition.renderType == Mode5.TWO ? 1 : 0) : 1;
                if (tintMask == 1 && blend) {
                    renderer.drawLineStrip(x, y, width, height, b, 0);
                }

                if (this.geometry != null) {
                    int scrollY = height * pitch / -4096;

                    int scrollX;
                    // The loop only wraps the offset; its body is empty because the update clause
                    // subtracts height.
                    for (scrollX = (width - height) / 2 + height * yaw / 4096; scrollX > height; scrollX -= height) {
                        ;
                    }

                    while (scrollX < 0) {
                        scrollX += height;
                    }

                    if (this.renderMode == ToggleState.ON) {
                        int cursorX = scrollX - height;

                        while (cursorX < width) {
                            this.geometry.drawFilledBox(cursorX + x, y + scrollY, height, height, 0, invAlpha << 24 | 16777215, tintMask);
                            cursorX += height;
                        }

                        if (0 != (this.topColor * -67570033 & -16777216)) {
                            renderer.fillRect(0, 0, width, scrollY + y + 1, this.topColor * -67570033, 561771247);
                        }

                        if (0 != (this.bottomColor * -524860769 & -16777216)) {
                            renderer.fillRect(0, scrollY + y + height, width, height - (scrollY + y + height), this.bottomColor * -524860769,
                                1477512348);
                        }
                    } else {
                        while (scrollY > height) {
                            scrollY -= height;
                        }

                        while (scrollY < 0) {
                            scrollY += height;
                        }

                        int cursorX = scrollX - height;

                        while (cursorX < width) {
                            for (int cursorY = scrollY - height; cursorY < height; cursorY += height) {
                                this.geometry.drawFilledBox(x + cursorX, cursorY + y, height, height, 0, invAlpha << 24 | 16777215, tintMask);
                            }

                            cursorX += height;
                        }
                    }
                }
            } else {
                renderer.drawLineStrip(x, y, width, height, invAlpha << 24 | b, blend ? 0 : 1);
            }
        } else if (saveTransform) {
            Background transform = renderer.getTransform();
            Background savedTransform = renderer.getTransform();
            transform.elements[2] = transform.elements[3];
            transform.elements[6] = transform.elements[7];
            transform.elements[10] = transform.elements[11];
            transform.elements[14] = transform.elements[15];
            renderer.setCamera(transform);
            this.drawModel(renderer, pitch, yaw, v, alpha, (byte) 0);
            renderer.setCamera(savedTransform);
        } else {
            if (blend) {
                renderer.setDepthRange(3, b);
            }

            this.drawModel(renderer, pitch, yaw, v, alpha, (byte) 0);
        }

        // Markers follow in reverse sorted order over the childCount valid entries, as in
        // drawSelf.
        for (int i = this.childCount * 1511247701 - 1; i >= 0; --i) {
            this.childBuffer[i].drawMarker(renderer, x, y, width, height, pitch, yaw, 1141680989 * this.originX, this.originY * 1812049043,
                -1947716803 * this.originZ, invAlpha);
        }

        renderer.setDepthRange(2, 0);
        renderer.endBatch();
	}

    /**
     * Pushes the properties of the value LongNode.getDefault returns onto the script state through
     * ArgumentOp.pushProperties, rewrapping runtime errors.
     */
    static final void sendMessage(ScriptState state, byte safeWidth) {
        try {
            ArgumentOp.pushProperties(
					LongNode.getDefault(1102597065), state,
                1026822242);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ru.yq(" + ')');
        }
    }
}
