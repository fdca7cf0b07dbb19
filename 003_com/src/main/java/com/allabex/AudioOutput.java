package com.allabex;

/**
 * Combines listener registration, child buffers, bounds, scrolling and layout queries. Several
 * methods share the shape (boolean, int, int, int) or (id, format, mode, flags); each
 * implementation decides what those arguments mean.
 */
public interface AudioOutput {
   void setListener(DataRequestListener listener);

   void removeListener(DataRequestListener listener);

   void setChild(Buffer child);

   Buffer getChild(int index);

   Buffer getChildAt(int index);

   Buffer getSlot(int index);

   void clearChildren();

   void removeChild(Buffer child);

   int getWidth();

   int getHeight();

   ViewMode2 getLayout();

   void updateBounds(boolean flag, int first, int second, int third);

   void scrollToTop();

   void scrollToEnd();

   Buffer getFirstChild(int index);

   TextureMode getBody();

   TextureMode getBorder();

   int getScrollX();

   int getScrollY();

   boolean hasFocus();

   boolean isVisible();

   void setVisible(boolean visible);

   void refresh();

   void setBounds(boolean flag, int first, int second, int third);

   void reset();

   void applyBounds(boolean flag, int first, int second, int third);

   void setEnabled(boolean enabled);

   int getOffsetX();

   int getOffsetY(int value);

   WindowMode getState();

   int getPriority();

   void dispose();

   void moveTo(boolean flag, int first, int second, int third);

   TextureMode getHeader();

   WindowMode getFooter();

   WindowMode getContent();

   int getAlignment();

   void layoutChildren(int id, WindowMode format, TextureMode mode, int flags);

   void invalidate();

   ViewMode2 getDefaultLayout();

   void placeChildren(int id, WindowMode format, TextureMode mode, int flags);

   void measureChildren(int id, WindowMode format, TextureMode mode, int flags);

   ViewMode2 getStyle();

   int getPaddingX(int value);

   int getPaddingY(int value);

   int getMarginX(int value);

   int getMarginY(int value);

   int getIndex(int value);

   int getDepth(int value);
}
