/*
 * Keeps a lazily created map from integer keys to SlotChecker entries and serves typed reads and
 * writes against it. Any key with no entry is read from an ObjectLookup fallback instead. Every
 * write follows one pattern: create the map on the first write, update an existing entry's value
 * in place, or insert a new entry. Reads unbox the stored value to the requested type, so a key
 * written as one type and read as another fails with a ClassCastException. Removing or clearing
 * entries sends later reads of those keys back to the fallback.
 */
package com.allabex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ValueCache implements DataBuffer {

	/**
	 * Null until the first write; every reader, remover and clearer checks for null first, so an
	 * instance that is never written holds no map at all.
	 */
	Map values;
	/**
	 * Set once in the constructor and consulted for every key that has no entry.
	 */
	final ObjectLookup fallback;
	public static DefinitionCache3_Sub3 sharedDefaults;

	/**
	 * Iterates the SlotChecker entries, not their raw values, and returns an empty iterator before
	 * the first write. The iterator is backed by the live map: inserting a new key during
	 * iteration makes it throw ConcurrentModificationException, while updating an existing key's
	 * value does not.
	 */
	public Iterator valueIterator() {
		if (null == values) {
			return Collections.emptyList().iterator();
		} else {
			return values.values().iterator();
		}
	}

	/**
	 * Returns the entry's value unboxed as int. With no map or no entry it asks the fallback, and
	 * a null from the fallback throws NullPointerException on unboxing. The last parameter is not
	 * read.
	 */
	@Override
	public int getInt(int key, int dummy) {
		try {
			if (values != null) {
				SlotChecker entry = (SlotChecker) values.get(key);
				if (null != entry) {
					// A stored null or a non-Integer value fails here rather than falling back,
					// because presence is decided by the entry and not by its value.
					return (Integer) entry.value;
				}
			}

			return (Integer) fallback.getDefaultValueFor(key, -68542381);
		} catch (RuntimeException ex) {
			// Any RuntimeException is rethrown as whatever TypeCode.wrapRuntimeException builds
			// from it and this method's tag string.
			throw TypeCode.wrapRuntimeException(ex, "aba.x(" + ')');
		}
	}

	@Override
	public void setInt(int key, int value, int dummy) {
		try {
			if (null == values) {
				// On the first write no lookup can hit, so the entry goes straight into the new
				// map.
				values = new HashMap();
				values.put(key, new SlotChecker(key, value));
			} else {
				SlotChecker entry = (SlotChecker) values.get(key);
				if (entry == null) {
					values.put(key, new SlotChecker(key, Integer.valueOf(value)));
				} else {
					// Updating in place keeps the same SlotChecker object, so the change is not
					// structural and iterators already handed out stay valid.
					entry.value = value;
				}
			}

		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aba.i(" + ')');
		}
	}

	/**
	 * Long counterpart of getInt, with the same fallback and unboxing rules.
	 */
	@Override
	public long getLong(int key, int dummy) {
		try {
			if (null != values) {
				SlotChecker entry = (SlotChecker) values.get(key);
				if (null != entry) {
					return (Long) entry.value;
				}
			}

			return (Long) fallback.getDefaultValueFor(key, -68542381);
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aba.u(" + ')');
		}
	}

	@Override
	public void setLong(int key, long value) {
		try {
			if (null == values) {
				values = new HashMap();
				values.put(key, new SlotChecker(key, value));
			} else {
				SlotChecker entry = (SlotChecker) values.get(key);
				if (entry == null) {
					values.put(key, new SlotChecker(key, value));
				} else {
					entry.value = value;
				}
			}

		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aba.h(" + ')');
		}
	}

	/**
	 * Behaves exactly like valueIterator.
	 */
	public Iterator valuesIterator() {
		if (null == values) {
			return Collections.emptyList().iterator();
		} else {
			return values.values().iterator();
		}
	}

	/**
	 * Stores any object, including null. getObject returns a stored null as is instead of asking
	 * the fallback.
	 */
	@Override
	public void setObject(int key, Object value, int dummy) {
		try {
			if (null == values) {
				values = new HashMap();
				values.put(key, new SlotChecker(key, value));
			} else {
				SlotChecker entry = (SlotChecker) values.get(key);
				if (entry == null) {
					values.put(key, new SlotChecker(key, value));
				} else {
					entry.value = value;
				}
			}

		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aba.g(" + ')');
		}
	}

	/**
	 * Empties the map but keeps it, so the next write skips creating a new one. Afterwards every
	 * read goes to the fallback.
	 */
	@Override
	public void clearWithFlag(int dummy) {
		try {
			if (null != values) {
				values.clear();
			}

		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aba.s(" + ')');
		}
	}

	/**
	 * Same behaviour as setObject, but a RuntimeException propagates unwrapped.
	 */
	@Override
	public void putObject(int key, Object value) {
		if (null == values) {
			values = new HashMap();
			values.put(key, new SlotChecker(key, value));
		} else {
			SlotChecker entry = (SlotChecker) values.get(key);
			if (entry == null) {
				values.put(key, new SlotChecker(key, value));
			} else {
				entry.value = value;
			}
		}

	}

	/**
	 * Of the iterator methods, only this one wraps RuntimeExceptions.
	 */
	@Override
	public Iterator iterator() {
		try {
			if (null == values) {
				return Collections.emptyList().iterator();
			} else {
				return values.values().iterator();
			}
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aba.iterator(" + ')');
		}
	}

	public Iterator pendingIterator() {
		if (null == values) {
			return Collections.emptyList().iterator();
		} else {
			return values.values().iterator();
		}
	}

	/**
	 * Returns the raw stored value with no cast, or the fallback's default when the key has no
	 * entry.
	 */
	@Override
	public Object getObject(int key, byte dummy) {
		try {
			if (values != null) {
				SlotChecker entry = (SlotChecker) values.get(key);
				if (null != entry) {
					return entry.value;
				}
			}

			return fallback.getDefaultValueFor(key, -68542381);
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aba.e(" + ')');
		}
	}

	public Iterator cachedIterator() {
		if (null == values) {
			return Collections.emptyList().iterator();
		} else {
			return values.values().iterator();
		}
	}

	/**
	 * The map is deliberately left null here; the first write builds it.
	 */
	public ValueCache(ObjectLookup fallback) {
		try {
			this.fallback = fallback;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aba.<init>(" + ')');
		}
	}

	/**
	 * Unwrapped twin of getInt.
	 */
	@Override
	public int getIntValue(int key) {
		if (values != null) {
			SlotChecker entry = (SlotChecker) values.get(key);
			if (null != entry) {
				return (Integer) entry.value;
			}
		}

		return (Integer) fallback.getDefaultValueFor(key, -68542381);
	}

	/**
	 * Unwrapped twin of getInt.
	 */
	@Override
	public int getIntAlt(int key) {
		if (values != null) {
			SlotChecker entry = (SlotChecker) values.get(key);
			if (null != entry) {
				return (Integer) entry.value;
			}
		}

		return (Integer) fallback.getDefaultValueFor(key, -68542381);
	}

	@Override
	public void putInt(int key, int value) {
		if (null == values) {
			values = new HashMap();
			values.put(key, new SlotChecker(key, value));
		} else {
			SlotChecker entry = (SlotChecker) values.get(key);
			if (entry == null) {
				values.put(key, new SlotChecker(key, Integer.valueOf(value)));
			} else {
				entry.value = value;
			}
		}

	}

	/**
	 * Drops the entry so the key reads from the fallback again. Removing an absent key, or calling
	 * this before any write, does nothing.
	 */
	@Override
	public void removeKey(int key, int dummy) {
		try {
			if (values != null) {
				values.remove(key);
			}

		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aba.j(" + ')');
		}
	}

	@Override
	public void putIntAlt(int key, int value) {
		if (null == values) {
			values = new HashMap();
			values.put(key, new SlotChecker(key, value));
		} else {
			SlotChecker entry = (SlotChecker) values.get(key);
			if (entry == null) {
				values.put(key, new SlotChecker(key, Integer.valueOf(value)));
			} else {
				entry.value = value;
			}
		}

	}

	/**
	 * Unwrapped twin of the two-argument getObject.
	 */
	@Override
	public Object getObject(int key) {
		if (values != null) {
			SlotChecker entry = (SlotChecker) values.get(key);
			if (null != entry) {
				return entry.value;
			}
		}

		return fallback.getDefaultValueFor(key, -68542381);
	}

	@Override
	public void putLong(int key, long value) {
		if (null == values) {
			values = new HashMap();
			values.put(key, new SlotChecker(key, value));
		} else {
			SlotChecker entry = (SlotChecker) values.get(key);
			if (entry == null) {
				values.put(key, new SlotChecker(key, value));
			} else {
				entry.value = value;
			}
		}

	}

	@Override
	public void putObjectAlt(int key, Object value) {
		if (null == values) {
			values = new HashMap();
			values.put(key, new SlotChecker(key, value));
		} else {
			SlotChecker entry = (SlotChecker) values.get(key);
			if (entry == null) {
				values.put(key, new SlotChecker(key, value));
			} else {
				entry.value = value;
			}
		}

	}

	@Override
	public void putLongAlt(int key, long value) {
		if (null == values) {
			values = new HashMap();
			values.put(key, new SlotChecker(key, value));
		} else {
			SlotChecker entry = (SlotChecker) values.get(key);
			if (entry == null) {
				values.put(key, new SlotChecker(key, value));
			} else {
				entry.value = value;
			}
		}

	}

	/**
	 * Unwrapped twin of getLong.
	 */
	@Override
	public long getLongValue(int key) {
		if (null != values) {
			SlotChecker entry = (SlotChecker) values.get(key);
			if (null != entry) {
				return (Long) entry.value;
			}
		}

		return (Long) fallback.getDefaultValueFor(key, -68542381);
	}

	@Override
	public void setObject(int key, Object value) {
		if (null == values) {
			values = new HashMap();
			values.put(key, new SlotChecker(key, value));
		} else {
			SlotChecker entry = (SlotChecker) values.get(key);
			if (entry == null) {
				values.put(key, new SlotChecker(key, value));
			} else {
				entry.value = value;
			}
		}

	}

	@Override
	public void setLongAlt(int key, long value) {
		if (null == values) {
			values = new HashMap();
			values.put(key, new SlotChecker(key, value));
		} else {
			SlotChecker entry = (SlotChecker) values.get(key);
			if (entry == null) {
				values.put(key, new SlotChecker(key, value));
			} else {
				entry.value = value;
			}
		}

	}

	@Override
	public void putIntValue(int key, int value) {
		if (null == values) {
			values = new HashMap();
			values.put(key, new SlotChecker(key, value));
		} else {
			SlotChecker entry = (SlotChecker) values.get(key);
			if (entry == null) {
				values.put(key, new SlotChecker(key, Integer.valueOf(value)));
			} else {
				entry.value = value;
			}
		}

	}

	/**
	 * Unwrapped twin of removeKey.
	 */
	@Override
	public void removeEntry(int key) {
		if (values != null) {
			values.remove(key);
		}

	}

	@Override
	public void clearValues() {
		if (null != values) {
			values.clear();
		}
	}

	@Override
	public void clearCache() {
		if (null != values) {
			values.clear();
		}

	}

	/**
	 * Reads and writes no cache. It sets ClientException.errorCount to a fixed value and copies
	 * client.loginSession into ClientConfig.session. It then returns whatever
	 * LoginUtils.setLoginDetails reports for the given username and password, with both flags
	 * false and -1.
	 */
	static boolean matchCredentials(String username, String password, int dummy) {
		try {
			ClientException.errorCount = -1979342978;
			ClientConfig.session = client.loginSession;
			return LoginUtils.setLoginDetails(false, false, username, password, -1L);
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aba.b(" + ')');
		}
	}

	/**
	 * Only calls IntArrayHolder.reset; no ValueCache is cleared.
	 */
	public static void flush(int dummy) {
		try {
			IntArrayHolder.reset(175243427);
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aba.i(" + ')');
		}

	}
}
