/*
 * Decodes a definition from a byte stream of opcode-tagged fields and turns stored definitions
 * into scene nodes. It also holds one per-call update routine for zoom, camera panning, marker
 * timers and hover menus. readState, writeState and readPayload each read an unsigned byte opcode,
 * stop at 0, and hand any other opcode to readOpcode, which fills mainId, childIds, tagId,
 * colorSet or heightScale. The buildRecord methods look a definition up by id in one store,
 * resolve each child id in a second store into a ModelShadow, and wrap the result with the
 * caller's position in a SceneNode2. updateCamera works on shared static game state and takes its
 * hover test point from its arguments.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * The NodeListener callbacks, reset and setMode leave the instance unchanged; its fields are
 * filled by the opcode readers.
 */
public class ConfigDefinition3 implements Persistable, NodeListener {
	/**
	 * Null until opcode 2 is read, and while null buildRecord passes null shadows to SceneNode2;
	 * the length comes from one unsigned byte, so 0 to 255 entries, each an unsigned short.
	 */
	int[] childIds;
	int tagId;
	/**
	 * Holds the opcode 1 unsigned short times a fixed multiplier; buildRecord multiplies by its
	 * own constant before passing it on, so changing one constant without the other changes what
	 * SceneNode2 receives.
	 */
	int mainId;
	/**
	 * Stays ToggleState.OFF unless opcode 4 selects another mode by id.
	 */
	ToggleState colorSet;
	/**
	 * Set by opcode 5 from a nullable smart value, stored scaled in the same way as mainId.
	 */
	int heightScale;
	static int sharedState;

	/**
	 * The store results are cast, so an entry that is not a ConfigDefinition3 or LiveStreamInfo
	 * fails with ClassCastException. Shadows keep child order: childIds {7, 9} gives shadows[0]
	 * from record 7 and shadows[1] from record 9.
	 */
	public static SceneNode2 buildRecord(int id, int posX, int posY, int posZ, Slots configStore, Slots recordStore) {
		ModelShadow[] shadows = null;
		ConfigDefinition3 def = (ConfigDefinition3) configStore.get(id, (byte) 31);

		// An absent child list leaves shadows null, while a read count of 0 gives an empty array.
		if (null != def.childIds) {
			shadows = new ModelShadow[def.childIds.length];

			for (int idx = 0; idx < shadows.length; idx++) {
				LiveStreamInfo liveStream = (LiveStreamInfo) recordStore.get(def.childIds[idx], (byte) 104);
				shadows[idx] = new ModelShadow(
						-726585177 * liveStream.offsetX,
						liveStream.offsetY * -2031777409,
						-1264367671 * liveStream.offsetZ,
						-1805219283 * liveStream.rotationX,
						1894138079 * liveStream.rotationY,
						liveStream.rotationZ * 1102274445,
						1688461243 * liveStream.scale,
						liveStream.flags,
						1172139307 * liveStream.minDistance,
						liveStream.maxDistance * 943542405,
						-2141523559 * liveStream.colour
				);
			}
		}

		return new SceneNode2(
				355018793 * def.mainId,
				shadows,
				-950149421 * def.tagId,
				posX,
				posY,
				posZ,
				def.colorSet,
				def.heightScale * -642242719
		);
	}

	@Override
	public void reset() {
	}

	/**
	 * Opcodes outside 1 to 6 read nothing, and any RuntimeException is rethrown through
	 * ErrorWrapper with a label for this method.
	 */
	void readOpcode(BufferReader reader, int opcode, int extra) {
		try {
			if (1 == opcode) {
				mainId = reader.readUnsignedShort((byte) 0) * 898954265;
			} else if (2 == opcode) {
				// The count byte comes first, then that many unsigned shorts; a count of 0 leaves
				// an empty array, not null.
				childIds = new int[reader.readUnsignedByte(742585641)];

				for (int j = 0; j < childIds.length; j++) {
					childIds[j] = reader.readUnsignedShort((byte) 0);
				}
			} else if (opcode == 3) {
				this.tagId = reader.readUnsignedByte(1206327358) * -1610208933;
			} else if (4 == opcode) {
				// The byte read here is an id that findById resolves against the default mode
				// list, and the result is cast to ToggleState.
				colorSet = (ToggleState) RenderBenchmark.findById(StoreBase.
						defaultModes((byte) 57), reader.readUnsignedByte(2113956121), (byte) 3);
			} else if (5 == opcode) {
				this.heightScale = reader.readUnsignedSmartNullable(-988690461) * -1329283935;
			} else if (opcode == 6) {
				// The value is consumed only so the next opcode starts at the right byte; nothing
				// is stored.
				reader.readUnsignedSmartNullable(671329979);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ug.g(").append(')').toString());
		}
	}

	@Override
	public void onUpdate(int index, int value) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ug.s(").append(')').toString());
		}
	}

	@Override
	public void writeState(BufferReader reader) {
		int opcode;
		do {
			opcode = reader.readUnsignedByte(1665531872);
			if (0 == opcode) {
				return;
			}

			this.readOpcode(reader, opcode, 968168461);
		} while (true);

	}
	/**
	 * Defaults are stored in the same scaled form that the opcode readers write, so unset fields
	 * pass through buildRecord's multipliers like read ones.
	 */
	ConfigDefinition3() {
		try {
			this.mainId = -898954265;
			this.tagId = 1610208933;
			this.colorSet = ToggleState.OFF;
			this.heightScale = 1329283935;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ug.<init>(").append(')').toString());
		}
	}

	@Override
	public void readState(BufferReader reader) {
		// Same 0-terminated loop as writeState and readPayload, without exception wrapping around
		// the loop.
		for (int opcode = reader.readUnsignedByte(1588780068); 0 != opcode; opcode = reader.readUnsignedByte(1588780068)) {
			this.readOpcode(reader, opcode, 968168461);
		}

	}
	@Override
	public void setMode(int mode) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ug.i(").append(')').toString());
		}
	}

	@Override
	public void onRemove(int index) {
	}

	@Override
	public void onAdd(int index) {
	}

	/**
	 * Same field decoding as readOpcode, but RuntimeExceptions propagate unwrapped.
	 */
	void readField(BufferReader reader, int opcode) {
		if (1 == opcode) {
			mainId = reader.readUnsignedShort((byte) 0) * 898954265;
		} else if (2 == opcode) {
			childIds = new int[reader.readUnsignedByte(601854827)];

			for (int j = 0; j < childIds.length; j++) {
				childIds[j] = reader.readUnsignedShort((byte) 0);
			}
		} else if (opcode == 3) {
			this.tagId = reader.readUnsignedByte(1473106566) * -1610208933;
		} else if (4 == opcode) {
			colorSet = (ToggleState) RenderBenchmark.findById(StoreBase.
					defaultModes((byte) 49), reader.readUnsignedByte(1305688010), (byte) -36);
		} else if (5 == opcode) {
			heightScale = reader.readUnsignedSmartNullable(-1218497784) * -1329283935;
		} else if (opcode == 6) {
			reader.readUnsignedSmartNullable(953789644);
		}
	}

	/**
	 * Identical decoding to readField, differing only in the constant arguments passed to the
	 * reader.
	 */
	void readFieldFallback(BufferReader reader, int opcode) {
		if (1 == opcode) {
			mainId = reader.readUnsignedShort((byte) 0) * 898954265;
		} else if (2 == opcode) {
			childIds = new int[reader.readUnsignedByte(403236733)];

			for (int j = 0; j < childIds.length; j++) {
				childIds[j] = reader.readUnsignedShort((byte) 0);
			}
		} else if (opcode == 3) {
			this.tagId = reader.readUnsignedByte(1597943080) * -1610208933;
		} else if (4 == opcode) {
			colorSet = (ToggleState) RenderBenchmark.findById(StoreBase.
					defaultModes((byte) 59), reader.readUnsignedByte(1857209663), (byte) 4);
		} else if (5 == opcode) {
			heightScale = reader.readUnsignedSmartNullable(-1571684815) * -1329283935;
		} else if (opcode == 6) {
			reader.readUnsignedSmartNullable(-1701834570);
		}
	}

	@Override
	public void readPayload(BufferReader reader, byte b) {
		try {
			int opcode;
			do {
				opcode = reader.readUnsignedByte(698854993);
				if (0 == opcode) {
					return;
				}

				this.readOpcode(reader, opcode, 968168461);
			} while (true);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ug.x(").append(')').toString());
		}

	}

	/**
	 * Same lookup and construction as buildRecord; only the byte arguments given to the two stores
	 * differ.
	 */
	public static SceneNode2 buildRecordAlt(int id, int posX, int posY, int posZ, Slots configStore, Slots recordStore) {
		ModelShadow[] shadows = null;
		ConfigDefinition3 def = (ConfigDefinition3) configStore.get(id, (byte) 122);

		if (null != def.childIds) {
			shadows = new ModelShadow[def.childIds.length];

			for (int idx = 0; idx < shadows.length; idx++) {
				LiveStreamInfo liveStream = (LiveStreamInfo) recordStore.get(def.childIds[idx], (byte) 89);
				shadows[idx] = new ModelShadow(
						-726585177 * liveStream.offsetX,
						liveStream.offsetY * -2031777409,
						-1264367671 * liveStream.offsetZ,
						-1805219283 * liveStream.rotationX,
						1894138079 * liveStream.rotationY,
						liveStream.rotationZ * 1102274445,
						1688461243 * liveStream.scale,
						liveStream.flags,
						1172139307 * liveStream.minDistance,
						liveStream.maxDistance * 943542405,
						-2141523559 * liveStream.colour
				);
			}
		}

		return new SceneNode2(
				355018793 * def.mainId,
				shadows,
				-950149421 * def.tagId,
				posX,
				posY,
				posZ,
				def.colorSet,
				def.heightScale * -642242719
		);
	}

	/**
	 * Same lookup and construction as buildRecord; only the byte arguments given to the two stores
	 * differ.
	 */
	public static SceneNode2 buildRecordLegacy(int id, int posX, int posY, int posZ, Slots configStore, Slots recordStore) {
		ModelShadow[] shadows = null;
		ConfigDefinition3 def = (ConfigDefinition3) configStore.get(id, (byte) 88);

		if (null != def.childIds) {
			shadows = new ModelShadow[def.childIds.length];

			for (int idx = 0; idx < shadows.length; idx++) {
				LiveStreamInfo liveStream = (LiveStreamInfo) recordStore.get(def.childIds[idx], (byte) 111);
				shadows[idx] = new ModelShadow(
						-726585177 * liveStream.offsetX,
						liveStream.offsetY * -2031777409,
						-1264367671 * liveStream.offsetZ,
						-1805219283 * liveStream.rotationX,
						1894138079 * liveStream.rotationY,
						liveStream.rotationZ * 1102274445,
						1688461243 * liveStream.scale,
						liveStream.flags,
						1172139307 * liveStream.minDistance,
						liveStream.maxDistance * 943542405,
						-2141523559 * liveStream.colour
				);
			}
		}

		return new SceneNode2(
				355018793 * def.mainId,
				shadows,
				-950149421 * def.tagId,
				posX,
				posY,
				posZ,
				def.colorSet,
				def.heightScale * -642242719
		);
	}

	/**
	 * Each call runs four steps in order: zoom easing, a camera pan toward a pending target,
	 * countdown of two marker timer maps, then hover handling at (screenX, screenY).
	 */
	static final void updateCamera(int screenX, int screenY, int mode) {
		try {
			// Zoom moves by 1/30 of its current value per call, so it eases in: 300 toward 600
			// becomes 310, then about 320.33, and the clamp stops it from overshooting the target.
			if (GameState.zoomCurrent < GameState.zoomTarget) {
				GameState.zoomCurrent = (float)((double)GameState.zoomCurrent + (double)GameState.zoomCurrent / 30.0D);
				if (GameState.zoomCurrent > GameState.zoomTarget) {
					GameState.zoomCurrent = GameState.zoomTarget;
				}

				// Scroll offsets are clamped and the mask table rebuilt only on calls where zoom
				// actually changed.
				SpriteButton.clampScrollOffsets(402874288);
				// Built from the eased value, so every step uses the current zoom:
				// current 512 gives 256.
				GameState.zoomHalf = (int)GameState.zoomCurrent >> 1;
				GameState.zoomScale = MaskRenderer.buildMaskTable(GameState.zoomHalf, -981402506);
			} else if (GameState.zoomCurrent > GameState.zoomTarget) {
				// Shrinking uses the same 1/30 step downward: 600 toward 300 becomes 580.
				GameState.zoomCurrent = (float)((double)GameState.zoomCurrent - (double)GameState.zoomCurrent / 30.0D);
				if (GameState.zoomCurrent < GameState.zoomTarget) {
					GameState.zoomCurrent = GameState.zoomTarget;
				}

				SpriteButton.clampScrollOffsets(155857639);
				GameState.zoomHalf = (int)GameState.zoomCurrent >> 1;
				GameState.zoomScale = MaskRenderer.buildMaskTable(GameState.zoomHalf, 1112921610);
			}

			// Panning runs only while neither pending coordinate, after its multiplier, equals -1.
			if (-1 != 1879394425 * GameState.pendingCameraX && 1024509339 * GameState.pendingCameraY != -1) {
				// Each axis moves by the remaining distance divided by min(speed, |distance|), so
				// a step is about distance/speed and at least 1 in magnitude. With a scaled
				// flagKeyC of 8, a distance of 100 moves 12 and a distance of 5 moves 1. This
				// expects a positive flagKeyC.
				int dx = GameState.pendingCameraX * 1879394425 - -2041190665 * NewsLoader.loadCounter;
				if (0 != dx) {
					dx /= Math.min(1341629785 * GameState.flagKeyC, Math.abs(dx));
				}

				int dy = 1024509339 * GameState.pendingCameraY - 1537852585 * CameraView.count;
				if (0 != dy) {
					dy /= Math.min(1341629785 * GameState.flagKeyC, Math.abs(dy));
				}

				// Both steps are computed from the old positions before either position is written
				// back.
				NewsLoader.loadCounter = (NewsLoader.loadCounter * -2041190665 + dx) * 895924935;
				CameraView.count = (dy + CameraView.count * 1537852585) * 1032920985;
				// When neither axis moved on this call, both pending coordinates are overwritten
				// with fixed constants.
				if (0 == dx && dy == 0) {
					GameState.pendingCameraX = -2113315273;
					GameState.pendingCameraY = 1878517613;
				}

				SpriteButton.clampScrollOffsets(2017109333);
			}

			// Each call subtracts a fixed step from every timer's index and tests it for zero
			// after its multiplier. At zero the entry is dropped if its scaled count is 1 or less
			// and no scene is active; otherwise the count is lowered and the index restarts from
			// defaultDuration. Removal goes through the iterator so the map can change during the
			// loop.
			Iterator iterator = GameState.markerPositionTimes.entrySet().iterator();

			Map.Entry entry;
			while (iterator.hasNext()) {
				entry = (Map.Entry) iterator.next();
				ScriptOps8 timer = (ScriptOps8) entry.getValue();
				timer.index -= 295698351;
				if (0 == timer.index * -1706641585) {
					if (-1985821047 * timer.count <= 1 && !GameState.sceneActive) {
						iterator.remove();
					} else {
						timer.count -= 448303033;
						timer.index = GameState.defaultDuration * 424922397;
					}
				}
			}

			// The same countdown and removal rule applied to markerTypeTimes.
			iterator = GameState.markerTypeTimes.entrySet().iterator();

			while (iterator.hasNext()) {
				entry = (Map.Entry) iterator.next();
				ScriptOps8 timer = (ScriptOps8) entry.getValue();
				timer.index -= 295698351;
				if (timer.index * -1706641585 == 0) {
					if (timer.count * -1985821047 <= 1 && !GameState.sceneActive) {
						iterator.remove();
					} else {
						timer.count -= 448303033;
						timer.index = 424922397 * GameState.defaultDuration;
					}
				}
			}

			// Hover handling needs the enabled flag and an existing cache; each cached region's
			// node is fetched from nodeStore by its owner's key.
			if (GameState.hoverActionsEnabled && null != LiveStreamInfo.cache) {
				for (RegionBounds currentCacheItem = (RegionBounds) LiveStreamInfo.cache.getFirst(647671430); null != currentCacheItem; currentCacheItem = (RegionBounds) LiveStreamInfo.cache.getNext(292776142)) {
					WidgetNode node = (WidgetNode) GameState.nodeStore.get(-423180189
							* currentCacheItem.owner.key, (byte) 118);
					// Inside the bounds, action entries are queued from slot 4 down to slot 0 with
					// codes 1012 down to 1008, and null slots are skipped.
					if (currentCacheItem.inBoundsChecked(screenX, screenY, -71102031)) {
						if (null != node.actions) {
							if (node.actions[4] != null) {
								MessageQueue.enqueueMessage(node.actions[4], node.examineText, -1, 1012, -1,
										-423180189 * currentCacheItem.owner.key, 1983337063 * node.rotationOffset,
										0, true, false, currentCacheItem.owner.key * -423180189, false, (byte) -23);
							}

							if (null != node.actions[3]) {
								MessageQueue.enqueueMessage(node.actions[3], node.examineText, -1, 1011, -1,
										-423180189 * currentCacheItem.owner.key, 1983337063 * node.rotationOffset,
										0, true, false, -423180189 * currentCacheItem.owner.key, false, (byte) -33);
							}

							if (node.actions[2] != null) {
								MessageQueue.enqueueMessage(node.actions[2], node.examineText, -1, 1010, -1,
										currentCacheItem.owner.key * -423180189, node.rotationOffset * 1983337063, 0,
										true, false, -423180189 * currentCacheItem.owner.key, false, (byte) -29);
							}

							if (null != node.actions[1]) {
								MessageQueue.enqueueMessage(node.actions[1], node.examineText, -1, 1009, -1,
										-423180189 * currentCacheItem.owner.key, node.rotationOffset * 1983337063, 0,
										true, false, -423180189 * currentCacheItem.owner.key, false, (byte) -17);
							}

							if (null != node.actions[0]) {
								MessageQueue.enqueueMessage(node.actions[0], node.examineText, -1, 1008, -1,
										currentCacheItem.owner.key * -423180189, 1983337063 * node.rotationOffset, 0, true,
										false, -423180189 * currentCacheItem.owner.key, false, (byte) -59);
							}
						}

						// The owner's active flag makes HOVER_START fire only on the first inside
						// call; HOVER then fires on that call and on every later inside call.
						// Leaving fires HOVER_END once and clears the flag.
						if (!currentCacheItem.owner.active) {
							currentCacheItem.owner.active = true;
							Display.notifyAction(ActionSource.HOVER_START, currentCacheItem.owner.key * -423180189,
									1983337063 * node.rotationOffset, (byte) -3);
						}

						if (currentCacheItem.owner.active) {
							Display.notifyAction(ActionSource.HOVER, currentCacheItem.owner.key * -423180189,
									node.rotationOffset * 1983337063, (byte) -20);
						}
					} else if (currentCacheItem.owner.active) {
						currentCacheItem.owner.active = false;
						Display.notifyAction(ActionSource.HOVER_END, currentCacheItem.owner.key * -423180189,
								node.rotationOffset * 1983337063, (byte) 19);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ug.dz(").append(')').toString());
		}

	}
}
