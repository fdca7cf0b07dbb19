/*
 * Collects static helpers that run script operations, resolve component definitions with a
 * fallback, reset text layout state and switch the client between numbered states. The script
 * handlers pop their arguments from ScriptState's int stack and either push one result or pass the
 * values to audio, menu or definition services. The state switch runs its side effects in a fixed
 * order and stores the new state last, so every check before that store still sees the previous
 * state. Failures are rethrown through ErrorWrapper with a short method tag.
 */
package unnamed;

public class SessionUtil {

	String text;
	int value;

	SessionUtil() {
	}

	static final void executeScaledOp(ScriptState script, byte a) throws ScriptException {
		try {
			script.intIndex -= -1148573574;
			int id = script.intStack[-177921259 * script.intIndex];
			int amount = script.intStack[script.intIndex * -177921259 + 1];
			// The second argument is divided by 1000, so 500 gives a volume of 0.5 and 1000 gives
			// 1.0.
			float g_volume = (float) amount / 1000.0F;
			ClientContext.audioHandler.setVolume(id, g_volume, (byte) 1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ws.aol(" + ')');
		}
	}

	static final void executeKeyOp(ScriptState script, int unused) {
		try {
			script.intIndex -= -1148573574;
			int typeId = script.intStack[-177921259 * script.intIndex];
			int countFull = script.intStack[1 + -177921259 * script.intIndex];
			ChatManager.addObjectMenuEntry(2, typeId, countFull, "", 1299644646);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ws.avk(" + ')');
		}
	}

	static ComponentDef2 lookupOrDefault(int id, int unused) {
		try {
			ComponentDef2 loaded = (ComponentDef2) Lookup.findById(RegistryHolder.getAll((byte) 0), id, (byte) 85);
			if (loaded == null) {
				// Callers always get a definition; a missing id yields the shared fallback rather
				// than null.
				loaded = ComponentDef2.fallback;
			}
			return loaded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ws.u(" + ')');
		}
	}

	static final void pushNullCheck(ScriptState script, int id) {
		try {
			// Pushes 1 when a shared loader exists and 0 otherwise, without popping anything.
			script.intStack[(script.intIndex += 1573196861) * -177921259 - 1] = DefinitionStore.sharedLoader == null ? 0 : 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ws.aag(" + ')');
		}
	}

	static void resetState(int unused) {
		try {
			Input.textRowHeight = ChatOverlay.textMetrics.height * 1165061069 + -519918551 * ChatOverlay.textMetrics.spacing + 797055982;
			Input.frameRowHeight = 1189154374 + (59613565 * ConfigCache.frameMetrics.spacing + 1175863921 * ConfigCache.frameMetrics.height);
			// The 500 lines are filled with empty strings so readers see "" rather than null
			// before any text arrives.
			StringCache.lines = new String[500];

			for (int index = 0; index < StringCache.lines.length; ++index) {
				StringCache.lines[index] = "";
			}

			ImageUtil.load(FontTable.instance.lookup(ConfigSection.defaultEntry, 1648051473), (byte) 122);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ws.u(" + ')');
		}
	}

	public static void setClientState(int stateId, int unused) {
		try {
			// Asking for the state that is already current does nothing, which keeps the
			// transitions below from firing twice.
			if (client.currentState * 2116740773 != stateId) {
				client.stateCycle = 0;
				// Leaving state 13 resets cursor effects unless the move is to state 7.
				if (client.currentState * 2116740773 == 13 && stateId != 7) {
					CursorEffects.reset(267694034);
				}

				if (stateId == 3 || stateId == 6) {
					ConnectionGate.tryConnect(554835905);

				}

				if (stateId != 3 && null != ActiveMenu.current) {
					ActiveMenu.current.close(-1082938319);
					ActiveMenu.current = null;
				}

				if (stateId == 19) {
					// The mode switch gets true when coming from state 16 or 17, or when the
					// active id differs from the display's primary id.
					ModeSwitcher.apply(client.currentState * 2116740773 == 17 || 16 == client.currentState * 2116740773 || client.activeId * 989304937 != DisplayConfig.current.primaryId * 821855249, 1776501390);
					BounceEffect.start(-396538071);
				}

				boolean flag;
				if (stateId == 2) {
					// When there is no secondary id, the panel flag depends on arriving from state
					// 5 or 10; otherwise it is set when the secondary id differs from the active
					// id.
					if (-1 == 435611143 * DisplayConfig.current.secondaryId) {
						flag = 2116740773 * client.currentState == 5 || 2116740773 * client.currentState == 10;
					} else {
						flag = 435611143 * DisplayConfig.current.secondaryId != 989304937 * client.activeId;
					}

					PanelController.open(flag, 644003275);
				}

				if (5 == stateId || stateId == 10) {
					// For these targets a missing object cache or a failed connection returns
					// before the state is stored, so the client stays in its old state and a later
					// call can retry; effects earlier in the method have already run.
					if (!ObjectCache.isLoaded(-16711936)) {
						return;
					}
				} else if (18 == stateId || stateId == 14 && client.currentState * 2116740773 != 0) {
					if (!ConnectionGate.tryConnect(-1746992908)) {
						return;
					}
				} else if (16 == stateId) {
					ObjectLoader.load(715691038);
				}

				if (CurveType.isActiveState(stateId, (byte) 0)) {
					client.GameState.resetTimer((short) 300);
					client.GameState.lastReset = -914931242680436997L;
				}

				if (stateId == 7 || 19 == stateId) {
					ActiveWidget.refresh(397191837);
				}

				flag = stateId == 15 || Anchor.isAnchored(stateId, (byte) 46) || ChatOverlay.isOverlayed(stateId, (byte) -83);
				boolean currentFlag = 15 == client.currentState * 2116740773 || Anchor.isAnchored(2116740773 * client.currentState, (byte) 78) || ChatOverlay.isOverlayed(2116740773 * client.currentState, (byte) 41);
				// The view is toggled only when overlay status changes between the old and new
				// state, so moving between two overlay states leaves it alone.
				if (flag != currentFlag) {
					ViewController.instance.setEnabled(!flag, -377658523);
				}

				if (CurveType.isActiveState(stateId, (byte) 0) || 3 == stateId || stateId == 6) {
					Format.current.flush();
				}

				// Stored last so every comparison above used the previous state.
				client.currentState = 2011861293 * stateId;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ws.fk(" + ')');
		}
	}

	static final void pushDefinitionField(ScriptState script, int unused) {
		try {
			int definitionId = script.intStack[(script.intIndex -= 1573196861) * -177921259];
			LoadOptions options = (LoadOptions) Registry2.definitions.get(definitionId, (byte) 99);
			script.intStack[(script.intIndex += 1573196861) * -177921259 - 1] = options.totalWeight * 577792667;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ws.age(" + ')');
		}
	}
}
