/*
 * Keeps a shared pool of flat square meshes keyed by a size value and an alpha value, and builds
 * transformed clones of them, alongside static helpers for a script stack, a reflection binding
 * table, a sign lookup and a tile walk over collision flags. Every get, put, clear, expiry and
 * flush of the static pool happens inside synchronized (pool). The setCycleOffset variants also
 * clear it, because the mesh builder reads cycleOffset. buildModelA and buildModelB fetch or
 * rebuild a cached mesh and then clone and transform it. routeTowardTarget reads client and camera
 * globals and queues at most one action through EntryCategory.queueAction.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SyncLock {

	/**
	 * Passed, scaled, into every createMesh3 call, so a change to it makes already pooled meshes
	 * differ from newly built ones.
	 */
	static int cycleOffset;
	/**
	 * Shared cache of built meshes, created with the argument 32; also the lock object that guards
	 * every access to it in this class.
	 */
	static ObjectPool pool = new ObjectPool(32);

	/**
	 * Makes the same removeFlagged call, with the same argument, as flushA through flushD.
	 */
	static void flushPool() {
		synchronized (pool) {
			pool.removeFlagged(-1140228700);
		}
	}

	/**
	 * Returns a clone of the pooled square mesh for (sizeKey, alphaKey), placed and sized from the
	 * source model's four values and then optionally pitched and rotated; a null source yields
	 * null.
	 */
	public static Model buildModelA(AbstractRenderer2 renderer, int unused, int pitch, int rotationX, int rotationY,
			Model source, short sizeKey, byte alphaKey, SequencePlayer player) {
		// Returns before touching the pool, so a null source never creates a cache entry.
		if (source == null) {
			return null;
		}

		// 2055 is the base flag set; a player adds its own flags, and & -513 then clears the 512
		// bit whatever the player supplied.
		int flags = 2055;
		if (null != player) {
			flags = (flags | player.getFlags((short) 979)) & -513;
		}

		// For alphaKey 0..127 the fields don't overlap, e.g. sizeKey 5 and alphaKey 3 give (5 <<
		// 8) | 3 = 1283; a negative byte sign-extends and fills bits 8 and up.
		long key = (sizeKey & 0xFFFF) << 8 | alphaKey;
		Model cached;
		// The lock is held only for the lookup and later for the put, so two callers that miss the
		// same key can each build a mesh and both call put.
		synchronized (pool) {
			cached = (Model) pool.get(key);
		}

		// Rebuilds when nothing is pooled or when compareDepth reports the pooled mesh's render
		// flags as not matching the requested ones.
		if (null == cached || renderer.compareDepth(cached.getRenderFlags(), flags) != 0) {
			if (cached != null) {
				// Merges the requested flags with the stale mesh's flags, so the rebuilt mesh and
				// the clone below use the combined set.
				flags = renderer.mergeState(flags, cached.getRenderFlags());
			}
			// A 256 by 256 square on the y = 0 plane: four corners at ±128 and two triangles
			// (0,1,2) and (0,2,3) that share the diagonal 0–2.
			ModelData data = new ModelData(4, 2, 2);
			int half = 128;
			int[] vertexIds = new int[4];
			vertexIds[0] = data.findOrAddVertex(-half, 0, -half);
			vertexIds[1] = data.findOrAddVertex(half, 0, -half);
			vertexIds[2] = data.findOrAddVertex(half, 0, half);
			vertexIds[3] = data.findOrAddVertex(-half, 0, half);
			data.addTriangleRaw(0, 1, 2, (byte) 1, (byte) 0, (short) 0, alphaKey, sizeKey);
			data.addTriangleRaw(0, 2, 3, (byte) 1, (byte) 0, (short) 0, alphaKey, sizeKey);
			data.addFaceCopy((short) 1, (short) 2, (short) 0);
			data.addFaceCopy((short) 2, (short) 3, (short) 0);
			cached = renderer.createMesh3(data, flags, cycleOffset * 896326845, 64, 768);
			synchronized (pool) {
				pool.put(cached, key);
			}
		}

		// Worked example: angle 100 and depth 300 give a translate x of (300 - 100) >> 1 = 100 and
		// a rotate x of 400 >> 1 = 200. The shift rounds toward negative infinity, so -3 >> 1 is
		// -2.
		int angle = source.getAngle();
		int depth = source.getDepth();
		int frame = source.getCurrentFrame();
		int color = source.getColor();

		Model result;
		// Both branches clone and transform identically; only the player branch then passes the
		// clone to drawSimple, before the optional pitch and rotations are applied.
		if (null != player) {
			result = cached.createClone((byte) 3, flags, true);
			result.translate(depth - angle >> 1, 128, color - frame >> 1);
			result.rotate(depth + angle >> 1, 0, frame + color >> 1);
			player.drawSimple(result, 1977034047);
		} else {
			result = cached.createClone((byte) 3, flags, true);
			result.translate(depth - angle >> 1, 128, color - frame >> 1);
			result.rotate(angle + depth >> 1, 0, frame + color >> 1);
		}

		// Each adjustment runs only when its argument is non-zero, in the order pitch, X rotation,
		// Y rotation.
		if (pitch != 0) {
			result.setPitch(pitch);
		}
		if (0 != rotationX) {
			result.rotateX(rotationX);
		}
		if (0 != rotationY) {
			result.rotate(0, rotationY, 0);
		}

		return result;
	}

	/**
	 * Same steps and cache as buildModelA; only the second argument passed to player.drawSimple
	 * differs.
	 */
	public static Model buildModelB(AbstractRenderer2 renderer, int unused, int pitch, int rotationX, int rotationY,
			Model source, short sizeKey, byte alphaKey, SequencePlayer player) {
		if (source == null) {
			return null;
		}

		int flags = 2055;
		if (null != player) {
			flags = (flags | player.getFlags((short) 979)) & -513;
		}

		long key = (sizeKey & 0xFFFF) << 8 | alphaKey;
		Model cached;
		synchronized (pool) {
			cached = (Model) pool.get(key);
		}

		if (null == cached || renderer.compareDepth(cached.getRenderFlags(), flags) != 0) {
			if (cached != null) {
				flags = renderer.mergeState(flags, cached.getRenderFlags());
			}
			ModelData data = new ModelData(4, 2, 2);
			int half = 128;
			int[] vertexIds = new int[4];
			vertexIds[0] = data.findOrAddVertex(-half, 0, -half);
			vertexIds[1] = data.findOrAddVertex(half, 0, -half);
			vertexIds[2] = data.findOrAddVertex(half, 0, half);
			vertexIds[3] = data.findOrAddVertex(-half, 0, half);
			data.addTriangleRaw(0, 1, 2, (byte) 1, (byte) 0, (short) 0, alphaKey, sizeKey);
			data.addTriangleRaw(0, 2, 3, (byte) 1, (byte) 0, (short) 0, alphaKey, sizeKey);
			data.addFaceCopy((short) 1, (short) 2, (short) 0);
			data.addFaceCopy((short) 2, (short) 3, (short) 0);
			cached = renderer.createMesh3(data, flags, cycleOffset * 896326845, 64, 768);
			synchronized (pool) {
				pool.put(cached, key);
			}
		}

		int angle = source.getAngle();
		int depth = source.getDepth();
		int frame = source.getCurrentFrame();
		int color = source.getColor();

		Model result;
		if (null != player) {
			result = cached.createClone((byte) 3, flags, true);
			result.translate(depth - angle >> 1, 128, color - frame >> 1);
			result.rotate(depth + angle >> 1, 0, frame + color >> 1);
			player.drawSimple(result, 1036287981);
		} else {
			result = cached.createClone((byte) 3, flags, true);
			result.translate(depth - angle >> 1, 128, color - frame >> 1);
			result.rotate(angle + depth >> 1, 0, frame + color >> 1);
		}

		if (pitch != 0) {
			result.setPitch(pitch);
		}
		if (0 != rotationX) {
			result.rotateX(rotationX);
		}
		if (0 != rotationY) {
			result.rotate(0, rotationY, 0);
		}

		return result;
	}

	/**
	 * Stores the scaled value and then empties the pool, so meshes built under the previous offset
	 * are not returned afterwards; setCycleOffsetAlt and setCycleOffsetB do the same.
	 */
	static void setCycleOffset(int value) {
		cycleOffset = -786366827 * value;
		synchronized (pool) {
			pool.clear(-1652489673);
		}
	}

	/**
	 * Passes value straight to the pool's age-based expiry while holding the lock.
	 */
	static void expireEntries(int value) {
		synchronized (pool) {
			pool.expireOlderThan(value, -1508088725);
		}
	}

	static void setCycleOffsetAlt(int value) {
		cycleOffset = -786366827 * value;
		synchronized (pool) {
			pool.clear(-1335341161);
		}
	}

	/**
	 * Empties the pool under its lock; resetPoolAlt and clearPool do the same and differ only in
	 * the constant passed.
	 */
	public static void resetPool() {
		synchronized (pool) {
			pool.clear(-1366071746);
		}
	}

	public static void resetPoolAlt() {
		synchronized (pool) {
			pool.clear(-1175766182);
		}
	}

	/**
	 * Construction always ends by throwing an Error, which the RuntimeException handler does not
	 * catch.
	 */
	SyncLock() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "o.<init>(" + ')');
		}
	}

	static void flushA() {
		synchronized (pool) {
			pool.removeFlagged(-1140228700);
		}
	}

	static void flushB() {
		synchronized (pool) {
			pool.removeFlagged(-1140228700);
		}
	}

	static void flushC() {
		synchronized (pool) {
			pool.removeFlagged(-1140228700);
		}
	}

	static void setCycleOffsetB(int value) {
		cycleOffset = -786366827 * value;
		synchronized (pool) {
			pool.clear(-1833803840);
		}
	}

	static void flushD() {
		synchronized (pool) {
			pool.removeFlagged(-1140228700);
		}
	}

	public static void clearPool(byte unused) {
		try {
			synchronized (pool) {
				pool.clear(-1849380110);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "o.h(" + ')');
		}
	}

	/**
	 * Pushes TimedCache.enabled onto the script's integer stack as 1 or 0.
	 */
	static final void pushEnabledFlag(ScriptState state, int unused) {
		try {
			// The pointer is advanced first and the value is written into the slot just below the
			// new pointer.
			state.intStack[((state.stackPtr += 1573196861) * -177921259) - 1] = TimedCache.enabled ? 1 : 0;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "o.awy(" + ')');
		}
	}

	/**
	 * Decodes a table of field and method references from the reader, resolves each through
	 * reflection and stores the finished table in BindingCodec.cache.
	 */
	public static void loadBindingTable(BufferReader reader, int unused, byte unusedByte) {
		try {
			BindingTable table = new BindingTable();
			table.count = reader.readUnsignedByte(2028953024) * 1627843365;
			table.version = reader.readIntMixedB((byte) 63) * 200408665;
			// All six arrays are parallel and indexed by the entry slot.
			table.kinds = new int[table.count * 1667709101];
			table.errorCodes = new int[table.count * 1667709101];
			table.fields = new Field[table.count * 1667709101];
			table.fieldIndices = new int[1667709101 * table.count];
			table.methods = new Method[1667709101 * table.count];
			table.paramTypes = new byte[table.count * 1667709101][][];

			for (int slot = 0; slot < table.count * 1667709101; slot++) {
				try {
					// Kinds 0 to 2 name a field, and kind 1 adds an int; kinds 3 and 4 name a
					// method. Any other kind reads nothing more and sets no slot.
					int kind = reader.readUnsignedByte(1440003693);
					if (0 == kind || kind == 1 || kind == 2) {
						String className = reader.readUtf8String(-734049717);
						String fieldName = reader.readUtf8String(-2031014063);
						int fieldIndex = 0;
						// Only kind 1 carries the extra int; the other field kinds record 0.
						if (1 == kind) {
							fieldIndex = reader.readIntMixedB((byte) 28);
						}

						table.kinds[slot] = kind;
						table.fieldIndices[slot] = fieldIndex;

						// A class whose getClassLoader returns null (a bootstrap class) is refused
						// with SecurityException, which the handler below records as -2.
						if (Scroller.loadClassByName(className, (byte) -97).getClassLoader() == null) {
							throw new SecurityException();
						}

						table.fields[slot] = Scroller.loadClassByName(className, (byte) -12).getDeclaredField(fieldName);
					} else if (kind == 3 || kind == 4) {
						// Every string and blob for the entry is read before any class is loaded,
						// so a lookup failure still leaves the reader at the next entry.
						String className = reader.readUtf8String(548213103);
						String methodName = reader.readUtf8String(164738452);
						int argCount = reader.readUnsignedByte(1450104473);
						String[] argNames = new String[argCount];

						for (int i = 0; i < argCount; i++) {
							argNames[i] = reader.readUtf8String(1949375815);
						}

						String returnName = reader.readUtf8String(1987369930);
						byte[][] blobs = new byte[argCount][];
						// Only kind 3 carries a length-prefixed byte blob per argument; for kind 4
						// the blob array holds nulls.
						if (kind == 3) {
							for (int i = 0; i < argCount; i++) {
								int len = reader.readIntMixedB((byte) -79);
								blobs[i] = new byte[len];
								reader.readBytes(blobs[i], 0, len, 1542175102);
							}
						}

						table.kinds[slot] = kind;
						Class[] argClasses = new Class[argCount];

						for (int i = 0; i < argCount; i++) {
							argClasses[i] = Scroller.loadClassByName(argNames[i], (byte) -31);
						}

						Class returnClass = Scroller.loadClassByName(returnName, (byte) -26);

						if (Scroller.loadClassByName(className, (byte) -46).getClassLoader() == null) {
							throw new SecurityException();
						}

						// A match needs identical parameter classes and return type; if several
						// match the last one wins, and if none does the method slot stays null.
						Method[] declaredMethods = Scroller.loadClassByName(className, (byte) -78).getDeclaredMethods();

						// pick the declared method whose name, parameter types and return type all match
						for (int i = 0; i < declaredMethods.length; i++) {
							Method method = declaredMethods[i];
							if (method.getName().equals(methodName)) {
								Class[] parameterTypes = method.getParameterTypes();
								if (parameterTypes.length == argClasses.length) {
									int matches = 1;
									for (int j = 0; j < argClasses.length; j++) {
										if (argClasses[j] != parameterTypes[j]) {
											matches = 0;
											break;
										}
									}

									if (matches != 0 && returnClass == method.getReturnType()) {
										table.methods[slot] = method;
									}
								}
							}
						}

						table.paramTypes[slot] = blobs;
					}
				} catch (ClassNotFoundException e) {
					table.errorCodes[slot] = -1;
				} catch (SecurityException e) {
					table.errorCodes[slot] = -2;
				} catch (NullPointerException e) {
					table.errorCodes[slot] = -3;
				} catch (Exception e) {
					table.errorCodes[slot] = -4;
				} catch (Throwable e) {
					table.errorCodes[slot] = -5;
				}
			}

			BindingCodec.cache.store(table, (byte) -57);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "o.h(" + ')');
		}
	}

	/**
	 * Linear search over EntryRegistry.getAll for the first sign whose key matches value; returns
	 * null when none matches or the array is empty.
	 */
	static Sign findSign(int value, int unused) {
		try {
			Sign[] signs = EntryRegistry.getAll(192808294);
			for (int i = 0; i < signs.length; i++) {
				Sign sign = signs[i];
				if (value == -231030481 * sign.key) {
					return sign;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "o.i(" + ')');
		}
	}

	/**
	 * Refreshes one column of plane flags, resets the limit arrays and then, depending on
	 * MapObject.typeCounter, checks the target tile or walks tile by tile from the current tile
	 * toward the target, queueing an action at the first tile whose collision flags have bit 4
	 * set.
	 */
	static final void routeTowardTarget(byte unused) {
		try {
			byte[][][] planeFlags = client.gameState.getPlaneFlags(-1071242353);
			// The column index cycles with clientTime modulo the map width, so successive calls
			// refill successive columns on all four planes.
			byte fillValue = (byte) (client.clientTime * 558579067 - 4 & 255);
			int tileX = 558579067 * client.clientTime % client.gameState.getMapWidth((byte) 7);

			for (int plane = 0; plane < 4; plane++) {
				for (int tileY = 0; tileY < client.gameState.getMapHeight(-408808857); tileY++) {
					planeFlags[plane][tileX][tileY] = fillValue;
				}
			}

			// This value also indexes the first dimension of collision.flags below; when it equals
			// 3 only the column refresh happens.
			if (3 == -1910964083 * PseudoRandomGenerator.totalCount) {
				return;
			}

			for (int slot = 0; slot < 2; slot++) {
				client.limitsLow1[slot] = -1000000;
				client.limitsHigh1[slot] = 1000000;
				client.limitsZero1[slot] = 0;
				client.limitsHigh2[slot] = 1000000;
				client.limitsZero2[slot] = 0;
			}

			Bounds activeTarget = PlayerData.activeNpc.getEntityState().position;
			CollisionMap collision = client.gameState.getCollisionMap((byte) -1);
			World world = client.gameState.getShapeCache(-2060603711);

			// In this branch only the camera's own tile is tested, and only when the sampled
			// height minus lineLimit is below 3200.
			if (1 != -2137120201 * MapObject.typeCounter && 6 != -2137120201 * MapObject.typeCounter && -1 == -1939254893 * BitFlag.updateCount) {
				if (MathUtils.sampleTileHeight(145742611 * CameraState.nextId, -1474969791 * CameraPitch.lastHash, -1910964083 * PseudoRandomGenerator.totalCount, -1455700230) - -154513431 * CameraTarget.lineLimit < 3200
						&& 0 != (collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][CameraState.nextId * 145742611 >> 9][-1474969791 * CameraPitch.lastHash >> 9] & 4)) {
					EntryCategory.queueAction(world.handle, 1, CameraState.nextId * 145742611 >> 9, -1474969791 * CameraPitch.lastHash >> 9, false, 313640939);
				}
			} else {
				Position origin = client.gameState.getOrigin(1318379472);
				int targetX;
				int targetY;
				if (6 == -2137120201 * MapObject.typeCounter) {
					Bounds target = TileChecker.sharedCache.getSource(-1936866329).getPosition((byte) 123);
					if (Float.isNaN(target.x)) {
						return;
					}

					// World coordinates are 512 units per tile, so >> 9 gives a tile, e.g. 1300 >>
					// 9 = 2; the origin is shifted by 9 to match before subtracting.
					targetX = (int) target.x - (-860475229 * origin.localX << 9);
					targetY = (int) target.z - (1516865581 * origin.localY << 9);
					// Returns when the target lies outside the local collision grid, before any
					// index into collision.flags.
					if (targetX < 0 || targetY < 0 || targetX >> 9 >= collision.flags[-1910964083 * PseudoRandomGenerator.totalCount].length
							|| targetY >> 9 >= collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][targetX >> 9].length) {
						return;
					}
				} else if (-2137120201 * MapObject.typeCounter == 1) {
					// For the other modes the target comes from the active NPC's position or from
					// the two counters, with no bounds check.
					targetX = (int) activeTarget.x;
					targetY = (int) activeTarget.z;
				} else {
					targetX = -1939254893 * BitFlag.updateCount;
					targetY = 476708357 * ScriptHandlerA.sharedCounter;
				}

				// A flagged target tile is queued with action 0 at once and the walk is skipped.
				if (0 != (collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][targetX >> 9][targetY >> 9] & 4)) {
					EntryCategory.queueAction(world.handle, 0, targetX >> 9, targetY >> 9, false, -869863965);
					return;
				}

				int curX;
				int curY;
				if (-2137120201 * MapObject.typeCounter == 6) {
					Bounds target = TileChecker.sharedCache.getSourceAlt((byte) -41).getPositionAlt((byte) 8);
					curX = ((int) target.x >> 9) - -860475229 * origin.localX;
					curY = ((int) target.z >> 9) - origin.localY * 1516865581;
					if (curX < 0 || curY < 0 || curX >= collision.flags[-1910964083 * PseudoRandomGenerator.totalCount].length
							|| curY >= collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][curX].length) {
						return;
					}
				} else {
					// Outside mode 6 the walk starts at the camera's tile.
					curX = CameraState.nextId * 145742611 >> 9;
					curY = -1474969791 * CameraPitch.lastHash >> 9;
				}

				int goalX = targetX >> 9;
				int goalY = targetY >> 9;

				// When the start tile is a bridge, the height is sampled on plane 3 and an action
				// is queued only if lineLimit reaches it; the walk is skipped either way.
				if (collision.isBridgeAt(curX, curY, 360164233)) {
					int distance = MathUtils.sampleTileHeight(CameraState.nextId * 145742611, -1474969791 * CameraPitch.lastHash, 3, -1213322570);
					if (-154513431 * CameraTarget.lineLimit >= distance) {
						EntryCategory.queueAction(world.handle, 1, curX, curY, false, 394852095);
					}
					return;
				}

				// The walk runs only while loadedCount stays below 2560.
				if (DefinitionRegistry.loadedCount * 2125659347 < 2560) {
					int dx;
					if (goalX > curX) {
						dx = goalX - curX;
					} else {
						dx = curX - goalX;
					}

					int dy;
					if (goalY > curY) {
						dy = goalY - curY;
					} else {
						dy = curY - goalY;
					}

					// dx and dy are absolute tile distances; equal tiles or distances of a full
					// map dimension or more go to the error report instead.
					if ((0 != dx || 0 != dy) && dx > -client.gameState.getMapWidth((byte) 7) && dx < client.gameState.getMapWidth((byte) 7) && dy > -client.gameState.getMapHeight(-1783925045) && dy < client.gameState.getMapHeight(-255769119)) {
						// step along the line between both tiles and stop at the first flagged tile
						if (dx > dy) {
							// 16.16 fixed-point slope for the minor axis; accum starts at one half
							// so the minor step is rounded. With dx 4 and dy 1, step is 16384 and
							// y advances on the second x step, when accum reaches 65536.
							int step = dy * 65536 / dx;
							int accum = 32768;

							while (curX != goalX) {
								if (curX < goalX) {
									curX++;
								} else if (curX > goalX) {
									curX--;
								}

								if (0 != (collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][curX][curY] & 4)) {
									EntryCategory.queueAction(world.handle, 1, curX, curY, false, 1232421425);
									return;
								}
								// Besides the tile on the line, the tiles on each side along the
								// minor axis are tested; the length check and curY > 0 keep both
								// neighbours inside the grid.
								if (1 + curY < collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][curX].length && (collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][curX][curY + 1] & 4) != 0) {
									EntryCategory.queueAction(world.handle, 1, curX, 1 + curY, false, -980756068);
									return;
								}
								if (curY > 0 && 0 != (collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][curX][curY - 1] & 4)) {
									EntryCategory.queueAction(world.handle, 1, curX, curY - 1, false, -931437768);
									return;
								}

								accum += step;
								if (accum >= 65536) {
									accum -= 65536;
									if (curY < goalY) {
										curY++;
										if (1 + curY < collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][curX].length && 0 != (collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][curX][curY + 1] & 4)) {
											EntryCategory.queueAction(world.handle, 1, curX, 1 + curY, false, -324859239);
											return;
										}
									} else if (curY > goalY && --curY > 0 && (collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][curX][curY - 1] & 4) != 0) {
										EntryCategory.queueAction(world.handle, 1, curX, curY - 1, false, -1352433734);
										return;
									}
								}
							}
						} else {
							// Mirror of the branch above with the axes swapped; it also takes dx
							// == dy, where step is 65536 and x moves on every y step.
							int step = 65536 * dx / dy;
							int accum = 32768;

							while (curY != goalY) {
								if (curY < goalY) {
									curY++;
								} else if (curY > goalY) {
									curY--;
								}

								if ((collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][curX][curY] & 4) != 0) {
									EntryCategory.queueAction(world.handle, 1, curX, curY, false, 1810807037);
									return;
								}
								if (curX + 1 < collision.flags[-1910964083 * PseudoRandomGenerator.totalCount].length && 0 != (collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][curX + 1][curY] & 4)) {
									EntryCategory.queueAction(world.handle, 1, 1 + curX, curY, false, -204568523);
									return;
								}
								if (curX > 0 && 0 != (collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][curX - 1][curY] & 4)) {
									EntryCategory.queueAction(world.handle, 1, curX - 1, curY, false, -589976813);
									return;
								}

								accum += step;
								if (accum >= 65536) {
									accum -= 65536;
									if (curX < goalX) {
										curX++;
										if (1 + curX < collision.flags[-1910964083 * PseudoRandomGenerator.totalCount].length && 0 != (collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][curX + 1][curY] & 4)) {
											EntryCategory.queueAction(world.handle, 1, curX + 1, curY, false, -652811290);
											return;
										}
									} else if (curX > goalX && --curX > 0 && 0 != (collision.flags[-1910964083 * PseudoRandomGenerator.totalCount][curX - 1][curY] & 4)) {
										EntryCategory.queueAction(world.handle, 1, curX - 1, curY, false, 802958214);
										return;
									}
								}
							}
						}
					} else {
						// In mode 6 the degenerate or oversized case returns silently; otherwise
						// both tiles and the origin are reported with a new RuntimeException
						// before returning.
						if (6 != -2137120201 * MapObject.typeCounter) {
							ErrorReporter.reportClientError(curX + MarkupTags.separator + curY + " " + goalX + MarkupTags.separator + goalY + " " + -860475229 * origin.localX + MarkupTags.separator + 1516865581 * origin.localY, new RuntimeException(), -1632426254);
						}
						return;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "o.ie(" + ')');
		}
	}
}
