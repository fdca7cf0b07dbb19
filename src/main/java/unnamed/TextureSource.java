/*
 * Abstract base declaring three accessors, each returning a Sink.
 */
package unnamed;

public abstract class TextureSource extends ActionHelper {

    abstract Sink getTextureA();

    abstract Sink getTextureB();

    abstract Sink getTextureC();

    TextureSource() {
        super();
    }
}
