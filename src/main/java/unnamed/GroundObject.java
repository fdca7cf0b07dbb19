/*
 * Places one definition-based object in the scene; drawing, hit testing and every size, id, type
 * and rotation query go through a single RenderState2 built in the constructor. renderModel,
 * drawModel and buildModel run the same steps: fetch a model, transform it to the scene position,
 * render it through the definition's shape or straight into slots[0], add any effect, record
 * hasDrawn, then create or update the cached CircularArea. The bounds getters return that cached
 * area. Hit tests use the shape when the definition has one and the model otherwise. The merge
 * operations reject every call with IllegalStateException.
 */
package unnamed;

public class GroundObject extends PayloadHolder implements Sprite2 {

	/**
	 * Holds the model source, the definition, the optional effect, and the id, type and rotation
	 * values that most getters scale by fixed constants.
	 */
	public RenderState2 renderState;
	/**
	 * Set in the constructor: true only when the definition's scaled animationId is nonzero and
	 * the object was not created inactive. Each draw passes it to Factory.getAnchor.
	 */
	boolean flagged;
	/**
	 * The constructor sets it to true. Each successful draw then sets it to whether the model has
	 * effects or an effect is attached. wasDrawn and isDrawn report it.
	 */
	boolean hasDrawn;
	/**
	 * Fixed at construction; returned by isPermanent, isFixed, isStatic and isPersistent.
	 */
	final boolean permanent;
	/**
	 * Stays null until the first draw that finds a model. After that the same object is updated in
	 * place, so getBounds and the other area getters return null before then.
	 */
	CircularArea area;

	@Override
	Anchor renderModel(Canvas2 canvas, byte dummy) {
		try {
			// A null model ends the draw at once and returns a null anchor; hasDrawn and area keep
			// their previous values.
			Renderer2 model = this.renderState.getModel(canvas, 2048, false, true, (byte) -11);
			if (null == model) {
				return null;
			} else {
				Queue queue = this.getQueue();
				// The anchor is taken before the model is transformed or rendered. It depends only
				// on flagged.
				Anchor anchor = Factory.getAnchor(this.flagged, (byte) 0);
				// The transform comes before rendering so the model is drawn at sceneX/Y/Z on
				// scenePlane. The true flag here differs from the false used by updateModel and
				// refreshModel.
				this.renderState.transformModel(canvas, model, queue, this.sceneX, this.sceneY, this.sceneZ, this.scenePlane, true, -2064126768);
				ObjectFactory definition = this.renderState.getDefinition(-1810969399);
				// With a shape, the model renders into no slot and the shape is drawn into
				// slots[0] instead. Without a shape, the model renders directly into slots[0].
				if (definition.shape != null) {
					model.render(queue, null, 0);
					canvas.renderShape(queue, this.slots[0], definition.shape);
				} else {
					model.render(queue, this.slots[0], 0);
				}

				if (this.renderState.effect != null) {
					canvas.renderEffect(this.renderState.effect.getEffectData());
				}

				// Computed after rendering from this model and effect, so it reflects only the
				// latest draw.
				this.hasDrawn = model.hasEffects() || this.renderState.effect != null;
				Transform transform = this.getTransform();
				// The area is centred on the transform's translation, with each coordinate
				// truncated to int. Only the first draw allocates it; later draws call
				// Util.updateArea on the same instance.
				if (this.area == null) {
					this.area = ModelFactory.createArea((int) transform.translation.tx, (int) transform.translation.ty, (int) transform.translation.tz, model, (byte) -127);
				} else {
					Util.updateArea(this.area, (int) transform.translation.tx, (int) transform.translation.ty, (int) transform.translation.tz, model, (byte) 51);
				}

				return anchor;
			}
		} catch (RuntimeException e) {
			// Wrapped with the tag "aif.fl()". Every wrapped method here uses its own tag this
			// way, although detach and setClipAt share "aif.j()".
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.fl(").append(')').toString());
		}
	}

	/**
	 * Always false; the try/catch around the constant return never triggers.
	 */
	@Override
	boolean hasShadow(int dummy) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.br(").append(')').toString());
		}
	}

	@Override
	boolean wasDrawn(byte dummy) {
		try {
			return this.hasDrawn;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.bk(").append(')').toString());
		}
	}

	@Override
	public int getSizeX(int dummy) {
		try {
			return this.renderState.getSizeX((byte) -45);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.bg(").append(')').toString());
		}
	}

	@Override
	public CircularArea getBounds(Canvas2 canvas, int dummy) {
		try {
			return this.area;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.fk(").append(')').toString());
		}
	}

	@Override
	final boolean isMovable(int dummy) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.fn(").append(')').toString());
		}
	}

	/**
	 * getId, getObjectId, getDefinitionId, getEntityId, getModelId, getConfigId and getSceneId all
	 * return renderState.id times the same constant, so they always agree.
	 */
	@Override
	public int getId() {
		return this.renderState.id * 2070477237;
	}

	/**
	 * Runs the same sequence as renderModel without the exception wrapping; buildModel is a third
	 * copy. A change to one copy must be made to all three.
	 */
	@Override
	Anchor drawModel(Canvas2 canvas) {
		Renderer2 model = this.renderState.getModel(canvas, 2048, false, true, (byte) -85);
		if (null == model) {
			return null;
		} else {
			Queue queue = this.getQueue();
			Anchor anchor = Factory.getAnchor(this.flagged, (byte) 0);
			this.renderState.transformModel(canvas, model, queue, this.sceneX, this.sceneY, this.sceneZ, this.scenePlane, true, -1305452045);
			ObjectFactory definition = this.renderState.getDefinition(-382167738);
			if (definition.shape != null) {
				model.render(queue, null, 0);
				canvas.renderShape(queue, this.slots[0], definition.shape);
			} else {
				model.render(queue, this.slots[0], 0);
			}

			if (this.renderState.effect != null) {
				canvas.renderEffect(this.renderState.effect.getEffectData());
			}

			this.hasDrawn = model.hasEffects() || this.renderState.effect != null;
			Transform transform = this.getTransform();
			if (this.area == null) {
				this.area = ModelFactory.createArea((int) transform.translation.tx, (int) transform.translation.ty, (int) transform.translation.tz, model, (byte) -7);
			} else {
				Util.updateArea(this.area, (int) transform.translation.tx, (int) transform.translation.ty, (int) transform.translation.tz, model, (byte) 43);
			}

			return anchor;
		}
	}

	/**
	 * Forwards the clip to renderState.applyClip; setClipAt reaches objects of this class through
	 * here. assignClip does the same without wrapping.
	 */
	public void setClip(Clip clip, byte dummy) {
		try {
			this.renderState.applyClip(clip, (byte) -31);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.bb(").append(')').toString());
		}
	}

	/**
	 * Does nothing; reset, onAdded and onRemoved are also empty.
	 */
	@Override
	public void tick(byte dummy) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.h(").append(')').toString());
		}
	}

	@Override
	public int getSizeY() {
		return this.renderState.getSizeY((byte) 125);
	}

	@Override
	public void attach(Canvas2 canvas) {
		this.renderState.attach(canvas, -584860678);
	}

	/**
	 * The IllegalStateException is caught by its own handler and rethrown through
	 * ErrorReporter.wrap, so callers see the wrapped error. combineModels and resetMerge throw it
	 * bare.
	 */
	@Override
	final void shiftLevel(int dummy) {
		try {
			throw new IllegalStateException();
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.fb(").append(')').toString());
		}
	}

	/**
	 * getType, getShape and getKind return renderState.type times the same constant.
	 */
	@Override
	public int getType(byte dummy) {
		try {
			return this.renderState.type * 244753173;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.x(").append(')').toString());
		}
	}

	@Override
	public int getObjectId(short dummy) {
		try {
			return this.renderState.id * 2070477237;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.i(").append(')').toString());
		}
	}

	/**
	 * getRotation, getOrientation and getAngle all scale renderState.rotation by the same
	 * constant.
	 */
	@Override
	public int getRotation(int dummy) {
		try {
			return this.renderState.rotation * -792217201;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.u(").append(')').toString());
		}
	}

	/**
	 * The canvas argument is ignored; getBounds, getCollisionArea and getPickArea return the same
	 * cached area.
	 */
	@Override
	public CircularArea getBoundingArea(Canvas2 canvas) {
		return this.area;
	}

	@Override
	public boolean isPermanent(int dummy) {
		try {
			return this.permanent;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.g(").append(')').toString());
		}
	}

	@Override
	public void reset() {
		
	}

	@Override
	public void attachTo(Canvas2 canvas, int dummy) {
		try {
			this.renderState.attach(canvas, -584860678);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.s(").append(')').toString());
		}
	}

	@Override
	public void detach(Canvas2 canvas, int dummy) {
		try {
			this.renderState.detach(canvas, (byte) 101);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.j(").append(')').toString());
		}
	}

	@Override
	public int getShape() {
		return this.renderState.type * 244753173;
	}

	@Override
	public int getKind() {
		return this.renderState.type * 244753173;
	}

	@Override
	public int getDefinitionId() {
		return this.renderState.id * 2070477237;
	}

	@Override
	public int getEntityId() {
		return this.renderState.id * 2070477237;
	}

	@Override
	public int getModelId() {
		return this.renderState.id * 2070477237;
	}

	@Override
	public int getConfigId() {
		return this.renderState.id * 2070477237;
	}

	@Override
	public int getTileSizeY() {
		return this.renderState.getSizeY((byte) 117);
	}

	/**
	 * hitTest and isPointInside repeat this logic. The model is fetched with different arguments
	 * than in drawing (131072, and false for the last flag). A missing model counts as a miss
	 * rather than an error.
	 */
	@Override
	boolean containsPoint(Canvas2 canvas, int x, int y, short dummy) {
		try {
			ObjectFactory definition = this.renderState.getDefinition(-486342265);
			if (null != definition.shape) {
				return canvas.shapeContainsPoint(x, y, this.getQueue(), definition.shape, -975293298);
			} else {
				Renderer2 model = this.renderState.getModel(canvas, 131072, false, false, (byte) -13);
				if (model == null) {
					return false;
				} else {
					return model.containsPoint(x, y, this.getQueue(), false, 0);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.fa(").append(')').toString());
		}
	}

	@Override
	public int getOrientation() {
		return this.renderState.rotation * -792217201;
	}

	@Override
	boolean hitTest(Canvas2 canvas, int x, int y) {
		ObjectFactory definition = this.renderState.getDefinition(-1306910321);
		if (null != definition.shape) {
			return canvas.shapeContainsPoint(x, y, this.getQueue(), definition.shape, -1203311948);
		} else {
			Renderer2 model = this.renderState.getModel(canvas, 131072, false, false, (byte) -46);
			if (model == null) {
				return false;
			} else {
				return model.containsPoint(x, y, this.getQueue(), false, 0);
			}
		}
	}

	@Override
	public void onAdded() {
		
	}

	@Override
	public void onRemoved() {
		
	}

	@Override
	public boolean isAnimating() {
		return this.renderState.isAnimating((byte) 32);
	}

	/**
	 * Only re-transforms the model, with the final flag false. It renders nothing and leaves
	 * hasDrawn and area unchanged; refreshModel is the unwrapped copy.
	 */
	@Override
	void updateModel(Canvas2 canvas, byte dummy) {
		try {
			Renderer2 model = this.renderState.getModel(canvas, 262144, true, true, (byte) -82);
			if (null != model) {
				this.renderState.transformModel(canvas, model, this.getQueue(), this.sceneX, this.sceneY, this.sceneZ, this.scenePlane, false, -523663889);
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.fc(").append(')').toString());
		}
	}

	@Override
	public boolean isActive() {
		return this.renderState.isAnimating((byte) 9);
	}

	@Override
	public boolean isFixed() {
		return this.permanent;
	}

	@Override
	public boolean isStatic() {
		return this.permanent;
	}

	public GroundObject(ShapeCache shapeCache, Canvas2 canvas, ClientRegistry registry, ObjectFactory definition, int level, int plane, int posX, int posY, int posZ, boolean inactive, int minX, int maxX, int minZ, int maxZ, int type, int rotation, int frame, int delay, boolean permanent) {
		// The superclass receives true when the definition's scaled clipType equals 1. It also
		// receives the plane class that MapLoadTask.classifyPlane derives from type and rotation.
		super(shapeCache, level, plane, posX, posY, posZ, minX, maxX, minZ, maxZ, 1 == definition.clipType * -438824209, MapLoadTask.classifyPlane(type, rotation, 1489260476));
		try {
			// Starting at true means isDrawn and wasDrawn report true before any draw has run.
			this.hasDrawn = true;
			// The render state receives this object, along with the inactive flag, frame and delay
			// it uses for animation.
			this.renderState = new RenderState2(canvas, registry, definition, type, rotation, plane, this, inactive, frame, delay);
			this.flagged = 0 != -1296574305 * definition.animationId && !inactive;
			this.permanent = permanent;
			// Flag value 1 is set last, once every field it might depend on is assigned.
			this.setFlags(1, -989254915);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.<init>(").append(')').toString());
		}
	}

	@Override
	public void addTo(Canvas2 canvas) {
		this.renderState.attach(canvas, -584860678);
	}

	@Override
	public int getSceneId() {
		return this.renderState.id * 2070477237;
	}

	@Override
	public int getAngle() {
		return this.renderState.rotation * -792217201;
	}

	@Override
	public void detachFrom(Canvas2 canvas) {
		this.renderState.detach(canvas, (byte) 125);
	}

	@Override
	boolean isDynamic() {
		return false;
	}

	@Override
	boolean isDrawn() {
		return this.hasDrawn;
	}

	// 0 when the level is not the current plane, otherwise 1 or 2 depending on the low flag bit
	static byte getLevelMarker(int level, int flags) {
		if (level != -278097007 * WorldView.current.plane) {
			return 0;
		}
		// On the current plane, the low bit picks the marker: flags 6 give 1 and flags 7 give 2.
		// On any other plane the result is 0 whatever the flags are.
		if (0 == (flags & 1)) {
			return 1;
		}
		return 2;
	}

	@Override
	public int getTileSizeX() {
		return this.renderState.getSizeX((byte) -89);
	}

	@Override
	public int getFootprintX() {
		return this.renderState.getSizeX((byte) -75);
	}

	@Override
	public CircularArea getCollisionArea(Canvas2 canvas) {
		return this.area;
	}

	@Override
	public boolean isRunning(int dummy) {
		try {
			return this.renderState.isAnimating((byte) 64);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.e(").append(')').toString());
		}
	}

	@Override
	public CircularArea getPickArea(Canvas2 canvas) {
		return this.area;
	}

	/**
	 * Always fails: objects of this class cannot be merged with an actor's model.
	 */
	@Override
	final void mergeModels(Canvas2 canvas, Actor actor, int offsetX, int offsetY, int offsetZ, boolean flag, int dummy) {
		try {
			throw new IllegalStateException();
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.fi(").append(')').toString());
		}
	}

	@Override
	public void removeFrom(Canvas2 canvas) {
		this.renderState.detach(canvas, (byte) 85);
	}

	@Override
	public int getFootprintY() {
		return this.renderState.getSizeY((byte) 119);
	}

	/**
	 * A third copy of the renderModel draw sequence; it differs only in its call constants.
	 */
	@Override
	Anchor buildModel(Canvas2 canvas) {
		Renderer2 model = this.renderState.getModel(canvas, 2048, false, true, (byte) -104);
		if (null == model) {
			return null;
		} else {
			Queue queue = this.getQueue();
			Anchor anchor = Factory.getAnchor(this.flagged, (byte) 0);
			this.renderState.transformModel(canvas, model, queue, this.sceneX, this.sceneY, this.sceneZ, this.scenePlane, true, -740239413);
			ObjectFactory definition = this.renderState.getDefinition(-1919098323);
			if (definition.shape != null) {
				model.render(queue, null, 0);
				canvas.renderShape(queue, this.slots[0], definition.shape);
			} else {
				model.render(queue, this.slots[0], 0);
			}

			if (this.renderState.effect != null) {
				canvas.renderEffect(this.renderState.effect.getEffectData());
			}

			this.hasDrawn = model.hasEffects() || this.renderState.effect != null;
			Transform transform = this.getTransform();
			if (this.area == null) {
				this.area = ModelFactory.createArea((int) transform.translation.tx, (int) transform.translation.ty, (int) transform.translation.tz, model, (byte) -99);
			} else {
				Util.updateArea(this.area, (int) transform.translation.tx, (int) transform.translation.ty, (int) transform.translation.tz, model, (byte) 24);
			}

			return anchor;
		}
	}

	@Override
	final boolean isOccluder() {
		return false;
	}

	@Override
	void refreshModel(Canvas2 canvas) {
		Renderer2 model = this.renderState.getModel(canvas, 262144, true, true, (byte) -65);
		if (null != model) {
			this.renderState.transformModel(canvas, model, this.getQueue(), this.sceneX, this.sceneY, this.sceneZ, this.scenePlane, false, -1573135045);
		}
	}

	public void assignClip(Clip clip) {
		this.renderState.applyClip(clip, (byte) -82);
	}

	@Override
	boolean isPointInside(Canvas2 canvas, int x, int y) {
		ObjectFactory definition = this.renderState.getDefinition(-1605074558);
		if (null != definition.shape) {
			return canvas.shapeContainsPoint(x, y, this.getQueue(), definition.shape, 506898458);
		} else {
			Renderer2 model = this.renderState.getModel(canvas, 131072, false, false, (byte) -78);
			if (model == null) {
				return false;
			} else {
				return model.containsPoint(x, y, this.getQueue(), false, 0);
			}
		}
	}

	@Override
	public boolean isPersistent() {
		return this.permanent;
	}

	@Override
	final boolean isAnimated() {
		return false;
	}

	@Override
	public int getDepth(byte dummy) {
		try {
			return this.renderState.getSizeY((byte) 7);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.bz(").append(')').toString());
		}
	}

	@Override
	final void combineModels(Canvas2 canvas, Actor actor, int offsetX, int offsetY, int offsetZ, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void resetMerge() {
		throw new IllegalStateException();
	}

	// Passes the clip to whichever kind of scene object sits on the given tile
	static final void setClipAt(int level, int layer, int tileX, int tileY, Clip clip, int dummy) {
		try {
			// Tiles on the outer one-tile border are skipped. For a width of 104, tileX must lie
			// from 1 to 102, and tileY is bounded the same way by the length.
			if (tileX >= 1 && tileY >= 1 && tileX <= client.sceneManager.getWidth((byte) 7) - 2 && tileY <= client.sceneManager.getLength(580261419) - 2) {
				// If there is no tile map yet, the call returns silently and nothing is clipped.
				if (client.sceneManager.getTileMap(-1628468932) == null) {
					return;
				}
				Sprite2 sprite = client.sceneManager.getSceneGraph(-1770213250).getObject(level, layer, tileX, tileY, -1314079611);
				if (sprite != null) {
					// Only these four sprite types accept a clip. Any other type, or an empty
					// tile, is ignored without error.
					if (sprite instanceof GroundObject) {
						((GroundObject) sprite).setClip(clip, (byte) -81);
					} else if (sprite instanceof TileLayer2) {
						((TileLayer2) sprite).setLayerClip(clip, -141608976);
					} else if (sprite instanceof WidgetView) {
						((WidgetView) sprite).setViewClip(clip, (byte) 9);
					} else if (sprite instanceof MapObject) {
						((MapObject) sprite).setObjectClip(clip, -1006199413);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.j(").append(')').toString());
		}
	}

	// Pops the top of the script's int stack and stores it
	static final void popAndStore(ScriptState state, int dummy) {
		try {
			// The stack size is lowered before it is used as an index, so the slot read is the
			// former top. The value stays popped even if storeCacheEntry throws.
			ShiftTimersB.storeCacheEntry(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 1550258444);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("aif.aku(").append(')').toString());
		}
	}
}
