package unnamed;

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
    static EntryGroup activeEntry;
    static final int ACTION_NONE = 0;
    static int anchorY;
    static final int ACTION_SELECT = 2;
    /**
     * Kept in multiplied form. getActiveFont replaces the starting value from the font metrics.
     */
    static int rowSpacing = -769317872;
    static EntryList activeSession;
    public static int groupCount;
    static final int MENU_HEADER_HEIGHT = 31;
    static EntryTable entryTable;
    static NodeList entityList;
    static EntryList secondaryEntries;
    static EntryList tertiaryEntries;
    static ObjectPool bufferPool;
    static int clanY;
    static Widget menuTarget;
    static int menuCursorOffset;
    static final int TYPE_ROOT = 1;
    static int menuSourceX;
    static final int MODE_FOCUS = 5;
    static int anchorX;
    static ViewState activeMenuState;
    public static int entryCount;
    static ViewState cameraBuffer;
    static CameraSettings cameraRef;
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
    static MenuCache menuCache;

    static {
        disabled = false;
        clanMode = false;
        activeEntry = null;
        menuCursorX = 0;
        entryCount = 0;
        groupCount = 0;
        activeSession = new EntryList();
        entryTable = new EntryTable(16);
        entityList = new NodeList();
        secondaryEntries = new EntryList();
        tertiaryEntries = new EntryList();
        bufferPool = new ObjectPool(30);
        menuTarget = null;
        menuPrimaryId = 546620633;
        menuTargetY = 929001489;
        menuSourceX = -577816895;
        menuCursorOffset = -263000847;
        anchorX = 0;
        anchorY = 0;
        activeMenuState = null;
        cameraBuffer = new ViewState();
        cameraRef = new CameraSettings();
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
        RepaintQueue.markDirty(-1660510563 * ScaleEffect.menuX, MenuPosition.menuY * -1629727755, EntryTable.menuWidth * 73642887, MenuMetrics.menuHeight * -1138689281, 951551529);
        MenuFocus.hoveredEntry = null;
        MenuHover.selectedEntry = null;
    }

    /**
     * Duplicate of showSubMenu. It does nothing unless the main menu is open, and it stores the
     * sub-menu position in clanY, MenuLayout.subMenuY and SubMenuSize.width.
     */
    static void showSubMenuAltTwo(EntryGroup stream, int y) {
        if (!disabled) {
            return;
        }
        AnimationHandle metrics = FontProvider.getMenuFont(-1660510563);
        int width = 0;
        for (MenuEntry option = (MenuEntry) stream.entries.first(394218445); null != option; option = (MenuEntry) stream.entries.next(1839798757)) {
            int msgLen;
            msgLen = MenuText.measureEntry(option, metrics, 1989752133);
            if (msgLen > width) {
                width = msgLen;
            }
        }
        width += 8;
        int height = 21 + stream.size * -879766033 * (rowSpacing * 216448449);
        SubMenuMetrics.height = -682288741 * ((alternateRender ? 26 : 22) + stream.size * -879766033 * (216448449 * rowSpacing));
        int subX = 73642887 * EntryTable.menuWidth + -1660510563 * ScaleEffect.menuX;
        if (width + subX > -1657372973 * GameCanvas.width) {
            subX = -1660510563 * ScaleEffect.menuX - width;
        }
        if (subX < 0) {
            subX = 0;
        }
        int topOffset = alternateRender ? (-453971109 * metrics.ascent) + 20 + 1 : 31;
        int subY = (y - topOffset + (-453971109 * metrics.ascent)) + 1;
        if (subY + height > -1106506047 * Display.height) {
            subY = -1106506047 * Display.height - height;
        }
        if (subY < 0) {
            subY = 0;
        }
        clanY = subX * 1905142735;
        MenuLayout.subMenuY = subY * 602373369;
        SubMenuSize.width = width * -1168545627;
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
            return ColorTags.colorTag(16711680, -768669893);
        } else if (delta < -6) {
            return ColorTags.colorTag(16723968, 1604929762);
        } else if (delta < -3) {
            return ColorTags.colorTag(16740352, -802281997);
        } else if (delta < 0) {
            return ColorTags.colorTag(16756736, 680548438);
        } else {
            if (delta > 9) {
                return ColorTags.colorTag(65280, 1800010417);
            } else if (delta > 6) {
                return ColorTags.colorTag(4259584, 928068924);
            } else if (delta > 3) {
                return ColorTags.colorTag(8453888, 1975741926);
            } else if (delta > 0) {
                return ColorTags.colorTag(12648192, -835871238);
            } else {
                return ColorTags.colorTag(16776960, 1346341954);
            }
        }
    }

    public static MenuEntry getHoveredMessage() {
        return MenuHover.selectedEntry;
    }

    /**
     * Joins action, target and suffix with the localized separator. A null or empty target or
     * suffix is left out together with its separator, so an entry with neither is just the action.
     * descriptor itself must not be null.
     */
    static String buildMessageText(MenuEntry descriptor) {
        if (null != descriptor.suffix && descriptor.suffix.length() != 0) {
            if (null != descriptor.target && descriptor.target.length() > 0) {
                return descriptor.action + MenuStrings.entrySeparator.get(Language.current, 1367453176) + descriptor.target + MenuStrings.entrySeparator.get(Language.current, 1665236190) + descriptor.suffix;
            }
            return descriptor.action + MenuStrings.entrySeparator.get(Language.current, 1170836943) + descriptor.suffix;
        }
        if (descriptor.target != null && descriptor.target.length() > 0) {
            return descriptor.action + MenuStrings.entrySeparator.get(Language.current, 1354227831) + descriptor.target;
        }
        return descriptor.action;
    }

    static boolean isWidgetSelectable(WidgetCondition widget, StateReader reader) {
        return widget != null && widget.canPassWithLimit(reader, client.conditionSource, 1417941187 * client.conditionLevel, SessionData.current, 1243718667);
    }

    /**
     * Repaints the area the menu covered before clearing hover state, using the stored bounds that
     * are still valid at this point.
     */
    public static void closeMenu() {
        HoverState.clear(1460331176);
        disabled = false;
        RepaintQueue.markDirty(-1660510563 * ScaleEffect.menuX, MenuPosition.menuY * -1629727755, EntryTable.menuWidth * 73642887, MenuMetrics.menuHeight * -1138689281, 567767836);
        MenuFocus.hoveredEntry = null;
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
                if (ClientOptions.current.useSelectedEntry) {
                    if (MenuHover.selectedEntry != null) {
                        return MenuHover.selectedEntry.identifier * -937198927;
                    }
                } else if (MenuFocus.hoveredEntry != null) {
                    return MenuFocus.hoveredEntry.identifier * -937198927;
                }
            } else {
                AnimationHandle metrics = FontProvider.getMenuFont(-1660510563);
                // snapY holds the mouse x and snapX the mouse y. The x value is tested against the
                // horizontal menu bounds and the y value against each row.
                int snapY = Input.mouse.getX(1101655059);
                int snapX = Input.mouse.getY((byte) 0);
                if (!clanMode) {
                    if (snapY > ScaleEffect.menuX * -1660510563 && snapY < 73642887 * EntryTable.menuWidth + ScaleEffect.menuX * -1660510563) {
                        int foundIndex = -1;
                        // The flat list is drawn bottom-up, so index 0 is the lowest row. With
                        // menuY 100, three entries and spacing 15, entry 0 has rowY 31 + 100 +
                        // 2*15 = 161. The loop never breaks, so if row bands overlap, the last
                        // match wins.
                        for (int i = 0; i < entryCount * -1773906979; i++) {
                            if (alternateRender) {
                                int rowY = (1 + (20 + -1629727755 * MenuPosition.menuY + -453971109 * metrics.ascent)) + (entryCount * -1773906979 - 1 - i) * (rowSpacing * 216448449);
                                // A row is hit when the cursor y lies strictly between rowY -
                                // ascent - 1 and rowY + descent. That band is the text's own
                                // height around its baseline.
                                if (snapX > rowY - -453971109 * metrics.ascent - 1 && snapX < rowY + -225702177 * metrics.descent) {
                                    foundIndex = i;
                                }
                            } else {
                                int rowY = 31 + -1629727755 * MenuPosition.menuY + (-1773906979 * entryCount - 1 - i) * (216448449 * rowSpacing);
                                if (snapX > rowY - metrics.ascent * -453971109 - 1 && snapX < rowY + -225702177 * metrics.descent) {
                                    foundIndex = i;
                                }
                            }
                        }
                        // foundIndex counts rows from the first entry of activeSession, so the
                        // walk order here must match the order the rows were numbered in.
                        if (-1 != foundIndex) {
                            int i = 0;
                            EntryListIterator optionIterator = new EntryListIterator(activeSession);
                            for (MenuEntry descriptor = (MenuEntry) optionIterator.first(1682891923); null != descriptor; descriptor = (MenuEntry) optionIterator.next()) {
                                if (i++ == foundIndex) {
                                    return -937198927 * descriptor.identifier;
                                }
                            }
                        }
                    }
                } else {
                    if (snapY > -1660510563 * ScaleEffect.menuX && snapY < EntryTable.menuWidth * 73642887 + -1660510563 * ScaleEffect.menuX) {
                        int foundIndex = -1;
                        // In clan mode the groups are drawn top-down, so index 0 is the top row.
                        // This is the reverse of the flat list.
                        for (int i = 0; i < 1268012887 * groupCount; i++) {
                            if (alternateRender) {
                                int rowY = (1 + (-1629727755 * MenuPosition.menuY + 20 + -453971109 * metrics.ascent)) + i * (216448449 * rowSpacing);
                                if (snapX > rowY - -453971109 * metrics.ascent - 1 && snapX < rowY + -225702177 * metrics.descent) {
                                    foundIndex = i;
                                }
                            } else {
                                int rowY = -1629727755 * MenuPosition.menuY + 31 + i * (216448449 * rowSpacing);
                                if (snapX > rowY - -453971109 * metrics.ascent - 1 && snapX < rowY + -225702177 * metrics.descent) {
                                    foundIndex = i;
                                }
                            }
                        }
                        if (-1 != foundIndex) {
                            int i = 0;
                            NodeListIterator groupIterator = new NodeListIterator(entityList);
                            for (EntryGroup stream = (EntryGroup) groupIterator.first(2064929751); null != stream; stream = (EntryGroup) groupIterator.next()) {
                                if (i++ == foundIndex) {
                                    // A group reports the identifier of its first entry, which is
                                    // the head node's value.
                                    return -937198927 * ((MenuEntry) ((ListNode) stream.entries.head).value).identifier;
                                }
                            }
                        }
                    } else if (null != activeEntry && snapY > -512820433 * clanY && snapY < -512820433 * clanY + 1223180077 * SubMenuSize.width) {
                        int foundIndex = -1;
                        for (int i = 0; i < -879766033 * activeEntry.size; i++) {
                            if (alternateRender) {
                                int rowY = (1 + (-453971109 * metrics.ascent + (20 + -1953462967 * MenuLayout.subMenuY))) + i * (rowSpacing * 216448449);
                                if (snapX > rowY - -453971109 * metrics.ascent - 1 && snapX < rowY + -225702177 * metrics.descent) {
                                    foundIndex = i;
                                }
                            } else {
                                int rowY = (i * (216448449 * rowSpacing)) + (31 + -1953462967 * MenuLayout.subMenuY);
                                if (snapX > rowY - -453971109 * metrics.ascent - 1 && snapX < rowY + -225702177 * metrics.descent) {
                                    foundIndex = i;
                                }
                            }
                        }
                        if (foundIndex != -1) {
                            int i = 0;
                            NodeListIterator optionIterator = new NodeListIterator(activeEntry.entries);
                            for (MenuEntry descriptor = (MenuEntry) optionIterator.first(1213064155); null != descriptor; descriptor = (MenuEntry) optionIterator.next()) {
                                if (i++ == foundIndex) {
                                    return -937198927 * descriptor.identifier;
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
    static void setMenuTarget(Widget target, int worldX, int worldY) {
        menuTarget = target;
        menuPrimaryId = -546620633 * worldX;
        menuTargetY = worldY * -929001489;
    }

    public static MenuEntry getSelectedMessage() {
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
            MenuActions.updateNameEntry(new MenuEntry(prefix, sender, resolvedType, opcode, identifier, timestamp, userRights, msgType, primaryFlag, secondaryFlag, extraValue, finalFlag), (short) -32768);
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
            if (MenuFlags.skipSingleActionMenu && -1773906979 * entryCount == 2 && MenuHead.topEntry.action.equals(MenuStrings.singleActionText.get(Language.current, 1998011219))) {
                return;
            }
        }
        AnimationHandle metrics = FontProvider.getMenuFont(-1660510563);
        // The width starts at the title width, so the menu is never narrower than its title.
        int width = metrics.stringWidth(MenuStrings.menuTitleText.get(Language.current, 1612344603), 1504091751);
        int height;
        if (!clanMode) {
            for (MenuEntry descriptor = (MenuEntry) activeSession.first(647671430); null != descriptor; descriptor = (MenuEntry) activeSession.next(-1970344925)) {
                int msgLen = MenuText.measureEntry(descriptor, metrics, 1178938831);
                if (msgLen > width) {
                    width = msgLen;
                }
            }
            width += 8;
            // The height used for clamping is 21 plus the rows. The stored menuHeight uses 22, or
            // 26 in alternate rendering, so the repaint area is slightly taller than the clamped
            // box.
            height = 21 + entryCount * -1773906979 * (rowSpacing * 216448449);
            MenuMetrics.menuHeight = 180749567 * (entryCount * -1773906979 * (rowSpacing * 216448449) + (alternateRender ? 26 : 22));
        } else {
            for (EntryGroup stream = (EntryGroup) entityList.first(1723954269); null != stream; stream = (EntryGroup) entityList.next(1370143069)) {
                int msgLen;
                if (1 == stream.size * -879766033) {
                    msgLen = MenuText.measureEntry((MenuEntry) ((ListNode) stream.entries.head).value, metrics, 694836774);
                } else {
                    msgLen = GroupText.measureGroup(stream, metrics, 1865841049);
                }
                if (msgLen > width) {
                    width = msgLen;
                }
            }
            width += 8;
            height = 21 + rowSpacing * 216448449 * (groupCount * 1268012887);
            MenuMetrics.menuHeight = 180749567 * (rowSpacing * 216448449 * (groupCount * 1268012887) + (alternateRender ? 26 : 22));
        }
        // With worldX 50 and a final width of 120, adjustedX is 50 - 60 = -10 and is then clamped
        // to 0. The right-edge clamp runs first, so on a canvas narrower than the menu the left
        // edge wins.
        width += 10;
        int adjustedX = worldX - width / 2;
        if (adjustedX + width > -1657372973 * GameCanvas.width) {
            adjustedX = -1657372973 * GameCanvas.width - width;
        }
        if (adjustedX < 0) {
            adjustedX = 0;
        }
        int adjustedY = worldY;
        if (adjustedY + height > -1106506047 * Display.height) {
            adjustedY = Display.height * -1106506047 - height;
        }
        if (adjustedY < 0) {
            adjustedY = 0;
        }
        ScaleEffect.menuX = 1053611957 * adjustedX;
        MenuPosition.menuY = 506429533 * adjustedY;
        EntryTable.menuWidth = -1585470921 * width;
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
        RepaintQueue.markDirty(clanY * -512820433, MenuLayout.subMenuY * -1953462967, SubMenuSize.width * 1223180077, SubMenuMetrics.height * -2040421229, -1663173275);
    }

    static boolean isWidgetHoverable(WidgetCondition widget, StateReader reader) {
        return widget != null && widget.canPassWithLimit(reader, client.conditionSource, 1417941187 * client.conditionLevel, SessionData.current, 1243718667);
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
        DefaultEntries.defaultEntry = new MenuEntry(MenuStrings.defaultEntryText.get(Language.current, 1412874742), "", 380519253 * client.defaultEntryType, 1006, -1, 0L, 0, 0, true, false, 0L, true);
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
        RepaintQueue.markDirty(clanY * -512820433, MenuLayout.subMenuY * -1953462967, SubMenuSize.width * 1223180077, SubMenuMetrics.height * -2040421229, 1070477533);
    }

    static void clearPendingMenuAlt() {
        if (null == activeEntry) {
            return;
        }
        activeEntry = null;
        RepaintQueue.markDirty(clanY * -512820433, MenuLayout.subMenuY * -1953462967, SubMenuSize.width * 1223180077, SubMenuMetrics.height * -2040421229, -249741900);
    }

    /**
     * Duplicate of layoutMenuAtPoint with the same skip rules, clamping and stored results.
     */
    static void layoutMenuAtPointAlt(int worldX, int worldY) {
        if (!MenuLayout.preferences.alwaysOpenMenu) {
            if (-1773906979 * entryCount == 1) {
                return;
            }
            if (MenuFlags.skipSingleActionMenu && -1773906979 * entryCount == 2 && MenuHead.topEntry.action.equals(MenuStrings.singleActionText.get(Language.current, 1030445994))) {
                return;
            }
        }
        AnimationHandle metrics = FontProvider.getMenuFont(-1660510563);
        int width = metrics.stringWidth(MenuStrings.menuTitleText.get(Language.current, 1221027774), 1949110648);
        int height;
        if (!clanMode) {
            for (MenuEntry descriptor = (MenuEntry) activeSession.first(647671430); null != descriptor; descriptor = (MenuEntry) activeSession.next(-1721657387)) {
                int msgLen = MenuText.measureEntry(descriptor, metrics, 961529352);
                if (msgLen > width) {
                    width = msgLen;
                }
            }
            width += 8;
            height = 21 + entryCount * -1773906979 * (rowSpacing * 216448449);
            MenuMetrics.menuHeight = 180749567 * (entryCount * -1773906979 * (rowSpacing * 216448449) + (alternateRender ? 26 : 22));
        } else {
            for (EntryGroup stream = (EntryGroup) entityList.first(420664992); null != stream; stream = (EntryGroup) entityList.next(1558264999)) {
                int msgLen;
                if (1 == stream.size * -879766033) {
                    msgLen = MenuText.measureEntry((MenuEntry) ((ListNode) stream.entries.head).value, metrics, 1827901397);
                } else {
                    msgLen = GroupText.measureGroup(stream, metrics, 1468138241);
                }
                if (msgLen > width) {
                    width = msgLen;
                }
            }
            width += 8;
            height = 21 + rowSpacing * 216448449 * (groupCount * 1268012887);
            MenuMetrics.menuHeight = 180749567 * (rowSpacing * 216448449 * (groupCount * 1268012887) + (alternateRender ? 26 : 22));
        }
        width += 10;
        int adjustedX = worldX - width / 2;
        if (adjustedX + width > -1657372973 * GameCanvas.width) {
            adjustedX = -1657372973 * GameCanvas.width - width;
        }
        if (adjustedX < 0) {
            adjustedX = 0;
        }
        int adjustedY = worldY;
        if (adjustedY + height > -1106506047 * Display.height) {
            adjustedY = Display.height * -1106506047 - height;
        }
        if (adjustedY < 0) {
            adjustedY = 0;
        }
        ScaleEffect.menuX = 1053611957 * adjustedX;
        MenuPosition.menuY = 506429533 * adjustedY;
        EntryTable.menuWidth = -1585470921 * width;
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
    static void setMenuLayout(CameraSettings queue, ViewState vector, int menuWidth, int menuHeight) {
        if (activeMenuState == null) {
            activeMenuState = new ViewState(vector);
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
    static void showSubMenu(EntryGroup stream, int y) {
        if (!disabled) {
            return;
        }
        AnimationHandle metrics = FontProvider.getMenuFont(-1660510563);
        int width = 0;
        for (MenuEntry descriptor = (MenuEntry) stream.entries.first(-108254164); null != descriptor; descriptor = (MenuEntry) stream.entries.next(1782344811)) {
            int msgLen;
            msgLen = MenuText.measureEntry(descriptor, metrics, 1862902499);
            if (msgLen > width) {
                width = msgLen;
            }
        }
        width += 8;
        int height = 21 + stream.size * -879766033 * (rowSpacing * 216448449);
        SubMenuMetrics.height = -682288741 * ((alternateRender ? 26 : 22) + stream.size * -879766033 * (216448449 * rowSpacing));
        // The sub-menu goes to the right of the main menu. If it would run past the canvas, it
        // flips to the left of the main menu's x and is then clamped to 0.
        int subX = 73642887 * EntryTable.menuWidth + -1660510563 * ScaleEffect.menuX;
        if (width + subX > -1657372973 * GameCanvas.width) {
            subX = -1660510563 * ScaleEffect.menuX - width;
        }
        if (subX < 0) {
            subX = 0;
        }
        // Aligns the sub-menu's first row with the row at y. Outside alternate rendering, with y
        // 200 and ascent 12, subY is 200 - 31 + 12 + 1 = 182. In alternate rendering, subY works
        // out to y - 20.
        int topOffset = alternateRender ? (-453971109 * metrics.ascent) + 20 + 1 : 31;
        int subY = (y - topOffset + (-453971109 * metrics.ascent)) + 1;
        if (subY + height > -1106506047 * Display.height) {
            subY = -1106506047 * Display.height - height;
        }
        if (subY < 0) {
            subY = 0;
        }
        clanY = subX * 1905142735;
        MenuLayout.subMenuY = subY * 602373369;
        SubMenuSize.width = width * -1168545627;
        // Setting activeEntry last makes the sub-menu visible to the cursor lookup only once its
        // bounds are stored.
        activeEntry = stream;
    }

    static boolean isEntryEnabled(EntryCondition condition) {
        return ConditionEvaluator.evaluate(condition, null, -2009965704);
    }

    static boolean isWidgetUsable(WidgetCondition widget, StateReader reader) {
        return widget != null && widget.canPassWithLimit(reader, client.conditionSource, 1417941187 * client.conditionLevel, SessionData.current, 1243718667);
    }

    /**
     * Returns null when the action slot is disabled and the widget has no listener. Indexes past
     * the array, null text or all-blank text fall through to the "Hidden-" label, which is used
     * only when showHiddenActions is set.
     */
    static String getOptionText(Widget target, int index) {
        if (!client.getWidgetFlags(target).isActionEnabled(index, (short) -5470) && null == target.listener) {
            return null;
        }
        if (null != target.actions && target.actions.length > index && null != target.actions[index] && target.actions[index].trim().length() != 0) {
            return target.actions[index];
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

    static void showSubMenuAltTwo2(EntryGroup stream, int y) {
        if (!disabled) {
            return;
        }
        AnimationHandle metrics = FontProvider.getMenuFont(-1660510563);
        int width = 0;
        for (MenuEntry option = (MenuEntry) stream.entries.first(-1199507072); null != option; option = (MenuEntry) stream.entries.next(1808851288)) {
            int msgLen;
            msgLen = MenuText.measureEntry(option, metrics, 2084349991);
            if (msgLen > width) {
                width = msgLen;
            }
        }
        width += 8;
        int height = 21 + stream.size * -879766033 * (rowSpacing * 216448449);
        SubMenuMetrics.height = -682288741 * ((alternateRender ? 26 : 22) + stream.size * -879766033 * (216448449 * rowSpacing));
        int subX = 73642887 * EntryTable.menuWidth + -1660510563 * ScaleEffect.menuX;
        if (width + subX > -1657372973 * GameCanvas.width) {
            subX = -1660510563 * ScaleEffect.menuX - width;
        }
        if (subX < 0) {
            subX = 0;
        }
        int topOffset = alternateRender ? (-453971109 * metrics.ascent) + 20 + 1 : 31;
        int subY = (y - topOffset + (-453971109 * metrics.ascent)) + 1;
        if (subY + height > -1106506047 * Display.height) {
            subY = -1106506047 * Display.height - height;
        }
        if (subY < 0) {
            subY = 0;
        }
        clanY = subX * 1905142735;
        MenuLayout.subMenuY = subY * 602373369;
        SubMenuSize.width = width * -1168545627;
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
        if (null == MenuHead.topEntry) {
            return false;
        }
        if (1662330863 * MenuHead.topEntry.opcode >= 2000) {
            MenuHead.topEntry.opcode -= -336779984;
        }
        if (1007 == 1662330863 * MenuHead.topEntry.opcode) {
            return true;
        }
        return false;
    }

    /**
     * Besides returning the menu font, this sets rowSpacing from the font's ascent plus descent.
     * Every layout and hit test reads rowSpacing, so call this first after a font change. The
     * alternate font is used only when its set is loaded; otherwise the default font is used.
     */
    static AnimationHandle getActiveFont() {
        AnimationHandle font;
        if (alternateRender) {
            if (null != FontCache.loadedSet && null != AltFonts.menuFont) {
                font = AltFonts.menuFont;
            } else {
                font = DefaultFonts.menuFont;
            }
        } else {
            font = DefaultFonts.menuFont;
        }
        rowSpacing = 808906779 * font.ascent + font.descent * -286182241;
        return font;
    }

}
