/*
 * Supplies a gain or alpha value from a stored setting, and holds static handlers that script
 * opcodes call. Each handler pops its arguments from the ScriptState int stack, or picks the
 * active bounds' component, and either calls into other subsystems or pushes results back. Other
 * helpers report a webcam capability, test the OS name, recognise action key codes and total the
 * amounts of matching slots.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchWebcamDevice;
import com.allabex.twitchtv.TwitchWebcamDeviceCapability;

class ScriptOpHandler implements GainSource {
    EffectManager effectManager;
    public static int[] lookup;

    @Override
    public float getAlpha() {
        // Dividing by 255 maps a setting of 0..255 to 0.0..1.0; for example 128 gives about 0.502.
        return (float) CacheManager.settingsStore.valueSource.getValue((byte) 10) / 255.0F;
    }

    ScriptOpHandler(EffectManager _effectManager) {
        effectManager = _effectManager;
    }

    @Override
    public float getAlphaAt(int index) {
        // Gives the same value as getAlpha for every index.
        return (float) CacheManager.settingsStore.valueSource.getValue((byte) 10) / 255.0F;
    }

    public static void clearCaches(byte unused) {
        ActorShadow.clearStaticCacheC();
    }

    // pushes five capability values, or five -1 when the device or capability is missing
    static void pushWebcamCapability(ScriptState state, byte unused) {
        // The stack is lowered first and both arguments are read from the freed slots, device id
        // below capability id.
        state.intStackSize -= -1148573574;
        int deviceId = state.intStack[-177921259 * state.intStackSize];
        int capabilityId = state.intStack[1 + state.intStackSize * -177921259];
        TwitchWebcamDevice twitchWebcamDevice = WebcamManager.findWebcamDevice(deviceId, 1336958806);
        TwitchWebcamDeviceCapability twitchWebcamDeviceCapability = null;
        if (twitchWebcamDevice != null) {
            twitchWebcamDeviceCapability = twitchWebcamDevice.getCapability(capabilityId);
        }
        // Five values are pushed in both branches, so the script sees the same stack layout
        // whether or not the capability exists.
        if (twitchWebcamDeviceCapability == null) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
        } else {
            // The push order is index, width, height, frame rate, format.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = twitchWebcamDeviceCapability.index * 1071197047;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = twitchWebcamDeviceCapability.width * -1945514315;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1026380659 * twitchWebcamDeviceCapability.height;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = twitchWebcamDeviceCapability.frameRate * -121464853;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 624630607 * twitchWebcamDeviceCapability.format;
        }
    }

    static final void runWidgetAction(ScriptState state, int par2) {
        PacketQueue.pushTextWidthOp((state.useSecondary ? state.secondaryBounds : state.primaryBounds).component, state, (byte) -19);
    }

    static final void closeWidgetAndReset(ScriptState state, int par2) {
        int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        // The popped value goes into the settings store's state setting before sprite data is
        // preloaded and the pending close is cleared.
        CacheManager.settingsStore.setSetting(CacheManager.settingsStore.stateSetting, value, -1085522936);
        SpriteBatchShader.preloadSpriteData((byte) 101);
        client.pendingClose = false;
    }

    static final void handleDialogue(ScriptState state, byte bias) {
        PacketSenderTask.setDefaultSetting(WorldMapRenderer.baseFadeTime * 1363084763, 1246410914);
    }

    static final void pushIsMacOs(ScriptState state, byte unused) {
        // The prefix test is case-sensitive; 1 or 0 is pushed.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SystemInfo.osName.startsWith("mac") ? 1 : 0;
    }

    static final void pushWidgetCounter(ScriptState state, int par2) {
        // Uses the secondary bounds' component when useSecondary is set, otherwise the primary
        // one.
        ComponentNode component = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.spareCounterG * -133246657;
    }

    public static boolean isActionKey(int keyCode, byte b) {
        // Only key codes 13, 7 and 10 count as action keys.
        return keyCode == 13 || keyCode == 7 || keyCode == 10;
    }

    public static int sumMatchingCounts(int id, int key, boolean param2, byte bias) {
        // A missing container or a key of -1 gives 0.
        SlotContainer entry = SceneHelper.lookupCachedEntry(id, param2, (byte) 40);
        if (null == entry) {
            return 0;
        }
        if (-1 == key) {
            return 0;
        }
        int total = 0;
        // Every slot whose id equals key adds its amount, so repeats accumulate: ids [5, 9, 5]
        // with amounts [2, 1, 4] and key 5 give 6; slotIds must be at least as long as
        // slotAmounts.
        for (int i = 0; i < entry.slotAmounts.length; i++) {
            if (key == entry.slotIds[i]) {
                total += entry.slotAmounts[i];
            }
        }
        return total;
    }

    static final void executeWidgetCommand(ScriptState state, int par2) {
        // Pops the component id and, as in the ConfigGroup ops, its upper 16 bits select the
        // params slot.
        int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        GameStateManager.setStringFromScriptAlt(ComponentLookup.getComponent(componentId, -902934851), Lookup.params[componentId >> 16], state, (byte) 90);
    }
}
