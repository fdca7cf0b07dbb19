/*
 * Formats dates through per-Language pools of reused SimpleDateFormat objects, with time zones
 * looked up once per id and then served from a shared cache. The format methods build formatPools
 * on first use from Language.getAllFor, take a formatter from the queue for the requested table,
 * reset its pattern and zone, format, and put it back. The public helpers route through formatWith
 * with the Europe/London zone and StringTable.defaultKind. Alongside these sit operations on a
 * ScriptState's int and object stacks, and methods that pass the active frame to other
 * dispatchers. Most methods catch RuntimeException and rethrow it through
 * TypeCode.wrapRuntimeException, tagged with a short label.
 */
package com.allabex;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DateFormatter {

  public final static long MILLIS_PER_MINUTE = 60000L;
  public final static long MILLIS_PER_SECOND = 1000L;
  /**
   * Raw HashMap from zone id to TimeZone; it is not thread-safe, so every read and write in this
   * class happens inside synchronized (zoneCache).
   */
  static final HashMap zoneCache = new HashMap();
  /**
   * Maps each Language to a ConcurrentLinkedQueue of idle SimpleDateFormat objects; it stays null
   * until the first format call builds it.
   */
  static volatile Map formatPools;
  public static int counter;

  static {
    // Runs at class load: puts Europe/London into zoneCache and builds a Calendar for it, which is
    // then discarded.
    Calendar.getInstance(cachedZone("Europe/London", -1353467568));
  }

  /**
   * Returns the cached Europe/London zone; the int argument is not read.
   */
  static TimeZone londonZone(int dummy) {
    try {
      return cachedZone("Europe/London", -1521691888);
    } catch (RuntimeException runtimeexception) {
      throw TypeCode.wrapRuntimeException(runtimeexception, "gz.u(" + ')');
    }
  }

  // Not meant to be instantiated.
  DateFormatter() throws Throwable {
    try {
      // Error is not a RuntimeException, so the catch below never takes it and every construction
      // attempt fails with this Error.
      throw new Error();
    } catch (RuntimeException runtimeexception) {
      throw TypeCode.wrapRuntimeException(runtimeexception, "gz.<init>(" + ')');
    }
  }

  /**
   * The flags argument is not read. table must be one of the Language values from getAllFor; for
   * any other table, get returns null, poll throws NullPointerException, and that exception is
   * wrapped.
   */
  static String formatWith(Date date, String pattern, TimeZone tz, Language table, int flags) {
    try {
      if (null == formatPools) {
        // The map is filled in a local variable and only then assigned, so the volatile field is
        // never seen half-built along this path.
        Map pools = new HashMap(7);
        Language[] tables = Language.getAllFor(1551480159);
        for (int i = 0; i < tables.length; i++) {
          Language table1 = tables[i];
          pools.put(table1, new ConcurrentLinkedQueue());
        }
        formatPools = pools;
      }
      ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(table);
      // A queue is empty on first use, or while all its formatters are lent out, and then a new
      // one is made; a formatter in use is out of the queue, so no two threads share one at once.
      SimpleDateFormat sdf = (SimpleDateFormat) pool.poll();
      if (sdf == null) {
        // The locale is fixed when the formatter is created; because pools are kept per table, a
        // reused formatter still has this table's locale.
        sdf = new SimpleDateFormat(pattern, table.getLocale(787812260));
      } else
        sdf.applyPattern(pattern);
      // The zone is set on every call because a reused formatter still holds the zone from its
      // last caller.
      sdf.setTimeZone(tz);
      String result = sdf.format(date);
      // A formatter goes back only after a successful format; if format throws, this instance is
      // dropped and a later call creates a new one.
      pool.add(sdf);
      return result;
    } catch (RuntimeException runtimeexception) {
      throw TypeCode.wrapRuntimeException(runtimeexception, "gz.i(" + ')');
    }
  }

  public static String formatLondon(Date date, String pattern) {
    return formatWith(date, pattern, londonZone(-1598902143),
        StringTable.defaultKind, -171994640);
  }

  /**
   * TimeZone.getTimeZone returns GMT for an unknown id, and that GMT zone is then cached under the
   * unknown id, so the fallback is repeated on later calls.
   */
  static TimeZone cachedZone(String id, int dummy) {
    try {
      TimeZone tz;
      synchronized (zoneCache) {
        TimeZone z = (TimeZone) zoneCache.get(id);
        if (z == null) {
          z = TimeZone.getTimeZone(id);
          zoneCache.put(id, z);
        }
        tz = z;
      }
      return tz;
    } catch (RuntimeException runtimeexception) {
      throw TypeCode.wrapRuntimeException(runtimeexception, "gz.h(" + ')');
    }
  }

  static TimeZone defaultZone() {
    return cachedZone("Europe/London", -1928696693);
  }

  /**
   * Uses the Europe/London zone, the same as formatLondon, and not the JVM default zone.
   */
  public static String formatLocal(Date date, String pattern) {
    return formatWith(date, pattern, londonZone(-927199158),
        StringTable.defaultKind, -1418136335);
  }

  /**
   * Follows the same steps as formatWith without the exception wrapping, but assigns the new empty
   * map to formatPools before filling it.
   */
  static String formatPooled(Date date, String pattern, TimeZone tz,
      Language table) {
    if (null == formatPools) {
      formatPools = new HashMap(7);
      Language[] tables = Language.getAllFor(1551480159);
      for (int i = 0; i < tables.length; i++) {
        Language table1 = tables[i];
        formatPools.put(table1, new ConcurrentLinkedQueue());
      }
    }
    ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(table);
    SimpleDateFormat sdf = (SimpleDateFormat) pool.poll();
    if (sdf == null) {
      sdf = new SimpleDateFormat(pattern, table.getLocale(720140617));
    } else
      sdf.applyPattern(pattern);
    sdf.setTimeZone(tz);
    String result = sdf.format(date);
    pool.add(sdf);
    return result;
  }

  static String formatPooledAlt(Date date, String pattern, TimeZone tz,
      Language table) {
    if (null == formatPools) {
      formatPools = new HashMap(7);
      Language[] tables = Language.getAllFor(1551480159);
      for (int i = 0; i < tables.length; i++) {
        Language table1 = tables[i];
        formatPools.put(table1, new ConcurrentLinkedQueue());
      }
    }
    ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(table);
    SimpleDateFormat sdf = (SimpleDateFormat) pool.poll();
    if (sdf == null) {
      sdf = new SimpleDateFormat(pattern, table.getLocale(1789769555));
    } else
      sdf.applyPattern(pattern);
    sdf.setTimeZone(tz);
    String result = sdf.format(date);
    pool.add(sdf);
    return result;
  }

  /**
   * Shares zoneCache with cachedZone, so an id resolved through any of these lookups is resolved
   * only once.
   */
  static TimeZone lookupZone(String id) {
    TimeZone tz;
    synchronized (zoneCache) {
      TimeZone z = (TimeZone) zoneCache.get(id);
      if (z == null) {
        z = TimeZone.getTimeZone(id);
        zoneCache.put(id, z);
      }
      tz = z;
    }
    return tz;
  }

  static TimeZone lookupZoneAlt(String id) {
    TimeZone tz;
    synchronized (zoneCache) {
      TimeZone z = (TimeZone) zoneCache.get(id);
      if (z == null) {
        z = TimeZone.getTimeZone(id);
        zoneCache.put(id, z);
      }
      tz = z;
    }
    return tz;
  }

  static TimeZone lookupZoneB(String id) {
    TimeZone tz;
    synchronized (zoneCache) {
      TimeZone z = (TimeZone) zoneCache.get(id);
      if (z == null) {
        z = TimeZone.getTimeZone(id);
        zoneCache.put(id, z);
      }
      tz = z;
    }
    return tz;
  }

  static TimeZone londonZoneB() {
    return cachedZone("Europe/London", -1116990576);
  }

  static TimeZone londonZoneC() {
    return cachedZone("Europe/London", -1833374485);
  }

  public static String formatShort(Date date, String pattern, short dummy) {
    try {
      return formatWith(date, pattern, londonZone(-830502434),
          StringTable.defaultKind, -194673372);
    } catch (RuntimeException runtimeexception) {
      throw TypeCode.wrapRuntimeException(runtimeexception, "gz.x(" + ')');
    }
  }

  /**
   * Picks the secondary or primary frame by useSecondary and passes its script and pc to
   * LayoutKind.dispatchFrame with the byte 25.
   */
  static final void pushInt(ScriptState state, int dummy) {
    try {
      ScriptFrame frame = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
      LayoutKind.dispatchFrame(frame.script, frame.pc, state, (byte) 25);
    } catch (RuntimeException runtimeexception) {
      throw TypeCode.wrapRuntimeException(runtimeexception, "gz.pi(" + ')');
    }
  }

  static final void sendMessage(ScriptState state, byte dummy) {
    try {
      ScriptInvoker.dispatch(
          (state.useSecondary ? state.secondaryBounds : state.primaryBounds).script,
          state, -249958325);
    } catch (RuntimeException runtimeexception) {
      throw TypeCode.wrapRuntimeException(runtimeexception, "gz.sz(" + ')');
    }
  }

  /**
   * When the current entry has type 4 and objectTable holds an object for its key, this sets
   * activeEntity to that object's actor and pushes 1; otherwise it pushes 0 and leaves
   * activeEntity unchanged. If the actor is not an NpcActor, the ClassCastException is wrapped.
   */
  static final void checkItemPresent(ScriptState state, int dummy) {
    try {
      ScheduledEvent entry = UiState.currentEntry(1561718056);
      if (PageSource.getType(entry, -1324385760) == 4) {
        ObjectEntry object = (ObjectEntry) client.objectTable
            .get(entry.getKey(2120846293));
        if (null != object) {
          state.activeEntity = (NpcActor) object.actor;
          // intSp is kept scaled: this adds one and writes to the old top slot
          state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
          return;
        }
      }
      // This point is reached both for other entry types and for a key that has no object.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    } catch (RuntimeException runtimeexception) {
      throw TypeCode.wrapRuntimeException(runtimeexception, "gz.yj(" + ')');
    }
  }

  /**
   * Takes a String from the object stack and two ints from the int stack, and pushes
   * source.indexOf(searchChar, startIndex). For example, "banana" with searchChar 110 ('n') and
   * startIndex 3 gives 4; a missing character gives -1.
   */
  static final void stringIndexOf(ScriptState state, int dummy) {
    try {
      String source = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
      state.intStackSize -= -1148573574;
      // After the decrement, the slot at the new position holds the character and the slot above
      // it holds the start index.
      int searchChar = state.intStack[-177921259 * state.intStackSize];
      int startIndex = state.intStack[1 + -177921259 * state.intStackSize];
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = source.indexOf(searchChar,
          startIndex);
    } catch (RuntimeException runtimeexception) {
      throw TypeCode.wrapRuntimeException(runtimeexception, "gz.afh(" + ')');
    }
  }

  static final void pushZero(ScriptState state, int dummy) {
    try {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    } catch (RuntimeException runtimeexception) {
      throw TypeCode.wrapRuntimeException(runtimeexception, "gz.atk(" + ')');
    }
  }

  /**
   * A charCode of -1 pushes -1 without touching charMap. Otherwise the charMap entry for index is
   * searched for the character; for example, 65 is cast to 'A'.
   */
  static final void charIndexOf(ScriptState state, byte dummy) {
    try {
      state.intStackSize -= -1148573574;
      int index = state.intStack[state.intStackSize * -177921259];
      int charCode = state.intStack[1 + state.intStackSize * -177921259];
      if (-1 == charCode)
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
      else
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = TextTables.charMap.get(
            index, 2138270196).indexOf((char) charCode, 1702815660);
    } catch (RuntimeException runtimeexception) {
      throw TypeCode.wrapRuntimeException(runtimeexception, "gz.aip(" + ')');
    }
  }

  /**
   * Selects the frame the same way as pushInt, but passes it to EventDispatcher.execute instead.
   */
  static final void executeEvent(ScriptState state, int dummy) {
    try {
      ScriptFrame frame = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
      EventDispatcher.execute(frame.script, frame.pc, state, -725548767);
    } catch (RuntimeException runtimeexception) {
      throw TypeCode.wrapRuntimeException(runtimeexception, "gz.eo(" + ')');
    }
  }

}
