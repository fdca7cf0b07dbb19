/*
 * Static coordinate helpers that map x and y under a quarter-turn rotation, for texel coordinates
 * in 0 to 4095 and tile coordinates in 0 to 7, plus script helpers and a spline fitter. Every
 * rotation is masked to its low two bits first, so 5 acts as 1 and -1 acts as 3.
 */
package com.allabex;

public class TileRotation {
	public static int sharedCounter;

	public static int rotateTexel(int x, int y, int rotation) {
		// Rotations 0 to 3 return x, y, the mirror of x, then the mirror of y, within 0 to 4095.
		rotation &= 0x3;
		if (rotation == 0)
			return x;
		if (1 == rotation)
			return y;
		if (rotation == 2)
			return 4095 - x;
		return 4095 - y;
	}

	public static int rotateTile(int x, int y, int rotation) {
		rotation &= 0x3;
		if (0 == rotation)
			return x;
		if (rotation == 1)
			return y;
		if (rotation == 2)
			return 7 - x;
		return 7 - y;
	}

	/**
	 * The cases are shifted one step against rotateTile, so rotation 0 returns y and rotation 3
	 * returns x.
	 */
	public static int rotateTileCorner(int x, int y, int rotation) {
		rotation &= 0x3;
		if (rotation == 0)
			return y;
		if (1 == rotation)
			return 7 - x;
		if (2 == rotation)
			return 7 - y;
		return x;
	}

	public static int rotateTileCornerAlt(int x, int y, int rotation) {
		rotation &= 0x3;
		if (rotation == 0)
			return y;
		if (1 == rotation)
			return 7 - x;
		if (2 == rotation)
			return 7 - y;
		return x;
	}

	public static int rotateTexelFlip(int x, int y, int rotation) {
		rotation &= 0x3;
		if (rotation == 0)
			return x;
		if (1 == rotation)
			return y;
		if (rotation == 2)
			return 4095 - x;
		return 4095 - y;
	}

	/**
	 * For rotation 2, an object at x 2 with width 3 covers tiles 2 to 4 and maps to 7 - 2 - 2 = 3,
	 * covering tiles 3 to 5, the mirror of the original span.
	 */
	public static int rotateTileSpan(int x, int y, int rotation, int width,
			int length, int flip) {
		// an odd flip swaps width and length
		if (1 == (flip & 0x1)) {
			int swap = width;
			width = length;
			length = swap;
		}
		rotation &= 0x3;
		if (rotation == 0)
			return x;
		if (1 == rotation)
			return y;
		if (2 == rotation)
			return 7 - x - (width - 1);
		return 7 - y - (length - 1);
	}

	public static int rotateTexelTurn(int x, int y, int rotation) {
		rotation &= 0x3;
		if (rotation == 0)
			return x;
		if (1 == rotation)
			return y;
		if (rotation == 2)
			return 4095 - x;
		return 4095 - y;
	}

	public static int rotateTexelSpin(int x, int y, int rotation) {
		rotation &= 0x3;
		if (rotation == 0)
			return x;
		if (1 == rotation)
			return y;
		if (rotation == 2)
			return 4095 - x;
		return 4095 - y;
	}

	/**
	 * Throwing here means the class cannot be instantiated, so only the static members are usable.
	 */
	TileRotation() throws Throwable {
		throw new Error();
	}

	public static int rotateSpanTile(int x, int y, int rotation, int width,
			int length, int flip) {
		if (1 == (flip & 0x1)) {
			int swap = width;
			width = length;
			length = swap;
		}
		rotation &= 0x3;
		if (0 == rotation)
			return y;
		if (rotation == 1)
			return 7 - x - (width - 1);
		if (rotation == 2)
			return 7 - y - (length - 1);
		return x;
	}

	public static int rotateSpanTileB(int x, int y, int rotation, int width,
			int length, int flip) {
		if (1 == (flip & 0x1)) {
			int swap = width;
			width = length;
			length = swap;
		}
		rotation &= 0x3;
		if (rotation == 0)
			return x;
		if (1 == rotation)
			return y;
		if (2 == rotation)
			return 7 - x - (width - 1);
		return 7 - y - (length - 1);
	}

	public static int rotateSpanTileC(int x, int y, int rotation, int width,
			int length, int flip) {
		if (1 == (flip & 0x1)) {
			int swap = width;
			width = length;
			length = swap;
		}
		rotation &= 0x3;
		if (0 == rotation)
			return y;
		if (rotation == 1)
			return 7 - x - (width - 1);
		if (rotation == 2)
			return 7 - y - (length - 1);
		return x;
	}

	/**
	 * Like rotateTileCorner but mirroring within 0 to 4095, so rotation 1 maps x 0 to 4095.
	 */
	public static int rotateTexelQuarter(int x, int y, int rotation) {
		rotation &= 0x3;
		if (0 == rotation)
			return y;
		if (1 == rotation)
			return 4095 - x;
		if (2 == rotation)
			return 4095 - y;
		return x;
	}

	public static int rotateSpanTileD(int x, int y, int rotation, int width,
			int length, int flip) {
		if (1 == (flip & 0x1)) {
			int swap = width;
			width = length;
			length = swap;
		}
		rotation &= 0x3;
		if (0 == rotation)
			return y;
		if (rotation == 1)
			return 7 - x - (width - 1);
		if (rotation == 2)
			return 7 - y - (length - 1);
		return x;
	}

	public static int rotateSpanTileE(int x, int y, int rotation, int width,
			int length, int flip) {
		if (1 == (flip & 0x1)) {
			int swap = width;
			width = length;
			length = swap;
		}
		rotation &= 0x3;
		if (0 == rotation)
			return y;
		if (rotation == 1)
			return 7 - x - (width - 1);
		if (rotation == 2)
			return 7 - y - (length - 1);
		return x;
	}

	public static int updateStreamTitle(String title, byte dummy) {
		// Sends title with the current session token to the stream-title call and returns that
		// call's integer result.
		return ScriptOpcode.twitchApi.SetStreamTitle
			(title, client.twitchSession.sessionToken);
	}

	/**
	 * Fills the coefficients of c0*s^3 + c1*s^2 + c2*s + c3, with s as time since times[0], so the
	 * curve starts at values[0] with the start slope and reaches values[3] at times[3] with the
	 * end slope. For times {0,1,2,3} and values {0,1,2,3} the slopes are 1, the span 3 and the
	 * rise 3, giving c0 = 0, c1 = 0, c2 = 1 and c3 = 0, a straight line.
	 */
	static void setSplineCoefficients(AnimationCurve spline, float[] times,
					  float[] values, byte dummy) {
		if (spline == null)
			return;
		spline.startTime = times[0];
		float span = times[3] - times[0];
		float rise = values[3] - values[0];
		float startInterval = times[1] - times[0];
		float endSlope = 0.0F;
		float startSlope = 0.0F;
		// An interval of zero leaves that slope at 0 instead of dividing by zero.
		if (0.0 != startInterval)
			startSlope = (values[1] - values[0]) / startInterval;
		float endInterval = times[3] - times[2];
		if (endInterval != 0.0)
			endSlope = (values[3] - values[2]) / endInterval;
		// When times[0] equals times[3], span is zero and the float division makes this
		// coefficient infinite.
		float invSpanSquared = 1.0F / (span * span);
		float startTangent = startSlope * span;
		float endTangent = span * endSlope;
		spline.coefficients[0] = invSpanSquared * (endTangent + startTangent - rise - rise) / span;
		spline.coefficients[1] = (rise + (rise + rise) - startTangent - startTangent
					     - endTangent) * invSpanSquared;
		spline.coefficients[2] = startSlope;
		spline.coefficients[3] = values[0];
	}

	static final void dispatchScriptAction(ScriptState state, byte dummy) {
		ClampedSetting.setArrayElement
			((state.useSecondary ? state.secondaryBounds
			  : state.primaryBounds).component,
			 state, -531276934);
	}

	static final void pushClampedSetting(ScriptState state, byte dummy) {
		// Stores the scaled level only when it lies in 5 to 9; for example 12 or 3 stores 0.
		if (client.levelB * 2058171849 >= 5
		    && 2058171849 * client.levelB <= 9)
			state.intStack[((state.intStackSize += 1573196861)
					      * -177921259)
					     - 1]
				= client.levelB * 2058171849;
		else
			state.intStack[((state.intStackSize += 1573196861)
					      * -177921259)
					     - 1]
				= 0;
	}

	static final void pushZero(ScriptState state, int dummy) {
		state.intStack[((state.intStackSize += 1573196861) * -177921259)
				     - 1]
			= 0;
	}

	static final void toUpperCaseOp(ScriptState state, int dummy) {
		int character
			= (state.intStack
			   [(state.intStackSize -= 1573196861) * -177921259]);
		// The cast keeps the low 16 bits as a char before upper-casing, so 97 becomes 65, and the
		// result replaces the taken value at an unchanged depth.
		state.intStack[((state.intStackSize += 1573196861) * -177921259)
				     - 1]
			= Character.toUpperCase((char) character);
	}
}
