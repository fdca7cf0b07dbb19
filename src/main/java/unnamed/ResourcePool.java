/*
 * Builds 4096 ScriptUtil slots and four CameraTarget(6) pools tied to this instance, along with a
 * shared 2048-entry table filled once at class load. Its static methods are script operations that
 * read and write a ScriptState's int and string stacks.
 */
package unnamed;

public class ResourcePool {
    ScriptUtil[] slots;
    static byte[] bitLengthTable = new byte[2048];
    static final int BUFFER_SIZE = 4096;
    CameraTarget[] pools;

    static {
        // Each level fills a run of entries whose length doubles every two levels
        int limit = 22;
        int index = 2;
        ResourcePool.bitLengthTable[0] = 0;
        ResourcePool.bitLengthTable[1] = 1;
        // Level L fills 1 << ((L >> 1) - 1) entries, because shift binds looser than subtraction.
        // Levels 2 and 3 fill one entry each, 4 and 5 two each, up to 512 each for 20 and 21.
        // Together with the first two entries that makes 2 plus twice 1023, which is 2048 and
        // exactly the table length. Indices 4 and 5 hold 4, and indices 8 to 11 hold 6.
        for (int level = 2; level < limit; ++level) {
            int count = 1 << (level >> 1) - 1;
            for (int run = 0; run < count; ++run) {
                ResourcePool.bitLengthTable[index++] = (byte) level;
            }
        }
    }

    ResourcePool() {
        try {
            ObjectPool.getZero((byte) 1);
            this.slots = new ScriptUtil[4096];
            new LzmaTables();
            this.pools = new CameraTarget[4];
            new CameraTarget(4);
            new WorldResetTask(this);
            new WorldResetTask(this);
            new CompassState(this);
            // Each slot gets its own ScriptUtil bound to this pool.
            for (int index = 0; index < 4096; ++index) {
                this.slots[index] = new ScriptUtil(this);
            }
            for (int index = 0; index < 4; ++index) {
                this.pools[index] = new CameraTarget(6);
            }
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "sk.<init>(" + ')');
        }
    }

    static final void pushIntZero(ScriptState scriptState, int n) {
        try {
            scriptState.intStack[-177921259 * (scriptState.intStackSize += 1573196861) - 1] = 0;
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "sk.azu(" + ')');
        }
    }

    static final void pushNameAt(ScriptState scriptState, byte b) {
        try {
            int n = scriptState.intStack[-177921259 * (scriptState.intStackSize -= 1573196861)];
            // The int read from the stack indexes the current frame's stringLocals.
            scriptState.stringStack[(scriptState.stringStackSize += 489510131) * 717743163 - 1] = scriptState.frame.stringLocals[n];
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "sk.ace(" + ')');
        }
    }

    static void pushInstanceOfResult(ScriptState scriptState, int n) {
        try {
            // Replaces the top int in place and leaves intStackSize unchanged. The value is looked
            // up as a RequirementSet and becomes 1 if checkAnyCondition holds for mapScene, else
            // 0.
            scriptState.intStack[-177921259 * scriptState.intStackSize - 1] = ((RequirementSet) ComponentFactory5.defaultHandler.lookup(scriptState.intStack[-177921259 * scriptState.intStackSize - 1], (byte) 31)).checkAnyCondition(ScriptOps3.mapScene, -868244106) ? 1 : 0;
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "sk.o(" + ')');
        }
    }

    static final void runLocalScript(ScriptState state, byte unused) {
        try {
            InterfaceSlot component = state.alternateActive ? state.alternateSlot : state.primarySlot;
            Dispatcher.dispatch(component.widget, state, 2126147377);
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "sk.le(" + ')');
        }
    }
}
