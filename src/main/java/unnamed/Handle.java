/*
 * Holds a sparse table of tile definitions decoded from archive bytes, together with the colour
 * groups those tiles refer to. The constructor fetches bytes from SpawnParams and passes them to
 * load, which clears the table and then either installs an empty array for null data or runs
 * decodeTiles over a BufferReader; setData follows the same path. In the data, a group section
 * must come before any tile that names a group, because each tile copies its group out of groups
 * while it is read. The length getters, the index lookups and the iterators all read the same
 * tiles array, and each iterator wraps it in a new SceneController. The static methods are script
 * and per-frame helpers that change other objects' state.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Handle implements Iterable {

	/**
	 * Indexed by group id; filled by an opcode 2 section and read when a tile has flag bit 2 set.
	 */
	IntArrayHolder[] groups;
	/**
	 * Indexed by tile id with null gaps; clearTiles, releaseTiles and discardTiles set it to null,
	 * and the length getters then throw until load or setData runs again.
	 */
	TileDef[] tiles;
	public static SpawnParams defaultParams;
	public static SharedResource sharedResource;

	public Handle(SpawnParams params) {
		try {
			// Null bytes for the session's offset give an empty table rather than a failure.
			this.load(params.getArchiveBytes(419074005 * Config.session.offset, 2147340529), -971479231);
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wo.<init>(").append(')').toString());
		}
	}

	void clearTiles(byte unused) {
		try {
			this.tiles = null;
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wo.x(").append(')').toString());
		}
	}

	/**
	 * Each iterator method takes the array held at call time, so a later load does not change an
	 * iteration already started.
	 */
	public Iterator tileIterator() {
		return new SceneController(this.tiles);
	}

	// Opcode 0 ends the data, 1 holds tile definitions, 2 holds the colour groups they refer to.
	void decodeTiles(BufferReader reader, byte unused) {
		try {
			while (true) {
				// Any opcode other than 0, 1 or 2 reads nothing more, and the loop takes the next
				// varint as a new opcode.
				int f = reader.readVarInt(785674704);
				if (f == 0) {
					return;
				}
				if (f == 1) {
					// Tiles are collected in a list first because the array size depends on the
					// highest id, which is known only after all entries are read.
					int common = reader.readVarInt(819212954);
					int maxTile = 0;
					List tileList = new LinkedList();
					for (int j = 0; j < common; j++) {
						int tileId = reader.readVarInt(1344591221);
						int tileType = reader.readUnsignedShort((byte) 0);
						// Bit 0 sets the shadow flag, bit 1 adds a texture varint, bit 2 a group
						// id and bit 3 a shadow byte, read in that order; flags of 6 read a
						// texture and then a group id.
						int flags = reader.readVarInt(1926625795);
						int texture = 0;
						IntArrayHolder colors = IntArrayHolder.EMPTY;
						byte shadow = 1;
						boolean shadowFlag = false;
						if ((flags & 0x1) != 0) {
							shadowFlag = true;
						}
						if ((flags & 0x2) != 0) {
							texture = reader.readVarInt(1035524731);
						}
						if ((flags & 0x4) != 0) {
							// An earlier opcode 2 section must have filled groups; before one
							// exists, groups is null and this lookup throws.
							int groupId = reader.readVarInt(1221519962);
							colors = this.groups[groupId];
						}
						if ((flags & 0x8) != 0) {
							shadow = reader.readByte((byte) -76);
						}
						boolean overlayVisible = false;
						// Only a value of exactly 1 turns the overlay on; 0, 2 or more leave it
						// off.
						if (reader.readVarInt(1147917575) == 1) {
							overlayVisible = true;
						}
						tileList.add(new TileDef(tileId, tileType, shadowFlag, overlayVisible, texture, colors, shadow));
						if (tileId > maxTile) {
							maxTile = tileId;
						}
					}
					// The table holds maxTile + 1 slots, so ids 3 and 7 give 8 slots and an empty
					// section gives 1. Each def goes in at the index it reports, and a later def
					// with the same index replaces an earlier one, since the list keeps read
					// order.
					this.tiles = new TileDef[maxTile + 1];
					for (Object obj : tileList) {
						TileDef def = (TileDef) obj;
						this.tiles[def.getIndex((byte) 2)] = def;
					}
				} else if (f == 2) {
					int groupCount = reader.readVarInt(626200697);
					// A new section replaces all earlier groups; ids must stay below groupCount,
					// and a repeated id replaces the earlier group.
					this.groups = new IntArrayHolder[groupCount];
					int groupId = reader.readVarInt(1214160663);
					// A group id of 255 ends the list.
					while (groupId != 255) {
						// Each group is an unsigned-short count followed by that many readInt
						// values.
						int colorCount = reader.readUnsignedShort((byte) 0);
						int[] colorArray = new int[colorCount];
						for (int k = 0; k < colorArray.length; k++) {
							colorArray[k] = reader.readInt((byte) -70);
						}
						this.groups[groupId] = new IntArrayHolder(colorArray);
						groupId = reader.readVarInt(1086533570);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wo.u(").append(')').toString());
		}
	}

	/**
	 * Counts slots, null gaps included, not defined tiles: ids 3 and 7 give 8.
	 */
	public int tileCount() {
		return this.tiles.length;
	}

	/**
	 * An index past the last slot throws, and a slot between ids holds null, so callers must allow
	 * for a null def.
	 */
	public TileDef getTile(int index, int unused) {
		try {
			return this.tiles[index];
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wo.e(").append(')').toString());
		}
	}

	@Override
	public Iterator iterator() {
		try {
			return new SceneController(this.tiles);
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wo.iterator(").append(')').toString());
		}
	}

	public Iterator tileCopyIterator() {
		return new SceneController(this.tiles);
	}

	/**
	 * Same lookup as getTile, without the error wrapping.
	 */
	public TileDef tileAt(int index) {
		return this.tiles[index];
	}

	public Iterator slotIterator() {
		return new SceneController(this.tiles);
	}

	public Iterator indexIterator() {
		return new SceneController(this.tiles);
	}

	/**
	 * Like clearTiles; groups are kept.
	 */
	void releaseTiles() {
		this.tiles = null;
	}

	void discardTiles() {
		this.tiles = null;
	}

	/**
	 * Clearing first means a decode that fails before any opcode 1 section is finished leaves
	 * tiles null, not the old table.
	 */
	void setData(byte[] data) {
		this.clearTiles((byte) 125);
		if (null == data) {
			this.tiles = new TileDef[0];
		} else {
			BufferReader reader = new BufferReader(data);
			this.decodeTiles(reader, (byte) 105);
		}
	}

	/**
	 * Reads the same opcode format as decodeTiles and fills groups and tiles the same way, but
	 * passes failures on unwrapped.
	 */
	void parseTiles(BufferReader reader) {
		while (true) {
			int f = reader.readVarInt(821776643);
			if (f == 0) {
				return;
			}
			if (f == 1) {
				int count = reader.readVarInt(1721999229);
				int maxTile = 0;
				List tileList = new LinkedList();
				for (int j = 0; j < count; j++) {
					int tileId = reader.readVarInt(1888024764);
					int tileFlags = reader.readUnsignedShort((byte) 0);
					int flags = reader.readVarInt(1255609032);
					int texture = 0;
					IntArrayHolder colors = IntArrayHolder.EMPTY;
					byte shadow = 1;
					boolean shadowFlag = false;
					if ((flags & 0x1) != 0) {
						shadowFlag = true;
					}
					if ((flags & 0x2) != 0) {
						texture = reader.readVarInt(1096179483);
					}
					if ((flags & 0x4) != 0) {
						int groupId = reader.readVarInt(1064375685);
						colors = this.groups[groupId];
					}
					if ((flags & 0x8) != 0) {
						shadow = reader.readByte((byte) 117);
					}
					boolean overlay = false;
					if (reader.readVarInt(814965164) == 1) {
						overlay = true;
					}
					tileList.add(new TileDef(tileId, tileFlags, shadowFlag, overlay, texture, colors, shadow));
					if (tileId > maxTile) {
						maxTile = tileId;
					}
				}
				this.tiles = new TileDef[maxTile + 1];
				for (Object obj : tileList) {
					TileDef def = (TileDef) obj;
					this.tiles[def.getIndex((byte) 28)] = def;
				}
			} else if (f == 2) {
				int groupCount = reader.readVarInt(1851927825);
				this.groups = new IntArrayHolder[groupCount];
				int groupId = reader.readVarInt(662507837);
				while (groupId != 255) {
					int unitCount = reader.readUnsignedShort((byte) 0);
					int[] colorList = new int[unitCount];
					for (int k = 0; k < colorList.length; k++) {
						colorList[k] = reader.readInt((byte) 4);
					}
					this.groups[groupId] = new IntArrayHolder(colorList);
					groupId = reader.readVarInt(626114621);
				}
			}
		}
	}

	/**
	 * Same format and effects as decodeTiles, with failures passed on unwrapped.
	 */
	void readTiles(BufferReader reader) {
		while (true) {
			int f = reader.readVarInt(2126248576);
			if (f == 0) {
				return;
			}
			if (f == 1) {
				int count = reader.readVarInt(818815198);
				int maxTile = 0;
				List tileList = new LinkedList();
				for (int j = 0; j < count; j++) {
					int tileId = reader.readVarInt(1297088081);
					int tileFlags = reader.readUnsignedShort((byte) 0);
					int flags = reader.readVarInt(1784499387);
					int texture = 0;
					IntArrayHolder colors = IntArrayHolder.EMPTY;
					byte shadow = 1;
					boolean shadowFlag = false;
					if ((flags & 0x1) != 0) {
						shadowFlag = true;
					}
					if ((flags & 0x2) != 0) {
						texture = reader.readVarInt(1724985879);
					}
					if ((flags & 0x4) != 0) {
						int groupId = reader.readVarInt(1684949409);
						colors = this.groups[groupId];
					}
					if ((flags & 0x8) != 0) {
						shadow = reader.readByte((byte) 38);
					}
					boolean overlay = false;
					if (reader.readVarInt(513666247) == 1) {
						overlay = true;
					}
					tileList.add(new TileDef(tileId, tileFlags, shadowFlag, overlay, texture, colors, shadow));
					if (tileId > maxTile) {
						maxTile = tileId;
					}
				}
				this.tiles = new TileDef[maxTile + 1];
				for (Object obj : tileList) {
					TileDef def = (TileDef) obj;
					this.tiles[def.getIndex((byte) 11)] = def;
				}
			} else if (f == 2) {
				int groupCount = reader.readVarInt(1716286367);
				this.groups = new IntArrayHolder[groupCount];
				int groupId = reader.readVarInt(603412434);
				while (groupId != 255) {
					int unitCount = reader.readUnsignedShort((byte) 0);
					int[] entries = new int[unitCount];
					for (int k = 0; k < entries.length; k++) {
						entries[k] = reader.readInt((byte) -23);
					}
					this.groups[groupId] = new IntArrayHolder(entries);
					groupId = reader.readVarInt(1020465272);
				}
			}
		}
	}

	/**
	 * Same format and effects as decodeTiles, with failures passed on unwrapped.
	 */
	void loadTiles(BufferReader reader) {
		while (true) {
			int f = reader.readVarInt(592903151);
			if (f == 0) {
				return;
			}
			if (f == 1) {
				int count = reader.readVarInt(1332179166);
				int maxTile = 0;
				List tileList = new LinkedList();
				for (int j = 0; j < count; j++) {
					int tileId = reader.readVarInt(1146450953);
					int tileFlags = reader.readUnsignedShort((byte) 0);
					int flags = reader.readVarInt(1164347041);
					int texture = 0;
					IntArrayHolder colors = IntArrayHolder.EMPTY;
					byte shadow = 1;
					boolean shadowFlag = false;
					if ((flags & 0x1) != 0) {
						shadowFlag = true;
					}
					if ((flags & 0x2) != 0) {
						texture = reader.readVarInt(555019635);
					}
					if ((flags & 0x4) != 0) {
						int groupId = reader.readVarInt(738396218);
						colors = this.groups[groupId];
					}
					if ((flags & 0x8) != 0) {
						shadow = reader.readByte((byte) -64);
					}
					boolean overlay = false;
					if (reader.readVarInt(1731865045) == 1) {
						overlay = true;
					}
					tileList.add(new TileDef(tileId, tileFlags, shadowFlag, overlay, texture, colors, shadow));
					if (tileId > maxTile) {
						maxTile = tileId;
					}
				}
				this.tiles = new TileDef[maxTile + 1];
				for (Object obj : tileList) {
					TileDef def = (TileDef) obj;
					this.tiles[def.getIndex((byte) 112)] = def;
				}
			} else if (f == 2) {
				int groupCount = reader.readVarInt(1623695585);
				this.groups = new IntArrayHolder[groupCount];
				int groupId = reader.readVarInt(1531010430);
				while (groupId != 255) {
					int unitCount = reader.readUnsignedShort((byte) 0);
					int[] unitList = new int[unitCount];
					for (int k = 0; k < unitList.length; k++) {
						unitList[k] = reader.readInt((byte) -18);
					}
					this.groups[groupId] = new IntArrayHolder(unitList);
					groupId = reader.readVarInt(1498625637);
				}
			}
		}
	}

	/**
	 * Same slot count as tileCount.
	 */
	public int count() {
		return this.tiles.length;
	}

	void load(byte[] data, int unused) {
		try {
			// Groups are not cleared here, so a tile in new data can still reach groups from
			// earlier data when no opcode 2 section comes first.
			this.clearTiles((byte) 39);
			if (null == data) {
				this.tiles = new TileDef[0];
			} else {
				BufferReader reader = new BufferReader(data);
				this.decodeTiles(reader, (byte) 125);
			}
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wo.i(").append(')').toString());
		}
	}

	public int sizeOf(int unused) {
		try {
			return this.tiles.length;
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wo.h(").append(')').toString());
		}
	}

	public TileDef entryAt(int index) {
		return this.tiles[index];
	}

	public TileDef tileByIndex(int index) {
		return this.tiles[index];
	}

	static final void setLayerLevel(ComponentState component, int layer, int level, ScriptState script, int unused) {
		try {
			// The eleven per-layer arrays are made only when a positive level arrives; a zero or
			// negative level with nothing allocated returns without making them. layer must lie
			// from 0 to 10.
			if (component.layerLevels == null) {
				if (level <= 0) {
					return;
				}
				component.layerDataA = new byte[11][];
				component.layerDataB = new byte[11][];
				component.layerIdsA = new int[11];
				component.layerIdsB = new int[11];
				component.layerLevels = new int[11];
			}
			component.layerLevels[layer] = level;
			// A level of zero or below turns layerActive off only when no layer has layerDataA
			// data and none has a positive level; clearing layer 2 while layer 5 holds level 3
			// keeps it on.
			if (level <= 0) {
				// Stays active while any other layer still has data or a level.
				component.layerActive = false;
				for (int index = 0; index < component.layerDataA.length; index++) {
					if (component.layerDataA[index] != null || component.layerLevels[index] > 0) {
						component.layerActive = true;
						return;
					}
				}

			} else {
				component.layerActive = true;
			}
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wo.ki(").append(')').toString());
		}
	}

	static void updateEffects(EffectSprite sprite, int plane, int unusedX, int unusedY, int elapsed, int unused) {
		try {
			// Nothing happens when the sprite has neither an effect index (it reads -1) nor frame
			// ids.
			if (-1 == sprite.effectIndex * -110256273 && null == sprite.frameIds) {
				return;
			}
			int alpha = sprite.alpha * -592099187;
			// Effects run only when sizeX is non-zero, the input value read from ClientHub is
			// non-zero and the sprite's layer equals plane; otherwise only the primary effect is
			// stopped and released, and the secondary is left as it is.
			if (0 != -1639668805 * sprite.sizeX && ClientHub.current.input.getValue((byte) 10) != 0 && plane == -1623804395 * sprite.layer) {
				// Finished or expired effects are released first, so the null check below can
				// start a new one in the same call.
				if (null != sprite.primaryEffect && (sprite.primaryEffect.getState(2083809993) == EntityState.DONE || sprite.primaryEffect.getState(1582925484) == EntityState.EXPIRED)) {
					Platform.instance.release(sprite.primaryEffect, 611813101);
					sprite.primaryEffect = null;
				}
				if (null == sprite.primaryEffect) {
					if (-110256273 * sprite.effectIndex >= 0) {
						int range = 256;
						// The anchor is the midpoint start + 0.5 * (end - start), so start 100 and
						// end 300 give 200; a running effect gets its anchor reset on each call,
						// which follows any change in start or end.
						int midX = (int) (sprite.startX * 380487893 + 0.5F * (sprite.endX * 1700171945 - 380487893 * sprite.startX));
						int midY = (int) (sprite.startY * -308414923 + 0.5F * (sprite.endY * -689107773 - sprite.startY * -308414923));
						sprite.primaryAnchor.maxX = midX;
						sprite.primaryAnchor.maxY = midY;
						sprite.primaryEffect = Platform.instance.create(EffectType.PRIMARY, sprite, -110256273 * sprite.effectIndex, -1, 0, ModelId.PRIMARY.getValue(1727540724), EffectMode.DEFAULT, 1546535467 * sprite.sizeY, -1639668805 * sprite.sizeX, sprite.primaryAnchor, 0, range, false, (byte) 122);
						if (sprite.primaryEffect != null) {
							// The fade target is alpha / 255, so 255 gives 1.0 and 51 gives 0.2.
							sprite.primaryEffect.setAlphaFade((float) alpha / 255.0F, 150, -1761618289);
							sprite.primaryEffect.play(1263470215);
						}
					}
				} else {
					int midX = (int) (sprite.startX * 380487893 + 0.5F * (sprite.endX * 1700171945 - sprite.startX * 380487893));
					int midY = (int) (sprite.startY * -308414923 + 0.5F * (sprite.endY * -689107773 - sprite.startY * -308414923));
					sprite.primaryAnchor.maxX = midX;
					sprite.primaryAnchor.maxY = midY;
				}

				if (null == sprite.secondaryEffect) {
					// While no secondary effect runs, the spawn timer counts down by elapsed, and
					// a new effect starts once the timer reaches zero or below.
					if (null != sprite.frameIds && (sprite.spawnTimer -= -108158733 * elapsed) * 1844344891 <= 0) {
						// The range is 256 when both size limits are 256, otherwise a random value
						// from the minimum up to just below the maximum; the frame is picked
						// uniformly from frameIds.
						int range = 256 == sprite.sizeMax * -1798933753 && 256 == sprite.sizeMin * -1205292181 ? 256 : (int) (Math.random() * (sprite.sizeMax * -1798933753 - sprite.sizeMin * -1205292181)) + sprite.sizeMin * -1205292181;
						int frame = (int) (Math.random() * (double) sprite.frameIds.length);
						int midX = (int) (sprite.startX * 380487893 + 0.5F * (sprite.endX * 1700171945 - sprite.startX * 380487893));
						int midY = (int) (sprite.startY * -308414923 + 0.5F * (sprite.endY * -689107773 - sprite.startY * -308414923));
						sprite.secondaryAnchor.maxX = midX;
						sprite.secondaryAnchor.maxY = midY;
						sprite.secondaryEffect = Platform.instance.create(EffectType.SECONDARY, sprite, sprite.frameIds[frame], 0, alpha, ModelId.SECONDARY.getValue(1974086862), EffectMode.DEFAULT, 1546535467 * sprite.sizeY, 1546535467 * sprite.sizeY + sprite.sizeX * -1639668805, sprite.secondaryAnchor, 0, range, false, (byte) 116);
						if (sprite.secondaryEffect != null) {
							sprite.secondaryEffect.play(1263470215);
						}

						// Random delay before the next spawn.
						sprite.spawnTimer = ((int) (Math.random() * (double) (sprite.delayMax * -2072011597 - sprite.delayMin * -713094141)) + sprite.delayMin * -713094141) * -108158733;
					}
				} else {
					int midX = (int) (sprite.startX * 380487893 + 0.5F * (sprite.endX * 1700171945 - sprite.startX * 380487893));
					int midY = (int) (sprite.startY * -308414923 + 0.5F * (sprite.endY * -689107773 - sprite.startY * -308414923));
					sprite.secondaryAnchor.maxX = midX;
					sprite.secondaryAnchor.maxY = midY;
					if (sprite.secondaryEffect.getState(1250515279) == EntityState.DONE || sprite.secondaryEffect.getState(580443492) == EntityState.EXPIRED) {
						Platform.instance.release(sprite.secondaryEffect, -953880903);
						sprite.secondaryEffect = null;
					}
				}

			} else {
				if (sprite.primaryEffect != null) {
					sprite.primaryEffect.stop(100, (byte) -95);
					Platform.instance.release(sprite.primaryEffect, -182659218);
					sprite.primaryEffect = null;
				}

			}
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wo.v(").append(')').toString());
		}
	}

	static final void setLinkFlag(ScriptState script, int unused) {
		try {
			script.intSp -= -1148573574;
			int key = script.intStack[-177921259 * script.intSp];
			// Only a value of exactly 1 enables; any other value disables.
			int enabled = script.intStack[1 + -177921259 * script.intSp] == 1 ? 1 : 0;
			// Without a link table nothing happens. Enabling adds a fresh node under key only when
			// none exists, disabling unlinks the node that is there, and enabling an existing key
			// or disabling a missing one changes nothing.
			if (GameState.linkTable != null) {
				LinkNode2 node = GameState.linkTable.get(key);
				if (node != null && enabled == 0) {
					node.unlinkChecked(-2076707921);
				} else if (node == null && enabled != 0) {
					LinkNode2 newNode = new LinkNode2();
					GameState.linkTable.put(newNode, key);
				}

			}
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wo.akc(").append(')').toString());
		}
	}

	public static void setArchives(SpawnParams primary, SpawnParams secondary, int flags, byte mode) {
		try {
			ArchiveStore.primary = primary;
			ArchiveSet.secondary = secondary;
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wo.x(").append(')').toString());
		}
	}

	static final void pushScriptRefCount(ScriptState script, int unused) {
		try {
			// Pushes the script reference's count onto the object stack, moving objSp the opposite
			// way to the pop in GameUtil.setInputText.
			script.objStack[(script.objSp += 489510131) * 717743163 - 1] = script.scriptRef.count;
		} catch (RuntimeException e) {
			throw ErrorTrace.wrap(e, new StringBuilder().append("wo.acv(").append(')').toString());
		}
	}

}
