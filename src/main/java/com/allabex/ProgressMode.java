/*
 * Holds two fixed mode instances that can be looked up from an int code, plus two helpers: one
 * sets a component's handler arguments from a script string, the other queues an interface action
 * message for a member-list entry.
 */
package com.allabex;

public class ProgressMode
{

	/**
	 * Each instance stores its constructor value times a fixed factor; both lookups compare the
	 * stored code times a second factor with the given value.
	 */
	public static ProgressMode modeZero = new ProgressMode(0);
	public static ProgressMode modeOne = new ProgressMode(1);
	int code;

	/**
	 * Returns modeZero or modeOne when value matches that instance's compared code, and null for
	 * any other value; lookupCode behaves identically.
	 */
	public static ProgressMode fromCode(int value)
	{
		if (modeZero.code * -955863785 == value)
		{
			return modeZero;
		} else
		{
			return -955863785 * modeOne.code == value ? modeOne : null;
		}
	}

	ProgressMode(int value)
	{
		this.code = 963467943 * value;
	}

	public static ProgressMode lookupCode(int value)
	{
		if (modeZero.code * -955863785 == value)
		{
			return modeZero;
		} else
		{
			return -955863785 * modeOne.code == value ? modeOne : null;
		}
	}

	/**
	 * Pops a string from the object stack; when popStringArgs returns non-null for it, the last
	 * character is removed before buildScriptArgs turns the rest into the widget's handler
	 * arguments, and loadedFlag is then set.
	 */
	static final void pushComponentOp(ComponentNode widget, ParamSet params,
			ScriptState state, byte dummy)
	{
		String text = (String) state.objectStack[(state.objectStackSize -= 489510131)
				* 717743163];
		if (ScriptOpcodes3.popStringArgs(text, state, 1224627402) != null)
		{
			text = text.substring(0, text.length() - 1);
		}

		widget.eventHandlerArgs = TileDrawer.buildScriptArgs(text, state,
				1952561059);
		widget.loadedFlag = true;
	}

	public static final void sendInterfaceAction(boolean primary, int index,
			int dummy)
	{
		MemberList list = primary ? PrimaryMembers.list
				: SecondaryMembers.list;
		// Nothing is sent when the chosen list is null or the index falls outside 0 to the scaled
		// count minus one; within range, only entries whose rank is -1 produce a message.
		if (null != list && index >= 0 && index < list.count * 183323201)
		{
			DataDecoder entry = list.entries[index];
			if (-1 == entry.rank)
			{
				String name = entry.name;
				StreamLoader loader = ChatManager.getActiveClientPanel(111700711);
				PooledNode packet = PooledNode.createForDefinition(
						NodeDefinition.interfaceActionMessage, loader.randomPublic
						);
				// The leading size byte is the name's encoded length plus 3, which covers the flag
				// byte and the short index written ahead of the name.
				packet.buffer.putByteRaw(3
						+ StringUtils.getEncodedLength(name, 121562876),
						-1509506028);
				packet.buffer.putByteRaw(primary ? 1 : 0,
						-1823305100);
				packet.buffer.putShort(index, 829179089);
				packet.buffer.putString(name, 1703776797);
				loader.queueRequest(packet, -23349189);
			}
		}
	}
}
