/*
 * A camera target that follows a point along a Bezier curve: bindResource or unbindResource read
 * the curve from a buffer, and the animation's current fraction picks the point on it. The target
 * counts as ready only when both curve and animation exist and the animation is running. Each
 * Bounds getter returns a pooled Bounds holding that point, and each draw method aims the renderer
 * from the owner's position toward the point, rolled about the view axis by the given scale.
 */
package unnamed;

public class TrackedPosition extends RendererBase {

    /**
     * Null until a buffer is read; the position getters use it without a null check, so they
     * should be called only while isReady holds.
     */
    BezierCurve modelData;

    /**
     * Supplies the fraction along the curve; the position getters dereference it directly, so it
     * must be present before any of them is called.
     */
    SegmentPath animation;

    public TrackedPosition(Camera bus) {
        super(bus);
        modelData = null;
        animation = null;
    }

    @Override
    public boolean isEnabled(byte dummy) {
        // True only when the curve and animation are both present and the animation reports
        // running.
        return modelData != null && null != animation && animation.isRunning(-1059875646);
    }

    @Override
    public void bindResource(BufferReader buffer, int index) {
        modelData = new BezierCurve(buffer);
    }

    /**
     * Intentionally does nothing; scale has no effect on this target.
     */
    @Override
    public void setScale(float scale) { }

    @Override
    public void unbindResource(BufferReader buffer) {
        // Reads a curve the same way as bindResource, replacing any earlier curve.
        modelData = new BezierCurve(buffer);
    }

    @Override
    public Bounds getShadow() {
        // Shadow, highlight, buffer and primary all delegate to getSecondary, so every one of them
        // yields the current curve point.
        return getSecondary((byte) 20);
    }

    @Override
    public Bounds getHighlight() {
        return getSecondary((byte) 20);
    }

    @Override
    public boolean isReady() {
        return modelData != null && null != animation && animation.isRunning(690347068);
    }

    @Override
    public void setAlpha(float alpha, byte dummy) { }

    @Override
    public Bounds getBuffer(byte dummy) {
        return getSecondary((byte) 20);
    }

    @Override
    public Bounds getPrimary() {
        return getSecondary((byte) 20);
    }

    @Override
    public Bounds getSecondary(byte random) {
        // The result comes from Bounds.obtain and is filled with the curve point at the
        // animation's current fraction, narrowed from double to float.
        Bounds result = Bounds.obtain();
        double[] pos = modelData.pointAtSegmentIndex(animation.getCurrentFraction((byte) 8));
        result.x = (float) pos[0];
        result.y = (float) pos[1];
        result.z = (float) pos[2];
        return result;
    }

    @Override
    public Bounds getTertiary() {
        Bounds result = Bounds.obtain();
        double[] pos = modelData.pointAtSegmentIndex(animation.getCurrentFraction((byte) 8));
        result.x = (float) pos[0];
        result.y = (float) pos[1];
        result.z = (float) pos[2];
        return result;
    }

    @Override
    public Bounds getQuaternary() {
        Bounds result = Bounds.obtain();
        double[] pos = modelData.pointAtSegmentIndex(animation.getCurrentFraction((byte) 8));
        result.x = (float) pos[0];
        result.y = (float) pos[1];
        result.z = (float) pos[2];
        return result;
    }

    /**
     * Returns the same point as the Bounds getters, but as the raw double array without narrowing.
     */
    double[] getPositionArray() {

        return modelData.pointAtSegmentIndex(animation.getCurrentFraction((byte) 8));
    }

    @Override
    public Bounds getOverlay() {
        Bounds result = Bounds.obtain();
        double[] pos = modelData.pointAtSegmentIndex(animation.getCurrentFraction((byte) 8));
        result.x = (float) pos[0];
        result.y = (float) pos[1];
        result.z = (float) pos[2];
        return result;
    }

    @Override
    public Bounds getDefaultBuffer() {
        Bounds result = Bounds.obtain();
        double[] pos = modelData.pointAtSegmentIndex(animation.getCurrentFraction((byte) 8));
        result.x = (float) pos[0];
        result.y = (float) pos[1];
        result.z = (float) pos[2];
        return result;
    }

    double[] getPositionDoubles() {

        return modelData.pointAtSegmentIndex(animation.getCurrentFraction((byte) 8));
    }

    double[] getRawPosition(byte dummy) {

        return modelData.pointAtSegmentIndex(animation.getCurrentFraction((byte) 8));
    }

    @Override
    public void drawIndexed(ScriptOpcodes3 opcodes, Canvas2 renderer, int cameraX, int cameraY, float scale, int clipVal) {
        // Both positions are shifted by the camera offsets on x and z only; cameraY is applied to
        // the z component, and y is left for the negation below.
        double[] sourceA = owner.getPosition((byte) 1);
        sourceA[0] -= (double) cameraX;
        sourceA[2] -= (double) cameraY;
        double[] sourceB = getRawPosition((byte) -49);
        sourceB[0] -= (double) cameraX;
        sourceB[2] -= (double) cameraY;
        // Negating y flips the vertical axis of both points before they reach the renderer.
        sourceA[1] *= -1.0;
        sourceB[1] *= -1.0;
        Bounds lookDir = Bounds.obtain();
        // The look direction runs from the owner's position to the curve point and is then
        // normalized; for example from (0,0,0) to (3,0,4) it becomes (0.6,0,0.8).
        lookDir.x = (float) (sourceB[0] - sourceA[0]);
        lookDir.y = (float) (sourceB[1] - sourceA[1]);
        lookDir.z = (float) (sourceB[2] - sourceA[2]);
        lookDir.normalize();
        Matrix tempMat = new Matrix();
        // The matrix rotates by scale around the look direction, which gives the roll applied to
        // the up vector below.
        tempMat.setAxisAngle(lookDir, scale);
        // right is look × world up and trueUp is right × look, so trueUp is perpendicular to the
        // look direction before the roll is applied.
        Bounds right = Bounds.cross(lookDir,
                Bounds.create(0.0F, 1.0F, 0.0F));
        Bounds trueUp = Bounds.cross(right, lookDir);
        trueUp.transform(tempMat);
        renderer.lookAt(sourceA[0], sourceA[1], sourceA[2], sourceB[0], sourceB[1], sourceB[2],
                trueUp.x, trueUp.y, trueUp.z);
        trueUp.release();
    }

    @Override
    public void drawThird(ScriptOpcodes3 opcodes, Canvas2 renderer, int cameraX, int cameraY, float scale) {
        // Same camera setup as drawIndexed, which also takes a clip value that this method does
        // not receive.
        double[] sourceA = owner.getPosition((byte) 1);
        sourceA[0] -= (double) cameraX;
        sourceA[2] -= (double) cameraY;
        double[] sourceB = getRawPosition((byte) 27);
        sourceB[0] -= (double) cameraX;
        sourceB[2] -= (double) cameraY;
        sourceA[1] *= -1.0;
        sourceB[1] *= -1.0;
        Bounds lookDir = Bounds.obtain();
        lookDir.x = (float) (sourceB[0] - sourceA[0]);
        lookDir.y = (float) (sourceB[1] - sourceA[1]);
        lookDir.z = (float) (sourceB[2] - sourceA[2]);
        lookDir.normalize();
        Matrix tempMat = new Matrix();
        tempMat.setAxisAngle(lookDir, scale);
        Bounds right = Bounds.cross(lookDir,
                Bounds.create(0.0F, 1.0F, 0.0F));
        Bounds trueUp = Bounds.cross(right, lookDir);
        trueUp.transform(tempMat);
        renderer.lookAt(sourceA[0], sourceA[1], sourceA[2], sourceB[0], sourceB[1], sourceB[2],
                trueUp.x, trueUp.y, trueUp.z);
        trueUp.release();
    }

    @Override
    public void drawFirst(ScriptOpcodes3 opcodes, Canvas2 renderer, int cameraX, int cameraY, float scale) {
        // Same camera setup as drawIndexed.
        double[] sourceA = owner.getPosition((byte) 1);
        sourceA[0] -= (double) cameraX;
        sourceA[2] -= (double) cameraY;
        double[] sourceB = getRawPosition((byte) -2);
        sourceB[0] -= (double) cameraX;
        sourceB[2] -= (double) cameraY;
        sourceA[1] *= -1.0;
        sourceB[1] *= -1.0;
        Bounds lookDir = Bounds.obtain();
        lookDir.x = (float) (sourceB[0] - sourceA[0]);
        lookDir.y = (float) (sourceB[1] - sourceA[1]);
        lookDir.z = (float) (sourceB[2] - sourceA[2]);
        lookDir.normalize();
        Matrix tempMat = new Matrix();
        tempMat.setAxisAngle(lookDir, scale);
        Bounds right = Bounds.cross(lookDir,
                Bounds.create(0.0F, 1.0F, 0.0F));
        Bounds trueUp = Bounds.cross(right, lookDir);
        trueUp.transform(tempMat);
        renderer.lookAt(sourceA[0], sourceA[1], sourceA[2], sourceB[0], sourceB[1], sourceB[2],
                trueUp.x, trueUp.y, trueUp.z);
        trueUp.release();
    }

    @Override
    public void drawSecond(ScriptOpcodes3 opcodes, Canvas2 renderer, int cameraX, int cameraY, float scale) {
        // Same camera setup as drawIndexed.
        double[] sourceA = owner.getPosition((byte) 1);
        sourceA[0] -= (double) cameraX;
        sourceA[2] -= (double) cameraY;
        double[] sourceB = getRawPosition((byte) -9);
        sourceB[0] -= (double) cameraX;
        sourceB[2] -= (double) cameraY;
        sourceA[1] *= -1.0;
        sourceB[1] *= -1.0;
        Bounds lookDir = Bounds.obtain();
        lookDir.x = (float) (sourceB[0] - sourceA[0]);
        lookDir.y = (float) (sourceB[1] - sourceA[1]);
        lookDir.z = (float) (sourceB[2] - sourceA[2]);
        lookDir.normalize();
        Matrix tempMat = new Matrix();
        tempMat.setAxisAngle(lookDir, scale);
        Bounds right = Bounds.cross(lookDir,
                Bounds.create(0.0F, 1.0F, 0.0F));
        Bounds trueUp = Bounds.cross(right, lookDir);
        trueUp.transform(tempMat);
        renderer.lookAt(sourceA[0], sourceA[1], sourceA[2], sourceB[0], sourceB[1], sourceB[2],
                trueUp.x, trueUp.y, trueUp.z);
        trueUp.release();
    }
}
