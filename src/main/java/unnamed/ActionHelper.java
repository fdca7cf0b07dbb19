/*
 * Builds right-click menu entries for an NPC and holds two small script and lookup helpers.
 * addMenuEntries reads the NPC's definition, resolving transforms against the current variable
 * state, and builds a display name, optionally with a coloured combat-level tag. It then inserts a
 * spell entry and one entry per visible action through MenuBuilder.insertEntry. Combat actions can
 * be held back during a first, descending pass and inserted in a second, ascending pass with a
 * raised opcode. mapToMode turns an id into one of three ModeIds constants, and pushConstant feeds
 * a value from the pending session buffer onto a script stack.
 */
package unnamed;

import java.io.File;

public abstract class ActionHelper {

    static File cacheDir;

    public static EntryTable entryTable;

    ActionHelper() {
        try {
            return;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("do.<init>(").append(')').toString());
        }
    }

    /**
     * Compares the id with each of the three ModeIds constants in a fixed order (modeA, modeB,
     * modeDefault), each scaled by the same factor, and returns the first match. Any id matching
     * none of them gives null, so callers must handle a missing mode.
     */
    static ModeIds mapToMode(int id, int i) {
        try {
            if (id == ModeIds.modeA.id * 231732005) {
                return ModeIds.modeA;
            }
            if (231732005 * ModeIds.modeB.id == id) {
                return ModeIds.modeB;
            }
            if (id == 231732005 * ModeIds.modeDefault.id) {
                return ModeIds.modeDefault;
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("do.x(").append(')').toString());
        }
    }

    /**
     * Entries are inserted only when skipActions is false; with true the method still resolves the
     * definition and name but adds nothing.
     */
    static void addMenuEntries(Npc npc, boolean skipActions, int i) {
        try {
            // Caps the menu: once the scaled entry count reaches 409, no entries for this NPC are
            // added.
            if (-1773906979 * MenuState.entryCount >= 409) {
                return;
            }
            NpcDefinition definition = npc.definition;
            String targetName = npc.name;
            // A transformable NPC takes its definition and name from the resolved variant; a null
            // variant means the NPC gets no entries at all.
            if (definition.transforms != null) {
                definition = definition.transform(VarState.current, VarState.current, 1236021407);
                if (definition == null) {
                    return;
                }
                targetName = definition.name;
            }
            // A definition with clipFlag unset is never offered in the menu.
            if (!definition.clipFlag) {
                return;
            }
            // A level of zero leaves the name bare. Otherwise the label is the attack text in
            // standard client mode and the talk text in any other mode, and the colour tag
            // compares this NPC's level with the active NPC's level.
            if (npc.combatLevel * 618132529 != 0) {
                String levelLabel = client.clientMode == ClientMode.standard
                        ? ClientConfig2.attackOption.getText(Constants.CONTEXT_ID, 1001660329)
                        : ClientConfig2.talkOption.getText(Constants.CONTEXT_ID, 1693148765);
                targetName = targetName
                        + LevelColors.levelColorTag(618132529 * npc.combatLevel,
                                1544806341 * PlayerData.activeNpc.combatLevel, 2119661048)
                        + MenuText.levelPrefix + levelLabel + npc.combatLevel * 618132529 + MenuText.levelSuffix;
            }
            // The param is looked up only when a param id is selected (not -1). The spell entry
            // needs bit 2 of the spell flags, and also either no param or an NPC value for that
            // param that differs from the param's default.
            if (client.spellSelected && !skipActions) {
                ParamDefinition param = (ParamDefinition) (-1 != 582424247 * SpellState.selectedParamId
                        ? ParamTable.cache.lookup(SpellState.selectedParamId * 582424247, (byte) 98)
                        : null);
                if (0 != (287385653 * SelectionState.selectedSpellFlags & 2) && (null == param
                        || definition.getIntParam(582424247 * SpellState.selectedParamId,
                                -1545032261 * param.defaultInt, 24408219) != -1545032261 * param.defaultInt)) {
                    MenuBuilder.insertEntry(client.spellActionName,
                            client.spellName + " " + MenuText.separator + " " + ColorFormat.colorTag(16776960, -885139338) + targetName,
                            CursorSettings.spellCursor * -632455459, 8, -1, -1331401469 * npc.index, 0, 0, true, false,
                            npc.index * -1331401469, false, (byte) 25);
                }
            }
            if (!skipActions) {
                String[] actions = definition.actions;
                int deprioritize = 0;
                // Filtering swaps in the filtered array before the null check below, so a filter
                // result of null also suppresses every action entry.
                if (client.filterActions) {
                    actions = ActionFilter.filter(actions, 601460124);
                }
                if (actions != null) {
                    // Walks actions from the last index down. An action is skipped when it is null
                    // or when the bit for its index is set in the NPC's scaled flags; for example,
                    // with bit 1 set, action 1 never appears.
                    for (int index = actions.length - 1; index >= 0; index--) {
                        if (null != actions[index] && 0 == (npc.flags * -1578794525 & 1 << index)) {
                            short s = client.menuOpcodes[index];
                            int cursor = client.defaultCursor * 734777085;
                            // A per-action cursor of -1 means the client default cursor is kept.
                            int actionCursor = definition.getActionCursor(index, 1813745259);
                            if (actionCursor != -1) {
                                cursor = actionCursor;
                            }
                            boolean isPrimaryCombat = actions[index].equalsIgnoreCase(ClientConfig2.primaryCombatText.getText(Constants.CONTEXT_ID, 1135181474));
                            boolean isSecondaryCombat = actions[index].equalsIgnoreCase(ClientConfig2.secondaryCombatText.getText(Constants.CONTEXT_ID, 1113539311));
                            // Once any combat action has been deferred, every later combat action
                            // in this pass is skipped too and left for the second pass. Setting 0
                            // defers all combat actions. Setting 1 drops the primary combat action
                            // and keeps the secondary. Settings 2 and 3 defer only when
                            // combatPriority is 1. Other settings add them normally.
                            if (isPrimaryCombat || isSecondaryCombat) {
                                if (deprioritize != 0) {
                                    continue;
                                }
                                switch (client.attackOptionSetting.code * -1191562915) {
                                    case 0:
                                        deprioritize = 1;
                                        continue;
                                    case 1:
                                        if (isPrimaryCombat) {
                                            continue;
                                        }
                                        break;
                                    case 2:
                                    case 3:
                                        if (definition.combatPriority == 1) {
                                            deprioritize = 1;
                                            continue;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // The primary combat action uses the definition's attack cursor
                                // and overrides any per-action cursor chosen above.
                                if (isPrimaryCombat) {
                                    cursor = definition.attackCursor * -1954158729;
                                }
                            }
                            MenuBuilder.insertEntry(actions[index], ColorFormat.colorTag(16776960, 947919078) + targetName, cursor, s, -1,
                                    npc.index * -1331401469, 0, 0, true, false, npc.index * -1331401469, false, (byte) 29);
                        }
                    }
                    // Combat options skipped above are added again with a lowered priority
                    if (deprioritize != 0) {
                        // Runs in ascending index order and applies the same flag-bit and null
                        // checks as the first pass.
                        for (int index = 0; index < actions.length; index++) {
                            if (null != actions[index] && (npc.flags * -1578794525 & 1 << index) == 0) {
                                boolean isPrimaryCombat = actions[index].equalsIgnoreCase(ClientConfig2.primaryCombatText.getText(Constants.CONTEXT_ID, 1062397223));
                                boolean isSecondaryCombat = actions[index].equalsIgnoreCase(ClientConfig2.secondaryCombatText.getText(Constants.CONTEXT_ID, 1173882539));
                                if (isPrimaryCombat || isSecondaryCombat) {
                                    short s = client.menuOpcodes[index];
                                    int cursor = client.defaultCursor * 734777085;
                                    int actionCursor = definition.getActionCursor(index, 2106446925);
                                    if (actionCursor != -1) {
                                        cursor = actionCursor;
                                    }
                                    // Adds 2000 to the opcode under alwaysRightClick, or under
                                    // levelDependent when this NPC's level is above the active
                                    // NPC's. For example, a level 50 NPC against level 30 with
                                    // levelDependent gets opcode + 2000, while a level 20 NPC
                                    // keeps the plain opcode.
                                    if (AttackOptionSetting.alwaysRightClick == client.attackOptionSetting
                                            || client.attackOptionSetting == AttackOptionSetting.levelDependent
                                                    && npc.combatLevel * 618132529 > PlayerData.activeNpc.combatLevel * 1544806341) {
                                        s += 2000;
                                    }
                                    if (isPrimaryCombat) {
                                        cursor = -1954158729 * definition.attackCursor;
                                    }
                                    MenuBuilder.insertEntry(actions[index], ColorFormat.colorTag(16776960, 711658811) + targetName, cursor, s, -1,
                                            -1331401469 * npc.index, 0, 0, true, false, npc.index * -1331401469, false, (byte) -18);
                                }
                            }
                        }
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("do.bd(").append(')').toString());
        }
    }

    /**
     * Raises the stack pointer, then writes the value read from the pending session buffer into
     * the slot just below the new scaled pointer, so the value becomes the new top of the stack.
     */
    static final void pushConstant(ScriptState state, int i) {
        try {
            state.stack[(state.stackPointer += 1573196861) * -177921259 - 1] = Session.pendingBuffer.buffer.readValue((byte) 10);
            return;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("do.aso(").append(')').toString());
        }
    }
}
