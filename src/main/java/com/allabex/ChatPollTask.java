/*
 * Repeatedly walks the slot map of an AudioManager and calls writeChunkToSource on every
 * SoundTrack of each unpaused FlagState, calling ManagedNode.addAmountInSteps(50) between passes
 * until the owner's stopped flag is set. The static script handlers share one rule: a pop lowers
 * intStackSize and reads upward from the new base, and a push raises it and writes the slot just
 * below. Other helpers queue a return-to-login packet and feed a widget's texts to
 * RangeModeSetting.addFriendEntry in a fixed order.
 */
package com.allabex;

import java.util.HashMap;
import java.util.Iterator;

class ChatPollTask implements Runnable {

	AudioManager owner;
	public static GameClock gameClock;

	ChatPollTask(AudioManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// stopped is checked once per full pass, so a stop takes effect only after every
			// unpaused track is written and the step call returns.
			while (!owner.stopped) {
				HashMap conf = owner.getSlots(-787972754);
				// The map is fetched anew each pass, so groups added or removed in between are
				// picked up; paused keys are skipped but stay in the map.
				Iterator iterator = conf.keySet().iterator();
				while (iterator.hasNext()) {
					FlagState state = (FlagState) iterator.next();
					if (state.paused)
						continue;
					SoundTrack[] slots = (SoundTrack[]) conf.get(state);
					for (int i = 0; i < slots.length; i++)
						slots[i].writeChunkToSource(-1739625699);
				}
				ManagedNode.addAmountInSteps(50L);
			}
		} catch (Exception exn) {
			AdaptiveLevelSetting.reportClientError(null, exn, -1773723534);
		}
	}

	/**
	 * Same steps as run, differing only in the ints passed on; a change to the polling rules has
	 * to be made in all five loops.
	 */
	public void pollCallbacksA() {
		try {
			while (!owner.stopped) {
				HashMap conf = owner.getSlots(-787972754);
				Iterator iterator = conf.keySet().iterator();
				while (iterator.hasNext()) {
					FlagState state = (FlagState) iterator.next();
					if (state.paused)
						continue;
					SoundTrack[] slots = (SoundTrack[]) conf.get(state);
					for (int i = 0; i < slots.length; i++)
						slots[i].writeChunkToSource(-1728339303);
				}
				ManagedNode.addAmountInSteps(50L);
			}
		} catch (Exception exn) {
			AdaptiveLevelSetting.reportClientError(null, exn, -1924903293);
		}
	}

	public void pollCallbacksB() {
		try {
			while (!owner.stopped) {
				HashMap conf = owner.getSlots(-787972754);
				Iterator iterator = conf.keySet().iterator();
				while (iterator.hasNext()) {
					FlagState state = (FlagState) iterator.next();
					if (state.paused)
						continue;
					SoundTrack[] slots = (SoundTrack[]) conf.get(state);
					for (int i = 0; i < slots.length; i++)
						slots[i].writeChunkToSource(-1706866644);
				}
				ManagedNode.addAmountInSteps(50L);
			}
		} catch (Exception exn) {
			AdaptiveLevelSetting.reportClientError(null, exn, -1484883907);
		}
	}

	public void pollCallbacksC() {
		try {
			while (!owner.stopped) {
				HashMap conf = owner.getSlots(-787972754);
				Iterator iterator = conf.keySet().iterator();
				while (iterator.hasNext()) {
					FlagState state = (FlagState) iterator.next();
					if (state.paused)
						continue;
					SoundTrack[] slots = (SoundTrack[]) conf.get(state);
					for (int i = 0; i < slots.length; i++)
						slots[i].writeChunkToSource(-2023774431);
				}
				ManagedNode.addAmountInSteps(50L);
			}
		} catch (Exception exn) {
			AdaptiveLevelSetting.reportClientError(null, exn, -1800709131);
		}
	}

	public void pollCallbacksD() {
		try {
			while (!owner.stopped) {
				HashMap conf = owner.getSlots(-787972754);
				Iterator iterator = conf.keySet().iterator();
				while (iterator.hasNext()) {
					FlagState state = (FlagState) iterator.next();
					if (state.paused)
						continue;
					SoundTrack[] slots = (SoundTrack[]) conf.get(state);
					for (int i = 0; i < slots.length; i++)
						slots[i].writeChunkToSource(-1377056421);
				}
				ManagedNode.addAmountInSteps(50L);
			}
		} catch (Exception exn) {
			AdaptiveLevelSetting.reportClientError(null, exn, -2103739410);
		}
	}

	/**
	 * Acts only when the scaled gameState equals 17; otherwise nothing is sent and no field
	 * changes.
	 */
	public static void sendReturnToLogin(int i) {
		if (17 != client.gameState * 2116740773)
			return;
		PooledNode request = PacketFactory.createPacket(
				NodeDefinition.returnToLoginPacket, client.connection.randomPublic, -1005141558);
		client.connection.queueRequest(request, -435207046);
		ClientStateHolder.operationType = OperationType.typeTwo;
		UrlEncoder.defaultText = null;
	}

	static final void pushWidgetChildCount(ScriptState state, short i) {
		// Pops the component id; the push below reuses that slot, so depth is unchanged and the id
		// is replaced by the scaled morphC.
		ComponentNode component = (ComponentLookup.getComponent(
				state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1400324558));
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -635671717 * component.morphC;
	}

	static final void setWidgetVarbit(ScriptState state, byte reserved) {
		int c;
		int l;
		// Two entries are taken: c from the new base and l from the slot above, so c is the one
		// pushed first.
		state.intStackSize -= -1148573574;
		c = state.intStack[state.intStackSize * -177921259];
		l = state.intStack[1 + state.intStackSize * -177921259];
		BufferedFileStream.openInterface(
				(state.useSecondary ? state.secondaryBounds : state.primaryBounds).component, c, l, 1913367424);
	}

	static final void pushRealmIndex(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1122316495 * client.realmIndex;
	}

	static final void pushLoginState(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClanUtils
				.benchmarkRender(1628918988);
	}

	static final void pushSomethingSize(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (SteeringSolver
				.getActiveOrDefaultCursor((byte) 0).getIndex());
	}

	/**
	 * Entries are added in a fixed sequence: item-on-widget, text slots 9 down to 5, tooltip,
	 * slots 4 down to 0, then resume. The last long shifts the key hash into the upper 32 bits and
	 * ORs in the definition id.
	 */
	static void addChatMessages(ComponentNode widget, int i, int j, byte b) {

		if (client.itemSelected) {
			// def stays null when the scaled selectedId is -1, and the test below then passes that
			// clause.
			EntityDefinition def = (EntityDefinition) (582424247 * SceneFlag.selectedId != -1
					? SyncScheduler.currentSession.getEntry(
							582424247 * SceneFlag.selectedId, (byte) 33)
					: null);
			// Needs a targetable widget, bit 0x20 of the scaled sharedCounter, and either no def
			// or getIntParamB for the selected id returning something other than def.sizeValue.
			if (client.getComponentSettings(widget).isTargetable((byte) 92)
					&& 0 != (DelayedSender.sharedCounter * 287385653 & 0x20)
					&& (null == def
							|| widget.getIntParamB(582424247 * SceneFlag.selectedId, -1545032261 * def.sizeValue, -1934892302)
									!= (-1545032261 * def.sizeValue))) {
				RangeModeSetting.addFriendEntry(client.selectedAction,
						client.selectedItemName + " " + MarkupTags.arrow + " " + widget.name,
						-632455459 * ActionTask.sharedCounter,
						58, 334718433 * widget.spareCounterZ, 0L,
						-981381797 * widget.lastKeyHash,
						-1411824739 * widget.definitionId, true, false,
						(long) (-981381797 * widget.lastKeyHash) << 32
								| -1411824739 * widget.definitionId,
						false, (byte) 11);
			}
		}
		// These slots use code 1007 and pass idx + 1, so slot 7 yields 8; slots with null text add
		// nothing.
		for (int idx = 9; idx >= 5; idx--) {
			String name = ScriptOps.getWidgetText(widget, idx, -1314312149);
			if (name != null) {
				RangeModeSetting.addFriendEntry(name, widget.name,
						IdentityEnum.getIntArrayValue(widget, idx, (byte) -1),
						1007, 334718433 * widget.spareCounterZ, idx + 1,
						-981381797 * widget.lastKeyHash,
						-1411824739 * widget.definitionId, true, false,
						(long) (-981381797 * widget.lastKeyHash) << 32
								| -1411824739 * widget.definitionId,
						false, (byte) 113);
			}
		}
		String str = ErrorReport.getWidgetTooltip(widget, 898944858);
		if (str != null) {
			RangeModeSetting.addFriendEntry(str, widget.name,
					widget.spareCounterT * 104793939, 25,
					334718433 * widget.spareCounterZ, 0L,
					-981381797 * widget.lastKeyHash,
					-1411824739 * widget.definitionId, true, false,
					(long) (-981381797 * widget.lastKeyHash) << 32
							| -1411824739 * widget.definitionId,
					false, (byte) 81);
		}
		// Code 57 with the same numbering, so slot 0 is passed as 1.
		for (int idx = 4; idx >= 0; idx--) {
			String option = ScriptOps.getWidgetText(widget, idx, 708553830);
			if (option != null) {
				RangeModeSetting.addFriendEntry(option, widget.name,
						IdentityEnum.getIntArrayValue(widget, idx, (byte) -1),
						57, 334718433 * widget.spareCounterZ, idx + 1,
						-981381797 * widget.lastKeyHash,
						-1411824739 * widget.definitionId, true, false,
						(long) (-981381797 * widget.lastKeyHash) << 32
								| -1411824739 * widget.definitionId,
						false, (byte) -4);
			}
		}
		// Uses buttonText, or the default option translated to the current language when it is
		// null, both with code 30 and id -1.
		if (client.getComponentSettings(widget).hasResumeOption((byte) -72)) {
			if (null != widget.buttonText) {
				RangeModeSetting.addFriendEntry(widget.buttonText, "", -1, 30,
						334718433 * widget.spareCounterZ, 0L,
						-981381797 * widget.lastKeyHash,
						-1411824739 * widget.definitionId, true, false,
						(long) (-981381797 * widget.lastKeyHash) << 32
								| -1411824739 * widget.definitionId,
						false, (byte) 33);
			} else {
				RangeModeSetting.addFriendEntry(CacheSource.defaultOption
						.translate(SoftwareFontRenderer.language,
								1740822748),
						"", -1, 30, 334718433 * widget.spareCounterZ, 0L,
						-981381797 * widget.lastKeyHash,
						-1411824739 * widget.definitionId, true, false,
						(long) (-981381797 * widget.lastKeyHash) << 32
								| -1411824739 * widget.definitionId,
						false, (byte) -36);
			}
		}

	}

}
