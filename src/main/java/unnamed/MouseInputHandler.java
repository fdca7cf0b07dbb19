/*
 * Turns AWT mouse callbacks on one component into queued event nodes plus a live position and
 * button mask, and hands them to a polling side in batches. Listener callbacks write rawX, rawY
 * and buttonMask and add nodes to pendingQueue. A swap method (swapQueues, commitState,
 * publishState, flushState or syncState) copies the live values into clientX, clientY and
 * modifiers and exchanges the two queues. The reader then drains currentQueue and calls the
 * getters, which see only the snapshot from the last swap. The synchronized callbacks and swap
 * methods all lock this object, so a swap cannot fall between a callback's field update and its
 * enqueue.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class MouseInputHandler extends AssertTrue implements MouseListener, MouseMotionListener, MouseWheelListener {

    /**
     * Position fields are stored after multiplying by a constant, and every reader multiplies
     * again by its own constant, so the write and read multipliers for a field must be changed
     * together.
     */
    int rawX;
    int rawY;
    /**
     * The snapshot fields (clientX, clientY, modifiers) are set only by the swap methods and read
     * by the getters, so getters lag behind the live fields until the next swap.
     */
    int clientX;
    int clientY;
    int buttonMask;
    int modifiers;
    /**
     * Listeners add only to pendingQueue and readers poll only currentQueue, so a node becomes
     * visible one swap after it is queued.
     */
    CameraHeight currentQueue;
    CameraHeight pendingQueue;
    Component component;
    /**
     * When true, moves, enters, exits and drags also queue a type -1 node. Only the constructor
     * sets it, after the listeners are attached.
     */
    boolean sendEvents;
    /**
     * These values match what mapButton returns and what the is...Down getters test in modifiers.
     */
    static final int BUTTON1_MASK = 1;
    static final int BUTTON2_MASK = 2;
    static final int BUTTON3_MASK = 4;

    /**
     * Does the same as resetState without exception wrapping. Afterwards both queues are null, so
     * only attachComponent makes the handler able to queue or poll again.
     */
    void detachComponent() {
        if (component == null) {
            return;
        }

        component.removeMouseWheelListener(this);
        component.removeMouseMotionListener(this);
        component.removeMouseListener(this);
        component = null;
        modifiers = 0;
        clientY = 0;
        clientX = 0;
        buttonMask = 0;
        rawY = 0;
        rawX = 0;
        currentQueue = null;
        pendingQueue = null;
    }

    void attachComponent(Component component) {
        // resetState unhooks any previous component and nulls both queues, so the null checks
        // below rebuild the queues before new listeners can deliver events.
        resetState(-1029949355);
        if (currentQueue == null)
            currentQueue = new CameraHeight();
        if (pendingQueue == null)
            pendingQueue = new CameraHeight();
        this.component = component;
        this.component.addMouseListener(this);
        this.component.addMouseMotionListener(this);
        this.component.addMouseWheelListener(this);
    }

    /**
     * The early return when no component is attached keeps the queues and fields intact. The
     * constructor relies on this, because it builds the queues before calling setComponent.
     */
    void resetState(int i) {
        try {
            if (component == null) {
                return;
            }

            component.removeMouseWheelListener(this);
            component.removeMouseMotionListener(this);
            component.removeMouseListener(this);
            component = null;
            modifiers = 0;
            clientY = 0;
            clientX = 0;
            buttonMask = 0;
            rawY = 0;
            rawX = 0;
            currentQueue = null;
            pendingQueue = null;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.ab(" + ')');
        }
    }

    void enqueueMouseEvent(int type, int x, int y, int modifiers, int i) {
        try {
            // The node records the type, the coordinates, the current clock time and the modifier
            // slot. It goes on pendingQueue, so readers see it only after the next swap.
            PooledNode e = ScriptDispatcher.obtainPooledNode(type, x, y, Clock.currentTime(-2134035599), modifiers, -1572637216);
            pendingQueue.add(e, (byte) -128);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.al(" + ')');
        }
    }

    void updateMousePosition(int x, int y, int i) {
        try {
            rawX = 188735777 * x;
            rawY = 167702915 * y;
            if (sendEvents) {
                // Type -1 is the movement node; its modifier slot is always 0.
                enqueueMouseEvent(-1, x, y, 0, 2011444303);
            }

        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.az(" + ')');
        }
    }

    @Override
    public synchronized void mouseMoved(MouseEvent event) {
        try {
            updateMousePosition(event.getX(), event.getY(), -2058979058);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.mouseMoved(" + ')');
        }
    }

    // Publishes the latest raw state and swaps the event queues, clearing the old one.
    @Override
    public synchronized void swapQueues(int i) {
        try {
            clientX = 1230631177 * rawX;
            clientY = -243831157 * rawY;
            modifiers = -755346575 * buttonMask;
            // The queues are swapped, not copied, so callbacks after this point fill the emptied
            // list. The clear discards any nodes the reader left unpolled in the previous batch,
            // because that list becomes the new pendingQueue.
            CameraHeight temp = this.currentQueue;
            this.currentQueue = pendingQueue;
            pendingQueue = temp;
            pendingQueue.clear(666275325);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.u(" + ')');
        }
    }

    @Override
    public void resetQuietly(byte b) {
        try {
            // Delegates to resetState; the byte argument is unused.
            resetState(-1148923996);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.y(" + ')');
        }
    }

    @Override
    public boolean isMiddleDown(int i) {
        try {
            // Tests bit 2 (middle) of the snapshot, so the answer reflects buttons as of the last
            // swap, not the live mask.
            return (-290471837 * modifiers & 2) != 0;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.e(" + ')');
        }
    }

    void setComponent(Component component, byte b) {
        try {
            // Unlike attachComponent, this does not recreate the queues. resetState nulls them if
            // a component was attached before, so they survive only when none was.
            resetState(-1994487194);
            this.component = component;
            this.component.addMouseListener(this);
            this.component.addMouseMotionListener(this);
            this.component.addMouseWheelListener(this);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.ac(" + ')');
        }
    }

    @Override
    public int getClientX(int i) {
        try {
            // Returns the x published at the last swap, not the latest raw position.
            return -944975591 * clientX;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.j(" + ')');
        }
    }

    @Override
    public int getClientY(byte b) {
        try {
            return -1097721887 * clientY;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.z(" + ')');
        }
    }

    /**
     * The same update as updateMousePosition, but neither synchronized nor wrapped.
     */
    void setRawPosition(int x, int y) {
        rawX = 188735777 * x;
        rawY = 167702915 * y;
        if (sendEvents) {
            enqueueMouseEvent(-1, x, y, 0, 2011444303);
        }
    }

    @Override
    public PacketReader nextEvent(byte b) {
        try {
            // Polls the batch published by the last swap; pendingQueue is not touched.
            return (PacketReader)currentQueue.poll(1584540119);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.t(" + ')');
        }
    }

    @Override
    public synchronized void mouseEntered(MouseEvent event) {
        try {
            // Entering, exiting and dragging are handled like a move: only the position changes,
            // and buttonMask is left as it is.
            updateMousePosition(event.getX(), event.getY(), -1794834129);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.mouseEntered(" + ')');
        }

    }

    @Override
    public synchronized void mouseExited(MouseEvent event) {
        try {
            updateMousePosition(event.getX(), event.getY(), -1890892099);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.mouseExited(" + ')');
        }
    }

    // Maps the AWT button to a mask; a meta-click on button 1 counts as the right button.
    int mapButton(MouseEvent event, int i) {
        try {
            if (event.getButton() == 1) {
                return event.isMetaDown() ? 4 : 1;
            } else if (event.getButton() == 2) {
                return 2;
            } else {
                // Any other button value, including AWT's NOBUTTON (0), maps to 0, which the press
                // and release handlers treat as no button.
                return event.getButton() == 3 ? 4 : 0;
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.aa(" + ')');
        }
    }

    @Override
    public boolean isRightDown(int i) {
        try {
            return (-290471837 * modifiers & 4) != 0;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.g(" + ')');
        }
    }

    @Override
    public synchronized void mouseReleased(MouseEvent event) {
        try {
            int i;
            // If the released button is not in the pressed mask, every pressed button is released
            // at once. Example: with left and right held (mask 5), releasing middle maps to 2; 5 &
            // 2 is 0, so i becomes 5, types 3 and 5 are queued, and the mask drops to 0.
            if (0 == (1839334579 * buttonMask & (i = mapButton(event, 1286992360)))) {
                i = 1839334579 * buttonMask;
            }

            if (0 != (i & 1)) {
                // Release nodes use type 3 for left, 5 for right and 4 for middle, and carry the
                // click count in the modifier slot.
                enqueueMouseEvent(3, event.getX(), event.getY(), event.getClickCount(), 2011444303);
            }

            if (0 != (i & 4)) {
                enqueueMouseEvent(5, event.getX(), event.getY(), event.getClickCount(), 2011444303);
            }

            if ((i & 2) != 0) {
                enqueueMouseEvent(4, event.getX(), event.getY(), event.getClickCount(), 2011444303);
            }

            // Clears exactly the released bits, so buttons still held stay in the mask.
            this.buttonMask = 1761888891 * (1839334579 * buttonMask & ~i);
            // Popup-trigger events are marked consumed after the button state is updated, so the
            // mask stays correct either way.
            if (event.isPopupTrigger()) {
                event.consume();
            }

        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.mouseReleased(" + ')');
        }
    }

    @Override
    public synchronized void mouseDragged(MouseEvent event) {
        try {
            updateMousePosition(event.getX(), event.getY(), -1620142403);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.mouseDragged(" + ')');
        }
    }

    void enqueueRawEvent(int type, int x, int y, int modifiers) {
        // The same enqueue as enqueueMouseEvent without exception wrapping; pendingQueue must be
        // non-null.
        PooledNode e = ScriptDispatcher.obtainPooledNode(type, x, y, Clock.currentTime(-2112126474), modifiers, 96150267);
        pendingQueue.add(e, (byte) -107);
    }

    @Override
    public PacketReader peekEvent() {
        // Calls the same poll on currentQueue as nextEvent, so it behaves exactly like it.
        return (PacketReader)currentQueue.poll(1318367603);
    }

    @Override
    public synchronized void commitState() {
        // Same steps as swapQueues without wrapping, as are publishState, flushState and
        // syncState.
        clientX = rawX * 1230631177;
        clientY = rawY * -243831157;
        modifiers = -755346575 * buttonMask;
        CameraHeight temp = this.currentQueue;
        this.currentQueue = pendingQueue;
        pendingQueue = temp;
        pendingQueue.clear(666275325);
    }

    @Override
    public synchronized void publishState() {
        clientX = rawX * 1230631177;
        clientY = rawY * -243831157;
        modifiers = -755346575 * buttonMask;
        CameraHeight temp = this.currentQueue;
        this.currentQueue = pendingQueue;
        pendingQueue = temp;
        pendingQueue.clear(666275325);
    }

    void reattachComponent(Component component) {
        // Same as setComponent: the queues are not rebuilt after resetState.
        resetState(-374518495);
        this.component = component;
        this.component.addMouseListener(this);
        this.component.addMouseMotionListener(this);
        this.component.addMouseWheelListener(this);
    }

    @Override
    public synchronized void flushState() {
        clientX = rawX * 1230631177;
        clientY = rawY * -243831157;
        modifiers = -755346575 * buttonMask;
        CameraHeight temp = this.currentQueue;
        this.currentQueue = pendingQueue;
        pendingQueue = temp;
        pendingQueue.clear(666275325);
    }

    @Override
    public boolean isLeftDown() {
        // Bit 1 of the snapshot is the left button.
        return 0 != (-290471837 * modifiers & 1);
    }

    @Override
    public boolean hasRightButton() {
        // Same test as isRightDown: bit 4 of the last published mask.
        return (-290471837 * modifiers & 4) != 0;
    }

    @Override
    public int getLastX() {
        // getLastX and getLastY return the same snapshot values as getClientX and getClientY.
        return -944975591 * clientX;
    }

    @Override
    public int getLastY() {
        return -1097721887 * clientY;
    }

    @Override
    public boolean isLeftPressed(byte b) {
        try {
            return 0 != (-290471837 * modifiers & 1);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.h(" + ')');
        }
    }

    @Override
    public int getPendingY() {
        // Reads the published clientY, not the raw pending position.
        return -1097721887 * clientY;
    }

    @Override
    public PacketReader pollEvent() {
        return (PacketReader)currentQueue.poll(1311361512);
    }

    int mapButtonFromEvent(MouseEvent event) {
        // Same mapping as mapButton.
        if (event.getButton() == 1) {
            return event.isMetaDown() ? 4 : 1;
        } else if (event.getButton() == 2) {
            return 2;
        } else {
            return event.getButton() == 3 ? 4 : 0;
        }
    }

    @Override
    public PacketReader readEvent() {
        return (PacketReader)currentQueue.poll(1686016773);
    }

    @Override
    public PacketReader consumeEvent() {
        return (PacketReader)currentQueue.poll(-79834233);
    }

    @Override
    public void clearState() {
        // clearState and resetAll both just run resetState.
        resetState(-990893076);
    }

    @Override
    public void resetAll() {
        resetState(-772249838);
    }

    @Override
    public synchronized void mouseWheelMoved(MouseWheelEvent event) {
        try {
            // Wheel nodes are type 6, and the modifier slot holds the rotation: negative for up or
            // away from the user and positive for down, following AWT.
            enqueueMouseEvent(6, event.getX(), event.getY(), event.getWheelRotation(), 2011444303);
            event.consume();
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.mouseWheelMoved(" + ')');
        }
    }

    void rebindComponent(Component c) {
        resetState(-1981187203);
        this.component = c;
        this.component.addMouseListener(this);
        this.component.addMouseMotionListener(this);
        this.component.addMouseWheelListener(this);
    }

    MouseInputHandler(Component c, boolean recordEvents) {
        // Order matters: the queues exist before setComponent attaches the listeners, and
        // resetState does nothing there because component is still null. Movement arriving before
        // sendEvents is set queues no type -1 nodes.
        super();
        try {
            this.currentQueue = new CameraHeight();
            this.pendingQueue = new CameraHeight();
            this.setComponent(c, (byte) 49);
            this.sendEvents = recordEvents;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.<init>(" + ')');
        }
    }

    @Override
    public synchronized void mousePressed(MouseEvent event) {
        try {
            int i;
            // Press nodes use type 0 for left, 2 for right and 1 for middle; a mapped 0 queues
            // nothing.
            if (1 == (i = mapButton(event, 412971840))) {
                enqueueMouseEvent(0, event.getX(), event.getY(), event.getClickCount(), 2011444303);
            } else if (4 == i) {
                enqueueMouseEvent(2, event.getX(), event.getY(), event.getClickCount(), 2011444303);
            } else if (2 == i) {
                enqueueMouseEvent(1, event.getX(), event.getY(), event.getClickCount(), 2011444303);
            }

            // OR adds the pressed bit; pressing a held button again leaves the mask unchanged, and
            // 0 leaves it untouched.
            this.buttonMask = 1761888891 * (1839334579 * buttonMask | i);
            if (event.isPopupTrigger()) {
                event.consume();
            }

        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.mousePressed(" + ')');
        }
    }

    /**
     * Identical to detachComponent.
     */
    void releaseComponent() {
        if (component == null) {
            return;
        }

        component.removeMouseWheelListener(this);
        component.removeMouseMotionListener(this);
        component.removeMouseListener(this);
        component = null;
        modifiers = 0;
        clientY = 0;
        clientX = 0;
        buttonMask = 0;
        rawY = 0;
        rawX = 0;
        currentQueue = null;
        pendingQueue = null;
    }

    @Override
    public int getRawY() {
        // Despite the name, this returns the published clientY.
        return -1097721887 * clientY;
    }

    @Override
    public synchronized void syncState() {
        clientX = rawX * 1230631177;
        clientY = rawY * -243831157;
        modifiers = -755346575 * buttonMask;
        CameraHeight temp = this.currentQueue;
        this.currentQueue = pendingQueue;
        pendingQueue = temp;
        pendingQueue.clear(666275325);
    }

    void setRawPositionAlt(int x, int y) {
        // Same update as setRawPosition.
        rawX = 188735777 * x;
        rawY = 167702915 * y;
        if (sendEvents) {
            enqueueMouseEvent(-1, x, y, 0, 2011444303);
        }
    }

    @Override
    public boolean isMiddlePressed() {
        // Same bit-2 test as isMiddleDown.
        return (-290471837 * modifiers & 2) != 0;
    }

    @Override
    public synchronized void mouseClicked(MouseEvent event) {
        // Clicks are already reported through the press and release nodes; here popup triggers are
        // only marked consumed.
        try {
            if (event.isPopupTrigger()) {
                event.consume();
            }

        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.mouseClicked(" + ')');
        }
    }

    int mapButtonAlt(MouseEvent event) {
        // Same mapping as mapButton.
        if (event.getButton() == 1) {
            return event.isMetaDown() ? 4 : 1;
        } else if (event.getButton() == 2) {
            return 2;
        } else {
            return event.getButton() == 3 ? 4 : 0;
        }
    }

    // Pops an int from the script stack into the component and refreshes it.
    static final void dispatchScriptOp(ComponentState component, HwTable componentType, ScriptState state, byte b) {
        try {
            // The stack size is decremented before indexing, so the read slot is the old top. The
            // value is stored through a multiplier, like the other scaled fields.
            component.scriptValue = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * -1555454009;
            ScriptHelper.invalidate(component, -143232103);
            // showInterface runs only when childIndex reads as -1 and the component type is not
            // read-only; otherwise the component is just invalidated.
            if (-1 == -981381797 * component.childIndex && !componentType.readOnly) {
                FileCache.showInterface(-1411824739 * component.componentId, (byte) 105);
            }

        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.ei(" + ')');
        }
    }

    // Pushes the client value onto the script stack, or 0 when it is below 2.
    static final void pushClientValue(ScriptState state, int i) {
        try {
            if (1603936795 * client.clientValue >= 2) {
                // The size is incremented first, so subtracting 1 writes the slot at the old size,
                // which is the new top.
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.clientValue * 1603936795;
            } else {
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
            }

        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "alz.xo(" + ')');
        }
    }
}
