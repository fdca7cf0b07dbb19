/*
 * Keeps a table of Command nodes, each keyed by a kind number in the top byte and an id in the low
 * 56 bits, plus two queues for nodes that have changed. Setter helpers fetch a node through
 * TextAlignment.lookupCommand and call markDirty, which appends the node to updateQueue when it
 * holds no due time, then write encoded payload fields. Post helpers fetch a node and call
 * schedule, which stores a due time 500 ms past Clock.now and appends the node to removeQueue. The
 * four clear methods empty the cache and both queues together. Payload fields, hash and key2 are
 * held multiplied by fixed constants and are read back by multiplying with a second constant.
 */
package unnamed;

/**
 * A node whose hash holds the encoded kind and id, whose key2 holds a dirty bit above a 63-bit due
 * time, and whose payload is up to three ints or one string, depending on which setter wrote it.
 */
public class Command extends LinkNode3 {

	/**
	 * Nodes appended by markDirty, refresh, touch and touchB when their stored due time is zero,
	 * in call order.
	 */
	static NodeList updateQueue;
	/**
	 * Kind codes; each must fit the single top byte of a key, so the usable range is 0 to 255.
	 */
	static final int KIND_ONE = 1;
	static final int KIND_FIFTEEN = 15;
	static final int KIND_THREE = 3;
	static final int KIND_FOUR = 4;
	static final int KIND_EIGHT = 8;
	static final int KIND_SIX = 6;
	static final int KIND_TWO = 2;
	static final int KIND_FOURTEEN = 14;
	static final int KIND_NINE = 9;
	static final int KIND_TEN = 10;
	static final int KIND_ELEVEN = 11;
	static final int KIND_TWELVE = 12;
	static final int KIND_THIRTEEN = 13;
	static final int KIND_FIVE = 5;
	static final int KIND_SEVENTEEN = 17;
	static final int KIND_TWENTY = 20;
	static final int KIND_TWENTY_ONE = 21;
	static final int KIND_TWENTY_THREE = 23;
	/**
	 * Map filled by acquire, acquireAlt and acquireB, one node per packed kind and id.
	 */
	static NodeMap cache;
	/**
	 * Bounds of the long range; minKey has the same bit pattern as the Long.MIN_VALUE mask used
	 * for the dirty bit.
	 */
	static final long maxKey = 9223372036854775807L;
	static final long minKey = -9223372036854775808L;
	/**
	 * Same 500 ms offset that schedule, refreshA and refreshB add to Clock.now as a literal.
	 */
	static final long delayMillis = 500L;
	/**
	 * Cleared at the start of every acquire call and set only when that call built a new node, so
	 * it describes the latest acquire only.
	 */
	static boolean created;
	/**
	 * Nodes given a due time by schedule, refreshA or refreshB, appended once per call.
	 */
	static NodeList removeQueue;
	static final int KIND_SEVEN = 7;
	static final int KIND_TWENTY_TWO = 22;

	/**
	 * Every write here stores value multiplied by 1884626057, and applyPatchA reads it back with
	 * 567089593; secondary is written with 245887923 and tertiary with 1477211343.
	 */
	int value;
	int secondary;
	int tertiary;
	/**
	 * String payload written by the kind 2 and kind 3 setters, stored exactly as passed, null
	 * included.
	 */
	String text;

	static {
		// Both queues and the cache are built when the class loads, so the setters and clear
		// methods find them ready on first use.
		updateQueue = new NodeList();
		cache = new NodeMap(16);
		created = false;
		removeQueue = new NodeList();
	}

	/**
	 * Multiplies hash back and keeps bits 56 to 63; when the product is (22L << 56) | 5 the shift
	 * and mask return 22. The argument is ignored.
	 */
	int getKind(int unused) {
		return (int) ((hash * 8419215620318815229L) >>> 56L & 255L);
	}

	/**
	 * Each post helper fetches the node for its kind and id and schedules it; schedule ignores its
	 * int argument, so the helpers for one kind behave alike.
	 */
	public static void postTwentyOne(int id) {
		TextAlignment.lookupCommand(21, id).schedule(1039315890);
	}

	/**
	 * Drops every cached node and empties both queues in one step; clearAllB, clearAllC and
	 * clearAllD do the same with different pass-through arguments.
	 */
	static void clearAll() {
		cache.clearNodes(-878038031);
		removeQueue.clearAll(1923677606);
		updateQueue.clearAll(889091034);
	}

	// Sets the high "dirty" bit of the timestamp word
	void markDirty(short unused) {
		// key2 is multiplied back, ORed with Long.MIN_VALUE to set the top bit, and multiplied by
		// the storing constant again, the same pair getTimestamp and schedule use.
		key2 = -8175785186242356515L * (Long.MIN_VALUE | ((-467286834357662347L * key2)));
		// getTimestamp masks the top bit away, so zero here means no due time is stored; only such
		// a node is appended to updateQueue, while a scheduled one is only flagged.
		if (getTimestamp((byte) 111) == 0L) {
			updateQueue.insertLast(this, 51717504);
		}
	}

	static void postFourteenD() {
		TextAlignment.lookupCommand(14, 0L).schedule(-1408003696);
	}

	public static void postTen(int id) {
		TextAlignment.lookupCommand(10, id).schedule(-86898725);
	}

	// Key packs the kind into the top byte and the id into the low 56 bits
	static Command acquire(int kind, long id) {
		// Reset before the lookup so that a cache hit leaves created false for callers such as
		// applyPatchA.
		Command.created = false;
		// kind must lie in 0 to 255 and id in 56 bits; a wider id ORs into the kind byte, so kind
		// 1 with id 1L << 56 yields the same key as kind 1 with id 0, and a negative id sets all
		// top bits.
		long key = ((long) kind << 56L) | id;
		// The cast relies on the cache holding only Commands, which the acquire methods are the
		// ones shown to add.
		Command command = (Command) cache.getNodeByKey(key);
		if (null == command) {
			// A miss builds the node and stores it under hash times the multiplier getId also
			// uses.
			command = new Command(kind, id);
			cache.putNode(command, 8419215620318815229L * command.hash);
			created = true;
		}

		return command;
	}

	static Command acquireAlt(int kind, long id) {
		// Same lookup-or-create as acquire; only the operand order of the OR differs, which gives
		// the same key.
		Command.created = false;
		long key = id | (((long) kind << 56L));
		Command command = (Command) cache.getNodeByKey(key);
		if (null == command) {
			command = new Command(kind, id);
			cache.putNode(command, command.hash * 8419215620318815229L);
			Command.created = true;
		}

		return command;
	}

	/**
	 * Multiplies hash back and masks with 2^56 - 1, keeping the id and dropping the kind byte; a
	 * product of (3L << 56) | 42 yields 42.
	 */
	long getId() {
		return (8419215620318815229L * hash) & 72057594037927935L;
	}

	public static void postFive(int id) {
		TextAlignment.lookupCommand(5, id).schedule(-1311060963);
	}

	public static void postTwentyThree(int id) {
		TextAlignment.lookupCommand(23, id).schedule(909368089);
	}

	/**
	 * Booleans become 0 or 1 before encoding, so true stores 1884626057 and false stores 0.
	 */
	static void setFlagTwentyTwo(int id, boolean flag) {
		Command command = TextAlignment.lookupCommand(22, id);
		command.markDirty((short) 256);
		command.value = (flag ? 1 : 0) * 1884626057;
	}

	static void clearAllB() {
		cache.clearNodes(-878038031);
		removeQueue.clearAll(-1224511625);
		updateQueue.clearAll(-1537319521);
	}

	/**
	 * Same bit update and queueing as markDirty, without the ignored argument.
	 */
	void refresh() {
		key2 = (Long.MIN_VALUE | ((key2 * -467286834357662347L))) * -8175785186242356515L;
		if (getTimestamp((byte) 36) == 0L) {
			updateQueue.insertLast(this, -544875714);
		}
	}

	public static void postTwo(ClientHub hub) {
		// The node id is hub.offset times -654499441, the same conversion postOne and the
		// applyPatch methods apply to an offset.
		TextAlignment.lookupCommand(2, -654499441 * hub.offset).schedule(-2139551819);
	}

	static void setTextTwo(int id, String text) {
		Command command = TextAlignment.lookupCommand(2, id);
		command.markDirty((short) 256);
		command.text = text;
	}

	public static void postThree(int id) {
		TextAlignment.lookupCommand(3, id).schedule(510906296);
	}

	public static void postThreeAlt(int id) {
		TextAlignment.lookupCommand(3, id).schedule(238906771);
	}

	public static void postTwentyThreeAlt(int id) {
		TextAlignment.lookupCommand(23, id).schedule(-764479642);
	}

	static void setTripleSeventeen(int low, int high, int value, int secondary) {
		// The id joins two ints: high moves to bits 32 to 63 and low is ORed in after sign
		// extension, so low -1 with any high gives id -1. A high of 2^24 or more reaches bit 56,
		// where the acquire layout keeps the kind.
		Command command = TextAlignment.lookupCommand(17, low | ((long) high << 32L));
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
		command.secondary = 245887923 * secondary;
	}

	static void setValueTwelve(int id, int value) {
		Command command = TextAlignment.lookupCommand(12, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
	}

	public static void postEleven(int id) {
		TextAlignment.lookupCommand(11, id).schedule(-1311925284);
	}

	static Command acquireB(int kind, long id) {
		Command.created = false;
		long key = id | (((long) kind << 56L));
		Command command = (Command) cache.getNodeByKey(key);
		if (null == command) {
			command = new Command(kind, id);
			cache.putNode(command, command.hash * 8419215620318815229L);
			Command.created = true;
		}

		return command;
	}

	public static void postSeven(int id) {
		TextAlignment.lookupCommand(7, id).schedule(-379370348);
	}

	static void clearAllC() {
		cache.clearNodes(-878038031);
		removeQueue.clearAll(-291642981);
		updateQueue.clearAll(-306574154);
	}

	public static void postFifteen(int id) {
		TextAlignment.lookupCommand(15, id).schedule(-1301635377);
	}

	public static void postNine(int id) {
		TextAlignment.lookupCommand(9, id).schedule(-381471519);
	}

	public static void postNineAlt(int id) {
		TextAlignment.lookupCommand(9, id).schedule(-613944402);
	}

	public static void postNineB(int id) {
		TextAlignment.lookupCommand(9, id).schedule(-523215615);
	}

	public static void postNineC(int id) {
		TextAlignment.lookupCommand(9, id).schedule(-480501394);
	}

	public static void postTwentyPair(int low, int high) {
		TextAlignment.lookupCommand(20, low | ((long) high << 32L)).schedule(-82666845);
	}

	public static void postTenAlt(int id) {
		TextAlignment.lookupCommand(10, id).schedule(685149178);
	}

	public static void postTenB(int id) {
		TextAlignment.lookupCommand(10, id).schedule(1563623661);
	}

	static void applyPatchA(int id, int bits) {
		// The cast expects sharedBuffer to hold a ScriptVariable under this id; the kind 1 node is
		// chosen from its result offset, converted as in postOne.
		ScriptVariable variable = (ScriptVariable) ClientUtil.sharedBuffer.lookup(id, (byte) 87);
		Command command = TextAlignment.lookupCommand(1, -654499441 * variable.result.offset);

		try {
			// When created is set, value is seeded from sharedState.resolve so the bit update
			// starts from the resolved value rather than from zero.
			if (Command.created) {
				command.value = 1884626057 * ComponentQueue.sharedState.resolve(variable.result, (byte) 29);
			}

			// value is multiplied back with 567089593, passed with bits to setBitsChecked, and the
			// result is stored re-encoded; the node is flagged only after that succeeds.
			command.value = 1884626057 * variable.setBitsChecked(567089593 * command.value, bits, -402150);
			command.markDirty((short) 256);
		} catch (DecodeException e) {
			ModeSelector.reportClientError("" + id, e, -1520681757);
		}

	}

	public static void postElevenAlt(int id) {
		TextAlignment.lookupCommand(11, id).schedule(-1396735217);
	}

	public static void postTwelve(int id) {
		TextAlignment.lookupCommand(12, id).schedule(-1301815522);
	}

	public static void postThirteen(int id) {
		TextAlignment.lookupCommand(13, id).schedule(635057407);
	}

	/**
	 * Five kind 1 setters exist; all compute the same result, with only the order of the
	 * multiplication differing.
	 */
	static void setValueOne(int id, int value) {
		Command command = TextAlignment.lookupCommand(1, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
	}

	public static void postFifteenAlt(int id) {
		TextAlignment.lookupCommand(15, id).schedule(-1023779077);
	}

	static void setPairNine(int id, int value, int secondary) {
		Command command = TextAlignment.lookupCommand(9, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
		command.secondary = 245887923 * secondary;
	}

	public static void postFifteenB(int id) {
		TextAlignment.lookupCommand(15, id).schedule(-978458301);
	}

	public static void postTwentyOneAlt(int id) {
		TextAlignment.lookupCommand(21, id).schedule(-119220376);
	}

	long getTimestamp(byte unused) {
		// Multiplies key2 back and masks with Long.MAX_VALUE, dropping the dirty bit; a word of
		// Long.MIN_VALUE | 1500 yields 1500, and a flagged node with no due time yields 0.
		return (key2 * -467286834357662347L) & 9223372036854775807L;
	}

	public static void postFiveAlt(int id) {
		TextAlignment.lookupCommand(5, id).schedule(-2134727602);
	}

	public static void postTwentyTwo(int id) {
		TextAlignment.lookupCommand(22, id).schedule(727963213);
	}

	Command(int kind, long id) {
		// Builds the same packed key as acquire and stores it multiplied by -7114491880576020139;
		// getId and getKind multiply hash by 8419215620318815229 to read it.
		long key = id | (((long) kind << 56L));
		hash = -7114491880576020139L * key;
	}

	static void postFourteen() {
		// Kind 14 uses the fixed id 0, so its five post helpers and two setters all reach one
		// node.
		TextAlignment.lookupCommand(14, 0L).schedule(-2064622893);
	}

	static void postFourteenAlt() {
		TextAlignment.lookupCommand(14, 0L).schedule(1144813304);
	}

	static void setTripleTwenty(int low, int high, int value, int secondary) {
		Command command = TextAlignment.lookupCommand(20, low | ((long) high << 32L));
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
		command.secondary = 245887923 * secondary;
	}

	static void postFourteenB() {
		TextAlignment.lookupCommand(14, 0L).schedule(-284770202);
	}

	public static void postTwentyTwoAlt(int id) {
		TextAlignment.lookupCommand(22, id).schedule(1475956433);
	}

	public static void postSeventeenPair(int low, int high) {
		TextAlignment.lookupCommand(17, low | ((long) high << 32L)).schedule(117511464);
	}

	public static void postTwentyPairAlt(int low, int high) {
		TextAlignment.lookupCommand(20, low | ((long) high << 32L)).schedule(1056928752);
	}

	static void setFlagTwentyThree(int id, boolean flag) {
		Command command = TextAlignment.lookupCommand(23, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * (flag ? 1 : 0);
	}

	public static void postEight(int id) {
		TextAlignment.lookupCommand(8, id).schedule(-907486814);
	}

	static void setValueOneB(int id, int value) {
		Command command = TextAlignment.lookupCommand(1, id);
		command.markDirty((short) 256);
		command.value = value * 1884626057;
	}

	static void setValueOneC(int id, int value) {
		Command command = TextAlignment.lookupCommand(1, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
	}

	static void setValueOneD(int id, int value) {
		Command command = TextAlignment.lookupCommand(1, id);
		command.markDirty((short) 256);
		command.value = value * 1884626057;
	}

	static void setValueOneE(int id, int value) {
		Command command = TextAlignment.lookupCommand(1, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
	}

	static void applyPatchB(int id, int bits) {
		// Same flow as applyPatchA; only the extra literal arguments differ.
		ScriptVariable variable = (ScriptVariable) ClientUtil.sharedBuffer.lookup(id, (byte) 123);
		Command command = TextAlignment.lookupCommand(1, -654499441 * variable.result.offset);

		try {
			if (Command.created) {
				command.value = 1884626057 * ComponentQueue.sharedState.resolve(variable.result, (byte) 38);
			}

			command.value = 1884626057 * variable.setBitsChecked(567089593 * command.value, bits, -1514503423);
			command.markDirty((short) 256);
		} catch (DecodeException e) {
			ModeSelector.reportClientError("" + id, e, -1495737468);
		}

	}

	long getKeyB(int unused) {
		// Same computation as getId despite the name: the low 56 bits of the multiplied hash.
		return (8419215620318815229L * hash) & 72057594037927935L;
	}

	static void applyPatchC(int id, int bits) {
		// Third copy of the applyPatchA flow with different literal arguments.
		ScriptVariable variable = (ScriptVariable) ClientUtil.sharedBuffer.lookup(id, (byte) 113);
		Command command = TextAlignment.lookupCommand(1, -654499441 * variable.result.offset);

		try {
			if (Command.created) {
				command.value = 1884626057 * ComponentQueue.sharedState.resolve(variable.result, (byte) 12);
			}

			command.value = 1884626057 * variable.setBitsChecked(567089593 * command.value, bits, 959878110);
			command.markDirty((short) 256);
		} catch (DecodeException e) {
			ModeSelector.reportClientError("" + id, e, -2090382982);
		}

	}

	static void setValueTwelveAlt(int id, int value) {
		Command command = TextAlignment.lookupCommand(12, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
	}

	static void setTextTwoAlt(int id, String text) {
		Command command = TextAlignment.lookupCommand(2, id);
		command.markDirty((short) 256);
		command.text = text;
	}

	static void setTextTwoB(int id, String text) {
		Command command = TextAlignment.lookupCommand(2, id);
		command.markDirty((short) 256);
		command.text = text;
	}

	static void setQuadSeventeenAlt(int low, int high, int value, int secondary) {
		Command command = TextAlignment.lookupCommand(17, low | ((long) high << 32L));
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
		command.secondary = 245887923 * secondary;
	}

	static void clearAllD() {
		cache.clearNodes(-878038031);
		removeQueue.clearAll(-940568549);
		updateQueue.clearAll(1444702970);
	}

	static void setQuadTen(int id, int value, int secondary, int tertiary) {
		// Kind 10 stores three ints; tertiary uses the multiplier 1477211343.
		Command command = TextAlignment.lookupCommand(10, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
		command.secondary = 245887923 * secondary;
		command.tertiary = 1477211343 * tertiary;
	}

	static void setTextThree(int id, String text) {
		Command command = TextAlignment.lookupCommand(3, id);
		command.markDirty((short) 256);
		command.text = text;
	}

	static void setFlagTwentyThreeAlt(int id, boolean flag) {
		Command command = TextAlignment.lookupCommand(23, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * (flag ? 1 : 0);
	}

	public static void postSix(int id) {
		TextAlignment.lookupCommand(6, id).schedule(-1477341393);
	}

	static void setFlagTwentyThreeB(int id, boolean flag) {
		Command command = TextAlignment.lookupCommand(23, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * (flag ? 1 : 0);
	}

	static void setFlagTwentyThreeC(int id, boolean flag) {
		Command command = TextAlignment.lookupCommand(23, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * (flag ? 1 : 0);
	}

	// Keeps the dirty bit and stores a due time 500 ms from now
	void schedule(int unused) {
		// The old word is multiplied back and masked to its top bit, so a flag set by markDirty
		// survives, while Clock.now plus 500 fills the lower bits; a later markDirty then sees a
		// non-zero due time and skips updateQueue.
		key2 = (((Clock.now(-2126906448) + 500L) | (key2 * -467286834357662347L & Long.MIN_VALUE)) * -8175785186242356515L);
		// The node joins removeQueue on every call, whether or not it is flagged.
		removeQueue.insertLast(this, -1744873726);
	}

	public static void postFifteenC(int id) {
		TextAlignment.lookupCommand(15, id).schedule(-1223344036);
	}

	static void setValueSeven(int id, int value) {
		Command command = TextAlignment.lookupCommand(7, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
	}

	static void setValueSevenAlt(int id, int value) {
		Command command = TextAlignment.lookupCommand(7, id);
		command.markDirty((short) 256);
		command.value = value * 1884626057;
	}

	static void setValueSevenB(int id, int value) {
		Command command = TextAlignment.lookupCommand(7, id);
		command.markDirty((short) 256);
		command.value = value * 1884626057;
	}

	static void setTripleEight(int id, int value, int secondary, int tertiary) {
		// Kind 8 carries the same three ints as kind 10.
		Command command = TextAlignment.lookupCommand(8, id);
		command.markDirty((short) 256);
		command.value = value * 1884626057;
		command.secondary = secondary * 245887923;
		command.tertiary = tertiary * 1477211343;
	}

	static void setValueFive(int id, int value) {
		Command command = TextAlignment.lookupCommand(5, id);
		command.markDirty((short) 256);
		command.value = value * 1884626057;
	}

	static void setQuadTenAlt(int id, int value, int secondary, int tertiary) {
		Command command = TextAlignment.lookupCommand(10, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
		command.secondary = 245887923 * secondary;
		command.tertiary = 1477211343 * tertiary;
	}

	public static void postThreeB(int id) {
		TextAlignment.lookupCommand(3, id).schedule(1485146182);
	}

	static void setPairEleven(int id, int value, int secondary) {
		Command command = TextAlignment.lookupCommand(11, id);
		command.markDirty((short) 256);
		command.value = value * 1884626057;
		command.secondary = secondary * 245887923;
	}

	static void setValueTwelveB(int id, int value) {
		Command command = TextAlignment.lookupCommand(12, id);
		command.markDirty((short) 256);
		command.value = value * 1884626057;
	}

	static void postFourteenC() {
		TextAlignment.lookupCommand(14, 0L).schedule(1603927882);
	}

	public static void postTwentyTwoB(int id) {
		TextAlignment.lookupCommand(22, id).schedule(-332723060);
	}

	static void setValueThirteen(int id, int value) {
		Command command = TextAlignment.lookupCommand(13, id);
		command.markDirty((short) 256);
		command.value = value * 1884626057;
	}

	static void setValueFifteen(int id, int value) {
		Command command = TextAlignment.lookupCommand(15, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
	}

	static void setValueFifteenAlt(int id, int value) {
		Command command = TextAlignment.lookupCommand(15, id);
		command.markDirty((short) 256);
		command.value = value * 1884626057;
	}

	static void setFlagTwentyTwoAlt(int id, boolean flag) {
		Command command = TextAlignment.lookupCommand(22, id);
		command.markDirty((short) 256);
		command.value = (flag ? 1 : 0) * 1884626057;
	}

	static void setFlagTwentyTwoB(int id, boolean flag) {
		Command command = TextAlignment.lookupCommand(22, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * (flag ? 1 : 0);
	}

	static void setTextThreeAlt(int id, String text) {
		Command command = TextAlignment.lookupCommand(3, id);
		command.markDirty((short) 256);
		command.text = text;
	}

	static void setPairFourteen(int value, int secondary) {
		// With the id fixed at 0, each call overwrites the two values of the single kind 14 node.
		Command command = TextAlignment.lookupCommand(14, 0L);
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
		command.secondary = 245887923 * secondary;
	}

	static void setPairFourteenAlt(int value, int secondary) {
		Command command = TextAlignment.lookupCommand(14, 0L);
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
		command.secondary = secondary * 245887923;
	}

	public static void postEightAlt(int id) {
		TextAlignment.lookupCommand(8, id).schedule(84139973);
	}

	static void setTextThreeB(int id, String text) {
		Command command = TextAlignment.lookupCommand(3, id);
		command.markDirty((short) 256);
		command.text = text;
	}

	static void setQuadSeventeen(int low, int high, int value, int secondary) {
		Command command = TextAlignment.lookupCommand(17, low | ((long) high << 32L));
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
		command.secondary = 245887923 * secondary;
	}

	static void setQuadTwenty(int low, int high, int value, int secondary) {
		Command command = TextAlignment.lookupCommand(20, low | ((long) high << 32L));
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
		command.secondary = 245887923 * secondary;
	}

	static void setQuadTwentyAlt(int low, int high, int value, int secondary) {
		Command command = TextAlignment.lookupCommand(20, low | ((long) high << 32L));
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
		command.secondary = secondary * 245887923;
	}

	static void setQuadFour(int id, int value, int secondary, int tertiary) {
		Command command = TextAlignment.lookupCommand(4, id);
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
		command.secondary = secondary * 245887923;
		command.tertiary = tertiary * 1477211343;
	}

	static void setQuadTwentyB(int low, int high, int value, int secondary) {
		Command command = TextAlignment.lookupCommand(20, low | ((long) high << 32L));
		command.markDirty((short) 256);
		command.value = 1884626057 * value;
		command.secondary = 245887923 * secondary;
	}

	void refreshA() {
		// Same due-time update and queueing as schedule.
		key2 = ((Clock.now(-2074699408) + 500L) | (key2 * -467286834357662347L & Long.MIN_VALUE)) * -8175785186242356515L;
		removeQueue.insertLast(this, 1943312584);
	}

	void refreshB() {
		key2 = ((Clock.now(-2140369244) + 500L) | (key2 * -467286834357662347L & Long.MIN_VALUE)) * -8175785186242356515L;
		removeQueue.insertLast(this, -1260419012);
	}

	int getKindB() {
		// Same as getKind, without the ignored argument.
		return (int) ((hash * 8419215620318815229L) >>> 56L & 255L);
	}

	void touch() {
		// Same flag update as markDirty; a node with a stored due time is flagged but not queued.
		key2 = -8175785186242356515L * (Long.MIN_VALUE | ((-467286834357662347L * key2)));
		if (getTimestamp((byte) 18) == 0L) {
			updateQueue.insertLast(this, -1802898843);
		}
	}

	void touchB() {
		key2 = -8175785186242356515L * (Long.MIN_VALUE | ((-467286834357662347L * key2)));
		if (getTimestamp((byte) 60) == 0L) {
			updateQueue.insertLast(this, -243519915);
		}
	}

	static void setTextThreeC(int id, String text) {
		Command command = TextAlignment.lookupCommand(3, id);
		command.markDirty((short) 256);
		command.text = text;
	}

	public static void postOne(ClientHub hub) {
		// The kind 1 id is derived from the hub offset as in postTwo.
		TextAlignment.lookupCommand(1, -654499441 * hub.offset).schedule(-933343801);
	}

	long getIdB() {
		return (8419215620318815229L * hash) & 72057594037927935L;
	}

	long getIdC() {
		return ((hash * 8419215620318815229L)) & 72057594037927935L;
	}

	long getTimestampB() {
		// Same as getTimestamp: the due time without the dirty bit.
		return (key2 * -467286834357662347L) & 9223372036854775807L;
	}

	final static void writeBuffer(ScriptState state, byte unused) {
		// Adding 1573196861 advances the stored stack pointer and multiplying by -177921259 reads
		// it; the timer's next value is written one slot below the pointer read.
		state.stack[(state.stackPointer += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.timer.nextValue((byte) 10);
	}
}
