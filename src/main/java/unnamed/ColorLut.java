/*
 * Implements CollisionCheck as a match against one fixed pair: each of the four checks scans the
 * accessors and succeeds as soon as one non-null accessor reports a level equal to ownerX and a
 * count equal to ownerY. The constructor stores both values multiplied by constants and every
 * check multiplies them by a second constant, so those multipliers must stay paired. Static
 * helpers move values between a ScriptState and widget, camera and chat code, and acquire reuses
 * PooledItem instances from a shared pool.
 */
package unnamed;

public class ColorLut implements CollisionCheck {

	final int ownerX;
	final int ownerY;
	public static int[] intCache;

	ColorLut(int x, int y) {
		ownerX = x * 1306612761;
		this.ownerY = y * 897591407;
	}

	@Override
	public boolean canOccupy(PacketReader reader, BufferAccessor[] accessors, int count, Renderer renderer) {
		// Stops at the smaller of count and accessors.length, so a count larger than the array
		// cannot overrun it; a count of zero or less returns false at once.
		for (int index = 0; index < count && index < accessors.length; ++index) {
			BufferAccessor accessor = accessors[index];
			// Null slots are skipped rather than ending the scan, so later accessors can still
			// match.
			if (accessor != null && accessor.getLevelAt(1667321211) == ownerX * 1034340393 && accessor.getCountAt(-1963777892) == 1446917775 * this.ownerY) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean canPassWithLimit(PacketReader reader, BufferAccessor[] accessors, int count, Renderer renderer, int limit) {
		try {
			for (int index = 0; index < count && index < accessors.length; ++index) {
				BufferAccessor accessor = accessors[index];
				if (accessor != null && accessor.getLevelAt(-998621614) == ownerX * 1034340393 && accessor.getCountAt(-1955996301) == 1446917775 * this.ownerY) {
					return true;
				}
			}

			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vt.x(" + ')');
		}
	}

	@Override
	public boolean canPass(PacketReader reader, BufferAccessor[] accessors, int count, Renderer renderer) {
		for (int index = 0; index < count && index < accessors.length; ++index) {
			BufferAccessor accessor = accessors[index];
			if (accessor != null && accessor.getLevelAt(-778280981) == ownerX * 1034340393 && accessor.getCountAt(-2099358790) == 1446917775 * this.ownerY) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean canStand(PacketReader reader, BufferAccessor[] accessors, int count, Renderer renderer) {
		for (int index = 0; index < count && index < accessors.length; ++index) {
			BufferAccessor accessor = accessors[index];
			if (accessor != null && accessor.getLevelAt(-639983400) == ownerX * 1034340393 && accessor.getCountAt(-1570990507) == 1446917775 * this.ownerY) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The packed id selects a component through HashOps.getById and a widget type from its upper
	 * 16 bits; for example 327683 >> 16 gives type index 5.
	 */
	static final void runIntOp(ScriptState state, int guard) {
		try {
			int packedId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			ScriptOps9.resetHookState(HashOps.getById(packedId, 1461618049), PlaneTable.widgetTypes[packedId >> 16], state, -1347845387);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vt.he(" + ')');
		}
	}

	/**
	 * The value taken from the object stack must be a String; anything else throws
	 * ClassCastException, which is rethrown wrapped.
	 */
	static final void storeStringField(ComponentState component, HwTable table, ScriptState state, int guard) {
		try {
			component.text = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vt.ko(" + ')');
		}
	}

	/**
	 * Pushes the display name of ClientState.activeNpc; a null activeNpc throws
	 * NullPointerException, which is wrapped like other failures.
	 */
	static final void pushHelperValue(ScriptState state, int guard) {
		try {
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = ClientState.activeNpc.getDisplayName(-267757712);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vt.wc(" + ')');
		}
	}

	/**
	 * Returns without opening anything while ResourceLoader2.ensureLoaded reports the type is not
	 * ready. A null range, or one whose isAllowed is true, opens the component with the eight
	 * values; otherwise the range goes to FaceGroup.requestRange and nothing opens.
	 */
	static final void openWidget(RangeInfo range, int typeId, int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth, int guard) {
		try {
			if (!ResourceLoader2.ensureLoaded(typeId, null, 1660861571)) {
				return;
			}

			if (range == null || range.isAllowed(-1701550003)) {
				HwTable table = PlaneTable.widgetTypes[typeId];
				client.openComponent(table, table.getItemsOrBase((byte) -22), -1, first, second, third, fourth, fifth, sixth, seventh, eighth);
			} else {
				FaceGroup.requestRange(range, true, false, (byte) 0);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vt.kj(" + ')');
		}
	}

	/**
	 * Reuses an item when poll returns one, adjusting poolSize by a constant step; an empty pool
	 * makes a new item and leaves poolSize alone.
	 */
	static PooledItem acquire(int guard) {
		try {
			PooledItem item = (PooledItem) PooledItem.pool.poll(1302132271);
			if (null != item) {
				PooledItem.poolSize -= -404069743;
				return item;
			} else {
				return new PooledItem();
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vt.h(" + ')');
		}
	}

	/**
	 * Splits one int into two 14-bit fields, bits 14 to 27 first and bits 0 to 13 second, each
	 * masked to 0 to 16383; for example 16385 gives 1 and 1.
	 */
	static final void applyPackedCoords(ScriptState state, int guard) {
		try {
			int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			PendingAction.setCameraOffset(packed >> 14 & 16383, packed & 16383, -1172889527);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vt.ajz(" + ')');
		}
	}
}
