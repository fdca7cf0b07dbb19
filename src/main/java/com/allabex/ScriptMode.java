/*
 * Holds three ScriptMode instances and four script handlers that write values to the ScriptState
 * int stack or change its size. The constructor ignores its id, so the instances differ only by
 * identity.
 */
package com.allabex;

public class ScriptMode
{
	public static ScriptMode MODE_0;
	public static ScriptMode MODE_1;
	public static ScriptMode MODE_2;
	public static GameClock archive;

	static
	{
		MODE_0 = new ScriptMode(0);
		MODE_1 = new ScriptMode(1);
		MODE_2 = new ScriptMode(2);
	}

	ScriptMode(int id)
	{
	}

	static final void pushWidthOfMode(ScriptState consumer, int dummy) {
        // The pushed value is the level of the stat returned by getStat, multiplied by a constant.
        consumer.intStack[(consumer.intStackSize += 1573196861) * -177921259 - 1] = ManagedNodeSub11.statTable.getStat((byte) 11).level * 99120041;
    }

	static final void popStackSlot(ScriptState consumer, int dummy) {
        // Only intStackSize changes; nothing in the stack array is read or written.
        consumer.intStackSize -= -1148573574;
    }

	static final void pushClientCount(ScriptState consumer, byte dummy) {
        consumer.intStack[(consumer.intStackSize += 1573196861) * -177921259 - 1] = PendingRequest.statusDetail * 2004204587;
    }

	static final void pushListSize(ScriptState consumer, int dummy) {
        consumer.intStack[(consumer.intStackSize += 1573196861) * -177921259 - 1] = SceneObjectSub2.nameTable.getEntries((short)13465).size();
    }

}
