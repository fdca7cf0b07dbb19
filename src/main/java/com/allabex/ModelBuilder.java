/*
 * Declares a contract for producing per-shape output. Each getter takes a SplineUtils shape, an
 * id, a scale factor, a width and height and a flag, and returns an int or float array. The
 * isReady variants take the same inputs plus a count and a ScriptMode and return a boolean.
 * onRelease and onReset are lifecycle hooks with no result.
 */
package com.allabex;

public interface ModelBuilder {

	int[] getPixelsA(SplineUtils shape, int id, float factor, int width, int height, boolean flag, int dummy);

	boolean isReadyA(SplineUtils shape, int id, int count, ScriptMode flags, float factor, int width, int height, boolean flag);

	int[] getPixelsB(SplineUtils shape, int id, float factor, int width, int height, boolean flag, int dummy);

	boolean isReadyC(SplineUtils shape, int id, int count, ScriptMode flags, float factor, int width, int height, boolean flag, int dummy);

	void onRelease(byte dummy);

	/**
	 * The float getters add a count argument that the int getters do not take.
	 */
	float[] getFloatPixelsA(SplineUtils shape, int id, int count, float factor, int width, int height, boolean flag, int dummy);

	int[] getPixelsC(SplineUtils shape, int id, float factor, int width, int height, boolean flag);

	void onReset();

	int[] getPixelsD(SplineUtils shape, int id, float factor, int width, int height, boolean flag);

	int[] getPixelsE(SplineUtils shape, int id, float factor, int width, int height, boolean flag);

	int[] getPixelsF(SplineUtils shape, int id, float factor, int width, int height, boolean flag);

	int[] getPixelsG(SplineUtils shape, int id, float factor, int width, int height, boolean flag);

	boolean isReadyB(SplineUtils shape, int id, int count, ScriptMode flags, float factor, int width, int height, boolean flag);

	float[] getFloatPixelsB(SplineUtils shape, int id, int count, float factor, int width, int height, boolean flag);

	float[] getFloatPixelsC(SplineUtils shape, int id, int count, float factor, int width, int height, boolean flag);
}
