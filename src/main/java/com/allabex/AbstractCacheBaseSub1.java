/*
 * Supplies LocDefinition entries for the cache base: every type query returns LocDefinition and
 * every create method builds one bound to this factory. It also resolves a request's colour index
 * array by trying, in order, a definition by key, a definition by size limit, an NPC's location
 * type and a stored sprite. Finally it evaluates a cubic timing curve at an x value.
 */
package com.allabex;

public class AbstractCacheBaseSub1 extends AbstractCacheBase {
	public static int count = 0;

	@Override
	public Class getEntryType() {
		return LocDefinition.class;
	}

	@Override
	public Persistable create(int key, Slots firstNode, int nodeCount) {
		return new LocDefinition(key, firstNode, this);
	}

	@Override
	public Class getEntryClass(int i) {
		return LocDefinition.class;
	}

	AbstractCacheBaseSub1(GameClock archive, int capacity) {
		super(archive, capacity);
	}

	@Override
	public Persistable createEntry(int key, Slots firstNode) {
		return new LocDefinition(key, firstNode, this);
	}

	@Override
	public Class getEntryTypeAlt() {
		return LocDefinition.class;
	}

	@Override
	public Persistable createEntryAlt(int key, Slots firstNode) {
		return new LocDefinition(key, firstNode, this);
	}

	static int[] getColourIndices(ColourRequest request, int i) {
		int[] colourIndices = null;
		// The branches exclude each other; if none matches, or a lookup yields nothing, the method
		// returns null.
		if (ObjectNode.isSpecialCode(request.offset * 1662330863, -1977260027)) {
			colourIndices = ((ObjectDefinition) ClientApplet.definitionCache
					.getEntry((int) (request.key * -5094298720498157989L), (byte) 125)).colourIndices;
		} else if (request.sizeLimit * 1646899149 != -1) {
			colourIndices = ((ObjectDefinition) ClientApplet.definitionCache.lookup(request.sizeLimit * 1646899149,
					(byte) 73)).colourIndices;
		} else if (StringSearcher.isWhitespaceCode(request.offset * 1662330863, 1595271167)) {
			ObjectNode special = (ObjectNode) client.npcTable.lookup((int) (request.key * -5094298720498157989L));
			if (null != special) {
				LocType def = ((NpcNode) special.value).locType;
				if (null != def.multiVarIds) {
					// A type with variant ids is replaced by its resolved variant, which may be
					// null and is then skipped.
					def = def.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1651382582);
				}
				if (null != def) {
					colourIndices = def.modelIds;
				}
			}
		} else if (RemoteFileRequest.isRetryableCode(request.offset * 1662330863, (byte) -74)) {
			ServerChecks sprite = (ServerChecks) client.dataStore.getStore(1571582358)
					.lookup((int) (request.key * -5094298720498157989L >>> 32 & 0x7fffffffL), (byte) 90);
			if (sprite.modelChoices != null) {
				sprite = sprite.getTransformedDefinition(RootSolver.stateSetter, RootSolver.stateSetter, 1572378691);
			}
			if (null != sprite) {
				colourIndices = sprite.modelIds;
			}
		}
		return colourIndices;
	}

	static float evaluateCurve(AnimationCurve curve, float x, byte y) {
		float[] b = new float[4];
		float[] roots = new float[5];
		float u = 0.0F;
		if (curve == null) {
			return 0.0F;
		}
		float t;
		if (x == curve.startX) {
			t = 0.0F;
		} else if (curve.endX == x) {
			t = 1.0F;
		} else {
			// Normalises x into t over startX to endX; for example startX 2, endX 6 and x 3 give t
			// 0.25.
			t = (x - curve.startX) / (curve.endX - curve.startX);
		}
		if (curve.linear) {
			u = t;
		} else {
			b[3] = curve.coefficients[3];
			b[2] = curve.coefficients[2];
			b[1] = curve.coefficients[1];
			// Subtracting t from the constant term makes the roots the parameter u where the
			// x-cubic reaches t, searched between 0 and 1. No root or several roots fall back to u
			// = 0.
			b[0] = curve.coefficients[0] - t;
			int count = PolynomialRoots.solvePolynomialRoots(b, 3, 0.0F, true, 1.0F, true, roots, 16711935);
			if (count == 1) {
				u = roots[0];
			} else {
				u = 0.0F;
			}
		}
		// Evaluates the output cubic at u in nested Horner form.
		return curve.outputCoefficients[0] + u * (curve.outputCoefficients[1] + u * (curve.outputCoefficients[2] + u * curve.outputCoefficients[3]));
	}
}
