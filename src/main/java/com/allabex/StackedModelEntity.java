/*
 * Draws and hit-tests an object made of up to three stacked definition models: a body that is
 * always looked up, and optional legs and head parts. The three collision methods share one
 * sequence of steps. Each finds the deepest offset under the entity's tile and moves the world
 * position onto it. Each then builds a working matrix, tilted to the terrain only when that offset
 * is zero, and poses every present part into its slot, recording the widest part and whether any
 * part is indexed. The three hit-test methods rebuild the same parts against the untilted world
 * transform and stop at the first intersection, while the four clip-type queries each report the
 * largest clipType among the present parts.
 */
package com.allabex;

/**
 * Parts map to slots as body to slot 0, legs to slot 1 and head to slot 2. Each part may carry its
 * own transform, which is applied before the shared working matrix. The randomized appearance
 * fields are passed to every model build in the collision paths and are not used by the hit-test
 * builds.
 */
public class StackedModelEntity extends SingleTileEntity {
    /**
     * Extra transform for the head part. When it is null, the scratch matrix starts from identity,
     * so the head is placed by the working matrix alone.
     */
    public Matrix42 headTransform;
    /**
     * Definition id of the body, read through the multiplier 720775923. Unlike legs and head, it
     * is never compared with -1, so the body definition is fetched on every path.
     */
    public int bodyModelId;
    /**
     * Passed as the third argument when the body model is built, in the same position as
     * legsModelOffset and headOffset.
     */
    public int bodyModelOffset;
    /**
     * A read-back of -1 through the multiplier -114731349 makes every path skip the legs part.
     */
    public int legsModelId;
    public int legsModelOffset;
    /**
     * Widest model width from the last posing pass, written through 183383437 and read through
     * -574417595. The terrain tilt reads it before the pass resets and refills it, so the tilt
     * always uses the previous pass's width. On the first pass it is 0, so both tilt rotations are
     * skipped.
     */
    int footprintRadius;
    /**
     * A read-back of -1 through the multiplier -1968798921 makes every path skip the head part.
     */
    public int headModelId;
    public Matrix42 bodyTransform;
    /**
     * Random appearance value set by randomizeAppearance and passed to the collision-path model
     * builds only.
     */
    int modelScale;
    public Matrix42 legsTransform;
    int modelDepth;
    /**
     * Shared by every instance. Each use first resets it with setIdentity or set and then
     * multiplies by the working matrix, so no value carries over from one use to the next.
     */
    static Matrix42 scratchTransform = new Matrix42();
    /**
     * Cleared at the start of each posing pass and ORed with each built model's isIndexed().
     * isReady and isAnimating both return it unchanged.
     */
    boolean animating;
    int modelWidth;
    /**
     * Offset last added to the world y, always written as offset times 498249669 and read as
     * 475985677 times the field. Keep both constants paired if either changes. Terrain tilt runs
     * only when the read-back is zero.
     */
    public int heightOffset;
    /**
     * Passed as the head model's third build argument.
     */
    public int headOffset;
    int modelHeight;

    /**
     * Returns null, so this entity supplies no cylindrical region through getModelA. getModel,
     * getModelB and getModelC do the same.
     */
    @Override
    public CylindricalRegion getModelA(AbstractRenderer2 context) {
        return null;
    }

    /**
     * Fixed value -10, matching getExtent and getHeight.
     */
    @Override
    public int getWidth() {
        return -10;
    }

    /**
     * Always false, whatever index is given.
     */
    @Override
    boolean isActive(int i) {
        return false;
    }

    /**
     * Ignores its argument and reports whether any part built in the last posing pass was indexed.
     */
    @Override
    boolean isReady(byte b) {
        return animating;
    }

    @Override
    public CylindricalRegion getModel(AbstractRenderer2 context, int i) {
        return null;
    }

    /**
     * Fixed at -10, which makes every getNegatedExtent variant return heightOffset plus 10.
     */
    @Override
    public int getExtent(int i) {
        return -10;
    }

    /**
     * Repositions the entity vertically on whatever is beneath it, then poses head, legs and body
     * into their slots with the tilted working matrix. It returns a fresh ConfigHelper obtained
     * from ChatCheck, which the method itself does not change. The animating flag and
     * footprintRadius are rebuilt as side effects.
     */
    @Override
    ConfigHelper getCollision(AbstractRenderer2 context, byte mode) {
        Vector3 position = Vector3.copy(this.getWorldTransform().translation);
        // world coordinates shifted by 9 give the tile coordinates
        NodePool2 node = collisionMap.getTile(plane, (int) position.x >> 9, (int) position.z >> 9, 174807793);
        GroundObject groundObject = collisionMap.getGroundObject(plane, (int) position.x >> 9, (int) position.z >> 9, 904465736);
        // The offset starts at 0, so only negative extents can lower it. The loop keeps the most
        // negative extent among solid nodes; extents of -50 and -80 give -80. With no solid node
        // the offset stays 0.
        int offset = 0;
        for (; null != node; node = node.next) {
            if (node.node.solid && node.node.getExtent(1173375019) < offset) {
                offset = node.node.getExtent(1812082142);
            }
        }
        // The ground object takes over when its negated offset is lower still. With an offset of
        // -80 and a groundOffset of 100, 100 > 80 makes the offset -100. A groundOffset of 60
        // leaves it at -80.
        if (null != groundObject && groundObject.groundOffset > -offset) {
            offset = -groundObject.groundOffset;
        }
        // Only the change is added to y, so repeated calls over the same support leave the
        // position alone. Going from a stored 0 to -100 moves y by -100. Storing the new value
        // makes the next call compare against it.
        if (offset != 475985677 * this.heightOffset) {
            position.y += (float) (offset - 475985677 * this.heightOffset);
            this.setTranslation(position);
            this.heightOffset = offset * 498249669;
        }
        // The renderer's model-view matrix serves as the working transform and is cleared here,
        // before tilt and translation are composed into it.
        Matrix42 transform = context.getModelView();
        transform.setIdentity();
        // The tilt is applied only when nothing beneath raised or lowered the entity. An entity
        // resting on a solid node or ground object keeps an untilted matrix.
        if (475985677 * this.heightOffset == 0) {
            // tilt the models to follow the terrain under the footprint corners
            int nuh = 0;
            int uhn = 0;
            int uuh = 0;
            HeightMap heightmap = this.collisionMap.heightMaps[this.plane];
            // The square's side is twice the previous footprint radius. With a radius of 64, width
            // and height are 128, and the four samples are taken at x and z plus or minus 64
            // around the position.
            int width = this.footprintRadius * -574417595 << 1;
            int height = width;
            int offsetX0 = -width / 2;
            int offsetZ0 = -height / 2;
            int nu = heightmap.sampleHeight(offsetX0 + (int) position.x, (int) position.z + offsetZ0, 507377421);
            int un = width / 2;
            int uu = -height / 2;
            int nn = heightmap.sampleHeight((int) position.x + un, (int) position.z + uu, 507377421);
            int offsetX2 = -width / 2;
            int offsetZ2 = height / 2;
            int farLeft = heightmap.sampleHeight((int) position.x + offsetX2, (int) position.z + offsetZ2, 507377421);
            int offsetX3 = width / 2;
            int offsetZ3 = height / 2;
            int farRight = heightmap.sampleHeight((int) position.x + offsetX3, (int) position.z + offsetZ3, 507377421);
            // Each edge uses its lower corner. With nu 10, nn 20, farLeft 30 and farRight 40,
            // nearMin is 10, farMin is 30, rightMin is 20 and leftMin is 10.
            int nearMin = nu < nn ? nu : nn;
            int farMin = farLeft < farRight ? farLeft : farRight;
            int rightMin = nn < farRight ? nn : farRight;
            int leftMin = nu < farLeft ? nu : farLeft;
            int delta;
            // Pitch about x comes from the near edge minus the far edge over the square side. With
            // the numbers above, atan2(-20, 128) is negative. Masking the scaled integer with
            // 0x3fff wraps it into 0..16383 before AngleTables turns it back into radians.
            if (0 != height) {
                delta = (int) (Math.atan2(nearMin - farMin, height) * 2607.5945876176133) & 0x3fff;
                if (0 != delta) {
                    transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(delta));
                }
            }
            // Roll about z uses the left edge minus the right edge, here atan2(-10, 128). The
            // masked angle is negated when it is passed to rotate.
            if (0 != width) {
                delta = ((int) (Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 0x3fff);
                if (delta != 0) {
                    transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.angleToRadians(-delta));
                }
            }
            // The vertical shift halves the smaller of the two diagonal sums and subtracts the
            // integer part of y. With 10+40 and 30+20, both 50, this gives 25 minus y, which moves
            // the model to that terrain level.
            delta = nu + farRight;
            if (farLeft + nn < delta) {
                delta = farLeft + nn;
            }
            delta = (delta >> 1) - (int) position.y;
            if (0 != delta) {
                transform.translate(0.0F, delta, 0.0F);
            }
        }
        // position came from Vector3.copy and is returned through release once sampling ends. The
        // translation is then read again from the world transform, which already includes any y
        // change made by setTranslation.
        position.release();
        Vector3 translation = this.getWorldTransform().translation;
        // The world translation is composed after the tilt, with y reduced by 10, the same offset
        // the hit-test paths apply.
        transform.translate(translation.x, translation.y - 10.0F, translation.z);
        ConfigHelper configHelper = ChatCheck.obtain(true, (byte) 0);
        // Both values are reset so they reflect only the models built in this pass.
        this.animating = false;
        this.footprintRadius = 0;
        // The head is posed first and assigns footprintRadius without comparing, because the value
        // was just reset to 0. Legs and body replace it only when they are wider.
        if (-1 != -1968798921 * this.headModelId) {
            // The build uses this entity's random appearance values. A null model skips the head
            // entirely, leaving slot 2, the animating flag and the width untouched.
            RenderBuffer model = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(-1968798921 * this.headModelId, (byte) 88)).buildModelForCount(context, 526336, this.headOffset * -410318643, null, null, -144369397 * this.modelWidth, 173016657 * this.modelDepth, this.modelScale * 1959457871, -1382679601 * this.modelHeight, 2117419098);
            if (null != model) {
                // The part transform, or identity when it is null, is multiplied with the working
                // matrix and the result poses the model into slot 2.
                if (null == this.headTransform) {
                    scratchTransform.setIdentity();
                } else {
                    scratchTransform.set(this.headTransform);
                }
                scratchTransform.multiply(transform);
                model.applyPivotTransform(scratchTransform, this.slots[2], 0);
                this.animating |= model.isIndexed();
                this.footprintRadius = model.getWidth() * 183383437;
            }
        }
        // The legs go into slot 1 and are built the same way as the head.
        if (-1 != this.legsModelId * -114731349) {
            RenderBuffer model = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(-114731349 * this.legsModelId, (byte) 90)).buildModelForCount(context, 526336, -148962555 * this.legsModelOffset, null, null, -144369397 * this.modelWidth, 173016657 * this.modelDepth, this.modelScale * 1959457871, -1382679601 * this.modelHeight, 2117419098);
            if (null != model) {
                if (this.legsTransform == null) {
                    scratchTransform.setIdentity();
                } else {
                    scratchTransform.set(this.legsTransform);
                }
                scratchTransform.multiply(transform);
                model.applyPivotTransform(scratchTransform, this.slots[1], 0);
                this.animating |= model.isIndexed();
                // This keeps the widest of the parts built so far. A head of width 40 and legs of
                // width 60 leave the legs' 60.
                if (model.getWidth() > this.footprintRadius * -574417595) {
                    this.footprintRadius = model.getWidth() * 183383437;
                }
            }
        }
        // The body has no -1 check, so its definition lookup runs on every pass. Only a null model
        // from the build skips it.
        RenderBuffer model = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(720775923 * this.bodyModelId, (byte) 108)).buildModelForCount(context, 526336, -1123594389 * this.bodyModelOffset, null, null, -144369397 * this.modelWidth, this.modelDepth * 173016657, 1959457871 * this.modelScale, this.modelHeight * -1382679601, 2117419098);
        if (model != null) {
            if (this.bodyTransform == null) {
                scratchTransform.setIdentity();
            } else {
                scratchTransform.set(this.bodyTransform);
            }
            scratchTransform.multiply(transform);
            model.applyPivotTransform(scratchTransform, this.slots[0], 0);
            this.animating |= model.isIndexed();
            if (model.getWidth() > this.footprintRadius * -574417595) {
                this.footprintRadius = model.getWidth() * 183383437;
            }
        }
        return configHelper;
    }

    /**
     * Does nothing for this entity.
     */
    @Override
    void tick(AbstractRenderer2 context, byte b) {
    }

    /**
     * Returns the largest clipType among the body, the legs if present and the head if present.
     * Body 1, legs 3 and head 2 give 3. The argument is ignored.
     */
    @Override
    int getFlags(int i) {
        int flags = -137559079 * (((ObjectDefinition) ClientApplet.definitionCache.getEntry(720775923 * this.bodyModelId, (byte) 80)).clipType);
        if (-1 != -114731349 * this.legsModelId) {
            ObjectDefinition def = (ObjectDefinition) ClientApplet.definitionCache.getEntry(-114731349 * this.legsModelId, (byte) 58);
            if (def.clipType * -137559079 > flags) {
                flags = -137559079 * def.clipType;
            }
        }
        if (this.headModelId * -1968798921 != -1) {
            ObjectDefinition def = (ObjectDefinition) ClientApplet.definitionCache.getEntry(-1968798921 * this.headModelId, (byte) 65);
            if (-137559079 * def.clipType > flags) {
                flags = def.clipType * -137559079;
            }
        }
        return flags;
    }

    /**
     * Hit-tests the three parts at x, y and returns true as soon as one intersects. The short
     * argument is not used.
     */
    @Override
    boolean canMoveTo(AbstractRenderer2 context, int x, int y, short s) {
        // This path starts from the world transform rather than the tilted working matrix, so the
        // terrain tilt is not part of the hit test.
        Matrix42 transform = context.getModelView();
        transform.copyFrom(this.getWorldTransform());
        transform.translate(0.0F, -10.0F, 0.0F);
        // The build passes the flag value 131072 and zeros in place of the appearance fields,
        // unlike the posing paths, which pass 526336 and this entity's random values.
        RenderBuffer model = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(720775923 * this.bodyModelId, (byte) 59)).buildModelForCount(context, 131072, -1123594389 * this.bodyModelOffset, null, null, 0, 0, 0, 0, 2117419098);
        if (model != null) {
            if (null == this.bodyTransform) {
                scratchTransform.setIdentity();
            } else {
                scratchTransform.set(this.bodyTransform);
            }
            scratchTransform.multiply(transform);
            // The body is tested first, then the legs, then the head, which is the reverse of the
            // posing order. The first hit ends the search.
            if (model.intersects(x, y, scratchTransform, true, 0)) {
                return true;
            }
        }
        if (this.legsModelId * -114731349 != -1) {
            RenderBuffer model2 = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(this.legsModelId * -114731349, (byte) 77)).buildModelForCount(context, 131072, -148962555 * this.legsModelOffset, null, null, 0, 0, 0, 0, 2117419098);
            if (null != model2) {
                if (null == this.legsTransform) {
                    scratchTransform.setIdentity();
                } else {
                    scratchTransform.set(this.legsTransform);
                }
                scratchTransform.multiply(transform);
                if (model2.intersects(x, y, scratchTransform, true, 0)) {
                    return true;
                }
            }
        }
        if (-1 != -1968798921 * this.headModelId) {
            RenderBuffer model3 = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(-1968798921 * this.headModelId, (byte) 94)).buildModelForCount(context, 131072, this.headOffset * -410318643, null, null, 0, 0, 0, 0, 2117419098);
            if (model3 != null) {
                if (this.headTransform == null) {
                    scratchTransform.setIdentity();
                } else {
                    scratchTransform.set(this.headTransform);
                }
                scratchTransform.multiply(transform);
                if (model3.intersects(x, y, scratchTransform, true, 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Chooses new random appearance values, each written through its own store multiplier. Width
     * gets 32..35, depth 3..4 and scale 16..18 before scaling. The integer argument is not used.
     */
    void randomizeAppearance(int i) {
        this.modelWidth = (32 + (int) (Math.random() * 4.0)) * 223865507;
        this.modelDepth = (3 + (int) (Math.random() * 2.0)) * -1980824911;
        this.modelScale = (16 + (int) (Math.random() * 3.0)) * -1954045265;
        // When the player's rank is 1, the height value is drawn from 0..9. Otherwise it is drawn
        // from 0..19.
        if (CacheManager.settingsStore.playerInfo.getRank((byte) 68) == 1) {
            this.modelHeight = (int) (Math.random() * 10.0) * 1357196079;
        } else {
            this.modelHeight = (int) (Math.random() * 20.0) * 1357196079;
        }
    }

    /**
     * Computes the same maximum clipType as getFlags.
     */
    @Override
    int getOffset() {
        int offset = -137559079 * ((ObjectDefinition) ClientApplet.definitionCache.getEntry(720775923 * this.bodyModelId, (byte) 35)).clipType;
        if (-1 != -114731349 * this.legsModelId) {
            ObjectDefinition def = (ObjectDefinition) ClientApplet.definitionCache.getEntry(-114731349 * this.legsModelId, (byte) 34);
            if (def.clipType * -137559079 > offset) {
                offset = def.clipType * -137559079;
            }
        }
        if (this.headModelId * -1968798921 != -1) {
            ObjectDefinition def = (ObjectDefinition) ClientApplet.definitionCache.getEntry(-1968798921 * this.headModelId, (byte) 119);
            if (-137559079 * def.clipType > offset) {
                offset = def.clipType * -137559079;
            }
        }
        return offset;
    }

    @Override
    boolean isLocked() {
        return false;
    }

    @Override
    public int getHeight() {
        return -10;
    }

    /**
     * Equals heightOffset minus getExtent's -10. A stored offset of -100 returns -90.
     */
    @Override
    public int getNegatedExtent(byte b) {
        return 475985677 * this.heightOffset - getExtent(1577908257);
    }

    /**
     * initSlotsAt(3) provides slots 0..2 before any posing pass indexes them, and
     * randomizeAppearance runs last so the appearance fields are set at construction. The body id
     * and offsets keep their default values unless they are assigned elsewhere.
     */
    public StackedModelEntity(CollisionMap collisionmap, int i, int j, int k, int l, int m) {
        super(collisionmap, i, j, k, l, m);
        // The legs and head ids start from fixed values in their stored form. Whether those parts
        // appear depends on the -1 comparison made after the read multiplier.
        this.legsModelId = -498856963;
        this.headTransform = null;
        this.headModelId = -2048434823;
        this.bodyTransform = null;
        this.heightOffset = 0;
        this.legsTransform = null;
        this.footprintRadius = 0;
        this.animating = false;
        this.initSlotsAt(3, 852664128);
        this.randomizeAppearance(805565810);
    }

    /**
     * Runs the same body, legs, head hit test as canMoveTo at x, y against the world transform
     * lowered by 10.
     */
    @Override
    boolean canStep(AbstractRenderer2 context, int x, int y) {
        Matrix42 transform = context.getModelView();
        transform.copyFrom(this.getWorldTransform());
        transform.translate(0.0F, -10.0F, 0.0F);
        RenderBuffer model = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(720775923 * this.bodyModelId, (byte) 48)).buildModelForCount(context, 131072, -1123594389 * this.bodyModelOffset, null, null, 0, 0, 0, 0, 2117419098);
        if (model != null) {
            if (null == this.bodyTransform) {
                scratchTransform.setIdentity();
            } else {
                scratchTransform.set(this.bodyTransform);
            }
            scratchTransform.multiply(transform);
            if (model.intersects(x, y, scratchTransform, true, 0)) {
                return true;
            }
        }
        if (this.legsModelId * -114731349 != -1) {
            RenderBuffer model2 = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(this.legsModelId * -114731349, (byte) 101)).buildModelForCount(context, 131072, -148962555 * this.legsModelOffset, null, null, 0, 0, 0, 0, 2117419098);
            if (null != model2) {
                if (null == this.legsTransform) {
                    scratchTransform.setIdentity();
                } else {
                    scratchTransform.set(this.legsTransform);
                }
                scratchTransform.multiply(transform);
                if (model2.intersects(x, y, scratchTransform, true, 0)) {
                    return true;
                }
            }
        }
        if (-1 != -1968798921 * this.headModelId) {
            RenderBuffer model3 = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(-1968798921 * this.headModelId, (byte) 109)).buildModelForCount(context, 131072, this.headOffset * -410318643, null, null, 0, 0, 0, 0, 2117419098);
            if (model3 != null) {
                if (this.headTransform == null) {
                    scratchTransform.setIdentity();
                } else {
                    scratchTransform.set(this.headTransform);
                }
                scratchTransform.multiply(transform);
                if (model3.intersects(x, y, scratchTransform, true, 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the same sequence as getCollision: it finds the deepest support offset, re-seats y,
     * tilts when the offset is zero, poses the three parts and returns a fresh ConfigHelper.
     */
    @Override
    ConfigHelper getCollisionB(AbstractRenderer2 context) {
        Vector3 position = Vector3.copy(this.getWorldTransform().translation);
        NodePool2 node = this.collisionMap.getTile(this.plane, (int) position.x >> 9, (int) position.z >> 9, 174807793);
        GroundObject groundobject = this.collisionMap.getGroundObject(this.plane, (int) position.x >> 9, (int) position.z >> 9, 887118381);
        // As in getCollision, an offset that stays 0 means no solid node reached below zero and
        // the ground object did not lower it.
        int offset = 0;
        for (; null != node; node = node.next) {
            if (node.node.solid && node.node.getExtent(2110928537) < offset) {
                offset = node.node.getExtent(2002314561);
            }
        }
        if (null != groundobject && groundobject.groundOffset > -offset) {
            offset = -groundobject.groundOffset;
        }
        if (offset != 475985677 * this.heightOffset) {
            position.y += (float) (offset - 475985677 * this.heightOffset);
            this.setTranslation(position);
            this.heightOffset = offset * 498249669;
        }
        // matrix42 plays the role of the working transform. It is reset here and later read by
        // each part's scratch multiply.
        Matrix42 matrix42 = context.getModelView();
        matrix42.setIdentity();
        if (475985677 * this.heightOffset == 0) {
            int nuh = 0;
            int uhn = 0;
            int uuh = 0;
            HeightMap heightMap = this.collisionMap.heightMaps[this.plane];
            // This reads the width left by the previous pass, because footprintRadius is only
            // cleared further down.
            int width = this.footprintRadius * -574417595 << 1;
            int height = width;
            int offsetX0 = -width / 2;
            int offsetZ0 = -height / 2;
            int nu = heightMap.sampleHeight(offsetX0 + (int) position.x, (int) position.z + offsetZ0, 507377421);
            int un = width / 2;
            int uu = -height / 2;
            int nn = heightMap.sampleHeight((int) position.x + un, (int) position.z + uu, 507377421);
            int offsetX2 = -width / 2;
            int offsetZ2 = height / 2;
            int farLeft = heightMap.sampleHeight((int) position.x + offsetX2, (int) position.z + offsetZ2, 507377421);
            int offsetX3 = width / 2;
            int offsetZ3 = height / 2;
            int farRight = heightMap.sampleHeight((int) position.x + offsetX3, (int) position.z + offsetZ3, 507377421);
            int nearMin = nu < nn ? nu : nn;
            int farMin = farLeft < farRight ? farLeft : farRight;
            int rightMin = nn < farRight ? nn : farRight;
            int leftMin = nu < farLeft ? nu : farLeft;
            int delta;
            if (0 != height) {
                delta = (int) (Math.atan2(nearMin - farMin, height) * 2607.5945876176133) & 0x3fff;
                if (0 != delta) {
                    matrix42.rotate(1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(delta));
                }
            }
            if (0 != width) {
                delta = ((int) (Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 0x3fff);
                if (delta != 0) {
                    matrix42.rotate(0.0F, 0.0F, 1.0F, AngleTables.angleToRadians(-delta));
                }
            }
            delta = nu + farRight;
            if (farLeft + nn < delta) {
                delta = farLeft + nn;
            }
            delta = (delta >> 1) - (int) position.y;
            if (0 != delta) {
                matrix42.translate(0.0F, delta, 0.0F);
            }
        }
        // Returns the copied vector once the sampling is done, before the fresh world translation
        // is read.
        position.release();
        Vector3 vector3 = this.getWorldTransform().translation;
        matrix42.translate(vector3.x, vector3.y - 10.0F, vector3.z);
        ConfigHelper configHelper = ChatCheck.obtain(true, (byte) 0);
        this.animating = false;
        this.footprintRadius = 0;
        // The posing order is head, legs, body, so slot 2 is filled first and the body's width is
        // compared last.
        if (-1 != -1968798921 * this.headModelId) {
            RenderBuffer model = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(-1968798921 * this.headModelId, (byte) 56)).buildModelForCount(context, 526336, this.headOffset * -410318643, null, null, -144369397 * this.modelWidth, 173016657 * this.modelDepth, this.modelScale * 1959457871, -1382679601 * this.modelHeight, 2117419098);
            if (null != model) {
                if (null == this.headTransform) {
                    scratchTransform.setIdentity();
                } else {
                    scratchTransform.set(this.headTransform);
                }
                scratchTransform.multiply(matrix42);
                model.applyPivotTransform(scratchTransform, this.slots[2], 0);
                this.animating |= model.isIndexed();
                this.footprintRadius = model.getWidth() * 183383437;
            }
        }
        if (-1 != this.legsModelId * -114731349) {
            RenderBuffer model = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(-114731349 * this.legsModelId, (byte) 112)).buildModelForCount(context, 526336, -148962555 * this.legsModelOffset, null, null, -144369397 * this.modelWidth, 173016657 * this.modelDepth, this.modelScale * 1959457871, -1382679601 * this.modelHeight, 2117419098);
            if (null != model) {
                if (this.legsTransform == null) {
                    scratchTransform.setIdentity();
                } else {
                    scratchTransform.set(this.legsTransform);
                }
                scratchTransform.multiply(matrix42);
                model.applyPivotTransform(scratchTransform, this.slots[1], 0);
                this.animating |= model.isIndexed();
                if (model.getWidth() > this.footprintRadius * -574417595) {
                    this.footprintRadius = model.getWidth() * 183383437;
                }
            }
        }
        // The body model is built and posed into slot 0 on every call that gets a non-null model.
        RenderBuffer model = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(720775923 * this.bodyModelId, (byte) 65)).buildModelForCount(context, 526336, -1123594389 * this.bodyModelOffset, null, null, -144369397 * this.modelWidth, this.modelDepth * 173016657, 1959457871 * this.modelScale, this.modelHeight * -1382679601, 2117419098);
        if (model != null) {
            if (this.bodyTransform == null) {
                scratchTransform.setIdentity();
            } else {
                scratchTransform.set(this.bodyTransform);
            }
            scratchTransform.multiply(matrix42);
            model.applyPivotTransform(scratchTransform, this.slots[0], 0);
            this.animating |= model.isIndexed();
            if (model.getWidth() > this.footprintRadius * -574417595) {
                this.footprintRadius = model.getWidth() * 183383437;
            }
        }
        return configHelper;
    }

    /**
     * heightOffset plus 10, as in getNegatedExtent.
     */
    @Override
    public int getNegatedExtentC() {
        return 475985677 * this.heightOffset - getExtent(1937750416);
    }

    /**
     * heightOffset plus 10, as in getNegatedExtent.
     */
    @Override
    public int getNegatedExtentA() {
        return 475985677 * this.heightOffset - getExtent(1201469721);
    }

    /**
     * heightOffset plus 10, as in getNegatedExtent.
     */
    @Override
    public int getNegatedExtentB() {
        return 475985677 * this.heightOffset - getExtent(1350332994);
    }

    /**
     * A third copy of the getCollision sequence. It returns a fresh ConfigHelper and updates y,
     * the slots, the animating flag and footprintRadius in the same order.
     */
    @Override
    ConfigHelper getCollisionAlt(AbstractRenderer2 context) {
        Vector3 position = Vector3.copy(this.getWorldTransform().translation);
        NodePool2 node = this.collisionMap.getTile(this.plane, (int) position.x >> 9, (int) position.z >> 9, 174807793);
        GroundObject groundObject = this.collisionMap.getGroundObject(this.plane, (int) position.x >> 9, (int) position.z >> 9, 933010509);
        int offset = 0;
        for (; null != node; node = node.next) {
            if (node.node.solid && node.node.getExtent(1394303618) < offset) {
                offset = node.node.getExtent(2098395080);
            }
        }
        if (null != groundObject && groundObject.groundOffset > -offset) {
            offset = -groundObject.groundOffset;
        }
        // A difference of zero means the position has already been moved onto this support, so
        // setTranslation is skipped.
        if (offset != 475985677 * this.heightOffset) {
            position.y += (float) (offset - 475985677 * this.heightOffset);
            this.setTranslation(position);
            this.heightOffset = offset * 498249669;
        }
        Matrix42 transform = context.getModelView();
        transform.setIdentity();
        if (475985677 * this.heightOffset == 0) {
            int nuh = 0;
            int uhn = 0;
            int uuh = 0;
            HeightMap heightMap = this.collisionMap.heightMaps[this.plane];
            // Here a zero width also collapses all four samples onto the position, and only the
            // vertical shift can still apply.
            int width = this.footprintRadius * -574417595 << 1;
            int height = width;
            int offsetX0 = -width / 2;
            int offsetZ0 = -height / 2;
            int nu = heightMap.sampleHeight(offsetX0 + (int) position.x, (int) position.z + offsetZ0, 507377421);
            int un = width / 2;
            int uu = -height / 2;
            int nn = heightMap.sampleHeight((int) position.x + un, (int) position.z + uu, 507377421);
            int offsetX2 = -width / 2;
            int offsetZ2 = height / 2;
            int farLeft = heightMap.sampleHeight((int) position.x + offsetX2, (int) position.z + offsetZ2, 507377421);
            int offsetX3 = width / 2;
            int offsetZ3 = height / 2;
            int farRight = heightMap.sampleHeight((int) position.x + offsetX3, (int) position.z + offsetZ3, 507377421);
            int nearMin = nu < nn ? nu : nn;
            int farMin = farLeft < farRight ? farLeft : farRight;
            int rightMin = nn < farRight ? nn : farRight;
            int leftMin = nu < farLeft ? nu : farLeft;
            int delta;
            if (0 != height) {
                delta = (int) (Math.atan2(nearMin - farMin, height) * 2607.5945876176133) & 0x3fff;
                if (0 != delta) {
                    transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(delta));
                }
            }
            if (0 != width) {
                delta = ((int) (Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 0x3fff);
                if (delta != 0) {
                    transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.angleToRadians(-delta));
                }
            }
            delta = nu + farRight;
            if (farLeft + nn < delta) {
                delta = farLeft + nn;
            }
            delta = (delta >> 1) - (int) position.y;
            if (0 != delta) {
                transform.translate(0.0F, delta, 0.0F);
            }
        }
        position.release();
        Vector3 translation = this.getWorldTransform().translation;
        transform.translate(translation.x, translation.y - 10.0F, translation.z);
        // The ConfigHelper is obtained after the working matrix is built and returned as it is.
        ConfigHelper configHelper = ChatCheck.obtain(true, (byte) 0);
        this.animating = false;
        this.footprintRadius = 0;
        if (-1 != -1968798921 * this.headModelId) {
            RenderBuffer model = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(-1968798921 * this.headModelId, (byte) 84)).buildModelForCount(context, 526336, this.headOffset * -410318643, null, null, -144369397 * this.modelWidth, 173016657 * this.modelDepth, this.modelScale * 1959457871, -1382679601 * this.modelHeight, 2117419098);
            if (null != model) {
                if (null == this.headTransform) {
                    scratchTransform.setIdentity();
                } else {
                    scratchTransform.set(this.headTransform);
                }
                scratchTransform.multiply(transform);
                model.applyPivotTransform(scratchTransform, this.slots[2], 0);
                this.animating |= model.isIndexed();
                this.footprintRadius = model.getWidth() * 183383437;
            }
        }
        if (-1 != this.legsModelId * -114731349) {
            RenderBuffer model = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(-114731349 * this.legsModelId, (byte) 126)).buildModelForCount(context, 526336, -148962555 * this.legsModelOffset, null, null, -144369397 * this.modelWidth, 173016657 * this.modelDepth, this.modelScale * 1959457871, -1382679601 * this.modelHeight, 2117419098);
            if (null != model) {
                if (this.legsTransform == null) {
                    scratchTransform.setIdentity();
                } else {
                    scratchTransform.set(this.legsTransform);
                }
                scratchTransform.multiply(transform);
                model.applyPivotTransform(scratchTransform, this.slots[1], 0);
                this.animating |= model.isIndexed();
                if (model.getWidth() > this.footprintRadius * -574417595) {
                    this.footprintRadius = model.getWidth() * 183383437;
                }
            }
        }
        // The body is built with the same appearance values as the head and legs, so the three
        // parts share one random look.
        RenderBuffer model = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(720775923 * this.bodyModelId, (byte) 119)).buildModelForCount(context, 526336, -1123594389 * this.bodyModelOffset, null, null, -144369397 * this.modelWidth, this.modelDepth * 173016657, 1959457871 * this.modelScale, this.modelHeight * -1382679601, 2117419098);
        if (model != null) {
            if (this.bodyTransform == null) {
                scratchTransform.setIdentity();
            } else {
                scratchTransform.set(this.bodyTransform);
            }
            scratchTransform.multiply(transform);
            model.applyPivotTransform(scratchTransform, this.slots[0], 0);
            this.animating |= model.isIndexed();
            if (model.getWidth() > this.footprintRadius * -574417595) {
                this.footprintRadius = model.getWidth() * 183383437;
            }
        }
        return configHelper;
    }

    /**
     * Returns true when any part intersects x, y, testing body, legs, then head against the world
     * transform lowered by 10.
     */
    @Override
    boolean isClearAt(AbstractRenderer2 context, int x, int y) {
        Matrix42 transform = context.getModelView();
        transform.copyFrom(this.getWorldTransform());
        // The same 10-unit lowering is used by the collision paths, so the hit test and the posing
        // agree on height.
        transform.translate(0.0F, -10.0F, 0.0F);
        RenderBuffer model = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(720775923 * this.bodyModelId, (byte) 63)).buildModelForCount(context, 131072, -1123594389 * this.bodyModelOffset, null, null, 0, 0, 0, 0, 2117419098);
        if (model != null) {
            if (null == this.bodyTransform) {
                scratchTransform.setIdentity();
            } else {
                scratchTransform.set(this.bodyTransform);
            }
            scratchTransform.multiply(transform);
            if (model.intersects(x, y, scratchTransform, true, 0)) {
                return true;
            }
        }
        if (this.legsModelId * -114731349 != -1) {
            RenderBuffer model2 = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(this.legsModelId * -114731349, (byte) 82)).buildModelForCount(context, 131072, -148962555 * this.legsModelOffset, null, null, 0, 0, 0, 0, 2117419098);
            if (null != model2) {
                if (null == this.legsTransform) {
                    scratchTransform.setIdentity();
                } else {
                    scratchTransform.set(this.legsTransform);
                }
                scratchTransform.multiply(transform);
                if (model2.intersects(x, y, scratchTransform, true, 0)) {
                    return true;
                }
            }
        }
        if (-1 != -1968798921 * this.headModelId) {
            RenderBuffer model3 = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(-1968798921 * this.headModelId, (byte) 101)).buildModelForCount(context, 131072, this.headOffset * -410318643, null, null, 0, 0, 0, 0, 2117419098);
            if (model3 != null) {
                if (this.headTransform == null) {
                    scratchTransform.setIdentity();
                } else {
                    scratchTransform.set(this.headTransform);
                }
                scratchTransform.multiply(transform);
                if (model3.intersects(x, y, scratchTransform, true, 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing when the entity spawns.
     */
    @Override
    void onSpawn(AbstractRenderer2 context) {
    }

    @Override
    public CylindricalRegion getModelB(AbstractRenderer2 context) {
        return null;
    }

    @Override
    public CylindricalRegion getModelC(AbstractRenderer2 context) {
        return null;
    }

    /**
     * Builds a fresh matrix from a random yaw about y, a shift along x, and a second random yaw.
     * (0.5 + 0.5r) times 256 minus 128 puts the shift in 0 up to, but not including, 128. r = 0.5
     * gives 64.
     */
    public static Matrix42 createRandomTransform() {
        Matrix42 matrix42 = new Matrix42();
        matrix42.setAxisAngle(0.0F, 1.0F, 0.0F, (float) (Math.random() * 3.141592653589793 * 2.0));
        matrix42.translate((float) (0.5 + 0.5 * Math.random()) * 256.0F - 128.0F, 0.0F, 0.0F);
        matrix42.rotate(0.0F, 1.0F, 0.0F, (float) (Math.random() * 3.141592653589793 * 2.0));
        return matrix42;
    }

    /**
     * Performs the same steps as createRandomTransform and returns a new, independent matrix on
     * each call.
     */
    public static Matrix42 createRandomTransformCopy() {
        Matrix42 matrix42 = new Matrix42();
        matrix42.setAxisAngle(0.0F, 1.0F, 0.0F, (float) (Math.random() * 3.141592653589793 * 2.0));
        matrix42.translate((float) (0.5 + 0.5 * Math.random()) * 256.0F - 128.0F, 0.0F, 0.0F);
        matrix42.rotate(0.0F, 1.0F, 0.0F, (float) (Math.random() * 3.141592653589793 * 2.0));
        return matrix42;
    }

    /**
     * Returns the largest clipType of the present parts, the same value as getFlags and getOffset.
     */
    @Override
    int getMaxClipType() {
        int extent = -137559079 * ((ObjectDefinition) ClientApplet.definitionCache.getEntry(720775923 * this.bodyModelId, (byte) 98)).clipType;
        if (-1 != -114731349 * this.legsModelId) {
            ObjectDefinition def = (ObjectDefinition) ClientApplet.definitionCache.getEntry(-114731349 * this.legsModelId, (byte) 74);
            if (def.clipType * -137559079 > extent) {
                extent = def.clipType * -137559079;
            }
        }
        if (this.headModelId * -1968798921 != -1) {
            ObjectDefinition def = (ObjectDefinition) ClientApplet.definitionCache.getEntry(-1968798921 * this.headModelId, (byte) 110);
            if (-137559079 * def.clipType > extent) {
                extent = def.clipType * -137559079;
            }
        }
        return extent;
    }

    /**
     * Returns the same maximum clipType once more, under this override.
     */
    @Override
    int getLevelOffset() {
        int offset = -137559079 * (((ObjectDefinition) ClientApplet.definitionCache.getEntry(720775923 * this.bodyModelId, (byte) 96)).clipType);
        if (-1 != -114731349 * this.legsModelId) {
            ObjectDefinition def = (ObjectDefinition) ClientApplet.definitionCache.getEntry(-114731349 * this.legsModelId, (byte) 112);
            if (def.clipType * -137559079 > offset) {
                offset = def.clipType * -137559079;
            }
        }
        if (this.headModelId * -1968798921 != -1) {
            ObjectDefinition def = (ObjectDefinition) ClientApplet.definitionCache.getEntry(-1968798921 * this.headModelId, (byte) 68);
            if (-137559079 * def.clipType > offset) {
                offset = def.clipType * -137559079;
            }
        }
        return offset;
    }

    /**
     * Reflects the last posing pass only. It stays false until one of the collision methods has
     * built an indexed model.
     */
    @Override
    boolean isAnimating() {
        return this.animating;
    }
}
