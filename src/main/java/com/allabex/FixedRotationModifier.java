/*
 * A transform modifier that holds one float and, in every apply method, rotates the given matrix
 * by that value about the axis (0, 0, 1). Each decode method and the buffer constructor read the
 * value as a single float from the buffer, while the other constructor and both setters assign it
 * directly. The advance methods are empty, so the rotation never changes with time, and the
 * component argument is never read or written.
 */
package com.allabex;

public class FixedRotationModifier extends TransformModifier {

	/**
	 * Stays 0 until a decode method, a constructor or a setter assigns it.
	 */
	float value = 0.0F;

	@Override
	public void decodeWithFlag(Buffer buf, int bufLength) {
		this.value = buf.getFloatB(1055482776);
	}

	FixedRotationModifier(int id, Buffer buf) {
		super(id);
		this.value = buf.getFloatB(130386133);
	}

	@Override
	public void decodeThird(Buffer buf) {
		this.value = buf.getFloatB(1954329483);
	}

	@Override
	public void advanceWithFlag(float value, int bufLength) {
	}

	@Override
	public void applyWithFlag(UiStateHelper component, Matrix42 matrix, BlendMode blendMode, int bufLength) {
		matrix.rotateAxis(0.0F, 0.0F, 1.0F, this.value);
	}

	@Override
	public void applyOffset(UiStateHelper component, Matrix42 matrix, BlendMode blendMode) {
		matrix.rotateAxis(0.0F, 0.0F, 1.0F, this.value);
	}

	public void setValue(float value) {
		this.value = value;
	}

	@Override
	public void advanceBy(float value) {
	}

	@Override
	public void advanceFrame(float value) {
	}

	@Override
	public void decodeFourth(Buffer buf) {
		this.value = buf.getFloatB(857986491);
	}

	@Override
	public void applyRotation(UiStateHelper component, Matrix42 matrix, BlendMode blendMode) {
		matrix.rotateAxis(0.0F, 0.0F, 1.0F, this.value);
	}

	@Override
	public void applyTransform(UiStateHelper component, Matrix42 matrix, BlendMode blendMode) {
		matrix.rotateAxis(0.0F, 0.0F, 1.0F, this.value);
	}

	public FixedRotationModifier(int id, float value) {
		super(id);
		this.value = value;
	}

	@Override
	public void advanceStep(float value) {
	}

	@Override
	public void advanceTime(float value) {
	}

	@Override
	public void decodeFirst(Buffer buf) {
		this.value = buf.getFloatB(1270919664);
	}

	@Override
	public void decodeSecond(Buffer buf) {
		this.value = buf.getFloatB(2018277869);
	}

	/**
	 * The byte argument is ignored; this does exactly what setValue does.
	 */
	public void setValueChecked(float value, byte bufLength) {
		this.value = value;
	}
}
