/*
 * Maps between levels and cumulative experience using a table of thresholds, where entry i is the
 * experience needed for level i+1. A shared default table is built from a growth formula, or a
 * custom table can be supplied, and both are checked on construction. The class also holds
 * separate static client routines: two script stack operations, a login-state fallback, per-cycle
 * projectile updates and a ping service shutdown.
 */
package com.allabex;

public class ExperienceTable {
	static ExperienceTable defaultTable = new ExperienceTable();
	int[] xpTable;

	/**
	 * Levels below 1 give 0, and levels past the end give the last entry. The table must be
	 * non-empty for levels of 1 or more.
	 */
	int getXpForLevel(int level) {
		if (level < 1) {
			return 0;
		}
		if (level > xpTable.length) {
			level = xpTable.length;
		}
		return xpTable[level - 1];
	}

	ExperienceTable(int[] xpTable) {
		if (xpTable == null) {
			throw new NullPointerException();
		}
		this.xpTable = xpTable;
		this.validateXpTable((byte) 108);
	}

	final void validateXpTable(byte b) {
		// Each earlier entry must be non-negative, and each later entry must be no smaller than
		// the one before it.
		for (int i = 1; i < this.xpTable.length; i++) {
			if (this.xpTable[i - 1] < 0) {
				throw new IllegalArgumentException("Negative XP at pos:" + (i - 1));
			}
			if (this.xpTable[i] < this.xpTable[i - 1]) {
				throw new IllegalArgumentException("XP goes backwards at pos:" + i);
			}
		}
	}

	int getLevelForXp(int xp, byte b) {
		// Counts the leading entries that are not above xp, so the result is the level reached,
		// from 0 to the table length. With the default table, xp 100 gives 1, because 100 >= 83
		// but 100 < 174.
		int index = 0;
		for (; index < this.xpTable.length && xp >= this.xpTable[index]; index++) {
			// empty loop body
		}
		return index;
	}

	int getXpForLevelPadded(int level, int b) {
		if (level < 1) {
			return 0;
		}
		if (level > this.xpTable.length) {
			level = this.xpTable.length;
		}
		return this.xpTable[level - 1];
	}

	final void validateXpTableOrder() {
		for (int i = 1; i < this.xpTable.length; i++) {
			if (this.xpTable[i - 1] < 0) {
				throw new IllegalArgumentException("Negative XP at pos:" + (i - 1));
			}
			if (this.xpTable[i] < this.xpTable[i - 1]) {
				throw new IllegalArgumentException("XP goes backwards at pos:" + i);
			}
		}
	}

	int getXpForLevelClamped(int level) {
		if (level < 1) {
			return 0;
		}
		if (level > this.xpTable.length) {
			level = this.xpTable.length;
		}
		return this.xpTable[level - 1];
	}

	ExperienceTable() {
		this.xpTable = new int[120];
		int accumulated = 0;
		for (int i = 0; i < this.xpTable.length; i++) {
			int level = 1 + i;
			// For level 1, 1 + 300 * 2^(1/7) is about 332.2, which truncates to 332. Level 2 adds
			// 367, giving a running total of 699.
			int increment = (int) (level + 300.0 * Math.pow(2.0, (double) level / 7.0));
			accumulated += increment;
			// Each entry is the running total divided by 4, so entries 0 and 1 are 83 and 174.
			this.xpTable[i] = accumulated / 4;
		}
		this.validateXpTable((byte) 69);
	}

	static final void applyStringScriptOp(ComponentNode node, ParamSet paramSet, ScriptState game, short s) {
		String stackValue = (String) game.objectStack[(game.objectStackSize -= 489510131) * 717743163];
		if (!stackValue.equals(node.stringValue)) {
			node.stringValue = stackValue;
			StringCipher.markWidgetVisible(node, -596523285);
		}
		if (-1 == -981381797 * node.lastKeyHash && !paramSet.shared) {
			ObjectHelper.resetObject(-1411824739 * node.definitionId, -1071439260);
		}
	}

	static final void applyPercentBonusOp(ScriptState state, int b) {
		state.intStackSize -= -1148573574;
		long baseValue = (long) state.intStack[-177921259 * state.intStackSize];
		long percentage = (long) state.intStack[-177921259 * state.intStackSize + 1];
		// Uses long math so base times percentage cannot overflow before the division. Base 200
		// with 15 gives 230, and base 7 with 10 gives 7, because 70 / 100 truncates to 0.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) (baseValue + baseValue * percentage / 100L);
	}

	public static PlayerStateType resolveLoginStateOrDefault(int b) {
		if (null == PlayerStateType.playerState) {
			return PlayerStateType.DEFAULT;
		}
		return PlayerStateType.playerState;
	}

	/**
	 * Walks the projectile list with previousNode and cursorPrevious. Projectiles past their end
	 * cycle are unlinked and released. Ones whose start cycle has arrived are retargeted, advanced
	 * and added to the tile layer. Ones not yet started are left as they are.
	 */
	static final void updatePendingMoves(int b) {
		ProjectileNode movePendingNode = (ProjectileNode) client.projectiles.previousNode(647671430);
		while (movePendingNode != null) {
			Projectile projectile = movePendingNode.projectile;
			if (client.gameCycle > -132910759 * projectile.durationCycles) {
				movePendingNode.unlink(-2102022503);
				projectile.releaseModelOnDeath((byte) -14);
			} else if (client.gameCycle >= -1698594821 * projectile.scheduleIndex) {
				projectile.updateAttachedPosition(-1623586918);
				// A positive target value v names slot v-1: an ActorSlotTable slot when
				// clientState is 4, otherwise an npcTable key.
				if (-859988479 * projectile.delayCycles > 0) {
					if (4 == -3727825 * client.clientState) {
						Actor targetActor = ActorSlotTable.slots[-859988479 * projectile.delayCycles - 1].getSlotActor((byte) 51);
						if (targetActor != null) {
							Vector3 pos = targetActor.getWorldTransform().translation;
							// Retargets only when the target lies inside the world extent, for
							// example x from 0 to 53247 when getSizeX returns 104. The height is
							// the tile value minus auxValue.
							if ((int) pos.x >= 0 && (int) pos.x < client.world.getSizeX((byte) 7) * 512 && (int) pos.z >= 0 && (int) pos.z < client.world.getSizeY(-61416723) * 512) {
								projectile.updateTrajectory((int) pos.x, (int) pos.z, EventDispatcher.getTileValue((int) pos.x, (int) pos.z, targetActor.plane, -1814420618) - 1147931651 * projectile.auxValue, client.gameCycle, 1770726234);
							}
						}
					} else {
						ObjectNode targetNode = (ObjectNode) client.npcTable.lookup(-859988479 * projectile.delayCycles - 1);
						if (targetNode != null) {
							Vector3 pos = ((NpcNode) targetNode.value).getWorldTransform().translation;
							if ((int) pos.x >= 0 && (int) pos.x < client.world.getSizeX((byte) 7) * 512 && (int) pos.z >= 0 && (int) pos.z < client.world.getSizeY(-1915807676) * 512) {
								projectile.updateTrajectory((int) pos.x, (int) pos.z, EventDispatcher.getTileValue((int) pos.x, (int) pos.z, projectile.plane, -326456405) - 1147931651 * projectile.auxValue, client.gameCycle, 622797351);
							}
						}
					}
				}
				if (-859988479 * projectile.delayCycles < 0) {
					// A negative value v names actor index -v-1, so -1 is index 0.
					int actorIndex = -(projectile.delayCycles * -859988479) - 1;
					Player targetActor;
					if (actorIndex == 607342813 * client.localPlayerIndex) {
						targetActor = CipherUtils.localPlayer;
					} else {
						targetActor = client.actors[actorIndex];
					}
					if (targetActor != null) {
						Vector3 pos = targetActor.getWorldTransform().translation;
						if ((int) pos.x >= 0 && (int) pos.x < client.world.getSizeX((byte) 7) * 512 && (int) pos.z >= 0 && (int) pos.z < client.world.getSizeY(-192720717) * 512) {
							projectile.updateTrajectory((int) pos.x, (int) pos.z, EventDispatcher.getTileValue((int) pos.x, (int) pos.z, projectile.plane, -663061992) - projectile.auxValue * 1147931651, client.gameCycle, -2023708345);
						}
					}
				}
				projectile.advanceWithDelay(-1661723933 * client.pendingCount, 1855123614);
				client.world.getTileLayer(-1187102890).addNode(projectile, true, 419891383);
			}
			movePendingNode = (ProjectileNode) client.projectiles.cursorPrevious(198176820);
		}
	}

	public static void shutdownIcmpService(int b) {
		if (null == PingService.instance) {
			return;
		}
		try {
			PingService.instance.quit();
		} catch (Throwable t) {
			/* empty */
		}
		// The instance is cleared even when quit throws, because the catch swallows any Throwable.
		PingService.instance = null;
	}
}
