/*
 * Reads one group record from a Buffer, then keeps it in memory. The record holds flags, a label,
 * a weight, a revision, a duration, a list of WidgetData entries, a list of EnumEntry children and
 * a ValueCache of decoded values. Index-based mutators change entry kind, order, fixed flag,
 * offset or weight. Each method that adds or removes an entry, or changes an entry's weight, then
 * rescans the list so that selectedIndex keeps pointing at the heaviest entry. The state getters
 * derive one SlotType2 from the kinds of all entries. The class also holds static helpers: a
 * clamped value-noise level, a grid-point hash, script ops that pop a component id, a clip reset
 * and an animation switch for AnimatedEntity.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ConfigGroup {
    static final int STATE_ACTIVE = 2;
    static final int STATE_IDLE = 1;
    static final int MODE_SINGLE = 1;
    static final int MODE_QUAD = 4;
    /**
     * Set from bit 4 of the flags byte and passed to every entry and child constructor, so it must
     * be set before the lists are parsed.
     */
    boolean hasFlagC;
    ArrayList entries;
    ArrayList children;
    /**
     * Written only in scaled form by the selection rescans; read it through getSelectedIndex,
     * getCurrentIndex or getActiveIndex, which apply the matching read factor.
     */
    int selectedIndex = 452463345;
    long key;
    long duration;
    int weight;
    ValueCache frame;
    boolean enabled;
    String label;
    /**
     * Set from bit 2 of the flags byte; like hasFlagC, each entry and child parser receives it.
     */
    boolean flagB;
    int revision;
    public static AnimationFrameSet dummyInterface;

    int getRevisionCount() {
        return revision * 1570096973;
    }

    int getRevisionIndex() {
        return revision * 1570096973;
    }

    int getRevisionAt(int i) {
        return revision * 1570096973;
    }

    int getRevisionOffset() {
        return revision * 1570096973;
    }

    /**
     * Returns a read-only view rather than a snapshot, so callers cannot add or remove children,
     * but later changes made through addChild or removeChild show through the view.
     */
    public List getChildrenList() {
        return Collections.unmodifiableList(children);
    }

    public List getChildrenCopy(short unused) {
        return Collections.unmodifiableList(children);
    }

    public List getChildrenView() {
        return Collections.unmodifiableList(children);
    }

    public List getChildren() {
        return Collections.unmodifiableList(children);
    }

    public List getEntries(byte unused) {
        return Collections.unmodifiableList(entries);
    }

    /**
     * true maps to KIND_ON and false to KIND_OFF; the selection is not rescanned because only
     * weights drive it, and an index outside the list throws from ArrayList.get.
     */
    void setEntryVisible(int i, boolean visible) {
        ((WidgetData) entries.get(i)).setKind(visible ? SlotType2.KIND_ON : SlotType2.KIND_OFF, (byte) -106);
    }

    void hideEntry(int i) {
        ((WidgetData) entries.get(i)).setFixed(false, (byte) 82);
    }

    void replaceEntryAt(int i, WidgetData widgetData) {
        ((WidgetData) entries.get(i)).copyFrom(widgetData, -1077375434);
    }

    /**
     * Sets the order first and then marks the entry fixed; like other order changes, this leaves
     * selectedIndex alone.
     */
    void updateEntry(int i, int newValue, int unused) {
        WidgetData widgetData = (WidgetData) entries.get(i);
        widgetData.setOrder(newValue, -279664785);
        widgetData.setFixed(true, (byte) 124);
    }

    /**
     * Puts every entry into KIND_RESET, which getOverallState then sees through the first entry's
     * kind.
     */
    void resetAllEntries(short unused) {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            WidgetData widgetData = (WidgetData) iterator.next();
            widgetData.setKind(SlotType2.KIND_RESET, (byte) -82);
        }
    }

    // selects the entry with the highest weight, or -1 when there is none
    void updateSelectedIndex(int dummy) {
        // Starting at -1 means any entry with weight 0 or more can win, while negative weights
        // never do; an empty list or all-negative weights leave bestIndex at -1.
        int bestWeight = -1;
        int bestIndex = -1;
        for (int i = 0; i < entries.size(); i++) {
            WidgetData widgetData = (WidgetData) entries.get(i);
            int weight = widgetData.getWeight(-841870077);
            // The strict comparison keeps the first of equal weights, e.g. weights [3, 7, 7]
            // select index 1.
            if (weight > bestWeight) {
                bestWeight = weight;
                bestIndex = i;
            }
        }
        selectedIndex = -452463345 * bestIndex;
    }

    @Override
    public int hashCode() {
        return (int) (key * 8069790443228676869L);
    }

    public int getKey() {
        return (int) (key * 8069790443228676869L);
    }

    public String getLabel(int unused) {
        return label;
    }

    public String getLabelName() {
        return label;
    }

    public int getKeyHash() {
        return (int) (key * 8069790443228676869L);
    }

    public long getLength() {
        return duration * -8740444291821493205L;
    }

    public long getPeriod() {
        return duration * -8740444291821493205L;
    }

    public String getLabelText() {
        return label;
    }

    public int getTotalWeight() {
        return 4614449 * weight;
    }

    public int getKeyCode() {
        return (int) (key * 8069790443228676869L);
    }

    void markAllNormal() {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            WidgetData widgetData = (WidgetData) iterator.next();
            widgetData.setKind(SlotType2.KIND_RESET, (byte) -83);
        }
    }

    /**
     * Removing shifts every later entry down by one, so the selected index is rescanned to stay
     * valid.
     */
    void removeEntryIndex(int index) {
        entries.remove(index);
        updateSelectedIndex(-1371285099);
    }

    void replaceEntry(int i, WidgetData widgetData, byte dummy) {
        ((WidgetData) entries.get(i)).copyFrom(widgetData, -711097646);
    }

    /**
     * Each call builds a new accessor over the same frame object filled by the constructor.
     */
    public VarAccess createBindingCopy() {
        return new StoredValueAccessor(SourceKind.KIND_0, frame);
    }

    public VarAccess createBindingFor(int i) {
        return new StoredValueAccessor(SourceKind.KIND_0, frame);
    }

    void setAllHeld() {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            WidgetData widgetData = (WidgetData) iterator.next();
            widgetData.setKind(SlotType2.KIND_PENDING, (byte) -73);
        }
    }

    void markAllDone(int dummy) {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            WidgetData widgetData = (WidgetData) iterator.next();
            widgetData.setKind(SlotType2.KIND_PENDING, (byte) -7);
        }
    }

    public long getDuration(int dummy) {
        return duration * -8740444291821493205L;
    }

    void addEntry(WidgetData widgetData) {
        entries.add(widgetData);
        updateSelectedIndex(-1777416593);
    }

    public int getBaseWeight() {
        return 4614449 * weight;
    }

    void updateItemValue(int i, int value, int unused) {
        ((WidgetData) entries.get(i)).setWeight(value, -2017569695);
        updateSelectedIndex(-1910720519);
    }

    int getRevision() {
        return revision * 1570096973;
    }

    /**
     * -1, the value stored when no entry is selected, maps to null, so the selected index can be
     * passed straight in; any other out-of-range index throws.
     */
    public WidgetData getEntry(int index, int dummy) {
        if (index == -1) {
            return null;
        } else {
            return (WidgetData) entries.get(index);
        }
    }

    public boolean isActive() {
        return enabled;
    }

    public boolean isEnabledState() {
        return enabled;
    }

    void appendEntry(WidgetData widgetData, int ignored) {
        entries.add(widgetData);
        updateSelectedIndex(-2052932981);
    }

    void setAllReady() {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            WidgetData widgetData = (WidgetData) iterator.next();
            widgetData.setKind(SlotType2.KIND_RESET, (byte) -27);
        }
    }

    void recalculateSelectedIndex() {
        int bestWeight = -1;
        int bestIndex = -1;
        for (int i = 0; i < entries.size(); i++) {
            WidgetData widgetData = (WidgetData) entries.get(i);
            int weight = widgetData.getWeight(-1335487459);
            if (weight > bestWeight) {
                bestWeight = weight;
                bestIndex = i;
            }
        }
        selectedIndex = -452463345 * bestIndex;
    }

    /**
     * key is stored scaled at once; all getters that read it apply their own factor.
     */
    public ConfigGroup(long keyValue, Buffer reader, boolean readAnimations, TypeRegistry registry) {
        key = keyValue * 3394242428440056269L;
        int version = reader.getUByte(1468962329);
        // Only version 1 is parsed; for any other version byte nothing more is read and entries,
        // children and frame stay null.
        if (version == 1) {
            int orderFlag = reader.getUByte(1130986608);
            // Bits 1, 2 and 4 of one byte give the three flags.
            enabled = (orderFlag & 1) != 0;
            flagB = (orderFlag & 2) != 0;
            hasFlagC = (orderFlag & 4) != 0;
            revision = reader.getIntReversed((byte) 43) * 344246661;
            duration = reader.getLongMixed2(-1613675617) * -1642229099372742013L;
            label = reader.getString(1192096574);
            // The weight comes from a signed short, so negative values are possible and exclude
            // the entry-level selection only, not this field.
            weight = reader.getSignedShort(288501338) * 695095249;
            // read and discarded
            reader.getIntReversed((byte) 16);
            // The second discarded value is a long; both reads are kept only so the later fields
            // start at the right buffer position.
            reader.getLongMixed2(-1613675617);
            // The count sizes the list up front, and exactly that many entries are read in order.
            int size = reader.getShortLEF((byte) 0);
            entries = new ArrayList(size);
            for (int k = 0; k < size; k++) {
                // Each entry parses itself from the same reader, so the stream position after the
                // loop depends on every entry reading exactly its own bytes.
                WidgetData entry = new WidgetData(reader, flagB, hasFlagC, registry);
                entries.add(entry);
            }

            int childrenCount = reader.getShortLEF((byte) 0);
            children = new ArrayList(childrenCount);
            for (int k = 0; k < childrenCount; k++) {
                EnumEntry childEntry = new EnumEntry(reader, flagB, hasFlagC);
                children.add(childEntry);
            }

            // The frame and each stored value use codecs taken from the registry, so the registry
            // must be ready before construction.
            frame = new ValueCache(registry.getCodec(-2127546385));
            int valueCount = reader.getShortLEF((byte) 0);
            for (int k = 0; k < valueCount; k++) {
                // Each value is decoded by the registry codec and stored in frame under its own
                // key, with the key scaled before use.
                SlotChecker checker = registry.getCodec(-1643225056).decode(reader, -1379528276);
                frame.setObject(-332256825 * checker.key, checker.value, 1310558431);
            }

            // Five shorts are consumed only when animations are not wanted; when readAnimations is
            // true nothing more is read here.
            if (!readAnimations) {
                // skipped fields
                reader.getShortLEF((byte) 0);
                reader.getShortLEF((byte) 0);
                reader.getShortLEF((byte) 0);
                reader.getShortLEF((byte) 0);
                reader.getShortLEF((byte) 0);
            }

            // The selection is computed last, once the entry list is complete.
            updateSelectedIndex(-1252338274);
        }
    }

    void setAllDone() {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            WidgetData widgetData = (WidgetData) iterator.next();
            widgetData.setKind(SlotType2.KIND_PENDING, (byte) -118);
        }
    }

    /**
     * An empty list reports KIND_OFF. Otherwise a first-entry kind whose scaled id is 0 or 2
     * decides alone; any other id triggers a scan of all entries, where one KIND_OFF entry makes
     * the result KIND_OFF and otherwise it is KIND_ON. For example, with a first entry of id 1 and
     * a third entry that is KIND_OFF, the result is KIND_OFF.
     */
    public SlotType2 getOverallState(int dummy) {
        if (entries.isEmpty()) {
            return SlotType2.KIND_OFF;
        } else {
            WidgetData widgetData = (WidgetData) entries.get(0);
            SlotType2 kind = widgetData.getKind((byte) 0);
            // Case 1 falls through to default, so it gets the same full scan as unlisted ids.
            switch(kind.id * -395656551) {
                case 0:
                case 2:
                    return kind;
                case 1:
                default:
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        widgetData = (WidgetData) iterator.next();
                        if (widgetData.getKind((byte) 0) == SlotType2.KIND_OFF) {
                            return SlotType2.KIND_OFF;
                        }
                    }
                    return SlotType2.KIND_ON;
            }
        }
    }

    void setItemValue(int i, int value, byte unused) {
        ((WidgetData) entries.get(i)).setOffsetAt(value, -2045802466);
    }

    public boolean isEnabled(byte dummy) {
        return enabled;
    }

    public int getSelectedIndex(int unused) {
        return selectedIndex * -1063233041;
    }

    public int getCurrentIndex() {
        return selectedIndex * -1063233041;
    }

    public int getActiveIndex() {
        return selectedIndex * -1063233041;
    }

    public int getWeight(int dummy) {
        return 4614449 * weight;
    }

    public SlotType2 getCombinedState() {
        if (entries.isEmpty()) {
            return SlotType2.KIND_OFF;
        } else {
            WidgetData widgetData = (WidgetData) entries.get(0);
            SlotType2 kind = widgetData.getKind((byte) 0);
            switch(kind.id * -395656551) {
                case 0:
                case 2:
                    return kind;
                case 1:
                default:
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        widgetData = (WidgetData) iterator.next();
                        if (widgetData.getKind((byte) 0) == SlotType2.KIND_OFF) {
                            return SlotType2.KIND_OFF;
                        }
                    }
                    return SlotType2.KIND_ON;
            }
        }
    }

    public VarAccess createBinding() {
        return new StoredValueAccessor(SourceKind.KIND_0, frame);
    }

    void removeEntryAt(int i) {
        entries.remove(i);
        updateSelectedIndex(-1701002233);
    }

    void deactivateItem(int i, int unused) {
        ((WidgetData) entries.get(i)).setFixed(false, (byte) 21);
    }

    /**
     * The weight change can move the heaviest entry, so the selection is rescanned right after.
     */
    void updateEntryState(int i, int value) {
        ((WidgetData) entries.get(i)).setWeight(value, -1784413106);
        updateSelectedIndex(-1933861305);
    }

    /**
     * Adds the same factor the constructor uses when it stores revision.
     */
    void bumpRevision(int unused) {
        revision += 344246661;
    }

    void recomputeSelectedIndex() {
        int bestWeight = -1;
        int bestIndex = -1;
        for (int i = 0; i < entries.size(); i++) {
            WidgetData widgetData = (WidgetData) entries.get(i);
            int weight = widgetData.getWeight(-1557680144);
            if (weight > bestWeight) {
                bestWeight = weight;
                bestIndex = i;
            }
        }
        selectedIndex = -452463345 * bestIndex;
    }

    /**
     * Children play no part in selection, so removing one needs no rescan.
     */
    void removeChildIndex(int index) {
        children.remove(index);
    }

    void removeChildEntry(int index, byte unused) {
        children.remove(index);
    }

    void removeChildAt(int index) {
        children.remove(index);
    }

    void removeEntry(int index, byte unused) {
        entries.remove(index);
        updateSelectedIndex(-1694516263);
    }

    void addEntryItem(WidgetData widgetData) {
        entries.add(widgetData);
        updateSelectedIndex(-1496194527);
    }

    void setAllInactive() {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            WidgetData widgetData = (WidgetData) iterator.next();
            widgetData.setKind(SlotType2.KIND_PENDING, (byte) -81);
        }
    }

    void addChild(EnumEntry child, byte unused) {
        children.add(child);
    }

    public int getKeyValue() {
        return (int) (key * 8069790443228676869L);
    }

    void updateEntryFlag(int i, int value) {
        ((WidgetData) entries.get(i)).setWeight(value, -1618252622);
        updateSelectedIndex(-920822451);
    }

    public long getDuration() {
        return duration * -8740444291821493205L;
    }

    void setEntryState(int i, boolean visible, int unused) {
        ((WidgetData) entries.get(i)).setKind(visible ? SlotType2.KIND_ON : SlotType2.KIND_OFF, (byte) -119);
    }

    void removeChild(int i) {
        children.remove(i);
    }

    void setEntryOrder(int i, int value) {
        WidgetData widgetData = (WidgetData) entries.get(i);
        widgetData.setOrder(value, -1836303214);
        widgetData.setFixed(true, (byte) 83);
    }

    void setEntryAndReveal(int i, int value) {
        WidgetData widgetData = (WidgetData) entries.get(i);
        widgetData.setOrder(value, 105545888);
        widgetData.setFixed(true, (byte) 79);
    }

    void setAllPending() {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            WidgetData widgetData = (WidgetData) iterator.next();
            widgetData.setKind(SlotType2.KIND_PENDING, (byte) -8);
        }
    }

    void addChildEntry(EnumEntry childEntry) {
        children.add(childEntry);
    }

    void setEntryFlagValue(int i, int value) {
        WidgetData widgetData = (WidgetData) entries.get(i);
        widgetData.setOrder(value, 876874034);
        widgetData.setFixed(true, (byte) 56);
    }

    // sums three noise octaves and clamps the result to 10..60
    static final int getNoiseLevel(int x, int y, byte unused) {
        // Each sample is centred by subtracting 128; shift binds looser than minus, so the second
        // term is (sample - 128) >> 1 and the third (sample - 128) >> 2. If all three samples are
        // 128 the level is 35; if only the first is 255, 35 + (int) (0.3 * 127) = 73, which the
        // check below clamps to 60.
        int level = 35 + (int) (0.3 * (ByteDecoder.interpolate(45365 + x, 91923 + y, 4, -795445746) - 128
                + (ByteDecoder.interpolate(x + 10294, y + 37821, 2, -1379602448) - 128 >> 1)
                + (ByteDecoder.interpolate(x, y, 1, -1160484003) - 128 >> 2)));
        if (level < 10) {
            level = 10;
        } else if (level > 60) {
            level = 60;
        }
        return level;
    }

    // integer hash of a grid point, yields 0..255
    static final int hashNoise(int x, int y, int unused) {
        // Folds the point into one int, so points whose x + 57y match, such as (57, 0) and (0, 1),
        // hash the same.
        int seed = x + y * 57;
        int mixed = seed << 13 ^ seed;
        // Masking with 0x7fffffff clears the sign bit, the shift by 19 keeps the top 12 of the
        // remaining 31 bits, and the final & 0xff keeps the low 8 of those.
        return (mixed * (15731 * (mixed * mixed) + 789221) + 1376312589 & 0x7fffffff) >> 19 & 0xff;
    }

    static final void runComponentOp(ScriptState state, int unused) {
        // Pops the component id; its upper 16 bits pick the Lookup.params slot passed with the
        // component.
        int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        ScriptValueType2.sendByteArgs(ComponentLookup.getComponent(componentId, -1591124904), Lookup.params[componentId >> 16], state, -387858743);
    }

    static final void runComponentUpdate(ScriptState state, int unused) {
        int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        DragController.updateComponent(ComponentLookup.getComponent(componentId, 717190166), Lookup.params[componentId >> 16], state, 1657289075);
    }

    public static void restoreClip(short unused) {
        // Resets scene state, clears the active flag, applies clip bounds taken from four
        // counters, then drops the two cached sprite references.
        SceneState.reset(1206503012);
        SceneFlags.active = false;
        ClipRegion.setBounds(-1660510563 * RectFalloffFunction.counter, EnumOption.counter * -1629727755,
                NodeHashTable.counter * 73642887, AlphaSource.sequenceCounter * -1138689281, -2018359204);
        SubSpriteHolder.altSprite = null;
        SpriteHolder.cachedSprite = null;
    }

    static final void runComponentModify(ScriptState state, int unused) {
        int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        ComponentModifier.modifyComponent(ComponentLookup.getComponent(componentId, 1360742475), Lookup.params[componentId >> 16], state, -1201567499);
    }

    public static void applyAnimation(AnimatedEntity entity, int[] animationIds, int delay, boolean resetStep, int unused) {
        // The match check walks the entity's current ids and indexes the new array with the same
        // positions, so the new array must be at least as long.
        if (null != entity.animationIds) {
            int same = 1;
            for (int i = 0; i < entity.animationIds.length; i++) {
                if (entity.animationIds[i] != animationIds[i]) {
                    same = 0;
                    break;
                }
            }
            AnimationPlayer player = entity.animation;
            // When the same ids are already running, the definition's replay mode decides: 1
            // replays with the given delay, 2 rewinds, and any other mode does nothing; the ids
            // are left as they were.
            if (same != 0 && player.isRunning((byte) -105)) {
                int replayMode = entity.animation.getDefinition((byte) -57).replayMode * -855701239;
                if (replayMode == 1) {
                    player.replay(delay, 190413148);
                }
                if (replayMode == 2) {
                    player.rewind((byte) 0);
                }
                return;
            }
        }
        // Stays 1 only when every new id is -1.
        int allEmpty = 1;
        for (int i = 0; i < animationIds.length; i++) {
            if (animationIds[i] != -1) {
                allEmpty = 0;
            }
            // a new animation replaces the current one unless the current one has higher priority
            if (null == entity.animationIds || -1 == entity.animationIds[i]
                    || ((SequenceDefinition) Registry.cache.getEntry(animationIds[i], (byte) 126)).priority
                    * 1951556159 >= ((SequenceDefinition) Registry.cache.getEntry(entity.animationIds[i], (byte) 83)).priority
                    * 1951556159) {
                entity.animationIds = animationIds;
                entity.animation.play(delay, (byte) -74);
                if (resetStep) {
                    // Records the current step, scaled, as the anchor only when resetStep is set.
                    entity.animationAnchor = entity.currentStep * -732050713;
                }
            }
        }
        // An all -1 array is applied regardless of priority, so clearing an animation always takes
        // effect.
        if (allEmpty != 0) {
            entity.animationIds = animationIds;
            entity.animation.play(delay, (byte) -39);
            if (resetStep) {
                entity.animationAnchor = -732050713 * entity.currentStep;
            }
        }
    }

    static boolean isSessionActive(byte unused) {
        return WidgetLoader.isActive(ClientSession.current.state, 585676033);
    }
}
