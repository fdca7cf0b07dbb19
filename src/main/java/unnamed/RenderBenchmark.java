/*
 * Gathers unrelated static helpers: a timed rendering run, a linear search over Measurable
 * objects, and one-line calls that stop UpdateFlags.instance and reset Platform.worldHandle. The
 * instance fields are only declared here, and the constructor does nothing.
 */
package unnamed;

import java.awt.Canvas;

public class RenderBenchmark {
    public int offset;
    public int sampleSize;
    public int sampleCount;
    public int limit;
    public String note;
    public String suffix;
    public String title;
    public boolean enabled;
    public boolean verbose;
    public String label;
    
    RenderBenchmark() {
        try {
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("a.<init>(").append(')').toString());
        }
    }
    
    // Times 10000 triangle draws on an offscreen 100x100 canvas.
    public static int runBenchmark(int dummy) {
        try {
            // The canvas is never placed in a window, and createCanvasView gets null for every
            // other object argument.
            Canvas canvas = new Canvas();
            canvas.setSize(100, 100);
            AbstractRenderer2 renderer = (FaceLayoutContext.createCanvasView
                                          (0, canvas, null, null, null, null, null, null, 0, -177921259));
            // Only the triangle loop lies between the two Clock.now readings; the long difference
            // is cast to int, and the fill and release come after timing.
            long startTime = Clock.now(-2112041652);
            for (int i = 0; i < 10000; i++)
                renderer.drawTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
            long endTime = Clock.now(-2141107748);
            int elapsed = (int) (endTime - startTime);
            renderer.fillRect(0, 0, 100, 100, -16777216, 1466697618);
            renderer.release((byte) 2);
            return elapsed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("a.i(").append(')').toString());
        }
    }
    
    static void shutdown(int dummy) {
        try {
            UpdateFlags.instance.stop(-1817894047);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("a.x(").append(')').toString());
        }
    }
    
    public static Measurable findById(Measurable[] candidates, int id, byte dummy) {
        try {
            Measurable[] measurables = candidates;
            // Returns the first candidate whose getId equals id, or null when none matches; a null
            // array or null entry throws, and the exception is rewrapped.
            for (int i = 0; i < measurables.length; i++) {
                Measurable measurable = measurables[i];
                if (id == measurable.getId()) return measurable;
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("a.i(").append(')').toString());
        }
    }
    
    static final void resetWorldHandle(ScriptState state, int dummy) {
        try {
            // The state argument is ignored; only the shared Platform.worldHandle is reset.
            Platform.worldHandle.reset(1312145255);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("a.vr(").append(')').toString());
        }
    }
}
