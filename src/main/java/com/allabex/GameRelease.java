/*
 * Defines six fixed release descriptors, each with a short name, a display name and a scaled id,
 * and looks one up from an id. It also holds script handlers that push world-origin and
 * feature-flag values onto a ScriptState's int stack.
 */
package com.allabex;

public class GameRelease {
    static GameRelease OLDSCAPE;
    public static GameRelease STELLAR_DAWN;
    static GameRelease GAME5;
    static GameRelease GAME4;
    public static GameRelease RUNESCAPE = new GameRelease("runescape", "RuneScape", 0, ServerRegion.REGION_A);
    static GameRelease GAME3;
    public String name;
    public String displayName;
    public int id;
    public static int defaultId;
    public static CacheHolder cacheHolder;
    public static DefinitionCache3_Sub4 loader4;

    static {
        STELLAR_DAWN = new GameRelease("stellardawn", "Stellar Dawn", 1, ServerRegion.REGION_B);
        GAME3 = new GameRelease("game3", "Game 3", 2, ServerRegion.REGION_A);
        GAME4 = new GameRelease("game4", "Game 4", 3, ServerRegion.REGION_C);
        GAME5 = new GameRelease("game5", "Game 5", 4, ServerRegion.REGION_D);
        OLDSCAPE = new GameRelease("oldscape", "RuneScape 2007", 5, ServerRegion.REGION_A);
    }

    /**
     * The id field stores i multiplied by a fixed constant, not i itself; fromId multiplies it by
     * a second constant before comparing.
     */
    GameRelease(String name, String displayName, int i, ServerRegion region) {
        this.name = name;
        this.displayName = displayName;
        this.id = i * -2_097_425_419;
    }

    /**
     * Returns a fresh array on each call, ordered by field rather than by id: the constant built
     * with id 3 comes second.
     */
    static GameRelease[] values() {
        return new GameRelease[] {RUNESCAPE, GAME4, GAME3, STELLAR_DAWN, GAME5, OLDSCAPE};
    }

    static GameRelease[] valuesCopy() {
        return new GameRelease[] {RUNESCAPE, GAME4, GAME3, STELLAR_DAWN, GAME5, OLDSCAPE};
    }

    /**
     * Scans the array from ReleaseRegistry in order and returns the first release whose stored id,
     * multiplied by a fixed constant, equals i, or null when none matches.
     */
    public static GameRelease fromId(int i) {
        GameRelease[] releases = ReleaseRegistry.getModeValues(-1_783_363_793);
        for(int index = 0; index < releases.length; index ++) {
            GameRelease release = releases[index];
            if(release.id * -1_309_409_187 == i) {
                return release;
            }
        }
        return null;
    }

    public static GameRelease fromIdLookup(int i) {
        GameRelease[] releases = ReleaseRegistry.getModeValues(-1_783_363_793);
        for(int index = 0; index < releases.length; index ++) {
            GameRelease release = releases[index];
            if(release.id * -1_309_409_187 == i) {
                return release;
            }
        }
        return null;
    }

    /**
     * Pops a world index, then always pushes exactly two ints: the world's scaled originX and
     * originY when the world list is enabled, otherwise two zeros. A pop subtracts from
     * intStackSize before reading; a push adds first and writes one slot below the new size.
     */
    static final void pushWorldInfo(ScriptState arg, int i) {
        int index = arg.intStack[(arg.intStackSize -= 1_573_196_861) * -177_921_259];
        if(Settings.worldListEnabled) {
            WorldInfo[] worlds = DisplayUtil.getCachedDisplayModes((byte) 12);
            arg.intStack[(arg.intStackSize += 1_573_196_861) * -177_921_259 - 1] = 64_513_145 * worlds[index].originX;
            arg.intStack[(arg.intStackSize += 1_573_196_861) * -177_921_259 - 1] = 1_479_460_247 * worlds[index].originY;
        }
        else {
            arg.intStack[(arg.intStackSize += 1_573_196_861) * -177_921_259 - 1] = 0;
            arg.intStack[(arg.intStackSize += 1_573_196_861) * -177_921_259 - 1] = 0;
        }
    }

    /**
     * Pushes 1 if the feature flag is enabled, else 0.
     */
    static final void pushFeatureFlag(ScriptState arg, int i) {
        arg.intStack[(arg.intStackSize += 1_573_196_861) * -177_921_259 - 1] = CacheManager.settingsStore.featureFlags.isEnabled(-1_563_379_679) ? 1 : 0;
    }
}
