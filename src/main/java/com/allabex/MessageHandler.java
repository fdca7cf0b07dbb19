/*
 * Declares abstract hooks that subclasses implement to read state and a header from a Buffer,
 * write state for a version, and apply to or refresh a RoutineTable. Static helpers draw labels
 * for map entries and run two script commands against a ScriptState's stacks.
 */
package com.allabex;

public abstract class MessageHandler extends ManagedNode {

    abstract void readState(Buffer buffer);

    abstract void writeState(Buffer buffer, int version);

    abstract void applyTo(RoutineTable table, int mode);

    abstract void readHeader(Buffer buffer);

    MessageHandler() {
    }

    abstract void refresh(RoutineTable table);


    static void processVisibleEntries(AbstractRenderer2 renderer, CameraHeight cameraHeight, int offsetX, int offsetY, int plane) {
        try {
            // The shared node list is reset before the hidden check, so this runs on every call,
            // even when nothing gets drawn.
            LiveStreamSettings.nodeList.unlinkAll(666275325);
            if (WorldMapRenderer.entityLayerHidden) {
                return;
            }

            for (MapElement entry = (MapElement) cameraHeight.first(647671430); null != entry; entry = (MapElement) cameraHeight.next(2484469)) {
                LocDefinition widget = (LocDefinition) GameRelease.loader4.getEntry(entry.priority * -423180189, (byte) 68);
                // Because && short-circuits, the on-screen draw is skipped for non-interactable
                // definitions, and a label is drawn only when both checks pass.
                if (TimedModelEffect.isInteractable(widget, (short) 8925) && ScriptOpcodes4.drawEntityIfOnScreen(renderer, entry, widget, offsetX, offsetY, 1362153465)) {
                    PendingValueStore.drawTextLabel(renderer, entry, widget, 1021773652);
                }
            }

        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akk.dk(" + ')');
        }
    }

    static int renderCount;

    static final void executeCommand(ScriptState state, int i) {
        try {
            BufferTable.pushBoundsOfObjects(state.activeEntity, state, (byte) 30);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akk.baq(" + ')');
        }
    }

    static final void pushStringFromStack(ScriptState state, int i) {
        try {
            // Pops one int, passes it through daysToMillis and formatDate with the current
            // language id, and stores the result in the next object-stack slot.
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = BufferPool2.formatDate(ClampedSetting.daysToMillis(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 1484979926), SoftwareFontRenderer.language.getId(), (byte) 107);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akk.aeg(" + ')');
        }
    }
}
