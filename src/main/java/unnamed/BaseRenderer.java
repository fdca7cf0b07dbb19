/*
 * Abstract renderer base on top of PacketBase that declares only the contract subclasses must fill
 * in: draw methods that take a renderable or an index plus pixel buffer, configure methods that
 * take six ints and two flags, and readiness checks. It holds no instance state of its own; its
 * static sharedState is common to all instances.
 */
package unnamed;

public abstract class BaseRenderer extends PacketBase {

   protected static final int MAX_PASSES = 4;
   /**
    * Static, so one Platform2 reference is shared by every renderer instance rather than held per
    * object.
    */
   static Platform2 sharedState;


    public abstract void drawA(Renderable2 renderable);

    public abstract void drawB(int index, PixelBuffer buffer);

    BaseRenderer() {
      super();
   }

    public abstract boolean isReadyA();

    /**
     * The five configure methods share this signature of six ints and two booleans;
     * implementations define what each position means.
     */
    public abstract void configureA(int first, int second, int third, int fourth, int fifth, int sixth, boolean firstFlag, boolean secondFlag);

    public abstract void drawC(int index, PixelBuffer buffer);

    public abstract boolean isReadyB();

    public abstract void drawD(Renderable2 renderable);

    public abstract void drawE(Renderable2 renderable);

    public abstract void configureB(int first, int second, int third, int fourth, int fifth, int sixth, boolean firstFlag, boolean secondFlag);

    public abstract void configureC(int first, int second, int third, int fourth, int fifth, int sixth, boolean firstFlag, boolean secondFlag);

    public abstract void configureD(int first, int second, int third, int fourth, int fifth, int sixth, boolean firstFlag, boolean secondFlag);

    public abstract boolean isReadyC();

    public abstract boolean isReadyD();

    public abstract void drawF(int index, PixelBuffer buffer);

    public abstract void configureE(int first, int second, int third, int fourth, int fifth, int sixth, boolean firstFlag, boolean secondFlag);

    public abstract boolean isReadyE();

    public abstract boolean isReadyF();

    /**
     * Returns 13 for any modifier; the catch wraps any RuntimeException with the aea.o tag.
     */
    static int constantThirteen(int modifier) {
         try {
            return 13;
         } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "aea.o(" + ')');
         }
      }
}
