/*
 * Pairs an immutable record of key, origin, layer, plane, solid flag and flags with static
 * routines that act on the client. Two script ops read the int stack, one passing a looked-up item
 * to a helper and one pushing zero. Another finishes pending location changes. A removed location
 * is sent back once its last sequence is ready. A dirty location inside the map's inner bounds is
 * sent with its target sequence and may then be reset. A final op swaps a stack int for a cached
 * value.
 */
package unnamed;

public class StaticOps {
    final int key;
    final short originX, originZ, originY;
    final byte layer, plane;
     final boolean solid;
     final int flags;
    public static int value;
    public static AnimationLoadingScreen loadingScreen;
    public static ConstantsTable constants;

    /**
     * The origin is narrowed to short and layer and plane to byte, so values outside those ranges
     * wrap; iw, il and is are not stored.
     */
    StaticOps(int key, int iw, int il, int is, int originX, int originY, int originZ, int layer, int plane, boolean solid, int flags) {
        try {
            this.key = key * 1237062091;
            this.originX = (short) originX;
            this.originY = (short) originY;
            this.originZ = (short) originZ;
            this.layer = (byte) layer;
            this.plane = (byte) plane;
            this.solid = solid;
            this.flags = flags * -365468983;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "ax.<init>(" + ')');
        }
    }

    static final void applyWidgetOp(ScriptState scriptstate, int i) {
        try {
            // Pops one id and passes the item it looks up to RpHelper.run together with the script
            // state.
            RpHelper.run(ItemRegistry.get(
                    (scriptstate.intStack[(scriptstate.intStackSize -= 1573196861) * -177921259]), -562232189),
                    scriptstate, 1093422399);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "ax.sy(" + ')');
        }
    }

    static final void pushZero(ScriptState scriptstate, int i) {
        try {
            // Raises the stack size and writes 0 into the new top entry.
            scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = 0;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "ax.yi(" + ')');
        }
    }

    static final void updatePendingLoc(PendingLoc pendingloc, boolean bool, byte i) {
       try {
          if(pendingloc.removed) {
             // The restore waits until the last sequence is ready; a negative lastSeq counts as
             // ready at once.
             if(399779541 * pendingloc.lastSeq < 0 || ScriptUtil.isReady(client.world.getLoader(1975662334), pendingloc.lastSeq * 399779541, -1886499367 * pendingloc.lastFrame, (byte)71)) {
                // The flag picks the sender: EntityMoveSender gets the full last sequence, variant
                // and frame, while MoveSender gets only the position with no callback.
                if(!bool) {
                    EntityMoveSender.send(1499098839 * pendingloc.plane, pendingloc.layer * -999712601, pendingloc.tileX * -45732511 , pendingloc.tileY * -1434171695, pendingloc.lastSeq * 399779541, pendingloc.lastVariant * -762109245, pendingloc.lastFrame * -1886499367, -1, 0, (byte)-107);
                } else {
                    MoveSender.send(1499098839 * pendingloc.plane, pendingloc.layer * -999712601, pendingloc.tileX * -45732511, pendingloc.tileY * -1434171695, (Runnable)null, -686352664);
                }

                // Reset runs only after a send, so a location that is not yet ready stays pending
                // for a later call.
                pendingloc.resetState(-2133699012);
             }
          } else if(pendingloc.dirty && pendingloc.tileX * -45732511 >= 1 && pendingloc.tileY * -1434171695 >= 1 && pendingloc.tileX * -45732511 <= client.world.getWidth((byte)7) - 2 && pendingloc.tileY * -1434171695 <= client.world.getHeight(494083622) - 2 && (pendingloc.targetSeq * 2050458663 < 0 || ScriptUtil.isReady(client.world.getLoader(430412043), pendingloc.targetSeq * 2050458663, pendingloc.targetFrame * -656936415, (byte)86))) {
             if(!bool) {
                EntityMoveSender.send(1499098839 * pendingloc.plane, pendingloc.layer * -999712601, pendingloc.tileX * -45732511 , pendingloc.tileY * -1434171695, pendingloc.targetSeq * 2050458663, pendingloc.rotation * 1015522729, pendingloc.targetFrame * -656936415, -1, 0, (byte)-48);
             } else {
                MoveSender.send(pendingloc.plane * 1499098839, pendingloc.layer * -999712601, pendingloc.tileX * -45732511, pendingloc.tileY * -1434171695, pendingloc.callback, -578509185);
             }

             // Clearing dirty stops the same target from being sent again on the next call.
             pendingloc.dirty = false;
             // Only with the flag false does the state reset: either last and target sequences are
             // both -1, or last sequence, variant and frame all match the target.
             if(!bool && pendingloc.lastSeq * 399779541 == pendingloc.targetSeq * 2050458663 && -1 == 399779541 * pendingloc.lastSeq) {
                pendingloc.resetState(-2097754059);
             } else if(!bool && 399779541 * pendingloc.lastSeq == pendingloc.targetSeq * 2050458663 && -762109245 * pendingloc.lastVariant == 1015522729 * pendingloc.rotation && pendingloc.lastFrame * -1886499367 == pendingloc.targetFrame * -656936415) {
                pendingloc.resetState(-2098544541);
             }
          }

       } catch (RuntimeException runtimeexception) {
          throw ModeKind.wrap(runtimeexception, "ax.g(" + ')');
       }
    }

    static final void pushLookupValue(ScriptState scriptstate, int i) {
        try {
            // Pops a key and pushes the cached value stored under it, so the stack size ends where
            // it began.
            int value = scriptstate.intStack[(scriptstate.intStackSize -= 1573196861) * -177921259];
            scriptstate.intStack[(scriptstate.intStackSize += 1573196861)
                    * -177921259 - 1] = UpdateTask.cacheInstance.get(value, 1710155333)
                    .getValue(-943728488);
        } catch (RuntimeException e) {
            throw ModeKind.wrap(e, "ax.air(" + ')');
        }
    }
}
