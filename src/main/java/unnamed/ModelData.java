/*
 * Holds an indexed triangle mesh: integer vertex positions, triangles that point at vertices by
 * index with per-triangle colour, alpha, priority, transparency, label, texture and group arrays,
 * optional textured faces with origins, and optional blend weights. An instance is built in one of
 * three ways: decoded from bytes by the byte[] constructor, which works out section offsets from a
 * footer and then fills the arrays with readVerticesA and readFaceData; merged from several models
 * by the array constructor, which joins vertices that share a position and renumbers indices; or
 * allocated empty with fixed capacities for the add* and findOrAddVertex* builders. The counts
 * vertexCount, triangleCount and faceCount are also the next free slot, so every add method writes
 * at the count and then increments it. Transform, recolour and bucketing methods then work in
 * place on the filled arrays. Several methods share an identical body with another, so a change to
 * one does not reach its twin.
 */
package unnamed;

public class ModelData {

	/**
	 * Per-face alpha byte, filled only for faces of type 1 to 3; unlike most fields it is
	 * package-private.
	 */
	byte[]				faceAlpha;
	/**
	 * The byte constructor finds the footer at data.length minus this many bytes, though it writes
	 * the literal 26 instead of the constant.
	 */
	static final int	FOOTER_SIZE		= 26;
	/**
	 * The byte constructor accepts only a buffer whose first byte equals this value.
	 */
	static final int	FORMAT_VERSION	= 1;
	/**
	 * Texture id per triangle, -1 for none; when models are merged, ids from 0 up to 32765 are
	 * moved by the number of faces merged before them.
	 */
	public short[]		triangleTexture;
	/**
	 * Number of vertex slots in use; the vertex arrays may be longer, and the next appended vertex
	 * goes at this index.
	 */
	public int			vertexCount;
	/**
	 * Set to one more than the largest triangle vertex index by the vertex readers, to vertexCount
	 * by the merge and to vertexCount + 1 by findOrAddVertex*; groupFacesByPriority(false) uses it
	 * as its upper bound.
	 */
	public int			groupCount;
	public int[]		vertexX;
	public int[]		vertexY;
	public int[]		vertexZ;
	/**
	 * For each vertex, the index in weightX/weightY of its first weight; a vertex's weights run up
	 * to the next vertex's offset, or up to weightCount for the last vertex.
	 */
	public int[]		groupOffset;
	public short[]		triangleLabel;
	/**
	 * Per-vertex bit mask; the merge ORs in bit 1 << sourceIndex for each source that supplied a
	 * vertex at that position.
	 */
	public short[]		groupFlags;
	/**
	 * Total number of weight entries; a value above zero is what makes the constructors allocate
	 * and fill the blend and weight arrays.
	 */
	int					weightCount;
	/**
	 * Filled only by the merge, with the single source bit of the model each triangle came from.
	 */
	public short[]		triangleGroupFlags;
	/**
	 * Second weight component, read as a signed 16-bit value over 4096, so a stored 2048 becomes
	 * 0.5.
	 */
	public float[]		weightY;
	/**
	 * Textured-face records; the merge rebases their triangle and vertex references into merged
	 * numbering.
	 */
	public SceneNode[]	texturedFaces;
	public short[]		triangleVertexA;
	public short[]		triangleVertexB;
	/**
	 * Per-triangle corner weight index for the first corner, relative to that vertex's weight run;
	 * triangleBlendB and triangleBlendC hold the other two corners.
	 */
	public byte[]		triangleBlendA;
	public int			triangleCount;
	public short[]		triangleColor;
	static final int	VERTS_PER_FACE	= 3;
	public byte[]		triangleAlpha;
	/**
	 * Records holding a vertex index; the merge passes that index through its vertex remapping.
	 */
	public FaceGroup[]	faceGroups;
	public byte[]		triangleTransparency;
	public int[]		faceTexB;
	public byte[]		triangleBlendB;
	public static final short NULL_SHORT = (short) -1;
	public int[]		triangleGroup;
	/**
	 * Present only when each triangle has its own priority; otherwise defaultPriority applies to
	 * every triangle.
	 */
	public byte[]		trianglePriority;
	public float[]		weightX;
	public short[]		triangleVertexC;
	/**
	 * Texture ids at or above this value are left alone when the merge offsets ids.
	 */
	public static final short SHORT_LIMIT = (short) 32766;
	int					faceCount;
	/**
	 * Face kind: 0 has only three vertex indices, 1 to 3 also carry origin, alpha, shade and
	 * texture, and 2 additionally carries faceTexA and faceTexB.
	 */
	public byte[]		faceType;
	public short[]		faceVertexA;
	public short[]		faceVertexB;
	public short[]		faceVertexC;
	public int[]		faceOriginX;
	public int[]		faceOriginY;
	public int[]		faceOriginZ;
	public int[]		faceTexture;
	/**
	 * Format revision read from the third byte; below 14 face origins are three shorts, at 14 the
	 * Y origin is a 3-byte value, and from 15 all three are 3-byte values; from 16 texture ids use
	 * a variable-width read.
	 */
	public int			modelVersion	= 12;
	public byte[]		faceShade;
	/**
	 * Priority shared by every triangle when trianglePriority is null; the merge uses -1 as a
	 * marker for "not yet seen".
	 */
	byte				defaultPriority;
	/**
	 * Indexed per vertex despite its name; -1 marks no priority, and a stored byte of 255 is read
	 * as -1.
	 */
	public int[]		facePriority;
	public byte[]		triangleBlendC;
	public int[]		faceTexA;
	/**
	 * Texture-mapping records; the merge hands each one an offset based on the merged triangle
	 * count so far.
	 */
	public CameraState[] textureMappings;

	/**
	 * Appends a type-0 face and returns its index as a byte, so indices above 127 come back
	 * negative: face 200 returns -56, and callers need & 0xFF to recover it. Throws
	 * IllegalStateException once 255 faces exist, which keeps every index within one unsigned
	 * byte. The face arrays must already exist, which the capacity constructor only ensures when
	 * faceCap is above zero.
	 */
	public byte addFace(short vertexA, short vertexB, short vertexC) {
		if (faceCount >= 255) {
			throw new IllegalStateException();
		} else {
			faceType[faceCount] = 0;
			faceVertexA[faceCount] = vertexA;
			faceVertexB[faceCount] = vertexB;
			faceVertexC[faceCount] = vertexC;
			return (byte) (faceCount++);
		}
	}

	/**
	 * Writes every per-triangle array at triangleCount and returns the new index, so all of them
	 * must be non-null, as the capacity constructor arranges; there is no bound check beyond the
	 * arrays' own length. The byte texture is sign-extended, so a texture of -1 stays -1 in the
	 * short array.
	 */
	public int addTriangle(int vertexA, int vertexB, int vertexC, byte alpha, byte texture, short color, byte transparency, short label) {
		triangleVertexA[triangleCount] = (short) vertexA;
		triangleVertexB[triangleCount] = (short) vertexB;
		triangleVertexC[triangleCount] = (short) vertexC;
		triangleAlpha[triangleCount] = alpha;
		triangleTexture[triangleCount] = (short) texture;
		triangleColor[triangleCount] = color;
		triangleTransparency[triangleCount] = transparency;
		triangleLabel[triangleCount] = label;
		return triangleCount++;
	}

	/**
	 * Linear search for a vertex at exactly the same position, so n imports cost O(n squared)
	 * compares. On a match it only ORs the flags into groupFlags and returns the existing index,
	 * keeping that vertex's facePriority. On a miss it appends the position with the given flags
	 * and the source's facePriority, or -1 when the source has none, and returns the new index.
	 */
	final int importVertex(ModelData source, int index, short flags) {
		int x = source.vertexX[index];
		int y = source.vertexY[index];
		int z = source.vertexZ[index];

		for (int i = 0; i < this.vertexCount; ++i) {
			if (x == this.vertexX[i] && y == this.vertexY[i] && z == this.vertexZ[i]) {
				this.groupFlags[i] |= flags;
				return i;
			}
		}

		this.vertexX[this.vertexCount] = x;
		this.vertexY[this.vertexCount] = y;
		this.vertexZ[this.vertexCount] = z;
		this.groupFlags[this.vertexCount] = flags;
		this.facePriority[this.vertexCount] = source.facePriority != null ? source.facePriority[index] : -1;
		return this.vertexCount++;
	}

	/**
	 * Merges up to sourceCount models in three passes over the same array: the first sums counts
	 * and records which optional arrays any source has, the second copies vertices, weights and
	 * triangle attributes, and the third copies texture ids and faces. Null entries are skipped,
	 * but their index still uses up a source bit.
	 */
	public ModelData(ModelData[] sources, int sourceCount) {
		this.vertexCount = 0;
		this.groupCount = 0;
		this.triangleCount = 0;
		this.defaultPriority = 0;
		this.faceCount = 0;
		this.vertexCount = 0;
		this.triangleCount = 0;
		this.faceCount = 0;
		this.weightCount = 0;
		int texturedFaceTotal = 0;
		int faceGroupTotal = 0;
		int mappingTotal = 0;
		int hasAlphaAny = 0;
		int hasPriorityAny = 0;
		int hasTransparencyAny = 0;
		int hasTextureAny = 0;
		int hasLabelAny = 0;
		int hasGroupAny = 0;
		// -1 means no source without per-triangle priority has been seen yet; the first such
		// source supplies the default.
		this.defaultPriority = -1;

		for (int sourceIndex = 0; sourceIndex < sourceCount; ++sourceIndex) {
			ModelData source = sources[sourceIndex];
			if (source != null) {
				this.vertexCount += source.vertexCount;
				this.triangleCount += source.triangleCount;
				this.faceCount += source.faceCount;
				this.weightCount += source.weightCount;
				if (source.texturedFaces != null) {
					texturedFaceTotal += source.texturedFaces.length;
				}

				if (source.faceGroups != null) {
					faceGroupTotal += source.faceGroups.length;
				}

				if (source.textureMappings != null) {
					mappingTotal += source.textureMappings.length;
				}

				hasAlphaAny |= source.triangleAlpha != null ? 1 : 0;
				// A per-triangle priority array is needed if any source already has one, or if
				// sources without one disagree: defaults 3 and 3 keep the single default 3, while
				// defaults 3 and 5 force the array.
				if (source.trianglePriority != null) {
					hasPriorityAny = 1;
				} else {
					if (this.defaultPriority == -1) {
						this.defaultPriority = source.defaultPriority;
					}

					if (this.defaultPriority != source.defaultPriority) {
						hasPriorityAny = 1;
					}
				}

				hasTransparencyAny |= source.triangleTransparency != null ? 1 : 0;
				hasTextureAny |= source.triangleTexture != null ? 1 : 0;
				hasLabelAny |= source.triangleLabel != null ? 1 : 0;
				hasGroupAny |= source.triangleGroup != null ? 1 : 0;
			}
		}

		// Arrays are sized by summed counts, an upper bound; joining shared positions may leave
		// vertexCount smaller than the arrays' length.
		this.vertexX = new int[this.vertexCount];
		this.vertexY = new int[this.vertexCount];
		this.vertexZ = new int[this.vertexCount];
		this.facePriority = new int[this.vertexCount];
		this.groupFlags = new short[this.vertexCount];
		this.triangleVertexA = new short[this.triangleCount];
		this.triangleVertexB = new short[this.triangleCount];
		this.triangleVertexC = new short[this.triangleCount];
		if (hasAlphaAny != 0) {
			this.triangleAlpha = new byte[this.triangleCount];
		}

		if (hasPriorityAny != 0) {
			this.trianglePriority = new byte[this.triangleCount];
		}

		if (hasTransparencyAny != 0) {
			this.triangleTransparency = new byte[this.triangleCount];
		}

		if (hasTextureAny != 0) {
			this.triangleTexture = new short[this.triangleCount];
		}

		this.triangleColor = new short[this.triangleCount];
		if (hasLabelAny != 0) {
			this.triangleLabel = new short[this.triangleCount];
		}

		if (hasGroupAny != 0) {
			this.triangleGroup = new int[this.triangleCount];
		}
		
		// Allocated whatever the sources hold, because the second pass writes a source bit for
		// every triangle.
		this.triangleGroupFlags = new short[triangleCount];

		// Unlike the byte constructor, all face arrays here, origins and texture pairs included,
		// are sized by the full face count.
		if (this.faceCount > 0) {
			this.faceType = new byte[this.faceCount];
			this.faceVertexA = new short[this.faceCount];
			this.faceVertexB = new short[this.faceCount];
			this.faceVertexC = new short[this.faceCount];
			this.faceOriginX = new int[this.faceCount];
			this.faceOriginY = new int[this.faceCount];
			this.faceOriginZ = new int[this.faceCount];
			this.faceAlpha = new byte[this.faceCount];
			this.faceShade = new byte[this.faceCount];
			this.faceTexture = new int[this.faceCount];
			this.faceTexA = new int[this.faceCount];
			this.faceTexB = new int[this.faceCount];
		}

		if (mappingTotal > 0) {
			this.textureMappings = new CameraState[mappingTotal];
		}

		if (texturedFaceTotal > 0) {
			this.texturedFaces = new SceneNode[texturedFaceTotal];
		}

		if (faceGroupTotal > 0) {
			this.faceGroups = new FaceGroup[faceGroupTotal];
		}

		if (this.weightCount > 0) {
			this.weightX = new float[this.weightCount];
			this.weightY = new float[this.weightCount];
			this.groupOffset = new int[this.vertexCount];
			this.triangleBlendA = new byte[this.triangleCount];
			this.triangleBlendB = new byte[this.triangleCount];
			this.triangleBlendC = new byte[this.triangleCount];
		}

		// Scratch state for the copy: weightCounts counts weights per merged vertex, weightIndices
		// holds a sort key per copied weight, remapped maps a source vertex index to its merged
		// index, and weightBase holds where a source vertex's weights begin within its merged
		// vertex's run. remapped and weightBase are indexed by source vertex and reused from
		// source to source without clearing.
		int[] weightCounts = new int[this.vertexCount];
		int[] weightIndices = new int[this.weightCount];
		int[] remapped = new int[this.vertexCount];
		int[] weightBase = new int[this.vertexCount];
		int[] triVerts = new int[3];
		// The counts are zeroed again so they act as write cursors for the copy.
		this.vertexCount = 0;
		this.triangleCount = 0;
		this.faceCount = 0;
		this.weightCount = 0;
		int texturedOut = 0;
		int faceGroupOut = 0;
		int mappingOut = 0;

		for (int sourceIdx = 0; sourceIdx < sourceCount; ++sourceIdx) {
			// The cast to short keeps 16 bits: source 15 gets the sign bit, and from source 16 on,
			// 1 << 16 casts to 0, so those sources leave no mark in groupFlags or
			// triangleGroupFlags.
			short bit = (short) (1 << sourceIdx);
			ModelData source = sources[sourceIdx];
			// Merged index of this source's first triangle, used later to rebase its textured
			// faces.
			int triangleBase = this.triangleCount;
			if (source != null) {
				// Marks source vertices whose weights are already copied, so a vertex shared by
				// several triangles adds its weights once.
				boolean[] weightDone = new boolean[source.vertexCount];
				int k;
				if (source.textureMappings != null) {
					for (k = 0; k < source.textureMappings.length; ++k) {
						CameraState mapping = source.textureMappings[k];
						// Each mapping is rebuilt with an offset formed from its posX value and
						// the merged triangle count before this source.
						this.textureMappings[mappingOut++] = mapping.copyWithOffset(
								mapping.posX * -1600642055 + this.triangleCount, (short) 23229);
					}
				}

				// This loop only resolves vertices and copies weights; triangle attributes follow
				// in the next loop, once every vertex of the source has a merged index.
				for (k = 0; k < source.triangleCount; ++k) {
					triVerts[0] = source.triangleVertexA[k];
					triVerts[1] = source.triangleVertexB[k];
					triVerts[2] = source.triangleVertexC[k];

					int n;
					for (n = 0; n < 3; ++n) {
						int vertexIdx = triVerts[n];
						int vx = source.vertexX[vertexIdx];
						int vy = source.vertexY[vertexIdx];
						int vz = source.vertexZ[vertexIdx];
						int match;
						// When the loop ends without a break, match equals vertexCount, the slot a
						// new vertex will take just below.
						for (match = 0; match < this.vertexCount; ++match) {
							if (vx == this.vertexX[match] && vy == this.vertexY[match] && vz == this.vertexZ[match]) {
								this.groupFlags[match] |= bit;
								remapped[vertexIdx] = match;
								break;
							}
						}

						int j;
						int m;
						// j is this vertex's weight count, the next vertex's offset minus its own,
						// or weightCount minus its own for the last: with groupOffset {0,2,5} and
						// weightCount 6, vertex 1 has 3 weights and vertex 2 has 1.
						if (source.weightCount > 0 && !weightDone[vertexIdx]) {
							j = (vertexIdx < source.vertexCount - 1 ? source.groupOffset[vertexIdx + 1]
									: source.weightCount) - source.groupOffset[vertexIdx];

							for (m = 0; m < j; ++m) {
								this.weightX[this.weightCount] = source.weightX[source.groupOffset[vertexIdx]
										+ m];
								this.weightY[this.weightCount] = source.weightY[source.groupOffset[vertexIdx]
										+ m];
								// The key puts the merged vertex in the high 16 bits and the
								// weight's slot within that vertex's run in the low bits, so
								// sorting by key groups weights by vertex: vertex 3 with 2 weights
								// already and m = 0 gives 3 << 16 | 2 = 196610. For a vertex not
								// yet appended, match already equals the index it will get and its
								// count is still 0.
								weightIndices[this.weightCount] = match << 16
										| weightCounts[match] + m;
								++this.weightCount;
							}

							// Records where this source vertex's weights start inside the merged
							// run: if an earlier source put 2 weights on the same position, the
							// base here is 2.
							weightBase[vertexIdx] = weightCounts[match];
							weightCounts[match] += j;
							weightDone[vertexIdx] = true;
						}

						// No vertex at this position yet, so it is appended with only this
						// source's bit and the source's priority.
						if (match >= this.vertexCount) {
							this.vertexX[this.vertexCount] = vx;
							this.vertexY[this.vertexCount] = vy;
							this.vertexZ[this.vertexCount] = vz;
							this.groupFlags[this.vertexCount] = bit;
							this.facePriority[this.vertexCount] = source.facePriority != null
									? source.facePriority[vertexIdx]
									: -1;
							remapped[vertexIdx] = this.vertexCount;
							++this.vertexCount;
						}
					}
				}

				// Copies attributes in the same order as the triangles. Where a source lacks an
				// array, alpha and transparency stay 0, priority takes the source's default, and
				// label and group become -1.
				for (k = 0; k < source.triangleCount; ++k) {
					if (hasAlphaAny != 0 && source.triangleAlpha != null) {
						this.triangleAlpha[this.triangleCount] = source.triangleAlpha[k];
					}

					if (hasPriorityAny != 0) {
						if (source.trianglePriority != null) {
							this.trianglePriority[this.triangleCount] = source.trianglePriority[k];
						} else {
							this.trianglePriority[this.triangleCount] = source.defaultPriority;
						}
					}

					if (hasTransparencyAny != 0 && source.triangleTransparency != null) {
						this.triangleTransparency[this.triangleCount] = source.triangleTransparency[k];
					}

					if (hasLabelAny != 0) {
						if (source.triangleLabel != null) {
							this.triangleLabel[this.triangleCount] = source.triangleLabel[k];
						} else {
							this.triangleLabel[this.triangleCount] = -1;
						}
					}

					if (hasGroupAny != 0) {
						if (source.triangleGroup != null) {
							this.triangleGroup[this.triangleCount] = source.triangleGroup[k];
						} else {
							this.triangleGroup[this.triangleCount] = -1;
						}
					}

					// Blend indices are shifted by the base of their vertex's weight run; the
					// result is cast to byte, so values above 127 wrap.
					if (source.weightCount > 0) {
						this.triangleBlendA[this.triangleCount] = (byte) (source.triangleBlendA[k]
								+ weightBase[source.triangleVertexA[k]]);
						this.triangleBlendB[this.triangleCount] = (byte) (source.triangleBlendB[k]
								+ weightBase[source.triangleVertexB[k]]);
						this.triangleBlendC[this.triangleCount] = (byte) (source.triangleBlendC[k]
								+ weightBase[source.triangleVertexC[k]]);
					}

					// Triangle corners are renumbered through remapped, which this source's first
					// loop has filled for every vertex its triangles use.
					this.triangleVertexA[this.triangleCount] = (short) remapped[source.triangleVertexA[k]];
					this.triangleVertexB[this.triangleCount] = (short) remapped[source.triangleVertexB[k]];
					this.triangleVertexC[this.triangleCount] = (short) remapped[source.triangleVertexC[k]];
					
					this.triangleGroupFlags[this.triangleCount] = bit;
					this.triangleColor[this.triangleCount] = source.triangleColor[k];
					

					
					++this.triangleCount;
				}

				// Each textured face is rebuilt from its fields: the three values used as vertex
				// indices pass through remapped, and the triangle reference is moved by
				// triangleBase.
				if (source.texturedFaces != null) {
					for (k = 0; k < source.texturedFaces.length; ++k) {
						int originYIdx = remapped[source.texturedFaces[k].originY * -1042601449];
						int heightIdx = remapped[source.texturedFaces[k].height * -1415699973];
						int originXIdx = remapped[source.texturedFaces[k].originX * -14466661];
						this.texturedFaces[texturedOut] = source.texturedFaces[k].copyWith(
								source.texturedFaces[k].depth * 1618666161 + triangleBase, originYIdx, heightIdx, originXIdx, -1739965937);
						++texturedOut;
					}
				}

				// Each face group's vertex index, taken from its field, is renumbered through
				// remapped.
				if (source.faceGroups != null) {
					for (k = 0; k < source.faceGroups.length; ++k) {
						int idx = remapped[source.faceGroups[k].vertexIndex * 717269533];
						this.faceGroups[faceGroupOut] = source.faceGroups[k].copyWithVertex(idx, -812344623);
						++faceGroupOut;
					}
				}
			}
		}

		// Fixed here, so vertices appended below by importVertexAt for type-0 faces lie beyond
		// groupCount: groupFacesByPriority(false) skips them and groupFacesByPriority(true)
		// includes them.
		this.groupCount = this.vertexCount;
		int n;
		int j;
		// Sorting by key makes each merged vertex's weights contiguous and in slot order, so
		// groupOffset becomes a running sum of weightCounts: counts {2,0,3} give offsets {0,2,2}.
		if (this.weightCount > 0) {
			SegmentWriterB.sortByKeys(weightIndices, this.weightX, this.weightY, 1640341691);
			n = 0;

			for (j = 0; j < this.vertexCount; ++j) {
				this.groupOffset[j] = n;
				n += weightCounts[j];
			}
		}

		// A separate cursor, because triangleCount is already final and triIdx must walk the
		// triangles again in the same source order.
		int triIdx = 0;
		for (int si = 0; si < sourceCount; ++si) {
			short bit = (short) (1 << si);
			ModelData source = sources[si];
			if (source != null) {
				if (hasTextureAny != 0) {
					for (int ti = 0; ti < source.triangleCount; ++ti) {
						if (source.triangleTexture != null) {
							this.triangleTexture[triIdx] = source.triangleTexture[ti];
						} else {
							this.triangleTexture[triIdx] = -1;
						}

						// Ids from 0 to 32765 are shifted by the faces merged from earlier
						// sources, since this source's faces are appended only after its
						// triangles: with 4 faces from the first source, id 1 in the second
						// becomes 5. Ids of -1 and from 32766 up stay as they are.
						if (this.triangleTexture[triIdx] > -1
								&& this.triangleTexture[triIdx] < SHORT_LIMIT) {
							this.triangleTexture[triIdx] = (short) (this.triangleTexture[triIdx] + this.faceCount);
						}

						++triIdx;
					}
				}

				// Faces are appended after all triangles of the same source.
				for (int fi = 0; fi < source.faceCount; ++fi) {
					int priority;
					byte pri = source.faceType[fi];
					priority = pri;
					this.faceType[this.faceCount] = pri;
					// Type-0 face indices refer to the source's vertex array, so they are resolved
					// again by position, joining or appending merged vertices.
					if (priority == 0) {
						this.faceVertexA[this.faceCount] = (short) importVertexAt(source,
								source.faceVertexA[fi], bit);
						this.faceVertexB[this.faceCount] = (short) importVertexAt(source,
								source.faceVertexB[fi], bit);
						this.faceVertexC[this.faceCount] = (short) importVertexAt(source,
								source.faceVertexC[fi], bit);
					} else if (priority >= 1 && priority <= 3) {
						this.faceVertexA[this.faceCount] = source.faceVertexA[fi];
						this.faceVertexB[this.faceCount] = source.faceVertexB[fi];
						this.faceVertexC[this.faceCount] = source.faceVertexC[fi];
						this.faceOriginX[this.faceCount] = source.faceOriginX[fi];
						this.faceOriginY[this.faceCount] = source.faceOriginY[fi];
						this.faceOriginZ[this.faceCount] = source.faceOriginZ[fi];
						this.faceAlpha[this.faceCount] = source.faceAlpha[fi];
						this.faceShade[this.faceCount] = source.faceShade[fi];
						this.faceTexture[this.faceCount] = source.faceTexture[fi];
					}

					if (priority == 2) {
						this.faceTexA[this.faceCount] = source.faceTexA[fi];
						this.faceTexB[this.faceCount] = source.faceTexB[fi];
					}

					++this.faceCount;
				}
			}
		}
	}

	/**
	 * Same body as importVertex; the merge calls this one to place type-0 face vertices.
	 */
	final int importVertexAt(ModelData source, int index, short flags) {
		int x = source.vertexX[index];
		int y = source.vertexY[index];
		int z = source.vertexZ[index];

		for (int i = 0; i < this.vertexCount; ++i) {
			if (x == this.vertexX[i] && y == this.vertexY[i] && z == this.vertexZ[i]) {
				this.groupFlags[i] |= flags;
				return i;
			}
		}

		this.vertexX[this.vertexCount] = x;
		this.vertexY[this.vertexCount] = y;
		this.vertexZ[this.vertexCount] = z;
		this.groupFlags[this.vertexCount] = flags;
		this.facePriority[this.vertexCount] = source.facePriority != null ? source.facePriority[index] : -1;
		return this.vertexCount++;
	}

	// The low three flag bits tell how a triangle reuses the indices of the previous one.
	void readVerticesA(BufferReader deltaReader, BufferReader flagReader, BufferReader blendReader) {
		// Each index is a delta added to the last decoded index (runningSum), read with
		// readUnsignedSmartSub64. Type 1 reads three new indices, type 2 keeps A, moves C to B and
		// reads a new C, type 3 keeps B, moves C to A and reads a new C, and type 4 swaps A and B
		// and reads a new C. Other type values write nothing for that triangle.
		short coordX = 0;
		short coordY = 0;
		short coordZ = 0;
		short runningSum = 0;

		for (int i = 0; i < this.triangleCount; ++i) {
			int flags = flagReader.readUnsignedByte(1236665055);
			int type = flags & 7;
			// Example: from runningSum 0, deltas 5, 1, 1 give indices 5, 6, 7; a following type 2
			// with delta 1 then gives A 5, B 7, C 8.
			if (type == 1) {
				coordX = (short) (deltaReader.readUnsignedSmartSub64(559763761) + runningSum);
				runningSum = coordX;
				coordY = (short) (deltaReader.readUnsignedSmartSub64(43616562) + coordX);
				runningSum = coordY;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(1379744105) + coordY);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				// groupCount tracks the largest index seen; the byte constructor sets it to -1
				// beforehand, so the final increment turns it into a count, for example 41 into
				// 42.
				if (coordX > this.groupCount) {
					this.groupCount = coordX;
				}

				if (coordY > this.groupCount) {
					this.groupCount = coordY;
				}

				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (type == 2) {
				coordY = coordZ;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(-686273702) + runningSum);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (type == 3) {
				coordX = coordZ;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(-470062624) + runningSum);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (type == 4) {
				short temp = coordX;
				coordX = coordY;
				coordY = temp;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(322720397) + runningSum);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			// Bit value 8 says three blend bytes for this triangle follow in the blend stream;
			// without weights, or without the bit, nothing is read and the blend bytes stay 0.
			if (this.weightCount > 0 && (flags & 8) != 0) {
				this.triangleBlendA[i] = (byte) blendReader.readUnsignedByte(1172327513);
				this.triangleBlendB[i] = (byte) blendReader.readUnsignedByte(1661486542);
				this.triangleBlendC[i] = (byte) blendReader.readUnsignedByte(469452131);
			}
		}

		// Converts the largest index into a count; with no triangles, a starting -1 becomes 0.
		++this.groupCount;
	}

	/**
	 * Reads face data from six streams the caller has placed at their sections. Type 0 takes three
	 * shorts from the plain vertex stream; types 1 to 3 take three shorts from the typed vertex
	 * stream, an origin whose width depends on modelVersion, and one byte each of alpha, shade and
	 * texture, with type 2 taking two more bytes from the texture stream. Origins are 6 bytes
	 * below version 14, 7 at 14 and 9 from 15, matching the mappingMultiplier in the byte
	 * constructor. Types above 3 read nothing.
	 */
	void readFaceData(BufferReader plainVertexReader, BufferReader vertexReader, BufferReader mappingReader, BufferReader alphaReader, BufferReader shadeReader, BufferReader textureReader) {
		for (int i = 0; i < this.faceCount; ++i) {
			int type = this.faceType[i] & 255;
			if (type == 0) {
				this.faceVertexA[i] = (short) plainVertexReader.readUnsignedShort((byte) 0);
				this.faceVertexB[i] = (short) plainVertexReader.readUnsignedShort((byte) 0);
				this.faceVertexC[i] = (short) plainVertexReader.readUnsignedShort((byte) 0);
			}

			if (type == 1) {
				this.faceVertexA[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				this.faceVertexB[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				this.faceVertexC[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				// Below version 15 the X and Z origins are shorts; only the Y origin changes width
				// at version 14.
				if (this.modelVersion < 15) {
					this.faceOriginX[i] = mappingReader.readUnsignedShort((byte) 0);
					if (this.modelVersion < 14) {
						this.faceOriginY[i] = mappingReader.readUnsignedShort((byte) 0);
					} else {
						this.faceOriginY[i] = mappingReader.readMediumBE((byte) -64);
					}

					this.faceOriginZ[i] = mappingReader.readUnsignedShort((byte) 0);
				} else {
					this.faceOriginX[i] = mappingReader.readMediumBE((byte) 103);
					this.faceOriginY[i] = mappingReader.readMediumBE((byte) -5);
					this.faceOriginZ[i] = mappingReader.readMediumBE((byte) -9);
				}

				this.faceAlpha[i] = alphaReader.readByte((byte) 31);
				this.faceShade[i] = shadeReader.readByte((byte) 10);
				this.faceTexture[i] = textureReader.readByte((byte) 30);
			}

			if (type == 2) {
				this.faceVertexA[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				this.faceVertexB[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				this.faceVertexC[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				if (this.modelVersion < 15) {
					this.faceOriginX[i] = mappingReader.readUnsignedShort((byte) 0);
					if (this.modelVersion < 14) {
						this.faceOriginY[i] = mappingReader.readUnsignedShort((byte) 0);
					} else {
						this.faceOriginY[i] = mappingReader.readMediumBE((byte) -19);
					}

					this.faceOriginZ[i] = mappingReader.readUnsignedShort((byte) 0);
				} else {
					this.faceOriginX[i] = mappingReader.readMediumBE((byte) 58);
					this.faceOriginY[i] = mappingReader.readMediumBE((byte) 90);
					this.faceOriginZ[i] = mappingReader.readMediumBE((byte) -24);
				}

				this.faceAlpha[i] = alphaReader.readByte((byte) 6);
				this.faceShade[i] = shadeReader.readByte((byte) -33);
				this.faceTexture[i] = textureReader.readByte((byte) 39);
				// The two extra type-2 bytes come from the texture stream too, which is why the
				// byte constructor adds two bytes per type-2 face before the textured-face
				// section.
				this.faceTexA[i] = textureReader.readByte((byte) 37);
				this.faceTexB[i] = textureReader.readByte((byte) 24);
			}

			if (type == 3) {
				this.faceVertexA[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				this.faceVertexB[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				this.faceVertexC[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				if (this.modelVersion < 15) {
					this.faceOriginX[i] = mappingReader.readUnsignedShort((byte) 0);
					if (this.modelVersion < 14) {
						this.faceOriginY[i] = mappingReader.readUnsignedShort((byte) 0);
					} else {
						this.faceOriginY[i] = mappingReader.readMediumBE((byte) 27);
					}

					this.faceOriginZ[i] = mappingReader.readUnsignedShort((byte) 0);
				} else {
					this.faceOriginX[i] = mappingReader.readMediumBE((byte) -42);
					this.faceOriginY[i] = mappingReader.readMediumBE((byte) -50);
					this.faceOriginZ[i] = mappingReader.readMediumBE((byte) -47);
				}

				this.faceAlpha[i] = alphaReader.readByte((byte) -5);
				this.faceShade[i] = shadeReader.readByte((byte) 40);
				this.faceTexture[i] = textureReader.readByte((byte) -34);
			}
		}
	}

	/**
	 * Replaces every triangle colour exactly equal to from; nothing happens if none match. Same
	 * body as replaceColorAlt and replaceColorCopy.
	 */
	public void replaceColor(short from, short to) {
		for (int i = 0; i < this.triangleCount; ++i) {
			if (this.triangleColor[i] == from) {
				this.triangleColor[i] = to;
			}
		}

	}

	/**
	 * Same body as addTriangle, with the same need for every per-triangle array to be allocated.
	 */
	public int addTriangleRaw(int vertexA, int vertexB, int vertexC, byte alpha, byte texture, short color, byte transparency, short label) {
		this.triangleVertexA[this.triangleCount] = (short) vertexA;
		this.triangleVertexB[this.triangleCount] = (short) vertexB;
		this.triangleVertexC[this.triangleCount] = (short) vertexC;
		this.triangleAlpha[this.triangleCount] = alpha;
		this.triangleTexture[this.triangleCount] = (short) texture;
		this.triangleColor[this.triangleCount] = color;
		this.triangleTransparency[this.triangleCount] = transparency;
		this.triangleLabel[this.triangleCount] = label;
		return this.triangleCount++;
	}

	/**
	 * Same body as addFace, including the 255-face limit and the byte return that wraps above 127.
	 */
	public byte addFaceCopy(short vertexA, short vertexB, short vertexC) {
		if (faceCount >= 255) {
			throw new IllegalStateException();
		} else {
			faceType[faceCount] = 0;
			faceVertexA[faceCount] = vertexA;
			faceVertexB[faceCount] = vertexB;
			faceVertexC[faceCount] = vertexC;
			return (byte) faceCount++;
		}
	}

	/**
	 * Appends a type-3 face with origin, alpha, shade and texture; the short origins widen into
	 * the int arrays, and the byte texture is sign-extended. Throws IllegalStateException at 255
	 * faces, and returns the index as a byte that wraps above 127.
	 */
	public byte addTexturedFace(short vertexA, short vertexB, short vertexC, short originX, short originY, short originZ, byte alpha, byte shade, byte texture) {
		if (this.faceCount >= 255) {
			throw new IllegalStateException();
		} else {
			this.faceType[this.faceCount] = 3;
			this.faceVertexA[this.faceCount] = vertexA;
			this.faceVertexB[this.faceCount] = vertexB;
			this.faceVertexC[this.faceCount] = vertexC;
			this.faceOriginX[this.faceCount] = originX;
			this.faceOriginY[this.faceCount] = originY;
			this.faceOriginZ[this.faceCount] = originZ;
			this.faceAlpha[this.faceCount] = alpha;
			this.faceShade[this.faceCount] = shade;
			this.faceTexture[this.faceCount] = texture;
			return (byte) (this.faceCount++);
		}
	}

	/**
	 * Buckets vertex indices by facePriority: a counting pass sized for priorities 0 to 799, an
	 * allocation of buckets 0 to the highest priority, and a fill pass that leaves each bucket in
	 * ascending index order. Entries of -1 are skipped. Example: {2,-1,0,2} gives {{2},{},{0,3}};
	 * if every entry is -1, a single empty bucket comes back. facePriority must be non-null, and a
	 * priority of 800 or more throws.
	 */
	public int[][] groupFacesByPriority(boolean byGroup) {
		int[] priorityCounts = new int[800];
		int maxPriority = 0;
		// byGroup true scans vertexCount entries, false scans groupCount entries.
		int limit = byGroup ? this.vertexCount : this.groupCount;

		for (int p = 0; p < limit; ++p) {
			int priority = this.facePriority[p];
			if (priority >= 0) {
				++priorityCounts[priority];
				if (priority > maxPriority) {
					maxPriority = priority;
				}
			}
		}

		int[][] result = new int[maxPriority + 1][];

		int p;
		for (p = 0; p <= maxPriority; ++p) {
			result[p] = new int[priorityCounts[p]];
			// Counts are reset so the fill pass can reuse them as write cursors in each bucket.
			priorityCounts[p] = 0;
		}

		for (p = 0; p < limit; ++p) {
			int priority = this.facePriority[p];
			if (priority >= 0) {
				result[priority][priorityCounts[priority]++] = p;
			}
		}

		return result;
	}

	/**
	 * Same bucketing as groupFacesByPriority, over triangle indices keyed by triangleGroup, which
	 * must be non-null and hold groups from 0 to 255; groups of -1 are skipped.
	 */
	public int[][] groupTrianglesByGroup() {
		int[] counts = new int[256];
		int maxGroup = 0;

		for (int tri = 0; tri < this.triangleCount; ++tri) {
			int group = this.triangleGroup[tri];
			if (group >= 0) {
				++counts[group];
				if (group > maxGroup) {
					maxGroup = group;
				}
			}
		}

		int[][] result = new int[maxGroup + 1][];

		int tri;
		for (tri = 0; tri <= maxGroup; ++tri) {
			result[tri] = new int[counts[tri]];
			counts[tri] = 0;
		}

		for (tri = 0; tri < this.triangleCount; ++tri) {
			int group = this.triangleGroup[tri];
			if (group >= 0) {
				result[group][counts[group]++] = tri;
			}
		}

		return result;
	}

	/**
	 * Buckets mapping indices by a target value computed from each mapping's posZ, with targets
	 * from 0 to 255 and negative targets skipped; textureMappings must be non-null. Same body as
	 * groupTexturesByTargetAlt, groupTexturesByTargetCopy and groupTexturesByTargetSimple.
	 */
	public int[][] groupTexturesByTarget() {
		int[] counts = new int[256];
		int maxTarget = 0;

		int m;
		for (m = 0; m < this.textureMappings.length; ++m) {
			int target = this.textureMappings[m].posZ * -1182932557;
			if (target >= 0) {
				++counts[target];
				if (target > maxTarget) {
					maxTarget = target;
				}
			}
		}

		int[][] result = new int[maxTarget + 1][];

		for (m = 0; m <= maxTarget; ++m) {
			result[m] = new int[counts[m]];
			counts[m] = 0;
		}

		for (m = 0; m < this.textureMappings.length; ++m) {
			int target = this.textureMappings[m].posZ * -1182932557;
			if (target >= 0) {
				result[target][counts[target]++] = m;
			}
		}

		return result;
	}

	/**
	 * Same body as replaceColor.
	 */
	public void replaceColorAlt(short from, short to) {
		for (int i = 0; i < this.triangleCount; ++i) {
			if (this.triangleColor[i] == from) {
				this.triangleColor[i] = to;
			}
		}

	}

	/**
	 * Multiplies every coordinate by 2 to the power shift (shift 2 turns 3 into 12) and applies
	 * the same shift to face origins, except that faceOriginZ of type-1 faces is left as it is.
	 * The origin loop runs over faceOriginX.length and reads faceType at the same index.
	 */
	public void shiftLeft(int shift) {
		for (int i = 0; i < this.vertexCount; ++i) {
			this.vertexX[i] <<= shift;
			this.vertexY[i] <<= shift;
			this.vertexZ[i] <<= shift;
		}

		if (this.faceCount > 0 && this.faceOriginX != null) {
			for (int i = 0; i < this.faceOriginX.length; ++i) {
				this.faceOriginX[i] <<= shift;
				this.faceOriginY[i] <<= shift;
				if (this.faceType[i] != 1) {
					this.faceOriginZ[i] <<= shift;
				}
			}
		}

	}

	/**
	 * Adds the offsets to every used vertex; face origins are not moved.
	 */
	public void translate(int dx, int dy, int dz) {
		for (int i = 0; i < this.vertexCount; ++i) {
			this.vertexX[i] += dx;
			this.vertexY[i] += dy;
			this.vertexZ[i] += dz;
		}

	}

	/**
	 * Returns the index of the first vertex at exactly this position, or appends it and sets
	 * groupCount to the new vertexCount: with 10 vertices a new point gets index 10 and groupCount
	 * 11. Unlike the import methods it touches neither groupFlags nor facePriority, and a
	 * duplicate leaves groupCount unchanged. The vertex arrays must have room, as there is no
	 * growth.
	 */
	public int findOrAddVertex(int x, int y, int z) {
		for (int i = 0; i < this.vertexCount; ++i) {
			if (this.vertexX[i] == x && this.vertexY[i] == y && this.vertexZ[i] == z) {
				return i;
			}
		}

		this.vertexX[this.vertexCount] = x;
		this.vertexY[this.vertexCount] = y;
		this.vertexZ[this.vertexCount] = z;
		this.groupCount = this.vertexCount + 1;
		return this.vertexCount++;
	}

	/**
	 * Same body as shiftLeft.
	 */
	public void shiftLeftAlt(int shift) {
		for (int i = 0; i < this.vertexCount; ++i) {
			this.vertexX[i] <<= shift;
			this.vertexY[i] <<= shift;
			this.vertexZ[i] <<= shift;
		}

		if (this.faceCount > 0 && this.faceOriginX != null) {
			for (int i = 0; i < this.faceOriginX.length; ++i) {
				this.faceOriginX[i] <<= shift;
				this.faceOriginY[i] <<= shift;
				if (this.faceType[i] != 1) {
					this.faceOriginZ[i] <<= shift;
				}
			}
		}

	}

	/**
	 * Multiplies in float and truncates toward zero, so -5 at factor 0.5 becomes -2 and 5 becomes
	 * 2; face origins scale too, except faceOriginZ of type-1 faces.
	 */
	public void scale(float factor) {
		for (int i = 0; i < this.vertexCount; ++i) {
			this.vertexX[i] = (int) ((float) this.vertexX[i] * factor);
			this.vertexY[i] = (int) ((float) this.vertexY[i] * factor);
			this.vertexZ[i] = (int) ((float) this.vertexZ[i] * factor);
		}

		if (this.faceCount > 0 && this.faceOriginX != null) {
			for (int i = 0; i < this.faceOriginX.length; ++i) {
				this.faceOriginX[i] = (int) ((float) this.faceOriginX[i] * factor);
				this.faceOriginY[i] = (int) ((float) this.faceOriginY[i] * factor);
				if (this.faceType[i] != 1) {
					this.faceOriginZ[i] = (int) ((float) this.faceOriginZ[i] * factor);
				}
			}
		}

	}

	/**
	 * Gets the file's bytes from the archive and decodes them with the byte constructor; if
	 * getFile returns null, so does this method.
	 */
	public static ModelData loadModel(SpawnParams archive, int group, int file) {
		byte[] bytes = archive.getFile(group, file, -1603060171);
		if (bytes == null) {
			return null;
		} else {
			return new ModelData(bytes);
		}
	}

	/**
	 * Same as loadModel, differing only in the constant passed to getFile.
	 */
	public static ModelData loadModelCopy(SpawnParams archive, int group, int file) {
		byte[] bytes = archive.getFile(group, file, -1659412194);
		if (bytes == null) {
			return null;
		} else {
			return new ModelData(bytes);
		}
	}

	/**
	 * Same body as importVertex.
	 */
	final int importVertexMasked(ModelData source, int index, short flags) {
		int x = source.vertexX[index];
		int y = source.vertexY[index];
		int z = source.vertexZ[index];

		for (int i = 0; i < this.vertexCount; ++i) {
			if (x == this.vertexX[i] && y == this.vertexY[i] && z == this.vertexZ[i]) {
				this.groupFlags[i] |= flags;
				return i;
			}
		}

		this.vertexX[this.vertexCount] = x;
		this.vertexY[this.vertexCount] = y;
		this.vertexZ[this.vertexCount] = z;
		this.groupFlags[this.vertexCount] = flags;
		this.facePriority[this.vertexCount] = source.facePriority != null ? source.facePriority[index] : -1;
		return this.vertexCount++;
	}

	/**
	 * Same body as translate.
	 */
	public void translateCopy(int dx, int dy, int dz) {
		for (int i = 0; i < this.vertexCount; ++i) {
			this.vertexX[i] += dx;
			this.vertexY[i] += dy;
			this.vertexZ[i] += dz;
		}

	}

	/**
	 * Same decoding as readVerticesA; the byte constructor calls readVerticesA.
	 */
	void readVerticesB(BufferReader deltaReader, BufferReader flagReader, BufferReader blendReader) {
		short coordX = 0;
		short coordY = 0;
		short coordZ = 0;
		short runningSum = 0;

		for (int i = 0; i < this.triangleCount; ++i) {
			int flags = flagReader.readUnsignedByte(1526818985);
			int type = flags & 7;
			if (type == 1) {
				coordX = (short) (deltaReader.readUnsignedSmartSub64(1136915503) + runningSum);
				runningSum = coordX;
				coordY = (short) (deltaReader.readUnsignedSmartSub64(1935298868) + coordX);
				runningSum = coordY;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(-252107354) + coordY);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordX > this.groupCount) {
					this.groupCount = coordX;
				}

				if (coordY > this.groupCount) {
					this.groupCount = coordY;
				}

				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (type == 2) {
				coordY = coordZ;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(-799064416) + runningSum);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (type == 3) {
				coordX = coordZ;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(-255333172) + runningSum);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (type == 4) {
				short temp = coordX;
				coordX = coordY;
				coordY = temp;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(-381267853) + runningSum);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (this.weightCount > 0 && (flags & 8) != 0) {
				this.triangleBlendA[i] = (byte) blendReader.readUnsignedByte(1552077010);
				this.triangleBlendB[i] = (byte) blendReader.readUnsignedByte(1854792550);
				this.triangleBlendC[i] = (byte) blendReader.readUnsignedByte(798638579);
			}
		}

		++this.groupCount;
	}

	/**
	 * Rotates in place about Z, then X, then Y; the order matters, because rotations do not
	 * commute. An angle of 0 skips its axis, and nonzero angles index AngleMath's tables directly.
	 * The tables are treated as scaled by 16384, hence >> 14. Each step computes one new
	 * coordinate into a local before overwriting, so both formulas use the old values.
	 */
	public void rotate(int angleX, int angleY, int angleZ) {
		if (angleZ != 0) {
			int sin = AngleMath.SIN_TABLE[angleZ];
			int cos = AngleMath.COS_TABLE[angleZ];

			for (int i = 0; i < this.vertexCount; ++i) {
				// Example: for x 100, y 0 with sin 16384 and cos 0, x becomes (0 + 0) >> 14 = 0
				// and y becomes (0 - 1638400) >> 14 = -100. The int products stay in range while
				// coordinates are below 65536 in magnitude, and >> rounds negative results down.
				int x = this.vertexY[i] * sin + this.vertexX[i] * cos >> 14;
				this.vertexY[i] = this.vertexY[i] * cos - this.vertexX[i] * sin >> 14;
				this.vertexX[i] = x;
			}
		}

		if (angleX != 0) {
			int sin = AngleMath.SIN_TABLE[angleX];
			int cos = AngleMath.COS_TABLE[angleX];

			for (int i = 0; i < this.vertexCount; ++i) {
				int y = this.vertexY[i] * cos - this.vertexZ[i] * sin >> 14;
				this.vertexZ[i] = this.vertexY[i] * sin + this.vertexZ[i] * cos >> 14;
				this.vertexY[i] = y;
			}
		}

		if (angleY != 0) {
			int sin = AngleMath.SIN_TABLE[angleY];
			int cos = AngleMath.COS_TABLE[angleY];

			for (int i = 0; i < this.vertexCount; ++i) {
				int x = this.vertexZ[i] * sin + this.vertexX[i] * cos >> 14;
				this.vertexZ[i] = this.vertexZ[i] * cos - this.vertexX[i] * sin >> 14;
				this.vertexX[i] = x;
			}
		}

	}

	/**
	 * Same decoding as readVerticesA.
	 */
	void readVerticesC(BufferReader deltaReader, BufferReader flagReader, BufferReader blendReader) {
		short coordX = 0;
		short coordY = 0;
		short coordZ = 0;
		short runningSum = 0;

		for (int i = 0; i < this.triangleCount; ++i) {
			int flags = flagReader.readUnsignedByte(520176773);
			int type = flags & 7;
			if (type == 1) {
				coordX = (short) (deltaReader.readUnsignedSmartSub64(-86830304) + runningSum);
				runningSum = coordX;
				coordY = (short) (deltaReader.readUnsignedSmartSub64(-352901221) + coordX);
				runningSum = coordY;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(1460741102) + coordY);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordX > this.groupCount) {
					this.groupCount = coordX;
				}

				if (coordY > this.groupCount) {
					this.groupCount = coordY;
				}

				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (type == 2) {
				coordY = coordZ;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(909113736) + runningSum);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (type == 3) {
				coordX = coordZ;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(940938983) + runningSum);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (type == 4) {
				short temp = coordX;
				coordX = coordY;
				coordY = temp;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(1299989606) + runningSum);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (this.weightCount > 0 && (flags & 8) != 0) {
				this.triangleBlendA[i] = (byte) blendReader.readUnsignedByte(1883276737);
				this.triangleBlendB[i] = (byte) blendReader.readUnsignedByte(2078177629);
				this.triangleBlendC[i] = (byte) blendReader.readUnsignedByte(1777998295);
			}
		}

		++this.groupCount;
	}

	/**
	 * Same decoding as readVerticesA.
	 */
	void readVerticesD(BufferReader deltaReader, BufferReader flagReader, BufferReader blendReader) {
		short coordX = 0;
		short coordY = 0;
		short coordZ = 0;
		short runningSum = 0;

		for (int i = 0; i < this.triangleCount; ++i) {
			int flags = flagReader.readUnsignedByte(1267408301);
			int type = flags & 7;
			if (type == 1) {
				coordX = (short) (deltaReader.readUnsignedSmartSub64(1217166194) + runningSum);
				runningSum = coordX;
				coordY = (short) (deltaReader.readUnsignedSmartSub64(364323132) + coordX);
				runningSum = coordY;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(257781042) + coordY);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordX > this.groupCount) {
					this.groupCount = coordX;
				}

				if (coordY > this.groupCount) {
					this.groupCount = coordY;
				}

				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (type == 2) {
				coordY = coordZ;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(193227371) + runningSum);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (type == 3) {
				coordX = coordZ;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(722626896) + runningSum);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (type == 4) {
				short temp = coordX;
				coordX = coordY;
				coordY = temp;
				coordZ = (short) (deltaReader.readUnsignedSmartSub64(988519230) + runningSum);
				runningSum = coordZ;
				this.triangleVertexA[i] = coordX;
				this.triangleVertexB[i] = coordY;
				this.triangleVertexC[i] = coordZ;
				if (coordZ > this.groupCount) {
					this.groupCount = coordZ;
				}
			}

			if (this.weightCount > 0 && (flags & 8) != 0) {
				this.triangleBlendA[i] = (byte) blendReader.readUnsignedByte(631498494);
				this.triangleBlendB[i] = (byte) blendReader.readUnsignedByte(2046171193);
				this.triangleBlendC[i] = (byte) blendReader.readUnsignedByte(1192512763);
			}
		}

		++this.groupCount;
	}

	/**
	 * Same body as findOrAddVertex.
	 */
	public int findOrAddVertexAlt(int x, int y, int z) {
		for (int i = 0; i < this.vertexCount; ++i) {
			if (this.vertexX[i] == x && this.vertexY[i] == y && this.vertexZ[i] == z) {
				return i;
			}
		}

		this.vertexX[this.vertexCount] = x;
		this.vertexY[this.vertexCount] = y;
		this.vertexZ[this.vertexCount] = z;
		this.groupCount = this.vertexCount + 1;
		return this.vertexCount++;
	}

	/**
	 * Same body as findOrAddVertex.
	 */
	public int findOrAddVertexCopy(int x, int y, int z) {
		for (int i = 0; i < this.vertexCount; ++i) {
			if (this.vertexX[i] == x && this.vertexY[i] == y && this.vertexZ[i] == z) {
				return i;
			}
		}

		this.vertexX[this.vertexCount] = x;
		this.vertexY[this.vertexCount] = y;
		this.vertexZ[this.vertexCount] = z;
		this.groupCount = this.vertexCount + 1;
		return this.vertexCount++;
	}

	/**
	 * Same body as translate.
	 */
	public void translateOffset(int dx, int dy, int dz) {
		for (int i = 0; i < this.vertexCount; ++i) {
			this.vertexX[i] += dx;
			this.vertexY[i] += dy;
			this.vertexZ[i] += dz;
		}

	}

	/**
	 * Same body as addTriangle.
	 */
	public int addTriangleCopy(int vertexA, int vertexB, int vertexC, byte alpha, byte texture, short color, byte transparency, short label) {
		this.triangleVertexA[this.triangleCount] = (short) vertexA;
		this.triangleVertexB[this.triangleCount] = (short) vertexB;
		this.triangleVertexC[this.triangleCount] = (short) vertexC;
		this.triangleAlpha[this.triangleCount] = alpha;
		this.triangleTexture[this.triangleCount] = (short) texture;
		this.triangleColor[this.triangleCount] = color;
		this.triangleTransparency[this.triangleCount] = transparency;
		this.triangleLabel[this.triangleCount] = label;
		return this.triangleCount++;
	}

	/**
	 * Same body as readFaceData, differing only in the constants passed to the reader calls.
	 */
	void readFaceDataAlt(BufferReader plainVertexReader, BufferReader vertexReader, BufferReader mappingReader, BufferReader alphaReader, BufferReader shadeReader, BufferReader textureReader) {
		for (int i = 0; i < this.faceCount; ++i) {
			int type = this.faceType[i] & 255;
			if (type == 0) {
				this.faceVertexA[i] = (short) plainVertexReader.readUnsignedShort((byte) 0);
				this.faceVertexB[i] = (short) plainVertexReader.readUnsignedShort((byte) 0);
				this.faceVertexC[i] = (short) plainVertexReader.readUnsignedShort((byte) 0);
			}

			if (type == 1) {
				this.faceVertexA[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				this.faceVertexB[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				this.faceVertexC[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				if (this.modelVersion < 15) {
					this.faceOriginX[i] = mappingReader.readUnsignedShort((byte) 0);
					if (this.modelVersion < 14) {
						this.faceOriginY[i] = mappingReader.readUnsignedShort((byte) 0);
					} else {
						this.faceOriginY[i] = mappingReader.readMediumBE((byte) 25);
					}

					this.faceOriginZ[i] = mappingReader.readUnsignedShort((byte) 0);
				} else {
					this.faceOriginX[i] = mappingReader.readMediumBE((byte) -44);
					this.faceOriginY[i] = mappingReader.readMediumBE((byte) -16);
					this.faceOriginZ[i] = mappingReader.readMediumBE((byte) 4);
				}

				this.faceAlpha[i] = alphaReader.readByte((byte) -8);
				this.faceShade[i] = shadeReader.readByte((byte) 31);
				this.faceTexture[i] = textureReader.readByte((byte) 57);
			}

			if (type == 2) {
				this.faceVertexA[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				this.faceVertexB[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				this.faceVertexC[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				if (this.modelVersion < 15) {
					this.faceOriginX[i] = mappingReader.readUnsignedShort((byte) 0);
					if (this.modelVersion < 14) {
						this.faceOriginY[i] = mappingReader.readUnsignedShort((byte) 0);
					} else {
						this.faceOriginY[i] = mappingReader.readMediumBE((byte) -3);
					}

					this.faceOriginZ[i] = mappingReader.readUnsignedShort((byte) 0);
				} else {
					this.faceOriginX[i] = mappingReader.readMediumBE((byte) -50);
					this.faceOriginY[i] = mappingReader.readMediumBE((byte) -88);
					this.faceOriginZ[i] = mappingReader.readMediumBE((byte) 79);
				}

				this.faceAlpha[i] = alphaReader.readByte((byte) -37);
				this.faceShade[i] = shadeReader.readByte((byte) 79);
				this.faceTexture[i] = textureReader.readByte((byte) -13);
				this.faceTexA[i] = textureReader.readByte((byte) 53);
				this.faceTexB[i] = textureReader.readByte((byte) -16);
			}

			if (type == 3) {
				this.faceVertexA[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				this.faceVertexB[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				this.faceVertexC[i] = (short) vertexReader.readUnsignedShort((byte) 0);
				if (this.modelVersion < 15) {
					this.faceOriginX[i] = mappingReader.readUnsignedShort((byte) 0);
					if (this.modelVersion < 14) {
						this.faceOriginY[i] = mappingReader.readUnsignedShort((byte) 0);
					} else {
						this.faceOriginY[i] = mappingReader.readMediumBE((byte) 85);
					}

					this.faceOriginZ[i] = mappingReader.readUnsignedShort((byte) 0);
				} else {
					this.faceOriginX[i] = mappingReader.readMediumBE((byte) -93);
					this.faceOriginY[i] = mappingReader.readMediumBE((byte) 24);
					this.faceOriginZ[i] = mappingReader.readMediumBE((byte) -47);
				}

				this.faceAlpha[i] = alphaReader.readByte((byte) -69);
				this.faceShade[i] = shadeReader.readByte((byte) 13);
				this.faceTexture[i] = textureReader.readByte((byte) -14);
			}
		}

	}

	/**
	 * Same body as addFace.
	 */
	public byte addFaceSimple(short vertexA, short vertexB, short vertexC) {
		if (this.faceCount >= 255) {
			throw new IllegalStateException();
		} else {
			this.faceType[this.faceCount] = 0;
			this.faceVertexA[this.faceCount] = vertexA;
			this.faceVertexB[this.faceCount] = vertexB;
			this.faceVertexC[this.faceCount] = vertexC;
			return (byte) (this.faceCount++);
		}
	}

	/**
	 * Same body as addTexturedFace.
	 */
	public byte addTexturedFaceAlt(short vertexA, short vertexB, short vertexC, short originX, short originY, short originZ, byte alpha, byte shade, byte texture) {
		if (this.faceCount >= 255) {
			throw new IllegalStateException();
		} else {
			this.faceType[this.faceCount] = 3;
			this.faceVertexA[this.faceCount] = vertexA;
			this.faceVertexB[this.faceCount] = vertexB;
			this.faceVertexC[this.faceCount] = vertexC;
			this.faceOriginX[this.faceCount] = originX;
			this.faceOriginY[this.faceCount] = originY;
			this.faceOriginZ[this.faceCount] = originZ;
			this.faceAlpha[this.faceCount] = alpha;
			this.faceShade[this.faceCount] = shade;
			this.faceTexture[this.faceCount] = texture;
			return (byte) (this.faceCount++);
		}
	}

	/**
	 * Replaces every triangle label equal to from; unlike the colour methods it returns at once
	 * when the model has no labels.
	 */
	public void replaceLabelShort(short from, short to) {
		if (this.triangleLabel == null) {
			return;
		}

		for (int i = 0; i < this.triangleCount; ++i) {
			if (this.triangleLabel[i] == from) {
				this.triangleLabel[i] = to;
			}
		}

	}

	/**
	 * Same body as groupTexturesByTarget.
	 */
	public int[][] groupTexturesByTargetAlt() {
		int[] counts = new int[256];
		int maxTarget = 0;

		int m;
		for (m = 0; m < this.textureMappings.length; ++m) {
			int target = this.textureMappings[m].posZ * -1182932557;
			if (target >= 0) {
				++counts[target];
				if (target > maxTarget) {
					maxTarget = target;
				}
			}
		}

		int[][] result = new int[maxTarget + 1][];

		for (m = 0; m <= maxTarget; ++m) {
			result[m] = new int[counts[m]];
			counts[m] = 0;
		}

		for (m = 0; m < this.textureMappings.length; ++m) {
			int target = this.textureMappings[m].posZ * -1182932557;
			if (target >= 0) {
				result[target][counts[target]++] = m;
			}
		}

		return result;
	}

	/**
	 * Same body as groupTexturesByTarget.
	 */
	public int[][] groupTexturesByTargetCopy() {
		int[] counts = new int[256];
		int maxTarget = 0;

		int m;
		for (m = 0; m < this.textureMappings.length; ++m) {
			int target = this.textureMappings[m].posZ * -1182932557;
			if (target >= 0) {
				++counts[target];
				if (target > maxTarget) {
					maxTarget = target;
				}
			}
		}

		int[][] result = new int[maxTarget + 1][];

		for (m = 0; m <= maxTarget; ++m) {
			result[m] = new int[counts[m]];
			counts[m] = 0;
		}

		for (m = 0; m < this.textureMappings.length; ++m) {
			int target = this.textureMappings[m].posZ * -1182932557;
			if (target >= 0) {
				result[target][counts[target]++] = m;
			}
		}

		return result;
	}

	/**
	 * Same body as groupTexturesByTarget.
	 */
	public int[][] groupTexturesByTargetSimple() {
		int[] counts = new int[256];
		int maxTarget = 0;

		int m;
		for (m = 0; m < this.textureMappings.length; ++m) {
			int target = this.textureMappings[m].posZ * -1182932557;
			if (target >= 0) {
				++counts[target];
				if (target > maxTarget) {
					maxTarget = target;
				}
			}
		}

		int[][] result = new int[maxTarget + 1][];

		for (m = 0; m <= maxTarget; ++m) {
			result[m] = new int[counts[m]];
			counts[m] = 0;
		}

		for (m = 0; m < this.textureMappings.length; ++m) {
			int target = this.textureMappings[m].posZ * -1182932557;
			if (target >= 0) {
				result[target][counts[target]++] = m;
			}
		}

		return result;
	}

	/**
	 * Same body as replaceColor.
	 */
	public void replaceColorCopy(short from, short to) {
		for (int i = 0; i < this.triangleCount; ++i) {
			if (this.triangleColor[i] == from) {
				this.triangleColor[i] = to;
			}
		}

	}

	/**
	 * Same as loadModel apart from the constant passed to getFile.
	 */
	public static ModelData loadModelPacked(SpawnParams archive, int group, int file) {
		byte[] bytes = archive.getFile(group, file, -1477290639);
		if (bytes == null) {
			return null;
		} else {
			return new ModelData(bytes);
		}
	}

	/**
	 * Same body as translate.
	 */
	public void translateBy(int dx, int dy, int dz) {
		for (int i = 0; i < this.vertexCount; ++i) {
			this.vertexX[i] += dx;
			this.vertexY[i] += dy;
			this.vertexZ[i] += dz;
		}

	}

	/**
	 * Same body as replaceLabelShort.
	 */
	public void replaceLabel(short from, short to) {
		if (this.triangleLabel == null) {
			return;
		}

		for (int i = 0; i < this.triangleCount; ++i) {
			if (this.triangleLabel[i] == from) {
				this.triangleLabel[i] = to;
			}
		}

	}

	/**
	 * Decodes a model from bytes laid out as a short header, a run of sections that follow one
	 * another, and a footer of counts, flags and section sizes at the end. It reads the footer
	 * first, works out where each section starts, then uses seven readers over the same array to
	 * walk several sections side by side.
	 */
	public ModelData(byte[] data) {
		this.vertexCount = 0;
		this.groupCount = 0;
		this.triangleCount = 0;
		this.defaultPriority = 0;
		this.faceCount = 0;
		// Separate readers allow parallel streams, such as colour, alpha and priority per
		// triangle, to be consumed in lockstep; each is re-positioned before each phase.
		BufferReader reader1 = new BufferReader(data);
		BufferReader reader2 = new BufferReader(data);
		BufferReader reader3 = new BufferReader(data);
		BufferReader reader4 = new BufferReader(data);
		BufferReader reader5 = new BufferReader(data);
		BufferReader reader6 = new BufferReader(data);
		BufferReader reader7 = new BufferReader(data);
		int version = reader1.readUnsignedByte(1051286733);
		// Any first byte other than 1 only prints the value; the constructor then returns with
		// zero counts and every array null.
		if (version != 1) {
			System.out.println("" + version);
		} else {
			// The second header byte is skipped; the third becomes modelVersion.
			reader1.readUnsignedByte(715281128);
			this.modelVersion = reader1.readUnsignedByte(549581776);
			// The footer starts at data.length minus 26, and reader1's position is set from that
			// offset before the counts are read.
			reader1.position = (data.length - 26) * 1559713579;
			this.vertexCount = reader1.readUnsignedShort((byte) 0);
			this.triangleCount = reader1.readUnsignedShort((byte) 0);
			this.faceCount = reader1.readUnsignedShort((byte) 0);
			// Flag bits: 1 per-triangle alpha, 2 textured faces and face groups, 4 texture
			// mappings, 16 variable-width face priorities, 32 variable-width triangle groups, 64
			// variable-width mapping ids, 128 weights. Bit 8 is not read here.
			int flags = reader1.readUnsignedByte(1808129233);
			boolean hasAlpha = (flags & 1) == 1;
			boolean hasTexturedFaces = (flags & 2) == 2;
			boolean hasTextureMappings = (flags & 4) == 4;
			boolean compactFacePriority = (flags & 16) == 16;
			boolean compactTriangleGroups = (flags & 32) == 32;
			boolean compactMappingIds = (flags & 64) == 64;
			boolean hasWeights = (flags & 128) == 128;
			// 255 means each triangle stores a priority byte; any other value becomes
			// defaultPriority for all triangles.
			int priorityMode = reader1.readUnsignedByte(1975367536);
			int hasTransparency = reader1.readUnsignedByte(935266561);
			int hasTriangleGroups = reader1.readUnsignedByte(1607308588);
			int hasTriangleLabels = reader1.readUnsignedByte(802231617);
			int hasFacePriority = reader1.readUnsignedByte(1331295808);
			// Byte lengths of the variable-width sections: A, B and C hold the X, Y and Z
			// coordinate deltas, D the triangle index deltas, E the texture ids, F the face
			// priorities and G the triangle groups, as the offset sums below use them.
			int sizeA = reader1.readUnsignedShort((byte) 0);
			int sizeB = reader1.readUnsignedShort((byte) 0);
			int sizeC = reader1.readUnsignedShort((byte) 0);
			int sizeD = reader1.readUnsignedShort((byte) 0);
			int sizeE = reader1.readUnsignedShort((byte) 0);
			int sizeF = reader1.readUnsignedShort((byte) 0);
			int sizeG = reader1.readUnsignedShort((byte) 0);
			// When these values are one byte each, the footer sizes are replaced by their count:
			// 120 vertices with priorities give sizeF 120, and none give 0.
			if (!compactFacePriority) {
				if (hasFacePriority == 1) {
					sizeF = this.vertexCount;
				} else {
					sizeF = 0;
				}
			}

			if (!compactTriangleGroups) {
				if (hasTriangleGroups == 1) {
					sizeG = this.triangleCount;
				} else {
					sizeG = 0;
				}
			}

			// Face type counts size the per-type sections: six bytes of vertex indices per type-0
			// face, six per type 1 to 3 face, plus extra texture bytes per type-2 face.
			int type0Count = 0;
			int type123Count = 0;
			int type2Count = 0;
			if (this.faceCount > 0) {
				this.faceType = new byte[this.faceCount];
				// Face type bytes are read from where the offsets below expect them, right after
				// the three header bytes, since baseOffset starts at 3 + faceCount.
				reader1.position = 384173441;

				for (int faceIndex = 0; faceIndex < this.faceCount; ++faceIndex) {
					byte type = this.faceType[faceIndex] = reader1.readByte((byte) 40);
					if (type == 0) {
						++type0Count;
					}

					if (type >= 1 && type <= 3) {
						++type123Count;
					}

					if (type == 2) {
						++type2Count;
					}
				}
			}

			// Start offsets of the data sections that follow one another in the buffer.
			int baseOffset = 3 + this.faceCount;
			// One flag byte per vertex saying which axes carry a delta.
			int groupFlagOffset = baseOffset;
			baseOffset += this.vertexCount;
			// Example: with 2 faces, 10 vertices, 8 triangles and alpha present, vertex flags
			// start at 5, alpha at 15, triangle flags at 23, priority at 31, and with priorityMode
			// 255 the next section starts at 39.
			int alphaOffset = baseOffset;
			if (hasAlpha) {
				baseOffset += this.triangleCount;
			}

			// One byte per triangle: the low three bits choose how indices are reused and bit
			// value 8 marks blend bytes.
			int coordFlagOffset = baseOffset;
			baseOffset += this.triangleCount;
			int priorityOffset = baseOffset;
			int priorityBase = baseOffset;
			// The per-triangle priority section exists only in mode 255.
			if (priorityMode == 255) {
				priorityBase = baseOffset + this.triangleCount;
			}

			// Triangle groups come first, then face priorities, with lengths sizeG and sizeF.
			int triangleGroupOffset = priorityBase;
			priorityBase += sizeG;
			int groupPriorityOffset = priorityBase;
			priorityBase += sizeF;
			int transparencyOffset = priorityBase;
			priorityBase = transparencyOffset;
			if (hasTransparency == 1) {
				priorityBase = transparencyOffset + this.triangleCount;
			}

			// Triangle index deltas for readVerticesA, sizeD bytes long.
			int coordOffset = priorityBase;
			int labelBase = priorityBase + sizeD;
			int labelOffset = labelBase;
			// Labels take two bytes per triangle when present.
			if (hasTriangleLabels == 1) {
				labelBase += this.triangleCount * 2;
			}

			int textureIdOffset = labelBase;
			int colorBase = labelBase + sizeE;
			int colorOffset = colorBase;
			// Colours always take two bytes per triangle.
			int groupXBase = colorBase + this.triangleCount * 2;
			int groupXOffset = groupXBase;
			int groupYBase = groupXBase + sizeA;
			int groupYOffset = groupYBase;
			int groupZBase = groupYBase + sizeB;
			int groupZOffset = groupZBase;
			int plainVertexBase = groupZBase + sizeC;
			int plainVertexOffset = plainVertexBase;
			// Vertex index triples: six bytes per type-0 face, then six per type 1 to 3 face.
			int typedVertexBase = plainVertexBase + type0Count * 6;
			int typedVertexOffset = typedVertexBase;
			int mappingBase = typedVertexBase + type123Count * 6;
			// Origin width per type 1 to 3 face: 6 bytes below version 14, 7 at version 14 and 9
			// from version 15, matching readFaceData.
			int mappingMultiplier = 6;
			if (this.modelVersion == 14) {
				mappingMultiplier = 7;
			} else if (this.modelVersion >= 15) {
				mappingMultiplier = 9;
			}

			int mappingOffset = mappingBase;
			int faceAlphaBase = mappingBase + type123Count * mappingMultiplier;
			int faceAlphaOffset = faceAlphaBase;
			int faceShadeBase = faceAlphaBase + type123Count;
			int faceShadeOffset = faceShadeBase;
			int faceTextureBase = faceShadeBase + type123Count;
			int faceTextureOffset = faceTextureBase;
			// One texture byte per type 1 to 3 face plus two more per type-2 face; the
			// textured-face and mapping records start after them.
			int texturedFaceOffset = faceTextureBase + (type123Count + type2Count * 2);
			// Weight offsets default to the end of the buffer when the model has no weights.
			int blendOffset = data.length;
			int weightGroupOffset = data.length;
			int weightXOffset = data.length;
			int weightYOffset = data.length;
			if (hasWeights) {
				// The weight header's position comes from the footer start and a byte of data just
				// before the footer; it holds the weight count and two section sizes.
				BufferReader footerReader = new BufferReader(data);
				footerReader.position = (data.length - 26) * 1559713579;
				footerReader.position -= data[footerReader.position * 512274307 - 1] * 1559713579;
				this.weightCount = footerReader.readUnsignedShort((byte) 0);
				int blendSize = footerReader.readUnsignedShort((byte) 0);
				int weightGroupSize = footerReader.readUnsignedShort((byte) 0);
				// Blend bytes start blendSize past texturedFaceOffset, the per-vertex weight
				// counts start weightGroupSize after that, weightX follows with one byte per
				// vertex before it, and weightY starts two bytes per weight after weightX.
				blendOffset = texturedFaceOffset + blendSize;
				weightGroupOffset = blendOffset + weightGroupSize;
				weightXOffset = weightGroupOffset + this.vertexCount;
				weightYOffset = weightXOffset + this.weightCount * 2;
			}

			this.vertexX = new int[this.vertexCount];
			this.vertexY = new int[this.vertexCount];
			this.vertexZ = new int[this.vertexCount];
			this.triangleVertexA = new short[this.triangleCount];
			this.triangleVertexB = new short[this.triangleCount];
			this.triangleVertexC = new short[this.triangleCount];
			// facePriority is allocated only when the footer says priorities exist, so
			// groupFacesByPriority needs such a model.
			if (hasFacePriority == 1) {
				this.facePriority = new int[this.vertexCount];
			}

			if (hasAlpha) {
				this.triangleAlpha = new byte[this.triangleCount];
			}

			if (priorityMode == 255) {
				this.trianglePriority = new byte[this.triangleCount];
			} else {
				this.defaultPriority = (byte) priorityMode;
			}

			if (hasTransparency == 1) {
				this.triangleTransparency = new byte[this.triangleCount];
			}

			if (hasTriangleGroups == 1) {
				this.triangleGroup = new int[this.triangleCount];
			}

			if (hasTriangleLabels == 1) {
				this.triangleLabel = new short[this.triangleCount];
			}

			// Texture ids are kept only for labelled models that also have faces or weights; the
			// reading loop checks triangleTexture for null before using it.
			if (hasTriangleLabels == 1 && (this.faceCount > 0 || this.weightCount > 0)) {
				this.triangleTexture = new short[this.triangleCount];
			}

			this.triangleColor = new short[this.triangleCount];
			if (this.faceCount > 0) {
				this.faceVertexA = new short[this.faceCount];
				this.faceVertexB = new short[this.faceCount];
				this.faceVertexC = new short[this.faceCount];
				// Origin, alpha, shade and texture arrays are sized by the number of type 1 to 3
				// faces, and texA/texB by the number of type-2 faces.
				if (type123Count > 0) {
					this.faceOriginX = new int[type123Count];
					this.faceOriginY = new int[type123Count];
					this.faceOriginZ = new int[type123Count];
					this.faceAlpha = new byte[type123Count];
					this.faceShade = new byte[type123Count];
					this.faceTexture = new int[type123Count];
				}

				if (type2Count > 0) {
					this.faceTexA = new int[type2Count];
					this.faceTexB = new int[type2Count];
				}
			}

			// Each vertex is the previous one plus the deltas its flag byte selects: bits 1, 2 and
			// 4 mark X, Y and Z. From (10,0,5), flag 1 with delta 3 gives (13,0,5).
			reader1.position = groupFlagOffset * 1559713579;
			reader2.position = groupXOffset * 1559713579;
			reader3.position = groupYOffset * 1559713579;
			reader4.position = groupZOffset * 1559713579;
			reader5.position = groupPriorityOffset * 1559713579;
			int runningX = 0;
			int runningY = 0;
			int runningZ = 0;

			int gIdx;
			for (gIdx = 0; gIdx < this.vertexCount; ++gIdx) {
				int groupFlagByte = reader1.readUnsignedByte(1485791583);
				int deltaX = 0;
				if ((groupFlagByte & 1) != 0) {
					deltaX = reader2.readUnsignedSmartSub64(1035830019);
				}

				int deltaY = 0;
				if ((groupFlagByte & 2) != 0) {
					deltaY = reader3.readUnsignedSmartSub64(-495082561);
				}

				int deltaZ = 0;
				if ((groupFlagByte & 4) != 0) {
					deltaZ = reader4.readUnsignedSmartSub64(1414763231);
				}

				this.vertexX[gIdx] = runningX + deltaX;
				this.vertexY[gIdx] = runningY + deltaY;
				this.vertexZ[gIdx] = runningZ + deltaZ;
				runningX = this.vertexX[gIdx];
				runningY = this.vertexY[gIdx];
				runningZ = this.vertexZ[gIdx];
				// Face priorities are read side by side with the vertices, either variable-width
				// or as single bytes where 255 stands for -1.
				if (hasFacePriority == 1) {
					if (compactFacePriority) {
						this.facePriority[gIdx] = reader5.readUnsignedSmartSub1(-748002233);
					} else {
						this.facePriority[gIdx] = reader5.readUnsignedByte(877989548);
						if (this.facePriority[gIdx] == 255) {
							this.facePriority[gIdx] = -1;
						}
					}
				}
			}

			// Per-vertex weight counts, one byte each, are summed into start offsets: counts
			// {2,0,1} give {0,2,2}.
			if (this.weightCount > 0) {
				reader1.position = weightGroupOffset * 1559713579;
				reader2.position = weightXOffset * 1559713579;
				reader3.position = weightYOffset * 1559713579;
				this.groupOffset = new int[this.vertexCount];
				int weightRunning = 0;

				for (gIdx = 0; gIdx < this.vertexCount; ++gIdx) {
					this.groupOffset[gIdx] = weightRunning;
					weightRunning += reader1.readUnsignedByte(719707091);
				}

				this.triangleBlendA = new byte[this.triangleCount];
				this.triangleBlendB = new byte[this.triangleCount];
				this.triangleBlendC = new byte[this.triangleCount];
				this.weightX = new float[this.weightCount];
				this.weightY = new float[this.weightCount];

				for (gIdx = 0; gIdx < this.weightCount; ++gIdx) {
					// Both weight components are signed 16-bit fixed-point values over 4096.
					this.weightX[gIdx] = (float) reader2.readShortSigned(-349598390) / 4096.0F;
					this.weightY[gIdx] = (float) reader3.readShortSigned(-99952881) / 4096.0F;
				}
			}

			// Every per-triangle stream advances by one entry per triangle, so all must be
			// positioned before the loop.
			reader1.position = colorOffset * 1559713579;
			reader2.position = alphaOffset * 1559713579;
			reader3.position = priorityOffset * 1559713579;
			reader4.position = transparencyOffset * 1559713579;
			reader5.position = triangleGroupOffset * 1559713579;
			reader6.position = labelOffset * 1559713579;
			reader7.position = textureIdOffset * 1559713579;

			int triIdx;
			for (triIdx = 0; triIdx < this.triangleCount; ++triIdx) {
				this.triangleColor[triIdx] = (short) reader1.readUnsignedShort((byte) 0);
				if (hasAlpha) {
					this.triangleAlpha[triIdx] = reader2.readByte((byte) 63);
				}

				if (priorityMode == 255) {
					this.trianglePriority[triIdx] = reader3.readByte((byte) 25);
				}

				if (hasTransparency == 1) {
					this.triangleTransparency[triIdx] = reader4.readByte((byte) -10);
				}

				if (hasTriangleGroups == 1) {
					if (compactTriangleGroups) {
						this.triangleGroup[triIdx] = reader5.readUnsignedSmartSub1(-1159511655);
					} else {
						this.triangleGroup[triIdx] = reader5.readUnsignedByte(1422309009);
						if (this.triangleGroup[triIdx] == 255) {
							this.triangleGroup[triIdx] = -1;
						}
					}
				}

				if (hasTriangleLabels == 1) {
					// Labels are stored plus one, so a stored 0 becomes -1.
					this.triangleLabel[triIdx] = (short) (reader6.readUnsignedShort((byte) 0) - 1);
				}

				if (this.triangleTexture != null) {
					// Only labelled triangles consume a texture id; the id is stored plus one,
					// variable-width from version 16 and one byte before that, and the others get
					// -1 without reading.
					if (this.triangleLabel[triIdx] != -1) {
						if (this.modelVersion >= 16) {
							this.triangleTexture[triIdx] = (short) (reader7.readBigSmartNullable((short) 595) - 1);
						} else {
							this.triangleTexture[triIdx] = (short) (reader7.readUnsignedByte(940623151) - 1);
						}
					} else {
						this.triangleTexture[triIdx] = -1;
					}
				}
			}

			// -1 lets readVerticesA end with one more than the largest index, or 0 when there are
			// no triangles.
			this.groupCount = -1;
			// Triangle indices come from the delta stream, steered by the per-triangle flag bytes,
			// with blend bytes from the weight area.
			reader1.position = coordOffset * 1559713579;
			reader2.position = coordFlagOffset * 1559713579;
			reader3.position = blendOffset * 1559713579;
			readVerticesA(reader1, reader2, reader3);
			// Face data reads use the six section offsets worked out above.
			reader1.position = plainVertexOffset * 1559713579;
			reader2.position = typedVertexOffset * 1559713579;
			reader3.position = mappingOffset * 1559713579;
			reader4.position = faceAlphaOffset * 1559713579;
			reader5.position = faceShadeOffset * 1559713579;
			reader6.position = faceTextureOffset * 1559713579;
			readFaceData(reader1, reader2, reader3, reader4, reader5, reader6);
			// Textured faces, face groups and texture mappings follow one another in this one
			// stream.
			reader1.position = texturedFaceOffset * 1559713579;
			int faceGroupCount;
			int faceGroupPri;
			int count;
			int secondVertex;
			int priority;
			// A count byte, then two shorts per textured face; the second is used as a triangle
			// index, which supplies the face's three vertices and its priority.
			if (hasTexturedFaces) {
				faceGroupCount = reader1.readUnsignedByte(960646267);
				if (faceGroupCount > 0) {
					this.texturedFaces = new SceneNode[faceGroupCount];

					for (triIdx = 0; triIdx < faceGroupCount; ++triIdx) {
						faceGroupPri = reader1.readUnsignedShort((byte) 0);
						secondVertex = reader1.readUnsignedShort((byte) 0);
						if (priorityMode == 255) {
							priority = this.trianglePriority[secondVertex];
						} else {
							priority = priorityMode;
						}

						this.texturedFaces[triIdx] = new SceneNode(faceGroupPri, secondVertex,
								this.triangleVertexA[secondVertex], this.triangleVertexB[secondVertex],
								this.triangleVertexC[secondVertex], (byte) priority);
					}
				}

				// A count byte, then a pair of shorts per face group.
				count = reader1.readUnsignedByte(1677533022);
				if (count > 0) {
					this.faceGroups = new FaceGroup[count];

					for (faceGroupPri = 0; faceGroupPri < count; ++faceGroupPri) {
						secondVertex = reader1.readUnsignedShort((byte) 0);
						priority = reader1.readUnsignedShort((byte) 0);
						this.faceGroups[faceGroupPri] = new FaceGroup(secondVertex, priority);
					}
				}
			}

			// Read from wherever reader1 now stands, which is texturedFaceOffset itself when the
			// textured-face flag is clear.
			if (hasTextureMappings) {
				faceGroupCount = reader1.readUnsignedByte(471202462);
				if (faceGroupCount > 0) {
					this.textureMappings = new CameraState[faceGroupCount];

					for (triIdx = 0; triIdx < faceGroupCount; ++triIdx) {
						faceGroupPri = reader1.readUnsignedShort((byte) 0);
						secondVertex = reader1.readUnsignedShort((byte) 0);
						// The mapping id is either variable-width or a single byte where 255
						// stands for -1, followed by one flags byte.
						if (compactMappingIds) {
							priority = reader1.readUnsignedSmartSub1(1461730240);
						} else {
							priority = reader1.readUnsignedByte(1994505959);
							if (priority == 255) {
								priority = -1;
							}
						}

						byte mappingFlags = reader1.readByte((byte) 74);
						this.textureMappings[triIdx] = new CameraState(faceGroupPri, secondVertex, priority, mappingFlags);
					}
				}
			}

		}
	}

	/**
	 * Same body as addTexturedFace.
	 */
	public byte addTexturedFaceCopy(short vertexA, short vertexB, short vertexC, short originX, short originY, short originZ, byte alpha, byte shade, byte texture) {
		if (faceCount >= 255) {
			throw new IllegalStateException();
		} else {
			faceType[faceCount] = 3;
			faceVertexA[faceCount] = vertexA;
			faceVertexB[faceCount] = vertexB;
			faceVertexC[faceCount] = vertexC;
			faceOriginX[faceCount] = originX;
			faceOriginY[faceCount] = originY;
			faceOriginZ[faceCount] = originZ;
			faceAlpha[faceCount] = alpha;
			faceShade[faceCount] = shade;
			faceTexture[faceCount] = texture;
			return (byte) (faceCount++);
		}
	}

	/**
	 * Same body as scale.
	 */
	public void scaleBy(float factor) {
		for (int i = 0; i < this.vertexCount; ++i) {
			this.vertexX[i] = (int) ((float) this.vertexX[i] * factor);
			this.vertexY[i] = (int) ((float) this.vertexY[i] * factor);
			this.vertexZ[i] = (int) ((float) this.vertexZ[i] * factor);
		}

		if (this.faceCount > 0 && this.faceOriginX != null) {
			for (int i = 0; i < this.faceOriginX.length; ++i) {
				this.faceOriginX[i] = (int) ((float) this.faceOriginX[i] * factor);
				this.faceOriginY[i] = (int) ((float) this.faceOriginY[i] * factor);
				if (this.faceType[i] != 1) {
					this.faceOriginZ[i] = (int) ((float) this.faceOriginZ[i] * factor);
				}
			}
		}

	}

	/**
	 * Same body as rotate.
	 */
	public void rotateAlt(int angleX, int angleY, int angleZ) {
		if (angleZ != 0) {
			int sin = AngleMath.SIN_TABLE[angleZ];
			int cos = AngleMath.COS_TABLE[angleZ];

			for (int i = 0; i < this.vertexCount; ++i) {
				int x = this.vertexY[i] * sin + this.vertexX[i] * cos >> 14;
				this.vertexY[i] = this.vertexY[i] * cos - this.vertexX[i] * sin >> 14;
				this.vertexX[i] = x;
			}
		}

		if (angleX != 0) {
			int sin = AngleMath.SIN_TABLE[angleX];
			int cos = AngleMath.COS_TABLE[angleX];

			for (int i = 0; i < this.vertexCount; ++i) {
				int y = this.vertexY[i] * cos - this.vertexZ[i] * sin >> 14;
				this.vertexZ[i] = this.vertexY[i] * sin + this.vertexZ[i] * cos >> 14;
				this.vertexY[i] = y;
			}
		}

		if (angleY != 0) {
			int sin = AngleMath.SIN_TABLE[angleY];
			int cos = AngleMath.COS_TABLE[angleY];

			for (int i = 0; i < this.vertexCount; ++i) {
				int x = this.vertexZ[i] * sin + this.vertexX[i] * cos >> 14;
				this.vertexZ[i] = this.vertexZ[i] * cos - this.vertexX[i] * sin >> 14;
				this.vertexX[i] = x;
			}
		}

	}

	/**
	 * Same body as shiftLeft.
	 */
	public void shiftLeftCopy(int shift) {
		for (int i = 0; i < this.vertexCount; ++i) {
			this.vertexX[i] <<= shift;
			this.vertexY[i] <<= shift;
			this.vertexZ[i] <<= shift;
		}

		if (this.faceCount > 0 && this.faceOriginX != null) {
			for (int i = 0; i < this.faceOriginX.length; ++i) {
				this.faceOriginX[i] <<= shift;
				this.faceOriginY[i] <<= shift;
				if (this.faceType[i] != 1) {
					this.faceOriginZ[i] <<= shift;
				}
			}
		}

	}

	/**
	 * Same body as shiftLeft.
	 */
	public void shiftLeftSimple(int shift) {
		for (int i = 0; i < this.vertexCount; ++i) {
			this.vertexX[i] <<= shift;
			this.vertexY[i] <<= shift;
			this.vertexZ[i] <<= shift;
		}

		if (this.faceCount > 0 && this.faceOriginX != null) {
			for (int i = 0; i < this.faceOriginX.length; ++i) {
				this.faceOriginX[i] <<= shift;
				this.faceOriginY[i] <<= shift;
				if (this.faceType[i] != 1) {
					this.faceOriginZ[i] <<= shift;
				}
			}
		}

	}

	/**
	 * Same body as replaceLabelShort.
	 */
	public void replaceLabelAt(short from, short to) {
		if (this.triangleLabel == null) {
			return;
		}

		for (int i = 0; i < this.triangleCount; ++i) {
			if (this.triangleLabel[i] == from) {
				this.triangleLabel[i] = to;
			}
		}

	}

	/**
	 * Allocates empty arrays of the given capacities for the add* and findOrAddVertex* builders:
	 * vertex positions, facePriority and every per-triangle array, plus all face arrays when
	 * faceCap is above zero. groupFlags, groupOffset and the weight and blend arrays stay null.
	 * The counts start at 0 and grow with each add, with no growth past the capacities.
	 */
	public ModelData(int vertexCap, int triangleCap, int faceCap) {
		this.vertexCount = 0;
		this.groupCount = 0;
		this.triangleCount = 0;
		this.defaultPriority = 0;
		this.faceCount = 0;
		this.vertexX = new int[vertexCap];
		this.vertexY = new int[vertexCap];
		this.vertexZ = new int[vertexCap];
		this.facePriority = new int[vertexCap];
		this.triangleVertexA = new short[triangleCap];
		this.triangleVertexB = new short[triangleCap];
		this.triangleVertexC = new short[triangleCap];
		this.triangleAlpha = new byte[triangleCap];
		this.trianglePriority = new byte[triangleCap];
		this.triangleTransparency = new byte[triangleCap];
		this.triangleTexture = new short[triangleCap];
		this.triangleColor = new short[triangleCap];
		this.triangleLabel = new short[triangleCap];
		this.triangleGroup = new int[triangleCap];
		if (faceCap > 0) {
			this.faceType = new byte[faceCap];
			this.faceVertexA = new short[faceCap];
			this.faceVertexB = new short[faceCap];
			this.faceVertexC = new short[faceCap];
			this.faceOriginX = new int[faceCap];
			this.faceOriginY = new int[faceCap];
			this.faceOriginZ = new int[faceCap];
			this.faceAlpha = new byte[faceCap];
			this.faceShade = new byte[faceCap];
			this.faceTexture = new int[faceCap];
			this.faceTexA = new int[faceCap];
			this.faceTexB = new int[faceCap];
		}

	}

	/**
	 * Same body as scale.
	 */
	public void scaleAlt(float factor) {
		for (int i = 0; i < this.vertexCount; ++i) {
			this.vertexX[i] = (int) ((float) this.vertexX[i] * factor);
			this.vertexY[i] = (int) ((float) this.vertexY[i] * factor);
			this.vertexZ[i] = (int) ((float) this.vertexZ[i] * factor);
		}

		if (this.faceCount > 0 && this.faceOriginX != null) {
			for (int i = 0; i < this.faceOriginX.length; ++i) {
				this.faceOriginX[i] = (int) ((float) this.faceOriginX[i] * factor);
				this.faceOriginY[i] = (int) ((float) this.faceOriginY[i] * factor);
				if (this.faceType[i] != 1) {
					this.faceOriginZ[i] = (int) ((float) this.faceOriginZ[i] * factor);
				}
			}
		}

	}

}
