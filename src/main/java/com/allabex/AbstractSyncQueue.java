/*
 * Keeps a cache of objects and a clock for subclasses, and also holds static handlers that script
 * instructions call. Every instance method locks the shared cache object before it clears the
 * cache, expires old entries or releases referenced ones, so calls from several threads run one at
 * a time. The static handlers read their arguments from a ScriptState's int and object stacks,
 * lowering the stack size before they read. They then pass the values on to a component, an effect
 * manager, a network queue or the render context.
 */
package com.allabex;

public abstract class AbstractSyncQueue {
    /**
     * The cache is built with an argument of 20 and is shared by every method below, which all
     * lock on this object rather than on the queue.
     */
    ObjectCache cache = new ObjectCache(20);
    GameClock gameClock;

    void clearQueue() {
        synchronized(this.cache) {
            this.cache.clear(-2004421269);
        }
    }

    void clearQueueAlt(byte dummy) {
        synchronized(this.cache) {
            this.cache.clear(-922673343);
        }
    }

    /**
     * Only entries older than age are expired, inside the same lock as the other cache operations
     * so they cannot run at the same time.
     */
    void removeAt(int age, int dummy) {
        synchronized(this.cache) {
            this.cache.expireOlderThan(age, 795041939);
        }
    }

    void clearQueueSecond(byte dummy) {
        synchronized(this.cache) {
            this.cache.releaseReferenced(-1140228700);
        }
    }

    void clearQueueThird() {
        synchronized(this.cache) {
            this.cache.clear(-817680957);
        }
    }

    void clearQueueFourth() {
        synchronized(this.cache) {
            this.cache.releaseReferenced(-1140228700);
        }
    }

    AbstractSyncQueue(GameClock clock) {
        this.gameClock = clock;
    }

    void removeAtIndex(int age) {
        synchronized(this.cache) {
            this.cache.expireOlderThan(age, 1574952227);
        }
    }

    void clearQueueFifth() {
        synchronized(this.cache) {
            this.cache.releaseReferenced(-1140228700);
        }
    }

    void removeAtSlot(int age) {
        synchronized(this.cache) {
            this.cache.expireOlderThan(age, -1644927470);
        }
    }

    void clearQueueSixth() {
        synchronized(this.cache) {
            this.cache.releaseReferenced(-1140228700);
        }
    }

    /**
     * Reads a param id and a value from the two int-stack slots at the lowered stack size. When
     * the value differs from the scaled sizeValue of the entity definition looked up by that id,
     * it is stored on the component. When it equals that value, the explicit param is removed
     * instead, so no copy of the definition's value is kept.
     */
    static final void compareAndJump(ComponentNode component, ParamSet params, ScriptState state, int dummy) {
        state.intStackSize -= -1148573574;
        int paramId = state.intStack[state.intStackSize * -177921259];
        int value = state.intStack[1 + state.intStackSize * -177921259];
        if (-1545032261 * ((EntityDefinition) SyncScheduler.currentSession.getEntry(paramId, (byte) 71)).sizeValue != value) {
            component.setIntParam(paramId, value, 399787986);
        } else {
            component.removeParam(paramId, 278882818);
        }

    }

    static final void applyClickAction(ScriptState state, int dummy) {
        // useSecondary picks which of the two bounds' component and param set receive the string.
        Bounds target = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        EventDispatcher.setStringByType(target.component, target.paramSet, state, state.activeEntry == AnimationEngine.defaultModeRef ? RankType.RANK_3 : RankType.RANK_4, (short) 20988);
    }

    /**
     * Reads four ints from consecutive slots at the lowered stack size. The third value is passed
     * near the end of the spawnEffect call, after the two fixed zero floats, the null and the
     * constants 0 and 256, not in its stack order.
     */
    static final void drawImageAt(ScriptState state, int dummy) {
        state.intStackSize -= 1997820148;
        int first = state.intStack[-177921259 * state.intStackSize];
        int second = state.intStack[1 + -177921259 * state.intStackSize];
        int third = state.intStack[2 + state.intStackSize * -177921259];
        int fourth = state.intStack[3 + state.intStackSize * -177921259];
        RenderEngine.effectManager.spawnEffect(ModeConstant.mode5, first, second, fourth, ObjectType.typeH.getTypeKeyFor(2109568839), ConstantTag.FIRST, 0.0F, 0.0F, null, 0, 256, third, (byte) 101);
    }

    static final void sendStringPacket(ScriptState state, byte dummy) {
        // The object stack is lowered and the string is read in the same expression, before the
        // packet is built.
        String text = (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
        PooledNode packet = PacketFactory.createPacket(ScriptOpcode2.opcode80, client.streamLoaderAlt.connection, -1571330330);
        // The encoded length goes in as a raw byte ahead of the string, so a reader knows how many
        // bytes follow.
        packet.buffer.putByteRaw(StringUtils.getEncodedLength(text, 2115550050), -1249146098);
        packet.buffer.putString(text, 2092916246);
        client.streamLoaderAlt.queueRequest(packet, 419589404);
    }

    static final void drawVertices(ScriptState state, int dummy) {
        // Both stacks are lowered before the binding check, so when the check throws, the
        // arguments are already consumed.
        state.intStackSize -= 849246574;
        WorldCoord point = (WorldCoord) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
        if (GraphicsHolder.graphicsContext.getBindingTarget(34962) != LoginMode.bufferTarget) {
            throw new RuntimeException();
        }

        ((FreeLookRenderContext) GraphicsHolder.graphicsContext.getCurrent(747432732)).applyLimits(point.toPoint3((byte) 46), state.intStack[state.intStackSize * -177921259], state.intStack[1 + state.intStackSize * -177921259], state.intStack[-177921259 * state.intStackSize + 2], state.intStack[3 + state.intStackSize * -177921259], state.intStack[-177921259 * state.intStackSize + 4], state.intStack[-177921259 * state.intStackSize + 5]);
    }

    public static void setViewportOffset(int x, int y, int dummy) {
        // Stores x and y relative to the map renderer's origin, then sets both scroll offsets to
        // fixed values and has the scroll state clamped against them.
        NewsLoader.sharedValue = 895924935 * (x - WorldMapRenderer.originX);
        ModeEnum.count = 1032920985 * (y - WorldMapRenderer.originY);
        WorldMapRenderer.scrollOffsetX = -2113315273;
        WorldMapRenderer.scrollOffsetY = 1878517613;
        PlacedObjectCameraEffect.clampScrollState(1171641276);
    }
}
