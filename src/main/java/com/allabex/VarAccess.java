/*
 * Declares the accessors for reading and writing int, long and object values keyed by a
 * CacheManager, and for reading and writing bit fields described by a BitField, alongside the
 * scoring methods inherited from ResultScorer and redeclared here.
 */
package com.allabex;

public interface VarAccess extends ResultScorer {
	/**
	 * Declared to throw DecodeException, so every caller of a bit-field write must handle a failed
	 * decode.
	 */
	void putIndexed(BitField variable, int value, int guard) throws DecodeException;

	void putIntField(BitField variable, int value) throws DecodeException;

	void setIntPair(CacheManager hub, int primary, int secondary);

	void setIntAlt(CacheManager hub, int value);

	void setIntSlot(CacheManager hub, int value);

	void setIntValue(CacheManager hub, int value);

	@Override
	int computeWeightByType(CacheManager hub);

	@Override
	int computeOrderByType(CacheManager hub);

	@Override
	int computeScore(CacheManager hub, byte guard);

	/**
	 * Long accessors come as several read variants and several write variants, all keyed by the
	 * same CacheManager argument that the int setters above use.
	 */
	long getLong(CacheManager hub, int guard);

	void setLong(CacheManager hub, long value);

	long getLongSlot(CacheManager hub);

	long getLongValue(CacheManager hub);

	void setLongValue(CacheManager hub, long value);

	/**
	 * These two long-named writes take a BitField and an int value, so they follow the bit-field
	 * write shape of putIndexed rather than the CacheManager-keyed setLong.
	 */
	void putLong(BitField variable, int value) throws DecodeException;

	void putLongAlt(BitField variable, int value) throws DecodeException;

	Object getRef(CacheManager hub, byte guard);

	Object getObject(CacheManager hub);

	Object getRefValue(CacheManager hub);

	void setRef(CacheManager hub, Object value, int guard);

	void setRefAlt(CacheManager hub, Object value);

	void setRefValue(CacheManager hub, Object value);

	@Override
	int computeRank(BitField variable);

	@Override
	int computeWeight(BitField variable);

	@Override
	int computeOrder(BitField variable);

	@Override
	int computeLevel(BitField variable);

	@Override
	int computeBonus(BitField variable, int guard);
}
