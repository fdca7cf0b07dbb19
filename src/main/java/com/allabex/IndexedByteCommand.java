/*
 * Reads a slot number and one raw byte from a packet and stores the byte at that slot of a
 * NamedPriorityTable through setPriorityWithSpare. Every readMode variant reads the same two
 * fields in the same order, and every apply variant makes the same call. A static script helper
 * pushes the camera-to-target distance, and it works only when both the camera's position and its
 * look are fixed.
 */
package com.allabex;

public class IndexedByteCommand extends TableEntryWriter {
	byte spare;

	TaskQueue taskQueue;

	int index;

	@Override
	void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
		namedPriorityTable.setPriorityWithSpare(index * -1952370417, spare,
				(byte) 2);
	}

	@Override
	void readMode4(Buffer packet, int count) {
		int slot = packet.getShortLEF((byte) 0);
		// The slot is stored times -440164881 and read back times -1952370417 by the apply
		// methods, so keep both factors paired.
		index = slot * -440164881;
		// The byte must be read after the short, since both come from the same buffer position in
		// sequence.
		spare = packet.getRawByte((byte) 6);
	}

	@Override
	void applyToTarget(NamedPriorityTable namedPriorityTable, int event) {
		namedPriorityTable.setPriorityWithSpare(index * -1952370417, spare,
				(byte) 2);
	}

	@Override
	void readMode0(Buffer packet) {
		int slot = packet.getShortLEF((byte) 0);
		index = slot * -440164881;
		spare = packet.getRawByte((byte) 56);
	}

	@Override
	void readMode1(Buffer packet) {
		int slot = packet.getShortLEF((byte) 0);
		index = slot * -440164881;
		spare = packet.getRawByte((byte) 12);
	}

	@Override
	void readMode2(Buffer packet) {
		int slot = packet.getShortLEF((byte) 0);
		index = slot * -440164881;
		spare = packet.getRawByte((byte) 104);
	}

	@Override
	void readMode3(Buffer packet) {
		int slot = packet.getShortLEF((byte) 0);
		index = slot * -440164881;
		spare = packet.getRawByte((byte) -62);
	}

	@Override
	void readMode5(Buffer packet) {
		int slot = packet.getShortLEF((byte) 0);
		index = slot * -440164881;
		spare = packet.getRawByte((byte) -12);
	}

	IndexedByteCommand(TaskQueue queue) {
		taskQueue = queue;
		// This is the readers' write factor with its sign flipped, so it is -1 times that factor.
		index = 440164881;
	}

	@Override
	void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
		namedPriorityTable.setPriorityWithSpare(index * -1952370417, spare,
				(byte) 2);
	}

	// Pushes the distance between a fixed camera position and its fixed target.
	static final void pushCameraDistance(ScriptState scriptState, byte b) {
		// Either non-fixed mode throws, which keeps the casts to FixedPositionSource and
		// FixedLookSource below on the path they assume.
		if (TileScanner.camera.getPositionType((short) -15371) != PositionType.FIXED
				|| (TileScanner.camera.getLookType(34962)
						!= LookType.FIXED))
			throw new RuntimeException();
		Vector3 position = (((FixedPositionSource) TileScanner.camera
				.getPositionSource((byte) -39)).getPosition(-88337486));
		Vector3 target = (((FixedLookSource) TileScanner.camera
				.getLookSource(1708397117)).getTarget(1105745013));
		// offset is position minus target, and the (int) cast truncates its length: position
		// (3,4,0) and target (0,0,0) push 5, while a length of 5.9 would also push 5.
		Vector3 offset = Vector3.obtainCopy(position);
		offset.subtract(target);
		scriptState.intStack[(scriptState.intStackSize += 1573196861)
				* -177921259 - 1] = (int) offset.length();
	}
}
