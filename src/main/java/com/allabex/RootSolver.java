/*
 * Holds four shared RootSolver instances created at class load, a polynomial root finder, and
 * several static operations on script state and scene data. solveRoot keeps a bracketing pair and
 * refines it by interpolation or bisection, evaluating the polynomial stored in the given
 * GameStateManager. queueLocation appends a location to MinimapRenderer's pending arrays. The
 * script helpers push and pop values on ScriptState's int and object stacks, and clearSceneCaches
 * resets world-map lookup state.
 */
package com.allabex;

public class RootSolver {

	public static RootSolver solverA;

	public static RootSolver solverB;

	public static RootSolver solverC;
	public static RootSolver solverD = new RootSolver();

	public static ModelSource stateSetter;

	public static ArchiveVarDefinitionProvider slotHolder;

	static {
		solverB = new RootSolver();
		solverC = new RootSolver();
		solverA = new RootSolver();
	}

	// Brent's method: finds a root of the polynomial bracketed by x0 and x1 (y0 and y1 are the values there).
	static float solveRoot(float x0, float x1, float y0, float y1, float fsa, GameStateManager gameStateManager, byte b) {
		float x2 = 0.0F;
		float step = 0.0F;
		float prevStep = 0.0F;
		float y2 = 0.0F;
		float epsilon = CurveMath.EPSILON;
		int reset = 1;
		int iteration = 0;
		int again;
		do {
			again = 0;
			// A reset makes x2 the opposite end of the bracket again and restarts both step
			// lengths from the full interval.
			if (reset != 0) {
				x2 = x0;
				y2 = y0;
				step = x1 - x0;
				prevStep = step;
				reset = 0;
			}
			// The swap keeps x1 as the point with the smaller |y|, which is the current best
			// estimate.
			if (Math.abs(y2) < Math.abs(y1)) {
				x0 = x1;
				x1 = x2;
				x2 = x0;
				y0 = y1;
				y1 = y2;
				y2 = y0;
			}
			// Tolerance is a relative part, 2·EPSILON·|x1|, plus half of fsa as an absolute floor.
			float tol = epsilon * 2.0F * Math.abs(x1) + fsa * 0.5F;
			float mid = 0.5F * (x2 - x1);
			// The loop stops when half the bracket is within tolerance or y1 is exactly zero, and
			// x1 is returned.
			if (Math.abs(mid) > tol && y1 != 0.0F) {
				if (!(Math.abs(prevStep) < tol) && !(Math.abs(y0) <= Math.abs(y1))) {
					float s = y1 / y0;
					float p;
					float q;
					// With only two distinct points a secant step is used; otherwise inverse
					// quadratic interpolation runs through all three points.
					if (x2 == x0) {
						p = mid * 2.0F * s;
						q = 1.0F - s;
					} else {
						float r = y0 / y2;
						float t = y1 / y2;
						p = (r * (mid * 2.0F) * (r - t) - (x1 - x0) * (t - 1.0F)) * s;
						q = (r - 1.0F) * (t - 1.0F) * (s - 1.0F);
					}
					if (p > 0.0)
						q = -q;
					else
						p = -p;
					float lastStep = prevStep;
					prevStep = step;
					// The interpolated step is kept only if it lands well inside the bracket and
					// is under half the step before last; otherwise the code falls back to
					// bisection.
					if (2.0F * p < q * (mid * 3.0F) - Math.abs(tol * q) && p < Math.abs(q * (lastStep * 0.5F))) {
						step = p / q;
					} else {
						step = mid;
						prevStep = step;
					}
				} else {
					step = mid;
					prevStep = step;
				}
				x0 = x1;
				y0 = y1;
				if (Math.abs(step) > tol)
					x1 += step;
				else if (mid > 0.0)
					x1 += tol;
				else
					x1 -= tol;
				y1 = RichTextRenderer_Sub2.evaluatePolynomial(gameStateManager.floatValues, gameStateManager.vertexCount * 1316594273, x1, 2132327918);
				// If the new value has the same sign as y2, the root is no longer between x1 and
				// x2, so the bracket is rebuilt from the previous point.
				if (y1 * (y2 / Math.abs(y2)) > 0.0) {
					reset = 1;
					again = 1;
				} else {
					again = 1;
				}
			}
		} while (again != 0);
		return x1;
	}

	RootSolver() {
		/* empty */
	}

	static boolean queueLocation(Drawable entry, Slots definitions, int x, int y, int dummy) {
		if (null == entry)
			return false;
		ServerChecks definition = (ServerChecks) definitions.getEntry(entry.getFlags((byte) -6), (byte) 37);
		if (definition.restricted && !client.allowRestricted)
			return false;
		int contrast = definition.contrast * 876486347;
		// Each linked definition with a non-negative contrast overrides the value, so the last
		// such link wins.
		if (definition.linkedKeys != null) {
			for (int index = 0; index < definition.linkedKeys.length; index++) {
				if (-1 != definition.linkedKeys[index]) {
					ServerChecks linked = ((ServerChecks) definitions.getEntry(definition.linkedKeys[index], (byte) 89));
					if (876486347 * linked.contrast >= 0)
						contrast = linked.contrast * 876486347;
				}
			}
		}
		// Only a non-negative contrast is queued, and the entry's key, x and y go at the same
		// pending index.
		if (contrast >= 0) {
			MinimapRenderer.pendingLocIds[1047435781 * MinimapRenderer.pendingCount] = definition.definitionKey * 1730605431;
			MinimapRenderer.pendingX[1047435781 * MinimapRenderer.pendingCount] = x;
			MinimapRenderer.pendingY[1047435781 * MinimapRenderer.pendingCount] = y;
			MinimapRenderer.pendingCount += 204612301;
			return true;
		}
		return false;
	}

	static void placeholder(int i) {

	}

	static final void executeWidgetOp(ScriptState script, byte b) {
		script.intStackSize -= 1573196861;
		int i = script.intStack[-177921259 * script.intStackSize];
		ComponentNode optype = ComponentLookup.getComponent(i, 1521805576);
		// The upper 16 bits of the popped id select the params entry, so 0x00050003 uses
		// params[5].
		SceneSettings.runScriptAction(optype, Lookup.params[i >> 16], script, 717743163);
	}

	static final void pushIsReady(ScriptState script, int b) {
		script.intStackSize += 1573196861;
		script.intStack[-1 + script.intStackSize * -177921259] = CacheManager.settingsStore.flagHolder.getFlag(1840099067) == 1 ? 1 : 0;
	}

	static void clearSceneCaches(byte b) {
		WorldStateOperation.resetWorldState(2107418037);
		EntryListManager.pendingEntry = null;
		GameClock.sharedTarget = null;
		WorldMapRenderer.filteredIds.clearAll(-878038031);
		WorldMapRenderer.filteredShadowIds.clearAll(-878038031);
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 5; j++) {
				WorldMapRenderer.labelFontGrid[i][j] = null;
				WorldMapRenderer.labelMetricGrid[i][j] = null;
			}
		}
	}

	static final void pushTwoZeros(ScriptState script, int b) {
		script.intStackSize += 1573196861;
		script.intStack[-1 + script.intStackSize * -177921259] = 0;
		script.intStackSize += 1573196861;
		script.intStack[-1 + script.intStackSize * -177921259] = 0;
	}

	static final void pushStringsAndCall(ScriptState script, int i) {
		// Three strings are popped at once: the first sits at the new base of the object stack and
		// the other two follow it. An int is then popped, and it counts as true only when it
		// equals 1.
		String first = (String) script.objectStack[(script.objectStackSize -= 1468530393) * 717743163];
		String second = (String) script.objectStack[1 + script.objectStackSize * 717743163];
		String third = (String) script.objectStack[2 + 717743163 * script.objectStackSize];
		script.intStackSize -= 1573196861;
		boolean flag = script.intStack[script.intStackSize * -177921259] == 1;
		LoginScriptUtils.storeRequestArgs(first, second, third, flag, (byte) -19);
	}

}
