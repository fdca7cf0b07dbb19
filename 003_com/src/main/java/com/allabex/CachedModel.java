package com.allabex;

/**
 * Every method here is implemented by EntityStateImpl. Several take an int, byte or short check
 * argument that EntityStateImpl ignores.
 */
public interface CachedModel {

	public boolean isFull();

	public boolean isEmpty();

	public boolean isClosed();

	public int getOffset();

	public Buffer getStream(int length, int offset);

	public boolean canMove(int index);

	public boolean isLocked(int index);

	public boolean isSet(int index);

	public boolean canPlace(int index, int check);

	public boolean isReady(int check);

	/**
	 * EntityStateImpl returns a new ChunkedResource on every call, so callers never share an
	 * instance.
	 */
	public GameObjectHandle createPathA();

	public GameObjectHandle createPathB();

	public GameObjectHandle createPathC();

	public GameObjectHandle createPathD();

	public void setFlagA(boolean flag);

	public void setFlagB(boolean flag);

	public void setFlagC(boolean flag);

	public void setFlagD(boolean flag);

	public void readData(Buffer buffer);

	public void writeData(Buffer buffer);

	public int getLength();

	public int getCounter(byte check);

	public int getMode(byte check);

	public int getIndex();

	public int getPriority();

	public boolean isActive();

	public boolean isEnabled();

	public int getWidth();

	public int getIndexB();

	public void setVisible(boolean visible, int check);

	public boolean isPaused(int index);

	public boolean isVisibleB(int index);

	public GameObjectHandle createState(byte check);

	public NetState getState(byte check);

	public NetState getStateB();

	public int getSizeValue(short check);

	public boolean isBusy();

	public Buffer getStreamB(int offset);

	public Buffer getStreamC(int offset);

	public boolean isDirty();

	public SceneKey getSequence(int check);

	public SceneKey getSequenceB();

	public SceneKey getSequenceC();

	public void reset(int check);

	public void readState(Buffer buffer, int check);

	public void writeState(Buffer buffer);

	public void setLooping(boolean flag);

	public void tickA();

	public void tickB();

	public void tickC();

	/**
	 * EntityStateImpl treats file id 0 as its own id in all four getBytes methods.
	 */
	public byte[] getBytesA(int fileId);

	public byte[] getBytesB(int fileId);

	public byte[] getBytesC(int fileId);

	public byte[] getBytesD(int len, int offset);

}
