/*
 * Comparator that puts TrackPlayer objects in descending order of getVolumeLevel, so sorting with
 * it places the highest level first. compare, compareRows and compareNodes cast both arguments to
 * TrackPlayer and delegate to compareWeights. The equality helpers all defer to Object.equals. A
 * static helper sets a component's enabled flag from a popped script value.
 */
package unnamed;

import java.util.Comparator;

class PlaneTable implements Comparator {
    static SortKeyFactory cacheEntry;
    final ResourceManager resourceManager;
    public static HwTable[] widgetTypes;
    public static int comparisonCount;

    /**
     * Returns 1 when the second level is higher, which gives descending order: levels 0.2 and 0.8
     * return 1, so the second sorts first. A NaN on either side makes both tests false and returns
     * 0.
     */
    int compareWeightsFirst(TrackPlayer first, TrackPlayer second) {
        float weight = first.getVolumeLevel((short) -2255);
        float otherWeight = second.getVolumeLevel((short) -17721);
        if (otherWeight > weight) {
            return 1;
        }
        if (otherWeight < weight) {
            return -1;
        }
        return 0;
    }

    int compareWeights(TrackPlayer first, TrackPlayer second, int i) {
        try {
            float weight = first.getVolumeLevel((short) -997);
            float otherWeight = second.getVolumeLevel((short) -21379);
            if (otherWeight > weight)
                return 1;
            if (otherWeight < weight)
                return -1;
            return 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "et.x(" + ')');
        }
    }

    PlaneTable(ResourceManager owner) {
        this.resourceManager = owner;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            return super.equals(obj);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "et.equals(" + ')');
        }
    }

    /**
     * Same descending rule as compareWeightsFirst, without exception wrapping.
     */
    int compareWeightsSecond(TrackPlayer first, TrackPlayer second) {
        float weight = first.getVolumeLevel((short) -29946);
        float otherWeight = second.getVolumeLevel((short) -3725);
        if (otherWeight > weight) {
            return 1;
        }
        if (otherWeight < weight) {
            return -1;
        }
        return 0;
    }

    int compareWeightsThird(TrackPlayer first, TrackPlayer second) {
        float weight = first.getVolumeLevel((short) -17701);
        float otherWeight = second.getVolumeLevel((short) -8117);
        if (otherWeight > weight) {
            return 1;
        }
        if (otherWeight < weight) {
            return -1;
        }
        return 0;
    }

    /**
     * The class extends Object directly, so super.equals is reference identity. This method,
     * isSameRef, isSameInstance, isIdentical and equals therefore return true only for this same
     * instance.
     */
    public boolean isSameObject(Object object) {
        return super.equals(object);
    }

    public int compareRows(Object obj, Object other) {
        return compareWeights((TrackPlayer) obj, (TrackPlayer) other, (int) -1966946397);
    }

    @Override
    public int compare(Object obj, Object other) {
        try {
            return compareWeights((TrackPlayer) obj, (TrackPlayer) other, (int) -1787446684);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "et.compare(" + ')');
        }
    }

    public boolean isSameRef(Object object) {
        return super.equals(object);
    }

    public int compareNodes(Object obj, Object other) {
        return compareWeights((TrackPlayer) obj, (TrackPlayer) other, (int) -1389456565);
    }

    public boolean isSameInstance(Object object) {
        return super.equals(object);
    }

    public boolean isIdentical(Object object) {
        return super.equals(object);
    }

    /**
     * Pops one int and enables the component only when it equals 1; 0, 2 and every other value
     * disable it. The component is then passed to ScriptHelper.markDirty. The HwTable and int
     * parameters are not used.
     */
    static final void setBooleanFromStack(ComponentState component, HwTable type, ScriptState scriptState, int i) {
        try {
            component.enabled = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259] == 1;
            ScriptHelper.markDirty(component, (int) 1603478414);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "et.eg(" + ')');
        }
    }
}
