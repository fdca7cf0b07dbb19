/*
 * Extends ResponseValidator with a scene reload that tears down and rebuilds the interface tree.
 * On reload it releases every node in client.interfaceNodes, replaces the table and reads a new
 * root from the settings; if a root is set, it redraws and loads it. A redraw is always flagged.
 */
package com.allabex;

public class SceneResponseValidator extends ResponseValidator {
    /**
     * Hides ResponseValidator.owner; the constructor sets both fields to the same object.
     */
    EntryCache owner;

    SceneResponseValidator(EntryCache owner) {
        super(owner);
        this.owner = owner;
    }

    static void reloadSceneState(boolean reload, int i) {
        if (reload) {
            if (989304937 * client.rootInterfaceId != -1) {
                PoolState.clearSlot(989304937 * client.rootInterfaceId, (byte) 1);
            }

            // Releasing a node can unlink others, so an unlinked cursor restarts from the first
            // node, and an empty table ends the loop.
            for (RangeInfo node = (RangeInfo) client.interfaceNodes.firstNode(); null != node;
                 node = (RangeInfo) client.interfaceNodes.advanceNode(-914959397)) {
                if (!node.isLinked(-1932054179)) {
                    node = (RangeInfo) client.interfaceNodes.firstNode();
                    if (node == null) {
                        break;
                    }
                }
                NodeLink.releaseLinked(node, true, false, (byte) 0);
            }

            client.rootInterfaceId = -1227847641;
            client.interfaceNodes = new NodeHashTable(8);

            ToggleEntry.initSlotArrays((byte) 17);
            client.rootInterfaceId = CameraPacketSender.settings.rootInterfaceId * 25115887;
            if (989304937 * client.rootInterfaceId != -1) {
                ClampedSetting.drawWorldView(false, (byte) 66);
                ToggleEntry.enableAllOptions(453506377);
                CacheLoadTask.flushLoadedIndex(989304937 * client.rootInterfaceId, null, -1168071207);
            }
        }

        // Set even when reload is false.
        PendingRequest.needsRedraw = true;
    }
}
