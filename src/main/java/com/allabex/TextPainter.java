/*
 * Common contract for text elements: readiness checks, renderer rebuild calls and two draw calls.
 */
package com.allabex;

public interface TextPainter {

  void reloadTextPainter();

  void rebuildTextIndexed(int id);

  void drawTextPrecise(boolean draw, byte unused);

  void rebuildTextPlain();

  boolean isLoaded();

  boolean isAvailable();

  boolean isComplete();

  boolean isLoadedIndexed(int id);

  void drawText(boolean draw);

  void rebuildTextFallback();

  void rebuildTextDefault();

}
