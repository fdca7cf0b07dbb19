/*
 * Buffers bytes from callers in a fixed ring and hands them to an OutputStream on a daemon thread,
 * so callers never wait on I/O. writeBytes and enqueue copy data in under this object's lock and
 * call notifyAll. The thread's run loop works out the pending span under the lock, writes it
 * outside the lock, then advances readPos. The first IOException is kept in error: after that the
 * loop exits and later writes rethrow it. shutdown sets stopRequested, wakes the thread and joins
 * it, and the thread closes the stream. Unrelated static helpers for the script stack, component
 * layout and widget updates follow.
 */
package com.allabex;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Ring buffer whose contents are written to an output stream by a daemon thread.
 * Positions and size are stored multiplied by fixed factors and decoded on every use.
 */
public class CircularOutputBuffer implements Runnable {
	/**
	 * Holds the first failure; once it is non-null, every drain loop returns and both write
	 * methods throw a new IOException carrying its text.
	 */
	IOException error;
	OutputStream outputStream;
	/**
	 * Runs this object's run loop; it is a daemon, so it does not keep the JVM alive on its own.
	 */
	Thread thread;
	/**
	 * Set only by the shutdown methods, under the lock; the drain loop sees it through
	 * closeIfStopped and then closes the stream.
	 */
	boolean stopRequested;

	/**
	 * Index where the next written byte goes; only the write methods advance it, and always under
	 * the lock.
	 */
	int writePos;
	/**
	 * Index of the oldest unsent byte; only the drain loops advance it, after the bytes have gone
	 * out. Equal indices mean the ring is empty.
	 */
	int readPos = 0;
	/**
	 * Fixed at construction; both indices wrap modulo its decoded value, and at most that value
	 * minus one bytes are pending at once.
	 */
	int bufferSize;

	/**
	 * Its length is the decoded size; the pending bytes run from readPos up to writePos and wrap
	 * past the end.
	 */
	byte[] buffer;

	static boolean staticFlag;

	/**
	 * Starts the drain thread before returning, so writes and flushes can reach the stream as soon
	 * as data arrives; both indices start at zero, which means empty.
	 */
	CircularOutputBuffer(OutputStream outputStream, int n) {
		this.writePos = 0;
		this.outputStream = outputStream;
		this.bufferSize = (n + 1) * 3599509;
		this.buffer = new byte[-797278531 * this.bufferSize];
		this.thread = new Thread(this);
		this.thread.setDaemon(true);
		this.thread.start();
	}

	/**
	 * Runs the same loop as run; the comments there apply.
	 */
	public void drainBuffer() {
		while (true) {
			int bytesToFlush;
			synchronized (this) {
				while (true) {
					if (null != this.error) return;

					if (-930604889 * this.readPos <= 1338452353 * this.writePos) {
						bytesToFlush = 1338452353 * this.writePos - this.readPos * -930604889;
					} else {
						bytesToFlush = this.bufferSize * -797278531 - -930604889 * this.readPos + 1338452353 * this.writePos;
					}

					if (bytesToFlush > 0) break;

					try {
						this.outputStream.flush();
					} catch (IOException ioexception) {
						this.error = ioexception;
						return;
					}

					if (this.closeIfStopped(-1137733592)) return;

					try {
						this.wait();
					} catch (InterruptedException interruptedexception) {
					}
				}
			}

			try {
				if (bytesToFlush + this.readPos * -930604889 <= -797278531 * this.bufferSize) {
					this.outputStream.write(this.buffer, -930604889 * this.readPos, bytesToFlush);
				} else {
					// the pending bytes wrap around the end of the buffer
					int firstChunk = this.bufferSize * -797278531 - -930604889 * this.readPos;
					this.outputStream.write(this.buffer, -930604889 * this.readPos, firstChunk);
					this.outputStream.write(this.buffer, 0, bytesToFlush - firstChunk);
				}
			} catch (IOException ioexception) {
				synchronized (this) {
					this.error = ioexception;
					return;
				}
			}

			synchronized (this) {
				this.readPos = (bytesToFlush + -930604889 * this.readPos) % (-797278531 * this.bufferSize) * 562827031;
			}

			if (this.closeIfStopped(-1137733592)) return;
		}
	}

	@Override
	public void run() {
		while (true) {
			int bytesToFlush;

			synchronized (this) {
				while (true) {
					if (null != this.error) return;

					// Pending count: with readPos 7 and writePos 3 in a size-10 ring, the wrapped
					// branch gives 10 - 7 + 3 = 6.
					if (-930604889 * this.readPos <= 1338452353 * this.writePos) {
						bytesToFlush = 1338452353 * this.writePos - this.readPos * -930604889;
					} else {
						bytesToFlush = this.bufferSize * -797278531 - -930604889 * this.readPos + 1338452353 * this.writePos;
					}

					if (bytesToFlush > 0) break;

					// With nothing pending, buffered stream data is pushed out before sleeping; a
					// flush failure is recorded and ends the thread.
					try {
						this.outputStream.flush();
					} catch (IOException ioexception) {
						this.error = ioexception;
						return;
					}

					// A stop is honoured only here, while idle, or after a batch below, so bytes
					// already counted for a batch are written before the stream is closed.
					if (this.closeIfStopped(-1137733592)) return;

					// Woken by notifyAll from a write or a shutdown; an interrupt is ignored and
					// the loop recomputes the pending count.
					try {
						this.wait();
					} catch (InterruptedException interruptedexception) {
					}
				}
			}

			try {
				// Writers only fill free space, so the span from readPos to writePos stays
				// untouched while it is read here without the lock.
				if (bytesToFlush + this.readPos * -930604889 <= -797278531 * this.bufferSize) {
					this.outputStream.write(this.buffer, -930604889 * this.readPos, bytesToFlush);
				} else {
					// With readPos 7, 6 pending and size 10, bytes 7..9 go out first (3 of them),
					// then bytes 0..2 (the other 3).
					int firstChunk = this.bufferSize * -797278531 - -930604889 * this.readPos;
					this.outputStream.write(this.buffer, -930604889 * this.readPos, firstChunk);
					this.outputStream.write(this.buffer, 0, bytesToFlush - firstChunk);
				}
			} catch (IOException ioexception) {
				// Stored under the lock so that writers see the failure and throw.
				synchronized (this) {
					this.error = ioexception;
					return;
				}
			}

			synchronized (this) {
				// readPos moves only after the write succeeds, and that is what frees the space
				// for writers; the example above gives (7 + 6) % 10 = 3.
				this.readPos = (bytesToFlush + -930604889 * this.readPos) % (-797278531 * this.bufferSize) * 562827031;
			}

			if (this.closeIfStopped(-1137733592)) return;
		}
	}

	/**
	 * Same steps as writeBytes: it copies a slice into the ring or throws, and never blocks.
	 */
	void enqueue(byte[] data, int offset, int length, short unused) throws IOException {
		if (length >= 0 && offset >= 0 && offset + length <= data.length) {
			synchronized (this) {
				if (null != this.error) throw new IOException(this.error.toString());

				// one slot stays free so that a full buffer differs from an empty one
				int availableSpace;
				if (-930604889 * this.readPos <= 1338452353 * this.writePos) {
					availableSpace = -797278531 * this.bufferSize - 1338452353 * this.writePos + -930604889 * this.readPos - 1;
				} else {
					availableSpace = -930604889 * this.readPos - 1338452353 * this.writePos - 1;
				}

				if (availableSpace < length) throw new IOException("");

				if (length + 1338452353 * this.writePos <= -797278531 * this.bufferSize) {
					System.arraycopy(data, offset, this.buffer, 1338452353 * this.writePos, length);
				} else {
					int firstChunk = -797278531 * this.bufferSize - 1338452353 * this.writePos;
					System.arraycopy(data, offset, this.buffer, 1338452353 * this.writePos, firstChunk);
					System.arraycopy(data, offset + firstChunk, this.buffer, 0, length - firstChunk);
				}

				this.writePos = -627894655 * ((1338452353 * this.writePos + length) % (-797278531 * this.bufferSize));
				this.notifyAll();
			}
		} else throw new IOException();
	}

	/**
	 * Runs the same loop as run.
	 */
	public void drainBufferSecond() {
		while (true) {
			int bytesToFlush;
			synchronized (this) {
				while (true) {
					if (null != this.error) return;

					if (-930604889 * this.readPos <= 1338452353 * this.writePos) {
						bytesToFlush = 1338452353 * this.writePos - this.readPos * -930604889;
					} else {
						bytesToFlush = this.bufferSize * -797278531 - -930604889 * this.readPos + 1338452353 * this.writePos;
					}

					if (bytesToFlush > 0) break;

					try {
						this.outputStream.flush();
					} catch (IOException ioexception) {
						this.error = ioexception;
						return;
					}

					if (this.closeIfStopped(-1137733592)) return;

					try {
						this.wait();
					} catch (InterruptedException interruptedexception) {
					}
				}
			}

			try {
				if (bytesToFlush + this.readPos * -930604889 <= -797278531 * this.bufferSize) {
					this.outputStream.write(this.buffer, -930604889 * this.readPos, bytesToFlush);
				} else {
					int firstChunk = this.bufferSize * -797278531 - -930604889 * this.readPos;
					this.outputStream.write(this.buffer, -930604889 * this.readPos, firstChunk);
					this.outputStream.write(this.buffer, 0, bytesToFlush - firstChunk);
				}
			} catch (IOException ioexception) {
				synchronized (this) {
					this.error = ioexception;
					return;
				}
			}

			synchronized (this) {
				this.readPos = (bytesToFlush + -930604889 * this.readPos) % (-797278531 * this.bufferSize) * 562827031;
			}

			if (this.closeIfStopped(-1137733592)) return;
		}
	}

	/**
	 * Later writes, flushes and the final close go to a new NullOutputStream instead of the
	 * current stream; bytes still in the ring are drained to that object.
	 */
	void resetBackend(byte unused) {
		this.outputStream = new NullOutputStream();
	}

	/**
	 * The drain loop calls this with the lock held when idle and without it after a batch. Once a
	 * stop is requested, it closes the stream and makes sure error is set, so the loop and any
	 * later write both end. Returns whether the caller must stop.
	 */
	boolean closeIfStopped(int unused) {
		if (this.stopRequested) {
			try {
				this.outputStream.close();
				// The close succeeded: a blank IOException still marks the buffer as finished, so
				// later writes fail.
				if (this.error == null) this.error = new IOException("");
			} catch (IOException ioexception) {
				// Any earlier failure is kept in preference to the close failure.
				if (null == this.error) this.error = new IOException(ioexception);
			}

			return true;
		}

		return false;
	}

	/**
	 * Requests a stop, wakes an idle drain thread and waits for it to finish; an interrupt while
	 * joining makes this return at once.
	 */
	void shutdown(int unused) {
		synchronized (this) {
			this.stopRequested = true;
			this.notifyAll();
		}

		try {
			this.thread.join();
		} catch (InterruptedException interruptedexception) {
		}
	}

	/**
	 * Throws if offset or length is negative or the slice runs past the array, if an earlier
	 * failure is recorded, or if free space is short. Otherwise it copies the slice, moves
	 * writePos and wakes the drain thread.
	 */
	void writeBytes(byte[] data, int offset, int length) throws IOException {
		if (length >= 0 && offset >= 0 && offset + length <= data.length) {
			synchronized (this) {
				if (null != this.error) throw new IOException(this.error.toString());

				int availableSpace;
				// An empty size-10 ring offers 10 - 0 + 0 - 1 = 9 bytes; with readPos 3 and
				// writePos 8 it offers 10 - 8 + 3 - 1 = 4.
				if (-930604889 * this.readPos <= 1338452353 * this.writePos) {
					availableSpace = -797278531 * this.bufferSize - 1338452353 * this.writePos + -930604889 * this.readPos - 1;
				} else {
					availableSpace = -930604889 * this.readPos - 1338452353 * this.writePos - 1;
				}

				// Short space fails the whole call, nothing is copied, and the caller never waits
				// for the drain thread to make room.
				if (availableSpace < length) throw new IOException("");

				if (length + 1338452353 * this.writePos <= -797278531 * this.bufferSize) {
					System.arraycopy(data, offset, this.buffer, 1338452353 * this.writePos, length);
				} else {
					// Tail fill: with writePos 8, size 10 and length 4, two bytes land at 8..9 and
					// two at 0..1, which leaves writePos at (8 + 4) % 10 = 2.
					int firstChunk = -797278531 * this.bufferSize - 1338452353 * this.writePos;
					System.arraycopy(data, offset, this.buffer, 1338452353 * this.writePos, firstChunk);
					System.arraycopy(data, offset + firstChunk, this.buffer, 0, length - firstChunk);
				}

				this.writePos = -627894655 * ((1338452353 * this.writePos + length) % (-797278531 * this.bufferSize));
				// Wakes the drain thread, which may be waiting because the ring was empty.
				this.notifyAll();
			}
		} else throw new IOException();
	}

	/**
	 * Runs the same loop as run.
	 */
	public void drainBufferThird() {
		while (true) {
			int bytesToFlush;
			synchronized (this) {
				while (true) {
					if (null != this.error) return;

					if (-930604889 * this.readPos <= 1338452353 * this.writePos) {
						bytesToFlush = 1338452353 * this.writePos - this.readPos * -930604889;
					} else {
						bytesToFlush = this.bufferSize * -797278531 - -930604889 * this.readPos + 1338452353 * this.writePos;
					}

					if (bytesToFlush > 0) break;

					try {
						this.outputStream.flush();
					} catch (IOException ioexception) {
						this.error = ioexception;
						return;
					}

					if (this.closeIfStopped(-1137733592)) return;

					try {
						this.wait();
					} catch (InterruptedException interruptedexception) {
					}
				}
			}

			try {
				if (bytesToFlush + this.readPos * -930604889 <= -797278531 * this.bufferSize) {
					this.outputStream.write(this.buffer, -930604889 * this.readPos, bytesToFlush);
				} else {
					int firstChunk = this.bufferSize * -797278531 - -930604889 * this.readPos;
					this.outputStream.write(this.buffer, -930604889 * this.readPos, firstChunk);
					this.outputStream.write(this.buffer, 0, bytesToFlush - firstChunk);
				}
			} catch (IOException ioexception) {
				synchronized (this) {
					this.error = ioexception;
					return;
				}
			}

			synchronized (this) {
				this.readPos = (bytesToFlush + -930604889 * this.readPos) % (-797278531 * this.bufferSize) * 562827031;
			}

			if (this.closeIfStopped(-1137733592)) return;
		}
	}

	/**
	 * Same steps as closeIfStopped.
	 */
	boolean closeIfStoppedSecond() {
		if (this.stopRequested) {
			try {
				this.outputStream.close();
				if (this.error == null) this.error = new IOException("");
			} catch (IOException ioexception) {
				if (null == this.error) this.error = new IOException(ioexception);
			}

			return true;
		}

		return false;
	}

	/**
	 * Runs the same loop as run.
	 */
	public void drainBufferFourth() {
		while (true) {
			int bytesToFlush;
			synchronized (this) {
				while (true) {
					if (null != this.error) return;

					if (-930604889 * this.readPos <= 1338452353 * this.writePos) {
						bytesToFlush = 1338452353 * this.writePos - this.readPos * -930604889;
					} else {
						bytesToFlush = this.bufferSize * -797278531 - -930604889 * this.readPos + 1338452353 * this.writePos;
					}

					if (bytesToFlush > 0) break;

					try {
						this.outputStream.flush();
					} catch (IOException ioexception) {
						this.error = ioexception;
						return;
					}

					if (this.closeIfStopped(-1137733592)) return;

					try {
						this.wait();
					} catch (InterruptedException interruptedexception) {
					}
				}
			}

			try {
				if (bytesToFlush + this.readPos * -930604889 <= -797278531 * this.bufferSize) {
					this.outputStream.write(this.buffer, -930604889 * this.readPos, bytesToFlush);
				} else {
					int firstChunk = this.bufferSize * -797278531 - -930604889 * this.readPos;
					this.outputStream.write(this.buffer, -930604889 * this.readPos, firstChunk);
					this.outputStream.write(this.buffer, 0, bytesToFlush - firstChunk);
				}
			} catch (IOException ioexception) {
				synchronized (this) {
					this.error = ioexception;
					return;
				}
			}

			synchronized (this) {
				this.readPos = (bytesToFlush + -930604889 * this.readPos) % (-797278531 * this.bufferSize) * 562827031;
			}

			if (this.closeIfStopped(-1137733592)) return;
		}
	}

	/**
	 * Same steps as shutdown.
	 */
	void shutdownSecond() {
		synchronized (this) {
			this.stopRequested = true;
			this.notifyAll();
		}

		try {
			this.thread.join();
		} catch (InterruptedException interruptedexception) {
		}
	}

	/**
	 * Same as resetBackend.
	 */
	void discardOutputSecond() {
		this.outputStream = new NullOutputStream();
	}

	void discardOutputThird() {
		this.outputStream = new NullOutputStream();
	}

	void discardOutputFourth() {
		this.outputStream = new NullOutputStream();
	}

	/**
	 * Each of the four steps grows the stored size and then writes 0 at the decoded size minus
	 * one, which is the new top of the script int stack.
	 */
	static final void pushFourZeros(ScriptState state, int unused) {
		state.intStackSize += 1573196861;
		state.intStack[state.intStackSize * -177921259 - 1] = 0;
		state.intStackSize += 1573196861;
		state.intStack[-177921259 * state.intStackSize - 1] = 0;
		state.intStackSize += 1573196861;
		state.intStack[state.intStackSize * -177921259 - 1] = 0;
		state.intStackSize += 1573196861;
		state.intStack[-177921259 * state.intStackSize - 1] = 0;
	}

	/**
	 * Acts on each non-null component whose decoded ambientColor equals componentId. Its layout
	 * and position are recomputed from relX and relY, both scroll offsets are clamped, and the
	 * tree is refreshed when formatVersion decodes to zero.
	 */
	public static void layoutComponents(ComponentNode[] components, int componentId, int relX, int relY, boolean isHovering, int unused) {
		for (int index = 0; index < components.length; index++) {
			ComponentNode component = components[index];

			if (component != null && componentId == -1729260059 * component.ambientColor) {
				DelayedSender.updateComponentLayout(component, relX, relY, isHovering, (byte) -92);
				ConfigHelper.updatePosition(component, relX, relY, -764469128);

				// clamp the scroll offsets to the scrollable range
				if (component.spareCounterH * 1084146721 > 1436016231 * component.modelOffsetX - 973396559 * component.spareCounterD) component.spareCounterH = 1271943559 * component.modelOffsetX - -1150037905 * component.spareCounterD;

				// The upper bound is applied before the lower one, so a negative range ends at
				// zero: modelOffsetX 100 with spareCounterD 120 gives -20 and then 0, while with
				// spareCounterD 80 an offset of 30 becomes 20.
				if (component.spareCounterH * 1084146721 < 0) component.spareCounterH = 0;

				if (-1852605925 * component.spareCounterR > -223068091 * component.modelOffsetY - 1012315125 * component.spareCounterS) component.spareCounterR = -1413425889 * component.modelOffsetY - -1639027921 * component.spareCounterS;

				if (-1852605925 * component.spareCounterR < 0) component.spareCounterR = 0;

				if (0 == 657656837 * component.formatVersion) CacheListIterator.refreshWidgetTree(components, component, isHovering, (byte) 87);
			}
		}
	}

	/**
	 * Pops one string from the object stack and drops its last character when popStringArgs
	 * returns non-null. It builds the component's scriptArgs from that text and marks the
	 * component loaded.
	 */
	static final void setScriptArgs(ComponentNode component, ParamSet paramSet, ScriptState state, int unused) {
		state.objectStackSize -= 489510131;
		String text = (String) state.objectStack[717743163 * state.objectStackSize];

		if (ScriptOpcodes3.popStringArgs(text, state, -1801662753) != null) text = text.substring(0, text.length() - 1);

		component.scriptArgs = TileDrawer.buildScriptArgs(text, state, 1924532679);
		component.loadedFlag = true;
	}

	/**
	 * Joins the entry name, a colour tag from MiscHelper and " >".
	 */
	static String formatName(NamedBucket entry, short unused) {
		return entry.name + MiscHelper.wrapColourTag(16777215, 1590115475) + " >";
	}

	/**
	 * Packs childId into the high 32 bits and widgetId into the low ones (childId 2 and widgetId 5
	 * give 2 << 32 | 5). It fetches the cached change for that key, queues a refresh and stores
	 * itemId and slot in encoded form.
	 */
	static void queueUpdate(int widgetId, int childId, int itemId, int slot, byte unused) {
		long key = (long) childId << 32 | widgetId;
		PendingChange update = WidgetLoader.lookupCachedEntry(17, key);
		update.refreshQueued((short) 256);
		update.value1 = itemId * 1884626057;
		update.value2 = slot * 245887923;
	}
}
