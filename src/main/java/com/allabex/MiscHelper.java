/*
 * Holds four coordinates, built either from arguments or at random, and also carries unrelated
 * script-stack helpers, a base-37 name encoder and a colour-tag builder. Each coordinate field is
 * stored multiplied by its own fixed constant, so code that reads a field must apply the matching
 * factor.
 */
package com.allabex;

public class MiscHelper {
    public int startX;
    public int endY;
    public int endX;
    public int startY;

    MiscHelper(int startX, int startY, int endX, int endY) {
        this.startX = -799086575 * startX;
        this.startY = 34974403 * startY;
        this.endX = 708200407 * endX;
        this.endY = 1721707161 * endY;
    }

    MiscHelper() {
        // Math.random stays below 1, so startX falls in 32..35, startY in 3..4 and endX in 16..18.
        this.startX = -799086575 * (32 + (int) (Math.random() * 4.0));
        this.startY = 34974403 * (3 + (int) (Math.random() * 2.0));
        this.endX = 708200407 * (16 + (int) (Math.random() * 3.0));
        // endY spans 0..5 when the setting reads 1, and 0..11 otherwise.
        if (1 == CacheManager.settingsStore.settingValue.readValue((byte) 19)) {
            this.endY = 1721707161 * ((int) (Math.random() * 6.0));
        } else {
            this.endY = 1721707161 * ((int) (Math.random() * 12.0));
        }
    }

    static final void decrementStackPointer(ScriptState scriptState, int i) {
        // Drops the top int without reading it.
        scriptState.intStackSize -= 1573196861;
    }

    static final void runCloseListener(ScriptState scriptState, int i) {
        // useSecondary picks which bounds' component and params are passed on.
        Bounds bounds = scriptState.useSecondary ? scriptState.secondaryBounds : scriptState.primaryBounds;
        ManagedNode.setWidgetPosition(bounds.component, bounds.paramSet, scriptState, -1057138822);
    }

    static final void drawPopupText(ScriptState scriptState, byte b) {
        int componentId = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        ComponentNode component = ComponentLookup.getComponent(componentId, -1379737086);
        // The high 16 bits of the id select the ParamSet, so 0x00050003 uses params[5].
        ParamSet paramSet = Lookup.params[componentId >> 16];
        StreamEventData.setStringFromStack(component, paramSet, scriptState, 16711935);
    }

    /**
     * Letters of either case map to 1..26, digits to 27..36 and any other character to 0, so "ab"
     * gives 1*37+2 = 39.
     */
    static long encodeBase37(CharSequence charSequence, byte i) {
        long j = 0L;
        int length = charSequence.length();
        for (int i2 = 0; i2 < length; i2++) {
            j *= 37L;
            char charAt = charSequence.charAt(i2);
            if (charAt >= 'A' && charAt <= 'Z') {
                j += (long) ((1 + charAt) - 65);
            } else if (charAt >= 'a' && charAt <= 'z') {
                j += (long) ((1 + charAt) - 97);
            } else if (charAt >= '0' && charAt <= '9') {
                j += (long) ((27 + charAt) - 48);
            }
            // Stops reading once the value reaches the fixed limit and ignores the rest of the
            // input.
            if (j >= 177917621779460413L) {
                break;
            }
        }
        // strip trailing base-37 zero digits
        while (true) {
            // For example, "a " builds 37, which is reduced to 1; empty or all-symbol input stays
            // 0.
            if (j % 37 != 0 || j == 0) {
                return j;
            }
            j /= 37;
        }
    }

    static final void processPendingSprites(int i) {
        for (MathUtil animatedNodeEntry : (Iterable<MathUtil>) client.animatedNodes) {
            AnimatedSceneEntity animatedNode = animatedNodeEntry.entity;
            // Advances each entity by one step; finished entities are unlinked and their model
            // released.
            animatedNode.playAnimation(1, 653523158);
            if (animatedNode.isAnimationFinished((byte) 32)) {
                animatedNodeEntry.unlink(-2121979214);
                animatedNode.releaseModel((byte) -28);
            }
        }
    }

    static String wrapColourTag(int colour, int i) {
        // toHexString drops leading zeros, so 0x00ff00 gives "<col=ff00>".
        return "<col=" + Integer.toHexString(colour) + ">";
    }
}
