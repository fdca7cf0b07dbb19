/*
 * Moves an object along a chain of path segments over time and reports its position, orientation
 * and progress fraction on the current segment. Segment shapes, per-segment delays and ids live in
 * three parallel arrays, filled either by reading a buffer (read, load, decode, parse) or by
 * appending one segment at a time. update and tick spend a time delta first on the current
 * segment's delay, then on stepping progress forward with the speed that subclasses compute in
 * accelerate, and move to the next segment when progress reaches the segment's length. All
 * position, orientation and fraction queries evaluate the current segment at progress, so they
 * need the arrays loaded and the index in range.
 */
package unnamed;

public abstract class SegmentPath extends Motion {

  /**
   * Distance along the current segment, passed to pointAt, orientationAt and fractionAt; the
   * advance helpers clamp it at the segment's length, and it resets to 0 on each segment change
   * and each buffer read.
   */
  float progress;
  // stored encoded: multiply by -1890718837 to get the real index
  int segmentIndex;
  /**
   * Last value returned by accelerate, fed back into it on the next step; zeroed when a new
   * segment starts and on each buffer read.
   */
  float speed;
  /**
   * Null until a buffer read or the first append; isLoaded, isValid and isReady test only this
   * field.
   */
  SpriteSource[] segments;
  /**
   * Parallel to segments: a per-segment delay that update and tick consume from the time delta
   * before moving along that segment, setting each entry to 0 once it is used up, so the delays
   * are not spent again unless the path is reloaded.
   */
  float[] segmentLengths;
  /**
   * Parallel ids filled only by the append methods; the buffer readers leave this array untouched.
   */
  int[] segmentIds;

  abstract void onSegmentBegin();

  abstract void onSegmentFinish();

  abstract void onReset();

  @Override
  public SoundCache createSoundCache() {
    // Builds a SoundCache from the current point with its three coordinates truncated to int;
    // soundCache and getSoundCache do the same.
    Bounds point = getPosition((byte) 8);
    return new SoundCache(0, (int) point.worldX, (int) point.x, (int) point.worldZ);
  }

  /**
   * Fraction reported by the current segment for the present progress; getSegmentWeight,
   * getSegmentProgress, getSegmentFraction and getCurrentFraction return the same value.
   */
  public float getSegmentRatio() {
    return segments[segmentIndex * -1890718837].fractionAt(progress);
  }

  @Override
  public Bounds locate() {
    // Takes a Bounds from Bounds.obtain and fills it from pointAt, coords[0] into worldX,
    // coords[1] into x and coords[2] into worldZ; getPosition, position, computePosition and
    // currentPosition follow the same steps.
    Bounds point = Bounds.obtain();
    double[] coords = segments[-1890718837 * segmentIndex].pointAt(progress);
    point.worldX = (float) coords[0];
    point.x = (float) coords[1];
    point.worldZ = (float) coords[2];
    return point;
  }

  @Override
  public float computeOrientation() {
    return segments[segmentIndex * -1890718837].orientationAt(progress);
  }

  @Override
  public void writeOffset(GridPoint target, int x, int y, int z) {
    try {
      Bounds point = getPosition((byte) 8);
      // Stores the current point minus an origin, with x subtracted from worldX, y subtracted from
      // worldZ and the vertical part taken as the negated x coordinate; each component is
      // multiplied by a fixed constant before it goes into target, and fillOffset and storeOffset
      // repeat this.
      target.x = ((int) point.worldX - x) * -1010787627;
      target.y = (int) -point.x * -623498119;
      target.z = ((int) point.worldZ - y) * -1927019637;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahp.s(" + ')');
    }
  }

  @Override
  public void fillOffset(GridPoint target, int offsetX, int offsetY) {
    Bounds point = getPosition((byte) 8);
    target.x = ((int) point.worldX - offsetX) * -1010787627;
    target.y = (int) -point.x * -623498119;
    target.z = ((int) point.worldZ - offsetY) * -1927019637;
  }

  @Override
  public void storeOffset(GridPoint target, int offsetX, int offsetY) {
    Bounds point = getPosition((byte) 8);
    target.x = ((int) point.worldX - offsetX) * -1010787627;
    target.y = (int) -point.x * -623498119;
    target.z = ((int) point.worldZ - offsetY) * -1927019637;
  }

  @Override
  public void update(float delta, int[][][] grid, RegionMap context, int gridX, int gridY) {
    // Consumes delta in three stages: the current segment's delay, then movement along the
    // segment, then, at its end, the next segment's delay before switching to it.
    SpriteSource segment = segments[segmentIndex * -1890718837];
    // Example: a delay of 0.5 with delta 0.2 leaves 0.3 and returns without moving; with delta 0.8
    // the delay is set to 0 and 0.3 remains for movement.
    if (segmentLengths[segmentIndex * -1890718837] > 0.0F) {
      if (segmentLengths[-1890718837 * segmentIndex] >= delta) {
        segmentLengths[-1890718837 * segmentIndex] -= delta;
        return;
      }

      delta -= segmentLengths[-1890718837 * segmentIndex];
      segmentLengths[segmentIndex * -1890718837] = 0.0F;
    }

    // Movement is split into fixed steps of one over the update rate, so speed is recomputed at
    // the same rate whatever the size of delta.
    float step = 1.0F / ComponentDef.getUpdateRate((byte) -13);

    while (delta > 0.0F) {
      float end = segment.length();
      // Progress at or past the length means the current segment is finished.
      if (progress >= end) {
        // On the last segment the call stops here, leaving progress at its end with the rest of
        // delta unspent.
        if (segments.length == 1 + -1890718837 * segmentIndex) {
          return;
        }

        // The next segment's delay is spent while still standing at the end of the current one;
        // the index only moves once delta covers that delay.
        if (segmentLengths[1 + -1890718837 * segmentIndex] >= delta) {
          segmentLengths[1 + -1890718837 * segmentIndex] -= delta;
          return;
        }

        // encoded increment: moves to the next segment
        segmentIndex += 2111038499;
        // After the index moves, the delay left on the new segment is subtracted from delta and
        // cleared, advanceSegment lets the subclass react, and progress and speed restart at 0
        // against the new segment's length.
        delta -= segmentLengths[segmentIndex * -1890718837];
        segmentLengths[segmentIndex * -1890718837] = 0.0F;
        advanceSegment((byte) 87);
        progress = 0.0F;
        speed = 0.0F;
        segment = segments[segmentIndex * -1890718837];
        end = segment.length();
      }

      // The last step passes only the remaining delta to accelerate but still subtracts a full
      // step, so delta goes negative and ends both loops; for example delta 0.025 with step 0.02
      // runs two steps, giving accelerate 0.02 and then 0.005. The loop also stops once the
      // clamped progress reaches end, handing control back to the outer loop to switch segments.
      while (delta > 0.0F && progress < end) {
        speed = accelerate(end, speed, Math.min(delta, step), -972465298);
        delta -= step;
        // Progress moves by the new speed and is clamped to end.
        advanceProgressChecked(speed, end, (byte) -45);
      }
    }
  }

  @Override
  public void tick(float delta, int[][][] grid, RegionMap context, int gridX, int gridY, int plane) {
    try {
      // Runs the same steps as update, rethrowing any RuntimeException through
      // ModeKind.wrapException with a fixed tag.
      SpriteSource segment = segments[segmentIndex * -1890718837];
      if (segmentLengths[segmentIndex * -1890718837] > 0.0F) {
        if (segmentLengths[-1890718837 * segmentIndex] >= delta) {
          segmentLengths[-1890718837 * segmentIndex] -= delta;
          return;
        }

        delta -= segmentLengths[-1890718837 * segmentIndex];
        segmentLengths[segmentIndex * -1890718837] = 0.0F;
      }

      float step = 1.0F / ComponentDef.getUpdateRate((byte) 9);

      while (delta > 0.0F) {
        float end = segment.length();
        if (progress >= end) {
          if (segments.length == 1 + -1890718837 * segmentIndex) {
            return;
          }

          if (segmentLengths[1 + -1890718837 * segmentIndex] >= delta) {
            segmentLengths[1 + -1890718837 * segmentIndex] -= delta;
            return;
          }

          // encoded increment: moves to the next segment
          segmentIndex += 2111038499;
          delta -= segmentLengths[segmentIndex * -1890718837];
          segmentLengths[segmentIndex * -1890718837] = 0.0F;
          advanceSegment((byte) 14);
          progress = 0.0F;
          speed = 0.0F;
          segment = segments[segmentIndex * -1890718837];
          end = segment.length();
        }

        while (delta > 0.0F && progress < end) {
          speed = accelerate(end, speed, Math.min(delta, step), -972465298);
          delta -= step;
          advanceProgressChecked(speed, end, (byte) -8);
        }
      }

    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahp.x(" + ')');
    }
  }

  @Override
  public void read(BufferReader buffer, short check) {
    try {
      // Restarts at the first segment; an index of 0 stays 0 under the multiplier, so no encoding
      // is needed here.
      progress = 0.0F;
      speed = 0.0F;
      segmentIndex = 0;
      // Reads a count, then that many pairs of a SpriteSource, which takes its own data from the
      // buffer, followed by a float delay, so the order of these reads follows the format;
      // readExtras then reads the subclass data using the count. A count of 0 gives empty arrays,
      // which still count as loaded. load, decode and parse follow the same steps.
      int count = buffer.readCount(1005485747);
      segments = new SpriteSource[count];
      segmentLengths = new float[count];

      for (int index = 0; index < count; ++index) {
        segments[index] = new SpriteSource(buffer);
        segmentLengths[index] = buffer.readFloat(1565884670);
      }

      readExtras(buffer, count, 1061756652);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahp.j(" + ')');
    }
  }

  @Override
  public double[] coordinates() {
    return segments[-1890718837 * segmentIndex].pointAt(progress);
  }

  @Override
  public double[] getCoordinates(int check) {
    try {
      return segments[-1890718837 * segmentIndex].pointAt(progress);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahp.h(" + ')');
    }
  }

  public float getSegmentWeight() {
    return segments[segmentIndex * -1890718837].fractionAt(progress);
  }

  /**
   * Returns the new speed for a time slice of delta on a segment of the given length, starting
   * from speed; update and tick then add the result to progress.
   */
  abstract float accelerate(float segmentLength, float speed, float delta, int verbose);

  /**
   * Called once after each move to the next segment, after that segment's delay is cleared but
   * before progress and speed reset.
   */
  abstract void advanceSegment(byte check);

  /**
   * Adds delta and clamps only from above: progress 9 plus 2 with length 10 gives 10, while a
   * negative delta can take progress below 0. addProgress, stepProgress and advanceProgressChecked
   * behave the same way.
   */
  void advanceProgress(float delta, float segmentLength) {
    progress += delta;

    if (progress > segmentLength) {
      progress = segmentLength;
    }

  }

  @Override
  public float currentOrientation() {
    return segments[segmentIndex * -1890718837].orientationAt(progress);
  }

  @Override
  public float getOrientation(int check) {
    try {
      return segments[segmentIndex * -1890718837].orientationAt(progress);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahp.g(" + ')');
    }
  }

  @Override
  public double[] currentCoordinates() {
    return segments[-1890718837 * segmentIndex].pointAt(progress);
  }

  @Override
  public Bounds getPosition(byte check) {
    try {
      Bounds point = Bounds.obtain();
      double[] coords = segments[-1890718837 * segmentIndex].pointAt(progress);
      point.worldX = (float) coords[0];
      point.x = (float) coords[1];
      point.worldZ = (float) coords[2];
      return point;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahp.u(" + ')');
    }
  }

  @Override
  public double[] computeCoordinates() {
    return segments[-1890718837 * segmentIndex].pointAt(progress);
  }

  /**
   * Reads the subclass data that follows all segment pairs, given the segment count.
   */
  abstract void readExtras(BufferReader buffer, int count, int check);

  @Override
  public float orientation() {
    return segments[segmentIndex * -1890718837].orientationAt(progress);
  }

  @Override
  public void load(BufferReader buffer) {
    progress = 0.0F;
    speed = 0.0F;
    segmentIndex = 0;
    int count = buffer.readCount(581138184);
    segments = new SpriteSource[count];
    segmentLengths = new float[count];

    for (int index = 0; index < count; ++index) {
      segments[index] = new SpriteSource(buffer);
      segmentLengths[index] = buffer.readFloat(1584807549);
    }

    readExtras(buffer, count, 1451086595);
  }

  @Override
  public Bounds position() {
    Bounds point = Bounds.obtain();
    double[] coords = segments[-1890718837 * segmentIndex].pointAt(progress);
    point.worldX = (float)coords[0];
    point.x = (float)coords[1];
    point.worldZ = (float)coords[2];
    return point;
  }

  @Override
  public Bounds computePosition() {
    Bounds point = Bounds.obtain();
    double[] coords = segments[-1890718837 * segmentIndex].pointAt(progress);
    point.worldX = (float) coords[0];
    point.x = (float) coords[1];
    point.worldZ = (float) coords[2];
    return point;
  }

  @Override
  public void decode(BufferReader buffer) {
    progress = 0.0F;
    speed = 0.0F;
    segmentIndex = 0;
    int count = buffer.readCount(484908632);
    segments = new SpriteSource[count];
    segmentLengths = new float[count];

    for (int index = 0; index < count; ++index) {
      segments[index] = new SpriteSource(buffer);
      segmentLengths[index] = buffer.readFloat(1461262215);
    }

    readExtras(buffer, count, 627150364);
  }

  @Override
  public void parse(BufferReader buffer) {
    progress = 0.0F;
    speed = 0.0F;
    segmentIndex = 0;
    int count = buffer.readCount(697680671);
    segments = new SpriteSource[count];
    segmentLengths = new float[count];

    for (int index = 0; index < count; ++index) {
      segments[index] = new SpriteSource(buffer);
      segmentLengths[index] = buffer.readFloat(1643888612);
    }

    readExtras(buffer, count, 1814769955);
  }

  @Override
  public boolean isLoaded() {
    return null != segments;
  }

  /**
   * Grows all three arrays by one on each call, copying the old entries and putting the new
   * segment last; with 2 segments the new arrays hold 3 and the new one sits at index 2. With no
   * segments yet it creates one-element arrays instead. progress, speed and the index are left as
   * they are.
   */
  public void appendSegment(SpriteSource segment, int segmentId, float segmentLength) {
    SpriteSource[] updatedSegments;
    float[] updatedSegmentLengths;
    int[] updatedSegmentIds;
    try {
      if (null == segments) {
        segments = new SpriteSource[]{segment};
        segmentLengths = new float[]{segmentLength};
        segmentIds = new int[]{segmentId};
      } else {
        updatedSegments = new SpriteSource[segments.length + 1];
        updatedSegmentLengths = new float[1 + segments.length];
        updatedSegmentIds = new int[1 + segments.length];
        System.arraycopy(segments, 0, updatedSegments, 0, segments.length);
        System.arraycopy(segmentLengths, 0, updatedSegmentLengths, 0, segments.length);
        // Copies the ids that segmentIds holds, up to segments.length. After a load segmentIds may
        // be null or shorter; ids it lacks stay 0.
        if (segmentIds != null) {
          System.arraycopy(segmentIds, 0, updatedSegmentIds, 0, Math.min(segmentIds.length, segments.length));
        }
        segments = updatedSegments;
        segmentLengths = updatedSegmentLengths;
        segmentIds = updatedSegmentIds;
        segments[-1 + segments.length] = segment;
        segmentLengths[-1 + segmentLengths.length] = segmentLength;
        segmentIds[-1 + segmentIds.length] = segmentId;
      }

    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahp.ai(" + ')');
    }
  }

  @Override
  public SoundCache soundCache() {
    Bounds point = getPosition((byte) 8);
    return new SoundCache(0, (int) point.worldX, (int) point.x, (int) point.worldZ);
  }

  @Override
  public SoundCache getSoundCache(int check) {
    try {
      Bounds point = getPosition((byte) 8);
      return new SoundCache(0, (int) point.worldX, (int) point.x, (int) point.worldZ);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahp.e(" + ')');
    }
  }

  public float getSegmentProgress() {
    return segments[segmentIndex * -1890718837].fractionAt(progress);
  }

  @Override
  public Bounds currentPosition() {
    Bounds point = Bounds.obtain();
    double[] coords = segments[-1890718837 * segmentIndex].pointAt(progress);
    point.worldX = (float) coords[0];
    point.x = (float) coords[1];
    point.worldZ = (float) coords[2];
    return point;
  }

  /**
   * Grows the arrays the same way as appendSegment but copies segments.length ids, so segmentIds
   * must be at least as long as segments here; addSegment is identical.
   */
  public void pushSegment(SpriteSource segment, int segmentId, float segmentLength) {
    SpriteSource[] updatedSegments;
    float[] updatedSegmentLengths;
    int[] updatedSegmentIds;
    if (null == segments) {
      segments = new SpriteSource[]{segment};
      segmentLengths = new float[]{segmentLength};
      segmentIds = new int[]{segmentId};
    } else {
      updatedSegments = new SpriteSource[segments.length + 1];
      updatedSegmentLengths = new float[1 + segments.length];
      updatedSegmentIds = new int[1 + segments.length];
      System.arraycopy(segments, 0, updatedSegments, 0, segments.length);
      System.arraycopy(segmentLengths, 0, updatedSegmentLengths, 0, segments.length);
      System.arraycopy(segmentIds, 0, updatedSegmentIds, 0, segments.length);
      segments = updatedSegments;
      segmentLengths = updatedSegmentLengths;
      segmentIds = updatedSegmentIds;
      segments[-1 + segments.length] = segment;
      segmentLengths[-1 + segmentLengths.length] = segmentLength;
      segmentIds[-1 + segmentIds.length] = segmentId;
    }

  }

  void advanceProgressChecked(float delta, float segmentLength, byte check) {
    try {
      progress += delta;
      if (progress > segmentLength) {
        progress = segmentLength;
      }

    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahp.av(" + ')');
    }
  }

  public void addSegment(SpriteSource segment, int segmentId, float segmentLength) {
    SpriteSource[] updatedSegments;
    float[] updatedSegmentLengths;
    int[] updatedSegmentIds;
    if (null == segments) {
      segments = new SpriteSource[]{segment};
      segmentLengths = new float[]{segmentLength};
      segmentIds = new int[]{segmentId};
    } else {
      updatedSegments = new SpriteSource[segments.length + 1];
      updatedSegmentLengths = new float[1 + segments.length];
      updatedSegmentIds = new int[1 + segments.length];
      System.arraycopy(segments, 0, updatedSegments, 0, segments.length);
      System.arraycopy(segmentLengths, 0, updatedSegmentLengths, 0, segments.length);
      System.arraycopy(segmentIds, 0, updatedSegmentIds, 0, segments.length);
      segments = updatedSegments;
      segmentLengths = updatedSegmentLengths;
      segmentIds = updatedSegmentIds;
      segments[-1 + segments.length] = segment;
      segmentLengths[-1 + segmentLengths.length] = segmentLength;
      segmentIds[-1 + segmentIds.length] = segmentId;
    }

  }

  abstract float easeValue(float position, float segmentLength, float delta);
  abstract void readSegmentData(BufferReader buffer, int check);
  abstract void readSegmentExtra(BufferReader buffer, int check);
  abstract void readSegmentInfo(BufferReader buffer, int check);

  void addProgress(float delta, float segmentLength) {
    this.progress += delta;
    if (this.progress > segmentLength) {
      this.progress = segmentLength;
    }

  }

  void stepProgress(float delta, float segmentLength) {
    this.progress += delta;
    if (this.progress > segmentLength) {
      this.progress = segmentLength;
    }

  }

  public float getSegmentFraction() {
    return segments[segmentIndex * -1890718837].fractionAt(progress);
  }

  @Override
  public boolean isReady(int check) {
    try {
      return null != segments;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahp.i(" + ')');
    }
  }

  /**
   * Starts at index 0 with zero progress and speed; segments stays null, so isLoaded is false
   * until a buffer read or an append.
   */
  SegmentPath(Scene scene) {
    super(scene);

    try {
      segmentIndex = 0;
      progress = 0.0F;
      speed = 0.0F;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahp.<init>(" + ')');
    }
  }

  public float getCurrentFraction(byte check) {
    try {
      return segments[segmentIndex * -1890718837].fractionAt(progress);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahp.ad(" + ')');
    }
  }

  @Override
  public boolean isValid() {
    return null != segments;
  }

}
