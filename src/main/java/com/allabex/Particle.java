/*
 * Simulates one particle of a projectile effect, holding positions with 12 fractional bits. The
 * constructor or initialise fills in the state and then calls registerInLevel. That call claims a
 * slot in the owning VoiceGroup ring and appends the particle to the context's particle layer.
 * Each call to update (or updateAlt) ages the particle, steps its colour, alpha, speed, count and
 * yaw, sums forces into a new velocity and moves it. checkSceneCollision (or its A, B and C forms)
 * then tests the new position against the CollisionMap. It either queues the particle on the
 * group's scene node list or calls release, which empties the ring slot, pushes the object into
 * PooledNode.pool and unlinks it.
 */
package com.allabex;

import java.util.List;

/**
 * Extends TileEntry, whose posX, posY, posZ, flagBits, count, yaw, extraIndex and persistent
 * fields are written by the methods here.
 */
public class Particle extends TileEntry {

	/**
	 * Index of this particle in context.voiceGroup.voices, set by registerInLevel and read by
	 * release to clear that same entry.
	 */
	short slotIndex;
	/**
	 * Holds the low byte of each 16-bit channel: alpha in bits 24-31, red in 16-23, green in 8-15
	 * and blue in 0-7. The matching high bytes sit at the same bit positions of flagBits.
	 */
	int colourLow;
	/**
	 * Lifetime given at creation; lifeStart - lifeRemaining is the age that gates the colour,
	 * alpha, speed and count ramps in update.
	 */
	short lifeStart;
	/**
	 * Ticks left to live; update subtracts the ticks it applies and releases the particle once
	 * this reaches zero or below.
	 */
	short lifeRemaining;
	/**
	 * The three velocity shorts give direction and relative size only: the position step
	 * multiplies them by speed, so they are not a distance per tick on their own.
	 */
	short velocityZ;
	/**
	 * Supplies the voice group, definition, anchor and particle layer that every method reads, so
	 * it must be set before registerInLevel runs.
	 */
	ProjectileContext context;
	short velocityX;
	/**
	 * Multiplier on the velocity shorts in the position step. It is raised by fadeInStep, damped
	 * by the anchor-distance modes, and doubled each time the velocity sum is halved to fit a
	 * short.
	 */
	int speed;
	short velocityY;
	/**
	 * Added to yaw once per applied tick; zero leaves yaw untouched.
	 */
	short angleStep;

	/**
	 * Decides whether the particle survives at its current position. Any of these ends in release:
	 * a position out of range, a breach of the definition's height limits, or, when def.collides
	 * is set, containment in a wall, mover or linked shape region of its tile. A particle that
	 * passes every check is appended to the group's scene node list.
	 */
	void checkSceneCollision(CollisionMap collisionMap, AbstractRenderer2 renderContext, long time) {
		// Addition binds tighter than >>, so posX is shifted by 12 plus the tile shift in one
		// step, dropping the fraction bits and converting to tile units together. Example: with a
		// shift term of 7, a posX of 5242880 (1280 whole units) gives tile 10; posZ yields the
		// second coordinate the same way.
		int tileX = posX >> 12 + collisionMap.tileShift * 1243718667;
		int tileY = posZ >> 12 + collisionMap.tileShift * 1243718667;
		int posYShifted = posY >> 12;
		// Vertical positions more than 262144 units from zero, or tile coordinates outside the
		// grid, release the particle before any array is indexed with them.
		if (posYShifted > 262144 || posYShifted < -262144 || tileX < 0 || tileX >= collisionMap.sizeX * -885956627 || tileY < 0
				|| tileY >= collisionMap.sizeY * 2067141819) {
			this.release();
		} else {
			VoiceGroup effect = this.context.voiceGroup;
			ParticleDefinition def = this.context.definition;
			HeightMap[] heightMaps = collisionMap.heightMaps;
			// The starting level is the group's groupId, but a tile present at that level carries
			// its own level, which replaces it; the result picks the height map used for
			// minHeight.
			int mapLevel = effect.groupId;
			SpriteNode tile = collisionMap.tiles[effect.groupId][tileX][tileY];
			if (null != tile) {
				mapLevel = tile.level;
			}
			int minHeight = heightMaps[mapLevel].getHeightAt(tileX, tileY, 65280);
			int maxHeight;
			// maxHeight reads the height map one level up. The top level has none above it, so
			// maxHeight is set 8 << tileShift away from minHeight instead.
			if (mapLevel < collisionMap.levels * 515527353 - 1) {
				maxHeight = heightMaps[mapLevel + 1].getHeightAt(tileX, tileY, 65280);
			} else {
				maxHeight = minHeight - (8 << collisionMap.tileShift * 1243718667);
			}
			// With angleLimited set, angleStart and angle bound the vertical range. A value of -1
			// means the minHeight or maxHeight of the particle's own level, and a value of zero or
			// more names a height map directly. Any breach releases the particle and returns.
			if (def.angleLimited) {
				if (def.angleStart * 1303568473 == -1 && posYShifted > minHeight) {
					this.release();
					return;
				}
				// angleStart names the height map whose value at this tile posYShifted must not
				// exceed.
				if (def.angleStart * 1303568473 >= 0 && posYShifted > heightMaps[def.angleStart * 1303568473].getHeightAt(tileX, tileY, 65280)) {
					this.release();
					return;
				}
				if (def.angle * 1827202957 == -1 && posYShifted < maxHeight) {
					this.release();
					return;
				}
				// Here the map is angle + 1, so an angle of 0 makes the level-1 heights the bound
				// that posYShifted must not fall below.
				if (def.angle * 1827202957 >= 0 && posYShifted < heightMaps[def.angle * 1827202957 + 1].getHeightAt(tileX, tileY, 65280)) {
					this.release();
					return;
				}
			}
			int level;
			// Walks down from the top level and stops at the first level whose height at this tile
			// is not below posYShifted, or at 0. Example with heights 100, 50, 0, -50 for levels 0
			// to 3: posYShifted 20 passes levels 3 and 2 and stops at 1, while 60 falls through to
			// level 0.
			for (level = collisionMap.levels * 515527353 - 1; level > 0 && posYShifted > heightMaps[level].getHeightAt(tileX, tileY, 65280); level--);
			// A floorLimited particle that ended at level 0 but still lies beyond the ground
			// height is dropped. The next branch drops a particle on the top level whose top
			// height exceeds posYShifted by more than 8 << tileShift.
			if (def.floorLimited && level == 0 && posYShifted > heightMaps[0].getHeightAt(tileX, tileY, 65280) ) {
				this.release();
			} else if (level == collisionMap.levels * 515527353 - 1 && heightMaps[level].getHeightAt(tileX, tileY, 65280)
					- posYShifted > 8 << collisionMap.tileShift * 1243718667) {
				this.release();
			} else {
				SpriteNode collisionTile = collisionMap.tiles[level][tileX][tileY];
				// The tile column is filled in on demand so the collision tests have a node to
				// read. Tile 0 is made when the level is 0 or tile 0 is missing, then every
				// missing tile from 1 up to the level.
				if (collisionTile == null) {
					if (level == 0 || collisionMap.tiles[0][tileX][tileY] == null) {
						collisionTile = collisionMap.tiles[0][tileX][tileY] = new SpriteNode(0);
					}
					// When tile 0 has an overlay, a level-3 result drops to 2, and each newly made
					// upper tile has its level field raised by one.
					boolean addWithLevel = collisionMap.tiles[0][tileX][tileY].overlay != null;
					if (level == 3 && addWithLevel) {
						level--;
					}
					for (int i = 1; i <= level; i++) {
						if (collisionMap.tiles[i][tileX][tileY] == null) {
							collisionTile = collisionMap.tiles[i][tileX][tileY] = new SpriteNode(i);
							if (addWithLevel) {
								collisionTile.level++;
							}
						}
					}
					// If no tile was created, for example because the level was lowered onto a
					// tile that already exists, the existing tile at the final level is used.
					if (collisionTile == null) {
						collisionTile = collisionMap.tiles[level][tileX][tileY];
					}
				}
				// The tests use whole-unit x and z with posYShifted. The first region from wallA,
				// wallB, mover or the linkHead chain that contains the point releases the particle
				// and ends the method, so later regions are not consulted.
				if (def.collides) {
					int x = posX >> 12;
					int y = posZ >> 12;
					if (collisionTile.wallA != null) {
						// getModel may return null, meaning there is no region to test; a null is
						// skipped rather than counted as a hit.
						CylindricalRegion cylindricalRegion = collisionTile.wallA.getModel(renderContext, 562692974);
						if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
							this.release();
							return;
						}
					}
					if (collisionTile.wallB != null) {
						CylindricalRegion cylindricalRegion = collisionTile.wallB.getModel(renderContext, 79166943);
						if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
							this.release();
							return;
						}
					}
					if (collisionTile.mover != null) {
						CylindricalRegion cylindricalRegion = collisionTile.mover.getModel(renderContext, 206191542);
						if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
							this.release();
							return;
						}
					}
					NodePool2 shape = collisionTile.linkHead;
					while (shape != null) {
						CylindricalRegion cylindricalRegion = shape.shape.resolveRegion(renderContext, -1021200778);
						if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
							this.release();
							return;
						}
						shape = shape.next;
					}
				}
				// Only particles that passed every check reach this append, which queues them for
				// the scene.
				effect.sceneHelper.nodeList.addLast(this, (byte) 3);
			}
		}
	}

	/**
	 * Sets on an existing object the same state the constructor sets. Coordinates are shifted left
	 * 12 into fixed point, so x = 3 stores posX 12288. lifeStart and lifeRemaining both take the
	 * given life, and life, yaw, angleStep and the velocities are narrowed to short.
	 */
	void initialise(ProjectileContext context, int x, int y, int z, int velocityX, int velocityY, int velocityZ, int speed, int lifeRemaining, int flags, int count, int yaw, int angleStep, int extraIndex, boolean flag, boolean persistent) {
		this.context = context;
		// registerInLevel is left until last because it reads context and the voice group through
		// it.
		this.posX = x << 12;
		this.posY = y << 12;
		this.posZ = z << 12;
		this.flagBits = flags;
		this.lifeRemaining = (short) lifeRemaining;
		this.lifeStart = (short) lifeRemaining;
		this.count = count;
		this.yaw = (short) yaw;
		this.angleStep = (short) angleStep;
		this.extraIndex = extraIndex;
		this.persistent = persistent;
		this.velocityX = (short) velocityX;
		this.velocityY = (short) velocityY;
		this.velocityZ = (short) velocityZ;
		this.speed = speed;
		this.registerInLevel();
	}

	/**
	 * Runs the same steps as release, differing only in the byte passed to unlinkWithFlag.
	 */
	void releaseAndFree() {
		// Clearing the ring slot first means a later registration landing on this slot finds it
		// empty, so it does not release this particle a second time.
		this.context.voiceGroup.voices[this.slotIndex] = null;
		// The index read from poolCount is advanced by one with & 1023 on the next line, so it
		// stays within 0..1023 and wraps to 0 after 1023.
		PooledNode.pool[PooledNode.poolCount * -890681667] = this;
		PooledNode.poolCount = (PooledNode.poolCount * -890681667 + 1 & 1023) * -159882091;
		this.unlinkWithArg(489510131);
		this.unlinkWithFlag((byte) -124);
	}

	/**
	 * Applies startTime ticks in one call; every ramp, force and move below is multiplied by that
	 * count. The order is life, colour and alpha, speed and count ramps, yaw, anchor damping,
	 * forces, fitting the velocity to a short, then the move.
	 */
	void update(long time, int startTime) {
		this.lifeRemaining = (short) (this.lifeRemaining - startTime);
		int i;
		// Expiry is checked before any movement, so a particle whose life runs out in this call is
		// released where it stands.
		if (this.lifeRemaining <= 0) {
			this.release();
		} else {
			int x = this.posX >> 12;
			int y = this.posY >> 12;
			int z = this.posZ >> 12;
			VoiceGroup voiceGroup = this.context.voiceGroup;
			ParticleDefinition def = this.context.definition;
			double accelerationY;
			// Colour and alpha ramps run only when def.speed is nonzero, and each stops once the
			// age (lifeStart - lifeRemaining) exceeds its own frame count.
			if (def.speed * -1179928625 != 0) {
				if (this.lifeStart - this.lifeRemaining <= def.frameCount * -1793092187) {
					// Each 16-bit channel is rebuilt from its two halves, given the per-tick step
					// and clamped to 0..65535. Example: red high byte 0x12 and low byte 0x34 give
					// 0x1234; a step total of 0x100 makes 0x1334, whose 0x13 returns to flagBits
					// and 0x34 to colourLow.
					i =
						   (this.flagBits >> 8 & 65280) + (this.colourLow >> 16 & 255)
								   + def.redStep * 1960618875 * startTime;
					int green =
						   (this.flagBits & 65280) + (this.colourLow >> 8 & 255)
								   + def.greenStep * -243771755 * startTime;
					int b =
						   (this.flagBits << 8 & 65280) + (this.colourLow & 255)
								   + def.blueStep * 1838150877 * startTime;
					if (i < 0) {
						i = 0;
					} else if (i > '\uffff') {
						i = '\uffff';
					}
					if (green < 0) {
						green = 0;
					} else if (green > '\uffff') {
						green = '\uffff';
					}
					if (b < 0) {
						b = 0;
					} else if (b > '\uffff') {
						b = '\uffff';
					}
					// colour channels are 16-bit: high bytes live in flagBits, low bytes in colourLow
					this.flagBits &= -16777216;
					this.flagBits |= (i & '\uff00') << 8
							| green & '\uff00' | (b & '\uff00') >> 8;
					this.colourLow &= -16777216;
					this.colourLow |= (i & 255) << 16 | (green & 255) << 8
							| b & 255;
				}
				if (this.lifeStart - this.lifeRemaining <= def.alphaFrames * 1368028293) {
					i =
						   (this.flagBits >> 16 & 65280) + (this.colourLow >> 24 & 255)
								   + def.alphaStep * -116633583 * startTime;
					if (i < 0) {
						i = 0;
					} else if (i > '\uffff') {
						i = '\uffff';
					}
					this.flagBits &= 16777215;
					// '\20' is the char 16, so alpha's high byte returns to bits 24-31, mirroring
					// the >> 16 that read it.
					this.flagBits |= (i & '\uff00') << '\20';
					this.colourLow &= 16777215;
					this.colourLow |= (i & 255) << 24;
				}
			}
			// speed and count each ramp by their step while the age is within their own frame
			// limit, and not at all when the definition's fadeIn or fadeOut reads -1.
			if (def.fadeIn * 534842899 != -1
				&& this.lifeStart - this.lifeRemaining <= def.fadeInFrames * -2083119169) {
				this.speed += def.fadeInStep * -1548575383 * startTime;
			}
			if (def.fadeOut * 1138940839 != -1
				&& this.lifeStart - this.lifeRemaining <= def.fadeOutFrames * 25612561) {
				this.count += def.fadeOutStep * -2036330329 * startTime;
			}
			// yaw wraps into 0..16383 through & 16383: 16380 plus 10 becomes 6, and -4 becomes
			// 16380.
			if (this.angleStep != 0) {
				this.yaw += this.angleStep * startTime;
				this.yaw = (short) (this.yaw & 16383);
			}
			// The force sum starts from the current velocity. useAngles records whether any force
			// was added to it; if none was, the stored velocity is kept unchanged.
			double acceleration = this.velocityX;
			accelerationY = this.velocityY;
			double accelerationZ = this.velocityZ;
			boolean useAngles = false;
			// randomStart selects speed damping by distance from context.anchor. Mode 1 uses the
			// distance divided by 4 with a >> 18 scale, and mode 2 uses the squared distance with
			// >> 28. Example for mode 1: speed 1000 and a factor of 26214 lose 1000 * 26214 >> 18
			// = 100, leaving 900.
			if (def.randomStart * -840256437 == 1) {
				int distance =
						(x - this.context.anchor.type * -933120761) * (x - this.context.anchor.type * -933120761) +(y - this.context.anchor.level * 1818484533) * (y - this.context.anchor.level * 1818484533)
								+ (z - this.context.anchor.slot * 523053069) * (z - this.context.anchor.slot * 523053069);
				// An anchor offset of (30, 40, 0) gives a squared distance of 2500, a square root
				// of 50, and 50 >> 2 = 12.
				distance = (int) Math.sqrt((double) distance) >> 2;
				long angleFactor =(long) (def.randomEnd * -431400267* distance * startTime);
				// The product is formed in long so speed times the factor does not wrap in int
				// before the shift.
				this.speed = (int) (this.speed - ((long) this.speed * angleFactor >> 18));
			} else if (def.randomStart * -840256437 == 2) {
				int distanceSq =
						(x - this.context.anchor.type * -933120761) * (x - this.context.anchor.type * -933120761)
								+ (y - this.context.anchor.level * 1818484533) * (y - this.context.anchor.level * 1818484533)
								+ (z - this.context.anchor.slot * 523053069) * (z - this.context.anchor.slot * 523053069);
				// Mode 2 keeps the squared distance as is, so (30, 40, 0) contributes 2500 rather
				// than 12; the damping grows much faster with distance, and the wider >> 28 shift
				// offsets that.
				long damping = def.randomEnd * -431400267 * distanceSq * startTime;
				this.speed = (int) (this.speed - ((long) this.speed * damping >> 28));
			}
			// Trackers in the group's subVoiceList push the particle when their definition's
			// lifetime is not 1 and their extraA matches an entry of affectedTypes.
			if (def.affectedTypes != null) {
				for (PositionTracker tracked : (List<PositionTracker>) voiceGroup.subVoiceList) {
					ParticleDefinition2 trackedDef = tracked.particleDef;
					if (trackedDef.lifetime * -612769935 != 1) {
						boolean affected = false;

						for (int typeIndex = 0; typeIndex < def.affectedTypes.length; typeIndex++) {
							// The search stops at the first matching type, so duplicate entries in
							// affectedTypes do not apply a push twice.
							if (def.affectedTypes[typeIndex] == trackedDef.extraA * -1778816381) {
								affected = true;
								break;
							}
						}

						if (affected) {
							double distanceX = x - tracked.trackedX * -866548313;
							double distanceY = y - tracked.trackedY * 136872975;
							double distanceZ = z - tracked.trackedZ * -823582267;
							double distance = distanceX * distanceX + distanceY * distanceY + distanceZ * distanceZ;
							// A tracker acts only within range: the squared distance is compared
							// with derivedValue before the square root is taken. A zero distance
							// is replaced by 1 so the later divisions stay finite.
							if (distance <= trackedDef.derivedValue
									* -5764425483010766773L) {
								distance = Math.sqrt(distance);
								if (distance == 0.0D) {
									distance = 1.0D;
								}

								// dp is the offset dotted with the tracker's direction (posX,
								// originY, posZ), scaled by 65535 over the tracker's distance term
								// times the offset length. Only offsets whose dp reaches
								// angleSample receive the push, which limits it to offsets within
								// an angle of that direction.
								double dp = (distanceX * tracked.posX + distanceY * (trackedDef.originY * 1679617969) + distanceZ
										* tracked.posZ)
										* 65535.0D
										/ (trackedDef.distance
												* -1628426915 * distance);
								if (dp >= trackedDef.angleSample
										* -1465733549) {
									double dplinear = 0.0D;
									// fadeMode 1 subtracts a falloff that grows linearly with
									// distance / 16, and mode 2 one that grows quadratically; any
									// other mode leaves it at zero. Example: distance 32 and scale
									// 3 give 6 in mode 1 and 12 in mode 2.
									if (trackedDef.fadeMode * 862722383 == 1) {
										dplinear = distance / 16.0D * (trackedDef.scale * 2136737215);
									} else if (trackedDef.fadeMode * 862722383 == 2) {
										dplinear = distance / 16.0D * (distance / 16.0D) * (trackedDef.scale * 2136737215);
									}
									// loopCount 0 pushes along the tracker's direction less the
									// falloff; otherwise the push follows the offset from the
									// tracker. variantIndex 0 adds to the velocity sum, and any
									// other value moves the position directly in this call.
									if (trackedDef.loopCount * -1379002057 == 0) {
										if (trackedDef.variantIndex * 877176217 == 0) {
											acceleration += (tracked.posX - dplinear) * startTime;
											accelerationY += (trackedDef.originY * 1679617969 - dplinear) * startTime;
											accelerationZ += (tracked.posZ - dplinear) * startTime;
											useAngles = true;
										} else {
											this.posX += (tracked.posX - dplinear) * startTime;
											this.posY += (trackedDef.originY * 1679617969 - dplinear) * startTime;
											this.posZ += (tracked.posZ - dplinear) * startTime;
										}
									} else {
										// Dividing by the length gives a unit offset, which is
										// then scaled by the distance term: offset (3, 4, 0) with
										// length 5 and a distance term of 10 becomes (6, 8, 0).
										distanceX = distanceX / distance * (trackedDef.distance * -1628426915);
										distanceY = distanceY / distance * (trackedDef.distance * -1628426915);
										distanceZ = distanceZ / distance * (trackedDef.distance * -1628426915);
										if (trackedDef.variantIndex * 877176217 == 0) {
											acceleration += distanceX * startTime;
											accelerationY += distanceY * startTime;
											accelerationZ += distanceZ * startTime;
											useAngles = true;
										} else {
											this.posX += distanceX * startTime;
											this.posY += distanceY * startTime;
											this.posZ += distanceZ * startTime;
										}
									}
								}
							}
						}
					}
				}
			}
			// Each attractor id is looked up in Display2.effectTable, and every entry reached
			// through get and then next is tried with the same range, falloff and push rules used
			// for trackers.
			if (def.attractorIds != null) {
				PositionTracker effect;
				ParticleDefinition2 effectCurrent;
				for (i = 0; i < def.attractorIds.length; i++) {
					effect = (PositionTracker) Display2.effectTable.get(def.attractorIds[i]);
					while (effect != null) {
						effectCurrent = effect.particleDef;
						double dx = x - effect.trackedX * -866548313;
						double dy = y - effect.trackedY * 136872975;
						double dz = z - effect.trackedZ * -823582267;
						double ulen = dx * dx + dy * dy
								+ dz * dz;
						// Entries out of range still advance with next before continue; without
						// that, the while loop would retest the same entry.
						if (ulen > effectCurrent.derivedValue
								* -5764425483010766773L) {
							effect = (PositionTracker) Display2.effectTable.next(1320744084);
							continue;
						}
						ulen = Math.sqrt(ulen);
						if (ulen == 0.0D) {
							ulen = 1.0D;
						}

						// Here the direction test applies only when spriteIndex lies strictly
						// between 0 and 2047, and it uses a 16384 scale; entries that fail move on
						// to the next.
						if (effectCurrent.spriteIndex * -476270467 > 0
								&& effectCurrent.spriteIndex * -476270467 < 2047) {
							double dp = (dx * effect.posX + dy * (effectCurrent.originY * 1679617969) + dz
									* effect.posZ)
									* 16384.0D
									/ (effectCurrent.distance
											* -1628426915 * ulen);
							if (dp < effectCurrent.angleSample
									* -1465733549) {
								effect = (PositionTracker) Display2.effectTable.next(1391841838);
								continue;
							}
						}

						double falloff = 0.0D;
						if (effectCurrent.fadeMode * 862722383 == 1) {
							falloff = ulen / 16.0D * (effectCurrent.scale * 2136737215);
						} else if (effectCurrent.fadeMode * 862722383 == 2) {
							falloff = ulen / 16.0D * (ulen / 16.0D) * (effectCurrent.scale * 2136737215);
						}
						if (effectCurrent.loopCount * -1379002057 == 0) {
							if (effectCurrent.variantIndex * 877176217 == 0) {
								acceleration += (effect.posX - falloff) * startTime;
								accelerationY += (effectCurrent.originY * 1679617969 - falloff) * startTime;
								accelerationZ += (effect.posZ - falloff) * startTime;
								useAngles = true;
							} else {
								this.posX += (effect.posX - falloff) * startTime;
								this.posY += (effectCurrent.originY * 1679617969 - falloff) * startTime;
								this.posZ += (effect.posZ - falloff) * startTime;
							}
						} else {
							dx = dx / ulen * (effectCurrent.distance * -1628426915);
							dy = dy / ulen * (effectCurrent.distance * -1628426915);
							dz = dz / ulen * (effectCurrent.distance * -1628426915);
							if (effectCurrent.variantIndex*877176217 == 0) {
								acceleration += dx * startTime;
								accelerationY += dy * startTime;
								accelerationZ += dz * startTime;
								useAngles = true;
							} else {
								this.posX += dx * startTime;
								this.posY += dy * startTime;
								this.posZ += dz * startTime;
							}
						}
						effect = (PositionTracker) Display2.effectTable.next(787044111);
					}
				}
			}

			// On first use the definition's extraValues are prefetched and resolved into valuesC
			// indices. The array is stored on the shared definition, so later particles of the
			// same definition skip the lookup.
			if (def.extraValues != null) {
				if (def.valuesC == null) {
					def.valuesC = new int[def.extraValues.length];

					for (i = 0; i < def.extraValues.length; i++) {
						Display2.loader.prefetch(def.extraValues[i], -2058508801);
						def.valuesC[i] =
							Coordinate3.lookupOrQueue(def.extraValues[i], 1317232706);
					}
				}

				// Each resolved definition's origin vector acts as a constant force, sent to the
				// velocity sum or the position as its variantIndex chooses.
				for (i = 0; i < def.valuesC.length; i++) {
					ParticleDefinition2 force =
						Display2.effectDefinitions[def.valuesC[i]];
					if (force.variantIndex * 877176217 == 0) {
						acceleration += force.originX * 119125375 * startTime;
						accelerationY += force.originY * 1679617969 * startTime;
						accelerationZ += force.originZ * 1701645127 * startTime;
						useAngles = true;
					} else {
						this.posX += force.originX * 119125375 * startTime;
						this.posY += force.originY * 1679617969 * startTime;
						this.posZ += force.originZ * 1701645127 * startTime;
					}
				}
			}
			if (useAngles) {
				// keep the direction within short range, compensating through the speed
				while (acceleration > 32767.0D || accelerationY > 32767.0D
						|| accelerationZ > 32767.0D || acceleration < -32767.0D
						|| accelerationY < -32767.0D || accelerationZ < -32767.0D) {
					// Halving all three components while doubling speed keeps their product, which
					// drives the move, about the same. A sum of 40000 becomes 20000 with speed
					// doubled, repeating until every component lies within ±32767.
					acceleration /= 2.0D;
					accelerationY /= 2.0D;
					accelerationZ /= 2.0D;
					this.speed <<= 1;
				}
				// After the loop every sum fits a short, so these casts keep its integer part.
				this.velocityX = (short) (int) acceleration;
				this.velocityY = (short) (int) accelerationY;
				this.velocityZ = (short) (int) accelerationZ;
			}
			// Each axis advances by velocity * (speed << 2) >> 23 per tick, computed in long.
			// Example: velocity 16384 and speed 128 give 16384 * 512 >> 23 = 1, one fixed-point
			// unit or 1/4096 of a whole unit per tick. The shift comes before the tick multiply,
			// so a per-tick step below one unit truncates to zero.
			this.posX = (int) ((long) this.posX + (((long) this.velocityX * (this.speed << 2) >> 23) * (long) startTime));
			this.posY = (int) ((long) this.posY + (((long) this.velocityY * (this.speed << 2) >> 23) * (long) startTime));
			this.posZ = (int) ((long) this.posZ + (((long) this.velocityZ * (this.speed << 2) >> 23) * (long) startTime));
		}
	}

	/**
	 * Called by the constructor and by initialise once context is set, so every new or refilled
	 * particle enters the ring and the layer.
	 */
	void registerInLevel() {
		// take the next slot of the group's ring buffer, evicting its previous occupant
		int slot = this.context.voiceGroup.generation;
		// The evicted occupant's release nulls its slot, and this particle is then stored there.
		if (this.context.voiceGroup.voices[slot] != null) {
			this.context.voiceGroup.voices[slot].release();
		}
		this.context.voiceGroup.voices[slot] = this;
		this.slotIndex = (short) this.context.voiceGroup.generation;
		// generation wraps with & 8191, giving the ring 8192 positions; slotIndex holds the
		// pre-wrap value, which fits a short.
		this.context.voiceGroup.generation = slot + 1 & 8191;
		// The particle layer append is separate from the ring, so release must undo both; it
		// clears the slot and then unlinks.
		this.context.particleLayer.appendWithFlag(this, -52343645);
	}

	/**
	 * Every expiry and failed collision check ends here: the ring slot is emptied, the object goes
	 * into the shared pool, and it is unlinked from the lists it was appended to.
	 */
	void release() {
		this.context.voiceGroup.voices[this.slotIndex] = null;
		PooledNode.pool[PooledNode.poolCount * -890681667] = this;
		PooledNode.poolCount = (PooledNode.poolCount * -890681667 + 1 & 1023) * -159882091;
		// Two unlink calls are made, matching the layer append in registerInLevel and the scene
		// list append in the collision checks.
		this.unlinkWithArg(489510131);
		this.unlinkWithFlag((byte) 53);
	}

	/**
	 * Performs the same steps as registerInLevel, on the same ring and layer.
	 */
	void registerInLevelA() {
		int slot = this.context.voiceGroup.generation;
		if (this.context.voiceGroup.voices[slot] != null) {
			this.context.voiceGroup.voices[slot].release();
		}
		this.context.voiceGroup.voices[slot] = this;
		this.slotIndex = (short) this.context.voiceGroup.generation;
		this.context.voiceGroup.generation = slot + 1 & 8191;
		this.context.particleLayer.appendWithFlag(this, -52343645);
	}

	/**
	 * Performs the same steps as registerInLevel, on the same ring and layer.
	 */
	void registerInLevelB() {
		int slot = this.context.voiceGroup.generation;
		if (this.context.voiceGroup.voices[slot] != null) {
			this.context.voiceGroup.voices[slot].release();
		}
		this.context.voiceGroup.voices[slot] = this;
		this.slotIndex = (short) this.context.voiceGroup.generation;
		this.context.voiceGroup.generation = slot + 1 & 8191;
		this.context.particleLayer.appendWithFlag(this, -52343645);
	}

	/**
	 * Performs the same steps as update in the same order, with the same formulas, masks and
	 * shifts.
	 */
	void updateAlt(long time, int startTime) {
		this.lifeRemaining = (short) (this.lifeRemaining - startTime);
		int i;
		if (this.lifeRemaining <= 0) {
			this.release();
		} else {
			int x = this.posX >> 12;
			int y = this.posY >> 12;
			int z = this.posZ >> 12;
			VoiceGroup voiceGroup = this.context.voiceGroup;
			ParticleDefinition def = this.context.definition;
			double accelerationY;
			if (def.speed * -1179928625 != 0) {
				if (this.lifeStart - this.lifeRemaining <= def.frameCount * -1793092187) {
					i =
						(this.flagBits >> 8 & 65280) + (this.colourLow >> 16 & 255)
							+ def.redStep * 1960618875 * startTime;
					int green =
						(this.flagBits & 65280) + (this.colourLow >> 8 & 255)
							+ def.greenStep * -243771755 * startTime;
					int b =
						(this.flagBits << 8 & 65280) + (this.colourLow & 255)
							+ def.blueStep * 1838150877 * startTime;
					if (i < 0) {
						i = 0;
					} else if (i > '\uffff') {
						i = '\uffff';
					}
					if (green < 0) {
						green = 0;
					} else if (green > '\uffff') {
						green = '\uffff';
					}
					if (b < 0) {
						b = 0;
					} else if (b > '\uffff') {
						b = '\uffff';
					}
					this.flagBits &= -16777216;
					this.flagBits |= (i & '\uff00') << 8
						| green & '\uff00' | (b & '\uff00') >> 8;
					this.colourLow &= -16777216;
					this.colourLow |= (i & 255) << 16 | (green & 255) << 8
						| b & 255;
				}
				if (this.lifeStart - this.lifeRemaining <= def.alphaFrames * 1368028293) {
					i =
						(this.flagBits >> 16 & 65280) + (this.colourLow >> 24 & 255)
							+ def.alphaStep * -116633583 * startTime;
					if (i < 0) {
						i = 0;
					} else if (i > '\uffff') {
						i = '\uffff';
					}
					this.flagBits &= 16777215;
					this.flagBits |= (i & '\uff00') << '\20';
					this.colourLow &= 16777215;
					this.colourLow |= (i & 255) << 24;
				}
			}
			if (def.fadeIn * 534842899 != -1
				&& this.lifeStart - this.lifeRemaining <= def.fadeInFrames * -2083119169) {
				this.speed += def.fadeInStep * -1548575383 * startTime;
			}
			if (def.fadeOut * 1138940839 != -1
				&& this.lifeStart - this.lifeRemaining <= def.fadeOutFrames * 25612561) {
				this.count += def.fadeOutStep * -2036330329 * startTime;
			}
			if (this.angleStep != 0) {
				this.yaw += this.angleStep * startTime;
				this.yaw = (short) (this.yaw & 16383);
			}
			double acceleration = this.velocityX;
			accelerationY = this.velocityY;
			double accelerationZ = this.velocityZ;
			boolean useAngles = false;
			// The anchor damping modes here match those in update, including the >> 18 and >> 28
			// scales.
			if (def.randomStart * -840256437 == 1) {
				int distance =
					(x - this.context.anchor.type * -933120761)
						* (x - this.context.anchor.type * -933120761)
						+ (y - this.context.anchor.level * 1818484533)
						* (y - this.context.anchor.level * 1818484533)
						+ (z - this.context.anchor.slot * 523053069)
						* (z - this.context.anchor.slot * 523053069);
				distance = (int) Math.sqrt((double) distance) >> 2;
				long damping =
					def.randomEnd * -431400267 * distance
						* startTime;
				this.speed = (int) (this.speed - ((long) this.speed * damping >> 18));
			} else if (def.randomStart * -840256437 == 2) {
				int distanceSq =
					(x - this.context.anchor.type * -933120761)
						* (x - this.context.anchor.type * -933120761)
						+ (y - this.context.anchor.level * 1818484533)
						* (y - this.context.anchor.level * 1818484533)
						+ (z - this.context.anchor.slot * 523053069)
						* (z - this.context.anchor.slot * 523053069);
				long damping =
					def.randomEnd * -431400267 * distanceSq
						* startTime;
				this.speed = (int) (this.speed - ((long) this.speed * damping >> 28));
			}
			if (def.affectedTypes != null) {
				for (PositionTracker tracked : (List<PositionTracker>) voiceGroup.subVoiceList) {
					ParticleDefinition2 trackedDef = tracked.particleDef;
					if (trackedDef.lifetime * -612769935 != 1) {
						boolean isaffected = false;

						for (int typeIndex = 0; typeIndex < def.affectedTypes.length; typeIndex++) {
							if (def.affectedTypes[typeIndex] == trackedDef.extraA * -1778816381) {
								isaffected = true;
								break;
							}
						}

						if (isaffected) {
							double deltaX =
								x - tracked.trackedX * -866548313;
							double deltaY =
								y - tracked.trackedY * 136872975;
							double deltaZ =
								z - tracked.trackedZ * -823582267;
							double distance = deltaX * deltaX + deltaY
								* deltaY + deltaZ * deltaZ;
							// Same range check as in update: the squared distance against
							// derivedValue, before any square root.
							if (distance <= (double) (trackedDef.derivedValue
								* -5764425483010766773L)) {
								distance = Math.sqrt(distance);
								if (distance == 0.0D) {
									distance = 1.0D;
								}

								double angle =
									(deltaX * tracked.posX + deltaY
										* (double) (trackedDef.originY
											* 1679617969) + deltaZ
										* tracked.posZ)
										* 65535.0D
										/ (double) (trackedDef.distance
											* -1628426915 * distance);
								if (angle >= (double) (trackedDef.angleSample
									* -1465733549)) {
									double scale = 0.0D;
									if (trackedDef.fadeMode * 862722383 == 1) {
										scale =
											distance / 16.0D
												* (double) (trackedDef.scale
													* 2136737215);
									} else if (trackedDef.fadeMode * 862722383 == 2) {
										scale =
											distance / 16.0D * (distance / 16.0D)
												* (double) (trackedDef.scale
													* 2136737215);
									}
									if (trackedDef.loopCount * -1379002057 == 0) {
										if (trackedDef.variantIndex * 877176217 == 0) {
											acceleration += (tracked.posX - scale)
												* startTime;
											accelerationY += (trackedDef.originY
												* 1679617969 - scale) * startTime;
											accelerationZ += (tracked.posZ - scale)
												* startTime;
											useAngles = true;
										} else {
											this.posX += (tracked.posX - scale)
												* startTime;
											this.posY += (trackedDef.originY
												* 1679617969 - scale) * startTime;
											this.posZ += (tracked.posZ - scale)
												* startTime;
										}
									} else {
										deltaX = deltaX / distance
											* (trackedDef.distance * -1628426915);
										deltaY = deltaY / distance
											* (trackedDef.distance * -1628426915);
										deltaZ = deltaZ / distance
											* (trackedDef.distance * -1628426915);
										if (trackedDef.variantIndex * 877176217 == 0) {
											acceleration += deltaX * startTime;
											accelerationY += deltaY * startTime;
											accelerationZ += deltaZ * startTime;
											useAngles = true;
										} else {
											this.posX += deltaX * startTime;
											this.posY += deltaY * startTime;
											this.posZ += deltaZ * startTime;
										}
									}
								}
							}
						}
					}
				}
			}
			if (def.attractorIds != null) {
				PositionTracker effect;
				ParticleDefinition2 effectCurrent;
				for (i = 0; i < def.attractorIds.length; i++) {
					effect = (PositionTracker) Display2.effectTable.get(def.attractorIds[i]);
					while (effect != null) {
						effectCurrent = effect.particleDef;
						double dx = x - effect.trackedX * -866548313;
						double dy = y - effect.trackedY * 136872975;
						double dz = z - effect.trackedZ * -823582267;
						double ulen = dx * dx + dy * dy
							+ dz * dz;
						if (ulen > effectCurrent.derivedValue
							* -5764425483010766773L) {
							effect = (PositionTracker) Display2.effectTable.next(743496668);
							continue;
						}
						ulen = Math.sqrt(ulen);
						if (ulen == 0.0D) {
							ulen = 1.0D;
						}

						if (effectCurrent.spriteIndex * -476270467 > 0
							&& effectCurrent.spriteIndex * -476270467 < 2047) {
							double dp =
								(dx * effect.posX + dy * (effectCurrent.originY * 1679617969) + dz
									* effect.posZ)
									* 16384.0D
									/ (effectCurrent.distance
										* -1628426915 * ulen);
							if (dp < effectCurrent.angleSample
								* -1465733549) {
								effect = (PositionTracker) Display2.effectTable.next(1110041603);
								continue;
							}
						}

						double falloff = 0.0D;
						if (effectCurrent.fadeMode * 862722383 == 1) {
							falloff = ulen / 16.0D * (effectCurrent.scale * 2136737215);
						} else if (effectCurrent.fadeMode * 862722383 == 2) {
							falloff =
								ulen / 16.0D * (ulen / 16.0D)
									* (effectCurrent.scale * 2136737215);
						}
						if (effectCurrent.loopCount * -1379002057 == 0) {
							if (effectCurrent.variantIndex * 877176217 == 0) {
								acceleration += (effect.posX - falloff) * startTime;
								accelerationY += (effectCurrent.originY
									* 1679617969 - falloff) * startTime;
								accelerationZ += (effect.posZ - falloff) * startTime;
								useAngles = true;
							} else {
								this.posX += (effect.posX - falloff) * startTime;
								this.posY += (effectCurrent.originY
									* 1679617969 - falloff) * startTime;
								this.posZ += (effect.posZ - falloff) * startTime;
							}
						} else {
							dx = dx / ulen * (effectCurrent.distance * -1628426915);
							dy = dy / ulen * (effectCurrent.distance * -1628426915);
							dz = dz / ulen * (effectCurrent.distance * -1628426915);
							if (effectCurrent.variantIndex * 877176217 == 0) {
								acceleration += dx * startTime;
								accelerationY += dy * startTime;
								accelerationZ += dz * startTime;
								useAngles = true;
							} else {
								this.posX += dx * startTime;
								this.posY += dy * startTime;
								this.posZ += dz * startTime;
							}
						}
						effect = (PositionTracker) Display2.effectTable.next(1562136449);
					}
				}
			}

			if (def.extraValues != null) {
				if (def.valuesC == null) {
					def.valuesC = new int[def.extraValues.length];

					for (i = 0; i < def.extraValues.length; i++) {
						Display2.loader.prefetch(def.extraValues[i], -1937134359);
						def.valuesC[i] =
							Coordinate3.lookupOrQueue(def.extraValues[i], 1743361515);
					}
				}

				for (i = 0; i < def.valuesC.length; i++) {
					ParticleDefinition2 force =
						Display2.effectDefinitions[def.valuesC[i]];
					if (force.variantIndex * 877176217 == 0) {
						acceleration += force.originX * 119125375 * startTime;
						accelerationY += force.originY * 1679617969 * startTime;
						accelerationZ += force.originZ * 1701645127 * startTime;
						useAngles = true;
					} else {
						this.posX += force.originX * 119125375 * startTime;
						this.posY += force.originY * 1679617969 * startTime;
						this.posZ += force.originZ * 1701645127 * startTime;
					}
				}
			}
			// The same halving loop as in update keeps the velocity within a short while doubling
			// speed.
			if (useAngles) {
				while (acceleration > 32767.0D || accelerationY > 32767.0D
					|| accelerationZ > 32767.0D || acceleration < -32767.0D
					|| accelerationY < -32767.0D || accelerationZ < -32767.0D) {
					acceleration /= 2.0D;
					accelerationY /= 2.0D;
					accelerationZ /= 2.0D;
					this.speed <<= 1;
				}
				this.velocityX = (short) (int) acceleration;
				this.velocityY = (short) (int) accelerationY;
				this.velocityZ = (short) (int) accelerationZ;
			}
			this.posX = (int) ((long) this.posX + (((long) this.velocityX * (this.speed << 2) >> 23) * (long) startTime));
			this.posY = (int) ((long) this.posY + (((long) this.velocityY * (this.speed << 2) >> 23) * (long) startTime));
			this.posZ = (int) ((long) this.posZ + (((long) this.velocityZ * (this.speed << 2) >> 23) * (long) startTime));
		}
	}

	/**
	 * Performs the same steps as registerInLevel, on the same ring and layer.
	 */
	void registerInLevelC() {
		int slot = this.context.voiceGroup.generation;
		if (this.context.voiceGroup.voices[slot] != null) {
			this.context.voiceGroup.voices[slot].release();
		}
		this.context.voiceGroup.voices[slot] = this;
		this.slotIndex = (short) this.context.voiceGroup.generation;
		this.context.voiceGroup.generation = slot + 1 & 8191;
		this.context.particleLayer.appendWithFlag(this, -52343645);
	}

	/**
	 * Runs the same checks as checkSceneCollision, in the same order and with the same outcomes.
	 */
	void checkSceneCollisionA(CollisionMap collisionMap, AbstractRenderer2 renderContext, long time) {
		int tileX = this.posX >> 12 + collisionMap.tileShift * 1243718667;
		int tileY = this.posZ >> 12 + collisionMap.tileShift * 1243718667;
		int posYShifted = this.posY >> 12;
		if (posYShifted > 262144 || posYShifted < -262144 || tileX < 0 || tileX >= collisionMap.sizeX * -885956627 || tileY < 0
			|| tileY >= collisionMap.sizeY * 2067141819) {
			this.release();
		} else {
			VoiceGroup effect = this.context.voiceGroup;
			ParticleDefinition def = this.context.definition;
			HeightMap[] heightMaps = collisionMap.heightMaps;
			int mapLevel = effect.groupId;
			SpriteNode tile = collisionMap.tiles[effect.groupId][tileX][tileY];
			if (null != tile) {
				mapLevel = tile.level;
			}
			int minHeight = heightMaps[mapLevel].getHeightAt(tileX, tileY, 65280);
			int maxHeight;
			if (mapLevel < collisionMap.levels * 515527353 - 1) {
				maxHeight = heightMaps[mapLevel + 1].getHeightAt(tileX, tileY, 65280);
			} else {
				maxHeight = minHeight - (8 << collisionMap.tileShift * 1243718667);
			}
			if (def.angleLimited) {
				if (def.angleStart * 1303568473 == -1 && posYShifted > minHeight) {
					this.release();
					return;
				}
				if (def.angleStart * 1303568473 >= 0 && posYShifted > heightMaps[def.angleStart * 1303568473].getHeightAt(tileX, tileY, 65280)) {
					this.release();
					return;
				}
				if (def.angle * 1827202957 == -1 && posYShifted < maxHeight) {
					this.release();
					return;
				}
				if (def.angle * 1827202957 >= 0 && posYShifted < heightMaps[def.angle * 1827202957 + 1].getHeightAt(tileX, tileY, 65280)) {
					this.release();
					return;
				}
			}
			int level;
			for (level = collisionMap.levels * 515527353 - 1; level > 0 && posYShifted > heightMaps[level].getHeightAt(tileX, tileY, 65280); level--);
			if (def.floorLimited && level == 0 && posYShifted > heightMaps[0].getHeightAt(tileX, tileY, 65280)) {
				this.release();
			} else if (level == collisionMap.levels * 515527353 - 1 && heightMaps[level].getHeightAt(tileX, tileY, 65280)
				- posYShifted > 8 << collisionMap.tileShift * 1243718667) {
				this.release();
			} else {
				SpriteNode collisionTile = collisionMap.tiles[level][tileX][tileY];
				if (collisionTile == null) {
					if (level == 0 || collisionMap.tiles[0][tileX][tileY] == null) {
						collisionTile = collisionMap.tiles[0][tileX][tileY] = new SpriteNode(0);
					}
					boolean addWithLevel = collisionMap.tiles[0][tileX][tileY].overlay != null;
					if (level == 3 && addWithLevel) {
						level--;
					}
					for (int i = 1; i <= level; i++) {
						if (collisionMap.tiles[i][tileX][tileY] == null) {
							collisionTile = collisionMap.tiles[i][tileX][tileY] = new SpriteNode(i);
							if (addWithLevel) {
								collisionTile.level++;
							}
						}
					}
					if (null == collisionTile) {
						collisionTile = collisionMap.tiles[level][tileX][tileY];
					}
				}
				if (def.collides) {
					int x = this.posX >> 12;
					int y = this.posZ >> 12;
					if (collisionTile.wallA != null) {
						CylindricalRegion cylindricalRegion = collisionTile.wallA.getModel(renderContext, -1413226813);
						if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
							this.release();
							return;
						}
					}
					if (collisionTile.wallB != null) {
						CylindricalRegion cylindricalRegion = collisionTile.wallB.getModel(renderContext, -1631351268);
						if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
							this.release();
							return;
						}
					}
					if (collisionTile.mover != null) {
						CylindricalRegion cylindricalRegion = collisionTile.mover.getModel(renderContext, -1878007822);
						if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
							this.release();
							return;
						}
					}
					NodePool2 s = collisionTile.linkHead;
					while (s != null) {
						CylindricalRegion cylindricalRegion = s.shape.resolveRegion(renderContext, 848066340);
						if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
							this.release();
							return;
						}
						s = s.next;
					}
				}
				effect.sceneHelper.nodeList.addLast(this, (byte) 3);
			}
		}
	}

	/**
	 * Runs the same checks as checkSceneCollision, with each failing check releasing and returning
	 * straight away. Because every release returns, these sequential ifs give the same results as
	 * the nested else branches there.
	 */
	void checkSceneCollisionB(CollisionMap clipData, AbstractRenderer2 renderContext, long time) {
		int tileX = this.posX >> 12 + clipData.tileShift * 1243718667;
		int tileY = this.posZ >> 12 + clipData.tileShift * 1243718667;
		int posYShifted = this.posY >> 12;
		if (posYShifted > 262144 || posYShifted < -262144 || tileX < 0 || tileX >= clipData.sizeX * -885956627 || tileY < 0
				|| tileY >= clipData.sizeY * 2067141819) {
			this.release();
		} else {
			VoiceGroup group = this.context.voiceGroup;
			ParticleDefinition def = this.context.definition;
			HeightMap[] heightMaps = clipData.heightMaps;
			int mapLevel = group.groupId;
			SpriteNode tile = clipData.tiles[group.groupId][tileX][tileY];
			if (null != tile) {
				mapLevel = tile.level;
			}

			int minHeight = heightMaps[mapLevel].getHeightAt(tileX, tileY, 65280);
			int maxHeight;
			if (mapLevel < clipData.levels * 515527353 - 1) {
				maxHeight = heightMaps[mapLevel + 1].getHeightAt(tileX, tileY, 65280);
			} else {
				maxHeight = minHeight - (8 << clipData.tileShift * 1243718667);
			}

			if (def.angleLimited) {
				if (def.angleStart * 1303568473 == -1 && posYShifted > minHeight) {
					this.release();
					return;
				}

				if (def.angleStart * 1303568473 >= 0) {
					HeightMap upperMap = heightMaps[def.angleStart * 1303568473];
					if (posYShifted > upperMap.getHeightAt(tileX, tileY, 65280)) {
						this.release();
						return;
					}
				}

				if (def.angle * 1827202957 == -1 && posYShifted < maxHeight) {
					this.release();
					return;
				}

				if (def.angle * 1827202957 >= 0) {
					HeightMap lowerMap = heightMaps[def.angle * 1827202957 + 1];
					if (posYShifted < lowerMap.getHeightAt(tileX, tileY, 65280)) {
						this.release();
						return;
					}
				}
			}

			int level;
			// The break fires at the first level whose height is not below posYShifted, leaving
			// level at 0 when none qualifies.
			for (level = clipData.levels * 515527353 - 1; level > 0; --level) {
				HeightMap levelMap = heightMaps[level];
				if (posYShifted <= levelMap.getHeightAt(tileX, tileY, 65280)) {
					break;
				}
			}

			// Reached only when no height limit fired, so a floorLimited particle at level 0
			// beyond the ground height is the next case released.
			if (def.floorLimited && level == 0) {
				HeightMap groundMap = heightMaps[0];
				if (posYShifted > groundMap.getHeightAt(tileX, tileY, 65280)) {
					this.release();
					return;
				}
			}

			// On the top level, a depth beyond 8 << tileShift releases the particle; other levels
			// skip this test.
			if (level == clipData.levels * 515527353 - 1) {
				HeightMap topMap = heightMaps[level];
				int depth = topMap.getHeightAt(tileX, tileY, 65280) - posYShifted;
				if (depth > 8 << clipData.tileShift * 1243718667) {
					this.release();
					return;
				}
			}

			// The tile column is filled in on demand exactly as in checkSceneCollision, including
			// the overlay rule that lowers level 3 to 2.
			SpriteNode collisionTile = clipData.tiles[level][tileX][tileY];
			if (null == collisionTile) {
				if (level == 0 || clipData.tiles[0][tileX][tileY] == null) {
					collisionTile = clipData.tiles[0][tileX][tileY] = new SpriteNode(0);
				}

				boolean addWithLevel = clipData.tiles[0][tileX][tileY].overlay != null;
				if (level == 3 && addWithLevel) {
					--level;
				}

				for (int l = 1; l <= level; ++l) {
					if (clipData.tiles[l][tileX][tileY] == null) {
						collisionTile = clipData.tiles[l][tileX][tileY] = new SpriteNode(l);
						if (addWithLevel) {
							++collisionTile.level;
						}
					}
				}

				if (null == collisionTile) {
					collisionTile = clipData.tiles[level][tileX][tileY];
				}
			}

			// Region tests stop at the first containing region, checking wallA, wallB, mover and
			// then each linked shape.
			if (def.collides) {
				int x = this.posX >> 12;
				int y = this.posZ >> 12;
				CylindricalRegion cylindricalRegion;
				if (collisionTile.wallA != null) {
					cylindricalRegion = collisionTile.wallA.getModel(renderContext, -204302204);
					if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
						this.release();
						return;
					}
				}

				if (collisionTile.wallB != null) {
					cylindricalRegion = collisionTile.wallB.getModel(renderContext, -914124845);
					if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
						this.release();
						return;
					}
				}

				if (collisionTile.mover != null) {
					cylindricalRegion = collisionTile.mover.getModel(renderContext, -2117407250);
					if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
						this.release();
						return;
					}
				}

				for (NodePool2 node = collisionTile.linkHead; node != null; node = node.next) {
					ShapeBase shapeObject = node.shape;
					cylindricalRegion = shapeObject.resolveRegion(renderContext, -1539891692);
					if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
						this.release();
						return;
					}
				}
			}

			// Only survivors of every check are queued here.
			group.sceneHelper.nodeList.addLast(this, (byte) 3);
		}
	}

	/**
	 * Runs the same checks as checkSceneCollisionB, in the same order and with the same early
	 * returns.
	 */
	void checkSceneCollisionC(CollisionMap clipData, AbstractRenderer2 renderContext, long time) {
		int tileX = this.posX >> 12 + clipData.tileShift * 1243718667;
		int tileY = this.posZ >> 12 + clipData.tileShift * 1243718667;
		int posYShifted = this.posY >> 12;
		if (posYShifted > 262144 || posYShifted < -262144 || tileX < 0 || tileX >= clipData.sizeX * -885956627 || tileY < 0
				|| tileY >= clipData.sizeY * 2067141819) {
			this.release();
		} else {
			VoiceGroup group = this.context.voiceGroup;
			ParticleDefinition def = this.context.definition;
			HeightMap[] heightMaps = clipData.heightMaps;
			int mapLevel = group.groupId;
			SpriteNode tile = clipData.tiles[group.groupId][tileX][tileY];
			if (null != tile) {
				mapLevel = tile.level;
			}

			int minHeight = heightMaps[mapLevel].getHeightAt(tileX, tileY, 65280);
			int maxHeight;
			if (mapLevel < clipData.levels * 515527353 - 1) {
				maxHeight = heightMaps[mapLevel + 1].getHeightAt(tileX, tileY, 65280);
			} else {
				maxHeight = minHeight - (8 << clipData.tileShift * 1243718667);
			}

			if (def.angleLimited) {
				if (def.angleStart * 1303568473 == -1 && posYShifted > minHeight) {
					this.release();
					return;
				}

				if (def.angleStart * 1303568473 >= 0) {
					HeightMap upperMap = heightMaps[def.angleStart * 1303568473];
					if (posYShifted > upperMap.getHeightAt(tileX, tileY, 65280)) {
						this.release();
						return;
					}
				}

				if (def.angle * 1827202957 == -1 && posYShifted < maxHeight) {
					this.release();
					return;
				}

				if (def.angle * 1827202957 >= 0) {
					HeightMap lowerMap = heightMaps[def.angle * 1827202957 + 1];
					if (posYShifted < lowerMap.getHeightAt(tileX, tileY, 65280)) {
						this.release();
						return;
					}
				}
			}

			int level;
			for (level = clipData.levels * 515527353 - 1; level > 0; --level) {
				HeightMap levelMap = heightMaps[level];
				if (posYShifted <= levelMap.getHeightAt(tileX, tileY, 65280)) {
					break;
				}
			}

			// Same floor test as in checkSceneCollisionB: only a level-0 result beyond the ground
			// height is released.
			if (def.floorLimited && level == 0) {
				HeightMap groundMap = heightMaps[0];
				if (posYShifted > groundMap.getHeightAt(tileX, tileY, 65280)) {
					this.release();
					return;
				}
			}

			if (level == clipData.levels * 515527353 - 1) {
				HeightMap topMap = heightMaps[level];
				int depth = topMap.getHeightAt(tileX, tileY, 65280) - posYShifted;
				if (depth > 8 << clipData.tileShift * 1243718667) {
					this.release();
					return;
				}
			}

			SpriteNode collisionTile = clipData.tiles[level][tileX][tileY];
			if (null == collisionTile) {
				if (level == 0 || clipData.tiles[0][tileX][tileY] == null) {
					collisionTile = clipData.tiles[0][tileX][tileY] = new SpriteNode(0);
				}

				boolean addWithLevel = clipData.tiles[0][tileX][tileY].overlay != null;
				if (level == 3 && addWithLevel) {
					--level;
				}

				for (int l = 1; l <= level; ++l) {
					if (clipData.tiles[l][tileX][tileY] == null) {
						collisionTile = clipData.tiles[l][tileX][tileY] = new SpriteNode(l);
						if (addWithLevel) {
							++collisionTile.level;
						}
					}
				}

				if (null == collisionTile) {
					collisionTile = clipData.tiles[level][tileX][tileY];
				}
			}

			if (def.collides) {
				int x = this.posX >> 12;
				int y = this.posZ >> 12;
				CylindricalRegion cylindricalRegion;
				if (collisionTile.wallA != null) {
					cylindricalRegion = collisionTile.wallA.getModel(renderContext, 834374545);
					if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
						this.release();
						return;
					}
				}

				if (collisionTile.wallB != null) {
					cylindricalRegion = collisionTile.wallB.getModel(renderContext, -966931354);
					if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
						this.release();
						return;
					}
				}

				if (collisionTile.mover != null) {
					cylindricalRegion = collisionTile.mover.getModel(renderContext, -1524057443);
					if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
						this.release();
						return;
					}
				}

				for (NodePool2 node = collisionTile.linkHead; node != null; node = node.next) {
					ShapeBase shapeObject = node.shape;
					cylindricalRegion = shapeObject.resolveRegion(renderContext, 536317268);
					if (cylindricalRegion != null && cylindricalRegion.isWithin(x, posYShifted, y)) {
						this.release();
						return;
					}
				}
			}

			group.sceneHelper.nodeList.addLast(this, (byte) 3);
		}
	}

	/**
	 * Makes the same assignments as initialise: pitch goes to angleStep, animationSequence to
	 * extraIndex and flag2 to persistent. registerInLevel runs last, so the particle is already in
	 * the ring and the layer when construction finishes.
	 */
	Particle(ProjectileContext context, int x, int y, int z, int velocityX, int velocityY, int velocityZ, int speed, int lifeRemaining, int flags, int count, int yaw, int pitch, int animationSequence, boolean flag, boolean flag2) {
		this.context = context;
		this.posX = x << 12;
		this.posY = y << 12;
		this.posZ = z << 12;
		this.flagBits = flags;
		this.lifeRemaining = (short) lifeRemaining;
		this.lifeStart = (short) lifeRemaining;
		this.count = count;
		this.yaw = (short) yaw;
		this.angleStep = (short) pitch;
		this.extraIndex = animationSequence;
		this.persistent = flag2;
		this.velocityX = (short) velocityX;
		this.velocityY = (short) velocityY;
		this.velocityZ = (short) velocityZ;
		this.speed = speed;
		this.registerInLevel();
	}
}
