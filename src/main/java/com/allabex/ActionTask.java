/*
 * Wraps one integer argument as a callback. Its run, process, perform and execute methods each
 * send the same opcode29 packet carrying that argument through client.connection. The class also
 * hosts script stack handlers and a profile setter that do not use the packet.
 */
package com.allabex;

public class ActionTask implements Callback {
    
    int  argument;
    static int sharedCounter;
    
    ActionTask(int i) {
        // The argument is stored multiplied by a constant, and the packet writers multiply it
        // again before writing it.
        argument = i * 715275513;
    }
    
    /**
     * Sends the action packet with the stored argument.
     */
    @Override
    public void run() {
        // All four callback methods build and queue this same packet and differ only in the int
        // given to queueRequest. Each needs client.connection to be non-null, which
        // runPendingTasks checks before calling execute.
        PooledNode packet = PooledNode.createForDefinition
                                    (ScriptOpcode2.opcode29, client.connection.randomPublic);
        packet.buffer.putShortLEC(argument * 2124006729, (byte) 1);
        client.connection.queueRequest(packet, -77514571);
    }
    
    /**
     * Sends the action packet with the stored argument.
     */
    @Override
    public void process() {
        PooledNode packet = PooledNode.createForDefinition
                                    (ScriptOpcode2.opcode29, client.connection.randomPublic);
        packet.buffer.putShortLEC(argument * 2124006729, (byte) 1);
        client.connection.queueRequest(packet, -1163885357);
    }
    
    /**
     * Sends the action packet with the stored argument.
     */
    @Override
    public void perform() {
        PooledNode packet = PooledNode.createForDefinition
                                    (ScriptOpcode2.opcode29, client.connection.randomPublic);
        packet.buffer.putShortLEC(argument * 2124006729, (byte) 1);
        client.connection.queueRequest(packet, -1822485696);
    }
    
    /**
     * Sends the action packet with the stored argument.
     */
    @Override
    public void execute(int dummy) {
        PooledNode packet = PooledNode.createForDefinition
                                    (ScriptOpcode2.opcode29, client.connection.randomPublic);
        packet.buffer.putShortLEC(argument * 2124006729, (byte) 1);
        client.connection.queueRequest(packet, -264343342);
    }
    
    /**
     * Pops a point, copies it into a tile and pushes the packed value.
     */
    static final void executeNodeQuery(ScriptState state, byte dummy) {
        PackedTile tileCoord = new PackedTile();
        // The object stack top must be a TilePoint, or the cast throws. It is popped, and its
        // packed form is pushed onto the int stack.
        tileCoord.setFromPoint(((TilePoint)
                                state.objectStack[(state.objectStackSize -= 489510131) * 717743163]), 304890884);
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = tileCoord.packWithSalt(-1329152050);
    }
    
    /**
     * Pops a name and a flag and pushes the search result.
     */
    static final void executeNamedFlagLookup(ScriptState state, int dummy) {
        String name = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
        // Only the exact value 1 counts as true; 0, 2 or -1 all give a non-exact search. The name
        // comes off the object stack and the flag off the int stack.
        boolean exactMatch = state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1;
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
            = ArchiveVarDefinitionProvider.searchItemsByName(name, exactMatch, 1861670554);
    }
    
    /**
     * Sets the active profile.
     */
    public static void setCurrentProfile(int worldId, String username, boolean free, int dummy) {
        // Proceeds only when isInteractionBlocked returns true; otherwise nothing is stored and
        // the client state stays as it is.
        if (!ClientConstants.isInteractionBlocked(1995126272)) {
            return;
        }
        // Moving to a different world resets the stored account id to a fixed constant before the
        // new world id is saved. Staying on the same world keeps the account id.
        if (worldId != -1532020937 * PendingRequest.worldId) {
            PendingRequest.accountId = 4732659698363044193L;
        }
        PendingRequest.worldId = worldId * -859689337;
        PendingRequest.username = username;
        PendingRequest.free = free;
        // Client state 18 is set only after the world id, username and free flag have all been
        // written.
        ClientScreenManager.setClientState(18, -1064984906);
    }
    
    /**
     * Executes a script-side table value lookup.
     */
    static final void executeLookupValue(ScriptState state, byte dummy) {
        int arg = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
            = CacheManager.settingsStore.stateSetting.getStateCount(arg, (byte) -83);
    }
    
    /**
     * Pops an integer from the stack.
     */
    static final void popIntStack(ScriptState state, byte dummy) {
        // Discards the top int without reading it.
        state.intStackSize -= 1573196861;
    }
    
    /**
     * Looks up a value by key.
     */
    static final void executeLookupByKey(ScriptState state, int dummy) {
        int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
            = RootSolver.stateSetter.lookup(id, 128248744);
    }
    
    /**
     * Dispatches overlay drawing based on the action type.
     */
    static void dispatchButtonEvent(int actionType, int component, int param, int modifier) {
        // Only action types 1008 to 1012 draw an overlay, each with its own ValueType; any other
        // value does nothing.
        if (actionType == 1008) {
            TooltipRenderer.drawOverlay(ValueType.action1008, component, param, (byte) 78);
        } else if (1009 == actionType) {
            TooltipRenderer.drawOverlay(ValueType.action1009, component, param, (byte) -71);
        } else if (actionType == 1010) {
            TooltipRenderer.drawOverlay(ValueType.action1010, component, param, (byte) -31);
        } else if (actionType == 1011) {
            TooltipRenderer.drawOverlay(ValueType.action1011, component, param, (byte) -16);
        } else if (actionType == 1012) {
            TooltipRenderer.drawOverlay(ValueType.action1012, component, param, (byte) -78);
        }
    }
}
