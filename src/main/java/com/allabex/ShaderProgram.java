/*
 * Wraps a set of shader modes (slots) built from a program definition, plus two caches of uniform
 * parameter nodes that can be reached by position or by name. The constructor fills the primary
 * and secondary caches through createSubObject, then builds one slot per definition mode through
 * createSlotB. Subclasses supply those factories and the lifecycle hooks. Most instance methods
 * forward a uniform write, sampler binding or matrix set to the slot that selectedIndex points at,
 * so a slot must be selected before they are called. A few static helpers work on script state
 * stacks and global buffers and do not touch any instance.
 */
package com.allabex;

public abstract class ShaderProgram {

    /**
     * Returns null while the decoded index is negative, so callers can test for "no slot
     * selected". It does not check the upper bound, so an index at or past slots.length still
     * throws.
     */
    public final ShaderMode getActiveSlot() {
        return selectedIndex * -1236428711 >= 0 ? slots[-1236428711 * selectedIndex] : null;
    }

    /**
     * Holds the selected slot index in scaled form. Every reader multiplies it by the same
     * constant before use, and a negative result means no slot is selected.
     */
    protected int selectedIndex = -1789407209;
    /**
     * One static instance is passed to both caches of every program, so all of them hash names the
     * same way.
     */
    static StringHasher2 nodeKeyStrategy = new StringHashFunction();
    public static int sharedCounter;

    /**
     * Picks the secondary bounds when useSecondary is set and the primary ones otherwise. It then
     * hands that bounds' component and parameter set, together with the state, to the refresh
     * call.
     */
    static final void applyTarget(ScriptState state, int unused) {
        Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        ClientRestartText.clearFlagAndRefresh(bounds.component, bounds.paramSet, state, 1898089766);
    }
    /**
     * Cache of the secondary parameter nodes, filled by the constructor under both position and
     * name.
     */
    NamedNodeCache secondaryMap;
    static final void applyOffset(ScriptState state, byte unused) {
        // The object stack size is lowered before the read, so the index addresses the popped top
        // element. The entry returned by obtainPooledEntry is what gets offset and pushed back.
        WorldCoord entry = RotatingModelStore.obtainPooledEntry((WorldCoord) state.objectStack[(state.objectStackSize -= 489510131)
            * 717743163], (byte) 78);
        // Lowering the int stack size first makes the index point at the first of four consecutive
        // values. These are read as the level, x, y and z offsets, and each is scaled by its
        // field's multiplier before being added.
        state.intStackSize -= 1997820148;
        entry.level += state.intStack[state.intStackSize * -177921259] * -1276199623;
        entry.x += state.intStack[state.intStackSize * -177921259 + 1] * 1397431443;
        entry.y += state.intStack[2 + state.intStackSize * -177921259] * 2074759335;
        entry.z += 2065660451 * state.intStack[3 + state.intStackSize * -177921259];
        // Raises the object stack size again and writes just below the new top, which is the
        // position the input was popped from. The object stack depth is therefore unchanged
        // overall.
        state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = entry;
    }

    /**
     * Filled by the constructor with one mode per definition mode, in the same order. Every
     * index-based accessor reads this array.
     */
    ShaderMode[] slots;
    public abstract boolean isEnabled();

    public abstract void reset();

    public abstract boolean hasBuffer();

    /**
     * Builds a new array on each call, ordered STAGE_1, STAGE_0, STAGE_2, so changes a caller
     * makes do not affect later calls.
     */
    static LoadStage[] getAxisModes(int unused) {
        return new LoadStage[] {LoadStage.STAGE_1, LoadStage.STAGE_0, LoadStage.STAGE_2};
    }

    public String getName() {
        return name;
    }
    /**
     * Cache of the primary parameter nodes. Entries are stored under the position and name of each
     * definition parameter.
     */
    NamedNodeCache primaryMap;
    /**
     * Compares by reference, not equals, so an equal but distinct mode yields -1. If the same
     * reference appears twice, the lowest index is returned.
     */
    public int indexOf(ShaderMode mode, int unused) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == mode) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first slot whose name equals key and skips slots whose name is null. A match
     * that is not available throws NameException instead of going on to later slots, and no match
     * at all throws the same exception, so this never returns null.
     */
    public ShaderMode findSlot(String key, int unused) throws NameException {
        ShaderMode[] array = slots;
        for (int i = 0; i < array.length; i++) {
            ShaderMode mode = array[i];
            String id = mode.getName(1896500721);
            if (null != id && id.equals(key)) {
                if (!mode.isAvailable()) {
                    throw new NameException(key);
                }
                return mode;
            }
        }
        throw new NameException(key);
    }
    /**
     * Primary parameter count, stored scaled and read back through the multiplier used in
     * getPrimaryCount.
     */
    int primaryCount;
    public final int getSlotCount(int unused) {
        return slots.length;
    }

    public final ShaderMode getSlot(int index, int unused) {
        return slots[index];
    }

    /**
     * Like every selected-slot forwarder in this class, this indexes slots with the decoded
     * selectedIndex and does no sign check. Calling it with nothing selected throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void setSelectedParam(int index, BlendMode value) {
        slots[-1236428711 * selectedIndex].setParam(index, value);
    }

    /**
     * Scans in slot order and returns the first available mode. Returns null when no mode is
     * available or slots is empty.
     */
    public ShaderMode findEnabledSlot(int unused) {
        ShaderMode[] array = slots;
        for (int i = 0; i < array.length; i++) {
            ShaderMode mode = array[i];
            if (mode.isAvailable()) {
                return mode;
            }
        }
        return null;
    }

    /**
     * Splits the vector into its four components and sends them to the selected slot as a vec4
     * write on the given buffer.
     */
    public final void drawSelected(UniformNode buffer, Vector4 vector) {
        slots[selectedIndex * -1236428711].setVec4(buffer, vector.x, vector.y, vector.z, vector.w);
    }

    public final ShaderMode peekSelected(int unused) {
        return selectedIndex * -1236428711 >= 0 ? slots[-1236428711 * selectedIndex] : null;
    }

    /**
     * Forwards both integers and the source unchanged to the selected slot's sampler binding.
     */
    public final void selectedBind(int first, int second, InputListener src) {
        slots[-1236428711 * selectedIndex].setSamplerSlot(first, second, src);
    }

    public final void drawSelectedQuad(UniformNode buffer, float a, float b) {
        slots[selectedIndex * -1236428711].setFloat2(buffer, a, b);
    }

    public final void drawSelectedLine(UniformNode buffer, float a, byte unused) {
        slots[-1236428711 * selectedIndex].setScalar(buffer, a);
    }
    int secondaryCount;
    public ShaderMode firstEnabledSlot() {
        ShaderMode[] array = slots;
        for (int i = 0; i < array.length; i++) {
            ShaderMode mode = array[i];
            if (mode.isAvailable()) {
                return mode;
            }
        }
        return null;
    }

    public final void drawSelectedTri(UniformNode buffer, float x, float y, float z, byte unused) {
        slots[selectedIndex * -1236428711].setVec3(buffer, x, y, z);
    }

    public final void drawSelectedRect(UniformNode buffer, float r, float g, float b, float a, int unused) {
        slots[-1236428711 * selectedIndex].setVec4(buffer, r, g, b, a);
    }
    String name;
    public final void setSelectedVec4(int index, float r, float g, float b, float a) {
        slots[-1236428711 * selectedIndex].setVec4Indexed(index, r, g, b, a);
    }

    abstract UniformNode createSubObject(ParamDefinition def);

    /**
     * Looks key up in secondaryMap and casts the hit to UniformNode. Unlike requirePrimary, it
     * throws no exception of its own when the name is unknown.
     */
    public UniformNode getPrimaryByName(String key) {
        return (UniformNode) secondaryMap.findByName(key, (short) 482);
    }

    /**
     * Unpacks a packed int: red from bits 16-23, green from 8-15, blue from 0-7 and alpha from
     * 24-31, each divided by 255 into the range 0..1. Masking with 0xff after the arithmetic shift
     * stops a set sign bit from leaking into alpha. Example: 0x80FF0000 gives r=1.0, g=0.0, b=0.0,
     * a=128/255≈0.502.
     */
    public final void setSelectedColor(UniformNode buffer, int rgba, int unused) {
        drawSelectedRect(buffer, (rgba >> 16 & 0xff) / 255.0F, (rgba >> 8 & 0xff) / 255.0F, (rgba & 0xff) / 255.0F, (rgba >> 24 & 0xff) / 255.0F, 920060337);
    }

    public final void setSelectedMatrix(int index, BlendMode value, byte unused) {
        slots[-1236428711 * selectedIndex].setMatrix(index, value);
    }

    public final void drawSelectedWith(UniformNode buffer, BlendMode value, int unused) {
        slots[-1236428711 * selectedIndex].drawWith(buffer, value);
    }
    /**
     * Binds the source to the given channel of the selected slot for this buffer.
     */
    public final void drawSelectedBuffered(UniformNode buffer, int channel, InputListener src, int unused) {
        slots[selectedIndex * -1236428711].setSampler(buffer, channel, src);
    }

    public final void setSelectedVec3(int index, float x, float y, float z, int unused) {
        slots[-1236428711 * selectedIndex].setVec3Indexed(index, x, y, z);
    }

    public final void setSelectedVec4b(int index, float r, float g, float b, float a, byte unused) {
        slots[-1236428711 * selectedIndex].setVec4Indexed(index, r, g, b, a);
    }

    public final void setSelectedVec3Obj(int index, Vector3 vector, byte unused) {
        slots[-1236428711 * selectedIndex].setVec3Indexed(index, vector.x, vector.y, vector.z);
    }

    /**
     * Passes count separately from the array, so the number of values used is set by the caller
     * rather than by values.length.
     */
    public final void setSelectedFloats(int index, float[] values, int count, int unused) {
        slots[-1236428711 * selectedIndex].setFloatArraySlot(index, values, count);
    }

    public final void setSelectedParamB(int sourceSlot, BlendMode value, int unused) {
        slots[-1236428711 * selectedIndex].setParam(sourceSlot, value);
    }

    public UniformNode getSecondaryByName(String key, byte unused) {
        return (UniformNode) secondaryMap.findByName(key, (short) -2452);
    }

    public final void setSelectedIndexed(int index, BlendMode value, int unused) {
        slots[selectedIndex * -1236428711].setIndexedMatrix(index, value);
    }
    public final void bindSelectedRange(int first, int second, InputListener src, byte unused) {
        slots[-1236428711 * selectedIndex].setSamplerSlot(first, second, src);
    }

    public final void drawSelectedPoint(UniformNode buffer, float x, float y, byte unused) {
        slots[selectedIndex * -1236428711].setFloat2(buffer, x, y);
    }
    /**
     * Reads secondaryCount through the same multiplier that the constructor's loop bound uses.
     */
    public int getSecondaryCount(int unused) {
        return secondaryCount * 2131333487;
    }

    /**
     * Looks up by position, matching the index each entry was stored under in the constructor.
     */
    public UniformNode getSecondaryAt(int index, short unused) {
        return (UniformNode) secondaryMap.getSlot(index, 1697495085);
    }

    public abstract boolean canAccept(ShaderMode mode);

    public int getPrimaryCount(int unused) {
        return 337103191 * primaryCount;
    }

    /**
     * Positional lookup in primaryMap, using the index the constructor assigned to each primary
     * parameter.
     */
    public UniformNode getPrimaryAt(int index, int unused) {
        return (UniformNode) primaryMap.getSlot(index, 1445990681);
    }
    public ShaderMode findFirstEnabledSlot() {
        ShaderMode[] array = slots;
        for (int i = 0; i < array.length; i++) {
            ShaderMode mode = array[i];
            if (mode.isAvailable()) {
                return mode;
            }
        }
        return null;
    }

    public abstract void update();

    public final void setSelectedMatrixB(int index, BlendMode value) {
        slots[-1236428711 * selectedIndex].setMatrix(index, value);
    }

    public abstract void flush();

    /**
     * One of three slot factories. The constructor in this class calls only createSlotB.
     */
    abstract ShaderMode createSlot(HardwareRenderer device, ConfigDefinition config);

    public final void drawSelectedBox(UniformNode buffer, Vector4 vector) {
        slots[selectedIndex * -1236428711].setVec4(buffer, vector.x, vector.y, vector.z, vector.w);
    }

    public abstract boolean isLoaded();

    public String getLabel() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public final void drawSelectedTriB(UniformNode buffer, float x, float y, float z) {
        slots[selectedIndex * -1236428711].setVec3(buffer, x, y, z);
    }

    public final void drawSelectedScalar(UniformNode buffer, float a) {
        slots[-1236428711 * selectedIndex].setScalar(buffer, a);
    }

    abstract ShaderMode createSlotAlt(HardwareRenderer device, ConfigDefinition config);

    public UniformNode getPrimaryByNameAlt(String key) {
        return (UniformNode) secondaryMap.findByName(key, (short) -31387);
    }

    public final int getSlotTotal() {
        return slots.length;
    }

    public final int getSlotTotalAlt() {
        return slots.length;
    }

    public final ShaderMode getSlotAt(int index) {
        return slots[index];
    }

    public final void drawSelectedBoxB(UniformNode buffer, Vector4 vector, int unused) {
        slots[selectedIndex * -1236428711].setVec4(buffer, vector.x, vector.y, vector.z, vector.w);
    }

    public int indexOfSlot(ShaderMode mode) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == mode) {
                return i;
            }
        }
        return -1;
    }

    public int findSlotIndex(ShaderMode mode) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == mode) {
                return i;
            }
        }
        return -1;
    }

    public int locateSlot(ShaderMode mode) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == mode) {
                return i;
            }
        }
        return -1;
    }

    public final void drawSelectedWithB(UniformNode buffer, BlendMode value) {
        slots[-1236428711 * selectedIndex].drawWith(buffer, value);
    }

    public abstract boolean acceptsSlot(ShaderMode mode);

    public final void drawSelectedVec(UniformNode buffer, Vector3 vector, int unused) {
        slots[-1236428711 * selectedIndex].setVec3(buffer, vector.x, vector.y, vector.z);
    }

    public final ShaderMode getSelectedSlotAlt() {
        return selectedIndex * -1236428711 >= 0 ? slots[-1236428711 * selectedIndex] : null;
    }

    abstract ShaderMode createSlotB(HardwareRenderer device, ConfigDefinition config);

    public final ShaderMode getSelectedSlotB() {
        return selectedIndex * -1236428711 >= 0 ? slots[-1236428711 * selectedIndex] : null;
    }

    public final int getSelectedIndex() {
        return selectedIndex * -1236428711;
    }

    public final int getSelectedIndexB() {
        return selectedIndex * -1236428711;
    }

    abstract UniformNode createSubObjectB(ParamDefinition def);

    // Builds both parameter caches and one slot per mode of the definition.
    ShaderProgram(HardwareRenderer device, ProgramDefinition definition) {
        // getName, getLabel, getTitle and getLabelAt all return this value.
        name = definition.name;
        // The count is stored scaled and read back through 337103191, as in getPrimaryCount. The
        // loop indexes definition.primaryParams with that value, so it must not exceed that
        // array's length.
        primaryCount = definition.primaryParams.length * 333263463;
        primaryMap = new NamedNodeCache(337103191 * primaryCount, nodeKeyStrategy);
        for (int i = 0; i < primaryCount * 337103191; i++) {
            // Each parameter is stored under both its position and its name. This is what lets
            // getPrimaryAt and requirePrimary reach the same node.
            primaryMap.put(i, definition.primaryParams[i].name, createSubObject(definition.primaryParams[i]),
                    116278173);
        }
        secondaryCount = 1748823439 * definition.secondaryParams.length;
        secondaryMap = new NamedNodeCache(secondaryCount * 2131333487, nodeKeyStrategy);
        for (int i = 0; i < 2131333487 * secondaryCount; i++) {
            // Secondary parameters are built with the same createSubObject factory as the primary
            // ones.
            secondaryMap.put(i, definition.secondaryParams[i].name, createSubObject(definition.secondaryParams[i]),
                    116278173);
        }
        // Slots are created last, after both caches exist, one per definition mode in order.
        slots = new ShaderMode[definition.modes.length];
        for (int i = 0; i < definition.modes.length; i++) {
            slots[i] = createSlotB(device, definition.modes[i]);
        }
    }

    public final void drawSelectedScalarB(UniformNode buffer, float a) {
        slots[-1236428711 * selectedIndex].setScalar(buffer, a);
    }

    /**
     * Searches primaryMap and turns a null result into a TextException carrying the key.
     */
    public UniformNode requirePrimary(String key) throws TextException {
        UniformNode result = (UniformNode) primaryMap.findByName(key, (short) 26713);
        if (null == result) {
            throw new TextException(key);
        }
        return result;
    }

    /**
     * Same name search and exceptions as findSlot: an unavailable match or a missing name both
     * throw NameException.
     */
    public ShaderMode requireSlot(String key) throws NameException {
        ShaderMode[] array = slots;
        for (int i = 0; i < array.length; i++) {
            ShaderMode mode = array[i];
            String id = mode.getName(2003582640);
            if (null != id && id.equals(key)) {
                if (!mode.isAvailable()) {
                    throw new NameException(key);
                }
                return mode;
            }
        }
        throw new NameException(key);
    }

    public final void drawSelectedPointB(UniformNode buffer, float x, float y) {
        slots[selectedIndex * -1236428711].setFloat2(buffer, x, y);
    }

    public final void drawSelectedTriC(UniformNode buffer, float x, float y, float z) {
        slots[selectedIndex * -1236428711].setVec3(buffer, x, y, z);
    }

    /**
     * Uses the full array length as the element count. Compare setSelectedFloats, which takes an
     * explicit count.
     */
    public final void drawSelectedArray(UniformNode buffer, float[] array) {
        slots[-1236428711 * selectedIndex].setFloatArray(buffer, array, array.length);
    }

    public final void drawSelectedRectB(UniformNode buffer, float r, float g, float b, float a) {
        slots[-1236428711 * selectedIndex].setVec4(buffer, r, g, b, a);
    }

    public final void drawSelectedRectC(UniformNode buffer, float r, float g, float b, float a) {
        slots[-1236428711 * selectedIndex].setVec4(buffer, r, g, b, a);
    }

    public final void drawSelectedVecB(UniformNode buffer, Vector3 vector) {
        slots[-1236428711 * selectedIndex].setVec3(buffer, vector.x, vector.y, vector.z);
    }

    public final void drawSelectedVecC(UniformNode buffer, Vector3 vector) {
        slots[-1236428711 * selectedIndex].setVec3(buffer, vector.x, vector.y, vector.z);
    }

    public final void drawSelectedVecD(UniformNode buffer, Vector3 vector) {
        slots[-1236428711 * selectedIndex].setVec3(buffer, vector.x, vector.y, vector.z);
    }

    public final void drawSelectedBoxC(UniformNode buffer, Vector4 vector) {
        slots[selectedIndex * -1236428711].setVec4(buffer, vector.x, vector.y, vector.z, vector.w);
    }

    public abstract boolean isVisible();

    public final void setSelectedVec3B(int index, Vector3 vector) {
        slots[-1236428711 * selectedIndex].setVec3Indexed(index, vector.x, vector.y, vector.z);
    }

    /**
     * Searches primaryMap and throws TextException with the key when nothing matches.
     */
    public UniformNode requireSecondary(String key, int unused) throws TextException {
        UniformNode buffer = (UniformNode) primaryMap.findByName(key, (short) -13187);
        if (null == buffer) {
            throw new TextException(key);
        }
        return buffer;
    }

    public final void attachSelected(UniformNode buffer, BlendMode value) {
        slots[selectedIndex * -1236428711].attach(buffer, value);
    }

    public final void drawSelectedWithC(UniformNode buffer, BlendMode value) {
        slots[-1236428711 * selectedIndex].drawWith(buffer, value);
    }

    public final void setSelectedIndexedB(int channel, BlendMode value) {
        slots[selectedIndex * -1236428711].setIndexedMatrix(channel, value);
    }

    public final void drawSelectedWithD(UniformNode buffer, BlendMode value) {
        slots[-1236428711 * selectedIndex].drawWith(buffer, value);
    }

    public final void setSelectedVec3C(int index, float x, float y, float z) {
        slots[-1236428711 * selectedIndex].setVec3Indexed(index, x, y, z);
    }

    public final void attachSelectedB(UniformNode buffer, BlendMode value, byte unused) {
        slots[selectedIndex * -1236428711].attach(buffer, value);
    }

    public final void setSelectedVec4C(int index, float r, float g, float b, float a) {
        slots[-1236428711 * selectedIndex].setVec4Indexed(index, r, g, b, a);
    }

    public final void drawSelectedArrayB(UniformNode buffer, float[] array, int unused) {
        slots[-1236428711 * selectedIndex].setFloatArray(buffer, array, array.length);
    }

    public final void setSelectedVec3D(int index, Vector3 vector) {
        slots[-1236428711 * selectedIndex].setVec3Indexed(index, vector.x, vector.y, vector.z);
    }

    void onInit() {
    }

    public final void setSelectedVec3E(int index, Vector3 vector) {
        slots[-1236428711 * selectedIndex].setVec3Indexed(index, vector.x, vector.y, vector.z);
    }

    /**
     * Shows a dialog with message as its text. The other arguments are fixed zeros, empty strings
     * and null.
     */
    public static void showMessage(String message, int unused) {
        AppletHolder.showDialog(0, 0, "", "", "", message, null, 642938826);
    }

    public final void setSelectedFloatsB(int index, float[] values, int count) {
        slots[-1236428711 * selectedIndex].setFloatArraySlot(index, values, count);
    }

    public final void setSelectedFloatsC(int index, float[] values, int count) {
        slots[-1236428711 * selectedIndex].setFloatArraySlot(index, values, count);
    }

    public String getLabelAt(int unused) {
        return name;
    }

    public final void setSelectedParamC(int sourceSlot, BlendMode value) {
        slots[-1236428711 * selectedIndex].setParam(sourceSlot, value);
    }

    abstract UniformNode createSubObjectC(ParamDefinition def);

    public final void setSelectedIndexedC(int channel, BlendMode value) {
        slots[selectedIndex * -1236428711].setIndexedMatrix(channel, value);
    }

    public final int getSelectedIndexC(int unused) {
        return selectedIndex * -1236428711;
    }

    public final void setSelectedIndexedD(int channel, BlendMode value) {
        slots[selectedIndex * -1236428711].setIndexedMatrix(channel, value);
    }

    public final void bindSelectedRangeB(int first, int second, InputListener src) {
        slots[-1236428711 * selectedIndex].setSamplerSlot(first, second, src);
    }

    public abstract void dispose();

    /**
     * Does nothing when TimeoutInputStream.buffers is null. Otherwise it calls onNotify on each
     * element in order, and a null element throws NullPointerException.
     */
    public static void notifyListeners(byte unused) {
        if (TimeoutInputStream.buffers != null) {
            ByteStream[] array = TimeoutInputStream.buffers;
            for (int i = 0; i < array.length; i++) {
                array[i].onNotify(1714793110);
            }
        }
    }

    public final void bindSelectedRangeC(int first, int second, InputListener src) {
        slots[-1236428711 * selectedIndex].setSamplerSlot(first, second, src);
    }

    public UniformNode requireSecondaryB(String key) throws TextException {
        UniformNode buffer = (UniformNode) primaryMap.findByName(key, (short) -3685);
        if (null == buffer) {
            throw new TextException(key);
        }
        return buffer;
    }

    public final void setSelectedVec3F(int index, Vector3 vector) {
        slots[-1236428711 * selectedIndex].setVec3Indexed(index, vector.x, vector.y, vector.z);
    }

    public abstract boolean acceptsSlotB(ShaderMode mode);

    public abstract void refresh();

    /**
     * Same scaled read of primaryCount as getPrimaryCount.
     */
    public int getPrimaryCountB() {
        return 337103191 * primaryCount;
    }

    public int getPrimaryCountC() {
        return 337103191 * primaryCount;
    }

    public int getPrimaryCountD() {
        return 337103191 * primaryCount;
    }

    /**
     * Positional lookup in primaryMap, equivalent to getPrimaryAt.
     */
    public UniformNode getPrimaryObj(int index) {
        return (UniformNode) primaryMap.getSlot(index, 1360734398);
    }

    void onReset() {
    }

    public abstract void start();

    public abstract void stop();
}
