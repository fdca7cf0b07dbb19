package com.allabex;

/**
 * One stage of the client's start-up load. ChatCheck.getLoadPercent gives each kind the
 * EntrySource that reports its progress and sums the kinds' progress into one percentage.
 * ChatCheck, FrameDecoder, ViewMode2 and GameStateManager use it.
 */
public class ValueKind {
    public static ValueKind valueKind_873 = new ValueKind();
    public static ValueKind valueKind_874 = new ValueKind();
    public static ValueKind valueKind_875 = new ValueKind();
    public static ValueKind valueKind_876 = new ValueKind();
    public static ValueKind valueKind_877 = new ValueKind();
    public static ValueKind valueKind_878 = new ValueKind();
    public static ValueKind valueKind_879 = new ValueKind();
    public static ValueKind valueKind_881 = new ValueKind();
    public static ValueKind valueKind_882 = new ValueKind();
    public static ValueKind valueKind_883 = new ValueKind();
    public static ValueKind valueKind_884 = new ValueKind();
    public static ValueKind valueKind_885 = new ValueKind();
    public static ValueKind valueKind_886 = new ValueKind();
    public static ValueKind valueKind_887 = new ValueKind();
    public static ValueKind valueKind_888 = new ValueKind();
    public static ValueKind valueKind_889 = new ValueKind();
    public static ValueKind valueKind_891 = new ValueKind();
    public static ValueKind valueKind_892 = new ValueKind();
    public static ValueKind valueKind_893 = new ValueKind();
    public static ValueKind valueKind_894 = new ValueKind();
    public static ValueKind valueKind_895 = new ValueKind();
    public static ValueKind valueKind_896 = new ValueKind();
    public static ValueKind valueKind_897 = new ValueKind();
    public static ValueKind valueKind_898 = new ValueKind();
    public static ValueKind valueKind_899 = new ValueKind();
    public static ValueKind valueKind_902 = new ValueKind();
    public static ValueKind valueKind_903 = new ValueKind();
    /**
     * Sprite group id set by the script op in GameStateManager and loaded by ViewMode2. Stored
     * multiplied by -952737183 and read multiplied by 1010942369.
     */
    static int trackSpriteId;
    EntrySource handler;

    ValueKind() {
    }

    /**
     * Every kind, in a new array on each call. getLoadPercent requires each of them to have a
     * handler.
     */
    public static ValueKind[] valuesAlt(byte unused) {
        return new ValueKind[] {valueKind_873, valueKind_874, valueKind_875, valueKind_876,
                valueKind_877, valueKind_878, valueKind_879, valueKind_881, valueKind_882,
                valueKind_883, valueKind_884, valueKind_885, valueKind_886, valueKind_887,
                valueKind_888, valueKind_889, valueKind_891, valueKind_892, valueKind_893,
                valueKind_894, valueKind_895, valueKind_896, valueKind_897, valueKind_898,
                valueKind_899, valueKind_902, valueKind_903};
    }

    void setHandler(EntrySource handler, int unused) {
        this.handler = handler;
    }

    EntrySource getHandler(byte unused) {
        return handler;
    }
}
