package com.allabex;

/**
 * Int, long and Object accessors addressed by a ClientHub. The ScriptVariable forms work on a bit
 * field inside the int at the variable's result hub.
 */
public interface VarAccess extends ResultScorer {
	/**
	 * Writers that take a ScriptVariable declare DecodeException, and callers must handle it.
	 */
	void putIndexed(ScriptVariable variable, int value, int guard) throws DecodeException;

	void putIntField(ScriptVariable variable, int value) throws DecodeException;

	void setIntPair(ClientHub hub, int primary, int secondary);

	void setIntAlt(ClientHub hub, int value);

	void setIntSlot(ClientHub hub, int value);

	void setIntValue(ClientHub hub, int value);

	@Override
	int computeWeightByType(ClientHub hub);

	@Override
	int computeOrderByType(ClientHub hub);

	@Override
	int computeScore(ClientHub hub, byte guard);

	long getLong(ClientHub hub, int guard);

	void setLong(ClientHub hub, long value);

	long getLongSlot(ClientHub hub);

	long getLongValue(ClientHub hub);

	void setLongValue(ClientHub hub, long value);

	void putLong(ScriptVariable variable, int value) throws DecodeException;

	void putLongAlt(ScriptVariable variable, int value) throws DecodeException;

	Object getRef(ClientHub hub, byte guard);

	Object getObject(ClientHub hub);

	Object getRefValue(ClientHub hub);

	void setRef(ClientHub hub, Object value, int guard);

	void setRefAlt(ClientHub hub, Object value);

	void setRefValue(ClientHub hub, Object value);

	@Override
	int computeRank(ScriptVariable variable);

	@Override
	int computeWeight(ScriptVariable variable);

	@Override
	int computeOrder(ScriptVariable variable);

	@Override
	int computeLevel(ScriptVariable variable);

	@Override
	int computeBonus(ScriptVariable variable, int guard);
}
