/*
 * Buffers bytes from an InputStream in a fixed-size ring buffer. A daemon thread started in the
 * constructor fills the buffer, so callers can check how many bytes are ready and copy them out
 * without blocking on the stream. The worker (run) reads into the free space ahead of the write
 * position and advances it. Readers use available, pendingBytes, isAvailable, canRead and read,
 * which advance the read position, with both positions guarded by the object's monitor. A stored
 * IOException comes from a failed or ended stream or from any stop-style method; it ends the
 * worker loop and is rethrown to readers once buffered bytes run out. The class also holds two
 * static helpers: one sets up a script array from the interpreter stack, and one finds which list
 * row the pointer is over.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class StreamBuffer2
    implements
    Runnable
{

    /**
     * Marks the buffer closed by storing a blank IOException unless an error is already held,
     * wakes any waiting worker, then joins the worker thread. An interrupt while joining is
     * swallowed, so the method can return before the worker has ended.
     */
    void stop()
    {
        synchronized(this)
        {
            if(error == null)
                error = new IOException("");
            // Without this wake-up, a worker waiting for free space would never recheck error, and
            // the join below would hang.
            notifyAll();
        }
        try
        {
            // If the worker is inside source.read, the join lasts until that read returns.
            worker.join();
        }
        catch(InterruptedException interruptedexception) { }
    }

    /**
     * Same shutdown sequence as stop; an error already recorded, such as a real stream failure, is
     * kept rather than replaced.
     */
    void halt()
    {
        synchronized(this)
        {
            if(error == null)
                error = new IOException("");
            notifyAll();
        }
        try
        {
            worker.join();
        }
        catch(InterruptedException interruptedexception) { }
    }

    /**
     * Returns true when at least i bytes are buffered; i must lie between 1 and capacity minus
     * one, or IOException is thrown. When fewer are ready, it throws the stored error if there is
     * one; otherwise it wakes the worker and returns false, so callers poll.
     */
    boolean isAvailable(int i, int unused)
        throws IOException
    {
        try{
        if(i <= 0 || i >= capacity * 1088407943)
            throw new IOException();
        synchronized(this)
        {
            int j;
            // Buffered count: with read at or behind write it is the gap between them; otherwise
            // the data wraps. For example, capacity 10, read 7 and write 3 give 3 + (10 - 7) = 6.
            if(-369216393 * readPos <= writePos * -423395027)
                j = writePos * -423395027 - -369216393 * readPos;
            else
                j = writePos * -423395027 + (capacity * 1088407943 - readPos * -369216393);
            if(j < i)
            {
                // The error only surfaces when too few bytes remain, so bytes buffered before an
                // end of stream can still be consumed first.
                if(error != null)
                    throw new IOException(error.toString());
                notifyAll();
                return false;
            }
            return true;
        }
    }
    catch(RuntimeException runtimeexception)
    {
        // RuntimeExceptions are handed to ErrorReporter.wrap with a tag for this method, and its
        // result is thrown.
        throw ErrorReporter.wrap(runtimeexception, "uf.x("+")");
    }
    }

    /**
     * Returns the number of buffered bytes without waiting, and throws the stored error only when
     * none are left. Zero with no error means nothing has arrived yet.
     */
    int available(byte unused)
        throws IOException
    {
        try{
        synchronized(this)
        {
            int i;
            if(-369216393 * readPos <= -423395027 * writePos)
                i = -423395027 * writePos - -369216393 * readPos;
            else
                i = -423395027 * writePos + (capacity * 1088407943 - -369216393 * readPos);
            if(i <= 0 && error != null)
                throw new IOException(error.toString());
            notifyAll();
            return i;
        }
    }
    catch(RuntimeException runtimeexception)
    {
        throw ErrorReporter.wrap(runtimeexception, "uf.i("+")");
    }
    }

    /**
     * Copies up to j buffered bytes into dest at offset i and returns how many were copied, never
     * waiting. Offsets outside dest throw IOException before the lock is taken.
     */
    int read(byte[] dest, int i, int j, int unused)
        throws IOException
    {
        try{
        if(j < 0 || i < 0 || i + j > dest.length)
            throw new IOException();
        synchronized(this)
        {
            int k;
            if(-369216393 * readPos <= writePos * -423395027)
                k = -423395027 * writePos - readPos * -369216393;
            else
                k = capacity * 1088407943 - readPos * -369216393 + writePos * -423395027;
            // j is cut down to what is buffered, so 0 comes back when nothing is ready and no
            // error is held.
            if(j > k)
                j = k;
            if(j == 0 && null != error)
                throw new IOException(error.toString());
            // If the run fits before the array end, one copy does. Otherwise the first copy takes
            // the tail and the second the head: capacity 10, read 8 and j 5 copy 2 bytes from 8..9
            // and 3 from 0..2.
            if(j + readPos * -369216393 <= capacity * 1088407943)
            {
                System.arraycopy(buffer, -369216393 * readPos, dest, i, j);
            } else
            {
                // wrap around the end of the ring buffer
                int l = capacity * 1088407943 - readPos * -369216393;
                System.arraycopy(buffer, readPos * -369216393, dest, i, l);
                System.arraycopy(buffer, 0, dest, i + l, j - l);
            }
            // The read position moves by j modulo capacity; in the example above, (8 + 5) % 10 =
            // 3.
            readPos = (j + readPos * -369216393) % (capacity * 1088407943) * 272098631;
            // Announces freed space so a worker waiting on a full buffer resumes.
            notifyAll();
            return j;
        }
    }
    catch(RuntimeException runtimeexception)
    {
        throw ErrorReporter.wrap(runtimeexception, "uf.u("+")");
    }
    }

    /**
     * Same shutdown sequence as stop, with RuntimeExceptions passed through ErrorReporter.wrap.
     */
    void cancel(int unused)
    {
        try{
        synchronized(this)
        {
            if(error == null)
                error = new IOException("");
            notifyAll();
        }
        try
        {
            worker.join();
        }
        catch(InterruptedException interruptedexception) { }
    }
    catch(RuntimeException runtimeexception)
    {
        throw ErrorReporter.wrap(runtimeexception, "uf.h("+")");
    }
    }

    /**
     * Swaps the stream the worker reads from for a new TimeoutInputStream. The field is written
     * without the lock, and a read already running on the old stream carries on; the worker
     * fetches source anew before each read.
     */
    void useEmptySource(byte unused)
    {
        try{
        source = new TimeoutInputStream();
    }
    catch(RuntimeException runtimeexception)
    {
        throw ErrorReporter.wrap(runtimeexception, "uf.e("+")");
    }
    }

    /**
     * Worker loop started by the constructor. Under the lock it computes how many bytes can be
     * written contiguously, waiting while that is zero; it then reads from the stream outside the
     * lock and advances the write position under the lock. It ends when an error is stored, either
     * by a stop-style call or by its own failed read.
     */
    public void run()
    {
        try{
        do
        {
            int i;
            synchronized(this)
            {
                do
                {
                    if(null != error)
                        return;
                    // Free contiguous space has three cases. With read at 0, the last slot stays
                    // empty so write never lands on read (capacity 10, write 4 gives 5). With read
                    // at or behind write, it runs to the array end (read 3, write 8 gives 2), and
                    // write then wraps to 0. With read ahead of write, it stops one short of read
                    // (read 7, write 2 gives 4).
                    if(-369216393 * readPos == 0)
                        i = capacity * 1088407943 - writePos * -423395027 - 1;
                    else
                    if(readPos * -369216393 <= -423395027 * writePos)
                        i = capacity * 1088407943 - -423395027 * writePos;
                    else
                        i = readPos * -369216393 - -423395027 * writePos - 1;
                    // A full buffer waits for notifyAll from a reader or a shutdown call;
                    // interrupts are ignored and the loop rechecks error and space.
                    if(i <= 0)
                        try
                        {
                            this.wait();
                        }
                        catch(InterruptedException interruptedexception) { }
                } while(i <= 0);
            }

            int j;
            try
            {
                // The stream read runs outside the lock so readers and shutdown calls are not held
                // up. Readers only copy bytes between read and write, so this region is not read
                // until write moves past it.
                j = source.read(buffer, writePos * -423395027, i);
                // End of stream becomes an EOFException, so it is stored and reported like any
                // other failure.
                if(-1 == j)
                    throw new EOFException();
            }
            catch(IOException ioexception)
            {
                synchronized(this)
                {
                    error = ioexception;
                }
                return;
            }
            synchronized(this)
            {
                // Advances by the bytes read, modulo capacity, so reaching the array end wraps to
                // 0. There is no notifyAll here, so readers see new bytes on their next call.
                writePos = -903907675 * ((j + -423395027 * writePos) % (capacity * 1088407943));
            }
        } while(true);
    }
    catch(RuntimeException runtimeexception)
    {
        throw ErrorReporter.wrap(runtimeexception, "uf.run("+")");
    }
    }

    /**
     * Same shutdown sequence as stop.
     */
    void abort()
    {
        synchronized(this)
        {
            if(error == null)
                error = new IOException("");
            notifyAll();
        }
        try
        {
            worker.join();
        }
        catch(InterruptedException interruptedexception) { }
    }

    /**
     * Same stream swap as useEmptySource.
     */
    void detachSource()
    {
        source = new TimeoutInputStream();
    }

    /**
     * Same count as available: throws the stored error only when nothing is buffered and wakes the
     * worker before returning.
     */
    int pendingBytes()
        throws IOException
    {
        synchronized(this)
        {
            int i;
            if(-369216393 * readPos <= -423395027 * writePos)
                i = -423395027 * writePos - -369216393 * readPos;
            else
                i = -423395027 * writePos + (capacity * 1088407943 - -369216393 * readPos);
            if(i <= 0 && error != null)
                throw new IOException(error.toString());
            notifyAll();
            return i;
        }
    }

    /**
     * Same stream swap as useEmptySource.
     */
    void releaseSource()
    {
        source = new TimeoutInputStream();
    }

    /**
     * Interpreter step that pops a size from the int stack and resets one script array. The
     * current instruction's operand carries the array index in its high 16 bits and a type code in
     * its low 16 bits, so 0x00030002 gives array 3 and type 2.
     */
    static final void initSlot(ScriptState state, int unused)
    {
        try{
        int k = state.intOperands[state.pc * 54201311] >> 16;
        int l = state.intOperands[54201311 * state.pc] & 0xffff;
        int j = state.intStack[(state.intStackSize -= 1573196861) *  -177921259];
        // Sizes outside 0..5000 throw here, after the stack has already been popped.
        if(j < 0 || j > 5000)
        {
            throw new RuntimeException();
        } else
        {
            state.arraySizes[k] = j;
            // Entries default to -1 and to 0 only when the type code matches the numeric field
            // type; only the first j entries are written.
            int i = -1;
            if(l == FieldType.numeric.typeCode())
                i = 0;
            for(int index = 0; index < j; index++)
                state.arrays[k][index] = i;
            return;
        }
    }
    catch(RuntimeException runtimeexception)
    {
        throw ErrorReporter.wrap(runtimeexception, "uf.at("+")");
    }
    }

    /**
     * Returns the index of the entry under the pointer, or -1. With no active overlay and
     * InteractionState.disabled false, it takes the index from the current widget or the region
     * cache. Otherwise it hit-tests the rows of one of three lists against the pointer position
     * and returns the index of the list element at the hovered row.
     */
    static int getHoveredSlot(byte unused)
    {
        try{
        if(null == client.activeOverlay)
        {
            if(!InteractionState.disabled)
            {
                // With fontStore enabled, only ActiveWidget.current is consulted; a null widget
                // gives -1 without trying the region cache.
                if(StringOption.fontStore.enabled)
                {
                    if(ActiveWidget.current != null)
                        return ActiveWidget.current.index * -937198927;
                } else
                if(RegionInfoSender.regionCache != null)
                {
                    return RegionInfoSender.regionCache.index * -937198927;
                }
            } else
            {
                AnimationHandle handle = WidgetLookup2.get(-1660510563);
                int j = UpdateTask2.sharedUx.getX(2089136520);
                int i = UpdateTask2.sharedUx.getY((byte)0);
                if(!InteractionState.clanMode)
                {
                    // Pointer x must lie strictly inside this list's horizontal band.
                    if(j > ProximityScorer.instanceCount * -1660510563 && j < ProximityScorer.instanceCount * -1660510563 + 73642887 * NodeMap.sharedCounter)
                    {
                        int hovered = -1;
                        // Rows are laid out bottom-up, so row 0 gets the largest y. A row is hit
                        // when y lies strictly between its y minus the handle offset minus 1 and
                        // its y plus originY. Later matches overwrite earlier ones, so if rows
                        // overlap, the highest index wins.
                        for(int row = 0; row < -1773906979 * InteractionState.entryCount; row++)
                            if(InteractionState.alternateRender)
                            {
                                // alternateRender only changes the first row's base: 21 plus the
                                // handle offset, instead of 31.
                                int rowY = 216448449 * InteractionState.rowSpacing * (-1773906979 * InteractionState.entryCount - 1 - row) + (1 + (handle.baseOffset * -453971109 + (-1629727755 * Mode7.sharedCount + 20)));
                                if(i > rowY - handle.baseOffset * -453971109 - 1 && i < rowY + -225702177 * handle.originY)
                                    hovered = row;
                            } else
                            {
                                int rowY = 31 + Mode7.sharedCount * -1629727755 + (-1773906979 * InteractionState.entryCount - 1 - row) * (216448449 * InteractionState.rowSpacing);
                                if(i > rowY - handle.baseOffset * -453971109 - 1 && i < rowY + handle.originY * -225702177)
                                    hovered = row;
                            }

                        if(-1 != hovered)
                        {
                            int position = 0;
                            // The hovered row maps to the element at the same position in
                            // activeSession; a list shorter than that yields -1.
                            IterDeque2 iterator = new IterDeque2(InteractionState.activeSession);
                            for(Descriptor descriptor = (Descriptor)iterator.first(-1130615844); null != descriptor; descriptor = (Descriptor)iterator.next())
                            {
                                if(position++ == hovered)
                                    return descriptor.index * -937198927;
                            }

                        }
                    }
                } else
                if(j > ProximityScorer.instanceCount * -1660510563 && j < NodeMap.sharedCounter * 73642887 + ProximityScorer.instanceCount * -1660510563)
                {
                    int hovered = -1;
                    // In clan mode, rows run top-down over menuEntryCount.
                    for(int row = 0; row < 1268012887 * InteractionState.menuEntryCount; row++)
                        if(InteractionState.alternateRender)
                        {
                            int rowY = 1 + (-453971109 * handle.baseOffset + (Mode7.sharedCount * -1629727755 + 20)) + row * (216448449 * InteractionState.rowSpacing);
                            if(i > rowY - -453971109 * handle.baseOffset - 1 && i < -225702177 * handle.originY + rowY)
                                hovered = row;
                        } else
                        {
                            int rowY = 216448449 * InteractionState.rowSpacing * row + (-1629727755 * Mode7.sharedCount + 31);
                            if(i > rowY - handle.baseOffset * -453971109 - 1 && i < rowY + -225702177 * handle.originY)
                                hovered = row;
                        }

                    if(-1 != hovered)
                    {
                        int position = 0;
                        // Each entityList span stands for one row, and the value of its first
                        // entry supplies the descriptor.
                        IterDeque iterator = new IterDeque(InteractionState.entityList);
                        for(SpanList span = (SpanList)iterator.first(1461368967); null != span; span = (SpanList)iterator.next())
                        {
                            if(position++ == hovered)
                                return ((Descriptor)((EntryNode)span.entries.head).value).index * -937198927;
                        }

                    }
                } else
                if(null != InteractionState.activeEntry && j > InteractionState.clanY * -512820433 && j < -512820433 * InteractionState.clanY + 1223180077 * MapRequestManager.sharedCounter)
                {
                    // Reached only in clan mode when x misses the first band. It hit-tests rows of
                    // activeEntry, counted by its locked value, in a band placed by clanY, with
                    // rows based on CompassState.sendCounter, then walks its key5 list.
                    int hovered = -1;
                    for(int row = 0; row < -879766033 * InteractionState.activeEntry.locked; row++)
                        if(InteractionState.alternateRender)
                        {
                            int rowY = 216448449 * InteractionState.rowSpacing * row + (1 + (handle.baseOffset * -453971109 + (CompassState.sendCounter * -1953462967 + 20)));
                            if(i > rowY - -453971109 * handle.baseOffset - 1 && i < rowY + -225702177 * handle.originY)
                                hovered = row;
                        } else
                        {
                            int rowY = row * (216448449 * InteractionState.rowSpacing) + (31 + -1953462967 * CompassState.sendCounter);
                            if(i > rowY - handle.baseOffset * -453971109 - 1 && i < rowY + -225702177 * handle.originY)
                                hovered = row;
                        }

                    if(hovered != -1)
                    {
                        int position = 0;
                        IterDeque iterator = new IterDeque(InteractionState.activeEntry.key5);
                        for(Descriptor descriptor = (Descriptor)iterator.first(-226437143); null != descriptor; descriptor = (Descriptor)iterator.next())
                        {
                            if(position++ == hovered)
                                return -937198927 * descriptor.index;
                        }

                    }
                }
            }
        }
        // Reached when an overlay is active, the consulted widget or cache is null, or no row or
        // element matched.
        return -1;
    }
    catch(RuntimeException runtimeexception)
    {
        throw ErrorReporter.wrap(runtimeexception, "uf.aj("+")");
    }
    }

    /**
     * Creates the buffer and starts the worker at once; every field is assigned before start, so
     * the new thread sees them. The worker is a daemon and does not keep the JVM running.
     */
    StreamBuffer2(InputStream inputstream, int i)
    {
        try{
        readPos = 0;
        writePos = 0;
        source = inputstream;
        // Capacity comes from i plus one. Because the fill loop keeps one slot empty, the buffer
        // never holds more than capacity minus one bytes.
        capacity = 613657655 * (1 + i);
        buffer = new byte[capacity * 1088407943];
        worker = new Thread(this);
        worker.setDaemon(true);
        worker.start();
    }
    catch(RuntimeException runtimeexception)
    {
        throw ErrorReporter.wrap(runtimeexception, "uf.<init>("+")");
    }
    }

    /**
     * Same check as isAvailable, without the ErrorReporter wrapping.
     */
    boolean canRead(int i)
        throws IOException
    {
        if(i <= 0 || i >= capacity * 1088407943)
            throw new IOException();
        synchronized(this)
        {
            int j;
            if(-369216393 * readPos <= writePos * -423395027)
                j = writePos * -423395027 - -369216393 * readPos;
            else
                j = writePos * -423395027 + (capacity * 1088407943 - readPos * -369216393);
            if(j < i)
            {
                if(error != null)
                    throw new IOException(error.toString());
                notifyAll();
                return false;
            }
            return true;
        }
    }

    /**
     * Same stream swap as useEmptySource.
     */
    void clearSource()
    {
        source = new TimeoutInputStream();
    }

    /**
     * Same fill loop as run, executed on the calling thread rather than by the worker.
     */
    public void readLoop()
    {
        do
        {
            int i;
            synchronized(this)
            {
                do
                {
                    if(null != error)
                        return;
                    if(-369216393 * readPos == 0)
                        i = capacity * 1088407943 - writePos * -423395027 - 1;
                    else
                    if(readPos * -369216393 <= -423395027 * writePos)
                        i = capacity * 1088407943 - -423395027 * writePos;
                    else
                        i = readPos * -369216393 - -423395027 * writePos - 1;
                    if(i <= 0)
                        try
                        {
                            wait();
                        }
                        catch(InterruptedException interruptedexception) { }
                } while(i <= 0);
            }
            int j;
            try
            {
                j = source.read(buffer, writePos * -423395027, i);
                if(-1 == j)
                    throw new EOFException();
            }
            catch(IOException ioexception)
            {
                synchronized(this)
                {
                    error = ioexception;
                }
                return;
            }
            synchronized(this)
            {
                writePos = -903907675 * ((j + -423395027 * writePos) % (capacity * 1088407943));
            }
        } while(true);
    }

    /**
     * Same shutdown sequence as stop.
     */
    void terminate()
    {
        synchronized(this)
        {
            if(error == null)
                error = new IOException("");
            notifyAll();
        }
        try
        {
            worker.join();
        }
        catch(InterruptedException interruptedexception) { }
    }

    /**
     * Same shutdown sequence as stop.
     */
    void dispose()
    {
        synchronized(this)
        {
            if(error == null)
                error = new IOException("");
            notifyAll();
        }
        try
        {
            worker.join();
        }
        catch(InterruptedException interruptedexception) { }
    }

    /**
     * Same fill loop as run, on the calling thread.
     */
    public void fill()
    {
        do
        {
            int i;
            synchronized(this)
            {
                do
                {
                    if(null != error)
                        return;
                    if(-369216393 * readPos == 0)
                        i = capacity * 1088407943 - writePos * -423395027 - 1;
                    else
                    if(readPos * -369216393 <= -423395027 * writePos)
                        i = capacity * 1088407943 - -423395027 * writePos;
                    else
                        i = readPos * -369216393 - -423395027 * writePos - 1;
                    if(i <= 0)
                        try
                        {
                            wait();
                        }
                        catch(InterruptedException interruptedexception) { }
                } while(i <= 0);
            }
            int j;
            try
            {
                j = source.read(buffer, writePos * -423395027, i);
                if(-1 == j)
                    throw new EOFException();
            }
            catch(IOException ioexception)
            {
                synchronized(this)
                {
                    error = ioexception;
                }
                return;
            }
            synchronized(this)
            {
                writePos = -903907675 * ((j + -423395027 * writePos) % (capacity * 1088407943));
            }
        } while(true);
    }

    /**
     * Same fill loop as run, on the calling thread.
     */
    public void pump()
    {
        do
        {
            int i;
            synchronized(this)
            {
                do
                {
                    if(null != error)
                        return;
                    if(-369216393 * readPos == 0)
                        i = capacity * 1088407943 - writePos * -423395027 - 1;
                    else
                    if(readPos * -369216393 <= -423395027 * writePos)
                        i = capacity * 1088407943 - -423395027 * writePos;
                    else
                        i = readPos * -369216393 - -423395027 * writePos - 1;
                    if(i <= 0)
                        try
                        {
                            wait();
                        }
                        catch(InterruptedException interruptedexception) { }
                } while(i <= 0);
            }
            int j;
            try
            {
                j = source.read(buffer, writePos * -423395027, i);
                if(-1 == j)
                    throw new EOFException();
            }
            catch(IOException ioexception)
            {
                synchronized(this)
                {
                    error = ioexception;
                }
                return;
            }
            synchronized(this)
            {
                writePos = -903907675 * ((j + -423395027 * writePos) % (capacity * 1088407943));
            }
        } while(true);
    }

    /**
     * Same fill loop as run, on the calling thread.
     */
    public void drain()
    {
        do
        {
            int i;
            synchronized(this)
            {
                do
                {
                    if(null != error)
                        return;
                    if(-369216393 * readPos == 0)
                        i = capacity * 1088407943 - writePos * -423395027 - 1;
                    else
                    if(readPos * -369216393 <= -423395027 * writePos)
                        i = capacity * 1088407943 - -423395027 * writePos;
                    else
                        i = readPos * -369216393 - -423395027 * writePos - 1;
                    if(i <= 0)
                        try
                        {
                            wait();
                        }
                        catch(InterruptedException interruptedexception) { }
                } while(i <= 0);
            }
            int j;
            try
            {
                j = source.read(buffer, writePos * -423395027, i);
                if(-1 == j)
                    throw new EOFException();
            }
            catch(IOException ioexception)
            {
                synchronized(this)
                {
                    error = ioexception;
                }
                return;
            }
            synchronized(this)
            {
                writePos = -903907675 * ((j + -423395027 * writePos) % (capacity * 1088407943));
            }
        } while(true);
    }

    /**
     * Stream the fill loops read from; replaced by the source-swapping methods.
     */
    InputStream source;
    /**
     * Thread running run, joined by each shutdown method.
     */
    Thread worker;
    /**
     * Stored scaled; every use goes through the same multiplier, and the product is the array
     * length and the modulus for both positions.
     */
    int capacity;
    byte buffer[];
    /**
     * Index of the next byte handed out, scaled like capacity; only the constructor and read
     * change it.
     */
    int readPos;
    /**
     * Index where the next incoming byte goes; only the constructor and the fill loops change it.
     */
    int writePos;
    /**
     * Failure or shutdown marker. Once non-null it is never cleared; it stops the fill loops and
     * reaches readers when the buffer is empty or too short.
     */
    IOException error;
    public static SpawnParams instance;

}
