/*
 * Holds a small record of priority, count, caption, width and height, with many getters over it.
 * It also has static helpers for tile shape masks and for script operations. Each numeric getter
 * returns its field times a fixed constant, and every getter for the same field returns the same
 * value. buildShapeMasks builds a table of byte masks indexed by shape and then rotation, while
 * drawShapeMask paints a grid of colours from a lookup table. The remaining static methods pop
 * operands from a ScriptState and then call render, widget or cache code, or push a result.
 */
package com.allabex;

public class TileMaskData {
	int priority;
	int count;
	String caption;
	int width;
	int height;
	static long timestamp;

	public int getWidth(int dummy) {
		// getWidth(), getWidthMax, getWidthMin and getWidthBase compute this same product.
		return 765787071 * width;
	}

	public String getLabel(int dummy) {
		return caption;
	}

	public int getCount(int dummy) {
		// getCount() and getTotal() return this same product.
		return -1360570857 * count;
	}

	TileMaskData() {
	}

	public String getLabel() {
		return caption;
	}

	public int getPriority(byte dummy) {
		// getPriority(), getPriorityLevel and getPriorityBase return this same product.
		return 1420556999 * priority;
	}

	public String getCaption() {
		return caption;
	}

	public int getHeight() {
		// getHeightAt and getHeightSpan return this same product.
		return 136015673 * height;
	}

	public int getCount() {
		return -1360570857 * count;
	}

	public int getHeightAt(int dummy) {
		return 136015673 * height;
	}

	public int getTotal() {
		return -1360570857 * count;
	}

	public int getHeightSpan() {
		return 136015673 * height;
	}

	public int getWidth() {
		return 765787071 * width;
	}

	public int getWidthMax() {
		return 765787071 * width;
	}

	public int getWidthMin() {
		return 765787071 * width;
	}

	public int getWidthBase() {
		return 765787071 * width;
	}

	public int getPriority() {
		return 1420556999 * priority;
	}

	public int getPriorityLevel() {
		return 1420556999 * priority;
	}

	public int getPriorityBase() {
		return 1420556999 * priority;
	}

	// Builds 8 shapes in 4 rotations each as size*size masks; -1 marks a covered cell.
	public static byte[][][] buildShapeMasks(int size, int detailLevel) {
		// Indexed [shape][rotation]. Each mask is row-major with size*size cells, and 0 means
		// empty. Walking y downward flips a mask vertically and walking x downward flips it
		// horizontally, so the rotations reuse a few tests with different loop orders.
		byte[][][] detailLevels = new byte[8][4][];

		int width = size;
		int height = size;

		// Lower-left triangle including the diagonal: for size 4 the rows hold 1, 2, 3 and 4 set
		// cells, 10 in all.
		byte[] mask00 = new byte[width * height];
		int index00 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x <= y) {
					mask00[index00] = -1;
				}
				index00++;
			}
		}
		detailLevels[0][0] = mask00;

		// Same x <= y test with the rows written in reverse, giving the upper-left triangle: for
		// size 4 the rows hold 4, 3, 2 and 1 cells. The inner bound uses height, which equals
		// width here.
		byte[] mask01 = new byte[width * height];
		int index01 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < height; x++) {
				if (x <= y) {
					mask01[index01] = -1;
				}
				index01++;
			}
		}
		detailLevels[0][1] = mask01;

		// x >= y keeps the upper-right triangle with its diagonal; mask03 writes those rows
		// bottom-up, giving the lower-right one.
		byte[] mask02 = new byte[height * width];
		int index02 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x >= y) {
					mask02[index02] = -1;
				}
				index02++;
			}
		}
		detailLevels[0][2] = mask02;

		byte[] mask03 = new byte[height * width];
		int index03 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				if (x >= y) {
					mask03[index03] = -1;
				}
				index03++;
			}
		}
		detailLevels[0][3] = mask03;

		// y >> 1 halves the row before comparing. For size 4, x <= y >> 1 sets 1, 1, 2 and 2 cells
		// for y = 0 to 3, and this mask writes them in reverse, so its top row has 2 cells.
		byte[] mask10 = new byte[width * height];
		int index10 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				if (x <= y >> 1) {
					mask10[index10] = -1;
				}
				index10++;
			}
		}
		detailLevels[1][0] = mask10;

		// x >= y << 1 is the steep counterpart: for size 4, y = 0 sets all 4 cells, y = 1 sets x 2
		// and 3, and later rows set none. Both branches advance index11, so every cell keeps its
		// row-major slot.
		byte[] mask11 = new byte[height * width];
		int index11 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (index11 >= 0 && index11 < mask11.length) {
					if (x >= y << 1) {
						mask11[index11] = -1;
					}
					index11++;
				} else {
					index11++;
				}
			}
		}
		detailLevels[1][1] = mask11;

		// Rows stay in natural order but columns are written right to left, so the cells passing x
		// <= y >> 1 sit on the right edge of each row.
		byte[] mask12 = new byte[height * width];
		int index12 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = width - 1; x >= 0; x--) {
				if (x <= y >> 1) {
					mask12[index12] = -1;
				}
				index12++;
			}
		}
		detailLevels[1][2] = mask12;

		byte[] mask13 = new byte[width * height];
		int index13 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = width - 1; x >= 0; x--) {
				if (x >= y << 1) {
					mask13[index13] = -1;
				}
				index13++;
			}
		}
		detailLevels[1][3] = mask13;

		// Shape 2 reuses shape 1's two tests under the other loop-order combinations, giving
		// mirrored slopes.
		byte[] mask20 = new byte[width * height];
		int index20 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = width - 1; x >= 0; x--) {
				if (x <= y >> 1) {
					mask20[index20] = -1;
				}
				index20++;
			}
		}
		detailLevels[2][0] = mask20;

		byte[] mask21 = new byte[height * width];
		int index21 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				if (x >= y << 1) {
					mask21[index21] = -1;
				}
				index21++;
			}
		}
		detailLevels[2][1] = mask21;

		byte[] mask22 = new byte[height * width];
		int index22 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x <= y >> 1) {
					mask22[index22] = -1;
				}
				index22++;
			}
		}
		detailLevels[2][2] = mask22;

		byte[] mask23 = new byte[height * width];
		int index23 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = width - 1; x >= 0; x--) {
				if (x >= y << 1) {
					mask23[index23] = -1;
				}
				index23++;
			}
		}
		detailLevels[2][3] = mask23;

		// Shape 3 uses the opposite comparisons. Here x >= y >> 1 sets 4, 4, 3 and 3 cells for y =
		// 0 to 3 at size 4, and this mask stores those rows bottom-up.
		byte[] mask30 = new byte[height * width];
		int index30 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				if (x >= y >> 1) {
					mask30[index30] = -1;
				}
				index30++;
			}
		}
		detailLevels[3][0] = mask30;

		// x <= y << 1 for size 4: y = 0 sets only x 0, y = 1 sets x 0 to 2, and y = 2 and 3 set
		// the full row.
		byte[] mask31 = new byte[width * height];
		int index31 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x <= y << 1) {
					mask31[index31] = -1;
				}
				index31++;
			}
		}
		detailLevels[3][1] = mask31;

		byte[] mask32 = new byte[width * height];
		int index32 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = width - 1; x >= 0; x--) {
				if (x >= y >> 1) {
					mask32[index32] = -1;
				}
				index32++;
			}
		}
		detailLevels[3][2] = mask32;

		byte[] mask33 = new byte[height * width];
		int index33 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = width - 1; x >= 0; x--) {
				if (x <= y << 1) {
					mask33[index33] = -1;
				}
				index33++;
			}
		}
		detailLevels[3][3] = mask33;

		// Shape 4 repeats shape 3's tests with the remaining loop orders, mirroring them the way
		// shape 2 mirrors shape 1.
		byte[] mask40 = new byte[width * height];
		int index40 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = width - 1; x >= 0; x--) {
				if (x >= y >> 1) {
					mask40[index40] = -1;
				}
				index40++;
			}
		}
		detailLevels[4][0] = mask40;

		byte[] mask41 = new byte[height * width];
		int index41 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				if (x <= y << 1) {
					mask41[index41] = -1;
				}
				index41++;
			}
		}
		detailLevels[4][1] = mask41;

		byte[] mask42 = new byte[height * width];
		int index42 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x >= y >> 1) {
					mask42[index42] = -1;
				}
				index42++;
			}
		}
		detailLevels[4][2] = mask42;

		byte[] mask43 = new byte[height * width];
		int index43 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = width - 1; x >= 0; x--) {
				if (x <= y << 1) {
					mask43[index43] = -1;
				}
				index43++;
			}
		}
		detailLevels[4][3] = mask43;

		// Shape 5 splits by one coordinate. For width 4, x <= 2 sets columns 0 to 2, and mask52's
		// x >= 2 sets columns 2 and 3, so column 2 belongs to both. At size 5 the halves likewise
		// share column 2.
		byte[] mask50 = new byte[height * width];
		int index50 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x <= width / 2) {
					mask50[index50] = -1;
				}
				index50++;
			}
		}
		detailLevels[5][0] = mask50;

		// Splits by row instead: y <= height / 2 keeps the top half plus the middle row, and
		// mask53's y >= height / 2 keeps the middle row and the bottom half.
		byte[] mask51 = new byte[width * height];
		int index51 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (y <= height / 2) {
					mask51[index51] = -1;
				}
				index51++;
			}
		}
		detailLevels[5][1] = mask51;

		byte[] mask52 = new byte[height * width];
		int index52 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x >= width / 2) {
					mask52[index52] = -1;
				}
				index52++;
			}
		}
		detailLevels[5][2] = mask52;

		byte[] mask53 = new byte[width * height];
		int index53 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (y >= height / 2) {
					mask53[index53] = -1;
				}
				index53++;
			}
		}
		detailLevels[5][3] = mask53;

		// x <= y - height / 2 is false for every y below height / 2, leaving a small corner
		// triangle. For size 4 only y = 2 (x 0) and y = 3 (x 0 and 1) are set, 3 cells.
		byte[] mask60 = new byte[height * width];
		int index60 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x <= y - height / 2) {
					mask60[index60] = -1;
				}
				index60++;
			}
		}
		detailLevels[6][0] = mask60;

		// The other three rotations of shape 6 move that corner by reversing the rows, the columns
		// or both.
		byte[] mask61 = new byte[height * width];
		int index61 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				if (x <= y - height / 2) {
					mask61[index61] = -1;
				}
				index61++;
			}
		}
		detailLevels[6][1] = mask61;

		byte[] mask62 = new byte[width * height];
		int index62 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = width - 1; x >= 0; x--) {
				if (x <= y - height / 2) {
					mask62[index62] = -1;
				}
				index62++;
			}
		}
		detailLevels[6][2] = mask62;

		byte[] mask63 = new byte[height * width];
		int index63 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = width - 1; x >= 0; x--) {
				if (x <= y - height / 2) {
					mask63[index63] = -1;
				}
				index63++;
			}
		}
		detailLevels[6][3] = mask63;

		// x >= y - height / 2 sets the whole top half and all but a lower corner below it. For
		// size 4 only cell x 0, y 3 stays empty, so 15 of 16 are set.
		byte[] mask70 = new byte[width * height];
		int index70 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x >= y - height / 2) {
					mask70[index70] = -1;
				}
				index70++;
			}
		}
		detailLevels[7][0] = mask70;

		byte[] mask71 = new byte[height * width];
		int index71 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				if (x >= y - height / 2) {
					mask71[index71] = -1;
				}
				index71++;
			}
		}
		detailLevels[7][1] = mask71;

		byte[] mask72 = new byte[height * width];
		int index72 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = width - 1; x >= 0; x--) {
				if (x >= y - height / 2) {
					mask72[index72] = -1;
				}
				index72++;
			}
		}
		detailLevels[7][2] = mask72;

		byte[] mask73 = new byte[height * width];
		int index73 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = width - 1; x >= 0; x--) {
				if (x >= y - height / 2) {
					mask73[index73] = -1;
				}
				index73++;
			}
		}
		detailLevels[7][3] = mask73;

		// Every slot of the 8 by 4 table has been filled, so no entry is null.
		return detailLevels;
	}

	static final void executeTwoArgOp(ScriptState state, int dummy) {
		// Pops two ints; the lower slot becomes first and the one above it second.
		state.intStackSize -= -1148573574;
		int first = state.intStack[-177921259 * state.intStackSize];
		int second = state.intStack[1 + state.intStackSize * -177921259];
		RenderEngine.effectManager.handlePair(first, second, 1383378496);
	}

	static void drawShapeMask(AbstractRenderer2 renderContext, int x, int y,
			ComponentNode uiNode, int shapeIndex, byte dummy) {
		// Paints 8 rows by 128 columns of cells; elementIndex 7 lands in the top row because the y
		// offset uses 7 - elementIndex.
		for (int elementIndex = 7; elementIndex >= 0; elementIndex--) {
			for (int maskIndex = 127; maskIndex >= 0; maskIndex--) {
				// Packs the shape's low 6 bits, the row's 3 bits and the column's 7 bits into one
				// lookup index. For example, shapeIndex 2, elementIndex 7 and maskIndex 5 give
				// 2048 + 896 + 5 = 2949.
				int maskIdx = (shapeIndex & 63) << 10 | (elementIndex & 7) << 7
						| maskIndex & 127;
				ScaleLevel.applyFlags(false, true, -1839543199);
				int pixelColor = ScriptOpHandler.lookup[maskIdx];
				SourceType.releaseArrays(false, true, (byte) -30);
				// Columns start at extent * maskIndex >> 7 and rows at (7 - elementIndex) * extent
				// >> 3. The horizontal extent comes from spareCounterD and the vertical one from
				// spareCounterS. The + 1 on each cell's size covers gaps left by the rounding, and
				// ORing -16777216 sets the colour's top 8 bits, full alpha in ARGB.
				renderContext.fillRectangle(((973396559 * uiNode.spareCounterD)
						* maskIndex >> 7)
						+ x,
						y + ((7 - elementIndex)
								* (1012315125 * uiNode.spareCounterS) >> 3),
						((973396559 * uiNode.spareCounterD) >> 7) + 1,
						1 + ((1012315125 * uiNode.spareCounterS) >> 3),
						pixelColor | -16777216, 0);
			}
		}
	}

	static final void popIntIntoField(ComponentNode uiNode, ParamSet params,
			ScriptState state, int dummy) {
		// Pops one int, stores it times a constant in rotationA, then passes the node to
		// markWidgetVisible.
		uiNode.rotationA = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259] * 203346025;
		StringCipher.markWidgetVisible(uiNode, 599317817);
	}

	static final void pushCacheItemField(ScriptState state, short dummy) {
		// Pops an id and pushes that ObjectDefinition's mapColor in the same slot. A cache entry
		// of another type throws ClassCastException, and a null entry throws NullPointerException.
		int cacheId = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259];
		ObjectDefinition objectDef = (ObjectDefinition) ClientApplet.definitionCache
				.getEntry(cacheId, (byte) 111);
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1825064223 * objectDef.mapColor;
	}
}
