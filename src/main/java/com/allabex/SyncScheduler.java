/*
 * Static helpers for the client loop: four flush methods that send a periodic packet on each ready
 * connection, a rectangle filler for a pixel buffer, script operations that read or push ints on a
 * ScriptState's int stack, a sender that turns a menu option from 1 to 10 into a queued packet,
 * and a level getter. The flush methods share the idle counters stored on client.connections, so a
 * call to any of them advances the same counters. Every method rethrows a RuntimeException wrapped
 * by TypeCode with a tag naming the method.
 */
package com.allabex;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class SyncScheduler {

    public static SharedState sharedState;
    public static DefinitionCache3_Sub20 currentSession;

    /**
     * Runs only when the current game state passes ScriptOpHandler.isActionKey. It advances each
     * connection's idle counter in array order. Without force, the loop returns at the first
     * connection still below 50, so later connections are not advanced on that call and the
     * closing profiler mark is skipped. A connection that reaches 50 has its counter reset to 0.
     * If it has not failed and has a live connection, it gets a packet built from
     * ScriptOpcode2.opcode11 and its randomPublic value, which is queued and written at once.
     */
    public static void flushPlayerUpdates(boolean force) {
        RenderCache.profiler.mark(2040326308);
        if (ScriptOpHandler.isActionKey(client.gameState * 2116740773, (byte) -114)) {
            StreamLoader[] panels = client.connections;

            for (int i = 0; i < panels.length; ++i) {
                StreamLoader panel = panels[i];
                panel.idleTicks += 1509374479;
                // Unless forced, stop at the first panel that has not been idle for 50 ticks
                if (panel.idleTicks * -1879149329 < 50 && !force) {
                    return;
                }
                panel.idleTicks = 0;
                // Skips connections marked failed by an earlier write error and those whose
                // getConnection returns null; their counters are still reset.
                if (!panel.failed && panel.getConnection(2078482529) != null) {
                    PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode11, panel.randomPublic);
                    panel.queueRequest(packet, 890910281);

                    try {
                        panel.writePending(-839311657);
                    } catch (IOException e) {
                        // The IOException is not rethrown. The failed flag alone keeps later flush
                        // calls from writing to this connection again.
                        panel.failed = true;
                    }
                }
            }

            RenderCache.profiler.mark(1763776431);
        }
    }

    /**
     * Same steps as flushPlayerUpdates, differing only in profiler marks and the extra arguments
     * passed along. Because all four share the idle counters, calls to any of them count toward
     * the same 50.
     */
    public static void flushNpcUpdates(boolean force) {
        RenderCache.profiler.mark(1902031799);
        if (ScriptOpHandler.isActionKey(client.gameState * 2116740773, (byte) -13)) {
            StreamLoader[] panels = client.connections;

            for (int i = 0; i < panels.length; ++i) {
                StreamLoader panel = panels[i];
                panel.idleTicks += 1509374479;
                if (panel.idleTicks * -1879149329 < 50 && !force) {
                    return;
                }
                panel.idleTicks = 0;
                if (!panel.failed && panel.getConnection(2078482529) != null) {
                    PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode11, panel.randomPublic);
                    panel.queueRequest(packet, -1874805560);

                    try {
                        panel.writePending(-839311657);
                    } catch (IOException e) {
                        panel.failed = true;
                    }
                }
            }

            RenderCache.profiler.mark(1721797032);
        }
    }

    /**
     * Behaves exactly like flushPlayerUpdates apart from its profiler marks and pass-through
     * arguments.
     */
    public static void flushLocalUpdates(boolean force) {
        RenderCache.profiler.mark(1768581116);
        if (ScriptOpHandler.isActionKey(client.gameState * 2116740773, (byte) -83)) {
            StreamLoader[] panels = client.connections;

            for (int i = 0; i < panels.length; ++i) {
                StreamLoader panel = panels[i];
                panel.idleTicks += 1509374479;
                if (panel.idleTicks * -1879149329 < 50 && !force) {
                    return;
                }
                panel.idleTicks = 0;
                if (!panel.failed && panel.getConnection(2078482529) != null) {
                    PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode11, panel.randomPublic);
                    panel.queueRequest(packet, -1695276114);

                    try {
                        panel.writePending(-839311657);
                    } catch (IOException e) {
                        panel.failed = true;
                    }
                }
            }

            RenderCache.profiler.mark(2004143220);
        }
    }

    /**
     * Behaves exactly like flushPlayerUpdates apart from its profiler marks and pass-through
     * arguments.
     */
    public static void flushObjectUpdates(boolean force) {
        RenderCache.profiler.mark(1751245784);
        if (ScriptOpHandler.isActionKey(client.gameState * 2116740773, (byte) -122)) {
            StreamLoader[] panels = client.connections;

            for (int i = 0; i < panels.length; ++i) {
                StreamLoader panel = panels[i];
                panel.idleTicks += 1509374479;
                if (panel.idleTicks * -1879149329 < 50 && !force) {
                    return;
                }
                panel.idleTicks = 0;
                if (!panel.failed && panel.getConnection(2078482529) != null) {
                    PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode11, panel.randomPublic);
                    panel.queueRequest(packet, -339999832);

                    try {
                        panel.writePending(-839311657);
                    } catch (IOException e) {
                        panel.failed = true;
                    }
                }
            }

            RenderCache.profiler.mark(1898809984);
        }
    }

    /**
     * Always throws an Error. The catch block only handles RuntimeException, so the Error
     * propagates and no instance can be created.
     */
    SyncScheduler() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "ri.<init>(" + ')');
        }
    }

    // Clips each scaled rectangle to the screen and fills it with opaque black
    static void fillBlackRects(int[] pixels, LinkedList rects, int offsetX, int offsetY, float scale, int unused) {
        // Nothing is drawn for a rectangle whose start lies at or past the right or bottom edge;
        // other rectangles are cut at those two edges only. The width read from
        // AreaDescriptor.counter is both the right-edge limit and the row stride of pixels, so
        // point (x, y) sits at index x + width * y.
        try {
            if (!rects.isEmpty()) {
                for (int i = 0; i < rects.size(); i++) {
                    IntBox entry = (IntBox) (rects.get(i));
                    // Origin and extent are each multiplied by scale and truncated toward zero by
                    // the int cast; the offsets are added to the origin only.
                    int x = (int) (scale * (1242910851 * entry.originX)) + offsetX;
                    int y = (int) (scale * (-1770935323 * entry.originY)) + offsetY;
                    int w = (int) ((-1604264133) * entry.extentX * scale);
                    int h = (int) (scale * (1875691341 * entry.extentZ));
                    if (x < -230625209 * AreaDescriptor.counter && y < 681473889 * ResponseValidator.updateCounter) {
                        // Example: with a width of 800, a rectangle at x = 780 with w = 40 would
                        // end at 820, so w is cut to 800 - 780 = 20.
                        if (x + w > AreaDescriptor.counter * -230625209) {
                            w = -230625209 * AreaDescriptor.counter - x;
                        }

                        if (y + h > 681473889 * ResponseValidator.updateCounter) {
                            h = ResponseValidator.updateCounter * 681473889 - y;
                        }

                        // Each row starts at its own offset into pixels and fills w entries.
                        for (int fromIndex = y; fromIndex < y + h; fromIndex++) {
                            int startIndex = x + -230625209 * AreaDescriptor.counter * fromIndex;
                            Arrays.fill(pixels, startIndex, w + startIndex, -16777216);
                        }
                    }
                }

            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "ri.at(" + ')');
        }
    }

    static final void popWidgetState(ComponentNode component, ParamSet table, ScriptState state, byte unused) {
        try {
            // Pops two values off the int stack
            state.intStackSize -= -1148573574;
            // The lower of the two popped slots becomes colorMin and the upper becomes morphB; the
            // component is then passed to ActorLayout.invalidate.
            component.colorMin = (-55901151 * state.intStack[-177921259 * state.intStackSize]);
            component.morphB = (state.intStack[-177921259 * state.intStackSize + 1] * -2008504949);
            ActorLayout.invalidate(component, 2015771811);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "ri.fe(" + ')');
        }
    }

    static final void loadArrayValue(ScriptState state, byte unused) {
        try {
            // Replaces the index on top of the int stack with the value it refers to
            IndexedPropertyMap variables = state.intLocals;
            // The pop and the push leave intStackSize where it was. The popped value indexes
            // intLocals.values directly, so an index outside that array throws
            // ArrayIndexOutOfBoundsException, which is then wrapped and rethrown.
            int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = variables.values[index];
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "ri.ack(" + ')');
        }
    }

    static final void pushBooleanResult(ScriptState state, byte unused) {
        try {
            // Pushes 1 when the key with code 86 is reported down by
            // PacketSenderTask.conditionState, else 0; either way the stack grows by one.
            if (PacketSenderTask.conditionState.isKeyDown(86, 428513491)) {
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
            } else {
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
            }

        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "ri.aih(" + ')');
        }
    }

    /**
     * Maps option 1 to 10 onto MenuAction.option1 to option10, and any other value queues nothing.
     * Each packet carries slot, itemId and the component's spareCounterZ, written by
     * TextureMode.configureSubBuffer. Unlike the flush methods, it only queues the packet on the
     * panel and does not write it out here.
     */
    static void sendFlagUpdate(StreamLoader panel, ComponentNode component, int option, int slot, int itemId, byte unused) {
        try {
            PooledNode packet;
            if (option == 1) {
                packet = PacketFactory.create(MenuAction.option1, panel.randomPublic, -904347002);
                TextureMode.configureSubBuffer(packet, slot, itemId, 334718433 * component.spareCounterZ, (byte) 36);
                panel.queueRequest(packet, -1798984108);
            }

            if (option == 2) {
                packet = PacketFactory.create(MenuAction.option2, panel.randomPublic, -1643623028);
                TextureMode.configureSubBuffer(packet, slot, itemId, component.spareCounterZ * 334718433, (byte) 120);
                panel.queueRequest(packet, 707905823);
            }

            if (3 == option) {
                packet = PacketFactory.create(MenuAction.option3, panel.randomPublic, -1765545887);
                TextureMode.configureSubBuffer(packet, slot, itemId, 334718433 * component.spareCounterZ, (byte) -8);
                panel.queueRequest(packet, 700763431);
            }

            if (option == 4) {
                packet = PacketFactory.create(MenuAction.option4, panel.randomPublic, -1248778282);
                TextureMode.configureSubBuffer(packet, slot, itemId, 334718433 * component.spareCounterZ, (byte) -49);
                panel.queueRequest(packet, -1659429776);
            }

            if (option == 5) {
                packet = PacketFactory.create(MenuAction.option5, panel.randomPublic, -880849919);
                TextureMode.configureSubBuffer(packet, slot, itemId, component.spareCounterZ * 334718433, (byte) 12);
                panel.queueRequest(packet, -597169631);
            }

            if (6 == option) {
                packet = PacketFactory.create(MenuAction.option6, panel.randomPublic, -780167580);
                TextureMode.configureSubBuffer(packet, slot, itemId, 334718433 * component.spareCounterZ, (byte) 44);
                panel.queueRequest(packet, -1957215324);
            }

            if (option == 7) {
                packet = PacketFactory.create(MenuAction.option7, panel.randomPublic, -1522850348);
                TextureMode.configureSubBuffer(packet, slot, itemId, 334718433 * component.spareCounterZ, (byte) 50);
                panel.queueRequest(packet, -2096644102);
            }

            if (option == 8) {
                packet = PacketFactory.create(MenuAction.option8, panel.randomPublic, -2112518757);
                TextureMode.configureSubBuffer(packet, slot, itemId, component.spareCounterZ * 334718433, (byte) -51);
                panel.queueRequest(packet, -1279065106);
            }

            if (9 == option) {
                packet = PacketFactory.create(MenuAction.option9, panel.randomPublic, -2098852419);
                TextureMode.configureSubBuffer(packet, slot, itemId, component.spareCounterZ * 334718433, (byte) 62);
                panel.queueRequest(packet, -1649318877);
            }

            if (option == 10) {
                packet = PacketFactory.create(MenuAction.option10, panel.randomPublic, -1678293352);
                TextureMode.configureSubBuffer(packet, slot, itemId, 334718433 * component.spareCounterZ, (byte) -7);
                panel.queueRequest(packet, -1687984904);
            }

        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "ri.kx(" + ')');
        }
    }

    /**
     * Returns AreaReader.initState after applying its fixed multiplier and changes nothing.
     */
    public static int getLevel(byte unused) {
        try {
            return (-438951505 * AreaReader.initState);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "ri.j(" + ')');
        }
    }
}
