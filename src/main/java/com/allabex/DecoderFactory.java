/*
 * Supplies WorldCoord decoding through the ValueDecoder interface and holds static helpers for
 * script and canvas handling. One recomputes the canvas size and offsets from the current
 * screen-size mode, one replaces the top int on a script's stack with a mode check result, and one
 * maps a value to a layer size.
 */
package com.allabex;

final class DecoderFactory implements ValueDecoder {

    static GameClock archive;

    @Override
    public Object decode(Buffer buffer, short s) {
        return new WorldCoord(buffer);
    }

    @Override
    public Object decode2(Buffer buffer) {
        return new WorldCoord(buffer);
    }

    @Override
    public Object decode(Buffer buffer) {
        return new WorldCoord(buffer);
    }

    static void resizeCanvas(int unused) {
        // Stays 0, which picks the uncapped branch, when no settings store exists yet.
        int mode = 0;
        if (null != CacheManager.settingsStore) {
            mode = CacheManager.settingsStore.screenSizeOption.getScreenSizeMode(-633088777);
        }

        // modes 2 and 1 cap the canvas size and center it horizontally
        if (2 == mode) {
            // Example: a display width reading 1000 gives w = 800 and an x offset of (1000 - 800)
            // / 2 = 100 before it is scaled into the field; a width under 800 gives offset 0.
            int w = client.displayWidth * -1456862359 > 800 ? 800 : client.displayWidth * -1456862359;
            int h = client.contentHeight * -1592189927 > 600 ? 600 : -1592189927 * client.contentHeight;
            MarkupTags.count = w * 2012645723;
            client.canvasOffsetX = (client.displayWidth * -1456862359 - w) / 2 * 1171660861;
            SharedLevelSetting.sharedLevel = -1933475519 * h;
            client.canvasOffsetY = 0;
        } else if (1 == mode) {
            int w = client.displayWidth * -1456862359 > 1024 ? 1024 : client.displayWidth * -1456862359;
            int h = -1592189927 * client.contentHeight > 768 ? 768 : client.contentHeight * -1592189927;
            MarkupTags.count = w * 2012645723;
            client.canvasOffsetX = 1171660861 * ((client.displayWidth * -1456862359 - w) / 2);
            SharedLevelSetting.sharedLevel = h * -1933475519;
            client.canvasOffsetY = 0;
        } else {
            // Uncapped: full display width, zero offsets, and screenHeight rather than
            // contentHeight for the height.
            MarkupTags.count = client.displayWidth * 1743994707;
            client.canvasOffsetX = 0;
            SharedLevelSetting.sharedLevel = client.screenHeight * 1768012633;
            client.canvasOffsetY = 0;
        }

    }

    static final void pushDataLookup(ScriptState script, short unused) {
        // Pops the top int and pushes modeOption's check result into the same slot, so the stack
        // depth is unchanged.
        int value = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.modeOption.checkMode(value, (byte) -17);
    }

    static final int getLayerSize(int c, int unused) {
        // Example: 6 gives 9, while 7 and above give 11.
        return c < 7 ? 9 : 11;
    }
}
