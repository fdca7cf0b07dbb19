/*
 * SceneConfig2 loads one group file, chosen through Mode6.kindEight, and parses it into data.
 * Parsing reads one unsigned byte per field: 0 ends the block and 1 reads a CollisionCheck through
 * Platform.createFromType. The three read methods share this loop. The static routines are
 * separate helpers: shade scaling, script frame and array handlers, an upsert of pending location
 * spawns, and camera smoothing toward a target.
 */
package unnamed;

public class SceneConfig2 {
	public CollisionCheck data;

	public SceneConfig2(SpawnParams params) {
		try {
			byte[] payload = params.readGroupFile(Mode6.kindEight.value * 419074005, 2040941756);
			// A missing file leaves data null.
			if (payload != null) {
				this.readBlock(new BufferReader(payload), (byte)-8);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wl.<init>(" + ')');
		}
	}

	void readBlockA(BufferReader reader) {
		while(true) {
			int fieldCode = reader.readUnsignedByte(2129208051);
			if (0 == fieldCode) {
				return;
			}

			// Any code other than 0 or 1 reads nothing more, so the next byte is taken as a code.
			// A later code 1 replaces the earlier result.
			if (1 == fieldCode) {
				this.data = Platform.createFromType(reader, (short)17223);
			}
		}
	}

	void readBlockB(BufferReader reader) {
		while(true) {
			int fieldCode = reader.readUnsignedByte(1324329934);
			if (0 == fieldCode) {
				return;
			}

			if (1 == fieldCode) {
				this.data = Platform.createFromType(reader, (short)18537);
			}
		}
	}

	void readBlock(BufferReader reader, byte padding) {
		try {
			while(true) {
				int fieldCode = reader.readUnsignedByte(395510888);
				if (0 == fieldCode) {
					return;
				}

				// Same rules as readBlockA. If the stream never reaches a 0 byte, the loop ends
				// only when the reader fails.
				if (1 == fieldCode) {
					this.data = Platform.createFromType(reader, (short)17677);
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wl.x(" + ')');
		}
	}

	public static int scaleShade(int shade, int brightness, int padding) {
		try {
			// The low 7 bits are scaled by brightness/128 and clamped to 2 to 126, while bits 7 to
			// 15 are kept. For shade 0x0140 and brightness 64, the low part 64 becomes 32 and the
			// result is 0x0120.
			int scaled = (shade & 127) * brightness >> 7;
			if (scaled < 2) {
				scaled = 2;
			} else if (scaled > 126) {
				scaled = 126;
			}

			return (shade & 0xff80) + scaled;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wl.g(" + ')');
		}
	}

	static final void renderFrame(ScriptState state, byte padding) {
		try {
			// altFrame is used when hasAltFrame is set, otherwise frame.
			InterfaceSlot frame = state.hasAltFrame ? state.altFrame : state.frame;
			WidgetOp.applyWidgetState(frame.type, frame.id, state, 1860892838);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wl.fn(" + ')');
		}
	}

	static final void popFrame(ScriptState state, int padding) {
		try {
			state.intSp -= -1148573574;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wl.jc(" + ')');
		}
	}

	static void sortPairs(ScriptState state, int padding) {
		try {
			// Three arguments are read in place below the top (count, then the two array indices)
			// before the pointer is moved down past them.
			int count = state.intStack[state.intSp * -177921259 - 3];
			int primaryIndex = state.intStack[-177921259 * state.intSp - 2];
			int secondaryIndex = state.intStack[-177921259 * state.intSp - 1];
			state.intSp -= 424623287;
			// count may not exceed either array's size, and the two indices must differ; each
			// violation throws.
			if (count > state.sizes[primaryIndex]) {
				throw new RuntimeException();
			} else if (count > state.sizes[secondaryIndex]) {
				throw new RuntimeException();
			} else if (secondaryIndex == primaryIndex) {
				throw new RuntimeException();
			} else {
				// Both arrays are reordered together over positions 0 to count-1, so pairs stay
				// aligned.
				TaskScheduler.quickSortPairs(state.arrays[primaryIndex], state.arrays[secondaryIndex], 0, count - 1, -177972731);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wl.bat(" + ')');
		}
	}

	public static void updateRegion(int plane, int tileX, int tileY, int mode, int optionCount, int bitmask, int attr, byte parity) {
		try {
			PendingLoc loc = null;

			// Looks for an existing spawn with the same plane, tile and layer, and reuses the
			// first match.
			for(PendingLoc candidate = (PendingLoc)PendingLoc.activeSpawns.getFirst(647671430); candidate != null; candidate = (PendingLoc)PendingLoc.activeSpawns.getNext(-1875914035)) {
				if (plane == 1499098839 * candidate.plane && tileX == -45732511 * candidate.tileX && -1434171695 * candidate.tileY == tileY && mode == candidate.layer * -999712601) {
					loc = candidate;
					break;
				}
			}

			if (null == loc) {
				loc = new PendingLoc();
				loc.plane = plane * 326526183;
				loc.layer = mode * 429035287;
				loc.tileX = tileX * -1976879455;
				loc.tileY = tileY * -1259875791;
				// A new entry gets refreshTargetState only when its tile lies inside the world
				// area, but it is queued either way.
				if (tileX >= 0 && tileY >= 0 && tileX < client.worldArea.width((byte)7) && tileY < client.worldArea.height(-1982675446)) {
					ScriptArgs.refreshTargetState(loc, 1877142227);
				}

				PendingLoc.activeSpawns.insert(loc, (byte)-1);
			}

			// New or existing, the entry takes the new values and is marked dirty and not removed.
			loc.targetSeq = -1307726953 * optionCount;
			loc.targetFrame = -283110943 * bitmask;
			loc.rotation = 1386270361 * attr;
			loc.dirty = true;
			loc.removed = false;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wl.x(" + ')');
		}
	}

	static final void updateCamera(long delta) {
		try {
			int playerX = client.cameraTargetX * -816060043;
			int playerY = 672536511 * client.cameraTargetY;
			if (playerX != SlotTable.lastAllocated * -1510944257) {
				int gap = playerX - (SlotTable.lastAllocated * -1510944257);
				// Each axis moves toward its target by gap*delta/320, at least one unit and never
				// past the target. Gap 100 with delta 20 gives a step of 6, while gap 10 with
				// delta 20 gives 0, which becomes 1.
				int step = (int)(gap * delta / 320L);
				if (gap > 0) {
					if (0 == step) {
						step = 1;
					} else if (step > gap) {
						step = gap;
					}
				} else if (step == 0) {
					step = -1;
				} else if (step < gap) {
					step = gap;
				}

				SlotTable.lastAllocated += step * 634072575;
			}

			if (-1636977275 * ParallelIndexList.loadedCount != playerY) {
				int gap = playerY - (ParallelIndexList.loadedCount * -1636977275);
				int step = (int)(delta * gap / 320L);
				if (gap > 0) {
					if (0 == step) {
						step = 1;
					} else if (step > gap) {
						step = gap;
					}
				} else if (0 == step) {
					step = -1;
				} else if (step < gap) {
					step = gap;
				}

				ParallelIndexList.loadedCount += 119274317 * step;
			}

			// Angles advance by speed times delta/40 times 8 with no clamp, after which
			// HandshakeCodec.updateCamera is called.
			client.cameraAngleX += 8.0F * ((float)delta * client.cameraAngleXSpeed / 40.0F);
			client.cameraAngleY += 8.0F * ((float)delta * client.cameraAngleYSpeed / 40.0F);
			HandshakeCodec.updateCamera(-1516047577);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wl.gu(" + ')');
		}
	}
}
