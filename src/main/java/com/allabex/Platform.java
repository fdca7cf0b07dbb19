/*
 * Holds one requirement definition decoded from an opcode stream, plus checks that test a scoring
 * source against it. The decoders read opcodes in a loop until a zero byte, and each opcode fills
 * one field or one group of parallel arrays. The check methods read those arrays, ask the source
 * for current values, and compare them with stored thresholds; sub-entries are looked up through
 * the shared Slots passed to the constructor. The string tooltip falls back to the name once reset
 * or setMode runs after decoding. Static helpers sum points over a list and run small script
 * actions on a ScriptState int stack.
 */
package com.allabex;

import java.awt.Canvas;

public class Platform implements Persistable {

	/**
	 * Shared Slots from the constructor, used two ways: as input to the weighted-sum check against
	 * minLevel, and as the table where subIds entries are looked up by id.
	 */
	Slots requirements;
	/**
	 * Per-entry lower bound for the varpIds range checks, filled by opcode 19 alongside varpIds
	 * and varpMins.
	 */
	int[] statMaybes;
	int[] statMins;
	/**
	 * Rows of [key, minimum] from opcode 14; every key's mapped value must reach its minimum.
	 */
	public int[][] configReqs;
	/**
	 * Rows of [id, first threshold, second threshold] from opcode 4; column 1 is used by the
	 * hasAnyStatAboveMin checks and column 2 by meetsAnyRequirement.
	 */
	int[][] varpReqs;
	public int minLevel;
	public String name;
	public String tooltip;
	public int weight;
	public int maxCount;
	/**
	 * Filled by opcode 10 with one int per entry; no method here reads it.
	 */
	int[] flags;
	int[] statComparisons;
	/**
	 * Ids checked by range in the full checks; statMins and statComparisons at the same index give
	 * the inclusive lower and upper bounds.
	 */
	public int[] statIds;
	public boolean flagged;
	public int rankCap;
	public int[] varpIds;
	public String[] varpNames;
	/**
	 * Ids of other entries in requirements, each of which must satisfy meetsAnyRequirement; filled
	 * by opcode 13.
	 */
	public int[] subIds;
	public int points;
	public String[] statNames;
	/**
	 * Key/value parameters from opcode 249, or null if that opcode never appeared; the getters
	 * return their default while it is null.
	 */
	NodeHashTable params;

	/**
	 * Passes only if every group of stored conditions passes, checked in this order: weighted sum,
	 * config minimums, sub-entries, stat ranges, varp ranges. The first failure returns false at
	 * once; groups whose arrays are null are skipped, so an entry with no conditions and minLevel
	 * zero returns true.
	 */
	public boolean meetsRequirements(ResultScorer source) {
		// The sum over the shared requirements list must reach minLevel times a constant; with
		// minLevel zero any non-negative sum passes.
		if (NullComponent.sumVisibleWeights(source, requirements, 1317507454) < 476586543 * minLevel) {
			return false;
		}
		if (configReqs != null) {
			for (int i = 0; i < configReqs.length; i++) {
				// The source must also implement IntMapper, or this cast throws. Each config
				// value must be at least configReqs[i][1].
				if (((IntMapper) source).mapWithShift(configReqs[i][0], (short) 13535) < configReqs[i][1]) {
					return false;
				}
			}
		}
		// Each sub-id is looked up in requirements, whose entry must be a Platform or the cast
		// throws; only one of that entry's thresholds has to be met.
		if (null != subIds) {
			for (int i = 0; i < subIds.length; i++) {
				if (!((Platform) requirements.getEntry(subIds[i], (byte) 121)).meetsAnyRequirement(source,
						1846695605)) {
					return false;
				}
			}
		}
		// The source must also implement ComponentFactory4, since createEntity is called through
		// that cast.
		if (null != statIds) {
			for (int i = 0; i < statIds.length; i++) {
				int value = (source.computeScore(
						((ComponentFactory4) source).createEntity(SourceKind.KIND_0, statIds[i], (byte) -98), (byte) 46));
				// Both bounds are inclusive: with statMins 10 and statComparisons 20, values 10
				// through 20 pass and 21 fails.
				if (value < statMins[i] || value > statComparisons[i]) {
					return false;
				}
			}
		}
		// Same inclusive range test as the stats, with statMaybes as the lower bound and varpMins
		// as the upper bound.
		if (null != varpIds) {
			for (int i = 0; i < varpIds.length; i++) {
				int value = (source.computeBonus(((ComponentFactory4) source).getSpriteSized(varpIds[i], 737590254), -1720081511));
				if (value < statMaybes[i] || value > varpMins[i]) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Reads opcodes until a zero byte and hands each to decodeOpcode; the flag parameter is not
	 * used.
	 */
	@Override
    public void readPayload(Buffer stream, byte flag) {
		while (true) {
			int opcode = stream.getUByte(1912532824);
			// Zero ends the record, so no field can be stored under opcode 0.
			if (0 == opcode) {
				break;
			}
			this.decodeOpcode(stream, opcode, (byte) 19);
		}
	}

	/**
	 * Decodes one opcode's payload from the stream into fields; opcodes not listed here read no
	 * bytes. The flag parameter is not used.
	 */
	void decodeOpcode(Buffer stream, int opcode, byte flag) {
		if (opcode == 1) {
			name = stream.getStringTagged(-2119935163);
		} else if (2 == opcode) {
			tooltip = stream.getStringTagged(-581825986);
		} else if (opcode == 3) {
			// One count byte, then per row a short id followed by two ints, matching the three
			// columns of statReqs.
			int len = stream.getUByte(1459666160);
			this.statReqs = new int[len][3];
			for (int i = 0; i < len; i++) {
				this.statReqs[i][0] = stream.getShortLEF((byte) 0);
				this.statReqs[i][1] = stream.getIntReversed((byte) 26);
				this.statReqs[i][2] = stream.getIntReversed((byte) -59);
			}
		} else if (4 == opcode) {
			int len = stream.getUByte(1857063764);
			this.varpReqs = new int[len][3];
			for (int i = 0; i < len; i++) {
				this.varpReqs[i][0] = stream.getShortLEF((byte) 0);
				this.varpReqs[i][1] = stream.getIntReversed((byte) -72);
				this.varpReqs[i][2] = stream.getIntReversed((byte) 3);
			}
		} else if (5 == opcode) {
			// The short is read only to advance past it; nothing is stored.
			stream.getShortLEF((byte) 0);
		} else if (6 == opcode) {
			// The byte is stored multiplied by a constant, as are weight, points, minLevel and
			// maxCount below.
			this.rankCap = stream.getUByte(777196090) * 119955555;
		} else if (7 == opcode) {
			this.weight = stream.getUByte(715339442) * 855289733;
		} else if (opcode == 8) {
			// Opcode 8 carries no payload; its presence alone sets the flag.
			this.flagged = true;
		} else if (9 == opcode) {
			this.points = stream.getUByte(1465203129) * 1995915219;
		} else if (opcode == 10) {
			int len = stream.getUByte(1233816401);
			this.flags = new int[len];
			for (int i = 0; i < len; i++) {
				this.flags[i] = stream.getIntReversed((byte) 4);
			}
		} else if (12 == opcode) {
			// Read and dropped to keep the stream aligned.
			stream.getIntReversed((byte) -27);
		} else if (opcode == 13) {
			int len = stream.getUByte(455974927);
			this.subIds = new int[len];
			for (int i = 0; i < len; i++) {
				this.subIds[i] = stream.getShortLEF((byte) 0);
			}
		} else if (14 == opcode) {
			int len = stream.getUByte(1050869080);
			this.configReqs = new int[len][2];
			for (int i = 0; i < len; i++) {
				// Both columns are read with getUByte, unlike the other lists, which use shorts
				// and ints.
				this.configReqs[i][0] = stream.getUByte(733052041);
				this.configReqs[i][1] = stream.getUByte(2146934931);
			}
		} else if (opcode == 15) {
			this.minLevel = stream.getShortLEF((byte) 0) * -1439800113;
		} else if (17 == opcode) {
			// getSmartOrMinusOne supplies the value before scaling; the constructor default stays
			// when opcode 17 is absent.
			this.maxCount = stream.getSmartOrMinusOne(1184067081) * -433706879;
		} else if (18 == opcode) {
			// All four arrays are replaced together with the same length, so index i refers to one
			// stat across them.
			int len = stream.getUByte(1161705963);
			this.statIds = new int[len];
			this.statMins = new int[len];
			this.statComparisons = new int[len];
			this.statNames = new String[len];
			for (int i = 0; i < len; i++) {
				this.statIds[i] = stream.getIntReversed((byte) -92);
				this.statMins[i] = stream.getIntReversed((byte) 40);
				this.statComparisons[i] = stream.getIntReversed((byte) 18);
				this.statNames[i] = stream.getString(837443653);
			}
		} else if (19 == opcode) {
			// Rows keep varpIds, statMaybes, varpMins and varpNames aligned by index; a later
			// opcode 19 replaces all four.
			int len = stream.getUByte(1783805707);
			this.varpIds = new int[len];
			this.statMaybes = new int[len];
			this.varpMins = new int[len];
			this.varpNames = new String[len];
			for (int i = 0; i < len; i++) {
				this.varpIds[i] = stream.getIntReversed((byte) -52);
				this.statMaybes[i] = stream.getIntReversed((byte) 37);
				this.varpMins[i] = stream.getIntReversed((byte) -3);
				this.varpNames[i] = stream.getString(1854204461);
			}
		} else if (opcode == 249) {
			// key/value parameter table, each entry either a string or an int
			int count = stream.getUByte(1681107742);
			// The table is built only on the first 249 block; later blocks insert into it, so its
			// capacity comes from the first block's count.
			if (this.params == null) {
				int capacity = SlotChecker.nextPowerOfTwo(count, -566872615);
				this.params = new NodeHashTable(capacity);
			}
			for (int i = 0; i < count; i++) {
				// A flag byte of 1 marks a string value; any other value reads an int.
				boolean isStrParam = stream.getUByte(1784907417) == 1;
				int paramKey = stream.getMedium((byte) 3);
				ManagedNode param;
				if (isStrParam) {
					param = new ObjectNode(stream.getString(1196182357));
				} else {
					param = new IntNode(stream.getIntReversed((byte) -36));
				}
				// Entries are keyed by the key read from the stream; how duplicate keys behave
				// depends on NodeHashTable.insert.
				this.params.insert(param, paramKey);
			}
		}
	}

	/**
	 * Gives the tooltip the name's value when opcode 2 never set it; it must run after decoding,
	 * or the name is still unset.
	 */
	@Override
    public void reset() {
		if (null == tooltip) {
			tooltip = name;
		}
	}

	/**
	 * Same opcode loop as readPayload, delegating to decodeOpcode.
	 */
	@Override
    public void readState(Buffer stream) {
		while (true) {
			int opcode = stream.getUByte(1811078064);
			if (0 == opcode) {
				break;
			}
			this.decodeOpcode(stream, opcode, (byte) 68);
		}
	}

	/**
	 * True as soon as any statReqs or varpReqs row reaches its column 1 threshold, stats checked
	 * first; false when both are null or empty.
	 */
	public boolean hasAnyStatAboveMin(ResultScorer source) {
		if (statReqs != null) {
			for (int i = 0; i < this.statReqs.length; i++) {
				if (source.computeScore(
						((ComponentFactory4) source).createEntity(SourceKind.KIND_0, this.statReqs[i][0], (byte) -90),
						(byte) 110) >= this.statReqs[i][1]) {
					return true;
				}
			}
		}

		// Reached only if no stat row passed; varp values come from computeBonus rather than
		// computeScore.
		if (varpReqs != null) {
			for (int i = 0; i < this.varpReqs.length; i++) {
				if (source.computeBonus(((ComponentFactory4) source).getSpriteSized(this.varpReqs[i][0], 2123890441),
						-2006575955) >= this.varpReqs[i][1]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same byte layout and field targets as decodeOpcode, so a format change must be made in all
	 * three decoders to keep them in step.
	 */
	void decodeOpcodeV2(Buffer stream, int opcode) {
		if (opcode == 1) {
			name = stream.getStringTagged(-1931776570);
		} else if (2 == opcode) {
			tooltip = stream.getStringTagged(-1868841601);
		} else if (opcode == 3) {
			int len = stream.getUByte(1850821191);
			this.statReqs = new int[len][3];
			for (int i = 0; i < len; i++) {
				this.statReqs[i][0] = stream.getShortLEF((byte) 0);
				this.statReqs[i][1] = stream.getIntReversed((byte) -5);
				this.statReqs[i][2] = stream.getIntReversed((byte) -79);
			}
		} else if (4 == opcode) {
			int len = stream.getUByte(1144649825);
			this.varpReqs = new int[len][3];
			for (int i = 0; i < len; i++) {
				this.varpReqs[i][0] = stream.getShortLEF((byte) 0);
				this.varpReqs[i][1] = stream.getIntReversed((byte) 17);
				this.varpReqs[i][2] = stream.getIntReversed((byte) 47);
			}
		} else if (5 == opcode) {
			stream.getShortLEF((byte) 0);
		} else if (6 == opcode) {
			this.rankCap = stream.getUByte(1556725849) * 119955555;
		} else if (7 == opcode) {
			this.weight = stream.getUByte(436357483) * 855289733;
		} else if (opcode == 8) {
			this.flagged = true;
		} else if (9 == opcode) {
			this.points = stream.getUByte(1252024264) * 1995915219;
		} else if (opcode == 10) {
			int len = stream.getUByte(1220876480);
			this.flags = new int[len];
			for (int i = 0; i < len; i++) {
				this.flags[i] = stream.getIntReversed((byte) 8);
			}
		} else if (12 == opcode) {
			stream.getIntReversed((byte) 41);
		} else if (opcode == 13) {
			int len = stream.getUByte(2097648413);
			this.subIds = new int[len];
			for (int i = 0; i < len; i++) {
				this.subIds[i] = stream.getShortLEF((byte) 0);
			}
		} else if (14 == opcode) {
			int len = stream.getUByte(1597373422);
			this.configReqs = new int[len][2];
			for (int i = 0; i < len; i++) {
				this.configReqs[i][0] = stream.getUByte(1503446718);
				this.configReqs[i][1] = stream.getUByte(1333239116);
			}
		} else if (opcode == 15) {
			this.minLevel = stream.getShortLEF((byte) 0) * -1439800113;
		} else if (17 == opcode) {
			this.maxCount = stream.getSmartOrMinusOne(-2058427913) * -433706879;
		} else if (18 == opcode) {
			int len = stream.getUByte(976236027);
			this.statIds = new int[len];
			this.statMins = new int[len];
			this.statComparisons = new int[len];
			this.statNames = new String[len];
			for (int i = 0; i < len; i++) {
				this.statIds[i] = stream.getIntReversed((byte) -85);
				this.statMins[i] = stream.getIntReversed((byte) 20);
				this.statComparisons[i] = stream.getIntReversed((byte) -45);
				this.statNames[i] = stream.getString(-1050718514);
			}
		} else if (19 == opcode) {
			int len = stream.getUByte(1603415750);
			this.varpIds = new int[len];
			this.statMaybes = new int[len];
			this.varpMins = new int[len];
			this.varpNames = new String[len];
			for (int i = 0; i < len; i++) {
				this.varpIds[i] = stream.getIntReversed((byte) -33);
				this.statMaybes[i] = stream.getIntReversed((byte) -51);
				this.varpMins[i] = stream.getIntReversed((byte) -2);
				this.varpNames[i] = stream.getString(-1572492731);
			}
		} else if (opcode == 249) {
			int count = stream.getUByte(1362762438);
			if (this.params == null) {
				int capacity = SlotChecker.nextPowerOfTwo(count, -566872615);
				this.params = new NodeHashTable(capacity);
			}
			for (int i = 0; i < count; i++) {
				boolean isStrParam = stream.getUByte(1632326410) == 1;
				int paramKey = stream.getMedium((byte) -33);
				ManagedNode param;
				if (isStrParam) {
					param = new ObjectNode(stream.getString(501182583));
				} else {
					param = new IntNode(stream.getIntReversed((byte) -57));
				}
				this.params.insert(param, paramKey);
			}
		}
	}

	/**
	 * Adds each entry's points, scaled by a constant, for every entry in the list that passes
	 * meetsAnyRequirement; an empty list gives 0, and a non-Platform entry throws on the cast.
	 */
	static int sumMetWeights(ResultScorer source, Slots list) {
		int total = 0;
		for (int i = 0; i < list.getLength(877673245); i++) {
			Platform object = (Platform) list.getEntry(i, (byte) 113);
			if (object.meetsAnyRequirement(source, 719756345)) {
				total += 521171035 * object.points;
			}
		}
		return total;
	}

	/**
	 * Runs only the weighted-sum check from meetsRequirements; the flag is ignored.
	 */
	public boolean hasMinLevel(ResultScorer source, int flag) {
		if (NullComponent.sumVisibleWeights(source, this.requirements, 1317507454) < this.minLevel * 476586543) {
			return false;
		}
		return true;
	}

	/**
	 * Identical to reset: copies the name into an unset tooltip, and the flag is ignored.
	 */
	@Override
    public void setMode(int flag) {
		if (null == tooltip) {
			tooltip = name;
		}
	}

	/**
	 * Returns the default when there is no table or no entry for the key.
	 */
	public String getStringOr(int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		}
		// A key that holds an int parameter makes this cast throw instead of returning the
		// default.
		ObjectNode str = (ObjectNode) params.getNode(key);
		if (null == str) {
			return defaultValue;
		}
		return (String) str.value;
	}

	/**
	 * True if any statReqs or varpReqs row reaches its column 2 threshold; false when neither is
	 * set, so a sub-entry without rows fails the subIds check in the full checks.
	 */
	public boolean meetsAnyRequirement(ResultScorer source, int flag) {
		if (statReqs != null) {
			for (int i = 0; i < this.statReqs.length; i++) {
				if (source.computeScore(((ComponentFactory4) source).createEntity(SourceKind.KIND_0, this.statReqs[i][0],
						(byte) 26), (byte) 57) >= this.statReqs[i][2]) {
					return true;
				}
			}
		}

		if (varpReqs != null) {
			for (int i = 0; i < this.varpReqs.length; i++) {
				if (source.computeBonus(((ComponentFactory4) source).getSpriteSized(this.varpReqs[i][0], 1390076223),
						-1192060810) >= this.varpReqs[i][2]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same checks and order as meetsRequirements; the flag is ignored.
	 */
	public boolean meetsRequirementsChecked(ResultScorer source, int flag) {
		if (NullComponent.sumVisibleWeights(source, requirements, 1317507454) < 476586543 * minLevel) {
			return false;
		}
		if (configReqs != null) {
			for (int i = 0; i < configReqs.length; i++) {
				if (((IntMapper) source).mapWithShift(configReqs[i][0], (short) 666) < configReqs[i][1]) {
					return false;
				}
			}
		}
		if (null != subIds) {
			for (int i = 0; i < subIds.length; i++) {
				if (!((Platform) requirements.getEntry(subIds[i], (byte) 43)).meetsAnyRequirement(source, -903376291)) {
					return false;
				}
			}
		}
		if (null != statIds) {
			for (int i = 0; i < statIds.length; i++) {
				int value = (source.computeScore(
						((ComponentFactory4) source).createEntity(SourceKind.KIND_0, statIds[i], (byte) 7), (byte) 69));
				if (value < statMins[i] || value > statComparisons[i]) {
					return false;
				}
			}
		}
		if (null != varpIds) {
			for (int i = 0; i < varpIds.length; i++) {
				int value = (source.computeBonus(((ComponentFactory4) source).getSpriteSized(varpIds[i], 1446880463), -1949189580));
				if (value < statMaybes[i] || value > varpMins[i]) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Only the weighted-sum check against minLevel, with no other conditions.
	 */
	public boolean meetsMinLevel(ResultScorer source) {
		if (NullComponent.sumVisibleWeights(source, requirements, 1317507454) < minLevel * 476586543) {
			return false;
		}
		return true;
	}

	/**
	 * Same full sequence as meetsRequirements.
	 */
	public boolean meetsAllConditions(ResultScorer source) {
		if (NullComponent.sumVisibleWeights(source, requirements, 1317507454) < 476586543 * minLevel) {
			return false;
		}
		if (configReqs != null) {
			for (int i = 0; i < configReqs.length; i++) {
				if (((IntMapper) source).mapWithShift(configReqs[i][0], (short) -15309) < configReqs[i][1]) {
					return false;
				}
			}
		}
		if (null != subIds) {
			for (int i = 0; i < subIds.length; i++) {
				if (!((Platform) requirements.getEntry(subIds[i], (byte) 102)).meetsAnyRequirement(source, 2129958723)) {
					return false;
				}
			}
		}
		if (null != statIds) {
			for (int i = 0; i < statIds.length; i++) {
				int value = (source.computeScore(
						((ComponentFactory4) source).createEntity(SourceKind.KIND_0, statIds[i], (byte) -34), (byte) 76));
				if (value < statMins[i] || value > statComparisons[i]) {
					return false;
				}
			}
		}
		if (null != varpIds) {
			for (int i = 0; i < varpIds.length; i++) {
				int value = (source.computeBonus(((ComponentFactory4) source).getSpriteSized(varpIds[i], 838521293), -1679832868));
				if (value < statMaybes[i] || value > varpMins[i]) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Tests a single sub-entry by position; a null list or an index outside 0 to length minus 1
	 * returns false instead of throwing.
	 */
	public boolean meetsSubRequirement(ResultScorer source, int index) {
		if (null == subIds || index < 0 || index >= subIds.length) {
			return false;
		}
		if (!((Platform) requirements.getEntry(subIds[index], (byte) 100)).meetsAnyRequirement(source, 2100011166)) {
			return false;
		}
		return true;
	}

	/**
	 * Inclusive range test for one stat by position, with the same bounds guard as
	 * meetsSubRequirement; approach is not used.
	 */
	public boolean meetsSkillRange(ResultScorer source, int index, byte approach) {
		if ((null == statIds) || (index < 0) || (index >= statIds.length)) {
			return false;
		}
		int level = (source.computeScore(
				((ComponentFactory4) source).createEntity(SourceKind.KIND_0, statIds[index], (byte) 47), (byte) 32));
		if (level < statMins[index] || level > statComparisons[index]) {
			return false;
		}
		return true;
	}

	/**
	 * Inclusive range test for one varp by position; mode is not used.
	 */
	public boolean meetsVarpRange(ResultScorer source, int index, int mode) {
		if ((varpIds == null) || (index < 0) || (index >= varpIds.length)) {
			return false;
		}
		int value = (source.computeBonus(((ComponentFactory4) source).getSpriteSized(varpIds[index], 787079671), -1250603128));
		if (value < statMaybes[index] || value > varpMins[index]) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the default when there is no table or no entry for the key; a key holding a string
	 * parameter makes the IntNode cast throw.
	 */
	public int getIntOr(int key, int defaultValue) {
		if (null == params) {
			return defaultValue;
		}
		IntNode value = (IntNode) params.getNode(key);
		if (value == null) {
			return defaultValue;
		}
		// The stored int is multiplied by a constant before it is returned, the same in every int
		// getter here.
		return value.value * -135840671;
	}

	public int getIntOrFallback(int key, int defaultValue) {
		if (null == params) {
			return defaultValue;
		}
		IntNode value = (IntNode) params.getNode(key);
		if (value == null) {
			return defaultValue;
		}
		return value.value * -135840671;
	}

	public int getIntOrDefault(int key, int defaultValue) {
		if (null == params) {
			return defaultValue;
		}
		IntNode value = (IntNode) params.getNode(key);
		if (value == null) {
			return defaultValue;
		}
		return value.value * -135840671;
	}

	/**
	 * Despite its name, this reads from the stream with the same opcode loop as readState and
	 * writes nothing.
	 */
	@Override
    public void writeState(Buffer stream) {
		while (true) {
			int opcode = stream.getUByte(1304831949);
			if (0 == opcode) {
				break;
			}
			this.decodeOpcode(stream, opcode, (byte) 117);
		}
	}

	/**
	 * Same lookup and scaling as getIntOr.
	 */
	public int getIntOrElse(int key, int defaultValue) {
		if (null == params) {
			return defaultValue;
		}
		IntNode value = (IntNode) params.getNode(key);
		if (value == null) {
			return defaultValue;
		}
		return value.value * -135840671;
	}

	/**
	 * Same lookup as getStringOr.
	 */
	public String getStringOrDefault(int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		}
		ObjectNode str = (ObjectNode) params.getNode(key);
		if (null == str) {
			return defaultValue;
		}
		return (String) str.value;
	}

	/**
	 * Same as meetsSubRequirement; flag is unused.
	 */
	public boolean meetsSubRequirementAt(ResultScorer source, int index, int flag) {
		if (null == subIds || index < 0 || index >= subIds.length) {
			return false;
		}
		if (!((Platform) requirements.getEntry(subIds[index], (byte) 57)).meetsAnyRequirement(source, 1232135711)) {
			return false;
		}
		return true;
	}

	/**
	 * Checks one config row: the mapped value must be at least the stored minimum, and there is no
	 * upper bound.
	 */
	public boolean meetsConfigAt(ResultScorer source, int index) {
		if (configReqs == null || index < 0 || index >= configReqs.length) {
			return false;
		}
		if (((IntMapper) source).mapWithShift(configReqs[index][0], (short) -18047) < configReqs[index][1]) {
			return false;
		}
		return true;
	}

	/**
	 * Same as hasAnyStatAboveMin, using column 1 of each row.
	 */
	public boolean hasAnyStatAboveMinCheck(ResultScorer source) {
		if (statReqs != null) {
			for (int i = 0; i < this.statReqs.length; i++) {
				if (source.computeScore(
						((ComponentFactory4) source).createEntity(SourceKind.KIND_0, this.statReqs[i][0], (byte) 48),
						(byte) 112) >= this.statReqs[i][1]) {
					return true;
				}
			}
		}

		if (varpReqs != null) {
			for (int i = 0; i < this.varpReqs.length; i++) {
				if (source.computeBonus(((ComponentFactory4) source).getSpriteSized(this.varpReqs[i][0], 1043984273),
						-2095896950) >= this.varpReqs[i][1]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Despite the name, this uses column 2 and a greater-or-equal test, giving the same result as
	 * meetsAnyRequirement.
	 */
	public boolean hasAnyStatAboveMax(ResultScorer source) {
		if (statReqs != null) {
			for (int i = 0; i < this.statReqs.length; i++) {
				if (source.computeScore(
						((ComponentFactory4) source).createEntity(SourceKind.KIND_0, this.statReqs[i][0], (byte) -6),
						(byte) 9) >= this.statReqs[i][2]) {
					return true;
				}
			}
		}

		if (varpReqs != null) {
			for (int i = 0; i < this.varpReqs.length; i++) {
				if (source.computeBonus(((ComponentFactory4) source).getSpriteSized(this.varpReqs[i][0], 900712242),
						-1794575626) >= this.varpReqs[i][2]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The index parameter is not used; all rows are scanned as in hasAnyStatAboveMin.
	 */
	public boolean hasAnyStatAboveMinIndexed(ResultScorer source, int index) {
		if (statReqs != null) {
			for (int i = 0; i < this.statReqs.length; i++) {
				if (source.computeScore(
						((ComponentFactory4) source).createEntity(SourceKind.KIND_0, this.statReqs[i][0], (byte) -68),
						(byte) 21) >= this.statReqs[i][1]) {
					return true;
				}
			}
		}

		if (varpReqs != null) {
			for (int i = 0; i < this.varpReqs.length; i++) {
				if (source.computeBonus(((ComponentFactory4) source).getSpriteSized(this.varpReqs[i][0], 1883121143),
						-858195542) >= this.varpReqs[i][1]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same as getStringOr; the flag is unused.
	 */
	public String getStringOrFallback(int key, String fallback, byte flag) {
		if (params == null) {
			return fallback;
		}
		ObjectNode str = (ObjectNode) params.getNode(key);
		if (null == str) {
			return fallback;
		}
		return (String) str.value;
	}

	/**
	 * Same full sequence as meetsRequirements.
	 */
	public boolean meetsAllChecks(ResultScorer source) {
		if (NullComponent.sumVisibleWeights(source, requirements, 1317507454) < 476586543 * minLevel) {
			return false;
		}
		if (configReqs != null) {
			for (int i = 0; i < configReqs.length; i++) {
				if (((IntMapper) source).mapWithShift(configReqs[i][0], (short) -17968) < configReqs[i][1]) {
					return false;
				}
			}
		}
		if (null != subIds) {
			for (int i = 0; i < subIds.length; i++) {
				if (!((Platform) requirements.getEntry(subIds[i], (byte) 108)).meetsAnyRequirement(source, 771561766)) {
					return false;
				}
			}
		}
		if (null != statIds) {
			for (int i = 0; i < statIds.length; i++) {
				int value = (source.computeScore(
						((ComponentFactory4) source).createEntity(SourceKind.KIND_0, statIds[i], (byte) -28), (byte) 30));
				if (value < statMins[i] || value > statComparisons[i]) {
					return false;
				}
			}
		}
		if (null != varpIds) {
			for (int i = 0; i < varpIds.length; i++) {
				int value = (source.computeBonus(((ComponentFactory4) source).getSpriteSized(varpIds[i], 1697698239), -1338554619));
				if (value < statMaybes[i] || value > varpMins[i]) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Same lookup and scaling as getIntOr.
	 */
	public int getIntValue(int key, int defaultValue) {
		if (null == params) {
			return defaultValue;
		}
		IntNode value = (IntNode) params.getNode(key);
		if (value == null) {
			return defaultValue;
		}
		return value.value * -135840671;
	}

	/**
	 * Same single weighted-sum check as meetsMinLevel.
	 */
	public boolean meetsMinLevelCheck(ResultScorer source) {
		if (NullComponent.sumVisibleWeights(source, requirements, 1317507454) < minLevel * 476586543) {
			return false;
		}
		return true;
	}

	/**
	 * Third copy of the decoder with the same layout as decodeOpcode.
	 */
	void decodeOpcodeV3(Buffer stream, int opcode) {
		if (opcode == 1) {
			name = stream.getStringTagged(-601549413);
		} else if (2 == opcode) {
			tooltip = stream.getStringTagged(-1077013580);
		} else if (opcode == 3) {
			int len = stream.getUByte(481010093);
			this.statReqs = new int[len][3];
			for (int i = 0; i < len; i++) {
				this.statReqs[i][0] = stream.getShortLEF((byte) 0);
				this.statReqs[i][1] = stream.getIntReversed((byte) -37);
				this.statReqs[i][2] = stream.getIntReversed((byte) -34);
			}
		} else if (4 == opcode) {
			int len = stream.getUByte(449020209);
			this.varpReqs = new int[len][3];
			for (int i = 0; i < len; i++) {
				this.varpReqs[i][0] = stream.getShortLEF((byte) 0);
				this.varpReqs[i][1] = stream.getIntReversed((byte) -36);
				this.varpReqs[i][2] = stream.getIntReversed((byte) -49);
			}
		} else if (5 == opcode) {
			stream.getShortLEF((byte) 0);
		} else if (6 == opcode) {
			this.rankCap = stream.getUByte(1665470175) * 119955555;
		} else if (7 == opcode) {
			this.weight = stream.getUByte(744161698) * 855289733;
		} else if (opcode == 8) {
			this.flagged = true;
		} else if (9 == opcode) {
			this.points = stream.getUByte(1291514925) * 1995915219;
		} else if (opcode == 10) {
			int len = stream.getUByte(1724408649);
			this.flags = new int[len];
			for (int i = 0; i < len; i++) {
				this.flags[i] = stream.getIntReversed((byte) 83);
			}
		} else if (12 == opcode) {
			stream.getIntReversed((byte) -1);
		} else if (opcode == 13) {
			int len = stream.getUByte(1472954846);
			this.subIds = new int[len];
			for (int i = 0; i < len; i++) {
				this.subIds[i] = stream.getShortLEF((byte) 0);
			}
		} else if (14 == opcode) {
			int len = stream.getUByte(1166825261);
			this.configReqs = new int[len][2];
			for (int i = 0; i < len; i++) {
				this.configReqs[i][0] = stream.getUByte(1389109306);
				this.configReqs[i][1] = stream.getUByte(573887462);
			}
		} else if (opcode == 15) {
			this.minLevel = stream.getShortLEF((byte) 0) * -1439800113;
		} else if (17 == opcode) {
			this.maxCount = stream.getSmartOrMinusOne(-1292371229) * -433706879;
		} else if (18 == opcode) {
			int len = stream.getUByte(1646497899);
			this.statIds = new int[len];
			this.statMins = new int[len];
			this.statComparisons = new int[len];
			this.statNames = new String[len];
			for (int i = 0; i < len; i++) {
				this.statIds[i] = stream.getIntReversed((byte) -56);
				this.statMins[i] = stream.getIntReversed((byte) 3);
				this.statComparisons[i] = stream.getIntReversed((byte) -1);
				this.statNames[i] = stream.getString(595808634);
			}
		} else if (19 == opcode) {
			int len = stream.getUByte(1689077510);
			this.varpIds = new int[len];
			this.statMaybes = new int[len];
			this.varpMins = new int[len];
			this.varpNames = new String[len];
			for (int i = 0; i < len; i++) {
				this.varpIds[i] = stream.getIntReversed((byte) -38);
				this.statMaybes[i] = stream.getIntReversed((byte) 28);
				this.varpMins[i] = stream.getIntReversed((byte) -70);
				this.varpNames[i] = stream.getString(1322923418);
			}
		} else if (opcode == 249) {
			int count = stream.getUByte(1793674516);
			if (this.params == null) {
				int capacity = SlotChecker.nextPowerOfTwo(count, -566872615);
				this.params = new NodeHashTable(capacity);
			}
			for (int i = 0; i < count; i++) {
				boolean isStrParam = stream.getUByte(1953299421) == 1;
				int paramKey = stream.getMedium((byte) 68);
				ManagedNode param;
				if (isStrParam) {
					param = new ObjectNode(stream.getString(678305875));
				} else {
					param = new IntNode(stream.getIntReversed((byte) 42));
				}
				this.params.insert(param, paramKey);
			}
		}
	}

	/**
	 * Same bounds guard and lookup as meetsSubRequirement.
	 */
	public boolean meetsSubRequirementIndexed(ResultScorer source, int index) {
		if (null == subIds || index < 0 || index >= subIds.length) {
			return false;
		}
		if (!((Platform) requirements.getEntry(subIds[index], (byte) 103)).meetsAnyRequirement(source, -868762439)) {
			return false;
		}
		return true;
	}

	/**
	 * The index parameter is not used; the result is the same as getIntOr.
	 */
	public int getIntValueFlagged(int key, int defaultValue, int index) {
		if (null == params) {
			return defaultValue;
		}
		IntNode value = (IntNode) params.getNode(key);
		if (value == null) {
			return defaultValue;
		}
		return value.value * -135840671;
	}

	/**
	 * Same as meetsSkillRange without the unused third parameter.
	 */
	public boolean meetsSkillRangeAt(ResultScorer source, int index) {
		if ((null == statIds) || (index < 0) || (index >= statIds.length)) {
			return false;
		}
		int level = (source.computeScore(
				((ComponentFactory4) source).createEntity(SourceKind.KIND_0, statIds[index], (byte) -54), (byte) 82));
		if (level < statMins[index] || level > statComparisons[index]) {
			return false;
		}
		return true;
	}

	/**
	 * Same as meetsVarpRange without the unused mode parameter.
	 */
	public boolean meetsVarpRangeAt(ResultScorer source, int index) {
		if ((varpIds == null) || (index < 0) || (index >= varpIds.length)) {
			return false;
		}
		int value = (source.computeBonus(((ComponentFactory4) source).getSpriteSized(varpIds[index], 1304934056), -908715070));
		if (value < statMaybes[index] || value > varpMins[index]) {
			return false;
		}
		return true;
	}

	/**
	 * Same as meetsConfigAt; mode is unused.
	 */
	public boolean meetsConfigRangeAt(ResultScorer source, int index, int mode) {
		if (configReqs == null || index < 0 || index >= configReqs.length) {
			return false;
		}
		if (((IntMapper) source).mapWithShift(configReqs[index][0], (short) 9730) < configReqs[index][1]) {
			return false;
		}
		return true;
	}

	/**
	 * Same summation as sumMetWeights.
	 */
	static int sumMetWeightsChecked(ResultScorer source, Slots list) {
		int total = 0;
		for (int i = 0; i < list.getLength(-372236551); i++) {
			Platform object = (Platform) list.getEntry(i, (byte) 108);
			if (object.meetsAnyRequirement(source, -1458682835)) {
				total += 521171035 * object.points;
			}
		}
		return total;
	}

	/**
	 * Upper bound for the varp range checks, filled by opcode 19; a value equal to it still
	 * passes.
	 */
	int[] varpMins;

	/**
	 * Same summation as sumMetWeights.
	 */
	static int sumMetWeightsFlagged(ResultScorer source, Slots list) {
		int total = 0;
		for (int i = 0; i < list.getLength(-1558625660); i++) {
			Platform object = (Platform) list.getEntry(i, (byte) 113);
			if (object.meetsAnyRequirement(source, 114261239)) {
				total += 521171035 * object.points;
			}
		}
		return total;
	}

	/**
	 * The id parameter is not stored; only the shared Slots is kept for later checks.
	 */
	Platform(int id, Slots cache) {
		this.rankCap = 0;
		this.weight = 0;
		this.flagged = false;
		// Nonzero default that opcode 17 overwrites when present.
		this.maxCount = 433706879;
		this.requirements = cache;
	}

	/**
	 * Advances the script's int stack size and writes 100 into the slot just below the new size,
	 * which is the new top.
	 */
	static final void pushDefaultValue(ScriptState state, int flag) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 100;
	}

	/**
	 * Rows of [id, first threshold, second threshold] from opcode 3; column 1 drives the
	 * hasAnyStatAboveMin checks and column 2 meetsAnyRequirement.
	 */
	int[][] statReqs;
	public static String defaultString;

	/**
	 * Pops one int from the script stack and stores 1 if it is nonzero, otherwise 0, into the
	 * toggle setting; sprite data is then preloaded and the settings handler updated, so both see
	 * the new value.
	 */
	static final void runScriptAction(ScriptState state, int flag) {
		CacheManager.settingsStore.setValue(
				CacheManager.settingsStore.toggleSetting, state.intStack[(state.intStackSize -= 1573196861) * -177921259] != 0 ? 1 : 0,
				-584942256);
		SpriteBatchShader.preloadSpriteData((byte) 4);
		client.settingsHandler.update(952209980);
	}

	/**
	 * Builds an ImageSource for the canvas at the given size; depth is not passed on.
	 */
	static GlSurface createCanvasRenderer(OpenGlRenderer gl, Canvas canvas, int width, int height, int depth) {
		return new ImageSource(gl, canvas, width, height);
	}

}
