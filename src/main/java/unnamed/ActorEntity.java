/*
 * Holds a placed entity whose models come from a definition looked up by its decoded
 * definitionIndex. The constructor builds the first model pair: the Model goes to renderable for
 * drawing and state queries, and the ModelHandle goes to pendingModel. The add, put, remove, swap,
 * drop and move item methods pass that pending handle to Scroller once. After that they rebuild an
 * animated handle each time, and only when the entity is animated. The fetchModel methods share
 * one lazily built snapshot in cachedModel. Hit tests use the definition's overlay when it has
 * one, or a model fetched at flags 131072.
 */
package unnamed;

public class ActorEntity extends BaseEntity implements Drawable {
	/**
	 * Source of the EntityDef that is looked up again on every model build, draw and hit test.
	 */
	DefinitionStore locDefinitions;
	final byte sizeY;
	/**
	 * Second part of the constructor's build result; the first item call takes it and sets the
	 * field to null.
	 */
	ModelHandle pendingModel;
	/**
	 * The fetchModel methods create this once and reuse it afterwards. Nothing in this class
	 * clears it, so later calls return the snapshot built at the first call's position.
	 */
	CircularArea cachedModel;
	// stored encoded; multiply by -352324293 to read the real index
	final int definitionIndex;
	final byte sizeX;
	final boolean flipped;
	/**
	 * Null when the constructor's build returned null. While it is null, the draw methods return
	 * null and the state queries fall back to fixed defaults.
	 */
	Model renderable;
	/**
	 * True only when the definition has nonzero shadow flags and the entity is not flipped. Each
	 * RenderTask made by a draw method receives it.
	 */
	boolean castShadow;
	/**
	 * Set only in the constructor. When true, the item methods build a fresh animated model
	 * whenever no pending one is left.
	 */
	boolean animated;

	@Override
	public boolean canStack(int dummy) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.g(" + ')');
		}
	}

	@Override
	boolean isIdle(int dummy) {
		try {
			if (this.renderable != null) {
				return !this.renderable.isReady();
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.br(" + ')');
		}
	}

	@Override
	boolean isAnimating(byte dummy) {
		try {
			if (null != this.renderable) {
				return this.renderable.isActive();
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.bk(" + ')');
		}
	}

	@Override
	public int getAnimationId(int dummy) {
		try {
			return this.renderable != null ? this.renderable.getMode() : 0;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.bg(" + ')');
		}
	}

	@Override
	public boolean isDirty() {
		return true;
	}

	/**
	 * Picks two animations by animIndex and passes them to the definition with the sizeX by sizeY
	 * footprint and the position. The result's first element is read as a Model and its second as
	 * a ModelHandle. buildModelSized, buildModelAt and buildModelTo repeat these steps.
	 */
	ModelResult buildModel(AbstractRenderer2 renderer, int flags, boolean withAnimation, byte dummy) {
		try {
			EntityDef definition = (EntityDef) this.locDefinitions.getDefinition(this.definitionIndex * -352324293, (byte) 47);
			Animation animation = null;
			Animation animation2 = null;
			// A flipped entity always pairs its own flipped animation with animations[0].
			if (this.flipped) {
				animation = Scroller.flippedAnimations[this.animIndex];
				animation2 = Scroller.animations[0];
			} else {
				animation = Scroller.animations[this.animIndex];
				// For animIndex 1 this gives animations[1] and animations[2]. For animIndex 3 or
				// above, the second animation stays null.
				if (this.animIndex < 3) {
					animation2 = Scroller.animations[this.animIndex + 1];
				}
			}

			// The float position is truncated to int before it is passed on.
			Bounds position = this.getPlacement().position;
			return definition.createModel(renderer, flags, this.sizeX, this.sizeY, animation, animation2, (int) position.posX, (int) position.posY, (int) position.posZ, withAnimation,
					null, 703868539);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.bb(" + ')');
		}
	}

	@Override
	public CircularArea fetchModel(AbstractRenderer2 renderer, int dummy) {
		try {
			Bounds position = this.getPlacement().position;
			if (null == this.cachedModel) {
				this.cachedModel = ModelFactory.createSnapshot((int) position.posX, (int) position.posY, (int) position.posZ, this.getRenderableAt(renderer, 0, (byte) 2),
						(byte) -53);
			}
			return this.cachedModel;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.fk(" + ')');
		}
	}

	@Override
	RenderTask drawEntity(AbstractRenderer2 renderer, byte dummy) {
		try {
			if (this.renderable == null) {
				return null;
			} else {
				Canvas2 canvas = renderer.getModelView();
				canvas.apply(this.getMatrix());
				canvas.translate(this.flagsB, 0.0F, this.flagsA);
				// The task is created before the material is set up and is returned whichever
				// branch runs.
				RenderTask task = Factory.create(this.castShadow, (byte) 0);
				OverlayModel overlay = ((EntityDef) this.locDefinitions.getDefinition(-352324293 * this.definitionIndex, (byte) 122)).overlayModel;
				// With an overlay, the model gets a null material and the overlay is drawn with
				// materials[0]. Without one, the model itself gets materials[0].
				if (null != overlay) {
					this.renderable.setMaterial(canvas, null, 0);
					renderer.renderOverlay(canvas, this.materials[0], overlay);
				} else {
					this.renderable.setMaterial(canvas, this.materials[0], 0);
				}

				return task;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.fl(" + ')');
		}
	}

	@Override
	public void addItem(AbstractRenderer2 renderer) {
		ModelHandle model = null;
		ModelResult result;
		if (null == this.pendingModel && this.animated) {
			result = this.buildModel(renderer, 262144, true, (byte) 1);
			model = (ModelHandle) (null != result ? result.second : null);
		} else {
			model = this.pendingModel;
			this.pendingModel = null;
		}

		Bounds position = this.getPlacement().position;
		if (model != null) {
			// Only the X and Z position are passed, together with animIndex.
			Scroller.applyModel(model, this.animIndex, (int) position.posX, (int) position.posZ, null, -1423844120);
		}

	}

	@Override
	boolean checkPathClear(AbstractRenderer2 renderer, int x, int y, short dummy) {
		try {
			OverlayModel overlay = ((EntityDef) this.locDefinitions.getDefinition(this.definitionIndex * -352324293, (byte) 58)).overlayModel;
			if (null != overlay) {
				return renderer.hitTestOverlay(x, y, this.getMatrix(), overlay, -379019041);
			} else {
				Model model = this.getRenderableAt(renderer, 131072, (byte) 2);
				if (model != null) {
					return model.checkTexture(x, y, this.getMatrix(), false, 0);
				} else {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.fa(" + ')');
		}
	}

	/**
	 * Reuses the stored model only when compareDepth of its level against the requested flags
	 * returns 0. Otherwise it builds a new non-animated model and returns its first element
	 * without storing it, so each call with other flags builds again. getRenderableNear does the
	 * same.
	 */
	Model getRenderableAt(AbstractRenderer2 renderer, int flags, byte dummy) {
		try {
			if (null != this.renderable && renderer.compareDepth(this.renderable.getLevel(), flags) == 0) {
				return this.renderable;
			} else {
				ModelResult result = this.buildModel(renderer, flags, false, (byte) -97);
				return result != null ? (Model) result.first : null;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.bj(" + ')');
		}
	}

	@Override
	public int getSlotCount(short dummy) {
		try {
			return this.sizeX;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.i(" + ')');
		}
	}

	@Override
	public int getItemAt(int dummy) {
		try {
			return this.sizeY;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.u(" + ')');
		}
	}

	@Override
	public void setMode(byte dummy) {
		try {
			if (null != this.renderable) {
				this.renderable.reset();
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.h(" + ')');
		}
	}

	@Override
	void clearState(AbstractRenderer2 renderer) {
	}

	@Override
	public void clear() {
		if (null != this.renderable) {
			this.renderable.reset();
		}

	}

	@Override
	public CircularArea fetchModelAlt(AbstractRenderer2 renderer) {
		Bounds position = this.getPlacement().position;
		if (null == this.cachedModel) {
			this.cachedModel = ModelFactory.createSnapshot((int) position.posX, (int) position.posY, (int) position.posZ, this.getRenderableAt(renderer, 0, (byte) 2),
					(byte) -118);
		}

		return this.cachedModel;
	}

	@Override
	public void putItem(AbstractRenderer2 renderer, int dummy) {
		try {
			ModelHandle model = null;
			ModelResult result;
			if (null == this.pendingModel && this.animated) {
				result = this.buildModel(renderer, 262144, true, (byte) -111);
				model = (ModelHandle) (null != result ? result.second : null);
			} else {
				model = this.pendingModel;
				this.pendingModel = null;
			}

			Bounds position = this.getPlacement().position;
			if (model != null) {
				Scroller.applyModel(model, this.animIndex, (int) position.posX, (int) position.posZ, null, 1072627130);
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.j(" + ')');
		}
	}

	@Override
	public int getFreeSlots() {
		return this.definitionIndex * -352324293;
	}

	@Override
	public int getUsedSlots() {
		return this.definitionIndex * -352324293;
	}

	@Override
	boolean isIdleAlt() {
		if (this.renderable != null) {
			return !this.renderable.isReady();
		} else {
			return true;
		}
	}

	@Override
	public void removeItem(AbstractRenderer2 renderer, int dummy) {
		try {
			ModelHandle model = null;
			ModelResult result;
			if (null == this.pendingModel && this.animated) {
				result = this.buildModel(renderer, 262144, true, (byte) -21);
				model = (ModelHandle) (result != null ? result.second : null);
			} else {
				model = this.pendingModel;
				this.pendingModel = null;
			}

			Bounds position = this.getPlacement().position;
			if (null != model) {
				Scroller.applyModelAlt(model, this.animIndex, (int) position.posX, (int) position.posZ, null, (byte) 94);
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.s(" + ')');
		}
	}

	@Override
	public int getMaxCount() {
		return this.sizeX;
	}

	@Override
	public void compact() {
		if (null != this.renderable) {
			this.renderable.reset();
		}

	}

	@Override
	public int getTotal() {
		return this.sizeX;
	}

	@Override
	public int getRemaining() {
		return this.sizeX;
	}

	@Override
	public int getCapacity() {
		return this.sizeY;
	}

	@Override
	boolean checkPathClearTo(AbstractRenderer2 renderer, int x, int y) {
		OverlayModel overlay = ((EntityDef) this.locDefinitions.getDefinition(-352324293 * this.definitionIndex, (byte) 97)).overlayModel;
		if (null != overlay) {
			return renderer.hitTestOverlay(x, y, this.getMatrix(), overlay, 1617355621);
		} else {
			Model model = this.getRenderableAt(renderer, 131072, (byte) 2);
			if (model != null) {
				return model.checkTexture(x, y, this.getMatrix(), false, 0);
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean hasSlot(int dummy) {
		try {
			return this.animated;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.e(" + ')');
		}
	}

	/**
	 * buildModel reads locDefinitions, definitionIndex, flipped and the two sizes, so these are
	 * all assigned before the build. initialize runs last, after the model fields are set.
	 */
	public ActorEntity(World world, AbstractRenderer2 renderer, DefinitionStore definitions, EntityDef definition, int level, int plane, int x, int y, int z, boolean flipped, int tileX, int tileZ, int sizeX, int sizeY) {
		super(world, x, y, z, level, plane, tileX, tileZ);

		try {
			this.locDefinitions = definitions;
			this.definitionIndex = definition.defIndex * -1602240267;
			this.flipped = flipped;
			// Both sizes are narrowed to byte, so values outside -128..127 wrap.
			this.sizeY = (byte) sizeY;
			this.sizeX = (byte) sizeX;
			this.castShadow = 0 != -1296574305 * definition.shadowFlags && !this.flipped;
			// Requires a loaded renderer, the definition's allowAnimation, no flip and a nonzero
			// config flag. If any of these fails, the entity is not animated and the item methods
			// pass on only the constructor's pending model.
			this.animated = renderer.isLoaded() && definition.allowAnimation && !this.flipped && 0 != ClientHub.pendingBuffer.config
					.getFlag(1230496269);
			// These flags are used for the first build and, for scaled definitions, for the clone
			// below.
			int flags = 2048;
			if (definition.scaled) {
				flags |= 524288;
			}

			ModelResult result = this.buildModel(renderer, flags, this.animated, (byte) -61);
			// A null result leaves renderable and pendingModel null, so draws return null and each
			// hit test builds a model on demand.
			if (result != null) {
				this.renderable = (Model) result.first;
				this.pendingModel = (ModelHandle) result.second;
				if (definition.scaled) {
					// For scaled definitions, the built model is replaced by a clone whose
					// viewport is then set from the current size config.
					this.renderable = this.renderable.createClone((byte) 0, flags, false);
					if (definition.scaled) {
						SizeConfig sizeConfig = client.gameState.getSizeConfig(-355449117);
						this.renderable.setViewport(-2013853455 * sizeConfig.offsetX, 1951978987 * sizeConfig.offsetY, -2014667801 * sizeConfig.sizeW, 1237944745 * sizeConfig.sizeH);
					}
				}
			}

			this.initialize(1, -1802819471);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.<init>(" + ')');
		}
	}

	@Override
	public int getFlags(byte dummy) {
		try {
			return this.definitionIndex * -352324293;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.x(" + ')');
		}
	}

	@Override
	public boolean isFull() {
		return this.animated;
	}

	@Override
	public boolean isLocked() {
		return this.animated;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public int getIndex() {
		return this.sizeX;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public void swapItem(AbstractRenderer2 renderer) {
		ModelHandle model = null;
		ModelResult result;
		if (null == this.pendingModel && this.animated) {
			result = this.buildModel(renderer, 262144, true, (byte) -77);
			model = (ModelHandle) (result != null ? result.second : null);
		} else {
			model = this.pendingModel;
			this.pendingModel = null;
		}

		Bounds position = this.getPlacement().position;
		if (null != model) {
			Scroller.applyModelAlt(model, this.animIndex, (int) position.posX, (int) position.posZ, null, (byte) 123);
		}

	}

	@Override
	public void dropItem(AbstractRenderer2 renderer) {
		ModelHandle model = null;
		ModelResult result;
		if (null == this.pendingModel && this.animated) {
			result = this.buildModel(renderer, 262144, true, (byte) -97);
			model = (ModelHandle) (result != null ? result.second : null);
		} else {
			model = this.pendingModel;
			this.pendingModel = null;
		}

		Bounds position = this.getPlacement().position;
		if (null != model) {
			Scroller.applyModelAlt(model, this.animIndex, (int) position.posX, (int) position.posZ, null, (byte) 94);
		}

	}

	@Override
	public void moveItem(AbstractRenderer2 renderer) {
		ModelHandle model = null;
		ModelResult result;
		if (null == this.pendingModel && this.animated) {
			result = this.buildModel(renderer, 262144, true, (byte) -35);
			model = (ModelHandle) (null != result ? result.second : null);
		} else {
			model = this.pendingModel;
			this.pendingModel = null;
		}

		Bounds position = this.getPlacement().position;
		if (model != null) {
			Scroller.applyModel(model, this.animIndex, (int) position.posX, (int) position.posZ, null, -2132369601);
		}

	}

	@Override
	boolean checkPathClearFrom(AbstractRenderer2 renderer, int x, int y) {
		OverlayModel overlay = ((EntityDef) this.locDefinitions.getDefinition(this.definitionIndex * -352324293, (byte) 39)).overlayModel;
		if (null != overlay) {
			return renderer.hitTestOverlay(x, y, this.getMatrix(), overlay, 1244032241);
		} else {
			Model model = this.getRenderableAt(renderer, 131072, (byte) 2);
			if (model != null) {
				return model.checkTexture(x, y, this.getMatrix(), false, 0);
			} else {
				return false;
			}
		}
	}

	@Override
	public int getVersion() {
		return this.sizeX;
	}

	@Override
	boolean isAnimatingAlt() {
		if (null != this.renderable) {
			return this.renderable.isActive();
		} else {
			return false;
		}
	}

	@Override
	public int getAnimationFrame() {
		return this.renderable != null ? this.renderable.getMode() : 0;
	}

	@Override
	public int getAnimationStep() {
		return this.renderable != null ? this.renderable.getMode() : 0;
	}

	@Override
	public CircularArea fetchModelCopy(AbstractRenderer2 renderer) {
		Bounds position = this.getPlacement().position;
		if (null == this.cachedModel) {
			this.cachedModel = ModelFactory.createSnapshot((int) position.posX, (int) position.posY, (int) position.posZ, this.getRenderableAt(renderer, 0, (byte) 2),
					(byte) -23);
		}

		return this.cachedModel;
	}

	@Override
	public CircularArea fetchModelLazy(AbstractRenderer2 renderer) {
		Bounds position = this.getPlacement().position;
		if (null == this.cachedModel) {
			this.cachedModel = ModelFactory.createSnapshot((int) position.posX, (int) position.posY, (int) position.posZ, this.getRenderableAt(renderer, 0, (byte) 2),
					(byte) -109);
		}

		return this.cachedModel;
	}

	@Override
	public void markClean() {
		if (null != this.renderable) {
			this.renderable.reset();
		}

	}

	@Override
	RenderTask drawOverlay(AbstractRenderer2 renderer) {
		if (this.renderable == null) {
			return null;
		} else {
			Canvas2 canvas = renderer.getModelView();
			canvas.apply(this.getMatrix());
			canvas.translate(this.flagsB, 0.0F, this.flagsA);
			RenderTask task = Factory.create(this.castShadow, (byte) 0);
			OverlayModel overlay = ((EntityDef) this.locDefinitions.getDefinition(-352324293 * this.definitionIndex, (byte) 65)).overlayModel;
			if (null != overlay) {
				this.renderable.setMaterial(canvas, null, 0);
				renderer.renderOverlay(canvas, this.materials[0], overlay);
			} else {
				this.renderable.setMaterial(canvas, this.materials[0], 0);
			}

			return task;
		}
	}

	@Override
	RenderTask drawMinimap(AbstractRenderer2 renderer) {
		if (this.renderable == null) {
			return null;
		} else {
			Canvas2 canvas = renderer.getModelView();
			canvas.apply(this.getMatrix());
			canvas.translate(this.flagsB, 0.0F, this.flagsA);
			RenderTask task = Factory.create(this.castShadow, (byte) 0);
			OverlayModel overlay = ((EntityDef) this.locDefinitions.getDefinition(-352324293 * this.definitionIndex, (byte) 37)).overlayModel;
			if (null != overlay) {
				this.renderable.setMaterial(canvas, null, 0);
				renderer.renderOverlay(canvas, this.materials[0], overlay);
			} else {
				this.renderable.setMaterial(canvas, this.materials[0], 0);
			}

			return task;
		}
	}

	@Override
	void onDrawEmpty(AbstractRenderer2 renderer, byte dummy) {
		try {
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.fc(" + ')');
		}
	}

	@Override
	public int getCount() {
		return this.sizeY;
	}

	@Override
	public int getWeight() {
		return this.sizeX;
	}

	Model getRenderableNear(AbstractRenderer2 renderer, int flags) {
		if (null != this.renderable && renderer.compareDepth(this.renderable.getLevel(), flags) == 0) {
			return this.renderable;
		} else {
			ModelResult result = this.buildModel(renderer, flags, false, (byte) -18);
			return result != null ? (Model) result.first : null;
		}
	}

	ModelResult buildModelSized(AbstractRenderer2 renderer, int flags, boolean withAnimation) {
		EntityDef definition = (EntityDef) this.locDefinitions.getDefinition(this.definitionIndex * -352324293, (byte) 67);
		Animation animation = null;
		Animation animation2 = null;
		if (this.flipped) {
			animation = Scroller.flippedAnimations[this.animIndex];
			animation2 = Scroller.animations[0];
		} else {
			animation = Scroller.animations[this.animIndex];
			if (this.animIndex < 3) {
				animation2 = Scroller.animations[this.animIndex + 1];
			}
		}

		Bounds position = this.getPlacement().position;
		return definition.createModel(renderer, flags, this.sizeX, this.sizeY, animation, animation2, (int) position.posX, (int) position.posY, (int) position.posZ, withAnimation, null, 703868539);
	}

	ModelResult buildModelAt(AbstractRenderer2 renderer, int flags, boolean withAnimation) {
		EntityDef definition = (EntityDef) this.locDefinitions.getDefinition(this.definitionIndex * -352324293, (byte) 55);
		Animation animation = null;
		Animation animation2 = null;
		if (this.flipped) {
			animation = Scroller.flippedAnimations[this.animIndex];
			animation2 = Scroller.animations[0];
		} else {
			animation = Scroller.animations[this.animIndex];
			if (this.animIndex < 3) {
				animation2 = Scroller.animations[this.animIndex + 1];
			}
		}

		Bounds position = this.getPlacement().position;
		return definition.createModel(renderer, flags, this.sizeX, this.sizeY, animation, animation2, (int) position.posX, (int) position.posY, (int) position.posZ, withAnimation, null, 703868539);
	}

	ModelResult buildModelTo(AbstractRenderer2 renderer, int flags, boolean withAnimation) {
		EntityDef definition = (EntityDef) this.locDefinitions.getDefinition(this.definitionIndex * -352324293, (byte) 42);
		Animation animation = null;
		Animation animation2 = null;
		if (this.flipped) {
			animation = Scroller.flippedAnimations[this.animIndex];
			animation2 = Scroller.animations[0];
		} else {
			animation = Scroller.animations[this.animIndex];
			if (this.animIndex < 3) {
				animation2 = Scroller.animations[this.animIndex + 1];
			}
		}

		Bounds position = this.getPlacement().position;
		return definition.createModel(renderer, flags, this.sizeX, this.sizeY, animation, animation2, (int) position.posX, (int) position.posY, (int) position.posZ, withAnimation, null, 703868539);
	}

	/**
	 * Transforms the unit Z vector by the matrix and measures its heading with atan2(x, z), whose
	 * result lies in (-PI, PI].
	 */
	public static float computeYaw(Matrix matrix, byte dummy) {
		try {
			Bounds direction = Bounds.create(0.0F, 0.0F, 1.0F);
			direction.transform(matrix);
			double yaw = Math.atan2(direction.posX, direction.posZ);
			direction.normalize();
			// shift negative angles into the [0, 2*PI) range
			if (yaw < 0.0D) {
				// Example: a vector along -X gives atan2(-1, 0) = -PI/2, which becomes 3*PI/2.
				yaw = 3.141592653589793D + (yaw + 3.141592653589793D);
			}

			return (float) yaw;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.h(" + ')');
		}
	}

	/**
	 * Removes the first entry in client.friends whose name matches, comparing both raw and
	 * normalized forms, then sends a packet carrying the raw name. Returns without any change when
	 * name is null or cannot be normalized.
	 */
	public static final void removeIgnored(String name, byte dummy) {
		try {
			if (name == null) {
				return;
			}

			String normalized = UpdateFlags.normalizeName(name, ActionHandler2.sharedLoader, (byte) -31);
			if (null == normalized) {
				return;
			}

			for (int i = 0; i < -997966119 * client.friendCount; ++i) {
				String entryName = client.friends[i].name;
				String normalizedEntry = UpdateFlags.normalizeName(entryName, ActionHandler2.sharedLoader, (byte) -2);
				if (RenderState2.matchesKey(name, normalized, entryName, normalizedEntry, (byte) -27)) {
					// The count is changed before the shift, so the copy loop uses the new bound;
					// each later entry moves down one slot over the removed one.
					client.friendCount -= 105013609;

					for (int j = i; j < client.friendCount * -997966119; ++j) {
						client.friends[j] = client.friends[j + 1];
					}

					// friendsDirty is set from friendsVersion once an entry has been removed.
					client.friendsDirty = 491394271 * client.friendsVersion;
					BufferedSender sender = Login.getSender(-2058552351);
					RecycledBuffer packet = TextureLoadTask
							.createLoadTask(ScriptOpcode2.opcode88, sender.targetCount, -659005074);
					// The packet body is the padded length of the raw name, not the normalized
					// one, followed by that name.
					packet.buffer.writeValue(ClassInstanceFactory.paddedLength(name, 1755063142),
							-1631378857);
					packet.buffer.writeString(name, 717562055);
					sender.accountSlot(packet, 648116053);
					// Stops at the first match, so any later matching entries stay in the list.
					break;
				}
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.mb(" + ')');
		}
	}

	/**
	 * Passes 4 and id to VarBit2.lookup and sends the result. A null result raises a
	 * RuntimeException, which the catch block rewraps.
	 */
	public static void sendOpcode(int id, int dummy) {
		try {
			TextAlignment alignment = VarBit2.lookup(4, id);
			alignment.send(261898360);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ait.j(" + ')');
		}
	}
}
