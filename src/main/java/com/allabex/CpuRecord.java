/*
 * Holds a level, a region pair and a local pair for one position, each stored scaled by its own
 * constant factor. It also has a static helper that adds menu entries for an actor.
 */
package com.allabex;

public class CpuRecord {
	int level;

	int regionX;

	int regionY;

	int localX;

	int localY;

	public int getRegionX() {
		return regionX * -166105545;
	}

	@Override
	public int hashCode() {
		// Only regionX feeds the hash, so records with the same region X but different other
		// fields land in the same bucket.
		return regionX * -166105545;
	}

	public int getRegionXB() {
		return regionX * -166105545;
	}

	CpuRecord(int x, int plane, int y, int lx, int ly) {
		regionX = x * -1151883385;
		level = plane * -1453536281;
		regionY = y * 1100022817;
		localX = lx * 694075981;
		localY = ly * 1981931865;
	}

	public int getRegionXC() {
		return regionX * -166105545;
	}

	public int getRegionXD() {
		return regionX * -166105545;
	}

	/**
	 * An NpcNode gets entries only when its locType is set, and a Player always does. Both calls
	 * are told whether the actor's plane differs from the local player's plane.
	 */
	static void updateMobAnimation(Actor mob, int i) {
		if (mob instanceof NpcNode) {
			NpcNode npc = (NpcNode) mob;
			if (null != npc.locType)
				AnimationEngine.addPlayerMenuEntries(npc, npc.plane != CipherUtils.localPlayer.plane, 931296616);
		} else if (mob instanceof Player) {
			Player player = (Player) mob;
			ResponseValidator.addPlayerOptions(player, player.plane != CipherUtils.localPlayer.plane, (byte) 37);
		}
	}
}
