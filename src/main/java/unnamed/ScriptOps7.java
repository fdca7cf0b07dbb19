/*
 * Holds one entry record (three scaled ints and a payload) and gathers static script operations
 * that push client values onto a ScriptState's int stack, along with per-frame and script-launch
 * routines. processFrame runs one client frame in a fixed order: camera update, entry update,
 * click sound, flag transfer, viewport and renderer work, cursor choice and player sync.
 * loadScriptModel loads script data, seeds its locals from the action source and then runs it.
 * Most methods pass RuntimeException through ErrorWrapper.wrapException with a short tag.
 */
package unnamed;

public class ScriptOps7 {

    final int flags;
    final int cursorPos;
    final int limit;
    final byte[] payload;

    /**
     * Each int is stored multiplied by its own constant, so the raw field values differ from the
     * arguments passed in.
     */
    ScriptOps7(int flags, int cursorPos, int limit, int extra, byte[] payload) {
        try {
            this.flags = flags * -179186863;
            this.cursorPos = cursorPos * -1829023333;
            this.limit = limit * -1497188051;
            this.payload = payload;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pc.<init>(" + ')');
        }
    }

    /**
     * Installs the three shared services into static fields of BlendMode2, NodeCache2 and
     * SceneNode2; any code reading those fields sees whatever was bound last.
     */
    public static void bindServices(SpawnParams archive, SlotCache cache, ModelBuilder loader, int dummy) {
        try {
            BlendMode2.archive = archive;
            NodeCache2.sharedCache = cache;
            SceneNode2.loader = loader;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pc.x(" + ')');
        }
    }

    static final void dispatchScriptOp(ScriptState state, int dummy) {
        try {
            state.stackPointer -= 1573196861;
            int componentId = state.intStack[state.stackPointer * -177921259];
            // componentId >> 16 keeps the upper half as the widgetTypes index, so an id of
            // 0x00050003 uses widgetTypes[5], while the full id goes to lookupComponent.
            PingRequest.dispatch(ItemRegistry.lookupComponent(componentId, -1007898525), PlaneTable.widgetTypes[componentId >> 16], state, -186859226);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pc.dp(" + ')');
        }
    }

    static final void pushClientIds(ScriptState state, int dummy) {
        try {
            // clientIdA is pushed first, so clientIdB ends on top.
            state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = client.clientIdA;
            state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = client.clientIdB;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pc.auo(" + ')');
        }
    }

    static final void pushZero(ScriptState state, int dummy) {
        try {
            state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pc.ayk(" + ')');
        }
    }

    static final void pushArrayLength(ScriptState state, byte dummy) {
        try {
            state.stackPointer -= 1573196861;
            int componentId = state.intStack[state.stackPointer * -177921259];
            ComponentState component = ItemRegistry.lookupComponent(componentId, -311622551);
            // A component with no children array counts as length 0.
            if(component.children == null) {
                state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = 0;
            } else {
                int length = component.children.length;

                // The used length ends at the first empty slot
                for(int i = 0; i < component.children.length; ++i) {
                    if(null == component.children[i]) {
                        length = i;
                        break;
                    }
                }

                // With children a, b, null, c the pushed length is 2, so entries after the first
                // gap are not counted.
                state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = length;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pc.uk(" + ')');
        }
    }

    static final void processFrame(long time) {
        try {
            // Camera handling runs only when a current game state exists. typeCounter values 1 and
            // 4 use smoothCameraTo, 5 uses updateCamera, and any other value skips the camera.
            if(client.GameState.getCurrentState(-1321292163) != null) {
                if(MapObject.typeCounter * -2137120201 == 1 || 4 == MapObject.typeCounter * -2137120201) {
                    BufferedSender.smoothCameraTo(time);
                } else if(MapObject.typeCounter * -2137120201 == 5) {
                    SceneConfig2.updateCamera(time);
                }
            }

            ErrorReportTask.updateEntries(Dimensions.renderer, client.clockTick);
            if(-1 != 989304937 * client.pendingClick) {
                SpriteButton.playClickSound(989304937 * client.pendingClick, (byte) -82);
            }

            int index;
            // Moves the first pendingSlotCount pending flags into activeFlags and clears them, so
            // a flag shows in activeFlags and is not carried into the next transfer unless it is
            // set again.
            for(index = 0; index < client.pendingSlotCount * 702582441; ++index) {
                client.activeFlags[index] = client.pendingFlags[index];
                client.pendingFlags[index] = false;
            }

            client.lastSyncTick = 1187091631 * client.clockTick;
            BoundedList.setBaseTimes(-1, -1, 515810696);
            // When a click is pending, the slot count drops to zero, so the next call copies no
            // flags unless pendingSlotCount is raised again.
            if(-1 != client.pendingClick * 989304937) {
                client.pendingSlotCount = 0;
                ViewportOp.drawViewport(347712004);
            }

            Dimensions.renderer.flush();
            ModelFactory.renderDf(Dimensions.renderer, (byte) -91);
            // The cursor falls back in order: the hovered slot, then fallbackSlotA, then
            // fallbackSlotB, each used only when the one before gave -1.
            index = StreamBuffer2.getHoveredSlot((byte) 51);
            if(-1 == index) {
                index = 380519253 * client.fallbackSlotA;
            }

            if(-1 == index) {
                index = client.fallbackSlotB * -779811143;
            }

            LayoutDefinition.setCursor(index, -884333042);
            // The height level shifted left by 8 is added to both x and z, so level 2 adds 512 to
            // each coordinate.
            int heightOffset = PlayerData.activeNpc.getHeightLevel((byte) 10) << 8;
            Bounds position = PlayerData.activeNpc.getLocation().position;
            PlayerSync2.updatePlayers(PlayerData.activeNpc.regionId, (int) position.originX + heightOffset, heightOffset + (int) position.originZ, -1661723933 * client.pendingOffset, 1701915429);
            // pendingOffset is cleared only after its value has been passed to updatePlayers.
            client.pendingOffset = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pc.hi(" + ')');
        }
    }

    public static void releaseTtv(byte dummy) {
        try {
            // The reference and flag are cleared only when ShutdownTTV returns 0; any other result
            // leaves both set.
            if(RenderFlags2.enabled && 0 == ScriptOpcode.twitchApi.ShutdownTTV()) {
                ScriptOpcode.twitchApi = null;
                RenderFlags2.enabled = false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pc.t(" + ')');
        }
    }

    static void loadScriptModel(ActionSource source, int id, int extra, ScriptState state, int dummy) {
        try {
            ClientScriptData scriptData = WidgetHelper.loadRegionData(source, id, extra, (byte) 82);
            if(scriptData == null) {
                ArrayOps.resetTimer(1431341624);
            } else {
                // Local arrays are sized from the script data's counts. The seeding below needs
                // room for three int locals for the widget, player and group sources and one for
                // the others, or the write throws.
                state.intLocals = new int[scriptData.intLocalCount * 277085231];
                state.objLocals = new Object[scriptData.stringLocalCount * 225832755];
                if(scriptData.actionSource == ActionSource.WIDGET || scriptData.actionSource == ActionSource.PLAYER || scriptData.actionSource == ActionSource.GROUP) {
                    state.intLocals[0] = id;
                    state.intLocals[1] = UpdateTask2.sharedUx.getCoordA(682621251);
                    state.intLocals[2] = UpdateTask2.sharedUx.getCoordB((byte) 0);
                } else if(ActionSource.NPC == scriptData.actionSource || scriptData.actionSource == ActionSource.OBJECT || ActionSource.ITEM == scriptData.actionSource || ActionSource.SPRITE == scriptData.actionSource || scriptData.actionSource == ActionSource.LOCATION) {
                    state.intLocals[0] = id;
                } else if(scriptData.actionSource == ActionSource.DEPTH) {
                    state.intLocals[0] = state.depth * -1574464219;
                }

                // Runs only after the locals are seeded; a null load skips execution and resets
                // the timer instead.
                ConfigSettings.executeScript(scriptData, 500000, state, 1217100823);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pc.y(" + ')');
        }
    }
}
