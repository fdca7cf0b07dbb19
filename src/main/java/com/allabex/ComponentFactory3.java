/*
 * Acts as a factory for DefinitionLoader entries. Each create method builds a new DefinitionLoader
 * from the given id and this factory, and each type query reports DefinitionLoader.class. The
 * class also holds two static script helpers. One turns a character sequence into a string through
 * a base-37 round trip, and the other writes zero into the int stack of a ScriptState.
 */
package com.allabex;

public class ComponentFactory3 extends ActionDispatcherBase implements EntryFactory
{

	static int instanceCount;

	@Override
	public Class getEntryType()
	{
		return DefinitionLoader.class;
	}

	@Override
	public Persistable createEntry(int id, Slots slots)
	{
		// The new loader receives this factory as its second argument, so every entry it makes is
		// tied to the factory that made it.
		return new DefinitionLoader(id, this);
	}

	@Override
	public Persistable create(int id, Slots slots, int dummy)
	{
		try
		{
			return new DefinitionLoader(id, this);
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "alf.r(" + ')');
		}
	}

	@Override
	public Class getEntryClass(int dummy)
	{
		try
		{
			return DefinitionLoader.class;
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "alf.v(" + ')');
		}
	}

	@Override
	public Class getEntryTypeAlt()
	{
		return DefinitionLoader.class;
	}

	ComponentFactory3(GameClock params)
	{
		super(params);
	}

	@Override
	public Persistable createEntryAlt(int id, Slots slots)
	{
		return new DefinitionLoader(id, this);
	}

	public static String toSafeString(CharSequence sequence, byte dummy)
	{
		try
		{
			// The sequence is encoded to base-37 and decoded back, so the result holds only what
			// survives that round trip. A null decode becomes the empty string, so callers never
			// receive null.
			String name = ThrowableFormatter.decodeBase37Name(MiscHelper.encodeBase37(sequence, (byte) 121));
			if (name == null)
			{
				name = "";
			}

			return name;
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "alf.u(" + ')');
		}
	}

	static final void popSlot(ScriptState state, byte dummy)
	{
		try
		{
			// intStackSize grows by a fixed step, and the slot picked from the new size minus one
			// is set to 0.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "alf.aye(" + ')');
		}
	}

	static final void invokeHelper(ScriptState state, int dummy)
	{
		try
		{
			BaseAnimation.handleCommand((byte) 40);
		}
		catch (RuntimeException ex)
		{
			throw TypeCode.wrapRuntimeException(ex, "alf.amr(" + ')');
		}
	}
}
