/*
 * Queues sprite draw requests and later flushes them, and holds a few script-stack helpers and an
 * NPC sync routine. `addMarker` queues a request only when the sprite cache has no sprite for
 * those parameters. `renderSprites`/`renderOverlay` drain the queue: when the display setting is 0
 * they draw straight into the target, otherwise they go through a 36x32 offscreen surface and
 * sprite program built on first use. The `releaseSurface*` methods dispose both so the next render
 * rebuilds them. The script helpers pop their arguments from a `ScriptState`'s int or object stack
 * and push their results back. `syncClients` advances the NPC update cycle, removes NPCs left
 * behind by that cycle, rebuilds the node array and throws if the packet or the counts disagree.
 */
package unnamed;

import com.allabex.twitchtv.TwitchWebcamDevice;

import java.awt.Canvas;
import java.awt.Color;
import java.util.Iterator;

public class SceneRenderer2 {
    static void renderSprites(Canvas2 target) {
        // An empty queue returns at once, so no surface is built and the slots are not re-enabled.
        if(entries.size((byte) 40) == 0) {
            return;
        } else if(GameClient.Globals.displaySetting.getValue((short) -27523) == 0) {
            // Direct path: the target is both the drawing surface and the destination, with the
            // shared cache and loader. Each entry has `consume` called on it right after it is
            // drawn.
            for(NetworkUtils entry = (NetworkUtils)entries.first(647671430); null != entry; entry = (NetworkUtils)entries.next(218613646)) {
                DefinitionLoader.spriteCache.drawSprite(target, target, entry.typeId * 1501552371, -616256383 * entry.packedX, entry.count * -901507767, -904025881 * entry.extra, false, false, entry.offset * 1960919341, AudioCache.cache, entry.isReady ? ClientState.activeNpc.seedB : null, DisplayConfig.currentLoader, 190537971);
                entry.consume(-2133742071);
            }

            // Runs only on the direct path, after every queued entry has been drawn.
            FeatureFlags.enableAllSlots(453506377);
        } else {
            // Draw through a small offscreen surface, created on first use
            if(null == surface) {
                // A 36x32 AWT canvas backs the offscreen surface.
                Canvas canvas = new Canvas();
                canvas.setSize(36, 32);
                surface = HookRegistry.createCanvasView(0, canvas, CommandDispatcher.sharedWidget, ScriptUtil.sharedContext, ClientHost.clientHandle, SharedConfig.canvasConfig, WidgetDefinition.spriteLoader, CurveTables.fallbackTable, 0, -177921259);
                // The sprite program is created together with the surface. Both are nulled
                // together on release, so they are always rebuilt as a pair.
                sprite = surface.createProgram3(SceneLoc.createAnimator(ScriptOps4.defaultSink, ConfigCache.archiveIndex * -1634989039, 0, 16711935), SpriteLoader.loadSpriteArray(NamedTimestamp.sharedPool, ConfigCache.archiveIndex * -1634989039, 0), true);
            }

            for(NetworkUtils entry = (NetworkUtils)entries.first(647671430); null != entry; entry = (NetworkUtils)entries.next(947898880)) {
                // Offscreen path: the entry is drawn through `surface` into `target`, using the
                // lazily built `sprite` program instead of the shared cache.
                DefinitionLoader.spriteCache.drawSprite(surface, target, entry.typeId * 1501552371, -616256383 * entry.packedX, entry.count * -901507767, -904025881 * entry.extra, false, false, 1960919341 * entry.offset, sprite, entry.isReady ? ClientState.activeNpc.seedB : null, DisplayConfig.currentLoader, 240883096);
                entry.consume(-2137683955);
            }
        }

    }

    /**
     * `Error` is not a RuntimeException, so the catch never wraps it and every construction
     * attempt ends by throwing.
     */
    SceneRenderer2() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, "ao.<init>()");
        }
    }

    public static Mode4[] getModes(short unused) {
        try {
            // The modes are returned in the fixed order TWO, ZERO, ONE rather than by name.
            return new Mode4[]{Mode4.MODE_TWO, Mode4.MODE_ZERO, Mode4.MODE_ONE};
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, "ao.x()");
        }
    }

    static void getWebcamInfo(ScriptState state, int unused) {
        try {
            // The device name is taken from the top of the object stack, which shrinks by one
            // slot.
            TwitchWebcamDevice device = WebcamUtil.findWebcamByName((String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163], 1543411241);
            if(null == device) {
                // When no device matches, -1 and two empty strings are pushed, so callers always
                // get one int and two strings.
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
                state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
                state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
            } else {
                // On a match the device's scaled id is pushed on the int stack, then its two
                // string fields in that order.
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = device.u * -1145945535;
                state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = device.x;
                state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = device.i;
            }
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, "ao.k()");
        }

    }

    /**
     * Pushes the padded bounding box of an actor's active segments. Each segment's ends are
     * ordered per axis and widened by its padding. For example, start (10, 20), end (4, 30) and
     * padding 2 give X 2..12 and Y 18..32.
     */
    static final void computeBounds(Actor actor, ScriptState state, byte unused) {
        try {
            boolean found = false;
            int minX = 0;
            int minY = 0;
            int maxX = 0;
            int maxY = 0;
            if(actor.segments != null) {
                for(int index = 0; index < actor.segments.length; ++index) {
                    LineSegment segment = actor.segments[index];
                    if(segment.active) {
                        int lowX;
                        int highX;
                        if(segment.startX < segment.endX) {
                            lowX = segment.startX - segment.padding;
                            highX = segment.endX + segment.padding;
                        } else {
                            lowX = segment.endX - segment.padding;
                            highX = segment.startX + segment.padding;
                        }

                        int lowY;
                        int highY;
                        if(segment.startY < segment.endY) {
                            lowY = segment.startY - segment.padding;
                            highY = segment.padding + segment.endY;
                        } else {
                            lowY = segment.endY - segment.padding;
                            highY = segment.startY + segment.padding;
                        }

                        // `!found` makes the first active segment set all four limits outright, so
                        // negative coordinates are not clipped by the zero defaults.
                        if(!found || lowX < minX) {
                            minX = lowX;
                        }

                        if(!found || lowY < minY) {
                            minY = lowY;
                        }

                        if(!found || highX > maxX) {
                            maxX = highX;
                        }

                        if(!found || highY > maxY) {
                            maxY = highY;
                        }

                        found = true;
                    }
                }
            }

            // Five ints are pushed: found flag, minX, minY, maxX, maxY. With no active segments,
            // or null `segments`, the result is 0 followed by four zeros.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = found?1:0;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = minX;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = minY;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = maxX;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = maxY;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, "ao.bak()");
        }
    }

    static final void dispatchCommand(ScriptState state, byte unused) {
        try {
            // Pops one int. Its upper 16 bits pick the widget type, so 0x00050003 selects
            // `widgetTypes[5]`.
            int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            Clip.stripTrailingCharacter(HashOps.lookup(componentId, -528290788), Constants.widgetTypes[componentId >> 16], state, (byte) 116);
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, "ao.nl()");
        }
    }

    static void resetDisplay(int unused) {
        try {
            // The old listener and component view are torn down before new ones are attached to
            // the same canvas.
            Preferences.canvasListener.unregister(-155134215);
            ConfigFlags.componentView.detach((byte) 14);
            ConfigText.display.resetState((short) -32760);
            GameCanvas.canvas.setBackground(Color.black);
            client.displayResetState = 893171269;
            Preferences.canvasListener = ListItem.attachTo(GameCanvas.canvas, -1958540057);
            ConfigFlags.componentView = SlotLayout.createComponentView(GameCanvas.canvas, true, -1665691841);
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, "ao.fj()");
        }
    }

    /**
     * Runs one NPC update pass, then checks that the incoming packet and the NPC tables agree. Any
     * mismatch throws a RuntimeException, which the catch wraps.
     */
    static final void syncClients(int updateSize, byte unused) {
        try {
            boolean removed = false;
            client.checkedNpcCount = 0;
            client.id = 0;
            // The cycle is advanced before the updates run. Any NPC whose `lastUpdateCycle` is not
            // brought to the new value by the calls below counts as stale in the loop that
            // follows.
            client.npcUpdateCycle += 154028461;
            IndexStateBusy.processQueue(1737613667);
            MessageType.updateLocalPlayers(updateSize, -539901069);
            UiFactory.processUpdates(2143824674);

            int i;
            int id;
            StringNode node;
            Npc player;
            // Drop entries that were not updated during this cycle
            for(i = 0; i < client.checkedNpcCount * 1899553099; ++i) {
                id = client.checkedNpcIndices[i];
                node = (StringNode)client.npcTable.get(id);
                player = (Npc)node.value;
                // An entry is stale when its stored cycle differs from the current one. Stale NPCs
                // lose their target, their list link and their definition before the node is
                // unlinked from the table.
                if(player.lastUpdateCycle * -468915341 != client.npcUpdateCycle * -30670299) {
                    if(ClientGlobals.targetActive && SequenceRecord.containsMatchingEntry(id, 2096024944)) {
                        TargetState.clear((short) 16396);
                    }

                    if(player.listLink.isLinked((byte) -9)) {
                        ActorManager.detachFromList(player, -2003628995);
                    }

                    player.setDefinitionTimed(null, 1366660549);
                    node.unlink(-2106579530);
                    removed = true;
                }
            }

            if(removed) {
                // `i` keeps the old count so the tail slots can be cleared. For example, going
                // from 10 NPCs to 7 rebuilds slots 0..6 and nulls 7..9.
                i = -787037 * client.npcCount;
                client.npcCount = client.npcTable.size(-1066301708) * 1253645835;
                int index = 0;

                Iterator iterator;
                // The node array is refilled in table iteration order, so indices into `npcNodes`
                // can shift after any removal.
                for(iterator = client.npcTable.iterator(); iterator.hasNext(); client.npcNodes[index++] = (StringNode)iterator.next()) {
                    ;
                }

                for(id = client.npcCount * -787037; id < i; ++id) {
                    client.npcNodes[id] = null;
                }

                // Terrain and model handlers are refreshed only when at least one NPC was removed,
                // and only if the matching state is active.
                LoginState loginState = ClientContext.audioHandler.getPrimaryState((short) -10239);
                if(LoginState.TERRAIN == loginState) {
                    ((TerrainActor)ClientContext.audioHandler.getPrimaryHandler((byte) -22)).refreshWorld(187557897);
                }

                if(ClientContext.audioHandler.getSecondaryState(34962) == ModeFlag.MODEL) {
                    ((PositionedModel)ClientContext.audioHandler.getSecondaryHandler(1152385933)).refreshModel(-882305170);
                }
            }

            // The whole packet must have been read: an offset that differs from the packet size
            // throws with both values.
            if(client.connection.inBuffer.offset * 512274307 != client.connection.packetSize * 1812163651) {
                throw new RuntimeException(512274307 * client.connection.inBuffer.offset + " " + client.connection.packetSize * 1812163651);
            } else {
                // Every index sent this cycle must still be in the table. The message gives the
                // position and the index count.
                for(i = 0; i < client.npcIndexCount * -1045952057; ++i) {
                    if(client.npcTable.get(client.npcIndices[i]) == null) {
                        throw new RuntimeException(i + " " + -1045952057 * client.npcIndexCount);
                    }
                }

                // After the rebuild, the number of NPC nodes must equal the number of indices
                // received. The difference is reported otherwise.
                if(0 != client.npcCount * -787037 - -1045952057 * client.npcIndexCount) {
                    throw new RuntimeException("" + (-787037 * client.npcCount - client.npcIndexCount * -1045952057));
                } else {
                    // Each remaining NPC must carry the current cycle. Otherwise the first one
                    // that does not is reported by its index.
                    for(i = 0; i < client.npcCount * -787037; ++i) {
                        if(-468915341 * ((NpcActor)client.npcNodes[i].value).lastUpdateCycle != -30670299 * client.npcUpdateCycle) {
                            throw new RuntimeException("" + ((NpcActor)client.npcNodes[i].value).index * -1331401469);
                        }
                    }

                }
            }
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, "ao.jf()");
        }
    }

    static void releaseSurface() {
        // Calling this again is harmless because the null check skips an already released surface.
        // `releaseSurfaceAlt`, `releaseSurfaceB` and `releaseSurfaceC` repeat these exact steps.
        if(null != surface) {
            surface.dispose((byte) 2);
            surface = null;
            sprite = null;
        }

    }

    static void addMarker(Canvas2 target, ComponentState component) {
        // Queues a request only on a cache miss. OR-ing with 0xFF000000 forces the colour's alpha
        // byte to fully opaque.
        if(DefinitionLoader.spriteCache.lookupSprite(target, component.typeId * 334718433, component.packedX * -952090173, component.count * -1038695901, -16777216 | component.color * 1214178843, component.offset * 196880773, component.isReady?ClientState.activeNpc.seedB:null, (byte) 74) == null) {
            entries.add(new NetworkUtils(component.typeId * 334718433, component.packedX * -952090173, component.count * -1038695901, -16777216 | component.color * 1214178843, component.offset * 196880773, component.isReady), (byte) -94);
            // The component is invalidated only when a request was queued, so cache hits leave it
            // untouched.
            ActorLayout.invalidateComponent(component, 1488553655);
        }

    }

  static void releaseSurfaceAlt() {
        if (null != surface) {
            surface.dispose((byte) 2);
            surface = null;
            sprite = null;
        }
    }

    /**
     * Same steps as `renderSprites`; both drain the shared `entries` queue and share the lazily
     * built surface.
     */
    static void renderOverlay(Canvas2 target) {
        if(entries.size((byte) 10) == 0) {
            return;
        } else if(GameClient.Globals.displaySetting.getValue((short) -29134) == 0) {
            for(NetworkUtils entry = (NetworkUtils)entries.first(647671430); null != entry; entry = (NetworkUtils)entries.next(-1211123155)) {
                DefinitionLoader.spriteCache.drawSprite(target, target, entry.typeId * 1501552371, -616256383 * entry.packedX, entry.count * -901507767, -904025881 * entry.extra, false, false, entry.offset * 1960919341, AudioCache.cache, entry.isReady ? ClientState.activeNpc.seedB : null, DisplayConfig.currentLoader, 56521860);
                entry.consume(-2092871038);
            }

            FeatureFlags.enableAllSlots(453506377);
        } else {
            if(null == surface) {
                Canvas canvas = new Canvas();
                canvas.setSize(36, 32);
                surface = HookRegistry.createCanvasView(0, canvas, CommandDispatcher.sharedWidget, ScriptUtil.sharedContext, ClientHost.clientHandle, SharedConfig.canvasConfig, WidgetDefinition.spriteLoader, CurveTables.fallbackTable, 0, -177921259);
                sprite = surface.createProgram3(SceneLoc.createAnimator(ScriptOps4.defaultSink, ConfigCache.archiveIndex * -1634989039, 0, 16711935), SpriteLoader.loadSpriteArray(NamedTimestamp.sharedPool, ConfigCache.archiveIndex * -1634989039, 0), true);
            }

            for(NetworkUtils entry = (NetworkUtils)entries.first(647671430); null != entry; entry = (NetworkUtils)entries.next(304706032)) {
                DefinitionLoader.spriteCache.drawSprite(surface, target, entry.typeId * 1501552371, -616256383 * entry.packedX, entry.count * -901507767, -904025881 * entry.extra, false, false, 1960919341 * entry.offset, sprite, entry.isReady ? ClientState.activeNpc.seedB : null, DisplayConfig.currentLoader, -545663690);
                entry.consume(-2083264861);
            }
        }

    }

    /**
     * Same as `addMarker`, writing into the same `entries` queue.
     */
    static void addMarkerAlt(Canvas2 target, ComponentState component) {
        if(DefinitionLoader.spriteCache.lookupSprite(target, component.typeId * 334718433, component.packedX * -952090173, component.count * -1038695901, -16777216 | component.color * 1214178843, component.offset * 196880773, component.isReady?ClientState.activeNpc.seedB:null, (byte) -47) == null) {
            entries.add(new NetworkUtils(component.typeId * 334718433, component.packedX * -952090173, component.count * -1038695901, -16777216 | component.color * 1214178843, component.offset * 196880773, component.isReady), (byte) -33);
            ActorLayout.invalidateComponent(component, 1914329710);
        }

    }

  static void releaseSurfaceB() {
        if (null != surface) {
            surface.dispose((byte) 2);
            surface = null;
            sprite = null;
        }
    }

    static void releaseSurfaceC() {
        if (null != surface) {
            surface.dispose((byte) 2);
            surface = null;
            sprite = null;
        }
	}

	/**
	 * Draw requests shared by both add methods and both render methods.
	 */
	static ClientFlags entries = new ClientFlags();

	/**
	 * Sprite program used only on the offscreen path. It is null whenever `surface` is null.
	 */
	static ConstantsTable sprite;

	/**
	 * Offscreen surface built on first offscreen render and cleared by any release method.
	 */
	static Canvas2 surface;
}
