/*
 * Turns a stored opacity setting into a 0–1 alpha for GainSource and carries static script
 * helpers. Each helper pops arguments from ScriptState's int or object stacks, acts on client or
 * settings state, and pushes results in the fixed order the calling script expects. viewX is
 * written by StereoPanner.drawViewport.
 */
package com.allabex;

class OpacityProvider implements GainSource {
    EffectManager effects;
    public static ResourceCache2 resourceCache;
    static int viewX;

    @Override
    public float getAlpha() {
        // Dividing by 255 maps a stored 0–255 value onto 0.0–1.0, so 128 gives about 0.502.
        float raw = (CacheManager.settingsStore.opacityHolder.getOpacityValue((byte) 10));
        return raw / 255.000000F;
    }

    @Override
    public float getAlphaAt(
            int a) {
        // The argument is ignored, so every position gets the same alpha as getAlpha.
        float raw = (CacheManager.settingsStore.opacityHolder.getOpacityValue((byte) 10));
        return raw / 255.000000F;
    }

    OpacityProvider(EffectManager manager) {
        effects = manager;
    }

    static void pushTwitchStreamInfo(ScriptState state, int i) {
        int index = PacketType.nextStreamIndex((byte) 1);
        // A negative index means no stream. The placeholders keep the count and types the same as
        // the normal branch, so the script pops one int and four strings either way.
        if (index < 0) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
        } else {
            // The display name is pushed last, so it ends on top of the object stack.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (LiveStreamSettings.liveStreams.viewerCounts[index]);
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (LiveStreamSettings.liveStreams.channelUrls[index]);
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (LiveStreamSettings.liveStreams.previewUrlTemplates[index]);
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (LiveStreamSettings.liveStreams.streamTitles[index]);
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = (LiveStreamSettings.liveStreams.channelDisplayNames[index]);
        }
    }

    static final void dispatchLookup(ScriptState state, int i) {
        AbstractMapCache.dispatchScript(
                ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -2062041980), state,
                (byte) 8);
    }

    public static void updateViewState(int requestedMode, int width, int height, boolean maximized, int i) {
        client.lastInputTime = 0L;
        int canvasState = RenderState.getMode(2075886513);
        // Mode 3, whether requested or already current, forces maximized. So does a render context
        // that is not ready.
        if (requestedMode == 3 || 3 == canvasState)
            maximized = true;
        if (!Renderer.renderContext.isReady())
            maximized = true;
        WindowMode.updateCanvasSize(canvasState, requestedMode, width, height, maximized, 2022365404);
    }

    static final void resetDisplayState(ScriptState state, int i) {
        // Any popped value other than 1, such as 0 or 2, stores 0.
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateHolder, (state.intStack[((state.intStackSize
                -= 1573196861) * -177921259)]) == 1 ? 1 : 0, -915680439);
        SpriteBatchShader.preloadSpriteData((byte) -28);
        client.cacheDirty = false;
    }
}
