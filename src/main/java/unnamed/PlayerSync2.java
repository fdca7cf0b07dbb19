/*
 * Holds two sets of 16 CameraTarget buffers for an owning ResourcePool, plus static helpers. The
 * largest, updatePlayers, walks three entry lists, re-deriving each NPC and player entry's
 * animation state, changing or stopping its sound stream when that state changes, refreshing its
 * bounds and plane, and passing every entry to TileSet.updateEffects. sendChatLine turns a
 * PlayerEntity into a coloured label and queues entries through ChatQueue.enqueueMessage. The rest
 * are small script operations, a registry lookup and a URL check. Each method catches
 * RuntimeException and rethrows it via ModeKind.wrapException with a tag.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class PlayerSync2 {
    final ResourcePool owner;
    CameraTarget[] inBuffers;
    CameraTarget[] outBuffers;

    public static short[][][] tables;
    static int frameCounter;

    /**
     * Both arrays get 16 separate CameraTarget(3) instances at matching indices, and owner is kept
     * final.
     */
    PlayerSync2(ResourcePool owner) {
        try {
            this.owner = owner;
            CameraTarget[] buffers = this.outBuffers = new CameraTarget[16];
            CameraTarget[] buffers2 = this.inBuffers = new CameraTarget[16];
            new CameraTarget(8);
            for (int index = 0; index < 16; ++index) {
                buffers[index] = new CameraTarget(3);
                buffers2[index] = new CameraTarget(3);
            }
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "sh.<init>(" + ')');
        }
    }

    static final void runStateStep(ScriptState state, int n2) {
        try {
            // Uses alternateSlot while alternateActive is set, else primarySlot, and passes its
            // widget and widgetId on together with the state.
            InterfaceSlot component = state.alternateActive ? state.alternateSlot : state.primarySlot;
            ConfigEntry2.appendSuffixedString(component.widget, component.widgetId, state, 1287789135);
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "sh.ml(" + ')');
        }
    }

    /**
     * The coordinates are only forwarded to TileSet.updateEffects. Static entries are forwarded as
     * they are. NPC and player entries first have their state, sound and bounds refreshed in the
     * same way, except that NPCs take the sound delay from their definition, which may be
     * varp-resolved, and players take it from soundDelay.
     */
    public static void updatePlayers(int nextX, int nextY, int startX, int startY, int plane) {
        try {
            for (ActiveEntry a = (ActiveEntry) ActiveEntry.staticEntries.head(647671430); null != a; a = (ActiveEntry) ActiveEntry.staticEntries.next(-596943743)) {
                TileSet.updateEffects(a, nextX, nextY, startX, startY, 1481892358);
            }
            for (ActiveEntry a = (ActiveEntry) ActiveEntry.npcEntries.head(647671430); null != a; a = (ActiveEntry) ActiveEntry.npcEntries.next(-9374231)) {
                // Classify the current animation against the entity's animation set
                int heapN = 1;
                ObjectDefinition5 spec = a.npc.getNpcDefinition(-1434220171);
                int n = a.npc.animator.getAnimationId(-1121454654);
                if (-1 != n && !a.npc.animator.finished) {
                    if (n != -1671259423 * spec.lightIntensity && n != -522706673 * spec.rotationFlags && n != 62164823 * spec.wallPriority && n != -1014557593 * spec.colorShade) {
                        if (n == 1091761463 * spec.widthScale || n == spec.heightScale * 1582106389 || n == -1555585735 * spec.brightness || n == 1511251455 * spec.textureId) {
                            heapN = 3;
                        }
                    } else {
                        heapN = 2;
                    }
                } else {
                    heapN = 0;
                }
                // Sound handling runs only when the state differs from the stored one. While a
                // stream is still counting down nothing is stored, so the mismatch recurs on the
                // next call and the delay keeps being adjusted until the stream is stopped.
                if (heapN != 1482824849 * a.animationState) {
                    int px = NpcSoundResolver.getMoveIndex(a.npc, -2130681226);
                    ObjectDefinition3 py = a.npc.definition;
                    if (null != py.varpIds) {
                        // Definitions with varpIds are replaced by the target chosen from
                        // mapScene, which may be null.
                        py = py.getVarpTarget(ScriptOps3.mapScene, ScriptOps3.mapScene, 1620413577);
                    }
                    // With no definition or a move index of -1, soundId is reset and the new state
                    // stored, and the stream is left alone.
                    if (null != py && -1 != px) {
                        // A new sound index waits for any playing stream. Its delay field is
                        // adjusted on each call, and once the derived value is at or below zero
                        // the stream is stopped, removed from worldHandle and cleared.
                        // currentHealth serves as the flag that the new delay, soundId and state
                        // may now be stored.
                        if (px != -110256273 * a.soundId) {
                            int currentHealth = 0;
                            if (null != a.stream) {
                                a.delay -= -1015772672;
                                if (a.delay * -592099187 <= 0) {
                                    a.stream.stop(100, (byte) -53);
                                    Platform.worldHandle.remove(a.stream, 1475804765);
                                    a.stream = null;
                                    currentHealth = 1;
                                }
                            } else {
                                currentHealth = 1;
                            }
                            if (0 != currentHealth) {
                                a.delay = 1430718281 * py.ambientShade;
                                a.soundId = px * -1490903153;
                                a.animationState = heapN * -799202191;
                            }
                        } else {
                            // Same sound index: only the state and delay are refreshed, and the
                            // stream keeps playing.
                            a.animationState = heapN * -799202191;
                            a.delay = 1430718281 * py.ambientShade;
                        }
                    } else {
                        a.soundId = 1490903153;
                        a.animationState = heapN * -799202191;
                    }
                }
                // The extent runs from the position to the position plus getLevel() shifted left
                // by 8. With x at 1000 and getLevel at 2 that gives 1000 to 1512, before the
                // multiplications applied when the fields are stored.
                Bounds b = a.npc.getTransform().position;
                a.minX = (int) b.x * 671690877;
                a.maxX = ((int) b.x + (a.npc.getLevel((byte) 92) << 8)) * -2018569319;
                a.minY = (int) b.y * -991810531;
                a.maxY = ((int) b.y + (a.npc.getLevel((byte) 95) << 8)) * -2049637397;
                a.plane = a.npc.plane * 2083023165;
                TileSet.updateEffects(a, nextX, nextY, startX, startY, 1481892358);
            }
            for (ActiveEntry a = (ActiveEntry) ActiveEntry.playerEntries.head(-128370112); null != a; a = (ActiveEntry) ActiveEntry.playerEntries.nextEntry(-1562166614)) {
                int heapN = 1;
                ObjectDefinition5 spec = a.player.getNpcDefinition(-1434220171);
                int n = a.player.animator.getAnimationId(-1815181206);
                if (-1 != n && !a.player.animator.finished) {
                    if (n != -1671259423 * spec.lightIntensity && n != -522706673 * spec.rotationFlags && n != 62164823 * spec.wallPriority && n != -1014557593 * spec.colorShade) {
                        if (n == 1091761463 * spec.widthScale || n == spec.heightScale * 1582106389 || n == -1555585735 * spec.brightness || n == 1511251455 * spec.textureId) {
                            heapN = 3;
                        }
                    } else {
                        heapN = 2;
                    }
                } else {
                    heapN = 0;
                }
                // Same state and stream rules as the NPC loop, but with no definition check, so a
                // move index of -1 goes through the same stream logic as any other.
                if (heapN != a.animationState * 1482824849) {
                    int px = PlayerSoundResolver.computeMoveIndex(a.player, -1498530485);
                    if (px != a.soundId * -110256273) {
                        int currentHealth = 0;
                        if (null != a.stream) {
                            a.delay -= -1015772672;
                            if (a.delay * -592099187 <= 0) {
                                a.stream.stop(100, (byte) -82);
                                Platform.worldHandle.remove(a.stream, 480767075);
                                a.stream = null;
                                currentHealth = 1;
                            }
                        } else {
                            currentHealth = 1;
                        }
                        if (0 != currentHealth) {
                            a.delay = a.player.soundDelay * -1986053403;
                            a.soundId = px * -1490903153;
                            a.animationState = heapN * -799202191;
                        }
                    } else {
                        a.delay = -1986053403 * a.player.soundDelay;
                        a.animationState = heapN * -799202191;
                    }
                }
                Bounds b = a.player.getTransform().position;
                a.minX = (int) b.x * 671690877;
                a.maxX = ((int) b.x + (a.player.getLevel((byte) 76) << 8)) * -2018569319;
                a.minY = (int) b.y * -991810531;
                a.maxY = ((int) b.y + (a.player.getLevel((byte) 90) << 8)) * -2049637397;
                a.plane = a.player.plane * 2083023165;
                TileSet.updateEffects(a, nextX, nextY, startX, startY, 1481892358);
            }
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "sh.y(" + ')');
        }
    }

    public static int getSettingValue(int index, byte unused) {
        try {
            EntryRingBuffer device = (EntryRingBuffer) ObjectRegistry.entries.get(index);
            // An index with no registry entry yields 0 rather than failing.
            return device == null ? 0 : device.getCount(892231754);
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "sh.z(" + ')');
        }
    }

    /**
     * Builds a label for pe and queues entries for it. Nothing is queued once entryCount reaches
     * 409. When bl is set, at most one plain entry is added instead of the per-option entries.
     */
    static void sendChatLine(PlayerEntity pe, boolean bl, byte unused) {
        try {
            if (-1773906979 * InteractionState.entryCount >= 409) {
                return;
            }
            String string = null;
            // For the active player itself, only a target-mode entry can be queued, and only while
            // the 16 flag is set; the method then returns.
            if (SceneBuilder.activeNpc == pe) {
                if (client.targetMode && 0 != (DelayedSender.sharedCounter * 287385653 & 16)) {
                    ChatQueue.enqueueMessage(client.targetVerb, client.targetName + " " + MarkupTags.arrow + " " + ColorFormat.colorTag(16777215, 299777279) + ClientConfig2.selfTargetText.get(Constants.language, 1375501065), WidgetAction.pendingCount * -632455459, 16, -1, 0L, 0, 0, true, false, -1331401469 * pe.playerIndex, false, (byte) -38);
                }
                return;
            }
            // totalLevel 0 shows the combat level, -1 shows the name only, and any other value
            // shows the name with the skill label and totalLevel.
            if (pe.totalLevel * 78262481 == 0) {
                // Only colour the level when the level gap is within both players' ranges
                boolean tint = true;
                // A levelRange of -1 on either side keeps the tint; otherwise the level gap must
                // not exceed the smaller range. Ranges 10 and 15 with levels 50 and 62 give a gap
                // of 12, which is above 10, so the label falls back to 0xFFFFFF.
                if (!(SceneBuilder.activeNpc.levelRange * 5798403 == -1 || -1 == pe.levelRange * 5798403)) {
                    int arg = SceneBuilder.activeNpc.levelRange * 5798403 < pe.levelRange * 5798403 ? SceneBuilder.activeNpc.levelRange * 5798403 : pe.levelRange * 5798403;
                    int temp = SceneBuilder.activeNpc.combatLevel * 1544806341 - pe.combatLevel * 1544806341;
                    if (temp < 0) {
                        temp = -temp;
                    }
                    if (temp > arg) {
                        tint = false;
                    }
                }
                String levelText = LoginMode.alternate == client.loginMode ? ClientConfig2.levelLabelAlt.get(Constants.language, 1867762778) : ClientConfig2.levelLabel.get(Constants.language, 2071985353);
                // Below maxCombatLevel the text adds a plus sign and the gap, so combat 60 with
                // max 65 reads as 60+5.
                string = pe.combatLevel * 1544806341 >= pe.maxCombatLevel * 453897349 ? pe.getChatText(true, -245505004) + (tint ? Checksum.getDeltaColorTag(pe.combatLevel * 1544806341, SceneBuilder.activeNpc.combatLevel * 1544806341, 1999852902) : ColorFormat.colorTag(0xFFFFFF, -1194565970)) + MarkupTags.openParen + levelText + pe.combatLevel * 1544806341 + MarkupTags.closeParen : pe.getChatText(true, 1252134068) + (tint ? Checksum.getDeltaColorTag(1544806341 * pe.combatLevel, SceneBuilder.activeNpc.combatLevel * 1544806341, 1987516833) : ColorFormat.colorTag(0xFFFFFF, 510251429)) + MarkupTags.openParen + levelText + pe.combatLevel * 1544806341 + "+" + (pe.maxCombatLevel * 453897349 - 1544806341 * pe.combatLevel) + MarkupTags.closeParen;
            } else if (pe.totalLevel * 78262481 == -1) {
                string = pe.getChatText(true, 500213069);
            } else {
                string = pe.getChatText(true, -1034359172) + MarkupTags.openParen + ClientConfig2.skillLabel.get(Constants.language, 1434192699) + pe.totalLevel * 78262481 + MarkupTags.closeParen;
            }
            int n = 0;
            // An appearance with a blocked definition replaces the label with the definition name,
            // plus its offsetX in parentheses when that is nonzero. It also sets n, which changes
            // the option colour and suppresses both the plain entry and the descriptor update.
            if (pe.appearance != null && pe.appearance.npcId * 1124944867 != -1) {
                ObjectDefinition3 objectDefinition = (ObjectDefinition3) Clock.definitions.lookup(pe.appearance.npcId * 1124944867, (byte) 125);
                if (objectDefinition.blocked) {
                    n = 1;
                    string = ((ObjectDefinition3) Clock.definitions.lookup(1124944867 * pe.appearance.npcId, (byte) 108)).name;
                    if (0 != objectDefinition.offsetX * -1239446003) {
                        String mapCoordsText = client.loginMode == LoginMode.alternate ? ClientConfig2.levelLabelAlt.get(Constants.language, 1558078012) : ClientConfig2.levelLabel.get(Constants.language, 1452474183);
                        string = string + Checksum.getDeltaColorTag(objectDefinition.offsetX * -1239446003, SceneBuilder.activeNpc.combatLevel * 1544806341, 2037283643) + MarkupTags.openParen + mapCoordsText + -1239446003 * objectDefinition.offsetX + MarkupTags.closeParen;
                    }
                }
            }
            // The target-mode entry, gated by the 8 flag, is skipped when bl is set.
            if (client.targetMode && !bl && 0 != (DelayedSender.sharedCounter * 287385653 & 8)) {
                ChatQueue.enqueueMessage(client.targetVerb, client.targetName + " " + MarkupTags.arrow + " " + ColorFormat.colorTag(16777215, 1018179700) + string, -632455459 * WidgetAction.pendingCount, 15, -1, pe.playerIndex * -1331401469, 0, 0, true, false, pe.playerIndex * -1331401469, false, (byte) -76);
            }
            if (bl) {
                if (n == 0) {
                    ChatQueue.enqueueMessage(ColorFormat.colorTag(13421772, -1521940049) + string, "", -1, -1, 0, 0L, 0, 0, false, true, -1331401469 * pe.playerIndex, false, (byte) -62);
                }
            } else {
                // Options are visited from slot 7 down to 0, and null slots are skipped.
                int i = 7;
                while (i >= 0) {
                    if (null != client.playerOptions[i]) {
                        int n2 = 0;
                        // Attack options are dropped entirely under TYPE_1. The --i before
                        // continue takes the place of the decrement at the loop end, so the index
                        // still drops by exactly one.
                        if (client.playerOptions[i].equalsIgnoreCase(ClientConfig2.attackOptionName.get(Constants.language, 1599494810))) {
                            if (client.attackOption == Mode7.TYPE_1) {
                                --i;
                                continue;
                            }
                            // n2 of 2000 is added to the action under TYPE_0 always, and under
                            // TYPE_3 only against a higher combat level. Nonzero teams on both
                            // sides override this, giving 2000 for the same team and 0 otherwise;
                            // without teams, highlighted also gives 2000.
                            if (client.attackOption == Mode7.TYPE_0) {
                                n2 = 2000;
                            } else if (client.attackOption == Mode7.TYPE_3 && pe.combatLevel * 1544806341 > SceneBuilder.activeNpc.combatLevel * 1544806341) {
                                n2 = 2000;
                            }
                            if (!(SceneBuilder.activeNpc.team * -1429673115 == 0 || pe.team * -1429673115 == 0)) {
                                if (SceneBuilder.activeNpc.team * -1429673115 == pe.team * -1429673115) {
                                    n2 = 2000;
                                } else {
                                    n2 = 0;
                                }
                            } else if (pe.highlighted) {
                                n2 = 2000;
                            }
                        } else if (client.playerOptionLowPriority[i]) {
                            // Non-attack options get 2000 only when flagged as low priority.
                            n2 = 2000;
                        }
                        // The sum is cast to short, so values past 32767 wrap.
                        short n3 = (short) (client.playerOptionActions[i] + n2);
                        // A cursor of -1 falls back to the default cursor.
                        int n4 = -1 != client.playerOptionCursors[i] ? client.playerOptionCursors[i] : client.defaultCursor * 734777085;
                        int n5 = n != 0 ? 16776960 : 0xFFFFFF;
                        ChatQueue.enqueueMessage(client.playerOptions[i], ColorFormat.colorTag(n5, 71050640) + string, n4, n3, -1, -1331401469 * pe.playerIndex, 0, 0, true, false, pe.playerIndex * -1331401469, false, (byte) -50);
                    }
                    --i;
                }
            }
            if (!bl && 0 == n) {
                // Only the first descriptor with position 23 gets the label, because the loop
                // stops there.
                for (Descriptor descriptor = (Descriptor) InteractionState.activeSession.head(647671430); null != descriptor; descriptor = (Descriptor) InteractionState.activeSession.next(-1548144563)) {
                    if (1662330863 * descriptor.position != 23) continue;
                    descriptor.description = ColorFormat.colorTag(16777215, 1262745535) + string;
                    break;
                }
            }
            return;
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "sh.bg(" + ')');
        }
    }

    /**
     * null gives false; otherwise the result is whether java.net.URL accepts the string, and
     * parsing it opens no connection.
     */
    static boolean isValidUrl(String url, int unused) {
        try {
            if (url == null) {
                return false;
            }
            try {
                new URL(url);
                return true;
            }
            catch (MalformedURLException ex) {}
            return false;
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "sh.u(" + ')');
        }
    }

    /**
     * Neither argument is used, and the call always passes true.
     */
    static final void resetLogin(ScriptState state, short arg1) {
        try {
            ScriptHelper.reset(true, -1101132851);
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "sh.uo(" + ')');
        }
    }
}
