/*
 * Draws minimap markers for NPCs whose LocType, after any variant resolution, is flagged both
 * lowPriority and blocksPath. The loop walks the local index list and skips entries missing from
 * the NPC table, entries without an appearance and entries on a different plane from the local
 * player. It then turns each world position into a tile offset from the camera and draws either a
 * shape outline or a fixed marker model there.
 */
package com.allabex;

public class MinimapRenderer2 {
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_EIGHT = 8;
    public static final int LEVEL_FIVE = 5;

    MinimapRenderer2() throws Throwable {
        throw new Error();
    }

    static void drawMinimapSprites(AbstractRenderer2 renderContext, int cameraX, int cameraY, ComponentNode componentNode, AbstractNetHelper abstractNetHelper, int widgetX, int widgetY, int i4) {
        NpcNode actorNode;
        for (int i = 0; i < -1045952057 * client.localCount; i++) {
            ObjectNode entry = (ObjectNode) client.npcTable.lookup(client.npcIndices[i]);
            if (null != entry && (actorNode = (NpcNode) entry.value).hasAppearance((byte) 3) && actorNode.plane == CipherUtils.localPlayer.plane) {
                LocType locType = actorNode.locType;
                if (null != locType && null != locType.multiVarIds) {
                    // Variant resolution may yield null, and the check below skips that case.
                    locType = locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1703175228);
                }
                if (null != locType && locType.lowPriority && locType.blocksPath) {
                    Vector3 vector3 = actorNode.getWorldTransform().translation;
                    // Both coordinates are divided by 128 before the subtraction, so x 1000 with
                    // camera 640 gives 7 - 5 = 2.
                    int tileX = ((int) vector3.x / 128) - (cameraX / 128);
                    int tileY = ((int) vector3.z / 128) - (cameraY / 128);
                    // When the model height reads -1, the marker model at index 1 is drawn instead
                    // of an outline.
                    if (674277597 * locType.modelHeight != -1) {
                        NodeRecord.drawShapeOutline(renderContext, abstractNetHelper, componentNode, widgetX, widgetY, tileX, tileY, locType.modelHeight * 674277597, 210141467);
                    } else {
                        ReleaseRegistry.drawModelOverlay(componentNode, abstractNetHelper, widgetX, widgetY, tileX, tileY, PortResolver.markerModels[1], 1558705581);
                    }
                }
            }
        }
    }
}
