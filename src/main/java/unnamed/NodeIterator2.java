/*
 * Holds three unrelated groups of code. The first is an iterator over the `value` of each node in
 * a PriorityPool's `nodes` array, up to the pool's `size`. Before every read it compares the
 * pool's modification counter with a snapshot taken when the iterator was built. The second is a
 * set of script handlers that pop an int from a ScriptState stack and either set an option or play
 * a sound. The largest part is `drawWidgetTree`, which draws every widget in an array whose parent
 * id matches. It first works out each widget's clipped bounds, then draws by special content type
 * or by widget type. For containers it calls itself on their children, sharing client state and
 * `Format.renderer` across the calls. Most methods catch RuntimeException and rethrow it through
 * ErrorWrapper.wrapException with a short tag string.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the values of a PriorityPool. Counters are kept multiplied by
 * fixed constants and decoded on every access.
 */
public class NodeIterator2 implements Iterator {

    /**
     * Position of the next node to return, held in scaled form like the other counters. The
     * constructor sets it to zero, and every hasNext and next variant compares it against the
     * pool's scaled `size`.
     */
    int currentIndex;
    /**
     * The pool being walked. Only its `nodes`, `size` and `modCount` are read here, and the
     * iterator never changes it.
     */
    PriorityPool list;
    /**
     * Scaled copy of the pool's `modCount`, taken in the constructor. Each next variant compares
     * it with the live counter to detect changes made to the pool during iteration.
     */
    int expectedModCount;
    protected static BlockCacheFile[] pendingTasks;

    /**
     * Returns the value of the current node and moves on, without wrapping exceptions through
     * ErrorWrapper. Its body matches nextValueChecked and the body of next.
     */
    public Object nextValue() {
        // Fail-fast check: the live `modCount` and the snapshot are each scaled by their own
        // constant and must agree. Otherwise the pool changed after this iterator was built and
        // reading on would be unreliable.
        if (this.list.modCount * 1330400571 != 264697361 * this.expectedModCount)
            throw new ConcurrentModificationException();
        // The bounds test comes before the array read, so `nodes` is never indexed at or past
        // `size`. When the iterator is exhausted, the caller gets NoSuchElementException rather
        // than an array error.
        if (this.currentIndex * -1489083241 < this.list.size * -478003447) {
            Object value = this.list.nodes[-1489083241 * this.currentIndex].value;
            // The stored index is updated only after the value has been read, so the returned
            // value comes from the slot that passed the bounds test.
            this.currentIndex -= 1932829913;
            return value;
        } else {
            throw new NoSuchElementException();
        }
    }

    /**
     * Only reads fields, so calling it any number of times leaves the iterator unchanged. It uses
     * the same comparison as the next methods, so a true result means the next call passes its
     * bounds check, provided the pool was not modified.
     */
    @Override
    public boolean hasNext() {
        try {
            return this.currentIndex * -1489083241 < this.list.size * -478003447;
        } catch (RuntimeException e) {
            // A RuntimeException from the comparison, such as a NullPointerException when `list`
            // is null, is rethrown as whatever wrapException returns, tagged with this method's
            // label.
            throw ErrorWrapper.wrapException(e,
                    "nd.hasNext(" + ')');
        }
    }

    /**
     * Same steps as nextValue: the modification check, then the bounds check, then a read followed
     * by the index update. Exceptions reach the caller directly instead of through ErrorWrapper.
     */
    public Object nextValueChecked() {
        if (this.list.modCount * 1330400571 != 264697361 * this.expectedModCount)
            throw new ConcurrentModificationException();
        if (this.currentIndex * -1489083241 < this.list.size * -478003447) {
            Object value = this.list.nodes[-1489083241 * this.currentIndex].value;
            this.currentIndex -= 1932829913;
            return value;
        } else {
            throw new NoSuchElementException();
        }
    }

    /**
     * Removal is not supported. Because the UnsupportedOperationException is thrown inside the
     * try, callers receive the result of ErrorWrapper.wrapException, not the bare exception.
     */
    @Override
    public void remove() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e,
                    "nd.remove(" + ')');
        }
    }

    /**
     * The Iterator entry point. It performs the same checks and read as nextValue, but inside a
     * try block.
     */
    @Override
    public Object next() {
        try {
            // The ConcurrentModificationException and NoSuchElementException thrown here are both
            // RuntimeExceptions. The catch below therefore turns them into the wrapped form, and
            // callers catching those exact types will not see them unwrapped.
            if (this.list.modCount * 1330400571 != 264697361 * this.expectedModCount)
                throw new ConcurrentModificationException();
            if (this.currentIndex * -1489083241 < this.list.size * -478003447) {
                Object value = this.list.nodes[-1489083241 * this.currentIndex].value;
                this.currentIndex -= 1932829913;
                return value;
            } else {
                throw new NoSuchElementException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e,
                    "nd.next(" + ')');
        }
    }

    /**
     * Always throws UnsupportedOperationException, unwrapped, and touches no state.
     */
    public void rejectWrite() {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds an iterator starting at the first node. It does not copy the pool, so later changes
     * to the pool affect what this iterator sees or make it throw.
     */
    NodeIterator2(PriorityPool list) {
        try {
            this.currentIndex = 0;
            // The snapshot is read from the argument before `list` is assigned. If `list` is null,
            // the NullPointerException is raised here and wrapped, and no half-built iterator
            // escapes.
            this.expectedModCount = list.modCount * 2080346763;
            this.list = list;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e,
                    "nd.<init>(" + ')');
        }
    }

    /**
     * Same as rejectWrite: always throws UnsupportedOperationException and leaves state alone.
     */
    public void rejectModify() {
        throw new UnsupportedOperationException();
    }

    /**
     * Same comparison as hasNext, but without the try/catch, so a failure surfaces unwrapped.
     */
    public boolean hasMore() {
        return this.currentIndex * -1489083241 < this.list.size * -478003447;
    }

    /**
     * Script handler that pops one int from the script's int stack and sets
     * `Globals.instance.currentOption` to it. The value -1 means "use the default". `dummy` is not
     * read.
     */
    static final void sendSelectedOption(ScriptState state,
            int dummy) {
        try {
            // The stack size is updated first, then the slot it now names is read. This consumes
            // the top int, and the pop cannot be undone if a later call fails.
            int option = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            // -1 is the sentinel for "no explicit choice". In that case the value comes from
            // `Globals.instance.defaults.getDefaultOption` rather than the popped number.
            if (-1 == option) {
                Globals.instance.setOption(Globals.instance.currentOption,
                        Globals.instance.defaults.getDefaultOption(-2085518846), -2049452958);
            } else {
                Globals.instance.setOption(Globals.instance.currentOption, option, -1396377965);
            }

            // Runs after both branches, so the ShapeCache refresh follows every option change,
            // default or explicit.
            ShapeCache.refresh(-1856044169);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e,
                    "nd.aqr(" + ')');
        }
    }

    /**
     * Stores the given session in the static `GameContext.sharedSession`, replacing any earlier
     * one. Null is stored as is. `dummy` is not read.
     */
    public static void setBackdrop(SharedSession session,
            int dummy) {
        try {
            GameContext.sharedSession = session;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e,
                    "nd.x(" + ')');
        }
    }

    /**
     * Draws each widget in `widgets` whose `parentId` equals `parentId`, clipped to the given
     * rectangle and shifted by `offsetX`/`offsetY`. For type 0 containers it calls itself on their
     * children. `parentRect` of -1 means each matching widget gets its own new bounds slot; any
     * other value is reused as the slot for all of them. `flag` is only passed down to the
     * recursive calls, and `dummy` is not read.
     */
    public final static void drawWidgetTree(ScriptTarget[] widgets,
            int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY,
            final int parentRect, final boolean flag, int dummy) {
        try {
            // The clip is set once before the loop and set again after every draw that may change
            // it. Each widget therefore starts from the caller's clip.
            Format.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
            // Widgets are drawn in array order, so a later entry is painted over an earlier one
            // that overlaps it.
            for (int index = 0; index < widgets.length; index++) {
                ScriptTarget widget = widgets[index];
                // Null entries are skipped. When `parentId` is the special value -1412584499, the
                // widget being dragged passes this test whatever its own parent is, so a call with
                // that value draws the dragged widget by itself.
                if (widget != null && (parentId == -1729260059 * widget.parentId
                        || -1412584499 == parentId && widget == client.draggedWidget)) {
                    int rect;
                    // At top level each widget reserves the next entry in `client.widgetBounds`,
                    // filled with its position and size. Inside a container, children reuse the
                    // container's slot.
                    if (-1 == parentRect) {
                        client.widgetBounds[client.widgetBoundsCount * 702582441].setBounds(
                                1156150239 * widget.relativeX + offsetX, offsetY + 811533469 * widget.relativeY,
                                973396559 * widget.width, widget.height * 1012315125);
                        // `rect` comes from the updated counter minus one and indexes
                        // `client.boundsDrawn` and `client.boundsNeedRedraw` for this widget and
                        // everything drawn beneath it.
                        rect = (client.widgetBoundsCount -= 687082087) * 702582441 - 1;
                    } else {
                        rect = parentRect;
                    }

                    // Records the bounds slot and the current client cycle on the widget each time
                    // it passes the filter, even if it then turns out hidden or fully clipped.
                    widget.rectIndex = -55898823 * rect;
                    widget.lastCycle = -1225104575 * client.cycle;
                    // A hidden widget draws nothing and its children are not visited, because the
                    // recursion lies inside this branch.
                    if (!client.isHidden(widget)) {
                        if (0 != widget.contentType * 1844510235) {
                            // Widgets with a non-zero content type get their camera updated before
                            // their position is computed and drawn.
                            ClientCommands.updateWidgetCamera(widget, (byte) -125);
                        }

                        int drawX = 1156150239 * widget.relativeX + offsetX;
                        int drawY = widget.relativeY * 811533469 + offsetY;
                        // `alpha` 0 means fully opaque. Later draws use `255 - (alpha & 0xff)` as
                        // the ARGB alpha, so alpha 0 becomes 255 and alpha 127 becomes 128.
                        int alpha = -1930706983 * widget.transparency;
                        // With `capTransparency` set, widgets whose settings flags are non-zero,
                        // or whose type is 0, are limited to alpha 127, so they stay at least half
                        // opaque. For example, an alpha of 200 becomes 127.
                        if (client.capTransparency && (client.getWidgetSettings(widget).flags * 1299817471 != 0
                                || 0 == 657656837 * widget.type) && alpha > 127) {
                            alpha = 127;
                        }

                        if (widget == client.draggedWidget) {
                            // In a normal pass, the dragged widget is not drawn in place when its
                            // drag mode is deferred or translucent, or when it is draggable and
                            // its mode is not fixed. Instead, the current array and offsets are
                            // stored in statics and the loop moves on.
                            if (parentId != -1412584499
                                    && (1190184493 * widget.dragRenderMode == 1997183855 * ScriptTarget.dragModeDeferred
                                    || widget.dragRenderMode * 1190184493 == ScriptTarget.dragModeTranslucent * 992995975
                                    || client.getWidgetSettings(widget).isDraggable(2119006986)
                                    && -1640004177 * ScriptTarget.dragModeFixed != 1190184493 * widget.dragRenderMode)) {
                                // remember the list and offset instead of drawing the dragged widget here
                                Mode5.cachedWidgets = widgets;
                                // The offsets are stored scaled, like the other counters, so
                                // whatever reads these statics must apply the matching factor.
                                BinarySetting.dirtyCount = offsetX * -490329199;
                                Direction3.pendingCount = offsetY * -1255900433;
                                continue;
                            }

                            // Only once a drag is under way and the mouse has moved is the widget
                            // placed under the cursor. Otherwise it keeps its layout position.
                            if (client.dragging && client.dragMoved) {
                                int mouseX = ConfigFlags.sharedUx.getMouseX(-99011874);
                                int mouseY = ConfigFlags.sharedUx.getMouseY((byte) 0);
                                // Subtracting the grab offset keeps the point where the widget was
                                // grabbed under the mouse, instead of snapping its top-left corner
                                // to the cursor.
                                int dragX = mouseX - client.dragOffsetX * 1004119229;
                                int dragY = mouseY - client.dragOffsetY * -155192191;
                                // Clamps the left edge to the drag area. The right clamp that
                                // follows runs second, so if the widget is wider than the area,
                                // the right clamp decides the final position.
                                if (dragX < client.dragAreaX * -201723731) {
                                    dragX = -201723731 * client.dragAreaX;
                                }

                                // Keeps the right edge inside the area. Example: area x 100 and
                                // width 300, widget width 50, candidate dragX 380. Since 380 + 50
                                // > 400, dragX becomes 400 - 50 = 350.
                                if (dragX + 973396559 * widget.width > client.dragAreaX * -201723731
                                        + -267576287 * client.dragAreaWidth) {
                                    dragX = client.dragAreaX * -201723731 + client.dragAreaWidth * -267576287
                                            - widget.width * 973396559;
                                }

                                // Vertical clamping works the same way: the top edge first, then
                                // the bottom edge, with the bottom winning when the widget is
                                // taller than the area.
                                if (dragY < -1477678567 * client.dragAreaY) {
                                    dragY = client.dragAreaY * -1477678567;
                                }

                                if (1012315125 * widget.height + dragY > -834137941 * client.dragAreaHeight
                                        + client.dragAreaY * -1477678567) {
                                    dragY = client.dragAreaY * -1477678567 + -834137941 * client.dragAreaHeight
                                            - 1012315125 * widget.height;
                                }

                                // Draggable widgets get an outline at the clamped position,
                                // whatever their drag mode.
                                if (client.getWidgetSettings(widget).isDraggable(1008201578)) {
                                    ByteReader.drawDragOutline(dragX, dragY, 973396559 * widget.width,
                                            1012315125 * widget.height, -1910068330);
                                }

                                // In fixed mode the outline moves but the widget itself stays at
                                // its layout position. Every other mode draws the widget at the
                                // clamped drag point.
                                if (ScriptTarget.dragModeFixed * -1640004177 != widget.dragRenderMode * 1190184493) {
                                    drawX = dragX;
                                    drawY = dragY;
                                }
                            }

                            if (widget.dragRenderMode * 1190184493 == ScriptTarget.dragModeTranslucent * 992995975) {
                                // Translucent dragging forces alpha 128, giving an ARGB alpha of
                                // 255 - 128 = 127 in the draws that follow.
                                alpha = 128;
                            }
                        }

                        int left;
                        int top;
                        int right;
                        int bottom;
                        // Type 2 widgets take the caller's whole clip as their area instead of
                        // intersecting it with their own rectangle.
                        if (2 == 657656837 * widget.type) {
                            left = clipLeft;
                            top = clipTop;
                            right = clipRight;
                            bottom = clipBottom;
                        } else {
                            // Exclusive end coordinates of the widget's rectangle, used to
                            // intersect it with the clip.
                            int endX = 973396559 * widget.width + drawX;
                            int endY = drawY + 1012315125 * widget.height;
                            // Type 9 (the line type drawn at the end) gets one extra pixel in each
                            // direction. Its end point lies exactly on `drawX + width`, `drawY +
                            // height` and would otherwise be clipped off.
                            if (widget.type * 657656837 == 9) {
                                endX++;
                                endY++;
                            }

                            // Intersection of the widget with the parent clip. Example: clip
                            // 0..100, widget at 80 with width 50 gives left 80 and right 100.
                            left = drawX > clipLeft ? drawX : clipLeft;
                            top = drawY > clipTop ? drawY : clipTop;
                            right = endX < clipRight ? endX : clipRight;
                            bottom = endY < clipBottom ? endY : clipBottom;
                        }

                        // An empty intersection skips all drawing for this widget, including any
                        // recursion into its children.
                        if (left < right && top < bottom) {
                            // Special content types are handled first. Every branch that matches
                            // ends with `continue`, so a widget with such a content type skips the
                            // type-based drawing and child recursion below. The one exception is a
                            // minimap outside scene state 2, which falls through to the next
                            // checks.
                            if (widget.contentType * 1844510235 != 0) {
                                // Both scene content types take this path. The boolean passed to
                                // renderScene tells the two apart.
                                if (-1055471625 * ScriptTarget.contentScene == 1844510235 * widget.contentType
                                        || -504328789 * ScriptTarget.contentSceneAlt == widget.contentType * 1844510235) {
                                    // When the scene is not visible nothing is drawn, but the
                                    // `continue` below still runs, so the widget is not drawn as
                                    // an ordinary widget either.
                                    if (client.sceneVisible) {
                                        // Queued 2D work is flushed before the 3D scene is drawn.
                                        // Afterwards `restoreState` and a fresh `setClip` return
                                        // the renderer to 2D widget drawing for the next sibling.
                                        Format.renderer.flush();
                                        TimedCache.renderScene(drawX, drawY, widget.width * 973396559,
                                                widget.height * 1012315125,
                                                -504328789 * ScriptTarget.contentSceneAlt == widget.contentType * 1844510235,
                                                -1330276274);
                                        AbstractLookupHolder.redrawAllComponents(rect, left, top, right, bottom, drawX,
                                                drawY, (byte) -107);
                                        Format.renderer.restoreState();
                                        Format.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                        // Marks this bounds slot as drawn this frame.
                                        client.boundsDrawn[rect] = true;
                                    }
                                    continue;
                                }

                                // The minimap is drawn only when the client's scene state is 2.
                                if (664394533 * ScriptTarget.contentMinimap == 1844510235 * widget.contentType
                                        && 2 == client.sceneState * -3727825) {
                                    // A type 5 minimap widget whose cached sprite is not available
                                    // is skipped entirely.
                                    if (657656837 * widget.type == 5
                                            && widget.getCachedSprite(Format.renderer, (byte) 38) == null) {
                                        continue;
                                    }

                                    Renderer.drawMinimapOverlay(Format.renderer, widget, drawX, drawY, 1909330039);
                                    // The overlay may leave a different clip behind, so the
                                    // caller's clip is set again before the next sibling.
                                    Format.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                    continue;
                                }

                                if (1844510235 * widget.contentType == ScriptTarget.contentGradient * -816086171) {
                                    // Draws the gradient and moves on. The clip is not set again
                                    // here.
                                    GainCurve.drawGradient(Format.renderer, drawX, drawY, widget, (byte) -42);
                                    continue;
                                }

                                if (1844510235 * widget.contentType == ScriptTarget.contentPixelMask * -657171489) {
                                    // The colour passes through `% 64`. Java's remainder keeps the
                                    // sign, so the value given to the mask lies in -63..63.
                                    MaskRenderer.drawPixelMask(Format.renderer, drawX, drawY, widget,
                                            widget.color * 518371527 % 64, (byte) 1);
                                    continue;
                                }

                                if (ScriptTarget.contentIcon * 1418400371 == 1844510235 * widget.contentType) {
                                    // The icon waits until the widget's cached sprite exists, and
                                    // draws nothing until then.
                                    if (widget.getCachedSprite(Format.renderer, (byte) 12) == null) {
                                        continue;
                                    }

                                    Format.renderer.flush();
                                    SpotEffect.drawIcon(widget, drawX, drawY, -1604636277);
                                    Format.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                    continue;
                                }

                                // The panel frame and minimap frame both set `boundsDrawn[rect]`
                                // and restore the caller's clip after drawing.
                                if (1844510235 * widget.contentType == ScriptTarget.contentPanelFrame * 422857269) {
                                    FloatVectorUpdater.drawPanelFrame(Format.renderer, drawX, drawY,
                                            widget.width * 973396559, widget.height * 1012315125, -1063851052);
                                    client.boundsDrawn[rect] = true;
                                    Format.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                    continue;
                                }

                                if (widget.contentType * 1844510235 == ScriptTarget.contentMinimapFrame * -233164401) {
                                    DataFile.drawMinimapFrame(Format.renderer, drawX, drawY, widget.width * 973396559,
                                            1012315125 * widget.height, (byte) 98);
                                    client.boundsDrawn[rect] = true;
                                    Format.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                    continue;
                                }

                                if (1844510235 * widget.contentType == ScriptTarget.contentDebug * -164049501) {
                                    // The debug overlay is drawn only when one of the two debug
                                    // switches is on. Otherwise the widget draws nothing.
                                    if (!client.debugOverlay && !client.devOverlay) {
                                        continue;
                                    }

                                    Config.drawDebugOverlay(drawX, drawY, widget, 16711680);
                                    client.boundsDrawn[rect] = true;
                                    continue;
                                }

                                // Draws the default sprite as large as it fits inside the whole
                                // caller clip, not the widget's own rectangle, keeping its aspect
                                // ratio and centring it. If no default sprite is available,
                                // nothing is drawn.
                                if (ScriptTarget.contentFittedSprite * 2000669429 == widget.contentType * 1844510235) {
                                    Sprite frame = CurveTables.getDefaultSprite(227493050);
                                    if (null != frame) {
                                        // Example: a 400x300 area has ratio 1.33 and a 200x100
                                        // sprite has ratio 2.0. Since 1.33 < 2.0, the fit is 400
                                        // wide by 200 high, drawn 50 pixels below `clipTop`. If
                                        // `areaHeight` is 0 and the width is positive, `areaRatio`
                                        // is infinite, so the else branch runs and `fitHeight` is
                                        // 0.
                                        int areaWidth = clipRight - clipLeft;
                                        int areaHeight = clipBottom - clipTop;
                                        float areaRatio = (float) areaWidth / areaHeight;
                                        float frameRatio = (float) frame.getSourceWidth() / frame.getSourceHeight();
                                        int fitWidth;
                                        int fitHeight;
                                        // keep the sprite's aspect ratio inside the clip area
                                        if (areaRatio < frameRatio) {
                                            fitWidth = areaWidth;
                                            fitHeight = (int) (areaWidth / frameRatio);
                                        } else {
                                            fitWidth = (int) (frameRatio * areaHeight);
                                            fitHeight = areaHeight;
                                        }

                                        // Half the leftover width and height goes on each side,
                                        // which centres the sprite in the area.
                                        frame.drawScaled((areaWidth - fitWidth) / 2 + clipLeft,
                                                clipTop + (areaHeight - fitHeight) / 2, fitWidth, fitHeight);
                                    }
                                    continue;
                                }

                                if (1920481175 * ScriptTarget.contentOverlay == widget.contentType * 1844510235) {
                                    // The overlay needs both the feature check and the enabled
                                    // check to pass. Either way the widget itself draws nothing
                                    // more.
                                    if (FeatureFlags.isAvailable(142818128) && Util.isEnabled((byte) 20)) {
                                        FieldType.drawOverlay(clipLeft, clipTop, clipRight, clipBottom, 1997820148);
                                    }
                                    continue;
                                }
                            }

                            // Type 0 containers call this method on their children. Non-container
                            // widgets skip this whole block.
                            if (657656837 * widget.type == 0) {
                                // A viewport container draws the scene first, after flushing
                                // pending 2D work and applying the environment, so its children
                                // are painted on top of it.
                                if (ScriptTarget.contentViewport * 1721539255 == widget.contentType * 1844510235) {
                                    Format.renderer.flush();
                                    client.GameState.getEnvironment((byte) 70).apply(client.GameState, -1220084432);
                                    Format.renderer.drawScene(drawX, drawY, -1657372973 * MarkupTags.count,
                                            -1106506047 * RotationState.activeCount);
                                }

                                // The children receive the intersected rectangle as their clip,
                                // the container's position minus its scroll as their origin, and
                                // this widget's `rect`. They share its bounds slot, and a larger
                                // scroll moves their content up and left.
                                drawWidgetTree(widgets, -1411824739 * widget.id, left, top, right, bottom,
                                        drawX - widget.scrollX * 1084146721, drawY - -1852605925 * widget.scrollY, rect,
                                        flag, 543493648);
                                // Dynamic children are drawn after the static ones, with the same
                                // clip and offset, so they appear above them.
                                if (null != widget.dynamicChildren) {
                                    drawWidgetTree(widget.dynamicChildren, widget.id * -1411824739, left, top, right,
                                            bottom, drawX - 1084146721 * widget.scrollX,
                                            drawY - widget.scrollY * -1852605925, rect, flag, 543493648);
                                }

                                // If a separate interface is open on this container's id, its
                                // regions are handled inside the same scrolled, clipped area after
                                // the children.
                                NodePtr subInterface = (NodePtr) client.openInterfaces.get(-1411824739 * widget.id);
                                if (subInterface != null) {
                                    InterfaceDrawer.markRegionsVisible(-47499879 * subInterface.interfaceId, left, top,
                                            right, bottom, drawX - widget.scrollX * 1084146721,
                                            drawY - -1852605925 * widget.scrollY, rect, (short) 255);
                                }

                                // Once the children are drawn, a viewport container sets the scene
                                // size to its own dimensions. In display mode 13 it also loads a
                                // map region for that rectangle.
                                if (1844510235 * widget.contentType == ScriptTarget.contentViewport * 1721539255) {
                                    if (Format.renderer.isSceneReady()) {
                                        Format.renderer.setSceneSize(973396559 * widget.width, 1012315125 * widget.height);
                                        if (13 == 2116740773 * client.displayMode) {
                                            MapLoader.loadMapRegion(drawX, drawY, widget.width * 973396559,
                                                    1012315125 * widget.height, 1949989646);
                                        }
                                    }

                                    // Scene state 4 applies a colour fade over the container's
                                    // clipped area.
                                    if (4 == -3727825 * client.sceneState) {
                                        int fadeAlpha = 1160243129 * client.fadeAlpha;
                                        int fadeRed = -788060599 * client.fadeRed;
                                        int fadeGreen = client.fadeGreen * 2142669637;
                                        int fadeBlue = -338714177 * client.fadeBlue;
                                        // Until `fadeEndCycle`, each channel is blended from its
                                        // start value, read from other static fields, toward the
                                        // target in `client`. From that cycle onward the target
                                        // values are used unchanged.
                                        if (client.cycle < client.fadeEndCycle * 1274060393) {
                                            // blend from the start colour towards the target colour
                                            float progress = (client.cycle - client.fadeStartCycle * -1974097281) * 1.0F
                                                    / (1274060393 * client.fadeEndCycle
                                                    - client.fadeStartCycle * -1974097281);
                                            fadeAlpha = (int) (progress * (1160243129 * client.fadeAlpha)
                                                    + (1.0F - progress) * (PacketFactory.pendingCount * 521583941));
                                            fadeRed = (int) (progress * (client.fadeRed * -788060599)
                                                    + (1.0F - progress) * (-955694763 * GameState.keyGenerator));
                                            fadeGreen = (int) (EntryRegistry.instanceTally * 1960911839 * (1.0F - progress)
                                                    + progress * (2142669637 * client.fadeGreen));
                                            fadeBlue = (int) (-145108219 * FadeColor.startBlue * (1.0F - progress)
                                                    + client.fadeBlue * -338714177 * progress);
                                        }

                                        // A fade with alpha 0 or less draws nothing. Otherwise the
                                        // four channels are packed as ARGB, with alpha in the top
                                        // byte.
                                        if (fadeAlpha > 0) {
                                            Format.renderer.fillRectBlended(left, top, right - left, bottom - top,
                                                    fadeAlpha << 24 | fadeRed << 16 | fadeGreen << 8 | fadeBlue,
                                                    1579474928);
                                        }
                                    }
                                }

                                // Restores the caller's clip after the children, which may have
                                // changed it.
                                Format.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                            }

                            // A type-based draw happens only when this bounds slot is marked for
                            // redraw, or when the global redraw level is above 1.
                            if (client.boundsNeedRedraw[rect] || client.redrawAllLevel * -1522114425 > 1) {
                                // Type 3 is a rectangle, filled or outlined. Fully opaque ones
                                // take a path with an alpha of 0xff and blend mode 0.
                                if (3 == 657656837 * widget.type) {
                                    if (alpha == 0) {
                                        if (widget.filled) {
                                            Format.renderer.fillRect(drawX, drawY, 973396559 * widget.width,
                                                    1012315125 * widget.height, 0xff000000 | 518371527 * widget.color, 0);
                                        } else {
                                            Format.renderer.drawRect(drawX, drawY, 973396559 * widget.width,
                                                    widget.height * 1012315125, 0xff000000 | widget.color * 518371527, 0);
                                        }
                                    } else if (widget.filled) {
                                        // Translucent rectangles use blend mode 1, with alpha `255
                                        // - alpha` in the top byte. Example: alpha 127 becomes 128
                                        // << 24, combined with the colour's low 24 bits.
                                        Format.renderer.fillRect(drawX, drawY, widget.width * 973396559,
                                                1012315125 * widget.height,
                                                255 - (alpha & 0xff) << 24 | 518371527 * widget.color & 0xffffff, 1);
                                    } else {
                                        Format.renderer.drawRect(drawX, drawY, 973396559 * widget.width,
                                                1012315125 * widget.height,
                                                255 - (alpha & 0xff) << 24 | widget.color * 518371527 & 0xffffff, 1);
                                    }
                                } else if (657656837 * widget.type == 4) {
                                    // Type 4 text: a result of 0 means fully transparent, and then
                                    // nothing is drawn.
                                    int textAlpha = 255 - (alpha & 0xff);
                                    if (0 != textAlpha) {
                                        FontRenderer font = widget.getFont(LookupRunner.sharedInstance, client.fontCache,
                                                896048753);
                                        // A font that has not loaded draws nothing this pass. It
                                        // is reported only if `reportMissing` is set.
                                        if (font == null) {
                                            if (ScriptTarget.reportMissing) {
                                                ScriptHelper.reportMissingAsset(widget, 207991002);
                                            }
                                        } else {
                                            int textColor = widget.color * 518371527;
                                            String text = widget.text;
                                            // When the widget shows an item, the item's name
                                            // replaces the widget text. A null name is shown as
                                            // the literal string "null".
                                            if (widget.itemId * 334718433 != -1) {
                                                ComponentDef item = (ComponentDef) Registry.spriteCache
                                                        .getDefinition(334718433 * widget.itemId, (byte) 123);
                                                text = item.name;
                                                if (text == null) {
                                                    text = "null";
                                                }

                                                // A quantity suffix is added when the item is
                                                // stackable or the quantity is not 1, but never when
                                                // the quantity is -1. The name is wrapped in a
                                                // colour tag, closed by `MarkupTags.colorEnd`, then
                                                // followed by " x" and the formatted count.
                                                if ((1 == item.stackable * 795186605
                                                        || 1 != -952090173 * widget.itemQuantity)
                                                        && widget.itemQuantity * -952090173 != -1) {
                                                    text = ColorUtil.colorTag(16748608, 506262921) + text
                                                            + MarkupTags.colorEnd + " x"
                                                            + ObjectListLoader.formatNumber(
                                                                    -952090173 * widget.itemQuantity, -2006863940);
                                                }
                                            }

                                            // For the placeholder widget, the stored placeholder
                                            // string replaces any text chosen above. The colour
                                            // stays the widget's own.
                                            if (widget == client.placeholderWidget) {
                                                text = FontTable.strings.get(ConfigSection.placeholderText, 1347547187);
                                                textColor = widget.color * 518371527;
                                            }

                                            // With `clipWidgets` on, text is clipped to the
                                            // widget's own rectangle, and the caller's clip is
                                            // restored after drawing.
                                            if (client.clipWidgets) {
                                                Format.renderer.clipTo(drawX, drawY, widget.width * 973396559 + drawX,
                                                        1012315125 * widget.height + drawY);
                                            }

                                            // The same alpha is shared by the text colour and the
                                            // shadow. With shadows off, -1 is passed instead.
                                            int alphaBits = textAlpha << 24;
                                            // Rich text also receives the client's text icons and
                                            // offsets. Plain text receives line height and a
                                            // maximum line count instead.
                                            if (widget.richText) {
                                                font.drawRichText(text, drawX, drawY, widget.width * 973396559,
                                                        1012315125 * widget.height, alphaBits | textColor,
                                                        widget.textShadow ? alphaBits : -1,
                                                        -244370525 * widget.textAlignX, -336992335 * widget.textAlignY,
                                                        client.textIcons, WeightComparator.lastSortKey,
                                                        client.textIconOffsets, LoginState2.entries, null, 1921278479);
                                            } else {
                                                font.drawText(text, drawX, drawY, widget.width * 973396559,
                                                        1012315125 * widget.height, alphaBits | textColor,
                                                        widget.textShadow ? alphaBits : -1,
                                                        -244370525 * widget.textAlignX, widget.textAlignY * -336992335,
                                                        -610963035 * widget.lineHeight, 1700404125 * widget.maxLines,
                                                        LoginState2.entries, null, null, 0, 0, (byte) 98);
                                            }

                                            if (client.clipWidgets) {
                                                Format.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                            }
                                        }
                                    }
                                } else if (5 == widget.type * 657656837) {
                                    // Type 5 with a non-negative graphic id draws that graphic.
                                    // Its rotation values are shifted left by 3 before use.
                                    if (1984796301 * widget.graphicId >= 0) {
                                        widget.getGraphic(ClientUtils2.fontLoader, TileSet.archiveLoader, (byte) -62)
                                                .draw(Format.renderer, 0, drawX, drawY, widget.width * 973396559,
                                                1012315125 * widget.height, widget.graphicRotationX * 1720591283 << 3,
                                                70868345 * widget.graphicRotationY << 3, 0, 0, 2145847926);
                                    } else {
                                        Sprite sprite;
                                        // Where the sprite comes from, in order: item sprite if an
                                        // item is set, otherwise a remote image if one is set,
                                        // otherwise the widget's own sprite.
                                        if (-1 != 334718433 * widget.itemId) {
                                            // `usePlayerAppearance` passes the active NPC's
                                            // appearance to the item sprite. Otherwise null is
                                            // passed.
                                            ActorAppearance appearance = widget.usePlayerAppearance
                                                    ? ClientState.activeNpc.appearance : null;
                                            sprite = Registry.spriteCache.getItemSprite(Format.renderer,
                                                    widget.itemId * 334718433, -952090173 * widget.itemQuantity,
                                                    -1038695901 * widget.itemBorder,
                                                    0xff000000 | 1214178843 * widget.itemShadowColor,
                                                    widget.itemNumberMode * 196880773, appearance, (byte) -49);
                                        } else if (widget.remoteImageId * -2119442981 != -1) {
                                            // Remote images come from `client.imageCache`. A miss
                                            // leaves `sprite` null for this pass.
                                            sprite = (Sprite) client.imageCache.get(widget.remoteImageId * -2119442981);
                                            // A request is sent only when the image is not cached
                                            // and none is already pending for this id, so repeated
                                            // frames do not start duplicate downloads.
                                            if (sprite == null
                                                    && !client.imageRequests.containsKey(-2119442981 * widget.remoteImageId)) {
                                                // The URL is built from the base URL, the image id
                                                // and a query carrying the current time.
                                                try {
                                                    client.imageRequests.put(-2119442981 * widget.remoteImageId,
                                                            BaseRenderer.sharedState.requestImage(new URL(client.baseUrl
                                                            + "/img/image_" + widget.remoteImageId * -2119442981
                                                            + ".png?a=" + TimeSourceB.currentTime(-2123569351)),
                                                            -1940275799));
                                                } catch (MalformedURLException e) {
                                                    // A malformed URL is reported and no request is
                                                    // recorded, so the next pass builds and tries the
                                                    // URL again.
                                                    ModeSelector.reportClientError(null, e, -2046278235);
                                                }
                                            }
                                        } else {
                                            sprite = widget.getSprite(Format.renderer, (byte) 65);
                                        }

                                        if (null != sprite) {
                                            // Size of the chosen sprite, used below for exact-size
                                            // checks, tile counts and scale factors.
                                            int spriteWidth = sprite.currentHash();
                                            int spriteHeight = sprite.getHeight();
                                            int spriteAlpha = 255 - (alpha & 0xff);
                                            // Fully transparent sprites, where `255 - alpha` is 0,
                                            // are skipped.
                                            if (spriteAlpha != 0) {
                                                int tint;
                                                // A colour of -1, or one whose low 24 bits are all
                                                // 0, becomes 16777215 (0xffffff), so the sprite is
                                                // not darkened.
                                                if (widget.color * 518371527 == -1) {
                                                    tint = 16777215;
                                                } else {
                                                    tint = 518371527 * widget.color & 0xffffff;
                                                    if (0 == tint) {
                                                        tint = 16777215;
                                                    }
                                                }

                                                int argb = tint | spriteAlpha << 24;
                                                boolean tinted;
                                                // `argb` is -1 only when the tint is 0xffffff and
                                                // the alpha is 255. That is the one case drawn on
                                                // the plain, untinted path.
                                                if (-1 != argb) {
                                                    tinted = true;
                                                } else {
                                                    tinted = false;
                                                }

                                                // Tiled sprites are clipped to the widget's
                                                // rectangle, so partial tiles at the right and
                                                // bottom edges are cut off. The caller's clip is
                                                // restored afterwards.
                                                if (widget.tiled) {
                                                    Format.renderer.clipTo(drawX, drawY, 973396559 * widget.width + drawX,
                                                            drawY + 1012315125 * widget.height);
                                                    if (0 != -616533103 * widget.spriteAngle) {
                                                        // Rounds up so partial tiles are covered. Example:
                                                        // width 100 and sprite width 32 give (100 + 31) / 32
                                                        // = 4 columns.
                                                        int columns = (widget.width * 973396559 + (spriteWidth - 1))
                                                                / spriteWidth;
                                                        int rows = (spriteHeight - 1 + 1012315125 * widget.height)
                                                                / spriteHeight;
                                                        for (int column = 0; column < columns; column++) {
                                                            for (int row = 0; row < rows; row++) {
                                                                if (tinted) {
                                                                    // Each rotated tile is drawn around its own centre,
                                                                    // half a sprite from the tile's corner, so every
                                                                    // tile rotates in place.
                                                                    sprite.drawRotatedTinted(
                                                                            drawX + column * spriteWidth + spriteWidth / 2.0F,
                                                                            spriteHeight / 2.0F + (drawY + spriteHeight * row),
                                                                            4096, widget.spriteAngle * -616533103, 0,
                                                                            argb, 1);
                                                                } else {
                                                                    sprite.drawRotated(
                                                                            drawX + column * spriteWidth + spriteWidth / 2.0F,
                                                                            spriteHeight * row + drawY + spriteHeight / 2.0F,
                                                                            4096, -616533103 * widget.spriteAngle);
                                                                }
                                                            }
                                                        }
                                                    } else if (tinted) {
                                                        // Without rotation, the renderer's tiled draw fills
                                                        // the whole rectangle in one call.
                                                        sprite.drawTiledTinted(drawX, drawY, 973396559 * widget.width,
                                                                1012315125 * widget.height, 0, argb, 1);
                                                    } else {
                                                        sprite.drawTiled(drawX, drawY, 973396559 * widget.width,
                                                                widget.height * 1012315125);
                                                    }

                                                    Format.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                                } else if (tinted) {
                                                    if (0 != -616533103 * widget.spriteAngle) {
                                                        // A rotated single sprite is drawn around the
                                                        // widget's centre, with a scale derived from the
                                                        // widget width over the sprite width.
                                                        sprite.drawRotatedTinted(drawX + widget.width * 973396559 / 2.0F,
                                                                widget.height * 1012315125 / 2.0F + drawY,
                                                                widget.width * 1302654976 / spriteWidth,
                                                                widget.spriteAngle * -616533103, 0, argb, 1);
                                                    } else if (spriteWidth == widget.width * 973396559
                                                            && spriteHeight == widget.height * 1012315125) {
                                                        // When the sprite already matches the widget size,
                                                        // it is drawn unscaled. Otherwise it is stretched to
                                                        // the widget's rectangle.
                                                        sprite.drawTinted(drawX, drawY, 0, argb, 1);
                                                    } else {
                                                        sprite.drawScaledTinted(drawX, drawY, 973396559 * widget.width,
                                                                widget.height * 1012315125, 0, argb, 1);
                                                    }
                                                } else if (0 != widget.spriteAngle * -616533103) {
                                                    // The untinted rotated path scales width and height
                                                    // separately and pivots about the sprite's centre.
                                                    sprite.drawTransformed(drawX + 973396559 * widget.width / 2.0F,
                                                            drawY + 1012315125 * widget.height / 2.0F,
                                                            spriteWidth / 2.0F, spriteHeight / 2.0F,
                                                            widget.width * 1302654976 / spriteWidth,
                                                            1799311360 * widget.height / spriteHeight,
                                                            -616533103 * widget.spriteAngle, 1, -1, 1);
                                                } else if (973396559 * widget.width == spriteWidth
                                                        && widget.height * 1012315125 == spriteHeight) {
                                                    // Same choice as the tinted path: an exact-size draw
                                                    // when the dimensions match, otherwise a scaled
                                                    // draw.
                                                    sprite.draw(drawX, drawY);
                                                } else {
                                                    sprite.drawScaled(drawX, drawY, 973396559 * widget.width,
                                                            1012315125 * widget.height);
                                                }
                                            }
                                        } else if (ScriptTarget.reportMissing) {
                                            // When no sprite is available, the missing asset is
                                            // reported only if `reportMissing` is set.
                                            ScriptHelper.reportMissingAsset(widget, 106090134);
                                        }
                                    }
                                } else if (6 == widget.type * 657656837) {
                                    // Type 6 widgets draw a 3D model. Pending 2D work is flushed
                                    // first, because the renderer's matrices, projection and depth
                                    // state are changed below.
                                    Format.renderer.flush();
                                    Renderer2 model = null;
                                    // Base model flags. When the widget has a non-zero tint
                                    // amount, the bit 0x80000 is added, and the model is then
                                    // recoloured before drawing.
                                    int modelFlags = 2048;
                                    if (widget.tintAmount * -1025990969 != 0) {
                                        modelFlags |= 0x80000;
                                    }

                                    int heightOffset = 0;
                                    // Item models come from the item definition's variant for the
                                    // widget quantity. A null definition leaves `model` null, and
                                    // nothing is drawn.
                                    if (widget.itemId * 334718433 != -1) {
                                        ComponentDef item = (ComponentDef) Registry.spriteCache
                                                .getDefinition(334718433 * widget.itemId, (byte) 57);
                                        if (null != item) {
                                            model = item.getVariant(-952090173 * widget.itemQuantity, (byte) 41)
                                                    .getModel(Format.renderer, modelFlags, 1,
                                                    widget.usePlayerAppearance ? ClientState.activeNpc.appearance : null,
                                                    widget.animator, 0, 0, 0, 0, 2117419098);
                                            if (model != null) {
                                                // When the model exists, its height value is halved
                                                // and negated, then added to the vertical
                                                // translation below. This applies only on the
                                                // non-free-transform path.
                                                heightOffset = -model.getMode() >> 1;
                                            } else {
                                                ScriptHelper.reportMissingAsset(widget, -1068393848);
                                            }
                                        }
                                    } else if (widget.modelType * 1065495081 == 3) {
                                        // Model type 3 shows a player, looked up by slot in
                                        // `client.players`. Indices outside 0..2047 are ignored,
                                        // so that array is never indexed out of range.
                                        int playerIndex = widget.modelId * 1842930805;
                                        if (playerIndex >= 0 && playerIndex < 2048) {
                                            PlayerEntity player = client.players[playerIndex];
                                            // The slot's player is used only if it is the local
                                            // player, or if its hashed display name matches the
                                            // widget's stored hash. Otherwise no model is drawn.
                                            if (null != player && (607342813 * client.localPlayerIndex == playerIndex
                                                    || SoundPlayer2.hashName(player.displayName, 364401992)
                                                    == widget.modelNameHash * 433968747)) {
                                                model = widget.getModel(Format.renderer, modelFlags,
                                                        StaticOps.loadingTask, MessageType.sharedStore,
                                                        TimeSourceB.textureStore, Registry.spriteCache,
                                                        Registry2.configStore, DataLookup.mapScene, DataLookup.mapScene,
                                                        widget.animator, player.appearance, 1619380547);
                                                if (model == null && ScriptTarget.reportMissing) {
                                                    ScriptHelper.reportMissingAsset(widget, -1190231359);
                                                }
                                            }
                                        }
                                    } else if (1065495081 * widget.modelType == 5) {
                                        // Model type 5 resolves its player in one of three ways: a
                                        // slot index in 0..2047 checked like type 3, -1 for the
                                        // active NPC, or any other value looked up in
                                        // `client.playersById`.
                                        int playerIndex = 1842930805 * widget.modelId;
                                        PlayerEntity player = null;
                                        boolean found = false;
                                        if (playerIndex >= 0 && playerIndex < 2048) {
                                            player = client.players[playerIndex];
                                            found = player != null && (client.localPlayerIndex * 607342813 == playerIndex
                                                    || SoundPlayer2.hashName(player.displayName, 1350640768)
                                                    == widget.modelNameHash * 433968747);
                                        } else if (-1 == playerIndex) {
                                            found = true;
                                            player = ClientState.activeNpc;
                                        } else {
                                            PlayerEntity cached = (PlayerEntity) client.playersById.get(playerIndex);
                                            // A cached entry counts only if its own index matches
                                            // the requested one. An entry with a different index
                                            // is treated as not found.
                                            if (cached != null && playerIndex == -1331401469 * cached.index) {
                                                found = true;
                                                player = cached;
                                            }
                                        }

                                        // The model is built only if a player was found and it has
                                        // an appearance. The other cases leave `model` null and
                                        // are not reported.
                                        if (found && null != player && null != player.appearance) {
                                            model = player.appearance.getModel(Format.renderer, modelFlags,
                                                    StaticOps.loadingTask, MessageType.sharedStore,
                                                    TimeSourceB.textureStore, Registry.spriteCache, DataLookup.mapScene,
                                                    DataLookup.mapScene, widget.animator, null, null, null, 0, true,
                                                    ScriptDispatcher.activeFrame, 424133791);
                                        }
                                    } else if (8 == 1065495081 * widget.modelType || 1065495081 * widget.modelType == 9) {
                                        // Types 8 and 9 take their model from an inventory
                                        // container found by id. The boolean passed on is true
                                        // only for type 9.
                                        InventoryContainer container = DisplaySettings.findByIndex(
                                                widget.modelId * 1842930805, false, (byte) 71);
                                        if (null != container) {
                                            model = container.getModel(Format.renderer, modelFlags, widget.animator,
                                                    widget.modelNameHash * 433968747,
                                                    widget.modelType * 1065495081 == 9,
                                                    widget.usePlayerAppearance ? ClientState.activeNpc.appearance : null,
                                                    1025102317);
                                        }
                                    } else if (widget.animator != null && widget.animator.isActive((byte) -116)) {
                                        // A widget with an active animator builds its model with
                                        // that animator. Otherwise, in the final else, null is
                                        // passed for the animator.
                                        model = widget.getModel(Format.renderer, modelFlags, StaticOps.loadingTask,
                                                MessageType.sharedStore, TimeSourceB.textureStore, Registry.spriteCache,
                                                Registry2.configStore, DataLookup.mapScene, DataLookup.mapScene,
                                                widget.animator, ClientState.activeNpc.appearance, 1211447316);
                                        if (model == null && ScriptTarget.reportMissing) {
                                            ScriptHelper.reportMissingAsset(widget, 1284989705);
                                        }
                                    } else {
                                        model = widget.getModel(Format.renderer, modelFlags, StaticOps.loadingTask,
                                                MessageType.sharedStore, TimeSourceB.textureStore, Registry.spriteCache,
                                                Registry2.configStore, DataLookup.mapScene, DataLookup.mapScene, null,
                                                ClientState.activeNpc.appearance, 1244233218);
                                        if (null == model && ScriptTarget.reportMissing) {
                                            ScriptHelper.reportMissingAsset(widget, 886388026);
                                        }
                                    }

                                    // Every step below runs only when a model was produced, so a
                                    // missing model leaves the renderer state untouched.
                                    if (model != null) {
                                        if (widget.tintAmount * -1025990969 != 0) {
                                            model.recolor(983596177 * widget.tintHue, -528448763 * widget.tintSaturation,
                                                    -619108443 * widget.tintLightness, widget.tintAmount * -1025990969);
                                        }

                                        int scaleX;
                                        // Scale is widget size times 512, divided by the viewport
                                        // size. Example: width 256 and viewport width 512 give
                                        // 256. A viewport size of 0 or less falls back to 512.
                                        if (-989008927 * widget.viewportWidth > 0) {
                                            scaleX = (973396559 * widget.width << 9) / (-989008927 * widget.viewportWidth);
                                        } else {
                                            scaleX = 512;
                                        }

                                        int scaleY;
                                        if (-2077859417 * widget.viewportHeight > 0) {
                                            scaleY = (widget.height * 1012315125 << 9)
                                                    / (-2077859417 * widget.viewportHeight);
                                        } else {
                                            scaleY = 512;
                                        }

                                        // The projection centre is the widget's centre. Outside
                                        // free-transform mode, it is shifted by the model offsets
                                        // times the scale, divided by 512.
                                        int centerX = drawX + 973396559 * widget.width / 2;
                                        int centerY = widget.height * 1012315125 / 2 + drawY;
                                        if (!widget.freeTransform) {
                                            centerX += scaleX * (-1039826975 * widget.modelOffsetX) >> 9;
                                            centerY += scaleY * (-261367261 * widget.modelOffsetY) >> 9;
                                        }

                                        // The view matrix is reset to identity for each model, so
                                        // no camera state from earlier draws carries over.
                                        client.viewMatrix.identity();
                                        Format.renderer.setViewMatrix(client.viewMatrix);
                                        VectorBuffer buffer = Format.renderer.getProjection();
                                        // Default near and far planes come from `GameState`. The
                                        // widget's zoom is added to the far plane.
                                        int nearPlane = client.GameState.getNearPlane(1351890957);
                                        int farPlane = client.GameState.getFarPlane(125885492) + -635671717 * widget.modelZoom;
                                        // Orthographic widgets use an orthographic projection.
                                        // Outside free-transform mode, the zoom passed is
                                        // multiplied by 4 (shifted left by 2).
                                        if (widget.orthographic) {
                                            // When the scaled `MapObject.typeCounter` equals 6,
                                            // the near and far planes come from
                                            // `ClientContext.audioHandler` instead of `GameState`.
                                            // The same choice is made for perspective.
                                            if (6 == MapObject.typeCounter * -2137120201) {
                                                if (widget.freeTransform) {
                                                    buffer.setOrthographic(centerX, centerY, scaleX, scaleY,
                                                            ClientContext.audioHandler.getNearPlane((byte) 10),
                                                            ClientContext.audioHandler.getFarPlane(1333368034),
                                                            -1657372973 * MarkupTags.count,
                                                            -1106506047 * RotationState.activeCount,
                                                            widget.modelZoom * -635671717);
                                                } else {
                                                    buffer.setOrthographic(centerX, centerY, scaleX, scaleY,
                                                            ClientContext.audioHandler.getNearPlane((byte) -61),
                                                            ClientContext.audioHandler.getFarPlane(1493424421),
                                                            MarkupTags.count * -1657372973,
                                                            -1106506047 * RotationState.activeCount,
                                                            widget.modelZoom * -635671717 << 2);
                                                }
                                            } else if (widget.freeTransform) {
                                                buffer.setOrthographic(centerX, centerY, scaleX, scaleY, nearPlane,
                                                        farPlane, -1657372973 * MarkupTags.count,
                                                        -1106506047 * RotationState.activeCount,
                                                        widget.modelZoom * -635671717);
                                            } else {
                                                buffer.setOrthographic(centerX, centerY, scaleX, scaleY, nearPlane,
                                                        farPlane, -1657372973 * MarkupTags.count,
                                                        -1106506047 * RotationState.activeCount,
                                                        widget.modelZoom * -635671717 << 2);
                                            }
                                        } else if (6 == MapObject.typeCounter * -2137120201) {
                                            // The perspective projection takes the same centre,
                                            // scale and size counts as the orthographic one, but
                                            // no zoom argument.
                                            buffer.setPerspective(centerX, centerY, scaleX, scaleY,
                                                    ClientContext.audioHandler.getNearPlane((byte) 17),
                                                    ClientContext.audioHandler.getFarPlane(11528518),
                                                    -1657372973 * MarkupTags.count,
                                                    RotationState.activeCount * -1106506047);
                                        } else {
                                            buffer.setPerspective(centerX, centerY, scaleX, scaleY, nearPlane, farPlane,
                                                    -1657372973 * MarkupTags.count,
                                                    -1106506047 * RotationState.activeCount);
                                        }

                                        // The projection is installed before the render mode is
                                        // set and the model drawn. The depth test is switched off
                                        // only for widgets that ask for it, and switched back on
                                        // after drawing.
                                        Format.renderer.setProjection(buffer);
                                        Format.renderer.setRenderMode(2, 0);
                                        if (widget.disableDepthTest) {
                                            Format.renderer.setDepthTest(false);
                                        }

                                        // In free-transform mode, rotation is applied about X,
                                        // then Y, then Z, converted to radians, and the
                                        // translation uses the model offsets directly.
                                        if (widget.freeTransform) {
                                            client.modelMatrix.setRotation(1.0F, 0.0F, 0.0F,
                                                    AngleMath.radians(1598763543 * widget.rotationX));
                                            client.modelMatrix.rotate(0.0F, 1.0F, 0.0F,
                                                    AngleMath.radians(-2045419161 * widget.rotationY));
                                            client.modelMatrix.rotate(0.0F, 0.0F, 1.0F,
                                                    AngleMath.radians(widget.rotationZ * 2133345587));
                                            client.modelMatrix.translate(-1039826975 * widget.modelOffsetX,
                                                    -261367261 * widget.modelOffsetY, -262185785 * widget.modelOffsetZ);
                                        } else {
                                            // Both offsets are a table value times four times the
                                            // zoom, shifted right by 14. They move the model along
                                            // Y and Z according to the X rotation.
                                            int sinOffset = AngleMath.SIN_TABLE[1598763543 * widget.rotationX << 3]
                                                    * (-635671717 * widget.modelZoom << 2) >> 14;
                                            int cosOffset = (-635671717 * widget.modelZoom << 2)
                                                    * AngleMath.COS_TABLE[widget.rotationX * 1598763543 << 3] >> 14;
                                            // In the fixed path, rotation is about Z (negated),
                                            // then Y, then a translation built from the shifts,
                                            // the height offset and the offsets above, and finally
                                            // a rotation about X. Changing this order changes
                                            // where the model appears.
                                            client.modelMatrix.setRotation(0.0F, 0.0F, 1.0F,
                                                    AngleMath.radians(-(widget.rotationZ * 2133345587) << 3));
                                            client.modelMatrix.rotate(0.0F, 1.0F, 0.0F,
                                                    AngleMath.radians(widget.rotationY * -2045419161 << 3));
                                            client.modelMatrix.translate(widget.modelShiftX * -1061965141 << 2,
                                                    heightOffset + (sinOffset + (-133246657 * widget.modelShiftY << 2)),
                                                    cosOffset + (widget.modelShiftY * -133246657 << 2));
                                            client.modelMatrix.rotate(1.0F, 0.0F, 0.0F,
                                                    AngleMath.radians(1598763543 * widget.rotationX << 3));
                                        }

                                        // The model is animated for the current client cycle with
                                        // the finished model matrix, before lighting is chosen and
                                        // the model rendered.
                                        widget.animateModel(Format.renderer, model, client.modelMatrix, client.cycle,
                                                201684154);
                                        Format.renderer.restoreState();
                                        // Depth writing is turned on for the model and turned off
                                        // again after rendering. The two calls must stay paired.
                                        Format.renderer.setDepthWrite(true);
                                        Format.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                        // With `clipWidgets` on, the model is clipped to the
                                        // widget's rectangle as well as the parent clip.
                                        if (client.clipWidgets) {
                                            Format.renderer.clipTo(drawX, drawY, drawX + 973396559 * widget.width,
                                                    1012315125 * widget.height + drawY);
                                        }

                                        // Custom lighting divides the light position components by
                                        // 256 and passes the intensities and colours through. The
                                        // environment is reset after rendering, so the lighting
                                        // does not leak into later widgets.
                                        if (widget.customLighting) {
                                            client.GameState.getEnvironment((byte) -5).setLighting(
                                                    widget.lightX * 756955605 / 256.0F,
                                                    widget.lightY * 1937683533 / 256.0F,
                                                    -1322463503 * widget.lightZ / 256.0F,
                                                    widget.lightIntensity * -1132025861,
                                                    -1551998723 * widget.ambientIntensity,
                                                    -469706267 * widget.lightColor, -1343103815 * widget.ambientColor,
                                                    1657975881 * widget.shadowIntensity, -2062328177);
                                        } else {
                                            // Without custom lighting, the environment is reset
                                            // before rendering, so leftover custom lighting from
                                            // an earlier widget is not used.
                                            client.GameState.getEnvironment((byte) -38).reset(915960291);
                                        }

                                        model.render(client.modelMatrix, null, 1);
                                        // An overlay is drawn after the model, and only for
                                        // perspective widgets.
                                        if (!widget.orthographic && widget.overlay != null) {
                                            Format.renderer.drawOverlay(widget.overlay.getHandle());
                                        }

                                        if (client.clipWidgets) {
                                            Format.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                        }

                                        Format.renderer.setDepthWrite(false);
                                        // Returns the renderer to its 2D state and the caller's
                                        // clip, ready for the next sibling.
                                        Format.renderer.resetState();
                                        Format.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                        if (widget.customLighting) {
                                            client.GameState.getEnvironment((byte) -11).reset(915960291);
                                        }

                                        if (widget.disableDepthTest) {
                                            Format.renderer.setDepthTest(true);
                                        }
                                    }
                                } else if (widget.type * 657656837 == 9) {
                                    // Type 9 draws a line across the widget's rectangle, from
                                    // corner to opposite corner.
                                    int x1;
                                    int y1;
                                    int x2;
                                    int y2;
                                    // A flipped line runs from bottom-left to top-right. Otherwise
                                    // it runs from top-left to bottom-right.
                                    if (widget.lineFlipped) {
                                        x1 = drawX;
                                        y1 = drawY + widget.height * 1012315125;
                                        x2 = widget.width * 973396559 + drawX;
                                        y2 = drawY;
                                    } else {
                                        x1 = drawX;
                                        y1 = drawY;
                                        x2 = drawX + 973396559 * widget.width;
                                        y2 = 1012315125 * widget.height + drawY;
                                    }

                                    // A width of 1 uses the plain line call. Any other width uses
                                    // the thick-line call with that width. Both draw fully opaque.
                                    if (widget.lineWidth * 933817815 == 1) {
                                        Format.renderer.drawLine(x1, y1, x2, y2, 0xff000000 | 518371527 * widget.color, 0);
                                    } else {
                                        Format.renderer.drawThickLine(x1, y1, x2, y2,
                                                0xff000000 | widget.color * 518371527, 933817815 * widget.lineWidth, 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from the drawing, including a failure inside a recursive call,
            // is wrapped here with this method's tag. Nested calls each wrap again as the
            // exception passes back up.
            throw ErrorWrapper.wrapException(e,
                    "nd.kp(" + ')');
        }
    }

    /**
     * Returns the first entry from `ChatSenderAlt.getAll` whose scaled id equals `id`, scanning in
     * array order. `dummy` is not read.
     */
    public static NodeContext findEntryById(int id,
            int dummy) {
        try {
            NodeContext[] entries = ChatSenderAlt.getAll(-1783363793);
            for (int index = 0; index < entries.length; index++) {
                NodeContext entry = entries[index];
                // The scan stops at the first match, so a later entry with the same id is never
                // returned. A null element in the array would throw, and the exception is wrapped.
                if (entry.id * -1309409187 == id) {
                    return entry;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e,
                    "nd.i(" + ')');
        }
        // Reached only when no entry matched, including when the array is empty.
        return null;
    }

    /**
     * Script handler that pops a sound id from the int stack and passes it to the shared audio
     * handler. `dummy` is not read.
     */
    static final void playSoundEffect(ScriptState state,
            int dummy) {
        try {
            // Pops the same way as sendSelectedOption: the stack size is updated first, then the
            // int in the slot it now names is read.
            int soundId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            ClientContext.audioHandler.play(soundId, (byte) 45);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e,
                    "nd.ang(" + ')');
        }
    }

}
