/*
 * Keeps a free list of at most 20 items so they can be reused rather than allocated.
 */
package unnamed;

public class PooledItem extends BaseNode {

	int tileX;

	NpcActor model;

	static int poolSize;

	static NodeQueue pool;

	int tileY;

	int level;

	int height;

	static {
		pool = new NodeQueue();
		poolSize = 0;
	}

	/**
	 * Drops the model reference before pooling. The item is kept only while the count reads below
	 * 20; past that it is discarded, and recycle and acquire adjust poolSize by opposite steps.
	 */
	static void recycle(PooledItem pooled) {
		pooled.model = null;
		if(poolSize * 2112200305 < 20) {
			pool.push(pooled, -52343645);
			poolSize -= 404069743;
		}

	}

	/**
	 * A reused item keeps its old tile, level and height values.
	 */
	static PooledItem acquireFromPool() {
		PooledItem pooled = (PooledItem) pool.pop(1302132271);
		if(null != pooled) {
			poolSize -= -404069743;
			return pooled;
		} else {
			return new PooledItem();
		}
	}

	PooledItem() {
	}

	static PooledItem acquireNew() {
		PooledItem pooled = (PooledItem) pool.pop(1302132271);
		if(null != pooled) {
			poolSize -= -404069743;
			return pooled;
		} else {
			return new PooledItem();
		}
	}

	/**
	 * Advances the int stack size first, then writes script.context.value at the new top, size
	 * minus one.
	 */
	static final void pushStackValue(ScriptState script, int value) {
		try {
			script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = script.context.value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ajp.abu(").append(')').toString());
		}
	}
}
