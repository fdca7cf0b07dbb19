/*
 * Mixes PCM audio from a list of AudioStreamBuffer channels into a byte ring buffer and sends that
 * buffer to a Java Sound SourceDataLine. The constructor opens the line with a signed
 * little-endian format and allocates the ring only when that succeeds. A refresh method copies the
 * line's free space into availableBytes. A mix method sums each channel's next span onto the ring
 * and records the span length in pendingBytes, and writeToLine or drainOutput then sends those
 * bytes and zeroes them. The class ends with static client helpers: script stack operations, an
 * outgoing string packet, and a CP1252 byte-to-char mapping.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Each mix call adds onto whatever the ring already holds at bufferOffset, so the writers must
 * zero the bytes they send before the next mix.
 */
public class AudioMixer {

    /**
     * ArrayList.add accepts duplicates, so a channel added twice is mixed twice per pass.
     */
    void addChannel(AudioStreamBuffer asb) {
	this.channelList.add(asb);
    }

    // Mixes every channel into the output ring buffer, resampling channels whose rate differs.
    void mixChannels() {
	// The channel list is walked and the ring is modified while holding this object's lock, which
	// the other mix methods also take.
	synchronized (this) {
	    // Ends as the smallest positive per-channel byte count, so each mixed channel contributes
	    // the same number of output bytes.
	    int minBytes = Integer.MAX_VALUE;
	    // Bytes per output frame (channels times bytes per sample); resampled byte counts are
	    // rounded up to a multiple of this.
	    double alignToMe = (double) (this.channels * 1090986191
					 * (this.sampleSizeBits * 449819185
					    / 8));
	    boolean hasData = false;
	    Iterator iterator = this.channelList.iterator();
	    while (iterator.hasNext()) {
		AudioStreamBuffer asb = (AudioStreamBuffer) iterator.next();
		// Reading a channel adds to its available field, so the buffer length minus that value
		// gives the bytes still waiting to be mixed.
		int availableForUs
		    = asb.buffer.length - asb.available * -1992982083;
		// The field named volume is compared against the output rate here. Its byte count is
		// scaled by outputRate/volume and rounded up to whole frames. With alignToMe 4 and a
		// scaled count of 1001, ceil(1001/4.0)=251 gives 1004.
		if ((double) this.outputSampleRate != asb.volume) {
		    availableForUs
			= (int) (alignToMe
				 * Math.ceil((int) (availableForUs * (this.outputSampleRate / asb.volume)) / alignToMe));
		}
		// Stored so the second pass can tell which channels have data without recomputing.
		asb.count = availableForUs * -2069975229;
		if (availableForUs > 0 && availableForUs < minBytes) {
		    hasData = true;
		    minBytes = availableForUs;
		}
	    }
	    // Never mix more than the line can take. Until a refresh method runs, availableBytes keeps
	    // its default 0, so minBytes becomes 0 and the method returns early.
	    if (minBytes > this.availableBytes * -1448171413) {
		minBytes = this.availableBytes * -1448171413;
	    }
	    if ((minBytes == 0) || (!hasData)) {
		return;
	    }
	    int bytesPerRawSample = (this.sampleSizeBits * 449819185) / 8;
	    iterator = this.channelList.iterator();
	    while (iterator.hasNext()) {
		AudioStreamBuffer asb = (AudioStreamBuffer) iterator.next();
		// Because minBytes is the smallest positive count, this admits channels with a positive
		// count and skips those at zero or below.
		if (!((asb.count * 2020715) < minBytes)) {
		    int bytesMixed = 0;
		    // Mixing for this channel starts at the ring position that the writer sends next.
		    int offsetToCopy = this.bufferOffset * -1517518313;
		    int availableBytesToCopy
			= (asb.bitLength * 742928667) / 8;
		    double curSampleOffset = 0.0;
		    int mod = 0;
		    double ratioA = (double) this.outputSampleRate;
		    double ratioB = (double) asb.volume;
		    // A snapshot of the read position. The resampling path indexes relative to it and
		    // moves the real position only once, after the loop.
		    int normalizedPosition
			= asb.readPosition * -990578401;
		    // The count is not changed inside the loop, so the loop ends when bytesMixed reaches
		    // minBytes.
		    while (((asb.count * 2020715) > 0)
			   && bytesMixed < minBytes) {
			short curOP = (short) 0;
			short valToWrite = (short) 0;
			byte[] buffer = this.scratchBuffer;
			// Reads the value already mixed at this ring position, least significant byte first,
			// so this channel can be summed onto it.
			for (int i = 0; i < buffer.length; i++) {
			    buffer[i] = this.outputBuffer[offsetToCopy + i];
			    curOP |= ((buffer[i] & 0xff) << 8 * i);
			}
			if ((double) asb.volume != (double) this.outputSampleRate) {
			    byte[] sampleBuffer = asb.flagBytes;
			    // Source frame position for the current output frame is curSampleOffset ×
			    // channelRate / outputRate. For output 44100, channel 22050 and offset 3, it is
			    // 1.5, so indexLeft is 1, indexRight is 2 and blend is 0.5.
			    float exactSampleIndex
				= (float) (double) (curSampleOffset / ratioA * ratioB);
			    float sampleIndexBlend
				= (float) Math.floor((double) exactSampleIndex);
			    short leftSample = (short) 0;
			    short rightSample = (short) 0;
			    int indexLeft
				= (int) Math.floor((double) exactSampleIndex);
			    int indexRight
				= (int) Math.ceil((double) exactSampleIndex);
			    // Byte offset is mod sample slots into the frame plus the frame index times the
			    // frame stride. The stride is asb.sampleRate, as read here, times bytes per
			    // sample.
			    int start
				= (mod * sampleBuffer.length
				   + (indexLeft * (asb.sampleRate * -787892743
						   * sampleBuffer.length)));
			    int end
				= (mod * sampleBuffer.length
				   + (indexRight * (asb.sampleRate * -787892743
						    * sampleBuffer.length)));
			    start += normalizedPosition;
			    end += normalizedPosition;
			    // Wraps both offsets into the channel's ring buffer so that reads past its end
			    // continue from the start.
			    start %= asb.buffer.length;
			    end %= asb.buffer.length;
			    for (int i = 0; i < sampleBuffer.length; i++) {
				sampleBuffer[i] = asb.buffer[start + i];
				leftSample |= (sampleBuffer[i] & 0xff) << 8 * i;
			    }
			    for (int i = 0; i < sampleBuffer.length; i++) {
				sampleBuffer[i] = asb.buffer[end + i];
				rightSample |= (sampleBuffer[i] & 0xff) << i * 8;
			    }
			    float blend = exactSampleIndex - sampleIndexBlend;
			    // Blend comes from subtracting the floor, so it lies in [0,1); this check stops
			    // the mix with an exception if that ever fails.
			    if (blend < 0.0F || blend > 1.0F)
				throw new RuntimeException("");
			    // Linear interpolation. For left 100, right 300 and blend 0.25, the result is 100
			    // + 200×0.25 = 150.
			    valToWrite = (short) (int) (leftSample
						+ ((rightSample - leftSample) * blend));
			    // mod steps through the sample slots of one frame. Each time it wraps,
			    // curSampleOffset advances by one output frame.
			    mod++;
			    mod %= asb.sampleRate * -787892743;
			    if (mod == 0) {
				curSampleOffset++;
			    }
			} else {
			    // The rates match, so one sample is copied straight from readPosition. The
			    // position then advances by one sample and wraps, and available grows to mark
			    // those bytes consumed.
			    byte[] sampleBuffer = asb.flagBytes;
			    for (int i = 0; i < sampleBuffer.length; i++) {
				sampleBuffer[i] = (asb.buffer
						   [(asb.readPosition * -990578401
						     + i)]);
				valToWrite |= (sampleBuffer[i] & 0xff) << 8 * i;
			    }
			    asb.readPosition += availableBytesToCopy * 1350517471;
			    asb.readPosition
				= (asb.readPosition * -990578401
				   % asb.buffer.length) * 1350517471;
			    asb.available
				+= availableBytesToCopy * 1677509013;
			}
			// The sum is formed in int so overflow can be clamped. For example, 30000 + 10000 =
			// 40000 is stored as 32767.
			int msWillUse = curOP + valToWrite;
			if (msWillUse > 32767)
			    msWillUse = 32767;
			if (msWillUse < -32768)
			    msWillUse = (short) -32768;
			short ms = (short) msWillUse;
			// The result is written low byte first and then high byte, matching the little-endian
			// format opened in the constructor.
			this.outputBuffer[offsetToCopy] = (byte) ms;
			this.outputBuffer[offsetToCopy + 1]
			    = (byte) (ms >> 8);
			bytesMixed += availableBytesToCopy;
			// The ring offset advances by output sample size and wraps to 0 at the end of
			// outputBuffer.
			offsetToCopy += bytesPerRawSample;
			offsetToCopy = offsetToCopy % this.outputBuffer.length;
		    }
		    // The resampling path moves the read position once, by the source bytes that minBytes
		    // output bytes consumed, rounded up to frames. With ratio 0.5, minBytes 1000 and
		    // alignToMe 4, it advances 500.
		    if (asb.volume != (double) this.outputSampleRate) {
			int numBytesWeRead
			    = (int) (alignToMe * Math.ceil(ratioB / ratioA * minBytes / alignToMe));
			asb.readPosition += numBytesWeRead * 1350517471;
			asb.readPosition = ((asb.readPosition * -990578401
					     % asb.buffer.length)) * 1350517471;
			asb.available += numBytesWeRead * 1677509013;
		    }
		}
	    }
	    // Tells the writer how many ring bytes, starting at bufferOffset, now hold fresh mix.
	    this.pendingBytes = minBytes * -1836920583;
	}
    }

    // Mixes pending audio and writes it to the line, wrapping around the ring buffer.
    void writeToLine(byte b) {
	// Cleared first, so if mixPending returns early nothing is written.
	pendingBytes = 0;
	mixPending((byte) -39);
	while (0 < -1749487287 * pendingBytes) {
	    int canSend = pendingBytes * -1749487287;
	    // A write must not run past the ring's end. With length 8192, offset 8000 and 500 pending,
	    // 192 bytes go first and the remaining 308 are sent from offset 0 on the next iteration.
	    if ((canSend + this.bufferOffset * -1517518313
		 >= this.outputBuffer.length))
		canSend = (this.outputBuffer.length
			   - this.bufferOffset * -1517518313);
	    // SourceDataLine.write can block until the line has accepted the bytes.
	    this.line.write(this.outputBuffer, -1517518313 * this.bufferOffset,
			    canSend);
	    // Sent bytes are zeroed because the next mix adds onto the ring's existing contents.
	    for (int i = 0; i < canSend; i++)
		this.outputBuffer[-1517518313 * this.bufferOffset + i] = (byte) 0;
	    // Wraps the send position, so the next mix starts where sending stopped.
	    this.bufferOffset
		= (32953767
		   * ((this.bufferOffset * -1517518313 + canSend)
		      % this.outputBuffer.length));
	    this.pendingBytes
		= (pendingBytes * -1749487287 - canSend) * -1836920583;
	}
    }

    // Mixes every channel into the output ring buffer, resampling channels whose rate differs.
    void mixPending(byte b) {
	// Runs the same two passes as mixChannels; writeToLine and drainOutput call this variant
	// before sending.
	synchronized (this) {
	    int minBytes = Integer.MAX_VALUE;
	    double alignToMe = (double) (this.channels * 1090986191
					 * (this.sampleSizeBits * 449819185
					    / 8));
	    boolean hasData = false;
	    Iterator iterator = this.channelList.iterator();
	    while (iterator.hasNext()) {
		AudioStreamBuffer asb = (AudioStreamBuffer) iterator.next();
		// Computes each channel's waiting bytes the same way as the first pass above.
		int availableForUs
		    = asb.buffer.length - asb.available * -1992982083;
		if ((double) this.outputSampleRate != asb.volume) {
		    availableForUs
			= (int) (alignToMe
				 * Math.ceil((int) (availableForUs * (this.outputSampleRate / asb.volume)) / alignToMe));
		}
		asb.count = availableForUs * -2069975229;
		if (availableForUs > 0 && availableForUs < minBytes) {
		    hasData = true;
		    minBytes = availableForUs;
		}
	    }
	    if (minBytes > this.availableBytes * -1448171413) {
		minBytes = this.availableBytes * -1448171413;
	    }
	    if ((minBytes == 0) || (!hasData)) {
		return;
	    }
	    int bytesPerRawSample = (this.sampleSizeBits * 449819185) / 8;
	    iterator = this.channelList.iterator();
	    while (iterator.hasNext()) {
		AudioStreamBuffer asb = (AudioStreamBuffer) iterator.next();
		// Admits only channels whose count from the first pass is at least minBytes.
		if (!((asb.count * 2020715) < minBytes)) {
		    int bytesMixed = 0;
		    int offsetToCopy = this.bufferOffset * -1517518313;
		    int availableBytesToCopy
			= (asb.bitLength * 742928667) / 8;
		    double curSampleOffset = 0.0;
		    int mod = 0;
		    double ratioA = (double) this.outputSampleRate;
		    double ratioB = (double) asb.volume;
		    int normalizedPosition
			= asb.readPosition * -990578401;
		    while (((asb.count * 2020715) > 0)
			   && bytesMixed < minBytes) {
			short curOP = (short) 0;
			short valToWrite = (short) 0;
			byte[] buffer = this.scratchBuffer;
			for (int i = 0; i < buffer.length; i++) {
			    buffer[i] = this.outputBuffer[offsetToCopy + i];
			    curOP |= ((buffer[i] & 0xff) << 8 * i);
			}
			if ((double) asb.volume != (double) this.outputSampleRate) {
			    byte[] sampleBuffer = asb.flagBytes;
			    // Source frame position for this output frame, computed as in mixChannels.
			    float exactSampleIndex
				= (float) (double) (curSampleOffset / ratioA * ratioB);
			    float sampleIndexBlend
				= (float) Math.floor((double) exactSampleIndex);
			    short leftSample = (short) 0;
			    short rightSample = (short) 0;
			    int indexLeft
				= (int) Math.floor((double) exactSampleIndex);
			    int indexRight
				= (int) Math.ceil((double) exactSampleIndex);
			    int start
				= (mod * sampleBuffer.length
				   + (indexLeft * (asb.sampleRate * -787892743
						   * sampleBuffer.length)));
			    int end
				= (mod * sampleBuffer.length
				   + (indexRight * (asb.sampleRate * -787892743
						    * sampleBuffer.length)));
			    start += normalizedPosition;
			    end += normalizedPosition;
			    start %= asb.buffer.length;
			    end %= asb.buffer.length;
			    for (int i = 0; i < sampleBuffer.length; i++) {
				sampleBuffer[i] = asb.buffer[start + i];
				leftSample |= (sampleBuffer[i] & 0xff) << 8 * i;
			    }
			    for (int i = 0; i < sampleBuffer.length; i++) {
				sampleBuffer[i] = asb.buffer[end + i];
				rightSample |= (sampleBuffer[i] & 0xff) << i * 8;
			    }
			    float blend = exactSampleIndex - sampleIndexBlend;
			    if (blend < 0.0F || blend > 1.0F)
				throw new RuntimeException("");
			    valToWrite = (short) (int) (leftSample
						+ ((rightSample - leftSample) * blend));
			    mod++;
			    mod %= asb.sampleRate * -787892743;
			    if (mod == 0) {
				curSampleOffset++;
			    }
			} else {
			    byte[] sampleBuffer = asb.flagBytes;
			    for (int i = 0; i < sampleBuffer.length; i++) {
				sampleBuffer[i] = (asb.buffer
						   [(asb.readPosition * -990578401
						     + i)]);
				valToWrite |= (sampleBuffer[i] & 0xff) << 8 * i;
			    }
			    asb.readPosition += availableBytesToCopy * 1350517471;
			    asb.readPosition
				= (asb.readPosition * -990578401
				   % asb.buffer.length) * 1350517471;
			    asb.available
				+= availableBytesToCopy * 1677509013;
			}
			// Clamped sum of ring value and channel sample.
			int msWillUse = curOP + valToWrite;
			if (msWillUse > 32767)
			    msWillUse = 32767;
			if (msWillUse < -32768)
			    msWillUse = (short) -32768;
			short ms = (short) msWillUse;
			this.outputBuffer[offsetToCopy] = (byte) ms;
			this.outputBuffer[offsetToCopy + 1]
			    = (byte) (ms >> 8);
			bytesMixed += availableBytesToCopy;
			offsetToCopy += bytesPerRawSample;
			offsetToCopy = offsetToCopy % this.outputBuffer.length;
		    }
		    // Advances the resampled channel's read position once per call.
		    if (asb.volume != (double) this.outputSampleRate) {
			int numBytesWeRead
			    = (int) (alignToMe * Math.ceil(ratioB / ratioA * minBytes / alignToMe));
			asb.readPosition += numBytesWeRead * 1350517471;
			asb.readPosition = ((asb.readPosition * -990578401
					     % asb.buffer.length)) * 1350517471;
			asb.available += numBytesWeRead * 1677509013;
		    }
		}
	    }
	    this.pendingBytes = minBytes * -1836920583;
	}
    }

    /**
     * Copies the line's free byte count into availableBytes. It does nothing until the constructor
     * has opened the line, and the mix methods cap their span by this value.
     */
    void refreshAvailableSpace() {
	if (!this.opened)
	    return;
	if (this.line != null) {
	    this.availableBytes = this.line.available() * -1861696445;
	}
    }

    /**
     * ArrayList.remove(Object) removes only the first matching entry and leaves the list unchanged
     * if there is none.
     */
    void removeChannel(AudioStreamBuffer asb, int i) {
	this.channelList.remove(asb);
    }

    /**
     * Same refresh of availableBytes from the line.
     */
    void refreshAvailableCount() {
	if (!this.opened)
	    return;
	if (this.line != null) {
	    this.availableBytes = this.line.available() * -1861696445;
	}
    }

    /**
     * Same refresh of availableBytes from the line.
     */
    void refreshAvailableBytes() {
	if (!this.opened)
	    return;
	if (this.line != null) {
	    this.availableBytes = this.line.available() * -1861696445;
	}
    }

    // Mixes every channel into the output ring buffer, resampling channels whose rate differs.
    void mixChannelsCopy() {
	// Mixes under the same lock and with the same steps as mixChannels.
	synchronized (this) {
	    int minBytes = Integer.MAX_VALUE;
	    double alignToMe = (double) (this.channels * 1090986191
					 * (this.sampleSizeBits * 449819185
					    / 8));
	    boolean hasData = false;
	    Iterator iterator = this.channelList.iterator();
	    while (iterator.hasNext()) {
		AudioStreamBuffer asb = (AudioStreamBuffer) iterator.next();
		int availableForUs
		    = asb.buffer.length - asb.available * -1992982083;
		if ((double) this.outputSampleRate != asb.volume) {
		    availableForUs
			= (int) (alignToMe
				 * Math.ceil((int) (availableForUs * (this.outputSampleRate / asb.volume)) / alignToMe));
		}
		asb.count = availableForUs * -2069975229;
		if (availableForUs > 0 && availableForUs < minBytes) {
		    hasData = true;
		    minBytes = availableForUs;
		}
	    }
	    // Caps the span by the last refreshed line space.
	    if (minBytes > this.availableBytes * -1448171413) {
		minBytes = this.availableBytes * -1448171413;
	    }
	    if ((minBytes == 0) || (!hasData)) {
		return;
	    }
	    int bytesPerRawSample = (this.sampleSizeBits * 449819185) / 8;
	    iterator = this.channelList.iterator();
	    while (iterator.hasNext()) {
		AudioStreamBuffer asb = (AudioStreamBuffer) iterator.next();
		// Skips channels whose first-pass count is below minBytes.
		if (!((asb.count * 2020715) < minBytes)) {
		    int bytesMixed = 0;
		    int offsetToCopy = this.bufferOffset * -1517518313;
		    int availableBytesToCopy
			= (asb.bitLength * 742928667) / 8;
		    double curSampleOffset = 0.0;
		    int mod = 0;
		    double ratioA = (double) this.outputSampleRate;
		    double ratioB = (double) asb.volume;
		    int normalizedPosition
			= asb.readPosition * -990578401;
		    while (((asb.count * 2020715) > 0)
			   && bytesMixed < minBytes) {
			short curOP = (short) 0;
			short valToWrite = (short) 0;
			byte[] buffer = this.scratchBuffer;
			for (int i = 0; i < buffer.length; i++) {
			    buffer[i] = this.outputBuffer[offsetToCopy + i];
			    curOP |= ((buffer[i] & 0xff) << 8 * i);
			}
			if ((double) asb.volume != (double) this.outputSampleRate) {
			    byte[] sampleBuffer = asb.flagBytes;
			    // Source frame position for this output frame.
			    float exactSampleIndex
				= (float) (double) (curSampleOffset / ratioA * ratioB);
			    float sampleIndexBlend
				= (float) Math.floor((double) exactSampleIndex);
			    short leftSample = (short) 0;
			    short rightSample = (short) 0;
			    int indexLeft
				= (int) Math.floor((double) exactSampleIndex);
			    int indexRight
				= (int) Math.ceil((double) exactSampleIndex);
			    int start
				= (mod * sampleBuffer.length
				   + (indexLeft * (asb.sampleRate * -787892743
						   * sampleBuffer.length)));
			    int end
				= (mod * sampleBuffer.length
				   + (indexRight * (asb.sampleRate * -787892743
						    * sampleBuffer.length)));
			    start += normalizedPosition;
			    end += normalizedPosition;
			    start %= asb.buffer.length;
			    end %= asb.buffer.length;
			    for (int i = 0; i < sampleBuffer.length; i++) {
				sampleBuffer[i] = asb.buffer[start + i];
				leftSample |= (sampleBuffer[i] & 0xff) << 8 * i;
			    }
			    for (int i = 0; i < sampleBuffer.length; i++) {
				sampleBuffer[i] = asb.buffer[end + i];
				rightSample |= (sampleBuffer[i] & 0xff) << i * 8;
			    }
			    // Interpolation weight between the two neighbouring source samples.
			    float blend = exactSampleIndex - sampleIndexBlend;
			    if (blend < 0.0F || blend > 1.0F)
				throw new RuntimeException("");
			    valToWrite = (short) (int) (leftSample
						+ ((rightSample - leftSample) * blend));
			    mod++;
			    mod %= asb.sampleRate * -787892743;
			    if (mod == 0) {
				curSampleOffset++;
			    }
			} else {
			    byte[] sampleBuffer = asb.flagBytes;
			    for (int i = 0; i < sampleBuffer.length; i++) {
				sampleBuffer[i] = (asb.buffer
						   [(asb.readPosition * -990578401
						     + i)]);
				valToWrite |= (sampleBuffer[i] & 0xff) << 8 * i;
			    }
			    asb.readPosition += availableBytesToCopy * 1350517471;
			    asb.readPosition
				= (asb.readPosition * -990578401
				   % asb.buffer.length) * 1350517471;
			    asb.available
				+= availableBytesToCopy * 1677509013;
			}
			// Clamped sum written back into the ring.
			int msWillUse = curOP + valToWrite;
			if (msWillUse > 32767)
			    msWillUse = 32767;
			if (msWillUse < -32768)
			    msWillUse = (short) -32768;
			short ms = (short) msWillUse;
			this.outputBuffer[offsetToCopy] = (byte) ms;
			this.outputBuffer[offsetToCopy + 1]
			    = (byte) (ms >> 8);
			bytesMixed += availableBytesToCopy;
			offsetToCopy += bytesPerRawSample;
			offsetToCopy = offsetToCopy % this.outputBuffer.length;
		    }
		    // Moves the read position past the source bytes consumed.
		    if (asb.volume != (double) this.outputSampleRate) {
			int numBytesWeRead
			    = (int) (alignToMe * Math.ceil(ratioB / ratioA * minBytes / alignToMe));
			asb.readPosition += numBytesWeRead * 1350517471;
			asb.readPosition = ((asb.readPosition * -990578401
					     % asb.buffer.length)) * 1350517471;
			asb.available += numBytesWeRead * 1677509013;
		    }
		}
	    }
	    this.pendingBytes = minBytes * -1836920583;
	}
    }

    /**
     * Same refresh of availableBytes, guarded by opened.
     */
    void refreshAvailableLength() {
	if (!this.opened)
	    return;
	if (this.line != null) {
	    this.availableBytes = this.line.available() * -1861696445;
	}
    }

    // Mixes pending audio and writes it to the line, wrapping around the ring buffer.
    void drainOutput() {
	// Behaves like writeToLine: it mixes with mixPending, then sends and zeroes pendingBytes
	// bytes, splitting at the ring's end.
	pendingBytes = 0;
	mixPending((byte) -69);
	while (0 < -1749487287 * pendingBytes) {
	    int canSend = pendingBytes * -1749487287;
	    // Clamps the chunk to the bytes left before the ring wraps.
	    if ((canSend + this.bufferOffset * -1517518313
		 >= this.outputBuffer.length))
		canSend = (this.outputBuffer.length
			   - this.bufferOffset * -1517518313);
	    this.line.write(this.outputBuffer, -1517518313 * this.bufferOffset,
			    canSend);
	    // Clears the sent bytes so the next mix starts from silence.
	    for (int i = 0; i < canSend; i++)
		this.outputBuffer[-1517518313 * this.bufferOffset + i] = (byte) 0;
	    this.bufferOffset
		= (32953767
		   * ((this.bufferOffset * -1517518313 + canSend)
		      % this.outputBuffer.length));
	    this.pendingBytes
		= (pendingBytes * -1749487287 - canSend) * -1836920583;
	}
    }

    /**
     * Appends to the channel list, as the one-argument addChannel does.
     */
    void addChannel(AudioStreamBuffer asb, byte b) {
	this.channelList.add(asb);
    }

    /**
     * Removes the first matching channel, if any.
     */
    void removeChannel(AudioStreamBuffer asb) {
	this.channelList.remove(asb);
    }

    /**
     * Appends the channel, so it joins the next mix.
     */
    void queueChannel(AudioStreamBuffer asb) {
	this.channelList.add(asb);
    }

    /**
     * Refreshes availableBytes from the line.
     */
    void refreshAvailableSlots(byte b) {
	if (!this.opened)
	    return;
	if (this.line != null) {
	    this.availableBytes = this.line.available() * -1861696445;
	}
    }

    /**
     * Removes the first matching channel, if any.
     */
    void detachChannel(AudioStreamBuffer asb) {
	this.channelList.remove(asb);
    }

    // Integer fields hold values scaled by fixed multipliers; every read and write applies them.
    int bufferOffset;
    /**
     * Sized in the constructor to one output sample, bitLength/8 bytes; it holds the ring bytes
     * read before each sum.
     */
    byte[] scratchBuffer;
    SourceDataLine line;
    /**
     * The mix ring of bufferSizeBytes bytes, allocated only after the line opens.
     */
    byte[] outputBuffer;
    /**
     * Line free space from the last refresh; it caps how many bytes one mix produces.
     */
    int availableBytes;
    SoundEngine owner;
    /**
     * Set true only as the last step of a constructor that opened and started the line.
     */
    boolean opened;
    List channelList;
    int sampleSizeBits;
    int channels;
    float outputSampleRate;
    /**
     * Bytes mixed but not yet sent, set by the mix methods and counted down by the writers.
     */
    int pendingBytes;
    public static GameClock gameClock;

    AudioMixer(SoundEngine owner, float outputSampleRate,
	       int bufferSizeBytes) {
	this.owner = owner;
	// Sample size and channel count come from fixed values, not constructor arguments.
	this.sampleSizeBits = 1728474384;
	this.channels = -1741435810;
	this.channelList = new ArrayList();
	if (this.opened)
	    return;
	this.outputSampleRate = outputSampleRate;
	int bitLength = this.sampleSizeBits * 449819185;
	// Sample sizes above 16 bits are rejected, since the mix writes two bytes per sample.
	if (bitLength > 16)
	    throw new RuntimeException("");
	AudioFormat format;
	try {
	    // In AudioFormat(rate, bits, channels, signed, bigEndian), true and false give signed
	    // little-endian samples.
	    format = new AudioFormat(this.outputSampleRate,
				     this.sampleSizeBits * 449819185,
				     this.channels * 1090986191, true, false);
	    try {
		this.line = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, format, bufferSizeBytes));
	    } catch (IllegalArgumentException illegalargumentexception) {
		return;
	    }
	    // The line is opened with the requested buffer size and started before the ring is
	    // allocated.
	    this.line.open(format, bufferSizeBytes);
	    this.line.start();
	} catch (LineUnavailableException lineunavailableexception) {
	    return;
	}
	this.outputBuffer = new byte[bufferSizeBytes];
	this.scratchBuffer = new byte[bitLength / 8];
	this.bufferOffset = 0;
	this.opened = true;
    }

    public static void sendStringMessage(String uiName, int i) {
	// Nothing is sent unless the client's game state has this one value.
	if (17 != 2116740773 * client.gameState)
	    return;
	PooledNode out = (PooledNode.createForDefinition
			      (ScriptOpcode2.opcode19,
			       client.connection.randomPublic));
	// The packet starts with one byte; putByteAt later receives the byte count of the encrypted
	// section.
	out.buffer.putByteRaw(0, 1972005007);
	// Marks where the string begins, as the start of the range passed to encryptXteaRange.
	int before = 512274307 * out.buffer.position;
	out.buffer.putString(uiName, 149227559);
	out.buffer.position -= 1966906835;
	out.buffer.encryptXteaRange(ClientStateHolder.xteaKeys, before, out.buffer.position * 512274307, (short) -20021);
	// Passes putByteAt the byte count between before and the current position.
	out.buffer
	    .putByteAt((out.buffer.position * 512274307
			  - before),
			 (byte) -69);
	// After queuing the packet, the player state is set to STATE_MINUS3.
	client.connection.queueRequest(out, -1756604014);
	PlayerStateType.playerState = PlayerStateType.STATE_MINUS3;
    }

    static final void executeScriptOp(ScriptState state, short op_id) {
	// useSecondary picks which bounds supply the component and parameter set for the string
	// argument.
	Bounds bs = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
	CallbackRegistry.setScriptStringArg(bs.component,
					    bs.paramSet, state, 1516785119);
    }

    static final void handleWidgetFromStack(ScriptState state, int arg1) {
	// Pops one int, the interface id, off the script stack.
	state.intStackSize -= 1573196861;
	int interfaceId
	    = state.intStack[-177921259 * state.intStackSize];
	RangeInfo interfaceModelFiles
	    = ((RangeInfo)
	       client.rangeMap.lookup(interfaceId));
	// Released only when a range entry exists and its rangeEnd has this one value.
	if (null != interfaceModelFiles
	    && 3 == 1221933 * interfaceModelFiles.rangeEnd)
	    NodeLink.releaseLinked(interfaceModelFiles, true, true, (byte) 0);
    }

    static final void pushZero(ScriptState state, byte op_id) {
	// Pushes 0 by growing the stack size first and writing into the new top slot.
	state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
	    = 0;
    }

    public static char decodeCp1252Char(byte b, int i) {
	// Masks to 0–255. Byte 0 throws an exception whose message gives the value in hex, and other
	// values outside 128–159 map to the same code point, so 0x41 gives 'A'.
	int j = b & 0xff;
	if (j == 0)
	    throw new IllegalArgumentException((""
						+ Integer.toString(j, 16)));
	// Bytes 128–159 are looked up in the extended table, and table entries of 0 become '?'.
	if (j >= 128 && j < 160) {
	    char c = Cp1252Codec.extendedChars[j - 128];
	    if (c == 0)
		c = '?';
	    j = c;
	}
	return (char) j;
    }
}
