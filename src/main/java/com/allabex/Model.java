/*
 * Holds a triangle mesh as parallel arrays indexed by vertex, triangle and face, and builds it in
 * one of three ways: decoding a byte array whose trailing footer gives counts, flags and section
 * lengths; merging an array of other models while de-duplicating shared vertices and rebasing
 * indices; or allocating fixed capacities that addVertex, addTriangle and the face adders then
 * fill. The byte decoder reads vertices, then triangle attributes, then triangle indices, then
 * faces, then node and bounds records, and the node records read triangle indices and priorities,
 * so that order must hold. Other methods transform coordinates in place, rewrite colours or
 * textures, or bucket vertex, triangle or bounds indices by label. Several methods appear as
 * numbered copies with identical bodies.
 */
package com.allabex;

public class Model {
    /**
     * Per-face byte read from the d stream for face types 1 to 3 and set by the textured-face
     * adders; type-0 faces leave it unused.
     */
    byte[] faceMaterialA;
    /**
     * Byte size of the trailer: three 2-byte counts, one flag byte, five option bytes and seven
     * 2-byte section lengths, 6 + 1 + 5 + 14 = 26.
     */
    static final int FOOTER_LENGTH = 26;
    /**
     * The byte constructor requires its first byte to equal this value; any other value is printed
     * and the constructor returns with every count zero and the arrays null.
     */
    static final int FORMAT_VERSION = 1;
    /**
     * Per-triangle value, -1 when unset; the merge constructor adds the count of faces already
     * merged to values in 0..TEXTURE_LIMIT-1, which keeps them lined up with the merged face
     * arrays.
     */
    public short[] triangleTextureIndex;
    public int vertexCount;
    /**
     * One past the highest vertex index referenced by a triangle after byte decoding; after
     * merging it equals the vertex count before face vertices are appended, and addVertex sets it
     * to the new count on append. getVertexLabelGroups(false) stops here.
     */
    public int maxVertexIndex;
    public int[] vertexX;
    public int[] vertexY;
    public int[] vertexZ;
    /**
     * Per-vertex group label, -1 meaning none; decoded as a byte where 255 maps to -1, or as a
     * smart value when the wide-label flag is set.
     */
    public int[] vertexLabels;
    /**
     * Per-vertex bitmask of the source models (bit 1 << modelIndex) that contributed a vertex at
     * these exact coordinates; filled by the merge constructor and the copyVertex methods.
     */
    public short[] vertexGroupMask;
    /**
     * Per-triangle texture id, -1 (UNSET_SHORT) for untextured; the decoder stores each value plus
     * one so a stored 0 becomes -1, and the replaceTexture methods rewrite it.
     */
    public short[] triangleTextures;
    /**
     * Total number of UV pairs in uvU and uvV; zero means the UV arrays, uvStart and the
     * per-triangle UV bytes are absent.
     */
    int uvCount;
    /**
     * Per-triangle source-model bit set by the merge constructor; a triangle comes from exactly
     * one model, so it carries exactly one bit.
     */
    public short[] triangleGroupMask;
    /**
     * V coordinates of the UV pairs, stored as signed shorts divided by 4096, so a stored 2048
     * reads as 0.5.
     */
    public float[] uvV;
    /**
     * Records read from the node section, each built from two stored shorts plus the three corner
     * indices and the priority of the triangle the second short names.
     */
    public NodeRecord[] nodeRecords;
    public short[] triangleVertexC;
    public short[] triangleVertexB;
    /**
     * Per-triangle byte, present only when footer flag bit 1 is set or, after merging, when any
     * source had one.
     */
    public byte[] triangleAlpha;
    public int triangleCount;
    public short[] triangleColors;
    static final int ARRAY_SLOTS = 3;
    public byte[] triangleRenderType;
    /**
     * Pairs of shorts read after the node records; the merge constructor maps their level field
     * through its vertex map.
     */
    public NodeLink[] nodeLinks;
    public byte[] trianglePriority;
    public int[] triangleLabels;
    public byte[] triangleUvC;
    /**
     * Marker for an unset short entry; the merge constructor also compares the byte
     * defaultPriority against it, which works because both widen to -1.
     */
    public static final short UNSET_SHORT = -1;
    public int[] faceTextureB;
    public byte[] faceMaterialB;
    public float[] uvU;
    public short[] triangleVertexA;
    /**
     * Exclusive upper bound on triangle texture-index values that the merge constructor shifts by
     * the faces already merged; values outside 0..32765 are copied unchanged.
     */
    public static final short TEXTURE_LIMIT = 32766;
    /**
     * Number of faces; the face adders refuse to pass 255 because they return the new index as a
     * byte.
     */
    int faceCount;
    /**
     * Per-face type: 0 stores only three vertex indices, 1 to 3 also store offsets and three
     * material values, and 2 adds two texture values; shiftCoordinates and scale skip the Z offset
     * of type-1 faces.
     */
    public byte[] faceTypes;
    public short[] faceVertexA;
    public short[] faceVertexB;
    public short[] faceVertexC;
    /**
     * Per-face offsets read as 2-byte shorts or 3-byte mediums depending on modelVersion; shifted
     * and scaled along with the vertices.
     */
    public int[] faceOffsetX;
    public int[] faceOffsetY;
    public int[] faceOffsetZ;
    public int[] faceMaterialC;
    /**
     * Encoding version from the third header byte, 12 by default: below 14 face offsets are three
     * shorts, 14 uses a medium for Y, 15 and above uses three mediums, and 16 and above reads
     * texture indices as smart values.
     */
    public int modelVersion = 12;
    /**
     * Priority shared by every triangle when trianglePriority is null; the byte decoder sets it
     * from the footer unless the footer value is 255.
     */
    byte defaultPriority;
    /**
     * Per-vertex start of that vertex's run in uvU and uvV; a run ends at the next vertex's start,
     * or at uvCount for the last vertex.
     */
    public int[] uvStart;
    /**
     * Per-triangle offset of corner A into the UV run of vertex A, read as an unsigned byte but
     * kept in a signed byte.
     */
    public byte[] triangleUvA;
    public int[] faceTextureA;
    public byte[] triangleUvB;
    /**
     * Bounds records read from the bounds section; the getBillboardGroups methods bucket them by a
     * value taken from their right field.
     */
    public Bounds3[] boundsArray;
    /**
     * Appends a type-0 face and returns its index. Needs face arrays allocated (the capacity
     * constructor with faceCapacity above 0); throws once 255 faces exist because the index is
     * returned as a signed byte, so indices 128 to 254 come back negative and callers must mask
     * with 0xFF.
     */
    public byte addFace(short vertexA, short vertexB, short vertexC) {
            if (this.faceCount >= 255) {
                throw new IllegalStateException();
            }
            this.faceTypes[this.faceCount] = 0;
            this.faceVertexA[this.faceCount] = vertexA;
            this.faceVertexB[this.faceCount] = vertexB;
            this.faceVertexC[this.faceCount] = vertexC;
            return (byte) this.faceCount++;
        }
    /**
     * Appends a triangle at triangleCount and returns its index. Writes the alpha, texture-index,
     * render-type and texture arrays unconditionally, so only a model from the capacity
     * constructor, where these exist, can take it; no bound is checked, and priority and labels
     * stay as allocated. The byte textureIndex is sign-extended, so (byte) -1 stores UNSET_SHORT.
     */
    public int addTriangle(int vertexA, int vertexB, int vertexC, byte alpha, byte textureIndex, short color, byte renderType, short texture) {
            this.triangleVertexA[this.triangleCount] = (short) vertexA;
            this.triangleVertexB[this.triangleCount] = (short) vertexB;
            this.triangleVertexC[this.triangleCount] = (short) vertexC;
            this.triangleAlpha[this.triangleCount] = alpha;
            this.triangleTextureIndex[this.triangleCount] = textureIndex;
            this.triangleColors[this.triangleCount] = color;
            this.triangleRenderType[this.triangleCount] = renderType;
            this.triangleTextures[this.triangleCount] = texture;
            return this.triangleCount++;
        }
    /**
     * Returns this model's index for the vertex at other's index, matching by exact X, Y and Z
     * with a linear scan; a match gets mask ORed into its group mask, otherwise the vertex is
     * appended with mask as its group mask and other's label, or -1 when other has no labels. Each
     * call costs O(vertexCount).
     */
    final int copyVertex(Model other, int index, short mask) {
            int x = other.vertexX[index];
            int y = other.vertexY[index];
            int z = other.vertexZ[index];
            for (int v = 0; v < this.vertexCount; v++) {
                if (x == this.vertexX[v] && y == this.vertexY[v] && z == this.vertexZ[v]) {
                    this.vertexGroupMask[v] = (short) (this.vertexGroupMask[v] | mask);
                    return v;
                }
            }
            this.vertexX[this.vertexCount] = x;
            this.vertexY[this.vertexCount] = y;
            this.vertexZ[this.vertexCount] = z;
            this.vertexGroupMask[this.vertexCount] = mask;
            this.vertexLabels[this.vertexCount] = other.vertexLabels != null ? other.vertexLabels[index] : -1;
            return this.vertexCount++;
        }
    /**
     * Merges the first count entries of models, skipping nulls, in three passes: size the arrays
     * from summed counts, copy triangles with de-duplicated vertices and UVs, then copy texture
     * indices and faces. Only vertices reached through a triangle or a type-0 face are copied, so
     * a vertex neither uses is dropped.
     */
    public Model(Model[] models, int count) {
            this.vertexCount = 0;
            this.maxVertexIndex = 0;
            this.triangleCount = 0;
            this.defaultPriority = (byte) 0;
            this.faceCount = 0;
            this.vertexCount = 0;
            this.triangleCount = 0;
            this.faceCount = 0;
            this.uvCount = 0;
            int nodeRecordCount = 0;
            int nodeLinkCount = 0;
            int boundsCount = 0;
            int needAlpha = 0;
            int needPriority = 0;
            int needRenderType = 0;
            int needTextureIndex = 0;
            int needTextures = 0;
            int needLabels = 0;
            // -1 marks no default chosen yet: the first model without per-triangle priorities
            // supplies the default, and a later model with a different default, or any model with
            // per-triangle priorities, forces a per-triangle array. Example: defaults 5 and 7 set
            // needPriority to 1, and their triangles get 5 and 7 respectively.
            this.defaultPriority = (byte) -1;
            // First pass: the summed counts are upper bounds; the vertex total may shrink later
            // because equal coordinates are merged.
            for (int modelIndex = 0; modelIndex < count; modelIndex++) {
                Model m = models[modelIndex];
                if (m != null) {
                    this.vertexCount += m.vertexCount;
                    this.triangleCount += m.triangleCount;
                    this.faceCount += m.faceCount;
                    this.uvCount += m.uvCount;
                    if (m.nodeRecords != null) {
                        nodeRecordCount += m.nodeRecords.length;
                    }
                    if (m.nodeLinks != null) {
                        nodeLinkCount += m.nodeLinks.length;
                    }
                    if (m.boundsArray != null) {
                        boundsCount += m.boundsArray.length;
                    }
                    needAlpha |= m.triangleAlpha != null ? 1 : 0;
                    if (m.trianglePriority != null) {
                        needPriority = 1;
                    } else {
                        if (this.defaultPriority == UNSET_SHORT) {
                            this.defaultPriority = m.defaultPriority;
                        }
                        if (this.defaultPriority != m.defaultPriority) {
                            needPriority = 1;
                        }
                    }
                    needRenderType |= m.triangleRenderType != null ? 1 : 0;
                    needTextureIndex |= m.triangleTextureIndex != null ? 1 : 0;
                    needTextures |= m.triangleTextures != null ? 1 : 0;
                    needLabels |= m.triangleLabels != null ? 1 : 0;
                }
            }
            // Arrays are sized by the summed totals; the final vertexCount ends at or below this,
            // leaving any tail slots unused.
            this.vertexX = new int[this.vertexCount];
            this.vertexY = new int[this.vertexCount];
            this.vertexZ = new int[this.vertexCount];
            this.vertexLabels = new int[this.vertexCount];
            this.vertexGroupMask = new short[this.vertexCount];
            this.triangleVertexA = new short[this.triangleCount];
            this.triangleVertexB = new short[this.triangleCount];
            this.triangleVertexC = new short[this.triangleCount];
            // Each optional array exists only if at least one source had it, so a merge of plain
            // sources stays plain.
            if (needAlpha != 0) {
                this.triangleAlpha = new byte[this.triangleCount];
            }
            if (needPriority != 0) {
                this.trianglePriority = new byte[this.triangleCount];
            }
            if (needRenderType != 0) {
                this.triangleRenderType = new byte[this.triangleCount];
            }
            if (needTextureIndex != 0) {
                this.triangleTextureIndex = new short[this.triangleCount];
            }
            this.triangleColors = new short[this.triangleCount];
            if (needTextures != 0) {
                this.triangleTextures = new short[this.triangleCount];
            }
            if (needLabels != 0) {
                this.triangleLabels = new int[this.triangleCount];
            }
            this.triangleGroupMask = new short[this.triangleCount];
            // Every face array is allocated regardless of which face types occur, since faces are
            // copied by position.
            if (this.faceCount > 0) {
                this.faceTypes = new byte[this.faceCount];
                this.faceVertexA = new short[this.faceCount];
                this.faceVertexB = new short[this.faceCount];
                this.faceVertexC = new short[this.faceCount];
                this.faceOffsetX = new int[this.faceCount];
                this.faceOffsetY = new int[this.faceCount];
                this.faceOffsetZ = new int[this.faceCount];
                this.faceMaterialA = new byte[this.faceCount];
                this.faceMaterialB = new byte[this.faceCount];
                this.faceMaterialC = new int[this.faceCount];
                this.faceTextureA = new int[this.faceCount];
                this.faceTextureB = new int[this.faceCount];
            }
            if (boundsCount > 0) {
                this.boundsArray = new Bounds3[boundsCount];
            }
            if (nodeRecordCount > 0) {
                this.nodeRecords = new NodeRecord[nodeRecordCount];
            }
            if (nodeLinkCount > 0) {
                this.nodeLinks = new NodeLink[nodeLinkCount];
            }
            // When any source had UVs, uvStart gets one entry per vertex slot and each
            // per-triangle UV array one entry per triangle.
            if (this.uvCount > 0) {
                this.uvU = new float[this.uvCount];
                this.uvV = new float[this.uvCount];
                this.uvStart = new int[this.vertexCount];
                this.triangleUvA = new byte[this.triangleCount];
                this.triangleUvB = new byte[this.triangleCount];
                this.triangleUvC = new byte[this.triangleCount];
            }
            // Scratch state: uvCounts holds how many UVs each merged vertex has gathered; uvMap
            // holds a sort key per copied UV; vertexMap and uvBase are indexed by the current
            // source's vertex index and overwritten per model, giving the merged vertex and the
            // slot where that source vertex's run begins.
            int[] uvCounts = new int[this.vertexCount];
            int[] uvMap = new int[this.uvCount];
            int[] vertexMap = new int[this.vertexCount];
            int[] uvBase = new int[this.vertexCount];
            int[] triVerts = new int[3];
            // The counts are reset to serve as write cursors for the second pass.
            this.vertexCount = 0;
            this.triangleCount = 0;
            this.faceCount = 0;
            this.uvCount = 0;
            int nodeRecordOut = 0;
            int nodeLinkOut = 0;
            int boundsOut = 0;
            for (int modelIndex = 0; modelIndex < count; modelIndex++) {
                // Each source contributes one bit to the group masks; the short holds bits for
                // model indices 0 to 15.
                short bit = (short) (1 << modelIndex);
                Model m = models[modelIndex];
                // Index of this model's first merged triangle, added to node-record bases so they
                // point at the same triangles after merging.
                int triangleBase = this.triangleCount;
                if (m != null) {
                    // Marks source vertices whose UV run has been copied, so a vertex shared by
                    // many triangles contributes its UVs once.
                    boolean[] uvSeen = new boolean[m.vertexCount];
                    // Runs before this model's triangles are copied, so triangleCount here counts
                    // only the triangles merged from earlier models.
                    if (m.boundsArray != null) {
                        for (int k = 0; k < m.boundsArray.length; k++) {
                            Bounds3 bounds = m.boundsArray[k];
                            boundsArray[boundsOut++] = bounds.withTop(bounds.top * -1600642055 + this.triangleCount, (short) 23229);
                        }
                    }
                    // Second pass over each triangle corner: find or create the merged vertex,
                    // copy its UV run once, and record the mapping in vertexMap.
                    for (int k = 0; k < m.triangleCount; k++) {
                        triVerts[0] = m.triangleVertexA[k];
                        triVerts[1] = m.triangleVertexB[k];
                        triVerts[2] = m.triangleVertexC[k];
                        for (int e = 0; e < 3; e++) {
                            int src = triVerts[e];
                            int vx = m.vertexX[src];
                            int vy = m.vertexY[src];
                            int vz = m.vertexZ[src];
                            int dst;
                            // Linear search for an equal vertex; when none is found dst ends equal
                            // to vertexCount, which is exactly the slot the new vertex takes
                            // below, so the UV step can already use dst.
                            for (dst = 0; dst < this.vertexCount; dst++) {
                                if (vx == this.vertexX[dst] && vy == this.vertexY[dst] && vz == this.vertexZ[dst]) {
                                    this.vertexGroupMask[dst] = (short) (this.vertexGroupMask[dst] | bit);
                                    vertexMap[src] = dst;
                                    break;
                                }
                            }
                            // A source vertex's UV run spans from its uvStart to the next vertex's
                            // uvStart, or to uvCount for the last. Example: uvStart [0, 2, 5] with
                            // uvCount 6 gives spans 2, 3 and 1. Each UV gets key dst << 16 | slot,
                            // so ordering by key groups runs by merged vertex while keeping slot
                            // order.
                            if (m.uvCount > 0 && !uvSeen[src]) {
                                int uvSpan = (src < m.vertexCount - 1 ? m.uvStart[src + 1] : m.uvCount) - m.uvStart[src];
                                for (int uvIndex = 0; uvIndex < uvSpan; uvIndex++) {
                                    this.uvU[this.uvCount] = m.uvU[m.uvStart[src] + uvIndex];
                                    this.uvV[this.uvCount] = m.uvV[m.uvStart[src] + uvIndex];
                                    uvMap[this.uvCount] = dst << 16 | uvCounts[dst] + uvIndex;
                                    this.uvCount++;
                                }
                                // uvBase records where this source vertex's run starts within its
                                // merged vertex, so its triangle UV offsets can be shifted;
                                // uvCounts advances by the span so the next source appends after
                                // it.
                                uvBase[src] = uvCounts[dst];
                                uvCounts[dst] = uvCounts[dst] + uvSpan;
                                uvSeen[src] = true;
                            }
                            // A new vertex takes the current bit as its whole mask and the source
                            // label, or -1 when the source has no labels.
                            if (dst >= this.vertexCount) {
                                this.vertexX[this.vertexCount] = vx;
                                this.vertexY[this.vertexCount] = vy;
                                this.vertexZ[this.vertexCount] = vz;
                                this.vertexGroupMask[this.vertexCount] = bit;
                                this.vertexLabels[this.vertexCount] = m.vertexLabels != null ? m.vertexLabels[src] : -1;
                                vertexMap[src] = this.vertexCount;
                                this.vertexCount++;
                            }
                        }
                    }
                    // When the merged model needs an array this source lacks, textures get
                    // UNSET_SHORT, labels -1 and priority the source default, while alpha and
                    // render type stay 0 from allocation.
                    for (int k = 0; k < m.triangleCount; k++) {
                        if (needAlpha != 0 && m.triangleAlpha != null) {
                            this.triangleAlpha[this.triangleCount] = m.triangleAlpha[k];
                        }
                        if (needPriority != 0) {
                            if (m.trianglePriority != null) {
                                this.trianglePriority[this.triangleCount] = m.trianglePriority[k];
                            } else {
                                this.trianglePriority[this.triangleCount] = m.defaultPriority;
                            }
                        }
                        if (needRenderType != 0 && m.triangleRenderType != null) {
                            this.triangleRenderType[this.triangleCount] = m.triangleRenderType[k];
                        }
                        if (needTextures != 0) {
                            if (m.triangleTextures != null) {
                                this.triangleTextures[this.triangleCount] = m.triangleTextures[k];
                            } else {
                                this.triangleTextures[this.triangleCount] = UNSET_SHORT;
                            }
                        }
                        if (needLabels != 0) {
                            if (m.triangleLabels != null) {
                                this.triangleLabels[this.triangleCount] = m.triangleLabels[k];
                            } else {
                                this.triangleLabels[this.triangleCount] = -1;
                            }
                        }
                        // UV corner offsets are shifted by the start of their source vertex's run;
                        // e.g. offset 1 at a vertex whose run begins at slot 2 of its merged
                        // vertex becomes 3. The sum is cast to byte.
                        if (m.uvCount > 0) {
                            this.triangleUvA[this.triangleCount] = (byte) (m.triangleUvA[k] + uvBase[m.triangleVertexA[k]]);
                            this.triangleUvB[this.triangleCount] = (byte) (m.triangleUvB[k] + uvBase[m.triangleVertexB[k]]);
                            this.triangleUvC[this.triangleCount] = (byte) (m.triangleUvC[k] + uvBase[m.triangleVertexC[k]]);
                        }
                        // Corners are rewritten through vertexMap, which holds an entry for every
                        // vertex this model's triangles touched in the corner loop above.
                        this.triangleVertexA[this.triangleCount] = (short) vertexMap[m.triangleVertexA[k]];
                        this.triangleVertexB[this.triangleCount] = (short) vertexMap[m.triangleVertexB[k]];
                        this.triangleVertexC[this.triangleCount] = (short) vertexMap[m.triangleVertexC[k]];
                        this.triangleGroupMask[this.triangleCount] = bit;
                        this.triangleColors[this.triangleCount] = m.triangleColors[k];
                        this.triangleCount++;
                    }
                    // Node records are copied through copyWithBase with three fields mapped
                    // through vertexMap and the base offset by triangleBase; both maps describe
                    // this model only, so this must run before the next model overwrites them.
                    if (m.nodeRecords != null) {
                        for (int k = 0; k < m.nodeRecords.length; k++) {
                            int ox = vertexMap[m.nodeRecords[k].offsetX * -1042601449];
                            int sx = vertexMap[m.nodeRecords[k].sizeX * -1415699973];
                            int sy = vertexMap[m.nodeRecords[k].sizeY * -14466661];
                            this.nodeRecords[nodeRecordOut] = m.nodeRecords[k].copyWithBase(m.nodeRecords[k].baseY * 1618666161 + triangleBase, ox, sx, sy, -1739965937);
                            nodeRecordOut++;
                        }
                    }
                    // Node links get their level field mapped through vertexMap in the same way.
                    if (m.nodeLinks != null) {
                        for (int k = 0; k < m.nodeLinks.length; k++) {
                            int level = vertexMap[m.nodeLinks[k].level * 717269533];
                            this.nodeLinks[nodeLinkOut] = m.nodeLinks[k].deriveNodeWithLevel(level, -812344623);
                            nodeLinkOut++;
                        }
                    }
                }
            }
            // Set before the face pass, so vertices appended for type-0 faces lie past
            // maxVertexIndex and getVertexLabelGroups(false) leaves them out.
            this.maxVertexIndex = this.vertexCount;
            // The uvStart prefix sums below describe runs laid out by merged vertex, which relies
            // on sortByKeys ordering uvU and uvV by the uvMap keys. Example: uvCounts [2, 0, 3]
            // give uvStart [0, 2, 2].
            if (this.uvCount > 0) {
                SegmentWriterB.sortByKeys(uvMap, this.uvU, this.uvV, 1640341691);
                int running = 0;
                for (int v = 0; v < this.vertexCount; v++) {
                    this.uvStart[v] = running;
                    running += uvCounts[v];
                }
            }
            // Third pass, after all triangles: texture indices use their own cursor textureOut,
            // and faces are appended in model order, so faceCount at each model equals the faces
            // of earlier models.
            int textureOut = 0;
            for (int modelIndex = 0; modelIndex < count; modelIndex++) {
                short bit = (short) (1 << modelIndex);
                Model m = models[modelIndex];
                if (m != null) {
                    if (needTextureIndex != 0) {
                        int k = 0;
                        while (k < m.triangleCount) {
                            // A source without texture indices contributes UNSET_SHORT. Values in
                            // 0..32765 are shifted by the faces already merged; e.g. with 3
                            // earlier faces, value 1 becomes 4.
                            this.triangleTextureIndex[textureOut] = m.triangleTextureIndex != null ? m.triangleTextureIndex[k] : UNSET_SHORT;
                            if (this.triangleTextureIndex[textureOut] > -1 && this.triangleTextureIndex[textureOut] < TEXTURE_LIMIT) {
                                this.triangleTextureIndex[textureOut] = (short) (this.triangleTextureIndex[textureOut] + this.faceCount);
                            }
                            k++;
                            textureOut++;
                        }
                    }
                    // Type-0 face vertices are resolved with copyVertex2, appending any vertex not
                    // yet present; types 1 to 3 copy their fields as stored, and type 2 also
                    // copies its two texture values. Other types copy only the type byte.
                    for (int k = 0; k < m.faceCount; k++) {
                        byte type = this.faceTypes[this.faceCount] = m.faceTypes[k];
                        if (type == 0) {
                            this.faceVertexA[this.faceCount] = (short) copyVertex2(m, m.faceVertexA[k], bit);
                            this.faceVertexB[this.faceCount] = (short) copyVertex2(m, m.faceVertexB[k], bit);
                            this.faceVertexC[this.faceCount] = (short) copyVertex2(m, m.faceVertexC[k], bit);
                        } else if (type >= 1 && type <= 3) {
                            this.faceVertexA[this.faceCount] = m.faceVertexA[k];
                            this.faceVertexB[this.faceCount] = m.faceVertexB[k];
                            this.faceVertexC[this.faceCount] = m.faceVertexC[k];
                            this.faceOffsetX[this.faceCount] = m.faceOffsetX[k];
                            this.faceOffsetY[this.faceCount] = m.faceOffsetY[k];
                            this.faceOffsetZ[this.faceCount] = m.faceOffsetZ[k];
                            this.faceMaterialA[this.faceCount] = m.faceMaterialA[k];
                            this.faceMaterialB[this.faceCount] = m.faceMaterialB[k];
                            this.faceMaterialC[this.faceCount] = m.faceMaterialC[k];
                        }
                        if (type == 2) {
                            this.faceTextureA[this.faceCount] = m.faceTextureA[k];
                            this.faceTextureB[this.faceCount] = m.faceTextureB[k];
                        }
                        this.faceCount++;
                    }
                }
            }
        }
    /**
     * Same lookup-or-append as copyVertex; the merge constructor calls this one for type-0 face
     * vertices, so vertexLabels and vertexGroupMask must already be allocated.
     */
    final int copyVertex2(Model other, int index, short mask) {
            int x = other.vertexX[index];
            int y = other.vertexY[index];
            int z = other.vertexZ[index];
            for (int v = 0; v < this.vertexCount; v++) {
                if (x == this.vertexX[v] && y == this.vertexY[v] && z == this.vertexZ[v]) {
                    this.vertexGroupMask[v] = (short) (this.vertexGroupMask[v] | mask);
                    return v;
                }
            }
            this.vertexX[this.vertexCount] = x;
            this.vertexY[this.vertexCount] = y;
            this.vertexZ[this.vertexCount] = z;
            this.vertexGroupMask[this.vertexCount] = mask;
            this.vertexLabels[this.vertexCount] = other.vertexLabels != null ? other.vertexLabels[index] : -1;
            return this.vertexCount++;
        }
    /**
     * Decodes triangle corners from three cursors: flagStream gives one byte per triangle,
     * deltaStream signed smart deltas, and uvStream three UV bytes when flag bit 8 is set and the
     * model has UVs. The low three flag bits pick how the corners follow from the running state x,
     * y, z and last. The caller sets maxVertexIndex to -1 first; it tracks the largest index and
     * the final increment turns it into a count.
     */
    void decodeTriangleIndices(Buffer deltaStream, Buffer flagStream, Buffer uvStream) {
            short x = (short) 0;
            short y = (short) 0;
            short z = (short) 0;
            short last = (short) 0;
            for (int t = 0; t < this.triangleCount; t++) {
                int flags = flagStream.getUByte(1236665055);
                // Type 1 reads three fresh corners, each a delta from the one before; types 2 to 4
                // reuse two corners and read only a new C. Types outside 1..4 write nothing and
                // leave the state unchanged.
                int type = flags & 7;
                if (type == 1) {
                    // Example: last 0 and deltas 0, 1, 1 give corners 0, 1, 2.
                    this.triangleVertexA[t] = x = (short) (deltaStream.getSignedSmartB(559763761) + last);
                    this.triangleVertexB[t] = y = (short) (deltaStream.getSignedSmartB(43616562) + x);
                    this.triangleVertexC[t] = z = (short) (deltaStream.getSignedSmartB(1379744105) + y);
                    last = z;
                    if (x > this.maxVertexIndex) {
                        this.maxVertexIndex = x;
                    }
                    if (y > this.maxVertexIndex) {
                        this.maxVertexIndex = y;
                    }
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                // Type 2 keeps A and moves the old C into B: after 0, 1, 2 a delta of 1 gives 0,
                // 2, 3. Only the new C can raise the maximum.
                if (type == 2) {
                    y = z;
                    z = (short) (deltaStream.getSignedSmartB(-686273702) + last);
                    last = z;
                    this.triangleVertexA[t] = x;
                    this.triangleVertexB[t] = y;
                    this.triangleVertexC[t] = z;
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                // Type 3 moves the old C into A and keeps B: after 0, 1, 2 a delta of 1 gives 2,
                // 1, 3.
                if (type == 3) {
                    x = z;
                    z = (short) (deltaStream.getSignedSmartB(-470062624) + last);
                    last = z;
                    this.triangleVertexA[t] = x;
                    this.triangleVertexB[t] = y;
                    this.triangleVertexC[t] = z;
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                // Type 4 swaps A and B before reading C: after 0, 1, 2 a delta of 1 gives 1, 0, 3.
                if (type == 4) {
                    short temp = x;
                    x = y;
                    y = temp;
                    z = (short) (deltaStream.getSignedSmartB(322720397) + last);
                    last = z;
                    this.triangleVertexA[t] = x;
                    this.triangleVertexB[t] = y;
                    this.triangleVertexC[t] = z;
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                // UV bytes are read only for flagged triangles, leaving the others 0; they are
                // unsigned bytes stored in signed byte arrays.
                if (this.uvCount > 0 && (flags & 8) != 0) {
                    this.triangleUvA[t] = (byte) uvStream.getUByte(1172327513);
                    this.triangleUvB[t] = (byte) uvStream.getUByte(1661486542);
                    this.triangleUvC[t] = (byte) uvStream.getUByte(469452131);
                }
            }
            // Turns the highest index into a count: highest 3 gives 4, and no triangles gives 0
            // from the caller's -1.
            this.maxVertexIndex++;
        }
    /**
     * Reads each face's fields in face order from six cursors: a holds type-0 vertex triples, b
     * the vertex triples of types 1 to 3, c their offsets, d and e one material byte each, and f
     * the third material byte followed, for type 2, by two texture bytes. Because f is shared, the
     * constructor sizes that section as one byte per type 1-3 face plus two per type-2 face.
     */
    void decodeFaces(Buffer a, Buffer b, Buffer c, Buffer d, Buffer e, Buffer f) {
            for (int face = 0; face < this.faceCount; face++) {
                int type = this.faceTypes[face] & 255;
                if (type == 0) {
                    this.faceVertexA[face] = (short) a.getShortLEF((byte) 0);
                    this.faceVertexB[face] = (short) a.getShortLEF((byte) 0);
                    this.faceVertexC[face] = (short) a.getShortLEF((byte) 0);
                }
                if (type == 1) {
                    this.faceVertexA[face] = (short) b.getShortLEF((byte) 0);
                    this.faceVertexB[face] = (short) b.getShortLEF((byte) 0);
                    this.faceVertexC[face] = (short) b.getShortLEF((byte) 0);
                    // Offset width depends on modelVersion: below 14 three shorts (6 bytes), at 14
                    // short, medium, short (7), from 15 three mediums (9); the constructor's
                    // uvStride uses the same numbers to size this section.
                    if (this.modelVersion < 15) {
                        this.faceOffsetX[face] = c.getShortLEF((byte) 0);
                        if (this.modelVersion < 14) {
                            this.faceOffsetY[face] = c.getShortLEF((byte) 0);
                        } else {
                            this.faceOffsetY[face] = c.getMedium((byte) -64);
                        }
                        this.faceOffsetZ[face] = c.getShortLEF((byte) 0);
                    } else {
                        this.faceOffsetX[face] = c.getMedium((byte) 103);
                        this.faceOffsetY[face] = c.getMedium((byte) -5);
                        this.faceOffsetZ[face] = c.getMedium((byte) -9);
                    }
                    this.faceMaterialA[face] = d.getRawByte((byte) 31);
                    this.faceMaterialB[face] = e.getRawByte((byte) 10);
                    this.faceMaterialC[face] = f.getRawByte((byte) 30);
                }
                // Type 2 is read like type 1 but takes two extra bytes from f after the third
                // material.
                if (type == 2) {
                    this.faceVertexA[face] = (short) b.getShortLEF((byte) 0);
                    this.faceVertexB[face] = (short) b.getShortLEF((byte) 0);
                    this.faceVertexC[face] = (short) b.getShortLEF((byte) 0);
                    if (this.modelVersion < 15) {
                        this.faceOffsetX[face] = c.getShortLEF((byte) 0);
                        if (this.modelVersion < 14) {
                            this.faceOffsetY[face] = c.getShortLEF((byte) 0);
                        } else {
                            this.faceOffsetY[face] = c.getMedium((byte) -19);
                        }
                        this.faceOffsetZ[face] = c.getShortLEF((byte) 0);
                    } else {
                        this.faceOffsetX[face] = c.getMedium((byte) 58);
                        this.faceOffsetY[face] = c.getMedium((byte) 90);
                        this.faceOffsetZ[face] = c.getMedium((byte) -24);
                    }
                    this.faceMaterialA[face] = d.getRawByte((byte) 6);
                    this.faceMaterialB[face] = e.getRawByte((byte) -33);
                    this.faceMaterialC[face] = f.getRawByte((byte) 39);
                    this.faceTextureA[face] = f.getRawByte((byte) 37);
                    this.faceTextureB[face] = f.getRawByte((byte) 24);
                }
                // Type 3 is read exactly like type 1.
                if (type == 3) {
                    this.faceVertexA[face] = (short) b.getShortLEF((byte) 0);
                    this.faceVertexB[face] = (short) b.getShortLEF((byte) 0);
                    this.faceVertexC[face] = (short) b.getShortLEF((byte) 0);
                    if (this.modelVersion < 15) {
                        this.faceOffsetX[face] = c.getShortLEF((byte) 0);
                        if (this.modelVersion < 14) {
                            this.faceOffsetY[face] = c.getShortLEF((byte) 0);
                        } else {
                            this.faceOffsetY[face] = c.getMedium((byte) 27);
                        }
                        this.faceOffsetZ[face] = c.getShortLEF((byte) 0);
                    } else {
                        this.faceOffsetX[face] = c.getMedium((byte) -42);
                        this.faceOffsetY[face] = c.getMedium((byte) -50);
                        this.faceOffsetZ[face] = c.getMedium((byte) -47);
                    }
                    this.faceMaterialA[face] = d.getRawByte((byte) -5);
                    this.faceMaterialB[face] = e.getRawByte((byte) 40);
                    this.faceMaterialC[face] = f.getRawByte((byte) -34);
                }
            }
        }
    /**
     * Rewrites every triangle colour exactly equal to from; face arrays hold no colour and are
     * untouched.
     */
    public void replaceColor(short from, short to) {
            for (int t = 0; t < this.triangleCount; t++) {
                if (this.triangleColors[t] == from) {
                    this.triangleColors[t] = to;
                }
            }
        }
    /**
     * Same as addTriangle: needs the capacity constructor's optional arrays and checks no bound.
     */
    public int addTriangle2(int vertexA, int vertexB, int vertexC, byte alpha, byte textureIndex, short color, byte renderType, short texture) {
            this.triangleVertexA[this.triangleCount] = (short) vertexA;
            this.triangleVertexB[this.triangleCount] = (short) vertexB;
            this.triangleVertexC[this.triangleCount] = (short) vertexC;
            this.triangleAlpha[this.triangleCount] = alpha;
            this.triangleTextureIndex[this.triangleCount] = textureIndex;
            this.triangleColors[this.triangleCount] = color;
            this.triangleRenderType[this.triangleCount] = renderType;
            this.triangleTextures[this.triangleCount] = texture;
            return this.triangleCount++;
        }
    /**
     * Same as addFace, including the 255-face limit and the signed byte return.
     */
    public byte addFace2(short vertexA, short vertexB, short vertexC) {
            if (this.faceCount >= 255) {
                throw new IllegalStateException();
            }
            this.faceTypes[this.faceCount] = 0;
            this.faceVertexA[this.faceCount] = vertexA;
            this.faceVertexB[this.faceCount] = vertexB;
            this.faceVertexC[this.faceCount] = vertexC;
            return (byte) this.faceCount++;
        }

    /**
     * Appends a type-3 face with offsets and three materials; throws at 255 faces and returns the
     * index as a signed byte. The short offsets widen into the int offset arrays.
     */
    public byte addTexturedFace(short vertexA, short vertexB, short vertexC, short offsetX, short offsetY, short offsetZ, byte materialA, byte materialB, byte materialC) {
            if (this.faceCount >= 255) {
                throw new IllegalStateException();
            }
            this.faceTypes[this.faceCount] = 3;
            this.faceVertexA[this.faceCount] = vertexA;
            this.faceVertexB[this.faceCount] = vertexB;
            this.faceVertexC[this.faceCount] = vertexC;
            this.faceOffsetX[this.faceCount] = offsetX;
            this.faceOffsetY[this.faceCount] = offsetY;
            this.faceOffsetZ[this.faceCount] = offsetZ;
            this.faceMaterialA[this.faceCount] = materialA;
            this.faceMaterialB[this.faceCount] = materialB;
            this.faceMaterialC[this.faceCount] = materialC;
            return (byte) this.faceCount++;
        }
    /**
     * Buckets vertex indices by label with a counting sort: count per label, allocate each group,
     * then fill in ascending vertex order. Labels must be below 800, the counts array size; -1 is
     * skipped. With all false only vertices below maxVertexIndex are scanned. Example: labels [2,
     * -1, 0, 2] give [[2], [], [0, 3]]; with no labels one empty group comes back because max
     * starts at 0.
     */
    public int[][] getVertexLabelGroups(boolean all) {
            int[] counts = new int[800];
            int max = 0;
            int limit = all ? this.vertexCount : this.maxVertexIndex;
            for (int v = 0; v < limit; v++) {
                int label = this.vertexLabels[v];
                if (label >= 0) {
                    counts[label] = counts[label] + 1;
                    if (label > max) {
                        max = label;
                    }
                }
            }
            int[][] groups = new int[max + 1][];
            for (int g = 0; g <= max; g++) {
                groups[g] = new int[counts[g]];
                // Counts are reset so the second scan can reuse them as fill positions.
                counts[g] = 0;
            }
            for (int v = 0; v < limit; v++) {
                int label = this.vertexLabels[v];
                if (label >= 0) {
                    groups[label][counts[label]] = v;
                    counts[label] = counts[label] + 1;
                }
            }
            return groups;
        }
    /**
     * Same counting sort over triangleLabels, for labels 0 to 255; triangleLabels must be present.
     */
    public int[][] getTriangleLabelGroups() {
            int[] counts = new int[256];
            int max = 0;
            for (int t = 0; t < this.triangleCount; t++) {
                int label = this.triangleLabels[t];
                if (label >= 0) {
                    counts[label] = counts[label] + 1;
                    if (label > max) {
                        max = label;
                    }
                }
            }
            int[][] groups = new int[max + 1][];
            for (int g = 0; g <= max; g++) {
                groups[g] = new int[counts[g]];
                counts[g] = 0;
            }
            for (int t = 0; t < this.triangleCount; t++) {
                int label = this.triangleLabels[t];
                if (label >= 0) {
                    groups[label][counts[label]] = t;
                    counts[label] = counts[label] + 1;
                }
            }
            return groups;
        }
    /**
     * Buckets bounds-entry indices by a value derived from each entry's right field, for values 0
     * to 255, with the same counting sort; negatives are skipped and boundsArray must be present.
     */
    public int[][] getBillboardGroups() {
            int[] counts = new int[256];
            int max = 0;
            for (int n = 0; n < this.boundsArray.length; n++) {
                int right = this.boundsArray[n].right * -1182932557;
                if (right >= 0) {
                    counts[right] = counts[right] + 1;
                    if (right > max) {
                        max = right;
                    }
                }
            }
            int[][] groups = new int[max + 1][];
            for (int g = 0; g <= max; g++) {
                groups[g] = new int[counts[g]];
                counts[g] = 0;
            }
            for (int n = 0; n < this.boundsArray.length; n++) {
                int right = this.boundsArray[n].right * -1182932557;
                if (right >= 0) {
                    groups[right][counts[right]] = n;
                    counts[right] = counts[right] + 1;
                }
            }
            return groups;
        }
    public void replaceColor2(short from, short to) {
            for (int t = 0; t < this.triangleCount; t++) {
                if (this.triangleColors[t] == from) {
                    this.triangleColors[t] = to;
                }
            }
        }
    /**
     * Multiplies coordinates by 2 to the power shift with a left shift, so 3 with shift 2 becomes
     * 12 and high bits are lost on overflow. Face X and Y offsets are shifted too, Z only for
     * faces not of type 1.
     */
    public void shiftCoordinates(int shift) {
            for (int v = 0; v < this.vertexCount; v++) {
                this.vertexX[v] = this.vertexX[v] << shift;
                this.vertexY[v] = this.vertexY[v] << shift;
                this.vertexZ[v] = this.vertexZ[v] << shift;
            }
            // Loops over faceOffsetX.length rather than faceCount, so every allocated offset slot
            // is shifted.
            if (this.faceCount > 0 && this.faceOffsetX != null) {
                for (int f = 0; f < this.faceOffsetX.length; f++) {
                    this.faceOffsetX[f] = this.faceOffsetX[f] << shift;
                    this.faceOffsetY[f] = this.faceOffsetY[f] << shift;
                    if (this.faceTypes[f] != 1) {
                        this.faceOffsetZ[f] = this.faceOffsetZ[f] << shift;
                    }
                }
            }
        }
    /**
     * Adds the deltas to every vertex; face offsets are not moved.
     */
    public void translate(int dx, int dy, int dz) {
            for (int v = 0; v < this.vertexCount; v++) {
                this.vertexX[v] = this.vertexX[v] + dx;
                this.vertexY[v] = this.vertexY[v] + dy;
                this.vertexZ[v] = this.vertexZ[v] + dz;
            }
        }
    /**
     * Returns the index of a vertex with equal coordinates, or appends one. Only an append updates
     * maxVertexIndex, to the new count. The label is not written, so it keeps its allocated value,
     * 0 in a capacity-built model.
     */
    public int addVertex(int x, int y, int z) {
            for (int v = 0; v < this.vertexCount; v++) {
                if (this.vertexX[v] == x && this.vertexY[v] == y && this.vertexZ[v] == z) {
                    return v;
                }
            }
            this.vertexX[this.vertexCount] = x;
            this.vertexY[this.vertexCount] = y;
            this.vertexZ[this.vertexCount] = z;
            this.maxVertexIndex = this.vertexCount + 1;
            return this.vertexCount++;
        }
    /**
     * Same as shiftCoordinates: left shift by shift, with Z offsets skipped for type-1 faces.
     */
    public void shiftCoordinates2(int shift) {
            for (int v = 0; v < this.vertexCount; v++) {
                this.vertexX[v] = this.vertexX[v] << shift;
                this.vertexY[v] = this.vertexY[v] << shift;
                this.vertexZ[v] = this.vertexZ[v] << shift;
            }
            if (this.faceCount > 0 && this.faceOffsetX != null) {
                for (int f = 0; f < this.faceOffsetX.length; f++) {
                    this.faceOffsetX[f] = this.faceOffsetX[f] << shift;
                    this.faceOffsetY[f] = this.faceOffsetY[f] << shift;
                    if (this.faceTypes[f] != 1) {
                        this.faceOffsetZ[f] = this.faceOffsetZ[f] << shift;
                    }
                }
            }
        }
    /**
     * Multiplies in float and casts back, which truncates toward zero: 5 by 0.5 gives 2 and -5
     * gives -2; magnitudes above 2^24 lose precision in float. Face offsets scale the same way,
     * skipping Z for type-1 faces.
     */
    public void scale(float factor) {
            for (int v = 0; v < this.vertexCount; v++) {
                int[] iArr = this.vertexX;
                iArr[v] = (int) (((float) iArr[v]) * factor);
                iArr = this.vertexY;
                iArr[v] = (int) (((float) iArr[v]) * factor);
                iArr = this.vertexZ;
                iArr[v] = (int) (((float) iArr[v]) * factor);
            }
            if (this.faceCount > 0 && this.faceOffsetX != null) {
                for (int f = 0; f < this.faceOffsetX.length; f++) {
                    int[] iArr = this.faceOffsetX;
                    iArr[f] = (int) (((float) iArr[f]) * factor);
                    iArr = this.faceOffsetY;
                    iArr[f] = (int) (((float) iArr[f]) * factor);
                    if (this.faceTypes[f] != 1) {
                        iArr = this.faceOffsetZ;
                        iArr[f] = (int) (((float) iArr[f]) * factor);
                    }
                }
            }
        }
    /**
     * Fetches the file's bytes from archive and decodes them with the byte constructor; returns
     * null when no data comes back. Data with an unexpected first byte still yields an empty model
     * rather than null.
     */
    public static Model loadModel(GameClock archive, int group, int file) {
            byte[] data = archive.getFileData(group, file, -1603060171);
            if (data == null) {
                return null;
            }
            return new Model(data);
        }
    /**
     * Same fetch-and-decode as loadModel; null data gives null.
     */
    public static Model loadModel2(GameClock archive, int group, int file) {
            byte[] data = archive.getFileData(group, file, -1659412194);
            if (data == null) {
                return null;
            }
            return new Model(data);
        }
    /**
     * Same lookup-or-append as copyVertex, ORing mask into a matched vertex.
     */
    final int copyVertex3(Model other, int index, short mask) {
            int x = other.vertexX[index];
            int y = other.vertexY[index];
            int z = other.vertexZ[index];
            for (int v = 0; v < this.vertexCount; v++) {
                if (x == this.vertexX[v] && y == this.vertexY[v] && z == this.vertexZ[v]) {
                    this.vertexGroupMask[v] = (short) (this.vertexGroupMask[v] | mask);
                    return v;
                }
            }
            this.vertexX[this.vertexCount] = x;
            this.vertexY[this.vertexCount] = y;
            this.vertexZ[this.vertexCount] = z;
            this.vertexGroupMask[this.vertexCount] = mask;
            this.vertexLabels[this.vertexCount] = other.vertexLabels != null ? other.vertexLabels[index] : -1;
            return this.vertexCount++;
        }
    /**
     * Same as translate: vertices only.
     */
    public void translate2(int dx, int dy, int dz) {
            for (int v = 0; v < this.vertexCount; v++) {
                this.vertexX[v] = this.vertexX[v] + dx;
                this.vertexY[v] = this.vertexY[v] + dy;
                this.vertexZ[v] = this.vertexZ[v] + dz;
            }
        }
    /**
     * Same decoding as decodeTriangleIndices: flag types 1 to 4, UV bytes on bit 8, and
     * maxVertexIndex ending one past the highest index.
     */
    void decodeTriangleIndices2(Buffer deltaStream, Buffer flagStream, Buffer uvStream) {
            short x = (short) 0;
            short y = (short) 0;
            short z = (short) 0;
            short last = (short) 0;
            for (int t = 0; t < this.triangleCount; t++) {
                int flags = flagStream.getUByte(1526818985);
                int type = flags & 7;
                if (type == 1) {
                    this.triangleVertexA[t] = x = (short) (deltaStream.getSignedSmartB(1136915503) + last);
                    this.triangleVertexB[t] = y = (short) (deltaStream.getSignedSmartB(1935298868) + x);
                    this.triangleVertexC[t] = z = (short) (deltaStream.getSignedSmartB(-252107354) + y);
                    last = z;
                    if (x > this.maxVertexIndex) {
                        this.maxVertexIndex = x;
                    }
                    if (y > this.maxVertexIndex) {
                        this.maxVertexIndex = y;
                    }
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                if (type == 2) {
                    y = z;
                    z = (short) (deltaStream.getSignedSmartB(-799064416) + last);
                    last = z;
                    this.triangleVertexA[t] = x;
                    this.triangleVertexB[t] = y;
                    this.triangleVertexC[t] = z;
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                if (type == 3) {
                    x = z;
                    z = (short) (deltaStream.getSignedSmartB(-255333172) + last);
                    last = z;
                    this.triangleVertexA[t] = x;
                    this.triangleVertexB[t] = y;
                    this.triangleVertexC[t] = z;
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                if (type == 4) {
                    short temp = x;
                    x = y;
                    y = temp;
                    z = (short) (deltaStream.getSignedSmartB(-381267853) + last);
                    last = z;
                    this.triangleVertexA[t] = x;
                    this.triangleVertexB[t] = y;
                    this.triangleVertexC[t] = z;
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                if (this.uvCount > 0 && (flags & 8) != 0) {
                    this.triangleUvA[t] = (byte) uvStream.getUByte(1552077010);
                    this.triangleUvB[t] = (byte) uvStream.getUByte(1854792550);
                    this.triangleUvC[t] = (byte) uvStream.getUByte(798638579);
                }
            }
            this.maxVertexIndex++;
        }
    // Angles index 14-bit fixed-point sine/cosine tables.
    public void rotate(int rx, int ry, int rz) {
            // Rotates about Z, then X, then Y, skipping any zero angle; each step computes both
            // new coordinates from the old ones, holding one in a temporary so it is not
            // overwritten early. Example: if the tables give sin 16384 and cos 0, the Z step maps
            // (100, 0) to (0, -100). Angles index the tables directly, so they must lie within the
            // table length.
            int sin;
            int cos;
            int nx;
            int nz;
            if (rz != 0) {
                sin = AngleTables.SIN_TABLE[rz];
                cos = AngleTables.COS_TABLE[rz];
                for (int v = 0; v < this.vertexCount; v++) {
                    nx = (this.vertexX[v] * cos) + (this.vertexY[v] * sin) >> 14;
                    this.vertexY[v] = ((this.vertexY[v] * cos) - (this.vertexX[v] * sin)) >> 14;
                    this.vertexX[v] = nx;
                }
            }
            if (rx != 0) {
                sin = AngleTables.SIN_TABLE[rx];
                cos = AngleTables.COS_TABLE[rx];
                for (int v = 0; v < this.vertexCount; v++) {
                    nz = ((this.vertexY[v] * cos) - (this.vertexZ[v] * sin)) >> 14;
                    this.vertexZ[v] = ((this.vertexY[v] * sin) + (this.vertexZ[v] * cos)) >> 14;
                    this.vertexY[v] = nz;
                }
            }
            if (ry != 0) {
                sin = AngleTables.SIN_TABLE[ry];
                cos = AngleTables.COS_TABLE[ry];
                for (int v = 0; v < this.vertexCount; v++) {
                    nz = (this.vertexZ[v] * sin) + (this.vertexX[v] * cos) >> 14;
                    this.vertexZ[v] = ((this.vertexZ[v] * cos) - (this.vertexX[v] * sin)) >> 14;
                    this.vertexX[v] = nz;
                }
            }
        }
    /**
     * Same decoding as decodeTriangleIndices; the caller must start maxVertexIndex at -1 for the
     * final count to be right.
     */
    void decodeTriangleIndices3(Buffer deltaStream, Buffer flagStream, Buffer uvStream) {
            short x = (short) 0;
            short y = (short) 0;
            short z = (short) 0;
            short last = (short) 0;
            for (int t = 0; t < this.triangleCount; t++) {
                int flags = flagStream.getUByte(520176773);
                int type = flags & 7;
                if (type == 1) {
                    this.triangleVertexA[t] = x = (short) (deltaStream.getSignedSmartB(-86830304) + last);
                    this.triangleVertexB[t] = y = (short) (deltaStream.getSignedSmartB(-352901221) + x);
                    this.triangleVertexC[t] = z = (short) (deltaStream.getSignedSmartB(1460741102) + y);
                    last = z;
                    if (x > this.maxVertexIndex) {
                        this.maxVertexIndex = x;
                    }
                    if (y > this.maxVertexIndex) {
                        this.maxVertexIndex = y;
                    }
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                if (type == 2) {
                    y = z;
                    z = (short) (deltaStream.getSignedSmartB(909113736) + last);
                    last = z;
                    this.triangleVertexA[t] = x;
                    this.triangleVertexB[t] = y;
                    this.triangleVertexC[t] = z;
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                if (type == 3) {
                    x = z;
                    z = (short) (deltaStream.getSignedSmartB(940938983) + last);
                    last = z;
                    this.triangleVertexA[t] = x;
                    this.triangleVertexB[t] = y;
                    this.triangleVertexC[t] = z;
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                if (type == 4) {
                    short temp = x;
                    x = y;
                    y = temp;
                    z = (short) (deltaStream.getSignedSmartB(1299989606) + last);
                    last = z;
                    this.triangleVertexA[t] = x;
                    this.triangleVertexB[t] = y;
                    this.triangleVertexC[t] = z;
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                if (this.uvCount > 0 && (flags & 8) != 0) {
                    this.triangleUvA[t] = (byte) uvStream.getUByte(1883276737);
                    this.triangleUvB[t] = (byte) uvStream.getUByte(2078177629);
                    this.triangleUvC[t] = (byte) uvStream.getUByte(1777998295);
                }
            }
            this.maxVertexIndex++;
        }
    /**
     * Same decoding as decodeTriangleIndices, reading one flag byte per triangle in order.
     */
    void decodeTriangleIndices4(Buffer deltaStream, Buffer flagStream, Buffer uvStream) {
            short x = (short) 0;
            short y = (short) 0;
            short z = (short) 0;
            short last = (short) 0;
            for (int t = 0; t < this.triangleCount; t++) {
                int flags = flagStream.getUByte(1267408301);
                int type = flags & 7;
                if (type == 1) {
                    this.triangleVertexA[t] = x = (short) (deltaStream.getSignedSmartB(1217166194) + last);
                    this.triangleVertexB[t] = y = (short) (deltaStream.getSignedSmartB(364323132) + x);
                    this.triangleVertexC[t] = z = (short) (deltaStream.getSignedSmartB(257781042) + y);
                    last = z;
                    if (x > this.maxVertexIndex) {
                        this.maxVertexIndex = x;
                    }
                    if (y > this.maxVertexIndex) {
                        this.maxVertexIndex = y;
                    }
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                if (type == 2) {
                    y = z;
                    z = (short) (deltaStream.getSignedSmartB(193227371) + last);
                    last = z;
                    this.triangleVertexA[t] = x;
                    this.triangleVertexB[t] = y;
                    this.triangleVertexC[t] = z;
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                if (type == 3) {
                    x = z;
                    z = (short) (deltaStream.getSignedSmartB(722626896) + last);
                    last = z;
                    this.triangleVertexA[t] = x;
                    this.triangleVertexB[t] = y;
                    this.triangleVertexC[t] = z;
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                if (type == 4) {
                    short temp = x;
                    x = y;
                    y = temp;
                    z = (short) (deltaStream.getSignedSmartB(988519230) + last);
                    last = z;
                    this.triangleVertexA[t] = x;
                    this.triangleVertexB[t] = y;
                    this.triangleVertexC[t] = z;
                    if (z > this.maxVertexIndex) {
                        this.maxVertexIndex = z;
                    }
                }
                if (this.uvCount > 0 && (flags & 8) != 0) {
                    this.triangleUvA[t] = (byte) uvStream.getUByte(631498494);
                    this.triangleUvB[t] = (byte) uvStream.getUByte(2046171193);
                    this.triangleUvC[t] = (byte) uvStream.getUByte(1192512763);
                }
            }
            this.maxVertexIndex++;
        }
    /**
     * Same lookup-or-append as addVertex; maxVertexIndex changes only on append.
     */
    public int addVertex2(int x, int y, int z) {
            for (int v = 0; v < this.vertexCount; v++) {
                if (this.vertexX[v] == x && this.vertexY[v] == y && this.vertexZ[v] == z) {
                    return v;
                }
            }
            this.vertexX[this.vertexCount] = x;
            this.vertexY[this.vertexCount] = y;
            this.vertexZ[this.vertexCount] = z;
            this.maxVertexIndex = this.vertexCount + 1;
            return this.vertexCount++;
        }
    /**
     * Same lookup-or-append as addVertex; a duplicate returns the existing index.
     */
    public int addVertex3(int x, int y, int z) {
            for (int v = 0; v < this.vertexCount; v++) {
                if (this.vertexX[v] == x && this.vertexY[v] == y && this.vertexZ[v] == z) {
                    return v;
                }
            }
            this.vertexX[this.vertexCount] = x;
            this.vertexY[this.vertexCount] = y;
            this.vertexZ[this.vertexCount] = z;
            this.maxVertexIndex = this.vertexCount + 1;
            return this.vertexCount++;
        }
    /**
     * Same as translate: vertices only.
     */
    public void translate3(int dx, int dy, int dz) {
            for (int v = 0; v < this.vertexCount; v++) {
                this.vertexX[v] = this.vertexX[v] + dx;
                this.vertexY[v] = this.vertexY[v] + dy;
                this.vertexZ[v] = this.vertexZ[v] + dz;
            }
        }
    /**
     * Same as addTriangle: needs the capacity constructor's optional arrays and checks no bound.
     */
    public int addTriangle3(int vertexA, int vertexB, int vertexC, byte alpha, byte textureIndex, short color, byte renderType, short texture) {
            this.triangleVertexA[this.triangleCount] = (short) vertexA;
            this.triangleVertexB[this.triangleCount] = (short) vertexB;
            this.triangleVertexC[this.triangleCount] = (short) vertexC;
            this.triangleAlpha[this.triangleCount] = alpha;
            this.triangleTextureIndex[this.triangleCount] = textureIndex;
            this.triangleColors[this.triangleCount] = color;
            this.triangleRenderType[this.triangleCount] = renderType;
            this.triangleTextures[this.triangleCount] = texture;
            return this.triangleCount++;
        }
    /**
     * Same field layout as decodeFaces, with f carrying the third material and, for type 2, two
     * texture bytes.
     */
    void decodeFaces2(Buffer a, Buffer b, Buffer c, Buffer d, Buffer e, Buffer f) {
            for (int face = 0; face < this.faceCount; face++) {
                int type = this.faceTypes[face] & 255;
                if (type == 0) {
                    this.faceVertexA[face] = (short) a.getShortLEF((byte) 0);
                    this.faceVertexB[face] = (short) a.getShortLEF((byte) 0);
                    this.faceVertexC[face] = (short) a.getShortLEF((byte) 0);
                }
                if (type == 1) {
                    this.faceVertexA[face] = (short) b.getShortLEF((byte) 0);
                    this.faceVertexB[face] = (short) b.getShortLEF((byte) 0);
                    this.faceVertexC[face] = (short) b.getShortLEF((byte) 0);
                    if (this.modelVersion < 15) {
                        this.faceOffsetX[face] = c.getShortLEF((byte) 0);
                        if (this.modelVersion < 14) {
                            this.faceOffsetY[face] = c.getShortLEF((byte) 0);
                        } else {
                            this.faceOffsetY[face] = c.getMedium((byte) 25);
                        }
                        this.faceOffsetZ[face] = c.getShortLEF((byte) 0);
                    } else {
                        this.faceOffsetX[face] = c.getMedium((byte) -44);
                        this.faceOffsetY[face] = c.getMedium((byte) -16);
                        this.faceOffsetZ[face] = c.getMedium((byte) 4);
                    }
                    this.faceMaterialA[face] = d.getRawByte((byte) -8);
                    this.faceMaterialB[face] = e.getRawByte((byte) 31);
                    this.faceMaterialC[face] = f.getRawByte((byte) 57);
                }
                if (type == 2) {
                    this.faceVertexA[face] = (short) b.getShortLEF((byte) 0);
                    this.faceVertexB[face] = (short) b.getShortLEF((byte) 0);
                    this.faceVertexC[face] = (short) b.getShortLEF((byte) 0);
                    if (this.modelVersion < 15) {
                        this.faceOffsetX[face] = c.getShortLEF((byte) 0);
                        if (this.modelVersion < 14) {
                            this.faceOffsetY[face] = c.getShortLEF((byte) 0);
                        } else {
                            this.faceOffsetY[face] = c.getMedium((byte) -3);
                        }
                        this.faceOffsetZ[face] = c.getShortLEF((byte) 0);
                    } else {
                        this.faceOffsetX[face] = c.getMedium((byte) -50);
                        this.faceOffsetY[face] = c.getMedium((byte) -88);
                        this.faceOffsetZ[face] = c.getMedium((byte) 79);
                    }
                    this.faceMaterialA[face] = d.getRawByte((byte) -37);
                    this.faceMaterialB[face] = e.getRawByte((byte) 79);
                    this.faceMaterialC[face] = f.getRawByte((byte) -13);
                    this.faceTextureA[face] = f.getRawByte((byte) 53);
                    this.faceTextureB[face] = f.getRawByte((byte) -16);
                }
                if (type == 3) {
                    this.faceVertexA[face] = (short) b.getShortLEF((byte) 0);
                    this.faceVertexB[face] = (short) b.getShortLEF((byte) 0);
                    this.faceVertexC[face] = (short) b.getShortLEF((byte) 0);
                    if (this.modelVersion < 15) {
                        this.faceOffsetX[face] = c.getShortLEF((byte) 0);
                        if (this.modelVersion < 14) {
                            this.faceOffsetY[face] = c.getShortLEF((byte) 0);
                        } else {
                            this.faceOffsetY[face] = c.getMedium((byte) 85);
                        }
                        this.faceOffsetZ[face] = c.getShortLEF((byte) 0);
                    } else {
                        this.faceOffsetX[face] = c.getMedium((byte) -93);
                        this.faceOffsetY[face] = c.getMedium((byte) 24);
                        this.faceOffsetZ[face] = c.getMedium((byte) -47);
                    }
                    this.faceMaterialA[face] = d.getRawByte((byte) -69);
                    this.faceMaterialB[face] = e.getRawByte((byte) 13);
                    this.faceMaterialC[face] = f.getRawByte((byte) -14);
                }
            }
        }
    /**
     * Same as addFace, including the 255-face limit.
     */
    public byte addFace3(short vertexA, short vertexB, short vertexC) {
            if (this.faceCount >= 255) {
                throw new IllegalStateException();
            }
            this.faceTypes[this.faceCount] = 0;
            this.faceVertexA[this.faceCount] = vertexA;
            this.faceVertexB[this.faceCount] = vertexB;
            this.faceVertexC[this.faceCount] = vertexC;
            return (byte) this.faceCount++;
        }
    /**
     * Same as addTexturedFace: appends a type-3 face, throwing at 255 faces.
     */
    public byte addTexturedFace2(short vertexA, short vertexB, short vertexC, short offsetX, short offsetY, short offsetZ, byte materialA, byte materialB, byte materialC) {
            if (this.faceCount >= 255) {
                throw new IllegalStateException();
            }
            this.faceTypes[this.faceCount] = 3;
            this.faceVertexA[this.faceCount] = vertexA;
            this.faceVertexB[this.faceCount] = vertexB;
            this.faceVertexC[this.faceCount] = vertexC;
            this.faceOffsetX[this.faceCount] = offsetX;
            this.faceOffsetY[this.faceCount] = offsetY;
            this.faceOffsetZ[this.faceCount] = offsetZ;
            this.faceMaterialA[this.faceCount] = materialA;
            this.faceMaterialB[this.faceCount] = materialB;
            this.faceMaterialC[this.faceCount] = materialC;
            return (byte) this.faceCount++;
        }
    /**
     * Does nothing when the model has no texture array; otherwise rewrites every triangle texture
     * equal to from, so a from of -1 textures all untextured triangles.
     */
    public void replaceTexture(short from, short to) {
            if (this.triangleTextures == null) {
                return;
            }
            for (int t = 0; t < this.triangleCount; t++) {
                if (this.triangleTextures[t] == from) {
                    this.triangleTextures[t] = to;
                }
            }
        }
    /**
     * Same bucketing as getBillboardGroups, for values 0 to 255.
     */
    public int[][] getBillboardGroups2() {
            int[] counts = new int[256];
            int max = 0;
            for (int n = 0; n < this.boundsArray.length; n++) {
                int right = this.boundsArray[n].right * -1182932557;
                if (right >= 0) {
                    counts[right] = counts[right] + 1;
                    if (right > max) {
                        max = right;
                    }
                }
            }
            int[][] groups = new int[max + 1][];
            for (int g = 0; g <= max; g++) {
                groups[g] = new int[counts[g]];
                counts[g] = 0;
            }
            for (int n = 0; n < this.boundsArray.length; n++) {
                int right = this.boundsArray[n].right * -1182932557;
                if (right >= 0) {
                    groups[right][counts[right]] = n;
                    counts[right] = counts[right] + 1;
                }
            }
            return groups;
        }
    /**
     * Same bucketing as getBillboardGroups; boundsArray must be present.
     */
    public int[][] getBillboardGroups3() {
            int[] counts = new int[256];
            int max = 0;
            for (int n = 0; n < this.boundsArray.length; n++) {
                int right = this.boundsArray[n].right * -1182932557;
                if (right >= 0) {
                    counts[right] = counts[right] + 1;
                    if (right > max) {
                        max = right;
                    }
                }
            }
            int[][] groups = new int[max + 1][];
            for (int g = 0; g <= max; g++) {
                groups[g] = new int[counts[g]];
                counts[g] = 0;
            }
            for (int n = 0; n < this.boundsArray.length; n++) {
                int right = this.boundsArray[n].right * -1182932557;
                if (right >= 0) {
                    groups[right][counts[right]] = n;
                    counts[right] = counts[right] + 1;
                }
            }
            return groups;
        }
    /**
     * Same bucketing as getBillboardGroups; negative values are skipped.
     */
    public int[][] getBillboardGroups4() {
            int[] counts = new int[256];
            int max = 0;
            for (int n = 0; n < this.boundsArray.length; n++) {
                int right = this.boundsArray[n].right * -1182932557;
                if (right >= 0) {
                    counts[right] = counts[right] + 1;
                    if (right > max) {
                        max = right;
                    }
                }
            }
            int[][] groups = new int[max + 1][];
            for (int g = 0; g <= max; g++) {
                groups[g] = new int[counts[g]];
                counts[g] = 0;
            }
            for (int n = 0; n < this.boundsArray.length; n++) {
                int right = this.boundsArray[n].right * -1182932557;
                if (right >= 0) {
                    groups[right][counts[right]] = n;
                    counts[right] = counts[right] + 1;
                }
            }
            return groups;
        }
    /**
     * Same as replaceColor: exact matches only.
     */
    public void replaceColor3(short from, short to) {
            for (int t = 0; t < this.triangleCount; t++) {
                if (this.triangleColors[t] == from) {
                    this.triangleColors[t] = to;
                }
            }
        }
    /**
     * Same fetch-and-decode as loadModel; null data gives null.
     */
    public static Model loadModel3(GameClock archive, int group, int file) {
            byte[] data = archive.getFileData(group, file, -1477290639);
            if (data == null) {
                return null;
            }
            return new Model(data);
        }
    /**
     * Same as translate: vertices only.
     */
    public void translate4(int dx, int dy, int dz) {
            for (int v = 0; v < this.vertexCount; v++) {
                this.vertexX[v] = this.vertexX[v] + dx;
                this.vertexY[v] = this.vertexY[v] + dy;
                this.vertexZ[v] = this.vertexZ[v] + dz;
            }
        }
    /**
     * Same as replaceTexture, returning early when there is no texture array.
     */
    public void replaceTexture2(short from, short to) {
            if (this.triangleTextures == null) {
                return;
            }
            for (int t = 0; t < this.triangleCount; t++) {
                if (this.triangleTextures[t] == from) {
                    this.triangleTextures[t] = to;
                }
            }
        }
    /**
     * Decodes the serialized form. Seven cursors share data and are pointed at different sections,
     * so fields stored in separate sections are read together; the section starts are summed from
     * the counts, flags and lengths in the footer.
     */
    public Model(byte[] data) {
        this.vertexCount = 0;
        this.maxVertexIndex = 0;
        this.triangleCount = 0;
        this.defaultPriority = (byte) 0;
        this.faceCount = 0;
        Buffer stream0 = new Buffer(data);
        Buffer stream1 = new Buffer(data);
        Buffer stream2 = new Buffer(data);
        Buffer stream3 = new Buffer(data);
        Buffer stream4 = new Buffer(data);
        Buffer stream5 = new Buffer(data);
        Buffer stream6 = new Buffer(data);
        // Header: the first byte is checked, the second skipped, the third gives modelVersion.
        int flags = stream0.getUByte(1051286733);
        if (flags != FORMAT_VERSION) {
            System.out.println("" + flags);
            return;
        }
        stream0.getUByte(715281128);
        this.modelVersion = stream0.getUByte(549581776);
        // Counts, flags and section lengths are kept in a footer at the end of the data.
        stream0.position = (data.length - FOOTER_LENGTH) * 1559713579;
        // Footer order: vertex, triangle and face counts, a flag byte, the default priority (255
        // for per-triangle), render-type, label, texture and vertex-label presence bytes, then
        // seven section lengths.
        this.vertexCount = stream0.getShortLEF((byte) 0);
        this.triangleCount = stream0.getShortLEF((byte) 0);
        this.faceCount = stream0.getShortLEF((byte) 0);
        // Flag bits: 1 alpha, 2 node records and links, 4 bounds, 16 smart-encoded vertex labels,
        // 32 smart-encoded triangle labels, 64 smart-encoded bounds ids, 128 UVs; bit 8 is not
        // read here.
        int flagBits = stream0.getUByte(1808129233);
        int flagAlpha = (flagBits & 1) == 1 ? 1 : 0;
        int flagNodeRecords = (flagBits & 2) == 2 ? 1 : 0;
        int flagBounds = (flagBits & 4) == 4 ? 1 : 0;
        int flagVertexCounts = (flagBits & 16) == 16 ? 1 : 0;
        int flagTriangleCounts = (flagBits & 32) == 32 ? 1 : 0;
        int flagLargeIds = (flagBits & 64) == 64 ? 1 : 0;
        int flagUv = (flagBits & 128) == 128 ? 1 : 0;
        int defaultPriorityValue = stream0.getUByte(1975367536);
        int hasRenderTypes = stream0.getUByte(935266561);
        int hasLabels = stream0.getUByte(1607308588);
        int hasTextures = stream0.getUByte(802231617);
        int hasVertexLabels = stream0.getUByte(1331295808);
        int sectionLen0 = stream0.getShortLEF((byte) 0);
        int sectionLen1 = stream0.getShortLEF((byte) 0);
        int sectionLen2 = stream0.getShortLEF((byte) 0);
        int sectionLen3 = stream0.getShortLEF((byte) 0);
        int sectionLen4 = stream0.getShortLEF((byte) 0);
        int sectionLen5 = stream0.getShortLEF((byte) 0);
        int sectionLen6 = stream0.getShortLEF((byte) 0);
        // Byte-encoded labels take one byte per vertex or triangle, so the footer length is only
        // used for the smart encoding; absent labels give length 0.
        if (flagVertexCounts == 0) {
            if (hasVertexLabels == 1) {
                sectionLen5 = this.vertexCount;
            } else {
                sectionLen5 = 0;
            }
        }
        if (flagTriangleCounts == 0) {
            if (hasLabels == 1) {
                sectionLen6 = this.triangleCount;
            } else {
                sectionLen6 = 0;
            }
        }
        // Counting face types sizes the face sections: 6 vertex bytes per type-0 face, 6 per type
        // 1-3 face plus offsets and materials, and two texture bytes per type-2 face.
        int zeroTypeCount = 0;
        int smallTypeCount = 0;
        int twoTypeCount = 0;
        if (this.faceCount > 0) {
            this.faceTypes = new byte[this.faceCount];
            stream0.position = 384173441;
            for (int f = 0; f < this.faceCount; f++) {
                byte type = this.faceTypes[f] = stream0.getRawByte((byte) 40);
                if (type == 0) {
                    zeroTypeCount++;
                }
                if (type >= (byte) 1 && type <= (byte) 3) {
                    smallTypeCount++;
                }
                if (type == (byte) 2) {
                    twoTypeCount++;
                }
            }
        }
        // Section starts, each the previous start plus its size: face types end at faceCount + 3,
        // then vertex flags, alpha, triangle index flags, priorities, triangle labels, vertex
        // labels, render types, index deltas, textures, texture indices, colours, X, Y and Z
        // deltas, face vertices, face offsets and materials. Example: no faces, 4 vertices, 2
        // triangles with alpha: vertex flags start at 3, alpha at 7, index flags at 9.
        int offset10 = this.faceCount + 3;
        int offset11 = offset10;
        int offset12 = offset10 + this.vertexCount;
        int offset13 = offset12;
        if (flagAlpha != 0) {
            offset12 += this.triangleCount;
        }
        int offset14 = offset12;
        int offset15 = offset12 + this.triangleCount;
        int offset16 = offset15;
        if (defaultPriorityValue == 255) {
            offset15 += this.triangleCount;
        }
        int offset17 = offset15;
        int offset18 = offset15 + sectionLen6;
        int offset19 = offset18;
        int offset20 = offset18 + sectionLen5;
        int offset21 = offset20;
        if (hasRenderTypes == 1) {
            offset20 += this.triangleCount;
        }
        int offset22 = offset20;
        int offset23 = offset20 + sectionLen3;
        int offset24 = offset23;
        if (hasTextures == 1) {
            offset23 += this.triangleCount * 2;
        }
        int offset25 = offset23;
        int offset26 = offset23 + sectionLen4;
        int offset27 = offset26;
        int offset28 = offset26 + this.triangleCount * 2;
        int offset29 = offset28;
        int offset30 = offset28 + sectionLen0;
        int offset31 = offset30;
        int offset32 = offset30 + sectionLen1;
        int offset33 = offset32;
        int offset34 = offset32 + sectionLen2;
        int offset35 = offset34;
        int offset36 = offset34 + zeroTypeCount * 6;
        int offset37 = offset36;
        int offset38 = offset36 + smallTypeCount * 6;
        // Bytes per type 1-3 face in the offset section, following decodeFaces: 6 for three
        // shorts, 7 at version 14 with a medium Y, 9 from 15 with three mediums.
        int uvStride = 6;
        if (this.modelVersion == 14) {
            uvStride = 7;
        } else if (this.modelVersion >= 15) {
            uvStride = 9;
        }
        int offset40 = offset38;
        int offset41 = offset38 + smallTypeCount * uvStride;
        int offset42 = offset41;
        int offset43 = offset41 + smallTypeCount;
        int offset44 = offset43;
        int offset45 = offset43 + smallTypeCount;
        int offset46 = offset45;
        int offset47 = offset45 + (smallTypeCount + twoTypeCount * 2);
        // Without UVs these stay at data.length, so the UV byte cursor handed to
        // decodeTriangleIndices starts at the end and is never read.
        int lengthA = data.length;
        int lengthB = data.length;
        int lengthC = data.length;
        int lengthD = data.length;
        // The cursor steps back from the footer by an amount taken from a data byte, then reads
        // uvCount and two lengths. After offset47 plus the first length come the per-triangle UV
        // bytes, after the second length one count byte per vertex, then uvCount U shorts and
        // uvCount V shorts.
        if (flagUv != 0) {
            Buffer uvStream = new Buffer(data);
            uvStream.position = (data.length - FOOTER_LENGTH) * 1559713579;
            uvStream.position -= data[uvStream.position * 512274307 - 1] * 1559713579;
            this.uvCount = uvStream.getShortLEF((byte) 0);
            int uvExtra1 = uvStream.getShortLEF((byte) 0);
            int uvExtra2 = uvStream.getShortLEF((byte) 0);
            lengthA = offset47 + uvExtra1;
            lengthB = lengthA + uvExtra2;
            lengthC = lengthB + this.vertexCount;
            lengthD = lengthC + this.uvCount * 2;
        }
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.triangleVertexA = new short[this.triangleCount];
        this.triangleVertexB = new short[this.triangleCount];
        this.triangleVertexC = new short[this.triangleCount];
        // Optional arrays are allocated only when their footer option is set; null marks absence
        // for the merge constructor and replaceTexture.
        if (hasVertexLabels == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }
        if (flagAlpha != 0) {
            this.triangleAlpha = new byte[this.triangleCount];
        }
        // A footer priority of 255 means one priority byte per triangle; any other value becomes
        // the shared defaultPriority.
        if (defaultPriorityValue == 255) {
            this.trianglePriority = new byte[this.triangleCount];
        } else {
            this.defaultPriority = (byte) defaultPriorityValue;
        }
        if (hasRenderTypes == 1) {
            this.triangleRenderType = new byte[this.triangleCount];
        }
        if (hasLabels == 1) {
            this.triangleLabels = new int[this.triangleCount];
        }
        if (hasTextures == 1) {
            this.triangleTextures = new short[this.triangleCount];
        }
        // Texture indices exist only for textured models that also have faces or UVs.
        if (hasTextures == 1 && (this.faceCount > 0 || this.uvCount > 0)) {
            this.triangleTextureIndex = new short[this.triangleCount];
        }
        this.triangleColors = new short[this.triangleCount];
        if (this.faceCount > 0) {
            this.faceVertexA = new short[this.faceCount];
            this.faceVertexB = new short[this.faceCount];
            this.faceVertexC = new short[this.faceCount];
            if (smallTypeCount > 0) {
                this.faceOffsetX = new int[smallTypeCount];
                this.faceOffsetY = new int[smallTypeCount];
                this.faceOffsetZ = new int[smallTypeCount];
                this.faceMaterialA = new byte[smallTypeCount];
                this.faceMaterialB = new byte[smallTypeCount];
                this.faceMaterialC = new int[smallTypeCount];
            }
            if (twoTypeCount > 0) {
                this.faceTextureA = new int[twoTypeCount];
                this.faceTextureB = new int[twoTypeCount];
            }
        }
        // Vertex pass: one flag byte per vertex says which of the X, Y and Z delta cursors holds a
        // value; a missing axis repeats the previous coordinate. Example: from (0, 0, 0), flags 5
        // with deltas 10 and -3 give (10, 0, -3).
        stream0.position = offset11 * 1559713579;
        stream1.position = offset29 * 1559713579;
        stream2.position = offset31 * 1559713579;
        stream3.position = offset33 * 1559713579;
        stream4.position = offset19 * 1559713579;
        int prevX = 0;
        int prevY = 0;
        int prevZ = 0;
        for (int v = 0; v < this.vertexCount; v++) {
            int vertexFlags = stream0.getUByte(1485791583);
            int dx = 0;
            if ((vertexFlags & 1) != 0) {
                dx = stream1.getSignedSmartB(1035830019);
            }
            int dy = 0;
            if ((vertexFlags & 2) != 0) {
                dy = stream2.getSignedSmartB(-495082561);
            }
            int dz = 0;
            if ((vertexFlags & 4) != 0) {
                dz = stream3.getSignedSmartB(1414763231);
            }
            this.vertexX[v] = prevX + dx;
            this.vertexY[v] = prevY + dy;
            this.vertexZ[v] = prevZ + dz;
            prevX = this.vertexX[v];
            prevY = this.vertexY[v];
            prevZ = this.vertexZ[v];
            // Labels are smart-encoded when flag 16 is set, otherwise one byte with 255 meaning
            // -1.
            if (hasVertexLabels == 1) {
                if (flagVertexCounts != 0) {
                    this.vertexLabels[v] = stream4.getSmartOffsetMinusOne(-748002233);
                } else {
                    this.vertexLabels[v] = stream4.getUByte(877989548);
                    if (this.vertexLabels[v] == 255) {
                        this.vertexLabels[v] = -1;
                    }
                }
            }
        }
        // Per-vertex UV counts become uvStart prefix sums, e.g. counts [2, 1, 3] give [0, 2, 3]; U
        // and V are signed shorts scaled by 1/4096, so 4096 reads as 1.0.
        if (this.uvCount > 0) {
            stream0.position = lengthB * 1559713579;
            stream1.position = lengthC * 1559713579;
            stream2.position = lengthD * 1559713579;
            this.uvStart = new int[this.vertexCount];
            int running = 0;
            for (int v = 0; v < this.vertexCount; v++) {
                this.uvStart[v] = running;
                running += stream0.getUByte(719707091);
            }
            this.triangleUvA = new byte[this.triangleCount];
            this.triangleUvB = new byte[this.triangleCount];
            this.triangleUvC = new byte[this.triangleCount];
            this.uvU = new float[this.uvCount];
            this.uvV = new float[this.uvCount];
            for (int u = 0; u < this.uvCount; u++) {
                this.uvU[u] = ((float) stream1.getSignedShort(-349598390)) / 4096.0f;
                this.uvV[u] = ((float) stream2.getSignedShort(-99952881)) / 4096.0f;
            }
        }
        // Triangle attribute pass: colours, alpha, priority, render type, labels, textures and
        // texture indices each come from their own cursor, one entry per triangle where present.
        stream0.position = offset27 * 1559713579;
        stream1.position = offset13 * 1559713579;
        stream2.position = offset16 * 1559713579;
        stream3.position = offset21 * 1559713579;
        stream4.position = offset17 * 1559713579;
        stream5.position = offset24 * 1559713579;
        stream6.position = offset25 * 1559713579;
        for (int v = 0; v < this.triangleCount; v++) {
            this.triangleColors[v] = (short) stream0.getShortLEF((byte) 0);
            if (flagAlpha != 0) {
                this.triangleAlpha[v] = stream1.getRawByte((byte) 63);
            }
            if (defaultPriorityValue == 255) {
                this.trianglePriority[v] = stream2.getRawByte((byte) 25);
            }
            if (hasRenderTypes == 1) {
                this.triangleRenderType[v] = stream3.getRawByte((byte) -10);
            }
            if (hasLabels == 1) {
                if (flagTriangleCounts != 0) {
                    this.triangleLabels[v] = stream4.getSmartOffsetMinusOne(-1159511655);
                } else {
                    this.triangleLabels[v] = stream4.getUByte(1422309009);
                    if (this.triangleLabels[v] == 255) {
                        this.triangleLabels[v] = -1;
                    }
                }
            }
            if (hasTextures == 1) {
                // Textures are stored plus one, so a stored 0 yields -1, no texture.
                this.triangleTextures[v] = (short) (stream5.getShortLEF((byte) 0) - 1);
            }
            // triangleTextureIndex is allocated only alongside triangleTextures, so the lookup
            // below has an array. Only textured triangles read an index, a smart value from
            // version 16 or a byte before, both stored plus one; untextured ones get -1 without
            // consuming input.
            if (this.triangleTextureIndex != null) {
                if (this.triangleTextures[v] != UNSET_SHORT) {
                    if (this.modelVersion >= 16) {
                        this.triangleTextureIndex[v] = (short) (stream6.getSmartOffset((short) 595) - 1);
                    } else {
                        this.triangleTextureIndex[v] = (short) (stream6.getUByte(940623151) - 1);
                    }
                } else {
                    this.triangleTextureIndex[v] = UNSET_SHORT;
                }
            }
        }
        // -1 so that decodeTriangleIndices, which only raises it and adds one at the end, leaves 0
        // for a model with no triangles.
        this.maxVertexIndex = -1;
        stream0.position = offset22 * 1559713579;
        stream1.position = offset14 * 1559713579;
        stream2.position = lengthA * 1559713579;
        // Corners read deltas from the index-delta section, flags from the index-flag section and
        // UV bytes from lengthA.
        decodeTriangleIndices(stream0, stream1, stream2);
        stream0.position = offset35 * 1559713579;
        stream1.position = offset37 * 1559713579;
        stream2.position = offset40 * 1559713579;
        stream3.position = offset42 * 1559713579;
        stream4.position = offset44 * 1559713579;
        stream5.position = offset46 * 1559713579;
        // The face pass uses the two face-vertex sections, the offsets and the three material
        // sections.
        decodeFaces(stream0, stream1, stream2, stream3, stream4, stream5);
        // Node records, node links and bounds follow on a single cursor in that order, so each
        // block must be fully read before the next.
        stream0.position = offset47 * 1559713579;
        if (flagNodeRecords != 0) {
            // Each node record names a triangle by its second short and copies that triangle's
            // corners and priority, so it needs the attribute and index passes above; vertexFlags
            // here holds the record count.
            int vertexFlags = stream0.getUByte(960646267);
            if (vertexFlags > 0) {
                this.nodeRecords = new NodeRecord[vertexFlags];
                for (int v = 0; v < vertexFlags; v++) {
                    int recordA = stream0.getShortLEF((byte) 0);
                    int recordB = stream0.getShortLEF((byte) 0);
                    byte alpha;
                    if (defaultPriorityValue == 255) {
                        alpha = this.trianglePriority[recordB];
                    } else {
                        alpha = (byte) defaultPriorityValue;
                    }
                    this.nodeRecords[v] = new NodeRecord(recordA, recordB, this.triangleVertexA[recordB], this.triangleVertexB[recordB], this.triangleVertexC[recordB], alpha);
                }
            }
            // Link count byte, then two shorts per link; read only when flag bit 2 is set, like
            // the records.
            int linkCount = stream0.getUByte(1677533022);
            if (linkCount > 0) {
                this.nodeLinks = new NodeLink[linkCount];
                for (int v = 0; v < linkCount; v++) {
                    int linkA = stream0.getShortLEF((byte) 0);
                    int linkB = stream0.getShortLEF((byte) 0);
                    this.nodeLinks[v] = new NodeLink(linkA, linkB);
                }
            }
        }
        // Each bounds entry is two shorts, an id that is smart-encoded when flag 64 is set or else
        // a byte with 255 meaning -1, then one signed byte.
        if (flagBounds != 0) {
            int boundsTotal = stream0.getUByte(471202462);
            if (boundsTotal > 0) {
                this.boundsArray = new Bounds3[boundsTotal];
                for (int v = 0; v < boundsTotal; v++) {
                    int boundsA = stream0.getShortLEF((byte) 0);
                    int boundsB = stream0.getShortLEF((byte) 0);
                    int boundsC;
                    if (flagLargeIds != 0) {
                        boundsC = stream0.getSmartOffsetMinusOne(1461730240);
                    } else {
                        boundsC = stream0.getUByte(1994505959);
                        if (boundsC == 255) {
                            boundsC = -1;
                        }
                    }
                    byte boundsD = stream0.getRawByte((byte) 74);
                    this.boundsArray[v] = new Bounds3(boundsA, boundsB, boundsC, boundsD);
                }
            }
        }
    }
    /**
     * Appends a type-3 face exactly like addTexturedFace, with the same 255-face limit and byte
     * return.
     */
    public byte addTriangle4(short vertexA, short vertexB, short vertexC, short offsetX, short offsetY, short offsetZ, byte materialA, byte materialB, byte materialC) {
            if (this.faceCount >= 255) {
                throw new IllegalStateException();
            }
            this.faceTypes[this.faceCount] = 3;
            this.faceVertexA[this.faceCount] = vertexA;
            this.faceVertexB[this.faceCount] = vertexB;
            this.faceVertexC[this.faceCount] = vertexC;
            this.faceOffsetX[this.faceCount] = offsetX;
            this.faceOffsetY[this.faceCount] = offsetY;
            this.faceOffsetZ[this.faceCount] = offsetZ;
            this.faceMaterialA[this.faceCount] = materialA;
            this.faceMaterialB[this.faceCount] = materialB;
            this.faceMaterialC[this.faceCount] = materialC;
            return (byte) this.faceCount++;
        }
    /**
     * Same as scale: float multiply truncated toward zero, Z offsets skipped for type-1 faces.
     */
    public void scale2(float factor) {
            for (int v = 0; v < this.vertexCount; v++) {
                int[] iArr = this.vertexX;
                iArr[v] = (int) (((float) iArr[v]) * factor);
                iArr = this.vertexY;
                iArr[v] = (int) (((float) iArr[v]) * factor);
                iArr = this.vertexZ;
                iArr[v] = (int) (((float) iArr[v]) * factor);
            }
            if (this.faceCount > 0 && this.faceOffsetX != null) {
                for (int f = 0; f < this.faceOffsetX.length; f++) {
                    int[] iArr = this.faceOffsetX;
                    iArr[f] = (int) (((float) iArr[f]) * factor);
                    iArr = this.faceOffsetY;
                    iArr[f] = (int) (((float) iArr[f]) * factor);
                    if (this.faceTypes[f] != 1) {
                        iArr = this.faceOffsetZ;
                        iArr[f] = (int) (((float) iArr[f]) * factor);
                    }
                }
            }
        }
    // Angles index 14-bit fixed-point sine/cosine tables.
    public void rotate2(int rx, int ry, int rz) {
            // Same Z, X, Y rotation order as rotate, each axis skipped when its angle is 0.
            int sin;
            int cos;
            int nx;
            int nz;
            if (rz != 0) {
                sin = AngleTables.SIN_TABLE[rz];
                cos = AngleTables.COS_TABLE[rz];
                for (int v = 0; v < this.vertexCount; v++) {
                    nx = (this.vertexX[v] * cos) + (this.vertexY[v] * sin) >> 14;
                    this.vertexY[v] = ((this.vertexY[v] * cos) - (this.vertexX[v] * sin)) >> 14;
                    this.vertexX[v] = nx;
                }
            }
            if (rx != 0) {
                sin = AngleTables.SIN_TABLE[rx];
                cos = AngleTables.COS_TABLE[rx];
                for (int v = 0; v < this.vertexCount; v++) {
                    nz = ((this.vertexY[v] * cos) - (this.vertexZ[v] * sin)) >> 14;
                    this.vertexZ[v] = ((this.vertexY[v] * sin) + (this.vertexZ[v] * cos)) >> 14;
                    this.vertexY[v] = nz;
                }
            }
            if (ry != 0) {
                sin = AngleTables.SIN_TABLE[ry];
                cos = AngleTables.COS_TABLE[ry];
                for (int v = 0; v < this.vertexCount; v++) {
                    nz = (this.vertexZ[v] * sin) + (this.vertexX[v] * cos) >> 14;
                    this.vertexZ[v] = ((this.vertexZ[v] * cos) - (this.vertexX[v] * sin)) >> 14;
                    this.vertexX[v] = nz;
                }
            }
        }
    /**
     * Same as shiftCoordinates: left shift by shift, Z offsets skipped for type-1 faces.
     */
    public void shiftCoordinates3(int shift) {
            for (int v = 0; v < this.vertexCount; v++) {
                this.vertexX[v] = this.vertexX[v] << shift;
                this.vertexY[v] = this.vertexY[v] << shift;
                this.vertexZ[v] = this.vertexZ[v] << shift;
            }
            if (this.faceCount > 0 && this.faceOffsetX != null) {
                for (int f = 0; f < this.faceOffsetX.length; f++) {
                    this.faceOffsetX[f] = this.faceOffsetX[f] << shift;
                    this.faceOffsetY[f] = this.faceOffsetY[f] << shift;
                    if (this.faceTypes[f] != 1) {
                        this.faceOffsetZ[f] = this.faceOffsetZ[f] << shift;
                    }
                }
            }
        }
    /**
     * Same as shiftCoordinates; offsets are shifted over the full faceOffsetX length.
     */
    public void shiftCoordinates4(int shift) {
            for (int v = 0; v < this.vertexCount; v++) {
                this.vertexX[v] = this.vertexX[v] << shift;
                this.vertexY[v] = this.vertexY[v] << shift;
                this.vertexZ[v] = this.vertexZ[v] << shift;
            }
            if (this.faceCount > 0 && this.faceOffsetX != null) {
                for (int f = 0; f < this.faceOffsetX.length; f++) {
                    this.faceOffsetX[f] = this.faceOffsetX[f] << shift;
                    this.faceOffsetY[f] = this.faceOffsetY[f] << shift;
                    if (this.faceTypes[f] != 1) {
                        this.faceOffsetZ[f] = this.faceOffsetZ[f] << shift;
                    }
                }
            }
        }
    /**
     * Same as replaceTexture, returning early when there is no texture array.
     */
    public void replaceTexture3(short from, short to) {
            if (this.triangleTextures == null) {
                return;
            }
            for (int t = 0; t < this.triangleCount; t++) {
                if (this.triangleTextures[t] == from) {
                    this.triangleTextures[t] = to;
                }
            }
        }
    /**
     * Allocates fixed capacities for building by hand: every per-triangle optional array exists so
     * addTriangle can write all of them, and face arrays exist only when faceCapacity is above 0.
     * Counts start at 0 and grow with each add; nothing grows the arrays, so adding past a
     * capacity throws ArrayIndexOutOfBoundsException. vertexGroupMask, triangleGroupMask and the
     * UV arrays stay null.
     */
    public Model(int vertexCapacity, int triangleCapacity, int faceCapacity) {
        this.vertexCount = 0;
        this.maxVertexIndex = 0;
        this.triangleCount = 0;
        this.defaultPriority = (byte) 0;
        this.faceCount = 0;
        this.vertexX = new int[vertexCapacity];
        this.vertexY = new int[vertexCapacity];
        this.vertexZ = new int[vertexCapacity];
        this.vertexLabels = new int[vertexCapacity];
        this.triangleVertexA = new short[triangleCapacity];
        this.triangleVertexB = new short[triangleCapacity];
        this.triangleVertexC = new short[triangleCapacity];
        this.triangleAlpha = new byte[triangleCapacity];
        this.trianglePriority = new byte[triangleCapacity];
        this.triangleRenderType = new byte[triangleCapacity];
        this.triangleTextureIndex = new short[triangleCapacity];
        this.triangleColors = new short[triangleCapacity];
        this.triangleTextures = new short[triangleCapacity];
        this.triangleLabels = new int[triangleCapacity];
        if (faceCapacity > 0) {
            this.faceTypes = new byte[faceCapacity];
            this.faceVertexA = new short[faceCapacity];
            this.faceVertexB = new short[faceCapacity];
            this.faceVertexC = new short[faceCapacity];
            this.faceOffsetX = new int[faceCapacity];
            this.faceOffsetY = new int[faceCapacity];
            this.faceOffsetZ = new int[faceCapacity];
            this.faceMaterialA = new byte[faceCapacity];
            this.faceMaterialB = new byte[faceCapacity];
            this.faceMaterialC = new int[faceCapacity];
            this.faceTextureA = new int[faceCapacity];
            this.faceTextureB = new int[faceCapacity];
        }
    }
    /**
     * Same as scale: float multiply truncated toward zero, applied to vertices and face offsets.
     */
    public void scale3(float factor) {
            for (int v = 0; v < this.vertexCount; v++) {
                int[] iArr = this.vertexX;
                iArr[v] = (int) (((float) iArr[v]) * factor);
                iArr = this.vertexY;
                iArr[v] = (int) (((float) iArr[v]) * factor);
                iArr = this.vertexZ;
                iArr[v] = (int) (((float) iArr[v]) * factor);
            }
            if (this.faceCount > 0 && this.faceOffsetX != null) {
                for (int f = 0; f < this.faceOffsetX.length; f++) {
                    int[] iArr = this.faceOffsetX;
                    iArr[f] = (int) (((float) iArr[f]) * factor);
                    iArr = this.faceOffsetY;
                    iArr[f] = (int) (((float) iArr[f]) * factor);
                    if (this.faceTypes[f] != 1) {
                        iArr = this.faceOffsetZ;
                        iArr[f] = (int) (((float) iArr[f]) * factor);
                    }
                }
            }
        }
}
