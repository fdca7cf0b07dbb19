/*
 * Defines four fixed layer constants with values 0 to 3; each stores its value scaled, and
 * getValue and getRawValue return the same result. The class also holds static script helpers that
 * push and pop the integer script stack, run a script against an actor, build the web host address
 * and point the camera.
 */
package unnamed;

public class LayerType implements Measurable {
	final int value;
	static final LayerType ZERO = new LayerType(0);
	static final LayerType TWO;
	static final LayerType ONE = new LayerType(1);
	static final LayerType THREE;

	@Override
	public int getValue() {
		return -295509549 * this.value;
	}

	@Override
	public int getRawValue() {
		try {
			// Multiplying by 1 leaves the result identical to getValue.
			return 1 * -295509549 * this.value;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ih.i(" + ')');
		}
	}

	LayerType(int value) {
		try {
			this.value = value * -516874661;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ih.<init>(" + ')');
		}
	}

	/**
	 * Runs loadScriptModel on a fresh state that carries actor and argument, then clears both so
	 * the state holds no actor once the call returns.
	 */
	public static void dispatchAt(ActionSource source, int x, int y, Actor actor, int argument, int dummy) {
		try {
			ScriptState state = ScriptStateFactory.create(1810556826);
			state.actor = actor;
			state.argument = argument * 1694006957;
			ScriptOps7.loadScriptModel(source, x, y, state, -1985663887);
			state.actor = null;
			state.argument = -1694006957;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ih.s(" + ')');
		}
	}

	public static String getWebHost(int dummy) {
		try {
			return ClientUtils2.buildServerUrl("www", false, 135337693);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ih.mx(" + ')');
		}
	}

	static final void setFlagFromStack(ComponentState component, InputState input, ScriptState state, int dummy) {
		try {
			// Pops one int; toggle becomes true only for exactly 1, and any other value, such as
			// 2, clears it.
			component.toggle = state.intStack[-177921259 * (state.intSp -= 1573196861)] == 1;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ih.cr(" + ')');
		}
	}

	static final void pushClientValue(ScriptState state, short dummy) {
		try {
			// The pointer is raised first, so the slot written is the new top, one below the
			// pointer.
			state.intStack[-177921259 * (state.intSp += 1573196861) - 1] = -1541991565 * client.clientId;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ih.yw(" + ')');
		}
	}

	static final void popStack(ScriptState state, byte dummy) {
		try {
			// Drops the top int without reading it.
			state.intSp -= 1573196861;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ih.arp(" + ')');
		}
	}

	static final void pushPlaytime(ScriptState state, int dummy) {
		try {
			// The clock time minus the loader's elapsed count and the base time, divided by 1000
			// with truncation toward zero and then narrowed to int.
			state.intStack[-177921259 * (state.intSp += 1573196861) - 1] = (int)((Clock.now(-2118849456) - Tags.sharedLoader.getElapsed(661478449) - 8192956150594633125L * WidgetSprite.baseTime) / 1000L);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ih.abv(" + ')');
		}
	}

	/**
	 * Scales all three inputs by 8 through left shifts, then either rotates the current terrain
	 * actor or sets the client's camera targets, and marks the client dirty in every case.
	 */
	public static void updateCamera(int pitch, int yaw, int height, int dummy) {
		try {
			pitch <<= 3;
			yaw <<= 3;
			height <<= 3;
			// In this mode height is ignored, and only the dirty flag changes unless the cache
			// reports CLOSED.
			if(6 == MapObject.typeCounter * -2137120201) {
				if(TileChecker.sharedCache.getMode((short)-16512) == FlagType.CLOSED) {
					TerrainActor actor = (TerrainActor)TileChecker.sharedCache.getCurrent((byte)-76);
					Matrix yawRotation = new Matrix();
					Matrix pitchRotation = new Matrix();
					// angles are in 1/16384 of a full turn
					yawRotation.setAxisAngle(0.0F, 1.0F, 0.0F, 3.1415927F - (float)(Math.PI * 2.0 * (double)yaw / 16384.0));
					// The x axis is turned by the yaw rotation, so pitch is applied about the
					// yawed sideways axis.
					Bounds axis = new Bounds(1.0F, 0.0F, 0.0F);
					axis.transform(yawRotation);
					axis.normalize();
					// Example: an input pitch of 256 becomes 2048 after the shift, a rotation of
					// 2π·2048/16384 = π/4.
					pitchRotation.setRotation(axis, (float)(2.0 * Math.PI * (double)pitch) / 16384.0F);
					yawRotation.multiply(pitchRotation);
					actor.rotation.set(yawRotation);
				}
			} else {
				client.targetX = pitch;
				client.targetY = yaw;
				// Mode 3 also copies the scaled values into three more shared fields, and only
				// this path uses height.
				if(3 == MapObject.typeCounter * -2137120201) {
					DefinitionRegistry.loadedCount = pitch * -767116453;
					CompassState.pendingCount = yaw * -464664769;
					CameraHeight.targetZ = height * -616288681;
				}

				HandshakeCodec.updateCamera(-988875187);
			}

			client.dirty = true;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ih.hc(" + ')');
		}
	}

	static {
		TWO = new LayerType(2);
		THREE = new LayerType(3);
	}
}
