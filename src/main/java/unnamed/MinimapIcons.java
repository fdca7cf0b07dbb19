/*
 * Draws a minimap marker for each listed NPC on the same level as ClientState.activeNpc, but only
 * if its resolved definition is both shown on the minimap and active. NPCs are taken from
 * client.npcIndices and looked up in client.npcTable, and a definition with transforms is first
 * resolved through VarProvider.instance. The class cannot be instantiated because its constructor
 * always throws an Error.
 */
package unnamed;

public class MinimapIcons {

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    public static final int TYPE_ZERO = 0;

    public static final int TYPE_ONE = 1;

    public static final int TYPE_EIGHT = 8;

    public static final int TYPE_FIVE = 5;

    static void drawMinimapIcons(AbstractRenderer2 renderer, int cameraX, int cameraZ, ComponentState component, Sprite sprite, int drawX, int drawY, int unused) {
        try {
            for (int index = 0; index < -1045952057 * client.npcCount; ++index) {
                // An index with no table entry is skipped.
                StringNode node = (StringNode) client.npcTable.get(client.npcIndices[index]);
                if (null != node) {
                    Npc npc = (Npc) node.value;
                    if (npc.hasDefinition((byte) 3) && npc.level == ClientState.activeNpc.level) {
                        NpcDefinition definition = npc.definition;
                        if (definition != null && definition.transforms != null) {
                            definition = definition.transform(VarProvider.instance, VarProvider.instance, -1703175228);
                        }

                        if (null != definition && definition.showOnMinimap && definition.active) {
                            Bounds bounds = npc.getSceneNode().bounds;
                            // Positions in tiles relative to the camera
                            int tileX = (int) bounds.x / 128 - cameraX / 128;
                            int tileZ = (int) bounds.z / 128 - cameraZ / 128;
                            // A mapIconId of -1 means no icon, so a dot is drawn instead, using
                            // portTables[1].
                            if (674277597 * definition.mapIconId != -1) {
                                MapIconDrawer.draw(renderer, sprite, component, drawX, drawY, tileX, tileZ, definition.mapIconId * 674277597, 210141467);
                            } else {
                                MapDotDrawer.draw(component, sprite, drawX, drawY, tileX, tileZ, PortSelector.portTables[1], 1558705581);
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "rn.w(" + ')');
        }
    }

    MinimapIcons() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "rn.<init>(" + ')');
        }
    }
}
