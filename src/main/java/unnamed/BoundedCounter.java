/*
 * Holds a two-state option whose position field is stored scaled. Setters multiply the value by
 * one constant, and readers multiply position by another before using it. Readings of 0 and 1
 * match STATE_STOPPED and STATE_RUNNING. The normalize and clamp methods reset any other reading
 * to defaultMode, which is 1, so an invalid value becomes running. The weight, priority, minimum
 * and state queries all return the fixed value 1, and popClearSlot works on a ScriptState rather
 * than on position.
 */
package unnamed;

public class BoundedCounter extends BaseOption
{
	public static int instanceCount;
	public static final int STATE_STOPPED = 0;
	public static final int STATE_RUNNING = 1;

	@Override
	int getWeight()
	{
		return 1;
	}

	@Override
	int defaultMode(byte dummy)
	{
		try
		{
			return 1;
		}
		catch (RuntimeException ex)
		{
			throw ModeKind.wrapException(ex, "ald.x(" + ')');
		}
	}

	@Override
	int nextState(int value, byte dummy)
	{
		try
		{
			return 1;
		}
		catch (RuntimeException ex)
		{
			throw ModeKind.wrapException(ex, "ald.i(" + ')');
		}
	}

	@Override
	void setMode(int value, short dummy)
	{
		try
		{
			// Every setter in this class stores through this same factor, and every reader uses
			// the same reading factor, so all of them share one encoding of position.
			this.position = value * 606992531;
		}
		catch (RuntimeException ex)
		{
			throw ModeKind.wrapException(ex, "ald.h(" + ')');
		}
	}

	@Override
	int getPriority()
	{
		return 1;
	}

	@Override
	int getMinimum()
	{
		return 1;
	}

	public int getValue(short dummy)
	{
		try
		{
			return -799677029 * this.position;
		}
		catch (RuntimeException ex)
		{
			throw ModeKind.wrapException(ex, "ald.v(" + ')');
		}
	}

	@Override
	int resolveState(int dummy)
	{
		return 1;
	}

	@Override
	void setLevel(int value)
	{
		this.position = value * 606992531;
	}

	@Override
	void setBase(int value)
	{
		this.position = value * 606992531;
	}

	@Override
	void setCurrent(int value)
	{
		this.position = value * 606992531;
	}

	public void normalizeState(byte dummy)
	{
		try
		{
			// Example: a reading of 0 or 1 is kept, while a reading of 5 is replaced by
			// defaultMode's 1, stored through the setter factor.
			if (this.position * -799677029 != 1 && this.position * -799677029 != 0)
			{
				this.position = this.defaultMode((byte) -122) * 606992531;
			}
		}
		catch (RuntimeException ex)
		{
			throw ModeKind.wrapException(ex, "ald.r(" + ')');
		}
	}

	@Override
	int stateFor(int dummy)
	{
		return 1;
	}

	@Override
	int resolveStateAlt(int dummy)
	{
		return 1;
	}

	static final void popClearSlot(ScriptState state, int dummy)
	{
		try
		{
			// Subtracting and then re-adding the same step leaves intStackSize where it was on
			// entry. The cleared slot is therefore the one picked from the entry size minus one.
			state.intStackSize -= 1573196861;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
		}
		catch (RuntimeException ex)
		{
			throw ModeKind.wrapException(ex, "ald.azp(" + ')');
		}
	}

	public BoundedCounter(Archive archive)
	{
		super(archive);
	}

	public void normalizeStateB()
	{
		if (this.position * -799677029 != 1 && this.position * -799677029 != 0)
		{
			this.position = this.defaultMode((byte) -53) * 606992531;
		}
	}

	public void normalizeStateC()
	{
		if (this.position * -799677029 != 1 && this.position * -799677029 != 0)
		{
			this.position = this.defaultMode((byte) -83) * 606992531;
		}
	}

	public void normalizeStateD()
	{
		if (this.position * -799677029 != 1 && this.position * -799677029 != 0)
		{
			this.position = this.defaultMode((byte) -117) * 606992531;
		}
	}

	public void normalizeStateE()
	{
		if (this.position * -799677029 != 1 && this.position * -799677029 != 0)
		{
			this.position = this.defaultMode((byte) -2) * 606992531;
		}
	}

	public void clampState()
	{
		if (this.position * -799677029 != 1 && this.position * -799677029 != 0)
		{
			this.position = this.defaultMode((byte) -16) * 606992531;
		}
	}

	public BoundedCounter(int value, Archive archive)
	{
		super(value, archive);
	}
}
