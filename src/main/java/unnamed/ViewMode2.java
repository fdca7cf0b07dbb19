/*
 * Defines three fixed view levels, MEDIUM 0, LOW 1 and HIGH 2, each reporting its level through
 * both Measurable methods. The three value methods each return a new array in the order LOW,
 * MEDIUM, HIGH, which is not level order. Static helpers set a render flag, run script commands
 * against resolved components and reset the SlotCache2 state before loading.
 */
package unnamed;

import java.util.LinkedList;

public class ViewMode2 implements Measurable {
	public static final ViewMode2 LOW;
	public static final ViewMode2 HIGH;
	final int level;
	/**
	 * MEDIUM is initialized at its declaration, before the static block builds LOW and HIGH.
	 */
	public static final ViewMode2 MEDIUM = new ViewMode2(0);

	static {
		LOW = new ViewMode2(1);
		HIGH = new ViewMode2(2);
	}

	@Override
	public int getOrdinal() {
		return level * 2027376891;
	}

	@Override
	public int getIndex() {
		try {
			return level * 2027376891;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qf.i(" + ')');
		}
	}

	public static ViewMode2[] getValues() {
		return new ViewMode2[]{LOW, MEDIUM, HIGH};
	}

	public static ViewMode2[] copyValues() {
		return new ViewMode2[]{LOW, MEDIUM, HIGH};
	}

	ViewMode2(int level) {
		try {
			this.level = 1185298995 * level;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qf.<init>(" + ')');
		}
	}

	public static ViewMode2[] listValues() {
		return new ViewMode2[]{LOW, MEDIUM, HIGH};
	}

	public static void setVersionFlag(int dummy) {
		try {
			RenderFlags2.versionFlag = 1563700051;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qf.x(" + ')');
		}
	}

	static final void runIntCommand(ScriptState state, int dummy) {
		try {
			// The int taken from the stack is resolved to a component before the menu is tried.
			IntHashMap.tryOpenMenu(ItemRegistry.resolve(state.intStack[(state.intSp -= 1573196861) * -177921259], -1153986033), state, (short) 30386);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qf.bk(" + ')');
		}
	}

	static final void runBoolCommand(ScriptState state, byte dummy) {
		try {
			int componentId = state.intStack[(state.intSp -= 1573196861) * -177921259];
			// TRIPLE is chosen when the active script is ActionHelper.transferHandler, and QUAD
			// otherwise.
			MathUtils.loadScriptValue(ItemRegistry.resolve(componentId, 696045364), PlaneTable.widgetTypes[componentId >> 16], state, ActionHelper.transferHandler == state.activeScript ? PriorityLevel.TRIPLE : PriorityLevel.QUAD, (short) 13054);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qf.hz(" + ')');
		}
	}

	static final void lookupIntValue(ScriptState state, byte dummy) {
		try {
			int key = state.intStack[(state.intSp -= 1573196861) * -177921259];
			// Replaces the key on the int stack with the value of the entry Tags.sharedLoader
			// finds for it.
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = Tags.sharedLoader.find(key, 105170860).getValue(503635652);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qf.abm(" + ')');
		}
	}

	public static void initGameState(ConfigSource config, ShapeSource source, byte dummy) {
		try {
			// All counters and collections are reset before the new source is stored.
			SlotCache2.spareCount = 0;
			SlotCache2.generation = 0;
			SlotCache2.activeList = new LinkedList<>();
			SlotCache2.slots = new PageSlot[1024];
			// Reads SlotCache2.mode, which this method does not reset, so the mode must be set
			// before the call; the array holds one slot more than the size listed for that mode.
			Checksum.cacheSlots = new EntityGroup[1 + CacheConstants.sizes[-512325987 * SlotCache2.mode]];
			SlotCache2.loadState = 0;
			SlotCache2.queueHead = 0;
			SlotCache2.source = source;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qf.i(" + ')');
		}
	}
}
