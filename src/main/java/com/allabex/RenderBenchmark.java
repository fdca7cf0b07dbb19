/*
 * Times a fixed software rendering workload: measureRenderTime draws 10000 textured triangles
 * through a renderer on a 100x100 Canvas, returns the elapsed synced-clock milliseconds, then
 * draws a full-size rectangle and disposes the renderer. The constructor throws Error, so the
 * class is used only through its static members. Its other methods are script handlers that read
 * operands from a ScriptState's stacks.
 */
package com.allabex;

import java.awt.Canvas;

public class RenderBenchmark {

	static byte[][][] tileData;
	static GameClock clock;

	public static int measureRenderTime() {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		AbstractRenderer2 renderer = CallbackRegistry.createSceneRenderer(0, canvas, null, null, null, null, null, null, 0, -177921259);
		long start = SyncedClock.currentTimeMillisSyncedAlt(-2089923672);

		int result;
		for(result = 0; result < 10000; ++result) {
			renderer.drawTexturedTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		}

		// result is reused here: after the loop it holds the elapsed milliseconds, not the loop
		// counter.
		result = (int)(SyncedClock.currentTimeMillisSyncedAlt(-2135443276) - start);
		renderer.drawRectangleDefault(0, 0, 100, 100, -16777216, 1614488564);
		renderer.dispose((byte)2);
		return result;
	}

	static void doNothing() {}

	RenderBenchmark() throws Throwable {
		throw new Error();
	}

	static final void runOverlayAction(ScriptState state, int guard) {
		Bounds target = state.useSecondary?state.secondaryBounds:state.primaryBounds;
		StateResetOp.updateMovement(target.component, target.paramSet, false, 2, state, 2017276221);
	}

	static final void setPendingText(ComponentNode component, ParamSet params, ScriptState state, byte guard) {
		String text = (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		// When popStringArgs returns non-null, the last character of text is dropped before the
		// args are built; an empty text at that point would throw StringIndexOutOfBoundsException.
		if(ScriptOpcodes3.popStringArgs(text, state, 2121002972) != null) {
			text = text.substring(0, text.length() - 1);
		}

		component.scriptArgs = TileDrawer.buildScriptArgs(text, state, 2126280909);
		component.loadedFlag = true;
	}

	static final void openUrlWithArgs(ScriptState state, byte guard) {
		state.objectStackSize -= 979020262;
		// Two strings are read from consecutive object-stack slots and passed to sendChatMessage
		// in stack order.
		CollisionSolver.sendChatMessage((String)state.objectStack[state.objectStackSize * 717743163], (String)state.objectStack[1 + 717743163 * state.objectStackSize], 19480118);
	}

	static final void clearCacheState(ScriptState state, int guard) {
		ScriptUtils.raiseCameraZoom(1841830550);
	}

	static final void teleportToPackedTile(ScriptState state, int guard) {
		state.intStackSize -= -1148573574;
		int target = state.intStack[-177921259 * state.intStackSize];
		int packedTile = state.intStack[-177921259 * state.intStackSize + 1];
		// packedTile holds two 14-bit coordinates
		PlayerSession.applyRenderState(target, packedTile >> 14 & 16383, packedTile & 16383, true, 1472106956);
	}
}
