/*
 * Defines seven fixed kind instances, each holding an index and a code, and exposes the code
 * through the Measurable interface. Three static methods return all seven instances in one fixed
 * order. The remaining static methods are script operation handlers: each pops its arguments from
 * a ScriptState's int, string or object stack, calls into another subsystem, and then pushes a
 * result, stores a value or queues work. Every handler catches a RuntimeException and rethrows it
 * through ErrorWrapper with a short location tag.
 */
package unnamed;

public class ObjectKind implements Measurable {
	static final ObjectKind kindId;
	final int kindCode;
	static final ObjectKind kindTypeU;
	static final ObjectKind kindA = new ObjectKind(6, 1);
	static final ObjectKind kindE;
	static final ObjectKind kindG;
	static final ObjectKind kindB = new ObjectKind(2, 2);
	final int kindIndex;
	static final ObjectKind kindS;

	/**
	 * Both accessors compute the same product from kindCode; the checked variant differs only in
	 * wrapping a RuntimeException.
	 */
	@Override
	public int getKindId() {
		return 825727449 * kindCode;
	}

	@Override
	public int getKindIdChecked() {
		try {
			return 825727449 * kindCode;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ez.i(" + ')');
		}
	}

	/**
	 * values, valuesAlt and valuesCopy each build a new array on every call, with the same seven
	 * instances in the same order, so a caller can change its array without affecting any other
	 * caller.
	 */
	static ObjectKind[] values() {
		return new ObjectKind[]{kindS, kindG, kindE, kindTypeU, kindId, kindA, kindB};
	}

	static {
		// kindA and kindB are set by their field initializers, which run before this block; the
		// block sets the other five, so all seven are non-null once class initialization finishes.
		kindTypeU = new ObjectKind(4, 3);
		kindId = new ObjectKind(3, 4);
		kindE = new ObjectKind(0, 5);
		kindG = new ObjectKind(5, 6);
		kindS = new ObjectKind(1, 7);
	}

	ObjectKind(int index, int code) {
		try {
			kindIndex = 1135015401 * index;
			kindCode = 700143209 * code;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ez.<init>(" + ')');
		}
	}

	static ObjectKind[] valuesAlt() {
		return new ObjectKind[]{kindS, kindG, kindE, kindTypeU, kindId, kindA, kindB};
	}

	static ObjectKind[] valuesCopy() {
		return new ObjectKind[]{kindS, kindG, kindE, kindTypeU, kindId, kindA, kindB};
	}

	static void pushStringPair(ScriptState result, int _unused) {
		try {
			// Pops two strings in one step: the pointer is lowered first, then the slot at the new
			// pointer and the one above it are read as the pair passed to login.
			result.stringSp -= 979020262;
			String strA = (String) result.stringStack[result.stringSp * 717743163];
			String strB = (String) result.stringStack[717743163 * result.stringSp + 1];
			// Pushes the login result: the int pointer is advanced first and the value goes one
			// slot below the new top.
			result.intStack[(result.intSp += 1573196861) * -177921259 - 1] = ObjectLocations.login(strA, strB, -1102506741);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ez.u(" + ')');
		}
	}

	static final void drawSprite(ScriptState result, byte _unused) {
		try {
			// Pops four ints at once; id, x, y and zoom are read from consecutive slots starting
			// at the lowered pointer.
			result.intSp -= 1997820148;
			int id = result.intStack[result.intSp * -177921259];
			int x = result.intStack[-177921259 * result.intSp + 1];
			int y = result.intStack[result.intSp * -177921259 + 2];
			int zoom = result.intStack[result.intSp * -177921259 + 3];
			Platform platform = Platform.worldHandle;
			int group = ComponentType.groupSix.getPackedIdFor(1990602164);
			short flag = 0;
			// The literal 256 fills the slot that drawSpriteScaled fills from its fifth popped
			// value, so this handler always draws at that fixed scale.
			platform.queueDraw(TypeFlags.eighthInstance, id, x, zoom, group, ConstantTag.defaultTag, 0.0F, 0.0F, null, flag, 256, y, (byte) 19);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ez.vf(" + ')');
		}
	}

	static final void drawSpriteScaled(ScriptState result, int _unused) {
		try {
			// Pops five ints: the same four as drawSprite plus a scale, which is passed to
			// queueDraw in place of drawSprite's fixed 256.
			result.intSp -= -723950287;
			int id = result.intStack[result.intSp * -177921259];
			int x = result.intStack[result.intSp * -177921259 + 1];
			int y = result.intStack[-177921259 * result.intSp + 2];
			int zoom = result.intStack[-177921259 * result.intSp + 3];
			int scale = result.intStack[-177921259 * result.intSp + 4];
			int group = ComponentType.groupSix.getPackedIdFor(1719807541);
			Platform platform = Platform.worldHandle;
			platform.queueDraw(TypeFlags.eighthInstance, id, x, zoom, group, ConstantTag.defaultTag, 0.0F, 0.0F, null, (short) 0, scale, y, (byte) 10);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ez.vl(" + ')');
		}
	}

	static final void storeLocal(ScriptState result, int _unused) {
		try {
			// Pops one object and stores it in the local slot whose index is the current
			// instruction's operand; the pointer moves before the read.
			result.locals[result.operands[result.pc * 54201311]] = result.objectStack[(result.objectSp -= 1150106627) * -1893708117];
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ez.ah(" + ')');
		}
	}

	static final void setSlotAction(ComponentState component, HwTable hwTable, ScriptState result, int _unused) {
		try {
			result.intSp -= 424623287;
			int slot = result.intStack[result.intSp * -177921259];
			short actionA = (short) result.intStack[-177921259 * result.intSp + 1];
			short actionB = (short) result.intStack[-177921259 * result.intSp + 2];
			// Only slots 0 to 4 are accepted; any other slot is ignored without a refresh or a
			// notification.
			if (slot >= 0 && slot < 5) {
				component.setEntryAt(slot, actionA, actionB, -1297230935);
				ScriptHelper.refreshComponent(component, 2071277871);
				// The native notification is sent only when activeIndex reads -1 and the table is
				// not read-only; the entry update and refresh above happen either way.
				if (-1 == -981381797 * component.activeIndex && !hwTable.readOnly) {
					NativeHelper.notifySlot(component.slotId * -1411824739, slot, (byte) 30);
				}

			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ez.gi(" + ')');
		}
	}

	static void pushKeyName(ScriptState result, byte _unused) {
		try {
			// Pushes the maxLevel result using the same advance-then-write pattern as the other
			// push handlers.
			result.intStack[(result.intSp += 1573196861) * -177921259 - 1] = ModelSource.maxLevel(-352089605);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ez.f(" + ')');
		}
	}

	static final void sendSlotMessage(ComponentState component, ScriptState result, int _unused) {
		try {
			// guards against runaway nested script calls
			if (1697672637 * result.callDepth >= 10) {
				// A depth of 10 or more throws here, and the catch below wraps the exception with
				// this handler's tag.
				throw new RuntimeException();
			} else if (component.eventHandlers == null) {
			} else {
				// When eventHandlers is non-null, a record holding the component, its handlers and
				// a slot derived from callDepth is added to the client's scene event queue. When
				// eventHandlers is null, the handler does nothing.
				ComponentState2 info = new ComponentState2();
				info.primary = component;
				info.values = component.eventHandlers;
				info.slot = 833180807 * result.callDepth - 136960621;
				client.sceneEventQueue.enqueue(info, (byte) -8);
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "ez.sm(" + ')');
		}
	}
}
