/*
 * Holds two script-stack helpers; the constructor always throws, so no instance can be made.
 */
package com.allabex;

public class ScriptOpcodes2 {

	ScriptOpcodes2() throws Throwable {
		throw new Error();
	}

	 static void pushRandomId(ScriptState ctx, byte dummy) {
	      ctx.intStack[(ctx.intStackSize += 1573196861) * -177921259 - 1] = ScreenSize.initTwitchLibraries((byte)81);
	   }

	 static final void pushHighNibble(ScriptState ctx, int dummy) {
	      int val = ctx.intStack[-177921259 * (ctx.intStackSize -= 1573196861)];
	      // The arithmetic shift keeps the sign: 0x70000000 gives 7, a negative value -1 to -8.
	      ctx.intStack[(ctx.intStackSize += 1573196861) * -177921259 - 1] = val >> 28;
	   }
}
