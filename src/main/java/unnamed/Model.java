/*
 * Defines an abstract model whose subclasses supply every rendering hook, while the concrete code
 * here turns animation data into per-group transform submissions and computes texture-mapping
 * data. Each public draw method follows the same pattern. It calls beginFrame and gives up when
 * isAvailable is false. It then feeds one or two TrackDecoder frames, or a CacheArchive, into
 * renderModelFaces or renderModelJoints, and finishes with flushBatch and endFrame. Those render
 * methods blend or sample per-group channel values and pass them to submitFace or submitVertex,
 * which apply the orientation quarter turn and route each value to a masked or an unmasked
 * abstract sink. The static UV helpers and buildRotationMatrix produce the texture coordinates and
 * 3x3 projection matrices that buildFaceGroups prepares for each texture group.
 */
package unnamed;

/**
 * The final draw methods fix the frame protocol, so every path that opens a frame with beginFrame
 * also closes it with endFrame, including the early exits.
 */
public abstract class Model {

	protected boolean transparent = false;

	/**
	 * Multiplies radians into the 16384-units-per-turn angle space used throughout this class: 2 ×
	 * π × 2607.5945 ≈ 16384, which is why scaled angles are masked with 0x3fff. The same factor
	 * appears as a double literal in alignToSurface.
	 */
	static final float ANGLE_SCALE = 2607.5945F;
	static final float PI = (float) Math.PI;

	public boolean enabled = true;

	public abstract void applyTerrain(int face, int order, HeightMap map1, HeightMap map2, int radius, int height, int depth);

	/**
	 * Spherical mapping. The vertex is offset from the group center and rotated by the row-major
	 * 3x3 matrix. Longitude then comes from atan2(rx, rz) and latitude from asin(ry / radius),
	 * each shifted so the middle of its range lands at 0.5. Example: a point along +rz gives u =
	 * 0.5, and a point straight along +ry gives asin(1) / π = 0.5, so v = 1.0 + vOff. A vertex
	 * exactly at the center makes radius 0, so ry / radius is NaN and v is NaN too.
	 */
	static void computeSphereUv(int vertexX, int vertexY, int vertexZ, int centerX, int centerY, int centerZ, float[] rotationMatrix, int wrapMode, float vOff, float[] outUv) {
		int dx = vertexX - centerX;
		int dy = vertexY - centerY;
		int dz = vertexZ - centerZ;
		// Each rotated component is the dot product of the offset with one matrix row, so
		// rotationMatrix must hold at least nine floats laid out row by row.
		float rx = dx * rotationMatrix[0] + dy * rotationMatrix[1] + dz * rotationMatrix[2];
		float ry = dx * rotationMatrix[3] + dy * rotationMatrix[4] + dz * rotationMatrix[5];
		float rz = dx * rotationMatrix[6] + dy * rotationMatrix[7] + dz * rotationMatrix[8];
		float radius = (float) Math.sqrt(rx * rx + ry * ry + rz * rz);
		float u = 0.5f + (float) Math.atan2(rx, rz) / (2.0f * 3.1415927f);
		float v = 0.5f + (float) Math.asin(ry / radius) / 3.1415927f + vOff;

		// wrapMode turns the coordinates by quarter turns
		if (wrapMode == 1) {
			// Mode 1 maps (u, v) to (-v, u), mode 3 maps it to (v, -u) and mode 2 negates both;
			// any other value, 0 included, leaves the pair as computed. Example: (0.25, 0.75)
			// becomes (-0.75, 0.25) in mode 1.
			float tmp = u;
			u = -v;
			v = tmp;
		} else if (wrapMode == 2) {
			u = -u;
			v = -v;
		} else if (wrapMode == 3) {
			float tmp = u;
			u = v;
			v = -tmp;
		}
		// Writes into the caller's array instead of returning a new one, so outUv needs at least
		// two elements.
		outUv[0] = u;
		outUv[1] = v;
	}

	/**
	 * Performs exactly the same steps as computeSphereUv, so the two give identical output for
	 * identical input; the only wrapping applied is the wrapMode quarter turn.
	 */
	static void computeSphereUvWrapped(int vertexX, int vertexY, int vertexZ, int centerX, int centerY, int centerZ, float[] rotationMatrix, int wrapMode, float vOff, float[] outUv) {
		int dx = vertexX - centerX;
		int dy = vertexY - centerY;
		int dz = vertexZ - centerZ;
		float rx = dx * rotationMatrix[0] + dy * rotationMatrix[1] + dz * rotationMatrix[2];
		float ry = dx * rotationMatrix[3] + dy * rotationMatrix[4] + dz * rotationMatrix[5];
		float rz = dx * rotationMatrix[6] + dy * rotationMatrix[7] + dz * rotationMatrix[8];
		float radius = (float) Math.sqrt(rx * rx + ry * ry + rz * rz);
		float u = 0.5f + (float) Math.atan2(rx, rz) / (2.0f * 3.1415927f);
		float v = 0.5f + (float) Math.asin(ry / radius) / 3.1415927f + vOff;

		if (wrapMode == 1) {
			float tmp = u;
			u = -v;
			v = tmp;
		} else if (wrapMode == 2) {
			u = -u;
			v = -v;
		} else if (wrapMode == 3) {
			float tmp = u;
			u = v;
			v = -tmp;
		}
		outUv[0] = u;
		outUv[1] = v;
	}

	/**
	 * Returns the face a direction points at most strongly: 0 or 1 for ±y, 2 or 3 for ±z, 4 or 5
	 * for ±x, with the even code for the positive side. Both tests are strict, so ties fall
	 * through to the x branch. (1, 1, 0) gives 4, (0, 0, 0) gives 5 because x > 0 is false, and a
	 * y–z tie such as (0, 2, 2) also gives 5. The codes match the face argument of
	 * computePlanarUv.
	 */
	static int dominantAxis(float x, float y, float z) {
		float ax = x < 0 ? -x : x;
		float ay = y < 0 ? -y : y;
		float az = z < 0 ? -z : z;

		if (ay > ax && ay > az) {
			return y > 0 ? 0 : 1;
		}
		if (az > ax && az > ay) {
			return z > 0 ? 2 : 3;
		}
		return x > 0 ? 4 : 5;
	}

	/**
	 * Box mapping. The center offset is rotated as in the sphere helpers, then the chosen face
	 * drops one axis and uses the other two: faces 0 and 1 use x and z, faces 2 and 3 use x and y,
	 * faces 4 and 5 use z and y. scaleU, scaleV and scaleW are added as offsets and pair with rx,
	 * ry and rz respectively, whichever of u or v that axis feeds. Example: face 4 with rz 0.2,
	 * scaleW 0.1, ry 0.3 and scaleV 0 gives u = 0.8 and v = 0.2.
	 */
	static void computePlanarUv(int vertexX, int vertexY, int vertexZ, int centerX, int centerY, int centerZ, int face, float[] rotationMatrix, int wrapMode, float scaleU, float scaleV, float scaleW, float[] outUv) {
		int dx = vertexX - centerX;
		int dy = vertexY - centerY;
		int dz = vertexZ - centerZ;
		float rx = dx * rotationMatrix[0] + dy * rotationMatrix[1] + dz * rotationMatrix[2];
		float ry = dx * rotationMatrix[3] + dy * rotationMatrix[4] + dz * rotationMatrix[5];
		float rz = dx * rotationMatrix[6] + dy * rotationMatrix[7] + dz * rotationMatrix[8];
		float u;
		float v;

		if (face == 0) {
			u = rx + scaleU + 0.5f;
			v = -rz + scaleW + 0.5f;
		} else if (face == 1) {
			u = rx + scaleU + 0.5f;
			v = rz + scaleW + 0.5f;
		} else if (face == 2) {
			u = -rx + scaleU + 0.5f;
			v = -ry + scaleV + 0.5f;
		} else if (face == 3) {
			u = rx + scaleU + 0.5f;
			v = -ry + scaleV + 0.5f;
		} else if (face == 4) {
			u = rz + scaleW + 0.5f;
			v = -ry + scaleV + 0.5f;
		} else {
			u = -rz + scaleW + 0.5f;
			v = -ry + scaleV + 0.5f;
		}

		if (wrapMode == 1) {
			float tmp = u;
			u = -v;
			v = tmp;
		} else if (wrapMode == 2) {
			u = -u;
			v = -v;
		} else if (wrapMode == 3) {
			float tmp = u;
			u = v;
			v = -tmp;
		}
		outUv[0] = u;
		outUv[1] = v;
	}

	/**
	 * Prepares per-texture-group mapping data. It first builds an axis-aligned bounding box over
	 * the vertices of textured faces, grouped by texture index. Then, for each group with a
	 * positive faceType, it stores the box center and a scaled rotation matrix from
	 * buildRotationMatrix. Only the first faceCount entries of faceIndices contribute to the
	 * boxes. When triangleTexture is null, every array passed to ModelBuffers stays null.
	 */
	ModelBuffers buildFaceGroups(ModelData modelData, int faceIndices[], int faceCount) {
		int[] centerX = null;
		int[] centerY = null;
		int[] centerZ = null;
		float[][] rotationMatrices = null;

		if (modelData.triangleTexture != null) {
			// Groups are indexed by texture id but the arrays are sized by modelData.faceCount, so
			// every texture id that reaches the box loop has to be below that count.
			int maxGroup = modelData.faceCount;
			int[] minGX = new int[maxGroup];
			int[] maxGX = new int[maxGroup];
			int[] minGY = new int[maxGroup];
			int[] maxGY = new int[maxGroup];
			int[] minGZ = new int[maxGroup];
			int[] maxGZ = new int[maxGroup];

			for (int g = 0; g < maxGroup; g++) {
				// Boxes start inverted, with min at the int maximum and max at its negation, so
				// the first vertex seen sets both bounds. A group that receives no vertex keeps
				// these values, and they average to a center of 0.
				minGX[g] = 0x7fffffff;
				maxGX[g] = -0x7fffffff;
				minGY[g] = 0x7fffffff;
				maxGY[g] = -0x7fffffff;
				minGZ[g] = 0x7fffffff;
				maxGZ[g] = -0x7fffffff;
			}

			for (int f = 0; f < faceCount; f++) {
				int fi = faceIndices[f];
				short tex = modelData.triangleTexture[fi];
				// Only texture ids from 0 to 32765 are collected; -1 and the values 32766 and
				// 32767 contribute to no box.
				if (tex > -1 && tex < 32766) {
					// Visits corners A, B and C of the triangle through the parallel vertex index
					// arrays, widening the box of that texture group on each axis.
					for (int v = 0; v < 3; v++) {
						short vertex;
						if (v == 0) {
							vertex = modelData.triangleVertexA[fi];
						} else if (v == 1) {
							vertex = modelData.triangleVertexB[fi];
						} else {
							vertex = modelData.triangleVertexC[fi];
						}
						int px = modelData.vertexX[vertex];
						int py = modelData.vertexY[vertex];
						int pz = modelData.vertexZ[vertex];
						if (px < minGX[tex]) minGX[tex] = px;
						if (px > maxGX[tex]) maxGX[tex] = px;
						if (py < minGY[tex]) minGY[tex] = py;
						if (py > maxGY[tex]) maxGY[tex] = py;
						if (pz < minGZ[tex]) minGZ[tex] = pz;
						if (pz > maxGZ[tex]) maxGZ[tex] = pz;
					}
				}
			}

			centerX = new int[maxGroup];
			centerY = new int[maxGroup];
			centerZ = new int[maxGroup];
			rotationMatrices = new float[maxGroup][];
			for (int g = 0; g < maxGroup; g++) {
				int gi = g;
				byte mapType = modelData.faceType[gi];
				// Groups whose mapping type is zero or negative get no center and no matrix, so
				// their slots stay 0 and null.
				if (mapType <= 0) continue;
				// Midpoint of the box with int division, so a box from -3 to 4 gives 0.
				centerX[gi] = (minGX[gi] + maxGX[gi]) / 2;
				centerY[gi] = (minGY[gi] + maxGY[gi]) / 2;
				centerZ[gi] = (minGZ[gi] + maxGZ[gi]) / 2;
				float duX, dvU, dvV;
				// Type 1 treats faceOriginX as a signed bias on one of two scales. A bias of 0
				// keeps both at 1. A positive bias sets duX to bias / 1024 and a negative one sets
				// dvU to -bias / 1024, so 512 gives duX = 0.5 and -256 gives dvU = 0.25. dvV is 64
				// over faceOriginY, which becomes infinite in float arithmetic when that value is
				// 0.
				if (mapType == 1) {
					int bias = modelData.faceOriginX[gi];
					if (bias == 0) {
						dvU = 1.0f;
						duX = 1.0f;
					} else if (bias > 0) {
						dvU = 1.0f;
						duX = (float) bias / 1024.0f;
					} else {
						duX = 1.0f;
						dvU = (float) (-bias) / 1024.0f;
					}
					dvV = 64.0f / (float) modelData.faceOriginY[gi];
				} else if (mapType == 2) {
					dvU = 64.0f / (float) modelData.faceOriginX[gi];
					dvV = 64.0f / (float) modelData.faceOriginY[gi];
					duX = 64.0f / (float) modelData.faceOriginZ[gi];
				} else {
					dvU = (float) modelData.faceOriginX[gi] / 1024.0f;
					dvV = (float) modelData.faceOriginY[gi] / 1024.0f;
					duX = (float) modelData.faceOriginZ[gi] / 1024.0f;
				}
				// The three scales go to the matrix rows in the order dvU, dvV, duX. faceAlpha is
				// masked to 0 to 255 and used as the spin angle.
				rotationMatrices[gi] = buildRotationMatrix(modelData.faceVertexA[gi], modelData.faceVertexB[gi], modelData.faceVertexC[gi], modelData.faceAlpha[gi] & 0xff, dvU, dvV, duX);
			}
		}
		// The per-group arrays are indexed by texture group and are handed over together with this
		// model.
		return new ModelBuffers(this, centerX, centerY, centerZ, rotationMatrices);
	}

	public abstract int getFaceCount();

	public abstract int getVertexCount();

	public abstract void setMode(int mode);

	public abstract void setSource(Canvas2 canvas);

	public abstract void reset();

	abstract void drawBox(int color, int fillColor, int width, int height);

	public abstract void setAlpha(int mode);

	public abstract boolean isReady();

	/**
	 * alignToSurface passes the roll here as a 0 to 16383 angle.
	 */
	public abstract void rotateX(int angle);

	/**
	 * alignToSurface calls this with only a vertical offset; x and z are 0.
	 */
	public abstract void translate(int x, int y, int z);

	public abstract void rotateZ(int angle);

	public abstract void rotate(int x, int y, int z);

	public abstract void drawTriangle(int face, int order, HeightMap map1, HeightMap map2, int radius, int height, int depth);

	/**
	 * Tilts and lifts the model to sit on a height map. It samples the four corners of a
	 * width-by-depth footprint centered on (x, z), derives pitch from the height difference
	 * between the −z and +z edges and roll from the difference between the −x and +x edges, then
	 * translates vertically. Angles use the 16384-per-turn space. maxPitch and maxRoll clamp them
	 * symmetrically around zero, and a limit of 0 turns clamping off.
	 */
	void alignToSurface(HeightMap surface, int x, int y, int z, int width, int depth, int maxPitch, int maxRoll) {
		int heightA = surface.sampleClampedBilinear(x + -width / 2, z + -depth / 2, -1201207330);
		int heightB = surface.sampleClampedBilinear(x + width / 2, z + -depth / 2, -374981393);
		int heightC = surface.sampleClampedBilinear(x + -width / 2, z + depth / 2, 1043570144);
		int heightD = surface.sampleClampedBilinear(x + width / 2, z + depth / 2, 685383189);

		// Each edge uses its lower corner, so one raised corner does not tilt that edge. A and B
		// form the −z edge, C and D the +z edge, B and D the +x edge, and A and C the −x edge.
		int minBack = heightA < heightB ? heightA : heightB;
		int minFront = heightC < heightD ? heightC : heightD;
		int minRight = heightB < heightD ? heightB : heightD;
		int minLeft = heightA < heightC ? heightA : heightC;

		// Pitch is skipped entirely when the footprint has no z extent.
		if (depth != 0) {
			// atan2 of the height difference over the depth, scaled into 16384 units and wrapped,
			// so small negative angles land just below 16384. Example: a difference of 10 over a
			// depth of 10 is π/4, about 2048 units.
			int pitchTarget = (int) (Math.atan2(minBack - minFront, depth) * 2607.5945876176133) & 0x3fff;
			// A level result makes no setPitch call at all.
			if (pitchTarget != 0) {
				if (maxPitch != 0) {
					// Values above 8192 are negative angles after wrapping; they are clamped up to
					// 16384 − maxPitch, while positive ones are clamped down to maxPitch. With
					// maxPitch 1024, 15000 becomes 15360 and 2048 becomes 1024.
					if (pitchTarget > 8192) {
						int limit = 16384 - maxPitch;
						if (pitchTarget < limit) {
							pitchTarget = limit;
						}
					} else if (pitchTarget > maxPitch) {
						pitchTarget = maxPitch;
					}
				}
				// Pitch goes through setPitch while roll below goes through rotateX, so the two
				// axes reach the subclass through different hooks.
				this.setPitch(pitchTarget);
			}
		}

		if (width != 0) {
			// Roll mirrors the pitch computation, using the −x edge height minus the +x edge
			// height over the width, with the same wrap and clamp rules.
			int rollTarget = (int) (Math.atan2(minLeft - minRight, width) * 2607.5945876176133) & 0x3fff;
			if (rollTarget != 0) {
				if (maxRoll != 0) {
					if (rollTarget > 8192) {
						int limit = 16384 - maxRoll;
						if (rollTarget < limit) {
							rollTarget = limit;
						}
					} else if (rollTarget > maxRoll) {
						rollTarget = maxRoll;
					}
				}
				this.rotateX(rollTarget);
			}
		}

		// Picks the smaller of the two diagonal sums. Example: corners A = 10, B = 20, C = 14 and
		// D = 12 give A+D = 22 and B+C = 34, so 22 is kept and halves to 11.
		int lowest = heightA + heightD;
		if (heightB + heightC < lowest) {
			lowest = heightB + heightC;
		}

		// The model moves by the difference between that diagonal average and the given y; y is
		// read nowhere else. The >> 1 rounds toward negative infinity for odd negative sums, so
		// -21 becomes -11.
		int offsetY = (lowest >> 1) - y;
		if (offsetY != 0) {
			this.translate(0, offsetY, 0);
		}
	}

	/**
	 * Every public draw method calls this once, after its own id or null checks, and pairs it with
	 * exactly one endFrame.
	 */
	abstract void beginFrame();

	abstract void endFrame();

	/**
	 * Draws one track frame, optionally blended with a second. The owner of the primary entry
	 * supplies the model definition, and the second entry is dropped unless it has the same owner.
	 * x, y and z reach renderModelFaces as blendAmount, blendMax and mode, so y must be nonzero
	 * whenever a second frame is kept and x is nonzero; otherwise the blend divides by zero.
	 */
	public final void drawSprite(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, int z, boolean brighten) {
		// An id of -1 returns before beginFrame, so no frame is opened.
		if (id == -1) {
			return;
		}
		beginFrame();
		// When the model is unavailable, the frame opened above is still closed, which keeps
		// beginFrame and endFrame paired on every path.
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		// The 65535 passed as lightDirection is ANDed with each group's faceTextures value. Only
		// groups whose value has all low 16 bits set therefore take the unmasked submitTriangles
		// path; the rest go to submitFaceWithMask with a null table.
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, z, null, false, brighten, 65535, null);
		this.flushBatch();
		endFrame();
	}

	/**
	 * Samples one frame of a CacheArchive's joint animation and submits it with the given
	 * orientation mode. Unlike the paired draw methods, this one passes modelFrame through without
	 * wrapping it by the archive's frame count.
	 */
	public final void drawModelSimple(CacheArchive archive, int modelFrame, int mode, boolean brighten) {
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		ModelDefinition model = archive.descriptor;
		this.renderModelJoints(model, archive, modelFrame, mode, brighten, null, false, 65535, null);
		flushBatch();
		endFrame();
	}

	public abstract int getCurrentFrame();

	/**
	 * Draws two track frames over the same face groups, split by faceGroupMask. The first pass
	 * takes groups whose mask entry is false, the second those whose entry is true, and type 0
	 * groups pass in both. When there is no mask or no second id, it falls back to a single
	 * drawSprite.
	 */
	public final void drawTwoPartSprite(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, IndexCache cache3, int id3, IndexCache cache4, int id4, int x2, int y2,
			boolean[] faceGroupMask, boolean brighten) {
		if (id == -1) {
			return;
		}

		// The fallback runs before beginFrame, so the frame is opened only once, inside
		// drawSprite.
		if (faceGroupMask == null || id3 == -1) {
			this.drawSprite(cache, id, cache2, id2, x, y, 0, brighten);
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}

		TrackDecoder spriteFrame1 = cache.entries[id];
		ModelDefinition sprites = spriteFrame1.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame1, spriteFrame2, x, y, 0, faceGroupMask, false, brighten, 65535, null);
		// The optional mask frame for the second pass is kept only if it shares the first primary
		// entry's owner, not the owner of spriteFrame2a. x2 and y2 become blendAmount and blendMax
		// for that pass.
		TrackDecoder spriteFrame2a = cache3.entries[id3];
		TrackDecoder spriteFrame2Mask = null;
		if (cache4 != null) {
			spriteFrame2Mask = cache4.entries[id4];
			if (spriteFrame2Mask.owner != sprites) {
				spriteFrame2Mask = null;
			}
		}
		// An empty submission with type 0, no indices and zero values separates the two passes,
		// and it reaches the subclass before any group from the second pass.
		this.submitTriangles(0, new int[0], 0, 0, 0, 0, brighten);
		this.renderModelFaces(spriteFrame2a.owner, spriteFrame2a, spriteFrame2Mask, x2, y2, 0, faceGroupMask, true, brighten, 65535, null);
		flushBatch();
		endFrame();
	}

	/**
	 * Draws two joint animations over a split mask: first the groups with mask false from archive,
	 * then the groups with mask true from archive2. Without a mask or a second archive, only the
	 * first is drawn, through drawModelSimple.
	 */
	public final void drawModelPair(CacheArchive archive, int modelFrame, CacheArchive archive2, int modelFrame2, boolean[] faceGroupMask, boolean brighten) {
		if (archive == null) {
			return;
		}

		if (faceGroupMask == null || archive2 == null) {
			this.drawModelSimple(archive, modelFrame, 0, brighten);
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		ModelDefinition model = archive.descriptor;
		// The frame index is wrapped into range. If getRemaining returns 9, frame 23 becomes 23 %
		// 10 = 3. A negative frame stays negative, because Java's % keeps the dividend's sign.
		this.renderModelJoints(model, archive, modelFrame % (archive.getRemaining((short) 22744) + 1), 0, brighten, faceGroupMask, false, 65535, null);
		ModelDefinition model2 = archive2.descriptor;
		this.submitTriangles(0, new int[0], 0, 0, 0, 0, brighten);
		this.renderModelJoints(model2, archive2, modelFrame2 % (archive2.getRemaining((short) 9729) + 1), 0, brighten, faceGroupMask, true, 65535, null);
		flushBatch();
		endFrame();
	}

	/**
	 * Draws the joint animation for mask-false groups, then a sprite track frame for mask-true
	 * groups. The optional second sprite entry survives only when its owner is the archive's model
	 * definition, while the sprite pass itself renders against spriteFrame.owner.
	 */
	public final void drawModelAndSprite(CacheArchive archive, int modelFrame, IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, boolean[] modelGroupMask, boolean brighten) {
		if (archive == null) {
			return;
		}

		if (modelGroupMask == null || cache == null) {
			this.drawModelSimple(archive, modelFrame, 0, brighten);
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}

		ModelDefinition model = archive.descriptor;
		int mf = modelFrame % (archive.getRemaining((short) 13702) + 1);
		this.renderModelJoints(model, archive, mf, 0, brighten, modelGroupMask, false, 65535, null);
		TrackDecoder spriteFrame = cache.entries[id];
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != model) {
				spriteFrame2 = null;
			}
		}
		this.submitTriangles(0, new int[0], 0, 0, 0, 0, brighten);
		// The sprite pass uses x and y as blendAmount and blendMax, with orientation 0.
		this.renderModelFaces(spriteFrame.owner, spriteFrame, spriteFrame2, x, y, 0, modelGroupMask, true, brighten, 65535, null);
		flushBatch();
		endFrame();
	}

	public abstract int getLayer();

	/**
	 * Sends one track frame as raw joints. For each entry whose group has faceFlags set, it sends
	 * an all-zero joint first when the entry has a release group, then the group's type with the
	 * entry's attack, decay and sustain values. No blending, masking or orientation applies here.
	 */
	public final void drawAnimatedSprite(IndexCache cache, int id) {
		if (id == -1) {
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;

		for (int s = 0; s < spriteFrame.count; s++) {
			short group = spriteFrame.frames[s];
			// Groups whose faceFlags entry is false are skipped entirely, including their release
			// joint.
			if (sprites.faceFlags[group]) {
				if (spriteFrame.releases[s] != -1) {
					this.submitJoint(0, 0, 0, 0);
				}
				this.submitJoint(sprites.faceTypes[group], spriteFrame.attacks[s], spriteFrame.decays[s], spriteFrame.sustains[s]);
			}
		}
		flushBatch();
		endFrame();
	}

	/**
	 * Turns one or two TrackDecoder frames into per-group face submissions. Without a second
	 * frame, or when blendAmount is 0, it walks the primary entries in order. Otherwise it merges
	 * both entry lists group by group and interpolates each channel by blendAmount / blendMax.
	 * mode becomes the orientation in submitFace, and lightDirection ANDed with each group's
	 * faceTextures value selects the masked or unmasked sink.
	 */
	void renderModelFaces(ModelDefinition model, TrackDecoder primary, TrackDecoder secondary, int blendAmount, int blendMax, int mode, boolean[] maskState, boolean filterFlag, boolean additive, int lightDirection, int[] colorTable) {
		if (secondary == null || blendAmount == 0) {
			for (int index = 0; index < primary.count; index++) {
				short group = primary.frames[index];
				// A group is skipped when a mask exists, its entry disagrees with filterFlag, and
				// the group is not type 0; type 0 groups are never filtered out.
				if (maskState != null && maskState[group] != filterFlag && (model.faceTypes[group] != 0)) {
					continue;
				}
				// A release group other than -1 is submitted first as a type 0 face with zero
				// values, using that group's own indices and faceTextures value.
				short releaseGroup = primary.releases[index];
				if (releaseGroup != -1) {
					this.submitFace(0, model.faceIndices[releaseGroup], 0, 0, 0, mode, additive, lightDirection & (model.faceTextures[releaseGroup]), colorTable);
				}
				this.submitFace(model.faceTypes[group], model.faceIndices[group], primary.attacks[index], primary.decays[index], primary.sustains[index], mode, additive, lightDirection & (model.faceTextures[group]), colorTable);
			}
			return;
		}

		// aIdx and bIdx are cursors into each frame's entries. The merge depends on both frames
		// listing groups in ascending order, because a cursor advances only when its current
		// entry's group equals the loop counter.
		int aIdx = 0;
		int bIdx = 0;
		// the stored group count is encoded with a multiplier
		for (int group = 0; group < model.groupCount * 2013652851; group++) {
			boolean fromA = aIdx < primary.count && primary.frames[aIdx] == group;
			boolean fromB = bIdx < secondary.count && secondary.frames[bIdx] == group;
			// Groups absent from both frames produce nothing.
			if (!fromA && !fromB) continue;
			if (maskState == null || maskState[group] == filterFlag || model.faceTypes[group] == 0) {
				int fType = model.faceTypes[group];
				int defState = 0;
				// When one side lacks the group, groups of type 3 or 10 treat that side as 128 on
				// all three channels, and every other type treats it as 0.
				if (fType == 3 || fType == 10) {
					defState = 128;
				}

				short aX;
				short aY;
				short aZ;
				short aReleaseId;
				byte aStateFlags;
				if (fromA) {
					aX = primary.attacks[aIdx];
					aY = primary.decays[aIdx];
					aZ = primary.sustains[aIdx];
					aReleaseId = primary.releases[aIdx];
					// shapes holds per-entry flags; only bit 2 of the primary and bit 1 of the
					// secondary are read below.
					aStateFlags = primary.shapes[aIdx++];
				} else {
					aX = aY = aZ = (short) defState;
					aReleaseId = -1;
					aStateFlags = 0;
				}

				short bX;
				short bY;
				short bZ;
				short bReleaseId;
				byte bStateFlags;
				if (fromB) {
					bX = secondary.attacks[bIdx];
					bY = secondary.decays[bIdx];
					bZ = secondary.sustains[bIdx];
					bReleaseId = secondary.releases[bIdx];
					bStateFlags = secondary.shapes[bIdx++];
				} else {
					bX = bY = bZ = (short) defState;
					bReleaseId = -1;
					bStateFlags = 0;
				}

				int renderX;
				int renderY;
				int renderZ;
				// Interpolation happens only when the primary entry lacks flag 2 and the secondary
				// entry lacks flag 1. Otherwise the primary values are used unchanged, and those
				// are the defaults when the primary has no entry for this group.
				if ((aStateFlags & 2) == 0 && (bStateFlags & 1) == 0) {
					// Type 2 channels are angles on a 16384-unit circle, so the difference is
					// wrapped into −8192 to 8191 and interpolation goes the short way round.
					// Example: a = 16000 and b = 200 give a masked difference of 584, so halfway
					// (1/2) yields 16292.
					if (fType == 2) {
						int dx = (bX - aX) & 16383;
						int dy = (bY - aY) & 16383;
						int dz = (bZ - aZ) & 16383;
						if (dx >= 8192) dx -= 16384;
						if (dy >= 8192) dy -= 16384;
						if (dz >= 8192) dz -= 16384;
						renderX = (aX + dx * blendAmount / blendMax) & 16383;
						renderY = (aY + dy * blendAmount / blendMax) & 16383;
						renderZ = (aZ + dz * blendAmount / blendMax) & 16383;
					} else if (fType == 9) {
						int dx = (bX - aX) & 16383;
						if (dx >= 8192) dx -= 16384;
						renderX = (aX + dx * blendAmount / blendMax) & 16383;
						renderY = 0;
						renderZ = 0;
					} else if (fType == 7) {
						int dx = (bX - aX) & 63;
						if (dx >= 32) dx -= 64;
						renderX = (aX + dx * blendAmount / blendMax) & 63;
						renderY = aY + (bY - aY) * blendAmount / blendMax;
						renderZ = aZ + (bZ - aZ) * blendAmount / blendMax;
					} else {
						// All other types blend linearly, and integer division truncates toward
						// zero: 10 to 20 at 1/3 gives 10 + 10/3 = 13. A blendMax of 0 throws
						// ArithmeticException in any of these branches.
						renderX = aX + (bX - aX) * blendAmount / blendMax;
						renderY = aY + (bY - aY) * blendAmount / blendMax;
						renderZ = aZ + (bZ - aZ) * blendAmount / blendMax;
					}
				} else {
					renderX = aX;
					renderY = aY;
					renderZ = aZ;
				}

				// At most one release face is sent, and the primary's release wins when both
				// frames have one.
				if (aReleaseId != -1) {
					this.submitFace(0, model.faceIndices[aReleaseId], 0, 0, 0, mode, additive, lightDirection & (model.faceTextures[aReleaseId]), colorTable);
				} else if (bReleaseId != -1) {
					this.submitFace(0, model.faceIndices[bReleaseId], 0, 0, 0, mode, additive, lightDirection & (model.faceTextures[bReleaseId]), colorTable);
				}
				this.submitFace(fType, model.faceIndices[group], renderX, renderY, renderZ, mode, additive, lightDirection & (model.faceTextures[group]), colorTable);
			} else {
				// Masked-out groups still advance both cursors, so later groups keep lining up
				// with their entries.
				if (fromA) aIdx++;
				if (fromB) bIdx++;
			}
		}
	}

	/**
	 * Samples an archive's per-group channel curves at modelFrame and submits each group through
	 * submitVertex. Type 0 groups act as bone markers: each consumes the next labelIds entry,
	 * selects the Animation that later groups are relative to, and is submitted as a type 0
	 * vertex. Other groups take starting values from the current bone: its local translation for
	 * type 1, its local rotation's Euler angles for type 2, all 1 for type 3, and 0 otherwise.
	 * Then any non-null slot overrides its channel.
	 */
	void renderModelJoints(ModelDefinition model, CacheArchive archive, int modelFrame, int mode, boolean brighten, boolean[] faceGroupMask, boolean filterMode, int lightDirection, int[] colorTable) {
		Animation parentAnim = null;
		// facePtr counts type 0 groups only, so labelIds needs one entry per such group, in order.
		// The mask never skips these groups, because the mask test exempts type 0.
		int facePtr = 0;

		for (int group = 0; group < model.groupCount * 2013652851; group++) {
			if (faceGroupMask != null && faceGroupMask[group] != filterMode && (model.faceTypes[group] != 0)) {
				continue;
			}
			if (model.faceTypes[group] == 0) {
				int boneIdx = model.labelIds[facePtr++];

				// An out-of-range bone index clears the current bone, and the type 0 vertex is
				// then dropped inside submitVertex because it needs an Animation.
				if (boneIdx >= 0 && boneIdx < model.boneNodes.length) {
					parentAnim = model.boneNodes[boneIdx];
				} else {
					parentAnim = null;
				}

				this.submitVertex(0, parentAnim, archive.getCapacity((byte) 110), model.faceIndices[group], 0, 0, 0, mode, brighten, lightDirection & (model.faceTextures[group]), null);
				continue;
			}
			// Groups without channel slots in the archive send nothing, but they do not change the
			// current bone.
			if (archive.slots[group] == null) continue;
			float x = 0;
			float y = 0;
			float z = 0;

			float[] parentPivot = null;
			float[] parentRotation = null;
			if (parentAnim != null) {
				// Elements 12, 13 and 14 of the bone's local transform values are read as its
				// pivot, with getLocalTransform called once per component.
				parentPivot = new float[]{parentAnim.getLocalTransform(archive.getCapacity((byte) 123), 1409285935).values[12],
						parentAnim.getLocalTransform(archive.getCapacity((byte) 99), 947824893).values[13],
						parentAnim.getLocalTransform(archive.getCapacity((byte) 83), 237413238).values[14]};

				parentRotation = parentAnim.getLocalRotation(archive.getCapacity((byte) 104), -1894522183).getEulerAngles();
			} else {
				parentPivot = new float[]{0, 0, 0};
				parentRotation = new float[]{0, 0, 0};
			}

			if (model.faceTypes[group] == 1) {
				x = parentPivot[0];
				y = parentPivot[1];
				z = parentPivot[2];
			} else if (model.faceTypes[group] == 3) {
				x = 1;
				y = 1;
				z = 1;
			} else if (model.faceTypes[group] == 2) {
				x = parentRotation[0];
				y = parentRotation[1];
				z = parentRotation[2];
			}

			int type = model.faceTypes[group];

			for (int slot = 0; slot < archive.slots[group].length; slot++) {
				CacheSlot cacheSlot = archive.slots[group][slot];
				if (cacheSlot == null) continue;
				// Type 7 ignores slots 0 to 2, so its first three channels keep their starting
				// value of 0.
				if (type == 7 && slot >= 0 && slot < 3) continue;

				float delta = cacheSlot.valueAt(modelFrame, -1674728561);

				// Slots 3 to 5 write the same channels as slots 0 to 2, and a later slot
				// overwrites an earlier one, so when slots 0 and 3 both exist, slot 3 decides x.
				// Slots past 5 are still sampled but change nothing.
				switch (slot) {
					case 0 -> x = delta;
					case 1 -> y = delta;
					case 2 -> z = delta;
					case 3 -> x = delta;
					case 4 -> y = delta;
					case 5 -> z = delta;
					default -> {
					}
				}
			}

			// Type 9 carries its value in z, which is copied into x because submitVertex reads
			// only x for that type.
			if (type == 9) {
				x = z;
			}
			// The bone passed here is the one selected by the nearest earlier type 0 group, or
			// null if none came before.
			this.submitVertex(type, parentAnim, archive.getCapacity((byte) 73), model.faceIndices[group], x, y, z, mode, brighten, lightDirection & (model.faceTextures[group]), colorTable);
		}
	}

	// orientation turns the transform by quarter turns around the vertical axis
	void submitFace(int type, int[] indices, int x, int y, int z, int orientation, boolean brighten, int mask, int[] colorTable) {
		// For types 0 and 1, the x–z pair is rotated as a position: orientation 1 maps (x, z) to
		// (z, −x), 2 to (−x, −z) and 3 to (−z, x). Type 2 values are angles and turn the other
		// way: 1 gives (−z, x) and 3 gives (z, −x), and 2 negates both, each wrapped to 0 to
		// 16383. Type 3 only swaps x and z for orientations 1 and 3. Every other type or
		// orientation passes through unchanged.
		if (orientation == 1) {
			if (type != 0 && type != 1) {
				if (type == 3) {
					int tmp = x;
					x = z;
					z = tmp;
				} else if (type == 2) {
					int tmp = x;
					x = -z & 0x3fff;
					z = tmp & 0x3fff;
				}
			} else {
				int tmp = -x;
				x = z;
				z = tmp;
			}
		} else if (orientation == 2) {
			if (type != 0 && type != 1) {
				if (type == 2) {
					x = -x & 0x3fff;
					z = -z & 0x3fff;
				}
			} else {
				x = -x;
				z = -z;
			}
		} else if (orientation == 3) {
			if (type != 0 && type != 1) {
				if (type == 3) {
					int tmp = x;
					x = z;
					z = tmp;
				} else if (type == 2) {
					int tmp = x;
					x = z & 0x3fff;
					z = -tmp & 0x3fff;
				}
			} else {
				int tmp = x;
				x = -z;
				z = tmp;
			}
		}

		// A mask other than 65535 goes to submitFaceWithMask, which receives no orientation. The
		// unmasked path passes the orientation on to submitTriangles along with the rotated
		// values.
		if (mask != 65535) {
			this.submitFaceWithMask(type, indices, x, y, z, brighten, mask, colorTable);
		} else {
			this.submitTriangles(type, indices, x, y, z, orientation, brighten);
		}
	}

	/**
	 * Converts sampled float channels into integer submission values. Type 0 takes the bone's
	 * world translation. Type 1 rotates the point by the bone's local rotation, then transforms it
	 * by its world matrix. Type 2 derives Euler angles from matrix products. Types 3 and 10 scale
	 * by 128, type 9 turns radians into 16384-unit angles, and type 5 maps x to 32 − 32x. Types 0,
	 * 1 and 2 return without submitting when no Animation is given. The result then gets the same
	 * quarter-turn rules as submitFace.
	 */
	void submitVertex(int type, Animation animation, int frame, int[] indices, float x, float y, float z, int orientation, boolean brighten, int mask,
			int[] colorTable) {
		// Types not handled below keep the raw floats truncated toward zero, so 2.9 becomes 2 and
		// −2.9 becomes −2.
		int outX = (int) x;
		int outY = (int) y;
		int outZ = (int) z;
		if (type == 0) {
			if (animation == null) {
				return;
			}

			outX = (int) animation.getWorldTransform(frame, 479278245).values[12];
			// Y and Z are negated on the way out, as they are for type 1.
			outY = (int) -animation.getWorldTransform(frame, 479278245).values[13];
			outZ = (int) -animation.getWorldTransform(frame, 479278245).values[14];
		} else if (type == 1) {
			if (animation == null) {
				return;
			}
			float[] rotated = new float[3];
			animation.getLocalRotation(frame, -1894522183).rotatePoint(x, y, z, rotated);

			float[] transformed = new float[3];
			animation.getWorldTransform(frame, 479278245).applyToPoint(rotated[0], rotated[1], rotated[2], transformed);

			outX = (int) transformed[0];
			int transformedY = (int) transformed[1];
			int transformedZ = (int) transformed[2];
			outY = -transformedY;
			outZ = -transformedZ;
		} else if (type == 2) {
			if (animation == null) {
				return;
			}

			// The matrix from Background.obtain is handed back with release at the end of this
			// branch, after its Euler angles have been read.
			Background matrix = Background.obtain();
			// The sampled y channel is passed first, then x, then z.
			matrix.setFromEuler(y, x, z);

			// With a parent, the parent's world transform is multiplied in before the inversion;
			// without one, only the sampled rotation is inverted. The bone's own world transform
			// is multiplied in afterwards, and the Euler angles are read from that product.
			if (animation.parent != null) {
				matrix.multiply(animation.parent.getWorldTransform(frame, 479278245));
			}
			matrix.invert();

			matrix.multiply(animation.getWorldTransform(frame, 479278245));
			float[] rot = matrix.getEulerAngles();

			// Radians become 16384-unit angles wrapped with 0x3fff, and Y is negated as for the
			// positional types. Example: 1.0 rad gives 2607, and −1.0 gives −2607 & 0x3fff =
			// 13777.
			outX = (int) (rot[0] * ANGLE_SCALE) & 0x3fff;
			outY = (int) (-rot[1] * ANGLE_SCALE) & 0x3fff;
			outZ = (int) (rot[2] * ANGLE_SCALE) & 0x3fff;
			matrix.release();
		} else if (type == 3 || type == 10) {
			// Scaling by 128 turns 1.0, the starting value renderModelJoints gives type 3, into
			// 128, the same default renderModelFaces uses for these types.
			outX = (int) (x * 128);
			outY = (int) (y * 128);
			outZ = (int) (z * 128);
		} else if (type == 9) {
			outX = (int) (x * ANGLE_SCALE) & 0x3fff;
		} else if (type == 5) {
			// Maps 0 to 32 and 1 to 0, with 0.5 giving 16.
			outX = (int) (32 - x * 32);
		}

		// Applies the same quarter-turn rules as submitFace to the converted values, including the
		// opposite turning sense for type 2.
		if (orientation == 1) {
			if (type != 0 && type != 1) {
				if (type == 3) {
					int tmp = outX;
					outX = outZ;
					outZ = tmp;
				} else if (type == 2) {
					int tmp = outX;
					outX = -outZ & 0x3fff;
					outZ = tmp & 0x3fff;
				}
			} else {
				int tmp = -outX;
				outX = outZ;
				outZ = tmp;
			}
		} else if (orientation == 2) {
			if (type != 0 && type != 1) {
				if (type == 2) {
					outX = -outX & 0x3fff;
					outZ = -outZ & 0x3fff;
				}
			} else {
				outX = -outX;
				outZ = -outZ;
			}
		} else if (orientation == 3) {
			if (type != 0 && type != 1) {
				if (type == 3) {
					int tmp = outX;
					outX = outZ;
					outZ = tmp;
				} else if (type == 2) {
					int tmp = outX;
					outX = outZ & 0x3fff;
					outZ = -tmp & 0x3fff;
				}
			} else {
				int tmp = outX;
				outX = -outZ;
				outZ = tmp;
			}
		}

		// This masked path goes to submitFaceWithStride and the unmasked one to
		// submitTrianglesRaw, which are different sinks from the ones submitFace uses.
		if (mask != 65535) {
			this.submitFaceWithStride(type, indices, outX, outY, outZ, brighten, mask, colorTable);
		} else {
			this.submitTrianglesRaw(type, indices, outX, outY, outZ, orientation, brighten);
		}
	}

	/**
	 * Checked right after beginFrame by every draw method; false makes the method close the frame
	 * and draw nothing.
	 */
	abstract boolean isAvailable();

	/**
	 * Unmasked sink for submitFace. The draw methods also call it between two passes with type 0,
	 * an empty index array and zero values.
	 */
	abstract void submitTriangles(int type, int indices[], int x, int y, int z, int orientation, boolean drawFullbright);

	/**
	 * Unmasked sink for submitVertex; unlike the masked sinks, it receives the orientation.
	 */
	abstract void submitTrianglesRaw(int primitiveType, int indices[], int x, int y, int z, int orientation, boolean drawFullbright);

	public abstract void copyFrom(Model dst, int x, int y, int z, boolean copyColors);

	public abstract int getHeight();

	/**
	 * Cylindrical mapping. u is the angle around the rotated vertical axis, computed with
	 * atan2(rx, rz) where rz is written inline. v is the rotated height ry plus 0.5 and vOffset,
	 * so v is linear rather than angular. uvScale multiplies u after the 0.5 shift, so a scale of
	 * 2 moves the center 0.5 to 1.0; a scale of exactly 1 skips the multiplication.
	 */
	static void computeBillboardUv(int vertexX, int vertexY, int vertexZ, int centerX, int centerY, int centerZ, float[] rotationMatrix, float uvScale, int wrapMode, float vOffset, float[] outUv) {
		int dx = vertexX - centerX;
		int dy = vertexY - centerY;
		int dz = vertexZ - centerZ;
		float rx = dx * rotationMatrix[0] + dy * rotationMatrix[1] + dz * rotationMatrix[2];
		float ry = dx * rotationMatrix[3] + dy * rotationMatrix[4] + dz * rotationMatrix[5];
		float u = 0.5f + (float) Math.atan2(rx, dx * rotationMatrix[6] + dy * rotationMatrix[7] + dz * rotationMatrix[8]) / (2.0f * 3.1415927f);
		if (uvScale != 1.0f) {
			u *= uvScale;
		}
		float v = 0.5f + ry + vOffset;

		if (wrapMode == 1) {
			float tmp = u;
			u = -v;
			v = tmp;
		} else if (wrapMode == 2) {
			u = -u;
			v = -v;
		} else if (wrapMode == 3) {
			float tmp = u;
			u = v;
			v = -tmp;
		}
		outUv[0] = u;
		outUv[1] = v;
	}

	/**
	 * Called by every draw method after all submissions and before endFrame.
	 */
	abstract void flushBatch();

	public abstract void setTexture(Canvas2 canvas, int value, boolean flag);

	public abstract void setMaterial(Canvas2 canvas, Material material, int value);

	public abstract boolean checkTexture(int x, int y, Canvas2 canvas, boolean flag, int value);

	/**
	 * Masked sink for submitFace and submitFaceMirror; it gets the already rotated values but no
	 * orientation.
	 */
	abstract void submitFaceWithMask(int primitiveType, int[] indices, int x, int y, int z, boolean drawFullbright, int colorMask,
			int[] glowMask);

	public abstract int getWidth();

	public abstract void setFog(int value);

	public abstract void blendFrom(Model other, int indexA, int mode, int indexB, boolean trianglesBlend);

	public abstract int getDepth();

	/**
	 * Works like drawSprite but passes glow as the lightDirection mask and tintMask as the color
	 * table. Groups whose glow & faceTextures value differs from 65535 go to submitFaceWithMask
	 * with that table.
	 */
	public final void drawSpriteWithMask(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, int z,
			int glow, boolean brighten, int[] tintMask) {
		if (id == -1) {
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, z, null, false, brighten, glow, tintMask);
		this.flushBatch();
		endFrame();
	}

	public abstract int getFlags();

	abstract void submitFaceAlt(int face, int[] indices, int a, int b, int c, boolean enableAlpha, int colorIdx, int[] colorTable);

	/**
	 * Performs exactly the same steps as drawSprite.
	 */
	public final void drawSpriteB(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, int z, boolean brighten) {
		if (id == -1) {
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, z, null, false, brighten, 65535, null);
		this.flushBatch();
		endFrame();
	}

	public abstract void setOffset(short x, short y);

	public abstract void clearBuffer();

	public abstract int getCount();

	public abstract void setLimit(int limit);

	/**
	 * Draws a sprite track frame for mask-false groups, then the archive's joint animation for
	 * mask-true groups, with the archive frame wrapped by its getRemaining count plus one. Without
	 * a mask or an archive, it draws only the sprite.
	 */
	public final void drawSpriteModel(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, CacheArchive archive, int modelFrame, boolean[] faceGroupMask, boolean brighten) {
		if (id == -1) {
			return;
		}

		if (faceGroupMask == null || archive == null) {
			this.drawSprite(cache, id, cache2, id2, x, y, 0, brighten);
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}

		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, 0, faceGroupMask, false, brighten, 65535, null);
		this.submitTriangles(0, new int[0], 0, 0, 0, 0, brighten);
		ModelDefinition model = archive.descriptor;
		this.renderModelJoints(model, archive, modelFrame % (archive.getRemaining((short) 32297) + 1), 0, brighten, faceGroupMask, true, 65535, null);
		flushBatch();
		endFrame();
	}

	public abstract int getPosition();

	public abstract Vector3 transformMatrix(Vector3 point);

	public abstract void setPosition(short x, short y);

	public abstract void writeBytes(byte length, byte[] bytes);

	public abstract void setScale(short x, short y);

	/**
	 * Sink for drawAnimatedSprite and its copies; it receives the raw type, attack, decay and
	 * sustain values with no orientation, blending or mask.
	 */
	abstract void submitJoint(int type, int attack, int decay, int sustain);

	public abstract boolean isDirty();

	public abstract void setSkip(int skip);

	abstract void resetState();

	public abstract void setSourceA(Canvas2 canvas, int value, boolean flag);

	public abstract MeshPart[] getSamplers();

	public abstract FaceGroup[] getTextures();

	/**
	 * Repeats the logic of renderModelJoints step for step; only the constant arguments passed to
	 * getCapacity and getLocalTransform differ.
	 */
	void renderModelJointsAlt(ModelDefinition model, CacheArchive archive, int modelFrame, int mode, boolean brighten, boolean[] faceGroupMask, boolean filterMode, int lightDirection, int[] colorTable) {
		Animation parentAnim = null;
		int facePtr = 0;

		for (int group = 0; group < model.groupCount * 2013652851; group++) {
			if (faceGroupMask != null && faceGroupMask[group] != filterMode && (model.faceTypes[group] != 0)) {
				continue;
			}
			if (model.faceTypes[group] == 0) {
				int boneIdx = model.labelIds[facePtr++];

				if (boneIdx >= 0 && boneIdx < model.boneNodes.length) {
					parentAnim = model.boneNodes[boneIdx];
				} else {
					parentAnim = null;
				}

				this.submitVertex(0, parentAnim, archive.getCapacity((byte) 13), model.faceIndices[group], 0, 0, 0, mode, brighten, lightDirection & (model.faceTextures[group]), null);
				continue;
			}
			if (archive.slots[group] == null) continue;
			float x = 0;
			float y = 0;
			float z = 0;

			float[] parentPivot = null;
			float[] parentRotation = null;
			if (parentAnim != null) {
				parentPivot = new float[]{parentAnim.getLocalTransform(archive.getCapacity((byte) 88), 985300459).values[12],
						parentAnim.getLocalTransform(archive.getCapacity((byte) 74), 1090155383).values[13],
						parentAnim.getLocalTransform(archive.getCapacity((byte) 107), 324297998).values[14]};

				parentRotation = parentAnim.getLocalRotation(archive.getCapacity((byte) 21), -1894522183).getEulerAngles();
			} else {
				parentPivot = new float[]{0, 0, 0};
				parentRotation = new float[]{0, 0, 0};
			}

			if (model.faceTypes[group] == 1) {
				x = parentPivot[0];
				y = parentPivot[1];
				z = parentPivot[2];
			} else if (model.faceTypes[group] == 3) {
				x = 1;
				y = 1;
				z = 1;
			} else if (model.faceTypes[group] == 2) {
				x = parentRotation[0];
				y = parentRotation[1];
				z = parentRotation[2];
			}

			int type = model.faceTypes[group];

			for (int slot = 0; slot < archive.slots[group].length; slot++) {
				CacheSlot cacheSlot = archive.slots[group][slot];
				if (cacheSlot == null) continue;
				if (type == 7 && slot >= 0 && slot < 3) continue;

				float delta = cacheSlot.valueAt(modelFrame, -1674728561);

				switch (slot) {
					case 0 -> x = delta;
					case 1 -> y = delta;
					case 2 -> z = delta;
					case 3 -> x = delta;
					case 4 -> y = delta;
					case 5 -> z = delta;
					default -> {
					}
				}
			}

			if (type == 9) {
				x = z;
			}
			this.submitVertex(type, parentAnim, archive.getCapacity((byte) 123), model.faceIndices[group], x, y, z, mode, brighten, lightDirection & (model.faceTextures[group]), colorTable);
		}
	}

	public abstract void mergeWith(Model model, int modelFrame, int modelFrame2, int modelOffsetY, boolean updateNormals);

	public abstract void clearState();

	public abstract void blendWith(Model other, int src, int mode, int dst, boolean enableDepth);

	public abstract void mixWith(Model other, int srcAlpha, int filter, int dstAlpha, boolean enableBlend);

	public abstract void setViewport(int x, int y, int width, int height);

	public abstract void setFilter(int filter);

	public abstract int getAlpha();

	/**
	 * Receives the clamped 0 to 16383 pitch from alignToSurface and alignToSurfaceB.
	 */
	public abstract void setPitch(int angle);

	public abstract void setYaw(int angle);

	/**
	 * Another step-for-step copy of renderModelJoints, differing only in the constant arguments to
	 * getCapacity and getLocalTransform.
	 */
	void renderModelJointsB(ModelDefinition model, CacheArchive archive, int modelFrame, int mode, boolean brighten, boolean[] faceGroupMask, boolean filterMode, int lightDirection, int[] colorTable) {
		Animation parentAnim = null;
		int facePtr = 0;

		for (int group = 0; group < model.groupCount * 2013652851; group++) {
			if (faceGroupMask != null && faceGroupMask[group] != filterMode && (model.faceTypes[group] != 0)) {
				continue;
			}
			if (model.faceTypes[group] == 0) {
				int boneIdx = model.labelIds[facePtr++];

				if (boneIdx >= 0 && boneIdx < model.boneNodes.length) {
					parentAnim = model.boneNodes[boneIdx];
				} else {
					parentAnim = null;
				}

				this.submitVertex(0, parentAnim, archive.getCapacity((byte) 88), model.faceIndices[group], 0, 0, 0, mode, brighten, lightDirection & (model.faceTextures[group]), null);
				continue;
			}
			if (archive.slots[group] == null) continue;
			float x = 0;
			float y = 0;
			float z = 0;

			float[] parentPivot = null;
			float[] parentRotation = null;
			if (parentAnim != null) {
				parentPivot = new float[]{parentAnim.getLocalTransform(archive.getCapacity((byte) 63), 271242322).values[12],
						parentAnim.getLocalTransform(archive.getCapacity((byte) 51), 1553983714).values[13],
						parentAnim.getLocalTransform(archive.getCapacity((byte) 65), -317195073).values[14]};

				parentRotation = parentAnim.getLocalRotation(archive.getCapacity((byte) 55), -1894522183).getEulerAngles();
			} else {
				parentPivot = new float[]{0, 0, 0};
				parentRotation = new float[]{0, 0, 0};
			}

			if (model.faceTypes[group] == 1) {
				x = parentPivot[0];
				y = parentPivot[1];
				z = parentPivot[2];
			} else if (model.faceTypes[group] == 3) {
				x = 1;
				y = 1;
				z = 1;
			} else if (model.faceTypes[group] == 2) {
				x = parentRotation[0];
				y = parentRotation[1];
				z = parentRotation[2];
			}

			int type = model.faceTypes[group];

			for (int slot = 0; slot < archive.slots[group].length; slot++) {
				CacheSlot cacheSlot = archive.slots[group][slot];
				if (cacheSlot == null) continue;
				if (type == 7 && slot >= 0 && slot < 3) continue;

				float delta = cacheSlot.valueAt(modelFrame, -1674728561);

				switch (slot) {
					case 0 -> x = delta;
					case 1 -> y = delta;
					case 2 -> z = delta;
					case 3 -> x = delta;
					case 4 -> y = delta;
					case 5 -> z = delta;
					default -> {
					}
				}
			}

			if (type == 9) {
				x = z;
			}
			this.submitVertex(type, parentAnim, archive.getCapacity((byte) 118), model.faceIndices[group], x, y, z, mode, brighten, lightDirection & (model.faceTextures[group]), colorTable);
		}
	}

	/**
	 * Same steps as drawSpriteWithMask: glow and tintMask decide which groups reach the masked
	 * sink and what table they carry.
	 */
	public final void drawSpriteC(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, int z, int glow, boolean brighten, int[] tintMask) {
		if (id == -1)
			return;
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, z, null, false, brighten, glow, tintMask);
		this.flushBatch();
		endFrame();
	}

	public abstract void clearCache();

	public abstract int getCapacityY();

	public abstract void setStride(int value);

	public abstract void setClipX(int value);

	public abstract void setClipY(int value);

	public abstract void setClipZ(int value);

	/**
	 * Performs exactly the same rotation and routing as submitFace; the only changes made to x and
	 * z are the quarter turns.
	 */
	void submitFaceMirror(int type, int[] indices, int x, int y, int z, int orientation, boolean brighten, int mask, int[] colorTable) {
		if (orientation == 1) {
			if (type != 0 && type != 1) {
				if (type == 3) {
					int tmp = x;
					x = z;
					z = tmp;
				} else if (type == 2) {
					int tmp = x;
					x = -z & 0x3fff;
					z = tmp & 0x3fff;
				}
			} else {
				int tmp = -x;
				x = z;
				z = tmp;
			}
		} else if (orientation == 2) {
			if (type != 0 && type != 1) {
				if (type == 2) {
					x = -x & 0x3fff;
					z = -z & 0x3fff;
				}
			} else {
				x = -x;
				z = -z;
			}
		} else if (orientation == 3) {
			if (type != 0 && type != 1) {
				if (type == 3) {
					int tmp = x;
					x = z;
					z = tmp;
				} else if (type == 2) {
					int tmp = x;
					x = z & 0x3fff;
					z = -tmp & 0x3fff;
				}
			} else {
				int tmp = x;
				x = -z;
				z = tmp;
			}
		}

		if (mask != 65535) {
			this.submitFaceWithMask(type, indices, x, y, z, brighten, mask, colorTable);
		} else {
			this.submitTriangles(type, indices, x, y, z, orientation, brighten);
		}
	}

	public abstract void setMaxLevel(int value);

	public abstract void flushQueue();

	public abstract void setFrame(int value);

	public abstract void setIndex(int value);

	public abstract void setStride2(int value);

	/**
	 * Masked sink for submitVertex; it gets the converted and rotated values but no orientation.
	 */
	abstract void submitFaceWithStride(int primitiveType, int[] indices, int x, int y, int z, boolean drawFullbright, int colorMask,
			int[] glowMask);

	public abstract void setCapacity2(int value);

	public abstract void setRange(int value, int x, int y);

	public abstract void rewind();

	public abstract void unlock();

	public abstract void setPalette(int idx, int r, int g);

	abstract void onStart();

	abstract void onStop();

	abstract void onPause();

	abstract boolean isStarted();

	abstract boolean isPaused();

	abstract boolean isLoaded();

	abstract void release();

	abstract void finish();

	public abstract Model createChild(byte flags, int value, boolean flag);

	public abstract int getMode();

	abstract void submitQuad(int face, int[] indices, int a, int b, int c, int orientation, boolean drawFullbright);

	public abstract void setCenter(short x, short y);

	abstract void submitQuadB(int face, int[] indices, int a, int b, int c, int orientation, boolean drawFullbright);

	abstract void submitQuadC(int face, int[] indices, int a, int b, int c, int orientation, boolean drawFullbright);

	abstract void submitQuadD(int face, int[] indices, int a, int b, int c, int orientation, boolean drawFullbright);

	abstract void submitFaceD(int primitiveType, int[] indices, int x, int y, int z, boolean drawFullbright, int colorMask,
			int[] glowMask);

	abstract void submitFaceE(int primitiveType, int[] indices, int x, int y, int z, boolean drawFullbright, int colorMask,
			int[] glowMask);

	abstract void submitQuadE(int face, int[] indices, int a, int b, int c, int orientation, boolean drawFullbright);

	/**
	 * Builds a 3x3 row-major mapping matrix for a texture group. A spin of angle steps about the y
	 * axis is composed with a tilt about the horizontal axis perpendicular to (vertexX, vertexZ),
	 * by the angle whose cosine is vertexY / 32767. Each row is then scaled by scaleX, scaleY and
	 * scaleZ. The magnitude of vertexX and vertexZ matters only for their direction.
	 */
	static float[] buildRotationMatrix(int vertexX, int vertexY, int vertexZ, int angle, float scaleX, float scaleY, float scaleZ) {
		float[] scaleMat = new float[9];
		float[] result = new float[9];
		// The angle uses 256 steps per turn: 0.024543693 × 256 ≈ 6.2832, so 64 is a quarter turn.
		float angleRad = 0.024543693f * angle;
		float cosA = (float) Math.cos(angleRad);
		float sinA = (float) Math.sin(angleRad);
		float invCos = 1.0f - cosA;

		// scaleMat holds only the y-axis spin; the scaling happens at the end.
		scaleMat[0] = cosA;
		scaleMat[1] = 0.0f;
		scaleMat[2] = sinA;
		scaleMat[3] = 0.0f;
		scaleMat[4] = 1.0f;
		scaleMat[5] = 0.0f;
		scaleMat[6] = -sinA;
		scaleMat[7] = 0.0f;
		scaleMat[8] = cosA;

		float[] vecMat = new float[9];

		// vertexY divided by 32767 serves as the cosine of the tilt, and sinY is the negative
		// matching sine. So vertexY = 32767 makes the tilt part the identity.
		float yNorm = vertexY / 32767.0f;
		float sinY = -(float) Math.sqrt(1.0f - yNorm * yNorm);
		float cosY = yNorm;
		float oneMinusCosY = 1.0f - yNorm;

		// vertexX * vertexX is int arithmetic, so a component beyond about 46340 in magnitude
		// overflows before the square root.
		float length = (float) Math.sqrt(vertexX * vertexX + vertexZ * vertexZ);
		float txNorm;
		float tzNorm;
		// With no horizontal part and a yNorm of 0, the spin alone becomes the result. With no
		// horizontal part and a nonzero yNorm, the x axis serves as the tilt axis.
		if (length == 0.0f && yNorm == 0.0f) {
			txNorm = 1.0f;
			tzNorm = 0.0f;
			result = scaleMat;
		} else {
			if (length != 0.0f) {
				// The tilt axis (−z, 0, x) / length is horizontal and perpendicular to the
				// direction's horizontal part.
				txNorm = -vertexZ / length;
				tzNorm = vertexX / length;
			} else {
				txNorm = 1.0f;
				tzNorm = 0.0f;
			}
			// Axis–angle rotation about that horizontal axis, using cosine cosY and sine sinY.
			vecMat[0] = cosY + txNorm * txNorm * oneMinusCosY;
			vecMat[1] = tzNorm * sinY;
			vecMat[2] = tzNorm * txNorm * oneMinusCosY;
			vecMat[3] = -tzNorm * sinY;
			vecMat[4] = cosY;
			vecMat[5] = txNorm * sinY;
			vecMat[6] = txNorm * tzNorm * oneMinusCosY;
			vecMat[7] = -txNorm * sinY;
			vecMat[8] = cosY + tzNorm * tzNorm * oneMinusCosY;

			// The product spin × tilt, so when a column vector is multiplied, the tilt acts first
			// and the spin second.
			result[0] = scaleMat[0] * vecMat[0] + scaleMat[1] * vecMat[3] + scaleMat[2] * vecMat[6];
			result[1] = scaleMat[0] * vecMat[1] + scaleMat[1] * vecMat[4] + scaleMat[2] * vecMat[7];
			result[2] = scaleMat[0] * vecMat[2] + scaleMat[1] * vecMat[5] + scaleMat[2] * vecMat[8];
			result[3] = scaleMat[3] * vecMat[0] + scaleMat[4] * vecMat[3] + scaleMat[5] * vecMat[6];
			result[4] = scaleMat[3] * vecMat[1] + scaleMat[4] * vecMat[4] + scaleMat[5] * vecMat[7];
			result[5] = scaleMat[3] * vecMat[2] + scaleMat[4] * vecMat[5] + scaleMat[5] * vecMat[8];
			result[6] = scaleMat[6] * vecMat[0] + scaleMat[7] * vecMat[3] + scaleMat[8] * vecMat[6];
			result[7] = scaleMat[6] * vecMat[1] + scaleMat[7] * vecMat[4] + scaleMat[8] * vecMat[7];
			result[8] = scaleMat[6] * vecMat[2] + scaleMat[7] * vecMat[5] + scaleMat[8] * vecMat[8];
		}

		// Each row is scaled separately, so the three scales act on the rx, ry and rz outputs of
		// the UV helpers respectively.
		result[0] *= scaleX;
		result[1] *= scaleX;
		result[2] *= scaleX;
		result[3] *= scaleY;
		result[4] *= scaleY;
		result[5] *= scaleY;
		result[6] *= scaleZ;
		result[7] *= scaleZ;
		result[8] *= scaleZ;
		return result;
	}

	public abstract void setSourceB(Canvas2 canvas, int value, boolean flag);

	public abstract void setSourceC(Canvas2 canvas, int value, boolean flag);

	public abstract Model createClone(byte flags, int value, boolean flag);

	public abstract void setMaterialB(Canvas2 canvas, Material material, int value);

	public abstract void setMaterialC(Canvas2 canvas, Material material, int value);

	public abstract void setMaterialD(Canvas2 canvas, Material material, int value);

	public abstract void setMaterialE(Canvas2 canvas, Material material, int value);

	public abstract void setRotation(int value);

	public abstract int getRotation();

	public abstract int getLength();

	public abstract void bindSource(Canvas2 canvas);

	public abstract Vector3 transformPoint(Vector3 point);

	public abstract int getMaterialCount();

	public abstract int getRenderMode();

	abstract void clearCache2();

	public abstract int getStatus();

	public abstract int getLightCount();

	public abstract int getSpeed();

	public abstract int getRadius();

	public abstract int getHeightX();

	public abstract Model createBlend(byte flags, int value, boolean flag);

	public abstract int getTime();

	public abstract int getEnd();

	public abstract int getStart();

	public abstract int getMaxCount();

	public abstract int getBitmask();

	public abstract int getIndexValue();

	public abstract int getFade();

	public abstract int getArea();

	public abstract int getDistance();

	public abstract void setEnabledMask(int value);

	public abstract MeshPart[] getSourceArray();

	/**
	 * Performs exactly the same steps as computePlanarUv, including the fall-through of
	 * out-of-range faces to face 5.
	 */
	static void computePlanarUvB(int vertexX, int vertexY, int vertexZ, int centerX, int centerY, int centerZ, int face, float[] rotationMatrix, int wrapMode, float scaleU, float scaleV, float scaleW, float[] outUv) {
		int dx = vertexX - centerX;
		int dy = vertexY - centerY;
		int dz = vertexZ - centerZ;
		float rx = dx * rotationMatrix[0] + dy * rotationMatrix[1] + dz * rotationMatrix[2];
		float ry = dx * rotationMatrix[3] + dy * rotationMatrix[4] + dz * rotationMatrix[5];
		float rz = dx * rotationMatrix[6] + dy * rotationMatrix[7] + dz * rotationMatrix[8];
		float u;
		float v;

		if (face == 0) {
			u = rx + scaleU + 0.5f;
			v = -rz + scaleW + 0.5f;
		} else if (face == 1) {
			u = rx + scaleU + 0.5f;
			v = rz + scaleW + 0.5f;
		} else if (face == 2) {
			u = -rx + scaleU + 0.5f;
			v = -ry + scaleV + 0.5f;
		} else if (face == 3) {
			u = rx + scaleU + 0.5f;
			v = -ry + scaleV + 0.5f;
		} else if (face == 4) {
			u = rz + scaleW + 0.5f;
			v = -ry + scaleV + 0.5f;
		} else {
			u = -rz + scaleW + 0.5f;
			v = -ry + scaleV + 0.5f;
		}

		if (wrapMode == 1) {
			float tmp = u;
			u = -v;
			v = tmp;
		} else if (wrapMode == 2) {
			u = -u;
			v = -v;
		} else if (wrapMode == 3) {
			float tmp = u;
			u = v;
			v = -tmp;
		}
		outUv[0] = u;
		outUv[1] = v;
	}

	public abstract void setDepth(int depth);

	public abstract void clearAll();

	public abstract boolean checkTextureB(int x, int y, Canvas2 canvas, boolean flag, int value);

	public abstract int getFormatA();

	public abstract int getFormatB();

	public abstract int getFormatC();

	/**
	 * Performs exactly the same steps as drawSprite.
	 */
	public final void drawSpriteD(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, int z, boolean brighten) {
		if (id == -1) {
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, z, null, false, brighten, 65535, null);
		this.flushBatch();
		endFrame();
	}

	public abstract void writeBytesB(byte length, byte[] bytes);

	public abstract void writeBytesC(byte length, byte[] bytes);

	public abstract int getSize();

	public abstract void attachSource(Canvas2 canvas);

	public abstract void setBounds(short x, short y);

	public abstract boolean isVisible();

	public abstract void setClip(int x, int y, int width, int height);

	public abstract byte[] getBytes();

	public abstract void clearMeshes();

	public abstract MeshPart[] getMeshes();

	public abstract FaceGroup[] getLights();

	public abstract FaceGroup[] getShadows();

	public abstract FaceGroup[] getFog();

	public abstract FaceGroup[] getTiles();

	public abstract boolean isLocked();

	public abstract boolean isHidden();

	public abstract boolean isSmooth();

	public abstract void releaseSource(Canvas2 canvas);

	public abstract boolean isBlending();

	public abstract boolean isDirtyFlag();

	/**
	 * Same sequence as drawModelAndSprite: joints for mask-false groups, the empty separator
	 * submission, then the sprite frame for mask-true groups. The optional second sprite entry is
	 * kept only when the archive's model definition owns it.
	 */
	public final void drawModelSprite(CacheArchive archive, int modelFrame, IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, boolean[] faceGroupMask, boolean brighten) {
		if (archive == null)
			return;

		if (faceGroupMask == null || cache == null) {
			this.drawModelSimple(archive, modelFrame, 0, brighten);
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}

		ModelDefinition model = archive.descriptor;
		int mf = modelFrame % (archive.getRemaining((short) 29870) + 1);
		this.renderModelJoints(model, archive, mf, 0, brighten, faceGroupMask, false, 65535, null);
		TrackDecoder spriteFrame = cache.entries[id];
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != model) {
				spriteFrame2 = null;
			}
		}
		this.submitTriangles(0, new int[0], 0, 0, 0, 0, brighten);
		this.renderModelFaces(spriteFrame.owner, spriteFrame, spriteFrame2, x, y, 0, faceGroupMask, true, brighten, 65535, null);
		flushBatch();
		endFrame();
	}

	public abstract void setFlag(int flag);

	public abstract MeshPart[] getMeshesB();

	public abstract void clearItem();

	public abstract int getSpanA();

	public abstract int getOrigin();

	public abstract int getBase();

	public abstract int getSpan();

	public abstract int getHeightY();

	public abstract int getDepthY();

	/**
	 * Performs exactly the same steps as drawSprite.
	 */
	public final void drawSpriteE(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, int z, boolean brighten) {
		if (id == -1)
			return;
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, z, null, false, brighten, 65535, null);
		this.flushBatch();
		endFrame();
	}

	abstract void submitFaceF(int primitiveType, int[] indices, int x, int y, int z, boolean drawFullbright, int colorMask,
			int[] glowMask);

	public abstract void setItemB(byte length, byte[] data);

	/**
	 * Repeats drawTwoPartSprite step for step, including checking the optional mask frame against
	 * the first primary entry's owner.
	 */
	public final void drawTwoPartSpriteB(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, IndexCache cache3, int id3, IndexCache cache4, int id4, int x2, int y2,
			boolean[] faceGroupMask, boolean brighten) {
		if (id == -1)
			return;

		if (faceGroupMask == null || id3 == -1) {
			this.drawSprite(cache, id, cache2, id2, x, y, 0, brighten);
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}

		TrackDecoder spriteFrame1 = cache.entries[id];
		ModelDefinition sprites = spriteFrame1.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame1, spriteFrame2, x, y, 0, faceGroupMask, false, brighten, 65535, null);
		TrackDecoder spriteFrame2a = cache3.entries[id3];
		TrackDecoder spriteFrame2Mask = null;
		if (cache4 != null) {
			spriteFrame2Mask = cache4.entries[id4];
			if (spriteFrame2Mask.owner != sprites) {
				spriteFrame2Mask = null;
			}
		}
		this.submitTriangles(0, new int[0], 0, 0, 0, 0, brighten);
		this.renderModelFaces(spriteFrame2a.owner, spriteFrame2a, spriteFrame2Mask, x2, y2, 0, faceGroupMask, true, brighten, 65535, null);
		flushBatch();
		endFrame();
	}

	public abstract void setPriorityB(int priority);

	public abstract boolean checkTextureD(int x, int y, Canvas2 canvas, boolean flag, int value);

	/**
	 * Takes a sprite frame and then a joint animation, exactly like drawSpriteModel, with the
	 * archive frame wrapped by its getRemaining count plus one.
	 */
	public final void drawModelPairB(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, CacheArchive archive, int modelFrame, boolean[] faceGroupMask, boolean brighten) {
		if (id == -1)
			return;

		if (faceGroupMask == null || archive == null) {
			this.drawSprite(cache, id, cache2, id2, x, y, 0, brighten);
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}

		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, 0, faceGroupMask, false, brighten, 65535, null);
		this.submitTriangles(0, new int[0], 0, 0, 0, 0, brighten);
		ModelDefinition model = archive.descriptor;
		this.renderModelJoints(model, archive, modelFrame % (archive.getRemaining((short) 22332) + 1), 0, brighten, faceGroupMask, true, 65535, null);
		flushBatch();
		endFrame();
	}

	/**
	 * Same computation as computeSphereUv, including the NaN v for a vertex at the group center.
	 */
	static void computeSphereUvD(int vertexX, int vertexY, int vertexZ, int centerX, int centerY, int centerZ, float[] rotationMatrix, int wrapMode, float vOff, float[] outUv) {
		int dx = vertexX - centerX;
		int dy = vertexY - centerY;
		int dz = vertexZ - centerZ;
		float rx = dx * rotationMatrix[0] + dy * rotationMatrix[1] + dz * rotationMatrix[2];
		float ry = dx * rotationMatrix[3] + dy * rotationMatrix[4] + dz * rotationMatrix[5];
		float rz = dx * rotationMatrix[6] + dy * rotationMatrix[7] + dz * rotationMatrix[8];
		float radius = (float) Math.sqrt(rx * rx + ry * ry + rz * rz);
		float u = 0.5f + (float) Math.atan2(rx, rz) / (2.0f * 3.1415927f);
		float v = 0.5f + (float) Math.asin(ry / radius) / 3.1415927f + vOff;

		if (wrapMode == 1) {
			float tmp = u;
			u = -v;
			v = tmp;
		} else if (wrapMode == 2) {
			u = -u;
			v = -v;
		} else if (wrapMode == 3) {
			float tmp = u;
			u = v;
			v = -tmp;
		}
		outUv[0] = u;
		outUv[1] = v;
	}

	/**
	 * Repeats renderModelFaces step for step, including the ascending-order merge and the rule
	 * that the primary release wins.
	 */
	void renderModelFacesB(ModelDefinition model, TrackDecoder primary, TrackDecoder secondary, int blendAmount, int blendMax, int mode, boolean[] maskState, boolean filterFlag, boolean additive, int lightDirection, int[] colorTable) {
		if (secondary == null || blendAmount == 0) {
			for (int index = 0; index < primary.count; index++) {
				short group = primary.frames[index];
				if (maskState != null && maskState[group] != filterFlag && (model.faceTypes[group] != 0)) {
					continue;
				}
				short releaseGroup = primary.releases[index];
				if (releaseGroup != -1) {
					this.submitFace(0, model.faceIndices[releaseGroup], 0, 0, 0, mode, additive, lightDirection & (model.faceTextures[releaseGroup]), colorTable);
				}
				this.submitFace(model.faceTypes[group], model.faceIndices[group], primary.attacks[index], primary.decays[index], primary.sustains[index], mode, additive, lightDirection & (model.faceTextures[group]), colorTable);
			}
			return;
		}

		int aIdx = 0;
		int bIdx = 0;
		for (int group = 0; group < model.groupCount * 2013652851; group++) {
			boolean fromA = aIdx < primary.count && primary.frames[aIdx] == group;
			boolean fromB = bIdx < secondary.count && secondary.frames[bIdx] == group;
			if (!fromA && !fromB) continue;
			if (maskState == null || maskState[group] == filterFlag || model.faceTypes[group] == 0) {
				int fType = model.faceTypes[group];
				int defState = 0;
				if (fType == 3 || fType == 10) {
					defState = 128;
				}

				short aX;
				short aY;
				short aZ;
				short aReleaseId;
				byte aStateFlags;
				if (fromA) {
					aX = primary.attacks[aIdx];
					aY = primary.decays[aIdx];
					aZ = primary.sustains[aIdx];
					aReleaseId = primary.releases[aIdx];
					aStateFlags = primary.shapes[aIdx++];
				} else {
					aX = aY = aZ = (short) defState;
					aReleaseId = -1;
					aStateFlags = 0;
				}

				short bX;
				short bY;
				short bZ;
				short bReleaseId;
				byte bStateFlags;
				if (fromB) {
					bX = secondary.attacks[bIdx];
					bY = secondary.decays[bIdx];
					bZ = secondary.sustains[bIdx];
					bReleaseId = secondary.releases[bIdx];
					bStateFlags = secondary.shapes[bIdx++];
				} else {
					bX = bY = bZ = (short) defState;
					bReleaseId = -1;
					bStateFlags = 0;
				}

				int renderX;
				int renderY;
				int renderZ;
				if ((aStateFlags & 2) == 0 && (bStateFlags & 1) == 0) {
					if (fType == 2) {
						int dx = (bX - aX) & 16383;
						int dy = (bY - aY) & 16383;
						int dz = (bZ - aZ) & 16383;
						if (dx >= 8192) dx -= 16384;
						if (dy >= 8192) dy -= 16384;
						if (dz >= 8192) dz -= 16384;
						renderX = (aX + dx * blendAmount / blendMax) & 16383;
						renderY = (aY + dy * blendAmount / blendMax) & 16383;
						renderZ = (aZ + dz * blendAmount / blendMax) & 16383;
					} else if (fType == 9) {
						int dx = (bX - aX) & 16383;
						if (dx >= 8192) dx -= 16384;
						renderX = (aX + dx * blendAmount / blendMax) & 16383;
						renderY = 0;
						renderZ = 0;
					} else if (fType == 7) {
						int dx = (bX - aX) & 63;
						if (dx >= 32) dx -= 64;
						renderX = (aX + dx * blendAmount / blendMax) & 63;
						renderY = aY + (bY - aY) * blendAmount / blendMax;
						renderZ = aZ + (bZ - aZ) * blendAmount / blendMax;
					} else {
						renderX = aX + (bX - aX) * blendAmount / blendMax;
						renderY = aY + (bY - aY) * blendAmount / blendMax;
						renderZ = aZ + (bZ - aZ) * blendAmount / blendMax;
					}
				} else {
					renderX = aX;
					renderY = aY;
					renderZ = aZ;
				}

				if (aReleaseId != -1) {
					this.submitFace(0, model.faceIndices[aReleaseId], 0, 0, 0, mode, additive, lightDirection & (model.faceTextures[aReleaseId]), colorTable);
				} else if (bReleaseId != -1) {
					this.submitFace(0, model.faceIndices[bReleaseId], 0, 0, 0, mode, additive, lightDirection & (model.faceTextures[bReleaseId]), colorTable);
				}
				this.submitFace(fType, model.faceIndices[group], renderX, renderY, renderZ, mode, additive, lightDirection & (model.faceTextures[group]), colorTable);
			} else {
				if (fromA) aIdx++;
				if (fromB) bIdx++;
			}
		}
	}

	/**
	 * Same computation as computeSphereUv; no other helper differs from it in arithmetic.
	 */
	static void computeSphereUvE(int vertexX, int vertexY, int vertexZ, int centerX, int centerY, int centerZ, float[] rotationMatrix, int wrapMode, float vOff, float[] outUv) {
		int dx = vertexX - centerX;
		int dy = vertexY - centerY;
		int dz = vertexZ - centerZ;
		float rx = dx * rotationMatrix[0] + dy * rotationMatrix[1] + dz * rotationMatrix[2];
		float ry = dx * rotationMatrix[3] + dy * rotationMatrix[4] + dz * rotationMatrix[5];
		float rz = dx * rotationMatrix[6] + dy * rotationMatrix[7] + dz * rotationMatrix[8];
		float radius = (float) Math.sqrt(rx * rx + ry * ry + rz * rz);
		float u = 0.5f + (float) Math.atan2(rx, rz) / (2.0f * 3.1415927f);
		float v = 0.5f + (float) Math.asin(ry / radius) / 3.1415927f + vOff;

		if (wrapMode == 1) {
			float tmp = u;
			u = -v;
			v = tmp;
		} else if (wrapMode == 2) {
			u = -u;
			v = -v;
		} else if (wrapMode == 3) {
			float tmp = u;
			u = v;
			v = -tmp;
		}
		outUv[0] = u;
		outUv[1] = v;
	}

	/**
	 * Same computation as computeBillboardUv, including skipping the multiplication when uvScale
	 * is exactly 1.
	 */
	static void computeBillboardUvB(int vertexX, int vertexY, int vertexZ, int centerX, int centerY, int centerZ, float[] rotationMatrix, float uvScale, int wrapMode, float vOffset, float[] outUv) {
		int dx = vertexX - centerX;
		int dy = vertexY - centerY;
		int dz = vertexZ - centerZ;
		float rx = dx * rotationMatrix[0] + dy * rotationMatrix[1] + dz * rotationMatrix[2];
		float ry = dx * rotationMatrix[3] + dy * rotationMatrix[4] + dz * rotationMatrix[5];
		float u = 0.5f + (float) Math.atan2(rx, dx * rotationMatrix[6] + dy * rotationMatrix[7] + dz * rotationMatrix[8]) / (2.0f * 3.1415927f);
		if (uvScale != 1.0f) {
			u *= uvScale;
		}
		float v = 0.5f + ry + vOffset;

		if (wrapMode == 1) {
			float tmp = u;
			u = -v;
			v = tmp;
		} else if (wrapMode == 2) {
			u = -u;
			v = -v;
		} else if (wrapMode == 3) {
			float tmp = u;
			u = v;
			v = -tmp;
		}
		outUv[0] = u;
		outUv[1] = v;
	}

	public abstract int getFlagsB();

	/**
	 * Performs exactly the same steps as computePlanarUv.
	 */
	static void computePlanarUvC(int vertexX, int vertexY, int vertexZ, int centerX, int centerY, int centerZ, int face, float[] rotationMatrix, int wrapMode, float scaleU, float scaleV, float scaleW, float[] outUv) {
		int dx = vertexX - centerX;
		int dy = vertexY - centerY;
		int dz = vertexZ - centerZ;
		float rx = dx * rotationMatrix[0] + dy * rotationMatrix[1] + dz * rotationMatrix[2];
		float ry = dx * rotationMatrix[3] + dy * rotationMatrix[4] + dz * rotationMatrix[5];
		float rz = dx * rotationMatrix[6] + dy * rotationMatrix[7] + dz * rotationMatrix[8];
		float u;
		float v;

		if (face == 0) {
			u = rx + scaleU + 0.5f;
			v = -rz + scaleW + 0.5f;
		} else if (face == 1) {
			u = rx + scaleU + 0.5f;
			v = rz + scaleW + 0.5f;
		} else if (face == 2) {
			u = -rx + scaleU + 0.5f;
			v = -ry + scaleV + 0.5f;
		} else if (face == 3) {
			u = rx + scaleU + 0.5f;
			v = -ry + scaleV + 0.5f;
		} else if (face == 4) {
			u = rz + scaleW + 0.5f;
			v = -ry + scaleV + 0.5f;
		} else {
			u = -rz + scaleW + 0.5f;
			v = -ry + scaleV + 0.5f;
		}

		if (wrapMode == 1) {
			float tmp = u;
			u = -v;
			v = tmp;
		} else if (wrapMode == 2) {
			u = -u;
			v = -v;
		} else if (wrapMode == 3) {
			float tmp = u;
			u = v;
			v = -tmp;
		}
		outUv[0] = u;
		outUv[1] = v;
	}

	/**
	 * Performs exactly the same steps as computePlanarUv.
	 */
	static void computePlanarUvD(int vertexX, int vertexY, int vertexZ, int centerX, int centerY, int centerZ, int face, float[] rotationMatrix, int wrapMode, float scaleU, float scaleV, float scaleW, float[] outUv) {
		int dx = vertexX - centerX;
		int dy = vertexY - centerY;
		int dz = vertexZ - centerZ;
		float rx = dx * rotationMatrix[0] + dy * rotationMatrix[1] + dz * rotationMatrix[2];
		float ry = dx * rotationMatrix[3] + dy * rotationMatrix[4] + dz * rotationMatrix[5];
		float rz = dx * rotationMatrix[6] + dy * rotationMatrix[7] + dz * rotationMatrix[8];
		float u;
		float v;

		if (face == 0) {
			u = rx + scaleU + 0.5f;
			v = -rz + scaleW + 0.5f;
		} else if (face == 1) {
			u = rx + scaleU + 0.5f;
			v = rz + scaleW + 0.5f;
		} else if (face == 2) {
			u = -rx + scaleU + 0.5f;
			v = -ry + scaleV + 0.5f;
		} else if (face == 3) {
			u = rx + scaleU + 0.5f;
			v = -ry + scaleV + 0.5f;
		} else if (face == 4) {
			u = rz + scaleW + 0.5f;
			v = -ry + scaleV + 0.5f;
		} else {
			u = -rz + scaleW + 0.5f;
			v = -ry + scaleV + 0.5f;
		}

		if (wrapMode == 1) {
			float tmp = u;
			u = -v;
			v = tmp;
		} else if (wrapMode == 2) {
			u = -u;
			v = -v;
		} else if (wrapMode == 3) {
			float tmp = u;
			u = v;
			v = -tmp;
		}
		outUv[0] = u;
		outUv[1] = v;
	}

	/**
	 * Delegates straight to buildFaceGroups with the same arguments.
	 */
	ModelBuffers buildModelDataB(ModelData modelData, int faceIndices[], int faceCount) {
		return buildFaceGroups(modelData, faceIndices, faceCount);
	}

	/**
	 * Delegates straight to buildRotationMatrix with the same arguments.
	 */
	static float[] buildRotationMatrixB(int vertexX, int vertexY, int vertexZ, int angle, float scaleX, float scaleY, float scaleZ) {
		return buildRotationMatrix(vertexX, vertexY, vertexZ, angle, scaleX, scaleY, scaleZ);
	}

	/**
	 * Same steps as alignToSurface; only the constant third arguments to sampleClampedBilinear
	 * differ.
	 */
	void alignToSurfaceB(HeightMap surface, int x, int y, int z, int width, int depth, int maxPitch, int maxRoll) {
		int heightA = surface.sampleClampedBilinear(x + -width / 2, z + -depth / 2, 1295853505);
		int heightB = surface.sampleClampedBilinear(x + width / 2, z + -depth / 2, 242423265);
		int heightC = surface.sampleClampedBilinear(x + -width / 2, z + depth / 2, 596958038);
		int heightD = surface.sampleClampedBilinear(x + width / 2, z + depth / 2, 1864406464);

		int minBack = heightA < heightB ? heightA : heightB;
		int minFront = heightC < heightD ? heightC : heightD;
		int minRight = heightB < heightD ? heightB : heightD;
		int minLeft = heightA < heightC ? heightA : heightC;

		if (depth != 0) {
			int pitchTarget = (int) (Math.atan2(minBack - minFront, depth) * 2607.5945876176133) & 0x3fff;
			if (pitchTarget != 0) {
				if (maxPitch != 0) {
					if (pitchTarget > 8192) {
						int limit = 16384 - maxPitch;
						if (pitchTarget < limit) {
							pitchTarget = limit;
						}
					} else if (pitchTarget > maxPitch) {
						pitchTarget = maxPitch;
					}
				}
				this.setPitch(pitchTarget);
			}
		}

		if (width != 0) {
			int rollTarget = (int) (Math.atan2(minLeft - minRight, width) * 2607.5945876176133) & 0x3fff;
			if (rollTarget != 0) {
				if (maxRoll != 0) {
					if (rollTarget > 8192) {
						int limit = 16384 - maxRoll;
						if (rollTarget < limit) {
							rollTarget = limit;
						}
					} else if (rollTarget > maxRoll) {
						rollTarget = maxRoll;
					}
				}
				this.rotateX(rollTarget);
			}
		}

		int lowest = heightA + heightD;
		if (heightB + heightC < lowest) {
			lowest = heightB + heightC;
		}

		int offsetY = (lowest >> 1) - y;
		if (offsetY != 0) {
			this.translate(0, offsetY, 0);
		}
	}

	/**
	 * Performs exactly the same steps as drawSprite.
	 */
	public final void drawSpriteF(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, int z, boolean brighten) {
		if (id == -1) {
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, z, null, false, brighten, 65535, null);
		this.flushBatch();
		endFrame();
	}

	public abstract void flushAll();

	public abstract void fillBuffer(int fillValue);

	/**
	 * Performs exactly the same steps as drawSprite.
	 */
	public final void drawSpriteG(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, int z, boolean brighten) {
		if (id == -1)
			return;
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, z, null, false, brighten, 65535, null);
		this.flushBatch();
		endFrame();
	}

	/**
	 * Performs exactly the same steps as drawSprite.
	 */
	public final void drawSpriteH(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, int z, boolean brighten) {
		if (id == -1) {
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, z, null, false, brighten, 65535, null);
		this.flushBatch();
		endFrame();
	}

	/**
	 * A third step-for-step copy of renderModelJoints, differing only in the constant arguments to
	 * getCapacity and getLocalTransform.
	 */
	void renderModelJointsC(ModelDefinition model, CacheArchive archive, int modelFrame, int mode, boolean brighten, boolean[] faceGroupMask, boolean filterMode, int lightDirection, int[] colorTable) {
		Animation parentAnim = null;
		int facePtr = 0;

		for (int group = 0; group < model.groupCount * 2013652851; group++) {
			if (faceGroupMask != null && faceGroupMask[group] != filterMode && (model.faceTypes[group] != 0)) {
				continue;
			}
			if (model.faceTypes[group] == 0) {
				int boneIdx = model.labelIds[facePtr++];

				if (boneIdx >= 0 && boneIdx < model.boneNodes.length) {
					parentAnim = model.boneNodes[boneIdx];
				} else {
					parentAnim = null;
				}

				this.submitVertex(0, parentAnim, archive.getCapacity((byte) 80), model.faceIndices[group], 0, 0, 0, mode, brighten, lightDirection & (model.faceTextures[group]), null);
				continue;
			}
			if (archive.slots[group] == null) continue;
			float x = 0;
			float y = 0;
			float z = 0;

			float[] parentPivot = null;
			float[] parentRotation = null;
			if (parentAnim != null) {
				parentPivot = new float[]{parentAnim.getLocalTransform(archive.getCapacity((byte) 52), 674645846).values[12],
						parentAnim.getLocalTransform(archive.getCapacity((byte) 81), 2070811679).values[13],
						parentAnim.getLocalTransform(archive.getCapacity((byte) 58), -677794198).values[14]};

				parentRotation = parentAnim.getLocalRotation(archive.getCapacity((byte) 99), -1894522183).getEulerAngles();
			} else {
				parentPivot = new float[]{0, 0, 0};
				parentRotation = new float[]{0, 0, 0};
			}

			if (model.faceTypes[group] == 1) {
				x = parentPivot[0];
				y = parentPivot[1];
				z = parentPivot[2];
			} else if (model.faceTypes[group] == 3) {
				x = 1;
				y = 1;
				z = 1;
			} else if (model.faceTypes[group] == 2) {
				x = parentRotation[0];
				y = parentRotation[1];
				z = parentRotation[2];
			}

			int type = model.faceTypes[group];

			for (int slot = 0; slot < archive.slots[group].length; slot++) {
				CacheSlot cacheSlot = archive.slots[group][slot];
				if (cacheSlot == null) continue;
				if (type == 7 && slot >= 0 && slot < 3) continue;

				float delta = cacheSlot.valueAt(modelFrame, -1674728561);

				switch (slot) {
					case 0 -> x = delta;
					case 1 -> y = delta;
					case 2 -> z = delta;
					case 3 -> x = delta;
					case 4 -> y = delta;
					case 5 -> z = delta;
					default -> {
					}
				}
			}

			if (type == 9) {
				x = z;
			}
			this.submitVertex(type, parentAnim, archive.getCapacity((byte) 11), model.faceIndices[group], x, y, z, mode, brighten, lightDirection & (model.faceTextures[group]), colorTable);
		}
	}

	/**
	 * Same steps as drawSpriteWithMask.
	 */
	public final void drawSpriteWithMaskB(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, int z, int glow, boolean brighten, int[] tintMask) {
		if (id == -1) {
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, z, null, false, brighten, glow, tintMask);
		this.flushBatch();
		endFrame();
	}

	public abstract void setRegion(int x, int y, int width, int height);

	/**
	 * Same steps as drawSpriteWithMask.
	 */
	public final void drawSpriteWithMaskC(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, int z, int glow, boolean brighten, int[] tintMask) {
		if (id == -1) {
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, z, null, false, brighten, glow, tintMask);
		this.flushBatch();
		endFrame();
	}

	/**
	 * The package-private constructor means concrete models must be declared in this package.
	 */
	Model() {
	}

	public abstract int getAngle();

	public abstract int getZ();

	public abstract int getBoundsB();

	/**
	 * Same steps as drawSpriteModel.
	 */
	public final void drawSpriteModelB(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, CacheArchive archive, int modelFrame, boolean[] faceGroupMask, boolean brighten) {
		if (id == -1)
			return;

		if (faceGroupMask == null || archive == null) {
			this.drawSprite(cache, id, cache2, id2, x, y, 0, brighten);
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}

		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, 0, faceGroupMask, false, brighten, 65535, null);
		this.submitTriangles(0, new int[0], 0, 0, 0, 0, brighten);
		ModelDefinition model = archive.descriptor;
		this.renderModelJoints(model, archive, modelFrame % (archive.getRemaining((short) 9508) + 1), 0, brighten, faceGroupMask, true, 65535, null);
		flushBatch();
		endFrame();
	}

	/**
	 * Same steps as drawAnimatedSprite.
	 */
	public final void drawAnimatedSpriteB(IndexCache cache, int id) {
		if (id == -1) {
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;

		for (int s = 0; s < spriteFrame.count; s++) {
			short group = spriteFrame.frames[s];
			if (sprites.faceFlags[group]) {
				if (spriteFrame.releases[s] != -1) {
					this.submitJoint(0, 0, 0, 0);
				}
				this.submitJoint(sprites.faceTypes[group], spriteFrame.attacks[s], spriteFrame.decays[s], spriteFrame.sustains[s]);
			}
		}
		flushBatch();
		endFrame();
	}

	/**
	 * Same steps as drawAnimatedSprite.
	 */
	public final void drawAnimatedSpriteC(IndexCache cache, int id) {
		if (id == -1) {
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;

		for (int s = 0; s < spriteFrame.count; s++) {
			short group = spriteFrame.frames[s];
			if (sprites.faceFlags[group]) {
				if (spriteFrame.releases[s] != -1) {
					this.submitJoint(0, 0, 0, 0);
				}
				this.submitJoint(sprites.faceTypes[group], spriteFrame.attacks[s], spriteFrame.decays[s], spriteFrame.sustains[s]);
			}
		}
		flushBatch();
		endFrame();
	}

	/**
	 * Same steps as drawAnimatedSprite.
	 */
	public final void drawAnimatedSpriteD(IndexCache cache, int id) {
		if (id == -1) {
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}
		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;

		for (int s = 0; s < spriteFrame.count; s++) {
			short group = spriteFrame.frames[s];
			if (sprites.faceFlags[group]) {
				if (spriteFrame.releases[s] != -1) {
					this.submitJoint(0, 0, 0, 0);
				}
				this.submitJoint(sprites.faceTypes[group], spriteFrame.attacks[s], spriteFrame.decays[s], spriteFrame.sustains[s]);
			}
		}
		flushBatch();
		endFrame();
	}

	/**
	 * Repeats renderModelFaces step for step.
	 */
	void renderModelFacesC(ModelDefinition model, TrackDecoder primary, TrackDecoder secondary, int blendAmount, int blendMax, int mode, boolean[] maskState, boolean filterFlag, boolean additive, int lightDirection, int[] colorTable) {
		if (secondary == null || blendAmount == 0) {
			for (int index = 0; index < primary.count; index++) {
				short group = primary.frames[index];
				if (maskState != null && maskState[group] != filterFlag && (model.faceTypes[group] != 0)) {
					continue;
				}
				short releaseGroup = primary.releases[index];
				if (releaseGroup != -1) {
					this.submitFace(0, model.faceIndices[releaseGroup], 0, 0, 0, mode, additive, lightDirection & (model.faceTextures[releaseGroup]), colorTable);
				}
				this.submitFace(model.faceTypes[group], model.faceIndices[group], primary.attacks[index], primary.decays[index], primary.sustains[index], mode, additive, lightDirection & (model.faceTextures[group]), colorTable);
			}
			return;
		}

		int aIdx = 0;
		int bIdx = 0;
		for (int group = 0; group < model.groupCount * 2013652851; group++) {
			boolean fromA = aIdx < primary.count && primary.frames[aIdx] == group;
			boolean fromB = bIdx < secondary.count && secondary.frames[bIdx] == group;
			if (!fromA && !fromB) continue;
			if (maskState == null || maskState[group] == filterFlag || model.faceTypes[group] == 0) {
				int fType = model.faceTypes[group];
				int defState = 0;
				if (fType == 3 || fType == 10) {
					defState = 128;
				}

				short aX;
				short aY;
				short aZ;
				short aReleaseId;
				byte aStateFlags;
				if (fromA) {
					aX = primary.attacks[aIdx];
					aY = primary.decays[aIdx];
					aZ = primary.sustains[aIdx];
					aReleaseId = primary.releases[aIdx];
					aStateFlags = primary.shapes[aIdx++];
				} else {
					aX = aY = aZ = (short) defState;
					aReleaseId = -1;
					aStateFlags = 0;
				}

				short bX;
				short bY;
				short bZ;
				short bReleaseId;
				byte bStateFlags;
				if (fromB) {
					bX = secondary.attacks[bIdx];
					bY = secondary.decays[bIdx];
					bZ = secondary.sustains[bIdx];
					bReleaseId = secondary.releases[bIdx];
					bStateFlags = secondary.shapes[bIdx++];
				} else {
					bX = bY = bZ = (short) defState;
					bReleaseId = -1;
					bStateFlags = 0;
				}

				int renderX;
				int renderY;
				int renderZ;
				if ((aStateFlags & 2) == 0 && (bStateFlags & 1) == 0) {
					if (fType == 2) {
						int dx = (bX - aX) & 16383;
						int dy = (bY - aY) & 16383;
						int dz = (bZ - aZ) & 16383;
						if (dx >= 8192) dx -= 16384;
						if (dy >= 8192) dy -= 16384;
						if (dz >= 8192) dz -= 16384;
						renderX = (aX + dx * blendAmount / blendMax) & 16383;
						renderY = (aY + dy * blendAmount / blendMax) & 16383;
						renderZ = (aZ + dz * blendAmount / blendMax) & 16383;
					} else if (fType == 9) {
						int dx = (bX - aX) & 16383;
						if (dx >= 8192) dx -= 16384;
						renderX = (aX + dx * blendAmount / blendMax) & 16383;
						renderY = 0;
						renderZ = 0;
					} else if (fType == 7) {
						int dx = (bX - aX) & 63;
						if (dx >= 32) dx -= 64;
						renderX = (aX + dx * blendAmount / blendMax) & 63;
						renderY = aY + (bY - aY) * blendAmount / blendMax;
						renderZ = aZ + (bZ - aZ) * blendAmount / blendMax;
					} else {
						renderX = aX + (bX - aX) * blendAmount / blendMax;
						renderY = aY + (bY - aY) * blendAmount / blendMax;
						renderZ = aZ + (bZ - aZ) * blendAmount / blendMax;
					}
				} else {
					renderX = aX;
					renderY = aY;
					renderZ = aZ;
				}

				if (aReleaseId != -1) {
					this.submitFace(0, model.faceIndices[aReleaseId], 0, 0, 0, mode, additive, lightDirection & (model.faceTextures[aReleaseId]), colorTable);
				} else if (bReleaseId != -1) {
					this.submitFace(0, model.faceIndices[bReleaseId], 0, 0, 0, mode, additive, lightDirection & (model.faceTextures[bReleaseId]), colorTable);
				}
				this.submitFace(fType, model.faceIndices[group], renderX, renderY, renderZ, mode, additive, lightDirection & (model.faceTextures[group]), colorTable);
			} else {
				if (fromA) aIdx++;
				if (fromB) bIdx++;
			}
		}
	}

	public abstract byte[] getBytesB();

	/**
	 * Repeats renderModelFaces step for step.
	 */
	void renderModelFacesD(ModelDefinition model, TrackDecoder primary, TrackDecoder secondary, int blendAmount, int blendMax, int mode, boolean[] maskState, boolean filterFlag, boolean additive, int lightDirection, int[] colorTable) {
		if (secondary == null || blendAmount == 0) {
			for (int index = 0; index < primary.count; index++) {
				short group = primary.frames[index];
				if (maskState != null && maskState[group] != filterFlag && (model.faceTypes[group] != 0)) {
					continue;
				}
				short releaseGroup = primary.releases[index];
				if (releaseGroup != -1) {
					this.submitFace(0, model.faceIndices[releaseGroup], 0, 0, 0, mode, additive, lightDirection & (model.faceTextures[releaseGroup]), colorTable);
				}
				this.submitFace(model.faceTypes[group], model.faceIndices[group], primary.attacks[index], primary.decays[index], primary.sustains[index], mode, additive, lightDirection & (model.faceTextures[group]), colorTable);
			}
			return;
		}

		int aIdx = 0;
		int bIdx = 0;
		for (int group = 0; group < model.groupCount * 2013652851; group++) {
			boolean fromA = aIdx < primary.count && primary.frames[aIdx] == group;
			boolean fromB = bIdx < secondary.count && secondary.frames[bIdx] == group;
			if (!fromA && !fromB) continue;
			if (maskState == null || maskState[group] == filterFlag || model.faceTypes[group] == 0) {
				int fType = model.faceTypes[group];
				int defState = 0;
				if (fType == 3 || fType == 10) {
					defState = 128;
				}

				short aX;
				short aY;
				short aZ;
				short aReleaseId;
				byte aStateFlags;
				if (fromA) {
					aX = primary.attacks[aIdx];
					aY = primary.decays[aIdx];
					aZ = primary.sustains[aIdx];
					aReleaseId = primary.releases[aIdx];
					aStateFlags = primary.shapes[aIdx++];
				} else {
					aX = aY = aZ = (short) defState;
					aReleaseId = -1;
					aStateFlags = 0;
				}

				short bX;
				short bY;
				short bZ;
				short bReleaseId;
				byte bStateFlags;
				if (fromB) {
					bX = secondary.attacks[bIdx];
					bY = secondary.decays[bIdx];
					bZ = secondary.sustains[bIdx];
					bReleaseId = secondary.releases[bIdx];
					bStateFlags = secondary.shapes[bIdx++];
				} else {
					bX = bY = bZ = (short) defState;
					bReleaseId = -1;
					bStateFlags = 0;
				}

				int renderX;
				int renderY;
				int renderZ;
				if ((aStateFlags & 2) == 0 && (bStateFlags & 1) == 0) {
					if (fType == 2) {
						int dx = (bX - aX) & 16383;
						int dy = (bY - aY) & 16383;
						int dz = (bZ - aZ) & 16383;
						if (dx >= 8192) dx -= 16384;
						if (dy >= 8192) dy -= 16384;
						if (dz >= 8192) dz -= 16384;
						renderX = (aX + dx * blendAmount / blendMax) & 16383;
						renderY = (aY + dy * blendAmount / blendMax) & 16383;
						renderZ = (aZ + dz * blendAmount / blendMax) & 16383;
					} else if (fType == 9) {
						int dx = (bX - aX) & 16383;
						if (dx >= 8192) dx -= 16384;
						renderX = (aX + dx * blendAmount / blendMax) & 16383;
						renderY = 0;
						renderZ = 0;
					} else if (fType == 7) {
						int dx = (bX - aX) & 63;
						if (dx >= 32) dx -= 64;
						renderX = (aX + dx * blendAmount / blendMax) & 63;
						renderY = aY + (bY - aY) * blendAmount / blendMax;
						renderZ = aZ + (bZ - aZ) * blendAmount / blendMax;
					} else {
						renderX = aX + (bX - aX) * blendAmount / blendMax;
						renderY = aY + (bY - aY) * blendAmount / blendMax;
						renderZ = aZ + (bZ - aZ) * blendAmount / blendMax;
					}
				} else {
					renderX = aX;
					renderY = aY;
					renderZ = aZ;
				}

				if (aReleaseId != -1) {
					this.submitFace(0, model.faceIndices[aReleaseId], 0, 0, 0, mode, additive, lightDirection & (model.faceTextures[aReleaseId]), colorTable);
				} else if (bReleaseId != -1) {
					this.submitFace(0, model.faceIndices[bReleaseId], 0, 0, 0, mode, additive, lightDirection & (model.faceTextures[bReleaseId]), colorTable);
				}
				this.submitFace(fType, model.faceIndices[group], renderX, renderY, renderZ, mode, additive, lightDirection & (model.faceTextures[group]), colorTable);
			} else {
				if (fromA) aIdx++;
				if (fromB) bIdx++;
			}
		}
	}

	public abstract boolean isFlagged();

	public abstract boolean isBound();

	public abstract int getLevel();

	/**
	 * Same steps as drawSpriteModel: a sprite pass for mask-false groups, the empty separator,
	 * then wrapped joint frames for mask-true groups.
	 */
	public final void drawModelPairC(IndexCache cache, int id, IndexCache cache2, int id2, int x, int y, CacheArchive archive, int modelFrame, boolean[] faceGroupMask, boolean brighten) {
		if (id == -1)
			return;

		if (faceGroupMask == null || archive == null) {
			this.drawSprite(cache, id, cache2, id2, x, y, 0, brighten);
			return;
		}
		beginFrame();
		if (!this.isAvailable()) {
			endFrame();
			return;
		}

		TrackDecoder spriteFrame = cache.entries[id];
		ModelDefinition sprites = spriteFrame.owner;
		TrackDecoder spriteFrame2 = null;
		if (cache2 != null) {
			spriteFrame2 = cache2.entries[id2];
			if (spriteFrame2.owner != sprites) {
				spriteFrame2 = null;
			}
		}
		this.renderModelFaces(sprites, spriteFrame, spriteFrame2, x, y, 0, faceGroupMask, false, brighten, 65535, null);
		this.submitTriangles(0, new int[0], 0, 0, 0, 0, brighten);
		ModelDefinition model = archive.descriptor;
		this.renderModelJoints(model, archive, modelFrame % (archive.getRemaining((short) 20091) + 1), 0, brighten, faceGroupMask, true, 65535, null);
		flushBatch();
		endFrame();
	}
}
