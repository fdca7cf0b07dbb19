/*
 * Adapts a ChunkedResource to StreamSource by reading bytes from the outer object's context. It
 * also holds script handlers that update a widget, push a counter value and look up a packet type
 * by id.
 */
package unnamed;

class ResourceSource implements StreamSource {

    final ChunkedResource this$0;

    ResourceSource(final ChunkedResource outer) {
        this.this$0 = outer;
    }

    @Override
    public byte[] readChunk(final int index) {
        return this.this$0.context.getBytes(index, -2078788162);
    }

    @Override
    public byte[] readRange(final int index, final int ignored) {
        try {
            return this.this$0.context.getBytes(index, 1826744860);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qv.x(" + ')');
        }
    }

    static final void sendToServer(final ScriptState state, final int ignored) {
        try {
            // The secondary slot is used when state.secondary is set; otherwise the primary slot
            // is used.
            final InterfaceSlot slot = state.secondary ? state.secondarySlot : state.primarySlot;
            ScriptOps6.updateWidgetState(slot.widget, slot.layer, state, -935960604);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qv.gd(" + ')');
        }
    }

    static final void pushCounter(ScriptState state, int ignored) {
        try {
            state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = Platform2.getCounter(1676124110);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qv.aki(" + ')');
        }
    }

    public static PacketType2 findById(final int id, final byte ignored) {
        try {
            PacketType2[] kinds = Renderer.getAllKinds(288168143);
            for (int index = 0; index < kinds.length; ++index) {
                // Stored ids are scaled before matching; the first match is returned and null
                // means none matched.
                if (kinds[index].id * -2103117059 == id) {
                    return kinds[index];
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "qv.i(" + ')');
        }
    }

}
