/*
 * Builds a tiled terrain mesh on a graphics device and draws it. The render methods record each
 * tile's corner arrays and pick a PolygonBuffer for each entry by texture, scale and status. Then
 * flush, clearBuffers or rebuild emits shared vertices and colours, hands triangles to buffers,
 * sorts the buffers, uploads, and releases the build-time arrays. The mask methods draw the built
 * mesh for a window of visible cells, then queued overlay jobs and the overlay grid; markRegion
 * and markCells draw a flat top-down view. Light raised by fillRow, resetCell or setCell counts
 * only before a build, which nulls heightMap.
 */
package unnamed;

import java.nio.ByteBuffer;

public class TerrainRenderer extends Animation {

   static final int FLAG_WATER = 1;
   /**
    * Top of the light scale. A vertex's lightness is this value minus its smoothed corner light,
    * so a smoothed level of 10 gives lightness 64.
    */
   static final int maxLight = 74;
   /**
    * Count of distinct vertices emitted by buildTileVertices. Each new vertex takes the current
    * value as its number, and uploadBuffers sizes both streams from it. Indices are stored as
    * shorts and read back masked to 16 bits, so only vertex numbers 0 to 65535 can be addressed.
    */
   int vertexCount;
   final GraphicsContext device;
   /**
    * Feature bits. Any of the low three bits (mask 7) adds normals to the vertex stream and
    * selects the lit draw path instead of baked shading. Bit 8 allows the water material, bit 16
    * makes the constructor create the overlay grid, and bit 32 redirects hidden textures to an
    * untextured material.
    */
   final int flags;
   /**
    * Per-tile blend colour for each corner entry, parallel to tileCounts. A null entry makes
    * buildTileVertices use the plain colours instead.
    */
   int[][][] levelOffsets;
   /**
    * Bit 2 keeps tileXs, tileYs and tileCounts alive when a release method runs. readBlock and
    * readAlphaBlock rasterise those coordinates after the build, so they depend on this bit.
    */
   int cacheFlags;
   /**
    * Cell numbers (z times the column bound plus x) picked by a mask pass. The array grows to
    * (2r+1) squared for radius r and is never shrunk.
    */
   int[] queryIndices;
   /**
    * Scratch z coordinates for shadow rasterisation. They grow together with scratchX, so both
    * arrays always have the same length.
    */
   int[] edgeYs;
   /**
    * Running total of corner entries processed by buildTileVertices. markRegion and markCells
    * request an index buffer of this size.
    */
   int drawCount;
   /**
    * Per-cell vertex number lists, indexed by z times the column bound plus x. Each list holds one
    * unsigned 16-bit index per corner entry, three per triangle. Cells without geometry stay null.
    */
   short[][] tileIndices;
   /**
    * Lowest and highest corner height found in the constructor. Each is widened by 1, so their
    * difference stays positive when markRegion divides by it.
    */
   float minHeight = Float.MAX_VALUE;
   float maxHeight = -3.4028235E38F;
   /**
    * For each tile, the PolygonBuffer chosen for each corner entry, parallel to that tile's colour
    * array.
    */
   PolygonBuffer[][][] tileNodes;
   /**
    * Per-tile colour for each corner entry. A null entry is how buildTileVertices recognises an
    * empty tile, and the array length is the tile's entry count. A colour of -1 makes that corner
    * unlit and gives it no owner.
    */
   int[][][] tileCounts;
   /**
    * PolygonBuffers keyed by a packed material key. A lookup walks the hash chain and compares
    * texture id, scale and status, so a buffer is reused only on an exact match.
    */
   NodeMap nodeCache;
   /**
    * Tile-local x of each corner entry, from 0 up to the cell size. tileYs holds the matching
    * local z.
    */
   int[][][] tileXs;
   /**
    * Overlay jobs added by applyPalette and applyLookupFromValue. Every mask pass draws them after
    * the terrain buffers.
    */
   CameraHeight jobQueue;
   /**
    * Corner normals on a grid one larger than the tile grid in each axis. The constructor fills
    * interior corners only, so border corners keep 0 in every component.
    */
   float[][] normalX;
   /**
    * Per-tile light ids, created the first time a render method receives a non-null light array.
    * Once present, it adds a float to every vertex and selects a vertex layout with an extra
    * element.
    */
   int[][][] tileLightIds;
   /**
    * Bit 1 of each tile marks it as shadowed. readBlock and readAlphaBlock return null for tiles
    * without it.
    */
   byte[][] tileFlags;
   /**
    * Overlay grid, created only when flag 16 is set. A build with no entries drops it, and
    * uploadBuffers rebuilds its chunks.
    */
   TerrainGrid overlays;
   float[][] normalZ;
   /**
    * Buffers that received faces in the last build, sorted by scaled sort key. The mask methods
    * draw them in this order.
    */
   LinkNode2[] visibleNodes;
   /**
    * Shared stream 0: position, texture coordinates, and the optional light id and normal of every
    * vertex.
    */
   DrawSurface vertexBuffer;
   /**
    * Shared stream 1: one opaque colour word per vertex, staged in indexData.
    */
   DrawSurface indexBuffer;
   AttributeLayout vertexFormat;
   /**
    * Per-tile height offsets, added to the terrain height of each vertex. Unlike tileLightIds,
    * this grid is allocated in the constructor.
    */
   int[][][] tileAux;
   /**
    * Largest entry count of any recorded tile. The build uses it to size the per-tile scratch list
    * of distinct buffers.
    */
   int maxTileLength;
   int[][][] tileYs;
   /**
    * Sharing shift, two less than the cell shift. World coordinates shifted right by it form the
    * position part of a vertex key.
    */
   int shift;
   /**
    * Total corner entries recorded by the render methods, three per triangle. It bounds the vertex
    * count and sizes the staging buffers. A build that finds zero or less releases everything
    * instead of building.
    */
   int faceCount;
   /**
    * Per-corner light grid of (sizeX+1) by (sizeZ+1). fillRow, resetCell and setCell only ever
    * raise its values, and the build smooths it into per-corner light.
    */
   byte[][] heightMap;
   /**
    * Spacing of shareable vertices, 1 << shift. With a cell shift of 7 this is 32, so each tile
    * edge has shareable points at 0, 32, 64, 96 and 128.
    */
   int blockSize;
   /**
    * Every buffer in nodeCache during a build. After the compaction step, its first visibleCount
    * slots hold the buffers that received faces.
    */
   LinkNode2[] allNodes;
   int visibleCount;
   /**
    * CPU staging for the colour stream and the vertex stream. Both are allocated at the start of a
    * build and dropped after upload.
    */
   ByteBuffer indexData;
   ByteBuffer vertexData;
   /**
    * Bytes per vertex in stream 0. Position and texture coordinates take 20 bytes, light ids add 4
    * and normals add 12, so a vertex with both is 36 bytes.
    */
   int vertexStride;
   /**
    * Scratch x coordinates for shadow rasterisation, paired index by index with edgeYs.
    */
   int[] scratchX = new int[1];
   /**
    * Number of valid entries in queryIndices after the last mask pass.
    */
   int selectedCount;
   float[][] normalY;
   
   /**
    * Builds the device mesh from everything the render methods recorded. With no entries it drops
    * the overlays and the build-time arrays. Otherwise it smooths the light grid, sizes every
    * buffer and both staging buffers, and emits vertices tile by tile. It then distributes each
    * triangle by its owners' sort keys, keeps and sorts the buffers that got faces, and uploads.
    * It must follow all render calls, because it ends by nulling heightMap, the normals and
    * nodeCache.
    */
   @Override
   public void flush() {
      if(this.faceCount <= 0) {
         this.overlays = null;
         this.releaseRenderData();
      } else {
         // Light levels smoothed over the neighbouring corners
         byte[][] smoothed = new byte[this.columns * 1347530465 + 1][this.rows * -192442045 + 1];
   
         int x;
         int z;
         // Only interior corners are smoothed: row 0, column 0 and the last row and column keep
         // light 0. The weights are 1/4 for the lower neighbours, 1/8 for the upper ones and 1/2
         // for the centre. A corner of 16 with all four neighbours at 16 gives 4+2+4+2+8 = 20.
         for(x = 1; x < this.columns * 1347530465; ++x) {
            for(z = 1; z < this.rows * -192442045; ++z) {
               smoothed[x][z] = (byte)((this.heightMap[x - 1][z] >> 2) + (this.heightMap[x + 1][z] >> 3) + (this.heightMap[x][z - 1] >> 2) + (this.heightMap[x][z + 1] >> 3) + (this.heightMap[x][z] >> 1));
            }
         }
   
         // Snapshot of every buffer created while recording. Each buffer gets room for faceCount
         // entries, the most any single buffer could receive.
         this.allNodes = new LinkNode2[this.nodeCache.countAll(-1066301708)];
         this.nodeCache.copyNodesTo(this.allNodes, (byte)-4);
   
         for(x = 0; x < this.allNodes.length; ++x) {
            ((PolygonBuffer)this.allNodes[x]).allocateBuffer(this.faceCount);
         }
   
         // Must match the writes in buildTileVertices: five floats always, one more with light
         // ids, three more with normals.
         this.vertexStride = 20;
         if(this.tileLightIds != null) {
            this.vertexStride += 4;
         }
   
         if((this.flags & 7) != 0) {
            this.vertexStride += 12;
         }
   
         // Both staging buffers are sized for faceCount vertices, because each corner entry
         // creates at most one new vertex. Sharing only makes vertexCount smaller.
         this.indexData = this.device.createByteBuffer(this.faceCount * 4);
         this.vertexData = this.device.createByteBuffer(this.faceCount * this.vertexStride);
         // vertexOwners[v] will hold the lowest-keyed buffer among the coloured entries that use
         // vertex v.
         PolygonBuffer[] vertexOwners = new PolygonBuffer[this.faceCount];
         // The sharing map's bucket count comes from a quarter of the entry count. Below four
         // entries the quotient is 0, hence the floor of 1.
         int hashSize = FullScreenHelper.highestOneBit(this.faceCount / 4, -121575373);
         if(hashSize < 1) {
            hashSize = 1;
         }
   
         NodeMap vertexMap = new NodeMap(hashSize);
         // Scratch list of one tile's distinct buffers, reused by every buildTileVertices call.
         // maxTileLength bounds how many a tile can have.
         PolygonBuffer[] tileBuffers = new PolygonBuffer[this.maxTileLength];
   
         // Tiles are visited column by column, and this order fixes how vertices are numbered.
         for(x = 0; x < this.columns * 1347530465; ++x) {
            for(z = 0; z < this.rows * -192442045; ++z) {
               this.buildTileVertices(x, z, smoothed, tileBuffers, vertexMap, vertexOwners);
            }
         }
   
         // Each owned vertex is claimed by its owner buffer before any triangle is distributed.
         for(x = 0; x < this.vertexCount; ++x) {
            PolygonBuffer owner = vertexOwners[x];
            if(owner != null) {
               owner.markOpaque(x);
            }
         }
   
         for(x = 0; x < this.columns * 1347530465; ++x) {
            for(z = 0; z < this.rows * -192442045; ++z) {
               // Walks each tile's triangles three indices at a time; face counts triangles within
               // the tile.
               short[] indices = this.tileIndices[z * (this.columns * 1347530465) + x];
               if(indices != null) {
                  int face = 0;
   
                  int pos;
                  for(pos = 0; pos < indices.length; ++face) {
                     int first = indices[pos++] & '\uffff';
                     int second = indices[pos++] & '\uffff';
                     int third = indices[pos++] & '\uffff';
                     PolygonBuffer firstOwner = vertexOwners[first];
                     PolygonBuffer secondOwner = vertexOwners[second];
                     PolygonBuffer thirdOwner = vertexOwners[third];
                     // Picks, among the corners that have owners, the owner with the smallest
                     // scaled sort key. Corners with colour -1 have no owner and are skipped.
                     PolygonBuffer lowest = null;
                     if(firstOwner != null) {
                        firstOwner.setFaceBit(x, z, face);
                        lowest = firstOwner;
                     }
   
                     if(secondOwner != null) {
                        secondOwner.setFaceBit(x, z, face);
                        if(lowest == null || secondOwner.sortKey * 8419215620318815229L < lowest.sortKey * 8419215620318815229L) {
                           lowest = secondOwner;
                        }
                     }
   
                     if(thirdOwner != null) {
                        thirdOwner.setFaceBit(x, z, face);
                        if(lowest == null || thirdOwner.sortKey * 8419215620318815229L < lowest.sortKey * 8419215620318815229L) {
                           lowest = thirdOwner;
                        }
                     }
   
                     // The lowest-keyed owner also claims every owned corner of the triangle and
                     // records the face. A triangle spanning two materials is therefore present in
                     // the lowest buffer with all its owned corners. If no corner has an owner,
                     // the triangle goes to no buffer.
                     if(lowest != null) {
                        if(firstOwner != null) {
                           lowest.markOpaque(first);
                        }
   
                        if(secondOwner != null) {
                           lowest.markOpaque(second);
                        }
   
                        if(thirdOwner != null) {
                           lowest.markOpaque(third);
                        }
   
                        lowest.setFaceBit(x, z, face);
                     }
                  }
               }
            }
         }
   
         // Compacts in place: buffers with an updateCount above zero move to the front of
         // allNodes, keeping their relative order.
         this.visibleCount = 0;
   
         for(x = 0; x < this.allNodes.length; ++x) {
            PolygonBuffer buffer = (PolygonBuffer)this.allNodes[x];
            if(buffer.updateCount > 0) {
               this.allNodes[this.visibleCount++] = buffer;
            }
         }
   
         // Copies the survivors together with their scaled keys; sorting the pairs puts
         // visibleNodes in key order.
         this.visibleNodes = new LinkNode2[this.visibleCount];
         long[] keys = new long[this.visibleCount];
   
         for(x = 0; x < this.visibleCount; ++x) {
            PolygonBuffer buffer = (PolygonBuffer)this.allNodes[x];
            keys[x] = buffer.sortKey * 8419215620318815229L;
            this.visibleNodes[x] = buffer;
         }
   
         CacheConstants.sortPairs(keys, this.visibleNodes, (byte)-74);
         // uploadBuffers reads allNodes[0..visibleCount) as the buffers with faces, so the
         // compaction above has to stay before this call.
         this.uploadBuffers();
      }
   }
   
   /**
    * Raises the light at one grid corner to at least level. Coordinates outside the grid are
    * clamped to the nearest edge, so (-5, 3) writes corner (0, 3). Stored values are compared as
    * unsigned bytes, so a stored 200 is not lowered by a level of 150. Only useful before a build,
    * which nulls heightMap.
    */
   @Override
   public void fillRow(int x, int z, int level) {
      x = Math.min(this.heightMap.length - 1, Math.max(0, x));
      z = Math.min(this.heightMap[x].length - 1, Math.max(0, z));
      if((this.heightMap[x][z] & 255) < level) {
         this.heightMap[x][z] = (byte)level;
      }
   
   }
   
   /**
    * Records one tile's corner entries for the next build. The arrays are stored by reference, not
    * copied, so callers must not change them afterwards. Each entry gets the PolygonBuffer for its
    * texture, scale and status, created on first use and shared by later tiles. The entry count is
    * added to faceCount and raises maxTileLength when larger.
    */
   @Override
   public void renderStrips(int tileX, int tileZ, int[] xs, int[] heightOffsets, int[] zs, int[] lightIds, int[] colors, int[] blendColors, int[] textureIds, int[] scales, StatusRecord status, boolean shadowed) {
      SlotCache slots = this.device.slotCache;
      // The light-id and offset grids appear on first use. Tiles recorded earlier keep null there,
      // which buildTileVertices reads as zero.
      if(lightIds != null && this.tileLightIds == null) {
         this.tileLightIds = new int[this.columns * 1347530465][this.rows * -192442045][];
      }
   
      if(heightOffsets != null && this.tileAux == null) {
         this.tileAux = new int[this.columns * 1347530465][this.rows * -192442045][];
      }
   
      this.tileXs[tileX][tileZ] = xs;
      this.tileYs[tileX][tileZ] = zs;
      this.tileCounts[tileX][tileZ] = colors;
      this.levelOffsets[tileX][tileZ] = blendColors;
      if(this.tileLightIds != null) {
         this.tileLightIds[tileX][tileZ] = lightIds;
      }
   
      if(this.tileAux != null) {
         this.tileAux[tileX][tileZ] = heightOffsets;
      }
   
      PolygonBuffer[] buffers = this.tileNodes[tileX][tileZ] = new PolygonBuffer[colors.length];
   
      for(int n = 0; n < colors.length; ++n) {
         int textureId = textureIds[n];
         int scale = scales[n];
         // With flag 32, an entry whose texture slot is hidden is moved to the untextured material
         // with scale 128.
         if((this.flags & 32) != 0 && textureId != -1 && slots.getSlotChecked(textureId, (byte)0).hidden) {
            scale = 128;
            textureId = -1;
         }
   
         // This is only a hash key. The chain walk below still compares texture id, scale and
         // status before it reuses a buffer.
         long key = (long)(status.density * 848949337) << 48 | (long)(status.range * 968766153) << 42 | (long)(status.plane * 1293575405) << 28 | (long)(scale << 14) | (long)textureId;
   
         LinkNode2 node;
         for(node = this.nodeCache.getNodeByKey(key); node != null; node = this.nodeCache.nextByHash(1561482025)) {
            PolygonBuffer existing = (PolygonBuffer)node;
            if(existing.textureId == textureId && existing.scale == scale && existing.texture.sameAs(status, -1925581747)) {
               break;
            }
         }
   
         if(node == null) {
            buffers[n] = new PolygonBuffer(this, textureId, scale, status);
            this.nodeCache.putNode(buffers[n], key);
         } else {
            buffers[n] = (PolygonBuffer)node;
         }
      }
   
      // Shadowed tiles are flagged so readBlock can rasterise them later. This method only sets
      // the bit.
      if(shadowed) {
         this.tileFlags[tileX][tileZ] = (byte)(this.tileFlags[tileX][tileZ] | 1);
      }
   
      if(colors.length > this.maxTileLength) {
         this.maxTileLength = colors.length;
      }
   
      // Counts corner entries, not triangles: a tile of two triangles adds 6.
      this.faceCount += colors.length;
   }
   
   /**
    * Converts indexed triangles into the flat layout that renderStrips expects. Each face writes
    * three consecutive entries from its corner indices and copies the face's colour, blend colour,
    * texture and scale into all three. For face 0 with corners (2, 5, 7), entries 0, 1 and 2 take
    * xs[2], xs[5] and xs[7]. xs, zs, offsets and lights are indexed by corner, the rest by face,
    * and colors.length sets the face count.
    */
   @Override
   public void renderQuads(int tileX, int tileZ, int[] xs, int[] heightOffsets, int[] zs, int[] lightIds, int[] firstCorners, int[] secondCorners, int[] thirdCorners, int[] colors, int[] blendColors, int[] textureIds, int[] scales, StatusRecord status, boolean shadowed) {
      int count = colors.length;
      int[] vertexXs = new int[count * 3];
      int[] vertexZs = new int[count * 3];
      int[] vertexColors = new int[count * 3];
      int[] vertexBlendColors = new int[count * 3];
      int[] vertexTextures = new int[count * 3];
      int[] vertexScales = new int[count * 3];
      int[] vertexOffsets = heightOffsets != null?new int[count * 3]:null;
      int[] vertexLights = lightIds != null?new int[count * 3]:null;
      int n = 0;
   
      for(int face = 0; face < count; ++face) {
         int first = firstCorners[face];
         int second = secondCorners[face];
         int third = thirdCorners[face];
         vertexXs[n] = xs[first];
         vertexZs[n] = zs[first];
         vertexColors[n] = colors[face];
         vertexTextures[n] = textureIds[face];
         vertexScales[n] = scales[face];
         // With no blend array, every entry blends to its own face colour.
         vertexBlendColors[n] = blendColors != null?blendColors[face]:colors[face];
         if(heightOffsets != null) {
            vertexOffsets[n] = heightOffsets[first];
         }
   
         if(lightIds != null) {
            vertexLights[n] = lightIds[first];
         }
   
         ++n;
         vertexXs[n] = xs[second];
         vertexZs[n] = zs[second];
         vertexColors[n] = colors[face];
         vertexTextures[n] = textureIds[face];
         vertexScales[n] = scales[face];
         vertexBlendColors[n] = blendColors != null?blendColors[face]:colors[face];
         if(heightOffsets != null) {
            vertexOffsets[n] = heightOffsets[second];
         }
   
         if(lightIds != null) {
            vertexLights[n] = lightIds[second];
         }
   
         ++n;
         vertexXs[n] = xs[third];
         vertexZs[n] = zs[third];
         vertexColors[n] = colors[face];
         vertexTextures[n] = textureIds[face];
         vertexScales[n] = scales[face];
         vertexBlendColors[n] = blendColors != null?blendColors[face]:colors[face];
         if(heightOffsets != null) {
            vertexOffsets[n] = heightOffsets[third];
         }
   
         if(lightIds != null) {
            vertexLights[n] = lightIds[third];
         }
   
         ++n;
      }
   
      // The expanded arrays are new, so renderStrips can keep them by reference without sharing
      // the caller's arrays.
      this.renderStrips(tileX, tileZ, vertexXs, vertexOffsets, vertexZs, vertexLights, vertexColors, vertexBlendColors, vertexTextures, vertexScales, status, shadowed);
   }
   
   /**
    * Runs the same build as flush. With recorded entries it emits, distributes, sorts and uploads
    * the mesh; otherwise it discards the overlays and the build-time data. Either way heightMap,
    * the normals and nodeCache are null afterwards.
    */
   @Override
   public void clearBuffers() {
      if(this.faceCount <= 0) {
         this.overlays = null;
         this.releaseRenderData();
      } else {
         // Light levels smoothed over the neighbouring corners
         byte[][] smoothed = new byte[this.columns * 1347530465 + 1][this.rows * -192442045 + 1];
   
         int x;
         int z;
         // A corner whose neighbours and centre are all 8 smooths to 2+1+2+1+4 = 10.
         for(x = 1; x < this.columns * 1347530465; ++x) {
            for(z = 1; z < this.rows * -192442045; ++z) {
               smoothed[x][z] = (byte)((this.heightMap[x - 1][z] >> 2) + (this.heightMap[x + 1][z] >> 3) + (this.heightMap[x][z - 1] >> 2) + (this.heightMap[x][z + 1] >> 3) + (this.heightMap[x][z] >> 1));
            }
         }
   
         // countAll is the number of distinct materials seen while recording. Each buffer is then
         // sized for the whole entry count.
         this.allNodes = new LinkNode2[this.nodeCache.countAll(-1066301708)];
         this.nodeCache.copyNodesTo(this.allNodes, (byte)43);
   
         for(x = 0; x < this.allNodes.length; ++x) {
            ((PolygonBuffer)this.allNodes[x]).allocateBuffer(this.faceCount);
         }
   
         this.vertexStride = 20;
         if(this.tileLightIds != null) {
            this.vertexStride += 4;
         }
   
         if((this.flags & 7) != 0) {
            this.vertexStride += 12;
         }
   
         // With 300 entries and a 24-byte stride, this reserves 1200 bytes of colour words and
         // 7200 bytes of vertex data.
         this.indexData = this.device.createByteBuffer(this.faceCount * 4);
         this.vertexData = this.device.createByteBuffer(this.faceCount * this.vertexStride);
         // Indexed by vertex number. Entries stay null for vertices created by colour -1 corners.
         PolygonBuffer[] vertexOwners = new PolygonBuffer[this.faceCount];
         int hashSize = FullScreenHelper.highestOneBit(this.faceCount / 4, 1649610750);
         if(hashSize < 1) {
            hashSize = 1;
         }
   
         // A fresh sharing map for each build, so vertices never merge with those of an earlier
         // build.
         NodeMap vertexMap = new NodeMap(hashSize);
         PolygonBuffer[] tileBuffers = new PolygonBuffer[this.maxTileLength];
   
         for(x = 0; x < this.columns * 1347530465; ++x) {
            for(z = 0; z < this.rows * -192442045; ++z) {
               this.buildTileVertices(x, z, smoothed, tileBuffers, vertexMap, vertexOwners);
            }
         }
   
         // Owners claim their vertices before any triangle is visited.
         for(x = 0; x < this.vertexCount; ++x) {
            PolygonBuffer owner = vertexOwners[x];
            if(owner != null) {
               owner.markOpaque(x);
            }
         }
   
         for(x = 0; x < this.columns * 1347530465; ++x) {
            for(z = 0; z < this.rows * -192442045; ++z) {
               short[] indices = this.tileIndices[z * (this.columns * 1347530465) + x];
               if(indices != null) {
                  int face = 0;
   
                  int pos;
                  // Reads three indices per face, so each list is expected to hold a multiple of
                  // three entries.
                  for(pos = 0; pos < indices.length; ++face) {
                     int first = indices[pos++] & '\uffff';
                     int second = indices[pos++] & '\uffff';
                     int third = indices[pos++] & '\uffff';
                     PolygonBuffer firstOwner = vertexOwners[first];
                     PolygonBuffer secondOwner = vertexOwners[second];
                     PolygonBuffer thirdOwner = vertexOwners[third];
                     PolygonBuffer lowest = null;
                     if(firstOwner != null) {
                        firstOwner.setFaceBit(x, z, face);
                        lowest = firstOwner;
                     }
   
                     if(secondOwner != null) {
                        secondOwner.setFaceBit(x, z, face);
                        // Keys are compared after multiplying by the same constant, as everywhere
                        // else a buffer's sortKey is read.
                        if(lowest == null || secondOwner.sortKey * 8419215620318815229L < lowest.sortKey * 8419215620318815229L) {
                           lowest = secondOwner;
                        }
                     }
   
                     if(thirdOwner != null) {
                        thirdOwner.setFaceBit(x, z, face);
                        if(lowest == null || thirdOwner.sortKey * 8419215620318815229L < lowest.sortKey * 8419215620318815229L) {
                           lowest = thirdOwner;
                        }
                     }
   
                     // The lowest owner records the face itself in addition to the per-owner bits
                     // set above.
                     if(lowest != null) {
                        if(firstOwner != null) {
                           lowest.markOpaque(first);
                        }
   
                        if(secondOwner != null) {
                           lowest.markOpaque(second);
                        }
   
                        if(thirdOwner != null) {
                           lowest.markOpaque(third);
                        }
   
                        lowest.setFaceBit(x, z, face);
                     }
                  }
               }
            }
         }
   
         // Buffers that never got a face are left out of visibleNodes and are not drawn.
         this.visibleCount = 0;
   
         for(x = 0; x < this.allNodes.length; ++x) {
            PolygonBuffer buffer = (PolygonBuffer)this.allNodes[x];
            if(buffer.updateCount > 0) {
               this.allNodes[this.visibleCount++] = buffer;
            }
         }
   
         this.visibleNodes = new LinkNode2[this.visibleCount];
         long[] keys = new long[this.visibleCount];
   
         for(x = 0; x < this.visibleCount; ++x) {
            PolygonBuffer buffer = (PolygonBuffer)this.allNodes[x];
            keys[x] = buffer.sortKey * 8419215620318815229L;
            this.visibleNodes[x] = buffer;
         }
   
         // After sorting, visibleNodes and the front of allNodes hold the same buffers, possibly
         // in different order; uploadBuffers walks allNodes.
         CacheConstants.sortPairs(keys, this.visibleNodes, (byte)-79);
         this.uploadBuffers();
      }
   }
   
   /**
    * Moves the staging data to the device and fixes the vertex layout. Stream 1 gets one 4-byte
    * colour per vertex and stream 0 gets vertexStride bytes per vertex, for vertexCount vertices
    * only, although staging had room for faceCount. Each used buffer is then finalised with the
    * vertex count, overlay chunks are rebuilt, and the build-time arrays are released.
    */
   void uploadBuffers() {
      this.indexBuffer = this.device.createVertexBuffer(false);
      this.indexBuffer.allocate(this.vertexCount * 4, 4);
      this.indexBuffer.upload(0, this.vertexCount * 4, this.device.wrapBuffer(this.indexData));
      this.vertexBuffer = this.device.createVertexBuffer(false);
      this.vertexBuffer.allocate(this.vertexCount * this.vertexStride, this.vertexStride);
      this.vertexBuffer.upload(0, this.vertexCount * this.vertexStride, this.device.wrapBuffer(this.vertexData));
      // Staging is dropped once uploaded, so the next build allocates new staging.
      this.indexData.clear();
      this.indexData = null;
      this.vertexData.clear();
      this.vertexData = null;
      // Four layouts cover the combinations of normals (flags & 7) and light ids. Their element
      // order follows the write order in buildTileVertices.
      if((this.flags & 7) != 0) {
         if(this.tileLightIds != null) {
            this.vertexFormat = this.device.createVertexLayout(new PackedCodes[]{new PackedCodes(new BlendMode[]{BlendMode.TYPE_NONE, BlendMode.TYPE_SMALL, BlendMode.TYPE_SIMPLE, BlendMode.TYPE_LARGE}), new PackedCodes(BlendMode.TYPE_MEDIUM)});
         } else {
            this.vertexFormat = this.device.createVertexLayout(new PackedCodes[]{new PackedCodes(new BlendMode[]{BlendMode.TYPE_NONE, BlendMode.TYPE_SMALL, BlendMode.TYPE_LARGE}), new PackedCodes(BlendMode.TYPE_MEDIUM)});
         }
      } else if(this.tileLightIds != null) {
         this.vertexFormat = this.device.createVertexLayout(new PackedCodes[]{new PackedCodes(new BlendMode[]{BlendMode.TYPE_NONE, BlendMode.TYPE_SMALL, BlendMode.TYPE_SIMPLE}), new PackedCodes(BlendMode.TYPE_MEDIUM)});
      } else {
         this.vertexFormat = this.device.createVertexLayout(new PackedCodes[]{new PackedCodes(new BlendMode[]{BlendMode.TYPE_NONE, BlendMode.TYPE_SMALL}), new PackedCodes(BlendMode.TYPE_MEDIUM)});
      }
   
      // Only the first visibleCount slots of allNodes hold buffers with faces after the build's
      // compaction.
      for(int n = 0; n < this.visibleCount; ++n) {
         ((PolygonBuffer)this.allNodes[n]).freeAndReset(this.vertexCount);
      }
   
      // Overlay chunks exist only when flag 16 created the grid.
      if(this.overlays != null) {
         this.overlays.rebuildChunks();
      }
   
      // Releasing last keeps tileXs, tileYs and tileCounts if cacheFlags bit 2 is set.
      this.releaseRenderData();
   }
   
   /**
    * Draws the visible cells of the built mesh as a flat top-down view. It gathers the index lists
    * of the cells marked in visible into the device scratch buffer as 16-bit indices, tracking the
    * lowest and highest vertex used. visible[0][0] is cell (minX, minZ), and both ranges are
    * half-open. It then binds the shared streams, builds a matrix that maps the covered area into
    * clip space, and draws with depth testing off for that call.
    */
   @Override
   public void markRegion(int originX, int originY, int zoom, int minX, int minZ, int maxX, int maxZ, boolean[][] visible) {
      if(this.faceCount > 0) {
         AnimationSource indices = this.device.getIndexBuffer(this.drawCount);
         int indexCount = 0;
         // Bounds start inverted so the first index sets both. With no indices they stay inverted,
         // but the draw is skipped.
         int lowest = 32767;
         int highest = -32768;
         ByteBuffer scratch = this.device.scratchBuffer;
         scratch.clear();
   
         int n;
         int z;
         int cell;
         for(z = minZ; z < maxZ; ++z) {
            cell = z * (this.columns * 1347530465) + minX;
   
            // x and cell advance together (cell in the loop step, x at the end of the body), so
            // cell stays z times the column bound plus x.
            for(int x = minX; x < maxX; ++cell) {
               if(visible[x - minX][z - minZ]) {
                  short[] tile = this.tileIndices[cell];
                  if(tile != null) {
                     for(n = 0; n < tile.length; ++indexCount) {
                        short index = tile[n];
                        int vertex = index & '\uffff';
                        if(vertex > highest) {
                           highest = vertex;
                        }
   
                        if(vertex < lowest) {
                           lowest = vertex;
                        }
   
                        scratch.putShort((short)vertex);
                        ++n;
                     }
                  }
               }
   
               ++x;
            }
         }
   
         // The upload runs even when nothing was gathered, with a length of zero bytes.
         indices.upload(0, scratch.position(), this.device.scratchData);
         if(indexCount > 0) {
            this.device.prepareDraw();
            Emitter emitter = this.device.emitter;
            this.device.bindStream(0, this.vertexBuffer);
            this.device.bindStream(1, this.indexBuffer);
            this.device.setVertexLayout(this.vertexFormat);
            this.device.setIndexBuffer(indices);
            this.device.setModelMatrix(Canvas2.IDENTITY);
            float viewWidth = this.device.getViewport((byte)123).getWidth();
            float viewHeight = this.device.getViewport((byte)126).getHeight();
            Canvas2 basis = new Canvas2();
            Canvas2 transform = new Canvas2();
            // The pattern of ones exchanges the second and third axes. Combined with the scale
            // below, world height goes to depth and world z goes to the screen's vertical axis.
            basis.setBasis(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
            // Per world unit: zoom/(256 * cell size) pixels, negated vertically, and 1/(height
            // range) in depth. Zoom 512 with cell size 128 gives 1/64 pixel per unit, so one cell
            // spans 2 pixels.
            transform.setScale((float)zoom / (256.0F * (float)(this.cellSize * 880434465)), (float)-zoom / (256.0F * (float)(this.cellSize * 880434465)), 1.0F / (this.maxHeight - this.minHeight));
            // Shifts so cell minX starts at originX and the maxZ edge at originY, and moves
            // minHeight to depth 0. minX 10 at zoom 512 subtracts 20 pixels.
            transform.translate((float)originX - (float)(minX * zoom) / 256.0F, (float)originY + (float)(maxZ * zoom) / 256.0F, -this.minHeight / (this.maxHeight - this.minHeight));
            // Pixels to clip space: scales by 2/width and 2/height, then shifts by -1 so pixel 0
            // lands on -1.
            transform.scale(2.0F / viewWidth, 2.0F / viewHeight, 1.0F);
            transform.translate(-1.0F, -1.0F, 0.0F);
            this.device.combinedMatrix.multiply(basis, transform);
            this.device.projectionMatrix.copyFrom(this.device.combinedMatrix);
            this.device.setProjection(this.device.projectionMatrix);
            emitter.setTransform(Background.IDENTITY);
            emitter.offset.set(0.0F, 0.0F, 0.0F, 0.0F);
            emitter.bounds.set(0.0F, 0.0F, 0.0F);
            emitter.position.set(0.0F, 0.0F, 0.0F, 0.0F);
            emitter.scale.set(0.0F, 0.0F, 0.0F);
            emitter.curve = this.device.defaultTexture;
            emitter.tempVector.setIdentity();
            // Vertex window and index range for the draw. stepB counts vertices from lowest to
            // highest inclusive, so 10..25 gives 16; phase is the triangle count, indexCount/3.
            emitter.stepA = lowest;
            emitter.stepB = highest - lowest + 1;
            emitter.mode = 0;
            emitter.phase = indexCount / 3;
            // Depth testing is off only for this draw and is restored afterwards when it was on.
            if(this.device.depthTestEnabled) {
               this.device.setDepthTest(false);
               emitter.draw(false);
               this.device.setDepthTest(true);
            } else {
               emitter.draw(false);
            }
         }
   
      }
   }
   
   /**
    * Emits the vertices of one tile and fills its index list. For each corner entry it takes a
    * normal and a lightness from the four tile corners and converts the colour through the
    * lighting table. It then appends a new vertex to both staging buffers or reuses a shared one
    * from vertexMap. It reads corners tileX+1 and tileZ+1, so the normal and smoothed grids must
    * be one larger than the tile grid.
    */
   void buildTileVertices(int tileX, int tileZ, byte[][] smoothed, PolygonBuffer[] tileBuffers, NodeMap vertexMap, PolygonBuffer[] vertexOwners) {
      if(this.tileCounts[tileX][tileZ] == null) {
         return;
      }
   
      PolygonBuffer[] buffers = this.tileNodes[tileX][tileZ];
      int[] xs = this.tileXs[tileX][tileZ];
      int[] zs = this.tileYs[tileX][tileZ];
      int[] blendColors = this.levelOffsets[tileX][tileZ];
      int[] colors = this.tileCounts[tileX][tileZ];
      int[] heightOffsets = this.tileAux != null?this.tileAux[tileX][tileZ]:null;
      int[] lightIds = this.tileLightIds != null?this.tileLightIds[tileX][tileZ]:null;
      if(blendColors == null) {
         blendColors = colors;
      }
   
      // Corner suffixes are x and z offsets: 00 is (tileX, tileZ), 01 adds one in z, 11 adds one
      // in both, and 10 adds one in x.
      float nx00 = this.normalX[tileX][tileZ];
      float ny00 = this.normalY[tileX][tileZ];
      float nz00 = this.normalZ[tileX][tileZ];
      float nx01 = this.normalX[tileX][tileZ + 1];
      float ny01 = this.normalY[tileX][tileZ + 1];
      float nz01 = this.normalZ[tileX][tileZ + 1];
      float nx11 = this.normalX[tileX + 1][tileZ + 1];
      float ny11 = this.normalY[tileX + 1][tileZ + 1];
      float nz11 = this.normalZ[tileX + 1][tileZ + 1];
      float nx10 = this.normalX[tileX + 1][tileZ];
      float ny10 = this.normalY[tileX + 1][tileZ];
      float nz10 = this.normalZ[tileX + 1][tileZ];
      // Smoothed light is read as unsigned, so a byte can stand for 0 to 255.
      int light00 = smoothed[tileX][tileZ] & 255;
      int light01 = smoothed[tileX][tileZ + 1] & 255;
      int light11 = smoothed[tileX + 1][tileZ + 1] & 255;
      int light10 = smoothed[tileX + 1][tileZ] & 255;
   
      // Collect the distinct buffers used by this tile
      int uniqueCount = 0;
      // Linear search over the list so far. Each buffer is added once, in first-seen order, so
      // uniqueCount ends as the number of distinct buffers.
      for(int n = 0; n < colors.length; ++n) {
         PolygonBuffer buffer = buffers[n];
         int found;
         for(found = 0; found < uniqueCount && tileBuffers[found] != buffer; ++found) {
         }
   
         if(found == uniqueCount) {
            tileBuffers[uniqueCount++] = buffer;
         }
      }
   
      // One index per corner entry, so the list length equals the tile's entry count.
      short[] indices = this.tileIndices[tileZ * (this.columns * 1347530465) + tileX] = new short[colors.length];
   
      for(int n = 0; n < colors.length; ++n) {
         // World coordinate is the tile origin (tile index shifted by the cell shift) plus the
         // local offset. Tile 3 with cell shift 7 and local x 32 gives 384 + 32 = 416.
         int worldX = (tileX << this.cellShift * 478099757) + xs[n];
         int worldZ = (tileZ << this.cellShift * 478099757) + zs[n];
         int keyX = worldX >> this.shift;
         int keyZ = worldZ >> this.shift;
         int color = colors[n];
         int blendColor = blendColors[n];
         int heightOffset = heightOffsets != null?heightOffsets[n]:0;
         // Sharing key: blend colour and colour in the high bits, shifted world position below
         // them. Only corners with identical colours at the same grid point can merge.
         long key = (long)blendColor << 48 | (long)color << 32 | keyX << 16 | keyZ;
         int localX = xs[n];
         int localZ = zs[n];
         int light = maxLight;
         int rgb = 0;
         float shade = 1.0F;
         float nx;
         float ny;
         float nz;
         int lightness;
         // Entries exactly on a tile corner take that corner's stored normal and light; any other
         // point interpolates.
         if(localX == 0 && localZ == 0) {
            nx = nx00;
            ny = ny00;
            nz = nz00;
            lightness = light - light00;
         } else if(localX == 0 && localZ == this.cellSize * 880434465) {
            nx = nx01;
            ny = ny01;
            nz = nz01;
            lightness = light - light01;
         } else if(localX == this.cellSize * 880434465 && localZ == this.cellSize * 880434465) {
            nx = nx11;
            ny = ny11;
            nz = nz11;
            lightness = light - light11;
         } else if(localX == this.cellSize * 880434465 && localZ == 0) {
            nx = nx10;
            ny = ny10;
            nz = nz10;
            lightness = light - light10;
         } else {
            // Bilinear interpolation between the four corners
            float fracX = (float)localX / (float)(this.cellSize * 880434465);
            float fracZ = (float)localZ / (float)(this.cellSize * 880434465);
            float nxNear = nx00 + (nx10 - nx00) * fracX;
            float nyNear = ny00 + (ny10 - ny00) * fracX;
            float nzNear = nz00 + (nz10 - nz00) * fracX;
            float nxFar = nx01 + (nx11 - nx01) * fracX;
            float nyFar = ny01 + (ny11 - ny01) * fracX;
            float nzFar = nz01 + (nz11 - nz01) * fracX;
            // Normals are blended along x on the near (tileZ) and far (tileZ+1) edges, then along
            // z between those two results.
            nx = nxNear + (nxFar - nxNear) * fracZ;
            ny = nyNear + (nyFar - nyNear) * fracZ;
            nz = nzNear + (nzFar - nzNear) * fracZ;
            // The shift by the cell shift replaces a division by the cell size, so this relies on
            // the size being 1 << cell shift. With light00 10, light10 30 and local x 64 at shift
            // 7, lightNear is 10 + (20*64 >> 7) = 20.
            int lightNear = light00 + ((light10 - light00) * localX >> this.cellShift * 478099757);
            lightness = light - (lightNear + ((light01 + ((light11 - light01) * localX >> this.cellShift * 478099757) - lightNear) * localZ >> this.cellShift * 478099757));
         }
   
         // Colour -1 marks an unlit corner: rgb stays 0 and shade stays 1.
         if(color != -1) {
            // Scales the low seven bits of the colour by lightness/128 and clamps the result to
            // 2..126; low bits 100 with lightness 64 give 50. The upper bits are kept, and the
            // combination indexes the colour table.
            int level = (color & 127) * lightness >> 7;
            if(level < 2) {
               level = 2;
            } else if(level > 126) {
               level = 126;
            }
   
            rgb = ColorTable.hslToRgb[color & '\uff80' | level];
            // Without normals in the vertex stream, the directional light is computed here:
            // ambient intensity plus the dot product, scaled by the front or back intensity
            // depending on its sign.
            if((this.flags & 7) == 0) {
               float dot = this.device.lightDirection[0] * nx + this.device.lightDirection[1] * ny + this.device.lightDirection[2] * nz;
               shade = this.device.ambientIntensity + dot * (dot > 0.0F?this.device.lightIntensity:this.device.backLightIntensity);
            }
         }
   
         LinkNode2 existing = null;
         // Only vertices on the block grid are shared between tiles
         if((worldX & this.blockSize - 1) == 0 && (worldZ & this.blockSize - 1) == 0) {
            existing = vertexMap.getNodeByKey(key);
         }
   
         int vertex;
         if(existing == null) {
            int vertexColor;
            // A blend colour that differs is lit the same way. Without normals, the shade factor
            // is also baked into each channel and clamped to 0..255, so red 200 with factor 1.5
            // clamps to 255.
            if(blendColor != color) {
               int level = (blendColor & 127) * lightness >> 7;
               if(level < 2) {
                  level = 2;
               } else if(level > 126) {
                  level = 126;
               }
   
               vertexColor = ColorTable.hslToRgb[blendColor & '\uff80' | level];
               if((this.flags & 7) == 0) {
                  float dot = this.device.lightDirection[0] * nx + this.device.lightDirection[1] * ny + this.device.lightDirection[2] * nz;
                  float factor = this.device.ambientIntensity + dot * (dot > 0.0F?this.device.lightIntensity:this.device.backLightIntensity);
                  int red = vertexColor >> 16 & 255;
                  int green = vertexColor >> 8 & 255;
                  int blue = vertexColor & 255;
                  int shadedRed = (int)((float)red * factor);
                  if(shadedRed < 0) {
                     shadedRed = 0;
                  } else if(shadedRed > 255) {
                     shadedRed = 255;
                  }
   
                  int shadedGreen = (int)((float)green * factor);
                  if(shadedGreen < 0) {
                     shadedGreen = 0;
                  } else if(shadedGreen > 255) {
                     shadedGreen = 255;
                  }
   
                  int shadedBlue = (int)((float)blue * factor);
                  if(shadedBlue < 0) {
                     shadedBlue = 0;
                  } else if(shadedBlue > 255) {
                     shadedBlue = 255;
                  }
   
                  vertexColor = shadedRed << 16 | shadedGreen << 8 | shadedBlue;
               }
            } else {
               // When the colours match, the vertex colour is the lit rgb without the shade
               // factor; the shade reaches the buffers through addVertex instead.
               vertexColor = rgb;
            }
   
            // Vertex layout: world x, terrain height plus offset, world z, then world x and z
            // again as texture coordinates. The draw pass scales these by 1/buffer.scale.
            this.vertexData.putFloat((float)worldX);
            this.vertexData.putFloat((float)(this.getHeight(worldX, worldZ, 507377421) + heightOffset));
            this.vertexData.putFloat((float)worldZ);
            this.vertexData.putFloat((float)worldX);
            this.vertexData.putFloat((float)worldZ);
            if(this.tileLightIds != null) {
               // Light ids are written one lower, and as 0 for tiles that supplied none.
               this.vertexData.putFloat(lightIds != null?(float)(lightIds[n] - 1):0.0F);
            }
   
            if((this.flags & 7) != 0) {
               this.vertexData.putFloat(nx);
               this.vertexData.putFloat(ny);
               this.vertexData.putFloat(nz);
            }
   
            if(this.device.colorOrder == 0) {
               // Swap the red and blue channels
               vertexColor = vertexColor & -16711936 | (vertexColor & 16711680) >> 16 | (vertexColor & 255) << 16;
            }
   
            // The colour word always gets full alpha in the top byte.
            this.indexData.putInt(-16777216 | vertexColor);
            // The new vertex takes the next number, and only coloured corners set an owner.
            vertex = this.vertexCount++;
            indices[n] = (short)vertex;
            if(color != -1) {
               vertexOwners[vertex] = buffers[n];
            }
   
            // Every new vertex is registered under its key, but lookups happen only for points on
            // the block grid.
            vertexMap.putNode(new VertexIndexNode(indices[n]), key);
         } else {
            // A shared vertex keeps the colour and position of its first entry. Only its owner can
            // change, to whichever buffer has the lower scaled sort key.
            indices[n] = ((VertexIndexNode)existing).index;
            vertex = indices[n] & '\uffff';
            if(color != -1 && buffers[n].sortKey * 8419215620318815229L < vertexOwners[vertex].sortKey * 8419215620318815229L) {
               vertexOwners[vertex] = buffers[n];
            }
         }
   
         // Each entry is offered to every distinct buffer of the tile, not only its own, with the
         // same colour, lightness and shade.
         for(int found = 0; found < uniqueCount; ++found) {
            tileBuffers[found].addVertex(vertex, rgb, lightness, shade);
         }
   
         // Counts entries, not new vertices, so it grows by the tile's full length.
         ++this.drawCount;
      }
   }
   
   /**
    * Projects a point into the shadow surface and returns the overlay grid's emptiness answer
    * there; it returns false without overlays or a surface. The y term moves x and z along the
    * shadow slope by y*slope/256 before the shadow shift. Subtraction binds tighter than >>, so
    * the whole difference is shifted: y 512, slope 64 and x 1000 give (1000 - 128) >> shift.
    */
   @Override
   public boolean isBlockVisible(Surface shadow, int x, int y, int z, int size, boolean flag) {
      if(this.overlays != null && shadow != null) {
         x = x - (y * this.device.shadowSlopeX >> 8) >> this.device.shadowShift;
         z = z - (y * this.device.shadowSlopeZ >> 8) >> this.device.shadowShift;
         return this.overlays.isBlockEmpty(shadow, x, z);
      } else {
         return false;
      }
   }
   
   /**
    * Draws the same flat top-down view as markRegion, with the same index gathering and
    * projection. Cells come from the half-open ranges minX..maxX and minZ..maxZ, and visible is
    * indexed relative to (minX, minZ).
    */
   @Override
   public void markCells(int originX, int originY, int zoom, int minX, int minZ, int maxX, int maxZ, boolean[][] visible) {
      if(this.faceCount > 0) {
         AnimationSource indices = this.device.getIndexBuffer(this.drawCount);
         int indexCount = 0;
         int lowest = 32767;
         int highest = -32768;
         ByteBuffer scratch = this.device.scratchBuffer;
         // The device scratch buffer is also used by the mask passes, so it is cleared before
         // gathering.
         scratch.clear();
   
         int n;
         int z;
         int cell;
         for(z = minZ; z < maxZ; ++z) {
            cell = z * (this.columns * 1347530465) + minX;
   
            for(int x = minX; x < maxX; ++cell) {
               // Unmarked cells and cells without geometry add no indices.
               if(visible[x - minX][z - minZ]) {
                  short[] tile = this.tileIndices[cell];
                  if(tile != null) {
                     for(n = 0; n < tile.length; ++indexCount) {
                        short index = tile[n];
                        int vertex = index & '\uffff';
                        if(vertex > highest) {
                           highest = vertex;
                        }
   
                        if(vertex < lowest) {
                           lowest = vertex;
                        }
   
                        scratch.putShort((short)vertex);
                        ++n;
                     }
                  }
               }
   
               ++x;
            }
         }
   
         // The upload length is in bytes, two per index.
         indices.upload(0, scratch.position(), this.device.scratchData);
         if(indexCount > 0) {
            this.device.prepareDraw();
            Emitter emitter = this.device.emitter;
            this.device.bindStream(0, this.vertexBuffer);
            this.device.bindStream(1, this.indexBuffer);
            this.device.setVertexLayout(this.vertexFormat);
            this.device.setIndexBuffer(indices);
            this.device.setModelMatrix(Canvas2.IDENTITY);
            float viewWidth = this.device.getViewport((byte)81).getWidth();
            float viewHeight = this.device.getViewport((byte)78).getHeight();
            Canvas2 basis = new Canvas2();
            Canvas2 transform = new Canvas2();
            basis.setBasis(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
            // Same per-unit scale as markRegion. Zoom 256 with cell size 64 gives 1/64 pixel per
            // unit, which is one pixel per cell.
            transform.setScale((float)zoom / (256.0F * (float)(this.cellSize * 880434465)), (float)-zoom / (256.0F * (float)(this.cellSize * 880434465)), 1.0F / (this.maxHeight - this.minHeight));
            transform.translate((float)originX - (float)(minX * zoom) / 256.0F, (float)originY + (float)(maxZ * zoom) / 256.0F, -this.minHeight / (this.maxHeight - this.minHeight));
            transform.scale(2.0F / viewWidth, 2.0F / viewHeight, 1.0F);
            transform.translate(-1.0F, -1.0F, 0.0F);
            this.device.combinedMatrix.multiply(basis, transform);
            this.device.projectionMatrix.copyFrom(this.device.combinedMatrix);
            this.device.setProjection(this.device.projectionMatrix);
            emitter.setTransform(Background.IDENTITY);
            emitter.offset.set(0.0F, 0.0F, 0.0F, 0.0F);
            emitter.bounds.set(0.0F, 0.0F, 0.0F);
            emitter.position.set(0.0F, 0.0F, 0.0F, 0.0F);
            emitter.scale.set(0.0F, 0.0F, 0.0F);
            emitter.curve = this.device.defaultTexture;
            emitter.tempVector.setIdentity();
            emitter.stepA = lowest;
            emitter.stepB = highest - lowest + 1;
            emitter.mode = 0;
            // The triangle count is a third of the gathered indices; 36 indices give 12 triangles.
            emitter.phase = indexCount / 3;
            // Depth testing is switched off around the draw and switched back on only if it was
            // on.
            if(this.device.depthTestEnabled) {
               this.device.setDepthTest(false);
               emitter.draw(false);
               this.device.setDepthTest(true);
            } else {
               emitter.draw(false);
            }
         }
   
      }
   }
   
   /**
    * Returns a shadow surface for one tile, or null when the tile is not flagged as shadowed. Each
    * side is the cell size shifted right by the shadow shift (128 >> 2 = 32). A passed surface of
    * that size is cleared and reused; otherwise a new ShadowMap is made. A non-null reuse argument
    * must be a ShadowMap. This reads tileXs and tileYs, so after a build it needs cacheFlags bit
    * 2.
    */
   @Override
   public Surface readBlock(int tileX, int tileZ, Surface reuse) {
      if((this.tileFlags[tileX][tileZ] & 1) == 0) {
         return null;
      } else {
         int size = this.cellSize * 880434465 >> this.device.shadowShift;
         ShadowMap map;
         if(reuse != null && ((ShadowMap)reuse).hasSize(size, size)) {
            map = (ShadowMap)reuse;
            map.clear();
         } else {
            map = new ShadowMap(this.device, size, size);
         }
   
         map.setBounds(0, 0, size, size);
         this.addShadowEdges(map, tileX, tileZ);
         return map;
      }
   }
   
   /**
    * Rasterises a tile's triangles into the map at shadow resolution. Corner coordinates are
    * shifted down by the shadow shift into scratch arrays that grow on demand, then read three at
    * a time, so the tile's entry count must be a multiple of three.
    */
   void addShadowEdges(ShadowMap map, int tileX, int tileZ) {
      int[] xs = this.tileXs[tileX][tileZ];
      int[] zs = this.tileYs[tileX][tileZ];
      int count = xs.length;
      if(this.scratchX.length < count) {
         this.scratchX = new int[count];
         this.edgeYs = new int[count];
      }
   
      int n;
      for(n = 0; n < count; ++n) {
         this.scratchX[n] = xs[n] >> this.device.shadowShift;
         this.edgeYs[n] = zs[n] >> this.device.shadowShift;
      }
   
      n = 0;
   
      while(n < count) {
         int x0 = this.scratchX[n];
         int z0 = this.edgeYs[n++];
         int x1 = this.scratchX[n];
         int z1 = this.edgeYs[n++];
         int x2 = this.scratchX[n];
         int z2 = this.edgeYs[n++];
         // Only triangles with positive winding are drawn
         int area = (x0 - x1) * (z1 - z2) - (z1 - z0) * (x2 - x1);
         // Corners (0,0), (4,0), (0,4) give (0-4)*(0-4) - 0*(0-4) = 16, so the triangle is filled;
         // swapping two corners gives -16 and skips it. fillTriangle takes the three z values
         // first, then the three x values.
         if(area > 0) {
            map.fillTriangle(z0, z1, z2, x0, x1, x2);
         }
      }
   
   }
   
   /**
    * Same slope projection and emptiness query as isBlockVisible. It returns the overlay grid's
    * answer unchanged, or false without overlays or a shadow surface.
    */
   @Override
   public boolean testBlock(Surface shadow, int x, int y, int z, int size, boolean flag) {
      if(this.overlays != null && shadow != null) {
         x = x - (y * this.device.shadowSlopeX >> 8) >> this.device.shadowShift;
         z = z - (y * this.device.shadowSlopeZ >> 8) >> this.device.shadowShift;
         return this.overlays.isBlockEmpty(shadow, x, z);
      } else {
         return false;
      }
   }
   
   /**
    * Projects the point the same way and adds it into the shadow surface through the overlay
    * grid's additive blend. Does nothing without overlays or a surface.
    */
   @Override
   public void writeBlock(Surface shadow, int x, int y, int z, int size, boolean flag) {
      if(this.overlays != null && shadow != null) {
         x = x - (y * this.device.shadowSlopeX >> 8) >> this.device.shadowShift;
         z = z - (y * this.device.shadowSlopeZ >> 8) >> this.device.shadowShift;
         this.overlays.blendAddAt(shadow, x, z);
      }
   
   }
   
   /**
    * Returns the overlay grid's isBlockEmpty result at the slope-projected point, the same query
    * the other test methods make, or false without overlays or a surface.
    */
   @Override
   public boolean isBlockOpaque(Surface shadow, int x, int y, int z, int size, boolean flag) {
      if(this.overlays != null && shadow != null) {
         x = x - (y * this.device.shadowSlopeX >> 8) >> this.device.shadowShift;
         z = z - (y * this.device.shadowSlopeZ >> 8) >> this.device.shadowShift;
         return this.overlays.isBlockEmpty(shadow, x, z);
      } else {
         return false;
      }
   }
   
   /**
    * Queues an overlay job built from the value and palette. Every later mask pass draws the
    * queued jobs after the terrain buffers.
    */
   @Override
   public void applyPalette(InterpolatedValue value, int[] palette) {
      this.jobQueue.add(new OverlayJob(this.device, this, value, palette), (byte)-10);
   }
   
   /**
    * Drops the build-time data: light ids, blend colours, offsets, per-entry buffers, the light
    * grid, the material map and the normals. It also drops the tile coordinate and colour arrays
    * unless cacheFlags bit 2 is set. tileIndices, tileFlags and the uploaded streams stay, so
    * drawing and shadow flags keep working.
    */
   void releaseCaches() {
      if((this.cacheFlags & 2) == 0) {
         this.tileYs = (int[][][])null;
         this.tileXs = (int[][][])null;
         this.tileCounts = (int[][][])null;
      }
   
      this.tileLightIds = (int[][][])null;
      this.levelOffsets = (int[][][])null;
      this.tileAux = (int[][][])null;
      this.tileNodes = (PolygonBuffer[][][])null;
      this.heightMap = (byte[][])null;
      this.nodeCache = null;
      this.allNodes = null;
      this.normalZ = (float[][])null;
      this.normalY = (float[][])null;
      this.normalX = (float[][])null;
   }
   
   /**
    * Clears the same set of references as releaseCaches. Every build path ends here, whether or
    * not anything was uploaded.
    */
   void releaseRenderData() {
      if((this.cacheFlags & 2) == 0) {
         this.tileYs = (int[][][])null;
         this.tileXs = (int[][][])null;
         this.tileCounts = (int[][][])null;
      }
   
      this.tileLightIds = (int[][][])null;
      this.levelOffsets = (int[][][])null;
      this.tileAux = (int[][][])null;
      this.tileNodes = (PolygonBuffer[][][])null;
      this.heightMap = (byte[][])null;
      this.nodeCache = null;
      this.allNodes = null;
      this.normalZ = (float[][])null;
      this.normalY = (float[][])null;
      this.normalX = (float[][])null;
   }
   
   /**
    * Expands indexed triangles into three flat entries per face exactly as renderQuads does, then
    * records them through renderStrips. A tile with 4 faces yields 12 entries and adds 12 to
    * faceCount.
    */
   @Override
   public void renderDetailed(int tileX, int tileZ, int[] xs, int[] heightOffsets, int[] zs, int[] lightIds, int[] firstCorners, int[] secondCorners, int[] thirdCorners, int[] colors, int[] blendColors, int[] textureIds, int[] scales, StatusRecord status, boolean shadowed) {
      int count = colors.length;
      int[] vertexXs = new int[count * 3];
      int[] vertexZs = new int[count * 3];
      int[] vertexColors = new int[count * 3];
      int[] vertexBlendColors = new int[count * 3];
      int[] vertexTextures = new int[count * 3];
      int[] vertexScales = new int[count * 3];
      int[] vertexOffsets = heightOffsets != null?new int[count * 3]:null;
      int[] vertexLights = lightIds != null?new int[count * 3]:null;
      int n = 0;
   
      for(int face = 0; face < count; ++face) {
         int first = firstCorners[face];
         int second = secondCorners[face];
         int third = thirdCorners[face];
         vertexXs[n] = xs[first];
         vertexZs[n] = zs[first];
         vertexColors[n] = colors[face];
         vertexTextures[n] = textureIds[face];
         vertexScales[n] = scales[face];
         // Without a blend array, each entry blends to its face colour.
         vertexBlendColors[n] = blendColors != null?blendColors[face]:colors[face];
         if(heightOffsets != null) {
            vertexOffsets[n] = heightOffsets[first];
         }
   
         if(lightIds != null) {
            vertexLights[n] = lightIds[first];
         }
   
         ++n;
         vertexXs[n] = xs[second];
         vertexZs[n] = zs[second];
         vertexColors[n] = colors[face];
         vertexTextures[n] = textureIds[face];
         vertexScales[n] = scales[face];
         vertexBlendColors[n] = blendColors != null?blendColors[face]:colors[face];
         if(heightOffsets != null) {
            vertexOffsets[n] = heightOffsets[second];
         }
   
         if(lightIds != null) {
            vertexLights[n] = lightIds[second];
         }
   
         ++n;
         vertexXs[n] = xs[third];
         vertexZs[n] = zs[third];
         vertexColors[n] = colors[face];
         vertexTextures[n] = textureIds[face];
         vertexScales[n] = scales[face];
         vertexBlendColors[n] = blendColors != null?blendColors[face]:colors[face];
         if(heightOffsets != null) {
            vertexOffsets[n] = heightOffsets[third];
         }
   
         if(lightIds != null) {
            vertexLights[n] = lightIds[third];
         }
   
         ++n;
      }
   
      // The new flat arrays are stored by reference in renderStrips, so no caller array is kept.
      this.renderStrips(tileX, tileZ, vertexXs, vertexOffsets, vertexZs, vertexLights, vertexColors, vertexBlendColors, vertexTextures, vertexScales, status, shadowed);
   }
   
   /**
    * Another expansion from indexed to flat layout, identical to renderQuads. The corner-indexed
    * arrays (xs, zs, heightOffsets, lightIds) must cover every index in the three corner arrays,
    * or the copy throws.
    */
   @Override
   public void renderCurved(int tileX, int tileZ, int[] xs, int[] heightOffsets, int[] zs, int[] lightIds, int[] firstCorners, int[] secondCorners, int[] thirdCorners, int[] colors, int[] blendColors, int[] textureIds, int[] scales, StatusRecord status, boolean shadowed) {
      int count = colors.length;
      int[] vertexXs = new int[count * 3];
      int[] vertexZs = new int[count * 3];
      int[] vertexColors = new int[count * 3];
      int[] vertexBlendColors = new int[count * 3];
      int[] vertexTextures = new int[count * 3];
      int[] vertexScales = new int[count * 3];
      // Offset and light arrays are built only when the caller supplied them. Otherwise
      // renderStrips receives null and does not create those grids.
      int[] vertexOffsets = heightOffsets != null?new int[count * 3]:null;
      int[] vertexLights = lightIds != null?new int[count * 3]:null;
      int n = 0;
   
      for(int face = 0; face < count; ++face) {
         int first = firstCorners[face];
         int second = secondCorners[face];
         int third = thirdCorners[face];
         vertexXs[n] = xs[first];
         vertexZs[n] = zs[first];
         vertexColors[n] = colors[face];
         vertexTextures[n] = textureIds[face];
         vertexScales[n] = scales[face];
         vertexBlendColors[n] = blendColors != null?blendColors[face]:colors[face];
         if(heightOffsets != null) {
            vertexOffsets[n] = heightOffsets[first];
         }
   
         if(lightIds != null) {
            vertexLights[n] = lightIds[first];
         }
   
         ++n;
         vertexXs[n] = xs[second];
         vertexZs[n] = zs[second];
         vertexColors[n] = colors[face];
         vertexTextures[n] = textureIds[face];
         vertexScales[n] = scales[face];
         vertexBlendColors[n] = blendColors != null?blendColors[face]:colors[face];
         if(heightOffsets != null) {
            vertexOffsets[n] = heightOffsets[second];
         }
   
         if(lightIds != null) {
            vertexLights[n] = lightIds[second];
         }
   
         ++n;
         vertexXs[n] = xs[third];
         vertexZs[n] = zs[third];
         vertexColors[n] = colors[face];
         vertexTextures[n] = textureIds[face];
         vertexScales[n] = scales[face];
         vertexBlendColors[n] = blendColors != null?blendColors[face]:colors[face];
         if(heightOffsets != null) {
            vertexOffsets[n] = heightOffsets[third];
         }
   
         if(lightIds != null) {
            vertexLights[n] = lightIds[third];
         }
   
         ++n;
      }
   
      // Each face's three entries stay adjacent, which the build relies on when it reads indices
      // three at a time.
      this.renderStrips(tileX, tileZ, vertexXs, vertexOffsets, vertexZs, vertexLights, vertexColors, vertexBlendColors, vertexTextures, vertexScales, status, shadowed);
   }
   
   /**
    * Records one tile's flat corner arrays as renderStrips does. It stores them by reference,
    * resolves a buffer per entry from nodeCache, flags shadowed tiles, and grows faceCount and
    * maxTileLength. It must run before a build, which nulls tileNodes and nodeCache.
    */
   @Override
   public void renderFlat(int tileX, int tileZ, int[] xs, int[] heightOffsets, int[] zs, int[] lightIds, int[] colors, int[] blendColors, int[] textureIds, int[] scales, StatusRecord status, boolean shadowed) {
      SlotCache slots = this.device.slotCache;
      if(lightIds != null && this.tileLightIds == null) {
         this.tileLightIds = new int[this.columns * 1347530465][this.rows * -192442045][];
      }
   
      if(heightOffsets != null && this.tileAux == null) {
         this.tileAux = new int[this.columns * 1347530465][this.rows * -192442045][];
      }
   
      this.tileXs[tileX][tileZ] = xs;
      this.tileYs[tileX][tileZ] = zs;
      this.tileCounts[tileX][tileZ] = colors;
      this.levelOffsets[tileX][tileZ] = blendColors;
      if(this.tileLightIds != null) {
         this.tileLightIds[tileX][tileZ] = lightIds;
      }
   
      if(this.tileAux != null) {
         this.tileAux[tileX][tileZ] = heightOffsets;
      }
   
      PolygonBuffer[] buffers = this.tileNodes[tileX][tileZ] = new PolygonBuffer[colors.length];
   
      for(int n = 0; n < colors.length; ++n) {
         int textureId = textureIds[n];
         int scale = scales[n];
         // A hidden texture under flag 32 falls back to the untextured material at scale 128, so
         // such entries share one buffer per status.
         if((this.flags & 32) != 0 && textureId != -1 && slots.getSlotChecked(textureId, (byte)0).hidden) {
            scale = 128;
            textureId = -1;
         }
   
         // Two entries share a buffer only when texture id, scale and status all match, whatever
         // their packed key.
         long key = (long)(status.density * 848949337) << 48 | (long)(status.range * 968766153) << 42 | (long)(status.plane * 1293575405) << 28 | (long)(scale << 14) | (long)textureId;
   
         LinkNode2 node;
         for(node = this.nodeCache.getNodeByKey(key); node != null; node = this.nodeCache.nextByHash(1227358235)) {
            PolygonBuffer existing = (PolygonBuffer)node;
            if(existing.textureId == textureId && existing.scale == scale && existing.texture.sameAs(status, -1411809291)) {
               break;
            }
         }
   
         // A new buffer is registered under its key so later entries and tiles with the same
         // material reuse it.
         if(node == null) {
            buffers[n] = new PolygonBuffer(this, textureId, scale, status);
            this.nodeCache.putNode(buffers[n], key);
         } else {
            buffers[n] = (PolygonBuffer)node;
         }
      }
   
      if(shadowed) {
         this.tileFlags[tileX][tileZ] = (byte)(this.tileFlags[tileX][tileZ] | 1);
      }
   
      if(colors.length > this.maxTileLength) {
         this.maxTileLength = colors.length;
      }
   
      this.faceCount += colors.length;
   }
   
   /**
    * Same recording step as renderFlat. Recording a tile again replaces its stored arrays, while
    * faceCount keeps accumulating.
    */
   @Override
   public void renderSpans(int tileX, int tileZ, int[] xs, int[] heightOffsets, int[] zs, int[] lightIds, int[] colors, int[] blendColors, int[] textureIds, int[] scales, StatusRecord status, boolean shadowed) {
      SlotCache slots = this.device.slotCache;
      // Lazily created grids cover the whole tile grid. Once created, every later tile writes its
      // array into them, even null.
      if(lightIds != null && this.tileLightIds == null) {
         this.tileLightIds = new int[this.columns * 1347530465][this.rows * -192442045][];
      }
   
      if(heightOffsets != null && this.tileAux == null) {
         this.tileAux = new int[this.columns * 1347530465][this.rows * -192442045][];
      }
   
      this.tileXs[tileX][tileZ] = xs;
      this.tileYs[tileX][tileZ] = zs;
      this.tileCounts[tileX][tileZ] = colors;
      this.levelOffsets[tileX][tileZ] = blendColors;
      if(this.tileLightIds != null) {
         this.tileLightIds[tileX][tileZ] = lightIds;
      }
   
      if(this.tileAux != null) {
         this.tileAux[tileX][tileZ] = heightOffsets;
      }
   
      PolygonBuffer[] buffers = this.tileNodes[tileX][tileZ] = new PolygonBuffer[colors.length];
   
      for(int n = 0; n < colors.length; ++n) {
         int textureId = textureIds[n];
         int scale = scales[n];
         if((this.flags & 32) != 0 && textureId != -1 && slots.getSlotChecked(textureId, (byte)0).hidden) {
            scale = 128;
            textureId = -1;
         }
   
         long key = (long)(status.density * 848949337) << 48 | (long)(status.range * 968766153) << 42 | (long)(status.plane * 1293575405) << 28 | (long)(scale << 14) | (long)textureId;
   
         LinkNode2 node;
         for(node = this.nodeCache.getNodeByKey(key); node != null; node = this.nodeCache.nextByHash(1591853993)) {
            PolygonBuffer existing = (PolygonBuffer)node;
            if(existing.textureId == textureId && existing.scale == scale && existing.texture.sameAs(status, -1793257549)) {
               break;
            }
         }
   
         if(node == null) {
            buffers[n] = new PolygonBuffer(this, textureId, scale, status);
            this.nodeCache.putNode(buffers[n], key);
         } else {
            buffers[n] = (PolygonBuffer)node;
         }
      }
   
      if(shadowed) {
         this.tileFlags[tileX][tileZ] = (byte)(this.tileFlags[tileX][tileZ] | 1);
      }
   
      // maxTileLength only grows, so the build's scratch list always fits the longest tile.
      if(colors.length > this.maxTileLength) {
         this.maxTileLength = colors.length;
      }
   
      this.faceCount += colors.length;
   }
   
   /**
    * Draws the built mesh for the square of cells within radius of the centre that visible marks.
    * Every visible buffer writes its faces for the chosen cells into the device scratch buffer.
    * After fog is set, the indices are uploaded once and each buffer's slice is drawn in turn,
    * with baked colours or, when normals are present, with lighting and per-material paths. Queued
    * overlay jobs and the overlay grid come last. Nothing is drawn before the first build.
    */
   @Override
   public void maskEdges(int centerX, int centerZ, int radius, boolean[][] visible, boolean flag, int pass) {
      if(this.visibleNodes != null) {
         // A radius of 5 spans 11 cells per side, so up to 121 cells may be selected.
         int span = radius + radius + 1;
         int area = span * span;
         if(this.queryIndices.length < area) {
            this.queryIndices = new int[area];
         }
   
         // The window is clipped to the grid, but visible stays indexed from the unclipped corner.
         // With centre 3 and radius 5 the window starts at -2, is clipped to 0, and cell 0 reads
         // visible[2].
         int minX = centerX - radius;
         int originX = minX;
         if(minX < 0) {
            minX = 0;
         }
   
         int minZ = centerZ - radius;
         int originZ = minZ;
         if(minZ < 0) {
            minZ = 0;
         }
   
         int maxX = centerX + radius;
         if(maxX > this.columns * 1347530465 - 1) {
            maxX = this.columns * 1347530465 - 1;
         }
   
         int maxZ = centerZ + radius;
         if(maxZ > this.rows * -192442045 - 1) {
            maxZ = this.rows * -192442045 - 1;
         }
   
         this.selectedCount = 0;
   
         int x;
         int z;
         for(x = minX; x <= maxX; ++x) {
            boolean[] column = visible[x - originX];
   
            for(z = minZ; z <= maxZ; ++z) {
               // Selected cells use the same z times the column bound plus x numbering as
               // tileIndices.
               if(column[z - originZ]) {
                  this.queryIndices[this.selectedCount++] = z * (this.columns * 1347530465) + x;
               }
            }
         }
   
         ByteBuffer scratch = this.device.scratchBuffer;
         scratch.clear();
   
         // Each buffer appends its faces in visibleNodes order. The draw loops below rely on that
         // order when they advance start.
         for(x = 0; x < this.visibleNodes.length; ++x) {
            ((PolygonBuffer)this.visibleNodes[x]).buildFaceBuffer(this.queryIndices, this.selectedCount);
         }
   
         // Bytes written by all buffers together; at two bytes per index, 600 bytes are 300
         // indices.
         int position = scratch.position();
         Emitter emitter = this.device.emitter;
         this.device.prepareDraw();
         // Linear fog: the plane (0, 0, 1, -fogStart), transformed by the view matrix and scaled
         // by 1/(fogEnd - fogStart), gives 0 at fogStart and 1 at fogEnd. The fog colour goes to
         // bounds as three 0..1 channels. With fog off, both vectors are zeroed.
         if(this.device.fogDepth > 0) {
            emitter.bounds.set((float)(this.device.fogColor >> 16 & 255) / 255.0F, (float)(this.device.fogColor >> 8 & 255) / 255.0F, (float)(this.device.fogColor >> 0 & 255) / 255.0F);
            emitter.offset.set(0.0F, 0.0F, 1.0F, -this.device.fogStart);
            emitter.offset.transform(this.device.viewMatrix);
            emitter.offset.multiply(1.0F / (this.device.fogEnd - this.device.fogStart));
         } else {
            emitter.offset.set(0.0F, 0.0F, 0.0F, 0.0F);
            emitter.bounds.set(0.0F, 0.0F, 0.0F);
         }
   
         if(position != 0) {
            AnimationSource indices = this.device.getIndexBuffer(position / 2);
            indices.upload(0, position, this.device.scratchData);
            this.device.bindStream(0, this.vertexBuffer);
            this.device.setIndexBuffer(indices);
            emitter.setTransform(Background.IDENTITY);
            int start;
            // Baked path: the colours already hold the shade, so only texture and status change
            // between buffers.
            if((this.flags & 7) == 0) {
               start = 0;
   
               for(int n = 0; n < this.visibleNodes.length; ++n) {
                  PolygonBuffer buffer = (PolygonBuffer)this.visibleNodes[n];
                  if(buffer.faceCount != 0) {
                     if(this.device.statusActive) {
                        this.device.applyStatus(0, buffer.texture);
                        // Status parameters: position comes from statusOffset plus density/255
                        // times range, then is divided by range. Each byte of the plane value
                        // becomes a 0..1 channel of scale, so a byte of 128 gives about 0.5.
                        emitter.position.set(0.0F, 1.0F, 0.0F, this.device.statusOffset + (float)(buffer.texture.density * 848949337) / 255.0F * (float)(buffer.texture.range * 968766153));
                        emitter.position.multiply(1.0F / (float)(buffer.texture.range * 968766153));
                        emitter.scale.set((float)(buffer.texture.plane * 1293575405 >> 16 & 255) / 255.0F, (float)(buffer.texture.plane * 1293575405 >> 8 & 255) / 255.0F, (float)(buffer.texture.plane * 1293575405 >> 0 & 255) / 255.0F);
                     } else {
                        emitter.position.set(0.0F, 0.0F, 0.0F, 0.0F);
                        emitter.scale.set(0.0F, 0.0F, 0.0F);
                     }
   
                     boolean special = false;
                     if(buffer.textureId != -1) {
                        SlotEntry slot = this.device.slotCache.getSlotChecked(buffer.textureId, (byte)0);
                        emitter.curve = this.device.textureCache.getTexture(slot);
                        // special is true when the slot's headModel is not a valid state, and it
                        // picks the draw variant.
                        special = !AbstractLayerRenderer.isValidState(slot.headModel, (byte)13);
                     } else {
                        emitter.curve = this.device.defaultTexture;
                     }
   
                     this.device.bindStream(1, buffer.vertexBuffer);
                     this.device.setVertexLayout(this.vertexFormat);
                     // The vertex texture coordinates are world units, and 1/scale turns them into
                     // repeats; scale 128 repeats once every 128 units.
                     emitter.tempVector.setScale(1.0F / (float)buffer.scale, 1.0F / (float)buffer.scale, 1.0F, 1.0F);
                     emitter.stepA = buffer.minVertex;
                     emitter.stepB = buffer.maxVertex - buffer.minVertex + 1;
                     emitter.mode = start;
                     emitter.phase = buffer.faceCount / 3;
                     emitter.draw(special);
                     // start is the index offset of the next buffer's slice within the uploaded
                     // list.
                     start += buffer.faceCount;
                  }
               }
            } else {
               // Lit path: the light direction and the front, back and ambient intensities, each
               // multiplied by the light colour, are set once on the emitter for all buffers.
               emitter.weight.set(this.device.lightDirection[0], this.device.lightDirection[1], this.device.lightDirection[2]);
               emitter.rotation.set(this.device.lightIntensity * this.device.lightRed, this.device.lightIntensity * this.device.lightGreen, this.device.lightIntensity * this.device.lightBlue);
               emitter.velocity.set(-this.device.backLightIntensity * this.device.lightRed, -this.device.backLightIntensity * this.device.lightGreen, -this.device.backLightIntensity * this.device.lightBlue);
               emitter.pivot.set(this.device.ambientIntensity * this.device.lightRed, this.device.ambientIntensity * this.device.lightGreen, this.device.ambientIntensity * this.device.lightBlue);
               start = 0;
   
               for(int n = 0; n < this.visibleNodes.length; ++n) {
                  PolygonBuffer buffer = (PolygonBuffer)this.visibleNodes[n];
                  if(buffer.faceCount > 0) {
                     if(this.device.statusActive) {
                        this.device.applyStatus(0, buffer.texture);
                        emitter.position.set(0.0F, 1.0F / (0.15F * (float)(buffer.texture.range * 968766153)), 0.0F, 256.0F / (0.15F * (float)(buffer.texture.range * 968766153)));
                        emitter.scale.set((float)(buffer.texture.plane * 1293575405 >> 16 & 255) / 255.0F, (float)(buffer.texture.plane * 1293575405 >> 8 & 255) / 255.0F, (float)(buffer.texture.plane * 1293575405 >> 0 & 255) / 255.0F);
                     } else {
                        emitter.position.set(0.0F, 0.0F, 0.0F, 0.0F);
                        emitter.scale.set(0.0F, 0.0F, 0.0F);
                     }
   
                     // Untextured buffers keep material type 11, which no case matches, so they
                     // take the default branch.
                     byte materialType = 11;
                     if(buffer.textureId != -1) {
                        SlotEntry slot = this.device.slotCache.getSlotChecked(buffer.textureId, (byte)0);
                        materialType = slot.headModel;
                        emitter.curve = this.device.textureCache.getTexture(slot);
                        emitter.setMaterialParam(slot.hatModel);
                     } else {
                        emitter.curve = this.device.defaultTexture;
                     }
   
                     this.device.bindStream(1, buffer.vertexBuffer);
                     this.device.setVertexLayout(this.vertexFormat);
                     emitter.tempVector.setScale(1.0F / (float)buffer.scale, 1.0F / (float)buffer.scale, 1.0F, 1.0F);
                     emitter.stepA = buffer.minVertex;
                     emitter.stepB = buffer.maxVertex - buffer.minVertex + 1;
                     emitter.mode = start;
                     emitter.phase = buffer.faceCount / 3;
                     // Types 1 and 7 also pass the camera position, taken from elements 12 to 14
                     // of cameraMatrix.
                     switch(materialType) {
                     case 1:
                        emitter.frameCounter.set(this.device.cameraMatrix.elements[12], this.device.cameraMatrix.elements[13], this.device.cameraMatrix.elements[14]);
                        if(this.device.statusActive) {
                           emitter.drawReflectiveWithStatus();
                        } else {
                           emitter.drawReflective(0);
                        }
                        break;
                     case 2:
                     case 4:
                     case 8:
                     case 9:
                        // The water material is used only when the device has not disabled water,
                        // flag 8 is set and the material reports support, with type 2 using the
                        // alternate material. Otherwise these types draw like the default.
                        if(!this.device.waterDisabled && (this.flags & 8) != 0 && this.device.waterMaterial.isSupported((byte)54)) {
                           Material material = this.device.waterMaterial;
                           if(materialType == 2) {
                              material = this.device.altWaterMaterial;
                           }
   
                           material.eyeVector.set(this.device.eyeVector);
                           // The texture scale also divides by the texture width, so scale 128 and
                           // width 64 give 1/8192 per unit.
                           material.textureScale.setScale(1.0F / (float)(buffer.scale * (buffer.texture.width * 138619629)), 1.0F / (float)(buffer.scale * (buffer.texture.width * 138619629)), 1.0F, 1.0F);
                           material.cameraPosition.set(this.device.cameraMatrix.elements[12], this.device.cameraMatrix.elements[13], this.device.cameraMatrix.elements[14]);
                           material.materialParam = this.device.slotCache.getSlotChecked(buffer.textureId, (byte)0).hatModel * -505187031;
                           material.vertexStart = buffer.minVertex * -1715651273;
                           material.vertexRange = (buffer.maxVertex - buffer.minVertex + 1) * 421943377;
                           material.indexStart = start * -294476239;
                           material.triangleCount = buffer.faceCount / 3 * -1082685739;
                           // The material receives the same status and fog vectors that were set
                           // on the emitter above.
                           material.statusParams.copyFrom(emitter.position);
                           material.statusColor.copyFrom(emitter.scale);
                           material.fogParams.copyFrom(emitter.offset);
                           material.fogColor.copyFrom(emitter.bounds);
                           material.render((byte)-120);
                        } else {
                           emitter.drawLit(0);
                        }
                        break;
                     case 6:
                        emitter.draw(!AbstractLayerRenderer.isValidState(materialType, (byte)10));
                        break;
                     case 7:
                        emitter.frameCounter.set(this.device.cameraMatrix.elements[12], this.device.cameraMatrix.elements[13], this.device.cameraMatrix.elements[14]);
                        emitter.tempVector2.setIdentity();
                        emitter.owner = this.device.getEnvironmentTexture();
                        emitter.drawEnvironment(0);
                        break;
                     default:
                        if(this.device.statusActive) {
                           emitter.drawWithStatus();
                        } else {
                           emitter.drawLit(0);
                        }
                     }
   
                     start += buffer.faceCount;
                  }
               }
            }
         }
   
         // Overlay jobs draw with render flags 128 and depth writes off. The fog colour is zeroed
         // during the loop and restored after it.
         if(!this.jobQueue.isEmpty(-1640885176)) {
            this.device.setRenderFlags(128);
            this.device.setDepthWrite(false);
            Bounds savedBounds = new Bounds(emitter.bounds);
            emitter.bounds.set(0.0F, 0.0F, 0.0F);
   
            for(OverlayJob job : (Iterable<OverlayJob>)this.jobQueue) {
               job.render(emitter, centerX, centerZ, radius, visible, flag);
            }
   
            emitter.bounds.copyFrom(savedBounds);
         }
   
         // The overlay grid draws from the shared streams with a projection that is identity
         // except for one entry set to -1.
         if(this.overlays != null) {
            this.device.setRenderFlags(1);
            this.device.bindStream(0, this.vertexBuffer);
            this.device.bindStream(1, this.indexBuffer);
            this.device.setVertexLayout(this.vertexFormat);
            Background projection = this.device.projectionMatrix;
            projection.setIdentity();
            projection.elements[13] = -1.0F;
            emitter.setTransform(projection);
            this.overlays.drawVisibleBatched(emitter, centerX, centerZ, radius, visible, flag);
         }
   
      }
   }
   
   /**
    * Same build as flush and clearBuffers: smooth light, emit and share vertices, distribute
    * triangles, sort and upload. With a faceCount of 0 it drops the overlays and only releases, so
    * visibleNodes keeps whatever an earlier build left.
    */
   @Override
   public void rebuild() {
      if(this.faceCount <= 0) {
         this.overlays = null;
         this.releaseRenderData();
      } else {
         // Light levels smoothed over the neighbouring corners
         byte[][] smoothed = new byte[this.columns * 1347530465 + 1][this.rows * -192442045 + 1];
   
         int x;
         int z;
         // With a column bound of 4, corners 1 to 3 are smoothed and corners 0 and 4 keep light 0,
         // so edge corners get the full lightness of 74.
         for(x = 1; x < this.columns * 1347530465; ++x) {
            for(z = 1; z < this.rows * -192442045; ++z) {
               smoothed[x][z] = (byte)((this.heightMap[x - 1][z] >> 2) + (this.heightMap[x + 1][z] >> 3) + (this.heightMap[x][z - 1] >> 2) + (this.heightMap[x][z + 1] >> 3) + (this.heightMap[x][z] >> 1));
            }
         }
   
         // Material buffers are gathered from nodeCache before it is released at the end of the
         // build.
         this.allNodes = new LinkNode2[this.nodeCache.countAll(-1066301708)];
         this.nodeCache.copyNodesTo(this.allNodes, (byte)39);
   
         for(x = 0; x < this.allNodes.length; ++x) {
            ((PolygonBuffer)this.allNodes[x]).allocateBuffer(this.faceCount);
         }
   
         this.vertexStride = 20;
         if(this.tileLightIds != null) {
            this.vertexStride += 4;
         }
   
         if((this.flags & 7) != 0) {
            this.vertexStride += 12;
         }
   
         // The colour staging holds 4 bytes per possible vertex, the vertex staging one stride per
         // possible vertex.
         this.indexData = this.device.createByteBuffer(this.faceCount * 4);
         this.vertexData = this.device.createByteBuffer(this.faceCount * this.vertexStride);
         PolygonBuffer[] vertexOwners = new PolygonBuffer[this.faceCount];
         int hashSize = FullScreenHelper.highestOneBit(this.faceCount / 4, -60087282);
         if(hashSize < 1) {
            hashSize = 1;
         }
   
         NodeMap vertexMap = new NodeMap(hashSize);
         PolygonBuffer[] tileBuffers = new PolygonBuffer[this.maxTileLength];
   
         for(x = 0; x < this.columns * 1347530465; ++x) {
            for(z = 0; z < this.rows * -192442045; ++z) {
               this.buildTileVertices(x, z, smoothed, tileBuffers, vertexMap, vertexOwners);
            }
         }
   
         // A vertex created only by colour -1 corners has no owner and is claimed by no buffer
         // here.
         for(x = 0; x < this.vertexCount; ++x) {
            PolygonBuffer owner = vertexOwners[x];
            if(owner != null) {
               owner.markOpaque(x);
            }
         }
   
         for(x = 0; x < this.columns * 1347530465; ++x) {
            for(z = 0; z < this.rows * -192442045; ++z) {
               short[] indices = this.tileIndices[z * (this.columns * 1347530465) + x];
               if(indices != null) {
                  int face = 0;
   
                  int pos;
                  // face restarts at 0 for every tile, so face bits are per tile, addressed by (x,
                  // z, face).
                  for(pos = 0; pos < indices.length; ++face) {
                     int first = indices[pos++] & '\uffff';
                     int second = indices[pos++] & '\uffff';
                     int third = indices[pos++] & '\uffff';
                     PolygonBuffer firstOwner = vertexOwners[first];
                     PolygonBuffer secondOwner = vertexOwners[second];
                     PolygonBuffer thirdOwner = vertexOwners[third];
                     PolygonBuffer lowest = null;
                     if(firstOwner != null) {
                        firstOwner.setFaceBit(x, z, face);
                        lowest = firstOwner;
                     }
   
                     if(secondOwner != null) {
                        secondOwner.setFaceBit(x, z, face);
                        if(lowest == null || secondOwner.sortKey * 8419215620318815229L < lowest.sortKey * 8419215620318815229L) {
                           lowest = secondOwner;
                        }
                     }
   
                     if(thirdOwner != null) {
                        thirdOwner.setFaceBit(x, z, face);
                        if(lowest == null || thirdOwner.sortKey * 8419215620318815229L < lowest.sortKey * 8419215620318815229L) {
                           lowest = thirdOwner;
                        }
                     }
   
                     // Owned corners of a triangle end up claimed by the lowest-keyed owner even
                     // when a different buffer owns them.
                     if(lowest != null) {
                        if(firstOwner != null) {
                           lowest.markOpaque(first);
                        }
   
                        if(secondOwner != null) {
                           lowest.markOpaque(second);
                        }
   
                        if(thirdOwner != null) {
                           lowest.markOpaque(third);
                        }
   
                        lowest.setFaceBit(x, z, face);
                     }
                  }
               }
            }
         }
   
         // visibleCount is rebuilt from zero, so buffers from a previous build that got no faces
         // drop out.
         this.visibleCount = 0;
   
         for(x = 0; x < this.allNodes.length; ++x) {
            PolygonBuffer buffer = (PolygonBuffer)this.allNodes[x];
            if(buffer.updateCount > 0) {
               this.allNodes[this.visibleCount++] = buffer;
            }
         }
   
         this.visibleNodes = new LinkNode2[this.visibleCount];
         long[] keys = new long[this.visibleCount];
   
         for(x = 0; x < this.visibleCount; ++x) {
            PolygonBuffer buffer = (PolygonBuffer)this.allNodes[x];
            keys[x] = buffer.sortKey * 8419215620318815229L;
            this.visibleNodes[x] = buffer;
         }
   
         // The scaled keys sort together with their buffers, so visibleNodes ends in key order.
         CacheConstants.sortPairs(keys, this.visibleNodes, (byte)-60);
         this.uploadBuffers();
      }
   }
   
   /**
    * Projects the point along the shadow slope and returns the overlay grid's emptiness result;
    * false without overlays or a surface.
    */
   @Override
   public boolean checkBlock(Surface shadow, int x, int y, int z, int size, boolean flag) {
      if(this.overlays != null && shadow != null) {
         x = x - (y * this.device.shadowSlopeX >> 8) >> this.device.shadowShift;
         z = z - (y * this.device.shadowSlopeZ >> 8) >> this.device.shadowShift;
         return this.overlays.isBlockEmpty(shadow, x, z);
      } else {
         return false;
      }
   }
   
   /**
    * Same windowed draw as maskEdges: cell selection, per-buffer face upload, fog, the two shading
    * paths, overlay jobs and the overlay grid.
    */
   @Override
   public void markBorder(int centerX, int centerZ, int radius, boolean[][] visible, boolean flag, int pass) {
      if(this.visibleNodes != null) {
         // queryIndices grows to the full square area, although clipping at the grid edge may
         // select fewer cells.
         int span = radius + radius + 1;
         int area = span * span;
         if(this.queryIndices.length < area) {
            this.queryIndices = new int[area];
         }
   
         int minX = centerX - radius;
         int originX = minX;
         if(minX < 0) {
            minX = 0;
         }
   
         int minZ = centerZ - radius;
         int originZ = minZ;
         if(minZ < 0) {
            minZ = 0;
         }
   
         // Clipped to the last cell: with a column bound of 64, centre 62 and radius 5, maxX
         // becomes 63.
         int maxX = centerX + radius;
         if(maxX > this.columns * 1347530465 - 1) {
            maxX = this.columns * 1347530465 - 1;
         }
   
         int maxZ = centerZ + radius;
         if(maxZ > this.rows * -192442045 - 1) {
            maxZ = this.rows * -192442045 - 1;
         }
   
         this.selectedCount = 0;
   
         int x;
         int z;
         for(x = minX; x <= maxX; ++x) {
            boolean[] column = visible[x - originX];
   
            for(z = minZ; z <= maxZ; ++z) {
               if(column[z - originZ]) {
                  this.queryIndices[this.selectedCount++] = z * (this.columns * 1347530465) + x;
               }
            }
         }
   
         ByteBuffer scratch = this.device.scratchBuffer;
         scratch.clear();
   
         for(x = 0; x < this.visibleNodes.length; ++x) {
            ((PolygonBuffer)this.visibleNodes[x]).buildFaceBuffer(this.queryIndices, this.selectedCount);
         }
   
         // A position of 0 means no buffer had faces in the window, and the terrain draw is
         // skipped.
         int position = scratch.position();
         Emitter emitter = this.device.emitter;
         this.device.prepareDraw();
         if(this.device.fogDepth > 0) {
            emitter.bounds.set((float)(this.device.fogColor >> 16 & 255) / 255.0F, (float)(this.device.fogColor >> 8 & 255) / 255.0F, (float)(this.device.fogColor >> 0 & 255) / 255.0F);
            emitter.offset.set(0.0F, 0.0F, 1.0F, -this.device.fogStart);
            emitter.offset.transform(this.device.viewMatrix);
            emitter.offset.multiply(1.0F / (this.device.fogEnd - this.device.fogStart));
         } else {
            emitter.offset.set(0.0F, 0.0F, 0.0F, 0.0F);
            emitter.bounds.set(0.0F, 0.0F, 0.0F);
         }
   
         if(position != 0) {
            AnimationSource indices = this.device.getIndexBuffer(position / 2);
            indices.upload(0, position, this.device.scratchData);
            this.device.bindStream(0, this.vertexBuffer);
            this.device.setIndexBuffer(indices);
            emitter.setTransform(Background.IDENTITY);
            int start;
            // Without normals, the shade was baked at build time, and each buffer needs only its
            // texture and status.
            if((this.flags & 7) == 0) {
               start = 0;
   
               for(int n = 0; n < this.visibleNodes.length; ++n) {
                  PolygonBuffer buffer = (PolygonBuffer)this.visibleNodes[n];
                  if(buffer.faceCount != 0) {
                     if(this.device.statusActive) {
                        this.device.applyStatus(0, buffer.texture);
                        emitter.position.set(0.0F, 1.0F, 0.0F, this.device.statusOffset + (float)(buffer.texture.density * 848949337) / 255.0F * (float)(buffer.texture.range * 968766153));
                        emitter.position.multiply(1.0F / (float)(buffer.texture.range * 968766153));
                        emitter.scale.set((float)(buffer.texture.plane * 1293575405 >> 16 & 255) / 255.0F, (float)(buffer.texture.plane * 1293575405 >> 8 & 255) / 255.0F, (float)(buffer.texture.plane * 1293575405 >> 0 & 255) / 255.0F);
                     } else {
                        emitter.position.set(0.0F, 0.0F, 0.0F, 0.0F);
                        emitter.scale.set(0.0F, 0.0F, 0.0F);
                     }
   
                     boolean special = false;
                     if(buffer.textureId != -1) {
                        SlotEntry slot = this.device.slotCache.getSlotChecked(buffer.textureId, (byte)0);
                        emitter.curve = this.device.textureCache.getTexture(slot);
                        special = !AbstractLayerRenderer.isValidState(slot.headModel, (byte)32);
                     } else {
                        emitter.curve = this.device.defaultTexture;
                     }
   
                     this.device.bindStream(1, buffer.vertexBuffer);
                     this.device.setVertexLayout(this.vertexFormat);
                     emitter.tempVector.setScale(1.0F / (float)buffer.scale, 1.0F / (float)buffer.scale, 1.0F, 1.0F);
                     emitter.stepA = buffer.minVertex;
                     emitter.stepB = buffer.maxVertex - buffer.minVertex + 1;
                     emitter.mode = start;
                     emitter.phase = buffer.faceCount / 3;
                     emitter.draw(special);
                     start += buffer.faceCount;
                  }
               }
            } else {
               emitter.weight.set(this.device.lightDirection[0], this.device.lightDirection[1], this.device.lightDirection[2]);
               emitter.rotation.set(this.device.lightIntensity * this.device.lightRed, this.device.lightIntensity * this.device.lightGreen, this.device.lightIntensity * this.device.lightBlue);
               emitter.velocity.set(-this.device.backLightIntensity * this.device.lightRed, -this.device.backLightIntensity * this.device.lightGreen, -this.device.backLightIntensity * this.device.lightBlue);
               emitter.pivot.set(this.device.ambientIntensity * this.device.lightRed, this.device.ambientIntensity * this.device.lightGreen, this.device.ambientIntensity * this.device.lightBlue);
               start = 0;
   
               for(int n = 0; n < this.visibleNodes.length; ++n) {
                  PolygonBuffer buffer = (PolygonBuffer)this.visibleNodes[n];
                  // The buffer's faceCount is used as an index count: start advances by it and
                  // phase takes a third of it.
                  if(buffer.faceCount > 0) {
                     if(this.device.statusActive) {
                        this.device.applyStatus(0, buffer.texture);
                        emitter.position.set(0.0F, 1.0F / (0.15F * (float)(buffer.texture.range * 968766153)), 0.0F, 256.0F / (0.15F * (float)(buffer.texture.range * 968766153)));
                        emitter.scale.set((float)(buffer.texture.plane * 1293575405 >> 16 & 255) / 255.0F, (float)(buffer.texture.plane * 1293575405 >> 8 & 255) / 255.0F, (float)(buffer.texture.plane * 1293575405 >> 0 & 255) / 255.0F);
                     } else {
                        emitter.position.set(0.0F, 0.0F, 0.0F, 0.0F);
                        emitter.scale.set(0.0F, 0.0F, 0.0F);
                     }
   
                     byte materialType = 11;
                     if(buffer.textureId != -1) {
                        SlotEntry slot = this.device.slotCache.getSlotChecked(buffer.textureId, (byte)0);
                        materialType = slot.headModel;
                        emitter.curve = this.device.textureCache.getTexture(slot);
                        emitter.setMaterialParam(slot.hatModel);
                     } else {
                        emitter.curve = this.device.defaultTexture;
                     }
   
                     this.device.bindStream(1, buffer.vertexBuffer);
                     this.device.setVertexLayout(this.vertexFormat);
                     emitter.tempVector.setScale(1.0F / (float)buffer.scale, 1.0F / (float)buffer.scale, 1.0F, 1.0F);
                     emitter.stepA = buffer.minVertex;
                     emitter.stepB = buffer.maxVertex - buffer.minVertex + 1;
                     emitter.mode = start;
                     emitter.phase = buffer.faceCount / 3;
                     // Material types come from the texture slot's headModel; types 1, 2, 4, 6, 7,
                     // 8 and 9 have their own handling.
                     switch(materialType) {
                     case 1:
                        emitter.frameCounter.set(this.device.cameraMatrix.elements[12], this.device.cameraMatrix.elements[13], this.device.cameraMatrix.elements[14]);
                        if(this.device.statusActive) {
                           emitter.drawReflectiveWithStatus();
                        } else {
                           emitter.drawReflective(0);
                        }
                        break;
                     case 2:
                     case 4:
                     case 8:
                     case 9:
                        // Falls back to drawLit when water is disabled, flag 8 is clear or the
                        // material is unsupported.
                        if(!this.device.waterDisabled && (this.flags & 8) != 0 && this.device.waterMaterial.isSupported((byte)117)) {
                           Material material = this.device.waterMaterial;
                           if(materialType == 2) {
                              material = this.device.altWaterMaterial;
                           }
   
                           material.eyeVector.set(this.device.eyeVector);
                           material.textureScale.setScale(1.0F / (float)(buffer.scale * (buffer.texture.width * 138619629)), 1.0F / (float)(buffer.scale * (buffer.texture.width * 138619629)), 1.0F, 1.0F);
                           material.cameraPosition.set(this.device.cameraMatrix.elements[12], this.device.cameraMatrix.elements[13], this.device.cameraMatrix.elements[14]);
                           material.materialParam = this.device.slotCache.getSlotChecked(buffer.textureId, (byte)0).hatModel * -505187031;
                           material.vertexStart = buffer.minVertex * -1715651273;
                           material.vertexRange = (buffer.maxVertex - buffer.minVertex + 1) * 421943377;
                           material.indexStart = start * -294476239;
                           material.triangleCount = buffer.faceCount / 3 * -1082685739;
                           material.statusParams.copyFrom(emitter.position);
                           material.statusColor.copyFrom(emitter.scale);
                           material.fogParams.copyFrom(emitter.offset);
                           material.fogColor.copyFrom(emitter.bounds);
                           material.render((byte)-119);
                        } else {
                           emitter.drawLit(0);
                        }
                        break;
                     case 6:
                        emitter.draw(!AbstractLayerRenderer.isValidState(materialType, (byte)108));
                        break;
                     case 7:
                        emitter.frameCounter.set(this.device.cameraMatrix.elements[12], this.device.cameraMatrix.elements[13], this.device.cameraMatrix.elements[14]);
                        emitter.tempVector2.setIdentity();
                        emitter.owner = this.device.getEnvironmentTexture();
                        emitter.drawEnvironment(0);
                        break;
                     default:
                        if(this.device.statusActive) {
                           emitter.drawWithStatus();
                        } else {
                           emitter.drawLit(0);
                        }
                     }
   
                     start += buffer.faceCount;
                  }
               }
            }
         }
   
         // Jobs queued by applyPalette or applyLookupFromValue draw here with depth writes off.
         if(!this.jobQueue.isEmpty(-1366628786)) {
            this.device.setRenderFlags(128);
            this.device.setDepthWrite(false);
            Bounds savedBounds = new Bounds(emitter.bounds);
            emitter.bounds.set(0.0F, 0.0F, 0.0F);
   
            for(OverlayJob job : (Iterable<OverlayJob>)this.jobQueue) {
               job.render(emitter, centerX, centerZ, radius, visible, flag);
            }
   
            emitter.bounds.copyFrom(savedBounds);
         }
   
         // The overlay grid uses the shared streams, not a single buffer's stream.
         if(this.overlays != null) {
            this.device.setRenderFlags(1);
            this.device.bindStream(0, this.vertexBuffer);
            this.device.bindStream(1, this.indexBuffer);
            this.device.setVertexLayout(this.vertexFormat);
            Background projection = this.device.projectionMatrix;
            projection.setIdentity();
            projection.elements[13] = -1.0F;
            emitter.setTransform(projection);
            this.overlays.drawVisibleBatched(emitter, centerX, centerZ, radius, visible, flag);
         }
   
      }
   }
   
   /**
    * Raises one corner's light to level after clamping into the grid, as fillRow does. A lower
    * level leaves it unchanged: a stored 40 with level 30 stays 40.
    */
   @Override
   public void resetCell(int x, int z, int level) {
      x = Math.min(this.heightMap.length - 1, Math.max(0, x));
      z = Math.min(this.heightMap[x].length - 1, Math.max(0, z));
      if((this.heightMap[x][z] & 255) < level) {
         this.heightMap[x][z] = (byte)level;
      }
   
   }
   
   /**
    * Projects the point onto the shadow surface and removes it there through the overlay grid's
    * subtractive blend. No effect without overlays or a surface.
    */
   @Override
   public void drawBlock(Surface shadow, int x, int y, int z, int size, boolean flag) {
      if(this.overlays != null && shadow != null) {
         x = x - (y * this.device.shadowSlopeX >> 8) >> this.device.shadowShift;
         z = z - (y * this.device.shadowSlopeZ >> 8) >> this.device.shadowShift;
         this.overlays.blendSubAt(shadow, x, z);
      }
   
   }
   
   /**
    * Builds the same tile shadow surface as readBlock. It returns null for tiles not flagged as
    * shadowed. Otherwise it returns a cleared reused map, or a new one, of (cell size >> shadow
    * shift) square, filled with the tile's positively wound triangles.
    */
   @Override
   public Surface readAlphaBlock(int tileX, int tileZ, Surface reuse) {
      if((this.tileFlags[tileX][tileZ] & 1) == 0) {
         return null;
      } else {
         int size = this.cellSize * 880434465 >> this.device.shadowShift;
         ShadowMap map;
         if(reuse != null && ((ShadowMap)reuse).hasSize(size, size)) {
            map = (ShadowMap)reuse;
            map.clear();
         } else {
            map = new ShadowMap(this.device, size, size);
         }
   
         map.setBounds(0, 0, size, size);
         this.addShadowEdges(map, tileX, tileZ);
         return map;
      }
   }
   
   /**
    * Same upload and layout choice as uploadBuffers, followed by buffer finalising, overlay
    * rebuild and release. It reads indexData and vertexData, so it must follow a build step that
    * filled them.
    */
   void commitBuffers() {
      this.indexBuffer = this.device.createVertexBuffer(false);
      // Only vertexCount colours are uploaded; 500 vertices upload 2000 bytes.
      this.indexBuffer.allocate(this.vertexCount * 4, 4);
      this.indexBuffer.upload(0, this.vertexCount * 4, this.device.wrapBuffer(this.indexData));
      this.vertexBuffer = this.device.createVertexBuffer(false);
      // With stride 24, 500 vertices take 12000 bytes.
      this.vertexBuffer.allocate(this.vertexCount * this.vertexStride, this.vertexStride);
      this.vertexBuffer.upload(0, this.vertexCount * this.vertexStride, this.device.wrapBuffer(this.vertexData));
      this.indexData.clear();
      this.indexData = null;
      this.vertexData.clear();
      this.vertexData = null;
      if((this.flags & 7) != 0) {
         if(this.tileLightIds != null) {
            this.vertexFormat = this.device.createVertexLayout(new PackedCodes[]{new PackedCodes(new BlendMode[]{BlendMode.TYPE_NONE, BlendMode.TYPE_SMALL, BlendMode.TYPE_SIMPLE, BlendMode.TYPE_LARGE}), new PackedCodes(BlendMode.TYPE_MEDIUM)});
         } else {
            this.vertexFormat = this.device.createVertexLayout(new PackedCodes[]{new PackedCodes(new BlendMode[]{BlendMode.TYPE_NONE, BlendMode.TYPE_SMALL, BlendMode.TYPE_LARGE}), new PackedCodes(BlendMode.TYPE_MEDIUM)});
         }
      } else if(this.tileLightIds != null) {
         this.vertexFormat = this.device.createVertexLayout(new PackedCodes[]{new PackedCodes(new BlendMode[]{BlendMode.TYPE_NONE, BlendMode.TYPE_SMALL, BlendMode.TYPE_SIMPLE}), new PackedCodes(BlendMode.TYPE_MEDIUM)});
      } else {
         this.vertexFormat = this.device.createVertexLayout(new PackedCodes[]{new PackedCodes(new BlendMode[]{BlendMode.TYPE_NONE, BlendMode.TYPE_SMALL}), new PackedCodes(BlendMode.TYPE_MEDIUM)});
      }
   
      // Walks the first visibleCount slots of allNodes, which the build compacted to hold the
      // buffers with faces.
      for(int n = 0; n < this.visibleCount; ++n) {
         ((PolygonBuffer)this.allNodes[n]).freeAndReset(this.vertexCount);
      }
   
      if(this.overlays != null) {
         this.overlays.rebuildChunks();
      }
   
      this.releaseRenderData();
   }
   
   /**
    * Raise-only write like fillRow: x and z are clamped to the grid, values are compared as
    * unsigned bytes, and only a higher level is stored.
    */
   @Override
   public void setCell(int x, int z, int level) {
      x = Math.min(this.heightMap.length - 1, Math.max(0, x));
      // z is clamped against the column at the already clamped x.
      z = Math.min(this.heightMap[x].length - 1, Math.max(0, z));
      if((this.heightMap[x][z] & 255) < level) {
         this.heightMap[x][z] = (byte)level;
      }
   
   }
   
   /**
    * Another release of the same build-time references. Afterwards the render methods and the
    * light writes can no longer record, because tileNodes and heightMap are null.
    */
   void releaseTileData() {
      if((this.cacheFlags & 2) == 0) {
         this.tileYs = (int[][][])null;
         this.tileXs = (int[][][])null;
         this.tileCounts = (int[][][])null;
      }
   
      this.tileLightIds = (int[][][])null;
      this.levelOffsets = (int[][][])null;
      this.tileAux = (int[][][])null;
      this.tileNodes = (PolygonBuffer[][][])null;
      this.heightMap = (byte[][])null;
      this.nodeCache = null;
      this.allNodes = null;
      this.normalZ = (float[][])null;
      this.normalY = (float[][])null;
      this.normalX = (float[][])null;
   }
   
   /**
    * Sets up empty per-tile storage for the render methods and precomputes corner data. Tile
    * arrays are sizeX by sizeZ, while the light grid and the normals are one larger in each axis
    * because they hold corners. It scans every corner height for the depth range and derives
    * interior normals from central differences of ROM_edge_padding_fill_height_info. Flag 16 also
    * creates the overlay grid.
    */
   TerrainRenderer(GraphicsContext device, int cacheFlags, int flags, int sizeX, int sizeZ, int[][] terrainMap, int[][] ROM_edge_padding_fill_height_info, int tileSize) {
      super(sizeX, sizeZ, tileSize, terrainMap);
      this.jobQueue = new CameraHeight();
      this.edgeYs = new int[1];
      this.queryIndices = new int[1];
      this.device = device;
      // Vertex sharing works at a quarter of the cell: a cell shift of 7 gives shift 5 and
      // blockSize 32.
      this.shift = this.cellShift * 478099757 - 2;
      this.blockSize = 1 << this.shift;
      this.cacheFlags = cacheFlags;
      this.flags = flags;
      // tileAux starts allocated, unlike tileLightIds, which the render methods create on demand.
      this.tileAux = new int[sizeX][sizeZ][];
      this.tileNodes = new PolygonBuffer[sizeX][sizeZ][];
      this.tileXs = new int[sizeX][sizeZ][];
      this.tileYs = new int[sizeX][sizeZ][];
      this.tileCounts = new int[sizeX][sizeZ][];
      this.levelOffsets = new int[sizeX][sizeZ][];
      // tileIndices is flat, with cell (x, z) at z times the column bound plus x, while the other
      // tile arrays are indexed [x][z].
      this.tileIndices = new short[sizeX * sizeZ][];
      this.tileFlags = new byte[sizeX][sizeZ];
      this.heightMap = new byte[sizeX + 1][sizeZ + 1];
      this.normalX = new float[this.columns * 1347530465 + 1][this.rows * -192442045 + 1];
      this.normalY = new float[this.columns * 1347530465 + 1][this.rows * -192442045 + 1];
      this.normalZ = new float[this.columns * 1347530465 + 1][this.rows * -192442045 + 1];
      
      // Corners run from 0 to the row bound and the column bound inclusive, one more than the
      // tiles in each axis.
      for(int z = 0; z <= this.rows * -192442045; ++z) {
         for(int x = 0; x <= this.columns * 1347530465; ++x) {
            int height = this.heights[x][z];
            if((float)height < this.minHeight) {
               this.minHeight = (float)height;
            }
   
            if((float)height > this.maxHeight) {
               this.maxHeight = (float)height;
            }
   
            // Only interior corners get a normal, because the differences read x±1 and z±1.
            if(x > 0 && z > 0 && x < this.columns * 1347530465 && z < this.rows * -192442045) {
               int slopeX = ROM_edge_padding_fill_height_info[x + 1][z] - ROM_edge_padding_fill_height_info[x - 1][z];
               int slopeZ = ROM_edge_padding_fill_height_info[x][z + 1] - ROM_edge_padding_fill_height_info[x][z - 1];
               // The normal is (slopeX, -2*tileSize, slopeZ) normalised. Flat ground with tileSize
               // 128 gives (0, -256, 0)/256 = (0, -1, 0); slopeX 256 gives length about 362, so x
               // is about 0.71 and y about -0.71.
               float invLength = (float)(1.0 / Math.sqrt((double)(slopeX * slopeX + 4 * tileSize * tileSize + slopeZ * slopeZ)));
               this.normalX[x][z] = (float)slopeX * invLength;
               this.normalY[x][z] = (float)(-tileSize * 2) * invLength;
               this.normalZ[x][z] = (float)slopeZ * invLength;
            }
         }
      }
   
      // Padding by 1 keeps maxHeight - minHeight at least 2, so flat terrain does not divide by
      // zero in markRegion.
      this.minHeight -= 1.0F;
      this.maxHeight += 1.0F;
      // The material map starts with 128 buckets and is filled by the render methods.
      this.nodeCache = new NodeMap(128);
      if((this.flags & 16) != 0) {
         this.overlays = new TerrainGrid(this.device, this);
      }
   
   }
   
   /**
    * Additive shadow write at the slope-projected point, as in writeBlock, skipped without
    * overlays or a surface.
    */
   @Override
   public void drawVertical(Surface shadow, int x, int y, int z, int size, boolean flag) {
      if(this.overlays != null && shadow != null) {
         x = x - (y * this.device.shadowSlopeX >> 8) >> this.device.shadowShift;
         z = z - (y * this.device.shadowSlopeZ >> 8) >> this.device.shadowShift;
         this.overlays.blendAddAt(shadow, x, z);
      }
   
   }
   
   /**
    * Additive shadow write through the overlay grid. y 256 with slopeZ -32 moves z by +32 before
    * the shadow shift.
    */
   @Override
   public void overlayBlock(Surface shadow, int x, int y, int z, int size, boolean flag) {
      if(this.overlays != null && shadow != null) {
         x = x - (y * this.device.shadowSlopeX >> 8) >> this.device.shadowShift;
         z = z - (y * this.device.shadowSlopeZ >> 8) >> this.device.shadowShift;
         this.overlays.blendAddAt(shadow, x, z);
      }
   
   }
   
   /**
    * Additive write at the projected point, skipped without overlays or a surface.
    */
   @Override
   public void blitBlock(Surface shadow, int x, int y, int z, int size, boolean flag) {
      if(this.overlays != null && shadow != null) {
         x = x - (y * this.device.shadowSlopeX >> 8) >> this.device.shadowShift;
         z = z - (y * this.device.shadowSlopeZ >> 8) >> this.device.shadowShift;
         this.overlays.blendAddAt(shadow, x, z);
      }
   
   }
   
   /**
    * Records one tile's corner entries the same way as renderFlat. Arrays are kept by reference,
    * and each entry's buffer is found or created by material.
    */
   @Override
   public void renderShaded(int tileX, int tileZ, int[] xs, int[] heightOffsets, int[] zs, int[] lightIds, int[] colors, int[] blendColors, int[] textureIds, int[] scales, StatusRecord status, boolean shadowed) {
      SlotCache slots = this.device.slotCache;
      if(lightIds != null && this.tileLightIds == null) {
         this.tileLightIds = new int[this.columns * 1347530465][this.rows * -192442045][];
      }
   
      if(heightOffsets != null && this.tileAux == null) {
         this.tileAux = new int[this.columns * 1347530465][this.rows * -192442045][];
      }
   
      this.tileXs[tileX][tileZ] = xs;
      this.tileYs[tileX][tileZ] = zs;
      this.tileCounts[tileX][tileZ] = colors;
      this.levelOffsets[tileX][tileZ] = blendColors;
      if(this.tileLightIds != null) {
         this.tileLightIds[tileX][tileZ] = lightIds;
      }
   
      if(this.tileAux != null) {
         this.tileAux[tileX][tileZ] = heightOffsets;
      }
   
      PolygonBuffer[] buffers = this.tileNodes[tileX][tileZ] = new PolygonBuffer[colors.length];
   
      for(int n = 0; n < colors.length; ++n) {
         int textureId = textureIds[n];
         int scale = scales[n];
         // Hidden textures under flag 32 become untextured entries at scale 128 before the key is
         // built.
         if((this.flags & 32) != 0 && textureId != -1 && slots.getSlotChecked(textureId, (byte)0).hidden) {
            scale = 128;
            textureId = -1;
         }
   
         long key = (long)(status.density * 848949337) << 48 | (long)(status.range * 968766153) << 42 | (long)(status.plane * 1293575405) << 28 | (long)(scale << 14) | (long)textureId;
   
         LinkNode2 node;
         for(node = this.nodeCache.getNodeByKey(key); node != null; node = this.nodeCache.nextByHash(1189175620)) {
            PolygonBuffer existing = (PolygonBuffer)node;
            if(existing.textureId == textureId && existing.scale == scale && existing.texture.sameAs(status, -1716080008)) {
               break;
            }
         }
   
         if(node == null) {
            buffers[n] = new PolygonBuffer(this, textureId, scale, status);
            this.nodeCache.putNode(buffers[n], key);
         } else {
            buffers[n] = (PolygonBuffer)node;
         }
      }
   
      if(shadowed) {
         this.tileFlags[tileX][tileZ] = (byte)(this.tileFlags[tileX][tileZ] | 1);
      }
   
      if(colors.length > this.maxTileLength) {
         this.maxTileLength = colors.length;
      }
   
      // The next build reserves this many vertices; three tiles of 6 entries reserve 18.
      this.faceCount += colors.length;
   }
   
   /**
    * Additive shadow write at the projected point through the overlay grid.
    */
   @Override
   public void stampBlock(Surface shadow, int x, int y, int z, int size, boolean flag) {
      if(this.overlays != null && shadow != null) {
         x = x - (y * this.device.shadowSlopeX >> 8) >> this.device.shadowShift;
         z = z - (y * this.device.shadowSlopeZ >> 8) >> this.device.shadowShift;
         this.overlays.blendAddAt(shadow, x, z);
      }
   
   }
   
   /**
    * Returns the overlay grid's emptiness answer at the slope-projected point, or false without
    * overlays or a surface.
    */
   @Override
   public boolean isBlockFull(Surface shadow, int x, int y, int z, int size, boolean flag) {
      if(this.overlays != null && shadow != null) {
         x = x - (y * this.device.shadowSlopeX >> 8) >> this.device.shadowShift;
         z = z - (y * this.device.shadowSlopeZ >> 8) >> this.device.shadowShift;
         return this.overlays.isBlockEmpty(shadow, x, z);
      } else {
         return false;
      }
   }
   
   /**
    * Same windowed draw as maskEdges and markBorder: selects marked cells in the clipped square,
    * builds and uploads per-buffer faces, draws each buffer's slice, then overlay jobs and the
    * overlay grid.
    */
   @Override
   public void maskRegion(int centerX, int centerZ, int radius, boolean[][] visible, boolean flag, int pass) {
      if(this.visibleNodes != null) {
         int span = radius + radius + 1;
         int area = span * span;
         // The radius sets the square's side: radius 2 gives 5 cells per side and up to 25
         // selections.
         if(this.queryIndices.length < area) {
            this.queryIndices = new int[area];
         }
   
         int minX = centerX - radius;
         int originX = minX;
         if(minX < 0) {
            minX = 0;
         }
   
         int minZ = centerZ - radius;
         int originZ = minZ;
         if(minZ < 0) {
            minZ = 0;
         }
   
         int maxX = centerX + radius;
         if(maxX > this.columns * 1347530465 - 1) {
            maxX = this.columns * 1347530465 - 1;
         }
   
         int maxZ = centerZ + radius;
         if(maxZ > this.rows * -192442045 - 1) {
            maxZ = this.rows * -192442045 - 1;
         }
   
         this.selectedCount = 0;
   
         int x;
         int z;
         for(x = minX; x <= maxX; ++x) {
            boolean[] column = visible[x - originX];
   
            for(z = minZ; z <= maxZ; ++z) {
               if(column[z - originZ]) {
                  this.queryIndices[this.selectedCount++] = z * (this.columns * 1347530465) + x;
               }
            }
         }
   
         ByteBuffer scratch = this.device.scratchBuffer;
         scratch.clear();
   
         for(x = 0; x < this.visibleNodes.length; ++x) {
            ((PolygonBuffer)this.visibleNodes[x]).buildFaceBuffer(this.queryIndices, this.selectedCount);
         }
   
         // Read after all buffers have written, so it is the total byte length of the index list.
         int position = scratch.position();
         Emitter emitter = this.device.emitter;
         this.device.prepareDraw();
         if(this.device.fogDepth > 0) {
            emitter.bounds.set((float)(this.device.fogColor >> 16 & 255) / 255.0F, (float)(this.device.fogColor >> 8 & 255) / 255.0F, (float)(this.device.fogColor >> 0 & 255) / 255.0F);
            emitter.offset.set(0.0F, 0.0F, 1.0F, -this.device.fogStart);
            emitter.offset.transform(this.device.viewMatrix);
            emitter.offset.multiply(1.0F / (this.device.fogEnd - this.device.fogStart));
         } else {
            emitter.offset.set(0.0F, 0.0F, 0.0F, 0.0F);
            emitter.bounds.set(0.0F, 0.0F, 0.0F);
         }
   
         if(position != 0) {
            AnimationSource indices = this.device.getIndexBuffer(position / 2);
            indices.upload(0, position, this.device.scratchData);
            this.device.bindStream(0, this.vertexBuffer);
            this.device.setIndexBuffer(indices);
            emitter.setTransform(Background.IDENTITY);
            int start;
            // start accumulates each drawn buffer's index count, so the slices follow one another
            // in the uploaded list.
            if((this.flags & 7) == 0) {
               start = 0;
   
               for(int n = 0; n < this.visibleNodes.length; ++n) {
                  PolygonBuffer buffer = (PolygonBuffer)this.visibleNodes[n];
                  if(buffer.faceCount != 0) {
                     if(this.device.statusActive) {
                        this.device.applyStatus(0, buffer.texture);
                        emitter.position.set(0.0F, 1.0F, 0.0F, this.device.statusOffset + (float)(buffer.texture.density * 848949337) / 255.0F * (float)(buffer.texture.range * 968766153));
                        emitter.position.multiply(1.0F / (float)(buffer.texture.range * 968766153));
                        emitter.scale.set((float)(buffer.texture.plane * 1293575405 >> 16 & 255) / 255.0F, (float)(buffer.texture.plane * 1293575405 >> 8 & 255) / 255.0F, (float)(buffer.texture.plane * 1293575405 >> 0 & 255) / 255.0F);
                     } else {
                        emitter.position.set(0.0F, 0.0F, 0.0F, 0.0F);
                        emitter.scale.set(0.0F, 0.0F, 0.0F);
                     }
   
                     boolean special = false;
                     if(buffer.textureId != -1) {
                        SlotEntry slot = this.device.slotCache.getSlotChecked(buffer.textureId, (byte)0);
                        emitter.curve = this.device.textureCache.getTexture(slot);
                        special = !AbstractLayerRenderer.isValidState(slot.headModel, (byte)61);
                     } else {
                        emitter.curve = this.device.defaultTexture;
                     }
   
                     this.device.bindStream(1, buffer.vertexBuffer);
                     this.device.setVertexLayout(this.vertexFormat);
                     emitter.tempVector.setScale(1.0F / (float)buffer.scale, 1.0F / (float)buffer.scale, 1.0F, 1.0F);
                     emitter.stepA = buffer.minVertex;
                     emitter.stepB = buffer.maxVertex - buffer.minVertex + 1;
                     emitter.mode = start;
                     emitter.phase = buffer.faceCount / 3;
                     emitter.draw(special);
                     start += buffer.faceCount;
                  }
               }
            } else {
               emitter.weight.set(this.device.lightDirection[0], this.device.lightDirection[1], this.device.lightDirection[2]);
               emitter.rotation.set(this.device.lightIntensity * this.device.lightRed, this.device.lightIntensity * this.device.lightGreen, this.device.lightIntensity * this.device.lightBlue);
               emitter.velocity.set(-this.device.backLightIntensity * this.device.lightRed, -this.device.backLightIntensity * this.device.lightGreen, -this.device.backLightIntensity * this.device.lightBlue);
               emitter.pivot.set(this.device.ambientIntensity * this.device.lightRed, this.device.ambientIntensity * this.device.lightGreen, this.device.ambientIntensity * this.device.lightBlue);
               start = 0;
   
               for(int n = 0; n < this.visibleNodes.length; ++n) {
                  PolygonBuffer buffer = (PolygonBuffer)this.visibleNodes[n];
                  if(buffer.faceCount > 0) {
                     if(this.device.statusActive) {
                        this.device.applyStatus(0, buffer.texture);
                        emitter.position.set(0.0F, 1.0F / (0.15F * (float)(buffer.texture.range * 968766153)), 0.0F, 256.0F / (0.15F * (float)(buffer.texture.range * 968766153)));
                        emitter.scale.set((float)(buffer.texture.plane * 1293575405 >> 16 & 255) / 255.0F, (float)(buffer.texture.plane * 1293575405 >> 8 & 255) / 255.0F, (float)(buffer.texture.plane * 1293575405 >> 0 & 255) / 255.0F);
                     } else {
                        emitter.position.set(0.0F, 0.0F, 0.0F, 0.0F);
                        emitter.scale.set(0.0F, 0.0F, 0.0F);
                     }
   
                     byte materialType = 11;
                     if(buffer.textureId != -1) {
                        SlotEntry slot = this.device.slotCache.getSlotChecked(buffer.textureId, (byte)0);
                        materialType = slot.headModel;
                        emitter.curve = this.device.textureCache.getTexture(slot);
                        emitter.setMaterialParam(slot.hatModel);
                     } else {
                        emitter.curve = this.device.defaultTexture;
                     }
   
                     this.device.bindStream(1, buffer.vertexBuffer);
                     this.device.setVertexLayout(this.vertexFormat);
                     emitter.tempVector.setScale(1.0F / (float)buffer.scale, 1.0F / (float)buffer.scale, 1.0F, 1.0F);
                     emitter.stepA = buffer.minVertex;
                     emitter.stepB = buffer.maxVertex - buffer.minVertex + 1;
                     emitter.mode = start;
                     emitter.phase = buffer.faceCount / 3;
                     switch(materialType) {
                     case 1:
                        emitter.frameCounter.set(this.device.cameraMatrix.elements[12], this.device.cameraMatrix.elements[13], this.device.cameraMatrix.elements[14]);
                        if(this.device.statusActive) {
                           emitter.drawReflectiveWithStatus();
                        } else {
                           emitter.drawReflective(0);
                        }
                        break;
                     case 2:
                     case 4:
                     case 8:
                     case 9:
                        // The water material takes vertex and index ranges computed like the
                        // emitter's, plus the texture's material parameter.
                        if(!this.device.waterDisabled && (this.flags & 8) != 0 && this.device.waterMaterial.isSupported((byte)18)) {
                           Material material = this.device.waterMaterial;
                           if(materialType == 2) {
                              material = this.device.altWaterMaterial;
                           }
   
                           material.eyeVector.set(this.device.eyeVector);
                           material.textureScale.setScale(1.0F / (float)(buffer.scale * (buffer.texture.width * 138619629)), 1.0F / (float)(buffer.scale * (buffer.texture.width * 138619629)), 1.0F, 1.0F);
                           material.cameraPosition.set(this.device.cameraMatrix.elements[12], this.device.cameraMatrix.elements[13], this.device.cameraMatrix.elements[14]);
                           material.materialParam = this.device.slotCache.getSlotChecked(buffer.textureId, (byte)0).hatModel * -505187031;
                           material.vertexStart = buffer.minVertex * -1715651273;
                           material.vertexRange = (buffer.maxVertex - buffer.minVertex + 1) * 421943377;
                           material.indexStart = start * -294476239;
                           material.triangleCount = buffer.faceCount / 3 * -1082685739;
                           material.statusParams.copyFrom(emitter.position);
                           material.statusColor.copyFrom(emitter.scale);
                           material.fogParams.copyFrom(emitter.offset);
                           material.fogColor.copyFrom(emitter.bounds);
                           material.render((byte)-57);
                        } else {
                           emitter.drawLit(0);
                        }
                        break;
                     case 6:
                        emitter.draw(!AbstractLayerRenderer.isValidState(materialType, (byte)20));
                        break;
                     case 7:
                        emitter.frameCounter.set(this.device.cameraMatrix.elements[12], this.device.cameraMatrix.elements[13], this.device.cameraMatrix.elements[14]);
                        emitter.tempVector2.setIdentity();
                        emitter.owner = this.device.getEnvironmentTexture();
                        emitter.drawEnvironment(0);
                        break;
                     default:
                        if(this.device.statusActive) {
                           emitter.drawWithStatus();
                        } else {
                           emitter.drawLit(0);
                        }
                     }
   
                     start += buffer.faceCount;
                  }
               }
            }
         }
   
         // Jobs draw with the fog colour zeroed, and the saved colour is put back once the loop
         // ends.
         if(!this.jobQueue.isEmpty(-1406527442)) {
            this.device.setRenderFlags(128);
            this.device.setDepthWrite(false);
            Bounds savedBounds = new Bounds(emitter.bounds);
            emitter.bounds.set(0.0F, 0.0F, 0.0F);
   
            for(OverlayJob job : (Iterable<OverlayJob>)this.jobQueue) {
               job.render(emitter, centerX, centerZ, radius, visible, flag);
            }
   
            emitter.bounds.copyFrom(savedBounds);
         }
   
         if(this.overlays != null) {
            this.device.setRenderFlags(1);
            this.device.bindStream(0, this.vertexBuffer);
            this.device.bindStream(1, this.indexBuffer);
            this.device.setVertexLayout(this.vertexFormat);
            Background projection = this.device.projectionMatrix;
            projection.setIdentity();
            projection.elements[13] = -1.0F;
            emitter.setTransform(projection);
            this.overlays.drawVisibleBatched(emitter, centerX, centerZ, radius, visible, flag);
         }
   
      }
   }
   
   /**
    * Queues an overlay job exactly like applyPalette; it is drawn in the next mask pass after the
    * terrain buffers.
    */
   @Override
   public void applyLookupFromValue(InterpolatedValue value, int[] palette) {
      this.jobQueue.add(new OverlayJob(this.device, this, value, palette), (byte)-89);
   }
   
   /**
    * Subtractive shadow write at the projected point, as in drawBlock.
    */
   @Override
   public void copyBlock(Surface shadow, int x, int y, int z, int size, boolean flag) {
      if(this.overlays != null && shadow != null) {
         x = x - (y * this.device.shadowSlopeX >> 8) >> this.device.shadowShift;
         z = z - (y * this.device.shadowSlopeZ >> 8) >> this.device.shadowShift;
         this.overlays.blendSubAt(shadow, x, z);
      }
   
   }
   
   /**
    * Subtractive shadow write through the overlay grid, ignored without overlays or a surface.
    */
   @Override
   public void writeAlphaBlock(Surface shadow, int x, int y, int z, int size, boolean flag) {
      if(this.overlays != null && shadow != null) {
         x = x - (y * this.device.shadowSlopeX >> 8) >> this.device.shadowShift;
         z = z - (y * this.device.shadowSlopeZ >> 8) >> this.device.shadowShift;
         this.overlays.blendSubAt(shadow, x, z);
      }
   
   }
}
