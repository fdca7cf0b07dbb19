/*
 * Keeps bytes from an InputStream in a fixed-size ring buffer so that reads from the stream happen
 * on a background daemon thread, while consumers check and take data without waiting. The
 * constructor allocates the ring and starts that thread on run, which waits for free space, reads
 * into it and advances writePos. Consumers call hasAvailable or canRead to test for enough bytes,
 * available or availableCount for the fill level, and readBuffered to copy bytes out and advance
 * readPos. Index updates and the shared ioException are handled under the instance monitor, and
 * notifyAll wakes the writer. Once ioException is set, by a failed read, end of stream or a stop
 * method, the thread ends, but consumers still drain the buffered bytes before they see the error.
 */
package com.allabex;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements Runnable so the constructor can hand the object itself to the reader thread; run is
 * that thread's body.
 */
public class StreamBuffer implements Runnable {

	/**
     * The underlying input stream to read bytes into the queue from
     */
	InputStream inputStream;

	/**
     * Capacity of the queue in bytes
     */
	int capacity;

	/**
     * The reading index for the queue
     */
	int readPos = 0;

	/**
     * The writing index for the queue
     */
	int writePos = 0;

	/**
     * A buffer to store the data
     */
	byte[] buffer;

	/**
     * Error state for if exception is thrown while reading from input stream
     */
	IOException ioException;

	/**
     * Thread to run the queue processing
     */
	Thread thread;
	public static GameClock archive;

    /**
     * Stops the reader thread. Storing an error with an empty message makes run return at its next
     * check, notifyAll wakes it if it is waiting for free space, and join blocks until it exits.
     * An existing error is kept, so consumers still see the real cause. shutdownReader,
     * stopReader, closeReader, terminateReader and haltReader have this same body.
     */
    void abortReader() {
        synchronized (this) {
            if (ioException == null) ioException = new IOException("");
            notifyAll();
        }

        try {
            // If the thread is blocked inside inputStream.read, join waits for that read to
            // return, because the error is only checked between reads.
            thread.join();
        } catch (InterruptedException ex) {
            ;
        }
    }

    /**
     * Same stop sequence as abortReader.
     */
    void shutdownReader() {
        synchronized (this) {
            if (ioException == null) ioException = new IOException("");
            notifyAll();
        }

        try {
            thread.join();
        } catch (InterruptedException ex) {
            ;
        }
    }

    /**
     * Reports whether at least count bytes are buffered. count must be above zero and below the
     * ring size, capacity times 1088407943. Any other value throws at once, because a ring that
     * always keeps one slot free can never hold that many bytes.
     */
    boolean hasAvailable(int count, int threshold)
            throws IOException {
        if (count <= 0 || count >= capacity * 1088407943) throw new IOException();

        synchronized (this) {
            int fill;

            // Fill level, taking readPos times -369216393 and writePos times -423395027 as the
            // indices in use. Without wrap it is write minus read; otherwise it is the bytes from
            // read to the end plus those before write. With a ring of 8, read 6 and write 2 give 2
            // + (8 - 6) = 4.
            if (-369216393 * readPos <= writePos * -423395027) {
                fill = writePos * -423395027 - -369216393 * readPos;
            } else {
                fill = writePos * -423395027 + (capacity * 1088407943 - -369216393 * readPos);
            }

            // Too few bytes: a stored error means no more will arrive, so it is rethrown with the
            // cause's text. Otherwise notifyAll wakes the writer, and false tells the caller to
            // try again later.
            if (fill < count) {
                if (ioException != null) throw new IOException(ioException.toString());
                else {
                    notifyAll();
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Returns the number of buffered bytes. The error is only raised once the ring is empty, so
     * bytes read before end of stream or a stop can still be consumed.
     */
    int available(byte dummy) throws IOException {
        synchronized (this) {
            int fill;

            if (-369216393 * readPos <= -423395027 * writePos) {
                fill = -423395027 * writePos - -369216393 * readPos;
            } else {
                fill = -423395027 * writePos + (capacity * 1088407943 - -369216393 * readPos);
            }

            if (fill > 0 || ioException == null) {
                notifyAll();
                return fill;
            } else throw new IOException(ioException.toString());
        }
    }

    /**
     * Copies up to length buffered bytes into buf at offset and returns how many were copied,
     * possibly 0; it never waits for data. A negative or out-of-range offset or length throws a
     * plain IOException before the lock is taken.
     */
    int readBuffered(byte[] buf, int offset, int length, int dummy)
            throws IOException {
        if (length >= 0 && offset >= 0 && offset + length <= buf.length) {
            synchronized (this) {
                int bytesAvailable;

                if (-369216393 * readPos <= writePos * -423395027) {
                    bytesAvailable = -423395027 * writePos - readPos * -369216393;
                } else {
                    bytesAvailable = capacity * 1088407943 - readPos * -369216393 + writePos * -423395027;
                }

                // Clamps the request to what is buffered, so a short read is normal.
                if (length > bytesAvailable) length = bytesAvailable;

                // Only an empty result with a stored error fails; when no error is stored, an
                // empty result simply returns 0.
                if (length == 0 && null != ioException) throw new IOException(ioException.toString());

                // The copy wraps when it would run past the end of the array: the first chunk
                // takes the bytes up to the end and the rest comes from index 0. With a ring of 8,
                // read at 6 and length 4, two bytes come from 6..7 and two from 0..1.
                if (length + readPos * -369216393 <= capacity * 1088407943) {
                    System.arraycopy(buffer, -369216393 * readPos, buf, offset, length);
                } else {
                    int firstChunk = capacity * 1088407943 - readPos * -369216393;
                    System.arraycopy(buffer, readPos * -369216393, buf, offset, firstChunk);
                    System.arraycopy(buffer, 0, buf, offset + firstChunk, length - firstChunk);
                }

                // The new read index is (length + old index) mod ring size, (4 + 6) % 8 = 2 in
                // that example, stored multiplied by 272098631. notifyAll then wakes the writer,
                // because space was freed.
                readPos = 272098631 * ((length + readPos * -369216393) % (capacity * 1088407943));
                notifyAll();
                return length;
            }
        } else throw new IOException();
    }

    /**
     * Same stop sequence as abortReader.
     */
    void stopReader(int dummy) {
        synchronized (this) {
            if (ioException == null) ioException = new IOException("");
            notifyAll();
        }

        try {
            thread.join();
        } catch (InterruptedException ex) {
            ;
        }
    }

    /**
     * Swaps in a new TimeoutInputStream as the source. The fill loop reads the inputStream field
     * at each read call, so the swap affects later reads and not one already in progress.
     * detachStream, resetStream and nullifyStream do the same.
     */
    void replaceStream(byte dummy) {
        inputStream = new TimeoutInputStream();
    }

    /**
     * Runs the same fill loop as run, but on the calling thread. pumpInput, fillBuffer and
     * readLoop have this same body.
     */
    public void fillLoop() {
        while (true) {
            int readable;

            synchronized (this) {
                while (true) {
                    if (null != ioException) return;

                    if (-369216393 * readPos == 0) {
                        readable = capacity * 1088407943 - writePos * -423395027 - 1;
                    } else if (readPos * -369216393 <= -423395027 * writePos) {
                        readable = capacity * 1088407943 - -423395027 * writePos;
                    } else {
                        readable = readPos * -369216393 - -423395027 * writePos - 1;
                    }

                    if (readable > 0) break;

                    try {
                        wait();
                    } catch (InterruptedException ex) {
                        ;
                    }
                }
            }

            int bytesRead;

            try {
                bytesRead = inputStream.read(buffer, writePos * -423395027, readable);

                if (-1 == bytesRead) throw new EOFException();
            } catch (IOException ex) {
                synchronized (this) {
                    ioException = ex;
                    return;
                }
            }

            synchronized (this) {
                writePos = -903907675 * ((bytesRead + -423395027 * writePos) % (capacity * 1088407943));
            }
        }
    }

    /**
     * Same fill loop as run, on the calling thread.
     */
    public void pumpInput() {
        while (true) {
            int readable;

            synchronized (this) {
                while (true) {
                    if (null != ioException) return;

                    if (-369216393 * readPos == 0) {
                        readable = capacity * 1088407943 - writePos * -423395027 - 1;
                    } else if (readPos * -369216393 <= -423395027 * writePos) {
                        readable = capacity * 1088407943 - -423395027 * writePos;
                    } else {
                        readable = readPos * -369216393 - -423395027 * writePos - 1;
                    }

                    if (readable > 0) break;

                    try {
                        wait();
                    } catch (InterruptedException ex) {
                        ;
                    }
                }
            }

            int bytesRead;

            try {
                bytesRead = inputStream.read(buffer, writePos * -423395027, readable);

                if (-1 == bytesRead) throw new EOFException();
            } catch (IOException ex) {
                synchronized (this) {
                    ioException = ex;
                    return;
                }
            }

            synchronized (this) {
                writePos = -903907675 * ((bytesRead + -423395027 * writePos) % (capacity * 1088407943));
            }
        }
    }

    /**
     * Same fill loop as run, on the calling thread.
     */
    public void fillBuffer() {
        while (true) {
            int readable;

            synchronized (this) {
                while (true) {
                    if (null != ioException) return;

                    if (-369216393 * readPos == 0) {
                        readable = capacity * 1088407943 - writePos * -423395027 - 1;
                    } else if (readPos * -369216393 <= -423395027 * writePos) {
                        readable = capacity * 1088407943 - -423395027 * writePos;
                    } else {
                        readable = readPos * -369216393 - -423395027 * writePos - 1;
                    }

                    if (readable > 0) break;

                    try {
                        wait();
                    } catch (InterruptedException ex) {
                        ;
                    }
                }
            }

            int bytesRead;

            try {
                bytesRead = inputStream.read(buffer, writePos * -423395027, readable);

                if (-1 == bytesRead) throw new EOFException();
            } catch (IOException ex) {
                synchronized (this) {
                    ioException = ex;
                    return;
                }
            }

            synchronized (this) {
                writePos = -903907675 * ((bytesRead + -423395027 * writePos) % (capacity * 1088407943));
            }
        }
    }

    /**
     * Stores the requested capacity plus one, multiplied by 613657655. The buffer length is that
     * field times 1088407943, the same ring size that every other method uses.
     */
    StreamBuffer(InputStream inputStream, int capacity) {
        this.inputStream = inputStream;
        this.capacity = (1 + capacity) * 613657655;
        buffer = new byte[this.capacity * 1088407943];
        // The reader thread starts before the constructor returns, so it may already be filling
        // the ring when the caller gets the object. As a daemon thread it does not keep the JVM
        // running.
        thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Same range check, fill computation and result rules as hasAvailable, with a single count
     * argument.
     */
    boolean canRead(int count) throws IOException {
        if (count <= 0 || count >= capacity * 1088407943) throw new IOException();

        synchronized (this) {
            int fill;

            if (-369216393 * readPos <= writePos * -423395027) {
                fill = writePos * -423395027 - -369216393 * readPos;
            } else {
                fill = writePos * -423395027 + (capacity * 1088407943 - -369216393 * readPos);
            }

            if (fill < count) {
                if (ioException != null) throw new IOException(ioException.toString());
                else {
                    notifyAll();
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    void detachStream() {
        inputStream = new TimeoutInputStream();
    }

    /**
     * Same fill loop as run, on the calling thread.
     */
    public void readLoop() {
        while (true) {
            int readable;

            synchronized (this) {
                while (true) {
                    if (null != ioException) return;

                    if (-369216393 * readPos == 0) {
                        readable = capacity * 1088407943 - writePos * -423395027 - 1;
                    } else if (readPos * -369216393 <= -423395027 * writePos) {
                        readable = capacity * 1088407943 - -423395027 * writePos;
                    } else {
                        readable = readPos * -369216393 - -423395027 * writePos - 1;
                    }

                    if (readable > 0) break;

                    try {
                        wait();
                    } catch (InterruptedException ex) {
                        ;
                    }
                }
            }

            int bytesRead;

            try {
                bytesRead = inputStream.read(buffer, writePos * -423395027, readable);

                if (-1 == bytesRead) throw new EOFException();
            } catch (IOException ex) {
                synchronized (this) {
                    ioException = ex;
                    return;
                }
            }

            synchronized (this) {
                writePos = -903907675 * ((bytesRead + -423395027 * writePos) % (capacity * 1088407943));
            }
        }
    }

    /**
     * Same stop sequence as abortReader.
     */
    void closeReader() {
        synchronized (this) {
            if (ioException == null) ioException = new IOException("");
            notifyAll();
        }

        try {
            thread.join();
        } catch (InterruptedException ex) {
            ;
        }
    }

    /**
     * Same stop sequence as abortReader.
     */
    void terminateReader() {
        synchronized (this) {
            if (ioException == null) ioException = new IOException("");
            notifyAll();
        }

        try {
            thread.join();
        } catch (InterruptedException ex) {
            ;
        }
    }

    /**
     * Body of the reader thread: wait for free space, read into it outside the lock, then publish
     * the new write index.
     */
    @Override
    public void run() {
        while (true) {
            int readable;

            synchronized (this) {
                while (true) {
                    // A stored error ends the thread, whether it came from a failed read, end of
                    // stream or a stop method.
                    if (null != ioException) return;

                    // Free space the writer may fill in one contiguous read; one slot stays empty
                    // so that equal indices mean an empty ring. With a ring of 8: read 0 and write
                    // 6 allow 1 byte; read 3 and write 6 allow 2, up to the array end; read 6 and
                    // write 2 allow 3, stopping one short of read.
                    if (-369216393 * readPos == 0) {
                        readable = capacity * 1088407943 - writePos * -423395027 - 1;
                    } else if (readPos * -369216393 <= -423395027 * writePos) {
                        readable = capacity * 1088407943 - -423395027 * writePos;
                    } else {
                        readable = readPos * -369216393 - -423395027 * writePos - 1;
                    }

                    if (readable > 0) break;

                    // Sleeps until a consumer or a stop method calls notifyAll; an interrupt just
                    // repeats the checks.
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                        ;
                    }
                }
            }

            int bytesRead;

            try {
                // The read runs without holding the monitor, so consumers are not blocked while
                // the stream waits. It may return fewer bytes than readable.
                bytesRead = inputStream.read(buffer, writePos * -423395027, readable);

                // End of stream becomes an EOFException so it is stored like any other failure.
                if (-1 == bytesRead) throw new EOFException();
            } catch (IOException ex) {
                synchronized (this) {
                    ioException = ex;
                    return;
                }
            }

            synchronized (this) {
                // Advances the write index by bytesRead, wrapping to 0 at the ring end, and stores
                // it multiplied by -903907675.
                writePos = -903907675 * ((bytesRead + -423395027 * writePos) % (capacity * 1088407943));
            }
        }
    }

    /**
     * Same stop sequence as abortReader.
     */
    void haltReader() {
        synchronized (this) {
            if (ioException == null) ioException = new IOException("");
            notifyAll();
        }

        try {
            thread.join();
        } catch (InterruptedException ex) {
            ;
        }
    }

    /**
     * Same stream swap as replaceStream.
     */
    void resetStream() {
        inputStream = new TimeoutInputStream();
    }

    /**
     * Same fill computation and error rule as available.
     */
    int availableCount() throws IOException {
        synchronized (this) {
            int fill;

            if (-369216393 * readPos <= -423395027 * writePos) {
                fill = -423395027 * writePos - -369216393 * readPos;
            } else {
                fill = -423395027 * writePos + (capacity * 1088407943 - -369216393 * readPos);
            }

            if (fill > 0 || ioException == null) {
                notifyAll();
                return fill;
            } else throw new IOException(ioException.toString());
        }
    }

    /**
     * Same stream swap as replaceStream.
     */
    void nullifyStream() {
        inputStream = new TimeoutInputStream();
    }

    /**
     * Creates a script array of the popped size and fills it with 0 or -1 depending on its type.
     */
    static final void initArrayCell(ScriptState state, int flag) {
        // The current operand packs two 16-bit values: the upper half picks the array slot and the
        // lower half is a type id. An operand of 0x00030005 gives array 3 and type 5.
        int arrayId = state.intOperands[state.programCounter * 54201311] >> 16;
        int typeId = state.intOperands[state.programCounter * 54201311] & 0xffff;
        // Pops the array size from the int stack. Sizes outside 0..5000 throw a RuntimeException
        // before arraySizes or intArrays are touched.
        int size = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        if (size < 0 || size > 5000) throw new RuntimeException();

        // Records the size, then writes that many cells into the existing row intArrays[arrayId],
        // so that row must already be at least size long. Cells past size keep their old values.
        state.arraySizes[arrayId] = size;
        // The fill value is 0 only when typeId equals the id of EntryType.targetType; otherwise it
        // stays -1.
        int fill = -1;
        if (typeId == EntryType.targetType.getId()) {
            fill = 0;
        }

        for (int i = 0; i < size; i++) {
            state.intArrays[arrayId][i] = fill;
        }
    }

    /**
     * Returns the id of the entry under the mouse, or -1 if there is none.
     */
    static int getSelectedItemId(byte flag) {
        // Returns -1 while client.activeSession is set. When InteractionState.disabled is false,
        // the id comes straight from whichever holder the useAltSelection setting picks; when it
        // is true, the mouse position is hit-tested against the rows of one of three lists.
        if (null == client.activeSession) {
            if (!InteractionState.disabled) {
                if (SelectionHolder.settings.useAltSelection) {
                    // A null holder falls through to the final return of -1.
                    if (AbstractPathRecorder.selected != null) return AbstractPathRecorder.selected.id * -937198927;
                } else {
                    if (WidgetPathRecorder.regionCache != null) return WidgetPathRecorder.regionCache.id * -937198927;
                }
            } else {
                // The font's paddingTop and paddingBottom set each row's vertical extent; the
                // mouse coordinates come from InputState.mouseInput.
                BitmapFont font = ClanState.pickViewport(-1660510563);
                int mouseX = InputState.mouseInput.getMouseXAt(2089136520);
                int mouseY = InputState.mouseInput.getMouseY((byte) 0);

                // Outside clan mode only the first list is tested. In clan mode the second list is
                // tried first, and the activeEntry list only when the mouse is outside the second
                // list's x range.
                if (!InteractionState.clanMode) {
                    if (mouseX > RectFalloffFunction.counter * -1660510563 && mouseX < RectFalloffFunction.counter * -1660510563 + 73642887 * NodeHashTable.counter) {
                        int lineIndex = -1;

                        // Rows are laid out bottom-up here, so index 0 gets the largest y. Without
                        // alternateRender, y = 31 + top + (count - 1 - index) * spacing; with top
                        // 0, 3 entries and spacing 15, index 0 sits at 61 and index 2 at 31.
                        for (int index = 0; index < -1773906979 * InteractionState.entryCount; ++index) {
                            if (InteractionState.alternateRender) {
                                int y = 1 + (font.paddingTop * -453971109 + (EnumOption.counter * -1629727755 + 20)) + 216448449 * InteractionState.rowSpacing * (-1773906979 * InteractionState.entryCount - 1 - index);
                                // A row is hit when mouseY lies strictly between y - paddingTop -
                                // 1 and y + paddingBottom. The loop does not stop on a hit, so if
                                // rows overlap, the last matching index wins.
                                if (mouseY > y - font.paddingTop * -453971109 - 1 && mouseY < y + -225702177 * font.paddingBottom) {
                                    lineIndex = index;
                                }
                            } else {
                                int y = 31 + -1629727755 * EnumOption.counter + (-1773906979 * InteractionState.entryCount - 1 - index) * (216448449 * InteractionState.rowSpacing);
                                if (mouseY > y - font.paddingTop * -453971109 - 1 && mouseY < y + font.paddingBottom * -225702177) {
                                    lineIndex = index;
                                }
                            }
                        }

                        // Maps the row index to a node by walking InteractionState.activeSession
                        // in iterator order. If the list has fewer nodes than the index, the
                        // method falls through to -1.
                        if (-1 != lineIndex) {
                            int count = 0;
                            NodeIterator iter = new NodeIterator(InteractionState.activeSession);

                            for (ScheduledEvent node = (ScheduledEvent) iter.restartNextThird(-1130615844); null != node; node = (ScheduledEvent) iter.next()) {
                                if (count++ == lineIndex) {
                                    return node.id * -937198927;
                                }
                            }
                        }
                    }
                } else if (mouseX > RectFalloffFunction.counter * -1660510563 && mouseX < NodeHashTable.counter * 73642887 + RectFalloffFunction.counter * -1660510563) {
                    int lineIndex = -1;

                    // This list is laid out top-down, so index 0 gets the smallest y.
                    for (int index = 0; index < 1268012887 * InteractionState.groupCount; ++index) {
                        if (InteractionState.alternateRender) {
                            int y = 1 + (-453971109 * font.paddingTop + (EnumOption.counter * -1629727755 + 20)) + index * (216448449 * InteractionState.rowSpacing);
                            if (mouseY > y - -453971109 * font.paddingTop - 1 && mouseY < -225702177 * font.paddingBottom + y) {
                                lineIndex = index;
                            }
                        } else {
                            int y = 216448449 * InteractionState.rowSpacing * index + (-1629727755 * EnumOption.counter + 31);
                            if (mouseY > y - font.paddingTop * -453971109 - 1 && mouseY < y + -225702177 * font.paddingBottom) {
                                lineIndex = index;
                            }
                        }
                    }

                    // Each bucket in entityList is one row; the returned id is that of the
                    // ScheduledEvent linked from the bucket's entries wrapper.
                    if (-1 != lineIndex) {
                        int count = 0;
                        CacheListIterator iter = new CacheListIterator(InteractionState.entityList);

                        for (NamedBucket node = (NamedBucket) iter.nextNode(1461368967); null != node; node = (NamedBucket) iter.next()) {
                            if (count++ == lineIndex) {
                                return ((ScheduledEvent) node.entries.wrapper.linked).id * -937198927;
                            }
                        }
                    }
                } else if (null != InteractionState.activeEntry && mouseX > InteractionState.clanY * -512820433 && mouseX < -512820433 * InteractionState.clanY + 1223180077 * AssetRequestManager.instanceCount) {
                    // This list has its own x range starting at clanY and its own top offset from
                    // CameraPacketSender.pendingCount, with rows laid out top-down.
                    int lineIndex = -1;

                    for (int index = 0; index < -879766033 * InteractionState.activeEntry.size; ++index) {
                        if (InteractionState.alternateRender) {
                            int y = 1 + (-453971109 * font.paddingTop + (-1953462967 * CameraPacketSender.pendingCount + 20)) + 216448449 * InteractionState.rowSpacing * index;
                            if (mouseY > y - -453971109 * font.paddingTop - 1 && mouseY < -225702177 * font.paddingBottom + y) {
                                lineIndex = index;
                            }
                        } else {
                            int y = 216448449 * InteractionState.rowSpacing * index + (31 + -1953462967 * CameraPacketSender.pendingCount);
                            if (mouseY > y - font.paddingTop * -453971109 - 1 && mouseY < y + -225702177 * font.paddingBottom) {
                                lineIndex = index;
                            }
                        }
                    }

                    if (lineIndex != -1) {
                        int count = 0;
                        // Walks activeEntry.entries to the hit row in the same way.
                        CacheListIterator iter = new CacheListIterator(InteractionState.activeEntry.entries);

                        for (ScheduledEvent node = (ScheduledEvent) iter.nextNode(-226437143); null != node; node = (ScheduledEvent) iter.next()) {
                            if (count++ == lineIndex) {
                                return -937198927 * node.id;
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever no holder, row or node matches.
        return -1;
    }
}
