/*
 * Holds one short value in a linked node, and supplies a script handler that pops a char map id
 * and pushes the size of that map's codesAlt array.
 */
package unnamed;

public class ArrayLengthOpcode extends LinkNode2 {
    public short value;

    public ArrayLengthOpcode(short value) {
        try {
            this.value = value;
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("aks.<init>(").append(')').toString());
        }
    }

    static final void pushArrayLength(ScriptState state, byte unused) {
        try {
            int id = state.stack[(state.sp -= 1573196861) * -177921259];
            CharMap charMap = DataTables.charMaps.lookup(id, 2138270196);
            // A null codesAlt counts as zero, so the script gets a number back from either branch
            // rather than an exception.
            if (charMap.codesAlt == null) {
                state.stack[(state.sp += 1573196861) * -177921259 - 1] = 0;
            } else {
                state.stack[(state.sp += 1573196861) * -177921259 - 1] = charMap.codesAlt.length;
            }
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("aks.ahi(").append(')').toString());
        }
    }
}
