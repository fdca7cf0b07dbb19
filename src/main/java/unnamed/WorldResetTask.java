package unnamed;

public class WorldResetTask extends BaseTask {
    final TaskHost outer;

    WorldResetTask(TaskHost _outer) {
        super(_outer);
        this.outer = _outer;
    }

    static void resetWorld(boolean requiresOpenSlot, int dummy) {
        try {
            // Unloads the active item, closes every active node, then loads the default one. When
            // the flag is false, only the dirty flag is set.
            if (requiresOpenSlot) {
                if (client.activeId * 989304937 != -1)
                    LoginState.unload(989304937* client.activeId, (byte) 1);

                for (ItemNode node = (ItemNode) client.activeNodes.first(-758169607); node != null;
                     node =  (ItemNode) client.activeNodes.next(-914959397)) {

                    // Restart from the first node when the current one is no longer valid
                    if (!node.isValid(-1932054179)) {
                        node = (ItemNode) client.activeNodes.first(-525938954);
                        if (node == null)
                            break;
                    }
                    NodeCloser.close(node, true, false, (byte) 0);

                }

                // The active id is cleared before the caches are rebuilt, so nothing there sees
                // the old id.
                client.activeId = -1227847641;
                client.activeNodes = new NodeMap(8);
                ConfigEntry.initCaches((byte) 17);
                client.activeId = CompassState.settings.defaultId*25115887;

                // The default id is -1 when nothing is set; in that case no view is loaded.
                if (client.activeId*989304937 != -1) {
                    DisplayState.reset(false, (byte) 66);
                    ConfigEntry.enableAllSlots(453506377);
                    ViewLoader.load(989304937* client.activeId, null, -1168071207);
                }
            }

            ClientConfig.dirty = true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aji.fi(").append(')').toString());
        }
    }
}
