package com.allabex;

/**
 * What the client keeps of a player that leaves the local view: its coarse position, its last
 * move tick, its facing, its animation set and whether it was hidden. The player sync fills one
 * per player index in SyncManager.pendingChanges, and SettingsBase restores a player from it.
 */
public class ChangeNotifier {

	/** Plane << 28, region x << 14 and region y, stored multiplied by -364788815. */
	public int position;

	public int animationId;

	public int faceDirection;

	public Priority3 animationSet;

	public boolean hidden;
}
