/*
 * Drops an OwnerWidget's active ChunkedResource entries that belong to a given StreamControl. The
 * three ObjectCallback entry points cast the incoming object to StreamControl and each delegates
 * to removeMatching. removeEntity runs the same loop without wrapping exceptions. Alongside this
 * are static script operations on a ScriptState's int stack and interface frames, a helper that
 * applies one setting to four ComponentState instances, and one that draws the active menu region
 * through a renderer.
 */
package unnamed;

import java.util.Iterator;

class EntityRemover implements ObjectCallback {

    /**
     * The widget whose active entries are scanned. It is fixed at construction.
     */
    final OwnerWidget owner;

    @Override
    public void handleEvent(Object event) {
        this.removeMatching((StreamControl)event, (byte)30);
    }

    /**
     * Compares each entry's context with ==, so only the identical StreamControl object matches,
     * not an equal one. Each match is aborted first and then removed through the iterator, which
     * keeps the loop valid while entries are dropped. If nothing matches, the collection is left
     * untouched.
     */
    void removeMatching(StreamControl context, byte direction) {
        try {
            Iterator iter = this.owner.getActiveEntries(-1182932557).iterator();

            while(iter.hasNext()) {
                ChunkedResource entry = (ChunkedResource)iter.next();
                if(entry.getContext(10356914) == context) {
                    entry.abort(-72445963);
                    iter.remove();
                }
            }

        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fm.h(").append(')').toString());
        }
    }

    @Override
    public void processRemoval(Object context, byte direction) {
        try {
            this.removeMatching((StreamControl)context, (byte)-16);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fm.x(").append(')').toString());
        }
    }

    @Override
    public void handleRemoval(Object event) {
        this.removeMatching((StreamControl)event, (byte)5);
    }

    EntityRemover(OwnerWidget owner) {

        this.owner = owner;
    }

    /**
     * Performs the same scan as removeMatching but has no catch, so a RuntimeException from the
     * owner or from an entry propagates unchanged.
     */
    void removeEntity(StreamControl context) {
        Iterator iter = this.owner.getActiveEntries(-1182932557).iterator();

        while(iter.hasNext()) {
            ChunkedResource entry = (ChunkedResource)iter.next();
            if(entry.getContext(-1854709501) == context) {
                entry.abort(-1459779056);
                iter.remove();
            }
        }

    }

    /**
     * Applies the same id to the main, secondary, tertiary and quaternary ComponentState
     * instances, in that order. A failure in one of them stops the later ones.
     */
    public static void applySettingsToAll(int id, int flag) {
        try {
            ComponentState.mainState.applySetting(id, 1398617109);
            ComponentState.secondaryState.applySetting(id, -833931350);
            ComponentState.tertiaryState.applySetting(id, -987865507);
            ComponentState.quaternaryState.applySetting(id, 1567929625);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fm.m(").append(')').toString());
        }
    }

    static final void runCanvasCallback(ScriptState state, int guard) {
        try {
            // useFrameA decides which of the two frames supplies the slot type and index.
            InterfaceSlot callback = state.useFrameA?state.frameA:state.frameB;
            ScriptOps10.setSlotValue(callback.type, callback.slotIndex, state, (short)162);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fm.kv(").append(')').toString());
        }
    }

    static final void pushComponentValue(ScriptState state, byte direction) {
        try {
            state.intSp -= 1573196861;
            // Pops one id by dropping the pointer by one push step, then looks up its
            // ComponentState. A null result would fail on cs.value and be rethrown wrapped.
            ComponentState cs = ItemRegistry.forId(state.intStack[state.intSp * -177921259], 1442096527);
            // Pushes value times 973396559. The pop and the push use the same step, so the pointer
            // ends where it started.
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = cs.value * 973396559;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fm.tg(").append(')').toString());
        }
    }

    static final void pushZero(ScriptState state, int guard) {
        try {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fm.auu(").append(')').toString());
        }
    }

    static void applyViewport(AbstractRenderer2 r, byte guard) {
        try {
            // Nothing is drawn while there is no active menu state.
            if(null == InteractionState.activeMenuState) {
                return;
            }

            r.setCamera(InteractionState.activeMenuState);
            r.setWorld(InteractionState.cameraRef);
            // Draws a line from the menu origin (source x, cursor offset) to the opposite corner,
            // found by adding anchorX and anchorY. The next call blits the same rectangle, passing
            // the anchors as its width and height.
            r.drawLine(1524999871 * InteractionState.menuSourceX, InteractionState.menuCursorOffset * -359826449, 1524999871 * InteractionState.menuSourceX + 1713066231 * InteractionState.anchorX, InteractionState.anchorY * -1440377009 + InteractionState.menuCursorOffset * -359826449);
            r.blitRegion(1524999871 * InteractionState.menuSourceX, -359826449 * InteractionState.menuCursorOffset, 1713066231 * InteractionState.anchorX, -1440377009 * InteractionState.anchorY);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fm.m(").append(')').toString());
        }
    }

    static final void pushHasEntry(ScriptState state, int guard) {
        try {
            state.intSp += -1573196861;
            int typeId = state.intStack[state.intSp * -177921259];
            // Pops a type id and looks up its entry. The pushed value is 1 when the entry's check
            // passes, else 0.
            IntegrationEntry handle = Tags.sharedLoader.get(typeId, -1266248892);
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = handle.check((byte)-25)?1:0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fm.abd(").append(')').toString());
        }
    }

    static final void runSceneScriptAlt(ScriptState state, byte direction) {
        try {
            InterfaceSlot slot = state.useFrameA?state.frameA:state.frameB;
            // Makes the same frame choice as runCanvasCallback, but hands the slot to
            // DisplayBinding.setTrimmedText.
            DisplayBinding.setTrimmedText(slot.type, slot.slotIndex, state, (byte)51);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("fm.os(").append(')').toString());
        }
    }
}
