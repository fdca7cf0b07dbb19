/*
 * Defines three fixed states, NONE, ACTIVE and HIDDEN, with codes 0 to 2 and a visibility flag,
 * and maps a code back to its state. The remaining static helpers serve scripts. One resets hook
 * state for the current interface slot, one loads a value into a component from a source chosen by
 * priority level, one lowers the stack pointer, and one samples ground height at a coordinate.
 */
package unnamed;

public class MathUtils {
    static final MathUtils HIDDEN;
    static final MathUtils ACTIVE;
    static final MathUtils NONE = new MathUtils(0, true);
    int code;
    boolean visible;
    static int sharedCount;

    /**
     * Checks each constant's code in turn; any code other than 0, 1 or 2 gives null.
     */
    public static MathUtils fromCode(int code) {
        return NONE.code * 351907045 == code?NONE:(351907045 * ACTIVE.code == code?ACTIVE:(351907045 * HIDDEN.code == code?HIDDEN:null));
    }

    MathUtils(int code, boolean visible) {
        try {
            this.code = code * -609210131;
            this.visible = visible;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ig.<init>(" + ')');
        }
    }

    static {
        ACTIVE = new MathUtils(1, true);
        HIDDEN = new MathUtils(2, false);
    }

    static final void runFrame(ScriptState state, int dummy) {
        try {
            InterfaceSlot slot = state.useAlt?state.primary:state.secondary;
            ScriptOps9.resetHookState(slot.type, slot.id, state, -1280642032);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ig.hn(" + ')');
        }
    }

    static final void loadScriptValue(ComponentState component, InputState input, ScriptState state, PriorityLevel level, short dummy) {
        try {
            // The index is popped first, so it is consumed even when a branch below returns early.
            int index = state.intStack[-177921259 * (state.intSp -= 1573196861)];
            switch(1632195435 * level.level) {
            case 0:
                // Case 0 applies only when client.mode is 2 and the index is below slotCount;
                // otherwise it returns before source is set.
                if(2 != 1268953807 * client.mode || index >= -1159569307 * client.slotCount) {
                    return;
                }

                component.value = client.slots[index].value;
                break;
            case 1:
                component.value = Tags.sharedLoader.lookup(index, -791679573).getValue((byte)93);
                break;
            case 2:
                // Case 2 skips the value when the entries are missing or the index is out of
                // range, but it still records level as the source.
                if(null != FriendList.sharedEntries && index < FriendList.sharedEntries.length) {
                    component.value = FriendList.sharedEntries[index].value;
                }

                break;
            case 3:
            case 4:
                component.value = state.widgetSource.slots[index].value;
                break;
            case 5:
                component.value = ((Task)Tags.sharedLoader.getMap((short)29367).get(index)).getValue((byte)0);
                break;
            default:
                // Any other level ends in IllegalStateException, which is wrapped like other
                // runtime failures below.
                throw new IllegalStateException();
            }

            component.source = level;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ig.hv(" + ')');
        }
    }

    static final void discardStack(ScriptState state, int dummy) {
        try {
            state.intSp -= -1148573574;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ig.ig(" + ')');
        }
    }

    public static final int sampleTileHeight(int x, int y, int plane, int dummy) {
        try {
            if(null == client.GameState.getRegion(-1562045046)) {
                return 0;
            } else {
                // Shifting by 9 turns coordinates into tiles of 512 units; for example x 1300
                // gives tile 2.
                int tileX = x >> 9;
                int tileY = y >> 9;
                // Positions outside the map's width or height read as height 0.
                if(tileX >= 0 && tileY >= 0 && tileX <= client.GameState.getWidth((byte)7) - 1 && tileY <= client.GameState.getHeight(-605746372) - 1) {
                    int level = plane;
                    // flag bit 2 on level 1 moves sampling one level up
                    if(plane < 3 && (client.GameState.getTiles((byte)-1).flags[1][tileX][tileY] & 2) != 0) {
                        // The plane < 3 test keeps the raised level at most 3.
                        level = plane + 1;
                    }

                    NodeCache region = client.GameState.getRegion(-1504820257);
                    return region.planes[level].sampleHeight(x, y, 507377421);
                } else {
                    return 0;
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ig.js(" + ')');
        }
    }
}
