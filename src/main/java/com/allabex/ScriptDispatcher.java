/*
 * Defines seven fixed instances, each storing a code and a rank scaled by constants, with getId
 * and getIndex both returning the scaled rank. Each of the three array methods builds a new array
 * in the same fixed order, so callers may modify it freely. The static methods are script
 * operations that pop arguments from a ScriptState, call other subsystems, and sometimes push an
 * int result.
 */
package com.allabex;

public class ScriptDispatcher implements Identifiable
{
	static ScriptDispatcher RANK_1 = new ScriptDispatcher(6, 1);

	static ScriptDispatcher RANK_2 = new ScriptDispatcher(2, 2);

	static ScriptDispatcher RANK_3 = new ScriptDispatcher(4, 3);

	static ScriptDispatcher RANK_4 = new ScriptDispatcher(3, 4);

	static ScriptDispatcher RANK_5 = new ScriptDispatcher(0, 5);

	static ScriptDispatcher RANK_6 = new ScriptDispatcher(5, 6);

	static ScriptDispatcher RANK_7 = new ScriptDispatcher(1, 7);

	int code;

	int rank;

	@Override
	public int getId()
	{
		return rank * 825727449;
	}

	@Override
	public int getIndex()
	{
		return rank * 825727449;
	}

	static ScriptDispatcher[] values()
	{
		return (new ScriptDispatcher[] { RANK_7, RANK_6, RANK_5, RANK_3,
				RANK_4, RANK_1, RANK_2 });
	}

	static ScriptDispatcher[] valuesCopy()
	{
		return (new ScriptDispatcher[] { RANK_7, RANK_6, RANK_5, RANK_3,
				RANK_4, RANK_1, RANK_2 });
	}

	ScriptDispatcher(int i, int rankValue)
	{
		code = i * 1135015401;
		rank = rankValue * 700143209;
	}

	static ScriptDispatcher[] valuesList()
	{
		return (new ScriptDispatcher[] { RANK_7, RANK_6, RANK_5, RANK_3,
				RANK_4, RANK_1, RANK_2 });
	}

	static void pushStringPair(ScriptState scriptstate, int i)
	{
		// Pops two strings, the first from the lower slot, and pushes the int result of the
		// LayerOps call on them.
		scriptstate.objectStackSize -= 979020262;
		String string = (String) scriptstate.objectStack[717743163 * scriptstate.objectStackSize];
		String second = (String) scriptstate.objectStack[717743163
				* scriptstate.objectStackSize + 1];
		scriptstate.intStack[-177921259 * (scriptstate.intStackSize += 1573196861) - 1] = LayerOps
				.twitchLogin(string, second, -1102506741);
	}

	static final void pushDrawCommand(ScriptState scriptstate, byte i)
	{
		// Pops x, y, flip and angle in that order; the effect gets a fixed alpha of 256, and
		// nothing is pushed back.
		scriptstate.intStackSize -= 1997820148;
		int x = (scriptstate.intStack[-177921259 * scriptstate.intStackSize]);
		int y = (scriptstate.intStack[1 + -177921259 * scriptstate.intStackSize]);
		int flip = (scriptstate.intStack[-177921259 * scriptstate.intStackSize
				+ 2]);
		int angle = (scriptstate.intStack[-177921259 * scriptstate.intStackSize
				+ 3]);
		RenderEngine.effectManager.spawnEffect(ModeConstant.mode5, x, y,
				angle, ObjectType.typeH
						.getTypeKeyFor(1990602164), ConstantTag.FIRST,
				0.0F, 0.0F, null, 0, 256, flip, (byte) 19);
	}

	static final void drawWithFlags(ScriptState scriptstate, int i)
	{
		// Like pushDrawCommand, but pops a fifth int that is used as the alpha.
		scriptstate.intStackSize -= -723950287;
		int x = (scriptstate.intStack[-177921259 * scriptstate.intStackSize]);
		int y = (scriptstate.intStack[-177921259 * scriptstate.intStackSize
				+ 1]);
		int flip = (scriptstate.intStack[-177921259 * scriptstate.intStackSize
				+ 2]);
		int angle = (scriptstate.intStack[-177921259 * scriptstate.intStackSize
				+ 3]);
		int alpha = (scriptstate.intStack[-177921259 * scriptstate.intStackSize
				+ 4]);
		RenderEngine.effectManager.spawnEffect(ModeConstant.mode5, x, y,
				angle, ObjectType.typeH
						.getTypeKeyFor(1719807541), ConstantTag.FIRST,
				0.0F, 0.0F, null, 0, alpha, flip, (byte) 10);
	}

	static final void copyLongFromStack(ScriptState scriptstate, int i)
	{
		// The local's index comes from the current instruction's operand, not from the stack; the
		// top long is then popped into that local.
		int index = scriptstate.intOperands[54201311 * scriptstate.programCounter];
		scriptstate.longLocals[index] = scriptstate.longStack[(scriptstate.longStackSize -= 1150106627)
				* -1893708117];
	}

	static final void setViewportEntry(ComponentNode component,
			ParamSet paramset, ScriptState scriptstate, int i)
	{
		// Pops three ints; both ids are narrowed to short, so values outside -32768..32767 wrap.
		scriptstate.intStackSize -= 424623287;
		int slot = scriptstate.intStack[-177921259 * scriptstate.intStackSize];
		short id1 = ((short) (scriptstate.intStack[-177921259
				* scriptstate.intStackSize + 1]));
		short id2 = ((short) (scriptstate.intStack[(-177921259
				* scriptstate.intStackSize) + 2]));
		// An out-of-range slot changes nothing, though its arguments have already been consumed.
		if (slot >= 0 && slot < 5)
		{
			component.setTextureReplace(slot, id1, id2, -1297230935);
			StringCipher.markWidgetVisible(component, 2071277871);
			// The notification is sent only when the scaled lastKeyHash is -1 and the param set is
			// not shared.
			if (-1 == -981381797 * component.lastKeyHash
					&& !paramset.shared)
				ChangeNotifier.notifyChange(component.definitionId
						* -1411824739, slot, (byte) 30);
		}
	}

	static void pushLookupResult(ScriptState scriptstate, byte i)
	{
		// Pushes a value without popping anything.
		scriptstate.intStack[-177921259 * (scriptstate.intStackSize += 1573196861) - 1] = ModelSource
				.maxLevel(-352089605);
	}

	static final void queueRequest(ComponentNode component,
			ScriptState scriptstate, int i)
	{
		// The depth limit is checked first, so reaching it throws even for components without
		// default arguments.
		if (scriptstate.recursionDepth * 1697672637 >= 10)
			throw new RuntimeException();
		if (component.defaultArgs == null)
			return;
		ScriptFrameNode componenttask = new ScriptFrameNode();
		componenttask.source = component;
		componenttask.args = component.defaultArgs;
		// The frame's depth is derived from the current recursion depth, which the check above
		// keeps below the limit.
		componenttask.depth = (((scriptstate.recursionDepth * 833180807)
				+ -136960621));
		client.taskQueue.enqueue(componenttask, (byte) -8);
	}
}
