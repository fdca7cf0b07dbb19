/*
 * Scores how far a player position lies inside a rectangular zone around a game object, writing
 * one value from 0 to 1 into the first two output slots. The three interface methods share one
 * computation: the object's track point, volume and fade volume, plus the owner's player position,
 * give 0 outside the volume radius or outside a width-by-height rectangle centred on the track
 * point. Static helpers cover script operations, mode lookup, radix checks and bit reversal.
 */
package com.allabex;

class RectFalloffFunction implements OverlapScorer
{
	EffectManager owner;

	static int counter = 0;

	RectFalloffFunction(EffectManager effectmanager)
	{
		owner = effectmanager;
	}

	@Override
	public void transformPoints(Object object, float[] fs, Object[] objects)
	{
		// The object must be a GameObjectHandle, and objects must hold boxed Float width and
		// height, or the casts throw ClassCastException.
		GameObjectHandle gameobjecthandle = (GameObjectHandle) object;
		Vector3 volumeTrack = gameobjecthandle.getTrackOrNull((byte) -24);
		float fadeVolume = gameobjecthandle.getFadeVolume((byte) 0);
		float volume = gameobjecthandle.getVolume(1228690383);
		Vector3 player = owner.getPlayerPosition(1400689362);
		Vector3 distance = Vector3.difference(volumeTrack, player);
		float falloff;
		if (distance.magnitude() >= volume)
			falloff = 0.0F;
		else
		{
			float width = (float) objects[0];
			float height = (float) objects[1];
			// Only x and y are tested, with strict bounds, so a point exactly on an edge scores 0.
			if (player.x > volumeTrack.x - width / 2.0F
					&& player.x < volumeTrack.x + width / 2.0F
					&& player.y > volumeTrack.y - height / 2.0F
					&& player.y < volumeTrack.y + height / 2.0F)
			{
				float distRight = Math
						.abs(player.x - (width / 2.0F + volumeTrack.x));
				float distLeft = Math
						.abs(player.x - (volumeTrack.x - width / 2.0F));
				float distTop = Math.abs(player.y
						- (volumeTrack.y + height / 2.0F));
				float distBottom = Math.abs(player.y
						- (volumeTrack.y - height / 2.0F));
				// Example: track (0,0), width 10, height 4, player (1,1), volume 20, fadeVolume 18
				// gives fadeRange 2; distX min(4,6)=4 scales to 1, distY min(1,3)=1 scales to 0.5,
				// and the smaller value, 0.5, is the result.
				float fadeRange = volume - fadeVolume;
				float distX = Math.min(distRight, distLeft);
				float distY = Math.min(distTop, distBottom);
				// A zero fadeRange gives an infinite factor, so inside points score 1; a negative
				// one clamps the score to 0.
				falloff = Math.min(1.0F, Math.max(distX * (1.0F / fadeRange), 0.0F));
				falloff = Math.min(falloff, Math.max(distY * (1.0F / fadeRange), 0.0F));
			} else
				falloff = 0.0F;
		}
		fs[0] = falloff;
		fs[1] = falloff;
	}

	@Override
	public void transformNormals(Object object, float[] fs, Object[] objects)
	{
		// Repeats transformPoints step for step, as transformAll does, so a scoring change must go
		// into all three methods.
		GameObjectHandle gameobjecthandle = (GameObjectHandle) object;
		Vector3 volumeTrack = gameobjecthandle.getTrackOrNull((byte) -117);
		float fadeVolume = gameobjecthandle.getFadeVolume((byte) 0);
		float volume = gameobjecthandle.getVolume(1720808457);
		Vector3 player = owner.getPlayerPosition(-1804147680);
		Vector3 distance = Vector3.difference(volumeTrack, player);
		float falloff;
		if (distance.magnitude() >= volume)
			falloff = 0.0F;
		else
		{
			float width = (float) objects[0];
			float height = (float) objects[1];
			if (player.x > volumeTrack.x - width / 2.0F
					&& player.x < volumeTrack.x + width / 2.0F
					&& player.y > volumeTrack.y - height / 2.0F
					&& player.y < volumeTrack.y + height / 2.0F)
			{
				float distRight = Math
						.abs(player.x - (width / 2.0F + volumeTrack.x));
				float distLeft = Math
						.abs(player.x - (volumeTrack.x - width / 2.0F));
				float distTop = Math.abs(player.y
						- (volumeTrack.y + height / 2.0F));
				float distBottom = Math.abs(player.y
						- (volumeTrack.y - height / 2.0F));
				float fadeRange = volume - fadeVolume;
				float distX = Math.min(distRight, distLeft);
				float distY = Math.min(distTop, distBottom);
				falloff = Math.min(1.0F, Math.max(distX * (1.0F / fadeRange), 0.0F));
				falloff = Math.min(falloff, Math.max(distY * (1.0F / fadeRange), 0.0F));
			} else
				falloff = 0.0F;
		}
		fs[0] = falloff;
		fs[1] = falloff;
	}

	@Override
	public void transformAll(Object object, float[] fs, Object[] objects,
			byte i)
	{
		GameObjectHandle gameobjecthandle = (GameObjectHandle) object;
		Vector3 volumeTrack = gameobjecthandle.getTrackOrNull((byte) -32);
		float fadeVolume = gameobjecthandle.getFadeVolume((byte) 0);
		float volume = gameobjecthandle.getVolume(879218834);
		Vector3 player = owner.getPlayerPosition(288064421);
		Vector3 distance = Vector3.difference(volumeTrack, player);
		float falloff;
		if (distance.magnitude() >= volume)
			falloff = 0.0F;
		else
		{
			float width = (float) objects[0];
			float height = (float) objects[1];
			if (player.x > volumeTrack.x - width / 2.0F
					&& player.x < volumeTrack.x + width / 2.0F
					&& player.y > volumeTrack.y - height / 2.0F
					&& player.y < volumeTrack.y + height / 2.0F)
			{
				float distRight = Math
						.abs(player.x - (width / 2.0F + volumeTrack.x));
				float distLeft = Math
						.abs(player.x - (volumeTrack.x - width / 2.0F));
				float distTop = Math.abs(player.y
						- (volumeTrack.y + height / 2.0F));
				float distBottom = Math.abs(player.y
						- (volumeTrack.y - height / 2.0F));
				float fadeRange = volume - fadeVolume;
				float distX = Math.min(distRight, distLeft);
				float distY = Math.min(distTop, distBottom);
				falloff = Math.min(1.0F, Math.max(distX * (1.0F / fadeRange), 0.0F));
				falloff = Math.min(falloff, Math.max(distY * (1.0F / fadeRange), 0.0F));
			} else
				falloff = 0.0F;
		}
		fs[0] = falloff;
		fs[1] = falloff;
	}

	public static ProgressMode findByValue(int i, int i1)
	{
		// A value matching neither mode's scaled code returns null.
		if (ProgressMode.modeZero.code * -955863785 == i)
			return ProgressMode.modeZero;
		if (i == ProgressMode.modeOne.code * -955863785)
			return ProgressMode.modeOne;
		return null;
	}

	static final void substringOp(ScriptState scriptstate, int i)
	{
		// Pops the string, then start and end from consecutive int slots; the result takes the
		// string's slot, and substring throws on a negative start, an end past the length, or a
		// start after the end.
		String string = ((String) scriptstate.objectStack[(scriptstate.objectStackSize -= 489510131)
				* 717743163]);
		scriptstate.intStackSize -= -1148573574;
		int start = scriptstate.intStack[-177921259 * scriptstate.intStackSize];
		int end = scriptstate.intStack[1 + -177921259 * scriptstate.intStackSize];
		scriptstate.objectStack[717743163
				* (scriptstate.objectStackSize += 489510131) - 1] = (string
						.substring(start, end));
	}

	static boolean isValidRadixInteger(CharSequence string, int radix,
			boolean plus, int i)
	{
		if (radix < 2 || radix > 36)
			throw new IllegalArgumentException("" + radix);
		boolean negative = false;
		boolean integer = false;
		int value = 0;
		int length = string.length();
		for (int index = 0; index < length; index++)
		{
			int text = string.charAt(index);
			// '-' is accepted only as the first character, and '+' only there and only when plus
			// is true.
			if (0 == index)
			{
				if (text == 45)
				{
					negative = true;
					continue;
				}
				if (text == 43 && plus)
					continue;
			}
			// ASCII digits map to 0-9 and both letter cases to 10-35, e.g. 'f' (102) minus 87
			// gives 15.
			if (text >= 48 && text <= 57)
				text -= 48;
			else if (text >= 65 && text <= 90)
				text -= 55;
			else if (text >= 97 && text <= 122)
				text -= 87;
			else
				return false;
			if (text >= radix)
				return false;
			// Building negative input from negative digits lets "-80000000" in radix 16 reach
			// Integer.MIN_VALUE, which its positive form cannot.
			if (negative)
				text = -text;
			int next = text + value * radix;
			// overflow check
			if (value != next / radix)
				return false;
			value = next;
			integer = true;
		}
		// An empty string or a lone sign reads no digit and returns false.
		return integer;
	}

	public static int reverseBits(int value, int n, int i)
	{
		int result = 0;
		// Moves the low n bits of value into result in reverse order; higher bits are dropped and
		// n <= 0 gives 0. Example: 6 (110) with n 3 gives 011, which is 3.
		for (; n > 0; n--)
		{
			result = result << 1 | value & 0x1;
			value >>>= 1;
		}
		return result;
	}

	static final void hasMatchingName(ScriptState scriptstate, byte i)
	{
		int index = (scriptstate.intStack[-177921259
				* (scriptstate.intStackSize -= 1573196861)]);
		// The conditions short-circuit, so entries is indexed only when non-null and index is
		// below the scaled frameCounter; a case-insensitive name match pushes 1, anything else
		// pushes 0.
		if (null != ObjectArrayLoader.entries
				&& index < -659053529 * NetworkType.frameCounter
				&& (ObjectArrayLoader.entries[index].name
						.equalsIgnoreCase(CipherUtils.localPlayer.displayName)))
			scriptstate.intStack[-177921259
					* (scriptstate.intStackSize += 1573196861) - 1] = 1;
		else
			scriptstate.intStack[-177921259
					* (scriptstate.intStackSize += 1573196861) - 1] = 0;
	}
}
