/*
 * Defines WorldSize constants constructed with the values 0 to 9, plus static script handlers that
 * read and write the script int stack and a lookup from id to PoolState. SMALL and NONE are built
 * in their field initializers and the rest in the static block; Java runs these in text order, so
 * code run during class initialization before the static block sees the other constants as null.
 */
package com.allabex;

public class WorldSize {
	public static int lastPacketId;
	static final WorldSize HIDDEN;
	public static final WorldSize SMALL = new WorldSize(1);
	public static final WorldSize LARGE;
	public static final WorldSize GIANT;
	public static final WorldSize MEDIUM;
	public static final WorldSize TINY;
	public static final WorldSize HUGE;
	public static final WorldSize ENORMOUS;
	static final WorldSize NONE = new WorldSize(0);
	public static final WorldSize DEFAULT;
	final int value;

	WorldSize(int value) {
		try {
			this.value = -132234117 * value;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "rd.<init>(" + ')');
		}
	}

	/**
	 * Reads a component id from the second slot from the top and an index from the top, overwrites
	 * the lower slot with 1 or 0 from the range test, then pops one slot, so two arguments become
	 * one result.
	 */
	static void testComponent(ScriptState state, int dummy) {
		try {
			state.intStack[-177921259 * state.intStackSize - 2] =
				((Platform) ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 111))
					.isStatIndexInRange(RootSolver.stateSetter, state.intStack[-177921259 * state.intStackSize - 1], -450964056)
					? 1 : 0;
			state.intStackSize -= 1573196861;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "rd.w(" + ')');
		}
	}

	static final void setMapFocus(ScriptState state, short dummy) {
		try {
			int packedWorld = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// The -1 value skips the coordinate math and stores a fixed pair of values instead.
			if (packedWorld != -1) {
				int actualWorld = packedWorld >> 14 & 0x3fff;
				int store = packedWorld & 0x3fff;
				PackedTile origin = client.world.getBaseTile(-150821436);
				actualWorld -= -860475229 * origin.tileX;
				// Each axis is made relative to the base tile and clamped; values at or above the
				// size become the size itself, not size minus one.
				if (actualWorld < 0) {
					actualWorld = 0;
				} else if (actualWorld >= client.world.getSizeX((byte) 7)) {
					actualWorld = client.world.getSizeX((byte) 7);
				}

				store -= 1516865581 * origin.tileY;
				if (store < 0) {
					store = 0;
				} else if (store >= client.world.getSizeY(-232705048)) {
					store = client.world.getSizeY(-2014145097);
				}

				// Each clamped tile becomes value*512+256 before the scaling multiply, so tile 3
				// gives 1792.
				BitFlag.flagCounter = (256 + (actualWorld << 9)) * -20482917;
				StoreCapacityPolicy.instanceCount = ((store << 9) + 256) * -371253555;
			} else {
				BitFlag.flagCounter = 20482917;
				StoreCapacityPolicy.instanceCount = 371253555;
			}

		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "rd.amz(" + ')');
		}
	}

	/**
	 * Checks IDLE, READY, WAITING, BUSY and CLOSED in that order; the first whose scaled code
	 * equals id wins, and no match returns null.
	 */
	public static PoolState forId(int id, int dummy) {
		try {
			if (PoolState.IDLE.code * -1846478987 == id) {
				return PoolState.IDLE;
			} else if (-1846478987 * PoolState.READY.code == id) {
				return PoolState.READY;
			} else if (PoolState.WAITING.code * -1846478987 == id) {
				return PoolState.WAITING;
			} else if (id == -1846478987 * PoolState.BUSY.code) {
				return PoolState.BUSY;
			} else {
				return -1846478987 * PoolState.CLOSED.code == id ? PoolState.CLOSED : null;
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "rd.x(" + ')');
		}
	}

	static {
		MEDIUM = new WorldSize(2);
		GIANT = new WorldSize(3);
		LARGE = new WorldSize(4);
		HUGE = new WorldSize(5);
		ENORMOUS = new WorldSize(6);
		TINY = new WorldSize(7);
		HIDDEN = new WorldSize(8);
		DEFAULT = new WorldSize(9);
	}
}
