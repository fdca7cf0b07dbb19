/*
 * Holds a bit set of state flags and answers which of them is set, and adds static handlers that
 * run script operations and apply tile changes to the scene. Each flag predicate scales the stored
 * flags value by the same constant, then masks one bit: 1 enabled, 2 locked, 4 hidden, 8 pinned.
 * Several predicates test the same bit and differ only in whether they wrap failures. The script
 * handlers pop arguments from ScriptState's int or string stack and push one result back. Any
 * RuntimeException is rethrown through ErrorWrapper with a short tag naming the method.
 */
package unnamed;

public abstract class EntityMoveSender {

	static final int FLAG_ENABLED = 1;
	/**
	 * Bit set read by every predicate below; the bits are independent, so a value of 5 reports
	 * both enabled and hidden.
	 */
	public int flags;
	static final int FLAG_HIDDEN = 4;
	static final int FLAG_PINNED = 8;
	static final int FLAG_LOCKED = 2;
	int extra;
	public int rank;

	public boolean checkLocked(byte b) {
		try {
			return (this.flags * 1732375281 & EntityMoveSender.FLAG_LOCKED) != 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wu.i(" + ')');
		}
	}

	public boolean checkEnabled(byte b) {
		try {
			return (1732375281 * this.flags & EntityMoveSender.FLAG_ENABLED) != 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wu.x(" + ')');
		}
	}

	EntityMoveSender() {
	}

	public boolean isHiddenFlag() {
		return 0 != (1732375281 * this.flags & EntityMoveSender.FLAG_HIDDEN);
	}

	public boolean checkPinned(int unused) {
		try {
			return 0 != (this.flags * 1732375281 & EntityMoveSender.FLAG_PINNED);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wu.h(" + ')');
		}
	}

	public boolean isEnabled() {
		return (this.flags * 1732375281 & EntityMoveSender.FLAG_ENABLED) != 0;
	}

	public boolean isLocked() {
		return (EntityMoveSender.FLAG_LOCKED & this.flags * 1732375281) != 0;
	}

	public boolean hasEnabledFlag() {
		return (1732375281 * this.flags & EntityMoveSender.FLAG_ENABLED) != 0;
	}

	public boolean isEnabledState() {
		return (1732375281 * this.flags & EntityMoveSender.FLAG_ENABLED) != 0;
	}

	public boolean checkHidden(byte unused) {
		try {
			return 0 != (this.flags * 1732375281 & EntityMoveSender.FLAG_HIDDEN);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wu.u(" + ')');
		}
	}

	public boolean isHidden() {
		return 0 != (1732375281 * this.flags & EntityMoveSender.FLAG_HIDDEN);
	}

	public boolean isHiddenState() {
		return 0 != (this.flags * 1732375281 & EntityMoveSender.FLAG_HIDDEN);
	}

	public boolean isPinned() {
		return 0 != (this.flags * 1732375281 & EntityMoveSender.FLAG_PINNED);
	}

	static final void executeTypedCall(ScriptState script, byte unused) {
		try {
			// Lowering the index first lets the four reads below take consecutive slots from the
			// new index upward, which removes all four arguments from the stack at once.
			script.intIndex -= 1997820148;
			int typeId = script.intStack[script.intIndex * -177921259];
			int sub = script.intStack[-177921259 * script.intIndex + 1];
			int targetId = script.intStack[script.intIndex * -177921259 + 2];
			int index = script.intStack[3 + script.intIndex * -177921259];
			ComponentNode layout = (ComponentNode) ComponentRegistry.cachedBuffer.get(targetId, (byte) 105);
			// Both definition ids must match the requested pair; on a mismatch nothing is pushed
			// and the exception carries the target and index.
			if (layout.fallbackDef.getId() == typeId && layout.primaryDef.getId() == sub) {
				// A text-kind sub id sends the value to the string stack, and any other id sends
				// an int, so the caller must read from the matching stack.
				if (sub == ModeKind.textKind.getId()) {
					script.stringStack[(script.stringIndex += 489510131) * 717743163 - 1] = layout.getString(index, -435905554);
				} else {
					script.intStack[(script.intIndex += 1573196861) * -177921259 - 1] = layout.getInt(index, 1894623416);
				}

			} else {
				throw new RuntimeException(targetId + " " + index);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wu.yc(" + ')');
		}
	}

	static final void pushObjectField(ScriptState script, int unused) {
		try {
			// Pops the object id and pushes the object's value into the same slot, so the stack
			// depth ends where it began.
			int objId = script.intStack[(script.intIndex -= 1573196861) * -177921259];
			NodeObject obj = script.objects.nodes[objId];
			script.intStack[(script.intIndex += 1573196861) * -177921259 - 1] = 736763525 * obj.value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wu.acn(" + ')');
		}
	}

	static final void pushBuildTime(ScriptState script, int unused) {
		try {
			script.intStack[(script.intIndex += 1573196861) * -177921259 - 1] = -1131092707 * GameTime.buildTime;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wu.aqg(" + ')');
		}
	}

	static final void handleClickTarget(int layer, int plane, int x, int y, int action, int param0, int param1, int ctrl, int shift, byte a) {
		try {
			// Only tiles at least one cell inside every scene edge are handled; x = 0 or x = width
			// - 1 returns without clearing or redrawing anything.
			if (x >= 1 && y >= 1 && x <= client.GameState.getWidth((byte) 7) - 2 && y <= client.GameState.getHeight(-412946467) - 2) {
				int effectiveLayer = layer;
				// A flagged cell on a layer below 3 is added one layer higher, so layer 1 becomes
				// 2 while layer 3 never rises to 4; the clear still uses the original layer.
				if (layer < 3 && client.GameState.getFlagMap((byte) -1).isFlagged(x, y, 935849243)) {
					effectiveLayer = layer + 1;
				}

				// Without a scene the method returns before touching the scene builder, which also
				// skips the redraw.
				if (client.GameState.getScene(-1489219029) == null) {
					return;
				}

				client.GameState.getSceneBuilder(-1824890439).clearTile(Format.current, layer, plane, x, y, -1678837935);
				// A negative action only clears the tile; any action of zero or more also adds a
				// replacement tile.
				if (action >= 0) {
					// temporarily switch the graphics mode while the tile is added
					int prev = GameClient.graphics.context.getMode(1988509215);
					GameClient.graphics.setMode(GameClient.graphics.context, 1, -1207211200);
					client.GameState.getSceneBuilder(1026847496).addTile(Format.current, effectiveLayer, layer, x, y, action, param0, param1, ctrl, shift, (byte) 3);
					// The saved mode is restored right after the add so later drawing is not left
					// in mode 1.
					GameClient.graphics.setMode(GameClient.graphics.context, prev, -1341701815);
				}

				UiRedrawer.redraw(ClientState.instance.area, 1820740260);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wu.s(" + ')');
		}

	}

	static final void sleepMillis(long millis) {
		try {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wu.i(" + ')');
		}
	}

	static final void assignFieldFromString(ScriptTarget field, InputState input, ScriptState script, byte unused) {
		try {
			script.stringIndex -= 489510131;
			String value = (String) script.stringStack[script.stringIndex * 717743163];
			// When the lookup finds the string, its last character is dropped before decoding, so
			// "abc;" would be decoded as "abc".
			if (StringLookup.find(value, script, -2083583607) != null) {
				value = value.substring(0, value.length() - 1);
			}

			field.fieldValue = StringCodec.decode(value, script, 1330885436);
			// Set only after decoding succeeds, so a failed decode leaves the field marked
			// unassigned.
			field.assigned = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wu.po(" + ')');
		}
	}
}
