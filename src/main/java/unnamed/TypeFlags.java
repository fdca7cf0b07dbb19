/*
 * Creates thirteen TypeFlags instances with no fields at class load, each a distinct object.
 * findType maps an int id to one of six DisplayMode constants, or to null. pushFlags pushes three
 * 0/1 states read from UpdateTask2.sharedUx onto a script int stack.
 */
package unnamed;

public class TypeFlags {

    public static final TypeFlags primary;

    static final TypeFlags firstInstance;

    static final TypeFlags secondInstance;

    static final TypeFlags thirdInstance;

    static final TypeFlags sixthInstance;

    public static final TypeFlags eighthInstance;

    static final TypeFlags fourthInstance;

    static final TypeFlags seventhInstance;

    static final TypeFlags fifthInstance;

    /**
     * thirteenthInstance is built by its own initialiser before the static block runs, and that
     * block creates the other twelve.
     */
    static final TypeFlags thirteenthInstance = new TypeFlags();

    static final TypeFlags tenthInstance;

    static final TypeFlags eleventhInstance;

    static final TypeFlags twelfthInstance;

    static {
        firstInstance = new TypeFlags();
        secondInstance = new TypeFlags();
        thirdInstance = new TypeFlags();
        fourthInstance = new TypeFlags();
        fifthInstance = new TypeFlags();
        sixthInstance = new TypeFlags();
        seventhInstance = new TypeFlags();
        eighthInstance = new TypeFlags();
        primary = new TypeFlags();
        tenthInstance = new TypeFlags();
        eleventhInstance = new TypeFlags();
        twelfthInstance = new TypeFlags();
    }

    /**
     * The constructor sets nothing, so instances differ only by identity.
     */
    TypeFlags() {
        try {
            ;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fn.<init>(").append(')').toString());
        }
    }

    public static DisplayMode findType(int id, short guard) {
        try {
            // Checks id against each constant's stored id times -1870158493, in the order NONE,
            // ONE, TWO, THREE, FOUR, FIVE, and returns the first match. An id that matches none
            // yields null.
            return -1870158493 * DisplayMode.NONE.id == id?DisplayMode.NONE:(id == -1870158493 * DisplayMode.ONE.id?DisplayMode.ONE:(-1870158493 * DisplayMode.TWO.id == id?DisplayMode.TWO:(id == DisplayMode.THREE.id * -1870158493?DisplayMode.THREE:(id == -1870158493 * DisplayMode.FOUR.id?DisplayMode.FOUR:(-1870158493 * DisplayMode.FIVE.id == id?DisplayMode.FIVE:null)))));
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fn.x(").append(')').toString());
        }
    }

    static final void pushFlags(ScriptState state, int guard) {
        try {
            // Pushes three values, each 1 or 0, in the order enabled, active, ready. The pointer
            // rises by one push step before each write, so ready is written last at the highest
            // position.
            state.intSp += 1573196861;
            state.intStack[state.intSp * -177921259 - 1] = UpdateTask2.sharedUx.isEnabled((byte)-53)?1:0;
            state.intSp += 1573196861;
            state.intStack[state.intSp * -177921259 - 1] = UpdateTask2.sharedUx.isActive(1998458565)?1:0;
            state.intSp += 1573196861;
            state.intStack[state.intSp * -177921259 - 1] = UpdateTask2.sharedUx.isReady(-974892565)?1:0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fn.yd(").append(')').toString());
        }
    }
}
