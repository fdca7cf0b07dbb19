/*
 * Pools RenderTask objects in a static Stack guarded by its own monitor and tests screen points
 * against a task's layout. obtain hands out a pooled or new instance. recycle clears the layout
 * and returns the task to the pool while fewer than 200 are held. hitTest takes its x and y
 * offsets from manager, which a ComponentQueue sets when it accepts the task. The static helpers
 * read client, map and widget state for script opcodes, key checks and widget placement.
 */
package unnamed;

import java.util.Stack;

public class RenderTask {
    /**
     * Queue that accepted this task; hitTest reads its count and limit, so it must be set before
     * any hit test.
     */
    ComponentQueue manager;
    /**
     * Shared free list: each access in this class holds its monitor, and recycle caps it at 200
     * entries.
     */
    static Stack pool = new Stack();
    boolean reusable;
	public Renderable layout;

    static int pooledCount;

    /**
     * Returns true at the first hit area that contains the point shifted by the manager offsets
     * and for which layout.checkAt also accepts the unshifted point. A null hitAreas array gives
     * false.
     */
    public boolean hitTest(AbstractRenderer2 renderer, int x, int y) {
        int shift = layout.computeShift(-1372846660);
        if (layout.hitAreas != null) {
            for (int i = 0; i < layout.hitAreas.length; i++) {
                // Each area's shift is raised by computeShift for its test and lowered again on
                // both the hit and the miss path. For example, a shift of 3 with a computed shift
                // of 2 becomes 12 during the test and 3 afterwards.
                layout.hitAreas[i].shift <<= shift;
                if (layout.hitAreas[i].contains(x + manager.count * 1108565501, y + manager.limit * -1895977305)) {
                    if (layout.checkAt(renderer, x, y, (short) -15845)) {
                        layout.hitAreas[i].shift >>= shift;
                        return true;
                    }
                }
                layout.hitAreas[i].shift >>= shift;
            }
        }
        return false;
    }

    /**
     * Same test as hitTest, with any RuntimeException wrapped by ModeKind.wrapException.
     */
    public boolean hitTestSafe(AbstractRenderer2 renderer, int x, int y, byte unused) {
        try {
            int shift = layout.computeShift(-844204325);
            if (layout.hitAreas != null) {
                for (int i = 0; i < layout.hitAreas.length; i++) {
                    layout.hitAreas[i].shift <<= shift;
                    if (layout.hitAreas[i].contains(x + manager.count * 1108565501, y + manager.limit * -1895977305)) {
                        if (layout.checkAt(renderer, x, y, (short) -14588)) {
                            layout.hitAreas[i].shift >>= shift;
                            return true;
                        }
                    }
                    layout.hitAreas[i].shift >>= shift;
                }
            }
            return false;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "tw.h(" + ')');
        }
    }

    /**
     * Pops under the pool lock, or builds a new instance when the pool is empty. reusable is set
     * on every call, but manager is left as any earlier use set it.
     */
    public static RenderTask obtain(boolean reusable) {
        synchronized (pool) {
            RenderTask instance;
            if (!pool.isEmpty()) {
                instance = (RenderTask) pool.pop();
            } else {
                instance = new RenderTask();
            }
            instance.reusable = reusable;
            return instance;
        }
    }

    /**
     * layout is cleared before pooling; once 200 tasks are held, further tasks are not kept.
     */
    static void recycle(RenderTask task) {
        task.layout = null;
        synchronized (pool) {
            if (pool.size() < 200) {
                pool.push(task);
            }
        }
    }

    RenderTask() {
        try {
            /* empty */
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "tw.<init>(" + ')');
        }
    }

    /**
     * Replaces the stack rather than emptying it; the lock taken is that of the stack being
     * replaced.
     */
    public static void resetPool() {
        synchronized (pool) {
            pool = new Stack();
        }
    }

    /**
     * Stores the chosen component's scaled siblingIndex at the slot given by the adjusted
     * stackPointer.
     */
    static final void pushAp(ScriptState state, int i) {
        try {
            ComponentState component = ((state.useSecond ? state.secondSlot : state.firstSlot).component);
            state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = component.siblingIndex * -981381797;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "tw.sr(" + ')');
        }
    }

    /**
     * True for charCode 19, 8, 5, 18, 17, 16 and 11, and false for every other value.
     */
    public static boolean isSpecialKey(int charCode, byte unused) {
        try {
            if ((charCode == 19) || (charCode == 8) || (charCode == 5) || (charCode == 18)) {
                return true;
            }
            if ((charCode == 17) || (charCode == 16)) {
                return true;
            }
            if (charCode == 11) {
                return true;
            }
            return false;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "tw.ey(" + ')');
        }
    }

    /**
     * Finds the node of the given kind nearest to (posX, posY) by squared distance in map-local
     * coordinates. It returns that node's absolute position packed as x shifted left 14 bits OR y.
     * Returns -2 when the scaled mapState is below 100 or no node matches.
     */
    public static int findNearestCell(int type, int posX, int posY, int unused) {
        try {
            if (GameState.mapState * 1274296685 < 100) {
                return -2;
            }
            int best = -2;
            int bestDist = Integer.MAX_VALUE;
            int px = posX - GameState.mapOriginX;
            int py = posY - GameState.mapOriginY;
            for (NodeEntry node = (NodeEntry) GameState.nodeList.getFirst(647671430);
                 null != node; node = (NodeEntry) GameState.nodeList.getNext(-1283739329)) {
                if (node.kind * -423180189 == type) {
                    int nx = -1584926859 * node.localX;
                    int ny = node.localY * -1021710973;
                    // Addition binds tighter than the shift. For example, nx 3 with mapOriginX 100
                    // and ny 5 with mapOriginY 200 gives (103 << 14) | 205 = 1687757.
                    int packed = nx + GameState.mapOriginX << 14 | ny + GameState.mapOriginY;
                    int dist = (px - nx) * (px - nx) + (py - ny) * (py - ny);
                    // best starts negative, so the first matching node is always taken. Later
                    // nodes replace it only at a strictly smaller distance, so ties keep the
                    // earlier node.
                    if (best < 0 || dist < bestDist) {
                        best = packed;
                        bestDist = dist;
                    }
                }
            }
            return best;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "tw.ef(" + ')');
        }
    }

    /**
     * True only for 0 and 2.
     */
    public static boolean isZeroOrTwo(int value, int unused) {
        try {
            return (0 == value) || (2 == value) ? true : false;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "tw.h(" + ')');
        }
    }

    /**
     * Does nothing while the scaled activeWidgetId is -1. Otherwise it reopens that widget sized
     * to the sharedUx defaults, or to the values read from the first entityList entry when one
     * exists. When hwState is set, the camera is updated with the same size.
     */
    static final void refreshClientView(byte unused) {
        try {
            if (-1 == 989304937 * client.activeWidgetId) {
                return;
            }
            int defaultWidth = UpdateTask2.sharedUx.getDefaultWidth(-825100959);
            int defaultHeight = UpdateTask2.sharedUx.getDefaultHeight((byte) 0);
            final PacketReader viewport = ((PacketReader) client.entityList
                    .getFirst(647671430));
            if (null != viewport) {
                defaultWidth = viewport.readShortSized((byte) -24);
                defaultHeight = viewport.readBits(392068646);
            }
            // The loading fields are reset, and the loading size is taken from the scaled
            // MarkupTags and RotationState counts, only when a loading screen exists and
            // cacheOwner is DataFile.cache.
            if (null != (client.loadingScreen)
                    && DataFile.cache == client.cacheOwner) {
                client.loadingActive = true;
                client.progressVisible = 0;
                client.loadingStep = 0;
                client.loadingWidth = 1113021555 * MarkupTags.count;
                client.loadingHeight = -1723656637 * RotationState.activeCount;
            }
            ObjectFilter2.openWidget(null, client.activeWidgetId * 989304937, 0, 0,
                    MarkupTags.count * -1657372973,
                    RotationState.activeCount * -1106506047, 0, 0, defaultWidth,
                    defaultHeight, -1584767181);
            if (null != (UpdateTask2.hwState)) {
                ConfigDefinition3.updateCamera(defaultWidth, defaultHeight, -860475229);
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "tw.ku(" + ')');
        }
    }

    /**
     * Indexes 0 through 4 double from 64 to 1024, e.g. 2 gives 256; any other index returns -1.
     */
    static int mapIndexToSize(int index, byte unused) {
        try {
            switch (index) {
                case 0:
                    return 64;
                case 1:
                    return 128;
                case 2:
                    return 256;
                case 3:
                    return 512;
                case 4:
                    return 1024;
                default:
                    return -1;
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "tw.x(" + ')');
        }
    }

    /**
     * Places the widget inside a parent of width by height, axis by axis. Mode 0 uses the scaled
     * weight as the offset, 1 centres the widget and adds the weight, and 2 measures the offset
     * from the far edge. Modes 3 and 4 repeat 0 and 1 with the weight as a fraction of the parent
     * size in 1/16384 units. Any other mode falls into the last branch, the far-edge form of that
     * fraction.
     */
    static void layoutWidget(ComponentState widget, int width, int height, int unused) {
        try {
            if (0 == widget.xMode) {
                widget.xPos = widget.xWeight * -1233365737;
            } else if (widget.xMode == 1) {
                widget.xPos = (1584821257 * widget.xWeight + (width - 973396559 * widget.xSize) / 2) * 123996191;
            } else if (2 == widget.xMode) {
                widget.xPos = (width - 973396559 * widget.xSize - 1584821257 * widget.xWeight) * 123996191;
            } else if (widget.xMode == 3) {
                // Example: a scaled weight of 8192 with width 800 gives 8192 * 800 >> 14 = 400,
                // half the width.
                widget.xPos = 123996191 * (1584821257 * widget.xWeight * width >> 14);
            } else if (widget.xMode == 4) {
                widget.xPos = 123996191 * ((1584821257 * widget.xWeight * width >> 14) + (width - 973396559 * widget.xSize) / 2);
            } else {
                widget.xPos = 123996191 * (width - 973396559 * widget.xSize - (1584821257 * widget.xWeight * width >> 14));
            }
            if (0 == widget.yMode) {
                widget.yPos = -804810371 * widget.yWeight;
            } else if (1 == widget.yMode) {
                widget.yPos = -2094554699 * ((height - 1012315125 * widget.ySize) / 2 + 541928873 * widget.yWeight);
            } else if (widget.yMode == 2) {
                widget.yPos = -2094554699 * (height - 1012315125 * widget.ySize - 541928873 * widget.yWeight);
            } else if (3 == widget.yMode) {
                widget.yPos = -2094554699 * (541928873 * widget.yWeight * height >> 14);
            } else if (widget.yMode == 4) {
                widget.yPos = -2094554699 * ((height - 1012315125 * widget.ySize) / 2 + (541928873 * widget.yWeight * height >> 14));
            } else {
                widget.yPos = -2094554699 * (height - 1012315125 * widget.ySize - (541928873 * widget.yWeight * height >> 14));
            }
            // Clamping happens only when client.debugFlag is set. It is also skipped when the
            // looked-up flagBits scale to 0 while the scaled yFlag does not.
            if (!(client.debugFlag)) {
                return;
            }
            // clamp the position into the parent bounds
            if (1299817471 * client.lookupState(widget).flagBits == 0 && 0 != 657656837 * widget.yFlag) {
                return;
            }
            if (1156150239 * widget.xPos < 0) {
                widget.xPos = 0;
            } else if (1156150239 * widget.xPos + widget.xSize * 973396559 > width) {
                widget.xPos = (width - widget.xSize * 973396559) * 123996191;
            }
            if (widget.yPos * 811533469 < 0) {
                widget.yPos = 0;
            } else if (widget.yPos * 811533469 + 1012315125 * widget.ySize > height) {
                widget.yPos = -2094554699 * (height - 1012315125 * widget.ySize);
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "tw.kr(" + ')');
        }
    }

}
