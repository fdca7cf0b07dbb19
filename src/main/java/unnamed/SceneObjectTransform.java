/*
 * Builds a scene node from packet data and, on each lifecycle hook, pushes its stored origin and
 * extent to a PlaybackSettings slot. The constructor reads a bank index and a flags value, then
 * reads origin and extent pairs only when their flag bit is set. The fields are final and hold
 * scaled values, so every use multiplies them by a constant. Process, release, activate and
 * deactivate each look up the slot by bank index and pick an entry with their own forSlot byte.
 * Each then calls apply with the same four values and client.currentTarget.
 */
package unnamed;

public class SceneObjectTransform extends SceneNode {

    final int extentX;
    final int originX;
    final int originY;
    final int extentY;
    final int bankIndex;

    /**
     * Values are read in a fixed order: bank index, flags, then origin and extent as flagged. The
     * reads must match the sender's layout.
     */
    SceneObjectTransform(PacketReader reader) {
        super(reader);
        try {
            this.bankIndex = reader.readValue((byte) 0) * 1661159285;
            // bit 1: origin present, bit 2: extent present, bit 4: level ratio present
            int flags = reader.readFlags(1047263169);
            if ((flags & 1) != 0) {
                originX = reader.readValue((byte) 0) * 1969332307;
                originY = reader.readValue((byte) 0) * -1156096105;
            } else {
                originY = -1156096105 * -1;
                originX = 1969332307 * -1;
            }
            if ((flags & 2) != 0) {
                this.extentX = reader.readValue((byte) 0) * -1399705423;
                this.extentY = reader.readValue((byte) 0) * 535917929;
            } else {
                this.extentY = 535917929 * -1;
                this.extentX = -1399705423 * -1;
            }
            if ((flags & 4) != 0) {
                int maxLevel = reader.readValue((byte) 0);
                int speed = 255 * maxLevel / reader.readValue((byte) 0);
                if (maxLevel > 0 && speed < 1) {
                    int floor = 1;
                }
            }
        } catch (RuntimeException ex) {
            // Any RuntimeException is rethrown through ErrorWrapper with a tag, so callers only
            // see the wrapped form.
            throw ErrorWrapper.wrapException(ex, "afd.<init>(" + ')');
        }
    }

    @Override
    public void process(int i) {
        try {
            PlaybackSettings.slots[this.bankIndex * -932966179].forSlot((byte) 7)
                    .apply(originX * 1360896987, originY * -517926873, extentX * 1603147857, extentY * 1061579481, client.currentTarget, 0, (byte) -106);

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "afd.i(" + ')');
        }
    }

    @Override
    public void release() {

        // Unlike process, this hook has no exception wrapping. It also uses different byte
        // arguments.
        PlaybackSettings.slots[this.bankIndex * -932966179].forSlot((byte) 35)
                .apply(originX * 1360896987, originY * -517926873, extentX * 1603147857, extentY * 1061579481, client.currentTarget, 0, (byte) -103);
    }

    @Override
    public void activate() {
        PlaybackSettings.slots[this.bankIndex * -932966179].forSlot((byte) 2)
                .apply(originX * 1360896987, originY * -517926873, extentX * 1603147857, extentY * 1061579481, client.currentTarget, 0, (byte) 56);

    }

    @Override
    public void deactivate() {
        PlaybackSettings.slots[this.bankIndex * -932966179].forSlot((byte) 79)
                .apply(originX * 1360896987, originY * -517926873, extentX * 1603147857, extentY * 1061579481, client.currentTarget, 0, (byte) 72);
    }
}
