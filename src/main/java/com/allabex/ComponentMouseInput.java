/*
 * Turns AWT mouse callbacks on one component into a double-buffered input source. The synchronized
 * listener methods keep a live position and held-button mask and link typed events into
 * queuedEvents. Once per frame, advanceFrame or any flipBuffers variant copies the live values
 * into snapshot fields and swaps the two event rings, so the getters and the getNextEvent variants
 * read a stable view until the next flip. Attaching registers this object as mouse, motion and
 * wheel listener on the component; detaching unregisters it and zeroes all state. Two static
 * script-stack helpers sit here as well.
 */
package com.allabex;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class ComponentMouseInput extends MouseInput implements MouseListener, MouseMotionListener, MouseWheelListener {
   /**
    * Held-button bits are left 1, middle 2, right 4; the methods below test these bits with
    * literals rather than these constants.
    */
   static final int BUTTON_RIGHT_MASK = 4;
   static final int BUTTON_LEFT_MASK = 1;
   // Field values are stored multiplied by obfuscation constants.
   int mouseX;
   /**
    * Live OR of the held-button bits; mousePressed sets bits and mouseReleased clears them.
    */
   int buttonMask;
   /**
    * Snapshot coordinates are copied from the live ones at each flip; the position getters read
    * only these.
    */
   int snapshotY;
   /**
    * Snapshot of buttonMask taken at each flip; every isLeft/Middle/RightPressed variant tests a
    * bit of this value, not the live mask.
    */
   int buttonState;
   /**
    * Events swapped in at the last flip; the getNextEvent variants take nodes from this ring.
    */
   NodeRing2 pendingEvents = new NodeRing2();
   int snapshotX;
   int mouseY;
   /**
    * Currently attached component, or null when detached; each detach method returns early when it
    * is null.
    */
   Component component;
   /**
    * Ring that listener callbacks link new events into; at each flip it becomes the readable ring.
    */
   NodeRing2 queuedEvents = new NodeRing2();
   /**
    * When true, every position update also queues a type -1 move event; presses, releases and
    * wheel events are queued either way.
    */
   boolean captureEvents;
   static final int BUTTON_MIDDLE_MASK = 2;

   /**
    * Zeroing works with the scaled storage because zero times any constant is still zero. Both
    * rings become null, so attachToComponent, which recreates them, is the attach method to use
    * afterwards.
    */
   void detachFromComponent() {
      if(this.component == null)
         return;
      this.component.removeMouseWheelListener(this);
      this.component.removeMouseMotionListener(this);
      this.component.removeMouseListener(this);
      this.component = null;
      this.buttonState = 0;
      this.snapshotY = 0;
      this.snapshotX = 0;
      this.buttonMask = 0;
      this.mouseY = 0;
      this.mouseX = 0;
      this.pendingEvents = null;
      this.queuedEvents = null;
   }

   void attachToComponent(Component component) {
      // Unregisters from any previous component first, so events from an old component stop
      // arriving before the new one is hooked up.
      this.detachAndClear(-1029949355);
      // An earlier detach nulls both rings; they are rebuilt here before listeners can start
      // queueing.
      if(this.pendingEvents == null)
         this.pendingEvents = new NodeRing2();
      if(this.queuedEvents == null)
         this.queuedEvents = new NodeRing2();
      this.component = component;
      this.component.addMouseListener(this);
      this.component.addMouseMotionListener(this);
      this.component.addMouseWheelListener(this);
   }

   void detachAndClear(int dummy) {
      if(this.component == null)
         return;
      this.component.removeMouseWheelListener(this);
      this.component.removeMouseMotionListener(this);
      this.component.removeMouseListener(this);
      this.component = null;
      this.buttonState = 0;
      this.snapshotY = 0;
      this.snapshotX = 0;
      this.buttonMask = 0;
      this.mouseY = 0;
      this.mouseX = 0;
      this.pendingEvents = null;
      this.queuedEvents = null;
   }

   /**
    * Wraps the event in a pooled node stamped with the synced clock and links it at the head of
    * queuedEvents. Type codes used in this class: -1 move, 0/1/2 press left/middle/right, 3/4/5
    * release left/middle/right, 6 wheel with the rotation as detail.
    */
   void queueMouseEvent(int type, int x, int y, int detail, int dummy) {
      PooledPacketNode event = ScriptUtil.obtainPooledNode(type, x, y, SyncedClock.currentTimeMillisSyncedAlt(-2134035599), detail, -1572637216);
      this.queuedEvents.linkFirst(event, (byte)-128);
   }

   void updatePosition(int x, int y, int dummy) {
      // Stored values are scaled by a fixed multiplier; read them only through the flip and getter
      // code, never compare them raw.
      this.mouseX = 188735777 * x;
      this.mouseY = y * 167702915;
      if(this.captureEvents)
         this.queueMouseEvent(-1, x, y, 0, 2011444303);
   }

   @Override
   public synchronized void mouseMoved(MouseEvent event) {
      // Moves, drags, enters and exits all go through updatePosition, so each one refreshes the
      // live position the same way.
      this.updatePosition(event.getX(), event.getY(), -2058979058);
   }

   @Override
   public synchronized void advanceFrame(int dummy) {
      // Synchronized with the listeners, so position, buttons and the ring swap form one
      // consistent snapshot. The ring emptied here held the previous frame's events, so any not
      // read by then are dropped.
      this.snapshotX = this.mouseX * 1230631177;
      this.snapshotY = this.mouseY * -243831157;
      this.buttonState = this.buttonMask * -755346575;
      NodeRing2 swap = this.pendingEvents;
      this.pendingEvents = this.queuedEvents;
      this.queuedEvents = swap;
      this.queuedEvents.unlinkAll(666275325);
   }

   @Override
   public void reset(byte dummy) {
      this.detachAndClear(-1148923996);
   }

   @Override
   public boolean isMiddlePressed(int dummy) {
      return (-290471837 * this.buttonState & 2) != 0;
   }

   /**
    * The constructor's attach path; unlike attachToComponent it does not rebuild rings.
    */
   void attachToComponentAlt(Component component, byte dummy) {
      this.detachAndClear(-1994487194);
      this.component = component;
      this.component.addMouseListener(this);
      this.component.addMouseMotionListener(this);
      this.component.addMouseWheelListener(this);
   }

   @Override
   public int getMouseXAt(int dummy) {
      return this.snapshotX * -944975591;
   }

   @Override
   public int getMouseY(byte dummy) {
      return this.snapshotY * -1097721887;
   }

   void updatePositionAlt(int x, int y) {
      this.mouseX = 188735777 * x;
      this.mouseY = y * 167702915;
      if(this.captureEvents)
         this.queueMouseEvent(-1, x, y, 0, 2011444303);
   }

   @Override
   public PacketReader getNextEvent(byte dummy) {
      // Not synchronized: listeners only link into queuedEvents, so reading pendingEvents between
      // flips does not touch the ring the callbacks write.
      return (PacketReader)this.pendingEvents.removeLastNodeAt(1584540119);
   }

   @Override
   public synchronized void mouseEntered(MouseEvent event) {
      this.updatePosition(event.getX(), event.getY(), -1794834129);
   }

   @Override
   public synchronized void mouseExited(MouseEvent event) {
      this.updatePosition(event.getX(), event.getY(), -1890892099);
   }

   int getButtonMask(MouseEvent event, int dummy) {
      // Button 1 maps to bit 1, or to the right bit 4 when meta is down, so a meta-click counts as
      // a right click; button 2 maps to 2, button 3 to 4, anything else to 0.
      return event.getButton() == 1?(event.isMetaDown()?4:1):(event.getButton() == 2?2:(event.getButton() == 3?4:0));
   }

   @Override
   public boolean isRightPressed(int dummy) {
      return (-290471837 * this.buttonState & 4) != 0;
   }

   @Override
   public synchronized void mouseReleased(MouseEvent event) {
      int buttons = this.getButtonMask(event, 1286992360);
      // If the released button is not among the held ones, every held button is treated as
      // released. Example: mask 5 (left and right held), release of button 2 gives 2, and 2 & 5 is
      // 0, so buttons becomes 5 and both type 3 and type 5 events are queued.
      if(0 == (buttons & 1839334579 * this.buttonMask))
         buttons = this.buttonMask * 1839334579;
      if(0 != (buttons & 1))
         this.queueMouseEvent(3, event.getX(), event.getY(), event.getClickCount(), 2011444303);
      if(0 != (buttons & 4))
         this.queueMouseEvent(5, event.getX(), event.getY(), event.getClickCount(), 2011444303);
      if((buttons & 2) != 0)
         this.queueMouseEvent(4, event.getX(), event.getY(), event.getClickCount(), 2011444303);
      // Clears the released bits; in the example above the mask drops to 0.
      this.buttonMask = 1761888891 * (this.buttonMask * 1839334579 & ~buttons);
      // Marks popup triggers as consumed, as mousePressed and mouseClicked also do.
      if(event.isPopupTrigger())
         event.consume();
   }

   @Override
   public synchronized void mouseDragged(MouseEvent event) {
      this.updatePosition(event.getX(), event.getY(), -1620142403);
   }

   void queueEvent(int type, int x, int y, int detail) {
      PooledPacketNode event = ScriptUtil.obtainPooledNode(type, x, y, SyncedClock.currentTimeMillisSyncedAlt(-2112126474), detail, 96150267);
      this.queuedEvents.linkFirst(event, (byte)-107);
   }

   @Override
   public PacketReader getNextEventThird() {
      return (PacketReader)this.pendingEvents.removeLastNodeAt(1318367603);
   }

   @Override
   public synchronized void flipBuffers() {
      this.snapshotX = this.mouseX * 1230631177;
      this.snapshotY = this.mouseY * -243831157;
      this.buttonState = this.buttonMask * -755346575;
      NodeRing2 swap = this.pendingEvents;
      this.pendingEvents = this.queuedEvents;
      this.queuedEvents = swap;
      this.queuedEvents.unlinkAll(666275325);
   }

   @Override
   public synchronized void flipBuffersAlt() {
      this.snapshotX = this.mouseX * 1230631177;
      this.snapshotY = this.mouseY * -243831157;
      this.buttonState = this.buttonMask * -755346575;
      NodeRing2 swap = this.pendingEvents;
      this.pendingEvents = this.queuedEvents;
      this.queuedEvents = swap;
      this.queuedEvents.unlinkAll(666275325);
   }

   void attachToComponentSecond(Component component) {
      this.detachAndClear(-374518495);
      this.component = component;
      this.component.addMouseListener(this);
      this.component.addMouseMotionListener(this);
      this.component.addMouseWheelListener(this);
   }

   @Override
   public synchronized void flipBuffersThird() {
      this.snapshotX = this.mouseX * 1230631177;
      this.snapshotY = this.mouseY * -243831157;
      this.buttonState = this.buttonMask * -755346575;
      NodeRing2 swap = this.pendingEvents;
      this.pendingEvents = this.queuedEvents;
      this.queuedEvents = swap;
      this.queuedEvents.unlinkAll(666275325);
   }

   @Override
   public boolean isLeftPressedAlt() {
      return 0 != (-290471837 * this.buttonState & 1);
   }

   @Override
   public boolean isRightPressedAlt() {
      return (-290471837 * this.buttonState & 4) != 0;
   }

   @Override
   public int getMouseX() {
      return this.snapshotX * -944975591;
   }

   @Override
   public int getPreviousY() {
      return this.snapshotY * -1097721887;
   }

   @Override
   public boolean isLeftPressed(byte dummy) {
      return 0 != (-290471837 * this.buttonState & 1);
   }

   @Override
   public int getLastY() {
      return this.snapshotY * -1097721887;
   }

   @Override
   public PacketReader getNextEventSecond() {
      return (PacketReader)this.pendingEvents.removeLastNodeAt(1311361512);
   }

   int getButtonMaskAlt(MouseEvent event) {
      return event.getButton() == 1?(event.isMetaDown()?4:1):(event.getButton() == 2?2:(event.getButton() == 3?4:0));
   }

   @Override
   public PacketReader getNextEventAlt() {
      return (PacketReader)this.pendingEvents.removeLastNodeAt(1686016773);
   }

   @Override
   public PacketReader getNextEventFourth() {
      return (PacketReader)this.pendingEvents.removeLastNodeAt(-79834233);
   }

   @Override
   public void resetState() {
      this.detachAndClear(-990893076);
   }

   @Override
   public void resetStateAlt() {
      this.detachAndClear(-772249838);
   }

   @Override
   public synchronized void mouseWheelMoved(MouseWheelEvent event) {
      // The wheel event carries its rotation as the detail value and is consumed.
      this.queueMouseEvent(6, event.getX(), event.getY(), event.getWheelRotation(), 2011444303);
      event.consume();
   }

   void attachToComponentThird(Component component) {
      this.detachAndClear(-1981187203);
      this.component = component;
      this.component.addMouseListener(this);
      this.component.addMouseMotionListener(this);
      this.component.addMouseWheelListener(this);
   }

   ComponentMouseInput(Component component, boolean captureEvents) {
      // During construction the component is still null, so the detach inside returns at once and
      // the rings from the field initializers are kept.
      this.attachToComponentAlt(component, (byte)49);
      this.captureEvents = captureEvents;
   }

   @Override
   public synchronized void mousePressed(MouseEvent event) {
      int buttons = this.getButtonMask(event, 412971840);
      // getButtonMask yields exactly one bit or 0; for 0, an unmapped button, no event is queued
      // and the OR below leaves the mask unchanged.
      if(1 == buttons)
         this.queueMouseEvent(0, event.getX(), event.getY(), event.getClickCount(), 2011444303);
      else if(4 == buttons)
         this.queueMouseEvent(2, event.getX(), event.getY(), event.getClickCount(), 2011444303);
      else if(2 == buttons)
         this.queueMouseEvent(1, event.getX(), event.getY(), event.getClickCount(), 2011444303);
      this.buttonMask = 1761888891 * (this.buttonMask * 1839334579 | buttons);
      if(event.isPopupTrigger())
         event.consume();
   }

   void detachFromComponentAlt() {
      if(this.component == null)
         return;
      this.component.removeMouseWheelListener(this);
      this.component.removeMouseMotionListener(this);
      this.component.removeMouseListener(this);
      this.component = null;
      this.buttonState = 0;
      this.snapshotY = 0;
      this.snapshotX = 0;
      this.buttonMask = 0;
      this.mouseY = 0;
      this.mouseX = 0;
      this.pendingEvents = null;
      this.queuedEvents = null;
   }

   @Override
   public int getSnapshotY() {
      return this.snapshotY * -1097721887;
   }

   @Override
   public synchronized void flipBuffersSecond() {
      this.snapshotX = this.mouseX * 1230631177;
      this.snapshotY = this.mouseY * -243831157;
      this.buttonState = this.buttonMask * -755346575;
      NodeRing2 swap = this.pendingEvents;
      this.pendingEvents = this.queuedEvents;
      this.queuedEvents = swap;
      this.queuedEvents.unlinkAll(666275325);
   }

   void updatePositionSecond(int x, int y) {
      this.mouseX = 188735777 * x;
      this.mouseY = y * 167702915;
      if(this.captureEvents)
         this.queueMouseEvent(-1, x, y, 0, 2011444303);
   }

   @Override
   public boolean isMiddlePressedAlt() {
      return (-290471837 * this.buttonState & 2) != 0;
   }

   @Override
   public synchronized void mouseClicked(MouseEvent event) {
      // Clicks queue nothing; press and release already produce the events.
      if(event.isPopupTrigger())
         event.consume();
   }

   int getButtonMaskSecond(MouseEvent event) {
      return event.getButton() == 1?(event.isMetaDown()?4:1):(event.getButton() == 2?2:(event.getButton() == 3?4:0));
   }

   static final void scriptApplyFieldState(ComponentNode node, ParamSet params, ScriptState state, byte dummy) {
      // Pops the top int by decrementing the stored stack size and reading at the new size, and
      // stores it as the node's animation id.
      node.animationId = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * -1555454009;
      StringCipher.markWidgetVisible(node, -143232103);
      // The interface is refreshed only when the node's key hash reads as -1 and the parameter set
      // is not shared.
      if(-1 == -981381797 * node.lastKeyHash && !params.shared)
         CacheDirectory.refreshInterface(node.definitionId * -1411824739, (byte)105);
   }

   static final void pushClientCounter(ScriptState state, int dummy) {
      int[] stack;
      // Pushes levelA when it is at least 2, and 0 otherwise, so values 0 and 1 both push 0.
      if(client.levelA * 1603936795 >= 2) {
         stack = state.intStack;
         stack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1603936795 * client.levelA;
      } else {
         stack = state.intStack;
         stack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
      }
   }
}
