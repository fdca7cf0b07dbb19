/*
 * Supplies a gain from the second settings slider divided by 255, ignoring the index argument. It
 * also hosts static script operations on a ScriptState's int stack, a sprite refresh and an item
 * type test.
 */
package com.allabex;

class ScriptOpHandler2 implements GainSource {
    EffectManager effectManager;
    static int scriptCounter;

    ScriptOpHandler2(EffectManager cameraEffectManager) {
        effectManager = cameraEffectManager;
    }

    @Override
    public float getAlphaAt(int i) {
        return (float) CacheManager.settingsStore.sliderB.getSliderValue((byte) 10) / 255.0F;
    }

    @Override
    public float getAlpha() {
        return (float) CacheManager.settingsStore.sliderB.getSliderValue((byte) 10) / 255.0F;
    }

    static final void testBit(ScriptState scriptstate, int i) {
        scriptstate.intStackSize -= -1148573574;
        int value = scriptstate.intStack[-177921259 * scriptstate.intStackSize];
        int bit = scriptstate.intStack[1 + (-177921259 * scriptstate.intStackSize)];
        // Example: value 10 is binary 1010, so bit 1 pushes 1 and bit 2 pushes 0; Java masks the
        // shift distance to its low five bits.
        scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = (value & 1 << bit) != 0 ? 1 : 0;
    }

    static final void popIntToField(ComponentNode component, ParamSet params, ScriptState scriptstate, int i) {
        component.interactFlags = scriptstate.intStack[(scriptstate.intStackSize -= 1573196861) * -177921259] * -21415097;
    }

    static final void composeInt(ScriptState scriptstate, int i) {
        scriptstate.intStackSize -= 1997820148;
        // Packs a + (b << 14) + (c << 28) + d from four slots, so 5, 2, 0, 1 gives 32774; bits
        // shifted past bit 31 are lost.
        int composed = (scriptstate.intStack[-177921259 * scriptstate.intStackSize] + (scriptstate.intStack[1 + -177921259 * scriptstate.intStackSize] << 14) + (scriptstate.intStack[-177921259 * scriptstate.intStackSize + 2] << 28) + scriptstate.intStack[3 + scriptstate.intStackSize * -177921259]);
        scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = composed;
    }

    public static void refreshSpriteDefinition(LinkedSprite sprite, byte i) {
        DefinitionNode definition = ((DefinitionNode) DefinitionNode.definitionMap.get(sprite.key * -1331401469));
        // With no stored definition for the key, a location is added from the sprite's first
        // point; otherwise the stored definition is refreshed.
        if (null == definition)
            SequenceEffect.addLocation(sprite.kind, sprite.xs[0], sprite.ys[0], 0, null, null, sprite, -1820582621);
        else
            definition.refreshDefinition(-134916044);
    }

    static boolean isSpecialItemType(int i, byte dummy) {
        // True only for 2, 13, 14 and 19.
        return i == 19 || 2 == i || i == 14 || 13 == i;
    }
}
