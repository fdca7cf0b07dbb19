/*
 * A condition made from a list of unsigned 16-bit ids read from a Buffer and checked against a
 * FlagSet. The four check methods run the same loop, and their result depends only on the flags
 * and the ids. The class also holds static script opcodes that read and write the ScriptState int
 * stack, a handler for streaming SDK events, and a factory for an array of StreamSetting
 * constants.
 */
package unnamed;

import com.allabex.twitchtv.TwitchEvent;
import com.allabex.twitchtv.TwitchEventLiveStreams;
import com.allabex.twitchtv.TwitchEventResult;

// Satisfied only when every listed id is present in the given flag set.
public class IdSetCondition implements CollisionCheck {

	final int[] ids;
	static int counter;

	public static IdSetCondition readIdList(Buffer buffer) {
		// Wire form: an unsigned short count, then that many unsigned shorts; decode below reads
		// the same layout. A count of 0 gives an empty list, which every check accepts.
		int size = buffer.readUnsignedShort(602148521);
		int[] ids = new int[size];
		for (int i = 0; i < size; i++) {
			ids[i] = buffer.readUnsignedShort(2030345374);
		}
		return new IdSetCondition(ids);
	}

	@Override
	public boolean test(CheckContext context, Participant[] participants, int index, FlagSet flags, int dummy) {
		try {
			int[] ids = this.ids;
			// Stops at the first missing id, so the order of ids only affects how soon false comes
			// back.
			for (int i = 0; i < ids.length; i++) {
				if (!flags.contains(ids[i], 1485416103)) {
					return false;
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vk.x(").append(')').toString());
		}
	}

	@Override
	public boolean matches(CheckContext context, Participant[] participants, int index, FlagSet flags) {
		int[] ids = this.ids;
		for (int i = 0; i < ids.length; i++) {
			if (!flags.contains(ids[i], 587405690)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean accepts(CheckContext context, Participant[] participants, int index, FlagSet flags) {
		int[] ids = this.ids;
		for (int i = 0; i < ids.length; i++) {
			if (!flags.contains(ids[i], 1975484186)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isSatisfied(CheckContext context, Participant[] participants, int index, FlagSet flags) {
		int[] ids = this.ids;
		for (int i = 0; i < ids.length; i++) {
			if (!flags.contains(ids[i], 1374985458)) {
				return false;
			}
		}
		return true;
	}

	IdSetCondition(int[] ids) {
		try {
			this.ids = ids;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vk.<init>(").append(')').toString());
		}
	}

	public static IdSetCondition decode(Buffer buffer) {
		int size = buffer.readUnsignedShort(791838456);
		int[] ids = new int[size];
		for (int i = 0; i < size; i++) {
			ids[i] = buffer.readUnsignedShort(1477462943);
		}
		return new IdSetCondition(ids);
	}

	// Pushes the widget's linked value, or 0 when it has no link.
	static final void pushLinkedValue(ScriptState state, int dummy) {
		try {
			// useAlternate picks which target's widget is read.
			Widget widget = (state.useAlternate ? state.alternateTarget : state.activeTarget).targetWidget;
			if (-1 != widget.linkedId * 334718433) {
				// Growing the size first and then indexing at size minus 1 writes the new top
				// slot.
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -952090173 * widget.linkedValue;
			} else {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vk.sf(").append(')').toString());
		}
	}

	static final void dispatchAction(ScriptState state, int dummy) {
		try {
			// The two values used sit at the new top index and the one after it. They become the
			// second and third dispatch arguments, alongside a fixed 8 and an empty string.
			state.intStackSize -= -1148573574;
			ActionDispatcher.dispatch(8, state.intStack[state.intStackSize * -177921259], state.intStack[1 + -177921259 * state.intStackSize], "", -740275396);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vk.avw(").append(')').toString());
		}
	}

	static boolean handleTwitchEvent(TwitchEvent event, long time) {
		try {
			// Unless all events are enabled, types 7, 8 and 9 are refused with false before any
			// other handling.
			if (!TwitchState.allEventsEnabled) {
				switch (event.eventType) {
					case 7:
					case 8:
					case 9:
						return false;
					default:
						break;
				}
			}
			if (event.eventType == 33) {
				if (TwitchState.webcamFrame == null) {
					return false;
				}
				int result = ((TwitchEventResult) event).result;
				// A zero return means the frame was filled: it is flipped as configured, the view
				// is refreshed, the time is recorded and event 33 is posted. Any other return
				// clears the pending stream. Type 33 returns false either way.
				if (TwitchClient.sdk.GetWebcamFrameData(result, TwitchState.webcamFrame) == 0) {
					if (TwitchState.flipHorizontal) {
						TwitchState.webcamFrame.flipHorizontally();
					}
					if (TwitchState.flipVertical) {
						TwitchState.webcamFrame.flipVertically();
					}
					WebcamView.refresh((byte) -24);
					TwitchState.lastUpdateTime = time * -5638742837003175323L;
					GameContext.postEvent(33, 0, (byte) 98);
				} else {
					TwitchState.pendingStream = null;
				}
				return false;
			}
			if (event.eventType == 30) {
				int result = ((TwitchEventResult) event).result;
				// Results 0 and 1 reset the stream session, 2 only records the time, and any other
				// result is ignored; the method then goes on and returns true.
				if (0 != result && result != 1) {
					if (result == 2) {
						TwitchState.lastUpdateTime = time * -5638742837003175323L;
					}
				} else {
					StreamSession.reset((byte) -118);
				}
			}
			if (34 == event.eventType) {
				// The event object itself is kept as the latest live stream list before event 34
				// is posted.
				TwitchData.liveStreams = (TwitchEventLiveStreams) event;
				GameContext.postEvent(34, 0, (byte) 49);
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vk.av(").append(')').toString());
		}
	}

	static StreamSetting[] settingValues(byte dummy) {
		try {
			// A new 18-element array on each call, in FIRST to EIGHTEENTH order.
			return new StreamSetting[]{StreamSetting.FIRST, StreamSetting.SECOND, StreamSetting.THIRD, StreamSetting.FOURTH, StreamSetting.FIFTH, StreamSetting.SIXTH, StreamSetting.SEVENTH, StreamSetting.EIGHTH, StreamSetting.NINTH, StreamSetting.TENTH,
					StreamSetting.ELEVENTH, StreamSetting.TWELFTH, StreamSetting.THIRTEENTH, StreamSetting.FOURTEENTH, StreamSetting.FIFTEENTH, StreamSetting.SIXTEENTH, StreamSetting.SEVENTEENTH, StreamSetting.EIGHTEENTH};
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vk.x(").append(')').toString());
		}
	}

	// Pops an index and pushes that entry's value, or 0 when the list is not ready or the index is past its end.
	static final void pushEntryValue(ScriptState state, int dummy) {
		try {
			int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// The list state and the count are both decoded before comparing, and a value is read
			// only while the state is 2.
			if (2 == client.entryListState * 1268953807 && index < -1159569307 * client.entryCount) {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1313392379 * client.entries[index].value;
			} else {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vk.zq(").append(')').toString());
		}
	}
}
