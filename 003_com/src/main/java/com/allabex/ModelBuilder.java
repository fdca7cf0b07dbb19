package com.allabex;

/**
 * Most operations take a shape, an id, a float factor, a width, a height and a flag. The state and
 * weight methods add a count, and the state methods also take StateFlags. Several methods come in
 * forms with and without a trailing int.
 */
public interface ModelBuilder {

	int[] getIndices(ShapeKind shape, int id, float factor, int width, int height, boolean flag, int dummy);

	boolean applyState(ShapeKind shape, int id, int count, ScriptMode flags, float factor, int width, int height, boolean flag);

	int[] computeIndices(ShapeKind shape, int id, float factor, int width, int height, boolean flag, int dummy);

	boolean updateState(ShapeKind shape, int id, int count, ScriptMode flags, float factor, int width, int height, boolean flag, int dummy);

	void reset(byte dummy);

	float[] getWeights(ShapeKind shape, int id, int count, float factor, int width, int height, boolean flag, int dummy);

	int[] createIndices(ShapeKind shape, int id, float factor, int width, int height, boolean flag);

	void clear();

	int[] generateIndices(ShapeKind shape, int id, float factor, int width, int height, boolean flag);

	int[] resolveIndices(ShapeKind shape, int id, float factor, int width, int height, boolean flag);

	int[] collectIndices(ShapeKind shape, int id, float factor, int width, int height, boolean flag);

	int[] gatherIndices(ShapeKind shape, int id, float factor, int width, int height, boolean flag);

	boolean checkState(ShapeKind shape, int id, int count, ScriptMode flags, float factor, int width, int height, boolean flag);

	float[] computeWeights(ShapeKind shape, int id, int count, float factor, int width, int height, boolean flag);

	float[] createWeights(ShapeKind shape, int id, int count, float factor, int width, int height, boolean flag);
}
