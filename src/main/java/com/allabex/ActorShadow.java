/*
 * Projects a shadow spot for one target point, builds a square sprite for it off-screen, and draws
 * that sprite at the point's screen position. computeShadowGeometry runs first: it measures
 * direction and distance from an anchor, picks the on-screen spriteSize and the texture size,
 * stores tilt and yaw angles, and clears the cached sprite. buildSprite and its equivalents then
 * fill the sprite by mode: pixels from a sprite source (0), a rendered model lit from the given
 * light (2), or a lit shared mesh masked by generated textures (1). The draw methods place and
 * cull the cached sprite and do nothing while it is null. The mesh, the two blob textures and the
 * saved clip are static and shared by every instance, so one render call must finish before
 * another starts.
 */
package com.allabex;

public class ActorShadow {

    /**
     * Step count of the shared mesh: buildShadowModel makes SEGMENTS + 1 rings of SEGMENTS - 1
     * vertices each, giving 25 × 23 = 575 ring vertices plus two poles.
     */
    static final int SEGMENTS = 24;
    static final int RING_NUMERATOR = 13;
    /**
     * Edge of the square blob textures; createBlobTextures fills 128 × 128 = 16384 pixels by
     * computing one 64 × 64 quarter and mirroring it.
     */
    static final int TEXTURE_SIZE = 128;
    static final int HALF_CIRCLE_UNITS = 0x300 / 4;
    static final int MIN_SIZE = 16;
    /**
     * Equals the 512 cap that computeShadowGeometry puts on the texture size.
     */
    static final int MAX_SIZE = 512;
    /**
     * Values of the mode field that select the model path and the blob path; mode 0 takes pixels
     * from FadingModel.spriteSource, and any other value builds nothing.
     */
    static final int MODE_MODEL = 2;
    static final int MODE_BLOB = 1;
    /**
     * Index of the first pole vertex in the shared mesh, used as the apex of each strip's top
     * triangle.
     */
    static final int ZERO_OFFSET = 0;
    static final int SEGMENT_COUNT = 24;
    /**
     * Target point, or, when absolute is set, a direction used as given rather than measured from
     * an anchor.
     */
    int targetX;
    int targetY;
    int targetZ;
    /**
     * Chooses how targetX/Y/Z are read, both in computeShadowGeometry and when another instance
     * serves as the light in the render methods.
     */
    boolean absolute;
    /**
     * Model or sprite id for modes 2 and 0; the blob path passes it, cast to short, to setOffset
     * on its mesh buffer.
     */
    int modelId;
    /**
     * RGB without alpha: the render paths OR in 0xFF000000 (-16777216) where they need it opaque,
     * and a non-zero value shrinks the blob scale by 13/16.
     */
    int colour;
    /**
     * Scaled by limit and divided by the distance, or by 1024 when absolute, to give spriteSize.
     */
    int radius;
    int mode;
    /**
     * Model rotation angles, masked to 0..0x3fff before use, so only the low 14 bits count.
     */
    int pitchAngle;
    int yawOffset;
    int rollAngle;
    /**
     * Edge of the square sprite texture in pixels, set by computeShadowGeometry; it stays 0 until
     * that method has succeeded once.
     */
    int size;
    /**
     * Light angles in 16384 units per turn (0..0x3fff), written by computeShadowGeometry and used
     * to rotate the light direction into the shadow's frame.
     */
    int tiltAngle;
    int yawAngle;
    /**
     * Edge of the drawn sprite on screen in pixels; it is at least 8 whenever
     * computeShadowGeometry returned true.
     */
    int spriteSize;
    /**
     * Integer length from anchor to target, forced to at least 1; 1073741823 (2^30 - 1) when
     * absolute.
     */
    int distance;
    /**
     * Cached result of the last build; null means it must be rebuilt, and the draw methods skip a
     * null sprite.
     */
    CacheEntry sprite;
    /**
     * Shared blob textures created together by createBlobTextures; only shadowGradient is tested
     * there, so clearing it alone forces both to be rebuilt.
     */
    static CacheEntry shadowGradient;
    static CacheEntry shadowMask;
    /**
     * Holds the caller's clip rectangle while a render method draws into the 0..size square; being
     * static, it is overwritten by any render that starts before the last one restored it.
     */
    static int[] savedClip = new int[4];
    /**
     * Shared mesh buffer for the blob path, built once by buildShadowModel or ensureShadowModel;
     * each blob render takes its working buffer from copyWithLod on it.
     */
    static RenderBuffer shadowModel;

    /**
     * Ensures the sprite/texture is ready for rendering.
     *
     * @return true if successful
     */
    boolean ensureSprite(AbstractRenderer2 renderContext, ActorShadow light) {
        // A cached sprite returns true at once; otherwise the branch for the current mode tries to
        // build one and the result is read back from the field, so a failed load or an unknown
        // mode yields false and the next call tries again.
        if (this.sprite == null) {
            if (this.mode == 0) {
                // Mode 0 fetches pixels only once the source reports them loaded; until then
                // nothing is stored. The sprite is requested at size × size, so
                // computeShadowGeometry must have set size first.
                if (FadingModel.spriteSource.isLoaded(SplineUtils.defaultSpline, this.modelId, -1, ScriptMode.MODE_1, 0.7f, this.size, this.size, false, -1586649543)) {
                    int[] pixels = FadingModel.spriteSource.getSprite(SplineUtils.defaultSpline, this.modelId, 0.7f, this.size, this.size, false, 1489927763);
                    this.sprite = renderContext.createTextureFromPixelsChecked(pixels, 0, this.size, this.size, this.size, 1897179494);
                }
            } else if (this.mode == 2) {
                renderModelShadow(renderContext, light);
            } else if (this.mode == 1) {
                renderBlobShadow(renderContext, light);
            }
        }
        return this.sprite != null;
    }

    /**
     * Computes the projected sprite size, the texture size and the light
     * angles of the shadow.
     *
     * @param anchorX anchor X
     * @param anchorY anchor Y
     * @param anchorZ anchor Z
     * @param limit projection scale, also an upper bound for the texture size
     * @return true if geometry computed successfully
     */
    boolean computeShadowGeometry(int anchorX, int anchorY, int anchorZ, int limit) {
        // Direction components, scaled so a unit vector has length about 256.
        int i4;
        int i5;
        int i6;
        if (!this.absolute) {
            // Relative case: vector from anchor to target. Its squared length is summed in int, so
            // it is correct only while the sum fits in 31 bits (components under about 26700
            // each).
            int i = this.targetX - anchorX;
            int i2 = this.targetY - anchorY;
            int i3 = this.targetZ - anchorZ;
            this.distance = (int) Math.sqrt(i * i + i2 * i2 + i3 * i3);
            // A target on the anchor would divide by zero below; forcing 1 keeps the division
            // defined and yields a zero vector, which the length test then rejects with spriteSize
            // 0.
            if (this.distance == 0) {
                this.distance = 1;
            }
            // Each component times 256 over the length: (300, 0, 400) gives distance 500 and (153,
            // 0, 204).
            i4 = (i << 8) / this.distance;
            i5 = (i2 << 8) / this.distance;
            i6 = (i3 << 8) / this.distance;
        } else {
            // There is no anchor to measure from, so distance takes 2^30 - 1 and the target is
            // used unscaled as the direction.
            this.distance = 1073741823;
            i4 = this.targetX;
            i5 = this.targetY;
            i6 = this.targetZ;
        }
        // 256 times the vector length; for (153, 0, 204) the length is 255, so this is 65280 and
        // the test passes. A length of 0.5 or less, such as a zero vector, gives no sprite.
        int i = (int) (256.0 * Math.sqrt(i4 * i4 + i5 * i5 + i6 * i6));
        if (i > 128) {
            // Renormalises to length 256 whatever the input scale: component × 65536 / (256 ×
            // length). An absolute (0, 10, 0) gives 2560 and then i5 = 256. The shift is int, so
            // absolute components must stay below 32768 in magnitude.
            i4 = (i4 << 16) / i;
            i5 = (i5 << 16) / i;
            i6 = (i6 << 16) / i;
            // On-screen size shrinks with distance: radius 100 and limit 512 at distance 2000 give
            // 25; an absolute shadow always divides by 1024 instead.
            this.spriteSize = this.radius * limit / (this.absolute ? 1024 : this.distance);
        } else {
            this.spriteSize = 0;
        }
        // Too small to draw: the sprite is dropped and false tells the caller to skip this shadow.
        if (this.spriteSize < 8) {
            this.sprite = null;
            return false;
        }
        // Texture edge from SlotChecker.nextPowerOfTwo on spriteSize, then bounded by limit
        // through DisplayUtils.clearSmearedBits and finally by 512.
        int poolWidth = SlotChecker.nextPowerOfTwo(this.spriteSize, -566872615);
        if (poolWidth > limit) {
            poolWidth = DisplayUtils.clearSmearedBits(limit, -1505071380);
        }
        if (poolWidth > 512) {
            poolWidth = 512;
        }
        if (poolWidth != this.size) {
            this.size = poolWidth;
        }
        // 2607.59... is 16384 / 2π, turning radians into 16384 units per turn; the mask wraps a
        // negative asin, as for a downward direction, into the upper half of the range, near
        // 12288.
        this.tiltAngle = (int) (Math.asin((float) i5 / 256.0f) * 2607.5945876176133) & 0x3fff;
        // Yaw is atan2(x, -z): a direction along -z has yaw 0 and one along +x about a quarter
        // turn (4096).
        this.yawAngle = (int) (Math.atan2(i4, -i6) * 2607.5945876176133) & 0x3fff;
        // Geometry changed, so the cached sprite is discarded even when size stayed the same; the
        // next build renders a new one.
        this.sprite = null;
        return true;
    }

    /**
     * Creates the blob shadow gradient and mask textures if not already
     * done.
     *
     * @param renderContext the render context
     */
    static void createBlobTextures(AbstractRenderer2 renderContext) {
        // Both arrays are filled and both textures created in one pass, guarded only by
        // shadowGradient.
        if (shadowGradient == null) {
            int[] maskPixels = new int[16384];
            int[] gradientPixels = new int[16384];
            // Walks the top-left 64 × 64 quarter; each value goes to four mirror positions, so the
            // pattern is symmetric about the line between pixels 63 and 64.
            for (int i = 0; i < TEXTURE_SIZE / 2; i++) {
                // Squared row distance from the centre: 4096 at row 0, 1 at row 63.
                int i2 = (TEXTURE_SIZE / 2 - i) * (TEXTURE_SIZE / 2 - i);
                int i3 = TEXTURE_SIZE - i - 1;
                int i4 = i * TEXTURE_SIZE;
                int i5 = i3 * TEXTURE_SIZE;
                for (int i6 = 0; i6 < TEXTURE_SIZE / 2; i6++) {
                    int i7 = (TEXTURE_SIZE / 2 - i6) * (TEXTURE_SIZE / 2 - i6);
                    int i8 = TEXTURE_SIZE - i6 - 1;
                    int i10 = (TEXTURE_SIZE / 2) * (TEXTURE_SIZE / 2);
                    // Squared distance in 1/256 of the squared half-width 4096: 0 near the centre,
                    // 256 at radius 64, 512 in the corner.
                    int i9 = (i2 + i7 << 8) / i10;
                    // Doubles 256 - d, so brightness saturates at 255 inside about radius 45 (d ≤
                    // 128) and reaches 0 at radius 64; d = 192 gives 128, and the corner's -512
                    // clamps to 0.
                    int i11 = (256 - i9) * 3072 / 1536;
                    if (i11 < 0) {
                        i11 = 0;
                    } else if (i11 > 255) {
                        i11 = 255;
                    }
                    i9 = i11 / 2;
                    // Gradient pixel: fully opaque, with the brightness in the red byte only.
                    int i12 = 0xff000000 | i11 << 16;
                    gradientPixels[i5 + i8] = i12;
                    gradientPixels[i5 + i6] = i12;
                    gradientPixels[i4 + i8] = i12;
                    gradientPixels[i4 + i6] = i12;
                    // Mask pixel: white, with alpha (127 - brightness / 2), so 0 in the bright
                    // middle and 127 from radius 64 outward; subtraction binds before the shift.
                    i12 = 0xffffff | 127 - i9 << 24;
                    maskPixels[i5 + i8] = i12;
                    maskPixels[i5 + i6] = i12;
                    maskPixels[i4 + i8] = i12;
                    maskPixels[i4 + i6] = i12;
                }
            }
            shadowGradient = renderContext.createTextureFromPixelsChecked(gradientPixels, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, 1927274473);
            shadowMask = renderContext.createTextureFromPixelsChecked(maskPixels, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, 1867097780);
        }
    }

    /**
     * Ensures sprite is ready for rendering, constructing it if necessary.
     *
     * @param renderContext the render context
     * @param light the shadow giving the light direction, may be null
     * @return true if sprite is available
     */
    boolean spriteReady(AbstractRenderer2 renderContext, ActorShadow light) {
        // Short-circuit: buildSprite runs only when no sprite is cached.
        return this.sprite != null || buildSprite(renderContext, light);
    }

    /**
     * Draws the shadow sprite at its projected screen position.
     *
     * @param renderContext the render context
     * @param viewWidth horizontal clip bound
     * @param viewHeight vertical clip bound
     * @param worldX world X
     * @param worldY world Y
     * @param worldZ world Z
     * @param alpha sprite alpha
     */
    void drawShadowSpot(AbstractRenderer2 renderContext, int viewX, int viewY, int viewWidth, int viewHeight, int viewCentreX, int viewCentreY, int worldX, int worldY, int worldZ, int alpha) {
        // Nothing to draw until a build has succeeded.
        if (this.sprite == null) {
            return;
        }
        float[] screenPos = new float[3];
        // Offset from the reference point in fixed point: x and z shifted by 16 and negated, y
        // shifted by 15 and kept. The shift is done in int, so x or z offsets of 32768 or more
        // lose their upper bits before the float conversion.
        float f1 = -((this.targetX - worldX) << 16);
        float f2 = (this.targetY - worldY) << 15;
        float f3 = -((this.targetZ - worldZ) << 16);
        // A zero point passed through the view matrix; the result is added to each offset
        // coordinate before projection.
        float[] translation = new float[3];
        renderContext.getViewMatrix().transformPoint(translation);
        renderContext.worldToScreen(f1 + translation[0], f2 + translation[1], f3 + translation[2], screenPos);
        // Negative depth from worldToScreen means the point lies behind the viewer, so the spot is
        // skipped.
        if (screenPos[2] < 0.0f) {
            return;
        }
        // Top-left corner that centres the sprite on the projected point; spriteSize / 2 is
        // integer division.
        int i2 = (int) (screenPos[0] - this.spriteSize / 2);
        int i3 = (int) (screenPos[1] - this.spriteSize / 2);
        // Skips a sprite lying wholly above, below, left or right of the 0..viewWidth by
        // 0..viewHeight area; one that overlaps it is drawn.
        if (i3 >= viewHeight || i3 + this.spriteSize <= 0) {
            return;
        }
        if (i2 >= viewWidth || i2 + this.spriteSize <= 0) {
            return;
        }
        // White tint with alpha in the top byte; an alpha above 255 loses its upper bits in the
        // shift.
        this.sprite.drawRegionFlipped(i2, i3, this.spriteSize, this.spriteSize, 0, 16777215 | alpha << 24, 1);
    }

    /**
     * Constructs the shadow sprite/texture.
     *
     * @param renderContext the render context
     * @param light the shadow giving the light direction, may be null
     * @return true if sprite built
     */
    boolean buildSprite(AbstractRenderer2 renderContext, ActorShadow light) {
        // Same dispatch as ensureSprite; the return value reflects only whether sprite is set
        // afterwards.
        if (this.sprite == null) {
            if (this.mode == 0) {
                if (FadingModel.spriteSource.isLoaded(SplineUtils.defaultSpline, this.modelId, -1, ScriptMode.MODE_1, 0.7f, this.size, this.size, false, 984191383)) {
                    int[] pixels = FadingModel.spriteSource.getSprite(SplineUtils.defaultSpline, this.modelId, 0.7f, this.size, this.size, false, 954788670);
                    this.sprite = renderContext.createTextureFromPixelsChecked(pixels, 0, this.size, this.size, this.size, 2108888388);
                }
            } else if (this.mode == 2) {
                renderModelShadow(renderContext, light);
            } else if (this.mode == 1) {
                renderBlobShadow(renderContext, light);
            }
        }
        return this.sprite != null;
    }

    /**
     * Renders the model-based (MODE_MODEL) shadow sprite.
     *
     * @param renderContext the render target
     * @param light the shadow giving the light direction, may be null
     */
    void renderModelShadow(AbstractRenderer2 renderContext, ActorShadow light) {
        // No model yet means no sprite, and the render state is untouched because the clip is
        // saved only after this check.
        Model model = Model.loadModel(BlendModeKind.spawnParams, this.modelId, 0);
        if (model == null) {
            return;
        }
        // The caller's clip goes into the shared array and is restored at the end; meanwhile
        // drawing is confined to the size × size square at the origin.
        renderContext.getClipBounds(savedClip);
        renderContext.setClip(0, 0, this.size, this.size);
        renderContext.setDepthRange(2, 0);
        // Clears the square to transparent black before the model is drawn.
        renderContext.fillRectangle(0, 0, this.size, this.size, 0, 0);
        int lightDirX = 0;
        int lightDirY = 0;
        // Default light runs along +z with length 256 when no light instance is given.
        int lightDirZ = 256;
        if (light != null) {
            if (light.absolute) {
                // For an absolute light the negated target is the direction. Otherwise the
                // direction runs from the light's target to this shadow's target. The blob path
                // does the same.
                lightDirX = -light.targetX;
                lightDirY = -light.targetY;
                lightDirZ = -light.targetZ;
            } else {
                lightDirX = this.targetX - light.targetX;
                lightDirY = this.targetY - light.targetY;
                lightDirZ = this.targetZ - light.targetZ;
            }
        }
        // Rotates the light about the x axis by minus tiltAngle; negating then masking keeps the
        // table index in 0..0x3fff, and >> 14 drops the fixed-point fraction of the table
        // products.
        if (this.tiltAngle != 0) {
            int i2 = -this.tiltAngle & 0x3fff;
            int sin = AngleTables.SIN_TABLE[i2];
            int cos = AngleTables.COS_TABLE[i2];
            // The new y waits in tmp because the z update still needs the old y.
            int tmp = ((cos * lightDirY - sin * lightDirZ) >> 14);
            lightDirZ = (cos * lightDirZ + sin * lightDirY) >> 14;
            lightDirY = tmp;
        }
        // Then rotates about the y axis by minus yawAngle, mixing x and z the same way.
        if (this.yawAngle != 0) {
            int i3 = -this.yawAngle & 0x3fff;
            int sin = AngleTables.SIN_TABLE[i3];
            int cos = AngleTables.COS_TABLE[i3];
            int tmp = (sin * lightDirZ + cos * lightDirX) >> 14;
            lightDirZ = (cos * lightDirZ - sin * lightDirX) >> 14;
            lightDirX = tmp;
        }
        renderContext.setBrightness(1.0f);
        // The model is lit in its own colour from the rotated direction.
        renderContext.setLight(this.colour, 1.0f, 1.0f, lightDirX, lightDirY, lightDirZ);
        // Turns the model by the constructor's pitch, yaw and roll, each masked to 14 bits.
        model.rotate(this.pitchAngle & 0x3fff, this.yawOffset & 0x3fff, this.rollAngle & 0x3fff);
        RenderBuffer buffer = renderContext.createBuffer(model, 2048, 0, 64, 768);
        // Fits the larger of the two extents into the square: size 64 and an extent of 256 give a
        // scale of 1024 × 64 / 256 = 256. An extent of 0 would divide by zero.
        int i1 = buffer.getMaxX() - buffer.getMinX();
        int i2 = buffer.getMaxBones() - buffer.getModelId();
        int i3 = i1 > i2 ? i1 : i2;
        int i4 = 1024 * this.size / i3;
        // The current projection is kept so it can be put back after the off-screen draw.
        BlendMode projMatrix = renderContext.getProjection();
        BlendMode tempMatrix = renderContext.createMatrix();
        // Orthographic projection centred on the square's middle, near 50 and far 50000, with the
        // current target's width and height passed as well.
        tempMatrix.setOffCenterOrtho(this.size / 2, this.size / 2, i4, i4, 50.0f, 50000.0f, renderContext.getCurrentTarget((byte) 75).getWidth(), renderContext.getCurrentTarget((byte) 118).getHeight(), 1024.0f);
        renderContext.setMatrix(tempMatrix);
        renderContext.setTransform(new Matrix42());
        Matrix42 transform = renderContext.getModelView();
        // Translates by 50 minus the buffer height along z, placing the model relative to the near
        // plane at 50.
        transform.translate(0.0f, 0.0f, 50 - buffer.getHeight());
        buffer.applyPivotTransform(transform, null, 1);
        // Captures the rendered square as the sprite before the projection and clip are restored.
        this.sprite = renderContext.createTextureRegion(0, 0, this.size, this.size, true);
        this.sprite.setPixel(0, 0, 3);
        renderContext.setMatrix(projMatrix);
        renderContext.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    /**
     * Renders the blob-type (MODE_BLOB) shadow sprite.
     *
     * @param renderContext the render target
     * @param light the shadow giving the light direction, may be null
     */
    void renderBlobShadow(AbstractRenderer2 renderContext, ActorShadow light) {
        // Both shared resources are created on first use, so the blob path needs no separate setup
        // call.
        buildShadowModel(renderContext);
        createBlobTextures(renderContext);
        renderContext.getClipBounds(savedClip);
        renderContext.setClip(0, 0, this.size, this.size);
        renderContext.setDepthRange(2, 0);
        // Background is the shadow colour at full alpha (-16777216 is 0xFF000000).
        renderContext.fillRectangle(0, 0, this.size, this.size, -16777216 | this.colour, 0);
        int lightDirX = 0;
        int lightDirY = 0;
        int lightDirZ = 256;
        if (light != null) {
            if (light.absolute) {
                lightDirX = -light.targetX;
                lightDirY = -light.targetY;
                lightDirZ = -light.targetZ;
            } else {
                // This subtracts the light's target from this shadow's, as in the model
                // path.
                lightDirX = this.targetX - light.targetX;
                lightDirY = this.targetY - light.targetY;
                lightDirZ = this.targetZ - light.targetZ;
            }
        }
        // Unlike the model path, the blob path rotates by +tiltAngle and +yawAngle and indexes the
        // tables with the stored angle directly, which computeShadowGeometry has already masked to
        // 0..0x3fff.
        if (this.tiltAngle != 0) {
            int i2 = AngleTables.SIN_TABLE[this.tiltAngle];
            int i3 = AngleTables.COS_TABLE[this.tiltAngle];
            int tmp = ((i3 * lightDirY - i2 * lightDirZ) >> 14);
            lightDirZ = (i3 * lightDirZ + i2 * lightDirY) >> 14;
            lightDirY = tmp;
        }
        if (this.yawAngle != 0) {
            int i2 = AngleTables.SIN_TABLE[this.yawAngle];
            int i3 = AngleTables.COS_TABLE[this.yawAngle];
            int tmp = (i2 * lightDirZ + i3 * lightDirX) >> 14;
            lightDirZ = (i3 * lightDirZ - i2 * lightDirX) >> 14;
            lightDirX = tmp;
        }
        // The working buffer comes from copyWithLod on the shared mesh; modelId, cast to short,
        // goes to its setOffset.
        RenderBuffer tBuffer = shadowModel.copyWithLod((byte) 0, 51200, true);
        tBuffer.setOffset((short) 0, (short) this.modelId);
        renderContext.setBrightness(1.0f);
        // The mesh is lit in white; the colour comes from the background fill and the tinted mask.
        renderContext.setLight(16777215, 1.0f, 1.0f, lightDirX, lightDirY, lightDirZ);
        // Fits the mesh width into the square, shrunk by 13/16 for a non-zero colour to match the
        // mask inset: size 64 with a width of 256 gives 256, then 208.
        int i2 = 1024 * this.size / (tBuffer.getMaxX() - tBuffer.getMinX());
        if (this.colour != 0) {
            i2 = i2 * 13 / 16;
        }
        BlendMode projMatrix = renderContext.getProjection();
        BlendMode tempMatrix = renderContext.createMatrix();
        tempMatrix.setOffCenterOrtho(this.size / 2, this.size / 2, i2, i2, 50.0f, 50000.0f, renderContext.getCurrentTarget((byte) 100).getWidth(), renderContext.getCurrentTarget((byte) 91).getHeight(), 1024.0f);
        renderContext.setMatrix(tempMatrix);
        renderContext.setTransform(new Matrix42());
        Matrix42 transform = new Matrix42();
        transform.translate(0.0f, 0.0f, 50 - tBuffer.getHeight());
        tBuffer.applyPivotTransform(transform, null, 1);
        // Mask inset: size 64 gives a 52-pixel square at (6, 6), drawn tinted with the opaque
        // colour.
        int i3 = this.size * 13 / 16;
        int i4 = (this.size - i3) / 2;
        shadowMask.drawRegionFlipped(i4, i4, i3, i3, 0, -16777216 | this.colour, 1);
        // The sprite is captured here, after the mesh and mask but before the square is cleared
        // again and the gradient drawn.
        this.sprite = renderContext.createTextureRegion(0, 0, this.size, this.size, true);
        renderContext.setDepthRange(2, 0);
        renderContext.fillRectangle(0, 0, this.size, this.size, 0, 0);
        shadowGradient.drawRegionFlipped(0, 0, this.size, this.size, 1, 0, 0);
        this.sprite.setPixel(0, 0, 3);
        renderContext.setMatrix(projMatrix);
        renderContext.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    /**
     * Lazily builds the shadow model mesh and buffer if not already created.
     *
     * @param renderContext the render context
     */
    static void buildShadowModel(AbstractRenderer2 renderContext) {
        // Built only once; later calls reuse it until a clearStaticCache variant sets shadowModel
        // to null.
        if (shadowModel == null) {
            // 580 and 1104 match the counts below: 2 poles + 25 rings × 23 = 577 vertices, and 24
            // strips × 46 = 1104 triangles.
            Model tModel = new Model(580, 1104, 1);
            tModel.addTexturedFace((short) 0, (short) 32767, (short) 0, (short) 1024, (short) 1024, (short) 1024, (byte) 0, (byte) 0, (byte) 0);
            // Vertex 0 is the pole at y = 128 and vertex 1 the pole at y = -128; ring vertices
            // follow from index 2.
            tModel.addVertex(0, 128, 0);
            tModel.addVertex(0, -128, 0);
            for (int s = 0; s <= SEGMENTS; s++) {
                // Longitudes step by 8192 / 24 (about 341) from 0 to 8192, which is half of the
                // 16384-unit angle range used elsewhere.
                int lon = s * 8192 / SEGMENTS;
                int lonSin = AngleTables.SIN_TABLE[lon];
                int lonCos = AngleTables.COS_TABLE[lon];
                // Latitudes 1..23 leave out the poles, which are the two shared vertices above.
                for (int lat = 1; lat < SEGMENTS; lat++) {
                    int latAngle = lat * 8192 / SEGMENTS;
                    // With table values scaled by 2^14, >> 7 and >> 21 (14 + 7) bring coordinates
                    // to at most 128, the radius of the poles.
                    int y = AngleTables.COS_TABLE[latAngle] >> 7;
                    int x = (AngleTables.SIN_TABLE[latAngle] * lonSin) >> 21;
                    int z = (AngleTables.SIN_TABLE[latAngle] * lonCos) >> 21;
                    // Stored as (z, y, -x), which swaps and mirrors the axes of the computed
                    // point.
                    tModel.addVertex(z, y, -x);
                }
                // Each ring after the first is stitched to the ring before it.
                if (s > 0) {
                    // first vertex of this ring and of the previous one (after the two poles)
                    int currStart = s * (SEGMENTS - 1) + 2;
                    int prevStart = currStart - (SEGMENTS - 1);
                    // Top triangle: pole 0 with the first vertex of both rings.
                    tModel.addTriangle2(ZERO_OFFSET, prevStart, currStart, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                    // 22 steps join the 23 vertices of each ring, two triangles per step.
                    for (int k = ZERO_OFFSET + 1; k < SEGMENTS - 1; k++) {
                        tModel.addTriangle2(prevStart, prevStart + 1, currStart, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                        tModel.addTriangle2(prevStart + 1, currStart + 1, currStart, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                        prevStart++;
                        currStart++;
                    }
                    // Closes the strip at pole 1 with the last vertex of both rings, for 1 + 44 +
                    // 1 = 46 triangles per strip.
                    tModel.addTriangle2(currStart, prevStart, 1, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                }
            }
            tModel.maxVertexIndex = tModel.vertexCount;
            tModel.vertexBones = null;
            tModel.faceTextures = null;
            tModel.faceTypes = null;
            // 51200 is also the value the blob render methods pass to copyWithLod on this buffer.
            shadowModel = renderContext.createBuffer(tModel, 51200, 33, 64, 768);
        }
    }

    /**
     * Ensures the shadow model mesh and buffer exist, creating them
     * lazily if needed.
     *
     * @param renderContext the render context
     */
    static void ensureShadowModel(AbstractRenderer2 renderContext) {
        // Builds the same mesh into the same field as buildShadowModel, so whichever runs first
        // creates it and the other returns at once.
        if (shadowModel == null) {
            Model tModel = new Model(580, 1104, 1);
            tModel.addTexturedFace((short) 0, (short) 32767, (short) 0, (short) 1024, (short) 1024, (short) 1024, (byte) 0, (byte) 0, (byte) 0);
            tModel.addVertex(0, 128, 0);
            tModel.addVertex(0, -128, 0);
            for (int s = 0; s <= SEGMENTS; s++) {
                int lon = s * 8192 / SEGMENTS;
                int lonSin = AngleTables.SIN_TABLE[lon];
                int lonCos = AngleTables.COS_TABLE[lon];
                for (int lat = 1; lat < SEGMENTS; lat++) {
                    int latAngle = lat * 8192 / SEGMENTS;
                    int y = AngleTables.COS_TABLE[latAngle] >> 7;
                    int x = (AngleTables.SIN_TABLE[latAngle] * lonSin) >> 21;
                    int z = (AngleTables.SIN_TABLE[latAngle] * lonCos) >> 21;
                    tModel.addVertex(z, y, -x);
                }
                if (s > 0) {
                    int currStart = s * (SEGMENTS - 1) + 2;
                    int prevStart = currStart - (SEGMENTS - 1);
                    tModel.addTriangle2(ZERO_OFFSET, prevStart, currStart, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                    for (int k = ZERO_OFFSET + 1; k < SEGMENTS - 1; k++) {
                        tModel.addTriangle2(prevStart, prevStart + 1, currStart, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                        tModel.addTriangle2(prevStart + 1, currStart + 1, currStart, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                        prevStart++;
                        currStart++;
                    }
                    tModel.addTriangle2(currStart, prevStart, 1, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                }
            }
            tModel.maxVertexIndex = tModel.vertexCount;
            tModel.vertexBones = null;
            tModel.faceTextures = null;
            tModel.faceTypes = null;
            shadowModel = renderContext.createBuffer(tModel, 51200, 33, 64, 768);
        }
    }

    /**
     * Only the description is stored; size, spriteSize, the angles and sprite stay 0 or null until
     * computeShadowGeometry and a build call run.
     */
    public ActorShadow(int mode, int modelId, int targetX, int targetY, int targetZ, int radius, int colour, boolean absolute, int pitchAngle, int yawOffset, int rollAngle) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
        this.absolute = absolute;
        this.modelId = modelId;
        this.colour = colour;
        this.radius = radius;
        this.mode = mode;
        this.pitchAngle = pitchAngle;
        this.yawOffset = yawOffset;
        this.rollAngle = rollAngle;
    }

    /**
     * Drops the shared mesh and gradient so they are rebuilt on next use; shadowMask is replaced
     * too then, because createBlobTextures tests only shadowGradient.
     */
    static void clearStaticCache() {
        shadowModel = null;
        shadowGradient = null;
    }

    /**
     * Same effect as clearStaticCache.
     */
    static void clearStaticCacheDup() {
        shadowModel = null;
        shadowGradient = null;
    }

    /**
     * Same short-circuit as spriteReady.
     */
    boolean spriteReadyOrBuild(AbstractRenderer2 renderContext, ActorShadow light) {
        return this.sprite != null || buildSprite(renderContext, light);
    }

    /**
     * Same placement and culling as drawShadowSpot; alpha << 24 | 0xFFFFFF is the same tint value
     * written in another order.
     */
    void drawShadowSpotRaw(AbstractRenderer2 renderContext, int viewX, int viewY, int viewWidth, int viewHeight, int viewCentreX, int viewCentreY, int worldX, int worldY, int worldZ, int alpha) {
        if (this.sprite == null) {
            return;
        }
        float[] screenPos = new float[3];
        float f1 = -((this.targetX - worldX) << 16);
        float f2 = (this.targetY - worldY) << 15;
        float f3 = -((this.targetZ - worldZ) << 16);
        float[] translation = new float[3];
        renderContext.getViewMatrix().transformPoint(translation);
        renderContext.worldToScreen(f1 + translation[0], f2 + translation[1], f3 + translation[2], screenPos);
        if (screenPos[2] < 0.0f) {
            return;
        }
        int i2 = (int) (screenPos[0] - this.spriteSize / 2);
        int i3 = (int) (screenPos[1] - this.spriteSize / 2);
        if (i3 >= viewHeight || i3 + this.spriteSize <= 0) {
            return;
        }
        if (i2 >= viewWidth || i2 + this.spriteSize <= 0) {
            return;
        }
        this.sprite.drawRegionFlipped(i2, i3, this.spriteSize, this.spriteSize, 0, alpha << 24 | 0xFFFFFF, 1);
    }

    /**
     * Same computation as computeShadowGeometry, writing the same fields with the same results.
     */
    boolean computeShadowGeometryAlt(int anchorX, int anchorY, int anchorZ, int limit) {
        int i4;
        int i5;
        int i6;
        if (!this.absolute) {
            int i = this.targetX - anchorX;
            int i2 = this.targetY - anchorY;
            int i3 = this.targetZ - anchorZ;
            this.distance = (int) Math.sqrt(i * i + i2 * i2 + i3 * i3);
            if (this.distance == 0) {
                this.distance = 1;
            }
            i4 = (i << 8) / this.distance;
            i5 = (i2 << 8) / this.distance;
            i6 = (i3 << 8) / this.distance;
        } else {
            this.distance = 1073741823;
            i4 = this.targetX;
            i5 = this.targetY;
            i6 = this.targetZ;
        }
        int i = (int) (256.0 * Math.sqrt(i4 * i4 + i5 * i5 + i6 * i6));
        if (i > 128) {
            i4 = (i4 << 16) / i;
            i5 = (i5 << 16) / i;
            i6 = (i6 << 16) / i;
            this.spriteSize = this.radius * limit / (this.absolute ? 1024 : this.distance);
        } else {
            this.spriteSize = 0;
        }
        if (this.spriteSize < 8) {
            this.sprite = null;
            return false;
        }
        int poolWidth = SlotChecker.nextPowerOfTwo(this.spriteSize, -566872615);
        if (poolWidth > limit) {
            poolWidth = DisplayUtils.clearSmearedBits(limit, -210189448);
        }
        if (poolWidth > 512) {
            poolWidth = 512;
        }
        if (poolWidth != this.size) {
            this.size = poolWidth;
        }
        this.tiltAngle = (int) (Math.asin((float) i5 / 256.0f) * 2607.5945876176133) & 0x3fff;
        this.yawAngle = (int) (Math.atan2(i4, -i6) * 2607.5945876176133) & 0x3fff;
        this.sprite = null;
        return true;
    }

    /**
     * Same steps as renderModelShadow, with the light vector held in i, i2 and i3.
     */
    void renderModelShadowB(AbstractRenderer2 renderContext, ActorShadow light) {
        Model model = Model.loadModel(BlendModeKind.spawnParams, this.modelId, 0);
        if (model == null) {
            return;
        }
        renderContext.getClipBounds(savedClip);
        renderContext.setClip(0, 0, this.size, this.size);
        renderContext.setDepthRange(2, 0);
        renderContext.fillRectangle(0, 0, this.size, this.size, 0, 0);
        int i = 0;
        int i2 = 0;
        int i3 = 256;
        if (light != null) {
            if (light.absolute) {
                i = -light.targetX;
                i2 = -light.targetY;
                i3 = -light.targetZ;
            } else {
                i = this.targetX - light.targetX;
                i2 = this.targetY - light.targetY;
                i3 = this.targetZ - light.targetZ;
            }
        }
        if (this.tiltAngle != 0) {
            int i5 = -this.tiltAngle & 0x3fff;
            int i6 = AngleTables.SIN_TABLE[i5];
            int i7 = AngleTables.COS_TABLE[i5];
            int i8 = ((i7 * i2 - i6 * i3) >> 14);
            int i4 = (i6 * i2 + i7 * i3) >> 14;
            i3 = i4;
            i2 = i8;
        }
        if (this.yawAngle != 0) {
            int i5 = -this.yawAngle & 0x3fff;
            int i6 = AngleTables.SIN_TABLE[i5];
            int i7 = AngleTables.COS_TABLE[i5];
            int i4 = (i6 * i3 + i7 * i) >> 14;
            i3 = (i7 * i3 - i6 * i) >> 14;
            i = i4;
        }
        renderContext.setBrightness(1.0f);
        renderContext.setLight(this.colour, 1.0f, 1.0f, i, i2, i3);
        model.rotate(this.pitchAngle & 0x3fff, this.yawOffset & 0x3fff, this.rollAngle & 0x3fff);
        RenderBuffer tBuffer = renderContext.createBuffer(model, 2048, 0, 64, 768);
        int i5 = tBuffer.getMaxX() - tBuffer.getMinX();
        int i6 = tBuffer.getMaxBones() - tBuffer.getModelId();
        int i7 = i5 > i6 ? i5 : i6;
        int i8 = 1024 * this.size / i7;
        BlendMode projMatrix = renderContext.getProjection();
        BlendMode tempMatrix = renderContext.createMatrix();
        tempMatrix.setOffCenterOrtho(this.size / 2, this.size / 2, i8, i8, 50.0f, 50000.0f, renderContext.getCurrentTarget((byte) 117).getWidth(), renderContext.getCurrentTarget((byte) 90).getHeight(), 1024.0f);
        renderContext.setMatrix(tempMatrix);
        renderContext.setTransform(new Matrix42());
        Matrix42 transform = renderContext.getModelView();
        transform.translate(0.0f, 0.0f, 50 - tBuffer.getHeight());
        tBuffer.applyPivotTransform(transform, null, 1);
        this.sprite = renderContext.createTextureRegion(0, 0, this.size, this.size, true);
        this.sprite.setPixel(0, 0, 3);
        renderContext.setMatrix(projMatrix);
        renderContext.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    /**
     * Same steps as renderModelShadow.
     */
    void renderModelShadowC(AbstractRenderer2 renderContext, ActorShadow light) {
        Model model = Model.loadModel(BlendModeKind.spawnParams, this.modelId, 0);
        if (model == null) {
            return;
        }
        renderContext.getClipBounds(savedClip);
        renderContext.setClip(0, 0, this.size, this.size);
        renderContext.setDepthRange(2, 0);
        renderContext.fillRectangle(0, 0, this.size, this.size, 0, 0);
        int i = 0;
        int i2 = 0;
        int i3 = 256;
        if (light != null) {
            if (light.absolute) {
                i = -light.targetX;
                i2 = -light.targetY;
                i3 = -light.targetZ;
            } else {
                i = this.targetX - light.targetX;
                i2 = this.targetY - light.targetY;
                i3 = this.targetZ - light.targetZ;
            }
        }
        if (this.tiltAngle != 0) {
            int i5 = -this.tiltAngle & 0x3fff;
            int i6 = AngleTables.SIN_TABLE[i5];
            int i7 = AngleTables.COS_TABLE[i5];
            int i8 = ((i7 * i2 - i6 * i3) >> 14);
            int i4 = (i6 * i2 + i7 * i3) >> 14;
            i3 = i4;
            i2 = i8;
        }
        if (this.yawAngle != 0) {
            int i5 = -this.yawAngle & 0x3fff;
            int i6 = AngleTables.SIN_TABLE[i5];
            int i7 = AngleTables.COS_TABLE[i5];
            int i4 = (i6 * i3 + i7 * i) >> 14;
            i3 = (i7 * i3 - i6 * i) >> 14;
            i = i4;
        }
        renderContext.setBrightness(1.0f);
        renderContext.setLight(this.colour, 1.0f, 1.0f, i, i2, i3);
        model.rotate(this.pitchAngle & 0x3fff, this.yawOffset & 0x3fff, this.rollAngle & 0x3fff);
        RenderBuffer tBuffer = renderContext.createBuffer(model, 2048, 0, 64, 768);
        int i5 = tBuffer.getMaxX() - tBuffer.getMinX();
        int i6 = tBuffer.getMaxBones() - tBuffer.getModelId();
        int i7 = i5 > i6 ? i5 : i6;
        int i8 = 1024 * this.size / i7;
        BlendMode projMatrix = renderContext.getProjection();
        BlendMode tempMatrix = renderContext.createMatrix();
        tempMatrix.setOffCenterOrtho(this.size / 2, this.size / 2, i8, i8, 50.0f, 50000.0f, renderContext.getCurrentTarget((byte) 105).getWidth(), renderContext.getCurrentTarget((byte) 121).getHeight(), 1024.0f);
        renderContext.setMatrix(tempMatrix);
        renderContext.setTransform(new Matrix42());
        Matrix42 transform = renderContext.getModelView();
        transform.translate(0.0f, 0.0f, 50 - tBuffer.getHeight());
        tBuffer.applyPivotTransform(transform, null, 1);
        this.sprite = renderContext.createTextureRegion(0, 0, this.size, this.size, true);
        this.sprite.setPixel(0, 0, 3);
        renderContext.setMatrix(projMatrix);
        renderContext.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    /**
     * Same effect as clearStaticCache.
     */
    static void clearStaticCacheC() {
        shadowModel = null;
        shadowGradient = null;
    }

    /**
     * Same steps as renderBlobShadow except for a light that is not absolute, where the direction
     * is the light's target minus this target, the opposite sign.
     */
    void renderBlobShadowRing(AbstractRenderer2 renderContext, ActorShadow light) {
        buildShadowModel(renderContext);
        createBlobTextures(renderContext);
        renderContext.getClipBounds(savedClip);
        renderContext.setClip(0, 0, this.size, this.size);
        renderContext.setDepthRange(2, 0);
        renderContext.fillRectangle(0, 0, this.size, this.size, -16777216 | this.colour, 0);
        int i = 0;
        int i2 = 0;
        int i3 = 256;
        if (light != null) {
            if (light.absolute) {
                i = -light.targetX;
                i2 = -light.targetY;
                i3 = -light.targetZ;
            } else {
                // Reversed subtraction compared with renderBlobShadow and the model paths.
                i = light.targetX - this.targetX;
                i2 = light.targetY - this.targetY;
                i3 = light.targetZ - this.targetZ;
            }
        }
        if (this.tiltAngle != 0) {
            int i5 = AngleTables.SIN_TABLE[this.tiltAngle];
            int i6 = AngleTables.COS_TABLE[this.tiltAngle];
            int i7 = ((i6 * i2 - i5 * i3) >> 14);
            int i4 = (i5 * i2 + i6 * i3) >> 14;
            i3 = i4;
            i2 = i7;
        }
        if (this.yawAngle != 0) {
            int i5 = AngleTables.SIN_TABLE[this.yawAngle];
            int i6 = AngleTables.COS_TABLE[this.yawAngle];
            int i4 = (i5 * i3 + i6 * i) >> 14;
            i3 = (i6 * i3 - i5 * i) >> 14;
            i = i4;
        }
        // Same mesh buffer, white light and 13/16 scaling as renderBlobShadow.
        RenderBuffer tBuffer = shadowModel.copyWithLod((byte) 0, 51200, true);
        tBuffer.setOffset((short) 0, (short) this.modelId);
        renderContext.setBrightness(1.0f);
        renderContext.setLight(16777215, 1.0f, 1.0f, i, i2, i3);
        int i5 = 1024 * this.size / (tBuffer.getMaxX() - tBuffer.getMinX());
        if (this.colour != 0) {
            i5 = i5 * 13 / 16;
        }
        BlendMode tempMatrix = renderContext.getProjection();
        BlendMode textureMatrix = renderContext.createMatrix();
        textureMatrix.setOffCenterOrtho(this.size / 2, this.size / 2, i5, i5, 50.0f, 50000.0f, renderContext.getCurrentTarget((byte) 116).getWidth(), renderContext.getCurrentTarget((byte) 106).getHeight(), 1024.0f);
        renderContext.setMatrix(textureMatrix);
        renderContext.setTransform(new Matrix42());
        Matrix42 transform = new Matrix42();
        transform.translate(0.0f, 0.0f, 50 - tBuffer.getHeight());
        tBuffer.applyPivotTransform(transform, null, 1);
        // Same inset as renderBlobShadow: size 64 gives a 52-pixel mask at (6, 6).
        int i6 = this.size * 13 / 16;
        int i7 = (this.size - i6) / 2;
        shadowMask.drawRegionFlipped(i7, i7, i6, i6, 0, -16777216 | this.colour, 1);
        this.sprite = renderContext.createTextureRegion(0, 0, this.size, this.size, true);
        renderContext.setDepthRange(2, 0);
        renderContext.fillRectangle(0, 0, this.size, this.size, 0, 0);
        shadowGradient.drawRegionFlipped(0, 0, this.size, this.size, 1, 0, 0);
        this.sprite.setPixel(0, 0, 3);
        renderContext.setMatrix(tempMatrix);
        renderContext.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    /**
     * Same steps as renderBlobShadowRing, including the reversed light direction.
     */
    void renderBlobShadowRingB(AbstractRenderer2 renderContext, ActorShadow light) {
        buildShadowModel(renderContext);
        createBlobTextures(renderContext);
        renderContext.getClipBounds(savedClip);
        renderContext.setClip(0, 0, this.size, this.size);
        renderContext.setDepthRange(2, 0);
        renderContext.fillRectangle(0, 0, this.size, this.size, -16777216 | this.colour, 0);
        int i = 0;
        int i2 = 0;
        int i3 = 256;
        if (light != null) {
            if (light.absolute) {
                i = -light.targetX;
                i2 = -light.targetY;
                i3 = -light.targetZ;
            } else {
                i = light.targetX - this.targetX;
                i2 = light.targetY - this.targetY;
                i3 = light.targetZ - this.targetZ;
            }
        }
        if (this.tiltAngle != 0) {
            int i5 = AngleTables.SIN_TABLE[this.tiltAngle];
            int i6 = AngleTables.COS_TABLE[this.tiltAngle];
            int i7 = ((i6 * i2 - i5 * i3) >> 14);
            int i4 = (i5 * i2 + i6 * i3) >> 14;
            i3 = i4;
            i2 = i7;
        }
        if (this.yawAngle != 0) {
            int i5 = AngleTables.SIN_TABLE[this.yawAngle];
            int i6 = AngleTables.COS_TABLE[this.yawAngle];
            int i4 = (i5 * i3 + i6 * i) >> 14;
            i3 = (i6 * i3 - i5 * i) >> 14;
            i = i4;
        }
        RenderBuffer tBuffer = shadowModel.copyWithLod((byte) 0, 51200, true);
        tBuffer.setOffset((short) 0, (short) this.modelId);
        renderContext.setBrightness(1.0f);
        renderContext.setLight(16777215, 1.0f, 1.0f, i, i2, i3);
        int i5 = 1024 * this.size / (tBuffer.getMaxX() - tBuffer.getMinX());
        if (this.colour != 0) {
            i5 = i5 * 13 / 16;
        }
        BlendMode tempMatrix = renderContext.getProjection();
        BlendMode textureMatrix = renderContext.createMatrix();
        textureMatrix.setOffCenterOrtho(this.size / 2, this.size / 2, i5, i5, 50.0f, 50000.0f, renderContext.getCurrentTarget((byte) 101).getWidth(), renderContext.getCurrentTarget((byte) 103).getHeight(), 1024.0f);
        renderContext.setMatrix(textureMatrix);
        renderContext.setTransform(new Matrix42());
        Matrix42 transform = new Matrix42();
        transform.translate(0.0f, 0.0f, 50 - tBuffer.getHeight());
        tBuffer.applyPivotTransform(transform, null, 1);
        int i6 = this.size * 13 / 16;
        int i7 = (this.size - i6) / 2;
        shadowMask.drawRegionFlipped(i7, i7, i6, i6, 0, -16777216 | this.colour, 1);
        this.sprite = renderContext.createTextureRegion(0, 0, this.size, this.size, true);
        renderContext.setDepthRange(2, 0);
        renderContext.fillRectangle(0, 0, this.size, this.size, 0, 0);
        shadowGradient.drawRegionFlipped(0, 0, this.size, this.size, 1, 0, 0);
        this.sprite.setPixel(0, 0, 3);
        renderContext.setMatrix(tempMatrix);
        renderContext.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    /**
     * Same steps as renderBlobShadowRing, including the reversed light direction.
     */
    void renderBlobShadowRingC(AbstractRenderer2 renderContext, ActorShadow light) {
        buildShadowModel(renderContext);
        createBlobTextures(renderContext);
        renderContext.getClipBounds(savedClip);
        renderContext.setClip(0, 0, this.size, this.size);
        renderContext.setDepthRange(2, 0);
        renderContext.fillRectangle(0, 0, this.size, this.size, -16777216 | this.colour, 0);
        int i = 0;
        int i2 = 0;
        int i3 = 256;
        if (light != null) {
            if (light.absolute) {
                i = -light.targetX;
                i2 = -light.targetY;
                i3 = -light.targetZ;
            } else {
                i = light.targetX - this.targetX;
                i2 = light.targetY - this.targetY;
                i3 = light.targetZ - this.targetZ;
            }
        }
        if (this.tiltAngle != 0) {
            int i5 = AngleTables.SIN_TABLE[this.tiltAngle];
            int i6 = AngleTables.COS_TABLE[this.tiltAngle];
            int i7 = ((i6 * i2 - i5 * i3) >> 14);
            int i4 = (i5 * i2 + i6 * i3) >> 14;
            i3 = i4;
            i2 = i7;
        }
        if (this.yawAngle != 0) {
            int i5 = AngleTables.SIN_TABLE[this.yawAngle];
            int i6 = AngleTables.COS_TABLE[this.yawAngle];
            int i4 = (i5 * i3 + i6 * i) >> 14;
            i3 = (i6 * i3 - i5 * i) >> 14;
            i = i4;
        }
        RenderBuffer tBuffer = shadowModel.copyWithLod((byte) 0, 51200, true);
        tBuffer.setOffset((short) 0, (short) this.modelId);
        renderContext.setBrightness(1.0f);
        renderContext.setLight(16777215, 1.0f, 1.0f, i, i2, i3);
        int i5 = 1024 * this.size / (tBuffer.getMaxX() - tBuffer.getMinX());
        if (this.colour != 0) {
            i5 = i5 * 13 / 16;
        }
        BlendMode tempMatrix = renderContext.getProjection();
        BlendMode textureMatrix = renderContext.createMatrix();
        textureMatrix.setOffCenterOrtho(this.size / 2, this.size / 2, i5, i5, 50.0f, 50000.0f, renderContext.getCurrentTarget((byte) 126).getWidth(), renderContext.getCurrentTarget((byte) 112).getHeight(), 1024.0f);
        renderContext.setMatrix(textureMatrix);
        renderContext.setTransform(new Matrix42());
        Matrix42 transform = new Matrix42();
        transform.translate(0.0f, 0.0f, 50 - tBuffer.getHeight());
        tBuffer.applyPivotTransform(transform, null, 1);
        int i6 = this.size * 13 / 16;
        int i7 = (this.size - i6) / 2;
        shadowMask.drawRegionFlipped(i7, i7, i6, i6, 0, -16777216 | this.colour, 1);
        this.sprite = renderContext.createTextureRegion(0, 0, this.size, this.size, true);
        renderContext.setDepthRange(2, 0);
        renderContext.fillRectangle(0, 0, this.size, this.size, 0, 0);
        shadowGradient.drawRegionFlipped(0, 0, this.size, this.size, 1, 0, 0);
        this.sprite.setPixel(0, 0, 3);
        renderContext.setMatrix(tempMatrix);
        renderContext.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    /**
     * Same steps as renderModelShadow.
     */
    void renderModelShadowD(AbstractRenderer2 renderContext, ActorShadow light) {
        Model model = Model.loadModel(BlendModeKind.spawnParams, this.modelId, 0);
        if (model == null) {
            return;
        }
        renderContext.getClipBounds(savedClip);
        renderContext.setClip(0, 0, this.size, this.size);
        renderContext.setDepthRange(2, 0);
        renderContext.fillRectangle(0, 0, this.size, this.size, 0, 0);
        int i = 0;
        int i2 = 0;
        int i3 = 256;
        if (light != null) {
            if (light.absolute) {
                i = -light.targetX;
                i2 = -light.targetY;
                i3 = -light.targetZ;
            } else {
                i = this.targetX - light.targetX;
                i2 = this.targetY - light.targetY;
                i3 = this.targetZ - light.targetZ;
            }
        }
        if (this.tiltAngle != 0) {
            int i5 = -this.tiltAngle & 0x3fff;
            int i6 = AngleTables.SIN_TABLE[i5];
            int i7 = AngleTables.COS_TABLE[i5];
            int i8 = ((i7 * i2 - i6 * i3) >> 14);
            int i4 = (i6 * i2 + i7 * i3) >> 14;
            i3 = i4;
            i2 = i8;
        }
        if (this.yawAngle != 0) {
            int i5 = -this.yawAngle & 0x3fff;
            int i6 = AngleTables.SIN_TABLE[i5];
            int i7 = AngleTables.COS_TABLE[i5];
            int i4 = (i6 * i3 + i7 * i) >> 14;
            i3 = (i7 * i3 - i6 * i) >> 14;
            i = i4;
        }
        renderContext.setBrightness(1.0f);
        renderContext.setLight(this.colour, 1.0f, 1.0f, i, i2, i3);
        model.rotate(this.pitchAngle & 0x3fff, this.yawOffset & 0x3fff, this.rollAngle & 0x3fff);
        RenderBuffer tBuffer = renderContext.createBuffer(model, 2048, 0, 64, 768);
        int i5 = tBuffer.getMaxX() - tBuffer.getMinX();
        int i6 = tBuffer.getMaxBones() - tBuffer.getModelId();
        int i7 = i5 > i6 ? i5 : i6;
        int i8 = 1024 * this.size / i7;
        BlendMode projMatrix = renderContext.getProjection();
        BlendMode tempMatrix = renderContext.createMatrix();
        tempMatrix.setOffCenterOrtho(this.size / 2, this.size / 2, i8, i8, 50.0f, 50000.0f, renderContext.getCurrentTarget((byte) 102).getWidth(), renderContext.getCurrentTarget((byte) 110).getHeight(), 1024.0f);
        renderContext.setMatrix(tempMatrix);
        renderContext.setTransform(new Matrix42());
        Matrix42 transform = renderContext.getModelView();
        transform.translate(0.0f, 0.0f, 50 - tBuffer.getHeight());
        tBuffer.applyPivotTransform(transform, null, 1);
        this.sprite = renderContext.createTextureRegion(0, 0, this.size, this.size, true);
        this.sprite.setPixel(0, 0, 3);
        renderContext.setMatrix(projMatrix);
        renderContext.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    /**
     * Builds the same two textures as createBlobTextures into the same fields, behind the same
     * null test.
     */
    static void createBlobTexturesAlt(AbstractRenderer2 renderContext) {
        if (shadowGradient == null) {
            int[] maskPixels = new int[16384];
            int[] gradientPixels = new int[16384];
            for (int i = 0; i < TEXTURE_SIZE / 2; i++) {
                int i2 = (TEXTURE_SIZE / 2 - i) * (TEXTURE_SIZE / 2 - i);
                int i3 = TEXTURE_SIZE - i - 1;
                int i4 = i * TEXTURE_SIZE;
                int i5 = i3 * TEXTURE_SIZE;
                for (int i6 = 0; i6 < TEXTURE_SIZE / 2; i6++) {
                    int i7 = (TEXTURE_SIZE / 2 - i6) * (TEXTURE_SIZE / 2 - i6);
                    int i8 = TEXTURE_SIZE - i6 - 1;
                    int i10 = (TEXTURE_SIZE / 2) * (TEXTURE_SIZE / 2);
                    int i9 = (i2 + i7 << 8) / i10;
                    int i11 = (256 - i9) * 3072 / 1536;
                    if (i11 < 0) {
                        i11 = 0;
                    } else if (i11 > 255) {
                        i11 = 255;
                    }
                    i9 = i11 / 2;
                    int i12 = 0xff000000 | i11 << 16;
                    gradientPixels[i5 + i8] = i12;
                    gradientPixels[i5 + i6] = i12;
                    gradientPixels[i4 + i8] = i12;
                    gradientPixels[i4 + i6] = i12;
                    i12 = 0xffffff | 127 - i9 << 24;
                    maskPixels[i5 + i8] = i12;
                    maskPixels[i5 + i6] = i12;
                    maskPixels[i4 + i8] = i12;
                    maskPixels[i4 + i6] = i12;
                }
            }
            shadowGradient = renderContext.createTextureFromPixelsChecked(gradientPixels, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, 1924139928);
            shadowMask = renderContext.createTextureFromPixelsChecked(maskPixels, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, 2093622005);
        }
    }
}
