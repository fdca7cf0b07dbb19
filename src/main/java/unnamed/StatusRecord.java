/*
 * Stores seven integers (plane, x, y, index, width, height, depth), each scaled by its own factor
 * on write and read back with a matching factor. sameAs compares two records field by field. Three
 * static helpers sit alongside: two script stack operations and a case-insensitive name check
 * against the client's friends list.
 */
package unnamed;

public class StatusRecord {

    public int plane;
    public int x;
    public int y;
    int index;
    public int width;
    public int height;
    public int depth;

    /**
     * Each argument is multiplied by its field's factor; sameAs reads through the matching
     * factors, so records built here compare by their original values.
     */
    public StatusRecord(int planeValue, int xValue, int yValue, int indexValue, int widthValue, int heightValue, int depthValue) {
        try {
            this.plane = planeValue * 2037618917;
            this.x = -1933408391 * xValue;
            this.y = 338057193 * yValue;
            this.index = -23978077 * indexValue;
            this.width = 1200603877 * widthValue;
            this.height = -313042699 * heightValue;
            this.depth = depthValue * -1289876939;
            return;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("dp.<init>(").append(')').toString());
        }
    }

    public StatusRecord() {
        try {
            return;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("dp.<init>(").append(')').toString());
        }
    }

    /**
     * Returns false at the first differing field among all seven and true only when every field
     * matches; the argument must be non-null.
     */
    public boolean sameAs(StatusRecord record, int i) {
        try {
            if (this.plane * 1293575405 != record.plane * 1293575405 || record.x * 968766153 != 968766153 * this.x || this.y * 848949337 != record.y * 848949337 || record.index * 815729675 != this.index * 815729675 || 138619629 * record.width != 138619629 * this.width || this.height * 1685099357 != record.height * 1685099357 || -1215268835 * record.depth != -1215268835 * this.depth) {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("dp.x(").append(')').toString());
        }
    }

    static final void runScript(ScriptState state, int i) {
        try {
            // altFrame selects frameA, otherwise frameB; the chosen slot's kind and id are passed
            // with the state to the string operation.
            InterfaceSlot slot = state.altFrame ? state.frameA : state.frameB;
            ScriptStack.callStringOp(slot.kind, slot.id, state, (byte) -74);
            return;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("dp.oo(").append(')').toString());
        }
    }

    /**
     * A null name is never a friend. Only the first friendCount entries are checked, comparing
     * secondary then primary name ignoring case, so an empty list always gives false.
     */
    public static boolean isFriend(String str, short s) {
        try {
            if (str == null) {
                return false;
            }
            for (int i = 0; i < client.friendCount * -997966119; i++) {
                Options entry = client.friends[i];
                if (str.equalsIgnoreCase(entry.secondary)) {
                    return true;
                }
                if (str.equalsIgnoreCase(entry.primary)) {
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("dp.lx(").append(')').toString());
        }
    }

    static final void pushCallResult(ScriptState state, int i) {
        try {
            // Lowers the pointer, then reads three consecutive values from it: definition id, slot
            // and flag. For example, stack values 7, 2, 1 look up definition 7, slot 2 and push
            // its cached value.
            state.stackPointer -= 424623287;
            int defId = state.stack[-177921259 * state.stackPointer];
            int slot = state.stack[-177921259 * state.stackPointer + 1];
            int flag = 1 == state.stack[2 + state.stackPointer * -177921259] ? 1 : 0;
            BoundedCounter2 counter = Tags.sharedLoader.lookup(defId, 25479073).boundClampedValue(slot, (byte) -86);
            // Pushes one result. Only a flag of exactly 1 selects the cached value; any other flag
            // gives the clamped value.
            state.stack[(state.stackPointer += 1573196861) * -177921259 - 1] = flag != 0 ? counter.getCachedValue((byte) 2) : counter.getClampedValue(-198208615);
            return;
        } catch (RuntimeException e) {
            throw ExceptionReporter.wrap(e, new StringBuilder().append("dp.abl(").append(')').toString());
        }
    }
}
