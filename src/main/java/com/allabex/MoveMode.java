/*
 * Defines four MoveMode instances that differ only in their stored ordinal, plus two helpers: one
 * lists StringUtil constants, and one pushes the active entity's script value onto a script stack.
 */
package com.allabex;

public class MoveMode
{
    static MoveMode FIRST = new MoveMode(0);
    static MoveMode SECOND = new MoveMode(1);
    static MoveMode THIRD = new MoveMode(2);
    static MoveMode FOURTH = new MoveMode(3);
    int ordinal;
    
    MoveMode(int i) {
	ordinal = i * -1441778551;
    }
    
    /**
     * Builds a new 15-element array on each call; the byte argument is unused.
     */
    static StringUtil[] getTypes(byte i) {
	return (new StringUtil[]
		{ StringUtil.IOTA, StringUtil.MU,
		  StringUtil.DELTA, StringUtil.XI,
		  StringUtil.THETA, StringUtil.ETA,
		  StringUtil.OMICRON, StringUtil.BETA,
		  StringUtil.KAPPA, StringUtil.EPSILON,
		  StringUtil.NU, StringUtil.LAMBDA,
		  StringUtil.ALPHA, StringUtil.GAMMA,
		  StringUtil.ZETA });
    }
    
    static final void pushEntityValue(ScriptState context, byte b) {
	context.intStack
	    [(context.intStackSize += 1573196861) * -177921259 - 1]
	    = context.activeEntity.getScriptValue((byte) -60);
    }
}
