/*
 * Models a cubic Bézier curve in 3D from four control points and measures its length by summing
 * chords. evaluate returns the point at parameter t, and sample, interpolate and position compute
 * the same formula. computeLength walks evaluate to fill segmentLengths and length, and
 * fractionAtLength uses those to turn a distance along the curve into a parameter. A length of -1
 * marks the cache as stale: each point setter calls invalidate, and each length query recomputes
 * first when it sees the mark.
 */
package unnamed;

public class BezierCurve2 {
   /**
    * Exactly four points: index 0 and 3 are the curve's ends, 1 and 2 shape it in between.
    */
   final Vector3[] controlPoints;
   /**
    * One chord length per equal step of t, filled by computeLength; null while invalidated.
    */
   float[] segmentLengths;
   /**
    * Sum of segmentLengths, or -1 when the cache is stale; the exact float comparison against -1
    * is what triggers recomputation.
    */
   float length;

   /**
    * Same result as getArcLength and getTotalLength.
    */
   float getLength() {
      if(length == -1.0F) {
         this.computeLength();
      }

      return this.length;
   }

   BezierCurve2() {
      super();
      this.controlPoints = new Vector3[4];

      for(int var1 = 0; var1 < 4; ++var1) {
         this.controlPoints[var1] = new Vector3();
      }

      // Sets the stale mark so the first length query measures the curve.
      this.invalidate();
   }

   /**
    * Power-basis form of the cubic: with c = 3(P1−P0), b = 3(P2−P1)−c and a = P3−P0−c−b, each axis
    * is a·t³ + b·t² + c·t + P0. This gives P0 at t = 0 and a+b+c+P0 = P3 at t = 1. The powers of t
    * are computed in float and the coefficients in double.
    */
   double[] sample(float var1) {
      double[] var2 = new double[3];
      float var3 = var1 * var1;
      float var4 = var3 * var1;
      double var5 = (double)(3.0F * (this.controlPoints[1].x - this.controlPoints[0].x));
      double var7 = (double)(3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - var5);
      var2[0] = ((double)(this.controlPoints[3].x - this.controlPoints[0].x) - var5 - var7) * (double)var4 + var7 * (double)var3 + var5 * (double)var1 + (double)this.controlPoints[0].x;
      double var9 = (double)(3.0F * (this.controlPoints[1].y - this.controlPoints[0].y));
      double var11 = (double)(3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - var9);
      var2[1] = ((double)(this.controlPoints[3].y - this.controlPoints[0].y) - var9 - var11) * (double)var4 + var11 * (double)var3 + var9 * (double)var1 + (double)this.controlPoints[0].y;
      double var13 = (double)(3.0F * (this.controlPoints[1].z - this.controlPoints[0].z));
      double var15 = (double)(3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - var13);
      var2[2] = ((double)(this.controlPoints[3].z - this.controlPoints[0].z) - var13 - var15) * (double)var4 + var15 * (double)var3 + var13 * (double)var1 + (double)this.controlPoints[0].z;
      return var2;
   }

   /**
    * Must follow any control-point change; without it, length queries keep returning the old
    * curve's measurements.
    */
   void invalidate() {
      this.segmentLengths = null;
      this.length = -1.0F;
   }

   void computeLength() {
      // The first pass uses 20 chords for a rough length, used only to choose the final segment
      // count.
      int var1 = 20;
      double[] var2 = this.evaluate(0.0F);
      float var3 = 0.0F;
      Vector3 var4 = Vector3.create();

      double[] var5;
      int var6;
      for(var6 = 1; var6 <= var1; ++var6) {
         var5 = this.evaluate((float)var6 / (float)var1);
         var4.x = (float)(var5[0] - var2[0]);
         var4.y = (float)(var5[1] - var2[1]);
         var4.z = (float)(var5[2] - var2[2]);
         var3 += var4.length();
         var2 = var5;
      }

      // Aims for chords about 20 units long but never fewer than 20 segments. A rough length of
      // 1000 gives 50 segments; 150 truncates to 7 and is raised to 20.
      var6 = (int)(var3 / 20.0F);
      if(var6 < var1) {
         var6 = var1;
      }

      // The second pass re-measures with var6 steps that are equal in t, not in distance, and
      // stores each chord. The stored length is this finer sum, not the rough one.
      this.segmentLengths = new float[var6];
      var2 = this.evaluate(0.0F);
      var3 = 0.0F;

      for(int var7 = 1; var7 <= var6; ++var7) {
         var5 = this.evaluate((float)var7 / (float)var6);
         var4.x = (float)(var5[0] - var2[0]);
         var4.y = (float)(var5[1] - var2[1]);
         var4.z = (float)(var5[2] - var2[2]);
         float var8 = var4.length();
         var3 += var8;
         this.segmentLengths[var7 - 1] = var8;
         var2 = var5;
      }

      this.length = var3;
   }

   /**
    * Hands var2 to the stored Vector3's set rather than replacing the array element, then
    * invalidates. assignPoint, updatePoint and setPoint do exactly the same.
    */
   void replacePoint(int var1, Vector3 var2) {
      this.controlPoints[var1].set(var2);
      this.invalidate();
   }

   void assignPoint(int var1, Vector3 var2) {
      this.controlPoints[var1].set(var2);
      this.invalidate();
   }

   void updatePoint(int var1, Vector3 var2) {
      this.controlPoints[var1].set(var2);
      this.invalidate();
   }

   /**
    * Returns the stored Vector3 itself. A caller that changes it directly must call invalidate, or
    * cached lengths stay stale; the same holds for getControlPoint.
    */
   Vector3 getPoint(int var1) {
      return this.controlPoints[var1];
   }

   /**
    * Maps a distance along the curve to a parameter t. It walks running sums of segmentLengths and
    * interpolates linearly inside the segment that holds the distance. Distances at or below 0
    * give 0; at or beyond length they give 1.
    */
   float fractionAtLength(float var1) {
      if(this.length == -1.0F) {
         this.computeLength();
      }

      if(var1 <= 0.0F) {
         return 0.0F;
      } else if(var1 >= this.length) {
         return 1.0F;
      } else {
         float var2 = 0.0F;
         float var3 = this.segmentLengths[0];

         int var4;
         float var5;
         float var6;
         // Trace: with 20 segments of 10 each, a distance of 35 stops at var4 = 4 with var2 = 30
         // and var3 = 40. That gives 0.15 + (0.2 − 0.15) × 0.5 = 0.175.
         for(var4 = 1; var4 < this.segmentLengths.length; ++var4) {
            if(var1 < var3) {
               var5 = (var1 - var2) / (var3 - var2);
               var6 = (float)(var4 - 1) / (float)this.segmentLengths.length;
               float var7 = (float)var4 / (float)this.segmentLengths.length;
               return var6 + (var7 - var6) * var5;
            }

            var2 = var3;
            var3 += this.segmentLengths[var4];
         }

         // Reached only when the distance falls in the last segment, which is interpolated from
         // (n−1)/n up to 1.
         var5 = (var1 - var2) / (var3 - var2);
         var6 = (float)(this.segmentLengths.length - 1) / (float)this.segmentLengths.length;
         return var6 + (1.0F - var6) * var5;
      }
   }

   float getArcLength() {
      if(this.length == -1.0F) {
         this.computeLength();
      }

      return this.length;
   }

   double[] interpolate(float var1) {
      double[] var2 = new double[3];
      float var3 = var1 * var1;
      float var4 = var3 * var1;
      double var5 = (double)(3.0F * (this.controlPoints[1].x - this.controlPoints[0].x));
      double var7 = (double)(3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - var5);
      var2[0] = ((double)(this.controlPoints[3].x - this.controlPoints[0].x) - var5 - var7) * (double)var4 + var7 * (double)var3 + var5 * (double)var1 + (double)this.controlPoints[0].x;
      double var9 = (double)(3.0F * (this.controlPoints[1].y - this.controlPoints[0].y));
      double var11 = (double)(3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - var9);
      var2[1] = ((double)(this.controlPoints[3].y - this.controlPoints[0].y) - var9 - var11) * (double)var4 + var11 * (double)var3 + var9 * (double)var1 + (double)this.controlPoints[0].y;
      double var13 = (double)(3.0F * (this.controlPoints[1].z - this.controlPoints[0].z));
      double var15 = (double)(3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - var13);
      var2[2] = ((double)(this.controlPoints[3].z - this.controlPoints[0].z) - var13 - var15) * (double)var4 + var15 * (double)var3 + var13 * (double)var1 + (double)this.controlPoints[0].z;
      return var2;
   }

   void setPoint(int var1, Vector3 var2) {
      this.controlPoints[var1].set(var2);
      this.invalidate();
   }

   double[] position(float var1) {
      double[] var2 = new double[3];
      float var3 = var1 * var1;
      float var4 = var3 * var1;
      double var5 = (double)(3.0F * (this.controlPoints[1].x - this.controlPoints[0].x));
      double var7 = (double)(3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - var5);
      var2[0] = ((double)(this.controlPoints[3].x - this.controlPoints[0].x) - var5 - var7) * (double)var4 + var7 * (double)var3 + var5 * (double)var1 + (double)this.controlPoints[0].x;
      double var9 = (double)(3.0F * (this.controlPoints[1].y - this.controlPoints[0].y));
      double var11 = (double)(3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - var9);
      var2[1] = ((double)(this.controlPoints[3].y - this.controlPoints[0].y) - var9 - var11) * (double)var4 + var11 * (double)var3 + var9 * (double)var1 + (double)this.controlPoints[0].y;
      double var13 = (double)(3.0F * (this.controlPoints[1].z - this.controlPoints[0].z));
      double var15 = (double)(3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - var13);
      var2[2] = ((double)(this.controlPoints[3].z - this.controlPoints[0].z) - var13 - var15) * (double)var4 + var15 * (double)var3 + var13 * (double)var1 + (double)this.controlPoints[0].z;
      return var2;
   }

   float getTotalLength() {
      if(this.length == -1.0F) {
         this.computeLength();
      }

      return this.length;
   }

   Vector3 getControlPoint(int var1) {
      return this.controlPoints[var1];
   }

   /**
    * The variant computeLength calls; its formula matches sample, interpolate and position.
    */
   double[] evaluate(float var1) {
      double[] var2 = new double[3];
      float var3 = var1 * var1;
      float var4 = var3 * var1;
      double var5 = (double)(3.0F * (this.controlPoints[1].x - this.controlPoints[0].x));
      double var7 = (double)(3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - var5);
      var2[0] = ((double)(this.controlPoints[3].x - this.controlPoints[0].x) - var5 - var7) * (double)var4 + var7 * (double)var3 + var5 * (double)var1 + (double)this.controlPoints[0].x;
      double var9 = (double)(3.0F * (this.controlPoints[1].y - this.controlPoints[0].y));
      double var11 = (double)(3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - var9);
      var2[1] = ((double)(this.controlPoints[3].y - this.controlPoints[0].y) - var9 - var11) * (double)var4 + var11 * (double)var3 + var9 * (double)var1 + (double)this.controlPoints[0].y;
      double var13 = (double)(3.0F * (this.controlPoints[1].z - this.controlPoints[0].z));
      double var15 = (double)(3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - var13);
      var2[2] = ((double)(this.controlPoints[3].z - this.controlPoints[0].z) - var13 - var15) * (double)var4 + var15 * (double)var3 + var13 * (double)var1 + (double)this.controlPoints[0].z;
      return var2;
   }
}
