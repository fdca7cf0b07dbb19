/*
 * Builds a lit terrain patch under one light and draws it as a translucent overlay. The
 * constructor finds the tile rectangle the light can reach and computes per-tile surface normals
 * from neighbouring heights. It then makes two passes over tileTypes: the first counts triangle
 * corners, and the second calls addLitVertex for each corner. addLitVertex writes a position and a
 * light colour into a vertex stream and an index into a 16-bit index stream, sharing edge vertices
 * through vertexCache. Both streams become renderer buffers and the temporaries are dropped, after
 * which each drawShadow method issues at most one indexed draw.
 */
package com.allabex;

public class ShadowMesh
  extends ManagedNode
{
  GlHeightMap heightMap;
  BindingEntry indexBinding;
  TransitionNode light;
  /**
   * Number of indices, three per triangle, found by the constructor's first pass. It sizes both
   * streams and is the count given to drawIndexed. Shared edge vertices mean fewer vertices than
   * this may actually be written.
   */
  int vertexCount;
  /**
   * minX, minY, maxX and maxY are inclusive tile bounds of the light's reach. They offset
   * tileTypes and the normal arrays, and they drive the overlap test in every draw method.
   */
  int minX;
  int minY;
  /**
   * Maps a packed world position to the id of a vertex already written. It exists only while the
   * constructor runs.
   */
  NodeHashTable vertexCache;
  int nextVertexId;
  Buffer indexData;
  IndexBuffer indexBuffer;
  VertexBuffer vertexBuffer;
  int maxY;
  int maxX;
  /**
   * Per-corner normals indexed [col][row] relative to minX and minY. Each array is one larger than
   * the tile rectangle on both axes, so that col + 1 and row + 1 stay in range. Corners on the map
   * border are never filled and keep a zero normal.
   */
  float[][] normalX;
  float[][] normalY;
  float[][] normalZ;
  AbstractRenderer2 renderer;
  FloatPacket vertexData;
  BindingEntry vertexBinding;
  
  /**
   * Appends one 16-bit index to indexData in the renderer's byte order. It is called once per
   * corner by addLitVertex, whether the vertex is new or reused.
   */
  void writeVertexIndex(short index) {
    if (this.renderer.bigEndian) {
      this.indexData.putShort(index, 1258277103);
    } else {
      this.indexData.putShortLE(index, 16777215);
    } 
  }

  /**
   * Draws the whole patch once if any tile of its rectangle lies strictly inside the window of
   * half-width radius around the centre and is marked visible. visible is indexed [dx + radius][dy
   * + radius], so it needs at least 2 * radius entries per axis.
   */
  void drawShadowNear(int centerX, int centerY, int radius, boolean[][] visible) {
    if (this.indexBuffer == null) {
      return;
    } 

    // These four tests reject the patch cheaply when its rectangle cannot overlap the window,
    // before any tile is scanned.
    if (this.minX > centerX + radius) {
      return;
    } 

    if (this.maxX < centerX - radius) {
      return;
    } 

    if (this.minY > centerY + radius) {
      return;
    } 

    if (this.maxY < centerY - radius) {
      return;
    } 

    for (int y = this.minY; y <= this.maxY; y++) {
      for (int x = this.minX; x <= this.maxX; x++) {
        int dx = x - centerX;
        int dy = y - centerY;
        if (dx > -radius && dx < radius && dy > -radius && dy < radius && visible[dx + radius][dy + radius]) {

          // Only the top byte of the tint is set, from the light weight scaled to 0..255. A weight
          // of 0.5, for example, gives 127 << 24, with all colour bytes zero.
          this.renderer.setTint(((int) (this.light.getWeightFor((byte)113) * 255.0F) << 24));


          this.renderer.bindBuffers(this.vertexBinding, null, this.indexBinding, null);


          this.renderer.drawIndexed(this.indexBuffer, 4, 0, this.vertexCount); 
          // Returning here means one visible tile is enough and the mesh is never drawn twice per
          // call.
          return;
        } 
      } 
    } 
  }

  /**
   * Same shape as writeVertexIndex: one 16-bit index in the renderer's byte order.
   */
  void writeSecondIndex(short index) {
    if (this.renderer.bigEndian) {
      this.indexData.putShort(index, -1340936740);
    } else {
      this.indexData.putShortLE(index, 16777215);
    } 
  }

  /**
   * Emits one triangle corner at tile (tileX, tileY) plus an offset inside the tile. It lights the
   * corner with the patch light and writes a vertex plus an index, or only an index when a
   * matching edge vertex exists. col and row locate the tile in the normal arrays.
   */
  void addLitVertex(int col, int row, int tileX, int tileY, int offsetX, int offsetY) {
    long key = -1L;
    int worldX = offsetX + (tileX << this.heightMap.tileShift * 478099757);
    int worldZ = offsetY + (tileY << this.heightMap.tileShift * 478099757);

    int height = this.heightMap.sampleHeight(worldX, worldZ, 507377421);

    // Vertices on tile edges are shared, so reuse an already written one
    if ((offsetX & 0x7F) == 0 || (offsetY & 0x7F) == 0) {
      // Low 16 bits of world Z go in the upper half and low 16 bits of world X in the lower half.
      // Positions that differ only above bit 15 therefore share a key.
      key = (worldZ & 0xFFFFL) << 16L | (worldX & 0xFFFFL);
      ArrayLengthNode cached = (ArrayLengthNode)this.vertexCache.getNode(key);
      if (cached != null) {
        writeVertexIndex(cached.id);
        return;
      } 
    } 


    // Ids are handed out in write order, so id n names the n-th 16-byte record in vertexData.
    short vertexId = (short)this.nextVertexId++;
    if (key != -1L) {
      this.vertexCache.insert(new ArrayLengthNode(vertexId), key);
    }


    float nx, ny, nz;

    // Exact tile corners take their stored normal directly. Any other offset is blended from the
    // four corners.
    if (offsetX == 0 && offsetY == 0) {
      nx = this.normalX[col][row];
      ny = this.normalY[col][row];
      nz = this.normalZ[col][row];
    }
    else if (offsetX == this.heightMap.tileSize * 880434465 && offsetY == 0) {
      nx = this.normalX[col + 1][row];
      ny = this.normalY[col + 1][row];
      nz = this.normalZ[col + 1][row];
    }
    else if (offsetX == this.heightMap.tileSize * 880434465 && offsetY == this.heightMap.tileSize * 880434465) {
      nx = this.normalX[col + 1][row + 1];
      ny = this.normalY[col + 1][row + 1];
      nz = this.normalZ[col + 1][row + 1];
    }
    else if (offsetX == 0 && offsetY == this.heightMap.tileSize * 880434465) {
      nx = this.normalX[col][row + 1];
      ny = this.normalY[col][row + 1];
      nz = this.normalZ[col][row + 1];
    } else {
      // Bilinear interpolation of the corner normals
      float fracX = (float) offsetX / (this.heightMap.tileSize * 880434465);
      float fracY = (float) offsetY / (this.heightMap.tileSize * 880434465);

      float baseX = this.normalX[col][row];
      float baseY = this.normalY[col][row];
      float baseZ = this.normalZ[col][row];

      float nextX = this.normalX[col + 1][row];
      float nextY = this.normalY[col + 1][row];
      float nextZ = this.normalZ[col + 1][row];


      float edgeAX = baseX + (this.normalX[col][row + 1] - baseX) * fracY;
      float edgeAY = baseY + (this.normalY[col][row + 1] - baseY) * fracY;
      float edgeAZ = baseZ + (this.normalZ[col][row + 1] - baseZ) * fracY;

      float edgeBX = nextX + (this.normalX[col + 1][row + 1] - nextX) * fracY;
      float edgeBY = nextY + (this.normalY[col + 1][row + 1] - nextY) * fracY;
      float edgeBZ = nextZ + (this.normalZ[col + 1][row + 1] - nextZ) * fracY;


      nx = edgeAX + (edgeBX - edgeAX) * fracX;
      ny = edgeAY + (edgeBY - edgeAY) * fracX;
      nz = edgeAZ + (edgeBZ - edgeAZ) * fracX;
    }

    // The light's Z getter is compared with the terrain height, and its Y getter with world Z.
    float dx = this.light.getX((byte)45) - worldX;
    float dy = this.light.getZ((byte)51) - height;
    float dz = this.light.getY(-1291635696) - worldZ;

    float distance = (float)Math.sqrt((dx * dx + dy * dy + dz * dz));
    float invDistance = 1.0F / distance;

    float dirX = dx * invDistance;
    float dirY = dy * invDistance;
    float dirZ = dz * invDistance;

    // Attenuation is 1 - (d / range)^2, clamped at zero. For example, at half the light's fixed
    // range it is 1 - 0.25 = 0.75.
    float falloffRatio = distance / this.light.getFixedValueFor((byte)0);
    float attenuation = 1.0F - falloffRatio * falloffRatio;

    if (attenuation < 0.0F) {
      attenuation = 0.0F;
    }

    // A negative cosine means the surface faces away from the light, so it gets no light.
    float lambert = dirX * nx + dirY * ny + dirZ * nz;
    if (lambert < 0.0F) {
      lambert = 0.0F;
    }

    // Doubling lets a fairly lit corner reach full brightness. With lambert 0.8 and attenuation
    // 0.75, intensity is 1.2, which is then clamped to 1.
    float intensity = lambert * attenuation * 2.0F;

    if (intensity > 1.0F) {
      intensity = 1.0F;
    }

    int color = this.light.getCurrentIntFor(-472609613);

    // Each channel of the light colour is scaled by intensity. A red of 200 at intensity 0.5 gives
    // 100.
    int red = (int)(intensity * (color >> 16 & 0xFF));
    if (red > 255) {
      red = 255;
    }

    int green = (int)(intensity * (color >> 8 & 0xFF));
    if (green > 255) {
      green = 255;
    }

    int blue = (int)(intensity * (color & 0xFF));
    if (blue > 255) {
      blue = 255;
    }


    // The layout is 16 bytes per vertex: three floats for x, height and z, then red, green, blue
    // and an opaque alpha. vertexBinding and indexBinding describe exactly this layout.
    if (this.renderer.bigEndian) {
      this.vertexData.writeFloatBE(worldX);
      this.vertexData.writeFloatBE(height);
      this.vertexData.writeFloatBE(worldZ);
    } else {
      this.vertexData.writeFloatLE(worldX);
      this.vertexData.writeFloatLE(height);
      this.vertexData.writeFloatLE(worldZ);
    } 
    this.vertexData.putByteRaw(red, -1614322913);
    this.vertexData.putByteRaw(green, -1990105212);
    this.vertexData.putByteRaw(blue, -1220020019);
    this.vertexData.putByteRaw(255, -2069280952);


    writeVertexIndex(vertexId);
  }

  /**
   * Same shape as writeVertexIndex: one 16-bit index in the renderer's byte order.
   */
  void writeThirdIndex(short index) {
    if (this.renderer.bigEndian) {
      this.indexData.putShort(index, 1623621612);
    } else {
      this.indexData.putShortLE(index, 16777215);
    } 
  }

  void drawShadowMid(int centerX, int centerY, int radius, boolean[][] visible) {
    if (this.indexBuffer == null) {
      return;
    } 

    if (this.minX > centerX + radius) {
      return;
    } 

    if (this.maxX < centerX - radius) {
      return;
    } 

    if (this.minY > centerY + radius) {
      return;
    } 

    if (this.maxY < centerY - radius) {
      return;
    } 

    for (int y = this.minY; y <= this.maxY; y++) {
      for (int x = this.minX; x <= this.maxX; x++) {
        int dx = x - centerX;
        int dy = y - centerY;
        if (dx > -radius && dx < radius && dy > -radius && dy < radius && visible[dx + radius][dy + radius]) {

          this.renderer.setTint(((int) (this.light.getWeightFor((byte)110) * 255.0F) << 24));
          this.renderer.bindBuffers(this.vertexBinding, null, this.indexBinding, null);


          this.renderer.drawIndexed(this.indexBuffer, 4, 0, this.vertexCount); 
          return;
        } 
      } 
    } 
  }

  void writeFourthIndex(short index) {
    if (this.renderer.bigEndian) {
      this.indexData.putShort(index, 2093376330);
    } else {
      this.indexData.putShortLE(index, 16777215);
    } 
  }

  /**
   * All GPU data is built here. After construction only the buffers, bindings, bounds and
   * vertexCount remain.
   */
  ShadowMesh(AbstractRenderer2 renderer, GlHeightMap heightMap, TransitionNode light, int[] tileTypes) {
    this.renderer = renderer;
    this.light = light;
    this.heightMap = heightMap;


    // reach is the light's fixed range less half a tile. Adding it to the light position and
    // shifting by the tile shift gives tile coordinates on each side.
    int reach = this.light.getFixedValueFor((byte)0) - (heightMap.tileSize * 880434465 >> 1);
    this.minX = this.light.getX((byte)18) - reach >> heightMap.tileShift * 478099757;
    this.maxX = this.light.getX((byte)-23) + reach >> heightMap.tileShift * 478099757;
    this.minY = this.light.getY(177967467) - reach >> heightMap.tileShift * 478099757;
    this.maxY = this.light.getY(-1542081568) + reach >> heightMap.tileShift * 478099757;

    int width = this.maxX - this.minX + 1;
    int depth = this.maxY - this.minY + 1;


    this.normalX = new float[width + 1][(depth + 1)];
    this.normalY = new float[width + 1][(depth + 1)];
    this.normalZ = new float[width + 1][(depth + 1)];


    // Terrain normals from the height differences of neighbouring tiles
    for (int row = 0; row <= depth; row++) {
      int tileY = row + this.minY;


      // Tiles on or beyond the map border lack a neighbour on one side, so they are skipped.
      if (tileY <= 0 || tileY >= this.heightMap.countY * -192442045 - 1) {
        continue;
      }
      for (int col = 0; col <= width; col++) {
        int tileX = col + this.minX;


        if (tileX <= 0 || tileX >= this.heightMap.countX * 1347530465 - 1) {
          continue;
        }

        int slopeX = this.heightMap.getHeightAt(tileX + 1, tileY, 65280) - this.heightMap.getHeightAt(tileX - 1, tileY, 65280);
        int slopeZ = this.heightMap.getHeightAt(tileX, tileY + 1, 65280) - this.heightMap.getHeightAt(tileX, tileY - 1, 65280);


        float invLength = (float)(1.0D / Math.sqrt((slopeX * slopeX + 65536 + slopeZ * slopeZ)));
        this.normalX[col][row] = slopeX * invLength;
        this.normalY[col][row] = -256.0F * invLength;
        this.normalZ[col][row] = slopeZ * invLength;
      } 
    } 


    // First pass: count the vertices
    int typeIndex = 0;
    for (int y = this.minY; y <= this.maxY; y++) {
      if (y < 0 || y >= this.heightMap.countY * -192442045) {
        typeIndex += this.maxX - this.minX + 1;
      } else {
        for (int x = this.minX; x <= this.maxX; x++) {
          if (x < 0 || x >= this.heightMap.countX * 1347530465) {
            typeIndex++; continue;
          }
          int type = tileTypes[typeIndex];


          int[] faces = this.heightMap.faceVertexA[x][y];


          if (faces != null && type != 0) {
            // Type 1 tiles carry their own face list in triples. A triple containing -1 is not
            // drawn.
            if (type == 1) {
              for (int i = 0; i < faces.length; i += 3) {
                if (faces[i] != -1 && faces[i + 1] != -1 && faces[i + 2] != -1) {
                  this.vertexCount += 3;
                }
              } 
            } else {
              this.vertexCount += 3;
            } 
          }
          typeIndex++;
        } 
      } 
    } 

    if (this.vertexCount > 0) {

      // 2 bytes per index and 16 bytes per vertex. This is an upper bound, since reused vertices
      // add only an index.
      this.indexData = new Buffer(this.vertexCount * 2);
      this.vertexData = new FloatPacket(this.vertexCount * 16);
      // The cache table gets a power-of-two size of at least the corner count.
      this.vertexCache = new NodeHashTable(SlotChecker.nextPowerOfTwo(this.vertexCount, -566872615));


      // Second pass: write the lit vertices
      int row = 0;
      typeIndex = 0;
      for (int y = this.minY; y <= this.maxY; y++) {
        if (y < 0 || y >= this.heightMap.countY * -192442045) {
          typeIndex += this.maxX - this.minX + 1;
        } else {
          int col = 0;
          for (int x = this.minX; x <= this.maxX; x++) {
            if (x < 0 || x >= this.heightMap.countX * 1347530465) {
              typeIndex++; col++; continue;
            }
            int type = tileTypes[typeIndex];



            int[] faces = this.heightMap.faceVertexA[x][y];


            if (faces != null && type != 0) {
              if (type == 1) {
                int[] offsetsX = this.heightMap.faceVertexB[x][y];
                int[] offsetsY = this.heightMap.faceVertexC[x][y];
                int i = 0;
                // Each valid triple emits three corners using offsetsX and offsetsY at the same
                // positions. A triple containing -1 is skipped as a whole.
                while (i < faces.length) {
                  if (faces[i] != -1 && faces[i + 1] != -1 && faces[i + 2] != -1) {

                    addLitVertex(col, row, x, y, offsetsX[i], offsetsY[i]);
                    i++;


                    addLitVertex(col, row, x, y, offsetsX[i], offsetsY[i]);
                    i++;


                    addLitVertex(col, row, x, y, offsetsX[i], offsetsY[i]);
                    i++;
                    continue;
                  } 
                  i += 3;
                } 
              } else if (type == 3) {


                addLitVertex(col, row, x, y, 0, 0);


                addLitVertex(col, row, x, y, this.heightMap.tileSize * 880434465, 0);


                addLitVertex(col, row, x, y, 0, this.heightMap.tileSize * 880434465);
              } else if (type == 2) {


                addLitVertex(col, row, x, y, this.heightMap.tileSize * 880434465, 0);


                addLitVertex(col, row, x, y, this.heightMap.tileSize * 880434465, this.heightMap.tileSize * 880434465);


                addLitVertex(col, row, x, y, 0, 0);
              } else if (type == 5) {


                addLitVertex(col, row, x, y, this.heightMap.tileSize * 880434465, this.heightMap.tileSize * 880434465);


                addLitVertex(col, row, x, y, 0, this.heightMap.tileSize * 880434465);


                addLitVertex(col, row, x, y, this.heightMap.tileSize * 880434465, 0);
              } else if (type == 4) {


                addLitVertex(col, row, x, y, 0, this.heightMap.tileSize * 880434465);


                addLitVertex(col, row, x, y, 0, 0);


                addLitVertex(col, row, x, y, this.heightMap.tileSize * 880434465, this.heightMap.tileSize * 880434465);
              } 
            }

            typeIndex++; col++;
          } 
        } 
        row++;
      } 


      // The buffer lengths come from how far each stream was actually written.
      this.indexBuffer = this.renderer.createIndexBuffer(5123, this.indexData.data, this.indexData.position * 512274307, false);
      this.vertexBuffer = this.renderer.createVertexBuffer(16, this.vertexData.data, this.vertexData.position * 512274307, false);


      // 5126 and 5121 are the OpenGL codes for float and unsigned byte. The first binding reads
      // three floats at offset 0, and the second reads the four colour bytes at offset 12 of the
      // same vertex buffer.
      this.vertexBinding = new BindingEntry(this.vertexBuffer, 5126, 3, 0);
      this.indexBinding = new BindingEntry(this.vertexBuffer, 5121, 4, 12);
    } else {
      // With no geometry, indexBuffer stays null, which every draw method checks first.
      this.indexBuffer = null;
      this.vertexBuffer = null;
      this.vertexBinding = null;
      this.indexBinding = null;
    } 


    // These are needed only during construction. Once they are cleared, addLitVertex can no longer
    // be used.
    this.vertexData = null;
    this.indexData = null;
    this.vertexCache = null;
    this.normalZ = (float[][])null;
    this.normalY = (float[][])null;
    this.normalX = (float[][])null;
  }

  /**
   * Same test and single draw as drawShadowNear, differing only in the byte passed to getWeightFor
   * for the tint alpha.
   */
  void drawShadowFar(int centerX, int centerY, int radius, boolean[][] visible) {
    if (this.indexBuffer == null) {
      return;
    } 

    if (this.minX > centerX + radius) {
      return;
    } 

    if (this.maxX < centerX - radius) {
      return;
    } 

    if (this.minY > centerY + radius) {
      return;
    } 

    if (this.maxY < centerY - radius) {
      return;
    } 

    for (int y = this.minY; y <= this.maxY; y++) {
      for (int x = this.minX; x <= this.maxX; x++) {
        int dx = x - centerX;
        int dy = y - centerY;
        if (dx > -radius && dx < radius && dy > -radius && dy < radius && visible[dx + radius][dy + radius]) {

          this.renderer.setTint(((int) (this.light.getWeightFor((byte)76) * 255.0F) << 24));


          this.renderer.bindBuffers(this.vertexBinding, null, this.indexBinding, null);


          this.renderer.drawIndexed(this.indexBuffer, 4, 0, this.vertexCount); 
          return;
        } 
      } 
    } 
  }

  /**
   * Same test and single draw as drawShadowNear, differing only in the byte passed to getWeightFor
   * for the tint alpha.
   */
  void drawShadowOuter(int centerX, int centerY, int radius, boolean[][] visible) {
    if (this.indexBuffer == null) {
      return;
    } 

    if (this.minX > centerX + radius) {
      return;
    } 

    if (this.maxX < centerX - radius) {
      return;
    } 

    if (this.minY > centerY + radius) {
      return;
    } 

    if (this.maxY < centerY - radius) {
      return;
    } 

    for (int y = this.minY; y <= this.maxY; y++) {
      for (int x = this.minX; x <= this.maxX; x++) {
        int dx = x - centerX;
        int dy = y - centerY;
        if (dx > -radius && dx < radius && dy > -radius && dy < radius && visible[dx + radius][dy + radius]) {

          this.renderer.setTint(((int) (this.light.getWeightFor((byte)98) * 255.0F) << 24));
          this.renderer.bindBuffers(this.vertexBinding, null, this.indexBinding, null);


          this.renderer.drawIndexed(this.indexBuffer, 4, 0, this.vertexCount); 
          return;
        } 
      } 
    } 
  }
}
