/*
 * Keeps a value clamped to [0, 1] that moves linearly toward a target over a time window, where a
 * negative targetValue means no transition is running. A node without a GainSource gets targets
 * from setTarget, while a node with a source starts transitions from it inside update. Nodes form
 * a parent chain: the combined value multiplies this node's current value by every ancestor's
 * current value and clamps the product, and the cumulative base multiplies baseValue along the
 * chain.
 */
package com.allabex;

public class SmoothedFloat
{
	public static int instanceCount;
	SmoothedFloat parent;
	/**
	 * A negative value marks the node as idle; setTarget or update sets it to start a transition,
	 * and it returns to -1 when the transition ends.
	 */
	float targetValue;
	GainSource source;
	float baseValue;
	float currentValue;
	/**
	 * Value at the start of the current transition, used as the interpolation origin.
	 */
	float previousValue;
	/**
	 * Start of the transition window, set together with endTime by setTarget or update.
	 */
	long startTime;
	long endTime;
	
	SmoothedFloat(int i, float baseValue, Object context, ObjectRegistry registry
			, GainSource floatSource, SmoothedFloat parentNode)
	{
		parent = parentNode;
		source = floatSource;
		// A node starts fully on at 1 with no transition running; the int, context and registry
		// arguments are not stored.
		currentValue = 1.0F;
		this.baseValue = baseValue;
		previousValue = -1.0F;
		targetValue = -1.0F;
		startTime = 346729987192470227L;
		endTime = -1780538467118930367L;
	}
	
	float getLocalBaseValue(short s)
	{
		return baseValue;
	}
	
	/**
	 * Product of baseValue over this node and all ancestors, with no clamping. For example, 0.5
	 * with a parent of 0.8 gives 0.4.
	 */
	public float getCumulativeBaseValue(byte i)
	{
		float f = 1.0F;
		for (SmoothedFloat c = this; null != c; c = c.getParentChained(2094136803))
			f *= c.getLocalBaseValue((short) 3827);
		return f;
	}
	
	float getBaseValue()
	{
		return baseValue;
	}
	
	/**
	 * Ignored when a source is attached, since the source drives targets in update. The transition
	 * starts from the present currentValue, not from any earlier target.
	 */
	public void setTarget(float f, int i)
	{
		if (source == null) {
			targetValue = f;
			previousValue = currentValue;
			startTime = SyncedClock.currentTimeMillisSyncedAlt(-2127105351) * -346729987192470227L;
			endTime = startTime * -166932842458315237L + -6413594025202479460L;
		}
	}
	
	float getRawBaseValue()
	{
		return baseValue;
	}
	
	public float getCombinedValue(int i)
	{
		// Starts from this node's current value, multiplies by each ancestor's current value and
		// clamps, so 0.5 under a parent at 0.6 gives 0.3.
		float f = currentValue;
		for (SmoothedFloat c = parent; null != c; c = c.getParentChained(1970195191))
			f *= c.getValue(-1667585728);
		return Math.min(Math.max(f, 0.0F), 1.0F);
	}
	
	// Moves currentValue linearly towards targetValue over the transition window, then clamps it to [0, 1].
	void update(byte i)
	{
		if (source != null) {
			float f = source.getAlphaAt(933691469);
			// A new source value starts a transition only while idle, so a change during a running
			// transition waits until that transition ends.
			if (currentValue != f && targetValue < 0.0F) {
				previousValue = currentValue;
				targetValue = f;
				startTime = SyncedClock.currentTimeMillisSyncedAlt(-2126832443) * -346729987192470227L;
				endTime = -166932842458315237L * startTime + -6413594025202479460L;
			}
		}
		if (targetValue >= 0.0F) {
			long l = SyncedClock.currentTimeMillisSyncedAlt(-2119979380);
			// Once the clock passes the window end, the value snaps to the target and the node
			// goes idle.
			if (l > endTime * 1191782830735234623L) {
				currentValue = targetValue;
				targetValue = -1.0F;
			} else {
				// Linear interpolation. For example, from 0.2 to 1.0 over a 400 ms window, 100 ms
				// in: step 0.002 per ms, current value 0.4.
				float step = ((targetValue - previousValue)
						/ (float) (1191782830735234623L * endTime - startTime * 8060491793075065509L));
				currentValue = (previousValue
						+ step * (float) (l - 8060491793075065509L * startTime));
				// Exact equality is rare with floats, so usually the transition ends through the
				// time check above.
				if (currentValue == targetValue)
					targetValue = -1.0F;
			}
		}
		// The clamp runs on every update, even when no transition is active.
		currentValue = Math.min(1.0F, Math.max(currentValue, 0.0F));
	}
	
	/**
	 * Same product as getCumulativeBaseValue.
	 */
	public float getCumulativeBase()
	{
		float f = 1.0F;
		for (SmoothedFloat c = this; null != c; c = c.getParentChained(1994894245))
			f *= c.getLocalBaseValue((short) 16954);
		return f;
	}
	
	public float getCombinedCurrentValue()
	{
		float f = currentValue;
		for (SmoothedFloat c = parent; null != c; c = c.getParentChained(1750512841))
			f *= c.getValue(-723280659);
		return Math.min(Math.max(f, 0.0F), 1.0F);
	}
	
	public float getSmoothedValue()
	{
		return currentValue;
	}
	
	public float getRawValue()
	{
		return currentValue;
	}
	
	public float getCurrentValue()
	{
		return currentValue;
	}
	
	public float getValue(int i)
	{
		return currentValue;
	}
	
	public SmoothedFloat getParent()
	{
		return parent;
	}
	
	public SmoothedFloat getParentChained(int i)
	{
		return parent;
	}
	
	public SmoothedFloat getParentLink()
	{
		return parent;
	}
	
	static void drawGradientStrip(AbstractRenderer2 renderContext, int x, int y
			, ComponentNode widget, byte dummy) {
		int lightness = 127;
		int saturation = 7;
		// Draws 64 horizontal bands from hue 63 at the top down to hue 0 at the bottom, with
		// saturation 7 and lightness 127 packed into the colour index and alpha forced to 255.
		// Each band is 1 + height/64 tall, so a height of 128 gives 3-pixel bands placed every 2
		// pixels, each overlapping the next by one row.
		for (int hue = 63; hue >= 0; hue--) {
			int colourIndex = (hue & 63) << 10 | (saturation & 7) << 7 | lightness & 127;
			ScaleLevel.applyFlags(false, true, -1795763871);
			int rgb = ScriptOpHandler.colourTable[colourIndex];
			SourceType.releaseArrays(false, true, (byte) 3);
			renderContext.fillRectangle(x, y + ((63 - hue) * (widget.spareCounterS * 1012315125) >> 6),
					widget.spareCounterD * 973396559,
					1 + (widget.spareCounterS * 1012315125 >> 6), rgb | 255 << 24, 0);
		}
	}
	
	public static final void resetClientState(int dummy)
	{
		for (int i = 0 ; i < 5 ; i++) {
			// Clears all five reset flags before the counters are reset.
			client.resetFlags[i] = false;
		}
		client.stateIndex = 1202352937;
		client.stateSubIndex = -1188745327;
		ParticleEffectDef.sequenceCounter = 0;
		RemoteFileRequest.pendingCount = 0;
		DynamicWallDecor.instanceCount = 607440412;
		if (ObjectDefinition3.getRenderPriority(-318790853) == 6) {
			PackedTile tile = (client.world.getBaseTile(200282520));
			// Tile coordinates are shifted left by 9 bits, that is multiplied by 512.
			int x = tile.tileX * -860475229 << 9;
			int y = tile.tileY * 1516865581 << 9;
			// Integer division truncates: a tick duration of 20 gives 50 and then 0.05 seconds,
			// and a duration of 30 gives 33 and then 0.033.
			int rate = 1000 / ObjectDefinition.getTickDuration((byte) -46);
			EnvironmentHolder.environment.tick((float) rate / 1000.0F
					, client.world.getScene(1707928349).tileHeights
					, client.world.getTileFlags((byte) -1), x, y
					, 1970308132);
		}
		StoreCapacityPolicy.instanceCount = 371253555;
		BitFlag.flagCounter = 20482917;
		client.startTick = client.gameCycle * -1915194543;
		SceneSettings.unusedCounter = -406230959 * Bounds3.defaultPadding;
		BitFlagMasks.counter = 1808457769 * ScriptOps.stateC;
		ConfigHelper.counter = TileDrawer.sharedValue * -1055895803;
		ModelConfig.instanceCount = ModelConfig.instanceCount * 917588683;
		PhysicsSolver.counter = CameraPacketSender.stateCounterA * -1912672955;
		ArchiveDefinitions.instanceCounter = 222385205 * client.sceneRevision;
	}
	
	static final void readLocalNpcUpdates(CipheredPacket packet, byte dummy) {
		for (int i = 0; i < SyncManager.pendingRemovalCount * -942874177; i++) {
			// A short is read and discarded before each entry's mask.
			packet.getShortLEF((byte) 0);
			int index = SyncManager.pendingRemovalIndices[i];
			Player npc = client.players[index];
			int mask = packet.getUByte(1879325255);
			// Bit 0x8 of the first byte announces a second mask byte in bits 8-15, and bit 0x200
			// inside it announces a third in bits 16-23. For example, bytes 0x08 then 0x02 give
			// 0x208, so a third byte is read.
			if (0 != (mask & 0x8))
				mask += packet.getUByte(1036224757) << 8;
			if ((mask & 0x200) != 0)
				mask += packet.getUByte(1856818009) << 16;
			SwitchState.applyEntityUpdate(packet, index, npc, mask, (byte) 13);
		}
	}
}
