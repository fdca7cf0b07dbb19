/*
 * Holds a settings reference and a map of weights that starts with FlagState.state1 mapped to 50;
 * each of the three reset methods replaces the map with a new one holding only that entry. Two
 * static helpers do not touch instance state: one applies or clears a layering change on a
 * script's bounds, and the other decodes a scene-object record from a buffer.
 */
package com.allabex;

import java.util.HashMap;

public class WeightTable {

	public HashMap weights;
	public ScriptFlagHolder settings;

	/**
	 * The map is built before settings is stored, so weights is non-null once construction
	 * finishes.
	 */
	public WeightTable(ScriptFlagHolder settings) {
		this.initWeights((byte) 86);
		this.settings = settings;
	}

	/**
	 * Replaces the map rather than clearing it, so a reference taken earlier still sees the old
	 * entries.
	 */
	void resetDefaultWeights() {
		this.weights = new HashMap();
		this.weights.put(FlagState.state1, Integer.valueOf(50));
	}

	void resetWeightsTwo() {
		this.weights = new HashMap();
		this.weights.put(FlagState.state1, Integer.valueOf(50));
	}

	void initWeights(byte dummy) {
		this.weights = new HashMap();
		this.weights.put(FlagState.state1, Integer.valueOf(50));
	}

	/**
	 * Uses the secondary bounds when state.useSecondary is set and the primary bounds otherwise. A
	 * true apply brings the component to the front through LayerOps; false goes through
	 * ScriptUtils.moveToFront.
	 */
	static final void applyOrClearEffect(boolean apply, ScriptState state, int dummy) {
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		ComponentNode component = bounds.component;
		ParamSet params = bounds.paramSet;
		if (apply) {
			LayerOps.bringToFront(params, component, 425206771);
		} else {
			ScriptUtils.moveToFront(params, component, -1513367024);
		}
	}

	/**
	 * Reads a common header, then six smart values in a fixed order; the record must hold them in
	 * that order, because each read advances the buffer. Header fields are passed on multiplied by
	 * fixed constants, and the six values are passed unchanged.
	 */
	public static SceneObject readTextureDefinition(Buffer buffer, int dummy) {
		SceneObject header = ModeSetting27.decodeSceneObject(buffer, (byte) 1);
		int value1 = buffer.getSmartOrMinusOne(-2007391956);
		int value2 = buffer.getSmartOrMinusOne(604856896);
		int value3 = buffer.getSmartOrMinusOne(191621862);
		int value4 = buffer.getSmartOrMinusOne(-1941485723);
		int value5 = buffer.getSmartOrMinusOne(1203570087);
		int value6 = buffer.getSmartOrMinusOne(572535283);
		return new SceneObjectRanged(header.category, header.spanMode, -559500343 * header.width, header.height * 380110119, -330100001 * header.rotation, header.depth * 2025305795, header.offsetX * 2039009337, header.offsetY * -2002492243, header.flags * 57605741, value1, value2, value3, value4, value5, value6);
	}
}
