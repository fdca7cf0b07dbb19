/*
 * Extends a node cache so that each cache change is mirrored on the node factory, cast to
 * `Constants2`. Every single-key removal calls `super.evict` and then `setBufferIndex` with the
 * same key. `reset`/`clear` also reset the factory, and `clearEntries`/`clearAll` also release it.
 * Many key methods differ only in the unread constant they pass. The constructor fixes capacity 64
 * and builds a `ComponentFactory3` over `factoryArchive`. `runScript` is an unrelated static
 * script hook.
 */
package unnamed;

public class TextWidget extends NodeCache {

	@Override
	public void evictKey(int key) {
		// The cache entry is evicted first and then the factory is told the key. The cast throws
		// ClassCastException if `nodeFactory` is not a `Constants2`.
		super.evict(key, (byte) -20);
		((Constants2)this.nodeFactory).setBufferIndex(key, 5149627);
	}

	@Override
	public void reset(int unused) {
		try {
			// The base reset runs before the factory reset, so the factory is reset after the
			// cached entries are gone.
			super.reset(1904296694);
			((Constants2)this.nodeFactory).reset(16711680);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aoa.t()");
		}
	}

	@Override
	public void evict(int key, byte unused) {
		try {
			// The byte argument passed to `super.evict` is a fixed value; the caller's byte is
			// ignored.
			super.evict(key, (byte)27);
			((Constants2)this.nodeFactory).setBufferIndex(key, -1986263892);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aoa.w()");
		}
	}

	@Override
	public void clearEntries(byte unused) {
		try {
			// The factory is released only after the base class has cleared its entries.
			super.clearEntries((byte)117);
			((Constants2)this.nodeFactory).release(-60714942);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aoa.r()");
		}
	}

	@Override
	public void dropKey(int key) {
		super.evict(key, (byte)-79);
		((Constants2)this.nodeFactory).setBufferIndex(key, -1613149305);
	}

	public TextWidget(BufferReader reader, StringTable strings, Archive2 archive, Archive2 factoryArchive) {
		// The factory is made from its own archive, separate from the main `archive` argument. The
		// cache config comes from the shared `SharedConfig.textCacheConfig`.
		super(reader, strings, archive, SharedConfig.textCacheConfig, 64, new ComponentFactory3(factoryArchive));
		try {
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aoa.<init>()");
		}
	}

	@Override
	public void removeKey(int key) {
		super.evict(key, (byte)56);
		((Constants2)this.nodeFactory).setBufferIndex(key, -171786082);
	}

	@Override
	public void clear() {
		// Same two steps as `reset`, without the exception wrapping.
		super.reset(1870098828);
		((Constants2)this.nodeFactory).reset(16711680);
	}

	@Override
	public void pruneKey(int key) {
		super.evict(key, (byte)-10);
		((Constants2)this.nodeFactory).setBufferIndex(key, 56123493);
	}

	@Override
	public void invalidateKey(int key) {
		super.evict(key, (byte)-82);
		((Constants2)this.nodeFactory).setBufferIndex(key, 1589292791);
	}

	@Override
	public void expireKey(int key) {
		super.evict(key, (byte)-78);
		((Constants2)this.nodeFactory).setBufferIndex(key, 1086462596);
	}

	@Override
	public void clearAll() {
		// Same two steps as `clearEntries`, without the exception wrapping.
		super.clearEntries((byte)109);
		((Constants2)this.nodeFactory).release(-60714942);
	}

	public static int frameCount;

	static final void runScript(ScriptState state, int unused) {
		try {
			// `state.secondary` picks the secondary frame; otherwise the primary frame is used.
			// The chosen frame's component and container are dispatched with fixed flags.
			ScriptFrame2 frame = state.secondary?state.secondaryFrame:state.primaryFrame;
			SpriteDrawer.dispatchFrame(frame.component, frame.container, true, 2, state, 1967937842);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aoa.hl()");
		}
	}
}
