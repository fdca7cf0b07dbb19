/*
 * Static helpers: name-pair comparison, minimap drawing of one tile's wall, scenery and
 * ground-decoration objects, decoding of a spawn record and of rows of typed values from a Buffer,
 * a three-tier cached script lookup, and small script operations on a ScriptState int stack. The
 * class keeps no instance state and cannot be instantiated. Its methods read and write globals on
 * other classes, such as client.world, SpriteCache.cache and the script stack, so those must be
 * set up before any call.
 */
package com.allabex;

public final class LoginChecks {

    /**
     * Keys that begin with this marker make matchesNamePair compare keys instead of names.
     */
    static final String hashPrefix = "#";

    /**
     * Returns false if either key is null. When neither key starts with hashPrefix, the names
     * decide, and name1 must then be non-null. If either key starts with it, the keys must be
     * equal, so ("#a", x, "b", x) is false even though the names match.
     */
    public static final boolean matchesNamePair(String key1, String name1, String key2, String name2) {
        if (null != key1 && null != key2) {
            if (!key1.startsWith(hashPrefix) && !key2.startsWith(hashPrefix)) {
                return name1.equals(name2);
            } else {
                return key1.equals(key2);
            }
        } else {
            return false;
        }
    }

    /**
     * Same logic as matchesNamePair, step for step.
     */
    public static final boolean matchesNamePairCopy(String key1, String name1, String key2, String name2) {
        if (null != key1 && null != key2) {
            if (!key1.startsWith(hashPrefix) && !key2.startsWith(hashPrefix)) {
                return name1.equals(name2);
            } else {
                return key1.equals(key2);
            }
        } else {
            return false;
        }
    }

    /**
     * Always throws Error, so no instance can be created through this constructor.
     */
    LoginChecks() throws Throwable {
        throw new Error();
    }

    /**
     * Draws the minimap pixels for tile (x, y) on plane into a 4-by-4 cell whose top-left corner
     * is (drawX, drawY): first the wall, then scenery, then ground decoration, each only if
     * present. An object whose definition has resizeY set (scaled value not -1) is drawn as a
     * marker through NullComponent.drawMinimapMarker instead of lines.
     */
    static void drawLocation(AbstractRenderer2 renderContext, int plane, int x, int y, int drawX, int drawY, int colour, int altColour, byte unused) {
        CollisionMap tileGrid = client.world.getScene(-1374490607);
        LocationEntity loc = (LocationEntity) tileGrid.getWall(plane, x, y, -483202544);
        if (null != loc) {
            ServerChecks def = (ServerChecks) client.world.getLocCache(-376444220).getEntry(loc.getFlags((byte) -15), (byte) 96);
            // Only the low two bits are kept, so rotation is 0 to 3 and picks the cell side or
            // corner used below.
            int rotation = loc.getItemAt(47575035) & 3;
            int type = loc.getSlotCount((short) -3040);
            if (-1 != -1731798659 * def.resizeY) {
                NullComponent.drawMinimapMarker(renderContext, def, rotation, drawX, drawY, -1645814296);
            } else {
                int lineColour = colour;
                // Definitions with a positive scaled mapIconId use altColour for every line drawn
                // for this wall.
                if (-1296574305 * def.mapIconId > 0) {
                    lineColour = altColour;
                }
                // Shapes 0 and 2 draw one full side of the cell: rotation 0 the left side, 1 the
                // top, 2 the right side (x + 3) and 3 the bottom (y + 3).
                if (type == -278097007 * LocShapeType.SHAPE_0.shapeId || type == -278097007 * LocShapeType.SHAPE_2.shapeId) {
                    if (0 == rotation) {
                        renderContext.drawVerticalSpanDefault(drawX, drawY, 4, lineColour, 1888663026);
                    } else if (rotation == 1) {
                        renderContext.drawHorizontalSpanDefault(drawX, drawY, 4, lineColour, (byte) 90);
                    } else if (rotation == 2) {
                        renderContext.drawVerticalSpanDefault(drawX + 3, drawY, 4, lineColour, 1347580292);
                    } else if (3 == rotation) {
                        renderContext.drawHorizontalSpanDefault(drawX, drawY + 3, 4, lineColour, (byte) 95);
                    }
                }
                // Shape 3 marks a single pixel in one corner: rotation 0 top-left, 1 top-right, 2
                // bottom-right, 3 bottom-left.
                if (-278097007 * LocShapeType.SHAPE_3.shapeId == type) {
                    if (0 == rotation) {
                        renderContext.fillRectangleDefault(drawX, drawY, 1, 1, lineColour, (byte) 895367513);
                    } else if (rotation == 1) {
                        renderContext.fillRectangleDefault(drawX + 3, drawY, 1, 1, lineColour, (byte) 90832380);
                    } else if (rotation == 2) {
                        renderContext.fillRectangleDefault(drawX + 3, 3 + drawY, 1, 1, lineColour, (byte) 1773045728);
                    } else if (3 == rotation) {
                        renderContext.fillRectangleDefault(drawX, 3 + drawY, 1, 1, lineColour, (byte) 1302368126);
                    }
                }
                // Shape 2 also matched the side check above, so it gets a second side here and
                // forms an L: rotation 0 gives left plus top, 1 top plus right, 2 right plus
                // bottom, 3 bottom plus left.
                if (-278097007 * LocShapeType.SHAPE_2.shapeId == type) {
                    if (0 == rotation) {
                        renderContext.drawHorizontalSpanDefault(drawX, drawY, 4, lineColour, (byte) 89);
                    } else if (rotation == 1) {
                        renderContext.drawVerticalSpanDefault(drawX + 3, drawY, 4, lineColour, 1349439809);
                    } else if (2 == rotation) {
                        renderContext.drawHorizontalSpanDefault(drawX, drawY + 3, 4, lineColour, (byte) 47);
                    } else if (3 == rotation) {
                        renderContext.drawVerticalSpanDefault(drawX, drawY, 4, lineColour, 662320563);
                    }
                }
            }
        }
        // The scenery lookup also passes client.secondaryFilter. When there is no marker, only
        // shape 9 is drawn as a line.
        LocationEntity loc2 = (LocationEntity) tileGrid.getScenery(plane, x, y, client.secondaryFilter, (byte) 102);
        if (null != loc2) {
            ServerChecks def = (ServerChecks) client.world.getLocCache(-1897300804).getEntry(loc2.getFlags((byte) 79), (byte) 74);
            int rotation = loc2.getItemAt(349886481) & 3;
            int type = loc2.getSlotCount((short) -21877);
            if (-1 != -1731798659 * def.resizeY) {
                NullComponent.drawMinimapMarker(renderContext, def, rotation, drawX, drawY, -1911140260);
            } else if (-278097007 * LocShapeType.SHAPE_9.shapeId == type) {
                // Scenery lines use these fixed colours, not the colour and altColour arguments.
                int colour2 = -1118482;
                if (-1296574305 * def.mapIconId > 0) {
                    colour2 = -1179648;
                }
                // Rotations 1 and 3 draw the diagonal from top-left to bottom-right; rotations 0
                // and 2 draw it from bottom-left to top-right.
                if (0 != rotation && 2 != rotation) {
                    renderContext.drawLine(drawX, drawY, drawX + 3, 3 + drawY, colour2, (byte) -1);
                } else {
                    renderContext.drawLine(drawX, drawY + 3, drawX + 3, drawY, colour2, (byte) -1);
                }
            }
        }
        // Ground decoration is drawn only as a marker; without resizeY nothing is drawn for it.
        LocationEntity loc3 = (LocationEntity) tileGrid.getGroundDecor(plane, x, y, -361521786);
        if (null != loc3) {
            ServerChecks def = (ServerChecks) client.world.getLocCache(-948468545).getEntry(loc3.getFlags((byte) 1), (byte) 118);
            int rotation = loc3.getItemAt(-442102627) & 3;
            if (-1 != -1731798659 * def.resizeY) {
                NullComponent.drawMinimapMarker(renderContext, def, rotation, drawX, drawY, -91533120);
            }
        }
    }

    /**
     * Reads one spawn record in a fixed field order: a string, two unsigned-byte indexes into the
     * arrays from Pinger.getAllTypes and PackedTile.scriptSideValues, two signed shorts, three
     * unsigned bytes, two getShortLEF values, a smart-or-minus-one and two reversed ints. The
     * order must match the data exactly. An index past the end of either array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static SpawnDefinition readEntityDefinition(Buffer buffer, int unused) {
        String name = buffer.getString(-488439490);
        WidgetLoader widgetLoader = Pinger.getAllTypes(1452602500)[buffer.getUByte(825313090)];
        SpanMode objectStyle = PackedTile.scriptSideValues(1573196861)[buffer.getUByte(1206860312)];
        int shortA = buffer.getSignedShort(-373861037);
        int shortB = buffer.getSignedShort(467958432);
        int ubyteA = buffer.getUByte(779895434);
        int ubyteB = buffer.getUByte(1971708686);
        int ubyteC = buffer.getUByte(484873471);
        int shortLEA = buffer.getShortLEF((byte) 0);
        int shortLEB = buffer.getShortLEF((byte) 0);
        int smartA = buffer.getSmartOrMinusOne(-1581060646);
        int intA = buffer.getIntReversed((byte) 79);
        int intB = buffer.getIntReversed((byte) 3);
        return new SpawnDefinition(name, widgetLoader, objectStyle, shortA, shortB, ubyteA, ubyteB, ubyteC, shortLEA, shortLEB, smartA, intA, intB);
    }

    // Tries the group key first, then the fallback group, then the shared default key.
    static CompiledScript loadCachedSprite(ValueType valueType, int group, int fallbackGroup, byte unused) {
        // The scaled id and the group shifted left by 10 are OR-ed into one int key.
        int key = valueType.id * 1092160213 | group << 10;
        // The key is widened to long before the shift, so shifting by 16 cannot overflow. Cache
        // entries are stored under this shifted long.
        CompiledScript cached = (CompiledScript) SpriteCache.cache.getCached((long) key << 16);
        if (cached != null) {
            return cached;
        }
        byte[] data = RenderEngine.gameClock.getSingleFile(RenderEngine.gameClock.getFileIndexById(key, -42861799), -1607329247);
        if (null != data) {
            // A file of at most one byte ends the whole search with null. The fallback and default
            // tiers are tried only when no file exists at all.
            if (data.length <= 1) {
                return null;
            }
            CompiledScript loaded;
            try {
                loaded = PingQueue.createReader(data, 780700845);
            } catch (Exception e) {
                // A parse failure is rethrown unchecked with the key appended to the message, so
                // it stops the lookup instead of falling through to the next tier.
                throw new RuntimeException(e.getMessage() + " " + key);
            }
            // returnType is set before caching, so later cache hits return the script with it
            // already filled in.
            loaded.returnType = valueType;
            SpriteCache.cache.putCached(loaded, (long) key << 16);
            return loaded;
        }
        // Addition binds tighter than the shift, so this is (fallbackGroup + 65536) << 10. For
        // fallbackGroup 5 that is 65541 << 10 = 67113984, OR-ed with the scaled id.
        int fallbackKey = valueType.id * 1092160213 | fallbackGroup + 65536 << 10;
        CompiledScript fallbackCached = (CompiledScript) SpriteCache.cache.getCached((long) fallbackKey << 16);
        if (null != fallbackCached) {
            return fallbackCached;
        }
        byte[] fallbackData = RenderEngine.gameClock.getSingleFile(RenderEngine.gameClock.getFileIndexById(fallbackKey, -42861799), 1061094763);
        if (null != fallbackData) {
            if (fallbackData.length <= 1) {
                return null;
            }
            CompiledScript fallbackLoaded;
            try {
                fallbackLoaded = PingQueue.createReader(fallbackData, 780700845);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage() + " " + fallbackKey);
            }
            fallbackLoaded.returnType = valueType;
            SpriteCache.cache.putCached(fallbackLoaded, (long) fallbackKey << 16);
            return fallbackLoaded;
        }
        // The literal equals 65535 << 10, a fixed group in the same bit position that the other
        // two tiers use.
        int defaultKey = valueType.id * 1092160213 | 67107840;
        CompiledScript defaultCached = (CompiledScript) SpriteCache.cache.getCached((long) defaultKey << 16);
        if (null != defaultCached) {
            return defaultCached;
        }
        byte[] defaultData = RenderEngine.gameClock.getSingleFile(RenderEngine.gameClock.getFileIndexById(defaultKey, -42861799), -1327581193);
        if (defaultData != null) {
            if (defaultData.length <= 1) {
                return null;
            }
            CompiledScript defaultLoaded;
            try {
                defaultLoaded = PingQueue.createReader(defaultData, 780700845);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage() + " " + defaultKey);
            }
            defaultLoaded.returnType = valueType;
            SpriteCache.cache.putCached(defaultLoaded, (long) defaultKey << 16);
            return defaultLoaded;
        }
        // No file existed for any of the three keys.
        return null;
    }

    /**
     * Picks secondaryBounds when useSecondary is set, else primaryBounds, and resolves a
     * ComponentNode from its source and component. It then writes the scaled definitionId, or -1
     * when nothing resolves, into the slot just below the advanced stack size.
     */
    static final void scriptPushWidgetChild(ScriptState scriptState, int unused) {
        Bounds bounds = scriptState.useSecondary ? scriptState.secondaryBounds : scriptState.primaryBounds;
        ComponentNode component = bounds.component;
        ComponentNode widget = ResourceManager.resolveSpriteDefinition(bounds.source, component, -565169396);
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = null == widget ? -1 : widget.definitionId * -1411824739;
    }

    static final void scriptPushEnumValue(ScriptState scriptState, int unused) {
        // Reads the key from the slot at the reduced size. The next line advances the size by the
        // same amount and overwrites that same slot, so the stack size ends where it started and
        // the key is replaced by the enum value.
        int key = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = EnumCache.enums.getEnum(key, -949911069).getValue(-73886726);
    }

    /**
     * True for every scaled loginState other than 5.
     */
    public static final boolean isNotInGameState(byte unused) {
        return 70420353 * PendingRequest.loginState != 5;
    }

    /**
     * Reads a row count, then that many rows holding one value per entry in types, each decoded by
     * that type's codec, into one flat row-major array. With 2 types and 3 rows the array holds 6
     * values, and row 1, column 0 sits at index 0 + 2 * 1 = 2. An empty types array still consumes
     * the count but reads no values.
     */
    public static Object[] readTypedValues(Buffer buffer, EntryType[] types, byte unused) {
        int count = buffer.getSmartOffset((short) 595);
        Object[] values = new Object[count * types.length];
        for (int row = 0; row < count; row++) {
            for (int col = 0; col < types.length; col++) {
                values[col + types.length * row] = types[col].codec.read(buffer, 175843429);
            }
        }
        return values;
    }

    static final void scriptPushSelectedSpellId(ScriptState scriptState, int unused) {
        // Writes the scaled plane of MapRenderer.mapTarget, or -1 when there is no target, into
        // the newly advanced top slot.
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = null != MapRenderer.mapTarget ? -1442856337 * MapRenderer.mapTarget.plane : -1;
    }
}
