/*
 * Holds an immutable camera position (y, x, z) and rotation, each stored multiplied by a per-field
 * factor. copyWithOffset builds a copy with a new x, and pushItemCount is a script stack operation
 * that swaps a component id for that component's item count.
 */
package unnamed;

public class CameraState {

    final public int posY;

    final public int posX;

    final int posZ;

    final public int rotation;

    public static int nextId;

    /**
     * offsetX becomes the copy's x outright rather than being added. The other fields are read
     * back with their read factors and passed through the constructor, which scales them again.
     */
    CameraState copyWithOffset(int offsetX, short i) {
        try {
            return new CameraState(posY * -1173376191, offsetX, posZ * -1182932557, rotation * -1724002431);
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("dr.x(").append(')').toString());
        }
    }

    CameraState(int y, int x, int z, int rotation) {
        try {
            this.posY = y * 446618817;
            this.posX = x * 1528770121;
            this.posZ = z * -36981381;
            this.rotation = rotation * 638742657;
            return;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("dr.<init>(").append(')').toString());
        }
    }

    /**
     * Pops a component id, looks up its state and pushes its item count, so the stack depth is
     * unchanged; the lookup's result is dereferenced without a null check.
     */
    static final void pushItemCount(ScriptState state, int i) {
        try {
            ComponentState componentState = ComponentRegistry.lookup(state.stack[(state.stackPointer -= 1573196861) * -177921259], 373544041);
            state.stack[(state.stackPointer += 1573196861) * -177921259 - 1] = -1584452147 * componentState.itemCount;
            return;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("dr.ux(").append(')').toString());
        }
    }
}
