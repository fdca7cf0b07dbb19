/*
 * Keeps a camera script attached to a Trackable and moves its camera point smoothly after it. Each
 * render pass first tilts the stored rotation so the sampled camera point clears the terrain. It
 * then builds a facing matrix from that rotation and, when followHeading is set, from the tracked
 * object's horizontal heading, and eases smoothRotation toward that matrix. The camera point is
 * always basePosition rotated and subtracted from a reference point. Terrain sampling uses
 * position with the raw facing, while getPoint and the getters built like it use offset with
 * smoothRotation. State comes from init or from four buffer readers that share one field order,
 * and each of them ends by rebuilding tracked through the camera's factory.
 */
package com.allabex;

/**
 * Script that smoothly follows a tracked object.
 */
public class FollowScript extends Script {
    /**
     * Offset that is rotated and subtracted from the tracked position.
     */
    Vector3 basePosition;

    /**
     * Last known position of the tracked object.
     */
    Vector3 position;

    /**
     * Current rotation matrix.
     */
    public Matrix4 rotation;

    /**
     * Whether to follow the tracked object's heading direction.
     */
    boolean followHeading;

    /**
     * Minimum distance from tracked object before switching to default heading.
     */
    int minDistance;

    /**
     * Plane of the tracked object.
     */
    int tileType;

    /**
     * Position passed to the camera update; NaN while unset.
     */
    Vector3 offset;

    /**
     * The tracked object to follow.
     */
    Trackable tracked;

    /**
     * Cached look target for the camera.
     */
    Vector3 target;

    /**
     * Smoothed interpolated rotation matrix.
     */
    Matrix4 smoothRotation;

    public static String label;

    /**
     * Gets an angle computed from the rotation matrix.
     */
    public float getHeading() {
        // Delegates to ParticleEffectDef.computeElevationAngle on the unsmoothed rotation, so it
        // reflects the tilt from alignToTerrain at once rather than the eased smoothRotation.
        // getRotation(int), getSpeedValue2, getHeadingDegrees, getHeadingValue and
        // getRotationValue make the same call.
        return ParticleEffectDef.computeElevationAngle(rotation, 489510131);
    }

    /**
     * Allocates each vector and matrix field once so later updates can write into them in place.
     * tracked stays null, so renderTiles, renderOverlay and the refresh methods do nothing until
     * init or a buffer reader supplies one.
     */
    public FollowScript(AbstractCamera camera) {
        super(camera);
        basePosition = new Vector3();
        rotation = new Matrix4();
        // This starting value is stored as is. init and the buffer readers instead store their
        // input times 988966385, and getFacingOrientation reads the field back as 51045137 *
        // minDistance.
        minDistance = 224781384;
        // While offset.x is NaN, hasFeature, isReady and isVisible report false, and
        // alignToTerrain does nothing. This vector is passed to the camera in applyViewC.
        offset = new Vector3(Float.NaN, Float.NaN, Float.NaN);
        // position holds NaN components until the first render pass copies the tracked location
        // into it.
        position = new Vector3(Float.NaN, Float.NaN, Float.NaN);
        target = new Vector3();
        smoothRotation = new Matrix4();
    }

    /**
     * Initializes the follow script with tracked object and terrain.
     *
     * @param trackable           the object to follow
     * @param basePosition        the base calibration offset
     * @param rotation            the initial rotation
     * @param followHeading       whether to align heading to the object
     * @param minDistance          minimum distance before resetting heading
     * @param heightData          the terrain height data grid
     * @param collisionMap        the collision map for bridge detection
     * @param regionBaseX         the region base X in world coordinates
     * @param regionBaseZ         the region base Z in world coordinates
     * @param plane               the base plane index
     */
    public void init(Trackable trackable, Vector3 basePosition,
                     Matrix4 rotation, boolean followHeading, int minDistance,
                     int[][][] heightData, CollisionMap2 collisionMap,
                     int regionBaseX, int regionBaseZ, int plane) {
        // trackable must be non-null, because the level read two lines below goes through it.
        this.tracked = trackable;
        // Fills the objects allocated in the constructor through copyFrom; the references passed
        // in are not stored in any field.
        this.basePosition.copyFrom(basePosition);
        this.rotation.copyFrom(rotation);
        this.followHeading = followHeading;
        // getFacingOrientation compares the direction length against 51045137 * minDistance, so
        // any new writer of this field must use this same multiplier.
        this.minDistance = minDistance * 988966385;
        // tileType is always written as a level times 491049369 and always read as tileType times
        // -795455247. Keep that pair when adding reads or writes.
        this.tileType = this.tracked.getPosition(1648785901).level * 491049369;
        // Aligns at once, so the script starts from a terrain-corrected rotation whenever offset
        // and the camera flags already allow alignment.
        this.alignToTerrain(heightData, collisionMap, regionBaseX,
                regionBaseZ, 2146955314);
    }

    /**
     * Re-creates the tracked object from the current camera's factory.
     *
     * @param unused unused parameter
     */
    public void refreshModel(int unused) {
        // Replaces tracked with a new object that the camera's factory creates from the old one's
        // kind and index. A null tracked is left as it is.
        if (this.tracked != null) {
            this.tracked = this.camera.getFactory((short) 16212).create(
                    this.tracked.getKind(1651346406),
                    this.tracked.getIndex(-432827534), 1732322662);
        }
    }

    /**
     * Renders the follow script, updating position and camera.
     *
     * @param deltaTime   the frame delta time
     * @param heightData  the terrain height grid
     * @param collisionMap the collision map
     * @param regionBaseX the region base X
     * @param regionBaseZ the region base Z
     * @param plane       the base plane index
     */
    @Override
    public void renderTiles(float deltaTime, int[][][] heightData,
                              CollisionMap2 collisionMap, int regionBaseX,
                              int regionBaseZ, int plane) {
        // With nothing to follow, the whole update is skipped, including alignment and smoothing.
        if (null == this.tracked) {
            return;
        }
        // Alignment runs first because it rewrites rotation in place, and the facing matrix built
        // next must include that tilt. It samples against position from the previous pass, since
        // position is refreshed only further down.
        this.alignToTerrain(heightData, collisionMap, regionBaseX,
                regionBaseZ, 385193932);
        // This is a fresh matrix that this method owns. It is released below once smoothRotation
        // has taken what it needs.
        Matrix4 targetRotation = this.getFacingOrientation(1378795233);
        // Eases smoothRotation toward the target by the camera's look speed on each pass instead
        // of snapping, so getPoint and its siblings move gradually.
        this.smoothRotation.slerp(targetRotation,
                this.camera.getLookSpeed(-2138526628));
        // A NaN w component means the interpolation gave no usable value, so the target is copied
        // outright to recover.
        if (Float.isNaN(this.smoothRotation.w)) {
            this.smoothRotation.copyFrom(targetRotation);
        }
        // Must come after the copy above, since copyFrom reads targetRotation.
        targetRotation.release();
        // Caches the tracked location as a point. The next alignToTerrain pass and toWorldPosition
        // read this cached value.
        this.position.set(this.tracked.getPosition(1648785901)
                .toPoint3((byte) 123));
        // Hands offset, position and target to the camera together with its current orientation.
        // This script later reads offset in hasFeature and getPoint.
        this.camera.applyViewC(true, deltaTime, this.offset,
                this.camera.getOrientationB(-1447962202), this.position, this.target,
                98842727);
    }

    /**
     * Computes the facing orientation matrix combining rotation and follow heading.
     *
     * @param unused unused parameter
     * @return a new Matrix4 representing the facing orientation
     */
    Matrix4 getFacingOrientation(int unused) {
        // Starts from a copy of rotation, so the stored rotation is not changed here. The caller
        // must release the result.
        Matrix4 result = Matrix4.allocateCopy(this.rotation);
        // Without followHeading, the result is just the copy of rotation.
        if (this.followHeading) {
            Vector3 direction = this.tracked.getDirection(-1518008770);
            // Length is checked before y is cleared, so vertical movement also counts toward the
            // threshold. Below the threshold, the forward unit vector (0,0,1) transformed by the
            // object's getUpVector result is used instead of the movement direction.
            if (direction.magnitude() < 51045137 * this.minDistance) {
                direction = Vector3.obtain(0.0F, 0.0F, 1.0F);
                direction.transform(this.tracked.getUpVector((short) 2350));
            }
            // Only the horizontal part of the direction decides the heading.
            direction.y = 0.0F;
            // Yaw is measured from +z toward +x. For example, direction (0,0,1) gives 0, (1,0,0)
            // gives π/2, (0,0,-1) gives π and (-1,0,0) gives -π/2.
            float angle = (float) Math.atan2(direction.x, direction.z);
            direction.release();
            Matrix4 headingMatrix = new Matrix4();
            // Builds a rotation about the world up axis (0,1,0) by that yaw and multiplies it onto
            // the copy of rotation, so heading and stored orientation are combined.
            headingMatrix.setAxisAngle(0.0F, 1.0F, 0.0F, angle);
            result.multiply(headingMatrix);
        }
        return result;
    }

    /**
     * Samples the terrain height at the current position.
     *
     * @param heightData  the terrain height grid
     * @param collisionMap the collision map
     * @param regionBaseX the region base X
     * @param regionBaseZ the region base Z
     * @param plane       the base plane index
     * @param rotated     whether to check for bridge tiles
     * @return the height difference, or NaN if out of bounds
     */
    float sampleHeight(int[][][] heightData, CollisionMap2 collisionMap,
                       int regionBaseX, int regionBaseZ, int plane,
                       boolean rotated) {
        // Samples at the camera point produced by the unsmoothed facing, so alignToTerrain sees
        // the effect of each rotation step at once.
        Matrix4 facingMatrix = this.getFacingOrientation(-403552046);
        Vector3 transformedPosition = this.toWorldPosition(facingMatrix,
                -651498133);
        // The matrix is released right after use, because toWorldPosition has already applied it.
        facingMatrix.release();
        // The cast happens before the subtraction, and the shift divides by 512 rounding down,
        // turning world units into tile indices. Example: x = 1800.9 with regionBaseX = 512 gives
        // 1800 - 512 = 1288, and 1288 >> 9 = 2.
        int tileX = (int) transformedPosition.x - regionBaseX >> 9;
        int tileZ = (int) transformedPosition.z - regionBaseZ >> 9;
        // The tile and its +1 neighbours on both axes must lie inside the grid, because all four
        // corners are read. heightData[0] sizes the X axis and heightData[0][0] sizes the Z axis;
        // any other point returns NaN.
        if (tileX >= 0 && tileZ >= 0 && tileX + 1 < heightData[0].length
                && 1 + tileZ < heightData[0][0].length) {
            int targetPlane = plane;
            // When rotated is set and this tile is flagged as a bridge, heights come from the
            // plane above.
            if (rotated && collisionMap.isBridgeTileAt(tileX, tileZ,
                    935849243)) {
                targetPlane = 1 + plane;
            }
            // These are offsets within the tile, 0 to 511 for non-negative coordinates, taken from
            // the absolute world coordinate.
            long fracX = (long) transformedPosition.x % 512L;
            long fracZ = (long) transformedPosition.z % 512L;
            // This is a bilinear blend of the four corner heights: each corner is weighted by the
            // product of its two complementary offsets. The weights always sum to 512*512 =
            // 262144, so the long division gives a weighted average truncated toward zero.
            // Example: fracX = fracZ = 256 gives each corner 65536, which is the plain mean, while
            // fracX = fracZ = 0 uses the [tileX][tileZ] corner alone. The result is 1024 minus
            // that average minus the point's y.
            float interpolatedHeight = -(((512L - fracZ)
                    * (heightData[targetPlane][tileX][tileZ] * (512L
                    - fracX)) + (512L - fracZ)
                    * (fracX * heightData[targetPlane][1 + tileX][tileZ])
                    + fracZ
                    * (heightData[targetPlane][tileX][1 + tileZ]
                    * (512L - fracX)) + fracZ
                    * (heightData[targetPlane][1 + tileX][tileZ + 1] * fracX))
                    / 262144L - 1024L)
                    - transformedPosition.y;
            // Both exits release the vector returned by toWorldPosition.
            transformedPosition.release();
            return interpolatedHeight;
        }
        transformedPosition.release();
        return Float.NaN;
    }

    /**
     * Samples the terrain height at a specific target level.
     *
     * @param heightData  the terrain height grid
     * @param collisionMap the collision map
     * @param regionBaseX the region base X
     * @param regionBaseZ the region base Z
     * @param plane       the base plane index
     * @param rotated     whether to check for bridge tiles
     * @param unused      unused parameter
     * @return the height difference, or NaN if out of bounds
     */
    float sampleHeightAtLevel(int[][][] heightData,
                              CollisionMap2 collisionMap, int regionBaseX,
                              int regionBaseZ, int plane, boolean rotated,
                              int unused) {
        // Same computation as sampleHeight. alignToTerrain calls this method, passing its target
        // level as plane and its bridge flag as rotated.
        Matrix4 facingMatrix = this.getFacingOrientation(1274640570);
        Vector3 transformedPosition = this.toWorldPosition(facingMatrix,
                -631424506);
        facingMatrix.release();
        int tileX = (int) transformedPosition.x - regionBaseX >> 9;
        int tileZ = (int) transformedPosition.z - regionBaseZ >> 9;
        // A point outside the grid returns NaN, and alignToTerrain stops adjusting as soon as it
        // sees that.
        if (tileX >= 0 && tileZ >= 0 && tileX + 1 < heightData[0].length
                && 1 + tileZ < heightData[0][0].length) {
            int targetPlane = plane;
            if (rotated && collisionMap.isBridgeTileAt(tileX, tileZ,
                    935849243)) {
                targetPlane = 1 + plane;
            }
            long fracX = (long) transformedPosition.x % 512L;
            long fracZ = (long) transformedPosition.z % 512L;
            float interpolatedHeight = -(((512L - fracZ)
                    * (heightData[targetPlane][tileX][tileZ] * (512L
                    - fracX)) + (512L - fracZ)
                    * (fracX * heightData[targetPlane][1 + tileX][tileZ])
                    + fracZ
                    * (heightData[targetPlane][tileX][1 + tileZ]
                    * (512L - fracX)) + fracZ
                    * (heightData[targetPlane][1 + tileX][tileZ + 1] * fracX))
                    / 262144L - 1024L)
                    - transformedPosition.y;
            transformedPosition.release();
            return interpolatedHeight;
        }
        transformedPosition.release();
        return Float.NaN;
    }

    /**
     * Converts a rotation and the tracked object's current position to world position.
     *
     * @param rotation the rotation matrix
     * @param unused unused parameter
     * @return the resulting world position vector
     */
    Vector3 toWorldPosition(Matrix4 rotation, int unused) {
        // Rotates a copy of basePosition by the given matrix and subtracts it from position,
        // placing the point at the tracked location minus the rotated offset. Example:
        // basePosition (0,0,100) under an identity rotation with position (1000,0,2000) gives
        // (1000,0,1900). The caller must release the result.
        Vector3 transformed = Vector3.copy(this.basePosition);
        transformed.transform(rotation);
        Vector3 result = Vector3.difference(this.position, transformed);
        // The temporary copy is released here; only result leaves the method.
        transformed.release();
        return result;
    }

    @Override
    public boolean hasFeature(int unused) {
        // Readiness depends only on offset.x. isReady and isVisible use the same test, and
        // alignToTerrain requires it to be true.
        return !Float.isNaN(this.offset.x);
    }

    public float getRotation(int unused) {
        return ParticleEffectDef.computeElevationAngle(this.rotation, 489510131);
    }

    @Override
    public double[] getCoordinates(int unused) {
        // Copies the point from getPoint into a new three-element array in x, y, z order.
        // getAngles, getOffsets and getRotation() build the same array.
        double[] result = new double[3];
        Vector3 point = this.getPoint((byte) 8);
        result[0] = point.x;
        result[1] = point.y;
        result[2] = point.z;
        return result;
    }

    @Override
    public WorldCoord getSlot(int unused) {
        Vector3 point = this.getPoint((byte) 8);
        // The level comes from tileType, which alignToTerrain refreshes from the tracked object.
        // The int casts truncate x, y and z toward zero.
        WorldCoord location = new WorldCoord(this.tileType * -795455247,
                (int) point.x, (int) point.y, (int) point.z);
        // Released once its components are in the WorldCoord.
        point.release();
        return location;
    }

    public Vector3 getBounds(int unused) {
        // Returns the live offset vector itself, so a caller that changes it also changes what
        // hasFeature and getPoint see. getAlphaOffset returns the same object.
        return this.offset;
    }

    public Vector3 getOffset(int unused) {
        // Returns the live basePosition; getBasePositionB and getBasePositionC return the same
        // object.
        return this.basePosition;
    }

    public float getYaw() {
        // Computed by LocEntity.getYawAngle on the unsmoothed rotation. getOrientationAngle,
        // getSpeedValue and getSpeedValueB make the same call with other byte arguments.
        return LocEntity.getYawAngle(this.rotation, (byte) -53);
    }

    public float getOrientationAngle(int unused) {
        return LocEntity.getYawAngle(this.rotation, (byte) -18);
    }

    @Override
    public float getFactor(int unused) {
        // Always zero; getWeight, getScale and getAlpha also return zero.
        return 0.0f;
    }

    @Override
    public void placeAt(UiStateHelper viewport, int baseX, int baseZ, int plane) {
        Vector3 point = this.getPoint((byte) 8);
        // The x offset from baseX goes into coordY, the negated y into coordZ and the z offset
        // from baseZ into coordX, each multiplied by its own constant. moveTo and attachTo write
        // the same three fields in the same way.
        viewport.coordY = ((int) point.x - baseX) * -1010787627;
        viewport.coordZ = -623498119 * (int) -point.y;
        viewport.coordX = -1927019637 * ((int) point.z - baseZ);
        point.release();
    }

    @Override
    public void writeState(Buffer buffer, short padding) {
        // Reads from the buffer despite its name. The field order is: an unsigned byte mapped to a
        // ProgressMode by RectFalloffFunction.findByValue, a getShortLEF short as slot id,
        // basePosition, rotation, a flag byte, and a getShortLEF short for minDistance.
        // readSnapshot, readState and readDelta read the same order, so the data must arrive in
        // exactly this sequence.
        ProgressMode mode = RectFalloffFunction.findByValue(
                buffer.getUByte(578137589), 2130131634);
        int slotId = buffer.getShortLEF((byte) 0);
        this.basePosition.readFrom(buffer);
        this.rotation.read(buffer);
        // Only the value 1 turns followHeading on; 0 and every other byte turn it off.
        if (buffer.getUByte(2003970865) == 1) {
            this.followHeading = true;
        } else {
            this.followHeading = false;
        }
        // Stored with the same multiplier that init uses.
        this.minDistance = buffer.getShortLEF((byte) 0) * 988966385;
        // tracked is replaced last, built from the mode and slot read at the start. tileType keeps
        // its old value until init or a later alignToTerrain pass refreshes it.
        this.tracked = this.camera.getFactory((short) 9429).create(mode,
                slotId, 1722024042);
    }

    public Vector3 getAlphaOffset() {
        return this.offset;
    }

    @Override
    public void readSnapshot(Buffer buffer) {
        // Same layout and effect as writeState.
        ProgressMode mode = RectFalloffFunction.findByValue(
                buffer.getUByte(602563175), 595225192);
        int slotId = buffer.getShortLEF((byte) 0);
        this.basePosition.readFrom(buffer);
        this.rotation.read(buffer);
        if (buffer.getUByte(1800064257) == 1) {
            this.followHeading = true;
        } else {
            this.followHeading = false;
        }
        this.minDistance = buffer.getShortLEF((byte) 0) * 988966385;
        this.tracked = this.camera.getFactory((short) 30703).create(mode,
                slotId, 1840478782);
    }

    @Override
    public void moveTo(UiStateHelper viewport, int baseX, int baseZ) {
        Vector3 point = this.getPoint((byte) 8);
        viewport.coordY = ((int) point.x - baseX) * -1010787627;
        viewport.coordZ = -623498119 * (int) -point.y;
        viewport.coordX = -1927019637 * ((int) point.z - baseZ);
        point.release();
    }

    @Override
    public Vector3 getBounds() {
        // Same value as getPoint: basePosition rotated by smoothRotation and subtracted from
        // offset. The caller owns the returned vector.
        Vector3 transformed = Vector3.copy(this.basePosition);
        transformed.transform(this.smoothRotation);
        Vector3 result = Vector3.difference(this.offset, transformed);
        transformed.release();
        return result;
    }

    @Override
    public Vector3 getOrigin() {
        // Same computation as getPoint.
        Vector3 transformed = Vector3.copy(this.basePosition);
        transformed.transform(this.smoothRotation);
        Vector3 result = Vector3.difference(this.offset, transformed);
        transformed.release();
        return result;
    }

    @Override
    public Vector3 getTarget() {
        // Same computation as getPoint.
        Vector3 transformed = Vector3.copy(this.basePosition);
        transformed.transform(this.smoothRotation);
        Vector3 result = Vector3.difference(this.offset, transformed);
        transformed.release();
        return result;
    }

    @Override
    public Vector3 getVelocity() {
        // Same computation as getPoint.
        Vector3 transformed = Vector3.copy(this.basePosition);
        transformed.transform(this.smoothRotation);
        Vector3 result = Vector3.difference(this.offset, transformed);
        transformed.release();
        return result;
    }

    @Override
    public boolean isReady() {
        return !Float.isNaN(this.offset.x);
    }

    @Override
    public WorldCoord getCurrentSlot() {
        Vector3 point = this.getPoint((byte) 8);
        // Builds the same WorldCoord as getSlot and getDefaultSlot.
        WorldCoord location = new WorldCoord(this.tileType * -795455247,
                (int) point.x, (int) point.y, (int) point.z);
        point.release();
        return location;
    }

    public float getSpeedValue2() {
        return ParticleEffectDef.computeElevationAngle(this.rotation, 489510131);
    }

    float sampleHeightClamped(int[][][] heightData,
                              CollisionMap2 collisionMap, int regionBaseX,
                              int regionBaseZ, int plane, boolean rotated) {
        // Same computation as sampleHeight, including the NaN result outside the grid.
        Matrix4 facingMatrix = this.getFacingOrientation(206943704);
        Vector3 transformedPosition = this.toWorldPosition(facingMatrix,
                581610513);
        facingMatrix.release();
        int tileX = (int) transformedPosition.x - regionBaseX >> 9;
        int tileZ = (int) transformedPosition.z - regionBaseZ >> 9;
        if (tileX >= 0 && tileZ >= 0 && tileX + 1 < heightData[0].length
                && 1 + tileZ < heightData[0][0].length) {
            int targetPlane = plane;
            if (rotated && collisionMap.isBridgeTileAt(tileX, tileZ,
                    935849243)) {
                targetPlane = 1 + plane;
            }
            long fracX = (long) transformedPosition.x % 512L;
            long fracZ = (long) transformedPosition.z % 512L;
            float interpolatedHeight = -(((512L - fracZ)
                    * (heightData[targetPlane][tileX][tileZ] * (512L
                    - fracX)) + (512L - fracZ)
                    * (fracX * heightData[targetPlane][1 + tileX][tileZ])
                    + fracZ
                    * (heightData[targetPlane][tileX][1 + tileZ]
                    * (512L - fracX)) + fracZ
                    * (heightData[targetPlane][1 + tileX][tileZ + 1] * fracX))
                    / 262144L - 1024L)
                    - transformedPosition.y;
            transformedPosition.release();
            return interpolatedHeight;
        }
        transformedPosition.release();
        return Float.NaN;
    }

    /**
     * Binary search terrain alignment method.
     */
    void alignToTerrain(int[][][] heightData, CollisionMap2 collisionMap,
                        int regionBaseX, int regionBaseZ, int unused) {
        // Runs only when offset.x is a number and the camera reports clamped or smoothed. The tilt
        // search below also needs isSmoothed and a height grid, so with isClamped alone only
        // tileType and the level choice are refreshed.
        if (this.hasFeature(855098401) && (this.camera.isClamped(241584689)
                || this.camera.isSmoothed(615919008))) {
            // tracked must be non-null here; both render passes check it before calling.
            WorldCoord trackedPosition = this.tracked.getPosition(
                    1648785901);
            // The stored level is refreshed on every qualifying pass, so getSlot and the other
            // WorldCoord getters follow level changes.
            this.tileType = trackedPosition.level * 491049369;
            int targetLevel = -795455247 * this.tileType;
            // This flag is passed as the sampler's rotated argument, where true enables the
            // per-tile bridge test. It is cleared at level 3, without a collision map, and when the
            // tracked tile is itself a bridge.
            boolean skipBridgeCheck = collisionMap != null;
            if (-795455247 * this.tileType == 3) {
                skipBridgeCheck = false;
            } else if (collisionMap != null) {
                // Converts the tracked coordinates to tile indices with the same >> 9 step the
                // samplers use. A bridge under the tracked object moves sampling one level up.
                if (collisionMap.isBridgeTileAt(
                        918970779 * trackedPosition.x - regionBaseX >> 9,
                        trackedPosition.z * -1094580853 - regionBaseZ >> 9,
                        935849243)) {
                    targetLevel = 1 + this.tileType * -795455247;
                    skipBridgeCheck = false;
                }
            }
            // Without a height grid, or without the smoothed flag, the rotation is left unchanged.
            if (this.camera.isSmoothed(615919008) && heightData != null) {
                float distance = this.sampleHeightAtLevel(heightData,
                        collisionMap, regionBaseX, regionBaseZ, targetLevel,
                        skipBridgeCheck, -1370575780);
                // The point is outside the grid, so the rotation is left unchanged.
                if (Float.isNaN(distance)) {
                    return;
                }
                // A zero or negative sample needs no tilt; only a positive value starts the
                // search.
                if (distance > 0.0F) {
                    // The search bounds are angles in radians, and high starts at π.
                    float high = 3.1415927F;
                    Vector3 refVector = Vector3.obtain(0.0F, 0.0F, 1.0F);
                    refVector.transform(this.rotation);
                    Vector3 xyProjection = Vector3.obtain(refVector.x, 0.0F,
                            refVector.z);
                    xyProjection.normalize();
                    // low starts at the angle between the rotated forward axis and its horizontal
                    // projection, which is the present tilt away from horizontal. Example: a
                    // forward axis of (0, 0.5, 0.866) projects to (0,0,1) and gives about 0.52
                    // rad.
                    float low = Vector3.angleBetween(refVector, xyProjection);
                    // Runs ten bisection steps, each halving the remaining span, so afterwards the
                    // span is about 1/1024 of its starting width.
                    for (int iteration = 0; iteration < 10; iteration++) {
                        // midAngle becomes half the gap between low and high, not the midpoint
                        // itself. Example: low = 0.5 and high = π give (0.5 + 3.1416) / 2 - 0.5 ≈
                        // 1.32.
                        float midAngle = (low + high) / 2.0F;
                        midAngle -= low;
                        float rotationAngle = midAngle;
                        // Tests the latest sample: while it is still positive the step is
                        // negative, otherwise it is positive, so the rotation swings back after a
                        // step that overshot.
                        if (distance > 0.0F) {
                            rotationAngle *= -1.0F;
                        }
                        Vector3 xAxis = Vector3.obtain(1.0F, 0.0F, 0.0F);
                        // The axis is the matrix's own x axis, so the tilt is a pitch about the
                        // current sideways axis rather than the world x axis.
                        xAxis.transform(this.rotation);
                        Matrix4 rotationMatrix = Matrix4.allocate();
                        rotationMatrix.setAxisAngle(xAxis, rotationAngle);
                        // rotation is changed in place, so the steps accumulate over the
                        // iterations, and it is renormalized after each product.
                        this.rotation.multiply(rotationMatrix);
                        this.rotation.normalize();
                        xAxis.release();
                        rotationMatrix.release();
                        // Each step resamples at the new facing. A NaN result stops the search,
                        // keeping the steps already applied.
                        distance = this.sampleHeightAtLevel(heightData,
                                collisionMap, regionBaseX, regionBaseZ,
                                targetLevel, skipBridgeCheck, 1829599052);
                        if (Float.isNaN(distance)) {
                            return;
                        }
                        // A positive sample raises low by the step, and any other sample lowers
                        // high by it, so the range narrows either way.
                        if (distance > 0.0F) {
                            low += midAngle;
                        } else {
                            high -= midAngle;
                        }
                    }
                }
            }
        }
    }

    public float getSpeedValue() {
        return LocEntity.getYawAngle(this.rotation, (byte) -93);
    }

    @Override
    public boolean isVisible() {
        return !Float.isNaN(this.offset.x);
    }

    @Override
    public double[] getAngles() {
        double[] result = new double[3];
        Vector3 point = this.getPoint((byte) 8);
        result[0] = point.x;
        result[1] = point.y;
        result[2] = point.z;
        return result;
    }

    @Override
    public float getWeight() {
        return 0.0f;
    }

    @Override
    public float getScale() {
        return 0.0f;
    }

    @Override
    public float getAlpha() {
        return 0.0f;
    }

    @Override
    public void attachTo(UiStateHelper viewport, int baseX, int baseZ) {
        Vector3 point = this.getPoint((byte) 8);
        viewport.coordY = ((int) point.x - baseX) * -1010787627;
        viewport.coordZ = -623498119 * (int) -point.y;
        viewport.coordX = -1927019637 * ((int) point.z - baseZ);
        point.release();
    }

    @Override
    public void renderOverlay(float deltaTime, int[][][] heightData,
                              CollisionMap2 collisionMap, int regionBaseX,
                              int regionBaseZ) {
        if (null == this.tracked) {
            return;
        }
        this.alignToTerrain(heightData, collisionMap, regionBaseX,
                regionBaseZ, 1008472490);
        Matrix4 targetRotation = this.getFacingOrientation(1828566144);
        this.smoothRotation.slerp(targetRotation,
                this.camera.getLookSpeed(-2101490992));
        if (Float.isNaN(this.smoothRotation.w)) {
            this.smoothRotation.copyFrom(targetRotation);
        }
        targetRotation.release();
        this.position.set(this.tracked.getPosition(1648785901)
                .toPoint3((byte) 83));
        this.camera.applyViewC(true, deltaTime, this.offset,
                this.camera.getOrientationB(-1983517937), this.position, this.target,
                98842727);
    }

    public void refreshModelB() {
        // Same rebuild as refreshModel: a non-null tracked is recreated from its own kind and
        // index.
        if (this.tracked != null) {
            this.tracked = this.camera.getFactory((short) 2697).create(
                    this.tracked.getKind(1768944375),
                    this.tracked.getIndex(-1280181260), 2065170101);
        }
    }

    @Override
    public Vector3 getPoint(byte unused) {
        // This is the public camera point: basePosition rotated by the eased smoothRotation and
        // subtracted from offset. It therefore lags getFacingOrientation by the slerp. The caller
        // releases the returned vector.
        Vector3 transformed = Vector3.copy(this.basePosition);
        transformed.transform(this.smoothRotation);
        Vector3 result = Vector3.difference(this.offset, transformed);
        transformed.release();
        return result;
    }

    Matrix4 getFacingOrientationB() {
        // Same construction as getFacingOrientation; the result is a new matrix that the caller
        // releases.
        Matrix4 result = Matrix4.allocateCopy(this.rotation);
        if (this.followHeading) {
            Vector3 direction = this.tracked.getDirection(209553247);
            if (direction.magnitude() < 51045137 * this.minDistance) {
                direction = Vector3.obtain(0.0F, 0.0F, 1.0F);
                direction.transform(this.tracked.getUpVector((short) 8555));
            }
            direction.y = 0.0F;
            float angle = (float) Math.atan2(direction.x, direction.z);
            direction.release();
            Matrix4 headingMatrix = new Matrix4();
            headingMatrix.setAxisAngle(0.0F, 1.0F, 0.0F, angle);
            result.multiply(headingMatrix);
        }
        return result;
    }

    Matrix4 getFacingOrientationC() {
        // Same construction as getFacingOrientation; the result is a new matrix that the caller
        // releases.
        Matrix4 result = Matrix4.allocateCopy(this.rotation);
        if (this.followHeading) {
            Vector3 direction = this.tracked.getDirection(-402672713);
            if (direction.magnitude() < 51045137 * this.minDistance) {
                direction = Vector3.obtain(0.0F, 0.0F, 1.0F);
                direction.transform(this.tracked.getUpVector((short) -1913));
            }
            direction.y = 0.0F;
            float angle = (float) Math.atan2(direction.x, direction.z);
            direction.release();
            Matrix4 headingMatrix = new Matrix4();
            headingMatrix.setAxisAngle(0.0F, 1.0F, 0.0F, angle);
            result.multiply(headingMatrix);
        }
        return result;
    }

    void alignToTerrainB(int[][][] heightData, CollisionMap2 collisionMap,
                          int regionBaseX, int regionBaseZ) {
        // Same steps as alignToTerrain, including the bridge-level choice and the ten-step tilt
        // search against sampleHeightAtLevel.
        if (this.hasFeature(-1778374026) && (this.camera.isClamped(1685211563)
                || this.camera.isSmoothed(615919008))) {
            WorldCoord trackedPosition = this.tracked.getPosition(
                    1648785901);
            this.tileType = trackedPosition.level * 491049369;
            int targetLevel = -795455247 * this.tileType;
            boolean skipBridgeCheck = collisionMap != null;
            if (-795455247 * this.tileType == 3) {
                skipBridgeCheck = false;
            } else if (collisionMap != null) {
                if (collisionMap.isBridgeTileAt(
                        918970779 * trackedPosition.x - regionBaseX >> 9,
                        trackedPosition.z * -1094580853 - regionBaseZ >> 9,
                        935849243)) {
                    targetLevel = 1 + this.tileType * -795455247;
                    skipBridgeCheck = false;
                }
            }
            if (this.camera.isSmoothed(615919008) && heightData != null) {
                float distance = this.sampleHeightAtLevel(heightData,
                        collisionMap, regionBaseX, regionBaseZ, targetLevel,
                        skipBridgeCheck, -101095368);
                if (Float.isNaN(distance)) {
                    return;
                }
                if (distance > 0.0F) {
                    float high = 3.1415927F;
                    Vector3 refVector = Vector3.obtain(0.0F, 0.0F, 1.0F);
                    refVector.transform(this.rotation);
                    Vector3 xyProjection = Vector3.obtain(refVector.x, 0.0F,
                            refVector.z);
                    xyProjection.normalize();
                    // As in alignToTerrain, the search starts from the current tilt of the forward
                    // axis away from horizontal.
                    float low = Vector3.angleBetween(refVector, xyProjection);
                    for (int iteration = 0; iteration < 10; iteration++) {
                        float midAngle = (low + high) / 2.0F;
                        midAngle -= low;
                        float rotationAngle = midAngle;
                        if (distance > 0.0F) {
                            rotationAngle *= -1.0F;
                        }
                        Vector3 xAxis = Vector3.obtain(1.0F, 0.0F, 0.0F);
                        xAxis.transform(this.rotation);
                        Matrix4 rotationMatrix = Matrix4.allocate();
                        rotationMatrix.setAxisAngle(xAxis, rotationAngle);
                        this.rotation.multiply(rotationMatrix);
                        this.rotation.normalize();
                        xAxis.release();
                        rotationMatrix.release();
                        distance = this.sampleHeightAtLevel(heightData,
                                collisionMap, regionBaseX, regionBaseZ,
                                targetLevel, skipBridgeCheck, 218988314);
                        if (Float.isNaN(distance)) {
                            return;
                        }
                        if (distance > 0.0F) {
                            low += midAngle;
                        } else {
                            high -= midAngle;
                        }
                    }
                }
            }
        }
    }

    public float getHeadingDegrees() {
        return ParticleEffectDef.computeElevationAngle(this.rotation, 489510131);
    }

    @Override
    public double[] getOffsets() {
        double[] result = new double[3];
        Vector3 point = this.getPoint((byte) 8);
        result[0] = point.x;
        result[1] = point.y;
        result[2] = point.z;
        return result;
    }

    float sampleHeightSmooth(int[][][] heightData,
                             CollisionMap2 collisionMap, int regionBaseX,
                             int regionBaseZ, int plane, boolean rotated) {
        Matrix4 facingMatrix = this.getFacingOrientation(-357805107);
        // Same computation as sampleHeight.
        Vector3 transformedPosition = this.toWorldPosition(facingMatrix,
                634605786);
        facingMatrix.release();
        int tileX = (int) transformedPosition.x - regionBaseX >> 9;
        // >> 9 on a negative difference rounds toward negative infinity. A point 1 unit below
        // regionBaseX therefore gives tile -1 and fails the bounds check instead of landing on
        // tile 0.
        int tileZ = (int) transformedPosition.z - regionBaseZ >> 9;
        if (tileX >= 0 && tileZ >= 0 && tileX + 1 < heightData[0].length
                && 1 + tileZ < heightData[0][0].length) {
            int targetPlane = plane;
            if (rotated && collisionMap.isBridgeTileAt(tileX, tileZ,
                    935849243)) {
                targetPlane = 1 + plane;
            }
            long fracX = (long) transformedPosition.x % 512L;
            long fracZ = (long) transformedPosition.z % 512L;
            float interpolatedHeight = -(((512L - fracZ)
                    * (heightData[targetPlane][tileX][tileZ] * (512L
                    - fracX)) + (512L - fracZ)
                    * (fracX * heightData[targetPlane][1 + tileX][tileZ])
                    + fracZ
                    * (heightData[targetPlane][tileX][1 + tileZ]
                    * (512L - fracX)) + fracZ
                    * (heightData[targetPlane][1 + tileX][tileZ + 1] * fracX))
                    / 262144L - 1024L)
                    - transformedPosition.y;
            transformedPosition.release();
            return interpolatedHeight;
        }
        transformedPosition.release();
        return Float.NaN;
    }

    @Override
    public double[] getRotation() {
        double[] result = new double[3];
        Vector3 point = this.getPoint((byte) 8);
        result[0] = point.x;
        result[1] = point.y;
        result[2] = point.z;
        return result;
    }

    public float getSpeedValueB() {
        return LocEntity.getYawAngle(this.rotation, (byte) -6);
    }

    @Override
    public void readState(Buffer buffer) {
        // Same layout and effect as writeState.
        ProgressMode mode = RectFalloffFunction.findByValue(
                buffer.getUByte(1005386766), 1304724288);
        int slotId = buffer.getShortLEF((byte) 0);
        this.basePosition.readFrom(buffer);
        this.rotation.read(buffer);
        if (buffer.getUByte(1076450941) == 1) {
            this.followHeading = true;
        } else {
            this.followHeading = false;
        }
        this.minDistance = buffer.getShortLEF((byte) 0) * 988966385;
        this.tracked = this.camera.getFactory((short) 10672).create(mode,
                slotId, 1923126882);
    }

    public Vector3 getBasePositionB() {
        return this.basePosition;
    }

    public Vector3 getBasePositionC() {
        return this.basePosition;
    }

    public float getHeadingValue() {
        return ParticleEffectDef.computeElevationAngle(this.rotation, 489510131);
    }

    @Override
    public WorldCoord getDefaultSlot() {
        Vector3 point = this.getPoint((byte) 8);
        WorldCoord location = new WorldCoord(this.tileType * -795455247,
                (int) point.x, (int) point.y, (int) point.z);
        point.release();
        return location;
    }

    public float getRotationValue() {
        return ParticleEffectDef.computeElevationAngle(this.rotation, 489510131);
    }

    @Override
    public void readDelta(Buffer buffer) {
        // Same layout and effect as writeState.
        ProgressMode mode = RectFalloffFunction.findByValue(
                buffer.getUByte(1666361181), 742982780);
        int slotId = buffer.getShortLEF((byte) 0);
        this.basePosition.readFrom(buffer);
        this.rotation.read(buffer);
        if (buffer.getUByte(851200824) == 1) {
            this.followHeading = true;
        } else {
            this.followHeading = false;
        }
        this.minDistance = buffer.getShortLEF((byte) 0) * 988966385;
        this.tracked = this.camera.getFactory((short) 32412).create(mode,
                slotId, 1913964770);
    }

    /**
     * Transforms the base position by a rotation and subtracts it from the tracked position.
     *
     * @param rotation the rotation matrix
     * @return the resulting relative position
     */
    Vector3 toLastPosition(Matrix4 rotation) {
        // Same as toWorldPosition: rotates a copy of basePosition by the argument and subtracts it
        // from position. The caller releases the result.
        Vector3 transformed = Vector3.copy(this.basePosition);
        transformed.transform(rotation);
        Vector3 result = Vector3.difference(this.position, transformed);
        transformed.release();
        return result;
    }

    float sampleHeightRaw(int[][][] heightData,
                          CollisionMap2 collisionMap, int regionBaseX,
                          int regionBaseZ, int plane, boolean rotated) {
        Matrix4 facingMatrix = this.getFacingOrientation(-157309965);
        // Same computation as sampleHeight, including the NaN result outside the grid.
        Vector3 transformedPosition = this.toWorldPosition(facingMatrix,
                -1606919175);
        facingMatrix.release();
        int tileX = (int) transformedPosition.x - regionBaseX >> 9;
        int tileZ = (int) transformedPosition.z - regionBaseZ >> 9;
        if (tileX >= 0 && tileZ >= 0 && tileX + 1 < heightData[0].length
                && 1 + tileZ < heightData[0][0].length) {
            int targetPlane = plane;
            if (rotated && collisionMap.isBridgeTileAt(tileX, tileZ,
                    935849243)) {
                targetPlane = 1 + plane;
            }
            long fracX = (long) transformedPosition.x % 512L;
            long fracZ = (long) transformedPosition.z % 512L;
            float interpolatedHeight = -(((512L - fracZ)
                    * (heightData[targetPlane][tileX][tileZ] * (512L
                    - fracX)) + (512L - fracZ)
                    * (fracX * heightData[targetPlane][1 + tileX][tileZ])
                    + fracZ
                    * (heightData[targetPlane][tileX][1 + tileZ]
                    * (512L - fracX)) + fracZ
                    * (heightData[targetPlane][1 + tileX][tileZ + 1] * fracX))
                    / 262144L - 1024L)
                    - transformedPosition.y;
            transformedPosition.release();
            return interpolatedHeight;
        }
        transformedPosition.release();
        return Float.NaN;
    }

    public void refreshModelC() {
        // Same rebuild as refreshModel; nothing happens while tracked is null.
        if (this.tracked != null) {
            this.tracked = this.camera.getFactory((short) 12436).create(
                    this.tracked.getKind(840108711),
                    this.tracked.getIndex(301508476), 1712774010);
        }
    }
}
