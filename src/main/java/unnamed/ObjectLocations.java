/*
 * Decodes a count followed by that many entries, each a kind plus a 32-bit coordinate pair, and
 * copies the entries into an Actor's xpGains, partLengths and tileFlags arrays. The constructor
 * reads one unsigned byte and two unsigned shorts per entry and joins the shorts as high << 16
 * plus low. Both writeTiles methods position the slot at the first entry, then walk the entries
 * from last to first. They map each kind to a TimingSettings id. The file also holds unrelated
 * static helpers: a login gate, a chat-string script op, and a reorder of a component within its
 * parent's draw order.
 */
package unnamed;

public class ObjectLocations {
	/**
	 * Each packed value carries the first short in its upper 16 bits and the second in its lower
	 * 16, recovered with shifts and & 0xffff.
	 */
	final int[] packedCoords;
	final int[] kinds;
	static final int ZERO_KIND = 0;
	static final int DEFAULT_KIND = 2;

	ObjectLocations(BufferReader buffer) {
		try {
			// Both arrays are sized from this one count, so kinds and packedCoords always have
			// equal length.
			int count = buffer.readBigSmartNullable((short) 595);
			this.kinds = new int[count];
			this.packedCoords = new int[count];
			for (int index = 0; index < count; ++index) {
				int kind = buffer.readUnsignedByte(2108920884);
				this.kinds[index] = kind;
				int high = buffer.readUnsignedShort((byte) 0);
				int low = buffer.readUnsignedShort((byte) 0);
				// Example: high 3 and low 5 give (3 << 16) + 5 = 196613.
				this.packedCoords[index] = low + (high << 16);
			}
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "ej.<init>(" + ')');
		}
	}

	void writeTiles(ModelSlot slot, int level, int guard) {
		try {
			// Index 0 is read unconditionally, so an empty list throws
			// ArrayIndexOutOfBoundsException here, which the catch wraps.
			int first = this.packedCoords[0];
			slot.setPosition(level, first >>> 16, first & 0xffff, (byte) 50);
			Actor actor = slot.getModel((byte) 16);
			actor.cooldown = 0;
			// actor.cooldown, reset to 0 just above, acts as the write cursor into the actor's
			// three arrays and is stepped after each entry.
			for (int index = this.kinds.length - 1; index >= 0; --index) {
				int kind = this.kinds[index];
				int packed = this.packedCoords[index];
				// Uses arithmetic >> 16, whereas setPosition got >>> 16; for a packed value of
				// 0x80000001 this yields -32768 instead of 32768.
				actor.xpGains[actor.cooldown * -1085159769] = (packed >> 16);
				actor.partLengths[actor.cooldown * -1085159769] = (packed & 0xffff);
				// Kind 0 maps to KIND_ZERO, kind 2 to KIND_TWO, and any other kind, such as 1 or
				// 7, keeps DEFAULT.
				byte flag = TimingSettings.DEFAULT.id;
				if (0 == kind) {
					flag = TimingSettings.KIND_ZERO.id;
				} else if (ZERO_KIND + DEFAULT_KIND == kind) {
					flag = TimingSettings.KIND_TWO.id;
				}
				actor.tileFlags[actor.cooldown * -1085159769] = flag;
				actor.cooldown -= 273972969;
			}
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "ej.x(" + ')');
		}
	}

	/**
	 * Same steps as writeTiles without the try/catch, so a failure such as an empty list
	 * propagates unwrapped.
	 */
	void writeTilesDefault(ModelSlot slot, int level) {
		int first = this.packedCoords[0];
		slot.setPosition(level, first >>> 16, first & 0xffff, (byte) -101);
		Actor actor = slot.getModel((byte) 67);
		actor.cooldown = 0;
		for (int index = this.kinds.length - 1; index >= 0; --index) {
			int kind = this.kinds[index];
			int packed = this.packedCoords[index];
			actor.xpGains[actor.cooldown * -1085159769] = (packed >> 16);
			actor.partLengths[actor.cooldown * -1085159769] = (packed & 0xffff);
			byte flag = TimingSettings.DEFAULT.id;
			if (0 == kind) {
				flag = TimingSettings.KIND_ZERO.id;
			} else if (ZERO_KIND + DEFAULT_KIND == kind) {
				flag = TimingSettings.KIND_TWO.id;
			}
			actor.tileFlags[actor.cooldown * -1085159769] = flag;
			actor.cooldown -= 273972969;
		}
	}

	/**
	 * Returns 12 when login is disabled, 42 when client.readyState differs from the state
	 * connectionState reports, and otherwise the Login call's result.
	 */
	public static int login(String user, String pass, int guard) {
		try {
			if (!RenderFlags2.loginEnabled) {
				return 12;
			} else if (ClientStatus.connectionState(1839150918) != client.readyState) {
				return 42;
			} else {
				return ScriptOpcode.twitchApi.Login(user, pass);
			}
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "ej.y(" + ')');
		}
	}

	static final void runStringCommand(ComponentState widget, ComponentTable items, ScriptState state, byte guard) {
		try {
			// Pops the top entry of the script's object stack and treats it as the chat string.
			String chatString = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
			// When readIntArray returns non-null for the string, its last character is dropped
			// before popArguments consumes it.
			if (ScriptOps5.readIntArray(chatString, state, -1003220421) != null) {
				chatString = chatString.substring(0, chatString.length() - 1);
			}

			CameraPitch.popArguments(chatString, state, 1723688591);
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "ej.nr(" + ')');
		}
	}

	// Moves the component to the end of its parent's (or the table's) draw order.
	static void removeChild(ComponentTable items, ComponentState widget, int guard) {
		try {
			if (widget != null) {
				// A childIndex other than -1 means the widget is reordered among its parent's
				// children; -1 sends it to the table's item list in the else branch.
				if (-1 != -981381797 * widget.childIndex) {
					var parent = items.getItemById(widget.parentId * -1729260059, -773641993);
					if (null != parent) {
						// While drawOrder still shares the children array, a new array is built so
						// children keeps its order. Example: children [A, B, C] with widget B at
						// index 1 gives drawOrder [A, C, B].
						if (parent.children == parent.drawOrder) {
							parent.drawOrder = new ComponentState[parent.children.length];
							parent.drawOrder[parent.drawOrder.length - 1] = widget;
							ArrayUtil2.arraycopy(parent.children, 0, parent.drawOrder, 0, -981381797 * widget.childIndex);
							ArrayUtil2.arraycopy(parent.children, 1 + -981381797 * widget.childIndex, parent.drawOrder, -981381797 * widget.childIndex, parent.children.length - -981381797 * widget.childIndex - 1);
						} else {
							// Here drawOrder is already its own array, so it is searched and
							// shifted in place; if the widget is not found, nothing changes.
							int position = 0;
							ComponentState[] order = parent.drawOrder;
							for (; position < order.length && widget != order[position]; ++position) {
								;
							}

							if (position >= order.length) {
								return;
							}

							ArrayUtil2.arraycopy(order, 1 + position, order, position, order.length - position - 1);
							order[parent.drawOrder.length - 1] = widget;
						}
					}
				} else {
					// Same search-and-shift on the array copyItems returns; if the widget is
					// absent, the method returns without changes.
					var roots = items.copyItems((byte) -126);
					int position;
					for (position = 0; position < roots.length && widget != roots[position]; ++position) {
						;
					}
					if (position >= roots.length) {
						return;
					}
					ArrayUtil2.arraycopy(roots, 1 + position, roots, position, roots.length - position - 1);
					roots[roots.length - 1] = widget;
				}
			}
		}
		catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "ej.v(" + ')');
		}
	}
}
