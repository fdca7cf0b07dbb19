/*
 * Keeps an ordered list of at most five ParallelIndexList entries whose ids, the seed times a
 * fixed multiplier, must be unique. Every insert variant runs the same checks: throw when five
 * entries are held, throw when the id is already present, treat index -1 as append, and return the
 * index used. The get and remove methods are plain index access on the same list, which is not
 * synchronized. Static script helpers format a time with a UTC suffix, store anchor coordinates
 * and push the login state.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.List;

public class BoundedEntryList {
    /**
     * The insert methods compare against the literal 5, not this field, so a new limit must be
     * changed in both places.
     */
    static final int maxSize = 5;
    List entries = new ArrayList();
    public static GameClock archive;
    public static PiecewiseCurve curve;

    public void removeAt(int index) {
        entries.remove(index);
    }

    public int size(byte i) {
        return entries.size();
    }

    public int indexOfId(int id, int dummy) {
        for (int index = 0; index < entries.size(); index++) {
            // Linear scan; the first matching entry wins, and -1 means the id is absent.
            if (((ParallelIndexList) entries.get(index)).seed * 920123527 == id)
                return index;
        }
        return -1;
    }

    public ParallelIndexList getAt(int i, byte dummy) {
        // Unlike the other getters, this cast requires a ColourHolder; any other entry throws
        // ClassCastException.
        return (ColourHolder) entries.get(i);
    }

    public int add(ParallelIndexList character, byte i) {
        return insertChecked(character, -1, -1951502157);
    }

    /**
     * Example: with two entries, i = -1 inserts at 2 and returns 2, while i = 0 shifts both
     * existing entries right. An index outside 0..size throws IndexOutOfBoundsException from
     * List.add, but only after the limit and duplicate checks have passed.
     */
    public int insertChecked(ParallelIndexList character, int i, int dummy) {
        if (entries.size() == 5)
            throw new RuntimeException("");
        if (indexOfId((character.seed * 920123527), 1524850583) != -1)
            throw new RuntimeException("");
        if (-1 == i)
            i = entries.size();
        entries.add(i, character);
        return i;
    }

    public void clear(short sentinel) {
        entries.clear();
    }

    /**
     * Same checks and result as insertChecked.
     */
    public int insertAt(ParallelIndexList character, int index) {
        if (entries.size() == 5)
            throw new RuntimeException("");
        if (indexOfId((character.seed * 920123527), 1116388366) != -1)
            throw new RuntimeException("");
        if (-1 == index)
            index = entries.size();
        entries.add(index, character);
        return index;
    }

    public int addEntry(ParallelIndexList entry) {
        return insertChecked(entry, -1, -1013204227);
    }

    public ParallelIndexList getItem(int index) {
        return (ParallelIndexList) entries.get(index);
    }

    public ParallelIndexList getElement(int index) {
        return (ParallelIndexList) entries.get(index);
    }

    public ParallelIndexList getSlot(int index) {
        return (ParallelIndexList) entries.get(index);
    }

    public ParallelIndexList getEntry(int idx) {
        return (ParallelIndexList) entries.get(idx);
    }

    public int addToEnd(ParallelIndexList slot) {
        return insertChecked(slot, -1, 588273927);
    }

    /**
     * Later entries shift one place left, so their indices drop by one.
     */
    public void removeAtIndex(int i, short sentinel) {
        entries.remove(i);
    }

    public int insertSlot(ParallelIndexList character, int index) {
        if (entries.size() == 5)
            throw new RuntimeException("");
        if (indexOfId((character.seed * 920123527), 1375254987) != -1)
            throw new RuntimeException("");
        if (-1 == index)
            index = entries.size();
        entries.add(index, character);
        return index;
    }

    public int insertOrdered(ParallelIndexList character, int i) {
        if (entries.size() == 5)
            throw new RuntimeException("");
        if (indexOfId((character.seed * 920123527), -600583366) != -1)
            throw new RuntimeException("");
        if (-1 == i)
            i = entries.size();
        entries.add(i, character);
        return i;
    }

    public int insertAtSlot(ParallelIndexList character, int i) {
        if (entries.size() == 5)
            throw new RuntimeException("");
        if (indexOfId((character.seed * 920123527), -1079365314) != -1)
            throw new RuntimeException("");
        if (-1 == i)
            i = entries.size();
        entries.add(i, character);
        return i;
    }

    public int indexOfSlot(int id) {
        for (int i = 0; i < entries.size(); i++) {
            if (((ParallelIndexList) entries.get(i)).seed * 920123527 == id)
                return i;
        }
        return -1;
    }

    public int count() {
        return entries.size();
    }

    static final void pushUtcTime(ScriptState scriptstate, byte i) {
        // Takes one int from the int stack as minutes and multiplies it by 60000L to get
        // milliseconds, so 1440 becomes 86400000, before formatting it with the stored time zone
        // value.
        scriptstate.objectStack[(scriptstate.objectStackSize += 489510131) * 717743163
                - 1] = (ScreenMode.formatTimestamp(
                        scriptstate.intStack[(scriptstate.intStackSize -= 1573196861) * -177921259] * 60000L,
                        DateHolder.timeZone.getValue(), true, (byte) 40)
                        + " UTC");
    }

    static void setViewport(int x, int y, int dummy) {
        InteractionState.anchorX = x * 577816895;
        InteractionState.anchorY = y * 263000847;
    }

    static void pushRegionCount(ScriptState scriptstate, int i) {
        // Pushes the login state as one int.
        scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = TaskQueueWorker.getLoginState(-1565148594);
    }
}
