/*
 * Groups static helpers that act on shared client state: storing view parameters into static
 * fields, re-rendering running scene nodes, unpacking a length-checked compressed payload, and
 * running script operations that take their arguments from a ScriptState. The methods share no
 * state with each other except static fields of other classes. GameClock supplies both the size
 * limit and the shared gzip decompressor that decompress depends on.
 */
package com.allabex;

import java.io.IOException;

public class DataDecoder {
   public String label;
   public int count;
   public byte kind;

   DataDecoder() {}

   /**
    * Writes each of the five int arguments into a different static field, each multiplied by its
    * own constant. The two conditional steps below read fields just written here, such as
    * IdListCondition.sequence and CacheBaseSub1.count, so these stores must come first. When
    * recompute is false or the scaled sequence is below 100, Bounds3.defaultPadding,
    * TileDrawer.sharedValue and ScriptOps.stateC keep their old values.
    */
   public static final void setViewParams(int countValue, int tickValue, int indexValue, int counterValue, int sequenceValue, boolean recompute, int guard) {
      CacheBaseSub1.count = countValue * 22995403;
      SortOrder.tickCounter = tickValue * -451226537;
      FrameDecoder.lastIndex = indexValue * 445165901;
      SceneObjectCounted.sharedValue = -1700186593 * counterValue;
      IdListCondition.sequence = sequenceValue * 1044652881;
      // The camera is updated only when the scaled DynamicWallDecor.instanceCount equals 6, and
      // this test runs before that field is overwritten at the end of the method.
      if (6 == -2137120201 * DynamicWallDecor.instanceCount) {
         ObjectDefinition4.updateCameraFromPlayer(485710036);
      }

      if (recompute && 1615005105 * IdListCondition.sequence >= 100) {
         Bounds3.defaultPadding = 472324864 + 466346496 * CacheBaseSub1.count;
         TileDrawer.sharedValue = -1227833088 + 1495879168 * SortOrder.tickCounter;
         // Uses the Bounds3.defaultPadding and TileDrawer.sharedValue computed on the two lines
         // above, so those assignments must stay ahead of this one.
         ScriptOps.stateC = (EventDispatcher.getTileValue(145742611 * Bounds3.defaultPadding, -1474969791 * TileDrawer.sharedValue, -1910964083 * WordRandom.instanceCount, 1423346153) - FrameDecoder.lastIndex * -188092539) * -1737656231;
      }

      // Whichever branches ran, these three counters end at fixed values, so the next call's
      // camera test does not depend on what they held before.
      DynamicWallDecor.instanceCount = 455580309;
      StoreCapacityPolicy.instanceCount = 371253555;
      BitFlag.flagCounter = 20482917;
   }

   /**
    * Walks every node in client.sceneNodes and re-renders each entity whose sequence is running
    * through the world's active object. getActive is called again for the render, and nodes are
    * skipped while it returns null.
    */
   static final void refreshSceneBlocks(byte guard) {
      for (MathUtil link : (Iterable<MathUtil>) client.sceneNodes) {
         AnimatedSceneEntity node = link.entity;
         if (client.world.getActive(-1767341966) != null
            && node.isSequenceRunning(1361004088)) {
            client.world.getActive(-1851476631).render(node, true, -391439803);
         }
      }
   }

   static final void runSceneOp(ScriptState state, int guard) {
      // useSecondary picks which Bounds supplies the component and parameter set passed on.
      Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
      ScriptOpcode2.setFrameType(bounds.component, bounds.paramSet, state, -2055939009);
   }

   /**
    * Parses a PackedFileHeader from data and returns a new array holding the payload. It is a
    * straight copy of inputLength bytes when uncompressed; otherwise it is outputLength bytes
    * produced by the BZIP2, GZIP or LZMA path. A negative length, a length above the limit, or any
    * other compression type throws RuntimeException with no message.
    */
   static final byte[] decompress(byte[] data, short guard) {
      Buffer buffer = new Buffer(data);
      PackedFileHeader header = new PackedFileHeader(buffer);
      CompressionType type = header.getCompressionType(-2131464110);
      int inputLength = header.getUncompressedLength(-754739664);
      // A scaled GameClock.maxDecompressedSize of 0 turns the upper limit off; otherwise the
      // length must lie between 0 and that limit inclusive. With a limit of 1000, a length of 1000
      // passes and 1001 throws.
      if (inputLength >= 0 && (0 == GameClock.maxDecompressedSize * -1252853975 || inputLength <= GameClock.maxDecompressedSize * -1252853975)) {
         if (type == CompressionType.UNCOMPRESSED) {
            byte[] raw = new byte[inputLength];
            buffer.getBytesB(raw, 0, inputLength, 731671222);
            return raw;
         } else {
            int outputLength = header.getCompressedLength((byte)47);
            if (outputLength >= 0 && (0 == GameClock.maxDecompressedSize * -1252853975 || outputLength <= GameClock.maxDecompressedSize * -1252853975)) {
               byte[] output;
               if (type == CompressionType.BZIP2) {
                  output = new byte[outputLength];
                  // Unlike the other paths, this one reads from the original data array rather
                  // than from the Buffer.
                  Bzip2Decoder.decompress(output, outputLength, data, inputLength, 9);
               } else if (CompressionType.GZIP == type) {
                  output = new byte[outputLength];
                  // The gzip decompressor is one shared static instance, so concurrent callers are
                  // serialized on it to keep their inflate work from interleaving.
                  synchronized (GameClock.gzipDecompressor) {
                     GameClock.gzipDecompressor.inflateInto(buffer, output, -2141607538);
                  }
               } else {
                  if (CompressionType.LZMA != type) {
                     throw new RuntimeException();
                  }

                  try {
                     output = PacketType.readBytes(buffer, outputLength, 370018362);
                  } catch (IOException e) {
                     // The checked IOException is rethrown unchecked, so callers see the same
                     // RuntimeException type as for bad lengths or types.
                     throw new RuntimeException(e);
                  }
               }

               return output;
            } else {
               throw new RuntimeException();
            }
         }
      } else {
         throw new RuntimeException();
      }
   }

   static final void runOpCall(ScriptState state, byte guard) {
      // Takes the component id from the int stack after adjusting intStackSize. Its upper 16 bits
      // index Lookup.params, while the full id finds the component. For example, id 0x00050003
      // uses params[5].
      int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      IndexCommand.setHidden(ComponentLookup.getComponent(componentId, 94687219), Lookup.params[componentId >> 16], state, -725548767);
   }
}
