package unnamed;

/**
 * Holds only static fields, so every value is shared process-wide rather than per instance.
 */
public class InteractionState {

    static int cachedCount;

    public static boolean disabled;

    static boolean clanMode;

    static SpanList activeEntry;

    static final int BASE_INDEX = 0;

    static final int STEP_SIZE = 2;

    /**
     * Starts at a preset value, while the other mutable int fields begin at zero.
     */
    static int rowSpacing = -769317872;

    static CameraHeight activeSession;

    public static int menuEntryCount;

    static final int HASH_MULTIPLIER = 31;

    static NodeMap activeStream;

    static NodeList entityList;

    static ObjectPool bufferPool;

    static int clanY;

    public static int entryCount;

    static Background cameraBuffer;

    static final int FIRST_SLOT = 0;

    static final int SECOND_SLOT = 1;

    static final int SIZE_LIMIT = 514;

    /**
     * Forwards the background to cameraBuffer's apply; cameraBuffer must be assigned first, or
     * this throws NullPointerException.
     */
    static void dispatch(Background background) {
        cameraBuffer.apply(background);
    }

}
