/*
 * Declares the contract a cached model offers its callers: boolean status and per-index load
 * checks, integer size and count queries, factories that open or create GameObjectHandle
 * instances, Buffer entry accessors, flag setters, load triggers and getters that return raw bytes
 * for a file id. The interface holds no state and fixes no call order, so each implementation
 * decides what these calls return.
 */
package com.allabex;

public interface CachedModel {

	public boolean isLocked();

	public boolean isDirty();

	public boolean isOpen();

	public int getPriority();

	/**
	 * Takes a length before an offset, while getEntry and getEntryB take only an offset.
	 */
	public Buffer getEntryC(int length, int offset);

	public boolean isValid(int index);

	public boolean isLoadedA(int index);

	public boolean isPending(int index);

	public boolean hasBlock(int index, int check);

	public boolean isReady(int check);

	public GameObjectHandle openHandle();

	public GameObjectHandle openHandleB();

	public GameObjectHandle createHandleB();

	public GameObjectHandle createHandle();

	public void setSilent(boolean flag);

	public void setTracked(boolean flag);

	public void setFlagged(boolean flag);

	public void setStale(boolean flag);

	public void removeEntry(Buffer buffer);

	public void replaceEntry(Buffer buffer);

	public int getSizeC();

	public int getCount(byte check);

	public int getFlagValue(byte check);

	public int getMaxCount();

	public int getOffset();

	public boolean isStarted();

	public boolean isFinished();

	public int getSizeB();

	public int getIndex();

	public void setActive(boolean visible, int check);

	public boolean isLoadedB(int index);

	public boolean isLoadedC(int index);

	public GameObjectHandle openHandleC(byte check);

	public BlendMode3 getBlendMode(byte check);

	public BlendMode3 getBlendModeB();

	public int getSize(short check);

	public boolean isEmpty();

	public Buffer getEntry(int offset);

	public Buffer getEntryB(int offset);

	public boolean isBusy();

	public FlagState getFlagState(int check);

	public FlagState getFlagStateB();

	public FlagState getFlagStateC();

	public void startLoadC(int check);

	public void putEntry(Buffer buffer, int check);

	public void attachEntry(Buffer buffer);

	public void setPaused(boolean flag);

	public void startLoad();

	public void startLoadB();

	public void startLoadD();

	/**
	 * The byte-array getters ending in B, C and D each take one file id, while getData takes a
	 * length and then an offset, the same order as getEntryC.
	 */
	public byte[] getDataB(int fileId);

	public byte[] getDataD(int fileId);

	public byte[] getDataC(int fileId);

	public byte[] getData(int len, int offset);

}
