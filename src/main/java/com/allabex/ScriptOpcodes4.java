/*
 * Instances pair a payload object with a scaled priority, and most of the code is static helpers
 * that script opcodes and map rendering call. The script helpers pop or push ints on a ScriptState
 * and forward the values to component, settings and animation handlers. drawEntityIfOnScreen
 * projects one map element from world to view coordinates and builds a bounding box from its
 * bounds points, sprite and name label. If that box meets the view it draws the area, highlight,
 * sprite, overlay and label, then records the sprite and label boxes. The remaining helpers
 * convert time to a year, reset scroll state, and rotate a coordinate within a 0..4095 range.
 */
package com.allabex;

public final class ScriptOpcodes4 {
    int priority;
    Object payload;

    /**
     * The priority is stored scaled by a constant factor, not as it was passed.
     */
    ScriptOpcodes4(Object payload, int priority) {
        this.payload = payload;
        this.priority = 897012659 * priority;
    }

    /**
     * Pops one int. The whole value selects the component and its upper 16 bits index
     * Lookup.params before both go to SourceOpHandler.
     */
    final static void dispatchIndexedOp(ScriptState state, byte b) {
        int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        ComponentNode itemSrc = ComponentLookup.getComponent(value, -1071175941);
        ParamSet enumType = Lookup.params[value >> 16];
        SourceOpHandler.handle(itemSrc, enumType, state, 1310393086);
    }

    /**
     * useSecondary picks which of the two Bounds supplies the component and param set.
     */
    final static void dispatchWidgetAction(ScriptState state, byte b) {
        Bounds target = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        IndexedEnum.resetLabelBinding(target.component, target.paramSet, state, -1706034414);
    }

    final static void pushFlagBit(ScriptState state, int unused) {
        // The & 1 keeps only the lowest bit of the scaled counter, so the pushed value is always 0
        // or 1.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = StateResetOp.counter * 2136078337 & 1;
    }

    static final void
    clearSelectedState(ScriptState state, int unused) {
        // Pops two ints in one step. The slot at the new size holds the option value, and the slot
        // above it holds the keep flag.
        state.intStackSize -= -1148573574;
        int value = state.intStack[state.intStackSize * -177921259];
        boolean keepSecondary = 1 == state.intStack[state.intStackSize * -177921259 + 1];
        CacheManager.settingsStore.setOption(CacheManager.settingsStore.primaryOption, value, -1202806890);
        // Any flag other than exactly 1 resets the secondary option to 0.
        if (!keepSecondary) {
            CacheManager.settingsStore.setOption(CacheManager.settingsStore.secondaryOption, 0, -705461319);
        }

        SpriteBatchShader.preloadSpriteData((byte) 58);
        // Cleared after the settings are written and the sprite preload has run.
        client.preferencesChanged = false;
    }

    static void
    syncCachedIndex(AnimatedEntity entity, int iter, int unused) {
        // Entities without level animations are left untouched.
        if (null != entity.levelAnimations) {
            ScaleLevel level = (ScaleLevel) ClanUtils.findById(
                    ScaleLevel.values((byte) 1), iter, (byte) 80
            );
            // The ScaleLevel whose id matches iter picks, through its reach value, which slot of
            // levelAnimations to play.
            int i = entity.levelAnimations[level.getReachFor(1026716075)];
            if (i != entity.animation.getAnimationId(-859261222)) {
                // The animation is replaced only when it differs, and it keeps the current frame
                // index so playback does not jump back to the start. The change tick is then
                // recorded.
                entity.animation.setAnimation(i, entity.animation.getFrameIndex(1973098576), (byte) 4);
                entity.animationChangeTick = entity.currentTick * -732050713;
            }
        }
    }

    static public int getYearFromTime(long time) {
        // Writes the time into the shared client.calendar before reading it, so the result depends
        // on that call coming first. Field 1 is Calendar.YEAR.
        SessionManager.setCalendarTime(time);
        return client.calendar.get(1);
    }

    /**
     * Returns true only when the element's box lies entirely outside the view. A filtered-out
     * element, a morph that resolves to null, and a drawn element all return false.
     */
    static boolean drawEntityIfOnScreen(
            AbstractRenderer2 renderBuffer, MapElement entityRef, LocDefinition spawnDef, int offsetX, int offsetY, int unused
    ) {
        // When filtering is on and not overridden, elements at hidden positions are skipped
        // without drawing.
        if (client.filterEnabled && !client.showAllElements
                && !WorldMap.isPositionShown(-1584926859 * entityRef.delay, -1021710973 * entityRef.flags))
            return false;
        if (spawnDef.morphs != null) {
            // Morphing definitions are swapped for their transformed form for the current scene. A
            // null result means nothing to show.
            if ((spawnDef = spawnDef.getTransformed(
                    WorldMapRenderer.sceneView,
                    WorldMapRenderer.sceneContext,
                    -311583619
            )) == null)
                return false;
        }
        // The extremes start reversed so that any real coordinate replaces them. With no bounds
        // points, sprite or label, left stays at MAX_VALUE, the visibility test fails, and the
        // method returns true.
        int left = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;
        if (null != spawnDef.boundsPoints) {
            // Linear world-to-view map on X: viewMinX plus the view width times (worldX -
            // worldMinX) over the world width. With view 0..100 and world 1000..1200, world 1100
            // maps to 50.
            left = (WorldMapRenderer.viewMaxX - WorldMapRenderer.viewMinX) * (-WorldMapRenderer.worldMinX + spawnDef.minX * 1019664807 + entityRef.delay * -1584926859) / (-WorldMapRenderer.worldMinX + WorldMapRenderer.worldMaxX) + WorldMapRenderer.viewMinX;
            right = WorldMapRenderer.viewMinX + (-WorldMapRenderer.viewMinX + WorldMapRenderer.viewMaxX) * (spawnDef.maxX * -700590339 + entityRef.delay * -1584926859 - WorldMapRenderer.worldMinX) / (WorldMapRenderer.worldMaxX - WorldMapRenderer.worldMinX);
            // Y is flipped, counting down from viewMaxY. That is why top comes from the
            // definition's maxY and bottom from its minY.
            top = WorldMapRenderer.viewMaxY - (WorldMapRenderer.viewMaxY - WorldMapRenderer.viewMinY) * (spawnDef.maxY * 1337301729 + entityRef.flags * -1021710973 - WorldMapRenderer.worldMinY) / (WorldMapRenderer.worldMaxY - WorldMapRenderer.worldMinY);
            bottom = WorldMapRenderer.viewMaxY - (WorldMapRenderer.viewMaxY - WorldMapRenderer.viewMinY) * (-WorldMapRenderer.worldMinY + entityRef.flags * -1021710973 + spawnDef.minY * -1804612711) / (WorldMapRenderer.worldMaxY - WorldMapRenderer.worldMinY);
        }
        CacheEntry sprite = null;
        int spriteLeft = 0;
        int spriteRight = 0;
        int spriteTop = 0;
        int spriteBottom = 0;
        if (spawnDef.modelId * -1955460405 != -1) {
            // The alternate model is used only when the element is highlighted and an alternate
            // exists.
            if (entityRef.highlighted && -533130083
                    * spawnDef.altModelId != -1) {
                sprite = spawnDef.getModelForState(renderBuffer, true, (byte) 1);
            } else
                sprite = spawnDef.getModelForState(renderBuffer, false, (byte) 1);
            if (null != sprite) {
                // Horizontal anchoring at the element's X: 0 ends the sprite at the anchor, 1
                // starts it there, and 2 centres it. Other values leave both edges at 0.
                switch (spawnDef.sortOrder.value * -514213055) {
                    case 0:
                        spriteLeft = -sprite.getWidth() + entityRef.limit * -520284991;
                        spriteRight = -520284991 * entityRef.limit;
                        break;
                    case 1:
                        spriteLeft = -520284991 * entityRef.limit;
                        spriteRight = entityRef.limit * -520284991 + sprite.getWidth();
                        break;
                    case 2:
                        // Centring rounds the half-width up on both sides: width 5 gives 3 per
                        // side, for a span of 6.
                        spriteLeft = -520284991 * entityRef.limit - (sprite.getWidth() + 1 >> 1);
                        spriteRight = entityRef.limit * -520284991 + (sprite.getWidth() + 1 >> 1);
                }
                // Vertical anchoring: 0 starts the sprite at the anchor Y, 1 centres it with the
                // same round-up, and 2 ends it at the anchor.
                switch (1482544297 * spawnDef.typeCode.flagA) {
                    case 0:
                        spriteTop = 342421181 * entityRef.sourceId;
                        spriteBottom = entityRef.sourceId * 342421181 + sprite.getHeight();
                        break;
                    case 1:
                        spriteTop = 342421181 * entityRef.sourceId - (sprite.getHeight() + 1 >> 1);
                        spriteBottom = 342421181 * entityRef.sourceId
                                + (sprite.getHeight() + 1 >> 1);
                        break;
                    case 2:
                        spriteTop = 342421181 * entityRef.sourceId - sprite.getHeight();
                        spriteBottom = entityRef.sourceId * 342421181;
                        break;
                }
                // Widens the running box so it covers the sprite as well as the projected bounds.
                if (spriteLeft < left)
                    left = spriteLeft;
                if (spriteRight > right)
                    right = spriteRight;
                if (spriteTop < top)
                    top = spriteTop;
                if (spriteBottom > bottom)
                    bottom = spriteBottom;
            }
        }
        CacheEntry overlaySprite = null;
        // The overlay sprite exists only when modelFileId is set. The highlight below runs only
        // when modelFileId is -1, so at most one of the two highlight styles is ever drawn.
        if (spawnDef.modelFileId * -1359213625 != -1)
            overlaySprite = spawnDef.getModelKeyed(renderBuffer, -1175540138);
        int labelX = 0;
        int labelBottom = 0;
        int labelY = 0;
        int labelLeft = 0;
        int labelRight = 0;
        int labelTop = 0;
        int labelWidth = 0;
        int labelHeight = 0;
        if (spawnDef.name != null) {
            SourceType.updateRenderQuality(spawnDef.rotation * -725355823, -875226937);
            if (CameraController.textRenderer != null) {
                // Text height and width are measured only when a text renderer exists. Otherwise
                // the label adds nothing to the box and is not drawn.
                labelHeight = BoilerPlateProvider.fontMetrics.getTextHeight(
                        spawnDef.name, -1657372973 * MarkupTags.count,
                        0, null, -1736043314
                );
                labelWidth = BoilerPlateProvider.fontMetrics.getTextWidth(
                        spawnDef.name, MarkupTags.count * -1657372973,
                        null, -382817090
                );
                // The decoration offset is scaled from world to view units. Subtracting half the
                // label width centres the label horizontally on the anchor.
                labelX = 1996764915 * spawnDef.decorOffsetX * (WorldMapRenderer.viewMaxX - WorldMapRenderer.viewMinX) / (WorldMapRenderer.worldMaxX - WorldMapRenderer.worldMinX) + (entityRef.limit * -520284991 - labelWidth / 2);
                int labelAnchorY = 342421181 * entityRef.sourceId - spawnDef.decorOffsetY * 1111556697 * (WorldMapRenderer.viewMaxY - WorldMapRenderer.viewMinY) / (WorldMapRenderer.worldMaxY - WorldMapRenderer.worldMinY);
                // With no sprite the label is centred vertically on the anchor. With a sprite it
                // sits above it, raised by half the sprite height plus the full label height.
                if (null == sprite)
                    labelY = labelAnchorY - labelHeight / 2;
                else
                    labelY = labelAnchorY - ((sprite.getHeight() >> 1) + labelHeight);
                // The label box adds offsetX and offsetY, while labelX and labelY themselves stay
                // unshifted for drawLabel.
                labelLeft = offsetX + labelX;
                if (labelLeft < left)
                    left = labelLeft;
                labelRight = offsetX + (labelWidth + labelX);
                if (labelRight > right)
                    right = labelRight;
                labelTop = offsetY + labelY;
                if (labelTop < top)
                    top = labelTop;
                labelBottom = offsetY + (labelHeight + labelY);
                if (labelBottom > bottom)
                    bottom = labelBottom;
            }
        }
        // Inclusive overlap test between the box and the view rectangle. Touching an edge counts
        // as visible.
        if (right >= WorldMapRenderer.viewMinX && left <= WorldMapRenderer.viewMaxX && bottom >= WorldMapRenderer.viewMinY && top <= WorldMapRenderer.viewMaxY) {
            WorldMap.drawElementArea(renderBuffer, entityRef, spawnDef);
            if (null != sprite) {
                int rectOffsetX = 0;
                int circleOffsetX = 0;
                int drawOffsetX = 0;
                int drawOffsetY = 0;
                int circleOffsetY = 0;
                int rectOffsetY = 0;
                // These offsets line up the highlight shapes and the sprite itself with the same
                // anchoring cases used for the bounds. getClipLeft serves as the highlight's size.
                switch (spawnDef.sortOrder.value * -514213055) {
                    case 0:
                        rectOffsetX = sprite.getClipLeft();
                        circleOffsetX = (sprite.getClipLeft() + 1) / 2;
                        drawOffsetX = sprite.getWidth();
                        break;
                    case 1:
                        circleOffsetX = -(sprite.getClipLeft() + 1) / 2;
                        break;
                    case 2:
                        rectOffsetX = sprite.getClipLeft() / 2;
                        drawOffsetX = sprite.getWidth() >> 1;
                }
                switch (1482544297 * spawnDef.typeCode.flagA) {
                    case 0:
                        circleOffsetY = -(sprite.getClipLeft() + 1) / 2;
                        break;
                    case 1:
                        rectOffsetY = sprite.getClipLeft() / 2;
                        drawOffsetY = sprite.getHeight() >> 1;
                        break;
                    case 2:
                        rectOffsetY = sprite.getClipLeft();
                        circleOffsetY = (sprite.getClipLeft() + 1) / 2;
                        drawOffsetY = sprite.getHeight();
                }
                // The highlight entry is looked up by the element's priority first, and by the
                // definition's shadowRadius key only when that misses.
                ScriptOpHandlers highlight = (ScriptOpHandlers) WorldMapRenderer.healthBarIds.get(-423180189 * entityRef.priority);
                if (highlight == null)
                    highlight = (ScriptOpHandlers) WorldMapRenderer.healthBarTypes.get(1983337063 * spawnDef.shadowRadius);
                if (highlight != null && spawnDef.modelFileId * -1359213625 == -1) {
                    int alpha;
                    // Splits at half of the scaled defaultHealth. Above it the index is subtracted
                    // from a health-based term, below it the index is used directly, and both
                    // results are divided by a health-based term.
                    if (-1706641585 * highlight.primaryIndex > 1080690419 * WorldMapRenderer.defaultHealth / 2)
                        alpha = ((WorldMapRenderer.defaultHealth * 698149901
                                - (-1401907279 * highlight.primaryIndex))
                                / (WorldMapRenderer.defaultHealth * 1080690419));
                    else
                        alpha = (-1401907279 * highlight.primaryIndex
                                / (WorldMapRenderer.defaultHealth * 1080690419));
                    // The computed value goes into the top (alpha) byte over an RGB of 0xffff00.
                    int highlightColor = alpha << 24 | 0xffff00;
                    if (renderBuffer instanceof RasterRenderContext) {
                        // Five nested squares that shrink by 4 in side and move 2 inward each
                        // step, from +14/-7 down to +0/0, so they share one centre.
                        renderBuffer.drawRectangleDefault(entityRef.limit * -520284991 - rectOffsetX - 7, 342421181 * entityRef.sourceId - rectOffsetY - 7, sprite.getClipLeft() + 14, sprite.getClipLeft() + 14, highlightColor, 352454369);
                        renderBuffer.drawRectangleDefault(entityRef.limit * -520284991 - rectOffsetX - 5, entityRef.sourceId * 342421181 - rectOffsetY - 5, sprite.getClipLeft() + 10, sprite.getClipLeft() + 10, highlightColor, 2024565492);
                        renderBuffer.drawRectangleDefault(entityRef.limit * -520284991 - rectOffsetX - 3, entityRef.sourceId * 342421181 - rectOffsetY - 3, sprite.getClipLeft() + 6, sprite.getClipLeft() + 6, highlightColor, 1406516659);
                        renderBuffer.drawRectangleDefault(entityRef.limit * -520284991 - rectOffsetX - 1, entityRef.sourceId * 342421181 - rectOffsetY - 1, sprite.getClipLeft() + 2, sprite.getClipLeft() + 2, highlightColor, 1680379676);
                        renderBuffer.drawRectangleDefault(entityRef.limit * -520284991 - rectOffsetX, entityRef.sourceId * 342421181 - rectOffsetY, sprite.getClipLeft(), sprite.getClipLeft(), highlightColor, 507284991);
                    } else {
                        // Other renderers draw five concentric outlines whose radius steps down
                        // from half the size plus 7 to exactly half.
                        renderBuffer.drawOutlineDefault(entityRef.limit * -520284991 - circleOffsetX, entityRef.sourceId * 342421181 - circleOffsetY, sprite.getClipLeft() / 2 + 7, highlightColor, -1808404250);
                        renderBuffer.drawOutlineDefault(entityRef.limit * -520284991 - circleOffsetX, 342421181 * entityRef.sourceId - circleOffsetY, sprite.getClipLeft() / 2 + 5, highlightColor, -1656315738);
                        renderBuffer.drawOutlineDefault(entityRef.limit * -520284991 - circleOffsetX, entityRef.sourceId * 342421181 - circleOffsetY, sprite.getClipLeft() / 2 + 3, highlightColor, -1577293607);
                        renderBuffer.drawOutlineDefault(entityRef.limit * -520284991 - circleOffsetX, 342421181 * entityRef.sourceId - circleOffsetY, sprite.getClipLeft() / 2 + 1, highlightColor, -1444478450);
                        renderBuffer.drawOutlineDefault(entityRef.limit * -520284991 - circleOffsetX, 342421181 * entityRef.sourceId - circleOffsetY, sprite.getClipLeft() / 2, highlightColor, -2144078186);
                    }
                }
                // The sprite is drawn at the anchor minus the alignment offsets, which matches the
                // horizontal and vertical cases used for its bounds.
                sprite.drawSprite(-drawOffsetX + entityRef.limit * -520284991, -drawOffsetY + entityRef.sourceId * 342421181);
                int overlayOffsetX = 0;
                int overlayOffsetY = 0;
                if (null != highlight && null != overlaySprite) {
                    // The overlay's horizontal shift follows sortOrder, and its vertical shift
                    // blends the overlay and sprite heights by typeCode. Unlisted cases leave the
                    // shift at 0.
                    switch (-514213055 * spawnDef.sortOrder.value) {
                        case 1:
                            overlayOffsetX = overlaySprite.getWidth();
                            break;
                        case 2:
                            overlayOffsetX = overlaySprite.getWidth() >> 1;
                            break;
                    }
                    switch (spawnDef.typeCode.flagA * 1482544297) {
                        case 1:
                            overlayOffsetY = (overlaySprite.getHeight() / 2 + sprite.getHeight()) / 2;
                            break;
                        case 2:
                            overlayOffsetY = (overlaySprite.getHeight() + sprite.getHeight()) / 2;
                    }
                    int overlayAlpha;
                    if (-1706641585 * highlight.primaryIndex > 1080690419 * WorldMapRenderer.defaultHealth / 2)
                        overlayAlpha = ((WorldMapRenderer.defaultHealth * 698149901
                                - -1401907279 * highlight.primaryIndex)
                                / (WorldMapRenderer.defaultHealth * 1080690419));
                    else
                        overlayAlpha = (-1401907279 * highlight.primaryIndex
                                / (WorldMapRenderer.defaultHealth * 1080690419));
                    int overlayColor = overlayAlpha << 24 | 0xffff00;
                    // The tinted overlay is drawn with the same health-based alpha and yellow as
                    // the highlight shapes.
                    overlaySprite.drawSpriteRaw(-520284991 * entityRef.limit - overlayOffsetX, entityRef.sourceId * 342421181 - overlayOffsetY, 0, overlayColor, 1);
                }
            }
            if (spawnDef.name != null
                    && CameraController.textRenderer != null)
                Display2.drawLabel(
                        renderBuffer, entityRef, spawnDef, labelX, labelY, labelHeight,
                        labelWidth, (byte) -38
                );
            // Records the sprite box and the label box for the element. A part that is missing
            // keeps its four fields derived from 0.
            if (-1 != spawnDef.modelId * -1955460405
                    || spawnDef.name != null) {
                AreaBounds bounds
                        = new AreaBounds(entityRef);
                bounds.minX1 = spriteLeft * 339173877;
                bounds.maxX1 = spriteRight * -1096428993;
                bounds.minY1 = spriteTop * -250845125;
                bounds.maxY1 = spriteBottom * 1757274835;
                bounds.minX2 = labelLeft * -861384949;
                bounds.maxX2 = labelRight * -740206853;
                bounds.minY2 = labelTop * 1968472195;
                bounds.maxY2 = labelBottom * -1365672997;
                LiveStreamSettings.elementBounds.insert(bounds, (byte) -15);
            }
            // Drawn elements report false, the same as filtered ones.
            return false;
        }
        return true;
    }

    static void resetViewport(int count, int unused) {
        // Stores the count, sets both scroll offsets to fixed values, and then lets
        // clampScrollState bring them into range.
        NewsLoader.sharedValue = count * 895924935;
        WorldMapRenderer.scrollOffsetX = -2113315273;
        WorldMapRenderer.scrollOffsetY = 1878517613;
        PlacedObjectCameraEffect.clampScrollState(461149595);
    }

    static public int rotateTileCoordinate(int x, int y, int rotation, int unused) {
        // Masking with 3 maps any int, including negatives, into 0..3: -1 becomes 3.
        rotation &= 3;
        if (0 == rotation)
            return y;
        // The other rotations mirror a coordinate within 0..4095. With x=100 and y=200, rotation 1
        // gives 3995, rotation 2 gives 3895, rotation 3 gives 100 and rotation 0 gives 200.
        if (1 == rotation)
            return 4095 - x;
        if (2 == rotation)
            return 4095 - y;
        return x;
    }

}
