/*
 * Pairs a name with two scaled integers, and holds static script steps that work on ScriptState's
 * int stack. These steps read a counted int array, map a 16-bit key through the table built by
 * DisplayMode.buildHsvTable, and compare two values with InventorySlot.isMatch. Other helpers call
 * Phase.stepCameraBlend and fill the game state's four-plane byte grid.
 */
package unnamed;

public class StringLookup {
    final String name;
    final int value;
    final int limit;

    StringLookup(String name, int rawValue, int env) {
        try {
            this.name = name;
            // value and limit keep the arguments multiplied by fixed constants, not the raw
            // numbers.
            this.value = rawValue * 1858290549;
            this.limit = env * 1013983119;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("in.<init>(").append(')').toString());
        }
    }

    static final int[] readIntArray(String descriptor, ScriptState state, int absolute) {
        try {
            int[] values = null;
            // Only a descriptor ending in 'Y' reads anything, and an empty descriptor or any other
            // ending returns null without touching the stack. Once reading starts, the count is
            // always consumed, and a count of zero or less still returns null.
            if (descriptor.length() > 0 && descriptor.charAt(descriptor.length() - 1) == 'Y') {
                int count = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
                if (count > 0) {
                    values = new int[count];

                    // The array fills from the last index down, so with a count of 3 the first
                    // value read lands in values[2] and the last in values[0].
                    while (count-- > 0) {
                        values[count] = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
                    }
                }
            }

            return values;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("in.ld(").append(')').toString());
        }
    }

    static final void lookupColour(ScriptState state, int dummy) {
        try {
            int hsl = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            // Masking with 0xffff keeps any int in range: 0x12345 reads entry 0x2345 and -1 reads
            // entry 65535. The size field is lowered and then raised by the same step, so it ends
            // unchanged. The table must already be built, or the null array fails here.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = WebcamScripts.cachedValues[hsl & '\uffff'];
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("in.aek(").append(')').toString());
        }
    }

    static final void compareOperands(ScriptState state, int dummy) {
        try {
            // As in loadTileValue, the drop is twice the later rise, so the two operands leave a
            // single result.
            state.intStackSize -= -1148573574;
            int first = state.intStack[state.intStackSize * -177921259];
            int second = state.intStack[state.intStackSize * -177921259 + 1];
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = InventorySlot.isMatch(first, second, 1258108199) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("in.alm(").append(')').toString());
        }
    }

    static final void clearHints(ScriptState state, int dummy) {
        try {
            Phase.stepCameraBlend((byte) 33);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("in.amv(").append(')').toString());
        }
    }

    static final void fillGrid(byte value, int env) {
        try {
            // A null grid is created as 4 planes of sizeX by sizeY and stored back before filling,
            // while an existing grid is reused as it is.
            byte[][][] grid = client.gameState.getTileGrid(-183728121);
            if (grid == null) {
                grid = new byte[4][client.gameState.getSizeX((byte) 7)][client.gameState.getSizeY(-2073341082)];
                client.gameState.setTileGrid(grid, (byte) 13);
            }

            // Every cell of all four planes receives the same value.
            for (int plane = 0; plane < 4; ++plane) {
                for (int x = 0; x < client.gameState.getSizeX((byte) 7); ++x) {
                    for (int y = 0; y < client.gameState.getSizeY(-1393028258); ++y) {
                        grid[plane][x][y] = value;
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("in.iv(").append(')').toString());
        }
    }
}
