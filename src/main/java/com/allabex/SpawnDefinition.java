/*
 * Holds a record of named layout values read from a Buffer, and implements SlotProvider by
 * returning ActionKind.DEFAULT from every category method. The three static readers consume the
 * same field sequence and hand it to the constructor, which stores each number multiplied by a
 * fixed constant. The class also carries static helpers that share no state with the record: a
 * script operation that overrides one model id on a component, a canvas relayout run under a lock
 * on the client instance, a script dispatch helper and a reader for area records with their region
 * entries.
 */
package com.allabex;

import java.awt.Container;
import java.awt.Insets;

public class SpawnDefinition implements SlotProvider {
	public String name;
	public WidgetLoader category;
	public SpanMode spanMode;
	public int minX;
	public int maxX;
	public int sizeX;
	public int minY;
	public int maxY;
	public int sizeY;
	public int sizeZ;
	public int rotation;
	public int flags;
	public int extra;

	/**
	 * Arguments arrive in the order minX, minY, maxX, maxY, which differs from the field
	 * declaration order. Each field holds the int product of its argument and a fixed constant, so
	 * it wraps on overflow and is not the raw value.
	 */
	SpawnDefinition(String name, WidgetLoader category, SpanMode spanMode, int minX, int minY, int maxX, int maxY, int sizeX, int sizeY, int sizeZ, int rotation, int flags, int extra) {
		this.name = name;
		this.category = category;
		this.spanMode = spanMode;
		this.minX = -178707065 * minX;
		this.minY = minY * 766206605;
		this.maxX = maxX * 236604423;
		this.maxY = maxY * 1516528853;
		this.sizeX = -233478025 * sizeX;
		this.sizeY = sizeY * 914811991;
		this.sizeZ = sizeZ * 907769555;
		this.rotation = rotation * -1293052381;
		this.flags = -990845887 * flags;
		this.extra = extra * 1559239297;
		
	}

	/**
	 * The byte argument is ignored; like the other two category methods, this returns DEFAULT for
	 * any input.
	 */
	@Override
	public ActionKind getSecondaryCategory(byte b) {
		return ActionKind.DEFAULT;
	}

	@Override
	public ActionKind getDefaultCategory() {
		return ActionKind.DEFAULT;
	}

	/**
	 * Reads a string, two unsigned bytes used as indexes into the arrays from Pinger.getAllTypes
	 * and PackedTile.scriptSideValues, two signed shorts, three unsigned bytes, two getShortLEF
	 * values, one getSmartOrMinusOne value and two getIntReversed values. The order must match the
	 * stream exactly, and an index byte beyond its array throws ArrayIndexOutOfBoundsException.
	 */
	public static SpawnDefinition readDefinition(Buffer buffer) {
		String name = buffer.getString(-276771687);
		WidgetLoader cat = Pinger.getAllTypes(1452602500)[buffer.getUByte(515735249)];
		SpanMode spanMode = PackedTile.scriptSideValues(1573196861)[buffer.getUByte(689383767)];
		int minX = buffer.getSignedShort(778425238);
		int minY = buffer.getSignedShort(-221977251);
		int maxX = buffer.getUByte(727169681);
		int maxY = buffer.getUByte(1977713846);
		int sizeX = buffer.getUByte(540773047);
		int sizeY = buffer.getShortLEF((byte) 0);
		int sizeZ = buffer.getShortLEF((byte) 0);
		int rotation = buffer.getSmartOrMinusOne(-1814917851);
		int flags = buffer.getIntReversed((byte) 19);
		int extra = buffer.getIntReversed((byte) 23);
		return new SpawnDefinition(name, cat, spanMode, minX, minY, maxX, maxY, sizeX, sizeY, sizeZ, rotation, flags, extra);
	}
	
	/**
	 * Reads the same sequence as readDefinition; only the int arguments passed to the Buffer calls
	 * differ.
	 */
	public static SpawnDefinition readDefinitionVariantA(Buffer buffer) {
		String name = buffer.getString(-426490593);
		WidgetLoader cat = Pinger.getAllTypes(1452602500)[buffer.getUByte(1284356478)];
		SpanMode spanMode = PackedTile.scriptSideValues(1573196861)[buffer.getUByte(668249809)];
		int minX = buffer.getSignedShort(1767516783);
		int minY = buffer.getSignedShort(-530760948);
		int maxX = buffer.getUByte(1697336665);
		int maxY = buffer.getUByte(865385245);
		int sizeX = buffer.getUByte(1709428868);
		int sizeY = buffer.getShortLEF((byte) 0);
		int sizeZ = buffer.getShortLEF((byte) 0);
		int rotation = buffer.getSmartOrMinusOne(-2068807087);
		int flags = buffer.getIntReversed((byte) 12);
		int extra = buffer.getIntReversed((byte) 8);
		return new SpawnDefinition(name, cat, spanMode, minX, minY, maxX, maxY, sizeX, sizeY, sizeZ, rotation, flags, extra);
	}

	/**
	 * Same sequence again as readDefinition, with different int arguments to the Buffer calls.
	 */
	public static SpawnDefinition readDefinitionVariantB(Buffer buffer) {
		String name = buffer.getString(1772209549);
		WidgetLoader cat = Pinger.getAllTypes(1452602500)[buffer.getUByte(2047313745)];
		SpanMode spanMode = PackedTile.scriptSideValues(1573196861)[buffer.getUByte(1581918836)];
		int minX = buffer.getSignedShort(278067165);
		int minY = buffer.getSignedShort(-616086945);
		int maxX = buffer.getUByte(1782437373);
		int maxY = buffer.getUByte(1423272256);
		int sizeX = buffer.getUByte(1524980273);
		int sizeY = buffer.getShortLEF((byte) 0);
		int sizeZ = buffer.getShortLEF((byte) 0);
		int rotation = buffer.getSmartOrMinusOne(207284668);
		int flags = buffer.getIntReversed((byte) -55);
		int extra = buffer.getIntReversed((byte) 72);
		return new SpawnDefinition(name, cat, spanMode, minX, minY, maxX, maxY, sizeX, sizeY, sizeZ, rotation, flags, extra);
	}

	@Override
	public ActionKind getPrimaryCategory() {
		return ActionKind.DEFAULT;
	}

	/**
	 * Takes two ints from intStack, adjusting intStackSize before each read: the first read is the
	 * new model id, the second, minus one, is the slot index.
	 */
	static final void executeSetArrayOp(ComponentNode component, ScriptState state, int unused) {
		int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259] - 1;
		// The scaled shapeType must equal 2; any other shape fails with an empty-message
		// RuntimeException before the component is touched.
		if (2 != component.shapeType * 1065495081) {
			throw new RuntimeException("");
		}
		LocType entry = (LocType) SyncedClock.locTypes.getEntry(component.modelId * 1842930805, (byte) 124);
		// modelData is built from the loc entry only on first use, so later calls keep earlier
		// overrides.
		if (component.modelData == null) {
			component.modelData = new ModelData(entry, false);
		}
		// A fresh key is taken before the range check, so even a call that throws below has
		// already changed the cache key.
		component.modelData.cacheKey = ClientFlags2.nextUniqueKey((byte) 80) * -3092131591134023121L;
		// Valid indexes run from 0 to modelIds.length - 1; a script index of 1 becomes 0, while a
		// script index of 0 becomes -1 and throws.
		if (index >= 0 && index < entry.modelIds.length) {
			component.modelData.modelIdOverride[index] = value;
			StringCipher.markWidgetVisible(component, 133151841);
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Holds the client-instance lock for the whole relayout; it returns early when
	 * ObjectSourceImpl.frame is set or no parent container exists.
	 */
	static void updateCanvasLayout(int unused) {
		synchronized (NameLookup.clientInstance) {
			if (null != ObjectSourceImpl.frame) {
				return;
			}
			Container container = Orientation.getParentContainer(-352024364);
			if (null == container) {
				return;
			}
			client.displayWidth = container.getSize().width * -1370278695;
			client.contentHeight = container.getSize().height * 1780383785;
			// When the container is the parent frame, its insets are subtracted so only the
			// content area is measured; the canvas location below adds them back.
			if (NodePool.parentFrame == container) {
				Insets insets = NodePool.frame.getInsets();
				client.displayWidth -= -1370278695 * (insets.right + insets.left);
				client.contentHeight -= (insets.bottom + insets.top) * 1780383785;
			}
			// A zero or negative scaled size is replaced by a fixed constant so the canvas never
			// gets a non-positive dimension.
			if (client.displayWidth * -1456862359 <= 0) {
				client.displayWidth = -1370278695;
			}
			if (client.contentHeight * -1592189927 <= 0) {
				client.contentHeight = 1780383785;
			}
			// In window mode 1 the canvas keeps canvasWidth and layoutHeight and is centred
			// horizontally: a display 1000 wide and a canvas 765 wide give an offset of (1000 -
			// 765) / 2 = 117 by integer division. Any other mode lets resizeCanvas choose.
			if (RenderState.getWindowMode(1293683396) != 1) {
				DecoderFactory.resizeCanvas(-58604873);
			} else {
				MarkupTags.count = 1948103903 * client.canvasWidth;
				client.canvasOffsetX = (client.displayWidth * -1456862359 - client.canvasWidth * 1032574413) / 2 * 1171660861;
				SharedLevelSetting.sharedLevel = client.layoutHeight * -1792763331;
				client.canvasOffsetY = 0;
			}
			if (SetupLauncher.serviceType != ServiceType.serviceType0 && -1657372973 * MarkupTags.count < 1024 && SharedLevelSetting.sharedLevel * -1106506047 < 768) {
			}
			GameCanvasHolder.canvas.setSize(MarkupTags.count * -1657372973, SharedLevelSetting.sharedLevel * -1106506047);
			// The render context is resized only when one exists, and its timer state is then
			// reset with the synced clock.
			if (Renderer.renderContext != null) {
				Renderer.renderContext.resizeContext(GameCanvasHolder.canvas, MarkupTags.count * -1657372973, SharedLevelSetting.sharedLevel * -1106506047, (byte) -33);
				UrlConnectTask.resetTimerState(Renderer.renderContext, SyncedClock.currentTimeMillisSyncedAlt(-2110211739));
			}
			if (NodePool.parentFrame == container) {
				Insets insets = NodePool.frame.getInsets();
				GameCanvasHolder.canvas.setLocation(client.canvasOffsetX * -361793771 + insets.left, 1586940713 * client.canvasOffsetY + insets.top);
			} else {
				GameCanvasHolder.canvas.setLocation(client.canvasOffsetX * -361793771, 1586940713 * client.canvasOffsetY);
			}
			// After placement the window metrics are sent, the world view is redrawn if a root
			// interface is set (not -1), and the borders are drawn last.
			ParticleEffectDef.sendWindowMetrics((byte) 31);
			if (-1 != 989304937 * client.rootInterfaceId) {
				ClampedSetting.drawWorldView(true, (byte) 70);
			}
			SceneObjectRanged.drawWindowBorders((byte) -13);
		}
	}

	/**
	 * useSecondary selects secondaryBounds or primaryBounds, and that bounds' component and
	 * paramSet go to the dispatcher.
	 */
	static final void applyPendingInteraction(ScriptState state, int unused) {
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		ScriptDispatch.dispatch(bounds.component, bounds.paramSet, state, 111283618);
	}

	/**
	 * Overwrites AreaReader.webcamDevices with the list returned by GetWebcamDevices.
	 */
	static void fetchWebcamDevices(byte unused) {
		AreaReader.webcamDevices = ScriptOpcode.twitchApi.GetWebcamDevices();
	}

	/**
	 * Reads the header (two strings, two reversed ints, a flag byte that is true only when it
	 * equals 1, two unsigned bytes), then an unsigned-byte count of 0 to 255 entries, each one
	 * unsigned byte followed by eight getShortLEF values.
	 */
	static MapArea readWebcamSet(Buffer buffer, int id, byte unused) {
		MapArea set = new MapArea(id, buffer.getString(-1018447750), buffer.getString(-187513587), buffer.getIntReversed((byte) -53), buffer.getIntReversed((byte) -32), 1 == buffer.getUByte(587673722), buffer.getUByte(2146904073), buffer.getUByte(490657744));
		int count = buffer.getUByte(916335420);
		for (int index = 0; index < count; ++index) {
			set.entries.add(new RegionEntry(buffer.getUByte(1300332783), buffer.getShortLEF((byte) 0), buffer.getShortLEF((byte) 0), buffer.getShortLEF((byte) 0), buffer.getShortLEF((byte) 0), buffer.getShortLEF((byte) 0), buffer.getShortLEF((byte) 0), buffer.getShortLEF((byte) 0), buffer.getShortLEF((byte) 0)), (byte) -55);
		}
		// Bounds are recomputed after all entries are added, including when the count is zero.
		set.recomputeBounds(292610934);
		return set;
	}
}
