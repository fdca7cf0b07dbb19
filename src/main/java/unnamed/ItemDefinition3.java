/*
 * Holds one immutable record (a name, a text alignment, a layout mode, offsets and several
 * numbers) decoded from a BufferReader, together with static helpers for scripts, window sizing,
 * webcams and model groups. readConfig, readVariant and readSpec each read the same field sequence
 * and pass it to the constructor, which stores each number multiplied by its own constant. All
 * three SlotProvider methods return WidgetKind.DEFAULT regardless of the record. The helpers share
 * state only through other classes' static fields, such as script stacks and client window
 * dimensions.
 */
package unnamed;

import java.awt.Container;
import java.awt.Insets;

public class ItemDefinition3 implements SlotProvider {


    public final int offsetX;


    public final int firstByte;


    /**
     * Chosen by indexing the array from HostPinger.getKinds with an unsigned byte, so that byte
     * must be below the array's length.
     */
    public final TextAlignment alignment;


    public final int thirdByte;


    public final String name;


    public final int firstShort;

    public final int secondByte;


    public final int offsetY;


    /**
     * Chosen by indexing the array from Position.getKinds with an unsigned byte, so that byte must
     * be below the array's length.
     */
    public final LayoutMode layoutMode;

    /**
     * Read with readUnsignedSmartNullable, unlike the fixed-width numbers.
     */
    public final int smartValue;

    public final int firstInt;

    public final int secondShort;

    public final int secondInt;

    /**
     * Stores the name, alignment and layout as given, and every int multiplied by a per-field
     * constant; overflow wraps silently, as Java int multiplication does.
     */
    ItemDefinition3(String name, TextAlignment alignment, LayoutMode layoutMode, int offsetX, int offsetY, int firstByte, int secondByte, int thirdByte, int firstShort, int secondShort, int smartValue, int firstInt, int secondInt) {
        try {
            this.name = name;
            this.alignment = alignment;
            this.layoutMode = layoutMode;
            this.offsetX = offsetX * -178707065;
            this.offsetY = offsetY * 766206605;
            this.firstByte = firstByte * 236604423;
            this.secondByte = secondByte * 1516528853;
            this.thirdByte = thirdByte * -233478025;
            this.firstShort = firstShort * 914811991;
            this.secondShort = secondShort * 907769555;
            this.smartValue = smartValue * -1293052381;
            this.firstInt = firstInt * -990845887;
            this.secondInt = secondInt * 1559239297;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "kz.<init>(" + ')');
        }
    }

    @Override
    public WidgetKind getState(byte unused) {
        try {
            return WidgetKind.DEFAULT;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "kz.i(" + ')');
        }
    }

    @Override
    public WidgetKind getMode() {
        return WidgetKind.DEFAULT;
    }

    /**
     * Reads fields strictly in constructor order: a C string, two unsigned bytes used as kind
     * indexes, two signed shorts, three unsigned bytes, two unsigned shorts, a nullable smart and
     * two readIntMixedB ints. Reordering a read here would shift every later field. An index byte
     * past the end of its kinds array throws ArrayIndexOutOfBoundsException, which is not caught
     * here.
     */
    public static ItemDefinition3 readConfig(BufferReader buffer) {
        String name = buffer.readCString(-276771687);
        TextAlignment alignment = HostPinger.getKinds(1452602500)[buffer.readUnsignedByte(515735249)];
        LayoutMode layoutMode = Position.getKinds(1573196861)[buffer.readUnsignedByte(689383767)];
        int offsetX = buffer.readShortSigned(778425238);
        int offsetY = buffer.readShortSigned(-221977251);
        int firstByte = buffer.readUnsignedByte(727169681);
        int secondByte = buffer.readUnsignedByte(1977713846);
        int thirdByte = buffer.readUnsignedByte(540773047);
        int firstShort = buffer.readUnsignedShort((byte) 0);
        int secondShort = buffer.readUnsignedShort((byte) 0);
        int smartValue = buffer.readUnsignedSmartNullable(-1814917851);
        int firstInt = buffer.readIntMixedB((byte) 19);
        int secondInt = buffer.readIntMixedB((byte) 23);
        return new ItemDefinition3(name, alignment, layoutMode, offsetX, offsetY, firstByte, secondByte, thirdByte, firstShort, secondShort, smartValue, firstInt, secondInt);
    }

    /**
     * Pops two ints, the value from the top and the index below it, then stores the value at index
     * minus 1 in the component's script state, so script index 1 writes slot 0.
     */
    static final void pushArrayElement(ComponentState component, ScriptState script, int unused) {
        try {
            int value = script.intStack[(script.stackPointer -= 1573196861) * -177921259];
            int index = script.intStack[(script.stackPointer -= 1573196861) * -177921259] - 1;
            // Only components whose scaled type equals 2 are accepted; any other type throws after
            // both values have already been popped.
            if (2 != component.componentType * 1065495081) {
                throw new RuntimeException("");
            } else {
                ObjectDefinition3 definition = (ObjectDefinition3) Clock.definitionCache.get(component.definitionId * 1842930805, (byte) 124);
                // Script state is created on first use from the cached definition and kept for
                // later calls.
                if (null == component.scriptState) {
                    component.scriptState = new ScriptState2(definition, false);
                }

                // The seed is refreshed on every call before the index check, so an invalid index
                // still changes it.
                component.scriptState.seed = -3092131591134023121L * GameRunner.getSeed((byte) 80);
                // Valid zero-based indexes run from 0 to modelIdsAlt.length − 1; a script index of
                // 0 becomes −1 and throws.
                if (index >= 0 && index < definition.modelIdsAlt.length) {
                    component.scriptState.values[index] = value;
                    // Refresh runs only after a successful store.
                    ScriptHelper.refresh(component, 133151841);
                } else {
                    throw new RuntimeException("");
                }

            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "kz.tp(" + ')');
        }
    }

    /**
     * Decodes exactly as readConfig does; only the extra int arguments to the reader calls differ.
     */
    public static ItemDefinition3 readVariant(BufferReader buffer) {
        String name = buffer.readCString(-426490593);
        TextAlignment alignment = HostPinger.getKinds(1452602500)[buffer.readUnsignedByte(1284356478)];
        LayoutMode layoutMode = Position.getKinds(1573196861)[buffer.readUnsignedByte(668249809)];
        int offsetX = buffer.readShortSigned(1767516783);
        int offsetY = buffer.readShortSigned(-530760948);
        int firstByte = buffer.readUnsignedByte(1697336665);
        int secondByte = buffer.readUnsignedByte(865385245);
        int thirdByte = buffer.readUnsignedByte(1709428868);
        int firstShort = buffer.readUnsignedShort((byte) 0);
        int secondShort = buffer.readUnsignedShort((byte) 0);
        int smartValue = buffer.readUnsignedSmartNullable(-2068807087);
        int firstInt = buffer.readIntMixedB((byte) 12);
        int secondInt = buffer.readIntMixedB((byte) 8);
        return new ItemDefinition3(name, alignment, layoutMode, offsetX, offsetY, firstByte, secondByte, thirdByte, firstShort, secondShort, smartValue, firstInt, secondInt);
    }

    /**
     * Decodes exactly as readConfig does; only the extra int arguments to the reader calls differ.
     */
    public static ItemDefinition3 readSpec(BufferReader buffer) {
        String name = buffer.readCString(1772209549);
        TextAlignment alignment = HostPinger.getKinds(1452602500)[buffer.readUnsignedByte(2047313745)];
        LayoutMode layoutMode = Position.getKinds(1573196861)[buffer.readUnsignedByte(1581918836)];
        int offsetX = buffer.readShortSigned(278067165);
        int offsetY = buffer.readShortSigned(-616086945);
        int firstByte = buffer.readUnsignedByte(1782437373);
        int secondByte = buffer.readUnsignedByte(1423272256);
        int thirdByte = buffer.readUnsignedByte(1524980273);
        int firstShort = buffer.readUnsignedShort((byte) 0);
        int secondShort = buffer.readUnsignedShort((byte) 0);
        int smartValue = buffer.readUnsignedSmartNullable(207284668);
        int firstInt = buffer.readIntMixedB((byte) -55);
        int secondInt = buffer.readIntMixedB((byte) 72);
        return new ItemDefinition3(name, alignment, layoutMode, offsetX, offsetY, firstByte, secondByte, thirdByte, firstShort, secondShort, smartValue, firstInt, secondInt);
    }

    // Recomputes the drawing area from the parent container, minus its insets, and repositions the canvas.
    static void updateWindowSize(int unused) {
        // The whole resize runs under the clientRef monitor, so it does not interleave with other
        // code synchronized on that object.
        try {
            synchronized (ClientIndexTable.clientRef) {
                // Nothing is resized while AnimationRegistry.pending is set or when no parent
                // container is found.
                if (null != AnimationRegistry.pending) {
                    return;
                }

                Container container = PortKind.getParentContainer(-352024364);
                if (container == null) {
                    return;
                }

                ScriptOps10.sharedCounter = container.getSize().width * -1370278695;
                client.windowHeight = container.getSize().height * 1780383785;
                // Insets are subtracted only when the parent is ClientCanvas.canvas, matching the
                // inset offset added to the canvas location below.
                if (ClientCanvas.canvas == container) {
                    Insets insets = ClientCanvas.canvas.getInsets();
                    ScriptOps10.sharedCounter -= -1370278695 * (insets.right + insets.left);
                    client.windowHeight -= insets.bottom * 1780383785 + insets.top * 1780383785;
                }

                // A width or height that ends up zero or negative, for example from insets larger
                // than the container, is replaced by a fixed fallback value.
                if (ScriptOps10.sharedCounter * -1456862359 <= 0) {
                    ScriptOps10.sharedCounter = -1370278695;
                }

                if (client.windowHeight * -1592189927 <= 0) {
                    client.windowHeight = 1780383785;
                }

                // Layout kind 1 takes the sidebar width and height as the drawing area and centers
                // it horizontally at the top. A width term of 1000 and a sidebar term of 765 give
                // (1000 − 765) / 2 = 117 by integer division. Other kinds defer to
                // BufferCodec.updateLayout.
                if (Platform2.getLayoutKind(1293683396) != 1) {
                    BufferCodec.updateLayout(-58604873);
                } else {
                    MarkupTags.count = client.sidebarWidth * 1948103903;
                    client.offsetX = ((ScriptOps10.sharedCounter * -1456862359 - client.sidebarWidth * 1032574413) / 2) * 1171660861;
                    RotationState.activeCount = client.sidebarHeight * -1792763331;
                    client.offsetY = 0;
                }

                if (SetupLauncher.sharedBuffer != Flagged.NONE && -1657372973 * MarkupTags.count < 1024 && RotationState.activeCount * -1106506047 < 768) {
                    ;
                }

                // The canvas is resized before the renderer, and the renderer's caches are reset
                // with the current clock only after its own resize.
                GameCanvas.drawCanvas.setSize(MarkupTags.count * -1657372973, RotationState.activeCount * -1106506047);
                if (Dimensions.renderer != null) {
                    Dimensions.renderer.resize(GameCanvas.drawCanvas, MarkupTags.count * -1657372973, RotationState.activeCount * -1106506047, (byte) -33);
                    UrlFetchTask.resetCaches(Dimensions.renderer, Clock.now(-2110211739));
                }

                // Mirrors the inset handling above, so the canvas sits inside the container's
                // borders only when the container is the client canvas.
                if (ClientCanvas.canvas == container) {
                    Insets insets = ClientCanvas.canvas.getInsets();
                    GameCanvas.drawCanvas.setLocation(insets.left + client.offsetX * -361793771, insets.top + client.offsetY * 1586940713);
                } else {
                    GameCanvas.drawCanvas.setLocation(client.offsetX * -361793771, client.offsetY * 1586940713);
                }

                // After placement, diagnostics are logged, pending widgets are notified when
                // pendingIndex is not −1, and the letterbox is redrawn last, once the new sizes
                // and offsets are in place.
                BaseRenderable.logDiagnostics((byte) 31);
                if (-1 != 989304937 * client.pendingIndex) {
                    BoundedCounter2.notifyWidgetUpdate(true, (byte) 70);
                }

                WindowBorderWidget.drawLetterbox((byte) -13);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "kz.fq(" + ')');
        }
    }

    static final void dispatchScriptCall(ScriptState script, int unused) {
        try {
            // Makes the same frame choice as dispatchStringSetting in CameraController3, but sends
            // the name and arguments to SceneLoader.setBooleanFromStack.
            InterfaceSlot frame = script.useSecondFrame ? script.secondFrame : script.firstFrame;
            SceneLoader.setBooleanFromStack(frame.scriptName, frame.scriptArgs, script, 111283618);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "kz.fj(" + ')');
        }
    }

    static void loadWebcams(byte unused) {
        try {
            // Replaces the cached device list on each call; if the query throws, the previous list
            // stays in place and the exception is rethrown wrapped.
            RenderFlags2.webcamDevices = ScriptOpcode.twitchApi.GetWebcamDevices();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "kz.ac(" + ')');
        }
    }

    static TrackGroup readModel(BufferReader buffer, int id, byte unused) {
        try {
            // Java evaluates arguments left to right, so the header is read in parameter order:
            // two C strings, two readIntMixedB ints, a byte that counts as true only when it
            // equals 1, and two more unsigned bytes.
            TrackGroup group = new TrackGroup(id, buffer.readCString(-1018447750), buffer.readCString(-187513587), buffer.readIntMixedB((byte) -53), buffer.readIntMixedB((byte) -32), buffer.readUnsignedByte(587673722) == 1, buffer.readUnsignedByte(2146904073), buffer.readUnsignedByte(490657744));
            // The entry count is one unsigned byte, so a group read here holds 0 to 255 entries.
            int count = buffer.readUnsignedByte(916335420);

            for (int index = 0; index < count; ++index) {
                // Each entry is one unsigned byte followed by eight unsigned shorts, read in
                // argument order.
                group.entries.add(new BoundsRegion(buffer.readUnsignedByte(1300332783), buffer.readUnsignedShort((byte) 0), buffer.readUnsignedShort((byte) 0), buffer.readUnsignedShort((byte) 0), buffer.readUnsignedShort((byte) 0), buffer.readUnsignedShort((byte) 0), buffer.readUnsignedShort((byte) 0), buffer.readUnsignedShort((byte) 0), buffer.readUnsignedShort((byte) 0)), (byte) -55);
            }

            // Bounds are recomputed once, after all entries are added, and this also runs when
            // there are none.
            group.recomputeBounds(292610934);
            return group;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "kz.s(" + ')');
        }
    }

    @Override
    public WidgetKind getFlags() {
        return WidgetKind.DEFAULT;
    }
}
