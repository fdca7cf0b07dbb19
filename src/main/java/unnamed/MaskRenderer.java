/*
 * Holds a mode, index, label, height and unit count, exposed through getters that return the field
 * multiplied by a per-field constant. Several identically computed getters exist for each field.
 * The main static routine builds a table of square byte masks: 8 shapes in 4 orientations, each a
 * row-major size*size array in which -1 marks a filled cell and 0 an empty one. The other static
 * methods are script handlers that pop ints from a ScriptState and pass them to world, component
 * or definition state. One routine paints an 8-by-128 grid of cells colored from a cached table.
 */
package unnamed;

public class MaskRenderer {

	/**
	 * No getter returns this raw. Every mode getter returns it times 1420556999 with int overflow,
	 * and the other fields likewise each have a single fixed factor.
	 */
	int mode;

	int index;

	String label;

	int height;

	int unitCount;

	static long lastTickTime;

	/**
	 * The int parameter is ignored. The try/catch only tags runtime failures for ErrorWrapper.
	 */
	public int getHeight(int unused) {
		try {
			return this.height * 765787071;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sf.h(" + ')');
		}
	}

	public String getLabel(int unused) {
		try {
			return this.label;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sf.x(" + ')');
		}
	}

	public int getIndex(int unused) {
		try {
			return this.index * -1360570857;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sf.i(" + ')');
		}
	}

	/**
	 * The empty body leaves the numeric fields at 0 and label at null.
	 */
	MaskRenderer() {
		try {
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sf.<init>(" + ')');
		}
	}

	/**
	 * Same result as getLabel, without the error tagging.
	 */
	public String getLabelText() {
		return this.label;
	}

	public int getMode(byte unused) {
		try {
			return this.mode * 1420556999;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sf.e(" + ')');
		}
	}

	public String getLabelCopy() {
		return this.label;
	}

	/**
	 * Same product as getUnitCount; getUnitSum below matches it too.
	 */
	public int getUnitTotal() {
		return this.unitCount * 136015673;
	}

	public int getIndexTotal() {
		return this.index * -1360570857;
	}

	public int getUnitCount(int unused) {
		try {
			return this.unitCount * 136015673;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sf.u(" + ')');
		}
	}

	public int getIndexSum() {
		return this.index * -1360570857;
	}

	public int getUnitSum() {
		return this.unitCount * 136015673;
	}

	public int getHeightTotal() {
		return this.height * 765787071;
	}

	public int getHeightSum() {
		return this.height * 765787071;
	}

	public int getHeightValue() {
		return this.height * 765787071;
	}

	public int getHeightScaled() {
		return this.height * 765787071;
	}

	public int getModeTotal() {
		return this.mode * 1420556999;
	}

	public int getModeSum() {
		return this.mode * 1420556999;
	}

	public int getModeValue() {
		return this.mode * 1420556999;
	}

	// Builds 8 mask shapes in 4 orientations each; a cell of -1 is filled.
	public static byte[][][] buildMaskTable(int size, int unused) {
		// Loops that count row or col down from size-1 fill the array from that end. Because
		// offset always rises, this stores a flipped copy of the same test.
		try {
			byte[][][] masks = new byte[8][4][];
			// size 0 yields empty arrays. A negative size throws NegativeArraySizeException, which
			// is rewrapped.
			masks[0][0] = new byte[size * size];
			int offset = 0;

			int row;
			int col;
			// For size 4, stored rows 0 to 3 get 1, 2, 3 and 4 cells: ten cells on and below the
			// diagonal.
			for(row = 0; row < size; ++row) {
				for(col = 0; col < size; ++col) {
					if(col <= row) {
						masks[0][0][offset] = -1;
					}

					++offset;
				}
			}

			masks[0][1] = new byte[size * size];
			offset = 0;

			// Rows run from size-1 down, so stored row 0 is the full one and the triangle of
			// masks[0][0] appears upside down.
			for(row = size - 1; row >= 0; --row) {
				for(col = 0; col < size; ++col) {
					if(col <= row) {
						masks[0][1][offset] = -1;
					}

					++offset;
				}
			}

			masks[0][2] = new byte[size * size];
			offset = 0;

			// col >= row keeps the diagonal and everything right of it. For size 4 that is 4, 3, 2
			// and 1 cells.
			for(row = 0; row < size; ++row) {
				for(col = 0; col < size; ++col) {
					if(col >= row) {
						masks[0][2][offset] = -1;
					}

					++offset;
				}
			}

			masks[0][3] = new byte[size * size];
			offset = 0;

			for(row = size - 1; row >= 0; --row) {
				for(col = 0; col < size; ++col) {
					if(col >= row) {
						masks[0][3][offset] = -1;
					}

					++offset;
				}
			}

			masks[1][0] = new byte[size * size];
			offset = 0;

			// Shape 1 uses half slope with integer division. For size 4, rows 3, 2, 1 and 0 allow
			// cols up to 1, 1, 0 and 0, so the stored rows get 2, 2, 1 and 1 cells.
			for(row = size - 1; row >= 0; --row) {
				for(col = 0; col < size; ++col) {
					if(col <= row / 2) {
						masks[1][0][offset] = -1;
					}

					++offset;
				}
			}

			masks[1][1] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = 0; col < size; ++col) {
					// offset stays within 0 to size*size-1 here, so both branches just advance it,
					// and only the col >= row*2 test decides filling.
					if(offset >= 0 && offset < masks[1][1].length) {
						// For size 4, row 0 fills cols 0 to 3, row 1 fills cols 2 and 3, and rows
						// 2 and 3 stay empty: 6 cells.
						if(col >= row * 2) {
							masks[1][1][offset] = -1;
						}

						++offset;
					} else {
						++offset;
					}
				}
			}

			masks[1][2] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				// Columns run from size-1 down, so stored column c holds the test for col
				// size-1-c, mirroring the shape left to right.
				for(col = size - 1; col >= 0; --col) {
					if(col <= row / 2) {
						masks[1][2][offset] = -1;
					}

					++offset;
				}
			}

			masks[1][3] = new byte[size * size];
			offset = 0;

			for(row = size - 1; row >= 0; --row) {
				for(col = size - 1; col >= 0; --col) {
					if(col >= row * 2) {
						masks[1][3][offset] = -1;
					}

					++offset;
				}
			}

			// Shapes 2, 3 and 4 reuse the half and double slope tests with other mixes of row and
			// column direction and of <= versus >=, giving further reflections.
			masks[2][0] = new byte[size * size];
			offset = 0;

			for(row = size - 1; row >= 0; --row) {
				for(col = size - 1; col >= 0; --col) {
					if(col <= row / 2) {
						masks[2][0][offset] = -1;
					}

					++offset;
				}
			}

			masks[2][1] = new byte[size * size];
			offset = 0;

			for(row = size - 1; row >= 0; --row) {
				for(col = 0; col < size; ++col) {
					if(col >= row * 2) {
						masks[2][1][offset] = -1;
					}

					++offset;
				}
			}

			masks[2][2] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = 0; col < size; ++col) {
					if(col <= row / 2) {
						masks[2][2][offset] = -1;
					}

					++offset;
				}
			}

			masks[2][3] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = size - 1; col >= 0; --col) {
					if(col >= row * 2) {
						masks[2][3][offset] = -1;
					}

					++offset;
				}
			}

			masks[3][0] = new byte[size * size];
			offset = 0;

			for(row = size - 1; row >= 0; --row) {
				for(col = 0; col < size; ++col) {
					if(col >= row / 2) {
						masks[3][0][offset] = -1;
					}

					++offset;
				}
			}

			masks[3][1] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = 0; col < size; ++col) {
					if(col <= row * 2) {
						masks[3][1][offset] = -1;
					}

					++offset;
				}
			}

			masks[3][2] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = size - 1; col >= 0; --col) {
					if(col >= row / 2) {
						masks[3][2][offset] = -1;
					}

					++offset;
				}
			}

			masks[3][3] = new byte[size * size];
			offset = 0;

			for(row = size - 1; row >= 0; --row) {
				for(col = size - 1; col >= 0; --col) {
					if(col <= row * 2) {
						masks[3][3][offset] = -1;
					}

					++offset;
				}
			}

			masks[4][0] = new byte[size * size];
			offset = 0;

			for(row = size - 1; row >= 0; --row) {
				for(col = size - 1; col >= 0; --col) {
					if(col >= row / 2) {
						masks[4][0][offset] = -1;
					}

					++offset;
				}
			}

			masks[4][1] = new byte[size * size];
			offset = 0;

			for(row = size - 1; row >= 0; --row) {
				for(col = 0; col < size; ++col) {
					if(col <= row * 2) {
						masks[4][1][offset] = -1;
					}

					++offset;
				}
			}

			masks[4][2] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = 0; col < size; ++col) {
					if(col >= row / 2) {
						masks[4][2][offset] = -1;
					}

					++offset;
				}
			}

			masks[4][3] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = size - 1; col >= 0; --col) {
					if(col <= row * 2) {
						masks[4][3][offset] = -1;
					}

					++offset;
				}
			}

			// Shape 5 is a straight split at size/2, where both <= and >= include the middle
			// index. For size 4, masks[5][0] fills cols 0 to 2 and masks[5][2] fills cols 2 and 3,
			// so col 2 is in both.
			masks[5][0] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = 0; col < size; ++col) {
					if(col <= size / 2) {
						masks[5][0][offset] = -1;
					}

					++offset;
				}
			}

			masks[5][1] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = 0; col < size; ++col) {
					if(row <= size / 2) {
						masks[5][1][offset] = -1;
					}

					++offset;
				}
			}

			masks[5][2] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = 0; col < size; ++col) {
					if(col >= size / 2) {
						masks[5][2][offset] = -1;
					}

					++offset;
				}
			}

			masks[5][3] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = 0; col < size; ++col) {
					if(row >= size / 2) {
						masks[5][3][offset] = -1;
					}

					++offset;
				}
			}

			// Shape 6 is shape 0's triangle pushed down by size/2. For size 4, rows 0 and 1 stay
			// empty, row 2 fills col 0, and row 3 fills cols 0 and 1.
			masks[6][0] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = 0; col < size; ++col) {
					if(col <= row - size / 2) {
						masks[6][0][offset] = -1;
					}

					++offset;
				}
			}

			masks[6][1] = new byte[size * size];
			offset = 0;

			for(row = size - 1; row >= 0; --row) {
				for(col = 0; col < size; ++col) {
					if(col <= row - size / 2) {
						masks[6][1][offset] = -1;
					}

					++offset;
				}
			}

			masks[6][2] = new byte[size * size];
			offset = 0;

			for(row = size - 1; row >= 0; --row) {
				for(col = size - 1; col >= 0; --col) {
					if(col <= row - size / 2) {
						masks[6][2][offset] = -1;
					}

					++offset;
				}
			}

			masks[6][3] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = size - 1; col >= 0; --col) {
					if(col <= row - size / 2) {
						masks[6][3][offset] = -1;
					}

					++offset;
				}
			}

			// Shape 7 fills the other side, including the boundary cells shape 6 also fills. For
			// size 4, rows 0 to 2 are full and row 3 fills cols 1 to 3.
			masks[7][0] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = 0; col < size; ++col) {
					if(col >= row - size / 2) {
						masks[7][0][offset] = -1;
					}

					++offset;
				}
			}

			masks[7][1] = new byte[size * size];
			offset = 0;

			for(row = size - 1; row >= 0; --row) {
				for(col = 0; col < size; ++col) {
					if(col >= row - size / 2) {
						masks[7][1][offset] = -1;
					}

					++offset;
				}
			}

			masks[7][2] = new byte[size * size];
			offset = 0;

			for(row = size - 1; row >= 0; --row) {
				for(col = size - 1; col >= 0; --col) {
					if(col >= row - size / 2) {
						masks[7][2][offset] = -1;
					}

					++offset;
				}
			}

			masks[7][3] = new byte[size * size];
			offset = 0;

			for(row = 0; row < size; ++row) {
				for(col = size - 1; col >= 0; --col) {
					if(col >= row - size / 2) {
						masks[7][3][offset] = -1;
					}

					++offset;
				}
			}

			// A new table is built on every call. Nothing here caches it.
			return masks;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sf.u(" + ')');
		}
	}

	static final void invokeWithTwoStackArgs(ScriptState state, int unused) {
		try {
			state.intStackSize -= -1148573574;
			int first = state.intStack[state.intStackSize * -177921259];
			int second = state.intStack[state.intStackSize * -177921259 + 1];
			// Two ints are popped in push order and passed on. Nothing is pushed back.
			Platform.worldHandle.apply(first, second, 1383378496);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sf.wq(" + ')');
		}
	}

	static void drawPixelMask(AbstractRenderer2 renderer, int x, int y, ComponentState component, int group, byte unused) {
		try {
			for(int row = 7; row >= 0; --row) {
				for(int column = 127; column >= 0; --column) {
					// The index packs group's low 6 bits, row's 3 bits and column's 7 bits, so
					// each group owns 1024 entries. For example, group 1, row 2, column 5 gives
					// 1024 + 256 + 5 = 1285.
					int colorIndex = (group & 63) << 10 | (row & 7) << 7 | column & 127;
					// This call and the decrementCounters call below run once per cell, 1024 times
					// per draw.
					TimingSettings.update(false, true, -1839543199);
					int color = WebcamScripts.cachedValues[colorIndex];
					Mode6.decrementCounters(false, true, (byte)-30);
					// Cell x is column times the scaled width over 128. y uses 7-row, so row 7
					// lands at the top. The +1 on each size makes neighbouring cells overlap so
					// rounding leaves no gaps, and -16777216 sets every bit of the color's top
					// byte.
					renderer.drawLineStrip((component.width * 973396559 * column >> 7) + x, y + ((7 - row) * (component.height * 1012315125) >> 3), (component.width * 973396559 >> 7) + 1, (component.height * 1012315125 >> 3) + 1, -16777216 | color, 0);
				}
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sf.i(" + ')');
		}
	}

	static final void setScriptValueFromStack(ComponentState component, HwTable table, ScriptState state, int unused) {
		try {
			// One int is popped and stored multiplied by 203346025. The component is then marked
			// dirty so the change is seen.
			component.scriptValue = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * 203346025;
			ScriptHelper.markDirty(component, 599317817);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sf.ct(" + ')');
		}
	}

	static final void pushTemplateType(ScriptState state, short unused) {
		try {
			int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// The cast throws if the cached entry is of another type, and the exception is
			// rewrapped below.
			ObjectDefinition2 definition = (ObjectDefinition2)DefinitionLoader.spriteCache.get(id, (byte)111);
			// One pop and one push, so the stack size ends where it started.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = definition.templateType * 1825064223;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sf.agj(" + ')');
		}
	}
}
