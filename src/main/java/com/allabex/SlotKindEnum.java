/*
 * Defines nine fixed slot kinds, each a primary and secondary number, and holds static script and
 * interface routines. pushComponentWidth and pushZeroInt work on the ScriptState integer stack.
 * markInterfaceUpdate either draws an interface or sets update flags for screen regions.
 * clearTimedSounds stops sound handles and unlinks their emitters.
 */
package com.allabex;

public class SlotKindEnum {

    public int secondary;
    static SlotKindEnum SLOT_6_1;
    static SlotKindEnum SLOT_5_4;
    public static SlotKindEnum SLOT_0_4;
    public static SlotKindEnum SLOT_4_2;
    public static SlotKindEnum SLOT_3_3;
    public static SlotKindEnum SLOT_1_4;
    public static SlotKindEnum SLOT_7_2;
    static SlotKindEnum SLOT_8_2;
    public int primary;
    public static SlotKindEnum SLOT_2_1;

    static {
        SLOT_6_1 = new SlotKindEnum(6, 1);
        SLOT_5_4 = new SlotKindEnum(5, 4);
        SLOT_2_1 = new SlotKindEnum(2, 1);
        SLOT_4_2 = new SlotKindEnum(4, 2);
        SLOT_3_3 = new SlotKindEnum(3, 3);
        SLOT_1_4 = new SlotKindEnum(1, 4);
        SLOT_7_2 = new SlotKindEnum(7, 2);
        SLOT_8_2 = new SlotKindEnum(8, 2);
        SLOT_0_4 = new SlotKindEnum(0, 4);
    }

    /**
     * Both values are stored multiplied by fixed constants rather than as given.
     */
    SlotKindEnum(int primary, int secondary) {
        this.primary = -1383405655 * primary;
        this.secondary = -1843921637 * secondary;
    }

    static final void pushComponentWidth(ScriptState state, int unused) {
        // Pops a component id, then pushes that component's modelOffsetY term into the freed slot,
        // so the stack size ends unchanged.
        ComponentNode component = ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -989987754);
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.modelOffsetY * -223068091;
    }

    static final void markInterfaceUpdate(int interfaceId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int rectIndex, short unused) {
        // When loadStaticEntry fails, nothing is drawn. Instead the region at rectIndex, or all
        // 112 regions when rectIndex is -1, are flagged in client.updateFlags.
        if (!OnDemandRequester.loadStaticEntry(interfaceId, (int[])null, 1589664267)) {
            if (rectIndex != -1) {
                client.updateFlags[rectIndex] = true;
            } else {
                for(int i = 0; i < 112; ++i) {
                    client.updateFlags[i] = true;
                }
            }

        } else {
            // Draws the interface's frames from root -1, and the flag passed is true when
            // rectIndex is negative.
            QueueIterator.drawWidgetTree(Lookup.params[interfaceId].getFrames((byte)-12), -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rectIndex, rectIndex < 0, 543493648);
        }
    }

    public static void clearTimedSounds(boolean clearAll, int unused) {
        SoundEmitter sound;
        // soundsA is walked from its last node backwards. Each handle is faded with 150, handed to
        // the effect manager and cleared, and then the emitter is unlinked.
        for(sound = (SoundEmitter)SoundEmitter.soundsA.previousNode(647671430); sound != null; sound = (SoundEmitter)SoundEmitter.soundsA.cursorPrevious(-1034799630)) {
            if (null != sound.handleA) {
                sound.handleA.stopOrFade(150, (byte)-8);
                RenderEngine.effectManager.registerActive(sound.handleA, -2043620158);
                sound.handleA = null;
            }

            if (sound.handleB != null) {
                sound.handleB.stopOrFade(150, (byte)-27);
                RenderEngine.effectManager.registerActive(sound.handleB, 444660628);
                sound.handleB = null;
            }

            sound.unlink(-2096933437);
        }

        // Only when clearAll is set are soundsB and actorSounds emptied as well, and for those
        // emitters only handleA is stopped.
        if (clearAll) {
            for(sound = (SoundEmitter)SoundEmitter.soundsB.previousNode(647671430); null != sound; sound = (SoundEmitter)SoundEmitter.soundsB.cursorPrevious(-36307758)) {
                if (null != sound.handleA) {
                    sound.handleA.stopOrFade(150, (byte)-121);
                    RenderEngine.effectManager.registerActive(sound.handleA, 723280070);
                    sound.handleA = null;
                }

                sound.unlink(-2090411876);
            }

            for(sound = (SoundEmitter)SoundEmitter.actorSounds.firstNode(); null != sound; sound = (SoundEmitter)SoundEmitter.actorSounds.findNext(-361488141)) {
                if (sound.handleA != null) {
                    sound.handleA.stopOrFade(150, (byte)-82);
                    RenderEngine.effectManager.registerActive(sound.handleA, -1774257429);
                    sound.handleA = null;
                }

                sound.unlink(-2076213849);
            }

        }
    }

    public static ActionKind[] getSlotTypes(int unused) {
        // A new array of the eleven kinds is built on each call.
        return new ActionKind[]{ActionKind.KIND_1, ActionKind.KIND_2, ActionKind.KIND_3, ActionKind.KIND_4, ActionKind.KIND_5, ActionKind.KIND_6, ActionKind.KIND_7, ActionKind.KIND_8, ActionKind.KIND_9, ActionKind.KIND_10, ActionKind.KIND_11};
    }

    static final void pushZeroInt(ScriptState state, byte unused) {
        // Pushes 0 by raising the size first and writing the slot just below the new size.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }

}
