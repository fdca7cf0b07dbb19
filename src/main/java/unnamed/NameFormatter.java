/*
 * Acts as a CacheOwner that builds every element by reflection from the one class given at
 * construction. Each create method calls newInstance on that class, passes the index to the new
 * object's DataSink.onUpdate and returns the object. Any exception, including a class that is not
 * a DataSink, is printed and turned into a null result. Every type query returns that same class,
 * which ElementCache uses as its array type.
 */
package unnamed;

public class NameFormatter implements CacheOwner {
	final Class factoryType;

	@Override
	public Class getRawType() {
		return factoryType;
	}

	@Override
	public Decodable createInstance(int index, CacheConfig config) {
		try {
			// newInstance needs an accessible no-argument constructor; without one, null is
			// returned.
			Decodable created = (Decodable) factoryType.newInstance();
			((DataSink) created).onUpdate(index, -1373302983);
			return created;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Class getTypeAt(int index) {
		try {
			return factoryType;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abo.v(" + ')');
		}
	}

	@Override
	public Decodable createSlot(int index, CacheConfig config) {
		try {
			Decodable created = (Decodable) factoryType.newInstance();
			((DataSink) created).onUpdate(index, -1830909164);
			return created;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Decodable createIndexed(int index, CacheConfig config, int flags) {
		try {
			try {
				Decodable created = (Decodable) factoryType.newInstance();
				((DataSink) created).onUpdate(index, -1546600358);
				return created;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abo.r(" + ')');
		}
	}

	public NameFormatter(Class factoryType) {
		try {
			this.factoryType = factoryType;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abo.<init>(" + ')');
		}
	}

	@Override
	public Class getType() {
		return factoryType;
	}

	/**
	 * Returns the length plus one, for example 4 for "abc"; a null string throws.
	 */
	public static int paddedLength(String text, int flags) {
		try {
			return text.length() + 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abo.k(" + ')');
		}
	}

	/**
	 * Runs the script op on the primary target when useAlternate is set, and on the fallback
	 * target otherwise.
	 */
	static final void dispatchUpdate(ScriptState state, int unused) {
		try {
			ClientUtil2.runScriptOp((state.useAlternate ? state.primary : state.fallback).target, state, (byte) -80);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abo.lr(" + ')');
		}
	}
}
