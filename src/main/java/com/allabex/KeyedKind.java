package com.allabex;

/**
 * Fixed set of kinds keyed by id. The id is stored multiplied by a constant, like the opcode
 * fields.
 */
public class KeyedKind {

	public static final KeyedKind kind14 = new KeyedKind(14, 0);
	public static final KeyedKind kind15 = new KeyedKind(15, -1);
	public static final KeyedKind kind16 = new KeyedKind(16, -2);
	public static final KeyedKind kind19 = new KeyedKind(19, -2);
	static final KeyedKind kind23 = new KeyedKind(23, 4);
	static final KeyedKind kind24 = new KeyedKind(24, -1);
	public static final KeyedKind kind26 = new KeyedKind(26, 0);
	static final KeyedKind kind27 = new KeyedKind(27, 0);
	public static final KeyedKind kind28 = new KeyedKind(28, -2);
	public static final KeyedKind kind29 = new KeyedKind(29, -2);
	public static final KeyedKind kind30 = new KeyedKind(30, -2);
	static final KeyedKind kind31 = new KeyedKind(31, 4);
	public final int id;

	/**
	 * Lookup by id. The largest id here is 31, so 32 entries are enough, and an id of 32 or more
	 * would throw during class initialisation.
	 */
	static final KeyedKind[] kindsById = new KeyedKind[32];

	static {
		KeyedKind[] list = values();
		for (int i = 0; i < list.length; i++) {
			kindsById[list[i].id * 995695803] = list[i];
		}
	}

	/**
	 * Returns a new array on each call, in the same order as kinds(), so callers can modify it
	 * freely.
	 */
	static KeyedKind[] values() {
		return new KeyedKind[] {kind16, kind27, kind29, kind28, kind30, kind15, kind31, kind24, kind23, kind14, kind26, kind19};
	}

	static KeyedKind[] kinds() {
		return new KeyedKind[] {kind16, kind27, kind29, kind28, kind30, kind15, kind31, kind24, kind23, kind14, kind26, kind19};
	}

	KeyedKind(int id, int ignored) {
		try {
			this.id = id * -1808611213;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nl.<init>(").append(')').toString());
		}
	}

	/**
	 * Pops a string and, if ScriptOps5.readIntArray returns non-null for it, drops the final
	 * character before parsing the event arguments. With an empty string, that substring call
	 * throws. The arguments-set flag is raised on every successful run, including when the
	 * argument list comes from the full string.
	 */
	static final void stripTrailingChar(ComponentNode component, ParamSet table, ScriptState scriptState, int ignored) {
		try {
			String txt = (String) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
			if (ScriptOpcodes3.popStringArgs(txt, scriptState, 584941433) != null) {
				txt = txt.substring(0, txt.length() - 1);
			}
			component.eventArguments = TileDrawer.buildScriptArgs(txt, scriptState, 1099884546);
			component.loadedFlag = true;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nl.la(").append(')').toString());
		}
	}

	/**
	 * Replaces the top int (a component id) with that component's field value, leaving the depth
	 * unchanged. If the lookup yields null, the resulting NullPointerException is wrapped.
	 */
	static final void getFieldValue(ScriptState scriptState, int ignored) {
		try {
			ComponentNode component = ComponentLookup.getComponent(scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259], -283954796);
			scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = component.spareCounterE * 2133345587;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nl.uf(").append(')').toString());
		}
	}

	/**
	 * Discards the top int without reading it.
	 */
	static final void dropStackSlot(ScriptState scriptState, int ignored) {
		try {
			scriptState.intStackSize -= 1573196861;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nl.ark(").append(')').toString());
		}
	}

	/**
	 * Pushes 1 by default. With hooks enabled, a non-null hook result replaces it. Any Throwable
	 * from the hook, including a failed Boolean cast, is swallowed and leaves 1.
	 */
	static final void pushDebugFlag(ScriptState scriptState, int ignored) {
		try {
			boolean val = true;
			if (client.scriptHooksEnabled) {
				try {
					Object obj = ScriptOpcode.OP_EIGHT.invokeIndexed(-1444917326);
					if (null != obj) {
						val = (Boolean) obj;
					}
				} catch (Throwable error) {
				}
			}
			scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = val ? 1 : 0;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nl.axa(").append(')').toString());
		}
	}

	/**
	 * Updates the actor's scene view, animation slots, movement sequence and temporary sprites.
	 *
	 * @param actor
	 *            The Actor to update.
	 */
	static final void updateEntities(Actor actor, byte ignored) {
		try {
			// Scene view
			ActorSequencePlayer sceneView = actor.altSequencePlayer;
			// reset runs only once the view has finished. If the view was hidden, the actor's
			// default animation is applied first.
			if (sceneView.hasSequence((byte) -5) && sceneView.advanceWithFlag(1, -382686509) && sceneView.isFinishedFlag(-98951483)) {
				if (sceneView.gated) {
					sceneView.setSequenceFlags(actor.getNpcDefinition(-1434220171).getDefaultSequence(1607434988), false, true, 998640179);
					sceneView.gated = sceneView.hasSequence((byte) -124);
				}
				sceneView.reset(-956655636);
			}

			// Animation slots
			for (int animSlot = 0; animSlot < actor.animSlots.length; animSlot++) {
				if (-1 != actor.animSlots[animSlot].sequenceId * -1780016203) {
					SequencePlayer seq = actor.animSlots[animSlot].player;
					if (seq.hasDefinition(-479696776)) {
						LocDefinition def = (LocDefinition) Clock.definitions.lookup(-1780016203 * actor.animSlots[animSlot].sequenceId, (byte) 36);
						SequenceDefinition sequence = seq.getSequenceSource((byte) -65);
						if (def.interactive) {
							// With ambient mode 3 and the hit condition met, the slot is cleared
							// and not advanced this tick.
							if (-1949831541 * sequence.idleAnim == 3) {
								if (-1629589951 * actor.hitCount > 0 && actor.hitDelay * 1373904291 <= client.gameCycle && -327885755 * actor.combatLevel < client.gameCycle) {
									seq.setSequenceDefault(-1, (byte) 0);
									actor.animSlots[animSlot].sequenceId = -1361656477;
									continue;
								}
							} else if (-1949831541 * sequence.idleAnim == 1 && actor.hitCount * -1629589951 > 0 && actor.hitDelay * 1373904291 <= client.gameCycle && -327885755 * actor.combatLevel < client.gameCycle) {
								// With ambient mode 1 and the same condition, the slot is held: it
								// is neither advanced nor cleared.
								continue;
							}
						}
					}

					if (seq.advanceWithFlag(1, 934142805) && seq.isFinishedFlag(-1051406923)) {
						seq.setSequenceDefault(-1, (byte) 0);
						actor.animSlots[animSlot].sequenceId = -1361656477;
					}
				}
			}

			// Movement sequence
			SequencePlayer movementSeq = actor.sequencePlayer;
			// The loop body runs at most once; each break is an early exit.
			while (true) {
				if (!movementSeq.hasSequence((byte) -32)) {
					break;
				}

				SequenceDefinition def = movementSeq.getSequenceSource((byte) 12);
				if (3 == -1949831541 * def.idleAnim) {
					if (actor.hitCount * -1629589951 > 0 && actor.hitDelay * 1373904291 <= client.gameCycle && actor.combatLevel * -327885755 < client.gameCycle) {
						actor.partOffsets = null;
						movementSeq.setSequenceDefault(-1, (byte) 0);
						break;
					}
				} else if (1 == def.idleAnim * -1949831541) {
					if (-1629589951 * actor.hitCount > 0 && 1373904291 * actor.hitDelay <= client.gameCycle && actor.combatLevel * -327885755 < client.gameCycle) {
						// Mode 1 under the hit condition holds the sequence without advancing it.
						// Otherwise mode 0 is set and the sequence advances as normal.
						movementSeq.setMode(1, (byte) 55);
						break;
					}
					movementSeq.setMode(0, (byte) 80);
				}

				if (movementSeq.advanceWithFlag(1, 1223623718) && movementSeq.isFinishedFlag(-744902632)) {
					actor.partOffsets = null;
					movementSeq.setSequenceDefault(-1, (byte) 0);
				}
				break;
			}

			// Temporary sprites
			for (int temporaryAnim = 0; temporaryAnim < actor.locations.length; temporaryAnim++) {
				FlaggedSceneSequencePlayer temporary = actor.locations[temporaryAnim];
				if (temporary != null) {
					// A positive delay counts down first. Only once it reaches zero does the
					// sprite advance, and it is removed once finished.
					if (temporary.flags * -1296843965 > 0) {
						temporary.flags -= 1356933483;
					} else if (temporary.advanceWithFlag(1, -1575396325) && temporary.isFinishedFlag(946681932)) {
						actor.locations[temporaryAnim] = null;
					}
				}
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nl.hh(").append(')').toString());
		}
	}

	static boolean requestWorldLoad(int ignored) {
		try {
			// The error count is set before the login attempt.
			ClientException.errorCount = 1752311322;
			PendingRequest.streamLoader = client.currentSession;
			// The first flag is true exactly when the login uid is -1. Both string arguments are
			// passed empty.
			return LoginUtils.setLoginDetails(-4642286228803670689L * PendingRequest.accountId == -1L, true, "", "", PendingRequest.accountId * -4642286228803670689L);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nl.r(").append(')').toString());
		}
	}

	/**
	 * The byte argument is not read.
	 */
	public static void flushRequest(CacheManager requestPacket, byte ignored) {
		try {
			ClientPacketWriter writer = WidgetLoader.obtain(1, requestPacket.id * -654499441);
			writer.flush(1103531527);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nl.h(").append(')').toString());
		}
	}
}
