package unnamed;

/**
 * Five fixed kinds, each with an id equal to its value plus a sort order. Sort orders are not
 * unique (FIRST and SECOND both use 3) and do not follow id order.
 */
public class ArchiveKind implements ValueProvider {

    final static ArchiveKind DEFAULT = new ArchiveKind(0, 0, null, 0);
    final static ArchiveKind FIRST = new ArchiveKind(1, 1, null, 3);
    final static ArchiveKind FOURTH = new ArchiveKind(4, 4, null, 1);
    final static ArchiveKind THIRD = new ArchiveKind(3, 3, null, 6);
    final static ArchiveKind SECOND = new ArchiveKind(2, 2, null, 3);
    final int id;
    final int value;
    final int sortOrder;


    @Override
    public int getValue() {
        return 747177273 * value;
    }


    int getSortOrder(byte mode) {
        try {
            return sortOrder * -818612629;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dn.e(").append(')').toString());
        }
    }


    @Override
    public int getValueChecked() {
        try {
            return 747177273 * value;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dn.i(").append(')').toString());
        }
    }


    /**
     * unusedLabel is ignored; every constant passes null.
     */
    ArchiveKind(int id, int value, String unusedLabel, int sortOrder) {
        try {
            this.id = id * 2004162077;
            this.value = -582067959 * value;
            this.sortOrder = -1688795581 * sortOrder;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dn.<init>(").append(')').toString());
        }
    }


    /**
     * Returns a copy of all ArchiveKind instances.
     *
     * @return Array of all ArchiveKind instances.
     */
    static ArchiveKind[] allValuesA() {
        // Each call builds a new array in id order, DEFAULT to FOURTH, not in declaration order.
        return new ArchiveKind[]{DEFAULT, FIRST, SECOND, THIRD, FOURTH};
    }


    /**
     * Returns an array containing all ArchiveKind instances.
     *
     * @return Array of all ArchiveKind instances.
     */
    static ArchiveKind[] allValuesB() {
        return new ArchiveKind[]{DEFAULT, FIRST, SECOND, THIRD, FOURTH};
    }


    /**
     * Returns an array containing all ArchiveKind instances.
     *
     * @return Array of all ArchiveKind instances.
     */
    static ArchiveKind[] allValuesC() {
        return new ArchiveKind[]{DEFAULT, FIRST, SECOND, THIRD, FOURTH};
    }


    /**
     * Returns an array containing all ArchiveKind instances.
     *
     * @return Array of all ArchiveKind instances.
     */
    static ArchiveKind[] allValuesD() {
        return new ArchiveKind[]{DEFAULT, FIRST, SECOND, THIRD, FOURTH};
    }


    int getSortOrderA() {
        return sortOrder * -818612629;
    }


    int getSortOrderB() {
        return sortOrder * -818612629;
    }


    int getSortOrderC() {
        return sortOrder * -818612629;
    }


    int getSortOrderD() {
        return sortOrder * -818612629;
    }


    /**
     * Calls resetFlag on each of the four shared component modes.
     */
    public static void resetModes(byte mode) {
        try {
            ComponentState.modeA.resetFlag(-1140228700);
            ComponentState.modeB.resetFlag(-1140228700);
            ComponentState.modeC.resetFlag(-1140228700);
            ComponentState.modeD.resetFlag(-1140228700);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dn.l(").append(')').toString());
        }
    }


    /**
     * Applies default values to a component and sends an opcode if necessary.
     *
     * @param component The ComponentState to update.
     * @param input The HwTable providing input state.
     * @param state The ScriptState for additional context.
     */
    static final void applyWidgetDefaults(ComponentState component, HwTable input, ScriptState state, int mode) {
        try {
            component.renderFlags = -246335925;
            // renderMode is stamped with the current client cycle and hoverState is cleared on
            // every call, whether or not an opcode is sent.
            component.renderMode = 1515589065 * client.cycle;
            component.hoverState = 0;
            // An opcode is sent only when targetSlot reads -1 and the table is not read-only.
            if (-1 == component.targetSlot * -981381797 && !input.readOnly) {
                ActorEntity.sendOpcode(-1411824739 * component.uid, -1056185970);
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dn.ge(").append(')').toString());
        }
    }


    /**
     * Checks if a loader is loaded for a given value and pushes the result onto the stack.
     *
     * @param state The current script state.
     */
    static final void isLoadedCheck(ScriptState state, int mode) {
        try {
            int value = state.intStack[(state.intStackPtr -= 1573196861) * -177921259];
            // One id is popped, and 1 is pushed if its loader is loaded, otherwise 0. The stack
            // depth is unchanged.
            state.intStack[(state.intStackPtr += 1573196861) * -177921259 - 1] = Tags.sharedLoader.findLoader(value, -965053952).isLoaded((byte) -25) ? 1 : 0;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dn.abq(").append(')').toString());
        }
    }


    /**
     * Runs the client's reset steps and clears the dataChanged flag.
     *
     * @param state The current script state.
     */
    static final void resetClientState(ScriptState state, int mode) {
        try {
            // The steps run in this order. dataChanged is cleared only after all of them return,
            // so a throw leaves it set.
            EntryRingBuffer.initDefaults(1500151909);
            SyncLock.acquire((byte) 0);
            client.session.reset(707274441);
            SpriteBatchShader.preloadSpriteData((byte) -62);
            client.dataChanged = false;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dn.axx(").append(')').toString());
        }
    }


    public static int toDayNumber(long milliseconds) {
        try {
            // Whole days since the epoch, minus 11745: 86,400,000 ms is day 1, which gives -11744.
            // The long division truncates toward zero, so -1 ms counts as day 0.
            return (int) (milliseconds / 86400000L) - 11745;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dn.g(").append(')').toString());
        }
    }


    /**
     * Executes a frame op using the provided script state.
     *
     * @param state The script state containing frame information.
     */
    static final void executeFrameOp(ScriptState state, int mode) {
        try {
            ScriptFrame2 frame = state.useSecondary ? state.secondaryFrame : state.primaryFrame;
            FrameOps.handleFrameOp(frame.type, frame.frameId, state, 1121180581);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dn.ms(").append(')').toString());
        }
    }


    /**
     * Retrieves the area label for a given cell and pushes it onto the string stack.
     *
     * @param state The current script state.
     */
    static final void getAreaLabel(ScriptState state, int mode) {
        try {
            // Exactly one string is pushed: the label, or an empty string when the area or its
            // label is null.
            TrackGroup area = MapRenderer.getArea(state.intStack[(state.intStackPtr -= 1573196861) * -177921259]);
            if (null != area && null != area.label) {
                state.stringStack[(state.stringStackPtr += 489510131) * 717743163 - 1] = area.label;
            } else {
                state.stringStack[(state.stringStackPtr += 489510131) * 717743163 - 1] = "";
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dn.ajr(").append(')').toString());
        }
    }


    /**
     * Appends a formatted number to the string stack.
     *
     * @param state The current script state.
     */
    static final void appendFormattedNumber(ScriptState state, int mode) {
        try {
            // A string is popped first, then an int. The result pushed is the base string followed
            // by the formatted number.
            String base = (String) state.stringStack[(state.stringStackPtr -= 489510131) * 717743163];
            int number = state.intStack[(state.intStackPtr -= 1573196861) * -177921259];
            state.stringStack[(state.stringStackPtr += 489510131) * 717743163 - 1] = base + StateChecker.formatNumber(number, true, (byte) 7);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dn.aeo(").append(')').toString());
        }
    }


    /**
     * Attempts to decompress and decode image data.
     *
     * @return true if decoding succeeds, false otherwise.
     */
    static boolean tryDecodeImage(int mode) {
        try {
            try {
                ClientConfig3.decodeImage(new Decompressor().decompress(UpdateFlags.defaultFlags, 1676616197), -727867959);
                return true;
            } catch (Exception exception) {
                return false;
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dn.h(").append(')').toString());
        }
    }


    /**
     * Attempts to reset a slot in the given component if the value is within valid range.
     *
     * @param component The ComponentState to reset.
     * @param state The ScriptState used for slot reset.
     */
    static final void resetSlotChecked(ComponentState component, ScriptState state, int mode) {
        try {
            state.intStackPtr -= 1573196861;
            // The stack value is one-based: 1 to 10 map to slots 0 to 9. Anything else throws, and
            // the handler below wraps it.
            int value = state.intStack[-177921259 * state.intStackPtr] - 1;
            if (value < 0 || value > 9) {
                throw new RuntimeException();
            }
            NodeList2.resetSlot(component, value, state, (byte) 65);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, new StringBuilder().append("dn.ln(").append(')').toString());
        }
    }


}
