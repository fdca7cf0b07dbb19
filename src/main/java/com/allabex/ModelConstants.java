/*
 * Entry factory whose every create variant returns a fresh ModelDefinition for the requested id,
 * all sharing the archive passed in, while every type query reports ModelDefinition. Alongside it
 * sit static helpers: a march along a segment against terrain height, and script ops that push a
 * label or a cached-node flag, open a component by packed id and drop a cached model.
 */
package com.allabex;

public class ModelConstants implements EntryFactory {
    GameClock archive;
    static int instanceCount;

    @Override
    public Persistable createEntry(int id, Slots context) {
        // Context and index play no part; only the id and the shared archive reach the new
        // definition.
        return new ModelDefinition(id, archive);
    }

    @Override
    public Persistable create(int id, Slots context, int index) {
        return new ModelDefinition(id, archive);
    }

    @Override
    public Class getEntryClass(int value) {
        return ModelDefinition.class;
    }

    @Override
    public Persistable createEntryAlt(int id, Slots context) {
        return new ModelDefinition(id, archive);
    }

    ModelConstants(GameClock archive) {
        this.archive = archive;
    }

    @Override
    public Class getEntryType() {
        return ModelDefinition.class;
    }

    @Override
    public Class getEntryTypeAlt() {
        return ModelDefinition.class;
    }

    // Walks the segment in tenths and returns the fraction where it first drops below the ground,
    // refining that step recursively; -1 when it never does
    static float traceLineHeight(float x1, float y1, float z1, float x2, float y2, float z2, int steps, short dummy) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float dz = z2 - z1;

        float lastX = 0.0F, lastY = 0.0F, lastZ = 0.0F;
        CollisionMap collisionMap = client.world.getScene(-1924386116);
        float t = 0.0F;

        // Samples t = 0, 0.1, ..., 1.0; the float sum of ten 0.1 steps stays below 1.1, so the end
        // point is included before the loop stops.
        while (t < 1.1F) {
            float curX = t * dx + x1;
            float curY = y1 + t * dy;
            float curZ = dz * t + z1;

            // Shifting by 9 maps world coordinates to 512-unit tiles; samples on tile row or
            // column 0, or outside the map, are skipped and never count as hits.
            int gridX = (int)curX >> 9;
            int gridZ = (int)curZ >> 9;

            if (gridX > 0 && gridZ > 0 && gridX < client.world.getSizeX((byte) 7)
                    && gridZ < client.world.getSizeY(-1264632993)) {
                int tileHeight = CipherUtils.localPlayer.plane;
                // On planes below 3, flag bit 2 on plane 1's tile moves the height lookup one
                // plane up.
                if (tileHeight < 3 && (client.world.getTileFlags((byte) -1).tileFlags[1][gridX][gridZ] & 2) != 0) {
                    tileHeight += 1;
                }

                HeightMap heightMap = collisionMap.heightMaps[tileHeight];
                if (heightMap.sampleHeight((int)curX, (int)curZ, 507377421) < curY) {
                    if (steps >= 2) {
                        float refined = traceLineHeight(lastX, lastY, lastZ, curX, curY, curZ, steps - 1, (short) 11156);
                        // The recursive result is a fraction of the previous 0.1 step: a hit at t
                        // = 0.5 refined to 0.3 returns 0.4 + 0.03 = 0.43.
                        return t - 0.1F + refined * 0.1F;
                    }
                    return t;
                }
            }

            lastX = curX;
            lastY = curY;
            lastZ = curZ;
            t += 0.1F;
        }
        return -1.0F;
    }

    static final void pushSourceName(ScriptState scriptState, int dummy) {
        TileMaskData tileMask = scriptState.activeEntity.getTileMask(2036980762);
        if (null == tileMask) {
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
        } else {
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = tileMask.getLabel(1670454511);
        }
    }

    static final void pushCachedEntry(ScriptState scriptState, int dummy) {
        if (ViewportBackdrop.sharedNode != null) {
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 1;
            // Only a present node replaces activeEntry; when 0 is pushed, the previous entry
            // stays.
            scriptState.activeEntry = ViewportBackdrop.sharedNode;
        } else {
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
        }
    }

    static final void openInterface(ScriptState scriptState, byte dummy) {
        int packedId = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        // The full packed id selects the component, and its high 16 bits index the params table,
        // so 0x00050003 uses params[5].
        PendingRequest.compareStoredString(ComponentLookup.getComponent(packedId, -1971449969),
                Lookup.params[packedId >> 16], scriptState, -613621015);
    }

    static void removeFromList(int index, int dummy) {
        ModelCache.cache.remove(index, -1015315221);
    }
}
