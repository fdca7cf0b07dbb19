/*
 * Serves archive bytes for a StreamSource by forwarding each request to the source held by its
 * owner, and holds static script helpers that store results on a ScriptState.
 */
package com.allabex;

class ResourceLoader implements StreamSource {
    GameObjectHandle owner;

    @Override
    public byte[] loadArchiveRange(int archiveId, int length) {
        // Returns the same archive as loadArchive for a given id, whatever length is passed.
        return owner.source.getArchive(archiveId, 1826744860);
    }

    ResourceLoader(GameObjectHandle owner) {
        this.owner = owner;
    }

    @Override
    public byte[] loadArchive(int archiveId) {
        return owner.source.getArchive(archiveId, -2078788162);
    }

    static final void dispatchMoveOp(ScriptState state, int dummy) {
        // Whether the secondary or primary bounds are used depends on useSecondary.
        Bounds bounds
                = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        ScriptOps6.updateWidgetState((bounds.component),
                                               (bounds.paramSet), state, -935960604);
    }

    static final void pushServerTime(ScriptState state, int dummy) {
        state.intStack[((state.intStackSize += 1573196861) * -177921259)
                             - 1]
                = RenderState.getServerTime(1676124110);
    }

    public static PayloadKind findById(int id, byte dummy) {
        PayloadKind[] kinds = KeyboardSource.getAllKinds(288168143);
        // A linear scan that returns the first kind whose scaled opcode equals id, or null when
        // none matches.
        for (int index = 0; index < kinds.length; index++) {
            if (kinds[index].opcode * -2103117059 == id) {
                return kinds[index];
            }
        }
        return null;
    }
}
