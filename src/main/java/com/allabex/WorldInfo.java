/*
 * Holds origin coordinates and pending flags. Static helpers set the InteractionState menu target,
 * flush the overlay handler and push a client flag onto a script stack.
 */
package com.allabex;

public class WorldInfo {
    public int originX;
    public int originY;
    public int originZ;
    int pendingFlags;

    WorldInfo() {
    }

    static void setViewState(ComponentNode node, int x, int timeStamp, int i) {
        InteractionState.menuTarget = node;
        InteractionState.menuPrimaryId = -546620633 * x;
        InteractionState.menuTargetY = timeStamp * -929001489;
    }

    static void clearOverlay(byte b) {
        OverlayHolder.handler.flush(-878038031);
    }

    static final void pushClientFlag(ScriptState state, int i) {
        // Pushes 1 only when clientFlagA is set and clientFlagB is clear.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.clientFlagA && !client.clientFlagB ? 1 : 0;
    }

}
