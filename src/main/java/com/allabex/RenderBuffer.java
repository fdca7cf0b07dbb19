/*
 * Abstract renderer base that turns keyframe or skeletal animation data into a stream of typed
 * transform submissions for subclasses, and also supplies static texture-coordinate projections
 * and per-group mapping matrices. The public draw entry points share one order: after any early
 * return for a missing frame or state, they call prepareDraw, finish at once through finishDraw if
 * isReady is false, walk the groups (through drawBlendedFaces, drawAnimatedGroups or direct
 * addBone calls), then call endBatch and finishDraw. The walkers hand each group's values to
 * submitFace or submitGroup, which apply a quarter-turn around the vertical axis and choose a
 * subclass submit hook from the combined filter mask. The projection helpers share one pattern:
 * offset a vertex by an origin, multiply it by a row-major 3x3 matrix, map the result to (u, v),
 * then swap or negate for quarter turns. buildFaceBounds collects per-group bounding-box centres
 * and scaled rotation matrices into a ModelArrays.
 */
package com.allabex;

/**
 * Subclasses supply storage and every submit hook; the concrete methods here keep no fields of
 * their own and only decide which abstract hook receives which values, in which order.
 */
public abstract class RenderBuffer {

	protected boolean dirty = false;
	
	/**
	 * Radians times this factor give angle units where a full turn of 2π is 16384, the range that
	 * the & 0x3FFF masks in this class keep; submitGroup and alignToSurface write the same factor
	 * inline.
	 */
	static final float ANGLE_SCALE = 2607.5945F;
	/**
	 * Float value of π, equal to the literal that the spherical projections divide by.
	 */
	static final float PI_F = 3.1415927F;
	
	public boolean enabled = true;

    public abstract void renderQuad(int x1, int z1, HeightMap heightA, HeightMap heightB, int sizeX, int sizeZ, int rotation);

    /**
     * Spherical mapping: the rotated offset's horizontal angle becomes u and its elevation becomes
     * v, both centred on 0.5. For example, a point straight ahead along rotated +z gives (0.5, 0.5
     * + foveal), and one along rotated +x gives u = 0.75.
     */
    static void computeSphericalUv(int x, int y, int z, int ox, int oy, int oz, float[] m, int rotation, float foveal, float[] result) {
        // The offset from the projection origin is taken before the matrix is applied, so the
        // origin itself maps to the zero vector.
        int dx = x - ox;
        int dy = y - oy;
        int dz = z - oz;
        // m is read row-major: rx, ry and rz are rows 0, 1 and 2 of m dotted with (dx, dy, dz), so
        // m must hold at least nine elements.
        float rx = m[0] * dx + m[1] * dy + m[2] * dz;
        float ry = m[3] * dx + m[4] * dy + m[5] * dz;
        float rz = m[6] * dx + m[7] * dy + m[8] * dz;
        // Dividing ry by the transformed length makes v depend only on direction: doubling rx, ry
        // and rz together leaves v unchanged.
        float dist = (float) Math.sqrt(rx * rx + ry * ry + rz * rz);
        // atan2 spans -π..π, so dividing by 2π and adding 0.5 puts u in 0..1. For example, rx=1,
        // rz=0 gives atan2 = π/2 and u = 0.75, while rx=0, rz=-1 gives u = 1.0.
        float u = 0.5F + (float) Math.atan2(rx, rz) / 6.2831855F;
        // asin spans -π/2..π/2, so v before foveal lies in 0..1: straight up (ry equal to dist)
        // gives 1, and a level point gives 0.5. foveal then shifts v with no clamping.
        float v = 0.5F + (float) Math.asin(ry / dist) / 3.1415927F + foveal;
        // Quarter turns of (u, v): 1 maps to (-v, u), 2 to (-u, -v) and 3 to (v, -u); any other
        // value, including 0 or 4, leaves them unchanged. For example, u=0.25, v=0.75 with
        // rotation 1 gives u=-0.75, v=0.25, and nothing wraps the results back into 0..1.
        if (rotation == 1) {
        	float tmp=u;
            u = -v;
            v = tmp;
        } else if (rotation == 2) {
            u = -u;
            v = -v;
        } else if (rotation == 3) {
        	float tmp=u;
            u = v;
            v = -tmp;
        }
        // result needs room for two floats; both are overwritten, not accumulated.
        result[0]=u;
        result[1]=v;
    }

    /**
     * Computes the same u and v as computeSphericalUv, step for step, including the quarter-turn
     * swap.
     */
    static void computeSphericalUvAlt(int x, int y, int z, int ox, int oy, int oz, float[] m, int rotation, float foveal, float[] result) {
        int dx = x - ox;
        int dy = y - oy;
        int dz = z - oz;
        float rx = m[0] * dx + m[1] * dy + m[2] * dz;
        float ry = m[3] * dx + m[4] * dy + m[5] * dz;
        float rz = m[6] * dx + m[7] * dy + m[8] * dz;
        float dist = (float) Math.sqrt(rx * rx + ry * ry + rz * rz);
        float u = 0.5F + (float) Math.atan2(rx, rz) / 6.2831855F;
        float v = 0.5F + (float) Math.asin(ry / dist) / 3.1415927F + foveal;
        if (rotation == 1) {
        	float tmp=u;
            u = -v;
            v = tmp;
        } else if (rotation == 2) {
            u = -u;
            v = -v;
        } else if (rotation == 3) {
        	float tmp=u;
            u = v;
            v = -tmp;
        }
        result[0]=u;
        result[1]=v;
    }

    /**
     * Returns 0 or 1 when |y| is strictly the largest (0 for positive y, 1 otherwise), 2 or 3 for
     * z, and 4 or 5 for x, which also takes every tie. For example, (1, -3, 2) gives 1, (2, 2, 1)
     * gives 4 because neither y nor z strictly beats x, and (0, 0, 0) gives 5. Each code selects
     * the computeBoxUv face that projects onto the two other axes.
     */
    static int dominantAxis(float x, float y, float z) {
        float ax = x < 0.0F ? -x : x;
        float ay = y < 0.0F ? -y : y;
        float az = z < 0.0F ? -z : z;
        // The comparisons are strict, so y wins only when it is larger than both others; equal
        // magnitudes fall through to the z test and then to x.
        if (ay > ax && ay > az) return y > 0.0F ? 0 : 1;
        if (az > ax && az > ay) return z > 0.0F ? 2 : 3;
        return x > 0.0F ? 4 : 5;
    }

    // Planar projection onto the box face selected by face
    static void computeBoxUv(int x, int y, int z, int ox, int oy, int oz, int face, float[] m, int rotation, float offsetX, float offsetY, float offsetZ, float[] result) {
        int dx = x - ox;
        int dy = y - oy;
        int dz = z - oz;
        float rx = m[0] * dx + m[1] * dy + m[2] * dz;
        float ry = m[3] * dx + m[4] * dy + m[5] * dz;
        float rz = m[6] * dx + m[7] * dy + m[8] * dz;
        float u;
        float v;
        // Faces 0 and 1 use rotated x and z, faces 2 and 3 use x and y, and faces 4 and 5 use z
        // and y. Any face value outside 0..4, including negatives, takes the last branch. Adding
        // 0.5 puts the origin at (0.5, 0.5) when the offsets are zero; for example, face 3 with
        // rx=0.2, ry=-0.1 gives u=0.7, v=0.6.
        if (face == 0) {
            u = rx + offsetX + 0.5F;
            v = -rz + offsetZ + 0.5F;
        } else if (face == 1) {
            u = rx + offsetX + 0.5F;
            v = rz + offsetZ + 0.5F;
        } else if (face == 2) {
            u = -rx + offsetX + 0.5F;
            v = -ry + offsetY + 0.5F;
        } else if (face == 3) {
            u = rx + offsetX + 0.5F;
            v = -ry + offsetY + 0.5F;
        } else if (face == 4) {
            u = rz + offsetZ + 0.5F;
            v = -ry + offsetY + 0.5F;
        } else {
            u = -rz + offsetZ + 0.5F;
            v = -ry + offsetY + 0.5F;
        }
        // The same quarter-turn swap as the spherical projection, applied after the face offsets.
        if (rotation == 1) {
        	float tmp=u;
            u = -v;
            v = tmp;
        } else if (rotation == 2) {
            u = -u;
            v = -v;
        } else if (rotation == 3) {
        	float tmp=u;
            u = v;
            v = -tmp;
        }
        result[0]=u;
        result[1]=v;
    }

    /**
     * Builds per-group mapping data for a model: the centre of each group's bounding box over the
     * listed faces, and a scale-then-rotation matrix built from the group's stored parameters.
     * Only the first faceCount entries of faceIndices are read. Without triangleTextureIndex, all
     * four arrays stay null and the ModelArrays is built with nulls.
     */
    ModelArrays buildFaceBounds(Model model, int[] faceIndices, int faceCount) {
        int[] faceCenterX = null;
        int[] faceCenterY = null;
        int[] faceCenterZ = null;
        float[][] faceMatrices = null;
        // A model without per-triangle group numbers has no mapped groups, so the null arrays pass
        // straight through to ModelArrays.
        if (model.triangleTextureIndex != null) {
            // The per-group arrays are sized by model.faceCount and indexed by group number, so
            // every group number accepted below must be under that count.
            int n = model.faceCount;
            int[] minX = new int[n];
            int[] maxX = new int[n];
            int[] minY = new int[n];
            int[] maxY = new int[n];
            int[] minZ = new int[n];
            int[] maxZ = new int[n];
            for (int i = 0; i < n; i++) {
                // Sentinel values: any real coordinate lowers min and raises max. A group that no
                // listed face touches keeps them, and its centre below becomes (2147483647 +
                // -2147483647) / 2 = 0.
                minX[i]=Integer.MAX_VALUE;
                maxX[i]=-2147483647;
                minY[i]=Integer.MAX_VALUE;
                maxY[i]=-2147483647;
                minZ[i]=Integer.MAX_VALUE;
                maxZ[i]=-2147483647;
            }
            // Only faces listed in faceIndices contribute; other faces of the model add nothing to
            // any box, even if they carry a group number.
            for (int i = 0; i < faceCount; i++) {
                int face = faceIndices[i];
                short group = model.triangleTextureIndex[face];
                // Negative group numbers and the values 32766 and 32767 are skipped, so those
                // faces widen no box.
                if (group > -1 && group < 32766) {
                    // All three corners of the triangle widen its group's box, so each box covers
                    // every listed corner mapped to that group.
                    for (int v = 0; v < 3; v++) {
                        short vertex;
                        if (v == 0) vertex = model.triangleVertexA[face];
                        else if (v == 1) vertex = model.triangleVertexB[face];
                        else vertex = model.triangleVertexC[face];
                        int x = model.vertexX[vertex];
                        int y = model.vertexY[vertex];
                        int z = model.vertexZ[vertex];
                        if (x < minX[group]) minX[group] = x;
                        if (x > maxX[group]) maxX[group] = x;
                        if (y < minY[group]) minY[group] = y;
                        if (y > maxY[group]) maxY[group] = y;
                        if (z < minZ[group]) minZ[group] = z;
                        if (z > maxZ[group]) maxZ[group] = z;
                    }
                }
            }
            // Centres and matrices are filled only for groups whose faceTypes entry is positive;
            // other groups keep centre 0 and a null matrix.
            faceCenterX = new int[n];
            faceCenterY = new int[n];
            faceCenterZ = new int[n];
            faceMatrices = new float[n][];
            for (int i = 0; i < n; i++) {
                // Group i's kind, offsets, direction and angle all come from model arrays indexed
                // by group number i.
                byte kind = model.faceTypes[i];
                if (kind > 0) {
                    // Integer halving truncates toward zero: min -5 and max 2 give -3 / 2 = -1.
                    faceCenterX[i] = (minX[i] + maxX[i]) / 2;
                    faceCenterY[i] = (minY[i] + maxY[i]) / 2;
                    faceCenterZ[i] = (minZ[i] + maxZ[i]) / 2;
                    float sx;
                    float sy;
                    float sz;
                    // For kind 1, the sign of one offset picks which horizontal axis shrinks:
                    // p=512 gives sx=1, sz=0.5; p=-2048 gives sx=2, sz=1; p=0 leaves both at 1. sy
                    // is 64 over the Y offset, so an offset of 128 gives 0.5.
                    if (kind == 1) {
                        int p = model.faceOffsetX[i];
                        if (p == 0) {
                            sx = 1.0F;
                            sz = 1.0F;
                        } else if (p > 0) {
                            sx = 1.0F;
                            sz = p / 1024.0F;
                        } else {
                            sz = 1.0F;
                            sx = -p / 1024.0F;
                        }
                        sy = 64.0F / model.faceOffsetY[i];
                    } else if (kind == 2) {
                        sx = 64.0F / model.faceOffsetX[i];
                        sy = 64.0F / model.faceOffsetY[i];
                        sz = 64.0F / model.faceOffsetZ[i];
                    } else {
                        sx = model.faceOffsetX[i] / 1024.0F;
                        sy = model.faceOffsetY[i] / 1024.0F;
                        sz = model.faceOffsetZ[i] / 1024.0F;
                    }
                    // The three faceVertex values are passed to buildRotationMatrix as direction
                    // components, not used as vertex indices.
                    int rx = model.faceVertexA[i];
                    int ry = model.faceVertexB[i];
                    int rz = model.faceVertexC[i];
                    // Masking with 0xFF turns a negative byte into 0..255; buildRotationMatrix
                    // treats 256 steps as a full turn, so 64 is a quarter turn.
                    int angle = model.faceAngle[i] & 0xFF;
                    faceMatrices[i] = buildRotationMatrix(rx, ry, rz, angle, sx, sy, sz);
                }
            }
        }
        // ModelArrays receives this renderer together with the arrays, which are all null when the
        // model had no group numbers.
        ModelArrays arrays = new ModelArrays(this, faceCenterX, faceCenterY, faceCenterZ, faceMatrices);
        return arrays;
    }

	public abstract int getFaceCount();
	public abstract int getTriangleCount();
	public abstract void setAlpha(int value);
	public abstract void setTransform(Matrix42 value);
	public abstract void reset();
	abstract void translate(int x, int y, int z, int w);
	public abstract void setBrightness(int value);
	public abstract boolean isLit();
	public abstract void rotateY(int value);
	public abstract void moveBy(int x, int y, int z);
	public abstract void rotateX(int value);
	public abstract void scale(int x, int y, int z);
	public abstract void renderFaceTextured(int an, int randomSeed, HeightMap A, HeightMap B, int q, int r, int s);
	// Tilts the model to follow the terrain slope and rests it on the lower diagonal
	void alignToSurface(HeightMap map, int centerX, int targetY, int centerZ, int extentX, int extentZ, int lvFix, int diffXFix) {
		int lvArc=0;
        int diffXArc=0;
        int lvArcFix=0;
		
		// Corner heights of the footprint: h00 at (-x, -z), h10 at (+x, -z), h01 at (-x, +z) and
		// h11 at (+x, +z), each half an extent from the centre. Integer halving truncates, so
		// extentX=5 samples 2 units to either side.
		int h00 = map.sampleSmooth(centerX + -extentX / 2, centerZ + -extentZ / 2, -1201207330);
		int h10 = map.sampleSmooth(centerX + extentX / 2, centerZ + -extentZ / 2, -374981393);
		int h01 = map.sampleSmooth(centerX + -extentX / 2, centerZ + extentZ / 2, 1043570144);
		int h11 = map.sampleSmooth(centerX + extentX / 2, centerZ + extentZ / 2, 685383189);
	 
        // Each side takes its lower corner, so a single raised corner does not tilt the model by
        // itself. The front pair is the -z side and the back pair is the +z side.
        int minFront = h00<h10?h00:h10;
        int minBack = h01<h11?h01:h11;
        int minRight = h10<h11?h10:h11;
        int minLeft = h00<h01?h00:h01;
        
		// Positive when the -z side sits higher than the +z side.
		lvArc = minFront - minBack;
        if (extentZ != 0) {
        	
        	// Converts the slope to 14-bit angle units (radians times 16384/2π), with the mask
        	// wrapping negative tilts to 8192..16383. For example, lvArc=100 over extentZ=100 is
        	// π/4 and gives 2048; lvArc=-100 gives -2048, stored as 14336.
        	int ang = (int)(Math.atan2(lvArc, extentZ) * 2607.5945876176133D) & 0x3FFF;
            // A level pair of sides gives 0 and skips the rotation call entirely.
            if (ang != 0) {
                // A nonzero limit clamps the tilt to ±lvFix. With lvFix=1024, 2048 becomes 1024,
                // and 14336 (that is, -2048) is raised to 16384-1024 = 15360, which is -1024. An
                // angle of exactly 8192 takes the positive branch, and lvFix of 0 applies no
                // clamp.
                if(lvFix!=0) {
                	if (ang > 8192) {
            			int tmp=0x4000 - lvFix;
            			if (ang<tmp)ang =tmp;
            		}
            		else if (ang > lvFix) {
            			ang = lvFix;
            		}
                }
                // The front-to-back slope goes to rotateZ, and the side-to-side slope below goes
                // to rotateY, in that order.
                rotateZ(ang);
            }
        }
	    
		// Positive when the -x side sits higher than the +x side.
		diffXArc = minLeft - minRight;
        if (extentX!=0) {
            // The same conversion and clamp as the front-to-back tilt, with extentX as the run and
            // diffXFix as the limit.
            int ang = (int) (Math.atan2(diffXArc, extentX) * 2607.5945876176133D) & 0x3FFF;
            if (ang != 0) {
                if(diffXFix!=0) {
                	
                	if (ang > 8192) {
            			int tmp=0x4000 - diffXFix;
            			if (ang<tmp)ang =tmp;
            		}
            		else if (ang > diffXFix) {
            			ang = diffXFix;
            		}
                }
                rotateY(ang);
            }
        }
		// Sums along the two diagonals; the lower sum, halved, is the resting height. For example,
		// h00=10 and h11=20 (30) against h10=14 and h01=12 (26) give minY=13. The shift floors, so
		// a sum of -3 gives -2.
		int minYcx = h00+h11;
		int minYdx = h10+h01;
		int minY = minYcx<minYdx?minYcx>>1:minYdx>>1;
		
		// The model moves vertically by the gap between that height and targetY; when they are
		// equal, no call is made.
		int diffY=minY-targetY;
		if(diffY!=0) moveBy(0,diffY,0);
		
	}
	/**
	 * Opens a draw. Every draw method here that calls it reaches finishDraw on every path,
	 * including when isReady reports false.
	 */
	abstract void prepareDraw();
	abstract void finishDraw();
	/**
	 * Draws one keyframe, blended toward a second keyframe when frames2's entry shares the first
	 * entry's SkinDefinition and transition is nonzero. rotation is the quarter-turn count passed
	 * down to every submission. The filter mask is fixed at 0xFFFF with no tint data. frame -1
	 * returns before prepareDraw, so no finishDraw is owed.
	 */
	public final void drawModelFrame(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, int rotation, boolean depth) {
        if (frame == -1) return;
        prepareDraw();
        // When the renderer is not ready, the draw opened above is closed without submitting
        // anything.
        if (!isReady()) {
            finishDraw();
            return;
        }
        // frame indexes frames.entries directly. The entry's owner supplies the group types, group
        // face lists and faceTextures used for every submission.
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            // A second frame built for a different SkinDefinition cannot be matched group by
            // group, so it is dropped and the first frame is drawn alone.
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, rotation, null, false, depth, 0xFFFF, null);
        // endBatch runs once after all submissions and before finishDraw.
        endBatch();
        finishDraw();
    }
	/**
	 * Draws a skeletal state at one frame, using state.base as the group layout. Unlike the masked
	 * callers, it passes frame through without wrapping it by getSpan, and it has no early return
	 * for a null state.
	 */
	public final void drawSingleAnim(AnimationSkeleton state, int frame, int rotation, boolean depth) {
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        SkinDefinition groups = state.base;
        drawAnimatedGroups(groups, state, frame, rotation, depth, null, false, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
	public abstract int getHeight();
	/**
	 * Feeds a keyframe's entries straight to addBone, skipping groups whose faceFlags entry is
	 * false, with no blending, rotation, mask or filter. An entry with a link first adds a type-0
	 * bone with all-zero values, then its own type and three values.
	 */
	public final void drawLabels(EntryLoader frames, int frame) {
        if (frame == -1) return;
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 faceData = frames.entries[frame];
        SkinDefinition groups = faceData.owner;
        for (int i = 0; i < faceData.faceCount; i++) {
            short g = faceData.faceIndices[i];
            if (!groups.faceFlags[g]) continue;
            if (faceData.linkIndex[i] != -1) addBone(0, 0, 0, 0);
            addBone(groups.faceTypes[g], faceData.valueA[i], faceData.valueB[i], faceData.valueC[i]);
        }
        endBatch();
        finishDraw();
    }

	/**
	 * Draws two keyframe animations split by a per-group mask: the first pair draws groups whose
	 * mask entry is false, and the second pair draws those whose entry is true. Type-0 groups
	 * ignore the mask, so they are submitted in both passes. Both passes use rotation 0.
	 */
	public final void drawModelPair(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, EntryLoader frames3, int frame3, EntryLoader frames4, int frame4, int transition2, int frameB2, boolean[] mask, boolean depth) {
        if (frame == -1) return;
        // Without a mask or with frame3 -1, this delegates to drawModelFrame before prepareDraw,
        // so the delegate owns the prepare and finish pair.
        if (mask == null || frame3 == -1) {
            drawModelFrame(frames, frame, frames2, frame2, transition, frameB, 0, depth);
            return;
        }
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, 0, mask, false, depth, 0xFFFF, null);
        ModelFaceData2 data3 = frames3.entries[frame3];
        ModelFaceData2 data4 = null;
        if (frames4 != null) {
            data4 = frames4.entries[frame4];
            if (data4.owner != groups) data4 = null;
        }
        // Between the passes, a type-0 submission with an empty group array and all-zero values
        // goes straight to submitVertices, bypassing the rotation and filter logic in submitFace.
        submitVertices(0, new int[0], 0, 0, 0, 0, depth);
        // inverted=true flips the mask test, so this pass takes the groups the first pass skipped,
        // submitted against data3's own SkinDefinition.
        drawBlendedFaces(data3.owner, data3, data4, transition2, frameB2, 0, mask, true, depth, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
	/**
	 * Two skeletal states split by the mask: state draws the mask-false groups and state2 the
	 * mask-true ones, with type-0 groups drawn by both. A null state returns without drawing. A
	 * null mask or state2 falls back to drawSingleAnim on state alone, where frame is not wrapped.
	 */
	public final void blendSkeletal(AnimationSkeleton state, int frame, AnimationSkeleton state2, int frame2, boolean[] mask, boolean depth) {
        if (state == null) return;
        if (mask == null || state2 == null) {
            drawSingleAnim(state, frame, 0, depth);
            return;
        }
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        SkinDefinition groups = state.base;
        // getSpan plus one is the cycle length, so span 29 turns frame 45 into 45 % 30 = 15.
        // Java's % keeps the sign of frame, so a negative frame stays negative.
        int f1 = frame % (state.getSpan((short) 22744)+1);
        drawAnimatedGroups(groups, state, f1, 0, depth, mask, false, 0xFFFF, null);
        // The same type-0, empty, all-zero submission separates the two skeletal passes.
        submitVertices(0, new int[0], 0, 0, 0, 0, depth);
        int f2 = frame2 % (state2.getSpan((short) 9729)+1);
        drawAnimatedGroups(state2.base, state2, f2, 0, depth, mask, true, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
	/**
	 * A skeletal state draws the mask-false groups, then a keyframe draws the mask-true ones
	 * against the keyframe's own SkinDefinition, blended toward frames2's entry when allowed. A
	 * null state returns without drawing; a null mask or frames falls back to drawSingleAnim.
	 */
	public final void drawModelMixed(AnimationSkeleton state, int frame, EntryLoader frames, int frame2, EntryLoader frames2, int frame3, int transition, int frameB, boolean[] mask, boolean depth) {
        if (state == null) return;
        if (mask == null || frames == null) {
            drawSingleAnim(state, frame, 0, depth);
            return;
        }
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        SkinDefinition groups = state.base;
        int f1 = frame % (state.getSpan((short) 13702)+1);
        drawAnimatedGroups(groups, state, f1, 0, depth, mask, false, 0xFFFF, null);
        ModelFaceData2 data = frames.entries[frame2];
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame3];
            // frames2's entry is kept only when its owner is state.base, the skeletal layout.
            if (data2.owner != groups) data2 = null;
        }
        submitVertices(0, new int[0], 0, 0, 0, 0, depth);
        drawBlendedFaces(data.owner, data, data2, transition, frameB, 0, mask, true, depth, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
	public abstract int getWidth();
	/**
	 * Core keyframe walker. It submits each group's three values from data, or values interpolated
	 * toward data2 by transition/frameB. mask and inverted select a subset of groups (type 0 is
	 * always kept), filterMask is ANDed with each group's faceTextures entry, and tintData is
	 * forwarded. With no data2 or a transition of 0, it walks data's entries directly; otherwise
	 * it merges the two frames group by group.
	 */
	void drawBlendedFaces(SkinDefinition groups, ModelFaceData2 data, ModelFaceData2 data2, int transition, int frameB, int rotation, boolean[] mask, boolean inverted, boolean depth, int filterMask, int[] tintData) {
        // On the direct path, frameB is never used as a divisor, so it may be 0 here.
        if (data2 == null || transition == 0) {
            for (int i = 0; i < data.faceCount; i++) {
                short g = data.faceIndices[i];
                // A group is dropped when a mask exists, its entry differs from inverted, and its
                // type is not 0. So with inverted false the pass keeps mask-false groups, with
                // inverted true it keeps mask-true groups, and type 0 is always kept.
                if (mask != null && mask[g] != inverted && groups.faceTypes[g] != 0) continue;
                // A linked entry first submits a type-0, all-zero transform for the linked group's
                // faces, before the entry's own values.
                if (data.linkIndex[i] != -1) submitFace(0, groups.faceIndices[data.linkIndex[i]], 0, 0, 0, rotation, depth, filterMask & groups.faceTextures[data.linkIndex[i]], tintData);
                submitFace(groups.faceTypes[g], groups.faceIndices[g], data.valueA[i], data.valueB[i], data.valueC[i], rotation, depth, filterMask & groups.faceTextures[g], tintData);
            }
        } else {
            int idxA = 0;
            int idxB = 0;
            // Merge walk over group numbers: idxA and idxB advance only when their frame's next
            // entry names group g, so each frame's faceIndices must be ascending with no repeats.
            // An entry that is out of order or repeated is never matched, and every later entry of
            // that frame is passed over too.
            for (int g = 0; g < groups.groupCount * 2013652851; g++) {
                boolean has1 = idxA < data.faceCount && data.faceIndices[idxA] == g;
                boolean has2 = idxB < data2.faceCount && data2.faceIndices[idxB] == g;
                // A group that neither frame animates submits nothing, not even default values.
                if (!has1 && !has2) continue;
                // Masked-out groups still advance both cursors, which keeps the merge aligned.
                if (mask != null && mask[g] != inverted && groups.faceTypes[g] != 0) {
                    if (has1) idxA++;
                    if (has2) idxB++;
                    continue;
                }
                int gType = groups.faceTypes[g];
                // Default value for a frame that lacks this group: 128 for types 3 and 10, and 0
                // otherwise. submitGroup scales type 3 and 10 floats by 128, so 128 here matches
                // 1.0 there.
                int def = (gType == 3 || gType == 10) ? 0x80 : 0;
                short av;
                short bv;
                short cv;
                short t;
                byte uvIdx;
                // A missing first-frame entry takes the defaults, with no link and no bits.
                if (has1) {
                    av = data.valueA[idxA];
                    bv = data.valueB[idxA];
                    cv = data.valueC[idxA];
                    t = data.linkIndex[idxA];
                    uvIdx = data.bits[idxA];
                    idxA++;
                } else {
                    av = (short) def;
                    bv = (short) def;
                    cv = (short) def;
                    t = -1;
                    uvIdx = 0;
                }
                short dv;
                short ev;
                short fv;
                short u;
                byte uvIdx2;
                if (has2) {
                    dv = data2.valueA[idxB];
                    ev = data2.valueB[idxB];
                    fv = data2.valueC[idxB];
                    u = data2.linkIndex[idxB];
                    uvIdx2 = data2.bits[idxB];
                    idxB++;
                } else {
                    dv = (short) def;
                    ev = (short) def;
                    fv = (short) def;
                    u = -1;
                    uvIdx2 = 0;
                }
                int cx;
                int cy;
                int cz;
                // If the first frame's entry has bit 2 set or the second frame's entry has bit 1
                // set, the first frame's values are held without blending.
                if ((uvIdx & 2) == 0 && (uvIdx2 & 1) == 0) {
                    // Type 2 values lie on a 16384-step circle. Each delta is wrapped into
                    // -8192..8191 so the blend takes the short way. For example, av=16000, dv=100
                    // gives -15900 & 0x3FFF = 484, so at transition 1 of frameB 2 the result is
                    // 16242, moving forward past the wrap rather than back toward 100.
                    if (gType == 2) {
                        int n0 = dv - av & 0x3FFF;
                        int n1 = ev - bv & 0x3FFF;
                        int n2 = fv - cv & 0x3FFF;
                        if (n0 >= 8192) n0 -= 16384;
                        if (n1 >= 8192) n1 -= 16384;
                        if (n2 >= 8192) n2 -= 16384;
                        // & binds more loosely than + and /, so the whole sum is masked. Integer
                        // division truncates toward zero, and frameB must be nonzero on every
                        // blending branch because integer division by 0 throws.
                        cx = av + n0 * transition / frameB & 0x3FFF;
                        cy = bv + n1 * transition / frameB & 0x3FFF;
                        cz = cv + n2 * transition / frameB & 0x3FFF;
                    } else if (gType == 9) {
                        int n0 = dv - av & 0x3FFF;
                        if (n0 >= 8192) n0 -= 16384;
                        cx = av + n0 * transition / frameB & 0x3FFF;
                        cy = 0;
                        cz = 0;
                    } else if (gType == 7) {
                        int n0 = dv - av & 0x3F;
                        if (n0 >= 32) n0 -= 64;
                        cx = av + n0 * transition / frameB & 0x3F;
                        cy = bv + (ev - bv) * transition / frameB;
                        cz = cv + (fv - cv) * transition / frameB;
                    } else {
                        cx = av + (dv - av) * transition / frameB;
                        cy = bv + (ev - bv) * transition / frameB;
                        cz = cv + (fv - cv) * transition / frameB;
                    }
                } else {
                    // Held values ignore data2's numbers, but data2's link still applies when the
                    // first frame has none.
                    cx = av;
                    cy = bv;
                    cz = cv;
                }
                // At most one linked type-0 submission is made per group, and the first frame's
                // link wins over the second's.
                if (t != -1) {
                    submitFace(0, groups.faceIndices[t], 0, 0, 0, rotation, depth, filterMask & groups.faceTextures[t], tintData);
                } else if (u != -1) {
                    submitFace(0, groups.faceIndices[u], 0, 0, 0, rotation, depth, filterMask & groups.faceTextures[u], tintData);
                }
                // The group's own submission always follows its linked one, so subclasses see that
                // pair in this order.
                submitFace(gType, groups.faceIndices[g], cx, cy, cz, rotation, depth, filterMask & groups.faceTextures[g], tintData);
            }
        }
    }
	/**
	 * Skeletal walker. It visits groups in order and tracks the current bone from the most recent
	 * type-0 group. Type-0 groups submit that bone's placement. Other groups with curves start
	 * from rest values, let sampled curve channels overwrite components, and submit through
	 * submitGroup. Non-zero groups with no curves in this state submit nothing.
	 */
	void drawAnimatedGroups(SkinDefinition groups, AnimationSkeleton state, int frame, int rotation, boolean depth, boolean[] mask, boolean inverted, int filterMask, int[] tintData) {
        BackgroundCache b = null;
        int slotIdx = 0;
        for (int g = 0; g < groups.groupCount*2013652851; g++) {
            // Type-0 groups are never skipped by the mask, which keeps slotIdx counting every
            // type-0 group in order.
            if (mask != null && mask[g] != inverted && groups.faceTypes[g] != 0) continue;
            if (groups.faceTypes[g] == 0) {
            	// labelIds holds one bone slot per type-0 group, read in group order. An index
            	// outside boneNodes clears b, which makes submitGroup return without submitting
            	// for types 0, 1 and 2 until the next valid slot.
            	int boneIdx = groups.labelIds[slotIdx++];
            	if (boneIdx >= 0 && boneIdx < groups.boneNodes.length) {
            		b = groups.boneNodes[boneIdx];
            	}else {
            		b=null;
            	}
                // The type-0 submission passes zero floats because submitGroup reads the
                // translation from the bone itself; no tint data is forwarded here.
                submitGroup(0, b, state.getKind((byte) 110), groups.faceIndices[g], 0.0F, 0.0F, 0.0F, rotation, depth, filterMask & groups.faceTextures[g], null);
            } else if (state.curves[g] != null) {
                float x = 0.0F;
                float y = 0.0F;
                float z = 0.0F;
                Object bTr = null;
                Object bRo = null;
                float[] t1;
                float[] t3;
                // b carries over from the last type-0 group, so later groups use that bone's rest
                // pose; with no bone, every rest value is zero.
                if (b != null) {
                    // Elements 12, 13 and 14 of the position matrices give the rest x, y and z,
                    // each taken from its own getPosition call.
                    t1 = new float[] { b.getPosition(state.getKind((byte) 123), 1409285935).elements[12],
                            b.getPosition(state.getKind((byte) 99), 947824893).elements[13],
                            b.getPosition(state.getKind((byte) 83), 237413238).elements[14] };
                    t3 = b.getRotation(state.getKind((byte) 104), -1894522183).toEulerAngles();
                } else {
                    t1 = new float[] { 0.0F, 0.0F, 0.0F };
                    t3 = new float[] { 0.0F, 0.0F, 0.0F };
                }
                // Type 1 starts from the rest translation, type 2 from the rest Euler angles and
                // type 3 from a unit scale; any other type starts at zero.
                if (groups.faceTypes[g] == 1) {
                    x = t1[0];
                    y = t1[1];
                    z = t1[2];
                } else if (groups.faceTypes[g] == 3) {
                    x = 1.0F;
                    y = 1.0F;
                    z = 1.0F;
                } else if (groups.faceTypes[g] == 2) {
                    x = t3[0];
                    y = t3[1];
                    z = t3[2];
                }
                int groupType = groups.faceTypes[g];
                // Channels 0–2 and 3–5 both map to x, y and z, so a later channel overwrites an
                // earlier one on the same axis. For type 7, only channels 3–5 are applied.
                for (int c = 0; c < state.curves[g].length; c++) {
                    AnimationCurve curve = state.curves[g][c];
                    if (curve == null) continue;
                    if (groupType != 7 || c < 0 || c >= 3) {
                        float f = curve.getSampleValueAlt(frame, -1674728561);
                        switch (c) {
                            case 0 -> x = f;
                            case 1 -> y = f;
                            case 2 -> z = f;
                            case 3 -> x = f;
                            case 4 -> y = f;
                            case 5 -> z = f;
                        }
                    }
                }
                // Type 9 submits the z channel's value in x, the only component submitGroup scales
                // for that type.
                if (groupType == 9) x = z;
                submitGroup(groupType, b, state.getKind((byte) 73), groups.faceIndices[g], x, y, z, rotation, depth, filterMask & groups.faceTextures[g], tintData);
            }
        }
    }
	public abstract void flush();
	public abstract void setWidthScale(int value);
	public abstract void rotateZ(int value);
	public abstract void setPitch(int value);
	public abstract void setColor(int rgb);
	/**
	 * Applies the quarter turn to one keyframe submission and routes it. The masked hook gets it
	 * when the combined filter mask differs from 0xFFFF; otherwise submitVertices gets it,
	 * together with the rotation count. The y value is never changed.
	 */
	void submitFace(int boneIndex, int[] faceGroups, int x, int y, int z, int rotation, boolean depth, int filterMask, int[] tintData) {
        // Turn the value by the given number of quarter turns around the vertical axis
        if (rotation == 1) {
            // Types 0 and 1 hold positions: one turn maps (x, z) to (z, -x), so (5, 7) becomes (7,
            // -5).
            if (boneIndex == 0 || boneIndex == 1) {
                int tmp = -x;
                x = z;
                z = tmp;
            } else if (boneIndex == 3) {
                int tmp = x;
                x = z;
                z = tmp;
            } else if (boneIndex == 2) {
                int tmp = x;
                x = -z & 0x3FFF;
                z = tmp & 0x3FFF;
            }
        } else if (rotation == 2) {
            if (boneIndex == 0 || boneIndex == 1) {
                x = -x;
                z = -z;
            } else if (boneIndex == 2) {
                x = -x & 0x3FFF;
                z = -z & 0x3FFF;
            }
        } else if (rotation == 3) {
            if (boneIndex == 0 || boneIndex == 1) {
                int tmp = x;
                x = -z;
                z = tmp;
            } else if (boneIndex == 3) {
                int tmp = x;
                x = z;
                z = tmp;
            } else if (boneIndex == 2) {
                int tmp = x;
                x = z & 0x3FFF;
                z = -tmp & 0x3FFF;
            }
        }
        // Callers pass their mask ANDed with the group's faceTextures entry, so the plain path
        // runs only when that AND equals exactly 0xFFFF.
        if (filterMask != 0xFFFF) submitFaceMasked(boneIndex, faceGroups, x, y, z, depth, filterMask, tintData);
        else submitVertices(boneIndex, faceGroups, x, y, z, rotation, depth);
    }
	/**
	 * Converts one skeletal group's floats to the integer form the keyframe path uses, applies the
	 * same quarter-turn rules as submitFace, then routes to submitFaceShaded when the combined
	 * mask differs from 0xFFFF and to submitVerticesFlat otherwise. Types 0, 1 and 2 need a bone
	 * and submit nothing without one; types not converted below are simply truncated.
	 */
	void submitGroup(int boneIndex, BackgroundCache bone, int boneFrame, int[] faceGroups, float x, float y, float z, int rotation, boolean depth, int filterMask, int[] tintData) {
        int ix = (int) x;
        int iy = (int) y;
        int iz = (int) z;
        if (boneIndex == 0) {
            // Without a bone, nothing is submitted for this group, not even zeros.
            if (bone == null){
                return;
            }
            // Type 0 takes its translation from the bone's linked entry at boneFrame and negates y
            // and z; the float arguments are ignored.
            ix = (int) bone.getLinkedEntryChecked(boneFrame, 479278245).elements[12];
            iy = (int) -bone.getLinkedEntryChecked(boneFrame, 479278245).elements[13];
            iz = (int) -bone.getLinkedEntryChecked(boneFrame, 479278245).elements[14];
        } else if (boneIndex == 1) {
            if (bone == null){
                return;
            }
            float[] t2 = new float[3];
            // Type 1 rotates the curve offset by the bone's rotation, carries it through the
            // linked entry's direction transform, and negates y and z as type 0 does.
            bone.getRotation(boneFrame, -1894522183).transformPointFull(x, y, z, t2);
            float[] t1 = new float[3];
            bone.getLinkedEntryChecked(boneFrame, 479278245).transformDirection(t2[0], t2[1], t2[2], t1);
            ix = (int) t1[0];
            int ty = (int) t1[1];
            int tz = (int) t1[2];
            iy = -ty;
            iz = -tz;
        } else if (boneIndex == 2) {
            if (bone == null){
                return;
            }
            // Type 2 builds a pooled matrix from the Euler values (passed in the order y, x, z),
            // multiplies in the parent's linked entry when a parent exists, inverts, multiplies by
            // the bone's own linked entry, and reads the Euler angles back. Once releaseToPool is
            // called, m must not be used again.
            BlendMode m = BlendMode.acquire();
            m.setFromEuler(y, x, z);
            if (bone.parent != null) {
                m.multiplyBy(bone.parent.getLinkedEntryChecked(boneFrame, 479278245));
            }
            m.invertInPlace();
            m.multiplyBy(bone.getLinkedEntryChecked(boneFrame, 479278245));
            float[] tR = m.toEulerAngles();
            // Converts radians to 14-bit units: tR[0]=π/2 gives about 4096, while y is negated
            // first, so tR[1]=π/2 gives about -4096, masked to about 12288.
            ix = (int) (tR[0] * 2607.5945F) & 0x3FFF;
            iy = (int) (-tR[1] * 2607.5945F) & 0x3FFF;
            iz = (int) (tR[2] * 2607.5945F) & 0x3FFF;
            m.releaseToPool();
        } else if (boneIndex == 3 || boneIndex == 10) {
            // Types 3 and 10 become fixed point with 128 per unit: 1.0 gives 128 and 0.5 gives 64.
            ix = (int) (x * 128.0F);
            iy = (int) (y * 128.0F);
            iz = (int) (z * 128.0F);
        } else if (boneIndex == 9) {
            // Type 9 converts radians to 14-bit units in x only; y and z keep their truncated
            // floats.
            ix = (int) (x * 2607.5945F) & 0x3FFF;
        } else if (boneIndex == 5) {
            // Type 5 maps x in 0..1 onto 32..0: x=0.25 gives 24 and x=1 gives 0.
            ix = (int) (32.0F - x * 32.0F);
        }
        // The same quarter-turn table as submitFace, applied after the conversion.
        if (rotation == 1) {
            if (boneIndex == 0 || boneIndex == 1) {
                int tmp = -ix;
                ix = iz;
                iz = tmp;
            } else if (boneIndex == 3) {
                int tmp = ix;
                ix = iz;
                iz = tmp;
            } else if (boneIndex == 2) {
                int tmp = ix;
                ix = -iz & 0x3FFF;
                iz = tmp & 0x3FFF;
            }
        } else if (rotation == 2) {
            if (boneIndex == 0 || boneIndex == 1) {
                ix = -ix;
                iz = -iz;
            } else if (boneIndex == 2) {
                ix = -ix & 0x3FFF;
                iz = -iz & 0x3FFF;
            }
        } else if (rotation == 3) {
            if (boneIndex == 0 || boneIndex == 1) {
                int tmp = ix;
                ix = -iz;
                iz = tmp;
            } else if (boneIndex == 3) {
                int tmp = ix;
                ix = iz;
                iz = tmp;
            } else if (boneIndex == 2) {
                int tmp = ix;
                ix = iz & 0x3FFF;
                iz = -tmp & 0x3FFF;
            }
        }
        if (filterMask != 0xFFFF) submitFaceShaded(boneIndex, faceGroups, ix, iy, iz, depth, filterMask, tintData);
        else submitVerticesFlat(boneIndex, faceGroups, ix, iy, iz, rotation, depth);
    }
	/**
	 * Checked right after prepareDraw; false makes every draw method finish without submitting.
	 */
	abstract boolean isReady();

	/**
	 * Receives keyframe submissions together with the rotation count. The masked draw methods also
	 * call it directly with type 0, an empty array and zero values to separate their two passes.
	 */
	abstract void submitVertices(int boneIndex, int[] faceGroups, int x, int y, int z, int rotation, boolean depth);
	/**
	 * Receives skeletal submissions from submitGroup when the combined mask equals 0xFFFF.
	 */
	abstract void submitVerticesFlat(int boneIndex, int[] faceGroups, int x, int y, int z, int rotation, boolean depth);
	public abstract void copyFrom(RenderBuffer src, int srcOffset, int dstOffset, int count, boolean depth);
	public abstract int getFlags();
	/**
	 * Like the spherical projection for u, but v is linear in the rotated y: u = 0.5 + atan2(rx,
	 * rz)/2π, scaled by spring unless spring is exactly 1, and v = 0.5 + ry + strideX. For
	 * example, rx=0, rz=1 gives u=0.5, which spring 2 turns into 1.0, and ry=0.25 with strideX 0
	 * gives v=0.75.
	 */
	static void computeSpringUv(int x, int y, int z, int ox, int oy, int oz, float[] m, float spring, int rotation, float strideX, float[] result) {
        int dx = x - ox;
        int dy = y - oy;
        int dz = z - oz;
        float rx = m[0] * dx + m[1] * dy + m[2] * dz;
        float ry = m[3] * dx + m[4] * dy + m[5] * dz;
        float rz = m[6] * dx + m[7] * dy + m[8] * dz;
        float u = 0.5F + (float) Math.atan2(rx, rz) / 6.2831855F;
        // Scaling happens after the 0.5 offset, so it stretches u from 0 rather than around the
        // centre.
        if (spring != 1.0F) u *= spring;
        float v = 0.5F + ry + strideX;
        if (rotation == 1) {
        	float tmp=u;
            u = -v;
            v = tmp;
        } else if (rotation == 2) {
            u = -u;
            v = -v;
        } else if (rotation == 3) {
        	float tmp=u;
            u = v;
            v = -tmp;
        }
        result[0]=u;
        result[1]=v;
    }

    /**
     * Called once after all submissions of a draw, before finishDraw.
     */
    abstract void endBatch();
    public abstract void applyMatrix(Matrix42 matrix, int numLights, boolean depth);
    public abstract boolean intersects(int planes, int nplanes, Matrix42 sphere, boolean depth, int shadows);
    /**
     * Receives keyframe submissions when the combined mask differs from 0xFFFF; unlike
     * submitVertices, it gets no rotation count.
     */
    abstract void submitFaceMasked(int boneIndex, int[] faceGroups, int x, int y, int z, boolean depth, int filterMask, int[] tintData);
	public abstract int getMaxX();
	public abstract void setSkin(int value);
	public abstract void blendFrom(RenderBuffer rb, int value, int value2, int value3, boolean value4);
	public abstract int getMinY();
	/**
	 * Same flow as drawModelFrame, except the caller's mask is ANDed with each group's
	 * faceTextures entry and tintData is forwarded. Groups whose combined value is not exactly
	 * 0xFFFF therefore reach submitFaceMasked along with the tint data.
	 */
	public final void drawModelWithColor(EntryLoader frames,
			int frame,
			EntryLoader frames2,
			int frame2,
			int transition,
			int frameB,
			int rotation,
			int mask,
			boolean depth,
			int[] tintData) {

        if (frame == -1) return;

        prepareDraw();

        if (!isReady()) {

            finishDraw();

            return;

        }

        ModelFaceData2 data = frames.entries[frame];

        SkinDefinition groups = data.owner;

        ModelFaceData2 data2 = null;

        if (frames2 != null) {

            data2 = frames2.entries[frame2];

            if (data2.owner != groups) data2 = null;

        }

        drawBlendedFaces(groups, data, data2, transition, frameB, rotation, null, false, depth, mask, tintData);
        endBatch();
        finishDraw();
    }
	public abstract int getMaxY();
	abstract void submitFaceTinted(int boneIndex, int[] faceGroups, int x, int y, int z, boolean depth, int filterMask, int[] tintData);
	/**
	 * Same flow as drawModelFrame: bottomHeight is passed as the blend transition, topHeight as
	 * its divisor and Width as the quarter-turn count.
	 */
	public final void drawModelPlain(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int bottomHeight, int topHeight, int Width, boolean depth) {
        if (frame == -1) return;
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, bottomHeight, topHeight, Width, null, false, depth, 0xFFFF, null);
        endBatch();
        finishDraw();
    }

	public abstract void setRange(short value,short value2);
	public abstract void clearState();
	public abstract int getIndexCount();
	public abstract void setLod(int value);
	/**
	 * Keyframe first, skeleton second: the keyframe pair draws the mask-false groups, then state
	 * draws the mask-true groups through state.base, at frameState wrapped into its span. Without
	 * a mask or state, it falls back to drawModelFrame with rotation 0.
	 */
	public final void drawModelPairSub(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, AnimationSkeleton state, int frameState, boolean[] mask, boolean depth) {
        if (frame == -1) return;
        if (mask == null || state == null) {
            drawModelFrame(frames, frame, frames2, frame2, transition, frameB, 0, depth);
            return;
        }
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, 0, mask, false, depth, 0xFFFF, null);
        // An empty, all-zero type-0 submission separates the keyframe pass from the skeletal pass.
        submitVertices(0, new int[0], 0, 0, 0, 0, depth);
        int f = frameState % (state.getSpan((short) 32297)+1);
        drawAnimatedGroups(state.base, state, f, 0, depth, mask, true, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
	
	public abstract int getBoneCount();
	public abstract SceneEffect copyFrameData(SceneEffect frameData);
	public abstract void setScale(short sx,short sz);
	public abstract void setColorData(byte key,byte[] buffer);
	public abstract void setOffset(short ox,short oz);
	/**
	 * Used only by the label draws here: one call per flagged entry, plus a leading all-zero
	 * type-0 call for each linked entry.
	 */
	abstract void addBone(int anInt,int x,int y,int z);
	public abstract boolean hasSkeleton();
	public abstract void setOpacity(int value);
	abstract void resetBones();
	public abstract void applyTransform(Matrix42 rp, int faceLighting, boolean dualAxis);
	public abstract NodeRecord[] getTextures();
	public abstract NodeLink[] getMaterials();
	/**
	 * The same group walk as drawAnimatedGroups, with the same bone tracking, rest defaults,
	 * channel mapping and type-9 move; only the getKind arguments for the bone lookups differ.
	 */
	void submitGroupBlend(SkinDefinition groups, AnimationSkeleton state, int frame, int rotation, boolean depth, boolean[] mask, boolean inverted, int filterMask, int[] tintData) {
        BackgroundCache b = null;
        int slotIdx = 0;
        for (int g = 0; g < groups.groupCount * 2013652851; g++) {
            if (mask != null && mask[g] != inverted && groups.faceTypes[g] != 0) continue;
            if (groups.faceTypes[g] == 0) {
            	int boneIdx = groups.labelIds[slotIdx++];
            	if (boneIdx >= 0 && boneIdx < groups.boneNodes.length) {
            		b = groups.boneNodes[boneIdx];
            	}else {
            		b=null;
            	}
                submitGroup(0, b, state.getKind((byte) 13), groups.faceIndices[g], 0.0F, 0.0F, 0.0F, rotation, depth, filterMask & groups.faceTextures[g], null);
            } else if (state.curves[g] != null) {
                float x = 0.0F;
                float y = 0.0F;
                float z = 0.0F;
                Object bTr = null;
                Object bRo = null;
                float[] t1;
                float[] t3;
                if (b != null) {
                    t1 = new float[] { b.getPosition(state.getKind((byte) 88), 985300459).elements[12],
                            b.getPosition(state.getKind((byte) 74), 1090155383).elements[13],
                            b.getPosition(state.getKind((byte) 107), 324297998).elements[14] };
                    t3 = b.getRotation(state.getKind((byte) 21), -1894522183).toEulerAngles();
                } else {
                    t1 = new float[] { 0.0F, 0.0F, 0.0F };
                    t3 = new float[] { 0.0F, 0.0F, 0.0F };
                }
                if (groups.faceTypes[g] == 1) {
                    x = t1[0];
                    y = t1[1];
                    z = t1[2];
                } else if (groups.faceTypes[g] == 3) {
                    x = 1.0F;
                    y = 1.0F;
                    z = 1.0F;
                } else if (groups.faceTypes[g] == 2) {
                    x = t3[0];
                    y = t3[1];
                    z = t3[2];
                }
                int groupType = groups.faceTypes[g];
                for (int c = 0; c < state.curves[g].length; c++) {
                    AnimationCurve curve = state.curves[g][c];
                    if (curve == null) continue;
                    if (groupType != 7 || c < 0 || c >= 3) {
                        float f = curve.getSampleValueAlt(frame, -1674728561);
                        switch (c) {
                            case 0 -> x = f;
                            case 1 -> y = f;
                            case 2 -> z = f;
                            case 3 -> x = f;
                            case 4 -> y = f;
                            case 5 -> z = f;
                        }
                    }
                }
                if (groupType == 9) x = z;
                submitGroup(groupType, b, state.getKind((byte) 123), groups.faceIndices[g], x, y, z, rotation, depth, filterMask & groups.faceTextures[g], tintData);
            }
        }
    }
	public abstract void interpolateFrom(RenderBuffer rb, int value, int value2, int value3, boolean value4);
	public abstract void morphFrom(RenderBuffer rb, int value, int value2, int value3, boolean value4);
	public abstract void mergeFrom(RenderBuffer rb, int value, int value2, int value3, boolean value4);

	public abstract void setBounds(int x1,int z1,int x2,int z2);
	public abstract void setPriority(int depth);
	public abstract int getPriority();
	/**
	 * Also repeats drawAnimatedGroups' walk exactly, including the rule that an out-of-range bone
	 * slot suppresses type 0, 1 and 2 submissions; only the getKind arguments differ.
	 */
	void submitGroupWeighted(SkinDefinition groups, AnimationSkeleton state, int frame, int rotation, boolean depth, boolean[] mask, boolean inverted, int filterMask, int[] tintData) {
        BackgroundCache b = null;
        int slotIdx = 0;
        for (int g = 0; g < groups.groupCount * 2013652851; g++) {
            if (mask != null && mask[g] != inverted && groups.faceTypes[g] != 0) continue;
            if (groups.faceTypes[g] == 0) {
            	int boneIdx = groups.labelIds[slotIdx++];
            	if (boneIdx >= 0 && boneIdx < groups.boneNodes.length) {
            		b = groups.boneNodes[boneIdx];
            	}else {
            		b=null;
            	}
                submitGroup(0, b, state.getKind((byte) 88), groups.faceIndices[g], 0.0F, 0.0F, 0.0F, rotation, depth, filterMask & groups.faceTextures[g], null);
            } else if (state.curves[g] != null) {
                float x = 0.0F;
                float y = 0.0F;
                float z = 0.0F;
                Object bTr = null;
                Object bRo = null;
                float[] t1;
                float[] t3;
                if (b != null) {
                    t1 = new float[] { b.getPosition(state.getKind((byte) 63), 271242322).elements[12],
                            b.getPosition(state.getKind((byte) 51), 1553983714).elements[13],
                            b.getPosition(state.getKind((byte) 65), -317195073).elements[14] };
                    t3 = b.getRotation(state.getKind((byte) 55), -1894522183).toEulerAngles();
                } else {
                    t1 = new float[] { 0.0F, 0.0F, 0.0F };
                    t3 = new float[] { 0.0F, 0.0F, 0.0F };
                }
                if (groups.faceTypes[g] == 1) {
                    x = t1[0];
                    y = t1[1];
                    z = t1[2];
                } else if (groups.faceTypes[g] == 3) {
                    x = 1.0F;
                    y = 1.0F;
                    z = 1.0F;
                } else if (groups.faceTypes[g] == 2) {
                    x = t3[0];
                    y = t3[1];
                    z = t3[2];
                }
                int groupType = groups.faceTypes[g];
                for (int c = 0; c < state.curves[g].length; c++) {
                    AnimationCurve curve = state.curves[g][c];
                    if (curve == null) continue;
                    if (groupType != 7 || c < 0 || c >= 3) {
                        float f = curve.getSampleValueAlt(frame, -1674728561);
                        switch (c) {
                            case 0 -> x = f;
                            case 1 -> y = f;
                            case 2 -> z = f;
                            case 3 -> x = f;
                            case 4 -> y = f;
                            case 5 -> z = f;
                        }
                    }
                }
                if (groupType == 9) x = z;
                submitGroup(groupType, b, state.getKind((byte) 118), groups.faceIndices[g], x, y, z, rotation, depth, filterMask & groups.faceTextures[g], tintData);
            }
        }
    }
	/**
	 * Same flow as drawModelWithColor: the caller's mask is combined with each group's
	 * faceTextures entry, and tintData reaches the masked hook.
	 */
	public final void applyFramesRange(EntryLoader frames,
			int frame,
			EntryLoader frames2,
			int frame2,
			int transition,
			int frameB,
			int rotation,
			int mask,
			boolean depth,
			int[] tintData) {

        if (frame == -1) return;

        prepareDraw();

        if (!isReady()) {

            finishDraw();

            return;

        }

        ModelFaceData2 data = frames.entries[frame];

        SkinDefinition groups = data.owner;

        ModelFaceData2 data2 = null;

        if (frames2 != null) {

            data2 = frames2.entries[frame2];

            if (data2.owner != groups) data2 = null;

        }

        drawBlendedFaces(groups, data, data2, transition, frameB, rotation, null, false, depth, mask, tintData);
        endBatch();
        finishDraw();
    }
	public abstract void invalidate();
	public abstract int getMinX();
	public abstract void setYaw(int value);
	public abstract void setRoll(int value);
	public abstract void setTint(int value);
	
	public abstract void setLight(int value);
	/**
	 * Same quarter-turn table and routing as submitFace: positions rotate, type 3 swaps x and z on
	 * odd turns, type 2 angles stay masked, and y never changes.
	 */
	void submitFaceRotated(int boneIndex, int[] faceGroups, int x, int y, int z, int rotation, boolean depth, int filterMask, int[] tintData) {
        if (rotation == 1) {
            if (boneIndex == 0 || boneIndex == 1) {
                int tmp = -x;
                x = z;
                z = tmp;
            } else if (boneIndex == 3) {
                int tmp = x;
                x = z;
                z = tmp;
            } else if (boneIndex == 2) {
                int tmp = x;
                x = -z & 0x3FFF;
                z = tmp & 0x3FFF;
            }
        } else if (rotation == 2) {
            if (boneIndex == 0 || boneIndex == 1) {
                x = -x;
                z = -z;
            } else if (boneIndex == 2) {
                x = -x & 0x3FFF;
                z = -z & 0x3FFF;
            }
        } else if (rotation == 3) {
            if (boneIndex == 0 || boneIndex == 1) {
                int tmp = x;
                x = -z;
                z = tmp;
            } else if (boneIndex == 3) {
                int tmp = x;
                x = z;
                z = tmp;
            } else if (boneIndex == 2) {
                int tmp = x;
                x = z & 0x3FFF;
                z = -tmp & 0x3FFF;
            }
        }
        if (filterMask != 0xFFFF) submitFaceMasked(boneIndex, faceGroups, x, y, z, depth, filterMask, tintData);
        else submitVertices(boneIndex, faceGroups, x, y, z, rotation, depth);
    }
	public abstract void setSpeed(int value);
	public abstract void resetAnim();
	
	public abstract void setFrame(int value);
	public abstract void setMaterial(int val);
	public abstract void setTexture(int val);
	abstract void submitFaceShaded(int boneIndex, int[] faceGroups, int x, int y, int z, boolean depth, int filterMask, int[] tintData);
	public abstract void setAlphaMode(int val);
	public abstract void setColor(int r,int g,int b);
	public abstract void clearColor();
	public abstract void flipNormals();
	public abstract void setPosition(int x,int y,int z);
	abstract void onBegin();
	abstract void onEnd();
	abstract void onRelease();
	abstract boolean canDraw();
	abstract boolean canPick();
	abstract boolean isInView();
	abstract void markDirty();
	abstract void updateBounds();
	public abstract RenderBuffer cloneWithLod(byte key, int lodLevel, boolean smooth);
	public abstract int getModelId();
	abstract void submitStrip(int boneIndex, int[] faceGroup, int x, int y, int z, int rotation, boolean depth);
	public abstract void setVertexRange(short x, short end);
	abstract void submitStripShaded(int boneIndex, int[] faceGroup, int x, int y, int z, int rotation, boolean depth);
	abstract void submitStripTextured(int boneIndex, int[] faceGroup, int x, int y, int z, int rotation, boolean depth);
	abstract void submitStripBlend(int boneIndex, int[] faceGroup, int x, int y, int z, int rotation, boolean depth);
	abstract void submitFaceAlpha(int boneIndex, int[] faceGroup, int x, int y, int z, boolean depth, int filterMask, int[] tintData);
	
	abstract void submitFaceAlphaBlend(int boneIndex, int[] faceGroup, int x, int y, int z, boolean depth, int filterMask, int[] tintData);
	
	abstract void submitFaceFlat(int boneIndex, int[] faceGroup, int x, int y, int z, int rotation, boolean depth);
	static float[] buildRotationMatrix(int rx, int ry, int rz, int angle, float sx, float sy, float sz) {
        float[] R = new float[9];
        float[] M = new float[9];
        // 256 steps per turn: angle 64 gives a cosine of about 0 and a sine of 1, a quarter turn.
        float ca = (float) Math.cos(angle * (6.2831855F / 256.0F));
        float sa = (float) Math.sin(angle * (6.2831855F / 256.0F));
        float omca = 1.0F - ca;
        R[0] = ca;
        R[1] = 0.0F;
        R[2] = sa;
        R[3] = 0.0F;
        R[4] = 1.0F;
        R[5] = 0.0F;
        R[6] = -sa;
        R[7] = 0.0F;
        R[8] = ca;
        float[] I = new float[9];
        float ux = 1.0F;
        float uz = 0.0F;
        // ry must stay within ±32767 so uy stays in -1..1 and the square root is real; ry=32767
        // gives uy=1, w=0 and an identity tilt.
        float uy = ry / 32767.0F;
        float w = -(float) Math.sqrt(1.0F - uy * uy);
        float omuy = 1.0F - uy;
        // Length of the horizontal part: (rx, rz) = (3, 4) gives 5, so the tilt axis becomes
        // (-0.8, 0, 0.6).
        float xz = (float) Math.sqrt(rx * rx + rz * rz);
        if (xz != 0.0F || uy != 0.0F) {
            if (xz != 0.0F) {
                ux = -rz / xz;
                uz = rx / xz;
            }
            I[0] = uy + ux * ux * omuy;
            I[1] = uz * w;
            I[2] = uz * ux * omuy;
            I[3] = -uz * w;
            I[4] = uy;
            I[5] = ux * w;
            I[6] = ux * uz * omuy;
            I[7] = -ux * w;
            I[8] = uy + uz * uz * omuy;
            // Row i of M is row i of R times I, so for a column vector M applies the tilt first
            // and the vertical turn second.
            M[0] = R[0] * I[0] + R[1] * I[3] + R[2] * I[6];
            M[1] = R[0] * I[1] + R[1] * I[4] + R[2] * I[7];
            M[2] = R[0] * I[2] + R[1] * I[5] + R[2] * I[8];
            M[3] = R[3] * I[0] + R[4] * I[3] + R[5] * I[6];
            M[4] = R[3] * I[1] + R[4] * I[4] + R[5] * I[7];
            M[5] = R[3] * I[2] + R[4] * I[5] + R[5] * I[8];
            M[6] = R[6] * I[0] + R[7] * I[3] + R[8] * I[6];
            M[7] = R[6] * I[1] + R[7] * I[4] + R[8] * I[7];
            M[8] = R[6] * I[2] + R[7] * I[5] + R[8] * I[8];
        } else {
            // M now aliases R, so the scaling below writes into R's array.
            M = R;
        }
        // Each row gets one factor (row 0 sx, row 1 sy, row 2 sz), which scales the x, y and z of
        // the transformed output.
        M[0] *= sx;
        M[1] *= sx;
        M[2] *= sx;
        M[3] *= sy;
        M[4] *= sy;
        M[5] *= sy;
        M[6] *= sz;
        M[7] *= sz;
        M[8] *= sz;
        return M;
    }
	public abstract void transformWith(Matrix42 matrix, int count, boolean flag);
	public abstract void transformWithSkin(Matrix42 matrix, int count, boolean flag);
	public abstract RenderBuffer copyWithLod(byte key, int lodLevel, boolean smooth);
	public abstract void applyPivotTransform(Matrix42 matrix, ProjectedCapsule capsule, int value);
	public abstract void applyPivotTransformA(Matrix42 matrix, ProjectedCapsule capsule, int value);
	public abstract void applyPivotTransformB(Matrix42 matrix, ProjectedCapsule capsule, int value);
	public abstract void applyPivotTransformC(Matrix42 matrix, ProjectedCapsule capsule, int value);
	public abstract void applyPivotTransformD(Matrix42 matrix, ProjectedCapsule capsule, int value);
	public abstract void setSmoothing(int value);
	public abstract int getVertexColorCount();
	public abstract int getFaceColorCount();
	public abstract void setMatrix(Matrix42 matrix);
	public abstract SceneEffect copyFrameDataInto(SceneEffect destination);
	public abstract int getAnimFrameCount();
	public abstract int getAnimLength();
	abstract void clearBuffers();
	public abstract int getMaxFaces();
	public abstract int getMaxVertices();
	public abstract int getMaxTriangles();
	public abstract int getMaxSkins();
	public abstract int getMaxBones();
	public abstract RenderBuffer cloneWithPriority(byte key, int value, boolean smooth);
	public abstract int getColorCount();
	public abstract int getTextureCount();
	public abstract int getAlphaCount();
	public abstract int getGroupCount();
	public abstract int getLabelCount();
	public abstract int getEdgeCount();
	public abstract int getNormalCount();
	public abstract int getUvCount();
	public abstract int getPartCount();
	public abstract void setSpecular(int value);
	public abstract NodeRecord[] getTextureCoords();
	
	public abstract void setSpecularPower(int value);
	/**
	 * Computes exactly what computeBoxUv computes: the same six-way face switch, 0.5 centring and
	 * quarter-turn swap.
	 */
	static void computeCylindricalUv(int x, int y, int z, int ox, int oy, int oz, int face, float[] m, int rotation, float offsetX, float offsetY, float offsetZ, float[] result) {
        int dx = x - ox;
        int dy = y - oy;
        int dz = z - oz;
        float rx = m[0] * dx + m[1] * dy + m[2] * dz;
        float ry = m[3] * dx + m[4] * dy + m[5] * dz;
        float rz = m[6] * dx + m[7] * dy + m[8] * dz;
        float u;
        float v;
        if (face == 0) {
            u = rx + offsetX + 0.5F;
            v = -rz + offsetZ + 0.5F;
        } else if (face == 1) {
            u = rx + offsetX + 0.5F;
            v = rz + offsetZ + 0.5F;
        } else if (face == 2) {
            u = -rx + offsetX + 0.5F;
            v = -ry + offsetY + 0.5F;
        } else if (face == 3) {
            u = rx + offsetX + 0.5F;
            v = -ry + offsetY + 0.5F;
        } else if (face == 4) {
            u = rz + offsetZ + 0.5F;
            v = -ry + offsetY + 0.5F;
        } else {
            u = -rz + offsetZ + 0.5F;
            v = -ry + offsetY + 0.5F;
        }
        if (rotation == 1) {
        	float tmp=u;
            u = -v;
            v = tmp;
        } else if (rotation == 2) {
            u = -u;
            v = -v;
        } else if (rotation == 3) {
        	float tmp=u;
            u = v;
            v = -tmp;
        }
        result[0]=u;
        result[1]=v;
    }
	public abstract void compact();
	public abstract boolean hitTest(int x, int y, Matrix42 matrix, boolean flag, int mode);
	public abstract int getMaxAlpha();
	public abstract int getMinAlpha();
	public abstract int getFaceMode();
	/**
	 * Same flow and arguments as drawModelFrame: blend when the owners match, rotate by the given
	 * quarter turns, and use the plain 0xFFFF filter.
	 */
	public final void drawModelRotated(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, int rotation, boolean depth) {
        if (frame == -1) return;
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, rotation, null, false, depth, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
	public abstract void setNormals(byte dim,byte[] buffer);
	public abstract void setTangents(byte dim, byte[] buffer);
	public abstract int getTangentCount();
	public abstract void setProjection(Matrix42 value);
	public abstract void setClip(short value,short value2);
	public abstract boolean isCulled();
	
	public abstract void setViewport(int x, int y, int width, int height);
	public abstract byte[] getRawDataCopy();
	public abstract void release();
	public abstract NodeRecord[] getTextureSlots();
	public abstract NodeLink[] getSamplers();
	public abstract NodeLink[] getSamplersB();
	public abstract NodeLink[] getSamplersC();
	public abstract NodeLink[] getSamplersD();
	public abstract boolean isTransparent();
	public abstract boolean isOpaque();
	public abstract boolean hasAlpha();
	public abstract void applyInverse(Matrix42 matrix);
	public abstract boolean isAnimated();
	public abstract boolean isStatic();

	/**
	 * Same as drawModelMixed: the skeletal state draws mask-false groups at a wrapped frame, then
	 * the keyframe pair draws mask-true groups, with the same fallbacks.
	 */
	public final void blendSkeletalFrames(AnimationSkeleton state, int frame, EntryLoader frames, int frame2, EntryLoader frames2, int frame3, int transition, int frameB, boolean[] mask, boolean depth) {
        if (state == null) return;
        if (mask == null || frames == null) {
            drawSingleAnim(state, frame, 0, depth);
            return;
        }
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        SkinDefinition groups = state.base;
        int f1 = frame % (state.getSpan((short) 29870)+1);
        drawAnimatedGroups(groups, state, f1, 0, depth, mask, false, 0xFFFF, null);
        ModelFaceData2 data = frames.entries[frame2];
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame3];
            if (data2.owner != groups) data2 = null;
        }
        submitVertices(0, new int[0], 0, 0, 0, 0, depth);
        drawBlendedFaces(data.owner, data, data2, transition, frameB, 0, mask, true, depth, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
	public abstract void setPitchAlt(int value);
	public abstract NodeRecord[] getTextureLayers();
	public abstract void resetTransform();
	public abstract int getMinZ();
	public abstract int getMaxZ();
	public abstract int getRadius();
	public abstract int getCenterX();
	public abstract int getCenterY();
	public abstract int getCenterZ();
	/**
	 * Same flow as drawModelFrame, including the early return on frame -1 and the prepare and
	 * finish pairing.
	 */
	public final void applyFrames(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, int rotation, boolean depth) {
        if (frame == -1) return;
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, rotation, null, false, depth, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
	abstract void submitFaceMaskedAlt(int boneIndex, int[] faceGroups, int x, int y, int z, boolean depth, int filterMask, int[] tintData);
	public abstract void setUvData(byte key, byte[] buffer);
	/**
	 * Same as drawModelPair: two masked keyframe passes separated by an empty type-0 submission,
	 * falling back to drawModelFrame without a mask or third frame.
	 */
	public final void blendFrames(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, EntryLoader frames3, int frame3, EntryLoader frames4, int frame4, int transition2, int frameB2, boolean[] mask, boolean depth) {
        if (frame == -1) return;
        if (mask == null || frame3 == -1) {
            drawModelFrame(frames, frame, frames2, frame2, transition, frameB, 0, depth);
            return;
        }
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, 0, mask, false, depth, 0xFFFF, null);
        ModelFaceData2 data3 = frames3.entries[frame3];
        ModelFaceData2 data4 = null;
        if (frames4 != null) {
            data4 = frames4.entries[frame4];
            if (data4.owner != groups) data4 = null;
        }
        submitVertices(0, new int[0], 0, 0, 0, 0, depth);
        drawBlendedFaces(data3.owner, data3, data4, transition2, frameB2, 0, mask, true, depth, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
	public abstract void setShadeLevel(int value);
	public abstract boolean containsPoint(int x, int y, Matrix42 matrix, boolean flag, int mode);
	/**
	 * Same as drawModelPairSub: the keyframe pass takes mask-false groups and the skeletal pass
	 * takes mask-true groups, at a frame wrapped by getSpan.
	 */
	public final void blendFramesSkeletal(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, AnimationSkeleton state, int frameState, boolean[] mask, boolean depth) {
        if (frame == -1) return;
        if (mask == null || state == null) {
            drawModelFrame(frames, frame, frames2, frame2, transition, frameB, 0, depth);
            return;
        }
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, 0, mask, false, depth, 0xFFFF, null);
        submitVertices(0, new int[0], 0, 0, 0, 0, depth);
        int f = frameState % (state.getSpan((short) 22332)+1);
        drawAnimatedGroups(state.base, state, f, 0, depth, mask, true, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
    /**
     * Same spherical mapping as computeSphericalUv, foveal shift and quarter-turn swap included.
     */
    static void computeSphericalUvB(int x, int y, int z, int ox, int oy, int oz, float[] m, int rotation, float foveal, float[] result) {
        int dx = x - ox;
        int dy = y - oy;
        int dz = z - oz;
        float rx = m[0] * dx + m[1] * dy + m[2] * dz;
        float ry = m[3] * dx + m[4] * dy + m[5] * dz;
        float rz = m[6] * dx + m[7] * dy + m[8] * dz;
        float dist = (float) Math.sqrt(rx * rx + ry * ry + rz * rz);
        float u = 0.5F + (float) Math.atan2(rx, rz) / 6.2831855F;
        float v = 0.5F + (float) Math.asin(ry / dist) / 3.1415927F + foveal;
        if (rotation == 1) {
        	float tmp=u;
            u = -v;
            v = tmp;
        } else if (rotation == 2) {
            u = -u;
            v = -v;
        } else if (rotation == 3) {
        	float tmp=u;
            u = v;
            v = -tmp;
        }
        result[0]=u;
        result[1]=v;
    }
	/**
	 * Same two-path walker as drawBlendedFaces: the same mask test, ascending-order merge,
	 * defaults, bit-based hold, circular blends for types 2, 7 and 9, and linked type-0
	 * submissions.
	 */
	void drawBlendedFacesAlt(SkinDefinition groups, ModelFaceData2 data, ModelFaceData2 data2, int transition, int frameB, int rotation, boolean[] mask, boolean inverted, boolean depth, int filterMask, int[] tintData) {
        if (data2 == null || transition == 0) {
            for (int i = 0; i < data.faceCount; i++) {
                short g = data.faceIndices[i];
                if (mask != null && mask[g] != inverted && groups.faceTypes[g] != 0) continue;
                if (data.linkIndex[i] != -1) submitFace(0, groups.faceIndices[data.linkIndex[i]], 0, 0, 0, rotation, depth, filterMask & groups.faceTextures[data.linkIndex[i]], tintData);
                submitFace(groups.faceTypes[g], groups.faceIndices[g], data.valueA[i], data.valueB[i], data.valueC[i], rotation, depth, filterMask & groups.faceTextures[g], tintData);
            }
        } else {
            int idxA = 0;
            int idxB = 0;
            for (int g = 0; g < groups.groupCount * 2013652851; g++) {
                boolean has1 = idxA < data.faceCount && data.faceIndices[idxA] == g;
                boolean has2 = idxB < data2.faceCount && data2.faceIndices[idxB] == g;
                if (!has1 && !has2) continue;
                if (mask != null && mask[g] != inverted && groups.faceTypes[g] != 0) {
                    if (has1) idxA++;
                    if (has2) idxB++;
                    continue;
                }
                int gType = groups.faceTypes[g];
                int def = (gType == 3 || gType == 10) ? 0x80 : 0;
                short av;
                short bv;
                short cv;
                short t;
                byte uvIdx;
                if (has1) {
                    av = data.valueA[idxA];
                    bv = data.valueB[idxA];
                    cv = data.valueC[idxA];
                    t = data.linkIndex[idxA];
                    uvIdx = data.bits[idxA];
                    idxA++;
                } else {
                    av = (short) def;
                    bv = (short) def;
                    cv = (short) def;
                    t = -1;
                    uvIdx = 0;
                }
                short dv;
                short ev;
                short fv;
                short u;
                byte uvIdx2;
                if (has2) {
                    dv = data2.valueA[idxB];
                    ev = data2.valueB[idxB];
                    fv = data2.valueC[idxB];
                    u = data2.linkIndex[idxB];
                    uvIdx2 = data2.bits[idxB];
                    idxB++;
                } else {
                    dv = (short) def;
                    ev = (short) def;
                    fv = (short) def;
                    u = -1;
                    uvIdx2 = 0;
                }
                int cx;
                int cy;
                int cz;
                if ((uvIdx & 2) == 0 && (uvIdx2 & 1) == 0) {
                    if (gType == 2) {
                        int n0 = dv - av & 0x3FFF;
                        int n1 = ev - bv & 0x3FFF;
                        int n2 = fv - cv & 0x3FFF;
                        if (n0 >= 8192) n0 -= 16384;
                        if (n1 >= 8192) n1 -= 16384;
                        if (n2 >= 8192) n2 -= 16384;
                        cx = av + n0 * transition / frameB & 0x3FFF;
                        cy = bv + n1 * transition / frameB & 0x3FFF;
                        cz = cv + n2 * transition / frameB & 0x3FFF;
                    } else if (gType == 9) {
                        int n0 = dv - av & 0x3FFF;
                        if (n0 >= 8192) n0 -= 16384;
                        cx = av + n0 * transition / frameB & 0x3FFF;
                        cy = 0;
                        cz = 0;
                    } else if (gType == 7) {
                        int n0 = dv - av & 0x3F;
                        if (n0 >= 32) n0 -= 64;
                        cx = av + n0 * transition / frameB & 0x3F;
                        cy = bv + (ev - bv) * transition / frameB;
                        cz = cv + (fv - cv) * transition / frameB;
                    } else {
                        cx = av + (dv - av) * transition / frameB;
                        cy = bv + (ev - bv) * transition / frameB;
                        cz = cv + (fv - cv) * transition / frameB;
                    }
                } else {
                    cx = av;
                    cy = bv;
                    cz = cv;
                }
                if (t != -1) {
                    submitFace(0, groups.faceIndices[t], 0, 0, 0, rotation, depth, filterMask & groups.faceTextures[t], tintData);
                } else if (u != -1) {
                    submitFace(0, groups.faceIndices[u], 0, 0, 0, rotation, depth, filterMask & groups.faceTextures[u], tintData);
                }
                submitFace(gType, groups.faceIndices[g], cx, cy, cz, rotation, depth, filterMask & groups.faceTextures[g], tintData);
            }
        }
    }
    /**
     * Same spherical mapping as computeSphericalUv.
     */
    static void computeSphericalUvC(int x, int y, int z, int ox, int oy, int oz, float[] m, int rotation, float foveal, float[] result) {
        int dx = x - ox;
        int dy = y - oy;
        int dz = z - oz;
        float rx = m[0] * dx + m[1] * dy + m[2] * dz;
        float ry = m[3] * dx + m[4] * dy + m[5] * dz;
        float rz = m[6] * dx + m[7] * dy + m[8] * dz;
        float dist = (float) Math.sqrt(rx * rx + ry * ry + rz * rz);
        float u = 0.5F + (float) Math.atan2(rx, rz) / 6.2831855F;
        float v = 0.5F + (float) Math.asin(ry / dist) / 3.1415927F + foveal;
        if (rotation == 1) {
        	float tmp=u;
            u = -v;
            v = tmp;
        } else if (rotation == 2) {
            u = -u;
            v = -v;
        } else if (rotation == 3) {
        	float tmp=u;
            u = v;
            v = -tmp;
        }
        result[0]=u;
        result[1]=v;
    }
	/**
	 * Same as computeSpringUv: angular u scaled by spring after centring, and linear v from
	 * rotated y plus strideX.
	 */
	static void computeSpringUvAlt(int x, int y, int z, int ox, int oy, int oz, float[] m, float spring, int rotation, float strideX, float[] result) {
        int dx = x - ox;
        int dy = y - oy;
        int dz = z - oz;
        float rx = m[0] * dx + m[1] * dy + m[2] * dz;
        float ry = m[3] * dx + m[4] * dy + m[5] * dz;
        float rz = m[6] * dx + m[7] * dy + m[8] * dz;
        float u = 0.5F + (float) Math.atan2(rx, rz) / 6.2831855F;
        if (spring != 1.0F) u *= spring;
        float v = 0.5F + ry + strideX;
        if (rotation == 1) {
        	float tmp=u;
            u = -v;
            v = tmp;
        } else if (rotation == 2) {
            u = -u;
            v = -v;
        } else if (rotation == 3) {
        	float tmp=u;
            u = v;
            v = -tmp;
        }
        result[0]=u;
        result[1]=v;
    }
	public abstract int getDiameter();
    /**
     * Same planar face projection and quarter-turn swap as computeBoxUv.
     */
    static void computeBoxUvAlt(int x, int y, int z, int ox, int oy, int oz, int face, float[] m, int rotation, float offsetX, float offsetY, float offsetZ, float[] result) {
        int dx = x - ox;
        int dy = y - oy;
        int dz = z - oz;
        float rx = m[0] * dx + m[1] * dy + m[2] * dz;
        float ry = m[3] * dx + m[4] * dy + m[5] * dz;
        float rz = m[6] * dx + m[7] * dy + m[8] * dz;
        float u;
        float v;
        if (face == 0) {
            u = rx + offsetX + 0.5F;
            v = -rz + offsetZ + 0.5F;
        } else if (face == 1) {
            u = rx + offsetX + 0.5F;
            v = rz + offsetZ + 0.5F;
        } else if (face == 2) {
            u = -rx + offsetX + 0.5F;
            v = -ry + offsetY + 0.5F;
        } else if (face == 3) {
            u = rx + offsetX + 0.5F;
            v = -ry + offsetY + 0.5F;
        } else if (face == 4) {
            u = rz + offsetZ + 0.5F;
            v = -ry + offsetY + 0.5F;
        } else {
            u = -rz + offsetZ + 0.5F;
            v = -ry + offsetY + 0.5F;
        }
        if (rotation == 1) {
        	float tmp=u;
            u = -v;
            v = tmp;
        } else if (rotation == 2) {
            u = -u;
            v = -v;
        } else if (rotation == 3) {
        	float tmp=u;
            u = v;
            v = -tmp;
        }
        result[0]=u;
        result[1]=v;
    }
	/**
	 * Same planar face projection as computeBoxUv.
	 */
	static void computeCylindricalUvAlt(int x, int y, int z, int ox, int oy, int oz, int face, float[] m, int rotation, float offsetX, float offsetY, float offsetZ, float[] result) {
        int dx = x - ox;
        int dy = y - oy;
        int dz = z - oz;
        float rx = m[0] * dx + m[1] * dy + m[2] * dz;
        float ry = m[3] * dx + m[4] * dy + m[5] * dz;
        float rz = m[6] * dx + m[7] * dy + m[8] * dz;
        float u;
        float v;
        if (face == 0) {
            u = rx + offsetX + 0.5F;
            v = -rz + offsetZ + 0.5F;
        } else if (face == 1) {
            u = rx + offsetX + 0.5F;
            v = rz + offsetZ + 0.5F;
        } else if (face == 2) {
            u = -rx + offsetX + 0.5F;
            v = -ry + offsetY + 0.5F;
        } else if (face == 3) {
            u = rx + offsetX + 0.5F;
            v = -ry + offsetY + 0.5F;
        } else if (face == 4) {
            u = rz + offsetZ + 0.5F;
            v = -ry + offsetY + 0.5F;
        } else {
            u = -rz + offsetZ + 0.5F;
            v = -ry + offsetY + 0.5F;
        }
        if (rotation == 1) {
        	float tmp=u;
            u = -v;
            v = tmp;
        } else if (rotation == 2) {
            u = -u;
            v = -v;
        } else if (rotation == 3) {
        	float tmp=u;
            u = v;
            v = -tmp;
        }
        result[0]=u;
        result[1]=v;
    }
    /**
     * Same as buildFaceBounds, except each triangle's corners are visited C, B, A; min and max do
     * not depend on order, so the centres and matrices match.
     */
    ModelArrays buildFaceBoundsAlt(Model model, int[] faceIndices, int faceCount) {
        int[] faceCenterX = null;
        int[] faceCenterY = null;
        int[] faceCenterZ = null;
        float[][] faceMatrices = null;
        if (model.triangleTextureIndex != null) {
            int n = model.faceCount;
            int[] minX = new int[n];
            int[] maxX = new int[n];
            int[] minY = new int[n];
            int[] maxY = new int[n];
            int[] minZ = new int[n];
            int[] maxZ = new int[n];
            for (int i = 0; i < n; i++) {
                minX[i]=Integer.MAX_VALUE;
                maxX[i]=-2147483647;
                minY[i]=Integer.MAX_VALUE;
                maxY[i]=-2147483647;
                minZ[i]=Integer.MAX_VALUE;
                maxZ[i]=-2147483647;
            }
            for (int i = 0; i < faceCount; i++) {
                int face = faceIndices[i];
                short group = model.triangleTextureIndex[face];
                if (group > -1 && group < 32766) {
                    for (int v = 0; v < 3; v++) {
                        short vertex;
                        if (v == 0) vertex = model.triangleVertexC[face];
                        else if (v == 1) vertex = model.triangleVertexB[face];
                        else vertex = model.triangleVertexA[face];
                        int x = model.vertexX[vertex];
                        int y = model.vertexY[vertex];
                        int z = model.vertexZ[vertex];
                        if (x < minX[group]) minX[group] = x;
                        if (x > maxX[group]) maxX[group] = x;
                        if (y < minY[group]) minY[group] = y;
                        if (y > maxY[group]) maxY[group] = y;
                        if (z < minZ[group]) minZ[group] = z;
                        if (z > maxZ[group]) maxZ[group] = z;
                    }
                }
            }
            faceCenterX = new int[n];
            faceCenterY = new int[n];
            faceCenterZ = new int[n];
            faceMatrices = new float[n][];
            for (int i = 0; i < n; i++) {
                byte kind = model.faceTypes[i];
                if (kind > 0) {
                    faceCenterX[i] = (minX[i] + maxX[i]) / 2;
                    faceCenterY[i] = (minY[i] + maxY[i]) / 2;
                    faceCenterZ[i] = (minZ[i] + maxZ[i]) / 2;
                    float sx;
                    float sy;
                    float sz;
                    if (kind == 1) {
                        int p = model.faceOffsetX[i];
                        if (p == 0) {
                            sx = 1.0F;
                            sz = 1.0F;
                        } else if (p > 0) {
                            sx = 1.0F;
                            sz = p / 1024.0F;
                        } else {
                            sz = 1.0F;
                            sx = -p / 1024.0F;
                        }
                        sy = 64.0F / model.faceOffsetY[i];
                    } else if (kind == 2) {
                        sx = 64.0F / model.faceOffsetX[i];
                        sy = 64.0F / model.faceOffsetY[i];
                        sz = 64.0F / model.faceOffsetZ[i];
                    } else {
                        sx = model.faceOffsetX[i] / 1024.0F;
                        sy = model.faceOffsetY[i] / 1024.0F;
                        sz = model.faceOffsetZ[i] / 1024.0F;
                    }
                    int rx = model.faceVertexA[i];
                    int ry = model.faceVertexB[i];
                    int rz = model.faceVertexC[i];
                    int angle = model.faceAngle[i] & 0xFF;
                    faceMatrices[i] = buildRotationMatrix(rx, ry, rz, angle, sx, sy, sz);
                }
            }
        }
        ModelArrays arrays = new ModelArrays(this, faceCenterX, faceCenterY, faceCenterZ, faceMatrices);
        return arrays;
    }
	/**
	 * Same matrix as buildRotationMatrix: a per-row scale times the vertical turn times the
	 * axis-angle tilt, or the turn alone when there is no tilt direction.
	 */
	static float[] buildRotationMatrixAlt(int rx, int ry, int rz, int angle, float sx, float sy, float sz) {
        float[] R = new float[9];
        float[] M = new float[9];
        float ca = (float) Math.cos(angle * (6.2831855F / 256.0F));
        float sa = (float) Math.sin(angle * (6.2831855F / 256.0F));
        float omca = 1.0F - ca;
        R[0] = ca;
        R[1] = 0.0F;
        R[2] = sa;
        R[3] = 0.0F;
        R[4] = 1.0F;
        R[5] = 0.0F;
        R[6] = -sa;
        R[7] = 0.0F;
        R[8] = ca;
        float[] I = new float[9];
        float ux = 1.0F;
        float uz = 0.0F;
        float uy = ry / 32767.0F;
        float w = -(float) Math.sqrt(1.0F - uy * uy);
        float omuy = 1.0F - uy;
        float xz = (float) Math.sqrt(rx * rx + rz * rz);
        if (xz != 0.0F || uy != 0.0F) {
            if (xz != 0.0F) {
                ux = -rz / xz;
                uz = rx / xz;
            }
            I[0] = uy + ux * ux * omuy;
            I[1] = uz * w;
            I[2] = uz * ux * omuy;
            I[3] = -uz * w;
            I[4] = uy;
            I[5] = ux * w;
            I[6] = ux * uz * omuy;
            I[7] = -ux * w;
            I[8] = uy + uz * uz * omuy;
            M[0] = R[0] * I[0] + R[1] * I[3] + R[2] * I[6];
            M[1] = R[0] * I[1] + R[1] * I[4] + R[2] * I[7];
            M[2] = R[0] * I[2] + R[1] * I[5] + R[2] * I[8];
            M[3] = R[3] * I[0] + R[4] * I[3] + R[5] * I[6];
            M[4] = R[3] * I[1] + R[4] * I[4] + R[5] * I[7];
            M[5] = R[3] * I[2] + R[4] * I[5] + R[5] * I[8];
            M[6] = R[6] * I[0] + R[7] * I[3] + R[8] * I[6];
            M[7] = R[6] * I[1] + R[7] * I[4] + R[8] * I[7];
            M[8] = R[6] * I[2] + R[7] * I[5] + R[8] * I[8];
        } else {
            M = R;
        }
        M[0] *= sx;
        M[1] *= sx;
        M[2] *= sx;
        M[3] *= sy;
        M[4] *= sy;
        M[5] *= sy;
        M[6] *= sz;
        M[7] *= sz;
        M[8] *= sz;
        return M;
    }
	/**
	 * Same tilt, clamp and height steps as alignToSurface; only the third argument of each
	 * sampleSmooth call differs.
	 */
	void alignToSurfaceAlt(HeightMap map, int centerX, int targetY, int centerZ, int extentX, int extentZ, int lvFix, int diffXFix) {
		int lvArc=0;
        int diffXArc=0;
        int lvArcFix=0;
		
		int h00 = map.sampleSmooth(centerX + -extentX / 2, centerZ + -extentZ / 2, 1295853505);
		int h10 = map.sampleSmooth(centerX + extentX / 2, centerZ + -extentZ / 2, 242423265);
		int h01 = map.sampleSmooth(centerX + -extentX / 2, centerZ + extentZ / 2, 596958038);
		int h11 = map.sampleSmooth(centerX + extentX / 2, centerZ + extentZ / 2, 1864406464);
	 
        int minFront = h00<h10?h00:h10;
        int minBack = h01<h11?h01:h11;
        int minRight = h10<h11?h10:h11;
        int minLeft = h00<h01?h00:h01;
        
		lvArc = minFront - minBack;
        if (extentZ != 0) {
        	
        	int ang = (int)(Math.atan2(lvArc, extentZ) * 2607.5945876176133D) & 0x3FFF;
            if (ang != 0) {
                if(lvFix!=0) {
                	if (ang > 8192) {
            			int tmp=0x4000 - lvFix;
            			if (ang<tmp)ang =tmp;
            		}
            		else if (ang > lvFix) {
            			ang = lvFix;
            		}
                }
                rotateZ(ang);
            }
        }
	    
		diffXArc = minLeft - minRight;
        if (extentX!=0) {
            int ang = (int) (Math.atan2(diffXArc, extentX) * 2607.5945876176133D) & 0x3FFF;
            if (ang != 0) {
                if(diffXFix!=0) {
                	
                	if (ang > 8192) {
            			int tmp=0x4000 - diffXFix;
            			if (ang<tmp)ang =tmp;
            		}
            		else if (ang > diffXFix) {
            			ang = diffXFix;
            		}
                }
                rotateY(ang);
            }
        }
		int minYcx = h00+h11;
		int minYdx = h10+h01;
		int minY = minYcx<minYdx?minYcx>>1:minYdx>>1;
		
		int diffY=minY-targetY;
		if(diffY!=0) moveBy(0,diffY,0);
		
	}
	/**
	 * Same flow as drawModelFrame.
	 */
	public final void drawModelPlainAlt(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, int rotation, boolean depth) {
        if (frame == -1) return;
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, rotation, null, false, depth, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
	public abstract void restoreState();
	public abstract void setShade(int value);
	/**
	 * Same flow as drawModelFrame.
	 */
	public final void drawModelRotatedAlt(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, int rotation, boolean depth) {
        if (frame == -1) return;
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, rotation, null, false, depth, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
	/**
	 * Same flow as drawModelFrame.
	 */
	public final void drawModelFrameB(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, int rotation, boolean depth) {
        if (frame == -1) return;
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, rotation, null, false, depth, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
	/**
	 * The same walk as drawAnimatedGroups; only the getKind arguments for the bone lookups differ.
	 */
	void drawAnimatedGroupsAlt(SkinDefinition groups, AnimationSkeleton state, int frame, int rotation, boolean depth, boolean[] mask, boolean inverted, int filterMask, int[] tintData) {
        BackgroundCache b = null;
        int slotIdx = 0;
        for (int g = 0; g < groups.groupCount * 2013652851; g++) {
            if (mask != null && mask[g] != inverted && groups.faceTypes[g] != 0) continue;
            if (groups.faceTypes[g] == 0) {
            	int boneIdx = groups.labelIds[slotIdx++];
            	if (boneIdx >= 0 && boneIdx < groups.boneNodes.length) {
            		b = groups.boneNodes[boneIdx];
            	}else {
            		b=null;
            	}
                submitGroup(0, b, state.getKind((byte) 80), groups.faceIndices[g], 0.0F, 0.0F, 0.0F, rotation, depth, filterMask & groups.faceTextures[g], null);
            } else if (state.curves[g] != null) {
                float x = 0.0F;
                float y = 0.0F;
                float z = 0.0F;
                Object bTr = null;
                Object bRo = null;
                float[] t1;
                float[] t3;
                if (b != null) {
                    t1 = new float[] { b.getPosition(state.getKind((byte) 52), 674645846).elements[12],
                            b.getPosition(state.getKind((byte) 81), 2070811679).elements[13],
                            b.getPosition(state.getKind((byte) 58), -677794198).elements[14] };
                    t3 = b.getRotation(state.getKind((byte) 99), -1894522183).toEulerAngles();
                } else {
                    t1 = new float[] { 0.0F, 0.0F, 0.0F };
                    t3 = new float[] { 0.0F, 0.0F, 0.0F };
                }
                if (groups.faceTypes[g] == 1) {
                    x = t1[0];
                    y = t1[1];
                    z = t1[2];
                } else if (groups.faceTypes[g] == 3) {
                    x = 1.0F;
                    y = 1.0F;
                    z = 1.0F;
                } else if (groups.faceTypes[g] == 2) {
                    x = t3[0];
                    y = t3[1];
                    z = t3[2];
                }
                int groupType = groups.faceTypes[g];
                for (int c = 0; c < state.curves[g].length; c++) {
                    AnimationCurve curve = state.curves[g][c];
                    if (curve == null) continue;
                    if (groupType != 7 || c < 0 || c >= 3) {
                        float f = curve.getSampleValueAlt(frame, -1674728561);
                        switch (c) {
                            case 0 -> x = f;
                            case 1 -> y = f;
                            case 2 -> z = f;
                            case 3 -> x = f;
                            case 4 -> y = f;
                            case 5 -> z = f;
                        }
                    }
                }
                if (groupType == 9) x = z;
                submitGroup(groupType, b, state.getKind((byte) 11), groups.faceIndices[g], x, y, z, rotation, depth, filterMask & groups.faceTextures[g], tintData);
            }
        }
    }
	/**
	 * Same as drawModelWithColor: the caller's mask and tint data flow through drawBlendedFaces.
	 */
	public final void drawModelWithColorB(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, int rotation, int mask, boolean depth, int[] tintData) {
        if (frame == -1) return;
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, rotation, null, false, depth, mask, tintData);
        endBatch();
        finishDraw();
    }
	public abstract void setClipBounds(int x1, int z1, int x2, int z2);
	/**
	 * Same as drawModelWithColor.
	 */
	public final void drawModelWithColorC(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, int rotation, int mask, boolean depth, int[] tintData) {
        if (frame == -1) return;
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, rotation, null, false, depth, mask, tintData);
        endBatch();
        finishDraw();
    }

	/**
	 * Package-private, so only classes in com.allabex can extend this type.
	 */
	RenderBuffer() {}

	public abstract int getMinDepth();
	public abstract int getMaxDepth();
	public abstract int getVertexCount();
	/**
	 * Same as drawModelPairSub.
	 */
	public final void drawModelPairSubB(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, AnimationSkeleton state, int frameState, boolean[] mask, boolean depth) {
        if (frame == -1) return;
        if (mask == null || state == null) {
            drawModelFrame(frames, frame, frames2, frame2, transition, frameB, 0, depth);
            return;
        }
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, 0, mask, false, depth, 0xFFFF, null);
        submitVertices(0, new int[0], 0, 0, 0, 0, depth);
        int f = frameState % (state.getSpan((short) 9508)+1);
        drawAnimatedGroups(state.base, state, f, 0, depth, mask, true, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
	/**
	 * Same as drawLabels: flagged entries go straight to addBone, with a leading all-zero type-0
	 * bone for each linked entry.
	 */
	public final void applyBaseFrame(EntryLoader frames, int frame) {
        if (frame == -1) return;
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 faceData = frames.entries[frame];
        SkinDefinition groups = faceData.owner;
        for (int i = 0; i < faceData.faceCount; i++) {
            short g = faceData.faceIndices[i];
            if (!groups.faceFlags[g]) continue;
            if (faceData.linkIndex[i] != -1) addBone(0, 0, 0, 0);
            addBone(groups.faceTypes[g], faceData.valueA[i], faceData.valueB[i], faceData.valueC[i]);
        }
        endBatch();
        finishDraw();
    }
	/**
	 * Same as drawLabels.
	 */
	public final void drawLabelsB(EntryLoader frames, int frame) {
        if (frame == -1) return;
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 faceData = frames.entries[frame];
        SkinDefinition groups = faceData.owner;
        for (int i = 0; i < faceData.faceCount; i++) {
            short g = faceData.faceIndices[i];
            if (!groups.faceFlags[g]) continue;
            if (faceData.linkIndex[i] != -1) addBone(0, 0, 0, 0);
            addBone(groups.faceTypes[g], faceData.valueA[i], faceData.valueB[i], faceData.valueC[i]);
        }
        endBatch();
        finishDraw();
    }
	/**
	 * Same as drawLabels.
	 */
	public final void drawLabelsC(EntryLoader frames, int frame) {
        if (frame == -1) return;
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 faceData = frames.entries[frame];
        SkinDefinition groups = faceData.owner;
        for (int i = 0; i < faceData.faceCount; i++) {
            short g = faceData.faceIndices[i];
            if (!groups.faceFlags[g]) continue;
            if (faceData.linkIndex[i] != -1) addBone(0, 0, 0, 0);
            addBone(groups.faceTypes[g], faceData.valueA[i], faceData.valueB[i], faceData.valueC[i]);
        }
        endBatch();
        finishDraw();
    }
	/**
	 * Same walker as drawBlendedFaces, with identical masking, merge order, defaults and blend
	 * rules.
	 */
	void drawBlendedFacesB(SkinDefinition groups, ModelFaceData2 data, ModelFaceData2 data2, int transition, int frameB, int rotation, boolean[] mask, boolean inverted, boolean depth, int filterMask, int[] tintData) {
        if (data2 == null || transition == 0) {
            for (int i = 0; i < data.faceCount; i++) {
                short g = data.faceIndices[i];
                if (mask != null && mask[g] != inverted && groups.faceTypes[g] != 0) continue;
                if (data.linkIndex[i] != -1) submitFace(0, groups.faceIndices[data.linkIndex[i]], 0, 0, 0, rotation, depth, filterMask & groups.faceTextures[data.linkIndex[i]], tintData);
                submitFace(groups.faceTypes[g], groups.faceIndices[g], data.valueA[i], data.valueB[i], data.valueC[i], rotation, depth, filterMask & groups.faceTextures[g], tintData);
            }
        } else {
            int idxA = 0;
            int idxB = 0;
            for (int g = 0; g < groups.groupCount * 2013652851; g++) {
                boolean has1 = idxA < data.faceCount && data.faceIndices[idxA] == g;
                boolean has2 = idxB < data2.faceCount && data2.faceIndices[idxB] == g;
                if (!has1 && !has2) continue;
                if (mask != null && mask[g] != inverted && groups.faceTypes[g] != 0) {
                    if (has1) idxA++;
                    if (has2) idxB++;
                    continue;
                }
                int gType = groups.faceTypes[g];
                int def = (gType == 3 || gType == 10) ? 0x80 : 0;
                short av;
                short bv;
                short cv;
                short t;
                byte uvIdx;
                if (has1) {
                    av = data.valueA[idxA];
                    bv = data.valueB[idxA];
                    cv = data.valueC[idxA];
                    t = data.linkIndex[idxA];
                    uvIdx = data.bits[idxA];
                    idxA++;
                } else {
                    av = (short) def;
                    bv = (short) def;
                    cv = (short) def;
                    t = -1;
                    uvIdx = 0;
                }
                short dv;
                short ev;
                short fv;
                short u;
                byte uvIdx2;
                if (has2) {
                    dv = data2.valueA[idxB];
                    ev = data2.valueB[idxB];
                    fv = data2.valueC[idxB];
                    u = data2.linkIndex[idxB];
                    uvIdx2 = data2.bits[idxB];
                    idxB++;
                } else {
                    dv = (short) def;
                    ev = (short) def;
                    fv = (short) def;
                    u = -1;
                    uvIdx2 = 0;
                }
                int cx;
                int cy;
                int cz;
                if ((uvIdx & 2) == 0 && (uvIdx2 & 1) == 0) {
                    if (gType == 2) {
                        int n0 = dv - av & 0x3FFF;
                        int n1 = ev - bv & 0x3FFF;
                        int n2 = fv - cv & 0x3FFF;
                        if (n0 >= 8192) n0 -= 16384;
                        if (n1 >= 8192) n1 -= 16384;
                        if (n2 >= 8192) n2 -= 16384;
                        cx = av + n0 * transition / frameB & 0x3FFF;
                        cy = bv + n1 * transition / frameB & 0x3FFF;
                        cz = cv + n2 * transition / frameB & 0x3FFF;
                    } else if (gType == 9) {
                        int n0 = dv - av & 0x3FFF;
                        if (n0 >= 8192) n0 -= 16384;
                        cx = av + n0 * transition / frameB & 0x3FFF;
                        cy = 0;
                        cz = 0;
                    } else if (gType == 7) {
                        int n0 = dv - av & 0x3F;
                        if (n0 >= 32) n0 -= 64;
                        cx = av + n0 * transition / frameB & 0x3F;
                        cy = bv + (ev - bv) * transition / frameB;
                        cz = cv + (fv - cv) * transition / frameB;
                    } else {
                        cx = av + (dv - av) * transition / frameB;
                        cy = bv + (ev - bv) * transition / frameB;
                        cz = cv + (fv - cv) * transition / frameB;
                    }
                } else {
                    cx = av;
                    cy = bv;
                    cz = cv;
                }
                if (t != -1) {
                    submitFace(0, groups.faceIndices[t], 0, 0, 0, rotation, depth, filterMask & groups.faceTextures[t], tintData);
                } else if (u != -1) {
                    submitFace(0, groups.faceIndices[u], 0, 0, 0, rotation, depth, filterMask & groups.faceTextures[u], tintData);
                }
                submitFace(gType, groups.faceIndices[g], cx, cy, cz, rotation, depth, filterMask & groups.faceTextures[g], tintData);
            }
        }
    }
	public abstract byte[] getVertexData();
	/**
	 * Same walker as drawBlendedFaces.
	 */
	void drawBlendedFacesC(SkinDefinition groups, ModelFaceData2 data, ModelFaceData2 data2, int transition, int frameB, int rotation, boolean[] mask, boolean inverted, boolean depth, int filterMask, int[] tintData) {
        if (data2 == null || transition == 0) {
            for (int i = 0; i < data.faceCount; i++) {
                short g = data.faceIndices[i];
                if (mask != null && mask[g] != inverted && groups.faceTypes[g] != 0) continue;
                if (data.linkIndex[i] != -1) submitFace(0, groups.faceIndices[data.linkIndex[i]], 0, 0, 0, rotation, depth, filterMask & groups.faceTextures[data.linkIndex[i]], tintData);
                submitFace(groups.faceTypes[g], groups.faceIndices[g], data.valueA[i], data.valueB[i], data.valueC[i], rotation, depth, filterMask & groups.faceTextures[g], tintData);
            }
        } else {
            int idxA = 0;
            int idxB = 0;
            for (int g = 0; g < groups.groupCount * 2013652851; g++) {
                boolean has1 = idxA < data.faceCount && data.faceIndices[idxA] == g;
                boolean has2 = idxB < data2.faceCount && data2.faceIndices[idxB] == g;
                if (!has1 && !has2) continue;
                if (mask != null && mask[g] != inverted && groups.faceTypes[g] != 0) {
                    if (has1) idxA++;
                    if (has2) idxB++;
                    continue;
                }
                int gType = groups.faceTypes[g];
                int def = (gType == 3 || gType == 10) ? 0x80 : 0;
                short av;
                short bv;
                short cv;
                short t;
                byte uvIdx;
                if (has1) {
                    av = data.valueA[idxA];
                    bv = data.valueB[idxA];
                    cv = data.valueC[idxA];
                    t = data.linkIndex[idxA];
                    uvIdx = data.bits[idxA];
                    idxA++;
                } else {
                    av = (short) def;
                    bv = (short) def;
                    cv = (short) def;
                    t = -1;
                    uvIdx = 0;
                }
                short dv;
                short ev;
                short fv;
                short u;
                byte uvIdx2;
                if (has2) {
                    dv = data2.valueA[idxB];
                    ev = data2.valueB[idxB];
                    fv = data2.valueC[idxB];
                    u = data2.linkIndex[idxB];
                    uvIdx2 = data2.bits[idxB];
                    idxB++;
                } else {
                    dv = (short) def;
                    ev = (short) def;
                    fv = (short) def;
                    u = -1;
                    uvIdx2 = 0;
                }
                int cx;
                int cy;
                int cz;
                if ((uvIdx & 2) == 0 && (uvIdx2 & 1) == 0) {
                    if (gType == 2) {
                        int n0 = dv - av & 0x3FFF;
                        int n1 = ev - bv & 0x3FFF;
                        int n2 = fv - cv & 0x3FFF;
                        if (n0 >= 8192) n0 -= 16384;
                        if (n1 >= 8192) n1 -= 16384;
                        if (n2 >= 8192) n2 -= 16384;
                        cx = av + n0 * transition / frameB & 0x3FFF;
                        cy = bv + n1 * transition / frameB & 0x3FFF;
                        cz = cv + n2 * transition / frameB & 0x3FFF;
                    } else if (gType == 9) {
                        int n0 = dv - av & 0x3FFF;
                        if (n0 >= 8192) n0 -= 16384;
                        cx = av + n0 * transition / frameB & 0x3FFF;
                        cy = 0;
                        cz = 0;
                    } else if (gType == 7) {
                        int n0 = dv - av & 0x3F;
                        if (n0 >= 32) n0 -= 64;
                        cx = av + n0 * transition / frameB & 0x3F;
                        cy = bv + (ev - bv) * transition / frameB;
                        cz = cv + (fv - cv) * transition / frameB;
                    } else {
                        cx = av + (dv - av) * transition / frameB;
                        cy = bv + (ev - bv) * transition / frameB;
                        cz = cv + (fv - cv) * transition / frameB;
                    }
                } else {
                    cx = av;
                    cy = bv;
                    cz = cv;
                }
                if (t != -1) {
                    submitFace(0, groups.faceIndices[t], 0, 0, 0, rotation, depth, filterMask & groups.faceTextures[t], tintData);
                } else if (u != -1) {
                    submitFace(0, groups.faceIndices[u], 0, 0, 0, rotation, depth, filterMask & groups.faceTextures[u], tintData);
                }
                submitFace(gType, groups.faceIndices[g], cx, cy, cz, rotation, depth, filterMask & groups.faceTextures[g], tintData);
            }
        }
    }

	public abstract boolean isDynamic();
	public abstract boolean isIndexed();
	public abstract int getFormat();
	/**
	 * Same as drawModelPairSub.
	 */
	public final void drawModelPairSubC(EntryLoader frames, int frame, EntryLoader frames2, int frame2, int transition, int frameB, AnimationSkeleton state, int frameState, boolean[] mask, boolean depth) {
        if (frame == -1) return;
        if (mask == null || state == null) {
            drawModelFrame(frames, frame, frames2, frame2, transition, frameB, 0, depth);
            return;
        }
        prepareDraw();
        if (!isReady()) {
            finishDraw();
            return;
        }
        ModelFaceData2 data = frames.entries[frame];
        SkinDefinition groups = data.owner;
        ModelFaceData2 data2 = null;
        if (frames2 != null) {
            data2 = frames2.entries[frame2];
            if (data2.owner != groups) data2 = null;
        }
        drawBlendedFaces(groups, data, data2, transition, frameB, 0, mask, false, depth, 0xFFFF, null);
        submitVertices(0, new int[0], 0, 0, 0, 0, depth);
        int f = frameState % (state.getSpan((short) 20091)+1);
        drawAnimatedGroups(state.base, state, f, 0, depth, mask, true, 0xFFFF, null);
        endBatch();
        finishDraw();
    }
}
