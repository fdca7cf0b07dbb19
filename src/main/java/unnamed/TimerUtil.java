/*
 * Script instruction handlers that pop operands from a ScriptState's int stack and push results
 * onto its int or string stack, plus setLoginFlag, which only touches client fields. Most handlers
 * take a RequirementSet id and fetch the set from ComponentFactory5.defaultHandler. They then push
 * one of its fields, an array length or element, or 1/0 for a requirement test against
 * ScriptOps3.mapScene. Int-to-int handlers leave the result in the slot the id came from, and most
 * two-operand ones write into the lower slot before dropping the top. loadMember and loadMemberAlt
 * use a ConfigEntry2 to choose between a default and a set's own param.
 */
package unnamed;

public final class TimerUtil {
	public static final void setLoginFlag(int dummy) {
		try {
			// The closing flag makes the body run once; later calls return before the fade level
			// is touched again.
			if (client.closing) {
				return;
			}
			// Moves fadeLevel halfway toward -12: 0 becomes -6, and 4 becomes 4 + (-16 / 2) = -4.
			client.fadeLevel += (float) (-12 - client.fadeLevel) / 2.0F;
			client.repaintNeeded = true;
			client.closing = true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "yt.hx(" + ')');
		}
	}

	static final void clearFlag(ScriptState wrapper, byte dummy) {
		try {
			// The tick runs before alternateRender is cleared, and neither stack is read or
			// written.
			WorldUtil2.tick((byte) 117);
			GameClientGlobalsHolder.alternateRender = false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "yt.alu(" + ')');
		}
	}

	static final void pushWorldX(ScriptState wrapper, int dummy) {
		try {
			// useAlt false selects the secondary entry and true the primary; the chosen entry's
			// target supplies the id that is pushed.
			ScriptTarget target = (!wrapper.useAlt ? wrapper.secondary : wrapper.primary).target;
			wrapper.intStack[(wrapper.intSp += 1573196861) * -177921259 - 1] = target.id * 811533469;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "yt.rs(" + ')');
		}
	}

	static final void checkAndPushInt(ScriptState wrapper, int dummy) {
		try {
			wrapper.intSp -= -723950287; // pop 5
			// Operands are read from the lowest popped slot upward, so primarySize was pushed
			// first and formatBits last.
			int primarySize = wrapper.intStack[-177921259 * wrapper.intSp];
			int fallbackSize = wrapper.intStack[1 + -177921259 * wrapper.intSp];
			int component = wrapper.intStack[wrapper.intSp * -177921259 + 2];
			int key = wrapper.intStack[3 + wrapper.intSp * -177921259];
			int formatBits = wrapper.intStack[wrapper.intSp * -177921259 + 4];

			// A component id of -1 is refused before any lookup is made.
			if (-1 == component) {
				throw new RuntimeException();
			}

			IndexedTable indexedTable = (IndexedTable) ComponentRegistry.cachedBuffer.lookup(component, (byte) 85);
			// Both definition sizes must equal the values the script passed; either mismatch
			// throws, and the catch below rethrows it through ErrorWrapper.
			if (indexedTable.fallbackDef.getSize() != fallbackSize) {
				throw new RuntimeException();
			}

			if (indexedTable.primaryDef.getSize() != primarySize) {
				throw new RuntimeException();
			}

			int[] enums = indexedTable.getIndicesFlagged(key, 1701176710);
			// formatBits indexes the returned array: with {7, 9, 11}, 2 pushes 11, while 3, -1 or
			// a null array throws.
			if (formatBits < 0 || null == enums || enums.length <= formatBits) {
				throw new RuntimeException();
			}

			wrapper.intStack[(wrapper.intSp += 1573196861) * -177921259 - 1] = enums[formatBits];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "yt.zu(" + ')');
		}
	}

	static final void pushIntFieldA(ScriptState wrapper) {
		// The string counter and the int pop use separate stacks, so their order does not matter.
		// One id is consumed and the set's name is pushed as a string.
		wrapper.strSp += 489510131; //push str field
		wrapper.strStack[wrapper.strSp * 717743163 - 1] = ((RequirementSet) ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[(wrapper.intSp -= 1573196861) * -177921259], (byte) 103)).name; //pop int & push str
	}

	static final void pushIntFieldB(ScriptState wrapper) {
		wrapper.strSp += 489510131; //push str field
		wrapper.strStack[wrapper.strSp * 717743163 - 1] =
				((RequirementSet) ComponentFactory5.defaultHandler.lookup(wrapper.intStack[(wrapper.intSp -= 1573196861) * -177921259], (byte) 47)).name; //pop int & push str
	}

	static final void pushStringFieldA(ScriptState wrapper) {
		wrapper.strSp += 489510131; //push str field
		// Pushes the set's displayName rather than its name; the stack shape matches
		// pushIntFieldA.
		wrapper.strStack[wrapper.strSp * 717743163 - 1] =
				((RequirementSet) ComponentFactory5.defaultHandler.lookup(wrapper.intStack[(wrapper.intSp -= 1573196861) * -177921259], (byte) 110)).displayName; //pop int & push str
	}

	static final void pushStringFieldB(ScriptState wrapper) {
		wrapper.strSp += 489510131; //push str field
		wrapper.strStack[wrapper.strSp * 717743163 - 1] =
				((RequirementSet) ComponentFactory5.defaultHandler.lookup(wrapper.intStack[(wrapper.intSp -= 1573196861) * -177921259], (byte) 90)).displayName; //pop int & push str
	}

	static final void pushScaledG(ScriptState wrapper) {
		// intSp is not moved: the id on top is overwritten by the set's layer times the constant,
		// so one int goes in and one comes out.
		wrapper.intStack[wrapper.intSp * -177921259 - 1] = ((RequirementSet) ComponentFactory5.
				defaultHandler.lookup(wrapper.intStack[-177921259 * wrapper.intSp - 1], (byte) 86)).layer * -723050165;
	}

	static final void pushScaledS(ScriptState wrapper) {
		// Priority replaces the id in place, with the same stack shape as pushScaledG.
		wrapper.intStack[wrapper.intSp * -177921259 - 1] = ((RequirementSet) ComponentFactory5.
				defaultHandler.lookup(wrapper.intStack[wrapper.intSp * -177921259 - 1], (byte) 98)).priority * 402256205;
	}

	static final void loadArrayElemA(ScriptState wrapper) {
		wrapper.strSp += 489510131; //push str
		// The set id sits below the index. An index outside varbitNames throws, and with no catch
		// here the exception leaves this method unwrapped.
		wrapper.strStack[wrapper.strSp * 717743163 - 1] =
				((RequirementSet) ComponentFactory5.defaultHandler.lookup(wrapper.intStack[-177921259 * wrapper.intSp - 2], (byte) 96)).
						varbitNames[wrapper.intStack[-177921259 * wrapper.intSp - 1]];
		// Both ints are dropped only after the string is stored, because the reads above index
		// from the current top.
		wrapper.intSp -= -1148573574; //pop
	}

	static final void testFlagY(ScriptState wrapper) {
		// Replaces the id with 1 when checkAllRequirements passes against mapScene, otherwise 0.
		wrapper.intStack[wrapper.intSp * -177921259 - 1] = ((RequirementSet) ComponentFactory5.defaultHandler.lookup(wrapper.intStack[wrapper.intSp * -177921259 - 1], (byte) 107)).
				checkAllRequirements(ScriptOps3.mapScene, -1167377702) ? 1 : 0;
	}

	static final void pushScaledZ(ScriptState wrapper) {
		wrapper.intStack[-177921259 * wrapper.intSp - 1] = ((RequirementSet) ComponentFactory5.defaultHandler.lookup(wrapper.intStack[wrapper.intSp * -177921259 - 1], (byte) 105)).score * 521171035;
	}

	static final void pushArrayLengthA(ScriptState wrapper) {
		// The pop and the push cancel out, so the count takes the id's slot; a null childIds
		// counts as length 0.
		RequirementSet requirements = ((RequirementSet) ComponentFactory5.defaultHandler.lookup(wrapper.intStack[(wrapper.intSp -= 1573196861) * -177921259], (byte) 125)); //pop
		wrapper.intStack[(wrapper.intSp += 1573196861) * -177921259 - 1] = requirements.childIds == null ? 0 : requirements.childIds.length; //push
	}

	static final void loadIndexedA(ScriptState wrapper) {
		// Id at the second slot, index at the top. The element overwrites the id slot and one pop
		// leaves it on top, e.g. [.., 12, 3] becomes [.., childIds[3] of set 12].
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 2], (byte) 37)).childIds[wrapper.intStack[-177921259 * wrapper.intSp - 1]];
		wrapper.intSp -= 1573196861; //pop
	}

	static final void testFlagZ(ScriptState wrapper) {
		// Uses the one-argument isStatIndexInRange form, unlike testRangeE, which passes the top
		// value as well.
		wrapper.intStack[wrapper.intSp * -177921259 - 1] = ((RequirementSet) ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[-177921259 * wrapper.intSp - 1], (byte) 105)).isStatIndexInRange(ScriptOps3.mapScene, 1314421449) ? 1 : 0;
	}

	static final void testRangeA(ScriptState wrapper) {
		// The top value is passed to isVarpInRange for the set below it. The 1/0 answer lands in
		// the set's slot before the pop removes the top.
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 2], (byte) 55)).
				isVarpInRange(ScriptOps3.mapScene, wrapper.intStack[wrapper.intSp * -177921259 - 1], -1579947083) ? 1 : 0;
		wrapper.intSp -= 1573196861; //pop
	}

	static final void testFlagF(ScriptState wrapper) {
		// Replaces the id with 1 when meetsThreshold holds for mapScene, else 0.
		wrapper.intStack[-177921259 * wrapper.intSp - 1] = ((RequirementSet) ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 1], (byte) 118)).meetsThreshold(ScriptOps3.mapScene, -2119184903) ? 1 : 0;
	}

	static final void pushScaledZ2(ScriptState wrapper) {
		wrapper.intStack[-177921259 * wrapper.intSp - 1] = ((RequirementSet) ComponentFactory5.defaultHandler.lookup(wrapper.intStack[wrapper.intSp * -177921259 - 1], (byte) 37)).score * 521171035;
	}

	static final void pushArrayLengthB(ScriptState wrapper) {
		RequirementSet requirements = ((RequirementSet) ComponentFactory5.defaultHandler.lookup(wrapper.intStack[(wrapper.intSp -= 1573196861) * -177921259], (byte) 115)); //pop
		// Counts statConditions rows, pushing 0 when the array is null.
		wrapper.intStack[(wrapper.intSp += 1573196861) * -177921259 - 1] = null == requirements.statConditions ? 0 : requirements.statConditions.length; //push
	}

	static final void testRangeB(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 2], (byte) 37)).
				isVarpInRange(ScriptOps3.mapScene, wrapper.intStack[wrapper.intSp * -177921259 - 1], -1988050016) ? 1 : 0;
		wrapper.intSp -= 1573196861; //pop
	}

	static final void loadMatrixElemA(ScriptState wrapper) {
		// Reads column 0 of the chosen statConditions row, as loadMatrixElemB and C do; D through
		// H read column 1. A row index out of range throws unwrapped.
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 2], (byte) 41)).statConditions[wrapper.intStack[-177921259 * wrapper.intSp - 1]][0];
		wrapper.intSp -= 1573196861; //pop
	}

	static final void loadMatrixElemB(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 2], (byte) 93)).statConditions[wrapper.intStack[-177921259 * wrapper.intSp - 1]][0];
		wrapper.intSp -= 1573196861; //pop
	}

	static final void loadMatrixElemD(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[-177921259 * wrapper.intSp - 2], (byte) 51)).statConditions[wrapper.intStack[wrapper.intSp * -177921259 - 1]][1];
		wrapper.intSp -= 1573196861; //pop
	}

	static final void loadMatrixElemE(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[-177921259 * wrapper.intSp - 2], (byte) 125)).statConditions[wrapper.intStack[wrapper.intSp * -177921259 - 1]][1];
		wrapper.intSp -= 1573196861; //pop
	}

	static final void loadMatrixElemF(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[-177921259 * wrapper.intSp - 2], (byte) 53)).statConditions[wrapper.intStack[wrapper.intSp * -177921259 - 1]][1];
		wrapper.intSp -= 1573196861; //pop
	}

	static final void pushArrayLengthC(ScriptState wrapper) {
		RequirementSet requirements = ((RequirementSet) ComponentFactory5.defaultHandler.lookup(wrapper.intStack[(wrapper.intSp -= 1573196861) * -177921259], (byte) 77)); //pop
		// Pushes the length of varbitIds, or 0 when it is null.
		wrapper.intStack[(wrapper.intSp += 1573196861) * -177921259 - 1] = requirements.varbitIds == null ? 0 : requirements.varbitIds.length; //push
	}

	static final void loadMatrixElemG(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[-177921259 * wrapper.intSp - 2], (byte) 45)).statConditions[wrapper.intStack[wrapper.intSp * -177921259 - 1]][1];
		wrapper.intSp -= 1573196861; //pop
	}

	static final void testRangeF(ScriptState wrapper) {
		// isVarbitIndexInRange gets the top value as its second argument. The 1/0 result replaces
		// the set id, then the top is dropped.
		wrapper.intStack[-177921259 * wrapper.intSp - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[-177921259 * wrapper.intSp - 2], (byte) 79)).
				isVarbitIndexInRange(ScriptOps3.mapScene, wrapper.intStack[-177921259 * wrapper.intSp - 1], 1386417758) ? 1 : 0;
		wrapper.intSp -= 1573196861; //pop
	}

	static final void testFlagT(ScriptState wrapper) {
		// Replaces the id with 1 when anyVarpMet holds for mapScene, else 0.
		wrapper.intStack[-177921259 * wrapper.intSp - 1] = ((RequirementSet) ComponentFactory5.defaultHandler
				.lookup(wrapper.intStack[wrapper.intSp * -177921259 - 1], (byte) 82)).anyVarpMet(ScriptOps3.mapScene, 1408875385) ? 1 : 0;
	}

	static final void pushScaledS2(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 1] = ((RequirementSet) ComponentFactory5.defaultHandler
				.lookup(wrapper.intStack[wrapper.intSp * -177921259 - 1], (byte) 31)).priority * 402256205;
	}

	static final void loadArrayElemB(ScriptState wrapper) {
		wrapper.strSp += 489510131; //push str
		// Has the same shape as loadArrayElemA: a string is pushed from varbitNames, then both int
		// operands are dropped.
		wrapper.strStack[wrapper.strSp * 717743163 - 1] =
				((RequirementSet) ComponentFactory5.defaultHandler.lookup(wrapper.intStack[-177921259 * wrapper.intSp - 2], (byte) 122)).
						varbitNames[wrapper.intStack[-177921259 * wrapper.intSp - 1]];

		//pop
		wrapper.intSp -= -1148573574;
	}

	static final void pushArrayLengthD(ScriptState wrapper) {
		RequirementSet requirements = ((RequirementSet) ComponentFactory5.defaultHandler.lookup(wrapper.intStack[(wrapper.intSp -= 1573196861) * -177921259], (byte) 81)); //pop
		wrapper.intStack[(wrapper.intSp += 1573196861) * -177921259 - 1] = null == requirements.statConditions ? 0 : requirements.statConditions.length; //push
	}

	static final void testRangeD(ScriptState wrapper) {
		// Calls isVarbitInRange, a different check from the isVarbitIndexInRange used by
		// testRangeF, with the same two-operand stack shape.
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 2], (byte) 113)).
				isVarbitInRange(ScriptOps3.mapScene, wrapper.intStack[wrapper.intSp * -177921259 - 1], (byte) 58) ? 1 : 0;
		wrapper.intSp -= 1573196861; //pop
	}

	static final void loadIndexedB(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 2], (byte) 33)).childIds[wrapper.intStack[-177921259 * wrapper.intSp - 1]];
		wrapper.intSp -= 1573196861; //pop
	}

	static final void loadMatrixElemC(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 2], (byte) 101)).statConditions[wrapper.intStack[-177921259 * wrapper.intSp - 1]][0];
		wrapper.intSp -= 1573196861; //pop
	}

	static final void testRangeC(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 2], (byte) 104)).
				isVarpInRange(ScriptOps3.mapScene, wrapper.intStack[wrapper.intSp * -177921259 - 1], -1723761493) ? 1 : 0;
		wrapper.intSp -= 1573196861; //pop
	}

	static final void testFlagY2(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 1] = ((RequirementSet) ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 1], (byte) 58)).checkAllRequirements(ScriptOps3.mapScene, -1167377702) ? 1 : 0;
	}

	static final void testRangeE(ScriptState wrapper) {
		// Two-argument isStatIndexInRange: the top value is passed with mapScene, and the answer
		// replaces the set id before the pop.
		wrapper.intStack[-177921259 * wrapper.intSp - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 2], (byte) 92)).
				isStatIndexInRange(ScriptOps3.mapScene, wrapper.intStack[-177921259 * wrapper.intSp - 1], -1672227045) ? 1 : 0;
		wrapper.intSp -= 1573196861; //pop
	}

	static final void loadMatrixElemH(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[-177921259 * wrapper.intSp - 2], (byte) 43)).statConditions[wrapper.intStack[wrapper.intSp * -177921259 - 1]][1];
		wrapper.intSp -= 1573196861; //pop
	}

	static final void testFlagY3(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 1] = ((RequirementSet) ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 1], (byte) 98)).checkAllRequirements(ScriptOps3.mapScene, -1167377702) ? 1 : 0;
	}

	static final void loadArrayElemC(ScriptState wrapper) {
		wrapper.strSp += 489510131; //push str
		wrapper.strStack[wrapper.strSp * 717743163 - 1] =
				((RequirementSet) ComponentFactory5.defaultHandler.lookup(wrapper.intStack[-177921259 * wrapper.intSp - 2], (byte) 112)).
						varbitNames[wrapper.intStack[-177921259 * wrapper.intSp - 1]];

		//pop
		wrapper.intSp -= -1148573574;
	}

	static final void testFlagT2(ScriptState wrapper) {
		wrapper.intStack[-177921259 * wrapper.intSp - 1] = ((RequirementSet) ComponentFactory5.defaultHandler
				.lookup(wrapper.intStack[wrapper.intSp * -177921259 - 1], (byte) 46)).anyVarpMet(ScriptOps3.mapScene, -972708045) ? 1 : 0;
	}

	static final void testFlagY4(ScriptState wrapper) {
		wrapper.intStack[wrapper.intSp * -177921259 - 1] = ((RequirementSet) ComponentFactory5.defaultHandler.
				lookup(wrapper.intStack[wrapper.intSp * -177921259 - 1], (byte) 59)).checkAllRequirements(ScriptOps3.mapScene, -1167377702) ? 1 : 0;
	}

	static final void testFlagT3(ScriptState wrapper) {
		wrapper.intStack[-177921259 * wrapper.intSp - 1] = ((RequirementSet) ComponentFactory5.defaultHandler
				.lookup(wrapper.intStack[wrapper.intSp * -177921259 - 1], (byte) 120)).anyVarpMet(ScriptOps3.mapScene, 765849062) ? 1 : 0;
	}

	static final void flushAndEnable(ScriptState wrapper, int dummy) {
		try {
			// The popped int is applied together with the current stateValue. Sprite preload and
			// the refresh flag follow only after that call returns.
			Globals.preferences.apply(Globals.preferences.stateValue, wrapper.intStack[(wrapper.intSp -= 1573196861) * -177921259], -2125148137);
			Logout.preloadSpriteData((byte) 3);
			client.refreshPending = true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "yt.arl(" + ')');
		}
	}

	static final void loadMember(ScriptState state) {
		state.intSp -= -1148573574; //Pop
		// ownerId sits below configId, so scripts push the owner first.
		int ownerId = state.intStack[-177921259 * state.intSp];
		int configId = state.intStack[state.intSp * -177921259 + 1];
		ConfigEntry2 entry = (ConfigEntry2) SyncScheduler.currentSession.lookup(configId, (byte) 119);
		// The entry's kind picks the output stack: this branch pushes a string, the other an int,
		// so the calling script must expect the right stack.
		if (entry.isDefaultKind(1756151014)) {
			String defaultValAlt = entry.label;
			// An ownerId of -1 skips the set lookup and pushes the entry's own label.
			if (-1 == ownerId) {
				state.strStack[(state.strSp += 489510131) * 717743163 - 1] = defaultValAlt;
			} else {
				// A real owner yields its string param for configId, with the label as the
				// fallback.
				state.strStack[(state.strSp += 489510131) * 717743163 - 1] =
						((RequirementSet) ComponentFactory5.defaultHandler.lookup(ownerId, (byte) 74)).getStringParamOrDefault(configId, defaultValAlt, (byte) 7);
			}
		} else {
			// The int default is entry.level times the constant, and ownerId -1 pushes it
			// unchanged.
			int defaultVal1Alt = -1545032261 * entry.level;
			if (-1 == ownerId) {
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = defaultVal1Alt; //push
			} else {
				// With a real owner, the set's int param for configId is pushed, falling back to
				// the computed default.
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] =
						((RequirementSet) ComponentFactory5.defaultHandler.lookup(ownerId, (byte) 63)).getIntParamWithDefault(configId, defaultVal1Alt, -412989777);
			}
		}
	}

	static final void loadMemberAlt(ScriptState state) {
        // Follows the same steps as loadMember, differing only in the byte and int arguments
        // passed to the lookups.
        state.intSp -= -1148573574; //Pop
        int ownerId = state.intStack[-177921259 * state.intSp];
        int configId = state.intStack[state.intSp * -177921259 + 1];
        ConfigEntry2 entry = (ConfigEntry2) SyncScheduler.currentSession.lookup(configId, (byte) 65);
        if (entry.isDefaultKind(649868424)) {
            String defaultValAlt = entry.label;
            if (-1 == ownerId) {
                state.strStack[(state.strSp += 489510131) * 717743163 - 1] = defaultValAlt;
            } else {
                state.strStack[(state.strSp += 489510131) * 717743163 - 1] =
                        ((RequirementSet) ComponentFactory5.defaultHandler.lookup(ownerId, (byte) 69)).
                                getStringParamOrDefault(configId, defaultValAlt, (byte) 7);
            }
        } else {
            int defaultVal1Alt = -1545032261 * entry.level;
            if (-1 == ownerId) {
                state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = defaultVal1Alt; //push
            } else {
                state.intStack[(state.intSp += 1573196861) * -177921259 - 1] =
                        ((RequirementSet) ComponentFactory5.defaultHandler.lookup(ownerId, (byte) 34)).
                                getIntParamWithDefault(configId, defaultVal1Alt, 1722138798);
            }
        }
    }

    TimerUtil() throws Throwable {
		try {
			// As in ChatOverlay, the Error escapes the RuntimeException handler, so the class is
			// never instantiated.
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "yt.<init>(" + ')');
		}
	}
}
