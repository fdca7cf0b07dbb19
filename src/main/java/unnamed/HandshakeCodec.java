/*
 * Decodes ScriptArgs values by passing every read to ConsoleCommandTask.readCommandArgs, and is
 * the decoder ParamType attaches to its ScriptArgs entry. createHandshakeBuffer builds an opening
 * buffer from four seed keys and also stores them in ClientConfig.seedKeys. computeMovementCost
 * picks one of four values from an NPC's definition according to its current movement step.
 * updateCamera clamps and wraps camera values, then eases cameraHeight toward a target taken from
 * the surrounding ground.
 */
package unnamed;

import java.security.SecureRandom;

final class HandshakeCodec implements ValueDecoder {
	static Descriptor sessionSeed;

	@Override
	public Object readObject(BufferReader reader) {
		return ConsoleCommandTask.readCommandArgs(reader, (byte) 60);
	}

	@Override
	public Object readTyped(BufferReader reader, short dummy) {
		try {
			return ConsoleCommandTask.readCommandArgs(reader, (byte) 76);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qi.x(" + ')');
		}
	}

	@Override
	public Object readValue(BufferReader reader) {
		return ConsoleCommandTask.readCommandArgs(reader, (byte) 97);
	}

	static BufferReader createHandshakeBuffer(short dummy) {
		try {
			BufferReader buffer = new BufferReader(518);
			SecureRandom seedRandom = new SecureRandom();
			// Each call replaces the shared seedKeys array, so keys from an earlier buffer are
			// lost.
			ClientConfig.seedKeys = new int[4];
			// nextDouble is below 1, so each of the first two keys lies in 0..99,999,998.
			ClientConfig.seedKeys[0] = (int) (seedRandom.nextDouble() * 9.9999999E7D);
			ClientConfig.seedKeys[1] = (int) (seedRandom.nextDouble() * 9.9999999E7D);
			// Keys 2 and 3 are the high and low 32 bits of seedTime multiplied by a fixed
			// constant; the mask keeps all 64 bits and the int cast keeps the low half.
			ClientConfig.seedKeys[2] = (int) (3743708464768862119L * ClientConfig.seedTime >> 32);
			ClientConfig.seedKeys[3] = (int) (ClientConfig.seedTime * 3743708464768862119L & ~0L);
			// The byte 10 is written before the four keys, which follow in key order.
			buffer.writeByte2(10, -2010579743);
			buffer.writeInt(ClientConfig.seedKeys[0], 2070348362);
			buffer.writeInt(ClientConfig.seedKeys[1], 2092102965);
			buffer.writeInt(ClientConfig.seedKeys[2], 2082017645);
			buffer.writeInt(ClientConfig.seedKeys[3], 2084230602);
			return buffer;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qi.a(" + ')');
		}
	}

	static int computeMovementCost(Npc npc, int dummy) {
		try {
			ObjectDefinition3 definition = npc.definition;
			// A definition with varp ids is swapped for the one those varps select; if none is
			// selected the method returns -1.
			if(null != definition.varpIds) {
				definition = definition.getVarpTarget(ScriptOps3.mapScene, ScriptOps3.mapScene, 222300778);
				if(null == definition) {
					return -1;
				}
			}

			// recolorCountC is the result when the step matches none of the preset's values.
			int result = definition.recolorCountC * 693842373;
			ObjectDefinition5 preset = npc.getPresetDefinition(-1434220171);
			int step = npc.movement.getStep(1345334086);
			// A step of -1 or a blocked movement uses recolorCountA.
			if(step == -1 || npc.movement.blocked) {
				result = 520795095 * definition.recolorCountA;
			} else if(-1671259423 * preset.lightIntensity != step && step != -522706673 * preset.rotationFlags && step != 62164823 * preset.wallPriority && preset.colorShade * -1014557593 != step) {
				// Only a step matching none of the first group but one of these four uses
				// recolorCountB.
				if(step == preset.widthScale * 1091761463 || 1582106389 * preset.heightScale == step || preset.brightness * -1555585735 == step || preset.textureId * 1511251455 == step) {
					result = 240595263 * definition.recolorCountB;
				}
			} else {
				result = definition.recolorCountD * -1793693025;
			}

			return result;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qi.z(" + ')');
		}
	}

	static final void updateCamera(int dummy) {
		try {
			// Zoom is clamped to 1097..2863.
			if(client.cameraZoom < 1097.0F) {
				client.cameraZoom = 1097.0F;
			}

			if(client.cameraZoom > 2863.0F) {
				client.cameraZoom = 2863.0F;
			}

			// Yaw is wrapped into 0 up to 16384, e.g. 16500 becomes 116 and -100 becomes 16284.
			while(client.cameraYaw >= 16384.0F) {
				client.cameraYaw -= 16384.0F;
			}

			while(client.cameraYaw < 0.0F) {
				client.cameraYaw += 16384.0F;
			}

			CollisionMap collisionMap = client.GameState.getCollisionMap((byte) -1);
			ShapeCache shapeCache = client.GameState.getShapeCache(-1139115992);
			// Shifting right by 9 divides the position by 512 to get a tile index.
			int tileX = -1510944257 * SlotTable.lastAllocated >> 9;
			int tileY = -1636977275 * ParallelIndexList.loadedCount >> 9;
			int cameraTileHeight = MathUtils.sampleTileHeight(-1510944257 * SlotTable.lastAllocated, ParallelIndexList.loadedCount * -1636977275, PseudoRandomGenerator.totalCount * -1910964083, -1798861921);
			int maxRise = 0;
			// Look at the surrounding 9x9 tiles for the highest ground above the camera
			if(tileX > 3 && tileY > 3 && tileX < client.GameState.getSizeX((byte) 7) - 4 && tileY < client.GameState.getSizeY(577599389) - 4) {
				for(int x = tileX - 4; x <= 4 + tileX; ++x) {
					for(int y = tileY - 4; y <= tileY + 4; ++y) {
						int plane = -1910964083 * PseudoRandomGenerator.totalCount;
						// A blocked tile below plane 3 is sampled one plane up.
						if(plane < 3 && collisionMap.isBlockedAt(x, y, 935849243)) {
							++plane;
						}

						int offset = 0;
						byte[][] levelData = client.GameState.getLevelData(plane, -1568994487);
						if(null != levelData) {
							// The level byte is read unsigned and scaled by 32, since 8 * v << 2
							// is 32v.
							offset = 8 * (levelData[x][y] & 255) << 2;
						}

						if(null != shapeCache.layers && shapeCache.layers[plane] != null) {
							// Compares the camera tile's height with this tile's sampled height
							// less its offset; since maxRise starts at 0, only positive values are
							// kept.
							int rise = cameraTileHeight - (shapeCache.layers[plane].sample(x, y, 65280) - offset);
							if(rise > maxRise) {
								maxRise = rise;
							}
						}
					}
				}
			}

			// A quarter of maxRise times 1536, clamped to 262144..786432, so flat ground gives the
			// minimum.
			int targetHeight = (maxRise >> 2) * 1536;
			if(targetHeight > 786432) {
				targetHeight = 786432;
			}

			if(targetHeight < 262144) {
				targetHeight = 262144;
			}

			// Height moves a 24th of the gap when rising and an 80th when falling, e.g. a gap of
			// 2400 gives +100 but -2400 gives -30; gaps smaller than the divisor truncate to no
			// change.
			if(targetHeight > client.cameraHeight * -197620727) {
				client.cameraHeight += (targetHeight - client.cameraHeight * -197620727) / 24 * 24822329;
			} else if(targetHeight < -197620727 * client.cameraHeight) {
				client.cameraHeight += (targetHeight - client.cameraHeight * -197620727) / 80 * 24822329;
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qi.hb(" + ')');
		}
	}
}
