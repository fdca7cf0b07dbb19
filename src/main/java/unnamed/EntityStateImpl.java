/*
 * Implements the cached-model interface around a group-file source and an id, and answers most
 * queries with fixed values. The byte getters forward to the source's readGroupFile and substitute
 * an id-derived value when asked for file 0. Each resource factory builds a ChunkedResource on the
 * template and attaches this object. A state field moves from kindOne to kindTwo on the first call
 * to reset or to any tick method, and that call notifies the listener. Two static script helpers
 * push values onto a ScriptState integer stack.
 */
package unnamed;

public class EntityStateImpl implements CachedModel {

	/**
	 * Read on every getBytes call, with no null check before use.
	 */
	SpawnParams source;

	/**
	 * Starts at kindZero from the initialiser, but the constructor replaces it with kindOne. Only
	 * the guarded blocks in reset and the tick methods move it on, to kindTwo.
	 */
	NetState state = NetState.kindZero;

	/**
	 * Held in scaled form: the constructor multiplies the raw argument by 424133791, and every
	 * read here multiplies the field by 1307858783 before using it.
	 */
	int id;

	/**
	 * May be null, and each callback site checks it before calling onAction.
	 */
	StateListener listener;

	AudioDriver template;

	static long timestamp;

	public EntityStateImpl(SpawnParams source, int id, AudioDriver template, StateListener listener) {
		try {
			this.source = source;
			// Int multiplication wraps on overflow, so the stored value may be any int, negative
			// included.
			this.id = id * 424133791;
			this.template = template;
			this.listener = listener;
			// Moving to kindOne here is what lets the first reset or tick call pass its guard and
			// notify the listener.
			this.state = NetState.kindOne;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.<init>(").append(')').toString());
		}
	}

	void onInit() {
	}

	/**
	 * Has no effect, although reset and the tick methods call it just before they switch state.
	 */
	void notifyListener(int check) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.e(").append(')').toString());
		}
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Each factory builds a fresh ChunkedResource on the shared template and attaches this object
	 * with a constant. createPathA to createPathD and createState differ only in that constant.
	 */
	@Override
	public ChunkedResource createPathA() {
		ChunkedResource resource = new ChunkedResource(this.template);
		resource.attach(this, 839112709);
		return resource;
	}

	@Override
	public ChunkedResource createPathB() {
		ChunkedResource resource = new ChunkedResource(this.template);
		resource.attach(this, 376375728);
		return resource;
	}

	@Override
	public ChunkedResource createPathC() {
		ChunkedResource resource = new ChunkedResource(this.template);
		resource.attach(this, -9959804);
		return resource;
	}

	@Override
	public ChunkedResource createPathD() {
		ChunkedResource resource = new ChunkedResource(this.template);
		resource.attach(this, -102875529);
		return resource;
	}

	@Override
	public byte[] getBytesA(int fileId) {
		// A file id of 0 is replaced by the id-derived value. For example, getBytesA(5) reads file
		// 5, while getBytesA(0) reads file 1307858783 * id. Each getter passes a different second
		// argument to readGroupFile.
		if (fileId == 0) {
			fileId = 1307858783 * id;
		}
		return source.readGroupFile(fileId, 372007804);
	}

	@Override
	public byte[] getBytesB(int fileId) {
		if (fileId == 0) {
			fileId = 1307858783 * id;
		}
		return source.readGroupFile(fileId, -493133126);
	}

	@Override
	public byte[] getBytesC(int fileId) {
		if (fileId == 0) {
			fileId = 1307858783 * id;
		}
		return source.readGroupFile(fileId, -1598950916);
	}

	@Override
	public byte[] getBytesD(int fileId, int check) {
		try {
			if (fileId == 0) {
				fileId = 1307858783 * id;
			}
			return source.readGroupFile(fileId, -1673245165);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.g(").append(')').toString());
		}
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public void setVisible(boolean visible, int check) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.w(").append(')').toString());
		}
	}

	/**
	 * getWidth, getLength and getSizeValue all return the same id-derived value that the getBytes
	 * methods fall back to for file 0.
	 */
	@Override
	public int getWidth() {
		return id * 1307858783;
	}

	@Override
	public int getLength() {
		return id * 1307858783;
	}

	@Override
	public boolean isFull() {
		return false;
	}

	@Override
	public boolean isSet(int index) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.c(").append(')').toString());
		}
	}

	@Override
	public boolean canPlace(int index, int check) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.f(").append(')').toString());
		}
	}

	@Override
	public boolean canMove(int index) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.r(").append(')').toString());
		}
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean isLocked(int index) {
		return false;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public boolean isPaused(int index) {
		return false;
	}

	@Override
	public boolean isVisibleB(int index) {
		return false;
	}

	@Override
	public boolean isBusy() {
		return false;
	}

	@Override
	public int getOffset() {
		return 0;
	}

	@Override
	public int getIndex() {
		return 0;
	}

	@Override
	public int getIndexB() {
		return 0;
	}

	/**
	 * The other per-index checks all return false, but this one always reports ready.
	 */
	@Override
	public boolean isReady(int check) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.h(").append(')').toString());
		}
	}

	@Override
	public boolean isClosed() {
		return false;
	}

	@Override
	public void setLooping(boolean flag) {
	}

	@Override
	public void setFlagA(boolean flag) {
	}

	@Override
	public void setFlagB(boolean flag) {
	}

	@Override
	public void setFlagC(boolean flag) {
	}

	@Override
	public void setFlagD(boolean flag) {
	}

	@Override
	public int getCounter(byte check) {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.b(").append(')').toString());
		}
	}

	@Override
	public int getMode(byte check) {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.s(").append(')').toString());
		}
	}

	/**
	 * All three sequence getters return SceneKey.BASIC whatever the argument.
	 */
	@Override
	public SceneKey getSequence(int check) {
		try {
			return SceneKey.BASIC;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.j(").append(')').toString());
		}
	}

	@Override
	public SceneKey getSequenceB() {
		return SceneKey.BASIC;
	}

	@Override
	public SceneKey getSequenceC() {
		return SceneKey.BASIC;
	}

	@Override
	public int getSizeValue(short check) {
		try {
			return id * 1307858783;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.z(").append(')').toString());
		}
	}

	/**
	 * getState and getStateB both return the live state: kindOne before any reset or tick, and
	 * kindTwo afterwards.
	 */
	@Override
	public NetState getState(byte check) {
		try {
			return state;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.u(").append(')').toString());
		}
	}

	@Override
	public void readData(BufferReader buffer) {
	}

	@Override
	public void writeData(BufferReader buffer) {
	}

	@Override
	public ChunkedResource createState(byte check) {
		try {
			ChunkedResource resource = new ChunkedResource(this.template);
			resource.attach(this, 211426091);
			return resource;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.i(").append(')').toString());
		}
	}

	@Override
	public void readState(BufferReader buffer, int check) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.t(").append(')').toString());
		}
	}

	@Override
	public void writeState(BufferReader buffer) {
	}

	/**
	 * Switches from kindOne to kindTwo and tells the listener. tickA, tickB and tickC run the same
	 * steps and differ only in the argument they pass to notifyListener.
	 */
	@Override
	public void reset(int check) {
		try {
			// Once any of the four methods has moved the state on, later calls do nothing, because
			// no code here sets kindOne again after construction.
			if (this.state == NetState.kindOne) {
				this.notifyListener(1059660205);
				// The state changes before onAction runs, so a listener that calls back into reset
				// or a tick method finds kindTwo and does not cause a second notification.
				this.state = NetState.kindTwo;
				if (null != this.listener) {
					// Passes this object, zero, the id-derived value and the fixed flags true and
					// 0.
					this.listener.onAction(this, 0, id * 1307858783, true, (byte) 0);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.x(").append(')').toString());
		}
	}

	@Override
	public void tickA() {
		if (this.state == NetState.kindOne) {
			this.notifyListener(1576850570);
			this.state = NetState.kindTwo;
			if (null != this.listener) {
				this.listener.onAction(this, 0, id * 1307858783, true, (byte) 0);
			}
		}
	}

	@Override
	public void tickB() {
		if (this.state == NetState.kindOne) {
			this.notifyListener(-630498182);
			this.state = NetState.kindTwo;
			if (null != this.listener) {
				this.listener.onAction(this, 0, id * 1307858783, true, (byte) 0);
			}
		}
	}

	@Override
	public void tickC() {
		if (this.state == NetState.kindOne) {
			this.notifyListener(758111132);
			this.state = NetState.kindTwo;
			if (null != this.listener) {
				this.listener.onAction(this, 0, id * 1307858783, true, (byte) 0);
			}
		}
	}

	/**
	 * Every stream getter returns null, so callers must handle a null reader.
	 */
	@Override
	public BufferReader getStream(int length, int offset) {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.y(").append(')').toString());
		}
	}

	@Override
	public BufferReader getStreamB(int offset) {
		return null;
	}

	@Override
	public BufferReader getStreamC(int offset) {
		return null;
	}

	@Override
	public NetState getStateB() {
		return state;
	}

	/**
	 * Skips id -1 and returns early if ResourceLoader2.ensureLoaded fails, so
	 * PlaneTable.widgetTypes[id] is indexed only after the load check passes. On success, the
	 * children of that widget type go to AudioFormat.clearPendingActions.
	 */
	public static void playEffect(int id, int[] args, int check) {
		try {
			if (id == -1) {
				return;
			}
			if (!ResourceLoader2.ensureLoaded(id, args, 1675306926)) {
				return;
			}
			AudioFormat.clearPendingActions(PlaneTable.widgetTypes[id].children, 760205632);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.h(").append(')').toString());
		}
	}

	/**
	 * Pushes the level of the primary target's component when altTarget is set, and of the
	 * secondary target's component otherwise, scaled by -1061965141.
	 */
	static final void pushLevel(ScriptState state, int check) {
		try {
			ComponentState component;
			if (state.altTarget) {
				component = state.primaryTarget.component;
			} else {
				component = state.secondaryTarget.component;
			}
			// Push pattern used by these helpers: advance intSp by 1573196861, then write at
			// -177921259 * intSp - 1. Pops do the reverse, subtracting first and then reading at
			// the scaled pointer.
			state.intSp += 1573196861;
			state.intStack[-177921259 * state.intSp - 1] = -1061965141 * component.level;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.rh(").append(')').toString());
		}
	}

	/**
	 * Replaces the value on top of the integer stack with mapScene.resolve of that value. It is
	 * one pop and one push, so the stack depth does not change.
	 */
	static final void pushHash(ScriptState state, int check) {
		try {
			state.intSp -= 1573196861;
			int value = state.intStack[-177921259 * state.intSp];
			state.intSp += 1573196861;
			state.intStack[-177921259 * state.intSp - 1] = ScriptOps3.mapScene.resolve(value, (short) 13118);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("wz.wl(").append(')').toString());
		}
	}

}
