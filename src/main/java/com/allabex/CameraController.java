/*
 * Drives a free-look camera. An init method builds a BasicCamera at a WorldCoord with a point
 * tracker and a free-look orientation. After that, one of the three update methods runs each
 * frame: it turns mouse movement into rotation and held keys into movement, then refreshes
 * tracking against the scene's tile heights. All of these share the static camera, the two mouse
 * baselines and the initialized flag, so an init method must run before any update, and
 * releaseCamera drops the camera. The class also holds three unrelated script helpers: 3x3 noise
 * smoothing, a resource load for a script's bounds, and a player-target push onto a script state's
 * int stack.
 */
package com.allabex;

public class CameraController {
	/**
	 * Shared by every init and update method; null until an init method runs and null again after
	 * releaseCamera.
	 */
	static BasicCamera camera;
	/**
	 * Mouse Y position from the last init or update, stored multiplied by one constant and
	 * multiplied by another when read, used as the baseline for the next rotation delta.
	 */
	static int lastYawTime;
	/**
	 * Mouse X baseline, stored and read the same way as lastYawTime.
	 */
	static int lastPitchTime;
	/**
	 * Set true by both init methods and false by releaseCamera.
	 */
	static boolean initialized = false;
	static RichTextRenderer textRenderer;

	/**
	 * Builds a new camera at position with a zero orientation, sets vectors A and C to 99999 on
	 * every axis and B and D to positive infinity, then records the current mouse position as the
	 * rotation baseline. If any step in the try throws ScriptHandler, the rest of the try is
	 * skipped, but the baseline and initialized flag are still set.
	 */
	static void initCamera(WorldCoord position) {
		camera = new BasicCamera(client.cameraContext);
		camera.setState(SwitchState.second, -1568784999);
		try {
			// The tracker and controller are cast to PointScript and FreeLookRenderContext because
			// the update methods read them back with the same casts.
			PointScript script = (PointScript) camera.setTrackerA(PoolState.IDLE, false, (byte) 3);
			FreeLookRenderContext orientation = (FreeLookRenderContext) camera.setControllerA(LoginMode.MODE_2, false, 948376730);
			script.applyState(position, (short) 6383);
			orientation.setOrientation(new Matrix4(0.0F, 0.0F, 0.0F), -1923832053);
			camera.setVectorA(Vector3.obtain(99999.0F, 99999.0F, 99999.0F), (byte) -1);
			camera.setVectorB(Vector3.obtain(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 43);
			camera.setVectorC(Vector3.obtain(99999.0F, 99999.0F, 99999.0F), (byte) 47);
			camera.setVectorD(Vector3.obtain(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), -2013438877);
		} catch (ScriptHandler e) {
		}
		// Capturing the baseline here makes the first rotation delta in an update measure only
		// movement since init.
		lastPitchTime = InputState.mouseInput.getMouseXAt(-2073296517) * 985364355;
		lastYawTime = InputState.mouseInput.getMouseY((byte) 0) * -1133212721;
		initialized = true;
	}

	/**
	 * Same steps as initCamera; only the constant arguments to the camera calls differ.
	 */
	static void initCameraDefault(WorldCoord position) {
		camera = new BasicCamera(client.cameraContext);
		camera.setState(SwitchState.second, -1612273667);
		try {
			PointScript script = (PointScript) camera.setTrackerA(PoolState.IDLE, false, (byte) -54);
			FreeLookRenderContext orientation = (FreeLookRenderContext) camera.setControllerA(LoginMode.MODE_2, false, 1007544858);
			script.applyState(position, (short) 28127);
			orientation.setOrientation(new Matrix4(0.0F, 0.0F, 0.0F), -1923832053);
			camera.setVectorA(Vector3.obtain(99999.0F, 99999.0F, 99999.0F), (byte) -1);
			camera.setVectorB(Vector3.obtain(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 79);
			camera.setVectorC(Vector3.obtain(99999.0F, 99999.0F, 99999.0F), (byte) 45);
			camera.setVectorD(Vector3.obtain(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), -1360936864);
		} catch (ScriptHandler e) {
		}
		lastPitchTime = InputState.mouseInput.getMouseXAt(1687441761) * 985364355;
		lastYawTime = InputState.mouseInput.getMouseY((byte) 0) * -1133212721;
		initialized = true;
	}

	/**
	 * Per-frame step: refreshes the field of view, applies mouse rotation while rotating, moves
	 * the tracked point for each held movement key, then updates tracking. The camera must already
	 * have been set by an init method.
	 */
	static void updateCamera() {
		PointScript script = (PointScript) camera.getTrackerA((byte) -11);
		FreeLookRenderContext orientation = (FreeLookRenderContext) camera.getRenderContext(-646180232);
		Vector3 point = script.getPoint((byte) 8);
		Matrix4 matrix = orientation.getOrientationCopy((byte) 1);
		// Each angle is 2*atan(size/2/1000) from the component's counters; for example a product
		// of 1000 gives 2*atan(0.5), about 0.93 radians. Without a component the previous angles
		// stay.
		if (null != client.cameraComponent) {
			int spareD = 973396559 * client.cameraComponent.spareCounterD;
			int spareS = 1012315125 * client.cameraComponent.spareCounterS;
			float aspectD = 1000.0F;
			float fovD = (float) (2.0 * Math.atan((float) spareD / 2.0F / aspectD));
			float fovS = (float) (2.0 * Math.atan((float) spareS / 2.0F / aspectD));
			try {
				camera.setFovAngles(fovD, fovS, 1224755019);
			} catch (ScriptHandler e) {
			}
		}
		// First turns about X by the mouse Y change over 200, so 100 pixels gives 0.5 radians. The
		// Y axis is then carried through the updated matrix, and the second turn, by the previous
		// X minus the current X over 200, is about that transformed axis.
		if (InputState.timer.isRotating(483276926)) {
			Matrix4 rotation = Matrix4.allocateIdentity();
			rotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float) (InputState.mouseInput.getMouseY((byte) 0) - lastYawTime * 63740719) / 200.0F);
			matrix.multiply(rotation);
			Vector3 axis = Vector3.obtain(0.0F, 1.0F, 0.0F);
			axis.transform(matrix);
			Matrix4 pitchRotation = Matrix4.allocateIdentity();
			pitchRotation.setAxisAngle(axis, (float) (lastPitchTime * -912208085 - InputState.mouseInput.getMouseXAt(-1854950466)) / 200.0F);
			matrix.multiply(pitchRotation);
			orientation.setOrientation(matrix, -1923832053);
		}
		// Baselines refresh every frame, rotating or not, so when rotation starts the delta covers
		// only the latest frame's movement rather than everything since rotation last ran.
		lastPitchTime = InputState.mouseInput.getMouseXAt(1070888295) * 985364355;
		lastYawTime = InputState.mouseInput.getMouseY((byte) 0) * -1133212721;
		// Conjugated after the orientation is stored; from here the matrix only transforms the
		// camera-relative movement offsets below.
		matrix.conjugate();
		// Key 98 moves 25 along +Z, 99 along -Z, 96 along -X and 97 along +X, each transformed and
		// with Y negated. Each held key adds its own offset, so opposite keys cancel and
		// perpendicular keys combine diagonally.
		if (PacketSenderTask.conditionState.isKeyDown(98, -822408378)) {
			Vector3 offset = Vector3.obtain(0.0F, 0.0F, 25.0F);
			offset.transform(matrix);
			offset.y *= -1.0F;
			point.add(offset);
		}
		if (PacketSenderTask.conditionState.isKeyDown(99, 2037101451)) {
			Vector3 offset = Vector3.obtain(0.0F, 0.0F, -25.0F);
			offset.transform(matrix);
			offset.y *= -1.0F;
			point.add(offset);
		}
		if (PacketSenderTask.conditionState.isKeyDown(96, -1094408078)) {
			Vector3 offset = Vector3.obtain(-25.0F, 0.0F, 0.0F);
			offset.transform(matrix);
			offset.y *= -1.0F;
			point.add(offset);
		}
		if (PacketSenderTask.conditionState.isKeyDown(97, 394767695)) {
			Vector3 offset = Vector3.obtain(25.0F, 0.0F, 0.0F);
			offset.transform(matrix);
			offset.y *= -1.0F;
			point.add(offset);
		}
		// The point is truncated to integers and applied on plane 0, so each frame's fractional
		// movement is lost.
		script.applyState(new WorldCoord(0, (int) point.x, (int) point.y, (int) point.z), (short) 21513);
		PackedTile tile = client.world.getBaseTile(302814577);
		// Shifting left by 9 scales tile units by 512; when the product is 3 this gives 1536.
		int x = -860475229 * tile.tileX << 9;
		int y = 1516865581 * tile.tileY << 9;
		camera.updateTracking(0.02F, client.world.getScene(670330848).tileHeights, client.world.getTileFlags((byte) -1), x, y, 1543413335);
	}

	/**
	 * After this, any update method throws NullPointerException on camera until an init method
	 * runs again.
	 */
	static void releaseCamera() {
		camera = null;
		initialized = false;
	}

	/**
	 * Same per-frame steps as updateCamera, with different constant arguments to the calls.
	 */
	static void updateCameraAlt() {
		PointScript script = (PointScript) camera.getTrackerA((byte) -86);
		FreeLookRenderContext orientation = (FreeLookRenderContext) camera.getRenderContext(558753404);
		Vector3 point = script.getPoint((byte) 8);
		Matrix4 matrix = orientation.getOrientationCopy((byte) 1);
		if (null != client.cameraComponent) {
			int spareD = 973396559 * client.cameraComponent.spareCounterD;
			int spareS = 1012315125 * client.cameraComponent.spareCounterS;
			float aspectD = 1000.0F;
			float fovD = (float) (2.0 * Math.atan((float) spareD / 2.0F / aspectD));
			float fovS = (float) (2.0 * Math.atan((float) spareS / 2.0F / aspectD));
			try {
				camera.setFovAngles(fovD, fovS, 1224755019);
			} catch (ScriptHandler e) {
			}
		}
		if (InputState.timer.isRotating(521650686)) {
			Matrix4 rotation = Matrix4.allocateIdentity();
			rotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float) (InputState.mouseInput.getMouseY((byte) 0) - lastYawTime * 63740719) / 200.0F);
			matrix.multiply(rotation);
			Vector3 axis = Vector3.obtain(0.0F, 1.0F, 0.0F);
			axis.transform(matrix);
			Matrix4 pitchRotation = Matrix4.allocateIdentity();
			pitchRotation.setAxisAngle(axis, (float) (lastPitchTime * -912208085 - InputState.mouseInput.getMouseXAt(1737587415)) / 200.0F);
			matrix.multiply(pitchRotation);
			orientation.setOrientation(matrix, -1923832053);
		}
		lastPitchTime = InputState.mouseInput.getMouseXAt(-687903693) * 985364355;
		lastYawTime = InputState.mouseInput.getMouseY((byte) 0) * -1133212721;
		matrix.conjugate();
		if (PacketSenderTask.conditionState.isKeyDown(98, -340352966)) {
			Vector3 offset = Vector3.obtain(0.0F, 0.0F, 25.0F);
			offset.transform(matrix);
			offset.y *= -1.0F;
			point.add(offset);
		}
		if (PacketSenderTask.conditionState.isKeyDown(99, 1589246481)) {
			Vector3 offset = Vector3.obtain(0.0F, 0.0F, -25.0F);
			offset.transform(matrix);
			offset.y *= -1.0F;
			point.add(offset);
		}
		if (PacketSenderTask.conditionState.isKeyDown(96, -1696483470)) {
			Vector3 offset = Vector3.obtain(-25.0F, 0.0F, 0.0F);
			offset.transform(matrix);
			offset.y *= -1.0F;
			point.add(offset);
		}
		if (PacketSenderTask.conditionState.isKeyDown(97, -440927925)) {
			Vector3 offset = Vector3.obtain(25.0F, 0.0F, 0.0F);
			offset.transform(matrix);
			offset.y *= -1.0F;
			point.add(offset);
		}
		script.applyState(new WorldCoord(0, (int) point.x, (int) point.y, (int) point.z), (short) 14398);
		PackedTile tile = client.world.getBaseTile(430369170);
		int x = -860475229 * tile.tileX << 9;
		int y = 1516865581 * tile.tileY << 9;
		camera.updateTracking(0.02F, client.world.getScene(478970084).tileHeights, client.world.getTileFlags((byte) -1), x, y, 2027685285);
	}

	/**
	 * Throws on construction; every other member is static.
	 */
	CameraController() throws Throwable {
		throw new Error();
	}

	/**
	 * Another copy of the updateCamera steps, differing only in constant arguments.
	 */
	static void updateCameraLate() {
		PointScript script = (PointScript) camera.getTrackerA((byte) 0);
		FreeLookRenderContext orientation = (FreeLookRenderContext) camera.getRenderContext(-141769777);
		Vector3 point = script.getPoint((byte) 8);
		Matrix4 matrix = orientation.getOrientationCopy((byte) 1);
		if (null != client.cameraComponent) {
			int spareD = 973396559 * client.cameraComponent.spareCounterD;
			int spareS = 1012315125 * client.cameraComponent.spareCounterS;
			float aspectD = 1000.0F;
			float fovD = (float) (2.0 * Math.atan((float) spareD / 2.0F / aspectD));
			float fovS = (float) (2.0 * Math.atan((float) spareS / 2.0F / aspectD));
			try {
				camera.setFovAngles(fovD, fovS, 1224755019);
			} catch (ScriptHandler e) {
			}
		}
		if (InputState.timer.isRotating(-305088479)) {
			Matrix4 rotation = Matrix4.allocateIdentity();
			rotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float) (InputState.mouseInput.getMouseY((byte) 0) - lastYawTime * 63740719) / 200.0F);
			matrix.multiply(rotation);
			Vector3 axis = Vector3.obtain(0.0F, 1.0F, 0.0F);
			axis.transform(matrix);
			Matrix4 pitchRotation = Matrix4.allocateIdentity();
			pitchRotation.setAxisAngle(axis, (float) (lastPitchTime * -912208085 - InputState.mouseInput.getMouseXAt(1166977867)) / 200.0F);
			matrix.multiply(pitchRotation);
			orientation.setOrientation(matrix, -1923832053);
		}
		lastPitchTime = InputState.mouseInput.getMouseXAt(-1035863889) * 985364355;
		lastYawTime = InputState.mouseInput.getMouseY((byte) 0) * -1133212721;
		matrix.conjugate();
		if (PacketSenderTask.conditionState.isKeyDown(98, 66149029)) {
			Vector3 offset = Vector3.obtain(0.0F, 0.0F, 25.0F);
			offset.transform(matrix);
			offset.y *= -1.0F;
			point.add(offset);
		}
		if (PacketSenderTask.conditionState.isKeyDown(99, -1468428325)) {
			Vector3 offset = Vector3.obtain(0.0F, 0.0F, -25.0F);
			offset.transform(matrix);
			offset.y *= -1.0F;
			point.add(offset);
		}
		if (PacketSenderTask.conditionState.isKeyDown(96, -2058824463)) {
			Vector3 offset = Vector3.obtain(-25.0F, 0.0F, 0.0F);
			offset.transform(matrix);
			offset.y *= -1.0F;
			point.add(offset);
		}
		if (PacketSenderTask.conditionState.isKeyDown(97, -1926383178)) {
			Vector3 offset = Vector3.obtain(25.0F, 0.0F, 0.0F);
			offset.transform(matrix);
			offset.y *= -1.0F;
			point.add(offset);
		}
		script.applyState(new WorldCoord(0, (int) point.x, (int) point.y, (int) point.z), (short) 9612);
		PackedTile tile = client.world.getBaseTile(2116645351);
		int x = -860475229 * tile.tileX << 9;
		int y = 1516865581 * tile.tileY << 9;
		camera.updateTracking(0.02F, client.world.getScene(-1466278878).tileHeights, client.world.getTileFlags((byte) -1), x, y, 1421665493);
	}

	/**
	 * Weighted 3x3 smoothing of hashNoise around (x, y): the diagonal sum is divided by 16, the
	 * edge-neighbour sum by 8 and the centre by 4, weights that total 1. With every sample 64 the
	 * result is 16 + 32 + 16 = 64. Each group truncates separately, so a diagonal sum of 7 adds 0.
	 */
	static final int smoothedHeight(int x, int y, int ignored) {
		int diagonal = ConfigGroup.hashNoise(x - 1, y - 1, -513729071) + ConfigGroup.hashNoise(1 + x, y - 1, -933615869) + ConfigGroup.hashNoise(x - 1, 1 + y, -1488640687) + ConfigGroup.hashNoise(x + 1, y + 1, 188516581);
		int adjacent = ConfigGroup.hashNoise(x - 1, y, -2040320957) + ConfigGroup.hashNoise(x + 1, y, -1065798624) + ConfigGroup.hashNoise(x, y - 1, 460476468) + ConfigGroup.hashNoise(x, y + 1, -1525359985);
		int center = ConfigGroup.hashNoise(x, y, -1138662089);
		return diagonal / 16 + adjacent / 8 + center / 4;
	}

	/**
	 * useSecondary picks secondaryBounds over primaryBounds, and that bounds' component and
	 * parameter set name the resource loaded for this state.
	 */
	static final void applyTileOverlay(ScriptState state, int ignored) {
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		PoolState.loadNamedResource(bounds.component, bounds.paramSet, state, 1635999160);
	}

	/**
	 * Pushes exactly one int. It pushes 1 after making the player at the entry's index the active
	 * entity. It pushes 0 when the entry does not classify as 7, the index is outside 0 to the
	 * player count inclusive, or the slot is null.
	 */
	static final void executeSetTargetNpc(ScriptState state, int ignored) {
		ScheduledEvent entry = ValuePairConfig.getSharedInstance(1220199277);
		if (VarDefinitionProvider.classifyItem(entry, 27852585) == 7) {
			int index = (int) entry.getEndTime(-1472571712);
			if (index >= 0 && index <= 2042671123 * SyncManager.localPlayerCount) {
				Player npc = client.players[index];
				if (npc != null) {
					state.activeEntity = npc;
					// Returning here keeps the push of 0 below from adding a second value.
					state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
					return;
				}
			}
		}
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
	}

	public static void doNothing(boolean bool, byte ignored) {
	}
}
