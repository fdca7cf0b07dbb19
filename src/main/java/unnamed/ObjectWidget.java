/*
 * Loader for object definitions: the constructor hands DefinitionLoader the OBJECTS index, the
 * value 64 and a factory for FlagReader instances. It also holds a script handler that replaces a
 * component id on the integer stack with an x and y pair taken from that component's entry for the
 * current session.
 */
package unnamed;

public class ObjectWidget extends DefinitionLoader {

	public ObjectWidget(LoaderContext context, StringTable strings, SpawnParams spawns) {
		super(context, strings, spawns, IndexType.OBJECTS, 64, new InstanceFactory(FlagReader.class));
	}

	// Pops a component id and pushes two values of its entry, -1 each when there is none.
	static final void pushWidgetOffsets(ScriptState state, int extra) {
		try {
			ComponentState component = HashOps.lookup(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1735743687);
			int resultX = -1;
			int resultY = -1;
			// A missing entry leaves both results at -1, so a script can test either one; x is
			// always pushed before y.
			PacketBuilder builder = component.findEntry(SessionData.current, (byte) -46);
			if (null != builder) {
				resultX = 381943703 * builder.x;
				resultY = -982714459 * builder.y;
			}
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = resultX;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = resultY;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("anb.ug(").append(')').toString());
		}
	}
}
