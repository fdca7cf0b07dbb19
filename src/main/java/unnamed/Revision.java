/*
 * Wraps one int read from a packet and reports INTEGER from all three kind getters. The static
 * methods serve scripts: one opens a dialog from stack values, one pushes zero, and one resolves a
 * value through a model or the trigger's evaluation and then extracts bits from it.
 */
package unnamed;

public class Revision implements SlotProvider
{

	public final int value;

	Revision(int value)
	{
		try
		{
			this.value = 1989859065 * value;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "ka.<init>(" + ')');
		}
	}

	@Override
	public ComponentKind getComponentKind(byte dummy)
	{
		try
		{
			return ComponentKind.INTEGER;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "ka.i(" + ')');
		}
	}

	@Override
	public ComponentKind getKind()
	{
		return ComponentKind.INTEGER;
	}

	@Override
	public ComponentKind getType()
	{
		return ComponentKind.INTEGER;
	}

	public static Revision read(PacketReader buf)
	{
		int value = buf.readValue(586707081);
		return new Revision(value);
	}

	static final void runApl(ScriptState state, int dummy)
	{
		try
		{
			// The text comes from the object stack and the flag from the int stack; only a value
			// of 1 allows multiple.
			String text = (String) state.objectStack[(state.objectStackSize -= 489510131)
					* 717743163];
			boolean allowMultiple = state.intStack[(state.intStackSize -= 1573196861)
					* -177921259] == 1;
			SineTables.openDialog(text, allowMultiple, (byte) -20);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "ka.apl(" + ')');
		}
	}

	public static int lookupValue(int typeId, int index, int familyId,
			boolean bigEndian, int dummy)
	{
		try
		{
			StackEntry script = (StackEntry) ClientUtil.sharedBuffer
					.get(familyId, (byte) 118);
			GameClient trigger = script.result;
			ModuleHolder holder = DisplaySettings.findByIndex(typeId,
					bigEndian, (byte) 80);
			int rawValue;
			// The model path is used only when a holder exists, index is within holder.counts,
			// models is non-null and models[index] is set. Otherwise the trigger's evaluated value
			// is used, and it must be an Integer or the cast throws.
			if (null != holder && index >= 0
					&& index < holder.counts.length && holder.models != null
					&& null != holder.models[index])
			{
				rawValue = holder.models[index].resolve(
						-654499441 * trigger.offset, -163684424);
			} else
			{
				rawValue = (Integer) trigger
						.evaluateWithSeed(2042308952);
			}

			// Both paths pass their raw value through the script entry's extractBits before
			// returning.
			return script.extractBits(rawValue, 786680158);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "ka.u(" + ')');
		}
	}

	static final void pushZero(ScriptState state, int dummy)
	{
		try
		{
			// Writes 0 into the next int-stack slot.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "ka.aik(" + ')');
		}
	}
}
