/*
 * Turns an encoded list of points into a chain of per-tile PathModelEntity objects that are placed
 * into a CollisionMap and can later be removed from it. The constructor reads the points and tries
 * to build the model. A computeSteps variant walks tile by tile between consecutive points and
 * records each in-bounds tile with its level and height. An addToScene variant adds those entities
 * to the map and sets ready, and the drawSteps variants remove them again; the tryLoadModel
 * variants rebuild the model, and reset clears it along with ready. Static script, text-drawing,
 * lookup, sorting and digit helpers follow.
 */
package com.allabex;

import java.util.Iterator;
import java.util.LinkedList;

public class MovementPath {

    /**
     * Built by loadModel in the constructor and in the tryLoadModel variants; it stays null while
     * the model is not available, and reset sets it back to null.
     */
    public RenderBuffer model;
    /**
     * Stays null until a computeSteps variant runs, and each run replaces it with a new list. The
     * drawSteps variants return early while it is null.
     */
    LinkedList steps;
    int pointCount;
    int modelId;
    boolean ready;
    /**
     * Works in parallel with pointY: index i of both arrays is one point, and both are sized from
     * pointCount in the constructor.
     */
    int[] pointX;
    int[] pointY;
    /**
     * Shared by every instance. It is read on each model build, so setModelFlag only affects
     * models that are built after the call.
     */
    static int modelFlag = 0;

    /**
     * Point 0 is only the starting position and is never added itself. Each later point is reached
     * by stepping, and every tile entered on the way, including that point, is recorded. For
     * example, points (0,0) then (2,1) give the tiles (1,1) and (2,1). It reads pointX[0], so
     * pointCount must be at least 1, which the addToScene variants check before calling.
     */
    void computeStepsA(CollisionMap map) {
        steps = new LinkedList();
        // Both the bridge flags and the base tile are fetched once per call. Every tile is then
        // converted to coordinates relative to that base.
        CollisionMap2 visibilityMap = client.world.getTileFlags((byte) -1);
        PackedTile origin = client.world.getBaseTile(1595727113);
        PackedTile start = new PackedTile(WordRandom.instanceCount * -1910964083, pointX[0], pointY[0]);

        for (int pi = 1; pi < pointCount * 1433839277; pi++) {
            PackedTile end = new PackedTile(WordRandom.instanceCount * -1910964083, pointX[pi], pointY[pi]);

            // walk one tile per pass towards the next point
            while (start.tileX * -860475229 != end.tileX * -860475229 || start.tileY * 1516865581 != end.tileY * 1516865581) {
                // Each axis moves only while it still differs from the end. Both axes step in the
                // same pass until one matches, and then the remaining axis steps straight on.
                // Equal consecutive points skip the loop and add nothing.
                if (start.tileX * -860475229 < end.tileX * -860475229) {
                    start.tileX -= 1885469941;
                } else if (start.tileX * -860475229 > end.tileX * -860475229) {
                    start.tileX -= -1885469941;
                }

                if (start.tileY * 1516865581 < end.tileY * 1516865581) {
                    start.tileY -= 1953888347;
                } else if (start.tileY * 1516865581 > end.tileY * 1516865581) {
                    start.tileY -= -1953888347;
                }

                // This is reset on every tile, so a bridge bump on one tile never carries over to
                // the next.
                int level = WordRandom.instanceCount * -1910964083;
                int localX = start.tileX * -860475229 - origin.tileX * -860475229;
                int localY = start.tileY * 1516865581 - origin.tileY * 1516865581;

                // Tiles outside the map's size are skipped but the walk goes on, so a path can
                // leave the map and come back without breaking the chain.
                if (localX >= 0 && localX < map.sizeX * -885956627 && localY >= 0 && localY < map.sizeY * 2067141819) {
                    // Shifting by 9 multiplies by 512, and adding 256 puts the position at the
                    // middle of the tile. For example, localX 3 gives 256 + 1536 = 1792.
                    int worldX = 256 + (localX << 9);
                    int worldY = 256 + (localY << 9);

                    // When the bridge flag is set for this local tile, the entity's level is
                    // raised by one. The plane passed to the entity and used for the height lookup
                    // stays unchanged.
                    if (visibilityMap.isBridgeTileAt(localX, localY, 935849243)) {
                        level++;
                    }

                    int height = EventDispatcher.getTileValue(worldX, worldY, -1910964083 * WordRandom.instanceCount, 1416164830);
                    steps.add(new PathModelEntity(map, this, WordRandom.instanceCount * -1910964083, level, worldX, height, worldY));
                }
            }

            // The next segment starts from the exact end point rather than from the walked copy,
            // so any leftover position is dropped.
            start = end;
        }
    }

    /**
     * Returns null while Model.loadModel has no model for this id, so callers must handle null.
     * Models with a version below 13 have their coordinates shifted by 2 before they are built.
     */
    RenderBuffer loadModel(AbstractRenderer2 context, byte unused) {
        Model mdl = Model.loadModel(CacheManagerSub2.clock, modelId * -2045477369, 0);
        if (mdl == null) {
            return null;
        }
        if (mdl.modelVersion < 13) {
            mdl.shiftCoordinates(2);
        }
        return context.buildModel(mdl, 2048, modelFlag * 499310213, 64, 768);
    }

    /**
     * Does nothing when the map is null or there are no points. With only one point, the step list
     * ends up empty but ready is still set to true.
     */
    public void addToScene(CollisionMap map, byte unused) {
        if (null != map && pointCount * 1433839277 > 0) {
            this.computeStepsB(map, -706898118);

            Iterator step = steps.iterator();
            while (step.hasNext()) {
                PathModelEntity stepTile = (PathModelEntity) step.next();
                // The entities come from the list that computeStepsB has just rebuilt, so any
                // earlier list is dropped without being removed from the map. Call a drawSteps
                // variant first if the old entities must be cleared.
                map.addEntity(stepTile, false, 646747961);
            }

            ready = true;
        }
    }

    /**
     * Removes each step entity from the map using its plane and min tile; the steps list itself is
     * kept. Returns early when the map is null or no steps were ever computed.
     */
    public void drawSteps(CollisionMap map, byte unused) {
        if (map == null || this.steps == null) {
            return;
        }

        Iterator step = this.steps.iterator();
        while (step.hasNext()) {
            PathModelEntity stepTile = (PathModelEntity) step.next();
            map.removeEntity(stepTile.plane, stepTile.minX, stepTile.minY, new ActionDispatcher(stepTile), -171873087);
        }
    }

    /**
     * Reads a signed smart point count, then two base coordinates, then one byte pair per point.
     * Each stored point is the base plus its byte offset, so a base of 3200 with an offset of 2
     * gives 3202. The model is built straight away and may still be null here.
     */
    public MovementPath(AbstractRenderer2 context, Buffer src, int id) {
        modelId = id * -1502834761;
        pointCount = src.getSignedSmartB(-32541720) * 1710468389;
        pointX = new int[pointCount * 1433839277];
        pointY = new int[pointCount * 1433839277];
        int baseX = src.getShortLEF((byte) 0);
        int baseY = src.getShortLEF((byte) 0);

        for (int pi = 0; pi < pointCount * 1433839277; pi++) {
            pointX[pi] = baseX + src.getRawByte((byte) -62);
            pointY[pi] = baseY + src.getRawByte((byte) 28);
        }

        model = loadModel(context, (byte) -4);
    }

    /**
     * Does the same as drawSteps.
     */
    public void drawStepsAlt(CollisionMap map) {
        if (map == null || this.steps == null) {
            return;
        }

        Iterator step = this.steps.iterator();
        while (step.hasNext()) {
            PathModelEntity stepTile = (PathModelEntity) step.next();
            map.removeEntity(stepTile.plane, stepTile.minX, stepTile.minY, new ActionDispatcher(stepTile), -876540346);
        }
    }

    /**
     * Reports whether an addToScene variant has completed since construction or since the last
     * reset.
     */
    public boolean isReady(int unused) {
        return ready;
    }

    /**
     * Replaces the current model even when loading fails, so a failed attempt leaves model set to
     * null. Returns whether a model is now present.
     */
    public boolean tryLoadModel(AbstractRenderer2 context, int unused) {
        model = loadModel(context, (byte) -14);
        return null != model;
    }

    /**
     * Same build steps as loadModel.
     */
    RenderBuffer loadModelA(AbstractRenderer2 context) {
        Model mdl = Model.loadModel(CacheManagerSub2.clock, modelId * -2045477369, 0);
        if (mdl == null) {
            return null;
        }
        if (mdl.modelVersion < 13) {
            mdl.shiftCoordinates(2);
        }
        return context.buildModel(mdl, 2048, 499310213 * modelFlag, 64, 768);
    }

    /**
     * Same build steps as loadModel.
     */
    RenderBuffer loadModelB(AbstractRenderer2 context) {
        Model mdl = Model.loadModel(CacheManagerSub2.clock, modelId * -2045477369, 0);
        if (mdl == null) {
            return null;
        }
        if (mdl.modelVersion < 13) {
            mdl.shiftCoordinates(2);
        }
        return context.buildModel(mdl, 2048, 499310213 * modelFlag, 64, 768);
    }

    /**
     * Same as addToScene, including the use of computeStepsB.
     */
    public void addToSceneA(CollisionMap map) {
        if (null != map && pointCount * 1433839277 > 0) {
            this.computeStepsB(map, -706898118);

            Iterator step = steps.iterator();
            while (step.hasNext()) {
                PathModelEntity stepTile = (PathModelEntity) step.next();
                map.addEntity(stepTile, false, 496987789);
            }

            ready = true;
        }
    }

    /**
     * Same tile walk as computeStepsA.
     */
    void computeStepsB(CollisionMap map, int unused) {
        steps = new LinkedList();
        CollisionMap2 visibilityMap = client.world.getTileFlags((byte) -1);
        PackedTile origin = client.world.getBaseTile(1092388442);
        PackedTile start = new PackedTile(WordRandom.instanceCount * -1910964083, pointX[0], pointY[0]);

        for (int pi = 1; pi < pointCount * 1433839277; pi++) {
            PackedTile end = new PackedTile(WordRandom.instanceCount * -1910964083, pointX[pi], pointY[pi]);

            // walk one tile per pass towards the next point
            while (start.tileX * -860475229 != end.tileX * -860475229 || start.tileY * 1516865581 != end.tileY * 1516865581) {
                if (start.tileX * -860475229 < end.tileX * -860475229) {
                    start.tileX -= 1885469941;
                } else if (start.tileX * -860475229 > end.tileX * -860475229) {
                    start.tileX -= -1885469941;
                }

                if (start.tileY * 1516865581 < end.tileY * 1516865581) {
                    start.tileY -= 1953888347;
                } else if (start.tileY * 1516865581 > end.tileY * 1516865581) {
                    start.tileY -= -1953888347;
                }

                int level = WordRandom.instanceCount * -1910964083;
                int localX = start.tileX * -860475229 - origin.tileX * -860475229;
                int localY = start.tileY * 1516865581 - origin.tileY * 1516865581;

                if (localX >= 0 && localX < map.sizeX * -885956627 && localY >= 0 && localY < map.sizeY * 2067141819) {
                    int worldX = 256 + (localX << 9);
                    int worldY = 256 + (localY << 9);

                    if (visibilityMap.isBridgeTileAt(localX, localY, 935849243)) {
                        level++;
                    }

                    int height = EventDispatcher.getTileValue(worldX, worldY, -1910964083 * WordRandom.instanceCount, -1899866958);
                    steps.add(new PathModelEntity(map, this, WordRandom.instanceCount * -1910964083, level, worldX, height, worldY));
                }
            }

            start = end;
        }
    }

    /**
     * Same removal as drawSteps.
     */
    public void drawStepsB(CollisionMap map) {
        if (map == null || this.steps == null) {
            return;
        }

        Iterator step = this.steps.iterator();
        while (step.hasNext()) {
            PathModelEntity stepTile = (PathModelEntity) step.next();
            map.removeEntity(stepTile.plane, stepTile.minX, stepTile.minY, new ActionDispatcher(stepTile), -321180405);
        }
    }

    /**
     * Same as addToScene.
     */
    public void addToSceneB(CollisionMap map) {
        if (null != map && pointCount * 1433839277 > 0) {
            this.computeStepsB(map, -706898118);

            Iterator step = steps.iterator();
            while (step.hasNext()) {
                PathModelEntity stepTile = (PathModelEntity) step.next();
                map.addEntity(stepTile, false, 302761909);
            }

            ready = true;
        }
    }

    /**
     * Same tile walk as computeStepsA.
     */
    void computeStepsC(CollisionMap map) {
        steps = new LinkedList();
        CollisionMap2 visibilityMap = client.world.getTileFlags((byte) -1);
        PackedTile origin = client.world.getBaseTile(399909271);
        PackedTile start = new PackedTile(WordRandom.instanceCount * -1910964083, pointX[0], pointY[0]);

        for (int pi = 1; pi < pointCount * 1433839277; pi++) {
            PackedTile end = new PackedTile(WordRandom.instanceCount * -1910964083, pointX[pi], pointY[pi]);

            // walk one tile per pass towards the next point
            while (start.tileX * -860475229 != end.tileX * -860475229 || start.tileY * 1516865581 != end.tileY * 1516865581) {
                if (start.tileX * -860475229 < end.tileX * -860475229) {
                    start.tileX -= 1885469941;
                } else if (start.tileX * -860475229 > end.tileX * -860475229) {
                    start.tileX -= -1885469941;
                }

                if (start.tileY * 1516865581 < end.tileY * 1516865581) {
                    start.tileY -= 1953888347;
                } else if (start.tileY * 1516865581 > end.tileY * 1516865581) {
                    start.tileY -= -1953888347;
                }

                int level = WordRandom.instanceCount * -1910964083;
                int localX = start.tileX * -860475229 - origin.tileX * -860475229;
                int localY = start.tileY * 1516865581 - origin.tileY * 1516865581;

                if (localX >= 0 && localX < map.sizeX * -885956627 && localY >= 0 && localY < map.sizeY * 2067141819) {
                    int worldX = 256 + (localX << 9);
                    int worldY = 256 + (localY << 9);

                    if (visibilityMap.isBridgeTileAt(localX, localY, 935849243)) {
                        level++;
                    }

                    int height = EventDispatcher.getTileValue(worldX, worldY, -1910964083 * WordRandom.instanceCount, 1857419195);
                    steps.add(new PathModelEntity(map, this, WordRandom.instanceCount * -1910964083, level, worldX, height, worldY));
                }
            }

            start = end;
        }
    }

    /**
     * Same tile walk as computeStepsA.
     */
    void computeStepsD(CollisionMap map) {
        steps = new LinkedList();
        CollisionMap2 visibilityMap = client.world.getTileFlags((byte) -1);
        PackedTile origin = client.world.getBaseTile(195490266);
        PackedTile start = new PackedTile(WordRandom.instanceCount * -1910964083, pointX[0], pointY[0]);

        for (int pi = 1; pi < pointCount * 1433839277; pi++) {
            PackedTile end = new PackedTile(WordRandom.instanceCount * -1910964083, pointX[pi], pointY[pi]);

            // walk one tile per pass towards the next point
            while (start.tileX * -860475229 != end.tileX * -860475229 || start.tileY * 1516865581 != end.tileY * 1516865581) {
                if (start.tileX * -860475229 < end.tileX * -860475229) {
                    start.tileX -= 1885469941;
                } else if (start.tileX * -860475229 > end.tileX * -860475229) {
                    start.tileX -= -1885469941;
                }

                if (start.tileY * 1516865581 < end.tileY * 1516865581) {
                    start.tileY -= 1953888347;
                } else if (start.tileY * 1516865581 > end.tileY * 1516865581) {
                    start.tileY -= -1953888347;
                }

                int level = WordRandom.instanceCount * -1910964083;
                int localX = start.tileX * -860475229 - origin.tileX * -860475229;
                int localY = start.tileY * 1516865581 - origin.tileY * 1516865581;

                if (localX >= 0 && localX < map.sizeX * -885956627 && localY >= 0 && localY < map.sizeY * 2067141819) {
                    int worldX = 256 + (localX << 9);
                    int worldY = 256 + (localY << 9);

                    if (visibilityMap.isBridgeTileAt(localX, localY, 935849243)) {
                        level++;
                    }

                    int height = EventDispatcher.getTileValue(worldX, worldY, -1910964083 * WordRandom.instanceCount, 681024908);
                    steps.add(new PathModelEntity(map, this, WordRandom.instanceCount * -1910964083, level, worldX, height, worldY));
                }
            }

            start = end;
        }
    }

    /**
     * Clears the model and the ready flag only. The steps list and any entities already added to a
     * map are left untouched.
     */
    public void reset(int unused) {
        ready = false;
        model = null;
    }

    public static void setModelFlag(int flag) {
        modelFlag = 1061186125 * flag;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean tryLoadModelA(AbstractRenderer2 context) {
        model = loadModel(context, (byte) -51);
        return null != model;
    }

    public boolean tryLoadModelB(AbstractRenderer2 context) {
        model = loadModel(context, (byte) -121);
        return null != model;
    }

    /**
     * Pops one int from the script int stack and uses it both to find the component and to pick
     * the param set. The param set is chosen by the value shifted right by 16, so a packed value
     * of 0x00050003 selects params[5].
     */
    static final void executeStackOp(ScriptState state, int unused) {
        state.intStackSize -= 1573196861;
        int packed = state.intStack[-177921259 * state.intStackSize];
        ComponentNode searchNode = ComponentLookup.getComponent(packed, -1862939318);
        ParamSet params = Lookup.params[packed >> 16];
        UiStateHelper.updateWidgetState(searchNode, params, state, -1277487495);
    }

    /**
     * Pops one string from the object stack. When popStringArgs returns non-null, the template's
     * last character is removed before the arguments are built. The result goes into
     * node.objectArgs, and loadedFlag is set so the node is marked as loaded.
     */
    static final void runStringOp(ComponentNode node, ParamSet params, ScriptState state, int unused) {
        state.objectStackSize -= 489510131;
        String template = (String) state.objectStack[717743163 * state.objectStackSize];

        if (ScriptOpcodes3.popStringArgs(template, state, 979268077) != null) {
            template = template.substring(0, template.length() - 1);
        }

        node.objectArgs = TileDrawer.buildScriptArgs(template, state, 1385346985);
        node.loadedFlag = true;
    }

    /**
     * Scans the category array in order and returns the first entry whose kind code equals id.
     * Returns null when nothing matches or the array is empty.
     */
    public static ComponentKind findEntryById(int id, int unused) {
        ComponentKind[] categories = ClientStateSlot.getCategoryArray((byte) 5);
        for (int ci = 0; ci < categories.length; ci++) {
            ComponentKind category = categories[ci];
            if (id == -2128139757 * category.kindCode) {
                return category;
            }
        }
        return null;
    }

    public static void sortKeyedValues(int[] keys, Object[] values, int unused) {
        // Passes the full index range 0 to length-1. An empty keys array gives an end index of -1.
        PointScript.sortByKey(keys, values, 0, keys.length - 1, -903658890);
    }

    static void drawOverheadText(ComponentNode node, AbstractNetHelper gfx, int posX, int posY, int camDeltaX, int camDeltaY, int lineOffset, String text, RichTextRenderer textRenderer, BitmapFont bitmapFont, int color, int unused) {
        int camYaw;
        // Mode 6 adds a clock-based amount to the yaw sum, mode 5 uses the camera yaw alone, and
        // any other mode uses the plain sum. Masking with 0x3fff wraps the result into 0..16383,
        // which is the index range used for the sine and cosine tables.
        if (DynamicWallDecor.instanceCount * -2137120201 == 6) {
            double clockVal = ManagedNodeClock.clock.getTime(-1317505618);
            camYaw = (int) (clockVal * 2607.5945876176133) + client.cameraYaw * -505467627 & 0x3fff;
        } else if (5 == DynamicWallDecor.instanceCount * -2137120201) {
            camYaw = (int) client.cameraYaw & 0x3fff;
        } else {
            camYaw = (int) client.cameraYaw + client.cameraYaw * -505467627 & 0x3fff;
        }

        // Takes half of the larger of the two node extents, plus a margin of 10. Comparing squared
        // values avoids a square root. For example, extents 100 and 60 give 60, so a delta of
        // (40,50) has 4100 > 3600 and nothing is drawn.
        int maxDist = Math.max(node.spareCounterD * 973396559 / 2, node.spareCounterS * 1012315125 / 2) + 10;

        if (camDeltaX * camDeltaX + camDeltaY * camDeltaY > maxDist * maxDist) {
            return;
        }

        int sinYaw = AngleTables.SIN_TABLE[camYaw];
        int cosYaw = AngleTables.COS_TABLE[camYaw];

        // Outside mode 5, sine and cosine are scaled by 256/(zoom+256), which pulls points toward
        // the centre as zoom grows. A zoom of 256 halves both.
        if (DynamicWallDecor.instanceCount * -2137120201 != 5) {
            sinYaw = sinYaw * 256 / (client.zoom * 1443091935 + 256);
            cosYaw = cosYaw * 256 / (256 + client.zoom * 1443091935);
        }

        // Rotates the camera delta by the yaw. Shifting by 14 divides the fixed-point products by
        // 16384.
        int rotX = (cosYaw * camDeltaX + camDeltaY * sinYaw) >> 14;
        int rotY = (cosYaw * camDeltaY - sinYaw * camDeltaX) >> 14;
        int textWidth = bitmapFont.getMaxLineWidth(text, 100, null, -382817090);
        int textHeight = bitmapFont.getLastLineY(text, 100, 0, null, -951275493);
        int offsetX = rotX - textWidth / 2;

        // After the text is centred, it is dropped when its left edge or its rotated Y lies
        // outside the node's extents in either direction.
        if (offsetX < -node.spareCounterD * 973396559 || offsetX > node.spareCounterD * 973396559 || rotY < -node.spareCounterS * 1012315125 || rotY > node.spareCounterS * 1012315125) {
            return;
        }

        // Screen Y grows downward, so rotY is subtracted. Also subtracting lineOffset and the text
        // height places the text block above the rotated point.
        textRenderer.drawWrappedTextDefault(text, posX + node.spareCounterD * 973396559 / 2 + offsetX,
                posY + node.spareCounterS * 1012315125 / 2 - rotY - lineOffset - textHeight,
                textWidth, 50, color, 0, 1, 0, 0, null, null, gfx, posX, posY, (byte) 2);
    }

    /**
     * Same as runStringOp, but the result goes into objectArgsAlt instead of objectArgs.
     */
    static final void runStringOpAlt(ComponentNode node, ParamSet params, ScriptState state, int unused) {
        state.objectStackSize -= 489510131;
        String template = (String) state.objectStack[717743163 * state.objectStackSize];

        if (ScriptOpcodes3.popStringArgs(template, state, 352423911) != null) {
            template = template.substring(0, template.length() - 1);
        }

        node.objectArgsAlt = TileDrawer.buildScriptArgs(template, state, 1894122796);
        node.loadedFlag = true;
    }

    /**
     * Accepts only the ASCII characters '0' to '9', so other Unicode digits return false.
     */
    public static boolean isDigit(char ch, byte unused) {
        return ch >= '0' && ch <= '9';
    }
}
