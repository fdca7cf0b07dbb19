/*
 * Updates sound emitters each frame, builds right-click menu entries for players, checks URLs and
 * runs a few script handlers, beside per-instance slot arrays tied to an EntryCache.
 * updateEntityAnimations walks three emitter lists. For each emitter it sorts the pawn's or
 * actor's animation into a movement state, swaps the sound when that state changes, and refreshes
 * the bounds before passing the emitter to EntryTable2.updateAmbientEmitter. addPlayerOptions
 * builds a label from level, skill or loc-type data and hands it to
 * RangeModeSetting.addFriendEntry, reading options, cursors and modes from shared client fields.
 */
package com.allabex;

import java.net.MalformedURLException;
import java.net.URL;

public class ResponseValidator {
    ScriptOps[] secondarySlots;

    EntryCache owner;

    ScriptOps[] primarySlots;

    public static short[][][] tileData;

    static int updateCounter;

    /**
     * Fills both slot arrays with 16 fresh ScriptOps(3) each, so no slot is null after
     * construction.
     */
    ResponseValidator(EntryCache owner) {
        this.owner = owner;
        this.primarySlots = new ScriptOps[16];
        this.secondarySlots = new ScriptOps[16];

        new ScriptOps(8);
        for (int i = 0; i < 16; i++) {
            this.primarySlots[i] = new ScriptOps(3);
            this.secondarySlots[i] = new ScriptOps(3);
        }
    }

    /**
     * Chooses the bounds set named by state.useSecondary and passes its component and paramSet to
     * EntityDefinition.setStringOperand.
     */
    static final void dispatchHoverTarget(ScriptState state, int i) {
        Bounds bounds = (state.useSecondary ? state.secondaryBounds : state.primaryBounds);

        EntityDefinition.setStringOperand(bounds.component, bounds.paramSet, state, 1287789135);
    }

    /**
     * soundsA entries only get their audible range refreshed. soundsB entries (pawns) and
     * actorSounds entries (actors) first get a sound chosen from the current animation and new
     * bounds from the world transform. All three lists receive the same origin and range
     * arguments.
     */
    public static void updateEntityAnimations(int originX, int originY, int rangeX, int rangeY, int level) {
        for (SoundEmitter entry = (SoundEmitter) SoundEmitter.soundsA.previousNode(647671430); null != entry; entry = (SoundEmitter) SoundEmitter.soundsA.cursorPrevious(-596943743)) {
            EntryTable2.updateAmbientEmitter(entry, originX, originY, rangeX, rangeY, 1481892358);
        }

        for (SoundEmitter entry = (SoundEmitter) SoundEmitter.soundsB.previousNode(647671430); null != entry; entry = (SoundEmitter) SoundEmitter.soundsB.cursorPrevious(-9374231)) {
            int state = 1;

            ObjectDefinition5 handler = entry.pawn.getNpcDefinition(-1434220171);
            int animState = entry.pawn.altSequencePlayer.getSequenceId(-1121454654);

            // 0 = idle or delayed, 1 = other animation, 2 = walking, 3 = running
            if (-1 != animState && !entry.pawn.altSequencePlayer.gated) {
                if (-1671259423 * handler.lightIntensity != animState && -522706673 * handler.rotationFlags != animState
                        && 62164823 * handler.wallPriority != animState && -1014557593 * handler.colorShade != animState) {
                    if (1091761463 * handler.widthScale == animState || 1582106389 * handler.heightScale == animState
                            || -1555585735 * handler.brightness == animState || 1511251455 * handler.textureId == animState) {
                        state = 3;
                    }
                } else {
                    state = 2;
                }
            } else {
                state = 0;
            }

            // Work is done only when the state differs from the one last stored, so a steady
            // animation does not restart its sound.
            if (state != 1482824849 * entry.lastState) {
                int animSeqId = ClientHelper.getAnimSequenceId(entry.pawn, -2130681226);
                LocType locType = entry.pawn.locType;

                // resolveVariant may return null, which is why locType is checked again in the
                // next step.
                if (null != locType.multiVarIds) {
                    locType = locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1620413577);
                }

                if (locType != null && animSeqId != -1) {
                    // A new sound id is adopted only after the playing handle is gone. While
                    // handleA is set, remainingTime is reduced on each pass, and when it runs out
                    // the handle is faded (100) and handed to the effect manager. lastState stays
                    // unchanged until then, so the state comparison keeps sending later calls back
                    // into this branch.
                    if (-110256273 * entry.soundId != animSeqId) {
                        boolean done = false;

                        if (null != entry.handleA) {
                            entry.remainingTime -= -1015772672;
                            if (entry.remainingTime * -592099187 <= 0) {
                                entry.handleA.stopOrFade(100, (byte) -53);

                                RenderEngine.effectManager.registerActive(entry.handleA, 1475804765);
                                entry.handleA = null;
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                        if (done) {
                            entry.remainingTime = 1430718281 * locType.ambientVolume;
                            entry.soundId = animSeqId * -1490903153;
                            entry.lastState = state * -799202191;
                        }
                    } else {
                        // When the sound id is the same, only the state and the countdown from
                        // locType.ambientVolume are refreshed, and the handle keeps playing.
                        entry.lastState = state * -799202191;
                        entry.remainingTime = 1430718281 * locType.ambientVolume;
                    }
                } else {
                    // With no loc type or no sequence, soundId is reset to a fixed value and the
                    // new state is stored, so this branch is not entered again until the state
                    // changes.
                    entry.soundId = 1490903153;
                    entry.lastState = -799202191 * state;
                }
            }
            // The bounds run from the position to the position plus getLevel() shifted left by 8.
            // For example, x 1000 with level 2 spans 1000 to 1512, since 2 << 8 is 512.
            Vector3 pos = entry.pawn.getWorldTransform().translation;

            entry.minX = 671690877 * (int) pos.x;
            entry.maxX = -2018569319 * ((int) pos.x + (entry.pawn
                    .getLevel((byte) 92) << 8));
            entry.minY = -991810531 * (int) pos.y;
            entry.maxY = -2049637397 * ((int) pos.y + (entry.pawn
                    .getLevel((byte) 95) << 8));
            entry.plane = 2083023165 * entry.pawn.plane;
            EntryTable2.updateAmbientEmitter(entry, originX, originY, rangeX, rangeY, 1481892358);
        }
        // Works like the soundsB loop, except that the sound id comes from
        // LoginUtils.resolveTargetSlot with no -1 check, and the countdown is reset from
        // actor.healthBarAlt rather than from a loc type.
        for (SoundEmitter entry = (SoundEmitter) SoundEmitter.actorSounds.getFirst(-128370112); null != entry; entry =
                (SoundEmitter) SoundEmitter.actorSounds.findNext(-1562166614)) {
            int state = 1;

            ObjectDefinition5 handler = entry.actor.getNpcDefinition(-1434220171);
            int animState = entry.actor.altSequencePlayer.getSequenceId(-1815181206);

            if (animState != -1 && !entry.actor.altSequencePlayer.gated) {
                if (animState == -1671259423 * handler.lightIntensity || animState == -522706673 * handler.rotationFlags ||
                        animState == 62164823 * handler.wallPriority || -1014557593 * handler.colorShade == animState) {
                    state = 2;
                } else if (1091761463 * handler.widthScale == animState || 1582106389 * handler.heightScale == animState ||
                        -1555585735 * handler.brightness == animState || 1511251455 * handler.textureId == animState) {
                    state = 3;
                }
            } else {
                state = 0;
            }
            if (state != entry.lastState * 1482824849) {
                int resolvedSlot = LoginUtils.resolveTargetSlot(entry.actor, -1498530485);

                if (resolvedSlot != -110256273 * entry.soundId) {
                    boolean done = false;

                    if (null != entry.handleA) {
                        entry.remainingTime -= -1015772672;
                        if (entry.remainingTime * -592099187 <= 0) {
                            entry.handleA.stopOrFade(100, (byte) -82);

                            RenderEngine.effectManager.registerActive(entry.handleA, 480767075);
                            entry.handleA = null;
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                    if (done) {
                        entry.remainingTime =
                                entry.actor.healthBarAlt * -1986053403;
                        entry.soundId = -1490903153 * resolvedSlot;
                        entry.lastState = state * -799202191;
                    }
                } else {
                    entry.remainingTime =
                            -1986053403 * entry.actor.healthBarAlt;
                    entry.lastState = -799202191 * state;
                }
            }
            Vector3 pos = entry.actor.getWorldTransform().translation;

            entry.minX = 671690877 * (int) pos.x;
            entry.maxX = -2018569319 * ((int) pos.x + (entry.actor
                    .getLevel((byte) 76) << 8));
            entry.minY = (int) pos.y * -991810531;
            entry.maxY = -2049637397 * ((int) pos.y + (entry.actor
                    .getLevel((byte) 90) << 8));
            entry.plane = 2083023165 * entry.actor.plane;
            EntryTable2.updateAmbientEmitter(entry, originX, originY, rangeX, rangeY, 1481892358);
        }
    }

    public static int getVarValue(int key, byte i) {
        Registry entry = (Registry) SceneObjectCache.registries.get(key);

        // Returns 0 for a key that has no registry, otherwise that registry's entry count.
        return null == entry ? 0 : entry.getEntryCount(892231754);
    }

    static void addPlayerOptions(Player target, boolean skipOptions, byte i) {
        // Adds nothing once the menu already holds 409 entries.
        if (409 <= InteractionState.entryCount * -1773906979) {
            return;
        }

        String text;

        if (CipherUtils.localPlayer == target) {
            // The self entry is added only while target mode is active and bit 16 of the
            // DelayedSender.sharedCounter value is set; the method returns in either case.
            if (client.targetModeActive && 0 != (16 & 287385653 * DelayedSender.sharedCounter)) {
                RangeModeSetting.addFriendEntry(client.targetVerb,
                        client.targetName + ' ' + MarkupTags.arrow + ' ' + MiscHelper.wrapColourTag(
                                0xFFFFFF, 299777279) + CacheSource.selfLabel.translate(SoftwareFontRenderer.language, 1375501065),
                        ActionTask.sharedCounter * -632455459, 16, -1, 0L, 0, 0, true, false, target.index * -1331401469,
                        false, (byte) -38);
            }
            return;
        }

        boolean distanceOk = true;
        // A targetIndex of 0 shows a level in the label, -1 shows just the name, and any other
        // value is shown after skillLabel.
        if (0 == 78262481 * target.targetIndex) {
            if (CipherUtils.localPlayer.iconFrame * 5798403 != -1
                    && 5798403 * target.iconFrame != -1) {
                // distanceOk turns false when the gap between the two overheadIconIds exceeds the
                // smaller iconFrame. For example, iconFrames 5 and 8 give a range of 5, so ids 60
                // and 67 (gap 7) fail and the level is drawn in white instead of a
                // getDeltaColorTag colour. An iconFrame of -1 on either side skips the check.
                int levelRange = -1;
                if (CipherUtils.localPlayer.iconFrame * 5798403 < 5798403 * target.iconFrame) {
                    levelRange = CipherUtils.localPlayer.iconFrame * 5798403;
                } else {
                    levelRange = 5798403 * target.iconFrame;
                }

                int levelDiff = 1544806341 * CipherUtils.localPlayer.overheadIconId - 1544806341 * target.overheadIconId;
                if (levelDiff < 0) {
                    levelDiff = -levelDiff;
                }
                if (levelDiff > levelRange) {
                    distanceOk = false;
                }
            }

            String serverName = GameRelease.alternate == client.gameRelease
                    ? CacheSource.ratingLabel.translate(SoftwareFontRenderer.language,
                    1867762778)
                    : CacheSource.levelLabel.translate(SoftwareFontRenderer.language,
                    2071985353);

            // When overheadIconAltId is higher, the label adds "+difference"; for example, 70 and
            // 75 give "70+5" inside the parentheses.
            if (1544806341 * target.overheadIconId >= 453897349 * target.overheadIconAltId) {
                text = (target.getDisplayName(true, -245505004)
                        + (distanceOk ? FriendAccessCheck.getDeltaColorTag(1544806341 * target.overheadIconId,
                        1544806341 * CipherUtils.localPlayer.overheadIconId,
                        1999852902) : MiscHelper.wrapColourTag(16777215, -1194565970))
                        + MarkupTags.openParen + serverName + 1544806341 * target.overheadIconId
                        + MarkupTags.closeParen);
            } else {
                text = (target.getDisplayName(true, 1252134068)
                        + (distanceOk ? FriendAccessCheck.getDeltaColorTag(1544806341 * target.overheadIconId,
                        1544806341 * CipherUtils.localPlayer.overheadIconId,
                        1987516833) : MiscHelper.wrapColourTag(16777215, 510251429))
                        + MarkupTags.openParen + serverName + 1544806341 * target.overheadIconId + '+'
                        + (453897349 * target.overheadIconAltId - 1544806341 * target.overheadIconId)
                        + MarkupTags.closeParen);
            }
        } else if (78262481 * target.targetIndex == -1) {
            text = target.getDisplayName(true, 500213069);
        } else {
            text = (target.getDisplayName(true, -1034359172) + MarkupTags.openParen
                    + CacheSource.skillLabel.translate(SoftwareFontRenderer.language,
                    1434192699) + 78262481 * target.targetIndex + MarkupTags.closeParen);
        }

        boolean usesTypeName = false;
        // A holder with a hollow loc type replaces the whole label with the loc type's name, plus
        // a level part when terrainScale is non-zero. It also sets usesTypeName, which turns the
        // option text yellow and skips the plain entry and the session update below.
        if (null != target.holder && -1 != 1124944867 * target.holder.locId) {
            LocType locType = (LocType) SyncedClock.locTypes.getEntry(1124944867 * target.holder.locId, (byte) 125);

            if (locType.isHollow) {
                usesTypeName = true;
                text = ((LocType) SyncedClock.locTypes.getEntry(1124944867 * target.holder.locId, (byte) 108)).name;
                if (0 != locType.terrainScale * -1239446003) {
                    String serverName = client.gameRelease == GameRelease.alternate ? CacheSource.ratingLabel
                            .translate(SoftwareFontRenderer.language, 1558078012) : CacheSource.levelLabel
                            .translate(SoftwareFontRenderer.language, 1452474183);
                    text += FriendAccessCheck.getDeltaColorTag(-1239446003 * locType.terrainScale,
                            1544806341 * CipherUtils.localPlayer.overheadIconId, 2037283643)
                            + MarkupTags.openParen + serverName + (-1239446003 * locType.terrainScale)
                            + MarkupTags.closeParen;
                }
            }
        }
        // Bit 8 of the same counter value gates the target-mode entry for other players, where bit
        // 16 gates it for the local player.
        if (client.targetModeActive && !skipOptions && 0 != (287385653 * DelayedSender.sharedCounter & 0x8)) {
            RangeModeSetting.addFriendEntry(client.targetVerb,
                    client.targetName + ' ' + MarkupTags.arrow + ' ' + MiscHelper.wrapColourTag(
                            0xFFFFFF, 1018179700) + text,
                    -632455459 * ActionTask.sharedCounter, 15, -1, target.index * -1331401469, 0, 0, true, false,
                    -1331401469 * target.index, false, (byte) -76);
        }

        if (!skipOptions) {
            // Options are added from slot 7 down to 0, and null slots are skipped.
            for (int idx = 7; idx >= 0; idx--) {
                if (null != client.playerOptions[idx]) {
                    short priority = 0;

                    // For the attack option, attackOptionMode sets the first priority: hidden
                    // drops the entry, alwaysRightClick gives 2000, and rightClickWhenHigher gives
                    // 2000 only when the target's overheadIconId is higher. If both players have
                    // non-zero transformIds, that result is overridden with 2000 when they match
                    // and 0 when they differ; otherwise lowPriority alone can raise it to 2000.
                    if (client.playerOptions[idx].equalsIgnoreCase(CacheSource.attackLabel.translate(SoftwareFontRenderer.language, 1599494810))) {
                        if (client.attackOptionMode == EnumOption.hidden) {
                            continue;
                        }
                        if (client.attackOptionMode == EnumOption.alwaysRightClick) {
                            priority = 2000;
                        } else if (client.attackOptionMode == EnumOption.rightClickWhenHigher
                                && 1544806341 * target.overheadIconId > 1544806341
                                * CipherUtils.localPlayer.overheadIconId) {
                            priority = 2000;
                        }
                        if (0 != -1429673115 * CipherUtils.localPlayer.transformId
                                && 0 != -1429673115 * target.transformId) {
                            if (-1429673115 * CipherUtils.localPlayer.transformId
                                    == -1429673115 * target.transformId) {
                                priority = 2000;
                            } else {
                                priority = 0;
                            }
                        } else if (target.lowPriority) {
                            priority = 2000;
                        }
                    } else if (client.playerOptionLowPriority[idx]) {
                        priority = 2000;
                    }
                    // Adds the option's base type; for example, type 3 with a 2000 boost gives
                    // 2003, and the sum is cast to short.
                    priority = (short) (client.playerOptionTypes[idx] + priority);
                    // A cursor of -1 in playerOptionCursors falls back to client.defaultCursor.
                    int count = (-1 != client.playerOptionCursors[idx] ? client.playerOptionCursors[idx] : 734777085 * client.defaultCursor);

                    int colour = usesTypeName ? 16776960 : 16777215;
                    RangeModeSetting.addFriendEntry(client.playerOptions[idx], MiscHelper.wrapColourTag(colour, 71050640) + text,
                            count, priority, -1, -1331401469 * target.index, 0, 0, true, false, -1331401469 * target.index,
                            false, (byte) -50);
                }
            }
        } else if (!usesTypeName) {
            // With options skipped and no loc-type name, one entry in colour 13421772 carries only
            // the label.
            RangeModeSetting.addFriendEntry(MiscHelper.wrapColourTag(13421772, -1521940049) + text, "", -1, -1, 0, 0L, 0, 0, false, true,
                    -1331401469 * target.index, false, (byte) -62);
        }

        if (!skipOptions && !usesTypeName) {
            // Walks the session from its last node backwards, relabels the first event with offset
            // 23, then returns.
            for (ScheduledEvent entry = (ScheduledEvent) InteractionState.activeSession.previousNode(647671430); null != entry; entry =
                    (ScheduledEvent) InteractionState.activeSession.cursorPrevious(-1548144563)) {
                if (23 == entry.offset * 1662330863) {
                    entry.tag = MiscHelper.wrapColourTag(0xFFFFFF, 1262745535) + text;
                    return;
                }
            }
        }
    }

    static boolean isValidUrl(String s, int i) {
        if (s == null) {
            return false;
        }

        try {
            new URL(s);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    static final void clearPendingInterface(ScriptState state, short i) {
        StringCipher.refreshWidgets(true, -1101132851);
    }
}
