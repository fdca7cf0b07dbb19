/*
 * Orders cache entries by their lastUsed field for a TimedCache, and also holds several static
 * script handlers that read operands from a ScriptState int stack and act on widgets, options, the
 * camera scene and packed object keys. The comparator path is compare, then compareUsage, which
 * returns only -1, 0 or 1. Each script handler changes intStackSize by the shared step and then
 * reads or writes intStack at the scaled size, so the stack stays consistent only if every handler
 * keeps that pattern. Each try block rethrows a RuntimeException through ModeKind.wrapException
 * with a short tag.
 */
package unnamed;

import java.util.Comparator;

class AgeComparator implements Comparator {

    public static Login sharedHandle;

    final TimedCache outer;

    AgeComparator(final TimedCache outer) {
        this.outer = outer;
    }

    /**
     * Both lastUsed values are multiplied by the same constant before comparing, so the order
     * follows the products as long arithmetic yields them; equal products give 0.
     */
    int compareUsage(CacheEntry first, CacheEntry second, int ignored) {
        try {
            if (first.lastUsed * 2316987605550672687L > 2316987605550672687L * second.lastUsed) {
                return 1;
            } else {
                return first.lastUsed * 2316987605550672687L < second.lastUsed * 2316987605550672687L ? -1 : 0;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qz.x(" + ')');
        }
    }

    @Override
    public int compare(final Object first, final Object second) {
        try {
            // A non-CacheEntry argument fails the cast, and a null one fails on field access; both
            // failures arrive wrapped with this method's tag.
            return compareUsage((CacheEntry) first, (CacheEntry) second, -1841748064);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qz.compare(" + ')');
        }
    }

    @Override
    public boolean equals(final Object other) {
        try {
            // Identity equality: two comparators match only when they are the same object.
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qz.equals(" + ')');
        }
    }

    int compareUsageOrder(CacheEntry first, CacheEntry second) {
        if (first.lastUsed * 2316987605550672687L > 2316987605550672687L * second.lastUsed) {
            return 1;
        } else {
            return first.lastUsed * 2316987605550672687L < second.lastUsed * 2316987605550672687L ? -1 : 0;
        }
    }

    public int compareUsageDelta(final Object first, final Object second) {
        return compareUsage((CacheEntry) first, (CacheEntry) second, -1254664044);
    }

    public int compareUsageRank(final Object first, final Object second) {
        return compareUsage((CacheEntry) first, (CacheEntry) second, -1480536236);
    }

    public boolean isSameInstance(final Object other) {
        return super.equals(other);
    }

    public boolean sameInstance(final Object other) {
        return super.equals(other);
    }

    public boolean identical(final Object other) {
        return super.equals(other);
    }

    int compareUsageValue(CacheEntry first, CacheEntry second) {
        if (first.lastUsed * 2316987605550672687L > 2316987605550672687L * second.lastUsed) {
            return 1;
        } else {
            return first.lastUsed * 2316987605550672687L < second.lastUsed * 2316987605550672687L ? -1 : 0;
        }
    }

    public boolean isIdentical(final Object other) {
        return super.equals(other);
    }

    static final void sendOrder(final ScriptState state, final int ignored) {
        try {
            // The widget id's upper 16 bits select the widget type, so an id of 0x00050003 uses
            // widgetTypes[5], while the full id goes to ItemRegistry.lookup.
            final int widgetId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            WorldRegion.setSecondaryString(ItemRegistry.lookup(widgetId, 1098596046), PlaneTable.widgetTypes[widgetId >> 16], state, -1848337327);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qz.oz(" + ')');
        }
    }

    static final void selectAndRun(final ScriptState scriptState, final int ignored) {
        try {
            final int variant = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
            // The option is stored before the sprite preload runs, so the preload sees the new
            // value.
            ClientHub.pendingBuffer.setOption(ClientHub.pendingBuffer.options, variant, -1739654982);
            SpriteBatchShader.preloadSpriteData((byte) -69);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qz.aqi(" + ')');
        }
    }

    static final void pushAbsolute(final ScriptState scriptState, final int ignored) {
        try {
            // Rewrites the top stack slot in place with its absolute value; the stack size is not
            // changed.
            scriptState.intStack[scriptState.intStackSize * -177921259 - 1] = Renderable.absolute(scriptState.intStack[-177921259 * scriptState.intStackSize - 1], (byte) 21);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qz.aef(" + ')');
        }
    }

    static void initScene(final SoundCache musicSampleCache, final int ignored) {
        try {
            // The renderer is assigned before the inner try, so it stays set even if the later
            // setup throws ScriptHandler.
            CameraController3.renderer = new EntityUpdate(client.renderContext);
            CameraController3.renderer.setPhase(Phase.ALT, -2028641815);
            try {
                Actor2 actor = (Actor2) CameraController3.renderer.findActor(FlagType.OPEN, false, (byte) -46);
                CameraController controller = (CameraController) CameraController3.renderer.findController(Priority4.HIGH, false, 2012230190);
                actor.setLocation(musicSampleCache, (short) 20453);
                controller.setSnapshot(new Matrix(0.0F, 0.0F, 0.0F), -1923832053);
                // Near and inner limits use a large finite bound, and far and outer limits use
                // infinity on every axis.
                CameraController3.renderer.setNearLimit(Bounds.of(99999.0F, 99999.0F, 99999.0F), (byte) -1);
                CameraController3.renderer.setFarLimit(Bounds.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 114);
                CameraController3.renderer.setInnerLimit(Bounds.of(99999.0F, 99999.0F, 99999.0F), (byte) 12);
                CameraController3.renderer.setOuterLimit(Bounds.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), -1344204607);
            } catch (ScriptHandler e) {
                // a failed scene setup is ignored
            }
            // These run whether or not the scene setup above failed, so the controller is always
            // marked active with the current yaw and pitch.
            CameraController3.lastYaw = UpdateTask2.sharedUx.getYaw(127760366) * 985364355;
            CameraController3.lastPitch = UpdateTask2.sharedUx.getPitch((byte) 0) * -1133212721;
            CameraController3.active = true;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qz.x(" + ')');
        }
    }

    static final void allocateGrid(final ScriptState scriptState, final int ignored) {
        try {
            // Takes two operands in one step; slot sits at the scaled size and size just above it.
            scriptState.intStackSize -= -1148573574;
            int slot = scriptState.intStack[-177921259 * scriptState.intStackSize];
            int size = scriptState.intStack[-177921259 * scriptState.intStackSize + 1];
            // Only slots 0 and 1 are filled; any other slot is skipped without error. A size of 3
            // makes a 6 by 4 array, and a negative size throws and is wrapped.
            if (slot >= 0 && slot < 2) {
                client.gridBuffers[slot] = new int[size << 1][4];
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "qz.alh(" + ')');
        }
    }

    static long buildFlags(final Drawable drawable, final int x, final int y, final int ignored) {
        try {
            long occludeBit = 4194304L;
            long nonInteractiveBit = Long.MIN_VALUE;
            ObjectDefinition definition = (ObjectDefinition) client.gameData.getObjectLoader(-815321972).load(drawable.getId((byte) -21), (byte) 34);
            // packs x, y, type and rotation into the lower word
            long key = x | y << 7 | drawable.getType((short) -15568) << 14 | drawable.getRotation(-1960007919) << 20 | 0x40000000;
            // With x=5, y=3, type 10 and rotation 1 the low word is 5 | 384 | 163840 | 1048576 |
            // 0x40000000 = 1074954629; x and y share fields if either reaches 128.
            if (0 == -1296574305 * definition.interactType) {
                // A zero interact type sets the sign bit, bit 63.
                key |= nonInteractiveBit;
            }
            if (-438824209 * definition.occludeFlag == 1) {
                // 4194304 is bit 22, set only when the occlude flag reads as 1.
                key |= occludeBit;
            }
            // The object id fills the upper 32 bits above the packed location word.
            return key | (long) drawable.getId((byte) 11) << 32;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "qz.a(" + ')');
        }
    }
}
