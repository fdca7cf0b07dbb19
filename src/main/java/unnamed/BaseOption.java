/*
 * Abstract base for an option tied to a ComponentRegistry source and a stored position, with
 * subclasses supplying the state and mode logic. The three skip methods share one pattern: ask
 * nextState about the value, then call setMode with that value only when the answer is not
 * STATE_DONE.
 */
package unnamed;

public abstract class BaseOption {

   protected static final int STATE_READY = 1;
   protected static final int STATE_BUSY = 2;
   protected ComponentRegistry source;
   public static final int STATE_DONE = 3;
   protected int position;


   abstract void setCurrent(int value);

   BaseOption(int position, ComponentRegistry source) {
      try {
         // The position is kept multiplied by a constant, and the other constructor stores its
         // default the same way.
         this.position = position * 606992531;
         this.source = source;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "za.<init>(" + ')');
      }
   }

   void skipTo(int value) {
      int state = this.nextState(value, (byte) -5);
      // STATE_DONE (3) means nothing more is needed; any other state, including READY and BUSY,
      // leads to setMode.
      if(state != STATE_DONE) {
         this.setMode(value, (short) -28137);
      }

   }

   abstract int nextState(int value, byte guard);

   void skipToChecked(int value, int guard) {
      try {
         int state = this.nextState(value, (byte) -35);
         if(state != STATE_DONE) {
            this.setMode(value, (short) -2383);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "za.u(" + ')');
      }
   }

   abstract void setMode(int value, short guard);

   abstract int getPriority();

   abstract int defaultMode(byte guard);

   abstract int getMinimum();

   abstract int resolveState(int value);

   abstract int resolveStateAlt(int value);

   abstract int stateFor(int value);

   BaseOption(ComponentRegistry source) {
      try {
         this.source = source;
         // Calls the abstract defaultMode during construction, so a subclass override runs before
         // that subclass's own field initializers.
         this.position = 606992531 * this.defaultMode((byte) -82);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "za.<init>(" + ')');
      }
   }

   abstract void setBase(int value);

   abstract int getWeight();

   void skipToNext(int value) {
      int state = this.nextState(value, (byte) -96);
      if(state != STATE_DONE) {
         this.setMode(value, (short) -13867);
      }

   }

   abstract void setLevel(int value);
}
