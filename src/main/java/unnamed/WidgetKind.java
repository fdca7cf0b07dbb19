/*
 * Defines eleven fixed widget kinds, each holding a flags value of 1 or 2, plus two static helpers
 * for widget updates and outgoing packets.
 */
package unnamed;

public class WidgetKind {

	public static final WidgetKind KIND_A;
	public static final WidgetKind KIND_B;
	public static final WidgetKind KIND_C;
	public static final WidgetKind KIND_D;
	public static final WidgetKind KIND_F;
	public static final WidgetKind KIND_E;
	public final int flags;
	public static final WidgetKind KIND_G;
	public static final WidgetKind KIND_H;
	public static final WidgetKind KIND_I;
	public static final WidgetKind KIND_J;
	public static final WidgetKind KIND_K;

	/**
	 * values, valuesCopy and valuesAlt each return a new array in the same order, A through K,
	 * which lists KIND_E before KIND_F, unlike the field declarations.
	 */
	public static WidgetKind[] values() {
		return new WidgetKind[] { KIND_A, KIND_B, KIND_C, KIND_D, KIND_E,
				KIND_F, KIND_G, KIND_H, KIND_I, KIND_J, KIND_K };
	}

	public static WidgetKind[] valuesCopy() {
		return new WidgetKind[] { KIND_A, KIND_B, KIND_C, KIND_D, KIND_E,
				KIND_F, KIND_G, KIND_H, KIND_I, KIND_J, KIND_K };
	}

	WidgetKind(int flags) {
		try {
			// flags keeps the argument multiplied by a fixed constant, not the raw 1 or 2.
			this.flags = flags * -1072114553;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("ks.<init>(").append(')').toString());
		}
	}

	public static WidgetKind[] valuesAlt() {
		return new WidgetKind[] { KIND_A, KIND_B, KIND_C, KIND_D, KIND_E,
				KIND_F, KIND_G, KIND_H, KIND_I, KIND_J, KIND_K };
	}

	static final void sendInterface(ScriptState state, int unused) {
		try {
			int widgetId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			Widget widget = ItemRegistry.getWidget(widgetId, -357076074);
			// The widget type table is indexed by the id's upper sixteen bits, so id 196613 uses
			// entry 3; a negative id gives a negative index and throws, wrapped below.
			ItemDefinition definition = PlaneTable.widgetTypes[widgetId >> 16];
			StateWriter.applyItemState(widget, definition, true, 2, state, 1637062918);
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("ks.hj(").append(')').toString());
		}
	}

	public static void sendPacket(int id, int unused) {
		try {
			// Creates a TextAlignment with 5 and the given id and sends it at once.
			TextAlignment.create(5, id).send(343659585);
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("ks.z(").append(')').toString());
		}
	}

	public static SpawnParams spawnParams;

	static {
		KIND_A = new WidgetKind(1);
		KIND_B = new WidgetKind(2);
		KIND_C = new WidgetKind(2);
		KIND_D = new WidgetKind(2);
		KIND_E = new WidgetKind(1);
		KIND_F = new WidgetKind(1);
		KIND_G = new WidgetKind(1);
		KIND_H = new WidgetKind(2);
		KIND_I = new WidgetKind(1);
		KIND_J = new WidgetKind(2);
		KIND_K = new WidgetKind(1);
	}
}
