/*
 * Presents a file as one seekable byte stream whose position is shared by reads and writes. Reads
 * draw first on a buffer of pending writes, then on a window of cached file bytes, and otherwise
 * on the file itself. Writes gather in the pending buffer until one lands away from it or fills
 * it; flushDirty then writes the buffer to the file and copies any overlap into the window. A
 * transfer larger than the matching buffer goes straight to or from the file. filePosition caches
 * where the file stands, so many seeks can be skipped. Two unrelated static routines, for
 * selecting an interface component and for running one script command, sit at the end.
 */
package com.allabex;

import java.io.EOFException;
import java.io.IOException;

/**
 * Random-access file wrapper with a read window and a pending write buffer.
 * Numeric fields are stored scaled by constant multipliers and unscaled on every use.
 */
public class BufferedFileStream {

    /**
     * Underlying file; every seekTo, readBytes, writeBytes and closeFile goes through it.
     */
    FileOutput file;
    /**
     * Cached file bytes that start at file offset windowStart; only the first windowLength entries
     * are valid, and the rest of the array may hold stale data.
     */
    byte[] window;
    /**
     * Offset of the next read or write, kept scaled; setPosition and seek store it, and every
     * transfer moves it forward by the bytes handled.
     */
    long position;
    /**
     * Count of valid bytes in window, cleared at the start of every refill and raised as readBytes
     * returns data.
     */
    int windowLength;
    /**
     * File offset of window[0], set from position by each refill.
     */
    long windowStart = 8303150591546816717L;
    /**
     * Logical stream length; it grows when a write ends past it, even while those bytes still sit
     * only in dirtyBuffer.
     */
    long totalLength;
    /**
     * Pending write bytes; index i belongs at file offset dirtyStart + i.
     */
    byte[] dirtyBuffer;
    /**
     * Number of valid pending bytes counted from index 0; writes only raise it, and a flush sets
     * it back to zero.
     */
    int dirtyLength = 0;
    /**
     * File offset of dirtyBuffer[0]; an unscaled value of -1 is tested throughout as "nothing
     * pending", and each flush restores this same starting constant.
     */
    long dirtyStart = -5106859865654672063L;
    static final int CHUNK_LIMIT = 200000000;
    /**
     * Offset the file should be at after the last call on it, compared with position so that a
     * seekTo can be skipped when the two match.
     */
    long filePosition;
    /**
     * Highest file offset reached by writes, seeded from the file length in the constructor;
     * unlike totalLength it ignores bytes still pending.
     */
    long highWater;

    /**
     * Returns the unscaled totalLength, which counts buffered bytes not yet in the file; getLength
     * and getTotalLengthUnused compute the same value.
     */
    public long getTotalLength(int dummy) {
        return totalLength * -8257213459002101183L;
    }

    public long getLength() {
        return totalLength * -8257213459002101183L;
    }

    /**
     * Fills all of dst from position through read, so it throws EOFException when the data runs
     * out first.
     */
    public void readInto(byte[] dst, int dummy) throws IOException {
        read(dst, 0, dst.length, -1338360082);
    }

    /**
     * Copies length bytes of src at offset into the stream at position. Data that fits is
     * buffered, and a larger block is written at once with any overlap patched into the window.
     */
    public void write(byte[] src, int offset, int length, int dummy) throws IOException {
        try {
            // Extends the logical length before any buffering, so getLength reflects the write at
            // once; for example position 90 and length 20 raise a length of 100 to 110.
            if (position * -3917813774921428421L + (long) length > totalLength * -8257213459002101183L) {
                totalLength = -6552210801330086463L * (position * -3917813774921428421L + (long) length);
            }

            // pending writes that do not touch the current position are flushed first
            if (-1L != dirtyStart * -5801179013247617729L
                    && (position * -3917813774921428421L < dirtyStart * -5801179013247617729L
                    || position * -3917813774921428421L > dirtyStart * -5801179013247617729L + 45049993 * dirtyLength)) {
                // A position exactly at the end of the pending bytes counts as touching them, so
                // writes that follow one another keep appending to one run instead of flushing
                // each time.
                flushDirty(-1991397791);
            }

            if (-1L != dirtyStart * -5801179013247617729L
                    && position * -3917813774921428421L + (long) length > dirtyStart * -5801179013247617729L + dirtyBuffer.length) {
                // The write would run past the buffer's capacity, so the free tail is filled, the
                // buffer is marked full and flushed, and the rest of src is handled below. With
                // capacity 100, dirtyStart 1000, position 1080 and length 50, this copies 20
                // bytes, moves position to 1100 and leaves 30 bytes.
                int bytesToFlush = dirtyBuffer.length
                        - (int) (position * -3917813774921428421L - dirtyStart * -5801179013247617729L);
                System.arraycopy(src, offset, dirtyBuffer,
                        (int) (position * -3917813774921428421L - dirtyStart * -5801179013247617729L), bytesToFlush);
                position += (long) bytesToFlush * 4882289901903148787L;
                offset += bytesToFlush;
                length -= bytesToFlush;
                // The copy above reached the last index, so every byte of the buffer is now valid
                // and must be written by the flush.
                dirtyLength = dirtyBuffer.length * 2128252345;
                flushDirty(-1551542149);
            }

            // The remaining bytes are too many for the buffer even when it is empty, so they go to
            // the file directly.
            if (length > dirtyBuffer.length) {
                // too large to buffer: write straight to the file and patch the read window
                if (position * -3917813774921428421L != -4742898326423501361L * filePosition) {
                    file.seekTo(position * -3917813774921428421L);
                    filePosition = position * -8866587487876041771L;
                }

                file.writeBytes(src, offset, length, 1971602007);
                filePosition += (long) length * 608714657098719535L;
                // highWater only grows; it records the furthest offset the file has reached.
                if (filePosition * -4742898326423501361L > highWater * -2672302199066885037L) {
                    highWater = 2351528472803690773L * filePosition;
                }

                // Finds the overlap of the written range [position, position+length) with the
                // window range. copyFrom is the later of the two starts and copyTo the earlier of
                // the two ends; each stays -1 when no endpoint falls inside the other range.
                long copyFrom = -1L;
                long copyTo = -1L;
                if (position * -3917813774921428421L >= windowStart * -3217193326407037957L
                        && position * -3917813774921428421L < windowStart * -3217193326407037957L + -1930644721 * windowLength) {
                    copyFrom = position * -3917813774921428421L;
                } else if (windowStart * -3217193326407037957L >= position * -3917813774921428421L
                        && windowStart * -3217193326407037957L < position * -3917813774921428421L + (long) length) {
                    copyFrom = windowStart * -3217193326407037957L;
                }

                // Example: window 500 to 600 and a write from 550 to 800 give copyFrom 550, and
                // because 800 is past the window the second test picks copyTo 600.
                if (position * -3917813774921428421L + (long) length > windowStart * -3217193326407037957L
                        && position * -3917813774921428421L + (long) length <= windowStart * -3217193326407037957L
                        + -1930644721 * windowLength) {
                    copyTo = position * -3917813774921428421L + (long) length;
                } else if (windowStart * -3217193326407037957L + -1930644721 * windowLength > position * -3917813774921428421L
                        && windowStart * -3217193326407037957L + -1930644721 * windowLength <= position * -3917813774921428421L
                        + (long) length) {
                    copyTo = windowStart * -3217193326407037957L + -1930644721 * windowLength;
                }

                // Copies only a non-empty overlap; the source index is offset by how far copyFrom
                // lies past position, so the 550 to 600 example copies 50 bytes from src[offset]
                // into window[50].
                if (copyFrom > -1L && copyTo > copyFrom) {
                    System.arraycopy(src, (int) (offset + copyFrom - position * -3917813774921428421L), window,
                            (int) (copyFrom - windowStart * -3217193326407037957L), (int) (copyTo - copyFrom));
                }

                // Position advances only after the patch, because the overlap arithmetic above
                // needs the position from before the write.
                position += (long) length * 4882289901903148787L;
            } else if (length > 0) {
                // dirtyStart is set only when the -1 test shows no pending run, so the bytes
                // copied next land at index 0 of a fresh run.
                if (-1L == dirtyStart * -5801179013247617729L) {
                    dirtyStart = position * 1873621313418459141L;
                }

                System.arraycopy(src, offset, dirtyBuffer,
                        (int) (position * -3917813774921428421L - dirtyStart * -5801179013247617729L), length);
                position += (long) length * 4882289901903148787L;
                // dirtyLength grows only when this write ends past the current pending end; with
                // dirtyStart 1000 and dirtyLength 40, writing 10 bytes at 1010 ends at index 20
                // and leaves the length at 40.
                if (position * -3917813774921428421L - dirtyStart * -5801179013247617729L > 45049993 * dirtyLength) {
                    dirtyLength = 2128252345
                            * (int) (position * -3917813774921428421L - dirtyStart * -5801179013247617729L);
                }
            }
        } catch (IOException ioException) {
            // Overwrites the cached file offset with a fixed value before rethrowing, so the
            // offset recorded before the failure is not relied on afterwards.
            filePosition = -608714657098719535L;
            throw ioException;
        }
    }

    /**
     * Refills the window from position. windowLength is cleared before the seek, so a failing
     * seekTo leaves the window with no valid bytes.
     */
    void fillWindow(int dummy) throws IOException {
        windowLength = 0;
        if (position * -3917813774921428421L != -4742898326423501361L * filePosition) {
            file.seekTo(position * -3917813774921428421L);
            filePosition = -8866587487876041771L * position;
        }

        // windowStart is set before reading, so window[i] always belongs at offset windowStart +
        // i.
        windowStart = -4662555217062576447L * position;

        // Keeps reading until the array is full or readBytes returns -1; near the end of the file
        // the window ends up shorter than the array.
        while (windowLength * -1930644721 < window.length) {
            int chunkSize = window.length - -1930644721 * windowLength;
            // Caps each readBytes request at 200000000 bytes however large the array is.
            if (chunkSize > 200000000) {
                chunkSize = 200000000;
            }

            int bytesRead = file.readBytes(window, windowLength * -1930644721, chunkSize, -1146794388);
            if (bytesRead == -1) {
                break;
            }

            filePosition += (long) bytesRead * 608714657098719535L;
            windowLength += -1262887953 * bytesRead;
        }
    }

    public long getTotalLengthUnused() {
        return totalLength * -8257213459002101183L;
    }

    /**
     * Writes out pending bytes before calling closeFile on the file; sync, flushAndSync and flush
     * take the same two steps.
     */
    public void syncFile() throws IOException {
        flushDirty(-1063105578);
        file.closeFile((short) 512);
    }

    /**
     * Copies exactly length bytes from position into dst at offset, drawing on the pending buffer,
     * then the window, then the file, and finally laying newer pending bytes over what was read.
     * It throws EOFException if bytes are still missing at the end.
     */
    public void read(byte[] dst, int offset, int length, int dummy) throws IOException {
        try {
            if (offset + length > dst.length) {
                // Guards only the end of the range; the exception carries the number of bytes that
                // would fall past dst.
                throw new ArrayIndexOutOfBoundsException(offset + length - dst.length);
            }

            // Fast path: the whole request lies inside the pending bytes, so no file access is
            // needed. With dirtyStart 1000 and dirtyLength 60, reading 20 bytes at 1030 copies
            // from index 30.
            if (-1L != dirtyStart * -5801179013247617729L
                    && position * -3917813774921428421L >= dirtyStart * -5801179013247617729L
                    && position * -3917813774921428421L + (long) length <= dirtyStart * -5801179013247617729L
                    + dirtyLength * 45049993) {
                System.arraycopy(dirtyBuffer,
                        (int) (position * -3917813774921428421L - dirtyStart * -5801179013247617729L), dst, offset, length);
                position += (long) length * 4882289901903148787L;
                return;
            }

            // The start of the request is kept, because the overlay further down must place
            // pending bytes by their distance from it after position and offset have moved.
            long requestedPosition = position * -3917813774921428421L;
            int dstOffset = offset;
            int requestedLength = length;

            // Uses cached bytes when position falls inside the window. windowBytes is what is left
            // past position, capped at length; window 500 to 600 with position 560 and length 70
            // copies 40 and leaves 30.
            if (position * -3917813774921428421L >= windowStart * -3217193326407037957L
                    && position * -3917813774921428421L < windowStart * -3217193326407037957L + -1930644721 * windowLength) {
                int windowBytes = (int) (windowLength * -1930644721
                        - (position * -3917813774921428421L - windowStart * -3217193326407037957L));
                if (windowBytes > length) {
                    windowBytes = length;
                }

                System.arraycopy(window,
                        (int) (position * -3917813774921428421L - windowStart * -3217193326407037957L), dst, offset,
                        windowBytes);
                position += (long) windowBytes * 4882289901903148787L;
                offset += windowBytes;
                length -= windowBytes;
            }

            // A remainder larger than the whole window is read straight into dst so that the cache
            // is not replaced; seekTo is issued here with no comparison first.
            if (length > window.length) {
                file.seekTo(position * -3917813774921428421L);
                filePosition = position * -8866587487876041771L;

                // The loop stops on -1 at end of file and leaves length above zero, which later
                // raises EOFException unless pending bytes cover the gap.
                while (length > 0) {
                    int bytesRead = file.readBytes(dst, offset, length, 55664232);
                    if (-1 == bytesRead) {
                        break;
                    }

                    filePosition += (long) bytesRead * 608714657098719535L;
                    position += (long) bytesRead * 4882289901903148787L;
                    length -= bytesRead;
                    offset += bytesRead;
                }
            } else if (length > 0) {
                // Otherwise the window is refilled at the new position and as much as it holds is
                // copied; a short window at end of file leaves the rest undelivered.
                fillWindow(-2056260743);
                int remainingLength = length;
                if (remainingLength > windowLength * -1930644721) {
                    remainingLength = windowLength * -1930644721;
                }

                System.arraycopy(window, 0, dst, offset, remainingLength);
                offset += remainingLength;
                length -= remainingLength;
                position += (long) remainingLength * 4882289901903148787L;
            }

            // overlay pending writes; the gap before them reads as zeros
            if (dirtyStart * -5801179013247617729L != -1L) {
                // Applies only when reading stopped before the start of the pending run: the bytes
                // between the file's end and dirtyStart are filled with zeros, up to the end of
                // the request.
                if (dirtyStart * -5801179013247617729L > position * -3917813774921428421L && length > 0) {
                    int skipEnd = (int) (dirtyStart * -5801179013247617729L - position * -3917813774921428421L)
                            + offset;
                    if (skipEnd > offset + length) {
                        skipEnd = offset + length;
                    }

                    while (offset < skipEnd) {
                        dst[offset++] = 0;
                        --length;
                        position += 4882289901903148787L;
                    }
                }

                // Works out the overlap of the original request with the pending range. Those
                // bytes are copied even where the file or window already supplied them, because
                // the pending data is newer.
                long copyStart = -1L;
                long copyEnd = -1L;
                if (dirtyStart * -5801179013247617729L >= requestedPosition
                        && dirtyStart * -5801179013247617729L < requestedPosition + (long) requestedLength) {
                    copyStart = dirtyStart * -5801179013247617729L;
                } else if (requestedPosition >= dirtyStart * -5801179013247617729L
                        && requestedPosition < dirtyStart * -5801179013247617729L + 45049993 * dirtyLength) {
                    copyStart = requestedPosition;
                }

                // Example: a request from 900 for 200 bytes, with the file ending at 950 and
                // pending bytes at 1000 to 1060, gives 50 zeros, then copyStart 1000 and copyEnd
                // 1060.
                if (dirtyStart * -5801179013247617729L + 45049993 * dirtyLength > requestedPosition
                        && dirtyStart * -5801179013247617729L + 45049993 * dirtyLength <= requestedPosition + (long) requestedLength) {
                    copyEnd = dirtyStart * -5801179013247617729L + dirtyLength * 45049993;
                } else if (requestedPosition + (long) requestedLength > dirtyStart * -5801179013247617729L
                        && requestedPosition + (long) requestedLength <= dirtyStart * -5801179013247617729L
                        + 45049993 * dirtyLength) {
                    copyEnd = requestedPosition + (long) requestedLength;
                }

                // The destination index is dstOffset plus the overlap's distance from the request
                // start, so 1000 lands 100 bytes into the caller's range.
                if (copyStart > -1L && copyEnd > copyStart) {
                    System.arraycopy(dirtyBuffer, (int) (copyStart - dirtyStart * -5801179013247617729L), dst,
                            dstOffset + (int) (copyStart - requestedPosition), (int) (copyEnd - copyStart));
                    // If the pending bytes reach past where reading stopped, they count as
                    // delivered: in the example length drops from 100 to 40 and position moves to
                    // 1060.
                    if (copyEnd > position * -3917813774921428421L) {
                        length = (int) ((long) length - (copyEnd - position * -3917813774921428421L));
                        position = copyEnd * 4882289901903148787L;
                    }
                }
            }
        } catch (IOException ioException) {
            filePosition = -608714657098719535L;
            throw ioException;
        }

        // Undelivered bytes mean the stream ended first. Position has already moved past every
        // byte that was delivered, so the 900 to 1100 example ends at 1060 with an EOFException.
        if (length > 0) {
            throw new EOFException();
        }
    }

    /**
     * Writes the pending bytes and updates the window with the same steps as flushDirty.
     */
    void commitDirty() throws IOException {
        if (dirtyStart * -5801179013247617729L != -1L) {
            if (-4742898326423501361L * filePosition != dirtyStart * -5801179013247617729L) {
                file.seekTo(dirtyStart * -5801179013247617729L);
                filePosition = 4703477443945637265L * dirtyStart;
            }

            file.writeBytes(dirtyBuffer, 0, dirtyLength * 45049993, 1028699784);
            filePosition += dirtyLength * -6657288577299703257L;
            if (filePosition * -4742898326423501361L > -2672302199066885037L * highWater) {
                highWater = filePosition * 2351528472803690773L;
            }

            long copyFrom = -1L;
            long copyTo = -1L;
            if (dirtyStart * -5801179013247617729L >= windowStart * -3217193326407037957L
                    && dirtyStart * -5801179013247617729L < windowStart * -3217193326407037957L + -1930644721
                    * windowLength) {
                copyFrom = dirtyStart * -5801179013247617729L;
            } else if (windowStart * -3217193326407037957L >= dirtyStart * -5801179013247617729L
                    && windowStart * -3217193326407037957L < dirtyStart * -5801179013247617729L + 45049993 * dirtyLength) {
                copyFrom = windowStart * -3217193326407037957L;
            }

            if (dirtyStart * -5801179013247617729L + 45049993 * dirtyLength > windowStart * -3217193326407037957L
                    && dirtyStart * -5801179013247617729L + 45049993 * dirtyLength <= windowStart
                    * -3217193326407037957L + -1930644721 * windowLength) {
                copyTo = dirtyStart * -5801179013247617729L + dirtyLength * 45049993;
            } else if (windowStart * -3217193326407037957L + -1930644721 * windowLength > dirtyStart * -5801179013247617729L
                    && windowStart * -3217193326407037957L + -1930644721 * windowLength <= dirtyStart
                    * -5801179013247617729L + 45049993 * dirtyLength) {
                copyTo = windowStart * -3217193326407037957L + -1930644721 * windowLength;
            }

            if (copyFrom > -1L && copyTo > copyFrom) {
                System.arraycopy(dirtyBuffer, (int) (copyFrom - dirtyStart * -5801179013247617729L), window,
                        (int) (copyFrom - windowStart * -3217193326407037957L), (int) (copyTo - copyFrom));
            }

            dirtyStart = -5106859865654672063L;
            dirtyLength = 0;
        }
    }

    /**
     * Copies length bytes into dst at offset with exactly the steps of read, including the zero
     * fill before pending bytes and the EOFException on a short result.
     */
    public void readSpan(byte[] dst, int offset, int length) throws IOException {
        try {
            if (offset + length > dst.length) {
                throw new ArrayIndexOutOfBoundsException(offset + length - dst.length);
            }

            if (-1L != dirtyStart * -5801179013247617729L
                    && position * -3917813774921428421L >= dirtyStart * -5801179013247617729L
                    && position * -3917813774921428421L + (long) length <= dirtyStart * -5801179013247617729L
                    + dirtyLength * 45049993) {
                System.arraycopy(dirtyBuffer,
                        (int) (position * -3917813774921428421L - dirtyStart * -5801179013247617729L), dst, offset, length);
                position += (long) length * 4882289901903148787L;
                return;
            }

            long requestedPosition = position * -3917813774921428421L;
            int dstOffset = offset;
            int requestedLength = length;

            if (position * -3917813774921428421L >= windowStart * -3217193326407037957L
                    && position * -3917813774921428421L < windowStart * -3217193326407037957L + -1930644721 * windowLength) {
                int windowBytes = (int) (windowLength * -1930644721
                        - (position * -3917813774921428421L - windowStart * -3217193326407037957L));
                if (windowBytes > length) {
                    windowBytes = length;
                }

                System.arraycopy(window,
                        (int) (position * -3917813774921428421L - windowStart * -3217193326407037957L), dst, offset,
                        windowBytes);
                position += (long) windowBytes * 4882289901903148787L;
                offset += windowBytes;
                length -= windowBytes;
            }

            // A remainder bigger than the window bypasses it, as in read.
            if (length > window.length) {
                file.seekTo(position * -3917813774921428421L);
                filePosition = position * -8866587487876041771L;

                while (length > 0) {
                    int bytesRead = file.readBytes(dst, offset, length, -1689349392);
                    if (-1 == bytesRead) {
                        break;
                    }

                    filePosition += (long) bytesRead * 608714657098719535L;
                    position += (long) bytesRead * 4882289901903148787L;
                    length -= bytesRead;
                    offset += bytesRead;
                }
            } else if (length > 0) {
                fillWindow(-2033866641);
                int remainingLength = length;
                if (remainingLength > windowLength * -1930644721) {
                    remainingLength = windowLength * -1930644721;
                }

                System.arraycopy(window, 0, dst, offset, remainingLength);
                offset += remainingLength;
                length -= remainingLength;
                position += (long) remainingLength * 4882289901903148787L;
            }

            // Zero-fills the gap up to the pending run, then lays the pending bytes over the
            // requested range, as in read.
            if (dirtyStart * -5801179013247617729L != -1L) {
                if (dirtyStart * -5801179013247617729L > position * -3917813774921428421L && length > 0) {
                    int skipEnd = (int) (dirtyStart * -5801179013247617729L - position * -3917813774921428421L)
                            + offset;
                    if (skipEnd > offset + length) {
                        skipEnd = offset + length;
                    }

                    while (offset < skipEnd) {
                        dst[offset++] = 0;
                        --length;
                        position += 4882289901903148787L;
                    }
                }

                long copyStart = -1L;
                long copyEnd = -1L;
                if (dirtyStart * -5801179013247617729L >= requestedPosition
                        && dirtyStart * -5801179013247617729L < requestedPosition + (long) requestedLength) {
                    copyStart = dirtyStart * -5801179013247617729L;
                } else if (requestedPosition >= dirtyStart * -5801179013247617729L
                        && requestedPosition < dirtyStart * -5801179013247617729L + 45049993 * dirtyLength) {
                    copyStart = requestedPosition;
                }

                if (dirtyStart * -5801179013247617729L + 45049993 * dirtyLength > requestedPosition
                        && dirtyStart * -5801179013247617729L + 45049993 * dirtyLength <= requestedPosition + (long) requestedLength) {
                    copyEnd = dirtyStart * -5801179013247617729L + dirtyLength * 45049993;
                } else if (requestedPosition + (long) requestedLength > dirtyStart * -5801179013247617729L
                        && requestedPosition + (long) requestedLength <= dirtyStart * -5801179013247617729L
                        + 45049993 * dirtyLength) {
                    copyEnd = requestedPosition + (long) requestedLength;
                }

                if (copyStart > -1L && copyEnd > copyStart) {
                    System.arraycopy(dirtyBuffer, (int) (copyStart - dirtyStart * -5801179013247617729L), dst,
                            dstOffset + (int) (copyStart - requestedPosition), (int) (copyEnd - copyStart));
                    if (copyEnd > position * -3917813774921428421L) {
                        length = (int) ((long) length - (copyEnd - position * -3917813774921428421L));
                        position = copyEnd * 4882289901903148787L;
                    }
                }
            }
        } catch (IOException ioException) {
            filePosition = -608714657098719535L;
            throw ioException;
        }

        if (length > 0) {
            throw new EOFException();
        }
    }

    /**
     * The file's current length seeds both highWater and totalLength. The two capacities fix the
     * buffer sizes and therefore the size above which reads and writes bypass the buffers; with a
     * capacity of zero every non-empty transfer goes straight to the file.
     */
    public BufferedFileStream(FileOutput file, int windowCapacity, int dirtyCapacity) throws IOException {
        this.file = file;
        totalLength = (highWater = file.getLengthAt(-1603886974) * 8038998806436863963L) * -2446403843268138605L;
        window = new byte[windowCapacity];
        dirtyBuffer = new byte[dirtyCapacity];
        position = 0L;
    }

    /**
     * Rejects negative offsets with IOException and otherwise only stores the offset; pending
     * bytes and the window are dealt with by the next read or write, and offsets past the length
     * are accepted.
     */
    public void setPosition(long position) throws IOException {
        if (position < 0L) {
            throw new IOException();
        }
        this.position = position * 4882289901903148787L;
    }

    public void sync() throws IOException {
        flushDirty(-1561146232);
        file.closeFile((short) 512);
    }

    /**
     * Same checks and effect as setPosition.
     */
    public void seek(long position) throws IOException {
        if (position < 0L) {
            throw new IOException();
        }

        this.position = position * 4882289901903148787L;
    }

    /**
     * Pending bytes must reach the file before closeFile is called, so the flush comes first.
     */
    public void flushAndSync() throws IOException {
        flushDirty(-1662182862);
        file.closeFile((short) 512);
    }

    /**
     * Refills the window from position with the same steps as fillWindow.
     */
    void loadWindow() throws IOException {
        windowLength = 0;
        if (position * -3917813774921428421L != -4742898326423501361L * filePosition) {
            file.seekTo(position * -3917813774921428421L);
            filePosition = -8866587487876041771L * position;
        }

        windowStart = -4662555217062576447L * position;

        while (windowLength * -1930644721 < window.length) {
            int chunkSize = window.length - -1930644721 * windowLength;
            if (chunkSize > 200000000) {
                chunkSize = 200000000;
            }

            int bytesRead = file.readBytes(window, windowLength * -1930644721, chunkSize, -389173856);
            if (bytesRead == -1) {
                break;
            }

            filePosition += (long) bytesRead * 608714657098719535L;
            windowLength += -1262887953 * bytesRead;
        }
    }

    /**
     * Same checks and effect as setPosition.
     */
    public void setPositionUnused(long position) throws IOException {
        if (position < 0L) {
            throw new IOException();
        }
        this.position = position * 4882289901903148787L;
    }

    /**
     * Writes the pending run to the file at dirtyStart, raises highWater, copies the part that
     * overlaps the window into it so cached reads see the new data, and then marks the buffer
     * empty. Does nothing when the -1 test shows no pending run.
     */
    void flushDirty(int dummy) throws IOException {
        if (dirtyStart * -5801179013247617729L != -1L) {
            // Seeks only if the file is not already at dirtyStart; appending right after a direct
            // write needs no seek.
            if (-4742898326423501361L * filePosition != dirtyStart * -5801179013247617729L) {
                file.seekTo(dirtyStart * -5801179013247617729L);
                filePosition = 4703477443945637265L * dirtyStart;
            }

            // Only the first dirtyLength bytes are written; the rest of the array is never sent to
            // the file.
            file.writeBytes(dirtyBuffer, 0, dirtyLength * 45049993, 972207298);
            filePosition += dirtyLength * -6657288577299703257L;
            if (filePosition * -4742898326423501361L > -2672302199066885037L * highWater) {
                highWater = filePosition * 2351528472803690773L;
            }

            // keep the read window consistent with what was just written
            long copyFrom = -1L;
            long copyTo = -1L;
            // copyFrom and copyTo are the later start and the earlier end of the pending and
            // window ranges. With window 500 to 600 and pending 580 to 640, 20 bytes go from
            // dirtyBuffer[0] to window[80].
            if (dirtyStart * -5801179013247617729L >= windowStart * -3217193326407037957L
                    && dirtyStart * -5801179013247617729L < windowStart * -3217193326407037957L + -1930644721
                    * windowLength) {
                copyFrom = dirtyStart * -5801179013247617729L;
            } else if (windowStart * -3217193326407037957L >= dirtyStart * -5801179013247617729L
                    && windowStart * -3217193326407037957L < dirtyStart * -5801179013247617729L + 45049993 * dirtyLength) {
                copyFrom = windowStart * -3217193326407037957L;
            }

            if (dirtyStart * -5801179013247617729L + 45049993 * dirtyLength > windowStart * -3217193326407037957L
                    && dirtyStart * -5801179013247617729L + 45049993 * dirtyLength <= windowStart
                    * -3217193326407037957L + -1930644721 * windowLength) {
                copyTo = dirtyStart * -5801179013247617729L + dirtyLength * 45049993;
            } else if (windowStart * -3217193326407037957L + -1930644721 * windowLength > dirtyStart * -5801179013247617729L
                    && windowStart * -3217193326407037957L + -1930644721 * windowLength <= dirtyStart
                    * -5801179013247617729L + 45049993 * dirtyLength) {
                copyTo = windowStart * -3217193326407037957L + -1930644721 * windowLength;
            }

            if (copyFrom > -1L && copyTo > copyFrom) {
                System.arraycopy(dirtyBuffer, (int) (copyFrom - dirtyStart * -5801179013247617729L), window,
                        (int) (copyFrom - windowStart * -3217193326407037957L), (int) (copyTo - copyFrom));
            }

            // Restoring the field's starting constant and a zero length makes later -1 tests see
            // no pending run.
            dirtyStart = -5106859865654672063L;
            dirtyLength = 0;
        }
    }

    /**
     * Fills all of dst through read.
     */
    public void readFully(byte[] dst) throws IOException {
        read(dst, 0, dst.length, -1534985637);
    }

    /**
     * Refills the window from position with the same steps as fillWindow.
     */
    void reloadWindow() throws IOException {
        windowLength = 0;
        if (position * -3917813774921428421L != -4742898326423501361L * filePosition) {
            file.seekTo(position * -3917813774921428421L);
            filePosition = -8866587487876041771L * position;
        }

        windowStart = -4662555217062576447L * position;

        while (windowLength * -1930644721 < window.length) {
            int chunkSize = window.length - -1930644721 * windowLength;
            if (chunkSize > 200000000) {
                chunkSize = 200000000;
            }

            int bytesRead = file.readBytes(window, windowLength * -1930644721, chunkSize, -313777148);
            if (bytesRead == -1) {
                break;
            }

            filePosition += (long) bytesRead * 608714657098719535L;
            windowLength += -1262887953 * bytesRead;
        }
    }

    /**
     * Same flush then closeFile as sync.
     */
    public void flush(int dummy) throws IOException {
        flushDirty(-1865292207);
        file.closeFile((short) 512);
    }

    /**
     * Copies length bytes into dst at offset with the same sources, order and EOF rule as read.
     */
    public void readRange(byte[] dst, int offset, int length) throws IOException {
        try {
            if (offset + length > dst.length) {
                throw new ArrayIndexOutOfBoundsException(offset + length - dst.length);
            }

            if (-1L != dirtyStart * -5801179013247617729L
                    && position * -3917813774921428421L >= dirtyStart * -5801179013247617729L
                    && position * -3917813774921428421L + (long) length <= dirtyStart * -5801179013247617729L
                    + dirtyLength * 45049993) {
                System.arraycopy(dirtyBuffer,
                        (int) (position * -3917813774921428421L - dirtyStart * -5801179013247617729L), dst, offset, length);
                position += (long) length * 4882289901903148787L;
                return;
            }

            long requestedPosition = position * -3917813774921428421L;
            int dstOffset = offset;
            int requestedLength = length;

            if (position * -3917813774921428421L >= windowStart * -3217193326407037957L
                    && position * -3917813774921428421L < windowStart * -3217193326407037957L + windowLength * -1930644721) {
                int windowBytes = (int) (windowLength * -1930644721
                        - (position * -3917813774921428421L - windowStart * -3217193326407037957L));
                if (windowBytes > length) {
                    windowBytes = length;
                }

                System.arraycopy(window,
                        (int) (position * -3917813774921428421L - windowStart * -3217193326407037957L), dst, offset,
                        windowBytes);
                position += 4882289901903148787L * windowBytes;
                offset += windowBytes;
                length -= windowBytes;
            }

            // A remainder bigger than the window bypasses it and seeks directly, as in read.
            if (length > window.length) {
                file.seekTo(position * -3917813774921428421L);
                filePosition = position * -8866587487876041771L;

                while (length > 0) {
                    int bytesRead = file.readBytes(dst, offset, length, -1660087153);
                    if (-1 == bytesRead) {
                        break;
                    }

                    filePosition += 608714657098719535L * bytesRead;
                    position += (long) bytesRead * 4882289901903148787L;
                    length -= bytesRead;
                    offset += bytesRead;
                }
            } else if (length > 0) {
                fillWindow(-1868080148);
                int bytesToCopy = length;
                if (bytesToCopy > windowLength * -1930644721) {
                    bytesToCopy = windowLength * -1930644721;
                }

                System.arraycopy(window, 0, dst, offset, bytesToCopy);
                offset += bytesToCopy;
                length -= bytesToCopy;
                position += 4882289901903148787L * bytesToCopy;
            }

            // Zero-fills up to dirtyStart and lays the pending bytes over the request, measured
            // from requestedPosition and dstOffset.
            if (dirtyStart * -5801179013247617729L != -1L) {
                if (dirtyStart * -5801179013247617729L > position * -3917813774921428421L && length > 0) {
                    int skipEnd = (int) (dirtyStart * -5801179013247617729L - position * -3917813774921428421L)
                            + offset;
                    if (skipEnd > offset + length) {
                        skipEnd = offset + length;
                    }

                    while (offset < skipEnd) {
                        dst[offset++] = 0;
                        --length;
                        position += 4882289901903148787L;
                    }
                }

                long copyStart = -1L;
                long copyEnd = -1L;
                if (dirtyStart * -5801179013247617729L >= requestedPosition
                        && dirtyStart * -5801179013247617729L < requestedPosition + (long) requestedLength) {
                    copyStart = dirtyStart * -5801179013247617729L;
                } else if (requestedPosition >= dirtyStart * -5801179013247617729L
                        && requestedPosition < dirtyStart * -5801179013247617729L + 45049993 * dirtyLength) {
                    copyStart = requestedPosition;
                }

                if (dirtyStart * -5801179013247617729L + 45049993 * dirtyLength > requestedPosition
                        && dirtyStart * -5801179013247617729L + 45049993 * dirtyLength <= requestedPosition + (long) requestedLength) {
                    copyEnd = dirtyStart * -5801179013247617729L + dirtyLength * 45049993;
                } else if (requestedPosition + (long) requestedLength > dirtyStart * -5801179013247617729L
                        && requestedPosition + (long) requestedLength <= dirtyStart * -5801179013247617729L + 45049993
                        * dirtyLength) {
                    copyEnd = requestedPosition + (long) requestedLength;
                }

                if (copyStart > -1L && copyEnd > copyStart) {
                    System.arraycopy(dirtyBuffer, (int) (copyStart - dirtyStart * -5801179013247617729L), dst,
                            dstOffset + (int) (copyStart - requestedPosition), (int) (copyEnd - copyStart));
                    if (copyEnd > position * -3917813774921428421L) {
                        length = (int) ((long) length - (copyEnd - position * -3917813774921428421L));
                        position = copyEnd * 4882289901903148787L;
                    }
                }
            }
        } catch (IOException ioException) {
            filePosition = -608714657098719535L;
            throw ioException;
        }

        if (length > 0) {
            throw new EOFException();
        }
    }

    /**
     * Fills all of dst through read.
     */
    public void readAll(byte[] dst) throws IOException {
        read(dst, 0, dst.length, -538134098);
    }

    /**
     * Copies length bytes into dst at offset with the same sources, order and EOF rule as read.
     */
    public void readSlice(byte[] dst, int offset, int length) throws IOException {
        try {
            if (offset + length > dst.length) {
                throw new ArrayIndexOutOfBoundsException(offset + length - dst.length);
            }

            if (-1L != dirtyStart * -5801179013247617729L
                    && position * -3917813774921428421L >= dirtyStart * -5801179013247617729L
                    && position * -3917813774921428421L + (long) length <= dirtyStart * -5801179013247617729L
                    + dirtyLength * 45049993) {
                System.arraycopy(dirtyBuffer,
                        (int) (position * -3917813774921428421L - dirtyStart * -5801179013247617729L), dst, offset, length);
                position += (long) length * 4882289901903148787L;
                return;
            }

            long requestedPosition = position * -3917813774921428421L;
            int dstOffset = offset;
            int requestedLength = length;

            if (position * -3917813774921428421L >= windowStart * -3217193326407037957L
                    && position * -3917813774921428421L < windowStart * -3217193326407037957L + -1930644721 * windowLength) {
                int windowBytes = (int) (windowLength * -1930644721
                        - (position * -3917813774921428421L - windowStart * -3217193326407037957L));
                if (windowBytes > length) {
                    windowBytes = length;
                }

                System.arraycopy(window,
                        (int) (position * -3917813774921428421L - windowStart * -3217193326407037957L), dst, offset,
                        windowBytes);
                position += (long) windowBytes * 4882289901903148787L;
                offset += windowBytes;
                length -= windowBytes;
            }

            if (length > window.length) {
                file.seekTo(position * -3917813774921428421L);
                filePosition = position * -8866587487876041771L;

                while (length > 0) {
                    int bytesRead = file.readBytes(dst, offset, length, -1329836805);
                    if (-1 == bytesRead) {
                        break;
                    }

                    filePosition += (long) bytesRead * 608714657098719535L;
                    position += (long) bytesRead * 4882289901903148787L;
                    length -= bytesRead;
                    offset += bytesRead;
                }
            } else if (length > 0) {
                fillWindow(-243815737);
                int remainingLength = length;
                if (remainingLength > windowLength * -1930644721) {
                    remainingLength = windowLength * -1930644721;
                }

                System.arraycopy(window, 0, dst, offset, remainingLength);
                offset += remainingLength;
                length -= remainingLength;
                position += (long) remainingLength * 4882289901903148787L;
            }

            // Lays pending bytes over the request exactly as in read, after any zero fill before
            // dirtyStart.
            if (dirtyStart * -5801179013247617729L != -1L) {
                if (dirtyStart * -5801179013247617729L > position * -3917813774921428421L && length > 0) {
                    int skipEnd = (int) (dirtyStart * -5801179013247617729L - position * -3917813774921428421L)
                            + offset;
                    if (skipEnd > offset + length) {
                        skipEnd = offset + length;
                    }

                    while (offset < skipEnd) {
                        dst[offset++] = 0;
                        --length;
                        position += 4882289901903148787L;
                    }
                }

                long copyStart = -1L;
                long copyEnd = -1L;
                if (dirtyStart * -5801179013247617729L >= requestedPosition
                        && dirtyStart * -5801179013247617729L < requestedPosition + (long) requestedLength) {
                    copyStart = dirtyStart * -5801179013247617729L;
                } else if (requestedPosition >= dirtyStart * -5801179013247617729L
                        && requestedPosition < dirtyStart * -5801179013247617729L + 45049993 * dirtyLength) {
                    copyStart = requestedPosition;
                }

                if (dirtyStart * -5801179013247617729L + 45049993 * dirtyLength > requestedPosition
                        && dirtyStart * -5801179013247617729L + 45049993 * dirtyLength <= requestedPosition + (long) requestedLength) {
                    copyEnd = dirtyStart * -5801179013247617729L + dirtyLength * 45049993;
                } else if (requestedPosition + (long) requestedLength > dirtyStart * -5801179013247617729L
                        && requestedPosition + (long) requestedLength <= dirtyStart * -5801179013247617729L
                        + 45049993 * dirtyLength) {
                    copyEnd = requestedPosition + (long) requestedLength;
                }

                if (copyStart > -1L && copyEnd > copyStart) {
                    System.arraycopy(dirtyBuffer, (int) (copyStart - dirtyStart * -5801179013247617729L), dst,
                            dstOffset + (int) (copyStart - requestedPosition), (int) (copyEnd - copyStart));
                    if (copyEnd > position * -3917813774921428421L) {
                        length = (int) ((long) length - (copyEnd - position * -3917813774921428421L));
                        position = copyEnd * 4882289901903148787L;
                    }
                }
            }
        } catch (IOException ioException) {
            filePosition = -608714657098719535L;
            throw ioException;
        }

        if (length > 0) {
            throw new EOFException();
        }
    }

    /**
     * Writes the pending bytes and updates the window with the same steps as flushDirty.
     */
    void persistDirty() throws IOException {
        if (dirtyStart * -5801179013247617729L != -1L) {
            if (-4742898326423501361L * filePosition != dirtyStart * -5801179013247617729L) {
                file.seekTo(dirtyStart * -5801179013247617729L);
                filePosition = 4703477443945637265L * dirtyStart;
            }

            file.writeBytes(dirtyBuffer, 0, dirtyLength * 45049993, 95767066);
            filePosition += dirtyLength * -6657288577299703257L;
            if (filePosition * -4742898326423501361L > -2672302199066885037L * highWater) {
                highWater = filePosition * 2351528472803690773L;
            }

            long copyFrom = -1L;
            long copyTo = -1L;
            if (dirtyStart * -5801179013247617729L >= windowStart * -3217193326407037957L
                    && dirtyStart * -5801179013247617729L < windowStart * -3217193326407037957L + -1930644721
                    * windowLength) {
                copyFrom = dirtyStart * -5801179013247617729L;
            } else if (windowStart * -3217193326407037957L >= dirtyStart * -5801179013247617729L
                    && windowStart * -3217193326407037957L < dirtyStart * -5801179013247617729L + 45049993 * dirtyLength) {
                copyFrom = windowStart * -3217193326407037957L;
            }

            if (dirtyStart * -5801179013247617729L + 45049993 * dirtyLength > windowStart * -3217193326407037957L
                    && dirtyStart * -5801179013247617729L + 45049993 * dirtyLength <= windowStart
                    * -3217193326407037957L + -1930644721 * windowLength) {
                copyTo = dirtyStart * -5801179013247617729L + dirtyLength * 45049993;
            } else if (windowStart * -3217193326407037957L + -1930644721 * windowLength > dirtyStart * -5801179013247617729L
                    && windowStart * -3217193326407037957L + -1930644721 * windowLength <= dirtyStart
                    * -5801179013247617729L + 45049993 * dirtyLength) {
                copyTo = windowStart * -3217193326407037957L + -1930644721 * windowLength;
            }

            if (copyFrom > -1L && copyTo > copyFrom) {
                System.arraycopy(dirtyBuffer, (int) (copyFrom - dirtyStart * -5801179013247617729L), window,
                        (int) (copyFrom - windowStart * -3217193326407037957L), (int) (copyTo - copyFrom));
            }

            dirtyStart = -5106859865654672063L;
            dirtyLength = 0;
        }
    }

    /**
     * Selects targetInterface as client.selectedComponent, unless a component is already selected,
     * ClientFlags2.inputBlocked is set, the target is null or isWidgetInteractive rejects it. On
     * success it records the parent from resolveParentComponent, stores dummy0 and dummy1 scaled
     * as the drag start, clears GameClock.pendingCount and sets selectedComponentHandled to false.
     */
    public static final void openInterface(ComponentNode targetInterface, int dummy0, int dummy1, int dummy2) {
        if (client.selectedComponent != null || ClientFlags2.inputBlocked) {
            return;
        }

        if (targetInterface == null || !EntryListManager.isWidgetInteractive(targetInterface, -1933343401)) {
            return;
        }

        client.selectedComponent = targetInterface;
        client.selectedComponentParent = PendingRequest.resolveParentComponent(targetInterface, (byte) 19);
        client.dragStartX = dummy0 * 171210389;
        client.dragStartY = dummy1 * -895202431;
        GameClock.pendingCount = 0;
        client.selectedComponentHandled = false;
    }

    /**
     * Takes one entry off intStack by lowering the scaled stack size. The entry's upper 16 bits
     * pick the entry of Lookup.types, and the whole value goes to ComponentLookup.getComponent.
     */
    static final void runScriptCommand(ScriptState state, int dummy) {
        int commandPacked = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        // The arithmetic shift keeps the sign, so a negative packed value yields a negative index
        // into Lookup.types; 0x00030005 gives ordinal 3.
        int commandOrdinal = commandPacked >> 16;
        // The full packed value, not just its lower half, identifies the component.
        ComponentNode result = ComponentLookup.getComponent(commandPacked, -1263736178);
        // Passes the component, the chosen type, the script state and RankType.DEFAULT on to
        // setStringByType.
        EventDispatcher.setStringByType(result, Lookup.types[commandOrdinal], state,
                RankType.DEFAULT, (short) 29403);
    }

}
