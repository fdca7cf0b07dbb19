/*
 * Keeps a width and height scaled by constants, plus a static Horner evaluator for a slot's cubic;
 * the two parts share no state.
 */
package unnamed;

public class Coords extends LinkNode2 {
    public int width;
    int height;

    Coords(int width, int height) {
        try {
            // Each field holds its argument times a fixed constant, with int overflow wrapping.
            this.width = width * -155203723;
            this.height = height * -444791557;
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "ajf.<init>(" + ')');
       }
    }

    // Evaluates the slot's cubic polynomial at x, relative to the slot's origin
    static float evaluateCubic(CacheSlot slot, float x, byte ignored) {
        try {
           if(null == slot) {
              return 0.0F;
           } else {
              float dx = x - slot.origin;
              // Horner form of c3 + c2*dx + c1*dx^2 + c0*dx^3; origin 1, x 3, coefficients
              // {1,0,0,2} give 2 + 8 = 10.
              return slot.coefficients[3] + dx * (slot.coefficients[2] + (slot.coefficients[1] + dx * slot.coefficients[0]) * dx);
           }
        } catch(RuntimeException e) {
           throw ModeKind.wrapException(e, "ajf.y(" + ')');
       }
    }
}
