/*
 * Three singleton modes, NONE, HALF and FULL, compared by reference, turn a start and a limit into
 * a span after raising the limit to at least the shared level value. The four measure methods
 * share identical steps. Two static helpers serve scripts and animation. One pops a name from the
 * object stack and pushes whether it is a known player name. The other picks the sequence an
 * actor's alt sequence player runs, from its scale level, turn, target and movement direction.
 */
package com.allabex;

public class SpanMode {

	public int measureSpan(int start, int limit) {
		// The limit is first raised to sharedLevel times the constant when that is larger, so the
		// span only grows. If that value is 100, start 20 and limit 80 give FULL 80 and HALF 40.
		if (-1106506047 * SharedLevelSetting.sharedLevel > limit) {
			limit = SharedLevelSetting.sharedLevel * -1106506047;
		}
		if (NONE == this) {
			return 0;
		}
		if (this == FULL) {
			return limit - start;
		}
		if (HALF == this) {
			// Integer division truncates toward zero: a span of 5 gives 2 and a span of -3 gives
			// -1.
			return (limit - start) / 2;
		}
		// Any instance other than the three constants measures as 0.
		return 0;
	}

	static SpanMode NONE = new SpanMode();

	SpanMode() {
	}

	/**
	 * Same steps and results as measureSpan. The byte argument of measureSpanWithFlag is never
	 * read.
	 */
	public int measureSpanAlt(int start, int limit) {
		if (-1106506047 * SharedLevelSetting.sharedLevel > limit) {
			limit = SharedLevelSetting.sharedLevel * -1106506047;
		}
		if (NONE == this) {
			return 0;
		}
		if (this == FULL) {
			return limit - start;
		}
		if (HALF == this) {
			return (limit - start) / 2;
		}
		return 0;
	}

	public int measureSpanWithFlag(int start, int limit, byte unused) {
		if (-1106506047 * SharedLevelSetting.sharedLevel > limit) {
			limit = SharedLevelSetting.sharedLevel * -1106506047;
		}
		if (NONE == this) {
			return 0;
		}
		if (this == FULL) {
			return limit - start;
		}
		if (HALF == this) {
			return (limit - start) / 2;
		}
		return 0;
	}

	public int measureSpanCopy(int start, int limit) {
		if (-1106506047 * SharedLevelSetting.sharedLevel > limit) {
			limit = SharedLevelSetting.sharedLevel * -1106506047;
		}
		if (NONE == this) {
			return 0;
		}
		if (this == FULL) {
			return limit - start;
		}
		if (HALF == this) {
			return (limit - start) / 2;
		}
		return 0;
	}

	static final void isStrippedNameMatch(ScriptState state, byte unused) {
		// Pops the top of the object stack and casts it, so a non-String entry throws
		// ClassCastException.
		String callerName = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		// When the name starts with either tag, exactly seven leading characters are removed
		// before the lookup.
		if (callerName.startsWith(WebcamManager.imageTag(0, (short) 1000)) || callerName.startsWith(WebcamManager.imageTag(1, (short) 1000))) {
			callerName = callerName.substring(7);
		}
		// Pushes 1 for a known player name and 0 otherwise, leaving the int stack one entry
		// taller.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = RenderStateUtil.isKnownPlayerName(callerName, 2138314150) ? 1 : 0;
	}

	static SpanMode HALF = new SpanMode();

	static SpanMode FULL = new SpanMode();

	/**
	 * Starts a sequence on the actor's altSequencePlayer. A definition field equal to -1 is
	 * treated as absent, and the choice falls through to the next case. zOffset is the final
	 * fallback and is used without that check. The branch order matters: earlier conditions win.
	 */
	static void applyFollowMovement(Actor actorNode, int scaleLevel, int yawContext, int direction, byte unused) {
		ObjectDefinition5 inputHandler = actorNode.getNpcDefinition(-1434220171);
		ActorSequencePlayer sequencePlayer = actorNode.altSequencePlayer;
		// The mask keeps the difference in 0..16383, so 0 means no turn remains toward targetYaw,
		// and small negative differences wrap to values near 16383.
		int turnDelta = 16383 & (actorNode.targetYaw * -97523047 - -1337239629 * actorNode.turnState.position);
		// LEVEL_A settled (no turn left and animPhase at most 25), or with no matching directional
		// clip, keeps or replaces the current sequence. Otherwise a negative direction uses
		// ambientId and a positive one uses clipId.
		if (ScaleLevel.LEVEL_A.value == scaleLevel) {
			if (0 == turnDelta && actorNode.animPhase * -378906093 <= 25) {
				boolean keepCurrent = false;
				// Only an active sequence can be kept, and canPlaySequence decides whether the
				// definition accepts it. When it is kept, gated is left unchanged.
				if (sequencePlayer.sequenceActive) {
					int sequence = sequencePlayer.getSequenceId(-1953401409);
					keepCurrent = inputHandler.canPlaySequence(sequence, 1513706173);
				}
				if (!keepCurrent) {
					sequencePlayer.setSequenceFlags(inputHandler.getDefaultSequence(-93163580), false, true, 998640179);
					// Here gated comes from this player's hasSequence, while the fallback below
					// reads it from the actor's primary sequencePlayer.
					sequencePlayer.gated = sequencePlayer.hasSequence((byte) -108);
				}
			} else if (direction < 0 && inputHandler.ambientId * -74482549 != -1) {
				sequencePlayer.setSequenceFlags(inputHandler.ambientId * -74482549, false, true, 998640179);
				sequencePlayer.gated = false;
			} else if (direction > 0 && -1 != 85575703 * inputHandler.clipId) {
				sequencePlayer.setSequenceFlags(inputHandler.clipId * 85575703, false, true, 998640179);
				sequencePlayer.gated = false;
			} else {
				boolean keepCurrent = false;
				if (sequencePlayer.sequenceActive) {
					int sequence = sequencePlayer.getSequenceId(-2094549017);
					keepCurrent = inputHandler.canPlaySequence(sequence, -1152705389);
				}
				if (!keepCurrent) {
					sequencePlayer.setSequenceFlags(inputHandler.getDefaultSequence(730019918), false, true, 998640179);
					sequencePlayer.gated = actorNode.sequencePlayer.hasSequence((byte) -61);
				}
			}
		} else if (-1 != actorNode.targetIndex * -1226618715 && (turnDelta >= 14336 || turnDelta <= 2048)) {
			// Because & binds looser than -, the whole difference is masked. The band limits split
			// 0..16383 into four 4096-wide ranges centred on 4096, 8192, 12288 and 0. A difference
			// of 8192 falls in (6144, 10240) and picks rotationFlags under LEVEL_B.
			int actualTargetDirection = 16383 & client.anglesToTarget[yawContext] - actorNode.turnState.position * -1337239629;
			// LEVEL_B and LEVEL_C use their own directional fields only when their base field
			// (lightIntensity or widthScale) is set, and that base field also covers the front
			// band.
			if (scaleLevel == ScaleLevel.LEVEL_B.value && -1 != inputHandler.lightIntensity * -1671259423) {
				if (actualTargetDirection > 2048 && actualTargetDirection <= 6144 && -1 != inputHandler.wallPriority * 62164823) {
					sequencePlayer.setSequenceFlags(62164823 * inputHandler.wallPriority, false, true, 998640179);
				} else if (actualTargetDirection >= 10240 && actualTargetDirection < 14336 && -1014557593 * inputHandler.colorShade != -1) {
					sequencePlayer.setSequenceFlags(-1014557593 * inputHandler.colorShade, false, true, 998640179);
				} else if (actualTargetDirection > 6144 && actualTargetDirection < 10240 && -1 != inputHandler.rotationFlags * -522706673) {
					sequencePlayer.setSequenceFlags(inputHandler.rotationFlags * -522706673, false, true, 998640179);
				} else {
					sequencePlayer.setSequenceFlags(inputHandler.lightIntensity * -1671259423, false, true, 998640179);
				}
			} else if (ScaleLevel.LEVEL_C.value == scaleLevel && inputHandler.widthScale * 1091761463 != -1) {
				if (actualTargetDirection > 2048 && actualTargetDirection <= 6144 && inputHandler.brightness * -1555585735 != -1) {
					sequencePlayer.setSequenceFlags(-1555585735 * inputHandler.brightness, false, true, 998640179);
				} else if (actualTargetDirection >= 10240 && actualTargetDirection < 14336 && inputHandler.textureId * 1511251455 != -1) {
					sequencePlayer.setSequenceFlags(inputHandler.textureId * 1511251455, false, true, 998640179);
				} else if (actualTargetDirection > 6144 && actualTargetDirection < 10240 && inputHandler.heightScale * 1582106389 != -1) {
					sequencePlayer.setSequenceFlags(inputHandler.heightScale * 1582106389, false, true, 998640179);
				} else {
					sequencePlayer.setSequenceFlags(1091761463 * inputHandler.widthScale, false, true, 998640179);
				}
			} else if (actualTargetDirection > 2048 && actualTargetDirection <= 6144 && inputHandler.mapIconId * 51208449 != -1) {
				sequencePlayer.setSequenceFlags(inputHandler.mapIconId * 51208449, false, true, 998640179);
			} else if (actualTargetDirection >= 10240 && actualTargetDirection < 14336 && inputHandler.shadowColor * -1195191865 != -1) {
				sequencePlayer.setSequenceFlags(inputHandler.shadowColor * -1195191865, false, true, 998640179);
			} else if (actualTargetDirection > 6144 && actualTargetDirection < 10240 && inputHandler.contextMenuId * 542043889 != -1) {
				sequencePlayer.setSequenceFlags(inputHandler.contextMenuId * 542043889, false, true, 998640179);
			} else {
				sequencePlayer.setSequenceFlags(1070068539 * inputHandler.zOffset, false, true, 998640179);
			}
			sequencePlayer.gated = false;
		} else if (0 == turnDelta && actorNode.animPhase * -378906093 <= 25) {
			if (scaleLevel == ScaleLevel.LEVEL_B.value && -1671259423 * inputHandler.lightIntensity != -1) {
				sequencePlayer.setSequenceFlags(inputHandler.lightIntensity * -1671259423, false, true, 998640179);
			} else if (ScaleLevel.LEVEL_C.value == scaleLevel && 1091761463 * inputHandler.widthScale != -1) {
				sequencePlayer.setSequenceFlags(inputHandler.widthScale * 1091761463, false, true, 998640179);
			} else {
				sequencePlayer.setSequenceFlags(1070068539 * inputHandler.zOffset, false, true, 998640179);
			}
			sequencePlayer.gated = false;
		} else if (scaleLevel == ScaleLevel.LEVEL_B.value && inputHandler.lightIntensity * -1671259423 != -1) {
			if (direction < 0 && -1 != inputHandler.scaleX * 594489217) {
				sequencePlayer.setSequenceFlags(594489217 * inputHandler.scaleX, false, true, 998640179);
			} else if (direction > 0 && -1863396111 * inputHandler.animationId != -1) {
				sequencePlayer.setSequenceFlags(inputHandler.animationId * -1863396111, false, true, 998640179);
			} else {
				sequencePlayer.setSequenceFlags(-1671259423 * inputHandler.lightIntensity, false, true, 998640179);
			}
			sequencePlayer.gated = false;
		} else if (ScaleLevel.LEVEL_C.value == scaleLevel && 1091761463 * inputHandler.widthScale != -1) {
			if (direction < 0 && -2072487373 * inputHandler.offsetX != -1) {
				sequencePlayer.setSequenceFlags(inputHandler.offsetX * -2072487373, false, true, 998640179);
			} else if (direction > 0 && -1 != 169947995 * inputHandler.offsetY) {
				sequencePlayer.setSequenceFlags(inputHandler.offsetY * 169947995, false, true, 998640179);
			} else {
				sequencePlayer.setSequenceFlags(inputHandler.widthScale * 1091761463, false, true, 998640179);
			}
			sequencePlayer.gated = false;
		} else if (direction < 0 && -422375463 * inputHandler.interactType != -1) {
			sequencePlayer.setSequenceFlags(-422375463 * inputHandler.interactType, false, true, 998640179);
			sequencePlayer.gated = false;
		} else if (direction > 0 && -1 != inputHandler.blockFlags * -1733193351) {
			sequencePlayer.setSequenceFlags(inputHandler.blockFlags * -1733193351, false, true, 998640179);
			sequencePlayer.gated = false;
		} else {
			sequencePlayer.setSequenceFlags(inputHandler.zOffset * 1070068539, false, true, 998640179);
			sequencePlayer.gated = false;
		}
	}
}
