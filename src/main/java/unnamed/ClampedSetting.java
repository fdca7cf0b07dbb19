/*
 * An option whose decoded value must lie in 0..255. Setters encode val into the inherited position
 * with one multiplier and getters decode it with another. The four clamp methods share one test
 * and replace any out-of-range value with defaultMode, which is 127. Weight, priority and minimum
 * all report 127, while the state hooks report 1. Unlike BooleanSetting, the two-argument
 * constructor forwards its int to BaseOption.
 */
package unnamed;

public class ClampedSetting extends BaseOption {

	static final int MAX_VALUE = 255;
	static final int MIN_VALUE = 0;
	

	public void clampValue(short bufferShort) {
		try {
			// values outside 0..255 are reset to the default
			if((-799677029) * this.position < 0 || (-799677029) * this.position > 255)
			{
				// A value out of range is reset, not pulled to the nearer end: 300 and -1 both
				// become 127 rather than 255 and 0. The bufferShort argument plays no part.
				this.position = (606992531)* defaultMode((byte) -30) ;
			}			
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anx.r(" + ')');
		}
	}
	
	public void clampCurrent()
	{
		if((-799677029) * position < 0 || (-799677029) * position > 255)
		{
			position = (606992531) * defaultMode((byte) -127) ;
		}	
	}
	
	/**
	 * The returned 127 is what every clamp method falls back to; the byte argument is ignored.
	 */
	int defaultMode(byte bufferLong)
	{
		try {
			return 127;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anx.x(" + ')');
		}
	}
	
	int nextState(int targetState,byte param2)
	{
		try {
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anx.i(" + ')');
		}
	}
	
	public int getValue()
	{
		return this.position * (-799677029);
	}
	
	int resolveStateAlt(int bufferLong)
	{
		return 1;
	}
	
	void setMode(int val,short param2) {
		try {
			position = (606992531) * val;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anx.h(" + ')');
		}
	}
	
	
	void setBase(int val)
	{
		position = (606992531) * val;
	}
	
	public ClampedSetting(ComponentRegistry registry) {
		super(registry);

	}
	
	public ClampedSetting(int val, ComponentRegistry registry) {
		super(val,registry);
	}

	int resolveState(int val)
	{
		return 1;
	}
	
	int getPriority()
	{
		return 127;
	}
	
	public int getValueAt(byte bufferLong)
	{
		try {
			return (this.position) * (-799677029);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anx.v(" + ')');
		}
	}
	
	void setLevel(int val)
	{
		position = (606992531) * val;
	}
	
	int stateFor(int val) {
		return 1;
	}
	
	void setCurrent(int val)
	{
		position = (606992531) * val;
	}
	
	int getWeight()
	{
		return 127;
	}

	int getMinimum()
	{
		return 127;
	}
	
	
	/**
	 * Same test and fallback as clampValue, with no exception wrapping; clampCurrent and
	 * clampToMax repeat it again.
	 */
	public void clampToRange() {
		if((-799677029) * position < 0 || (-799677029) * position > 255)
		{
			position = (606992531) * defaultMode((byte) -21) ;
		}		
	}

	public int getRawValue() {
		return (-799677029) * position;
	}
	
	public void clampToMax() {
		if((-799677029) * position < 0 || (-799677029) * position > 255)
		{
			position = (606992531)* defaultMode((byte) -42) ;
		}		
	}
}
