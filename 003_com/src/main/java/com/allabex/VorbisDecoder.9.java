/*
 * Decodes an Ogg Vorbis stream into interleaved PCM blocks. Input arrives as PacketBuffer blocks
 * in pendingBlocks. flushPending3 appends them to currentBuffer, splits each complete Ogg page
 * into packets using its segment table, and passes each packet to decodePacket. Each decoded
 * packet yields one float block per channel, which is converted to the configured sample format,
 * trimmed to the loop window, and appended to outputBlocks. currentBuffer, bufferFill and
 * carryBytes carry a partial page from one call to the next. reset2 clears either just the stream
 * position (for a loop restart) or all setup and output.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements AudioDecoder {
   /**
    * Intermediate block state; reset2 releases it and sets it to null together with floorState,
    * residueState, modeState, mapState and pcmState.
    */
   AudioStreamState tailState;
   int channelCount;
   /**
    * Incoming PacketBuffer blocks waiting to be appended; flushPending3 copies, releases and
    * clears them.
    */
   List pendingBlocks;
   int bytesWritten;
   int bitrateMinimum;
   /**
    * Converted PCM blocks ready for output; guarded by synchronizing on the list itself.
    */
   List outputBlocks;
   int[] blockSizes;
   WindowMode windowMode;
   int bitOffset;
   /**
    * Accumulates stream bytes; its read position is restored on each flush to the start of any
    * page that was only partly buffered.
    */
   PacketBuffer currentBuffer;
   int loopStart;
   int loopEnd;
   int loopCount;
   int shortBlockSize;
   int longBlockSize;
   VorbisCodebook[] codebooks;
   float maxSeconds;
   int floorCount;
   boolean[] usedFlags;
   /**
    * Cleared to null by reset2 on a full reset.
    */
   int[] blockOrder;
   AudioStreamState[] shortBlocks;
   int prevBlockSize;
   boolean inLoop;
   boolean[] residueUsed;
   AudioStreamState[] residueBlocks;
   AudioStreamState floorState;
   AudioStreamState residueState;
   int sampleRate;
   TextureMode textureMode;
   /**
    * Released and cleared under its own lock in reset2.
    */
   List pendingBuffers = new ArrayList<>();
   int[] codebookSizes;
   /**
    * Per-page start offsets of packets within currentBuffer.data, parallel to packetLengths; both
    * are rebuilt for each page.
    */
   List packetStarts;
   int lastLongBlockIndex;
   AudioStreamState modeState;
   /**
    * Number of unread bytes in currentBuffer counted from the page start; it shrinks by each
    * consumed page's size.
    */
   int bufferFill;
   /**
    * Bytes of an incomplete page already present before the read position; the next flush steps
    * back by this amount to re-read that page.
    */
   int carryBytes;
   AudioStreamState mapState;
   boolean pendingFlush;
   AudioStreamState pcmState;
   boolean limitEnabled;
   /**
    * Running sample index in the decoded stream, compared against loopStart and loopEnd.
    */
   int outputCount;
   int lastShortBlockIndex;
   int blockIndex;
   int bitrateMaximum;
   /**
    * Set while flushPending3 may keep parsing pages; cleared when input runs out or a page is
    * incomplete.
    */
   boolean blockPending;
   int loopEndBlock;
   int pageIndex;
   int lastFrameIndex;
   int bufferSize;
   List packetLengths;
   AtomicReference decodeResult;
   boolean configured;
   int overflow;
   AudioStreamState[] blockPool;
   boolean loopEnabled;
   int bufferedBytes;
   /**
    * Static, so parsed codebook sets are shared by every decoder instance and reused by bindVoices
    * when a later stream has the same layout.
    */
   static List layoutCache = new ArrayList<>();
   byte[] packet;
   int bytePosition;
   int limitCount;
   int classificationCount;

   // Appends the pending blocks to the current buffer and decodes every complete Ogg page it holds.
   synchronized void flushPending3() {
      // Keeps the read position from before new bytes are appended, so it can be restored
      // afterwards; it is 0 when there is no buffer yet.
      int var8 = this.currentBuffer != null?this.currentBuffer.position * 512274307:0;
      int var2 = 0;
      // Sums the bytes held in all pending blocks so the buffer can be sized to fit them.
      Iterator var3 = this.pendingBlocks.iterator();

      while(var3.hasNext()) {
         PacketBuffer var1 = (PacketBuffer)var3.next();
         var2 += var1.position * 512274307;
      }

      if(this.currentBuffer != null) {
         // When the buffer has no room, a new one is sized for the pending bytes plus the unread
         // bytes. The copy begins carryBytes before the read position, so a partial page survives.
         // Setting var8 to carryBytes makes the restored position 0 in the new buffer.
         if(this.currentBuffer.data.length - this.currentBuffer.position * 512274307 < var2) {
            PacketBuffer var4 = this.allocateBuffer(var2 + this.bufferFill);
            var4.putBytes(this.currentBuffer.data, this.currentBuffer.position * 512274307 - this.carryBytes, this.bufferFill, 711071692);
            this.currentBuffer.releaseBuffer((byte)28);
            this.currentBuffer = var4;
            var8 = this.carryBytes;
         }
      } else {
         // The first buffer holds exactly the pending bytes.
         this.currentBuffer = this.allocateBuffer(var2);
         this.bufferFill = 0;
         var8 = 0;
      }

      var3 = this.pendingBlocks.iterator();

      while(var3.hasNext()) {
         PacketBuffer var5 = (PacketBuffer)var3.next();
         // Each block is released once copied, so callers must not reuse a block after it has been
         // queued.
         this.currentBuffer.putBytes(var5.data, 0, var5.position * 512274307, -736799562);
         this.bufferFill += var5.position * 512274307;
         var5.releaseBuffer((byte)78);
      }

      // Steps back over the carried partial page. For example, position 500 with carryBytes 10
      // resumes at 490, the start of that page.
      this.currentBuffer.position = (var8 - this.carryBytes) * 1559713579;
      this.carryBytes = 0;
      this.pendingBlocks.clear();

      // Each pass parses one Ogg page.
      while(this.blockPending) {
         if(this.currentBuffer.position * 512274307 >= this.currentBuffer.data.length) {
            this.blockPending = false;
            break;
         }

         // Stops once buffered output exceeds maxSeconds; blockPending stays true, so a later call
         // continues from the same page.
         if(this.limitEnabled && this.bufferedBytes / this.getSampleRate() > this.maxSeconds) {
            return;
         }

         // 27 bytes is the fixed length of an Ogg page header; with fewer, the else branch at the
         // end saves them as carry.
         if(this.currentBuffer != null && this.bufferFill >= 27) {
            int var7 = this.currentBuffer.position * 512274307;
            int var6 = 0;
            int var11 = 0;
            if(!this.isOggCapturePattern(this.currentBuffer)) {
               return;
            }

            ++this.pageIndex;
            // lastLongBlockIndex counts pages only until the loop start packet has been recorded
            // in loopEndBlock.
            if(this.loopEndBlock < 0) {
               ++this.lastLongBlockIndex;
            }

            this.packetStarts.clear();
            this.packetLengths.clear();
            this.currentBuffer.getUByte(1249368279);
            // The header-type byte; a value of 4 enables end-of-page trimming below.
            int var15 = this.currentBuffer.getUByte(1839114917);
            // Four bytes read little-endian into var14, used below as the limit on the samples
            // this page may produce.
            int var14 = this.currentBuffer.getUByte(1914274709) & 255 | (this.currentBuffer.getUByte(961502446) & 255) << 8 | (this.currentBuffer.getUByte(1365779034) & 255) << 16 | this.currentBuffer.getUByte(1394699895) << 24;
            var14 -= var6;
            this.currentBuffer.position -= 814386512;
            // var9 is the segment count, var10 walks the segment table, and var12 starts at the
            // first byte after the table, where the packet data begins.
            int var9 = this.currentBuffer.getUByte(634689095);
            int var10 = this.currentBuffer.position * 512274307;
            int var12 = var10 + var9;
            // If the segment table runs past the buffered bytes, the position moves to the end of
            // the data and carryBytes records the distance from the page start, so the whole page
            // is re-read later.
            if(var12 > var7 + this.bufferFill) {
               this.currentBuffer.position = (var7 + this.bufferFill) * 1559713579;
               this.carryBytes = this.currentBuffer.position * 512274307 - var7;
               this.blockPending = false;
            }

            // var22 is the start of the packet being built and var16 its length; lacing values
            // 255, 255, 10 make one packet of 520 bytes. Trailing 255 values at the end of the
            // table add no entry.
            int var22 = var12;
            int var16 = 0;
            int var18;
            int var19;
            if(this.blockPending) {
               // segment table: a lacing value below 255 ends a packet
               for(var18 = 0; var18 < var9; ++var18) {
                  var19 = this.currentBuffer.data[var10++] & 255;
                  var12 += var19;
                  var16 += var19;
                  // Packet data that is not fully buffered is handled like a truncated header: the
                  // page is carried over and parsing ends.
                  if(var12 > var7 + this.bufferFill) {
                     this.currentBuffer.position = (var7 + this.bufferFill) * 1559713579;
                     this.carryBytes = this.currentBuffer.position * 512274307 - var7;
                     this.blockPending = false;
                     break;
                  }

                  if(var19 < 255) {
                     this.packetStarts.add(Integer.valueOf(var22));
                     this.packetLengths.add(Integer.valueOf(var16));
                     var22 = var12;
                     var16 = 0;
                  }
               }
            }

            if(this.blockPending) {
               // var18 marks the end of this page's data, where the read position moves after all
               // its packets.
               var18 = var12;
               int var13 = -1;
               Iterator var32 = this.packetStarts.iterator();
               Iterator var33 = this.packetLengths.iterator();
               boolean var21 = false;
               this.overflow = 0;

               while(var32.hasNext()) {
                  Integer var23 = (Integer)var32.next();
                  Integer var24 = (Integer)var33.next();
                  ++var13;
                  boolean var26 = false;
                  // While replaying a loop, packets in pages and positions before the recorded
                  // loop start are not decoded; outputCount instead advances by var14 once per
                  // page.
                  if(this.isPaused() && this.inLoop && this.pageIndex < this.lastLongBlockIndex && var13 < this.loopEndBlock) {
                     if(!var21) {
                        this.outputCount += var14;
                     }

                     var21 = true;
                  } else {
                     // Cleared first so that a packet that yields no blocks leaves null, which the
                     // null check below relies on.
                     this.decodeResult.set((Object)null);
                     var26 = this.decodePacket(this.currentBuffer.data, var23.intValue(), var24.intValue(), this.decodeResult);
                     AudioStreamState[] var25 = (AudioStreamState[])this.decodeResult.get();
                     if(var26 && (!this.inLoop || this.pageIndex >= this.lastLongBlockIndex || var13 >= this.loopEndBlock)) {
                        if(var25 != null) {
                           // The first channel's startOffset gives the number of samples this
                           // packet produced.
                           int var17 = var25[0].startOffset;
                           this.bytesWritten += var17;
                           // On a type-4 page, samples beyond var14 are dropped. For example, with
                           // var14 1000, bytesWritten reaching 1100 after adding 300, and overflow
                           // 0, overflow becomes 100 and var17 becomes 200.
                           if(this.bytesWritten > var14 && var15 == 4) {
                              this.overflow = this.bytesWritten - var14 - this.overflow;
                              var17 -= this.overflow;
                              if(this.overflow > var25[0].startOffset) {
                                 this.overflow = var25[0].startOffset;
                              }

                              if(var17 < 0) {
                                 var17 = 0;
                              }
                           }

                           int var27 = 0;
                           int var28 = this.samplesToBytes(var17) * var25.length;
                           int var34;
                           // During a loop replay, samples before loopStart are skipped. If the
                           // whole block lies before it, only outputCount advances; otherwise
                           // var27 becomes the first sample to emit.
                           if(this.inLoop && this.outputCount < this.loopStart) {
                              var34 = var28;
                              var28 -= this.samplesToBytes(this.loopStart - this.outputCount);
                              if(var28 <= 0) {
                                 this.outputCount += this.bytesToSamples(var34);
                                 this.releaseBuffers(var25);
                                 continue;
                              }

                              var27 += this.loopStart - this.outputCount;
                           }

                           // While loops remain (limitCount negative means no limit), the block is
                           // cut to end at loopEnd inclusive. With outputCount 90, var17 20 and
                           // loopEnd 100, nine samples are removed and eleven are kept.
                           if(this.outputCount + var17 > this.loopEnd && (this.loopCount < this.limitCount || this.limitCount < 0) && this.loopEnabled) {
                              var28 -= this.samplesToBytes(this.outputCount + var17 - this.loopEnd - 1);
                              if(var28 <= 0) {
                                 this.releaseBuffers(var25);
                                 continue;
                              }
                           }

                           this.outputCount += var27;
                           var34 = this.getBlockBytes();
                           // When more output channels are requested than were decoded, the byte
                           // count grows in proportion, and the extra channels reuse channel var38
                           // modulo the channel count.
                           if(this.getChannelCount() < this.getBlockBytes()) {
                              int var35 = this.getBlockBytes() - this.getChannelCount();
                              var28 += var28 / this.getChannelCount() * var35;
                           }

                           PacketBuffer var29 = this.allocateBuffer(var28);

                           for(int var36 = var27; var36 < var17; ++var36) {
                              boolean var37 = this.inLoop;
                              if(this.limitCount != 0) {
                                 // Reaching loopStart records the block index and packet index
                                 // once, and ends replay mode.
                                 if(this.outputCount == this.loopStart) {
                                    if(this.lastShortBlockIndex < 0) {
                                       this.lastShortBlockIndex = this.blockIndex;
                                       this.loopEndBlock = var13;
                                    }

                                    this.inLoop = false;
                                 }

                                 if(this.outputCount == this.loopEnd && this.lastFrameIndex < 0) {
                                    this.lastFrameIndex = this.blockIndex;
                                 }

                                 // Past loopEnd with loops remaining, samples are counted but not
                                 // written.
                                 if(this.outputCount > this.loopEnd && (this.loopCount < this.limitCount || this.limitCount < 0) && this.loopEnabled) {
                                    var37 = true;
                                 }
                              }

                              if(var37 && (this.outputCount < this.loopStart || this.outputCount > this.loopEnd)) {
                                 ++this.outputCount;
                                 // Skipped samples are bounded by var14; exceeding it throws.
                                 if(++var11 > var14) {
                                    throw new RuntimeException();
                                 }
                              } else {
                                 // Writes one value per output channel for this sample,
                                 // interleaved.
                                 for(int var38 = 0; var38 < var34; ++var38) {
                                    float var39;
                                    if(var38 < var25.length) {
                                       var39 = var25[var38].samples[var36];
                                    } else {
                                       var39 = var25[var38 % this.getChannelCount()].samples[var36];
                                    }

                                    // MODE_4082 and MODE_4079 write 16-bit values, little-endian
                                    // when textureMode is MODE_4119; MODE_4081 writes signed bytes
                                    // and MODE_4084 writes unsigned bytes.
                                    if(this.windowMode == WindowMode.MODE_4082) {
                                       int var40 = this.clampToShort(var39);
                                       if(this.textureMode == TextureMode.MODE_4119) {
                                          var29.putShortLE(var40, 16777215);
                                       } else {
                                          var29.putShort(var40, -1035974336);
                                       }
                                    } else if(this.windowMode == WindowMode.MODE_4079) {
                                       int var41 = this.floatToShortSample(var39);
                                       if(this.textureMode == TextureMode.MODE_4119) {
                                          var29.putShortLE(var41, 16777215);
                                       } else {
                                          var29.putShort(var41, 603040759);
                                       }
                                    } else if(this.windowMode == WindowMode.MODE_4081) {
                                       var29.putByteRaw(this.floatToInt8(var39), -1216384812);
                                    } else if(this.windowMode == WindowMode.MODE_4084) {
                                       var29.putByteRaw(this.floatToUnsigned8(var39), -1814997473);
                                    }
                                 }

                                 ++this.outputCount;
                                 ++var11;
                              }
                           }

                           synchronized(this.outputBlocks) {
                              // bufferedBytes grows by the block's length in samples per output
                              // channel; it changes under the same lock as the list.
                              this.bufferedBytes += this.bytesToSamples(var29.position * 512274307) / this.getBlockBytes();
                              this.outputBlocks.add(var29);
                           }
                        }
                     } else if(this.isPaused()) {
                        // When a packet fails while isPaused() holds, shortBlocks is rebuilt to
                        // channelCount buffers of longBlockSize, unless it already matches that
                        // shape.
                        this.prevBlockSize = 0;
                        if(this.shortBlocks == null || this.shortBlocks != null && (this.shortBlocks.length != this.channelCount || this.shortBlocks[0].startOffset != this.longBlockSize)) {
                           if(this.shortBlocks != null) {
                              this.releaseBuffers(this.shortBlocks);
                           }

                           this.shortBlocks = this.allocateBuffers(this.channelCount, this.longBlockSize);
                        }
                     }

                     // Successful blocks are released here too, after their samples have been
                     // copied.
                     this.releaseBuffers(var25);
                  }
               }

               // Moves past the page and removes its bytes from bufferFill.
               this.currentBuffer.position = var18 * 1559713579;
               this.bufferFill -= var18 - var7;
            }
         } else {
            if(this.currentBuffer != null) {
               // A header shorter than 27 bytes is kept as carry; the position moves to the end of
               // the data so the next flush steps back to it.
               this.carryBytes = this.bufferFill;
               this.currentBuffer.position += this.bufferFill * 1559713579;
            }

            this.blockPending = false;
            break;
         }
      }

   }

   /**
    * Maps -1..1 to bytes around 128 with truncation: 0.0 gives 128, 1.0 gives 255, -1.0 gives 1;
    * values out of range are clamped.
    */
   int floatToUnsigned8(float var1) {
      int var2 = (int)(var1 * 127.0F + 128.0F);
      if(var2 > 255) {
         var2 = 255;
      } else if(var2 < 0) {
         var2 = 0;
      }

      return var2;
   }

   PacketBuffer newBuffer(int var1) {
      return new PacketBuffer(var1, true);
   }

   @Override
   public void cycleState() {
      // STATE_4137 moves to STATE_4136, and any other state moves to STATE_4140; playback is reset
      // first in both cases.
      if(this.getState() != ViewMode2.STATE_4137) {
         this.resetPlayback(false);
         this.setState(ViewMode2.STATE_4140);
      } else {
         this.resetPlayback(false);
         this.setState(ViewMode2.STATE_4136);
      }

   }

   // packet type byte followed by the bytes of "vorbis"
   boolean matchesVorbisHeader(byte[] var1, int var2, int var3) {
      // Reads seven bytes from var2 with no bounds check, so the caller must ensure they exist.
      if(var1[var2] != var3) {
         return false;
      } else if(var1[var2 + 1] == 118 && var1[var2 + 2] == 111 && var1[var2 + 3] == 114 && var1[var2 + 4] == 98 && var1[var2 + 5] == 105 && var1[var2 + 6] == 115) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Reads bits least-significant first. With bitOffset 7, the increment to 8 moves bytePosition
    * on by one and wraps the offset to 0.
    */
   int readBit2() {
      int var2 = this.packet[this.bytePosition] >> this.bitOffset & 1;
      ++this.bitOffset;
      this.bytePosition += this.bitOffset >> 3;
      this.bitOffset &= 7;
      return var2;
   }

   /**
    * 1.0 gives 127 and -1.0 gives -127; -128 is reached only for inputs below about -1.008.
    */
   int floatToSigned8(float var1) {
      int var2 = (int)(var1 * 127.0F);
      if(var2 > 127) {
         var2 = 127;
      } else if(var2 < -128) {
         var2 = -128;
      }

      return var2;
   }

   /**
    * Same mapping and clamping as floatToSigned8.
    */
   int floatToSigned8Alt(float var1) {
      int var2 = (int)(var1 * 127.0F);
      if(var2 > 127) {
         var2 = 127;
      } else if(var2 < -128) {
         var2 = -128;
      }

      return var2;
   }

   @Override
   public PacketBuffer getBlock(int var1) {
      return this.getBlockBuffer(var1);
   }

   /**
    * Same mapping as floatToUnsigned8.
    */
   int floatToUnsigned8Alt(float var1) {
      int var2 = (int)(var1 * 127.0F + 128.0F);
      if(var2 > 255) {
         var2 = 255;
      } else if(var2 < 0) {
         var2 = 0;
      }

      return var2;
   }

   PacketBuffer newBufferAlt(int var1) {
      return new PacketBuffer(var1, true);
   }

   void bindVoices() {
      // The codebook count is stored as count minus one in eight bits, so it ranges from 1 to 256;
      // the bit reader must be positioned at this field.
      int var2 = this.readBits(8) + 1;
      Iterator var3 = layoutCache.iterator();

      ResidueConfig var1;
      // Searches the shared cache for an entry with the same codebook count, channel count, sample
      // rate and classification count, and with zero end and partitionSize.
      do {
         if(!var3.hasNext()) {
            // With no match, each codebook is parsed from the stream, and the new set is cached
            // for later streams.
            this.codebooks = new VorbisCodebook[var2];

            for(int var4 = 0; var4 < var2; ++var4) {
               if(this.codebooks[var4] == null) {
                  this.codebooks[var4] = new VorbisCodebook();
               }

               this.codebooks[var4].parseCodebook(this);
            }

            var1 = new ResidueConfig(this.channelCount, this.sampleRate, this.bitrateMaximum, this.bitrateMinimum, this.classificationCount, this.codebooks);
            layoutCache.add(var1);
            return;
         }

         var1 = (ResidueConfig)var3.next();
      } while(var1.end != 0 || var1.partitionSize != 0 || var1.codebooks.length != var2 || var1.type != this.channelCount || var1.begin != this.sampleRate || var1.classifications != this.classificationCount);

      // With a match, the cached codebooks are shared, and alignBits is called on each so the
      // reader passes over their stored data.
      this.codebooks = var1.codebooks;

      for(int var5 = 0; var5 < this.codebooks.length; ++var5) {
         this.codebooks[var5].alignBits(this);
      }

   }

   PacketBuffer newBufferCopy(int var1) {
      return new PacketBuffer(var1, true);
   }

   /**
    * Returns bufferedBytes, which counts samples per channel rather than bytes.
    */
   int getTotalWritten() {
      return this.bufferedBytes;
   }

   @Override
   public void setLoopRange(boolean var1, int var2, int var3, int var4) {
      this.loopEnabled = var1;
      this.limitCount = var2;
      this.loopStart = var3;
      this.loopEnd = var4;
   }

   /**
    * Counts significant bits: 5 gives 3, and zero or a negative value gives 0.
    */
   int bitLength2(int var1) {
      int var2;
      for(var2 = 0; var1 > 0; var1 >>= 1) {
         ++var2;
      }

      return var2;
   }

   @Override
   public void setLoopRangeAlt(boolean var1, int var2, int var3, int var4) {
      this.loopEnabled = var1;
      this.limitCount = var2;
      this.loopStart = var3;
      this.loopEnd = var4;
   }

   @Override
   public void configure(int var1, WindowMode var2, TextureMode var3, int var4) {
      // bufferSize is stored even when the format check fails and the exception is thrown.
      this.bufferSize = var4;
      if(this.isSupportedFormat2(var1, var2, var3)) {
         this.windowMode = var2;
         this.textureMode = var3;
      } else {
         throw new RuntimeException("");
      }
   }

   @Override
   public void stop() {
      // Only STATE_4136, STATE_4140 and STATE_4135 move to STATE_4137, and each of them also
      // flushes pending input.
      if(this.getState() == ViewMode2.STATE_4136 || this.getState() == ViewMode2.STATE_4140 || this.getState() == ViewMode2.STATE_4135) {
         this.setState(ViewMode2.STATE_4137);
         this.flushPending();
      }

   }

   boolean hasPendingData() {
      return this.blockPending;
   }

   @Override
   public int getCapacity() {
      if(this.configured) {
         // Returns the larger of bufferSize and the channel count; it throws until configured is
         // set.
         return this.getChannelCount() < this.bufferSize?this.bufferSize:this.getChannelCount();
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * With var1 true (a loop restart), decoder setup and queued output are kept, loopCount
    * increases and replay mode starts. With var1 false, everything is released and the loop
    * settings are cleared.
    */
   synchronized void reset2(boolean var1) {
      if(!var1) {
         this.shortBlockSize = 0;
         this.longBlockSize = 0;
         this.usedFlags = null;
         this.blockOrder = null;
         this.releaseBuffers(this.blockPool);
         this.blockPool = null;
         this.releaseBuffers(this.shortBlocks);
         this.shortBlocks = null;
         this.prevBlockSize = 0;
         this.floorCount = 0;
         this.residueUsed = null;
         this.releaseBuffers(this.residueBlocks);
         this.residueBlocks = null;
         this.releaseBuffer(this.floorState);
         this.releaseBuffer(this.residueState);
         this.releaseBuffer(this.modeState);
         this.releaseBuffer(this.mapState);
         this.releaseBuffer(this.pcmState);
         this.releaseBuffer(this.tailState);
         this.floorState = null;
         this.residueState = null;
         this.modeState = null;
         this.mapState = null;
         this.pcmState = null;
         this.tailState = null;
         this.blockSizes = null;
         this.codebookSizes = null;
      }

      this.bytesWritten = 0;
      Iterator var2 = this.pendingBlocks.iterator();

      while(var2.hasNext()) {
         PacketBuffer var3 = (PacketBuffer)var2.next();
         var3.releaseBuffer((byte)67);
      }

      this.pendingBlocks.clear();
      this.blockPending = false;
      if(this.currentBuffer != null) {
         // Locks the buffer so it is not released while another holder of the same lock is using
         // it.
         synchronized(this.currentBuffer) {
            this.currentBuffer.releaseBuffer((byte)11);
            this.currentBuffer = null;
         }
      }

      this.bufferFill = 0;
      this.carryBytes = 0;
      if(!var1) {
         synchronized(this.outputBlocks) {
            Iterator var4 = this.outputBlocks.iterator();

            while(var4.hasNext()) {
               PacketBuffer var5 = (PacketBuffer)var4.next();
               var5.releaseBuffer((byte)76);
            }

            this.outputBlocks.clear();
         }

         this.bufferedBytes = 0;
      }

      synchronized(this.pendingBuffers) {
         Iterator var6 = this.pendingBuffers.iterator();

         while(var6.hasNext()) {
            PacketBuffer var7 = (PacketBuffer)var6.next();
            var7.releaseBuffer((byte)26);
         }

         this.pendingBuffers.clear();
      }

      this.pendingFlush = false;
      this.outputCount = 0;
      // -1 marks that no block or page has been seen yet; flushPending3 increments pageIndex
      // before using it.
      this.blockIndex = -1;
      this.pageIndex = -1;
      if(!var1) {
         this.setSetupComplete(false);
         this.configured = false;
         this.loopStart = -1;
         this.loopEnd = -1;
         this.limitCount = 0;
         this.loopCount = 0;
         this.lastShortBlockIndex = -1;
         this.lastFrameIndex = -1;
         this.lastLongBlockIndex = -1;
         this.loopEndBlock = -1;
         this.inLoop = false;
         this.loopEnabled = false;
      } else {
         ++this.loopCount;
         this.inLoop = true;
      }

   }

   boolean isSupportedFormat2(int var1, WindowMode var2, TextureMode var3) {
      // Only the window mode decides support; var1 and var3 are not checked.
      if(var2 == WindowMode.MODE_4082) {
         return true;
      } else if(var2 == WindowMode.MODE_4081) {
         return true;
      } else if(var2 == WindowMode.MODE_4079) {
         return true;
      } else if(var2 == WindowMode.MODE_4084) {
         return true;
      } else {
         return false;
      }
   }
}
