/*
 * Holds a fixed table of 123 shared instances, each pairing an index from 0 to 122 with a second
 * small value between -2 and 18, together with static helpers that act on a ScriptState's int,
 * object and long stacks. The stack helpers pop their operands from the top of a stack, act on
 * them and push any result back, so each expects its operands to be on the stack already.
 * pushFrame is the most involved: it moves the callee's arguments off the three stacks into fresh
 * local arrays, saves the caller in a ScriptFrame and switches the state to the callee script.
 * Every method rethrows any RuntimeException through TypeCode.wrapRuntimeException with a label
 * naming itself.
 */
package com.allabex;

public class ScriptOpcode2 {

	/**
	 * Instances are built once during class initialization, in declaration order; opcode6,
	 * opcode23, opcode120 and opcode122 are package-private and the rest are public.
	 */
	public static final ScriptOpcode2 opcode0 = new ScriptOpcode2(0, 7);
	public static final ScriptOpcode2 opcode1 = new ScriptOpcode2(1, 1);
	public static final ScriptOpcode2 opcode2 = new ScriptOpcode2(2, -1);
	public static final ScriptOpcode2 opcode3 = new ScriptOpcode2(3, -1);
	public static final ScriptOpcode2 opcode4 = new ScriptOpcode2(4, 9);
	public static final ScriptOpcode2 opcode5 = new ScriptOpcode2(5, 9);
	static final ScriptOpcode2 opcode6 = new ScriptOpcode2(6, -2);
	public static final ScriptOpcode2 opcode7 = new ScriptOpcode2(7, 9);
	public static final ScriptOpcode2 opcode8 = new ScriptOpcode2(8, 4);
	public static final ScriptOpcode2 opcode9 = new ScriptOpcode2(9, 3);
	public static final ScriptOpcode2 opcode10 = new ScriptOpcode2(10, -1);
	public static final ScriptOpcode2 opcode11 = new ScriptOpcode2(11, 0);
	public static final ScriptOpcode2 opcode12 = new ScriptOpcode2(12, -1);
	public static final ScriptOpcode2 opcode13 = new ScriptOpcode2(13, -1);
	public static final ScriptOpcode2 opcode14 = new ScriptOpcode2(14, 7);
	public static final ScriptOpcode2 opcode15 = new ScriptOpcode2(15, 3);
	public static final ScriptOpcode2 opcode16 = new ScriptOpcode2(16, -2);
	public static final ScriptOpcode2 opcode17 = new ScriptOpcode2(17, 1);
	public static final ScriptOpcode2 opcode18 = new ScriptOpcode2(18, -2);
	public static final ScriptOpcode2 opcode19 = new ScriptOpcode2(19, -2);
	public static final ScriptOpcode2 opcode20 = new ScriptOpcode2(20, 3);
	public static final ScriptOpcode2 opcode21 = new ScriptOpcode2(21, 4);
	public static final ScriptOpcode2 opcode22 = new ScriptOpcode2(22, 3);
	static final ScriptOpcode2 opcode23 = new ScriptOpcode2(23, -2);
	public static final ScriptOpcode2 opcode24 = new ScriptOpcode2(24, 7);
	public static final ScriptOpcode2 opcode25 = new ScriptOpcode2(25, 4);
	public static final ScriptOpcode2 opcode26 = new ScriptOpcode2(26, 4);
	public static final ScriptOpcode2 opcode27 = new ScriptOpcode2(27, 3);
	public static final ScriptOpcode2 opcode28 = new ScriptOpcode2(28, -2);
	public static final ScriptOpcode2 opcode29 = new ScriptOpcode2(29, 2);
	public static final ScriptOpcode2 opcode30 = new ScriptOpcode2(30, 15);
	public static final ScriptOpcode2 opcode31 = new ScriptOpcode2(31, 3);
	public static final ScriptOpcode2 opcode32 = new ScriptOpcode2(32, -1);
	public static final ScriptOpcode2 opcode33 = new ScriptOpcode2(33, -1);
	public static final ScriptOpcode2 opcode34 = new ScriptOpcode2(34, 0);
	public static final ScriptOpcode2 opcode35 = new ScriptOpcode2(35, 5);
	public static final ScriptOpcode2 opcode36 = new ScriptOpcode2(36, 3);
	public static final ScriptOpcode2 opcode37 = new ScriptOpcode2(37, -1);
	public static final ScriptOpcode2 opcode38 = new ScriptOpcode2(38, 1);
	public static final ScriptOpcode2 opcode39 = new ScriptOpcode2(39, 15);
	public static final ScriptOpcode2 opcode40 = new ScriptOpcode2(40, 3);
	public static final ScriptOpcode2 opcode41 = new ScriptOpcode2(41, 3);
	public static final ScriptOpcode2 opcode42 = new ScriptOpcode2(42, -1);
	public static final ScriptOpcode2 opcode43 = new ScriptOpcode2(43, 4);
	public static final ScriptOpcode2 opcode44 = new ScriptOpcode2(44, 4);
	public static final ScriptOpcode2 opcode45 = new ScriptOpcode2(45, 3);
	public static final ScriptOpcode2 opcode46 = new ScriptOpcode2(46, -1);
	public static final ScriptOpcode2 opcode47 = new ScriptOpcode2(47, 8);
	public static final ScriptOpcode2 opcode48 = new ScriptOpcode2(48, 6);
	public static final ScriptOpcode2 opcode49 = new ScriptOpcode2(49, 7);
	public static final ScriptOpcode2 opcode50 = new ScriptOpcode2(50, 3);
	public static final ScriptOpcode2 opcode51 = new ScriptOpcode2(51, -1);
	public static final ScriptOpcode2 opcode52 = new ScriptOpcode2(52, 9);
	public static final ScriptOpcode2 opcode53 = new ScriptOpcode2(53, -1);
	public static final ScriptOpcode2 opcode54 = new ScriptOpcode2(54, 8);
	public static final ScriptOpcode2 opcode55 = new ScriptOpcode2(55, 11);
	public static final ScriptOpcode2 opcode56 = new ScriptOpcode2(56, 6);
	public static final ScriptOpcode2 opcode57 = new ScriptOpcode2(57, -1);
	public static final ScriptOpcode2 opcode58 = new ScriptOpcode2(58, 0);
	public static final ScriptOpcode2 opcode59 = new ScriptOpcode2(59, 1);
	public static final ScriptOpcode2 opcode60 = new ScriptOpcode2(60, -1);
	public static final ScriptOpcode2 opcode61 = new ScriptOpcode2(61, 4);
	public static final ScriptOpcode2 opcode62 = new ScriptOpcode2(62, 8);
	public static final ScriptOpcode2 opcode63 = new ScriptOpcode2(63, 4);
	public static final ScriptOpcode2 opcode64 = new ScriptOpcode2(64, -1);
	public static final ScriptOpcode2 opcode65 = new ScriptOpcode2(65, -2);
	public static final ScriptOpcode2 opcode66 = new ScriptOpcode2(66, -2);
	public static final ScriptOpcode2 opcode67 = new ScriptOpcode2(67, 7);
	public static final ScriptOpcode2 opcode68 = new ScriptOpcode2(68, 4);
	public static final ScriptOpcode2 opcode69 = new ScriptOpcode2(69, -1);
	public static final ScriptOpcode2 opcode70 = new ScriptOpcode2(70, 16);
	public static final ScriptOpcode2 opcode71 = new ScriptOpcode2(71, -1);
	public static final ScriptOpcode2 opcode72 = new ScriptOpcode2(72, 12);
	public static final ScriptOpcode2 opcode73 = new ScriptOpcode2(73, 3);
	public static final ScriptOpcode2 opcode74 = new ScriptOpcode2(74, 8);
	public static final ScriptOpcode2 opcode75 = new ScriptOpcode2(75, -2);
	public static final ScriptOpcode2 opcode76 = new ScriptOpcode2(76, 2);
	public static final ScriptOpcode2 opcode77 = new ScriptOpcode2(77, 4);
	public static final ScriptOpcode2 opcode78 = new ScriptOpcode2(78, 8);
	public static final ScriptOpcode2 opcode79 = new ScriptOpcode2(79, 18);
	public static final ScriptOpcode2 opcode80 = new ScriptOpcode2(80, -1);
	public static final ScriptOpcode2 opcode81 = new ScriptOpcode2(81, -1);
	public static final ScriptOpcode2 opcode82 = new ScriptOpcode2(82, -1);
	public static final ScriptOpcode2 opcode83 = new ScriptOpcode2(83, 4);
	public static final ScriptOpcode2 opcode84 = new ScriptOpcode2(84, -1);
	public static final ScriptOpcode2 opcode85 = new ScriptOpcode2(85, -1);
	public static final ScriptOpcode2 opcode86 = new ScriptOpcode2(86, 3);
	public static final ScriptOpcode2 opcode87 = new ScriptOpcode2(87, -1);
	public static final ScriptOpcode2 opcode88 = new ScriptOpcode2(88, -1);
	public static final ScriptOpcode2 opcode89 = new ScriptOpcode2(89, 7);
	public static final ScriptOpcode2 opcode90 = new ScriptOpcode2(90, 18);
	public static final ScriptOpcode2 opcode91 = new ScriptOpcode2(91, 17);
	public static final ScriptOpcode2 opcode92 = new ScriptOpcode2(92, 8);
	public static final ScriptOpcode2 opcode93 = new ScriptOpcode2(93, 9);
	public static final ScriptOpcode2 opcode94 = new ScriptOpcode2(94, 11);
	public static final ScriptOpcode2 opcode95 = new ScriptOpcode2(95, 8);
	public static final ScriptOpcode2 opcode96 = new ScriptOpcode2(96, -1);
	public static final ScriptOpcode2 opcode97 = new ScriptOpcode2(97, 2);
	public static final ScriptOpcode2 opcode98 = new ScriptOpcode2(98, 16);
	public static final ScriptOpcode2 opcode99 = new ScriptOpcode2(99, 9);
	public static final ScriptOpcode2 opcode100 = new ScriptOpcode2(100, -2);
	public static final ScriptOpcode2 opcode101 = new ScriptOpcode2(101, 3);
	public static final ScriptOpcode2 opcode102 = new ScriptOpcode2(102, 9);
	public static final ScriptOpcode2 opcode103 = new ScriptOpcode2(103, 0);
	public static final ScriptOpcode2 opcode104 = new ScriptOpcode2(104, 8);
	public static final ScriptOpcode2 opcode105 = new ScriptOpcode2(105, 7);
	public static final ScriptOpcode2 opcode106 = new ScriptOpcode2(106, -1);
	public static final ScriptOpcode2 opcode107 = new ScriptOpcode2(107, 6);
	public static final ScriptOpcode2 opcode108 = new ScriptOpcode2(108, -1);
	public static final ScriptOpcode2 opcode109 = new ScriptOpcode2(109, 8);
	public static final ScriptOpcode2 opcode110 = new ScriptOpcode2(110, 3);
	public static final ScriptOpcode2 opcode111 = new ScriptOpcode2(111, 3);
	public static final ScriptOpcode2 opcode112 = new ScriptOpcode2(112, 0);
	public static final ScriptOpcode2 opcode113 = new ScriptOpcode2(113, -2);
	public static final ScriptOpcode2 opcode114 = new ScriptOpcode2(114, 8);
	public static final ScriptOpcode2 opcode115 = new ScriptOpcode2(115, -2);
	public static final ScriptOpcode2 opcode116 = new ScriptOpcode2(116, 0);
	public static final ScriptOpcode2 opcode117 = new ScriptOpcode2(117, 3);
	public static final ScriptOpcode2 opcode118 = new ScriptOpcode2(118, -1);
	public static final ScriptOpcode2 opcode119 = new ScriptOpcode2(119, 1);
	static final ScriptOpcode2 opcode120 = new ScriptOpcode2(120, 9);
	public static final ScriptOpcode2 opcode121 = new ScriptOpcode2(121, 5);
	static final ScriptOpcode2 opcode122 = new ScriptOpcode2(122, 1);
	/**
	 * Holds the index argument multiplied by a constant with wrapping int arithmetic, so of the
	 * indexes 0 to 122 used here only 0 is stored unchanged.
	 */
	final int index;
	/**
	 * Holds the level argument scaled the same way with its own constant, so a level of 0 stays 0
	 * and every other level in the table is stored as a different number.
	 */
	final int level;

	/**
	 * Only scales and stores the two arguments; a RuntimeException here is rethrown tagged with
	 * this constructor's label.
	 */
	ScriptOpcode2(int index, int level) {
		try {
			this.index = index * 1743300873;
			this.level = -1647479511 * level;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nk.<init>(").append(')').toString());
		}
	}

	/**
	 * Pops one int and makes it the component's frame type only if it equals one of the four
	 * ComponentNode frame types. The table argument and the last argument are not read.
	 */
	static final void setFrameType(ComponentNode component, ParamSet table, ScriptState scriptState, int ignored) {
		try {
			// Lowers the int stack size first and then reads at the new size, so the top int is
			// consumed whether or not it is accepted below.
			int loadedFrameType = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
			// Only one of the four known frame types is accepted
			if (ComponentNode.tickCounterN * 992995975 != loadedFrameType && ComponentNode.secondFrameType * 297992743 != loadedFrameType
					&& ComponentNode.hashSeedB * 1997183855 != loadedFrameType && ComponentNode.hashSeedC * -1640004177 != loadedFrameType) {
				// Any other value leaves spareCounterX as it was, and the popped int is not pushed
				// back, so a rejected value is simply discarded.
				return;
			}
			// The accepted value is stored scaled by its own constant rather than as the raw frame
			// type.
			component.spareCounterX = loadedFrameType * -1848018523;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nk.ia(").append(')').toString());
		}
	}

	/**
	 * Drops ints from the top of the int stack by a fixed step without reading them; the count
	 * parameter does not change how far the size moves, and the slots themselves keep their old
	 * contents.
	 */
	static final void popStack(ScriptState scriptState, byte count) {
		try {
			scriptState.intStackSize -= -1148573574;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nk.jh(").append(')').toString());
		}
	}

	/**
	 * Replaces the text on top of the object stack with its formatted form, leaving the stack
	 * depth unchanged.
	 */
	static final void formatString(ScriptState scriptState, int ignored) {
		try {
			// The top entry must be a CharSequence; any other object raises ClassCastException,
			// which the catch below wraps like any other RuntimeException.
			CharSequence txt = (CharSequence) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
			// Growing the size by the same step it just shrank by and writing at size minus one
			// targets the very slot the text came from, so the result overwrites it in place.
			scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = ScriptHelper.format(txt, (byte) 60);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nk.alc(").append(')').toString());
		}
	}

	/**
	 * Returns an empty string when InteractionState.disabled is set or the descriptor is null,
	 * both checked before any field is read.
	 */
	public static String getDisplayName(ScheduledEvent descriptor, int ignored) {
		try {
			if (InteractionState.disabled || null == descriptor) {
				return "";
			} else if (null == descriptor.name || descriptor.name.length() == 0) {
				return null != descriptor.tag && descriptor.tag.length() > 0 ? descriptor.tag : descriptor.name;
			} else {
				return descriptor.name;
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nk.az(").append(')').toString());
		}
	}

	/**
	 * Calls the script whose id is the current int operand: fetches it, builds its local arrays
	 * from the caller's stacks, saves the caller and switches the state to the callee.
	 */
	static final void pushFrame(ScriptState scriptState, int ignored) {
		try {
			// The id is read from intOperands at the current program counter, before that counter
			// is saved into the frame or reset below.
			CompiledScript clientScriptData = LocationRenderer.loadSprite(scriptState.intOperands[scriptState.programCounter * 54201311], -1594960179);
			if (clientScriptData == null) {
				// A script that cannot be loaded aborts the call with a bare RuntimeException,
				// before any stack or local has been changed.
				throw new RuntimeException();
			} else {
				// The three local arrays are sized from one set of script counts and filled from
				// another, so each copy count must not exceed its array's length or the copy loop
				// raises ArrayIndexOutOfBoundsException.
				int[] intStackUsage = new int[clientScriptData.opcodeCount * 277085231];
				Object[] objStackUsage = new Object[clientScriptData.localIntCount * 225832755];
				long[] longStackUsage = new long[clientScriptData.objectArgCount * -1521248833];

				int slot;
				// Copies the topmost ints in stack order: with 10 ints on the stack and an arg
				// count of 3, stack slots 7, 8 and 9 become locals 0, 1 and 2, so the deepest
				// argument lands in slot 0.
				for (slot = 0; slot < clientScriptData.argCount * -469306205; slot++) {
					intStackUsage[slot] = scriptState.intStack[slot + (scriptState.intStackSize * -177921259 - -469306205 * clientScriptData.argCount)];
				}

				// The same copy for objects, moving the topmost entries of the object stack into
				// the front of the object locals.
				for (slot = 0; slot < clientScriptData.intArgCount * 1497138909; slot++) {
					objStackUsage[slot] = scriptState.objectStack[slot + (scriptState.objectStackSize * 717743163 - clientScriptData.intArgCount * 1497138909)];
				}

				// The same copy for longs, taken from the top of the long stack.
				for (slot = 0; slot < 1143220925 * clientScriptData.localStringCount; slot++) {
					longStackUsage[slot] = scriptState.longStack[(-1893708117 * scriptState.longStackSize + slot) - clientScriptData.localStringCount * 1143220925];
				}

				// Sizes are lowered only after all three copies, since the copy loops compute
				// their source slots from the current sizes.
				scriptState.intStackSize -= 1496581847 * clientScriptData.argCount;
				scriptState.objectStackSize -= 1317898183 * clientScriptData.intArgCount;
				scriptState.longStackSize -= 76139575 * clientScriptData.localStringCount;
				// The frame records the caller's script, program counter and the three local
				// arrays it was using before they are replaced below.
				ScriptFrame frame = new ScriptFrame();
				frame.script = scriptState.script;
				frame.programCounter = scriptState.programCounter * 149844575;
				frame.intLocals = scriptState.intLocals;
				frame.stringLocals = scriptState.stringLocals;
				frame.longLocals = scriptState.longLocals;
				// When the frame array is full the call fails here, after the arguments have
				// already been removed from the stacks.
				if (scriptState.frameCount * -1159898991 >= scriptState.frames.length) {
					throw new RuntimeException();
				} else {
					// Increments frameCount and stores the frame at the new count minus one, the
					// first free slot.
					scriptState.frames[(scriptState.frameCount += 599877745) * -1159898991 - 1] = frame;
					scriptState.script = clientScriptData;
					// opcodes and intOperands are switched together with script so all three refer
					// to the callee.
					scriptState.opcodes = scriptState.script.argTypes;
					scriptState.intOperands = scriptState.script.intArgs;
					// The counter is set to a fixed start value for the callee instead of
					// continuing from the caller's position.
					scriptState.programCounter = 1906806753;
					// The freshly filled arrays become the callee's locals; the caller's arrays
					// are now reachable only through the saved frame.
					scriptState.intLocals = intStackUsage;
					scriptState.stringLocals = objStackUsage;
					scriptState.longLocals = longStackUsage;
				}
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("nk.ar(").append(')').toString());
		}
	}
}
