/*
 * Keeps a grid of per-cell ParticleState settings and blends lighting, fog, tint, sky and texture
 * state toward the cell chosen for the current view, then pushes the result to a TimerHost. A
 * frame call looks up the cell with getTileAtLocation and, when a FollowTarget is set, lets it
 * adjust a private copy. transitionToTile starts a timed fade when that state differs from the
 * last goal, and updateFadeTransition advances the blend by wall-clock time before currentTile is
 * sent to the host. currentTile, previousTile and transitionTile form the shared blend state:
 * previousTile is the snapshot taken when a fade starts, transitionTile is the goal, and
 * currentTile is the value drawn. Models, textures and object geometry are loaded on demand and
 * kept in three ObjectCache instances until cleared. The static helpers at the end read arguments
 * from a ScriptState and update client-wide settings.
 */
package com.allabex;

public class SceneRenderer {
    /**
     * One of five fog values sent instead of currentTile's when fogOverride is true; resetFog sets
     * them, in order A to E, to 1, 0, 1, 0, 1.
     */
    float overrideFogA;
    int fadeElapsed = 0;
    /**
     * Three texture ids used by applyTextures when useActiveTextures is true; a negative id leaves
     * that slot empty.
     */
    int[] activeTextures;
    GameClock clock;
    ParticleState currentTile;
    /**
     * Per-cell states indexed [x][y], sized in the constructor and filled by setTile; an unset
     * (null) cell reads as emptyTile through getTileAtLocation.
     */
    ParticleState[][] tiles;
    ObjectCache textureCache;
    boolean useActiveTextures;
    /**
     * Kept in a scaled form; the same constant is restored when a fade finishes.
     */
    int fadeRemaining = -2133752273;
    ObjectCache modelCache;
    /**
     * When true, the next transition is forced to zero duration; the constructor sets it through
     * markReset.
     */
    boolean resetPending = false;
    /**
     * Source of the light position in drawTile; the focus methods move it.
     */
    Vector3 cursorPosition;
    float overrideFogE;
    /**
     * Goal of the current fade, compared with each new target to decide whether a fade restarts.
     */
    ParticleState transitionTile;
    public static int skyTextureId = -928854773;
    FollowTarget followTarget;
    /**
     * Fallback state returned for unset cells and used by the clear methods to fill the grid.
     */
    ParticleState emptyTile;
    static Model skyModel;
    static int defaultTargetIndex = -1232790009;
    float overrideFogB;
    float[] activeTextureWeights;
    /**
     * Snapshot of currentTile taken when a non-zero fade starts; interpolation runs from it to
     * transitionTile.
     */
    ParticleState previousTile;
    float overrideFogD;
    ObjectCache objectCache;
    float overrideFogC;
    boolean fogOverride;
    TimerHost host;
    long fadeStartTime = 0L;
    /**
     * Working copy that the follow target adjusts each frame; it is created and dropped together
     * with followTarget by the setFollowTarget methods.
     */
    ParticleState followTile;

    /**
     * Pushes currentTile's lighting to the host. Brightness is (0.7 + 0.1 × the ambient wind
     * strength + the active location's light level) scaled by currentTile.scaleX, so wind 2, light
     * 0 and scaleX 1.5 give (0.7 + 0.2) × 1.5 = 1.35. The light position is the cursor shifted
     * left by two, that is times four, so the default cursor (-50, -60, -50) becomes (-200, -240,
     * -200). drawTile and drawCurrentTile take the same steps.
     */
    void applyCurrentTileLighting() {
        host.setBrightness((0.7F + 0.1F * (ClientPreferences.instance.ambientSetting.getWindStrength(328571976)) + client.activeLocation.getLightLevel((byte) -68)) * currentTile.scaleX);
        host.setLight(1209664745 * currentTile.phase, currentTile.scaleY, currentTile.scaleZ, (int) cursorPosition.x << 2, (int) cursorPosition.y << 2, (int) cursorPosition.z << 2);
        host.setModel(currentTile.animation);
    }

    /**
     * Per-frame update that ends by drawing lighting and sky. It resolves the cell for the
     * location, lets the follow target reshape a private copy when one is set, starts a transition
     * toward that state, advances the fade, and then sends the blended currentTile to the host.
     * The order matters: drawTile and applyTileFog read currentTile, which only holds this frame's
     * blend after updateFadeTransition has run.
     */
    public void setTargetLocation(Location location, int unused) {
        ParticleState targetTile = getTileAtLocation(location, (byte) -14);
        if (null != followTarget) {
            // followTile is filled in place rather than the cell itself being changed, so the grid
            // cell, which may be the shared emptyTile, stays untouched. This needs followTile to
            // exist whenever followTarget is non-null, which the setFollowTarget methods ensure.
            followTile.copyFrom(targetTile, (byte) 75);
            followTile.follow(this, followTarget, -187139971);
            // With a follow target the fade duration comes from the target; otherwise the static
            // default is used.
            transitionToTile(followTile, followTarget.getFollowIndex(-1058665585), 1484455786);
        } else {
            transitionToTile(targetTile, defaultTargetIndex * -1574163099, -366023315);
        }
        updateFadeTransition(938544942);
        drawTile(1930587055);
        applyTileFog(1251226610);
    }

    /**
     * Same sequence as setTargetLocation.
     */
    public void setTargetLocationAndDraw(Location location) {
        ParticleState targetTile = getTileAtLocation(location, (byte) -125);
        if (null != followTarget) {
            followTile.copyFrom(targetTile, (byte) 110);
            followTile.follow(this, followTarget, -187139971);
            transitionToTile(followTile, followTarget.getFollowIndex(-1100715406), -1931739966);
        } else {
            transitionToTile(targetTile, defaultTargetIndex * -1574163099, 976789370);
        }
        updateFadeTransition(145650186);
        drawTile(2008433982);
        applyTileFog(-283725490);
    }

    /**
     * Sets or clears the follow target and retargets immediately with the given duration, without
     * advancing the fade or drawing. A non-null target gets a followTile, created on first use and
     * reused after that. A null target sends the raw cell and drops followTile, which is why the
     * per-frame methods only touch followTile when followTarget is set. The parameter
     * defaultTargetIndex shadows the static field and is used directly as the duration.
     */
    public void setFollowTarget(Location location, FollowTarget targetObject, int defaultTargetIndex, byte unused) {
        followTarget = targetObject;
        ParticleState targetTile = getTileAtLocation(location, (byte) -104);
        if (null != followTarget) {
            if (followTile == null) {
                followTile = new ParticleState();
            }
            followTile.copyFrom(targetTile, (byte) 93);
            followTile.follow(this, followTarget, -187139971);
            transitionToTile(followTile, defaultTargetIndex, 1383506958);
        } else {
            transitionToTile(targetTile, defaultTargetIndex, 1486316330);
            followTile = null;
        }
    }

    /**
     * Returns the follow target last set, or null.
     */
    public FollowTarget getTargetObject(int unused) {
        return followTarget;
    }

    public ParticleState getCurrentTile(int unused) {
        return currentTile;
    }

    /**
     * Copies another renderer's blend state into this renderer's own three ParticleState objects,
     * along with the three fade timing fields, so a fade in progress continues from the same
     * point. Cells, caches, follow target, cursor and fog or texture overrides are not copied. The
     * multiplications by 1 leave the values unchanged.
     */
    public void copyFrom(SceneRenderer other, int unused) {
        currentTile.copyFrom(other.currentTile, (byte) 101);
        previousTile.copyFrom(other.previousTile, (byte) 68);
        transitionTile.copyFrom(other.transitionTile, (byte) 87);
        fadeStartTime = other.fadeStartTime * 1L;
        fadeElapsed = 1 * other.fadeElapsed;
        fadeRemaining = 1 * other.fadeRemaining;
    }

    /**
     * Every cell receives the same emptyTile instance rather than a new object. A change made
     * through one cleared cell therefore shows in all of them and in the fallback that
     * getTileAtLocation returns.
     */
    public void clearTiles() {
        for (int x = 0; x < tiles.length; x++) {
            for (int y = 0; y < tiles[x].length; y++) {
                tiles[x][y] = emptyTile;
            }
        }
    }

    /**
     * Looks a model up in modelCache by id. On a miss the host loads it and whatever it returns is
     * stored under that id, so later calls for the same id skip the host. getModelUncached and
     * getModelCached take the same steps.
     */
    Model getModel(int id, int unused) {
        Model model = (Model) modelCache.get(id);
        if (null != model) return model;
        model = host.loadModel(id);
        modelCache.put(model, id);
        return model;
    }

    /**
     * Creates the caches, the blend states and the default texture and fog settings before
     * anything reads them. host and modelCache must be assigned before the sky model load, because
     * getModel uses both. markReset makes the first transition snap to its target with zero
     * duration instead of fading from a blank state.
     */
    public SceneRenderer(TimerHost host, GameClock clock, int sizeX, int sizeY) {
        // Times four in drawTile, this default cursor gives the same light position (-200, -240,
        // -200) that the sky lighting methods pass as constants.
        cursorPosition = new Vector3(-50.0F, -60.0F, -50.0F);
        modelCache = new ObjectCache(8);
        objectCache = new ObjectCache(8);
        textureCache = new ObjectCache(9);
        useActiveTextures = false;
        activeTextures = new int[]{-1, -1, -1};
        activeTextureWeights = new float[]{0.0F, 0.0F, 0.0F};
        fogOverride = false;
        this.host = host;
        this.clock = clock;
        tiles = new ParticleState[sizeX][sizeY];
        // skyModel is static and shared by every renderer; it is only replaced here when the
        // scaled id is not -1.
        if (-1 != -377067171 * skyTextureId) skyModel = getModel(-377067171 * skyTextureId, -293085727);
        ChatState.pendingObject = null;
        emptyTile = new ParticleState();
        currentTile = new ParticleState();
        previousTile = new ParticleState();
        transitionTile = new ParticleState();
        markReset(-498165804);
        resetTextureStateB(-1535539731);
        resetFogB((short) -8123);
    }

    /**
     * Returns a cached texture, or builds one from the first sprite for the id. Only a sprite
     * exactly 256 wide and 16 high is turned into a texture. Any other size, a missing sprite, or
     * a null from createTexture returns null and caches nothing, so the load is tried again on the
     * next call for that id.
     */
    Texture getTexture(int id, byte unused) {
        Texture texture = (Texture) textureCache.get(id);
        if (null != texture) {
            return texture;
        }
        AbstractRasterizer data = SpriteDecoder.loadFirstSprite(clock, id);
        if (data != null && data.getWidth() == 256 && data.getHeight() == 16) {
            int[] pixels = data.getPixels(false);
            texture = host.createTexture(pixels);
            if (texture != null) {
                textureCache.put(texture, id);
            }
        }
        return texture;
    }

    /**
     * Sets the sky from currentTile. The second argument is computed only when the fog mode
     * preference is 1 and is -1 otherwise. Shift binds more loosely than addition, so the value is
     * (256 + product) << 2; a product of 10 gives 266 × 4 = 1064.
     */
    public void applyFogSetting() {
        int skyColor = (256 + currentTile.delay * -738841905 << 2) + 0;
        host.setSky(177363033 * currentTile.brightness, ClientPreferences.instance.fog.getFogMode((byte) 122) == 1 ? skyColor : -1, 0);
    }

    /**
     * Same steps as setFollowTarget.
     */
    public void setFollowTargetAndTile(Location location, FollowTarget targetObject, int defaultTargetIndex) {
        followTarget = targetObject;
        ParticleState targetTile = getTileAtLocation(location, (byte) -124);
        if (null != followTarget) {
            if (followTile == null) {
                followTile = new ParticleState();
            }
            followTile.copyFrom(targetTile, (byte) 109);
            followTile.follow(this, followTarget, -187139971);
            transitionToTile(followTile, defaultTargetIndex, -572240099);
        } else {
            transitionToTile(targetTile, defaultTargetIndex, -1044030656);
            followTile = null;
        }
    }

    /**
     * Moves the cursor to a cell's stored position, then redraws the lighting so the light sits at
     * the new cursor. A null cell leaves the cursor where it was but still redraws. Indices
     * outside the grid throw ArrayIndexOutOfBoundsException.
     */
    public void focusOnTileWithLevel(int x, int y, int unused) {
        ParticleState currTile = tiles[x][y];
        if (currTile != null) {
            cursorPosition.copyFrom(currTile.position);
        }
        drawTile(1908853544);
    }

    /**
     * Picks the grid cell for the current view and never returns null, because an unset cell
     * yields emptyTile. In the first branch the coordinates come from two static values shifted
     * right by 12. Otherwise the local player's first path point divided by 8 is used if it lies
     * inside the location's extent divided by 8. If not, the middle is used, since >> 4 is half of
     * >> 3. For a location 800 wide, a player at 100 maps to 12 (inside 0..99), while a player at
     * 900 maps to 112 and falls back to 50.
     */
    ParticleState getTileAtLocation(Location location, byte unused) {
        Object logic = null;
        int x = -1;
        int y = -1;
        if (ConfigHelper.isTargetedOpcode(2116740773 * client.gameState, (byte) 96) || RegionHelper.isInstanceArea(2116740773 * client.gameState, (byte) -58)) {
            x = Bounds3.defaultPadding * 145742611 >> 12;
            y = -1474969791 * TileDrawer.sharedValue >> 12;
        } else {
            if (CipherUtils.localPlayer != null) {
                x = CipherUtils.localPlayer.pathX[0] >> 3;
                y = CipherUtils.localPlayer.pathY[0] >> 3;
            }
            // x and y are still -1 when there is no local player, so this test also catches that
            // case.
            if (x < 0 || x >= location.getX((byte) 7) >> 3 || y < 0 || y >= location.getY(-1766847581) >> 3) {
                x = location.getX((byte) 7) >> 4;
                y = location.getY(151785408) >> 4;
            }
        }
        ParticleState sceneTile = tiles[x][y];
        if (sceneTile == null) sceneTile = emptyTile;
        return sceneTile;
    }

    /**
     * Starts a fade toward targetTile only when it differs from the current goal according to
     * equalsState, so calling it every frame with the same cell does not restart the timer. A
     * pending reset is consumed on every call, whether or not the goal changed, and forces a zero
     * duration. With zero duration nothing is snapshotted, and the next updateFadeTransition
     * copies the goal straight into currentTile.
     */
    void transitionToTile(ParticleState targetTile, int duration, int unused) {
        if (resetPending) {
            resetPending = false;
            duration = 0;
        }
        if (!transitionTile.equalsState(targetTile, (byte) 72)) {
            transitionTile.copyFrom(targetTile, (byte) 54);
            // The start time comes from the synced clock, so updateFadeTransition can measure
            // elapsed milliseconds against it.
            fadeStartTime = -1348993925278093501L * SyncedClock.currentTimeMillisSyncedAlt(-2122733829);
            // Both fade fields are set from the duration. fadeElapsed stays fixed for the whole
            // fade, while fadeRemaining counts down.
            fadeElapsed = (fadeRemaining = duration * 2133752273) * 1459716027;
            if (fadeElapsed * -667418621 != 0) {
                // currentTile is saved as the fade's starting point before anything changes it.
                previousTile.copyFrom(currentTile, (byte) 76);
                if (null != currentTile.model) {
                    // If the current model reports itself active, currentTile and previousTile
                    // both switch to its partner, so the fade starts from the partner model.
                    if (currentTile.model.isActive(-1719721915)) {
                        currentTile.model = previousTile.model = currentTile.model.getPartner(1197820866);
                    }
                    // A model cross-fade is only started when the goal uses a different model.
                    if (null != currentTile.model && transitionTile.model != currentTile.model) {
                        currentTile.model.beginFade(transitionTile.model, -565885153);
                    }
                }
            }
        }
    }

    /**
     * Advances the running fade by the wall-clock time since the last call. While time remains,
     * currentTile is interpolated from previousTile to transitionTile by the fraction (total −
     * remaining) / total; if those products are 1000 and 250, the fraction is 0.75. When time runs
     * out, currentTile becomes exactly the goal, its model's fade is reset, and fadeRemaining
     * returns to its initial value.
     */
    void updateFadeTransition(int unused) {
        if (fadeRemaining * -1108574415 >= 0) {
            long currentTime = SyncedClock.currentTimeMillisSyncedAlt(-2079738447);
            fadeRemaining = (int) (fadeRemaining - (long) (2133752273) * (currentTime - 3231911744150558059L * fadeStartTime));
            if (-1108574415 * fadeRemaining > 0) {
                currentTile.interpolate(host, previousTile, transitionTile, (float) (fadeElapsed * -667418621 - fadeRemaining * -1108574415) / (-667418621 * fadeElapsed), (byte) 20);
            } else {
                currentTile.copyFrom(transitionTile, (byte) 68);
                if (currentTile.model != null) {
                    currentTile.model.resetFade(-1746700110);
                }
                fadeRemaining = -2133752273;
            }
            // The start time moves to now after every step, so the next call subtracts only the
            // time since this call, not since the fade began.
            fadeStartTime = -1348993925278093501L * currentTime;
        }
    }

    /**
     * Per-frame update like setTargetLocation, but it ends with tint, fog and textures instead of
     * lighting and sky. The blend must still be advanced before the three apply methods read
     * currentTile.
     */
    public void renderWithTarget(Location location, int unused) {
        ParticleState targetTile = getTileAtLocation(location, (byte) -38);
        if (null != followTarget) {
            followTile.copyFrom(targetTile, (byte) 42);
            followTile.follow(this, followTarget, -187139971);
            transitionToTile(followTile, followTarget.getFollowIndex(-1205154027), -1027744045);
        } else {
            transitionToTile(targetTile, -1574163099 * defaultTargetIndex, 1472378878);
        }
        updateFadeTransition(2058870871);
        applyTileTintB(1488550331);
        applyFogBlend(2122985157);
        applyTextures((byte) -99);
    }

    /**
     * Turns off the explicit texture set, so applyTextures falls back to currentTile's slots, and
     * clears all three slots to id -1 with weight 0. The local variables are aliases of the same
     * two arrays. resetTextureStateB, C and D are identical.
     */
    void resetTextureState() {
        useActiveTextures = false;
        int[] textureArray = activeTextures;
        int[] textureArray2 = activeTextures;
        activeTextures[2] = -1;
        textureArray2[1] = -1;
        textureArray[0] = -1;
        float[] textureWeightArray = activeTextureWeights;
        float[] textureWeightArray2 = activeTextureWeights;
        activeTextureWeights[2] = 0.0F;
        textureWeightArray2[1] = 0.0F;
        textureWeightArray[0] = 0.0F;
    }

    /**
     * Lights a given model rather than the current tile. It uses the same ambient brightness
     * formula scaled by the given factor, passes the given light values to setLight with the
     * position times four, and fetches the model through the model cache by sceneId.
     */
    public void drawModelLit(float brightness, float lightX, float lightY, int modelId, int x, int y, int z, int sceneId, int unused) {
        host.setBrightness((0.7F + 0.1F * (ClientPreferences.instance.ambientSetting.getWindStrength(2120776031)) + client.activeLocation.getLightLevel((byte) -1)) * brightness);
        host.setLight(modelId, lightX, lightY, x << 2, y << 2, z << 2);
        host.setModel(getModel(sceneId, -1628432939));
    }

    /**
     * Same computation as applyFogSetting.
     */
    public void applyTileFog(int unused) {
        int skyBlend = (256 + currentTile.delay * -738841905 << 2) + 0;
        host.setSky(177363033 * currentTile.brightness, ClientPreferences.instance.fog.getFogMode((byte) 42) == 1 ? skyBlend : -1, 0);
    }

    /**
     * Same copy as copyFrom.
     */
    public void copyStateFrom(SceneRenderer other) {
        currentTile.copyFrom(other.currentTile, (byte) 102);
        previousTile.copyFrom(other.previousTile, (byte) 89);
        transitionTile.copyFrom(other.transitionTile, (byte) 115);
        fadeStartTime = other.fadeStartTime * 1L;
        fadeElapsed = 1 * other.fadeElapsed;
        fadeRemaining = 1 * other.fadeRemaining;
    }

    /**
     * Does nothing until the host reports ready. When fogOverride is set, the five override values
     * replace the tile's own fog values.
     */
    void applyFogBlend(int unused) {
        if (!host.isReady()) return;
        if (fogOverride) {
            host.setFog(overrideFogA, overrideFogB, overrideFogC, overrideFogD, overrideFogE);
        } else {
            host.setFog(currentTile.gain, currentTile.drift, currentTile.damping, currentTile.turbulence, currentTile.fade);
        }
    }

    /**
     * Same steps as focusOnTileWithLevel.
     */
    public void focusOnTileXY(int x, int y) {
        ParticleState targetTile = tiles[x][y];
        if (targetTile != null) {
            cursorPosition.copyFrom(targetTile.position);
        }
        drawTile(2028964998);
    }

    /**
     * Sends up to three weighted textures. When the explicit set is active, its ids and weights
     * are used; otherwise currentTile's boneIndices and boneWeights. A negative id leaves its slot
     * null while its weight is still passed, and a texture that fails to load also stays null.
     * Nothing is sent if the host lacks texture support.
     */
    void applyTextures(byte unused) {
        if (!host.hasTextureSupport()) return;
        Texture texture1 = null;
        Texture texture2 = null;
        Texture texture3 = null;
        if (useActiveTextures) {
            if (activeTextures[0] > -1) texture1 = getTexture(activeTextures[0], (byte) 1);
            if (activeTextures[1] > -1) texture2 = getTexture(activeTextures[1], (byte) -110);
            if (activeTextures[2] > -1) texture3 = getTexture(activeTextures[2], (byte) -10);
            host.setTextures(texture1, activeTextureWeights[0], texture2, activeTextureWeights[1], texture3, activeTextureWeights[2]);
        } else {
            if (currentTile.boneIndices[0] > -1) texture1 = getTexture(currentTile.boneIndices[0], (byte) -64);
            if (currentTile.boneIndices[1] > -1) texture2 = getTexture(currentTile.boneIndices[1], (byte) -98);
            if (currentTile.boneIndices[2] > -1) texture3 = getTexture(currentTile.boneIndices[2], (byte) -5);
            host.setTextures(texture1, currentTile.boneWeights[0], texture2, currentTile.boneWeights[1], texture3, currentTile.boneWeights[2]);
        }
    }

    /**
     * Same reset as resetTextureState.
     */
    void resetTextureStateB(int unused) {
        useActiveTextures = false;
        int[] textureArray = activeTextures;
        int[] textureArray2 = activeTextures;
        activeTextures[2] = -1;
        textureArray2[1] = -1;
        textureArray[0] = -1;
        float[] textureWeightArray = activeTextureWeights;
        float[] textureWeightArray2 = activeTextureWeights;
        activeTextureWeights[2] = 0.0F;
        textureWeightArray2[1] = 0.0F;
        textureWeightArray[0] = 0.0F;
    }

    /**
     * Draws the sky model under fixed light. Brightness uses the same ambient formula scaled by a
     * constant instead of a tile value, and the light and sky arguments are constants, so the
     * result depends only on the preferences and the active location.
     */
    public void applySkyLighting(int unused) {
        host.setBrightness((0.7F + 0.1F * (ClientPreferences.instance.ambientSetting.getWindStrength(-1917582013)) + client.activeLocation.getLightLevel((byte) -71)) * 1.1523438F);
        host.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
        host.setSky(13156520, -1, 0);
        host.setModel(skyModel);
    }

    /**
     * Same reset as resetTextureState.
     */
    void resetTextureStateD() {
        useActiveTextures = false;
        int[] textureArray = activeTextures;
        int[] textureArray2 = activeTextures;
        activeTextures[2] = -1;
        textureArray2[1] = -1;
        textureArray[0] = -1;
        float[] textureWeightArray = activeTextureWeights;
        float[] textureWeightArray2 = activeTextureWeights;
        activeTextureWeights[2] = 0.0F;
        textureWeightArray2[1] = 0.0F;
        textureWeightArray[0] = 0.0F;
    }

    /**
     * Same selection and upload as applyTextures.
     */
    void applyTexturesB() {
        if (!host.hasTextureSupport()) return;
        Texture texture1 = null;
        Texture texture2 = null;
        Texture texture3 = null;
        if (useActiveTextures) {
            if (activeTextures[0] > -1) texture1 = getTexture(activeTextures[0], (byte) -5);
            if (activeTextures[1] > -1) texture2 = getTexture(activeTextures[1], (byte) -57);
            if (activeTextures[2] > -1) texture3 = getTexture(activeTextures[2], (byte) -119);
            host.setTextures(texture1, activeTextureWeights[0], texture2, activeTextureWeights[1], texture3, activeTextureWeights[2]);
        } else {
            if (currentTile.boneIndices[0] > -1) texture1 = getTexture(currentTile.boneIndices[0], (byte) -55);
            if (currentTile.boneIndices[1] > -1) texture2 = getTexture(currentTile.boneIndices[1], (byte) -86);
            if (currentTile.boneIndices[2] > -1) texture3 = getTexture(currentTile.boneIndices[2], (byte) -24);
            host.setTextures(texture1, currentTile.boneWeights[0], texture2, currentTile.boneWeights[1], texture3, currentTile.boneWeights[2]);
        }
    }

    /**
     * Sends currentTile's three tint values; applyTileTintB, C and D do the same.
     */
    void applyTileTint() {
        host.setTint(currentTile.tintR, currentTile.tintG, currentTile.tintB, 649587288);
    }

    /**
     * Same sequence as setTargetLocation.
     */
    public void renderAtLocation(Location location) {
        ParticleState targetTile = getTileAtLocation(location, (byte) -10);
        if (null != followTarget) {
            followTile.copyFrom(targetTile, (byte) 56);
            followTile.follow(this, followTarget, -187139971);
            transitionToTile(followTile, followTarget.getFollowIndex(-807103030), -1829690289);
        } else {
            transitionToTile(targetTile, defaultTargetIndex * -1574163099, 130029200);
        }
        updateFadeTransition(882137846);
        drawTile(2025852603);
        applyTileFog(31012775);
    }

    /**
     * Same sequence as renderWithTarget.
     */
    public void renderWithTargetB(Location location) {
        ParticleState targetTile = getTileAtLocation(location, (byte) -71);
        if (null != followTarget) {
            followTile.copyFrom(targetTile, (byte) 10);
            followTile.follow(this, followTarget, -187139971);
            transitionToTile(followTile, followTarget.getFollowIndex(-1537369427), -1854085504);
        } else {
            transitionToTile(targetTile, -1574163099 * defaultTargetIndex, 757268099);
        }
        updateFadeTransition(-1812215496);
        applyTileTintB(1488550331);
        applyFogBlend(1640097796);
        applyTextures((byte) -71);
    }

    /**
     * Same sequence as renderWithTarget.
     */
    public void renderWithTargetC(Location location) {
        ParticleState targetTile = getTileAtLocation(location, (byte) -108);
        if (null != followTarget) {
            followTile.copyFrom(targetTile, (byte) 81);
            followTile.follow(this, followTarget, -187139971);
            transitionToTile(followTile, followTarget.getFollowIndex(-1318329311), -2052665236);
        } else {
            transitionToTile(targetTile, -1574163099 * defaultTargetIndex, -209657054);
        }
        updateFadeTransition(1482594145);
        applyTileTintB(1488550331);
        applyFogBlend(1574098036);
        applyTextures((byte) -10);
    }

    /**
     * Same sequence as renderWithTarget.
     */
    public void renderWithTargetD(Location location) {
        ParticleState targetTile = getTileAtLocation(location, (byte) -8);
        if (null != followTarget) {
            followTile.copyFrom(targetTile, (byte) 111);
            followTile.follow(this, followTarget, -187139971);
            transitionToTile(followTile, followTarget.getFollowIndex(-1129063027), 1613720031);
        } else {
            transitionToTile(targetTile, -1574163099 * defaultTargetIndex, -1397396855);
        }
        updateFadeTransition(234486706);
        applyTileTintB(1488550331);
        applyFogBlend(1452687999);
        applyTextures((byte) -115);
    }

    /**
     * Reads and fills modelCache exactly like getModel.
     */
    Model getModelUncached(int modelId) {
        Model model = (Model) modelCache.get(modelId);
        if (null != model) return model;
        model = host.loadModel(modelId);
        modelCache.put(model, modelId);
        return model;
    }

    /**
     * Same sequence as renderWithTarget.
     */
    public void renderWithTargetE(Location location) {
        ParticleState targetTile = getTileAtLocation(location, (byte) -86);
        if (null != followTarget) {
            followTile.copyFrom(targetTile, (byte) 89);
            followTile.follow(this, followTarget, -187139971);
            transitionToTile(followTile, followTarget.getFollowIndex(-1022888618), -1229957147);
        } else {
            transitionToTile(targetTile, -1574163099 * defaultTargetIndex, -1712744624);
        }
        updateFadeTransition(1766703570);
        applyTileTintB(1488550331);
        applyFogBlend(1909138118);
        applyTextures((byte) -41);
    }

    /**
     * Same sequence as renderWithTarget.
     */
    public void renderWithTargetF(Location location) {
        ParticleState targetTile = getTileAtLocation(location, (byte) -83);
        if (null != followTarget) {
            followTile.copyFrom(targetTile, (byte) 62);
            followTile.follow(this, followTarget, -187139971);
            transitionToTile(followTile, followTarget.getFollowIndex(-836106009), -1221525043);
        } else {
            transitionToTile(targetTile, -1574163099 * defaultTargetIndex, -2120842072);
        }
        updateFadeTransition(-1662616486);
        applyTileTintB(1488550331);
        applyFogBlend(1616291959);
        applyTextures((byte) -13);
    }

    /**
     * Same steps as setFollowTarget.
     */
    public void setFollowTargetAlt(Location location, FollowTarget targetObject, int defaultTargetIndex) {
        followTarget = targetObject;
        ParticleState targetTile = getTileAtLocation(location, (byte) -62);
        if (null != followTarget) {
            if (followTile == null) {
                followTile = new ParticleState();
            }
            followTile.copyFrom(targetTile, (byte) 2);
            followTile.follow(this, followTarget, -187139971);
            transitionToTile(followTile, defaultTargetIndex, -855885501);
        } else {
            transitionToTile(targetTile, defaultTargetIndex, 618297916);
            followTile = null;
        }
    }

    /**
     * Returns followTarget, as getTargetObject does.
     */
    public FollowTarget getTargetObjectA() {
        return followTarget;
    }

    public FollowTarget getTargetObjectB() {
        return followTarget;
    }

    /**
     * Same lighting push as applyCurrentTileLighting. It reads cursorPosition, which is why the
     * focus methods move the cursor before calling it.
     */
    void drawTile(int unused) {
        host.setBrightness((0.7F + 0.1F * (ClientPreferences.instance.ambientSetting.getWindStrength(-2013504921)) + client.activeLocation.getLightLevel((byte) -3)) * currentTile.scaleX);
        host.setLight(1209664745 * currentTile.phase, currentTile.scaleY, currentTile.scaleZ, (int) cursorPosition.x << 2, (int) cursorPosition.y << 2, (int) cursorPosition.z << 2);
        host.setModel(currentTile.animation);
    }

    public ParticleState getCurrentTileB() {
        return currentTile;
    }

    /**
     * Makes the next transitionToTile or updateTransition call use zero duration if that call
     * finds a new goal; the flag is cleared by that call either way.
     */
    public void markReset(int unused) {
        resetPending = true;
    }

    /**
     * Empties the model, object and texture caches, so later lookups load again from the host or
     * factory. clearCachesB through E do the same.
     */
    public void clearCaches() {
        modelCache.clear(-810872518);
        objectCache.clear(-1415905844);
        textureCache.clear(-1542360868);
    }

    public void clearCachesB() {
        modelCache.clear(-1525440295);
        objectCache.clear(-1354599886);
        textureCache.clear(-2094453664);
    }

    public void clearCachesC() {
        modelCache.clear(-2073379496);
        objectCache.clear(-1381355344);
        textureCache.clear(-1830590662);
    }

    public void clearCachesD() {
        modelCache.clear(-1901741155);
        objectCache.clear(-1651253335);
        textureCache.clear(-2122112485);
    }

    /**
     * Same lookup as getModel.
     */
    Model getModelCached(int modelId) {
        Model model = (Model) modelCache.get(modelId);
        if (null != model) return model;
        model = host.loadModel(modelId);
        modelCache.put(model, modelId);
        return model;
    }

    /**
     * Same fill as clearTiles.
     */
    public void clearTilesB() {
        for (int sizeX = 0; sizeX < tiles.length; sizeX++) {
            for (int sizeY = 0; sizeY < tiles[sizeX].length; sizeY++) {
                tiles[sizeX][sizeY] = emptyTile;
            }
        }
    }

    /**
     * Same cell selection as getTileAtLocation.
     */
    ParticleState getTileAtLocationB(Location location) {
        Object logic = null;
        int x = -1;
        int y = -1;
        if (ConfigHelper.isTargetedOpcode(2116740773 * client.gameState, (byte) 27) || RegionHelper.isInstanceArea(2116740773 * client.gameState, (byte) 58)) {
            x = Bounds3.defaultPadding * 145742611 >> 12;
            y = -1474969791 * TileDrawer.sharedValue >> 12;
        } else {
            if (CipherUtils.localPlayer != null) {
                x = CipherUtils.localPlayer.pathX[0] >> 3;
                y = CipherUtils.localPlayer.pathY[0] >> 3;
            }
            if (x < 0 || x >= location.getX((byte) 7) >> 3 || y < 0 || y >= location.getY(-1883243175) >> 3) {
                x = location.getX((byte) 7) >> 4;
                y = location.getY(-1986303433) >> 4;
            }
        }
        ParticleState sceneTile = tiles[x][y];
        if (sceneTile == null) sceneTile = emptyTile;
        return sceneTile;
    }

    /**
     * Returns cached geometry for a placement, or creates it through SceneObjectFactory on a miss.
     * In the key, x takes bits 0–15, objectId bits 16–31, z bits 32–47 and y bits 48–63; objectId
     * 1, x 2, z 3, y 4 give 0x0004000300010002. Each value is masked to 16 bits, so inputs that
     * differ by a multiple of 65536 share a key.
     */
    SceneObject getObjectGeometry(int x, int y, int z, int objectId) {
        // four 16-bit values packed into one cache key
        long key = ((long) (objectId & 65535) << 16 | (long) (x & 65535) | ((long) (z & 65535) << 32) | ((long) (y & 65535) << 48));
        SceneObject sceneObject = (SceneObject) objectCache.get(key);
        if (null == sceneObject) {
            sceneObject = SceneObjectFactory.createObject(x, y, z, objectId, ServerUrls.modelSource, CodecFactory.textureSource, -959689950);
            objectCache.put(sceneObject, key);
        }
        return sceneObject;
    }

    /**
     * Same lookup and creation as getObjectGeometry.
     */
    SceneObject getObjectGeometryB(int x, int y, int z, int objectId) {
        long key = ((long) (objectId & 65535) << 16 | (long) (x & 65535) | ((long) (z & 65535) << 32) | ((long) (y & 65535) << 48));
        SceneObject sceneObject = (SceneObject) objectCache.get(key);
        if (null == sceneObject) {
            sceneObject = SceneObjectFactory.createObject(x, y, z, objectId, ServerUrls.modelSource, CodecFactory.textureSource, -320428258);
            objectCache.put(sceneObject, key);
        }
        return sceneObject;
    }

    /**
     * Same load and size check as getTexture.
     */
    Texture getTextureB(int id) {
        Texture texture = (Texture) textureCache.get(id);
        if (null != texture) {
            return texture;
        }
        AbstractRasterizer data = SpriteDecoder.loadFirstSprite(clock, id);
        if (data != null && data.getWidth() == 256 && data.getHeight() == 16) {
            int[] pixels = data.getPixels(false);
            texture = host.createTexture(pixels);
            if (texture != null) {
                textureCache.put(texture, id);
            }
        }
        return texture;
    }

    /**
     * Same lookup and creation as getObjectGeometry.
     */
    SceneObject getObjectGeometryC(int x, int y, int z, int objectId) {
        long key = ((long) (objectId & 65535) << 16 | (long) (x & 65535) | ((long) (z & 65535) << 32) | ((long) (y & 65535) << 48));
        SceneObject sceneObject = (SceneObject) objectCache.get(key);
        if (null == sceneObject) {
            sceneObject = SceneObjectFactory.createObject(x, y, z, objectId, ServerUrls.modelSource, CodecFactory.textureSource, -427519903);
            objectCache.put(sceneObject, key);
        }
        return sceneObject;
    }

    /**
     * Stores the given object itself in the cell, so later changes to that object show in the
     * grid. A null cell reads as emptyTile through getTileAtLocation.
     */
    public void setTile(int sizeX, int sizeY, ParticleState tile) {
        tiles[sizeX][sizeY] = tile;
    }

    /**
     * Same fixed sky lighting as applySkyLighting.
     */
    public void applySkyLightingB() {
        host.setBrightness((0.7F + 0.1F * (ClientPreferences.instance.ambientSetting.getWindStrength(1124485110)) + client.activeLocation.getLightLevel((byte) 46)) * 1.1523438F);
        host.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
        host.setSky(13156520, -1, 0);
        host.setModel(skyModel);
    }

    /**
     * Same sequence as setTargetLocation.
     */
    public void renderAtLocationB(Location location) {
        ParticleState targetTile = getTileAtLocation(location, (byte) -25);
        if (null != followTarget) {
            followTile.copyFrom(targetTile, (byte) 25);
            followTile.follow(this, followTarget, -187139971);
            transitionToTile(followTile, followTarget.getFollowIndex(-859960814), -179005274);
        } else {
            transitionToTile(targetTile, defaultTargetIndex * -1574163099, -1309326357);
        }
        updateFadeTransition(-287486266);
        drawTile(1937634738);
        applyTileFog(851205676);
    }

    /**
     * Same steps as drawModelLit.
     */
    public void drawModelLitB(float brightness, float lightX, float lightY, int modelId, int x, int y, int z, int sceneId) {
        host.setBrightness((0.7F + 0.1F * (ClientPreferences.instance.ambientSetting.getWindStrength(753927218)) + client.activeLocation.getLightLevel((byte) 97)) * brightness);
        host.setLight(modelId, lightX, lightY, x << 2, y << 2, z << 2);
        host.setModel(getModel(sceneId, -1165428799));
    }

    /**
     * Same fill as clearTiles.
     */
    public void clearTilesC() {
        for (int sizeX = 0; sizeX < tiles.length; sizeX++) {
            for (int sizeY = 0; sizeY < tiles[sizeX].length; sizeY++) {
                tiles[sizeX][sizeY] = emptyTile;
            }
        }
    }

    /**
     * Same steps as focusOnTileXY.
     */
    public void focusOnTileXYB(int x, int y) {
        ParticleState targetTile = tiles[x][y];
        if (targetTile != null) {
            cursorPosition.copyFrom(targetTile.position);
        }
        drawTile(2116771660);
    }

    /**
     * Same fill as clearTiles.
     */
    public void clearTilesD(byte unused) {
        for (int sizeX = 0; sizeX < tiles.length; sizeX++) {
            for (int sizeY = 0; sizeY < tiles[sizeX].length; sizeY++) {
                tiles[sizeX][sizeY] = emptyTile;
            }
        }
    }

    /**
     * Returns the live blended state, not a copy, so changes to it affect the next draw.
     */
    public ParticleState getCurrentTileC() {
        return currentTile;
    }

    /**
     * Same cell selection as getTileAtLocation.
     */
    ParticleState getTileAtLocationC(Location location) {
        Object logic = null;
        int x = -1;
        int y = -1;
        if (ConfigHelper.isTargetedOpcode(2116740773 * client.gameState, (byte) 96) || RegionHelper.isInstanceArea(2116740773 * client.gameState, (byte) -70)) {
            x = Bounds3.defaultPadding * 145742611 >> 12;
            y = -1474969791 * TileDrawer.sharedValue >> 12;
        } else {
            if (CipherUtils.localPlayer != null) {
                x = CipherUtils.localPlayer.pathX[0] >> 3;
                y = CipherUtils.localPlayer.pathY[0] >> 3;
            }
            if (x < 0 || x >= location.getX((byte) 7) >> 3 || y < 0 || y >= location.getY(522823568) >> 3) {
                x = location.getX((byte) 7) >> 4;
                y = location.getY(-629151261) >> 4;
            }
        }
        ParticleState sceneTile = tiles[x][y];
        if (sceneTile == null) sceneTile = emptyTile;
        return sceneTile;
    }

    /**
     * Same fade start logic as transitionToTile, including consuming the reset flag.
     */
    void updateTransition(ParticleState targetTile, int duration) {
        if (resetPending) {
            resetPending = false;
            duration = 0;
        }
        if (!transitionTile.equalsState(targetTile, (byte) -27)) {
            transitionTile.copyFrom(targetTile, (byte) 106);
            fadeStartTime = -1348993925278093501L * SyncedClock.currentTimeMillisSyncedAlt(-2113623937);
            fadeElapsed = (fadeRemaining = duration * 2133752273) * 1459716027;
            if (fadeElapsed * -667418621 != 0) {
                previousTile.copyFrom(currentTile, (byte) 73);
                if (null != currentTile.model) {
                    if (currentTile.model.isActive(-1148727588)) {
                        currentTile.model = previousTile.model = currentTile.model.getPartner(95737134);
                    }
                    if (null != currentTile.model && transitionTile.model != currentTile.model) {
                        currentTile.model.beginFade(transitionTile.model, -565885153);
                    }
                }
            }
        }
    }

    /**
     * Same as markReset.
     */
    public void markResetB() {
        resetPending = true;
    }

    /**
     * Same lookup and creation as getObjectGeometry.
     */
    SceneObject getObjectGeometryD(int x, int y, int z, int objectId, int unused) {
        long key = ((long) (objectId & 65535) << 16 | (long) (x & 65535) | ((long) (z & 65535) << 32) | ((long) (y & 65535) << 48));
        SceneObject sceneObject = (SceneObject) objectCache.get(key);
        if (null == sceneObject) {
            sceneObject = SceneObjectFactory.createObject(x, y, z, objectId, ServerUrls.modelSource, CodecFactory.textureSource, -1285067658);
            objectCache.put(sceneObject, key);
        }
        return sceneObject;
    }

    /**
     * Same lighting push as drawTile.
     */
    void drawCurrentTile() {
        host.setBrightness((0.7F + 0.1F * (ClientPreferences.instance.ambientSetting.getWindStrength(352571591)) + client.activeLocation.getLightLevel((byte) 19)) * currentTile.scaleX);
        host.setLight(1209664745 * currentTile.phase, currentTile.scaleY, currentTile.scaleZ, (int) cursorPosition.x << 2, (int) cursorPosition.y << 2, (int) cursorPosition.z << 2);
        host.setModel(currentTile.animation);
    }

    /**
     * Same store as setTile.
     */
    public void setTileWithFlag(int sizeX, int sizeY, ParticleState tile, int unused) {
        tiles[sizeX][sizeY] = tile;
    }

    /**
     * Same steps as drawModelLit.
     */
    public void drawModelLitC(float brightness, float lightX, float lightY, int modelId, int x, int y, int z, int sceneId) {
        host.setBrightness((0.7F + 0.1F * (ClientPreferences.instance.ambientSetting.getWindStrength(-1117300162)) + client.activeLocation.getLightLevel((byte) 110)) * brightness);
        host.setLight(modelId, lightX, lightY, x << 2, y << 2, z << 2);
        host.setModel(getModel(sceneId, -1041793638));
    }

    /**
     * Same sequence as setTargetLocation.
     */
    public void renderAtLocationC(Location location) {
        ParticleState targetTile = getTileAtLocation(location, (byte) -2);
        if (null != followTarget) {
            followTile.copyFrom(targetTile, (byte) 100);
            followTile.follow(this, followTarget, -187139971);
            transitionToTile(followTile, followTarget.getFollowIndex(-1735361219), -1822121636);
        } else {
            transitionToTile(targetTile, defaultTargetIndex * -1574163099, 1078092775);
        }
        updateFadeTransition(1813498220);
        drawTile(2027849647);
        applyTileFog(1271473577);
    }

    /**
     * Same tint upload as applyTileTint.
     */
    void applyTileTintB(int unused) {
        host.setTint(currentTile.tintR, currentTile.tintG, currentTile.tintB, 649587288);
    }

    void applyTileTintC() {
        host.setTint(currentTile.tintR, currentTile.tintG, currentTile.tintB, 649587288);
    }

    /**
     * Same store as setTile.
     */
    public void setTileB(int sizeX, int sizeY, ParticleState tile) {
        tiles[sizeX][sizeY] = tile;
    }

    /**
     * Same choice between override and tile fog as applyFogBlend.
     */
    void applyFogBlendB() {
        if (!host.isReady()) return;
        if (fogOverride) {
            host.setFog(overrideFogA, overrideFogB, overrideFogC, overrideFogD, overrideFogE);
        } else {
            host.setFog(currentTile.gain, currentTile.drift, currentTile.damping, currentTile.turbulence, currentTile.fade);
        }
    }

    /**
     * Restores the default override values and turns the override off; the values only take effect
     * once fogOverride is set true again.
     */
    void resetFog() {
        fogOverride = false;
        overrideFogA = 1.0F;
        overrideFogB = 0.0F;
        overrideFogC = 1.0F;
        overrideFogD = 0.0F;
        overrideFogE = 1.0F;
    }

    /**
     * Same selection and upload as applyTextures.
     */
    void applyTexturesC() {
        if (!host.hasTextureSupport()) return;
        Texture texture1 = null;
        Texture texture2 = null;
        Texture texture3 = null;
        if (useActiveTextures) {
            if (activeTextures[0] > -1) texture1 = getTexture(activeTextures[0], (byte) -35);
            if (activeTextures[1] > -1) texture2 = getTexture(activeTextures[1], (byte) -113);
            if (activeTextures[2] > -1) texture3 = getTexture(activeTextures[2], (byte) -31);
            host.setTextures(texture1, activeTextureWeights[0], texture2, activeTextureWeights[1], texture3, activeTextureWeights[2]);
        } else {
            if (currentTile.boneIndices[0] > -1) texture1 = getTexture(currentTile.boneIndices[0], (byte) -20);
            if (currentTile.boneIndices[1] > -1) texture2 = getTexture(currentTile.boneIndices[1], (byte) -83);
            if (currentTile.boneIndices[2] > -1) texture3 = getTexture(currentTile.boneIndices[2], (byte) -107);
            host.setTextures(texture1, currentTile.boneWeights[0], texture2, currentTile.boneWeights[1], texture3, currentTile.boneWeights[2]);
        }
    }

    /**
     * Same defaults as resetFog.
     */
    void resetFogB(short unused) {
        fogOverride = false;
        overrideFogA = 1.0F;
        overrideFogB = 0.0F;
        overrideFogC = 1.0F;
        overrideFogD = 0.0F;
        overrideFogE = 1.0F;
    }

    /**
     * Same selection and upload as applyTextures.
     */
    void applyTexturesD() {
        if (!host.hasTextureSupport()) return;
        Texture texture1 = null;
        Texture texture2 = null;
        Texture texture3 = null;
        if (useActiveTextures) {
            if (activeTextures[0] > -1) texture1 = getTexture(activeTextures[0], (byte) -88);
            if (activeTextures[1] > -1) texture2 = getTexture(activeTextures[1], (byte) -51);
            if (activeTextures[2] > -1) texture3 = getTexture(activeTextures[2], (byte) 12);
            host.setTextures(texture1, activeTextureWeights[0], texture2, activeTextureWeights[1], texture3, activeTextureWeights[2]);
        } else {
            if (currentTile.boneIndices[0] > -1) texture1 = getTexture(currentTile.boneIndices[0], (byte) 12);
            if (currentTile.boneIndices[1] > -1) texture2 = getTexture(currentTile.boneIndices[1], (byte) -7);
            if (currentTile.boneIndices[2] > -1) texture3 = getTexture(currentTile.boneIndices[2], (byte) 2);
            host.setTextures(texture1, currentTile.boneWeights[0], texture2, currentTile.boneWeights[1], texture3, currentTile.boneWeights[2]);
        }
    }

    /**
     * Same reset as resetTextureState.
     */
    void resetTextureStateC() {
        useActiveTextures = false;
        int[] textureArray = activeTextures;
        int[] textureArray2 = activeTextures;
        activeTextures[2] = -1;
        textureArray2[1] = -1;
        textureArray[0] = -1;
        float[] textureWeightArray = activeTextureWeights;
        float[] textureWeightArray2 = activeTextureWeights;
        activeTextureWeights[2] = 0.0F;
        textureWeightArray2[1] = 0.0F;
        textureWeightArray[0] = 0.0F;
    }

    /**
     * Same fill as clearTiles.
     */
    public void clearTilesE() {
        for (int sizeX = 0; sizeX < tiles.length; sizeX++) {
            for (int sizeY = 0; sizeY < tiles[sizeX].length; sizeY++) {
                tiles[sizeX][sizeY] = emptyTile;
            }
        }
    }

    /**
     * Same as clearCaches.
     */
    public void clearCachesE(int unused) {
        modelCache.clear(-1572918025);
        objectCache.clear(-1478938041);
        textureCache.clear(-847548064);
    }

    void applyTileTintD() {
        host.setTint(currentTile.tintR, currentTile.tintG, currentTile.tintB, 649587288);
    }

    /**
     * Same fixed sky lighting as applySkyLighting.
     */
    public void applySkyLightingC() {
        host.setBrightness((0.7F + 0.1F * (ClientPreferences.instance.ambientSetting.getWindStrength(-1142621358)) + client.activeLocation.getLightLevel((byte) 4)) * 1.1523438F);
        host.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
        host.setSky(13156520, -1, 0);
        host.setModel(skyModel);
    }

    /**
     * Script handler that lowers the script's int stack size field by a fixed step and passes the
     * entry at the resulting scaled index to LocationChange.cacheSceneOffset.
     */
    static final void pushStackInt(ScriptState state, int unused) {
        LocationChange.cacheSceneOffset(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -679511140);
    }

    /**
     * Script handler that reads one int from the script stack the same way and stores it with the
     * current sceneMode through setSceneState. It then resets the active location and preloads
     * sprite data. sceneReady is cleared last, so it is false once the handler returns.
     */
    static final void resetClientState(ScriptState state, int unused) {
        ClientPreferences.instance.setSceneState(ClientPreferences.instance.sceneMode, state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1616463707);
        client.activeLocation.reset(-1563107857);
        SpriteBatchShader.preloadSpriteData((byte) 25);
        client.sceneReady = false;
    }

    /**
     * Script handler that ignores the script state and empties the shared sound queue.
     */
    static final void clearSoundQueue(ScriptState state, int unused) throws ScriptHandler {
        AudioHost.soundQueue.clear(699052667);
    }
}
