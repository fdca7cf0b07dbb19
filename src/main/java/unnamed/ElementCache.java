/*
 * Holds a fixed-size array of Decodable elements that are created and decoded lazily on first
 * access. The constructor gets the element count from MapEffect.computeOffset and sizes the array
 * with the class that the owning CacheOwner reports. It can also load every slot up front. A
 * lookup with a non-negative index fills an empty slot through loadElement: the factory creates
 * the object, bytes from Palette.loadBytes are decoded into it, and setMode is called. A negative
 * index returns one shared sentinel built with index -1. Static helpers for streaming state, the
 * pending session and popup placement also live here.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Iterator;

public class ElementCache implements CacheConfig {
	/**
	 * Created on the first negative-index lookup with index -1, then returned for every later
	 * negative index.
	 */
	Decodable sentinel;
	final DataSource source;
	final Archive2 sourceKeys;
	/**
	 * Stored in scaled form; the code multiplies it by 1575028981 to get the element count that
	 * sizes the array.
	 */
	protected int count;
	final CacheOwner factory;
	/**
	 * Slots stay null until loaded, and the length is fixed at construction.
	 */
	Decodable[] elements;

	@Override
	public int getSize(int index) {
		try {
			return elements.length;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abs.i(" + ')');
		}
	}

	// A negative index yields a shared default instance.
	@Override
	public Decodable getElement(int index, byte b1) {
		try {
			if (index < 0) {
				if (null == this.sentinel) {
					this.sentinel = factory.createIndexed(-1, this, 1384699108);
				}
				return this.sentinel;
			}
			// An index at or beyond the array length throws ArrayIndexOutOfBoundsException, which
			// the handler below wraps.
			if (null == elements[index]) {
				loadElement(index, 876486347);
			}
			return elements[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abs.x(" + ')');
		}
	}

	/**
	 * A slot that is already filled is left as is, so repeated calls on a loaded index do no work.
	 */
	void loadElement(int index, int seed) {
		try {
			if (elements[index] != null) {
				return;
			}
			// If the factory throws, the trace is printed, decoding is skipped and the slot stays
			// null, so a later lookup tries again.
			try {
				elements[index] = factory.createIndexed(index, this, 2123400298);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			byte[] bs = null;
			bs = Palette.loadBytes(sourceKeys, source, index, 1135466617);
			// With no stored bytes the element keeps its constructed state, but it still receives
			// setMode.
			if (bs != null) {
				elements[index].readPayload(new PacketReader(bs), (byte) 10);
			}
			elements[index].setMode(-403490912);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abs.j(" + ')');
		}
	}

	@Override
	public int getLength() {
		return elements.length;
	}

	@Override
	public Iterator iterator() {
		try {
			return new ArrayIterator(this);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abs.iterator(" + ')');
		}
	}

	public Iterator newIterator() {
		return new ArrayIterator(this);
	}

	ElementCache(NodeContext context, StringTable strings, DataSource source, Archive2 sourceKeys, CacheOwner factory, boolean eager) {
		try {
			this.factory = factory;
			this.source = source;
			this.sourceKeys = sourceKeys;
			// The element class from the factory sets the runtime array type, so elements of any
			// other type would throw ArrayStoreException.
			this.count = MapEffect.computeOffset(this.sourceKeys, this.source, 50566958) * -1442487459;
			this.elements = (Decodable[]) (Decodable[]) Array.newInstance(this.factory.getTypeAt(-1168406512), 1575028981 * this.count);
			// Eager mode runs the loader for every slot now, so later lookups find the slots
			// already filled.
			if (eager) {
				for (int i1 = 0; i1 < 1575028981 * this.count; i1++) {
					loadElement(i1, 876486347);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abs.<init>(" + ')');
		}
	}

	@Override
	public int getTotal() {
		return elements.length;
	}

	/**
	 * Same lookup as getElement, without the exception wrapper.
	 */
	@Override
	public Decodable getElementAt(int index) {
		if (index < 0) {
			if (null == sentinel) {
				sentinel = factory.createIndexed(-1, this, 824961989);
			}
			return sentinel;
		}
		if (null == elements[index]) {
			loadElement(index, 876486347);
		}
		return elements[index];
	}

	@Override
	public Decodable getSentinelOrElement(int index) {
		if (index < 0) {
			if (null == sentinel) {
				sentinel = factory.createIndexed(-1, this, -10334405);
			}
			return sentinel;
		}
		if (null == elements[index]) {
			loadElement(index, 876486347);
		}
		return elements[index];
	}

	public Iterator elementIterator() {
		return new ArrayIterator(this);
	}

	public Iterator slotIterator() {
		return new ArrayIterator(this);
	}

	@Override
	public int getArrayLength() {
		return elements.length;
	}

	public Iterator valueIterator() {
		return new ArrayIterator(this);
	}

	/**
	 * Same steps as loadElement, without wrapping runtime exceptions.
	 */
	void loadElementQuiet(int index) {
		if (elements[index] != null) {
			return;
		}
		try {
			elements[index] = factory.createIndexed(index, this, 502943777);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		byte[] bs = null;
		bs = Palette.loadBytes(sourceKeys, source, index, -239481126);
		if (bs != null) {
			elements[index].readPayload(new PacketReader(bs), (byte) 10);
		}
		elements[index].setMode(-403490912);
	}

	void loadElementSafe(int index) {
		if (elements[index] != null) {
			return;
		}
		try {
			elements[index] = factory.createIndexed(index, this, 1103364146);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		byte[] bs = null;
		bs = Palette.loadBytes(sourceKeys, source, index, -460243837);
		if (bs != null) {
			elements[index].readPayload(new PacketReader(bs), (byte) 10);
		}
		elements[index].setMode(-403490912);
	}

	/**
	 * True only when the API object exists and reports an active stream; the index argument is not
	 * read.
	 */
	public static boolean isStreamingActive(int index) {
		try {
			return null != AudioSystem2.twitchApi && AudioSystem2.twitchApi.IsStreaming();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abs.ae(" + ')');
		}
	}

	public static NameInfo getCurrentSession(int unused) {
		try {
			// Falls back to NameInfo.MODE_NONE, so callers never get null.
			if (null == SessionController.pendingWindow) {
				return NameInfo.MODE_NONE;
			}
			return SessionController.pendingWindow;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abs.c(" + ')');
		}
	}

	// Sizes the popup to its widest entry and clamps it to the screen bounds.
	static void positionPopup(int anchorX, int anchorY, int unused) {
		try {
			// When not loading, the popup is not opened for a single entry, nor in debug mode for
			// two entries whose active name equals the default label.
			if (!DisplayConfig.currentLoader.loading) {
				if (-1773906979 * InteractionState.entryCount == 1) {
					return;
				}
				if (QueryBuilder.debugEnabled && -1773906979 * InteractionState.entryCount == 2 && CacheSlot.active.name.equals(ClientConfig2.labels.lookup(Constants.KEY_DEFAULT, 1529796047))) {
					return;
				}
			}
			Archive2Font font = null;
			font = WidgetLookup2.getFont(-1660510563);
			// The width starts at the default label's text width and grows to the widest measured
			// entry.
			int width = font.measureWidth(ClientConfig2.labelCatalog.lookup(Constants.KEY_DEFAULT, 1470932527), 1391040027);
			int height;
			// Flat mode measures each descriptor in activeSession. Grouped mode measures each
			// span: a one-entry span uses that entry's descriptor, and any other span is measured
			// through Animation.readLookup.
			if (!InteractionState.groupedEntries) {
				for (Descriptor descriptor = (Descriptor) InteractionState.activeSession.getSentinelOrElement(647671430); null != descriptor; descriptor = (Descriptor) InteractionState.activeSession.advanceElement(1033829244)) {
					int score = TextureFormat.computeKeyHash(descriptor, font, 2088847300);
					if (score > width) {
						width = score;
					}
				}
				width += 8;
				// Height is rows times row spacing plus 21; for example 5 rows at spacing 15 give
				// 96. The stored instanceCount adds 26 or 22 instead.
				height = InteractionState.entryCount * -1773906979 * (216448449 * InteractionState.rowSpacing) + 21;
				GammaSource.instanceCount = (InteractionState.entryCount * -1773906979 * (216448449 * InteractionState.rowSpacing) + (InteractionState.alternateRender ? 26 : 22)) * 180749567;
			} else {
				for (SpanList span = (SpanList) InteractionState.entityList.getElementAt(-993093104); span != null; span = (SpanList) InteractionState.entityList.advance(1601165089)) {
					int score;
					if (1 == -879766033 * span.count) {
						score = TextureFormat.computeKeyHash((Descriptor) ((LinkNode3) span.entries.key).prev2, font, 1493234485);
					} else {
						score = Animation.readLookup(span, font, 1526742063);
					}
					if (score > width) {
						width = score;
					}
				}
				width += 8;
				height = 21 + InteractionState.rowSpacing * 216448449 * (InteractionState.menuEntryCount * 1268012887);
				GammaSource.instanceCount = (216448449 * InteractionState.rowSpacing * (InteractionState.menuEntryCount * 1268012887) + (InteractionState.alternateRender ? 26 : 22)) * 180749567;
			}
			// Adding 10 to the earlier 8 makes the popup 18 wider than the widest entry.
			width += 10;
			// The popup is centred on the anchor, shifted left if it would pass the right limit,
			// then clamped at 0. For example, width 100 at anchorX 780 with a limit of 800 gives
			// 730, which becomes 700.
			int x = anchorX - width / 2;
			if (x + width > -1657372973 * MarkupTags.count) {
				x = -1657372973 * MarkupTags.count - width;
			}
			if (x < 0) {
				x = 0;
			}
			int y = anchorY;
			// The top sits at the anchor and moves up when the bottom would pass the limit; the
			// clamp at 0 pins a popup taller than the limit to the top.
			if (y + height > -1106506047 * RotationState.activeCount) {
				y = RotationState.activeCount * -1106506047 - height;
			}
			if (y < 0) {
				y = 0;
			}
			// Position and width are published in scaled form, the hover index gets a random value
			// from 0 to 23 before scaling, and the disabled flag is set.
			ProximityScorer.instanceCount = x * 1053611957;
			Camera2.sharedCount = y * 506429533;
			NodeMap.sharedCounter = width * -1585470921;
			InteractionState.menuHoverIndex = (int) (Math.random() * 24.0) * -417415229;
			InteractionState.disabled = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abs.t(" + ')');
		}
	}
}
