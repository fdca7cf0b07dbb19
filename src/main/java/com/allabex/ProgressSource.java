/*
 * Supplies a gain level from progress byte 10 of the shared settings store, scaled from 0–255 to
 * 0.0–1.0, plus two script operations that pop two ints as boolean flags or push the local
 * player's overhead icon id.
 */
package com.allabex;

class ProgressSource implements GainSource
{
	EffectManager owner;

	@Override
	public float getAlpha()
	{
		return ((float) CacheManager.settingsStore.progressValue
				.getProgressByte((byte) 10)) / 255.0F;
	}

	/**
	 * The index is ignored, so every position gets the same level as getAlpha.
	 */
	@Override
	public float getAlphaAt(int i)
	{
		return ((float) CacheManager.settingsStore.progressValue
				.getProgressByte((byte) 10)) / 255.0F;
	}

	ProgressSource(EffectManager effectmanager)
	{
		owner = effectmanager;
	}

	static void applyFlags(ScriptState scriptstate, short i)
	{
		scriptstate.intStackSize -= -1148573574;
		int value = scriptstate.intStack[-177921259 * scriptstate.intStackSize];
		int flagIndex = scriptstate.intStack[(-177921259
				* scriptstate.intStackSize) + 1];
		IdentityEnum.setFlags(0 != value, flagIndex != 0, 1278260359);
	}

	static final void pushCount(ScriptState scriptstate, int i)
	{
		scriptstate.intStack[-177921259 * (scriptstate.intStackSize += 1573196861) - 1] = 1544806341 * CipherUtils.localPlayer.overheadIconId;
	}
}
