/*
 * Adapts a Future whose result is a StreamBuffer to ResourceLoader3. The four progress queries
 * report 0 until a future is attached and finished, then jump straight to 100, so callers can poll
 * them before asking for bytes. The byte getters return the StreamBuffer's data only once the
 * future is done. They return null while it is pending or if get fails.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class FutureLoader extends ResourceLoader3 {

	Future future;
	final int priority;

	/**
	 * With no future attached this returns 0 rather than throwing, so polling can start before
	 * attachFuture or setFuture runs.
	 */
	@Override
	int getChunk(int arg0) {
		try {
			return null == this.future ? 0 : this.future.isDone() ? 100 : 0;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "atb.i(" + ')');
		}
	}

	void attachFuture(Future future, int temple) {
		try {
			this.future = future;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "atb.s(" + ')');
		}
	}

	@Override
	byte[] getData() {
		if (future.isDone()) {
			try {
				// isDone was checked just above, so get returns at once without blocking.
				// Interruption and execution failures are printed and turned into null, the same
				// value returned while pending.
				return ((StreamBuffer) future.get()).getData(-157342056);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return null;
			} catch (ExecutionException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	@Override
	byte[] getBytes(int custom) {
		try {
			if (this.future.isDone()) {
				try {
					return ((StreamBuffer) this.future.get())
							.getData(-157342056);
				} catch (InterruptedException exp) {
					exp.printStackTrace();
					return null;
				} catch (ExecutionException exp) {
					exp.printStackTrace();
					return null;
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "atb.x(" + ')');
		}
	}

	/**
	 * getSize, getLength and getOffset repeat getChunk's rule: 0 with no future or while it runs,
	 * 100 once it is done.
	 */
	@Override
	int getSize() {
		if (null == this.future) {
			return 0;
		} else {
			return this.future.isDone() ? 100 : 0;
		}
	}

	@Override
	int getLength() {
		if (null == this.future) {
			return 0;
		} else {
			return this.future.isDone() ? 100 : 0;
		}
	}

	@Override
	int getOffset() {
		if (null == this.future) {
			return 0;
		} else {
			return this.future.isDone() ? 100 : 0;
		}
	}

	void setFuture(Future future) {
		this.future = future;
	}

	FutureLoader(int arg1) {
		super();
		try {
			this.priority = arg1 * -1755678191;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "atb.<init>(" + ')');
		}
	}

}
