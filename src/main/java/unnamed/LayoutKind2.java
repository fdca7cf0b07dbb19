/*
 * Defines a keyed layout kind built from a sequence of field types, with four shared instances,
 * together with script handlers for component layout and item lookups and a noise-sample helper.
 * Stack handlers lower ScriptState.intStackSize before they read and raise it before they write,
 * and they pass the values they read on to other subsystems. searchItemsByName fills the shared
 * InterpolatedValue.buffer with matching definition indexes. Every method except hashKey rethrows
 * any RuntimeException wrapped by ModeKind.wrapException.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class LayoutKind2 implements Measurable, Keyed {
    /**
     * The ordinals do not follow declaration order: this constant takes 0, the next takes 2 and
     * the one after takes 1.
     */
    public static final LayoutKind2 PAIR_PRIMARY_SECONDARY = new LayoutKind2(0, "", new FieldType[] { FieldType.PRIMARY, FieldType.SECONDARY });
    public static final LayoutKind2 PAIR_SECONDARY_SECONDARY = new LayoutKind2(2, "", new FieldType[] { FieldType.SECONDARY, FieldType.SECONDARY });
    public static final LayoutKind2 PAIR_PRIMARY_PRIMARY = new LayoutKind2(1, "", new FieldType[] { FieldType.PRIMARY, FieldType.PRIMARY });
    static final LayoutKind2 TRIPLE_PRIMARY_PRIMARY_SECONDARY = new LayoutKind2(3, "", new FieldType[] { FieldType.PRIMARY, FieldType.PRIMARY, FieldType.SECONDARY });
    final FieldType[] parts;
    final int ordinal;
    
    LayoutKind2(final int ordinal, final String label, final FieldType[] parts) {
        try {
            this.ordinal = -1473484023 * ordinal;
            this.parts = parts;
            final FieldType[] types = this.parts;
            // Reading each part's category means a null part or a null category throws here, and
            // the catch below wraps that error.
            for (int length = types.length, i = 0; i < length; ++i) {
                // Every category is accepted; each part's category code is only read
                switch (-2094548185 * types[i].category.code) {
                    default:
                        continue;
                }
            }
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ul.<init>(" + ')');
        }
    }
    
    @Override
    public int hashKey() {
        return this.ordinal * 586584889;
    }
    
    /**
     * Returns the same value as hashKey; the difference is that a RuntimeException is wrapped with
     * this class's tag.
     */
    @Override
    public int hashKeyChecked() {
        try {
            return this.ordinal * 586584889;
        }
        catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ul.i(" + ')');
        }
    }
    
    static final void initFromStack(final ComponentState componentState, final HwTable hwTable, final ScriptState scriptState, final int n) {
        try {
            // After this one step down, the four following reads take consecutive slots: x, y, x
            // mode and y mode.
            scriptState.intStackSize -= 1997820148;
            componentState.originalX = scriptState.intStack[-177921259 * scriptState.intStackSize] * 2105874705;
            componentState.originalY = 1670154663 * scriptState.intStack[1 + scriptState.intStackSize * -177921259];
            // Any earlier offset is discarded, so the position is rebuilt only from the popped
            // original coordinates and modes.
            componentState.offsetX = 0;
            componentState.offsetY = 0;
            int xMode = scriptState.intStack[2 + -177921259 * scriptState.intStackSize];
            // Modes are clamped to the range 0 to 4; for example, 7 becomes 4 and -3 becomes 0.
            if (xMode < 0) {
                xMode = 0;
            }
            else if (xMode > 4) {
                xMode = 4;
            }
            int yMode = scriptState.intStack[scriptState.intStackSize * -177921259 + 3];
            if (yMode < 0) {
                yMode = 0;
            }
            else if (yMode > 4) {
                yMode = 4;
            }
            // Both modes are stored before the component is marked dirty and passed to
            // applyPosition, so those two calls receive the clamped values.
            componentState.xPositionMode = (byte)xMode;
            componentState.yPositionMode = (byte)yMode;
            ScriptHelper.markDirty(componentState, -1873218404);
            EntityDef.applyPosition(hwTable, componentState, 1610281593);
            // The channel send happens only for components whose type field scales to 0.
            if (0 == componentState.type * 657656837) {
                ChannelSender.sendToChannel(hwTable, componentState, false, 104638172);
            }
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ul.bp(" + ')');
        }
    }
    
    static final void runStackCommand(final ScriptState scriptState, final int n) {
        try {
            final int componentId = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
            // The upper sixteen bits of the id pick the widget type table; for example, 0x00050003
            // selects entry 5, and a negative id gives a negative index that throws.
            LayerType.setFlagFromStack(ItemRegistry.lookup(componentId, 148839005), PlaneTable.widgetTypes[componentId >> 16], scriptState, -1015583248);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ul.cu(" + ')');
        }
    }
    
    public static int searchItemsByName(final String query, final boolean searchableOnly, final int n) {
        try {
            // Matching compares lowercase forms of both the query and each name, so case is
            // ignored; a null query throws at this point.
            final String lowerCase = query.toLowerCase();
            // The buffer is cleared first, so if the search fails or ends early, callers see null
            // rather than results left over from an earlier search.
            InterpolatedValue.buffer = null;
            ConfigSection.resultCount = 0;
            final List<Integer> ids = new LinkedList<Integer>();
            final List<String> names = new LinkedList<String>();
            for (int i = 0; i < 467309013 * DefinitionLoader.spriteCache.count; ++i) {
                final ObjectDefinition2 definition = (ObjectDefinition2) DefinitionLoader.spriteCache.get(i, (byte)125);
                // A definition matches only when all of these hold: it is searchable if
                // searchableOnly is set, its noted, placeholder and bought templates all equal -1,
                // its hidden field is 0, and its name contains the query.
                if ((!searchableOnly || definition.searchable) && 674639083 * definition.notedTemplate == -1 && -1 == definition.placeholderTemplate * -1835072397 && -1 == definition.boughtTemplate * 1414836879 && 0 == definition.hidden * -1163754895 && definition.name.toLowerCase().indexOf(lowerCase) != -1) {
                    // Up to 250 matches are accepted; a 251st match returns -1 right away and
                    // leaves the buffer null.
                    if (ids.size() >= 250) {
                        return -1;
                    }
                    ids.add(i);
                    names.add(definition.name);
                }
            }
            // The buffer is sized to the match count, and the names array gets the same length, so
            // entry k of each refers to the same definition.
            InterpolatedValue.buffer = new int[ids.size()];
            int index = 0;
            for (final int intValue : ids) {
                InterpolatedValue.buffer[index++] = intValue;
            }
            UpdateTask.sortPairs((String[])(Object)names.toArray(new String[InterpolatedValue.buffer.length]), InterpolatedValue.buffer, 1954533205);
            return ids.size();
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ul.mv(" + ')');
        }
    }
    
    static final void runCurrentScript(final ScriptState scriptState, final byte b) {
        try {
            final InterfaceSlot interfaceSlot = scriptState.secondaryActive ? scriptState.secondarySlot : scriptState.primarySlot;
            StateWriter.applyItemState(interfaceSlot.interfaceId, interfaceSlot.componentId, true, 1, scriptState, 2003135193);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ul.hw(" + ')');
        }
    }
    
    public static int[] generateSamples(final int size, final int seed, final int octaves, final int scaleX, final int scaleY, final float persistence, final boolean wrap, final int n) {
        try {
            final int[] array = new int[size];
            final SynthVoice synthVoice = new SynthVoice();
            // All fields are configured before init, and the dimensions are set to size by 1
            // before generate writes into the array.
            synthVoice.seed = seed * -1343184097;
            synthVoice.wrap = wrap;
            synthVoice.octaves = octaves * 859226525;
            synthVoice.scaleX = scaleX * -1101743753;
            synthVoice.scaleY = scaleY * -501776083;
            // persistence is stored as 12-bit fixed point
            synthVoice.persistence = (int)(persistence * 4096.0f) * 190504005;
            synthVoice.init(1273635342);
            SynthConfig.setDimensions(size, 1, (byte)127);
            synthVoice.generate(0, array, (short)255);
            return array;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ul.e(" + ')');
        }
    }
    
    static final void pushItemParam(final ScriptState scriptState, final int n) {
        try {
            final int itemId = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
            final ObjectDefinition2 definition = (ObjectDefinition2)DefinitionLoader.spriteCache.get(itemId, (byte)64);
            // Pushes the noted id only when both the noted template and the noted id are
            // non-negative; otherwise the popped id goes back unchanged.
            if (definition.notedTemplate * 674639083 >= 0 && 1960520875 * definition.notedId >= 0) {
                scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 1960520875 * definition.notedId;
            }
            else {
                scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = itemId;
            }
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ul.agq(" + ')');
        }
    }
}
