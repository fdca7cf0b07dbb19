/*
 * Reads a list of typed, packed path entries from a Buffer and writes them into an Actor's path
 * arrays, alongside separate static script and interface helpers. The constructor fills keys and
 * values in parallel, and both apply methods need that data. Each apply method uses the first
 * entry to set a transform on a ModelAnimationState, fetches its Actor, then copies every entry
 * into pathX, pathY and pathTypes. twitchLogin gates a login call on config and game state,
 * applyStringArg passes a popped script string onward, and bringToFront reorders a component among
 * its siblings.
 */
package com.allabex;

public class LayerOps {
    static final int TYPE_SECOND = 2;
    int[] values;
    int[] keys;
    static final int TYPE_FIRST = 0;

    /**
     * Reads a count, then for each entry one unsigned type byte followed by two shorts, so keys[i]
     * and values[i] always describe the same entry.
     */
    LayerOps(Buffer buffer) {
        int count = buffer.getSmartOffset((short) 595);
        keys = new int[count];
        values = new int[count];
        for (int index = 0; index < count; index++) {
            int type = buffer.getUByte(2108920884);
            keys[index] = type;
            int high = buffer.getShortLEF((byte) 0);
            int low = buffer.getShortLEF((byte) 0);
            // Puts the first short in the upper 16 bits and adds the second: high 3 and low 5 give
            // 3 * 65536 + 5 = 196613, which the apply methods split back with a shift and the
            // 65535 mask.
            values[index] = (high << 16) + low;
        }
    }

    /**
     * Needs at least one entry: values[TYPE_FIRST] reads index 0, so an empty table throws
     * ArrayIndexOutOfBoundsException before anything is written.
     */
    void applySwitchTable(ModelAnimationState client_test, int i, int extra) {
        int first = values[TYPE_FIRST];
        client_test.setTransform(i, first >>> 16, first & 65535, (byte) 50);
        Actor rsimage
                = client_test.getModel((byte) 16);
        // Resetting cooldown restarts the path write position, which is cooldown times a fixed
        // multiplier; each pass then steps cooldown by a fixed scaled amount to move that
        // position.
        rsimage.cooldown = 0;
        // Walks from the last entry to the first, so the last entry read from the buffer lands at
        // the starting position.
        for (int index = keys.length - 1; index >= 0; index--) {
            int type = keys[index];
            int value = values[index];
            // A packed value of 196613 gives x 3 and y 5.
            rsimage.pathX[-1085159769 * rsimage.cooldown]
                = value >> 16;
            rsimage.pathY[-1085159769 * rsimage.cooldown]
                = value & 65535;
            // Type 0 picks ZERO_LEVEL, type 2 picks TWO_LEVEL, and any other type, such as 1,
            // keeps DEFAULT_LEVEL.
            byte b = MovementType.DEFAULT_LEVEL.id;
            if (TYPE_FIRST == type)
                b = MovementType.ZERO_LEVEL.id;
            else if (TYPE_SECOND == type)
                b = MovementType.TWO_LEVEL.id;
            rsimage.pathTypes[rsimage.cooldown * -1085159769] = b;
            rsimage.cooldown -= 273972969;
        }
    }

    /**
     * Does the same work as applySwitchTable, without the extra argument.
     */
    void applySwitchTableSimple(ModelAnimationState client_test, int i) {
        int first = values[TYPE_FIRST];
        client_test.setTransform(i, first >>> 16, first & 65535, (byte) -101);
        Actor rsimage
                = client_test.getModel((byte) 67);
        rsimage.cooldown = 0;
        for (int index = keys.length - 1; index >= 0; index--) {
            int type = keys[index];
            int value = values[index];
            rsimage.pathX[-1085159769 * rsimage.cooldown]
                = value >> 16;
            rsimage.pathY[-1085159769 * rsimage.cooldown]
                = value & 65535;
            byte b = MovementType.DEFAULT_LEVEL.id;
            if (TYPE_FIRST == type)
                b = MovementType.ZERO_LEVEL.id;
            else if (TYPE_SECOND == type)
                b = MovementType.TWO_LEVEL.id;
            rsimage.pathTypes[rsimage.cooldown * -1085159769] = b;
            rsimage.cooldown -= 273972969;
        }
    }

    /**
     * Returns code 12 when Twitch support is turned off and 42 when the client's active state
     * differs from what GameStates reports; only when both checks pass does it return the Twitch
     * login result.
     */
    public static int twitchLogin(String username, String password,
                                  int i) {
        if (!TwitchConfig.enabled)
            return 12;
        if (GameStates.getCurrent(1839150918)
            != client.activeState)
            return 42;
        return TwitchSupport.twitch.Login(username, password);
    }

    static final void applyStringArg(ComponentNode component, ParamSet layer,
                                     ScriptState script_state, byte i) {
        // Pops by shrinking objectStackSize first and reading at the new scaled size; the cast
        // throws ClassCastException if that slot holds a non-String.
        String string = ((String) (script_state.objectStack
                                   [(script_state.objectStackSize -= 489510131) * 717743163]));
        // A match from ScriptStrings.lookup drops the string's last character before it is handed
        // on.
        if (ScriptStrings.lookup(string, script_state, -1003220421) != null)
            string = string.substring(0, string.length() - 1);
        TileDrawer.buildScriptArgs(string, script_state, 1723688591);
    }

    // Moves the component to the last slot of its sibling array.
    static void bringToFront(ParamSet layer, ComponentNode component,
                             int i) {
        if (null != component) {
            // The unscaled lastKeyHash acts as the component's index in its parent's childDefs; -1
            // sends it to the layer's top-level frame array instead.
            if (-1 != component.lastKeyHash * -981381797) {
                ComponentNode parent
                        = layer.getFrameByKey((component.ambientColor
                                               * -1729260059),
                                              -773641993);
                // When no parent is found for the key, the order stays as it was.
                if (null != parent) {
                    // While subDefinitions still shares the childDefs array, a new array is built
                    // so childDefs keeps its order: with length 4 and index 1, slot 0 is copied,
                    // slots 2 and 3 move to 1 and 2, and the component fills slot 3.
                    if (parent.childDefs
                        == parent.subDefinitions) {
                        parent.subDefinitions
                            = new ComponentNode[(parent.childDefs.length)];
                        parent.subDefinitions[(parent.subDefinitions.length
                                             - 1)]
                            = component;
                        ArrayUtil2.copyObjects(parent.childDefs, 0,
                                               parent.subDefinitions, 0,
                                               (-981381797
                                                * component.lastKeyHash));
                        ArrayUtil2.copyObjects(parent.childDefs,
                                               1 + (component.lastKeyHash
                                                    * -981381797),
                                               parent.subDefinitions,
                                               (component.lastKeyHash
                                                * -981381797),
                                               (parent.childDefs.length
                                                - (component.lastKeyHash
                                                   * -981381797) - 1));
                    } else {
                        int index = 0;
                        ComponentNode[] siblings
                            = parent.subDefinitions;
                        // Searches by reference, and a component not found in the array leaves it
                        // untouched.
                        for (;
                             (index < siblings.length
                              && component != siblings[index]);
                             index++) {
                        }
                        if (index >= siblings.length)
                            return;
                        // Shifts the later siblings left by one to close the gap, which frees the
                        // last slot for the component.
                        ArrayUtil2.copyObjects(siblings, index + 1,
                                               siblings, index,
                                               (siblings.length - index
                                                - 1));
                        siblings[(parent.subDefinitions.length
                                  - 1)]
                            = component;
                    }
                }
            } else {
                // Same search and shift, applied to the array returned by getCopiedFrames.
                ComponentNode[] siblings
                    = layer.getCopiedFrames((byte) -126);
                int index = 0;
                for (; index < siblings.length && component != siblings[index];
                     index++) {
                }
                if (index >= siblings.length)
                    return;
                ArrayUtil2.copyObjects(siblings, index + 1, siblings, index,
                                       (siblings.length - index - 1));
                siblings[siblings.length - 1] = component;
            }
        }
    }
}
