/*
 * Script-engine operations and a few client helpers that work on shared static state. Most methods
 * take a ScriptState, read operands from the top of its int stack, look up a table or definition,
 * and write a result back onto that stack. The stack size field is multiplied by a fixed constant
 * at each access to get a slot index, so every push or pop pairs a change to intStackSize with
 * that multiplication. Each method catches RuntimeException and rethrows it through
 * TypeCode.wrapRuntimeException with a short tag string. The other helpers test the OS name, queue
 * unique ids, release a player's effect handle and set a stored scale value.
 */
package com.allabex;

public class ScriptOps10 {
	
	CipheredPacket reader;
    AccessMode mode;
    protected static int sharedCounter;
    public static ModelBuilder sharedContext;

    public ScriptOps10(AccessMode accessmode, CipheredPacket bitreader) {
        super();
        this.mode = accessmode;
        this.reader = bitreader;
    }

    public static boolean isWindows(byte guard) {
        try {
            // The startsWith test is case-sensitive and only matches a lowercase "win" prefix.
            if (SystemInfo.osName.startsWith("win")) {
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "rt.o(" + ')');
        }
    }

    static void getStatCondition(ScriptState scriptState, int guard) {
        try {
            // The value just below the top is a key fetched from ComponentFactory.sharedCache and
            // cast to Platform. The top value indexes its configReqs, and element 0 of that row
            // overwrites the key's slot.
            scriptState.intStack[-2 + scriptState.intStackSize * -177921259] = ((Platform) ComponentFactory.sharedCache.fetch(scriptState.intStack[scriptState.intStackSize * -177921259 - 2], (byte) 112)).configReqs[scriptState.intStack[-177921259 * scriptState.intStackSize - 1]][0];
            // The stack shrinks only after the write, because both indices above are computed from
            // the current size.
            scriptState.intStackSize -= 1573196861;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "rt.c(" + ')');
        }
    }

    final static void pushMapSceneValue(ScriptState scriptState, byte guard) {
        try {
            // Pops the key. The increment on the next line moves the size back up, so the lookup
            // result lands in the slot the key occupied.
            int key = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ScriptOps3.mapScene.lookup(key, 1711053300);
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "rt.wm(" + ')');
        }
    }

    final static void pushArrayElement(ScriptState scriptState, int guard) {
        try {
            // Steps the size down first, so the array id is read at the new top index and the
            // element index from the slot just above it.
            scriptState.intStackSize -= -1148573574;
            int arrayId = scriptState.intStack[scriptState.intStackSize * -177921259];
            int index = scriptState.intStack[1 + scriptState.intStackSize * -177921259];
            // An index outside the array's data throws ArrayIndexOutOfBoundsException, which the
            // catch wraps.
            int element = DataTables.arrays.lookup(arrayId, 2138270196).data[index];
            // The element is written into the slot that held the array id.
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = element;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "rt.ahz(" + ')');
        }
    }

    final static void pushZero(ScriptState scriptState, int guard) {
        try {
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "rt.ayo(" + ')');
        }
    }

    static final boolean checkAllowed(ClientRegistry registry, int id, int type, byte guard) {
        try {
            EntityDef entityDef = (EntityDef) registry.get(id, (byte) 63);
            // Type 11 is checked as type 10, and types 5 to 8 are checked as type 4. For example,
            // type 7 reaches isAllowed as 4, while type 9 passes unchanged.
            if (11 == type) {
                type = 10;
            }
            if (type >= 5 && type <= 8) {
                type = 4;
            }
            boolean allowed = entityDef.isAllowed(type, (byte) 0);
            return allowed;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "rt.cg(" + ')');
        }
    }

    public static void addUniqueId(int id, byte guard) {
        try {
            // indexOf scans linearly and matches by equals, so an id already queued is not added
            // twice, and the cost grows with the queue length.
            if (client.queuedIds.indexOf(Integer.valueOf(id)) == -1) {
                client.queuedIds.add(Integer.valueOf(id));
            }
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "rt.nw(" + ')');
        }
    }

    public static void releaseEntry(Player player, int guard) {
        try {
            // Entries are keyed by the player's index, read through its multiplier. A player with
            // no entry is left untouched.
            ActiveEntry animationState = (ActiveEntry) ActiveEntry.activeEntries.get(player.index * -1331401469);
            if (animationState != null) {
                // The handle is faded with argument 100 and released to effectManager before it is
                // cleared. deactivate then runs whether or not a handle was present.
                if (null != animationState.handle) {
                    animationState.handle.fade(100, (byte) -18);
                    RenderEngine.effectManager.release(animationState.handle, -801342905);
                    animationState.handle = null;
                }
                animationState.deactivate(-2111538046);
            }
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "rt.s(" + ')');
        }
    }

    final static void setComponentSlot(ComponentNode component, ParamSet table, ScriptState scriptState, short guard) {
        try {
            // The value sits on top and is popped first, then the slot number below it.
            int value = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
            int slot = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
            // Slots 1 to 10 map to option indices 0 to 9, so slot 3 sets index 2. Slot 0 or 11 is
            // ignored, with both operands already popped.
            if (slot >= 1 && slot <= 10) {
                component.setIntOption(slot - 1, value, (byte) 1);
            }
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "rt.kg(" + ')');
        }
    }

    public static void setStartTime(int time, short guard) {
        try {
            // A time below 1, including 0 and negatives, falls back to defaultZoomLevel. Otherwise
            // the given time is used. Both go through a multiplier before they are stored.
            if (time < 1) {
                WorldMapRenderer.defaultHealthScale = WorldMapRenderer.defaultZoomLevel * 779209679;
            } else {
                WorldMapRenderer.defaultHealthScale = time * -777149897;
            }
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "rt.eu(" + ')');
        }
    }

    final static void pushZeroValue(ScriptState scriptState, int guard) {
        try {
            // Same push as pushZero.
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, "rt.aug(" + ')');
        }
    }

}
