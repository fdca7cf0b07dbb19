/*
 * Five fixed slot kinds, NONE and TYPE_1 to TYPE_4, each built with equal id and index.
 */
package com.allabex;

public class SlotType implements Identifiable {

    static SlotType TYPE_1 = new SlotType(1, 1);
    static SlotType TYPE_3 = new SlotType(3, 3);
    static SlotType TYPE_2 = new SlotType(2, 2);
    static SlotType NONE = new SlotType(0, 0);
    static SlotType TYPE_4 = new SlotType(4, 4);
    int typeId;
    int slotIndex;

    /**
     * Looks the type up among ScriptOps.getDirections and falls back to NONE, so it never returns
     * null; forIndex and forValue do the same.
     */
    static SlotType forOpcode(int opcode) {
        SlotType type = (SlotType)ClanUtils.findById(ScriptOps.getDirections((byte) -33), opcode, (byte) 15);
        if (null == type) {
            type = NONE;
        }

        return type;
    }

    static SlotType forIndex(int index) {
        SlotType type = (SlotType)ClanUtils.findById(ScriptOps.getDirections((byte) -51), index, (byte) 10);
        if (null == type) {
            type = NONE;
        }

        return type;
    }

    @Override
    public int getId() {
        return -202947199 * slotIndex;
    }

    @Override
    public int getIndex() {
        return slotIndex * -202947199;
    }

    /**
     * Each call builds a new array in the order NONE, TYPE_1, TYPE_2, TYPE_3, TYPE_4.
     */
    static SlotType[] values() {
        return new SlotType[]{NONE, TYPE_1, TYPE_2, TYPE_3, TYPE_4};
    }

    static SlotType[] allValues() {
        return new SlotType[]{NONE, TYPE_1, TYPE_2, TYPE_3, TYPE_4};
    }

    SlotType(int slotId, int index) {
        this.typeId = -59397351 * slotId;
        this.slotIndex = index * 93780609;
    }

    static SlotType forValue(int value) {
        SlotType type = (SlotType)ClanUtils.findById(ScriptOps.getDirections((byte) -83), value, (byte) -10);
        if (null == type) {
            type = NONE;
        }

        return type;
    }

    public static void sendAction(ValueType value, int first, int second, EffectPosition position, SceneObject target, int guard) {
        ScriptState script = OriginCommand.obtainScriptFrame(1991164498);
        // target is the script's active entity only while openComponentScript runs, and is cleared
        // right afterwards.
        script.activeEntity = target;
        PackedEntry.openComponentScript(value, first, second, script, -1992044788);
        script.activeEntity = null;
    }

    static final void applyPosition(ComponentNode node, ParamSet params, ScriptState script, int offset) {
        // Pops two ints, the lower into colorA and the upper into colorB, before the widget is
        // refreshed.
        script.intStackSize -= -1148573574;
        node.colorA = 571265453 * script.intStack[-177921259 * script.intStackSize];
        node.colorB = 464871321 * script.intStack[-177921259 * script.intStackSize + 1];
        StringCipher.markWidgetVisible(node, -23598901);
        ServerChecks.updateWidgetPosition(params, node, 1265784851);
        // Sends to the channel only when the node's formatVersion reads as 0.
        if (0 == 657656837 * node.formatVersion) {
            Decompressor.sendToChannel(params, node, false, 104638172);
        }

    }

    static boolean isFlagged(int code, byte guard) {
        // True only for codes 0, 4, 7, 8 and 11.
        return code == 8 || code == 4 || code == 7 || 0 == code || 11 == code;
    }

    /**
     * Pushes the index of the first world whose origin equals the buffered input count and limit,
     * or -1 when no world matches or Settings.enabled is false.
     */
    static final void findMatchingEntry(ScriptState script, byte guard) {
        int bufferedCount = 366311657 * ClientConstants.bufferedInputCount;
        int screenX = -298076517 * ClientConstants.bufferedInputLimit;
        int matchIndex = -1;
        if (Settings.enabled) {
            WorldInfo[] worlds = WorldList.getDisplayModes((byte) 92);

            for (int i = 0; i < worlds.length; i++) {
                WorldInfo info = worlds[i];
                if (bufferedCount == 64513145 * info.originX && 1479460247 * info.originY == screenX) {
                    matchIndex = i;
                    break;
                }
            }
        }

        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = matchIndex;
    }
}
