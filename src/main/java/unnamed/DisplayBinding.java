/*
 * Draws one line of loading-screen text from a label definition, and also holds several unrelated
 * static script operations. The readiness methods report true only when both loaders have the
 * label's font id. The rebuild methods build the drawable font into display, and a rebuild must
 * run before any render. Each render places the text by the label's offsets and anchors against
 * the canvas size and picks the text by textMode. It also uses lastTick and lastValue to notice
 * when the loading percent stops changing, and then appends an attempt count. The static methods
 * pop operands from a ScriptState's stacks and push results or trigger work.
 */
package unnamed;

public class DisplayBinding implements DisplayElement {

    /**
     * Loader that loadSprites reads the font's sprites from; every readiness method checks it too.
     */
    final SpawnParams primaryFilter;
    /**
     * Source that ArrayTable.load reads the font's handle from; every readiness method checks it
     * too.
     */
    final SpawnParams secondaryFilter;
    final LabelDefinition binding;
    /**
     * Built font; it stays null until one of the rebuild methods runs, so a render before that
     * fails on drawText.
     */
    ConstantsTable display;
    /**
     * Time of the last observed percent change, compared against Clock.now() to detect a stall.
     */
    long lastTick;
    /**
     * Percent seen on the previous render; a different value restarts the stall timer.
     */
    int lastValue;
    static int pendingCount;

    @Override
    public void rebuild() {
        // Loads the handle from secondaryFilter and the sprites from primaryFilter for the same
        // font id, then combines them into the drawable font. Every rebuild method repeats exactly
        // this.
        AnimationHandle handle = ArrayTable.load(secondaryFilter, binding.fontId * -883338207, SharedResources.store, -16777216);
        this.display = Format.factory.build(handle, SpriteLoader.loadSprites(primaryFilter, binding.fontId * -883338207), true);
    }

    @Override
    public void renderLabel(boolean flag, byte ignored) {
        try {
            // Each coordinate is the label's offset plus what its anchor resolves within zero to
            // the canvas width; y does the same with the canvas height.
            int x = -841386241 * this.binding.xOffset + this.binding.horizontalAnchor.resolve(0, 1032574413 * client.canvasWidth, (byte) -100);
            int y = 89114817 * this.binding.yOffset + this.binding.verticalAnchor.resolve(0, -236741123 * client.canvasHeight, (byte) 5);
            String text;
            // Mode 0 shows the status text and mode 1 the percent with a % sign, so percent 40
            // gives "40%". Mode 2 shows the detail text, and any other mode draws an empty string.
            switch (672874615 * this.binding.textMode) {
                case 0:
                    text = LoadingProgress.current.getStatusText((byte) -29);
                    break;
                case 1:
                    text = "" + LoadingProgress.current.getPercent(-1395385592) + "%";
                    break;
                case 2:
                    text = LoadingProgress.current.getDetailText(-2092941823);
                    break;
                default:
                    text = "";
            }

            int percent = LoadingProgress.current.getPercent(-180568048);
            // The timer restarts when it has never been set (negative), when progress is 0, or
            // when the percent differs from the last render. At 0% it restarts on every call, so
            // the attempt suffix cannot appear there.
            if (2748426659442525411L * this.lastTick < 0L || 0 == percent || percent != -2006186701 * this.lastValue) {
                this.lastTick = 8871423325808386251L * Clock.now(-2139397628);
                this.lastValue = percent * -398492165;
            }

            // Progress unchanged for over ten seconds: show the attempt count.
            if (1 != 672874615 * this.binding.textMode && Clock.now(-2079803122) - 2748426659442525411L * this.lastTick > 10000L) {
                // Example: the percent has been stuck at 40 since t=1000, it is now t=11001 and
                // there have been 3 attempts, so the mode-0 text gets " (3)" appended. Mode 1
                // never gets the suffix.
                text = text + " (" + LoadingProgress.current.getStage(-649594479).attempts * 1307344223 + ")";
            }

            this.display.drawText(text, x, y, this.binding.color * 475661555, -1, 1265371666);
        } catch (RuntimeException ex) {
            // The failure is rewrapped with a tag by ModeKind.wrapException and rethrown, so
            // callers still see a RuntimeException.
            throw ModeKind.wrapException(ex, "ke.i(" + ')');
        }
    }

    @Override
    public void rebuildWithIndex(int ignored) {
        try {
            AnimationHandle handle = ArrayTable.load(this.secondaryFilter, this.binding.fontId * -883338207, SharedResources.store, -16777216);
            this.display = Format.factory.build(handle, SpriteLoader.loadSprites(this.primaryFilter, this.binding.fontId * -883338207), true);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ke.x(" + ')');
        }
    }

    @Override
    public boolean isReady() {
        boolean ready = true;
        if (!this.primaryFilter.isLoaded(this.binding.fontId * -883338207, 1151438000)) {
            ready = false;
        }

        if (!this.secondaryFilter.isLoaded(-883338207 * this.binding.fontId, 879125522)) {
            ready = false;
        }

        return ready;
    }

    @Override
    public boolean isReadyChecked(int ignored) {
        try {
            boolean ready = true;
            if (!this.primaryFilter.isLoaded(this.binding.fontId * -883338207, 1442284710)) {
                ready = false;
            }

            if (!this.secondaryFilter.isLoaded(-883338207 * this.binding.fontId, 524299838)) {
                ready = false;
            }

            return ready;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ke.u(" + ')');
        }
    }

    @Override
    public void rebuildOnEnter() {
        AnimationHandle handle = ArrayTable.load(secondaryFilter, binding.fontId * -883338207, SharedResources.store, -16777216);
        this.display = Format.factory.build(handle, SpriteLoader.loadSprites(primaryFilter, binding.fontId * -883338207), true);
    }

    @Override
    public void rebuildOnGain() {
        AnimationHandle handle = ArrayTable.load(secondaryFilter, binding.fontId * -883338207, SharedResources.store, -16777216);
        this.display = Format.factory.build(handle, SpriteLoader.loadSprites(primaryFilter, binding.fontId * -883338207), true);
    }

    @Override
    public void rebuildOnSet() {
        AnimationHandle handle = ArrayTable.load(secondaryFilter, binding.fontId * -883338207, SharedResources.store, -16777216);
        this.display = Format.factory.build(handle, SpriteLoader.loadSprites(primaryFilter, binding.fontId * -883338207), true);
    }

    @Override
    public boolean isReadyAlt() {
        boolean ready = true;
        if (!this.primaryFilter.isLoaded(this.binding.fontId * -883338207, 2121840970)) {
            ready = false;
        }

        if (!this.secondaryFilter.isLoaded(-883338207 * this.binding.fontId, -692597184)) {
            ready = false;
        }

        return ready;
    }

    @Override
    public boolean isReadyAll() {
        boolean ready = true;
        if (!this.primaryFilter.isLoaded(this.binding.fontId * -883338207, -1009234146)) {
            ready = false;
        }

        if (!this.secondaryFilter.isLoaded(-883338207 * this.binding.fontId, 1787493914)) {
            ready = false;
        }

        return ready;
    }

    /**
     * Sets only the timer's starting value and the three references; display is left null for a
     * later rebuild.
     */
    DisplayBinding(SpawnParams primaryFilter, SpawnParams secondaryFilter, LabelDefinition binding) {
        try {
            this.lastTick = -8871423325808386251L;
            this.primaryFilter = primaryFilter;
            this.secondaryFilter = secondaryFilter;
            this.binding = binding;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ke.<init>(" + ')');
        }
    }

    @Override
    public void refreshLabel(boolean flag) {
        int x = -841386241 * this.binding.xOffset + this.binding.horizontalAnchor.resolve(0, 1032574413 * client.canvasWidth, (byte) 75);
        int y = 89114817 * this.binding.yOffset + this.binding.verticalAnchor.resolve(0, -236741123 * client.canvasHeight, (byte) 7);
        String text;
        switch (672874615 * this.binding.textMode) {
            case 0:
                text = LoadingProgress.current.getStatusText((byte) 63);
                break;
            case 1:
                text = "" + LoadingProgress.current.getPercent(-1712434582) + "%";
                break;
            case 2:
                text = LoadingProgress.current.getDetailText(-2108036606);
                break;
            default:
                text = "";
        }

        int percent = LoadingProgress.current.getPercent(391412018);
        if (2748426659442525411L * this.lastTick < 0L || 0 == percent || percent != -2006186701 * this.lastValue) {
            this.lastTick = 8871423325808386251L * Clock.now(-2103598403);
            this.lastValue = percent * -398492165;
        }

        if (1 != 672874615 * this.binding.textMode && Clock.now(-2104062074) - 2748426659442525411L * this.lastTick > 10000L) {
            text = text + " (" + LoadingProgress.current.getStage(-649594479).attempts * 1307344223 + ")";
        }

        this.display.drawText(text, x, y, this.binding.color * 475661555, -1, 1934461974);
    }

    /**
     * Pops one string from the object stack. When StringLookup.find returns non-null for it, the
     * last character is dropped before StringCodec.format runs, and the component is then flagged
     * modified. An empty string on that path makes substring throw, which is wrapped below.
     */
    static final void setTrimmedText(ComponentState component, ComponentTable table, ScriptState state, byte ignored) {
        try {
            String text = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
            if (StringLookup.find(text, state, -611068060) != null) {
                text = text.substring(0, text.length() - 1);
            }

            component.text = StringCodec.format(text, state, 1385100786);
            component.modified = true;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ke.oc(" + ')');
        }
    }

    /**
     * Pops three ints: the writer id, a 1/0 flag and the entry id, with the entry id on top. It
     * pushes exactly one result. A writer with no value store gets one built from
     * client.defaultValueConfig first, so the reads below have values to read.
     */
    static final void pushWidgetValue(ScriptState state, int ignored) {
        try {
            state.intStackSize -= 424623287;
            int writerId = state.intStack[-177921259 * state.intStackSize];
            boolean useDefinition = state.intStack[1 + state.intStackSize * -177921259] == 1;
            int entryId = state.intStack[-177921259 * state.intStackSize + 2];
            PacketWriter writer = DefinitionStore.writers.get(writerId, -1685275308);
            if (writer.getValues(-551047289) == null) {
                writer.createValues(client.defaultValueConfig, 793443092);
            }

            if (useDefinition) {
                VarDefinition definition = (VarDefinition) PollWorkerPool.definitionCache.lookup(entryId, (byte) 47);
                // Base type 3 pushes an int and 4 pushes a long onto the long stack; any other
                // type pushes an object. Each reads the slot at the definition's index.
                switch (-2094548185 * definition.domain.baseType.id) {
                    case 3:
                        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = writer.getValues(-947109349).getInt(-654499441 * definition.index, -1830960744);
                        break;
                    case 4:
                        state.longStack[(state.longStackSize += 1150106627) * -1893708117 - 1] = writer.getValues(-956959353).getLong(definition.index * -654499441, -593857717);
                        break;
                    default:
                        state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = writer.getValues(-1731520163).getObject(definition.index * -654499441, (byte) 59);
                }
            } else {
                // Without the flag, the int stored in the entry's definition slot is passed
                // through entry.unpack, and that result is pushed.
                StackEntry entry = (StackEntry) ClientUtil.entryCache.lookup(entryId, (byte) 122);
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = entry.unpack(writer.getValues(-781546778).getInt(-654499441 * entry.definition.index, -118123277), -693870317);
            }

        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ke.aaw(" + ')');
        }
    }

    static final void divideStackTop(ScriptState state, byte ignored) {
        try {
            // Pops the dividend and then the divisor, which was on top, and pushes the quotient
            // truncated toward zero: -7 and 2 give -3. A zero divisor throws ArithmeticException,
            // which is wrapped.
            state.intStackSize -= -1148573574;
            int dividend = state.intStack[state.intStackSize * -177921259];
            int divisor = state.intStack[1 + state.intStackSize * -177921259];
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = dividend / divisor;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ke.adu(" + ')');
        }
    }

    // Writes a value into the bit range [low, high] of a packed int.
    static final void packBitsOp(ScriptState state, int ignored) {
        try {
            // Pops four ints: the packed value, the new bits, the low bit and the high bit, with
            // high on top.
            state.intStackSize -= 1997820148;
            int packed = state.intStack[state.intStackSize * -177921259];
            int bits = state.intStack[state.intStackSize * -177921259 + 1];
            int low = state.intStack[state.intStackSize * -177921259 + 2];
            int high = state.intStack[3 + state.intStackSize * -177921259];
            // Bits above the BitMath.maxValue result for a width of high-low+1 are clamped to that
            // result.
            int max = BitMath.maxValue(high - low + 1, (short) 21312);
            if (bits > max) {
                bits = max;
            }

            int cleared = UpdateTask2.clearBitRange(packed, low, high, 481496251);
            // Example: packed 0xFF, low 4, high 7 and bits 3; if clearBitRange zeroes bits 4 to 7,
            // the result is 0x0F | 0x30 = 0x3F.
            packed = cleared | bits << low;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = packed;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ke.aew(" + ')');
        }
    }

    public static ClientOptions fallbackInstance(byte ignored) {
        try {
            // Returns the current options, or ClientOptions.DEFAULT when none are set.
            return null == OptionsHolder.current ? ClientOptions.DEFAULT : OptionsHolder.current;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ke.t(" + ')');
        }
    }

    static final void createAndRunBounds(ScriptState state, int ignored) throws ScriptHandler {
        try {
            state.intStackSize -= -1148573574;
            // The single popped int is used for all three sizes, and the bounds are registered in
            // TileChecker.sharedCache before run() executes.
            int size = state.intStack[-177921259 * state.intStackSize];
            Bounds bounds = Bounds.create(size, size, size);
            TileChecker.sharedCache.register(bounds, (byte) -1);
            bounds.run();
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ke.amq(" + ')');
        }
    }

}
