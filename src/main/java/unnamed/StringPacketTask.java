/*
 * Holds a label and an index read from a buffer. On each of its four lifecycle calls, and only
 * while a widget is open (its id is not -1), it passes the open widget id, the label and the index
 * to CameraController2.setupTexture. Two static script operations also live here: one takes a
 * widget id off the int stack and hands that widget and its type table entry to
 * LiveStreamInfo.clearEkField; the other only lowers the int stack size.
 */
package unnamed;

public class StringPacketTask extends BaseAnimation {
    /**
     * Label read as a C string from the buffer.
     */
    final String label;
    /**
     * Stored multiplied by a constant and multiplied by another before each use, like the other
     * encoded counters.
     */
    final int index;
    public static SpawnParams collisionCache;

    @Override
    public void start() {
        if (-1 != client.openWidgetId * -1643178853) {
            CameraController2.setupTexture(client.openWidgetId * -1643178853, this.label, this.index * -1581828323, -504597368);
        }

    }

    @Override
    public void run(int value) {
        try {
            if (-1 != client.openWidgetId * -1643178853) {
                CameraController2.setupTexture(client.openWidgetId * -1643178853, this.label, this.index * -1581828323, -504597368);
            }
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afw.i(").append(')').toString());
        }

    }

    StringPacketTask(BufferReader buffer) {
        super(buffer);
        try {
            this.label = buffer.readCString(-788759913);
            this.index = buffer.readUnsignedShort((byte) 0) * 1445544757;
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afw.<init>(").append(')').toString());
        }
    }

    @Override
    public void apply() {
        if (-1 != client.openWidgetId * -1643178853) {
            CameraController2.setupTexture(client.openWidgetId * -1643178853, this.label, this.index * -1581828323, -504597368);
        }

    }

    @Override
    public void update() {
        if (-1 != client.openWidgetId * -1643178853) {
            CameraController2.setupTexture(client.openWidgetId * -1643178853, this.label, this.index * -1581828323, -504597368);
        }

    }

    static final void runScriptOp(ScriptState state, byte opaque) {
        try {
            int stackIndex = (state.intStackSize -= 1573196861) * -177921259;
            int widgetId = state.intStack[stackIndex];
            // The upper 16 bits of the widget id select the entry in PlaneTable.widgetTypes; an id
            // of 0x00050003 uses entry 5.
            LiveStreamInfo.clearEkField(ItemRegistry.getWidget(widgetId, -94004942), PlaneTable.widgetTypes[widgetId >> 16], state, 249665394);
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afw.jk(").append(')').toString());
        }
    }

    static final void discardTwoInts(ScriptState state, int opaque) {
        try {
            // Lowers the stack size by the same step that setSettingFromStack uses before reading
            // its two values, dropping them unread.
            state.intStackSize -= -1148573574;
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afw.all(").append(')').toString());
        }
    }
}
