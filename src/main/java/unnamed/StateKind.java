/*
 * Holds four distinct StateKind instances, created once when the class loads and told apart only
 * by identity, plus a lookup that picks which entry of the global selection list to act on.
 */
package unnamed;

public class StateKind {
	static final StateKind kindC;
	static final StateKind kindB;
	static final StateKind kindA;
	static final StateKind kindDefault = new StateKind();

	static {
		kindB = new StateKind();
		kindA = new StateKind();
		kindC = new StateKind();
	}

	StateKind() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "aat.<init>(" + ')');
		}
	}

	/**
	 * Takes the first entry of the selection list and returns it only if its widget exists, is
	 * interactive and is active for the current and alt modes; otherwise Scroller supplies a
	 * visible entry. Null comes back when the list or iterator is missing or nothing is read.
	 */
	public static NodeEntry resolveSelection(byte b) {
		try {
			if (GameState.selectionList != null) {
				if (null != GameState.objectIterator) {
					GameState.objectIterator.init(GameState.selectionList, (byte) 0);
					NodeEntry nodeentry = (NodeEntry) GameState.objectIterator.next(2144279349);
					if (null == nodeentry)
						return null;
					WidgetNode widgetnode = (WidgetNode) GameState.widgetTable.find(-423180189 * nodeentry.widgetId, (byte) 36);
					if (null != widgetnode && widgetnode.interactive && widgetnode.isActiveForAlt(GameState.currentMode, GameState.altMode, (byte) 108))
						return nodeentry;
					return Scroller.findVisibleEntry(16711935);
				}
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "aat.ea(" + ')');
		}
	}
}
