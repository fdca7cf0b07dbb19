/*
 * Holds three fixed dispatcher instances with ids 0 (enabled), 1 (enabled) and 2 (disabled), and
 * maps an id back to its instance. It also carries static helpers that pass a ScriptState on or
 * pop from its stacks. getTileValue samples the client world's height maps after bounds-checking
 * the tile.
 */
package com.allabex;

public class EventDispatcher {
    static EventDispatcher modeA;
    static EventDispatcher modeB;
    static EventDispatcher modeC = new EventDispatcher(0, true);
    int modeId;
    boolean enabled;
    static int counter;

    public static EventDispatcher forId(int id) {
        // The id is compared with each stored modeId multiplied by the same factor, checking ids
        // 0, 1 and 2 in that order; an id with no instance yields null.
        if (modeC.modeId * 351907045 == id) {
            return modeC;
        }
        else if (351907045 * modeB.modeId == id) {
            return modeB;
        }
        else {
            return 351907045 * modeA.modeId == id ? modeA : null;
        }
    }

    EventDispatcher(int id, boolean enabled) {
        this.modeId = id * -609210131;
        this.enabled = enabled;
    }

    static final void executeScript(ScriptState state, int unused) {
        // useSecondary picks which bounds holder supplies the component and parameter set to
        // reset.
        Bounds target = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        Mode2.resetWidgetState(target.component, target.paramSet, state, -1280642032);
    }

    static {
        // modeB and modeA are created here, after modeC's field initializer, so all three exist
        // once the class is initialized.
        modeB = new EventDispatcher(1, true);
        modeA = new EventDispatcher(2, false);
    }

    static final void setStringByType(ComponentNode comp, ParamSet params, ScriptState state, RankType rankType, short unused) {
        // Pops the index argument from the int stack; every case below uses it as an array or
        // table index.
        int idx = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        switch(1632195435 * rankType.rankIndex) {
            case 0:
                // A name is copied only when listState is 2 and the index is below entryCount;
                // otherwise the method returns before rank is assigned, leaving the component
                // unchanged.
                if(2 == client.listState * 1268953807 && idx < -1159569307 * client.entryCount) {
                    comp.stringValue = client.listEntries[idx].name;
                    break;
                }

                return;
            case 1:
                comp.stringValue = DataTables.dataTable.getEntry(idx, -791679573).getString((byte) 93);
                break;
            case 2:
                // Unlike case 0, a missing table or out-of-range index still breaks, so rank is
                // updated while stringValue keeps its old value.
                if(null != ItemData.items && idx < ItemData.items.length) {
                    comp.stringValue = ItemData.items[idx].name;
                }
                break;
            case 3:
            case 4:
                comp.stringValue = state.activeEntry.entries[idx].label;
                break;
            case 5:
                comp.stringValue = ((EnumEntry) DataTables.dataTable.getEntries((short) 29367).get(idx)).getLabel((byte) 0);
                break;
            default:
                throw new IllegalStateException();
        }

        comp.rank = rankType;
    }

    static final void popFrame(ScriptState state, int unused) {
        state.intStackSize -= -1148573574;
    }

    public static final int getTileValue(int worldX, int worldY, int plane, int unused) {
        if(client.world.getScene(-1562045046) == null) {
            return 0;
        }
        else {
            // Shifting by 9 turns world units into tile coordinates at 512 units per tile; worldX
            // 1600 gives tile 3.
            int x = worldX >> 9;
            int y = worldY >> 9;
            if(x < 0 || y < 0 || x > client.world.getSizeX((byte) 7) - 1 || y > client.world.getSizeY(-605746372) - 1) {
                return 0;
            }
            else {
                int level = plane;
                // When the tile's level-1 flags have bit value 2 set, the height is sampled one
                // plane higher; plane 3 and above is never raised.
                if(plane < 3 && (client.world.getTileFlags((byte) -1).flags[1][x][y] & 2) != 0) {
                    level = plane + 1;
                }
                return client.world.getScene(-1504820257).heightMaps[level].sampleHeight(worldX, worldY, 507377421);
            }
        }
    }
}
