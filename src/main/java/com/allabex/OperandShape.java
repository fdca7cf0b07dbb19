/*
 * Defines four shared operand shapes, each pairing an index from 0 to 3 with a fixed sequence of
 * primary and secondary ScriptFlagHolder steps. Both getIndex and getKey expose that index. The
 * class also collects script handlers that pop arguments from a ScriptState and act on widgets or
 * object definitions. It also holds a name search that fills shared result fields and a builder
 * for noise tables.
 */
package com.allabex;

import java.util.LinkedList;
import java.util.List;

public class OperandShape implements IndexedValue, KeyedValue {
    
    /**
     * Declared first but assigned in the static block. It stays null until class initialization
     * reaches that block, which runs after the initializers of primarySecondary and
     * primaryPrimary.
     */
    static OperandShape primaryPrimarySecondary;
    public static OperandShape primarySecondary = new OperandShape(0, "", new ScriptFlagHolder[] {
        ScriptFlagHolder.primary, ScriptFlagHolder.secondary
    });
    public static OperandShape secondarySecondary;
    public static OperandShape primaryPrimary = new OperandShape(1, "",
                                                                 new ScriptFlagHolder[] { ScriptFlagHolder.primary,
                                                                                     ScriptFlagHolder.primary });
    int                        index;
    ScriptFlagHolder[]              steps;
    
    static {
        secondarySecondary = new OperandShape(2, "", new ScriptFlagHolder[] { ScriptFlagHolder.secondary, ScriptFlagHolder.secondary });
        primaryPrimarySecondary = new OperandShape(3, "", (new ScriptFlagHolder[] { ScriptFlagHolder.primary, ScriptFlagHolder.primary,
                                                                               ScriptFlagHolder.secondary }));
    }
    
    OperandShape(int i, String string, ScriptFlagHolder[] steps) {
        // Both getters apply the same multiplication to this stored value, so getIndex and getKey
        // return the same number for a shape.
        this.index = -1473484023 * i;
        this.steps = steps;
        ScriptFlagHolder[] steps_ = this.steps;
        for (int i_ = 0; i_ < steps_.length; i_++) {
            ScriptFlagHolder operandType = steps_[i_];
            switch (-2094548185 * operandType.category.id) {
            default:
                break;
            }
        }
    }
    
    @Override
    public int getIndex() {
        return this.index * 586584889;
    }
    
    @Override
    public int getKey() {
        return this.index * 586584889;
    }
    
    /**
     * Initializes the widget offsets and clamped anchor values.
     */
    static final void setupWidgetLayout(ComponentNode widget, ParamSet ps, ScriptState state, int dummy) {
        // Lowers the size once and reads four consecutive entries from the new top: the two
        // animation offsets at positions 0 and 1, and the anchors at 2 and 3.
        state.intStackSize -= 1997820148;
        widget.animOffsetA = state.intStack[state.intStackSize * -177921259] * 2105874705;
        widget.animOffsetB = 1670154663 * state.intStack[1 + state.intStackSize * -177921259];
        widget.primaryOffset = 0;
        widget.secondaryOffset = 0;
        int anchorA = state.intStack[2 + -177921259 * state.intStackSize];
        // Each anchor is clamped to 0..4 before the byte cast, so -3 becomes 0, 7 becomes 4 and 2
        // stays 2, and the cast never truncates.
        if (anchorA < 0) {
            anchorA = 0;
        } else if (anchorA > 4) {
            anchorA = 4;
        }
        int anchorB = state.intStack[state.intStackSize * -177921259 + 3];
        if (anchorB < 0) {
            anchorB = 0;
        } else if (anchorB > 4) {
            anchorB = 4;
        }
        widget.byteValueB = (byte) anchorA;
        widget.byteValueC = (byte) anchorB;
        // Runs in this order: mark the widget visible, update its position, then send it to the
        // channel with false, but only when its format version times its constant is 0.
        StringCipher.markWidgetVisible(widget, -1873218404);
        ServerChecks.updateWidgetPosition(ps, widget, 1610281593);
        if (0 == widget.formatVersion * 657656837) {
            Decompressor.sendToChannel(ps, widget, false, 104638172);
        }
    }
    
    /**
     * Runs a component operation for the component id popped from the stack.
     */
    static final void executeSceneOp(ScriptState state, int dummy) {
        int widgetId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        // The high 16 bits of the id pick the ParamSet, so 0x00030005 uses Lookup.params[3], while
        // the full id finds the component.
        SettingRangeHigh.setBoolFromStack(ComponentLookup.getComponent(widgetId, 148839005), Lookup.params[widgetId >> 16],
                                      state, -1015583248);
    }
    
    /**
     * Searches object definitions by name.
     */
    public static int searchNames(String query, boolean filterAnimated, int dummy) {
        // Matching is a case-insensitive substring test, so an empty query matches every
        // definition that passes the other filters and can reach the 250 limit.
        String qLower = query.toLowerCase();
        // Results are cleared first, so an early -1 return leaves TransitionNode.sharedIntArray null.
        TransitionNode.sharedIntArray = null;
        // The shared count is reset here and not set again by this method.
        SearchSelection.sharedCount = 0;
        List results = new LinkedList();
        List names = new LinkedList();
        for (int i = 0; i < ClientApplet.definitionCache.size * 467309013; i++) {
            ObjectDefinition def
                = (ObjectDefinition) ClientApplet.definitionCache.getEntry(i, (byte) 125);
            // A definition qualifies when it is animated (checked only if filterAnimated is set)
            // and has a map scene id of -1, a secondary animation id of -1, an alternate secondary
            // model id of -1 and a varbit id of 0. Its name must also contain the query.
            if ((!filterAnimated || def.animated) && 674639083 * def.mapSceneId == -1
                && -1 == def.secondaryAnimationId * -1835072397 && -1 == def.secondaryModelAltId * 1414836879
                && 0 == def.varBitId * -1163754895 && def.name.toLowerCase().indexOf(qLower) != -1) {
                // The limit is checked before each add, so 250 matches succeed and a 251st makes
                // the method return -1.
                if (results.size() >= 250) {
                    return -1;
                }
                results.add(i);
                names.add(def.name);
            }
        }
        TransitionNode.sharedIntArray = new int[results.size()];
        int index = 0;
        for (Integer id : (List<Integer>) results) {
            TransitionNode.sharedIntArray[index++] = id;
        }
        String[] nameArray = (String[]) names.toArray(new String[TransitionNode.sharedIntArray.length]);
        // Names and ids are handed to sortByKeys as parallel arrays of equal length.
        SceneUpdateTask.sortByKeys(nameArray, TransitionNode.sharedIntArray, 1954533205);
        return results.size();
    }
    
    /**
     * Runs the movement update on the component of the active bounds.
     */
    static final void runSceneScript(ScriptState state, byte dummy) {
        // useSecondary decides which bounds supply the component and param set passed to
        // updateMovement.
        Bounds bounds = state.useSecondary ? (state.secondaryBounds) : (state.primaryBounds);
        StateResetOp.updateMovement(bounds.component, bounds.paramSet, true, 1, state, 2003135193);
    }
    
    /**
     * Creates a noise table of the given size.
     */
    public static int[] createFilteredPixels(int size, int seed, int frequency, int cycleLength, int harmonicCount,
                                             float decay, boolean wrap, int dummy) {
        int[] noiseTable = new int[size];
        HarmonicNoise noise = new HarmonicNoise();
        noise.noiseSeed = seed * -1343184097;
        noise.centered = wrap;
        noise.frequency = frequency * 859226525;
        noise.cycleLength = cycleLength * -1101743753;
        noise.harmonicCount = harmonicCount * -501776083;
        // decay * 4096 is truncated to an int before the constant multiplication; for example, 0.5
        // gives 2048 and 0.0003 gives 1.
        noise.harmonicDecay = (int) (decay * 4096.0F) * 190504005;
        // The noise is prepared, and the scale tables are initialized for size, before
        // renderHarmonicsScaled writes into noiseTable.
        noise.prepareNoiseTable(1273635342);
        MathTables.initScaleTables(size, 1, (byte) 127);
        noise.renderHarmonicsScaled(0, noiseTable, (short) 255);
        return noiseTable;
    }
    
    /**
     * Resolves the linked object ID.
     */
    static final void resolveLinkedId(ScriptState state, int dummy) {
        int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        ObjectDefinition def
            = (ObjectDefinition) ClientApplet.definitionCache.getEntry(id, (byte) 64);
        // The alternate id is pushed only when both the map scene id and the alternate are
        // non-negative. Otherwise the popped id goes back unchanged, so the stack size is the same
        // either way.
        if (def.mapSceneId * 674639083 >= 0 && 1960520875 * def.mapSceneAlt >= 0) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
                = 1960520875 * def.mapSceneAlt;
        } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = id;
        }
    }
}
