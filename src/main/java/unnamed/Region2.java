/*
 * Keeps four ints, each multiplied by its own constant when the constructor stores it, and hosts
 * two static script operations on ScriptState.
 */
package unnamed;

public class Region2
{

    final int originX;
    final int originY;
    final int sizeX;

    Region2(final int originX, final int originY,int sizeX, int sizeY) {
        try {
            this.originX = originX * -1139179989;
            this.originY = originY * -462906899;
            this.sizeX = sizeX * 1551409651;
            this.sizeY = sizeY * -1541027451;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vg.<init>(" + ')');
        }
    }

    /**
     * Pushes an int local onto the int stack. intIndex, times 54201311, selects an entry of
     * intIndices, and that entry indexes intLocals. The stack pointer is advanced before the
     * write, as in other pushes.
     */
    static final void pushIndexedValue(final ScriptState arg, final byte ignored) {
        try {
            arg.intStack[(arg.intStackPointer += 1573196861) * -177921259 - 1] = arg.intLocals[arg.intIndices[arg.intIndex * 54201311]];
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vg.ac(" + ')');
        }
    }

    final int sizeY;

    /**
     * Only sets Constants.globalCounter to zero; the script state is never read.
     */
    static final void resetGlobalCounter(final ScriptState arg, final byte ignored) {
        try {
            Constants.globalCounter = 0;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "vg.agy(" + ')');
        }
    }
}
