/*
 * Static helpers: loadEntry builds an entry from a stream id and a settings lookup, the
 * ScriptState handlers pop and push ints on the state's int stack, joinCharSequences concatenates
 * a slice of an array, and benchmarkRenderFps times repeated model draws. Every stack handler here
 * changes intStackSize by the same step and multiplies it by the same constant to index intStack,
 * so a new handler has to use both to stay in step with them.
 */
package com.allabex;

import java.awt.Dimension;

public class CacheEntry2 {
	public static int instanceCount = 0;
	public int cacheId;
	public TextTemplate entry;
	public int[] indices;
	static String userHome;

	public static CacheEntry2 loadEntry(Buffer stream) {
		CacheEntry2 result = new CacheEntry2();
		// cacheId keeps the read little-endian short multiplied by a constant, and the lookup
		// below multiplies it again by another constant before using it as the key.
		result.cacheId = stream.getShortLEF((byte) 0) * 860361319;
		result.entry = SceneUpdateTask.settings.getEntry(result.cacheId * 1928259927, 646140704);
		return result;
	}

	static final void discardTopInt(ScriptState state, int i) {
		state.intStackSize -= 1573196861;
	}

	static final void invokeTargetAction(ScriptState state, int i) {
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		ObjOp.setStringTarget(bounds.component, bounds.paramSet, state, -2144639360);
	}

	static final void pushLookupField(ScriptState state, int i) {
		int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// Pushes into the slot the id was popped from: the size is restored and one subtracted, so
		// the stack depth ends unchanged.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (client
				.lookupLoader.lookup(id, (byte) 35).value * 920123527);
	}

	public static String joinCharSequences(Object[] args, int start, int length, int padding) {
		if (length == 0) {
			return "";
		}
		if (length == 1) {
			CharSequence token = (CharSequence) args[start];
			if (null == token) {
				return "null";
			}
			return token.toString();
		}
		// Sizes the builder exactly, counting 4 for each null to match the appended "null": {"ab",
		// null, "c"} gives 2+4+1 = 7 and "abnullc". A non-CharSequence element throws
		// ClassCastException.
		int totalLength = 0;
		int end = start + length;
		for (int i = start; i < end; i++) {
			CharSequence word = (CharSequence) args[i];
			if (null == word) {
				totalLength += 4;
			} else {
				totalLength += word.length();
			}
		}
		StringBuilder sb = new StringBuilder(totalLength);
		for (int i = start; i < end; i++) {
			CharSequence word = (CharSequence) args[i];
			if (null == word) {
				sb.append("null");
			} else {
				sb.append(word);
			}
		}
		return sb.toString();
	}

	static final void openWidgetByName(ScriptState state, int i) {
		ConfigOp.pushInfo(
				ValuePairConfig.getSharedInstance(1201901510), state, 1584903465);
	}

	static final void pushIsTypeTwo(ScriptState state, int i) {
		int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		ObjectDefinition def = (ObjectDefinition) ClientApplet.definitionCache
				.getEntry(id, (byte) 32);
		// Pushes 1 when the scaled contourIndex equals 2, else 0, into the slot the id came from.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (795186605
				* def.contourIndex == 2 ? 1 : 0);
	}

	// Draws the configured model repeatedly and returns models drawn per second, or -1 on failure.
	public static int benchmarkRenderFps(int iterations, int targetTimeMs, byte unused) {

		// Returns 1 without drawing when the definition's scaled heightScale is -1.
		if (-1 == CameraPacketSender.objectDefinition.heightScale * -1410295045) {
			return 1;
		}
		// A differing counter makes resetClient try to apply the first argument; if the counter
		// still differs afterwards the result is -1.
		if (iterations != CacheManager.settingsStore.flagCopy.getCounter((short) -28282)) {
			SlotType2.resetClient(iterations, CacheSource.defaultSource.getText(SoftwareFontRenderer.language, 1559347827), true,
					-2068549783);
			if (CacheManager.settingsStore.flagCopy.getCounter((short) -2289) != iterations) {
				return -1;
			}
		}
		try {
			Dimension dimension = GameCanvasHolder.canvas.getSize();
			TileDrawer.drawTextBox(
					CacheSource.defaultSource.getText(SoftwareFontRenderer.language, 1751037479), true,
					Renderer.renderContext, ProjectileData.richText, SceneSettings.fontB,
					(byte) 1);
			Model model = Model.loadModel(ComponentNode.modelArchive,
					CameraPacketSender.objectDefinition.heightScale * -1410295045, 0);
			long start = SyncedClock.currentTimeMillisSyncedAlt(-2089077548);
			int frameCount = 0;
			Renderer.renderContext.resetState();
			client.cameraMatrix.setTranslation(0.0F, 256.0F, 0.0F);
			Renderer.renderContext.setCamera(client.cameraMatrix);
			Viewport viewport = Renderer.renderContext.getViewport();
			viewport.setViewport(dimension.width / 2, dimension.height / 2, 512.0F, 512.0F,
					client.graphicsSettings.getNearPlane(-470244257), client.graphicsSettings.getFarPlane(125885492),
					dimension.width, dimension.height);
			Renderer.renderContext.applyViewport(viewport);
			Renderer.renderContext.setBrightness(1.0F);
			Renderer.renderContext.setLight(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);
			RenderBuffer buffer = Renderer.renderContext.createModel(model, 2048, 64, 64, 768);
			// Each of up to 500 passes clears and draws rows 15 down to 0, row r holding r+1
			// copies: 136 per pass, 68000 at most.
			for (int i = 0; i < 500; i++) {
				Renderer.renderContext.clear(3, 0);
				for (int row = 15; row >= 0; row--) {
					for (int col = 0; col <= row; col++) {
						// Rows are centred on x = 0 and move away as r grows: row 2 puts copies at
						// x = -512, 0 and 512 with depth 512*3 = 1536.
						client.modelMatrix.setTranslation((int) (512.0F * (col - row / 2.0F)), 0.0F,
								512 * (row + 1));
						buffer.applyPivotTransform(client.modelMatrix, null, 0);
						frameCount++;
						// Checked after every draw; 3400 draws in 2000 ms give 1000*3400/2000 =
						// 1700. With targetTimeMs of 0 or less elapsed may be 0, and the division
						// then throws into the catch, giving -1.
						if (SyncedClock.currentTimeMillisSyncedAlt(-2146090765) - start >= targetTimeMs) {
							Renderer.renderContext.finish();
							long elapsed = SyncedClock.currentTimeMillisSyncedAlt(-2146703302) - start;
							long fpsValue = 1000 * frameCount / elapsed;
							Renderer.renderContext.clear(3, 0);
							return (int) fpsValue;
						}
					}
				}
			}
			Renderer.renderContext.finish();
			long endTime = SyncedClock.currentTimeMillisSyncedAlt(-2146703302);
			long duration = endTime - start;
			long fps = 1000 * frameCount / duration;
			Renderer.renderContext.clear(3, 0);
			return (int) fps;
		} catch (Throwable e) {
			e.printStackTrace();
			return -1;
		}
	}
}
