/*
 * Declares how a viewport controller reloads its view, fits it to the window and reports
 * readiness.
 */
package unnamed;

public interface ViewportControl {

	void reset();

	void rebuild();

	void open(int unused);

	void fitToWindow(boolean resize);

	void recreate();

	boolean isAvailable(int unused);

	void update();

	boolean isLoaded();

	void fitToWindowChecked(boolean resize, byte unused);

	boolean isPending();

	boolean isCached();
}
