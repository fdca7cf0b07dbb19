/*
 * Decodes a fixed record from a BufferReader and keeps nine scaled values. The first three come
 * from one packed 32-bit int, split into a plane and two 14-bit local coordinates, and six more
 * values follow in stream order. The class also has three static helpers. One clears the sound
 * cache. One pops a tag from a script stack and pushes the matching option with its plane entry.
 * One steps an actor a fraction of the way toward its destination each call.
 */
package unnamed;

public class PackedHeader extends LinkNode2 {

    public final int plane;
    public final int localX;
    public final int localY;
    public final int typeF;
    public final int typeA;
    public final int typeB;
    public final int typeC;
    public final int typeD;
    public final int typeE;

    PackedHeader(BufferReader buf) {
        try {

            // The top 4 bits give plane, the next 14 bits give localX and the low 14 bits give
            // localY. For example, 0x10004003 yields plane 1, localX 1 and localY 3, before
            // scaling.
            int packed = buf.readInt((byte) 36);

            plane = (packed >>> 28) * -458020925;
            localX = ((packed >>> 14 & 16383)) * -1477043625;
            localY = (packed & 16383) * -1471675831;
            // The six reads consume the stream in order. Swapping any two lines would assign
            // values to the wrong fields.
            typeF = buf.readValue(1818531037) * 1517197927;
            typeA = buf.readValue(1806707482) * -190796923;
            typeB = buf.readValue(509154845) * 879126481;
            typeC = buf.readValue(1739656911) * -2001173819;
            typeD = buf.readValue(1636350806) * 986594225;
            typeE = buf.readValue(1932803942) * 301274573;

        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception,
                    "ajl.<init>(" + ')');
        }
    }

    public static void resetSound(byte dummy) {
        try {
            SoundCache.clear(true, (byte) -116);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(
                    runtimeException, "ajl.ek(" + ')');
        }
    }

    static final void pushLocOption(ScriptState script, byte dummy) {
        try {
            int tag = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
            LocOption option = ItemRegistry.get(tag,
                    102798818);
            // ItemRegistry.get receives the whole tag, while only its bits from 16 up select the
            // plane entry. Any tag below 65536 picks entry 0.
            Entity e = PlaneTable.entries[tag >> 16];
            ScriptStack.push(option, e, script,
                    (byte) -73);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(
                    runtimeException, "ajl.oe(" + ')');
        }
    }

    static final void moveTowardDestination(Actor actor, int dummy) {
        try {
            // dt is the number of ticks left until the move should end. Each call covers 1/dt of
            // the remaining gap, so the actor reaches the target when dt is 1. A dt of 0 makes the
            // divisions below throw ArithmeticException, which the catch wraps.
            int dt = actor.moveEndTick * 1373904291
                    - client.cycle;
            int targetX = actor.destinationX * 1533332992 + actor
                    .getSizeOffset((byte) 119) * 256;
            int targetZ = actor.destinationZ * -1119861248 + actor
                    .getSizeOffset((byte) 23) * 256;
            // The target height is sampled from terrain at the target x/z on the actor's level, so
            // vertical motion follows the ground.
            int targetY = MathUtils.heightAt(targetX, targetZ,
                    actor.level
                            * -1001879701,
                    -1669915810);

            InternalCoord coord = actor.getLocation();
            Bounds bounds = coord.bounds;

            // Integer division truncates each step. Example: bounds.x 1000, targetX 1400 and dt 4
            // give x 1100. The next tick, with dt 3, adds (1400-1100)/3 = 100, giving 1200.
            actor
                    .setPosition(((int) bounds.x) + (targetX - (int) bounds.x) / dt, ((int) bounds.y) + (targetY - (int) bounds.y) / dt, ((int) bounds.z) + (targetZ - (int) bounds.z) / dt);

            // Clears pathStep and re-applies facing from the current orientation once the new
            // position is set.
            actor.pathStep = 0;
            actor.updateFacing(actor.orientation * -1833156401, 1981951985);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(
                    runtimeException, "ajl.hq(" + ')');
        }
    }
}
