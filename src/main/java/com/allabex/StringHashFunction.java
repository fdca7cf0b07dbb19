/*
 * Implements StringHasher2 by passing every variant to InputHandler.computeHash with a different
 * constant; hashWithSeed ignores its int argument. The class also adds static helpers that copy an
 * ObjectDefinition3's fields into scene globals and that serve script stack operations.
 */
package com.allabex;

final class StringHashFunction implements StringHasher2 {
    @Override
    public long hashWithSeed(String string, int i) {
        return InputHandler.computeHash(string, -1428560701);
    }

    @Override
    public long hashLower(String string) {
        return InputHandler.computeHash(string, 281821971);
    }

    @Override
    public long hashUpper(String string) {
        return InputHandler.computeHash(string, -1562310849);
    }

    @Override
    public long hashPlain(String string) {
        return InputHandler.computeHash(string, 234811645);
    }

    @Override
    public long hashTrimmed(String string) {
        return InputHandler.computeHash(string, -1887558878);
    }

    /**
     * Overwrites twelve static fields across several classes on each call, so the values from the
     * last loc copied win. loc must not be null.
     */
    public static void copyToGlobals(ObjectDefinition3 loc, int unused) {
        SceneSettings.modelCountA = 1171235947 * loc.saturation;
        ComponentFactory3.instanceCount = -21021361 * loc.brightness;
        SceneSettings.modelCountB = loc.tintGreen * -1840470463;
        TooltipRenderer.spareInt = loc.soundRadius * -392666731;
        MouseInput.sharedIndex = loc.ambientSound * 1275363961;
        SceneSettings.modelCountC = -790002061 * loc.contrast;
        SceneSettings.modelCountD = loc.tintAlpha * -1191624967;
        IdCounter.nextId = loc.lightIntensity * 1077849161;
        ModeControl.counter = loc.reflectance * 1512160935;
        ModelCache3.lastLoadCount = loc.fogDistance * 705109711;
        SceneSettings.tileIndex = 891315825 * loc.wetness;
        SceneSettings.tileCount = 1244991043 * loc.lightLevel;
    }

    static final void pushComponentTextureId(ScriptState script, byte unused) {
        // Uses the secondary bounds when useSecondary is set, and the primary bounds otherwise.
        ComponentNode component = (script.useSecondary ? script.secondaryBounds : script.primaryBounds).component;
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -1584452147 * component.textureId;
    }

    /**
     * Pops two ints, with mapId below listIndex, and throws when no map is returned. The chosen
     * list becomes ObjectDefinition3.currentList and its iterator becomes PhaseEnum.iterator. When
     * the list is null, currentList becomes null but PhaseEnum.iterator keeps its previous value,
     * and 0 is pushed in place of a size if pushSize is set.
     */
    static final void setIteratorFromList(ScriptState script, boolean pushSize, byte unused) {
        script.intStackSize -= -1148573574;
        final int mapId = script.intStack[-177921259 * script.intStackSize];
        final int listIndex = script.intStack[-177921259 * script.intStackSize + 1];
        KeyedListMap listMap = PendingValueStore.getOrCreateEntry(mapId, 1151897670);
        if (null == listMap) {
            throw new RuntimeException();
        }
        ObjectDefinition3.currentList = listMap.getListAt(listIndex, -939702721);
        if (null != ObjectDefinition3.currentList) {
            PhaseEnum.iterator = ObjectDefinition3.currentList.iterator();
            if (pushSize) {
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = ObjectDefinition3.currentList.size();
            }
        }
        else {
            if (pushSize) {
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 0;
            }
        }
    }
}
