/*
 * Holds a fixed set of named integer codes and two static helpers: a script handler that replaces
 * a widget id on the int stack with that widget's morphA value, and a setter that installs a new
 * ServerEndpoint with host, ports and version.
 */
package com.allabex;

public class ConstantValues
{
	public static final int CODE_19 = 19;
	public static final int CODE_20 = 20;
	public static final int CODE_28 = 28;
	public static final int CODE_1 = 1;
	public static final int CODE_23 = 23;
	public static final int CODE_25 = 25;
	public static final int CODE_24 = 24;
	public static final int CODE_22 = 22;
	public static final int CODE_6 = 6;
	public static final int CODE_13 = 13;
	public static final int CODE_16 = 16;
	public static final int CODE_21 = 21;
	public static final int CODE_9 = 9;
	public static final int CODE_29 = 29;
	public static final int CODE_27 = 27;
	public static final int CODE_3 = 3;
	public static final int CODE_14 = 14;
	public static final int CODE_15 = 15;
	public static final int CODE_26 = 26;
	public static final int CODE_17 = 17;
	public static final int CODE_5 = 5;
	public static final int CODE_8 = 8;
	public static final int CODE_4 = 4;
	public static final int CODE_11 = 11;
	public static final int CODE_10 = 10;
	public static final int CODE_2 = 2;
	
	/**
	 * Throwing here makes any instantiation fail, so the class is used only through its static
	 * members.
	 */
	ConstantValues() throws Throwable
	{
		throw new Error();
	}
	
	static final void pushWidgetPropertyOp
			(ScriptState script, int i)
	{
		// The component id taken from the stack is replaced by one int, so the stack size is
		// unchanged overall.
		ComponentNode widget
				= ComponentLookup.getComponent(((script.intStack
						[((script.intStackSize -= 1573196861)
								* -177921259)])),
						-1329195589);
		script.intStack[(script.intStackSize += 1573196861)
				* -177921259 - 1]
			= widget.morphA * 1598763543;
	}
	
	/**
	 * Every call replaces cachedEntry with a new ServerEndpoint, so earlier settings are discarded
	 * rather than merged. The method always returns true, and the last argument is not read.
	 */
	public static boolean setServerInfo(int i, String hostname
			, int primaryPort, int fallbackPort, short dummy) {
		EntryListManager.cachedEntry = new ServerEndpoint();
		EntryListManager.cachedEntry.version = 2101404049 * i;
		EntryListManager.cachedEntry.host = hostname;
		EntryListManager.cachedEntry.primaryPort
				= -164427957 * primaryPort;
		EntryListManager.cachedEntry.fallbackPort
				= -1533509623 * fallbackPort;
		return true;
	}
}
