/*
 * Mixes PCM sample buffers into a ring buffer and streams that ring to a Java Sound
 * SourceDataLine. The constructor opens a signed, little-endian line and sizes outputBuffer to the
 * line's buffer. mixOutput, mixOutputGuarded and mixOutputSync have the same body: each sums every
 * ready source into outputBuffer from writeCursor, with clamping and linear-interpolation
 * resampling, and stores the mixed length in pendingBytes. drain and drainToLine run the guarded
 * mix, write pendingBytes to the line, zero what they sent and advance writeCursor. Each mix is
 * capped by availableBytes, which the identical pollers refresh from line.available(), so a poll
 * should come before a drain. Static helpers for script stacks, an outgoing string packet and
 * byte-to-char mapping sit alongside.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class SampleSource {
   /**
    * Channel count. It is passed to AudioFormat and sets the resampling block size; like the other
    * int counters it is read through a constant multiplier.
    */
   int channels;
   /**
    * Byte offset in outputBuffer where the next mix starts and the next drain writes; it wraps
    * modulo outputBuffer.length.
    */
   int writeCursor;
   float sampleRate;
   /**
    * Scratch space for one output sample read back from outputBuffer; its length is the sample
    * size in bytes.
    */
   byte[] frameBuffer;
   /**
    * Last value of line.available(); the upper bound on bytes mixed in one pass.
    */
   int availableBytes;
   /**
    * Bytes mixed by the last pass and not yet written to the line; draining counts it down to
    * zero.
    */
   int pendingBytes;
   SourceDataLine line;
   /**
    * Set only at the end of a constructor that succeeds; the pollers do nothing while it is false.
    */
   boolean opened;
   int sampleSizeBits;
   /**
    * Raw list that the mix loops cast to SampleBuffer, so only SampleBuffer instances may be
    * added.
    */
   List sources;
   /**
    * Ring buffer of bufferSize bytes; mixing adds into it and draining empties it.
    */
   byte[] outputBuffer;
   final SoundSystem soundSystem;

   /**
    * Appends with no duplicate check, so a buffer added twice is mixed twice in each pass.
    */
   void addSource(SampleBuffer source) {
      this.sources.add(source);
   }

   /**
    * Works in two passes under the object lock. The first pass finds how many output bytes each
    * source can supply, stores that in its counter, and takes the smallest positive figure, capped
    * at availableBytes, as mixLength. The second pass adds each source holding at least mixLength
    * bytes into outputBuffer and then sets pendingBytes.
    */
   void mixOutput() {
      synchronized(this) {
         int mixLength = Integer.MAX_VALUE;
         // One frame in bytes (channels × bytes per sample); resampled lengths are rounded up to
         // it. For example, 2 channels of 16-bit samples give 4, so 1001 becomes 1004.
         double blockSize = (double)(1090986191 * this.channels * (449819185 * this.sampleSizeBits / 8));
         boolean anyReady = false;
         Iterator iterator = this.sources.iterator();

         int size;
         while(iterator.hasNext()) {
            SampleBuffer buffer = (SampleBuffer)iterator.next();
            // remaining counts consumed bytes, because mixing adds each step to it, so this is the
            // unread part of data.
            size = buffer.data.length - -1992982083 * buffer.remaining;
            if(this.sampleRate != buffer.rate) {
               // Converts input bytes to output bytes at the rate ratio. For example, 1000 bytes
               // at 22050 Hz into 44100 Hz gives 2000, already a whole number of 4-byte frames.
               size = (int)(blockSize * Math.ceil((double)((int)(size * (this.sampleRate / buffer.rate))) / blockSize));
            }

            buffer.counter = size * -2069975229;
            // A source with nothing unread leaves mixLength alone; if no source has data, anyReady
            // stays false and the pass ends.
            if(size > 0 && size < mixLength) {
               anyReady = true;
               mixLength = size;
            }
         }

         // Keeps the pass from producing more than the line can take now; when availableBytes is 0
         // the method returns at the next check.
         if(mixLength > -1448171413 * this.availableBytes) {
            mixLength = -1448171413 * this.availableBytes;
         }

         // Both early returns leave pendingBytes untouched, which is why drain clears it first.
         if(mixLength == 0) {
            return;
         } else if(0 == (anyReady?1:0)) {
            return;
         } else {
            // size now holds output bytes per sample, the stride of the output cursor.
            size = this.sampleSizeBits * 449819185 / 8;
            Iterator sourceIterator = this.sources.iterator();

            while(true) {
               SampleBuffer source;
               int cursor;
               int step;
               int channel;
               double outRate;
               double inRate;
               int startMark;
               // Skips each source whose counter is below mixLength, so a source joins only when
               // it can fill the whole pass; once the list is exhausted, pendingBytes becomes
               // mixLength.
               do {
                  if(!sourceIterator.hasNext()) {
                     this.pendingBytes = mixLength * -1836920583;
                     return;
                  }

                  source = (SampleBuffer)sourceIterator.next();
               } while(2020715 * source.counter < mixLength);

               // Every source restarts at the same writeCursor, so all sources land on the same
               // output bytes and sum together.
               cursor = -1517518313 * this.writeCursor;
               // Input bytes per sample; it strides the written count, so it also limits how many
               // samples each source adds.
               step = source.sampleSizeBits * 742928667 / 8;
               double frameIndex = 0.0D;
               channel = 0;
               outRate = (double)this.sampleRate;
               inRate = (double)source.rate;
               // Snapshot of the read position; the resampling branch indexes from it and moves
               // mark only after the loop.
               startMark = -990578401 * source.mark;

               for(int written = 0; written < mixLength && 2020715 * source.counter > 0; written += step) {
                  short mixed = 0;
                  short sample = 0;
                  byte[] current = this.frameBuffer;

                  // Reads the sample already in the ring, little-endian, so this source is added
                  // on top of earlier ones.
                  for(int k = 0; k < current.length; ++k) {
                     current[k] = this.outputBuffer[cursor + k];
                     mixed |= (current[k] & 255) << 8 * k;
                  }

                  if(source.rate != this.sampleRate) {
                     // resample by interpolating linearly between the neighbouring frames
                     byte[] scratch = source.flags;
                     // Position in input frames is frameIndex × inRate / outRate. For example,
                     // output frame 3 from 22050 into 44100 gives 1.5, so lowFrame 1, highFrame 2
                     // and fraction 0.5.
                     float position = (float)(frameIndex / outRate * inRate);
                     float floor = (float)Math.floor((double)position);
                     short low = 0;
                     short high = 0;
                     int lowFrame = (int)Math.floor((double)position);
                     int highFrame = (int)Math.ceil((double)position);
                     // Byte offset = channel × bytes per sample + frame × (capacity × bytes per
                     // sample), taken from startMark and wrapped modulo data.length.
                     int lowOffset = channel * scratch.length + lowFrame * (-787892743 * source.capacity * scratch.length);
                     int highOffset = channel * scratch.length + highFrame * (-787892743 * source.capacity * scratch.length);
                     int lowPos = lowOffset + startMark;
                     int highPos = highOffset + startMark;
                     int lowIndex = lowPos % source.data.length;
                     int highIndex = highPos % source.data.length;

                     for(int k = 0; k < scratch.length; ++k) {
                        scratch[k] = source.data[lowIndex + k];
                        low |= (scratch[k] & 255) << 8 * k;
                     }

                     for(int k = 0; k < scratch.length; ++k) {
                        scratch[k] = source.data[highIndex + k];
                        high |= (scratch[k] & 255) << k * 8;
                     }

                     float fraction = position - floor;
                     if(fraction < 0.0F || fraction > 1.0F) {
                        throw new RuntimeException("");
                     }

                     // Linear interpolation: with low 100, high 300 and fraction 0.25 the sample
                     // is 150.
                     sample = (short)((int)((float)low + (fraction * (float)(high - low))));
                     // channel cycles through capacity values, and frameIndex moves only after the
                     // last one, so every channel of a frame shares one position.
                     ++channel;
                     channel %= source.capacity * -787892743;
                     if(channel == 0) {
                        ++frameIndex;
                     }
                  } else {
                     byte[] scratch = source.flags;

                     // At equal rates the sample is copied straight from mark, little-endian.
                     for(int k = 0; k < scratch.length; ++k) {
                        scratch[k] = source.data[source.mark * -990578401 + k];
                        sample = (short)(sample | (scratch[k] & 255) << 8 * k);
                     }

                     // Advances mark by one sample and wraps it modulo data.length; remaining
                     // grows by the same amount, which shrinks the unread size in the next pass.
                     source.mark += 1350517471 * step;
                     source.mark = 1350517471 * (-990578401 * source.mark % source.data.length);
                     source.remaining += step * 1677509013;
                  }

                  // Summed in int so that overflow can be caught and clamped; for example, 30000 +
                  // 10000 gives 32767.
                  int sum = sample + mixed;
                  if(sum > 32767) {
                     sum = 32767;
                  }

                  if(sum < -32768) {
                     sum = -32768;
                  }

                  // Stores low byte then high byte, a 16-bit little-endian sample, matching the
                  // format set up in the constructor.
                  this.outputBuffer[cursor] = (byte)sum;
                  this.outputBuffer[cursor + 1] = (byte)(sum >> 8);
                  // Wraps the cursor at the end of the ring so mixing continues from offset 0.
                  cursor = (cursor + size) % this.outputBuffer.length;
               }

               // Resampled sources move mark once, by the input bytes that match mixLength rounded
               // up to a frame. For example, 2000 output bytes from 22050 into 44100 advance mark
               // by 1000.
               if(source.rate != this.sampleRate) {
                  int advance = (int)(blockSize * Math.ceil(inRate / outRate * (double)mixLength / blockSize));
                  source.mark += 1350517471 * advance;
                  source.mark = -990578401 * source.mark % source.data.length * 1350517471;
                  source.remaining += advance * 1677509013;
               }
            }
         }
      }
   }

   /**
    * Same steps as drain, but a RuntimeException is passed to ModeKind.wrapException and its
    * result is thrown.
    */
   void drainToLine(byte unused) {
      try {
         this.pendingBytes = 0;
         this.mixOutputGuarded((byte)-39);

         // pendingBytes is written out in chunks until it reaches zero.
         while(-1749487287 * this.pendingBytes > 0) {
            int chunk = this.pendingBytes * -1749487287;
            // The chunk is cut at the end of the ring, so wrapped data goes out in two writes. For
            // example, with a 4096-byte ring, cursor 4000 and 200 pending, the writes are 96 then
            // 104 bytes.
            if(-1517518313 * this.writeCursor + chunk >= this.outputBuffer.length) {
               chunk = this.outputBuffer.length - -1517518313 * this.writeCursor;
            }

            // SourceDataLine.write blocks until the whole chunk is accepted, which the
            // availableBytes cap in the mix keeps short.
            this.line.write(this.outputBuffer, -1517518313 * this.writeCursor, chunk);

            // Sent bytes are zeroed because mixing adds onto whatever is in the ring; stale
            // samples would otherwise be heard again after the cursor wraps.
            for(int k = 0; k < chunk; ++k) {
               this.outputBuffer[k + -1517518313 * this.writeCursor] = 0;
            }

            this.writeCursor += 32953767 * chunk;
            this.writeCursor = 32953767 * (-1517518313 * this.writeCursor % this.outputBuffer.length);
            this.pendingBytes -= -1836920583 * chunk;
         }

      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "tu.i(" + ')');
      }
   }

   /**
    * Same mix as mixOutput, with RuntimeException passed to ModeKind.wrapException under a tag
    * string; drain and drainToLine call this version.
    */
   void mixOutputGuarded(byte unused) {
      try {
         synchronized(this) {
            int mixLength = Integer.MAX_VALUE;
            double blockSize = (double)(1090986191 * this.channels * (449819185 * this.sampleSizeBits / 8));
            boolean anyReady = false;
            Iterator iterator = this.sources.iterator();

            int size;
            while(iterator.hasNext()) {
               SampleBuffer buffer = (SampleBuffer)iterator.next();
               size = buffer.data.length - -1992982083 * buffer.remaining;
               if(this.sampleRate != buffer.rate) {
                  size = (int)(blockSize * Math.ceil((double)((int)(size * (this.sampleRate / buffer.rate))) / blockSize));
               }

               buffer.counter = size * -2069975229;
               if(size > 0 && size < mixLength) {
                  anyReady = true;
                  mixLength = size;
               }
            }

            // The same cap as in mixOutput: no more than the line reported free.
            if(mixLength > -1448171413 * this.availableBytes) {
               mixLength = -1448171413 * this.availableBytes;
            }

            if(mixLength == 0) {
               return;
            } else if(0 == (anyReady?1:0)) {
               return;
            } else {
               size = this.sampleSizeBits * 449819185 / 8;
               Iterator sourceIterator = this.sources.iterator();

               while(true) {
                  SampleBuffer source;
                  int cursor;
                  int step;
                  int channel;
                  double outRate;
                  double inRate;
                  int startMark;
                  do {
                     if(!sourceIterator.hasNext()) {
                        // mixLength is recorded as pending even if no source met it, so the ring
                        // bytes from writeCursor still get drained.
                        this.pendingBytes = mixLength * -1836920583;
                        return;
                     }

                     source = (SampleBuffer)sourceIterator.next();
                  } while(2020715 * source.counter < mixLength);

                  cursor = -1517518313 * this.writeCursor;
                  step = source.sampleSizeBits * 742928667 / 8;
                  double frameIndex = 0.0D;
                  channel = 0;
                  outRate = (double)this.sampleRate;
                  inRate = (double)source.rate;
                  startMark = -990578401 * source.mark;

                  for(int written = 0; written < mixLength && 2020715 * source.counter > 0; written += step) {
                     short mixed = 0;
                     short sample = 0;
                     byte[] current = this.frameBuffer;

                     for(int k = 0; k < current.length; ++k) {
                        current[k] = this.outputBuffer[cursor + k];
                        mixed |= (current[k] & 255) << 8 * k;
                     }

                     if(source.rate != this.sampleRate) {
                        // resample by interpolating linearly between the neighbouring frames
                        byte[] scratch = source.flags;
                        float position = (float)(frameIndex / outRate * inRate);
                        float floor = (float)Math.floor((double)position);
                        short low = 0;
                        short high = 0;
                        int lowFrame = (int)Math.floor((double)position);
                        int highFrame = (int)Math.ceil((double)position);
                        int lowOffset = channel * scratch.length + lowFrame * (-787892743 * source.capacity * scratch.length);
                        int highOffset = channel * scratch.length + highFrame * (-787892743 * source.capacity * scratch.length);
                        int lowPos = lowOffset + startMark;
                        int highPos = highOffset + startMark;
                        int lowIndex = lowPos % source.data.length;
                        int highIndex = highPos % source.data.length;

                        for(int k = 0; k < scratch.length; ++k) {
                           scratch[k] = source.data[lowIndex + k];
                           low |= (scratch[k] & 255) << 8 * k;
                        }

                        for(int k = 0; k < scratch.length; ++k) {
                           scratch[k] = source.data[highIndex + k];
                           high |= (scratch[k] & 255) << k * 8;
                        }

                        float fraction = position - floor;
                        if(fraction < 0.0F || fraction > 1.0F) {
                           throw new RuntimeException("");
                        }

                        sample = (short)((int)((float)low + (fraction * (float)(high - low))));
                        ++channel;
                        channel %= source.capacity * -787892743;
                        if(channel == 0) {
                           ++frameIndex;
                        }
                     } else {
                        byte[] scratch = source.flags;

                        for(int k = 0; k < scratch.length; ++k) {
                           scratch[k] = source.data[source.mark * -990578401 + k];
                           sample = (short)(sample | (scratch[k] & 255) << 8 * k);
                        }

                        source.mark += 1350517471 * step;
                        source.mark = 1350517471 * (-990578401 * source.mark % source.data.length);
                        source.remaining += step * 1677509013;
                     }

                     int sum = sample + mixed;
                     if(sum > 32767) {
                        sum = 32767;
                     }

                     if(sum < -32768) {
                        sum = -32768;
                     }

                     this.outputBuffer[cursor] = (byte)sum;
                     this.outputBuffer[cursor + 1] = (byte)(sum >> 8);
                     // The output cursor wraps at the ring end, but the start offset is always
                     // writeCursor, which drain advances.
                     cursor = (cursor + size) % this.outputBuffer.length;
                  }

                  if(source.rate != this.sampleRate) {
                     int advance = (int)(blockSize * Math.ceil(inRate / outRate * (double)mixLength / blockSize));
                     source.mark += 1350517471 * advance;
                     source.mark = -990578401 * source.mark % source.data.length * 1350517471;
                     source.remaining += advance * 1677509013;
                  }
               }
            }
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "tu.u(" + ')');
      }
   }

   /**
    * Identical to refreshAvailableBytes, syncAvailableBytes, pollAvailableBytes and
    * checkAvailableBytes; it does nothing before the line opened or if line is null.
    */
   void updateAvailableBytes() {
      if(this.opened) {
         if(this.line != null) {
            this.availableBytes = this.line.available() * -1861696445;
         }

      }
   }

   /**
    * List.remove(Object) drops only the first equal entry, so a buffer added twice stays once.
    */
   void dropSource(SampleBuffer source, int unused) {
      try {
         this.sources.remove(source);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "tu.e(" + ')');
      }
   }

   void refreshAvailableBytes() {
      if(this.opened) {
         if(this.line != null) {
            this.availableBytes = this.line.available() * -1861696445;
         }

      }
   }

   void syncAvailableBytes() {
      if(this.opened) {
         if(this.line != null) {
            this.availableBytes = this.line.available() * -1861696445;
         }

      }
   }

   /**
    * Third copy of the mix, with the same lock and no exception wrapping.
    */
   void mixOutputSync() {
      synchronized(this) {
         int mixLength = Integer.MAX_VALUE;
         double blockSize = (double)(1090986191 * this.channels * (449819185 * this.sampleSizeBits / 8));
         boolean anyReady = false;
         Iterator iterator = this.sources.iterator();

         int size;
         while(iterator.hasNext()) {
            SampleBuffer buffer = (SampleBuffer)iterator.next();
            size = buffer.data.length - -1992982083 * buffer.remaining;
            if(this.sampleRate != buffer.rate) {
               size = (int)(blockSize * Math.ceil((double)((int)(size * (this.sampleRate / buffer.rate))) / blockSize));
            }

            buffer.counter = size * -2069975229;
            if(size > 0 && size < mixLength) {
               anyReady = true;
               mixLength = size;
            }
         }

         if(mixLength > -1448171413 * this.availableBytes) {
            mixLength = -1448171413 * this.availableBytes;
         }

         if(mixLength == 0) {
            return;
         } else if(0 == (anyReady?1:0)) {
            return;
         } else {
            size = this.sampleSizeBits * 449819185 / 8;
            Iterator sourceIterator = this.sources.iterator();

            while(true) {
               SampleBuffer source;
               int cursor;
               int step;
               int channel;
               double outRate;
               double inRate;
               int startMark;
               do {
                  if(!sourceIterator.hasNext()) {
                     this.pendingBytes = mixLength * -1836920583;
                     return;
                  }

                  source = (SampleBuffer)sourceIterator.next();
               } while(2020715 * source.counter < mixLength);

               cursor = -1517518313 * this.writeCursor;
               step = source.sampleSizeBits * 742928667 / 8;
               double frameIndex = 0.0D;
               channel = 0;
               outRate = (double)this.sampleRate;
               inRate = (double)source.rate;
               startMark = -990578401 * source.mark;

               for(int written = 0; written < mixLength && 2020715 * source.counter > 0; written += step) {
                  short mixed = 0;
                  short sample = 0;
                  byte[] current = this.frameBuffer;

                  for(int k = 0; k < current.length; ++k) {
                     current[k] = this.outputBuffer[cursor + k];
                     mixed |= (current[k] & 255) << 8 * k;
                  }

                  if(source.rate != this.sampleRate) {
                     // resample by interpolating linearly between the neighbouring frames
                     byte[] scratch = source.flags;
                     float position = (float)(frameIndex / outRate * inRate);
                     float floor = (float)Math.floor((double)position);
                     short low = 0;
                     short high = 0;
                     int lowFrame = (int)Math.floor((double)position);
                     int highFrame = (int)Math.ceil((double)position);
                     int lowOffset = channel * scratch.length + lowFrame * (-787892743 * source.capacity * scratch.length);
                     int highOffset = channel * scratch.length + highFrame * (-787892743 * source.capacity * scratch.length);
                     int lowPos = lowOffset + startMark;
                     int highPos = highOffset + startMark;
                     int lowIndex = lowPos % source.data.length;
                     int highIndex = highPos % source.data.length;

                     for(int k = 0; k < scratch.length; ++k) {
                        scratch[k] = source.data[lowIndex + k];
                        low |= (scratch[k] & 255) << 8 * k;
                     }

                     for(int k = 0; k < scratch.length; ++k) {
                        scratch[k] = source.data[highIndex + k];
                        high |= (scratch[k] & 255) << k * 8;
                     }

                     float fraction = position - floor;
                     if(fraction < 0.0F || fraction > 1.0F) {
                        throw new RuntimeException("");
                     }

                     sample = (short)((int)((float)low + (fraction * (float)(high - low))));
                     ++channel;
                     channel %= source.capacity * -787892743;
                     if(channel == 0) {
                        ++frameIndex;
                     }
                  } else {
                     byte[] scratch = source.flags;

                     for(int k = 0; k < scratch.length; ++k) {
                        scratch[k] = source.data[source.mark * -990578401 + k];
                        sample = (short)(sample | (scratch[k] & 255) << 8 * k);
                     }

                     source.mark += 1350517471 * step;
                     source.mark = 1350517471 * (-990578401 * source.mark % source.data.length);
                     source.remaining += step * 1677509013;
                  }

                  int sum = sample + mixed;
                  if(sum > 32767) {
                     sum = 32767;
                  }

                  if(sum < -32768) {
                     sum = -32768;
                  }

                  this.outputBuffer[cursor] = (byte)sum;
                  this.outputBuffer[cursor + 1] = (byte)(sum >> 8);
                  cursor = (cursor + size) % this.outputBuffer.length;
               }

               if(source.rate != this.sampleRate) {
                  int advance = (int)(blockSize * Math.ceil(inRate / outRate * (double)mixLength / blockSize));
                  source.mark += 1350517471 * advance;
                  source.mark = -990578401 * source.mark % source.data.length * 1350517471;
                  source.remaining += advance * 1677509013;
               }
            }
         }
      }
   }

   /**
    * Should run before drain, since the mix never exceeds the last value stored here.
    */
   void pollAvailableBytes() {
      if(this.opened) {
         if(this.line != null) {
            this.availableBytes = this.line.available() * -1861696445;
         }

      }
   }

   /**
    * Clears pendingBytes first because a mix that returns early leaves it unchanged, and a stale
    * count would resend old ring bytes. It then mixes and writes. It needs a constructor that
    * succeeded, since outputBuffer and line are set only then.
    */
   void drain() {
      this.pendingBytes = 0;
      this.mixOutputGuarded((byte)-69);

      while(-1749487287 * this.pendingBytes > 0) {
         int chunk = this.pendingBytes * -1749487287;
         if(-1517518313 * this.writeCursor + chunk >= this.outputBuffer.length) {
            chunk = this.outputBuffer.length - -1517518313 * this.writeCursor;
         }

         this.line.write(this.outputBuffer, -1517518313 * this.writeCursor, chunk);

         for(int k = 0; k < chunk; ++k) {
            this.outputBuffer[k + -1517518313 * this.writeCursor] = 0;
         }

         // Moves writeCursor past the written chunk and wraps it, so the next mix starts where
         // output left off.
         this.writeCursor += 32953767 * chunk;
         this.writeCursor = 32953767 * (-1517518313 * this.writeCursor % this.outputBuffer.length);
         this.pendingBytes -= -1836920583 * chunk;
      }

   }

   /**
    * Adds like addSource, but a RuntimeException is wrapped through ModeKind.
    */
   void insertSource(SampleBuffer source, byte unused) {
      try {
         this.sources.add(source);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "tu.h(" + ')');
      }
   }

   void removeSource(SampleBuffer source) {
      this.sources.remove(source);
   }

   void appendSource(SampleBuffer source) {
      this.sources.add(source);
   }

   /**
    * Opens the line for the given rate and buffer size. If the line cannot be found or opened it
    * returns with opened false and no buffers allocated.
    */
   SampleSource(SoundSystem soundSystem, float sampleRate, int bufferSize) {
      try {
         this.soundSystem = soundSystem;
         this.sampleSizeBits = 1728474384;
         this.channels = -1741435810;
         this.sources = new ArrayList();
         if(this.opened) {
            return;
         }

         this.sampleRate = sampleRate;
         // Bit depths above 16 are rejected because the mixer clamps and stores 16-bit values.
         if(this.sampleSizeBits * 449819185 > 16) {
            throw new RuntimeException("");
         }

         try {
            // Signed PCM (true), little-endian (false), matching the byte order used for reads and
            // writes in the mix.
            AudioFormat format = new AudioFormat(this.sampleRate, 449819185 * this.sampleSizeBits, this.channels * 1090986191, true, false);

            try {
               // An IllegalArgumentException from the lookup means no matching line; the
               // constructor gives up silently.
               this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, format, bufferSize));
            } catch (IllegalArgumentException invalid) {
               return;
            }

            // The line is opened with the same bufferSize as the ring, so one ring's worth fits
            // the line's buffer.
            this.line.open(format, bufferSize);
            this.line.start();
         } catch (LineUnavailableException unavailable) {
            return;
         }

         this.outputBuffer = new byte[bufferSize];
         this.frameBuffer = new byte[449819185 * this.sampleSizeBits / 8];
         this.writeCursor = 0;
         // Set last, so opened stays false after any failure above it.
         this.opened = true;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "tu.<init>(" + ')');
      }
   }

   /**
    * The poller body with RuntimeException wrapped through ModeKind.
    */
   void checkAvailableBytes(byte unused) {
      try {
         if(this.opened) {
            if(this.line != null) {
               this.availableBytes = this.line.available() * -1861696445;
            }

         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "tu.x(" + ')');
      }
   }

   /**
    * Another remove; like dropSource it drops the first equal entry only.
    */
   void detachSource(SampleBuffer source) {
      this.sources.remove(source);
   }

   /**
    * Acts only when client.gameState matches 17; otherwise nothing is sent. It writes a zero byte,
    * marks the start offset, writes the text, adjusts the offset, XTEA-encrypts the span from
    * start to offset with SessionController.xteaKeys, writes the span length, queues the packet
    * and sets ResourceCache.shared.
    */
   public static void sendStringPacket(String text, int unused) {
      try {
         if(17 == client.gameState * 2116740773) {
            OutgoingPacket packet = PacketAllocator.createLoadTask(ScriptOpcode2.opcode19, client.serverConnection.cipher, -2085099332);
            packet.buffer.writeByte(0, 1972005007);
            int start = 512274307 * packet.buffer.offset;
            packet.buffer.writeString(text, 149227559);
            packet.buffer.offset -= 1966906835;
            packet.buffer.encryptXtea(SessionController.xteaKeys, start, packet.buffer.offset * 512274307, (short)-20021);
            // The length given is the byte count from start to the current offset, taken after
            // encryption.
            packet.buffer.writeLengthByte(packet.buffer.offset * 512274307 - start, (byte)-69);
            client.serverConnection.queuePacket(packet, -1756604014);
            ResourceCache.shared = SettingKind.KIND_LOW;
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "tu.h(" + ')');
      }
   }

   /**
    * Takes the secondary slot when useSecondary is set and the primary otherwise, then hands its
    * component and childIndex with the state to MusicPatch.loadStringOp.
    */
   static final void fireScriptEvent(ScriptState state, short unused) {
      try {
         InterfaceSlot slot = state.useSecondary?state.secondarySlot:state.primarySlot;
         MusicPatch.loadStringOp(slot.component, slot.childIndex, state, 1516785119);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "tu.qn(" + ')');
      }
   }

   /**
    * Pops one int as a component id and closes the entry only when it exists in componentTable and
    * its rangeEnd matches 3; any other id is ignored.
    */
   static final void popAndDispatchClose(ScriptState state, int unused) {
      try {
         // The size is lowered before the read, so the id comes from the old top of the stack.
         state.intStackSize -= 1573196861;
         int id = state.intStack[state.intStackSize * -177921259];
         RangeInfo range = (RangeInfo)client.componentTable.get(id);
         if(null != range && 3 == range.rangeEnd * 1221933) {
            PaletteManager.closeInterface(range, true, true, (byte)0);
         }

      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "tu.vt(" + ')');
      }
   }

   /**
    * Grows the stack by one and stores 0 at the new top slot (new size − 1).
    */
   static final void pushZeroInt(ScriptState state, byte unused) {
      try {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "tu.azh(" + ')');
      }
   }

   /**
    * Byte 0 throws, with the hex code in the message, and the catch wraps that too. Codes 128–159
    * come from CharTable.highChars, where a zero entry becomes '?'. Every other code passes
    * through unchanged; for example, byte −1 becomes 255, 'ÿ'.
    */
   public static char toCp1252Char(byte value, int unused) {
      try {
         int code = value & 255;
         if(code == 0) {
            throw new IllegalArgumentException("" + Integer.toString(code, 16));
         } else {
            if(code >= 128 && code < 160) {
               char mapped = CharTable.highChars[code - 128];
               if(mapped == 0) {
                  mapped = '?';
               }

               code = mapped;
            }

            return (char)code;
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "tu.u(" + ')');
      }
   }
}
