/*
 * Declares an abstract type with no fields and no implementations: getters that return ints, int
 * arrays or booleans, setters that take one int, and write and combine operations that take two or
 * three ints. Every behavior, including what each value means and any required order of calls, is
 * left to subclasses, and nothing here enforces one.
 */
package unnamed;

public abstract class SpriteData {
	/**
	 * flush, reset, rewind, close and the reset and clear methods take no arguments and return
	 * nothing, so any effect they have can only be on subclass state.
	 */
	public abstract void flush();

	public abstract boolean hasMore();

	public abstract int readFlags();

	public abstract boolean isReady();

	public abstract int readHeader();

	public abstract int readStatus();

	public abstract int readLength();

	public abstract int readSize();

	public abstract int readIndex();

	public abstract void reset();

	public abstract int readTag();

	public abstract int readEntry();

	public abstract int readUnit();

	public abstract void skipBlock();

	public abstract void setBase(int base);

	public abstract void setFlags(int flags);

	public abstract void rewind();

	public abstract void close();

	/**
	 * readArray, readRowArray and readColumnArray share this signature; the meaning of the boolean
	 * and whether the returned array is shared or new are fixed by each subclass.
	 */
	public abstract int[] readArray(boolean flag);

	public abstract boolean isEnabled();

	public abstract int readCount();

	public abstract boolean isLocked();

	public abstract boolean isActive();

	public abstract void advance();

	public abstract boolean isReset();

	public abstract boolean isEmpty();

	public abstract int readOffset();

	public abstract void setMode(int value);

	/**
	 * Package-private, so only classes in package unnamed can extend SpriteData; the empty body
	 * sets no state.
	 */
	SpriteData() {}

	public abstract int readWidth();

	public abstract void setLimit(int value);

	public abstract int readHeight();

	public abstract int readDepth();

	public abstract boolean isOpen();

	public abstract int readMode();

	public abstract int readType();

	public abstract int readKind();

	public abstract int readFormat();

	public abstract int readLimit();

	public abstract int readCapacity();

	public abstract int readPosition();

	public abstract int readStride();

	public abstract void setPosition(int value);

	public abstract int readRows();

	public abstract int readColumns();

	public abstract int readValue();

	public abstract void clearBuffer();

	/**
	 * writeTriple, writeRange, writeBlock and writeRegion share the same three-int signature, so
	 * swapping one for another still compiles; the subclass alone decides how first, second and
	 * third are used.
	 */
	public abstract void writeTriple(int first, int second, int third);

	public abstract void clearCache();

	public abstract void clearState();

	public abstract void writeRange(int first, int second, int third);

	public abstract void writeBlock(int first, int second, int third);

	public abstract void setWidth(int value);

	public abstract void setHeight(int value);

	public abstract void setDepth(int value);

	public abstract void resetPosition();

	public abstract void resetCounters();

	public abstract void resetMode();

	public abstract int readVersion();

	public abstract void resetOffset();

	public abstract int readLevel();

	public abstract int readPriority();

	public abstract void resetLimits();

	public abstract void setOffset(int value);

	public abstract int[] readRowArray(boolean flag);

	public abstract int[] readColumnArray(boolean flag);

	public abstract void writeRegion(int first, int second, int third);

	/**
	 * The five combine methods each take two ints and return one int; how the two are combined is
	 * defined only by subclasses.
	 */
	public abstract int combineValues(int first, int second);

	public abstract int readCode();

	public abstract void resetState();

	public abstract int combineFlags(int first, int second);

	public abstract int combineOffsets(int first, int second);

	public abstract int combineSizes(int first, int second);

	public abstract int combineIndices(int first, int second);

	public abstract void setLevel(int value);

	public abstract void setPriority(int value);
}
