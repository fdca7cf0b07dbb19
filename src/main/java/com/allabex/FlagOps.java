/*
 * Holds one probability array for a binary tree and decodes values from a RangeDecoder by walking
 * that tree one bit at a time, as LZMA-style bit-tree coders do. The static reverse variants walk
 * a slice of a caller's array starting at an offset. The constructor only allocates probs, and
 * resetProbs or init fill it through LiveStreamSettings.fillWithUnity, so one of them has to run
 * before any decode. The remaining static methods are separate script handlers and helpers: they
 * read the script int stack, switch a renderer feature, return objects to a pool and count free
 * slots.
 */
package com.allabex;

import java.io.IOException;

public class FlagOps
{

	/**
	 * One probability slot per tree node, 1 << bits entries in total. The walks start at node 1
	 * and stay below 1 << bits, so slot 0 is never read.
	 */
	short[] probs;

	int numBits;

	public void resetProbs()
	{
		LiveStreamSettings.fillWithUnity(probs, (byte) 99);
	}

	public void init(final int dummy)
	{
		try
		{
			LiveStreamSettings.fillWithUnity(probs, (byte) 4);
		}
		catch (final RuntimeException e)
		{
			throw TypeCode.wrapRuntimeException(e, "jw.x(" + ')');
		}
	}

	// Walks the bit tree from the root and returns the leaf index without the top bit.
	public int decodeTree(final RangeDecoder decoder, final byte dummy) throws IOException
	{
		try
		{
			// Starts at root node 1. Each step doubles the index and adds the decoded bit, so a
			// leading 1 stays above the decoded bits, and the return removes it. Example: bits 1,
			// 0, 1 move i through 1, 3, 6, 13.
			int i = 1;

			for (int j = this.numBits * 959820079; j != 0; --j)
			{
				i = (i << 1) + decoder.decodeBitAt(this.probs, i, 1259273911);
			}

			return i - (1 << 959820079 * this.numBits);
		}
		catch (final RuntimeException e)
		{
			throw TypeCode.wrapRuntimeException(e, "jw.i(" + ')');
		}
	}

	/**
	 * Decodes bitCount bits least-significant first: the bit from step i goes to bit i of the
	 * result, while context grows from the root as in the forward walk. The offset lets several
	 * trees share one array. Example: bits 1, 1, 0 move context through 1, 3, 7, 14 and give
	 * result 3. A bitCount of 0 returns 0.
	 */
	public static int reverseDecode(final short[] probs, final int offset,
			final RangeDecoder decoder, final int bitCount) throws IOException
	{
		int context = 1;
		int result = 0;

		for (int i = 0; i < bitCount; ++i)
		{
			final int bit = decoder.decodeBitAt(
					probs, context + offset, -283532549);
			context = (context << 1) + bit;
			result |= bit << i;
		}

		return result;
	}

	/**
	 * A bits value above 30 makes 1 << bits negative, so the allocation throws, and that exception
	 * is rethrown wrapped.
	 */
	public FlagOps(final int bits)
	{
		try
		{
			this.numBits = bits * 516502991;
			this.probs = new short[1 << bits];
		}
		catch (final RuntimeException e)
		{
			throw TypeCode.wrapRuntimeException(e, "jw.<init>(" + ')');
		}
	}

	/**
	 * Reverse walk over this tree's own probs. decodeSlow and decodeFast run the same loop and
	 * differ only in the int passed to decodeBitAt.
	 */
	public int decode(final RangeDecoder decoder) throws IOException
	{
		int context = 1;
		int result = 0;

		for (int i = 0; i < this.numBits * 959820079; ++i)
		{
			final int bit = decoder.decodeBitAt(
					this.probs, context, 565343120);
			context = (context << 1) + bit;
			result |= bit << i;
		}

		return result;
	}

	public int decodeSlow(final RangeDecoder decoder, final int dummy) throws IOException
	{
		try
		{
			int context = 1;
			int result = 0;

			for (int i = 0; i < this.numBits * 959820079; ++i)
			{
				final int bit = decoder.decodeBitAt(
						this.probs, context, -2014267835);
				context = (context << 1) + bit;
				result |= bit << i;
			}

			return result;
		}
		catch (final RuntimeException e)
		{
			throw TypeCode.wrapRuntimeException(e, "jw.u(" + ')');
		}
	}

	/**
	 * The same walk as reverseDecode; only the final argument to decodeBitAt differs.
	 */
	public static int reverseDecodeAt(final short[] probs, final int offset,
			final RangeDecoder decoder, final int bitCount) throws IOException
	{
		int context = 1;
		int result = 0;

		for (int i = 0; i < bitCount; ++i)
		{
			final int bit = decoder.decodeBitAt(
					probs, context + offset, 46759035);
			context = (context << 1) + bit;
			result |= bit << i;
		}

		return result;
	}

	public int decodeFast(final RangeDecoder decoder) throws IOException
	{
		int context = 1;
		int result = 0;

		for (int i = 0; i < this.numBits * 959820079; ++i)
		{
			final int bit = decoder.decodeBitAt(
					this.probs, context, -843916054);
			context = (context << 1) + bit;
			result |= bit << i;
		}

		return result;
	}

	static final void runEq(final ScriptState state, final int dummy)
	{
		try
		{
			// The full id selects the component, and its upper 16 bits (widgetId >> 16) index
			// Lookup.params.
			final int widgetId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			Lookup.setFlagFromStack(ComponentLookup.getComponent(widgetId, -578868692),
					Lookup.params[widgetId >> 16], state, (byte) 4);
		}
		catch (final RuntimeException e)
		{
			throw TypeCode.wrapRuntimeException(e, "jw.eq(" + ')');
		}
	}

	static final void runAom(final ScriptState state, final int dummy)
	{
		try
		{
			// Throws unless the audio handler reports the ready state. The catch below rethrows it
			// wrapped, so no actor is touched in that case.
			if (ClientContext.audioHandler.getState((short) 23682) != DragController.ready)
			{
				throw new RuntimeException();
			}
			final PointScript actor = (PointScript) ClientContext.audioHandler.getActiveActor(
					(byte) -112);
			// Only a stack value of exactly 1 enables clipping; any other value disables it.
			final boolean flag = state.intStack[(state.intStackSize -= 1573196861) * -177921259]
					== 1;
			actor.setClipEnabledWithFlag(flag, 182418373);
		}
		catch (final RuntimeException e)
		{
			throw TypeCode.wrapRuntimeException(e, "jw.aom(" + ')');
		}
	}

	static boolean isTwoOrFourteen(final int value, final int dummy)
	{
		try
		{
			return 2 == value || 14 == value;
		}
		catch (final RuntimeException e)
		{
			throw TypeCode.wrapRuntimeException(e, "jw.fm(" + ')');
		}
	}

	/**
	 * Returns true if the feature already matched the request. It also returns true when a switch
	 * took effect, and then it stores 1 or 0 in the toggle preference and preloads sprite data
	 * again. It returns false only when enableFeature reports failure, because newState then
	 * equals the old state.
	 */
	public static boolean setCheatState(final boolean enabled,
			final int dummy)
	{
		try
		{
			final boolean currentState = Format.renderer.isFeatureEnabled();
			if (currentState != enabled)
			{
				boolean newState;
				if (enabled)
				{
					if (!Format.renderer.enableFeature())
					{
						newState = false;
					} else
					{
						newState = true;
					}
				} else
				{
					Format.renderer.disableFeature();
					newState = false;
				}

				if (newState != currentState)
				{
					GameClient.preferences.setOption(GameClient.preferences.toggleOption,
							newState ? 1 : 0, -1139691985);
					SpriteBatchShader.preloadSpriteData((byte) -83);
					return true;
				} else
				{
					return false;
				}
			} else
			{
				return true;
			}
		}
		catch (final RuntimeException e)
		{
			throw TypeCode.wrapRuntimeException(e, "jw.gm(" + ')');
		}
	}

	static void clearSlot(final ObjectPool item, final int dummy)
	{
		try
		{
			// Drops the model reference before pooling. The item goes back into the pool only when
			// the pool-size check against 20 passes; otherwise it is simply not added.
			item.model = null;
			if (ObjectPool.poolSize * 2112200305 < 20)
			{
				ObjectPool.pool.appendWithFlag(item, -52343645);
				ObjectPool.poolSize -= 404069743;
			}
		}
		catch (final RuntimeException e)
		{
			throw TypeCode.wrapRuntimeException(e, "jw.e(" + ')');
		}
	}

	public static int countUnusedSlots(final int id,
			final boolean reverse, final int dummy)
	{
		try
		{
			// Returns 0 when reverse is true, before any lookup.
			if (reverse)
			{
				return 0;
			} else
			{
				final SlotContainer container = SceneHelper.lookupCachedEntry(
						id, reverse, (byte) 115);
				// With no cached container, the result comes only from the shared-cache entry's
				// strength field.
				if (null == container)
				{
					final ValuePairConfig entry = (ValuePairConfig) StackEntry.sharedCache
							.get(id, (byte) 125);
					return entry.strength * 765528517;
				} else
				{
					int index = 0;

					// Counts the -1 entries as empty, then adds capacity beyond slotIds.length.
					// Example: a strength product of 10 with slotIds {5, -1, -1} gives 2 + (10 -
					// 3) = 9. If the product is below the array length, the added part is
					// negative.
					for (int i = 0; i < container.slotIds.length; ++i)
					{
						if (container.slotIds[i] == -1)
						{
							++index;
						}
					}

					final ValuePairConfig entry = (ValuePairConfig) StackEntry.sharedCache
							.get(id, (byte) 124);
					final int remaining = entry.strength * 765528517
							- container.slotIds.length;
					index += remaining;
					return index;
				}
			}
		}
		catch (final RuntimeException e)
		{
			throw TypeCode.wrapRuntimeException(e, "jw.s(" + ')');
		}
	}
}
