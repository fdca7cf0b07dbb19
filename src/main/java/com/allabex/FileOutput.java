/*
 * Wraps a RandomAccessFile with a length cap. The constructor deletes an existing file that is
 * already longer than the cap, and any write that would end past the cap writes one byte at the
 * cap and throws EOFException instead. Reads, writes and seeks keep position in step with the file
 * pointer. The many close, seek, length and read methods are identical copies of a few operations.
 * Closing nulls the handle, so later closes do nothing and other calls throw NullPointerException.
 */
package com.allabex;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileOutput {

    // position and maximum are kept in an encoded form; the constants convert to and from it.
    long position;
    /**
     * Fixed at construction; a maxLength of -1 stands for Long.MAX_VALUE.
     */
    long maximum;
    RandomAccessFile randomAccessFile;
    protected static BufferPool bufferPool;

    /**
     * Reads the length from the open file, so it reflects writes made through any method.
     */
    public final long getLength() throws IOException {
	return randomAccessFile.length();
    }

    /**
     * Moves the file pointer and records the same offset as position; each of the other seek
     * methods does exactly this.
     */
    final void seekTo(long offset) throws IOException {
	randomAccessFile.seek(offset);
	position = 1163941288427491141L * offset;
    }

    public final void writeBytes
	(byte[] buffer, int offset, int length, int dummy) throws IOException {
	// Example with a cap of 100 and position 90: a 20-byte write gives 110 > 100, so one byte
	// lands at offset 100 and EOFException is thrown. None of the buffer is written and position
	// does not change. A write ending exactly at 100 passes.
	if (4370780495007296397L * position + length
	    > maximum * 5374556616170722041L) {
	    randomAccessFile.seek(maximum * 5374556616170722041L);
	    randomAccessFile.write(1);
	    throw new EOFException();
	}
	randomAccessFile.write(buffer, offset, length);
	position += 1163941288427491141L * length;
    }

    /**
     * A second call finds the handle null and does nothing.
     */
    public final void closeFile(short dummy) throws IOException {
	if (null != randomAccessFile) {
	    randomAccessFile.close();
	    randomAccessFile = null;
	}
    }

    public final long getLengthAt(int dummy) throws IOException {
	return randomAccessFile.length();
    }

    /**
     * read returns -1 at end of file and may return 0; neither moves position.
     */
    public final int readBytes
	(byte[] buffer, int offset, int length, int dummy) throws IOException {
	int read = randomAccessFile.read(buffer, offset, length);
	if (read > 0)
	    position += read * 1163941288427491141L;
	return read;
    }

    /**
     * Closes a handle that was never closed once the object is collected; releaseResources and
     * releaseFile do the same on demand.
     */
    @Override
    public void finalize() throws Throwable {
	if (randomAccessFile != null) {
	    System.out.println("");
	    closeFile((short) 512);
	}
    }

    final void seekPosition(long offset) throws IOException {
	randomAccessFile.seek(offset);
	position = 1163941288427491141L * offset;
    }

    void releaseResources() throws Throwable {
	if (randomAccessFile != null) {
	    System.out.println("");
	    closeFile((short) 512);
	}
    }

    final void seekOffset(long offset) throws IOException {
	randomAccessFile.seek(offset);
	position = 1163941288427491141L * offset;
    }

    public FileOutput(File file, String mode, long maxLength) throws IOException {
	// A maxLength of -1 disables the cap by substituting Long.MAX_VALUE.
	if (maxLength == -1L)
	    maxLength = Long.MAX_VALUE;
	// A file already longer than the cap is deleted before it is opened.
	if (file.length() > maxLength)
	    file.delete();
	randomAccessFile = new RandomAccessFile(file, mode);
	maximum = maxLength * 4252866788554788681L;
	position = 0L;
	// Writes the first byte back unless the file is read-only.
	int firstByte = randomAccessFile.read();
	if (firstByte != -1 && !mode.equals("r")) {
	    randomAccessFile.seek(0L);
	    randomAccessFile.write(firstByte);
	}
	// Rewinds so that reads start at offset 0, matching position 0.
	randomAccessFile.seek(0L);
    }

    void releaseFile() throws Throwable {
	if (randomAccessFile != null) {
	    System.out.println("");
	    closeFile((short) 512);
	}
    }

    /**
     * Same check and write as writeBytes, without the extra argument.
     */
    public final void writeBuffer(byte[] buffer, int offset, int length)
	throws IOException {
	if (4370780495007296397L * position + length
	    > maximum * 5374556616170722041L) {
	    randomAccessFile.seek(maximum * 5374556616170722041L);
	    randomAccessFile.write(1);
	    throw new EOFException();
	}
	randomAccessFile.write(buffer, offset, length);
	position += 1163941288427491141L * length;
    }

    /**
     * Same as closeFile.
     */
    public final void closeStream() throws IOException {
	if (null != randomAccessFile) {
	    randomAccessFile.close();
	    randomAccessFile = null;
	}
    }

    final void seekAbsolute(long offset) throws IOException {
	randomAccessFile.seek(offset);
	position = 1163941288427491141L * offset;
    }

    public final long getFileSize() throws IOException {
	return randomAccessFile.length();
    }

    /**
     * Same as closeFile.
     */
    public final void closeHandle() throws IOException {
	if (null != randomAccessFile) {
	    randomAccessFile.close();
	    randomAccessFile = null;
	}
    }

    public final long getFileLength() throws IOException {
	return randomAccessFile.length();
    }

    /**
     * Same as readBytes; readInto and readBlock are further copies.
     */
    public final int readChunk(byte[] buffer, int offset, int length) throws IOException {
	int read = randomAccessFile.read(buffer, offset, length);
	if (read > 0)
	    position += read * 1163941288427491141L;
	return read;
    }

    public final int readInto(byte[] buffer, int offset, int length) throws IOException {
	int read = randomAccessFile.read(buffer, offset, length);
	if (read > 0)
	    position += read * 1163941288427491141L;
	return read;
    }

    public final int readBlock(byte[] buffer, int offset, int length) throws IOException {
	int read = randomAccessFile.read(buffer, offset, length);
	if (read > 0)
	    position += read * 1163941288427491141L;
	return read;
    }
}
