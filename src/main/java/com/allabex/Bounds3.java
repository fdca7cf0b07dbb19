/*
 * Stores four box sides, each multiplied by a fixed constant, and a script step that pops a
 * component id and pushes that component's texture id.
 */
package com.allabex;

public class Bounds3 {
	public int top;
	public int left;
	int right;
	public int bottom;
	public static int defaultPadding;

	/**
	 * Makes a new box from the given top and this box's other fields, each premultiplied before
	 * the constructor scales it again.
	 */
	Bounds3 withTop(int top, short dummy) {
		return new Bounds3(-1173376191 * left, top, right * -1182932557, -1724002431 * bottom);
	}

	Bounds3(int left, int top, int right, int bottom) {
		this.left = left * 446618817;
		this.top = 1528770121 * top;
		this.right = -36981381 * right;
		this.bottom = bottom * 638742657;
	}

	static final void pushComponentField(ScriptState scriptState, int dummy) {
		ComponentNode componentClass = ComponentLookup.getComponent(
				scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259], 373544041);
		scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259
				- 1] = -1584452147 * componentClass.textureId;
	}
}
