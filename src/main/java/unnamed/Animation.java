package unnamed;

public abstract class Animation {

    public abstract void applyLookup(InterpolatedValue minVal, int[] lookup);

    public abstract void maskRegion(int minX, int minY, int maxX, boolean[][] mask, boolean outside, int z);

    public abstract void writeBlock(Arg alpha, int offset, int originX, int boundX, int originY, boolean flipped);

    public abstract void fadeBlock(Arg alpha, int offset, int originX, int boundX, int originY, boolean flipped);

    public final int columns;
    public final int rows;
    public final int cellSize;
    public final int cellShift;
    public final int[][] samples;


    // Bilinear sample with the cell indices clamped to the grid.
    public final int sampleClampedBilinear(int rawY, int rawZ, int x) {
        try {
            int cellX = rawY >> this.cellShift * 478099757;
            int cellY = rawZ >> this.cellShift * 478099757;
            int x0 = Math.min(1347530465 * this.columns - 1, Math.max(0, cellX));
            int y0 = Math.min(-192442045 * this.rows - 1, Math.max(0, cellY));
            int x1 = Math.min(1347530465 * this.columns - 1, x0 + 1);
            int y1 = Math.min(-192442045 * this.rows - 1, y0 + 1);
            int fracX = rawY & 880434465 * this.cellSize - 1;
            int fracY = rawZ & 880434465 * this.cellSize - 1;
            int top = (this.samples[x0][y0] * (880434465 * this.cellSize - fracX) + this.samples[x1][y0] * fracX) >> this.cellShift * 478099757;
            int bottom = (this.samples[x0][y1] * (880434465 * this.cellSize - fracX) + this.samples[x1][y1] * fracX) >> this.cellShift * 478099757;
            int result = (top * (880434465 * this.cellSize - fracY) + bottom * fracY) >> this.cellShift * 478099757;
            return result;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "cq.j(" + ')');
        }
    }

    public abstract boolean isBlockVisible(Arg block, int offset, int originX, int boundX, int originY, boolean flipped);

    public final int rawAt(int rawX, int rawY) {
        return this.samples[rawX][rawY];
    }

    public abstract void markCells(int minX, int minY, int maxX, boolean[][] mask, boolean outside, int z);

    public final int getClamped(int x, int y, int x2) {
        try {
            return this.samples[Math.min(this.columns * 1347530465 - 1, Math.max(0, x))][Math.min(this.rows * -192442045 - 1, Math.max(0, y))];
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "cq.t(" + ')');
        }
    }

    public abstract void overlayBlock(Arg block, int offset, int originX, int boundX, int originY, boolean flipped);

    public final int sampleAt(int x, int y, int z) {
        try {
            return this.samples[x][y];
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "cq.z(" + ')');
        }
    }

    public final int interpolate(int rawX, int rawY) {
        int cellXIndex = rawX >> 478099757 * this.cellShift;
        int cellYIndex = rawY >> 478099757 * this.cellShift;
        int x0 = Math.min(1347530465 * this.columns - 1, Math.max(0, cellXIndex));
        int y0 = Math.min(-192442045 * this.rows - 1, Math.max(0, cellYIndex));
        int x1 = Math.min(1347530465 * this.columns - 1, x0 + 1);
        int y1 = Math.min(-192442045 * this.rows - 1, y0 + 1);
        int fracX = rawX & 880434465 * this.cellSize - 1;
        int fracY = rawY & 880434465 * this.cellSize - 1;
        int topInterp = (this.samples[x0][y0] * (880434465 * this.cellSize - fracX) + this.samples[x1][y0] * fracX) >> 478099757 * this.cellShift;
        int bottomInterp = (this.samples[x0][y1] * (880434465 * this.cellSize - fracX) + this.samples[x1][y1] * fracX) >> 478099757 * this.cellShift;
        int interp = (topInterp * (880434465 * this.cellSize - fracY) + fracY * bottomInterp) >> this.cellShift * 478099757;
        return interp;
    }

    public abstract void clearBuffers();

    public abstract void fillRow(int firstRow, int lastRow, int columnOrAlpha);

    public abstract void copyBlock(Arg block, int offset, int originX, int boundX, int originY, boolean flipped);

    public final int valueAt(int cellX, int cellY) {
        return this.samples[cellX][cellY];
    }

    public abstract void renderCurved(int x, int y, int[] xs, int[] ys, int[] zs, int[] us, int[] vs, int[] colors, int[] alphas, int[] depths, int[] textures, int[] scales, int[] offsets, StatusRecord status, boolean flag);

    public abstract void maskEdges(int startX, int endX, int startY, boolean[][] mask, boolean outside, int z);

    public abstract boolean testBlock(Arg block, int offset, int originX, int boundX, int originY, boolean flipped);

    public abstract void renderDetailed(int x, int y, int[] xs, int[] ys, int[] zs, int[] us, int[] vs, int[] colors, int[] alphas, int[] depths, int[] textures, int[] scales, int[] offsets, StatusRecord status, boolean flag);

    public final int getClampedValue(int cellX, int cellY) {
        return this.samples[Math.min(this.columns * 1347530465 - 1, Math.max(0, cellX))][Math.min(this.rows * -192442045 - 1, Math.max(0, cellY))];
    }

    public abstract void drawBlock(Arg block, int offset, int originX, int boundX, int originY, boolean flipped);

    public final int cellAt(int cellX, int cellY) {
        return this.samples[cellX][cellY];
    }

    public abstract void blitBlock(Arg block, int offset, int originX, int boundX, int originY, boolean flipped);

    public abstract boolean isBlockOpaque(Arg block, int offset, int originX, int boundX, int originY, boolean flipped);

    public abstract void maskBorder(int minX, int minY, int maxX, int maxY, int offsetX, int offsetY, int z, boolean[][] mask);

    public abstract void renderStrips(int x, int y, int[] xs, int[] ys, int[] zs, int[] us, int[] vs, int[] colors, int[] alphas, int[] depths, StatusRecord status, boolean flag);

    public abstract void renderFlat(int x, int y, int[] xs, int[] ys, int[] zs, int[] us, int[] vs, int[] colors, int[] alphas, int[] depths, StatusRecord status, boolean flag);

    public abstract void applyPalette(InterpolatedValue maxVal, int[] palette);

    public abstract void renderQuads(int x, int y, int[] xs, int[] ys, int[] zs, int[] us, int[] vs, int[] colors, int[] alphas, int[] depths, int[] textures, int[] scales, int[] offsets, StatusRecord status, boolean flag);

    public abstract void setCell(int x, int y, int value);

    public abstract void updateCell(int x, int y, int value);

    public abstract Arg readAlphaBlock(int x, int y, Arg reuse);

    public abstract void renderSpans(int x, int y, int[] xs, int[] ys, int[] zs, int[] us, int[] vs, int[] colors, int[] alphas, int[] depths, StatusRecord status, boolean flag);

    // Bilinear sample; positions outside the grid give 0.
    public final int sampleBilinearOrZero(int rawX, int rawY) {
        int cellXIdx = rawX >> this.cellShift * 478099757;
        int cellYIdx = rawY >> this.cellShift * 478099757;
        if (cellXIdx >= 0 && cellYIdx >= 0 && cellXIdx <= this.columns * 1347530465 - 1 && cellYIdx <= this.rows * -192442045 - 1) {
            int fracX = rawX & this.cellSize * 880434465 - 1;
            int fracY = rawY & this.cellSize * 880434465 - 1;
            int topValue = (this.samples[cellXIdx][cellYIdx] * (this.cellSize * 880434465 - fracX) + this.samples[cellXIdx + 1][cellYIdx] * fracX) >> this.cellShift * 478099757;
            int bottomValue = (this.samples[cellXIdx][cellYIdx + 1] * (this.cellSize * 880434465 - fracX) + this.samples[cellXIdx + 1][cellYIdx + 1] * fracX) >> this.cellShift * 478099757;
            int interpolated = (topValue * (this.cellSize * 880434465 - fracY) + bottomValue * fracY) >> this.cellShift * 478099757;
            return interpolated;
        } else {
            return 0;
        }
    }

    public final int sampleBoundedBilinear(int rawX, int rawY, int z) {
        try {
            int cellXIdx = rawX >> this.cellShift * 478099757;
            int cellYIdx = rawY >> this.cellShift * 478099757;
            if (cellXIdx >= 0 && cellYIdx >= 0 && cellXIdx <= this.columns * 1347530465 - 1 && cellYIdx <= this.rows * -192442045 - 1) {
                int fracX = rawX & this.cellSize * 880434465 - 1;
                int fracY = rawY & this.cellSize * 880434465 - 1;
                int topValue = (this.samples[cellXIdx][cellYIdx] * (this.cellSize * 880434465 - fracX) + this.samples[cellXIdx + 1][cellYIdx] * fracX) >> this.cellShift * 478099757;
                int bottomValue = (this.samples[cellXIdx][cellYIdx + 1] * (this.cellSize * 880434465 - fracX) + this.samples[cellXIdx + 1][cellYIdx + 1] * fracX) >> this.cellShift * 478099757;
                return (bottomValue * fracY + topValue * (this.cellSize * 880434465 - fracY)) >> this.cellShift * 478099757;
            }
            return 0;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "cq.s(" + ')');
        }
    }

    Animation(int columns, int rows, int cellSize, int[][] samples) {
        try {
            this.columns = -702540511 * columns;
            this.rows = rows * -1486126229;
            // cellSize is rounded down to a power of two
            int shift = 0;
            while (cellSize > 1) {
                ++shift;
                cellSize >>= 1;
            }
            this.cellSize = (1 << shift) * 54093537;
            this.cellShift = shift * -993231195;
            this.samples = samples;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "cq.<init>(" + ')');
        }
    }

    public abstract void renderShaded(int x, int y, int[] xs, int[] ys, int[] zs, int[] us, int[] vs, int[] colors, int[] alphas, int[] depths, StatusRecord status, boolean flag);

    public abstract void markEdges(int minX, int minY, int maxX, int maxY, int offsetX, int offsetY, int z, boolean[][] mask);

    public abstract void release();

    public abstract boolean isBlockRendered(Arg block, int offset, int originX, int boundX, int originY, boolean flipped);

    public abstract boolean isBlockCovered(Arg block, int offset, int originX, int boundX, int originY, boolean flipped);

    public abstract Arg readBlock(int x, int y, Arg reuse);

    public abstract void flush();

    public abstract void writeAlphaBlock(Arg alpha, int offset, int originX, int boundX, int originY, boolean flipped);

    public final int getClampedCell(int rawX, int rawY) {
        return this.samples[Math.min(this.columns * 1347530465 - 1, Math.max(0, rawX))][Math.min(this.rows * -192442045 - 1, Math.max(0, rawY))];
    }

    public abstract void stampBlock(Arg block, int offset, int originX, int boundX, int originY, boolean flipped);

    static int readLookup(SpanList token, AnimationHandle labelTable, int fallback) {
        try {
            return labelTable.measureMarkup(BufferedStreamWriter.formatLabel(token, (short) 24317), WidgetSlot.entries, (byte) -53);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "cq.bl(" + ')');
        }
    }

    static final void popAndDispatch(ScriptState state, int plugin) {
        try {
            int packed = state.intStack[(state.intSp -= 1573196861) * -177921259];
            int selector = packed >> 16;
            LinkNode2.applyPosition(ItemRegistry.byPackedId(packed, -1196117109), PlaneTable.widgetTypes[selector], state, -1127202155);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "cq.jo(" + ')');
        }
    }

    static final void dispatchCaller(ScriptState state, byte b) {
        try {
            InterfaceSlot frame = state.useFirstFrame ? state.frameA : state.frameB;
            ComponentLayout.applyTextInput(frame.component, frame.ref, state, -1150773820);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "cq.qq(" + ')');
        }
    }

    static final void pushFieldValue(ScriptState state, int dialog) {
        try {
            InterfaceSlot frame = state.useFirstFrame ? state.frameA : state.frameB;
            ComponentState component = frame.component;
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = component.value * 1436016231;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "cq.rr(" + ')');
        }
    }

    public static boolean isAllowedChar(char c, byte b) {
        try {
            if (c > 0 && c < 128 || c >= 160 && c <= 255) {
                return true;
            } else if ('\u0000' == c) {
                return false;
            } else {
                char[] extra = CharTable.extraChars;
                for (int index = 0; index < extra.length; ++index) {
                    char candidate = extra[index];
                    if (c == candidate) {
                        return true;
                    }
                }

                return false;
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "cq.i(" + ')');
        }
    }

    public static void setFlag(boolean active, int marker) {
        try {
            GameState.sceneActive = active;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "cq.ew(" + ')');
        }
    }

    static final void pushBoolean(ScriptState state, short marker) {
        try {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ClientHub.Globals.options.isEnabled(1143912164) ? 1 : 0;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "cq.ayf(" + ')');
        }
    }
}
