/*
 * A ClientHub subclass that passes its panel type and id to the superclass and adds no behaviour
 * of its own: its reset, mode and decode overrides do no work.
 */
package unnamed;

public class NullPanel extends ClientHub {

    public static SpawnParams defaultFont;
    public static int panelWidth;

    @Override
    public void reset() {
    }

    @Override
    void readUnknown(BufferReader data, int opcode, byte section) {
        try {
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "afo.g(" + ')');
        }
    }

    @Override
    public void setMode(int mode) {
        try {
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "afo.i(" + ')');
        }
    }

    /**
     * Only forwards paneltype and panelid to the ClientHub constructor.
     */
    NullPanel(ScriptKeys paneltype, int panelid) {
        super(paneltype, panelid);
        try {
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "afo.<init>(" + ')');
        }
    }

    @Override
    void readOther(BufferReader data, int type) {
    }

    @Override
    void decodeOpcode(BufferReader data, int opcode) {
    }
}
