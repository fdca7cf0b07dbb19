/*
 * Reads and writes a DataFile at random offsets through two in-memory buffers: a read cache
 * holding one contiguous block loaded from the file, and a pending-write buffer covering one
 * contiguous range not yet written out. A write goes into the pending buffer when it starts inside
 * or right at the end of that range; otherwise the buffer is flushed first, and writes larger than
 * the buffer go straight to the file and patch the read cache. A read is served from the pending
 * buffer, then the cache, then the file, and then pending bytes are laid over the result, with
 * zeros filling any gap before the pending range. A tracked file offset lets seeks be skipped when
 * the file already sits where the next transfer needs it. Several methods repeat the same flush,
 * cache-fill and read logic, and two static helpers for session setup and script command dispatch
 * share the class.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

// File wrapper with a read cache and a buffer of pending writes. Numeric fields are
// stored multiplied by constants and multiplied back by their inverses when read.
public class BlockCacheFile {
	/**
	 * Logical end of the data, counting bytes still held in the pending buffer; write raises it,
	 * and getLength, getMark and getPeak all return it.
	 */
	long length;
	DataFile file;
	/**
	 * Read cache; cacheBuffer[i] holds the file byte at regionStart + i, for i below cacheFilled.
	 */
	byte[] cacheBuffer;
	/**
	 * Highest end offset actually written to the file, raised after each direct write or flush of
	 * the pending buffer.
	 */
	long peakLength;
	/**
	 * Offset used by the next read or write; setting it does no file I/O, because the real seek
	 * happens only when a transfer needs it.
	 */
	long position;
	/**
	 * Pending writes; overflowBuffer[i] holds the byte for offset overflowStart + i, and its
	 * capacity bounds how much can be held before a flush.
	 */
	byte[] overflowBuffer;
	long regionStart;
	/**
	 * Number of bytes in use in overflowBuffer, counted from its start.
	 */
	int overflowLength;
	/**
	 * Offset of overflowBuffer[0]; a value of -1 (as the checks read it) means nothing is pending.
	 */
	long overflowStart;
	/**
	 * Upper bound on the byte count passed to a single file read while filling the cache.
	 */
	static final int MAX_CHUNK = 200000000;
	int cacheFilled;
	/**
	 * Offset the underlying file is believed to sit at, so seek calls can be skipped when it
	 * already matches.
	 */
	long flushMark;

	/**
	 * Writes srcLen bytes from src at the current position, buffering them when possible, and
	 * advances the position by the number of bytes written.
	 */
	public void write(byte[] src, int srcOffset, int srcLen, int dummy) throws IOException {
		try {
			try {
				// Raises the logical length when this write ends past it; for example, position
				// 90, srcLen 20 and length 100 give a new length of 110.
				if (srcLen + position * -3917813774921428421L > -8257213459002101183L * length) {
					length = -6552210801330086463L * (srcLen + -3917813774921428421L * position);
				}

				// A write starting before the pending range, or past its current end, cannot join
				// it, so the pending bytes are flushed first and the buffer starts fresh at this
				// write.
				if (-5801179013247617729L * overflowStart != -1L && (position * -3917813774921428421L < overflowStart * -5801179013247617729L || position * -3917813774921428421L > overflowStart * -5801179013247617729L + overflowLength * 45049993)) {
					flushOverflow(-1991397791);
				}

				// The write starts inside the pending range but runs past the buffer's capacity:
				// fill the rest of the buffer, flush it, and continue with what is left.
				if (-5801179013247617729L * overflowStart != -1L && position * -3917813774921428421L + srcLen > overflowStart * -5801179013247617729L + overflowBuffer.length) {
					// Example: capacity 100, pending start 1000, position 1030 and srcLen 90 give
					// fit = 70; afterwards position is 1100 and 20 bytes remain, which then start
					// a new pending range at 1100.
					int fit = (int) (overflowBuffer.length - (position * -3917813774921428421L - overflowStart * -5801179013247617729L));
					System.arraycopy(src, srcOffset, overflowBuffer, (int) (-3917813774921428421L * position - -5801179013247617729L * overflowStart), fit);
					position += 4882289901903148787L * fit;
					srcOffset += fit;
					srcLen -= fit;
					// The buffer is now full to capacity, so the flush writes all of it.
					overflowLength = overflowBuffer.length * 2128252345;
					flushOverflow(-1551542149);
				}

				if (srcLen > overflowBuffer.length) {
					// Too large to buffer: write straight to the file and patch the read cache.
					if (-3917813774921428421L * position != -4742898326423501361L * flushMark) {
						file.seek(-3917813774921428421L * position);
						flushMark = position * -8866587487876041771L;
					}

					file.write(src, srcOffset, srcLen, 1971602007);
					// Keeps the tracked offset and the written peak in step with the bytes just
					// sent to the file.
					flushMark += srcLen * 608714657098719535L;
					if (-4742898326423501361L * flushMark > -2672302199066885037L * peakLength) {
						peakLength = flushMark * 2351528472803690773L;
					}

					// Works out where the bytes just written overlap the read cache's range, so
					// the cache does not go on returning the file's older contents.
					long copyStart = -1L;
					long copyEnd = -1L;
					// The start of the overlap is the write position if it lies inside the cache,
					// else the cache start if that lies inside the write.
					if (-3917813774921428421L * position >= regionStart * -3217193326407037957L && position * -3917813774921428421L < -3217193326407037957L * regionStart + -1930644721 * cacheFilled) {
						copyStart = position * -3917813774921428421L;
					} else if (-3217193326407037957L * regionStart >= -3917813774921428421L * position && regionStart * -3217193326407037957L < position * -3917813774921428421L + srcLen) {
						copyStart = -3217193326407037957L * regionStart;
					}

					// The end of the overlap is the write end if it lies inside the cache, else
					// the cache end if it lies inside the write; for example, cache 500..600 and
					// write 550..650 copy 50 bytes into cache index 50.
					if (-3917813774921428421L * position + srcLen > -3217193326407037957L * regionStart && position * -3917813774921428421L + srcLen <= -3217193326407037957L * regionStart + -1930644721 * cacheFilled) {
						copyEnd = position * -3917813774921428421L + srcLen;
					} else if (-3217193326407037957L * regionStart + -1930644721 * cacheFilled > -3917813774921428421L * position && -3217193326407037957L * regionStart + -1930644721 * cacheFilled <= -3917813774921428421L * position + srcLen) {
						copyEnd = -3217193326407037957L * regionStart + -1930644721 * cacheFilled;
					}

					// Both bounds are -1 when the ranges do not meet, so nothing is copied then.
					if (copyStart > -1L && copyEnd > copyStart) {
						System.arraycopy(src, (int) (srcOffset + copyStart - -3917813774921428421L * position), cacheBuffer, (int) (copyStart - -3217193326407037957L * regionStart), (int) (copyEnd - copyStart));
					}

					position += srcLen * 4882289901903148787L;
				} else if (srcLen > 0) {
					// An empty pending buffer starts its range at the current position.
					if (-1L == -5801179013247617729L * overflowStart) {
						overflowStart = 1873621313418459141L * position;
					}

					// A write may land part-way inside the pending range, overwriting bytes
					// already buffered there.
					System.arraycopy(src, srcOffset, overflowBuffer, (int) (-3917813774921428421L * position - -5801179013247617729L * overflowStart), srcLen);
					position += srcLen * 4882289901903148787L;
					// Grows the used length only when the write ends past it, so overwriting
					// earlier buffered bytes never shrinks it.
					if (-3917813774921428421L * position - overflowStart * -5801179013247617729L > overflowLength * 45049993) {
						overflowLength = 2128252345 * (int) (-3917813774921428421L * position - -5801179013247617729L * overflowStart);
					}
				}
			} catch (IOException e) {
				// After a failed file call the tracked offset is reset before the exception is
				// rethrown, so later transfers do not trust it to skip a seek.
				flushMark = -608714657098719535L;
				throw e;
			}
		} catch (RuntimeException e) {
			// Runtime exceptions are rethrown through ErrorWrapper.wrapException with a tag for
			// this method; the other wrapped methods do the same with their own tags.
			throw ErrorWrapper.wrapException(e, "abt.s(" + ')');
		}

	}

	/**
	 * Writes out any pending bytes before calling close on the file, so buffered writes reach the
	 * file first.
	 */
	public void syncAndFlush(int dummy) throws IOException {
		try {
			flushOverflow(-1865292207);
			file.close((short) 512);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abt.x(" + ')');
		}

	}

	/**
	 * Rejects negative offsets with an IOException; any other offset is accepted, even past the
	 * end, and only the stored position changes.
	 */
	public void seek(long pos) throws IOException {
		try {
			if (pos < 0L) {
				throw new IOException();
			} else {
				position = 4882289901903148787L * pos;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abt.i(" + ')');
		}
	}

	/**
	 * Returns the logical length, which counts pending writes and so can exceed what the file
	 * holds.
	 */
	public long getLength(int dummy) {
		try {
			return length * -8257213459002101183L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abt.u(" + ')');
		}
	}

	/**
	 * Same flush-then-close sequence as syncAndFlush, without exception wrapping.
	 */
	public void flush() throws IOException {
		flushOverflow(-1662182862);
		file.close((short) 512);
	}

	/**
	 * Reads exactly length bytes into dst at offset from the current position, advancing the
	 * position, and throws EOFException when the data runs out first.
	 */
	public void readFullyAt(byte[] dst, int offset, int length, int dummy) throws IOException {
		try {
			try {
				// The exception carries the number of bytes by which the request would run past
				// the end of dst.
				if (offset + length > dst.length) {
					throw new ArrayIndexOutOfBoundsException(offset + length - dst.length);
				}

				// The whole request lies inside the pending write buffer.
				if (-1L != overflowStart * -5801179013247617729L && position * -3917813774921428421L >= overflowStart * -5801179013247617729L && position * -3917813774921428421L + length <= overflowStart * -5801179013247617729L + overflowLength * 45049993) {
					System.arraycopy(overflowBuffer, (int) (position * -3917813774921428421L - -5801179013247617729L * overflowStart), dst, offset, length);
					// This fast path returns without touching the read cache or the file.
					position += length * 4882289901903148787L;
					return;
				}

				// The request's starting offset, dst index and size are kept so pending bytes can
				// be laid over the whole request at the end.
				long readStart = -3917813774921428421L * position;
				int startOffset = offset;
				int requested = length;
				// First takes whatever part of the request the read cache already holds at the
				// current position.
				if (-3917813774921428421L * position >= -3217193326407037957L * regionStart && position * -3917813774921428421L < -3217193326407037957L * regionStart + -1930644721 * cacheFilled) {
					// Cached bytes left from the position to the end of the filled cache, capped
					// at the request; for example, a cache over 0..1000 with position 900 and
					// length 300 gives 100, leaving 200 to fetch.
					int cached = (int) (cacheFilled * -1930644721 - (position * -3917813774921428421L - regionStart * -3217193326407037957L));
					if (cached > length) {
						cached = length;
					}

					System.arraycopy(cacheBuffer, (int) (position * -3917813774921428421L - -3217193326407037957L * regionStart), dst, offset, cached);
					position += 4882289901903148787L * cached;
					offset += cached;
					length -= cached;
				}

				int count;
				// A remainder larger than the cache's capacity is read straight into dst,
				// bypassing the cache.
				if (length > cacheBuffer.length) {
					file.seek(-3917813774921428421L * position);
					flushMark = position * -8866587487876041771L;

					// Loops because a single file read may return fewer bytes than asked; -1 ends
					// the loop with bytes still owed.
					for (; length > 0; length -= count) {
						count = file.read(dst, offset, length, 55664232);
						if (-1 == count) {
							break;
						}

						flushMark += 608714657098719535L * count;
						position += count * 4882289901903148787L;
						offset += count;
					}
				} else if (length > 0) {
					// Otherwise the cache is reloaded starting at the current position, so the
					// copy below starts at cache index 0.
					fillCache(-2056260743);
					count = length;
					// Near the end of the file the reload can hold fewer bytes than requested,
					// leaving the rest unfilled.
					if (count > cacheFilled * -1930644721) {
						count = cacheFilled * -1930644721;
					}

					System.arraycopy(cacheBuffer, 0, dst, offset, count);
					offset += count;
					length -= count;
					position += count * 4882289901903148787L;
				}

				if (overflowStart * -5801179013247617729L != -1L) {
					// The gap before the pending write region reads as zeros.
					if (overflowStart * -5801179013247617729L > -3917813774921428421L * position && length > 0) {
						// Example: with the file ending at 1000, pending bytes starting at 1200
						// and a read of 1100..1300, the file gives nothing, so dst gets 100 zeros
						// and the position moves to 1200 with 100 bytes still owed.
						count = (int) (-5801179013247617729L * overflowStart - position * -3917813774921428421L) + offset;
						if (count > offset + length) {
							count = offset + length;
						}

						while (offset < count) {
							dst[offset++] = 0;
							--length;
							position += 4882289901903148787L;
						}
					}

					// Pending writes take precedence over data read from the file.
					long overlapStart = -1L;
					long overlapEnd = -1L;
					// Intersects the whole request window with the pending range, the same way
					// write does with the cache; continuing the example, a pending range of
					// 1200..1350 gives an overlap of 1200..1300.
					if (overflowStart * -5801179013247617729L >= readStart && -5801179013247617729L * overflowStart < requested + readStart) {
						overlapStart = overflowStart * -5801179013247617729L;
					} else if (readStart >= -5801179013247617729L * overflowStart && readStart < -5801179013247617729L * overflowStart + overflowLength * 45049993) {
						overlapStart = readStart;
					}

					if (overflowStart * -5801179013247617729L + overflowLength * 45049993 > readStart && overflowStart * -5801179013247617729L + overflowLength * 45049993 <= requested + readStart) {
						overlapEnd = -5801179013247617729L * overflowStart + overflowLength * 45049993;
					} else if (requested + readStart > -5801179013247617729L * overflowStart && requested + readStart <= overflowStart * -5801179013247617729L + overflowLength * 45049993) {
						overlapEnd = requested + readStart;
					}

					if (overlapStart > -1L && overlapEnd > overlapStart) {
						// Pending bytes overwrite whatever the file or cache supplied for the same
						// offsets, placed relative to the request's first dst index.
						System.arraycopy(overflowBuffer, (int) (overlapStart - -5801179013247617729L * overflowStart), dst, startOffset + (int) (overlapStart - readStart), (int) (overlapEnd - overlapStart));
						// When the overlap reaches past what has been read so far, those bytes
						// count as delivered, so the remaining count drops and the position jumps
						// to the overlap end; in the example, length goes from 100 to 0 and the
						// position becomes 1300.
						if (overlapEnd > position * -3917813774921428421L) {
							length = (int) (length - (overlapEnd - position * -3917813774921428421L));
							position = overlapEnd * 4882289901903148787L;
						}
					}
				}
			} catch (IOException e) {
				// A failed read leaves the file's real offset unknown, so the tracked one is reset
				// before rethrowing.
				flushMark = -608714657098719535L;
				throw e;
			}

			// Bytes still owed here mean neither the file nor the pending buffer could supply
			// them; the position has already advanced past everything that was copied.
			if (length > 0) {
				throw new EOFException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abt.e(" + ')');
		}
	}


	/**
	 * Same flush as flushOverflow, but runtime exceptions propagate unwrapped.
	 */
	void flushOverflowNoWrap() throws IOException {
		if (overflowStart * -5801179013247617729L != -1L) {
			// Seeks only when the file is not already at the pending range's start.
			if (-4742898326423501361L * flushMark != -5801179013247617729L * overflowStart) {
				file.seek(-5801179013247617729L * overflowStart);
				flushMark = 4703477443945637265L * overflowStart;
			}

			// Writes only the used part of the buffer, not its full capacity.
			file.write(overflowBuffer, 0, overflowLength * 45049993, 1028699784);
			flushMark += overflowLength * -6657288577299703257L;
			if (flushMark * -4742898326423501361L > -2672302199066885037L * peakLength) {
				peakLength = flushMark * 2351528472803690773L;
			}

			long copyStart = -1L;
			long copyEnd = -1L;
			// Copies the flushed bytes into any overlapping part of the read cache, using the same
			// overlap rules as write, so cached reads see the new data.
			if (overflowStart * -5801179013247617729L >= -3217193326407037957L * regionStart && -5801179013247617729L * overflowStart < regionStart * -3217193326407037957L + cacheFilled * -1930644721) {
				copyStart = -5801179013247617729L * overflowStart;
			} else if (regionStart * -3217193326407037957L >= -5801179013247617729L * overflowStart && regionStart * -3217193326407037957L < overflowStart * -5801179013247617729L + overflowLength * 45049993) {
				copyStart = regionStart * -3217193326407037957L;
			}

			if (overflowStart * -5801179013247617729L + overflowLength * 45049993 > -3217193326407037957L * regionStart && -5801179013247617729L * overflowStart + overflowLength * 45049993 <= -3217193326407037957L * regionStart + cacheFilled * -1930644721) {
				copyEnd = overflowStart * -5801179013247617729L + overflowLength * 45049993;
			} else if (regionStart * -3217193326407037957L + cacheFilled * -1930644721 > overflowStart * -5801179013247617729L && -3217193326407037957L * regionStart + cacheFilled * -1930644721 <= overflowStart * -5801179013247617729L + overflowLength * 45049993) {
				copyEnd = -3217193326407037957L * regionStart + cacheFilled * -1930644721;
			}

			if (copyStart > -1L && copyEnd > copyStart) {
				System.arraycopy(overflowBuffer, (int) (copyStart - -5801179013247617729L * overflowStart), cacheBuffer, (int) (copyStart - regionStart * -3217193326407037957L), (int) (copyEnd - copyStart));
			}

			// Marks the pending buffer empty after its bytes have been written and mirrored into
			// the cache.
			overflowStart = -5106859865654672063L;
			overflowLength = 0;
		}

	}

	/**
	 * Fills the whole of dst from the current position, via readFullyAt.
	 */
	public void read(byte[] dst) throws IOException {
		readFullyAt(dst, 0, dst.length, -1534985637);
	}

	/**
	 * Same steps as readFullyAt, with runtime exceptions left unwrapped.
	 */
	public void readRange(byte[] dst, int offset, int length) throws IOException {
		try {
			if (offset + length > dst.length) {
				throw new ArrayIndexOutOfBoundsException(offset + length - dst.length);
			}

			if (-1L != overflowStart * -5801179013247617729L && position * -3917813774921428421L >= overflowStart * -5801179013247617729L && position * -3917813774921428421L + length <= overflowStart * -5801179013247617729L + overflowLength * 45049993) {
				System.arraycopy(overflowBuffer, (int) (position * -3917813774921428421L - -5801179013247617729L * overflowStart), dst, offset, length);
				position += length * 4882289901903148787L;
				return;
			}

			long readStart = -3917813774921428421L * position;
			int startOffset = offset;
			int requested = length;
			if (-3917813774921428421L * position >= -3217193326407037957L * regionStart && position * -3917813774921428421L < -3217193326407037957L * regionStart + -1930644721 * cacheFilled) {
				int cached = (int) (cacheFilled * -1930644721 - (position * -3917813774921428421L - regionStart * -3217193326407037957L));
				if (cached > length) {
					cached = length;
				}

				System.arraycopy(cacheBuffer, (int) (position * -3917813774921428421L - -3217193326407037957L * regionStart), dst, offset, cached);
				position += 4882289901903148787L * cached;
				offset += cached;
				length -= cached;
			}

			int count;
			if (length > cacheBuffer.length) {
				file.seek(-3917813774921428421L * position);
				flushMark = position * -8866587487876041771L;

				for (; length > 0; length -= count) {
					count = file.read(dst, offset, length, -1660087153);
					if (-1 == count) {
						break;
					}

					flushMark += 608714657098719535L * count;
					position += count * 4882289901903148787L;
					offset += count;
				}
			} else if (length > 0) {
				fillCache(-1868080148);
				count = length;
				if (count > cacheFilled * -1930644721) {
					count = cacheFilled * -1930644721;
				}

				System.arraycopy(cacheBuffer, 0, dst, offset, count);
				offset += count;
				length -= count;
				position += count * 4882289901903148787L;
			}

			if (overflowStart * -5801179013247617729L != -1L) {
				if (overflowStart * -5801179013247617729L > -3917813774921428421L * position && length > 0) {
					count = (int) (-5801179013247617729L * overflowStart - position * -3917813774921428421L) + offset;
					if (count > offset + length) {
						count = offset + length;
					}

					while (offset < count) {
						dst[offset++] = 0;
						--length;
						position += 4882289901903148787L;
					}
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (overflowStart * -5801179013247617729L >= readStart && -5801179013247617729L * overflowStart < requested + readStart) {
					overlapStart = overflowStart * -5801179013247617729L;
				} else if (readStart >= -5801179013247617729L * overflowStart && readStart < -5801179013247617729L * overflowStart + overflowLength * 45049993) {
					overlapStart = readStart;
				}

				if (overflowStart * -5801179013247617729L + overflowLength * 45049993 > readStart && overflowStart * -5801179013247617729L + overflowLength * 45049993 <= requested + readStart) {
					overlapEnd = -5801179013247617729L * overflowStart + overflowLength * 45049993;
				} else if (requested + readStart > -5801179013247617729L * overflowStart && requested + readStart <= overflowStart * -5801179013247617729L + overflowLength * 45049993) {
					overlapEnd = requested + readStart;
				}

				if (overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(overflowBuffer, (int) (overlapStart - -5801179013247617729L * overflowStart), dst, startOffset + (int) (overlapStart - readStart), (int) (overlapEnd - overlapStart));
					if (overlapEnd > position * -3917813774921428421L) {
						length = (int) (length - (overlapEnd - position * -3917813774921428421L));
						position = overlapEnd * 4882289901903148787L;
					}
				}
			}
		} catch (IOException e) {
			flushMark = -608714657098719535L;
			throw e;
		}

		if (length > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Wraps an open DataFile with a read cache of cacheSize bytes and a pending-write buffer of
	 * overflowSize bytes, starting at position 0.
	 */
	public BlockCacheFile(DataFile file, int cacheSize, int overflowSize) throws IOException {
		try {
			// The cache starts with cacheFilled at 0, so no read can be served from it until it is
			// filled.
			regionStart = 8303150591546816717L;
			overflowStart = -5106859865654672063L;
			overflowLength = 0;
			this.file = file;
			// Both the logical length and the written peak start from the file's current length.
			length = (peakLength = file.length(-1603886974) * 8038998806436863963L) * -2446403843268138605L;
			cacheBuffer = new byte[cacheSize];
			overflowBuffer = new byte[overflowSize];
			position = 0L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abt.<init>(" + ')');
		}
	}

	/**
	 * Returns the same logical length as getLength.
	 */
	public long getMark() {
		return -8257213459002101183L * length;
	}

	/**
	 * Same flush-then-close sequence as syncAndFlush, without exception wrapping.
	 */
	public void syncFlush() throws IOException {
		flushOverflow(-1561146232);
		file.close((short) 512);
	}

	/**
	 * Same rule as seek: negative offsets throw, and no file I/O happens.
	 */
	public void setPosition(long pos) throws IOException {
		if (pos < 0L) {
			throw new IOException();
		} else {
			position = 4882289901903148787L * pos;
		}
	}

	/**
	 * Reads the whole of dst via readFullyAt, wrapping runtime exceptions.
	 */
	public void readInto(byte[] dst, int dummy) throws IOException {
		try {
			readFullyAt(dst, 0, dst.length, -1338360082);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abt.h(" + ')');
		}
	}

	/**
	 * Writes the pending buffer to the file at its start offset, mirrors the written bytes into
	 * the read cache, and empties the buffer; it does nothing when nothing is pending.
	 */
	void flushOverflow(int dummy) throws IOException {
		try {
			if (overflowStart * -5801179013247617729L != -1L) {
				// Writes that follow on from a direct write or an earlier flush at the same offset
				// skip the seek.
				if (-4742898326423501361L * flushMark != -5801179013247617729L * overflowStart) {
					file.seek(-5801179013247617729L * overflowStart);
					flushMark = 4703477443945637265L * overflowStart;
				}

				file.write(overflowBuffer, 0, overflowLength * 45049993, 972207298);
				flushMark += overflowLength * -6657288577299703257L;
				// The written peak only ever grows.
				if (flushMark * -4742898326423501361L > -2672302199066885037L * peakLength) {
					peakLength = flushMark * 2351528472803690773L;
				}

				// Copy the flushed bytes into the read cache where the regions overlap.
				long copyStart = -1L;
				long copyEnd = -1L;
				if (overflowStart * -5801179013247617729L >= -3217193326407037957L * regionStart && -5801179013247617729L * overflowStart < regionStart * -3217193326407037957L + cacheFilled * -1930644721) {
					copyStart = -5801179013247617729L * overflowStart;
				} else if (regionStart * -3217193326407037957L >= -5801179013247617729L * overflowStart && regionStart * -3217193326407037957L < overflowStart * -5801179013247617729L + overflowLength * 45049993) {
					copyStart = regionStart * -3217193326407037957L;
				}

				if (overflowStart * -5801179013247617729L + overflowLength * 45049993 > -3217193326407037957L * regionStart && -5801179013247617729L * overflowStart + overflowLength * 45049993 <= -3217193326407037957L * regionStart + cacheFilled * -1930644721) {
					copyEnd = overflowStart * -5801179013247617729L + overflowLength * 45049993;
				} else if (regionStart * -3217193326407037957L + cacheFilled * -1930644721 > overflowStart * -5801179013247617729L && -3217193326407037957L * regionStart + cacheFilled * -1930644721 <= overflowStart * -5801179013247617729L + overflowLength * 45049993) {
					copyEnd = -3217193326407037957L * regionStart + cacheFilled * -1930644721;
				}

				if (copyStart > -1L && copyEnd > copyStart) {
					System.arraycopy(overflowBuffer, (int) (copyStart - -5801179013247617729L * overflowStart), cacheBuffer, (int) (copyStart - regionStart * -3217193326407037957L), (int) (copyEnd - copyStart));
				}

				// Clears the pending range only after the write succeeds; if the write throws, the
				// bytes stay buffered.
				overflowStart = -5106859865654672063L;
				overflowLength = 0;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abt.j(" + ')');
		}
	}

	/**
	 * Returns the logical length, not peakLength.
	 */
	public long getPeak() {
		return -8257213459002101183L * length;
	}

	/**
	 * Same flush-then-close sequence as syncAndFlush, without exception wrapping.
	 */
	public void flushAll() throws IOException {
		flushOverflow(-1063105578);
		file.close((short) 512);
	}

	/**
	 * Reads the whole of dst via readFullyAt.
	 */
	public void readFully(byte[] dst) throws IOException {
		readFullyAt(dst, 0, dst.length, -538134098);
	}

	/**
	 * Reloads the read cache with file bytes starting at the current position, reading until the
	 * cache is full or the file reports end.
	 */
	void fillCache(int dummy) throws IOException {
		try {
			// The cache is emptied before any I/O, so if the seek or a read fails it holds no
			// bytes from an earlier region.
			cacheFilled = 0;
			if (position * -3917813774921428421L != -4742898326423501361L * flushMark) {
				file.seek(position * -3917813774921428421L);
				flushMark = -8866587487876041771L * position;
			}

			// The cache now covers the range starting at the current position.
			regionStart = -4662555217062576447L * position;

			// Loops because a file read may return fewer bytes than requested.
			while (cacheFilled * -1930644721 < cacheBuffer.length) {
				int chunk = cacheBuffer.length - -1930644721 * cacheFilled;
				// Each read is capped at MAX_CHUNK bytes, however large the cache is.
				if (chunk > MAX_CHUNK) {
					chunk = MAX_CHUNK;
				}

				int bytesRead = file.read(cacheBuffer, cacheFilled * -1930644721, chunk, -1146794388);
				// At end of file the cache stays partly filled, and cacheFilled records how much
				// is valid.
				if (bytesRead == -1) {
					break;
				}

				flushMark += 608714657098719535L * bytesRead;
				cacheFilled += -1262887953 * bytesRead;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abt.g(" + ')');
		}
	}

	/**
	 * Same read logic as readFullyAt, with runtime exceptions left unwrapped.
	 */
	public void readChunk(byte[] dst, int offset, int length) throws IOException {
		try {
			if (offset + length > dst.length) {
				throw new ArrayIndexOutOfBoundsException(offset + length - dst.length);
			}

			if (-1L != overflowStart * -5801179013247617729L && position * -3917813774921428421L >= overflowStart * -5801179013247617729L && position * -3917813774921428421L + length <= overflowStart * -5801179013247617729L + overflowLength * 45049993) {
				System.arraycopy(overflowBuffer, (int) (position * -3917813774921428421L - -5801179013247617729L * overflowStart), dst, offset, length);
				position += length * 4882289901903148787L;
				return;
			}

			long readStart = -3917813774921428421L * position;
			int startOffset = offset;
			int requested = length;
			if (-3917813774921428421L * position >= -3217193326407037957L * regionStart && position * -3917813774921428421L < -3217193326407037957L * regionStart + -1930644721 * cacheFilled) {
				int cached = (int) (cacheFilled * -1930644721 - (position * -3917813774921428421L - regionStart * -3217193326407037957L));
				if (cached > length) {
					cached = length;
				}

				System.arraycopy(cacheBuffer, (int) (position * -3917813774921428421L - -3217193326407037957L * regionStart), dst, offset, cached);
				position += 4882289901903148787L * cached;
				offset += cached;
				length -= cached;
			}

			int count;
			if (length > cacheBuffer.length) {
				file.seek(-3917813774921428421L * position);
				flushMark = position * -8866587487876041771L;

				for (; length > 0; length -= count) {
					count = file.read(dst, offset, length, -1689349392);
					if (-1 == count) {
						break;
					}

					flushMark += 608714657098719535L * count;
					position += count * 4882289901903148787L;
					offset += count;
				}
			} else if (length > 0) {
				fillCache(-2033866641);
				count = length;
				if (count > cacheFilled * -1930644721) {
					count = cacheFilled * -1930644721;
				}

				System.arraycopy(cacheBuffer, 0, dst, offset, count);
				offset += count;
				length -= count;
				position += count * 4882289901903148787L;
			}

			if (overflowStart * -5801179013247617729L != -1L) {
				if (overflowStart * -5801179013247617729L > -3917813774921428421L * position && length > 0) {
					count = (int) (-5801179013247617729L * overflowStart - position * -3917813774921428421L) + offset;
					if (count > offset + length) {
						count = offset + length;
					}

					while (offset < count) {
						dst[offset++] = 0;
						--length;
						position += 4882289901903148787L;
					}
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (overflowStart * -5801179013247617729L >= readStart && -5801179013247617729L * overflowStart < requested + readStart) {
					overlapStart = overflowStart * -5801179013247617729L;
				} else if (readStart >= -5801179013247617729L * overflowStart && readStart < -5801179013247617729L * overflowStart + overflowLength * 45049993) {
					overlapStart = readStart;
				}

				if (overflowStart * -5801179013247617729L + overflowLength * 45049993 > readStart && overflowStart * -5801179013247617729L + overflowLength * 45049993 <= requested + readStart) {
					overlapEnd = -5801179013247617729L * overflowStart + overflowLength * 45049993;
				} else if (requested + readStart > -5801179013247617729L * overflowStart && requested + readStart <= overflowStart * -5801179013247617729L + overflowLength * 45049993) {
					overlapEnd = requested + readStart;
				}

				if (overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(overflowBuffer, (int) (overlapStart - -5801179013247617729L * overflowStart), dst, startOffset + (int) (overlapStart - readStart), (int) (overlapEnd - overlapStart));
					if (overlapEnd > position * -3917813774921428421L) {
						length = (int) (length - (overlapEnd - position * -3917813774921428421L));
						position = overlapEnd * 4882289901903148787L;
					}
				}
			}
		} catch (IOException e) {
			flushMark = -608714657098719535L;
			throw e;
		}

		if (length > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Same read logic as readFullyAt, with runtime exceptions left unwrapped.
	 */
	public void readBlock(byte[] dst, int offset, int length) throws IOException {
		try {
			if (offset + length > dst.length) {
				throw new ArrayIndexOutOfBoundsException(offset + length - dst.length);
			}

			if (-1L != overflowStart * -5801179013247617729L && position * -3917813774921428421L >= overflowStart * -5801179013247617729L && position * -3917813774921428421L + length <= overflowStart * -5801179013247617729L + overflowLength * 45049993) {
				System.arraycopy(overflowBuffer, (int) (position * -3917813774921428421L - -5801179013247617729L * overflowStart), dst, offset, length);
				position += length * 4882289901903148787L;
				return;
			}

			long readStart = -3917813774921428421L * position;
			int startOffset = offset;
			int requested = length;
			if (-3917813774921428421L * position >= -3217193326407037957L * regionStart && position * -3917813774921428421L < -3217193326407037957L * regionStart + -1930644721 * cacheFilled) {
				int cached = (int) (cacheFilled * -1930644721 - (position * -3917813774921428421L - regionStart * -3217193326407037957L));
				if (cached > length) {
					cached = length;
				}

				System.arraycopy(cacheBuffer, (int) (position * -3917813774921428421L - -3217193326407037957L * regionStart), dst, offset, cached);
				position += 4882289901903148787L * cached;
				offset += cached;
				length -= cached;
			}

			int count;
			if (length > cacheBuffer.length) {
				file.seek(-3917813774921428421L * position);
				flushMark = position * -8866587487876041771L;

				for (; length > 0; length -= count) {
					count = file.read(dst, offset, length, -1329836805);
					if (-1 == count) {
						break;
					}

					flushMark += 608714657098719535L * count;
					position += count * 4882289901903148787L;
					offset += count;
				}
			} else if (length > 0) {
				fillCache(-243815737);
				count = length;
				if (count > cacheFilled * -1930644721) {
					count = cacheFilled * -1930644721;
				}

				System.arraycopy(cacheBuffer, 0, dst, offset, count);
				offset += count;
				length -= count;
				position += count * 4882289901903148787L;
			}

			if (overflowStart * -5801179013247617729L != -1L) {
				if (overflowStart * -5801179013247617729L > -3917813774921428421L * position && length > 0) {
					count = (int) (-5801179013247617729L * overflowStart - position * -3917813774921428421L) + offset;
					if (count > offset + length) {
						count = offset + length;
					}

					while (offset < count) {
						dst[offset++] = 0;
						--length;
						position += 4882289901903148787L;
					}
				}

				long overlapStart = -1L;
				long overlapEnd = -1L;
				if (overflowStart * -5801179013247617729L >= readStart && -5801179013247617729L * overflowStart < requested + readStart) {
					overlapStart = overflowStart * -5801179013247617729L;
				} else if (readStart >= -5801179013247617729L * overflowStart && readStart < -5801179013247617729L * overflowStart + overflowLength * 45049993) {
					overlapStart = readStart;
				}

				if (overflowStart * -5801179013247617729L + overflowLength * 45049993 > readStart && overflowStart * -5801179013247617729L + overflowLength * 45049993 <= requested + readStart) {
					overlapEnd = -5801179013247617729L * overflowStart + overflowLength * 45049993;
				} else if (requested + readStart > -5801179013247617729L * overflowStart && requested + readStart <= overflowStart * -5801179013247617729L + overflowLength * 45049993) {
					overlapEnd = requested + readStart;
				}

				if (overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(overflowBuffer, (int) (overlapStart - -5801179013247617729L * overflowStart), dst, startOffset + (int) (overlapStart - readStart), (int) (overlapEnd - overlapStart));
					if (overlapEnd > position * -3917813774921428421L) {
						length = (int) (length - (overlapEnd - position * -3917813774921428421L));
						position = overlapEnd * 4882289901903148787L;
					}
				}
			}
		} catch (IOException e) {
			flushMark = -608714657098719535L;
			throw e;
		}

		if (length > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Same cache reload as fillCache, without exception wrapping.
	 */
	void refill() throws IOException {
		cacheFilled = 0;
		if (position * -3917813774921428421L != -4742898326423501361L * flushMark) {
			file.seek(position * -3917813774921428421L);
			flushMark = -8866587487876041771L * position;
		}

		regionStart = -4662555217062576447L * position;

		while (cacheFilled * -1930644721 < cacheBuffer.length) {
			int chunk = cacheBuffer.length - -1930644721 * cacheFilled;
			if (chunk > MAX_CHUNK) {
				chunk = MAX_CHUNK;
			}

			int bytesRead = file.read(cacheBuffer, cacheFilled * -1930644721, chunk, -389173856);
			if (bytesRead == -1) {
				break;
			}

			flushMark += 608714657098719535L * bytesRead;
			cacheFilled += -1262887953 * bytesRead;
		}

	}

	/**
	 * Same cache reload as fillCache, without exception wrapping.
	 */
	void reload() throws IOException {
		cacheFilled = 0;
		if (position * -3917813774921428421L != -4742898326423501361L * flushMark) {
			file.seek(position * -3917813774921428421L);
			flushMark = -8866587487876041771L * position;
		}

		regionStart = -4662555217062576447L * position;

		while (cacheFilled * -1930644721 < cacheBuffer.length) {
			int chunk = cacheBuffer.length - -1930644721 * cacheFilled;
			if (chunk > MAX_CHUNK) {
				chunk = MAX_CHUNK;
			}

			int bytesRead = file.read(cacheBuffer, cacheFilled * -1930644721, chunk, -313777148);
			if (bytesRead == -1) {
				break;
			}

			flushMark += 608714657098719535L * bytesRead;
			cacheFilled += -1262887953 * bytesRead;
		}

	}

	/**
	 * Same as setPosition: negative offsets throw an IOException; otherwise only the stored
	 * position changes.
	 */
	public void moveTo(long pos) throws IOException {
		if (pos < 0L) {
			throw new IOException();
		} else {
			position = 4882289901903148787L * pos;
		}
	}

	/**
	 * Same flush as flushOverflow, without exception wrapping.
	 */
	void flushOverflowSafe() throws IOException {
		if (overflowStart * -5801179013247617729L != -1L) {
			if (-4742898326423501361L * flushMark != -5801179013247617729L * overflowStart) {
				file.seek(-5801179013247617729L * overflowStart);
				flushMark = 4703477443945637265L * overflowStart;
			}

			file.write(overflowBuffer, 0, overflowLength * 45049993, 95767066);
			flushMark += overflowLength * -6657288577299703257L;
			if (flushMark * -4742898326423501361L > -2672302199066885037L * peakLength) {
				peakLength = flushMark * 2351528472803690773L;
			}

			long copyStart = -1L;
			long copyEnd = -1L;
			if (overflowStart * -5801179013247617729L >= -3217193326407037957L * regionStart && -5801179013247617729L * overflowStart < regionStart * -3217193326407037957L + cacheFilled * -1930644721) {
				copyStart = -5801179013247617729L * overflowStart;
			} else if (regionStart * -3217193326407037957L >= -5801179013247617729L * overflowStart && regionStart * -3217193326407037957L < overflowStart * -5801179013247617729L + overflowLength * 45049993) {
				copyStart = regionStart * -3217193326407037957L;
			}

			if (overflowStart * -5801179013247617729L + overflowLength * 45049993 > -3217193326407037957L * regionStart && -5801179013247617729L * overflowStart + overflowLength * 45049993 <= -3217193326407037957L * regionStart + cacheFilled * -1930644721) {
				copyEnd = overflowStart * -5801179013247617729L + overflowLength * 45049993;
			} else if (regionStart * -3217193326407037957L + cacheFilled * -1930644721 > overflowStart * -5801179013247617729L && -3217193326407037957L * regionStart + cacheFilled * -1930644721 <= overflowStart * -5801179013247617729L + overflowLength * 45049993) {
				copyEnd = -3217193326407037957L * regionStart + cacheFilled * -1930644721;
			}

			if (copyStart > -1L && copyEnd > copyStart) {
				System.arraycopy(overflowBuffer, (int) (copyStart - -5801179013247617729L * overflowStart), cacheBuffer, (int) (copyStart - regionStart * -3217193326407037957L), (int) (copyEnd - copyStart));
			}

			overflowStart = -5106859865654672063L;
			overflowLength = 0;
		}

	}

	/**
	 * Records a session target and server ids on client, only when none is set yet,
	 * ClientGlobals.locked is false, and the key passes SessionValidator.isValid.
	 */
	public static final void assignSession(ScriptTarget sessionKey, int gameServerId, int chatServerId, int otherFlags) {
		try {
			// An existing target is never replaced here; a second call has no effect until
			// client.sessionTarget is null again.
			if (client.sessionTarget == null && !ClientGlobals.locked) {
				if (sessionKey != null && SessionValidator.isValid(sessionKey, -1933343401)) {
					client.sessionTarget = sessionKey;
					client.sessionData = ClientConfig.resolveSession(sessionKey, (byte) 19);
					client.gameServerId = 171210389 * gameServerId;
					client.chatServerId = -895202431 * chatServerId;
					// Assigning a new session resets Archive2.sessionCounter and leaves the
					// session unconfirmed.
					Archive2.sessionCounter = 0;
					client.sessionConfirmed = false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abt.lr(" + ')');
		}
	}

	/**
	 * Pops one packed int from the script's int stack and hands it to MathUtils.invoke, together
	 * with a command from Constants.commands, the state and the runtime instance.
	 */
	static final void dispatchCommand(ScriptState state, int dummy) {
		try {
			// Shrinks the int stack size and reads the entry at the new top.
			int packedArgs = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// The upper 16 bits of the packed value index Constants.commands, and the full value
			// goes to HashOps.extractId for the first argument.
			MathUtils.invoke(HashOps.extractId(packedArgs, -1263736178), Constants.commands[packedArgs >> 16], state, ScriptRuntime.instance, (short) 29403);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abt.ha(" + ')');
		}
	}
}
