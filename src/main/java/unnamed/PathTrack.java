/*
 * Moves a point along a chain of Bezier curves and reports or draws where it is. Segments come
 * either from a buffer, via bindResource or unbindResource, which reset progress and then pass the
 * rest of the data to the subclass's readSegments, or one at a time through the append methods.
 * Each segment carries a delay in segmentLengths and a tag in segmentTags. setAlpha and setScale
 * advance the point: they first burn down the current segment's delay, then step elapsed along the
 * curve using the subclass's step for velocity, and move to the next segment once a curve is
 * finished. The position getters and draw methods all sample the current curve at elapsed, so
 * segments must be non-null first.
 */
package unnamed;

public abstract class PathTrack extends RendererBase {

	/**
	 * Speed returned by the last step call; it is zeroed whenever a new segment starts, so each
	 * curve begins from rest.
	 */
	float   velocity;
	/**
	 * Distance travelled along the current curve, kept between 0 and that curve's totalLength by
	 * the advance helpers.
	 */
	float   elapsed;
	
	/**
	 * Tags kept parallel to segments; only the append methods fill it.
	 */
	int []segmentTags;
	// stored multiplied by an encoding constant; every read decodes it again
	int   segmentIndex;
	/**
	 * Curves in travel order. It is null until loaded or appended, which is what isEnabled and
	 * isReady report.
	 */
	BezierCurve []segments;
	/**
	 * Supplied by the subclass: given the curve length, the current velocity and this pass's slice
	 * of the budget, it returns the new velocity, which is then added to elapsed.
	 */
	abstract float step(float until, float current, float ds,byte bufferLong);
	/**
	 * Per-segment delay kept parallel to segments; advancing spends it down to 0 before that curve
	 * moves at all.
	 */
	float []segmentLengths;
	public boolean isEnabled(byte bufferLong)
	{
		try {
			return null != segments;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"ant.i(" + ')');
		}
	}
	
	/**
	 * Advances by startDistance worth of budget. For example, a current delay of 0.5 and a
	 * startDistance of 0.2 leave the delay at 0.3 and return without moving, while a startDistance
	 * of 0.8 clears the delay and carries 0.3 into the stepping loop.
	 */
	public void setAlpha(float startDistance, byte bufferLong) {
		try {
			BezierCurve bezier = segments[-2100849507 * segmentIndex];
			// a positive entry is a delay that has to run out before the segment moves
			if (segmentLengths[-2100849507 * segmentIndex] > 0.0F) {
				if (segmentLengths[-2100849507 * segmentIndex] >= startDistance) {
					segmentLengths[-2100849507 * segmentIndex] -= startDistance;
					return;
				}
				startDistance -= segmentLengths[segmentIndex * -2100849507];
				segmentLengths[segmentIndex * -2100849507] = 0.0F;
			}
			// The budget is spent in slices of one over the frame time; a frame time of 50, for
			// example, gives 0.02 per inner pass.
			float step = 1.0F / ObjectDefinition2.getFrameTime((byte) -42);
			while (startDistance > 0.0F) {
				float length = bezier.totalLength();
				// The curve is finished. On the last segment the point stays at its end. Otherwise
				// the next segment's delay is charged first, and if that delay absorbs the whole
				// remainder, the call ends before switching.
				if (elapsed >= length) {
					if (segments.length == 1 + segmentIndex * -2100849507)
						return;
					if (segmentLengths[1 + -2100849507 * segmentIndex] >= startDistance) {
						segmentLengths[1 + -2100849507 * segmentIndex] -= startDistance;
						return;
					}
					// Steps segmentIndex to the segment whose delay was just checked, so the reads
					// that follow address it.
					segmentIndex -= 1989963339;
					startDistance -= segmentLengths[-2100849507 * segmentIndex];
					segmentLengths[-2100849507 * segmentIndex] = 0.0F;
					// switchSegment runs while elapsed and velocity still hold the finished
					// curve's values; they are zeroed only afterwards.
					switchSegment(-197094073);
					elapsed = 0.0F;
					velocity = 0.0F;
					bezier = segments[segmentIndex * -2100849507];
					length = bezier.totalLength();
				}
				// Each pass charges a full step even when less remains, so the budget can go
				// negative and end both loops. For example, 0.05 with a step of 0.02 runs three
				// passes, and the last one hands 0.01 to step.
				while (startDistance > 0.0F && elapsed < length) {
					velocity = step(length, velocity, Math.min(startDistance, step), (byte) 1);
					startDistance -= step;
					addElapsed(velocity, length, -1384450360);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"ant.x(" + ')');
		}
	}
	
	/**
	 * Adds delta and caps the result at limit: elapsed 9.5 with delta 1.0 and limit 10 gives 10,
	 * which lets the outer loop detect a finished curve. The offset argument is unused.
	 */
	void addElapsed(float delta,float limit,int offset) {
		try {
			elapsed += delta;
			if (elapsed > limit)
				elapsed = limit;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"ant.l(" + ')');
		}
	}
	
	abstract float interpolateCurve(float param,float until,float current);
	
	/**
	 * Draws a line from the createCoordBuffer point to the current sample, with both shifted by
	 * the origin in x and z and with y negated. The up vector given to drawLine is
	 * cross(cross(dir, (0,1,0)), dir), which is perpendicular to the direction within its vertical
	 * plane, then rotated by lookAlong(dir, height). A purely vertical direction yields a zero
	 * vector.
	 */
	public void drawSecond(ScriptOpcodes3 GraphicsOutput, Canvas2 GraphicsGL,int originX,int originZ,float height) {
		double[] couple1 = HostPinger.createCoordBuffer((byte) 1);
		couple1[0] -= originX;
		couple1[2] -= originZ;
		
		double[] couple2 = samplePosition(841180237);
		couple2[0] -= originX;
		couple2[2] -= originZ;
				
		couple1[1] *= -1f;
		couple2[1] *= -1f;
		
		Bounds va1 = Bounds.obtain();
		va1.x = (float) (couple2[0] - couple1[0]);
		va1.y = (float) (couple2[1] - couple1[1]);
		va1.z = (float) (couple2[2] - couple1[2]);
		va1.normalize();
		
		Matrix dir = new Matrix();
		dir.lookAlong(va1, height);
		
		Bounds vb1 = Bounds.of(0, 1, 0);
		vb1 = Bounds.cross(va1, vb1);
		vb1 = Bounds.cross(vb1, va1);
		vb1.transform(dir);
		
		GraphicsGL.drawLine(couple1[0], couple1[1], couple1[2], couple2[0], couple2[1], couple2[2], vb1.x, vb1.y, vb1.z);

		vb1.release();
	}
	
	abstract void readHeader(BufferReader Buf,int offset);
	abstract float applyCurve(float param,float until, float current);
	abstract void reset();
	/**
	 * Point on the current curve at distance elapsed; offset is ignored. It throws if segments is
	 * null.
	 */
	double[] samplePosition(int offset) {
		try {
			return segments[-2100849507 * segmentIndex].pointAtLength(elapsed);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"ant.q(" + ')');
		}
	}
	
	public Bounds getBuffer(byte bufferLong)
	{
		try {
			return getSecondary((byte) 20);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"ant.h(" + ')');
		}
	}
	
	/**
	 * Same drawing as drawSecond, with runtime failures wrapped through ErrorWrapper; alpha is
	 * unused.
	 */
	public void drawIndexed(ScriptOpcodes3 GraphicsOutput, Canvas2 GraphicsGL,int originX,int originZ,float height,int alpha) {
		try {
			double[] couple1 = HostPinger.createCoordBuffer((byte) 1);
			couple1[0] -= originX;
			couple1[2] -= originZ;
			
			double[] couple2 = samplePosition(-803985306);
			couple2[0] -= originX;
			couple2[2] -= originZ;
					
			couple1[1] *= -1f;
			couple2[1] *= -1f;
			
			Bounds va1 = Bounds.obtain();
			va1.x = (float) (couple2[0] - couple1[0]);
			va1.y = (float) (couple2[1] - couple1[1]);
			va1.z = (float) (couple2[2] - couple1[2]);
			va1.normalize();
			
			Matrix dir = new Matrix();
			dir.lookAlong(va1, height);
			
			Bounds vb1 = Bounds.of(0, 1, 0);
			vb1 = Bounds.cross(va1, vb1);
			vb1 = Bounds.cross(vb1, va1);
			vb1.transform(dir);
			
			GraphicsGL.drawLine(couple1[0], couple1[1], couple1[2], couple2[0], couple2[1], couple2[2], vb1.x, vb1.y, vb1.z);
	
			vb1.release();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"ant.e(" + ')');
		}
	}
	
	/**
	 * Reads, in order: one unsigned byte count n (0..255), then n pairs of a curve and its delay
	 * float, then whatever readSegments consumes given n. Progress is zeroed first, so the point
	 * starts on the first curve. A count of 0 leaves empty arrays, after which indexing the
	 * current segment throws.
	 */
	public void bindResource(BufferReader Buf,int offset) {
		try {
			elapsed = 0.0F;
			velocity = 0.0F;
			segmentIndex = 0; 
			
			int len = Buf.readUnsignedByte(1365290982);
			segments = new BezierCurve[len];
			segmentLengths = new float[len];
			for (int i = 0; i < len; ++i) {
				segments[i] = new BezierCurve(Buf);
				segmentLengths[i] = Buf.readFloatB(1279989307);
			}
			
			readSegments(Buf,len,(byte) 127);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"ant.g(" + ')');
		}
	}
	
	abstract void readSegments(BufferReader Buf,int param, byte bufferLong);
	abstract float blend(float param,float until, float current);

	/**
	 * Copies the current sample, narrowed to float, into a Bounds taken from Bounds.obtain.
	 * getBuffer, getShadow, getPrimary and getHighlight all delegate here.
	 */
	public Bounds getSecondary(byte bufferLong) {
		try {
			Bounds lowPoly = Bounds.obtain();
			
			double[] pos = segments[-2100849507 * segmentIndex].pointAtLength(elapsed);
			lowPoly.x = (float) pos[0];
			lowPoly.y = (float) pos[1];
			lowPoly.z = (float) pos[2];
			
			return lowPoly;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"ant.u(" + ')');
		}
	}
	
	/**
	 * Same sample as getSecondary without exception wrapping; getTertiary, getOverlay and
	 * getQuaternary repeat it.
	 */
	public Bounds getDefaultBuffer() {
		Bounds vb4 = Bounds.obtain();
		
		double[] pos = segments[-2100849507 * segmentIndex].pointAtLength(elapsed);
		vb4.x = (float) pos[0];
		vb4.y = (float) pos[1];
		vb4.z = (float) pos[2];
		
		return vb4;
	}
	
	abstract void onFinish();
	
	/**
	 * Grows the three parallel arrays by one and writes the new curve, tag and delay at the end.
	 * Every existing entry is copied each time, so building n segments this way costs O(n²)
	 * copies. The first call creates one-element arrays.
	 */
	public void appendSegment(BezierCurve bc, int tag, float weight) {
		if (segments == null) {
			segments = new BezierCurve[] {bc};
			segmentLengths = new float[] {weight};
			segmentTags = new int[] {tag};
		} else {
			BezierCurve[] shifted = new BezierCurve[1 + segments.length];
			float[] shiftedWeight = new float[1 + segments.length];
			int[] shiftedTag = new int[1 + segments.length];
			
			System.arraycopy(segments, 0, shifted, 0, segments.length);
			System.arraycopy(segmentLengths, 0, shiftedWeight, 0, segments.length);
			System.arraycopy(segmentTags, 0, shiftedTag, 0, segments.length);
			
			segments = shifted;
			segmentLengths = shiftedWeight;
			segmentTags = shiftedTag;
			
			segments[segments.length - 1] = bc;
			segmentLengths[segmentLengths.length - 1] = weight;
			segmentTags[segmentTags.length - 1] = tag;
		}		
	}
	
	public Bounds getTertiary() {
		Bounds vb5 = Bounds.obtain();
		
		double[] pos = segments[-2100849507 * segmentIndex].pointAtLength(elapsed);
		vb5.x = (float) pos[0];
		vb5.y = (float) pos[1];
		vb5.z = (float) pos[2];
		
		return vb5;
	}
	
	/**
	 * Same append as appendSegment with failures wrapped; index is unused.
	 */
	public void addSegmentChecked(BezierCurve bc,int tag,float weight,int index) {
		try {
			if (segments == null) {
				segments = new BezierCurve[] {bc};
				segmentLengths = new float[] {weight};
				segmentTags = new int[] {tag};
			} else {
				BezierCurve[] shifted = new BezierCurve[1 + segments.length];
				float[] shiftedWeight = new float[1 + segments.length];
				int[] shiftedTag = new int[1 + segments.length];
				
				System.arraycopy(segments, 0, shifted, 0, segments.length);
				System.arraycopy(segmentLengths, 0, shiftedWeight, 0, segments.length);
				System.arraycopy(segmentTags, 0, shiftedTag, 0, segments.length);
				
				segments = shifted;
				segmentLengths = shiftedWeight;
				segmentTags = shiftedTag;
				
				segments[segments.length - 1] = bc;
				segmentLengths[segmentLengths.length - 1] = weight;
				segmentTags[segmentTags.length - 1] = tag;
			}		
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"ant.m(" + ')');
		}
	}
	
	/**
	 * Identical to drawSecond.
	 */
	public void drawFirst(ScriptOpcodes3 GraphicsOutput, Canvas2 GraphicsGL,int originX,int originZ,float height) {
		double[] couple1 = HostPinger.createCoordBuffer((byte) 1);
		couple1[0] -= originX;
		couple1[2] -= originZ;
		
		double[] couple2 = samplePosition(843069858);
		couple2[0] -= originX;
		couple2[2] -= originZ;
				
		couple1[1] *= -1f;
		couple2[1] *= -1f;
		
		Bounds va1 = Bounds.obtain();
		va1.x = (float) (couple2[0] - couple1[0]);
		va1.y = (float) (couple2[1] - couple1[1]);
		va1.z = (float) (couple2[2] - couple1[2]);
		va1.normalize();
		
		Matrix dir = new Matrix();
		dir.lookAlong(va1, height);
		
		Bounds vb1 = Bounds.of(0, 1, 0);
		vb1 = Bounds.cross(va1, vb1);
		vb1 = Bounds.cross(vb1, va1);
		vb1.transform(dir);
		
		GraphicsGL.drawLine(couple1[0], couple1[1], couple1[2], couple2[0], couple2[1], couple2[2], vb1.x, vb1.y, vb1.z);

		vb1.release();
	}
	
	/**
	 * Same sample as samplePosition, without the unused argument or wrapping; sampleRaw, sampleAt
	 * and sampleCurrent repeat it.
	 */
	double[] samplePoint() {
		return segments[-2100849507 * segmentIndex].pointAtLength(elapsed);
	}
	
	/**
	 * Same delay-then-step advance as setAlpha, without exception wrapping.
	 */
	public void setScale(float startDistance) {
		BezierCurve bezier = segments[-2100849507 * segmentIndex];
		if (segmentLengths[-2100849507 * segmentIndex] > 0.0F) {
			if (segmentLengths[-2100849507 * segmentIndex] >= startDistance) {
				segmentLengths[-2100849507 * segmentIndex] -= startDistance;
				return;
			}
			startDistance -= segmentLengths[segmentIndex * -2100849507];
			segmentLengths[segmentIndex * -2100849507] = 0.0F;
		}
		float step = 1.0F / ObjectDefinition2.getFrameTime((byte) 74);
		while (startDistance > 0.0F) {
			float length = bezier.totalLength();
			if (elapsed >= length) {
				if (segments.length == 1 + segmentIndex * -2100849507)
					return;
				if (segmentLengths[1 + -2100849507 * segmentIndex] >= startDistance) {
					segmentLengths[1 + -2100849507 * segmentIndex] -= startDistance;
					return;
				}
				segmentIndex -= 1989963339;
				startDistance -= segmentLengths[-2100849507 * segmentIndex];
				segmentLengths[-2100849507 * segmentIndex] = 0.0F;
				switchSegment(-264427223);
				elapsed = 0.0F;
				velocity = 0.0F;
				bezier = segments[-2100849507 * segmentIndex];
				length = bezier.totalLength();
			}
			while (startDistance > 0.0F && elapsed < length) {
				velocity = step(length, velocity, Math.min(startDistance, step), (byte) 1);
				startDistance -= step;
				addElapsed(velocity, length, -677989123);
			}
		}
	}
	
	/**
	 * Same cap at limit as addElapsed; advanceElapsed and accumulateTime repeat it.
	 */
	void clampAdvance(float delta,float limit) {
		elapsed += delta;
		if (elapsed > limit)
			elapsed = limit;
	}
	
	/**
	 * Identical to drawSecond.
	 */
	public void drawThird(ScriptOpcodes3 GraphicsOutput, Canvas2 GraphicsGL,int originX,int originZ,float height) {
		double[] couple1 = HostPinger.createCoordBuffer((byte) 1);
		couple1[0] -= originX;
		couple1[2] -= originZ;
		
		double[] couple2 = samplePosition(-1323776222);
		couple2[0] -= originX;
		couple2[2] -= originZ;
				
		couple1[1] *= -1f;
		couple2[1] *= -1f;
		
		Bounds va1 = Bounds.obtain();
		va1.x = (float) (couple2[0] - couple1[0]);
		va1.y = (float) (couple2[1] - couple1[1]);
		va1.z = (float) (couple2[2] - couple1[2]);
		va1.normalize();
		
		Matrix dir = new Matrix();
		dir.lookAlong(va1, height);
		
		Bounds vb1 = Bounds.of(0, 1, 0);
		vb1 = Bounds.cross(va1, vb1);
		vb1 = Bounds.cross(vb1, va1);
		vb1.transform(dir);
		
		GraphicsGL.drawLine(couple1[0], couple1[1], couple1[2], couple2[0], couple2[1], couple2[2], vb1.x, vb1.y, vb1.z);

		vb1.release();
	}
	
	abstract void switchSegment(int val);
	
	void advanceElapsed(float delta,float limit) {
		elapsed += delta;
		if (elapsed > limit)
			elapsed = limit;
	}
	
	/**
	 * Same load and progress reset as bindResource, without exception wrapping.
	 */
	public void unbindResource(BufferReader Buf) {
		elapsed = 0.0F;
		velocity = 0.0F;
		segmentIndex = 0; 
		
		int len = Buf.readUnsignedByte(1270498611);
		segments = new BezierCurve[len];
		segmentLengths = new float[len];
		for (int i = 0; i < len; ++i) {
			segments[i] = new BezierCurve(Buf);
			segmentLengths[i] = Buf.readFloatB(1449348178);
		}
		
		readSegments(Buf,len,(byte) 100);
	}
	
	/**
	 * Same append as appendSegment; pushSegment and addSegmentWeighted repeat it.
	 */
	public void insertSegment(BezierCurve bc, int tag, float weight) {
		if (segments == null) {
			segments = new BezierCurve[] {bc};
			segmentLengths = new float[] {weight};
			segmentTags = new int[] {tag};
		} else {
			BezierCurve[] shifted = new BezierCurve[1 + segments.length];
			float[] shiftedWeight = new float[1 + segments.length];
			int[] shiftedTag = new int[1 + segments.length];
			
			System.arraycopy(segments, 0, shifted, 0, segments.length);
			System.arraycopy(segmentLengths, 0, shiftedWeight, 0, segments.length);
			System.arraycopy(segmentTags, 0, shiftedTag, 0, segments.length);
			
			segments = shifted;
			segmentLengths = shiftedWeight;
			segmentTags = shiftedTag;
			
			segments[segments.length - 1] = bc;
			segmentLengths[segmentLengths.length - 1] = weight;
			segmentTags[segmentTags.length - 1] = tag;
		}		
	}
	
	public void pushSegment(BezierCurve bc, int tag, float weight) {
		if (segments == null) {
			segments = new BezierCurve[] {bc};
			segmentLengths = new float[] {weight};
			segmentTags = new int[] {tag};
		} else {
			BezierCurve[] shifted = new BezierCurve[1 + segments.length];
			float[] shiftedWeight = new float[1 + segments.length];
			int[] shiftedTag = new int[1 + segments.length];
			
			System.arraycopy(segments, 0, shifted, 0, segments.length);
			System.arraycopy(segmentLengths, 0, shiftedWeight, 0, segments.length);
			System.arraycopy(segmentTags, 0, shiftedTag, 0, segments.length);
			
			segments = shifted;
			segmentLengths = shiftedWeight;
			segmentTags = shiftedTag;
			
			segments[segments.length - 1] = bc;
			segmentLengths[segmentLengths.length - 1] = weight;
			segmentTags[segmentTags.length - 1] = tag;
		}		
	}

	abstract void flush();
	
	public void addSegmentWeighted(BezierCurve bc, int tag, float weight) {
		if (segments == null) {
			segments = new BezierCurve[] {bc};
			segmentLengths = new float[] {weight};
			segmentTags = new int[] {tag};
		} else {
			BezierCurve[] shifted = new BezierCurve[1 + segments.length];
			float[] shiftedWeight = new float[1 + segments.length];
			int[] shiftedTag = new int[1 + segments.length];
			
			System.arraycopy(segments, 0, shifted, 0, segments.length);
			System.arraycopy(segmentLengths, 0, shiftedWeight, 0, segments.length);
			System.arraycopy(segmentTags, 0, shiftedTag, 0, segments.length);
			
			segments = shifted;
			segmentLengths = shiftedWeight;
			segmentTags = shiftedTag;
			
			segments[segments.length - 1] = bc;
			segmentLengths[segmentLengths.length - 1] = weight;
			segmentTags[segmentTags.length - 1] = tag;
		}
	}
	
	public Bounds getShadow() {
		return getSecondary((byte) 20);
	}
	
	/**
	 * Starts at the first segment with no progress. segments stays null until loaded, so isReady
	 * is false until then.
	 */
	PathTrack(Camera Cam) {
		super(Cam);

		segmentIndex = 0;
		elapsed = 0.0F;
		velocity = 0.0F;
	}
	
	public Bounds getOverlay() {
		Bounds output = Bounds.obtain();
		
		double[] pos = segments[-2100849507 * segmentIndex].pointAtLength(elapsed);
		output.x = (float) pos[0];
		output.y = (float) pos[1];
		output.z = (float) pos[2];
		
		return output;
	}
	
	void accumulateTime(float delta,float limit) {
		elapsed += delta;
		if (elapsed > limit)
			elapsed = limit;
	}
	
	double[] sampleRaw() {
		return segments[-2100849507 * segmentIndex].pointAtLength(elapsed);
	}
	
	/**
	 * True once segments exist, even if a load produced zero entries.
	 */
	public boolean isReady() {
		return null != segments;
	}
	
	public Bounds getQuaternary() {
		Bounds highPoly = Bounds.obtain();
		
		double[] pos = segments[-2100849507 * segmentIndex].pointAtLength(elapsed);
		highPoly.x = (float) pos[0];
		highPoly.y = (float) pos[1];
		highPoly.z = (float) pos[2];
		
		return highPoly;
	}
	
	double[] sampleAt() {
		return segments[-2100849507 * segmentIndex].pointAtLength(elapsed);
	}
	
	public Bounds getPrimary() {
		return getSecondary((byte) 20);
	}
	
	double[] sampleCurrent() {
		return segments[-2100849507 * segmentIndex].pointAtLength(elapsed);
	}
	
	public Bounds getHighlight() {
		return getSecondary((byte) 20);
	}
}
