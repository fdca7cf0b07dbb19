/*
 * Static script helpers that act on ScriptState: they pop script values into a target, forward the
 * active frame, or turn date fields into epoch milliseconds. Instances carry only data fields,
 * namely reflection arrays, int tables and a three-level byte grid.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScriptOps extends CacheEntry {
	Field[] fields;
	int[] intSlots;
	Method[] methods;
	int entryCount;
	byte[][][] tileGrid;
	int[] indexTable;
	int index;
	int[] valueTable;

	ScriptOps() {
		super();
	}

	static final void updateTarget(ScriptTarget target, InputState input, ScriptState state, byte dummy) {
		try {
			int value = state.intStack[(state.stackSize -= 1573196861) * -177921259];
			// lastFrame is written on every call, but the layout is refreshed only when the popped
			// value differs from the decoded current index.
			target.lastFrame = 1365271007;
			if (target.currentIndex * -1584452147 != value) {
				target.currentIndex = value * -1908308219;
				ActorLayout.refreshLayout(target, -1270657246);
			}

			if (-1 == -981381797 * target.pendingId && !input.readOnly) {
				IndexStateToggle.dispatchMessage(target.targetIndex * -1411824739, 1524850212);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alq.dn(" + ')');
		}
	}

	static final void applyPending(ScriptState state, byte dummy) {
		try {
			// useAlt decides which frame supplies the target and the input.
			ScriptFrame2 frame = state.useAlt ? state.altFrame : state.primaryFrame;
			WorldRegion.setPendingString(frame.target, frame.input, state, 518548178);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alq.py(" + ')');
		}
	}

	public static long toEpochMillis(int second, int minute, int hour, int day, int month, int year, int unused) {
		try {
			// Clearing first keeps values from an earlier use of the shared calendar, such as
			// milliseconds, out of the result.
			Account.calendar.clear();
			Account.calendar.set(year, month, day, hour, minute, second);
			return Account.calendar.getTime().getTime();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alq.t(" + ')');
		}
	}
}
