/*
 * Abstract base that holds a shared cache directory and cache entry, plus three static helpers:
 * one maps an id to a ConnectionState2 constant, one builds right-click menu entries for an
 * NpcNode, and one pushes a counter value onto a script's int stack. The menu builder resolves the
 * node's type variant, appends a coloured level label to the name, may add a targeting entry, then
 * walks the type's action options. When the priority mode calls for it, trade and attack options
 * are held back in the first pass and added in a second pass, possibly with raised priority.
 */
package com.allabex;

import java.io.File;

public abstract class AnimationEngine {

	static File cacheDirectory;
	public static CacheEntry sharedCache;

	AnimationEngine() {
	}

	/**
	 * Compares targetHash against each constant's stored id times the same factor, checking
	 * state1, then state2, then state0; returns the first match, or null when none matches.
	 */
	static ConnectionState2 interpolationForId(int targetHash, int dummyA) {
        if (targetHash == ConnectionState2.state1.id * 231732005) {
            return ConnectionState2.state1;
        }
        if (231732005 * ConnectionState2.state2.id == targetHash) {
            return ConnectionState2.state2;
        }
        if (targetHash == 231732005 * ConnectionState2.state0.id) {
            return ConnectionState2.state0;
        }
        return null;
    }

    static void addPlayerMenuEntries(NpcNode player, boolean skipNpcMenu, int dummy) {
        // Returns at once when the scaled entry count is 409 or more, so no further entries are
        // added past that count.
        if (-1773906979 * InteractionState.entryCount >= 409) {
            return;
        }
        LocType type = player.locType;
        String resolvedName = player.appearanceName;

        // Types with variant ids are resolved through the state setter; an unresolvable variant
        // adds no entries at all, and a resolved one supplies its own name for display.
        if (type.multiVarIds != null) {
            type = type.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1236021407);
            if (type == null) {
                return;
            }
            resolvedName = type.name;
        }

        // Only types with blocksPath set get any menu entries.
        if (!type.blocksPath) {
            return;
        }

        // A non-zero level adds a colour tag from comparing it with the local player's combat
        // level, then the release-specific label and the number between the level brackets.
        if (0 != player.renderFlags * 618132529) {
            String combatLabel = client.gameRelease == GameRelease.LIVE ? CacheSource.LEVEL_LABEL_LIVE.lookup(TextFormatter.textKey, 1001660329) : CacheSource.LEVEL_LABEL.lookup(TextFormatter.textKey, 1693148765);
            resolvedName = resolvedName + FriendAccessCheck.getDeltaColorTag(618132529 * player.renderFlags, CipherUtils.localPlayer.combatLevel * 1544806341, 2119661048) + ViewLimits.LEVEL_OPEN + combatLabel + player.renderFlags * 618132529 + ViewLimits.LEVEL_CLOSE;
        }

        if (client.targetModeActive && !skipNpcMenu) {
            // def is the selected entry's definition, or null when the selected id is -1.
            EntityDefinition def = (EntityDefinition) (582424247 * SceneFlag.selectedId != -1 ? SyncScheduler.currentSession.getEntry(582424247 * SceneFlag.selectedId, (byte) 98) : null);

            // Bit 2 of the shared counter gates the targeting entry; it is added when def is null
            // or when the type's int param for the selected id differs from def's size value.
            if (0 != (287385653 * DelayedSender.sharedCounter & 2)) {
                boolean notTargetSelf = null == def || type.getIntParam(582424247 * SceneFlag.selectedId, -1545032261 * def.sizeValue, 24408219) != -1545032261 * def.sizeValue;
                if (notTargetSelf) {
                    RangeModeSetting.addFriendEntry(client.targetVerb, client.targetName + " " + ViewLimits.TARGET_SEPARATOR + " " + MiscHelper.wrapColourTag(16776960, -885139338) + resolvedName, -632455459 * ActionTask.sharedCounter, 8, -1, -1331401469 * player.index, 0, 0, true, false, player.index * -1331401469, false, (byte) 25);
                }
            }
        }

        if (!skipNpcMenu) {
            String[] options = type.actions;
            boolean cursorReplaced = false;
            // With prefixes enabled, the prefixed array replaces the type's own actions for both
            // passes below.
            if (client.optionPrefixEnabled) {
                options = TableConstants.prefixOptions(options, 601460124);
            }

            if (options != null) {
                // Walks options from last to first; an option is skipped when null or when its bit
                // in the spawnTick mask is set, e.g. bit 2 set hides options[2].
                for (int idx = options.length - 1; idx >= 0; idx--) {
                    if (null != options[idx] && 0 == (player.spawnTick * -1578794525 & 1 << idx)) {
                        short priority = client.optionActionTypes[idx];
                        int verbColor = client.defaultCursor * 734777085;
                        // A custom colour of -1 means none, so the default cursor colour is kept.
                        int customColor = type.getExtraValue(idx, 1813745259);
                        if (customColor != -1) {
                            verbColor = customColor;
                        }

                        boolean trade = options[idx].equalsIgnoreCase(CacheSource.TRADE_OPTION.lookup(TextFormatter.textKey, 1135181474));
                        boolean attack = options[idx].equalsIgnoreCase(CacheSource.ATTACK_OPTION.lookup(TextFormatter.textKey, 1113539311));
                        if (trade || attack) {
                            // After the first trade or attack option is held back, every later one
                            // in this pass is skipped; the second pass adds them.
                            if (cursorReplaced) {
                                continue;
                            }

                            int modeType = client.optionPriorityMode.type * -1191562915;
                            boolean playerInteract = false;
                            // Mode 1 drops trade and keeps attack inline; mode 0 always holds both
                            // back; modes 2 and 3 hold them back only when type.mode is 1; any
                            // other mode keeps both inline.
                            switch (modeType) {
                                case 1:
                                    if (trade) {
                                        continue;
                                    }
                                    break;
                                case 0:
                                    playerInteract = true;
                                    break;
                                case 2:
                                case 3:
                                    playerInteract = type.mode == 1;
                                    break;
                            }

                            if (playerInteract) {
                                cursorReplaced = true;
                                continue;
                            }

                            // Trade entries use a colour taken from the type's shadowDistance
                            // field instead of the cursor colour.
                            if (trade) {
                                verbColor = type.shadowDistance * -1954158729;
                            }
                        }

                        RangeModeSetting.addFriendEntry(options[idx], MiscHelper.wrapColourTag(16776960, 947919078) + resolvedName, verbColor, priority, -1, player.index * -1331401469, 0, 0, true, false, player.index * -1331401469, false, (byte) 29);
                    }
                }

                // Second pass, in ascending order, adds each held-back trade or attack option that
                // passes the same null and mask checks.
                if (cursorReplaced) {
                    for (int idx = 0; idx < options.length; idx++) {
                        if (null != options[idx] && 0 == (player.spawnTick * -1578794525 & 1 << idx)) {
                            boolean trade = options[idx].equalsIgnoreCase(CacheSource.TRADE_OPTION.lookup(TextFormatter.textKey, 1062397223));
                            boolean attack = options[idx].equalsIgnoreCase(CacheSource.ATTACK_OPTION.lookup(TextFormatter.textKey, 1173882539));
                            if (trade || attack) {
                                short priority = client.optionActionTypes[idx];
                                int verbColor = client.defaultCursor * 734777085;
                                int customColor = type.getExtraValue(idx, 2106446925);
                                if (customColor != -1) {
                                    verbColor = customColor;
                                }

                                // Adds 2000 in ALWAYS_LOWER mode, or in LOWER_IF_HIGHER_LEVEL mode
                                // when the node's level exceeds the local player's; e.g. priority
                                // 10 with level 90 against 60 becomes 2010.
                                if (EnumOption.ALWAYS_LOWER == client.optionPriorityMode || client.optionPriorityMode == EnumOption.LOWER_IF_HIGHER_LEVEL && player.renderFlags * 618132529 > CipherUtils.localPlayer.combatLevel * 1544806341) {
                                    priority += 2000;
                                }

                                if (trade) {
                                    verbColor = -1954158729 * type.shadowDistance;
                                }

                                RangeModeSetting.addFriendEntry(options[idx], MiscHelper.wrapColourTag(16776960, 711658811) + resolvedName, verbColor, priority, -1, -1331401469 * player.index, 0, 0, true, false, player.index * -1331401469, false, (byte) -18);
                            }
                        }
                    }
                }
            }
        }
    }

	static final void pushLastNodeId(ScriptState state, int dummy) {
		// Grows the int stack by one and writes the next counter value into the new top slot.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SessionRegistry.sessionHolder.counter.nextValue((byte) 10);
	}
}
