/*
 * Holds three short arrays and one byte array; no code here fills or reads them.
 */
package com.allabex;

public class ModelFaceData {
	short[] vertexA;
	byte[] faceTypes;
	short[] vertexC;
	short[] vertexB;

	ModelFaceData() {}
}
