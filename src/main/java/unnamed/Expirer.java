/*
 * Fixed set of six instances built with ids 0 to 5, each storing its id times a constant, with
 * getId and getSerialId both returning the stored value times a second constant. values and
 * valueArray return new arrays whose order is not constructor-id order. The static helpers run a
 * script frame for the active slot, push a definition size, and splice a node into a doubly linked
 * list.
 */
package unnamed;

public class Expirer implements Measurable {

	static final Expirer FIVE = new Expirer(5);
	static final Expirer ZERO = new Expirer(0);
	static final Expirer TWO = new Expirer(2);
	static final Expirer THREE = new Expirer(3);
	static final Expirer FOUR = new Expirer(4);
	static final Expirer ONE = new Expirer(1);
	final int value;

	Expirer(int id) {
		value = id * 720225493;
	}

	@Override
	public int getId() {
		try {
			return value * 747459709;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vy.i(" + ')');
		}
	}

	@Override
	public int getSerialId() {
		return value * 747459709;
	}

	static final void processScriptFrame(ScriptState state, int guard) {
		try {
			// useSecondary chooses which slot supplies the widget and owner handed to
			// IntParser.executeFor.
			InterfaceSlot slot = state.useSecondary ? state.secondarySlot : state.primarySlot;
			IntParser.executeFor(slot.widget, slot.owner, state, -1657372973);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vy.kp(" + ')');
		}
	}

	static final void pushSizeValue(ScriptState state, int guard) {
		try {
			int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			ObjectDefinition2 definition = (ObjectDefinition2) DefinitionLoader.spriteCache.get(id, (byte) 105);
			int size;
			// A custom size wins over the large size, which wins over the normal size from
			// StringOption.fontStore.
			if (definition.hasCustomSize) {
				size = definition.customSize * 1653762737;
			} else if (definition.useLargeSize) {
				size = 886416545 * StringOption.fontStore.largeSize;
			} else {
				size = -793497707 * StringOption.fontStore.normalSize;
			}

			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = size;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vy.agm(" + ')');
		}
	}

	/**
	 * Inserts node just before next in a doubly linked ring. A node that is already linked is
	 * unlinked first, so it never sits in two places; then node takes next and next's old
	 * predecessor as neighbours and both neighbours are pointed back at node. next must already be
	 * linked, because its prev2 is read and written through.
	 */
	public static void insertNode(LinkNode3 node, LinkNode3 next, int guard) {
		try {
			if (null != node.next2) {
				node.unlinkIndexed(602240707);
			}

			node.next2 = next;
			node.prev2 = next.prev2;
			((LinkNode3) node.next2).prev2 = node;
			((LinkNode3) node.prev2).next2 = node;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vy.h(" + ')');
		}
	}

	/**
	 * New array on every call, so callers may change it; by constructor id the order is 5, 3, 1,
	 * 0, 2, 4.
	 */
	public static Expirer[] values() {
		return new Expirer[] { FIVE, THREE, ONE, ZERO, TWO, FOUR };
	}

	public static Expirer[] valueArray() {
		return new Expirer[] { FIVE, THREE, ONE, ZERO, TWO, FOUR };
	}

	static int pendingCount;
}
