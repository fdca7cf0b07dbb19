/*
 * Buffers bytes in a circular array and writes them to an OutputStream in runs, with
 * back-reference copies that repeat earlier bytes. writePos is where the next byte goes, and
 * flushPos marks the first byte not yet sent to the stream. Both fields, and capacity, are
 * multiplied by fixed constants on every read. A byte write or copy that fills the array calls
 * flush, which sends flushPos up to writePos and wraps writePos to 0, so the array keeps a window
 * of the most recent bytes. Size the array with setSize or one of its same-bodied siblings, attach
 * a stream, write, then flush or close to send the tail. The class also holds unrelated static
 * helpers: script component updates, a string hash, a mode ordering and a cookie writer.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class ClientUtil {
	
    /**
     * Circular window. Bytes stay readable by the peek and copy methods after they are flushed,
     * until the next lap overwrites them.
     */
    byte[] buffer;
    int writePos;
    int capacity = 0;
    /**
     * Start of the bytes stored in the buffer but not yet written to outputStream.
     */
    int flushPos;
    OutputStream outputStream;
    public static MapWidget sharedBuffer;

    /**
     * Sends pending bytes, then drops the stream reference. The stream itself is not closed here.
     */
    public void close() throws IOException {
        this.flush(-1967636379);
        this.outputStream = null;
    }

    public void reallocate(int size, int guard) {
        try {
            // Keeps the existing array when the size is unchanged, but positions are reset either
            // way, so any unflushed bytes are discarded.
            if (null == this.buffer || this.capacity * 1412933781 != size) {
                this.buffer = new byte[size];
            }
            this.capacity = -1987976515 * size;
            this.writePos = 0;
            this.flushPos = 0;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "rq.x(" + ')');
        }
    }

    public void setOutput(OutputStream outputstream, int guard) throws IOException {
        try {
            // Flushes pending bytes to the old stream before the switch, so they are not sent to
            // the new one.
            this.flushAndDetach((byte) 6);
            this.outputStream = outputstream;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "rq.i(" + ')');
        }
    }

    public void flushAndDetach(byte guard) throws IOException {
        try {
            this.flush(-1935168711);
            this.outputStream = null;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "rq.u(" + ')');
        }
    }

    public void resetPositions(boolean keep, int guard) {
        try {
            // keep false discards pending data by rewinding both positions. keep true changes
            // nothing.
            if (!keep) {
                this.flushPos = 0;
                this.writePos = 0;
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "rq.h(" + ')');
        }
    }

    public void flush(int guard) throws IOException {
        try {
            // Number of bytes waiting. Zero returns early, so no stream is needed when nothing is
            // pending.
            int length = this.writePos * -860105981 - -237788243 * this.flushPos;
            if (length == 0) {
                return;
            }
            this.outputStream.write(this.buffer, -237788243 * this.flushPos, length);
            // writePos wraps only once the array is full, and only here, right after the run up to
            // the array's end has been sent.
            if (-860105981 * this.writePos >= this.capacity * 1412933781) {
                this.writePos = 0;
            }
            // The next flush starts where this one ended. After a wrap, both positions are 0.
            this.flushPos = -1589991569 * this.writePos;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "rq.e(" + ')');
        }
    }

    public void repeatBytes(int distance, int count, int guard) throws IOException {
        try {
            // The source is distance + 1 bytes behind the write position, wrapped into the array.
            // For example, capacity 8, writePos 2 and distance 4 give 2 - 4 - 1 = -3, then -3 + 8
            // = 5.
            int source = this.writePos * -860105981 - distance - 1;
            if (source < 0) {
                source += 1412933781 * this.capacity;
            }
            while (count != 0) {
                // The source wraps to 0 at the array's end, so a copy can cross the seam. Distance
                // 0 repeats the last byte count times, because each byte written becomes the next
                // source.
                if (source >= 1412933781 * this.capacity) {
                    source = 0;
                }
                this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = this.buffer[source++];
                // A full window is flushed as soon as it fills. Later copies still read those
                // bytes from the array after they are sent.
                if (this.writePos * -860105981 >= this.capacity * 1412933781) {
                    this.flush(-2099809369);
                }
                count--;
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "rq.g(" + ')');
        }
    }

    /**
     * Reads without changing any state. Distance 0 is the byte most recently written, so with
     * writePos 5 it reads index 4.
     */
    public byte peekBack(int distance) {
        int source = this.writePos * -860105981 - distance - 1;
        if (source < 0) {
            source += 1412933781 * this.capacity;
        }
        return this.buffer[source];
    }

    /**
     * Same lookup as peekBack, with the exception wrapping.
     */
    public byte peekByte(int distance, int guard) {
        try {
            int source = this.writePos * -860105981 - distance - 1;
            if (source < 0) {
                source += 1412933781 * this.capacity;
            }
            return this.buffer[source];
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "rq.j(" + ')');
        }
    }

    /**
     * Same steps as reallocate, without the exception wrapping. setCapacity and ensureCapacity
     * repeat them too.
     */
    public void setSize(int size) {
        if (null == this.buffer || this.capacity * 1412933781 != size) {
            this.buffer = new byte[size];
        }
        this.capacity = -1987976515 * size;
        this.writePos = 0;
        this.flushPos = 0;
    }

    /**
     * Same steps as flush, without the exception wrapping. flushBuffered, flushOutput and
     * flushRemaining repeat them.
     */
    public void flushAll() throws IOException {
        int length = this.writePos * -860105981 - -237788243 * this.flushPos;
        if (length == 0) {
            return;
        } else {
            this.outputStream.write(this.buffer, -237788243 * this.flushPos, length);
            if (-860105981 * this.writePos >= this.capacity * 1412933781) {
                this.writePos = 0;
            }

            this.flushPos = -1589991569 * this.writePos;
        }
    }

    public void setCapacity(int size) {
        if (null == this.buffer || this.capacity * 1412933781 != size) {
            this.buffer = new byte[size];
        }
        this.capacity = -1987976515 * size;
        this.writePos = 0;
        this.flushPos = 0;
    }

    public void attachOutput(OutputStream outputstream) throws IOException {
        this.flushAndDetach((byte) -47);
        this.outputStream = outputstream;
    }

    public void closeFinal() throws IOException {
        this.flush(-1845839331);
        this.outputStream = null;
    }

    public void ensureCapacity(int size) {
        if (null == this.buffer || this.capacity * 1412933781 != size) {
            this.buffer = new byte[size];
        }
        this.capacity = -1987976515 * size;
        this.writePos = 0;
        this.flushPos = 0;
    }

    public void flushBuffered() throws IOException {
        int length = this.writePos * -860105981 - -237788243 * this.flushPos;
        if (length == 0) {
            return;
        } else {
            this.outputStream.write(this.buffer, -237788243 * this.flushPos, length);
            if (-860105981 * this.writePos >= this.capacity * 1412933781) {
                this.writePos = 0;
            }

            this.flushPos = -1589991569 * this.writePos;
        }
    }

    /**
     * Same as resetPositions, as is resetIfInactive.
     */
    public void resetIfIdle(boolean keep) {
        if (!keep) {
            this.flushPos = 0;
            this.writePos = 0;
        }
    }

    public void resetIfInactive(boolean keep) {
        if (!keep) {
            this.flushPos = 0;
            this.writePos = 0;
        }
    }

    public void writeBytePair(byte value, byte guard) throws IOException {
        try {
            // Stores the byte at writePos and then advances it. For example, with capacity 4 and
            // writePos 3, the byte goes to index 3, writePos reaches 4, and flush sends the run
            // and wraps writePos to 0.
            this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = value;
            if (this.writePos * -860105981 >= this.capacity * 1412933781) {
                this.flush(-1955450310);
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "rq.s(" + ')');
        }
    }

    /**
     * Same copy loop as repeatBytes. copyRange, copyRepeat and copyLoop match it.
     */
    public void copyFromOffset(int distance, int count) throws IOException {
        int source = this.writePos * -860105981 - distance - 1;
        if (source < 0) {
            source += 1412933781 * this.capacity;
        }
        while (count != 0) {
            if (source >= 1412933781 * this.capacity) {
                source = 0;
            }
            this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = this.buffer[source++];
            if (this.writePos * -860105981 >= this.capacity * 1412933781) {
                this.flush(-1779247440);
            }
            count--;
        }
    }

    public void flushOutput() throws IOException {
        int length = this.writePos * -860105981 - -237788243 * this.flushPos;
        if (length == 0) {
            return;
        } else {
            this.outputStream.write(this.buffer, -237788243 * this.flushPos, length);
            if (-860105981 * this.writePos >= this.capacity * 1412933781) {
                this.writePos = 0;
            }

            this.flushPos = -1589991569 * this.writePos;
        }
    }

    public void copyRange(int distance, int count) throws IOException {
        int source = this.writePos * -860105981 - distance - 1;
        if (source < 0) {
            source += 1412933781 * this.capacity;
        }
        while (count != 0) {
            if (source >= 1412933781 * this.capacity) {
                source = 0;
            }
            this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = this.buffer[source++];
            if (this.writePos * -860105981 >= this.capacity * 1412933781) {
                this.flush(-2075523416);
            }
            count--;
        }
    }

    public void copyRepeat(int distance, int count) throws IOException {
        int source = this.writePos * -860105981 - distance - 1;
        if (source < 0) {
            source += 1412933781 * this.capacity;
        }
        while (count != 0) {
            if (source >= 1412933781 * this.capacity) {
                source = 0;
            }
            this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = this.buffer[source++];
            if (this.writePos * -860105981 >= this.capacity * 1412933781) {
                this.flush(-1885768109);
            }
            count--;
        }
    }

    public void copyLoop(int distance, int count) throws IOException {
        int source = this.writePos * -860105981 - distance - 1;
        if (source < 0) {
            source += 1412933781 * this.capacity;
        }
        while (count != 0) {
            if (source >= 1412933781 * this.capacity) {
                source = 0;
            }
            this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = this.buffer[source++];
            if (this.writePos * -860105981 >= this.capacity * 1412933781) {
                this.flush(-2014318862);
            }
            count--;
        }
    }

    public void flushRemaining() throws IOException {
        int length = this.writePos * -860105981 - -237788243 * this.flushPos;
        if (length == 0) {
            return;
        } else {
            this.outputStream.write(this.buffer, -237788243 * this.flushPos, length);
            if (-860105981 * this.writePos >= this.capacity * 1412933781) {
                this.writePos = 0;
            }

            this.flushPos = -1589991569 * this.writePos;
        }
    }

    public void writeByte(byte value) throws IOException {
        this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = value;
        if (this.writePos * -860105981 >= this.capacity * 1412933781) {
            this.flush(-1858468991);
        }
    }

    public void writeByteDirect(byte value) throws IOException {
        this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = value;
        if (this.writePos * -860105981 >= this.capacity * 1412933781) {
            this.flush(-2097336049);
        }
    }

    public void closeAndDetach() throws IOException {
        this.flush(-2078423485);
        this.outputStream = null;
    }

    final static void setVisibility(ComponentState component, HwTable table, ScriptState scriptState, int guard) {
        try {
            // Pops one int. Only 1 means visible, and any other value hides the component.
            boolean visible = scriptState.intStack[(scriptState.intSp -= 1573196861) * -177921259] == 1;
            // Layout is refreshed only on a real change, so repeating the current value does no
            // work.
            if (component.visible != visible) {
                component.visible = visible;
                ActorLayout.refreshLayout(component, -610081514);
            }
            // With pendingIndex -1 and a table that is not readOnly, the interface is opened
            // whether or not visibility changed.
            if (component.pendingIndex * -981381797 == -1 && !table.readOnly) {
                OptionPanel.openInterface(-1411824739 * component.interfaceId, (byte) 61);
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "rq.cb(" + ')');
        }
    }

    final static void applyToComponent(ScriptState scriptState, byte guard) {
        try {
            int componentId = scriptState.intStack[(scriptState.intSp -= 1573196861) * -177921259];
            // componentId >> 16 takes the upper 16 bits as the widgetTypes index, so 0x00050003
            // selects index 5. The full id goes to ItemRegistry.lookup.
            WeightComparator.setBooleanFlag(ItemRegistry.lookup(componentId, -122731098), PlaneTable.widgetTypes[componentId >> 16], scriptState, (byte) 0);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "rq.cs(" + ')');
        }
    }

    public static int hashString(CharSequence charsequence, int guard) {
        try {
            int length = charsequence.length();
            int hash = 0;
            for (int index = 0; index < length; index++) {
                // (hash << 5) - hash equals hash * 31, so each character adds its mapped byte to
                // 31 times the running hash. For example, bytes 1 then 2 give 1, then 31 + 2 = 33.
                // Overflow wraps as int, and an empty sequence gives 0.
                hash = (hash << 5) - hash + GameUtil.toCp1252Byte(charsequence.charAt(index), -663313608);
            }
            return hash;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "rq.t(" + ')');
        }
    }

    public static Mode5[] getOrderedModes(int guard) {
        try {
            // A new array is built on each call in the order ZERO, TWO, ONE, so a caller that
            // changes it affects no other caller.
            return new Mode5[]{Mode5.ZERO, Mode5.TWO, Mode5.ONE};
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "rq.x(" + ')');
        }
    }

    public static void writeDobCookie(int guard) {
        try {
            // Nothing is written when AudioFormat.defaultPalette returns TypeRegistry.defaultMode.
            if (AudioFormat.defaultPalette((byte) 2) == TypeRegistry.defaultMode) {
                return;
            } else {
                try {
                    String s = ClientHost.appletHost.getParameter(OpCode.domain.code);
                    // Whole days from the millisecond clock, since 86400000 ms is one day, minus
                    // 11745.
                    int days = (int) (Clock.currentTime(-2091323106) / 86400000L) - 11745;
                    String cookie = "usrdob=" + days + "; version=1; path=/; domain=" + s;
                    // Sets the cookie by running a document.cookie assignment in the host page,
                    // with the domain taken from an applet parameter.
                    BrowserScriptBridge.evalWindowScript(ClientHost.appletHost, "document.cookie=\"" + cookie + "\"", -103516124);
                } catch (Throwable throwable) {
                    return;
                }

            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "rq.mn(" + ')');
        }
    }

}
