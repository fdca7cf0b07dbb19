/*
 * Builds three 64-character alphabets that share A-Z, a-z and 0-9 and differ only in their last
 * two characters, plus a decode table indexed by character code below 128. encodeStandard and
 * encodeUrlSafe hand the whole input array to ConnectionStream.encodeBase64 and differ only in
 * their final argument. branchIfLessOrEqual is a script step that compares two stack values and
 * may jump.
 */
package com.allabex;

public class Base64
{
	static char[] standardAlphabet;

	static char[] urlAltAlphabet;

	static char[] urlSafeAlphabet;

	public static int lastValue;

	static int[] decodeTable;

	static
	{
		Base64.standardAlphabet = new char[64];

		int local0;
		// Index i maps to 'A' + i for 0..25, 'a' + (i - 26) for 26..51 and '0' + (i - 52) for
		// 52..61; for example, 27 gives 'b' and 53 gives '1'.
		for ( local0 = 0; local0 < 26; ++local0 )
			Base64.standardAlphabet[local0] = (char)(local0 + 65);
		for ( local0 = 26; local0 < 52; ++local0 )
			Base64.standardAlphabet[local0] = (char)(local0 + 97 - 26);
		for ( local0 = 52; local0 < 62; ++local0 )
			Base64.standardAlphabet[local0] = (char)(local0 + 48 - 52);
		Base64.standardAlphabet[62] = '+';
		Base64.standardAlphabet[63] = '/';
		Base64.urlAltAlphabet = new char[64];
		for ( local0 = 0; local0 < 26; ++local0 )
			Base64.urlAltAlphabet[local0] = (char)(local0 + 65);
		for ( local0 = 26; local0 < 52; ++local0 )
			Base64.urlAltAlphabet[local0] = (char)(local0 + 97 - 26);
		for ( local0 = 52; local0 < 62; ++local0 )
			Base64.urlAltAlphabet[local0] = (char)(local0 + 48 - 52);
		Base64.urlAltAlphabet[62] = '*';
		Base64.urlAltAlphabet[63] = '-';
		Base64.urlSafeAlphabet = new char[64];
		for ( local0 = 0; local0 < 26; ++local0 )
			Base64.urlSafeAlphabet[local0] = (char)(local0 + 65);
		for ( local0 = 26; local0 < 52; ++local0 )
			Base64.urlSafeAlphabet[local0] = (char)(local0 + 97 - 26);
		for ( local0 = 52; local0 < 62; ++local0 )
			Base64.urlSafeAlphabet[local0] = (char)(local0 + 48 - 52);
		Base64.urlSafeAlphabet[62] = '-';
		Base64.urlSafeAlphabet[63] = '_';
		// Characters outside every alphabet decode to -1. Both '+' and '*' decode to 62, and both
		// '/' and '-' decode to 63. '_' is never set, so it stays -1.
		Base64.decodeTable = new int[128];

		for ( local0 = 0; local0 < Base64.decodeTable.length; ++local0 )
			Base64.decodeTable[local0] = -1;
		for ( local0 = 65; local0 <= 90; ++local0 )
			Base64.decodeTable[local0] = local0 - 65;
		for ( local0 = 97; local0 <= 122; ++local0 )
			Base64.decodeTable[local0] = local0 - 97 + 26;
		for ( local0 = 48; local0 <= 57; ++local0 )
			Base64.decodeTable[local0] = local0 - 48 + 52;
		Base64.decodeTable[43] = 62;
		Base64.decodeTable[42] = 62;
		Base64.decodeTable[47] = 63;
		Base64.decodeTable[45] = 63;
	}

	/**
	 * A null array throws NullPointerException when its length is read.
	 */
	public static String encodeStandard(byte[] pBytes)
	{
		return ConnectionStream.encodeBase64(pBytes, 0, pBytes.length, -449300991);
	}

	Base64()
		throws Throwable
	{
		throw new Error();
	}

	public static String encodeUrlSafe(byte[] pBytes)
	{
		return ConnectionStream.encodeBase64(pBytes, 0, pBytes.length, 80451618);
	}

	/**
	 * Pops two ints. If the lower slot is less than or equal to the upper one, the current
	 * instruction's operand is added to programCounter as a relative jump; otherwise execution
	 * falls through.
	 */
	static final void branchIfLessOrEqual(ScriptState pScriptState, int pIntB)
	{
		pScriptState.intStackSize -= -1148573574;
		boolean localResult = pScriptState.intStack[pScriptState.intStackSize
				*-177921259] <= (pScriptState.intStack
				[1 + -177921259*pScriptState.intStackSize]);
		if(localResult)
		{
			pScriptState.programCounter += -1906806753*pScriptState.intOperands[54201311*pScriptState.programCounter];
		}
	}

}
