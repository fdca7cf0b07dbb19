/*
 * Supplies a brightness factor taken from the live contrast setting on each call. It sits
 * alongside static handlers for script instructions, an effect trigger and a type test that do not
 * use the instance.
 */
package unnamed;

class ContrastSource implements OpacityProvider
{

	final OwnerWidget owner;
	static int renderBudget = 0;

	ContrastSource(OwnerWidget ownerWidget)
	{
		owner = ownerWidget;
	}

	/**
	 * Divides the setting by 255, so 255 gives 1.0 and 128 gives about 0.502; the argument is not
	 * read.
	 */
	@Override
	public float getBrightnessAt(int i)
	{
		try
		{
			return ClientHub.settings.contrastSetting.getValue((byte) 10) / 255.0F;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ModeKind.wrapException(runtimeexception,
					"fv.x(" + ')');
		}
	}

	@Override
	public float getBrightness()
	{
		return ClientHub.settings.contrastSetting.getValue((byte) 10) / 255.0F;
	}

	/**
	 * Lowers intStackSize, reads a value and a bit index from two consecutive slots, and stores 1
	 * if that bit is set, else 0. For value 5 and bit 2, 5 & 4 is 4, so the result is 1. Java uses
	 * only the low five bits of the shift count, so bit 34 tests the same bit as bit 2.
	 */
	static final void executeBitTest(ScriptState state, int i)
	{
		try
		{
			state.intStackSize -= -1148573574;
			int value = state.intStack[state.intStackSize * -177921259];
			int bit = state.intStack[state.intStackSize * -177921259 + 1];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
				= (0 != (value & 1 << bit) ? 1 : 0);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ModeKind.wrapException(runtimeexception,
					"fv.adl(" + ')');
		}
	}

	static final void executeStoreField
		(ComponentState component, ComponentEntry entry, ScriptState state,
		 int i)
	{
		try
		{
			component.storedValue = (state.intStack[(state.intStackSize -= 1573196861) * -177921259]
						   * -21415097);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ModeKind.wrapException(runtimeexception,
					"fv.ix(" + ')');
		}
	}

	/**
	 * Adds the first value, the second shifted left 14, the third shifted left 28 and the fourth
	 * unshifted. No masking is done, so overlapping bits add together. Values 1, 2, 0, 3 give 1 +
	 * 32768 + 0 + 3 = 32772.
	 */
	static final void executePackBytes(ScriptState state, int i)
	{
		try
		{
			state.intStackSize -= 1997820148;
			int packed
				= (state.intStack[state.intStackSize * -177921259]
				   + (state.intStack[state.intStackSize * -177921259 + 1] << 14)
				   + (state.intStack[state.intStackSize * -177921259 + 2] << 28)
				   + state.intStack[state.intStackSize * -177921259 + 3]);
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
				= packed;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ModeKind.wrapException(runtimeexception,
					"fv.yx(" + ')');
		}
	}

	/**
	 * Restarts the cached effect for the scaled effectId when one exists. Only when the cache has
	 * none does it launch a new one at the first point of the npc's path.
	 */
	public static void triggerEvent(NpcEntry npc, byte b)
	{
		try
		{
			EffectSprite effect
				= ((EffectSprite)
				   EffectSprite.cache.get(-1331401469 * npc.effectId));
			if (null == effect)
				EffectLauncher.launch(npc.typeId, (npc.pathX[0]),
						 npc.pathY[0], 0, null, null,
						 npc, -1820582621);
			else
				effect.restart(-134916044);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ModeKind.wrapException(runtimeexception,
					"fv.j(" + ')');
		}
	}

	/**
	 * True for types 2, 13, 14 and 19 only.
	 */
	static boolean isSpecialType(int i, byte b)
	{
		try
		{
			return (i == 19 || 2 == i || i == 14 || 13 == i);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ModeKind.wrapException(runtimeexception,
					"fv.ep(" + ')');
		}
	}
}
