/*
 * Holds a numeric option whose valid readings run from MIN_LIMIT 33 to MAX_LIMIT 200, with
 * DEFAULT_LIMIT 100 as the fallback. Setters store position through one multiplying factor, and
 * getCurrentValue and the clamp checks read it through another. The clampToRange methods reset any
 * reading outside 33..200 to defaultMode, which is 100. The fixed queries return either 100 or 3.
 */
package unnamed;

public class RangedCounter extends BaseOption
{
	static final int MAX_LIMIT = 200;
	static final int DEFAULT_LIMIT = 100;
	static final int MIN_LIMIT = 33;

	@Override
	int getWeight()
	{
		return 100;
	}

	@Override
	int defaultMode(byte dummy)
	{
		try
		{
			return 100;
		}
		catch (RuntimeException ex)
		{
			throw ModeKind.wrapException(ex, "alg.x(" + ')');
		}
	}

	@Override
	int nextState(int value, byte dummy)
	{
		try
		{
			return 3;
		}
		catch (RuntimeException ex)
		{
			throw ModeKind.wrapException(ex, "alg.i(" + ')');
		}
	}

	@Override
	int stateFor(int dummy)
	{
		return 3;
	}

	@Override
	void setMode(int value, short dummy)
	{
		try
		{
			// Every setter in this class uses this one storing factor, and every reader uses the
			// one reading factor.
			this.position = 606992531 * value;
		}
		catch (RuntimeException ex)
		{
			throw ModeKind.wrapException(ex, "alg.h(" + ')');
		}
	}

	@Override
	int resolveStateAlt(int dummy)
	{
		return 3;
	}

	@Override
	int getMinimum()
	{
		return 100;
	}

	@Override
	void setLevel(int value)
	{
		this.position = 606992531 * value;
	}

	@Override
	void setBase(int value)
	{
		this.position = 606992531 * value;
	}

	@Override
	int getPriority()
	{
		return 100;
	}

	@Override
	void setCurrent(int value)
	{
		this.position = 606992531 * value;
	}

	public void clampToRange(byte dummy)
	{
		try
		{
			// The bounds are inclusive: 33 and 200 are kept, while 32 or 201 become 100. Example:
			// a reading of 250 fails the upper test and is reset to 100.
			if (this.position * -799677029 < 33 || this.position * -799677029 > 200)
			{
				this.position = this.defaultMode((byte) -114) * 606992531;
			}
		}
		catch (RuntimeException ex)
		{
			throw ModeKind.wrapException(ex, "alg.r(" + ')');
		}
	}

	@Override
	int resolveState(int dummy)
	{
		return 3;
	}

	public RangedCounter(int value, Archive archive)
	{
		super(value, archive);
	}

	public int getCurrentValue()
	{
		// Returns the reading itself, not the stored scaled field, so compare it with 33..200.
		return this.position * -799677029;
	}

	public void clampToRangeB()
	{
		if (this.position * -799677029 < 33 || this.position * -799677029 > 200)
		{
			this.position = this.defaultMode((byte) -105) * 606992531;
		}
	}

	public void clampToRangeC()
	{
		if (this.position * -799677029 < 33 || this.position * -799677029 > 200)
		{
			this.position = this.defaultMode((byte) -124) * 606992531;
		}
	}

	public RangedCounter(Archive archive)
	{
		super(archive);
	}

	public int getCurrentValueB(int dummy)
	{
		try
		{
			return this.position * -799677029;
		}
		catch (RuntimeException ex)
		{
			throw ModeKind.wrapException(ex, "alg.v(" + ')');
		}
	}
}
