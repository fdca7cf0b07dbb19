package com.allabex;

/**
 * A named setting with a volatile update stamp.
 */
public final class SettingType {

    public volatile int updateStamp = -606794343;
    volatile String name;

    SettingType(String name) {
        this.name = name;
    }

    /**
     * Pops a sequence id and applies it to the component when it changed.
     */
    static final void applyOpTarget(ComponentNode component, ParamSet widgetGroup,
                                    ScriptState state, int _dummy) {
        int newRotation = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        if (component.rotationB * -447302393 != newRotation) {
            // -1 drops the player. Any other id reuses the existing player or creates one.
            if (newRotation != -1) {
                if (null == component.sequencePlayer)
                    component.sequencePlayer = new GlobalSequencePlayer();
                component.sequencePlayer.setSequenceDefault(newRotation, (byte) 0);
            } else {
                component.sequencePlayer = null;
            }
            component.rotationB = newRotation * -2146916169;
            // Runs only when the id actually changed.
            StringCipher.markWidgetVisible(component, 1484825424);
        }
        // Checked whether or not the id changed.
        if (-1 == -981381797 * component.lastKeyHash && !widgetGroup.shared)
            ActionKind.flushSlot(component.definitionId * -1411824739, -1070010352);
    }

    /**
     * Pops a string from the object stack and passes it to FriendList.addFriendName.
     */
    static final void showMessageOp(ScriptState state, byte _arg) {
        ArchiveVarDefinitionProvider.addFriendName(
                (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163],
                true, -523961768);
    }

    /**
     * Pops width and height; non-positive values fall back to 256 and 320.
     */
    static final void setViewportSize(ScriptState state, int _dummy) {
        state.intStackSize -= -1148573574;
        // The short cast keeps the low 16 bits, so 40000 becomes -25536 and 65536 becomes 0; both
        // then take the fallback.
        client.viewportWidth = (short) state.intStack[state.intStackSize * -177921259];
        if (client.viewportWidth <= 0) client.viewportWidth = 256;
        client.viewportHeight = (short) state.intStack[state.intStackSize * -177921259 + 1];
        if (client.viewportHeight <= 0) client.viewportHeight = 320;
    }

    /** Returns CameraController.initialized. */
    static boolean isDebugFlag(byte ignored) { return CameraController.initialized; }

    /** Extracts bits 11..17 of the encoded value. */
    static final int extractLevel(int encoded, int ignored) {
        // The mask drops sign bits from the shift; 0x3F800 gives 127.
        return encoded >> 11 & 0x7F;
    }
}
