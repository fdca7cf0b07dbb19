/*
 * Scores a game object by its distance from the owner's player position and writes the score to
 * both coords[0] and coords[1]. The score is 1 inside an inner radius and falls linearly to 0 at
 * an outer radius. All three OverlapScorer methods repeat the same calculation, and only
 * transformAll wraps runtime failures. Two static helpers are separate from scoring: one empties
 * every SceneObjectCache store and zeroes its slot count, and the other pushes a value onto a
 * script's int stack.
 */
package com.allabex;

class FadeCalculator implements OverlapScorer {
	final EffectManager owner;

	FadeCalculator(EffectManager ownerRef) {
		owner = ownerRef;
	}

	@Override
	public void transformAll(Object item, float[] coords, Object[] metadata, byte unused) {
		try {
			// The item must be a GameObjectHandle or the cast throws ClassCastException, and
			// coords needs room for at least two entries.
			GameObjectHandle boundInfo = (GameObjectHandle) item;
			Vector3 anchor = boundInfo.getTrackOrNull((byte) -47);
			float alphaRatio = boundInfo.getFadeVolume((byte) 0);
			float thicknessRatio = boundInfo.getVolume(-49831460);
			Vector3 displaced = Vector3.difference(anchor, owner.getPlayerPosition(942386173));
			float score = 0.0F;
			float distance = displaced.length();
			// full strength inside the inner radius, linear fade towards the outer one
			if (distance <= alphaRatio) {
				score = 1.0F;
			} else {
				// Example: inner 2, outer 6 and distance 4 give 1 - 2 * (1 / 4) = 0.5. When both
				// radii are equal the reciprocal is infinite, so the score becomes negative
				// infinity and the clamp turns it into 0.
				score = 1.0F - (distance - alphaRatio) * (1.0F / (thicknessRatio - alphaRatio));
				// The clamp keeps the score within 0..1, for example when the outer radius is
				// smaller than the inner one and the negative slope would push the score above 1.
				if (score < 0.0 || score > 1.0) score = Math.min(Math.max(score, 0.0F), 1.0F);
			}
			coords[0] = score;
			coords[1] = score;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fh.x(" + ')');
		}
	}

	public static void clearCaches(int unused) {
		try {
			SceneObjectCache.registries.clear();
			SceneObjectCache.objectTable.clearAll(-878038031);
			SceneObjectCache.objectList.clearList(-357804103);
			SceneObjectCache.slotCount = 0;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fh.t(" + ')');
		}
	}

	static final void pushTimestamp(ScriptState state, byte unused) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = TwitchScriptOps.getStreamSlotLimit(1819528657);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fh.aho(" + ')');
		}
	}

	@Override
	public void transformPoints(Object item, float[] coords, Object[] metadata) {
		GameObjectHandle boundInfo = (GameObjectHandle) item;
		Vector3 anchor = boundInfo.getTrackOrNull((byte) 35);
		float alphaRatio = boundInfo.getFadeVolume((byte) 0);
		float thicknessRatio = boundInfo.getVolume(627170724);
		Vector3 displaced = Vector3.difference(anchor, owner.getPlayerPosition(553022300));
		float score = 0.0F;
		float distance = displaced.length();
		if (distance <= alphaRatio) {
			score = 1.0F;
		} else {
			score = 1.0F - (distance - alphaRatio) * (1.0F / (thicknessRatio - alphaRatio));
			if (score < 0.0 || score > 1.0) score = Math.min(Math.max(score, 0.0F), 1.0F);
		}
		coords[0] = score;
		coords[1] = score;
	}

	@Override
	public void transformNormals(Object item, float[] coords, Object[] metadata) {
		GameObjectHandle boundInfo = (GameObjectHandle) item;
		Vector3 anchor = boundInfo.getTrackOrNull((byte) -15);
		float alphaRatio = boundInfo.getFadeVolume((byte) 0);
		float thicknessRatio = boundInfo.getVolume(1910075508);
		Vector3 displaced = Vector3.difference(anchor, owner.getPlayerPosition(45264129));
		float score = 0.0F;
		float distance = displaced.length();
		if (distance <= alphaRatio) {
			score = 1.0F;
		} else {
			score = 1.0F - (distance - alphaRatio) * (1.0F / (thicknessRatio - alphaRatio));
			if (score < 0.0 || score > 1.0) score = Math.min(Math.max(score, 0.0F), 1.0F);
		}
		coords[0] = score;
		coords[1] = score;
	}
}
