/*
 * Polls the load state of one named file through the EntrySource interface and latches a failure
 * flag. getIndexOf and size both return the result of ModelSlot.sharedCache.fetch(fileName,
 * useCache, ...). If that call throws a CodedException, the error is reported, failed is set, and
 * 100 is returned; once failed is set, both return 100 without fetching again. The flag can also
 * be set directly by several mark methods and read by several query methods. The static helpers
 * operate on script stacks, remove a Descriptor from the span lists in InteractionState, and reset
 * or stop external state.
 */
package unnamed;

public class ProgressReporter implements EntrySource {

	final String fileName;

	/**
	 * Passed through to every fetch call unchanged.
	 */
	final boolean useCache;

	/**
	 * Once true it is never cleared in this class, so fetching stops for good.
	 */
	boolean failed;

	static int instanceCounter;

	@Override
	public ScriptOps3 getEntry(int i) {
		try {
			return ScriptOps3.PRIMARY;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ps.i(" + ')');
		}
	}

	ProgressReporter(String name) {
		// Defaults useCache to false.
		this(name, false);
	}

	@Override
	public ScriptOps3 getFirst() {
		return ScriptOps3.PRIMARY;
	}

	@Override
	public int getIndexOf(int i) {
		try {
			if (failed) {
				return 100;
			}
			try {
				// The fetch value is returned as is, with no range check here.
				return ModelSlot.sharedCache.fetch(fileName, useCache, (byte) -60);
			} catch (CodedException ex) {
				// The exception's detail message, scaled code, and cause are reported with
				// Priority.NONE, then the failure is latched so the same exception is not reported
				// again on each poll.
				LzmaDecoder.reportError(Priority.NONE, ex.detailMessage, -935651471 * ex.code, ex.getCause(), (byte) 53);
				failed = true;
				// A failure returns 100, the same value the latched case returns.
				return 100;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ps.x(" + ')');
		}
	}

	void markFailed(int unused) {
		try {
			failed = true;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ps.s(" + ')');
		}
	}

	ProgressReporter(String fileName, boolean useCache) {
		try {
			this.fileName = fileName;
			this.useCache = useCache;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ps.<init>(" + ')');
		}
	}

	@Override
	public int size() {
		// Same latch-then-fetch logic as getIndexOf, without the outer exception wrapping.
		if (failed) {
			return 100;
		}
		try {
			return ModelSlot.sharedCache.fetch(fileName, useCache, (byte) -111);
		} catch (CodedException ex) {
			LzmaDecoder.reportError(Priority.NONE, ex.detailMessage, -935651471 * ex.code, ex.getCause(), (byte) 95);
			failed = true;
			return 100;
		}
	}

	void markBroken() {
		failed = true;
	}

	boolean isFailedChecked(short unused) {
		try {
			return failed;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ps.g(" + ')');
		}
	}

	boolean isFailed() {
		return failed;
	}

	boolean hasError() {
		return failed;
	}

	void markDamaged() {
		failed = true;
	}

	void markCorrupt() {
		failed = true;
	}

	void markInvalid() {
		failed = true;
	}

	@Override
	public ScriptOps3 getCurrent() {
		return ScriptOps3.PRIMARY;
	}

	static void unlinkRequest(Descriptor descriptor, int unused) {
		try {
			// When InteractionState.disabled is set, nothing is refreshed and the count is not
			// touched.
			if (InteractionState.disabled) {
				return;
			}
			descriptor.refresh(-2133460621);
			// The descriptor is refreshed and entryCount adjusted before the lookup, so both
			// happen even when no node containing the descriptor is found.
			InteractionState.entryCount -= 2099747957;
			if (!descriptor.visible) {
				// find the keyed node whose title matches, then remove the descriptor from it
				long key = descriptor.expiry * -9067704772717452935L;
				SpanList node;
				// Starts at the node returned by getByKey and steps with getNext until key4 equals
				// the descriptor's title. If none matches, node ends up null and nothing is
				// removed.
				for (node = (SpanList) InteractionState.activeStream.getByKey(key); null != node && !node.key4.equals(descriptor.title); node = (SpanList) InteractionState.activeStream.getNext(1917131120)) {
				}
				// flush runs only when remove reports success, so an absent descriptor causes no
				// flush.
				if (node != null && node.remove(descriptor, 300724130)) {
					QueueHelper.flush(node, (byte) 64);
				}
			} else {
				// Visible descriptors are looked up by a full scan of entityList, comparing
				// titles, instead of by key.
				for (SpanList node = (SpanList) InteractionState.entityList.getFirst(-458236299); null != node; node = (SpanList) InteractionState.entityList.getNext(1938640764)) {
					if (node.key4.equals(descriptor.title)) {
						int found = 0;
						Descriptor entry = (Descriptor) node.entries.getFirst(692827724);
						while (null != entry) {
							// Entries are matched by reference, not equals, so only this exact
							// descriptor object is removed.
							if (entry != descriptor) {
								entry = (Descriptor) node.entries.getNext(1506628567);
								continue;
							}
							if (node.remove(descriptor, -1310751798)) {
								QueueHelper.flush(node, (byte) 64);
							}
							found = 1;
							break;
						}
						// The scan stops after the first node that held the descriptor. A node
						// with a matching title but without the descriptor lets the scan move on
						// to the next node.
						if (found != 0) {
							return;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ps.o(" + ')');
		}
	}

	static final void popStackFrame(ScriptState state, int unused) {
		try {
			// Discards the top int without reading it.
			state.intSp -= 1573196861;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ps.jv(" + ')');
		}
	}

	static final void invokeStringCommand(ScriptState state, byte unused) {
		try {
			// Pops the top string from strStack and casts it to String before logging it.
			WidgetTree.logMessage((String) state.strStack[(state.strSp -= 489510131) * 717743163], -1049717104);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ps.uh(" + ')');
		}
	}

	public static int stopStreaming(AbstractRenderer2 renderer, int unused) {
		try {
			// Native resources are released before StopStreaming is called. The result of
			// StopStreaming is returned; renderer is not used.
			NativeHelper.releaseAll((byte) 0);
			return ScriptOpcode.twitchApi.StopStreaming();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ps.r(" + ')');
		}
	}

	static boolean isSpecialCode(int code, byte unused) {
		try {
			// True for codes 2 through 6, 1001, and 1002, and false for every other code,
			// including 0, 1, and 7.
			if (code == 3 || 4 == code || 5 == code || 6 == code || code == 1001 || code == 1002) {
				return true;
			}
			if (code == 2) {
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ps.bf(" + ')');
		}
	}

	static final void executeWidgetOp(ScriptState state, int unused) {
		try {
			int code = state.intStack[(state.intSp -= 1573196861) * -177921259];
			// Same pop and decoding as executeTextOp in Checksum, but the result goes to
			// GameUtil.setInputText.
			GameUtil.setInputText(ItemRegistry.lookup(code, -995172705), PlaneTable.widgetTypes[code >> 16], state, 134555707);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ps.oq(" + ')');
		}
	}

	static void resetAudioState(byte unused) {
		try {
			// The pending flag is cleared before enableAllSlots runs.
			ChatConsole.pendingRequest = false;
			ConfigEntry.enableAllSlots(453506377);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ps.h(" + ')');
		}
	}

	static final void pushWidgetField(ScriptState state, byte unused) {
		try {
			ComponentState target = (state.useAltFrame ? state.altFrame : state.frame).target;
			// Pushes the selected frame target's value, multiplied by the constant shown, onto the
			// int stack using the same push pattern as the other helpers.
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = target.value * 518371527;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ps.rw(" + ')');
		}
	}

}
