/*
 * Projects a vertical segment through the centre of a bounding box into screen space and tests
 * screen points against the capsule of points within radius of that segment. A projection method
 * must run first, since it sets the endpoints, radius and valid, and the containment tests read
 * only those fields. Each endpoint is transformed by viewProjection and is kept when z >= -w;
 * otherwise it is moved along the segment. The radius comes from a sideways offset built from
 * transform. The Alt methods repeat their counterparts' code.
 */
package com.allabex;

public class ProjectedCapsule {
	public int endX;
	public int startX;
	public int startY;
	/**
	 * Screen-space distance from the chosen endpoint; the containment tests compare its square
	 * against squared distances.
	 */
	public int radius;
	public int endY;
	/**
	 * False until a projection runs. A projection where both endpoints fail the z test clears it
	 * and leaves the previous coordinates and radius unchanged.
	 */
	public boolean valid = false;

	public void projectEndpoints(final BoundingBox bounds, final BlendMode transform, final BlendMode viewProjection, final float offsetX,
		final float offsetY, final float scaleX, final float scaleY) {

		boolean clipped = false;
		valid = true;
		// The sum is cast to int and halved by an arithmetic shift, so an odd sum rounds down:
		// minX 3 and maxX 8 give 11 >> 1 = 5. minY and maxY are likewise truncated to int below.
		int centerX = (int) (bounds.minX + bounds.maxX) >> 1;
		int centerZ = (int) (bounds.minZ + bounds.maxZ) >> 1;
		// A row-by-row product with the 16-element matrix, with elements 12 to 15 as the
		// translation column, gives the clip coordinates of the bottom endpoint (centre x, minY,
		// centre z).
		float cx1 = viewProjection.elements[0] * (float) centerX + viewProjection.elements[4] * (float) (int) bounds.minY + viewProjection.elements[8]
			* (float) centerZ + viewProjection.elements[12];
		float cy1 = viewProjection.elements[1] * (float) centerX + viewProjection.elements[5] * (float) (int) bounds.minY + viewProjection.elements[9]
			* (float) centerZ + viewProjection.elements[13];
		float cz1 = viewProjection.elements[2] * (float) centerX + viewProjection.elements[6] * (float) (int) bounds.minY + viewProjection.elements[10]
			* (float) centerZ + viewProjection.elements[14];
		float cw1 = viewProjection.elements[3] * (float) centerX + viewProjection.elements[7] * (float) (int) bounds.minY + viewProjection.elements[11]
			* (float) centerZ + viewProjection.elements[15];
		if (cz1 >= -cw1)
			{
			// Divides by w, then applies offset plus scale to map the result to screen pixels; the
			// int cast truncates toward zero.
			this.startX = (int) (offsetX + scaleX * cx1 / cw1);
			this.startY = (int) (offsetY + scaleY * cy1 / cw1);
			} else
			{
			clipped = true;
			}
		float cx2 = viewProjection.elements[0] * (float) centerX + viewProjection.elements[4] * (float) (int) bounds.maxY + viewProjection.elements[8]
			* (float) centerZ + viewProjection.elements[12];
		float cy2 = viewProjection.elements[1] * (float) centerX + viewProjection.elements[5] * (float) (int) bounds.maxY + viewProjection.elements[9]
			* (float) centerZ + viewProjection.elements[13];
		float cz2 = viewProjection.elements[2] * (float) centerX + viewProjection.elements[6] * (float) (int) bounds.maxY + viewProjection.elements[10]
			* (float) centerZ + viewProjection.elements[14];
		float cw2 = viewProjection.elements[3] * (float) centerX + viewProjection.elements[7] * (float) (int) bounds.maxY + viewProjection.elements[11]
			* (float) centerZ + viewProjection.elements[15];
		if (cz2 >= -cw2)
			{
			this.endX = (int) (offsetX + scaleX * cx2 / cw2);
			this.endY = (int) (offsetY + scaleY * cy2 / cw2);
			} else
			{
			clipped = true;
			}

		// an endpoint behind the near plane is moved along the segment before projecting
		if (clipped)
			{
			// When both ends fail the test, only valid changes here, so the start and end fields
			// keep their earlier values.
			if (cz1 < -cw1 && cz2 < -cw2)
				{
				this.valid = false;
				} else if (cz1 < -cw1)
				{
				float t = (cz1 + cw1) / (cz2 + cw2) - 1.0F;
				float ix = cx1 + t * (cx2 - cx1);
				float iy = cy1 + t * (cy2 - cy1);
				float iw = cw1 + t * (cw2 - cw1);
				this.startX = (int) (offsetX + scaleX * ix / iw);
				this.startY = (int) (offsetY + scaleY * iy / iw);
				} else if (cz2 < -cw2)
				{
				float t = (cz2 + cw2) / (cz1 + cw1) - 1.0F;
				float ix = cx2 + t * (cx1 - cx2);
				float iy = cy2 + t * (cy1 - cy2);
				float iw = cw2 + t * (cw1 - cw2);
				this.endX = (int) (offsetX + scaleX * ix / iw);
				this.endY = (int) (offsetY + scaleY * iy / iw);
				}
			}

		if (valid)
			{
			// Half the diagonal of the box footprint in x and z: widths 60 and 80 give a diagonal
			// of 100, so halfDiag is 50.
			float halfDiag = (float) Math.sqrt(Math.pow(bounds.maxX - bounds.minX, 2.0) + Math.pow(bounds.maxZ - bounds.minZ, 2.0)) / 2.0F;

			// Picks the endpoint with the larger z/w and shifts its clip x and w by transform's x
			// column times halfDiag plus its translation. The radius is the screen x distance from
			// that endpoint to the shifted point.
			if (cz1 / cw1 > cz2 / cw2)
				{
				float ix = cx1 + transform.elements[0] * halfDiag + transform.elements[12];
				float iw = cw1 + transform.elements[3] * halfDiag + transform.elements[15];
				this.radius = (int) (offsetX - this.startX + scaleX * ix / iw);
				} else {
				float ix = cx2 + transform.elements[0] * halfDiag + transform.elements[12];
				float iw = cw2 + transform.elements[3] * halfDiag + transform.elements[15];
				this.radius = (int) (offsetX - this.endX + scaleX * ix / iw);
				}

			this.valid = true;
			}
		}

	public boolean containsPoint(int px, int py) {
		if (!this.valid)
			{
			return false;
			} else
			{
			// With d = end - start, dot is (p - start)·d. If dot <= 0 the nearest segment point is
			// start, if dot > lenSq it is end, and otherwise it lies between. When start equals
			// end, lenSq and dot are both 0, so the first branch is taken and no division by zero
			// occurs.
			int dx = this.endX - this.startX;
			int dy = this.endY - this.startY;
			int lenSq = dx * dx + dy * dy;
			int dot = px * dx + py * dy - (this.startX * dx + this.startY * dy);
			if (dot <= 0)
				{
				int ddx = this.startX - px;
				int ddy = this.startY - py;
				// The comparison is strict, so a point exactly radius away counts as outside.
				return ddx * ddx + ddy * ddy < this.radius * this.radius;
				} else if (dot > lenSq)
				{
				int ddx = this.endX - px;
				int ddy = this.endY - py;
				return ddx * ddx + ddy * ddy < this.radius * this.radius;
				} else
				{
				// smaller fixed-point shift for large values to avoid overflow
				int shift = 10;
				// dot is positive here, and the mask checks that it fits in 21 bits, which keeps
				// dot << 10 below 2^31. Larger values keep only 5 fraction bits.
				if (dot != (dot & 2097151))
					{
					shift = 5;
					}

				// Computes a truncated fixed-point fraction of the way along the segment. For
				// start (0,0), end (10,0) and point (4,3): lenSq is 100, dot is 40 and scaled is
				// 40960 / 100 = 409. projX is (10 * 409 >> 10) - 4 = -1 and projY is -3, giving a
				// squared distance of 10 rather than the exact 9.
				int scaled = (dot << shift) / lenSq;
				int projX = (this.startX + (dx * scaled >> shift)) - px;
				int projY = (this.startY + (dy * scaled >> shift)) - py;
				return projX * projX + projY * projY < this.radius * this.radius;
				}
			}
		}

	/**
	 * Performs the same computation as containsPoint, step for step.
	 */
	public boolean containsPointAlt(int px, int py) {
		if (!this.valid)
			{
			return false;
			} else
			{
			int dx = this.endX - this.startX;
			int dy = this.endY - this.startY;
			int lenSq = dx * dx + dy * dy;
			int dot = px * dx + py * dy - (this.startX * dx + this.startY * dy);
			if (dot <= 0)
				{
				int ddx = this.startX - px;
				int ddy = this.startY - py;
				return ddx * ddx + ddy * ddy < this.radius * this.radius;
				} else if (dot > lenSq)
				{
				int ddx = this.endX - px;
				int ddy = this.endY - py;
				return ddx * ddx + ddy * ddy < this.radius * this.radius;
				} else
				{
				int shift = 10;
				if (dot != (dot & 2097151))
					{
					shift = 5;
					}

				int scaled = (dot << shift) / lenSq;
				int projX = (this.startX + (dx * scaled >> shift)) - px;
				int projY = (this.startY + (dy * scaled >> shift)) - py;
				return projX * projX + projY * projY < this.radius * this.radius;
				}
			}
		}

	/**
	 * Performs the same computation as containsPoint, with the same edge cases.
	 */
	public boolean containsPointAltTwo(int px, int py) {
		if (!this.valid)
			{
			return false;
			} else
			{
			int dx = this.endX - this.startX;
			int dy = this.endY - this.startY;
			int lenSq = dx * dx + dy * dy;
			int dot = px * dx + py * dy - (this.startX * dx + this.startY * dy);
			if (dot <= 0)
				{
				int ddx = this.startX - px;
				int ddy = this.startY - py;
				return ddx * ddx + ddy * ddy < this.radius * this.radius;
				} else if (dot > lenSq)
				{
				int ddx = this.endX - px;
				int ddy = this.endY - py;
				return ddx * ddx + ddy * ddy < this.radius * this.radius;
				} else
				{
				int shift = 10;
				if (dot != (dot & 2097151))
					{
					shift = 5;
					}

				int scaled = (dot << shift) / lenSq;
				int projX = (this.startX + (dx * scaled >> shift)) - px;
				int projY = (this.startY + (dy * scaled >> shift)) - py;
				return projX * projX + projY * projY < this.radius * this.radius;
				}
			}
		}

	/**
	 * Repeats the steps of projectEndpoints, including the same clipping and radius rules and the
	 * same effect on valid.
	 */
	public void projectEndpointsAlt(final BoundingBox bounds, final BlendMode transform, final BlendMode viewProjection, final float offsetX,
		final float offsetY, final float scaleX, final float scaleY) {

		boolean clipped = false;
		this.valid = true;
		int centerX = (int) (bounds.minX + bounds.maxX) >> 1;
		int centerZ = (int) (bounds.minZ + bounds.maxZ) >> 1;
		float cx1 = viewProjection.elements[0] * (float) centerX + viewProjection.elements[4] * (float) (int) bounds.minY + viewProjection.elements[8]
			* (float) centerZ + viewProjection.elements[12];
		float cy1 = viewProjection.elements[1] * (float) centerX + viewProjection.elements[5] * (float) (int) bounds.minY + viewProjection.elements[9]
			* (float) centerZ + viewProjection.elements[13];
		float cz1 = viewProjection.elements[2] * (float) centerX + viewProjection.elements[6] * (float) (int) bounds.minY + viewProjection.elements[10]
			* (float) centerZ + viewProjection.elements[14];
		float cw1 = viewProjection.elements[3] * (float) centerX + viewProjection.elements[7] * (float) (int) bounds.minY + viewProjection.elements[11]
			* (float) centerZ + viewProjection.elements[15];
		if (cz1 >= -cw1)
			{
			this.startX = (int) (offsetX + scaleX * cx1 / cw1);
			this.startY = (int) (offsetY + scaleY * cy1 / cw1);
			} else
			{
			clipped = true;
			}

		float cx2 = viewProjection.elements[0] * (float) centerX + viewProjection.elements[4] * (float) (int) bounds.maxY + viewProjection.elements[8]
			* (float) centerZ + viewProjection.elements[12];
		float cy2 = viewProjection.elements[1] * (float) centerX + viewProjection.elements[5] * (float) (int) bounds.maxY + viewProjection.elements[9]
			* (float) centerZ + viewProjection.elements[13];
		float cz2 = viewProjection.elements[2] * (float) centerX + viewProjection.elements[6] * (float) (int) bounds.maxY + viewProjection.elements[10]
			* (float) centerZ + viewProjection.elements[14];
		float cw2 = viewProjection.elements[3] * (float) centerX + viewProjection.elements[7] * (float) (int) bounds.maxY + viewProjection.elements[11]
			* (float) centerZ + viewProjection.elements[15];
		if (cz2 >= -cw2)
			{
			this.endX = (int) (offsetX + scaleX * cx2 / cw2);
			this.endY = (int) (offsetY + scaleY * cy2 / cw2);
			} else
			{
			clipped = true;
			}

		if (clipped)
			{
			if (cz1 < -cw1 && cz2 < -cw2)
				{
				this.valid = false;
				} else if (cz1 < -cw1)
				{
				float t = (cz1 + cw1) / (cz2 + cw2) - 1.0F;
				float ix = cx1 + t * (cx2 - cx1);
				float iy = cy1 + t * (cy2 - cy1);
				float iw = cw1 + t * (cw2 - cw1);
				this.startX = (int) (offsetX + scaleX * ix / iw);
				this.startY = (int) (offsetY + scaleY * iy / iw);
				} else if (cz2 < -cw2)
				{
				float t = (cz2 + cw2) / (cz1 + cw1) - 1.0F;
				float ix = cx2 + t * (cx1 - cx2);
				float iy = cy2 + t * (cy1 - cy2);
				float iw = cw2 + t * (cw1 - cw2);
				this.endX = (int) (offsetX + scaleX * ix / iw);
				this.endY = (int) (offsetY + scaleY * iy / iw);
				}
			}

		if (this.valid)
			{
			float halfDiag = (float) Math.sqrt(Math.pow(bounds.maxX - bounds.minX, 2.0) + Math.pow(bounds.maxZ - bounds.minZ, 2.0)) / 2.0F;
			if (cz1 / cw1 > cz2 / cw2)
				{
				float ix = cx1 + transform.elements[0] * halfDiag + transform.elements[12];
				float iw = cw1 + transform.elements[3] * halfDiag + transform.elements[15];
				this.radius = (int) (offsetX - this.startX + scaleX * ix / iw);
				} else
				{
				float ix = cx2 + transform.elements[0] * halfDiag + transform.elements[12];
				float iw = cw2 + transform.elements[3] * halfDiag + transform.elements[15];
				this.radius = (int) (offsetX - this.endX + scaleX * ix / iw);
				}

			this.valid = true;
			}
		}
}
