/*
 * Extends SceneObject with two extra integers and reports SUB3 from all three category methods.
 * Both static readers first decode the shared base block through ModeSetting27.decodeSceneObject,
 * then read two four-byte values and one smart value in that order.
 */
package com.allabex;

public class SceneObjectCounted extends SceneObject {

	public int extraA;

	public int extraB;

	static int sharedValue;

	// The reserved value is read from the stream but not stored.
	SceneObjectCounted(WidgetLoader category, SpanMode spanMode, int width, int height, int rotation, int depth, int offsetX, int offsetY, int flags, int reserved, int extraA, int extraB) {
		super(category, spanMode, width, height, rotation, depth, offsetX, offsetY, flags);
		// The two extra fields are stored multiplied, like the base fields.
		this.extraA = extraA * -1055942153;
		this.extraB = extraB * -343738785;
	}

	@Override
	public ActionKind getDefaultCategory() {
		return ActionKind.SUB3;
	}

	public static SceneObject decodeVariantC(Buffer sub) {
		// Base fields come back stored multiplied, so each one is multiplied by a second constant
		// before it goes to the constructor, which multiplies it again; category and spanMode are
		// passed as the same references.
		SceneObject base = ModeSetting27.decodeSceneObject(sub, (byte) 1);
		int reserved = sub.getIntReversed((byte) -30);
		int extraA = sub.getIntReversed((byte) -92);
		int extraB = sub.getSmartOrMinusOne(549123001);
		return new SceneObjectCounted(base.category, base.spanMode, base.width * -559500343, base.height * 380110119, base.rotation * -330100001, base.depth * 2025305795, base.offsetX * 2039009337, base.offsetY * -2002492243, base.flags * 57605741, reserved, extraA, extraB);
	}

	@Override
	public ActionKind getPrimaryCategory() {
		return ActionKind.SUB3;
	}

	@Override
	public ActionKind getSecondaryCategory(byte unused) {
		return ActionKind.SUB3;
	}

	public static SceneObject decodeVariantD(Buffer sub) {
		// Same layout and construction as decodeVariantC; only the extra reader arguments differ.
		SceneObject base = ModeSetting27.decodeSceneObject(sub, (byte) 1);
		int reserved = sub.getIntReversed((byte) -97);
		int extraA = sub.getIntReversed((byte) 3);
		int extraB = sub.getSmartOrMinusOne(-1623845490);
		return new SceneObjectCounted(base.category, base.spanMode, base.width * -559500343, base.height * 380110119, base.rotation * -330100001, base.depth * 2025305795, base.offsetX * 2039009337, base.offsetY * -2002492243, base.flags * 57605741, reserved, extraA, extraB);
	}

}
