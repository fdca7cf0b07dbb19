/*
 * Declares an iterable store addressed by int index that holds int, long and object values through
 * several getter, setter and put variants per type, plus per-index removal, key removal and
 * whole-store clearing. The interface keeps no state and imposes no call order; implementers
 * decide what the extra int and byte parameters on some methods mean.
 */
package com.allabex;

public interface DataBuffer extends Iterable {
	public int getInt(int index, int value);

	public void setInt(int index, int first, int second);

	public Object getObject(int index, byte garbage);

	public int getIntValue(int index);

	public void removeEntry(int index);

	public void removeKey(int index, int value);

	public void clearValues();

	public long getLongValue(int index);

	public void setLong(int index, long value);

	public long getLong(int index, int offset);

	public void putInt(int index, int value);

	public void putIntAlt(int index, int value);

	public void setObject(int index, Object object, int extra);

	public void clearCache();

	public int getIntAlt(int index);

	public void setLongAlt(int index, long value);

	public void clearWithFlag(int index);

	public void putLong(int index, long value);

	public void putObject(int index, Object object);

	public void putObjectAlt(int index, Object object);

	public void putIntValue(int index, int value);

	public void putLongAlt(int index, long value);

	public Object getObject(int index);

	public void setObject(int index, Object object);

	public void setInt(int index, int value);
}
