/*
 * A two-state option built on BaseOption: every setter stores val multiplied by 606992531 in the
 * inherited position field, and every getter multiplies position by -799677029, so a value reads
 * back as written only when both sides go through these methods. The two normalize methods reset
 * any decoded state other than 0 or 1 to defaultMode, which is ON. The remaining hooks all report
 * ON.
 */
package unnamed;

public class BooleanSetting extends BaseOption {

	public static final int ON = 1;
	public static final int OFF = 0;
	
	
	int stateFor(int val)
	{
		return ON;
	}

	int getWeight()
	{
		return ON;
	}
	
	/**
	 * The val argument is unused. For example, a decoded state of 5 is rewritten, so getState then
	 * returns 1, while 0 and 1 are left untouched.
	 */
	public void normalizeState(int val)
	{
		try {
			// position is stored encoded; anything other than 0 or 1 falls back to the default
			if (1 == (-799677029) * position || 0 == (-799677029) * position)
				return;
			else
				position = (606992531) * defaultMode((byte) -64);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anu.r(" + ')');
		}
	}
	
	
	public int getState()
	{
		return (-799677029) * position;
	}
	
	void setMode(int val,short param2) {
		try {
			position = (606992531) * val;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anu.h(" + ')');
		}
	}
	
	int defaultMode(byte bufferLong)
	{
		try {
			return ON;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anu.x(" + ')');
		}
	}
	
	public int getStateValue(int val)
	{
		try {
			return (-799677029) * position;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anu.v(" + ')');
		}
	}
	
	int resolveState(int val)
	{
		return ON;
	}
	
	int resolveStateAlt(int bufferLong)
	{
		return ON;
	}
	
	int getMinimum()
	{
		return ON;
	}

	int getPriority()
	{
		return ON;
	}
	
	int nextState(int targetState,byte param2)
	{
		try {
			return ON;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anu.i(" + ')');
		}
	}
	
	void setLevel(int val) {
		position = (606992531) * val;
	}
	
	void setCurrent(int val)
	{
		position = (606992531) * val;
	}
	
	void setBase(int val)
	{
		position = (606992531) * val;
	}
	
	public BooleanSetting(ComponentRegistry registry) {
		super(registry);
	}
	
	/**
	 * The int argument is not passed on; only the registry reaches BaseOption.
	 */
	public BooleanSetting(int param,ComponentRegistry registry) {
		super(registry);
	}
	
	/**
	 * Same check and fallback as normalizeState, without the ErrorWrapper wrapping of runtime
	 * failures.
	 */
	public void normalize() {
		if (1 == (-799677029) * position || 0 == (-799677029) * position)
			return;
		else
			position = (606992531) * defaultMode((byte) -54);
	}

	public int getIndex() {
		return (-799677029) * position;
	}

	public int getRawState() {
		return (-799677029) * position;
	}
}
