/*
 * Draws a scene's particle list as textured quads ordered by an integer view-depth key. render or
 * renderParticles computes one key per particle into sortKeys, sizes a bucket table from the key
 * range, binds the index buffer and sets up identity transforms and fog, then calls
 * renderParticleGroups. That method takes the list in runs of consecutive particles that share
 * extraIndex and persistent. For each run it fills buckets through pushToBucket, sets the run's
 * texture, mode value and render scale, and calls drawBuckets. drawBuckets writes four 24-byte
 * vertices per particle from the highest bucket down and issues one quad draw. The bucket arrays,
 * the overflow rows and the static savedRenderScale are shared state reset per run or per frame;
 * renderGroups, addToBucket, insertIntoBucket, flushBuckets and render repeat the steps of their
 * counterparts.
 */
package com.allabex;

import java.nio.ByteBuffer;

public class HardwareParticleRenderer {
	/**
	 * MathUtil.log2 of bucketCount, set once in the constructor; it is subtracted when rightShift
	 * is chosen for a wide key range.
	 */
	int bucketShiftBase;
	/**
	 * Holds a constant (0, -1, 0) normal for every vertex of 8191 quads and is bound as vertex
	 * stream 1.
	 */
	DrawSurface instanceBuffer;
	ShapeGroup vertexLayout;
	/**
	 * Two triangles per quad for 8191 quads, filled once in the constructor.
	 */
	IndexBuffer indexBuffer;
	/**
	 * 64: the slot count of each bucket and the number of overflow rows. The bucket helpers and
	 * drawBuckets subtract this value, not bucketDepthCap, to find a spilled bucket's row, so the
	 * two must stay equal.
	 */
	int defaultBucketSize;
	int bucketCount;
	int overflowCapacity;
	/**
	 * Fill count of each overflow row; all 64 are cleared at the start of every run.
	 */
	int[] overflowCounts;
	int bucketDepthCap;
	/**
	 * One depth key per particle in list order, read back by groupCounter; its 8191 entries bound
	 * how many particles the list may hold.
	 */
	int[] sortKeys;
	/**
	 * Fill count per bucket. A value above 64 also encodes which overflow row the bucket spilled
	 * into.
	 */
	int[] bucketCounts;
	Particle[][] buckets;
	Particle[][] overflowBuckets;
	/**
	 * Overflow rows handed out in the current run, from 0 to 64.
	 */
	int overflowUsed;
	/**
	 * Rewritten and uploaded on every drawBuckets call and bound as vertex stream 0.
	 */
	DrawSurface quadVertexBuffer;

	/**
	 * Same steps as renderParticleGroups: split the list into runs of matching extraIndex and
	 * persistent, bucket each run by depth key and draw it with drawBuckets.
	 */
	void renderGroups(GraphicsToolkit toolkit, LinkedNode sentinel,
			int keyCount, int minKey, int rightShift,
			DrawState drawState, boolean hasFog) {
		LinkedNode currentParticle = sentinel.next;
		int groupCounter = 0;
		// -2 is below zero, so the sprite lookup is skipped unless a run's first particle has a
		// non-negative extraIndex.
		int lastSpriteId = -2;
		boolean lastSpriteFlag = true;
		int needNewGroup = 1;
		// Each pass draws one run of particles sharing sprite and scale flag.
		while (currentParticle != sentinel) {
			// Counters are cleared per run so each drawBuckets call sees only this run's
			// particles.
			overflowUsed = 0;
			for (int bucketIterator = 0; bucketIterator < keyCount; bucketIterator++)
				bucketCounts[bucketIterator] = 0;
			for (int overflowIterator = 0; overflowIterator < 64; overflowIterator++)
				overflowCounts[overflowIterator] = 0;
			for (; currentParticle != sentinel; currentParticle = currentParticle.next) {
				Particle particle = ((Particle) currentParticle);
				if (needNewGroup != 0) {
					lastSpriteId = particle.extraIndex;
					lastSpriteFlag = particle.persistent;
					needNewGroup = 0;
				}
				// groupCounter is 0 only for the list's first particle and is never reset, so it
				// stays in step with the order in which sortKeys was filled.
				if (groupCounter <= 0
						|| (lastSpriteId == particle.extraIndex
								&& lastSpriteFlag == particle.persistent)) {
					// Example: key 1037, minKey 1000 and rightShift 2 give bucket 37 >> 2 = 9.
					int bucketKey = sortKeys[groupCounter++] - minKey;
					int bucketIndex = bucketKey >> rightShift;
					pushToBucket(bucketIndex, particle);
				} else {
					// The mismatching particle is not consumed; the outer loop restarts on it and
					// it opens the next run.
					needNewGroup = 1;
					break;
				}
			}
			drawState.texture = null;
			if (lastSpriteId >= 0) {
				SpriteDefinition spriteDef = (toolkit.spriteDefinitions
						.getDefinition(lastSpriteId, (byte) 0));
				if (spriteDef.hasTexture)
					drawState.texture = (toolkit.textureManager
							.getTexture(spriteDef));
				byte fogFlag = 0;
				// Only CUSTOM definitions pass their modeValue; every other definition sets the
				// mode back to 0.
				if (spriteDef.mode == SortOrder2.CUSTOM)
					fogFlag = spriteDef.modeValue;
				toolkit.setModeValue(fogFlag);
			}
			// Persistent runs draw at the frame's saved scale and others at 1.0; setRenderScale is
			// called only when the value changes.
			if (lastSpriteFlag) {
				if (toolkit.renderScale != savedRenderScale)
					toolkit.setRenderScale(savedRenderScale);
			} else if (toolkit.renderScale != 1.0F)
				toolkit.setRenderScale(1.0F);
			drawBuckets(toolkit, keyCount, hasFog);
		}
	}

	/**
	 * Appends a particle to bucket bucketKey and drops keys at or above bucketCount. Past
	 * bucketDepthCap, particles go to an overflow row claimed on the first spill. If all 64 rows
	 * are taken, the spilling particle is dropped and the count stays at the cap, so the next
	 * particle for that bucket tries again.
	 */
	void pushToBucket(int bucketKey, Particle particle) {
		if (bucketKey < bucketCount) {
			if (bucketCounts[bucketKey] < bucketDepthCap)
				buckets[bucketKey][bucketCounts[bucketKey]++] = particle;
			else {
				// A full bucket spills into an overflow row; its count then holds 64 + 1 + row.
				if (bucketCounts[bucketKey] == bucketDepthCap) {
					if (overflowUsed == 64)
						return;
					// Example: a bucket's 65th particle arrives while overflowUsed is 3; the count
					// becomes 64 + 1 + 3 = 68, row 3 is claimed and overflowUsed becomes 4.
					bucketCounts[bucketKey] += 1 + overflowUsed++;
				}
				// For that bucket the row is 68 - 64 - 1 = 3; later particles skip the claim above
				// because the count already exceeds the cap.
				overflowBuckets[bucketCounts[bucketKey] - defaultBucketSize
						- 1][overflowCounts[(bucketCounts[bucketKey]
						- defaultBucketSize - 1)]++] = particle;
			}
		}
	}

	/**
	 * Builds one quad per bucketed particle in the scratch buffer, uploads it as stream 0 and
	 * draws it in one call. Buckets run from keyCount - 1 down to 0, and within each bucket the
	 * main slots and then the overflow row are read from last filled to first. Each vertex is 24
	 * bytes: position as three floats, colour as four bytes, texture coordinate as two floats.
	 */
	void drawBuckets(GraphicsToolkit toolkit, int keyCount, boolean hasFog) {
		int particleCount = 0;
		BlendMode viewMatrix = toolkit.viewMatrix;
		// m0..m2 and m3..m5 are viewMatrix elements 0, 4, 8 and 1, 5, 9, used as two axes a and b.
		// m6..m14 hold a+b, a-b and b-a, so each unrotated corner coordinate needs one multiply.
		float m0 = viewMatrix.elements[0];
		float m1 = viewMatrix.elements[4];
		float m2 = viewMatrix.elements[8];
		float m3 = viewMatrix.elements[1];
		float m4 = viewMatrix.elements[5];
		float m5 = viewMatrix.elements[9];
		float m6 = m0 + m3;
		float m7 = m1 + m4;
		float m8 = m2 + m5;
		float m9 = m0 - m3;
		float m10 = m1 - m4;
		float m11 = m2 - m5;
		float m12 = m3 - m0;
		float m13 = m4 - m1;
		float m14 = m5 - m2;
		float[] rightAxis = new float[3];
		float[] upAxis = new float[3];
		// particleMatrix receives the camera rotation once per call; each rotated particle
		// combines it with its own spin.
		toolkit.particleMatrix
				.copyFrom(toolkit.cameraRotation);
		ByteBuffer buffer = toolkit.scratchBuffer;
		// Clearing resets the position to zero, so the upload below sends only this call's bytes,
		// 96 per particle.
		buffer.clear();
		for (int bucketIterator = keyCount - 1; bucketIterator >= 0; bucketIterator--) {
			// A count above defaultBucketSize marks a spilled bucket: only 64 particles are read
			// from the main slots and the rest come from its overflow row. This local bucketCount
			// shadows the field of the same name.
			int bucketCount = bucketCounts[bucketIterator] > defaultBucketSize
					? defaultBucketSize : bucketCounts[bucketIterator];
			if (bucketCount > 0) {
				for (int particleIterator = bucketCount - 1; particleIterator >= 0; particleIterator--) {
					Particle particle = buckets[bucketIterator][particleIterator];
					// flagBits holds the colour as alpha, red, green and blue from the high byte
					// to the low byte.
					int packedColor = particle.flagBits;
					byte r = (byte) (packedColor >> 16);
					byte g = (byte) (packedColor >> 8);
					byte b = (byte) packedColor;
					byte alpha = (byte) (packedColor >>> 24);
					// With colourFormat 0, red and blue trade places, so the bytes go out as blue,
					// green, red, alpha.
					if (toolkit.colourFormat == 0) {
						byte swap = r;
						r = b;
						b = swap;
					}
					// Positions and size are fixed point with 12 fractional bits; the shift drops
					// the fraction, e.g. 40960 >> 12 = 10.
					float posX = (float) (particle.posX >> 12);
					float posY = (float) (particle.posY >> 12);
					float posZ = (float) (particle.posZ >> 12);
					int halfSize = particle.count >> 12;
					// For a non-zero yaw, spinMatrix becomes a rotation by yaw scaled by halfSize
					// and combined with the camera rotation; transforming unit X and Y gives
					// corner offsets r and u that are already scaled.
					if (particle.yaw != 0) {
						toolkit.spinMatrix.setRotationScaleTranslation(particle.yaw, halfSize, halfSize, 0.0F, 0.0F, 0.0F);
						toolkit.spinMatrix
								.multiply(toolkit.particleMatrix);
						toolkit.spinMatrix.transformVector(1.0F, 0.0F, 0.0F, rightAxis);
						toolkit.spinMatrix.transformVector(0.0F, 1.0F, 0.0F, upAxis);
						// The corners are -r-u, -r+u, +r+u and +r-u with texture coordinates
						// (0,0), (0,1), (1,1) and (1,0), matching the index pattern v, v+1, v+2
						// and v+2, v+3, v.
						buffer.putFloat(posX - rightAxis[0] - upAxis[0]);
						buffer.putFloat(posY - rightAxis[1] - upAxis[1]);
						buffer.putFloat(posZ - rightAxis[2] - upAxis[2]);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(0.0F);
						buffer.putFloat(0.0F);
						buffer.putFloat(posX - rightAxis[0] + upAxis[0]);
						buffer.putFloat(posY - rightAxis[1] + upAxis[1]);
						buffer.putFloat(posZ - rightAxis[2] + upAxis[2]);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(0.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(posX + rightAxis[0] + upAxis[0]);
						buffer.putFloat(posY + rightAxis[1] + upAxis[1]);
						buffer.putFloat(posZ + rightAxis[2] + upAxis[2]);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(1.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(posX + rightAxis[0] - upAxis[0]);
						buffer.putFloat(posY + rightAxis[1] - upAxis[1]);
						buffer.putFloat(posZ + rightAxis[2] - upAxis[2]);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(1.0F);
						buffer.putFloat(0.0F);
					} else {
						// Same corner order built from the view axes: m6*-h is -(a+b)h, m12*h is
						// (b-a)h, m6*h is (a+b)h and m9*h is (a-b)h. Example: h = 10, a = (1,0,0)
						// and b = (0,1,0) give offsets (-10,-10), (-10,10), (10,10) and (10,-10).
						buffer.putFloat(posX + m6 * (float) (-halfSize));
						buffer.putFloat(posY + m7 * (float) (-halfSize));
						buffer.putFloat(posZ + m8 * (float) (-halfSize));
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(0.0F);
						buffer.putFloat(0.0F);
						buffer.putFloat(posX + m12 * (float) halfSize);
						buffer.putFloat(posY + m13 * (float) halfSize);
						buffer.putFloat(posZ + m14 * (float) halfSize);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(0.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(posX + m6 * (float) halfSize);
						buffer.putFloat(posY + m7 * (float) halfSize);
						buffer.putFloat(posZ + m8 * (float) halfSize);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(1.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(posX + m9 * (float) halfSize);
						buffer.putFloat(posY + m10 * (float) halfSize);
						buffer.putFloat(posZ + m11 * (float) halfSize);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(1.0F);
						buffer.putFloat(0.0F);
					}
					// particleCount counts quads, not vertices, and is passed straight to
					// drawQuads.
					particleCount++;
				}
				if (bucketCounts[bucketIterator] > defaultBucketSize) {
					// Decodes the row number as pushToBucket encoded it.
					int overflowIndex = bucketCounts[bucketIterator]
							- defaultBucketSize - 1;
					for (int overflowIterator = (overflowCounts[overflowIndex]) - 1; overflowIterator >= 0; overflowIterator--) {
						Particle particle = (overflowBuckets[overflowIndex][overflowIterator]);
						int packedColor = particle.flagBits;
						byte r = (byte) (packedColor >> 16);
						byte g = (byte) (packedColor >> 8);
						byte b = (byte) packedColor;
						byte alpha = (byte) (packedColor >>> 24);
						float posX = (float) (particle.posX >> 12);
						float posY = (float) (particle.posY >> 12);
						float posZ = (float) (particle.posZ >> 12);
						int halfSize = particle.count >> 12;
						if (toolkit.colourFormat == 0) {
							byte swap = r;
							r = b;
							b = swap;
						}
						if (particle.yaw != 0) {
							toolkit.spinMatrix.setRotationScaleTranslation(particle.yaw, halfSize, halfSize, 0.0F, 0.0F, 0.0F);
							toolkit.spinMatrix.multiply(toolkit.particleMatrix);
							toolkit.spinMatrix.transformVector(1.0F, 0.0F, 0.0F, rightAxis);
							toolkit.spinMatrix.transformVector(0.0F, 1.0F, 0.0F, upAxis);
							buffer.putFloat(posX - rightAxis[0] - upAxis[0]);
							buffer.putFloat(posY - rightAxis[1] - upAxis[1]);
							buffer.putFloat(posZ - rightAxis[2] - upAxis[2]);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(0.0F);
							buffer.putFloat(0.0F);
							buffer
									.putFloat(posX - rightAxis[0] + upAxis[0]);
							buffer
									.putFloat(posY - rightAxis[1] + upAxis[1]);
							buffer
									.putFloat(posZ - rightAxis[2] + upAxis[2]);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(0.0F);
							buffer.putFloat(1.0F);
							buffer
									.putFloat(posX + rightAxis[0] + upAxis[0]);
							buffer
									.putFloat(posY + rightAxis[1] + upAxis[1]);
							buffer
									.putFloat(posZ + rightAxis[2] + upAxis[2]);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(1.0F);
							buffer.putFloat(1.0F);
							buffer
									.putFloat(posX + rightAxis[0] - upAxis[0]);
							buffer
									.putFloat(posY + rightAxis[1] - upAxis[1]);
							buffer
									.putFloat(posZ + rightAxis[2] - upAxis[2]);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(1.0F);
							buffer.putFloat(0.0F);
						} else {
							buffer
									.putFloat(posX + m6 * (float) (-halfSize));
							buffer
									.putFloat(posY + m7 * (float) (-halfSize));
							buffer
									.putFloat(posZ + m8 * (float) (-halfSize));
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(0.0F);
							buffer.putFloat(0.0F);
							buffer
									.putFloat(posX + m12 * (float) halfSize);
							buffer
									.putFloat(posY + m13 * (float) halfSize);
							buffer
									.putFloat(posZ + m14 * (float) halfSize);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(0.0F);
							buffer.putFloat(1.0F);
							buffer.putFloat(posX + m6 * (float) halfSize);
							buffer.putFloat(posY + m7 * (float) halfSize);
							buffer.putFloat(posZ + m8 * (float) halfSize);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(1.0F);
							buffer.putFloat(1.0F);
							buffer.putFloat(posX + m9 * (float) halfSize);
							buffer.putFloat(posY + m10 * (float) halfSize);
							buffer.putFloat(posZ + m11 * (float) halfSize);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(1.0F);
							buffer.putFloat(0.0F);
						}
						particleCount++;
					}
				}
			}
		}
		// The upload length is buffer.position(), the bytes written above.
		quadVertexBuffer.upload(0, buffer.position(),
				toolkit.contextHandle);
		// Stream 0 carries position, colour and texture coordinate and stream 1 the fixed normals,
		// matching the two component lists in vertexLayout.
		toolkit.setVertexStream(0, quadVertexBuffer);
		toolkit.setVertexStream(1, instanceBuffer);
		toolkit.setVertexLayout(vertexLayout);
		// The index buffer was bound by render or renderParticles before the runs started.
		toolkit.drawState.drawQuads(particleCount, hasFog);
	}

	/**
	 * 786336 equals 8191 quads × 4 vertices × 24 bytes, and 24 is the vertex stride drawBuckets
	 * writes.
	 */
	void allocateQuadBuffer(GraphicsToolkit toolkit) {
		quadVertexBuffer.isSolid(786336, 24);
	}

	/**
	 * Makes the same call as allocateQuadBuffer.
	 */
	void reserveQuadBuffer(GraphicsToolkit toolkit) {
		quadVertexBuffer.isSolid(786336, 24);
	}

	/**
	 * Same steps as renderParticles.
	 */
	void render(GraphicsToolkit toolkit, SceneView sceneView) {
		toolkit.setDepthWrite(false);
		savedRenderScale = toolkit.renderScale;
		// Elements 2, 6, 10 and 14 form the key e2*x + e6*y + e10*z + e14, truncated to int.
		// Example: e2 = 0, e6 = 0, e10 = 1, e14 = -50 and z = 300 give key 250.
		float depthScaleX = toolkit.viewMatrix.elements[2];
		float depthScaleY = toolkit.viewMatrix.elements[6];
		float depthScaleZ = toolkit.viewMatrix.elements[10];
		float depthBias = toolkit.viewMatrix.elements[14];
		int totalParticles = 0;
		int minKey = Integer.MAX_VALUE;
		// maxKey starts at 0, so it is never below 0. With an empty list, minKey stays
		// Integer.MAX_VALUE, range is negative, the else branch runs and renderParticleGroups
		// never enters its loop.
		int maxKey = 0;
		LinkedNode sentinel = sceneView.particleList.sentinel;
		for (LinkedNode node = (sentinel.next); node != sentinel; node = (node
				.next)) {
			Particle particle = ((Particle) node);
			int keyValue = (int) (depthScaleX
					* (float) (particle.posX >> 12)
					+ depthScaleY * (float) (particle.posY >> 12)
					+ depthScaleZ * (float) (particle.posZ >> 12) + depthBias);
			if (keyValue > maxKey)
				maxKey = keyValue;
			if (keyValue < minKey)
				minKey = keyValue;
			// Keys are stored in list order, and renderParticleGroups reads them in the same
			// order.
			sortKeys[totalParticles++] = keyValue;
		}
		int range = maxKey - minKey;
		int rightShift;
		int keyCount;
		// Wide depth ranges are shifted down so the keys fit the bucket table.
		if (range + 2 > bucketCount) {
			rightShift = 1 + (MathUtil.log2(range, 1953468083)
					- bucketShiftBase);
			// keyCount is how many buckets renderParticleGroups clears and drawBuckets scans.
			keyCount = (range >> rightShift) + 2;
		} else {
			rightShift = 0;
			// Example: keys from 1000 to 1100 give range 100, rightShift 0 and keyCount 102, so
			// each key maps to bucket key - 1000 in 0..100.
			keyCount = range + 2;
		}
		toolkit.setIndexBuffer(indexBuffer);
		DrawState drawState = toolkit.drawState;
		// World and texture matrices are set to identity because the vertices are written in world
		// coordinates.
		drawState.setWorldMatrix(BlendMode.IDENTITY);
		drawState.textureMatrix.setIdentity();
		drawState.materialId = -1;
		boolean hasFog = toolkit.fogDepth > 0;
		if (hasFog) {
			// The plane z - fogStart is transformed by cameraMatrix and then scaled by 1/(fogEnd -
			// fogStart). Example: fogStart 100 and fogEnd 600 scale by 1/500, so a depth of 350
			// evaluates to 0.5.
			drawState.fogPlane.set(0.0F, 0.0F, 1.0F, -toolkit.fogStart);
			// fogColour is read as 0xRRGGBB; e.g. 0x804020 becomes 0.502, 0.251 and 0.125.
			drawState.fogColourVector.setRgb((toolkit.fogColour
					>> 16 & 0xFF) / 255.0F, (toolkit.fogColour
					>> 8 & 0xFF) / 255.0F, (toolkit.fogColour
					>> 0 & 0xFF) / 255.0F);
			drawState.fogPlane
					.transform(toolkit.cameraMatrix);
			drawState.fogPlane
					.scale(1.0F / (toolkit.fogEnd - toolkit.fogStart));
		} else {
			// Without fog, the plane and colour are zeroed.
			drawState.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
			drawState.fogColourVector.setRgb(0.0F, 0.0F, 0.0F);
		}
		renderParticleGroups(toolkit, sentinel, keyCount, minKey,
				rightShift, drawState, hasFog);
		// A run may have left the scale at 1.0, so the frame's value is restored here.
		if (savedRenderScale != toolkit.renderScale)
			toolkit.setRenderScale(savedRenderScale);
		// Depth writes stay off for the whole particle pass and are turned back on only here,
		// after the last run.
		toolkit.setDepthWrite(true);
	}

	/**
	 * Consumes the list in runs. Each outer pass clears the bucket state, buckets the consecutive
	 * particles whose extraIndex and persistent match the run's first particle, sets the run's
	 * texture, mode and scale, and draws it. Depth order therefore holds within a run but not
	 * across runs, which are drawn in list order.
	 */
	void renderParticleGroups(GraphicsToolkit toolkit, LinkedNode sentinel,
			int keyCount, int minKey, int rightShift, DrawState drawState, boolean hasFog) {
		LinkedNode currentParticle = sentinel.next;
		int groupCounter = 0;
		int lastSpriteId = -2;
		boolean lastSpriteFlag = true;
		// When set, the next particle defines the run's sprite id and flag.
		int needNewGroup = 1;
		while (currentParticle != sentinel) {
			overflowUsed = 0;
			for (int bucketIterator = 0; bucketIterator < keyCount; bucketIterator++)
				bucketCounts[bucketIterator] = 0;
			for (int overflowIterator = 0; overflowIterator < 64; overflowIterator++)
				overflowCounts[overflowIterator] = 0;
			for (; currentParticle != sentinel; currentParticle = currentParticle.next) {
				Particle particle = ((Particle) currentParticle);
				if (needNewGroup != 0) {
					lastSpriteId = particle.extraIndex;
					lastSpriteFlag = particle.persistent;
					needNewGroup = 0;
				}
				if (groupCounter <= 0
						|| (lastSpriteId == particle.extraIndex
								&& lastSpriteFlag == particle.persistent)) {
					// groupCounter counts every particle consumed so far in the frame, so it
					// indexes this particle's own key.
					int bucketKey = sortKeys[groupCounter++] - minKey;
					int bucketIndex = bucketKey >> rightShift;
					pushToBucket(bucketIndex, particle);
				} else {
					needNewGroup = 1;
					break;
				}
			}
			// The texture is cleared per run and stays null when extraIndex is negative or the
			// definition has no texture.
			drawState.texture = null;
			if (lastSpriteId >= 0) {
				SpriteDefinition spriteDef = (toolkit.spriteDefinitions
						.getDefinition(lastSpriteId, (byte) 0));
				if (spriteDef.hasTexture)
					drawState.texture = (toolkit.textureManager
							.getTexture(spriteDef));
				byte fogFlag = 0;
				if (spriteDef.mode == SortOrder2.CUSTOM)
					fogFlag = spriteDef.modeValue;
				toolkit.setModeValue(fogFlag);
			}
			if (lastSpriteFlag) {
				if (toolkit.renderScale != savedRenderScale)
					toolkit.setRenderScale(savedRenderScale);
			} else if (toolkit.renderScale != 1.0F)
				toolkit.setRenderScale(1.0F);
			// Each run is one drawBuckets call and so one drawQuads call.
			drawBuckets(toolkit, keyCount, hasFog);
		}
	}

	/**
	 * Same logic as pushToBucket.
	 */
	void addToBucket(int bucketKey, Particle particle) {
		if (bucketKey < bucketCount) {
			if (bucketCounts[bucketKey] < bucketDepthCap)
				buckets[bucketKey][bucketCounts[bucketKey]++] = particle;
			else {
				if (bucketCounts[bucketKey] == bucketDepthCap) {
					if (overflowUsed == 64)
						return;
					bucketCounts[bucketKey] += 1 + overflowUsed++;
				}
				overflowBuckets[bucketCounts[bucketKey] - defaultBucketSize
						- 1][overflowCounts[bucketCounts[bucketKey] - defaultBucketSize
						- 1]++] = particle;
			}
		}
	}

	/**
	 * unmapQuadBuffer and flushQuadBuffer make the same reset call on quadVertexBuffer.
	 */
	void unmapQuadBuffer() {
		quadVertexBuffer.reset();
	}

	void flushQuadBuffer() {
		quadVertexBuffer.reset();
	}

	/**
	 * Per-frame entry point: it computes keys, sizes the bucket table, prepares draw state and
	 * fog, and draws every run through renderParticleGroups. The particle list must hold at most
	 * 8191 entries, the size of sortKeys.
	 */
	void renderParticles(GraphicsToolkit toolkit, SceneView sceneView) {
		toolkit.setDepthWrite(false);
		// savedRenderScale is static, so every instance shares it; it holds this frame's scale for
		// persistent runs and for the final restore.
		savedRenderScale = toolkit.renderScale;
		float depthScaleX = toolkit.viewMatrix.elements[2];
		float depthScaleY = toolkit.viewMatrix.elements[6];
		float depthScaleZ = toolkit.viewMatrix.elements[10];
		float depthBias = toolkit.viewMatrix.elements[14];
		int totalParticles = 0;
		int minKey = 2147483647;
		int maxKey = 0;
		LinkedNode sentinel = sceneView.particleList.sentinel;
		LinkedNode node = (sentinel.next);
		while (node != sentinel) {
			Particle particle = ((Particle) node);
			int keyValue = (int) (depthScaleX * (float) (particle.posX
					>> 12) + depthScaleY * (float) (particle.posY
					>> 12) + depthScaleZ * (float) (particle.posZ
					>> 12) + depthBias);
			if (keyValue > maxKey)
				maxKey = keyValue;
			if (keyValue < minKey)
				minKey = keyValue;
			sortKeys[totalParticles++] = keyValue;
			node = node.next;
		}
		int range = maxKey - minKey;
		int rightShift;
		int keyCount;
		// With rightShift set, keyCount is (range >> rightShift) + 2; any particle whose shifted
		// key still reaches bucketCount is dropped by pushToBucket.
		if (range + 2 > bucketCount) {
			rightShift = (1 + (MathUtil.log2(range, 1503594837)
					- bucketShiftBase));
			keyCount = (range >> rightShift) + 2;
		} else {
			rightShift = 0;
			keyCount = range + 2;
		}
		// The shared index buffer is bound once for all runs.
		toolkit.setIndexBuffer(indexBuffer);
		DrawState drawState = toolkit.drawState;
		drawState.setWorldMatrix(BlendMode.IDENTITY);
		drawState.textureMatrix.setIdentity();
		drawState.materialId = -1;
		boolean hasFog = toolkit.fogDepth > 0;
		if (hasFog) {
			drawState.fogPlane.set(0.0F, 0.0F, 1.0F, -toolkit.fogStart);
			drawState.fogColourVector.setRgb((toolkit.fogColour
					>> 16 & 0xff) / 255.0F, (toolkit.fogColour
					>> 8 & 0xff) / 255.0F, (toolkit.fogColour
					>> 0 & 0xff) / 255.0F);
			drawState.fogPlane
					.transform(toolkit.cameraMatrix);
			drawState.fogPlane
					.scale(1.0F / (toolkit.fogEnd - toolkit.fogStart));
		} else {
			drawState.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
			drawState.fogColourVector.setRgb(0.0F, 0.0F, 0.0F);
		}
		renderParticleGroups(toolkit, sentinel, keyCount, minKey,
				rightShift, drawState, hasFog);
		if (savedRenderScale != toolkit.renderScale)
			toolkit.setRenderScale(savedRenderScale);
		toolkit.setDepthWrite(true);
	}

	/**
	 * Sets up 1600 buckets of 64 slots and 64 overflow rows of 768 slots, and builds a two-stream
	 * vertex layout. It then fills the index and normal buffers once for 8191 quads, using the
	 * shared scratch buffer.
	 */
	HardwareParticleRenderer(GraphicsToolkit toolkit) {
		defaultBucketSize = 64;
		overflowCapacity = 768;
		bucketCount = 1600;
		bucketShiftBase = (MathUtil.log2(bucketCount,
				1822591234));
		// bucketDepthCap equals defaultBucketSize; the overflow arithmetic depends on both being
		// 64.
		bucketDepthCap = defaultBucketSize;
		// 8191 matches the quad count of the index and normal buffers below.
		sortKeys = new int[8191];
		bucketCounts = new int[bucketCount];
		overflowCounts = new int[defaultBucketSize];
		buckets = new Particle[bucketCount][defaultBucketSize];
		overflowBuckets = (new Particle[defaultBucketSize][overflowCapacity]);
		overflowUsed = 0;
		// The first list is packed per vertex (24 bytes, as drawBuckets writes it); the second
		// holds the normal.
		vertexLayout = (toolkit.createVertexLayout(
				new PackedComponentList[] {
						new PackedComponentList(new VertexAttribute[] {
								VertexAttribute.POSITION,
								VertexAttribute.COLOUR,
								VertexAttribute.TEXCOORD }),
						new PackedComponentList(
								VertexAttribute.NORMAL) }));
		quadVertexBuffer = toolkit.createVertexBuffer(true);
		instanceBuffer = toolkit.createVertexBuffer(false);
		// 393168 equals 8191 quads × 4 vertices × 12 bytes, the size of the normal data written
		// below.
		instanceBuffer.isSolid(393168, 12);
		indexBuffer = toolkit.createIndexBuffer(false);
		// 49146 equals 8191 × 6 indices.
		indexBuffer.allocateIndices(49146);
		ByteBuffer buffer = toolkit.scratchBuffer;
		buffer.clear();
		// Two triangles per quad.
		for (int i = 0; i < 8191; i++) {
			int firstVertex = i * 4;
			// The largest value is 8190 × 4 + 3 = 32763, which fits a signed short. Example: quad
			// 2 gives indices 8, 9, 10 and 10, 11, 8.
			buffer.putShort((short) firstVertex);
			buffer.putShort((short) (firstVertex + 1));
			buffer.putShort((short) (firstVertex + 2));
			buffer.putShort((short) (firstVertex + 2));
			buffer.putShort((short) (firstVertex + 3));
			buffer.putShort((short) firstVertex);
		}
		// Sends 49146 shorts, which is 98292 bytes.
		indexBuffer
				.upload(0, buffer.position(), toolkit.contextHandle);
		// The buffer is cleared again so the normals overwrite the index data from the start.
		buffer.clear();
		for (int i = 0; i < 8191; i++) {
			// Four vertices per quad, each with normal (0, -1, 0): 12 floats per pass.
			buffer.putFloat(0.0F);
			buffer.putFloat(-1.0F);
			buffer.putFloat(0.0F);
			buffer.putFloat(0.0F);
			buffer.putFloat(-1.0F);
			buffer.putFloat(0.0F);
			buffer.putFloat(0.0F);
			buffer.putFloat(-1.0F);
			buffer.putFloat(0.0F);
			buffer.putFloat(0.0F);
			buffer.putFloat(-1.0F);
			buffer.putFloat(0.0F);
		}
		instanceBuffer
				.upload(0, buffer.position(), toolkit.contextHandle);
	}

	/**
	 * Builds vertices and draws exactly as drawBuckets does.
	 */
	void flushBuckets(GraphicsToolkit toolkit, int keyCount, boolean hasFog) {
		int particleCount = 0;
		BlendMode viewMatrix = toolkit.viewMatrix;
		float m0 = viewMatrix.elements[0];
		float m1 = viewMatrix.elements[4];
		float m2 = viewMatrix.elements[8];
		float m3 = viewMatrix.elements[1];
		float m4 = viewMatrix.elements[5];
		float m5 = viewMatrix.elements[9];
		float m6 = m0 + m3;
		float m7 = m1 + m4;
		float m8 = m2 + m5;
		float m9 = m0 - m3;
		float m10 = m1 - m4;
		float m11 = m2 - m5;
		float m12 = m3 - m0;
		float m13 = m4 - m1;
		float m14 = m5 - m2;
		float[] rightAxis = new float[3];
		float[] upAxis = new float[3];
		toolkit.particleMatrix
				.copyFrom(toolkit.cameraRotation);
		ByteBuffer buffer = toolkit.scratchBuffer;
		buffer.clear();
		for (int bucketIterator = keyCount - 1; bucketIterator >= 0; bucketIterator--) {
			int bucketCount = bucketCounts[bucketIterator] > defaultBucketSize
					? defaultBucketSize : bucketCounts[bucketIterator];
			if (bucketCount > 0) {
				for (int particleIterator = bucketCount - 1; particleIterator >= 0; particleIterator--) {
					Particle particle = (buckets[bucketIterator][particleIterator]);
					int packedColor = particle.flagBits;
					byte r = (byte) (packedColor >> 16);
					byte g = (byte) (packedColor >> 8);
					byte b = (byte) packedColor;
					byte alpha = (byte) (packedColor >>> 24);
					if (toolkit.colourFormat == 0) {
						byte swap = r;
						r = b;
						b = swap;
					}
					float posX = (float) (particle.posX
							>> 12);
					float posY = (float) (particle.posY
							>> 12);
					float posZ = (float) (particle.posZ
							>> 12);
					int halfSize = particle.count >> 12;
					// The rotated path uses spinMatrix and particleMatrix on the toolkit, so their
					// values after this call belong to the last rotated particle.
					if (particle.yaw != 0) {
						toolkit.spinMatrix
								.setRotationScaleTranslation(particle.yaw, halfSize,
										halfSize, 0.0F, 0.0F, 0.0F);
						toolkit.spinMatrix
								.multiply(toolkit.particleMatrix);
						toolkit.spinMatrix.transformVector(1.0F, 0.0F, 0.0F, rightAxis);
						toolkit.spinMatrix.transformVector(0.0F, 1.0F, 0.0F, upAxis);
						buffer.putFloat(posX - rightAxis[0] - upAxis[0]);
						buffer.putFloat(posY - rightAxis[1] - upAxis[1]);
						buffer.putFloat(posZ - rightAxis[2] - upAxis[2]);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(0.0F);
						buffer.putFloat(0.0F);
						buffer.putFloat(posX - rightAxis[0]
								+ upAxis[0]);
						buffer.putFloat(posY - rightAxis[1]
								+ upAxis[1]);
						buffer.putFloat(posZ - rightAxis[2]
								+ upAxis[2]);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(0.0F);
						buffer.putFloat(1.0F);
						buffer
								.putFloat(posX + rightAxis[0] + upAxis[0]);
						buffer
								.putFloat(posY + rightAxis[1] + upAxis[1]);
						buffer
								.putFloat(posZ + rightAxis[2] + upAxis[2]);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(1.0F);
						buffer.putFloat(1.0F);
						buffer
								.putFloat(posX + rightAxis[0] - upAxis[0]);
						buffer
								.putFloat(posY + rightAxis[1] - upAxis[1]);
						buffer
								.putFloat(posZ + rightAxis[2] - upAxis[2]);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(1.0F);
						buffer.putFloat(0.0F);
					} else {
						buffer
								.putFloat(posX + m6 * (float) (-halfSize));
						buffer
								.putFloat(posY + m7 * (float) (-halfSize));
						buffer
								.putFloat(posZ + m8 * (float) (-halfSize));
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(0.0F);
						buffer.putFloat(0.0F);
						buffer.putFloat(posX + m12 * (float) halfSize);
						buffer.putFloat(posY + m13 * (float) halfSize);
						buffer.putFloat(posZ + m14 * (float) halfSize);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(0.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(posX + m6 * (float) halfSize);
						buffer.putFloat(posY + m7 * (float) halfSize);
						buffer.putFloat(posZ + m8 * (float) halfSize);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(1.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(posX + m9 * (float) halfSize);
						buffer.putFloat(posY + m10 * (float) halfSize);
						buffer.putFloat(posZ + m11 * (float) halfSize);
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(alpha);
						buffer.putFloat(1.0F);
						buffer.putFloat(0.0F);
					}
					particleCount++;
				}
				// A count above 64 means the rest of this bucket lives in overflow row count - 65.
				if (bucketCounts[bucketIterator] > defaultBucketSize) {
					int overflowIndex = bucketCounts[bucketIterator] - defaultBucketSize
							- 1;
					for (int overflowIterator = (overflowCounts[overflowIndex]) - 1; overflowIterator >= 0; overflowIterator--) {
						Particle particle = (overflowBuckets[overflowIndex][overflowIterator]);
						int packedColor = particle.flagBits;
						byte r = (byte) (packedColor >> 16);
						byte g = (byte) (packedColor >> 8);
						byte b = (byte) packedColor;
						byte alpha = (byte) (packedColor >>> 24);
						float posX = (float) (particle.posX
								>> 12);
						float posY = (float) (particle.posY
								>> 12);
						float posZ = (float) (particle.posZ
								>> 12);
						int halfSize = particle.count
								>> 12;
						if (toolkit.colourFormat == 0) {
							byte swap = r;
							r = b;
							b = swap;
						}
						if (particle.yaw != 0) {
							toolkit.spinMatrix
									.setRotationScaleTranslation(particle.yaw, halfSize,
											halfSize, 0.0F, 0.0F, 0.0F);
							toolkit.spinMatrix
									.multiply(toolkit.particleMatrix);
							toolkit.spinMatrix.transformVector(1.0F, 0.0F, 0.0F,
									rightAxis);
							toolkit.spinMatrix.transformVector(0.0F, 1.0F, 0.0F,
									upAxis);
							buffer.putFloat(posX - rightAxis[0] - upAxis[0]);
							buffer.putFloat(posY - rightAxis[1] - upAxis[1]);
							buffer.putFloat(posZ - rightAxis[2] - upAxis[2]);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(0.0F);
							buffer.putFloat(0.0F);
							buffer.putFloat(posX - rightAxis[0]
									+ upAxis[0]);
							buffer.putFloat(posY - rightAxis[1]
									+ upAxis[1]);
							buffer.putFloat(posZ - rightAxis[2]
									+ upAxis[2]);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(0.0F);
							buffer.putFloat(1.0F);
							buffer.putFloat(posX + rightAxis[0]
									+ upAxis[0]);
							buffer.putFloat(posY + rightAxis[1]
									+ upAxis[1]);
							buffer.putFloat(posZ + rightAxis[2]
									+ upAxis[2]);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(1.0F);
							buffer.putFloat(1.0F);
							buffer.putFloat(posX + rightAxis[0]
									- upAxis[0]);
							buffer.putFloat(posY + rightAxis[1]
									- upAxis[1]);
							buffer.putFloat(posZ + rightAxis[2]
									- upAxis[2]);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(1.0F);
							buffer.putFloat(0.0F);
						} else {
							buffer
									.putFloat(posX + m6 * (float) (-halfSize));
							buffer
									.putFloat(posY + m7 * (float) (-halfSize));
							buffer
									.putFloat(posZ + m8 * (float) (-halfSize));
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(0.0F);
							buffer.putFloat(0.0F);
							buffer.putFloat(posX
									+ m12 * (float) halfSize);
							buffer.putFloat(posY
									+ m13 * (float) halfSize);
							buffer.putFloat(posZ
									+ m14 * (float) halfSize);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(0.0F);
							buffer.putFloat(1.0F);
							buffer.putFloat(posX
									+ m6 * (float) halfSize);
							buffer.putFloat(posY
									+ m7 * (float) halfSize);
							buffer.putFloat(posZ
									+ m8 * (float) halfSize);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(1.0F);
							buffer.putFloat(1.0F);
							buffer.putFloat(posX
									+ m9 * (float) halfSize);
							buffer.putFloat(posY
									+ m10 * (float) halfSize);
							buffer.putFloat(posZ
									+ m11 * (float) halfSize);
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(alpha);
							buffer.putFloat(1.0F);
							buffer.putFloat(0.0F);
						}
						particleCount++;
					}
				}
			}
		}
		// Uploads only the bytes written in this call.
		quadVertexBuffer.upload(0, buffer.position(),
				toolkit.contextHandle);
		toolkit.setVertexStream(0, quadVertexBuffer);
		toolkit.setVertexStream(1, instanceBuffer);
		toolkit.setVertexLayout(vertexLayout);
		toolkit.drawState.drawQuads(particleCount, hasFog);
	}

	/**
	 * Same logic as pushToBucket.
	 */
	void insertIntoBucket(int bucketKey, Particle particle) {
		if (bucketKey < bucketCount) {
			if (bucketCounts[bucketKey] < bucketDepthCap)
				buckets[bucketKey][bucketCounts[bucketKey]++] = particle;
			else {
				if (bucketCounts[bucketKey] == bucketDepthCap) {
					if (overflowUsed == 64)
						return;
					bucketCounts[bucketKey] += 1 + overflowUsed++;
				}
				overflowBuckets[bucketCounts[bucketKey] - defaultBucketSize
						- 1][overflowCounts[bucketCounts[bucketKey] - defaultBucketSize
						- 1]++] = particle;
			}
		}
	}

	/**
	 * Static and shared by every renderer; set at the start of render or renderParticles and read
	 * by the run loop and the final restore.
	 */
	static float savedRenderScale = 0.0F;
}
