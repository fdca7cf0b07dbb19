/*
 * Static helpers with shared cached state. Seeded 512-byte permutation tables are kept in a
 * 16-entry ExpiringLruCache keyed by seed, and fixed-point scale tables are rebuilt only when
 * their size changes. An update starts, restarts or clears an entity's sequence players by slot
 * mask. The constructor throws, so the class is used only through its static members.
 */
package com.allabex;

import java.util.Random;

public class MathTables
{
	// Builds (or fetches from cache) a seeded shuffle of 0..254 with its mirror in the upper half.
	public static byte[] getPermutation(int i, byte unused)
	{
		byte[] permutation = ((byte[])
				((byte[]) cache.fetch(i, (byte) -39)));
		if (null == permutation)
		{
			permutation = new byte[512];
			Random random = new Random(i);
			for (int index = 0; index < 255; index++)
				permutation[index] = (byte) index;
			for (int step = 0; step < 255; step++)
			{
				// Works from slot 255 down to 1, swapping each with a slot picked from the seeded
				// Random; the chained assignment below finishes the swap and copies the value to
				// target + 256, so step 0 writes slots 255 and 511 and the last step slots 1 and
				// 257.
				int target = 255 - step;
				int swapIndex = (LoginScriptUtils.randomInt(random,
						target, -2053622873));
				byte value = permutation[swapIndex];
				permutation[swapIndex] = permutation[target];
				int mirror = 511 - step;
				permutation[mirror] = permutation[target] = value;
			}
			// Stored under the seed, so a later call with the same seed returns this array without
			// reshuffling.
			cache.put(i, permutation, -2072591674);
		}
		return permutation;
	}
	public static int[] scaleTable;
	public static int cachedSize;
	public static int[] altScaleTable;
	static int cachedLength;
	static final int FIXED_POINT_BITS = 12;

	public static void initScaleTables(int i, int altSize, byte unused)
	{
		// Rebuilt only when the size differs from the recorded one; each entry is index / i in
		// 12-bit fixed point, so i = 8 gives 0, 512, 1024 up to 3584, and i = 0 leaves an empty
		// table without dividing.
		if (cachedSize * -300535439 != i)
		{
			scaleTable = new int[i];
			for (int index = 0; index < i; index++)
				scaleTable[index] = (index << 12) / i;
			cachedSize = 115240849 * i;
		}
		if (701173815 * cachedLength != altSize)
		{
			// The main table is updated first so this check sees its new size; an equal size
			// shares that array instead of building a second one.
			if (-300535439 * cachedSize != altSize)
			{
				altScaleTable = new int[altSize];
				for (int index = 0; index < altSize; index++)
					altScaleTable[index] = (index << 12) / altSize;
			}
			else
				altScaleTable = scaleTable;
			cachedLength = 2109842823 * altSize;
		}
	}

	public static byte[] getPermutationB(int i)
	{
		byte[] permutation = ((byte[])
				((byte[]) cache.fetch(i, (byte) -36)));
		if (null == permutation)
		{
			permutation = new byte[512];
			Random random = new Random(i);
			for (int index = 0; index < 255; index++)
				permutation[index] = (byte) index;
			for (int step = 0; step < 255; step++)
			{
				int target = 255 - step;
				int swapIndex = (LoginScriptUtils.randomInt(random,
						target, -2053622873));
				byte value = permutation[swapIndex];
				permutation[swapIndex] = permutation[target];
				int mirror = 511 - step;
				permutation[mirror] = permutation[target] = value;
			}
			cache.put(i, permutation, -1967463822);
		}
		return permutation;
	}
	static void setDisplayMode(OperationType operationType, int i) {
		ClientStateHolder.operationType = operationType;
		UrlEncoder.defaultText = null;
	}
	public static byte[] getPermutationC(int i)
	{
		byte[] permutation = ((byte[])
				((byte[]) cache.fetch(i, (byte) -5)));
		if (null == permutation)
		{
			permutation = new byte[512];
			Random random = new Random(i);
			for (int index = 0; index < 255; index++)
				permutation[index] = (byte) index;
			for (int step = 0; step < 255; step++)
			{
				int target = 255 - step;
				int swapIndex = (LoginScriptUtils.randomInt(random,
						target, -2053622873));
				byte value = permutation[swapIndex];
				permutation[swapIndex] = permutation[target];
				int mirror = 511 - step;
				permutation[mirror] = permutation[target] = value;
			}
			cache.put(i, permutation, -2052252837);
		}
		return permutation;
	}
    static ExpiringLruCache cache = (new ExpiringLruCache(16, Mode2.defaultMode));

    MathTables() throws Throwable {
		throw new Error();
	}
	public static ConnectionState3[] getAllModes(int i)
	{
		// A new array each call, holding the nine states in order.
		return new ConnectionState3[] { ConnectionState3.STATE_1,
				ConnectionState3.STATE_2,
				ConnectionState3.STATE_3,
				ConnectionState3.STATE_4,
				ConnectionState3.STATE_5,
				ConnectionState3.STATE_6,
				ConnectionState3.STATE_7,
				ConnectionState3.STATE_8,
				ConnectionState3.STATE_9};
	}

	// Each mask bit selects a player slot; an id of -1 clears the slot.
	public static void updateActiveSounds(SequencedEntity entity,
										  int[] ids, int[] flagValues, int[] masks, int i)
	{
		// flagValues and masks are read at the same index as ids, so both must be at least as long
		// as ids.
		for (int index = 0; index < ids.length; index++)
		{
			int id = ids[index];
			int mask = masks[index];
			int flagValue = flagValues[index];
			// Bit 0 is slot 0; the unsigned shift lets a negative mask end, and bits past the last
			// slot are ignored, so mask 0b101 touches slots 0 and 2.
			for (int slot = 0;
				 mask != 0 && slot < entity.sequencePlayers.length;
				 slot++, mask >>>= 1)
			{
				if ((mask & 0x1) != 0)
				{
					if (-1 == id)
						entity.sequencePlayers[slot] = null;
					else
					{
						SequenceDefinition definition
								= (SequenceDefinition) (Registry.cache.getEntry(
								id, (byte) 74));
						int restartMode = definition.offsetY * -855701239;
						FlaggedSceneSequencePlayer player
								= entity.sequencePlayers[slot];
						if (null != player
								&& player.hasSequence((byte) -90))
						{
							// For the same sequence, mode 0 drops the player so a fresh one is
							// made below, mode 1 restarts it with new flags, mode 2 resets its
							// loop count, and any other mode leaves it running.
							if (id == player.getSequenceId(98240493))
							{
								if (0 == restartMode)
								{
									(entity.sequencePlayers
									 [slot])
											= null;
									player = null;
								}
								else if (1 == restartMode)
								{
									player
											.resetSequence(-44687478);
									player.flags
											= 1356933483 * flagValue;
								}
								else if (restartMode == 2)
									player.resetLoopCount((byte) 0);
							}
							else if (1951556159 * definition.priority
									 >= (player.getSequenceSource
									 ((byte) -27).priority)
									 * 1951556159)
							{
								(entity.sequencePlayers
								 [slot])
										= null;
								player = null;
							}
						}
						// A different sequence is replaced only when the new priority is at least
						// the running one, so ties replace; a slot left null or without a sequence
						// gets a new player here.
						if (player == null
								|| !player.hasSequence((byte) -38))
						{
							FlaggedSceneSequencePlayer newPlayer
									= (entity.sequencePlayers
									[slot])
									= new FlaggedSceneSequencePlayer(entity);
							newPlayer.setSequenceDefault(id, (byte) 0);
							newPlayer.flags
									= 1356933483 * flagValue;
						}
					}
				}
			}
		}
	}
	static final int clampShiftedIndex(int i, int unused) {
		// Subtracts 2 and caps at 3 with no lower bound: 7 gives 3, 3 gives 1 and 0 gives -2.
		i -= 2;
		if (i < 4)
			return i;
		return 3;
	}
}
