/*
 * Matches a stored pair of ids against BufferAccessor entries and returns true as soon as a
 * non-null entry has the same level and the same count. The four match methods share one loop and
 * differ only in the constants they pass to the accessors; none of them reads node or state. The
 * static handlers read arguments from the ScriptState stacks to set a component label, push a
 * value, open a widget, or set a view offset, and obtainPooled reuses pooled objects.
 */
package com.allabex;

public class RequirementChecker implements CollisionCheck {
    int primaryId;
    int secondaryId;
    public static int[] shadeTable;
    @Override
    public boolean matchesStrict(PacketReader node, BufferAccessor[] entries, int count, KeyboardSource state) {
        // The loop stops at the smaller of count and entries.length, so an oversized count cannot
        // index past the array; null slots are skipped, and an empty array yields false.
        for (int i = 0; i < count && i < entries.length; i++) {
            BufferAccessor entry = entries[i];
            if (entry != null && entry.getLevelAt(1667321211) == primaryId * 1034340393 && entry.getCountAt(-1963777892) == 1446917775 * secondaryId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean matchesWith(PacketReader node, BufferAccessor[] entries, int count, KeyboardSource state, int dummy) {
        for (int i = 0; i < count && i < entries.length; i++) {
            BufferAccessor entry = entries[i];
            if (entry != null && entry.getLevelAt(-998621614) == primaryId * 1034340393 && entry.getCountAt(-1955996301) == 1446917775 * secondaryId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean matches(PacketReader node, BufferAccessor[] entries, int count, KeyboardSource state) {
        for (int i = 0; i < count && i < entries.length; i++) {
            BufferAccessor entry = entries[i];
            if (entry != null && entry.getLevelAt(-778280981) == primaryId * 1034340393 && entry.getCountAt(-2099358790) == 1446917775 * secondaryId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean matchesOrDefault(PacketReader node, BufferAccessor[] entries, int count, KeyboardSource state) {
       
    	for (int i = 0; i < count && i < entries.length; i++) {
            BufferAccessor entry = entries[i];
            if (entry != null && entry.getLevelAt(-639983400) == primaryId * 1034340393 && entry.getCountAt(-1570990507) == 1446917775 * secondaryId) {
                return true;
            }
        }
        return false;
    }

    RequirementChecker(int primaryId, int secondaryId) {
        // Both ids are stored scaled by constants, and the match methods scale them by other
        // constants before comparing, so each pair of constants must change together.
        this.primaryId = primaryId * 1306612761;
        this.secondaryId = secondaryId * 897591407;
    }
    
    static final void runIntOp(ScriptState consumer, int dummy) {
        int value = consumer.intStack[(consumer.intStackSize -= 1573196861) * -177921259];
        ComponentNode component = ComponentLookup.getComponent(value, 1461618049);
        ParamSet paramSet = Lookup.params[value >> 16];
        Mode2.resetWidgetState(component, paramSet, consumer, -1347845387);
    }

    static final void setStringField(ComponentNode component, ParamSet paramSet, ScriptState scriptState, int dummy) {
        // The top object becomes the component label; anything other than a String there throws
        // ClassCastException.
        component.label = (String) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
    }

    static final void pushObjectValue(ScriptState consumer, int dummy) {
        consumer.objectStack[(consumer.objectStackSize += 489510131) * 717743163 - 1] = ClientCore.source.read(-267757712);
    }

    static final void openWidgetAt(RangeInfo node, int id, int widgetArg1, int widgetArg2, int widgetArg3, int widgetArg4, int widgetArg5, int widgetArg6, int widgetArg7, int widgetArg8, int dummy) {
        // Nothing opens until the static entry for id has loaded, and a node that is present but
        // not allowed is released instead.
        if (!OnDemandRequester.loadStaticEntry(id, null, 1660861571)) {
            return;
        }
        if (node != null && !node.isAllowed(-1701550003)) {
            NodeLink.releaseLinked(node, true, false, (byte) 0);
            return;
        }
        ParamSet paramSet = LayerTable.paramSets[id];
        client.openWidget(paramSet, paramSet.getFrames((byte) -22), -1, widgetArg1, widgetArg2, widgetArg3, widgetArg4, widgetArg5, widgetArg6, widgetArg7, widgetArg8);
    }
    
    static ObjectPool obtainPooled(int dummy) {
        // Takes an object from the tail of the pool when one is available and adjusts poolSize; a
        // new ObjectPool is allocated only when the pool is empty.
        ObjectPool pooled = (ObjectPool) ObjectPool.pool.popTail(1302132271);
        if (null != pooled) {
            ObjectPool.poolSize -= -404069743;
            return pooled;
        } else {
            return new ObjectPool();
        }
    }

    static final void setTileDestination(ScriptState consumer, int dummy) {
        int packed = consumer.intStack[(consumer.intStackSize -= 1573196861) * -177921259];
        // The packed int holds two 14-bit fields, bits 14..27 and bits 0..13; for example, 0x4005
        // (16389) gives 1 and 5.
        FlagMode.setViewOffset(packed >> 14 & 0x3fff, packed & 0x3fff, -1172889527);
    }
    
}
