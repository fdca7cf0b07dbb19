/*
 * Declares the operations an implementation must provide. These cover registering and removing a
 * DataRequestListener, handing Buffer objects in and looking them up by index, and starting,
 * pumping, halting and resetting. They also cover querying byte counts, target sizes, frame size
 * and closed or room state, converting between byte and frame counts in several variants, and
 * setting, applying or laying out bounds and children with WindowMode, TextureMode and ViewMode2
 * values. The interface has no default methods and fixes no call order itself.
 */
package com.allabex;

public interface AudioOutput {
   void setListener(DataRequestListener listener);

   void removeListener(DataRequestListener listener);

   void submitPage(Buffer child);

   Buffer getChild(int index);

   Buffer getChildAt(int index);

   Buffer getSlot(int index);

   void start();

   void setSource(Buffer child);

   int getAvailableBytes();

   int getAvailableBytesB();

   ViewMode2 getState();

   void updateBounds(boolean flag, int first, int second, int third);

   void startB();

   void startC();

   Buffer getBuffer(int index);

   TextureMode getBody();

   TextureMode getBorder();

   int getAvailableBytesC();

   int getAvailable();

   boolean isClosed();

   boolean hasRoom();

   void setVisible(boolean visible);

   void pump();

   void setBounds(boolean flag, int first, int second, int third);

   void reset();

   void applyBounds(boolean flag, int first, int second, int third);

   void setEnabled(boolean enabled);

   int getTargetSize();

   int bytesToFrames(int value);

   WindowMode getChannelMode();

   int getTargetSizeB();

   void halt();

   void moveTo(boolean flag, int first, int second, int third);

   TextureMode getHeader();

   WindowMode getOutputMode();

   WindowMode getFormat();

   int getFrameSize();

   void layoutChildren(int id, WindowMode format, TextureMode mode, int flags);

   void haltB();

   ViewMode2 getStateB();

   void placeChildren(int id, WindowMode format, TextureMode mode, int flags);

   void measureChildren(int id, WindowMode format, TextureMode mode, int flags);

   ViewMode2 getMode();

   int bytesToFramesB(int value);

   int bytesToFramesC(int value);

   int toFrames(int value);

   int framesToBytes(int value);

   int framesToBytesB(int value);

   int toBytes(int value);
}
