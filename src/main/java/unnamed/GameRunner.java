/*
 * Gathers static script-op handlers and startup helpers that read and write the shared ScriptState
 * stacks, client fields and sprite slots. Stack handlers keep the size field scaled, so every pop
 * and push goes through the same paired constants, and arguments are read upward from the reduced
 * size in the order they were pushed. loadMedia fills five shared resource slots as their files
 * become ready, runScript turns an event's argument list into a fresh ScriptState and runs it, and
 * the remaining methods build a seed, pick a clock or drive a handler.
 */
package unnamed;

public class GameRunner {
    /**
     * The sizes are powers of two tied to the shifts: SIZE is 1 << SIZE_SHIFT = 512, SIZE_MASK is
     * SIZE - 1, HALF_SIZE is 1 << HALF_SHIFT, QUARTER_SIZE is 1 << QUARTER_SHIFT, and DOUBLE_SIZE
     * is SIZE * DOUBLE_FACTOR, so keep them in step if one changes.
     */
    public static final int QUARTER_SHIFT = 7;
    public static final int SIZE_SHIFT = 9;
    public static final int SIZE = 512;
    public static final int DOUBLE_FACTOR = 2;
    public static final int DOUBLE_SIZE = 1024;
    public static final int SIZE_MASK = 511;
    public static final int HALF_SHIFT = 8;
    public static final int QUARTER_SIZE = 128;
    public static final int HALF_SIZE = 256;
    static AbstractRenderer cacheData;

    static {
        // Result is unused.
        Math.sqrt(131072.0);
    }

    /**
     * Construction always throws an Error, which the RuntimeException handler does not catch, so
     * the class is only used through its static members.
     */
    GameRunner() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vm.<init>(" + ')');
        }
    }

    /**
     * Each call advances the shared GameClock.counter, so results differ between calls; the int
     * result is widened, moved into the high 32 bits and ORed with all-ones low bits, so an int of
     * 5 gives 0x00000005FFFFFFFF.
     */
    static final long getSeed(byte ka) {
        try {
            return (long) ((GameClock.counter += 1951728177) * -1816586543 - 1) << 32 | 0xFFFFFFFFL;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vm.tz(" + ')');
        }
    }

    /**
     * Pops three ints, taken in push order as index, delay and repeat, and passes them to the
     * world handle's play.
     */
    static final void playSound(ScriptState ns, int i) {
        try {
            ns.intStackSize -= 424623287;
            int idx = ns.intStack[-177921259 * ns.intStackSize];
            int delay = ns.intStack[1 + -177921259 * ns.intStackSize];
            int repeat = ns.intStack[ns.intStackSize * -177921259 + 2];
            Platform.worldHandle.play(idx, delay, repeat, (byte) 16);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vm.wp(" + ')');
        }
    }

    /**
     * Pushes two ints, screen width first and then SpriteProviderOps.cachedCount, so the cached
     * count ends up on top.
     */
    static final void pushScreenSize(ScriptState ka, byte unused) {
        try {
            ka.intStack[(ka.intStackSize += 1573196861) * -177921259 - 1] = Display.screenWidth * 468790577;
            ka.intStack[(ka.intStackSize += 1573196861) * -177921259 - 1] = SpriteProviderOps.cachedCount * -1576119165;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vm.ajg(" + ')');
        }
    }

    /**
     * Pops two ints: the lower one sets mouseX and the upper one sets mouseY, each stored in the
     * scaled form those fields use.
     */
    static final void setMouseCoords(ScriptState sa, int unused) {
        try {
            sa.intStackSize -= -1148573574;
            client.mouseX = -998826103 * sa.intStack[-177921259 * sa.intStackSize];
            client.mouseY = sa.intStack[-177921259 * sa.intStackSize + 1] * -1209057707;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vm.alo(" + ')');
        }
    }

    /**
     * Checks five shared resource slots and fills each empty one only if its archive reports the
     * file ready. It returns false when any empty slot's file was not ready, and slots that are
     * already set are skipped, so repeated calls retry only the ones still missing.
     */
    static boolean loadMedia(int data) {
        try {
            boolean allLoaded = true;
            if (null == SlotLayout.current) {
                if (NamedTimestamp.sharedPool.isFileReady(Display.firstSpriteId * -940928373, -1787084043)) {
                    SlotLayout.current = SpriteLoader.loadFirstSprite(NamedTimestamp.sharedPool, -940928373 * Display.firstSpriteId);
                } else {
                    allLoaded = false;
                }
            }

            if (Display.secondSprite == null) {
                if (NamedTimestamp.sharedPool.isFileReady(Display.secondSpriteId * 777572255, -1917261191)) {
                    Display.secondSprite = SpriteLoader.loadFirstSprite(NamedTimestamp.sharedPool, Display.secondSpriteId * 777572255);
                } else {
                    allLoaded = false;
                }
            }

            // This is the slot that WidgetOp exposes as cachedTable, loaded from the third sprite
            // id.
            if (null == WidgetOp.cachedTable) {
                if (NamedTimestamp.sharedPool.isFileReady(ConfigIds.thirdSpriteId * -1306709479, 1832479928)) {
                    WidgetOp.cachedTable = SpriteLoader.loadFirstSprite(NamedTimestamp.sharedPool, -1306709479 * ConfigIds.thirdSpriteId);
                } else {
                    allLoaded = false;
                }
            }

            if (null == BindingCodec.slot) {
                // The font comes from SpriteProviderOps.fontArchive, while the sprite list below
                // uses the same font id but reads it from the shared pool.
                if (SpriteProviderOps.fontArchive.isFileReady(Display.fontId * -962980879, 1710411022)) {
                    BindingCodec.slot = BoundedCounter2.sharedInstance.loadFont(client.renderContext, Display.fontId * -962980879, -1643073029);
                } else {
                    allLoaded = false;
                }
            }

            if (SpriteFrameCache.frames == null) {
                if (NamedTimestamp.sharedPool.isFileReady(-962980879 * Display.fontId, 253610120)) {
                    SpriteFrameCache.frames = (SpriteFrame[]) SpriteLoader.loadSpriteList(NamedTimestamp.sharedPool, -962980879 * Display.fontId);
                } else {
                    allLoaded = false;
                }
            }
            return allLoaded;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vm.i(" + ')');
        }
    }

    /**
     * Element 0 of the event's values is the script id; a script that cannot be found is skipped
     * without running.
     */
    static void runScript(ComponentState2 wn, int ii, short m6) {
        try {
            Object[] scriptArgs = wn.values;
            ScriptData scriptDef = ConfigSettings.getById(((Integer) scriptArgs[0]).intValue(), -194643540);
            if (null == scriptDef) {
                return;
            }

            ScriptState state = ScriptStateFactory.create(1821192796);
            // Each local array is sized from the script definition, so more arguments of one type
            // than its slots causes an index exception, which is then wrapped.
            state.intLocals = new int[scriptDef.intLocalCount * 277085231];
            int intIndex = 0;
            state.stringLocals = new String[scriptDef.stringLocalCount * 225832755];
            int strIndex = 0;
            state.longLocals = new long[-1521248833 * scriptDef.intArgCount];
            int longIndex = 0;

            // Sorts the remaining arguments into int, string and long locals, each in its own
            // order; values of any other type are skipped without using a slot. For example, {id,
            // -2147483647, "event_opbase", 7L} gives intLocals[0] as the event count,
            // stringLocals[0] as its label and longLocals[0] as 7.
            for (int i = 1; i < scriptArgs.length; i++) {
                if (scriptArgs[i] instanceof Integer) {
                    Integer inArg = (Integer) scriptArgs[i];
                    // Each sentinel from -2147483647 to -2147483639 is replaced by one event
                    // field; a missing primary or secondary component yields -1 instead.
                    if (-2147483647 == inArg.intValue()) {
                        inArg = 537314389 * wn.count;
                    }

                    if (-2147483646 == inArg.intValue()) {
                        inArg = -701001611 * wn.index;
                    }

                    if (inArg.intValue() == -2147483645) {
                        inArg = wn.primary != null ? -1411824739 * wn.primary.uid : -1;
                    }

                    if (inArg.intValue() == -2147483644) {
                        inArg = -572256137 * wn.zeroed;
                    }

                    if (-2147483643 == inArg.intValue()) {
                        inArg = wn.primary != null ? -981381797 * wn.primary.childIndex : -1;
                    }

                    if (inArg.intValue() == -2147483642) {
                        inArg = null != wn.secondary ? -1411824739 * wn.secondary.uid : -1;
                    }

                    if (inArg.intValue() == -2147483641) {
                        inArg = null != wn.secondary ? -981381797 * wn.secondary.childIndex : -1;
                    }

                    if (-2147483640 == inArg.intValue()) {
                        inArg = 1462541635 * wn.flags;
                    }

                    if (inArg.intValue() == -2147483639) {
                        inArg = 414198565 * wn.frame;
                    }

                    state.intLocals[intIndex++] = inArg.intValue();
                } else if (scriptArgs[i] instanceof String) {
                    String strValue = (String) scriptArgs[i];
                    if (strValue.equals("event_opbase")) {
                        strValue = wn.label;
                    }

                    state.stringLocals[strIndex++] = strValue;
                } else if (scriptArgs[i] instanceof Long) {
                    long lValue = ((Long) scriptArgs[i]).longValue();
                    state.longLocals[longIndex++] = lValue;
                }
            }

            // The event slot is visible to the script only while it runs and is set back to 0 when
            // it returns.
            state.eventSlot = 910635319 * wn.slot;
            ScriptRunner.executeScript(scriptDef, ii, state, -112872174);
            state.eventSlot = 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vm.g(" + ')');
        }
    }

    /**
     * Any Throwable raised while building the smoothed nano clock, including an Error, falls back
     * to FallbackClock, so the outer handler only sees failures from that fallback.
     */
    public static Clock2 createRenderer(int unused) {
        try {
            try {
                return new SmoothedNanoClock();
            } catch (Throwable exception) {
                return new FallbackClock();
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vm.x(" + ')');
        }
    }

    /**
     * Throws, and then wraps, unless the cache reports Priority4.HIGH for state 34962; only then
     * does it pop one int and hand it to the camera handler's setTarget.
     */
    static final void runBufferOp(ScriptState ns, int unused) {
        try {
            if (TileChecker.sharedCache.getState(34962) != Priority4.HIGH) {
                throw new RuntimeException();
            } else {
                ((CameraController) TileChecker.sharedCache.getHandler(1814595751)).setTarget(ns.intStack[(ns.intStackSize -= 1573196861) * -177921259], (byte) 123);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vm.aou(" + ')');
        }
    }
}
