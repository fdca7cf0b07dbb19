/*
 * Binds a renderer's transform, lighting and texture state to named uniforms of a shader program,
 * re-uploading matrices only when their bits are set in a per-slot dirty mask. A load method
 * fetches the program by name and resolves each uniform by name. Any uniform may come back absent,
 * so every upload checks it for null. The load then lets the subclass link the program and sizes
 * the dirty mask from the program's slot count. The prepare, draw and apply entry points set every
 * bit of the selected slot, and refreshUniforms then pushes lighting, the unit-0 texture matrix
 * and each dirty matrix before clearing the slot. applyMatrices, reached from init and update,
 * uploads the model-derived matrices straight from an object transform and clears their bits. A
 * load must succeed first, because several entry points use shaderProgram and dirtyFlags without a
 * null check.
 */
package com.allabex;

/**
 * Subclasses supply linkProgram and its variants, which the load methods call only after every
 * uniform lookup; a false return makes the load undo itself and report failure.
 */
public abstract class ShaderStep extends RenderStep {

    /**
     * Eye position in the object's own frame, written by setEyePosition during applyMatrices; null
     * when the shader lacks it or the last load failed.
     */
    UniformNode   uniformEyePositionOS;
    /**
     * Texture matrix uniform, uploaded only while texture unit 0 is active and bit 128 is set for
     * the selected slot.
     */
    UniformNode   uniformTextureMatrix;
    /**
     * Bit values stored in dirtyFlags, one per matrix uniform: model 1, view 2, projection 4,
     * light 8, model-view 16, model-view-projection 32, view-projection 64, texture 128. The
     * upload methods test these as literal numbers rather than through the names.
     */
    static final int flagModelMatrix = 1;
    static final int flagLightMatrix = 8;
    /**
     * Gets renderer.sunDirection unchanged on every lighting upload, unlike uniformSunDirectionOS,
     * which is rotated by the object transform first.
     */
    UniformNode   uniformSunDirection;
    /**
     * Uploaded from renderer.getLightMatrix() when bit 8 is dirty; the load methods here do not
     * assign it, and the dirty pass skips it while it is null.
     */
    UniformNode   uniformLightMatrix;
    UniformNode   uniformModelViewMatrix;
    UniformNode   uniformModelViewProjectionMatrix;
    UniformNode   uniformViewProjectionMatrix;
    UniformNode   uniformEyePosition;
    /**
     * Receives the light colour scaled by sunIntensity, per channel.
     */
    UniformNode   uniformSunColour;
    UniformNode   uniformSunDirectionOS;
    /**
     * Receives the light colour scaled by ambientIntensity, per channel.
     */
    UniformNode   uniformAmbientColour;
    UniformNode   uniformModelMatrix;
    /**
     * Receives the light colour negated and scaled by backLightIntensity, so every channel arrives
     * with the opposite sign.
     */
    UniformNode   uniformAntiSunColour;
    /**
     * Static, so one matrix is shared by every ShaderStep instance; each product written into it
     * is valid only until the next setProduct call from any step, which is why every use uploads
     * it right after computing it.
     */
    static BlendMode scratchMatrix = new BlendMode();
    /**
     * Scalar uniform derived from the sun's vertical component; see setLightUniforms for the
     * formula.
     */
    UniformNode   uniformSunExponent;
    UniformNode   uniformProjectionMatrix;
    static final int flagViewMatrix = 2;
    static final int flagProjectionMatrix = 4;
    static final int flagModelViewProjectionMatrix = 32;
    static final int flagModelViewMatrix = 16;
    static final int flagViewProjectionMatrix = 64;
    static final int flagTextureMatrix = 128;
    UniformNode   uniformViewMatrix;
    /**
     * Number of program slots read at load time; markDirty loops over this many entries of
     * dirtyFlags.
     */
    int             slotCount;
    /**
     * One dirty mask per program slot, indexed by the program's selected slot. A successful load
     * allocates it zeroed, so nothing uploads until an entry point sets a slot to -1.
     */
    int[]           dirtyFlags;
    /**
     * One matrix per texture unit, built in the constructor; the reset methods only ever touch
     * index 0.
     */
    BlendMode[]     matrices;
    /**
     * Three-float buffer reused for the eye position, so the dirty pass allocates nothing per
     * upload.
     */
    float[]         scratchFloats;
    /**
     * Null before any load and after a failed one; the upload methods test it before touching
     * uniforms.
     */
    protected ShaderProgram shaderProgram;

    /**
     * Refreshes all shader state for the currently selected slot. Order matters: the texture step
     * runs before the dirty pass and clears bit 128 itself, and the dirty pass then zeroes
     * whatever bits remain.
     */
    void refreshUniforms() {
        // Lighting is not gated by dirty bits, so it is re-sent on every refresh.
        setLightUniforms(renderer.lightingEnabled);
        // Sends the renderer's texture matrix now, ahead of the dirty pass, so that pass's own
        // texture branch finds bit 128 already cleared.
        uploadTextureMatrixV6(renderer.getTextureMatrix());
        // Uploads each matrix whose bit is set and then resets the slot's mask to zero.
        uploadDirtyUniforms();
        // Runs last so a subclass override sees every uniform already uploaded; the base version
        // does nothing.
        bind();
    }

    /**
     * Looks up the program and its uniforms, links through the subclass, and on success makes sure
     * a slot is selected and allocates the dirty masks. Returns false when linking fails, after
     * dropping every reference so later uploads skip. Throws when the name finds no program or no
     * slot can be chosen.
     */
    boolean loadShader(String name) throws MessageException {
        // The program is looked up by name on the renderer on every load; nothing here caches it.
        shaderProgram = renderer.getShader(name);
        // A missing program is an error rather than a false return, so callers can tell "not
        // found" apart from "failed to link".
        if (shaderProgram == null) {
            throw new MessageException("");
        }
        // Each lookup may yield null for a uniform the shader does not declare; every later use
        // tests for that, so shaders need only declare what they read.
        uniformTextureMatrix = shaderProgram.getSecondaryByName("textureMatrix", (byte) 0);
        uniformModelMatrix = shaderProgram.getSecondaryByName("modelMatrix", (byte) 0);
        uniformViewMatrix = shaderProgram.getSecondaryByName("viewMatrix", (byte) 0);
        uniformProjectionMatrix = shaderProgram.getSecondaryByName("projectionMatrix", (byte) 0);
        uniformModelViewMatrix = shaderProgram.getSecondaryByName("modelViewMatrix", (byte) 0);
        uniformModelViewProjectionMatrix = shaderProgram.getSecondaryByName("modelViewProjectionMatrix", (byte) 0);
        uniformViewProjectionMatrix = shaderProgram.getSecondaryByName("viewProjectionMatrix", (byte) 0);
        uniformAmbientColour = shaderProgram.getSecondaryByName("ambientColour", (byte) 0);
        uniformSunDirection = shaderProgram.getSecondaryByName("sunDirection", (byte) 0);
        uniformSunColour = shaderProgram.getSecondaryByName("sunColour", (byte) 0);
        uniformAntiSunColour = shaderProgram.getSecondaryByName("antiSunColour", (byte) 0);
        uniformSunExponent = shaderProgram.getSecondaryByName("sunExponent", (byte) 0);
        uniformEyePosition = shaderProgram.getSecondaryByName("eyePosition", (byte) 0);
        uniformEyePositionOS = shaderProgram.getSecondaryByName("eyePositionOS", (byte) 0);
        uniformSunDirectionOS = shaderProgram.getSecondaryByName("sunDirectionOS", (byte) 0);
        // Linking runs after the lookups, so the subclass can rely on the uniform fields being
        // filled in.
        if (linkProgram()) {
            // When the program reports nothing selected, an enabled slot is looked for and handed
            // to canAccept. If none exists, the load fails with the program's label as the
            // message.
            if (shaderProgram.peekSelected(-1365040787) == null) {
                ShaderMode mode = shaderProgram.findEnabledSlot(-83039330);
                if (mode == null) {
                    throw new MessageException(
                            shaderProgram.getLabelAt(-2139128028) + "");
                }
                shaderProgram.canAccept(mode);
            }
            // The slot count fixes the size of dirtyFlags; getSelectedIndexC must return an index
            // below it, or the upload methods index past the array.
            slotCount = shaderProgram.getSlotCount(-329795920);
            // A fresh array on every successful load discards masks from any earlier program.
            dirtyFlags = new int[slotCount];
            return true;
        } else {
            // Everything is nulled so the null checks in the upload methods skip this step
            // entirely; slotCount and dirtyFlags keep their values from any earlier successful
            // load.
            shaderProgram = null;
            uniformTextureMatrix = null;
            uniformModelMatrix = null;
            uniformViewMatrix = null;
            uniformProjectionMatrix = null;
            uniformModelViewMatrix = null;
            uniformModelViewProjectionMatrix = null;
            uniformViewProjectionMatrix = null;
            uniformAmbientColour = null;
            uniformSunDirection = null;
            uniformSunColour = null;
            uniformAntiSunColour = null;
            uniformSunExponent = null;
            uniformEyePosition = null;
            uniformEyePositionOS = null;
            uniformSunDirectionOS = null;
            return false;
        }
    }

    
    /**
     * Subclass hook that finishes the program after uniform lookup. True keeps it, false makes
     * loadShader discard it and return false, and a thrown MessageException propagates out of
     * loadShader uncaught.
     */
    abstract boolean linkProgram() throws MessageException;

    /**
     * Resets matrices[0] to identity whatever unit is given, then sets that unit's texture bit in
     * every slot; for unit 0 that is bit 128, the one the upload methods test.
     */
    void resetAndMarkDirty(int unit) {
        matrices[0].setIdentity();
        markDirty(unit);
    }

    /**
     * Left empty, so the final step of refreshUniforms does nothing unless a subclass overrides
     * it.
     */
    @Override
    void bind() {
        /* empty */
    }

    /**
     * Resets the program when one is loaded and does nothing otherwise, so it may run after a
     * failed load.
     */
    @Override
    void execute() {
        if (shaderProgram != null) {
            shaderProgram.reset();
        }
    }

    /**
     * Requires renderer.textureUnitCount to be at least one, since the reset methods read
     * matrices[0]; with zero units that read throws ArrayIndexOutOfBoundsException.
     */
    ShaderStep(HardwareRenderer renderer) {
        super(renderer);
        // Sized for an x, y, z triple, the only use being the eye position in the dirty pass.
        scratchFloats = new float[3];
        new Matrix42();
        // One matrix per texture unit, each created separately so units never share an instance.
        matrices = new BlendMode[renderer.textureUnitCount];
        for (int i = 0; i < renderer.textureUnitCount; i++) {
            matrices[i] = new BlendMode();
        }
    }

    /**
     * Variant of loadShader with the same lookups, slot selection and rollback; only the tag
     * numbers passed to the program calls differ, and it also links through linkProgram.
     */
    boolean loadShaderV2(String name) throws MessageException {
        shaderProgram = renderer.getShader(name);
        if (shaderProgram == null) {
            throw new MessageException("");
        }
        uniformTextureMatrix = shaderProgram.getSecondaryByName("textureMatrix", (byte) 0);
        uniformModelMatrix = shaderProgram.getSecondaryByName("modelMatrix", (byte) 0);
        uniformViewMatrix = shaderProgram.getSecondaryByName("viewMatrix", (byte) 0);
        uniformProjectionMatrix = shaderProgram.getSecondaryByName("projectionMatrix", (byte) 0);
        uniformModelViewMatrix = shaderProgram.getSecondaryByName("modelViewMatrix", (byte) 0);
        uniformModelViewProjectionMatrix = shaderProgram.getSecondaryByName("modelViewProjectionMatrix", (byte) 0);
        uniformViewProjectionMatrix = shaderProgram.getSecondaryByName("viewProjectionMatrix", (byte) 0);
        uniformAmbientColour = shaderProgram.getSecondaryByName("ambientColour", (byte) 0);
        uniformSunDirection = shaderProgram.getSecondaryByName("sunDirection", (byte) 0);
        uniformSunColour = shaderProgram.getSecondaryByName("sunColour", (byte) 0);
        uniformAntiSunColour = shaderProgram.getSecondaryByName("antiSunColour", (byte) 0);
        uniformSunExponent = shaderProgram.getSecondaryByName("sunExponent", (byte) 0);
        uniformEyePosition = shaderProgram.getSecondaryByName("eyePosition", (byte) 0);
        uniformEyePositionOS = shaderProgram.getSecondaryByName("eyePositionOS", (byte) 0);
        uniformSunDirectionOS = shaderProgram.getSecondaryByName("sunDirectionOS", (byte) 0);
        // Success path as in loadShader: ensure a selected slot, then allocate zeroed masks sized
        // to the slot count.
        if (linkProgram()) {
            if (shaderProgram.peekSelected(-39752075) == null) {
                ShaderMode mode = shaderProgram.findEnabledSlot(-83039330);
                if (mode == null) {
                    throw new MessageException(
                            shaderProgram.getLabelAt(-1697919957) + "");
                }
                shaderProgram.canAccept(mode);
            }
            slotCount = shaderProgram.getSlotCount(-1845260898);
            dirtyFlags = new int[slotCount];
            return true;
        } else {
            // Rollback as in loadShader, leaving every upload method to skip this step.
            shaderProgram = null;
            uniformTextureMatrix = null;
            uniformModelMatrix = null;
            uniformViewMatrix = null;
            uniformProjectionMatrix = null;
            uniformModelViewMatrix = null;
            uniformModelViewProjectionMatrix = null;
            uniformViewProjectionMatrix = null;
            uniformAmbientColour = null;
            uniformSunDirection = null;
            uniformSunColour = null;
            uniformAntiSunColour = null;
            uniformSunExponent = null;
            uniformEyePosition = null;
            uniformEyePositionOS = null;
            uniformSunDirectionOS = null;
            return false;
        }
    }

    /**
     * Uploads every matrix uniform whose bit is set in the selected slot's mask, then zeroes that
     * mask. Does nothing when no program is loaded or the program reports no buffer.
     */
    void uploadDirtyUniforms() {
        // Both conditions are needed, since a failed load leaves shaderProgram null and the later
        // calls need the program's buffer.
        if (shaderProgram != null && shaderProgram.hasBuffer()) {
            // Masks are per slot, so switching slots between calls tracks each slot's pending
            // uploads separately.
            int slot = shaderProgram.getSelectedIndexC(903472507);
            // A snapshot of the mask; the texture check further down reads the array directly, and
            // since nothing in between writes it, both see the same bits.
            int flags = dirtyFlags[slot];
            if ((flags & 1) != 0 && uniformModelMatrix != null) {
                shaderProgram.drawSelectedWith(uniformModelMatrix,
                                               renderer.getModelMatrix(),
                                               219048920);
            }
            // The view bit also drives the eye position, because that position depends only on the
            // view transform.
            if ((flags & 2) != 0) {
                if (uniformViewMatrix != null) {
                    shaderProgram.drawSelectedWith(uniformViewMatrix,
                                                   renderer.getViewMatrix(),
                                                   219048920);
                }
                if (uniformEyePosition != null) {
                    // The buffer doubles as input and output: the zeros are passed by value as the
                    // view-space origin, and the result is written back into the same array.
                    scratchFloats[0] = 0.0F;
                    scratchFloats[1] = 0.0F;
                    scratchFloats[2] = 0.0F;
                    // Mapping the view-space origin back through the inverse view transform gives
                    // the eye's position in the space the view transform maps from.
                    renderer.getViewTransform().inverseTransformCoords(scratchFloats[0],
                                                     scratchFloats[1],
                                                     scratchFloats[2],
                                                     scratchFloats);
                    shaderProgram.drawSelectedTri(uniformEyePosition,
                                                  scratchFloats[0],
                                                  scratchFloats[1],
                                                  scratchFloats[2], (byte) 58);
                }
            }
            // The model-view matrix comes ready-made from the renderer here, while applyMatrices
            // builds it from its own transform.
            if ((flags & 16) != 0 && uniformModelViewMatrix != null) {
                shaderProgram.drawSelectedWith(uniformModelViewMatrix,
                                               renderer.getModelViewMatrix(),
                                               219048920);
            }
            if ((flags & 8) != 0 && uniformLightMatrix != null) {
                shaderProgram.drawSelectedWith(uniformLightMatrix,
                                               renderer.getLightMatrix(),
                                               219048920);
            }
            if ((flags & 4) != 0 && uniformProjectionMatrix != null) {
                shaderProgram.drawSelectedWith(uniformProjectionMatrix,
                                               renderer.getProjection(),
                                               219048920);
            }
            // Built from the renderer's model-view and projection in the shared scratch matrix,
            // then sent at once before any other product can overwrite it.
            if ((flags & 32) != 0 && uniformModelViewProjectionMatrix != null) {
                scratchMatrix.setProduct(renderer.getModelViewMatrix(),
                                         renderer.getProjection());
                shaderProgram.drawSelectedWith(uniformModelViewProjectionMatrix,
                                               scratchMatrix, 219048920);
            }
            // Same scratch matrix, now holding view with projection; the model-view-projection
            // value above was already uploaded, so overwriting it loses nothing.
            if ((flags & 64) != 0 && uniformViewProjectionMatrix != null) {
                scratchMatrix.setProduct(renderer.getViewMatrix(),
                                         renderer.getProjection());
                shaderProgram.drawSelectedWith(uniformViewProjectionMatrix,
                                               scratchMatrix, 219048920);
            }
            // The texture matrix is sent only while unit 0 is active; with another unit active the
            // bit is dropped by the reset below rather than kept.
            if (renderer.getActiveTextureUnit() == 0
                && (dirtyFlags[slot] & 128) != 0
                && uniformTextureMatrix != null) {
                shaderProgram.attachSelectedB(uniformTextureMatrix,
                                              renderer.getTextureMatrix(),
                                              (byte) -2);
                dirtyFlags[slot] &= ~0x80;
            }
            // Clears every bit of this slot, including bits for uniforms the shader lacks. For
            // example, a mask of -1 from prepare becomes 0 after one pass, so the next pass
            // uploads nothing until something marks the slot again.
            dirtyFlags[slot] = 0;
        }
    }

    /**
     * Sends the light matrix's translation, entries 12 to 14, carried through the object transform
     * as the object-space eye position. Skipped when the shader has no such uniform, and the slot
     * argument is not read.
     */
    void setEyePosition(int slot, Matrix42 transform) {
        if (uniformEyePositionOS != null) {
            BlendMode matrix = renderer.getLightMatrix();
            // Copied into a new array because transformPosition writes its result back into the
            // array it is given, and the light matrix itself must stay unchanged.
            float[] eye = { matrix.elements[12], matrix.elements[13],
                         matrix.elements[14] };
            matrix.transformPoint(new float[] { 0.0F, 0.0F, 0.0F });
            float[] origin = { 0.0F, 0.0F, 0.0F };
            renderer.getViewTransform().transformCoords(0.0F, 0.0F, 0.0F, origin);
            // After this call eye holds the transformed triple, which is uploaded as three floats.
            transform.transformPosition(eye);
            shaderProgram.drawSelectedTri(uniformEyePositionOS, eye[0],
                                          eye[1], eye[2], (byte) 120);
        }
    }

    /**
     * Marks the selected slot fully dirty and refreshes every uniform. It dereferences
     * shaderProgram and dirtyFlags without a check, so a load must have succeeded first.
     */
    @Override
    void prepare() {
        shaderProgram.dispose();
        // -1 has every bit set, so each matrix uniform the shader declares is re-uploaded in the
        // refresh below.
        dirtyFlags[shaderProgram.getSelectedIndexC(342394538)] = -1;
        // Also resets matrices[0] and sets bit 128 in every other slot, so those slots re-send
        // their texture matrix when next selected.
        resetAndMarkDirtyV2(0);
        refreshUniforms();
    }

    /**
     * Uploads ambient, sun direction, sun colour, back-light colour and sun exponent on every
     * call, with no dirty tracking; each uniform the shader lacks is skipped. The boolean argument
     * is not read.
     */
    void setLightUniforms(boolean lighting) {
        if (shaderProgram != null && shaderProgram.hasBuffer()) {
            if (uniformAmbientColour != null) {
                // Per-channel product: a light colour of (1.0, 0.5, 0.25) with ambientIntensity
                // 0.4 sends (0.4, 0.2, 0.1).
                shaderProgram.drawSelectedTri(uniformAmbientColour,
                                              renderer.lightColorRed
                                              * renderer.ambientIntensity,
                                              (renderer.lightColorGreen
                                               * renderer.ambientIntensity),
                                              (renderer.lightColorBlue
                                               * renderer.ambientIntensity), (byte) 89);
            }
            // Sent as stored on the renderer, with no normalisation here.
            if (uniformSunDirection != null) {
                shaderProgram.drawSelectedTri(uniformSunDirection,
                                              (renderer.sunDirection[0]),
                                              (renderer.sunDirection[1]),
                                              (renderer.sunDirection[2]), (byte) 40);
            }
            if (uniformSunColour != null) {
                // Same colour scaled by sunIntensity; with sunIntensity 2.0 the colour above
                // becomes (2.0, 1.0, 0.5).
                shaderProgram.drawSelectedTri(uniformSunColour,
                                              (renderer.lightColorRed
                                               * renderer.sunIntensity),
                                              (renderer.lightColorGreen
                                               * renderer.sunIntensity),
                                              (renderer.lightColorBlue
                                               * renderer.sunIntensity), (byte) 106);
            }
            if (uniformAntiSunColour != null) {
                // Negated before scaling: red 0.8 with backLightIntensity 0.25 sends -0.2.
                shaderProgram.drawSelectedTri(uniformAntiSunColour,
                                              (-renderer.lightColorRed
                                               * renderer.backLightIntensity),
                                              (-renderer.lightColorGreen
                                               * renderer.backLightIntensity),
                                              (-renderer.lightColorBlue
                                               * renderer.backLightIntensity), (byte) 90);
            }
            // 64 plus 928 times the absolute vertical sun component: y = 0.5 gives 64 + 464 = 528,
            // y = 0 gives 64, and y = ±1 gives 992. Sign does not matter, because Math.abs removes
            // it.
            if (uniformSunExponent != null) {
                shaderProgram.drawSelectedLine(uniformSunExponent,
                                               (64.0F + ((Math.abs(renderer
                                                                       .sunDirection[1])
                                                         * 928.0F))), (byte) 115);
            }
        }
    }

    /**
     * Rotates a copy of the sun direction by the object transform and uploads it as the
     * object-space sun direction. The slot argument is not read.
     */
    void setSunDirectionOS(int slot, Matrix42 transform) {
        if (uniformSunDirectionOS != null) {
            // A copy, because rotateVector writes back into its array, and renderer.sunDirection
            // must stay in its original frame for setLightUniforms.
            float[] direction = { renderer.sunDirection[0],
                           renderer.sunDirection[1],
                           renderer.sunDirection[2] };
            transform.rotateVector(direction);
            shaderProgram.drawSelectedTri(uniformSunDirectionOS, direction[0],
                                          direction[1], direction[2], (byte) 13);
        }
    }

    // Flags the texture matrix of the given unit as dirty in every slot.
    void markDirty(int unit) {
        // Example: with three slots and unit 0, each mask gains 128 << 0 = 128; unit 1 would set
        // 256, a bit the upload methods do not test.
        for (int i = 0; i < slotCount; i++) {
            dirtyFlags[i] |= 128 << unit;
        }
    }

    /**
     * Loads the object transform into the renderer's transformMatrix, then uploads the model,
     * model-view and model-view-projection matrices built from it. Each bit is cleared only when
     * its uniform exists, so a later dirty pass cannot replace these values with the renderer's
     * stored matrices. Ends with the object-space eye and sun values.
     */
    void applyMatrices(Matrix42 transform) {
        // This overwrites renderer.transformMatrix in place, so any other reader of that field
        // sees this step's transform afterwards.
        BlendMode model = renderer.transformMatrix;
        model.setFromComponents(transform);
        // The slot is read after the model matrix is set but before any upload, and each cleared
        // bit belongs to this slot only.
        int slot = shaderProgram.getSelectedIndexC(862828962);
        if (uniformModelMatrix != null) {
            shaderProgram.drawSelectedWith(uniformModelMatrix, model,
                                           219048920);
            // Example: a mask of 0x31 (1 | 16 | 32) drops to 0 once all three uniforms are present
            // and uploaded.
            dirtyFlags[slot] &= ~0x1;
        }
        if (uniformModelViewMatrix != null) {
            // Model combined with the renderer's view matrix in the shared scratch matrix,
            // uploaded before the next product reuses it.
            scratchMatrix.setProduct(model, renderer.getViewMatrix());
            shaderProgram.drawSelectedWith(uniformModelViewMatrix,
                                           scratchMatrix, 219048920);
            dirtyFlags[slot] &= ~0x10;
        }
        if (uniformModelViewProjectionMatrix != null) {
            // Uses the renderer's ready-made view-projection matrix, so building it costs one
            // product here.
            scratchMatrix.setProduct(model, renderer.getViewProjectionMatrix());
            shaderProgram.drawSelectedWith(uniformModelViewProjectionMatrix,
                                           scratchMatrix, 219048920);
            dirtyFlags[slot] &= ~0x20;
        }
        // Object-space values are sent on every call, since they depend on the transform just
        // applied.
        setEyePosition(slot, transform);
        setSunDirectionOS(slot, transform);
    }

    /**
     * Applies the default transform, so the model-derived uniforms start from it.
     */
    @Override
    void init() {
        applyMatrices(Matrix42.DEFAULT);
    }

    /**
     * Same reset as resetAndMarkDirty; prepare, draw and apply call this one.
     */
    void resetAndMarkDirtyV2(int unit) {
        matrices[0].setIdentity();
        markDirty(unit);
    }

    /**
     * Second subclass hook with the same contract as linkProgram; none of the load methods shown
     * calls it.
     */
    abstract boolean linkProgramV2() throws MessageException;

    /**
     * Same sequence as prepare: reset the program, mark the selected slot with -1, reset unit 0,
     * then refresh.
     */
    @Override
    void draw() {
        shaderProgram.dispose();
        // Needs a successful load, since both shaderProgram and dirtyFlags are used unchecked.
        dirtyFlags[shaderProgram.getSelectedIndexC(379399599)] = -1;
        resetAndMarkDirtyV2(0);
        refreshUniforms();
    }

    /**
     * Third copy of the identity reset plus texture-bit marking.
     */
    void resetAndMarkDirtyV3(int unit) {
        matrices[0].setIdentity();
        markDirty(unit);
    }

    /**
     * Performs the same dirty pass as uploadDirtyUniforms, with its own tag numbers on the program
     * calls, and likewise zeroes the slot's mask when done.
     */
    void flushDirtyUniforms() {
        if (shaderProgram != null && shaderProgram.hasBuffer()) {
            int slot = shaderProgram.getSelectedIndexC(123052745);
            int flags = dirtyFlags[slot];
            if ((flags & 1) != 0 && uniformModelMatrix != null) {
                shaderProgram.drawSelectedWith(uniformModelMatrix,
                                               renderer.getModelMatrix(),
                                               219048920);
            }
            if ((flags & 2) != 0) {
                if (uniformViewMatrix != null) {
                    shaderProgram.drawSelectedWith(uniformViewMatrix,
                                                   renderer.getViewMatrix(),
                                                   219048920);
                }
                if (uniformEyePosition != null) {
                    scratchFloats[0] = 0.0F;
                    // Zeroed each time because the previous call left the eye position in this
                    // buffer.
                    scratchFloats[1] = 0.0F;
                    scratchFloats[2] = 0.0F;
                    renderer.getViewTransform().inverseTransformCoords(scratchFloats[0],
                                                     scratchFloats[1],
                                                     scratchFloats[2],
                                                     scratchFloats);
                    shaderProgram.drawSelectedTri(uniformEyePosition,
                                                  scratchFloats[0],
                                                  scratchFloats[1],
                                                  scratchFloats[2], (byte) 88);
                }
            }
            if ((flags & 16) != 0 && uniformModelViewMatrix != null) {
                shaderProgram.drawSelectedWith(uniformModelViewMatrix,
                                               renderer.getModelViewMatrix(),
                                               219048920);
            }
            if ((flags & 8) != 0 && uniformLightMatrix != null) {
                shaderProgram.drawSelectedWith(uniformLightMatrix,
                                               renderer.getLightMatrix(),
                                               219048920);
            }
            if ((flags & 4) != 0 && uniformProjectionMatrix != null) {
                shaderProgram.drawSelectedWith(uniformProjectionMatrix,
                                               renderer.getProjection(),
                                               219048920);
            }
            // The shared scratch matrix is filled and uploaded in consecutive statements, so no
            // other product can overwrite it in between.
            if ((flags & 32) != 0 && uniformModelViewProjectionMatrix != null) {
                scratchMatrix.setProduct(renderer.getModelViewMatrix(),
                                         renderer.getProjection());
                shaderProgram.drawSelectedWith(uniformModelViewProjectionMatrix,
                                               scratchMatrix, 219048920);
            }
            if ((flags & 64) != 0 && uniformViewProjectionMatrix != null) {
                scratchMatrix.setProduct(renderer.getViewMatrix(),
                                         renderer.getProjection());
                shaderProgram.drawSelectedWith(uniformViewProjectionMatrix,
                                               scratchMatrix, 219048920);
            }
            if (renderer.getActiveTextureUnit() == 0
                && (dirtyFlags[slot] & 128) != 0
                && uniformTextureMatrix != null) {
                shaderProgram.attachSelectedB(uniformTextureMatrix,
                                              renderer.getTextureMatrix(),
                                              (byte) 54);
                dirtyFlags[slot] &= ~0x80;
            }
            // As in uploadDirtyUniforms, bits for absent uniforms are discarded rather than kept.
            dirtyFlags[slot] = 0;
        }
    }

    /**
     * Nothing to release here; the program is reset in execute and release instead.
     */
    @Override
    void close() {
        /* empty */
    }

    /**
     * Same five lighting uploads and formulas as setLightUniforms, with different tag numbers; the
     * boolean is likewise not read.
     */
    void setLightUniformsV2(boolean lighting) {
        if (shaderProgram != null && shaderProgram.hasBuffer()) {
            if (uniformAmbientColour != null) {
                shaderProgram.drawSelectedTri(uniformAmbientColour,
                                              (renderer.lightColorRed
                                               * renderer.ambientIntensity),
                                              (renderer.lightColorGreen
                                               * renderer.ambientIntensity),
                                              (renderer.lightColorBlue
                                               * renderer.ambientIntensity), (byte) 73);
            }
            if (uniformSunDirection != null) {
                shaderProgram.drawSelectedTri(uniformSunDirection,
                                              renderer.sunDirection[0],
                                              renderer.sunDirection[1],
                                              renderer.sunDirection[2], (byte) 114);
            }
            if (uniformSunColour != null) {
                shaderProgram.drawSelectedTri(uniformSunColour,
                                              (renderer.lightColorRed
                                               * renderer.sunIntensity),
                                              (renderer.lightColorGreen
                                               * renderer.sunIntensity),
                                              (renderer.lightColorBlue
                                               * renderer.sunIntensity), (byte) 106);
            }
            if (uniformAntiSunColour != null) {
                shaderProgram.drawSelectedTri(uniformAntiSunColour,
                                              (-renderer.lightColorRed
                                               * renderer.backLightIntensity),
                                              (-renderer.lightColorGreen
                                               * renderer.backLightIntensity),
                                              (-renderer.lightColorBlue
                                               * renderer.backLightIntensity), (byte) 103);
            }
            // Operands are swapped relative to setLightUniforms but the value matches: y = -0.25
            // gives 64 + 232 = 296.
            if (uniformSunExponent != null) {
                shaderProgram.drawSelectedLine(uniformSunExponent,
                                               (64.0F
                                                + (928.0F
                                                   * Math.abs((renderer
                                                                   .sunDirection[1])))), (byte) 76);
            }
        }
    }
    /**
     * Same as init: applies the default transform and clears the model-derived bits that apply.
     */
    @Override
    void update() {
        applyMatrices(Matrix42.DEFAULT);
    }

    /**
     * Third variant of the load sequence; it also calls linkProgram and rolls back the same way on
     * failure.
     */
    boolean loadShaderV3(String name) throws MessageException {
        shaderProgram = renderer.getShader(name);
        if (shaderProgram == null) {
            throw new MessageException("");
        }
        uniformTextureMatrix = shaderProgram.getSecondaryByName("textureMatrix", (byte) 0);
        uniformModelMatrix = shaderProgram.getSecondaryByName("modelMatrix", (byte) 0);
        uniformViewMatrix = shaderProgram.getSecondaryByName("viewMatrix", (byte) 0);
        uniformProjectionMatrix = shaderProgram.getSecondaryByName("projectionMatrix", (byte) 0);
        uniformModelViewMatrix = shaderProgram.getSecondaryByName("modelViewMatrix", (byte) 0);
        uniformModelViewProjectionMatrix = shaderProgram.getSecondaryByName("modelViewProjectionMatrix", (byte) 0);
        uniformViewProjectionMatrix = shaderProgram.getSecondaryByName("viewProjectionMatrix", (byte) 0);
        uniformAmbientColour = shaderProgram.getSecondaryByName("ambientColour", (byte) 0);
        uniformSunDirection = shaderProgram.getSecondaryByName("sunDirection", (byte) 0);
        uniformSunColour = shaderProgram.getSecondaryByName("sunColour", (byte) 0);
        uniformAntiSunColour = shaderProgram.getSecondaryByName("antiSunColour", (byte) 0);
        uniformSunExponent = shaderProgram.getSecondaryByName("sunExponent", (byte) 0);
        uniformEyePosition = shaderProgram.getSecondaryByName("eyePosition", (byte) 0);
        uniformEyePositionOS = shaderProgram.getSecondaryByName("eyePositionOS", (byte) 0);
        uniformSunDirectionOS = shaderProgram.getSecondaryByName("sunDirectionOS", (byte) 0);
        // The program and uniform fields are already set when the link runs, which the rollback
        // below relies on.
        if (linkProgram()) {
            if (shaderProgram.peekSelected(-1247303951) == null) {
                ShaderMode mode = shaderProgram.findEnabledSlot(-83039330);
                if (mode == null) {
                    throw new MessageException(
                            shaderProgram.getLabelAt(-1815123920) + "");
                }
                shaderProgram.canAccept(mode);
            }
            slotCount = shaderProgram.getSlotCount(-1523814691);
            // Sized from the slot count just read, so every valid slot index has an entry.
            dirtyFlags = new int[slotCount];
            return true;
        } else {
            // Rollback: every upload path now sees a null program and returns early.
            shaderProgram = null;
            uniformTextureMatrix = null;
            uniformModelMatrix = null;
            uniformViewMatrix = null;
            uniformProjectionMatrix = null;
            uniformModelViewMatrix = null;
            uniformModelViewProjectionMatrix = null;
            uniformViewProjectionMatrix = null;
            uniformAmbientColour = null;
            uniformSunDirection = null;
            uniformSunColour = null;
            uniformAntiSunColour = null;
            uniformSunExponent = null;
            uniformEyePosition = null;
            uniformEyePositionOS = null;
            uniformSunDirectionOS = null;
            return false;
        }
    }

    /**
     * Third subclass hook, declared with the same contract as linkProgram.
     */
    abstract boolean linkProgramV3() throws MessageException;

    /**
     * Same computation as setEyePosition: light-matrix translation carried through the object
     * transform and sent only when the shader declares the uniform.
     */
    void setEyePositionV2(int slot, Matrix42 transform) {
        if (uniformEyePositionOS != null) {
            BlendMode matrix = renderer.getLightMatrix();
            float[] eye = { matrix.elements[12], matrix.elements[13],
                         matrix.elements[14] };
            matrix.transformPoint(new float[] { 0.0F, 0.0F, 0.0F });
            float[] origin = { 0.0F, 0.0F, 0.0F };
            renderer.getViewTransform().transformCoords(0.0F, 0.0F, 0.0F, origin);
            transform.transformPosition(eye);
            shaderProgram.drawSelectedTri(uniformEyePositionOS, eye[0],
                                          eye[1], eye[2], (byte) 34);
        }
    }

    /**
     * Same four steps in the same order as refreshUniforms.
     */
    void refreshUniformsV2() {
        setLightUniforms(renderer.lightingEnabled);
        uploadTextureMatrixV6(renderer.getTextureMatrix());
        uploadDirtyUniforms();
        bind();
    }

    /**
     * Resets the program when loaded, like execute, and tolerates a failed load.
     */
    @Override
    void release() {
        if (shaderProgram != null) {
            shaderProgram.reset();
        }
    }

    /**
     * Sends the given matrix as the texture matrix when unit 0 is active and bit 128 is set, then
     * clears only that bit. Other dirty bits are left for the dirty pass.
     */
    void uploadTextureMatrix(BlendMode matrix) {
        if (shaderProgram != null && shaderProgram.hasBuffer()
            && renderer.getActiveTextureUnit() == 0) {
            int slot = shaderProgram.getSelectedIndexC(-662640015);
            // Without the bit the call is skipped, so repeated calls send the matrix at most once
            // per marking.
            if ((dirtyFlags[slot] & 128) != 0
                && uniformTextureMatrix != null) {
                shaderProgram.attachSelectedB(uniformTextureMatrix, matrix,
                                              (byte) -64);
                dirtyFlags[slot] &= ~0x80;
            }
        }
    }

    /**
     * Same conditional texture-matrix upload as uploadTextureMatrix, differing only in the tag
     * number.
     */
    void uploadTextureMatrixV2(BlendMode matrix) {
        if (shaderProgram != null && shaderProgram.hasBuffer()
            && renderer.getActiveTextureUnit() == 0) {
            int slot = shaderProgram.getSelectedIndexC(-1574034366);
            if ((dirtyFlags[slot] & 128) != 0
                && uniformTextureMatrix != null) {
                shaderProgram.attachSelectedB(uniformTextureMatrix, matrix,
                                              (byte) 43);
                dirtyFlags[slot] &= ~0x80;
            }
        }
    }

    /**
     * Another copy of the same gated upload: unit 0 active, bit 128 set, uniform present.
     */
    void uploadTextureMatrixV3(BlendMode matrix) {
        if (shaderProgram != null && shaderProgram.hasBuffer()
            && renderer.getActiveTextureUnit() == 0) {
            int slot = shaderProgram.getSelectedIndexC(-444135908);
            if ((dirtyFlags[slot] & 128) != 0
                && uniformTextureMatrix != null) {
                shaderProgram.attachSelectedB(uniformTextureMatrix, matrix,
                                              (byte) -20);
                dirtyFlags[slot] &= ~0x80;
            }
        }
    }

    /**
     * Same steps as applyMatrices; it also finishes through the base setEyePosition and
     * setSunDirectionOS.
     */
    void applyMatricesV2(Matrix42 transform) {
        BlendMode model = renderer.transformMatrix;
        model.setFromComponents(transform);
        // All three bits cleared below belong to this slot; other slots keep their pending bits.
        int slot = shaderProgram.getSelectedIndexC(-597836671);
        if (uniformModelMatrix != null) {
            shaderProgram.drawSelectedWith(uniformModelMatrix, model,
                                           219048920);
            dirtyFlags[slot] &= ~0x1;
        }
        if (uniformModelViewMatrix != null) {
            scratchMatrix.setProduct(model, renderer.getViewMatrix());
            shaderProgram.drawSelectedWith(uniformModelViewMatrix,
                                           scratchMatrix, 219048920);
            dirtyFlags[slot] &= ~0x10;
        }
        if (uniformModelViewProjectionMatrix != null) {
            scratchMatrix.setProduct(model, renderer.getViewProjectionMatrix());
            shaderProgram.drawSelectedWith(uniformModelViewProjectionMatrix,
                                           scratchMatrix, 219048920);
            dirtyFlags[slot] &= ~0x20;
        }
        setEyePosition(slot, transform);
        setSunDirectionOS(slot, transform);
    }

    /**
     * Dirty pass identical in effect to uploadDirtyUniforms; after it the selected slot's mask is
     * zero whichever bits were set.
     */
    void flushDirtyUniformsV2() {
        if (shaderProgram != null && shaderProgram.hasBuffer()) {
            int slot = shaderProgram.getSelectedIndexC(316333794);
            int flags = dirtyFlags[slot];
            if ((flags & 1) != 0 && uniformModelMatrix != null) {
                shaderProgram.drawSelectedWith(uniformModelMatrix,
                                               renderer.getModelMatrix(),
                                               219048920);
            }
            if ((flags & 2) != 0) {
                if (uniformViewMatrix != null) {
                    shaderProgram.drawSelectedWith(uniformViewMatrix,
                                                   renderer.getViewMatrix(),
                                                   219048920);
                }
                if (uniformEyePosition != null) {
                    scratchFloats[0] = 0.0F;
                    scratchFloats[1] = 0.0F;
                    scratchFloats[2] = 0.0F;
                    renderer.getViewTransform().inverseTransformCoords(scratchFloats[0],
                                                     scratchFloats[1],
                                                     scratchFloats[2],
                                                     scratchFloats);
                    shaderProgram.drawSelectedTri(uniformEyePosition,
                                                  scratchFloats[0],
                                                  scratchFloats[1],
                                                  scratchFloats[2], (byte) 57);
                }
            }
            if ((flags & 16) != 0 && uniformModelViewMatrix != null) {
                shaderProgram.drawSelectedWith(uniformModelViewMatrix,
                                               renderer.getModelViewMatrix(),
                                               219048920);
            }
            if ((flags & 8) != 0 && uniformLightMatrix != null) {
                shaderProgram.drawSelectedWith(uniformLightMatrix,
                                               renderer.getLightMatrix(),
                                               219048920);
            }
            if ((flags & 4) != 0 && uniformProjectionMatrix != null) {
                shaderProgram.drawSelectedWith(uniformProjectionMatrix,
                                               renderer.getProjection(),
                                               219048920);
            }
            if ((flags & 32) != 0 && uniformModelViewProjectionMatrix != null) {
                scratchMatrix.setProduct(renderer.getModelViewMatrix(),
                                         renderer.getProjection());
                shaderProgram.drawSelectedWith(uniformModelViewProjectionMatrix,
                                               scratchMatrix, 219048920);
            }
            if ((flags & 64) != 0 && uniformViewProjectionMatrix != null) {
                scratchMatrix.setProduct(renderer.getViewMatrix(),
                                         renderer.getProjection());
                shaderProgram.drawSelectedWith(uniformViewProjectionMatrix,
                                               scratchMatrix, 219048920);
            }
            if (renderer.getActiveTextureUnit() == 0
                && (dirtyFlags[slot] & 128) != 0
                && uniformTextureMatrix != null) {
                shaderProgram.attachSelectedB(uniformTextureMatrix,
                                              renderer.getTextureMatrix(),
                                              (byte) -12);
                dirtyFlags[slot] &= ~0x80;
            }
            // Zeroing here also discards bit 128 when unit 0 was not active, so that texture
            // upload waits for a new marking.
            dirtyFlags[slot] = 0;
        }
    }

    /**
     * Another copy of the dirty pass, with the same rule that the slot ends fully cleared.
     */
    void flushDirtyUniformsV3() {
        if (shaderProgram != null && shaderProgram.hasBuffer()) {
            int slot = shaderProgram.getSelectedIndexC(-444037835);
            int flags = dirtyFlags[slot];
            if ((flags & 1) != 0 && uniformModelMatrix != null) {
                shaderProgram.drawSelectedWith(uniformModelMatrix,
                                               renderer.getModelMatrix(),
                                               219048920);
            }
            if ((flags & 2) != 0) {
                if (uniformViewMatrix != null) {
                    shaderProgram.drawSelectedWith(uniformViewMatrix,
                                                   renderer.getViewMatrix(),
                                                   219048920);
                }
                if (uniformEyePosition != null) {
                    scratchFloats[0] = 0.0F;
                    scratchFloats[1] = 0.0F;
                    scratchFloats[2] = 0.0F;
                    // Inverse view applied to the view-space origin, written back into the scratch
                    // buffer.
                    renderer.getViewTransform().inverseTransformCoords(scratchFloats[0],
                                                     scratchFloats[1],
                                                     scratchFloats[2],
                                                     scratchFloats);
                    shaderProgram.drawSelectedTri(uniformEyePosition,
                                                  scratchFloats[0],
                                                  scratchFloats[1],
                                                  scratchFloats[2], (byte) 53);
                }
            }
            if ((flags & 16) != 0 && uniformModelViewMatrix != null) {
                shaderProgram.drawSelectedWith(uniformModelViewMatrix,
                                               renderer.getModelViewMatrix(),
                                               219048920);
            }
            if ((flags & 8) != 0 && uniformLightMatrix != null) {
                shaderProgram.drawSelectedWith(uniformLightMatrix,
                                               renderer.getLightMatrix(),
                                               219048920);
            }
            if ((flags & 4) != 0 && uniformProjectionMatrix != null) {
                shaderProgram.drawSelectedWith(uniformProjectionMatrix,
                                               renderer.getProjection(),
                                               219048920);
            }
            if ((flags & 32) != 0 && uniformModelViewProjectionMatrix != null) {
                scratchMatrix.setProduct(renderer.getModelViewMatrix(),
                                         renderer.getProjection());
                shaderProgram.drawSelectedWith(uniformModelViewProjectionMatrix,
                                               scratchMatrix, 219048920);
            }
            if ((flags & 64) != 0 && uniformViewProjectionMatrix != null) {
                scratchMatrix.setProduct(renderer.getViewMatrix(),
                                         renderer.getProjection());
                shaderProgram.drawSelectedWith(uniformViewProjectionMatrix,
                                               scratchMatrix, 219048920);
            }
            if (renderer.getActiveTextureUnit() == 0
                && (dirtyFlags[slot] & 128) != 0
                && uniformTextureMatrix != null) {
                shaderProgram.attachSelectedB(uniformTextureMatrix,
                                              renderer.getTextureMatrix(),
                                              (byte) -9);
                dirtyFlags[slot] &= ~0x80;
            }
            // Reset after every branch, so the next call uploads nothing unless a mark arrives in
            // between.
            dirtyFlags[slot] = 0;
        }
    }

    /**
     * Gated texture-matrix upload, same conditions as uploadTextureMatrix.
     */
    void uploadTextureMatrixV4(BlendMode matrix) {
        if (shaderProgram != null && shaderProgram.hasBuffer()
            && renderer.getActiveTextureUnit() == 0) {
            int slot = shaderProgram.getSelectedIndexC(1827128257);
            if ((dirtyFlags[slot] & 128) != 0
                && uniformTextureMatrix != null) {
                shaderProgram.attachSelectedB(uniformTextureMatrix, matrix,
                                              (byte) -50);
                dirtyFlags[slot] &= ~0x80;
            }
        }
    }

    /**
     * Object-space eye upload matching setEyePosition, differing only in the tag number.
     */
    void setEyePositionV3(int slot, Matrix42 transform) {
        if (uniformEyePositionOS != null) {
            BlendMode matrix = renderer.getLightMatrix();
            float[] eye = { matrix.elements[12], matrix.elements[13],
                         matrix.elements[14] };
            matrix.transformPoint(new float[] { 0.0F, 0.0F, 0.0F });
            float[] origin = { 0.0F, 0.0F, 0.0F };
            renderer.getViewTransform().transformCoords(0.0F, 0.0F, 0.0F, origin);
            transform.transformPosition(eye);
            shaderProgram.drawSelectedTri(uniformEyePositionOS, eye[0],
                                          eye[1], eye[2], (byte) 7);
        }
    }

    /**
     * One more copy of the object-space eye upload, again gated on uniformEyePositionOS being
     * present.
     */
    void setEyePositionV4(int slot, Matrix42 transform) {
        if (uniformEyePositionOS != null) {
            BlendMode matrix = renderer.getLightMatrix();
            float[] eye = { matrix.elements[12], matrix.elements[13],
                         matrix.elements[14] };
            matrix.transformPoint(new float[] { 0.0F, 0.0F, 0.0F });
            float[] origin = { 0.0F, 0.0F, 0.0F };
            renderer.getViewTransform().transformCoords(0.0F, 0.0F, 0.0F, origin);
            transform.transformPosition(eye);
            shaderProgram.drawSelectedTri(uniformEyePositionOS, eye[0],
                                          eye[1], eye[2], (byte) 116);
        }
    }

    /**
     * Same as setSunDirectionOS: rotates a copy of the sun direction so the renderer's vector
     * stays unchanged.
     */
    void setSunDirectionOSV2(int slot, Matrix42 transform) {
        if (uniformSunDirectionOS != null) {
            float[] direction = { renderer.sunDirection[0],
                           renderer.sunDirection[1],
                           renderer.sunDirection[2] };
            transform.rotateVector(direction);
            shaderProgram.drawSelectedTri(uniformSunDirectionOS, direction[0],
                                          direction[1], direction[2], (byte) 82);
        }
    }

    /**
     * The texture upload used by the refresh methods; it consumes bit 128 before the dirty pass
     * runs.
     */
    void uploadTextureMatrixV6(BlendMode matrix) {
        if (shaderProgram != null && shaderProgram.hasBuffer()
            && renderer.getActiveTextureUnit() == 0) {
            int slot = shaderProgram.getSelectedIndexC(1829058347);
            if ((dirtyFlags[slot] & 128) != 0
                && uniformTextureMatrix != null) {
                shaderProgram.attachSelectedB(uniformTextureMatrix, matrix,
                                              (byte) 6);
                dirtyFlags[slot] &= ~0x80;
            }
        }
    }

    /**
     * Same marking as markDirty: every slot gains 128 << unit.
     */
    void markDirtyV2(int unit) {
        for (int i = 0; i < slotCount; i++) {
            dirtyFlags[i] |= 128 << unit;
        }
    }

    /**
     * Third copy of the per-slot marking loop; with slotCount 0 it does nothing.
     */
    void markDirtyV3(int unit) {
        for (int i = 0; i < slotCount; i++) {
            dirtyFlags[i] |= 128 << unit;
        }
    }

    /**
     * Same as applyMatrices: writes the transform into the renderer's transformMatrix, uploads the
     * derived matrices and clears their bits.
     */
    void applyMatricesV3(Matrix42 transform) {
        BlendMode model = renderer.transformMatrix;
        model.setFromComponents(transform);
        int slot = shaderProgram.getSelectedIndexC(1321643526);
        if (uniformModelMatrix != null) {
            shaderProgram.drawSelectedWith(uniformModelMatrix, model,
                                           219048920);
            dirtyFlags[slot] &= ~0x1;
        }
        if (uniformModelViewMatrix != null) {
            scratchMatrix.setProduct(model, renderer.getViewMatrix());
            shaderProgram.drawSelectedWith(uniformModelViewMatrix,
                                           scratchMatrix, 219048920);
            dirtyFlags[slot] &= ~0x10;
        }
        if (uniformModelViewProjectionMatrix != null) {
            scratchMatrix.setProduct(model, renderer.getViewProjectionMatrix());
            shaderProgram.drawSelectedWith(uniformModelViewProjectionMatrix,
                                           scratchMatrix, 219048920);
            dirtyFlags[slot] &= ~0x20;
        }
        setEyePosition(slot, transform);
        setSunDirectionOS(slot, transform);
    }

    /**
     * Fourth copy of applyMatrices; its model-derived uploads likewise leave absent uniforms' bits
     * set until a dirty pass clears them.
     */
    void applyMatricesV4(Matrix42 transform) {
        BlendMode model = renderer.transformMatrix;
        model.setFromComponents(transform);
        int slot = shaderProgram.getSelectedIndexC(124325087);
        if (uniformModelMatrix != null) {
            shaderProgram.drawSelectedWith(uniformModelMatrix, model,
                                           219048920);
            dirtyFlags[slot] &= ~0x1;
        }
        if (uniformModelViewMatrix != null) {
            scratchMatrix.setProduct(model, renderer.getViewMatrix());
            shaderProgram.drawSelectedWith(uniformModelViewMatrix,
                                           scratchMatrix, 219048920);
            dirtyFlags[slot] &= ~0x10;
        }
        if (uniformModelViewProjectionMatrix != null) {
            scratchMatrix.setProduct(model, renderer.getViewProjectionMatrix());
            shaderProgram.drawSelectedWith(uniformModelViewProjectionMatrix,
                                           scratchMatrix, 219048920);
            dirtyFlags[slot] &= ~0x20;
        }
        setEyePosition(slot, transform);
        setSunDirectionOS(slot, transform);
    }

    /**
     * No work is left at the end of the step; uniforms were sent during prepare, draw or apply.
     */
    @Override
    void finish() {
        /* empty */
    }

    /**
     * Same ordered refresh: lighting, texture matrix, dirty matrices, then bind.
     */
    void refreshUniformsV3() {
        setLightUniforms(renderer.lightingEnabled);
        uploadTextureMatrixV6(renderer.getTextureMatrix());
        uploadDirtyUniforms();
        bind();
    }

    /**
     * Same as prepare and draw: the selected slot is marked with -1 so the refresh re-sends every
     * declared matrix.
     */
    @Override
    void apply() {
        shaderProgram.dispose();
        dirtyFlags[shaderProgram.getSelectedIndexC(363179783)] = -1;
        resetAndMarkDirtyV2(0);
        refreshUniforms();
    }
}
