/*
 * Decodes a parameter definition from a ByteReader: a type index, an optional secondary type and
 * default for the compound type, a name, a description, and a list of key/value pairs. All four
 * decode methods read this same layout in the same order. Static script handlers for string
 * locals, tile links and the OS name, and a rotation offset helper, sit beside it.
 */
package com.allabex;

public class ParamDefinition {
	public int[] paramKeys;
	IndexedEnum type;
	/**
	 * Kept at this initial value unless the decoded type is IndexedEnum.compoundType.
	 */
	int defaultValue = -1384464649;
	String name;
	String description;
	IndexedEnum secondaryType;
	public int[] paramValues;

	void decode(ByteReader buffer) {
		int ith = buffer.readShortLE(-2068982241);
		// The short that was read is used directly as an index into the array EnumHelper.parseChar
		// returns, so it must lie within that array's bounds.
		type = EnumHelper.parseChar(-431246155)[ith];
		if (IndexedEnum.compoundType == type) {
			int secondIth = buffer.readShortLE(-1573019414);
			secondaryType = EnumHelper.parseChar(-431246155)[secondIth];
			defaultValue = buffer.readShortLE(-406848079) * 1384464649;
		}

		name = buffer.readPrefixedString((byte) 0);
		description = buffer.readPrefixedString((byte) 0);

		// paramKeys and paramValues always end up the same length; a count of 0 gives two empty
		// arrays and no pairs are read.
		int paramCount = buffer.readShortLE(368979955);
		paramKeys = new int[paramCount];
		paramValues = new int[paramCount];
		// Each pair is read key first, then value.
		for (int i = 0; i < paramCount; i++) {
			paramKeys[i] = buffer.readShortLE(-1889606816);
			paramValues[i] = buffer.readShortLE(562199850);
		}

	}

	void decodeWithFlag(ByteReader buffer, int flag) {
		int ith = buffer.readShortLE(-69696654);
		type = EnumHelper.parseChar(-431246155)[ith];
		if (IndexedEnum.compoundType == type) {
			int secondIth = buffer.readShortLE(420866200);
			secondaryType = EnumHelper.parseChar(-431246155)[secondIth];
			defaultValue = buffer.readShortLE(-211330447) * 1384464649;
		}

		name = buffer.readPrefixedString((byte) 0);
		description = buffer.readPrefixedString((byte) 0);

		int paramCount = buffer.readShortLE(15674668);
		paramKeys = new int[paramCount];
		paramValues = new int[paramCount];
		for (int i = 0; i < paramCount; i++) {
			paramKeys[i] = buffer.readShortLE(-1820007317);
			paramValues[i] = buffer.readShortLE(-689204734);
		}

	}

	void decodeAlt(ByteReader buffer) {
		int ith = buffer.readShortLE(-1867622242);
		type = EnumHelper.parseChar(-431246155)[ith];
		if (IndexedEnum.compoundType == type) {
			int secondIth = buffer.readShortLE(388351688);
			secondaryType = EnumHelper.parseChar(-431246155)[secondIth];
			defaultValue = buffer.readShortLE(-1249704712) * 1384464649;
		}

		name = buffer.readPrefixedString((byte) 0);
		description = buffer.readPrefixedString((byte) 0);

		int paramCount = buffer.readShortLE(248574099);
		paramKeys = new int[paramCount];
		paramValues = new int[paramCount];
		for (int i = 0; i < paramCount; i++) {
			paramKeys[i] = buffer.readShortLE(910949896);
			paramValues[i] = buffer.readShortLE(144182016);
		}

	}

	void decodeLegacy(ByteReader buffer) {
		int ith = buffer.readShortLE(-1165234841);
		type = EnumHelper.parseChar(-431246155)[ith];
		if (IndexedEnum.compoundType == type) {
			int secondIth = buffer.readShortLE(-1125230375);
			secondaryType = EnumHelper.parseChar(-431246155)[secondIth];
			defaultValue = buffer.readShortLE(-1552108059) * 1384464649;
		}

		name = buffer.readPrefixedString((byte) 0);
		description = buffer.readPrefixedString((byte) 0);

		int paramCount = buffer.readShortLE(-1870571487);
		paramKeys = new int[paramCount];
		paramValues = new int[paramCount];
		for (int i = 0; i < paramCount; i++) {
			paramKeys[i] = buffer.readShortLE(-2047677158);
			paramValues[i] = buffer.readShortLE(-1700861685);
		}

	}

	ParamDefinition() {
	}

	static final void pushLocalStringOp(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (state.stringLocals
				.lookup((String) (state.objectStack[(state.objectStackSize -= 489510131) * 717743163]), 1757836185));
	}

	static final void pushTileFlagOp(ScriptState state, int dummy) {
		// intStackSize is stepped down once by a larger constant, and then the two adjacent slots
		// at and above the new position are read as tileX and tileY with no further steps.
		state.intStackSize -= -1148573574;
		int tileX = state.intStack[-177921259 * state.intStackSize];
		int tileY = state.intStack[1 + state.intStackSize * -177921259];
		// mapTiles is indexed by tileY first, then tileX; only a link type of exactly 1 pushes 1,
		// any other value pushes 0.
		int tileLinkFlags = client.mapTiles[tileY][tileX].getLinkType(1384936553);
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1 == tileLinkFlags ? 1 : 0;
	}

	static int getRotatedOffset(int locationType, int rotation, int clicktype) {
		if (locationType == (LocShapeType.diagonalShape.shapeId) * -278097007
				|| -278097007 * LocShapeType.diagonalDecorShape.shapeId == locationType)
			return LocEntity.diagonalOffsets[rotation & 3];
		return LocEntity.straightOffsets[rotation & 3];

	}

	static final void pushIsWindowsOp(ScriptState state, short dummy) {
		// startsWith is case-sensitive, so this pushes 1 only when osName begins with lowercase
		// "win".
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (SystemInfo.osName.startsWith("win")
				? 1
				: 0);
	}

}
