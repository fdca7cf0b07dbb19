/*
 * Buffers bytes in a circular array and writes them to an OutputStream in chunks, and can also
 * copy bytes it has already written. A write position marks the next free slot, and a flush
 * position marks the first byte not yet sent. When the write position reaches the array length,
 * the pending span is flushed and writing restarts at index 0. The copy methods repeat earlier
 * bytes found a given distance behind the write position. The reset, flush, close and
 * stream-setting methods come in several matching variants, and every position field is stored
 * through fixed multiplier pairs.
 */
package com.allabex;

import java.io.IOException;
import java.io.OutputStream;

public class UiRefresher {
    /**
     * Circular storage whose length matches the stored length after any resize call.
     */
    byte[] buffer;
    /**
     * Next free slot; reaching the array length triggers a flush and a wrap to 0.
     */
    int writePos;
    int bufferLength = 0;
    /**
     * Start of the bytes not yet written to the stream; it stays at or below the write position.
     */
    int flushPos;
    /**
     * Must be set before any flush that has pending bytes, or the write throws a
     * NullPointerException.
     */
    OutputStream outputStream;
    public static NameOperation cache;

    public void closeStreamA() throws IOException {
        // Pending bytes go out before the stream is detached, so none are left over for a later
        // stream.
        this.flushBuffer(-1967636379);
        this.outputStream = null;
    }

    public void resetWithSize(int i, int i2) {
        // A new array is made only when there is none or its length differs; otherwise the old
        // contents stay, but both positions return to 0.
        if (null == this.buffer || this.bufferLength * 1412933781 != i) {
            this.buffer = new byte[i];
        }
        this.bufferLength = i * -1987976515;
        this.writePos = 0;
        this.flushPos = 0;
    }

    public void setOutputStream(OutputStream stream, int i) throws IOException {
        // Flushes to the previous stream first, so bytes buffered for it never reach the new one.
        this.closeStreamB((byte) 6);
        this.outputStream = stream;
    }

    public void closeStreamB(byte b) throws IOException {
        // Same flush-then-detach order as closeStreamA.
        this.flushBuffer(-1935168711);
        this.outputStream = null;
    }

    public void resetIfIdle(boolean keepEverything, int i2) {
        // With false, unflushed bytes are discarded by moving both positions to 0; with true,
        // nothing changes.
        if (!keepEverything) {
            this.flushPos = 0;
            this.writePos = 0;
        }
    }

    public void flushBuffer(int b) throws IOException {
        // The pending count is the write position minus the flush position; zero returns early,
        // before the stream is touched.
        int i = this.writePos * -860105981 - -237788243 * this.flushPos;
        if (i == 0) {
            return;
        }
        this.outputStream.write(this.buffer, -237788243 * this.flushPos, i);
        // The wrap happens only after the pending span is written, so a span never straddles the
        // array end.
        if (-860105981 * this.writePos >= this.bufferLength * 1412933781) {
            this.writePos = 0;
        }
        // The flush position now matches the write position, which is 0 right after a wrap.
        this.flushPos = this.writePos * -1589991569;
    }

    public void copyPreviousBytesA(int i, int i2, int i3) throws IOException {
        // The source starts distance+1 behind the write position and wraps by one array length, so
        // distance 0 starts at the last byte written; distance must be below the length.
        int i4 = -860105981 * this.writePos - i - 1;
        if (i4 < 0) {
            i4 += 1412933781 * this.bufferLength;
        }
        // Copies one byte at a time, so a count larger than the distance repeats the pattern:
        // distance 0 with count 3 writes the last byte three more times.
        while (i2 != 0) {
            // The source index wraps independently of the write position.
            if (i4 >= 1412933781 * this.bufferLength) {
                i4 = 0;
            }
            this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = this.buffer[i4++];
            // A full array is flushed at once, which also wraps the write position to 0.
            if (-860105981 * this.writePos >= this.bufferLength * 1412933781) {
                this.flushBuffer(-2099809369);
            }
            i2--;
        }
    }

    public byte peekByte(int i) {
        // Returns the byte distance+1 behind the write position, so 0 gives the last byte written;
        // indexes before 0 wrap to the array end.
        int i2 = this.writePos * -860105981 - i - 1;
        if (i2 < 0) {
            i2 += 1412933781 * this.bufferLength;
        }
        return this.buffer[i2];
    }

    public byte peekByteAt(int x, int i2) {
        // Same wrap rule as peekByte.
        int i3 = this.writePos * -860105981 - x - 1;
        if (i3 < 0) {
            i3 += 1412933781 * this.bufferLength;
        }
        return this.buffer[i3];
    }

    public void resetCapacityA(int i) {
        // Same rule as resetWithSize: the array is reallocated only when the size changes.
        if (null == this.buffer || this.bufferLength * 1412933781 != i) {
            this.buffer = new byte[i];
        }
        this.bufferLength = i * -1987976515;
        this.writePos = 0;
        this.flushPos = 0;
    }

    public void flushPending() throws IOException {
        // Same steps as flushBuffer: write the pending span, wrap at the array end, then align the
        // flush position.
        int i = this.writePos * -860105981 - -237788243 * this.flushPos;
        if (i == 0) {
            return;
        }
        this.outputStream.write(this.buffer, -237788243 * this.flushPos, i);
        if (-860105981 * this.writePos >= this.bufferLength * 1412933781) {
            this.writePos = 0;
        }
        this.flushPos = this.writePos * -1589991569;
    }

    public void resetCapacityB(int newCapacity) {
        // A same-size call keeps the array but still discards all positions.
        if (null == this.buffer || this.bufferLength * 1412933781 != newCapacity) {
            this.buffer = new byte[newCapacity];
        }
        this.bufferLength = newCapacity * -1987976515;
        this.writePos = 0;
        this.flushPos = 0;
    }

    public void setOutputStreamB(OutputStream outputStream) throws IOException {
        // Flushes and detaches the old stream before attaching the new one.
        this.closeStreamB((byte) -47);
        this.outputStream = outputStream;
    }

    public void closeStreamC() throws IOException {
        // Any pending bytes leave before the stream reference is cleared.
        this.flushBuffer(-1845839331);
        this.outputStream = null;
    }

    public void resetCapacityC(int newLength) {
        if (null == this.buffer || this.bufferLength * 1412933781 != newLength) {
            this.buffer = new byte[newLength];
        }
        this.bufferLength = newLength * -1987976515;
        this.writePos = 0;
        this.flushPos = 0;
    }

    public void flushPendingB() throws IOException {
        // Writes only when bytes are pending, with the same wrap handling as flushBuffer.
        int i2 = this.writePos * -860105981 - -237788243 * this.flushPos;
        if (i2 == 0) {
            return;
        }
        this.outputStream.write(this.buffer, -237788243 * this.flushPos, i2);
        if (-860105981 * this.writePos >= this.bufferLength * 1412933781) {
            this.writePos = 0;
        }
        this.flushPos = this.writePos * -1589991569;
    }

    public void resetIfIdleB(boolean keepEverything) {
        if (!keepEverything) {
            this.flushPos = 0;
            this.writePos = 0;
        }
    }

    public void resetIfIdleC(boolean select) {
        if (!select) {
            this.flushPos = 0;
            this.writePos = 0;
        }
    }

    public void writeTwoBytes(byte firstByte, byte secondByte) throws IOException {
        this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = firstByte;
        if (-860105981 * this.writePos >= this.bufferLength * 1412933781) {
            this.flushBuffer(-1955450310);
        }
    }

    public void copyPreviousBytesB(int offset, int length) throws IOException {
        // Same back-copy as copyPreviousBytesA: with distance 2 and the last bytes x, y, z, a
        // count of 4 writes x, y, z, x.
        int index = -860105981 * this.writePos - offset - 1;
        if (index < 0) {
            index += 1412933781 * this.bufferLength;
        }
        while (0 != length) {
            if (index >= 1412933781 * this.bufferLength) {
                index = 0;
            }
            this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = this.buffer[index++];
            if (-860105981 * this.writePos >= this.bufferLength * 1412933781) {
                this.flushBuffer(-1779247440);
            }
            length += -1;
        }
    }

    public void flushPendingC() throws IOException {
        // Same pending-span write and wrap as the other flush variants.
        int i = this.writePos * -860105981 - -237788243 * this.flushPos;
        if (i == 0) {
            return;
        }
        this.outputStream.write(this.buffer, -237788243 * this.flushPos, i);
        if (-860105981 * this.writePos >= this.bufferLength * 1412933781) {
            this.writePos = 0;
        }
        this.flushPos = this.writePos * -1589991569;
    }

    public void copyPreviousBytesC(int minX, int minZ) throws IOException {
        // Same back-copy, with the first argument as the distance and the second as the count.
        int i = -860105981 * this.writePos - minX - 1;
        if (i < 0) {
            i += 1412933781 * this.bufferLength;
        }
        while (minZ != 0) {
            if (i >= 1412933781 * this.bufferLength) {
                i = 0;
            }
            this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = this.buffer[i++];
            if (-860105981 * this.writePos >= this.bufferLength * 1412933781) {
                this.flushBuffer(-2075523416);
            }
            minZ--;
        }
    }

    public void copyPreviousBytesD(int minX, int minZ) throws IOException {
        // Same back-copy; a count of 0 writes nothing.
        int i = -860105981 * this.writePos - minX - 1;
        if (i < 0) {
            i += 1412933781 * this.bufferLength;
        }
        while (minZ != 0) {
            if (i >= 1412933781 * this.bufferLength) {
                i = 0;
            }
            this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = this.buffer[i++];
            if (-860105981 * this.writePos >= this.bufferLength * 1412933781) {
                this.flushBuffer(-1885768109);
            }
            minZ += -1;
        }
    }

    public void copyPreviousBytesE(int i, int i2) throws IOException {
        // Same back-copy; every copied byte can trigger a flush when the array end is reached.
        int i3 = -860105981 * this.writePos - i - 1;
        if (i3 < 0) {
            i3 += 1412933781 * this.bufferLength;
        }
        while (i2 != 0) {
            if (i3 >= 1412933781 * this.bufferLength) {
                i3 = 0;
            }
            this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = this.buffer[i3++];
            if (-860105981 * this.writePos >= this.bufferLength * 1412933781) {
                this.flushBuffer(-2014318862);
            }
            i2 += -1;
        }
    }

    public void flushPendingD() throws IOException {
        // Same pending-span write and wrap as the other flush variants.
        int i = this.writePos * -860105981 - -237788243 * this.flushPos;
        if (i == 0) {
            return;
        }
        this.outputStream.write(this.buffer, -237788243 * this.flushPos, i);
        if (-860105981 * this.writePos >= this.bufferLength * 1412933781) {
            this.writePos = 0;
        }
        this.flushPos = this.writePos * -1589991569;
    }

    public void writeByte(byte value) throws IOException {
        // Stores the byte, then flushes and wraps once the array is full, so the write position
        // never indexes past the end.
        this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = value;
        if (-860105981 * this.writePos >= this.bufferLength * 1412933781) {
            this.flushBuffer(-1858468991);
        }
    }

    public void writeByteB(byte b) throws IOException {
        // Same store-then-flush rule as writeByte.
        this.buffer[(this.writePos += 1780068267) * -860105981 - 1] = b;
        if (-860105981 * this.writePos >= this.bufferLength * 1412933781) {
            this.flushBuffer(-2097336049);
        }
    }

    public void closeStreamD() throws IOException {
        // Flushes before clearing the stream reference, like the other close variants.
        this.flushBuffer(-2078423485);
        this.outputStream = null;
    }

    static final void setFlagFromStack(ComponentNode componentNode, ParamSet paramSet, ScriptState scriptState, int i) {
        // Only an exact 1 counts as true; any other popped value sets visible to false.
        boolean flag = 1 == scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        // The mark call runs only when visibility actually changes.
        if (componentNode.visible != flag) {
            componentNode.visible = flag;
            StringCipher.markWidgetVisible(componentNode, -610081514);
        }
        // Apart from any visibility change, a dialog is shown when the stored key hash reads -1
        // and the ParamSet is not shared.
        if (-981381797 * componentNode.lastKeyHash == -1 && !paramSet.shared) {
            ActorSequencePlayer.showDialog(-1411824739 * componentNode.definitionId, (byte) 61);
        }
    }

    static final void runFromStack(ScriptState scriptState, byte b) {
        int componentId = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        // The high 16 bits of the popped id pick the ParamSet passed along with the component.
        WeightComparator.setBooleanFlag(ComponentLookup.getComponent(componentId, -122731098), Lookup.params[componentId >> 16], scriptState, (byte) 0);
    }

    public static int hashString(CharSequence charSequence, int buildVersion) {
        int length = charSequence.length();
        int result = 0;
        for (int i = 0; i < length; i++) {
            // Each step computes result*31 plus the character's encoded value, wrapping on int
            // overflow; encoded values 1 and 2 give 1*31+2 = 33.
            result = (result << 5) - result + LoadingScreen.encodeCp1252(charSequence.charAt(i), -663313608);
        }
        return result;
    }

    public static PhaseEnum[] getDefaultValues(int i) {
        // Builds a fresh array on each call, in the order 0, 2, 1.
        return new PhaseEnum[]{PhaseEnum.PHASE_0, PhaseEnum.PHASE_2, PhaseEnum.PHASE_1};
    }

    public static void setVisitorCookie(int i) {
        // Nothing is written when the default cursor is RUNNING.
        if (WindowMode.getDefaultCursor((byte) 2) == ArchiveReader.RUNNING) {
            return;
        }
        // Any failure below is caught and ignored, so callers never see an exception.
        try {
            String domain = AppletHolder.applet.getParameter(TypeCode2.paramType.paramKey);
            // Whole days from the synced clock, at 86400000 ms per day, minus a fixed offset.
            int days = (int) (SyncedClock.currentTimeMillisSyncedAlt(-2091323106) / 86400000L) - 11745;
            String cookie = "usrdob=" + days + "; version=1; path=/; domain=" + domain;
            // The cookie text is embedded in a document.cookie assignment and run through the
            // bridge.
            BrowserScriptBridge.evalWindowScript(AppletHolder.applet, "document.cookie=\"" + cookie + "\"", -103516124);
        } catch (Throwable e) {
        }
    }
}
