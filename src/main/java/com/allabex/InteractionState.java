package com.allabex;

import java.util.List;

// Right-click menu state: entry lists, menu and sub-menu layout, and the
// lookup of the entry under the mouse cursor.
// Stored ints are kept in multiplied form; every read multiplies by the
// matching constant to get the real value back.
public class InteractionState {
    public static final int LINE_SPACING = 4;
    static final int ACTION_CODE = 409;
    static int menuTargetY;
    static int menuCursorX;
    static final int LINE_HEIGHT = 31;
    public static boolean disabled;
    static boolean clanMode;
    static NamedBucket activeEntry;
    static final int ACTION_NONE = 0;
    static int anchorY;
    static final int ACTION_SELECT = 2;
    /**
     * Kept in multiplied form. getActiveFont replaces the starting value from the font metrics.
     */
    static int rowSpacing = -769317872;
    static NodeRing2 activeSession;
    public static int groupCount;
    static final int MENU_HEADER_HEIGHT = 31;
    static NodeHashTable entryTable;
    static LinkList entityList;
	static NodeHashTable activeStream;
   static CameraHeight cameraHeight;
   static NodeRing2 normalOptions;
   static NodeRing2 priorityOptions;
   static int cachedCount = 0;
   static ScheduledEvent pendingEntry;
    static int fadeAmount;
    static MenuContext menuContext;
    static EffectList secondaryEntries;
    static EffectList tertiaryEntries;
    static ObjectCache bufferPool;
    static int clanY;
    static ComponentNode menuTarget;
    static int menuCursorOffset;
    static final int TYPE_ROOT = 1;
    static int menuSourceX;
    static final int MODE_FOCUS = 5;
    static int anchorX;
    static BlendMode activeMenuState;
    public static int entryCount;
    static BlendMode cameraBuffer;
    static Matrix42 cameraRef;
    public static boolean alternateRender;
    static int menuHoverIndex;
    public static int hoverIndex;
    static float[] menuColorTable;
    static final int FLAG_NONE = 0;
    static final int FLAG_ACTIVE = 1;
    static final int SLOT_SECOND = 2;
    static final int SLOT_THIRD = 3;
    static int menuPrimaryId;
    static final int MAX_MENU_DEPTH_CHECK = 514;
    static final int MODE_PASSIVE = 6;
    public static final int MODE_ACTIVE = 7;
    static final int MODE_DISABLED = 8;
    static FadingModel menuCache;

    static {
        disabled = false;
        clanMode = false;
        activeEntry = null;
        menuCursorX = 0;
        entryCount = 0;
        groupCount = 0;
        activeSession = new NodeRing2();
        entryTable = new NodeHashTable(16);
        entityList = new LinkList();
        secondaryEntries = new EffectList();
        tertiaryEntries = new EffectList();
        bufferPool = new ObjectCache(30);
        menuTarget = null;
        menuPrimaryId = 546620633;
        menuTargetY = 929001489;
        menuSourceX = -577816895;
        menuCursorOffset = -263000847;
        anchorX = 0;
        anchorY = 0;
        activeMenuState = null;
        cameraBuffer = new BlendMode();
        cameraRef = new Matrix42();
        alternateRender = false;
        menuHoverIndex = 0;
        hoverIndex = -364531017;
        menuColorTable = new float[4];
    }

    /**
     * Same steps as closeMenu.
     */
    public static void closeMenuAlt() {
        HoverState.clear(1659418978);
        disabled = false;
        ByteReader.markDirtyRects(-1660510563 * RectFalloffFunction.counter, EnumOption.counter * -1629727755, NodeHashTable.counter * 73642887, AlphaSource.sequenceCounter * -1138689281, 951551529);
        WidgetPathRecorder.regionCache = null;
        MenuHover.selectedEntry = null;
    }

    /**
     * Duplicate of showSubMenu. It does nothing unless the main menu is open, and it stores the
     * sub-menu position in clanY, MenuLayout.subMenuY and SubMenuSize.width.
     */
    static void showSubMenuAltTwo(NamedBucket stream, int y) {
        if (!disabled) {
            return;
        }
        BitmapFont metrics = ClanState.pickViewport(-1660510563);
        int width = 0;
        for (ScheduledEvent option = (ScheduledEvent) stream.entries.getFirst(394218445); null != option; option = (ScheduledEvent) stream.entries.advanceCursor(1839798757)) {
            int msgLen;
            msgLen = SplineUtils.measureTextWidth(option, metrics, 1989752133);
            if (msgLen > width) {
                width = msgLen;
            }
        }
        width += 8;
        int height = 21 + stream.size * -879766033 * (rowSpacing * 216448449);
        SceneConfig.viewportExtra = -682288741 * ((alternateRender ? 26 : 22) + stream.size * -879766033 * (216448449 * rowSpacing));
        int subX = 73642887 * NodeHashTable.counter + -1660510563 * RectFalloffFunction.counter;
        if (width + subX > -1657372973 * MarkupTags.count) {
            subX = -1660510563 * RectFalloffFunction.counter - width;
        }
        if (subX < 0) {
            subX = 0;
        }
        int topOffset = alternateRender ? (-453971109 * metrics.paddingTop) + 20 + 1 : 31;
        int subY = (y - topOffset + (-453971109 * metrics.paddingTop)) + 1;
        if (subY + height > -1106506047 * SharedLevelSetting.sharedLevel) {
            subY = -1106506047 * SharedLevelSetting.sharedLevel - height;
        }
        if (subY < 0) {
            subY = 0;
        }
        clanY = subX * 1905142735;
        CameraPacketSender.pendingCount = subY * 602373369;
        AssetRequestManager.instanceCount = width * -1168545627;
        activeEntry = stream;
    }

    static boolean isOptionEnabledStub() {
        return OptionCheck.isEnabled(ClientOptions.current.publicChatOption, -247120611);
    }

    /**
     * Picks a colour tag from current - before, from red for a drop of more than 9, through
     * orange, to yellow at 0, then to green for a rise of more than 9. For example, before 20 and
     * current 15 give delta -5, which falls in the band for -6 to -4.
     */
    static String getDeltaColorTag(int before, int current) {
        int delta = current - before;
        if (delta < -9) {
            return MiscHelper.wrapColourTag(16711680, -768669893);
        } else if (delta < -6) {
            return MiscHelper.wrapColourTag(16723968, 1604929762);
        } else if (delta < -3) {
            return MiscHelper.wrapColourTag(16740352, -802281997);
        } else if (delta < 0) {
            return MiscHelper.wrapColourTag(16756736, 680548438);
        } else {
            if (delta > 9) {
                return MiscHelper.wrapColourTag(65280, 1800010417);
            } else if (delta > 6) {
                return MiscHelper.wrapColourTag(4259584, 928068924);
            } else if (delta > 3) {
                return MiscHelper.wrapColourTag(8453888, 1975741926);
            } else if (delta > 0) {
                return MiscHelper.wrapColourTag(12648192, -835871238);
            } else {
                return MiscHelper.wrapColourTag(16776960, 1346341954);
            }
        }
    }

    public static ScheduledEvent getHoveredMessage() {
        return MenuHover.selectedEntry;
    }

    /**
     * Joins action, target and suffix with the localized separator. A null or empty target or
     * suffix is left out together with its separator, so an entry with neither is just the action.
     * descriptor itself must not be null.
     */
    static String buildMessageText(ScheduledEvent descriptor) {
        if (null != descriptor.tag && descriptor.tag.length() != 0) {
            if (null != descriptor.name && descriptor.name.length() > 0) {
                return descriptor.label + MenuStrings.entrySeparator.get(SoftwareFontRenderer.language, 1367453176) + descriptor.name + MenuStrings.entrySeparator.get(SoftwareFontRenderer.language, 1665236190) + descriptor.tag;
            }
            return descriptor.label + MenuStrings.entrySeparator.get(SoftwareFontRenderer.language, 1170836943) + descriptor.tag;
        }
        if (descriptor.name != null && descriptor.name.length() > 0) {
            return descriptor.label + MenuStrings.entrySeparator.get(SoftwareFontRenderer.language, 1354227831) + descriptor.name;
        }
        return descriptor.label;
    }

    static boolean isWidgetSelectable(CollisionCheck widget, PacketReader reader) {
        return widget != null && widget.matchesWith(reader, client.interactionTargets, 1417941187 * client.conditionLevel, PacketSenderTask.conditionState, 1243718667);
    }

    /**
     * Repaints the area the menu covered before clearing hover state, using the stored bounds that
     * are still valid at this point.
     */
    public static void closeMenu() {
        HoverState.clear(1460331176);
        disabled = false;
        ByteReader.markDirtyRects(-1660510563 * RectFalloffFunction.counter, EnumOption.counter * -1629727755, NodeHashTable.counter * 73642887, AlphaSource.sequenceCounter * -1138689281, 567767836);
        WidgetPathRecorder.regionCache = null;
        MenuHover.selectedEntry = null;
    }

    /**
     * Returns the identifier of the entry under the mouse, or -1. It returns -1 when an overlay is
     * active, when nothing is hovered, or when the cursor is outside every row. While the menu is
     * closed it reports the hovered or selected entry instead, depending on useSelectedEntry.
     */
    static int getMenuEntryUnderCursor() {
        if (null == client.activeOverlay) {
            if (!disabled) {
                if (TextWriter.scriptRunner.useSelectedEntry) {
                    if (MenuHover.selectedEntry != null) {
                        return MenuHover.selectedEntry.id * -937198927;
                    }
                } else if (WidgetPathRecorder.regionCache != null) {
                    return WidgetPathRecorder.regionCache.id * -937198927;
                }
            } else {
                BitmapFont metrics = ClanState.pickViewport(-1660510563);
                // snapY holds the mouse x and snapX the mouse y. The x value is tested against the
                // horizontal menu bounds and the y value against each row.
                int snapY = InputState.mouseInput.getMouseXAt(1101655059);
                int snapX = InputState.mouseInput.getMouseY((byte) 0);
                if (!clanMode) {
                    if (snapY > RectFalloffFunction.counter * -1660510563 && snapY < 73642887 * NodeHashTable.counter + RectFalloffFunction.counter * -1660510563) {
                        int foundIndex = -1;
                        // The flat list is drawn bottom-up, so index 0 is the lowest row. With
                        // menuY 100, three entries and spacing 15, entry 0 has rowY 31 + 100 +
                        // 2*15 = 161. The loop never breaks, so if row bands overlap, the last
                        // match wins.
                        for (int i = 0; i < entryCount * -1773906979; i++) {
                            if (alternateRender) {
                                int rowY = (1 + (20 + -1629727755 * EnumOption.counter + -453971109 * metrics.paddingTop)) + (entryCount * -1773906979 - 1 - i) * (rowSpacing * 216448449);
                                // A row is hit when the cursor y lies strictly between rowY -
                                // ascent - 1 and rowY + descent. That band is the text's own
                                // height around its baseline.
                                if (snapX > rowY - -453971109 * metrics.paddingTop - 1 && snapX < rowY + -225702177 * metrics.paddingBottom) {
                                    foundIndex = i;
                                }
                            } else {
                                int rowY = 31 + -1629727755 * EnumOption.counter + (-1773906979 * entryCount - 1 - i) * (216448449 * rowSpacing);
                                if (snapX > rowY - metrics.paddingTop * -453971109 - 1 && snapX < rowY + -225702177 * metrics.paddingBottom) {
                                    foundIndex = i;
                                }
                            }
                        }
                        // foundIndex counts rows from the first entry of activeSession, so the
                        // walk order here must match the order the rows were numbered in.
                        if (-1 != foundIndex) {
                            int i = 0;
                            NodeIterator optionIterator = new NodeIterator(activeSession);
                            for (ScheduledEvent descriptor = (ScheduledEvent) optionIterator.restartNextThird(1682891923); null != descriptor; descriptor = (ScheduledEvent) optionIterator.next()) {
                                if (i++ == foundIndex) {
                                    return -937198927 * descriptor.id;
                                }
                            }
                        }
                    }
                } else {
                    if (snapY > -1660510563 * RectFalloffFunction.counter && snapY < NodeHashTable.counter * 73642887 + -1660510563 * RectFalloffFunction.counter) {
                        int foundIndex = -1;
                        // In clan mode the groups are drawn top-down, so index 0 is the top row.
                        // This is the reverse of the flat list.
                        for (int i = 0; i < 1268012887 * groupCount; i++) {
                            if (alternateRender) {
                                int rowY = (1 + (-1629727755 * EnumOption.counter + 20 + -453971109 * metrics.paddingTop)) + i * (216448449 * rowSpacing);
                                if (snapX > rowY - -453971109 * metrics.paddingTop - 1 && snapX < rowY + -225702177 * metrics.paddingBottom) {
                                    foundIndex = i;
                                }
                            } else {
                                int rowY = -1629727755 * EnumOption.counter + 31 + i * (216448449 * rowSpacing);
                                if (snapX > rowY - -453971109 * metrics.paddingTop - 1 && snapX < rowY + -225702177 * metrics.paddingBottom) {
                                    foundIndex = i;
                                }
                            }
                        }
                        if (-1 != foundIndex) {
                            int i = 0;
                            CacheListIterator groupIterator = new CacheListIterator(entityList);
                            for (NamedBucket stream = (NamedBucket) groupIterator.nextNode(2064929751); null != stream; stream = (NamedBucket) groupIterator.next()) {
                                if (i++ == foundIndex) {
                                    // A group reports the identifier of its first entry, which is
                                    // the node after the list head.
                                    return -937198927 * ((ScheduledEvent) ((DualNode) stream.entries.head).nextDual).id;
                                }
                            }
                        }
                    } else if (null != activeEntry && snapY > -512820433 * clanY && snapY < -512820433 * clanY + 1223180077 * AssetRequestManager.instanceCount) {
                        int foundIndex = -1;
                        for (int i = 0; i < -879766033 * activeEntry.size; i++) {
                            if (alternateRender) {
                                int rowY = (1 + (-453971109 * metrics.paddingTop + (20 + -1953462967 * CameraPacketSender.pendingCount))) + i * (rowSpacing * 216448449);
                                if (snapX > rowY - -453971109 * metrics.paddingTop - 1 && snapX < rowY + -225702177 * metrics.paddingBottom) {
                                    foundIndex = i;
                                }
                            } else {
                                int rowY = (i * (216448449 * rowSpacing)) + (31 + -1953462967 * CameraPacketSender.pendingCount);
                                if (snapX > rowY - -453971109 * metrics.paddingTop - 1 && snapX < rowY + -225702177 * metrics.paddingBottom) {
                                    foundIndex = i;
                                }
                            }
                        }
                        if (foundIndex != -1) {
                            int i = 0;
                            CacheListIterator optionIterator = new CacheListIterator(activeEntry.entries);
                            for (ScheduledEvent descriptor = (ScheduledEvent) optionIterator.nextNode(1213064155); null != descriptor; descriptor = (ScheduledEvent) optionIterator.next()) {
                                if (i++ == foundIndex) {
                                    return -937198927 * descriptor.id;
                                }
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Stores the target and its world position in multiplied form.
     */
    static void setMenuTarget(ComponentNode target, int worldX, int worldY) {
        menuTarget = target;
        menuPrimaryId = -546620633 * worldX;
        menuTargetY = worldY * -929001489;
    }

    public static ScheduledEvent getSelectedMessage() {
        return MenuHover.selectedEntry;
    }

    /**
     * Adds nothing while the menu is open or once 514 entries are held, since changing the list
     * would shift rows under the cursor.
     */
    static void addChatMessage(String prefix, String sender, int chatType, int opcode, int identifier, long timestamp, int userRights, int msgType, boolean primaryFlag, boolean secondaryFlag, long extraValue, boolean finalFlag) {
        if (!disabled && entryCount * -1773906979 < 514) {
            // -1 selects the client's default entry type
            int resolvedType = chatType != -1 ? chatType : client.defaultEntryType * 380519253;
            RegisteredEntry.registerEntry(new ScheduledEvent(prefix, sender, resolvedType, opcode, identifier, timestamp, userRights, msgType, primaryFlag, secondaryFlag, extraValue, finalFlag), (short) -32768);
            return;
        }
    }

    /**
     * Opens the menu centred on worldX with its top at worldY. When alwaysOpenMenu is off, nothing
     * opens for a single entry, or for two entries whose top action is the single-action text.
     */
    static void layoutMenuAtPoint(int worldX, int worldY) {
        if (!MenuLayout.preferences.alwaysOpenMenu) {
            if (-1773906979 * entryCount == 1) {
                return;
            }
            if (CircularOutputBuffer.staticFlag && -1773906979 * entryCount == 2 && MenuHead.topEntry.action.equals(MenuStrings.singleActionText.get(SoftwareFontRenderer.language, 1998011219))) {
                return;
            }
        }
        BitmapFont metrics = ClanState.pickViewport(-1660510563);
        // The width starts at the title width, so the menu is never narrower than its title.
        int width = metrics.getStringWidth(MenuStrings.menuTitleText.get(SoftwareFontRenderer.language, 1612344603), 1504091751);
        int height;
        if (!clanMode) {
            for (ScheduledEvent descriptor = (ScheduledEvent) activeSession.previousNode(647671430); null != descriptor; descriptor = (ScheduledEvent) activeSession.cursorPrevious(-1970344925)) {
                int msgLen = SplineUtils.measureTextWidth(descriptor, metrics, 1178938831);
                if (msgLen > width) {
                    width = msgLen;
                }
            }
            width += 8;
            // The height used for clamping is 21 plus the rows. The stored menuHeight uses 22, or
            // 26 in alternate rendering, so the repaint area is slightly taller than the clamped
            // box.
            height = 21 + entryCount * -1773906979 * (rowSpacing * 216448449);
            AlphaSource.sequenceCounter = 180749567 * (entryCount * -1773906979 * (rowSpacing * 216448449) + (alternateRender ? 26 : 22));
        } else {
            for (NamedBucket stream = (NamedBucket) entityList.getFirst(1723954269); null != stream; stream = (NamedBucket) entityList.advanceCursor(1370143069)) {
                int msgLen;
                if (1 == stream.size * -879766033) {
                    msgLen = SplineUtils.measureTextWidth((ScheduledEvent) ((DualNode) stream.entries.head).nextDual, metrics, 694836774);
                } else {
                    msgLen = HeightMap.lookupString(stream, metrics, 1865841049);
                }
                if (msgLen > width) {
                    width = msgLen;
                }
            }
            width += 8;
            height = 21 + rowSpacing * 216448449 * (groupCount * 1268012887);
            AlphaSource.sequenceCounter = 180749567 * (rowSpacing * 216448449 * (groupCount * 1268012887) + (alternateRender ? 26 : 22));
        }
        // With worldX 50 and a final width of 120, adjustedX is 50 - 60 = -10 and is then clamped
        // to 0. The right-edge clamp runs first, so on a canvas narrower than the menu the left
        // edge wins.
        width += 10;
        int adjustedX = worldX - width / 2;
        if (adjustedX + width > -1657372973 * MarkupTags.count) {
            adjustedX = -1657372973 * MarkupTags.count - width;
        }
        if (adjustedX < 0) {
            adjustedX = 0;
        }
        int adjustedY = worldY;
        if (adjustedY + height > -1106506047 * SharedLevelSetting.sharedLevel) {
            adjustedY = SharedLevelSetting.sharedLevel * -1106506047 - height;
        }
        if (adjustedY < 0) {
            adjustedY = 0;
        }
        RectFalloffFunction.counter = 1053611957 * adjustedX;
        EnumOption.counter = 506429533 * adjustedY;
        NodeHashTable.counter = -1585470921 * width;
        // Random value from 0 to 23, kept in multiplied form like the other stored ints.
        menuHoverIndex = ((int) (Math.random() * 24.0)) * -417415229;
        // A true value marks the menu as laid out and shown. closeMenu resets it. showSubMenu and
        // the cursor lookup act only while it is true, and addChatMessage acts only while it is
        // false.
        disabled = true;
    }

    static void clearPendingMenuAltTwo() {
        if (null == activeEntry) {
            return;
        }
        activeEntry = null;
        ByteReader.markDirtyRects(clanY * -512820433, CameraPacketSender.pendingCount * -1953462967, AssetRequestManager.instanceCount * 1223180077, SceneConfig.viewportExtra * -2040421229, -1663173275);
    }

    static boolean isWidgetHoverable(CollisionCheck widget, PacketReader reader) {
        return widget != null && widget.matchesWith(reader, client.interactionTargets, 1417941187 * client.conditionLevel, PacketSenderTask.conditionState, 1243718667);
    }

    /**
     * Clip bounds take two corners, x, y, x + width and y + height, while the viewport takes x, y,
     * width and height. anchorX and anchorY hold the size set by setMenuLayout. Nothing is drawn
     * before setMenuLayout has run once.
     */
    static void renderMenu(RenderTarget canvas) {
        if (activeMenuState == null) {
            return;
        }
        canvas.applyViewState(activeMenuState);
        canvas.applyCamera(cameraRef);
        canvas.setClipBounds(menuSourceX * 1524999871, menuCursorOffset * -359826449, (menuSourceX * 1524999871) + (anchorX * 1713066231), (menuCursorOffset * -359826449) + (anchorY * -1440377009));
        canvas.setViewport(menuSourceX * 1524999871, -359826449 * menuCursorOffset, 1713066231 * anchorX, -1440377009 * anchorY);
    }

    /**
     * The default entry has an empty target, identifier -1 and the client's default entry type.
     */
    static void createDefaultMessage() {
        ClientHelper.clientNodeCache = new ScheduledEvent(MenuStrings.defaultEntryText.get(SoftwareFontRenderer.language, 1412874742), "", 380519253 * client.defaultEntryType, 1006, -1, 0L, 0, 0, true, false, 0L, true);
    }

    /**
     * Does nothing when no sub-menu is shown. Otherwise it clears activeEntry and repaints the
     * sub-menu's stored area.
     */
    static void clearPendingMenu() {
        if (null == activeEntry) {
            return;
        }
        activeEntry = null;
        ByteReader.markDirtyRects(clanY * -512820433, CameraPacketSender.pendingCount * -1953462967, AssetRequestManager.instanceCount * 1223180077, SceneConfig.viewportExtra * -2040421229, 1070477533);
    }

    static void clearPendingMenuAlt() {
        if (null == activeEntry) {
            return;
        }
        activeEntry = null;
        ByteReader.markDirtyRects(clanY * -512820433, CameraPacketSender.pendingCount * -1953462967, AssetRequestManager.instanceCount * 1223180077, SceneConfig.viewportExtra * -2040421229, -249741900);
    }

    /**
     * Duplicate of layoutMenuAtPoint with the same skip rules, clamping and stored results.
     */
    static void layoutMenuAtPointAlt(int worldX, int worldY) {
        if (!MenuLayout.preferences.alwaysOpenMenu) {
            if (-1773906979 * entryCount == 1) {
                return;
            }
            if (CircularOutputBuffer.staticFlag && -1773906979 * entryCount == 2 && MenuHead.topEntry.action.equals(MenuStrings.singleActionText.get(SoftwareFontRenderer.language, 1030445994))) {
                return;
            }
        }
        BitmapFont metrics = ClanState.pickViewport(-1660510563);
        int width = metrics.getStringWidth(MenuStrings.menuTitleText.get(SoftwareFontRenderer.language, 1221027774), 1949110648);
        int height;
        if (!clanMode) {
            for (ScheduledEvent descriptor = (ScheduledEvent) activeSession.previousNode(647671430); null != descriptor; descriptor = (ScheduledEvent) activeSession.cursorPrevious(-1721657387)) {
                int msgLen = SplineUtils.measureTextWidth(descriptor, metrics, 961529352);
                if (msgLen > width) {
                    width = msgLen;
                }
            }
            width += 8;
            height = 21 + entryCount * -1773906979 * (rowSpacing * 216448449);
            AlphaSource.sequenceCounter = 180749567 * (entryCount * -1773906979 * (rowSpacing * 216448449) + (alternateRender ? 26 : 22));
        } else {
            for (NamedBucket stream = (NamedBucket) entityList.getFirst(420664992); null != stream; stream = (NamedBucket) entityList.advanceCursor(1558264999)) {
                int msgLen;
                if (1 == stream.size * -879766033) {
                    msgLen = SplineUtils.measureTextWidth((ScheduledEvent) ((DualNode) stream.entries.head).nextDual, metrics, 1827901397);
                } else {
                    msgLen = HeightMap.lookupString(stream, metrics, 1468138241);
                }
                if (msgLen > width) {
                    width = msgLen;
                }
            }
            width += 8;
            height = 21 + rowSpacing * 216448449 * (groupCount * 1268012887);
            AlphaSource.sequenceCounter = 180749567 * (rowSpacing * 216448449 * (groupCount * 1268012887) + (alternateRender ? 26 : 22));
        }
        width += 10;
        int adjustedX = worldX - width / 2;
        if (adjustedX + width > -1657372973 * MarkupTags.count) {
            adjustedX = -1657372973 * MarkupTags.count - width;
        }
        if (adjustedX < 0) {
            adjustedX = 0;
        }
        int adjustedY = worldY;
        if (adjustedY + height > -1106506047 * SharedLevelSetting.sharedLevel) {
            adjustedY = SharedLevelSetting.sharedLevel * -1106506047 - height;
        }
        if (adjustedY < 0) {
            adjustedY = 0;
        }
        RectFalloffFunction.counter = 1053611957 * adjustedX;
        EnumOption.counter = 506429533 * adjustedY;
        NodeHashTable.counter = -1585470921 * width;
        menuHoverIndex = ((int) (Math.random() * 24.0)) * -417415229;
        disabled = true;
    }

    static boolean isTradeAllowed() {
        return OptionCheck.isEnabled(ClientOptions.current.tradeOption, -790507431);
    }

    static boolean isMenuOpenFor(EntryCondition condition) {
        return ConditionEvaluator.evaluate(condition, null, -559268380);
    }

    static boolean isFollowAllowed() {
        return OptionCheck.isEnabled(ClientOptions.current.tradeOption, -1775602838);
    }

    /**
     * The first call creates the view state, and later calls copy into the same object, so a
     * render in progress keeps its reference.
     */
    static void setMenuLayout(Matrix42 queue, BlendMode vector, int menuWidth, int menuHeight) {
        if (activeMenuState == null) {
            activeMenuState = new BlendMode(vector);
        } else {
            activeMenuState.copyFrom(vector);
        }
        cameraRef.copyFrom(queue);
        anchorX = 1063809223 * menuWidth;
        anchorY = 1318395823 * menuHeight;
    }

    /**
     * Places a sub-menu for a group beside the open main menu. Without an open menu, it returns
     * without changing anything.
     */
    static void showSubMenu(NamedBucket stream, int y) {
        if (!disabled) {
            return;
        }
        BitmapFont metrics = ClanState.pickViewport(-1660510563);
        int width = 0;
        for (ScheduledEvent descriptor = (ScheduledEvent) stream.entries.getFirst(-108254164); null != descriptor; descriptor = (ScheduledEvent) stream.entries.advanceCursor(1782344811)) {
            int msgLen;
            msgLen = SplineUtils.measureTextWidth(descriptor, metrics, 1862902499);
            if (msgLen > width) {
                width = msgLen;
            }
        }
        width += 8;
        int height = 21 + stream.size * -879766033 * (rowSpacing * 216448449);
        SceneConfig.viewportExtra = -682288741 * ((alternateRender ? 26 : 22) + stream.size * -879766033 * (216448449 * rowSpacing));
        // The sub-menu goes to the right of the main menu. If it would run past the canvas, it
        // flips to the left of the main menu's x and is then clamped to 0.
        int subX = 73642887 * NodeHashTable.counter + -1660510563 * RectFalloffFunction.counter;
        if (width + subX > -1657372973 * MarkupTags.count) {
            subX = -1660510563 * RectFalloffFunction.counter - width;
        }
        if (subX < 0) {
            subX = 0;
        }
        // Aligns the sub-menu's first row with the row at y. Outside alternate rendering, with y
        // 200 and ascent 12, subY is 200 - 31 + 12 + 1 = 182. In alternate rendering, subY works
        // out to y - 20.
        int topOffset = alternateRender ? (-453971109 * metrics.paddingTop) + 20 + 1 : 31;
        int subY = (y - topOffset + (-453971109 * metrics.paddingTop)) + 1;
        if (subY + height > -1106506047 * SharedLevelSetting.sharedLevel) {
            subY = -1106506047 * SharedLevelSetting.sharedLevel - height;
        }
        if (subY < 0) {
            subY = 0;
        }
        clanY = subX * 1905142735;
        CameraPacketSender.pendingCount = subY * 602373369;
        AssetRequestManager.instanceCount = width * -1168545627;
        // Setting activeEntry last makes the sub-menu visible to the cursor lookup only once its
        // bounds are stored.
        activeEntry = stream;
    }

    static boolean isEntryEnabled(EntryCondition condition) {
        return ConditionEvaluator.evaluate(condition, null, -2009965704);
    }

    static boolean isWidgetUsable(CollisionCheck widget, PacketReader reader) {
        return widget != null && widget.matchesWith(reader, client.interactionTargets, 1417941187 * client.conditionLevel, PacketSenderTask.conditionState, 1243718667);
    }

    /**
     * Returns null when the action slot is disabled and the widget has no listener. Indexes past
     * the array, null text or all-blank text fall through to the "Hidden-" label, which is used
     * only when showHiddenActions is set.
     */
    static String getOptionText(ComponentNode target, int index) {
        if (!client.getComponentSettings(target).isFlagShifted(index, (short) -5470) && null == target.listener) {
            return null;
        }
        if (null != target.stringOptions && target.stringOptions.length > index && null != target.stringOptions[index] && target.stringOptions[index].trim().length() != 0) {
            return target.stringOptions[index];
        }
        if (client.showHiddenActions) {
            return "Hidden-" + index;
        }
        return null;
    }

    static boolean isPublicChatEnabled() {
        return OptionCheck.isEnabled(ClientOptions.current.publicChatOption, 808299457);
    }

    static boolean isEntryUsable(EntryCondition condition) {
        return ConditionEvaluator.evaluate(condition, null, 2039519278);
    }

    static void showSubMenuAltTwo2(NamedBucket stream, int y) {
        if (!disabled) {
            return;
        }
        BitmapFont metrics = ClanState.pickViewport(-1660510563);
        int width = 0;
        for (ScheduledEvent option = (ScheduledEvent) stream.entries.getFirst(-1199507072); null != option; option = (ScheduledEvent) stream.entries.advanceCursor(1808851288)) {
            int msgLen;
            msgLen = SplineUtils.measureTextWidth(option, metrics, 2084349991);
            if (msgLen > width) {
                width = msgLen;
            }
        }
        width += 8;
        int height = 21 + stream.size * -879766033 * (rowSpacing * 216448449);
        SceneConfig.viewportExtra = -682288741 * ((alternateRender ? 26 : 22) + stream.size * -879766033 * (216448449 * rowSpacing));
        int subX = 73642887 * NodeHashTable.counter + -1660510563 * RectFalloffFunction.counter;
        if (width + subX > -1657372973 * MarkupTags.count) {
            subX = -1660510563 * RectFalloffFunction.counter - width;
        }
        if (subX < 0) {
            subX = 0;
        }
        int topOffset = alternateRender ? (-453971109 * metrics.paddingTop) + 20 + 1 : 31;
        int subY = (y - topOffset + (-453971109 * metrics.paddingTop)) + 1;
        if (subY + height > -1106506047 * SharedLevelSetting.sharedLevel) {
            subY = -1106506047 * SharedLevelSetting.sharedLevel - height;
        }
        if (subY < 0) {
            subY = 0;
        }
        clanY = subX * 1905142735;
        CameraPacketSender.pendingCount = subY * 602373369;
        AssetRequestManager.instanceCount = width * -1168545627;
        activeEntry = stream;
    }

    static boolean isEntryVisible(EntryCondition condition) {
        return ConditionEvaluator.evaluate(condition, null, 217188736);
    }

    static boolean hasMenuEntries() {
        return entryCount * -1773906979 > 0;
    }

    /**
     * True only when the top entry's opcode reads 1007. Opcodes at 2000 or above are lowered in
     * place before the test, so this call changes the stored top entry.
     */
    static boolean isMenuReady() {
        if (null == AnimationCurve.curveCache) {
            return false;
        }
        if (1662330863 * AnimationCurve.curveCache.offset >= 2000) {
            AnimationCurve.curveCache.offset -= -336779984;
        }
        if (1007 == 1662330863 * AnimationCurve.curveCache.offset) {
            return true;
        }
        return false;
    }

    /**
     * Besides returning the menu font, this sets rowSpacing from the font's ascent plus descent.
     * Every layout and hit test reads rowSpacing, so call this first after a font change. The
     * alternate font is used only when its set is loaded; otherwise the default font is used.
     */
    static BitmapFont getActiveFont() {
        BitmapFont font;
        if (alternateRender) {
            if (null != ScriptState.overrideCache && null != ValueRecord.font) {
                font = ValueRecord.font;
            } else {
                font = SpriteCache.font;
            }
        } else {
            font = SpriteCache.font;
        }
        rowSpacing = 808906779 * font.paddingTop + font.paddingBottom * -286182241;
        return font;
    }

	/**
	 * Inserts before the first node for which isPreferredOrder holds, otherwise appends. A list
	 * kept only through this method therefore stays in that order.
	 */
	static void applyInputTarget(NamedBucket spanList) {
		boolean inserted = false;
		spanList.unlinkWithCode(602240707);
		for (NamedBucket node = (NamedBucket) entityList.getFirst(396442422); null != node; node = (NamedBucket) entityList.advanceCursor(1669522231)) {
			if (WidgetLoader.isOrderedBefore(spanList.getHeadKey((byte) 0), node.getHeadKey((byte) 0), 1586219028)) {
				SortOrder3.insertAfter(spanList, node, -2049543929);
				inserted = true;
				break;
			}
		}

		if (!inserted) {
			entityList.addLast(spanList, -378554063);
		}

	}

	/**
	 * Queues the widget's menu entries in a fixed order: target-mode entry, options 9 down to 5,
	 * the display-name entry, options 4 down to 0, then the tooltip or fallback entry. The option
	 * entries carry index + 1 as their identifier.
	 */
	static void drawHoverTooltip(ComponentNode component, int originX, int originY) {
		String label;
		if (client.menuEnabled) {
			EntityDefinition selectedEntry = (EntityDefinition) (582424247 * SceneFlag.selectedId != -1 ? SyncScheduler.currentSession.getEntry(582424247 * SceneFlag.selectedId, (byte) 78) : null);
			// The target-mode entry needs bit 32 of the shared flags. A selected config entry
			// suppresses it when the widget's state for that index already equals the entry's
			// level.
			if (client.getComponentSettings(component).hasFlag22((byte) 22) && 0 != (287385653 * DelayedSender.sharedCounter & 32) && (null == selectedEntry || component.getIntParamB(582424247 * SceneFlag.selectedId, -1545032261 * selectedEntry.sizeValue, 92716844) != -1545032261 * selectedEntry.sizeValue)) {
				RangeModeSetting.addFriendEntry(client.selectedActionName, client.username + " " + MarkupTags.arrow + " " + component.name, -632455459 * ActionTask.sharedCounter, 58, 334718433 * component.spareCounterZ, 0L, -981381797 * component.lastKeyHash, -1411824739 * component.definitionId, true, false, (long) (-981381797 * component.lastKeyHash) << 32 | -1411824739 * component.definitionId, false, (byte) 42);
			}
		}

		int index;
		for (index = 9; index >= 5; --index) {
			label = ScriptOps.getWidgetText(component, index, 448954551);
			if (label != null) {
				RangeModeSetting.addFriendEntry(label, component.name, IdentityEnum.getIntArrayValue(component, index, (byte) -1), 1007, component.spareCounterZ * 334718433, index + 1, component.lastKeyHash * -981381797, -1411824739 * component.definitionId, true, false, (long) (-981381797 * component.lastKeyHash) << 32 | -1411824739 * component.definitionId, false, (byte) 104);
			}
		}

		label = ErrorReport.getWidgetTooltip(component, 898944858);
		if (label != null) {
			RangeModeSetting.addFriendEntry(label, component.name, component.spareCounterT * 104793939, 25, component.spareCounterZ * 334718433, 0L, component.lastKeyHash * -981381797, -1411824739 * component.definitionId, true, false, (long) (-981381797 * component.lastKeyHash) << 32 | -1411824739 * component.definitionId, false, (byte) 20);
		}

		for (index = 4; index >= 0; --index) {
			String optionLabel = ScriptOps.getWidgetText(component, index, 377921216);
			if (optionLabel != null) {
				RangeModeSetting.addFriendEntry(optionLabel, component.name, IdentityEnum.getIntArrayValue(component, index, (byte) -1), 57, 334718433 * component.spareCounterZ, index + 1, -981381797 * component.lastKeyHash, -1411824739 * component.definitionId, true, false, (long) (-981381797 * component.lastKeyHash) << 32 | component.definitionId * -1411824739, false, (byte) 74);
			}
		}

		// Without tooltip text, the fallback label is used, so an allowed widget always gets this
		// entry.
		if (client.getComponentSettings(component).isFlagSet((byte) -31)) {
			if (null != component.tooltipText) {
				RangeModeSetting.addFriendEntry(component.tooltipText, "", -1, 30, 334718433 * component.spareCounterZ, 0L, -981381797 * component.lastKeyHash, -1411824739 * component.definitionId, true, false, (long) (component.lastKeyHash * -981381797) << 32 | -1411824739 * component.definitionId, false, (byte) 10);
			} else {
				RangeModeSetting.addFriendEntry(ClientConfig2.fallbackLabel.lookup(UrlEncoder.defaultText, 1727018964), "", -1, 30, 334718433 * component.spareCounterZ, 0L, component.lastKeyHash * -981381797, component.definitionId * -1411824739, true, false, (long) (component.lastKeyHash * -981381797) << 32 | component.definitionId * -1411824739, false, (byte) -8);
			}
		}

	}

	static void renderScene(AbstractRenderer2 renderer) {
		if (!alternateRender) {
			NamedNodeCache.drawInventory(renderer, (byte) 2);
		} else {
			ImageQueue.drawQueued(renderer, 1107027268);
		}

	}

	/**
	 * An NPC without a definition gets no entries. The boolean passed on marks an actor on a
	 * different plane from the active one.
	 */
	static void refreshEntity2(Actor actor) {
		if (actor instanceof NpcNode) {
			NpcNode npc = (NpcNode) actor;
			if (null != npc.locType) {
				AnimationEngine.addPlayerMenuEntries(npc, npc.plane != CipherUtils.localPlayer.plane, -1813508656);
			}
		} else if (actor instanceof Player) {
			Player player = (Player) actor;
			ResponseValidator.addPlayerOptions(player, player.plane != CipherUtils.localPlayer.plane, (byte) 50);
		}

	}

	static void renderScenePlane(AbstractRenderer2 renderer) {
		// Without an active camera state nothing is drawn. Camera and world must be set before
		// drawing, because the line and blit use them.
		if (activeMenuState == null) {
			return;
		}
		renderer.setCamera(activeMenuState);
		renderer.setWorld(cameraRef);
		renderer.drawLine(menuSourceX * 1524999871, menuCursorOffset * -359826449, anchorX * 1713066231 + menuSourceX * 1524999871, menuCursorOffset * -359826449 + anchorY * -1440377009);
		renderer.blitRegion(menuSourceX * 1524999871, -359826449 * menuCursorOffset, 1713066231 * anchorX, -1440377009 * anchorY);
	}

	public static String buildLabel(ScheduledEvent descriptor) {
		// Returns an empty string when disabled, when the descriptor is null, or when it has no
		// ids.
		if (!disabled && null != descriptor) {
			int[] ids = AbstractCacheBaseSub1.getColourIndices(descriptor, 1152727749);
			if (ids == null) {
				return "";
			} else {
				return ComponentNode.formatSpriteTags(ids, (byte) -42);
			}
		} else {
			return "";
		}
	}

	static void renderSceneLayer(AbstractRenderer2 renderer) {
		if (activeMenuState == null) {
			return;
		}
		renderer.setCamera(activeMenuState);
		renderer.setWorld(cameraRef);
		renderer.drawLine(menuSourceX * 1524999871, menuCursorOffset * -359826449, anchorX * 1713066231 + menuSourceX * 1524999871, menuCursorOffset * -359826449 + anchorY * -1440377009);
		renderer.blitRegion(menuSourceX * 1524999871, -359826449 * menuCursorOffset, 1713066231 * anchorX, -1440377009 * anchorY);
	}

	static void drawInteractionHighlight(AbstractRenderer2 renderer, int mouseX, int mouseY) {
		// Negative mouse coordinates mean no cursor over the view, and nothing is added.
		if (mouseX >= 0 && mouseY >= 0 && activeMenuState != null) {
			PackedTile basePosition = client.world.getBaseTile(1627525453);
			BlendMode matrix = renderer.getMatrixStack();
			ConnectionRemover.drawMinimapMarker(renderer, (byte) 72);
			matrix.setFromComponents(cameraRef);
			matrix.multiply(activeMenuState);
			matrix.invertInPlace();
			// Cursor position relative to the view's origin. It is used with the view size for
			// unprojection.
			int localX = mouseX - menuSourceX * 1524999871;
			int localY = mouseY - menuCursorOffset * -359826449;
			if (client.world.getScene(-2036715650) != null) {
				// Walk-here entries are built outside target mode, or in target mode when bit 64
				// of the shared flags allows targeting the ground.
				if (!client.menuEnabled || 0 != (287385653 * DelayedSender.sharedCounter & 64)) {
					int tileX = -1;
					int tileY = -1;
					// Unproject the cursor at the near and far planes and trace the ray against the ground.
					float ndcX = localX * 2.0F / (anchorX * 1713066231) - 1.0F;
					float ndcY = 2.0F * localY / (anchorY * -1440377009) - 1.0F;
					matrix.transformPointFull(ndcX, ndcY, -1.0F, menuColorTable);
					// Perspective divide by the w component gives the world point on the near
					// plane (z = -1). The far plane (z = 1) is done the same way below.
					float nearX = menuColorTable[0] / menuColorTable[3];
					float nearY = menuColorTable[1] / menuColorTable[3];
					float nearZ = menuColorTable[2] / menuColorTable[3];
					matrix.transformPointFull(ndcX, ndcY, 1.0F, menuColorTable);
					float farX = menuColorTable[0] / menuColorTable[3];
					float farY = menuColorTable[1] / menuColorTable[3];
					float farZ = menuColorTable[2] / menuColorTable[3];
					float hit = ModelConstants.traceLineHeight(nearX, nearY, nearZ, farX, farY, farZ, 4, (short) -24118);
					// traceRay gives the hit as a fraction along the near-to-far segment. Zero or
					// less means no hit, so the tile stays -1 and no walk entry is added.
					if (hit > 0.0F) {
						float deltaX = farX - nearX;
						float deltaZ = farZ - nearZ;
						int worldX = (int) (nearX + deltaX * hit);
						int worldZ = (int) (nearZ + hit * deltaZ);
						// World units are 512 per tile. Adding (size - 1) * 256 before the shift
						// turns the hit point into the tile of the footprint's corner. For size 1
						// and worldX 1300, tileX = 1300 >> 9 = 2.
						tileX = worldX + (CipherUtils.localPlayer.getLevel((byte) 19) - 1 << 8) >> 9;
						tileY = worldZ + (CipherUtils.localPlayer.getLevel((byte) 85) - 1 << 8) >> 9;
						int plane = CipherUtils.localPlayer.plane;
						if (plane < 3 && 0 != (client.world.getTileFlags((byte) -1).flags[1][worldX >> 9][worldZ >> 9] & 2)) {
							plane++;
						}
					}

					if (tileX != -1 && tileY != -1) {
						if (client.menuEnabled && 0 != (287385653 * DelayedSender.sharedCounter & 64)) {
							// If the selected widget no longer resolves, the pending target state
							// is cleared and no entry is added.
							if (LocationRenderer.getChildComponent(Plane.sharedCount * 1546641873, client.clientTick * -727231665, 63666315) != null) {
								RangeModeSetting.addFriendEntry(client.selectedActionName, " " + MarkupTags.arrow + " ", ActionTask.sharedCounter * -632455459, 59, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte) -114);
							} else {
								Buffer.flushPendingResource((byte) -92);
							}
						} else {
							if (CircularOutputBuffer.staticFlag) {
								RangeModeSetting.addFriendEntry(ClientConfig2.debugLabel.lookup(UrlEncoder.defaultText, 2141656123), "", -1, 60, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte) -59);
							}

							RangeModeSetting.addFriendEntry(IntHashTable.label, "", client.pendingSelectId * 1059869221, 23, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte) 38);
						}
					}
				}

				MovementQueue queue = client.world.getScene(-1356219484).movementQueue;
				int hitX = mouseX;
				int hitY = mouseY;
				for (ConfigHelper task : (List<ConfigHelper>) queue.entries) {
					// Outside a load, tasks on other planes are skipped. During a load, every
					// plane is hit-tested.
					if (!client.insideLoad && CipherUtils.localPlayer.plane != task.node.plane || !task.intersectsAt(renderer, hitX, hitY, (byte) 2)) {
						continue;
					}
					int unusedX = 0;
					int unusedY = 0;
					int baseTileX;
					int baseTileY;
					// Tile regions use their minimum corner. Everything else uses the tile under
					// its world position.
					if (task.node instanceof AreaObject) {
						baseTileX = ((AreaObject) task.node).minX;
						baseTileY = ((AreaObject) task.node).minY;
					} else {
						Vector3 tile = task.node.getWorldTransform().translation;
						baseTileX = (int) tile.x >> 9;
						baseTileY = (int) tile.z >> 9;
					}

					if (task.node instanceof Player) {
						Player player = (Player) task.node;
						int size = player.getLevel((byte) 98);
						Vector3 bounds = player.getWorldTransform().translation;
						// Stacked actors are only gathered when this player sits exactly on its
						// footprint grid: even sizes on a tile corner (low 9 bits 0), odd sizes on
						// a tile centre (low 9 bits 256). A player caught mid-step gets only its
						// own entries.
						if (0 == (size & 1) && ((int) bounds.x & 511) == 0 && 0 == ((int) bounds.z & 511) || (size & 1) == 1 && ((int) bounds.x & 511) == 256 && ((int) bounds.z & 511) == 256) {
							// Converts the centre to the footprint's corner. For size 3 centred at
							// worldX 1792, startX = 1792 - 512 = 1280, which is tile 2.
							int startX = (int) bounds.x - (player.getLevel((byte) 20) - 1 << 8);
							int startY = (int) bounds.z - (player.getLevel((byte) 29) - 1 << 8);

							for (int npcIndex = 0; npcIndex < client.localCount * -1045952057; ++npcIndex) {
								ObjectNode node = (ObjectNode) client.npcTable.lookup(client.npcIndices[npcIndex]);
								if (null != node) {
									NpcNode npc = (NpcNode) node.value;
									if (client.localId != npc.hint * -918117815 && npc.visible) {
										Vector3 npcBounds = npc.getWorldTransform().translation;
										int npcX = (int) npcBounds.x - (npc.locType.mapIconId * -1706235023 - 1 << 8);
										int npcY = (int) npcBounds.z - (npc.locType.mapIconId * -1706235023 - 1 << 8);
										// An NPC counts as stacked only if its whole footprint
										// lies inside this player's. (npcX - startX) >> 9 is its
										// tile offset, so size 1 at offset 2 fits a size-3
										// footprint because 1 <= 3 - 2.
										if (npcX >= startX && npc.locType.mapIconId * -1706235023 <= player.getLevel((byte) 47) - (npcX - startX >> 9) && npcY >= startY && npc.locType.mapIconId * -1706235023 <= player.getLevel((byte) 92) - (npcY - startY >> 9)) {
											AnimationEngine.addPlayerMenuEntries(npc, task.node.plane != CipherUtils.localPlayer.plane, 501093350);
											// Stamping spawnDelay with this tick marks the actor
											// as done, so each actor gets menu entries at most
											// once per tick even when several tasks overlap it.
											npc.hint = 1652223993 * client.localId;
										}
									}
								}
							}

							int playerCount = SyncManager.localPlayerCount * 2042671123;
							int[] playerIndices = SyncManager.localPlayerIndices;

							for (int playerIndex = 0; playerIndex < playerCount; ++playerIndex) {
								Player other = client.players[playerIndices[playerIndex]];
								// The player is excluded here, and its own entries are added after
								// this loop.
								if (other != null && client.localId != -918117815 * other.hint && other != player && other.visible) {
									Vector3 otherBounds = other.getWorldTransform().translation;
									int otherX = (int) otherBounds.x - (other.getLevel((byte) 50) - 1 << 8);
									int otherY = (int) otherBounds.z - (other.getLevel((byte) 51) - 1 << 8);
									if (otherX >= startX && other.getLevel((byte) 38) <= player.getLevel((byte) 52) - (otherX - startX >> 9) && otherY >= startY && other.getLevel((byte) 109) <= player.getLevel((byte) 122) - (otherY - startY >> 9)) {
										ResponseValidator.addPlayerOptions(other, CipherUtils.localPlayer.plane != task.node.plane, (byte) -2);
										other.hint = 1652223993 * client.localId;
									}
								}
							}
						}

						// Skip the player if an earlier task this tick already added its entries
						// as a stacked actor.
						if (client.localId == player.hint * -918117815) {
							continue;
						}
						ResponseValidator.addPlayerOptions(player, task.node.plane != CipherUtils.localPlayer.plane, (byte) -106);
						player.hint = client.localId * 1652223993;
					}

					if (task.node instanceof NpcNode) {
						NpcNode target = (NpcNode) task.node;
						if (target.locType != null) {
							Vector3 bounds = target.getWorldTransform().translation;
							// Same corner/centre alignment rule as for players, using the
							// definition size.
							if (0 == (-1706235023 * target.locType.mapIconId & 1) && 0 == ((int) bounds.x & 511) && ((int) bounds.z & 511) == 0 || (target.locType.mapIconId * -1706235023 & 1) == 1 && 256 == ((int) bounds.x & 511) && ((int) bounds.z & 511) == 256) {
								int startX = (int) bounds.x - (target.locType.mapIconId * -1706235023 - 1 << 8);
								int startY = (int) bounds.z - (-1706235023 * target.locType.mapIconId - 1 << 8);

								for (int npcIndex = 0; npcIndex < -1045952057 * client.localCount; ++npcIndex) {
									ObjectNode node = (ObjectNode) client.npcTable.lookup(client.npcIndices[npcIndex]);
									if (node != null) {
										NpcNode npc = (NpcNode) node.value;
										// The target is excluded here and handled after the loop,
										// under the same once-per-tick stamp.
										if (-918117815 * npc.hint != client.localId && npc != target && npc.visible) {
											Vector3 npcBounds = npc.getWorldTransform().translation;
											int npcX = (int) npcBounds.x - (npc.locType.mapIconId * -1706235023 - 1 << 8);
											int npcY = (int) npcBounds.z - (-1706235023 * npc.locType.mapIconId - 1 << 8);
											if (npcX >= startX && npc.locType.mapIconId * -1706235023 <= -1706235023 * target.locType.mapIconId - (npcX - startX >> 9) && npcY >= startY && npc.locType.mapIconId * -1706235023 <= target.locType.mapIconId * -1706235023 - (npcY - startY >> 9)) {
												AnimationEngine.addPlayerMenuEntries(npc, task.node.plane != CipherUtils.localPlayer.plane, 76422251);
												npc.hint = 1652223993 * client.localId;
											}
										}
									}
								}

								int playerCount = SyncManager.localPlayerCount * 2042671123;
								int[] playerIndices = SyncManager.localPlayerIndices;

								for (int playerIndex = 0; playerIndex < playerCount; ++playerIndex) {
									Player other = client.players[playerIndices[playerIndex]];
									if (null != other && -918117815 * other.hint != client.localId && other.visible) {
										Vector3 otherBounds = other.getWorldTransform().translation;
										int otherX = (int) otherBounds.x - (other.getLevel((byte) 101) - 1 << 8);
										int otherY = (int) otherBounds.z - (other.getLevel((byte) 28) - 1 << 8);
										if (otherX >= startX && other.getLevel((byte) 28) <= target.locType.mapIconId * -1706235023 - (otherX - startX >> 9) && otherY >= startY && other.getLevel((byte) 102) <= -1706235023 * target.locType.mapIconId - (otherY - startY >> 9)) {
											ResponseValidator.addPlayerOptions(other, task.node.plane != CipherUtils.localPlayer.plane, (byte) -52);
											other.hint = 1652223993 * client.localId;
										}
									}
								}
							}

							// Skip the target if an earlier task this tick already added its
							// entries.
							if (client.localId == target.hint * -918117815) {
								continue;
							}
							AnimationEngine.addPlayerMenuEntries(target, CipherUtils.localPlayer.plane != task.node.plane, 1385338299);
							target.hint = client.localId * 1652223993;
						}
					}

					if (task.node instanceof StackedModelEntity) {
						int tileKeyX = basePosition.tileX * -860475229 + baseTileX;
						int tileKeyY = baseTileY + 1516865581 * basePosition.tileY;
						// Tile key packs plane above bit 28, y in bits 14-27 and x in bits 0-13,
						// so each local coordinate must stay below 16384.
						TileScanner pile = (TileScanner) client.groundItems.get(task.node.plane << 28 | tileKeyY << 14 | tileKeyX);
						if (null != pile) {
							// itemIndex is the item's position in the pile and is passed as the
							// entry's identifier. It must advance once per item, including items
							// that add no entries.
							int itemIndex = 0;
							IntPairNode item = (IntPairNode) pile.items.previousNode(-375853651);
							while (null != item) {
								ObjectDefinition definition = (ObjectDefinition) ClientApplet.definitionCache.getEntry(item.first * -765226787, (byte) 67);
								int color;
								if (definition.hasMapIcon) {
									color = 1653762737 * definition.mapIconId;
								} else if (definition.useFlagB) {
									color = 886416545 * TextWriter.scriptRunner.rotation;
								} else {
									color = -793497707 * TextWriter.scriptRunner.opacity;
								}

								// Target-mode entries for items need bit 1 of the shared flags and
								// the same plane as the active player.
								if (client.menuEnabled && task.node.plane == CipherUtils.localPlayer.plane) {
									EntityDefinition selectedEntry = (EntityDefinition) (-1 != 582424247 * SceneFlag.selectedId ? SyncScheduler.currentSession.getEntry(SceneFlag.selectedId * 582424247, (byte) 56) : null);
									if (0 != (287385653 * DelayedSender.sharedCounter & 1) && (null == selectedEntry || definition.getParamInt(582424247 * SceneFlag.selectedId, -1545032261 * selectedEntry.sizeValue, (byte) 32) != selectedEntry.sizeValue * -1545032261)) {
										RangeModeSetting.addFriendEntry(client.selectedActionName, client.username + " " + MarkupTags.arrow + " " + MiscHelper.wrapColourTag(color, -2067074226) + definition.name, -632455459 * ActionTask.sharedCounter, 17, -1, -765226787 * item.first, baseTileX, baseTileY, true, false, itemIndex, false, (byte) 31);
									}
								}

								if (CipherUtils.localPlayer.plane == task.node.plane) {
									String[] actions = definition.actions;

									// Options are added from the last index down to the first, so
									// the order they are queued is the reverse of the array.
									// Indices 0-4 map to opcodes 18-22 and index 5 maps to 1004.
									// Any higher index keeps opcode 0.
									for (int option = actions.length - 1; option >= 0; --option) {
										if (actions[option] != null) {
											int opcode = 0;
											int cursor = client.defaultCursor * 734777085;
											if (option == 0) {
												opcode = 18;
											}

											if (option == 1) {
												opcode = 19;
											}

											if (option == 2) {
												opcode = 20;
											}

											if (option == 3) {
												opcode = 21;
											}

											if (4 == option) {
												opcode = 22;
											}

											if (5 == option) {
												opcode = 1004;
											}

											// A per-option value of -1 means keep the default
											// cursor.
											int override = definition.getMultiLocId(option, (byte) 93);
											if (override != -1) {
												cursor = override;
											}

											RangeModeSetting.addFriendEntry(actions[option], MiscHelper.wrapColourTag(color, -1105201479) + definition.name, cursor, opcode, -1, -765226787 * item.first, baseTileX, baseTileY, true, false, itemIndex, false, (byte) -29);
										}
									}
								}

								item = (IntPairNode) pile.items.cursorPrevious(1841178659);
								itemIndex++;
							}
						}
					}

					if (task.node instanceof Drawable) {
						Drawable drawable = (Drawable) task.node;
						ServerChecks entityDef = (ServerChecks) client.world.getLocCache(1498643117).getEntry(drawable.getFlags((byte) 18), (byte) 67);
						if (entityDef.modelChoices != null) {
							// resolveVariant may return null, in which case the object gets no
							// entries.
							entityDef = entityDef.getTransformedDefinition(RootSolver.stateSetter, RootSolver.stateSetter, 1612002053);
						}

						if (entityDef == null) {
							continue;
						}

						if (client.menuEnabled && CipherUtils.localPlayer.plane == task.node.plane) {
							EntityDefinition selectedEntry = (EntityDefinition) (-1 != 582424247 * SceneFlag.selectedId ? SyncScheduler.currentSession.getEntry(582424247 * SceneFlag.selectedId, (byte) 84) : null);
							// Target-mode entries for objects need bit 4 of the shared flags and
							// are limited to the active plane.
							if ((287385653 * DelayedSender.sharedCounter & 4) != 0 && (null == selectedEntry || entityDef.getParamValue(582424247 * SceneFlag.selectedId, -1545032261 * selectedEntry.sizeValue, 2025768092) != -1545032261 * selectedEntry.sizeValue)) {
								RangeModeSetting.addFriendEntry(client.selectedActionName, client.username + " " + MarkupTags.arrow + " " + MiscHelper.wrapColourTag(65535, -1032415216) + entityDef.name, -632455459 * ActionTask.sharedCounter, 2, -1, ComparatorByLong.computeLocationKey(drawable, baseTileX, baseTileY, 1680292976), baseTileX, baseTileY, true, false, drawable.hashCode(), false, (byte) 105);
							}
						}

						if (CipherUtils.localPlayer.plane == task.node.plane) {
							String[] options = entityDef.paramStrings;
							if (null != options) {
								// Queued from last option down. Indices 0-3 map to opcodes 3-6,
								// and 4 and 5 map to 1001 and 1002. Any higher index keeps opcode
								// 0.
								for (int option = options.length - 1; option >= 0; --option) {
									if (null != options[option]) {
										int opcode = 0;
										int cursor = 734777085 * client.defaultCursor;
										if (option == 0) {
											opcode = 3;
										}

										if (1 == option) {
											opcode = 4;
										}

										if (option == 2) {
											opcode = 5;
										}

										if (3 == option) {
											opcode = 6;
										}

										if (option == 4) {
											opcode = 1001;
										}

										if (option == 5) {
											opcode = 1002;
										}

										int override = entityDef.getExtraValue(option, (byte) -1);
										if (-1 != override) {
											cursor = override;
										}

										RangeModeSetting.addFriendEntry(options[option], MiscHelper.wrapColourTag(65535, 1778692821) + entityDef.name, cursor, opcode, -1, ComparatorByLong.computeLocationKey(drawable, baseTileX, baseTileY, 1680292976), baseTileX, baseTileY, true, false, drawable.hashCode(), false, (byte) -44);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	// Packs the drawable's identifiers and its definition's flags into one key.
	static long buildKey(Drawable drawable, int lowValue, int midValue) {
		long extraFlag = 4194304L;
		long topBit = Long.MIN_VALUE;
		ServerChecks entityDef = (ServerChecks) client.world.getLocCache(767411891).getEntry(drawable.getFlags((byte) -58), (byte) 79);
		// The fields are packed as lowValue from bit 0, midValue from bit 7, the slot count from
		// bit 14 and the item from bit 20, with bit 30 always set. A lowValue of 128 or more runs
		// into midValue's bits. For example, lowValue 5 and midValue 3 give 5 | 384 = 389 before
		// the higher fields and bit 30 are added.
		long key = lowValue | midValue << 7 | drawable.getSlotCount((short) -4384) << 14 | drawable.getItemAt(38711444) << 20 | 0x40000000;
		if (0 == -1296574305 * entityDef.mapIconId) {
			// The sign bit is set only when the definition's interact type reads as zero.
			key |= topBit;
		}

		if (-438824209 * entityDef.maxModelHeight == 1) {
			// 4194304 is bit 22, which sits inside the bits that start at bit 20.
			key |= extraFlag;
		}

		// The drawable's flags fill bits 32 and up. This is done after the int part is built, so
		// they stay clear of bit 30.
		return key | (long) drawable.getFlags((byte) 8) << 32;
	}

	/**
	 * Detaches the descriptor and lowers entryCount, then removes it from the group list that
	 * holds it. Nothing changes while disabled.
	 */
	static void updateEntry(ScheduledEvent descriptor) {
		if (disabled) {
			return;
		}

		descriptor.unlink(-2082336232);
		entryCount -= 2099747957;
		if (!descriptor.isHidden) {
			long expiryKey = descriptor.endTime * -9067704772717452935L;
			NamedBucket entry;
			// Only the hash chain for this expiry key is walked. The chain walk stops at the first
			// list whose key4 equals the title, and any later list with the same title is ignored.
			for (entry = (NamedBucket) InteractionState.activeStream.findNode(expiryKey); null != entry && !entry.name.equals(descriptor.name); entry = (NamedBucket) InteractionState.activeStream.nextSameKey(1152994971)) {
			}

			// handleRemoval runs only when remove reports true, not on every removal.
			if (entry != null && entry.removeEntry(descriptor, -994542327)) {
				QueueHelper.handleRemoval(entry, (byte) 64);
			}
		} else {
			for (NamedBucket entry = (NamedBucket) entityList.getFirst(-1415383524); null != entry; entry = (NamedBucket) entityList.advanceCursor(2047472488)) {
				if (entry.name.equals(descriptor.name)) {
					int found = 0;
					ScheduledEvent candidate = (ScheduledEvent) entry.entries.getFirst(-1998958400);
					while (null != candidate) {
						// Descriptors are matched by identity, not by title. A list with the right
						// title but without this descriptor does not end the search.
						if (candidate != descriptor) {
							candidate = (ScheduledEvent) entry.entries.advanceCursor(2065069275);
							continue;
						}

						if (entry.removeEntry(descriptor, -1847806519)) {
							QueueHelper.handleRemoval(entry, (byte) 64);
						}

						found = 1;
						break;
					}

					// This returns after the first list that held the descriptor. Otherwise the
					// outer loop moves on to other lists with the same title.
					if (found != 0) {
						return;
					}
				}
			}

		}
	}

	static void removeLayerEntries(int layer) {
		for (ScheduledEvent descriptor = (ScheduledEvent) activeSession.previousNode(647671430); null != descriptor; descriptor = (ScheduledEvent) activeSession.cursorPrevious(702064348)) {
			if (AnimationRegistry.matchesLayerType(1662330863 * descriptor.offset, (byte) -77) && 1907403531 * descriptor.version >> 16 == layer) {
				RemoteFileRequest.removeEntry(descriptor, 1821161201);
			}
		}

	}

	static boolean isDialogOpen() {
		return WidgetLoader.isReady(TextWriter.fontStore.primaryBinding, 889283929);
	}

	static void drawStatusText(AbstractRenderer2 renderer) {
		// Nothing is drawn while a dialog is open, or with fewer than two entries when no
		// selection is active.
		if (-1773906979 * entryCount < 2 && !client.selectionActive || client.activeDialog != null) {
			return;
		}

		String text;
		if (client.selectionActive && -1773906979 * entryCount < 2) {
			text = client.selectionVerb + ClientConfig2.useText.get(SoftwareFontRenderer.language, 1907191316) + client.selectionName + " " + MarkupTags.arrow;
		} else if (SceneSequencePlayer.isSceneReady((byte) 15) && entryCount * -1773906979 > 2) {
			text = RangeDecoder.formatEntry(WidgetPathRecorder.regionCache, (byte) 49);
		} else {
			ScheduledEvent target = WidgetPathRecorder.regionCache;
			if (target == null) {
				return;
			}

			text = RangeDecoder.buildDisplayName(target, (byte) 64);
			int[] colors = AbstractCacheBaseSub1.getColourIndices(target, 46853093);
			if (null != colors) {
				text = text + ComponentNode.formatSpriteTags(colors, (byte) -53);
			}
		}

		if (entryCount * -1773906979 > 2) {
			// Two entries are covered by the main text, so the suffix counts the rest. For
			// example, 5 entries give " / 3".
			text = text + MiscHelper.wrapColourTag(16777215, -1775954326) + " / " + (entryCount * -1773906979 - 2) + ClientConfig2.moreOptionsText.get(SoftwareFontRenderer.language, 1859079551);
		}

		if (null != menuTarget) {
			RichTextRenderer fontBase = menuTarget.loadModelA(ClampedSetting.entries, client.fontIndex, 896048753);
			if (fontBase == null) {
				fontBase = SceneSettings.richTextC;
			}

			fontBase.drawJitteredText(text, -255818601 * menuPrimaryId, -1412399345 * menuTargetY, 973396559 * menuTarget.spareCounterD, menuTarget.spareCounterS * 1012315125, 518371527 * menuTarget.wallDecorType,
					1214178843 * menuTarget.colorTint, menuTarget.shadowLevel * -244370525, menuTarget.contrast * -336992335, client.random, WeightComparator.lastSortKey, client.drawBounds, SceneObject.resourceEntries,
					null, 1570629360);
			// This must follow drawWrapped, which fills client.textBounds with the area the text
			// used.
			ByteReader.markDirtyRects(client.drawBounds[0], client.drawBounds[1], client.drawBounds[2], client.drawBounds[3], -554610353);
		}

	}

	public static boolean hasItemWithKey(int key) {
		for (ScheduledEvent descriptor = (ScheduledEvent) activeSession.previousNode(647671430); descriptor != null; descriptor = (ScheduledEvent) activeSession.cursorPrevious(232857848)) {
			if (StringSearcher.isWhitespaceCode(1662330863 * descriptor.offset, 1434952468) && key == descriptor.startTime * -5094298720498157989L) {
				return true;
			}
		}

		return false;
	}

	static boolean hasEntries() {
		return entryCount * -1773906979 > 0;
	}

	static boolean hasPendingEntries() {
		return entryCount * -1773906979 > 0;
	}

	static void clearLayerEntries(int layer) {
		for (ScheduledEvent descriptor = (ScheduledEvent) activeSession.previousNode(647671430); null != descriptor; descriptor = (ScheduledEvent) activeSession.cursorPrevious(2142843580)) {
			if (AnimationRegistry.matchesLayerType(1662330863 * descriptor.offset, (byte) -95) && 1907403531 * descriptor.version >> 16 == layer) {
				RemoteFileRequest.removeEntry(descriptor, 1976147669);
			}
		}

	}

	static boolean hasVisibleEntries() {
		return entryCount * -1773906979 > 0;
	}

	static boolean hasQueuedEntries() {
		return entryCount * -1773906979 > 0;
	}

	public static ScheduledEvent getActiveItem() {
		return WidgetPathRecorder.regionCache;
	}

	static void drawOverlay(AbstractRenderer2 renderer) {
		if (disabled) {
			OverlayPanel.drawScene(renderer, 2141805033);
		} else {
			ReleaseRegistry.drawHoverInfo(renderer, 16711935);
		}

	}

	static void resetAndFlush() {
		for (NamedBucket entry = (NamedBucket) entityList.getFirst(-1579289203); null != entry; entry = (NamedBucket) entityList.advanceCursor(1894864781)) {
			if (entry.size * -879766033 > 1) {
				// The tail descriptor (sentinel.prev2) must be read before clearAll. It supplies
				// the expiry key under which the list is pooled. Only lists with more than one
				// entry are pooled.
				entry.size = 0;
				bufferPool.put(entry, ((ScheduledEvent) ((DualNode) entry.entries.head).nextDual).endTime * -9067704772717452935L);
				entry.entries.clearAll();
			}
		}

		groupCount = 0;
		entryCount = 0;
		activeSession.unlinkAll(666275325);
		activeStream.clearAll(-878038031);
		entityList.clearAll();
		// This keeps the disabled flag as it is, unlike the resetState variants, and refreshes the
		// name entry afterwards.
		RegisteredEntry.registerEntry(ClientHelper.clientNodeCache, (short) -32768);
	}

	/**
	 * This always throws, so the class is never instantiated.
	 */
	InteractionState() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("b.<init>(").append(')').toString());
		}
	}

	public static void resetState() {
		for (NamedBucket entry = (NamedBucket) entityList.getFirst(-1460564260); entry != null; entry = (NamedBucket) entityList.advanceCursor(1911797608)) {
			if (-879766033 * entry.size > 1) {
				entry.size = 0;
				bufferPool.put(entry, ((ScheduledEvent) ((DualNode) entry.entries.head).nextDual).endTime * -9067704772717452935L);
				entry.entries.clearAll();
			}
		}

		groupCount = 0;
		entryCount = 0;
		activeSession.unlinkAll(666275325);
		activeStream.clearAll(-878038031);
		entityList.clearAll();
		// Unlike resetAndFlush, this also leaves the disabled state.
		disabled = false;
	}

	public static void resetStateKeep() {
		for (NamedBucket entry = (NamedBucket) entityList.getFirst(-787469893); entry != null; entry = (NamedBucket) entityList.advanceCursor(1499242959)) {
			if (-879766033 * entry.size > 1) {
				entry.size = 0;
				bufferPool.put(entry, ((ScheduledEvent) ((DualNode) entry.entries.head).nextDual).endTime * -9067704772717452935L);
				entry.entries.clearAll();
			}
		}

		groupCount = 0;
		entryCount = 0;
		activeSession.unlinkAll(666275325);
		activeStream.clearAll(-878038031);
		entityList.clearAll();
		disabled = false;
	}

	public static void resetStateTimed() {
		for (NamedBucket entry = (NamedBucket) entityList.getFirst(-982421871); entry != null; entry = (NamedBucket) entityList.advanceCursor(1988144808)) {
			if (-879766033 * entry.size > 1) {
				entry.size = 0;
				bufferPool.put(entry, ((ScheduledEvent) ((DualNode) entry.entries.head).nextDual).endTime * -9067704772717452935L);
				entry.entries.clearAll();
			}
		}

		groupCount = 0;
		entryCount = 0;
		activeSession.unlinkAll(666275325);
		activeStream.clearAll(-878038031);
		entityList.clearAll();
		disabled = false;
	}

	public static void clearCaches() {
		ModeControl.sharedCache = null;
		SystemInfo.cacheEntry = null;
		SharedCache.value = null;
		GameClock.timerLeftCap = null;
		MarkupEscaper.cachedMarkup = null;
		RotatingModelStore.sharedModel = null;
		ModelFrame.sharedModel = null;
		SocketStream.defaultCodec = null;
		ScriptState.overrideCache = null;
		ValueRecord.font = null;
	}

	public static void flushQueueA() {
		CacheManagerSub1.clearCaches(-1861583814);
	}

	public static void flushQueueB() {
		CacheManagerSub1.clearCaches(-2136393652);
	}

	static void insertEntry(NamedBucket entry) {
		int inserted = 0;
		// The entry is unlinked first, so it cannot match itself during the scan. It is placed
		// before the first list for which isPreferredOrder holds, or appended when none does.
		entry.unlink(602240707);
		for (NamedBucket other = (NamedBucket) entityList.getFirst(1557413976); null != other; other = (NamedBucket) entityList.advanceCursor(1853742205)) {
			if (WidgetLoader.isOrderedBefore(entry.getHeadKey((byte) 0), other.getHeadKey((byte) 0), 1652181968)) {
				SortOrder3.insertAfter(entry, other, -2051626368);
				inserted = 1;
				break;
			}
		}

		if (inserted == 0) {
			entityList.addLast(entry, 1694714480);
		}

	}

	static void setOffset(int offsetX, int offsetY) {
		menuSourceX = offsetX * 577816895;
		menuCursorOffset = offsetY * 263000847;
	}

	static void drawEntryHover(int mouseX, int mouseY, int x, int extraA, int width, int extraB, int y, NamedBucket entry, RichTextRenderer font, BitmapFont handle, int color, int hoverColor) {
		// The bounds are strict, so a mouse on the exact edge does not hover. The vertical range
		// runs from above the baseline (baseOffset + 1) to originY below it.
		if (mouseX > x && mouseX < x + width && mouseY > y - handle.paddingTop * -453971109 - 1 && mouseY < handle.paddingBottom * -225702177 + y) {
			color = hoverColor;
		}

		// The label is indented 3 pixels from the row's x.
		font.drawRandomColourTextPlain(CircularOutputBuffer.formatName(entry, (short) 2540), 3 + x, y, color, 0, client.random, WeightComparator.lastSortKey, SceneObject.resourceEntries, null, 1593862694);
	}

	static void drawFrame(AbstractRenderer2 renderer, int x, int y, int width, int height, int borderColor, int fillColor) {
		// The whole rectangle takes the border color first. The two fills then leave a 1-pixel
		// border and a divider row at y + 17. For a height of 100, the header covers y+1 to y+16
		// and the body covers y+18 to y+98.
		renderer.drawRectangleDefault(x, y, width, height, borderColor, 2076482862);
		renderer.drawRectangleDefault(1 + x, 1 + y, width - 2, 16, fillColor, 1450569581);
		renderer.fillRectangleDefault(x + 1, y + 18, width - 2, height - 19, fillColor, (byte) -67);
	}

	// Returns the index of the entry under the mouse in the open menu, or -1.
	static int getHoveredIndex() {
		if (null == client.activeDialog) {
			if (!disabled) {
				if (TextWriter.scriptRunner.targetMode) {
					if (FrameCache.current != null) {
						return FrameCache.current.index * -937198927;
					}
				} else if (WidgetPathRecorder.regionCache != null) {
					return WidgetPathRecorder.regionCache.id * -937198927;
				}
			} else {
				BitmapFont handle = ClanState.pickViewport(-1660510563);
				int mouseX = InputState.mouseInput.getMouseXAt(1182800216);
				int mouseY = InputState.mouseInput.getMouseY((byte) 0);
				if (!clanMode) {
					if (mouseX > RectFalloffFunction.counter * -1660510563 && mouseX < RectFalloffFunction.counter * -1660510563 + 73642887 * NodeHashTable.counter) {
						int hovered = -1;
						// The loop keeps going after a hit, so when rows overlap the later index
						// wins.
						for (int index = 0; index < -1773906979 * entryCount; index++) {
							if (alternateRender) {
								// Rows are laid out bottom-up: index 0 sits count - 1 row spacings
								// below the first row. For example, with 3 entries, index 0 is 2
								// spacings down.
								int rowY = rowSpacing * 216448449 * (entryCount * -1773906979 - 1 - index) + (1 + (handle.paddingTop * -453971109 + (-1629727755 * EnumOption.counter + 20)));
								if (mouseY > rowY - handle.paddingTop * -453971109 - 1 && mouseY < rowY + -225702177 * handle.paddingBottom) {
									hovered = index;
								}
							} else {
								// Without alternateRender the first row starts 31 below the base.
								// With it, the first row starts 20 + baseOffset + 1 below the
								// base.
								int rowY = 31 + EnumOption.counter * -1629727755 + (-1773906979 * entryCount - 1 - index) * (216448449 * rowSpacing);
								if (mouseY > rowY - handle.paddingTop * -453971109 - 1 && mouseY < rowY + handle.paddingBottom * -225702177) {
									hovered = index;
								}
							}
						}

						if (-1 != hovered) {
							int counter = 0;
							NodeIterator recordIter = new NodeIterator(activeSession);
							for (ScheduledEvent descriptor = (ScheduledEvent) recordIter.restartNextThird(1840560063); null != descriptor; descriptor = (ScheduledEvent) recordIter.next()) {
								// The hovered row is mapped to a descriptor by its position in
								// activeSession's iteration order.
								if (counter++ == hovered) {
									return descriptor.id * -937198927;
								}
							}
						}
					}
				} else if (mouseX > RectFalloffFunction.counter * -1660510563 && mouseX < NodeHashTable.counter * 73642887 + RectFalloffFunction.counter * -1660510563) {
					int hovered = -1;
					for (int index = 0; index < 1268012887 * groupCount; index++) {
						if (alternateRender) {
							// In this mode rows run top-down from index 0, one per group list in
							// entityList.
							int rowY = 1 + (-453971109 * handle.paddingTop + (EnumOption.counter * -1629727755 + 20)) + index * (216448449 * rowSpacing);
							if (mouseY > rowY - -453971109 * handle.paddingTop - 1 && mouseY < -225702177 * handle.paddingBottom + rowY) {
								hovered = index;
							}
						} else {
							int rowY = 216448449 * rowSpacing * index + (-1629727755 * EnumOption.counter + 31);
							if (mouseY > rowY - handle.paddingTop * -453971109 - 1 && mouseY < rowY + -225702177 * handle.paddingBottom) {
								hovered = index;
							}
						}
					}

					if (-1 != hovered) {
						int counter = 0;
						CacheListIterator nodeIter = new CacheListIterator(entityList);
						for (NamedBucket entry = (NamedBucket) nodeIter.nextNode(713957774); null != entry; entry = (NamedBucket) nodeIter.next()) {
							if (counter++ == hovered) {
								// A group row resolves to its last descriptor, the one before the
								// sentinel.
								return ((ScheduledEvent) ((DualNode) entry.entries.head).nextDual).id * -937198927;
							}
						}
					}
				} else if (null != InteractionState.activeEntry && mouseX > clanY * -512820433 && mouseX < -512820433 * clanY + 1223180077 * AssetRequestManager.instanceCount) {
					int hovered = -1;
					// This branch is for the open activeEntry list. Its rows are measured from its
					// own x range and base, not the main menu's.
					for (int index = 0; index < -879766033 * InteractionState.activeEntry.size; index++) {
						if (alternateRender) {
							int rowY = 216448449 * rowSpacing * index + (1 + (handle.paddingTop * -453971109 + (CameraPacketSender.pendingCount * -1953462967 + 20)));
							if (mouseY > rowY - -453971109 * handle.paddingTop - 1 && mouseY < rowY + -225702177 * handle.paddingBottom) {
								hovered = index;
							}
						} else {
							int rowY = index * (216448449 * rowSpacing) + (31 + -1953462967 * CameraPacketSender.pendingCount);
							if (mouseY > rowY - handle.paddingTop * -453971109 - 1 && mouseY < rowY + -225702177 * handle.paddingBottom) {
								hovered = index;
							}
						}
					}

					if (hovered != -1) {
						int counter = 0;
						CacheListIterator nodeIter = new CacheListIterator(InteractionState.activeEntry.entries);
						for (ScheduledEvent descriptor = (ScheduledEvent) nodeIter.nextNode(-207547635); null != descriptor; descriptor = (ScheduledEvent) nodeIter.next()) {
							if (counter++ == hovered) {
								return -937198927 * descriptor.id;
							}
						}
					}
				}
			}
		}

		// This is also returned with a dialog open, with no current target, or with the mouse
		// outside every menu column.
		return -1;
	}

	public static ScheduledEvent getCurrentTarget() {
		return WidgetPathRecorder.regionCache;
	}

	public static ScheduledEvent getCurrentSelection() {
		return WidgetPathRecorder.regionCache;
	}

	static boolean isMenuOpen() {
		return WidgetLoader.isReady(TextWriter.fontStore.secondaryBinding, 999661300);
	}

   /**
    * Sends the server packet for a chosen menu entry, or acts on it locally, and sets the click
    * marker. Nothing happens for a null entry or for the entry held in cameraHeight.excludedEntry.
    * The opcode blocks below are separate ifs, not an else-if chain, so each block tests the
    * opcode independently.
    */
   static void handleMenuAction(ScheduledEvent entry, int mouseX, int mouseY, boolean altFlag) {
      if(null != entry && cameraHeight.excludedEntry != entry) {
         // The stored fields are scaled, so they are multiplied back into plain values here.
         // identifierBits keeps the full long because some packets send its upper half.
         int firstArg = entry.checksum * 886551359;
         int secondArg = entry.version * 1907403531;
         int opcode = entry.offset * 1662330863;
         int identifier = (int)(entry.startTime * -5094298720498157989L);
         long identifierBits = -5094298720498157989L * entry.startTime;
         // Opcodes of 2000 and above are folded onto their base opcode, so 2003 is handled exactly
         // like 3.
         if(opcode >= 2000) {
            opcode -= 2000;
         }

         PackedTile basePosition = client.world.getBaseTile(823839273);
         ScriptOpcode2 groundItemPacket = null;
         if(opcode == 18) {
            groundItemPacket = ScriptOpcode2.opcode67;
         } else if(opcode == 19) {
            groundItemPacket = ScriptOpcode2.opcode49;
         } else if(opcode == 20) {
            groundItemPacket = ScriptOpcode2.opcode105;
         } else if(opcode == 21) {
            groundItemPacket = ScriptOpcode2.opcode24;
         } else if(opcode == 22) {
            groundItemPacket = ScriptOpcode2.opcode14;
         } else if(opcode == 1004) {
            groundItemPacket = ScriptOpcode2.opcode89;
         }

         // For ground-item actions, tile coordinates are made absolute by adding the base
         // position. secondArg pairs with base x and firstArg with base y. The same pairing is
         // used by every block that sends coordinates.
         if(groundItemPacket != null) {
            client.actionX = mouseX * -2120534127;
            client.actionY = -1009591309 * mouseY;
            // Resetting the timer to 0 restarts the click marker for this click.
            client.clickMarkerColor = -1581009994;
            client.clickMarkerTimer = 0;
            PooledNode packet = PooledNode.createForDefinition(groundItemPacket, client.connection.randomPublic);
            packet.buffer.putShortA(basePosition.tileY * 1516865581 + secondArg, -313869617);
            packet.buffer.putShortA(firstArg + basePosition.tileX * -860475229, 1987631856);
            // This flag byte packs two bits. altFlag sets bit 1 (value 2) and the held modifier
            // sets bit 0, so both together give 3.
            packet.buffer.putByteNegate((altFlag?2:0) | (ValueType.isConnectionReady((byte)61)?1:0), (byte) -73);
            packet.buffer.putByteAddShort(identifier, -177921259);
            client.connection.queueRequest(packet, -1119256582);
            SceneController.setViewport(firstArg, secondArg, 1846145808);
         }

         ScriptOpcode2 objectPacket = null;
         if(3 == opcode) {
            objectPacket = ScriptOpcode2.opcode4;
         } else if(4 == opcode) {
            objectPacket = ScriptOpcode2.opcode7;
         } else if(5 == opcode) {
            objectPacket = ScriptOpcode2.opcode52;
         } else if(6 == opcode) {
            objectPacket = ScriptOpcode2.opcode99;
         } else if(opcode == 1001) {
            objectPacket = ScriptOpcode2.opcode93;
         } else if(1002 == opcode) {
            objectPacket = ScriptOpcode2.opcode102;
         }

         if(objectPacket != null) {
            client.actionX = mouseX * -2120534127;
            client.actionY = -1009591309 * mouseY;
            client.clickMarkerColor = -1581009994;
            client.clickMarkerTimer = 0;
            PooledNode packet = PooledNode.createForDefinition(objectPacket, client.connection.randomPublic);
            packet.buffer.putByteAddShort(secondArg + 1516865581 * basePosition.tileY, -177921259);
            packet.buffer.putByteAddShort(firstArg + -860475229 * basePosition.tileX, -177921259);
            packet.buffer.putByteOffset(ValueType.isConnectionReady((byte)43)?1:0, 1736070175);
            // This sends the upper 32 bits of the identifier with the sign bit cleared, so the
            // value is never negative. For example, identifierBits 0x0000000500000000 sends 5.
            packet.buffer.putIntMixed4((int)(identifierBits >>> 32) & 2147483647, -604476534);
            client.connection.queueRequest(packet, 816959930);
            SceneController.setViewport(firstArg, secondArg, 1825981748);
         }

         ObjectNode npcNode;
         // NPC actions with a selected item. The identifier is looked up in client.npcs, and if no
         // NPC is found, no packet is sent.
         if(opcode == 8) {
            npcNode = (ObjectNode)client.npcTable.lookup(identifier);
            if(null != npcNode) {
               NpcNode npc = (NpcNode)npcNode.value;
               client.actionX = -2120534127 * mouseX;
               client.actionY = mouseY * -1009591309;
               client.clickMarkerColor = -1581009994;
               client.clickMarkerTimer = 0;
               PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode94, client.connection.randomPublic);
               packet.buffer.putShortA(client.selectedItemSlot * 1911405447, 928082212);
               packet.buffer.putByteAddShort(identifier, -177921259);
               packet.buffer.putShortLE(1546641873 * Plane.sharedCount, 2072652195);
               packet.buffer.putByteSubtract(ValueType.isConnectionReady((byte)67)?1:0, 1051174491);
               packet.buffer.putShort(-727231665 * client.clientTick, 547092165);
               client.connection.queueRequest(packet, 988355071);
               // The viewport follows the NPC's first path tile, not the clicked menu coordinates.
               SceneController.setViewport(npc.pathX[0], npc.pathY[0], 1890361459);
            }
         }

         if(17 == opcode) {
            client.actionX = -2120534127 * mouseX;
            client.actionY = mouseY * -1009591309;
            client.clickMarkerColor = -1581009994;
            client.clickMarkerTimer = 0;
            PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode30, client.connection.randomPublic);
            packet.buffer.putShort(identifier, 1153594908);
            packet.buffer.putByteOffset(ValueType.isConnectionReady((byte)41)?1:0, 1966709133);
            packet.buffer.putShortLEC(secondArg + basePosition.tileY * 1516865581, (byte)1);
            packet.buffer.putByteAddShort(basePosition.tileX * -860475229 + firstArg, -177921259);
            packet.buffer.putIntMixed(1546641873 * Plane.sharedCount, 1938206440);
            packet.buffer.putByteAddShort(-727231665 * client.clientTick, -177921259);
            packet.buffer.putShort(1911405447 * client.selectedItemSlot, 372111587);
            client.connection.queueRequest(packet, 293405977);
            SceneController.setViewport(firstArg, secondArg, 1542610338);
         }

         if(23 == opcode) {
            // For a player with privilegeLevel above 0 and assets loaded, this prints a teleport
            // locally and sends no walk packet.
            if(client.levelA * 1603936795 > 0 && ConfigGroup.isSessionActive((byte)114)) {
               PartRequirement.sendTeleportCommand(CipherUtils.localPlayer.plane, basePosition.tileX * -860475229 + firstArg, secondArg + 1516865581 * basePosition.tileY, (short)1785);
            } else {
               PooledNode packet = RangeTable.openSubInterface(firstArg, secondArg, identifier, (byte) -67);
               // An identifier of 1 appends extra fixed and camera fields to the walk packet and
               // shows no click marker. Any other identifier shows the marker in the second
               // colour.
               if(1 == identifier) {
                  packet.buffer.putByteRaw(-1, -1433399504);
                  packet.buffer.putByteRaw(-1, -1230577783);
                  packet.buffer.putShort((int)client.lastClickDelta, 2118526914);
                  packet.buffer.putByteRaw(57, -1733479236);
                  packet.buffer.putByteRaw(-505467627 * client.cameraYaw, -2093205695);
                  packet.buffer.putByteRaw(1443091935 * client.zoom, -1898286149);
                  packet.buffer.putByteRaw(89, -852447159);
                  Vector3 bounds = CipherUtils.localPlayer.getWorldTransform().translation;
                  packet.buffer.putShort((int)bounds.x, 1810196968);
                  packet.buffer.putShort((int)bounds.y, -1060258767);
                  packet.buffer.putByteRaw(63, -1622737234);
               } else {
                  client.actionX = mouseX * -2120534127;
                  client.actionY = mouseY * -1009591309;
                  client.clickMarkerColor = -790504997;
                  client.clickMarkerTimer = 0;
               }

               client.connection.queueRequest(packet, 228014577);
               SceneController.setViewport(firstArg, secondArg, 1497616633);
            }
         }

         // Player action with the selected item. Like opcode 16 it uses opcode55, but it targets
         // players[identifier] and needs that slot to be non-null.
         if(opcode == 15) {
            Player player = client.players[identifier];
            if(null != player) {
               client.actionX = mouseX * -2120534127;
               client.actionY = mouseY * -1009591309;
               client.clickMarkerColor = -1581009994;
               client.clickMarkerTimer = 0;
               PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode55, client.connection.randomPublic);
               packet.buffer.putShort(identifier, 1684807076);
               packet.buffer.putIntLEB(Plane.sharedCount * 1546641873, (byte) 6);
               packet.buffer.putByteRaw(ValueType.isConnectionReady((byte)72)?1:0, -920407745);
               packet.buffer.putShort(client.selectedItemSlot * 1911405447, 187509240);
               packet.buffer.putShortA(-727231665 * client.clientTick, 741161780);
               client.connection.queueRequest(packet, -1201985251);
               SceneController.setViewport(player.pathX[0], player.pathY[0], 1605810277);
            }
         }

         // Same privilege check as opcode 23. Otherwise it sends only the two absolute coordinates
         // and does not move the viewport.
         if(opcode == 60) {
            if(client.levelA * 1603936795 > 0 && ConfigGroup.isSessionActive((byte)100)) {
               PartRequirement.sendTeleportCommand(CipherUtils.localPlayer.plane, firstArg + -860475229 * basePosition.tileX, secondArg + basePosition.tileY * 1516865581, (short)8412);
            } else {
               client.actionX = -2120534127 * mouseX;
               client.actionY = mouseY * -1009591309;
               client.clickMarkerColor = -790504997;
               client.clickMarkerTimer = 0;
               PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode63, client.connection.randomPublic);
               packet.buffer.putShortA(basePosition.tileY * 1516865581 + secondArg, -1417574875);
               packet.buffer.putShortLEC(-860475229 * basePosition.tileX + firstArg, (byte)1);
               client.connection.queueRequest(packet, -1968290992);
            }
         }

         ScriptOpcode2 npcPacket = null;
         if(opcode == 9) {
            npcPacket = ScriptOpcode2.opcode27;
         } else if(opcode == 10) {
            npcPacket = ScriptOpcode2.opcode110;
         } else if(opcode == 11) {
            npcPacket = ScriptOpcode2.opcode111;
         } else if(opcode == 12) {
            npcPacket = ScriptOpcode2.opcode101;
         } else if(opcode == 13) {
            npcPacket = ScriptOpcode2.opcode45;
         } else if(1003 == opcode) {
            npcPacket = ScriptOpcode2.opcode15;
         }

         // Plain NPC actions carry only the index and the modifier flag. A missing NPC sends
         // nothing.
         if(npcPacket != null) {
            npcNode = (ObjectNode)client.npcTable.lookup(identifier);
            if(null != npcNode) {
               NpcNode npc = (NpcNode)npcNode.value;
               client.actionX = mouseX * -2120534127;
               client.actionY = -1009591309 * mouseY;
               client.clickMarkerColor = -1581009994;
               client.clickMarkerTimer = 0;
               PooledNode packet = PooledNode.createForDefinition(npcPacket, client.connection.randomPublic);
               packet.buffer.putShort(identifier, -894846011);
               packet.buffer.putByteSubtract(ValueType.isConnectionReady((byte)2)?1:0, 424686917);
               client.connection.queueRequest(packet, -365732097);
               SceneController.setViewport(npc.pathX[0], npc.pathY[0], 1994919004);
            }
         }

         // Opcodes 1008 to 1012 are passed on with their opcode, identifier and firstArg.
         if(1008 == opcode || opcode == 1009 || opcode == 1010 || opcode == 1011 || opcode == 1012) {
            ActionTask.dispatchButtonEvent(opcode, identifier, firstArg, -2001449852);
         }

         // Selects a component as the active target and builds the selected action's name and
         // target text. A missing display name becomes the literal "Null".
         if(opcode == 25) {
            ComponentNode component = LocationRenderer.getChildComponent(secondArg, firstArg, -1289537243);
            if(component != null) {
               Buffer.flushPendingResource((byte) -58);
               RenderFlags flags = client.getComponentSettings(component);
               PlayerState.applyLoginState(component, flags.computeHashedFlags(-347271888), flags.slot * 919246949, (byte) 32);
               client.selectedActionName = ErrorReport.getWidgetTooltip(component, 898944858);
               if(client.selectedActionName == null) {
                  client.selectedActionName = "Null";
               }

               client.selectedActionTarget = component.targetVerb + MiscHelper.wrapColourTag(16777215, -87781382);
            }
            // This return skips everything after it, including the menuNeedsReset and
            // activeRequest steps at the end.
            return;
         }

         ScriptOpcode2 playerPacket = null;
         if(44 == opcode) {
            playerPacket = ScriptOpcode2.opcode36;
         } else if(opcode == 45) {
            playerPacket = ScriptOpcode2.opcode31;
         } else if(opcode == 46) {
            playerPacket = ScriptOpcode2.opcode22;
         } else if(47 == opcode) {
            playerPacket = ScriptOpcode2.opcode86;
         } else if(opcode == 48) {
            playerPacket = ScriptOpcode2.opcode117;
         } else if(opcode == 49) {
            playerPacket = ScriptOpcode2.opcode50;
         } else if(opcode == 50) {
            playerPacket = ScriptOpcode2.opcode40;
         } else if(opcode == 51) {
            playerPacket = ScriptOpcode2.opcode73;
         } else if(52 == opcode) {
            playerPacket = ScriptOpcode2.opcode41;
         } else if(opcode == 53) {
            playerPacket = ScriptOpcode2.opcode9;
         }

         // Player actions send nothing when players[identifier] is empty.
         if(playerPacket != null) {
            Player player = client.players[identifier];
            if(player != null) {
               client.actionX = mouseX * -2120534127;
               client.actionY = mouseY * -1009591309;
               client.clickMarkerColor = -1581009994;
               client.clickMarkerTimer = 0;
               PooledNode packet = PooledNode.createForDefinition(playerPacket, client.connection.randomPublic);
               packet.buffer.putByteOffset(ValueType.isConnectionReady((byte)20)?1:0, 994743558);
               packet.buffer.putByteAddShort(identifier, -177921259);
               client.connection.queueRequest(packet, -204485468);
               SceneController.setViewport(player.pathX[0], player.pathY[0], 2106323830);
            }
         }

         if(opcode == 59) {
            client.actionX = mouseX * -2120534127;
            client.actionY = -1009591309 * mouseY;
            client.clickMarkerColor = -790504997;
            client.clickMarkerTimer = 0;
            PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode72, client.connection.randomPublic);
            packet.buffer.putShortA(client.clientTick * -727231665, -530247449);
            packet.buffer.putByteAddShort(basePosition.tileY * 1516865581 + secondArg, -177921259);
            packet.buffer.putShortA(firstArg + basePosition.tileX * -860475229, 1335655317);
            packet.buffer.putIntLEB(Plane.sharedCount * 1546641873, (byte) 47);
            packet.buffer.putShortLEC(client.selectedItemSlot * 1911405447, (byte)1);
            client.connection.queueRequest(packet, -143759717);
            SceneController.setViewport(firstArg, secondArg, 1990712620);
         }

         if(opcode == 2) {
            client.actionX = mouseX * -2120534127;
            client.actionY = -1009591309 * mouseY;
            client.clickMarkerColor = -1581009994;
            client.clickMarkerTimer = 0;
            PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode91, client.connection.randomPublic);
            packet.buffer.putShortA(client.clientTick * -727231665, 39609874);
            packet.buffer.putByteSubtract(ValueType.isConnectionReady((byte)28)?1:0, 2096232817);
            packet.buffer.putByteAddShort(firstArg + basePosition.tileX * -860475229, -177921259);
            packet.buffer.putShortLEC(client.selectedItemSlot * 1911405447, (byte)1);
            packet.buffer.putIntMixed4(Plane.sharedCount * 1546641873, 2137848959);
            packet.buffer.putShortA(1516865581 * basePosition.tileY + secondArg, 1289539947);
            packet.buffer.putIntLEB((int)(identifierBits >>> 32) & 2147483647, (byte) 21);
            client.connection.queueRequest(packet, -982703605);
            SceneController.setViewport(firstArg, secondArg, 1732357556);
         }

         // Like opcode 15, but the target is the active NPC's own index. No viewport change
         // follows.
         if(opcode == 16) {
            client.actionX = -2120534127 * mouseX;
            client.actionY = mouseY * -1009591309;
            client.clickMarkerColor = -1581009994;
            client.clickMarkerTimer = 0;
            PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode55, client.connection.randomPublic);
            packet.buffer.putShort(CipherUtils.localPlayer.index * -1331401469, 1346050284);
            packet.buffer.putIntLEB(Plane.sharedCount * 1546641873, (byte) 51);
            packet.buffer.putByteRaw(ValueType.isConnectionReady((byte)104)?1:0, -1989905023);
            packet.buffer.putShort(client.selectedItemSlot * 1911405447, 1760394478);
            packet.buffer.putShortA(client.clientTick * -727231665, 260739290);
            client.connection.queueRequest(packet, -373293232);
         }

         // This only runs when no component is already pressed, so a second press is ignored until
         // pressedComponent is cleared.
         if(30 == opcode && ConnectionStream.activeRequest == null) {
            RecordListener.sendWidgetAction(secondArg, firstArg, 365100051);
            ConnectionStream.activeRequest = LocationRenderer.getChildComponent(secondArg, firstArg, -1463362164);
            if(null != ConnectionStream.activeRequest) {
               StringCipher.markWidgetVisible(ConnectionStream.activeRequest, 530153391);
            }
         }

         if(opcode == 57 || opcode == 1007) {
            LocSceneLayer.handleWidgetOption(identifier, secondArg, firstArg, entry.name, -758467458);
         }

         if(58 == opcode) {
            ComponentNode component = LocationRenderer.getChildComponent(secondArg, firstArg, -65072881);
            if(null != component) {
               ClientCommands.sendWidgetAction(component, 489510131);
            }
         }

         // This runs after every opcode except 25, which returns early.
         if(client.menuNeedsReset) {
            Buffer.flushPendingResource((byte)103);
         }

         // The active request is invalidated only when no menus are open.
         if(null != ConnectionStream.activeRequest && 444502677 * client.dragCycle == 0) {
            StringCipher.markWidgetVisible(ConnectionStream.activeRequest, 430802155);
         }
      }
   }

   /**
    * The disabled flag decides whether the scene or the hover text is drawn.
    */
   static void dispatchChat(AbstractRenderer2 renderer) {
      if(disabled) {
         OverlayPanel.drawScene(renderer, 1752032633);
      } else {
         ReleaseRegistry.drawHoverInfo(renderer, 16711935);
      }
   }

   /**
    * Returns the empty string when disabled or when the entry is null.
    */
   public static String getDisplayName2(ScheduledEvent entry) {
      return !disabled && entry != null?entry.label:"";
   }

   // Steps along the segment and returns the fraction at which it first passes below the ground, or -1.
   static float sampleLineHeight(float fromX, float fromY, float fromZ, float toX, float toY, float toZ, int depth) {
      float deltaX = toX - fromX;
      float deltaY = toY - fromY;
      float deltaZ = toZ - fromZ;
      float previousX = 0.0F;
      float previousY = 0.0F;
      float previousZ = 0.0F;
      CollisionMap scene = client.world.getScene(-1765469049);

      // Samples from fraction 0 to about 1 in steps of 0.1. The limit is 1.1 so that float drift
      // in the running sum still allows the final sample near 1.0 to run.
      for(float step = 0.0F; step < 1.100000023841858F; step += 0.1F) {
         float x = step * deltaX + fromX;
         float y = fromY + deltaY * step;
         float z = deltaZ * step + fromZ;
         // Shifting right by 9 gives the tile index, at 512 units per tile. For example, x = 1536
         // gives tile 3.
         int tileX = (int)x >> 9;
         int tileZ = (int)z >> 9;
         // Samples on tile 0, on the far edges or outside the scene are skipped and never count as
         // a hit.
         if(tileX > 0 && tileZ > 0 && tileX < client.world.getSizeX((byte) 7) && tileZ < client.world.getSizeY(-717778923)) {
            int plane = CipherUtils.localPlayer.plane;
            // Below plane 3, a tile whose plane-1 settings have bit 2 set is sampled one plane
            // higher.
            if(plane < 3 && (client.world.getTileFlags((byte) -1).flags[1][tileX][tileZ] & 2) != 0) {
               ++plane;
            }

            int groundHeight = scene.heightMaps[plane].sampleHeight((int)x, (int)z, 507377421);
            if(groundHeight < y) {
               // With depth of 2 or more, the span between the previous and current sample is
               // traced again with depth - 1. Its fraction is mapped back into this segment. For
               // example, step 0.5 and refined 0.3 give 0.4 + 0.03 = 0.43.
               if(depth >= 2) {
                  float refined = ModelConstants.traceLineHeight(previousX, previousY, previousZ, x, y, z, depth - 1, (short) -17979);
                  return step - 0.1F + refined * 0.1F;
               }

               return step;
            }
         }

         previousX = x;
         previousY = y;
         previousZ = z;
      }

      // No sample met the condition.
      return -1.0F;
   }

   public static String getNameLabel(ScheduledEvent entry) {
      return !disabled && entry != null?entry.label:"";
   }

   public static String getPrimaryTitle(ScheduledEvent entry) {
      // Returns the title if it is non-empty, otherwise a non-empty altTitle. Failing both, it
      // falls back to title, which may be empty or null. Returns "" when disabled or when the
      // entry is null.
      return !disabled && null != entry?(null != entry.name && entry.name.length() != 0?entry.name:(null != entry.altTitle && entry.altTitle.length() > 0?entry.altTitle:entry.name)):"";
   }

   public static String getSecondaryTitle(ScheduledEvent entry) {
      return !disabled && null != entry?(null != entry.name && entry.name.length() != 0?entry.name:(null != entry.altTitle && entry.altTitle.length() > 0?entry.altTitle:entry.name)):"";
   }

   public static String getTitleOrAlt(ScheduledEvent entry) {
      return !disabled && null != entry?(null != entry.name && entry.name.length() != 0?entry.name:(null != entry.altTitle && entry.altTitle.length() > 0?entry.altTitle:entry.name)):"";
   }

   /**
    * Classifies the entry by its opcode. Returns 6 when disabled and 0 for null. Otherwise the
    * first matching test wins: 1 object, 2 NPC, 3 ground item, 4 player, 7 widget, 8 opcode 16, 5
    * anything else. The stored opcode is used without the 2000 folding done in handleMenuAction.
    */
   public static int getTypeCodeA(ScheduledEvent entry) {
      if(disabled) {
         return 6;
      } else if(entry == null) {
         return 0;
      } else {
         int opcode = entry.offset * 1662330863;
         return AnimationRegistry.isObjectOpcode(opcode, (byte) -33)?1:(ObjectNode.isSpecialCode(opcode, -924899886)?2:(RemoteFileRequest.isSupportedType(opcode, (byte) -3)?3:(StringSearcher.isWhitespaceCode(opcode, 1203501933)?4:(DelayedSender.isMenuOpcode(opcode, (short)12377)?7:(16 == opcode?8:5)))));
      }
   }

   public static int getTypeCodeB(ScheduledEvent entry) {
      if(disabled) {
         return 6;
      } else if(entry == null) {
         return 0;
      } else {
         int opcode = entry.offset * 1662330863;
         return AnimationRegistry.isObjectOpcode(opcode, (byte) -9)?1:(ObjectNode.isSpecialCode(opcode, -2008316670)?2:(RemoteFileRequest.isSupportedType(opcode, (byte) -122)?3:(StringSearcher.isWhitespaceCode(opcode, 1190652195)?4:(DelayedSender.isMenuOpcode(opcode, (short)32736)?7:(16 == opcode?8:5)))));
      }
   }

   public static int getTypeCodeC(ScheduledEvent entry) {
      if(disabled) {
         return 6;
      } else if(entry == null) {
         return 0;
      } else {
         int opcode = entry.offset * 1662330863;
         return AnimationRegistry.isObjectOpcode(opcode, (byte) -25)?1:(ObjectNode.isSpecialCode(opcode, -1581511104)?2:(RemoteFileRequest.isSupportedType(opcode, (byte) -110)?3:(StringSearcher.isWhitespaceCode(opcode, 1778692088)?4:(DelayedSender.isMenuOpcode(opcode, (short)13094)?7:(16 == opcode?8:5)))));
      }
   }

   public static int getTypeCodeD(ScheduledEvent entry) {
      if(disabled) {
         return 6;
      } else if(entry == null) {
         return 0;
      } else {
         int opcode = entry.offset * 1662330863;
         return AnimationRegistry.isObjectOpcode(opcode, (byte) -31)?1:(ObjectNode.isSpecialCode(opcode, -1243022326)?2:(RemoteFileRequest.isSupportedType(opcode, (byte) -68)?3:(StringSearcher.isWhitespaceCode(opcode, 1966218206)?4:(DelayedSender.isMenuOpcode(opcode, (short)21702)?7:(16 == opcode?8:5)))));
      }
   }

   /**
    * Formats the spans into a label and returns what handle.measureMarkup reports for it against
    * WidgetSlot.entries.
    */
   static int countMatching(NamedBucket spans, BitmapFont handle) {
      String label = CircularOutputBuffer.formatName(spans, (short) 19715);
      return handle.measureWidth(label, SceneObject.resourceEntries, (byte) -61);
   }

   /**
    * Joins the entry's text parts. Returns "" when disabled, when the entry is null, or when there
    * are no parts.
    */
   public static String getOptionText(ScheduledEvent entry) {
      if(!disabled && null != entry) {
         int[] parts = AbstractCacheBaseSub1.getColourIndices(entry, -2139793261);
         return parts == null?"":ComponentNode.formatSpriteTags(parts, (byte) 57);
      } else {
         return "";
      }
   }

   public static String getExamineText(ScheduledEvent entry) {
      if(!disabled && null != entry) {
         int[] parts = AbstractCacheBaseSub1.getColourIndices(entry, 733632067);
         return parts == null?"":ComponentNode.formatSpriteTags(parts, (byte) -43);
      } else {
         return "";
      }
   }

   /**
    * Refreshes menu or chat data for an NPC or a player, passing whether it is on a different
    * plane from the active NPC. NPCs with no definition are skipped, and other actor types are
    * ignored.
    */
   static void refreshEntity(Actor actor) {
      if(actor instanceof NpcNode) {
         NpcNode npc = (NpcNode)actor;
         if(null != npc.locType) {
            AnimationEngine.addPlayerMenuEntries(npc, npc.plane != CipherUtils.localPlayer.plane, 1173956705);
         }
      } else if(actor instanceof Player) {
         Player player = (Player)actor;
         ResponseValidator.addPlayerOptions(player, player.plane != CipherUtils.localPlayer.plane, (byte)6);
      }

   }

   public static String getInfoText(ScheduledEvent entry) {
      if(!disabled && null != entry) {
         int[] parts = AbstractCacheBaseSub1.getColourIndices(entry, -601670813);
         return parts == null?"":ComponentNode.formatSpriteTags(parts, (byte) -74);
      } else {
         return "";
      }
   }

   // Sorts the pending menu entries and reacts to clicks, either inside the open menu or as default actions.
   static void processInput() {
      // Input is ignored entirely while this index is non-negative.
      if(client.topInterfaceId * -1643178853 >= 0) {
         return;
      } else {
         BitmapFont handle = ClanState.pickViewport(-1660510563);
         if(!disabled) {
            // Grouped mode applies in two cases. Either hoverIndex is set and entryCount reaches
            // it, or entryCount rows plus a 26 or 22 pixel frame exceed RotationState.activeCount.
            // For example, 20 rows of 15 plus 22 gives 322. This is only recomputed while the menu
            // is closed, so it stays fixed while the menu is open.
            clanMode = -1 != -849857287 * hoverIndex && entryCount * -1773906979 >= hoverIndex * -849857287 || entryCount * -1773906979 * (rowSpacing * 216448449) + (alternateRender?26:22) > -1106506047 * SharedLevelSetting.sharedLevel;
         }

         // Entries below opcode 1000 are pulled out and split into a priority bucket and a normal
         // bucket. Entries at 1000 or more are never moved.
         normalOptions.unlinkAll(666275325);
         priorityOptions.unlinkAll(666275325);

         ScheduledEvent entry;
         for(entry = (ScheduledEvent)activeSession.previousNode(647671430); null != entry; entry = (ScheduledEvent)activeSession.cursorPrevious(-1883028490)) {
            int opcode = entry.offset * 1662330863;
            if(opcode < 1000) {
               entry.unlink(-2135902406);
               if(59 == opcode || opcode == 2 || 8 == opcode || 17 == opcode || opcode == 15 || opcode == 16 || opcode == 58) {
                  priorityOptions.linkFirst(entry, (byte) -94);
               } else {
                  normalOptions.linkFirst(entry, (byte) -21);
               }
            }
         }

         // Normal entries are returned before priority ones, so swapping these two calls changes
         // their relative order.
         normalOptions.spliceAllInto(activeSession, 1316550321);
         priorityOptions.spliceAllInto(activeSession, 557678794);
         // With one entry or none, no default actions exist. topEntry is always the first node,
         // and the secondary entry needs at least three entries.
         if(-1773906979 * entryCount > 1) {
            // When ModelLayer reports available and there are more than two entries, the primary
            // action skips the first node and uses the second.
            if(SceneSequencePlayer.isSceneReady((byte) 54) && entryCount * -1773906979 > 2) {
               WidgetPathRecorder.regionCache = (ScheduledEvent)activeSession.sentinel.previous.previous;
            } else {
               WidgetPathRecorder.regionCache = (ScheduledEvent)activeSession.sentinel.previous;
            }

            AnimationCurve.curveCache = (ScheduledEvent)activeSession.sentinel.previous;
            if(-1773906979 * entryCount > 2) {
               FrameCache.secondaryEntry = (ScheduledEvent)AnimationCurve.curveCache.previous;
            } else {
               FrameCache.secondaryEntry = null;
            }
         } else {
            WidgetPathRecorder.regionCache = null;
            AnimationCurve.curveCache = null;
            FrameCache.secondaryEntry = null;
         }

         // A queued click supplies the position. Without one, the live pointer position is used.
         PacketReader click = (PacketReader)client.clickEvents.previousNode(647671430);
         int mouseX;
         int mouseY;
         if(null != click) {
            mouseX = click.readShortSized((byte) -79);
            mouseY = click.readBits(984911768);
         } else {
            mouseX = InputState.mouseInput.getMouseXAt(-309670135);
            mouseY = InputState.mouseInput.getMouseY((byte) 0);
         }

         if(disabled) {
            if(ActionQueue.checkAccess(TextWriter.scriptRunner.menuSelect, click, 911364725)) {
               // This handles a click while a submenu is open and the pointer is inside its
               // bounds, edges included.
               if(null != activeEntry && mouseX >= -512820433 * clanY && mouseX <= -512820433 * clanY + 1223180077 * AssetRequestManager.instanceCount && mouseY >= -1953462967 * CameraPacketSender.pendingCount && mouseY <= -2040421229 * SceneConfig.viewportExtra + CameraPacketSender.pendingCount * -1953462967) {
                  int row = -1;

                  int index;
                  int rowY;
                  // There is no break here, so if row bands overlap the last matching row wins.
                  // The grouped loops below stop at the first match instead.
                  for(index = 0; index < activeEntry.size * -879766033; ++index) {
                     if(alternateRender) {
                        // Alternate rows put the baseline 20 + ascent + 1 below the top. The hit
                        // band runs from one pixel above the glyph top down to the descent, both
                        // exclusive.
                        rowY = index * (rowSpacing * 216448449) + (-1953462967 * CameraPacketSender.pendingCount + 20 + handle.paddingTop * -453971109 + 1);
                        if(mouseY > rowY - -453971109 * handle.paddingTop - 1 && mouseY < rowY + -225702177 * handle.paddingBottom) {
                           row = index;
                        }
                     } else {
                        // Plain rows put the baseline 31 below the top plus one spacing per row,
                        // and the hit band is (rowY-13, rowY+3) exclusive. For example, top 100,
                        // spacing 15 and row 2 give a baseline of 161 and hits for y from 149 to
                        // 163.
                        rowY = CameraPacketSender.pendingCount * -1953462967 + 31 + rowSpacing * 216448449 * index;
                        if(mouseY > rowY - 13 && mouseY < 3 + rowY) {
                           row = index;
                        }
                     }
                  }

                  if(-1 != row) {
                     index = 0;
                     CacheListIterator cursor = new CacheListIterator(activeEntry.entries);

                     for(ScheduledEvent item = (ScheduledEvent)cursor.nextNode(-1374251363); null != item; item = (ScheduledEvent)cursor.next()) {
                        if(row == index) {
                           ActionDispatcherBase.dispatchSceneAction(item, mouseX, mouseY, true, 1637851368);
                           break;
                        }

                        ++index;
                     }
                  }

                  // The menu is reset after any click inside the submenu, even one that falls
                  // between rows.
                  ConfigGroup.restoreClip((short) -12399);
               } else if(mouseX >= -1660510563 * RectFalloffFunction.counter && mouseX <= -1660510563 * RectFalloffFunction.counter + 73642887 * NodeHashTable.counter && mouseY >= -1629727755 * EnumOption.counter && mouseY <= -1629727755 * EnumOption.counter + AlphaSource.sequenceCounter * -1138689281) {
                  int row;
                  int index;
                  int rowY;
                  if(clanMode) {
                     row = -1;

                     for(index = 0; index < groupCount * 1268012887; ++index) {
                        if(alternateRender) {
                           rowY = EnumOption.counter * -1629727755 + 20 + (handle.paddingTop * -453971109 + 1) + index * (rowSpacing * 216448449);
                           if(mouseY > rowY - handle.paddingTop * -453971109 - 1 && mouseY < rowY + -225702177 * handle.paddingBottom) {
                              row = index;
                              break;
                           }
                        } else {
                           rowY = -1629727755 * EnumOption.counter + 31 + rowSpacing * 216448449 * index;
                           if(mouseY > rowY - 13 && mouseY < rowY + 3) {
                              row = index;
                              break;
                           }
                        }
                     }

                     if(-1 != row) {
                        index = 0;
                        CacheListIterator cursor = new CacheListIterator(entityList);

                        for(NamedBucket group = (NamedBucket)cursor.nextNode(1082028490); null != group; group = (NamedBucket)cursor.next()) {
                           if(index == row) {
                              // A group row runs the entry reached through head.prev2 of its list.
                              ActionDispatcherBase.dispatchSceneAction((ScheduledEvent)((DualNode)group.entries.head).nextDual, mouseX, mouseY, true, 1941215727);
                              ConfigGroup.restoreClip((short) 3);
                              return;
                           }

                           ++index;
                        }
                     }

                     // A click that hits no group row leaves the menu open. Only a hit resets it.
                     return;
                  }

                  row = -1;

                  // Rows are listed bottom-up, so the index counts from the last row.
                  for(index = 0; index < entryCount * -1773906979; ++index) {
                     if(alternateRender) {
                        rowY = (-1773906979 * entryCount - 1 - index) * (rowSpacing * 216448449) + (1 + (20 + -1629727755 * EnumOption.counter + handle.paddingTop * -453971109));
                        if(mouseY > rowY - handle.paddingTop * -453971109 - 1 && mouseY < rowY + -225702177 * handle.paddingBottom) {
                           row = index;
                        }
                     } else {
                        // For example, with 4 entries index 0 uses slot 3 and index 3 uses slot 0.
                        rowY = (-1773906979 * entryCount - 1 - index) * (216448449 * rowSpacing) + (EnumOption.counter * -1629727755 + 31);
                        if(mouseY > rowY - 13 && mouseY < rowY + 3) {
                           row = index;
                        }
                     }
                  }

                  if(-1 != row) {
                     index = 0;
                     // The walk order matches the index order, so row selects that list position.
                     NodeIterator iterator = new NodeIterator(activeSession);

                     for(ScheduledEvent item = (ScheduledEvent)iterator.restartNextThird(-332864998); null != item; item = (ScheduledEvent)iterator.next()) {
                        if(index == row) {
                           ActionDispatcherBase.dispatchSceneAction(item, mouseX, mouseY, true, 1583122805);
                           break;
                        }

                        ++index;
                     }
                  }

                  // Any click inside the box closes the menu, whether or not a row was hit.
                  ConfigGroup.restoreClip((short) 11647);
               }
            } else {
               // Without a click this is hover handling only. The submenu stays open while the
               // pointer is within 10 pixels of its bounds; otherwise it is closed.
               boolean insideSubMenu = false;
               if(null != activeEntry) {
                  if(mouseX >= -512820433 * clanY - 10 && mouseX <= 10 + (AssetRequestManager.instanceCount * 1223180077 + -512820433 * clanY) && mouseY >= CameraPacketSender.pendingCount * -1953462967 - 10 && mouseY <= 10 + (-1953462967 * CameraPacketSender.pendingCount + -2040421229 * SceneConfig.viewportExtra)) {
                     insideSubMenu = true;
                  } else {
                     Registry.clearPendingDialog(1541301487);
                  }
               }

               // Main-menu hover is only checked when the pointer is not over the submenu.
               if(!insideSubMenu) {
                  // The same 10 pixel tolerance applies around the main box, and leaving it resets
                  // the menu.
                  if(mouseX >= RectFalloffFunction.counter * -1660510563 - 10 && mouseX <= 10 + (73642887 * NodeHashTable.counter + RectFalloffFunction.counter * -1660510563) && mouseY >= EnumOption.counter * -1629727755 - 10 && mouseY <= 10 + (EnumOption.counter * -1629727755 + AlphaSource.sequenceCounter * -1138689281)) {
                     int row;
                     int rowTop;
                     int rowY;
                     int index;
                     if(clanMode) {
                        row = -1;
                        rowTop = -1;

                        for(index = 0; index < groupCount * 1268012887; ++index) {
                           if(alternateRender) {
                              int textY = -453971109 * handle.paddingTop + (EnumOption.counter * -1629727755 + 20) + 1 + 216448449 * rowSpacing * index;
                              if(mouseY > textY - handle.paddingTop * -453971109 - 1 && mouseY < textY + handle.paddingBottom * -225702177) {
                                 row = index;
                                 // rowTop is the top of the hovered band and is passed to
                                 // layoutMenu.
                                 rowTop = textY - handle.paddingTop * -453971109 - 1;
                                 break;
                              }
                           } else {
                              rowY = EnumOption.counter * -1629727755 + 31 + rowSpacing * 216448449 * index;
                              if(mouseY > rowY - 13 && mouseY < 3 + rowY) {
                                 row = index;
                                 rowTop = rowY - 13;
                                 break;
                              }
                           }
                        }

                        if(-1 != row) {
                           index = 0;
                           CacheListIterator cursor = new CacheListIterator(entityList);

                           for(NamedBucket group = (NamedBucket)cursor.nextNode(1522854896); null != group; group = (NamedBucket)cursor.next()) {
                              if(index == row) {
                                 // Only groups with more than one entry open a submenu. Hovering a
                                 // single-entry group does nothing.
                                 if(-879766033 * group.size > 1) {
                                    ReleaseRegistry.layoutTooltip(group, rowTop, -1411824739);
                                 }

                                 return;
                              }

                              ++index;
                           }

                        }
                     }

                  } else {
                     ConfigGroup.restoreClip((short) -8454);
                  }
               }
            }
         } else {
            // With the menu closed, this decides between opening it and running a default action.
            boolean primaryPressed = ActionQueue.checkAccess(TextWriter.scriptRunner.primaryAction, click, 853492276);
            boolean secondaryPressed = ActionQueue.checkAccess(TextWriter.scriptRunner.secondaryAction, click, -26039338);
            boolean menuPressed = ActionQueue.checkAccess(TextWriter.scriptRunner.openMenu, click, -356544780);
            // A primary or secondary press opens the menu instead in two cases: mouseButtonMode is
            // 1 with more than two entries, or isStepReached holds.
            if((primaryPressed || secondaryPressed) && (1 == -2132859573 * client.menuOptionMode && -1773906979 * entryCount > 2 || NetworkStatus.isCountdownFinished(-672365008))) {
               menuPressed = true;
            }

            if(menuPressed && entryCount * -1773906979 > 0) {
               // While a widget or item is selected the menu does not open, and cachedCount
               // records the press instead.
               if(client.selectedWidget == null && 0 == client.dragTicks * -387594395) {
                  DefinitionCache2.showHoverMenu(mouseX, mouseY, 99120041);
               } else {
                  cachedCount = 15938182;
               }
            } else if(secondaryPressed) {
               if(FrameCache.secondaryEntry != null) {
                  ActionDispatcherBase.handleMenuClick(FrameCache.secondaryEntry, mouseX, mouseY, false, 1480114050);
               }
            } else if(primaryPressed) {
               if(null != WidgetPathRecorder.regionCache) {
                  // With a selection active, the primary entry is parked in PendingAction.pool
                  // rather than run.
                  boolean itemSelected = null != client.selectedWidget || 0 < -387594395 * client.dragTicks;
                  if(itemSelected) {
                     cachedCount = 7969091;
                     pendingEntry = WidgetPathRecorder.regionCache;
                  } else {
                     ActionDispatcherBase.dispatchSceneAction(WidgetPathRecorder.regionCache, mouseX, mouseY, false, 1810810128);
                  }
               } else if(client.spellSelected) {
                  Buffer.flushPendingResource((byte) -60);
               }
            }

            // This runs after every branch above. With no selection, the parked action and
            // cachedCount are dropped, so they only survive while a selection exists.
            if(null == client.selectedWidget && client.dragTicks * -387594395 == 0) {
               cachedCount = 0;
               pendingEntry = null;
            }

         }
      }
   }

   static void buildMenuEntries(NpcNode npc, boolean skipActions) {
      // Adds nothing once 409 entries exist.
      if(-1773906979 * entryCount < 409) {
         LocType definition = npc.locType;
         String name = npc.appearanceName;
         // Variant definitions resolve through varps. An unresolved variant, or a definition with
         // clipFlag off, adds no entries.
         if(definition.multiVarIds != null) {
            definition = definition.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 258809174);
            if(definition == null) {
               return;
            }

            name = definition.name;
         }

         if(!definition.blocksPath) {
            return;
         }

         // A non-zero size is appended in parentheses, coloured by comparing it with
         // PlayerData.activeNpc.size.
         if(npc.renderFlags * 618132529 != 0) {
            String levelText = client.currentMode == NodeContext.primary?ClientConfig2.primaryLevelPrefix.get(SoftwareFontRenderer.language, 1147724298):ClientConfig2.secondaryLevelPrefix.get(SoftwareFontRenderer.language, 1465060711);
            name = name + FriendAccessCheck.getDeltaColorTag(618132529 * npc.renderFlags, 1544806341 * CipherUtils.localPlayer.overheadIconId, 1985964182) + MarkupTags.openParen + levelText + npc.renderFlags * 618132529 + MarkupTags.closeParen;
         }

         // The spell entry needs bit 2 of DelayedSender.sharedCounter set. It also needs either no
         // config for the selected index or a param value that differs from that config's value.
         if(client.spellSelected && !skipActions) {
            EntityDefinition config = (EntityDefinition)(-1 != 582424247 * SceneFlag.selectedId?SyncScheduler.currentSession.getEntry(SceneFlag.selectedId * 582424247, (byte) 61):null);
            if(0 != (287385653 * DelayedSender.sharedCounter & 2) && (null == config || definition.getIntParam(582424247 * SceneFlag.selectedId, -1545032261 * config.sizeValue, -559960388) != -1545032261 * config.sizeValue)) {
               RangeModeSetting.addFriendEntry(client.selectedSpellAction, client.selectedSpellName + " " + MarkupTags.arrow + " " + MiscHelper.wrapColourTag(16776960, 1364589788) + name, ActionTask.sharedCounter * -632455459, 8, -1, -1331401469 * npc.index, 0, 0, true, false, npc.index * -1331401469, false, (byte) -36);
            }
         }

         if(!skipActions) {
            String[] actions = definition.actions;
            // Set when a combat option is held back to be added with a raised priority afterwards.
            boolean attackDeferred = false;
            if(client.showOptionIndexes) {
               actions = TableConstants.prefixOptions(actions, 248727191);
            }

            if(actions != null) {
               short opcode;
               int cursor;
               String target;
               // Actions are added from last to first, so reversing this loop reverses their menu
               // order.
               for(int i = actions.length - 1; i >= 0; --i) {
                  // Bit i of the npc flags hides action i. Java masks the shift count to 0..31, so
                  // index 32 would test bit 0 again.
                  if(null != actions[i] && 0 == (npc.spawnTick * -1578794525 & 1 << i)) {
                     opcode = client.optionActionTypes[i];
                     cursor = client.defaultCursor * 734777085;
                     int configValue = definition.getExtraValue(i, 2093598380);
                     if(configValue != -1) {
                        cursor = configValue;
                     }

                     // Combat options are matched case-insensitively against the localised labels.
                     boolean primaryCombat = actions[i].equalsIgnoreCase(ClientConfig2.primaryCombatOption.get(SoftwareFontRenderer.language, 1913568860));
                     boolean secondaryCombat = actions[i].equalsIgnoreCase(ClientConfig2.secondaryCombatOption.get(SoftwareFontRenderer.language, 1264949032));
                     if(primaryCombat || secondaryCombat) {
                        // After one deferral, every later combat option is skipped here, and the
                        // second pass adds them all.
                        if(attackDeferred) {
                           continue;
                        }

                        // Mode 0 always defers, and mode 1 drops the primary combat option. Modes
                        // 2 and 3 defer when clipType is 1, and any other mode adds normally.
                        switch(client.npcAttackOption.type * -1191562915) {
                        case 0:
                           attackDeferred = true;
                           continue;
                        case 1:
                           if(primaryCombat) {
                              continue;
                           }
                           break;
                        case 2:
                        case 3:
                           if(definition.clipType == 1) {
                              attackDeferred = true;
                              continue;
                           }
                           break;
                        }

                        if(primaryCombat) {
                           // The primary combat option takes definition.width as its cursor,
                           // replacing the default or config cursor.
                           cursor = definition.shadowDistance * -1954158729;
                        }
                     }

                     target = MiscHelper.wrapColourTag(16776960, -1988499464) + name;
                     RangeModeSetting.addFriendEntry(actions[i], target, cursor, opcode, -1, npc.index * -1331401469, 0, 0, true, false, npc.index * -1331401469, false, (byte) 74);
                  }
               }

               // The second pass runs in forward order and adds only the combat options.
               if(attackDeferred) {
                  for(int i = 0; i < actions.length; ++i) {
                     if(null != actions[i] && (npc.spawnTick * -1578794525 & 1 << i) == 0) {
                        boolean primaryCombat = actions[i].equalsIgnoreCase(ClientConfig2.primaryCombatOption.get(SoftwareFontRenderer.language, 1299855797));
                        boolean secondaryCombat = actions[i].equalsIgnoreCase(ClientConfig2.secondaryCombatOption.get(SoftwareFontRenderer.language, 1059072607));
                        if(primaryCombat || secondaryCombat) {
                           opcode = client.optionActionTypes[i];
                           cursor = client.defaultCursor * 734777085;
                           int configValue = definition.getExtraValue(i, 2045991901);
                           if(configValue != -1) {
                              cursor = configValue;
                           }

                           // Adding 2000 lifts the opcode to 1000 or above, so processInput will
                           // not re-sort it and hasTimedOut rewrites it. The raise applies in mode
                           // 0, and in mode 3 only when npc.size exceeds
                           // PlayerData.activeNpc.size.
                           if(EnumOption.OPTION_A == client.npcAttackOption || client.npcAttackOption == EnumOption.OPTION_D && npc.renderFlags * 618132529 > CipherUtils.localPlayer.overheadIconId * 1544806341) {
                              opcode += 2000;
                           }

                           if(primaryCombat) {
                              cursor = -1954158729 * definition.shadowDistance;
                           }

                           target = MiscHelper.wrapColourTag(16776960, 1666397640) + name;
                           RangeModeSetting.addFriendEntry(actions[i], target, cursor, opcode, -1, -1331401469 * npc.index, 0, 0, true, false, npc.index * -1331401469, false, (byte) 98);
                        }
                     }
                  }
               }
            }

         }
      }
   }

   /**
    * The row is highlighted only when the pointer is strictly inside it and the entry is locked.
    * Text is drawn 3 pixels in. The shared marker sits 5 pixels past the measured text width,
    * top-aligned with the glyph top. drawLabelB and drawLabelC behave the same way.
    */
   static void drawLabelA(int mouseX, int mouseY, int x, int y, int width, int height, int textY, ScheduledEvent entry, ConstantsTable table, BitmapFont handle, int color, int hoverColor) {
      if(mouseX > x && mouseX < x + width && mouseY > textY - -453971109 * handle.paddingTop - 1 && mouseY < handle.paddingBottom * -225702177 + textY && entry.isRecurring) {
         color = hoverColor;
      }

      int[] values = AbstractCacheBaseSub1.getColourIndices(entry, -2011477933);
      String text = RangeDecoder.buildDisplayName(entry, (byte) 79);
      if(null != values) {
         text = text + ComponentNode.formatSpriteTags(values, (byte) -17);
      }

      table.drawString(text, x + 3, textY, color, 0, client.menuDrawMode, WeightComparator.lastSortKey, SceneObject.resourceEntries, null, 317955636);
      if(entry.isLocked) {
         ParamSet.sharedModel.drawAt(x + 5 + handle.measureWidth(text, SceneObject.resourceEntries, (byte) -64), textY - handle.paddingTop * -453971109);
      }

   }

   static void drawLabelB(int mouseX, int mouseY, int x, int y, int width, int height, int textY, ScheduledEvent entry, ConstantsTable table, BitmapFont handle, int color, int hoverColor) {
      if(mouseX > x && mouseX < x + width && mouseY > textY - -453971109 * handle.paddingTop - 1 && mouseY < handle.paddingBottom * -225702177 + textY && entry.isRecurring) {
         color = hoverColor;
      }

      int[] values = AbstractCacheBaseSub1.getColourIndices(entry, -479815053);
      String text = RangeDecoder.buildDisplayName(entry, (byte) 60);
      if(null != values) {
         text = text + ComponentNode.formatSpriteTags(values, (byte) -17);
      }

      table.drawString(text, x + 3, textY, color, 0, client.menuDrawMode, WeightComparator.lastSortKey, SceneObject.resourceEntries, null, 1840507384);
      if(entry.isLocked) {
         ParamSet.sharedModel.drawAt(x + 5 + handle.measureWidth(text, SceneObject.resourceEntries, (byte) 73), textY - handle.paddingTop * -453971109);
      }

   }

   static void drawLabelC(int mouseX, int mouseY, int x, int y, int width, int height, int textY, ScheduledEvent entry, ConstantsTable table, BitmapFont handle, int color, int hoverColor) {
      if(mouseX > x && mouseX < x + width && mouseY > textY - -453971109 * handle.paddingTop - 1 && mouseY < handle.paddingBottom * -225702177 + textY && entry.isRecurring) {
         color = hoverColor;
      }

      int[] values = AbstractCacheBaseSub1.getColourIndices(entry, 153412282);
      String text = RangeDecoder.buildDisplayName(entry, (byte) -55);
      if(null != values) {
         text = text + ComponentNode.formatSpriteTags(values, (byte) 36);
      }

      table.drawString(text, x + 3, textY, color, 0, client.menuDrawMode, WeightComparator.lastSortKey, SceneObject.resourceEntries, null, 1698435814);
      if(entry.isLocked) {
         ParamSet.sharedModel.drawAt(x + 5 + handle.measureWidth(text, SceneObject.resourceEntries, (byte) 20), textY - handle.paddingTop * -453971109);
      }

   }

   /**
    * Closes the submenu first, then redraws the main box area and drops both default entries.
    */
   public static void resetTargeting() {
      Registry.clearPendingDialog(1792743201);
      disabled = false;
      ByteReader.markDirtyRects(-1660510563 * RectFalloffFunction.counter, EnumOption.counter * -1629727755, NodeHashTable.counter * 73642887, AlphaSource.sequenceCounter * -1138689281, -1689014420);
      WidgetPathRecorder.regionCache = null;
      FrameCache.secondaryEntry = null;
   }

   /**
    * Only groups with more than one entry go back to bufferPool, keyed by the expiry of their
    * head.prev2 entry. That key is read before the group's list is cleared. Single-entry groups
    * are simply dropped with the list.
    */
   static void clearAll() {
      for(NamedBucket group = (NamedBucket)entityList.getFirst(-1758087628); null != group; group = (NamedBucket)entityList.advanceCursor(1666198941)) {
         if(group.size * -879766033 > 1) {
            group.size = 0;
            bufferPool.put(group, ((ScheduledEvent)((DualNode)group.entries.head).nextDual).endTime * -9067704772717452935L);
            group.entries.clearList(652053628);
         }
      }

      groupCount = 0;
      entryCount = 0;
      activeSession.unlinkAll(666275325);
      activeStream.clearAll(-878038031);
      entityList.clearList(1956384207);
      RegisteredEntry.registerEntry(ClientHelper.clientNodeCache, (short) -32768);
   }

   /**
    * Does nothing when no submenu is open; otherwise it redraws the area the submenu covered.
    */
   static void clearTarget() {
      if(null == activeEntry) {
         return;
      }

      activeEntry = null;
      ByteReader.markDirtyRects(-512820433 * clanY, -1953462967 * CameraPacketSender.pendingCount, AssetRequestManager.instanceCount * 1223180077, SceneConfig.viewportExtra * -2040421229, -142419566);
   }

   /**
    * Returns null when the entry kind has no value source, the npc is gone, or a variant does not
    * resolve. Component opcodes take precedence over slot and use the low 32 bits of duration as
    * the id. The special-code key masks to 31 bits, so a packed (5 << 32) | 7 yields 5.
    */
   static int[] getWidgetPixels(ScheduledEvent entry) {
      int[] values = null;
      if(ObjectNode.isSpecialCode(1662330863 * entry.offset, -863013575)) {
         values = ((ComponentNode)ClientApplet.definitionCache.getEntry((int)(entry.startTime * -5094298720498157989L), (byte) 69)).values;
      } else if(entry.sizeLimit * 1646899149 != -1) {
         values = ((ComponentNode)ClientApplet.definitionCache.getEntry(entry.sizeLimit * 1646899149, (byte) 124)).values;
      } else {
         LocType definition;
         NpcNode npc;
         if(StringSearcher.isWhitespaceCode(1662330863 * entry.offset, 1383727981)) {
            // Npc entries look up the npc table by the low 32 bits of duration.
            ObjectNode node = (ObjectNode)client.npcTable.lookup((int)(entry.startTime * -5094298720498157989L));
            if(null != node) {
               npc = (NpcNode)node.value;
               definition = npc.locType;
               if(null != definition.multiVarIds) {
                  definition = definition.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1326191077);
               }

               if(definition != null) {
                  values = definition.modelIds;
               }
            }
         } else if(RemoteFileRequest.isSupportedType(1662330863 * entry.offset, (byte) -96)) {
            // The upper half of the packed key holds the definition id.
            ServerChecks entityDef = (ServerChecks)client.world.getLocCache(-757532169).getEntry((int)(-5094298720498157989L * entry.startTime >>> 32 & 2147483647L), (byte) 41);
            if(entityDef.modelChoices != null) {
               entityDef = entityDef.getTransformedDefinition(RootSolver.stateSetter, RootSolver.stateSetter, -957382952);
            }

            if(null != entityDef) {
               values = entityDef.modelIds;
            }
         }
      }

      return values;
   }

   /**
    * The checks run in this order, so an opcode passing several tests gets the first type.
    * disabled returns 6 even for a null entry. Opcode 16 maps to 8, and any other unmatched opcode
    * maps to 5.
    */
   public static int getWidgetType(ScheduledEvent entry) {
      if(disabled) {
         return 6;
      } else if(entry == null) {
         return 0;
      } else {
         int opcode = 1662330863 * entry.offset;
         if(AnimationRegistry.isBasicOpcode(opcode, (byte) -56)) {
            return 1;
         } else if(ObjectNode.isSpecialCode(opcode, -1978869784)) {
            return 2;
         } else if(RemoteFileRequest.isSupportedType(opcode, (byte) -18)) {
            return 3;
         } else if(StringSearcher.isWhitespaceCode(opcode, 2031789695)) {
            return 4;
         } else if(DelayedSender.isMenuOpcode(opcode, (short) 32724)) {
            return 7;
         } else {
            return 16 == opcode?8:5;
         }
      }
   }

    static void drawPanel(AbstractRenderer2 renderer) {
        int baseX = -1660510563 * RectFalloffFunction.counter;
        int baseY = -1629727755 * EnumOption.counter;
        int width = NodeHashTable.counter * 73642887;
        int height = AlphaSource.sequenceCounter * -1138689281 - 3;
        int titleHeight = 20;
        // Fonts not loaded yet: load them and only reposition the menu this time
        if (LinkRequest.fontBase == null || null == HealthBar2.sprite) {
            LinkRequest.fontBase = (RichTextRenderer) TitleScreenData3.sharedInstance.loadFont(client.fontArchiveId, -1397710453 * SmoothedFloat.instanceCount, true, true, -2117912428);
            HealthBar2.sprite = TitleScreenData3.sharedInstance.loadSprite(client.fontArchiveId, SmoothedFloat.instanceCount * -1397710453, 530205470);
            // On the frame where both font and sprite first become available, client state is
            // reset and the menu is only repositioned. Nothing is drawn until the next call. While
            // either load fails, the load is retried on every call.
            if (LinkRequest.fontBase != null && null != HealthBar2.sprite) {
                ConfigGroup.restoreClip((short) -13197);
                // The popup starts half a menu width right of the menu, then is pulled back so its
                // right edge stays within the map width, then clamped at 0. Example: baseX 100 and
                // width 200 give 200. With a map width of 350, 200 + 200 > 350, so it becomes 150.
                int popupX = baseX + width / 2;
                if (popupX + width > MarkupTags.count * -1657372973) {
                    popupX = -1657372973 * MarkupTags.count - width;
                }
                if (popupX < 0) {
                    popupX = 0;
                }
                DefinitionCache2.showHoverMenu(popupX, EnumOption.counter * -1629727755, 99120041);
                return;
            }
        }
        // If loading failed, drawing continues with the fallback font rather than skipping the
        // frame.
        RichTextRenderer font = LinkRequest.fontBase != null && null != HealthBar2.sprite ? LinkRequest.fontBase : SceneSettings.richTextC;
        BitmapFont metrics = WidgetLookup2.lookupHandle(-1660510563);
        SceneLoader.drawLabelBar(renderer, RectFalloffFunction.counter * -1660510563, EnumOption.counter * -1629727755, 73642887 * NodeHashTable.counter, AlphaSource.sequenceCounter * -1138689281, titleHeight, font, metrics, ClientConfig2.stringTable.lookupString(Constants.localeKey, 1195303170), 461151829);
        // Alpha falls as the two fade terms grow and is floored at 0. It is shifted into the top
        // byte of the ARGB fill color used by the highlights.
        int frameAlpha = 255 - FadeTimer.counter * 1454149513 - 1115334891 * menuHoverIndex;
        if (frameAlpha < 0) {
            frameAlpha = 0;
        }
        int mouseX = InputState.mouseInput.getMouseXAt(586541045);
        int mouseY = InputState.mouseInput.getMouseY((byte) 0);
        int lineY;
        int optionCount;
        if (!clanMode) {
            lineY = 0;
            for (ScheduledEvent option = (ScheduledEvent) activeSession.previousNode(647671430); null != option; option = (ScheduledEvent) activeSession.cursorPrevious(1413432649)) {
                // Outside clan mode rows are laid out bottom-up: the first entry from
                // activeSession gets row entryCount - 1. With entryCount 3, lineY 0, 1 and 2 map
                // to rows 2, 1 and 0. This must match the text pass further down, or highlights
                // land on the wrong rows.
                optionCount = 1 + (baseY + titleHeight + -453971109 * metrics.paddingTop) + rowSpacing * 216448449 * (-1773906979 * entryCount - 1 - lineY);
                // The hover band of a row is strict on both ends: from optionCount - baseOffset -
                // 1 exclusive to optionCount + originY exclusive. The pointer must also be
                // strictly inside the menu's left and right edges. Only locked options get a
                // highlight.
                if (mouseX > RectFalloffFunction.counter * -1660510563 && mouseX < NodeHashTable.counter * 73642887 + RectFalloffFunction.counter * -1660510563 && mouseY > optionCount - -453971109 * metrics.paddingTop - 1 && mouseY < metrics.paddingBottom * -225702177 + optionCount && option.isRecurring) {
                    renderer.drawRectangle(RectFalloffFunction.counter * -1660510563, optionCount - -453971109 * metrics.paddingTop, 73642887 * NodeHashTable.counter, rowSpacing * 216448449, frameAlpha << 24 | DualNode.nextSerial * 368106909, 1);
                }
                ++lineY;
            }
        } else {
            lineY = 0;
            for (NamedBucket span = (NamedBucket) entityList.getFirst(1999886056); span != null; span = (NamedBucket) entityList.advanceCursor(1562349468)) {
                // In clan mode rows run top-down in list order, so row index equals lineY.
                optionCount = 1 + (-453971109 * metrics.paddingTop + baseY + titleHeight) + rowSpacing * 216448449 * lineY;
                // A group row is highlightable if it holds more than one entry. A single-entry row
                // is highlightable only if that one entry is locked.
                if (mouseX > RectFalloffFunction.counter * -1660510563 && mouseX < -1660510563 * RectFalloffFunction.counter + NodeHashTable.counter * 73642887 && mouseY > optionCount - -453971109 * metrics.paddingTop - 1 && mouseY < -225702177 * metrics.paddingBottom + optionCount && (-879766033 * span.size > 1 || ((ScheduledEvent) ((DualNode) span.entries.head).nextDual).locked)) {
                    renderer.drawRectangle(RectFalloffFunction.counter * -1660510563, optionCount - -453971109 * metrics.paddingTop, 73642887 * NodeHashTable.counter, rowSpacing * 216448449, frameAlpha << 24 | DualNode.nextSerial * 368106909, 1);
                }
                ++lineY;
            }
            // The open submenu is drawn at its own origin and size. Its rows run top-down, and it
            // gets its own label bar and scrollbar.
            if (null != activeEntry) {
                SceneLoader.drawLabelBar(renderer, -512820433 * clanY, CameraPacketSender.pendingCount * -1953462967, AssetRequestManager.instanceCount * 1223180077, SceneConfig.viewportExtra * -2040421229, titleHeight, font, metrics, activeEntry.name, -708564592);
                lineY = 0;
                ScheduledEvent descriptor;
                for (descriptor = (ScheduledEvent) activeEntry.entries.getFirst(-138983732); descriptor != null; descriptor = (ScheduledEvent) activeEntry.entries.advanceCursor(1819551037)) {
                    optionCount = 1 + (titleHeight + CameraPacketSender.pendingCount * -1953462967 + metrics.paddingTop * -453971109) + rowSpacing * 216448449 * lineY;
                    if (mouseX > -512820433 * clanY && mouseX < AssetRequestManager.instanceCount * 1223180077 + -512820433 * clanY && mouseY > optionCount - metrics.paddingTop * -453971109 - 1 && mouseY < -225702177 * metrics.paddingBottom + optionCount && descriptor.isRecurring) {
                        renderer.drawRectangle(-512820433 * clanY, optionCount - -453971109 * metrics.paddingTop, AssetRequestManager.instanceCount * 1223180077, 216448449 * rowSpacing, frameAlpha << 24 | DualNode.nextSerial * 368106909, 1);
                    }
                    ++lineY;
                }
                ViewMode2.drawScrollbarFrame(renderer, clanY * -512820433, CameraPacketSender.pendingCount * -1953462967, 1223180077 * AssetRequestManager.instanceCount, SceneConfig.viewportExtra * -2040421229, titleHeight, 2110926457);
            }
        }
        // Highlights and submenu chrome are drawn in the first pass and all text in the second.
        // That way text always lands on top of highlight fills and frames, so keep the two passes
        // in this order.
        ViewMode2.drawScrollbarFrame(renderer, -1660510563 * RectFalloffFunction.counter, EnumOption.counter * -1629727755, NodeHashTable.counter * 73642887, -1138689281 * AlphaSource.sequenceCounter, titleHeight, 382276978);
        if (!clanMode) {
            lineY = 0;
            for (ScheduledEvent option = (ScheduledEvent) activeSession.previousNode(647671430); option != null; option = (ScheduledEvent) activeSession.cursorPrevious(1608674181)) {
                optionCount = 1 + (baseY + titleHeight + metrics.paddingTop * -453971109) + rowSpacing * 216448449 * (-1773906979 * entryCount - 1 - lineY);
                // OR-ing with -0x1000000 forces the top byte to 0xFF, so text colors are always
                // fully opaque whatever the stored color holds.
                ByteDecoder.drawTextLabel(mouseX, mouseY, baseX, baseY, width, height, optionCount, option, font, metrics, -0x1000000 | CacheEntry2.instanceCount * -686878947, -0x1000000 | ProjectileData.count * -1367675075, (byte) -8);
                ++lineY;
            }
        } else {
            lineY = 0;
            for (NamedBucket span = (NamedBucket) entityList.getFirst(-127675974); null != span; span = (NamedBucket) entityList.advanceCursor(1393134223)) {
                optionCount = 1 + (-453971109 * metrics.paddingTop + (EnumOption.counter * -1629727755 + titleHeight)) + lineY * (rowSpacing * 216448449);
                // A group of exactly one entry is drawn as a plain option. Larger groups are drawn
                // as an expandable group label.
                if (1 == -879766033 * span.size) {
                    ByteDecoder.drawTextLabel(mouseX, mouseY, -1660510563 * RectFalloffFunction.counter, EnumOption.counter * -1629727755, NodeHashTable.counter * 73642887, -1138689281 * AlphaSource.sequenceCounter, optionCount, (ScheduledEvent) ((DualNode) span.entries.head).nextDual, font, metrics, -0x1000000 | CacheEntry2.instanceCount * -686878947, -0x1000000 | ProjectileData.count * -1367675075, (byte) -50);
                } else {
                    EntityList.drawTooltipText(mouseX, mouseY, RectFalloffFunction.counter * -1660510563, EnumOption.counter * -1629727755, 73642887 * NodeHashTable.counter, -1138689281 * AlphaSource.sequenceCounter, optionCount, span, font, metrics, -0x1000000 | CacheEntry2.instanceCount * -686878947, -0x1000000 | ProjectileData.count * -1367675075, -403661433);
                }
                ++lineY;
            }
            if (activeEntry != null) {
                lineY = 0;
                ScheduledEvent descriptor;
                for (descriptor = (ScheduledEvent) activeEntry.entries.getFirst(492730219); null != descriptor; descriptor = (ScheduledEvent) activeEntry.entries.advanceCursor(2046583582)) {
                    optionCount = 1 + (-453971109 * metrics.paddingTop + (titleHeight + CameraPacketSender.pendingCount * -1953462967)) + rowSpacing * 216448449 * lineY;
                    ByteDecoder.drawTextLabel(mouseX, mouseY, clanY * -512820433, CameraPacketSender.pendingCount * -1953462967, 1223180077 * AssetRequestManager.instanceCount, SceneConfig.viewportExtra * -2040421229, optionCount, descriptor, font, metrics, -0x1000000 | CacheEntry2.instanceCount * -686878947, -0x1000000 | ProjectileData.count * -1367675075, (byte) -92);
                    ++lineY;
                }
            }
        }
    }

    static void drawTitledBar(AbstractRenderer2 renderer, int x, int y, int width, int height, int titleHeight, RichTextRenderer font, BitmapFont metrics, String title) {
        int frameAlpha = 255 - UnlockSetting.lastValue * 8393473 - 1115334891 * menuHoverIndex;
        if (frameAlpha < 0) {
            frameAlpha = 0;
        }

        // Frame textures load lazily, and only once both sprite ids are present in the pool. Until
        // then the title strip is a flat fill in the frame color.
        if (PanelTextures.tileMiddle == null || null == ModeControl.sharedCache) {
            if (StringKeyWriter.gameClock.requestGroupFileD(DefinitionCache3_Sub3.sharedCounter * 591844709, 1570501018) && StringKeyWriter.gameClock.requestGroupFileD(CompressionType.compressionLevel * -1122090589, 1186013456)) {
                PanelTextures.tileMiddle = renderer.createEntry(SpriteDecoder.loadSprite(StringKeyWriter.gameClock, DefinitionCache3_Sub3.sharedCounter * 591844709, 0), true);
                AbstractRasterizer frameData = SpriteDecoder.loadSprite(StringKeyWriter.gameClock, CompressionType.compressionLevel * -1122090589, 0);
                ModeControl.sharedCache = renderer.createEntry(frameData, true);
                // Both end caps come from the same sprite id, with flush() called on the data
                // between creating the left cap and the right cap.
                frameData.flush();
                SystemInfo.cacheEntry = renderer.createEntry(frameData, true);
            } else {
                renderer.drawRectangle(x, y, width, titleHeight, frameAlpha << 24 | CacheManagerSub2.sharedCount * -88096747, 1);
            }
        }
        if (PanelTextures.tileMiddle != null && ModeControl.sharedCache != null) {
            // Integer division leaves a remainder uncovered by middle tiles. Example: width 200,
            // caps of 10 and tiles of 32 give 180 / 32 = 5 tiles covering 160 pixels. That leaves
            // a 20-pixel gap before the right cap. A width below both caps gives zero or a
            // negative count, and no tiles are drawn.
            int count = (width - ModeControl.sharedCache.getWidth() * 2) / PanelTextures.tileMiddle.width();
            for (int i = 0; i < count; ++i) {
                PanelTextures.tileMiddle.drawAt(x + ModeControl.sharedCache.getWidth() + i * PanelTextures.tileMiddle.width(), y);
            }
            ModeControl.sharedCache.drawSprite(x, y);
            // In this class configStore is only assigned together with sharedCache, so the
            // sharedCache check also guards it.
            SystemInfo.cacheEntry.drawSprite(x + width - SystemInfo.cacheEntry.getWidth(), y);
        }
        // The title baseline is centered within a fixed 20 pixels, not titleHeight. A different
        // titleHeight would misplace the text.
        font.drawColouredText(title, x + 3, (20 - metrics.paddingTop * -453971109) / 2 + (-453971109 * metrics.paddingTop + y), -0x1000000 | CacheEntry2.instanceCount * -686878947, -1, (byte) 91);
        // The body fill covers only the area below the title strip.
        renderer.drawRectangle(x, y + titleHeight, width, height - titleHeight, frameAlpha << 24 | CacheManagerSub2.sharedCount * -88096747, 1);
    }

    static void drawFrameBorders(AbstractRenderer2 renderer, int x, int y, int width, int height, int titleHeight) {
        // All three border sprites load together and only when all three ids are present.
        // Otherwise the borders are skipped for this call and retried on the next.
        if ((RotatingModelStore.sharedModel == null || null == GameClock.timerLeftCap || ModelFrame.sharedModel == null) && StringKeyWriter.gameClock.requestGroupFileD(ModelCache3.sharedTotal * -616698485, 1419306306) && StringKeyWriter.gameClock.requestGroupFileD(1010942369 * ValueKind.trackSpriteId, 455873885) && StringKeyWriter.gameClock.requestGroupFileD(GameRelease.defaultId * 1427735031, 1820624261)) {
            AbstractRasterizer sideData = SpriteDecoder.loadSprite(StringKeyWriter.gameClock, 1010942369 * ValueKind.trackSpriteId, 0);
            GameClock.timerLeftCap = renderer.createEntry(sideData, true);
            sideData.flush();
            MarkupEscaper.cachedMarkup = renderer.createEntry(sideData, true);
            RotatingModelStore.sharedModel = renderer.createEntry(SpriteDecoder.loadSprite(StringKeyWriter.gameClock, -616698485 * ModelCache3.sharedTotal, 0), true);
            AbstractRasterizer cornerData = SpriteDecoder.loadSprite(StringKeyWriter.gameClock, GameRelease.defaultId * 1427735031, 0);
            ModelFrame.sharedModel = renderer.createEntry(cornerData, true);
            cornerData.flush();
            SocketStream.defaultCodec = renderer.createEntry(cornerData, true);
        }

        if (null != RotatingModelStore.sharedModel && GameClock.timerLeftCap != null && ModelFrame.sharedModel != null) {
            int count = (width - ModelFrame.sharedModel.getWidth() * 2) / RotatingModelStore.sharedModel.getWidth();
            int xOffset;

            for (xOffset = 0; xOffset < count; ++xOffset) {
                RotatingModelStore.sharedModel.drawSprite(x + ModelFrame.sharedModel.getWidth() + xOffset * RotatingModelStore.sharedModel.getWidth(), y + height - RotatingModelStore.sharedModel.getHeight());
            }

            // Side pieces fill from below the title strip down to the top of the bottom corners.
            // Example: height 120, titleHeight 20, corner 12 and side pieces of 16 give 88 / 16 =
            // 5 pieces per side.
            int vcount = (height - titleHeight - ModelFrame.sharedModel.getHeight()) / GameClock.timerLeftCap.getHeight();
            for (xOffset = 0; xOffset < vcount; ++xOffset) {
                GameClock.timerLeftCap.drawSprite(x, titleHeight + y + xOffset * GameClock.timerLeftCap.getHeight());
                MarkupEscaper.cachedMarkup.drawSprite(width + x - MarkupEscaper.cachedMarkup.getWidth(), titleHeight + y + xOffset * GameClock.timerLeftCap.getHeight());
            }
            ModelFrame.sharedModel.drawSprite(x, y + height - ModelFrame.sharedModel.getHeight());
            SocketStream.defaultCodec.drawSprite(width + x - ModelFrame.sharedModel.getWidth(), y + height - ModelFrame.sharedModel.getHeight());
        }
    }

    static void reset() {
        // Collapsed groups are returned to the pool before the lists are cleared
        for (NamedBucket span = (NamedBucket) entityList.getFirst(-899597118); null != span; span = (NamedBucket) entityList.advanceCursor(2015312567)) {
            // Only groups holding more than one entry go back to the pool. Their count is zeroed
            // first, and they are keyed by the expiry of the entry reached through the sentinel's
            // prev2 link. Single-entry groups are just dropped when the list is cleared below.
            if (span.size * -879766033 > 1) {
                span.size = 0;
                bufferPool.put(span, ((ScheduledEvent) ((DualNode) span.entries.head).nextDual).endTime * -9067704772717452935L);
                span.entries.clearAll();
            }
        }

        groupCount = 0;
        entryCount = 0;
        activeSession.unlinkAll(666275325);
        activeStream.clearAll(-878038031);
        entityList.clearList(1383334077);
        // Runs after every list and counter is emptied, so it sees a fully cleared menu.
        RegisteredEntry.registerEntry(ClientHelper.clientNodeCache, (short) -32768);
    }

    /**
     * Same layout, passes and rules as drawPanel; keep the two in step when changing either.
     */
    static void drawPanelAlt(AbstractRenderer2 renderer) {
        int baseX = -1660510563 * RectFalloffFunction.counter;
        int baseY = -1629727755 * EnumOption.counter;
        int width = NodeHashTable.counter * 73642887;
        int height = AlphaSource.sequenceCounter * -1138689281 - 3;
        int titleHeight = 20;
        // Fonts not loaded yet: load them and only reposition the menu this time
        if (LinkRequest.fontBase == null || null == HealthBar2.sprite) {
            LinkRequest.fontBase = (RichTextRenderer) TitleScreenData3.sharedInstance.loadFont(client.fontArchiveId, -1397710453 * SmoothedFloat.instanceCount, true, true, -2117912428);
            HealthBar2.sprite = TitleScreenData3.sharedInstance.loadSprite(client.fontArchiveId, SmoothedFloat.instanceCount * -1397710453, 1494242566);
            if (LinkRequest.fontBase != null && null != HealthBar2.sprite) {
                ConfigGroup.restoreClip((short) -24981);
                int popupX = baseX + width / 2;
                if (popupX + width > MarkupTags.count * -1657372973) {
                    popupX = -1657372973 * MarkupTags.count - width;
                }
                if (popupX < 0) {
                    popupX = 0;
                }
                DefinitionCache2.showHoverMenu(popupX, EnumOption.counter * -1629727755, 99120041);
                return;
            }
        }
        RichTextRenderer font = LinkRequest.fontBase != null && null != HealthBar2.sprite ? LinkRequest.fontBase : SceneSettings.richTextC;
        BitmapFont metrics = WidgetLookup2.lookupHandle(-1660510563);
        SceneLoader.drawLabelBar(renderer, RectFalloffFunction.counter * -1660510563, EnumOption.counter * -1629727755, 73642887 * NodeHashTable.counter, AlphaSource.sequenceCounter * -1138689281, titleHeight, font, metrics, ClientConfig2.stringTable.lookupString(Constants.localeKey, 1840565389), -1542934505);
        int frameAlpha = 255 - FadeTimer.counter * 1454149513 - 1115334891 * menuHoverIndex;
        if (frameAlpha < 0) {
            frameAlpha = 0;
        }
        int mouseX = InputState.mouseInput.getMouseXAt(-1618711976);
        int mouseY = InputState.mouseInput.getMouseY((byte) 0);
        int lineY;
        int optionCount;
        if (!clanMode) {
            lineY = 0;
            for (ScheduledEvent option = (ScheduledEvent) activeSession.previousNode(647671430); null != option; option = (ScheduledEvent) activeSession.cursorPrevious(2116496182)) {
                optionCount = 1 + (baseY + titleHeight + -453971109 * metrics.paddingTop) + rowSpacing * 216448449 * (-1773906979 * entryCount - 1 - lineY);
                if (mouseX > RectFalloffFunction.counter * -1660510563 && mouseX < NodeHashTable.counter * 73642887 + RectFalloffFunction.counter * -1660510563 && mouseY > optionCount - -453971109 * metrics.paddingTop - 1 && mouseY < metrics.paddingBottom * -225702177 + optionCount && option.isRecurring) {
                    renderer.drawRectangle(RectFalloffFunction.counter * -1660510563, optionCount - -453971109 * metrics.paddingTop, 73642887 * NodeHashTable.counter, rowSpacing * 216448449, frameAlpha << 24 | DualNode.nextSerial * 368106909, 1);
                }
                ++lineY;
            }
        } else {
            lineY = 0;
            for (NamedBucket span = (NamedBucket) entityList.getFirst(-130613331); span != null; span = (NamedBucket) entityList.advanceCursor(1372241665)) {
                optionCount = 1 + (-453971109 * metrics.paddingTop + baseY + titleHeight) + rowSpacing * 216448449 * lineY;
                if (mouseX > RectFalloffFunction.counter * -1660510563 && mouseX < -1660510563 * RectFalloffFunction.counter + NodeHashTable.counter * 73642887 && mouseY > optionCount - -453971109 * metrics.paddingTop - 1 && mouseY < -225702177 * metrics.paddingBottom + optionCount && (-879766033 * span.size > 1 || ((ScheduledEvent) ((DualNode) span.entries.head).nextDual).locked)) {
                    renderer.drawRectangle(RectFalloffFunction.counter * -1660510563, optionCount - -453971109 * metrics.paddingTop, 73642887 * NodeHashTable.counter, rowSpacing * 216448449, frameAlpha << 24 | DualNode.nextSerial * 368106909, 1);
                }
                ++lineY;
            }
            if (null != activeEntry) {
                SceneLoader.drawLabelBar(renderer, -512820433 * clanY, -1953462967 * CameraPacketSender.pendingCount, 1223180077 * AssetRequestManager.instanceCount, -2040421229 * SceneConfig.viewportExtra, titleHeight, font, metrics, activeEntry.name, -1436927576);
                lineY = 0;
                ScheduledEvent descriptor;
                for (descriptor = (ScheduledEvent) activeEntry.entries.getFirst(-1443871632); descriptor != null; descriptor = (ScheduledEvent) activeEntry.entries.advanceCursor(1683980979)) {
                    optionCount = 1 + (titleHeight + -1953462967 * CameraPacketSender.pendingCount + metrics.paddingTop * -453971109) + rowSpacing * 216448449 * lineY;
                    if (mouseX > -512820433 * clanY && mouseX < AssetRequestManager.instanceCount * 1223180077 + -512820433 * clanY && mouseY > optionCount - metrics.paddingTop * -453971109 - 1 && mouseY < -225702177 * metrics.paddingBottom + optionCount && descriptor.isRecurring) {
                        renderer.drawRectangle(-512820433 * clanY, optionCount - -453971109 * metrics.paddingTop, AssetRequestManager.instanceCount * 1223180077, 216448449 * rowSpacing, frameAlpha << 24 | DualNode.nextSerial * 368106909, 1);
                    }
                    ++lineY;
                }
                ViewMode2.drawScrollbarFrame(renderer, clanY * -512820433, CameraPacketSender.pendingCount * -1953462967, 1223180077 * AssetRequestManager.instanceCount, SceneConfig.viewportExtra * -2040421229, titleHeight, 1487347410);
            }
        }
        ViewMode2.drawScrollbarFrame(renderer, -1660510563 * RectFalloffFunction.counter, EnumOption.counter * -1629727755, NodeHashTable.counter * 73642887, -1138689281 * AlphaSource.sequenceCounter, titleHeight, 14873275);
        if (!clanMode) {
            lineY = 0;
            for (ScheduledEvent option = (ScheduledEvent) activeSession.previousNode(647671430); option != null; option = (ScheduledEvent) activeSession.cursorPrevious(1592859674)) {
                optionCount = 1 + (baseY + titleHeight + metrics.paddingTop * -453971109) + rowSpacing * 216448449 * (-1773906979 * entryCount - 1 - lineY);
                ByteDecoder.drawTextLabel(mouseX, mouseY, baseX, baseY, width, height, optionCount, option, font, metrics, -0x1000000 | CacheEntry2.instanceCount * -686878947, -0x1000000 | ProjectileData.count * -1367675075, (byte) -118);
                ++lineY;
            }
        } else {
            lineY = 0;
            for (NamedBucket span = (NamedBucket) entityList.getFirst(775595455); null != span; span = (NamedBucket) entityList.advanceCursor(2037641517)) {
                optionCount = 1 + (-453971109 * metrics.paddingTop + (EnumOption.counter * -1629727755 + titleHeight)) + lineY * (rowSpacing * 216448449);
                if (1 == -879766033 * span.size) {
                    ByteDecoder.drawTextLabel(mouseX, mouseY, -1660510563 * RectFalloffFunction.counter, EnumOption.counter * -1629727755, NodeHashTable.counter * 73642887, -1138689281 * AlphaSource.sequenceCounter, optionCount, (ScheduledEvent) ((DualNode) span.entries.head).nextDual, font, metrics, -0x1000000 | CacheEntry2.instanceCount * -686878947, -0x1000000 | ProjectileData.count * -1367675075, (byte) -60);
                } else {
                    EntityList.drawTooltipText(mouseX, mouseY, RectFalloffFunction.counter * -1660510563, EnumOption.counter * -1629727755, 73642887 * NodeHashTable.counter, -1138689281 * AlphaSource.sequenceCounter, optionCount, span, font, metrics, -0x1000000 | CacheEntry2.instanceCount * -686878947, -0x1000000 | ProjectileData.count * -1367675075, 1442000494);
                }
                ++lineY;
            }
            if (activeEntry != null) {
                lineY = 0;
                ScheduledEvent descriptor;
                for (descriptor = (ScheduledEvent) activeEntry.entries.getFirst(-1822039688); null != descriptor; descriptor = (ScheduledEvent) activeEntry.entries.advanceCursor(1696187325)) {
                    optionCount = 1 + (-453971109 * metrics.paddingTop + (titleHeight + CameraPacketSender.pendingCount * -1953462967)) + rowSpacing * 216448449 * lineY;
                    ByteDecoder.drawTextLabel(mouseX, mouseY, clanY * -512820433, CameraPacketSender.pendingCount * -1953462967, 1223180077 * AssetRequestManager.instanceCount, SceneConfig.viewportExtra * -2040421229, optionCount, descriptor, font, metrics, -0x1000000 | CacheEntry2.instanceCount * -686878947, -0x1000000 | ProjectileData.count * -1367675075, (byte) -28);
                    ++lineY;
                }
            }
        }
    }

    static String buildOptionText(ScheduledEvent option) {
        // With no description the text is key5 alone, or key5, separator, title. With a
        // description, the title and its separator are inserted only when the title is non-empty.
        // Null and empty strings are treated alike.
        if (null == option.tag || option.tag.length() == 0) {
            return option.name != null && option.name.length() > 0 ? option.label + ClientConfig2.labelTable.lookupString(Constants.localeKey, 1162156275) + option.name : option.label;
        } else {
            return option.name != null && option.name.length() > 0
                    ? option.label + ClientConfig2.labelTable.lookupString(Constants.localeKey, 1995150446) + option.name + ClientConfig2.labelTable.lookupString(Constants.localeKey, 1771821797) + option.tag
                    : option.label + ClientConfig2.labelTable.lookupString(Constants.localeKey, 1671294351) + option.tag;
        }
    }

    static void drawEntryLabel(int mouseX, int mouseY, int x, int extentX, int width, int extentY, int y, NamedBucket span, RichTextRenderer font, BitmapFont metrics, int color, int hoverColor) {
        if (mouseX > x && mouseX < x + width && mouseY > y - metrics.paddingTop * -453971109 - 1 && mouseY < metrics.paddingBottom * -225702177 + y) {
            // The hover test uses the same strict row band as the highlight pass, so the text
            // color switches exactly where the highlight appears.
            color = hoverColor;
        }
        font.drawRandomColourTextPlain(CircularOutputBuffer.formatName(span, (short) 23040), 3 + x, y, color, 0, client.random, WeightComparator.lastSortKey, SceneObject.resourceEntries, null, 1090348827);
    }

    static String formatSelectLabel(NamedBucket span) {
        // The label is the group key followed by a white-colored " >" suffix.
        return span.name + MiscHelper.wrapColourTag(0xFFFFFF, 1227847259) + " >";
    }

    static String formatTalkLabel(NamedBucket span) {
        return span.name + MiscHelper.wrapColourTag(0xFFFFFF, 555524978) + " >";
    }

    static int measureLabel(NamedBucket span, BitmapFont metrics) {
        // Measures the same formatted label that drawEntryLabel draws, so widths and drawn text
        // stay in agreement.
        return metrics.measureWidth(CircularOutputBuffer.formatName(span, (short) 22781), SceneObject.resourceEntries, (byte) -12);
    }

    static String formatExamineLabel(NamedBucket span) {
        return span.name + MiscHelper.wrapColourTag(0xFFFFFF, -1303581754) + " >";
    }

    static int measureOption(ScheduledEvent option, BitmapFont metrics) {
        String text = RangeDecoder.buildDisplayName(option, (byte) -14);
        // Sprite ids, when present, add their markup to the measured text, so the width covers the
        // icons too.
        int[] ids = AbstractCacheBaseSub1.getColourIndices(option, -1005966210);
        if (null != ids) {
            text = text + ComponentNode.formatSpriteTags(ids, (byte) 63);
        }

        int width = metrics.measureWidth(text, SceneObject.resourceEntries, (byte) -10);
        if (option.isLocked) {
            // Shared options reserve room for the extra icon plus 4 pixels of padding.
            width += ParamSet.sharedModel.getWidth() + 4;
        }

        return width;
    }

    /**
     * Returns true when first should sort before second, with 1000 splitting the codes into a low
     * and a high range. A low code always precedes a high one (5 before 1002 is true), and a high
     * code never precedes a low one (1002 before 5 is false). Two high codes always give true.
     * Between two low codes, true if first is a control opcode, otherwise true unless second is
     * one. So two plain low codes give true both ways round and are not strictly ordered.
     */
    static boolean isOrderedBefore(int first, int second) {
        if (second >= 1000 && first < 1000) {
            return true;
        } else if (second < 1000 && first < 1000) {
            if (ZoneEntry.isSpecialOpcode(first, (byte) 65)) {
                return true;
            } else {
                return ZoneEntry.isSpecialOpcode(second, (byte) 81) ? false : true;
            }
        } else {
            return second >= 1000 && first >= 1000;
        }
    }

	static int measureName(ScheduledEvent descriptor, BitmapFont font) {
		String text = RangeDecoder.buildDisplayName(descriptor, (byte) 36);
		int[] ids = AbstractCacheBaseSub1.getColourIndices(descriptor, 352304951);
		if (null != ids) {
			text = text + ComponentNode.formatSpriteTags(ids, (byte) 102);
		}
		int width = font.measureWidth(text, SceneObject.resourceEntries, (byte) -16);
		// The string width already includes any icon text appended from ids. The icon sprite width
		// plus a 4-pixel gap is added only when hasIcon is set.
		if (descriptor.isLocked) {
			width += ParamSet.sharedModel.getWidth() + 4;
		}
		return width;
	}

	static String buildSpriteTags(int[] ids) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			Platform set = (Platform) ComponentFactory.sharedCache.fetch(ids[i], (byte) 67);
			// Sets whose scaled index is -1 add nothing. Each other set adds " <sprite=N>" with a
			// leading space, so indexes 3 and 7 give " <sprite=3> <sprite=7>". An empty array
			// returns "".
			if (941758337 * set.maxCount != -1) {
				builder.append(" <sprite=").append(set.maxCount * 941758337).append(">");
			}
		}
		return builder.toString();
	}

	static String buildSpriteTagsAlt(int[] ids) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			Platform set = (Platform) ComponentFactory.sharedCache.fetch(ids[i], (byte) 94);
			if (941758337 * set.maxCount != -1) {
				builder.append(" <sprite=").append(set.maxCount * 941758337).append(">");
			}
		}
		return builder.toString();
	}

	static boolean isSpecialIcon(int iconType) {
		if (18 == iconType || 19 == iconType || 20 == iconType || iconType == 21 || iconType == 22 || 1004 == iconType) {
			return true;
		}
		if (iconType == 17) {
			return true;
		}
		return false;
	}

	static boolean isSpecialIconAlt(int iconType) {
		if (18 == iconType || 19 == iconType || 20 == iconType || iconType == 21 || iconType == 22 || 1004 == iconType) {
			return true;
		}
		if (iconType == 17) {
			return true;
		}
		return false;
	}

	static boolean isRankIcon(int iconType) {
		if (iconType == 9 || 10 == iconType || 11 == iconType || 12 == iconType || 13 == iconType || iconType == 1003) {
			return true;
		}
		if (iconType == 8) {
			return true;
		}
		return false;
	}

	static boolean isRankIconAlt(int iconType) {
		if (iconType == 9 || 10 == iconType || 11 == iconType || 12 == iconType || 13 == iconType || iconType == 1003) {
			return true;
		}
		if (iconType == 8) {
			return true;
		}
		return false;
	}

	static boolean isRankIconExtra(int iconType) {
		if (iconType == 9 || 10 == iconType || 11 == iconType || 12 == iconType || 13 == iconType || iconType == 1003) {
			return true;
		}
		if (iconType == 8) {
			return true;
		}
		return false;
	}

	static void drawPlayerList(AbstractRenderer2 renderer) {
		int colorValue = -10660793;
		ObjectDefinition5.drawFrame(renderer, -1660510563 * RectFalloffFunction.counter, -1629727755 * EnumOption.counter, NodeHashTable.counter * 73642887, -1138689281 * AlphaSource.sequenceCounter, colorValue, -16777216, (byte) 85);
		CameraController.textRenderer.drawString(ClientConfig2.menuTitle.getText(SoftwareFontRenderer.language, 1550122065), 3 + -1660510563 * RectFalloffFunction.counter, 14 + EnumOption.counter * -1629727755, colorValue, -1, (byte) 76);
		int tickA = InputState.mouseInput.getMouseXAt(933153926);
		int tickB = InputState.mouseInput.getMouseY((byte) 0);
		// Without clanMode, the first descriptor lands in the bottom row. With 4 entries, index 0
		// gets row 3, so y = 3 * spacing + top + 31.
		if (!clanMode) {
			int index = 0;
			for (ScheduledEvent descriptor = (ScheduledEvent) activeSession.previousNode(647671430); null != descriptor; descriptor = (ScheduledEvent) activeSession.cursorPrevious(65674274)) {
				// rows are laid out bottom-up
				int y = (entryCount * -1773906979 - 1 - index) * (rowSpacing * 216448449) + (31 + EnumOption.counter * -1629727755);
				ByteDecoder.drawText(tickA, tickB, -1660510563 * RectFalloffFunction.counter, -1629727755 * EnumOption.counter, 73642887 * NodeHashTable.counter, -1138689281 * AlphaSource.sequenceCounter, y, descriptor, CameraController.textRenderer, ArchiveCache2.archiveIndex, -1, -256, (byte) -62);
				index++;
			}
		} else {
			int index = 0;
			// In clanMode, groups are drawn top-down. A group of exactly one draws its single
			// descriptor directly, and larger groups draw a hover region instead.
			for (NamedBucket node = (NamedBucket) entityList.getFirst(451866609); node != null; node = (NamedBucket) entityList.advanceCursor(1610988981)) {
				int y = index * (rowSpacing * 216448449) + (31 + -1629727755 * EnumOption.counter);
				if (1 == -879766033 * node.size) {
					ByteDecoder.drawText(tickA, tickB, RectFalloffFunction.counter * -1660510563, EnumOption.counter * -1629727755, 73642887 * NodeHashTable.counter, AlphaSource.sequenceCounter * -1138689281, y, (ScheduledEvent) ((DualNode) node.entries.head).nextDual, CameraController.textRenderer, ArchiveCache2.archiveIndex, -1, -256, (byte) -114);
				} else {
					EntityList.drawHoverRegion(tickA, tickB, -1660510563 * RectFalloffFunction.counter, -1629727755 * EnumOption.counter, 73642887 * NodeHashTable.counter, -1138689281 * AlphaSource.sequenceCounter, y, node, CameraController.textRenderer, ArchiveCache2.archiveIndex, -1, -256, -1035675056);
				}
				index++;
			}
			// The open group's submenu is drawn after the main list, in its own frame and at its
			// own origin, so it paints over the list.
			if (null != InteractionState.activeEntry) {
				ObjectDefinition5.drawFrame(renderer, -512820433 * clanY, CameraPacketSender.pendingCount * -1953462967, AssetRequestManager.instanceCount * 1223180077, SceneConfig.viewportExtra * -2040421229, colorValue, -16777216, (byte) 30);
				CameraController.textRenderer.drawColouredText(InteractionState.activeEntry.name, 3 + clanY * -512820433, CameraPacketSender.pendingCount * -1953462967 + 14, colorValue, -1, (byte) 27);
				int index2 = 0;
				for (ScheduledEvent descriptor = (ScheduledEvent) InteractionState.activeEntry.entries.getFirst(1279734227); descriptor != null; descriptor = (ScheduledEvent) InteractionState.activeEntry.entries.advanceCursor(1428285265)) {
					int y = CameraPacketSender.pendingCount * -1953462967 + 31 + index2 * (216448449 * rowSpacing);
					ByteDecoder.drawTextLabel(tickA, tickB, clanY * -512820433, CameraPacketSender.pendingCount * -1953462967, AssetRequestManager.instanceCount * 1223180077, SceneConfig.viewportExtra * -2040421229, y, descriptor, CameraController.textRenderer, SpriteCache.font, -1, -256, (byte) -91);
					index2++;
				}
			}
		}
	}

	static int measureNameAlt(ScheduledEvent descriptor, BitmapFont font) {
		String text = RangeDecoder.buildDisplayName(descriptor, (byte) 10);
		int[] ids = AbstractCacheBaseSub1.getColourIndices(descriptor, -552550263);
		if (null != ids) {
			text = text + ComponentNode.formatSpriteTags(ids, (byte) 35);
		}
		int width = font.measureWidth(text, SceneObject.resourceEntries, (byte) 30);
		if (descriptor.isLocked) {
			width += ParamSet.sharedModel.getWidth() + 4;
		}
		return width;
	}

	static boolean isPrivateMessageType(int type) {
		return 44 == type || 45 == type || 46 == type || type == 47 || 48 == type || 49 == type || 50 == type || 51 == type || 52 == type
				|| type == 53 || type == 15;
	}

	static boolean isPrivateMessageTypeAlt(int type) {
		return 44 == type || 45 == type || 46 == type || type == 47 || 48 == type || 49 == type || 50 == type || 51 == type || 52 == type
				|| type == 53 || type == 15;
	}

	static void addChatMessage(Player player, boolean suppressMenu) {
		// Nothing is added once the entry count reaches 409. The check runs first, so a full menu
		// is never extended, not even by the self entry below.
		if (-1773906979 * entryCount >= 409) {
			return;
		}
		// For the local player, only the use-selection-on-self entry is offered, gated by bit
		// 0x10. The method then returns, so no player options or name text are built.
		if (CipherUtils.localPlayer == player) {
			if (client.selectionActive && (DelayedSender.sharedCounter * 287385653 & 0x10) != 0) {
				MessageQueue.enqueueMessage(client.selectionAction, client.selectionName + " " + MarkupTags.arrow + " " + MiscHelper.wrapColourTag(16777215, -211973244) + ClientConfig2.selfOption.getText(SoftwareFontRenderer.language, 2080691585), ActionTask.sharedCounter * -632455459, 16, -1, 0L, 0, 0, true, false, -1331401469 * player.index, false, (byte) -25);
			}
			return;
		}
		String text;
		// A pendingIndex of 0 builds a level label, -1 gives the bare name, and any other value is
		// shown after the skill prefix.
		if (0 == 78262481 * player.targetIndex) {
			int showLevelColor = 1;
			// The difference color is used only when both sides have a range other than -1, and
			// the smaller range applies. For example, with ranges 5 and 8 and levels 60 and 67,
			// the difference of 7 exceeds 5, so the plain tag is used instead.
			if (CipherUtils.localPlayer.iconFrame * 5798403 != -1 && 5798403 * player.iconFrame != -1) {
				int range = CipherUtils.localPlayer.iconFrame * 5798403 < 5798403 * player.iconFrame ? CipherUtils.localPlayer.iconFrame * 5798403 : 5798403 * player.iconFrame;
				int levelDiff = 1544806341 * CipherUtils.localPlayer.overheadIconId - player.overheadIconId * 1544806341;
				if (levelDiff < 0) {
					levelDiff = -levelDiff;
				}
				if (levelDiff > range) {
					showLevelColor = 0;
				}
			}
			String levelLabel = NodeContext.PRIMARY == client.gameRelease ? ClientConfig2.levelPrefix.getText(SoftwareFontRenderer.language, 1406722873) : ClientConfig2.levelPrefixAlt.getText(SoftwareFontRenderer.language, 1203235476);
			// When the slot is below pendingValue, the label reads "slot+extra". For example, slot
			// 50 with value 53 shows "50+3".
			if (1544806341 * player.overheadIconId >= 453897349 * player.overheadIconAltId) {
				text = player.getDisplayName(true, -832621412) + (showLevelColor != 0 ? FriendAccessCheck.getDeltaColorTag(player.overheadIconId * 1544806341, 1544806341 * CipherUtils.localPlayer.overheadIconId, 2054139306) : MiscHelper.wrapColourTag(16777215, 455377046)) + MarkupTags.openParen + levelLabel + player.overheadIconId * 1544806341 + MarkupTags.closeParen;
			} else {
				text = player.getDisplayName(true, -387116078) + (showLevelColor != 0 ? FriendAccessCheck.getDeltaColorTag(1544806341 * player.overheadIconId, CipherUtils.localPlayer.overheadIconId * 1544806341, 2044845157) : MiscHelper.wrapColourTag(16777215, -704501499)) + MarkupTags.openParen + levelLabel + 1544806341 * player.overheadIconId + "+" + (453897349 * player.overheadIconAltId - 1544806341 * player.overheadIconId) + MarkupTags.closeParen;
			}
		} else if (player.targetIndex * 78262481 == -1) {
			text = player.getDisplayName(true, 823516724);
		} else {
			text = player.getDisplayName(true, 504480790) + MarkupTags.openParen + ClientConfig2.skillPrefix.getText(SoftwareFontRenderer.language, 1212846841) + player.targetIndex * 78262481 + MarkupTags.closeParen;
		}
		int definitionNamed = 0;
		// An obstruct definition replaces the whole text with its name. definitionNamed then
		// changes the option color and skips both the suppressed entry and the description update
		// below.
		if (player.holder != null && player.holder.locId * 1124944867 != -1) {
			LocType def = (LocType) SyncedClock.locTypes.getEntry(player.holder.locId * 1124944867, (byte) 73);
			if (def.isHollow) {
				definitionNamed = 1;
				text = ((LocType) SyncedClock.locTypes.getEntry(1124944867 * player.holder.locId, (byte) 52)).name;
				if (0 != def.terrainScale * -1239446003) {
					String levelLabel = client.gameRelease == NodeContext.PRIMARY ? ClientConfig2.levelPrefix.getText(SoftwareFontRenderer.language, 1818431968) : ClientConfig2.levelPrefixAlt.getText(SoftwareFontRenderer.language, 1428112399);
					text = text + FriendAccessCheck.getDeltaColorTag(def.terrainScale * -1239446003, CipherUtils.localPlayer.overheadIconId * 1544806341, 2108028747) + MarkupTags.openParen + levelLabel + -1239446003 * def.terrainScale + MarkupTags.closeParen;
				}
			}
		}
		// Bit 8 gates using the selection on another player, while bit 0x10 above gates using it
		// on self.
		if (client.selectionActive && !suppressMenu && (DelayedSender.sharedCounter * 287385653 & 8) != 0) {
			RangeModeSetting.addFriendEntry(client.selectionAction, client.selectionName + " " + MarkupTags.arrow + " " + MiscHelper.wrapColourTag(16777215, -1268922962) + text, -632455459 * ActionTask.sharedCounter, 15, -1, player.index * -1331401469, 0, 0, true, false, player.index * -1331401469, false, (byte) -108);
		}
		if (!suppressMenu) {
			// Slots are walked from 7 down to 0, so entries are enqueued in reverse slot order.
			for (int slot = 7; slot >= 0; slot--) {
				if (null != client.playerOptions[slot]) {
					// options with priority get their opcode shifted by 2000
					int priority = 0;
					// TYPE_1 drops the priority option entirely. TYPE_0 always raises it, and
					// TYPE_3 raises it only when this player's slot is higher than the local one.
					// The pendingCount check that follows overrides both: when both counts are
					// nonzero, equality alone decides; otherwise ready forces the raise.
					if (client.playerOptions[slot].equalsIgnoreCase(ClientConfig2.priorityOption.getText(SoftwareFontRenderer.language, 1100562183))) {
						if (client.optionPriorityMode == EnumOption.OPTION_B) {
							continue;
						}
						if (client.optionPriorityMode == EnumOption.OPTION_A) {
							priority = 2000;
						} else if (client.optionPriorityMode == EnumOption.OPTION_D && player.overheadIconId * 1544806341 > 1544806341 * CipherUtils.localPlayer.overheadIconId) {
							priority = 2000;
						}
						if (CipherUtils.localPlayer.transformId * -1429673115 != 0 && player.transformId * -1429673115 != 0) {
							if (-1429673115 * CipherUtils.localPlayer.transformId == -1429673115 * player.transformId) {
								priority = 2000;
							} else {
								priority = 0;
							}
						} else if (player.ready) {
							priority = 2000;
						}
					} else if (client.playerOptionsPriority[slot]) {
						priority = 2000;
					}
					// The sum is narrowed to short, so a base opcode near the short limit plus
					// 2000 would wrap.
					short opcode = (short) (client.playerOptionOpcodes[slot] + priority);
					// A slot cursor of -1 falls back to the default cursor.
					int cursor = -1 != client.playerOptionCursors[slot] ? client.playerOptionCursors[slot] : client.defaultCursor * 734777085;
					int color = definitionNamed != 0 ? 16776960 : 16777215;
					RangeModeSetting.addFriendEntry(client.playerOptions[slot], MiscHelper.wrapColourTag(color, -1435221909) + text, cursor, opcode, -1, -1331401469 * player.index, 0, 0, true, false, player.index * -1331401469, false, (byte) 55);
				}
			}
		} else if (definitionNamed == 0) {
			// With suppressMenu set, only this single non-option entry is added, and only when no
			// definition name replaced the text.
			RangeModeSetting.addFriendEntry(MiscHelper.wrapColourTag(13421772, -1877158055) + text, "", -1, -1, 0, 0L, 0, 0, false, true, -1331401469 * player.index, false, (byte) 79);
		}
		if (!suppressMenu && definitionNamed == 0) {
			// Only the first descriptor at position 23 is rewritten, because the return ends the
			// method there.
			for (ScheduledEvent descriptor = (ScheduledEvent) activeSession.previousNode(647671430); descriptor != null; descriptor = (ScheduledEvent) activeSession.cursorPrevious(1194438235)) {
				if (1662330863 * descriptor.offset == 23) {
					descriptor.tag = MiscHelper.wrapColourTag(16777215, -917250230) + text;
					return;
				}
			}
		}
	}

	/**
	 * A value of 1000 or more ranks separately. If only worldB is 1000 or more, the result is
	 * true; if only worldA is, it is false. When both are below 1000, a control opcode in worldA
	 * wins, one in worldB loses, and otherwise the result is true.
	 */
	static boolean compareWorlds(int worldA, int worldB) {
		if (worldB >= 1000 && worldA < 1000) {
			return true;
		}
		if (worldB < 1000 && worldA < 1000) {
			if (ZoneEntry.isSpecialOpcode(worldA, (byte) 110)) {
				return true;
			}
			if (ZoneEntry.isSpecialOpcode(worldB, (byte) 97)) {
				return false;
			}
			return true;
		}
		if (worldB >= 1000 && worldA >= 1000) {
			return true;
		}
		return false;
	}

	/**
	 * The difference is bucketed in steps of 3 on each side, and exact boundaries fall into the
	 * milder bucket. For example, base 50 and current 44 give -6, which is not below -6, so the -3
	 * bucket applies. A difference of exactly 0 gets the last tag.
	 */
	static String getDifferenceColor(int base, int current) {
		int diff = current - base;
		if (diff < -9) {
			return MiscHelper.wrapColourTag(16711680, -1469246836);
		}
		if (diff < -6) {
			return MiscHelper.wrapColourTag(16723968, 821671466);
		}
		if (diff < -3) {
			return MiscHelper.wrapColourTag(16740352, -2041430855);
		}
		if (diff < 0) {
			return MiscHelper.wrapColourTag(16756736, 1251357404);
		}
		if (diff > 9) {
			return MiscHelper.wrapColourTag(65280, 1888579231);
		}
		if (diff > 6) {
			return MiscHelper.wrapColourTag(4259584, 1103491010);
		}
		if (diff > 3) {
			return MiscHelper.wrapColourTag(8453888, 569105433);
		}
		if (diff > 0) {
			return MiscHelper.wrapColourTag(12648192, 1014745123);
		}
		return MiscHelper.wrapColourTag(16776960, -1158919952);
	}

	static String getDifferenceColorAlt(int base, int current) {
		int diff = current - base;
		if (diff < -9) {
			return MiscHelper.wrapColourTag(16711680, -1663704706);
		}
		if (diff < -6) {
			return MiscHelper.wrapColourTag(16723968, -760939862);
		}
		if (diff < -3) {
			return MiscHelper.wrapColourTag(16740352, 947386837);
		}
		if (diff < 0) {
			return MiscHelper.wrapColourTag(16756736, 1338570586);
		}
		if (diff > 9) {
			return MiscHelper.wrapColourTag(65280, 777669374);
		}
		if (diff > 6) {
			return MiscHelper.wrapColourTag(4259584, -1385668241);
		}
		if (diff > 3) {
			return MiscHelper.wrapColourTag(8453888, 564220663);
		}
		if (diff > 0) {
			return MiscHelper.wrapColourTag(12648192, -381370232);
		}
		return MiscHelper.wrapColourTag(16776960, -754462415);
	}

	public static String getDisplayName(ScheduledEvent descriptor) {
		// Returns an empty string rather than null when disabled or when descriptor is null.
		if (!disabled && descriptor != null) {
			return descriptor.label;
		}
		return "";
	}

	public static boolean containsPlayer(int key) {
		for (ScheduledEvent descriptor = (ScheduledEvent) activeSession.previousNode(647671430); descriptor != null; descriptor = (ScheduledEvent) activeSession.cursorPrevious(2142418103)) {
			// Only descriptors whose position passes isTrackedType are compared. The int key is
			// widened to long before it is compared with the scaled duration.
			if (StringSearcher.isWhitespaceCode(1662330863 * descriptor.offset, 1942739346) && key == descriptor.startTime * -5094298720498157989L) {
				return true;
			}
		}
		return false;
	}

    /**
     * Handles a chosen menu entry. Most action codes send a packet to the server; a few
     * only change client-side state. Codes of 2000 and above are treated as their code minus 2000.
     *
     * @param descriptor the menu entry to act on
     * @param x          canvas X of the click
     * @param y          canvas Y of the click
     * @param shifted    sets bit 2 of the flag byte sent with codes 18-22 and 1004
     */
    static void dispatchMenuAction2(ScheduledEvent descriptor, int x, int y, boolean shifted) {
        // A null entry or the shared empty entry is ignored, so nothing is sent and no click state
        // changes.
        if (null != descriptor && menuContext.emptyEntry != descriptor) {
            int groupValue = (descriptor.checksum * 886551359);
            int countValue = descriptor.version * 1907403531;
            int position = (descriptor.offset * 1662330863);
            // The same field is read twice. The int form is the entity index or value written as a
            // short, and the long form feeds the 31-bit field written for codes 3-6, 1001, 1002
            // and 2.
            int duration = (int) (descriptor.startTime * -5094298720498157989L);
            long durationLong = (-5094298720498157989L * descriptor.startTime);
            // Codes of 2000 and above act as their code minus 2000, so 2018 takes the code 18
            // path. The reduced value is used for every comparison below.
            if (position >= 2000) {
                position -= 2000;
            }
            // Scene origin; adding its local X/Y to groupValue/countValue turns the entry's tile
            // into the coordinate sent to the server.
            PackedTile coords = client.world.getBaseTile(620117728);
            ScriptOpcode2 opcode = null;
            // Each block below matches a disjoint set of codes, so at most one of them sends a
            // packet for a given entry.
            if (position == 18) {
                opcode = ScriptOpcode2.opcode67;
            } else if (position == 19) {
                opcode = ScriptOpcode2.opcode49;
            } else if (position == 20) {
                opcode = ScriptOpcode2.opcode105;
            } else if (position == 21) {
                opcode = ScriptOpcode2.opcode24;
            } else if (position == 22) {
                opcode = ScriptOpcode2.opcode14;
            } else if (position == 1004) {
                opcode = ScriptOpcode2.opcode89;
            }
            // Every packet-sending path records the click position and resets clickCycle before
            // building the packet.
            if (opcode != null) {
                client.actionX = x * -2120534127;
                client.actionY = -1009591309 * y;
                client.clickState = -1581009994;
                client.clickCycle = 0;
                PooledNode packet = PooledNode.createForDefinition(opcode, client.connection.randomPublic);
                packet.buffer.putShortLE(1516865581 * coords.tileX + countValue, -1200582626);
                packet.buffer.putShortLE(groupValue + -860475229 * coords.tileY, 2051576624);
                // The flag byte carries 2 when shifted is set and 1 when the modifier is held, so
                // both give 3.
                packet.buffer.putByteNegate((shifted ? 2 : 0) | (ValueType.isConnectionReady((byte) 123) ? 1 : 0), (byte) -64);
                packet.buffer.putByteAddShort(duration, -177921259);
                client.connection.queueRequest(packet, 337048563);
                SceneController.setViewport(groupValue, countValue, 2087019482);
            }
            ScriptOpcode2 opcode2 = null;
            if (3 == position) {
                opcode2 = ScriptOpcode2.opcode4;
            } else if (4 == position) {
                opcode2 = ScriptOpcode2.opcode7;
            } else if (5 == position) {
                opcode2 = ScriptOpcode2.opcode52;
            } else if (6 == position) {
                opcode2 = ScriptOpcode2.opcode99;
            } else if (position == 1001) {
                opcode2 = ScriptOpcode2.opcode93;
            } else if (1002 == position) {
                opcode2 = ScriptOpcode2.opcode102;
            }
            if (opcode2 != null) {
                client.actionX = x * -2120534127;
                client.actionY = -1009591309 * y;
                client.clickState = -1581009994;
                client.clickCycle = 0;
                PooledNode packet = PooledNode.createForDefinition(opcode2, client.connection.randomPublic);
                packet.buffer.putByteAddShort(1516865581 * coords.tileX + countValue, -177921259);
                packet.buffer.putByteAddShort(groupValue + -860475229 * coords.tileY, -177921259);
                packet.buffer.putByteOffset(ValueType.isConnectionReady((byte) 72) ? 1 : 0, 1154758034);
                // This takes the upper 32 bits of the long and clears the sign bit, so the field
                // is never negative. For example, 0xFFFFFFFF00000001L becomes 0x7FFFFFFF.
                packet.buffer.putIntLE((int) (durationLong >>> 32) & 0x7fffffff, 1434169382);
                client.connection.queueRequest(packet, -1379372222);
                SceneController.setViewport(groupValue, countValue, 1819570611);
            }

            if (position == 8) {
                // The NPC is looked up by index. If it is not in the table, nothing is sent and
                // the click state is left unchanged.
                ObjectNode node = (ObjectNode) client.npcTable.lookup(duration);
                if (node != null) {
                    NpcNode npc = (NpcNode) node.value;
                    client.actionX = -2120534127 * x;
                    client.actionY = y * -1009591309;
                    client.clickState = -1581009994;
                    client.clickCycle = 0;
                    PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode94, client.connection.randomPublic);
                    packet.buffer.putShortLE(client.selectedItemSlot * 1911405447, -1933574988);
                    packet.buffer.putByteAddShort(duration, -177921259);
                    packet.buffer.putInt(1546641873 * Plane.sharedCount, 2056991590);
                    packet.buffer.putByteSubtract(ValueType.isConnectionReady((byte) 41) ? 1 : 0, 1194498896);
                    packet.buffer.putShort(-727231665 * client.clientTick, 87336722);
                    client.connection.queueRequest(packet, -1263430324);
                    // The viewport follows the NPC's first path tile, not the clicked tile.
                    SceneController.setViewport(npc.pathX[0], npc.pathY[0], 1675470514);
                }
            }

            if (17 == position) {
                client.actionX = -2120534127 * x;
                client.actionY = y * -1009591309;
                client.clickState = -1581009994;
                client.clickCycle = 0;
                PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode30, client.connection.randomPublic);
                packet.buffer.putShort(duration, 1734639293);
                packet.buffer.putByteOffset(ValueType.isConnectionReady((byte) 31) ? 1 : 0, -54216749);
                packet.buffer.putShortLEC(countValue + coords.tileX * 1516865581, (byte) 1);
                packet.buffer.putByteAddShort(coords.tileY * -860475229 + groupValue, -177921259);
                packet.buffer.putIntMixed(1546641873 * Plane.sharedCount, 1938206440);
                packet.buffer.putByteAddShort(-727231665 * client.clientTick, -177921259);
                packet.buffer.putShort(1911405447 * client.selectedItemSlot, -1339333826);
                client.connection.queueRequest(packet, -1984458323);
                SceneController.setViewport(groupValue, countValue, 1968142167);
            }

            if (23 == position) {
                // With privilege above zero and assets loaded, this path only prints the
                // destination. No walk packet is sent.
                if (client.levelA * 1603936795 > 0 && ConfigGroup.isSessionActive((byte) 4)) {
                    PartRequirement.sendTeleportCommand(CipherUtils.localPlayer.plane, groupValue + -860475229 * coords.tileX, countValue + 1516865581 * coords.tileY, (short) 14785);
                } else {
                    PooledNode packet = RangeTable.openSubInterface(groupValue, countValue, duration, (byte) 17);
                    // When duration is 1, extra bytes are appended after the walk data and the
                    // click state is not recorded. Any other value records it using the second
                    // clickState value.
                    if (1 == duration) {
                        packet.buffer.putByteRaw(-1, -1724911145);
                        packet.buffer.putByteRaw(-1, -967045913);
                        packet.buffer.putShort((int) client.cameraYaw, 1248276770);
                        packet.buffer.putByteRaw(57, -1422322212);
                        packet.buffer.putByteRaw(-505467627 * client.cameraYaw, -1623125199);
                        packet.buffer.putByteRaw(1443091935 * client.zoom, -1694354689);
                        packet.buffer.putByteRaw(89, -1256614280);
                        Vector3 bounds = CipherUtils.localPlayer.getWorldTransform().translation;
                        packet.buffer.putShort((int) bounds.x, 289977054);
                        packet.buffer.putShort((int) bounds.y, 685064932);
                        packet.buffer.putByteRaw(63, -908204263);
                    } else {
                        client.actionX = x * -2120534127;
                        client.actionY = y * -1009591309;
                        client.clickState = -790504997;
                        client.clickCycle = 0;
                    }
                    client.connection.queueRequest(packet, -1833445467);
                    SceneController.setViewport(groupValue, countValue, 1625946779);
                }
            }

            if (position == 15) {
                // duration indexes the player array directly, so it must be within client.players
                // or this throws ArrayIndexOutOfBoundsException. An empty slot sends nothing.
                Player entity = client.players[duration];
                if (null != entity) {
                    client.actionX = x * -2120534127;
                    client.actionY = y * -1009591309;
                    client.clickState = -1581009994;
                    client.clickCycle = 0;
                    PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode55, client.connection.randomPublic);
                    packet.buffer.putShort(duration, 1977034716);
                    packet.buffer.putIntLEB(Plane.sharedCount * 1546641873, (byte) 32);
                    packet.buffer.putByteRaw(ValueType.isConnectionReady((byte) 99) ? 1 : 0, -1769357407);
                    packet.buffer.putShort(client.selectedItemSlot * 1911405447, -352472668);
                    packet.buffer.putShortLE(-727231665 * client.clientTick, 1392982902);
                    client.connection.queueRequest(packet, 464772960);
                    SceneController.setViewport(entity.pathX[0], entity.pathY[0], 1987777015);
                }
            }

            // Unlike the other tile actions, code 60 never moves the viewport.
            if (position == 60) {
                if (client.levelA * 1603936795 > 0 && ConfigGroup.isSessionActive((byte) 4)) {
                    PartRequirement.sendTeleportCommand(CipherUtils.localPlayer.plane, groupValue + -860475229 * coords.tileX, countValue + coords.tileY * 1516865581, (short) 24362);
                } else {
                    client.actionX = -2120534127 * x;
                    client.actionY = y * -1009591309;
                    client.clickState = -790504997;
                    client.clickCycle = 0;
                    PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode63, client.connection.randomPublic);
                    packet.buffer.putShortLE(coords.tileX * 1516865581 + countValue, 479424955);
                    packet.buffer.putShortLEC(-860475229 * coords.tileY + groupValue, (byte) 1);
                    client.connection.queueRequest(packet, -1134243129);
                }
            }

            // For these codes the packet carries only the NPC index and the modifier flag, and it
            // is sent only when the NPC exists.
            ScriptOpcode2 opcode3 = null;
            if (position == 9) {
                opcode3 = ScriptOpcode2.opcode27;
            } else if (position == 10) {
                opcode3 = ScriptOpcode2.opcode110;
            } else if (position == 11) {
                opcode3 = ScriptOpcode2.opcode111;
            } else if (position == 12) {
                opcode3 = ScriptOpcode2.opcode101;
            } else if (position == 13) {
                opcode3 = ScriptOpcode2.opcode45;
            } else if (1003 == position) {
                opcode3 = ScriptOpcode2.opcode15;
            }
            if (opcode3 != null) {
                ObjectNode node = (ObjectNode) client.npcTable.lookup(duration);
                if (null != node) {
                    NpcNode npc = (NpcNode) node.value;
                    client.actionX = x * -2120534127;
                    client.actionY = -1009591309 * y;
                    client.clickState = -1581009994;
                    client.clickCycle = 0;
                    PooledNode packet = PooledNode.createForDefinition(opcode3, client.connection.randomPublic);
                    packet.buffer.putShort(duration, 1033572019);
                    packet.buffer.putByteSubtract(ValueType.isConnectionReady((byte) 19) ? 1 : 0, 1342109390);
                    client.connection.queueRequest(packet, 306236424);
                    SceneController.setViewport(npc.pathX[0], npc.pathY[0], 1749789941);
                }
            }

            // Codes 1008-1012 are passed through with their code, so one handler serves all five.
            if (1008 == position || position == 1009 || position == 1010 || position == 1011 || position == 1012) {
                ActionTask.dispatchButtonEvent(position, duration, groupValue, 588971404);
            }

            if (position == 25) {
                // The widget is found by countValue and groupValue in that order, which is the
                // reverse of the tile blocks' X-then-Y use.
                ComponentNode target = LocationRenderer.getChildComponent(countValue, groupValue, -208557773);
                if (target != null) {
                    Buffer.flushPendingResource((byte) -18);
                    RenderFlags renderFlags = client.getComponentSettings(target);
                    PlayerState.applyLoginState(target, renderFlags.computeHashedFlags(813429395), renderFlags.slot * 919246949, (byte) -31);
                    client.selectedActionName = ErrorReport.getWidgetTooltip(target, 898944858);
                    // When there is no display name, the literal text "Null" is shown instead of
                    // leaving the field null.
                    if (client.selectedActionName == null) {
                        client.selectedActionName = "Null";
                    }
                    // The color tag uses 16777215 (0xFFFFFF).
                    client.selectedTargetName = target.actionName + MiscHelper.wrapColourTag(16777215, 237310715);
                }
                // Code 25 returns here, so the selection clear and request invalidation at the end
                // are skipped for it.
                return;
            }

            ScriptOpcode2 opcode4 = null;
            if (44 == position) {
                opcode4 = ScriptOpcode2.opcode36;
            } else if (position == 45) {
                opcode4 = ScriptOpcode2.opcode31;
            } else if (position == 46) {
                opcode4 = ScriptOpcode2.opcode22;
            } else if (47 == position) {
                opcode4 = ScriptOpcode2.opcode86;
            } else if (position == 48) {
                opcode4 = ScriptOpcode2.opcode117;
            } else if (position == 49) {
                opcode4 = ScriptOpcode2.opcode50;
            } else if (position == 50) {
                opcode4 = ScriptOpcode2.opcode40;
            } else if (position == 51) {
                opcode4 = ScriptOpcode2.opcode73;
            } else if (52 == position) {
                opcode4 = ScriptOpcode2.opcode41;
            } else if (position == 53) {
                opcode4 = ScriptOpcode2.opcode9;
            }
            if (opcode4 != null) {
                // As with code 15, duration must be a valid index into client.players. A missing
                // player sends nothing.
                Player entity = client.players[duration];
                if (entity != null) {
                    client.actionX = x * -2120534127;
                    client.actionY = y * -1009591309;
                    client.clickState = -1581009994;
                    client.clickCycle = 0;
                    PooledNode packet = PooledNode.createForDefinition(opcode4, client.connection.randomPublic);
                    packet.buffer.putByteOffset(ValueType.isConnectionReady((byte) 123) ? 1 : 0, -957815529);
                    packet.buffer.putByteAddShort(duration, -177921259);
                    client.connection.queueRequest(packet, -871587330);
                    SceneController.setViewport(entity.pathX[0], entity.pathY[0], 2116192943);
                }
            }

            if (position == 59) {
                client.actionX = x * -2120534127;
                client.actionY = -1009591309 * y;
                client.clickState = -790504997;
                client.clickCycle = 0;
                PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode72, client.connection.randomPublic);
                packet.buffer.putShortLE(client.clientTick * -727231665, -250600583);
                packet.buffer.putByteAddShort(coords.tileX * 1516865581 + countValue, -177921259);
                packet.buffer.putShortLE(groupValue + coords.tileY * -860475229, 1304284080);
                packet.buffer.putIntLEB(Plane.sharedCount * 1546641873, (byte) 27);
                packet.buffer.putShortLEC(client.selectedItemSlot * 1911405447, (byte) 1);
                client.connection.queueRequest(packet, -123542589);
                SceneController.setViewport(groupValue, countValue, 2099890331);
            }

            if (position == 2) {
                client.actionX = x * -2120534127;
                client.actionY = -1009591309 * y;
                client.clickState = -1581009994;
                client.clickCycle = 0;
                PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode91, client.connection.randomPublic);
                packet.buffer.putShortLE(client.clientTick * -727231665, 654485389);
                packet.buffer.putByteSubtract(ValueType.isConnectionReady((byte) 63) ? 1 : 0, 1180715764);
                packet.buffer.putByteAddShort(groupValue + coords.tileY * -860475229, -177921259);
                packet.buffer.putShortLEC(client.selectedItemSlot * 1911405447, (byte) 1);
                packet.buffer.putIntLE(Plane.sharedCount * 1546641873, -340617499);
                packet.buffer.putShortLE(1516865581 * coords.tileX + countValue, -768788764);
                packet.buffer.putIntLEB((int) (durationLong >>> 32) & 0x7fffffff, (byte) 2);
                client.connection.queueRequest(packet, -681416047);
                SceneController.setViewport(groupValue, countValue, 1965581523);
            }

            // This uses the same opcode as code 15 but sends the active NPC's index instead of
            // duration, and it does not move the viewport.
            if (position == 16) {
                client.actionX = -2120534127 * x;
                client.actionY = y * -1009591309;
                client.clickState = -1581009994;
                client.clickCycle = 0;
                PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode55, client.connection.randomPublic);
                packet.buffer.putShort(CipherUtils.localPlayer.index * -1331401469, -1194939779);
                packet.buffer.putIntLEB(Plane.sharedCount * 1546641873, (byte) 53);
                packet.buffer.putByteRaw(ValueType.isConnectionReady((byte) 71) ? 1 : 0, -1793250637);
                packet.buffer.putShort(client.selectedItemSlot * 1911405447, -1500125569);
                packet.buffer.putShortLE(client.clientTick * -727231665, 1915751104);
                client.connection.queueRequest(packet, -1690983726);
            }

            // Code 30 does nothing while a widget is already pending, so an earlier pending widget
            // is never replaced.
            if (30 == position && ConnectionStream.activeRequest == null) {
                RecordListener.sendWidgetAction(countValue, groupValue, -2108719758);
                ConnectionStream.activeRequest = LocationRenderer.getChildComponent(countValue, groupValue, -924232452);
                if (null != ConnectionStream.activeRequest) {
                    StringCipher.markWidgetVisible(ConnectionStream.activeRequest, -1549545177);
                }
            }

            if (position == 57 || position == 1007) {
                LocSceneLayer.handleWidgetOption(duration, countValue, groupValue, descriptor.name, 344186638);
            }

            if (58 == position) {
                ComponentNode target = LocationRenderer.getChildComponent(countValue, groupValue, 61567066);
                if (null != target) {
                    ClientCommands.sendWidgetAction(target, 489510131);
                }
            }

            // This runs for every code except 25, including codes that matched no block.
            if (client.selectionActive) {
                Buffer.flushPendingResource((byte) -28);
            }
            // The active request is only invalidated when no drag is in progress (dragCycle is
            // zero).
            if (null != ConnectionStream.activeRequest && 444502677 * client.dragCycle == 0) {
                StringCipher.markWidgetVisible(ConnectionStream.activeRequest, 299355739);
            }
            return;
        }
    }

    /**
     * Builds a walk packet for the given local tile and records the destination in AdState.
     * The packet is returned without being queued.
     *
     * @param x    local tile X
     * @param y    local tile Y
     * @param mode selects the packet type, 0 or 1
     * @return the built packet
     */
    static PooledNode createWalkPacket(int x, int y, int mode) {
        // mode must be 0 or 1. Any other value leaves packet null, and the first write below
        // throws NullPointerException.
        PooledNode packet = null;
        if (0 == mode) {
            packet = PooledNode.createForDefinition(ScriptOpcode2.opcode121, client.connection.randomPublic);
        }
        if (mode == 1) {
            packet = PooledNode.createForDefinition(ScriptOpcode2.opcode79, client.connection.randomPublic);
        }
        PackedTile coords = client.world.getBaseTile(211982207);
        // The order is X with origin, then the modifier flag, then Y with origin. The server reads
        // the fields in this order.
        packet.buffer.putByteAddShort(-860475229 * coords.tileX + x, -177921259);
        packet.buffer.putByteSubtract(ValueType.isConnectionReady((byte) 122) ? 1 : 0, -1744651336);
        packet.buffer.putByteAddShort(y + coords.tileY * 1516865581, -177921259);
        // AdState stores the local tile without the origin offset, unlike the packet fields.
        MinimapRenderer.arrowOffsetX = -907682331 * x;
        MinimapRenderer.arrowOffsetY = y * -1816347377;
        MinimapRenderer.flipArrow = false;
        ClientCommands.showWindow(559147165);
        return packet;
    }

    /**
     * Compares two menu action codes; codes of 1000 and above are ranked separately
     * from lower codes, and control opcodes among the lower codes are checked first.
     *
     * @return true if {@code x} ranks at least as high as {@code y}
     */
    static boolean comparePriority(int x, int y) {
        // Examples: (5, 1003) gives true, (1003, 5) gives false, and (1003, 1004) gives true. Any
        // pair with both codes of 1000 and above ranks x at least as high.
        if (y >= 1000 && x < 1000) {
            return true;
        } else if (y < 1000 && x < 1000) {
            // When both codes are below 1000, a control opcode in x wins. A control opcode in y
            // loses only when x is not one. When neither is a control opcode, the result is true.
            if (ZoneEntry.isSpecialOpcode(x, (byte) 94)) {
                return true;
            } else if (ZoneEntry.isSpecialOpcode(y, (byte) 48)) {
                return false;
            } else {
                return true;
            }
        } else if (y >= 1000 && x >= 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same comparison as {@link #comparePriority}.
     *
     * @return true if {@code x} ranks at least as high as {@code y}
     */
    static boolean comparePriorityAlt(int x, int y) {
        // This follows the same branches as comparePriority, and only the byte arguments passed to
        // isControlOpcode differ.
        if (y >= 1000 && x < 1000) {
            return true;
        } else if (y < 1000 && x < 1000) {
            if (ZoneEntry.isSpecialOpcode(x, (byte) 57)) {
                return true;
            } else if (ZoneEntry.isSpecialOpcode(y, (byte) 70)) {
                return false;
            } else {
                return true;
            }
        } else if (y >= 1000 && x >= 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws one menu row. The row uses {@code defaultColor} when the cursor is over it and
     * the entry is locked, appends formatted values when the entry has any, and draws a
     * marker after the text for shared entries.
     *
     * @param mouseX       cursor X for hover detection
     * @param mouseY       cursor Y for hover detection
     * @param left         left edge of the row
     * @param width        width of the row
     * @param baseY        baseline of the row's text
     * @param descriptor   the entry to draw
     * @param table        the target the text is drawn into
     * @param cache        font metrics
     * @param color        text color in the normal state
     * @param defaultColor text color in the hovered state
     */
    static void drawTextEntry(int mouseX, int mouseY, int left, int unusedA, int width, int unusedB, int baseY, ScheduledEvent descriptor, ConstantsTable table, AudioCache cache, int color, int defaultColor) {
        // Every bound is strict, so a cursor exactly on an edge does not count as hovering.
        // Vertically the row spans from baseOffset above the baseline (less one pixel) to originY
        // below it. Hovering changes the color only for locked entries.
        if (mouseX > left && mouseX < left + width && mouseY > baseY - -453971109 * cache.baseOffset - 1 && mouseY < cache.originY * -225702177 + baseY && descriptor.isRecurring) {
            color = defaultColor;
        }
        // A null result leaves the text as the formatted entry alone.
        int[] lines = AbstractCacheBaseSub1.getColourIndices(descriptor, -188767910);
        String text = RangeDecoder.buildDisplayName(descriptor, (byte) -4);
        if (null != lines) {
            text += ComponentNode.formatSpriteTags(lines, (byte) -30);
        }
        // The text is inset 3 pixels from the row's left edge.
        table.drawText(text, left + 3, baseY, color, 0, client.menuTextStyle, WeightComparator.lastSortKey, SceneObject.resourceEntries, null, 1408183759);
        if (descriptor.isLocked) {
            // The marker goes 5 pixels from the left plus the measured text width, which places it
            // just past the drawn text.
            ParamSet.sharedModel.draw(left + 5 + cache.measureMarkup(text, SceneObject.resourceEntries, (byte) 34), baseY - cache.baseOffset * -453971109);
        }
    }

    /**
     * Sends the packet that belongs to a chosen menu entry, picked by the entry's opcode,
     * and records where the click happened.
     */
    static void dispatchMenuAction(ScheduledEvent widgetdef, int actionOp, int actionType, boolean shift)
    {
        // The whole body is skipped when there is no entry or when the entry is already the
        // session's active entry, so nothing is sent and the cross marker and pending state are
        // left as they were.
        if (null != widgetdef && activeSession.activeEntry != widgetdef)
        {
            int     actionTypeB      = (widgetdef.checksum * 886551359);
            int     itemIdMaybe      = (widgetdef.version * 1907403531);
            int     actionTypej      = (widgetdef.offset * 1662330863);
            int     itemIdModMaybe   = ((int)(widgetdef.startTime * -5094298720498157989L));
            long    itemIdModMaybeL  = (-5094298720498157989L * widgetdef.startTime);

            // Opcodes from 2000 up are handled like the same opcode below 2000
            if (actionTypej >= 2000)
            {
                actionTypej = (actionTypej - 2000);
            }

            // The base position is fetched once. Every tile coordinate below is this base plus the
            // entry's primary/secondary argument.
            PackedTile position             = client.world.getBaseTile(1026682154);
            ScriptOpcode2     opcode = null;

            if ((actionTypej == 18))
            {
                opcode = ScriptOpcode2.opcode67;
            }
            else if (((actionTypej == 19)))
            {
                opcode = ScriptOpcode2.opcode49;
            }
            else if ((actionTypej == 20))
            {
                opcode = ScriptOpcode2.opcode105;
            }
            else if ((actionTypej == 21))
            {
                opcode = ScriptOpcode2.opcode24;
            }
            else if ((actionTypej == 22))
            {
                opcode = ScriptOpcode2.opcode14;
            }
            else if (1004 == actionTypej)
            {
                opcode = ScriptOpcode2.opcode89;
            }

            if (null != opcode)
            {
                client.actionX = (actionOp * -2120534127);
                client.actionY   = (actionType * -1009591309);
                client.mouseCrossColor             = -1581009994;
                client.mouseCrossState           = 0;
                PooledNode   tileOutboxEntry = PooledNode.createForDefinition(opcode, client.connection.randomPublic);
                tileOutboxEntry.buffer.putShortA(((1516865581 * position.tileY) + itemIdMaybe), 287850458);
                tileOutboxEntry.buffer.putShortA((actionTypeB + (-860475229 * position.tileX)), 736115722);
                // Builds the flags byte: bit 1 comes from the shift argument and bit 0 from the
                // modifier check. With both set the byte is 3, and with only shift set it is 2.
                tileOutboxEntry.buffer.putByteNegate(((shift ? 2 : 0) | ((ValueType.isConnectionReady((byte) 13)) ? 1 : 0)), (byte) -72);
                tileOutboxEntry.buffer.putByteAddShort((itemIdModMaybe), -177921259);
                client.connection.queueRequest(tileOutboxEntry, (1041766389));
                SceneController.setViewport(actionTypeB, itemIdMaybe, (1639794740));
            }

            // Each lookup group below reuses this variable, so it is cleared first. Without the
            // reset, an opcode picked for action 18 would still be set when the next group checks
            // it, and a second packet with a different layout would be sent for the same click.
            opcode = null;

            if ((3 == actionTypej))
            {
                opcode = ScriptOpcode2.opcode4;
            }
            else if (4 == actionTypej)
            {
                opcode = ScriptOpcode2.opcode7;
            }
            else if ((5 == actionTypej))
            {
                opcode = ScriptOpcode2.opcode52;
            }
            else if ((6 == actionTypej))
            {
                opcode = ScriptOpcode2.opcode99;
            }
            else if (actionTypej == 1001)
            {
                opcode = ScriptOpcode2.opcode93;
            }
            else if (1002 == actionTypej)
            {
                opcode = ScriptOpcode2.opcode102;
            }

            if (null != opcode)
            {
                client.actionX = (actionOp * -2120534127);
                client.actionY   = (actionType * -1009591309);
                client.mouseCrossColor             = -1581009994;
                client.mouseCrossState           = 0;
                PooledNode   tileOutboxEntry = PooledNode.createForDefinition(opcode, client.connection.randomPublic);
                tileOutboxEntry.buffer.putByteAddShort(((1516865581 * position.tileY) + itemIdMaybe), -177921259);
                tileOutboxEntry.buffer.putByteAddShort((actionTypeB + (-860475229 * position.tileX)), -177921259);
                tileOutboxEntry.buffer.putByteOffset(((ValueType.isConnectionReady((byte) 46)) ? 1 : 0), 338860287);
                // Keeps only the upper 32 bits of the 64-bit identifier, masked to 31 bits so the
                // value is never negative. For example, an identifier of 0x1_0000_0005 writes 1.
                tileOutboxEntry.buffer.putIntMixed4(((int)(itemIdModMaybeL >>> 32) & 2147483647), 275914860);
                client.connection.queueRequest(tileOutboxEntry, -1272116306);
                SceneController.setViewport(actionTypeB, itemIdMaybe, (1801042423));
            }

            if (actionTypej == 8)
            {
                // If the NPC is not in the table, nothing happens: no packet, no cross marker and
                // no viewport change.
                ObjectNode stringNode = (ObjectNode) client.npcTable.lookup(itemIdModMaybe);

                if (stringNode != null)
                {
                    NpcNode npc = ((NpcNode) (stringNode.value));
                    client.actionX = (actionOp * -2120534127);
                    client.actionY = (actionType * -1009591309);
                    client.mouseCrossColor = -1581009994;
                    client.mouseCrossState = 0;
                    PooledNode tileOutboxEntry = PooledNode.createForDefinition(ScriptOpcode2.opcode94, client.connection.randomPublic);
                    tileOutboxEntry.buffer.putShortA((client.selectedItemSlot * 1911405447), (-1562979733));
                    tileOutboxEntry.buffer.putByteAddShort((itemIdModMaybe), -177921259);
                    tileOutboxEntry.buffer.putShortLE((1546641873 * Plane.sharedCount), (2115723611));
                    tileOutboxEntry.buffer.putByteSubtract((((ValueType.isConnectionReady((byte) 52)) ? 1 : 0)), (512447216));
                    tileOutboxEntry.buffer.putShort((-727231665 * (client.clientTick)), 508693949);
                    client.connection.queueRequest(tileOutboxEntry, -1980411815);
                    // The viewport follows the NPC's first path entry rather than the clicked
                    // tile.
                    SceneController.setViewport(npc.pathX[0], npc.pathY[0], 1559325599);
                }
            }

            if ((17 == actionTypej))
            {
                client.actionX = (actionOp * -2120534127);
                client.actionY = (actionType * -1009591309);
                client.mouseCrossColor = -1581009994;
                client.mouseCrossState = 0;
                PooledNode tileOutboxEntry = PooledNode.createForDefinition(ScriptOpcode2.opcode30, client.connection.randomPublic);
                tileOutboxEntry.buffer.putShort(itemIdModMaybe, (1587325119));
                tileOutboxEntry.buffer.putByteOffset(((ValueType.isConnectionReady((byte) 92)) ? 1 : 0), (1163957988));
                tileOutboxEntry.buffer.putShortLEC((itemIdMaybe + (position.tileY * 1516865581)), (byte) 1);
                tileOutboxEntry.buffer.putByteAddShort(((position.tileX * -860475229) + actionTypeB), -177921259);
                tileOutboxEntry.buffer.putIntMixed((1546641873 * Plane.sharedCount), (1938206440));
                tileOutboxEntry.buffer.putByteAddShort((-727231665 * (client.clientTick)), -177921259);
                tileOutboxEntry.buffer.putShort((client.selectedItemSlot * 1911405447), 449756805);
                client.connection.queueRequest(tileOutboxEntry, 394981570);
                SceneController.setViewport(actionTypeB, itemIdMaybe, (1531220586));
            }

            if (23 == actionTypej)
            {
                // With a privilege level above zero and assets loaded, the target tile goes to
                // printTeleport and no packet is sent. Otherwise the normal click packet path
                // runs.
                if ((client.levelA * 1603936795 > 0) && (ConfigGroup.isSessionActive((byte) 50)))
                {
                    PartRequirement.sendTeleportCommand(CipherUtils.localPlayer.plane, (position.tileX * -860475229 + actionTypeB), (itemIdMaybe + 1516865581 * position.tileY), (short) 12673);
                }
                else
                {
                    PooledNode tileOutboxEntry = RangeTable.openSubInterface(actionTypeB, itemIdMaybe, itemIdModMaybe, (byte) 57);

                    // When the identifier is 1, the packet carries extra trailing fields (click
                    // timestamp, last mouse position and the active NPC area's left/top) and the
                    // cross marker is not updated. The packet is sent in both cases.
                    if ((1 == itemIdModMaybe))
                    {
                        tileOutboxEntry.buffer.putByteRaw(-1, -1278158834);
                        tileOutboxEntry.buffer.putByteRaw(-1, -1285481168);
                        tileOutboxEntry.buffer.putShort((int)(client.clickTimestamp), -1403984658);
                        tileOutboxEntry.buffer.putByteRaw(57, -1157715224);
                        tileOutboxEntry.buffer.putByteRaw(-505467627 * client.cameraYaw, -1430449922);
                        tileOutboxEntry.buffer.putByteRaw(1443091935 * client.zoom, -1437624294);
                        tileOutboxEntry.buffer.putByteRaw(89, -1480767381);
                        Vector3 bounds = CipherUtils.localPlayer.getWorldTransform().translation;
                        tileOutboxEntry.buffer.putShort(((int)((bounds.x))), -1886052269);
                        tileOutboxEntry.buffer.putShort(((int)((bounds.y))), -940415668);
                        tileOutboxEntry.buffer.putByteRaw(63, -863480064);
                    }
                    else
                    {
                        client.actionX = (actionOp * -2120534127);
                        client.actionY = (actionType * -1009591309);
                        // The failed/alternate case uses a different cross color value from most
                        // actions, as actions 59 and 60 do.
                        client.mouseCrossColor = -790504997;
                        client.mouseCrossState = 0;
                    }
                    client.connection.queueRequest(tileOutboxEntry, -1847800407);
                    SceneController.setViewport(actionTypeB, itemIdMaybe, (1873090090));
                }
            }

            if (actionTypej == 15)
            {
                // An empty player slot sends nothing.
                Player playerEntity = client.players[itemIdModMaybe];

                if (null != playerEntity)
                {
                    client.actionX = (actionOp * -2120534127);
                    client.actionY = (actionType * -1009591309);
                    client.mouseCrossColor = -1581009994;
                    client.mouseCrossState = 0;
                    PooledNode tileOutboxEntry = PooledNode.createForDefinition(ScriptOpcode2.opcode55, client.connection.randomPublic);
                    tileOutboxEntry.buffer.putShort(itemIdModMaybe, (1974386114));
                    tileOutboxEntry.buffer.putIntLEB(1546641873 * Plane.sharedCount, (byte) 86);
                    tileOutboxEntry.buffer.putByteRaw((((ValueType.isConnectionReady((byte) 75)) ? 1 : 0)), -1588335472);
                    tileOutboxEntry.buffer.putShort((client.selectedItemSlot * 1911405447), (-586478368));
                    tileOutboxEntry.buffer.putShortA((-727231665 * (client.clientTick)), -1412208471);
                    client.connection.queueRequest(tileOutboxEntry, 867994264);
                    SceneController.setViewport(playerEntity.pathX[0], playerEntity.pathY[0], 2051446585);
                }
            }

            if (actionTypej == 60)
            {
                // This is the same privilege and assets check as action 23. When it passes, no
                // opcode63 packet is sent and the cross marker is not set.
                if (((client.levelA * 1603936795 > 0)) && (ConfigGroup.isSessionActive((byte) 67)))
                {
                    PartRequirement.sendTeleportCommand(CipherUtils.localPlayer.plane, (actionTypeB + -860475229 * position.tileX), (itemIdMaybe + position.tileY * 1516865581), (short) 17560);
                }
                else
                {
                    client.actionX = (actionOp * -2120534127);
                    client.actionY = (actionType * -1009591309);
                    client.mouseCrossColor = -790504997;
                    client.mouseCrossState = 0;
                    PooledNode tileOutboxEntry = PooledNode.createForDefinition(ScriptOpcode2.opcode63, client.connection.randomPublic);
                    tileOutboxEntry.buffer.putShortA(((position.tileY * 1516865581) + itemIdMaybe), -1917899771);
                    tileOutboxEntry.buffer.putShortLEC(((-860475229 * position.tileX) + actionTypeB), (byte) 1);
                    client.connection.queueRequest(tileOutboxEntry, -484804341);
                }
            }

            opcode = null;

            if ((actionTypej == 9))
            {
                opcode = ScriptOpcode2.opcode27;
            }
            else if ((actionTypej == 10))
            {
                opcode = ScriptOpcode2.opcode110;
            }
            else if ((actionTypej == 11))
            {
                opcode = ScriptOpcode2.opcode111;
            }
            else if (actionTypej == 12)
            {
                opcode = ScriptOpcode2.opcode101;
            }
            else if ((actionTypej == 13))
            {
                opcode = ScriptOpcode2.opcode45;
            }
            else if (1003 == actionTypej)
            {
                opcode = ScriptOpcode2.opcode15;
            }

            if ((null != opcode))
            {
                // Each opcode in this group depends on the NPC being present. The lookup happens
                // only after an opcode is chosen, so other action types never touch the table.
                ObjectNode stringNode = (ObjectNode) client.npcTable.lookup(itemIdModMaybe);

                if ((null != stringNode))
                {
                    NpcNode npc = ((NpcNode) (stringNode.value));
                    client.actionX = (actionOp * -2120534127);
                    client.actionY = (actionType * -1009591309);
                    client.mouseCrossColor = -1581009994;
                    client.mouseCrossState = 0;
                    PooledNode tileOutboxEntry = PooledNode.createForDefinition(opcode, client.connection.randomPublic);
                    tileOutboxEntry.buffer.putShort(itemIdModMaybe, (-1129453945));
                    tileOutboxEntry.buffer.putByteSubtract(((ValueType.isConnectionReady((byte) 41)) ? 1 : 0), (-519308195));
                    client.connection.queueRequest(tileOutboxEntry, (-1811517887));
                    SceneController.setViewport(npc.pathX[0], npc.pathY[0], 1739444484);
                }
            }

            // Action types 1008–1012 are passed straight through with the identifier and secondary
            // argument, and no packet is built here.
            if ((1008 == actionTypej) || (actionTypej == 1009) || (actionTypej == 1010) || (actionTypej == 1011) || (actionTypej == 1012))
            {
                ActionTask.dispatchButtonEvent(actionTypej, itemIdModMaybe, actionTypeB, -2028227615);
            }

            if (actionTypej == 25)
            {
                ComponentNode component = LocationRenderer.getChildComponent(itemIdMaybe, actionTypeB, -1333043602);

                if (component != null)
                {
                    Buffer.flushPendingResource((byte) -46);
                    RenderFlags widgetflags = client.getComponentSettings(component);
                    PlayerState.applyLoginState(component, widgetflags.computeHashedFlags(645379014), (widgetflags.slot * 919246949), (byte) -59);
                    client.selectedActionName = ErrorReport.getWidgetTooltip(component, 898944858);
                    if (client.selectedActionName == null)
                    {
                        // A missing display name is replaced with the literal text "Null", so
                        // selectedActionName is never left null after action 25.
                        client.selectedActionName = "Null";
                    }
                    client.selectedActionLabel = component.actionLabel + (MiscHelper.wrapColourTag(16777215, -1896321667));
                }
                // Action 25 returns here, even when no component is found. It therefore skips the
                // pendingReset clear and the activeRequest refresh at the end of this method.
                return;
            }

            opcode = null;

            if ((44 == actionTypej))
            {
                opcode = ScriptOpcode2.opcode36;
            }
            else if (actionTypej == 45)
            {
                opcode = ScriptOpcode2.opcode31;
            }
            else if (actionTypej == 46)
            {
                opcode = ScriptOpcode2.opcode22;
            }
            else if ((47 == actionTypej))
            {
                opcode = ScriptOpcode2.opcode86;
            }
            else if ((actionTypej == 48))
            {
                opcode = ScriptOpcode2.opcode117;
            }
            else if (actionTypej == 49)
            {
                opcode = ScriptOpcode2.opcode50;
            }
            else if ((actionTypej == 50))
            {
                opcode = ScriptOpcode2.opcode40;
            }
            else if ((actionTypej == 51))
            {
                opcode = ScriptOpcode2.opcode73;
            }
            else if (52 == actionTypej)
            {
                opcode = ScriptOpcode2.opcode41;
            }
            else if (actionTypej == 53)
            {
                opcode = ScriptOpcode2.opcode9;
            }

            if ((null != opcode))
            {
                // Actions 44–53 need a non-empty player slot before anything is sent.
                Player playerEntity = client.players[itemIdModMaybe];

                if (null != playerEntity)
                {
                    client.actionX = (actionOp * -2120534127);
                    client.actionY = (actionType * -1009591309);
                    client.mouseCrossColor = -1581009994;
                    client.mouseCrossState = 0;
                    PooledNode tileOutboxEntry = PooledNode.createForDefinition(opcode, client.connection.randomPublic);
                    tileOutboxEntry.buffer.putByteOffset(((ValueType.isConnectionReady((byte) 43)) ? 1 : 0), (2048774845));
                    tileOutboxEntry.buffer.putByteAddShort((itemIdModMaybe), -177921259);
                    client.connection.queueRequest(tileOutboxEntry, -1944221589);
                    SceneController.setViewport(playerEntity.pathX[0], playerEntity.pathY[0], 1535623222);
                }
            }

            if ((actionTypej == 59))
            {
                client.actionX = (actionOp * -2120534127);
                client.actionY = (actionType * -1009591309);
                client.mouseCrossColor = -790504997;
                client.mouseCrossState = 0;
                PooledNode tileOutboxEntry = PooledNode.createForDefinition(ScriptOpcode2.opcode72, client.connection.randomPublic);
                tileOutboxEntry.buffer.putShortA(((-727231665 * (client.clientTick))), (-394266491));
                tileOutboxEntry.buffer.putByteAddShort(((position.tileY * 1516865581 + itemIdMaybe)), (-177921259));
                tileOutboxEntry.buffer.putShortA((actionTypeB + (position.tileX * -860475229)), 1604910083);
                tileOutboxEntry.buffer.putIntLEB((1546641873 * Plane.sharedCount), (byte) 96);
                tileOutboxEntry.buffer.putShortLEC(client.selectedItemSlot * 1911405447, ((byte) 1));
                client.connection.queueRequest(tileOutboxEntry, -1027121811);
                SceneController.setViewport(actionTypeB, itemIdMaybe, 1656669397);
            }

            if ((actionTypej == 2))
            {
                client.actionX = (actionOp * -2120534127);
                client.actionY   = (actionType * -1009591309);
                client.mouseCrossColor             = -1581009994;
                client.mouseCrossState           = 0;
                PooledNode   tileOutboxEntry = PooledNode.createForDefinition(ScriptOpcode2.opcode91, client.connection.randomPublic);
                tileOutboxEntry.buffer.putShortA((((-727231665 * (client.clientTick)))), (704401862));
                tileOutboxEntry.buffer.putByteSubtract(((ValueType.isConnectionReady((byte) 124)) ? 1 : 0), (-1226747494));
                tileOutboxEntry.buffer.putByteAddShort((actionTypeB + (position.tileX * -860475229)), -177921259);
                tileOutboxEntry.buffer.putShortLEC(client.selectedItemSlot * 1911405447, ((byte) 1));
                tileOutboxEntry.buffer.putIntMixed4(1546641873 * Plane.sharedCount, -387027170);
                tileOutboxEntry.buffer.putShortA((((1516865581 * position.tileY)) + itemIdMaybe), -1442335683);
                tileOutboxEntry.buffer.putIntLEB(((int)(itemIdModMaybeL >>> 32) & 2147483647), (byte) 83);
                client.connection.queueRequest(tileOutboxEntry, -98120773);
                SceneController.setViewport(actionTypeB, itemIdMaybe, 1915293023);
            }

            if ((actionTypej == 16))
            {
                client.actionX = (actionOp * -2120534127);
                client.actionY   = (actionType * -1009591309);
                client.mouseCrossColor             = -1581009994;
                client.mouseCrossState           = 0;
                PooledNode   tileOutboxEntry = PooledNode.createForDefinition(ScriptOpcode2.opcode55, client.connection.randomPublic);
                // This uses the same opcode as action 15, but it writes the active NPC's index
                // instead of the entry identifier and does not move the viewport.
                tileOutboxEntry.buffer.putShort(((CipherUtils.localPlayer.index * -1331401469)), (173051887));
                tileOutboxEntry.buffer.putIntLEB((1546641873 * Plane.sharedCount), (byte) 52);
                tileOutboxEntry.buffer.putByteRaw(((ValueType.isConnectionReady((byte) 38)) ? 1 : 0), -2054623857);
                tileOutboxEntry.buffer.putShort((client.selectedItemSlot * 1911405447), (-206944257));
                tileOutboxEntry.buffer.putShortA((-727231665 * (client.clientTick)), -1402295429);
                client.connection.queueRequest(tileOutboxEntry, -276453163);
            }

            // Action 30 fires only while no widget is pending. Storing the looked-up definition in
            // pendingWidget blocks repeats until it is cleared, and if the lookup returns null,
            // the next click can send again.
            if (((30 == actionTypej) && (ConnectionStream.activeRequest == null)))
            {
                RecordListener.sendWidgetAction(itemIdMaybe, actionTypeB, -1095029);
                ConnectionStream.activeRequest = LocationRenderer.getChildComponent(itemIdMaybe, actionTypeB, 160599061);
                if (null != ConnectionStream.activeRequest)
                {
                    StringCipher.markWidgetVisible(ConnectionStream.activeRequest, -724070324);
                }
            }

            // Actions 57 and 1007 share one handler, and because of the 2000 offset, 2057 and 3007
            // reach it too.
            if ((actionTypej == 57) || (actionTypej == 1007))
            {
                LocSceneLayer.handleWidgetOption(itemIdModMaybe, itemIdMaybe, actionTypeB, widgetdef.name, -660063445);
            }

            if (actionTypej == 58)
            {
                ComponentNode widget =     LocationRenderer.getChildComponent(itemIdMaybe, actionTypeB, -691248417);

                if (null != widget)
                {
                    ClientCommands.sendWidgetAction(widget, 489510131);
                }
            }

            // This runs after every action type except 25, and only if the guard at the top
            // passed.
            if (client.pendingReset)
            {
                Buffer.flushPendingResource((byte) -16);
            }

            // The active request is refreshed only while interfaceCounter is zero.
            if (null != ConnectionStream.activeRequest && 444502677 * client.dragCycle == 0)
            {
                StringCipher.markWidgetVisible(ConnectionStream.activeRequest, 123493619);
            }

            return;
        }
    }

    /**
     * Returns true when modeB should not come before modeA. A below 1000 with B at or above 1000
     * gives true. With both below 1000, it gives true if A is a control opcode, otherwise true
     * unless B is one. Both at or above 1000 gives true. A at or above 1000 with B below gives
     * false.
     */
    static boolean compareOpcodeOrder(int modeA, int modeB)
    {
        if (modeB >= 1000 && modeA < 1000)
        {
            return true;
        }

        if (modeB < 1000 && modeA < 1000)
        {
            if (ZoneEntry.isSpecialOpcode(modeA, (byte) 71))
            {
                return true;
            }

            return !ZoneEntry.isSpecialOpcode(modeB, (byte) 87);
        }

        if (modeB >= 1000 && modeA >= 1000)
        {
            return true;
        }

        return false;
    }

    /**
     * For every pair of inputs this gives the same result as compareOpcodeOrder.
     */
    static boolean compareOpcodePriority(int dept, int depb)
    {
        if (depb >= 1000 && dept < 1000)
        {
            return true;
        }
        if (depb < 1000 && dept < 1000)
        {
            if (ZoneEntry.isSpecialOpcode(dept, (byte) 47))
            {
                return true;
            }

            if (ZoneEntry.isSpecialOpcode(depb, (byte) 80))
            {
                return false;
            }
            return true;
        }

        // At this point at least one side is 1000 or above. This branch is taken only when dept is
        // at or above 1000 and depb is below it, and it returns false.
        if (depb < 1000 || dept < 1000)
        {
            return depb >= 1000 && dept >= 1000;
        }

        return true;
    }

    static boolean isOptionEnabled()
    {
        return WidgetLoader.isReady((TextWriter.fontStore.loader), -226293487);
    }

    /**
     * This is the same set as isWalkableActionTypeAlt. If either list changes, the other must
     * change too to keep them in step.
     */
    static boolean isWalkableActionType(int actionTypej)
    {
        return actionTypej == 59 || actionTypej == 2 || actionTypej == 8 || actionTypej == 17 || actionTypej == 15 || actionTypej == 16 || actionTypej == 58;
    }

    static boolean isWalkableActionTypeAlt(int actionTypej)
    {
        return actionTypej == 59 || actionTypej == 2 || actionTypej == 8 || actionTypej == 17 || actionTypej == 15 || actionTypej == 16 || actionTypej == 58;
    }

    /**
     * Turns a facing value in the range 0–3. Code 9 adds one and codes 10 and 11 subtract one,
     * both wrapping. For example, 3 with code 9 gives 0, and 0 with code 10 gives 3. Any other
     * code returns the input unchanged, even if it is outside 0–3.
     */
    static int rotateFacing(int actionTypej, int spacePressed, int z)
    {
        try
        {
            if (spacePressed == 9)
            {
                actionTypej=((actionTypej+1) & 3);
            }

            if ((10 == spacePressed))
            {
                // Adding 3 and masking with 3 is the same as subtracting 1 modulo 4, and it never
                // produces a negative result.
                actionTypej=((3 + actionTypej) & 3);
            }

            if ((spacePressed == 11))
            {
                actionTypej=((3 + actionTypej) & 3);
            }

            return actionTypej;
        }
        catch (RuntimeException e)
        {
            // Any RuntimeException is rethrown wrapped with this method's tag, so callers see only
            // the wrapper.
            throw TypeCode.wrapRuntimeException(e, "b.x(" + ')');
        }
    }

    static final void executeScript(ScriptState scriptState, short z) {
        try {
            // The secondary flag decides which slot's component and child index are applied.
            Bounds slot = scriptState.useSecondary ? scriptState.secondaryBounds : scriptState.primaryBounds;
            ClientApplet.applyScriptSlotMove((slot.component), ((slot.paramSet)), scriptState, 982409012);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "b.gy(" + ')');
        }
    }

    /**
     * Always pushes exactly two ints: -1 and -1 when nothing is selected, otherwise the selection
     * id followed by a packed coordinate. Callers must pop two in both cases.
     */
    static final void pushTaskResult (ScriptState scriptState, int z) {
        try {
            ScriptEventNode selectionResult = (ConnectionState.getPendingSubstate((byte) 108));

            if ((null == selectionResult))
            {
                scriptState.intStack[(scriptState.intStackSize = scriptState.intStackSize + 1573196861) * -177921259 - 1] = -1;
                scriptState.intStack[(scriptState.intStackSize = scriptState.intStackSize + 1573196861) * -177921259 - 1] = -1;
            }
            else
            {
                // The id is pushed before the coordinate, so the coordinate ends up on top of the
                // stack.
                scriptState.intStack[(scriptState.intStackSize = scriptState.intStackSize + 1573196861) * -177921259 - 1] = -423180189 * selectionResult.priority;
                // Packs plane, x and y into one int
                int packed = (((MapRenderer.originX) + (-1584926859 * selectionResult.delay)) << 14) | (((selectionResult.count * 668745375) << 28) | (((MapRenderer.originY) + (-1021710973 * selectionResult.flags))));
                // The layout is plane from bit 28, x in bits 14–27 and y in bits 0–13, with x and
                // y each including the MapRenderer camera offset. For example, plane 1, x 3200 and
                // y 3200 pack to 320867456. An x or y of 16384 or more spills into the next field.
                scriptState.intStack[(scriptState.intStackSize = scriptState.intStackSize + 1573196861) * -177921259 - 1] = packed;
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "b.ajk(" + ')');
        }
    }

    /**
     * Drops one int by undoing exactly one push step. The old value stays in the array and nothing
     * is checked against an empty stack.
     */
    static final void popStackFrame(ScriptState scriptState, int z) {
        try {
            scriptState.intStackSize -= 1573196861;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "b.aru(" + ')');
        }
    }

}
