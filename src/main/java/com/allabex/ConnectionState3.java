/*
 * A fixed set of nine instances with the codes -3, -2 and 2 through 8, each reachable through a
 * static field. getId and getIndex both return the same value derived from the stored code. The
 * four getAll methods each return a new array in the same order, and lookupTableValue reads a slot
 * of BitMath.lookupTable.
 */
package com.allabex;

public class ConnectionState3 implements Identifiable
{
	static ConnectionState3 stateSeven;

	public static ConnectionState3 stateMinusThree;

	static ConnectionState3 stateFour;

	public static ConnectionState3 stateThree;

	int code;

	static ConnectionState3 stateFive;

	static ConnectionState3 stateSix;

	static ConnectionState3 stateTwo;

	static ConnectionState3 stateEight;

	/**
	 * Runs before the static block because field initializers and static blocks run in textual
	 * order.
	 */
	public static ConnectionState3 stateMinusTwo = new ConnectionState3(-2);

	public static ConnectionState3[] getAllValues()
	{
		// A new array is built on each call, so callers can change it freely. The order is 7, 4,
		// -3, 6, 5, 3, 2, -2, 8 in every variant, including getAllValuesSorted.
		return new ConnectionState3[]{stateSeven, stateFour, stateMinusThree, stateSix, stateFive
				, stateThree, stateTwo, stateMinusTwo,stateEight};
	}

	static
	{
		stateMinusThree = new ConnectionState3(-3);
		stateTwo = new ConnectionState3(2);
		stateThree = new ConnectionState3(3);
		stateFour = new ConnectionState3(4);
		stateFive = new ConnectionState3(5);
		stateSix = new ConnectionState3(6);
		stateSeven = new ConnectionState3(7);
		stateEight = new ConnectionState3(8);
	}

	@Override
	public int getId()
	{
		// The result is computed from the scaled code that the constructor stores.
		return 1551754203 * this.code;
	}

	@Override
	public int getIndex()
	{
		return 1551754203 * this.code;
	}

	public static ConnectionState3[] getAllValuesCopy()
	{
		return new ConnectionState3[]{stateSeven, stateFour, stateMinusThree, stateSix, stateFive
				, stateThree, stateTwo, stateMinusTwo,stateEight};
	}

	public static ConnectionState3[] getAllValuesSorted()
	{
		return new ConnectionState3[]{stateSeven, stateFour, stateMinusThree, stateSix, stateFive
				, stateThree, stateTwo, stateMinusTwo,stateEight};
	}

	public static ConnectionState3[] getAllValuesOrdered()
	{
		return new ConnectionState3[]{stateSeven, stateFour, stateMinusThree, stateSix, stateFive
				, stateThree, stateTwo, stateMinusTwo, stateEight};
	}

	ConnectionState3(int pCode)
	{
		this.code = pCode * -1807261613;
	}

	/**
	 * An index outside BitMath.lookupTable throws ArrayIndexOutOfBoundsException.
	 */
	public static int lookupTableValue(int pInt, short pShort)
	{
		return BitMath.lookupTable[pInt];
	}
}
