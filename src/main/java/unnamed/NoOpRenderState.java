/*
 * Implements BaseTexture with do-nothing state: the offset, scale, viewport, culling, blending and
 * enable setters are empty, and every boolean query returns true. Only the flag methods and the
 * texture methods reach the GlContext.
 */
package unnamed;

public class NoOpRenderState extends BaseTexture {
    @Override
    boolean isOpaque() {
        return true;
    }

    @Override
    boolean isReadable() {
        return true;
    }

    /**
     * Ignores its argument and always enables the flag, as enableFlag does; disableFlag, resetFlag
     * and clearFlag always disable it.
     */
    @Override
    void bindFlag(boolean setEnabled) {
        context.setFlagEnabled(true);
    }

    @Override
    void setEnabled(boolean setEnabled) {
    }

    @Override
    void setOffset(int offsetX, int offsetY) {
    }

    @Override
    void setScale(int scaleX, int scaleY) {
    }

    /**
     * Binds the texture, then selects unitIndex. unbindTexture, attachTexture and detachTexture
     * make the same two calls, so unbinding binds too.
     */
    @Override
    void bindTexture(Texture texture, int unitIndex) {
        context.bindTex(texture);
        context.setUnit(unitIndex);
    }

    @Override
    boolean isReady() {
        return true;
    }

    NoOpRenderState(GlContext glContext) {
        super(glContext);
    }

    @Override
    void setViewport(int dWidth, int dHeight) {
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    void setCulling(boolean setEnabled) {
    }

    @Override
    void enableFlag(boolean flag) {
        context.setFlagEnabled(true);
    }

    @Override
    void disableFlag() {
        context.setFlagEnabled(false);
    }

    @Override
    void setBlending(boolean setEnabled) {
    }

    @Override
    void resetFlag() {
        context.setFlagEnabled(false);
    }

    @Override
    void unbindTexture(Texture texture, int unitIndex) {
        context.bindTex(texture);
        context.setUnit(unitIndex);
    }

    @Override
    boolean isVisible() {
        return true;
    }

    @Override
    void clearFlag() {
        context.setFlagEnabled(false);
    }

    @Override
    boolean isLoaded() {
        return true;
    }

    @Override
    void attachTexture(Texture texture, int unitIndex) {
        context.bindTex(texture);
        context.setUnit(unitIndex);
    }

    @Override
    void detachTexture(Texture texture, int unitIndex) {
        context.bindTex(texture);
        context.setUnit(unitIndex);
    }
}
