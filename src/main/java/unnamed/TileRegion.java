/*
 * Renderable covering an inclusive rectangle of tiles (minX..maxX, minY..maxY) on one plane. Its
 * three collect methods share one cache in found and count: when dirty is set, they scan the
 * rectangle's packed tile ids for up to four distinct audioChannel values. If mode is non-zero,
 * they then drop any value that is missing from both of two neighbour tiles next to the corner,
 * and finally clear dirty. Between rescans they only copy the cache out. Three accessibility
 * checks defer to scene.regionChecker, and three blocked checks test the rectangle against
 * scene.tileMask.
 */
package unnamed;

public abstract class TileRegion extends Renderable {

	/**
	 * Holds up to four distinct audioChannel values by reference; after a rescan, slots from count
	 * up to index 3 are null, apart from a slot vacated by neighbour filtering.
	 */
	InterpolatedValue[] found;

	public short minX;

	public short minY;

	public short maxY;

	public boolean needsRefresh;

	/**
	 * 0 disables neighbour filtering; 1 selects one pair of neighbour rules, and any other value
	 * selects the other pair.
	 */
	byte mode;

	/**
	 * Number of valid entries in found, always read through multiplication by 354120611 and
	 * compared with 4.
	 */
	int count;

	public short maxX;

	@Override
	boolean isAccessibleBy(AbstractRenderer2 renderer) {
		// The floor, the rectangle and renderer-dependent flags from getFlags all go to the
		// checker, so a renderer change can alter the answer without the region changing.
		return scene.regionChecker.check(this.floor, minX, maxX, minY, maxY, getFlags(renderer, 677117032));
	}

	void onStart() {/* empty */}

	@Override
	int collectUnique(InterpolatedValue[] spriteIds, int unused) {
		try {
			if (dirty) {
				this.count = 0;
				// The scan is clamped to the plane's grid, and the Y limit reads the column at
				// minXTile, so all columns are assumed equally long. A negative maxX empties the
				// loop, while a minX at or beyond the grid width throws on that column lookup.
				int minXTile = Math.max(0, this.minX);
				int maxXTile = Math.min(scene.packedTileIds[plane].length - 1, maxX);
				int minYTile = Math.max(0, this.minY);
				int maxYTile = Math.min(scene.packedTileIds[plane][minXTile].length - 1, this.maxY);

				for (int x = minXTile; x <= maxXTile; x++) {
					for (int y = minYTile; y <= maxYTile; y++) {
						// up to four 16-bit ids are packed into each tile's long
						long packedTypes = scene.packedTileIds[plane][x][y];
						// Ids are read from the low 16 bits upward, and a zero slot ends the tile,
						// so ids stored above a zero are skipped. Example: 0x0000000000050003
						// yields id 3 and then id 5, which map to tileEntries[2] and
						// tileEntries[4] because stored ids are offset by one.
						for (long shift = 0L; shift <= 48L; shift += 16L) {
							int id = (int)(packedTypes >>> (int)shift & 65535L);
							if (id <= 0) break;

							ToneVoice type = scene.tileEntries[id - 1];
							boolean found = false;

							// Duplicates are detected by reference equality (==) on audioChannel,
							// not by equals.
							for (int i = 0; i < (354120611 * this.count); i++) {
								if (type.audioChannel == this.found[i]) {
									found = true;
									break;
								}
							}

							if (!found) {
								// count is advanced before the index is taken, so the slot written
								// is the advanced count minus one.
								this.found[(this.count += 1757829131) * 354120611 - 1] = type.audioChannel;
							}
							// Once four values are held, the three nested loops stop in turn, and
							// the remaining tiles are never examined.
							if (354120611 * this.count == 4) break;
						}
						if (354120611 * this.count == 4) break;
					}
					if (354120611 * count == 4) break;
				}

				// Clears slots that an earlier, larger scan may have filled, so they cannot be
				// copied out later.
				for (int i = 354120611 * count; i < 4; i++) {
					this.found[i] = null;
				}

				if (0 != this.mode) {
					// These offsets of the region's corner from the scene base only decide which
					// two neighbour tiles are tested.
					int column = this.minX - 195531851 * scene.baseX;
					int row = this.minY - -604980009 * scene.baseY;
					int firstX;
					int firstY;
					int secondX;
					int secondY;

					// In mode 1, row > column selects (minX, minY−1) then (minX+1, minY);
					// otherwise it selects (minX, minY+1) then (minX−1, minY). In other modes, row
					// > −column selects (minX, minY−1) then (minX−1, minY); otherwise (minX,
					// minY+1) then (minX+1, minY). Example: mode 1, column 2, row 5 tests (minX,
					// minY−1) first.
					if (1 == this.mode) {
						if (row > column) {
							firstX = this.minX; firstY = this.minY - 1;
							secondX = 1 + this.minX; secondY = this.minY;
						} else {
							firstX = this.minX; firstY = 1 + this.minY;
							secondX = this.minX - 1; secondY = this.minY;
						}
					} else if (row > -column) {
						firstX = this.minX; firstY = this.minY - 1;
						secondX = this.minX - 1; secondY = this.minY;
					} else {
						firstX = this.minX; firstY = this.minY + 1;
						secondX = 1 + this.minX; secondY = this.minY;
					}

					for (int i = 0; i < 354120611 * this.count; i++) {
						// Neighbours are not clamped, so a corner on the grid edge makes this
						// lookup throw ArrayIndexOutOfBoundsException.
						long combined = scene.packedTileIds[plane][firstX][firstY];
						boolean found = false;

						// Walks the neighbour's ids from the low end, shifting 16 bits each step
						// until no set bits remain.
						while (combined != 0L) {
							ToneVoice type = scene.tileEntries[(int)((combined & 65535L) - 1L)];
							combined >>>= 16;
							if (this.found[i] == type.audioChannel) {
								found = true;
								break;
							}
						}

						if (!found) {
							// The second neighbour is consulted only when the first does not carry
							// the value.
							combined = scene.packedTileIds[plane][secondX][secondY];
							while (0L != combined) {
								ToneVoice type = scene.tileEntries[(int)((combined & 65535L) - 1L)];
								combined >>>= 16;
								if (this.found[i] == type.audioChannel) {
									found = true;
									break;
								}
							}
						}

						if (!found) {
							// Removal shifts later values left and decrements count, and i--
							// re-tests the value moved into slot i. The old last slot keeps its
							// reference but lies past count, so the copy below ignores it.
							for (int j = i; j < 354120611 * this.count - 1; j++) {
								this.found[j] = this.found[j + 1];
							}
							this.count -= 1757829131;
							i--;
						}
					}
				}

				// Until dirty is set again, later calls of any of the three collect methods skip
				// the scan and return the cached values.
				this.dirty = false;
			}

			// The caller's array must have room for count entries, at most four; nothing past
			// count is written.
			for (int i = 0; i < 354120611 * this.count; i++) {
				spriteIds[i] = this.found[i];
			}

			return 354120611 * this.count;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("ase.ff(").append(')').toString());
		}
	}

	@Override
	boolean isAccessibleChecked(AbstractRenderer2 renderer, int unused) {
		try {
			// Same query as isAccessibleBy, with failures wrapped by ModeKind.wrapException.
			return scene.regionChecker.check(this.floor, this.minX, this.maxX, this.minY, this.maxY
					, this.getFlags(renderer, -328528989));

		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("ase.fq(").append(')').toString());
		}
	}

	@Override
	boolean isBlocked(int unused) {
		try {
			// An empty rectangle (minX > maxX or minY > maxY) returns false.
			for (int x = this.minX; x <= this.maxX; x++) {
				for (int y = this.minY; y <= this.maxY; y++) {
					// Converts a tile to mask coordinates by subtracting the scaled scene base and
					// adding the scaled tileOffset. Example: if those terms are 100 and 10, x = 95
					// maps to 5. Tiles mapping outside the mask are skipped, not treated as
					// blocked.
					int localX = x - 195531851 * scene.baseX + 780700845 * scene.tileOffset;
					if (localX >= 0 && localX < scene.tileMask.length) {
						int localY = y - -604980009 * scene.baseY + 780700845 * scene.tileOffset;
						// localY is also bounded by tileMask.length, so the mask is treated as
						// square.
						if (localY >= 0 && localY < scene.tileMask.length && scene.tileMask[localX][localY]) {
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("ase.fs(").append(')').toString());
		}
	}

	@Override
	boolean checkBlocked() {
		// Same scan as isBlocked without exception wrapping: it returns true at the first tile
		// whose mask entry is set.
		for (int x = this.minX; x <= this.maxX; x++) {
			for (int y = this.minY; y <= maxY; y++) {
				int localX = x - 195531851 * scene.baseX + 780700845 * scene.tileOffset;
				if (localX >= 0 && localX < scene.tileMask.length) {
					int localY = y - -604980009 * scene.baseY + 780700845 * scene.tileOffset;
					if (localY >= 0 && localY < scene.tileMask.length && scene.tileMask[localX][localY]) {
						return true;
					}
				}
			}
		}
		return false;
	}

	void onEnd() {/* empty */}

	@Override
	int collectTypes(InterpolatedValue[] spriteIds) {
		// Same scan, neighbour filter and cache as collectUnique, but without wrapping; because
		// all three collect methods share found, count and dirty, whichever runs first after dirty
		// is set does the rescan for all of them.
		if (this.dirty) {
			this.count = 0;
			int minXTile = Math.max(0, this.minX);
			int maxXTile = Math.min(scene.packedTileIds[plane].length - 1, maxX);
			int minYTile = Math.max(0, this.minY);
			// The Y bound again comes from the column at minXTile, the first column scanned.
			int maxYTile = Math.min(scene.packedTileIds[plane][minXTile].length - 1, maxY);

			for (int x = minXTile; x <= maxXTile; x++) {
				for (int y = minYTile; y <= maxYTile; y++) {
					// up to four 16-bit ids are packed into each tile's long
					long packedTypes = scene.packedTileIds[plane][x][y];
					for (long shift = 0L; shift <= 48L; shift += 16L) {
						int id = (int)(packedTypes >>> (int)shift & 65535L);
						if (id <= 0) break;

						ToneVoice type = scene.tileEntries[id - 1];
						boolean found = false;

						for (int i = 0; i < (354120611 * this.count); i++) {
							if (type.audioChannel == this.found[i]) {
								found = true;
								break;
							}
						}

						if (!found) {
							this.found[(this.count += 1757829131) * 354120611 - 1] = type.audioChannel;
						}
						if (354120611 * count == 4) break;
					}
					if (354120611 * count == 4) break;
				}
				if (354120611 * count == 4) break;
			}

			for (int i = 354120611 * count; i < 4; i++) {
				this.found[i] = null;
			}

			// The neighbour filter runs only on a rescan; a mode change alone does not invalidate
			// the cache.
			if (0 != this.mode) {
				int column = this.minX - scene.baseX * 195531851;
				int row = this.minY - -604980009 * scene.baseY;
				int firstX, firstY, secondX, secondY;

				if (1 == this.mode) {
					if (row > column) {
						firstX = this.minX; firstY = this.minY - 1;
						secondX = 1 + this.minX; secondY = this.minY;
					} else {
						firstX = this.minX; firstY = 1 + this.minY;
						secondX = this.minX - 1; secondY = this.minY;
					}
				} else if (row > -column) {
					firstX = this.minX; firstY = this.minY - 1;
					secondX = this.minX - 1; secondY = this.minY;
				} else {
					firstX = this.minX; firstY = this.minY + 1;
					secondX = 1 + this.minX; secondY = this.minY;
				}

				for (int i = 0; i < (354120611 * this.count); i++) {
					long combined = scene.packedTileIds[plane][firstX][firstY];
					boolean found = false;

					while (combined != 0L) {
						ToneVoice type = scene.tileEntries[(int)((combined & 65535L) - 1L)];
						combined >>>= 16;
						if (this.found[i] == type.audioChannel) {
							found = true;
							break;
						}
					}

					if (!found) {
						combined = scene.packedTileIds[plane][secondX][secondY];
						while (0L != combined) {
							ToneVoice type = scene.tileEntries[(int)((combined & 65535L) - 1L)];
							combined >>>= 16;
							if (this.found[i] == type.audioChannel) {
								found = true;
								break;
							}
						}
					}

					// Shift-left removal as in collectUnique, so a value kept by neither neighbour
					// leaves no gap.
					if (!found) {
						for (int j = i; j < 354120611 * this.count - 1; j++) {
							this.found[j] = this.found[j + 1];
						}
						this.count -= 1757829131;
						i--;
					}
				}
			}

			this.dirty = false;
		}

		for (int i = 0; i < (this.count * 354120611); i++) {
			spriteIds[i] = this.found[i];
		}

		return 354120611 * this.count;
	}


	@Override
	int collectTypesAlt(InterpolatedValue[] spriteIds) {
		// Third copy of the cached collect; a change to the scan or filter rules must be made in
		// all three to keep results consistent.
		if (this.dirty) {
			this.count = 0;
			int minXTile = Math.max(0, this.minX);
			int maxXTile = Math.min(scene.packedTileIds[plane].length - 1, this.maxX);
			int minYTile = Math.max(0, this.minY);
			int maxYTile = Math.min(scene.packedTileIds[plane][minXTile].length - 1, this.maxY);

			for (int x = minXTile; x <= maxXTile; x++) {
				for (int y = minYTile; y <= maxYTile; y++) {
					// up to four 16-bit ids are packed into each tile's long
					long packedTypes = scene.packedTileIds[plane][x][y];
					for (long shift = 0L; shift <= 48L; shift += 16L) {
						int id = (int) ((packedTypes >>> (int) shift) & 65535L);
						if (id <= 0) break;

						ToneVoice type = scene.tileEntries[id - 1];
						boolean found = false;

						for (int j = 0; j < (354120611 * this.count); j++) {
							if (type.audioChannel == this.found[j]) {
								found = true;
								break;
							}
						}

						if (!found) {
							// Appends only values not already present, so the cache never holds
							// the same channel twice.
							this.found[(this.count += 1757829131) * 354120611 - 1] = type.audioChannel;
						}
						if (354120611 * this.count == 4) break;
					}
					if (354120611 * this.count == 4) break;
				}
				if (354120611 * this.count == 4) break;
			}

			// Slots beyond count are nulled before filtering, so only the filter's shift can leave
			// a stale reference past count.
			for (int i = 354120611 * this.count; i < 4; i++) {
				this.found[i] = null;
			}

			if (0 != this.mode) {
				int column = this.minX - 195531851 * scene.baseX;
				int row = this.minY - -604980009 * scene.baseY;
				int firstX, firstY, secondX, secondY;

				if (1 == this.mode) {
					if (row > column) {
						firstX = this.minX; firstY = this.minY - 1;
						secondX = 1 + this.minX; secondY = this.minY;
					} else {
						firstX = this.minX; firstY = this.minY + 1;
						secondX = this.minX - 1; secondY = this.minY;
					}
				} else if (row > -column) {
					firstX = this.minX; firstY = this.minY - 1;
					secondX = this.minX - 1; secondY = this.minY;
				} else {
					firstX = minX; firstY = this.minY + 1;
					secondX = 1 + this.minX; secondY = this.minY;
				}

				// Filtering can reduce count to 0, and the method then returns 0 without writing
				// to the caller's array.
				for (int i = 0; i < (354120611 * this.count); i++) {
					long combined = scene.packedTileIds[plane][firstX][firstY];
					boolean found = false;

					while (combined != 0L) {
						ToneVoice type = scene.tileEntries[(int) ((combined & 65535L) - 1L)];
						combined >>>= 16;
						if (this.found[i] == type.audioChannel) {
							found = true;
							break;
						}
					}

					if (!found) {
						combined = scene.packedTileIds[plane][secondX][secondY];
						while (0L != combined) {
							ToneVoice type = scene.tileEntries[(int) ((combined & 65535L) - 1L)];
							combined >>>= 16;
							if (this.found[i] == type.audioChannel) {
								found = true;
								break;
							}
						}
					}

					if (!found) {
						for (int j = i; j < (354120611 * this.count) - 1; j++) {
							this.found[j] = this.found[j + 1];
						}
						this.count -= 1757829131;
						i--;
					}
				}
			}

			this.dirty = false;
		}

		// The copy reads the cache as it stands, including a cache built by a different collect
		// method.
		for (int i = 0; i < (354120611 * this.count); i++) {
			spriteIds[i] = this.found[i];
		}

		return 354120611 * this.count;
	}

	void onShortChanged(short unused) {
		/* empty */
	}

	@Override
	boolean isAccessibleFor(AbstractRenderer2 renderer) {
		return scene.regionChecker.check(this.floor, this.minX, this.maxX, this.minY, this.maxY, this.getFlags(renderer, -2138995782));
	}

	TileRegion(World world, int layer, int floorType, int tileX, int tileY, int centerTileX, int minX, int maxX, int minY, int maxY, boolean needsRefresh, byte mode) {
		// The world goes to Renderable, which supplies scene, plane, floor and dirty used above.
		super(world);

		try {
			this.count = 0;
			this.found = new InterpolatedValue[4];
			// Layer and floor type are narrowed to byte, and the bounds below to short, so larger
			// arguments wrap.
			this.plane = (byte)layer;
			this.floor = (byte)floorType;
			// The position given to setBounds is separate from the min/max tile rectangle used by
			// the scans and checks.
			this.setBounds(new Bounds(tileX, tileY, centerTileX));
			this.minX = (short)minX;
			this.maxX = (short)maxX;
			this.minY = (short)minY;
			this.maxY = (short)maxY;
			this.needsRefresh = needsRefresh;
			this.mode = mode;

			for (int i = 0; i < 4; i++) {
				this.found[i] = null;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, new StringBuilder().append("ase.<init>(").append(')').toString());
		}
	}

	@Override
	boolean hasBlockedTile() {
		// Third copy of the mask scan; the three blocked checks differ only in exception wrapping
		// and in whether they take an unused argument.
		for (int tileX = this.minX; tileX <= this.maxX; tileX++) {
			for (int tileY = this.minY; tileY <= this.maxY; tileY++) {
				int blockedX = tileX - 195531851 * scene.baseX + 780700845 * scene.tileOffset;
				if (blockedX >= 0 && blockedX < scene.tileMask.length) {
					// Same conversion as for x, using the scaled baseY and the same tileOffset
					// term.
					int blockedY = tileY - -604980009*scene.baseY + scene.tileOffset *780700845;
					if (blockedY >= 0 && blockedY < scene.tileMask.length && scene.tileMask[blockedX][blockedY]) {
						return true;
					}
				}
			}
		}
		return false;
	}

	
}
