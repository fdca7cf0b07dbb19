package com.allabex;

import java.awt.Component;

public abstract class KeyboardSource {
	static final int VALUE_27 = 27;
	static final int VALUE_72 = 72;
	static final int VALUE_2 = 2;
	static final int VALUE_3 = 3;
	static final int VALUE_4 = 4;
	static final int VALUE_5 = 5;
	static final int VALUE_6 = 6;
	static final int VALUE_7 = 7;
	public static final int VALUE_81 = 81;
	static final int VALUE_9 = 9;
	static final int VALUE_34 = 34;
	static final int VALUE_32 = 32;
	static final int VALUE_10 = 10;
	static final int VALUE_16 = 16;
	static final int VALUE_35 = 35;
	static final int VALUE_36 = 36;
	static final int VALUE_138 = 138;
	static final int VALUE_1 = 1;
	static final int VALUE_21 = 21;
	static final int VALUE_22 = 22;
	static final int VALUE_73 = 73;
	static final int VALUE_24 = 24;
	static final int VALUE_100 = 100;
	static final int VALUE_26 = 26;
	public static final int VALUE_99 = 99;
	static final int VALUE_17 = 17;
	static final int VALUE_33 = 33;
	static final int VALUE_20 = 20;
	public static final int VALUE_67 = 67;
	static final int VALUE_153 = 153;
	static final int VALUE_37 = 37;
	static final int VALUE_38 = 38;
	static final int VALUE_150 = 150;
	static final int VALUE_40 = 40;
	static final int VALUE_41 = 41;
	static final int VALUE_58 = 58;
	static final int VALUE_43 = 43;
	static final int VALUE_48 = 48;
	public static final int VALUE_83 = 83;
	static final int VALUE_50 = 50;
	static final int VALUE_88 = 88;
	static final int VALUE_13 = 13;
	static final int VALUE_53 = 53;
	static final int VALUE_54 = 54;
	static final int VALUE_55 = 55;
	static final int VALUE_11 = 11;
	static final int VALUE_57 = 57;
	static final int VALUE_18 = 18;
	static final int VALUE_64 = 64;
	static final int VALUE_65 = 65;
	public static final int VALUE_66 = 66;
	static final int VALUE_12 = 12;
	static final int VALUE_68 = 68;
	static final int VALUE_69 = 69;
	static final int VALUE_70 = 70;
	static final int VALUE_71 = 71;
	static final int VALUE_51 = 51;
	static final int VALUE_151 = 151;
	public static final int VALUE_82 = 82;
	static final int VALUE_49 = 49;
	static final int VALUE_52 = 52;
	static final int VALUE_135 = 135;
	public static final int VALUE_84 = 84;
	public static final int VALUE_85 = 85;
	public static final int VALUE_86 = 86;
	static final int VALUE_59 = 59;
	static final int VALUE_74 = 74;
	public static final int VALUE_28 = 28;
	static final int VALUE_87 = 87;
	static final int VALUE_128 = 128;
	static final int VALUE_89 = 89;
	static final int VALUE_90 = 90;
	static final int VALUE_19 = 19;
	public static final int VALUE_96 = 96;
	public static final int VALUE_97 = 97;
	public static final int VALUE_98 = 98;
	public static final int VALUE_80 = 80;
	static final int VALUE_39 = 39;
	static final int VALUE_25 = 25;
	public static final int VALUE_102 = 102;
	static final int VALUE_8 = 8;
	public static final int VALUE_104 = 104;
	static final int VALUE_23 = 23;
	public static final int VALUE_105 = 105;
	static final int VALUE_129 = 129;
	static final int VALUE_130 = 130;
	static final int VALUE_131 = 131;
	public static final int VALUE_101 = 101;
	static final int VALUE_133 = 133;
	static final int VALUE_134 = 134;
	static final int VALUE_91 = 91;
	static final int VALUE_136 = 136;
	static final int VALUE_137 = 137;
	static final int VALUE_132 = 132;
	static final int VALUE_139 = 139;
	static final int VALUE_140 = 140;
	static final int VALUE_141 = 141;
	static final int VALUE_142 = 142;
	static final int VALUE_143 = 143;
	static final int VALUE_42 = 42;
	static final int VALUE_56 = 56;
	static final int VALUE_152 = 152;
	public static final int VALUE_103 = 103;
	static final int VALUE_160 = 160;
	static final int VALUE_161 = 161;
	static final int VALUE_162 = 162;

	public abstract void setPlane(int plane);

	public abstract void setMode(byte mode);

	KeyboardSource() {
		try {
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ua.<init>(" + ')');
		}

	}

	public abstract BufferAccessor getSlot(int i);

	public abstract void reset();

	public abstract BufferAccessor getCurrent();

	public abstract BufferAccessor getNext();

	public static KeyboardSource create(Component component) {
		return new ComponentKeyboardInput(component);
	}

	public abstract boolean isPressed(int i);

	public abstract void clearAll();

	public abstract boolean isKeyDown(int x, int y);

	public abstract void flush();

	public abstract void commit();

	public abstract BufferAccessor getPrevious();

	static PayloadKind[] getAllKinds(int dummy) {
		try {
			return new PayloadKind[]{PayloadKind.KIND_0, PayloadKind.KIND_1, PayloadKind.KIND_2, PayloadKind.KIND_4, PayloadKind.KIND_6, PayloadKind.KIND_7, PayloadKind.KIND_8, PayloadKind.KIND_9, PayloadKind.KIND_10, PayloadKind.KIND_11, PayloadKind.KIND_12, PayloadKind.KIND_13, PayloadKind.KIND_14, PayloadKind.KIND_15, PayloadKind.KIND_16};
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ua.x(" + ')');
		}
	}

	static final void decrementCounter(ScriptState script, int dummy) {
		try {
			script.objectStackSize -= 489510131;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ua.an(" + ')');
		}
	}

	/**
	 * A null ids or counts array clears all three tables together, so they are always either all
	 * set or all null.
	 */
	public static void initTables(int[] ids, int[] counts, byte dummy) {
		try {
			if (ids != null && counts != null) {
				BufferSizeTable.sizes = ids;
				// One used-count slot and one buffer row per id, so all three arrays share the
				// length of ids.
				BufferPool2.bufferCounts = new int[ids.length];
				BufferPoolStore.buffers = new byte[ids.length][][];

				// Counts must be at least as long as ids, and each entry must be non-negative, or
				// the allocation below throws.
				for (int index = 0; index < BufferSizeTable.sizes.length; ++index) {
					BufferPoolStore.buffers[index] = new byte[counts[index]][];
				}
			} else {
				BufferSizeTable.sizes = null;
				BufferPool2.bufferCounts = null;
				BufferPoolStore.buffers = (byte[][][]) null;
			}

		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ua.x(" + ')');
		}
	}

	/**
	 * True only for states 14 and 0.
	 */
	static boolean isLoginState(int state, byte dummy) {
		try {
			return 14 == state || 0 == state;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ua.eb(" + ')');
		}
	}

	/**
	 * Draws nothing when there is no active npc, and returns early when a shape-type component has
	 * no overlay.
	 */
	static void drawMinimapOverlay(AbstractRenderer2 renderer, ComponentNode componentState, int x, int y, int plane) {
		try {
			if (CipherUtils.localPlayer == null) {
				return;
			}

			renderer.endBatchFast();
			PacketBuilder pkt = null;
			Sprite sprite = null;
			// Type 5 components take their mask from the overlay, whose size must match the
			// component's width and height exactly.
			if (componentState.formatVersion * 657656837 == 5) {
				pkt = componentState.buildTexturedModel(renderer, (byte) 28);
				if (pkt == null) {
					return;
				}

				sprite = pkt.sprite;
				if (381943703 * pkt.width != 973396559 * componentState.spareCounterD || pkt.height * -982714459 != componentState.spareCounterS * 1012315125) {
					throw new IllegalStateException("");
				}
			}

			renderer.setClip(x, y, 973396559 * componentState.spareCounterD + x, 1012315125 * componentState.spareCounterS + y);
			// In modes 2 and 5, or with no minimap, only the masked fill is drawn, and only when a
			// sprite exists.
			if (2 != MinimapRenderer.mapState * 1208991963 && 5 != MinimapRenderer.mapState * 1208991963 && StorageType.minimapSprite != null) {
				renderer.setDrawBuffers(MinimapRenderer.savedViewport);
				renderer.beginFrame();
				PackedTile drawPos = client.world.getBaseTile(241428726);
				int centerX;
				int centerY;
				int angle;
				int zoom;
				// Type counter 5 centres on the free focus point with fixed zoom 4096; otherwise
				// the map follows the active npc.
				if (5 == DynamicWallDecor.instanceCount * -2137120201) {
					centerX = client.cameraX * -816060043;
					centerY = 672536511 * client.cameraZ;
					// Angles wrap to the range 0 to 16383 by masking with 16383.
					angle = (int)(-client.yaw) & 16383;
					zoom = 4096;
				} else {
					Vector3 playerPos = CipherUtils.localPlayer.getWorldTransform().translation;
					centerX = (int)playerPos.x;
					centerY = (int)playerPos.z;
					if (6 == -2137120201 * DynamicWallDecor.instanceCount) {
						// The yaw is scaled to angle units before the offset is added, then masked
						// into the same range.
						angle = (int)(-(TileScanner.camera.getYaw(-2067324279) * 2607.5945876176133D)) + -505467627 * client.cameraYaw & 16383;
					} else {
						angle = -505467627 * client.cameraYaw + (int)(-client.yaw) & 16383;
					}

					zoom = 4096 - 1614634480 * client.zoom;
				}

				// Scene coordinates are divided by 128 to get tiles, then offset by 48; Y is
				// flipped against the scene height, so larger world Y moves up the map.
				int mapX = 48 + centerX / 128;
				int mapY = 48 + 4 * client.world.getSizeY(-848817166) - centerY / 128;
				if (sprite != null) {
					StorageType.minimapSprite.drawRotatedModelAlt((float)x + (float)(973396559 * componentState.spareCounterD) / 2.0F, (float)y + (float)(componentState.spareCounterS * 1012315125) / 2.0F, mapX, mapY, zoom, angle << 2, sprite, x, y);
				} else {
					StorageType.minimapSprite.drawRotatedSprite((float)x + (float)(973396559 * componentState.spareCounterD) / 2.0F, (float)y + (float)(1012315125 * componentState.spareCounterS) / 2.0F, mapX, mapY, zoom, angle << 2, 1, -1, 1);
				}

				PairTable nodes = client.world.getPairTable(-1852927603);

				int nodeScreenX;
				for (IntNode minimapNode = (IntNode)MinimapRenderer.pendingLocs.previousNode(647671430); null != minimapNode; minimapNode = (IntNode)MinimapRenderer.pendingLocs.cursorPrevious(-525427175)) {
					int nodeIndex = minimapNode.value * -135840671;
					// Node keys pack X in bits 14 to 27 and Y in the low 14 bits, made relative to
					// the scene base.
					int nodeX = (nodes.keys[nodeIndex] >> 14 & 16383) - -860475229 * drawPos.tileX;
					int nodeY = (nodes.keys[nodeIndex] & 16383) - drawPos.tileY * 1516865581;
					// Each tile is 4 pixels wide, and the added 2 centres the icon in its tile.
					nodeScreenX = 4 * nodeX + 2 - centerX / 128;
					int nodeScreenY = 4 * nodeY + 2 - centerY / 128;
					NodeRecord.drawShapeOutline(renderer, sprite, componentState, x, y, nodeScreenX, nodeScreenY, nodes.values[nodeIndex], 210141467);
				}

				int iconIdx;
				int iconX;
				int iconY;
				for (iconIdx = 0; iconIdx < 1047435781 * MinimapRenderer.pendingCount; ++iconIdx) {
					iconX = MinimapRenderer.pendingX[iconIdx] * 4 + 2 - centerX / 128;
					iconY = MinimapRenderer.pendingY[iconIdx] * 4 + 2 - centerY / 128;
					ServerChecks markerType = (ServerChecks)client.world.getLocCache(404226808).getEntry(MinimapRenderer.pendingLocIds[iconIdx], (byte) 75);
					// Transformable markers are resolved against current variables and skipped
					// when the result is missing or has icon id -1.
					if (markerType.modelChoices != null) {
						markerType = markerType.getTransformedDefinition(RootSolver.stateSetter, RootSolver.stateSetter, 76131786);
						if (null == markerType || -1 == 876486347 * markerType.contrast) {
							continue;
						}
					}

					NodeRecord.drawShapeOutline(renderer, sprite, componentState, x, y, iconX, iconY, 876486347 * markerType.contrast, 210141467);
				}

				for (TileScanner searchPos = (TileScanner)client.markers.head(-1334088263); searchPos != null; searchPos = (TileScanner)client.markers.advance(-1284575157)) {
					// Bits 28 and 29 of the packed coordinates hold the plane; only hints on the
					// current plane are drawn.
					iconIdx = (int)(searchPos.key * 8419215620318815229L >> 28 & 3L);
					if (iconIdx == -662318807 * MinimapRenderer.selectedPlane) {
						iconX = (int)(8419215620318815229L * searchPos.key & 16383L) - -860475229 * drawPos.tileX;
						iconY = (int)(8419215620318815229L * searchPos.key >> 14 & 16383L) - 1516865581 * drawPos.tileY;
						ReleaseRegistry.drawModelOverlay(componentState, sprite, x, y, 4 * iconX + 2 - centerX / 128, 2 + iconY * 4 - centerY / 128, PortResolver.markerModels[0], -207884344);
					}
				}

				MinimapRenderer2.drawMinimapIcons(renderer, centerX, centerY, componentState, sprite, x, y, 817533333);
				ServiceType.drawPlayers(centerX, centerY, componentState, sprite, x, y, (short) 28842);
				SkinDefinition.drawMinimapMarkers(centerX, centerY, componentState, pkt, x, y, 1726316697);
				if (5 != DynamicWallDecor.instanceCount * -2137120201) {
					// A flag X of -1 means no flag is set; the position is shifted by the npc's
					// size so the flag sits at its centre.
					if (MinimapRenderer.arrowOffsetX * -300279827 != -1) {
						iconX = -1201119308 * MinimapRenderer.arrowOffsetX + 2 - centerX / 128 + 2 * (CipherUtils.localPlayer.getLevel((byte) 64) - 1);
						iconY = 2 + -1817557060 * MinimapRenderer.arrowOffsetY - centerY / 128 + (CipherUtils.localPlayer.getLevel((byte) 122) - 1) * 2;
						Renderer.drawRotatedWidget(componentState, sprite, x - -919326843 * TooltipRenderer.spareInt, y - 1506687557 * PlayerMapCache.sharedIndex, iconX, iconY, SceneSettings.rotatedModels[MinimapRenderer.flipArrow ? 1 : 0], 100.0D, SortOrder.ORDER_DEFAULT, TypeCode.defaultKind, -1651501891);
					}

					// Draws the 3 by 3 centre dot, one pixel left of and above the component
					// centre.
					if (!CipherUtils.localPlayer.storageType.isNotDefault((byte) 119)) {
						renderer.fillRectangleDefault(x + 973396559 * componentState.spareCounterD / 2 - 1, 1012315125 * componentState.spareCounterS / 2 + y - 1, 3, 3, -1, (byte) 896815788);
					}
				}

				// Copies back only the clip rectangle set up before drawing began.
				renderer.blitRegion(MinimapRenderer.savedViewport[0], MinimapRenderer.savedViewport[1], MinimapRenderer.savedViewport[2], MinimapRenderer.savedViewport[3]);
			} else {
				if (sprite == null) {
					return;
				}

				renderer.fillMasked(-16777216, sprite, x, y);
			}

		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ua.b(" + ')');
		}
	}

	/**
	 * Returns 1 or 0 for the matching slot, checking A, then B, then C, and -1 when no slot
	 * matches.
	 */
	public static int getBooleanFlag(int slot, byte dummy) {
		try {
			if (slot == WorldMapRenderer.settingKeyC * -1681841947) {
				return WorldMapRenderer.flagC ? 1 : 0;
			} else if (slot == 587764841 * WorldMapRenderer.settingKeyA) {
				return WorldMapRenderer.flagA ? 1 : 0;
			} else {
				return slot == WorldMapRenderer.settingKeyB * 685710041 ? (WorldMapRenderer.flagB ? 1 : 0) : -1;
			}
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ua.ep(" + ')');
		}
	}

	static final void callScriptFunction(ScriptState script, byte dummy) {
		try {
			// Pops the function id off the int stack before dispatch.
			int functionId = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
			// the upper 16 bits of the id select the handler table
			RequirementChecker.setStringField(ComponentLookup.getComponent(functionId, 1178200498), Lookup.params[functionId >> 16], script, -973972346);
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "ua.kx(" + ')');
		}
	}
}
