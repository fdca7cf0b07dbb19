/*
 * Draws each particle in a linked particle list as a textured, colored quad that faces the camera
 * or turns by its own yaw. sortAndDraw first computes one integer depth key per particle from the
 * view matrix and sizes a bucket range from the smallest and largest key. It then splits the list
 * into runs of neighbouring particles that share a texture and alpha mode. For each run it files
 * particles into depth buckets, with spill lists for crowded buckets, binds the run's texture and
 * alpha reference, and calls drawBuckets. drawBuckets writes four 24-byte vertices per particle
 * into vertexWriter, uploads them to vertexBuffer and issues one draw. setupBuffers must run
 * before any draw; restoreRenderState and enableRenderState2 bracket each pass through the static
 * savedAlphaRef, and the numbered variants repeat the steps of their unnumbered counterparts.
 */
package com.allabex;

import prinevio.OpenGL;

/**
 * The bucket tables and the vertex writer are allocated once in the constructor and reused on
 * every pass, with sortAndDraw filling them and drawBuckets reading them back, so two passes on
 * one instance must not overlap.
 */
public class ParticleRenderer {
	/**
	 * Spill lists, 64 of them with 768 slots each. A list is lent to a bucket once that bucket's
	 * 64 regular slots are full, and only for the current run.
	 */
	Particle[][] overflowParticles;
	/**
	 * Number of spill lists lent out in the current run, from 0 to 64; sortAndDraw zeroes it at
	 * the start of each run.
	 */
	int overflowCount;
	/**
	 * Vertex buffer that receives the vertices of one drawBuckets call; created by setupBuffers
	 * and replaced if that is called again.
	 */
	VertexBuffer vertexBuffer;
	/**
	 * Bucket table size, 1600. The sorting code uses the literal 1600 rather than this field, so a
	 * change has to touch both.
	 */
	int bucketCount;
	/**
	 * Binding entry for the four color bytes at byte offset 20 of each 24-byte vertex.
	 */
	BindingEntry colorEntry;
	/**
	 * Binding entry for the two texture coordinate floats at byte offset 0 of each vertex.
	 */
	BindingEntry texCoordEntry;
	/**
	 * Regular slots per bucket, 64; the code also spells this limit as a literal, so both must
	 * change together.
	 */
	int maxBucketParticles;
	/**
	 * Binding entry for the three position floats at byte offset 8, right after the two texture
	 * floats.
	 */
	BindingEntry positionEntry;
	/**
	 * Staging writer that drawBuckets rewinds to 0 and fills before each upload; its 786336-byte
	 * capacity equals 8191 particles times 4 vertices times 24 bytes.
	 */
	FloatPacket vertexWriter;
	/**
	 * Value MathUtil.log2 returns for the bucket count 1600; sortAndDraw subtracts it when
	 * choosing how far to shift keys that span more than 1600.
	 */
	int bucketShift;
	/**
	 * Count of spill lists, 64, matching the first dimension of overflowParticles and the literal
	 * 64 checks in sortAndDraw.
	 */
	int maxOverflowBuckets;
	/**
	 * Depth keys in list order, one per particle, up to 8191; the second walk in sortAndDraw reads
	 * them back by an index kept in step with the list.
	 */
	int[] particleKeys;
	/**
	 * Sixteen floats that glGetFloatv fills with the current modelview matrix at the start of each
	 * drawBuckets call.
	 */
	float[] matrixBuffer;
	/**
	 * Fill count of each spill list for the current run; zeroed at the start of each run.
	 */
	int[] overflowBucketCounts;
	/**
	 * Regular bucket slots, 1600 buckets by 64 particles, filled in list order within each bucket.
	 */
	Particle[][] bucketParticles;
	/**
	 * Alpha reference captured before particles are drawn; it is static, so every instance shares
	 * it. It is put back for runs whose persistent flag is set and again when the pass ends.
	 */
	static float savedAlphaRef = 0.0F;
	/**
	 * Per bucket, either the number of regular slots used (0 to 64) or, once the bucket has a
	 * spill list, 65 plus that list's index; 65 means spill list 0, 67 means spill list 2.
	 */
	int[] bucketParticleCounts;
	/**
	 * Slots per spill list, 768; sortAndDraw and drawBuckets index the spill arrays with literals,
	 * not this field.
	 */
	int maxOverflowParticles;

	/**
	 * Creates the vertex buffer and the three binding entries for one interleaved vertex layout:
	 * two texture floats, three position floats, then four color bytes, 24 bytes in all. The size
	 * 196584 is 24 times 8191, and 5126 and 5121 are the OpenGL codes for float and unsigned byte.
	 * drawBuckets uses all four fields, so this must run before the first draw.
	 */
	void setupBuffers(OpenGlRenderer gl) {
		vertexBuffer = gl.createVertexBuffer(24, (byte[]) null, 196584, true);
		texCoordEntry = new BindingEntry(vertexBuffer, 5126, 2, 0);
		// Offset 8 skips the two 4-byte texture coordinates.
		positionEntry = new BindingEntry(vertexBuffer, 5126, 3, 8);
		// Offset 20 is 8 plus three 4-byte position floats; the four color bytes then end the
		// 24-byte vertex.
		colorEntry = new BindingEntry(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Undoes restoreRenderState. It turns texture generation back on, enables OpenGL lights 0 and
	 * 1 (16384 and 16385 are GL_LIGHT0 and GL_LIGHT1), and reapplies savedAlphaRef.
	 */
	void enableRenderState(OpenGlRenderer gl) {
		gl.setTextureGen(true);
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		// Compares first so the alpha reference is only set when it differs from the saved value.
		if (gl.alphaRef != savedAlphaRef)
			gl.setAlphaRef(savedAlphaRef);
	}

	/**
	 * Runs before particles are drawn, despite its name. It records the current alpha reference
	 * into the shared savedAlphaRef, then clears state, disables lights 0 and 1, turns texture
	 * generation off and sets the current normal. The alpha reference is read before clearState so
	 * the saved value is the one in force before this pass.
	 */
	void restoreRenderState(OpenGlRenderer gl) {
		savedAlphaRef = gl.alphaRef;
		gl.clearState();
		OpenGL.glDisable(16384);
		OpenGL.glDisable(16385);
		gl.setTextureGen(false);
		// Leaves the current normal pointing along negative y for the draws that follow.
		OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
	}

	/**
	 * Turns buckets 0 to buckets minus 1 into quads and draws them all in one call. It expects
	 * sortAndDraw to have filled bucketParticleCounts, bucketParticles and the spill tables for
	 * the current run, and to have bound the texture and alpha reference already. buckets must not
	 * exceed the 1600 filled entries.
	 */
	void drawBuckets(OpenGlRenderer gl, int buckets) {
		// Reads the modelview matrix (2982 is GL_MODELVIEW_MATRIX). It is column-major, so indices
		// 0, 4 and 8 are its first row and 1, 5 and 9 its second row: the screen-right and
		// screen-up axes expressed in the particles' coordinate space.
		OpenGL.glGetFloatv(2982, matrixBuffer, 0);
		float m0 = matrixBuffer[0]; float m4 = matrixBuffer[4]; float m8 = matrixBuffer[8];
		float m1 = matrixBuffer[1]; float m5 = matrixBuffer[5]; float m9 = matrixBuffer[9];
		// Corner offsets for particles with zero yaw: sum is right plus up, diff is right minus
		// up, negDiff is up minus right. With an identity rotation, right is (1,0,0) and up is
		// (0,1,0), so sum is (1,1,0), diff is (1,-1,0) and negDiff is (-1,1,0).
		float sumX = m0 + m1; float sumY = m4 + m5; float sumZ = m8 + m9;
		float diffX = m0 - m1; float diffY = m4 - m5; float diffZ = m8 - m9;
		float negDiffX = m1 - m0; float negDiffY = m5 - m4; float negDiffZ = m9 - m8;
		// Scratch vectors for rotated particles. They are allocated once per call and overwritten
		// for each rotated particle.
		float[] right = new float[3];
		float[] up = new float[3];
		// worldMatrix is refreshed from invMatrix once per call, before the loop, because every
		// rotated particle multiplies its scratch matrix by it.
		gl.worldMatrix.copyFrom(gl.invMatrix);
		// Rewinding to 0 makes this call's vertices overwrite the previous call's; the upload at
		// the end takes its length from this position.
		vertexWriter.position = 0;
		int bucket;
		int k;
		Particle p;
		byte red;
		byte green;
		byte blue;
		byte alpha;
		float x;
		float y;
		float z;
		int s;
		// The two branches differ only in the byte order of the floats, chosen by gl.bigEndian.
		// The color bytes are written one at a time, so their order is the same in both.
		if (gl.bigEndian) {
			// Buckets are emitted from the highest index down to 0, and each bucket's entries from
			// last filed to first. With no depth test assumed here, this emission order decides
			// which quads cover which.
			for (bucket = buckets - 1; bucket >= 0; bucket--) {
				// A count above 64 encodes a spill list index rather than a size, so only the 64
				// regular slots are walked here.
				int count = bucketParticleCounts[bucket] > 64 ? 64 : bucketParticleCounts[bucket];
				if (count > 0) {
					for (k = count - 1; k >= 0; k--) {
						p = bucketParticles[bucket][k];
						// flagBits packs the color as alpha in bits 24 to 31, red in 16 to 23,
						// green in 8 to 15 and blue in 0 to 7. For 0x80FF4020 that gives alpha
						// 0x80, red 0xFF, green 0x40 and blue 0x20, written below as R, G, B, A.
						int packed = p.flagBits;
						red = (byte)(packed >> 16);
						green = (byte)(packed >> 8);
						blue = (byte)packed;
						alpha = (byte)(packed >>> 24);
						// posX, posY and posZ carry the x, y and z position, and count
						// carries the half size. All four lose their 12 fractional bits here, so
						// 8192 becomes 2.
						x = p.posX >> 12;
						y = p.posY >> 12;
						z = p.posZ >> 12;
						s = p.count >> 12;
						// A non-zero yaw builds a per-particle matrix to orient the quad. A zero
						// yaw uses the precomputed camera offsets, which keep the quad flat to the
						// screen.
						if (p.yaw != 0) {
							// The half size s goes into the matrix together with the yaw. That is
							// why the corners below add right and up as they are, without
							// multiplying by s again.
							gl.scratchMatrix.setScaleTranslate(p.yaw, s, s, 0.0F, 0.0F, 0.0F);
							gl.scratchMatrix.multiplyBy(gl.worldMatrix);
							// The matrix maps the unit x and y directions to the quad's two
							// half-edge vectors, right and up.
							gl.scratchMatrix.transformDir(1.0F, 0.0F, 0.0F, right);
							gl.scratchMatrix.transformDir(0.0F, 1.0F, 0.0F, up);
							// Each vertex is written as texture u and v, then x, y, z, then four
							// color bytes, matching the binding entries. The corners go (0,0),
							// (0,1), (1,1), (1,0) in texture space, around the quad in order.
							vertexWriter.writeFloatBE(0.0F); vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x - right[0] - up[0]);
							vertexWriter.writeFloatBE(y - right[1] - up[1]);
							vertexWriter.writeFloatBE(z - right[2] - up[2]);
							// All four corners of a particle take the same color bytes; the second
							// argument is passed straight to putByteRaw.
							vertexWriter.putByteRaw(red, -856832950);
							vertexWriter.putByteRaw(green, -1663825661);
							vertexWriter.putByteRaw(blue, -1537867952);
							vertexWriter.putByteRaw(alpha, -1730441409);
							vertexWriter.writeFloatBE(0.0F); vertexWriter.writeFloatBE(1.0F);
							// Second corner: minus right, plus up, paired with texture coordinate
							// (0,1).
							vertexWriter.writeFloatBE(x - right[0] + up[0]);
							vertexWriter.writeFloatBE(y - right[1] + up[1]);
							vertexWriter.writeFloatBE(z - right[2] + up[2]);
							vertexWriter.putByteRaw(red, -1891845539);
							vertexWriter.putByteRaw(green, -1315001005);
							vertexWriter.putByteRaw(blue, -1327622336);
							vertexWriter.putByteRaw(alpha, -2109102181);
							vertexWriter.writeFloatBE(1.0F); vertexWriter.writeFloatBE(1.0F);
							// Third corner, opposite the first: plus right, plus up, texture
							// (1,1).
							vertexWriter.writeFloatBE(x + right[0] + up[0]);
							vertexWriter.writeFloatBE(y + right[1] + up[1]);
							vertexWriter.writeFloatBE(z + right[2] + up[2]);
							vertexWriter.putByteRaw(red, -1160335015);
							vertexWriter.putByteRaw(green, -1440472455);
							vertexWriter.putByteRaw(blue, -2145338077);
							vertexWriter.putByteRaw(alpha, -1944791810);
							vertexWriter.writeFloatBE(1.0F); vertexWriter.writeFloatBE(0.0F);
							// Fourth corner: plus right, minus up, texture (1,0), which closes the
							// loop back toward the first corner.
							vertexWriter.writeFloatBE(x + right[0] - up[0]);
							vertexWriter.writeFloatBE(y + right[1] - up[1]);
							vertexWriter.writeFloatBE(z + right[2] - up[2]);
							vertexWriter.putByteRaw(red, -1708781220);
							vertexWriter.putByteRaw(green, -1490417816);
							vertexWriter.putByteRaw(blue, -1038211772);
							vertexWriter.putByteRaw(alpha, -2143486888);
						} else {
							// First corner of an unrotated quad: the centre minus s times (right
							// plus up). With the identity example, s = 2 and the centre at
							// (10,20,30), the four corners come out as (8,18,30), (8,22,30),
							// (12,22,30) and (12,18,30), a square with side 2s.
							vertexWriter.writeFloatBE(0.0F); vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x + sumX * -s);
							vertexWriter.writeFloatBE(y + sumY * -s);
							vertexWriter.writeFloatBE(z + sumZ * -s);
							vertexWriter.putByteRaw(red, -2112386350);
							vertexWriter.putByteRaw(green, -1583260015);
							vertexWriter.putByteRaw(blue, -1571597488);
							vertexWriter.putByteRaw(alpha, -1371892511);
							vertexWriter.writeFloatBE(0.0F); vertexWriter.writeFloatBE(1.0F);
							// Second corner, centre plus s times (up minus right); here -s is not
							// needed because negDiff already holds the negated difference.
							vertexWriter.writeFloatBE(x + negDiffX * s);
							vertexWriter.writeFloatBE(y + negDiffY * s);
							vertexWriter.writeFloatBE(z + negDiffZ * s);
							vertexWriter.putByteRaw(red, -911783783);
							vertexWriter.putByteRaw(green, -1640653461);
							vertexWriter.putByteRaw(blue, -2121586960);
							vertexWriter.putByteRaw(alpha, -2112093645);
							vertexWriter.writeFloatBE(1.0F); vertexWriter.writeFloatBE(1.0F);
							// Third corner, centre plus s times (right plus up), mirror of the
							// first.
							vertexWriter.writeFloatBE(x + sumX * s);
							vertexWriter.writeFloatBE(y + sumY * s);
							vertexWriter.writeFloatBE(z + sumZ * s);
							vertexWriter.putByteRaw(red, -934344698);
							vertexWriter.putByteRaw(green, -1386058192);
							vertexWriter.putByteRaw(blue, -1304303045);
							vertexWriter.putByteRaw(alpha, -879911335);
							vertexWriter.writeFloatBE(1.0F); vertexWriter.writeFloatBE(0.0F);
							// Fourth corner, centre plus s times (right minus up). When s is 0,
							// meaning count is below 4096, all four corners collapse onto the
							// centre.
							vertexWriter.writeFloatBE(x + diffX * s);
							vertexWriter.writeFloatBE(y + diffY * s);
							vertexWriter.writeFloatBE(z + diffZ * s);
							vertexWriter.putByteRaw(red, -1932151225);
							vertexWriter.putByteRaw(green, -1897760524);
							vertexWriter.putByteRaw(blue, -2074237044);
							vertexWriter.putByteRaw(alpha, -1682517802);
						}
					}
					// A bucket that holds a spill list has its spilled particles drawn right after
					// its 64 regular ones, still before any lower bucket.
					if (bucketParticleCounts[bucket] > 64) {
						// Decodes the spill index from the count: 65 gives 0, 66 gives 1.
						int bi = bucketParticleCounts[bucket] - 64 - 1;
						// Spill entries are walked from last filed to first, the same reverse
						// order as the regular slots.
						for (int t = overflowBucketCounts[bi] - 1; t >= 0; t--) {
							p = overflowParticles[bi][t];
							int packed = p.flagBits;
							red = (byte)(packed >> 16);
							green = (byte)(packed >> 8);
							blue = (byte)packed;
							alpha = (byte)(packed >>> 24);
							// An arithmetic shift rounds negative positions down, so a posX of
							// -100 becomes -1 rather than 0.
							x = p.posX >> 12;
							y = p.posY >> 12;
							z = p.posZ >> 12;
							s = p.count >> 12;
							// Same per-particle choice as for regular slots: non-zero yaw uses the
							// scratch matrix, zero yaw uses the camera offsets.
							if (p.yaw != 0) {
								gl.scratchMatrix.setScaleTranslate(p.yaw, s, s, 0.0F, 0.0F, 0.0F);
								gl.scratchMatrix.multiplyBy(gl.worldMatrix);
								gl.scratchMatrix.transformDir(1.0F, 0.0F, 0.0F, right);
								gl.scratchMatrix.transformDir(0.0F, 1.0F, 0.0F, up);
								vertexWriter.writeFloatBE(0.0F); vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(x - right[0] - up[0]);
								vertexWriter.writeFloatBE(y - right[1] - up[1]);
								vertexWriter.writeFloatBE(z - right[2] - up[2]);
								vertexWriter.putByteRaw(red, -2101967194);
								vertexWriter.putByteRaw(green, -1998899402);
								vertexWriter.putByteRaw(blue, -1591991375);
								vertexWriter.putByteRaw(alpha, -1460647946);
								vertexWriter.writeFloatBE(0.0F); vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(x - right[0] + up[0]);
								vertexWriter.writeFloatBE(y - right[1] + up[1]);
								vertexWriter.writeFloatBE(z - right[2] + up[2]);
								vertexWriter.putByteRaw(red, -1194521805);
								vertexWriter.putByteRaw(green, -1290997978);
								vertexWriter.putByteRaw(blue, -2124035206);
								vertexWriter.putByteRaw(alpha, -1096170544);
								vertexWriter.writeFloatBE(1.0F); vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(x + right[0] + up[0]);
								vertexWriter.writeFloatBE(y + right[1] + up[1]);
								vertexWriter.writeFloatBE(z + right[2] + up[2]);
								vertexWriter.putByteRaw(red, -1548637319);
								vertexWriter.putByteRaw(green, -2059424342);
								vertexWriter.putByteRaw(blue, -1720378387);
								vertexWriter.putByteRaw(alpha, -906719949);
								vertexWriter.writeFloatBE(1.0F); vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(x + right[0] - up[0]);
								vertexWriter.writeFloatBE(y + right[1] - up[1]);
								vertexWriter.writeFloatBE(z + right[2] - up[2]);
								vertexWriter.putByteRaw(red, -1909177045);
								vertexWriter.putByteRaw(green, -2099261171);
								vertexWriter.putByteRaw(blue, -1880242175);
								vertexWriter.putByteRaw(alpha, -851018988);
							} else {
								// The spilled particles use the same four unrotated corners and
								// texture coordinates as the regular slots.
								vertexWriter.writeFloatBE(0.0F); vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(x + sumX * -s);
								vertexWriter.writeFloatBE(y + sumY * -s);
								vertexWriter.writeFloatBE(z + sumZ * -s);
								vertexWriter.putByteRaw(red, -1056538401);
								vertexWriter.putByteRaw(green, -1489649480);
								vertexWriter.putByteRaw(blue, -985061341);
								vertexWriter.putByteRaw(alpha, -1169447305);
								vertexWriter.writeFloatBE(0.0F); vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(x + negDiffX * s);
								vertexWriter.writeFloatBE(y + negDiffY * s);
								vertexWriter.writeFloatBE(z + negDiffZ * s);
								vertexWriter.putByteRaw(red, -907456736);
								vertexWriter.putByteRaw(green, -1324411464);
								vertexWriter.putByteRaw(blue, -1385029937);
								vertexWriter.putByteRaw(alpha, -1270984564);
								vertexWriter.writeFloatBE(1.0F); vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(x + sumX * s);
								vertexWriter.writeFloatBE(y + sumY * s);
								vertexWriter.writeFloatBE(z + sumZ * s);
								vertexWriter.putByteRaw(red, -1558339153);
								vertexWriter.putByteRaw(green, -1671138350);
								vertexWriter.putByteRaw(blue, -1601083087);
								vertexWriter.putByteRaw(alpha, -1133918783);
								vertexWriter.writeFloatBE(1.0F); vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(x + diffX * s);
								vertexWriter.writeFloatBE(y + diffY * s);
								vertexWriter.writeFloatBE(z + diffZ * s);
								vertexWriter.putByteRaw(red, -1971817865);
								vertexWriter.putByteRaw(green, -1113758727);
								vertexWriter.putByteRaw(blue, -1842470844);
								vertexWriter.putByteRaw(alpha, -2018151784);
							}
						}
					}
				}
			}
		} else {
			// Little-endian branch. It walks buckets, regular slots and spill lists in exactly the
			// order of the branch above, writing floats with writeFloatLE.
			for (bucket = buckets - 1; bucket >= 0; bucket--) {
				int count = bucketParticleCounts[bucket] > 64 ? 64
						: bucketParticleCounts[bucket];
				if (count > 0) {
					for (k = count - 1; k >= 0; k--) {
						p = bucketParticles[bucket][k];
						int packed = p.flagBits;
						red = (byte) (packed >> 16);
						green = (byte) (packed >> 8);
						blue = (byte) packed;
						alpha = (byte) (packed >>> 24);
						// Same fixed-point conversion as in the big-endian branch, so both
						// branches place every particle identically.
						x = p.posX >> 12;
						y = p.posY >> 12;
						z = p.posZ >> 12;
						s = p.count >> 12;
						// A rotated particle leaves its half-edge vectors in right and up; the
						// next rotated particle overwrites them.
						if (p.yaw != 0) {
							gl.scratchMatrix.setScaleTranslate(p.yaw, s, s, 0.0F, 0.0F, 0.0F);
							gl.scratchMatrix.multiplyBy(gl.worldMatrix);
							gl.scratchMatrix.transformDir(1.0F, 0.0F, 0.0F, right);
							gl.scratchMatrix.transformDir(0.0F, 1.0F, 0.0F, up);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x - right[0] - up[0]);
							vertexWriter.writeFloatLE(y - right[1] - up[1]);
							vertexWriter.writeFloatLE(z - right[2] - up[2]);
							vertexWriter.putByteRaw(red, -847727051);
							vertexWriter.putByteRaw(green, -1646346976);
							vertexWriter.putByteRaw(blue, -1394896461);
							vertexWriter.putByteRaw(alpha, -1493883437);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x - right[0] + up[0]);
							vertexWriter.writeFloatLE(y - right[1] + up[1]);
							vertexWriter.writeFloatLE(z - right[2] + up[2]);
							vertexWriter.putByteRaw(red, -1932812383);
							vertexWriter.putByteRaw(green, -1678519998);
							vertexWriter.putByteRaw(blue, -1201517862);
							vertexWriter.putByteRaw(alpha, -1277234900);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x + right[0] + up[0]);
							vertexWriter.writeFloatLE(y + right[1] + up[1]);
							vertexWriter.writeFloatLE(z + right[2] + up[2]);
							vertexWriter.putByteRaw(red, -1268095979);
							vertexWriter.putByteRaw(green, -1428603694);
							vertexWriter.putByteRaw(blue, -1695388207);
							vertexWriter.putByteRaw(alpha, -1036826248);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x + right[0] - up[0]);
							vertexWriter.writeFloatLE(y + right[1] - up[1]);
							vertexWriter.writeFloatLE(z + right[2] - up[2]);
							vertexWriter.putByteRaw(red, -1331105136);
							vertexWriter.putByteRaw(green, -1348988707);
							vertexWriter.putByteRaw(blue, -1351942063);
							vertexWriter.putByteRaw(alpha, -1855973506);
						} else {
							// Zero-yaw quad in little-endian form; each vertex is still 8 texture
							// bytes, 12 position bytes and 4 color bytes.
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x + sumX * -s);
							vertexWriter.writeFloatLE(y + sumY * -s);
							vertexWriter.writeFloatLE(z + sumZ * -s);
							vertexWriter.putByteRaw(red, -1258269993);
							vertexWriter.putByteRaw(green, -960510080);
							vertexWriter.putByteRaw(blue, -1934230527);
							vertexWriter.putByteRaw(alpha, -1220709223);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x + negDiffX * s);
							vertexWriter.writeFloatLE(y + negDiffY * s);
							vertexWriter.writeFloatLE(z + negDiffZ * s);
							vertexWriter.putByteRaw(red, -945255653);
							vertexWriter.putByteRaw(green, -1944010676);
							vertexWriter.putByteRaw(blue, -1547196624);
							vertexWriter.putByteRaw(alpha, -1061526034);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x + sumX * s);
							vertexWriter.writeFloatLE(y + sumY * s);
							vertexWriter.writeFloatLE(z + sumZ * s);
							vertexWriter.putByteRaw(red, -1807590835);
							vertexWriter.putByteRaw(green, -1229347316);
							vertexWriter.putByteRaw(blue, -1798343812);
							vertexWriter.putByteRaw(alpha, -1619790438);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x + diffX * s);
							vertexWriter.writeFloatLE(y + diffY * s);
							vertexWriter.writeFloatLE(z + diffZ * s);
							vertexWriter.putByteRaw(red, -1352611620);
							vertexWriter.putByteRaw(green, -1623798640);
							vertexWriter.putByteRaw(blue, -2000692512);
							vertexWriter.putByteRaw(alpha, -1000018892);
						}
					}
					// Same spill decoding as above: a count of 64 + 1 + i points at spill list i.
					if (bucketParticleCounts[bucket] > 64) {
						int bi = bucketParticleCounts[bucket] - 64 - 1;
						// Only the fill count of spill list bi bounds this loop; the other spill
						// lists are reached through their own buckets.
						for (int t = overflowBucketCounts[bi] - 1; t >= 0; t--) {
							p = overflowParticles[bi][t];
							int packed = p.flagBits;
							red = (byte) (packed >> 16);
							green = (byte) (packed >> 8);
							blue = (byte) packed;
							alpha = (byte) (packed >>> 24);
							x = p.posX >> 12;
							y = p.posY >> 12;
							z = p.posZ >> 12;
							s = p.count >> 12;
							if (p.yaw != 0) {
								gl.scratchMatrix.setScaleTranslate(p.yaw, s, s, 0.0F, 0.0F, 0.0F);
								gl.scratchMatrix.multiplyBy(gl.worldMatrix);
								gl.scratchMatrix.transformDir(1.0F, 0.0F, 0.0F, right);
								gl.scratchMatrix.transformDir(0.0F, 1.0F, 0.0F, up);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(x - right[0] - up[0]);
								vertexWriter.writeFloatLE(y - right[1] - up[1]);
								vertexWriter.writeFloatLE(z - right[2] - up[2]);
								vertexWriter.putByteRaw(red, -1045840432);
								vertexWriter.putByteRaw(green, -1959972233);
								vertexWriter.putByteRaw(blue, -1393651796);
								vertexWriter.putByteRaw(alpha, -1160770502);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(x - right[0] + up[0]);
								vertexWriter.writeFloatLE(y - right[1] + up[1]);
								vertexWriter.writeFloatLE(z - right[2] + up[2]);
								vertexWriter.putByteRaw(red, -1454811362);
								vertexWriter.putByteRaw(green, -1500346505);
								vertexWriter.putByteRaw(blue, -2070617142);
								vertexWriter.putByteRaw(alpha, -1130871548);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(x + right[0] + up[0]);
								vertexWriter.writeFloatLE(y + right[1] + up[1]);
								vertexWriter.writeFloatLE(z + right[2] + up[2]);
								vertexWriter.putByteRaw(red, -2139629144);
								vertexWriter.putByteRaw(green, -1740376604);
								vertexWriter.putByteRaw(blue, -1313999856);
								vertexWriter.putByteRaw(alpha, -1448305739);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(x + right[0] - up[0]);
								vertexWriter.writeFloatLE(y + right[1] - up[1]);
								vertexWriter.writeFloatLE(z + right[2] - up[2]);
								vertexWriter.putByteRaw(red, -2027259094);
								vertexWriter.putByteRaw(green, -986955973);
								vertexWriter.putByteRaw(blue, -1951332514);
								vertexWriter.putByteRaw(alpha, -1228714364);
							} else {
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(x + sumX * -s);
								vertexWriter.writeFloatLE(y + sumY * -s);
								vertexWriter.writeFloatLE(z + sumZ * -s);
								vertexWriter.putByteRaw(red, -1840022797);
								vertexWriter.putByteRaw(green, -881090894);
								vertexWriter.putByteRaw(blue, -1568757707);
								vertexWriter.putByteRaw(alpha, -1618115827);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(x + negDiffX * s);
								vertexWriter.writeFloatLE(y + negDiffY * s);
								vertexWriter.writeFloatLE(z + negDiffZ * s);
								vertexWriter.putByteRaw(red, -1729729469);
								vertexWriter.putByteRaw(green, -973617700);
								vertexWriter.putByteRaw(blue, -2087646231);
								vertexWriter.putByteRaw(alpha, -2067541579);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(x + sumX * s);
								vertexWriter.writeFloatLE(y + sumY * s);
								vertexWriter.writeFloatLE(z + sumZ * s);
								vertexWriter.putByteRaw(red, -1188310276);
								vertexWriter.putByteRaw(green, -1755622539);
								vertexWriter.putByteRaw(blue, -1916388154);
								vertexWriter.putByteRaw(alpha, -1272460580);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(x + diffX * s);
								vertexWriter.writeFloatLE(y + diffY * s);
								vertexWriter.writeFloatLE(z + diffZ * s);
								vertexWriter.putByteRaw(red, -1438627679);
								vertexWriter.putByteRaw(green, -917743765);
								vertexWriter.putByteRaw(blue, -2042473126);
								vertexWriter.putByteRaw(alpha, -1269608241);
							}
						}
					}
				}
			}
		}
		// Upload and draw run only when something was written, so an empty run issues no GL calls.
		// The length passed to setData is derived from the writer position, and divided by 24, the
		// vertex size, it gives the vertex count: a length of 960 gives 40 vertices, four for each
		// of 10 particles.
		if (vertexWriter.position * 512274307 != 0) {
			vertexBuffer.setData(24, vertexWriter.buffer, vertexWriter.position * 512274307);
			// Binds position, color and texture entries from the one interleaved buffer; the
			// second slot is passed as null.
			gl.bindVertexArrays(positionEntry, null, colorEntry, texCoordEntry);
			// Mode 7 is the OpenGL code for quads, so each run of four written vertices forms one
			// particle's quad.
			gl.drawArrays(7, 0, (vertexWriter.position * 512274307) / 24);
		}
	}

	/**
	 * Allocates every table at its fixed size, so sorting and drawing allocate no bucket storage
	 * later: 1600 by 64 regular slots, 64 by 768 spill slots, and room for 8191 keys.
	 */
	ParticleRenderer() {
		matrixBuffer = new float[16];
		vertexWriter = new FloatPacket(786336);
		maxBucketParticles = 64;
		maxOverflowParticles = 768;
		bucketCount = 1600;
		// bucketShift is computed once from 1600 and used by sortAndDraw when a key span is too
		// wide for direct bucketing.
		bucketShift = MathUtil.log2(1600, 1787780712);
		maxOverflowBuckets = 64;
		// 8191 keys matches the 8191 particles that the vertex buffer size and writer capacity
		// were computed for.
		particleKeys = new int[8191];
		bucketParticleCounts = new int[1600];
		overflowBucketCounts = new int[64];
		bucketParticles = new Particle[1600][64];
		overflowParticles = new Particle[64][768];
		overflowCount = 0;
	}

	/**
	 * Same steps as enableRenderState; sortAndDraw and sortAndDraw2 call this one after their try
	 * block, so state is restored even if sorting or drawing throws.
	 */
	void enableRenderState2(OpenGlRenderer gl) {
		gl.setTextureGen(true);
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		if (gl.alphaRef != savedAlphaRef)
			gl.setAlphaRef(savedAlphaRef);
	}

	/**
	 * Same steps as setupBuffers. Calling either again creates a new vertex buffer and new binding
	 * entries and drops the old ones from these fields.
	 */
	void setupBuffers2(OpenGlRenderer gl) {
		vertexBuffer = gl.createVertexBuffer(24, (byte[]) null, 196584, true);
		texCoordEntry = new BindingEntry(vertexBuffer, 5126, 2, 0);
		positionEntry = new BindingEntry(vertexBuffer, 5126, 3, 8);
		colorEntry = new BindingEntry(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Draws every particle in view.particles within one state bracket. It makes two walks over the
	 * list: the first computes all depth keys and their range, and the second cuts the list into
	 * runs and draws each run depth-bucketed.
	 */
	void sortAndDraw(OpenGlRenderer gl, SceneView view) {
		// Without a view matrix it returns before touching any GL state, so no bracket is opened
		// and none needs closing.
		if (gl.viewMatrix == null)
			return;
		// Saves the alpha reference and turns off lighting and texture generation for the whole
		// pass; enableRenderState2 at the end reverses this.
		restoreRenderState(gl);
		// Elements 2, 6, 10 and 14 form the third row of the column-major view matrix, so the key
		// is the third view-space coordinate of each particle.
		float mx = gl.viewMatrix.elements[2];
		float my = gl.viewMatrix.elements[6];
		float mz = gl.viewMatrix.elements[10];
		float mw = gl.viewMatrix.elements[14];
		// An exception anywhere in keying, bucketing or drawing ends the pass silently; the
		// remaining runs are skipped, but enableRenderState2 below still runs.
		try {
			int keyCount = 0;
			int minKey = 2147483647;
			// maxKey starts at 0, not at the lowest int, so the measured span always reaches up to
			// at least 0 even when every key is negative.
			int maxKey = 0;
			// depth key of each particle along the view direction
			for (LinkedNode node = view.particles.sentinel.next;
					node != view.particles.sentinel; node = node.next) {
				Particle p = (Particle)node;
				// Positions lose their 12 fractional bits before the dot product, and the int cast
				// truncates toward zero: a product of -2.7 becomes -2 and 2.7 becomes 2.
				int key = (int)(mx * (p.posX >> 12) + my * (p.posY >> 12)
						+ mz * (p.posZ >> 12) + mw);
				if (key > maxKey)
					maxKey = key;
				if (key < minKey)
					minKey = key;
				// Keys are stored in list order; the second walk reads them back with keyIdx in
				// the same order.
				particleKeys[keyCount++] = key;
			}
			int logShift = 0;
			int bucketRange;
			// When the span of keys plus 2 fits in 1600 buckets, each key gets its own bucket.
			// Keys from -300 to 500, for instance, need 802 buckets, and key 500 lands in bucket
			// 800.
			if (maxKey - minKey + 2 > 1600) {
				bucketRange = maxKey - minKey;
				// A wider span is shifted right so it fits: a logShift of 3, for instance, maps a
				// span of 5000 to 5000 >> 3 = 625, giving 627 buckets. The extra 2 in both cases
				// leaves room above the highest bucket index.
				logShift = 1 + MathUtil.log2(bucketRange, 1534552709) - bucketShift;
				bucketRange = (bucketRange >> logShift) + 2;
			} else
				bucketRange = maxKey - minKey + 2;
			// Second walk, from the first particle again, in the same order the keys were stored.
			LinkedNode node = view.particles.sentinel.next;
			int keyIdx = 0;
			// -2 and true are placeholders; the first particle of the first run overwrites both
			// before they are used.
			int lastTexId = -2;
			boolean lastAlphaFlag = true;
			boolean firstBatch = true;
			// one batch per run of particles sharing texture and alpha mode
			while (node != view.particles.sentinel) {
				// Resets only the first bucketRange counts. Every bucket index below is at most
				// (maxKey - minKey) >> logShift, which is less than bucketRange, so no stale count
				// from an earlier run is read.
				overflowCount = 0;
				for (int b = 0; b < bucketRange; b++)
					bucketParticleCounts[b] = 0;
				for (int ob = 0; ob < 64; ob++)
					overflowBucketCounts[ob] = 0;
				for (; node != view.particles.sentinel; node = node.next) {
					Particle p = (Particle)node;
					// The first particle of each run sets the texture and alpha mode that the rest
					// of the run must match.
					if (firstBatch) {
						lastTexId = p.extraIndex;
						lastAlphaFlag = p.persistent;
						firstBatch = false;
					}
					// On a mismatch the loop breaks without advancing node, so the differing
					// particle becomes the first of the next run. keyIdx > 0 only excludes the
					// very first particle, which has nothing before it to differ from.
					if (keyIdx > 0 && (lastTexId != p.extraIndex
							|| lastAlphaFlag != p.persistent)) {
						firstBatch = true;
						break;
					}
					// keyIdx advances once per particle examined, including particles dropped
					// below, which keeps it in step with node.
					int bucket = (particleKeys[keyIdx++] - minKey) >> logShift;
					// Buckets at or above 1600 are not filed, so those particles are not drawn.
					if (bucket < 1600) {
						// While a bucket has free regular slots, particles fill them in list
						// order.
						if (bucketParticleCounts[bucket] < 64)
							bucketParticles[bucket][bucketParticleCounts[bucket]++] = p;
						else {
							// The 65th particle in a bucket claims a spill list. Later particles
							// find the count already above 64 and skip this block.
							if (bucketParticleCounts[bucket] == 64) {
								// With all 64 spill lists lent out, a further crowded bucket drops
								// the particle; keyIdx was already advanced, so later keys stay
								// aligned.
								if (overflowCount == 64)
									continue;
								// Encodes the spill list in the count: the first bucket to
								// overflow gets 64 + 1 + 0 = 65, the second 66, and overflowCount
								// rises by one each time.
								bucketParticleCounts[bucket] += 1
										+ overflowCount++;
							}
							// Appends to the bucket's spill list, decoding the list index from the
							// count the same way drawBuckets does.
							overflowParticles[bucketParticleCounts[bucket]
									- 64 - 1][overflowBucketCounts[bucketParticleCounts[bucket]
							                                               - 64 - 1]++] = p;
						}
					}
				}
				// Any negative texture index, including the -2 placeholder, is bound as -1.
				if (lastTexId >= 0)
					gl.bindTexture(lastTexId);
				else
					gl.bindTexture(-1);
				// Runs whose persistent flag is set get the alpha reference saved at the start of
				// the pass; other runs get 1.0. Each is set only when it differs from the current
				// one.
				if (lastAlphaFlag) {
					if (gl.alphaRef != savedAlphaRef)
						gl.setAlphaRef(savedAlphaRef);
				} else if (gl.alphaRef != 1.0F)
					gl.setAlphaRef(1.0F);
				// Draws only this run. The next run starts with fresh counts, so depth order holds
				// within a run and runs appear in list order.
				drawBuckets(gl, bucketRange);
			}
		} catch (Exception e) {
		}
		enableRenderState2(gl);
	}

	/**
	 * Same two walks and run splitting as sortAndDraw, with its own second argument to
	 * MathUtil.log2. It also calls drawBuckets and enableRenderState2, so changes to those affect
	 * both entry points.
	 */
	void sortAndDraw2(OpenGlRenderer gl, SceneView view) {
		if (gl.viewMatrix == null)
			return;
		// Opens the same state bracket as sortAndDraw, and savedAlphaRef is overwritten with the
		// current alpha reference.
		restoreRenderState(gl);
		float mx = gl.viewMatrix.elements[2];
		float my = gl.viewMatrix.elements[6];
		float mz = gl.viewMatrix.elements[10];
		float mw = gl.viewMatrix.elements[14];
		try {
			int keyCount = 0;
			int minKey = 2147483647;
			int maxKey = 0;
			// depth key of each particle along the view direction
			for (LinkedNode node = view.particles.sentinel.next;
					node != view.particles.sentinel; node = node.next) {
				// The cast assumes every node after the sentinel is a Particle, as in sortAndDraw;
				// anything else throws and ends the pass inside the try.
				Particle p = (Particle)node;
				int key = (int)(mx * (p.posX >> 12) + my * (p.posY >> 12)
						+ mz * (p.posZ >> 12) + mw);
				if (key > maxKey)
					maxKey = key;
				if (key < minKey)
					minKey = key;
				particleKeys[keyCount++] = key;
			}
			int logShift = 0;
			int bucketRange;
			// Same span test as sortAndDraw: a span of 1598 still fits, since 1598 + 2 = 1600 is
			// not above 1600, while 1599 is shifted.
			if (maxKey - minKey + 2 > 1600) {
				bucketRange = maxKey - minKey;
				logShift = 1 + MathUtil.log2(bucketRange, 1587014353) - bucketShift;
				bucketRange = (bucketRange >> logShift) + 2;
			} else
				bucketRange = maxKey - minKey + 2;
			LinkedNode node = view.particles.sentinel.next;
			int keyIdx = 0;
			int lastTexId = -2;
			boolean lastAlphaFlag = true;
			boolean firstBatch = true;
			// one batch per run of particles sharing texture and alpha mode
			while (node != view.particles.sentinel) {
				// Run state is reset per run; keyIdx and node carry over so the next run resumes
				// where the last one stopped.
				overflowCount = 0;
				for (int b = 0; b < bucketRange; b++)
					bucketParticleCounts[b] = 0;
				for (int ob = 0; ob < 64; ob++)
					overflowBucketCounts[ob] = 0;
				for (; node != view.particles.sentinel; node = node.next) {
					Particle p = (Particle)node;
					if (firstBatch) {
						lastTexId = p.extraIndex;
						lastAlphaFlag = p.persistent;
						firstBatch = false;
					}
					if (keyIdx > 0 && (lastTexId != p.extraIndex
							|| lastAlphaFlag != p.persistent)) {
						firstBatch = true;
						break;
					}
					// minKey is subtracted first, so the lowest key maps to bucket 0 whatever its
					// sign.
					int bucket = (particleKeys[keyIdx++] - minKey) >> logShift;
					if (bucket < 1600) {
						if (bucketParticleCounts[bucket] < 64)
							bucketParticles[bucket][bucketParticleCounts[bucket]++] = p;
						else {
							// As in sortAndDraw, exactly 64 means the bucket is full but has no
							// spill list yet.
							if (bucketParticleCounts[bucket] == 64) {
								if (overflowCount == 64)
									continue;
								bucketParticleCounts[bucket] += 1
										+ overflowCount++;
							}
							overflowParticles[bucketParticleCounts[bucket]
									- 64 - 1][overflowBucketCounts[bucketParticleCounts[bucket]
							                                               - 64 - 1]++] = p;
						}
					}
				}
				// The texture and alpha mode are bound once per run, after the run is complete and
				// before its single draw.
				if (lastTexId >= 0)
					gl.bindTexture(lastTexId);
				else
					gl.bindTexture(-1);
				if (lastAlphaFlag) {
					if (gl.alphaRef != savedAlphaRef)
						gl.setAlphaRef(savedAlphaRef);
				} else if (gl.alphaRef != 1.0F)
					gl.setAlphaRef(1.0F);
				// bucketRange is passed as the number of buckets to walk, so buckets above the
				// largest key are never read.
				drawBuckets(gl, bucketRange);
			}
		} catch (Exception e) {
		}
		enableRenderState2(gl);
	}

	/**
	 * Same steps as drawBuckets: modelview read, reverse bucket walk, four vertices per particle,
	 * then one upload and draw. Only the second arguments to putByteRaw differ. It reads the same
	 * tables, so it expects sortAndDraw-style filling before the call.
	 */
	void drawBuckets2(OpenGlRenderer gl, int buckets) {
		OpenGL.glGetFloatv(2982, matrixBuffer, 0);
		float m0 = matrixBuffer[0]; float m4 = matrixBuffer[4]; float m8 = matrixBuffer[8];
		float m1 = matrixBuffer[1]; float m5 = matrixBuffer[5]; float m9 = matrixBuffer[9];
		float sumX = m0 + m1; float sumY = m4 + m5; float sumZ = m8 + m9;
		float diffX = m0 - m1; float diffY = m4 - m5; float diffZ = m8 - m9;
		float negDiffX = m1 - m0; float negDiffY = m5 - m4; float negDiffZ = m9 - m8;
		float[] right = new float[3];
		float[] up = new float[3];
		// Must come before the loop for the same reason as in drawBuckets: every rotated particle
		// reads worldMatrix.
		gl.worldMatrix.copyFrom(gl.invMatrix);
		vertexWriter.position = 0;
		int bucket;
		int k;
		Particle p;
		byte red;
		byte green;
		byte blue;
		byte alpha;
		float x;
		float y;
		float z;
		int s;
		// Float byte order follows gl.bigEndian here too; the color bytes do not depend on it.
		if (gl.bigEndian) {
			for (bucket = buckets - 1; bucket >= 0; bucket--) {
				// A clamped count of 0 skips the bucket entirely, including its spill check, which
				// is fine because a spilled bucket always has 64 regular entries.
				int count = bucketParticleCounts[bucket] > 64 ? 64
						: bucketParticleCounts[bucket];
				if (count > 0) {
					for (k = count - 1; k >= 0; k--) {
						p = bucketParticles[bucket][k];
						int packed = p.flagBits;
						red = (byte) (packed >> 16);
						green = (byte) (packed >> 8);
						blue = (byte) packed;
						alpha = (byte) (packed >>> 24);
						x = p.posX >> 12;
						y = p.posY >> 12;
						z = p.posZ >> 12;
						// The half size keeps only its integer part after the shift; a count of
						// 12288 gives s = 3 and a quad 6 units wide in the zero-yaw case.
						s = p.count >> 12;
						if (p.yaw != 0) {
							gl.scratchMatrix.setScaleTranslate(p.yaw, s, s, 0.0F, 0.0F, 0.0F);
							gl.scratchMatrix.multiplyBy(gl.worldMatrix);
							gl.scratchMatrix.transformDir(1.0F, 0.0F, 0.0F, right);
							gl.scratchMatrix.transformDir(0.0F, 1.0F, 0.0F, up);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x - right[0] - up[0]);
							vertexWriter.writeFloatBE(y - right[1] - up[1]);
							vertexWriter.writeFloatBE(z - right[2] - up[2]);
							vertexWriter.putByteRaw(red, -1150809057);
							vertexWriter.putByteRaw(green, -1042412614);
							vertexWriter.putByteRaw(blue, -1904092528);
							vertexWriter.putByteRaw(alpha, -1589624106);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(x - right[0] + up[0]);
							vertexWriter.writeFloatBE(y - right[1] + up[1]);
							vertexWriter.writeFloatBE(z - right[2] + up[2]);
							vertexWriter.putByteRaw(red, -1071007606);
							vertexWriter.putByteRaw(green, -1749474553);
							vertexWriter.putByteRaw(blue, -1528521412);
							vertexWriter.putByteRaw(alpha, -1037199248);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(x + right[0] + up[0]);
							vertexWriter.writeFloatBE(y + right[1] + up[1]);
							vertexWriter.writeFloatBE(z + right[2] + up[2]);
							vertexWriter.putByteRaw(red, -1820231233);
							vertexWriter.putByteRaw(green, -1939452259);
							vertexWriter.putByteRaw(blue, -1200581833);
							vertexWriter.putByteRaw(alpha, -906446248);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x + right[0] - up[0]);
							vertexWriter.writeFloatBE(y + right[1] - up[1]);
							vertexWriter.writeFloatBE(z + right[2] - up[2]);
							vertexWriter.putByteRaw(red, -1493819938);
							vertexWriter.putByteRaw(green, -1334467470);
							vertexWriter.putByteRaw(blue, -2067466937);
							vertexWriter.putByteRaw(alpha, -1033579899);
						} else {
							// Unrotated corners use the camera offsets from this call's modelview
							// read, so every zero-yaw particle in the call shares one orientation.
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x + sumX * -s);
							vertexWriter.writeFloatBE(y + sumY * -s);
							vertexWriter.writeFloatBE(z + sumZ * -s);
							vertexWriter.putByteRaw(red, -1278459824);
							vertexWriter.putByteRaw(green, -913983385);
							vertexWriter.putByteRaw(blue, -1789138260);
							vertexWriter.putByteRaw(alpha, -1655382384);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(x + negDiffX * s);
							vertexWriter.writeFloatBE(y + negDiffY * s);
							vertexWriter.writeFloatBE(z + negDiffZ * s);
							vertexWriter.putByteRaw(red, -1569190333);
							vertexWriter.putByteRaw(green, -1580909831);
							vertexWriter.putByteRaw(blue, -879265728);
							vertexWriter.putByteRaw(alpha, -1625596781);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(x + sumX * s);
							vertexWriter.writeFloatBE(y + sumY * s);
							vertexWriter.writeFloatBE(z + sumZ * s);
							vertexWriter.putByteRaw(red, -1650273725);
							vertexWriter.putByteRaw(green, -1234624654);
							vertexWriter.putByteRaw(blue, -1500032450);
							vertexWriter.putByteRaw(alpha, -2085753529);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x + diffX * s);
							vertexWriter.writeFloatBE(y + diffY * s);
							vertexWriter.writeFloatBE(z + diffZ * s);
							vertexWriter.putByteRaw(red, -968966891);
							vertexWriter.putByteRaw(green, -1518857515);
							vertexWriter.putByteRaw(blue, -948089994);
							vertexWriter.putByteRaw(alpha, -1862221611);
						}
					}
					// Spilled particles come right after the bucket's regular ones, before the
					// walk moves to the next lower bucket.
					if (bucketParticleCounts[bucket] > 64) {
						int bi = bucketParticleCounts[bucket] - 64 - 1;
						for (int t = overflowBucketCounts[bi] - 1; t >= 0; t--) {
							p = overflowParticles[bi][t];
							int packed = p.flagBits;
							red = (byte) (packed >> 16);
							green = (byte) (packed >> 8);
							blue = (byte) packed;
							alpha = (byte) (packed >>> 24);
							x = p.posX >> 12;
							y = p.posY >> 12;
							z = p.posZ >> 12;
							s = p.count >> 12;
							if (p.yaw != 0) {
								gl.scratchMatrix.setScaleTranslate(p.yaw, s, s, 0.0F, 0.0F, 0.0F);
								gl.scratchMatrix.multiplyBy(gl.worldMatrix);
								gl.scratchMatrix.transformDir(1.0F, 0.0F, 0.0F, right);
								gl.scratchMatrix.transformDir(0.0F, 1.0F, 0.0F, up);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(x - right[0] - up[0]);
								vertexWriter.writeFloatBE(y - right[1] - up[1]);
								vertexWriter.writeFloatBE(z - right[2] - up[2]);
								vertexWriter.putByteRaw(red, -2107600270);
								vertexWriter.putByteRaw(green, -1967650502);
								vertexWriter.putByteRaw(blue, -2012018026);
								vertexWriter.putByteRaw(alpha, -2065472977);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(x - right[0] + up[0]);
								vertexWriter.writeFloatBE(y - right[1] + up[1]);
								vertexWriter.writeFloatBE(z - right[2] + up[2]);
								vertexWriter.putByteRaw(red, -2076391198);
								vertexWriter.putByteRaw(green, -1319339397);
								vertexWriter.putByteRaw(blue, -2077694753);
								vertexWriter.putByteRaw(alpha, -1066236827);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(x + right[0] + up[0]);
								vertexWriter.writeFloatBE(y + right[1] + up[1]);
								vertexWriter.writeFloatBE(z + right[2] + up[2]);
								vertexWriter.putByteRaw(red, -1382283305);
								vertexWriter.putByteRaw(green, -963136944);
								vertexWriter.putByteRaw(blue, -1853054734);
								vertexWriter.putByteRaw(alpha, -966787056);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(x + right[0] - up[0]);
								vertexWriter.writeFloatBE(y + right[1] - up[1]);
								vertexWriter.writeFloatBE(z + right[2] - up[2]);
								vertexWriter.putByteRaw(red, -1352397198);
								vertexWriter.putByteRaw(green, -1382491308);
								vertexWriter.putByteRaw(blue, -1456575467);
								vertexWriter.putByteRaw(alpha, -2134982983);
							} else {
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(x + sumX * -s);
								vertexWriter.writeFloatBE(y + sumY * -s);
								vertexWriter.writeFloatBE(z + sumZ * -s);
								vertexWriter.putByteRaw(red, -1961750818);
								vertexWriter.putByteRaw(green, -1677582688);
								vertexWriter.putByteRaw(blue, -2103858142);
								vertexWriter.putByteRaw(alpha, -1903867810);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(x + negDiffX * s);
								vertexWriter.writeFloatBE(y + negDiffY * s);
								vertexWriter.writeFloatBE(z + negDiffZ * s);
								vertexWriter.putByteRaw(red, -2035629511);
								vertexWriter.putByteRaw(green, -1206423974);
								vertexWriter.putByteRaw(blue, -1869675633);
								vertexWriter.putByteRaw(alpha, -1251166040);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(x + sumX * s);
								vertexWriter.writeFloatBE(y + sumY * s);
								vertexWriter.writeFloatBE(z + sumZ * s);
								vertexWriter.putByteRaw(red, -1281153353);
								vertexWriter.putByteRaw(green, -1591514353);
								vertexWriter.putByteRaw(blue, -1215123919);
								vertexWriter.putByteRaw(alpha, -979205677);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(x + diffX * s);
								vertexWriter.writeFloatBE(y + diffY * s);
								vertexWriter.writeFloatBE(z + diffZ * s);
								vertexWriter.putByteRaw(red, -1309269812);
								vertexWriter.putByteRaw(green, -1115002734);
								vertexWriter.putByteRaw(blue, -1843907257);
								vertexWriter.putByteRaw(alpha, -1957704551);
							}
						}
					}
				}
			}
		} else {
			// Little-endian half; the vertex content is the same as in the big-endian half, only
			// the float byte order differs.
			for (bucket = buckets - 1; bucket >= 0; bucket--) {
				int count = bucketParticleCounts[bucket] > 64 ? 64
						: bucketParticleCounts[bucket];
				if (count > 0) {
					for (k = count - 1; k >= 0; k--) {
						p = bucketParticles[bucket][k];
						int packed = p.flagBits;
						red = (byte) (packed >> 16);
						green = (byte) (packed >> 8);
						blue = (byte) packed;
						alpha = (byte) (packed >>> 24);
						x = p.posX >> 12;
						y = p.posY >> 12;
						z = p.posZ >> 12;
						s = p.count >> 12;
						// Rotated particles go through the shared scratch matrix one at a time, so
						// the order of the four matrix calls per particle must stay as written.
						if (p.yaw != 0) {
							gl.scratchMatrix.setScaleTranslate(p.yaw, s, s, 0.0F, 0.0F, 0.0F);
							gl.scratchMatrix.multiplyBy(gl.worldMatrix);
							gl.scratchMatrix.transformDir(1.0F, 0.0F, 0.0F, right);
							gl.scratchMatrix.transformDir(0.0F, 1.0F, 0.0F, up);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x - right[0] - up[0]);
							vertexWriter.writeFloatLE(y - right[1] - up[1]);
							vertexWriter.writeFloatLE(z - right[2] - up[2]);
							vertexWriter.putByteRaw(red, -1944417447);
							vertexWriter.putByteRaw(green, -1074495027);
							vertexWriter.putByteRaw(blue, -2068149267);
							vertexWriter.putByteRaw(alpha, -1289661890);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x - right[0] + up[0]);
							vertexWriter.writeFloatLE(y - right[1] + up[1]);
							vertexWriter.writeFloatLE(z - right[2] + up[2]);
							vertexWriter.putByteRaw(red, -1445854564);
							vertexWriter.putByteRaw(green, -1755081024);
							vertexWriter.putByteRaw(blue, -1801837767);
							vertexWriter.putByteRaw(alpha, -1053198613);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x + right[0] + up[0]);
							vertexWriter.writeFloatLE(y + right[1] + up[1]);
							vertexWriter.writeFloatLE(z + right[2] + up[2]);
							vertexWriter.putByteRaw(red, -2111584761);
							vertexWriter.putByteRaw(green, -1961704249);
							vertexWriter.putByteRaw(blue, -1809002117);
							vertexWriter.putByteRaw(alpha, -945642283);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x + right[0] - up[0]);
							vertexWriter.writeFloatLE(y + right[1] - up[1]);
							vertexWriter.writeFloatLE(z + right[2] - up[2]);
							vertexWriter.putByteRaw(red, -1330226488);
							vertexWriter.putByteRaw(green, -1174311336);
							vertexWriter.putByteRaw(blue, -1164216916);
							vertexWriter.putByteRaw(alpha, -1904092103);
						} else {
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x + sumX * -s);
							vertexWriter.writeFloatLE(y + sumY * -s);
							vertexWriter.writeFloatLE(z + sumZ * -s);
							vertexWriter.putByteRaw(red, -1351935500);
							vertexWriter.putByteRaw(green, -1370557280);
							vertexWriter.putByteRaw(blue, -1307587710);
							vertexWriter.putByteRaw(alpha, -2041770430);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x + negDiffX * s);
							vertexWriter.writeFloatLE(y + negDiffY * s);
							vertexWriter.writeFloatLE(z + negDiffZ * s);
							vertexWriter.putByteRaw(red, -1536533321);
							vertexWriter.putByteRaw(green, -2032167763);
							vertexWriter.putByteRaw(blue, -1526784086);
							vertexWriter.putByteRaw(alpha, -1976699616);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x + sumX * s);
							vertexWriter.writeFloatLE(y + sumY * s);
							vertexWriter.writeFloatLE(z + sumZ * s);
							vertexWriter.putByteRaw(red, -2049180319);
							vertexWriter.putByteRaw(green, -1640986185);
							vertexWriter.putByteRaw(blue, -1504709420);
							vertexWriter.putByteRaw(alpha, -940506577);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x + diffX * s);
							vertexWriter.writeFloatLE(y + diffY * s);
							vertexWriter.writeFloatLE(z + diffZ * s);
							vertexWriter.putByteRaw(red, -921972621);
							vertexWriter.putByteRaw(green, -1965460298);
							vertexWriter.putByteRaw(blue, -1960013218);
							vertexWriter.putByteRaw(alpha, -1690828982);
						}
					}
					// Spill decoding identical to drawBuckets; a count of 70 reads spill list 5.
					if (bucketParticleCounts[bucket] > 64) {
						int bi = bucketParticleCounts[bucket] - 64 - 1;
						for (int t = overflowBucketCounts[bi] - 1; t >= 0; t--) {
							p = overflowParticles[bi][t];
							int packed = p.flagBits;
							red = (byte) (packed >> 16);
							green = (byte) (packed >> 8);
							blue = (byte) packed;
							alpha = (byte) (packed >>> 24);
							x = p.posX >> 12;
							y = p.posY >> 12;
							z = p.posZ >> 12;
							s = p.count >> 12;
							if (p.yaw != 0) {
								gl.scratchMatrix.setScaleTranslate(p.yaw, s, s, 0.0F, 0.0F, 0.0F);
								gl.scratchMatrix.multiplyBy(gl.worldMatrix);
								gl.scratchMatrix.transformDir(1.0F, 0.0F, 0.0F, right);
								gl.scratchMatrix.transformDir(0.0F, 1.0F, 0.0F, up);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(x - right[0] - up[0]);
								vertexWriter.writeFloatLE(y - right[1] - up[1]);
								vertexWriter.writeFloatLE(z - right[2] - up[2]);
								vertexWriter.putByteRaw(red, -1800159451);
								vertexWriter.putByteRaw(green, -2069790704);
								vertexWriter.putByteRaw(blue, -1935915927);
								vertexWriter.putByteRaw(alpha, -926392277);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(x - right[0] + up[0]);
								vertexWriter.writeFloatLE(y - right[1] + up[1]);
								vertexWriter.writeFloatLE(z - right[2] + up[2]);
								vertexWriter.putByteRaw(red, -1577925789);
								vertexWriter.putByteRaw(green, -1223532246);
								vertexWriter.putByteRaw(blue, -903824376);
								vertexWriter.putByteRaw(alpha, -1653905902);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(x + right[0] + up[0]);
								vertexWriter.writeFloatLE(y + right[1] + up[1]);
								vertexWriter.writeFloatLE(z + right[2] + up[2]);
								vertexWriter.putByteRaw(red, -1978679719);
								vertexWriter.putByteRaw(green, -1817021951);
								vertexWriter.putByteRaw(blue, -2019183729);
								vertexWriter.putByteRaw(alpha, -1711670175);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(x + right[0] - up[0]);
								vertexWriter.writeFloatLE(y + right[1] - up[1]);
								vertexWriter.writeFloatLE(z + right[2] - up[2]);
								vertexWriter.putByteRaw(red, -2061413153);
								vertexWriter.putByteRaw(green, -1247831018);
								vertexWriter.putByteRaw(blue, -1813904201);
								vertexWriter.putByteRaw(alpha, -2053380284);
							} else {
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(x + sumX * -s);
								vertexWriter.writeFloatLE(y + sumY * -s);
								vertexWriter.writeFloatLE(z + sumZ * -s);
								vertexWriter.putByteRaw(red, -1116084704);
								vertexWriter.putByteRaw(green, -1217364361);
								vertexWriter.putByteRaw(blue, -1446313372);
								vertexWriter.putByteRaw(alpha, -970261504);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(x + negDiffX * s);
								vertexWriter.writeFloatLE(y + negDiffY * s);
								vertexWriter.writeFloatLE(z + negDiffZ * s);
								vertexWriter.putByteRaw(red, -1628209853);
								vertexWriter.putByteRaw(green, -1521200886);
								vertexWriter.putByteRaw(blue, -1094068383);
								vertexWriter.putByteRaw(alpha, -1976628631);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(x + sumX * s);
								vertexWriter.writeFloatLE(y + sumY * s);
								vertexWriter.writeFloatLE(z + sumZ * s);
								vertexWriter.putByteRaw(red, -1537242657);
								vertexWriter.putByteRaw(green, -1470991426);
								vertexWriter.putByteRaw(blue, -918498776);
								vertexWriter.putByteRaw(alpha, -932088446);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(x + diffX * s);
								vertexWriter.writeFloatLE(y + diffY * s);
								vertexWriter.writeFloatLE(z + diffZ * s);
								vertexWriter.putByteRaw(red, -1271251926);
								vertexWriter.putByteRaw(green, -1685539505);
								vertexWriter.putByteRaw(blue, -1863476570);
								vertexWriter.putByteRaw(alpha, -1328148720);
							}
						}
					}
				}
			}
		}
		// Same guarded upload and single draw as drawBuckets, with vertex count equal to the
		// derived length divided by 24.
		if (vertexWriter.position * 512274307 != 0) {
			vertexBuffer.setData(24, vertexWriter.buffer, vertexWriter.position * 512274307);
			gl.bindVertexArrays(positionEntry, null, colorEntry, texCoordEntry);
			gl.drawArrays(7, 0, (vertexWriter.position * 512274307) / 24);
		}
	}

	/**
	 * Another copy of the drawBuckets steps with its own opaque second arguments to putByteRaw. It
	 * shares vertexWriter, vertexBuffer and the bucket tables with drawBuckets and drawBuckets2,
	 * so any of the three overwrites the others' staged vertices.
	 */
	void drawBuckets3(OpenGlRenderer gl, int buckets) {
		OpenGL.glGetFloatv(2982, matrixBuffer, 0);
		float m0 = matrixBuffer[0]; float m4 = matrixBuffer[4]; float m8 = matrixBuffer[8];
		float m1 = matrixBuffer[1]; float m5 = matrixBuffer[5]; float m9 = matrixBuffer[9];
		float sumX = m0 + m1; float sumY = m4 + m5; float sumZ = m8 + m9;
		float diffX = m0 - m1; float diffY = m4 - m5; float diffZ = m8 - m9;
		float negDiffX = m1 - m0; float negDiffY = m5 - m4; float negDiffZ = m9 - m8;
		float[] right = new float[3];
		float[] up = new float[3];
		// Copies invMatrix into worldMatrix on the shared renderer; the copy stays there after
		// this method returns.
		gl.worldMatrix.copyFrom(gl.invMatrix);
		vertexWriter.position = 0;
		int bucket;
		int k;
		Particle p;
		byte red;
		byte green;
		byte blue;
		byte alpha;
		float x;
		float y;
		float z;
		int s;
		if (gl.bigEndian) {
			for (bucket = buckets - 1; bucket >= 0; bucket--) {
				// Counts above 64 are spill codes, clamped here so the regular-slot walk stays
				// within the 64-wide rows.
				int count = bucketParticleCounts[bucket] > 64 ? 64
						: bucketParticleCounts[bucket];
				if (count > 0) {
					for (k = count - 1; k >= 0; k--) {
						p = bucketParticles[bucket][k];
						int packed = p.flagBits;
						red = (byte) (packed >> 16);
						green = (byte) (packed >> 8);
						blue = (byte) packed;
						alpha = (byte) (packed >>> 24);
						x = p.posX >> 12;
						y = p.posY >> 12;
						z = p.posZ >> 12;
						s = p.count >> 12;
						// Non-zero yaw takes the matrix route, whose right and up vectors already
						// include the size s.
						if (p.yaw != 0) {
							gl.scratchMatrix.setScaleTranslate(p.yaw, s, s, 0.0F, 0.0F, 0.0F);
							gl.scratchMatrix.multiplyBy(gl.worldMatrix);
							gl.scratchMatrix.transformDir(1.0F, 0.0F, 0.0F, right);
							gl.scratchMatrix.transformDir(0.0F, 1.0F, 0.0F, up);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x - right[0] - up[0]);
							vertexWriter.writeFloatBE(y - right[1] - up[1]);
							vertexWriter.writeFloatBE(z - right[2] - up[2]);
							vertexWriter.putByteRaw(red, -1170601755);
							vertexWriter.putByteRaw(green, -1054845081);
							vertexWriter.putByteRaw(blue, -1526181144);
							vertexWriter.putByteRaw(alpha, -981627161);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(x - right[0] + up[0]);
							vertexWriter.writeFloatBE(y - right[1] + up[1]);
							vertexWriter.writeFloatBE(z - right[2] + up[2]);
							vertexWriter.putByteRaw(red, -1416294169);
							vertexWriter.putByteRaw(green, -1224717585);
							vertexWriter.putByteRaw(blue, -1382825009);
							vertexWriter.putByteRaw(alpha, -1153028457);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(x + right[0] + up[0]);
							vertexWriter.writeFloatBE(y + right[1] + up[1]);
							vertexWriter.writeFloatBE(z + right[2] + up[2]);
							vertexWriter.putByteRaw(red, -931229364);
							vertexWriter.putByteRaw(green, -1243619779);
							vertexWriter.putByteRaw(blue, -2053413891);
							vertexWriter.putByteRaw(alpha, -1309807491);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x + right[0] - up[0]);
							vertexWriter.writeFloatBE(y + right[1] - up[1]);
							vertexWriter.writeFloatBE(z + right[2] - up[2]);
							vertexWriter.putByteRaw(red, -1027362312);
							vertexWriter.putByteRaw(green, -1751171489);
							vertexWriter.putByteRaw(blue, -1569023949);
							vertexWriter.putByteRaw(alpha, -1769430466);
						} else {
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x + sumX * -s);
							vertexWriter.writeFloatBE(y + sumY * -s);
							vertexWriter.writeFloatBE(z + sumZ * -s);
							vertexWriter.putByteRaw(red, -1555717714);
							vertexWriter.putByteRaw(green, -1439308697);
							vertexWriter.putByteRaw(blue, -1001190674);
							vertexWriter.putByteRaw(alpha, -1830199834);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(x + negDiffX * s);
							vertexWriter.writeFloatBE(y + negDiffY * s);
							vertexWriter.writeFloatBE(z + negDiffZ * s);
							vertexWriter.putByteRaw(red, -1241015614);
							vertexWriter.putByteRaw(green, -926013844);
							vertexWriter.putByteRaw(blue, -1530469443);
							vertexWriter.putByteRaw(alpha, -1706594030);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(x + sumX * s);
							vertexWriter.writeFloatBE(y + sumY * s);
							vertexWriter.writeFloatBE(z + sumZ * s);
							vertexWriter.putByteRaw(red, -1338959001);
							vertexWriter.putByteRaw(green, -1272469150);
							vertexWriter.putByteRaw(blue, -1956552579);
							vertexWriter.putByteRaw(alpha, -1152870022);
							vertexWriter.writeFloatBE(1.0F);
							vertexWriter.writeFloatBE(0.0F);
							vertexWriter.writeFloatBE(x + diffX * s);
							vertexWriter.writeFloatBE(y + diffY * s);
							vertexWriter.writeFloatBE(z + diffZ * s);
							vertexWriter.putByteRaw(red, -1946691511);
							vertexWriter.putByteRaw(green, -1999985793);
							vertexWriter.putByteRaw(blue, -1296681221);
							vertexWriter.putByteRaw(alpha, -1424971186);
						}
					}
					// The spill lists lent in the current run are drawn through their owning
					// buckets; a list no bucket points to is not read.
					if (bucketParticleCounts[bucket] > 64) {
						int bi = bucketParticleCounts[bucket] - 64 - 1;
						for (int t = overflowBucketCounts[bi] - 1; t >= 0; t--) {
							p = overflowParticles[bi][t];
							int packed = p.flagBits;
							red = (byte) (packed >> 16);
							green = (byte) (packed >> 8);
							blue = (byte) packed;
							alpha = (byte) (packed >>> 24);
							x = p.posX >> 12;
							y = p.posY >> 12;
							z = p.posZ >> 12;
							s = p.count >> 12;
							if (p.yaw != 0) {
								gl.scratchMatrix.setScaleTranslate(p.yaw, s, s, 0.0F, 0.0F, 0.0F);
								gl.scratchMatrix.multiplyBy(gl.worldMatrix);
								gl.scratchMatrix.transformDir(1.0F, 0.0F, 0.0F, right);
								gl.scratchMatrix.transformDir(0.0F, 1.0F, 0.0F, up);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(x - right[0] - up[0]);
								vertexWriter.writeFloatBE(y - right[1] - up[1]);
								vertexWriter.writeFloatBE(z - right[2] - up[2]);
								vertexWriter.putByteRaw(red, -1975623461);
								vertexWriter.putByteRaw(green, -1282048378);
								vertexWriter.putByteRaw(blue, -1005261034);
								vertexWriter.putByteRaw(alpha, -1389399184);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(x - right[0] + up[0]);
								vertexWriter.writeFloatBE(y - right[1] + up[1]);
								vertexWriter.writeFloatBE(z - right[2] + up[2]);
								vertexWriter.putByteRaw(red, -1619667874);
								vertexWriter.putByteRaw(green, -1215252305);
								vertexWriter.putByteRaw(blue, -1157437773);
								vertexWriter.putByteRaw(alpha, -1093371591);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(x + right[0] + up[0]);
								vertexWriter.writeFloatBE(y + right[1] + up[1]);
								vertexWriter.writeFloatBE(z + right[2] + up[2]);
								vertexWriter.putByteRaw(red, -1939214038);
								vertexWriter.putByteRaw(green, -1494834998);
								vertexWriter.putByteRaw(blue, -1207020699);
								vertexWriter.putByteRaw(alpha, -2019892845);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(x + right[0] - up[0]);
								vertexWriter.writeFloatBE(y + right[1] - up[1]);
								vertexWriter.writeFloatBE(z + right[2] - up[2]);
								vertexWriter.putByteRaw(red, -1238719905);
								vertexWriter.putByteRaw(green, -1231564529);
								vertexWriter.putByteRaw(blue, -1608980789);
								vertexWriter.putByteRaw(alpha, -973608694);
							} else {
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(x + sumX * -s);
								vertexWriter.writeFloatBE(y + sumY * -s);
								vertexWriter.writeFloatBE(z + sumZ * -s);
								vertexWriter.putByteRaw(red, -936801173);
								vertexWriter.putByteRaw(green, -2126182302);
								vertexWriter.putByteRaw(blue, -2120730203);
								vertexWriter.putByteRaw(alpha, -1010281687);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(x + negDiffX * s);
								vertexWriter.writeFloatBE(y + negDiffY * s);
								vertexWriter.writeFloatBE(z + negDiffZ * s);
								vertexWriter.putByteRaw(red, -1032449895);
								vertexWriter.putByteRaw(green, -1708806532);
								vertexWriter.putByteRaw(blue, -2044046381);
								vertexWriter.putByteRaw(alpha, -875040810);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(x + sumX * s);
								vertexWriter.writeFloatBE(y + sumY * s);
								vertexWriter.writeFloatBE(z + sumZ * s);
								vertexWriter.putByteRaw(red, -2059830652);
								vertexWriter.putByteRaw(green, -1149193419);
								vertexWriter.putByteRaw(blue, -904404937);
								vertexWriter.putByteRaw(alpha, -1439186592);
								vertexWriter.writeFloatBE(1.0F);
								vertexWriter.writeFloatBE(0.0F);
								vertexWriter.writeFloatBE(x + diffX * s);
								vertexWriter.writeFloatBE(y + diffY * s);
								vertexWriter.writeFloatBE(z + diffZ * s);
								vertexWriter.putByteRaw(red, -1994351476);
								vertexWriter.putByteRaw(green, -1487823572);
								vertexWriter.putByteRaw(blue, -1223063493);
								vertexWriter.putByteRaw(alpha, -1348802152);
							}
						}
					}
				}
			}
		} else {
			// Little-endian counterpart of the loop above; the bucket, slot and spill order is the
			// same.
			for (bucket = buckets - 1; bucket >= 0; bucket--) {
				int count = bucketParticleCounts[bucket] > 64 ? 64
						: bucketParticleCounts[bucket];
				if (count > 0) {
					for (k = count - 1; k >= 0; k--) {
						p = bucketParticles[bucket][k];
						int packed = p.flagBits;
						red = (byte) (packed >> 16);
						green = (byte) (packed >> 8);
						blue = (byte) packed;
						alpha = (byte) (packed >>> 24);
						x = p.posX >> 12;
						y = p.posY >> 12;
						z = p.posZ >> 12;
						s = p.count >> 12;
						if (p.yaw != 0) {
							gl.scratchMatrix.setScaleTranslate(p.yaw, s, s, 0.0F, 0.0F, 0.0F);
							gl.scratchMatrix.multiplyBy(gl.worldMatrix);
							gl.scratchMatrix.transformDir(1.0F, 0.0F, 0.0F, right);
							gl.scratchMatrix.transformDir(0.0F, 1.0F, 0.0F, up);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x - right[0] - up[0]);
							vertexWriter.writeFloatLE(y - right[1] - up[1]);
							vertexWriter.writeFloatLE(z - right[2] - up[2]);
							vertexWriter.putByteRaw(red, -1845156035);
							vertexWriter.putByteRaw(green, -1448355151);
							vertexWriter.putByteRaw(blue, -1983060363);
							vertexWriter.putByteRaw(alpha, -1964591373);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x - right[0] + up[0]);
							vertexWriter.writeFloatLE(y - right[1] + up[1]);
							vertexWriter.writeFloatLE(z - right[2] + up[2]);
							vertexWriter.putByteRaw(red, -1563996705);
							vertexWriter.putByteRaw(green, -2052787244);
							vertexWriter.putByteRaw(blue, -930330722);
							vertexWriter.putByteRaw(alpha, -1123885282);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x + right[0] + up[0]);
							vertexWriter.writeFloatLE(y + right[1] + up[1]);
							vertexWriter.writeFloatLE(z + right[2] + up[2]);
							vertexWriter.putByteRaw(red, -1258856800);
							vertexWriter.putByteRaw(green, -2049074757);
							vertexWriter.putByteRaw(blue, -1894243210);
							vertexWriter.putByteRaw(alpha, -1406725271);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x + right[0] - up[0]);
							vertexWriter.writeFloatLE(y + right[1] - up[1]);
							vertexWriter.writeFloatLE(z + right[2] - up[2]);
							vertexWriter.putByteRaw(red, -1295105280);
							vertexWriter.putByteRaw(green, -1631648101);
							vertexWriter.putByteRaw(blue, -2130884571);
							vertexWriter.putByteRaw(alpha, -1949210164);
						} else {
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x + sumX * -s);
							vertexWriter.writeFloatLE(y + sumY * -s);
							vertexWriter.writeFloatLE(z + sumZ * -s);
							vertexWriter.putByteRaw(red, -1027150335);
							vertexWriter.putByteRaw(green, -1167555693);
							vertexWriter.putByteRaw(blue, -1844418181);
							vertexWriter.putByteRaw(alpha, -1658095801);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x + negDiffX * s);
							vertexWriter.writeFloatLE(y + negDiffY * s);
							vertexWriter.writeFloatLE(z + negDiffZ * s);
							vertexWriter.putByteRaw(red, -879435550);
							vertexWriter.putByteRaw(green, -1635061526);
							vertexWriter.putByteRaw(blue, -912568366);
							vertexWriter.putByteRaw(alpha, -1622214594);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(x + sumX * s);
							vertexWriter.writeFloatLE(y + sumY * s);
							vertexWriter.writeFloatLE(z + sumZ * s);
							vertexWriter.putByteRaw(red, -1912153042);
							vertexWriter.putByteRaw(green, -1907736815);
							vertexWriter.putByteRaw(blue, -864270099);
							vertexWriter.putByteRaw(alpha, -1952658130);
							vertexWriter.writeFloatLE(1.0F);
							vertexWriter.writeFloatLE(0.0F);
							vertexWriter.writeFloatLE(x + diffX * s);
							vertexWriter.writeFloatLE(y + diffY * s);
							vertexWriter.writeFloatLE(z + diffZ * s);
							vertexWriter.putByteRaw(red, -921132231);
							vertexWriter.putByteRaw(green, -1068709992);
							vertexWriter.putByteRaw(blue, -1625679325);
							vertexWriter.putByteRaw(alpha, -1396549870);
						}
					}
					// Same decoding of the spill index; with overflowCount capped at 64, the index
					// stays between 0 and 63.
					if (bucketParticleCounts[bucket] > 64) {
						int bi = bucketParticleCounts[bucket] - 64 - 1;
						for (int t = overflowBucketCounts[bi] - 1; t >= 0; t--) {
							p = overflowParticles[bi][t];
							int packed = p.flagBits;
							red = (byte) (packed >> 16);
							green = (byte) (packed >> 8);
							blue = (byte) packed;
							alpha = (byte) (packed >>> 24);
							x = p.posX >> 12;
							y = p.posY >> 12;
							z = p.posZ >> 12;
							s = p.count >> 12;
							if (p.yaw != 0) {
								gl.scratchMatrix.setScaleTranslate(p.yaw, s, s, 0.0F, 0.0F, 0.0F);
								gl.scratchMatrix.multiplyBy(gl.worldMatrix);
								gl.scratchMatrix.transformDir(1.0F, 0.0F, 0.0F, right);
								gl.scratchMatrix.transformDir(0.0F, 1.0F, 0.0F, up);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(x - right[0] - up[0]);
								vertexWriter.writeFloatLE(y - right[1] - up[1]);
								vertexWriter.writeFloatLE(z - right[2] - up[2]);
								vertexWriter.putByteRaw(red, -1453464402);
								vertexWriter.putByteRaw(green, -1957563177);
								vertexWriter.putByteRaw(
										blue, -1840394633);
								vertexWriter.putByteRaw(alpha, -2029012705);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(x - right[0] + up[0]);
								vertexWriter.writeFloatLE(y - right[1] + up[1]);
								vertexWriter.writeFloatLE(z - right[2] + up[2]);
								vertexWriter.putByteRaw(red, -1245275800);
								vertexWriter.putByteRaw(green, -1272818511);
								vertexWriter.putByteRaw(blue, -1578426949);
								vertexWriter.putByteRaw(alpha, -1361897217);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(x + right[0] + up[0]);
								vertexWriter.writeFloatLE(y + right[1] + up[1]);
								vertexWriter.writeFloatLE(z + right[2] + up[2]);
								vertexWriter.putByteRaw(red, -1892631097);
								vertexWriter.putByteRaw(green, -1889837489);
								vertexWriter.putByteRaw(blue, -953528674);
								vertexWriter.putByteRaw(alpha, -1338920074);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(x + right[0] - up[0]);
								vertexWriter.writeFloatLE(y + right[1] - up[1]);
								vertexWriter.writeFloatLE(z + right[2] - up[2]);
								vertexWriter.putByteRaw(red, -2106819867);
								vertexWriter.putByteRaw(green, -1197661861);
								vertexWriter.putByteRaw(blue, -1944997238);
								vertexWriter.putByteRaw(alpha, -1494148431);
							} else {
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(x + sumX * -s);
								vertexWriter.writeFloatLE(y + sumY * -s);
								vertexWriter.writeFloatLE(z + sumZ * -s);
								vertexWriter.putByteRaw(red, -1852552016);
								vertexWriter.putByteRaw(green, -1005114996);
								vertexWriter.putByteRaw(blue, -1295134706);
								vertexWriter.putByteRaw(alpha, -2034862494);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(x + negDiffX * s);
								vertexWriter.writeFloatLE(y + negDiffY * s);
								vertexWriter.writeFloatLE(z + negDiffZ * s);
								vertexWriter.putByteRaw(red, -964359193);
								vertexWriter.putByteRaw(green, -994984836);
								vertexWriter.putByteRaw(blue, -1204687963);
								vertexWriter.putByteRaw(alpha, -917880086);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(x + sumX * s);
								vertexWriter.writeFloatLE(y + sumY * s);
								vertexWriter.writeFloatLE(z + sumZ * s);
								vertexWriter.putByteRaw(red, -1517330031);
								vertexWriter.putByteRaw(green, -1600263565);
								vertexWriter.putByteRaw(blue, -936754608);
								vertexWriter.putByteRaw(alpha, -927708615);
								vertexWriter.writeFloatLE(1.0F);
								vertexWriter.writeFloatLE(0.0F);
								vertexWriter.writeFloatLE(x + diffX * s);
								vertexWriter.writeFloatLE(y + diffY * s);
								vertexWriter.writeFloatLE(z + diffZ * s);
								vertexWriter.putByteRaw(red, -1986076187);
								vertexWriter.putByteRaw(green, -1321653319);
								vertexWriter.putByteRaw(blue, -1592709112);
								vertexWriter.putByteRaw(alpha, -1971380637);
							}
						}
					}
				}
			}
		}
		// Nothing is uploaded or drawn when no particle was written, such as for a run whose
		// particles all landed in buckets of 1600 or more.
		if (vertexWriter.position * 512274307 != 0) {
			vertexBuffer.setData(24, vertexWriter.buffer, vertexWriter.position * 512274307);
			gl.bindVertexArrays(positionEntry, null, colorEntry, texCoordEntry);
			gl.drawArrays(7, 0, (vertexWriter.position * 512274307) / 24);
		}
	}

	/**
	 * Same steps as restoreRenderState: capture the alpha reference into the shared static field,
	 * then clear state, turn off the two lights and texture generation, and set the normal to (0,
	 * -1, 0).
	 */
	void restoreRenderState2(OpenGlRenderer gl) {
		savedAlphaRef = gl.alphaRef;
		gl.clearState();
		OpenGL.glDisable(16384);
		OpenGL.glDisable(16385);
		gl.setTextureGen(false);
		OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
	}

	/**
	 * Same steps as enableRenderState, including the compare-before-set on the alpha reference.
	 */
	void enableRenderState3(OpenGlRenderer gl) {
		gl.setTextureGen(true);
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		if (gl.alphaRef != savedAlphaRef)
			gl.setAlphaRef(savedAlphaRef);
	}

	/**
	 * Same buffer and binding setup as setupBuffers; the three entries share the new buffer and
	 * describe one 24-byte interleaved vertex.
	 */
	void setupBuffers3(OpenGlRenderer gl) {
		vertexBuffer = gl.createVertexBuffer(24, (byte[]) null, 196584, true);
		texCoordEntry = new BindingEntry(vertexBuffer, 5126, 2, 0);
		positionEntry = new BindingEntry(vertexBuffer, 5126, 3, 8);
		colorEntry = new BindingEntry(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Same steps as enableRenderState: texture generation on, lights 0 and 1 on, and savedAlphaRef
	 * reapplied if the current value differs.
	 */
	void enableRenderState4(OpenGlRenderer gl) {
		gl.setTextureGen(true);
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		if (gl.alphaRef != savedAlphaRef)
			gl.setAlphaRef(savedAlphaRef);
	}
}
