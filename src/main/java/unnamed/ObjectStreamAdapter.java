/*
 * Maps variable access onto the owning actor's renderer: each hub becomes a slot key by
 * multiplying hub.offset by a fixed constant, and int, long and object reads and writes forward to
 * that slot. The ScriptVariable methods treat an int slot as packed bits, reading the whole slot
 * through computeScore and narrowing it with extractBits, or writing back a word built by
 * setBitsChecked. Many members share one body and differ only in the trailing int passed on, and
 * some wrap runtime exceptions with a short tag. applyViewportConfig is a separate static script
 * handler that loads path settings from the int stack into client fields.
 */
package unnamed;

public class ObjectStreamAdapter implements VarAccess {

    /**
     * Must be set before any access, since every forwarding method dereferences owner.renderer.
     */
    Actor owner;

    @Override
    public void setRefAlt(ClientHub hub, Object value) {
        // The slot key is hub.offset times the same constant in every method here, so a get and a
        // set with the same hub address the same slot.
        this.owner.renderer.setObject(hub.offset * -654499441, value, 2039172577);
    }

    @Override
    public int computeScore(ClientHub hub, byte dummy) {
        try {
            // Returns the whole int slot and is the read half of every bit-field method below.
            return this.owner.renderer.getInt(hub.offset * -654499441, 740280485);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sr.j(" + ')');
        }
    }

    @Override
    public long getLong(ClientHub hub, int dummy) {
        try {
            return this.owner.renderer.getLong(hub.offset * -654499441, -106999397);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sr.i(" + ')');
        }
    }

    @Override
    public void setLong(ClientHub hub, long value) {
        try {
            this.owner.renderer.setLong(hub.offset * -654499441, value);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sr.u(" + ')');
        }
    }

    @Override
    public Object getRef(ClientHub hub, byte dummy) {
        try {
            return this.owner.renderer.getObject(hub.offset * -654499441, (byte) 49);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sr.h(" + ')');
        }
    }

    @Override
    public void setIntPair(ClientHub hub, int value, int dummy) {
        try {
            // Writes the whole int slot; the put methods below use it to store their merged word.
            this.owner.renderer.setInt(hub.offset * -654499441, value, 136332811);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sr.x(" + ')');
        }
    }

    @Override
    public void setIntSlot(ClientHub hub, int value) {
        // Same write as setIntPair, without the exception wrapping.
        this.owner.renderer.setInt(hub.offset * -654499441, value, 136332811);
    }

    @Override
    public void setRef(ClientHub hub, Object value, int dummy) {
        try {
            this.owner.renderer.setObject(hub.offset * -654499441, value, 1526399292);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sr.e(" + ')');
        }
    }

    ObjectStreamAdapter(Actor owner) {
        try {
            this.owner = owner;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sr.<init>(" + ')');
        }
    }

    @Override
    public int computeWeight(ScriptVariable variable) {
        // Reads the full slot for variable.result, then extractBits takes this variable's field
        // out of it.
        return variable.extractBits(this.computeScore(variable.result, (byte) 104), -218296401);
    }

    @Override
    public int computeOrder(ScriptVariable variable) {
        return variable.extractBits(this.computeScore(variable.result, (byte) 92), 59100151);
    }

    @Override
    public int computeRank(ScriptVariable variable) {
        return variable.extractBits(this.computeScore(variable.result, (byte) 110), -1314071405);
    }

    @Override
    public int computeBonus(ScriptVariable variable, int dummy) {
        try {
            return variable.extractBits(this.computeScore(variable.result, (byte) 11), 769776518);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sr.z(" + ')');
        }
    }

    @Override
    public int computeWeightByType(ClientHub hub) {
        return this.owner.renderer.getInt(hub.offset * -654499441, -1892865090);
    }

    @Override
    public int computeOrderByType(ClientHub hub) {
        return this.owner.renderer.getInt(hub.offset * -654499441, 2130386850);
    }

    @Override
    public long getLongSlot(ClientHub hub) {
        return this.owner.renderer.getLong(hub.offset * -654499441, -1003763459);
    }

    @Override
    public long getLongValue(ClientHub hub) {
        return this.owner.renderer.getLong(hub.offset * -654499441, -423442179);
    }

    @Override
    public Object getObject(ClientHub hub) {
        return this.owner.renderer.getObject(hub.offset * -654499441, (byte) 69);
    }

    @Override
    public Object getRefValue(ClientHub hub) {
        return this.owner.renderer.getObject(hub.offset * -654499441, (byte) 125);
    }

    @Override
    public void setRefValue(ClientHub hub, Object value) {
        this.owner.renderer.setObject(hub.offset * -654499441, value, 1953958024);
    }

    @Override
    public int computeLevel(ScriptVariable variable) {
        return variable.extractBits(this.computeScore(variable.result, (byte) 21), -167516193);
    }

    @Override
    public void putLong(ScriptVariable variable, int value) throws DecodeException {
        // Read-modify-write: the slot's current value and the new value go to setBitsChecked, and
        // its result replaces the whole slot. If setBitsChecked throws DecodeException, setIntPair
        // is never reached and nothing is written.
        this.setIntPair(variable.result, variable.setBitsChecked(this.computeScore(variable.result, (byte) 34), value, -2117692000), -461399667);
    }

    @Override
    public void putLongAlt(ScriptVariable variable, int value) throws DecodeException {
        this.setIntPair(variable.result, variable.setBitsChecked(this.computeScore(variable.result, (byte) 80), value, -456962835), -461399667);
    }

    @Override
    public void putIntField(ScriptVariable variable, int value) throws DecodeException {
        this.setIntPair(variable.result, variable.setBitsChecked(this.computeScore(variable.result, (byte) 83), value, -1688567382), -461399667);
    }

    @Override
    public void setIntValue(ClientHub hub, int value) {
        this.owner.renderer.setInt(hub.offset * -654499441, value, 136332811);
    }

    @Override
    public void setIntAlt(ClientHub hub, int value) {
        this.owner.renderer.setInt(hub.offset * -654499441, value, 136332811);
    }

    @Override
    public void putIndexed(ScriptVariable variable, int value, int dummy) throws DecodeException {
        try {
            this.setIntPair(variable.result, variable.setBitsChecked(this.computeScore(variable.result, (byte) 45), value, 823708811), -461399667);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sr.g(" + ')');
        }
    }

    @Override
    public void setLongValue(ClientHub hub, long value) {
        this.owner.renderer.setLong(hub.offset * -654499441, value);
    }

    // Reads two (track, point) pairs plus two values from the int stack, validating each index
    static final void applyViewportConfig(ScriptState state, byte dummy) {
        try {
            // The int stack size is lowered first; the six values below are read at offsets 0 to 5
            // above that base.
            state.intStackSize -= 849246574;
            int primaryTrack = state.intStack[state.intStackSize * -177921259];
            // Track values of 2 or more throw a plain RuntimeException, which the catch rewraps
            // with the sr.ams tag.
            if(primaryTrack >= 2) {
                throw new RuntimeException();
            } else {
                client.primaryTrack = primaryTrack * -1202352937;
                int primaryPoint = state.intStack[-177921259 * state.intStackSize + 1];
                // A point must have one after it: the bound is half the track array length, so a
                // 10-entry track gives 5 and accepts point 3, while point 4 fails since 4 + 1 >=
                // 5.
                if(1 + primaryPoint >= client.pathTracks[-729143577 * client.primaryTrack].length >> 1) {
                    throw new RuntimeException();
                } else {
                    client.primaryPoint = -788604887 * primaryPoint;
                    // Progress restarts at 0 whenever a new primary point is set.
                    client.primaryProgress = 0;
                    client.primarySpeed = -909044913 * state.intStack[-177921259 * state.intStackSize + 2];
                    client.primarySpeedStep = -195014833 * state.intStack[state.intStackSize * -177921259 + 3];
                    int secondaryTrack = state.intStack[4 + state.intStackSize * -177921259];
                    // The primary fields above are already written when this check runs, so a bad
                    // secondary track or point leaves the new primary settings in place.
                    if(secondaryTrack >= 2) {
                        throw new RuntimeException();
                    } else {
                        client.secondaryTrack = 1188745327 * secondaryTrack;
                        int secondaryPoint = state.intStack[5 + -177921259 * state.intStackSize];
                        if(secondaryPoint + 1 >= client.pathTracks[-94859633 * client.secondaryTrack].length >> 1) {
                            throw new RuntimeException();
                        } else {
                            client.secondaryPoint = secondaryPoint * -874631927;
                            // Only after both tracks pass are these three shared counters set to
                            // fixed values.
                            MapObject.typeCounter = 303720206;
                            ScriptHandlerA.sharedCounter = 371253555;
                            BitFlag.updateCount = 20482917;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sr.ams(" + ')');
        }
    }
}
