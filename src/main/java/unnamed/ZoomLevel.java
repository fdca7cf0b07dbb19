/*
 * An option whose valid range depends on a host feature: when the feature is supported, values run
 * from Resources.ZERO to Resources.THREE and the default is Resources.ONE; otherwise they run from
 * ModeEnum.zeroMode to twoMode and the default is zeroMode. Values are stored like ModeSelector's,
 * written times 606992531 and read times -799677029. The class also holds a script handler that
 * copies six stack entries into a component state, plus a command sender.
 */
package unnamed;

public class ZoomLevel extends BaseOption {
    public ZoomLevel(int initialPosition, ComponentRegistry source) {
        super(initialPosition, source);
    }

    public ZoomLevel(ComponentRegistry source) {
        super(source);
    }

    @Override
    int defaultMode(byte dummy) {
        // The ids are multiplied by -295509549 or 1431664725 before use, and callers then multiply
        // the result again by 606992531 when storing it.
        return this.source.getHostInfo(1309669947).isSupported(-1619461304) ? -295509549 * Resources.ONE.id : 1431664725 * ModeEnum.zeroMode.id;
    }

    @Override
    int nextState(int currentState, byte dummy) {
        return 1;
    }

    @Override
    int resolveState(int stateIndex) {
        return 1;
    }

    @Override
    int resolveStateAlt(int stateIndex) {
        return 1;
    }

    @Override
    int stateFor(int index) {
        return 1;
    }

    @Override
    int getWeight() {
        // Uses the same support test as defaultMode, so weight, minimum and priority depend on
        // that feature in the same way.
        return this.source.getHostInfo(767077117).isSupported(-1619461304) ? -295509549 * Resources.ONE.id : 1431664725 * ModeEnum.zeroMode.id;
    }

    @Override
    int getMinimum() {
        return this.source.getHostInfo(-2040320851).isSupported(-1619461304) ? -295509549 * Resources.ONE.id : 1431664725 * ModeEnum.zeroMode.id;
    }

    @Override
    int getPriority() {
        return this.source.getHostInfo(-1480834635).isSupported(-1619461304) ? -295509549 * Resources.ONE.id : 1431664725 * ModeEnum.zeroMode.id;
    }

    @Override
    void setMode(int mode, short dummy) {
        this.position = 606992531 * mode;
    }

    @Override
    void setLevel(int level) {
        this.position = 606992531 * level;
    }

    public void clampValue(int dummy) {
        // The support flag chooses the bounds: from Resources.ZERO to THREE when supported,
        // otherwise from zeroMode to twoMode; a value outside the chosen bounds is replaced with
        // defaultMode.
        if (this.source.getHostInfo(282256013).isSupported(-1619461304)) {
            if (-799677029 * this.position < -295509549 * Resources.ZERO.id || this.position * -799677029 > -295509549 * Resources.THREE.id) {
                this.position = 606992531 * this.defaultMode((byte) -27);
            }
        } else if (-799677029 * this.position < 1431664725 * ModeEnum.zeroMode.id || -799677029 * this.position > 1431664725 * ModeEnum.twoMode.id) {
            this.position = 606992531 * this.defaultMode((byte) -17);
        }

    }

    public int getValue(byte dummy) {
        return -799677029 * this.position;
    }

    @Override
    void setBase(int base) {
        this.position = 606992531 * base;
    }

    /**
     * Performs the same check as clampValue, through an entry point that takes no argument.
     */
    public void clampToRange() {
        if (this.source.getHostInfo(329093487).isSupported(-1619461304)) {
            if (-799677029 * this.position < -295509549 * Resources.ZERO.id || this.position * -799677029 > -295509549 * Resources.THREE.id) {
                this.position = 606992531 * this.defaultMode((byte) -93);
            }
        } else if (-799677029 * this.position < 1431664725 * ModeEnum.zeroMode.id || -799677029 * this.position > 1431664725 * ModeEnum.twoMode.id) {
            this.position = 606992531 * this.defaultMode((byte) -33);
        }

    }

    @Override
    void setCurrent(int current) {
        this.position = 606992531 * current;
    }

    public int getCurrentValue() {
        return -799677029 * this.position;
    }

    public int getStoredValue() {
        return -799677029 * this.position;
    }

    public int getRawValue() {
        return -799677029 * this.position;
    }

    /**
     * A third copy of the same range check.
     */
    public void clampToRangeAlt() {
        if (this.source.getHostInfo(1136967875).isSupported(-1619461304)) {
            if (-799677029 * this.position < -295509549 * Resources.ZERO.id || this.position * -799677029 > -295509549 * Resources.THREE.id) {
                this.position = 606992531 * this.defaultMode((byte) -7);
            }
        } else if (-799677029 * this.position < 1431664725 * ModeEnum.zeroMode.id || -799677029 * this.position > 1431664725 * ModeEnum.twoMode.id) {
            this.position = 606992531 * this.defaultMode((byte) -43);
        }

    }

    /**
     * Lowers the raw stack size, then reads six consecutive entries from the scaled top into
     * offsetX, offsetY, angleX, angleZ, angleY and zoom, each multiplied by its own factor.
     */
    static final void unpackInputFrame(ComponentState componentState, HwTable hwTable, ScriptState scriptState, int dummy) {
        scriptState.intStackSize -= 849246574;
        componentState.offsetX = 1886304259 * scriptState.intStack[-177921259 * scriptState.intStackSize];
        componentState.offsetY = -1745641793 * scriptState.intStack[1 + -177921259 * scriptState.intStackSize];
        componentState.angleX = -1072487001 * scriptState.intStack[-177921259 * scriptState.intStackSize + 2];
        componentState.angleZ = 530000471 * scriptState.intStack[3 + -177921259 * scriptState.intStackSize];
        componentState.angleY = 182271483 * scriptState.intStack[scriptState.intStackSize * -177921259 + 4];
        componentState.zoom = 1757793491 * scriptState.intStack[scriptState.intStackSize * -177921259 + 5];
        // The component is marked dirty before the sends, so the new offsets, angles and zoom are
        // already recorded.
        ScriptHelper.markDirty(componentState, 1251972236);
        // Sends only when the component's scaled linked id is -1 and the table is not read-only;
        // both messages carry the component's scaled id.
        if (-981381797 * componentState.linkedId == -1 && !hwTable.readOnly) {
            TextureSlot2.sendCommand(-1411824739 * componentState.id, 65280);
            RecycledBuffer.sendOpcode(-1411824739 * componentState.id, (byte) 2);
        }

    }

    public static void sendCommand(int intValue, int comData) {
        // Builds command 22 from intValue and submits it; comData is not used.
        TextAlignment.forCommand(22, intValue).submit(1624966541);
    }
}
