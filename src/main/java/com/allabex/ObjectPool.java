/*
 * Entries tied to a TargetEntity with a position and plane, recycled through a static NodeRing
 * whose size is tracked in poolSize.
 */
package com.allabex;

public class ObjectPool extends LinkNode {

	TargetEntity target;
	static int poolSize;
	int xPos;
	int yPos;
	int zPos;
	static NodeRing pool = new NodeRing();
	int plane;

	// Entries are recycled through a small shared pool.
	static void releaseToPool(ObjectPool sub) {
		// Clearing target stops a pooled entry from keeping its entity reachable. The position and
		// plane fields keep their old values when reused.
		sub.target = null;
		// Once the count reaches 20 the entry is not pooled and is left to the garbage collector.
		if (poolSize * 2112200305 < 20) {
			pool.appendWithFlag(sub, -52343645);
			// Moves the stored count by the opposite step to the one in the obtain methods.
			poolSize -= 404069743;
		}
	}

	static ObjectPool obtainFromPool() {
		ObjectPool sub = (ObjectPool) pool.popTail(1302132271);
		if (null != sub) {
			poolSize -= -404069743;
			return sub;
		}
		return new ObjectPool();
	}

	ObjectPool() {
	}

	static ObjectPool obtainFromPoolAlt() {
		ObjectPool sub = (ObjectPool) pool.popTail(1302132271);
		if (null != sub) {
			poolSize -= -404069743;
			return sub;
		}
		return new ObjectPool();
	}

	static final void pushByteOperand(ScriptState state, int byteFlag) {
		// Grows intStackSize first, then writes the active entity's plane into the new top slot.
		state.intStack[(state.intStackSize += 1573196861) * -177921259
				- 1] = state.activeEntity.plane;
	}

}
