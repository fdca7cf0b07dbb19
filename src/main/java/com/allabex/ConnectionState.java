/*
 * Four shared ConnectionState instances serve as distinct markers that code compares by identity.
 * getPendingSubstate returns the first entry from WorldMapRenderer's entity list when its
 * LocDefinition, looked up by the entry's priority, has flagB set and meets the scene conditions;
 * otherwise it returns MinimapWalker's active entry. It returns null when the list, the iterator
 * or the first entry is missing.
 */
package com.allabex;

public class ConnectionState {

    static ConnectionState SPLIT = new ConnectionState();
    static ConnectionState LINKED = new ConnectionState();
    static ConnectionState BOUND = new ConnectionState();
    static ConnectionState STATE_1 = new ConnectionState();

    ConnectionState() {
    }

    public static ScriptEventNode getPendingSubstate(byte guard) {
        if (WorldMapRenderer.entityList != null && null != WorldMapRenderer.targetIterator) {
            WorldMapRenderer.targetIterator.reset(WorldMapRenderer.entityList, (byte) 0);
            ScriptEventNode entry = (ScriptEventNode)WorldMapRenderer.targetIterator.next();
            if (null == entry) {
                return null;
            } else {
                LocDefinition object = (LocDefinition)GameRelease.loader4.getEntry(-423180189 * entry.priority, (byte) 36);
                return object != null && object.flagB && object.matchesConditionsFlagged(WorldMapRenderer.sceneView, WorldMapRenderer.sceneContext, (byte) 108) ? entry : MinimapWalker.findActiveEntry(16711935);
            }
        } else {
            return null;
        }
    }
}
