/*
 * Keeps a byte coverage mask, one byte per pixel, and scan-converts triangles into it, writing 1
 * into every covered pixel and leaving the rest at 0. fillTriangle and fillTriangleShaded share
 * the same body: they sort the three vertices by y, walk the two active edges in 16.16 fixed point
 * one row at a time, and hand each row's half-open x range to fillSpan. Row offsets are y times
 * the width field, which the constructor never sets, so setBounds, setRegion or setClip must run
 * before filling; with width at 0, every row lands on offset 0. clear and reset zero the mask
 * between shapes, and the capacity checks test whether a w by h area fits in the buffer.
 */
package unnamed;

public class TriangleRasterizer extends Rasterizer {

	int height;
	/**
	 * Row stride used to turn a row number into a byte offset during triangle fills.
	 */
	int width;
	/**
	 * Coverage mask of w*h bytes fixed at construction; 0 means untouched, 1 means covered by some
	 * span.
	 */
	final byte[] pixels;
	int originX;
	int originY;

	/**
	 * Stores the top-left corner and derives the extent from the opposite corner, for example (10,
	 * 20, 110, 70) gives width 100 and height 50. Nothing is validated, so right below left yields
	 * a negative width.
	 */
	void setBounds(int left, int top, int right, int bottom) {
		this.originX = left;
		this.originY = top;
		this.width = right - left;
		this.height = bottom - top;
	}
	void setRegion(int left, int top, int right, int bottom) {
		this.originX = left;
		this.originY = top;
		this.width = right - left;
		this.height = bottom - top;
	}
	static final int FIXED_POINT_SHIFT = 16;

	TriangleRasterizer(GlContext context, int w, int h) {
		// Only the buffer size depends on w and h here; width stays 0 until a bounds setter runs.
		this.pixels = new byte[w * h];
	}

	/**
	 * Zeroes the mask eight bytes per pass, then finishes byte by byte. With length 10, the first
	 * pass writes 0..7 and the tail writes 8 and 9. An empty array skips both loops.
	 */
	void clear() {
		int index = -1;
		int limit = this.pixels.length - 8;
		while (index < limit) {
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
		}
		while (index < this.pixels.length - 1) {
			this.pixels[++index] = 0;
		}
	}

	/**
	 * Vertices come as three y values, then three x values. Because subtraction binds tighter than
	 * the shift, each slope is (dx << 16) / dy, the x step per row in 16.16. For example, from
	 * (0,0) to (10,5) that is 655360 / 5 = 131072, two pixels per row. Edges with equal y keep
	 * slope 0, so nothing is divided by zero.
	 */
	void fillTriangle(int y0, int y1, int y2, int x0, int x1, int x2) {
		// edge slopes in 16.16 fixed point
		int dx01 = 0;
		if (y1 != y0) {
			dx01 = (x1 - x0 << 16) / (y1 - y0);
		}
		int dx12 = 0;
		if (y2 != y1) {
			dx12 = (x2 - x1 << 16) / (y2 - y1);
		}
		int dx20 = 0;
		if (y2 != y0) {
			dx20 = (x0 - x2 << 16) / (y0 - y2);
		}
		// Vertex 0 is the topmost. The nested test picks whether vertex 1 or vertex 2 is the
		// middle one where the short edge changes.
		if (y0 <= y1 && y0 <= y2) {
			if (y1 < y2) {
				// xa follows the edge from vertex 0 to 1 and xb the edge from 0 to 2. dx20 equals
				// (x2-x0)/(y2-y0), so it steps downward along that edge too.
				int xa = x0 << 16;
				int xb = xa;
				// A top above row 0 is clipped by advancing both walkers -y0 rows. For example, y0
				// = -3 with dx01 = 131072 moves xa right by 6 pixels, and filling then starts at
				// row 0.
				if (y0 < 0) {
					xb = xa - dx20 * y0;
					xa = xa - dx01 * y0;
					y0 = 0;
				}
				// The lower short edge starts at the middle vertex and is clipped the same way
				// when that vertex is above row 0.
				int xc = x1 << 16;
				if (y1 < 0) {
					xc -= dx12 * y1;
					y1 = 0;
				}
				// Decides which walker is the left edge; for a flat top, the lower short edge is
				// compared with the long edge instead. fillSpan draws nothing when start is not
				// below end, so a wrong choice would leave the triangle empty.
				if (y0 != y1 && dx20 < dx01 || y0 == y1 && dx20 > dx12) {
					// Converts absolute rows into row counts before y0 becomes a byte offset. y2
					// must be reduced while y1 still holds its row.
					y2 -= y1;
					y1 -= y0;
					y0 *= this.width;
					// Runs y1 times, so the middle vertex's row belongs to the lower half and the
					// bottom vertex's row is never filled.
					while (--y1 >= 0) {
						// The arithmetic shift floors the fixed-point x, and the span covers
						// [left, right).
						fillSpan(this.pixels, y0, 0, xb >> 16, xa >> 16);
						xb += dx20;
						xa += dx01;
						y0 += this.width;
					}
					while (--y2 >= 0) {
						fillSpan(this.pixels, y0, 0, xb >> 16, xc >> 16);
						xb += dx20;
						xc += dx12;
						y0 += this.width;
					}
				} else {
					y2 -= y1;
					y1 -= y0;
					y0 *= this.width;
					while (--y1 >= 0) {
						fillSpan(this.pixels, y0, 0, xa >> 16, xb >> 16);
						xb += dx20;
						xa += dx01;
						y0 += this.width;
					}
					while (--y2 >= 0) {
						fillSpan(this.pixels, y0, 0, xc >> 16, xb >> 16);
						xb += dx20;
						xc += dx12;
						y0 += this.width;
					}
				}
			} else {
				int xa = x0 << 16;
				int xb = xa;
				if (y0 < 0) {
					xb = xa - dx20 * y0;
					xa = xa - dx01 * y0;
					y0 = 0;
				}
				int xc = x2 << 16;
				if (y2 < 0) {
					xc -= dx12 * y2;
					y2 = 0;
				}
				if (y0 != y2 && dx20 < dx01 || y0 == y2 && dx12 > dx01) {
					y1 -= y2;
					y2 -= y0;
					y0 *= this.width;
					while (--y2 >= 0) {
						fillSpan(this.pixels, y0, 0, xb >> 16, xa >> 16);
						xb += dx20;
						xa += dx01;
						y0 += this.width;
					}
					while (--y1 >= 0) {
						fillSpan(this.pixels, y0, 0, xc >> 16, xa >> 16);
						xc += dx12;
						xa += dx01;
						y0 += this.width;
					}
				} else {
					y1 -= y2;
					y2 -= y0;
					y0 *= this.width;
					while (--y2 >= 0) {
						fillSpan(this.pixels, y0, 0, xa >> 16, xb >> 16);
						xb += dx20;
						xa += dx01;
						y0 += this.width;
					}
					while (--y1 >= 0) {
						fillSpan(this.pixels, y0, 0, xa >> 16, xc >> 16);
						xc += dx12;
						xa += dx01;
						y0 += this.width;
					}
				}
			}
		} else if (y1 <= y2) {
			if (y2 < y0) {
				int xa = x1 << 16;
				int xb = xa;
				if (y1 < 0) {
					xb = xa - dx01 * y1;
					xa = xa - dx12 * y1;
					y1 = 0;
				}
				int xc = x2 << 16;
				if (y2 < 0) {
					xc -= dx20 * y2;
					y2 = 0;
				}
				if (y1 != y2 && dx01 < dx12 || y1 == y2 && dx01 > dx20) {
					y0 -= y2;
					y2 -= y1;
					y1 *= this.width;
					while (--y2 >= 0) {
						fillSpan(this.pixels, y1, 0, xb >> 16, xa >> 16);
						xb += dx01;
						xa += dx12;
						y1 += this.width;
					}
					while (--y0 >= 0) {
						fillSpan(this.pixels, y1, 0, xb >> 16, xc >> 16);
						xb += dx01;
						xc += dx20;
						y1 += this.width;
					}
				} else {
					y0 -= y2;
					y2 -= y1;
					y1 *= this.width;
					while (--y2 >= 0) {
						fillSpan(this.pixels, y1, 0, xa >> 16, xb >> 16);
						xb += dx01;
						xa += dx12;
						y1 += this.width;
					}
					while (--y0 >= 0) {
						fillSpan(this.pixels, y1, 0, xc >> 16, xb >> 16);
						xb += dx01;
						xc += dx20;
						y1 += this.width;
					}
				}
			} else {
				int xa = x1 << 16;
				int xb = xa;
				if (y1 < 0) {
					xb = xa - dx01 * y1;
					xa = xa - dx12 * y1;
					y1 = 0;
				}
				int xc = x0 << 16;
				if (y0 < 0) {
					xc -= dx20 * y0;
					y0 = 0;
				}
				if (dx01 < dx12) {
					y2 -= y0;
					y0 -= y1;
					y1 *= this.width;
					while (--y0 >= 0) {
						fillSpan(this.pixels, y1, 0, xb >> 16, xa >> 16);
						xb += dx01;
						xa += dx12;
						y1 += this.width;
					}
					while (--y2 >= 0) {
						fillSpan(this.pixels, y1, 0, xc >> 16, xa >> 16);
						xc += dx20;
						xa += dx12;
						y1 += this.width;
					}
				} else {
					y2 -= y0;
					y0 -= y1;
					y1 *= this.width;
					while (--y0 >= 0) {
						fillSpan(this.pixels, y1, 0, xa >> 16, xb >> 16);
						xb += dx01;
						xa += dx12;
						y1 += this.width;
					}
					while (--y2 >= 0) {
						fillSpan(this.pixels, y1, 0, xa >> 16, xc >> 16);
						xc += dx20;
						xa += dx12;
						y1 += this.width;
					}
				}
			}
		} else if (y0 < y1) {
			int xa = x2 << 16;
			int xb = xa;
			if (y2 < 0) {
				xb = xa - dx12 * y2;
				xa = xa - dx20 * y2;
				y2 = 0;
			}
			int xc = x0 << 16;
			if (y0 < 0) {
				xc -= dx01 * y0;
				y0 = 0;
			}
			// A smaller slope means that edge drifts left faster below the shared top vertex, so
			// it supplies the span start.
			if (dx12 < dx20) {
				y1 -= y0;
				y0 -= y2;
				y2 *= this.width;
				while (--y0 >= 0) {
					fillSpan(this.pixels, y2, 0, xb >> 16, xa >> 16);
					xb += dx12;
					xa += dx20;
					y2 += this.width;
				}
				while (--y1 >= 0) {
					fillSpan(this.pixels, y2, 0, xb >> 16, xc >> 16);
					xb += dx12;
					xc += dx01;
					y2 += this.width;
				}
			} else {
				y1 -= y0;
				y0 -= y2;
				y2 *= this.width;
				while (--y0 >= 0) {
					fillSpan(this.pixels, y2, 0, xa >> 16, xb >> 16);
					xb += dx12;
					xa += dx20;
					y2 += this.width;
				}
				while (--y1 >= 0) {
					fillSpan(this.pixels, y2, 0, xc >> 16, xb >> 16);
					xb += dx12;
					xc += dx01;
					y2 += this.width;
				}
			}
		} else {
			int xa = x2 << 16;
			int xb = xa;
			if (y2 < 0) {
				xb = xa - dx12 * y2;
				xa = xa - dx20 * y2;
				y2 = 0;
			}
			int xc = x1 << 16;
			if (y1 < 0) {
				xc -= dx01 * y1;
				y1 = 0;
			}
			if (dx12 < dx20) {
				y0 -= y1;
				y1 -= y2;
				y2 *= this.width;
				while (--y1 >= 0) {
					fillSpan(this.pixels, y2, 0, xb >> 16, xa >> 16);
					xb += dx12;
					xa += dx20;
					y2 += this.width;
				}
				while (--y0 >= 0) {
					fillSpan(this.pixels, y2, 0, xc >> 16, xa >> 16);
					xc += dx01;
					xa += dx20;
					y2 += this.width;
				}
			} else {
				y0 -= y1;
				y1 -= y2;
				y2 *= this.width;
				while (--y1 >= 0) {
					fillSpan(this.pixels, y2, 0, xa >> 16, xb >> 16);
					xb += dx12;
					xa += dx20;
					y2 += this.width;
				}
				while (--y0 >= 0) {
					fillSpan(this.pixels, y2, 0, xa >> 16, xc >> 16);
					xc += dx01;
					xa += dx20;
					y2 += this.width;
				}
			}
		}
	}

	/**
	 * Sets buffer bytes from rowOffset+startX up to but not including rowOffset+endX to 1; the
	 * value argument is not read. For example, startX 3 and endX 12 give (12-3)>>2 = 2 passes of
	 * four plus (12-3)&3 = 1 single write, 9 bytes in all. Callers must keep the range inside the
	 * buffer, otherwise an ArrayIndexOutOfBoundsException is thrown.
	 */
	static final void fillSpan(byte[] buffer, int rowOffset, int value, int startX, int endX) {
		if (startX >= endX)
			return ;
		int index = rowOffset + startX;
		int count = endX - startX >> 2;
		while (--count >= 0) {
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
		}
		count = endX - startX & 3;
		while (--count >= 0) {
			buffer[index++] = 1;
		}
	}

	/**
	 * Same assignment as setBounds and setRegion; each of the three can set the stride used by the
	 * fills.
	 */
	void setClip(int left, int top, int right, int bottom) {
		this.originX = left;
		this.originY = top;
		this.width = right - left;
		this.height = bottom - top;
	}

	/**
	 * True when w*h bytes fit, equality included. A 4096-byte mask accepts 64 by 64 but rejects 65
	 * by 64.
	 */
	boolean canHold(int w, int h) {
		if (this.pixels.length >= w * h) {
			return true;
		}
		return false;
	}

	/**
	 * Same edge walking and span writing as fillTriangle, writing the same constant 1 into the
	 * mask.
	 */
	void fillTriangleShaded(int y0, int y1, int y2, int x0, int x1, int x2) {
		// edge slopes in 16.16 fixed point
		int dx01 = 0;
		if (y1 != y0) {
			dx01 = (x1 - x0 << 16) / (y1 - y0);
		}
		int dx12 = 0;
		if (y2 != y1) {
			dx12 = (x2 - x1 << 16) / (y2 - y1);
		}
		int dx20 = 0;
		if (y2 != y0) {
			dx20 = (x0 - x2 << 16) / (y0 - y2);
		}
		// Vertex 0 is the topmost. The slope comparisons below pick the left edge exactly as in
		// fillTriangle.
		if (y0 <= y1 && y0 <= y2) {
			if (y1 < y2) {
				int xa = x0 << 16;
				int xb = xa;
				if (y0 < 0) {
					xb = xa - dx20 * y0;
					xa = xa - dx01 * y0;
					y0 = 0;
				}
				int xc = x1 << 16;
				if (y1 < 0) {
					xc -= dx12 * y1;
					y1 = 0;
				}
				if (y0 != y1 && dx20 < dx01 || y0 == y1 && dx20 > dx12) {
					y2 -= y1;
					y1 -= y0;
					y0 *= this.width;
					while (--y1 >= 0) {
						fillSpan(this.pixels, y0, 0, xb >> 16, xa >> 16);
						xb += dx20;
						xa += dx01;
						y0 += this.width;
					}
					while (--y2 >= 0) {
						fillSpan(this.pixels, y0, 0, xb >> 16, xc >> 16);
						xb += dx20;
						xc += dx12;
						y0 += this.width;
					}
				} else {
					y2 -= y1;
					y1 -= y0;
					y0 *= this.width;
					while (--y1 >= 0) {
						fillSpan(this.pixels, y0, 0, xa >> 16, xb >> 16);
						xb += dx20;
						xa += dx01;
						y0 += this.width;
					}
					while (--y2 >= 0) {
						fillSpan(this.pixels, y0, 0, xc >> 16, xb >> 16);
						xb += dx20;
						xc += dx12;
						y0 += this.width;
					}
				}
			} else {
				int xa = x0 << 16;
				int xb = xa;
				if (y0 < 0) {
					xb = xa - dx20 * y0;
					xa = xa - dx01 * y0;
					y0 = 0;
				}
				int xc = x2 << 16;
				if (y2 < 0) {
					xc -= dx12 * y2;
					y2 = 0;
				}
				// A flat top between vertices 0 and 2 compares the lower short edge, which runs
				// from 2 to 1, with the edge from 0 to 1.
				if (y0 != y2 && dx20 < dx01 || y0 == y2 && dx12 > dx01) {
					y1 -= y2;
					y2 -= y0;
					y0 *= this.width;
					while (--y2 >= 0) {
						fillSpan(this.pixels, y0, 0, xb >> 16, xa >> 16);
						xb += dx20;
						xa += dx01;
						y0 += this.width;
					}
					while (--y1 >= 0) {
						fillSpan(this.pixels, y0, 0, xc >> 16, xa >> 16);
						xc += dx12;
						xa += dx01;
						y0 += this.width;
					}
				} else {
					y1 -= y2;
					y2 -= y0;
					y0 *= this.width;
					while (--y2 >= 0) {
						fillSpan(this.pixels, y0, 0, xa >> 16, xb >> 16);
						xb += dx20;
						xa += dx01;
						y0 += this.width;
					}
					while (--y1 >= 0) {
						fillSpan(this.pixels, y0, 0, xa >> 16, xc >> 16);
						xc += dx12;
						xa += dx01;
						y0 += this.width;
					}
				}
			}
		} else if (y1 <= y2) {
			if (y2 < y0) {
				int xa = x1 << 16;
				int xb = xa;
				if (y1 < 0) {
					xb = xa - dx01 * y1;
					xa = xa - dx12 * y1;
					y1 = 0;
				}
				int xc = x2 << 16;
				if (y2 < 0) {
					xc -= dx20 * y2;
					y2 = 0;
				}
				// With both edges leaving vertex 1, the smaller slope is the left one; a flat top
				// compares the edge from 1 to 0 with the edge from 2 to 0.
				if (y1 != y2 && dx01 < dx12 || y1 == y2 && dx01 > dx20) {
					y0 -= y2;
					y2 -= y1;
					y1 *= this.width;
					while (--y2 >= 0) {
						fillSpan(this.pixels, y1, 0, xb >> 16, xa >> 16);
						xb += dx01;
						xa += dx12;
						y1 += this.width;
					}
					while (--y0 >= 0) {
						fillSpan(this.pixels, y1, 0, xb >> 16, xc >> 16);
						xb += dx01;
						xc += dx20;
						y1 += this.width;
					}
				} else {
					y0 -= y2;
					y2 -= y1;
					y1 *= this.width;
					while (--y2 >= 0) {
						fillSpan(this.pixels, y1, 0, xa >> 16, xb >> 16);
						xb += dx01;
						xa += dx12;
						y1 += this.width;
					}
					while (--y0 >= 0) {
						fillSpan(this.pixels, y1, 0, xc >> 16, xb >> 16);
						xb += dx01;
						xc += dx20;
						y1 += this.width;
					}
				}
			} else {
				int xa = x1 << 16;
				int xb = xa;
				if (y1 < 0) {
					xb = xa - dx01 * y1;
					xa = xa - dx12 * y1;
					y1 = 0;
				}
				int xc = x0 << 16;
				if (y0 < 0) {
					xc -= dx20 * y0;
					y0 = 0;
				}
				// Vertex 0 is below vertex 1 here, so comparing the two slopes from vertex 1 is
				// enough to pick the left edge.
				if (dx01 < dx12) {
					y2 -= y0;
					y0 -= y1;
					y1 *= this.width;
					while (--y0 >= 0) {
						fillSpan(this.pixels, y1, 0, xb >> 16, xa >> 16);
						xb += dx01;
						xa += dx12;
						y1 += this.width;
					}
					while (--y2 >= 0) {
						fillSpan(this.pixels, y1, 0, xc >> 16, xa >> 16);
						xc += dx20;
						xa += dx12;
						y1 += this.width;
					}
				} else {
					y2 -= y0;
					y0 -= y1;
					y1 *= this.width;
					while (--y0 >= 0) {
						fillSpan(this.pixels, y1, 0, xa >> 16, xb >> 16);
						xb += dx01;
						xa += dx12;
						y1 += this.width;
					}
					while (--y2 >= 0) {
						fillSpan(this.pixels, y1, 0, xa >> 16, xc >> 16);
						xc += dx20;
						xa += dx12;
						y1 += this.width;
					}
				}
			}
		} else if (y0 < y1) {
			int xa = x2 << 16;
			int xb = xa;
			if (y2 < 0) {
				xb = xa - dx12 * y2;
				xa = xa - dx20 * y2;
				y2 = 0;
			}
			int xc = x0 << 16;
			if (y0 < 0) {
				xc -= dx01 * y0;
				y0 = 0;
			}
			// Vertex 2 is the top; the smaller of dx12 and dx20 gives the left edge for both
			// halves.
			if (dx12 < dx20) {
				y1 -= y0;
				y0 -= y2;
				y2 *= this.width;
				while (--y0 >= 0) {
					fillSpan(this.pixels, y2, 0, xb >> 16, xa >> 16);
					xb += dx12;
					xa += dx20;
					y2 += this.width;
				}
				while (--y1 >= 0) {
					fillSpan(this.pixels, y2, 0, xb >> 16, xc >> 16);
					xb += dx12;
					xc += dx01;
					y2 += this.width;
				}
			} else {
				y1 -= y0;
				y0 -= y2;
				y2 *= this.width;
				while (--y0 >= 0) {
					fillSpan(this.pixels, y2, 0, xa >> 16, xb >> 16);
					xb += dx12;
					xa += dx20;
					y2 += this.width;
				}
				while (--y1 >= 0) {
					fillSpan(this.pixels, y2, 0, xc >> 16, xb >> 16);
					xb += dx12;
					xc += dx01;
					y2 += this.width;
				}
			}
		} else {
			int xa = x2 << 16;
			int xb = xa;
			if (y2 < 0) {
				xb = xa - dx12 * y2;
				xa = xa - dx20 * y2;
				y2 = 0;
			}
			int xc = x1 << 16;
			if (y1 < 0) {
				xc -= dx01 * y1;
				y1 = 0;
			}
			if (dx12 < dx20) {
				y0 -= y1;
				y1 -= y2;
				y2 *= this.width;
				while (--y1 >= 0) {
					fillSpan(this.pixels, y2, 0, xb >> 16, xa >> 16);
					xb += dx12;
					xa += dx20;
					y2 += this.width;
				}
				while (--y0 >= 0) {
					fillSpan(this.pixels, y2, 0, xc >> 16, xa >> 16);
					xc += dx01;
					xa += dx20;
					y2 += this.width;
				}
			} else {
				y0 -= y1;
				y1 -= y2;
				y2 *= this.width;
				while (--y1 >= 0) {
					fillSpan(this.pixels, y2, 0, xa >> 16, xb >> 16);
					xb += dx12;
					xa += dx20;
					y2 += this.width;
				}
				while (--y0 >= 0) {
					fillSpan(this.pixels, y2, 0, xa >> 16, xc >> 16);
					xc += dx01;
					xa += dx20;
					y2 += this.width;
				}
			}
		}
	}

	/**
	 * Same test as canHold: true when the mask holds at least w*h bytes.
	 */
	boolean hasRoomFor(int w, int h) {
		if (this.pixels.length >= w * h) {
			return true;
		}
		return false;
	}

	boolean fitsDimensions(int w, int h) {
		if (this.pixels.length >= w * h) {
			return true;
		}
		return false;
	}

	/**
	 * Same unrolled zeroing as clear; after it every byte reads 0.
	 */
	void reset() {
		int index = -1;
		int limit = this.pixels.length - 8;
		while (index < limit) {
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
		}
		while (index < this.pixels.length - 1) {
			this.pixels[++index] = 0;
		}
	}

	boolean hasCapacity(int w, int h) {
		if (this.pixels.length >= w * h) {
			return true;
		}
		return false;
	}

	/**
	 * Same body as fillSpan: writes 1 across [startX, endX) of the row and ignores value.
	 */
	static final void fillSpanRow(byte[] buffer, int rowOffset, int value, int startX, int endX) {
		if (startX >= endX)
			return ;
		int index = rowOffset + startX;
		int count = endX - startX >> 2;
		while (--count >= 0) {
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
		}
		count = endX - startX & 3;
		while (--count >= 0) {
			buffer[index++] = 1;
		}
	}

	/**
	 * Same body as fillSpan; a span whose start is not below its end writes nothing.
	 */
	static final void fillSpanCopy(byte[] buffer, int rowOffset, int value, int startX, int endX) {
		if (startX >= endX)
			return ;
		int index = rowOffset + startX;
		int count = endX - startX >> 2;
		while (--count >= 0) {
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
		}
		count = endX - startX & 3;
		while (--count >= 0) {
			buffer[index++] = 1;
		}
	}
}
