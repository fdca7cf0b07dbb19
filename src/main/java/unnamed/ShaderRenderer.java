/*
 * Binds a named shader program, caches handles to its transform and lighting uniforms, and copies
 * values from HostPinger's global render state into them. A bind method looks up the program and
 * its uniforms by name, asks the subclass's validate2 whether to keep them, and on success sizes a
 * per-slot dirty-bit array from the program's child count. begin, validate and prepare mark the
 * current slot fully dirty and then upload lighting, the texture matrix and each flagged matrix.
 * draw and release push model-dependent matrices for Canvas2.identity. The matrix upload methods
 * clear the dirtyFlags bits for what they send.
 */
package unnamed;

/**
 * Subclasses supply validate2, prepare2 and verify. begin, validate and prepare share one body
 * here, as do draw and release, and end and process.
 */
public abstract class ShaderRenderer extends RenderPass {

    /**
     * Handle for the "eyePositionOS" uniform. Like the other Uniform fields filled by a bind
     * method, it stays null until a bind runs and becomes null again when validate2 rejects the
     * program. Each upload checks it for null and skips it when it is absent.
     */
    Uniform eyePositionOSHandle;
    Uniform textureMatrix;
    /**
     * Bits kept in dirtyFlags: MODEL 1, VIEW 2, PROJECTION 4, NORMAL 8, MODEL_VIEW 16, MVP 32,
     * VIEW_PROJ 64, TEXTURE 128. Each is one distinct bit, so they combine with | and are tested
     * with &; for example, a mask of 34 marks VIEW and MVP as stale.
     */
    static final int FLAG_MODEL = 1;
    static final int FLAG_NORMAL = 8;
    Uniform sunDirection;
    /**
     * No bind method here assigns normalMatrix, so the FLAG_NORMAL branches upload
     * HostPinger.getCameraMatrix() into it only once something else has set it.
     */
    Uniform normalMatrix;
    Uniform modelViewMatrix;
    Uniform modelViewProjectionMatrix;
    Uniform viewProjectionMatrix;
    Uniform eyePosition;
    Uniform sunColour;
    Uniform sunDirectionOS;
    Uniform ambientColour;
    Uniform modelMatrix;
    Uniform antiSunColour;
    /**
     * Static, so all renderers share it. multiply overwrites it right before each upload that
     * reads it, so its contents only hold until the next multiply.
     */
    static final Background scratchMatrix = new Background();
    Uniform sunExponent;
    Uniform projectionMatrix;
    static final int FLAG_VIEW = 2;
    static final int FLAG_PROJECTION = 4;
    static final int FLAG_MVP = 32;
    static final int FLAG_MODEL_VIEW = 16;
    static final int FLAG_VIEW_PROJ = 64;
    /**
     * Bit for texture layer 0. setDirtyBit shifts it left by the layer, so layer 1 sets 256 and
     * layer 2 sets 512, while the upload paths test only 128.
     */
    static final int FLAG_TEXTURE = 128;
    Uniform viewMatrix;
    /**
     * Number of slots, taken from the program's child count on a successful bind. It is both the
     * length of dirtyFlags and the bound of the setDirtyBit loops.
     */
    int uniformCount;
    /**
     * One bit mask per slot, indexed by the program's getSelectedIndexB result, which must fall
     * below uniformCount. It stays null until a bind succeeds.
     */
    int[] dirtyFlags;
    /**
     * One matrix per texture unit, created in the constructor. The methods here only ever reset
     * entry 0 to identity.
     */
    Background[] matrixStack;
    protected WidgetTree shaderProgram;
    /**
     * Per-instance scratch vector for the eye position in the uploadUniforms family, overwritten
     * on each use.
     */
    float[] tempVector = new float[3];
    /**
     * Order matters. uploadLighting sends the lighting values, which have no dirty bits.
     * uploadTextureMatrix then sends the current texture matrix and clears FLAG_TEXTURE.
     * uploadUniforms then sends every other flagged matrix and zeroes the slot. Last, the onAttach
     * hook runs, so anything it uploads comes after the shared uniforms.
     */
    void applyDefaults() {
      uploadLighting(HostPinger.lightingEnabled);
      uploadTextureMatrix(HostPinger.getTextureMatrix());
      uploadUniforms();
      onAttach();
    }

    /**
     * Looks up the program and its uniform handles, then lets validate2 decide. A missing program
     * throws MessageException with an empty message. A rejection nulls the program and all fifteen
     * handles and returns false, leaving uniformCount and dirtyFlags as an earlier bind left them.
     * On success it makes sure the program has a selected child, then allocates a zeroed
     * dirtyFlags array and returns true.
     */
    boolean bindProgram(String programName) throws MessageException {
      shaderProgram = HostPinger.findShaderProgram(programName);
      if (shaderProgram == null) throw new MessageException(""); else {
        // The handles are fetched before validate2 runs, so validate2 can see which of them this
        // program provides.
        textureMatrix = shaderProgram.getNamedRenderableAlt("textureMatrix", (byte) 0);
        modelMatrix = shaderProgram.getNamedRenderableAlt("modelMatrix", (byte) 0);
        viewMatrix = shaderProgram.getNamedRenderableAlt("viewMatrix", (byte) 0);
        projectionMatrix = shaderProgram.getNamedRenderableAlt("projectionMatrix", (byte) 0);
        modelViewMatrix = shaderProgram.getNamedRenderableAlt("modelViewMatrix", (byte) 0);
        modelViewProjectionMatrix = shaderProgram.getNamedRenderableAlt("modelViewProjectionMatrix", (byte) 0);
        viewProjectionMatrix = shaderProgram.getNamedRenderableAlt("viewProjectionMatrix", (byte) 0);
        ambientColour = shaderProgram.getNamedRenderableAlt("ambientColour", (byte) 0);
        sunDirection = shaderProgram.getNamedRenderableAlt("sunDirection", (byte) 0);
        sunColour = shaderProgram.getNamedRenderableAlt("sunColour", (byte) 0);
        antiSunColour = shaderProgram.getNamedRenderableAlt("antiSunColour", (byte) 0);
        sunExponent = shaderProgram.getNamedRenderableAlt("sunExponent", (byte) 0);
        eyePosition = shaderProgram.getNamedRenderableAlt("eyePosition", (byte) 0);
        eyePositionOSHandle = shaderProgram.getNamedRenderableAlt("eyePositionOS", (byte) 0);
        sunDirectionOS = shaderProgram.getNamedRenderableAlt("sunDirectionOS", (byte) 0);
        if (!validate2()) {
          // Clearing everything turns the upload methods into no-ops through their null checks.
          // begin, validate, prepare and the applyTransforms methods use shaderProgram without a
          // check, so they must not run after a false return.
          shaderProgram = null;
          textureMatrix = null;
          modelMatrix = null;
          viewMatrix = null;
          projectionMatrix = null;
          modelViewMatrix = null;
          modelViewProjectionMatrix = null;
          viewProjectionMatrix = null;
          ambientColour = null;
          sunDirection = null;
          sunColour = null;
          antiSunColour = null;
          sunExponent = null;
          eyePosition = null;
          eyePositionOSHandle = null;
          sunDirectionOS = null;
          return false;
        } else {
            // When no child is selected, the child returned by findVisibleChild is selected
            // instead. If there is none, a MessageException carrying the program's display name is
            // thrown before dirtyFlags is reallocated.
            if (shaderProgram.getSelectedChild(-1365040787) == null) {
                DrawCommands f = shaderProgram.findVisibleChild(-83039330);
                if (f == null) {
                    throw new MessageException(shaderProgram.getDisplayName(-2139128028) + "");
                } else {
                    shaderProgram.canSelect(f);
                }
            }
          // A new int array is all zeros, so no uniform counts as stale until begin, validate or
          // prepare sets the slot to -1 or setDirtyBit raises texture bits.
          uniformCount = shaderProgram.getChildCount(-329795920);
          dirtyFlags = new int[uniformCount];
          return true;
        }
      }
    }

    /**
     * Subclass check, run by each bind method after the handles are looked up. Returning false
     * discards the whole binding.
     */
    abstract boolean validate2() throws MessageException;

    /**
     * The layer is not used for the reset: matrixStack[0] is always the entry set to identity. The
     * texture bit for layer is then raised on every slot. The body is the same as markAllDirty and
     * resetDirtyState.
     */
    void clearAndMarkDirty(int layer) {
      matrixStack[0].setIdentity();
      setDirtyBit(layer);
    }

    /**
     * Empty hook, called last by applyDefaults, after the shared uniforms have been sent.
     */
    @Override
    void onAttach() {

    }

    /**
     * Updates the program only when one is bound, so it does nothing after a failed or absent
     * bind.
     */
    @Override
    void end() {
      if (shaderProgram != null) {
        shaderProgram.update();
      }
    }

    /**
     * Same steps and outcomes as bindProgram. Only the int arguments given to getSelectedChild,
     * getDisplayName and getChildCount differ.
     */
    boolean bindProgramLegacy(String programName) throws MessageException {
      shaderProgram = HostPinger.findShaderProgram(programName);
      if (shaderProgram == null) throw new MessageException(""); else {
        textureMatrix = shaderProgram.getNamedRenderableAlt("textureMatrix", (byte) 0);
        modelMatrix = shaderProgram.getNamedRenderableAlt("modelMatrix", (byte) 0);
        viewMatrix = shaderProgram.getNamedRenderableAlt("viewMatrix", (byte) 0);
        projectionMatrix = shaderProgram.getNamedRenderableAlt("projectionMatrix", (byte) 0);
        modelViewMatrix = shaderProgram.getNamedRenderableAlt("modelViewMatrix", (byte) 0);
        modelViewProjectionMatrix = shaderProgram.getNamedRenderableAlt("modelViewProjectionMatrix", (byte) 0);
        viewProjectionMatrix = shaderProgram.getNamedRenderableAlt("viewProjectionMatrix", (byte) 0);
        ambientColour = shaderProgram.getNamedRenderableAlt("ambientColour", (byte) 0);
        sunDirection = shaderProgram.getNamedRenderableAlt("sunDirection", (byte) 0);
        sunColour = shaderProgram.getNamedRenderableAlt("sunColour", (byte) 0);
        antiSunColour = shaderProgram.getNamedRenderableAlt("antiSunColour", (byte) 0);
        sunExponent = shaderProgram.getNamedRenderableAlt("sunExponent", (byte) 0);
        eyePosition = shaderProgram.getNamedRenderableAlt("eyePosition", (byte) 0);
        eyePositionOSHandle = shaderProgram.getNamedRenderableAlt("eyePositionOS", (byte) 0);
        sunDirectionOS = shaderProgram.getNamedRenderableAlt("sunDirectionOS", (byte) 0);
        if (!validate2()) {
          shaderProgram = null;
          textureMatrix = null;
          modelMatrix = null;
          viewMatrix = null;
          projectionMatrix = null;
          modelViewMatrix = null;
          modelViewProjectionMatrix = null;
          viewProjectionMatrix = null;
          ambientColour = null;
          sunDirection = null;
          sunColour = null;
          antiSunColour = null;
          sunExponent = null;
          eyePosition = null;
          eyePositionOSHandle = null;
          sunDirectionOS = null;
          return false;
        } else {
            if (shaderProgram.getSelectedChild(-39752075) == null) {
                DrawCommands f = shaderProgram.findVisibleChild(-83039330);
                if (f == null) {
                    throw new MessageException(shaderProgram.getDisplayName(-1697919957) + "");
                } else {
                    shaderProgram.canSelect(f);
                }
            }
          uniformCount = shaderProgram.getChildCount(-1845260898);
          dirtyFlags = new int[uniformCount];
          return true;
        }
      }
    }

    /**
     * Uploads each matrix uniform whose bit is set in the current slot's mask and whose handle
     * exists, then zeroes the mask. For example, after begin sets the slot to -1, every present
     * handle is sent, whereas a mask of 2 sends only viewMatrix and eyePosition.
     */
    void uploadUniforms() {
      if (shaderProgram != null) {
        if (shaderProgram.isValid()) {
          int program = shaderProgram.getSelectedIndexB(903472507);
          // The mask is read once, so every check below sees the same snapshot.
          final int dirtyFlag = dirtyFlags[program];
          if ((dirtyFlag & FLAG_MODEL) != 0) {
            if (modelMatrix != null) {
              shaderProgram.drawSelectedWithPj(modelMatrix, HostPinger.getModelMatrix(), 219048920);
            }
          }
          if ((dirtyFlag & FLAG_VIEW) != 0) {
            if (viewMatrix != null) {
              shaderProgram.drawSelectedWithPj(viewMatrix, HostPinger.getViewMatrix(), 219048920);
            }
            // Maps the origin (0, 0, 0) through the camera transform and uploads the result as
            // eyePosition. The coordinates are passed by value, so the output can be written into
            // the same tempVector.
            if (eyePosition != null) {
              tempVector[0] = 0.0f;
              tempVector[1] = 0.0f;
              tempVector[2] = 0.0f;
              HostPinger.getCameraTransform().transformPoint(tempVector[0], tempVector[1], tempVector[2], tempVector);
              shaderProgram.drawSelectedRect(eyePosition, tempVector[0], tempVector[1], tempVector[2], (byte) 58);
            }
          }
          if ((dirtyFlag & FLAG_MODEL_VIEW) != 0) {
            if (modelViewMatrix != null) {
              shaderProgram.drawSelectedWithPj(modelViewMatrix, HostPinger.getModelViewMatrix(), 219048920);
            }
          }
          // FLAG_NORMAL uploads the camera matrix, not the model-view matrix, into normalMatrix.
          if ((dirtyFlag & FLAG_NORMAL) != 0) {
            if (normalMatrix != null) {
              shaderProgram.drawSelectedWithPj(normalMatrix, HostPinger.getCameraMatrix(), 219048920);
            }
          }
          if ((dirtyFlag & FLAG_PROJECTION) != 0) {
            if (projectionMatrix != null) {
              shaderProgram.drawSelectedWithPj(projectionMatrix, HostPinger.getProjectionMatrix(), 219048920);
            }
          }
          if ((dirtyFlag & FLAG_MVP) != 0) {
            if (modelViewProjectionMatrix != null) {
              // Here MVP is built from the model-view and projection matrices, in that argument
              // order. applyTransforms builds it from the model and view-projection matrices
              // instead.
              scratchMatrix.multiply(HostPinger.getModelViewMatrix(), HostPinger.getProjectionMatrix());
              shaderProgram.drawSelectedWithPj(modelViewProjectionMatrix, scratchMatrix, 219048920);
            }
          }
          if ((dirtyFlag & FLAG_VIEW_PROJ) != 0) {
            if (viewProjectionMatrix != null) {
              // The view-projection product is rebuilt from view and projection each time
              // FLAG_VIEW_PROJ is set, reusing scratchMatrix.
              scratchMatrix.multiply(HostPinger.getViewMatrix(), HostPinger.getProjectionMatrix());
              shaderProgram.drawSelectedWithPj(viewProjectionMatrix, scratchMatrix, 219048920);
            }
          }
          // The texture matrix is sent only while texture unit 0 is active. On any other unit it
          // is skipped here, and its bit is still cleared by the reset below.
          if (HostPinger.getActiveTextureUnit() == 0 && (dirtyFlags[program] & FLAG_TEXTURE) != 0) {
            if (textureMatrix != null) {
              shaderProgram.drawSelectedPjD(textureMatrix, HostPinger.getTextureMatrix(), (byte) -2);
              dirtyFlags[program] &= ~FLAG_TEXTURE;
            }
          }
          // Zeroing the whole mask means the next call sends only what has been flagged since.
          // Bits for absent handles are cleared as well.
          dirtyFlags[program] = 0;
        }
      }
    }

    /**
     * Takes elements 12–14 of the camera matrix as a point, passes it through
     * transform.applyToPoint and uploads it to eyePositionOS. The three elements are copied before
     * setTranslation is called on that same matrix object, so the read has to stay first.
     */
    void uploadEyePosition(int program, Canvas2 transform) {
      if (eyePositionOSHandle != null) {
        Background modelView = HostPinger.getCameraMatrix();
        float[] eyePosWS = new float[]{modelView.elements[12], modelView.elements[13], modelView.elements[14]};
        modelView.setTranslation(new float[]{0.0f, 0.0f, 0.0f});
        float[] eyePosVS = new float[]{0.0f, 0.0f, 0.0f};
        HostPinger.getCameraTransform().transformNormal(0.0f, 0.0f, 0.0f, eyePosVS);
        transform.applyToPoint(eyePosWS);
        shaderProgram.drawSelectedRect(eyePositionOSHandle, eyePosWS[0], eyePosWS[1], eyePosWS[2], (byte) 120);
      }
    }


    /**
     * Requires a successful bind, because shaderProgram is used unchecked. After refreshState, the
     * current slot's mask becomes -1, with all 32 bits set: every FLAG plus the texture bits of
     * all layers. markAllDirty then resets matrixStack[0] and raises the layer-0 texture bit on
     * all slots, and applyDefaults uploads everything.
     */
    @Override
    void begin() {
      shaderProgram.refreshState();
      dirtyFlags[shaderProgram.getSelectedIndexB(342394538)] = -1;
      markAllDirty(0);
      applyDefaults();
    }

    /**
     * Lighting uniforms have no dirty bit, so each call sends every present one from HostPinger's
     * globals. Ambient and sun colours are the light colour scaled by their intensity; for
     * example, red 0.8 with sun intensity 1.5 gives a sunColour red of 1.2.
     */
    void uploadLighting(boolean force) {
      if (shaderProgram != null) {
        if (shaderProgram.isValid()) {
          if (ambientColour != null) {
            shaderProgram.drawSelectedRect(ambientColour, HostPinger.lightRed * HostPinger.ambientIntensity, HostPinger.lightGreen * HostPinger.ambientIntensity, HostPinger.lightBlue * HostPinger.ambientIntensity, (byte) 89);
          }
          if (sunDirection != null) {
            shaderProgram.drawSelectedRect(sunDirection, HostPinger.sunDirection[0], HostPinger.sunDirection[1], HostPinger.sunDirection[2], (byte) 40);
          }
          if (sunColour != null) {
            shaderProgram.drawSelectedRect(sunColour, HostPinger.lightRed * HostPinger.sunIntensity, HostPinger.lightGreen * HostPinger.sunIntensity, HostPinger.lightBlue * HostPinger.sunIntensity, (byte) 106);
          }
          if (antiSunColour != null) {
            // antiSunColour is the light colour scaled by the anti-sun intensity and then negated:
            // red 1.0 with intensity 0.25 uploads -0.25.
            shaderProgram.drawSelectedRect(antiSunColour, -HostPinger.lightRed * HostPinger.antiSunIntensity, -HostPinger.lightGreen * HostPinger.antiSunIntensity, -HostPinger.lightBlue * HostPinger.antiSunIntensity, (byte) 90);
          }
          if (sunExponent != null) {
            // The exponent grows with the sun's height: 64 + 928 × |y| gives 64 for y = 0, 528 for
            // y = ±0.5 and 992 for y = ±1.
            shaderProgram.drawSelectedWithAlpha(sunExponent, 64.0f + 928.0f * (Math.abs(HostPinger.sunDirection[1])), (byte) 115);
          }
        }
      }
    }

    /**
     * Copies the global sun direction into a local array, so transform.applyToDirection does not
     * alter HostPinger.sunDirection, then uploads the result. The local variable shadows the
     * field, hence this.sunDirectionOS for the handle.
     */
    void uploadSunDirection(int program, Canvas2 transform) {
      if (sunDirectionOS != null) {
        final float[] sunDirectionOS = new float[]{HostPinger.sunDirection[0], HostPinger.sunDirection[1], HostPinger.sunDirection[2]};
        transform.applyToDirection(sunDirectionOS);
        shaderProgram.drawSelectedRect(this.sunDirectionOS, sunDirectionOS[0], sunDirectionOS[1], sunDirectionOS[2], (byte) 13);
      }
    }


    // Flags the texture matrix of the given texture unit as stale for every program slot.
    void setDirtyBit(int layer) {
      // With uniformCount at 0, as before any successful bind, the loop body never runs, so a
      // still-null dirtyFlags is not touched.
      for (int i = 0; i < uniformCount; i++) {
        dirtyFlags[i] |= FLAG_TEXTURE << layer;
      }
    }


    /**
     * Writes transform into the shared HostPinger.modelTransform and uploads the model, model×view
     * and model×view-projection matrices for the current slot. Clearing each bit after its upload
     * stops a later uploadUniforms from overwriting these values with the matrices from
     * HostPinger.getModelMatrix and getModelViewMatrix.
     */
    void applyTransforms(Canvas2 transform) {
      Background model = HostPinger.modelTransform;
      model.setTransform(transform);
      // shaderProgram is used without a null check, so a successful bind must come first.
      int program = shaderProgram.getSelectedIndexB(862828962);
      if (modelMatrix != null) {
        shaderProgram.drawSelectedWithPj(modelMatrix, model, 219048920);
        dirtyFlags[program] &= ~FLAG_MODEL;
      }
      if (modelViewMatrix != null) {
        scratchMatrix.multiply(model, HostPinger.getViewMatrix());
        shaderProgram.drawSelectedWithPj(modelViewMatrix, scratchMatrix, 219048920);
        dirtyFlags[program] &= ~FLAG_MODEL_VIEW;
      }
      if (modelViewProjectionMatrix != null) {
        // This MVP uses the precomputed view-projection matrix, so it does not depend on
        // HostPinger.getModelViewMatrix.
        scratchMatrix.multiply(model, HostPinger.getViewProjectionMatrix());
        shaderProgram.drawSelectedWithPj(modelViewProjectionMatrix, scratchMatrix, 219048920);
        dirtyFlags[program] &= ~FLAG_MVP;
      }
      // These run after the matrix uploads with the same transform. They check their own handles
      // and do not change dirtyFlags.
      uploadEyePosition(program, transform);
      uploadSunDirection(program, transform);
    }

    /**
     * Pushes the model uniforms for Canvas2.identity through applyTransforms.
     */
    @Override
    void draw() {
      applyTransforms(Canvas2.identity);
    }

    /**
     * Sets only matrixStack[0] to identity and raises the texture bit for layer on every slot;
     * other dirty bits stay as they are. begin, validate and prepare call it with layer 0.
     */
    void markAllDirty(int layer) {
      matrixStack[0].setIdentity();
      setDirtyBit(layer);
    }



    abstract boolean prepare2() throws MessageException;


    /**
     * Same sequence as begin: refresh, mark the current slot -1, reset layer 0, then
     * applyDefaults.
     */
    @Override
    void validate() {
      shaderProgram.refreshState();
      dirtyFlags[shaderProgram.getSelectedIndexB(379399599)] = -1;
      markAllDirty(0);
      applyDefaults();
    }

    /**
     * Same body as clearAndMarkDirty and markAllDirty.
     */
    void resetDirtyState(int layer) {
      matrixStack[0].setIdentity();
      setDirtyBit(layer);
    }

    /**
     * Behaves like uploadUniforms. Only the int and byte arguments passed to the program calls
     * differ.
     */
    void uploadUniformsAlt() {
      if (shaderProgram != null) {
        if (shaderProgram.isValid()) {
            final int program = shaderProgram.getSelectedIndexB(123052745);
            final int dirtyFlag = this.dirtyFlags[program];
            if ((dirtyFlag & FLAG_MODEL) != 0) {
                if (modelMatrix != null) {
                    this.shaderProgram.drawSelectedWithPj(modelMatrix, HostPinger.getModelMatrix(), 219048920);
                }
            }
            if ((dirtyFlag & FLAG_VIEW) != 0) {
                if (viewMatrix != null) {
                    this.shaderProgram.drawSelectedWithPj(viewMatrix, HostPinger.getViewMatrix(), 219048920);
                }
                if (eyePosition != null) {
                    this.tempVector[0] = 0.0f;
                    this.tempVector[1] = 0.0f;
                    this.tempVector[2] = 0.0f;
                    HostPinger.getCameraTransform().transformPoint(this.tempVector[0], this.tempVector[1], this.tempVector[2], this.tempVector);
                    this.shaderProgram.drawSelectedRect(eyePosition, this.tempVector[0], this.tempVector[1], this.tempVector[2], (byte) 88);
                }
            }
            if ((dirtyFlag & FLAG_MODEL_VIEW) != 0) {
                if (modelViewMatrix != null) {
                    this.shaderProgram.drawSelectedWithPj(modelViewMatrix, HostPinger.getModelViewMatrix(), 219048920);
                }
            }
            if ((dirtyFlag & FLAG_NORMAL) != 0) {
                if (normalMatrix != null) {
                    this.shaderProgram.drawSelectedWithPj(normalMatrix, HostPinger.getCameraMatrix(), 219048920);
                }
            }
            if ((dirtyFlag & FLAG_PROJECTION) != 0) {
                if (projectionMatrix != null) {
                    this.shaderProgram.drawSelectedWithPj(projectionMatrix, HostPinger.getProjectionMatrix(), 219048920);
                }
            }
            if ((dirtyFlag & FLAG_MVP) != 0) {
                if (modelViewProjectionMatrix != null) {
                    scratchMatrix.multiply(HostPinger.getModelViewMatrix(), HostPinger.getProjectionMatrix());
                    this.shaderProgram.drawSelectedWithPj(modelViewProjectionMatrix, scratchMatrix, 219048920);
                }
            }
            if ((dirtyFlag & FLAG_VIEW_PROJ) != 0) {
                if (this.viewProjectionMatrix != null) {
                    scratchMatrix.multiply(HostPinger.getViewMatrix(), HostPinger.getProjectionMatrix());
                    this.shaderProgram.drawSelectedWithPj(viewProjectionMatrix, scratchMatrix, 219048920);
                }
            }
            if (HostPinger.getActiveTextureUnit() == 0 && (this.dirtyFlags[program] & FLAG_TEXTURE) != 0) {
                if (this.textureMatrix != null) {
                    this.shaderProgram.drawSelectedPjD(textureMatrix, HostPinger.getTextureMatrix(), (byte) 54);
                    this.dirtyFlags[program] &= ~FLAG_TEXTURE;
                }
            }
          this.dirtyFlags[program] = 0;
        }
      }
    }

    @Override
    void onStart() {

    }

    /**
     * Same uploads and formulas as uploadLighting, with different byte arguments.
     */
    void uploadLightingAlt(boolean forced) {
      if (shaderProgram != null) {
          if (shaderProgram.isValid()) {
              if (ambientColour != null) {
                  this.shaderProgram.drawSelectedRect(this.ambientColour, HostPinger.lightRed * HostPinger.ambientIntensity, HostPinger.lightGreen * HostPinger.ambientIntensity, HostPinger.lightBlue * HostPinger.ambientIntensity, (byte) 73);
              }
              if (sunDirection != null) {
                  this.shaderProgram.drawSelectedRect(sunDirection, HostPinger.sunDirection[0], HostPinger.sunDirection[1], HostPinger.sunDirection[2], (byte) 114);
              }
              if (sunColour != null) {
                  this.shaderProgram.drawSelectedRect(sunColour, HostPinger.lightRed * HostPinger.sunIntensity, HostPinger.lightGreen * HostPinger.sunIntensity, HostPinger.lightBlue * HostPinger.sunIntensity, (byte) 106);
              }
              if (antiSunColour != null) {
                  this.shaderProgram.drawSelectedRect(antiSunColour, -HostPinger.lightRed * HostPinger.antiSunIntensity, -HostPinger.lightGreen * HostPinger.antiSunIntensity, -HostPinger.lightBlue * HostPinger.antiSunIntensity, (byte) 103);
              }
              if (sunExponent != null) {
                  this.shaderProgram.drawSelectedWithAlpha(sunExponent, 64.0f + 928.0f * Math.abs(HostPinger.sunDirection[1]), (byte) 76);
              }
          }
      }
    }

    /**
     * Same as draw: applies Canvas2.identity through applyTransforms.
     */
    @Override
    void release() {
      applyTransforms(Canvas2.identity);
    }

    /**
     * Same as bindProgram apart from the int arguments passed to the program lookups.
     */
    boolean bindProgramVariant(String programName) throws MessageException {
      shaderProgram = HostPinger.findShaderProgram(programName);
      if (shaderProgram == null) throw new MessageException(""); else {
        textureMatrix = shaderProgram.getNamedRenderableAlt("textureMatrix", (byte) 0);
        modelMatrix = shaderProgram.getNamedRenderableAlt("modelMatrix", (byte) 0);
        viewMatrix = shaderProgram.getNamedRenderableAlt("viewMatrix", (byte) 0);
        projectionMatrix = shaderProgram.getNamedRenderableAlt("projectionMatrix", (byte) 0);
        modelViewMatrix = shaderProgram.getNamedRenderableAlt("modelViewMatrix", (byte) 0);
        modelViewProjectionMatrix = shaderProgram.getNamedRenderableAlt("modelViewProjectionMatrix", (byte) 0);
        viewProjectionMatrix = shaderProgram.getNamedRenderableAlt("viewProjectionMatrix", (byte) 0);
        ambientColour = shaderProgram.getNamedRenderableAlt("ambientColour", (byte) 0);
        sunDirection = shaderProgram.getNamedRenderableAlt("sunDirection", (byte) 0);
        sunColour = shaderProgram.getNamedRenderableAlt("sunColour", (byte) 0);
        antiSunColour = shaderProgram.getNamedRenderableAlt("antiSunColour", (byte) 0);
        sunExponent = shaderProgram.getNamedRenderableAlt("sunExponent", (byte) 0);
        eyePosition = shaderProgram.getNamedRenderableAlt("eyePosition", (byte) 0);
        eyePositionOSHandle = shaderProgram.getNamedRenderableAlt("eyePositionOS", (byte) 0);
        sunDirectionOS = shaderProgram.getNamedRenderableAlt("sunDirectionOS", (byte) 0);
        if (!validate2()) {
          shaderProgram = null;
          textureMatrix = null;
          modelMatrix = null;
          viewMatrix = null;
          projectionMatrix = null;
          modelViewMatrix = null;
          modelViewProjectionMatrix = null;
          viewProjectionMatrix = null;
          ambientColour = null;
          sunDirection = null;
          sunColour = null;
          antiSunColour = null;
          sunExponent = null;
          eyePosition = null;
          eyePositionOSHandle = null;
          sunDirectionOS = null;
          return false;
        } else {
            if (shaderProgram.getSelectedChild(-1247303951) == null) {
                DrawCommands f = shaderProgram.findVisibleChild(-83039330);
                if (f == null) {
                    throw new MessageException(shaderProgram.getDisplayName(-1815123920) + "");
                } else {
                    shaderProgram.canSelect(f);
                }
            }
          uniformCount = shaderProgram.getChildCount(-1523814691);
          dirtyFlags = new int[uniformCount];
          return true;
        }
      }
    }

    abstract boolean verify() throws MessageException;

    /**
     * Same as uploadEyePosition, including copying elements 12–14 before setTranslation runs.
     */
    void uploadEyePositionOS(final int program, Canvas2 transform) {
      if (eyePositionOSHandle != null) {
        Background modelView = HostPinger.getCameraMatrix();
        float[] eyePosWS = new float[]{modelView.elements[12], modelView.elements[13], modelView.elements[14]};
        modelView.setTranslation(new float[]{0.0f, 0.0f, 0.0f});
        float[] eyePosVS = new float[]{0.0f, 0.0f, 0.0f};
        HostPinger.getCameraTransform().transformNormal(0.0f, 0.0f, 0.0f, eyePosVS);
        transform.applyToPoint(eyePosWS);
        shaderProgram.drawSelectedRect(eyePositionOSHandle, eyePosWS[0], eyePosWS[1], eyePosWS[2], (byte) 34);
      }
    }

    /**
     * Delegates to applyDefaults.
     */
    void applyDefaultsAlt() {
        this.applyDefaults();
    }

    /**
     * Like end, updates the program only when one is bound.
     */
    @Override
    void process() {
      if (shaderProgram != null) {
        this.shaderProgram.update();
      }
    }

    /**
     * Sends the given matrix as the texture matrix only when a bound program reports isValid, unit
     * 0 is active and the current slot has FLAG_TEXTURE set. The bit is cleared only after an
     * actual upload, so with no textureMatrix handle it stays set.
     */
    void uploadTextureMatrixAlt(Background textureMatrix) {
      if (shaderProgram != null) {
        if (shaderProgram.isValid() && HostPinger.getActiveTextureUnit() == 0) {
            final int program = shaderProgram.getSelectedIndexB(-662640015);
            if ((dirtyFlags[program] & FLAG_TEXTURE) != 0) {
                if (this.textureMatrix != null) {
                    shaderProgram.drawSelectedPjD(this.textureMatrix, textureMatrix, (byte) -64);
                    dirtyFlags[program] &= ~FLAG_TEXTURE;
                }
            }
        }
      }
    }

    /**
     * Same checks and effect as uploadTextureMatrixAlt; only the byte argument differs.
     */
    void uploadTextureMatrixAlt2(Background textureMatrix) {
      if (shaderProgram != null) {
          if (shaderProgram.isValid() && HostPinger.getActiveTextureUnit() == 0) {
              final int program = shaderProgram.getSelectedIndexB(-1574034366);
              if ((dirtyFlags[program] & FLAG_TEXTURE) != 0) {
                  if (this.textureMatrix != null) {
                      shaderProgram.drawSelectedPjD(this.textureMatrix, textureMatrix, (byte) 43);
                      dirtyFlags[program] &= ~FLAG_TEXTURE;
                  }
              }
          }
      }
    }

    /**
     * Same checks and effect as uploadTextureMatrixAlt.
     */
    void uploadTextureMatrixAlt3(Background textureMatrix) {
      if (shaderProgram != null) {
        if (shaderProgram.isValid() && HostPinger.getActiveTextureUnit() == 0) {
            final int program = shaderProgram.getSelectedIndexB(-444135908);
            if ((dirtyFlags[program] & FLAG_TEXTURE) != 0) {
                if (this.textureMatrix != null) {
                    shaderProgram.drawSelectedPjD(this.textureMatrix, textureMatrix, (byte) -20);
                    dirtyFlags[program] &= ~FLAG_TEXTURE;
                }
            }
        }
      }
    }

    /**
     * Same uploads and bit clearing as applyTransforms.
     */
    void applyTransformsAlt(Canvas2 transform) {
      Background model = HostPinger.modelTransform;
      model.setTransform(transform);
      int program = shaderProgram.getSelectedIndexB(-597836671);
      if (modelMatrix != null) {
        shaderProgram.drawSelectedWithPj(modelMatrix, model, 219048920);
        dirtyFlags[program] &= ~FLAG_MODEL;
      }
      if (modelViewMatrix != null) {
        scratchMatrix.multiply(model, HostPinger.getViewMatrix());
        shaderProgram.drawSelectedWithPj(modelViewMatrix, scratchMatrix, 219048920);
        dirtyFlags[program] &= ~FLAG_MODEL_VIEW;
      }
      if (modelViewProjectionMatrix != null) {
        scratchMatrix.multiply(model, HostPinger.getViewProjectionMatrix());
        shaderProgram.drawSelectedWithPj(modelViewProjectionMatrix, scratchMatrix, 219048920);
        dirtyFlags[program] &= ~FLAG_MVP;
      }
      uploadEyePosition(program, transform);
      uploadSunDirection(program, transform);
    }

    /**
     * Same behaviour as uploadUniforms.
     */
    void uploadUniformsAlt2() {
      if (shaderProgram != null) {
          if (shaderProgram.isValid()) {
              final int program = shaderProgram.getSelectedIndexB(316333794);
              final int dirtyFlag = dirtyFlags[program];
              if ((dirtyFlag & FLAG_MODEL) != 0) {
                  if (modelMatrix != null) {
                      shaderProgram.drawSelectedWithPj(modelMatrix, HostPinger.getModelMatrix(), 219048920);
                  }
              }
              if ((dirtyFlag & FLAG_VIEW) != 0) {
                  if (viewMatrix != null) {
                      shaderProgram.drawSelectedWithPj(viewMatrix, HostPinger.getViewMatrix(), 219048920);
                  }
                  if (eyePosition != null) {
                      tempVector[0] = 0.0f;
                      tempVector[1] = 0.0f;
                      tempVector[2] = 0.0f;
                      HostPinger.getCameraTransform().transformPoint(tempVector[0], tempVector[1], tempVector[2], tempVector);
                      shaderProgram.drawSelectedRect(eyePosition, tempVector[0], tempVector[1], tempVector[2], (byte) 57);
                  }
              }
              if ((dirtyFlag & FLAG_MODEL_VIEW) != 0) {
                  if (modelViewMatrix != null) {
                      shaderProgram.drawSelectedWithPj(modelViewMatrix, HostPinger.getModelViewMatrix(), 219048920);
                  }
              }
              if ((dirtyFlag & FLAG_NORMAL) != 0) {
                  if (normalMatrix != null) {
                      shaderProgram.drawSelectedWithPj(normalMatrix, HostPinger.getCameraMatrix(), 219048920);
                  }
              }
              if ((dirtyFlag & FLAG_PROJECTION) != 0) {
                  if (projectionMatrix != null) {
                      shaderProgram.drawSelectedWithPj(projectionMatrix, HostPinger.getProjectionMatrix(), 219048920);
                  }
              }
              if ((dirtyFlag & FLAG_MVP) != 0) {
                  if (modelViewProjectionMatrix != null) {
                      scratchMatrix.multiply(HostPinger.getModelViewMatrix(), HostPinger.getProjectionMatrix());
                      shaderProgram.drawSelectedWithPj(modelViewProjectionMatrix, scratchMatrix, 219048920);
                  }
              }
              if ((dirtyFlag & FLAG_VIEW_PROJ) != 0) {
                  if (viewProjectionMatrix != null) {
                      scratchMatrix.multiply(HostPinger.getViewMatrix(), HostPinger.getProjectionMatrix());
                      shaderProgram.drawSelectedWithPj(viewProjectionMatrix, scratchMatrix, 219048920);
                  }
              }
              if (HostPinger.getActiveTextureUnit() == 0 && (dirtyFlags[program] & FLAG_TEXTURE) != 0) {
                  if (textureMatrix != null) {
                      shaderProgram.drawSelectedPjD(textureMatrix, HostPinger.getTextureMatrix(), (byte) -12);
                      dirtyFlags[program] &= ~FLAG_TEXTURE;
                  }
              }
              dirtyFlags[program] = 0;
          }
      }
    }

    /**
     * Same behaviour as uploadUniforms.
     */
    void uploadUniformsAlt3() {
      if (shaderProgram != null) {
          if (shaderProgram.isValid()) {
              final int program = shaderProgram.getSelectedIndexB(-444037835);
              final int dirtyFlag = dirtyFlags[program];
              if ((dirtyFlag & FLAG_MODEL) != 0) {
                  if (modelMatrix != null) {
                      shaderProgram.drawSelectedWithPj(modelMatrix, HostPinger.getModelMatrix(), 219048920);
                  }
              }
              if ((dirtyFlag & FLAG_VIEW) != 0) {
                  if (viewMatrix != null) {
                      shaderProgram.drawSelectedWithPj(viewMatrix, HostPinger.getViewMatrix(), 219048920);
                  }
                  if (eyePosition != null) {
                      tempVector[0] = 0.0f;
                      tempVector[1] = 0.0f;
                      tempVector[2] = 0.0f;
                      HostPinger.getCameraTransform().transformPoint(tempVector[0], tempVector[1], tempVector[2], tempVector);
                      shaderProgram.drawSelectedRect(eyePosition, tempVector[0], tempVector[1], tempVector[2], (byte) 53);
                  }
              }
              if ((dirtyFlag & FLAG_MODEL_VIEW) != 0) {
                  if (modelViewMatrix != null) {
                      shaderProgram.drawSelectedWithPj(modelViewMatrix, HostPinger.getModelViewMatrix(), 219048920);
                  }
              }
              if ((dirtyFlag & FLAG_NORMAL) != 0) {
                  if (normalMatrix != null) {
                      shaderProgram.drawSelectedWithPj(normalMatrix, HostPinger.getCameraMatrix(), 219048920);
                  }
              }
              if ((dirtyFlag & FLAG_PROJECTION) != 0) {
                  if (projectionMatrix != null) {
                      shaderProgram.drawSelectedWithPj(projectionMatrix, HostPinger.getProjectionMatrix(), 219048920);
                  }
              }
              if ((dirtyFlag & FLAG_MVP) != 0) {
                  if (modelViewProjectionMatrix != null) {
                      scratchMatrix.multiply(HostPinger.getModelViewMatrix(), HostPinger.getProjectionMatrix());
                      shaderProgram.drawSelectedWithPj(modelViewProjectionMatrix, scratchMatrix, 219048920);
                  }
              }
              if ((dirtyFlag & FLAG_VIEW_PROJ) != 0) {
                  if (viewProjectionMatrix != null) {
                      scratchMatrix.multiply(HostPinger.getViewMatrix(), HostPinger.getProjectionMatrix());
                      shaderProgram.drawSelectedWithPj(viewProjectionMatrix, scratchMatrix, 219048920);
                  }
              }
              if (HostPinger.getActiveTextureUnit() == 0 && (dirtyFlags[program] & FLAG_TEXTURE) != 0) {
                  if (textureMatrix != null) {
                      shaderProgram.drawSelectedPjD(textureMatrix, HostPinger.getTextureMatrix(), (byte) -9);
                      dirtyFlags[program] &= ~FLAG_TEXTURE;
                  }
              }
              dirtyFlags[program] = 0;
          }
      }
    }

    /**
     * Same checks and effect as uploadTextureMatrixAlt.
     */
    void uploadTextureMatrixAlt4(Background textureMatrix) {
      if (shaderProgram != null) {
          if (shaderProgram.isValid() && HostPinger.getActiveTextureUnit() == 0) {
              final int program = shaderProgram.getSelectedIndexB(1827128257);
              if ((dirtyFlags[program] & FLAG_TEXTURE) != 0) {
                  if (this.textureMatrix != null) {
                      shaderProgram.drawSelectedPjD(this.textureMatrix, textureMatrix, (byte) -50);
                      dirtyFlags[program] &= ~FLAG_TEXTURE;
                  }
              }
          }
      }
    }

    /**
     * Allocates one matrix per texture unit from HostPinger.textureUnitCount. That count must be
     * at least 1, because the dirty-marking methods always reset matrixStack[0]. The Uniform
     * handles and dirtyFlags stay null until a bind method succeeds.
     */
    ShaderRenderer(GraphicsContext context) {
      super(context);
      new Canvas2();
      matrixStack = new Background[HostPinger.textureUnitCount];

      for (int i = 0; i < HostPinger.textureUnitCount; ++i) {
        matrixStack[i] = new Background();
      }

    }

    /**
     * Same as uploadEyePosition; only the byte argument differs.
     */
    void uploadEyePositionAlt(int program, Canvas2 transform) {
        if (this.eyePositionOSHandle != null) {
            final Background modelView = HostPinger.getCameraMatrix();
            final float[] eyePosWS = {modelView.elements[12], modelView.elements[13], modelView.elements[14]};
            modelView.setTranslation(new float[]{0.0f, 0.0f, 0.0f});
            final float[] eyePosVS = {0.0f, 0.0f, 0.0f};
            HostPinger.getCameraTransform().transformNormal(0.0f, 0.0f, 0.0f, eyePosVS);
            transform.applyToPoint(eyePosWS);
            this.shaderProgram.drawSelectedRect(eyePositionOSHandle, eyePosWS[0], eyePosWS[1], eyePosWS[2], (byte) 7);
        }
    }

    /**
     * Same as uploadEyePosition; only the byte argument differs.
     */
    void uploadEyePositionAlt2(int program, Canvas2 transform) {
      if (this.eyePositionOSHandle != null) {
          final Background modelView = HostPinger.getCameraMatrix();
          final float[] eyePosWS = {modelView.elements[12], modelView.elements[13], modelView.elements[14]};
          modelView.setTranslation(new float[]{0.0f, 0.0f, 0.0f});
          final float[] eyePosVS = {0.0f, 0.0f, 0.0f};
          HostPinger.getCameraTransform().transformNormal(0.0f, 0.0f, 0.0f, eyePosVS);
          transform.applyToPoint(eyePosWS);
          this.shaderProgram.drawSelectedRect(eyePositionOSHandle, eyePosWS[0], eyePosWS[1], eyePosWS[2], (byte) 116);
      }
    }

    /**
     * Same as uploadSunDirection: works on a copy of the global direction and uploads only when
     * the handle exists.
     */
    void uploadSunDirectionOS(final int program, Canvas2 transform) {
      if (this.sunDirectionOS != null) {
          final float[] sunDirectionOS = {HostPinger.sunDirection[0], HostPinger.sunDirection[1], HostPinger.sunDirection[2]};
          transform.applyToDirection(sunDirectionOS);
          this.shaderProgram.drawSelectedRect(this.sunDirectionOS, sunDirectionOS[0], sunDirectionOS[1], sunDirectionOS[2], (byte) 82);
      }
    }

    /**
     * applyDefaults calls this with HostPinger's texture matrix. It sends the given matrix only
     * for texture unit 0 when the slot's FLAG_TEXTURE is set, then clears that bit so the
     * uploadUniforms that follows does not send it again.
     */
    void uploadTextureMatrix(final Background textureMatrix) {
      if (this.shaderProgram != null) {
          if (shaderProgram.isValid() && HostPinger.getActiveTextureUnit() == 0) {
              final int program = this.shaderProgram.getSelectedIndexB(1829058347);
              if ((this.dirtyFlags[program] & FLAG_TEXTURE) != 0) {
                  if (this.textureMatrix != null) {
                      this.shaderProgram.drawSelectedPjD(this.textureMatrix, textureMatrix, (byte) 6);
                      this.dirtyFlags[program] &= ~FLAG_TEXTURE;
                  }
              }
          }
      }
    }

    /**
     * Same as setDirtyBit.
     */
    void setDirtyBitAlt(int layer) {
        for (int i = 0; i < this.uniformCount; ++i) {
            this.dirtyFlags[i] |= FLAG_TEXTURE << layer;
        }
    }

    /**
     * Same as setDirtyBit.
     */
    void setDirtyBitAlt2(int layer) {
      for (int i = 0; i < this.uniformCount; ++i) {
        this.dirtyFlags[i] |= FLAG_TEXTURE << layer;
      }
    }

    /**
     * Same uploads and bit clearing as applyTransforms.
     */
    void applyTransformsAlt2(final Canvas2 transform) {
      final Background model = HostPinger.modelTransform;
      model.setTransform(transform);
      int program = this.shaderProgram.getSelectedIndexB(1321643526);
      if (this.modelMatrix != null) {
          this.shaderProgram.drawSelectedWithPj(this.modelMatrix, model, 219048920);
          this.dirtyFlags[program] &= ~FLAG_MODEL;
      }
      if (this.modelViewMatrix != null) {
          scratchMatrix.multiply(model, HostPinger.getViewMatrix());
          this.shaderProgram.drawSelectedWithPj(this.modelViewMatrix, scratchMatrix, 219048920);
          this.dirtyFlags[program] &= ~FLAG_MODEL_VIEW;
      }
      if (this.modelViewProjectionMatrix != null) {
          scratchMatrix.multiply(model, HostPinger.getViewProjectionMatrix());
          this.shaderProgram.drawSelectedWithPj(this.modelViewProjectionMatrix, scratchMatrix, 219048920);
          this.dirtyFlags[program] &= ~FLAG_MVP;
      }
      uploadEyePosition(program, transform);
      uploadSunDirection(program, transform);
    }

    /**
     * Same uploads and bit clearing as applyTransforms.
     */
    void applyTransformsAlt3(final Canvas2 transform) {
        final Background model = HostPinger.modelTransform;
        model.setTransform(transform);
        int program = this.shaderProgram.getSelectedIndexB(124325087);
        if (this.modelMatrix != null) {
            this.shaderProgram.drawSelectedWithPj(this.modelMatrix, model, 219048920);
            this.dirtyFlags[program] &= ~FLAG_MODEL;
        }
        if (this.modelViewMatrix != null) {
            scratchMatrix.multiply(model, HostPinger.getViewMatrix());
            this.shaderProgram.drawSelectedWithPj(this.modelViewMatrix, scratchMatrix, 219048920);
            this.dirtyFlags[program] &= ~FLAG_MODEL_VIEW;
        }
        if (this.modelViewProjectionMatrix != null) {
            scratchMatrix.multiply(model, HostPinger.getViewProjectionMatrix());
            this.shaderProgram.drawSelectedWithPj(this.modelViewProjectionMatrix, scratchMatrix, 219048920);
            this.dirtyFlags[program] &= ~FLAG_MVP;
        }
        uploadEyePosition(program, transform);
      uploadSunDirection(program, transform);
    }

    /**
     * Same sequence as begin and validate.
     */
    @Override
    void prepare() {
      shaderProgram.refreshState();
      dirtyFlags[shaderProgram.getSelectedIndexB(363179783)] = -1;
      markAllDirty(0);
      applyDefaults();
    }

    @Override
    void onCreate() {

    }

    /**
     * Delegates to applyDefaults.
     */
    void applyDefaultsAlt2() {
      applyDefaults();
    }
}
