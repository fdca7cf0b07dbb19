/*
 * Five instances with the codes -3, -2, 2, 3 and 4; getValues returns them in a new array each
 * call. Two script steps push one int each onto a ScriptState's int stack.
 */
package com.allabex;

public class OperationType implements Identifiable
{
	public static OperationType typeMinusThree;

	public static OperationType typeTwo;

	public static OperationType typeThree;

	int code;

	public static OperationType typeMinusTwo;

	static OperationType typeFour;

	static
	{
		typeMinusTwo = new OperationType(-2);
		typeMinusThree = new OperationType(-3);
		typeTwo = new OperationType(2);
		typeThree = new OperationType(3);
		typeFour = new OperationType(4);
	}

	OperationType(int pCode)
	{
		this.code = pCode * -1962716255;
	}

	@Override
	public int getId()
	{
		return this.code * 1404784737;
	}

	public static OperationType[] getValues()
	{
		return new OperationType[]{typeMinusThree, typeMinusTwo, typeTwo, typeThree, typeFour};
	}

	@Override
	public int getIndex()
	{
		return this.code * 1404784737;
	}

	/**
	 * The size is raised before it is used, so the value lands in the new top slot, one below the
	 * new size.
	 */
	static final void pushZero(ScriptState pScriptState, int pIntB)
	{
		pScriptState.intStack[(pScriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
	}

	/**
	 * useSecondary selects secondaryBounds or primaryBounds, and the selected component's
	 * spareCounterI is pushed.
	 */
	static final void pushSettingValue(ScriptState pState, int pIntB)
	{
		int settingValue = (pState.useSecondary ? pState.secondaryBounds
				:pState.primaryBounds).component.spareCounterI*1156150239;
		pState.intStack[(pState.intStackSize += 1573196861) * -177921259 - 1] = settingValue;
	}
}
