/*
 * Holds one colour quad and provides script-stack handlers that read from and write to a
 * ScriptState's int and object stacks. A quad keeps three four-value int arrays, two type bytes,
 * four values precomputed from the first and third arrays by shifting with the world's scale, and
 * three zeroed short scratch arrays. Each static handler lowers and raises the stack sizes in a
 * fixed order: reads happen after the size is lowered, and results are written just below the
 * raised size. Every method rethrows any RuntimeException through ModeKind.wrapException with a
 * short tag.
 */
package unnamed;

public class ColorQuad {
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_8 = 8;
    public static final int FLAG_16 = 16;
    /**
     * Narrowed from the constructor's int, so only the low eight bits survive; for example, 300 is
     * stored as 44.
     */
    final byte typeA;
    final byte typeB;
    final int[] firstValues;
    final int[] secondValues;
    final int[] thirdValues;
    /**
     * Only indexes 0 and 2 of the first and third arrays get shifted copies; the shift is taken
     * from the world passed in, and the cast to short drops any bits above sixteen.
     */
    final short shiftedFirst0;
    final short shiftedFirst2;
    final short shiftedThird0;
    final short shiftedThird2;
    /**
     * Each of the three scratch arrays starts as four zeros, and the constructor never fills them.
     */
    final short[] scratchA;
    final short[] scratchB;
    final short[] scratchC;
    
    ColorQuad(final World world, final int typeA, final int typeB, final int first0, final int first1, final int first2, final int first3, final int second0, final int second1, final int second2, final int second3, final int third0, final int third1, final int third2, final int third3) {
        try {
            this.typeA = (byte)typeA;
            this.typeB = (byte)typeB;
            this.firstValues = new int[4];
            this.secondValues = new int[4];
            this.thirdValues = new int[4];
            this.firstValues[0] = first0;
            this.firstValues[1] = first1;
            this.firstValues[2] = first2;
            this.firstValues[3] = first3;
            this.secondValues[0] = second0;
            this.secondValues[1] = second1;
            this.secondValues[2] = second2;
            this.secondValues[3] = second3;
            this.thirdValues[0] = third0;
            this.thirdValues[1] = third1;
            this.thirdValues[2] = third2;
            this.thirdValues[3] = third3;
            // The shift amount comes from the world at construction, so a later change to the
            // world does not update these four values.
            this.shiftedFirst0 = (short)(first0 >> world.scaleShift * 1243718667);
            this.shiftedFirst2 = (short)(first2 >> world.scaleShift * 1243718667);
            this.shiftedThird0 = (short)(third0 >> world.scaleShift * 1243718667);
            this.shiftedThird2 = (short)(third2 >> world.scaleShift * 1243718667);
            this.scratchA = new short[4];
            this.scratchB = new short[4];
            this.scratchC = new short[4];
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "um.<init>(" + ')');
        }
    }
    
    static final void applyStackValue(final ScriptState scriptState, final int n) {
        try {
            // The size is lowered first, so the value read on the next line is the one that was on
            // top before the call.
            scriptState.intStackSize -= 1573196861;
            Platform.worldHandle.applyValue(scriptState.intStack[scriptState.intStackSize * -177921259], 255, (short)247);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "um.vw(" + ')');
        }
    }
    
    static final void pushDistance(final ScriptState scriptState, final int n) {
        try {
            scriptState.intStackSize -= -1148573574;
            // Both operands are read from consecutive slots at the lowered size, and the result
            // then goes back into the first of those slots.
            final int first = scriptState.intStack[-177921259 * scriptState.intStackSize];
            final int second = scriptState.intStack[1 + scriptState.intStackSize * -177921259];
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ModelSlot.sumWeights(first, second, false, false, 1690060964);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "um.xw(" + ')');
        }
    }
    
    static final void pushDifference(final ScriptState scriptState, final int n) {
        try {
            scriptState.intStackSize -= -1148573574;
            final int first = scriptState.intStack[scriptState.intStackSize * -177921259];
            final int second = scriptState.intStack[1 + scriptState.intStackSize * -177921259];
            // Uses plain int subtraction, so values 7 and 3 push 4, and results beyond the int
            // range wrap around.
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = (first - second);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "um.add(" + ')');
        }
    }
    
    static final void pushTransformedString(final ScriptState scriptState, final int n) {
        try {
            // The popped object is cast to String, so anything else on top throws
            // ClassCastException, which gets wrapped below.
            final String str = (String)scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = DisplayUtil.escapeAngleBrackets(str, (byte)14);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "um.afe(" + ')');
        }
    }
    
    static final void pushAngleToTarget(final ScriptState scriptState, final int n) {
        try {
            // The popped offset is added only to the x of a copy of the target, so the target
            // itself keeps its original position.
            final int offset = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
            // Runs only when the shared cache reports a CLOSED flag and LOW priority; in every
            // other case the else branch throws.
            if (TileChecker.sharedCache.getFlagType((short)18527) == FlagType.CLOSED && TileChecker.sharedCache.getPriority(34962) == Priority4.LOW) {
                final TerrainActor terrainActor = (TerrainActor)TileChecker.sharedCache.getActor((byte)(-42));
                final PositionedModel positionedModel = (PositionedModel)TileChecker.sharedCache.getModel(-17290660);
                final Bounds target = terrainActor.getTarget(-1889149302);
                final Bounds shifted = Bounds.copy(target);
                shifted.x += (float)offset;
                final Bounds direction = Bounds.subtract(positionedModel.getSecondary((byte)20), shifted);
                direction.normalize();
                final float radius = terrainActor.getOrigin(359776133).length();
                // Results land in the shared GameClock.intersections array, so this method reads
                // state that another call could overwrite.
                RaySphereSolver.solveRaySphere(positionedModel.getSecondary((byte)20), direction, target, radius, GameClock.intersections);
                // A null first entry means the ray from the model misses the sphere, and the
                // handler fails rather than pushing anything.
                if (null == GameClock.intersections[0]) {
                    throw new RuntimeException("");
                }
                Bounds hit;
                if (null == GameClock.intersections[1]) {
                    hit = GameClock.intersections[0];
                }
                else if (Bounds.subtract(positionedModel.getSecondary((byte)20), GameClock.intersections[0]).length() < Bounds.subtract(positionedModel.getSecondary((byte)20), GameClock.intersections[1]).length()) {
                    hit = GameClock.intersections[1];
                }
                else {
                    hit = GameClock.intersections[0];
                }
                final float angle = ScriptKeys.angleOf(target.y - hit.y, target.z - hit.z, 1038960377);
                // Two values are pushed, a 0 and then the angle, so callers have to pop both.
                scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
                // radians to 14-bit angle units (16384 / 2pi)
                scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ((int)(2607.5945876176133 * angle) & 0x3FFF);
            }
            else {
                throw new RuntimeException();
            }
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "um.anb(" + ')');
        }
    }
    
    static final void pushZero(final ScriptState scriptState, final int n) {
        try {
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "um.att(" + ')');
        }
    }
    
    /**
     * The script state and the byte argument are not used; the only effect is the login-flag call.
     */
    static final void resetState(final ScriptState scriptState, final byte b) {
        try {
            InputOpcodes.setLoginFlag(84827880);
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "um.ame(" + ')');
        }
    }
}
