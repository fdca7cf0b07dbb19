package jaclib.nanotime;

/**
 * Stand-in for the native high-resolution timer: Java's own System.nanoTime().
 */
public class QueryPerformanceCounter {

    /** Nothing native to set up. */
    public static void init() {
    }

    public static void quit() {
    }

    public static long nanoTime() {
        return System.nanoTime();
    }
}
