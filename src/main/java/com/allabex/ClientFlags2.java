/*
 * Holds size and shift constants along with static helpers. A unique-key generator works off a
 * shared counter. Script handlers move values between a ScriptState's int stack and client,
 * renderer or effect state. A readiness check loads sprites and a font once their groups are
 * available. A runner fills a client script's local arrays from an event's arguments, and a timer
 * factory falls back to a second timer when the first cannot be made.
 */
package com.allabex;

public class ClientFlags2 {

    public static final int shiftSmall = 7;
    public static final int shiftLarge = 9;
    public static final int sizeLarge = 512;
    public static final int bitTwo = 2;
    public static final int sizeXL = 1024;
    /**
     * Equals 511, so value & maskLarge keeps the remainder of value modulo sizeLarge, matching
     * shiftLarge 9.
     */
    public static final int maskLarge = sizeLarge - 1;
    public static final int shiftEight = 8;
    public static final int sizeMedium = 128;
    public static final int sizeSmall = 256;
    static CacheEntry cachedEntry;

    static {
        Math.sqrt(131072.0);
    }

    /**
     * Always throws, so no instance is ever created and every member is used statically.
     */
    ClientFlags2() throws Throwable {
        throw new Error();
    }

    // Upper 32 bits hold the advanced counter minus one; lower 32 bits are all set
    static final long nextUniqueKey(byte ignored) {
        return (long)((CachedTableG.keyCounter += 1951728177) * -1816586543 - 1) << 32 | 0xffffffffL;
    }

    static final void pushFlagOp(ScriptState state, int ignored) {
        // This handler lowers the stack size by a different constant than the two-operand handlers
        // and then reads three consecutive slots as the effect configuration.
        state.intStackSize -= 424623287;
        int first = state.intStack[-177921259 * state.intStackSize];
        int second = state.intStack[-177921259 * state.intStackSize + 1];
        int third = state.intStack[-177921259 * state.intStackSize + 2];
        RenderEngine.effectManager.configure(first, second, third, (byte)16);
    }

    static final void pushScreenSize(ScriptState state, byte ignored) {
        // Writes two values, the one from TooltipRenderer.sharedInt first and then the one from
        // ReleaseRegistry.counter, so the second ends on top.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = TooltipRenderer.sharedInt * 468790577;
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ReleaseRegistry.counter * -1576119165;
    }

    static final void setViewport(ScriptState state, int ignored) {
        // Reads two consecutive int stack slots into client.cursorIndex and client.defaultCursor.
        state.intStackSize -= -1148573574;
        client.cursorIndex = -998826103 * state.intStack[-177921259 * state.intStackSize];
        client.defaultCursor = state.intStack[-177921259 * state.intStackSize + 1] * -1209057707;
    }

    /**
     * Each of the five resources is loaded only while still null and only once its group reports
     * available. An unavailable group sets ready to false, but the checks go on, so one call
     * advances every missing resource. It returns true when no still-missing resource met an
     * unavailable group during this call.
     */
    static boolean areCachesReady(int ignored) {
        boolean ready = true;
        if (null == ScreenSizeSetting.rasterizer) {
            if (StringKeyWriter.gameClock.requestGroupFileD(TooltipRenderer.cornerSpriteFileId * -940928373, -1787084043)) {
                ScreenSizeSetting.rasterizer = SpriteDecoder.loadFirstSprite(StringKeyWriter.gameClock, -940928373 * TooltipRenderer.cornerSpriteFileId);
            } else {
                ready = false;
            }
        }

        if (TooltipRenderer.edgeSprite == null) {
            if (StringKeyWriter.gameClock.requestGroupFileD(TooltipRenderer.edgeSpriteFileId * 777572255, -1917261191)) {
                TooltipRenderer.edgeSprite = SpriteDecoder.loadFirstSprite(StringKeyWriter.gameClock, TooltipRenderer.edgeSpriteFileId * 777572255);
            } else {
                ready = false;
            }
        }

        if (null == ClanTextCodec.glyph) {
            if (StringKeyWriter.gameClock.requestGroupFileD(-1306709479 * SettingsBlock.counter, 1832479928)) {
                ClanTextCodec.glyph = SpriteDecoder.loadFirstSprite(StringKeyWriter.gameClock, SettingsBlock.counter * -1306709479);
            } else {
                ready = false;
            }
        }

        if (null == ReflectionHelper.font) {
            // The font's availability is checked on GameStateManager.gameClock, but the font is
            // loaded from client.cacheStore.
            if (GameStateManager.gameClock.requestGroupFileD(TooltipRenderer.fontFileId * -962980879, 1710411022)) {
                ReflectionHelper.font = ClampedSetting.entries.loadSlotPlain(client.cacheStore, TooltipRenderer.fontFileId * -962980879, -1643073029);
            } else {
                ready = false;
            }
        }

        if (ScriptTypes.imageSprites == null) {
            // The image sprites use the same file id as the font, so both wait on the same group.
            if (StringKeyWriter.gameClock.requestGroupFileD(-962980879 * TooltipRenderer.fontFileId, 253610120)) {
                ScriptTypes.imageSprites = (AbstractRasterizer[])((AbstractRasterizer[])SpriteDecoder.loadSpriteArrayById(StringKeyWriter.gameClock, -962980879 * TooltipRenderer.fontFileId));
            } else {
                ready = false;
            }
        }

        return ready;
    }

    /**
     * arguments[0] names the script, and when no script loads the call does nothing. The three
     * local arrays take their sizes from the script's fields, so the event must carry no more
     * values of each kind than those sizes allow.
     */
    static void runClientScript(ScriptFrameNode event, int mode, short ignored) {
        Object[] arguments = event.args;
        CompiledScript script = LocationRenderer.loadSprite((Integer)arguments[0], -194643540);
        if (null != script) {
            ScriptState state = OriginCommand.obtainScriptFrame(1821192796);
            state.intLocals = new int[script.opcodeCount * 277085231];
            int intIndex = 0;
            state.stringLocals = new String[script.localIntCount * 225832755];
            int stringIndex = 0;
            state.longLocals = new long[-1521248833 * script.objectArgCount];
            int longIndex = 0;

            // Marker values in the argument list are replaced by values taken from the event
            for(int i = 1; i < arguments.length; ++i) {
                if (arguments[i] instanceof Integer) {
                    int value = (Integer)arguments[i];
                    // Each marker is a fixed value just above Integer.MIN_VALUE; for example, an
                    // argument of -2147483644 becomes the event's op index.
                    if (-2147483647 == value) {
                        value = 537314389 * event.mouseX;
                    }

                    if (-2147483646 == value) {
                        value = -701001611 * event.mouseY;
                    }

                    if (value == -2147483645) {
                        // A missing source or target turns its id and key markers into -1 instead
                        // of failing.
                        value = event.source != null ? -1411824739 * event.source.definitionId : -1;
                    }

                    if (value == -2147483644) {
                        value = -572256137 * event.opIndex;
                    }

                    if (-2147483643 == value) {
                        value = event.source != null ? -981381797 * event.source.lastKeyHash : -1;
                    }

                    if (value == -2147483642) {
                        value = null != event.target ? -1411824739 * event.target.definitionId : -1;
                    }

                    if (value == -2147483641) {
                        value = null != event.target ? -981381797 * event.target.lastKeyHash : -1;
                    }

                    if (-2147483640 == value) {
                        value = 1462541635 * event.keyCode;
                    }

                    if (value == -2147483639) {
                        value = 414198565 * event.keyChar;
                    }

                    state.intLocals[intIndex++] = value;
                } else {
                    String text;
                    if (arguments[i] instanceof String) {
                        text = (String)arguments[i];
                        // Only the exact string event_opbase is replaced, with the event's text;
                        // any other string is copied as is.
                        if (text.equals("event_opbase")) {
                            text = event.text;
                        }

                        // Ints, strings and longs each fill their own array in order of
                        // appearance. For example, arguments [id, 5, "a", 7] give intLocals [5, 7]
                        // and stringLocals ["a"]. Values of any other type are skipped.
                        state.stringLocals[stringIndex++] = text;
                    } else if (arguments[i] instanceof Long) {
                        long longValue = (Long)arguments[i];
                        state.longLocals[longIndex++] = longValue;
                    }
                }
            }

            // The event's depth applies only while the script runs and is set back to 0
            // afterwards.
            state.recursionDepth = 910635319 * event.depth;
            NetworkType.executeScript(script, mode, state, -112872174);
            state.recursionDepth = 0;
        }

    }

    public static Timer createPlatform(int ignored) {
        // Any Throwable from the precise timer, including an Error, falls back to NanoTimer.
        try {
            return new CounterTimer();
        } catch (Throwable e) {
            return new NanoTimer();
        }
    }

    static final void bindArrayBuffer(ScriptState state, int ignored) {
        // Throws when the context's binding for 34962 is not LoginMode.arrayBufferMode. Otherwise
        // it hands one int from the stack to the bound object's setPendingPitchWithPad.
        if (GraphicsState.context.getBinding(34962) != LoginMode.arrayBufferMode) {
            throw new RuntimeException();
        } else {
            ((FreeLookRenderContext) GraphicsState.context.getBoundObject(1814595751)).setPendingPitchWithPad(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte)123);
        }
    }
}
