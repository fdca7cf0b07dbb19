/*
 * A callback that sends one packet carrying the index of its mode type as a byte over the client
 * connection. Its four entry points do exactly the same thing. Static helpers push values onto a
 * script's int stack, update shared settings, decide whether a request may go out now and queue a
 * pending name change.
 */
package com.allabex;

public class PacketSenderTask implements Callback {
    ModeType2 modeType;
    public static KeyboardSource conditionState;
    public static CacheHolder cacheHolder;
    static DefinitionCache2Sub2 altLoader2;

    PacketSenderTask(ModeType2 modeType) {
        this.modeType = modeType;
    }

    @Override
    public void run() {
        // The packet is built with the connection's randomPublic value, then filled and queued on
        // the same connection.
        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode17, client.connection.randomPublic);
        packet.buffer.putByteRaw(this.modeType.getIndex(), -1891933469);
        client.connection.queueRequest(packet, -1541690550);
    }

    @Override
    public void process() {
        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode17, client.connection.randomPublic);
        packet.buffer.putByteRaw(this.modeType.getIndex(), 1827456564);
        client.connection.queueRequest(packet, -490381652);
    }

    @Override
    public void perform() {
        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode17, client.connection.randomPublic);
        packet.buffer.putByteRaw(this.modeType.getIndex(), -695907920);
        client.connection.queueRequest(packet, 200030057);
    }

    @Override
    public void execute(int dummy) {
        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode17, client.connection.randomPublic);
        packet.buffer.putByteRaw(this.modeType.getIndex(), -443123974);
        client.connection.queueRequest(packet, 766983602);
    }

    public static VariantType[] getAllFlags(int dummy) {
        // Each call builds a new array of the 15 flag constants, so callers may change it without
        // touching other callers.
        return new VariantType[]{VariantType.ALL_FLAG_1, VariantType.ALL_FLAG_2, VariantType.ALL_FLAG_3, VariantType.ALL_FLAG_4, VariantType.ALL_FLAG_5, VariantType.ALL_FLAG_6, VariantType.ALL_FLAG_7, VariantType.ALL_FLAG_8, VariantType.ALL_FLAG_9, VariantType.ALL_FLAG_10, VariantType.ALL_FLAG_11, VariantType.ALL_FLAG_12, VariantType.ALL_FLAG_13, VariantType.ALL_FLAG_14, VariantType.ALL_FLAG_15};
    }

    static final void pushByteField(ScriptState state, int dummy) {
        // The stack size is raised before the write, so the value lands in the new top slot.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.context.byteValue;
    }

    public static void setDefaultSetting(int value, int dummy) {
        // Zero and negative values fall back to the base fade time, and any value of 1 or more is
        // stored as given.
        if (value < 1) {
            WorldMapRenderer.defaultHealth = WorldMapRenderer.baseFadeTime * -1782542471;
        } else {
            WorldMapRenderer.defaultHealth = value * 68387387;
        }

    }

    /**
     * Pushes exactly one int on every path. It pushes 1 when the scaled game state is not 2 or 13,
     * when isNotInGameState reports true, or when a request was sent too recently. It pushes 0
     * when a request is already pending or one has just been sent.
     */
    static final void handleLogoutRequest(ScriptState state, byte dummy) {
        if (2116740773 * client.gameState == 2 || client.gameState * 2116740773 == 13) {
            if (!LoginChecks.isNotInGameState((byte) -59)) {
                if (EntryListManager.dirty) {
                    state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
                } else if (9172178457336623237L * ServerEndpoint.timestamp > SyncedClock.currentTimeMillisSyncedAlt(-2118072869) - 1000L) {
                    // A request was sent less than a second ago
                    state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
                } else {
                    // Setting dirty first makes later calls push 0 without sending again while
                    // this request is pending.
                    EntryListManager.dirty = true;
                    StreamLoader panel = ChatManager.getActiveClientPanel(-1376693281);
                    PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode68, panel.randomPublic);
                    packet.buffer.putInt(-1448404517 * ModeSetting3.sharedCounter, 2124697495);
                    panel.queueRequest(packet, 569965049);
                    state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
                }
            } else {
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
            }
        } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
        }

    }

    static void setPendingName(int id, String name, int dummy) {
        // The entry is refreshed in the queue before its text is set, and the name is stored only
        // after findOrCreate returns for type 3 and this id.
        PendingChange entry = PendingChange.findOrCreate(3, id);
        entry.refreshQueued((short) 256);
        entry.text = name;
    }
}
