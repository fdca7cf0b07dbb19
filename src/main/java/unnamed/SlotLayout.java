/*
 * Chooses a size-like option value from ItemDefinition's entries (defaultSize and sizeB through
 * sizeE), using two readings of the source's settings: isRestricted and the level from getLevel.
 * When the source is restricted, the default is sizeE and every state method reports 3. Otherwise
 * a level below 0xf5 reports 3, a value equal to sizeC with a level below 0x1f4 also reports 3,
 * and all other cases report 1. The clamp and reset methods apply the same rules to the stored
 * position, then range-check it against defaultSize..sizeD. Static helpers build a mouse input
 * handler, write a lookup entry and trigger a refresh.
 */
package unnamed;

import java.awt.Component;

public class SlotLayout extends BaseOption {

    static SharedData sharedData;

    public SlotLayout(ComponentRegistry registry) {
        super(registry);
    }

    public SlotLayout(int value, ComponentRegistry registry) { 
		super(value, registry);
	}

    @Override
    void setCurrent(int value) {
        // position is stored encoded; multiplying by -799677029 decodes it
        position = value * 606992531;
    }

    @Override
    public int stateFor(int value) {
        // The restriction check comes before the level, so a restricted source gives 3 no matter
        // what value is.
        if (source.getSettings(-154101977).isRestricted(-1619461304)) {
            return 0x3;
        } else {
            // The level is read once and reused for both comparisons below.
            int level = source.getSettings(-1132160014).getLevel(1471906488);
            if (level < 0xf5) {
                return 0x3;
            } else if ((-1198122555 * ItemDefinition.sizeC.value) == value && level < 0x1f4) {
                return 0x3;
            } else {
                return 0x1;
            }
        }
    }

    @Override
    int defaultMode(byte flag) {
        try {
            // Restricted sources default to sizeE and all others to defaultSize. Each entry's
            // value passes through the same multiplier used for comparisons with decoded
            // positions.
            if (source.getSettings(-1134503621).isRestricted(-1619461304)) {
                return (-1198122555 * ItemDefinition.sizeE.value);
            } else {
                return (-1198122555 * ItemDefinition.defaultSize.value);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amo.x(" + ')');
        }
    }

    @Override
    void setMode(int value, short code) {
        try {
            this.position = value * 606992531;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amo.h(" + ')');
        }
    }

    @Override
    int getPriority() {
        if (source.getSettings(-1632861087).isRestricted(-1619461304)) {
            return (-1198122555 * ItemDefinition.sizeE.value);
        } else {
            return (-1198122555 * ItemDefinition.defaultSize.value);
        }
    }

    @Override
    int getWeight() {
        if (source.getSettings(-1053741043).isRestricted(-1619461304)) {
            return (-1198122555 * ItemDefinition.sizeE.value);
        } else {
            return (-1198122555 * ItemDefinition.defaultSize.value);
        }
    }

    @Override
    int getMinimum() {
        if (source.getSettings(-1472043678).isRestricted(-1619461304)) {
            return (-1198122555 * ItemDefinition.sizeE.value);
        } else {
            return (-1198122555 * ItemDefinition.defaultSize.value);
        }
    }

    public static AssertTrue createComponentView(Component component, boolean flag, int unused) {
        try {
            // The new MouseInputHandler is returned as an AssertTrue, and the boolean is forwarded
            // to it unchanged; the int argument is not read.
            return new MouseInputHandler(component, flag);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amo.x(" + ')');
        }
    }

    @Override
    public int resolveState(int value) {
        // Applies exactly the same restriction-then-level rule as stateFor, with the same example
        // outcomes.
        if (source.getSettings(597111547).isRestricted(-1619461304)) {
            return 0x3;
        } else {
            int level = source.getSettings(-1090510961).getLevel(1471906488);
            if (level < 0xf5) {
                return 0x3;
            } else if ((-1198122555 * ItemDefinition.sizeC.value) == value && level < 0x1f4) {
                return 0x3;
            } else {
                return 0x1;
            }
        }
    }

    @Override
    void setBase(int value) {
        position = value * 606992531;
    }

    @Override
    public int resolveStateAlt(int value) {
        // Same rule as stateFor and resolveState.
        if (source.getSettings(1515181596).isRestricted(-1619461304)) {
            return 0x3;
        } else {
            int level = source.getSettings(929923882).getLevel(1471906488);
            if (level < 0xf5) {
                return 0x3;
            } else if ((-1198122555 * ItemDefinition.sizeC.value) == value && level < 0x1f4) {
                return 0x3;
            } else {
                return 0x1;
            }
        }
    }

    @Override
    public int nextState(int value, byte flag) {
        try {
            // Same rule as stateFor, but with failures wrapped and tagged with this method's name.
            if (source.getSettings(-970622003).isRestricted(-1619461304)) {
                return 0x3;
            } else {
                int level = source.getSettings(1605755668).getLevel(1471906488);
                if (level < 0xf5) {
                    return 0x3;
                } else if ((-1198122555 * ItemDefinition.sizeC.value) == value && level < 0x1f4) {
                    return 0x3;
                } else {
                    return 0x1;
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amo.i(" + ')');
        }
    }

    @Override
    void setLevel(int value) {
        position = value * 606992531;
    }

    public void clampPosition() {
    	// A restricted source sets position to sizeE and returns immediately, with no range check.
    	// Entry values written directly into position use a different multiplier from the one used
    	// when they are compared with decoded positions.
    	if (source.getSettings(1111111329).isRestricted(-1619461304)) {
            position = (-1563909089 * ItemDefinition.sizeE.value);
        } else {
            int level = source.getSettings(-1608851542).getLevel(1471906488);
            // The sizeC test below reads position after this step, so it sees the defaultSize
            // value whenever the level was low.
            if (level < 0xf5) {
                position = (-1563909089 * ItemDefinition.defaultSize.value);
            }
            // A stored sizeC is replaced by sizeB when the level is below 0x1f4.
            if ((-1198122555 * ItemDefinition.sizeC.value) == (-799677029 * position) && level < 0x1f4) {
                position = -1563909089 * ItemDefinition.sizeB.value;
            }

            // Final guard: a decoded position below defaultSize or above sizeD is reset to
            // defaultMode's answer, and defaultMode queries the settings again.
            if ((-799677029 * position) < (-1198122555 * ItemDefinition.defaultSize.value) || (-799677029 * position) > (-1198122555 * ItemDefinition.sizeD.value)) {
                position = 606992531 * defaultMode((byte) -35);
            }
        }
    }

    public void clampPositionRight() {
        // Performs the same steps as clampPosition: sizeE when restricted, otherwise the low-level
        // reset, the sizeC-to-sizeB swap and the range check.
        if (source.getSettings(800370901).isRestricted(-1619461304)) {
            position = (-1563909089 * ItemDefinition.sizeE.value);
        } else {
            int level = source.getSettings(226217624).getLevel(1471906488);
            if (level < 0xf5) {
                position = (-1563909089 * ItemDefinition.defaultSize.value);
            }
            if ((-1198122555 * ItemDefinition.sizeC.value) == (-799677029 * position) && level < 0x1f4) {
                position = -1563909089 * ItemDefinition.sizeB.value;
            }

            if ((-799677029 * position) < (-1198122555 * ItemDefinition.defaultSize.value) || (-799677029 * position) > (-1198122555 * ItemDefinition.sizeD.value)) {
                position = 606992531 * defaultMode((byte) -90);
            }
        }
    }

    public void clampPositionLeft() {
        // Same steps as clampPosition.
        if (source.getSettings(-1906157634).isRestricted(-1619461304)) {
            position = (-1563909089 * ItemDefinition.sizeE.value);
        } else {
            int level = source.getSettings(878632752).getLevel(1471906488);
            if (level < 0xf5) {
                position = (-1563909089 * ItemDefinition.defaultSize.value);
            }
            if ((-1198122555 * ItemDefinition.sizeC.value) == (-799677029 * position) && level < 0x1f4) {
                position = -1563909089 * ItemDefinition.sizeB.value;
            }

            if ((-799677029 * position) < (-1198122555 * ItemDefinition.defaultSize.value) || (-799677029 * position) > (-1198122555 * ItemDefinition.sizeD.value)) {
                position = 606992531 * defaultMode((byte) -2);
            }
        }
    }

    public int getPosition(int unused) {
        try {
            // Decoded position; the int argument is not read.
            return -799677029 * position;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amo.p(" + ')');
        }
    }

    public boolean isAvailable(byte flag) {
        try {
            // Returns false when the source is restricted or the level is below 0xf5, and true
            // otherwise; isEnabled and isReady apply the same test.
            if (source.getSettings(561240260).isRestricted(-1619461304)) {
                return false;
            } else {
                int level = source.getSettings(275418376).getLevel(1471906488);
                if (level < 0xf5) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amo.v(" + ')');
        }
    }

    public boolean isEnabled() {
        if (source.getSettings(-255343209).isRestricted(-1619461304)) {
            return false;
        } else {
            int level = source.getSettings(472433494).getLevel(1471906488);
            if (level < 0xf5) {
                return false;
            } else {
                return true;
            }
        }
    }

    public boolean isReady() {
        if (source.getSettings(259303281).isRestricted(-1619461304)) {
            return false;
        } else {
            int level = source.getSettings(-8593382).getLevel(1471906488);
            if (level < 0xf5) {
                return false;
            } else {
                return true;
            }
        }
    }

    public void resetPosition(byte flag) {
        try {
            // Same steps as clampPosition, but with failures wrapped and tagged with this method's
            // name.
            if (source.getSettings(1412837230).isRestricted(-1619461304)) {
                position = (-1563909089 * ItemDefinition.sizeE.value);
            } else {
                int level = source.getSettings(810127065).getLevel(1471906488);
                if (level < 0xf5) {
                    position = (-1563909089 * ItemDefinition.defaultSize.value);
                }
                if ((-1198122555 * ItemDefinition.sizeC.value) == (-799677029 * position) && level < 0x1f4) {
                    position = -1563909089 * ItemDefinition.sizeB.value;
                }

                if ((-799677029 * position) < (-1198122555 * ItemDefinition.defaultSize.value) || (-799677029 * position) > (-1198122555 * ItemDefinition.sizeD.value)) {
                    position = 606992531 * defaultMode((byte) -69);
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amo.r(" + ')');
        }
    }

    static void setEntryValues(int id, int primary, int secondary, short unused) {
        try {
            // Fetches the entry for id from EntryLookup with the first argument 11 and calls
            // prepare on it before either value field is written.
            LookupEntry entry = EntryLookup.get(11, id);
            entry.prepare((short) 256);
            // both values are stored encoded
            entry.primary = 1884626057 * primary;
            entry.secondary = 245887923 * secondary;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amo.aw(" + ')');
        }
    }

    static void refreshAll(byte unused) {
        try {
            // Delegates entirely to Refresher.refresh; the byte argument is not read.
            Refresher.refresh(231948932);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "amo.ai(" + ')');
        }
    }
}
