/*
 * An option holding an unbounded int. Setters store val times 606992531 in the inherited position
 * and getters multiply it back by -799677029, with no range check anywhere, so any int written is
 * read back unchanged. Its default, weight, priority and minimum are 0, and its state hooks return
 * 1.
 */
package unnamed;

public class IntSetting extends BaseOption {

	public IntSetting(ComponentRegistry registry) {
		super(registry);
	}
	
	public IntSetting(int param,ComponentRegistry registry) {
		super(param,registry);
	}

	/**
	 * Has no effect: unlike the clamp and normalize methods of the sibling options, no stored
	 * value is rewritten here.
	 */
	public void reset(byte bufferLong) {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anv.r(" + ')');
		}
	}
	
	/**
	 * 0 is the default state. Nothing in this class calls it, because no value is ever reset here.
	 */
	int defaultMode(byte bufferLong) {
		try {
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anv.x(" + ')');
		}
	}

	public int getValue() {
		return (-799677029) * position;
	}
	
	void setMode(int val,short param2) {
		try {
			position = (606992531) * val;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anv.h(" + ')');
		}
	}
	
	
	int nextState(int targetState,byte param2)
	{
		try {
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anv.i(" + ')');
		}
	}
	
	int getWeight()
	{
		return 0;
	}
	
	void setLevel(int val)
	{
		position = (606992531) * val;
	}

	int getPriority()
	{
		return 0;
	}
	
	int resolveState(int val)
	{
		return 1;
	}

	int resolveStateAlt(int bufferLong)
	{
		return 1;
	}

	int getMinimum()
	{
		return 0;
	}
	
	int stateFor(int val)
	{
		return 1;
	}
	
	void setBase(int val)
	{
		position = (606992531) * val;
	}
	
	void setCurrent(int val)
	{
		position = (606992531) * val;
	}

	public int getIndex() {
		return (-799677029) * position;
	}

	public int getCurrentValue() {
		return (-799677029) * position;
	}
	
	public int getValueAt(int param) {
		try {
			return (-799677029) * position;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anv.v(" + ')');
		}
	}
}
