/*
 * Defines seven shared RenderEngine instances, each holding a scaled code, and a reader that picks
 * how to parse a CollisionCheck from a buffer. createSource reads one unsigned byte, maps it to a
 * LoadStage and hands the rest of the stream to a matching reader.
 */
package com.allabex;

public class RenderEngine {
    static RenderEngine MODE_1;
    static RenderEngine MODE_5;
    static RenderEngine MODE_2;
    static RenderEngine MODE_3;
    static RenderEngine MODE_6;
    static RenderEngine MODE_7;
    static RenderEngine MODE_4 = new RenderEngine(4);
    int code;

    public static EffectManager effectManager;
    public static GameClock gameClock;

    static {
        // MODE_7 is built with code 0, so field names do not track the codes.
        MODE_7 = new RenderEngine(0);
        MODE_5 = new RenderEngine(5);
        MODE_2 = new RenderEngine(2);
        MODE_6 = new RenderEngine(6);
        MODE_3 = new RenderEngine(3);
        MODE_1 = new RenderEngine(1);
    }

    RenderEngine(int code) {
        this.code = code * -1041703531;
    }

    public static CollisionCheck createSource(Buffer stream, short dummy) {
        LoadStage entry = ModelCache4.findEntryById(stream.getUByte(1927302294), -547607498);
        if (entry == LoadStage.INT_ARRAY) {
            return ParamStore.readVarRequirement(stream, 332503844);
        }
        if (LoadStage.STAGE_1 == entry) {
            return WidgetSlotEffect.readPair(stream, 1697483782);
        }
        if (LoadStage.STAGE_2 == entry) {
            return NameNormalizer.readEntry(stream, -924017088);
        }
        // Any other stage returns null after the type byte has already been consumed from the
        // stream.
        return null;
    }
}
