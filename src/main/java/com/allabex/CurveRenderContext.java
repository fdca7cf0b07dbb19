/*
 * Places a camera view on a piecewise curve: the point comes from evaluating curve at the span
 * length that script reports for byte 8. Every position getter and all four draw methods use that
 * same point. bindBuffer and unbindBuffer both build the curve from a packet. Readiness needs both
 * curve and script set, plus a feature check on script. The draw methods turn the camera position
 * and the curve point into a look-at line with a rolled up vector, and write it into the Matrix42.
 */
package com.allabex;

public class CurveRenderContext extends RenderContext2 {
	/**
	 * Built from packet data by bindBuffer or unbindBuffer and null until one of them runs; every
	 * evaluating method dereferences it, so calling one earlier throws NullPointerException.
	 */
	PiecewiseCurve curve = null;
	/**
	 * Supplies the curve parameter through getSpanLength, so it must be assigned before any
	 * position or draw method runs.
	 */
	CurveCameraMovement script = null;

	double[] computeJointPosition() {
		// Gives the same point as computeJointPositionNow and computeJointPositionAt; the three
		// differ only in name and signature.
		return curve.evaluatePoint(script.getSpanLength((byte) 8));
	}

	@Override
	public void setAlpha(float f, byte b) {
		/* empty */
	}

	@Override
	public boolean hasFeature(byte i) {
		// Both references are checked before script is dereferenced, so a context with either one
		// unset reports false instead of throwing.
		return (curve != null && null != script
				&& script.hasFeature(-1059875646));
	}

	@Override
	public Vector3 getModelForType(byte i) {
		// The curve returns doubles, and each coordinate is narrowed to float, so very large
		// values lose precision.
		Vector3 vanillatool = Vector3.obtainZero();
		double[] ds = curve.evaluatePoint(script.getSpanLength((byte) 8));
		vanillatool.x = (float) ds[0];
		vanillatool.y = (float) ds[1];
		vanillatool.z = (float) ds[2];
		return vanillatool;
	}

	/**
	 * The byte argument does not enter the computation; each draw method passes a different value
	 * and gets the same point.
	 */
	double[] computeJointPositionAt(byte i) {
		return curve.evaluatePoint(script.getSpanLength((byte) 8));
	}

	double[] computeJointPositionNow() {
		return curve.evaluatePoint(script.getSpanLength((byte) 8));
	}

	@Override
	public void drawModelLit(UiStateHelper uistatehelper,
			Matrix42 matrix42, int i, int j, float f, int k) {
		// Eye position: it and the target are shifted by i on x and by j on z, so camera x 100
		// with i 96 gives 4; then both y values are negated.
		double[] ds = this.camera.getPosition((byte) 1);
		ds[0] -= i;
		ds[2] -= j;
		double[] target = this.computeJointPositionAt((byte) -49);
		target[0] -= i;
		target[2] -= j;
		ds[1] *= -1.0;
		target[1] *= -1.0;
		Vector3 vanillatool = Vector3.obtainZero();
		vanillatool.x = (float) (target[0] - ds[0]);
		vanillatool.y = (float) (target[1] - ds[1]);
		vanillatool.z = (float) (target[2] - ds[2]);
		// Unit view direction from eye to target, and the axis for the roll below.
		vanillatool.normalize();
		Matrix4 matrix4 = new Matrix4();
		// Rotation about the view direction by f, applied afterwards to roll the up vector.
		matrix4.setAxisAngle(vanillatool, f);
		// up vector perpendicular to the view direction, rotated by f
		Vector3 up = (Vector3.cross
				(Vector3.cross(vanillatool,
						Vector3.obtain(0.0F, 1.0F, 0.0F)),
				 vanillatool));
		// Before this rotation, a view along +z gives cross(d,+Y) = (-1,0,0) and then (0,1,0),
		// plain +Y; a view straight up or down makes both cross products zero.
		up.transform(matrix4);
		// Nine values in order: eye, target, rolled up vector.
		matrix42.setLine(ds[0], ds[1], ds[2], target[0], target[1],
				target[2], up.x, up.y,
				up.z);
		up.release();
	}

	@Override
	public void bindBuffer(Buffer packet, int i) {
		// Replaces any earlier curve; unbindBuffer does the same, so the latest packet read by
		// either one wins.
		this.curve = new PiecewiseCurve(packet);
	}

	@Override
	public void setScale(float f) {
		/* empty */
	}

	@Override
	public Vector3 getModelByFlag(byte i) {
		return this.getModelForType((byte) 20);
	}

	@Override
	public void drawModelOverlay(UiStateHelper uistatehelper,
			Matrix42 matrix42, int i, int j, float f) {
		// Same steps as drawModelLit, which only adds an extra int argument.
		double[] ds = this.camera.getPosition((byte) 1);
		ds[0] -= i;
		ds[2] -= j;
		double[] target = this.computeJointPositionAt((byte) -9);
		target[0] -= i;
		target[2] -= j;
		ds[1] *= -1.0;
		target[1] *= -1.0;
		Vector3 vanillatool = Vector3.obtainZero();
		vanillatool.x = (float) (target[0] - ds[0]);
		vanillatool.y = (float) (target[1] - ds[1]);
		vanillatool.z = (float) (target[2] - ds[2]);
		vanillatool.normalize();
		Matrix4 matrix4 = new Matrix4();
		matrix4.setAxisAngle(vanillatool, f);
		Vector3 up = (Vector3.cross
				(Vector3.cross(vanillatool,
						Vector3.obtain(0.0F, 1.0F, 0.0F)),
				 vanillatool));
		up.transform(matrix4);
		matrix42.setLine(ds[0], ds[1], ds[2], target[0], target[1],
				target[2], up.x, up.y,
				up.z);
		up.release();
	}

	@Override
	public boolean isReady() {
		// Same null checks as hasFeature, but script is asked about a different feature value.
		return (this.curve != null && null != this.script
				&& this.script.hasFeature(690347068));
	}

	@Override
	public void drawModel(UiStateHelper uistatehelper,
			Matrix42 matrix42, int i, int j, float f) {
		double[] ds = this.camera.getPosition((byte) 1);
		ds[0] -= i;
		ds[2] -= j;
		double[] target = this.computeJointPositionAt((byte) -2);
		target[0] -= i;
		target[2] -= j;
		ds[1] *= -1.0;
		target[1] *= -1.0;
		Vector3 vanillatool = Vector3.obtainZero();
		vanillatool.x = (float) (target[0] - ds[0]);
		vanillatool.y = (float) (target[1] - ds[1]);
		vanillatool.z = (float) (target[2] - ds[2]);
		vanillatool.normalize();
		Matrix4 matrix4 = new Matrix4();
		matrix4.setAxisAngle(vanillatool, f);
		Vector3 up = (Vector3.cross
				(Vector3.cross(vanillatool,
						Vector3.obtain(0.0F, 1.0F, 0.0F)),
				 vanillatool));
		up.transform(matrix4);
		matrix42.setLine(ds[0], ds[1], ds[2], target[0], target[1],
				target[2], up.x, up.y,
				up.z);
		up.release();
	}

	@Override
	public void drawModelOutline(UiStateHelper uistatehelper,
			Matrix42 matrix42, int i, int j, float f) {
		double[] ds = this.camera.getPosition((byte) 1);
		ds[0] -= i;
		ds[2] -= j;
		double[] target = this.computeJointPositionAt((byte) 27);
		target[0] -= i;
		target[2] -= j;
		ds[1] *= -1.0;
		target[1] *= -1.0;
		Vector3 vanillatool = Vector3.obtainZero();
		vanillatool.x = (float) (target[0] - ds[0]);
		vanillatool.y = (float) (target[1] - ds[1]);
		vanillatool.z = (float) (target[2] - ds[2]);
		vanillatool.normalize();
		Matrix4 matrix4 = new Matrix4();
		matrix4.setAxisAngle(vanillatool, f);
		Vector3 up = (Vector3.cross
				(Vector3.cross(vanillatool,
						Vector3.obtain(0.0F, 1.0F, 0.0F)),
				 vanillatool));
		up.transform(matrix4);
		matrix42.setLine(ds[0], ds[1], ds[2], target[0], target[1],
				target[2], up.x, up.y,
				up.z);
		up.release();
	}

	@Override
	public Vector3 getModel() {
		Vector3 vanillatool = Vector3.obtainZero();
		// Same computation as getModelForType, repeated here rather than delegated.
		double[] ds = curve.evaluatePoint(script.getSpanLength((byte) 8));
		vanillatool.x = (float) ds[0];
		vanillatool.y = (float) ds[1];
		vanillatool.z = (float) ds[2];
		return vanillatool;
	}

	@Override
	public Vector3 getModelBase() {
		Vector3 vanillatool = Vector3.obtainZero();
		double[] ds = curve.evaluatePoint(script.getSpanLength((byte) 8));
		vanillatool.x = (float) ds[0];
		vanillatool.y = (float) ds[1];
		vanillatool.z = (float) ds[2];
		return vanillatool;
	}

	@Override
	public Vector3 getModelAlt() {
		Vector3 vanillatool = Vector3.obtainZero();
		double[] ds = curve.evaluatePoint(script.getSpanLength((byte) 8));
		vanillatool.x = (float) ds[0];
		vanillatool.y = (float) ds[1];
		vanillatool.z = (float) ds[2];
		return vanillatool;
	}

	@Override
	public Vector3 getModelHighlight() {
		// Passes 20, but the result does not depend on the byte.
		return this.getModelForType((byte) 20);
	}

	@Override
	public Vector3 getModelOutline() {
		return this.getModelForType((byte) 20);
	}

	@Override
	public Vector3 getDefaultModel() {
		return this.getModelForType((byte) 20);
	}

	@Override
	public void unbindBuffer(Buffer packet) {
		this.curve = new PiecewiseCurve(packet);
	}

	/**
	 * curve and script start null, so the context is not ready until a buffer is bound and a
	 * script is set.
	 */
	public CurveRenderContext(AbstractCamera camera) {
		super(camera);
	}

	@Override
	public Vector3 getModelShadow() {
		Vector3 vanillatool = Vector3.obtainZero();
		double[] ds = curve.evaluatePoint(script.getSpanLength((byte) 8));
		vanillatool.x = (float) ds[0];
		vanillatool.y = (float) ds[1];
		vanillatool.z = (float) ds[2];
		return vanillatool;
	}
}
