package unnamed;

public class InteractionState {
	public static final int LINE_SPACING = 4;
	static int menuTargetY;
	public static boolean disabled;
	static boolean clanMode;
	static SpanList activeEntry;
	static final int ACTION_NONE = 0;
	static int anchorY;
	static final int ACTION_SELECT = 2;
	static int rowSpacing = -769317872;
	static CameraHeight activeSession;
	public static int menuEntryCount;
	static final int LINE_HEIGHT = 31;
	static NodeMap activeStream;
	static NodeList entityList;
	static ObjectPool bufferPool;
	static int clanY;
	static ComponentState menuTarget;
	static int menuCursorOffset;
	static int menuSourceX;
	static int anchorX;
	static Background activeMenuState;
	public static int entryCount;
	static Canvas2 cameraRef;
	public static boolean alternateRender;
	static final int SLOT_THIRD = 3;
	static int menuPrimaryId;
	static final int MAX_MENU_DEPTH_CHECK = 514;
	static SceneNode2 menuCache;

	// Packs the drawable's identifiers and its definition's flags into one key.
	static long buildKey(Drawable drawable, int lowValue, int midValue) {
		long extraFlag = 4194304L;
		long topBit = Long.MIN_VALUE;
		EntityDef entityDef = (EntityDef) client.GameState.getDefinitions(767411891).lookup(drawable.getFlags((byte) -58), (byte) 79);
		// The fields are packed as lowValue from bit 0, midValue from bit 7, the slot count from
		// bit 14 and the item from bit 20, with bit 30 always set. A lowValue of 128 or more runs
		// into midValue's bits. For example, lowValue 5 and midValue 3 give 5 | 384 = 389 before
		// the higher fields and bit 30 are added.
		long key = lowValue | midValue << 7 | drawable.getSlotCount((short) -4384) << 14 | drawable.getItemAt(38711444) << 20 | 0x40000000;
		if (0 == -1296574305 * entityDef.interactType) {
			// The sign bit is set only when the definition's interact type reads as zero.
			key |= topBit;
		}

		if (-438824209 * entityDef.typeFlag == 1) {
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
	static void updateEntry(Descriptor descriptor) {
		if (disabled) {
			return;
		}

		descriptor.detach(-2082336232);
		entryCount -= 2099747957;
		if (!descriptor.visible) {
			long expiryKey = descriptor.expiry * -9067704772717452935L;
			SpanList entry;
			// Only the hash chain for this expiry key is walked. The chain walk stops at the first
			// list whose key4 equals the title, and any later list with the same title is ignored.
			for (entry = (SpanList) InteractionState.activeStream.getNodeByKey(expiryKey); null != entry && !entry.key4.equals(descriptor.title); entry = (SpanList) InteractionState.activeStream.nextByHash(1152994971)) {
			}

			// handleRemoval runs only when remove reports true, not on every removal.
			if (entry != null && entry.remove(descriptor, -994542327)) {
				QueueHelper.handleRemoval(entry, (byte) 64);
			}
		} else {
			for (SpanList entry = (SpanList) entityList.headNode(-1415383524); null != entry; entry = (SpanList) entityList.advanceCursor(2047472488)) {
				if (entry.key4.equals(descriptor.title)) {
					int found = 0;
					Descriptor candidate = (Descriptor) entry.entries.headNode(-1998958400);
					while (null != candidate) {
						// Descriptors are matched by identity, not by title. A list with the right
						// title but without this descriptor does not end the search.
						if (candidate != descriptor) {
							candidate = (Descriptor) entry.entries.advanceCursor(2065069275);
							continue;
						}

						if (entry.remove(descriptor, -1847806519)) {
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
		for (Descriptor descriptor = (Descriptor) activeSession.firstNode(647671430); null != descriptor; descriptor = (Descriptor) activeSession.nextNode(702064348)) {
			if (AnimationRegistry.matchesLayerType(1662330863 * descriptor.position, (byte) -77) && 1907403531 * descriptor.count >> 16 == layer) {
				ProgressReporter.unlinkRequest(descriptor, 1821161201);
			}
		}

	}

	static boolean isDialogOpen() {
		return TextAlignment.isReady(StringOption.fontStore.primaryBinding, 889283929);
	}

	static void drawStatusText(AbstractRenderer2 renderer) {
		// Nothing is drawn while a dialog is open, or with fewer than two entries when no
		// selection is active.
		if (-1773906979 * entryCount < 2 && !client.selectionActive || client.activeDialog != null) {
			return;
		}

		String text;
		if (client.selectionActive && -1773906979 * entryCount < 2) {
			text = client.selectionVerb + ClientConfig2.useText.get(Constants.language, 1907191316) + client.selectionName + " " + MarkupTags.arrow;
		} else if (ModelLayer.isAvailable((byte) 15) && entryCount * -1773906979 > 2) {
			text = RangeDecoder.formatEntry(RegionInfoSender.regionCache, (byte) 49);
		} else {
			Descriptor target = RegionInfoSender.regionCache;
			if (target == null) {
				return;
			}

			text = RangeDecoder.formatEntry(target, (byte) 64);
			int[] colors = SceneData.getColorInfo(target, 46853093);
			if (null != colors) {
				text = text + ComponentState.formatColorInfo(colors, (byte) -53);
			}
		}

		if (entryCount * -1773906979 > 2) {
			// Two entries are covered by the main text, so the suffix counts the rest. For
			// example, 5 entries give " / 3".
			text = text + ColorFormat.colorTag(16777215, -1775954326) + " / " + (entryCount * -1773906979 - 2) + ClientConfig2.moreOptionsText.get(Constants.language, 1859079551);
		}

		if (null != menuTarget) {
			FontBase fontBase = menuTarget.getFont(BoundedCounter2.sharedInstance, client.fontIndex, 896048753);
			if (fontBase == null) {
				fontBase = ModelLoader2.defaultFont;
			}

			fontBase.drawWrapped(text, -255818601 * menuPrimaryId, -1412399345 * menuTargetY, 973396559 * menuTarget.width, menuTarget.height * 1012315125, 518371527 * menuTarget.textColor,
					1214178843 * menuTarget.textShadow, menuTarget.horizontalAlign * -244370525, menuTarget.verticalAlign * -336992335, client.iconSprites, WeightComparator.lastSortKey, client.textBounds, WidgetSlot.entries,
					null, 1570629360);
			// This must follow drawWrapped, which fills client.textBounds with the area the text
			// used.
			ByteReader.markDirty(client.textBounds[0], client.textBounds[1], client.textBounds[2], client.textBounds[3], -554610353);
		}

	}

	public static boolean hasItemWithKey(int key) {
		for (Descriptor descriptor = (Descriptor) activeSession.firstNode(647671430); descriptor != null; descriptor = (Descriptor) activeSession.nextNode(232857848)) {
			if (KeyConstants.isSpaceKey(1662330863 * descriptor.position, 1434952468) && key == descriptor.duration * -5094298720498157989L) {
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
		for (Descriptor descriptor = (Descriptor) activeSession.firstNode(647671430); null != descriptor; descriptor = (Descriptor) activeSession.nextNode(2142843580)) {
			if (AnimationRegistry.matchesLayerType(1662330863 * descriptor.position, (byte) -95) && 1907403531 * descriptor.count >> 16 == layer) {
				ProgressReporter.unlinkRequest(descriptor, 1976147669);
			}
		}

	}

	static boolean hasVisibleEntries() {
		return entryCount * -1773906979 > 0;
	}

	static boolean hasQueuedEntries() {
		return entryCount * -1773906979 > 0;
	}

	public static Descriptor getActiveItem() {
		return RegionInfoSender.regionCache;
	}

	static void drawOverlay(AbstractRenderer2 renderer) {
		if (disabled) {
			OverlayPanel.drawScene(renderer, 2141805033);
		} else {
			SpriteProviderOps.drawHoverText(renderer, 16711935);
		}

	}

	static boolean isSpecialOpcode(int opcode) {
		return opcode == 59 || 2 == opcode || opcode == 8 || 17 == opcode || opcode == 15 || opcode == 16 || 58 == opcode;
	}

	static void resetAndFlush() {
		for (SpanList entry = (SpanList) entityList.headNode(-1579289203); null != entry; entry = (SpanList) entityList.advanceCursor(1894864781)) {
			if (entry.count * -879766033 > 1) {
				// The tail descriptor (sentinel.prev2) must be read before clearAll. It supplies
				// the expiry key under which the list is pooled. Only lists with more than one
				// entry are pooled.
				entry.count = 0;
				bufferPool.put(entry, ((Descriptor) ((LinkNode3) entry.entries.sentinel).prev2).expiry * -9067704772717452935L);
				entry.entries.clearAll(370590562);
			}
		}

		menuEntryCount = 0;
		entryCount = 0;
		activeSession.reset(666275325);
		activeStream.clearNodes(-878038031);
		entityList.clearAll(-468293232);
		// This keeps the disabled flag as it is, unlike the resetState variants, and refreshes the
		// name entry afterwards.
		ChatNameHandler.updateNameEntry(HandshakeCodec.sessionSeed, (short) -32768);
	}

	/**
	 * This always throws, so the class is never instantiated.
	 */
	InteractionState() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, new StringBuilder().append("b.<init>(").append(')').toString());
		}
	}

	static void drawBackground(AbstractRenderer2 renderer) {
		if (activeMenuState == null) {
			return;
		}

		renderer.setCamera(activeMenuState);
		renderer.setWorld(cameraRef);
		renderer.drawLine(menuSourceX * 1524999871, menuCursorOffset * -359826449, anchorX * 1713066231 + menuSourceX * 1524999871, menuCursorOffset * -359826449 + anchorY * -1440377009);
		renderer.setViewport(menuSourceX * 1524999871, -359826449 * menuCursorOffset, 1713066231 * anchorX, -1440377009 * anchorY);
	}

	public static void resetState() {
		for (SpanList entry = (SpanList) entityList.headNode(-1460564260); entry != null; entry = (SpanList) entityList.advanceCursor(1911797608)) {
			if (-879766033 * entry.count > 1) {
				entry.count = 0;
				bufferPool.put(entry, ((Descriptor) ((LinkNode3) entry.entries.sentinel).prev2).expiry * -9067704772717452935L);
				entry.entries.clearAll(-358166802);
			}
		}

		menuEntryCount = 0;
		entryCount = 0;
		activeSession.reset(666275325);
		activeStream.clearNodes(-878038031);
		entityList.clearAll(1931491715);
		// Unlike resetAndFlush, this also leaves the disabled state.
		disabled = false;
	}

	public static void resetStateKeep() {
		for (SpanList entry = (SpanList) entityList.headNode(-787469893); entry != null; entry = (SpanList) entityList.advanceCursor(1499242959)) {
			if (-879766033 * entry.count > 1) {
				entry.count = 0;
				bufferPool.put(entry, ((Descriptor) ((LinkNode3) entry.entries.sentinel).prev2).expiry * -9067704772717452935L);
				entry.entries.clearAll(-1881396225);
			}
		}

		menuEntryCount = 0;
		entryCount = 0;
		activeSession.reset(666275325);
		activeStream.clearNodes(-878038031);
		entityList.clearAll(1544506964);
		disabled = false;
	}

	public static void resetStateTimed() {
		for (SpanList entry = (SpanList) entityList.headNode(-982421871); entry != null; entry = (SpanList) entityList.advanceCursor(1988144808)) {
			if (-879766033 * entry.count > 1) {
				entry.count = 0;
				bufferPool.put(entry, ((Descriptor) ((LinkNode3) entry.entries.sentinel).prev2).expiry * -9067704772717452935L);
				entry.entries.clearAll(-2002412918);
			}
		}

		menuEntryCount = 0;
		entryCount = 0;
		activeSession.reset(666275325);
		activeStream.clearNodes(-878038031);
		entityList.clearAll(1962327037);
		disabled = false;
	}

	public static void clearCaches() {
		ModeControl.sharedCache = null;
		SystemInfo.configStore = null;
		SharedCache.value = null;
		GameClock.cachedValue = null;
		TextEscaper.cachedTable = null;
		RotatingSpriteEffect.cachedSprite = null;
		ModelFrame.sharedContext = null;
		SocketStream.defaultCodec = null;
		ScriptState.cachedState = null;
		ComponentStyle.sprite = null;
	}

	public static void flushQueueA() {
		FlagReader2.clearCaches(-1861583814);
	}

	public static void flushQueueB() {
		FlagReader2.clearCaches(-2136393652);
	}

	public static void flushQueueC() {
		FlagReader2.clearCaches(-1993252723);
	}

	static void insertEntry(SpanList entry) {
		int inserted = 0;
		// The entry is unlinked first, so it cannot match itself during the scan. It is placed
		// before the first list for which isPreferredOrder holds, or appended when none does.
		entry.unlink(602240707);
		for (SpanList other = (SpanList) entityList.headNode(1557413976); null != other; other = (SpanList) entityList.advanceCursor(1853742205)) {
			if (TextAlignment.isPreferredOrder(entry.getPriority((byte) 0), other.getPriority((byte) 0), 1652181968)) {
				Expirer.insertNode(entry, other, -2051626368);
				inserted = 1;
				break;
			}
		}

		if (inserted == 0) {
			entityList.insertLast(entry, 1694714480);
		}

	}

	static void setOffset(int offsetX, int offsetY) {
		menuSourceX = offsetX * 577816895;
		menuCursorOffset = offsetY * 263000847;
	}

	static void drawEntryHover(int mouseX, int mouseY, int x, int extraA, int width, int extraB, int y, SpanList entry, FontBase font, AnimationHandle handle, int color, int hoverColor) {
		// The bounds are strict, so a mouse on the exact edge does not hover. The vertical range
		// runs from above the baseline (baseOffset + 1) to originY below it.
		if (mouseX > x && mouseX < x + width && mouseY > y - handle.baseOffset * -453971109 - 1 && mouseY < handle.originY * -225702177 + y) {
			color = hoverColor;
		}

		// The label is indented 3 pixels from the row's x.
		font.drawText(QueryBuilder.formatLabel(entry, (short) 2540), 3 + x, y, color, 0, client.iconSprites, WeightComparator.lastSortKey, WidgetSlot.entries, null, 1593862694);
	}

	static boolean hasActiveEntries() {
		return entryCount * -1773906979 > 0;
	}

	static void drawFrame(AbstractRenderer2 renderer, int x, int y, int width, int height, int borderColor, int fillColor) {
		// The whole rectangle takes the border color first. The two fills then leave a 1-pixel
		// border and a divider row at y + 17. For a height of 100, the header covers y+1 to y+16
		// and the body covers y+18 to y+98.
		renderer.fillRect(x, y, width, height, borderColor, 2076482862);
		renderer.fillRect(1 + x, 1 + y, width - 2, 16, fillColor, 1450569581);
		renderer.fillSpan(x + 1, y + 18, width - 2, height - 19, fillColor, (byte) -67);
	}

	// Returns the index of the entry under the mouse in the open menu, or -1.
	static int getHoveredIndex() {
		if (null == client.activeDialog) {
			if (!disabled) {
				if (StringOption.fontStore.targetMode) {
					if (FrameCache.current != null) {
						return FrameCache.current.index * -937198927;
					}
				} else if (RegionInfoSender.regionCache != null) {
					return RegionInfoSender.regionCache.index * -937198927;
				}
			} else {
				AnimationHandle handle = WidgetLookup2.getHandle(-1660510563);
				int mouseX = UpdateTask2.sharedUx.getMouseX(1182800216);
				int mouseY = UpdateTask2.sharedUx.getMouseY((byte) 0);
				if (!clanMode) {
					if (mouseX > ProximityScorer.instanceCount * -1660510563 && mouseX < ProximityScorer.instanceCount * -1660510563 + 73642887 * NodeMap.sharedCounter) {
						int hovered = -1;
						// The loop keeps going after a hit, so when rows overlap the later index
						// wins.
						for (int index = 0; index < -1773906979 * entryCount; index++) {
							if (alternateRender) {
								// Rows are laid out bottom-up: index 0 sits count - 1 row spacings
								// below the first row. For example, with 3 entries, index 0 is 2
								// spacings down.
								int rowY = rowSpacing * 216448449 * (entryCount * -1773906979 - 1 - index) + (1 + (handle.baseOffset * -453971109 + (-1629727755 * Mode7.sharedCount + 20)));
								if (mouseY > rowY - handle.baseOffset * -453971109 - 1 && mouseY < rowY + -225702177 * handle.originY) {
									hovered = index;
								}
							} else {
								// Without alternateRender the first row starts 31 below the base.
								// With it, the first row starts 20 + baseOffset + 1 below the
								// base.
								int rowY = 31 + Mode7.sharedCount * -1629727755 + (-1773906979 * entryCount - 1 - index) * (216448449 * rowSpacing);
								if (mouseY > rowY - handle.baseOffset * -453971109 - 1 && mouseY < rowY + handle.originY * -225702177) {
									hovered = index;
								}
							}
						}

						if (-1 != hovered) {
							int counter = 0;
							RecordIterator recordIter = new RecordIterator(activeSession);
							for (Descriptor descriptor = (Descriptor) recordIter.start(1840560063); null != descriptor; descriptor = (Descriptor) recordIter.next()) {
								// The hovered row is mapped to a descriptor by its position in
								// activeSession's iteration order.
								if (counter++ == hovered) {
									return descriptor.index * -937198927;
								}
							}
						}
					}
				} else if (mouseX > ProximityScorer.instanceCount * -1660510563 && mouseX < NodeMap.sharedCounter * 73642887 + ProximityScorer.instanceCount * -1660510563) {
					int hovered = -1;
					for (int index = 0; index < 1268012887 * menuEntryCount; index++) {
						if (alternateRender) {
							// In this mode rows run top-down from index 0, one per group list in
							// entityList.
							int rowY = 1 + (-453971109 * handle.baseOffset + (Mode7.sharedCount * -1629727755 + 20)) + index * (216448449 * rowSpacing);
							if (mouseY > rowY - -453971109 * handle.baseOffset - 1 && mouseY < -225702177 * handle.originY + rowY) {
								hovered = index;
							}
						} else {
							int rowY = 216448449 * rowSpacing * index + (-1629727755 * Mode7.sharedCount + 31);
							if (mouseY > rowY - handle.baseOffset * -453971109 - 1 && mouseY < rowY + -225702177 * handle.originY) {
								hovered = index;
							}
						}
					}

					if (-1 != hovered) {
						int counter = 0;
						LinkedNodeIterator nodeIter = new LinkedNodeIterator(entityList);
						for (SpanList entry = (SpanList) nodeIter.firstNodeAt(713957774); null != entry; entry = (SpanList) nodeIter.next()) {
							if (counter++ == hovered) {
								// A group row resolves to its last descriptor, the one before the
								// sentinel.
								return ((Descriptor) ((LinkNode3) entry.entries.sentinel).prev2).index * -937198927;
							}
						}
					}
				} else if (null != InteractionState.activeEntry && mouseX > clanY * -512820433 && mouseX < -512820433 * clanY + 1223180077 * MapRequestManager.sharedCounter) {
					int hovered = -1;
					// This branch is for the open activeEntry list. Its rows are measured from its
					// own x range and base, not the main menu's.
					for (int index = 0; index < -879766033 * InteractionState.activeEntry.count; index++) {
						if (alternateRender) {
							int rowY = 216448449 * rowSpacing * index + (1 + (handle.baseOffset * -453971109 + (CompassState.sendCounter * -1953462967 + 20)));
							if (mouseY > rowY - -453971109 * handle.baseOffset - 1 && mouseY < rowY + -225702177 * handle.originY) {
								hovered = index;
							}
						} else {
							int rowY = index * (216448449 * rowSpacing) + (31 + -1953462967 * CompassState.sendCounter);
							if (mouseY > rowY - handle.baseOffset * -453971109 - 1 && mouseY < rowY + -225702177 * handle.originY) {
								hovered = index;
							}
						}
					}

					if (hovered != -1) {
						int counter = 0;
						LinkedNodeIterator nodeIter = new LinkedNodeIterator(InteractionState.activeEntry.entries);
						for (Descriptor descriptor = (Descriptor) nodeIter.firstNodeAt(-207547635); null != descriptor; descriptor = (Descriptor) nodeIter.next()) {
							if (counter++ == hovered) {
								return -937198927 * descriptor.index;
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

	public static Descriptor getCurrentTarget() {
		return RegionInfoSender.regionCache;
	}

	public static Descriptor getCurrentSelection() {
		return RegionInfoSender.regionCache;
	}

	static boolean isMenuOpen() {
		return TextAlignment.isReady(StringOption.fontStore.secondaryBinding, 999661300);
	}

	public static Descriptor getCurrentHover() {
		return RegionInfoSender.regionCache;
	}

	public static Descriptor getCurrentFocus() {
		return RegionInfoSender.regionCache;
	}
}
