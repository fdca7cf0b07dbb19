package unnamed;

public class InteractionState {

	public static boolean disabled;

	static SpanList activeEntry;

	static NodeList entityList;

	static boolean clanMode;

	static int clanY;

	static CameraHeight activeSession;

	static int rowSpacing = -769317872;

	public static int entryCount;

	static final int LINE_HEIGHT = 31;

	public static int menuEntryCount;

	static final int MAX_MENU_DEPTH_CHECK = 514;

	static final int FLAG_ACTIVE = 1;

	static int measureName(Descriptor descriptor, AnimationHandle font) {
		String text = RangeDecoder.formatEntry(descriptor, (byte) 36);
		int[] ids = SceneData.getIconIds(descriptor, 352304951);
		if (null != ids) {
			text = text + ComponentState.formatIcons(ids, (byte) 102);
		}
		int width = font.stringWidth(text, WidgetSlot.entries, (byte) -16);
		// The string width already includes any icon text appended from ids. The icon sprite width
		// plus a 4-pixel gap is added only when hasIcon is set.
		if (descriptor.hasIcon) {
			width += HwTable.drawTarget.getWidth() + 4;
		}
		return width;
	}

	static String buildSpriteTags(int[] ids) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			RequirementSet set = (RequirementSet) ComponentFactory5.defaultHandler.get(ids[i], (byte) 67);
			// Sets whose scaled index is -1 add nothing. Each other set adds " <sprite=N>" with a
			// leading space, so indexes 3 and 7 give " <sprite=3> <sprite=7>". An empty array
			// returns "".
			if (941758337 * set.sortIndex != -1) {
				builder.append(" <sprite=").append(set.sortIndex * 941758337).append(">");
			}
		}
		return builder.toString();
	}

	static String buildSpriteTagsAlt(int[] ids) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			RequirementSet set = (RequirementSet) ComponentFactory5.defaultHandler.get(ids[i], (byte) 94);
			if (941758337 * set.sortIndex != -1) {
				builder.append(" <sprite=").append(set.sortIndex * 941758337).append(">");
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

	static void drawPlayerList(RenderSurface renderer) {
		int colorValue = -10660793;
		ObjectDefinition5.drawFrame(renderer, -1660510563 * GammaSource.instanceCount, -1629727755 * Mode7.sharedCount, NodeMap.sharedCounter * 73642887, -1138689281 * MenuMetrics.height, colorValue, -16777216, (byte) 85);
		ModelLoader2.mapRegion.drawString(ClientConfig2.menuTitle.getText(Constants.language, 1550122065), 3 + -1660510563 * GammaSource.instanceCount, 14 + Mode7.sharedCount * -1629727755, colorValue, -1, (byte) 76);
		int tickA = UpdateTask2.sharedUx.getX(933153926);
		int tickB = UpdateTask2.sharedUx.getY((byte) 0);
		// Without clanMode, the first descriptor lands in the bottom row. With 4 entries, index 0
		// gets row 3, so y = 3 * spacing + top + 31.
		if (!clanMode) {
			int index = 0;
			for (Descriptor descriptor = (Descriptor) activeSession.first(647671430); null != descriptor; descriptor = (Descriptor) activeSession.next(65674274)) {
				// rows are laid out bottom-up
				int y = (entryCount * -1773906979 - 1 - index) * (rowSpacing * 216448449) + (31 + Mode7.sharedCount * -1629727755);
				ValueHelpers.drawText(tickA, tickB, -1660510563 * GammaSource.instanceCount, -1629727755 * Mode7.sharedCount, 73642887 * NodeMap.sharedCounter, -1138689281 * MenuMetrics.height, y, descriptor, ModelLoader2.mapRegion, ArchiveCache2.archiveIndex, -1, -256, (byte) -62);
				index++;
			}
		} else {
			int index = 0;
			// In clanMode, groups are drawn top-down. A group of exactly one draws its single
			// descriptor directly, and larger groups draw a hover region instead.
			for (SpanList node = (SpanList) entityList.headNode(451866609); node != null; node = (SpanList) entityList.advanceCursor(1610988981)) {
				int y = index * (rowSpacing * 216448449) + (31 + -1629727755 * Mode7.sharedCount);
				if (1 == -879766033 * node.count) {
					ValueHelpers.drawText(tickA, tickB, GammaSource.instanceCount * -1660510563, Mode7.sharedCount * -1629727755, 73642887 * NodeMap.sharedCounter, MenuMetrics.height * -1138689281, y, (Descriptor) ((LinkNode3) node.entries.sentinel).prev2, ModelLoader2.mapRegion, ArchiveCache2.archiveIndex, -1, -256, (byte) -114);
				} else {
					RequestList.drawHoverRegion(tickA, tickB, -1660510563 * GammaSource.instanceCount, -1629727755 * Mode7.sharedCount, 73642887 * NodeMap.sharedCounter, -1138689281 * MenuMetrics.height, y, node, ModelLoader2.mapRegion, ArchiveCache2.archiveIndex, -1, -256, -1035675056);
				}
				index++;
			}
			// The open group's submenu is drawn after the main list, in its own frame and at its
			// own origin, so it paints over the list.
			if (null != InteractionState.activeEntry) {
				ObjectDefinition5.drawFrame(renderer, -512820433 * clanY, CompassState.sendCounter * -1953462967, MapRequestManager.sharedCounter * 1223180077, SceneConfig.boxHeight * -2040421229, colorValue, -16777216, (byte) 30);
				ModelLoader2.mapRegion.drawString(InteractionState.activeEntry.key4, 3 + clanY * -512820433, CompassState.sendCounter * -1953462967 + 14, colorValue, -1, (byte) 27);
				int index2 = 0;
				for (Descriptor descriptor = (Descriptor) InteractionState.activeEntry.entries.headNode(1279734227); descriptor != null; descriptor = (Descriptor) InteractionState.activeEntry.entries.advanceCursor(1428285265)) {
					int y = CompassState.sendCounter * -1953462967 + 31 + index2 * (216448449 * rowSpacing);
					ValueHelpers.drawText(tickA, tickB, clanY * -512820433, CompassState.sendCounter * -1953462967, MapRequestManager.sharedCounter * 1223180077, SceneConfig.boxHeight * -2040421229, y, descriptor, ModelLoader2.mapRegion, ArchiveCache2.archiveIndex, -1, -256, (byte) -91);
					index2++;
				}
			}
		}
	}

	static int measureNameAlt(Descriptor descriptor, AnimationHandle font) {
		String text = RangeDecoder.formatEntry(descriptor, (byte) 10);
		int[] ids = SceneData.getIconIds(descriptor, -552550263);
		if (null != ids) {
			text = text + ComponentState.formatIcons(ids, (byte) 35);
		}
		int width = font.stringWidth(text, WidgetSlot.entries, (byte) 30);
		if (descriptor.hasIcon) {
			width += HwTable.drawTarget.getWidth() + 4;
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

	static void addChatMessage(PlayerEntity player, boolean suppressMenu) {
		// Nothing is added once the entry count reaches 409. The check runs first, so a full menu
		// is never extended, not even by the self entry below.
		if (-1773906979 * entryCount >= 409) {
			return;
		}
		// For the local player, only the use-selection-on-self entry is offered, gated by bit
		// 0x10. The method then returns, so no player options or name text are built.
		if (PlayerData.activeNpc == player) {
			if (client.selectionActive && (DelayedSender.sharedCounter * 287385653 & 0x10) != 0) {
				MessageQueue.enqueueMessage(client.selectionAction, client.selectionName + " " + MarkupTags.arrow + " " + ColorFormat.colorTag(16777215, -211973244) + ClientConfig2.selfOption.getText(Constants.language, 2080691585), WidgetAction.pendingCount * -632455459, 16, -1, 0L, 0, 0, true, false, -1331401469 * player.entityIndex, false, (byte) -25);
			}
			return;
		}
		String text;
		// A pendingIndex of 0 builds a level label, -1 gives the bare name, and any other value is
		// shown after the skill prefix.
		if (0 == 78262481 * player.pendingIndex) {
			int showLevelColor = 1;
			// The difference color is used only when both sides have a range other than -1, and
			// the smaller range applies. For example, with ranges 5 and 8 and levels 60 and 67,
			// the difference of 7 exceeds 5, so the plain tag is used instead.
			if (PlayerData.activeNpc.pendingFlag * 5798403 != -1 && 5798403 * player.pendingFlag != -1) {
				int range = PlayerData.activeNpc.pendingFlag * 5798403 < 5798403 * player.pendingFlag ? PlayerData.activeNpc.pendingFlag * 5798403 : 5798403 * player.pendingFlag;
				int levelDiff = 1544806341 * PlayerData.activeNpc.pendingSlot - player.pendingSlot * 1544806341;
				if (levelDiff < 0) {
					levelDiff = -levelDiff;
				}
				if (levelDiff > range) {
					showLevelColor = 0;
				}
			}
			String levelLabel = NodeContext.PRIMARY == client.nodeContext ? ClientConfig2.levelPrefix.getText(Constants.language, 1406722873) : ClientConfig2.levelPrefixAlt.getText(Constants.language, 1203235476);
			// When the slot is below pendingValue, the label reads "slot+extra". For example, slot
			// 50 with value 53 shows "50+3".
			if (1544806341 * player.pendingSlot >= 453897349 * player.pendingValue) {
				text = player.getChatText(true, -832621412) + (showLevelColor != 0 ? Checksum.getDeltaColorTag(player.pendingSlot * 1544806341, 1544806341 * PlayerData.activeNpc.pendingSlot, 2054139306) : ColorFormat.colorTag(16777215, 455377046)) + MarkupTags.openParen + levelLabel + player.pendingSlot * 1544806341 + MarkupTags.closeParen;
			} else {
				text = player.getChatText(true, -387116078) + (showLevelColor != 0 ? Checksum.getDeltaColorTag(1544806341 * player.pendingSlot, PlayerData.activeNpc.pendingSlot * 1544806341, 2044845157) : ColorFormat.colorTag(16777215, -704501499)) + MarkupTags.openParen + levelLabel + 1544806341 * player.pendingSlot + "+" + (453897349 * player.pendingValue - 1544806341 * player.pendingSlot) + MarkupTags.closeParen;
			}
		} else if (player.pendingIndex * 78262481 == -1) {
			text = player.getChatText(true, 823516724);
		} else {
			text = player.getChatText(true, 504480790) + MarkupTags.openParen + ClientConfig2.skillPrefix.getText(Constants.language, 1212846841) + player.pendingIndex * 78262481 + MarkupTags.closeParen;
		}
		int definitionNamed = 0;
		// An obstruct definition replaces the whole text with its name. definitionNamed then
		// changes the option color and skips both the suppressed entry and the description update
		// below.
		if (player.appearance != null && player.appearance.definitionId * 1124944867 != -1) {
			ObjectDefinition3 def = (ObjectDefinition3) Clock.definitionCache.get(player.appearance.definitionId * 1124944867, (byte) 73);
			if (def.obstruct) {
				definitionNamed = 1;
				text = ((ObjectDefinition3) Clock.definitionCache.get(1124944867 * player.appearance.definitionId, (byte) 52)).name;
				if (0 != def.offsetX * -1239446003) {
					String levelLabel = client.nodeContext == NodeContext.PRIMARY ? ClientConfig2.levelPrefix.getText(Constants.language, 1818431968) : ClientConfig2.levelPrefixAlt.getText(Constants.language, 1428112399);
					text = text + Checksum.getDeltaColorTag(def.offsetX * -1239446003, PlayerData.activeNpc.pendingSlot * 1544806341, 2108028747) + MarkupTags.openParen + levelLabel + -1239446003 * def.offsetX + MarkupTags.closeParen;
				}
			}
		}
		// Bit 8 gates using the selection on another player, while bit 0x10 above gates using it
		// on self.
		if (client.selectionActive && !suppressMenu && (DelayedSender.sharedCounter * 287385653 & 8) != 0) {
			MessageQueue.enqueueMessage(client.selectionAction, client.selectionName + " " + MarkupTags.arrow + " " + ColorFormat.colorTag(16777215, -1268922962) + text, -632455459 * WidgetAction.pendingCount, 15, -1, player.entityIndex * -1331401469, 0, 0, true, false, player.entityIndex * -1331401469, false, (byte) -108);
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
					if (client.playerOptions[slot].equalsIgnoreCase(ClientConfig2.priorityOption.getText(Constants.language, 1100562183))) {
						if (client.optionPriorityMode == Mode7.TYPE_1) {
							continue;
						}
						if (client.optionPriorityMode == Mode7.TYPE_0) {
							priority = 2000;
						} else if (client.optionPriorityMode == Mode7.TYPE_3 && player.pendingSlot * 1544806341 > 1544806341 * PlayerData.activeNpc.pendingSlot) {
							priority = 2000;
						}
						if (PlayerData.activeNpc.pendingCount * -1429673115 != 0 && player.pendingCount * -1429673115 != 0) {
							if (-1429673115 * PlayerData.activeNpc.pendingCount == -1429673115 * player.pendingCount) {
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
					MessageQueue.enqueueMessage(client.playerOptions[slot], ColorFormat.colorTag(color, -1435221909) + text, cursor, opcode, -1, -1331401469 * player.entityIndex, 0, 0, true, false, player.entityIndex * -1331401469, false, (byte) 55);
				}
			}
		} else if (definitionNamed == 0) {
			// With suppressMenu set, only this single non-option entry is added, and only when no
			// definition name replaced the text.
			MessageQueue.enqueueMessage(ColorFormat.colorTag(13421772, -1877158055) + text, "", -1, -1, 0, 0L, 0, 0, false, true, -1331401469 * player.entityIndex, false, (byte) 79);
		}
		if (!suppressMenu && definitionNamed == 0) {
			// Only the first descriptor at position 23 is rewritten, because the return ends the
			// method there.
			for (Descriptor descriptor = (Descriptor) activeSession.first(647671430); descriptor != null; descriptor = (Descriptor) activeSession.next(1194438235)) {
				if (1662330863 * descriptor.position == 23) {
					descriptor.description = ColorFormat.colorTag(16777215, -917250230) + text;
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
			if (ActionDispatcher.isControlOpcode(worldA, (byte) 110)) {
				return true;
			}
			if (ActionDispatcher.isControlOpcode(worldB, (byte) 97)) {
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
	 * Returns null when the option is disabled and there is no handler. A name that is missing,
	 * out of range or blank falls back to "Hidden-<index>" only when showHiddenOptions is set.
	 */
	static String getFriendName(ComponentState state, int index) {
		if (!client.getComponentSettings(state).isOptionEnabled(index, (short) -12267) && null == state.optionHandler) {
			return null;
		}
		if (null != state.optionNames && state.optionNames.length > index && null != state.optionNames[index] && state.optionNames[index].trim().length() != 0) {
			return state.optionNames[index];
		}
		if (client.showHiddenOptions) {
			return "Hidden-" + index;
		}
		return null;
	}

	/**
	 * The difference is bucketed in steps of 3 on each side, and exact boundaries fall into the
	 * milder bucket. For example, base 50 and current 44 give -6, which is not below -6, so the -3
	 * bucket applies. A difference of exactly 0 gets the last tag.
	 */
	static String getDifferenceColor(int base, int current) {
		int diff = current - base;
		if (diff < -9) {
			return ColorFormat.colorTag(16711680, -1469246836);
		}
		if (diff < -6) {
			return ColorFormat.colorTag(16723968, 821671466);
		}
		if (diff < -3) {
			return ColorFormat.colorTag(16740352, -2041430855);
		}
		if (diff < 0) {
			return ColorFormat.colorTag(16756736, 1251357404);
		}
		if (diff > 9) {
			return ColorFormat.colorTag(65280, 1888579231);
		}
		if (diff > 6) {
			return ColorFormat.colorTag(4259584, 1103491010);
		}
		if (diff > 3) {
			return ColorFormat.colorTag(8453888, 569105433);
		}
		if (diff > 0) {
			return ColorFormat.colorTag(12648192, 1014745123);
		}
		return ColorFormat.colorTag(16776960, -1158919952);
	}

	static String getDifferenceColorAlt(int base, int current) {
		int diff = current - base;
		if (diff < -9) {
			return ColorFormat.colorTag(16711680, -1663704706);
		}
		if (diff < -6) {
			return ColorFormat.colorTag(16723968, -760939862);
		}
		if (diff < -3) {
			return ColorFormat.colorTag(16740352, 947386837);
		}
		if (diff < 0) {
			return ColorFormat.colorTag(16756736, 1338570586);
		}
		if (diff > 9) {
			return ColorFormat.colorTag(65280, 777669374);
		}
		if (diff > 6) {
			return ColorFormat.colorTag(4259584, -1385668241);
		}
		if (diff > 3) {
			return ColorFormat.colorTag(8453888, 564220663);
		}
		if (diff > 0) {
			return ColorFormat.colorTag(12648192, -381370232);
		}
		return ColorFormat.colorTag(16776960, -754462415);
	}

	static boolean isMessageType(int type) {
		return type == 59 || 2 == type || type == 8 || 17 == type || type == 15 || type == 16 || 58 == type;
	}

	public static String getDisplayName(Descriptor descriptor) {
		// Returns an empty string rather than null when disabled or when descriptor is null.
		if (!disabled && descriptor != null) {
			return descriptor.key5;
		}
		return "";
	}

	public static boolean containsPlayer(int key) {
		for (Descriptor descriptor = (Descriptor) activeSession.first(647671430); descriptor != null; descriptor = (Descriptor) activeSession.next(2142418103)) {
			// Only descriptors whose position passes isTrackedType are compared. The int key is
			// widened to long before it is compared with the scaled duration.
			if (ChatFilter.isTrackedType(1662330863 * descriptor.position, 1942739346) && key == descriptor.duration * -5094298720498157989L) {
				return true;
			}
		}
		return false;
	}

}
