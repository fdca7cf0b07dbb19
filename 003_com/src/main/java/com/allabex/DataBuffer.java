package com.allabex;

/**
 * Indexed store whose slots hold ints, longs, shorts, bytes or objects. Because it is Iterable,
 * implementations also expose their contents to for-each loops.
 */
public interface DataBuffer extends Iterable {
	public int indexOfValue(int index, int value);

	public void setInt3(int index, int first, int second);

	public Object getObject(int index, byte garbage);

	public int sizeAt(int index);

	public void removeAt(int index);

	public void reset();

	public long getLong(int index);

	public void setLong(int index, long value);

	public long readLongAt(int index, int offset);

	public void setShort(int index, int value);

	public void setByte(int index, int value);

	public void setObject3(int index, Object object, int extra);

	public void clearAll();

	public int sizeOf(int index);

	public void setLongAlt(int index, long value);

	public void clear(int index);

	public void setLongB(int index, long value);

	public void setObjectAlt(int index, Object object);

	public void setObjectB(int index, Object object);

	public void setIntAlt(int index, int value);

	public void setLongc(int index, long value);

	public Object getObjectAt(int index);

	public void setObject(int index, Object object);

	public void setInt(int index, int value);
}
