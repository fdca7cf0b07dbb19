/*
 * Builds a fixed set of DrawCommands children and two name-keyed SlotTables of Uniform nodes from
 * a TreeDefinition, then sends drawing and value-setting calls to whichever child is selected. The
 * constructor sizes and fills primaryTable and then secondaryTable slot by slot through the
 * abstract node factory, and after that creates one child per child spec. Subclasses supply the
 * factories, lifecycle hooks and state predicates. Lookups reach the tables by slot position or by
 * key, and reach the children by identity or by name. Many methods catch RuntimeException and
 * throw whatever ModeKind.wrapException returns, tagged with a string per method.
 */
package unnamed;

public abstract class WidgetTree {

    /**
     * Filled by the constructor, with one slot per secondary node in definition order, under that
     * node's name. The getNamedRenderable variants read it by key and getRenderableByIndex reads
     * it by slot.
     */
    SlotTable secondaryTable;
    // Integer fields are stored multiplied by a constant; reads multiply by its inverse.
    protected int selectedIndex;
    /**
     * Fixed-length array built once in the constructor, with one entry per child spec. A
     * non-negative decoded selectedIndex is a position in this array. Within this class only the
     * constructor assigns it.
     */
    DrawCommands[] children;
    /**
     * Filled by the constructor, with one slot per primary node under that node's name. The
     * checked lookups throw TextException when a key finds nothing here.
     */
    SlotTable primaryTable;

    /**
     * One static StringHasher instance that both tables of every WidgetTree receive at
     * construction.
     */
    static final Hasher placeholderKey = new StringHasher();
    /**
     * Stored with a different multiplier pair than selectedIndex. The constructor's write constant
     * and the getters' read constant for this field are a matched pair, so changing either one
     * alone corrupts the count.
     */
    int primaryCount;
    /**
     * Like primaryCount, this has its own write and read constants, which the constructor and
     * getSecondaryCount must keep paired.
     */
    int secondaryCount;

    String name;

    public final DrawCommands getSelected() {
        // A negative decoded index means no child is selected, and null is returned instead of
        // indexing the array.
        if (selectedIndex * -1236428711 >= 0) {
            return children[selectedIndex * -1236428711];
        } else {
            return null;
        }
    }

    public abstract boolean isEnabled();

    public abstract void update();

    public abstract boolean isValid();

    public String getName() {
        return name;
    }

    /**
     * Compares with == rather than equals, so only the very same DrawCommands instance matches.
     * With duplicates the first position wins, and -1 means the child is absent or the array is
     * empty.
     */
    public int indexOf(DrawCommands child, int ignored) {
        try {
            for (int index = 0; index < this.children.length; index++) {
                if (this.children[index] == child) {
                    return index;
                }
            }

            return -1;
        } catch (RuntimeException e) {
            // Whatever RuntimeException the loop raises is handed to ModeKind.wrapException with
            // this method's tag, and the returned exception is the one thrown.
            throw ModeKind.wrapException(e, "hh.z(" + ')');
        }
    }

    /**
     * Scans in array order for the first child whose name equals childName. Children whose name is
     * null are skipped. The search stops at that first match: if the match is inactive,
     * NameException is thrown even when a later child with the same name is active.
     */
    public DrawCommands findByName(String childName, int ignored) throws NameException {
        try {
            DrawCommands[] all = this.children;
            for (int index = 0; index < all.length; index++) {
                DrawCommands child = all[index];
                String candidate = child.getNameAt(1896500721);
                if (null != candidate && candidate.equals(childName)) {
                    if (!child.isActive()) {
                        throw new NameException(childName);
                    }
                    return child;
                }
            }

            // Reached when no child's name matches, including when the children array is empty.
            // The miss is reported as NameException, never as null.
            throw new NameException(childName);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.g(" + ')');
        }
    }

    public final int getChildCount(int ignored) {
        try {
            return this.children.length;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.s(" + ')');
        }
    }

    public final DrawCommands getChildAt(int index, int ignored) {
        try {
            // An index outside 0..length-1 raises ArrayIndexOutOfBoundsException, which is wrapped
            // and rethrown with this method's tag.
            return this.children[index];
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.j(" + ')');
        }
    }

    /**
     * Every selected-child delegate indexes children with the decoded selectedIndex and passes its
     * arguments straight through. If nothing is selected (a negative index), the array access
     * throws before the child is reached.
     */
    public final void bindSelectedValue(int location, Background background) {
        this.children[selectedIndex * -1236428711].setBackground(location, background);
    }

    /**
     * Returns the first child in array order whose isActive is true, or null when none is active
     * or the array is empty. A null element would throw and be wrapped.
     */
    public DrawCommands findVisibleChild(int ignored) {
        try {
            DrawCommands[] all = this.children;
            for (int index = 0; index < all.length; index++) {
                DrawCommands child = all[index];
                if (child.isActive()) {
                    return child;
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.t(" + ')');
        }
    }

    /**
     * Unpacks the four ColorValues fields in red, green, blue, alpha order into drawColored. The
     * other ColorValues-based draw methods in this class pass the same order.
     */
    public final void renderSelected(Uniform target, ColorValues color) {
        this.children[selectedIndex * -1236428711].drawColored(target, color.red, color.green, color.blue, color.alpha);
    }

    /**
     * Same rule as getSelected: a negative decoded index returns null. A non-negative index at or
     * past the array length throws and is wrapped.
     */
    public final DrawCommands getSelectedOrNull(int ignored) {
        try {
            if (selectedIndex * -1236428711 >= 0) {
                return this.children[selectedIndex * -1236428711];
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.f(" + ')');
        }
    }

    public final void applySelectedListener(int location, int value, InputListener listener) {
        this.children[selectedIndex * -1236428711].setListener(location, value, listener);
    }

    public final void drawSelectedAt(Uniform target, float x, float y) {
        this.children[selectedIndex * -1236428711].drawAt(target, x, y);
    }

    public final void drawSelectedWithAlpha(Uniform target, float value, byte ignored) {
        try {
            this.children[selectedIndex * -1236428711].drawLevel(target, value);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.w(" + ')');
        }
    }

    /**
     * Gives the same result as findVisibleChild, without the exception wrapping.
     */
    public DrawCommands getFirstVisibleChild() {
        DrawCommands[] all = this.children;
        for (int index = 0; index < all.length; index++) {
            DrawCommands child = all[index];
            if (child.isActive()) {
                return child;
            }
        }

        return null;
    }

    public final void drawSelectedRect(Uniform target, float x, float y, float z, byte ignored) {
        try {
            // The try block means an out-of-range selection, or a failure inside drawTriple, comes
            // back wrapped with this method's tag rather than raw.
            this.children[selectedIndex * -1236428711].drawTriple(target, x, y, z);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.v(" + ')');
        }
    }

    public final void drawSelectedQuad(Uniform target, float x, float y, float z, float w, int ignored) {
        try {
            this.children[selectedIndex * -1236428711].drawColored(target, x, y, z, w);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.p(" + ')');
        }
    }

    public final void applySelectedFloats(int location, float x, float y, float z, float w) {
        this.children[selectedIndex * -1236428711].setValue4(location, x, y, z, w);
    }

    /**
     * Called from the constructor for both tables, so overrides run while this object is still
     * being built, before the subclass's own field initializers have run.
     */
    abstract Uniform createPrimaryNode(NodeType node);

    public Uniform getNamedRenderable(String key) {
        // Returns what findByKey yields, cast to Uniform, without the null check that the
        // primary-table lookups apply. A missing key is therefore not turned into an exception
        // here.
        return (Uniform) secondaryTable.findByKey(key, (short) 482);
    }

    public final void drawSelectedColor(Uniform target, int argb, int ignored) {
        try {
            // Splits a packed 32-bit ARGB int into channels of 0..1. For example, 0x80FF4000 gives
            // red 255/255 = 1.0, green 64/255 ≈ 0.251, blue 0, and alpha 128/255 ≈ 0.502. The &
            // 255 mask keeps alpha positive even though >> carries the sign bit down from a high
            // alpha byte.
            this.drawSelectedQuad(target, (float) (argb >> 16 & 255) / 255.0F, (float) (argb >> 8 & 255) / 255.0F, (float) (argb & 255) / 255.0F, (float) (argb >> 24 & 255) / 255.0F, 920060337);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.a(" + ')');
        }
    }

    public final void updateSelectedValue(int location, Background background, byte ignored) {
        try {
            this.children[selectedIndex * -1236428711].setPosition(location, background);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.au(" + ')');
        }
    }

    public final void drawSelectedWithBackground(Uniform target, Background background, int ignored) {
        try {
            this.children[selectedIndex * -1236428711].drawWithBackground(target, background);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.q(" + ')');
        }
    }

    public final void drawSelectedWithListener(Uniform target, int value, InputListener listener, int ignored) {
        try {
            this.children[selectedIndex * -1236428711].drawWithListener(target, value, listener);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.n(" + ')');
        }
    }

    public final void setSelectedFloat3(int location, float x, float y, float z, int ignored) {
        try {
            this.children[selectedIndex * -1236428711].setValue3(location, x, y, z);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.d(" + ')');
        }
    }

    public final void setSelectedFloat4(int location, float x, float y, float z, float w, byte ignored) {
        try {
            this.children[selectedIndex * -1236428711].setValue4(location, x, y, z, w);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.ao(" + ')');
        }
    }

    public final void setSelectedFromBounds(int location, Bounds bounds, byte ignored) {
        try {
            this.children[selectedIndex * -1236428711].setValue3(location, bounds.x, bounds.y, bounds.z);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.ae(" + ')');
        }
    }

    public final void setSelectedFloats(int location, float[] values, int count, int ignored) {
        try {
            this.children[selectedIndex * -1236428711].setValues(location, values, count);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.ai(" + ')');
        }
    }

    public final void setSelectedBackground(int location, Background background, int ignored) {
        try {
            this.children[selectedIndex * -1236428711].setBackground(location, background);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.av(" + ')');
        }
    }

    public Uniform getNamedRenderableAlt(String key, byte ignored) {
        try {
            // Same secondary-table key lookup as getNamedRenderable, with only the second argument
            // to findByKey differing, and with failures wrapped.
            return (Uniform) secondaryTable.findByKey(key, (short) -2452);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.ab(" + ')');
        }
    }

    public final void applySelectedBackground(int location, Background background, int ignored) {
        try {
            this.children[selectedIndex * -1236428711].applyBackground(location, background);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.am(" + ')');
        }
    }

    public final void applySelectedIntListener(int location, int value, InputListener listener, byte ignored) {
        try {
            this.children[selectedIndex * -1236428711].setListener(location, value, listener);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.ad(" + ')');
        }
    }

    public final void drawSelectedPoint(Uniform target, float x, float y, byte ignored) {
        try {
            this.children[selectedIndex * -1236428711].drawAt(target, x, y);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.r(" + ')');
        }
    }

    public int getSecondaryCount(int ignored) {
        try {
            // Decodes the stored count by multiplying with the read constant paired with the
            // constructor's write constant.
            return secondaryCount * 2131333487;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.ap(" + ')');
        }
    }

    public Uniform getRenderableByIndex(int index, short ignored) {
        try {
            // Reads by slot position rather than by name. Slots 0..secondaryCount-1 were filled in
            // secondaryNodes order by the constructor.
            return (Uniform) secondaryTable.getSlot(index, 1697495085);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.ac(" + ')');
        }
    }

    public abstract boolean canSelect(DrawCommands child);

    public int getPrimaryCount(int ignored) {
        try {
            // Uses the same read constant as the constructor's loop bound, so the decoded value
            // equals primaryNodes.length.
            return 337103191 * this.primaryCount;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.al(" + ')');
        }
    }

    public Uniform getPrimaryRenderable(int index, int ignored) {
        try {
            // The index is a slot position that matches the position of the node in
            // definition.primaryNodes.
            return (Uniform) primaryTable.getSlot(index, 1445990681);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.az(" + ')');
        }
    }

    /**
     * Gives the same first-active-child scan as findVisibleChild and getFirstVisibleChild.
     */
    public DrawCommands getFirstActiveChild() {
        DrawCommands[] all = this.children;
        for (int index = 0; index < all.length; index++) {
            DrawCommands child = all[index];
            if (child.isActive()) {
                return child;
            }
        }

        return null;
    }

    public abstract void onStart();

    public final void setSelectedPosition(int location, Background background) {
        this.children[selectedIndex * -1236428711].setPosition(location, background);
    }

    public abstract void onResume();

    /**
     * Child factories: this class's constructor calls createChildC, once per child spec.
     */
    abstract DrawCommands createChildA(GraphicsContext context, ShaderSpec spec);

    public final void drawSelectedColors(Uniform target, ColorValues color) {
        this.children[selectedIndex * -1236428711].drawColored(target, color.red, color.green, color.blue, color.alpha);
    }

    public abstract boolean isFocusable();

    public String getTitle() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    public final void drawSelectedTriple(Uniform target, float x, float y, float z) {
        this.children[selectedIndex * -1236428711].drawTriple(target, x, y, z);
    }

    public final void drawSelectedScalar(Uniform target, float value) {
        this.children[selectedIndex * -1236428711].drawLevel(target, value);
    }

    abstract DrawCommands createChildB(GraphicsContext context, ShaderSpec spec);

    public Uniform getNamedRenderableB(String key) {
        return (Uniform) secondaryTable.findByKey(key, (short) -31387);
    }

    public final int getChildTotal() {
        return this.children.length;
    }

    public final int getChildTotalAlt() {
        return this.children.length;
    }

    public final DrawCommands getChild(int index) {
        return this.children[index];
    }

    public final void drawSelectedColorsAt(Uniform target, ColorValues color, int ignored) {
        try {
            this.children[selectedIndex * -1236428711].drawColored(target, color.red, color.green, color.blue, color.alpha);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.m(" + ')');
        }
    }

    /**
     * The three indexOf variants here do the identity scan of indexOf without the exception
     * wrapping.
     */
    public int indexOfChild(DrawCommands child) {
        for (int index = 0; index < this.children.length; index++) {
            if (this.children[index] == child) {
                return index;
            }
        }

        return -1;
    }

    public int indexOfItem(DrawCommands child) {
        for (int index = 0; index < this.children.length; index++) {
            if (this.children[index] == child) {
                return index;
            }
        }

        return -1;
    }

    public int indexOfNode(DrawCommands child) {
        for (int index = 0; index < this.children.length; index++) {
            if (this.children[index] == child) {
                return index;
            }
        }

        return -1;
    }

    public final void drawSelectedBackground(Uniform target, Background background) {
        this.children[selectedIndex * -1236428711].drawWithBackground(target, background);
    }

    public abstract boolean canActivate(DrawCommands child);

    public final void drawSelectedBounds(Uniform target, Bounds bounds, int ignored) {
        try {
            this.children[selectedIndex * -1236428711].drawTriple(target, bounds.x, bounds.y, bounds.z);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.k(" + ')');
        }
    }

    public final DrawCommands getSelectedOrNullB() {
        if (selectedIndex * -1236428711 >= 0) {
            return this.children[selectedIndex * -1236428711];
        } else {
            return null;
        }
    }

    abstract DrawCommands createChildC(GraphicsContext context, ShaderSpec spec);

    public final DrawCommands getSelectedOrNullC() {
        if (selectedIndex * -1236428711 >= 0) {
            return this.children[selectedIndex * -1236428711];
        } else {
            return null;
        }
    }

    public final int getSelectedIndex() {
        return selectedIndex * -1236428711;
    }

    public final int getSelectedIndexAlt() {
        return selectedIndex * -1236428711;
    }

    abstract Uniform createTertiaryNode(NodeType node);

    /**
     * The order matters: each count is stored before its table is sized from it, and each loop
     * bound decodes that same count. Both tables are complete before any child is created, so
     * createChildC overrides may read them.
     */
    WidgetTree(GraphicsContext context, TreeDefinition definition) {
        try {
            // Stores an encoded starting selection. The selected-child getters read it back
            // through the multiplier in the existing field comment.
            selectedIndex = -1789407209;
            name = definition.name;
            this.primaryCount = definition.primaryNodes.length * 333263463;
            primaryTable = new SlotTable(337103191 * this.primaryCount, placeholderKey);
            for (int index = 0; index < this.primaryCount * 337103191; index++) {
                // Each primary node goes into the slot equal to its array position, keyed by its
                // name, with the value built by createPrimaryNode.
                primaryTable.put(index, definition.primaryNodes[index].name, createPrimaryNode(definition.primaryNodes[index]), 116278173);
            }
            secondaryCount = 1748823439 * definition.secondaryNodes.length;
            secondaryTable = new SlotTable(secondaryCount * 2131333487, placeholderKey);
            for (int index = 0; index < 2131333487 * secondaryCount; index++) {
                // Secondary nodes are also built with createPrimaryNode, which puts them into
                // secondaryTable under their own names and positions.
                secondaryTable.put(index, definition.secondaryNodes[index].name, createPrimaryNode(definition.secondaryNodes[index]), 116278173);
            }
            this.children = new DrawCommands[definition.childSpecs.length];
            for (int index = 0; index < definition.childSpecs.length; index++) {
                // Children keep the order of definition.childSpecs, so child positions, and
                // therefore selectedIndex, line up with the spec list.
                this.children[index] = createChildC(context, definition.childSpecs[index]);
            }
        } catch (RuntimeException e) {
            // A failure in any factory call or table put aborts construction. It is rethrown
            // through ModeKind.wrapException with the constructor's tag.
            throw ModeKind.wrapException(e, "hh.<init>(" + ')');
        }
    }

    public final void drawSelectedLevel(Uniform target, float value) {
        this.children[selectedIndex * -1236428711].drawLevel(target, value);
    }

    public Uniform getRenderableOrThrow(String key) throws TextException {
        // Throws TextException with the missing key instead of returning null, so callers never
        // see a null result for a primary name.
        Uniform found = (Uniform) primaryTable.findByKey(key, (short) 26713);
        if (null == found) {
            throw new TextException(key);
        } else {
            return found;
        }
    }

    /**
     * Same name rules as findByName: names that are null are skipped, the first match decides, and
     * an inactive match or no match throws NameException.
     */
    public DrawCommands findChildOrThrow(String childName) throws NameException {
        DrawCommands[] all = this.children;
        for (int index = 0; index < all.length; index++) {
            DrawCommands child = all[index];
            String candidate = child.getNameAt(2003582640);
            if (null != candidate && candidate.equals(childName)) {
                if (!child.isActive()) {
                    throw new NameException(childName);
                }
                return child;
            }
        }

        throw new NameException(childName);
    }

    public final void drawSelectedPair(Uniform target, float x, float y) {
        this.children[selectedIndex * -1236428711].drawAt(target, x, y);
    }

    public final void drawSelectedTripleAlt(Uniform target, float x, float y, float z) {
        this.children[selectedIndex * -1236428711].drawTriple(target, x, y, z);
    }

    public final void drawSelectedArray(Uniform target, float[] values) {
        // The element count passed on is always the full array length, so callers cannot send a
        // prefix of the array. A null array throws before the child is called.
        this.children[selectedIndex * -1236428711].drawArray(target, values, values.length);
    }

    public final void drawSelectedQuadAlt(Uniform target, float x, float y, float z, float w) {
        this.children[selectedIndex * -1236428711].drawColored(target, x, y, z, w);
    }

    public final void drawSelectedQuadB(Uniform target, float x, float y, float z, float w) {
        this.children[selectedIndex * -1236428711].drawColored(target, x, y, z, w);
    }

    public final void drawSelectedBoundsA(Uniform target, Bounds bounds) {
        this.children[selectedIndex * -1236428711].drawTriple(target, bounds.x, bounds.y, bounds.z);
    }

    public final void drawSelectedBoundsB(Uniform target, Bounds bounds) {
        this.children[selectedIndex * -1236428711].drawTriple(target, bounds.x, bounds.y, bounds.z);
    }

    public final void drawSelectedBoundsC(Uniform target, Bounds bounds) {
        this.children[selectedIndex * -1236428711].drawTriple(target, bounds.x, bounds.y, bounds.z);
    }

    public final void drawSelectedColorsB(Uniform target, ColorValues color) {
        this.children[selectedIndex * -1236428711].drawColored(target, color.red, color.green, color.blue, color.alpha);
    }

    public abstract boolean isReadyState();

    public final void setSelectedBounds(int location, Bounds bounds) {
        this.children[selectedIndex * -1236428711].setValue3(location, bounds.x, bounds.y, bounds.z);
    }

    /**
     * On a miss, throws TextException with the key, like getRenderableOrThrow. Any
     * RuntimeException along the way is also wrapped with this method's tag.
     */
    public Uniform getRenderableChecked(String key, int ignored) throws TextException {
        try {
            Uniform found = (Uniform) primaryTable.findByKey(key, (short) -13187);
            if (null == found) {
                throw new TextException(key);
            } else {
                return found;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.aj(" + ')');
        }
    }

    public final void drawSelectedOverlay(Uniform target, Background background) {
        this.children[selectedIndex * -1236428711].drawOverlay(target, background);
    }

    public final void drawSelectedBackgroundB(Uniform target, Background background) {
        this.children[selectedIndex * -1236428711].drawWithBackground(target, background);
    }

    public final void applySelectedBackgroundB(int location, Background background) {
        this.children[selectedIndex * -1236428711].applyBackground(location, background);
    }

    public final void drawSelectedBackgroundC(Uniform target, Background background) {
        this.children[selectedIndex * -1236428711].drawWithBackground(target, background);
    }

    public final void setSelectedTriple(int location, float x, float y, float z) {
        this.children[selectedIndex * -1236428711].setValue3(location, x, y, z);
    }

    public final void drawSelectedOverlayB(Uniform target, Background background, byte ignored) {
        try {
            this.children[selectedIndex * -1236428711].drawOverlay(target, background);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.o(" + ')');
        }
    }

    public final void setSelectedQuad(int location, float x, float y, float z, float w) {
        this.children[selectedIndex * -1236428711].setValue4(location, x, y, z, w);
    }

    public final void drawSelectedArrayB(Uniform target, float[] values, int ignored) {
        try {
            this.children[selectedIndex * -1236428711].drawArray(target, values, values.length);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.l(" + ')');
        }
    }

    public final void setSelectedBoundsB(int location, Bounds bounds) {
        this.children[selectedIndex * -1236428711].setValue3(location, bounds.x, bounds.y, bounds.z);
    }

    /**
     * Any override that adds work here has it run inside a try that wraps a RuntimeException with
     * this method's tag. In this class the body does nothing.
     */
    void reset() {
        try {
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.aa(" + ')');
        }
    }

    public final void setSelectedBoundsC(int location, Bounds bounds) {
        this.children[selectedIndex * -1236428711].setValue3(location, bounds.x, bounds.y, bounds.z);
    }

    /**
     * Unlike drawSelectedArray, the caller picks count, so it can be less than values.length.
     * Whether a count larger than the array is accepted depends on setValues.
     */
    public final void setSelectedArray(int location, float[] values, int count) {
        this.children[selectedIndex * -1236428711].setValues(location, values, count);
    }

    public final void setSelectedArrayB(int location, float[] values, int count) {
        this.children[selectedIndex * -1236428711].setValues(location, values, count);
    }

    public String getDisplayName(int ignored) {
        try {
            return name;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.h(" + ')');
        }
    }

    public final void setSelectedBackgroundB(int location, Background background) {
        this.children[selectedIndex * -1236428711].setBackground(location, background);
    }

    abstract Uniform createSecondaryNode(NodeType node);

    public final void applySelectedBackgroundC(int location, Background background) {
        this.children[selectedIndex * -1236428711].applyBackground(location, background);
    }

    /**
     * Returns the decoded selection; -1 or any other negative value means no child is selected, as
     * in getSelected.
     */
    public final int getSelectedIndexB(int ignored) {
        try {
            return selectedIndex * -1236428711;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.c(" + ')');
        }
    }

    public final void applySelectedBackgroundD(int location, Background background) {
        this.children[selectedIndex * -1236428711].applyBackground(location, background);
    }

    public final void applySelectedIntListenerB(int location, int value, InputListener listener) {
        this.children[selectedIndex * -1236428711].setListener(location, value, listener);
    }

    public abstract void refreshState();

    public final void applySelectedIntListenerC(int location, int value, InputListener listener) {
        this.children[selectedIndex * -1236428711].setListener(location, value, listener);
    }

    /**
     * Checked primary lookup: a missing key becomes TextException rather than null.
     */
    public Uniform getRenderableStrict(String key) throws TextException {
        Uniform found = (Uniform) primaryTable.findByKey(key, (short) -3685);
        if (null == found) {
            throw new TextException(key);
        } else {
            return found;
        }
    }

    public final void setSelectedBoundsD(int location, Bounds bounds) {
        this.children[selectedIndex * -1236428711].setValue3(location, bounds.x, bounds.y, bounds.z);
    }

    public abstract boolean canDeactivate(DrawCommands child);

    public abstract void onStop();

    public int getPrimaryCountB() {
        return 337103191 * this.primaryCount;
    }

    public int getPrimaryCountC() {
        return 337103191 * this.primaryCount;
    }

    public int getPrimaryCountD() {
        return 337103191 * this.primaryCount;
    }

    /**
     * Slot-position access to primaryTable without wrapping. Valid positions run from 0 to the
     * decoded primaryCount minus 1.
     */
    public Uniform getPrimaryRenderableAt(int index) {
        return (Uniform) primaryTable.getSlot(index, 1360734398);
    }

    void onCreate() {
    }

    public abstract void onPause();

    public abstract void onDestroy();

    /**
     * Forwards message to ClientHost.openDialog as its sixth argument, with every other argument
     * fixed. Any RuntimeException from the dialog call is wrapped.
     */
    public static void logMessage(String message, int ignored) {
        try {
            ClientHost.openDialog(0, 0, "", "", "", message, null, 642938826);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.u(" + ')');
        }
    }

    static final void applyLayoutEntry(ScriptState state, int ignored) {
        try {
            // When useSecondary is set, fallbackSlot is the one used. Otherwise primarySlot is
            // used. Whichever slot is chosen must be non-null, or the null dereference is wrapped
            // and rethrown.
            InterfaceSlot slot = state.useSecondary ? state.fallbackSlot : state.primarySlot;
            // Sends the chosen slot's entryId and entryIndex, together with the same ScriptState,
            // to LayoutScripts.applyEntry.
            LayoutScripts.applyEntry(slot.entryId, slot.entryIndex, state, 1898089766);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.el(" + ')');
        }
    }

    static final void applyOffsetEntry(ScriptState state, byte ignored) {
        try {
            // Pops the top object by first moving objectStackPtr down and then reading at the
            // decoded position. That object must be a SoundCache, or the cast fails and the
            // failure is wrapped. The object goes through RotatingSpriteEffect.acquireFromPool,
            // and its result is the one changed.
            SoundCache entry = RotatingSpriteEffect.acquireFromPool((SoundCache) state.objectStack[(state.objectStackPtr -= 489510131) * 717743163], (byte) 78);
            // Moves the int stack pointer back by its fixed encoded step. The lines below read
            // four consecutive ints starting at the new decoded position.
            state.intStackPtr -= 1997820148;
            // The four popped ints, in stack order, are added to level, x, height and z. Each is
            // scaled by that field's own write constant, so the stored encoded values stay
            // consistent.
            entry.level += -1276199623 * state.intStack[-177921259 * state.intStackPtr];
            entry.x += state.intStack[-177921259 * state.intStackPtr + 1] * 1397431443;
            entry.height += state.intStack[-177921259 * state.intStackPtr + 2] * 2074759335;
            entry.z += state.intStack[-177921259 * state.intStackPtr + 3] * 2065660451;
            // Moves objectStackPtr back up by the same constant it was lowered by, then stores the
            // adjusted entry just below the decoded pointer.
            state.objectStack[(state.objectStackPtr += 489510131) * 717743163 - 1] = entry;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.xf(" + ')');
        }
    }

    /**
     * Builds a new array on each call, so a caller that changes its copy never affects another
     * caller's. The order is ONE, ZERO, TWO.
     */
    static Sign[] getDefaultStates(int ignored) {
        try {
            return new Sign[]{Sign.VALUE_ONE, Sign.VALUE_ZERO, Sign.VALUE_TWO};
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.x(" + ')');
        }
    }

    public static void flushAll(byte ignored) {
        try {
            // A null static buffers array leaves the call doing nothing. Otherwise seek is called
            // on each stream in order, and a null element throws and is wrapped.
            if (TimeoutInputStream.buffers != null) {
                ByteStream[] streams = TimeoutInputStream.buffers;
                for (int index = 0; index < streams.length; index++) {
                    streams[index].seek(1714793110);
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "hh.s(" + ')');
        }
    }

    public static int instanceTally;
}
