/*
 * Holds one player's client-side state, decoded from update buffers, and turns it into drawn and
 * pickable models. readFullUpdate rewinds its buffer to 0 and reads a flags byte, optional prefix
 * and suffix text, a skin byte, the appearance block (through readAppearance, which fills
 * appearance via setState), a name, the pending fields and an optional stat block; readSlots fills
 * eight id/value slots from a separate buffer. hasModel builds modelParts[0] from appearance. The
 * build and pick methods call hasModel first, and the draw methods call it when not loaded; each
 * of them nulls every modelParts entry afterwards. moveToTile either queues a waypoint with
 * pushWaypoint or places the actor directly with teleportTo. Many members have lettered twins that
 * repeat the same steps, many of them without the ErrorWrapper wrapping.
 */
package unnamed;

/**
 * The path arrays, transform, modelParts, renderChains, animation slots and movementCallback used
 * below are read and written through Actor.
 */
public class PlayerEntity extends Actor {

	/**
	 * Appended after the name by getChatText; set only when bit 0x80 of a full-update flags byte
	 * is present, otherwise reset to null.
	 */
	String suffixText;

	/**
	 * Used for chat filtering through SocialList.contains and returned when includeAffixes is
	 * false; every full update resets it to baseName.
	 */
	public String displayName;

	/**
	 * Placed before the name by getChatText; read when bit 0x40 of the flags byte is set, else
	 * null.
	 */
	String prefixText;

	/**
	 * Eight per-slot ids filled by readSlots, where index i matches bit i of the mask byte; -1
	 * marks an empty slot.
	 */
	public int[] slotIds2;

	/**
	 * Bit 0 of the full-update flags byte, so only 0 or 1 arrive from there; readAppearance passes
	 * updateMode == 1 to appearance.setState.
	 */
	public byte updateMode;

	/**
	 * Name string read right after the appearance block; returned when includeAffixes is true.
	 */
	public String baseName;

	/**
	 * Zeroed at the start of readAppearance, then set from the byte after an NPC id or from the
	 * last worn item whose group value is nonzero.
	 */
	public int pendingCount;

	/**
	 * Paired with slotIds2 by index: the unsigned short read for each present slot, or -1.
	 */
	public int[] slotValues;

	public int pendingSlot;

	/**
	 * Copied from pendingSlot when flag bit 4 is set, otherwise read from its own byte.
	 */
	public int pendingValue;

	/**
	 * Put back to its constructor value when flag bit 4 is set or when the byte read for it is
	 * 255.
	 */
	public int pendingFlag;

	/**
	 * Null until the first readAppearance; hasModel dereferences it without a check, so every
	 * caller tests it first.
	 */
	public ModelBuilder2 appearance;

	/**
	 * Put back to its constructor value on each moveToTile call.
	 */
	public int idleTicks2;

	public boolean ready;

	/**
	 * When true, hasModel passes no option animation to buildModel and skips updateAttachments.
	 */
	public boolean hidden2;

	/**
	 * statA to statE hold the five values that follow a nonzero stateChanges byte; a change in any
	 * of them, or in stateChanges, fires ContrastSource.triggerEvent.
	 */
	public int statA;

	public int statB;

	public int statC;

	public int statD;

	public int pendingIndex;

	public Priority3 colorSet;

	public int statE;

	/**
	 * Byte read near the end of a full update; zero means no stat block follows and linked state
	 * is released instead.
	 */
	public int stateChanges;

	/**
	 * Looked up from a signed byte in the full update, then forced to DEFAULT when the shared
	 * buffer mode is NONE and the performance level is at least 2.
	 */
	public ScriptOps skin;

	/**
	 * Unsigned short read at the end of readAppearance; getDefinitionId and getSeed return it and
	 * setState receives it.
	 */
	int seed;

	/**
	 * Builds a positioned sound source on this actor's plane: X and Z are the transform position
	 * plus the map base's local X and Y, each multiplied by a fixed factor, and Y is the negated
	 * height. getOverlayAlt, getAmbientSound and getAreaSound compute the same result.
	 */
	@Override
	public SoundCache getColor() {
		Position base = client.GameState.getBase(1434467308);
		return SpotEffect.obtain(plane, (int) getTransform().orientation.posX + base.localX * 1818314240, -(int) getTransform().orientation.posY, (int) getTransform().orientation.posZ + base.localY * -753903104, -399891221);
	}

	/**
	 * Puts every per-player field into its starting state and then empties all eight slots; the
	 * slot arrays are allocated first because clearSlots loops over them.
	 */
	public PlayerEntity(World world, int index) {
		super(world, index, Clock2.systemClock);
		try {
			updateMode = 0;
			slotIds2 = new int[8];
			slotValues = new int[8];
			pendingSlot = 0;
			pendingValue = 0;
			pendingFlag = -1173848235;
			pendingIndex = 0;
			idleTicks2 = 1286390855;
			hidden2 = false;
			pendingCount = 0;
			statA = 245541799;
			statB = 501171745;
			statC = 1766925677;
			statD = -31709115;
			stateChanges = 0;
			statE = 7550239;
			colorSet = Priority3.LOW;
			skin = ScriptOps.DEFAULT;
			ready = false;
			clearSlots((byte) -57);
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown through ErrorWrapper.wrap with a short tag naming
			// this method; the other wrapped methods follow the same pattern.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.<init>(").append(')').toString());
		}
	}

	/**
	 * Reads the appearance block from the buffer's current position. Layout: one or two bytes for
	 * each slot whose kind is not 1, then (only if not transformed into an NPC) a 16-bit
	 * customisation mask with one model per set bit, ten recolour bytes, ten retexture bytes and a
	 * 16-bit seed. The arrays built here are handed to appearance.setState in one call.
	 */
	public void readAppearance(BufferReader buf, byte updateMode, int i) {
		try {
			this.updateMode = updateMode;
			// Stays -1 unless slot 0 carries the 0xFFFF marker; -1 means the player is drawn as
			// itself.
			int npcId = -1;
			pendingCount = 0;
			// All three arrays are sized by the active frame's slot kinds, so a slot index means
			// the same thing in each.
			int[] types = new int[RendererBase.activeFrame.slotKinds.length];
			ModelFrame[] models = new ModelFrame[RendererBase.activeFrame.slotKinds.length];
			ObjectDefinition2[] objDims = new ObjectDefinition2[RendererBase.activeFrame.slotKinds.length];
			for (int slot = 0; slot < RendererBase.activeFrame.slotKinds.length; slot++) {
				// Slots of kind 1 consume no bytes and keep type 0.
				if (1 != RendererBase.activeFrame.slotKinds[slot]) {
					// A zero byte is a one-byte empty slot; any other byte is the high half of a
					// big-endian pair. Example: bytes 0x40 0x05 give value 16389.
					int high = buf.readUnsignedByte(567732927);
					if (high == 0) {
						types[slot] = 0;
					} else {
						int value = (high << 8) + buf.readUnsignedByte(628122076);
						// 65535 in the first slot means the player is shown as an NPC
						if (0 == slot && 65535 == value) {
							// The break stops slot parsing here, and because npcId is no longer -1
							// the customisation mask is skipped as well.
							npcId = buf.readUnsignedSmartNullable(-692983060);
							pendingCount = buf.readUnsignedByte(2053022285) * 429870701;
							break;
						}
						// Values from 16384 up are items tagged with bit 30, and lower values are
						// body kit ids minus 256 tagged with the sign bit. Example: 16389 becomes
						// item 5 | 0x40000000, while 300 becomes 44 | 0x80000000.
						if (value >= 16384) {
							int itemId = value - 16384;
							types[slot] = itemId | 0x40000000;
							objDims[slot] = (ObjectDefinition2) NodeChain.spriteCache.get(itemId, (byte) 33);
							// A nonzero group value overwrites pendingCount, so the last such item
							// in slot order wins.
							int group = objDims[slot].groupValue * 651662235;
							if (0 != group) {
								pendingCount = 429870701 * group;
							}
						} else {
							types[slot] = value - 256 | 0x80000000;
						}
					}
				}
			}
			// Bit n of the mask covers the n-th slot of kind 0, counted over kind-0 slots only;
			// each set bit reads a model through LayerConfig.buildEntity with that slot's item
			// definition, which stays null for non-item slots.
			if (-1 == npcId) {
				int mask = buf.readUnsignedShort((byte) 0);
				int bit = 0;
				for (int slot = 0; slot < RendererBase.activeFrame.slotKinds.length; slot++) {
					if (0 == RendererBase.activeFrame.slotKinds[slot]) {
						if (0 != (mask & 1 << bit)) {
							models[slot] = LayerConfig.buildEntity(objDims[slot], buf, -1405827943);
						}
						// bit advances only on kind-0 slots, so other kinds never consume mask
						// bits.
						bit++;
					}
				}
			}
			// Each recolour byte is replaced by 0 when PlayerSync2.tables is empty or the byte is
			// outside that slot's first row. Example: if tables[2][0] has 5 entries, a byte of 7
			// for slot 2 becomes 0.
			int[] recolours = new int[10];
			for (int slot = 0; slot < 10; slot++) {
				int value = buf.readUnsignedByte(1044092265);
				if (PlayerSync2.tables.length < 1 || value < 0 || value >= PlayerSync2.tables[slot][0].length) {
					value = 0;
				}
				recolours[slot] = value;
			}
			// Retexture bytes are clamped the same way against ModelBuilder2.recolourTable.
			int[] retextures = new int[10];
			for (int slot = 0; slot < 10; slot++) {
				int value = buf.readUnsignedByte(909287178);
				if (ModelBuilder2.recolourTable.length < 1 || value < 0 || value >= ModelBuilder2.recolourTable[slot][0].length) {
					value = 0;
				}
				retextures[slot] = value;
			}
			seed = buf.readUnsignedShort((byte) 0) * 787090935;
			// Created lazily, so hasAppearance stays false and the draw paths do nothing until a
			// full update arrives.
			if (appearance == null) {
				appearance = new ModelBuilder2();
			}
			// The previous NPC id and recolours are captured before setState so they can be
			// compared after it replaces them.
			int lastId = 1124944867 * appearance.replacementId;
			int[] oldRecolours = appearance.variants;
			appearance.setState(getDefinitionId(-1068722569), types, models, recolours, retextures, this.updateMode == 1, npcId, -1144519903);
			// A changed NPC id (to or from none included) snaps the position to the head path
			// tile: tile * 512 plus getLevel * 256 on X and Z. getLevel runs after setState, so it
			// already reflects the new id. Example: pathX[0] = 10 and level 1 give X = 5376.
			if (npcId != lastId) {
				Bounds bounds = Bounds.copy(getTransform().orientation);
				bounds.posX = (pathX[0] << 9) + (getLevel((byte) 74) << 8);
				bounds.posZ = (pathY[0] << 9) + (getLevel((byte) 75) << 8);
				setPosition(bounds);
				bounds.release();
			}
			// Only for the local player, and only once earlier recolours exist: the first
			// differing recolour clears spriteCache once.
			if (-1331401469 * index == 607342813 * client.localPlayerIndex && null != oldRecolours) {
				for (int slot = 0; slot < recolours.length; slot++) {
					if (recolours[slot] != oldRecolours[slot]) {
						NodeChain.spriteCache.clear((byte) 90);
						break;
					}
				}
			}
			if (effectAttachment != null) {
				effectAttachment.reset();
			}
			// An active option animation that the current definition does not list through
			// hasAnimation is stopped and marked inactive.
			if (ClientConfig3.hasSequence((byte) -49) && ClientConfig3.active && !getNpcDefinition(-1434220171).hasAnimation(ClientConfig3.getAnimationId(700409425), -54472270)) {
				ClientConfig3.setAnimation(-1, (byte) 0);
				ClientConfig3.active = false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.gx(").append(')').toString());
		}
	}

	/**
	 * Parses a complete update from byte 0, since position is reset first. Example flags 0x4D: bit
	 * 0 gives mode 1, bit 2 selects the index form of the pending fields, bits 3-5 hold 1 so the
	 * level becomes 2, bit 6 requests a prefix, and bit 7 is clear so there is no suffix.
	 */
	public final void readFullUpdate(BufferReader buf, byte b) {
		try {
			buf.position = 0;
			int flags = buf.readUnsignedByte(1203584579);
			byte mode = (byte) (flags & 1);
			boolean hasIndex = 0 != (flags & 4);
			// The old level comes from super.getLevel, bypassing the NPC override, and is captured
			// before setLevel changes it.
			int oldLevel = super.getLevel((byte) 45);
			setLevel((flags >> 3 & 7) + 1, -30677582);
			boolean hasPrefix = (flags & 0x40) != 0;
			boolean hasSuffix = (flags & 0x80) != 0;
			Bounds bounds = Bounds.copy(getTransform().orientation);
			// Each axis shifts by (new level - old level) * 256 so the actor stays anchored; going
			// from level 1 to 2 adds 256 to X and Z. The new level goes through the overridden
			// getLevel.
			bounds.posX += (float) (getLevel((byte) 125) - oldLevel << 8);
			bounds.posZ += (float) (getLevel((byte) 108) - oldLevel << 8);
			setPosition(bounds);
			bounds.release();
			if (hasPrefix) {
				prefixText = buf.readTaggedString(-178981388);
			} else {
				prefixText = null;
			}
			if (hasSuffix) {
				suffixText = buf.readTaggedString(-1698629427);
			} else {
				suffixText = null;
			}
			// The skin is chosen by Lookup.forId from the next signed byte among all ScriptOps
			// values.
			skin = (ScriptOps) Lookup.forId(ScriptOps.values(-2130111652), buf.readByte((byte) 79), (byte) -126);
			if (GameMode.NONE == SetupLauncher.sharedBuffer && 1603936795 * client.performanceLevel >= 2) {
				skin = ScriptOps.DEFAULT;
			}
			// The appearance block follows the skin byte directly and is read from the current
			// position.
			readAppearance(buf, mode, -1010597510);
			// The name follows the appearance block; displayName restarts equal to it on every
			// full update.
			baseName = buf.readCString(-1483087123);
			displayName = baseName;
			// For ClientState.activeNpc the name is also published to TaggedException.localName.
			if (this == ClientState.activeNpc) {
				TaggedException.localName = baseName;
			}
			pendingSlot = buf.readUnsignedByte(661890149) * -1860810995;
			// Index form: a 16-bit pendingIndex, where 65535 is swapped for a fixed value, and
			// pendingValue copies pendingSlot. Byte form: pendingIndex is 0 and two bytes give
			// pendingValue and pendingFlag, with 255 mapping to the default flag.
			if (hasIndex) {
				pendingIndex = buf.readUnsignedShort((byte) 0) * 437004337;
				if (78262481 * pendingIndex == 65535) {
					pendingIndex = -437004337;
				}
				pendingValue = 1490627137 * pendingSlot;
				pendingFlag = -1173848235;
			} else {
				pendingIndex = 0;
				pendingValue = buf.readUnsignedByte(884490737) * 810888269;
				pendingFlag = buf.readUnsignedByte(872799920) * 1173848235;
				if (255 == 5798403 * pendingFlag) {
					pendingFlag = -1173848235;
				}
			}
			// The previous stateChanges is kept so the change test below also catches a different
			// count.
			int oldChanges = stateChanges * -1547040443;
			stateChanges = buf.readUnsignedByte(1980183984) * 1465590157;
			// A nonzero byte means four shorts and one byte follow; the event fires only when at
			// least one of the six values differs, so resending identical data stays silent.
			if (-1547040443 * stateChanges != 0) {
				int oldA = -1640713239 * statA;
				int oldB = statB * 1369588255;
				int oldC = statC * -1238608997;
				int oldD = 725570931 * statD;
				int oldE = 86824993 * statE;
				statA = buf.readUnsignedShort((byte) 0) * -245541799;
				statB = buf.readUnsignedShort((byte) 0) * -501171745;
				statC = buf.readUnsignedShort((byte) 0) * -1766925677;
				statD = buf.readUnsignedShort((byte) 0) * 31709115;
				statE = buf.readUnsignedByte(1261713039) * 943238113;
				if (oldChanges != stateChanges * -1547040443 || oldA != -1640713239 * statA || oldB != statB * 1369588255 || -1238608997 * statC != oldC || oldD != statD * 725570931 || statE * 86824993 != oldE) {
					ContrastSource.triggerEvent(this, (byte) -86);
				}
			} else {
				// With zero there is no stat block and linked state is released.
				ScriptOps10.releaseLinkedState(this, 1607085777);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.hx(").append(')').toString());
		}
	}

	/**
	 * True once readAppearance has created appearance; hasAppearanceB gives the same answer.
	 */
	public final boolean hasAppearance(byte b) {
		try {
			if (null == appearance) {
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.he(").append(')').toString());
		}
	}

	/**
	 * Returns the bubble only if it has a label and public chat mode allows it: modes 0 and 3
	 * always, mode 1 only when displayName is in SocialList, and any other mode never.
	 * getOverheadText, getSpeechBubble and getChatBubble apply the same rule.
	 */
	@Override
	public SpeechBubble getHitSplat() {
		if (null != speechBubble) {
			if (null == speechBubble.label) {
				return null;
			}
			if (0 == client.publicChatMode * 231931473 || 3 == client.publicChatMode * 231931473 || 1 == client.publicChatMode * 231931473 && SocialList.contains(displayName, 2078949433)) {
				return speechBubble;
			}
		}
		return null;
	}

	/**
	 * Same distance test, heading and write-mask handling as drawHintArrow, without the exception
	 * wrapping.
	 */
	void drawHintArrowA(RenderTarget2 renderer, FrameMap matrix, Model model, long dx, long dz, int arrowId, long maxDistanceSq) {
		long distanceSq = dx * dx + dz * dz;
		if (distanceSq >= 262144L && distanceSq <= maxDistanceSq) {
			Model arrow = Util.loadModel(renderer, (int) (Math.atan2(dx, dz) * 2607.5945876176133 - BaseTexture.getYaw(-1588109495)) & 0x3fff, currentTarget * -1577937981, rollAngle * 409589143, heightShift * -1805259413, arrowId, 1045845758);
			if (arrow != null) {
				renderer.setWriteMask(false);
				arrow.render(matrix, null, 0);
				renderer.setWriteMask(true);
			}
		}
	}

	/**
	 * Per-frame build: hasModel with mode 2048 fills modelParts, heightOffset eases toward the
	 * ground, a shadow and hint arrows are drawn, then every part is rendered and cleared. Returns
	 * null when there is no appearance or hasModel fails; otherwise returns a DrawResult.
	 */
	@Override
	DrawResult buildModelA(RenderTarget2 renderer, byte b) {
		try {
			if (null != appearance && hasModel(renderer, 2048, (short) -2090)) {
				FrameMap frame = renderer.getModelView();
				FrameMap initialTransform = getMatrix();
				Transform transform = getTransform();
				int yaw = BaseTexture.getYaw(-1588109495);
				// Positions are divided by 512 with >> 9 to find the tile on the current plane.
				SpriteNode tile = Scroller.tiles[plane][(int) transform.orientation.posX >> 9][(int) transform.orientation.posZ >> 9];
				// heightOffset moves a tenth of the way toward the ground object's flags value, or
				// decays by a tenth toward zero without one. Example: offset 100 against flags 50
				// gives diff 50 and a new offset of 95, or 90 with no ground object.
				if (null != tile && tile.groundObject != null) {
					int diff = -194379645 * heightOffset - ((BaseSceneObject) tile.groundObject).flags;
					heightOffset = -273789397 * (int) (heightOffset * -194379645 - diff / 10.0F);
				} else {
					heightOffset = -273789397 * (int) (-194379645 * heightOffset - heightOffset * -194379645 / 10.0F);
				}
				// Shadow pass: the actor matrix is shifted on Y by -20 minus heightOffset.
				frame.copyFrom(initialTransform);
				frame.translate(0.0F, -20 - heightOffset * -194379645, 0.0F);
				DrawResult result = null;
				modelActive = false;
				// A shadow needs shadow setting 1 and a definition that casts shadows, and for a
				// transformed player that NPC definition must enable shadows.
				if (ScriptOps3.mapScene.shadowSetting.getValue((byte) 19) == 1 && getNpcDefinition(-1434220171).castsShadow && (-1 == 1124944867 * appearance.replacementId || ((ObjectDefinition3) Clock.definitions.get(1124944867 * appearance.replacementId, (byte) 116)).shadowEnabled)) {
					// Here the movement sequence is used only when it has a delay, the opposite
					// choice from hasModel.
					SequencePlayer passiveSeq = movementCallback.hasSequence((byte) -41) && movementCallback.hasDelay(-8099218) ? movementCallback : null;
					OptionPanel option = ClientConfig3.hasSequence((byte) -4) && (!ClientConfig3.active || null == passiveSeq) ? ClientConfig3 : null;
					// Shadow bounds come from the loader defaults unless the player is
					// transformed, in which case the NPC definition supplies them.
					short shadowMinX = CompassState.currentLoader.defaultMinX;
					byte shadowMinY = CompassState.currentLoader.defaultMinY;
					if (-1 != appearance.replacementId * 1124944867) {
						shadowMinX = ((ObjectDefinition3) Clock.definitions.get(1124944867 * appearance.replacementId, (byte) 49)).mapMinX;
						shadowMinY = ((ObjectDefinition3) Clock.definitions.get(1124944867 * appearance.replacementId, (byte) 83)).mapMinY;
					}
					Model shadow;
					// The detailed WidgetOp shadow needs shadowMinX > -1 and detail setting 1;
					// otherwise buildShadow runs with fixed size arguments.
					if (shadowMinX > -1 && ScriptOps3.mapScene.detailSetting.getValue((byte) 41) == 1) {
						shadow = WidgetOp.buildModel(renderer, yaw, -1577937981 * currentTarget, 409589143 * rollAngle, -1805259413 * heightShift, modelParts[0], shadowMinX, shadowMinY, option != null ? option : passiveSeq, (short) 175);
					} else {
						shadow = RenderTarget2.buildShadow(renderer, yaw, currentTarget * -1577937981, 409589143 * rollAngle, heightShift * -1805259413, 1, modelParts[0], 0, 0, 160, 240, option != null ? option : passiveSeq, -1911358748);
					}
					if (shadow != null) {
						// The shadow renders into the extra chain at index modelParts.length, so
						// renderChains needs one more entry than modelParts.
						if (null == renderChains || renderChains.length < modelParts.length + 1) {
							ensureRenderChains(1 + modelParts.length, -1853067817);
						}
						// A result exists after a shadow is drawn, and the shadow alone marks the
						// model active.
						result = Factory.create(true, (byte) 0);
						modelActive = true;
						renderer.setWriteMask(false);
						shadow.render(frame, renderChains[modelParts.length], 0);
						renderer.setWriteMask(true);
					}
				}
				// Hint arrows are drawn only for ClientState.activeNpc, scanning hintTasks from
				// last to first and skipping tasks whose arrow id is -1.
				if (ClientState.activeNpc == this) {
					for (int i = client.hintTasks.length - 1; i >= 0; i--) {
						TaskScheduler task = client.hintTasks[i];
						if (null != task && -48019939 * task.baseSeed != -1) {
							// Type 1 points at an NPC from npcTable, limited to 92160000 squared
							// units, which is 9600 units or 18.75 tiles.
							if (1 == task.offsetValue * 487570105) {
								StringNode node = (StringNode) client.npcTable.get(task.pageSize * -1809896539);
								if (node != null) {
									Bounds delta = Bounds.subtract(((Npc) node.value).getTransform().orientation, ClientState.activeNpc.getTransform().orientation);
									int dx = (int) delta.posX;
									int dz = (int) delta.posZ;
									drawHintArrow(renderer, frame, modelParts[0], dx, dz, -48019939 * task.baseSeed, 92160000L);
								}
							}
							// Type 2 points at fixed coordinates, with the zone index in tiles
							// shifted left by 9 into units and then squared. Example: 10 tiles
							// gives a range of 5120 and a limit of 26214400.
							if (487570105 * task.offsetValue == 2) {
								Bounds origin = ClientState.activeNpc.getTransform().orientation;
								long dx = 2128633817 * task.rowCount - (int) origin.posX;
								long dz = task.groupId * 1919776603 - (int) origin.posZ;
								long range = 272235825 * task.zoneIndex << 9;
								drawHintArrow(renderer, frame, modelParts[0], dx, dz, task.baseSeed * -48019939, range * range);
							}
							// Type 10 points at another player by index, checked against the
							// bounds of client.players first.
							if (10 == 487570105 * task.offsetValue && -1809896539 * task.pageSize >= 0 && -1809896539 * task.pageSize < client.players.length) {
								PlayerEntity player = client.players[task.pageSize * -1809896539];
								if (player != null) {
									Bounds delta = Bounds.subtract(player.getTransform().orientation, ClientState.activeNpc.getTransform().orientation);
									int dx = (int) delta.posX;
									int dz = (int) delta.posZ;
									drawHintArrow(renderer, frame, modelParts[0], dx, dz, -48019939 * task.baseSeed, 92160000L);
								}
							}
						}
					}
				}
				// Main pass: the matrix is restored and shifted by -5 minus heightOffset.
				frame.copyFrom(initialTransform);
				frame.translate(0.0F, -5 - -194379645 * heightOffset, 0.0F);
				if (renderChains == null || renderChains.length < modelParts.length) {
					ensureRenderChains(modelParts.length, -1398993490);
				}
				// A result is returned even when no shadow was drawn.
				if (null == result) {
					result = Factory.create(true, (byte) 0);
				}
				// Null parts hide their render chain; the active NPC's parts get render flag 1 and
				// others 0.
				buildCombinedModel(renderer, modelParts, frame, false, (short) -9955);
				for (int i = 0; i < modelParts.length; i++) {
					if (modelParts[i] != null) {
						modelParts[i].render(frame, renderChains[i], this == ClientState.activeNpc ? 1 : 0);
					} else {
						renderChains[i].visible = false;
					}
				}
				if (effectAttachment != null) {
					renderer.unbindBuffer(effectAttachment.getBuffer());
				}
				// modelActive ORs every part's isActive, and all slots are nulled so the next
				// hasModel starts from empty parts.
				for (int i = 0; i < modelParts.length; i++) {
					if (modelParts[i] != null) {
						modelActive |= modelParts[i].isActive();
					}
					modelParts[i] = null;
				}
				this.lastDrawCycle = client.frameCount * -828497407;
				return result;
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.fl(").append(')').toString());
		}
	}

	/**
	 * Lighter draw without shadow or arrows: nothing happens without appearance, and when not
	 * loaded hasModel(mode 0) must succeed first. The frame takes the transform, is shifted by -5
	 * on Y, and the parts are combined and then cleared.
	 */
	@Override
	void drawModelA(RenderTarget2 renderer, byte b) {
		try {
			if (null == appearance) {
				return;
			}
			if (!loaded && !hasModel(renderer, 0, (short) 12145)) {
				return;
			}
			FrameMap frame = renderer.getModelView();
			frame.setTransform(getTransform());
			frame.translate(0.0F, -5.0F, 0.0F);
			buildCombinedModel(renderer, modelParts, frame, loaded, (short) -21883);
			for (int i = 0; i < modelParts.length; i++) {
				modelParts[i] = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.fc(").append(')').toString());
		}
	}

	/**
	 * Reads the slot block from byte 0: a mask byte, then for each set bit in ascending order an
	 * id byte and a 16-bit value. Example: mask 0x05 reads six bytes for slots 0 and 2 and marks
	 * the other six slots -1.
	 */
	public void readSlots(BufferReader buf) {
		buf.position = 0;
		int mask = buf.readUnsignedByte(1944386824);
		for (int i = 0; i < slotIds2.length; i++) {
			if ((mask & 1 << i) != 0) {
				int id = buf.readUnsignedByte(776193933);
				int value = buf.readUnsignedShort((byte) 0);
				slotIds2[i] = id;
				slotValues[i] = value;
			} else {
				slotIds2[i] = -1;
				slotValues[i] = -1;
			}
		}
	}

	/**
	 * Builds this frame's main model into modelParts[0] and updates size, tilt, tint and
	 * attachments. Returns false when buildModel yields null. It dereferences appearance directly,
	 * so callers check it first.
	 */
	boolean hasModel(RenderTarget2 renderer, int mode, short s) {
		try {
			// The caller's mode is kept because updateAttachments receives it without the bits
			// added below.
			int originalMode = mode;
			ObjectDef definition = getNpcDefinition(-1434220171);
			// The movement sequence counts only without a delay, and the option animation only
			// when not hidden2 and either inactive or with no movement sequence.
			SequencePlayer activeSequence = movementCallback.hasSequence((byte) -94) && !movementCallback.hasDelay(-298714766) ? movementCallback : null;
			OptionPanel activeOption = ClientConfig3.hasSequence((byte) -48) && !hidden2 && (!ClientConfig3.active || activeSequence == null) ? ClientConfig3 : null;
			int tiltX = definition.tiltX * -278615659;
			int tiltZ = 427140371 * definition.tiltZ;
			// Any nonzero tilt value, including the alternate pair, adds bits 0-2 to the mode.
			if (0 != tiltX || tiltZ != 0 || -641742923 * definition.tiltXAlt != 0 || 2057827735 * definition.tiltZAlt != 0) {
				mode |= 7;
			}
			int yaw = BaseTexture.getYaw(-1588109495);
			// Tint applies while client.cycle lies in the half-open window taken from moveRate and
			// movementMode and tintAlpha is nonzero; it adds bit 0x80000 to the mode.
			boolean tinted = tintAlpha != 0 && client.cycle >= moveRate * -777622221 && client.cycle < 272491145 * movementMode;
			if (tinted) {
				mode |= 0x80000;
			}
			Model model = modelParts[0] = appearance.buildModel(renderer, mode, AbstractRenderer2.instance, AppearanceKits.table, Clock.definitions, NodeChain.spriteCache, TextureStore.loader, TextureStore.loader, activeSequence, activeOption, locations, partYaws, yaw, true, RendererBase.activeFrame, 424133791);
			// When the maximum memory reading is under 96 and free memory is above 50,
			// MemoryManager.trim runs.
			int freeMemory = Position.getAvailableMemory(1036749531);
			if (1648972241 * SystemInfo.maxMemory < 96 && freeMemory > 50) {
				MemoryManager.trim((byte) -87);
			}
			// keep one 100 KB reserve block for each missing unit of free memory
			if (GameMode.NONE != SetupLauncher.sharedBuffer && freeMemory < 50) {
				// Example: free memory 45 needs 5 blocks; with 2 held, three 102400-byte arrays
				// fill indices 2 to 4, and with 7 held, blocks 6 and 5 are released.
				int needed = 50 - freeMemory;
				while (needed > client.reservedBlocks * -812252813) {
					ReserveBuffers.blocks[-812252813 * client.reservedBlocks] = new byte[102400];
					client.reservedBlocks -= 336655429;
				}
				while (needed < -812252813 * client.reservedBlocks) {
					client.reservedBlocks -= -336655429;
					ReserveBuffers.blocks[client.reservedBlocks * -812252813] = null;
				}
			} else if (GameMode.NONE != SetupLauncher.sharedBuffer) {
				ReserveBuffers.blocks = new byte[50][];
				client.reservedBlocks = 0;
			}
			// A null model leaves modelParts[0] null and skips size, tilt and tint updates.
			if (model == null) {
				return false;
			}
			modelHeight = model.getHeight() * 422299337;
			modelRadius = model.getRadius() * 6481713;
			model.prepare();
			attachModel(model, (byte) 44);
			// Without tilt, updateTilt gets getLevel << 9 for both extents and zero scales;
			// getLevel 1 gives 512.
			if (0 == tiltX && 0 == tiltZ) {
				updateTilt(yaw, getLevel((byte) 20) << 9, getLevel((byte) 85) << 9, 0, 0, 754174244);
			} else {
				// With tilt, the definition's scales are used and the model then takes the yaw
				// from currentTarget, the roll and the height shift, each only when nonzero.
				updateTilt(yaw, tiltX, tiltZ, definition.tiltScaleX * 1367131641, -1902808851 * definition.tiltScaleZ, 223118331);
				if (0 != -1577937981 * currentTarget) {
					model.rotateYaw(-1577937981 * currentTarget);
				}
				if (rollAngle * 409589143 != 0) {
					model.rotateRoll(409589143 * rollAngle);
				}
				if (0 != -1805259413 * heightShift) {
					model.translate(0, heightShift * -1805259413, 0);
				}
			}
			if (tinted) {
				// Only the low byte of tintAlpha is passed on.
				model.setTint(tintHue, tintSaturation, tintLightness, tintAlpha & 0xff);
			}
			// Attachments are refreshed with the original mode unless the player is hidden2.
			if (!hidden2) {
				updateAttachments(renderer, definition, originalMode, tiltX, tiltZ, yaw, 272743545);
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.hb(").append(')').toString());
		}
	}

	/**
	 * Joins prefix, name and suffix; a null prefix counts as empty and a null suffix adds nothing.
	 * includeAffixes picks baseName over displayName. Example: prefix "a", base "b", suffix "c"
	 * give "abc".
	 */
	public String getChatText(boolean includeAffixes, int i) {
		try {
			String name = "";
			if (null != prefixText) {
				name = prefixText;
			}
			String text;
			if (includeAffixes) {
				text = name + baseName;
			} else {
				text = name + displayName;
			}
			if (null != suffixText) {
				text = text + suffixText;
			}
			return text;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.hk(").append(')').toString());
		}
	}

	/**
	 * Same name choice as getChatText without prefix or suffix; getName and getNameAlt behave the
	 * same.
	 */
	public String getNameForMode(boolean includeAffixes, byte b) {
		try {
			if (includeAffixes) {
				return baseName;
			}
			return displayName;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.hu(").append(')').toString());
		}
	}

	/**
	 * First stops a movement sequence whose replay mode is 1 (clearing partOffsets) and any
	 * animation slot whose sequence replaces with an effect of replay mode 1. A target inside the
	 * map becomes a queued waypoint only when the current head tile is also inside; otherwise the
	 * actor is placed there directly.
	 */
	public final void moveToTile(int x, int y, byte isSharedPath, int speed) {
		try {
			if (movementCallback.hasSequence((byte) -72) && movementCallback.getSequenceAlt((byte) 13).replayMode * -166260711 == 1) {
				partOffsets = null;
				movementCallback.setAnimation(-1, (byte) 0);
			}
			for (int i = 0; i < animSlots.length; i++) {
				if (-1780016203 * animSlots[i].animationId != -1) {
					SlotDefinition slot = (SlotDefinition) Clock.sequences.get(-1780016203 * animSlots[i].animationId, (byte) 84);
					if (slot.replaces && -1 != -926636923 * slot.effectId && ((ObjectDefinition5) ClientHub.effects.get(-926636923 * slot.effectId, (byte) 81)).replayMode * -166260711 == 1) {
						animSlots[i].player.setAnimation(-1, (byte) 0);
						animSlots[i].animationId = -1361656477;
					}
				}
			}
			idleTicks2 = 1286390855;
			if (x >= 0 && x < client.GameState.getWidth((byte) 7) && y >= 0 && y < client.GameState.getLength(-751934196)) {
				if (pathX[0] >= 0 && pathX[0] < client.GameState.getWidth((byte) 7) && pathY[0] >= 0 && pathY[0] < client.GameState.getLength(-1401332491)) {
					pushWaypoint(x, y, isSharedPath, 1892311175);
				} else {
					teleportTo(x, y, -177921259);
				}
			} else {
				teleportTo(x, y, -177921259);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.ho(").append(')').toString());
		}
	}

	/**
	 * Empties the queued path (cooldown is the queue count pushWaypoint uses) and places the actor
	 * at tile * 512 + getLevel * 256 on X and Z. Example: tile (3, 4) at level 1 gives X 1792 and
	 * Z 2304.
	 */
	public void teleportTo(int x, int y, int i) {
		try {
			cooldown = 0;
			hitCount = 0;
			pathStep = 0;
			pathX[0] = x;
			pathY[0] = y;
			int level = getLevel((byte) 102);
			Bounds bounds = Bounds.copy(getTransform().orientation);
			bounds.posX = level * 256 + 512 * pathX[0];
			bounds.posZ = pathY[0] * 512 + 256 * level;
			setPosition(bounds);
			bounds.release();
			// For the active NPC the collision map is also reset.
			if (ClientState.activeNpc == this) {
				client.GameState.getCollisionMap((byte) -72).reset(-498165804);
			}
			if (effectAttachment != null) {
				effectAttachment.reset();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.hw(").append(')').toString());
		}
	}

	/**
	 * Inserts a tile at the head of the path: the count grows by one until it reaches pathX.length
	 * - 1, then entries shift up one place, so the oldest falls off once full. Example: with 2
	 * queued and length 10 the count becomes 3 and entries 0-2 move to 1-3.
	 */
	final void pushWaypoint(int x, int y, byte movementOptions, int i) {
		try {
			if (cooldown * -1085159769 < pathX.length - 1) {
				cooldown -= 273972969;
			}
			for (int step = cooldown * -1085159769; step > 0; step--) {
				pathX[step] = pathX[step - 1];
				pathY[step] = pathY[step - 1];
				pathTypes[step] = pathTypes[step - 1];
			}
			pathX[0] = x;
			pathY[0] = y;
			pathTypes[0] = movementOptions;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.hf(").append(')').toString());
		}
	}

	/**
	 * Players supply no circular overlay; getOverlayB, C and D also return null.
	 */
	@Override
	public CircularArea getOverlayA(RenderTarget2 renderer, int i) {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.fk(").append(')').toString());
		}
	}

	/**
	 * Same steps as moveToTile without the exception wrapping; it still goes through pushWaypoint
	 * and teleportTo.
	 */
	public final void moveToTileB(int x, int y, byte isSharedPath) {
		if (movementCallback.hasSequence((byte) -25) && movementCallback.getSequenceAlt((byte) -33).replayMode * -166260711 == 1) {
			partOffsets = null;
			movementCallback.setAnimation(-1, (byte) 0);
		}
		for (int i = 0; i < animSlots.length; i++) {
			if (-1780016203 * animSlots[i].animationId != -1) {
				SlotDefinition slot = (SlotDefinition) Clock.sequences.get(-1780016203 * animSlots[i].animationId, (byte) 95);
				if (slot.replaces && -1 != -926636923 * slot.effectId && ((ObjectDefinition5) ClientHub.effects.get(-926636923 * slot.effectId, (byte) 79)).replayMode * -166260711 == 1) {
					animSlots[i].player.setAnimation(-1, (byte) 0);
					animSlots[i].animationId = -1361656477;
				}
			}
		}
		idleTicks2 = 1286390855;
		if (x >= 0 && x < client.GameState.getWidth((byte) 7) && y >= 0 && y < client.GameState.getLength(700581329)) {
			if (pathX[0] >= 0 && pathX[0] < client.GameState.getWidth((byte) 7) && pathY[0] >= 0 && pathY[0] < client.GameState.getLength(-1227132245)) {
				pushWaypoint(x, y, isSharedPath, 2124101256);
			} else {
				teleportTo(x, y, -177921259);
			}
		} else {
			teleportTo(x, y, -177921259);
		}
	}

	/**
	 * Returns the seed read at the end of readAppearance; readAppearance passes this value to
	 * setState.
	 */
	@Override
	int getDefinitionId(int i) {
		try {
			return -1863007289 * seed;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.bc(").append(')').toString());
		}
	}

	/**
	 * Always -1 for players, as are the getOverrideIdA to E variants.
	 */
	@Override
	public int getOverrideId(int i) {
		try {
			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.ba(").append(')').toString());
		}
	}

	/**
	 * Rebuilds the model with mode 131072 and reports whether any non-null pickable part
	 * intersects point (x, y) under the actor matrix; the parts are cleared whatever the result.
	 */
	@Override
	boolean isPicked(RenderTarget2 renderer, int x, int y, short s) {
		try {
			if (appearance != null && hasModel(renderer, 131072, (short) -5168)) {
				FrameMap matrix = getMatrix();
				boolean picked = false;
				for (int i = 0; i < modelParts.length; i++) {
					if (null != modelParts[i] && modelParts[i].pickable && modelParts[i].intersects(x, y, matrix, true, 0)) {
						picked = true;
						break;
					}
				}
				for (int i = 0; i < modelParts.length; i++) {
					modelParts[i] = null;
				}
				return picked;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.fa(").append(')').toString());
		}
	}

	/**
	 * Marks every slot empty with -1 id and value; both constructors run it.
	 */
	void clearSlots(byte b) {
		try {
			for (int i = 0; i < slotIds2.length; i++) {
				slotIds2[i] = -1;
			}
			for (int i = 0; i < slotValues.length; i++) {
				slotValues[i] = -1;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.hl(").append(')').toString());
		}
	}

	/**
	 * Always throws IllegalStateException, which the catch then wraps; hitTestB throws the same
	 * without wrapping.
	 */
	@Override
	final void hitTest(RenderTarget2 renderer, Renderable renderable, int x, int y, int z, boolean flag, int i) {
		try {
			throw new IllegalStateException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.fi(").append(')').toString());
		}
	}

	@Override
	final void unsupportedB(int i) {
		try {
			throw new IllegalStateException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.fb(").append(')').toString());
		}
	}

	/**
	 * Reports the shared loader's moving flag, not anything held by this player; isMovingA to D do
	 * the same.
	 */
	@Override
	public boolean isMoving(byte b) {
		try {
			return CompassState.currentLoader.moving;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.ci(").append(')').toString());
		}
	}

	@Override
	public CircularArea getOverlayB(RenderTarget2 renderer) {
		return null;
	}

	/**
	 * The display duration is the loader's messageDuration times ObjectDefinition2.getFrameTime.
	 */
	public void showSpeech(String speechText, int speechColour, int speechEffect, int spriteId) {
		try {
			setMessage(speechText, speechColour, speechEffect, ObjectDefinition2.getFrameTime((byte) -73) * (2028806555 * CompassState.currentLoader.messageDuration), -1381841823);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.hn(").append(')').toString());
		}
	}

	@Override
	public LayoutKind getLayoutKind(int i) {
		try {
			return LayoutKind.DEFAULT;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.x(").append(')').toString());
		}
	}

	/**
	 * Gives a negative id, -index - 1: index 0 yields -1 and index 5 yields -6, so a non-negative
	 * index never maps to a non-negative id. getTargetIndex computes the same.
	 */
	@Override
	public int getHitCount() {
		return -(-1331401469 * index) - 1;
	}

	/**
	 * A fresh matrix rotated by the camera pitch, converted to radians, as its first angle;
	 * getHandle and getRotation build the same matrix.
	 */
	@Override
	public Matrix getSurface() {
		Matrix matrix = Matrix.create();
		matrix.rotate(AngleMath.radians(BaseTexture.pitch * -1337239629), 0.0F, 0.0F);
		return matrix;
	}

	@Override
	public Matrix getHandle(short s) {
		try {
			Matrix matrix = Matrix.create();
			matrix.rotate(AngleMath.radians(BaseTexture.pitch * -1337239629), 0.0F, 0.0F);
			return matrix;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.h(").append(')').toString());
		}
	}

	/**
	 * Draws an arrow only when the squared horizontal distance is between 262144 (512 units) and
	 * maxDistanceSq. The heading is atan2(dx, dz) times 8192/π, giving 16384 steps per turn, minus
	 * camera yaw, masked to 0-16383. Example: dx 512, dz 0 gives 4096 before the yaw. The write
	 * mask is off during the arrow render and restored after it.
	 */
	void drawHintArrow(RenderTarget2 renderer, FrameMap matrix, Model model, long dx, long dz, int arrowId, long maxDistanceSq) {
		try {
			long distanceSq = dx * dx + dz * dz;
			if (distanceSq >= 262144L && distanceSq <= maxDistanceSq) {
				Model arrow = Util.loadModel(renderer, (int) (Math.atan2(dx, dz) * 2607.5945876176133 - BaseTexture.getYaw(-1588109495)) & 0x3fff, currentTarget * -1577937981, rollAngle * 409589143, heightShift * -1805259413, arrowId, 1194546202);
				if (arrow != null) {
					renderer.setWriteMask(false);
					arrow.render(matrix, null, 0);
					renderer.setWriteMask(true);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.hc(").append(')').toString());
		}
	}

	/**
	 * Same positioned sound source as getColor, wrapped for errors.
	 */
	@Override
	public SoundCache getOverlayAlt(int i) {
		try {
			Position base = client.GameState.getBase(1840197406);
			return SpotEffect.obtain(plane, (int) getTransform().orientation.posX + base.localX * 1818314240, -(int) getTransform().orientation.posY, (int) getTransform().orientation.posZ + base.localY * -753903104, 941775584);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.u(").append(')').toString());
		}
	}

	/**
	 * When transformed into an NPC, the value comes from that definition's mapIconId; otherwise it
	 * is Actor's own level. Positioning in teleportTo and readAppearance depends on this override.
	 */
	@Override
	public int getLevel(byte b) {
		try {
			if (appearance != null && 1124944867 * appearance.replacementId != -1) {
				return ((ObjectDefinition3) Clock.definitions.get(1124944867 * appearance.replacementId, (byte) 83)).mapIconId * -1706235023;
			}
			return super.getLevel((byte) 80);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.bb(").append(')').toString());
		}
	}

	@Override
	public LayoutKind getFirst() {
		return LayoutKind.DEFAULT;
	}

	@Override
	public LayoutKind getKeys() {
		return LayoutKind.DEFAULT;
	}

	/**
	 * Returns the player index itself; getTotal, getCount, getIndex and getSlot return the same
	 * value.
	 */
	@Override
	public int getZ() {
		return index * -1331401469;
	}

	@Override
	public int getTotal() {
		return index * -1331401469;
	}

	/**
	 * Same label and chat-mode rule as getHitSplat.
	 */
	@Override
	public SpeechBubble getOverheadText() {
		if (null != speechBubble) {
			if (null == speechBubble.label) {
				return null;
			}
			if (0 == client.publicChatMode * 231931473 || 3 == client.publicChatMode * 231931473 || 1 == client.publicChatMode * 231931473 && SocialList.contains(displayName, 2136154378)) {
				return speechBubble;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return index * -1331401469;
	}

	/**
	 * Same model build as hasModel, step for step, without the exception wrapping.
	 */
	boolean hasModelB(RenderTarget2 renderer, int mode) {
		int originalMode = mode;
		ObjectDef definition = getNpcDefinition(-1434220171);
		SequencePlayer activeSequence = movementCallback.hasSequence((byte) -39) && !movementCallback.hasDelay(-194036655) ? movementCallback : null;
		OptionPanel activeOption = ClientConfig3.hasSequence((byte) -105) && !hidden2 && (!ClientConfig3.active || activeSequence == null) ? ClientConfig3 : null;
		int tiltX = definition.tiltX * -278615659;
		int tiltZ = 427140371 * definition.tiltZ;
		if (0 != tiltX || tiltZ != 0 || -641742923 * definition.tiltXAlt != 0 || 2057827735 * definition.tiltZAlt != 0) {
			mode |= 7;
		}
		int yaw = BaseTexture.getYaw(-1588109495);
		boolean tinted = tintAlpha != 0 && client.cycle >= moveRate * -777622221 && client.cycle < 272491145 * movementMode;
		if (tinted) {
			mode |= 0x80000;
		}
		Model model = modelParts[0] = appearance.buildModel(renderer, mode, AbstractRenderer2.instance, AppearanceKits.table, Clock.definitions, NodeChain.spriteCache, TextureStore.loader, TextureStore.loader, activeSequence, activeOption, locations, partYaws, yaw, true, RendererBase.activeFrame, 424133791);
		int freeMemory = Position.getAvailableMemory(-1599960738);
		if (1648972241 * SystemInfo.maxMemory < 96 && freeMemory > 50) {
			MemoryManager.trim((byte) -120);
		}
		// The reserve blocks here follow the same count-matching rule as in hasModel.
		if (GameMode.NONE != SetupLauncher.sharedBuffer && freeMemory < 50) {
			int needed = 50 - freeMemory;
			while (needed > client.reservedBlocks * -812252813) {
				ReserveBuffers.blocks[-812252813 * client.reservedBlocks] = new byte[102400];
				client.reservedBlocks -= 336655429;
			}
			while (needed < -812252813 * client.reservedBlocks) {
				client.reservedBlocks -= -336655429;
				ReserveBuffers.blocks[client.reservedBlocks * -812252813] = null;
			}
		} else if (GameMode.NONE != SetupLauncher.sharedBuffer) {
			ReserveBuffers.blocks = new byte[50][];
			client.reservedBlocks = 0;
		}
		if (model == null) {
			return false;
		}
		modelHeight = model.getHeight() * 422299337;
		modelRadius = model.getRadius() * 6481713;
		model.prepare();
		attachModel(model, (byte) 79);
		if (0 == tiltX && 0 == tiltZ) {
			updateTilt(yaw, getLevel((byte) 25) << 9, getLevel((byte) 59) << 9, 0, 0, 1239415449);
		} else {
			updateTilt(yaw, tiltX, tiltZ, definition.tiltScaleX * 1367131641, -1902808851 * definition.tiltScaleZ, 711777200);
			if (0 != -1577937981 * currentTarget) {
				model.rotateYaw(-1577937981 * currentTarget);
			}
			if (rollAngle * 409589143 != 0) {
				model.rotateRoll(409589143 * rollAngle);
			}
			if (0 != -1805259413 * heightShift) {
				model.translate(0, heightShift * -1805259413, 0);
			}
		}
		if (tinted) {
			model.setTint(tintHue, tintSaturation, tintLightness, tintAlpha & 0xff);
		}
		if (!hidden2) {
			updateAttachments(renderer, definition, originalMode, tiltX, tiltZ, yaw, 616724420);
		}
		return true;
	}

	/**
	 * Same head insertion as pushWaypoint, without wrapping; the count stops growing at
	 * pathX.length - 1.
	 */
	final void pushWaypointB(int x, int y, byte movementOptions) {
		if (cooldown * -1085159769 < pathX.length - 1) {
			cooldown -= 273972969;
		}
		for (int step = cooldown * -1085159769; step > 0; step--) {
			pathX[step] = pathX[step - 1];
			pathY[step] = pathY[step - 1];
			pathTypes[step] = pathTypes[step - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		pathTypes[0] = movementOptions;
	}

	/**
	 * Same sound source as getColor, built fresh each call.
	 */
	@Override
	public SoundCache getAmbientSound() {
		Position base = client.GameState.getBase(779830918);
		return SpotEffect.obtain(plane, (int) getTransform().orientation.posX + base.localX * 1818314240, -(int) getTransform().orientation.posY, (int) getTransform().orientation.posZ + base.localY * -753903104, 2096757189);
	}

	/**
	 * Same bubble rule as getHitSplat, with exception wrapping.
	 */
	@Override
	public SpeechBubble getSpeechBubble(int i) {
		try {
			if (null != speechBubble) {
				if (null == speechBubble.label) {
					return null;
				}
				if (0 == client.publicChatMode * 231931473 || 3 == client.publicChatMode * 231931473 || 1 == client.publicChatMode * 231931473 && SocialList.contains(displayName, 2133492551)) {
					return speechBubble;
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.cm(").append(')').toString());
		}
	}

	/**
	 * A new Bounds on each call, so callers may modify it; getOffsetB and getOffsetC do the same.
	 */
	@Override
	public Bounds getOffset(int i) {
		try {
			return Bounds.create();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.e(").append(')').toString());
		}
	}

	@Override
	public LayoutKind getLast() {
		return LayoutKind.DEFAULT;
	}

	/**
	 * Same buffer layout and order as readFullUpdate without wrapping; the appearance block still
	 * goes through the wrapped readAppearance.
	 */
	public final void readFullUpdateB(BufferReader buf) {
		buf.position = 0;
		int flags = buf.readUnsignedByte(396015022);
		byte mode = (byte) (flags & 1);
		boolean hasIndex = 0 != (flags & 4);
		int oldLevel = super.getLevel((byte) 80);
		setLevel((flags >> 3 & 7) + 1, 473837948);
		boolean hasPrefix = (flags & 0x40) != 0;
		boolean hasSuffix = (flags & 0x80) != 0;
		Bounds bounds = Bounds.copy(getTransform().orientation);
		bounds.posX += (float) (getLevel((byte) 92) - oldLevel << 8);
		bounds.posZ += (float) (getLevel((byte) 76) - oldLevel << 8);
		setPosition(bounds);
		bounds.release();
		if (hasPrefix) {
			prefixText = buf.readTaggedString(-428175456);
		} else {
			prefixText = null;
		}
		if (hasSuffix) {
			suffixText = buf.readTaggedString(-1206816280);
		} else {
			suffixText = null;
		}
		skin = (ScriptOps) Lookup.forId(ScriptOps.values(-1292421922), buf.readByte((byte) 11), (byte) -10);
		if (GameMode.NONE == SetupLauncher.sharedBuffer && 1603936795 * client.performanceLevel >= 2) {
			skin = ScriptOps.DEFAULT;
		}
		readAppearance(buf, mode, -1022401615);
		baseName = buf.readCString(-1455486459);
		displayName = baseName;
		if (this == ClientState.activeNpc) {
			TaggedException.localName = baseName;
		}
		pendingSlot = buf.readUnsignedByte(1474106764) * -1860810995;
		if (hasIndex) {
			pendingIndex = buf.readUnsignedShort((byte) 0) * 437004337;
			if (78262481 * pendingIndex == 65535) {
				pendingIndex = -437004337;
			}
			pendingValue = 1490627137 * pendingSlot;
			pendingFlag = -1173848235;
		} else {
			pendingIndex = 0;
			pendingValue = buf.readUnsignedByte(1518474255) * 810888269;
			pendingFlag = buf.readUnsignedByte(1795364528) * 1173848235;
			if (255 == 5798403 * pendingFlag) {
				pendingFlag = -1173848235;
			}
		}
		int oldChanges = stateChanges * -1547040443;
		stateChanges = buf.readUnsignedByte(1396178394) * 1465590157;
		if (-1547040443 * stateChanges != 0) {
			int oldA = -1640713239 * statA;
			int oldB = statB * 1369588255;
			int oldC = statC * -1238608997;
			int oldD = 725570931 * statD;
			int oldE = 86824993 * statE;
			statA = buf.readUnsignedShort((byte) 0) * -245541799;
			statB = buf.readUnsignedShort((byte) 0) * -501171745;
			statC = buf.readUnsignedShort((byte) 0) * -1766925677;
			statD = buf.readUnsignedShort((byte) 0) * 31709115;
			statE = buf.readUnsignedByte(1063877554) * 943238113;
			if (oldChanges != stateChanges * -1547040443 || oldA != -1640713239 * statA || oldB != statB * 1369588255 || -1238608997 * statC != oldC || oldD != statD * 725570931 || statE * 86824993 != oldE) {
				ContrastSource.triggerEvent(this, (byte) -81);
			}
		} else {
			ScriptOps10.releaseLinkedState(this, 1448316872);
		}
	}

	@Override
	public CircularArea getOverlayC(RenderTarget2 renderer) {
		return null;
	}

	/**
	 * Same shadow, hint-arrow and part rendering sequence as buildModelA, without wrapping.
	 */
	@Override
	DrawResult buildModelB(RenderTarget2 renderer) {
		if (null != appearance && hasModel(renderer, 2048, (short) 24156)) {
			FrameMap frame = renderer.getModelView();
			FrameMap initialTransform = getMatrix();
			Transform transform = getTransform();
			int yaw = BaseTexture.getYaw(-1588109495);
			SpriteNode tile = Scroller.tiles[plane][(int) transform.orientation.posX >> 9][(int) transform.orientation.posZ >> 9];
			if (null != tile && tile.groundObject != null) {
				int diff = -194379645 * heightOffset - ((BaseSceneObject) tile.groundObject).flags;
				heightOffset = -273789397 * (int) (heightOffset * -194379645 - diff / 10.0F);
			} else {
				heightOffset = -273789397 * (int) (-194379645 * heightOffset - heightOffset * -194379645 / 10.0F);
			}
			frame.copyFrom(initialTransform);
			frame.translate(0.0F, -20 - heightOffset * -194379645, 0.0F);
			DrawResult result = null;
			modelActive = false;
			if (ScriptOps3.mapScene.shadowSetting.getValue((byte) 62) == 1 && getNpcDefinition(-1434220171).castsShadow && (-1 == 1124944867 * appearance.replacementId || ((ObjectDefinition3) Clock.definitions.get(1124944867 * appearance.replacementId, (byte) 113)).shadowEnabled)) {
				SequencePlayer passiveSeq = movementCallback.hasSequence((byte) -36) && movementCallback.hasDelay(-501284246) ? movementCallback : null;
				OptionPanel option = ClientConfig3.hasSequence((byte) 5) && (!ClientConfig3.active || null == passiveSeq) ? ClientConfig3 : null;
				short shadowMinX = CompassState.currentLoader.defaultMinX;
				byte shadowMinY = CompassState.currentLoader.defaultMinY;
				if (-1 != appearance.replacementId * 1124944867) {
					shadowMinX = ((ObjectDefinition3) Clock.definitions.get(1124944867 * appearance.replacementId, (byte) 120)).mapMinX;
					shadowMinY = ((ObjectDefinition3) Clock.definitions.get(1124944867 * appearance.replacementId, (byte) 51)).mapMinY;
				}
				Model shadow;
				if (shadowMinX > -1 && ScriptOps3.mapScene.detailSetting.getValue((byte) 77) == 1) {
					shadow = WidgetOp.buildModel(renderer, yaw, -1577937981 * currentTarget, 409589143 * rollAngle, -1805259413 * heightShift, modelParts[0], shadowMinX, shadowMinY, option != null ? option : passiveSeq, (short) 175);
				} else {
					shadow = RenderTarget2.buildShadow(renderer, yaw, currentTarget * -1577937981, 409589143 * rollAngle, heightShift * -1805259413, 1, modelParts[0], 0, 0, 160, 240, option != null ? option : passiveSeq, -1911358748);
				}
				if (shadow != null) {
					if (null == renderChains || renderChains.length < modelParts.length + 1) {
						ensureRenderChains(1 + modelParts.length, -205321111);
					}
					result = Factory.create(true, (byte) 0);
					modelActive = true;
					renderer.setWriteMask(false);
					shadow.render(frame, renderChains[modelParts.length], 0);
					renderer.setWriteMask(true);
				}
			}
			if (ClientState.activeNpc == this) {
				for (int i = client.hintTasks.length - 1; i >= 0; i--) {
					TaskScheduler task = client.hintTasks[i];
					if (null != task && -48019939 * task.baseSeed != -1) {
						if (1 == task.offsetValue * 487570105) {
							StringNode node = (StringNode) client.npcTable.get(task.pageSize * -1809896539);
							if (node != null) {
								Bounds delta = Bounds.subtract(((Npc) node.value).getTransform().orientation, ClientState.activeNpc.getTransform().orientation);
								int dx = (int) delta.posX;
								int dz = (int) delta.posZ;
								drawHintArrow(renderer, frame, modelParts[0], dx, dz, -48019939 * task.baseSeed, 92160000L);
							}
						}
						if (487570105 * task.offsetValue == 2) {
							Bounds origin = ClientState.activeNpc.getTransform().orientation;
							long dx = 2128633817 * task.rowCount - (int) origin.posX;
							long dz = task.groupId * 1919776603 - (int) origin.posZ;
							long range = 272235825 * task.zoneIndex << 9;
							drawHintArrow(renderer, frame, modelParts[0], dx, dz, task.baseSeed * -48019939, range * range);
						}
						if (10 == 487570105 * task.offsetValue && -1809896539 * task.pageSize >= 0 && -1809896539 * task.pageSize < client.players.length) {
							PlayerEntity player = client.players[task.pageSize * -1809896539];
							if (player != null) {
								Bounds delta = Bounds.subtract(player.getTransform().orientation, ClientState.activeNpc.getTransform().orientation);
								int dx = (int) delta.posX;
								int dz = (int) delta.posZ;
								drawHintArrow(renderer, frame, modelParts[0], dx, dz, -48019939 * task.baseSeed, 92160000L);
							}
						}
					}
				}
			}
			frame.copyFrom(initialTransform);
			frame.translate(0.0F, -5 - -194379645 * heightOffset, 0.0F);
			if (renderChains == null || renderChains.length < modelParts.length) {
				ensureRenderChains(modelParts.length, 40965085);
			}
			if (null == result) {
				result = Factory.create(true, (byte) 0);
			}
			buildCombinedModel(renderer, modelParts, frame, false, (short) -14375);
			for (int i = 0; i < modelParts.length; i++) {
				if (modelParts[i] != null) {
					modelParts[i].render(frame, renderChains[i], this == ClientState.activeNpc ? 1 : 0);
				} else {
					renderChains[i].visible = false;
				}
			}
			if (effectAttachment != null) {
				renderer.unbindBuffer(effectAttachment.getBuffer());
			}
			for (int i = 0; i < modelParts.length; i++) {
				if (modelParts[i] != null) {
					modelActive |= modelParts[i].isActive();
				}
				modelParts[i] = null;
			}
			this.lastDrawCycle = client.frameCount * -828497407;
			return result;
		}
		return null;
	}

	/**
	 * Same emptying as clearSlots, without wrapping.
	 */
	void clearSlotsB() {
		for (int i = 0; i < slotIds2.length; i++) {
			slotIds2[i] = -1;
		}
		for (int i = 0; i < slotValues.length; i++) {
			slotValues[i] = -1;
		}
	}

	/**
	 * Same as drawModelA: a loaded actor reuses whatever parts buildCombinedModel finds, and the
	 * parts are nulled afterwards.
	 */
	@Override
	void drawModelB(RenderTarget2 renderer) {
		if (null == appearance) {
			return;
		}
		if (!loaded && !hasModel(renderer, 0, (short) 3553)) {
			return;
		}
		FrameMap frame = renderer.getModelView();
		frame.setTransform(getTransform());
		frame.translate(0.0F, -5.0F, 0.0F);
		buildCombinedModel(renderer, modelParts, frame, loaded, (short) -24654);
		for (int i = 0; i < modelParts.length; i++) {
			modelParts[i] = null;
		}
	}

	/**
	 * Same pick test as isPicked; the early break means later parts are not tested once one hits.
	 */
	@Override
	boolean isPickedB(RenderTarget2 renderer, int x, int y) {
		if (appearance != null && hasModel(renderer, 131072, (short) 6419)) {
			FrameMap matrix = getMatrix();
			boolean picked = false;
			for (int i = 0; i < modelParts.length; i++) {
				if (null != modelParts[i] && modelParts[i].pickable && modelParts[i].intersects(x, y, matrix, true, 0)) {
					picked = true;
					break;
				}
			}
			for (int i = 0; i < modelParts.length; i++) {
				modelParts[i] = null;
			}
			return picked;
		}
		return false;
	}

	/**
	 * Identical to isPickedB, including clearing every part before returning.
	 */
	@Override
	boolean isPickedC(RenderTarget2 renderer, int x, int y) {
		if (appearance != null && hasModel(renderer, 131072, (short) 10407)) {
			FrameMap matrix = getMatrix();
			boolean picked = false;
			for (int i = 0; i < modelParts.length; i++) {
				if (null != modelParts[i] && modelParts[i].pickable && modelParts[i].intersects(x, y, matrix, true, 0)) {
					picked = true;
					break;
				}
			}
			for (int i = 0; i < modelParts.length; i++) {
				modelParts[i] = null;
			}
			return picked;
		}
		return false;
	}

	/**
	 * Players always report false here, as do isFixedB and isFixed.
	 */
	@Override
	final boolean isFixedA() {
		return false;
	}

	@Override
	final boolean isFixedB() {
		return false;
	}

	@Override
	final void hitTestB(RenderTarget2 renderer, Renderable renderable, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	/**
	 * Same arrow rule as drawHintArrow; a target closer than 512 units draws nothing.
	 */
	void drawHintArrowB(RenderTarget2 renderer, FrameMap matrix, Model model, long dx, long dz, int arrowId, long maxDistanceSq) {
		long distanceSq = dx * dx + dz * dz;
		if (distanceSq >= 262144L && distanceSq <= maxDistanceSq) {
			Model arrow = Util.loadModel(renderer, (int) (Math.atan2(dx, dz) * 2607.5945876176133 - BaseTexture.getYaw(-1588109495)) & 0x3fff, currentTarget * -1577937981, rollAngle * 409589143, heightShift * -1805259413, arrowId, 2021132582);
			if (arrow != null) {
				renderer.setWriteMask(false);
				arrow.render(matrix, null, 0);
				renderer.setWriteMask(true);
			}
		}
	}

	/**
	 * Same model build as hasModel without wrapping; modelParts[0] is still overwritten even when
	 * null.
	 */
	boolean hasModelC(RenderTarget2 renderer, int mode) {
		int originalMode = mode;
		ObjectDef definition = getNpcDefinition(-1434220171);
		SequencePlayer activeSequence = movementCallback.hasSequence((byte) -54) && !movementCallback.hasDelay(386598760) ? movementCallback : null;
		OptionPanel activeOption = ClientConfig3.hasSequence((byte) -56) && !hidden2 && (!ClientConfig3.active || activeSequence == null) ? ClientConfig3 : null;
		int tiltX = definition.tiltX * -278615659;
		int tiltZ = 427140371 * definition.tiltZ;
		if (0 != tiltX || tiltZ != 0 || -641742923 * definition.tiltXAlt != 0 || 2057827735 * definition.tiltZAlt != 0) {
			mode |= 7;
		}
		int yaw = BaseTexture.getYaw(-1588109495);
		boolean tinted = tintAlpha != 0 && client.cycle >= moveRate * -777622221 && client.cycle < 272491145 * movementMode;
		if (tinted) {
			mode |= 0x80000;
		}
		Model model = modelParts[0] = appearance.buildModel(renderer, mode, AbstractRenderer2.instance, AppearanceKits.table, Clock.definitions, NodeChain.spriteCache, TextureStore.loader, TextureStore.loader, activeSequence, activeOption, locations, partYaws, yaw, true, RendererBase.activeFrame, 424133791);
		int freeMemory = Position.getAvailableMemory(-2106421673);
		if (1648972241 * SystemInfo.maxMemory < 96 && freeMemory > 50) {
			MemoryManager.trim((byte) -112);
		}
		if (GameMode.NONE != SetupLauncher.sharedBuffer && freeMemory < 50) {
			int needed = 50 - freeMemory;
			while (needed > client.reservedBlocks * -812252813) {
				ReserveBuffers.blocks[-812252813 * client.reservedBlocks] = new byte[102400];
				client.reservedBlocks -= 336655429;
			}
			while (needed < -812252813 * client.reservedBlocks) {
				client.reservedBlocks -= -336655429;
				ReserveBuffers.blocks[client.reservedBlocks * -812252813] = null;
			}
		} else if (GameMode.NONE != SetupLauncher.sharedBuffer) {
			ReserveBuffers.blocks = new byte[50][];
			client.reservedBlocks = 0;
		}
		if (model == null) {
			return false;
		}
		modelHeight = model.getHeight() * 422299337;
		modelRadius = model.getRadius() * 6481713;
		model.prepare();
		attachModel(model, (byte) 123);
		if (0 == tiltX && 0 == tiltZ) {
			updateTilt(yaw, getLevel((byte) 43) << 9, getLevel((byte) 51) << 9, 0, 0, 1542566760);
		} else {
			updateTilt(yaw, tiltX, tiltZ, definition.tiltScaleX * 1367131641, -1902808851 * definition.tiltScaleZ, 1998603198);
			if (0 != -1577937981 * currentTarget) {
				model.rotateYaw(-1577937981 * currentTarget);
			}
			if (rollAngle * 409589143 != 0) {
				model.rotateRoll(409589143 * rollAngle);
			}
			if (0 != -1805259413 * heightShift) {
				model.translate(0, heightShift * -1805259413, 0);
			}
		}
		if (tinted) {
			model.setTint(tintHue, tintSaturation, tintLightness, tintAlpha & 0xff);
		}
		if (!hidden2) {
			updateAttachments(renderer, definition, originalMode, tiltX, tiltZ, yaw, -2024756435);
		}
		return true;
	}

	/**
	 * Same override rule as getLevel: the NPC definition's value while transformed, Actor's level
	 * otherwise.
	 */
	@Override
	public int getLevelA() {
		if (appearance != null && 1124944867 * appearance.replacementId != -1) {
			return ((ObjectDefinition3) Clock.definitions.get(1124944867 * appearance.replacementId, (byte) 106)).mapIconId * -1706235023;
		}
		return super.getLevel((byte) 57);
	}

	@Override
	public int getLevelB() {
		if (appearance != null && 1124944867 * appearance.replacementId != -1) {
			return ((ObjectDefinition3) Clock.definitions.get(1124944867 * appearance.replacementId, (byte) 46)).mapIconId * -1706235023;
		}
		return super.getLevel((byte) 36);
	}

	/**
	 * Returns the same seed as getDefinitionId.
	 */
	@Override
	int getSeed() {
		return -1863007289 * seed;
	}

	@Override
	public int getOverrideIdA() {
		return -1;
	}

	@Override
	public int getOverrideIdB() {
		return -1;
	}

	@Override
	public int getOverrideIdC() {
		return -1;
	}

	@Override
	public int getOverrideIdD() {
		return -1;
	}

	@Override
	public int getOverrideIdE() {
		return -1;
	}

	@Override
	public boolean isMovingA() {
		return CompassState.currentLoader.moving;
	}

	@Override
	public boolean isMovingB() {
		return CompassState.currentLoader.moving;
	}

	@Override
	public boolean isMovingC() {
		return CompassState.currentLoader.moving;
	}

	@Override
	public boolean isMovingD() {
		return CompassState.currentLoader.moving;
	}

	@Override
	public int getIndex(int i) {
		try {
			return index * -1331401469;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.i(").append(')').toString());
		}
	}

	@Override
	public int getSlot() {
		return index * -1331401469;
	}

	/**
	 * Same as getLevel; a null appearance always falls through to Actor's level.
	 */
	@Override
	public int getLevelC() {
		if (appearance != null && 1124944867 * appearance.replacementId != -1) {
			return ((ObjectDefinition3) Clock.definitions.get(1124944867 * appearance.replacementId, (byte) 57)).mapIconId * -1706235023;
		}
		return super.getLevel((byte) 6);
	}

	/**
	 * Same appearance layout as readAppearance without wrapping; slot 0's 0xFFFF marker likewise
	 * stops slot parsing and skips the mask.
	 */
	public void readAppearanceB(BufferReader buf, byte updateMode) {
		this.updateMode = updateMode;
		int npcId = -1;
		pendingCount = 0;
		int[] types = new int[RendererBase.activeFrame.slotKinds.length];
		ModelFrame[] models = new ModelFrame[RendererBase.activeFrame.slotKinds.length];
		ObjectDefinition2[] objDims = new ObjectDefinition2[RendererBase.activeFrame.slotKinds.length];
		for (int slot = 0; slot < RendererBase.activeFrame.slotKinds.length; slot++) {
			if (1 != RendererBase.activeFrame.slotKinds[slot]) {
				int high = buf.readUnsignedByte(1280903070);
				if (high == 0) {
					types[slot] = 0;
				} else {
					int value = (high << 8) + buf.readUnsignedByte(1262952585);
					if (0 == slot && 65535 == value) {
						npcId = buf.readUnsignedSmartNullable(-569290061);
						pendingCount = buf.readUnsignedByte(2030988309) * 429870701;
						break;
					}
					if (value >= 16384) {
						int itemId = value - 16384;
						types[slot] = itemId | 0x40000000;
						objDims[slot] = (ObjectDefinition2) NodeChain.spriteCache.get(itemId, (byte) 109);
						int group = objDims[slot].groupValue * 651662235;
						if (0 != group) {
							pendingCount = 429870701 * group;
						}
					} else {
						types[slot] = value - 256 | 0x80000000;
					}
				}
			}
		}
		if (-1 == npcId) {
			int mask = buf.readUnsignedShort((byte) 0);
			int bit = 0;
			for (int slot = 0; slot < RendererBase.activeFrame.slotKinds.length; slot++) {
				if (0 == RendererBase.activeFrame.slotKinds[slot]) {
					if (0 != (mask & 1 << bit)) {
						models[slot] = LayerConfig.buildEntity(objDims[slot], buf, -1405827943);
					}
					bit++;
				}
			}
		}
		int[] recolours = new int[10];
		for (int slot = 0; slot < 10; slot++) {
			int value = buf.readUnsignedByte(437595400);
			if (PlayerSync2.tables.length < 1 || value < 0 || value >= PlayerSync2.tables[slot][0].length) {
				value = 0;
			}
			recolours[slot] = value;
		}
		int[] retextures = new int[10];
		for (int slot = 0; slot < 10; slot++) {
			int value = buf.readUnsignedByte(1550977676);
			if (ModelBuilder2.recolourTable.length < 1 || value < 0 || value >= ModelBuilder2.recolourTable[slot][0].length) {
				value = 0;
			}
			retextures[slot] = value;
		}
		// The seed is stored before setState, which receives it through getDefinitionId.
		seed = buf.readUnsignedShort((byte) 0) * 787090935;
		if (appearance == null) {
			appearance = new ModelBuilder2();
		}
		int lastId = 1124944867 * appearance.replacementId;
		int[] oldRecolours = appearance.variants;
		appearance.setState(getDefinitionId(275651392), types, models, recolours, retextures, this.updateMode == 1, npcId, 407003893);
		if (npcId != lastId) {
			Bounds bounds = Bounds.copy(getTransform().orientation);
			bounds.posX = (pathX[0] << 9) + (getLevel((byte) 122) << 8);
			bounds.posZ = (pathY[0] << 9) + (getLevel((byte) 103) << 8);
			setPosition(bounds);
			bounds.release();
		}
		if (-1331401469 * index == 607342813 * client.localPlayerIndex && null != oldRecolours) {
			for (int slot = 0; slot < recolours.length; slot++) {
				if (recolours[slot] != oldRecolours[slot]) {
					NodeChain.spriteCache.clear((byte) 37);
					break;
				}
			}
		}
		if (effectAttachment != null) {
			effectAttachment.reset();
		}
		if (ClientConfig3.hasSequence((byte) -32) && ClientConfig3.active && !getNpcDefinition(-1434220171).hasAnimation(ClientConfig3.getAnimationId(-127457714), -1158642710)) {
			ClientConfig3.setAnimation(-1, (byte) 0);
			ClientConfig3.active = false;
		}
	}

	/**
	 * Same duration rule as showSpeech.
	 */
	public void showSpeechB(String speechText, int speechColour, int speechEffect) {
		setMessage(speechText, speechColour, speechEffect, ObjectDefinition2.getFrameTime((byte) -37) * (2028806555 * CompassState.currentLoader.messageDuration), -1760664347);
	}

	/**
	 * Same parse as readFullUpdate; the level shift is applied before any text or appearance is
	 * read.
	 */
	public final void readFullUpdateC(BufferReader buf) {
		buf.position = 0;
		int flags = buf.readUnsignedByte(544686480);
		byte mode = (byte) (flags & 1);
		boolean hasIndex = 0 != (flags & 4);
		int oldLevel = super.getLevel((byte) 4);
		setLevel((flags >> 3 & 7) + 1, 862177391);
		boolean hasPrefix = (flags & 0x40) != 0;
		boolean hasSuffix = (flags & 0x80) != 0;
		Bounds bounds = Bounds.copy(getTransform().orientation);
		bounds.posX += (float) (getLevel((byte) 52) - oldLevel << 8);
		bounds.posZ += (float) (getLevel((byte) 106) - oldLevel << 8);
		setPosition(bounds);
		bounds.release();
		if (hasPrefix) {
			prefixText = buf.readTaggedString(-1346846124);
		} else {
			prefixText = null;
		}
		if (hasSuffix) {
			suffixText = buf.readTaggedString(-228159187);
		} else {
			suffixText = null;
		}
		skin = (ScriptOps) Lookup.forId(ScriptOps.values(-1911918823), buf.readByte((byte) 73), (byte) -7);
		if (GameMode.NONE == SetupLauncher.sharedBuffer && 1603936795 * client.performanceLevel >= 2) {
			skin = ScriptOps.DEFAULT;
		}
		readAppearance(buf, mode, 1400758450);
		baseName = buf.readCString(-1384227825);
		displayName = baseName;
		if (this == ClientState.activeNpc) {
			TaggedException.localName = baseName;
		}
		pendingSlot = buf.readUnsignedByte(1544824863) * -1860810995;
		if (hasIndex) {
			pendingIndex = buf.readUnsignedShort((byte) 0) * 437004337;
			if (78262481 * pendingIndex == 65535) {
				pendingIndex = -437004337;
			}
			pendingValue = 1490627137 * pendingSlot;
			pendingFlag = -1173848235;
		} else {
			pendingIndex = 0;
			pendingValue = buf.readUnsignedByte(1517816505) * 810888269;
			pendingFlag = buf.readUnsignedByte(1791149395) * 1173848235;
			if (255 == 5798403 * pendingFlag) {
				pendingFlag = -1173848235;
			}
		}
		int oldChanges = stateChanges * -1547040443;
		stateChanges = buf.readUnsignedByte(734190717) * 1465590157;
		if (-1547040443 * stateChanges != 0) {
			int oldA = -1640713239 * statA;
			int oldB = statB * 1369588255;
			int oldC = statC * -1238608997;
			int oldD = 725570931 * statD;
			int oldE = 86824993 * statE;
			statA = buf.readUnsignedShort((byte) 0) * -245541799;
			statB = buf.readUnsignedShort((byte) 0) * -501171745;
			statC = buf.readUnsignedShort((byte) 0) * -1766925677;
			statD = buf.readUnsignedShort((byte) 0) * 31709115;
			statE = buf.readUnsignedByte(807811426) * 943238113;
			if (oldChanges != stateChanges * -1547040443 || oldA != -1640713239 * statA || oldB != statB * 1369588255 || -1238608997 * statC != oldC || oldD != statD * 725570931 || statE * 86824993 != oldE) {
				ContrastSource.triggerEvent(this, (byte) -54);
			}
		} else {
			ScriptOps10.releaseLinkedState(this, 1369750397);
		}
	}

	/**
	 * Same per-frame build as buildModelA; heightOffset keeps easing by a tenth per call.
	 */
	@Override
	DrawResult buildModelC(RenderTarget2 renderer) {
		if (null != appearance && hasModel(renderer, 2048, (short) 17848)) {
			FrameMap frame = renderer.getModelView();
			FrameMap initialTransform = getMatrix();
			Transform transform = getTransform();
			int yaw = BaseTexture.getYaw(-1588109495);
			SpriteNode tile = Scroller.tiles[plane][(int) transform.orientation.posX >> 9][(int) transform.orientation.posZ >> 9];
			if (null != tile && tile.groundObject != null) {
				int diff = -194379645 * heightOffset - ((BaseSceneObject) tile.groundObject).flags;
				heightOffset = -273789397 * (int) (heightOffset * -194379645 - diff / 10.0F);
			} else {
				heightOffset = -273789397 * (int) (-194379645 * heightOffset - heightOffset * -194379645 / 10.0F);
			}
			frame.copyFrom(initialTransform);
			frame.translate(0.0F, -20 - heightOffset * -194379645, 0.0F);
			DrawResult result = null;
			modelActive = false;
			if (ScriptOps3.mapScene.shadowSetting.getValue((byte) -42) == 1 && getNpcDefinition(-1434220171).castsShadow && (-1 == 1124944867 * appearance.replacementId || ((ObjectDefinition3) Clock.definitions.get(1124944867 * appearance.replacementId, (byte) 123)).shadowEnabled)) {
				SequencePlayer passiveSeq = movementCallback.hasSequence((byte) -38) && movementCallback.hasDelay(256979782) ? movementCallback : null;
				OptionPanel option = ClientConfig3.hasSequence((byte) -104) && (!ClientConfig3.active || null == passiveSeq) ? ClientConfig3 : null;
				short shadowMinX = CompassState.currentLoader.defaultMinX;
				byte shadowMinY = CompassState.currentLoader.defaultMinY;
				if (-1 != appearance.replacementId * 1124944867) {
					shadowMinX = ((ObjectDefinition3) Clock.definitions.get(1124944867 * appearance.replacementId, (byte) 106)).mapMinX;
					shadowMinY = ((ObjectDefinition3) Clock.definitions.get(1124944867 * appearance.replacementId, (byte) 102)).mapMinY;
				}
				Model shadow;
				if (shadowMinX > -1 && ScriptOps3.mapScene.detailSetting.getValue((byte) 80) == 1) {
					shadow = WidgetOp.buildModel(renderer, yaw, -1577937981 * currentTarget, 409589143 * rollAngle, -1805259413 * heightShift, modelParts[0], shadowMinX, shadowMinY, option != null ? option : passiveSeq, (short) 175);
				} else {
					shadow = RenderTarget2.buildShadow(renderer, yaw, currentTarget * -1577937981, 409589143 * rollAngle, heightShift * -1805259413, 1, modelParts[0], 0, 0, 160, 240, option != null ? option : passiveSeq, -1911358748);
				}
				if (shadow != null) {
					if (null == renderChains || renderChains.length < modelParts.length + 1) {
						ensureRenderChains(1 + modelParts.length, 2075122157);
					}
					result = Factory.create(true, (byte) 0);
					modelActive = true;
					renderer.setWriteMask(false);
					shadow.render(frame, renderChains[modelParts.length], 0);
					renderer.setWriteMask(true);
				}
			}
			if (ClientState.activeNpc == this) {
				for (int i = client.hintTasks.length - 1; i >= 0; i--) {
					TaskScheduler task = client.hintTasks[i];
					if (null != task && -48019939 * task.baseSeed != -1) {
						if (1 == task.offsetValue * 487570105) {
							StringNode node = (StringNode) client.npcTable.get(task.pageSize * -1809896539);
							if (node != null) {
								Bounds delta = Bounds.subtract(((Npc) node.value).getTransform().orientation, ClientState.activeNpc.getTransform().orientation);
								int dx = (int) delta.posX;
								int dz = (int) delta.posZ;
								drawHintArrow(renderer, frame, modelParts[0], dx, dz, -48019939 * task.baseSeed, 92160000L);
							}
						}
						if (487570105 * task.offsetValue == 2) {
							Bounds origin = ClientState.activeNpc.getTransform().orientation;
							long dx = 2128633817 * task.rowCount - (int) origin.posX;
							long dz = task.groupId * 1919776603 - (int) origin.posZ;
							long range = 272235825 * task.zoneIndex << 9;
							drawHintArrow(renderer, frame, modelParts[0], dx, dz, task.baseSeed * -48019939, range * range);
						}
						if (10 == 487570105 * task.offsetValue && -1809896539 * task.pageSize >= 0 && -1809896539 * task.pageSize < client.players.length) {
							PlayerEntity player = client.players[task.pageSize * -1809896539];
							if (player != null) {
								Bounds delta = Bounds.subtract(player.getTransform().orientation, ClientState.activeNpc.getTransform().orientation);
								int dx = (int) delta.posX;
								int dz = (int) delta.posZ;
								drawHintArrow(renderer, frame, modelParts[0], dx, dz, -48019939 * task.baseSeed, 92160000L);
							}
						}
					}
				}
			}
			frame.copyFrom(initialTransform);
			frame.translate(0.0F, -5 - -194379645 * heightOffset, 0.0F);
			if (renderChains == null || renderChains.length < modelParts.length) {
				ensureRenderChains(modelParts.length, 1166647269);
			}
			if (null == result) {
				result = Factory.create(true, (byte) 0);
			}
			buildCombinedModel(renderer, modelParts, frame, false, (short) 309);
			for (int i = 0; i < modelParts.length; i++) {
				if (modelParts[i] != null) {
					modelParts[i].render(frame, renderChains[i], this == ClientState.activeNpc ? 1 : 0);
				} else {
					renderChains[i].visible = false;
				}
			}
			if (effectAttachment != null) {
				renderer.unbindBuffer(effectAttachment.getBuffer());
			}
			for (int i = 0; i < modelParts.length; i++) {
				if (modelParts[i] != null) {
					modelActive |= modelParts[i].isActive();
				}
				modelParts[i] = null;
			}
			this.lastDrawCycle = client.frameCount * -828497407;
			return result;
		}
		return null;
	}

	/**
	 * Same mask-driven slot read as readSlots, always starting from byte 0.
	 */
	public void readSlotsB(BufferReader buf) {
		buf.position = 0;
		int mask = buf.readUnsignedByte(1822981448);
		for (int i = 0; i < slotIds2.length; i++) {
			if ((mask & 1 << i) != 0) {
				int id = buf.readUnsignedByte(542877814);
				int value = buf.readUnsignedShort((byte) 0);
				slotIds2[i] = id;
				slotValues[i] = value;
			} else {
				slotIds2[i] = -1;
				slotValues[i] = -1;
			}
		}
	}

	@Override
	final boolean isFixed(int i) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.fn(").append(')').toString());
		}
	}

	/**
	 * Same arrow rule as drawHintArrow, without wrapping.
	 */
	void drawHintArrowC(RenderTarget2 renderer, FrameMap matrix, Model model, long dx, long dz, int arrowId, long maxDistanceSq) {
		long distanceSq = dx * dx + dz * dz;
		if (distanceSq >= 262144L && distanceSq <= maxDistanceSq) {
			Model arrow = Util.loadModel(renderer, (int) (Math.atan2(dx, dz) * 2607.5945876176133 - BaseTexture.getYaw(-1588109495)) & 0x3fff, currentTarget * -1577937981, rollAngle * 409589143, heightShift * -1805259413, arrowId, 447582959);
			if (arrow != null) {
				renderer.setWriteMask(false);
				arrow.render(matrix, null, 0);
				renderer.setWriteMask(true);
			}
		}
	}

	@Override
	public int getTargetIndex(byte b) {
		try {
			return -(-1331401469 * index) - 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.cr(").append(')').toString());
		}
	}

	/**
	 * Same sound source as getColor.
	 */
	@Override
	public SoundCache getAreaSound() {
		Position base = client.GameState.getBase(-54095423);
		return SpotEffect.obtain(plane, (int) getTransform().orientation.posX + base.localX * 1818314240, -(int) getTransform().orientation.posY, (int) getTransform().orientation.posZ + base.localY * -753903104, -1600908678);
	}

	/**
	 * Same arrow rule again; a distance of exactly 262144 squared units still draws.
	 */
	void drawHintArrowD(RenderTarget2 renderer, FrameMap matrix, Model model, long dx, long dz, int arrowId, long maxDistanceSq) {
		long distanceSq = dx * dx + dz * dz;
		if (distanceSq >= 262144L && distanceSq <= maxDistanceSq) {
			Model arrow = Util.loadModel(renderer, (int) (Math.atan2(dx, dz) * 2607.5945876176133 - BaseTexture.getYaw(-1588109495)) & 0x3fff, currentTarget * -1577937981, rollAngle * 409589143, heightShift * -1805259413, arrowId, 2116491692);
			if (arrow != null) {
				renderer.setWriteMask(false);
				arrow.render(matrix, null, 0);
				renderer.setWriteMask(true);
			}
		}
	}

	@Override
	public CircularArea getOverlayD(RenderTarget2 renderer) {
		return null;
	}

	/**
	 * Same bubble rule as getHitSplat; a bubble with a null label is never returned.
	 */
	@Override
	public SpeechBubble getChatBubble() {
		if (null != speechBubble) {
			if (null == speechBubble.label) {
				return null;
			}
			if (0 == client.publicChatMode * 231931473 || 3 == client.publicChatMode * 231931473 || 1 == client.publicChatMode * 231931473 && SocialList.contains(displayName, 2121028180)) {
				return speechBubble;
			}
		}
		return null;
	}

	public String getName(boolean includeAffixes) {
		if (includeAffixes) {
			return baseName;
		}
		return displayName;
	}

	public String getNameAlt(boolean includeAffixes) {
		if (includeAffixes) {
			return baseName;
		}
		return displayName;
	}

	@Override
	public Matrix getRotation() {
		Matrix matrix = Matrix.create();
		matrix.rotate(AngleMath.radians(BaseTexture.pitch * -1337239629), 0.0F, 0.0F);
		return matrix;
	}

	@Override
	final void unsupportedC() {
		throw new IllegalStateException();
	}

	/**
	 * Same head insertion as pushWaypoint; with a full queue the last entry is overwritten by the
	 * shift.
	 */
	final void pushWaypointC(int x, int y, byte movementOptions) {
		if (cooldown * -1085159769 < pathX.length - 1) {
			cooldown -= 273972969;
		}
		for (int step = cooldown * -1085159769; step > 0; step--) {
			pathX[step] = pathX[step - 1];
			pathY[step] = pathY[step - 1];
			pathTypes[step] = pathTypes[step - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		pathTypes[0] = movementOptions;
	}

	/**
	 * Same slot read as readSlots, wrapped for errors; mask bits above 7 are never examined.
	 */
	public void readSlotsC(BufferReader buf, int i) {
		try {
			buf.position = 0;
			int mask = buf.readUnsignedByte(1525600300);
			for (int slot = 0; slot < slotIds2.length; slot++) {
				if ((mask & 1 << slot) != 0) {
					int id = buf.readUnsignedByte(1166760889);
					int value = buf.readUnsignedShort((byte) 0);
					slotIds2[slot] = id;
					slotValues[slot] = value;
				} else {
					slotIds2[slot] = -1;
					slotValues[slot] = -1;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.hj(").append(')').toString());
		}
	}

	public final boolean hasAppearanceB() {
		if (null == appearance) {
			return false;
		}
		return true;
	}

	/**
	 * Same cancel-then-move steps as moveToTile, without wrapping.
	 */
	public final void moveToTileC(int x, int y, byte isSharedPath) {
		if (movementCallback.hasSequence((byte) -47) && movementCallback.getSequenceAlt((byte) -8).replayMode * -166260711 == 1) {
			partOffsets = null;
			movementCallback.setAnimation(-1, (byte) 0);
		}
		for (int i = 0; i < animSlots.length; i++) {
			if (-1780016203 * animSlots[i].animationId != -1) {
				SlotDefinition slot = (SlotDefinition) Clock.sequences.get(-1780016203 * animSlots[i].animationId, (byte) 77);
				if (slot.replaces && -1 != -926636923 * slot.effectId && ((ObjectDefinition5) ClientHub.effects.get(-926636923 * slot.effectId, (byte) 99)).replayMode * -166260711 == 1) {
					animSlots[i].player.setAnimation(-1, (byte) 0);
					animSlots[i].animationId = -1361656477;
				}
			}
		}
		idleTicks2 = 1286390855;
		if (x >= 0 && x < client.GameState.getWidth((byte) 7) && y >= 0 && y < client.GameState.getLength(-1675195179)) {
			if (pathX[0] >= 0 && pathX[0] < client.GameState.getWidth((byte) 7) && pathY[0] >= 0 && pathY[0] < client.GameState.getLength(599909849)) {
				pushWaypoint(x, y, isSharedPath, 1633433793);
			} else {
				teleportTo(x, y, -177921259);
			}
		} else {
			teleportTo(x, y, -177921259);
		}
	}

	@Override
	public Bounds getOffsetB() {
		return Bounds.create();
	}

	@Override
	public Bounds getOffsetC() {
		return Bounds.create();
	}

	/**
	 * Same initial state as the indexed constructor; the Actor is built without an index.
	 */
	public PlayerEntity(World world) {
		super(world, Clock2.systemClock);
		try {
			updateMode = 0;
			slotIds2 = new int[8];
			slotValues = new int[8];
			pendingSlot = 0;
			pendingValue = 0;
			pendingFlag = -1173848235;
			pendingIndex = 0;
			idleTicks2 = 1286390855;
			hidden2 = false;
			pendingCount = 0;
			statA = 245541799;
			statB = 501171745;
			statC = 1766925677;
			statD = -31709115;
			stateChanges = 0;
			statE = 7550239;
			colorSet = Priority3.LOW;
			skin = ScriptOps.DEFAULT;
			ready = false;
			clearSlots((byte) -52);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("apu.<init>(").append(')').toString());
		}
	}
}
