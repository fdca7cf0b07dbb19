package com.allabex;

/**
 * Applies a float matrix to point storage, normal storage, or both, using shape storage.
 */
public interface OverlapScorer {
	
	void transformPoints(Object pointStorage, float[] matrixStorage, Object[] shapeStorage);
	
	void transformNormals(Object normalStorage, float[] matrixStorage, Object[] shapeStorage);
	
	void transformAll(Object storage, float[] matrixStorage, Object[] shapeStorage, byte guard);

}
