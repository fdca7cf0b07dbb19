/*
 * Implements VarAccess over the single store field, using the slot index derived from hub.offset
 * as the key for every int, long and object access. Bit-field operations read the whole int slot
 * through computeScore. The ScriptVariable then extracts bits from that int, or merges a new value
 * into it, and setIntPair writes the merged int back, so each field update is a read followed by a
 * write. Several differently named methods make the identical store call. The class also carries
 * static script helpers: a mode list, a component-slot clear, a push of zero and an actor facing
 * update.
 */
package unnamed;

public class StoreBase implements VarAccess {
	/**
	 * Shared by every accessor below; the constructors always fill it with a ValueCache.
	 */
	public final DataBuffer store;

	public StoreBase(ScriptKeys keys, ValueCache cache) {
		try {
			this.store = cache;
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "en.<init>(" + ')');
		}
	}

	StoreBase(AudioSettings settings, ValueCache cache) {
		this(settings.key, cache);
	}

	/**
	 * Builds its own ValueCache from the settings and delegates through the AudioSettings
	 * constructor.
	 */
	public StoreBase(AudioSettings settings) {
		this(settings, new ValueCache(settings));
	}

	@Override
	public int computeScore(ClientHub hub, byte guard) {
		try {
			// Every bit-field method below reads through here, so this is the one int read path
			// they share.
			return this.store.getInt(hub.offset * -654499441, -2002199942);
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "en.j(" + ')');
		}
	}

	@Override
	public void setIntPair(ClientHub hub, int primary, int secondary) {
		try {
			// Only primary reaches the store; secondary does not affect the write.
			this.store.setInt(hub.offset * -654499441, primary, 136332811);
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "en.x(" + ')');
		}
	}

	@Override
	public long getLong(ClientHub hub, int guard) {
		try {
			return this.store.getLong(hub.offset * -654499441, -644381171);
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "en.i(" + ')');
		}
	}

	@Override
	public void setLong(ClientHub hub, long value) {
		try {
			this.store.setLong(hub.offset * -654499441, value);
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "en.u(" + ')');
		}
	}

	@Override
	public Object getRef(ClientHub hub, byte guard) {
		try {
			return this.store.getObjectWithFlag(hub.offset * -654499441, (byte) 87);
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "en.h(" + ')');
		}
	}

	@Override
	public void setRef(ClientHub hub, Object value, int guard) {
		try {
			this.store.setObjectWithFlag(hub.offset * -654499441, value, 2088404185);
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "en.e(" + ')');
		}
	}

	@Override
	public void putIndexed(ScriptVariable variable, int value, int guard) throws DecodeException {
		try {
			// Read-merge-write: fetch the slot's int, have setBitsChecked merge value into the
			// variable's bits, then store the merged int through setIntPair.
			this.setIntPair(variable.result, variable.setBitsChecked(this.computeScore(variable.result, (byte) 87), value, 87311599), -461399667);
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "en.g(" + ')');
		}
	}

	@Override
	public int computeBonus(ScriptVariable variable, int guard) {
		try {
			// Reads the full int slot and lets the variable extract its bits; computeWeight,
			// computeOrder, computeLevel and computeRank below do the same with other guard
			// values.
			return variable.extractBits(this.computeScore(variable.result, (byte) 107), -95992175);
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "en.z(" + ')');
		}
	}

	@Override
	public int computeWeight(ScriptVariable variable) {
		return variable.extractBits(this.computeScore(variable.result, (byte) 61), -720845865);
	}

	@Override
	public int computeOrder(ScriptVariable variable) {
		return variable.extractBits(this.computeScore(variable.result, (byte) 63), -592108951);
	}

	@Override
	public int computeLevel(ScriptVariable variable) {
		return variable.extractBits(this.computeScore(variable.result, (byte) 34), 2103586262);
	}

	@Override
	public int computeRank(ScriptVariable variable) {
		return variable.extractBits(this.computeScore(variable.result, (byte) 44), 294416356);
	}

	@Override
	public void putIntField(ScriptVariable variable, int value) throws DecodeException {
		// Same read-merge-write as putIndexed; putLong and putLongAlt below follow it too, writing
		// an int through setIntPair despite their names.
		this.setIntPair(variable.result, variable.setBitsChecked(this.computeScore(variable.result, (byte) 57), value, -712626866), -461399667);
	}

	@Override
	public void setIntValue(ClientHub hub, int value) {
		// setIntValue, setIntAlt and setIntSlot make the identical store call, so they have the
		// same effect.
		this.store.setInt(hub.offset * -654499441, value, 136332811);
	}

	@Override
	public void setIntAlt(ClientHub hub, int value) {
		this.store.setInt(hub.offset * -654499441, value, 136332811);
	}

	@Override
	public void setIntSlot(ClientHub hub, int value) {
		this.store.setInt(hub.offset * -654499441, value, 136332811);
	}

	@Override
	public int computeWeightByType(ClientHub hub) {
		// computeWeightByType and computeOrderByType read the same int slot as computeScore,
		// differing only in the guard argument.
		return this.store.getInt(hub.offset * -654499441, -1124049331);
	}

	@Override
	public int computeOrderByType(ClientHub hub) {
		return this.store.getInt(hub.offset * -654499441, 761493403);
	}

	@Override
	public long getLongSlot(ClientHub hub) {
		// getLongSlot and getLongValue read the same long slot that getLong does.
		return this.store.getLong(hub.offset * -654499441, -1381966088);
	}

	@Override
	public long getLongValue(ClientHub hub) {
		return this.store.getLong(hub.offset * -654499441, -802650435);
	}

	@Override
	public void setLongValue(ClientHub hub, long value) {
		this.store.setLong(hub.offset * -654499441, value);
	}

	@Override
	public void putLong(ScriptVariable variable, int value) throws DecodeException {
		this.setIntPair(variable.result, variable.setBitsChecked(this.computeScore(variable.result, (byte) 1), value, 57247545), -461399667);
	}

	@Override
	public void putLongAlt(ScriptVariable variable, int value) throws DecodeException {
		this.setIntPair(variable.result, variable.setBitsChecked(this.computeScore(variable.result, (byte) 91), value, -850365330), -461399667);
	}

	@Override
	public Object getObject(ClientHub hub) {
		// getObject, getRefValue and getRef read the same slot through getObjectWithFlag, and the
		// setRef variants write it through setObjectWithFlag; they differ only in the flag
		// argument.
		return this.store.getObjectWithFlag(hub.offset * -654499441, (byte) 99);
	}

	@Override
	public Object getRefValue(ClientHub hub) {
		return this.store.getObjectWithFlag(hub.offset * -654499441, (byte) 52);
	}

	@Override
	public void setRefAlt(ClientHub hub, Object value) {
		this.store.setObjectWithFlag(hub.offset * -654499441, value, 1371026994);
	}

	@Override
	public void setRefValue(ClientHub hub, Object value) {
		this.store.setObjectWithFlag(hub.offset * -654499441, value, 1408973065);
	}

	static ToggleState[] defaultModes(byte guard) {
		try {
			// A new two-element array is built on each call, with ON before OFF, so one caller's
			// changes never reach another.
			return new ToggleState[]{ToggleState.ON, ToggleState.OFF};
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "en.x(" + ')');
		}
	}

	static final void clearSlot(ScriptState state, int guard) {
		try {
			// Picks secondarySlot or primarySlot by state.secondary.
			InterfaceSlot slot = state.secondary ? state.secondarySlot : state.primarySlot;
			// A component whose childIndex is -1 has no parent entry to clear, so both branches
			// throw, and the catch below wraps the exception.
			if (-1 == slot.component.childIndex * -981381797) {
				if (state.secondary) {
					throw new RuntimeException("");
				} else {
					throw new RuntimeException("");
				}
			} else {
				ComponentState parent = slot.getParent((byte) 70);
				// Nulls the component's entry in the parent's children array, then passes the
				// parent to refreshComponent.
				parent.children[slot.component.childIndex * -981381797] = null;
				ScriptHelper.refreshComponent(parent, 1625538424);
			}
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "en.by(" + ')');
		}
	}

	static final void pushZero(ScriptState state, int guard) {
		try {
			// Advances intStackSize and stores 0 in the slot just below the new size, which is the
			// new top of the stack.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "en.ayt(" + ')');
		}
	}

	// 2607.59... = 16384 / (2 * PI): converts radians into the 14-bit orientation range.
	static final int updateFacing(Actor actor, int guard) {
		try {
			// A runSpeed of 0 returns 0 at once, with no turning and no movement tick.
			if (0 == 2144214307 * actor.runSpeed) {
				return 0;
			} else {
				// Indices below 32768 are looked up in actorNodes; 32768 and above index
				// client.actors after subtracting 32768, e.g. 32770 reads actors[2].
				if (-1 != actor.targetIndex * -1226618715) {
					Actor target = null;
					if (actor.targetIndex * -1226618715 < 32768) {
						var node = (StringNode) client.actorNodes.lookup(-1226618715 * actor.targetIndex);
						if (null != node) {
							target = (Actor) node.value;
						}
					} else if (actor.targetIndex * -1226618715 >= 32768) {
						target = client.actors[-1226618715 * actor.targetIndex - 32768];
					}

					if (target != null) {
						Bounds from = actor.getTransform().origin;
						Bounds to = target.getTransform().origin;
						Bounds delta = Bounds.difference(from, to);
						int deltaX = (int) delta.posX;
						int deltaY = (int) delta.posY;
						// A zero offset between the two origins leaves the heading unchanged.
						if (deltaX != 0 || 0 != deltaY) {
							// Example: deltaX 1 and deltaY 0 give atan2 = PI/2, times the factor
							// about 4096; -PI/2 gives -4096, which & 16383 wraps to 12288.
							actor.turnTowards((int) (Math.atan2(deltaX, deltaY) * 2607.5945876176133D) & 16383, 2099845171);
						}
					}
				}

				if (actor instanceof PlayerEntity) {
					PlayerEntity player = (PlayerEntity) actor;
					// The idleTicks2 heading is applied only when cooldown is 0 or pathStep is
					// positive, and is then overwritten.
					if (-1 != 673602185 * player.idleTicks2 && (-1085159769 * player.cooldown == 0 || player.pathStep * 778881027 > 0)) {
						player.turnTowards(player.idleTicks2 * 673602185, 2091920830);
						player.idleTicks2 = 1286390855;
					}
				} else if (actor instanceof Npc) {
					Npc npc = (Npc) actor;
					if (-1 != -533716071 * npc.walkAnimId && (0 == -1085159769 * npc.cooldown || npc.pathStep * 778881027 > 0)) {
						Bounds origin = npc.getTransform().origin;
						Position base = client.GameState.getBase(736069051);
						// Offset from the npc's origin to a point built from walkAnimId, runAnimId
						// and the base's local coordinates, fed to the same atan2 heading as
						// above.
						int deltaX = (int) origin.posX - (npc.walkAnimId * 807639296 - -1238326528 * base.localX - base.localX * -1238326528);
						int deltaY = (int) origin.posY - (npc.runAnimId * -776179456 - 1770532096 * base.localY - base.localY * 1770532096);
						if (deltaX != 0 || deltaY != 0) {
							npc.turnTowards((int) (Math.atan2(deltaX, deltaY) * 2607.5945876176133D) & 16383, 2068231265);
						}

						// walkAnimId is overwritten after this branch whether or not a turn
						// happened.
						npc.walkAnimId = -1699512489;
					}
				}

				// Every path that passes the runSpeed check ends here and returns the movement
				// tick's result.
				return actor.advanceMovementTick(-1553075824);
			}
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "en.hp(" + ')');
		}
	}
}
