/*
 * Computes distance-attenuated stereo gains for a sound source relative to the player. It also
 * holds script-stack helpers and a world-map viewport painter. Each of the three OverlapScorer
 * callbacks runs the same steps: a linear volume falloff between the source's fade and limit
 * distances, then a bearing-based pan value widened with distance, then gains written to gains[0]
 * and gains[1]. drawViewport either paints a loading bar or draws the map for a view rectangle,
 * storing its extents in shared statics such as OpacityProvider.viewX.
 */
package com.allabex;

class StereoPanner implements OverlapScorer {
	EffectManager effects;

	@Override
	public void transformPoints(Object object, float[] gains, Object[] results) {
		// The object must be a GameObjectHandle, or the cast throws ClassCastException.
		GameObjectHandle gameObjectHandle = (GameObjectHandle) object;
		Vector3 position = gameObjectHandle.getTrackOrNull((byte) -62);
		float fadeVolume = gameObjectHandle.getFadeVolume((byte) 0);
		float piercingLimit = gameObjectHandle.getVolume(2028167093);
		Vector3 offset = Vector3.difference(position, effects.getPlayerPosition(-731454233));
		float gain = 0.0F;
		float distance = offset.magnitude();
		if (distance >= piercingLimit) {
			gain = 0.0F;
		}
		// Within fadeVolume the gain is full; past it the gain falls linearly, and the clamp pins
		// it to 0–1. With fade 100 and limit 300, distance 200 gives 1 - 100/200 = 0.5, and
		// distance 400 gives -0.5, clamped to 0.
		if (distance <= fadeVolume)
			gain = 1.0F;
		else {
			gain = 1.0F
					- (1.0F / (piercingLimit - fadeVolume) * (distance - fadeVolume));
			if (gain < (double) 0.0F || gain > 1.0F)
				gain = Math.min(Math.max(gain, 0.0F), 1.0F);
		}
		float pan = 0.0F;
		// 8192 is the centre value. If both offset axes are zero, the angle code is skipped and
		// pan stays 8192/16384 = 0.5.
		int i = 8192;
		// This scaled counter picks the reference angle subtracted from the source bearing. When
		// it equals 6, the clock time is used, converted with the same factor as atan2; otherwise
		// CameraPacketSender.stateCounterA is used.
		if ((DynamicWallDecor.instanceCount * -2137120201 == 6)) {
			float time = ClockNode.timeSource.getTime(-973660690);
			if (0.0F != offset.x || offset.y != 0.0F) {
				// 2607.5945876176133 turns radians into steps of the 0–16383 range that the 0x3fff
				// mask wraps, and the 4096 shift is a quarter of that range.
				i = (int) ((double) (time * -1.0F) * 2607.5945876176133D);
				i -= (int) (Math.atan2((double) (offset.x),
						(double) (offset.y)) * 2607.5945876176133D);
				i = i - 4096 & 0x3fff;
				// Folding values above 8192 makes mirror-image bearings equal and leaves i in
				// 0–8192.
				if (i > 8192)
					i = 16384 - i;
				int stateFilter;
				// The spread factor grows linearly from 8192 at distance 0 to 16384 at 4096 and
				// beyond; distance 2048 gives 12288.
				if (distance <= 0.0F)
					stateFilter = 8192;
				else if (distance >= 4096.0F)
					stateFilter = 16384;
				else
					stateFilter = (int) (8192.0F
							+ distance * 8192.0F / 4096.0F);
				// Scaling by factor/8192 and adding (16384 - factor) >> 1 keeps 4096 mapped to
				// 8192. At distance 0, i = 0 becomes 4096 (pan 0.25); at 4096 or more it stays 0
				// (pan 0), so near sources pan less.
				i = i * stateFilter / 8192 + (16384 - stateFilter >> 1);
			}
			// 6.1035156E-5 is 1/16384, so pan lies in 0.0–1.0.
			pan = i * 6.1035156E-5F;
		} else {
			if ((0.0F != offset.x) || (0.0F != offset.y)) {
				// Adding 4096 inside the subtraction gives the same shift as the other branch's
				// later "- 4096".
				i = -((-502683457 * CameraPacketSender.stateCounterA));
				i -= (int) (Math.atan2((double) offset.x,
						(double) offset.y) * 2607.5945876176133) + 4096;
				i &= 16383;
				if (i > 8192)
					i = 16384 - i;
				int scale;
				if (distance <= 0.0F)
					scale = 8192;
				else if (distance >= 4096.0F)
					scale = 16384;
				else
					scale = (int) (8192.0F + distance * 8192.0F / 4096.0F);
				i = i * scale / 8192 + (16384 - scale >> 1);
			}
			pan = 6.1035156E-5F * i;
		}
		// The weights sqrt(2(1 - pan)) and sqrt(2·pan) keep gains[0]² + gains[1]² equal to
		// 2·gain². Pan 0.5 gives both channels exactly gain, and pan 0 gives gains[0] about
		// 1.414·gain and gains[1] zero.
		gains[0] = (float) (i < 0
				? gain
				: (gain * Math.sqrt((float) (2.0F * (1.0F - pan)))));
		gains[1] = (float) (i < 0 ? -gain : (gain * Math.sqrt(2.0F * pan)));
	}

	@Override
	public void transformAll(Object object,
			float[] gains, Object[] results, byte b) {
		// Same calculation as transformPoints, line for line, with only the constant getter
		// arguments differing, so any change to the falloff or pan belongs in all three callbacks.
		GameObjectHandle gameObjectHandle = (GameObjectHandle) object;
		Vector3 position = gameObjectHandle.getTrackOrNull((byte) -68);
		float fadeVolume = gameObjectHandle.getFadeVolume((byte) 0);
		float piercingLimit = gameObjectHandle.getVolume(197961914);
		Vector3 offset = Vector3.difference(position, effects.getPlayerPosition(-1213880905));
		float gain = 0.0F;
		float distance = offset.magnitude();
		if (distance >= piercingLimit) {
			gain = 0.0F;
		}
		if (distance <= fadeVolume)
			gain = 1.0F;
		else {
			gain = 1.0F
					- (1.0F / (piercingLimit - fadeVolume) * (distance - fadeVolume));
			if (gain < (double) 0.0F || gain > 1.0F)
				gain = Math.min(Math.max(gain, 0.0F), 1.0F);
		}
		float pan = 0.0F;
		int i = 8192;
		if ((DynamicWallDecor.instanceCount * -2137120201 == 6)) {
			float time = ClockNode.timeSource.getTime(-1446377428);
			if (0.0F != offset.x || offset.y != 0.0F) {
				i = (int) ((double) (time * -1.0F) * 2607.5945876176133D);
				i -= (int) (Math.atan2((double) (offset.x),
						(double) (offset.y)) * 2607.5945876176133D);
				i = i - 4096 & 0x3fff;
				if (i > 8192)
					i = 16384 - i;
				int stateFilter;
				if (distance <= 0.0F)
					stateFilter = 8192;
				else if (distance >= 4096.0F)
					stateFilter = 16384;
				else
					stateFilter = (int) (8192.0F
							+ distance * 8192.0F / 4096.0F);
				i = i * stateFilter / 8192 + (16384 - stateFilter >> 1);
			}
			pan = i * 6.1035156E-5F;
		} else {
			if ((0.0F != offset.x) || (0.0F != offset.y)) {
				i = -((-502683457 * CameraPacketSender.stateCounterA));
				i -= (int) (Math.atan2((double) offset.x,
						(double) offset.y) * 2607.5945876176133) + 4096;
				i &= 16383;
				if (i > 8192)
					i = 16384 - i;
				int scale;
				if (distance <= 0.0F)
					scale = 8192;
				else if (distance >= 4096.0F)
					scale = 16384;
				else
					scale = (int) (8192.0F + distance * 8192.0F / 4096.0F);
				i = i * scale / 8192 + (16384 - scale >> 1);
			}
			pan = 6.1035156E-5F * i;
		}
		gains[0] = (float) (i < 0
				? gain
				: (gain * Math.sqrt((float) (2.0F * (1.0F - pan)))));
		gains[1] = (float) (i < 0 ? -gain : (gain * Math.sqrt(2.0F * pan)));
	}

	@Override
	public void transformNormals(Object object,
			float[] gains, Object[] results) {
		// Third copy of the calculation. Like the others, it writes gains[0] and gains[1], so
		// gains needs length 2 or more.
		GameObjectHandle gameObjectHandle = (GameObjectHandle) object;
		Vector3 position = gameObjectHandle.getTrackOrNull((byte) 64);
		float fadeVolume = gameObjectHandle.getFadeVolume((byte) 0);
		float piercingLimit = gameObjectHandle.getVolume(-20192134);
		Vector3 offset = Vector3.difference(position,
				effects.getPlayerPosition(1986083705));
		float gain = 0.0F;
		float distance = offset.magnitude();
		if (distance >= piercingLimit) {
			gain = 0.0F;
		}
		if (distance <= fadeVolume)
			gain = 1.0F;
		else {
			gain = 1.0F
					- (1.0F / (piercingLimit - fadeVolume)
							* (distance - fadeVolume));
			if (gain < (double) 0.0F || gain > 1.0F)
				gain = Math.min(Math.max(gain, 0.0F), 1.0F);
		}
		float pan = 0.0F;
		int i = 8192;
		if ((DynamicWallDecor.instanceCount * -2137120201 == 6)) {
			float time = ClockNode.timeSource.getTime(-677114456);
			if (0.0F != offset.x || offset.y != 0.0F) {
				i = (int) ((double) (time * -1.0F) * 2607.5945876176133D);
				i -= (int) (Math.atan2((double) (offset.x),
						(double) (offset.y)) * 2607.5945876176133D);
				i = i - 4096 & 0x3fff;
				if (i > 8192)
					i = 16384 - i;
				int stateFilter;
				if (distance <= 0.0F)
					stateFilter = 8192;
				else if (distance >= 4096.0F)
					stateFilter = 16384;
				else
					stateFilter = (int) (8192.0F
							+ distance * 8192.0F / 4096.0F);
				i = i * stateFilter / 8192 + (16384 - stateFilter >> 1);
			}
			pan = i * 6.1035156E-5F;
		} else {
			if ((0.0F != offset.x) || (0.0F != offset.y)) {
				i = -((-502683457 * CameraPacketSender.stateCounterA));
				i -= (int) (Math.atan2((double) offset.x,
						(double) offset.y) * 2607.5945876176133) + 4096;
				i &= 16383;
				if (i > 8192)
					i = 16384 - i;
				int scale;
				if (distance <= 0.0F)
					scale = 8192;
				else if (distance >= 4096.0F)
					scale = 16384;
				else
					scale = (int) (8192.0F + distance * 8192.0F / 4096.0F);
				i = i * scale / 8192 + (16384 - scale >> 1);
			}
			pan = 6.1035156E-5F * i;
		}
		gains[0] = (float) (i < 0
				? gain
				: (gain * Math.sqrt((float) (2.0F * (1.0F - pan)))));
		gains[1] = (float) (i < 0 ? -gain : (gain * Math.sqrt(2.0F * pan)));
	}

	StereoPanner(EffectManager manager) {
		effects = manager;
	}

	static final void runScriptOp(ScriptState state, int i) {
		// The whole popped id resolves the component, while its high 16 bits index Lookup.params;
		// id 0x00050003 uses params[5].
		int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		KeyedKind.stripTrailingChar(ComponentLookup.getComponent(componentId, -674870100), Lookup.params[componentId >> 16],
				state, 1705804497);
	}

	static final void setPendingText(ComponentNode componentnode, ParamSet paramset, ScriptState state, byte b) {
		// When popStringArgs returns non-null, the last character is cut off. In that case s must
		// be non-empty, or substring(0, -1) throws StringIndexOutOfBoundsException.
		String s = (String) ((state.objectStack[(state.objectStackSize -= 489510131) * 717743163]));
		if (ScriptOpcodes3.popStringArgs(s, state, 1751126754) != null)
			s = s.substring(0, s.length() - 1);
		componentnode.scriptArgs = TileDrawer.buildScriptArgs(s, state, 1071353813);
		componentnode.loadedFlag = true;
	}

	static final void pushZero(ScriptState state, byte b) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
	}

	static final void pushSetContains(ScriptState state, byte b) {
		int pos = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		Bounds bounds;
		if (state.useSecondary)
			bounds = state.secondaryBounds;
		else
			bounds = state.primaryBounds;
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = bounds.enterLocation(pos, -1, 284508548) ? 1 : 0;
	}

	static void drawViewport(AbstractRenderer2 context, int x, int y, int width, int height, int tintColor) {
		context.setClip(x, y, width + x, y + height);
		// Until the scaled load state reaches 100, a progress screen replaces the map.
		if ((WorldMapRenderer.loadState * 1274296685 < 100)) {
			int yOffset = 20;
			int startX = (width / 2 + x);
			// startY sits 38 pixels above the vertical centre. The 304×34 outline is centred on
			// startX, the fill starts 2 pixels inside it, and the caption sits yOffset lower.
			int startY = (y + height / 2 - 18 - yOffset);
			context.fillRectangle(x, y, width, height, -16777216, 0);
			context.drawRectOutline(startX - 152, startY, 304, 34, client.borderColors[1351044201 * client.colorIndex].getRGB(),
					0);
			context.fillRect(startX - 150, 2 + startY, -472077241 * WorldMapRenderer.loadState, 30,
					client.fillColors[client.colorIndex * 1351044201].getRGB(), 0);
			SceneSettings.richTextC.drawTextCentered(
					CacheSource.textSource.getText(TextRendererSub5.textTable, 1700387340), startX, startY + yOffset,
					client.textColors[client.colorIndex * 1351044201].getRGB(), -1, 1355128218);
		} else {
			// The view spans width/zoom and height/zoom either side of a centre point; width 800
			// at zoom 2 puts left and right 400 units out. Top adds and bottom subtracts, the
			// reverse of screen y.
			int left = NewsLoader.sharedValue * -2041190665 - (int) (width / WorldMapRenderer.zoom);
			int top = 1537852585 * ModeEnum.count + (int) (height / WorldMapRenderer.zoom);
			int right = -2041190665 * NewsLoader.sharedValue + (int) (width / WorldMapRenderer.zoom);
			int bottom = 1537852585 * ModeEnum.count - (int) (height / WorldMapRenderer.zoom);
			// Left, top and the full extents 2·width/zoom and 2·height/zoom are stored again, in
			// scaled form, in shared statics.
			OpacityProvider.viewX = -1446996257
					* (NewsLoader.sharedValue * -2041190665 - (int) (width / WorldMapRenderer.zoom));
			ResourceCache2.instanceCount = -263012991
					* (1537852585 * ModeEnum.count - (int) (height / WorldMapRenderer.zoom));
			TooltipRenderer.sharedInt = 662244305 * (int) (width * 2 / WorldMapRenderer.zoom);
			ReleaseRegistry.counter = ((int) (2 * height / WorldMapRenderer.zoom) * -227829205);
			WorldMapRenderer.activeMapBuffer = WorldMapRenderer.mapBuffer1;
			WorldMapRenderer.setClipBounds(left + WorldMapRenderer.originX, top + WorldMapRenderer.originY,
					right + WorldMapRenderer.originX, bottom + WorldMapRenderer.originY, x, y, x + width,
					y + height + 1);
			boolean renderPlaying = WorldMapRenderer.flagA;
			boolean renderOverlay = WorldMapRenderer.flagB;
			boolean dynamicBuffer = client.interactive;
			WorldMapRenderer.drawMapLayers(context, !renderPlaying, !renderOverlay,
					dynamicBuffer, false);
			MessageHandler.processVisibleEntries(context, WorldMapRenderer.buildFrustum(context), 0, 0, 1200479480);
			if (client.showDebugInfo) {
				int caretX = x + width - 5;
				int caretY = y + height - 8;
				ProjectileData.richText.drawTextRightAligned(
						"Fps: " + 40294755 * ClientConstants.cycleRate + " (" + 388262669 * ClientConstants.lastCycleSpan + " ms)", caretX,
						caretY, 16776960, -1, 1012569203);
				// Each debug line is drawn 15 pixels above the previous one, right-aligned 5
				// pixels in from the viewport edge.
				caretY -= 15;
				Runtime runtime = Runtime.getRuntime();
				// Used heap is total minus free memory, in KiB. Above 65536 KiB (64 MiB), the
				// colour changes from yellow 0xFFFF00 to red 0xFF0000.
				int mem = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				int memColor = 16776960;
				if (mem > 65536)
					memColor = 16711680;
				ProjectileData.richText.drawTextRightAligned("Mem:" + mem + "k", caretX, caretY, memColor, -1,
						2120950214);
				caretY -= 15;
			}
			WorldMapRenderer.mapBuffer1.expireOlderThan(5, 276435930);
		}
	}
}
