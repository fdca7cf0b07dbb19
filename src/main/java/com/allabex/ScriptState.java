package com.allabex;

import java.util.HashMap;
import java.util.Map;

/**
 * The client-script interpreter's state: the int, object and long stacks with their sizes, the
 * running script with its operands, program counter and locals, the call frames, the two bounds
 * that an operand of 1 switches between, the var maps and the objects the script acts on. Like
 * every int field, the sizes, counters and the argument are held multiplied by their constants.
 */
public class ScriptState {
    int[] intStack = new int[1000];
    int intStackSize;
    Object[] objectStack = new Object[1000];
    int objectStackSize;
    long[] longStack = new long[1000];
    int longStackSize;
    int[] intLocals;
    Object[] stringLocals;
    long[] longLocals;
    CompiledScript script;
    VarType[] opcodes;
    int[] intOperands;
    int programCounter;
    ScriptContext[] frames = new ScriptContext[50];
    int frameCount;
    int recursionDepth;
    int argument = -1694006957;
    boolean useSecondary;
    Bounds primaryBounds = new Bounds();
    Bounds secondaryBounds = new Bounds();
    Map sourceMap = new HashMap();
    Map secondaryVarMap = new HashMap();
    int[][] intArrays = new int[5][5000];
    int[] arraySizes = new int[5];
    Object sourceRef;
    Object activeEntity;
    NamedPriorityTable context;
    RoutineTable activeEntry;
    CacheEntry2 cacheEntry;
    Drawable listener;
    Object loginState;
    static Object overrideCache;
}
