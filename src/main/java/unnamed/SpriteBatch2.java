package unnamed;

import java.nio.ByteBuffer;

import sun.misc.Unsafe;

/**
 * Collects quads and four-corner polygons in CPU-side arrays and draws them in chunks of at most
 * batchSize quads, one indexed draw call per run of consecutive quads that share a texture.
 */
public class SpriteBatch2{
	// vertex buffer
	int batchSize;
	VertexBuffer vertexBuffer;
	VertexAttribute layout;
	
	// index buffer
	Resource indexBuffer;
	
	// draw data
	int capacity = 128;
	/**
	 * Each quad stores 4 vertices of 4 floats (x, y, u, v), so quad i occupies vertices[i*16 ..
	 * i*16+15]. The per-vertex color is kept once per quad in colors.
	 */
	float[] vertices = new float[16 * capacity]; // 16 floats per quad
	PixelSurface[] textures = new PixelSurface[capacity];
	int[] colors = new int[capacity];
	/**
	 * Number of quads queued but not yet drawn. It indexes vertices (times 16), textures and
	 * colors alike, so all three arrays must keep the same capacity.
	 */
	int count = 0;
	
	/**
	 * When the state is BATCHING, every add call flushes right away, so the batch never holds more
	 * than one quad in that mode.
	 */
	BatchState state = BatchState.IDLE;
	BatchState previousState;
	
	// context data
	final GraphicsContext context;
	/**
	 * Reused on every add call to receive the current clip rectangle as x1, y1, x2, y2, which
	 * avoids allocating an array per call.
	 */
	int[] clipRect = new int[4];
	
	/**
	 * Builds a dynamic vertex buffer sized for batchSize quads and a static index buffer that
	 * describes batchSize quads as two triangles each. batchSize must keep the largest vertex
	 * index, batchSize*4-1, within a short, because indices are written with putShort.
	 */
	SpriteBatch2(GraphicsContext context, int batchSize){
		this.context = context;
		
		vertexBuffer = context.createVertexBuffer(true);
		// 24 is the vertex stride in bytes. Each vertex written in flush is 6 four-byte values (x,
		// y, z, u, v, color), so a quad takes 4*4*6 = 96 bytes.
		vertexBuffer.allocate(batchSize * 4 * 4 * 6, 24);
		
		layout = context.createVertexLayout(new VertexStream[]{new VertexStream(new VertexElement[]{VertexElement.POSITION, VertexElement.TEXCOORD, VertexElement.COLOR})});
		
		indexBuffer = context.createIndexBuffer(false);
		
		// 6 indices per quad. For example, batchSize 256 gives 1536 indices.
		int count = batchSize * 6;
		indexBuffer.setIndexCount(count);
		count *= indexBuffer.getIndexFormat().bytesPerIndex * 833557779;
		
		context.ensureScratchCapacity(count);
		ByteBuffer buf = context.scratchBuffer;
		
		// two triangles per quad
		buf.clear();
		// Quad i uses vertices 4i..4i+3 in the order A (x1,y1), B (x2,y1), C (x1,y2), D (x2,y2).
		// The triangles are A-C-B and C-D-B, so the add methods must keep writing corners in this
		// order.
		for(int i = 0; i < batchSize; ++i){
			buf.putShort((short)(i * 4));
			buf.putShort((short)(i * 4 + 2));
			buf.putShort((short)(i * 4 + 1));
			buf.putShort((short)(i * 4 + 2));
			buf.putShort((short)(i * 4 + 3));
			buf.putShort((short)(i * 4 + 1));
		}
		
		// The indices were written through scratchBuffer, but the upload reads from scratchData,
		// so both must refer to the same memory.
		indexBuffer.upload(0, count, context.scratchData);
		
		this.batchSize = batchSize;
		this.count = 0;
	}
	/**
	 * After this the batch cannot be used again: the buffers are null and any flush with queued
	 * quads would fail.
	 */
	void dispose(){
		vertexBuffer.release();
		indexBuffer.release();
		vertexBuffer = null;
		indexBuffer = null;
		layout = null;
		count = 0;
	}
	/**
	 * Doubles all three arrays only when they are exactly full, so a caller must call it before
	 * each single append. For example, 128 quads become 256, and only the count*16 used floats are
	 * copied.
	 */
	void growCapacity(){
		// resize vertex data buffer
		if(count == capacity){
			capacity *= 2;
			float[] vnew = new float[16 * capacity];
			
			for(int i = 0; i < count * 16; ++i)
				vnew[i] = vertices[i];
			
			vertices = vnew;
			
			PixelSurface[] tnew = new PixelSurface[capacity];
			int[] cnew = new int[capacity];
			
			for(int i = 0; i < count; ++i){
				tnew[i] = textures[i];
				cnew[i] = colors[i];
			}
			
			textures = tnew;
			colors = cnew;
		}
	}
	void addClippedQuad(float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2, PixelSurface tex, int col){
		// A color whose top byte is zero is dropped without being queued. The top byte is taken as
		// alpha.
		if((col & 0xFF_000000) == 0) return; // alpha bits not set
		
		context.getClipRect(clipRect);
		
		int clipX1 = clipRect[0];
		int clipY1 = clipRect[1];
		int clipX2 = clipRect[2];
		int clipY2 = clipRect[3];
		
		// Trivial reject against the clip rectangle. An edge lying exactly on the clip border is
		// still kept.
		if(x1 > clipX2) return; // left is too far right
		if(y1 > clipY2) return; // top is too far down
		if(x2 < clipX1) return; // right is too far left
		if(y2 < clipY1) return; // bottom is too far up
		
		// The clipping below assumes x1 < x2 and y1 < y2. With a zero width or height, the
		// divisions in the branches below give infinity or NaN texture coordinates.
		float ddpx = x2 - x1, ddpy = y2 - y1, ddtx = u2 - u1, ddty = v2 - v1;
		// Moves each clipped edge inward and shifts its texture coordinate by the same fraction.
		// For example, x1=-10, x2=90, clip left 0 gives perc 0.1, so u1 gains a tenth of (u2-u1).
		if(x1 < clipX1){
			float dist = clipX1 - x1;
			float perc = dist / ddpx;
			
			u1 += perc * ddtx;
			x1 = clipX1;
		}
		if(y1 < clipY1){
			float dist = clipY1 - y1;
			float perc = dist / ddpy;
			
			v1 += perc * ddty;
			y1 = clipY1;
		}
		if(x2 > clipX2){
			float dist = x2 - clipX2;
			float perc = dist / ddpx;
			
			u2 -= perc * ddtx;
			x2 = clipX2;
		}
		if(y2 > clipY2){
			float dist = y2 - clipY2;
			float perc = dist / ddpy;
			
			v2 -= perc * ddty;
			y2 = clipY2;
		}
		
		// allocate vertex data
		this.ensureCapacity();
		
		float xA = toNdcX(x1);
		float yA = toNdcY(y1);
		float xB = toNdcX(x2);
		float yB = toNdcY(y2);
		
		// vertex A
		vertices[count * 16 +  0] = xA;
		vertices[count * 16 +  1] = yA;
		vertices[count * 16 +  2] = u1;
		vertices[count * 16 +  3] = v1;
		
		// vertex B
		vertices[count * 16 +  4] = xB;
		vertices[count * 16 +  5] = yA;
		vertices[count * 16 +  6] = u2;
		vertices[count * 16 +  7] = v1;
		
		// vertex C
		vertices[count * 16 +  8] = xA;
		vertices[count * 16 +  9] = yB;
		vertices[count * 16 + 10] = u1;
		vertices[count * 16 + 11] = v2;
		
		// vertex D
		vertices[count * 16 + 12] = xB;
		vertices[count * 16 + 13] = yB;
		vertices[count * 16 + 14] = u2;
		vertices[count * 16 + 15] = v2;
		
		// save texture
		textures[count] = tex;
		
		// swap red and blue channels if the color format requires it
		if(context.colorFormat == 1){
			int a = col & 0xFF;
			int r = col >> 16 & 0xFF;
			col = col & 0xFF_00_FF_00 | a << 16 | r;
		}
		
		colors[count] = col;
		
		// increment counter
		count += 1;
		
		// flush if necessary
		if(state == BatchState.BATCHING)
			this.flushAll();
	}
	/**
	 * Corners outside the clip rectangle are not cut geometrically. The method flushes what is
	 * queued, draws this polygon alone with the scissor set to the clip rectangle, and then turns
	 * the scissor off.
	 */
	void addClippedPolygon(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4,
			               float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4,
			               PixelSurface tex, int col){
		if((col & 0xFF_000000) == 0) return; // alpha bits not set
		
		context.getClipRect(clipRect);
		
		int clipX1 = clipRect[0];
		int clipY1 = clipRect[1];
		int clipX2 = clipRect[2];
		int clipY2 = clipRect[3];
		
		// test if any vertex is outside of the clip area
		int mask = 0;
		
		// Counts how many of the four corners lie past one clip edge. The shape is rejected only
		// when all four lie past the same edge, so a polygon that straddles a corner of the clip
		// area is still drawn and left to the scissor.
		int clipedVerts = (x1 < clipX1 ? 1 : 0) + (x2 < clipX1 ? 1 : 0) + (x3 < clipX1 ? 1 : 0) + (x4 < clipX1 ? 1 : 0);
		if(clipedVerts == 4) return; // return if all vertices are outside of the clip area
		else mask |= clipedVerts;
		
		clipedVerts = (x1 > clipX2 ? 1 : 0) + (x2 > clipX2 ? 1 : 0) + (x3 > clipX2 ? 1 : 0) + (x4 > clipX2 ? 1 : 0);
		if(clipedVerts == 4) return; // return if all vertices are outside of the clip area
		else mask |= clipedVerts;
		
		clipedVerts = (y1 < clipY1 ? 1 : 0) + (y2 < clipY1 ? 1 : 0) + (y3 < clipY1 ? 1 : 0) + (y4 < clipY1 ? 1 : 0);
		if(clipedVerts == 4) return; // return if all vertices are outside of the clip area
		else mask |= clipedVerts;
		
		clipedVerts = (y1 > clipY2 ? 1 : 0) + (y2 > clipY2 ? 1 : 0) + (y3 > clipY2 ? 1 : 0) + (y4 > clipY2 ? 1 : 0);
		if(clipedVerts == 4) return; // return if all vertices are outside of the clip area
		else mask |= clipedVerts;
		
		// Any corner outside the rectangle forces the isolated scissored draw below.
		boolean mode = mask != 0;
		if(mode){
			// flush vertex data
			this.flushAll();
			
			// enable scissor test and set scissor rectangle
			context.setScissorEnabled(true);
			context.setScissorRect(clipX1, clipY1, clipX2, clipY2);
		}
		
		// allocate vertex data
		this.ensureCapacity();
		
		float xA = toNdcX(x1);
		float yA = toNdcY(y1);
		float xB = toNdcX(x2);
		float yB = toNdcY(y2);
		float xC = toNdcX(x3);
		float yC = toNdcY(y3);
		float xD = toNdcX(x4);
		float yD = toNdcY(y4);
		
		// vertex A
		vertices[count * 16 +  0] = xA;
		vertices[count * 16 +  1] = yA;
		vertices[count * 16 +  2] = u1;
		vertices[count * 16 +  3] = v1;
		
		// vertex B
		vertices[count * 16 +  4] = xB;
		vertices[count * 16 +  5] = yB;
		vertices[count * 16 +  6] = u2;
		vertices[count * 16 +  7] = v2;
		
		// vertex C
		vertices[count * 16 +  8] = xC;
		vertices[count * 16 +  9] = yC;
		vertices[count * 16 + 10] = u3;
		vertices[count * 16 + 11] = v3;
		
		// vertex D
		vertices[count * 16 + 12] = xD;
		vertices[count * 16 + 13] = yD;
		vertices[count * 16 + 14] = u4;
		vertices[count * 16 + 15] = v4;
		
		textures[count] = tex;
		
		if(context.colorFormat == 1){
			int a = col & 0xFF;
			int r = col >> 16 & 0xFF;
			col = col & 0xFF_00_FF_00 | a << 16 | r;
		}
		
		colors[count] = col;
		
		count += 1;
		
		// The flush must happen while the scissor is still enabled, so that only this polygon is
		// drawn under it.
		if(state == BatchState.BATCHING || mask != 0)
			this.flushAll();
		
		// disable scissor test
		if(mode){
			context.setScissorEnabled(false);
			
			// restore clip settings
			context.restoreClip();
			// The same rectangle is set again after restoreClip, so the scissor rectangle ends up
			// equal to the clip rectangle read at the start of the call.
			context.setScissorRect(clipX1, clipY1, clipX2, clipY2);
		}
	}
	/**
	 * The same doubling as growCapacity, and the one that the add methods call.
	 */
	void ensureCapacity(){
		// resize vertex data buffer
		if(count == capacity){
			capacity *= 2;
			float[] vnew = new float[16 * capacity];
			
			for(int i = 0; i < count * 16; ++i)
				vnew[i] = vertices[i];
			
			vertices = vnew;
			
			PixelSurface[] tnew = new PixelSurface[capacity];
			int[] cnew = new int[capacity];
			
			for(int i = 0; i < count; ++i){
				tnew[i] = textures[i];
				cnew[i] = colors[i];
			}
			
			textures = tnew;
			colors = cnew;
		}
	}
	/**
	 * Maps a pixel coordinate to the range -1..1. For example, width 800 and offset 0 turn 400
	 * into 0.
	 */
	float toNdcXOffset(float v){ return (float)(v + context.getPixelOffset()) / (float)context.getOutputSize((byte) 120).width() * 2f - 1f; }
	/**
	 * Flips Y, so pixel row 0 becomes the top (+1). For example, height 600 and offset 0 turn 150
	 * into 0.5.
	 */
	float toNdcY      (float v){ return (1f - (float)(v + context.getPixelOffset()) / (float)context.getOutputSize((byte) 95).height()) * 2f - 1f; }
	
	
	
	
	
	
	/**
	 * Stores the current state so restoreState can bring it back, and switches to SUSPENDED.
	 */
	void saveAndSetState(){
		this.previousState = this.state;
		this.state = BatchState.SUSPENDED;
	}
	/**
	 * Uploads queued quads in chunks of batchSize and issues one draw per run of equal textures.
	 * An empty batch does nothing, and the batch is always empty afterwards.
	 */
	void flush(){
		if(count == 0) return;
		
		context.prepareDraw();
		context.setTextureStageCount(1);
		context.bindIndexBuffer(indexBuffer);
		context.bindVertexBuffer(0, vertexBuffer);
		context.bindVertexLayout(layout);
		
		AbstractTask task = context.textureTask;
		Unsafe unsafe = context.unsafe;
		
		context.scratchBuffer.clear();
		context.getShaderManager().setShader(ShaderType.VERTEX);
		context.setRenderMode(RenderMode.DEFAULT);
		
		// Ceiling division. For example, 300 quads with batchSize 128 give 3 chunks of 128, 128
		// and 44.
		int batches = (count + batchSize - 1) / batchSize; // round upward
		int quad_offset = 0;
		int array_offset = 0;
		
		for(int b = 0; b < batches; ++b){
			
			// count # of quads in this batch
			int draw_count = Math.min(batchSize, count - quad_offset);
			
			// upload vertex data of quads
			long offset = vertexBuffer.map(0, draw_count * 4 * 4 * 6);
			// Equals quad_offset + draw_count, since quad_offset grows by batchSize per chunk.
			int quad_limit = b * this.batchSize + draw_count;
			
			for(int a = quad_offset; a < quad_limit; ++a){
				
				for(int i = 0; i < 4; ++i){
					
					// Every vertex gets z = 0 and the quad's single color. The order of these
					// writes must match the POSITION, TEXCOORD, COLOR layout and the 24-byte
					// stride.
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // position.x
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // position.y
					unsafe.putFloat(offset, 0f                      ); offset += 4; // position.z
					
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // texcoord.x
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // texcoord.y
					
					unsafe.putInt(offset, colors[a]); offset += 4; // color rgba
				}
			}
			
			vertexBuffer.unmap();
			
			// draw quads of this batch
			PixelSurface current = textures[quad_offset];
			int compact = 1;
			int drawStart = 0;
			
			// merge quads that use the same texture into one element draw call
			int off = quad_offset + 1;
			int len = quad_limit;
			
			for(int i = off; i < len; i += 1){
				
				if(current != textures[i]){
					
					// Setting output and running the task once per run binds that texture before
					// the run is drawn.
					task.output = current;
					task.run();
					
					context.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, drawStart * 4, compact * 4, drawStart * 6, compact * 2); // draw
					
					current = textures[i];
					compact = 1;
					drawStart = i - quad_offset;
				}
				else
					compact += 1;
			}
			
			// The last run is always drawn here, because the loop only emits a run when the
			// texture changes.
			task.output = current;
			task.run();
			
			context.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, drawStart * 4, compact * 4, drawStart * 6, compact * 2);
			
			quad_offset += this.batchSize;
		}
		
		count = 0;
	}
	
	/**
	 * Same work as flush. This is the variant that the add methods call.
	 */
	void flushAll(){
		if(count == 0) return;
		
		context.prepareDraw();
		context.setTextureStageCount(1);
		context.bindIndexBuffer(indexBuffer);
		context.bindVertexBuffer(0, vertexBuffer);
		context.bindVertexLayout(layout);
		
		AbstractTask task = context.textureTask;
		Unsafe unsafe = context.unsafe;
		
		context.scratchBuffer.clear();
		context.getShaderManager().setShader(ShaderType.VERTEX);
		context.setRenderMode(RenderMode.DEFAULT);
		
		int batches = (count + batchSize - 1) / batchSize; // round upward
		int quad_offset = 0;
		int array_offset = 0;
		
		for(int b = 0; b < batches; ++b){
			
			// count # of quads in this batch
			int draw_count = Math.min(batchSize, count - quad_offset);
			
			// upload vertex data of quads
			long offset = vertexBuffer.map(0, draw_count * 4 * 4 * 6);
			int quad_limit = b * this.batchSize + draw_count;
			
			for(int a = quad_offset; a < quad_limit; ++a){
				
				for(int i = 0; i < 4; ++i){
					
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // position.x
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // position.y
					unsafe.putFloat(offset, 0f                      ); offset += 4; // position.z
					
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // texcoord.x
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // texcoord.y
					
					unsafe.putInt(offset, colors[a]); offset += 4; // color rgba
				}
			}
			
			vertexBuffer.unmap();
			
			// draw quads of this batch
			PixelSurface current = textures[quad_offset];
			int compact = 1;
			int drawStart = 0;
			
			// merge quads that use the same texture into one element draw call
			int off = quad_offset + 1;
			int len = quad_limit;
			
			for(int i = off; i < len; i += 1){
				
				if(current != textures[i]){
					
					task.output = current;
					task.run();
					
					context.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, drawStart * 4, compact * 4, drawStart * 6, compact * 2); // draw
					
					current = textures[i];
					compact = 1;
					drawStart = i - quad_offset;
				}
				else
					compact += 1;
			}
			
			task.output = current;
			task.run();
			
			context.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, drawStart * 4, compact * 4, drawStart * 6, compact * 2);
			
			quad_offset += this.batchSize;
		}
		
		count = 0;
	}
	
	void disposeBuffers(){
		vertexBuffer.release();
		indexBuffer.release();
		vertexBuffer = null;
		indexBuffer = null;
		layout = null;
		count = 0;
	}
	/**
	 * Same work as flush.
	 */
	void flushPending(){
		if(count == 0) return;
		
		context.prepareDraw();
		context.setTextureStageCount(1);
		context.bindIndexBuffer(indexBuffer);
		context.bindVertexBuffer(0, vertexBuffer);
		context.bindVertexLayout(layout);
		
		AbstractTask task = context.textureTask;
		Unsafe unsafe = context.unsafe;
		
		context.scratchBuffer.clear();
		context.getShaderManager().setShader(ShaderType.VERTEX);
		context.setRenderMode(RenderMode.DEFAULT);
		
		int batches = (count + batchSize - 1) / batchSize; // round upward
		int quad_offset = 0;
		int array_offset = 0;
		
		for(int b = 0; b < batches; ++b){
			
			// count # of quads in this batch
			int draw_count = Math.min(batchSize, count - quad_offset);
			
			// upload vertex data of quads
			long offset = vertexBuffer.map(0, draw_count * 4 * 4 * 6);
			int quad_limit = b * this.batchSize + draw_count;
			
			for(int a = quad_offset; a < quad_limit; ++a){
				
				for(int i = 0; i < 4; ++i){
					
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // position.x
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // position.y
					unsafe.putFloat(offset, 0f                      ); offset += 4; // position.z
					
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // texcoord.x
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // texcoord.y
					
					unsafe.putInt(offset, colors[a]); offset += 4; // rgba color
				}
			}
			
			vertexBuffer.unmap();
			
			// draw quads of this batch
			PixelSurface current = textures[quad_offset];
			int compact = 1;
			int drawStart = 0;
			
			// merge quads that use the same texture into one element draw call
			int off = quad_offset + 1;
			int len = quad_limit;
			
			for(int i = off; i < len; i += 1){
				
				if(current != textures[i]){
					
					task.output = current;
					task.run();
					
					context.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, drawStart * 4, compact * 4, drawStart * 6, compact * 2); // draw
					
					current = textures[i];
					compact = 1;
					drawStart = i - quad_offset;
				}
				else
					compact += 1;
			}
			
			task.output = current;
			task.run();
			
			context.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, drawStart * 4, compact * 4, drawStart * 6, compact * 2);
			
			quad_offset += this.batchSize;
		}
		
		count = 0;
	}
	/**
	 * Same as saveAndSetState.
	 */
	void saveAndSetStateAlt(){
		this.previousState = this.state;
		this.state = BatchState.SUSPENDED;
	}
	/**
	 * Axis-aligned textured quad. It is clipped exactly against the clip rectangle by trimming its
	 * position and texture coordinates, not by scissor, so it can stay in the batch.
	 */
	void addQuad(float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2, PixelSurface tex, int col){
		if((col & 0xFF_000000) == 0) return; // alpha bits not set
		
		// get clip area
		context.getClipRect(clipRect);
		
		int clipX1 = clipRect[0];
		int clipY1 = clipRect[1];
		int clipX2 = clipRect[2];
		int clipY2 = clipRect[3];
		
		// test if quad is fully clipped
		if(x1 > clipX2) return; // left is too far right
		if(y1 > clipY2) return; // top is too far down
		if(x2 < clipX1) return; // right is too far left
		if(y2 < clipY1) return; // bottom is too far up
		
		// clip quad
		float ddpx = x2 - x1, ddpy = y2 - y1, ddtx = u2 - u1, ddty = v2 - v1;
		if(x1 < clipX1){
			float dist = clipX1 - x1;
			float perc = dist / ddpx;
			
			u1 += perc * ddtx;
			x1 = clipX1;
		}
		if(y1 < clipY1){
			float dist = clipY1 - y1;
			float perc = dist / ddpy;
			
			v1 += perc * ddty;
			y1 = clipY1;
		}
		if(x2 > clipX2){
			float dist = x2 - clipX2;
			float perc = dist / ddpx;
			
			u2 -= perc * ddtx;
			x2 = clipX2;
		}
		if(y2 > clipY2){
			float dist = y2 - clipY2;
			float perc = dist / ddpy;
			
			v2 -= perc * ddty;
			y2 = clipY2;
		}
		
		// allocate vertex data
		this.ensureCapacity();
		
		// translate position to ndc
		float xA = toNdcX(x1);
		float yA = toNdcY(y1);
		float xB = toNdcX(x2);
		float yB = toNdcY(y2);
		
		// vertex A
		vertices[count * 16 +  0] = xA;
		vertices[count * 16 +  1] = yA;
		vertices[count * 16 +  2] = u1;
		vertices[count * 16 +  3] = v1;
		
		// vertex B
		vertices[count * 16 +  4] = xB;
		vertices[count * 16 +  5] = yA;
		vertices[count * 16 +  6] = u2;
		vertices[count * 16 +  7] = v1;
		
		// vertex C
		vertices[count * 16 +  8] = xA;
		vertices[count * 16 +  9] = yB;
		vertices[count * 16 + 10] = u1;
		vertices[count * 16 + 11] = v2;
		
		// vertex D
		vertices[count * 16 + 12] = xB;
		vertices[count * 16 + 13] = yB;
		vertices[count * 16 + 14] = u2;
		vertices[count * 16 + 15] = v2;
		
		// save texture
		textures[count] = tex;
		
		// swap red and blue channels if the color format requires it
		if(context.colorFormat == 1){
			
			// Same red/blue swap, written with masks. For example, 0x80AABBCC becomes 0x80CCBBAA.
			int a = col & 0x00_00_00_FF;
			int r = col & 0x00_FF_00_00;
			
			r >>= 16;
			a <<= 16;
			
			col = col & 0xFF_00_FF_00 | r | a;
		}
		colors[count] = col;
		
		// increment counter
		count += 1;
		
		// flush if necessary
		if(state == BatchState.BATCHING)
			this.flushAll();
	}
	/**
	 * The X conversion that all the add methods use.
	 */
	float toNdcX(float v){ return (float)(v + context.getPixelOffset()) / (float)context.getOutputSize((byte) 106).width() * 2f - 1f; }
	/**
	 * Same behavior as addQuad.
	 */
	void addQuadRaw(float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2, PixelSurface tex, int col){
		if((col & 0xFF_000000) == 0) return; // alpha bits not set
		
		// get clip area
		context.getClipRect(clipRect);
		
		int clipX1 = clipRect[0];
		int clipY1 = clipRect[1];
		int clipX2 = clipRect[2];
		int clipY2 = clipRect[3];
		
		// test if quad is fully clipped
		if(x1 > clipX2) return; // left is too far right
		if(y1 > clipY2) return; // top is too far down
		if(x2 < clipX1) return; // right is too far left
		if(y2 < clipY1) return; // bottom is too far up
		
		// clip quad
		float ddpx = x2 - x1, ddpy = y2 - y1, ddtx = u2 - u1, ddty = v2 - v1;
		if(x1 < clipX1){
			float dist = clipX1 - x1;
			float perc = dist / ddpx;
			
			u1 += perc * ddtx;
			x1 = clipX1;
		}
		if(y1 < clipY1){
			float dist = clipY1 - y1;
			float perc = dist / ddpy;
			
			v1 += perc * ddty;
			y1 = clipY1;
		}
		if(x2 > clipX2){
			float dist = x2 - clipX2;
			float perc = dist / ddpx;
			
			u2 -= perc * ddtx;
			x2 = clipX2;
		}
		if(y2 > clipY2){
			float dist = y2 - clipY2;
			float perc = dist / ddpy;
			
			v2 -= perc * ddty;
			y2 = clipY2;
		}
		
		// allocate vertex data
		this.ensureCapacity();
		
		// translate position to ndc
		float xA = toNdcX(x1);
		float yA = toNdcY(y1);
		float xB = toNdcX(x2);
		float yB = toNdcY(y2);
		
		// vertex A
		vertices[count * 16 +  0] = xA;
		vertices[count * 16 +  1] = yA;
		vertices[count * 16 +  2] = u1;
		vertices[count * 16 +  3] = v1;
		
		// vertex B
		vertices[count * 16 +  4] = xB;
		vertices[count * 16 +  5] = yA;
		vertices[count * 16 +  6] = u2;
		vertices[count * 16 +  7] = v1;
		
		// vertex C
		vertices[count * 16 +  8] = xA;
		vertices[count * 16 +  9] = yB;
		vertices[count * 16 + 10] = u1;
		vertices[count * 16 + 11] = v2;
		
		// vertex D
		vertices[count * 16 + 12] = xB;
		vertices[count * 16 + 13] = yB;
		vertices[count * 16 + 14] = u2;
		vertices[count * 16 + 15] = v2;
		
		// save texture
		textures[count] = tex;
		
		// swap red and blue channels if the color format requires it
		if(context.colorFormat == 1){
			
			int a = col & 0x00_00_00_FF;
			int r = col & 0x00_FF_00_00;
			
			r >>= 16;
			a <<= 16;
			
			col = col & 0xFF_00_FF_00 | r | a;
		}
		colors[count] = col;
		
		// increment counter
		count += 1;
		
		// flush if necessary
		if(state == BatchState.BATCHING)
			this.flushAll();
	}
	
	
	
	
	
	
	
	/**
	 * Four-corner polygon. If any corner is outside the clip rectangle it is drawn on its own
	 * under the scissor, as in addClippedPolygon. Otherwise it joins the batch.
	 */
	void addPolygon(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4,
			        float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4,
	                PixelSurface tex, int col){
		if((col & 0xFF_000000) == 0) return; // alpha bits not set
		
		context.getClipRect(clipRect);
		
		int clipX1 = clipRect[0];
		int clipY1 = clipRect[1];
		int clipX2 = clipRect[2];
		int clipY2 = clipRect[3];
		
		// test if any vertex is outside of the clip area
		int mask;
		int clipMask = 0;
		
		mask = (x1 < clipX1 ? 1 : 0) + (x2 < clipX1 ? 1 : 0) + (x3 < clipX1 ? 1 : 0) + (x4 < clipX1 ? 1 : 0);
		if(mask == 4) return; // return if all vertices are outside of the clip area
		else clipMask |= mask;
		
		mask = (x1 > clipX2 ? 1 : 0) + (x2 > clipX2 ? 1 : 0) + (x3 > clipX2 ? 1 : 0) + (x4 > clipX2 ? 1 : 0);
		if(mask == 4) return; // return if all vertices are outside of the clip area
		else clipMask |= mask;
		
		mask = (y1 < clipY1 ? 1 : 0) + (y2 < clipY1 ? 1 : 0) + (y3 < clipY1 ? 1 : 0) + (y4 < clipY1 ? 1 : 0);
		if(mask == 4) return; // return if all vertices are outside of the clip area
		else clipMask |= mask;
		
		mask = (y1 > clipY2 ? 1 : 0) + (y2 > clipY2 ? 1 : 0) + (y3 > clipY2 ? 1 : 0) + (y4 > clipY2 ? 1 : 0);
		if(mask == 4) return; // return if all vertices are outside of the clip area
		else clipMask |= mask;
		
		// save if polygon requires scissor clipping
		boolean clipping = clipMask != 0;
		if(clipping){
			// flush vertex data
			this.flushAll();
			
			// enable scissor test and set scissor rectangle
			context.setScissorEnabled(true);
			context.setScissorRect(clipX1, clipY1, clipX2, clipY2);
		}
		
		// allocate vertex data
		this.ensureCapacity();
		
		// translate position to ndc
		float xA = toNdcX(x1);
		float yA = toNdcY(y1);
		float xB = toNdcX(x2);
		float yB = toNdcY(y2);
		float xC = toNdcX(x3);
		float yC = toNdcY(y3);
		float xD = toNdcX(x4);
		float yD = toNdcY(y4);
		
		// vertex A
		vertices[count * 16 +  0] = xA;
		vertices[count * 16 +  1] = yA;
		vertices[count * 16 +  2] = u1;
		vertices[count * 16 +  3] = v1;
		
		// vertex B
		vertices[count * 16 +  4] = xB;
		vertices[count * 16 +  5] = yB;
		vertices[count * 16 +  6] = u2;
		vertices[count * 16 +  7] = v2;
		
		// vertex C
		vertices[count * 16 +  8] = xC;
		vertices[count * 16 +  9] = yC;
		vertices[count * 16 + 10] = u3;
		vertices[count * 16 + 11] = v3;
		
		// vertex D
		vertices[count * 16 + 12] = xD;
		vertices[count * 16 + 13] = yD;
		vertices[count * 16 + 14] = u4;
		vertices[count * 16 + 15] = v4;
		
		// save texture
		textures[count] = tex;
		
		// swap red and blue channels if the color format requires it
		if(context.colorFormat == 1){
			
			int a = col & 0x00_00_00_FF;
			int r = col & 0x00_FF_00_00;
			
			r >>= 16;
			a <<= 16;
			
			col = col & 0xFF_00_FF_00 | r | a;
		}
		colors[count] = col;
		
		// increment counter
		count += 1;
		
		// flush if necessary
		if(state == BatchState.BATCHING || clipMask > 0)
			this.flushAll();
		
		// disable scissor test
		if(clipping){
			context.setScissorEnabled(false);
			
			// restore clip settings
			context.restoreClip();
			context.setScissorRect(clipX1, clipY1, clipX2, clipY2);
		}
	}
	/**
	 * Same behavior as addPolygon.
	 */
	void addPolygonRaw(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4, PixelSurface tex, int col){
		if((col & 0xFF_000000) == 0) return; // alpha bits not set
		
		// get clip area
		context.getClipRect(clipRect);
		
		int clipX1 = clipRect[0];
		int clipY1 = clipRect[1];
		int clipX2 = clipRect[2];
		int clipY2 = clipRect[3];
		
		// check if any vertex is outside of the clip area
		int mask = 0;
		
		int vaL = (x1 < clipX1 ? 1 : 0) + (x2 < clipX1 ? 1 : 0) + (x3 < clipX1 ? 1 : 0) + (x4 < clipX1 ? 1 : 0);
		if(vaL == 4) return; // return if all vertices are outside of the clip area
		else mask |= vaL;
		
		int vaH = (x1 > clipX2 ? 1 : 0) + (x2 > clipX2 ? 1 : 0) + (x3 > clipX2 ? 1 : 0) + (x4 > clipX2 ? 1 : 0);
		if(vaH == 4) return; // return if all vertices are outside of the clip area
		else mask |= vaH;
		
		int vbL = (y1 < clipY1 ? 1 : 0) + (y2 < clipY1 ? 1 : 0) + (y3 < clipY1 ? 1 : 0) + (y4 < clipY1 ? 1 : 0);
		if(vbL == 4) return; // return if all vertices are outside of the clip area
		else mask |= vbL;
		
		int vbH = (y1 > clipY2 ? 1 : 0) + (y2 > clipY2 ? 1 : 0) + (y3 > clipY2 ? 1 : 0) + (y4 > clipY2 ? 1 : 0);
		if(vbH == 4) return; // return if all vertices are outside of the clip area
		else mask |= vbH;
		
		// save if polygon requires scissor clipping
		boolean clipping = mask != 0;
		if(clipping){
			// flush vertex data
			this.flushAll();
			
			// enable scissor test and set scissor rectangle
			context.setScissorEnabled(true);
			context.setScissorRect(clipX1, clipY1, clipX2, clipY2);
		}
		
		// allocate vertex data if necessary
		this.ensureCapacity();
		
		// translate position to ndc
		float xA = toNdcX(x1);
		float yA = toNdcY(y1);
		float xB = toNdcX(x2);
		float yB = toNdcY(y2);
		float xC = toNdcX(x3);
		float yC = toNdcY(y3);
		float xD = toNdcX(x4);
		float yD = toNdcY(y4);
		
		// vertex A
		vertices[count * 16 +  0] = xA;
		vertices[count * 16 +  1] = yA;
		vertices[count * 16 +  2] = u1;
		vertices[count * 16 +  3] = v1;
		
		// vertex B
		vertices[count * 16 +  4] = xB;
		vertices[count * 16 +  5] = yB;
		vertices[count * 16 +  6] = u2;
		vertices[count * 16 +  7] = v2;
		
		// vertex C
		vertices[count * 16 +  8] = xC;
		vertices[count * 16 +  9] = yC;
		vertices[count * 16 + 10] = u3;
		vertices[count * 16 + 11] = v3;
		
		// vertex D
		vertices[count * 16 + 12] = xD;
		vertices[count * 16 + 13] = yD;
		vertices[count * 16 + 14] = u4;
		vertices[count * 16 + 15] = v4;
		
		// save texture
		textures[count] = tex;
		
		// swap red and blue channels if the color format requires it
		if(context.colorFormat == 1){
			
			int a = col & 0x00_00_00_FF;
			int r = col & 0x00_FF_00_00;
			
			r >>= 16;
			a <<= 16;
			
			col = col & 0xFF_00_FF_00 | r | a;
		}
		colors[count] = col;
		
		// increment counter
		count += 1;
		
		// flush if necessary
		if(state == BatchState.BATCHING || mask > 0)
			this.flushAll();
		
		// disable scissor test if necessary
		if(clipping){
			context.setScissorEnabled(false);
			
			// restore clip settings
			context.restoreClip();
			context.setScissorRect(clipX1, clipY1, clipX2, clipY2);
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Same behavior as addPolygon. Positions go through toNdcX and toNdcY with no offset or scale
	 * of their own.
	 */
	void addPolygonOffset(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4, PixelSurface tex, int col){
		if((col & 0xFF_000000) == 0) return; // alpha bits not set
		
		context.getClipRect(clipRect);
		
		int clipX1 = clipRect[0];
		int clipY1 = clipRect[1];
		int clipX2 = clipRect[2];
		int clipY2 = clipRect[3];
		
		// test if any vertex is outside of the clip area
		int mask = 0;
		
		int vaL = (x1 < clipX1 ? 1 : 0) + (x2 < clipX1 ? 1 : 0) + (x3 < clipX1 ? 1 : 0) + (x4 < clipX1 ? 1 : 0);
		if(vaL == 4) return; // return if all vertices are outside of the clip area
		else mask |= vaL;
		
		int vaH = (x1 > clipX2 ? 1 : 0) + (x2 > clipX2 ? 1 : 0) + (x3 > clipX2 ? 1 : 0) + (x4 > clipX2 ? 1 : 0);
		if(vaH == 4) return; // return if all vertices are outside of the clip area
		else mask |= vaH;
		
		int vbL = (y1 < clipY1 ? 1 : 0) + (y2 < clipY1 ? 1 : 0) + (y3 < clipY1 ? 1 : 0) + (y4 < clipY1 ? 1 : 0);
		if(vbL == 4) return; // return if all vertices are outside of the clip area
		else mask |= vbL;
		
		int vbH = (y1 > clipY2 ? 1 : 0) + (y2 > clipY2 ? 1 : 0) + (y3 > clipY2 ? 1 : 0) + (y4 > clipY2 ? 1 : 0);
		if(vbH == 4) return; // return if all vertices are outside of the clip area
		else mask |= vbH;
		
		boolean clipping = mask != 0;
		if(clipping){
			// flush vertex data
			this.flushAll();
			
			// enable scissor test and set scissor rectangle
			context.setScissorEnabled(true);
			context.setScissorRect(clipX1, clipY1, clipX2, clipY2);
		}
		
		// allocate vertex data
		this.ensureCapacity();
		
		// translate position to ndc
		float xA = toNdcX(x1);
		float yA = toNdcY(y1);
		float xB = toNdcX(x2);
		float yB = toNdcY(y2);
		float xC = toNdcX(x3);
		float yC = toNdcY(y3);
		float xD = toNdcX(x4);
		float yD = toNdcY(y4);
		
		// vertex A
		vertices[count * 16 +  0] = xA;
		vertices[count * 16 +  1] = yA;
		vertices[count * 16 +  2] = u1;
		vertices[count * 16 +  3] = v1;
		
		// vertex B
		vertices[count * 16 +  4] = xB;
		vertices[count * 16 +  5] = yB;
		vertices[count * 16 +  6] = u2;
		vertices[count * 16 +  7] = v2;
		
		// vertex C
		vertices[count * 16 +  8] = xC;
		vertices[count * 16 +  9] = yC;
		vertices[count * 16 + 10] = u3;
		vertices[count * 16 + 11] = v3;
		
		// vertex D
		vertices[count * 16 + 12] = xD;
		vertices[count * 16 + 13] = yD;
		vertices[count * 16 + 14] = u4;
		vertices[count * 16 + 15] = v4;
		
		// save texture
		textures[count] = tex;
		
		// swap red and blue channels if the color format requires it
		if(context.colorFormat == 1){
			
			int a = col & 0x00_00_00_FF;
			int r = col & 0x00_FF_00_00;
			
			r >>= 16;
			a <<= 16;
			
			col = col & 0xFF_00_FF_00 | r | a;
		}
		colors[count] = col;
		
		// increment counter
		count += 1;
		
		// flush if necessary
		if(state == BatchState.BATCHING || mask > 0)
			this.flushAll();
		
		// disable scissor test
		if(clipping){
			context.setScissorEnabled(false);
			
			// restore clip settings
			context.restoreClip();
			context.setScissorRect(clipX1, clipY1, clipX2, clipY2);
		}
	}
	/**
	 * Same behavior as addPolygon, with the same unscaled conversion.
	 */
	void addPolygonScaled(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4, PixelSurface tex, int col){
		if((col & 0xFF_000000) == 0) return; // alpha bits not set
		
		context.getClipRect(clipRect);
		
		int clipX1 = clipRect[0];
		int clipY1 = clipRect[1];
		int clipX2 = clipRect[2];
		int clipY2 = clipRect[3];
		
		// test if any vertex is outside of the clip area
		int mask = 0;
		
		int vaL = (x1 < clipX1 ? 1 : 0) + (x2 < clipX1 ? 1 : 0) + (x3 < clipX1 ? 1 : 0) + (x4 < clipX1 ? 1 : 0);
		if(vaL == 4) return; // return if all vertices are outside of the clip area
		else mask |= vaL;
		
		int vaH = (x1 > clipX2 ? 1 : 0) + (x2 > clipX2 ? 1 : 0) + (x3 > clipX2 ? 1 : 0) + (x4 > clipX2 ? 1 : 0);
		if(vaH == 4) return; // return if all vertices are outside of the clip area
		else mask |= vaH;
		
		int vbL = (y1 < clipY1 ? 1 : 0) + (y2 < clipY1 ? 1 : 0) + (y3 < clipY1 ? 1 : 0) + (y4 < clipY1 ? 1 : 0);
		if(vbL == 4) return; // return if all vertices are outside of the clip area
		else mask |= vbL;
		
		int vbH = (y1 > clipY2 ? 1 : 0) + (y2 > clipY2 ? 1 : 0) + (y3 > clipY2 ? 1 : 0) + (y4 > clipY2 ? 1 : 0);
		if(vbH == 4) return; // return if all vertices are outside of the clip area
		else mask |= vbH;
		
		boolean clipping = mask != 0;
		if(clipping){
			// flush vertex data
			this.flushAll();
			
			// enable scissor test and set scissor rectangle
			context.setScissorEnabled(true);
			context.setScissorRect(clipX1, clipY1, clipX2, clipY2);
		}
		
		// allocate vertex data
		this.ensureCapacity();
		
		// translate position to ndc
		float xA = toNdcX(x1);
		float yA = toNdcY(y1);
		float xB = toNdcX(x2);
		float yB = toNdcY(y2);
		float xC = toNdcX(x3);
		float yC = toNdcY(y3);
		float xD = toNdcX(x4);
		float yD = toNdcY(y4);
		
		// vertex A
		vertices[count * 16 +  0] = xA;
		vertices[count * 16 +  1] = yA;
		vertices[count * 16 +  2] = u1;
		vertices[count * 16 +  3] = v1;
		
		// vertex B
		vertices[count * 16 +  4] = xB;
		vertices[count * 16 +  5] = yB;
		vertices[count * 16 +  6] = u2;
		vertices[count * 16 +  7] = v2;
		
		// vertex C
		vertices[count * 16 +  8] = xC;
		vertices[count * 16 +  9] = yC;
		vertices[count * 16 + 10] = u3;
		vertices[count * 16 + 11] = v3;
		
		// vertex D
		vertices[count * 16 + 12] = xD;
		vertices[count * 16 + 13] = yD;
		vertices[count * 16 + 14] = u4;
		vertices[count * 16 + 15] = v4;
		
		// save texture
		textures[count] = tex;
		
		// swap red and blue channels if the color format requires it
		if(context.colorFormat == 1){
			
			int a = col & 0x00_00_00_FF;
			int r = col & 0x00_FF_00_00;
			
			r >>= 16;
			a <<= 16;
			
			col = col & 0xFF_00_FF_00 | r | a;
		}
		colors[count] = col;
		
		// increment counter
		count += 1;
		
		// flush if necessary
		if(state == BatchState.BATCHING || mask > 0)
			this.flushAll();
		
		// disable scissor test
		if(clipping){
			context.setScissorEnabled(false);
			
			// restore clip settings
			context.restoreClip();
			context.setScissorRect(clipX1, clipY1, clipX2, clipY2);
		}
	}
	/**
	 * Same behavior as addPolygon. The coordinates are used as given.
	 */
	void addPolygonTransformed(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4, PixelSurface tex, int col){
		if((col & 0xFF_000000) == 0) return; // alpha bits not set
		
		context.getClipRect(clipRect);
		
		int clipX1 = clipRect[0];
		int clipY1 = clipRect[1];
		int clipX2 = clipRect[2];
		int clipY2 = clipRect[3];
		
		// test if any vertex is outside of the clip area
		int mask = 0;
		
		int vaL = (x1 < clipX1 ? 1 : 0) + (x2 < clipX1 ? 1 : 0) + (x3 < clipX1 ? 1 : 0) + (x4 < clipX1 ? 1 : 0);
		if(vaL == 4) return; // return if all vertices are outside of the clip area
		else mask |= vaL;
		
		int vaH = (x1 > clipX2 ? 1 : 0) + (x2 > clipX2 ? 1 : 0) + (x3 > clipX2 ? 1 : 0) + (x4 > clipX2 ? 1 : 0);
		if(vaH == 4) return; // return if all vertices are outside of the clip area
		else mask |= vaH;
		
		int vbL = (y1 < clipY1 ? 1 : 0) + (y2 < clipY1 ? 1 : 0) + (y3 < clipY1 ? 1 : 0) + (y4 < clipY1 ? 1 : 0);
		if(vbL == 4) return; // return if all vertices are outside of the clip area
		else mask |= vbL;
		
		int vbH = (y1 > clipY2 ? 1 : 0) + (y2 > clipY2 ? 1 : 0) + (y3 > clipY2 ? 1 : 0) + (y4 > clipY2 ? 1 : 0);
		if(vbH == 4) return; // return if all vertices are outside of the clip area
		else mask |= vbH;
		
		boolean clipping = mask != 0;
		if(clipping){
			// flush vertex data
			this.flushAll();
			
			// enable scissor test and set scissor rectangle
			context.setScissorEnabled(true);
			context.setScissorRect(clipX1, clipY1, clipX2, clipY2);
		}
		
		// allocate vertex data
		this.ensureCapacity();
		
		// translate position to ndc
		float xA = toNdcX(x1);
		float yA = toNdcY(y1);
		float xB = toNdcX(x2);
		float yB = toNdcY(y2);
		float xC = toNdcX(x3);
		float yC = toNdcY(y3);
		float xD = toNdcX(x4);
		float yD = toNdcY(y4);
		
		// vertex A
		vertices[count * 16 +  0] = xA;
		vertices[count * 16 +  1] = yA;
		vertices[count * 16 +  2] = u1;
		vertices[count * 16 +  3] = v1;
		
		// vertex B
		vertices[count * 16 +  4] = xB;
		vertices[count * 16 +  5] = yB;
		vertices[count * 16 +  6] = u2;
		vertices[count * 16 +  7] = v2;
		
		// vertex C
		vertices[count * 16 +  8] = xC;
		vertices[count * 16 +  9] = yC;
		vertices[count * 16 + 10] = u3;
		vertices[count * 16 + 11] = v3;
		
		// vertex D
		vertices[count * 16 + 12] = xD;
		vertices[count * 16 + 13] = yD;
		vertices[count * 16 + 14] = u4;
		vertices[count * 16 + 15] = v4;
		
		// save texture
		textures[count] = tex;
		
		// swap red and blue channels if the color format requires it
		if(context.colorFormat == 1){
			
			int a = col & 0x00_00_00_FF;
			int r = col & 0x00_FF_00_00;
			
			r >>= 16;
			a <<= 16;
			
			col = col & 0xFF_00_FF_00 | r | a;
		}
		colors[count] = col;
		
		// increment counter
		count += 1;
		
		// flush if necessary
		if(state == BatchState.BATCHING || mask > 0)
			this.flushAll();
		
		// disable scissor test
		if(clipping){
			context.setScissorEnabled(false);
			
			// restore clip settings
			context.restoreClip();
			context.setScissorRect(clipX1, clipY1, clipX2, clipY2);
		}
	}
	/**
	 * Same doubling as ensureCapacity.
	 */
	void reserveCapacity(){
		if(count == capacity){
			capacity *= 2;
			float[] vnew = new float[16 * capacity];
			
			for(int i = 0; i < count * 16; ++i)
				vnew[i] = vertices[i];
			
			vertices = vnew;
			
			PixelSurface[] tnew = new PixelSurface[capacity];
			int[] cnew = new int[capacity];
			
			for(int i = 0; i < count; ++i){
				tnew[i] = textures[i];
				cnew[i] = colors[i];
			}
			
			textures = tnew;
			colors = cnew;
		}
	}
	BatchState getState(){
		return this.state;
	}
	BatchState getRenderState(){
		return this.state;
	}
	
	/**
	 * Same work as flush.
	 */
	void flushBatch(){
		if(count == 0) return;
		
		context.prepareDraw();
		context.setTextureStageCount(1);
		context.bindIndexBuffer(indexBuffer);
		context.bindVertexBuffer(0, vertexBuffer);
		context.bindVertexLayout(layout);
		
		AbstractTask task = context.textureTask;
		Unsafe unsafe = context.unsafe;
		
		context.scratchBuffer.clear();
		context.getShaderManager().setShader(ShaderType.VERTEX);
		context.setRenderMode(RenderMode.DEFAULT);
		
		int batches = (count + batchSize - 1) / batchSize; // round upward
		int quad_offset = 0;
		int array_offset = 0;
		
		for(int b = 0; b < batches; ++b){
			
			// count # of quads in this batch
			int draw_count = Math.min(batchSize, count - quad_offset);
			
			// upload vertex data of quads
			long offset = vertexBuffer.map(0, draw_count * 4 * 4 * 6);
			int quad_limit = b * this.batchSize + draw_count;
			
			for(int a = quad_offset; a < quad_limit; ++a){
				
				for(int i = 0; i < 4; ++i){
					
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // position.x
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // position.y
					unsafe.putFloat(offset, 0f                      ); offset += 4; // position.z
					
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // texcoord.x
					unsafe.putFloat(offset, vertices[array_offset++]); offset += 4; // texcoord.y
					
					unsafe.putInt(offset, colors[a]); offset += 4; // color rgba
				}
			}
			
			vertexBuffer.unmap();
			
			// draw quads of this batch
			PixelSurface current = textures[quad_offset];
			int compact = 1;
			int drawStart = 0;
			
			// merge quads that use the same texture into one element draw call
			int off = quad_offset + 1;
			int len = quad_limit;
			
			for(int i = off; i < len; i += 1){
				
				if(current != textures[i]){
					
					task.output = current;
					task.run();
					
					context.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, drawStart * 4, compact * 4, drawStart * 6, compact * 2);
					
					current = textures[i];
					compact = 1;
					drawStart = i - quad_offset;
				}
				else{
					compact += 1;
				}
			}
			
			task.output = current;
			task.run();
			
			context.drawIndexed(indexBuffer, PrimitiveType.TRIANGLES, drawStart * 4, compact * 4, drawStart * 6, compact * 2);
			
			quad_offset += this.batchSize;
		}
		
		count = 0;
	}
	float toNdcXScaled(float v){ return (float)(v + context.getPixelOffset()) / (float)context.getOutputSize((byte) 112).width() * 2f - 1f; }
	float toNdcYScaled(float v){ return (1f - (float)(v + context.getPixelOffset()) / (float)context.getOutputSize((byte) 85).height()) * 2f - 1f; }
	float toNdcYAlt(float v){ return (1f - (float)(v + context.getPixelOffset()) / (float)context.getOutputSize((byte) 82).height()) * 2f - 1f; }
	float toNdcYAlt2(float v){ return (1f - (float)(v + context.getPixelOffset()) / (float)context.getOutputSize((byte) 73).height()) * 2f - 1f; }
	float toNdcXAlt(float v){ return (float)(v + context.getPixelOffset()) / (float)context.getOutputSize((byte) 100).width() * 2f - 1f; }
	/**
	 * Works only once after a save. Without a saved state the call leaves the state unchanged.
	 */
	void restoreState(){
		if(this.previousState != null){
			this.state = this.previousState;
			this.previousState = null;
		}
	}
	BatchState getMode(){
		return this.state;
	}
	BatchState getCurrentMode(){
		return this.state;
	}
	/**
	 * Same as restoreState.
	 */
	void restorePreviousState(){
		if(this.previousState != null){
			this.state = this.previousState;
			this.previousState = null;
		}
	}
}
