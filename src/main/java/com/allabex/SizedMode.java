package com.allabex;

/**
 * Fixed set of modes. Each has an id, size, level and group. The name and group arguments are not
 * stored.
 */
public class SizedMode implements Identifiable {

	/**
	 * The only mode with level and group -1.
	 */
	static final SizedMode NONE = new SizedMode(0, 0, null, -1, -1);

	static final SizedMode ONE = new SizedMode(1, 1, null, 0, 2);

	static final SizedMode TWO = new SizedMode(2, 2, null, 1, 2);

	static final SizedMode THREE = new SizedMode(3, 3, null, 2, 2);

	static final SizedMode FOUR = new SizedMode(4, 4, null, 0, 1);

	static final SizedMode FIVE = new SizedMode(5, 5, null, 1, 1);

	static final SizedMode SIX = new SizedMode(6, 6, null, 2, 1);

	static final SizedMode SEVEN = new SizedMode(7, 7, null, 0, 3);

	static final SizedMode EIGHT = new SizedMode(8, 8, null, 1, 3);

	static final SizedMode NINE = new SizedMode(9, 9, null, 2, 3);

	static final SizedMode TEN = new SizedMode(10, 10, null, 0, 7);

	static final SizedMode ELEVEN = new SizedMode(11, 11, null, 1, 7);

	static final SizedMode TWELVE = new SizedMode(12, 12, null, 2, 7);

	static final SizedMode THIRTEEN = new SizedMode(13, 13, null, 3, 7);

	static final SizedMode FOURTEEN = new SizedMode(14, 14, null, 4, 7);

	static final SizedMode FIFTEEN = new SizedMode(15, 15, null, 5, 7);

	static final SizedMode SIXTEEN = new SizedMode(16, 16, null, 0, 5);

	final int id;

	final int size;

	final int level;

	/**
	 * size is kept in encoded form. Every read multiplies by the same constant, so any new read
	 * must do the same.
	 */
	@Override
	public int getId() {
		try {
			return size * -1458658373;
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "cg.i(" + ')');
		}
	}

	@Override
	public int getIndex() {
		return this.size * -1458658373;
	}

	/**
	 * values, copyValues and cloneValues each return a new array, so callers may change their copy
	 * freely.
	 */
	static SizedMode[] values() {
		return new SizedMode[] {NONE, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN, FOURTEEN, FIFTEEN, SIXTEEN};
	}

	int getLevel() {
		return level * 1816657795;
	}

	static SizedMode[] copyValues() {
		return new SizedMode[] {NONE, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN, FOURTEEN, FIFTEEN, SIXTEEN};
	}

	/**
	 * Each field is stored multiplied by a constant. The getters undo that with their paired
	 * multiplier, so each pair must change together.
	 */
	SizedMode(int id, int size, String name, int level, int group) {
		try {
			this.id = id * 363522185;
			this.size = -660428429 * size;
			this.level = level * 1963886379;
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "cg.<init>(" + ')');
		}
	}

	int getLevelFor(int dummy) {
		try {
			return level * 1816657795;
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "cg.u(" + ')');
		}
	}

	static SizedMode[] cloneValues() {
		return new SizedMode[] {NONE, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN, FOURTEEN, FIFTEEN, SIXTEEN};
	}

	int getLevelAlt() {
		return level * 1816657795;
	}

	/**
	 * Pushes 1 and records the state when LoginState.current is set. Otherwise it pushes 0.
	 * Exactly one int is always pushed.
	 */
	static final void pushLoginState(ScriptState state, byte dummy) {
		try {
			if (LoginState.current != null) {
				// The stack size is advanced in encoded form. The decoded new size minus 1 is the
				// slot being written.
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
				state.loginState = LoginState.current;
				state.sourceMap.put(PendingRequest.loginState, StateEncoder.encode(state.loginState, 1102616811));
			} else {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			}
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "cg.abk(" + ')');
		}
	}

	static final void pushPreferenceValue(ScriptState state, byte dummy) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.preferences.primarySetting.getValue(-1335736673);
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "cg.asw(" + ')');
		}
	}

	static final void pushFeatureFlag(ScriptState state, int dummy) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.preferences.toggleSetting.isEnabled(-1913817121) ? 1 : 0;
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "cg.axd(" + ')');
		}
	}

	/**
	 * Reads a length-prefixed string. Lengths above maxLen are cut down to maxLen. Any failure
	 * while reading or decoding returns a fixed fallback string instead of throwing.
	 */
	static String readString(Buffer buffer, int maxLen, int dummy) {
		try {
			try {
				int len = buffer.getSmartOffset((short) 595);
				if (len > maxLen) {
					len = maxLen;
				}
				byte[] buf = new byte[len];
				// Moves buffer.offset forward by the number of bytes the decoder used, not by len.
				buffer.position += UrlEncoder.codec.decodeRaw(buffer.buffer, buffer.position * 512274307, buf, 0, len, -1837708104) * 1559713579;
				return AnimationPlayer.decodeWindows1252(buf, 0, len, -981088022);
			} catch (Exception exception) {
				return "Cabbage";
			}
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "cg.h(" + ')');
		}
	}

	/**
	 * Moves the camera along two paths, one for position and one for look target, each sampled at
	 * a shared progress from 0 to 65535. It does nothing unless both path ids are set (not -1).
	 */
	public static final void updateCamera(int dummy) {
		try {
			if (-1 != client.positionPathId * -729143577 && -1 != -94859633 * client.targetPathId) {
				// Speed is interpolated linearly from startSpeed to endSpeed over the 16-bit
				// progress.
				int speed = (-1148898213 * client.pathProgress * (client.endSpeed * -2123405393 - -393206865 * client.startSpeed) >> 16) + client.startSpeed * -393206865;
				client.pathProgress += -1006314541 * speed;
				// Clamps at the end of the path. pathJustFinished is true only on the first tick
				// that reaches the end, and false after that.
				if (-1148898213 * client.pathProgress >= 65535) {
					client.pathProgress = 399385645;
					if (!client.pathFinished) {
						client.pathJustFinished = true;
					} else {
						client.pathJustFinished = false;
					}

					client.pathFinished = true;
				} else {
					client.pathJustFinished = false;
					client.pathFinished = false;
				}

				float progress = -1148898213 * client.pathProgress / 65535.0F;
				float[] position = new float[3];
				int positionIndex = client.positionSegment * 1824819250;

				// cubic interpolation between the control points of the current path segment
				for (int axis = 0; axis < 3; ++axis) {
					int start3 = 3 * client.cameraPaths[-729143577 * client.positionPathId][positionIndex][axis];
					int control3 = client.cameraPaths[-729143577 * client.positionPathId][positionIndex + 1][axis] * 3;
					// The end tangent is mirrored about point 2 (2*p2 - p3), which gives a
					// Bezier-style control point.
					int endControl3 = 3 * (client.cameraPaths[-729143577 * client.positionPathId][2 + positionIndex][axis] - (client.cameraPaths[client.positionPathId * -729143577][3 + positionIndex][axis] - client.cameraPaths[-729143577 * client.positionPathId][2 + positionIndex][axis]));
					int start = client.cameraPaths[client.positionPathId * -729143577][positionIndex][axis];
					position[axis] = (control3 - start3 + progress * ((control3 + (client.cameraPaths[-729143577 * client.positionPathId][2 + positionIndex][axis] - start) - endControl3) * progress + (endControl3 + (start3 - 2 * control3)))) * progress + start;
				}

				PackedTile base = client.world.getBaseTile(2129702700);
				// Position is made relative to the world view's base before it is stored.
				Bounds3.defaultPadding = ((int) position[0] - base.tileX * 1818314240) * -149149925;
				ScriptOps.stateC = 1737656231 * (int) position[1];
				client.cameraZ = -1531522879 * ((int) position[2] - base.tileY * -753903104);
				float[] target = new float[3];
				int targetIndex = -1168186766 * client.targetSegment;

				for (int axis = 0; axis < 3; ++axis) {
					int start3 = client.cameraPaths[client.targetPathId * -94859633][targetIndex][axis] * 3;
					int control3 = 3 * client.cameraPaths[client.targetPathId * -94859633][1 + targetIndex][axis];
					int endControl3 = (client.cameraPaths[client.targetPathId * -94859633][targetIndex + 2][axis] - (client.cameraPaths[client.targetPathId * -94859633][3 + targetIndex][axis] - client.cameraPaths[client.targetPathId * -94859633][targetIndex + 2][axis])) * 3;
					int start = client.cameraPaths[client.targetPathId * -94859633][targetIndex][axis];
					target[axis] = progress * (control3 - start3 + (endControl3 + (start3 - control3 * 2) + (client.cameraPaths[client.targetPathId * -94859633][2 + targetIndex][axis] - start + control3 - endControl3) * progress) * progress) + start;
				}

				float deltaX = target[0] - position[0];
				// The y difference is negated before the pitch angle is computed.
				float deltaY = -1.0F * (target[1] - position[1]);
				float deltaZ = target[2] - position[2];
				// 2607.59 is 16384/(2π), so angles come out in 16384ths of a turn, and the & 16383
				// mask wraps them into range.
				client.cameraPitch = ((int) (Math.atan2(deltaY, Math.sqrt(deltaZ * deltaZ + deltaX * deltaX)) * 2607.5945876176133D) & 16383) * -767116453;
				CameraPacketSender.stateCounterA = ((int) (-Math.atan2(deltaX, deltaZ) * 2607.5945876176133D) & 16383) * -464664769;
				// Zoom is linear between the zoom values of points 0 and 2 of the segment, not
				// cubic.
				client.cameraZoom = -616288681 * (client.cameraPaths[client.positionPathId * -729143577][positionIndex][3] + (client.pathProgress * -1148898213 * (client.cameraPaths[-729143577 * client.positionPathId][2 + positionIndex][3] - client.cameraPaths[-729143577 * client.positionPathId][positionIndex][3]) >> 16));
			}
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "cg.gz(" + ')');
		}
	}

	public static void clearCaches(short dummy) {
		try {
			client.primaryCache.clearCacheAll();
			client.secondaryCache.clear();
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "cg.eq(" + ')');
		}
	}
}
