/*
 * Holds its owning pool and static fields shared with other code, and sends one outbound packet:
 * sendStringWithFlags takes a string and three ints from the script stacks, writes a length, the
 * string and one flags byte, then queues the packet on the client connection.
 */
package unnamed;

public class CompassState {

    final ResourcePool owner;

    public static SpawnParams pendingLoader = null;
    public static ObjectDefinition6 currentLoader = null;

    static int sendCounter = 0;
    public static int pendingCount = 0;

    public static int fetchOffset = 0;

    CompassState(ResourcePool owner) {
        try {
            this.owner = owner;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sl.<init>(" + ')');
        }
    }

    // Pops a string and three flags, packs the flags into one byte and queues them as a packet
    static final void sendStringWithFlags(ScriptState state, int dummy) {
        try {
            state.objectStackSize -= 489510131;
            state.intStackSize -= 424623287;
            String text = (String) state.objectStack[717743163 * state.objectStackSize];
            // A flag is set only when its int is exactly 1; any other value, such as 2 or -1,
            // reads as false.
            boolean firstSet = 1 == state.intStack[state.intStackSize * -177921259];
            boolean secondSet = state.intStack[-177921259 * state.intStackSize + 1] == 1;
            boolean thirdSet = state.intStack[2 + -177921259 * state.intStackSize] == 1;
            RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode113, client.connection.cipher, -1581837180);
            // The length covers the padded string plus one for the flags byte written after it.
            packet.buffer.writeLength(1 + StringCodec.paddedLength(text, 1911462295), -591876837);
            packet.buffer.writeString(text, 1220375961);
            int flags = 0;
            if(firstSet) {
                flags |= 1;
            }

            if(secondSet) {
                flags |= 2;
            }

            if(thirdSet) {
                flags |= 4;
            }

            // The flags pack into the low three bits, so first and third set gives 1 | 4 = 5.
            packet.buffer.writeByte(flags, -1948009347);
            client.connection.queue(packet, -141719655);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sl.zm(" + ')');
        }
    }
}
