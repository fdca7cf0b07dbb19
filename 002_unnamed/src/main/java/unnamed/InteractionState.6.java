package unnamed;

public class InteractionState {

    static int cachedCount;

    public static boolean disabled;

    static boolean clanMode;

    static SpanList activeEntry;

    static final int BASE_INDEX = 0;

    static final int STEP_SIZE = 2;

    static int rowSpacing = -769317872;

    static CameraHeight activeSession;

    public static int menuEntryCount;

    static final int HASH_MULTIPLIER = 31;

    static NodeMap activeStream;

    static NodeList entityList;

    static ObjectPool bufferPool;

    static int clanY;

    public static int entryCount;

    static Background cameraBuffer;

    static int fadeAmount;

    static final int FIRST_SLOT = 0;

    static final int SECOND_SLOT = 1;

    static final int SIZE_LIMIT = 514;

    static void drawPanel(AbstractRenderer2 renderer) {
        int baseX = -1660510563 * InputState.originX;
        int baseY = -1629727755 * EntityOverlay2.sharedOverlay;
        int width = NodeMap.sharedCounter * 73642887;
        int height = Title.sharedCounter * -1138689281 - 3;
        int titleHeight = 20;
        // Fonts not loaded yet: load them and only reposition the menu this time
        if (LinkRequest.fontBase == null || null == HealthBar2.sprite) {
            LinkRequest.fontBase = (FontBase) TitleScreenData3.sharedInstance.loadFont(client.fontArchiveId, -1397710453 * Layout.spriteKeyCache, true, true, -2117912428);
            HealthBar2.sprite = TitleScreenData3.sharedInstance.loadSprite(client.fontArchiveId, Layout.spriteKeyCache * -1397710453, 530205470);
            // On the frame where both font and sprite first become available, client state is
            // reset and the menu is only repositioned. Nothing is drawn until the next call. While
            // either load fails, the load is retried on every call.
            if (LinkRequest.fontBase != null && null != HealthBar2.sprite) {
                WidgetData.resetClientState((short) -13197);
                // The popup starts half a menu width right of the menu, then is pulled back so its
                // right edge stays within the map width, then clamped at 0. Example: baseX 100 and
                // width 200 give 200. With a map width of 350, 200 + 200 > 350, so it becomes 150.
                int popupX = baseX + width / 2;
                if (popupX + width > MapLoader.mapWidth * -1657372973) {
                    popupX = -1657372973 * MapLoader.mapWidth - width;
                }
                if (popupX < 0) {
                    popupX = 0;
                }
                PopupLayout.positionPopup(popupX, EntityOverlay2.sharedOverlay * -1629727755, 99120041);
                return;
            }
        }
        // If loading failed, drawing continues with the fallback font rather than skipping the
        // frame.
        FontBase font = LinkRequest.fontBase != null && null != HealthBar2.sprite ? LinkRequest.fontBase : ModelLoader2.mapRegion;
        AnimationHandle metrics = WidgetLookup2.lookupHandle(-1660510563);
        SceneLoader.drawLabelBar(renderer, InputState.originX * -1660510563, EntityOverlay2.sharedOverlay * -1629727755, 73642887 * NodeMap.sharedCounter, Title.sharedCounter * -1138689281, titleHeight, font, metrics, ClientConfig2.stringTable.lookupString(Constants.localeKey, 1195303170), 461151829);
        // Alpha falls as the two fade terms grow and is floored at 0. It is shifted into the top
        // byte of the ARGB fill color used by the highlights.
        int frameAlpha = 255 - FadeTimer.counter * 1454149513 - 1115334891 * fadeAmount;
        if (frameAlpha < 0) {
            frameAlpha = 0;
        }
        int mouseX = UpdateTask2.sharedUx.getMouseX(586541045);
        int mouseY = UpdateTask2.sharedUx.getMouseY((byte) 0);
        int lineY;
        int optionCount;
        if (!clanMode) {
            lineY = 0;
            for (Descriptor option = (Descriptor) activeSession.firstEntry(647671430); null != option; option = (Descriptor) activeSession.nextEntry(1413432649)) {
                // Outside clan mode rows are laid out bottom-up: the first entry from
                // activeSession gets row entryCount - 1. With entryCount 3, lineY 0, 1 and 2 map
                // to rows 2, 1 and 0. This must match the text pass further down, or highlights
                // land on the wrong rows.
                optionCount = 1 + (baseY + titleHeight + -453971109 * metrics.baseOffset) + rowSpacing * 216448449 * (-1773906979 * entryCount - 1 - lineY);
                // The hover band of a row is strict on both ends: from optionCount - baseOffset -
                // 1 exclusive to optionCount + originY exclusive. The pointer must also be
                // strictly inside the menu's left and right edges. Only locked options get a
                // highlight.
                if (mouseX > InputState.originX * -1660510563 && mouseX < NodeMap.sharedCounter * 73642887 + InputState.originX * -1660510563 && mouseY > optionCount - -453971109 * metrics.baseOffset - 1 && mouseY < metrics.originY * -225702177 + optionCount && option.locked) {
                    renderer.drawLineStrip(InputState.originX * -1660510563, optionCount - -453971109 * metrics.baseOffset, 73642887 * NodeMap.sharedCounter, rowSpacing * 216448449, frameAlpha << 24 | LinkNode3.instanceCount * 368106909, 1);
                }
                ++lineY;
            }
        } else {
            lineY = 0;
            for (SpanList span = (SpanList) entityList.headNode(1999886056); span != null; span = (SpanList) entityList.advanceCursor(1562349468)) {
                // In clan mode rows run top-down in list order, so row index equals lineY.
                optionCount = 1 + (-453971109 * metrics.baseOffset + baseY + titleHeight) + rowSpacing * 216448449 * lineY;
                // A group row is highlightable if it holds more than one entry. A single-entry row
                // is highlightable only if that one entry is locked.
                if (mouseX > InputState.originX * -1660510563 && mouseX < -1660510563 * InputState.originX + NodeMap.sharedCounter * 73642887 && mouseY > optionCount - -453971109 * metrics.baseOffset - 1 && mouseY < -225702177 * metrics.originY + optionCount && (-879766033 * span.count > 1 || ((Descriptor) ((LinkNode3) span.entries.sentinel).prev2).locked)) {
                    renderer.drawLineStrip(InputState.originX * -1660510563, optionCount - -453971109 * metrics.baseOffset, 73642887 * NodeMap.sharedCounter, rowSpacing * 216448449, frameAlpha << 24 | LinkNode3.instanceCount * 368106909, 1);
                }
                ++lineY;
            }
            // The open submenu is drawn at its own origin and size. Its rows run top-down, and it
            // gets its own label bar and scrollbar.
            if (null != activeEntry) {
                SceneLoader.drawLabelBar(renderer, -512820433 * clanY, CompassState.sendCounter * -1953462967, MapRequestManager.sharedCounter * 1223180077, SceneConfig.viewportExtra * -2040421229, titleHeight, font, metrics, activeEntry.key4, -708564592);
                lineY = 0;
                Descriptor descriptor;
                for (descriptor = (Descriptor) activeEntry.entries.headNode(-138983732); descriptor != null; descriptor = (Descriptor) activeEntry.entries.advanceCursor(1819551037)) {
                    optionCount = 1 + (titleHeight + CompassState.sendCounter * -1953462967 + metrics.baseOffset * -453971109) + rowSpacing * 216448449 * lineY;
                    if (mouseX > -512820433 * clanY && mouseX < MapRequestManager.sharedCounter * 1223180077 + -512820433 * clanY && mouseY > optionCount - metrics.baseOffset * -453971109 - 1 && mouseY < -225702177 * metrics.originY + optionCount && descriptor.locked) {
                        renderer.drawLineStrip(-512820433 * clanY, optionCount - -453971109 * metrics.baseOffset, MapRequestManager.sharedCounter * 1223180077, 216448449 * rowSpacing, frameAlpha << 24 | LinkNode3.instanceCount * 368106909, 1);
                    }
                    ++lineY;
                }
                BufferMode.drawScrollbar(renderer, clanY * -512820433, CompassState.sendCounter * -1953462967, 1223180077 * MapRequestManager.sharedCounter, SceneConfig.viewportExtra * -2040421229, titleHeight, 2110926457);
            }
        }
        // Highlights and submenu chrome are drawn in the first pass and all text in the second.
        // That way text always lands on top of highlight fills and frames, so keep the two passes
        // in this order.
        BufferMode.drawScrollbar(renderer, -1660510563 * InputState.originX, EntityOverlay2.sharedOverlay * -1629727755, NodeMap.sharedCounter * 73642887, -1138689281 * Title.sharedCounter, titleHeight, 382276978);
        if (!clanMode) {
            lineY = 0;
            for (Descriptor option = (Descriptor) activeSession.firstEntry(647671430); option != null; option = (Descriptor) activeSession.nextEntry(1608674181)) {
                optionCount = 1 + (baseY + titleHeight + metrics.baseOffset * -453971109) + rowSpacing * 216448449 * (-1773906979 * entryCount - 1 - lineY);
                // OR-ing with -0x1000000 forces the top byte to 0xFF, so text colors are always
                // fully opaque whatever the stored color holds.
                ValueHelpers.drawText(mouseX, mouseY, baseX, baseY, width, height, optionCount, option, font, metrics, -0x1000000 | ScriptHelper2.counter * -686878947, -0x1000000 | StaticOps.baseDepth * -1367675075, (byte) -8);
                ++lineY;
            }
        } else {
            lineY = 0;
            for (SpanList span = (SpanList) entityList.headNode(-127675974); null != span; span = (SpanList) entityList.advanceCursor(1393134223)) {
                optionCount = 1 + (-453971109 * metrics.baseOffset + (EntityOverlay2.sharedOverlay * -1629727755 + titleHeight)) + lineY * (rowSpacing * 216448449);
                // A group of exactly one entry is drawn as a plain option. Larger groups are drawn
                // as an expandable group label.
                if (1 == -879766033 * span.count) {
                    ValueHelpers.drawText(mouseX, mouseY, -1660510563 * InputState.originX, EntityOverlay2.sharedOverlay * -1629727755, NodeMap.sharedCounter * 73642887, -1138689281 * Title.sharedCounter, optionCount, (Descriptor) ((LinkNode3) span.entries.sentinel).prev2, font, metrics, -0x1000000 | ScriptHelper2.counter * -686878947, -0x1000000 | StaticOps.baseDepth * -1367675075, (byte) -50);
                } else {
                    RequestList.drawHoverRegion(mouseX, mouseY, InputState.originX * -1660510563, EntityOverlay2.sharedOverlay * -1629727755, 73642887 * NodeMap.sharedCounter, -1138689281 * Title.sharedCounter, optionCount, span, font, metrics, -0x1000000 | ScriptHelper2.counter * -686878947, -0x1000000 | StaticOps.baseDepth * -1367675075, -403661433);
                }
                ++lineY;
            }
            if (activeEntry != null) {
                lineY = 0;
                Descriptor descriptor;
                for (descriptor = (Descriptor) activeEntry.entries.headNode(492730219); null != descriptor; descriptor = (Descriptor) activeEntry.entries.advanceCursor(2046583582)) {
                    optionCount = 1 + (-453971109 * metrics.baseOffset + (titleHeight + CompassState.sendCounter * -1953462967)) + rowSpacing * 216448449 * lineY;
                    ValueHelpers.drawText(mouseX, mouseY, clanY * -512820433, CompassState.sendCounter * -1953462967, 1223180077 * MapRequestManager.sharedCounter, SceneConfig.viewportExtra * -2040421229, optionCount, descriptor, font, metrics, -0x1000000 | ScriptHelper2.counter * -686878947, -0x1000000 | StaticOps.baseDepth * -1367675075, (byte) -92);
                    ++lineY;
                }
            }
        }
    }

    static void drawTitledBar(AbstractRenderer2 renderer, int x, int y, int width, int height, int titleHeight, FontBase font, AnimationHandle metrics, String title) {
        int frameAlpha = 255 - TriState.activeCount * 8393473 - 1115334891 * fadeAmount;
        if (frameAlpha < 0) {
            frameAlpha = 0;
        }

        // Frame textures load lazily, and only once both sprite ids are present in the pool. Until
        // then the title strip is a flat fill in the frame color.
        if (PanelTextures.tileMiddle == null || null == ModeControl.sharedCache) {
            if (NamedTimestamp.sharedPool.hasEntry(TextWidget.frameCount * 591844709, 1570501018) && NamedTimestamp.sharedPool.hasEntry(CompressionType.sequence * -1122090589, 1186013456)) {
                PanelTextures.tileMiddle = renderer.createTexture(SpriteLoader.loadSpriteData(NamedTimestamp.sharedPool, TextWidget.frameCount * 591844709, 0), true);
                SpriteData frameData = SpriteLoader.loadSpriteData(NamedTimestamp.sharedPool, CompressionType.sequence * -1122090589, 0);
                ModeControl.sharedCache = renderer.createTexture(frameData, true);
                // Both end caps come from the same sprite id, with flush() called on the data
                // between creating the left cap and the right cap.
                frameData.flush();
                SystemInfo.configStore = renderer.createTexture(frameData, true);
            } else {
                renderer.drawLineStrip(x, y, width, titleHeight, frameAlpha << 24 | MenuColors.frameColor * -88096747, 1);
            }
        }
        if (PanelTextures.tileMiddle != null && ModeControl.sharedCache != null) {
            // Integer division leaves a remainder uncovered by middle tiles. Example: width 200,
            // caps of 10 and tiles of 32 give 180 / 32 = 5 tiles covering 160 pixels. That leaves
            // a 20-pixel gap before the right cap. A width below both caps gives zero or a
            // negative count, and no tiles are drawn.
            int count = (width - ModeControl.sharedCache.width() * 2) / PanelTextures.tileMiddle.width();
            for (int i = 0; i < count; ++i) {
                PanelTextures.tileMiddle.drawAt(x + ModeControl.sharedCache.width() + i * PanelTextures.tileMiddle.width(), y);
            }
            ModeControl.sharedCache.drawAt(x, y);
            // In this class configStore is only assigned together with sharedCache, so the
            // sharedCache check also guards it.
            SystemInfo.configStore.drawAt(x + width - SystemInfo.configStore.width(), y);
        }
        // The title baseline is centered within a fixed 20 pixels, not titleHeight. A different
        // titleHeight would misplace the text.
        font.drawString(title, x + 3, (20 - metrics.baseOffset * -453971109) / 2 + (-453971109 * metrics.baseOffset + y), -0x1000000 | ScriptHelper2.counter * -686878947, -1, (byte) 91);
        // The body fill covers only the area below the title strip.
        renderer.drawLineStrip(x, y + titleHeight, width, height - titleHeight, frameAlpha << 24 | MenuColors.frameColor * -88096747, 1);
    }

    static void drawFrameBorders(AbstractRenderer2 renderer, int x, int y, int width, int height, int titleHeight) {
        // All three border sprites load together and only when all three ids are present.
        // Otherwise the borders are skipped for this call and retried on the next.
        if ((RotatingSpriteEffect.cachedSprite == null || null == GameClock.timerLeftCap || ModelFrame.sharedContext == null) && NamedTimestamp.sharedPool.hasEntry(ArtLoader.loadTotal * -616698485, 1419306306) && NamedTimestamp.sharedPool.hasEntry(1010942369 * SpriteKeys.frameKey, 455873885) && NamedTimestamp.sharedPool.hasEntry(NodeContext.contextKey * 1427735031, 1820624261)) {
            SpriteData sideData = SpriteLoader.loadSpriteData(NamedTimestamp.sharedPool, 1010942369 * SpriteKeys.frameKey, 0);
            GameClock.timerLeftCap = renderer.createTexture(sideData, true);
            sideData.flush();
            TextEscaper.timerRightCap = renderer.createTexture(sideData, true);
            RotatingSpriteEffect.cachedSprite = renderer.createTexture(SpriteLoader.loadSpriteData(NamedTimestamp.sharedPool, -616698485 * ArtLoader.loadTotal, 0), true);
            SpriteData cornerData = SpriteLoader.loadSpriteData(NamedTimestamp.sharedPool, NodeContext.contextKey * 1427735031, 0);
            ModelFrame.sharedContext = renderer.createTexture(cornerData, true);
            cornerData.flush();
            SocketStream.defaultCodec = renderer.createTexture(cornerData, true);
        }

        if (null != RotatingSpriteEffect.cachedSprite && GameClock.timerLeftCap != null && ModelFrame.sharedContext != null) {
            int count = (width - ModelFrame.sharedContext.width() * 2) / RotatingSpriteEffect.cachedSprite.width();
            int xOffset;

            for (xOffset = 0; xOffset < count; ++xOffset) {
                RotatingSpriteEffect.cachedSprite.drawAt(x + ModelFrame.sharedContext.width() + xOffset * RotatingSpriteEffect.cachedSprite.width(), y + height - RotatingSpriteEffect.cachedSprite.height());
            }

            // Side pieces fill from below the title strip down to the top of the bottom corners.
            // Example: height 120, titleHeight 20, corner 12 and side pieces of 16 give 88 / 16 =
            // 5 pieces per side.
            int vcount = (height - titleHeight - ModelFrame.sharedContext.height()) / GameClock.timerLeftCap.height();
            for (xOffset = 0; xOffset < vcount; ++xOffset) {
                GameClock.timerLeftCap.drawAt(x, titleHeight + y + xOffset * GameClock.timerLeftCap.height());
                TextEscaper.timerRightCap.drawAt(width + x - TextEscaper.timerRightCap.width(), titleHeight + y + xOffset * GameClock.timerLeftCap.height());
            }
            ModelFrame.sharedContext.drawAt(x, y + height - ModelFrame.sharedContext.height());
            SocketStream.defaultCodec.drawAt(width + x - ModelFrame.sharedContext.width(), y + height - ModelFrame.sharedContext.height());
        }
    }

    static void reset() {
        // Collapsed groups are returned to the pool before the lists are cleared
        for (SpanList span = (SpanList) entityList.headNode(-899597118); null != span; span = (SpanList) entityList.advanceCursor(2015312567)) {
            // Only groups holding more than one entry go back to the pool. Their count is zeroed
            // first, and they are keyed by the expiry of the entry reached through the sentinel's
            // prev2 link. Single-entry groups are just dropped when the list is cleared below.
            if (span.count * -879766033 > 1) {
                span.count = 0;
                bufferPool.put(span, ((Descriptor) ((LinkNode3) span.entries.sentinel).prev2).expiry * -9067704772717452935L);
                span.entries.clearAll(-1399460100);
            }
        }

        menuEntryCount = 0;
        entryCount = 0;
        activeSession.clear(666275325);
        activeStream.clearNodes(-878038031);
        entityList.clearAll(1383334077);
        // Runs after every list and counter is emptied, so it sees a fully cleared menu.
        ChatNameHandler.updateNameEntry(HandshakeCodec.sessionSeed, (short) -32768);
    }

    /**
     * Same layout, passes and rules as drawPanel; keep the two in step when changing either.
     */
    static void drawPanelAlt(AbstractRenderer2 renderer) {
        int baseX = -1660510563 * InputState.originX;
        int baseY = -1629727755 * EntityOverlay2.sharedOverlay;
        int width = NodeMap.sharedCounter * 73642887;
        int height = Title.sharedCounter * -1138689281 - 3;
        int titleHeight = 20;
        // Fonts not loaded yet: load them and only reposition the menu this time
        if (LinkRequest.fontBase == null || null == HealthBar2.sprite) {
            LinkRequest.fontBase = (FontBase) TitleScreenData3.sharedInstance.loadFont(client.fontArchiveId, -1397710453 * Layout.spriteKeyCache, true, true, -2117912428);
            HealthBar2.sprite = TitleScreenData3.sharedInstance.loadSprite(client.fontArchiveId, Layout.spriteKeyCache * -1397710453, 1494242566);
            if (LinkRequest.fontBase != null && null != HealthBar2.sprite) {
                WidgetData.resetClientState((short) -24981);
                int popupX = baseX + width / 2;
                if (popupX + width > MapLoader.mapWidth * -1657372973) {
                    popupX = -1657372973 * MapLoader.mapWidth - width;
                }
                if (popupX < 0) {
                    popupX = 0;
                }
                PopupLayout.positionPopup(popupX, EntityOverlay2.sharedOverlay * -1629727755, 99120041);
                return;
            }
        }
        FontBase font = LinkRequest.fontBase != null && null != HealthBar2.sprite ? LinkRequest.fontBase : ModelLoader2.mapRegion;
        AnimationHandle metrics = WidgetLookup2.lookupHandle(-1660510563);
        SceneLoader.drawLabelBar(renderer, InputState.originX * -1660510563, EntityOverlay2.sharedOverlay * -1629727755, 73642887 * NodeMap.sharedCounter, Title.sharedCounter * -1138689281, titleHeight, font, metrics, ClientConfig2.stringTable.lookupString(Constants.localeKey, 1840565389), -1542934505);
        int frameAlpha = 255 - FadeTimer.counter * 1454149513 - 1115334891 * fadeAmount;
        if (frameAlpha < 0) {
            frameAlpha = 0;
        }
        int mouseX = UpdateTask2.sharedUx.getMouseX(-1618711976);
        int mouseY = UpdateTask2.sharedUx.getMouseY((byte) 0);
        int lineY;
        int optionCount;
        if (!clanMode) {
            lineY = 0;
            for (Descriptor option = (Descriptor) activeSession.firstEntry(647671430); null != option; option = (Descriptor) activeSession.nextEntry(2116496182)) {
                optionCount = 1 + (baseY + titleHeight + -453971109 * metrics.baseOffset) + rowSpacing * 216448449 * (-1773906979 * entryCount - 1 - lineY);
                if (mouseX > InputState.originX * -1660510563 && mouseX < NodeMap.sharedCounter * 73642887 + InputState.originX * -1660510563 && mouseY > optionCount - -453971109 * metrics.baseOffset - 1 && mouseY < metrics.originY * -225702177 + optionCount && option.locked) {
                    renderer.drawLineStrip(InputState.originX * -1660510563, optionCount - -453971109 * metrics.baseOffset, 73642887 * NodeMap.sharedCounter, rowSpacing * 216448449, frameAlpha << 24 | LinkNode3.instanceCount * 368106909, 1);
                }
                ++lineY;
            }
        } else {
            lineY = 0;
            for (SpanList span = (SpanList) entityList.headNode(-130613331); span != null; span = (SpanList) entityList.advanceCursor(1372241665)) {
                optionCount = 1 + (-453971109 * metrics.baseOffset + baseY + titleHeight) + rowSpacing * 216448449 * lineY;
                if (mouseX > InputState.originX * -1660510563 && mouseX < -1660510563 * InputState.originX + NodeMap.sharedCounter * 73642887 && mouseY > optionCount - -453971109 * metrics.baseOffset - 1 && mouseY < -225702177 * metrics.originY + optionCount && (-879766033 * span.count > 1 || ((Descriptor) ((LinkNode3) span.entries.sentinel).prev2).locked)) {
                    renderer.drawLineStrip(InputState.originX * -1660510563, optionCount - -453971109 * metrics.baseOffset, 73642887 * NodeMap.sharedCounter, rowSpacing * 216448449, frameAlpha << 24 | LinkNode3.instanceCount * 368106909, 1);
                }
                ++lineY;
            }
            if (null != activeEntry) {
                SceneLoader.drawLabelBar(renderer, -512820433 * clanY, -1953462967 * CompassState.sendCounter, 1223180077 * MapRequestManager.sharedCounter, -2040421229 * SceneConfig.viewportExtra, titleHeight, font, metrics, activeEntry.key4, -1436927576);
                lineY = 0;
                Descriptor descriptor;
                for (descriptor = (Descriptor) activeEntry.entries.headNode(-1443871632); descriptor != null; descriptor = (Descriptor) activeEntry.entries.advanceCursor(1683980979)) {
                    optionCount = 1 + (titleHeight + -1953462967 * CompassState.sendCounter + metrics.baseOffset * -453971109) + rowSpacing * 216448449 * lineY;
                    if (mouseX > -512820433 * clanY && mouseX < MapRequestManager.sharedCounter * 1223180077 + -512820433 * clanY && mouseY > optionCount - metrics.baseOffset * -453971109 - 1 && mouseY < -225702177 * metrics.originY + optionCount && descriptor.locked) {
                        renderer.drawLineStrip(-512820433 * clanY, optionCount - -453971109 * metrics.baseOffset, MapRequestManager.sharedCounter * 1223180077, 216448449 * rowSpacing, frameAlpha << 24 | LinkNode3.instanceCount * 368106909, 1);
                    }
                    ++lineY;
                }
                BufferMode.drawScrollbar(renderer, clanY * -512820433, CompassState.sendCounter * -1953462967, 1223180077 * MapRequestManager.sharedCounter, SceneConfig.viewportExtra * -2040421229, titleHeight, 1487347410);
            }
        }
        BufferMode.drawScrollbar(renderer, -1660510563 * InputState.originX, EntityOverlay2.sharedOverlay * -1629727755, NodeMap.sharedCounter * 73642887, -1138689281 * Title.sharedCounter, titleHeight, 14873275);
        if (!clanMode) {
            lineY = 0;
            for (Descriptor option = (Descriptor) activeSession.firstEntry(647671430); option != null; option = (Descriptor) activeSession.nextEntry(1592859674)) {
                optionCount = 1 + (baseY + titleHeight + metrics.baseOffset * -453971109) + rowSpacing * 216448449 * (-1773906979 * entryCount - 1 - lineY);
                ValueHelpers.drawText(mouseX, mouseY, baseX, baseY, width, height, optionCount, option, font, metrics, -0x1000000 | ScriptHelper2.counter * -686878947, -0x1000000 | StaticOps.baseDepth * -1367675075, (byte) -118);
                ++lineY;
            }
        } else {
            lineY = 0;
            for (SpanList span = (SpanList) entityList.headNode(775595455); null != span; span = (SpanList) entityList.advanceCursor(2037641517)) {
                optionCount = 1 + (-453971109 * metrics.baseOffset + (EntityOverlay2.sharedOverlay * -1629727755 + titleHeight)) + lineY * (rowSpacing * 216448449);
                if (1 == -879766033 * span.count) {
                    ValueHelpers.drawText(mouseX, mouseY, -1660510563 * InputState.originX, EntityOverlay2.sharedOverlay * -1629727755, NodeMap.sharedCounter * 73642887, -1138689281 * Title.sharedCounter, optionCount, (Descriptor) ((LinkNode3) span.entries.sentinel).prev2, font, metrics, -0x1000000 | ScriptHelper2.counter * -686878947, -0x1000000 | StaticOps.baseDepth * -1367675075, (byte) -60);
                } else {
                    RequestList.drawHoverRegion(mouseX, mouseY, InputState.originX * -1660510563, EntityOverlay2.sharedOverlay * -1629727755, 73642887 * NodeMap.sharedCounter, -1138689281 * Title.sharedCounter, optionCount, span, font, metrics, -0x1000000 | ScriptHelper2.counter * -686878947, -0x1000000 | StaticOps.baseDepth * -1367675075, 1442000494);
                }
                ++lineY;
            }
            if (activeEntry != null) {
                lineY = 0;
                Descriptor descriptor;
                for (descriptor = (Descriptor) activeEntry.entries.headNode(-1822039688); null != descriptor; descriptor = (Descriptor) activeEntry.entries.advanceCursor(1696187325)) {
                    optionCount = 1 + (-453971109 * metrics.baseOffset + (titleHeight + CompassState.sendCounter * -1953462967)) + rowSpacing * 216448449 * lineY;
                    ValueHelpers.drawText(mouseX, mouseY, clanY * -512820433, CompassState.sendCounter * -1953462967, 1223180077 * MapRequestManager.sharedCounter, SceneConfig.viewportExtra * -2040421229, optionCount, descriptor, font, metrics, -0x1000000 | ScriptHelper2.counter * -686878947, -0x1000000 | StaticOps.baseDepth * -1367675075, (byte) -28);
                    ++lineY;
                }
            }
        }
    }

    static String buildOptionText(Descriptor option) {
        // With no description the text is key5 alone, or key5, separator, title. With a
        // description, the title and its separator are inserted only when the title is non-empty.
        // Null and empty strings are treated alike.
        if (null == option.description || option.description.length() == 0) {
            return option.title != null && option.title.length() > 0 ? option.key5 + ClientConfig2.labelTable.lookupString(Constants.localeKey, 1162156275) + option.title : option.key5;
        } else {
            return option.title != null && option.title.length() > 0
                    ? option.key5 + ClientConfig2.labelTable.lookupString(Constants.localeKey, 1995150446) + option.title + ClientConfig2.labelTable.lookupString(Constants.localeKey, 1771821797) + option.description
                    : option.key5 + ClientConfig2.labelTable.lookupString(Constants.localeKey, 1671294351) + option.description;
        }
    }

    static void drawEntryLabel(int mouseX, int mouseY, int x, int extentX, int width, int extentY, int y, SpanList span, FontBase font, AnimationHandle metrics, int color, int hoverColor) {
        if (mouseX > x && mouseX < x + width && mouseY > y - metrics.baseOffset * -453971109 - 1 && mouseY < metrics.originY * -225702177 + y) {
            // The hover test uses the same strict row band as the highlight pass, so the text
            // color switches exactly where the highlight appears.
            color = hoverColor;
        }
        font.drawLabel(BufferedStreamWriter.formatLabel(span, (short) 23040), 3 + x, y, color, 0, client.defaultTextColor, WeightComparator.lastSortKey, WidgetSlot.entries, null, 1090348827);
    }

    static String formatSelectLabel(SpanList span) {
        // The label is the group key followed by a white-colored " >" suffix.
        return span.key4 + ColorFormat.colorize(0xFFFFFF, 1227847259) + " >";
    }

    static String formatTalkLabel(SpanList span) {
        return span.key4 + ColorFormat.colorize(0xFFFFFF, 555524978) + " >";
    }

    static void dispatch(Background background) {
        cameraBuffer.apply(background);
    }

    static int measureLabel(SpanList span, AnimationHandle metrics) {
        // Measures the same formatted label that drawEntryLabel draws, so widths and drawn text
        // stay in agreement.
        return metrics.measureMarkup(BufferedStreamWriter.formatLabel(span, (short) 22781), WidgetSlot.entries, (byte) -12);
    }

    static String formatExamineLabel(SpanList span) {
        return span.key4 + ColorFormat.colorize(0xFFFFFF, -1303581754) + " >";
    }

    static int measureOption(Descriptor option, AnimationHandle metrics) {
        String text = RangeDecoder.formatEntry(option, (byte) -14);
        // Sprite ids, when present, add their markup to the measured text, so the width covers the
        // icons too.
        int[] ids = SceneData.getSpriteIds(option, -1005966210);
        if (null != ids) {
            text = text + ComponentState.formatIds(ids, (byte) 63);
        }

        int width = metrics.measureMarkup(text, WidgetSlot.entries, (byte) -10);
        if (option.shared) {
            // Shared options reserve room for the extra icon plus 4 pixels of padding.
            width += HwTable.drawTarget.width() + 4;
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
            if (ActionDispatcher.isControlOpcode(first, (byte) 65)) {
                return true;
            } else {
                return ActionDispatcher.isControlOpcode(second, (byte) 81) ? false : true;
            }
        } else {
            return second >= 1000 && first >= 1000;
        }
    }
}
