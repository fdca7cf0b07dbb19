/*
 * Keeps an ordered list of at most five ParallelIndexList entries in which no two entries share
 * the same scaled seed. Every insert variant enforces both limits and accepts -1 to mean append.
 * Lookups and removals index straight into the backing ArrayList. indexOfId and indexOfSlot find
 * an entry by scaled seed with a linear scan, and the insert methods use indexOfId for their
 * duplicate check. Many methods pass any RuntimeException to ModeKind.wrapException with a short
 * tag and throw what it returns. The static script handlers at the end work on ScriptState stacks
 * and shared globals, not on the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BoundedList
{
    /**
     * Raw backing list. Within this class, elements enter only through the insert methods as
     * ParallelIndexList and are cast back on every read.
     */
    final List entries;
    /**
     * Capacity of five, matching the literal size checks in the insert methods.
     */
    static final int maxSize = 5;
    public static SpawnParams pageTable;
    public static SpriteSource spriteTable;

    public void removeAt(int i)
    {
        entries.remove(i);
    }

    public int size(byte b)
    {
        try
        {
            return entries.size();
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fy.x(" + ')');
        }
    }

    /**
     * Scans from index 0 and returns the first position whose seed, multiplied by 920123527 with
     * int wraparound, equals i. An empty list or no match gives -1. The second argument is not
     * read.
     */
    public int indexOfId(int i, int unused)
    {
        try
        {
            for (int index = 0; index < entries.size(); index++)
            {
                if (((ParallelIndexList)
                     entries.get(index)).seed * 920123527
                    == i)
                    return index;
            }
            return -1;
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fy.i(" + ')');
        }
    }

    public ParallelIndexList getAt(int i, byte b)
    {
        try
        {
            return ((ParallelIndexList)
                    entries.get(i));
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fy.u(" + ')');
        }
    }

    /**
     * Appends by passing -1 as the position to insert, so it returns the new last index or fails
     * as insert does.
     */
    public int addLast(ParallelIndexList entry, byte b)
    {
        try
        {
            return insert(entry, -1, -1951502157);
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fy.h(" + ')');
        }
    }

    public BoundedList()
    {
        try
        {
            entries = new ArrayList();
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fy.<init>(" + ')');
        }
    }

    /**
     * Rejects a full list first, then an entry whose scaled seed is already present, and only then
     * resolves -1 to the current size. For example, with three entries insert(e, -1, x) adds e at
     * index 3 and returns 3, while insert(e, 1, x) shifts the old entries 1 and 2 to 2 and 3 and
     * returns 1. A position outside 0..size makes ArrayList.add throw, and that is wrapped like
     * the other failures.
     */
    public int insert(ParallelIndexList entry, int i, int unused)
    {
        try
        {
            // Both rejections throw a RuntimeException with an empty message, which the catch
            // below hands to wrapException, and the list is left unchanged.
            if (entries.size() == 5)
                throw new RuntimeException("");
            if (indexOfId(entry.seed * 920123527,
                          1524850583)
                != -1)
                throw new RuntimeException("");
            if (-1 == i)
                i = entries.size();
            entries.add(i, entry);
            return i;
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fy.e(" + ')');
        }
    }

    public void clearAll(short i)
    {
        try
        {
            entries.clear();
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fy.s(" + ')');
        }
    }

    /**
     * Same checks and steps as insert but without the wrapping catch, so failures reach the caller
     * as the plain RuntimeException or the ArrayList exception.
     */
    public int insertChecked(ParallelIndexList entry, int i)
    {
        if (entries.size() == 5)
            throw new RuntimeException("");
        if (indexOfId(entry.seed * 920123527,
                      1116388366)
            != -1)
            throw new RuntimeException("");
        if (-1 == i)
            i = entries.size();
        entries.add(i, entry);
        return i;
    }

    public int append2(ParallelIndexList entry)
    {
        return insert(entry, -1, -1013204227);
    }

    public ParallelIndexList getSlot(int i)
    {
        return (ParallelIndexList) entries.get(i);
    }

    public ParallelIndexList getEntry(int i)
    {
        return (ParallelIndexList) entries.get(i);
    }

    public ParallelIndexList getFirst(int i)
    {
        return (ParallelIndexList) entries.get(i);
    }

    public ParallelIndexList getLast(int i)
    {
        return (ParallelIndexList) entries.get(i);
    }

    public int addUnique(ParallelIndexList entry)
    {
        return insert(entry, -1, 588273927);
    }

    public void removeSlot(int i, short unused)
    {
        try
        {
            entries.remove(i);
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fy.g(" + ')');
        }
    }

    /**
     * Behaves the same as insertChecked; only the constant passed to indexOfId differs, and
     * indexOfId does not read it.
     */
    public int addAtA(ParallelIndexList entry, int i)
    {
        if (entries.size() == 5)
            throw new RuntimeException("");
        if (indexOfId(entry.seed * 920123527,
                      1375254987)
            != -1)
            throw new RuntimeException("");
        if (-1 == i)
            i = entries.size();
        entries.add(i, entry);
        return i;
    }

    public int addAtB(ParallelIndexList entry, int i)
    {
        if (entries.size() == 5)
            throw new RuntimeException("");
        if (indexOfId(entry.seed * 920123527,
                      -600583366)
            != -1)
            throw new RuntimeException("");
        if (-1 == i)
            i = entries.size();
        entries.add(i, entry);
        return i;
    }

    public int addAtC(ParallelIndexList entry, int i)
    {
        if (entries.size() == 5)
            throw new RuntimeException("");
        if (indexOfId(entry.seed * 920123527,
                      -1079365314)
            != -1)
            throw new RuntimeException("");
        if (-1 == i)
            i = entries.size();
        entries.add(i, entry);
        return i;
    }

    /**
     * Same scaled-seed scan as indexOfId, without the exception wrapping.
     */
    public int indexOfSlot(int i)
    {
        for (int index = 0; index < entries.size(); index++)
        {
            if (((ParallelIndexList)
                 entries.get(index)).seed * 920123527
                == i)
                return index;
        }
        return -1;
    }

    public int count()
    {
        return entries.size();
    }

    /**
     * Lowers intStackSize and reads the int at the resulting slot. It multiplies that value by
     * 60000 as a long, so the product cannot overflow int, and formats it with the current
     * ConfigSection id. The text, with " UTC" appended, is stored on the string stack after
     * stringStackSize is raised. For example, a stack value of 3 reaches DateFormatter.format as
     * 180000.
     */
    static final void executeUtcTime(ScriptState state, byte b)
    {
        try
        {
            state.stringStack[(state.stringStackSize += 489510131)
                    * 717743163 - 1]
                = (DateFormatter.format
                   ((state.intStack[(state.intStackSize -= 1573196861) * -177921259]
                     * 60000L),
                    (ConfigSection.current.getId()), true, (byte) 40)
                   + " UTC");
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fy.afm(" + ')');
        }
    }

    /**
     * Stores both arguments into InteractionState after multiplying each by its own constant; the
     * third argument is not read.
     */
    static void setBaseTimes(int i, int second, int unused)
    {
        try
        {
            InteractionState.firstBaseTime
                = i * 577816895;
            InteractionState.secondBaseTime
                = second * 263000847;
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fy.am(" + ')');
        }
    }

    /**
     * Raises intStackSize and stores the result of TaskQueueWorker.getLoginState in the slot one
     * below the scaled new size.
     */
    static void executePushRandom(ScriptState state, int i)
    {
        try
        {
            state.intStack[(state.intStackSize += 1573196861) * -177921259
                    - 1]
                = TaskQueueWorker.getLoginState(-1565148594);
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                    "fy.e(" + ')');
        }
    }
}
