/*
 * Picks network ports from a service type, client mode and world, and runs client logic for
 * dragging interface components, sending a queued request, checking a string against a table entry
 * and fitting the viewport into a canvas. The port methods depend only on their arguments. The
 * other methods read and write shared static state on client, GameClock and the script stacks, so
 * their effects depend on the order in which they are called.
 */
package com.allabex;

public class PortResolver {
    static CacheEntry[] markerModels;

    /**
     * serviceType0 gets the fixed port 43594 whatever the world; any other type gets 40000 plus
     * the world, so world 12 maps to 40012.
     */
    public static int getGamePort(ServiceType serviceType, ClientMode clientMode, int worldId) {
        if(ServiceType.serviceType0 == serviceType) {
            return 43_594;
        }
        return 40_000 + worldId;
    }

    /**
     * Port 80 for serviceType0; otherwise LEGACY mode offsets the world from 12000 and other modes
     * from 7000, so world 5 gives 12005 or 7005. getStreamPort returns the same values.
     */
    public static int getHttpPort(ServiceType serviceType, ClientMode clientMode, int worldId) {
        if(serviceType == ServiceType.serviceType0) {
            return 80;
        }
        if(ClientMode.LEGACY == clientMode) {
            return 12_000 + worldId;
        }
        return worldId + 7_000;
    }

    public static int getStreamPort(ServiceType serviceType, ClientMode clientMode, int worldId) {
        if(serviceType == ServiceType.serviceType0) {
            return 80;
        }
        if(ClientMode.LEGACY == clientMode) {
            return 12_000 + worldId;
        }
        return worldId + 7_000;
    }

    PortResolver() throws Throwable {
        throw new Error();
    }

    /**
     * Port 443 for serviceType0, else 50000 plus the world (world 3 gives 50003); getSecurePortAlt
     * matches this, as getGamePortAlt matches getGamePort.
     */
    public static int getSecurePort(ServiceType serviceType, ClientMode clientMode, int worldId) {
        if(ServiceType.serviceType0 == serviceType) {
            return 443;
        }
        return worldId + 50_000;
    }

    public static int getSecurePortAlt(ServiceType serviceType, ClientMode clientMode, int worldId) {
        if(ServiceType.serviceType0 == serviceType) {
            return 443;
        }
        return 50_000 + worldId;
    }

    public static int getGamePortAlt(ServiceType serviceType, ClientMode clientMode, int worldId) {
        if(ServiceType.serviceType0 == serviceType) {
            return 43_594;
        }
        return 40_000 + worldId;
    }

    /**
     * While drag input is live, the position follows the mouse minus the drag start, clamped to
     * the bounds. On release it either finishes a drag or treats the press as a click, then clears
     * the drag and drop components. With no live input, the drag is dropped once the tick counter
     * passes 1.
     */
    static final void updateDragCamera(int i) {
        StringCipher.markWidgetVisible(client.dragComponent, 1_447_260_087);
        GameClock.ticks -= 48_398_913;
        if(client.dragReady && client.inputActive) {
            int mouseX = InputState.mouseInput.getMouseXAt(801_637_982);
            int mouseY = InputState.mouseInput.getMouseY((byte) 0);
            int x = mouseX - 1_004_119_229 * client.dragStartX;
            int y = mouseY - client.dragStartY * -155_192_191;
            // Clamp the dragged component to the viewport bounds
            if(x < -201_723_731 * client.boundsLeft) {
                x = -201_723_731 * client.boundsLeft;
            }
            // Keeps x plus the component's spareCounterD within boundsLeft plus boundsRight: with
            // left 0, right 500 and spareCounterD 100, an x of 450 becomes 400.
            if(973_396_559 * client.dragComponent.spareCounterD + x > -201_723_731 * client.boundsLeft + -267_576_287 * client.boundsRight) {
                x = -201_723_731 * client.boundsLeft + -267_576_287 * client.boundsRight - 973_396_559 * client.dragComponent.spareCounterD;
            }
            if(y < -1_477_678_567 * client.boundsTop) {
                y = -1_477_678_567 * client.boundsTop;
            }
            if(1_012_315_125 * client.dragComponent.spareCounterS + y > -834_137_941 * client.boundsBottom + -1_477_678_567 * client.boundsTop) {
                y = -834_137_941 * client.boundsBottom + -1_477_678_567 * client.boundsTop - client.dragComponent.spareCounterS * 1_012_315_125;
            }
            int relX;
            int relY;
            // Positions stay absolute when the drop target is the root component; otherwise they
            // are taken relative to boundsLeft and boundsTop and shifted by the drop component's
            // spareCounterH and spareCounterR.
            if(client.dropComponent == NullComponent.rootComponent) {
                relX = x;
                relY = y;
            }
            else {
                relX = 1_084_146_721 * client.dropComponent.spareCounterH + (x - -201_723_731 * client.boundsLeft);
                relY = y - -1_477_678_567 * client.boundsTop + client.dropComponent.spareCounterR * -1_852_605_925;
            }
            if(!InputState.mouse.isDown(-1_612_808_729)) {
                // On release after a real drag, the script stored in onDragStart is queued with
                // the release point.
                if(client.dragStarted) {
                    CursorHelper.resetCursor((byte) 83);
                    if(null != client.dragComponent.onDragStart) {
                        ScriptFrameNode record = new ScriptFrameNode();
                        record.source = client.dragComponent;
                        record.mouseX = -2_092_427_011 * relX;
                        record.mouseY = 1_075_691_485 * relY;
                        ComponentNode parent = client.findParent(client.dragComponent);
                        ComponentNode target = client.hoverComponent;
                        boolean found = false;
                        // Walk up the hovered component's parents looking for the dragged component's layer
                        for(; null != target && -1_729_260_059 * target.ambientColor != -1 && null != parent; target = Lookup.layers[(-1_411_824_739 * target.definitionId) >> 16].components[target.ambientColor * -1_729_260_059 & 0xFFFF]) {
                            if(parent.definitionId * -1_411_824_739 == -1_411_824_739 * target.definitionId) {
                                found = true;
                                break;
                            }
                        }
                        // If the hovered component is not under the dragged component's parent,
                        // the script targets the root component instead of the hovered one.
                        if(null != target && null != parent && parent != NullComponent.rootComponent && !found) {
                            record.target = NullComponent.rootComponent;
                        }
                        else {
                            record.target = client.hoverComponent;
                        }
                        record.args = client.dragComponent.onDragStart;
                        PacketQueue.waitForResponse(record, (byte) -93);
                    }
                    if(null != client.hoverComponent && client.findParent(client.dragComponent) != null) {
                        DragController.sendInteraction(client.dragComponent, client.hoverComponent, -504_908_856);
                    }
                }
                else if((1 != -2_132_859_573 * client.menuOptionMode && !NetworkStatus.isOffline(-672_365_008)) || -1_773_906_979 * InteractionState.entryCount <= 2) {
                    if(PlayerState.isBusy(1_199_692_896)) {
                        MinimapWalker.walkTo(client.clickX * -651_511_537 + 1_004_119_229 * client.dragStartX, client.dragStartY * -155_192_191 + client.clickY * 1_334_575_939, -1_316_140_598);
                    }
                }
                else {
                    MinimapWalker.walkTo(client.clickX * -651_511_537 + client.dragStartX * 1_004_119_229, 1_334_575_939 * client.clickY + client.dragStartY * -155_192_191, -599_165_220);
                }
                client.dragComponent = null;
                client.dropComponent = null;
            }
            else {
                // A drag starts only once the tick count exceeds the component's cursorFlags and
                // the pointer has moved more than interactFlags from the click point on either
                // axis; with interactFlags 5, a move of 6 starts it and a move of 5 does not.
                if(1_778_479_679 * GameClock.ticks > -1_342_407_109 * client.dragComponent.cursorFlags) {
                    int dx = x - -651_511_537 * client.clickX;
                    int dy = y - 1_334_575_939 * client.clickY;
                    if(dx > 415_497_847 * client.dragComponent.interactFlags || dx < -(415_497_847 * client.dragComponent.interactFlags) || dy > 415_497_847 * client.dragComponent.interactFlags || dy < -(415_497_847 * client.dragComponent.interactFlags)) {
                        client.dragStarted = true;
                    }
                }
                // Once the drag has started, onDragEnd is queued on every call while the button
                // stays held.
                if(client.dragComponent.onDragEnd != null && client.dragStarted) {
                    ScriptFrameNode record = new ScriptFrameNode();
                    record.source = client.dragComponent;
                    record.mouseX = -2_092_427_011 * relX;
                    record.mouseY = 1_075_691_485 * relY;
                    record.args = client.dragComponent.onDragEnd;
                    PacketQueue.waitForResponse(record, (byte) -1);
                }
            }
        }
        else if(GameClock.ticks * 1_778_479_679 > 1) {
            client.dragComponent = null;
            client.dropComponent = null;
        }
    }

    /**
     * Pops a PendingRequest and hands it to the sender at the head of the queue. The queue must
     * report READY, or a RuntimeException is thrown after the pop has already happened.
     */
    static final void executeSendPacket(ScriptState arg, int i) {
        PendingRequest request = (PendingRequest) arg.objectStack[(arg.objectStackSize -= 489_510_131) * 717_743_163];
        if(QueueOwner.queue.stateOf((short) -1_535) != PoolState.READY) {
            throw new RuntimeException();
        }
        ((RequestSender) QueueOwner.queue.peek((byte) 6)).send(request, (short) 28_517);
        client.repaintRequested = true;
    }

    /**
     * Pops an id from the int stack and a string from the object stack, then pushes 1 if the entry
     * for that id matches the string, else 0. An id of -1 or a non-NAMED entry throws after both
     * pops.
     */
    static final void executeStringCheck(ScriptState arg, int i) {
        int id = arg.intStack[(arg.intStackSize -= 1_573_196_861) * -177_921_259];
        String string = (String) arg.objectStack[(arg.objectStackSize -= 489_510_131) * 717_743_163];
        if(-1 == id) {
            throw new RuntimeException();
        }
        IndexedTable entry = (IndexedTable) LinkedCacheHolder.entries.get(id, (byte) 66);
        if(EntryType.NAMED != entry.type) {
            throw new RuntimeException();
        }
        arg.intStack[(arg.intStackSize += 1_573_196_861) * -177_921_259 - 1] = entry.nameMatches(string, (byte) -114) ? 1 : 0;
    }

    /**
     * Sizes below 1 become 1, which keeps the later divisions away from zero. The render scale
     * moves from scaleMin to scaleMax as the height goes past 334, clamped to 0 to 100: a height
     * of 384 with scaleMin 256 and scaleMax 512 gives 256 + 256*50/100 = 384.
     */
    public static final void layoutViewport(int offsetX, int offsetY, int canvasWidth, int canvasHeight, boolean drawBars, byte unused) {
        if(canvasWidth < 1) {
            canvasWidth = 1;
        }
        if(canvasHeight < 1) {
            canvasHeight = 1;
        }
        int resScale = canvasHeight - 334;
        if(resScale < 0) {
            resScale = 0;
        }
        else if(resScale > 100) {
            resScale = 100;
        }
        int dynRender = (client.scaleMax - client.scaleMin) * resScale / 100 + client.scaleMin;
        int scaleFactor = canvasHeight * dynRender * 512 / (canvasWidth * 334);
        int newWidth;
        int offR;
        // Out-of-range aspect ratios are letterboxed with black bars
        if(scaleFactor < client.ratioMin) {
            newWidth = canvasWidth * client.ratioMin;
            dynRender = 334 * newWidth / (canvasHeight * 512);
            if(dynRender > client.heightMax) {
                dynRender = client.heightMax;
                offR = (canvasWidth - canvasHeight * dynRender * 512 / (334 * client.ratioMin)) / 2;
                if(drawBars) {
                    Renderer.renderContext.clear();
                    Renderer.renderContext.drawRectangleDefault(offsetX, offsetY, offR, canvasHeight, -16_777_216, 1_382_977_908);
                    Renderer.renderContext.drawRectangleDefault(canvasWidth + offsetX - offR, offsetY, offR, canvasHeight, -16_777_216, 127_867_312);
                }
                offsetX += offR;
                canvasWidth -= 2 * offR;
            }
        }
        else if(scaleFactor > client.ratioMax) {
            newWidth = client.ratioMax * canvasWidth;
            dynRender = 334 * newWidth / (512 * canvasHeight);
            if(dynRender < client.heightMin) {
                dynRender = client.heightMin;
                offR = (canvasHeight - 334 * (client.ratioMax * canvasWidth) / (dynRender * 512)) / 2;
                if(drawBars) {
                    Renderer.renderContext.clear();
                    Renderer.renderContext.drawRectangleDefault(offsetX, offsetY, canvasWidth, offR, -16_777_216, 1_303_154_945);
                    Renderer.renderContext.drawRectangleDefault(offsetX, canvasHeight + offsetY - offR, canvasWidth, offR, -16_777_216, 495_625_494);
                }
                offsetY += offR;
                canvasHeight -= 2 * offR;
            }
        }
        // The (short) cast binds to the width and height alone, before the multiply.
        client.cameraTarget = dynRender * canvasHeight / 334 * -1_079_521_045;
        client.viewportX = -1_816_065_883 * offsetX;
        client.viewportY = -1_285_210_337 * offsetY;
        client.viewportWidth = (short) canvasWidth * -1_160_313_067;
        client.viewportHeight = (short) canvasHeight * -65_773_953;
    }
}
