/*
 * Holds one float scale constant; the constructor throws, so no instance can be made.
 */
package unnamed;

public class FloatConstants {



   static final float texelScale = 0.0009765625F;

    FloatConstants() throws Throwable {
        throw new Error();
    }
}
