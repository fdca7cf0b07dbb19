/*
 * Holds a two-int position decoded from a BufferReader and passes it to a KeyedTable through
 * setIntAtWithFlag, and also carries static script handlers that work on a ScriptState's stacks.
 * Each read variant takes two ints with readIntMixedB and stores them only after multiplying by a
 * fixed constant. Each apply variant multiplies again by a second constant before the call, so the
 * table gets transformed values, not the stored fields. The static handlers pop their int argument
 * from intStack before pushing results or handing off to widget code.
 */
package unnamed;

public class PositionState extends BaseOption2 {
	int posX;
	int posY;
	final ScriptBlock owner;
	@Override
	void readFormatA(final BufferReader buffer) {
		// posX and posY always hold the read value times these constants, never the raw int. All
		// six read variants use the same pair of multipliers, so changing one here means changing
		// every variant.
		posX = buffer.readIntMixedB((byte) 25) * -538384155;
		posY = buffer.readIntMixedB((byte) -32) * -145264279;
	}
	@Override
	void readFormatB(final BufferReader buffer) {
		posX = buffer.readIntMixedB((byte) 14) * -538384155;
		posY = buffer.readIntMixedB((byte) -20) * -145264279;
	}
	@Override
	void readFormatC(final BufferReader buffer) {
		posX = buffer.readIntMixedB((byte) -15) * -538384155;
		posY = buffer.readIntMixedB((byte) -77) * -145264279;
	}
	PositionState(final ScriptBlock owner) {
		try {
			this.owner = owner;
		} catch (RuntimeException ex) {
			throw ErrorTrace.wrap(ex, new StringBuilder().append("arv.<init>(").append(')').toString());
		}
	}
	@Override
	void apply(final KeyedTable table, final int unused) {
		try {
			// Both coordinates are multiplied again before the call, and any overflow wraps as
			// Java int arithmetic does.
			table.setIntAtWithFlag(posX * 1410110701, posY * 209727193, -821229095);
		} catch (RuntimeException ex) {
			throw ErrorTrace.wrap(ex, new StringBuilder().append("arv.i(").append(')').toString());
		}
	}
	@Override
	void readWithIndex(final BufferReader buffer, final int unused) {
		try {
			posX = buffer.readIntMixedB((byte) -95) * -538384155;
			posY = buffer.readIntMixedB((byte) -60) * -145264279;
		} catch (RuntimeException ex) {
			throw ErrorTrace.wrap(ex, new StringBuilder().append("arv.x(").append(')').toString());
		}
	}
	@Override
	void readFormatD(final BufferReader buffer) {
		posX = buffer.readIntMixedB((byte) 40) * -538384155;
		posY = buffer.readIntMixedB((byte) 8) * -145264279;
	}
	@Override
	void readFormatE(final BufferReader buffer) {
		posX = buffer.readIntMixedB((byte) 18) * -538384155;
		posY = buffer.readIntMixedB((byte) 73) * -145264279;
	}
	@Override
	void applyTo(final KeyedTable table) {
		table.setIntAtWithFlag(posX * 1410110701, posY * 209727193, -821229095);
	}
	@Override
	void applyToAlt(final KeyedTable table) {
		table.setIntAtWithFlag(posX * 1410110701, posY * 209727193, -821229095);
	}
	// Pops an id and pushes the descriptor's fields, or defaults when no descriptor exists
	static final void pushDescriptor(final ScriptState script, final int unused) {
		try {
			script.intSp -= 1573196861;
			final ResourceDescriptor descriptor = ActiveEntry.lookupDescriptor(script.intStack[script.intSp * -177921259], 1718732437);
			// Both branches push four ints and six strings in the same order (int, string, int,
			// four strings, int, string, int). A script reading the results therefore sees the
			// same stack shape whether or not the id resolved.
			if (null != descriptor) {
				script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = -1746032767 * descriptor.group;
				// The time string comes from ModelFrame.formatTime, built from the descriptor's
				// baseTime and the global settings' formatMode.
				script.strStack[(script.strSp += 489510131) * 717743163 - 1] = ModelFrame.formatTime(descriptor.baseTime * 5618421103920987687L, -1758702167 * Constants.settings.formatMode, (byte) -1);
				script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = descriptor.index * -1167001511;
				// Null text fields are pushed as empty strings, and a null source pushes -1 in
				// place of an id.
				script.strStack[(script.strSp += 489510131) * 717743163 - 1] = null != descriptor.name ? descriptor.name : "";
				script.strStack[(script.strSp += 489510131) * 717743163 - 1] = null != descriptor.path ? descriptor.path : "";
				script.strStack[(script.strSp += 489510131) * 717743163 - 1] = null != descriptor.category ? descriptor.category : "";
				script.strStack[(script.strSp += 489510131) * 717743163 - 1] = null != descriptor.label ? descriptor.label : "";
				script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = -625957505 * descriptor.level;
				script.strStack[(script.strSp += 489510131) * 717743163 - 1] = null != descriptor.suffix ? descriptor.suffix : "";
				script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = null != descriptor.source ? descriptor.source.getId() : -1;
			} else {
				// The defaults are -1 for the group and source slots and 0 for index and level,
				// with every string empty.
				script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = -1;
				script.strStack[(script.strSp += 489510131) * 717743163 - 1] = "";
				script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = 0;
				script.strStack[(script.strSp += 489510131) * 717743163 - 1] = "";
				script.strStack[(script.strSp += 489510131) * 717743163 - 1] = "";
				script.strStack[(script.strSp += 489510131) * 717743163 - 1] = "";
				script.strStack[(script.strSp += 489510131) * 717743163 - 1] = "";
				script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = 0;
				script.strStack[(script.strSp += 489510131) * 717743163 - 1] = "";
				script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = -1;
			}
		} catch (RuntimeException ex) {
			throw ErrorTrace.wrap(ex, new StringBuilder().append("arv.aha(").append(')').toString());
		}
	}
	static final void applyStringOp(final ScriptState script, final byte unused) {
		try {
			// The widget id is popped before the lookup. Its upper 16 bits pick the widgetTypes
			// entry: for example, id 0x00050003 shifted right by 16 gives index 5.
			final int widgetId = script.intStack[(script.intSp -= 1573196861) * -177921259];
			final WidgetNode widget = ItemRegistry.getWidget(widgetId, -380426768);
			Benchmark.setStringOp(widget, PlaneTable.widgetTypes[widgetId >> 16], script, (byte) 103);
		} catch (RuntimeException ex) {
			throw ErrorTrace.wrap(ex, new StringBuilder().append("arv.nj(").append(')').toString());
		}
	}
	static final void dispatchOp(final ScriptState script, final int unused) {
		try {
			// Pops one widget id, resolves it through ItemRegistry.getWidget, and lets
			// Dispatcher.handleWidgetOp act on that widget with the same script state.
			Dispatcher.handleWidgetOp(ItemRegistry.getWidget(script.intStack[(script.intSp -= 1573196861) * -177921259], 820731432), script, 2045996831);
		} catch (RuntimeException ex) {
			throw ErrorTrace.wrap(ex, new StringBuilder().append("arv.lh(").append(')').toString());
		}
	}
}
