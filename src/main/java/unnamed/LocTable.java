/*
 * This is the model store for LocDefinition. The three factory methods each build a LocDefinition
 * bound to this table and ignore the slots argument. The three type queries each return
 * LocDefinition.class. A static helper refreshes a cached entry keyed by two ints packed into one
 * long.
 */
package unnamed;

public class LocTable extends ModelStore {

    @Override
    public Persistable createAlt(int i, Slots slots) { return new LocDefinition(i, this); }

    @Override
    public Persistable create(int i, Slots slots, int i2) {
        try {
            return new LocDefinition(i, this);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alv.r(" + ')');
        }
    }

    @Override
    public Class getType(int i) {
        try {
            return LocDefinition.class;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alv.v(" + ')');
        }
    }

    @Override
    public Persistable createDefault(int i, Slots slots) { return new LocDefinition(i, this); }

    LocTable(SpawnParams params) {
        super(params);
    }

    @Override
    public Class getClassAltType() { return LocDefinition.class; }

    @Override
    public Class getClassType() { return LocDefinition.class; }
    public static void queueLocUpdate(int i, int i2, int i3) {
        try {
            // i2 fills the high 32 bits and i the low 32 bits, e.g. i2=1 and i=5 give key
            // 0x100000005. A negative i sign-extends and overwrites the high half too. i3 is
            // unused.
            TextAlignment.lookupCached(17, (long) i2 << 32 | (long) i).refresh(-1121270531);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alv.au(" + ')');
        }
    }
}
