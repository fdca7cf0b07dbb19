/*
 * FrameStore whose factory methods each return a new AnimationFrameLoader built from the given key
 * and this store, and whose type queries each return AnimationFrameLoader.class. The three create
 * variants differ only in signature. A static script helper turns a stack angle into a registered
 * resource.
 */
package com.allabex;

public class SpriteFrameStore extends FrameStore {
    @Override
    public Persistable create(
        int keyHash, Slots caller, int flags
    ) {
        return new AnimationFrameLoader(keyHash, this);
    }

    @Override
    public Class getEntryType() {
        return AnimationFrameLoader.class;
    }

    SpriteFrameStore(GameClock archive, int cacheCapacity) {
        super(archive, cacheCapacity);
    }

    @Override
    public Class getEntryClass(int flags) {
        return AnimationFrameLoader.class;
    }

    @Override
    public Persistable createEntry(int keyHash, Slots caller) {
        return new AnimationFrameLoader(keyHash, this);
    }

    @Override
    public Class getEntryTypeAlt() {
        return AnimationFrameLoader.class;
    }

    @Override
    public Persistable createEntryAlt(int flags, Slots value) {
        // Here the int named flags is the one passed to the loader as its key.
        return new AnimationFrameLoader(flags, this);
    }

    /**
     * Lowers the stack size, converts the int at the new size to radians, registers a new
     * ValueResource holding that value with the toolkit, then raises the size and stores the
     * resource's typeId, times a constant, in the new top slot.
     */
    static final void createSpriteFromStack(
        ScriptState state, int flags
    ) {
        float value = AngleTables.angleToRadians(
            state.intStack[
                (state.intStackSize -= 1573196861) * -177921259
            ]
        );
        ValueResource instance =
            new ValueResource(
                client.toolkit.getContext(
                    -1916180782
                ),
                value
            );
        client.toolkit.register(
            instance,
            -311184954
        );
        state.intStack[
            (state.intStackSize += 1573196861)
            * -177921259 - 1
        ] = 174807793 * instance.typeId;
    }
}
