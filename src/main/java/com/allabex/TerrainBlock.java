/*
 * Holds the four corners of one terrain block in x, y and z arrays filled in a fixed corner order,
 * along with two encoding bytes. It also stores the x and z of corners 0 and 2, right-shifted by
 * the collision map's tile shift. Three short corner arrays are allocated but left zeroed by the
 * constructor. Script handlers here pop operands from a ScriptState and push results, including an
 * angle taken from the camera through a ray-sphere intersection.
 */
package com.allabex;

public class TerrainBlock {
    
    /**
     * The FLAG constants are distinct powers of two, so they can be combined with bitwise OR and
     * tested one at a time.
     */
    public static final int FLAG_TWO     = 2;
    short                   shiftedZ2;
    public static final int FLAG_FOUR    = 4;
    short[]                 cornerShortX;
    short                   shiftedX0;
    byte                    firstEncoding;
    byte                    secondEncoding;
    short[]                 cornerShortY;
    public static final int FLAG_ONE     = 1;
    public static final int FLAG_EIGHT   = 8;
    short                   shiftedZ0;
    int[]                   cornerX;
    int[]                   cornerY;
    int[]                   cornerZ;
    public static final int FLAG_SIXTEEN = 16;
    short                   shiftedX2;
    short[]                 cornerShortZ;
    
    TerrainBlock(CollisionMap collisionMap, int encoding1, int encoding2, int vertex0x0, int vertex0x3, int vertex3x3,
                 int vertex3x0, int vertex0y0, int vertex0y3, int vertex3y3, int vertex3y0, int bridgeMask,
                 int tileOffsets, int overlayValue, int terrainMask) {
        // Both encodings are narrowed to byte, which keeps the low 8 bits, so 300 is stored as 44.
        this.firstEncoding = (byte) encoding1;
        this.secondEncoding = (byte) encoding2;
        this.cornerX = new int[4];
        this.cornerY = new int[4];
        this.cornerZ = new int[4];
        // The three arrays share one corner order. Index 0 takes the vertex0x0, vertex0y0 and
        // bridgeMask arguments; index 1 takes vertex0x3, vertex0y3 and tileOffsets. Index 2 takes
        // vertex3x3, vertex3y3 and overlayValue; index 3 takes vertex3x0, vertex3y0 and
        // terrainMask.
        this.cornerX[0] = vertex0x0;
        this.cornerX[1] = vertex0x3;
        this.cornerX[2] = vertex3x3;
        this.cornerX[3] = vertex3x0;
        this.cornerY[0] = vertex0y0;
        this.cornerY[1] = vertex0y3;
        this.cornerY[2] = vertex3y3;
        this.cornerY[3] = vertex3y0;
        this.cornerZ[0] = bridgeMask;
        this.cornerZ[1] = tileOffsets;
        this.cornerZ[2] = overlayValue;
        this.cornerZ[3] = terrainMask;
        // Only corners 0 and 2 are shifted. The shift count is the tile shift times its constant,
        // of which Java uses only the low 5 bits. The short cast then keeps the low 16 bits of the
        // result.
        this.shiftedX0 = (short) (vertex0x0 >> 1243718667 * collisionMap.tileShift);
        this.shiftedX2 = (short) (vertex3x3 >> 1243718667 * collisionMap.tileShift);
        this.shiftedZ0 = (short) (bridgeMask >> 1243718667 * collisionMap.tileShift);
        this.shiftedZ2 = (short) (overlayValue >> 1243718667 * collisionMap.tileShift);
        this.cornerShortX = new short[4];
        this.cornerShortY = new short[4];
        this.cornerShortZ = new short[4];
    }
    
    /**
     * Pops one integer and passes it to the value handler.
     */
    static final void closePaletteOverride(ScriptState state, int dummy) {
        state.intStackSize -= 1573196861;
        // The popped value goes to the handler with 255 as its second argument, and the int stack
        // shrinks by one.
        ValueHandlers.handler.handle(state.intStack[state.intStackSize * -177921259], 255, (short) 247);
    }
    
    /**
     * Pops two integers and pushes the value computed from them.
     */
    static final void executeIntCompare(ScriptState state, int dummy) {
        state.intStackSize -= -1148573574;
        // Reads two operands from the new top, with the deeper one taken as lower, and pushes one
        // result in their place.
        int lower = state.intStack[state.intStackSize * -177921259];
        int upper = state.intStack[state.intStackSize * -177921259 + 1];
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
            = ModelAnimationState.calculateWeight(lower, upper, false, false, 1690060964);
    }
    
    /**
     * Executes an integer subtraction operation.
     */
    static final void executeIntSubtract(ScriptState state, int dummy) {
        state.intStackSize -= -1148573574;
        // The deeper entry is the minuend, so pushing 10 and then 3 yields 7; overflow wraps as in
        // ordinary int arithmetic.
        int minuend = state.intStack[state.intStackSize * -177921259];
        int subtrahend = state.intStack[state.intStackSize * -177921259 + 1];
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = minuend - subtrahend;
    }
    
    /**
     * Executes a string formatting operation.
     */
    static final void executeStringOp(ScriptState state, byte dummy) {
        String string = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
        // The pop and the push leave the object stack size unchanged; only the top string is
        // replaced by its escaped form.
        state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = DisplayUtil.escapeAngleBrackets(string,
                                                                                                                (byte) 14);
    }
    
    /**
     * Computes the angle of selection for the script state.
     */
    static final void computeSelectionAngle(ScriptState state, int dummy) {
        int amount = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        // Works only for a fixed camera position with a MODE_1 look controller. Any other setup
        // throws at the end instead of pushing a value.
        if (TileScanner.camera.getPositionType((short) 18527) == BufferType.fixed
            && TileScanner.camera
                   .getLookType(34962) == LoginMode.MODE_1) {
            FollowScript camera = (FollowScript) TileScanner.camera
                                                       .getPositionController((byte) -42);
            NodeRenderContext viewport = (NodeRenderContext) TileScanner.camera
                                                         .getLookController(-17290660);
            Vector3 z_axis = camera.getOffset(-1889149302);
            Vector3 right_axis = Vector3.copy(z_axis);
            // The popped amount is added to the z of the vector returned by Vector3.copy, and the
            // direction is then taken between the viewport point and that raised point.
            right_axis.z += (float) amount;
            Vector3 direction = Vector3.difference(viewport.getModelForType((byte) 20), right_axis);
            direction.normalize();
            float distance = camera.getOffset(359776133).magnitude();
            // intersectRaySphere gets the viewport point, the normalized direction, the camera
            // offset and that offset's length. It writes its hits into the shared
            // CachedTableG.intersections array.
            SphereIntersector.intersectRaySphere(viewport.getModelForType((byte) 20), direction,
                                                 z_axis, distance,
                                                 CachedTableG.intersections);
            Object old_z_axis = null;
            // No hit at all is an error; a single hit is used directly.
            if (null == CachedTableG.intersections[0]) {
                throw new RuntimeException("");
            }
            Vector3 empty_axis;
            if (null == CachedTableG.intersections[1]) {
                empty_axis = CachedTableG.intersections[0];
            } else if (Vector3
                           .difference(viewport.getModelForType((byte) 20),
                                     CachedTableG.intersections[0])
                           .magnitude() < Vector3
                                              .difference(viewport.getModelForType((byte) 20),
                                                        CachedTableG.intersections[1])
                                              .magnitude()) {
                // With two hits, the one farther from the viewport point is chosen: if the first
                // is nearer, the second is used, and on a tie the first.
                empty_axis = CachedTableG.intersections[1];
            } else {
                empty_axis = CachedTableG.intersections[0];
            }
            float angle = (SourceKind.wrappedAngle(z_axis.x - empty_axis.x,
                                                   z_axis.y - empty_axis.y, 1038960377));
            // Two ints are pushed, 0 first and then the angle. The angle is masked with 16383, so
            // it lies in 0..16383 even when the product is negative.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
                = (int) (angle * 2607.5945876176133) & 16383;
        } else {
            throw new RuntimeException();
        }
    }
    
    /**
     * Pushes zero onto the script stack.
     */
    static final void pushZero(ScriptState state, int dummy) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }
    
    /**
     * Triggers the zoom-out easing.
     */
    static final void flushPending(ScriptState state, byte dummy) {
        // Ignores the script state and only starts the zoom-out easing.
        ScriptOpcodes5.easeZoomOut(84827880);
    }
}
