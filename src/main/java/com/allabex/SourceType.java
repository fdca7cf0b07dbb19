/*
 * Defines ten shared source types, built once at class load with ids 1 to 10, among them the
 * config type that ConfigReader uses to choose its archive file. The rest are static script
 * handlers and helpers. One opens a component from a packed id and another reports whether a
 * request is active. Others step through a pooled entry array, release two shared lookup arrays by
 * reference count, send a 1 to 10 setting, and pick label fonts from the world map's mode and
 * zoom.
 */
package com.allabex;

public class SourceType {
    public static SourceType fourth;

    static SourceType second;

    static SourceType third;
    static SourceType seventh;
    public static SourceType first;
    static SourceType sixth;
    static SourceType fifth;
    static SourceType config;
    static SourceType ninth;
    static SourceType tenth;
    public int typeId;
    public static byte marker;

    static {
        first = new SourceType(1);
        second = new SourceType(2);
        third = new SourceType(3);
        fourth = new SourceType(4);
        fifth = new SourceType(5);
        sixth = new SourceType(6);
        seventh = new SourceType(7);
        config = new SourceType(8);
        ninth = new SourceType(9);
        tenth = new SourceType(10);
    }

    SourceType(int typeId) {
        // The id is stored multiplied by a constant, so readers such as ConfigReader multiply
        // typeId by another constant before using it.
        this.typeId = typeId * -1482673795;
    }

    static final void openInterfaceAt(ScriptState state, int pad1) {
        // The popped int is used whole for the component lookup, and its upper bits (raw >> 16)
        // index Lookup.params. Raw 0x00030005 uses params[3].
        int raw = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        SceneChunkHeader.initSequenceState(ComponentLookup.getComponent(raw, -1450088984), Lookup.params[raw >> 16], state, -2034048356);
    }

    static final void pushHasPending(ScriptState state, byte pad1) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ConnectionStream.activeRequest != null ? 1 : 0;
    }

    public static NamedFlaggedEntity takePooled(int pad0) {
        // Each call returns the next entry and advances the shared index. At the end of the array
        // it returns null, and nothing here resets the index.
        if (EntryListManager.iteratorIndex * -1105049613 < EntryListManager.entries.length) {
            return EntryListManager.entries[(EntryListManager.iteratorIndex += 293513531) * -1105049613 - 1];
        } else {
            return null;
        }
    }

    public static void releaseArrays(boolean releaseIntArrays, boolean releaseObjectArrays, byte pad2) {
        if (releaseIntArrays) {
            // Each flag gives up one use of its shared array independently. An array is dropped
            // only when its counter reaches zero, so other users keep it until the last release.
            CounterSource.activeFogCount -= 350752667;
            if (1025425043 * CounterSource.activeFogCount == 0) {
                ScriptOpHandler.lookup = null;
            }
        }

        if (releaseObjectArrays) {
            CounterSource.activeLightCount -= -1962808115;
            if (0 == CounterSource.activeLightCount * -1596989435) {
                CounterSource.lightValues = null;
            }
        }
    }

    static final void sendSetting(int setting, ComponentNode widget, ScriptState state, int pad3) {
        // Values outside 1 to 10 throw. The widget supplies the definition id and last key hash,
        // and the message text is empty.
        if (setting < 1 || setting > 10) {
            throw new RuntimeException();
        }

        MessageSender.sendPlayerMessage(setting, widget.definitionId * -1411824739, -981381797 * widget.lastKeyHash, "", 928465294);
    }

    static void updateRenderQuality(int mode, int pad1) {
        int modeIndex;
        if (mode == 0) {
            modeIndex = 0;
        } else if (mode == 1) {
            modeIndex = 1;
        } else {
            if (mode != 2) {
                return;
            }

            modeIndex = 2;
        }

        int zoomIndex;
        // Zoom must equal 2, 3, 4 or 6 exactly, or be 8 or more. Any other value, such as 5.0,
        // returns and leaves the current fonts unchanged.
        if (WorldMapRenderer.targetZoom == 2.0) {
            zoomIndex = 0;
        } else if (3.0 == WorldMapRenderer.targetZoom) {
            zoomIndex = 1;
        } else if (WorldMapRenderer.targetZoom == 4.0) {
            zoomIndex = 2;
        } else if (WorldMapRenderer.targetZoom == 6.0) {
            zoomIndex = 3;
        } else {
            if (!(WorldMapRenderer.targetZoom >= 8.0)) {
                return;
            }

            zoomIndex = 4;
        }

        // Rows are chosen by mode and columns by zoom band, so mode 1 at zoom 6.0 takes entry
        // [1][3] from both grids.
        CameraController.textRenderer = WorldMapRenderer.labelFontGrid[modeIndex][zoomIndex];
        FrameClock.font = WorldMapRenderer.labelMetricGrid[modeIndex][zoomIndex];
    }
}
