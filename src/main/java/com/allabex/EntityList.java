/*
 * Holds a list of game object handles for its owner and a set of static handlers that script and
 * network code call directly. The list methods all act on one shared ArrayList, so entries may
 * repeat and each removal takes out only the first equal handle. The script handlers pop their
 * operands from a ScriptState stack and either store the result on a component node or push a
 * result back. processMapOperation decodes one zone-scoped world update from the connection's read
 * buffer and routes it to ground items, locs, sounds, graphics, projectiles or tile text by its
 * OperationType.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps game object handles in insertion order, with no filtering by the flag arguments that some
 * methods take.
 */
public class EntityList {
	AudioManager owner;
	/**
	 * Created empty in the constructor; every add, remove and query below goes through this one
	 * list.
	 */
	List entities;
	static int instanceCount;

	void removeEntity(GameObjectHandle handle) {
		// List.remove(Object) takes out only the first equal entry, so a handle added twice stays
		// listed once after one call.
		entities.remove(handle);
	}

	void addEntityWithFlag(GameObjectHandle handle, byte flag) {
		entities.add(handle);
	}

	void removeEntityWithFlag(GameObjectHandle handle, int flag) {
		entities.remove(handle);
	}

	List getEntityListWithFlag(int flag) {
		// Returns the live list, so a caller's changes show up in this object as well.
		return entities;
	}

	boolean hasEntityWithFlag(GameObjectHandle handle, int flag) {
		return (entities.contains(handle));
	}

	EntityList(EffectManager owner) {
		this.owner = owner;
		this.entities = new ArrayList();
	}

	void addEntity(GameObjectHandle gameObjectHandle) {
		this.entities.add(gameObjectHandle);
	}

	void removeEntityFromList(GameObjectHandle gameObjectHandle) {
		entities.remove(gameObjectHandle);
	}

	List getEntities() {
		return entities;
	}

	void removeEntityQuietly(GameObjectHandle gameObjectHandle) {
		entities.remove(gameObjectHandle);
	}

	List getEntityList() {
		return entities;
	}

	boolean containsEntity(GameObjectHandle gameObjectHandle) {
		return (entities.contains(gameObjectHandle));
	}

	boolean hasEntity(GameObjectHandle gameObjectHandle) {
		return (entities.contains(gameObjectHandle));
	}

	void appendEntity(GameObjectHandle gameObjectHandle) {
		entities.add(gameObjectHandle);
	}

	boolean isEntityPresent(GameObjectHandle gameObjectHandle) {
		return (entities.contains(gameObjectHandle));
	}

	boolean includesEntity(GameObjectHandle gameObjectHandle) {
		return (entities.contains(gameObjectHandle));
	}

	static final void setStringOperand(ComponentNode node, ParamSet params, ScriptState script, byte operand) {
		// Pops the top object off the script's object stack; it must be a String, or the cast
		// fails.
		String signature = (String) script.objectStack[(script.objectStackSize -= 489510131) * 717743163];
		int[] triggers = ScriptOpcodes3.popStringArgs(signature, script, -121482885);
		if (triggers != null) {
			// A trigger list drops the last character of the signature.
			signature = signature.substring(0, signature.length() - 1);
		}
		// Args are built only after any trim above, so they never see the trailing character that
		// a trigger list removes.
		node.handlerArgs = TileDrawer.buildScriptArgs(signature, script, 1802551783);
		node.handlerTriggers = triggers;
		// Marks the node as loaded once both handler fields are set.
		node.loadedFlag = true;
	}

	static final void handleMapTarget(ScriptState scriptState, int i) {
		// Pops one packed int off the int stack; for example (1 << 28) | (100 << 14) | 50 unpacks
		// below to plane 1, x 100, y 50.
		int targetPacked = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
		MapArea visibility = BufferPool2.getActiveNode(-387762877);
		// With no active map area the popped value is simply dropped and no target is set.
		if (null != visibility) {
			// Packed as plane (bits 28-29), x (bits 14-27) and y (bits 0-13).
			int plane = targetPacked >> 28 & 3;
			int sceneX = targetPacked >> 14 & 16383;
			int sceneY = targetPacked & 16383;
			// MapTarget is only set when the conversion succeeds; its x and y come from slots 1
			// and 2 of the shared coordinate buffer that toSceneCoords filled.
			if (visibility.toSceneCoords(plane, sceneX, sceneY, MapCoords.coordBuffer, (byte) 13)) {
				MapTarget.set(MapCoords.coordBuffer[1], MapCoords.coordBuffer[2], -184355628);
			}
		}
	}

	static final void invokeTargetAction(ScriptState scriptState, int stateId) {
		// The script's active entity must be an Actor for this cast to succeed.
		BufferTable.pushBoundsOfObjects((Actor) scriptState.activeEntity, scriptState, (byte) 25);
	}

	static final void pushBooleanResult(ScriptState scriptState, byte stateType) {
		// Grows the int stack by one slot and writes 1 when the toggle option is enabled,
		// otherwise 0, into the new top slot.
		scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.toggleOption.isEnabled(-1615153300) ? 1 : 0;
	}

	public static boolean isDecimalString(CharSequence string, int style) {
		// Checks the text as a base-10 integer.
		return RectFalloffFunction.isValidRadixInteger(string, 10, true, 1012878445);
	}

	/**
	 * Each branch reads its fields in the exact wire order; reading one field too many or too few
	 * would shift every later read in the buffer. Most coordinates come from a packed byte whose
	 * high nibble (bits 4-6) and low 3 bits are tile offsets added to the base values held in
	 * ExpiringLruCache.count and KeyedListMap.instanceCount.
	 */
	static final void processMapOperation(OperationType type, int stateFlag) {
		Buffer g1 = client.connection.readBuffer;
		if (OperationType.GROUND_ITEM_ADD == type) {
			int amount = g1.getShortLEF((byte) 0);
			int itemId = g1.getShortLEA((byte) -83);
			int packed = g1.getUByte(898261691);
			PackedTile objectType = client.world.getBaseTile(1171593865);
			// Ground item branches also turn the local tile into an absolute one by adding the
			// base tile; the local pair is kept for the bounds check and for processTileClick.
			int localY = KeyedListMap.instanceCount * 1387331213 + (packed & 7);
			int y = localY + 1516865581 * objectType.tileY;
			int localX = ExpiringLruCache.count * 2016884409 + (packed >> 4 & 7);
			int x = localX + -860475229 * objectType.tileX;
			boolean inBounds = (localX >= 0 && localY >= 0 && localX < client.world.getSizeX((byte) 7) && localY < client.world.getSizeY(-1646453));
			// Items outside the loaded area are still stored when the load mode allows it, but the
			// tile is only refreshed for in-bounds tiles, since that call takes local coordinates.
			if (inBounds || client.world.getLoadMode(-526830267).allowsOutOfBounds(1081265769)) {
				AccessMode.insertSorted(-986470997 * ZoneLevel.plane, x, y, new IntPairNode(itemId, amount), (byte) -73);
				if (inBounds) ExpiringLruCache.processTileClick(ZoneLevel.plane * -986470997, localX, localY, -1675729513);
			}
		} else if (OperationType.GROUND_ITEM_UPDATE == type) {
			int packed = g1.getUByte(1347111805);
			PackedTile objectType = client.world.getBaseTile(631836018);
			int localY = 1387331213 * KeyedListMap.instanceCount + (packed & 7);
			int y = localY + 1516865581 * objectType.tileY;
			int localX = 2016884409 * ExpiringLruCache.count + (packed >> 4 & 7);
			int x = localX + -860475229 * objectType.tileX;
			int itemId = g1.getShortLEF((byte) 0);
			int oldAmount = g1.getShortLEF((byte) 0);
			int newAmount = g1.getShortLEF((byte) 0);
			if (client.groundItems != null) {
				// Piles are keyed by plane << 28 | y << 14 | x; for plane 0, x 3200, y 3200 that
				// is (3200 << 14) | 3200.
				TileScanner pile = ((TileScanner) client.groundItems.get((ZoneLevel.plane * -986470997 << 28) | (y << 14) | x));
				if (pile != null) {
					// Walks the pile from its last node backwards and changes only the first item
					// whose id and old amount both match.
					for (IntPairNode item = ((IntPairNode) pile.items.previousNode(647671430)); item != null; item = (IntPairNode) pile.items.cursorPrevious(1404882106)) {
						if (-765226787 * item.first == itemId && oldAmount == 362047027 * item.second) {
							// The item is unlinked and put back through insertSorted so the pile
							// stays in that method's order after its amount changes.
							item.unlink(-2123904347);
							item.second = newAmount * -444791557;
							AccessMode.insertSorted(-986470997 * ZoneLevel.plane, x, y, item, (byte) -77);
							break;
						}
					}
					if (localX >= 0 && localY >= 0 && localX < client.world.getSizeX((byte) 7) && localY < client.world.getSizeY(-1500050301)) ExpiringLruCache.processTileClick(ZoneLevel.plane * -986470997, localX, localY, -2056813798);
				}
			}
		} else if (OperationType.AREA_SOUND_FLAGGED == type) {
			int packed = g1.getUByte(1876946556);
			int x = 2016884409 * ExpiringLruCache.count + (packed >> 4 & 7);
			int y = 1387331213 * KeyedListMap.instanceCount + (packed & 7);
			int soundId = g1.getShortLEF((byte) 0);
			// The unsigned maximum 65535 becomes -1.
			if (65535 == soundId) soundId = -1;
			int settings = g1.getUByte(817282192);
			// Settings byte: high nibble is the radius (0-15) and the low 3 bits the loop count.
			int radius = settings >> 4 & 15;
			int loops = settings & 7;
			int speed = g1.getUByte(1641868636);
			int volume = g1.getUByte(1985484081);
			int delay = g1.getShortLEF((byte) 0);
			boolean alternateChannel = g1.getUByte(1347162265) == 1;
			// Every field is read before this early return, so a discarded record is still
			// consumed in full.
			if (client.world.getLoadMode(-526830267) == AccessMode.OPEN) return;
			// Plays only when the local player's current tile lies within 1 + radius of the sound
			// tile on both axes; with x = 10 and radius 3 the player x must be 6 to 14.
			if (x >= 0 && y >= 0 && x < client.world.getSizeX((byte) 7) && y < client.world.getSizeY(625800523) && (CipherUtils.localPlayer.pathX[0] >= x - (1 + radius)) && (CipherUtils.localPlayer.pathX[0] <= x + (1 + radius)) && (CipherUtils.localPlayer.pathY[0] >= y - (1 + radius)) && (CipherUtils.localPlayer.pathY[0] <= (1 + radius) + y)) {
				// Tiles become world units by shifting left 9 (times 512), and the radius is
				// scaled the same way.
				Vector3 position = new Vector3(x << 9, 0.0F, y << 9);
				int plane = ZoneLevel.plane * -986470997;
				// The flag byte only picks which type key is used as the channel.
				int channel = alternateChannel ? ObjectType.typeD.getTypeKeyFor(2125929547) : ObjectType.typeH.getTypeKeyFor(2086502175);
				ClientAudio.audioManager.playAreaSound(SoundSource.AREA, soundId, loops, volume, channel, SoundMode.POSITIONAL, 0.0F, radius << 9, position, plane, delay, speed, (byte) 70);
			}
		} else if (OperationType.AREA_SOUND == type) {
			int packed = g1.getUByte(693931205);
			int x = 2016884409 * ExpiringLruCache.count + (packed >> 4 & 7);
			int y = 1387331213 * KeyedListMap.instanceCount + (packed & 7);
			int soundId = g1.getShortLEF((byte) 0);
			if (65535 == soundId) soundId = -1;
			int settings = g1.getUByte(954885546);
			int radius = settings >> 4 & 15;
			int loops = settings & 7;
			int speed = g1.getUByte(1505218495);
			int volume = g1.getUByte(412310481);
			int delay = g1.getShortLEF((byte) 0);
			if (client.world.getLoadMode(-526830267) == AccessMode.OPEN) return;
			if (x >= 0 && y >= 0 && x < client.world.getSizeX((byte) 7) && y < client.world.getSizeY(-1899299542) && (CipherUtils.localPlayer.pathX[0] >= x - (1 + radius)) && (CipherUtils.localPlayer.pathX[0] <= (1 + radius) + x) && (CipherUtils.localPlayer.pathY[0] >= y - (1 + radius)) && (CipherUtils.localPlayer.pathY[0] <= (1 + radius) + y)) {
				Vector3 position = new Vector3(x << 9, 0.0F, y << 9);
				int plane = -986470997 * ZoneLevel.plane;
				// Unlike the flagged variant, this goes to the effect manager and always uses the
				// typeH key.
				RenderEngine.effectManager.spawnEffect(SoundSource.AREA, soundId, loops, volume, ObjectType.typeH.getTypeKeyFor(1948281368), SoundMode.POSITIONAL, 0.0F, radius << 9, position, plane, delay, speed, (byte) 103);
			}
		} else if (type == OperationType.LOC_ANIMATION) {
			int animationFlags = g1.getUByte(976973165);
			int shapeInfo = g1.getUByteNegateD(1286576733);
			// shapeInfo keeps the shape in bits 2 and up and the rotation in the low 2 bits; the
			// layer comes from the client's shape-to-layer table.
			int shape = shapeInfo >> 2;
			int rotation = shapeInfo & 3;
			int layer = client.shapeToLayer[shape];
			int animationId = g1.readUnsignedShortAdd(-1785172245);
			int packed = g1.getUByteNegateD(-1912709928);
			int x = 2016884409 * ExpiringLruCache.count + (packed >> 4 & 7);
			int y = 1387331213 * KeyedListMap.instanceCount + (packed & 7);
			if (client.world.getLoadMode(-526830267) == AccessMode.OPEN) return;
			LocShape.animateLoc(-986470997 * ZoneLevel.plane, x, y, layer, shape, rotation, animationId, animationFlags, (byte) 66);
		} else if (OperationType.TILE_GRAPHIC == type) {
			int packed = g1.getUByte(1738417068);
			int x = 2016884409 * ExpiringLruCache.count + (packed >> 4 & 7);
			int y = 1387331213 * KeyedListMap.instanceCount + (packed & 7);
			int graphicId = g1.getShortLEF((byte) 0);
			if (graphicId == 65535) graphicId = -1;
			int heightOffset = g1.getShortLEF((byte) 0);
			int delay = g1.getShortLEF((byte) 0);
			int rotation = g1.getUByte(1866631647);
			int tint = g1.getSignedShort(582825132);
			if (client.world.getLoadMode(-526830267) == AccessMode.OPEN) return;
			if (x >= 0 && y >= 0 && x < client.world.getSizeX((byte) 7) && y < client.world.getSizeY(-1231918452)) {
				// Id -1 removes the graphic stored under key (x << 16) | y, releasing its model
				// before unlinking it.
				if (graphicId == -1) {
					MathUtil node = (MathUtil) client.tileGraphics.get((x << 16) | y);
					if (node != null) {
						node.entity.releaseModel((byte) -7);
						node.unlink(-2114645117);
					}
				} else {
					// Places the graphic at the tile centre: x = 5 gives 256 + 5 * 512 = 2816.
					int worldX = 256 + x * 512;
					int worldZ = 256 + y * 512;
					int renderPlane = -986470997 * ZoneLevel.plane;
					// On a bridge tile the graphic is drawn one plane higher, but never above
					// plane 3.
					if (renderPlane < 3 && client.world.getTileFlags((byte) -1).isBridgeTileAt(x, y, 935849243)) renderPlane++;
					// Height is the ground value at the tile centre minus the sent offset.
					AnimatedSceneEntity graphic = new AnimatedSceneEntity(client.world.getScene(-1354989325), graphicId, delay, -986470997 * ZoneLevel.plane, renderPlane, worldX, EventDispatcher.getTileValue(worldX, worldZ, ZoneLevel.plane * -986470997, 1640149774) - heightOffset, worldZ, x, x, y, y, rotation, false, tint);
					client.tileGraphics.put(new MathUtil(graphic), (x << 16) | y);
				}
			}
		} else if (type == OperationType.PRECISE_PROJECTILE) {
			int packed = g1.getUByte(1359232601);
			// These coordinates use 4-bit offsets and are checked against twice the map size and
			// scaled by 256, so they count in 256-unit steps instead of whole 512-unit tiles.
			int startX = -261198478 * ExpiringLruCache.count + (packed >> 4 & 15);
			int startY = -1520304870 * KeyedListMap.instanceCount + (packed & 15);
			int flags = g1.getUByte(1137628607);
			boolean flagged = (flags & 1) != 0;
			boolean hasSlot = 0 != (flags & 2);
			// When bit 1 of flags is set, the bits from 2 up give the slot; otherwise it is -1.
			int slot = hasSlot ? flags >> 2 : -1;
			// End points are the start plus a signed byte delta.
			int endX = startX + g1.getRawByte((byte) -53);
			int endY = startY + g1.getRawByte((byte) 7);
			int sourceIndex = g1.getSignedShort(1619718818);
			int targetIndex = g1.getSignedShort(1835738027);
			int projectileId = g1.getShortLEF((byte) 0);
			int rawStartHeight = g1.getUByte(516212606);
			// With a slot the start height byte is sign-extended (200 becomes -56); without one it
			// is multiplied by 4.
			int startHeight = hasSlot ? rawStartHeight << 24 >> 24 : rawStartHeight * 4;
			int endHeight = g1.getUByte(1180795708) * 4;
			int startCycle = g1.getShortLEF((byte) 0);
			int endCycle = g1.getShortLEF((byte) 0);
			int slope = g1.getUByte(1556758662);
			int distance = g1.getShortLEF((byte) 0);
			if (255 == slope) slope = -1;
			int targetOffset = g1.getSignedShort(1573244810);
			if (client.world.getLoadMode(-526830267) == AccessMode.OPEN) return;
			if (startX >= 0 && startY >= 0 && startX < client.world.getSizeX((byte) 7) * 2 && startY < client.world.getSizeY(525268816) * 2 && endX >= 0 && endY >= 0 && endX < client.world.getSizeX((byte) 7) * 2 && endY < client.world.getSizeY(-889935809) * 2 && projectileId != 65535) ProjectileSpawner.spawn(projectileId, sourceIndex, targetIndex, slot, startHeight << 2, endHeight << 2, startX * 256, startY * 256, endX * 256, endY * 256, startCycle, endCycle, slope, distance << 2, flagged, targetOffset, (byte) 2);
		} else if (OperationType.LOC_REMOVE == type) {
			int packed = g1.getUByteComplement((byte) -28);
			int x = 2016884409 * ExpiringLruCache.count + (packed >> 4 & 7);
			int y = 1387331213 * KeyedListMap.instanceCount + (packed & 7);
			int shapeInfo = g1.getUByteNegateD(-1133573088);
			int shape = shapeInfo >> 2;
			int rotation = shapeInfo & 3;
			int layer = client.shapeToLayer[shape];
			// Removal is an update with loc id -1 for the tile, layer, shape and rotation.
			if (client.world.getLoadMode(-526830267).allowsOutOfBounds(-1073537045) || (x >= 0 && y >= 0 && x < client.world.getSizeX((byte) 7) && y < client.world.getSizeY(-944736305))) ConfigReader.updateEntry(ZoneLevel.plane * -986470997, x, y, layer, -1, shape, rotation, (byte) -8);
		} else if (OperationType.LOC_ADD == type) {
			int packed = g1.getByteSub(824004936);
			int x = 2016884409 * ExpiringLruCache.count + (packed >> 4 & 7);
			int y = 1387331213 * KeyedListMap.instanceCount + (packed & 7);
			int locId = g1.readUnsignedShortAdd(-1204284320);
			int shapeInfo = g1.getByteSub(1333540567);
			int shape = shapeInfo >> 2;
			int rotation = shapeInfo & 3;
			int layer = client.shapeToLayer[shape];
			if (client.world.getLoadMode(-526830267).allowsOutOfBounds(-482791071) || (x >= 0 && y >= 0 && x < client.world.getSizeX((byte) 7) && y < client.world.getSizeY(519959052))) ConfigReader.updateEntry(-986470997 * ZoneLevel.plane, x, y, layer, locId, shape, rotation, (byte) 0);
		} else if (type == OperationType.GROUND_ITEM_REMOVE) {
			int packed = g1.getUByteComplement((byte) -128);
			PackedTile objectType = client.world.getBaseTile(527960220);
			int localY = 1387331213 * KeyedListMap.instanceCount + (packed & 7);
			int y = localY + 1516865581 * objectType.tileY;
			int localX = 2016884409 * ExpiringLruCache.count + (packed >> 4 & 7);
			int x = localX + -860475229 * objectType.tileX;
			int itemId = g1.getUShortLEA(-1295036554);
			TileScanner pile = ((TileScanner) client.groundItems.get((ZoneLevel.plane * -986470997 << 28) | (y << 14) | x));
			if (pile != null) {
				for (IntPairNode item = ((IntPairNode) pile.items.previousNode(647671430)); item != null; item = (IntPairNode) pile.items.cursorPrevious(1916083745)) {
					if (-765226787 * item.first == itemId) {
						item.unlink(-2079440078);
						break;
					}
				}
				// A pile left with no items is unlinked from the ground item table.
				if (pile.items.isSentinelOnly(-1256388350)) pile.unlink(-2124389168);
				if (localX >= 0 && localY >= 0 && localX < client.world.getSizeX((byte) 7) && localY < client.world.getSizeY(-1617757864)) ExpiringLruCache.processTileClick(-986470997 * ZoneLevel.plane, localX, localY, -1607063457);
			}
		} else if (type == OperationType.PROJECTILE) {
			int packed = g1.getUByte(1507587889);
			// Here the packed byte has a flag in bit 7 and 3-bit offsets in bits 3-5 (x) and 0-2
			// (y).
			boolean flagged = 0 != (packed & 128);
			int startX = 2016884409 * ExpiringLruCache.count + (packed >> 3 & 7);
			int startY = 1387331213 * KeyedListMap.instanceCount + (packed & 7);
			int endX = startX + g1.getRawByte((byte) 41);
			int endY = startY + g1.getRawByte((byte) -31);
			int targetIndex = g1.getSignedShort(17700531);
			int projectileId = g1.getShortLEF((byte) 0);
			int startHeight = g1.getUByte(1401700927) * 4;
			int endHeight = g1.getUByte(1087140462) * 4;
			int startCycle = g1.getShortLEF((byte) 0);
			int endCycle = g1.getShortLEF((byte) 0);
			int slope = g1.getUByte(1546004450);
			int distance = g1.getShortLEF((byte) 0);
			int targetOffset = g1.getSignedShort(-77648834);
			if (255 == slope) slope = -1;
			if (client.world.getLoadMode(-526830267) == AccessMode.OPEN) return;
			if (startX >= 0 && startY >= 0 && startX < client.world.getSizeX((byte) 7) && startY < client.world.getSizeY(-1430193317) && endX >= 0 && endY >= 0 && endX < client.world.getSizeX((byte) 7) && endY < client.world.getSizeY(773806677) && projectileId != 65535) {
				int startWorldX = 512 * startX + 256;
				int startWorldZ = 256 + startY * 512;
				int endWorldX = 256 + endX * 512;
				int endWorldZ = 256 + endY * 512;
				int scaledStartHeight = startHeight << 2;
				int scaledEndHeight = endHeight << 2;
				// Start and end cycles are sent relative to the current game cycle and stored as
				// absolute cycles.
				Projectile projectile = new Projectile(client.world.getScene(-1600745212), projectileId, ZoneLevel.plane * -986470997, -986470997 * ZoneLevel.plane, startWorldX, startWorldZ, scaledStartHeight, startCycle + client.gameCycle, endCycle + client.gameCycle, slope, distance << 2, 0, targetIndex, scaledEndHeight, flagged, -1, targetOffset);
				// The target sits at the end tile centre, at its ground value minus the scaled end
				// height.
				projectile.setTarget(endWorldX, endWorldZ, EventDispatcher.getTileValue(endWorldX, endWorldZ, -986470997 * ZoneLevel.plane, -789141357) - scaledEndHeight, client.gameCycle + startCycle, -2133750362);
				client.projectiles.add(new ProjectileNode(projectile), (byte) -40);
			}
		} else if (OperationType.OBJECT_UPDATE == type) {
			int objectId = g1.getSmartOrMinusOneA((byte) -16);
			int value = g1.getUByte(750924882);
			((ServerChecks) client.world.getLocCache(387255151).getEntry(objectId, (byte) 51)).update(value, (byte) 0);
		} else if (OperationType.CUSTOM_LOC_ADD == type) {
			int flags = g1.getByteSub(-1439699612);
			int locId = g1.readUnsignedShortSub(-1771061310);
			int packed = g1.getByteSub(-738997455);
			int x = 2016884409 * ExpiringLruCache.count + (packed >> 4 & 7);
			int y = 1387331213 * KeyedListMap.instanceCount + (packed & 7);
			int shapeInfo = g1.getUByteComplement((byte) -19);
			int shape = shapeInfo >> 2;
			int layer = client.shapeToLayer[shape];
			// The layer is looked up from the shape as sent, before shape 11 is stored as shape
			// 10.
			if (shape == -278097007 * LocShapeType.SHAPE_11.shapeId) shape = -278097007 * LocShapeType.SHAPE_10.shapeId;
			// With bit 0 of flags set, the loc is added without a customization and no model,
			// recolor or retexture lists are read.
			if (1 == (flags & 1)) {
				PlayerSession.addOrUpdateEntry(-986470997 * ZoneLevel.plane, x, y, layer, locId, shape, null, 869397526);
			} else {
				int[] models = null;
				// Bits 1, 2 and 3 each add a list prefixed by a one-byte count, read in the order
				// models, recolors, retextures.
				if (2 == (flags & 2)) {
					int count = g1.getUByte(1631817850);
					models = new int[count];
					for (int index = 0; index < count; index++)
						models[index] = g1.getSmartOrMinusOneA((byte) 34);
				}
				short[] recolors = null;
				if ((flags & 4) == 4) {
					int count = g1.getUByte(743694884);
					recolors = new short[count];
					for (int index = 0; index < count; index++)
						recolors[index] = ((short) g1.getShortLEF((byte) 0));
				}
				short[] retextures = null;
				if ((flags & 8) == 8) {
					int count = g1.getUByte(1107084607);
					retextures = new short[count];
					for (int index = 0; index < count; index++)
						retextures[index] = ((short) g1.getShortLEF((byte) 0));
				}
				// The customization takes the current seed, and the seed then moves on so the next
				// customization gets a new one.
				MapRegionData customization = new MapRegionData(7863454899108857293L * LocationChange.seed, models, recolors, retextures);
				PlayerSession.addOrUpdateEntry(-986470997 * ZoneLevel.plane, x, y, layer, locId, shape, customization, 869397526);
				LocationChange.seed += 6055060632820395781L;
			}
		} else if (OperationType.GROUND_ITEM_REVEAL == type) {
			int ownerIndex = g1.readUnsignedShortInv(2147144324);
			int packed = g1.getUByteNegateD(-1503890341);
			PackedTile objectType = client.world.getBaseTile(403256283);
			int localY = 1387331213 * KeyedListMap.instanceCount + (packed & 7);
			int y = localY + 1516865581 * objectType.tileY;
			int localX = 2016884409 * ExpiringLruCache.count + (packed >> 4 & 7);
			int x = localX + -860475229 * objectType.tileX;
			int itemId = g1.getShortLEF((byte) 0);
			int amount = g1.getShortLEF((byte) 0);
			// Items whose owner index is the local player's are not added.
			if (ownerIndex != 607342813 * client.localPlayerIndex) {
				boolean inBounds = (localX >= 0 && localY >= 0 && localX < client.world.getSizeX((byte) 7) && localY < client.world.getSizeY(-1431855533));
				if (inBounds || client.world.getLoadMode(-526830267).allowsOutOfBounds(1889966050)) {
					AccessMode.insertSorted(ZoneLevel.plane * -986470997, x, y, new IntPairNode(itemId, amount), (byte) -48);
					if (inBounds) ExpiringLruCache.processTileClick(ZoneLevel.plane * -986470997, localX, localY, -2055662425);
				}
			}
		} else if (OperationType.TILE_TEXT == type) {
			int packed = g1.getUByte(1168390015);
			packed = g1.getUByte(1479155549);
			int x = 2016884409 * ExpiringLruCache.count + (packed >> 4 & 7);
			int y = 1387331213 * KeyedListMap.instanceCount + (packed & 7);
			int textId = g1.getShortLEF((byte) 0);
			int style = g1.getUByte(1399643156);
			int duration = g1.getIntReversed((byte) 18);
			String text = g1.getString(-980733529);
			if (client.world.getLoadMode(-526830267) == AccessMode.OPEN) return;
			// Queues the text on the tile with its style, id and duration.
			TileMessages.add(ZoneLevel.plane * -986470997, x, y, style, textId, duration, text, (byte) 15);
		} else {
			// An unhandled type is reported with its name, and the client state is reset.
			AdaptiveLevelSetting.reportClientError(type + "", new RuntimeException(), -1805204433);
			SceneObjectSlots.resetClientState(false, (byte) 0);
		}
	}

	static void drawTooltipText(int mouseX, int mouseY, int x, int boxY, int width, int boxHeight, int y, NamedBucket entry, RichTextRenderer font, BitmapFont metrics, int color, int hoverColor, int entryIndex) {
		// The entry takes the hover colour when the mouse is strictly inside the text's width and
		// between the font's top padding plus one pixel above the baseline y and its bottom
		// padding below it.
		if (mouseX > x && mouseX < x + width && mouseY > y - metrics.paddingTop * -453971109 - 1 && mouseY < metrics.paddingBottom * -225702177 + y) {
			color = hoverColor;
		}
		// Text is drawn 3 pixels right of x, on baseline y.
		font.drawRandomColourTextPlain(CircularOutputBuffer.formatName(entry, (short) 8717), 3 + x, y, color, 0, client.random, WeightComparator.lastSortKey, SceneObject.resourceEntries, null, 1347273089);
	}
}
