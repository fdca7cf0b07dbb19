/*
 * Builds a tile record from a buffer: one packed int giving plane, x and y, then six unsigned
 * bytes. Static helpers run a dialog script action and step an actor toward its target tile.
 */
package com.allabex;

public class TileDataNode extends ManagedNode {
	public int offsetX;
	public int tileX;
	public int tileY;
	public int plane;
	public int colorA;
	public int colorB;
	public int colorC;
	public int rotation;
	public int scale;

	TileDataNode(Buffer buffer) {
		// plane, x and y are packed into one int: 4, 14 and 14 bits
		int i = buffer.getIntReversed((byte) 36);
		plane = -458020925 * (i >>> 28);
		tileX = (i >>> 14 & 0x3fff) * -1477043625;
		tileY = -1471675831 * (i & 0x3fff);
		// The six bytes are read in this fixed order, which must match the data layout.
		rotation = buffer.getUByte(1818531037) * 1517197927;
		offsetX = buffer.getUByte(1806707482) * -190796923;
		colorC = buffer.getUByte(509154845) * 879126481;
		colorA = buffer.getUByte(1739656911) * -2001173819;
		colorB = buffer.getUByte(1636350806) * 986594225;
		scale = buffer.getUByte(1932803942) * 301274573;
	}

	public static void showSplashScreen(byte i) {
		WorldCoord.applyTarget(true, (byte) -116);
	}

	static final void executeDialogAction(ScriptState state, byte i) {
		int value = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259];
		// The high 16 bits of the popped value index Lookup.params.
		HuffmanCodec.executeStringOp(ComponentLookup.getComponent(value, 102798818),
				Lookup.params[value >> 16], state, (byte) -73);
	}

	static final void updateNpcMovement(Actor entity,
			int i) {
		// remaining is the cycles left, and each call closes 1/remaining of the gap: x going from
		// 100 to 300 with 4 cycles left moves to 150. A remaining of 0 throws ArithmeticException
		// at the division.
		int remaining = entity.hitDelay * 1373904291
				- client.gameCycle;
		int targetX = (entity.baseX * 1533332992
				+ entity.getLevel((byte) 119) * 256);
		int targetZ = (entity.baseY * -1119861248
				+ entity.getLevel((byte) 23) * 256);
		// The height target is the tile value at the target point.
		int height = (EventDispatcher.getTileValue(targetX, targetZ,
				entity.endX * -1001879701, -1669915810));
		Vector3 current = (entity.getWorldTransform()
				.translation);
		// move a fraction of the remaining distance towards the target
		entity.setTranslationXYZ((targetX
				- (int) current.x)
				/ remaining + (int) current.x,
				((int) current.y
						+ (height - (int) current.y)
								/ remaining),
				((int) current.z + (targetZ
						- (int) current.z)
						/ remaining));
		// Resets pathStep and turns the actor using its speed field.
		entity.pathStep = 0;
		entity.turnTowards(
				(entity.speed * -1833156401), 1981951985);
	}
}
