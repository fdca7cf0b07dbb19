/*
 * Immutable value holding one tile's offsets, size index, flags, depth bias, rotation, layer,
 * solidity and tag count.
 */
package unnamed;

public class TileSpec {

   final int offsetX;
   final int offsetY;
   final byte layer;
   final int sizeIndex;
   final short flagsA;
   final short flagsB;
   final boolean solid;
   final short depthBias;
   final int rotation;
   final int tagCount;


   /**
    * flagsA, flagsB and depthBias are narrowed to 16 bits and layer to 8 bits, so 70000 is stored
    * as 4464.
    */
   TileSpec(int rotation, int offsetX, int offsetY, int sizeIndex, int flagsA, int flagsB, int depthBias, int spare, int layer, boolean spareFlag, boolean solid, int tagCount) {
      this.rotation = rotation;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.sizeIndex = sizeIndex;
      this.flagsA = (short)flagsA;
      this.flagsB = (short)flagsB;
      this.depthBias = (short)depthBias;
      this.layer = (byte)layer;
      this.solid = solid;
      this.tagCount = tagCount;
   }
}
