package com.allabex;

/**
 * A loading screen element under the method names that AbstractLayerRenderer and its subclasses
 * implement. ComponentFactory hands these elements out as TextPainter, whose methods are the same
 * calls under other names: each one here runs the element's own method.
 */
public interface LoadingElement extends TextPainter {

	void refresh();

	void render(boolean visible, byte unused);

	boolean isLoaded(int unused);

	void renderFrame(boolean visible);

	boolean isReady();

	void reload();

	void rebuild();

	void reset();

	boolean isFinished();

	void load(int unused);

	@Override
	default void reloadTextPainter() {
		refresh();
	}

	@Override
	default void rebuildTextIndexed(int id) {
		load(id);
	}

	@Override
	default void drawTextPrecise(boolean draw, byte unused) {
		render(draw, unused);
	}

	@Override
	default void rebuildTextPlain() {
		rebuild();
	}

	@Override
	default boolean isLoaded() {
		return isReady();
	}

	@Override
	default boolean isComplete() {
		return isFinished();
	}

	@Override
	default boolean isLoadedIndexed(int id) {
		return isLoaded(id);
	}

	@Override
	default void drawText(boolean draw) {
		renderFrame(draw);
	}

	@Override
	default void rebuildTextFallback() {
		reset();
	}

	@Override
	default void rebuildTextDefault() {
		reload();
	}

}
