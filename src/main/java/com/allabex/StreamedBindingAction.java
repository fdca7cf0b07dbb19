/*
 * A binding action that carries its own binding. The constructor reads an index and then a full
 * Binding from the buffer, and every apply variant stores that same Binding at that index in the
 * state. Static helpers take EntityNodes from a shared free list, push 1 onto a script int stack,
 * and write the encoded preferences to a file.
 */
package com.allabex;

public class StreamedBindingAction implements BindingAction {
    Binding binding;
    int bindingIndex;
    BindingSequence owner;

    public void applyB(final BindingState state) {
        // Every apply variant stores the one Binding instance, so applying again stores the same
        // object again.
        state.setBinding(-624302355 * this.bindingIndex, this.binding, 143285011);
    }

    @Override
    public void apply(final BindingState state, final int i) {
        state.setBinding(-624302355 * this.bindingIndex, this.binding, 143285011);
    }

    public void applyD(final BindingState state) {
        state.setBinding(-624302355 * this.bindingIndex, this.binding, 143285011);
    }

    StreamedBindingAction(final BindingSequence owner, final Buffer buffer) {
        this.owner = owner;
        this.bindingIndex = buffer.getShortLEF((byte) -1051607431) * -1230346523;
        // The Binding is decoded right after the index, so the buffer must hold them in that
        // order; it is built with the owner's context.
        this.binding = new Binding(buffer, false, false, owner.context);
    }

    public void applyC(final BindingState state) {
        state.setBinding(-624302355 * this.bindingIndex, this.binding, 143285011);
    }

    public void applyA(final BindingState state) {
        state.setBinding(-624302355 * this.bindingIndex, this.binding, 143285011);
    }

    // Takes a node from the free list when one is available.
    static EntityNode obtainPooledNode(final MovingEntity entity, final int i) {
        EntityNode node;
        // With an empty free list a new node is made. Otherwise the head is unlinked and its next
        // field cleared, so it carries no link back into the list.
        if (EntityNode.freeList == null) {
            node = new EntityNode();
        } else {
            node = EntityNode.freeList;
            EntityNode.freeList = EntityNode.freeList.next;
            node.next = null;
            // The pool count changes only when a node is reused, not when one is created.
            EntityNode.freeCount -= -381591861;
        }
        // entity is set on both paths, replacing whatever a recycled node held.
        node.entity = entity;
        return node;
    }

    static final void pushTrue(final ScriptState state, final byte i) {
        state.intStack[(state.intStackSize += 2138772399) * 1357652815 - 1] = 1;
    }

    public static void writeToFile(final int i) {
        FileOutput file = null;
        try {
            // The file name comes from the client's release name, and the bytes written run from 0
            // up to the encoded buffer's position.
            file = TimedEntryTask.openPreferencesFile("", client.release.name, true, 2044744929);
            final Buffer encoded = client.preferences.encode((short) 25607);

            file.writeBytes(encoded.buffer, 0, 2349011 * encoded.position, 1357652815);
        } catch (final Exception e) {
        }

        // Closing has its own try so it runs even after a failed write. If opening threw, file is
        // still null and nothing is closed.
        try {
            if (file != null) {
                file.closeFile((short) 1272344884);
            }
        } catch (final Exception e) {
        }

    }
}
