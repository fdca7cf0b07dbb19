/*
 * Static helpers with no shared state. They cover two string matchers and an overlay painter that
 * draws small shapes for a tile's wall, interactive and ground objects. They also include a record
 * decoder, a loader that tries three keys through a cache and then a file group, a decoder for a
 * table of typed values, and several handlers working on a ScriptState's int stack. Those handlers
 * share one stack rule: a push adds 1573196861 to intStackSize and writes at its product with
 * -177921259 minus one, and a pop subtracts first and reads at the new product. The constructor
 * always throws, so the class is never instantiated.
 */
package unnamed;

public final class WidgetHelper {
    /**
     * A key starting with this prefix makes the matchers compare keys instead of values.
     */
    static final String HASH_PREFIX = "#";

    /**
     * When neither key starts with '#', only the values are compared; when either one does, only
     * the keys are. For example, ("a","x","b","x") gives true and ("#a","x","#a","y") gives true.
     * A null key gives false.
     */
    public static final boolean matchesKeyPair(String keyA, String valueA, String keyB, String valueB) {
        if (null == keyA || null == keyB) {
            return false;
        }
        if (!keyA.startsWith(HASH_PREFIX) && !keyB.startsWith(HASH_PREFIX)) {
            return valueA.equals(valueB);
        }
        return keyA.equals(keyB);
    }

    /**
     * Same rule and results as matchesKeyPair.
     */
    public static final boolean matchesKey(String keyA, String valueA, String keyB, String valueB) {
        if (null == keyA || null == keyB) {
            return false;
        }
        if (!keyA.startsWith(HASH_PREFIX) && !keyB.startsWith(HASH_PREFIX)) {
            return valueA.equals(valueB);
        }
        return keyA.equals(keyB);
    }

    /**
     * Always throws an Error, which the RuntimeException handler does not catch.
     */
    WidgetHelper() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hb.<init>(").append(')').toString());
        }
    }

    /**
     * Works in three passes on one tile: wall object, then interactive object, then ground object.
     * In each pass, a definition whose mapSceneId (through its multiplier) is not -1 is drawn by
     * DataFile.drawOverlayTile instead of the shapes drawn here.
     */
    static void drawOverlays(AbstractRenderer2 renderer, int tier, int localX, int localY, int drawX, int drawY, int outlineColor, int fillColor, byte dummy) {
        try {
            Drawable tile;
            EntityDef def;
            int flags;
            int objectCount;
            World world = client.gameState.getWorld(-1374490607);
            tile = (Drawable) world.getWallObject(tier, localX, localY, -483202544);
            if (null != tile) {
                def = (EntityDef) client.gameState.getObjectDefinitions(-376444220).get(tile.getFlags((byte) -15), (byte) 96);
                // Only the low two bits are kept, giving the four cases 0 to 3 that choose the
                // side or corner used below.
                flags = tile.getItemAt(47575035) & 3;
                objectCount = tile.getSlotCount((short) -3040);
                if (-1 != def.mapSceneId * -1731798659) {
                    DataFile.drawOverlayTile(renderer, def, flags, drawX, drawY, -1645814296);
                } else {
                    int color = outlineColor;
                    // Objects with a positive interactType (through its multiplier) use fillColor
                    // instead of outlineColor.
                    if (-1296574305 * def.interactType > 0) {
                        color = fillColor;
                    }

                    // EMPTY and PAIR_TWO draw a 4-long drawRect or strokeRect placed at drawX or
                    // drawX + 3, or at drawY or drawY + 3, depending on the case.
                    if (objectCount == -278097007 * GameConfig.EMPTY.index || objectCount == -278097007 * GameConfig.PAIR_TWO.index) {
                        if (0 == flags) {
                            renderer.drawRect(drawX, drawY, 4, color, 1888663026);
                        } else if (flags == 1) {
                            renderer.strokeRect(drawX, drawY, 4, color, (byte) 90);
                        } else if (flags == 2) {
                            renderer.drawRect(3 + drawX, drawY, 4, color, 1347580292);
                        } else if (3 == flags) {
                            renderer.strokeRect(drawX, drawY + 3, 4, color, (byte) 95);
                        }
                    }

                    // THREE draws one 1x1 fill at a corner of the 4x4 cell: case 0 at (drawX,
                    // drawY), 1 at (drawX + 3, drawY), 2 at (drawX + 3, drawY + 3), 3 at (drawX,
                    // drawY + 3).
                    if (-278097007 * GameConfig.THREE.index == objectCount) {
                        if (0 == flags) {
                            renderer.fillRect(drawX, drawY, 1, 1, color, 895367513);
                        } else if (flags == 1) {
                            renderer.fillRect(3 + drawX, drawY, 1, 1, color, 90832380);
                        } else if (flags == 2) {
                            renderer.fillRect(3 + drawX, 3 + drawY, 1, 1, color, 1773045728);
                        } else if (3 == flags) {
                            renderer.fillRect(drawX, 3 + drawY, 1, 1, color, 1302368126);
                        }
                    }

                    // PAIR_TWO also passed the first block, so it gets a second line; for example,
                    // in case 0 it draws drawRect at (drawX, drawY) above and strokeRect at
                    // (drawX, drawY) here.
                    if (-278097007 * GameConfig.PAIR_TWO.index == objectCount) {
                        if (0 == flags) {
                            renderer.strokeRect(drawX, drawY, 4, color, (byte) 89);
                        } else if (flags == 1) {
                            renderer.drawRect(3 + drawX, drawY, 4, color, 1349439809);
                        } else if (2 == flags) {
                            renderer.strokeRect(drawX, drawY + 3, 4, color, (byte) 47);
                        } else if (3 == flags) {
                            renderer.drawRect(drawX, drawY, 4, color, 662320563);
                        }
                    }
                }
            }

            // The lookup also takes client.objectLookupFlags, unlike the wall and ground lookups.
            tile = (Drawable) world.getInteractiveObject(tier, localX, localY, client.objectLookupFlags, (byte) 102);
            if (null != tile) {
                def = (EntityDef) client.gameState.getObjectDefinitions(-1897300804).get(tile.getFlags((byte) 79), (byte) 74);
                flags = tile.getItemAt(349886481) & 3;
                objectCount = tile.getSlotCount((short) -21877);
                if (-1 != -1731798659 * def.mapSceneId) {
                    DataFile.drawOverlayTile(renderer, def, flags, drawX, drawY, -1911140260);
                } else if (-278097007 * GameConfig.STRING_NINE.index == objectCount) {
                    int color = -1118482;
                    if (-1296574305 * def.interactType > 0) {
                        color = -1179648;
                    }

                    // Cases 1 and 3 draw a box from (drawX, drawY) to (drawX + 3, drawY + 3);
                    // cases 0 and 2 swap the y ends, from (drawX, drawY + 3) to (drawX + 3,
                    // drawY).
                    if (0 != flags && 2 != flags) {
                        renderer.drawBox(drawX, drawY, drawX + 3, 3 + drawY, color, (byte) -1);
                    } else {
                        renderer.drawBox(drawX, drawY + 3, drawX + 3, drawY, color, (byte) -1);
                    }
                }
            }

            // Ground objects are drawn only through drawOverlayTile; there is no fallback shape.
            tile = (Drawable) world.getGroundObject(tier, localX, localY, -361521786);
            if (null != tile) {
                def = (EntityDef) client.gameState.getObjectDefinitions(-948468545).get(tile.getFlags((byte) 1), (byte) 118);
                flags = tile.getItemAt(-442102627) & 3;
                if (-1 != def.mapSceneId * -1731798659) {
                    DataFile.drawOverlayTile(renderer, def, flags, drawX, drawY, -91533120);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hb.f(").append(')').toString());
        }
    }

    /**
     * Field order is the wire format, so reordering these reads shifts every later field. The two
     * enum bytes index the kinds arrays directly, so an out-of-range byte throws and is wrapped.
     */
    public static ItemDefinition3 readRecord(BufferReader buffer, int dummy) {
        try {
            String name = buffer.readCString(-488439490);
            TextAlignment alignA = HostPinger.getKinds(1452602500)[buffer.readUnsignedByte(825313090)];
            LayoutMode layoutMode = Position.getKinds(1573196861)[buffer.readUnsignedByte(1206860312)];
            int offsetX = buffer.readShortSigned(-373861037);
            int offsetY = buffer.readShortSigned(467958432);
            int palette0 = buffer.readUnsignedByte(779895434);
            int palette1 = buffer.readUnsignedByte(1971708686);
            int palette2 = buffer.readUnsignedByte(484873471);
            int primaryIndex = buffer.readUnsignedShort((byte) 0);
            int accentIndex = buffer.readUnsignedShort((byte) 0);
            int fontId = buffer.readUnsignedSmartNullable(-1581060646);
            int maxWidth = buffer.readIntMixedB((byte) 79);
            int alignB = buffer.readIntMixedB((byte) 3);
            return new ItemDefinition3(name, alignA, layoutMode, offsetX, offsetY, palette0, palette1, palette2, primaryIndex, accentIndex, fontId, maxWidth, alignB);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hb.x(").append(')').toString());
        }
    }

    // Tries the specific entry first, then the secondary one, then the default one.
    static ClientScriptData loadRegionData(KeyState regionState, int parentX, int parentY, byte scope) {
        try {
            // Shift binds tighter than OR, so parentX 3 gives 3 << 10 = 3072 ORed with the archive
            // id; the cache is keyed by that int widened to long and shifted left 16.
            int key = 1092160213 * regionState.archiveId | parentX << 10;
            ClientScriptData cached = (ClientScriptData) ArchiveCache2.archiveCache.get((long) key << 16);
            if (cached != null) {
                return cached;
            }

            byte[] bytes = Platform.fileGroup.readFile(Platform.fileGroup.resolveId(key, -42861799), -1607329247);
            if (null != bytes) {
                // A file of 0 or 1 bytes ends the search with null at once; later keys are not
                // tried and nothing is cached.
                if (bytes.length <= 1) {
                    return null;
                }

                ClientScriptData reader;
                try {
                    reader = Tags.createReader(bytes, 780700845);
                } catch (Exception e) {
                    throw new RuntimeException(e.getMessage() + " " + key);
                }

                // The reader keeps the KeyState it was loaded for. Only parsed readers are cached,
                // so a missing or empty file is read again on every call.
                reader.actionSource = regionState;
                ArchiveCache2.archiveCache.put(reader, (long) key << 16);
                return reader;
            }

            // Addition binds tighter than shift, so this is (parentY + 65536) << 10; parentY 0
            // gives 65536 << 10 = 0x4000000.
            key = 1092160213 * regionState.archiveId | parentY + 65536 << 10;
            cached = (ClientScriptData) ArchiveCache2.archiveCache.get((long) key << 16);
            if (null != cached) {
                return cached;
            }

            bytes = Platform.fileGroup.readFile(Platform.fileGroup.resolveId(key, -42861799), 1061094763);
            if (null != bytes) {
                if (bytes.length <= 1) {
                    return null;
                }

                ClientScriptData reader;
                try {
                    reader = Tags.createReader(bytes, 780700845);
                } catch (Exception e) {
                    throw new RuntimeException(e.getMessage() + " " + key);
                }

                reader.actionSource = regionState;
                ArchiveCache2.archiveCache.put(reader, (long) key << 16);
                return reader;
            }

            // The fixed mask 0x3fffc00 has bits 10 to 25 set, giving one default key per archive
            // id.
            key = 1092160213 * regionState.archiveId | 0x3fffc00;
            cached = (ClientScriptData) ArchiveCache2.archiveCache.get((long) key << 16);
            if (null != cached) {
                return cached;
            }

            bytes = Platform.fileGroup.readFile(Platform.fileGroup.resolveId(key, -42861799), -1327581193);
            if (bytes != null) {
                if (bytes.length <= 1) {
                    return null;
                }

                ClientScriptData reader;
                try {
                    reader = Tags.createReader(bytes, 780700845);
                } catch (Exception e) {
                    throw new RuntimeException(e.getMessage() + " " + key);
                }

                reader.actionSource = regionState;
                ArchiveCache2.archiveCache.put(reader, (long) key << 16);
                return reader;
            }
            // Reached only when none of the three files exists.
            return null;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hb.u(").append(')').toString());
        }
    }

    static final void scriptLookupSlot(ScriptState state, int dummy) {
        try {
            // useAlternateSlot picks which slot is looked up.
            InterfaceSlot typedId = state.useAlternateSlot ? state.alternateSlot : state.activeSlot;
            ComponentState widget = ResourceManager.lookupEntity(typedId.slotId, typedId.type, -565169396);
            // Pushes the found entity's componentId (through its multiplier), or -1 when the
            // lookup gives null.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = null == widget ? -1 : widget.componentId * -1411824739;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hb.rg(").append(')').toString());
        }
    }

    static final void scriptGetProperty(ScriptState state, int dummy) {
        try {
            // Pops the key id; the push below then writes into the same stack slot.
            int keyId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SharedLoaders.sharedLoader.lookup(keyId, -949911069).getIntValue(-73886726);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hb.abn(").append(')').toString());
        }
    }

    public static final boolean isIdleState(byte dummy) {
        try {
            // True for every login state except 5, after its multiplier is applied.
            return 70420353 * ClientConfig.loginState != 5;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hb.g(").append(')').toString());
        }
    }

    /**
     * Decodes a row-major table: a row count, then one value per field type per row, each through
     * that type's codec. For example, 2 fields and 3 rows give 6 cells, with row 1 column 0 at
     * index 0 + 2 * 1 = 2.
     */
    public static Object[] readValues(BufferReader buffer, FieldType[] fieldTypes, byte dummy) {
        try {
            int recordCount = buffer.readBigSmartNullable((short) 595);
            Object[] cells = new Object[recordCount * fieldTypes.length];

            for (int row = 0; row < recordCount; row++) {
                for (int col = 0; col < fieldTypes.length; col++) {
                    cells[col + fieldTypes.length * row] = fieldTypes[col].codec.decode(buffer, 175843429);
                }
            }

            return cells;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hb.u(").append(')').toString());
        }
    }

    static final void scriptPushCurrentId(ScriptState state, int dummy) {
        try {
            // Pushes the current area's id (through its multiplier), or -1 when there is no
            // current area.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = null != MapRenderer.currentArea ? -1442856337 * MapRenderer.currentArea.areaId : -1;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hb.akl(").append(')').toString());
        }
    }
}
