/*
 * Gathers several static client helpers next to a holder of three origin coordinates. findIndex
 * registers particle definitions in ParticleRegistry on first use and returns a cached index for
 * each key. markVisibleTiles walks a group-encoded byte stream of placed entities over a rectangle
 * and counts those whose draw call returns false. configureState and pushFrameState write to a
 * command and to a script stack.
 */
package unnamed;

public class WorldLoader {

	public final int originX;

	public final int originY;

	public final int originZ;

	public static int activeCould;

	WorldLoader(int originX, int originY, int originZ) {
		try {
			this.originX = originX * 2056764303;
			this.originY = originY * 1462339249;
			this.originZ = originZ * 747866379;
		} catch (RuntimeException e) {
			throw ExceptionTracer.wrap(e, new StringBuilder().append("adi.<init>(").append(')').toString());
		}
	}

	static int findIndex(int key, int dummy) {
		try {
			// A cache hit returns the stored index at once, without touching the definition
			// source.
			IntNode node = (IntNode) ParticleRegistry.cacheMap.get(key);
			if (null == node) {
				ParticleDefinition particle = ParticleRegistry.source.get(key, -1939571340);
				// Returns -1 for unknown keys and for definitions that fail the yOffset check.
				// These keys are not cached, so every later call looks them up again.
				if (particle == null || -612769935 * particle.yOffset != 2) {
					return -1;
				}
				// The node's value comes from the count before it is advanced, and the particle is
				// written one below the advanced count. The cached index and the entries slot
				// therefore come from the same count.
				node = new IntNode(-314434955 * ParticleRegistry.entryCount);
				ParticleRegistry.cacheMap.put(node, key);
				ParticleRegistry.entries[(ParticleRegistry.entryCount += 497247709) * -314434955 - 1] = particle;
			}
			return -135840671 * node.value;
		} catch (RuntimeException e) {
			throw ExceptionTracer.wrap(e, new StringBuilder().append("adi.x(").append(')').toString());
		}
	}

	static void configureState(int id, boolean enabled, short dummy) {
		try {
			Command command = TextAlignment.getCommand(22, id);
			// Marks the command dirty, then stores enabled as 1 or 0 scaled by the constant.
			command.markDirty((short) 256);
			command.value = (enabled ? 1 : 0) * 1884626057;
		} catch (RuntimeException e) {
			throw ExceptionTracer.wrap(e, new StringBuilder().append("adi.aq(").append(')').toString());
		}
	}

	public static final int markVisibleTiles(DefinitionStore definitions, byte[] data, int baseX, int baseY, int maxX, int maxY, OutputBuffer result, OutputBuffer buffer, byte dummy) {
		try {
			int count = 0;
			BufferReader reader = new BufferReader(data);
			// Group keys are delta coded starting from -1, so a first delta of 1 gives key 0. A
			// group delta of 0 ends the stream and returns count.
			int key = -1;
			while (true) {
				int groupDelta = reader.readBigSmartSum((byte) 124);
				if (0 == groupDelta) {
					return count;
				}
				key += groupDelta;
				// position and follow restart for each group.
				int position = 0;
				int follow = 0;
				while (true) {
					if (follow != 0) {
						// skip the remaining entries of this group
						if (0 == reader.readBigSmartNullable((short) 595)) {
							break;
						}
						reader.readUnsignedByte(720874104);
						continue;
					}
					int delta = reader.readBigSmartNullable((short) 595);
					if (delta == 0) {
						break;
					}
					// Entry deltas are stored plus one, with 0 ending the group. position packs y
					// in its low 6 bits and x in the next 6, so position 130 gives offsetX 2 and
					// offsetY 2.
					position += delta - 1;
					int offsetY = position & 0x3F;
					int offsetX = position >> 6 & 0x3F;
					// The low two bits of the byte give rotation and the rest give shape.
					int info = reader.readUnsignedByte(1346152267);
					int rotation = info & 3;
					int shape = info >> 2;
					int tileX = baseX + offsetX;
					int tileY = baseY + offsetY;
					EntityDef entity = (EntityDef) definitions.get(key, (byte) 70);
					int footprintX;
					int footprintY;
					// Odd rotations swap the entity's X and Y sizes.
					if (0 == (rotation & 1)) {
						footprintX = 173573353 * entity.sizeX;
						footprintY = -976055289 * entity.sizeY;
					} else {
						footprintX = entity.sizeY * -976055289;
						footprintY = entity.sizeX * 173573353;
					}
					// Keeps entities whose footprint overlaps the area below maxX and maxY and at
					// or above 0. Shape TYPE_TWENTY_TWO passes only if one of the other four
					// checks holds.
					if (tileX < maxX && tileY < maxY && footprintX + tileX >= 0 && tileY + footprintY >= 0 && (shape != -278097007 * GameConfig.TYPE_TWENTY_TWO.index || ClientHub.pendingBuffer.bufferValue.getValue(1443530223) != 0 || entity.blockFlags * -1296574305 != 0 || 1 == entity.clipMode * -1055050355 || entity.solid)) {
						// count and result track entities whose draw returns false, and result
						// keeps the last such key. Once any entity of a group passes the check,
						// follow skips the rest of that group, reading one delta and one byte per
						// entry.
						if (!entity.draw(buffer, 0x00FF0000)) {
							result.value = key * -1145614267;
							count++;
						}
						follow = 1;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionTracer.wrap(e, new StringBuilder().append("adi.cc(").append(')').toString());
		}
	}

	static final void pushFrameState(ScriptState state, int dummy) {
		try {
			// Advances stackSize first, then stores at the slot below the new size, so the value
			// ends up on top of the stack.
			state.stack[(state.stackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.readerRef.readValue(-967311960);
		} catch (RuntimeException e) {
			throw ExceptionTracer.wrap(e, new StringBuilder().append("adi.asg(").append(')').toString());
		}
	}

}
