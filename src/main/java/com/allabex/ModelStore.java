/*
 * Text painter that in fact draws one sprite, loaded from the archive group named by the area
 * descriptor. The readiness checks all ask the archive for that group, the rebuild and reload
 * methods all load it into target, and the draw methods place it by the area's offsets plus
 * alignment against the canvas size. target starts null, so a rebuild has to run before drawing.
 */
package com.allabex;

public class ModelStore implements TextPainter {
    GameClock archive;
    AreaDescriptor area;
    CacheEntry target;
    static GameClock sharedArchive;

    @Override
    public void drawText(boolean bool) {
        if (bool) {
            // X is the area's stored offset plus the category's offset for the sprite width within
            // the canvas width, and Y does the same with spanMode and heights; nothing is drawn
            // when bool is false.
            int x = (area.width * -2066074883) + (area.category.scrollOffset(target.getWidth(), client.canvasWidth * 1032574413, (byte) 35));
            int y = (area.height * -2128575671) + (area.spanMode.measureSpanWithFlag(target.getHeight(), client.canvasHeight * -236741123, (byte) 43));
            target.drawSprite(x, y);
        }
    }

    @Override
    public void rebuildTextIndexed(int dummy) {
        target = QueuedInputSink.loadDefinition(archive, area.groupId * -2072441617, -1098777490);
    }

    @Override
    public boolean isLoaded() {
        return archive.requestGroupFileD(area.groupId * -2072441617, -1041480816);
    }

    @Override
    public boolean isLoadedIndexed(int dummy) {
        return archive.requestGroupFileD(area.groupId * -2072441617, 1624270759);
    }

    @Override
    public void reloadTextPainter() {
        target = QueuedInputSink.loadDefinition(archive, area.groupId * -2072441617, -1098777490);
    }

    ModelStore(GameClock archive, AreaDescriptor area) {
        this.archive = archive;
        this.area = area;
    }

    @Override
    public void rebuildTextPlain() {
        target = QueuedInputSink.loadDefinition(archive, area.groupId * -2072441617, -1098777490);
    }

    @Override
    public void drawTextPrecise(boolean bool, byte b) {
        if (bool) {
            int x = (area.width * -2066074883) + (area.category.scrollOffset(target.getWidth(), client.canvasWidth * 1032574413, (byte) 16));
            int y = (area.height * -2128575671) + (area.spanMode.measureSpanWithFlag(target.getHeight(), client.canvasHeight * -236741123, (byte) 6));
            target.drawSprite(x, y);
        }
    }

    @Override
    public void rebuildTextFallback() {
        target = QueuedInputSink.loadDefinition(archive, area.groupId * -2072441617, -1098777490);
    }

    @Override
    public void rebuildTextDefault() {
        target = QueuedInputSink.loadDefinition(archive, area.groupId * -2072441617, -1098777490);
    }

    @Override
    public boolean isAvailable() {
        return archive.requestGroupFileD(area.groupId * -2072441617, 773428799);
    }

    @Override
    public boolean isComplete() {
        return archive.requestGroupFileD(area.groupId * -2072441617, -2046475884);
    }

    static final void popIntoField(ComponentNode def, ParamSet layer, ScriptState scriptState, int dummy) {
        // Pops one int into morphC, stored scaled like the other fields, then marks the component
        // visible.
        def.morphC = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259] * 1757793491;
        StringCipher.markWidgetVisible(def, -1772626911);
        // An update is queued only when lastKeyHash, read through its multiplier, is -1 and the
        // layer is not shared.
        if (((def.lastKeyHash * -981381797)) == -1 && !layer.shared) {
            ComponentUpdates.queueUpdate((def.definitionId * -1411824739), 65280);
        }
    }

    static final void scriptMulDiv(ScriptState scriptState, int dummy) {
        scriptState.intStackSize -= 424623287;
        long a = (long)scriptState.intStack[-177921259 * scriptState.intStackSize];
        long b = (long)scriptState.intStack[1 + scriptState.intStackSize * -177921259];
        long c = (long)scriptState.intStack[scriptState.intStackSize * -177921259 + 2];
        // The multiply runs in long, so a product past int range survives until the divide:
        // a=100000, c=50000, b=3 gives 5000000000/3 = 1666666666. The quotient is cast back to
        // int, and b = 0 throws ArithmeticException.
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = (int)(c * a / b);
    }

    static final void scriptInvokeNative(ScriptState scriptState, byte dummy) throws ScriptHandler {
        scriptState.intStackSize -= 424623287;
        // The three values read from the lowered stack go to the handler in stack order, and its
        // ScriptHandler exception passes to the caller.
        ScriptHost.handler.invoke(scriptState.intStack[-177921259 * scriptState.intStackSize], scriptState.intStack[scriptState.intStackSize * -177921259 + 1], scriptState.intStack[-177921259 * scriptState.intStackSize + 2], -898051780);
    }

    static final void pushNegativeOne(ScriptState scriptState, byte dummy) {
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -1;
    }
}
