/*
 * Reads a slot index and a target id from a buffer and uses them two ways. The four boolean state
 * checks each look up targetId in AppletContext.components and report whether that SceneObjectDef
 * is ready. The refresh and draw methods each take the Table at slotIndex in
 * PhysicsHelper.effectCache and pass its spawn position, definition size and rotation, along with
 * targetId, to GameConfig.applyToObjects; only their final byte argument differs. Three static
 * helpers refresh widgets, set a flag command and clamp two counters.
 */
package unnamed;

public class SpriteButton extends BaseAnimation {

    final int targetId;
    final int slotIndex;

    public static NodeCache spriteCache;

    @Override
    boolean isActive() {
        // The lookup result is cast without a check, so the component found must be a
        // SceneObjectDef.
        SceneObjectDef objectType = (SceneObjectDef) AppletContext.components.lookup(targetId * 694307597, (byte) 78);
        return objectType.isReadyChecked(-599181955);
    }

    @Override
    public void refresh(int dt) {
        try {
            // Every coordinate argument comes from the Table in this slot; a null slot makes the
            // field reads throw, and that is rethrown through ModeKind.wrapException with a method
            // tag.
            Table spawn = PhysicsHelper.effectCache[-571047261 * this.slotIndex];
            GameConfig.applyToObjects(spawn.spawnX * -1505386275, 2062509889 * spawn.spawnY, spawn.spawnZ * 253174967, spawn.definition.sizeX * -479029021, -278097007 * spawn.definition.sizeY, spawn.rotation * -1224910805, targetId * 694307597, 0, (byte) 53);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "afm.i(" + ')');
        }
    }

    SpriteButton(BufferReader data) {
        super(data);
        try {
            // Fields are read in a fixed order, an unsigned short and then a nullable smart value,
            // and each is multiplied by a constant before it is stored.
            slotIndex = data.readUnsignedShort((byte) 0) * 345981195;
            targetId = data.readUnsignedSmartNullable(-67546016) * -1690207291;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "afm.<init>(" + ')');
        }
    }

    @Override
    public void draw() {
        Table spawn = PhysicsHelper.effectCache[-571047261 * this.slotIndex];
        GameConfig.applyToObjects(spawn.spawnX * -1505386275, 2062509889 * spawn.spawnY, spawn.spawnZ * 253174967, spawn.definition.sizeX * -479029021, -278097007 * spawn.definition.sizeY, spawn.rotation * -1224910805, targetId * 694307597, 0, (byte) 93);
    }

    @Override
    public void drawHighlight() {
        Table spawn = PhysicsHelper.effectCache[-571047261 * this.slotIndex];
        GameConfig.applyToObjects(spawn.spawnX * -1505386275, 2062509889 * spawn.spawnY, spawn.spawnZ * 253174967, spawn.definition.sizeX * -479029021, -278097007 * spawn.definition.sizeY, spawn.rotation * -1224910805, targetId * 694307597, 0, (byte) 57);
    }

    @Override
    boolean isEnabled() {
        SceneObjectDef objectType = (SceneObjectDef) AppletContext.components.lookup(targetId * 694307597, (byte) 60);
        return objectType.isReadyChecked(-599181955);
    }

    @Override
    boolean isVisible(int dt) {
        try {
            SceneObjectDef objectType = (SceneObjectDef) AppletContext.components.lookup(targetId * 694307597, (byte) 115);
            return objectType.isReadyChecked(-599181955);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "afm.h(" + ')');
        }
    }

    @Override
    public void drawFrame() {
        Table spawn = PhysicsHelper.effectCache[-571047261 * this.slotIndex];
        GameConfig.applyToObjects(spawn.spawnX * -1505386275, 2062509889 * spawn.spawnY, spawn.spawnZ * 253174967, spawn.definition.sizeX * -479029021, -278097007 * spawn.definition.sizeY, spawn.rotation * -1224910805, targetId * 694307597, 0, (byte) 55);
    }

    @Override
    boolean isSelected() {
        SceneObjectDef objectType = (SceneObjectDef) AppletContext.components.lookup(targetId * 694307597, (byte) 59);
        return objectType.isReadyChecked(-599181955);
    }

    /**
     * Returns without doing anything unless ResourceLoader2.ensureLoaded accepts soundId;
     * otherwise it refreshes the child widgets under widgetTypes[soundId].widgetId, passing -1 as
     * the second argument.
     */
    static final void playClickSound(int soundId, byte dummy) {
        try {
            if (!ResourceLoader2.ensureLoaded(soundId, null, 1737285070)) {
                return;
            }
            WidgetTreeRefresher.refreshChildWidgets(Constants.widgetTypes[soundId].widgetId, -1, (short) -27012);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "afm.ll(" + ')');
        }
    }

    static void setSpriteFlag(int spriteId, boolean value, int dummy) {
        try {
            // Gets a command from TextAlignment.create with 23 and spriteId, marks it dirty, then
            // stores 1 for true or 0 for false, multiplied by a constant.
            Command command = TextAlignment.create(23, spriteId);
            command.markDirty((short) 256);
            command.value = 1884626057 * (value ? 1 : 0);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "afm.ab(" + ')');
        }
    }

    /**
     * Clamps NewsLoader.loadCounter into 0 to GameState.loadLimit and KeyKind.count into 0 to
     * GameState.countLimit, comparing each after multiplying by a constant; each clamp also resets
     * both pending camera fields to the same fixed values. The low check runs before the high one,
     * so with a negative limit a negative counter is first set to 0 and then set from the limit.
     */
    static void clampScrollOffsets(int dummy) {
        try {
            if (NewsLoader.loadCounter * -2041190665 < 0) {
                NewsLoader.loadCounter = 0;
                GameState.pendingCameraX = -2113315273;
                GameState.pendingCameraY = 1878517613;
            }
            if (-2041190665 * NewsLoader.loadCounter > GameState.loadLimit) {
                NewsLoader.loadCounter = GameState.loadLimit * 895924935;
                GameState.pendingCameraX = -2113315273;
                GameState.pendingCameraY = 1878517613;
            }
            if (1537852585 * KeyKind.count < 0) {
                KeyKind.count = 0;
                GameState.pendingCameraX = -2113315273;
                GameState.pendingCameraY = 1878517613;
            }
            if (1537852585 * KeyKind.count > GameState.countLimit) {
                KeyKind.count = 1032920985 * GameState.countLimit;
                GameState.pendingCameraX = -2113315273;
                GameState.pendingCameraY = 1878517613;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "afm.dv(" + ')');
        }
    }
}
