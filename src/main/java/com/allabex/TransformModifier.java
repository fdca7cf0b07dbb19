/*
 * Base type for modifiers that are built from a type id, read their parameters from a Buffer, step
 * forward in time and apply themselves to a Matrix42 and a component. The three static factories
 * are identical. OSCILLATING gives an OscillatingModifier, FIXED_ROTATION gives a
 * FixedRotationModifier, and any other type, including null, gives null, so a caller has to check
 * the result. Each modifier is also a DualNode, so it can be kept in a linked list.
 */
package com.allabex;

public abstract class TransformModifier extends DualNode {

	/**
	 * Holds the id multiplied by a fixed int constant, with int overflow, so it does not equal the
	 * id that was passed in.
	 */
	public int typeId;

	TransformModifier(int id) {
		typeId = -1351461359 * id;
	}

	public abstract void applyOffset(UiStateHelper component, Matrix42 matrix, BlendMode blendMode);

	public static TransformModifier create(int id, LookupEnum typeEnum, Buffer buf) {
		if (LookupEnum.OSCILLATING == typeEnum)
			return new OscillatingModifier(id, buf);
		if (LookupEnum.FIXED_ROTATION == typeEnum)
			return new FixedRotationModifier(id, buf);
		return null;
	}

	public abstract void decodeFirst(Buffer buf);

	public abstract void decodeSecond(Buffer buf);

	public abstract void advanceStep(float value);

	public abstract void decodeThird(Buffer buf);

	public abstract void decodeFourth(Buffer buf);

	public abstract void advanceTime(float value);

	public abstract void applyTransform(UiStateHelper component, Matrix42 matrix, BlendMode blendMode);

	public abstract void decodeWithFlag(Buffer buf, int bufLength);

	public abstract void advanceFrame(float value);

	public static TransformModifier createWithType(int id, LookupEnum typeEnum, Buffer buf) {
		if (LookupEnum.OSCILLATING == typeEnum)
			return new OscillatingModifier(id, buf);
		if (LookupEnum.FIXED_ROTATION == typeEnum)
			return new FixedRotationModifier(id, buf);
		return null;
	}

	public abstract void applyRotation(UiStateHelper component, Matrix42 matrix, BlendMode blendMode);

	public abstract void advanceBy(float value);

	public static TransformModifier createFromStream(int id, LookupEnum typeEnum, Buffer buf) {
		if (LookupEnum.OSCILLATING == typeEnum)
			return new OscillatingModifier(id, buf);
		if (LookupEnum.FIXED_ROTATION == typeEnum)
			return new FixedRotationModifier(id, buf);
		return null;
	}

	public abstract void advanceWithFlag(float value, int bufLength);

	public abstract void applyWithFlag(UiStateHelper component, Matrix42 matrix, BlendMode blendMode, int bufLength);
}
