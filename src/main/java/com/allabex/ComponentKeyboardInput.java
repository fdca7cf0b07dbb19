package com.allabex;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * AWT keyboard of the canvas, the KeyboardSource that KeyboardSource.create and
 * ParallelIndexList.wrapComponent build and that PacketSenderTask.conditionState holds. It
 * mirrors ComponentMouseInput: listener callbacks record held keys and queue one SymbolNode per
 * key press on the event thread, and the game loop sees them only through the copy and event ring
 * swapped in by a flip. Key ids are the game's ids of the slots that ModeEnum.initKeyTable maps;
 * no id is given for any other key, so those keys get -1 and carry only their character.
 * Modifiers are the AWT ones.
 */
public class ComponentKeyboardInput extends KeyboardSource implements KeyListener {
   /**
    * Game key id of each AWT key code. The slots that ModeEnum.initKeyTable writes hold the game's
    * ids, every other slot -1.
    */
   static int[] keyCodes = new int[521];
   Component component;
   /**
    * keysHeld is the live state written by press and release. keyState is its copy, taken at the
    * last flip and read by isKeyDown and isPressed.
    */
   boolean[] keysHeld = new boolean[keyCodes.length];
   boolean[] keyState = new boolean[keyCodes.length];
   /**
    * Listeners fill queuedEvents, and the getters drain pendingEvents. Both rings are null after a
    * detach.
    */
   NodeRing2 pendingEvents = new NodeRing2();
   NodeRing2 queuedEvents = new NodeRing2();

   static {
      for(int code = 0; code < keyCodes.length; ++code)
         keyCodes[code] = -1;
      ModeEnum.initKeyTable((byte)0);
   }

   ComponentKeyboardInput(Component component) {
      this.component = component;
      this.component.addKeyListener(this);
   }

   void detachFromComponent() {
      if(this.component == null)
         return;
      this.component.removeKeyListener(this);
      this.component = null;
      this.keysHeld = new boolean[keyCodes.length];
      this.keyState = new boolean[keyCodes.length];
      this.pendingEvents = null;
      this.queuedEvents = null;
   }

   synchronized void flip() {
      System.arraycopy(this.keysHeld, 0, this.keyState, 0, this.keysHeld.length);
      NodeRing2 swap = this.pendingEvents;
      this.pendingEvents = this.queuedEvents;
      this.queuedEvents = swap;
      this.queuedEvents.unlinkAll(666275325);
   }

   static int getKeyId(KeyEvent event) {
      int code = event.getKeyCode();
      return code >= 0 && code < keyCodes.length?keyCodes[code]:-1;
   }

   boolean isHeld(int key) {
      return key >= 0 && key < this.keyState.length && this.keyState[key];
   }

   @Override
   public synchronized void keyPressed(KeyEvent event) {
      // The event carries the key id, the character and the modifiers; the timestamp comes from
      // SyncedClock when it is queued, as for the mouse.
      int key = getKeyId(event);
      if(key >= 0 && key < this.keysHeld.length)
         this.keysHeld[key] = true;
      SymbolNode node = new SymbolNode();
      node.index = key * 1477195243;
      node.size = event.getModifiers() * -561353749;
      node.symbol = event.getKeyChar();
      node.timestamp = SyncedClock.currentTimeMillisSyncedAlt(-2134035599) * 406662397676261315L;
      this.queuedEvents.linkFirst(node, (byte)-128);
   }

   @Override
   public synchronized void keyReleased(KeyEvent event) {
      int key = getKeyId(event);
      if(key >= 0 && key < this.keysHeld.length)
         this.keysHeld[key] = false;
   }

   @Override
   public synchronized void keyTyped(KeyEvent event) {
      // Typing queues nothing, since the press already carries the character.
   }

   @Override
   public void setPlane(int dummy) {
      this.detachFromComponent();
   }

   @Override
   public void reset() {
      this.detachFromComponent();
   }

   @Override
   public void clearAll() {
      this.detachFromComponent();
   }

   @Override
   public void setMode(byte dummy) {
      this.flip();
   }

   @Override
   public void flush() {
      this.flip();
   }

   @Override
   public void commit() {
      this.flip();
   }

   @Override
   public boolean isKeyDown(int key, int dummy) {
      return this.isHeld(key);
   }

   @Override
   public boolean isPressed(int key) {
      return this.isHeld(key);
   }

   @Override
   public BufferAccessor getSlot(int dummy) {
      return (BufferAccessor)this.pendingEvents.removeLastNodeAt(1584540119);
   }

   @Override
   public BufferAccessor getCurrent() {
      return (BufferAccessor)this.pendingEvents.removeLastNodeAt(1318367603);
   }

   @Override
   public BufferAccessor getNext() {
      return (BufferAccessor)this.pendingEvents.removeLastNodeAt(1311361512);
   }

   @Override
   public BufferAccessor getPrevious() {
      return (BufferAccessor)this.pendingEvents.removeLastNodeAt(1686016773);
   }
}
