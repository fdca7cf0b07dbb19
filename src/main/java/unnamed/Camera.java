package unnamed;

/**
 * Camera state, plus one view and one scene chosen by mode and a map of effects. Nearly every
 * setter first calls isModeAllowed and throws ScriptHandler when the clipper and the state do not
 * pair up. The zoom limits are filled in the constructor and changed only by the zoom setters; no
 * reset method touches them. Several methods have identical bodies under different names, so a
 * rule change must be made in every one of them to keep them agreeing.
 */
public abstract class Camera
{

	/**
	 * The default maximum distance.
	 */
	static final int DEFAULT_MAX_DISTANCE = 10000;

	/**
	 * The camera pitch.
	 */
	 float pitch;
	
	/**
	 * The camera's projection.
	 */
	 ModeIds  projection;
	
	/**
	 * The viewmode.
	 */
	 Priority4 viewMode;

	/**
	 * The view.
	 */
	 RendererBase view;
	
	/**
	 * The scene mode.
	 */
	 FlagType  sceneMode;
	
	/**
	 * The scene.
	 */
	 TerrainRenderer2 scene;

	/**
	 * The owning host object.
	 */
	final ShapeFactory host;

	/**
	 * The camera mode.
	 */
	 MathUtils cameraMode;

	/**
	 * The encoded value passed with the depth frustum setup.
	 */
	 int lightSeed;

	/**
	 * The zoom step.
	 */
	 float zoomStep;

	/**
	 * The camera's position vector.
	 */
	final Bounds position;

	/**
	 * The camera's target vector.
	 */
	final Bounds target;

	/**
	 * The constant indicating that there's no limit.
	 */
	public static final float INFINITY = Float.POSITIVE_INFINITY;

	/**
	 * The lower bound vector.
	 */
	final Bounds lowerBound;

	/**
	 * The upper bound vector.
	 */
	final Bounds upperBound;

	/**
	 * The easing factor used with the up vector.
	 */
	 float easeA;

	/**
	 * The minimum zoom of the camera.
	 */
	 float zoomMin;

	/**
	 * The default zoom step.
	 */
	final float defaultZoom;

	/**
	 * The default minimum distance.
	 */
	static final int MIN_HEIGHT_LIMIT = 50;

	/**
	 * The camera's state.
	 */
	 Phase state;

	/**
	 * The default minimum zoom.
	 */
	final float zoomPadding;

	/**
	 * The up vector.
	 */
	final Bounds upVector;
	
	/**
	 * The up target vector.
	 */
	final Bounds upTarget;

	/**
	 * The lock flag.
	 */
	 boolean lockFlag;

	/**
	 * The easing factor used with the up target vector.
	 */
	 float easeB;

	/**
	 * The minimum distance.
	 */
	 float minDistance;

	/**
	 * The encoded zoom level index.
	 */
	 int pivotIndex;

	/**
	 * The smoothing flag.
	 */
	 boolean smoothing;

	/**
	 * The maximum zoom of the camera.
	 */
	 float zoomMax;

	/**
	 * The maximum distance.
	 */
	 float maxDistance;

	/**
	 * The maximum pitch of the camera.
	 */
	 float pitchLimit;

	/**
	 * The default maximum zoom.
	 */
	final float zoomCeiling;

	/**
	 * The clipper mode.
	 */
	final Config clipper;

	/**
	 * The move speed.
	 */
	 float moveSpeed;

	/**
	 * The camera's zoom.
	 */
	 float zoom;

	/**
	 * The list of camera effects.
	 */
	NodeMap entities;

	/**
	 * Computes the pitch from the eye and look-at vectors.
	 *
	 * @return The pitch.
	 */
	public float getPitch() {
		// The eye position comes from the scene and the look target from the view. Either is null
		// when its owner is missing or not ready, and the result is then 0.
		final Bounds vec1 = this.computeEyeTarget(-1679847502);
		final Bounds vec2 = this.getLookTarget(-1850382714);

		float yaw  = 0.0F;
		if (null != vec1 && null != vec2) {
			// The difference is taken while both inputs are still live, because both are recycled
			// right after.
			final Bounds sub = Bounds.difference(vec2, vec1);
			// Horizontal length from the dx and dz parts. For dx = 3 and dz = 4 it is 5.
			final float angle = (float)Math.sqrt(sub.dx * sub.dx + sub.dz * sub.dz);

			// atan2 of the negated x part over that length. With x = -5 and a length of 5 the
			// result is π/4, about 0.785. A zero length still gives a defined angle: ±π/2, or 0
			// when x is also 0.
			yaw = (float)Math.atan2(-sub.x, angle);

			vec1.recycle();
			vec2.recycle();
		}
		return yaw;
	}
	
	/**
	 * Resets the camera's state.
	 *
	 * @param alt Indicates if the camera is in alternate mode or default mode.
	 * @param dummy Unused.
	 */
	public void reset(boolean alt, int dummy) {
		// View and scene are cleared first, so a later initView or initScene builds from nothing.
		try {
			// With projection back at modeDefault, drawing passes pitch and pitchLimit to
			// setFrustum until the projection changes.
			this.projection = ModeIds.modeDefault;
			this.viewMode   = null;
			this.view       = null;
			this.sceneMode  = null;
			this.scene      = null;

			// ALT is chosen only when alt is asked for and the clipper is not NORMAL. A NORMAL
			// clipper always gets DEFAULT, which isModeAllowed accepts. An ALTERNATE clipper reset
			// with alt false also gets DEFAULT, and every checked setter then throws.
			if (Config.NORMAL != this.clipper && alt) {
				this.state = Phase.ALT;
			} else {
				this.state = Phase.DEFAULT;
			}

			// ACTIVE makes applyView take the AssertTrue.apply branch.
			this.cameraMode = MathUtils.ACTIVE;

			// Position and target both start at (100, 100, 100).
			this.position.set(100F, 100F, 100F);
			this.target.set(100F, 100F, 100F);

			this.moveSpeed = 0.05F;

			// INFINITY in every component is the "no limit" value named by the INFINITY constant.
			this.lowerBound.set(INFINITY, INFINITY, INFINITY);
			this.upperBound.set(INFINITY, INFINITY, INFINITY);
			this.upVector.set(1F, 1F, 1F);
			this.upTarget.set(1F, 1F, 1F);

			this.easeA = 1.1F;
			this.easeB = 1.1F;

			// The minimum is 50 via MIN_HEIGHT_LIMIT. The maximum 10000 is a literal, so
			// DEFAULT_MAX_DISTANCE does not feed it, and the two must be kept equal by hand.
			this.minDistance = (float)Camera.MIN_HEIGHT_LIMIT;
			this.maxDistance = (float)10000;

			// Pitch and its limit both start at π/2, about 1.5708. Neither here nor in any pitch
			// setter is pitch kept within pitchLimit.
			this.pitchLimit = (float)Math.PI / 2F;
			this.pitch      = (float)Math.PI / 2F;
			// Only the product of lightSeed and -296697143 is ever used, as the last argument to
			// setFrustumDepth.
			this.lightSeed  = 1507382621;

			this.smoothing  = true;
			this.lockFlag   = true;
			// A pivotIndex of 0 stays 0 under the scaling applied where it is read.
			this.pivotIndex = 0;
			this.zoom       = 1.0F;

			// Effects are dropped last. zoomMax, zoomMin and zoomStep keep whatever values they
			// had.
			this.entities.clearNodes(-878038031);
		} catch (final RuntimeException e) {
			throw ModeKind.wrapException(e, "jl.x(" + ')');
		}
	}
	
	/**
	 * Updates the view, the scene and the camera entities.
	 *
	 * @param delta The timer tick.
	 * @param levels The level maps.
	 * @param collision The collision map.
	 * @param offsetX The tile x offset.
	 * @param offsetZ The tile z offset.
	 * @param dummy Unused.
	 */
	public void renderEntities(float delta, int[][][] levels, CollisionMap collision, int offsetX, int offsetZ, int dummy) {
		try {
			// View and scene are each optional here. The effects are still updated on every call,
			// even when neither a view nor a scene exists.
			if (null != this.view) {
				this.view.setAlpha(delta, (byte)64);
			}
			if (null != this.scene) {
				this.scene.render(delta, levels, collision, offsetX, offsetZ, 1617842894);
			}
			// Effects are updated after the view and the scene, in the map's iteration order.
			for (final Effect t : this.entities) {
				t.applyScale(delta, 1133530540);
			}
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.i(" + ')');
		}
	}

	/**
	 * Applies a view for the camera entity.
	 *
	 * @param alt Determines if the default or alternate bound is used.
	 * @param delta The delta value.
	 * @param pos The camera's eye vector.
	 * @param mat A matrix.
	 * @param upVec The up vector of the camera.
	 * @param lookAt The camera's target vector.
	 * @param dummy Unused.
	 */
	public void applyView(boolean alt, float delta, Bounds pos, Matrix mat, Bounds upVec, Bounds lookAt, int dummy) {
		try {



			// At most one branch runs. A mode other than NONE, ACTIVE or HIDDEN leaves pos, mat,
			// upVec and lookAt untouched.
			if (MathUtils.NONE == this.cameraMode) {

				// In NONE and ACTIVE, alt picks upperBound with target, otherwise lowerBound with
				// position. pivotIndex is multiplied by -1476951567 before it is passed on. The
				// matrix is not passed in NONE.
				ClientBootstrap.moveWithCollision(delta, pos, upVec, lookAt, alt ? this.upperBound : this.lowerBound, alt ? this.target : this.position, this.pivotIndex * -1476951567, this.zoom, this.zoomMax, this.zoomMin, (short)28480);
				
			} else if (MathUtils.ACTIVE == this.cameraMode) {
				
				AssertTrue.apply(delta, pos, mat, upVec, lookAt, alt ? this.upperBound : this.lowerBound, alt ? this.target : this.position, this.pivotIndex * -1476951567, this.zoom, this.zoomMax, this.zoomMin, 347869389);
			
			} else if (MathUtils.HIDDEN == this.cameraMode) {

				// HIDDEN uses the up vectors instead. alt picks upTarget with easeB, otherwise
				// upVector with easeA. zoomStep is passed where the other branches pass zoom and
				// zoomMin.
				StrokeProperties.applyPointLight(delta, pos, mat, upVec, lookAt, alt ? this.upTarget : this.upVector, alt ? this.easeB : this.easeA, this.zoomMax, this.zoomStep, 2024137586);
			}
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.u(" + ')');
		}
	}

	/**
	 * Releases an entity.
	 *
	 * @param index The entity's id.
	 * @param dummy Unused.
	 */
	public void releaseEntity(int index, byte dummy) {
		try {
			// The id goes to getNodeByKey unchanged, so it must be in the same form as the key
			// addEntity files under. An id with no entry is ignored. Nothing is removed from the
			// map here.
			final Effect entity = (Effect)this.entities.getNodeByKey(index);

			if (null != entity) {
				entity.reset(-2141275756);
			}
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.n(" + ')');
		}
	}

	/**
	 * Initializes a camera view.
	 *
	 * @param viewMode The viewmode.
	 * @param override The override flag.
	 * @param dummy Unused.
	 * @return The view instance.
	 */
	public RendererBase initView(final Priority4 viewMode, boolean override, int dummy) throws ScriptHandler {
		try {
			// A DEFAULT camera refuses unless override is set; an ALT camera always accepts. When
			// it throws, neither viewMode nor view has been changed.
			if (Phase.DEFAULT == this.state && !override) {
				throw new ScriptHandler();
			}

			// viewMode is stored before matching. A mode with no branch, including null, records
			// the new mode while view keeps its previous instance.
			this.viewMode = viewMode;

			if (viewMode == Priority4.LOW) {
				// Each view is constructed with this camera.
				this.view = new PositionedModel(this);
			} else if (Priority4.HIGH == viewMode) {
				this.view = new CameraController(this);
			} else if (viewMode == Priority4.NONE) {
				this.view = new TrackState(this);
			} else if (Priority4.MEDIUM == viewMode) {
				this.view = new SpeedController(this);
			} else if (viewMode == Priority4.URGENT) {
				this.view = new InterpolatedTrack(this);
			} else if (viewMode == Priority4.CRITICAL) {
				this.view = new TrackedPosition(this);
			} else if (Priority4.MAX == viewMode) {
				this.view = new Interpolator(this);
			}

			return this.view;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.e(" + ')');
		}
	}

	/**
	 * Initializes a scene.
	 *
	 * @param sceneMode The scene mode.
	 * @param override The override flag.
	 * @param dummy Unused.
	 * @return The scene instance.
	 */
	public TerrainRenderer2 initScene(final FlagType sceneMode, boolean override, byte dummy) throws ScriptHandler {
		try {
			// Same gate as initView: a DEFAULT camera needs override.
			if (Phase.DEFAULT == this.state && !override) {
				throw new ScriptHandler();
			}

			// sceneMode is stored before matching. A mode with no branch, including null, records
			// the new mode while scene keeps its previous instance.
			this.sceneMode = sceneMode;

			if (sceneMode == FlagType.CLOSED) {
				this.scene = new TerrainActor(this);
			} else if (sceneMode == FlagType.OPEN) {
				this.scene = new Actor2(this);
			} else if (sceneMode == FlagType.LOCKED) {
				this.scene = new SplineTrack(this);
			} else if (FlagType.HIDDEN == sceneMode) {
				this.scene = new FloatKeyframeTrack(this);
			} else if (FlagType.PRIVATE == sceneMode) {
				this.scene = new CurveTrack(this);
			}

			return this.scene;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.g(" + ')');
		}
	}

	/**
	 * Gets if the clipper mode matches the camera's state.
	 *
	 * @param dummy Ignored.
	 * @return {@code true} if the clipper mode matches the state, otherwise {@code false}.
	 */
	boolean isModeAllowed(int dummy) {
		try {
			// Only NORMAL with DEFAULT, or ALTERNATE with ALT, passes. Any other pairing yields
			// false, including a clipper that is neither value. The argument is ignored.
			if (Config.NORMAL == this.clipper && Phase.DEFAULT == this.state) {
				return true;
			}
			if (Config.ALTERNATE == this.clipper && Phase.ALT == this.state) {
				return true;
			}
			return false;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.s(" + ')');
		}
	}

	/**
	 * Checks that the camera may be configured; the speed is not stored.
	 *
	 * @param speed The speed of the camera.
	 * @param dummy Unused.
	 */
	public void setSpeed(float speed, int dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(2141070926)) {
				throw new ScriptHandler();
			}
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.j(" + ')');
		}
	}

	/**
	 * Sets the move speed value of the camera.
	 *
	 * @param speed The move speed value.
	 * @param dummy Unused.
	 */
	public void setMoveSpeed(float speed, byte dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(876264119)) {
				throw new ScriptHandler();
			}
			// No range check; zero or negative speeds are stored as given.
			this.moveSpeed = speed;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.z(" + ')');
		}
	}

	/**
	 * Sets the up vector and its easing factor.
	 *
	 * @param target The vector.
	 * @param value The easing factor.
	 */
	public void setEyeTarget(final Bounds target, float value) throws ScriptHandler {
		if (!this.isModeAllowed(1052009454)) {
			throw new ScriptHandler();
		}

		// The up-vector setters need a mode whose visible flag is false. The position, target,
		// bound and zoom setters need it true. For any one mode only one of the two groups can be
		// written.
		if (this.cameraMode.visible) {
			throw new ScriptHandler();
		}

		// easeA is written only after both checks pass, so a refused call changes neither value.
		this.upVector.copyFrom(target);

		this.easeA = value;
	}

	/**
	 * Gets the pitch of the camera.
	 *
	 * @return The pitch.
	 */
	public float getMoveSpeedValue() {
		return this.pitch;
	}

	/**
	 * Gets the scene mode of the scene.
	 *
	 * @return The scene mode.
	 */
	public FlagType getSceneModeValue() {
		return this.sceneMode;
	}

	/**
	 * Gets a reference to the scene instance owned by this camera.
	 *
	 * @return The scene instance.
	 */
	public TerrainRenderer2 getSceneValue() {
		return this.scene;
	}

	/**
	 * Gets if the clipper mode matches the camera's state.
	 *
	 * @return {@code true} if the clipper mode matches the state, otherwise {@code false}.
	 */
	boolean isViewAllowed() {
		if (Config.NORMAL == this.clipper && Phase.DEFAULT == this.state) {
			return true;
		}
		if (Config.ALTERNATE == this.clipper && Phase.ALT == this.state) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the camera's position vector.
	 *
	 * @param position The position vector.
	 * @param dummy Unused.
	 */
	public void setPosition(Bounds position, byte dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(1658861407)) {
				throw new ScriptHandler();
			}

			// This is the opposite test to the up-vector setters: position can be written only
			// while visible is true.
			if(this.cameraMode.visible) {
				this.position.copyFrom(position);
			} else {
				throw new ScriptHandler();
			}
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.w(" + ')');
		}
	}
	
	/**
	 * Sets the camera's look-at position vector.
	 *
	 * @param vector The look-at vector.
	 * @param dummy Unused.
	 */
	public void setLookAt(Bounds vector, byte dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(451058631)) {
				throw new ScriptHandler();
			}

			if(this.cameraMode.visible) {
				// Same visible requirement as setPosition.
				this.target.copyFrom(vector);
			} else {
				throw new ScriptHandler();
			}
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.r(" + ')');
		}
	}
	
	/**
	 * Sets both up vectors and both easing factors.
	 *
	 * @param vector The vector.
	 * @param ease The easing factor.
	 * @param dummy Unused.
	 */
	public void setEyeAndPitch(Bounds vector, float ease, int dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(792753701)) {
				throw new ScriptHandler();
			}

			if(this.cameraMode.visible) {
				throw new ScriptHandler();
			}

			// The same vector goes into both, so upVector and upTarget hold equal values
			// afterwards, as do easeA and easeB.
			this.upVector.copyFrom(vector);
			this.upTarget.copyFrom(vector);

			this.easeA = ease;
			this.easeB = ease;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.v(" + ')');
		}
	}

	/**
	 * Sets the up vector and its easing factor.
	 *
	 * @param vector The vector.
	 * @param ease The easing factor.
	 * @param dummy Unused.
	 */
	public void setEyeHeight(Bounds vector, float ease, byte dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(884457132)) {
				throw new ScriptHandler();
			}

			if(this.cameraMode.visible) {
				throw new ScriptHandler();
			}

			this.upVector.copyFrom(vector);

			this.easeA = ease;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.p(" + ')');
		}
	}

	/**
	 * Sets the up target vector and its easing factor.
	 *
	 * @param vector The vector.
	 * @param ease The easing factor.
	 * @param dummy Unused.
	 */
	public void setLookDistance(Bounds vector, float ease, int dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(1379559124)) {
				throw new ScriptHandler();
			}

			if(this.cameraMode.visible) {
				throw new ScriptHandler();
			}

			this.upTarget.copyFrom(vector);

			this.easeB = ease;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.k(" + ')');
		}
	}
	
	/**
	 * Sets the min and max distance limits of the camera.
	 *
	 * @param minDistance The minimum distance.
	 * @param maxDistance The maximum distance.
	 * @param dummy Unused.
	 */
	public void setDistanceRange(float minDistance, float maxDistance, int dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(1368531419)) {
				throw new ScriptHandler();
			}

			// A value below 1 means "use the default". A min of 0 or less becomes 50, and such a
			// max becomes 10000. The check below runs on the substituted values: (0, 40) becomes
			// (50, 40) and throws, while (0, 0) becomes (50, 10000) and is stored. A NaN fails
			// every comparison and is stored as given.
			if (minDistance < 1.0F) {
				minDistance = (float)Camera.MIN_HEIGHT_LIMIT;
			}
			if (maxDistance < 1.0F) {
				maxDistance = (float)10000;
			}

			// Equal values throw as well. On a throw neither field has been changed.
			if (minDistance >= maxDistance) {
				throw new ScriptHandler();
			}

			this.minDistance = minDistance;
			this.maxDistance = maxDistance;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.m(" + ')');
		}
	}

	/**
	 * Sets the pitch limits of the camera.
	 *
	 * @param pitch     The pitch value.
	 * @param max_pitch The maximum pitch limit value.
	 * @param dummy Unused.
	 */
	public void setPitchRange(float pitch, float max_pitch, int dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(1657512615)) {
				throw new ScriptHandler();
			}

			// No range check: pitch may exceed max_pitch, and either may be negative.
			this.pitch = pitch;
			this.pitchLimit = max_pitch;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.l(" + ')');
		}
	}

	/**
	 * Sets the camera flags of the camera.
	 *
	 * @param smooth The smoothing flag.
	 * @param lock The lock flag.
	 * @param dummy Unused.
	 */
	public void setFlags(boolean smooth, boolean lock, int dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(988020562)) {
				throw new ScriptHandler();
			}

			// Both flags are written together; there is no setter for just one.
			this.smoothing = smooth;
			this.lockFlag = lock;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.a(" + ')');
		}
	}

	/**
	 * Sets the zoom index/level of the camera.
	 *
	 * @param levelIndex The level index.
	 * @param zoom The zoom level.
	 * @param dummy Unused.
	 */
	public void setZoomLevel(int levelIndex, float zoom, byte dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(965270797)) {
				throw new ScriptHandler();
			}

			if(this.cameraMode.visible) {
				// pivotIndex is stored multiplied by -1478013167 and read back multiplied by
				// -1476951567 in every applyView variant, so writes and reads must keep that same
				// pair. zoom is not checked against zoomMin or zoomMax.
				this.pivotIndex = levelIndex * -1478013167;
				this.zoom = zoom;
			} else {
				throw new ScriptHandler();
			}
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.o(" + ')');
		}
	}

	/**
	 * Sets the up vector and its easing factor.
	 *
	 * @param target The vector.
	 * @param value The easing factor.
	 */
	public void setEyeFollow(Bounds target, float value) throws ScriptHandler {
		if (!this.isModeAllowed(1609397851)) {
			throw new ScriptHandler();
		}

		if (this.cameraMode.visible) {
			throw new ScriptHandler();
		}

		this.upVector.copyFrom(target);

		this.easeA = value;
	}

	/**
	 * Gets the position array of the scene.
	 *
	 * @return The position array, or {@code null} if the scene is missing or not valid.
	 */
	public double[] getPitchAngles() {
		// Only a present, valid scene is asked for its array; otherwise the result is null.
		if (null != this.scene && this.scene.isValid(-825514647)) {
			return this.scene.getPositionArray(1383460351);
		}
		return null;
	}

	/**
	 * Gets an entity.
	 *
	 * @param index The id.
	 * @param dummy Unused.
	 * @return The entity.
	 */
	public Effect getEntity(int index, int dummy) {
		try {
			return (Effect)this.entities.getNodeByKey(index);
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.d(" + ')');
		}
	}
	
	/**
	 * Clears the entity list.
	 *
	 * @param dummy Unused.
	 */
	public void clearEntities(int dummy) {
		try {
			// Same clear as the last step of reset, with nothing else reset.
			this.entities.clearNodes(-878038031);
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.ao(" + ')');
		}
	}

	/**
	 * Sets the camera flags of the camera.
	 *
	 * @param flag0 The smoothing flag.
	 * @param flag1 The lock flag.
	 */
	public void setLockFlags(boolean flag0, boolean flag1) throws ScriptHandler {
		if (!this.isModeAllowed(602953325)) {
			throw new ScriptHandler();
		}

		this.smoothing = flag0;
		this.lockFlag = flag1;
	}

	/**
	 * Draws the view, the scene and the entities.
	 *
	 * @param projector A projector.
	 * @param world_context The world context.
	 * @param level_max The level max.
	 * @param offset_x The x offset.
	 * @param offset_z The z offset.
	 * @param dummy Unused.
	 */
	public void drawWithEntities(ScriptOpcodes3 projector, Canvas2 world_context, Background level_max, int offset_x, int offset_z, int dummy) {
		try {
			if (this.isViewActiveFlag(-2050878374)) {
				// isViewActiveFlag has already established a non-null, enabled view and a
				// non-null, valid scene, which is why neither is null-checked here. The view draws
				// before the scene writes its position.
				this.view.drawIndexed(projector, world_context, offset_x, offset_z, this.scene.getLift(-352323363), 2081040703);
				this.scene.writePosition(projector, offset_x, offset_z, 511655442);

				// The default projection passes pitch and pitchLimit. Any other projection passes
				// the scaled lightSeed instead, with the same distance range.
				if (ModeIds.modeDefault == this.projection) {
					level_max.setFrustum(this.minDistance, this.maxDistance, this.pitch, this.pitchLimit);
				} else {
					level_max.setFrustumDepth(this.minDistance, this.maxDistance, this.lightSeed * -296697143);
				}

				// Effects draw only after level_max has received its frustum.
				for (final Effect t : this.entities) {
					t.applyDraw(projector, world_context, level_max, 1705061970);
				}
			}
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.ai(" + ')');
		}
	}
	
	/**
	 * Gets the state of the camera.
	 *
	 * @param dummy Unused.
	 * @return The state.
	 */
	public Phase getState(byte dummy) {
		try {
			return this.state;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.av(" + ')');
		}
	}
	
	/**
	 * Gets a reference to the camera's scene.
	 *
	 * @param dummy Unused.
	 * @return The scene.
	 */
	public TerrainRenderer2 getSceneRef(byte dummy) {
		try {
			return this.scene;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.au(" + ')');
		}
	}
	/**
	 * Gets a reference to the camera's view.
	 * 
	 * @return The view instance. 
	 */
	public RendererBase getViewRef(int dummy) {
		try {
			return this.view;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.am(" + ')');
		}
	}

	/**
	 * Gets a reference to the camera's scene.
	 * 
	 * @return The scene.
	 */
	public TerrainRenderer2 getSceneRef2() {
		return this.scene;
	}

	/**
	 * Gets the viewmode of the camera.
	 *
	 * @param dummy Unused.
	 * @return The viewmode.
	 */
	public Priority4 getViewMode(int dummy) {
		try {
			return this.viewMode;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.aj(" + ')');
		}
	}

	/**
	 * Gets the scene mode of the scene.
	 *
	 * @param dummy Unused.
	 * @return The scene mode.
	 */
	public FlagType getSceneModeRef(short dummy) {
		try {
			return this.sceneMode;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.ap(" + ')');
		}
	}

	/**
	 * Gets the camera's state.
	 * 
	 * @return The state.
	 */
	public Phase getStateRef() {
		return this.state;
	}
	
	/**
	 * Gets the position array of the scene.
	 *
	 * @param dummy Unused.
	 * @return The position array, or {@code null} if the scene is missing or not valid.
	 */
	public double[] getPitchAnglesSafe(byte dummy) {
		try {
			if (null != this.scene && this.scene.isValid(-1370030552)) {
				return this.scene.getPositionArray(1383460351);
			}
			return null;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.ab(" + ')');
		}
	}

	/**
	 * Gets the location of the scene.
	 *
	 * @return The location, or {@code null} if the scene is missing or not valid.
	 */
	public SoundCache getRotationMatrix() {
		if (null != this.scene && this.scene.isValid(-762091022)) {
			return this.scene.getLocation(865280567);
		}
		return null;
	}
	
	/**
	 * Gets the location of the scene.
	 *
	 * @param dummy Unused.
	 * @return The location, or {@code null} if the scene is missing or not valid.
	 */
	public SoundCache getRotationMatrixSafe(short dummy) {
		try {
			if (null != this.scene && this.scene.isValid(866163182)) {
				return this.scene.getLocation(1967350362);
			}
			return null;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.az(" + ')');
		}
	}
	
	/**
	 * Computes the pitch from the eye and look-at vectors.
	 *
	 * @param dummy Unused.
	 * @return The pitch.
	 */
	public float computePitch(int dummy) {
		try {
			// Same computation as getPitch, with runtime exceptions wrapped.
			final Bounds vec1 = this.computeEyeTarget(-1909136820);
			final Bounds vec2 = this.getLookTarget(-195427055);

			float yaw  = 0.0F;
			if (null != vec1 && null != vec2) {
				final Bounds sub = Bounds.difference(vec2, vec1);
				final float angle = (float)Math.sqrt(sub.dx * sub.dx + sub.dz * sub.dz);

				yaw = (float)Math.atan2(-sub.x, angle);

				vec1.recycle();
				vec2.recycle();
			}
			return yaw;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.aa(" + ')');
		}
	}

	/**
	 * Computes the yaw from the eye and look-at vectors.
	 *
	 * @param dummy Unused.
	 * @return The yaw.
	 */
	public float computeYaw(int dummy) {
		try {
			// Same sources as the pitch, but here the difference is eye minus look, the reverse
			// order.
			final Bounds eye = this.computeEyeTarget(-955093785);
			final Bounds look = this.getLookTarget(-1565262940);

			float yaw = 0.0F;
			if (null != eye && null != look) {
				final Bounds sub = Bounds.difference(eye, look);

				// x is cleared on the difference; the angle below reads only dz and dx.
				sub.x = 0F;

				// atan2(dz, dx). With dz = 0 and dx = 1 the angle is 0 and the result is π. With
				// dz = 1 and dx = 0 it is π/2 and the result is π/2.
				yaw = (float)Math.atan2(sub.dz, sub.dx);

				eye.recycle();
				look.recycle();
			}
			// When eye or look is missing, yaw stays 0, so this returns π (about 3.1416), not 0.
			return (float)(Math.PI - yaw);
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.as(" + ')');
		}
	}

	/**
	 * Returns zero.
	 * 
	 * @return Zero.
	 */
	float getZeroFloat(byte dummy) {
		try {
			// This supplies the fixed third angle for the view matrix.
			return 0.0F;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.an(" + ')');
		}
	}
	
	/**
	 * Adds an entity to the camera's entity list.
	 *
	 * @param entity The entity.
	 * @param dummy Unused.
	 */
	public void addEntity(Effect entity, int dummy) {
		try {
			// The key is entity.index times 174807793 in int arithmetic, which wraps on overflow.
			// Every lookup must pass a key in that same form.
			this.entities.putNode(entity, 174807793 * entity.index);
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.q(" + ')');
		}
	}

	
	/**
	 * Gets a reference to the lower bound vector.
	 *
	 * @param dummy Unused.
	 * @return The lower bound vector.
	 */
	public Bounds getEyeTarget(int dummy) {
		try {
			return this.lowerBound;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.at(" + ')');
		}
	}
	
	/**
	 * Gets the maximum distance of the camera.
	 *
	 * @return The maximum distance.
	 */
	public float getMaxDistance() {
		return this.maxDistance;
	}
	
	/**
	 * Gets the move speed value of the camera.
	 *
	 * @param dummy Unused.
	 * @return The move speed value.
	 */
	public float getMoveSpeed(int dummy) {
		try {
			return this.moveSpeed;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.ay(" + ')');
		}
	}
	
	/**
	 * Gets a reference to the position vector of the camera.
	 *
	 * @param dummy Unused.
	 * @return The position vector.
	 */
	public Bounds getPositionRef(int dummy) {
		try {
			return this.position;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.af(" + ')');
		}
	}
	
	/**
	 * Gets a reference to the look-at vector of the camera.
	 *
	 * @param dummy Unused.
	 * @return The look-at vector.
	 */
	public Bounds getLookAtRef(int dummy) {
		try {
			return this.target;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.ak(" + ')');
		}
	}

	/**
	 * Gets the minimum distance value of the camera.
	 * 
	 * @param dummy Unused.
	 * @return The minimum distance.
	 */
	public float getMinDistance(byte dummy) {
		try {
			return this.minDistance;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.aq(" + ')');
		}
	}
	
	/**
	 * Gets the maximum distance value of the camera.
	 * 
	 * @param dummy Unused.
	 * @return The maximum distance.
	 */
	public float getMaxDistanceAlt(int dummy) {
		try {
			return this.maxDistance;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.ag(" + ')');
		}
	}
	
	/**
	 * @return The host object.
	 */
	public ShapeFactory getHost() {
		return this.host;
	}
	
	/**
	 * Gets the smoothing flag value of the camera.
	 *
	 * @param dummy Unused.
	 * @return Whether smoothing is enabled or not.
	 */
	public boolean isSmoothing(int dummy) {
		try {
			return this.smoothing;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.ax(" + ')');
		}
	}
	
	/**
	 * Gets the lock flag value of the camera.
	 *
	 * @param dummy Unused.
	 * @return Whether the lock flag is enabled or disabled.
	 */
	public boolean isLocked(int dummy) {
		try {
			return this.lockFlag;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.bo(" + ')');
		}
	}

	/**
	 * Sets the min/max distance limits of the camera.
	 *
	 * @param minDistance The minimum distance.
	 * @param maxDistance The maximum distance.
	 */
	public void setDistanceLimits(float minDistance, float maxDistance) throws ScriptHandler {
		// Same defaults and checks as setDistanceRange, without exception wrapping.
		if (!this.isModeAllowed(875230908)) {
			throw new ScriptHandler();
		}

		if (minDistance < 1.0F) {
			minDistance = (float)Camera.MIN_HEIGHT_LIMIT;
		}
		if (maxDistance < 1.0F) {
			maxDistance = (float)10000;
		}

		if (minDistance >= maxDistance) {
			throw new ScriptHandler();
		}

		this.minDistance = minDistance;
		this.maxDistance = maxDistance;
	}

	/**
	 * Resets the camera defaults to their initial values.
	 *
	 * @param alt Whether alternate state is allowed or not.
	 */
	public void resetDefaults(boolean alt) {
		// Same steps as reset, without exception wrapping; the zoom fields are again left alone.
		this.projection = ModeIds.modeDefault;
		this.viewMode   = null;
		this.view       = null;
		this.sceneMode  = null;
		this.scene      = null;

		if (Config.NORMAL != this.clipper && alt) {
			this.state = Phase.ALT;
		} else {
			this.state = Phase.DEFAULT;
		}

		this.cameraMode = MathUtils.ACTIVE;

		this.position.set(100F, 100F, 100F);
		this.target.set(100F, 100F, 100F);

		this.moveSpeed = 0.05F;

		this.lowerBound.set(Camera.INFINITY, Camera.INFINITY, Camera.INFINITY);
		this.upperBound.set(Camera.INFINITY, Camera.INFINITY, Camera.INFINITY);
		this.upVector.set(1F, 1F, 1F);
		this.upTarget.set(1F, 1F, 1F);

		this.easeA = 1.1F;
		this.easeB = 1.1F;

		this.minDistance = (float)Camera.MIN_HEIGHT_LIMIT;
		this.maxDistance = (float)10000;

		this.pitchLimit = (float)Math.PI / 2F;
		this.pitch      = (float)Math.PI / 2F;
		this.lightSeed  = 1507382621;

		this.smoothing  = true;
		this.lockFlag   = true;
		this.pivotIndex = 0;
		this.zoom       = 1.0F;

		this.entities.clearNodes(-878038031);
	}

	/**
	 * Resets the zoom values to their defaults.
	 * @param dummy Unused.
	 */
	public void setZoomDefaults(int dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(1388061802)) {
				throw new ScriptHandler();
			}

			// These equal the constructor's zoomCeiling, zoomPadding and defaultZoom but are
			// written as literals, so they must be kept in step with those fields.
			this.zoomMax = (float)5120;
			this.zoomMin = (float)10;
			this.zoomStep = 1.0F;
		} catch (final RuntimeException e) {
			throw ModeKind.wrapException(e, "jl.b(" + ')');
		}
	}

	/**
	 * Resets the state of the camera.
	 *
	 * @param alternate Indicates if the camera is in alternate mode or default mode.
	 */
	public void resetState(boolean alternate) {
		this.projection = ModeIds.modeDefault;
		this.viewMode   = null;
		this.view       = null;
		this.sceneMode  = null;
		this.scene      = null;

		if (Config.NORMAL != this.clipper && alternate) {
			this.state = Phase.ALT;
		} else {
			this.state = Phase.DEFAULT;
		}

		this.cameraMode = MathUtils.ACTIVE;

		this.position.set(100F, 100F, 100F);
		this.target.set(100F, 100F, 100F);

		this.moveSpeed = 0.05F;

		this.lowerBound.set(Camera.INFINITY, Camera.INFINITY, Camera.INFINITY);
		this.upperBound.set(Camera.INFINITY, Camera.INFINITY, Camera.INFINITY);
		this.upVector.set(1F, 1F, 1F);
		this.upTarget.set(1F, 1F, 1F);

		this.easeA = 1.1F;
		this.easeB = 1.1F;

		this.minDistance = (float)Camera.MIN_HEIGHT_LIMIT;
		this.maxDistance = (float)10000;

		this.pitchLimit = (float)Math.PI / 2F;
		this.pitch      = (float)Math.PI / 2F;
		this.lightSeed  = 1507382621;

		this.smoothing  = true;
		this.lockFlag   = true;
		this.pivotIndex = 0;
		this.zoom       = 1.0F;

		this.entities.clearNodes(-878038031);
	}

	/**
	 * Resets the camera's state.
	 *
	 * @param alternate Indicates if the camera is in alternate mode or default mode.
	 */
	public void resetAll(boolean alternate) {
		this.projection = ModeIds.modeDefault;
		this.viewMode   = null;
		this.view       = null;
		this.sceneMode  = null;
		this.scene      = null;

		if (Config.NORMAL != this.clipper && alternate) {
			this.state = Phase.ALT;
		} else {
			this.state = Phase.DEFAULT;
		}

		this.cameraMode = MathUtils.ACTIVE;

		this.position.set(100F, 100F, 100F);
		this.target.set(100F, 100F, 100F);

		this.moveSpeed = 0.05F;

		this.lowerBound.set(Camera.INFINITY, Camera.INFINITY, Camera.INFINITY);
		this.upperBound.set(Camera.INFINITY, Camera.INFINITY, Camera.INFINITY);
		this.upVector.set(1F, 1F, 1F);
		this.upTarget.set(1F, 1F, 1F);

		this.easeA = 1.1F;
		this.easeB = 1.1F;

		this.minDistance = (float)Camera.MIN_HEIGHT_LIMIT;
		this.maxDistance = (float)10000;

		this.pitchLimit = (float)Math.PI / 2F;
		this.pitch      = (float)Math.PI / 2F;
		this.lightSeed  = 1507382621;

		this.smoothing  = true;
		this.lockFlag   = true;
		this.pivotIndex = 0;
		this.zoom       = 1.0F;

		this.entities.clearNodes(-878038031);
	}

	/**
	 * Updates the view, the scene and the camera entities.
	 * @param delta Timer.
	 * @param levels The level maps.
	 * @param collision The collision instance.
	 * @param offsetX The x offset of the map.
	 * @param offsetZ The z offset of the map.
	 */
	public void renderSceneNoEntities(float delta, int[][][] levels, CollisionMap collision, int offsetX, int offsetZ) {
		// Same update order as renderEntities: optional view, optional scene, then every effect.
		if (null != this.view) {
			this.view.setAlpha(delta, (byte)57);
		}
		if (null != this.scene) {
			this.scene.render(delta, levels, collision, offsetX, offsetZ, 955478489);
		}
		for (final Effect t : this.entities) {
			t.applyScale(delta, 135437255);
		}
	}
	
	/**
	 * Updates the view, the scene and the camera entities.
	 * @param delta The timer value.
	 * @param levels The levels array.
	 * @param collision The collision map.
	 * @param offsetX The x offset.
	 * @param offsetZ The z offset.
	 */
	public void renderSceneAlt(float delta, int[][][] levels, CollisionMap collision, int offsetX, int offsetZ) {
		if (null != this.view) {
			this.view.setAlpha(delta, (byte)9);
		}
		if (null != this.scene) {
			this.scene.render(delta, levels, collision, offsetX, offsetZ, 165251397);
		}
		for (final Effect t : this.entities) {
			t.applyScale(delta, -1184381939);
		}
	}
	
	/**
	 * Updates the view, the scene and the camera entities.
	 * @param delta The timer value.
	 * @param levels The levels array.
	 * @param collision The collision map.
	 * @param offsetX The x offset.
	 * @param offsetZ The z offset.
	 */
	public void renderSceneB(float delta, int[][][] levels, CollisionMap collision, int offsetX, int offsetZ) {
		if (null != this.view) {
			this.view.setAlpha(delta, (byte)48);
		}
		if (null != this.scene) {
			this.scene.render(delta, levels, collision, offsetX, offsetZ, 397715392);
		}
		for (final Effect t : this.entities) {
			t.applyScale(delta, -2062938262);
		}
	}
	
	/**
	 * Applies the camera's view.
	 * @param alt Indicates which states to use.
	 * @param delta The timer tick.
	 * @param pos The result.
	 * @param mat The matrix result.
	 * @param upVec The up vector.
	 * @param lookAt The look-at vector.
	 */
	public void applyViewAlt(boolean alt, float delta, Bounds pos, Matrix mat, Bounds upVec, Bounds lookAt) {
		// Same dispatch as applyView, without exception wrapping.
		if (MathUtils.NONE == this.cameraMode) {
			ClientBootstrap.moveWithCollision(delta, pos, upVec, lookAt, alt ? this.upperBound : this.lowerBound, alt ? this.target : this.position, this.pivotIndex * -1476951567, this.zoom, this.zoomMax, this.zoomMin, (short)3096);
		} else if (MathUtils.ACTIVE == this.cameraMode) {
			AssertTrue.apply(delta, pos, mat, upVec, lookAt, alt ? this.upperBound : this.lowerBound, alt ? this.target : this.position, this.pivotIndex * -1476951567, this.zoom, this.zoomMax, this.zoomMin, 347869389);
		} else if (MathUtils.HIDDEN == this.cameraMode) {
			StrokeProperties.applyPointLight(delta, pos, mat, upVec, lookAt, alt ? this.upTarget : this.upVector, alt ? this.easeB : this.easeA, this.zoomMax, this.zoomStep, 2024137586);
		}
	}

	/**
	 * Gets the scene instance owned by this camera.
	 * 
	 * @return The scene instance.
	 */
	public TerrainRenderer2 getSceneRefAlt() {
		return this.scene;
	}

	/**
	 * Applies the camera's view.
	 * @param alt Indicates which states to use.
	 * @param delta The timer value.
	 * @param pos The result.
	 * @param mat The matrix result.
	 * @param upVec The up vector.
	 * @param lookAt The look-at vector.
	 */
	public void applyViewB(boolean alt, float delta, Bounds pos, Matrix mat, Bounds upVec, Bounds lookAt) {
		if (MathUtils.NONE == this.cameraMode) {
			ClientBootstrap.moveWithCollision(delta, pos, upVec, lookAt, alt ? this.upperBound : this.lowerBound, alt ? this.target : this.position, this.pivotIndex * -1476951567, this.zoom, this.zoomMax, this.zoomMin, (short)28928);
		} else if (MathUtils.ACTIVE == this.cameraMode) {
			AssertTrue.apply(delta, pos, mat, upVec, lookAt, alt ? this.upperBound : this.lowerBound, alt ? this.target : this.position, this.pivotIndex * -1476951567, this.zoom, this.zoomMax, this.zoomMin, 347869389);
		} else if (MathUtils.HIDDEN == this.cameraMode) {
			StrokeProperties.applyPointLight(delta, pos, mat, upVec, lookAt, alt ? this.upTarget : this.upVector, alt ? this.easeB : this.easeA, this.zoomMax, this.zoomStep, 2024137586);
		}
	}

	/**
	 * Initializes the view of the camera.
	 * @param viewMode The viewmode.
	 * @param override Whether to override the state check or not.
	 * @return The view instance.
	 */
	public RendererBase initViewAlt(Priority4 viewMode, boolean override) throws ScriptHandler {
		// Same gate and mode table as initView.
		if (Phase.DEFAULT == this.state && !override) {
			throw new ScriptHandler();
		}

		this.viewMode = viewMode;

		if (viewMode == Priority4.LOW) {
			this.view = new PositionedModel(this);
		} else if (Priority4.HIGH == viewMode) {
			this.view = new CameraController(this);
		} else if (viewMode == Priority4.NONE) {
			this.view = new TrackState(this);
		} else if (Priority4.MEDIUM == viewMode) {
			this.view = new SpeedController(this);
		} else if (viewMode == Priority4.URGENT) {
			this.view = new InterpolatedTrack(this);
		} else if (viewMode == Priority4.CRITICAL) {
			this.view = new TrackedPosition(this);
		} else if (Priority4.MAX == viewMode) {
			this.view = new Interpolator(this);
		}

		return this.view;
	}
	
	/**
	 * Gets the world position of the scene.
	 *
	 * @param dummy Unused.
	 * @return The world position, or {@code null} if the scene is missing or not valid.
	 */
	public Bounds computeEyeTarget(int dummy) {
		try {
			if (null != this.scene && this.scene.isValid(-377543681)) {
				return this.scene.getWorldPosition((byte)8);
			}
			return null;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.ac(" + ')');
		}
	}

	/**
	 * Gets a reference to the upper bound vector.
	 * 
	 * @param dummy Unused.
	 * @return The upper bound vector.
	 */
	public Bounds getUpperBoundRef(int dummy) {
		try {
			return this.upperBound;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.aw(" + ')');
		}
	}

	/**
	 * Initializes the view of the camera.
	 * 
	 * @param viewMode The viewmode.
	 * @param override Whether to override the state check or not.
	 */
	public RendererBase initViewB(Priority4 viewMode, boolean override) throws ScriptHandler {
		if (Phase.DEFAULT == this.state && !override) {
			throw new ScriptHandler();
		}

		this.viewMode = viewMode;

		if (viewMode == Priority4.LOW) {
			this.view = new PositionedModel(this);
		} else if (Priority4.HIGH == viewMode) {
			this.view = new CameraController(this);
		} else if (viewMode == Priority4.NONE) {
			this.view = new TrackState(this);
		} else if (Priority4.MEDIUM == viewMode) {
			this.view = new SpeedController(this);
		} else if (viewMode == Priority4.URGENT) {
			this.view = new InterpolatedTrack(this);
		} else if (viewMode == Priority4.CRITICAL) {
			this.view = new TrackedPosition(this);
		} else if (Priority4.MAX == viewMode) {
			this.view = new Interpolator(this);
		}

		return this.view;
	}

	/**
	 * Initializes a scene.
	 *
	 * @param sceneMode The scene mode.
	 * @param override The override flag.
	 * @return The scene instance.
	 */
	public TerrainRenderer2 initSceneC(final FlagType sceneMode, boolean override) throws ScriptHandler {
		// Same gate and mode table as initScene.
		if (Phase.DEFAULT == this.state && !override) {
			throw new ScriptHandler();
		}

		this.sceneMode = sceneMode;

		if (sceneMode == FlagType.CLOSED) {
			this.scene = new TerrainActor(this);
		} else if (sceneMode == FlagType.OPEN) {
			this.scene = new Actor2(this);
		} else if (sceneMode == FlagType.LOCKED) {
			this.scene = new SplineTrack(this);
		} else if (FlagType.HIDDEN == sceneMode) {
			this.scene = new FloatKeyframeTrack(this);
		} else if (FlagType.PRIVATE == sceneMode) {
			this.scene = new CurveTrack(this);
		}

		return this.scene;
	}

	/**
	 * Releases an entity.
	 *
	 * @param index The entity's id.
	 */
	public void releaseEntityD(int index) {
		// Same lookup rule as releaseEntity; an unknown id is ignored.
		final Effect entity = (Effect)this.entities.getNodeByKey(index);
		if (null != entity) {
			entity.reset(-2145633310);
		}
	}

	/**
	 * Gets if the clipper mode matches the camera's state.
	 *
	 * @return {@code true} if the clipper mode matches the state, otherwise {@code false}.
	 */
	boolean isModeAllowedB() {
		if (Config.NORMAL == this.clipper && Phase.DEFAULT == this.state) {
			return true;
		}
		if (Config.ALTERNATE == this.clipper && Phase.ALT == this.state) {
			return true;
		}
		return false;
	}

	/**
	 * Gets the camera's state.
	 * 
	 * @return The state.
	 */
	public Phase getStateB() {
		return this.state;
	}

	/**
	 * Resets the camera's state.
	 *
	 * @param alternate Indicates if the camera is in alternate mode or default mode.
	 */
	public void resetAllC(boolean alternate) {
		this.projection = ModeIds.modeDefault;
		this.viewMode   = null;
		this.view       = null;
		this.sceneMode  = null;
		this.scene      = null;

		if (Config.NORMAL != this.clipper && alternate) {
			this.state = Phase.ALT;
		} else {
			this.state = Phase.DEFAULT;
		}

		this.cameraMode = MathUtils.ACTIVE;

		this.position.set(100F, 100F, 100F);
		this.target.set(100F, 100F, 100F);

		this.moveSpeed = 0.05F;

		this.lowerBound.set(Camera.INFINITY, Camera.INFINITY, Camera.INFINITY);
		this.upperBound.set(Camera.INFINITY, Camera.INFINITY, Camera.INFINITY);
		this.upVector.set(1F, 1F, 1F);
		this.upTarget.set(1F, 1F, 1F);

		this.easeA = 1.1F;
		this.easeB = 1.1F;

		this.minDistance = (float)Camera.MIN_HEIGHT_LIMIT;
		this.maxDistance = (float)10000;

		this.pitchLimit = (float)Math.PI / 2F;
		this.pitch      = (float)Math.PI / 2F;
		this.lightSeed  = 1507382621;

		this.smoothing  = true;
		this.lockFlag   = true;
		this.pivotIndex = 0;
		this.zoom       = 1.0F;

		this.entities.clearNodes(-878038031);
	}

	/**
	 * Draws the view, the scene and the entities.
	 *
	 * @param projector The projector.
	 * @param world_context The world context.
	 * @param level_max The level max.
	 * @param offset_x The x offset.
	 * @param offset_z The z offset.
	 */
	public void drawSceneBase(ScriptOpcodes3 projector, Canvas2 world_context, Background level_max, int offset_x, int offset_z) {
		// Same guarded sequence as drawWithEntities: view, scene position, frustum, then effects.
		if (this.isViewActiveFlag(526433412)) {
			this.view.drawIndexed(projector, world_context, offset_x, offset_z, this.scene.getLift(-607012722), 2116759069);
			this.scene.writePosition(projector, offset_x, offset_z, 657895066);

			if (ModeIds.modeDefault == this.projection) {
				level_max.setFrustum(this.minDistance, this.maxDistance, this.pitch, this.pitchLimit);
			} else {
				level_max.setFrustumDepth(this.minDistance, this.maxDistance, this.lightSeed * -296697143);
			}

			for (final Effect t : this.entities) {
				t.applyDraw(projector, world_context, level_max, 1910287446);
			}
		}
	}

	/**
	 * Resets the zoom values to their defaults.
	 */
	public void resetZoomD() throws ScriptHandler {
		if (!this.isModeAllowed(384756348)) {
			throw new ScriptHandler();
		}

		this.zoomMax = (float)5120;
		this.zoomMin = (float)10;
		this.zoomStep = 1.0F;
	}

	/**
	 * Releases an entity.
	 *
	 * @param index The entity's id.
	 */
	public void releaseEntityB(int index) {
		final Effect e = (Effect)this.entities.getNodeByKey(index);
		if (null != e) {
			e.reset(-2089629982);
		}
	}

	/**
	 * Builds a matrix from the camera's yaw and pitch.
	 *
	 * @return The matrix.
	 */
	public Matrix buildViewMatrix() {
		final Matrix matrix = Matrix.identity();
		// The order is yaw, then pitch, then 0 as the third angle. Each call fetches and recycles
		// its own eye and look. With no scene or view the matrix receives (π, 0, 0).
		matrix.set(this.computeYaw(-1183478679), this.computePitch(-1922166662), this.getZeroFloat((byte)1));
		return matrix;
	}

	/**
	 * Gets an entity.
	 *
	 * @param entityIndex The id.
	 * @return The entity.
	 */
	public Effect getEntityAlt(int entityIndex) {
		return (Effect)this.entities.getNodeByKey(entityIndex);
	}

	/**
	 * Clears the entity list.
	 */
	public void clearEntitiesAlt() {
		this.entities.clearNodes(-878038031);
	}

	/**
	 * Sets the zoom values.
	 */
	public void set(final float zoomMax, final float zoomMin, final float zoomStep, final int dummy) throws ScriptHandler {
		// No check that zoomMin is below zoomMax or that zoomStep is positive.
		try {
			if (!this.isModeAllowed(279340605)) {
				throw new ScriptHandler();
			}

			this.zoomMax = zoomMax;
			this.zoomMin = zoomMin;
			this.zoomStep = zoomStep;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.c(" + ')');
		}
	}

	/**
	 * Gets if the view and the scene are both present and ready.
	 *
	 * @return {@code true} if the camera is ready, otherwise {@code false}.
	 */
	public boolean isReady() {
		// The null checks come first, so isEnabled and isValid are never called on a missing view
		// or scene.
		if (null == this.view || null == this.scene) {
			return false;
		}
		if (!this.view.isEnabled((byte)-8)) {
			return false;
		}
		if (!this.scene.isValid(-1030577319)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Draws the scene.
	 */
	public void drawSceneAlt(ScriptOpcodes3 projector, Canvas2 world_context, Background level_max, int offset_x, int offset_z) {
		if (this.isViewActiveFlag(-646086705)) {
			this.view.drawIndexed(projector, world_context, offset_x, offset_z, this.scene.getLift(-2131179990), 2040998065);
			this.scene.writePosition(projector, offset_x, offset_z, 524185842);

			if (ModeIds.modeDefault == this.projection) {
				level_max.setFrustum(this.minDistance, this.maxDistance, this.pitch, this.pitchLimit);
			} else {
				level_max.setFrustumDepth(this.minDistance, this.maxDistance, this.lightSeed * -296697143);
			}

			for (final Effect t : this.entities) {
				t.applyDraw(projector, world_context, level_max, 668570732);
			}
		}
	}
	
	public void drawSceneC(ScriptOpcodes3 projector, Canvas2 world_context, Background level_max, int offset_x, int offset_z) {
		if (this.isViewActiveFlag(-1927412029)) {
			this.view.drawIndexed(projector, world_context, offset_x, offset_z, this.scene.getLift(423666671), 2040502988);
			this.scene.writePosition(projector, offset_x, offset_z, 1737001616);

			if (ModeIds.modeDefault == this.projection) {
				level_max.setFrustum(this.minDistance, this.maxDistance, this.pitch, this.pitchLimit);
			} else {
				level_max.setFrustumDepth(this.minDistance, this.maxDistance, this.lightSeed * -296697143);
			}

			for (final Effect t : this.entities) {
				t.applyDraw(projector, world_context, level_max, 608221041);
			}
		}
	}

	/**
	 * Sets the up target vector and its easing factor.
	 *
	 * @param target The vector.
	 * @param value The easing factor.
	 */
	public void setEyeFollowB(Bounds target, float value) throws ScriptHandler {
		if (!this.isModeAllowed(1774040454)) {
			throw new ScriptHandler();
		}

		if (this.cameraMode.visible) {
			throw new ScriptHandler();
		}

		// Writes only upTarget and easeB; upVector and easeA keep their values.
		this.upTarget.copyFrom(target);

		this.easeB = value;
	}

	/**
	 * Draws the scene.
	 */
	public void drawSceneD(ScriptOpcodes3 projector, Canvas2 world_context, Background level_max, int offset_x, int offset_z) {
		if (this.isViewActiveFlag(26760251)) {
			this.view.drawIndexed(projector, world_context, offset_x, offset_z, this.scene.getLift(-1791997788), 2069057487);
			this.scene.writePosition(projector, offset_x, offset_z, 61474049);

			if (ModeIds.modeDefault == this.projection) {
				level_max.setFrustum(this.minDistance, this.maxDistance, this.pitch, this.pitchLimit);
			} else {
				level_max.setFrustumDepth(this.minDistance, this.maxDistance, this.lightSeed * -296697143);
			}

			for (final Effect t : this.entities) {
				t.applyDraw(projector, world_context, level_max, 1605547772);
			}
		}
	}
	
	/**
	 * Sets the pitch limits of the camera.
	 *
	 * @param pitch     The pitch value.
	 * @param max_pitch The maximum pitch limit value.
	 */
	public void setPitchAngles(float pitch, float max_pitch) throws ScriptHandler {
		if (!this.isModeAllowed(204818962)) {
			throw new ScriptHandler();
		}

		this.pitch = pitch;
		this.pitchLimit = max_pitch;
	}

	/**
	 * Adds an entity to the camera's entity list.
	 *
	 * @param entity The entity.
	 */
	public void addEntityAlt(Effect entity) {
		// Files under the same scaled key as addEntity.
		this.entities.putNode(entity, 174807793 * entity.index);
	}

	/**
	 * Releases an entity.
	 *
	 * @param index The entity's id.
	 */
	public void releaseEntityC(int index) {
		final Effect entity = (Effect)this.entities.getNodeByKey(index);
		if (null != entity) {
			entity.reset(-2084539847);
		}
	}

	/**
	 * Builds a matrix from the camera's yaw and pitch.
	 *
	 * @param dummy Unused.
	 * @return The matrix.
	 */
	public Matrix buildViewMatrixAlt(int dummy) {
		try {
			final Matrix matrix = Matrix.identity();
			matrix.set(this.computeYaw(-1977739751), this.computePitch(1614125887), this.getZeroFloat((byte)1));
			return matrix;
		} catch (final RuntimeException e) {
			throw ModeKind.wrapException(e, "jl.ar(" + ')');
		}
	}

	/**
	 * Gets if the view and the scene are both present and ready.
	 *
	 * @return {@code true} if the camera is ready, otherwise {@code false}.
	 */
	public boolean isReadyB() {
		if (null == this.view || null == this.scene) {
			return false;
		}
		if (!this.view.isEnabled((byte)-7)) {
			return false;
		}
		if (!this.scene.isValid(-1270591697)) {
			return false;
		}
		return true;
	}

	/**
	 * Gets a reference to the scene instance owned by this camera.
	 * 
	 * @return The scene instance.
	 */
	public TerrainRenderer2 getSceneB() {
		return this.scene;
	}

	/**
	 * Gets the scene.
	 *
	 * @return The scene.
	 */
	public TerrainRenderer2 getSceneC() {
		return this.scene;
	}

	/**
	 * Gets the scene.
	 *
	 * @return The scene.
	 */
	public TerrainRenderer2 getSceneD() {
		return this.scene;
	}

	/**
	 * Sets the lower bound vector.
	 *
	 * @param vector The vector.
	 * @param dummy Unused.
	 */
	public void setLowerBound(Bounds vector, int dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(231471130)) {
				throw new ScriptHandler();
			}

			if (this.cameraMode.visible) {
				// Like the position and target setters, this needs visible true.
				this.lowerBound.copyFrom(vector);
			} else {
				throw new ScriptHandler();
			}
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.y(" + ')');
		}
	}

	/**
	 * Initializes a scene.
	 *
	 * @param sceneMode The scene mode.
	 * @param override The override flag.
	 */
	public TerrainRenderer2 initSceneB(final FlagType sceneMode, boolean override) throws ScriptHandler {
		if (Phase.DEFAULT == this.state && !override) {
			throw new ScriptHandler();
		}

		this.sceneMode = sceneMode;

		if (sceneMode == FlagType.CLOSED) {
			this.scene = new TerrainActor(this);
		} else if (sceneMode == FlagType.OPEN) {
			this.scene = new Actor2(this);
		} else if (sceneMode == FlagType.LOCKED) {
			this.scene = new SplineTrack(this);
		} else if (FlagType.HIDDEN == sceneMode) {
			this.scene = new FloatKeyframeTrack(this);
		} else if (FlagType.PRIVATE == sceneMode) {
			this.scene = new CurveTrack(this);
		}

		return this.scene;
	}

	/**
	 * Gets the current view instance owned by this camera.
	 * @return The current view.
	 */
	public RendererBase getViewAlt() {
		return this.view;
	}

	/**
	 * Gets the current view instance owned by this camera.
	 * @return The current view.
	 */
	public RendererBase getViewB() {
		return this.view;
	}

	/**
	 * Sets the upper bound vector.
	 *
	 * @param vector The vector.
	 * @param dummy Unused.
	 */
	public void setFacing(Bounds vector, byte dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(1633651800)) {
				throw new ScriptHandler();
			}

			if(this.cameraMode.visible) {
				this.upperBound.copyFrom(vector);
			} else {
				throw new ScriptHandler();
			}
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.f(" + ')');
		}
	}

	/**
	 * Gets the view mode of the camera.
	 *
	 * @return The view mode of the camera.
	 */
	public Priority4 getViewModeB() {
		return this.viewMode;
	}

	/**
	 * Gets the viewmode of the camera.
	 *
	 * @return The viewmode.
	 */
	public Priority4 getViewModeC() {
		return this.viewMode;
	}

	/**
	 * Applies a view for the camera entity.
	 *
	 * @param alt Determines if the default or alternate bound is used.
	 * @param delta The delta value.
	 * @param pos The camera's eye vector.
	 * @param mat A matrix.
	 * @param upVec The up vector.
	 * @param lookAt The look-at vector.
	 */
	public void applyViewC(boolean alt, float delta, Bounds pos, Matrix mat, Bounds upVec, Bounds lookAt) {


		if (MathUtils.NONE == this.cameraMode) {

			ClientBootstrap.moveWithCollision(delta, pos, upVec, lookAt, alt ? this.upperBound : this.lowerBound, alt ? this.target : this.position, this.pivotIndex * -1476951567, this.zoom, this.zoomMax, this.zoomMin, (short)32248);

		} else if (MathUtils.ACTIVE == this.cameraMode) {

			AssertTrue.apply(delta, pos, mat, upVec, lookAt, alt ? this.upperBound : this.lowerBound, alt ? this.target : this.position, this.pivotIndex * -1476951567, this.zoom, this.zoomMax, this.zoomMin, 347869389);

		} else if (MathUtils.HIDDEN == this.cameraMode) {

			StrokeProperties.applyPointLight(delta, pos, mat, upVec, lookAt, alt ? this.upTarget : this.upVector, alt ? this.easeB : this.easeA, this.zoomMax, this.zoomStep, 2024137586);
		}
	}

	/**
	 * Gets the look-at target of the camera.
	 *
	 * @param dummy Unused.
	 * @return The look-at target of the camera.
	 */
	public Bounds getLookTarget(int dummy) {
		try {
			// Returns the view's secondary vector only while the view exists and is enabled;
			// otherwise null.
			if (null != this.view && this.view.isEnabled((byte)-127)) {
				return this.view.getSecondary((byte)20);
			} else {
				return null;
			}
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.al(" + ')');
		}
	}

	/**
	 * Sets the lower bound vector.
	 *
	 * @param position The vector.
	 */
	public void setLowerChecked(Bounds position) throws ScriptHandler {
		if (!this.isModeAllowed(503789249)) {
			throw new ScriptHandler();
		}

		if(this.cameraMode.visible) {
			this.lowerBound.copyFrom(position);
		} else {
			throw new ScriptHandler();
		}
	}

	/**
	 * Sets the up target vector and its easing factor.
	 *
	 * @param target The vector.
	 * @param value The easing factor.
	 */
	public void setLookDistanceC(Bounds target, float value) throws ScriptHandler {
		if (!this.isModeAllowed(835074644)) {
			throw new ScriptHandler();
		}

		if (this.cameraMode.visible) {
			throw new ScriptHandler();
		}

		this.upTarget.copyFrom(target);

		this.easeB = value;
	}

	/**
	 * Initializes a camera view.
	 *
	 * @param viewMode The viewmode.
	 * @param override The override flag.
	 * @return The view instance.
	 */
	public RendererBase initViewC(final Priority4 viewMode, boolean override) throws ScriptHandler {
		if (Phase.DEFAULT == this.state && !override) {
			throw new ScriptHandler();
		}

		this.viewMode = viewMode;

		if (viewMode == Priority4.LOW) {
			this.view = new PositionedModel(this);
		} else if (Priority4.HIGH == viewMode) {
			this.view = new CameraController(this);
		} else if (viewMode == Priority4.NONE) {
			this.view = new TrackState(this);
		} else if (Priority4.MEDIUM == viewMode) {
			this.view = new SpeedController(this);
		} else if (viewMode == Priority4.URGENT) {
			this.view = new InterpolatedTrack(this);
		} else if (viewMode == Priority4.CRITICAL) {
			this.view = new TrackedPosition(this);
		} else if (Priority4.MAX == viewMode) {
			this.view = new Interpolator(this);
		}

		return this.view;
	}

	/**
	 * Gets the look-at target of the camera.
	 *
	 * @return The look-at target, or {@code null} if the view is missing or not enabled.
	 */
	public Bounds getEyeAltLookup() {
		if (null != this.view && this.view.isEnabled((byte)-104)) {
			return this.view.getSecondary((byte)20);
		}
		return null;
	}

	/**
	 * Gets the look-at target of the camera.
	 *
	 * @return The look-at target of the camera.
	 */
	public Bounds getLookTargetB() {
		if (null != this.view && this.view.isEnabled((byte)-80)) {
			return this.view.getSecondary((byte)20);
		}
		return null;
	}

	/**
	 * Gets the look-at target of the camera.
	 *
	 * @return The look-at target of the camera.
	 */
	public Bounds getLookTargetC() {
		if (null != this.view && this.view.isEnabled((byte)11)) {
			return this.view.getSecondary((byte)20);
		}
		return null;
	}

	/**
	 * Gets the look-at target of the camera.
	 *
	 * @return The look-at target of the camera.
	 */
	public Bounds getLookTargetD() {
		if (null != this.view && this.view.isEnabled((byte)-19)) {
			return this.view.getSecondary((byte)20);
		}
		return null;
	}

	/**
	 * Resets the zoom values to their defaults.
	 */
	public void resetZoom() throws ScriptHandler {
		if (!this.isModeAllowed(1463130523)) {
			throw new ScriptHandler();
		}

		this.zoomMax = (float)5120;
		this.zoomMin = (float)10;
		this.zoomStep = 1.0F;
	}
	
	/**
	 * Computes the pitch from the eye and look-at vectors.
	 *
	 * @return The pitch.
	 */
	public float computePitchB() {
		// Same computation as getPitch; returns 0 when either vector is missing.
		final Bounds eye = this.computeEyeTarget(-1175018947);
		final Bounds look = this.getLookTarget(-649290860);

		float yaw  = 0.0F;
		if (null != eye && look != null) {
			final Bounds sub = Bounds.difference(look, eye);
			final float angle = (float)Math.sqrt(sub.dx * sub.dx + sub.dz * sub.dz);

			yaw = (float)Math.atan2(-sub.x, angle);

			eye.recycle();
			look.recycle();
		}
		return yaw;
	}

	/**
	 * Gets the lock flag value of the camera.
	 * 
	 * @return Whether the lock flag is enabled or disabled.
	 */
	public boolean isLockedE() {
		return this.lockFlag;
	}

	/**
	 * Computes the pitch from the eye and look-at vectors.
	 * 
	 * @return The pitch.
	 */
	public float computePitchC() {
		final Bounds eye = this.computeEyeTarget(-535602578);
		final Bounds look = this.getLookTarget(-1110380295);

		float yaw  = 0.0F;
		if (null != eye && look != null) {
			final Bounds sub = Bounds.difference(look, eye);
			final float angle = (float)Math.sqrt(sub.dx * sub.dx + sub.dz * sub.dz);

			yaw = (float)Math.atan2(-sub.x, angle);

			eye.recycle();
			look.recycle();
		}
		return yaw;
	}

	/**
	 * Computes the pitch from the eye and look-at vectors.
	 *
	 * @return The pitch.
	 */
	public float computePitchD() {
		final Bounds eye = this.computeEyeTarget(-658898283);
		final Bounds look = this.getLookTarget(-18411592);

		float yaw  = 0.0F;
		if (null != eye && look != null) {
			final Bounds sub = Bounds.difference(look, eye);
			final float angle = (float)Math.sqrt(sub.dx * sub.dx + sub.dz * sub.dz);

			yaw = (float)Math.atan2(-sub.x, angle);

			eye.recycle();
			look.recycle();
		}
		return yaw;
	}

	/**
	 * Computes the yaw from the eye and look-at vectors.
	 *
	 * @return The yaw.
	 */
	public float computeYawB() {
		final Bounds eye = this.computeEyeTarget(-1089122108);
		final Bounds look = this.getLookTarget(-1365305061);

		float yaw = 0.0F;
		if (null != eye && null != look) {
			// Same as computeYaw without wrapping; it also returns π when either vector is
			// missing.
			final Bounds sub = Bounds.difference(eye, look);

			sub.x = 0F;

			yaw = (float)Math.atan2(sub.dz, sub.dx);

			eye.recycle();
			look.recycle();
		}
		return (float)(Math.PI - yaw);
	}

	/**
	 * Returns zero.
	 * 
	 * @return Zero.
	 */
	float getZeroFloatAlt() {
		return 0.0F;
	}
	
	/**
	 * Sets the camera mode.
	 *
	 * @param cameraMode The camera mode.
	 * @param dummy Unused.
	 */
	public void setCameraModeC(MathUtils cameraMode, int dummy) throws ScriptHandler {
		try {
			if (!this.isModeAllowed(1841996523)) {
				throw new ScriptHandler();
			}

			// Only the mode is changed. Fields that the new mode's setters write keep their old
			// values until set.
			this.cameraMode = cameraMode;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.t(" + ')');
		}
	}
		
	/**
	 * Gets a reference to the lower bound of the camera.
	 * 
	 * @return The bounds.
	 */
	public Bounds getEyeBoundAlt() {
		return this.lowerBound;
	}

	/**
	 * Gets a reference to the lower bound of the camera.
	 * 
	 * @return The bounds.
	 */
	public Bounds getLowerBoundAlt() {
		return this.lowerBound;
	}

	/**
	 * Gets a reference to the upper bound of the camera.
	 * 
	 * @return The bounds.
	 */
	public Bounds getUpperBoundAlt2() {
		return this.upperBound;
	}

	/**
	 * Gets a reference to the upper bound of the camera.
	 * 
	 * @return The bounds.
	 */
	public Bounds getUpperBoundB() {
		return this.upperBound;
	}

	/**
	 * Gets the current pitch of the camera.
	 * 
	 * @return The pitch.
	 */
	public float getPitchAlt() {
		return this.pitch;
	}

	/**
	 * Gets a reference to the upper bound of the camera.
	 * 
	 * @return The bounds.
	 */
	public Bounds getUpperBoundC() {
		return this.upperBound;
	}

	/**
	 * Gets the current move speed value of the camera.
	 * 
	 * @return The move speed value.
	 */
	public float getMoveSpeedB() {
		return this.moveSpeed;
	}

	/**
	 * Gets the current move speed of the camera.
	 * 
	 * @return The move speed value.
	 */
	public float getMoveSpeedC() {
		return this.moveSpeed;
	}

	/**
	 * Gets if the clipper mode matches the camera's state.
	 *
	 * @return {@code true} if the clipper mode matches the state, otherwise {@code false}.
	 */
	boolean isViewActiveAlt() {
		if (Config.NORMAL == this.clipper && Phase.DEFAULT == this.state) {
			return true;
		}
		if (Config.ALTERNATE == this.clipper && Phase.ALT == this.state) {
			return true;
		}
		return false;
	}

	/**
	 * Gets if the clipper mode matches the camera's state.
	 *
	 * @return {@code true} if the clipper mode matches the state, otherwise {@code false}.
	 */
	boolean isViewActiveB() {
		if (Config.NORMAL == this.clipper && Phase.DEFAULT == this.state) {
			return true;
		}
		if (Config.ALTERNATE == this.clipper && Phase.ALT == this.state) {
			return true;
		}
		return false;
	}
	
	/**
	 * Gets a reference to the internal position vector of the camera.
	 * 
	 * @return The position vector.
	 */
	public Bounds getPositionAlt() {
		return this.position;
	}

	/**
	 * Gets the camera's target vector.
	 * 
	 * @return The target vector.
	 */
	public Bounds getTargetRef() {
		return this.target;
	}

	/**
	 * Gets a reference to the camera's internal target vector.
	 * 
	 * @return The target vector.
	 */
	public Bounds getTargetAlt() {
		return this.target;
	}

	/**
	 * Sets the look-at target of the camera. 
	 * @param target The target of the camera.
	 */
	public void setTargetChecked(final Bounds target) throws ScriptHandler {
		if (!this.isModeAllowed(1001714037)) {
			throw new ScriptHandler();
		}

		if(this.cameraMode.visible) {
			this.target.copyFrom(target);
		} else {
			throw new ScriptHandler();
		}
	}

	/**
	 * Sets the look-at target of the camera. 
	 * @param position The vector.
	 */
	public void setTargetB(final Bounds position) throws ScriptHandler {
		if (!this.isModeAllowed(867054938)) {
			throw new ScriptHandler();
		}

		if(this.cameraMode.visible) {
			this.target.copyFrom(position);
		} else {
			throw new ScriptHandler();
		}
	}

	/**
	 * Sets both up vectors and both easing factors. 
	 * @param position The vector.
	 * @param height The easing factor.
	 */
	public void setEyeHeightChecked2(Bounds position, float height) throws ScriptHandler {
		if (!this.isModeAllowed(436455565)) {
			throw new ScriptHandler();
		}

		if (this.cameraMode.visible) {
			throw new ScriptHandler();
		}

		this.upVector.copyFrom(position);
		this.upTarget.copyFrom(position);

		this.easeA = height;
		this.easeB = height;
	}

	/**
	 * Gets a reference to the host object owned by the camera.
	 * 
	 * @return The host object.
	 */
	public ShapeFactory getHostB() {
		return this.host;
	}

	/**
	 * Sets the upper bound vector.
	 *
	 * @param position The vector.
	 */
	public void setUpperChecked(Bounds position) throws ScriptHandler {
		if (!this.isModeAllowed(836896925)) {
			throw new ScriptHandler();
		}

		if(this.cameraMode.visible) {
			this.upperBound.copyFrom(position);
		} else {
			throw new ScriptHandler();
		}
	}

	/**
	 * Sets the up vector and its easing factor. 
	 * @param position The vector.
	 * @param height The easing factor.
	 */
	public void setEyeHeightChecked(Bounds position, float height) throws ScriptHandler {
		if (!this.isModeAllowed(1422537609)) {
			throw new ScriptHandler();
		}

		if (this.cameraMode.visible) {
			throw new ScriptHandler();
		}

		this.upVector.copyFrom(position);

		this.easeA = height;
	}

	/**
	 * Gets a reference to the host object.
	 * @param dummy Unused.
	 * @return The host object.
	 */
	public ShapeFactory getHostAlt2(short dummy) {
		try {
			return this.host;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.ad(" + ')');
		}
	}

	/**
	 * Sets the up target vector and its easing factor. 
	 * @param position The vector.
	 * @param height The easing factor.
	 */
	public void setLookDistanceChecked(Bounds position, float height) throws ScriptHandler {
		if (!this.isModeAllowed(340709830)) {
			throw new ScriptHandler();
		}

		if (this.cameraMode.visible) {
			throw new ScriptHandler();
		}

		this.upTarget.copyFrom(position);

		this.easeB = height;
	}

	/**
	 * Gets a reference to the upper bound of the camera.
	 * 
	 * @return The vector.
	 */
	public Bounds getUpperBound() {
		return this.upperBound;
	}

	/**
	 * Sets the distance min/max limits of the camera. A value below 1 is replaced by its
	 * default; if the minimum is not below the maximum, a {@link ScriptHandler} is thrown.
	 * 
	 * @param minDistance The minimum distance.
	 * @param maxDistance The maximum distance.
	 */
	public void setDistanceLimitsChecked(float minDistance, float maxDistance) throws ScriptHandler {
		if (!this.isModeAllowed(950164779)) {
			throw new ScriptHandler();
		}

		if (minDistance < 1.0F) {
			minDistance = (float)Camera.MIN_HEIGHT_LIMIT;
		}
		if (maxDistance < 1.0F) {
			maxDistance = (float)10000;
		}

		if (minDistance >= maxDistance) {
			throw new ScriptHandler();
		}

		this.minDistance = minDistance;
		this.maxDistance = maxDistance;
	}

	/**
	 * Sets the distance min/max limits of the camera. A value below 1 is replaced by its
	 * default; if the minimum is not below the maximum, a {@link ScriptHandler} is thrown.
	 * 
	 * @param minDistance The minimum distance.
	 * @param maxDistance The maximum distance.
	 */
	public void setDistanceLimitsB(float minDistance, float maxDistance) throws ScriptHandler {
		if (!this.isModeAllowed(1330889257)) {
			throw new ScriptHandler();
		}

		if (minDistance < 1.0F) {
			minDistance = (float)Camera.MIN_HEIGHT_LIMIT;
		}
		if (maxDistance < 1.0F) {
			maxDistance = (float)10000;
		}

		if (minDistance >= maxDistance) {
			throw new ScriptHandler();
		}

		this.minDistance = minDistance;
		this.maxDistance = maxDistance;
	}

	/**
	 * Gets the move speed of the camera.
	 * 
	 * @return The move speed value.
	 */
	public float getMoveSpeedAlt() {
		return this.moveSpeed;
	}

	/**
	 * Sets the pitch limits of the camera.
	 *
	 * @param pitch     The pitch.
	 * @param max_pitch The maximum pitch limit.
	 */
	public void setPitchChecked(float pitch, float max_pitch) throws ScriptHandler {
		if (!this.isModeAllowed(-5455338)) {
			throw new ScriptHandler();
		}

		this.pitch = pitch;
		this.pitchLimit = max_pitch;
	}

	/**
	 * Sets the pitch limits of the camera.
	 *
	 * @param pitch     The pitch.
	 * @param max_pitch The maximum pitch limit.
	 */
	public void setPitchB(float pitch, float max_pitch) throws ScriptHandler {
		if (!this.isModeAllowed(292292126)) {
			throw new ScriptHandler();
		}

		this.pitch = pitch;
		this.pitchLimit = max_pitch;
	}

	/**
	 * Gets the view mode of the camera.
	 * @return The view mode.
	 */
	public Priority4 getViewModeAlt() {
		return this.viewMode;
	}

	/**
	 * Gets the host object.
	 * @return {@code ShapeFactory}.
	 */
	public ShapeFactory getHostC() {
		return this.host;
	}

	/**
	 * Gets a reference to the internal position vector of the camera.
	 * 
	 * @return The position vector.
	 */
	public Bounds getPositionB() {
		return this.position;
	}

	/**
	 * Gets the maximum distance value of the camera.
	 * 
	 * @return The maximum distance.
	 */
	public float getMaxDistanceB() {
		return this.maxDistance;
	}
	
	/**
	 * Gets the maximum distance value of the camera.
	 * 
	 * @return The maximum distance.
	 */
	public float getMaxDistanceC() {
		return this.maxDistance;
	}

	/**
	 * Gets the maximum distance value of the camera.
	 * 
	 * @return The maximum distance.
	 */
	public float getMaxDistanceD() {
		return this.maxDistance;
	}

	/**
	 * Gets the lock flag value of the camera.
	 *
	 * @return Whether the lock flag is enabled or disabled.
	 */
	public boolean isLockedB() {
		return this.lockFlag;
	}

	/**
	 * Gets the lock flag value of the camera.
	 *
	 * @return Whether the lock flag is enabled or disabled.
	 */
	public boolean isLockedC() {
		return this.lockFlag;
	}

	/**
	 * Gets the lock flag value of the camera.
	 *
	 * @return Whether the lock flag is enabled or disabled.
	 */
	public boolean isLockedD() {
		return this.lockFlag;
	}

	/**
	 * Gets if smoothing is enabled or not.
	 * 
	 * @return {@code true} if smoothing is enabled, otherwise {@code false}.
	 */
	public boolean isSmoothingC() {
		return this.smoothing;
	}

	/**
	 * Gets if smoothing is enabled or not.
	 * 
	 * @return {@code true} if smoothing is enabled, otherwise {@code false}.
	 */
	public boolean isSmoothingB() {
		return this.smoothing;
	}

	/**
	 * Gets the current pitch of the camera.
	 * 
	 * @return The pitch.
	 */
	public float getPitchB() {
		return this.pitch;
	}

	/**
	 * Sets the camera's state.
	 *
	 * @param state The state.
	 * @param dummy Unused.
	 */
	public void setState(Phase state, int dummy) {
		try {
			// This is not gated by isModeAllowed and skips the clipper rule that reset applies.
			// Any state set here decides which checked setters pass afterwards.
			this.state = state;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.h(" + ')');
		}
	}

	/**
	 * Gets the minimum distance value of the camera.
	 * 
	 * @return The minimum distance.
	 */
	public float getMinDistanceAlt() {
		return this.minDistance;
	}

	/**
	 * Gets the current scene of the camera.
	 * @return The current scene of the camera.
	 */
	public TerrainRenderer2 getSceneE() {
		return this.scene;
	}

	/**
	 * Sets the move speed of the camera.
	 * 
	 * @param speed The speed.
	 */
	public void setSpeedChecked(float speed) throws ScriptHandler {
		if (!this.isModeAllowed(1651106518)) {
			throw new ScriptHandler();
		}

		this.moveSpeed = speed;
	}

	/**
	 * Sets the move speed of the camera.
	 * 
	 * @param speed The speed.
	 */
	public void setMoveSpeedChecked(float speed) throws ScriptHandler {
		if (!this.isModeAllowed(1077290898)) {
			throw new ScriptHandler();
		}
		this.moveSpeed = speed;
	}

	/**
	 * Sets the move speed of the camera.
	 * 
	 * @param speed The speed.
	 */
	public void setMoveSpeedB(float speed) throws ScriptHandler {
		if (!this.isModeAllowed(875524165)) {
			throw new ScriptHandler();
		}
		this.moveSpeed = speed;
	}

	/**
	 * Checks that the camera may be configured; the value is not stored.
	 * 
	 * @param speed The speed.
	 */
	public void checkFlags(float speed) throws ScriptHandler {
		if (!this.isModeAllowed(1401299458)) {
			throw new ScriptHandler();
		}
	}

	/**
	 * Sets the camera's mode.
	 * @param cameraMode The new mode.
	 */
	public void setCameraMode(MathUtils cameraMode) throws ScriptHandler {
		if (!this.isModeAllowed(1126351572)) {
			throw new ScriptHandler();
		}
		this.cameraMode = cameraMode;
	}

	/**
	 * Sets the camera's mode.
	 * @param cameraMode The new mode.
	 */
	public void setCameraModeB(MathUtils cameraMode) throws ScriptHandler {
		if (!this.isModeAllowed(1214193545)) {
			throw new ScriptHandler();
		}
		this.cameraMode = cameraMode;
	}

	/**
	 * Sets the camera flags of the camera.
	 *
	 * @param flag0 The smoothing flag.
	 * @param flag1 The lock flag.
	 */
	public void setFlagsChecked(boolean flag0, boolean flag1) throws ScriptHandler {
		if (!this.isModeAllowed(21164194)) {
			throw new ScriptHandler();
		}

		this.smoothing = flag0;
		this.lockFlag = flag1;
	}

	/**
	 * Gets the world position of the scene.
	 *
	 * @return The world position, or {@code null} if the scene is missing or not valid.
	 */
	public Bounds getEyeLookup() {
		if (null != this.scene && this.scene.isValid(1105815474)) {
			return this.scene.getWorldPosition((byte)8);
		}
		return null;
	}

	/**
	 * Sets the upper bound vector.
	 *
	 * @param position The vector.
	 */
	public void setEyeBoundFacing(Bounds position) throws ScriptHandler {
		if (!this.isModeAllowed(756937213)) {
			throw new ScriptHandler();
		}

		if(this.cameraMode.visible) {
			this.upperBound.copyFrom(position);
		} else {
			throw new ScriptHandler();
		}
	}

	/**
	 * Gets the pitch value of the camera.
	 * @param dummy Unused.
	 * @return The pitch value.
	 */
	public float getPitchValue(byte dummy) {
		try {
			return this.pitch;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.ah(" + ')');
		}
	}

	/**
	 * Resets the zoom values to their defaults.
	 */
	public void resetZoomAlt() throws ScriptHandler {
		if (!this.isModeAllowed(2118149580)) {
			throw new ScriptHandler();
		}

		this.zoomMax = (float)5120;
		this.zoomMin = (float)10;
		this.zoomStep = 1.0F;
	}

	/**
	 * Resets the zoom values to their defaults.
	 */
	public void resetZoomB() throws ScriptHandler {
		if (!this.isModeAllowed(434384742)) {
			throw new ScriptHandler();
		}

		this.zoomMax = (float)5120;
		this.zoomMin = (float)10;
		this.zoomStep = 1.0F;
	}

	/**
	 * Resets the zoom values to their defaults.
	 */
	public void resetZoomC() throws ScriptHandler {
		if (!this.isModeAllowed(1857344945)) {
			throw new ScriptHandler();
		}

		this.zoomMax = (float)5120;
		this.zoomMin = (float)10;
		this.zoomStep = 1.0F;
	}

	/**
	 * Resets all camera values to default
	 * @param alternate Indicates if the camera is in alternate mode or default mode.
	 */
	public void resetAllB(boolean alternate) {
		this.projection = ModeIds.modeDefault;
		this.viewMode   = null;
		this.view       = null;
		this.sceneMode  = null;
		this.scene      = null;

		if (Config.NORMAL != this.clipper && alternate) {
			this.state = Phase.ALT;
		} else {
			this.state = Phase.DEFAULT;
		}

		this.cameraMode = MathUtils.ACTIVE;

		this.position.set(100F, 100F, 100F);
		this.target.set(100F, 100F, 100F);

		this.moveSpeed = 0.05F;

		this.lowerBound.set(Camera.INFINITY, Camera.INFINITY, Camera.INFINITY);
		this.upperBound.set(Camera.INFINITY, Camera.INFINITY, Camera.INFINITY);
		this.upVector.set(1F, 1F, 1F);
		this.upTarget.set(1F, 1F, 1F);

		this.easeA = 1.1F;
		this.easeB = 1.1F;

		this.minDistance = (float)Camera.MIN_HEIGHT_LIMIT;
		this.maxDistance = (float)10000;

		this.pitchLimit = (float)Math.PI / 2F;
		this.pitch      = (float)Math.PI / 2F;
		this.lightSeed  = 1507382621;

		this.smoothing  = true;
		this.lockFlag   = true;
		this.pivotIndex = 0;
		this.zoom       = 1.0F;

		this.entities.clearNodes(-878038031);
	}

	/**
	 * Sets the upper bound vector.
	 *
	 * @param position The vector.
	 */
	public void setUpperChecked2(Bounds position) throws ScriptHandler {
		if (!this.isModeAllowed(405014293)) {
			throw new ScriptHandler();
		}

		if(this.cameraMode.visible) {
			this.upperBound.copyFrom(position);
		} else {
			throw new ScriptHandler();
		}
	}
	
	/**
	 * Creates a new camera instance.
	 *
	 * @param clipper The clipper mode.
	 * @param host The host object.
	 */
	Camera(Config clipper, ShapeFactory host) {
		try {

			// The final vectors are created before reset runs, because reset writes into all of
			// them.
			this.position   = new Bounds();
			this.target     = new Bounds();
			this.lowerBound = new Bounds();
			this.upperBound = new Bounds();
			// The zoom fields are filled only here and by the zoom setters. Reset leaves them
			// alone, so they must be set before the first reset.
			this.zoomCeiling = (float)5120;
	this.zoomPadding = (float)10;
	this.defaultZoom = 1.0F;
	this.zoomMax = this.zoomCeiling;
	this.zoomMin = this.zoomPadding;
	this.zoomStep = this.defaultZoom;
	this.upVector = new Bounds();
	this.upTarget = new Bounds();
	this.pivotIndex = 0;
	this.zoom       = 1.0F;
	// The map must exist before reset, whose last step clears it.
	this.entities = new NodeMap(8);

			// clipper is assigned before reset because reset reads it to choose the state.
			this.clipper = clipper;
			this.host = host;

			// alt is true, so a NORMAL clipper starts in DEFAULT and any other clipper starts in
			// ALT. Only NORMAL and ALTERNATE clippers then pass isModeAllowed.
			this.reset(true, -241011599);

		} catch (final RuntimeException e) {
			throw ModeKind.wrapException(e, "jl.<init>(" + ')');
		}
	}

	/**
	 * Checks that the camera may be configured; the speed is not stored.
	 * 
	 * @param speed The speed.
	 */
	public void checkMoveSpeed(float speed) throws ScriptHandler {
		if (!this.isModeAllowed(345987573)) {
			throw new ScriptHandler();
		}
	}

	/**
	 * Gets if the view and the scene are both present and ready.
	 *
	 * @return {@code true} if the camera is ready, otherwise {@code false}.
	 */
	public boolean isViewActiveFlag(int dummy) {
		try {
			// The null checks come first, so the view and the scene are only queried when both
			// exist. drawWithEntities relies on a true result to skip its own null checks.
			if (null == this.view || null == this.scene) {
				return false;
			}
			if (!this.view.isEnabled((byte)-125)) {
				return false;
			}
			if (!this.scene.isValid(410003040)) {
				return false;
			}
			return true;
		} catch (final RuntimeException e) {
			throw ModeKind.wrapException(e, "jl.ae(" + ')');
		}
	}

	/**
	 * Checks that the camera may be configured; the zoom is not stored.
	 * 
	 * @param zoom The zoom. 
	 */
	public void checkZoom(float zoom) throws ScriptHandler {
		if (!this.isModeAllowed(42484551)) {
			throw new ScriptHandler();
		}

	}

	/**
	 * Gets the world position of the scene.
	 *
	 * @return The world position, or {@code null} if the scene is missing or not valid.
	 */
	public Bounds getEyeBoundLookup() {
		if (null != this.scene && this.scene.isValid(2058637960)) {
			return this.scene.getWorldPosition((byte)8);
		}
		return null;
	}

	static final void runScript(ScriptState script, byte dummy) {
		try {
			// The stack pointer is updated before it is used as an index, so the value read sits
			// at the updated pointer. It is handed to pendingBuffer.apply together with that
			// buffer's own target.
			ClientHub.pendingBuffer.apply(ClientHub.pendingBuffer.target, script.intStack[(script.stackPointer -= 1573196861) * -177921259], -975859976);
			// The event is fired only after apply has returned, and the sprite preload runs after
			// the event.
			ConnectionHandler.fireEvent(ClientHub.pendingBuffer.eventSource.getSlot((short)-26776), false, (byte)-19);
			SpriteBatchShader.preloadSpriteData((byte)-51);
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.aqx(" + ')');
		}
	}

	static final void pushScriptValue(ScriptState script, byte dummy) {
		try {
			// The pointer advances first and the write goes one slot below the updated pointer.
			// lastId is multiplied by -1856732149 before it is pushed.
			script.intStack[(script.stackPointer += 1573196861) * -177921259 - 1] = ObjectDefinition.lastId * -1856732149;
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.awq(" + ')');
		}
	}
	
	public static void setStaticCounter(final int count, final byte dummy) {
		try {
			// The count is stored multiplied by 1945858549. The refresh runs after the store, so
			// it sees the new value.
			ObjectFactory.callCount = count * 1945858549;
			ComponentState.current.refresh(-1201896423);
		} catch (final RuntimeException exc) {
			throw ModeKind.wrapException(exc, "jl.p(" + ')');
		}
	}

}
