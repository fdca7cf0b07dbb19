package com.allabex;

/**
 * Combines listener registration, child buffers, bounds, scrolling and layout queries. Several
 * methods share the shape (boolean, int, int, int) or (id, format, mode, flags); each
 * implementation decides what those arguments mean.
 */
public interface AudioOutput {
   void setListener(DataRequestListener listener);

   void removeListener(DataRequestListener listener);

   void setChild(BufferReader child);

   BufferReader getChild(int index);

   BufferReader getChildAt(int index);

   BufferReader getSlot(int index);

   void clearChildren();

   void removeChild(BufferReader child);

   int getWidth();

   int getHeight();

   BufferMode getLayout();

   void updateBounds(boolean flag, int first, int second, int third);

   void scrollToTop();

   void scrollToEnd();

   BufferReader getFirstChild(int index);

   ChannelMode getBody();

   ChannelMode getBorder();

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

   AudioFormat getState();

   int getPriority();

   void dispose();

   void moveTo(boolean flag, int first, int second, int third);

   ChannelMode getHeader();

   AudioFormat getFooter();

   AudioFormat getContent();

   int getAlignment();

   void layoutChildren(int id, AudioFormat format, ChannelMode mode, int flags);

   void invalidate();

   BufferMode getDefaultLayout();

   void placeChildren(int id, AudioFormat format, ChannelMode mode, int flags);

   void measureChildren(int id, AudioFormat format, ChannelMode mode, int flags);

   BufferMode getStyle();

   int getPaddingX(int value);

   int getPaddingY(int value);

   int getMarginX(int value);

   int getMarginY(int value);

   int getIndex(int value);

   int getDepth(int value);
}
