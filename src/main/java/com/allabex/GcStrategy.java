/*
 * Defines nine fixed GcStrategy instances with levels 0 through 8, all created once when the class
 * loads, plus script handlers that act on the int stack or on chat tags.
 */
package com.allabex;

import java.lang.management.GarbageCollectorMXBean;

public class GcStrategy {

    static GcStrategy strategy7;
    public static GcStrategy strategy3;
    static GcStrategy strategy0 = new GcStrategy(0);
    public static GcStrategy strategy5;
    static GcStrategy strategy6;
    static GcStrategy strategy2;
    public static GcStrategy strategy1;
    public static GcStrategy strategy4;
    static GcStrategy strategy8;
    int level;

    public static GameClock archive;
    static GarbageCollectorMXBean gcBean;

    static {
        strategy1 = new GcStrategy(1);
        strategy2 = new GcStrategy(2);
        strategy3 = new GcStrategy(3);
        strategy4 = new GcStrategy(4);
        strategy5 = new GcStrategy(5);
        strategy6 = new GcStrategy(6);
        strategy7 = new GcStrategy(7);
        strategy8 = new GcStrategy(8);
    }

    GcStrategy(int level) {
        // The level is stored multiplied by a constant rather than as given.
        this.level = level * 1712863685;
    }

    static final void pushCacheSize(ScriptState script, int unused) {
        int value = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
        // Treats the popped int as an ObjectDefinition id and pushes that definition's price in
        // its place.
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(value, (byte) 105)).price * -144504533;
    }

    static final void clearSettings(ScriptState script, int unused) {
        // Ignores the script and clears the chat manager's tags.
        ComparatorByLong.chatManager.clearTags((short) 16383);
    }

    static final void pushAbsolute(ScriptState script, int unused) {
        int value = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
        // Math.abs leaves Integer.MIN_VALUE negative, so that input is pushed back unchanged.
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = Math.abs(value);
    }
}
