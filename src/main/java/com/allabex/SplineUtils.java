/*
 * Unrelated static helpers: three shared instances, entry text width, a script overlay op,
 * Bezier-to-polynomial conversion and listener registration.
 */
package com.allabex;

public class SplineUtils {
	public static SplineUtils modeA;
	public static SplineUtils modeB = new SplineUtils(0);
	public static SplineUtils modeC = new SplineUtils(1);

	static {
		// Runs after the field initializers, so modeB and modeC exist before modeA.
		modeA = new SplineUtils(4);
	}

	SplineUtils(int mode) {
	}

	static int measureTextWidth(TextEntry entry, BitmapFont font, int ignored) {
		String text = RangeDecoder.buildDisplayName(entry, (byte) 92);
		int[] colourIndices = AbstractCacheBaseSub1.getColourIndices(entry, -1027998232);
		if (null != colourIndices) {
			text = text + ComponentNode.formatSpriteTags(colourIndices, (byte) 17);
		}
		int width = font.measureWidth(text, SceneObject.resourceEntries, (byte) 39);
		// Entries with an icon get the shared model's left clip plus 4 pixels added.
		if (entry.hasIcon) {
			width += ParamSet.sharedModel.getClipLeft() + 4;
		}
		return width;
	}

	static final void drawOverlay(ScriptState scriptState, int ignored) {
		// useSecondary picks which bounds receive the string popped from the script stack.
		Bounds bounds = scriptState.useSecondary ? scriptState.secondaryBounds : scriptState.primaryBounds;
		StreamEventData.setStringFromStack(bounds.component, bounds.paramSet, scriptState, 16711935);
	}

	// Converts four cubic Bezier control values into polynomial coefficients, constant term first
	static void bezierToPolynomial(float p0, float p1, float p2, float p3, float[] out, int ignored) {
		float d0 = p1 - p0;
		float d1 = p2 - p1;
		float d2 = p3 - p2;
		float dd = d1 - d0;
		// Computes -p0+3p1-3p2+p3. For example, 0,1,2,3 gives out = [0,3,0,0], which is 3t.
		out[3] = d2 - d1 - dd;
		out[2] = dd + dd + dd;
		out[1] = d0 + (d0 + d0);
		out[0] = p0;
	}

	public static void registerListener(Listener2 listener, int ignored) {
		if (PingService.instance == null) {
			// PingService.instance must exist before any listener is registered.
			throw new IllegalStateException("");
		} else {
			PingService.instance.listeners.add(listener);
		}
	}
}
