/*
 * Computes an alignment offset along one axis and chooses actor animations, with one script
 * handler for names. The offset uses as its space the larger of the caller's available size and a
 * value derived from RotationState.activeCount, and compares the mode against three static
 * instances by identity. processMovement reads the actor's definition and sceneView and sets the
 * view's animation and hidden flag from yaw, heading, move mode and turn direction.
 */
package unnamed;

public class LayoutMode {

	static final LayoutMode NONE;
	static final LayoutMode HALF;
	static final LayoutMode FULL;

	/**
	 * With available 100, size 40 and a smaller shared value, FULL gives 60 and HALF gives 30; if
	 * size exceeds space the result is negative and halving truncates toward zero, so -5 becomes
	 * -2.
	 */
	public int getOffsetA(int size, int available) {
		int space = RotationState.activeCount * -1106506047 > available ? RotationState.activeCount * -1106506047
				: available;
		return NONE == this ? 0
				: (this == FULL ? space - size
				: (LayoutMode.HALF == this ? (space - size) / 2
				: 0));
	}

	LayoutMode() {
		try {
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kr.<init>(").append(')').toString());
		}
	}

	/**
	 * Repeats getOffsetA; a change to the alignment rule has to be made in all four offset
	 * methods.
	 */
	public int getOffsetB(int size, int available) {
		int space = RotationState.activeCount * -1106506047 > available ? RotationState.activeCount * -1106506047
				: available;
		return NONE == this ? 0
				: (this == FULL ? space - size
				: (LayoutMode.HALF == this ? (space - size) / 2
				: 0));
	}

	/**
	 * Same result, but any RuntimeException is rethrown through ClientError.wrap.
	 */
	public int getOffsetChecked(int size, int available, byte unused) {
		try {
			int space = RotationState.activeCount * -1106506047 > available ? RotationState.activeCount * -1106506047
					: available;
			return NONE == this ? 0
					: (this == FULL ? space - size
					: (LayoutMode.HALF == this ? (space - size) / 2
					: 0));
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kr.i(").append(')').toString());
		}
	}

	public int getOffsetC(int size, int available) {
		int space = RotationState.activeCount * -1106506047 > available ? RotationState.activeCount * -1106506047
				: available;
		return NONE == this ? 0
				: (this == FULL ? space - size
				: (LayoutMode.HALF == this ? (space - size) / 2
				: 0));
	}

	static final void checkPrefixedName(ScriptState state, byte unused) {
		try {
			String name = (String) state.stringStack[(state.stringStackSize -= 489510131) * 717743163];
			// Either Engine.imgTag tag is stripped before the lookup; the cut is a fixed seven
			// characters whichever tag matched, and a null string throws and is wrapped.
			if (name.startsWith(Engine.imgTag(0, (short) 1000)) || name.startsWith(Engine.imgTag(1, (short) 1000))) {
				name = name.substring(7);
			}

			// Writes 1 if MapLoader.isOnNameList accepts the name, else 0.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = MapLoader.isOnNameList(name,
					2138314150) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kr.za(").append(')').toString());
		}
	}

	/**
	 * Each candidate animation comes from a definition field and is skipped when its derived value
	 * is -1, falling back to the next rule.
	 */
	static void processMovement(Actor actor, int moveMode, int index, int turnDirection, byte unused) {
		try {
			ObjectDefinition5 definition = actor.getNpcDefinition(-1434220171);
			OptionPanel view = actor.sceneView;
			// Difference between target and current angle, wrapped to 14 bits
			int yawDiff = actor.targetYaw * -97523047 - -1337239629
					* actor.turnState.angle & 16383;
			// DEFAULT mode returns early: idle when yawDiff is 0 and the derived animPhase is at
			// most 25, otherwise the sign of turnDirection picks ambientId or clipId, with the
			// idle choice as fallback.
			if (ConfigTable.DEFAULT.id == moveMode) {
				if (0 == yawDiff && actor.animPhase * -378906093 <= 25) {
					// The idle animation is reapplied only when the view is not hidden or its
					// current animation is not one definition.hasId accepts, and hidden then comes
					// from hasAnimation rather than being cleared.
					if (!view.hidden
							|| !definition.hasId(view.getAnimation(-1953401409), 1513706173)) {
						view.setAnimation(definition.chooseId(-93163580), false, true, 998640179);
						view.hidden = view.hasAnimation((byte) -108);
					}
				} else if (turnDirection < 0 && definition.ambientId * -74482549 != -1) {
					view.setAnimation(definition.ambientId * -74482549, false, true, 998640179);
					view.hidden = false;
				} else if (turnDirection > 0 && -1 != 85575703 * definition.clipId) {
					view.setAnimation(definition.clipId * 85575703, false, true, 998640179);
					view.hidden = false;
				} else if (!view.hidden
						|| !definition.hasId(view.getAnimation(-2094549017), -1152705389)) {
					view.setAnimation(definition.chooseId(730019918), false, true, 998640179);
					view.hidden = actor.sceneView.hasAnimation((byte) -61);
				}
				return;
			}

			// Taken when the derived target index is not -1 and yawDiff lies within 2048 of zero
			// on the 16384-step circle, such as 100 or 16300.
			if (-1 != actor.targetIndex * -1226618715
					&& (yawDiff >= 14336 || yawDiff <= 2048)) {
				// The bands are (2048, 6144], (6144, 10240) and [10240, 14336), centred on 4096,
				// 8192 and 12288; a headingDiff within 2048 of zero gets the mode's base
				// animation.
				int headingDiff = client.directionAngles[index] - actor.turnState.angle * -1337239629 & 16383;
				// PRIMARY and SECONDARY use their own fields only when their base field is set;
				// otherwise the generic fields apply, ending at zOffset.
				if (moveMode == ConfigTable.PRIMARY.id
						&& -1 != definition.lightIntensity * -1671259423) {
					if (headingDiff > 2048 && headingDiff <= 6144
							&& -1 != definition.wallPriority * 62164823) {
						view.setAnimation(62164823 * definition.wallPriority, false, true, 998640179);
					} else if (headingDiff >= 10240 && headingDiff < 14336
							&& -1014557593 * definition.colorShade != -1) {
						view.setAnimation(-1014557593 * definition.colorShade, false, true, 998640179);
					} else if (headingDiff > 6144 && headingDiff < 10240
							&& -1 != definition.rotationFlags * -522706673) {
						view.setAnimation(definition.rotationFlags * -522706673, false, true, 998640179);
					} else {
						view.setAnimation(definition.lightIntensity * -1671259423, false, true, 998640179);
					}
				} else if (ConfigTable.SECONDARY.id == moveMode
						&& definition.widthScale * 1091761463 != -1) {
					if (headingDiff > 2048 && headingDiff <= 6144
							&& definition.brightness * -1555585735 != -1) {
						view.setAnimation(-1555585735 * definition.brightness, false, true, 998640179);
					} else if (headingDiff >= 10240 && headingDiff < 14336
							&& definition.textureId * 1511251455 != -1) {
						view.setAnimation(definition.textureId * 1511251455, false, true, 998640179);
					} else if (headingDiff > 6144 && headingDiff < 10240
							&& definition.heightScale * 1582106389 != -1) {
						view.setAnimation(definition.heightScale * 1582106389, false, true, 998640179);
					} else {
						view.setAnimation(1091761463 * definition.widthScale, false, true, 998640179);
					}
				} else if (headingDiff > 2048 && headingDiff <= 6144
						&& definition.mapIconId * 51208449 != -1) {
					view.setAnimation(definition.mapIconId * 51208449, false, true, 998640179);
				} else if (headingDiff >= 10240 && headingDiff < 14336
						&& definition.shadowColor * -1195191865 != -1) {
					view.setAnimation(definition.shadowColor * -1195191865, false, true, 998640179);
				} else if (headingDiff > 6144 && headingDiff < 10240
						&& definition.contextMenuId * 542043889 != -1) {
					view.setAnimation(definition.contextMenuId * 542043889, false, true, 998640179);
				} else {
					view.setAnimation(1070068539 * definition.zOffset, false, true, 998640179);
				}

				view.hidden = false;
			} else if (0 == yawDiff && actor.animPhase * -378906093 <= 25) {
				if (moveMode == ConfigTable.PRIMARY.id
						&& -1671259423 * definition.lightIntensity != -1) {
					view.setAnimation(definition.lightIntensity * -1671259423, false, true, 998640179);
				} else if (ConfigTable.SECONDARY.id == moveMode
						&& 1091761463 * definition.widthScale != -1) {
					view.setAnimation(definition.widthScale * 1091761463, false, true, 998640179);
				} else {
					view.setAnimation(1070068539 * definition.zOffset, false, true, 998640179);
				}

				view.hidden = false;
			} else {
				if (moveMode == ConfigTable.PRIMARY.id
						&& definition.lightIntensity * -1671259423 != -1) {
					if (turnDirection < 0 && -1 != definition.scaleX * 594489217) {
						view.setAnimation(594489217 * definition.scaleX, false, true, 998640179);
					} else if (turnDirection > 0 && -1863396111 * definition.animationId != -1) {
						view.setAnimation(definition.animationId * -1863396111, false, true, 998640179);
					} else {
						view.setAnimation(-1671259423 * definition.lightIntensity, false, true, 998640179);
					}
				} else if (ConfigTable.SECONDARY.id == moveMode
						&& 1091761463 * definition.widthScale != -1) {
					if (turnDirection < 0 && -2072487373 * definition.offsetX != -1) {
						view.setAnimation(definition.offsetX * -2072487373, false, true, 998640179);
					} else if (turnDirection > 0 && -1 != 169947995 * definition.offsetY) {
						view.setAnimation(definition.offsetY * 169947995, false, true, 998640179);
					} else {
						view.setAnimation(definition.widthScale * 1091761463, false, true, 998640179);
					}
				} else if (turnDirection < 0 && -422375463 * definition.interactType != -1) {
					view.setAnimation(-422375463 * definition.interactType, false, true, 998640179);
				} else if (turnDirection > 0 && -1 != definition.blockFlags * -1733193351) {
					view.setAnimation(definition.blockFlags * -1733193351, false, true, 998640179);
				} else {
					view.setAnimation(definition.zOffset * 1070068539, false, true, 998640179);
				}

				view.hidden = false;
			}
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kr.hm(").append(')').toString());
		}

	}

	static {
		// Created once; any other instance yields offset 0.
		NONE = new LayoutMode();
		HALF = new LayoutMode();
		FULL = new LayoutMode();
	}
}
