/*
 * Holds a placement record with scales, plane and offsets, a bit-stream decoder for player
 * movement, and script handlers that read ints from a stack. applyUpdate reads a removal bit and a
 * two-bit type. It then either saves a departing player's packed position and appearance into a
 * change record, steps the player one or two tiles, or moves it by a signed delta or to an
 * absolute tile with a plane change. For the local player it also writes the plane into
 * WordRandom.instanceCount.
 */
package com.allabex;

public class MoveState
{
    float baseScale;
    float scaleX = 1.0F;
    float scaleY = 1.0F;
    int offsetX;
    int offsetY;
    int offsetZ;
    int plane;
    int flags;
    int delay;
    int speed;
    int id;
    static int counter = 0;
    public static LongIntCache defaultState = null;
    
    /**
     * The copy takes only id, scales, plane, offsetY and offsetZ; offsetX, flags, delay, speed and
     * baseScale keep their defaults.
     */
    MoveState copy(int i) {
	return new MoveState(id * -396138997, scaleX, scaleY,
			     plane * 125641505, offsetY * 927345413,
			     offsetZ * -777945285);
    }
    
    MoveState(int i) {
	id = i * 1813607843;
    }
    
    MoveState(int id, float scaleX, float scaleY, int plane, int offsetY, int offsetZ) {
	this.id = id * 1813607843;
	this.scaleX = scaleX;
	this.scaleY = scaleY;
	this.plane = -1834999583 * plane;
	this.offsetY = 25749965 * offsetY;
	this.offsetZ = offsetZ * 1833894387;
    }
    
    /**
     * Copies the stored values as they are, field for field the same as assign; offsetX, flags,
     * delay, speed and baseScale are left alone.
     */
    void copyFrom(MoveState other, int i) {
	scaleX = other.scaleX;
	scaleY = other.scaleY;
	plane = other.plane * 1;
	offsetY = 1 * other.offsetY;
	id = other.id * 1;
	offsetZ = 1 * other.offsetZ;
    }
    
    void assign(MoveState other) {
	scaleX = other.scaleX;
	scaleY = other.scaleY;
	plane = other.plane * 1;
	offsetY = 1 * other.offsetY;
	id = other.id * 1;
	offsetZ = 1 * other.offsetZ;
    }
    
    // Decodes one player's movement update from the bit stream.
    static void applyUpdate(CipheredPacket packet,
			    int index, int flag) {
	// The base tile converts between local path coordinates and absolute ones in the removal and
	// absolute-move branches.
	PackedTile base = client.world.getBaseTile(1816672357);
	// A set first bit adds this index to SyncManager's pending-removal list before the update type
	// is read.
	boolean queued = (packet.readBits(1, 1573196861) == 1);
	if (queued)
	    SyncManager.pendingRemovalIndices
		[(SyncManager.pendingRemovalCount -= 1228665281)
		 * -942874177 - 1]
		= index;
	// Type 0 removes the player unless the removal bit was set, 1 takes a walk step and maybe a
	// run step, 2 moves two tiles, and 3 applies a relative or absolute move.
	int updateType = packet.readBits(2, 1573196861);
	Player player
	    = client.players[index];
	if (0 == updateType) {
	    if (!queued) {
		// Removing the local player this way is not allowed and throws.
		if (index == 607342813 * client.localPlayerIndex)
		    throw new RuntimeException();
		// The record is stored in pendingChanges before the player slot is nulled, so the saved
		// state outlives the player.
		ChangeNotifier state
		    = (SyncManager.pendingChanges[index]
		       = new ChangeNotifier());
		ScaleLevel.values((byte) 1);
		// Packs plane, x region and y region into one value.
		state.position
		    = (-364788815
		       * ((((player.pathY[0])
			    + (base.tileY * 1516865581)) >> 6)
			  + (((((base.tileX * -860475229)
				+ (player.pathX[0])) >> 6) << 14)
			     + (player.plane << 28))));
		// When lastMoveTick reads as -1, animationId comes from turnState instead.
		if (-1 != 673602185 * player.lastMoveTick)
		    state.animationId
			= 1729998571 * player.lastMoveTick;
		else
		    state.animationId
			= ((1660195027
			    * (player.turnState
			       .getWrappedPosition(-1588109495))));
		state.faceDirection
		    = -818945575 * player.targetIndex;
		state.animationSet
		    = player.animationSet;
		state.hidden = player.hidden;
		// Hitsplats are cleared while the player object is still in the slot.
		if (-1547040443 * player.hitsplatCount
		    > 0)
		    Display.clearHitsplats(player,
				       1273057870);
		client.players[index] = null;
		// One more bit says whether a local-entity update for the same index follows in the
		// stream.
		if (packet.readBits(1, 1573196861) != 0)
		    SettingsBase.decodeLocalEntity(packet,
						   index, (byte) 1);
	    }
	} else if (1 == updateType) {
	    // Each step below is taken from the tile where the run step ends.
	    int direction
		= packet.readBits(3, 1573196861);
	    boolean running
		= packet.readBits(1, 1573196861) == 1;
	    int x = player.pathX[0];
	    int y = player.pathY[0];
	    if (running) {
		SyncManager.moveDirections[index]
		    = ScaleLevel.RUN.value;
		int runDirection
		    = packet.readBits(2, 1573196861);
		// Run directions: 0 is y+1, 1 is x-1, 2 is x+1, 3 is y-1, and each changes x or y in
		// place.
		switch (runDirection) {
		case 0:
		    player.teleportTo
			(x, ++y, SyncManager.moveDirections[index], 65280);
		    break;
		case 1:
		    player.teleportTo
			(--x, y, SyncManager.moveDirections[index], 65280);
		    break;
		case 2:
		    player.teleportTo
			(++x, y, SyncManager.moveDirections[index], 65280);
		    break;
		case 3:
		    player.teleportTo
			(x, --y, SyncManager.moveDirections[index], 65280);
		    break;
		}
	    }
	    // The eight walk directions go row by row: 0 to 2 at y-1, 3 and 4 on the same row, 5 to 7
	    // at y+1. For example, a run with runDirection 2 and then direction 7 from (10,10) visits
	    // (11,10) and then (12,11).
	    if (0 == direction) {
		x--;
		y--;
	    } else if (direction == 1)
		y--;
	    else if (direction == 2) {
		x++;
		y--;
	    } else if (direction == 3)
		x--;
	    else if (direction == 4)
		x++;
	    else if (direction == 5) {
		x--;
		y++;
	    } else if (direction == 6)
		y++;
	    else if (7 == direction) {
		x++;
		y++;
	    }
	    // Without a run step, moveDirections[index] keeps its earlier value.
	    player.teleportTo
		(x, y, SyncManager.moveDirections[index], 65280);
	} else if (updateType == 2) {
	    // Four bits pick one of the 16 tiles on the ring two steps out, row by row from y-2 to
	    // y+2; for example, 10 moves by (+2,+1).
	    int direction = packet.readBits(4, 1573196861);
	    int x = player.pathX[0];
	    int y
		= player.pathY[0];
	    if (direction == 0) {
		x -= 2;
		y -= 2;
	    } else if (direction == 1) {
		x--;
		y -= 2;
	    } else if (2 == direction)
		y -= 2;
	    else if (3 == direction) {
		x++;
		y -= 2;
	    } else if (direction == 4) {
		x += 2;
		y -= 2;
	    } else if (direction == 5) {
		x -= 2;
		y--;
	    } else if (direction == 6) {
		x += 2;
		y--;
	    } else if (7 == direction)
		x -= 2;
	    else if (direction == 8)
		x += 2;
	    else if (9 == direction) {
		x -= 2;
		y++;
	    } else if (10 == direction) {
		x += 2;
		y++;
	    } else if (11 == direction) {
		x -= 2;
		y += 2;
	    } else if (direction == 12) {
		x--;
		y += 2;
	    } else if (13 == direction)
		y += 2;
	    else if (14 == direction) {
		x++;
		y += 2;
	    } else if (direction == 15) {
		x += 2;
		y += 2;
	    }
	    player.teleportTo
		(x, y, SyncManager.moveDirections[index], 65280);
	} else {
	    // A zero bit selects a 15-bit relative move; otherwise a 3-bit move type and a 30-bit
	    // absolute position follow.
	    boolean local
		= packet.readBits(1, 1573196861) == 0;
	    if (local) {
		int data
		    = packet.readBits(15, 1573196861);
		// Bits 12-14 hold the move type, 10-11 the plane delta, 5-9 dx and 0-4 dy. dx and dy are
		// 5-bit signed, so 17 becomes -15 and 31 becomes -1.
		int moveType = data >> 12 & 0x7;
		int planeDelta = (byte) (data >> 10) & 0x3;
		int dx = data >> 5 & 0x1f;
		if (dx > 15)
		    dx -= 32;
		int dy = data & 0x1f;
		if (dy > 15)
		    dy -= 32;
		int x
		    = player.pathX[0] + dx;
		int y
		    = player.pathY[0] + dy;
		// A type equal to TELEPORT places the player at once; any other type is stored minus one
		// as the step mode.
		if ((ScaleLevel.TELEPORT.ordinal * 708215515
		     == moveType))
		    player.setPosition
			(x, y, -177921259);
		else {
		    SyncManager.moveDirections[index] = (byte) (moveType - 1);
		    player.teleportTo
			(x, y, SyncManager.moveDirections[index], 65280);
		}
		// The plane advances by the delta modulo 4, so plane 3 with delta 2 gives 1. nextDirection
		// starts at that plane and gains one on a bridge tile.
		player.plane
		    = (player.nextDirection
		       = (byte) ((planeDelta
				  + player.plane)
				 & 0x3));
		if (client.world.getTileFlags((byte) -1).isBridgeTileAt
		    (x, y, 935849243))
		    player.nextDirection++;
		// Here the value is written only when it differs from the local player's plane.
		if ((607342813 * client.localPlayerIndex == index)
		    && (player.plane
			!= -1910964083 * WordRandom.instanceCount))
		    WordRandom.instanceCount
			= (-1439120827
			   * player.plane);
	    } else {
		int moveType
		    = packet.readBits(3, 1573196861);
		int data
		    = packet.readBits(30, 1573196861);
		// Bits 28-29 hold the plane delta, 14-27 x and 0-13 y.
		int planeDelta = data >> 28 & 0x3;
		int x = data >> 14 & 0x3fff;
		int y = data & 0x3fff;
		// The sent value is added to the absolute position, wrapped to 14 bits, and then made
		// local again. For example, base 3200, path x 20 and field 100 give 3320, so local x is
		// 120.
		x = ((x + (-860475229 * base.tileX
			   + (player.pathX[0])))
		     & 0x3fff) - (-860475229
				  * base.tileX);
		y = ((y + (base.tileY * 1516865581
			   + (player.pathY[0])))
		     & 0x3fff)
		    - 1516865581 * base.tileY;
		if (moveType == (708215515
			      * ScaleLevel.TELEPORT.ordinal))
		    player.setPosition(x, y,
				       -177921259);
		else {
		    SyncManager.moveDirections[index] = (byte) (moveType - 1);
		    player.teleportTo
			(x, y, SyncManager.moveDirections[index], 65280);
		}
		player.plane
		    = (player.nextDirection
		       = (byte) ((planeDelta
				  + player.plane)
				 & 0x3));
		if (client.world.getTileFlags((byte) -1).isBridgeTileAt
		    (x, y, 935849243))
		    player.nextDirection++;
		// Unlike the relative branch, this writes without comparing first.
		if (607342813 * client.localPlayerIndex == index)
		    WordRandom.instanceCount
			= (-1439120827
			   * player.plane);
	    }
	}
    }
    
    /**
     * Pops a component id and runs its handler with the params entry chosen by the id's upper 16
     * bits.
     */
    static final void runComponentHandler(ScriptState context, int i) {
	int componentId
	    = context.intStack[-177921259 * (context.intStackSize
						    -= 1573196861)];
	ComponentEvent.runHandler((ComponentLookup.getComponent(componentId, -212599510)),
				  (Lookup.params[componentId >> 16]),
				  context, (byte) 0);
    }
    
    /**
     * Reads four popped values: a packed absolute tile with x in bits 14-27 and y in bits 0-13,
     * then height, speed and acceleration.
     */
    static final void setCameraTarget(ScriptState context, int i) {
	context.intStackSize -= 1997820148;
	int packed
	    = context.intStack[-177921259 * context.intStackSize];
	int height
	    = context.intStack[-177921259 * context.intStackSize + 1];
	int speed
	    = context.intStack[-177921259 * context.intStackSize + 2];
	int acceleration
	    = context.intStack[context.intStackSize * -177921259 + 3];
	PackedTile base = client.world.getBaseTile(902390004);
	// The tile is made local by subtracting the base, and the height is multiplied by four.
	ModelDefinition.setCameraState(((packed >> 14 & 0x3fff)
					- base.tileX * -860475229),
				       ((packed & 0x3fff)
					- base.tileY * 1516865581),
				       height << 2, speed, acceleration, 100646632);
	client.cameraUpdated = true;
    }
}
