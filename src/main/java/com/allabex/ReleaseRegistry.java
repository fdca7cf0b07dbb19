/*
 * Supplies BitField graphics by id from the shared UiRefresher cache, and cache managers by source
 * kind through a TypeList stored per kind in CameraViewEffect.map. The file also holds static UI
 * helpers. One builds the hover text and draws it at the menu target. Another sizes a tooltip box
 * and clamps it to the screen limits. The rest are small script handlers.
 */
package com.allabex;

final class ReleaseRegistry implements ComponentFactory4 {
	public static int counter;

	@Override
	public BitField getTexture(int id) {
		// The four BitField getters differ only in the byte they pass to getEntry. Each one casts
		// the cached entry to BitField.
		return (BitField) UiRefresher.cache.getEntry(id, (byte) 82);
	}

	@Override
	public CacheManager createEntityAt(SourceKind kind, int id) {
		return (CacheManager) ((TypeList) CameraViewEffect.map.get(kind)).lookup(id, (byte) 88);
	}

	@Override
	public BitField getSpriteSized(int id, int flag) {
		return (BitField) UiRefresher.cache.getEntry(id, (byte) 124);
	}

	@Override
	public CacheManager createEntity(SourceKind kind, int id, byte flag) {
		return (CacheManager) ((TypeList) CameraViewEffect.map.get(kind)).lookup(id, (byte) 112);
	}

	@Override
	public BitField getImage(int id) {
		return (BitField) UiRefresher.cache.getEntry(id, (byte) 51);
	}

	@Override
	public BitField getSprite(int id) {
		return (BitField) UiRefresher.cache.getEntry(id, (byte) 92);
	}

	static void drawHoverInfo(AbstractRenderer2 context, int dummy) {
		// Nothing is drawn when there are fewer than two menu entries and hover is off, or when a
		// hover component is already set.
		if (-1773906979 * InteractionState.entryCount < 2 && !client.hoverEnabled) {
			return;
		}
		if (null != client.hoverComponent) {
			return;
		}
		String hoverText;
		// With hover on and fewer than two entries, the text is the prefix, the localized joiner,
		// the suffix and an arrow. With the scene ready and more than two entries, the text is the
		// hover node's name. Otherwise it is the region-cache node's name, followed by sprite tags
		// for any colour indices.
		if (client.hoverEnabled && -1773906979 * InteractionState.entryCount < 2) {
			hoverText = client.prefix + CacheSource.HOVER_JOINER.localize(SoftwareFontRenderer.language, 1399216104) + client.suffix + " " + MarkupTags.arrow;
		} else if (SceneSequencePlayer.isSceneReady((byte) -27) && InteractionState.entryCount * -1773906979 > 2) {
			hoverText = WidgetPathRecorder.buildDisplayName(MenuHover.hoverNode, (byte) 71);
		} else {
			ScheduledEvent hoverNode = WidgetPathRecorder.regionCache;
			if (hoverNode == null) {
				return;
			}
			hoverText = RangeDecoder.buildDisplayName(hoverNode, (byte) 43);
			int[] colorIndices = AbstractCacheBaseSub1.getColourIndices(hoverNode, -120353412);
			if (null != colorIndices) {
				hoverText += ComponentNode.formatSpriteTags(colorIndices, (byte) -81);
			}
		}
		// With more than two entries, a 0xFFFFFF colour tag and a count of the extra options are
		// appended; for example, 5 entries add " / 3" followed by the localized more-options text.
		if (InteractionState.entryCount * -1773906979 > 2) {
			hoverText += MiscHelper.wrapColourTag(16777215, 1314517608) + " / " + (InteractionState.entryCount * -1773906979 - 2)
					+ CacheSource.MORE_OPTIONS.localize(SoftwareFontRenderer.language, 1665183556);
		}
		if (null != InteractionState.menuTarget) {
			// If the menu target supplies no font, fontA is used instead. After drawing, the four
			// drawBounds values are passed to markDirtyRects.
			RichTextRenderer widgetFont = InteractionState.menuTarget.loadModelA(ClampedSetting.entries, client.assetProvider, 896048753);
			if (widgetFont == null) {
				widgetFont = SceneSettings.fontA;
			}
			widgetFont.drawJitteredText(hoverText, -255818601 * InteractionState.menuPrimaryId, -1412399345 * InteractionState.menuTargetY,
					973396559 * InteractionState.menuTarget.spareCounterD, InteractionState.menuTarget.spareCounterS * 1012315125,
					518371527 * InteractionState.menuTarget.wallDecorType, 1214178843 * InteractionState.menuTarget.colorTint,
					InteractionState.menuTarget.shadowLevel * -244370525, InteractionState.menuTarget.contrast * -336992335, client.random,
					WeightComparator.lastSortKey, client.drawBounds, SceneObject.resourceEntries, null, 1389802906);
			ByteReader.markDirtyRects(client.drawBounds[0], client.drawBounds[1], client.drawBounds[2], client.drawBounds[3], 1198204479);
		}
	}

	static void drawModelOverlay(ComponentNode binding, AbstractNetHelper view, int x, int y, int width, int height, CacheEntry sprite, int dummy) {
		Renderer.drawRotatedWidget(binding, view, x, y, width, height, sprite, 100.0, SortOrder.ORDER_ALT, TypeCode.DEFAULT, -938809881);
	}

	static final void closeInterfaceOp(ScriptState state, short dummy) {
		SessionControl.resetClientIfChanged((byte) 0);
	}

	static GameRelease[] getModeValues(int dummy) {
		// A new array of six releases is built on every call, so callers never share an array.
		return new GameRelease[] { GameRelease.RUNESCAPE, GameRelease.GAME4, GameRelease.GAME3, GameRelease.STELLAR_DAWN,
				GameRelease.GAME5, GameRelease.OLDSCAPE };
	}

	static void layoutTooltip(NamedBucket widget, int mouseY, int dummy) {
		// The layout runs only while InteractionState.disabled is true.
		if (!InteractionState.disabled) {
			return;
		}
		BitmapFont font = ClanState.pickViewport(-1660510563);
		int width = 0;
		ScheduledEvent entry = (ScheduledEvent) widget.entries.getFirst(-1223585373);
		while (entry != null) {
			int measuredWidth = SplineUtils.measureTextWidth(entry, font, 1814824590);
			if (measuredWidth > width) {
				width = measuredWidth;
			}
			entry = (ScheduledEvent) widget.entries.advanceCursor(1442042340);
		}
		// The box width is the widest measured entry plus 8.
		width += 8;
		// The height is 21 plus the row count times the row spacing. The viewport extra uses 26 or
		// 22 in place of 21, depending on alternate render mode.
		int height = 21 + widget.size * -879766033 * (InteractionState.rowSpacing * 216448449);
		SceneConfig.viewportExtra = -682288741
				* ((InteractionState.alternateRender ? 26 : 22) + widget.size * -879766033 * (216448449 * InteractionState.rowSpacing));
		int x = 73642887 * NodeHashTable.counter + -1660510563 * RectFalloffFunction.counter;
		// If the box would pass the right limit, it is moved so that it ends at the
		// RectFalloffFunction coordinate, and it is then clamped so it never starts below 0.
		if (width + x > -1657372973 * MarkupTags.count) {
			x = -1660510563 * RectFalloffFunction.counter - width;
		}
		if (x < 0) {
			x = 0;
		}
		// The vertical base is 31, or the font's top padding plus 21 in alternate render mode. y
		// starts at mouseY minus that base, plus the padding, plus one. It is then pulled up to
		// fit the bottom limit and clamped at 0.
		int baseY = InteractionState.alternateRender ? font.paddingTop * -453971109 + 20 + 1 : 31;
		int y = font.paddingTop * -453971109 + (mouseY - baseY) + 1;
		if (y + height > -1106506047 * SharedLevelSetting.sharedLevel) {
			y = -1106506047 * SharedLevelSetting.sharedLevel - height;
		}
		if (y < 0) {
			y = 0;
		}
		// The final x, y and width are stored scaled in shared static fields, and the widget
		// becomes the active tooltip entry.
		InteractionState.clanY = x * 1905142735;
		CameraPacketSender.pendingCount = y * 602373369;
		AssetRequestManager.instanceCount = width * -1168545627;
		InteractionState.activeEntry = widget;
	}

}
