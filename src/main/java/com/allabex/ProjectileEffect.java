/*
 * Turns one decoded effect record into a projectile launched through the client event queue. The
 * constructor reads each end either as packed map coordinates or as a scene slot index, and reads
 * baseHeight only when both ends are coordinates. Each of the four lifecycle hooks resolves the
 * start and end points, builds a ProjectileModel timed from client.gameCycle, sets its trajectory
 * and enqueues it. The readiness checks all look up the spot animation and its sequence before the
 * projectile can be used. The file also holds unrelated static helpers for a minimap marker, a
 * string packet, a WorldCoord pool and script stack operations.
 */
package com.allabex;

public class ProjectileEffect extends CameraEffect {

	/**
	 * Builds and queues one projectile. onTick, onStart and apply repeat these steps exactly, so a
	 * change here must be made in all four.
	 */
	@Override
	public void onStop() {
		int startX;
		int startY;
		int size;
		// A non-negative read of startXPacked selects fixed coordinates: each axis is 256 plus its
		// scaled packed value, and size comes from baseHeight. Otherwise the start follows the
		// world translation of the model in the source slot, truncated to int, and size is that
		// model's size.
		if (this.startXPacked * -71600741 >= 0) {
			startX = 256 + this.startXPacked * 1995126272;
			startY = 256 + this.startYPacked * -1451785728;
			size = this.baseHeight * 1703474879;
		} else {
			ActorNode model = SceneSequence.animationStates[-1377205129 * this.sourceSlotIndex].getModel((byte) 61);
			Vector3 position = model.getWorldTransform().translation;
			startX = (int) position.x;
			startY = (int) position.y;
			size = model.size;
		}
		int endX;
		int endY;
		// The end branch is chosen by a test on the end fields.
		if (this.endXPacked * -379897613 >= 0) {
			endX = 256 + this.endXPacked * -1234049536;
			endY = 256 + this.endYPacked * -967275008;
		} else {
			ActorNode model = SceneSequence.animationStates[1769725513 * this.targetSlotIndex].getModel((byte) 53);
			Vector3 position = model.getWorldTransform().translation;
			endX = (int) position.x;
			endY = (int) position.y;
			// A negative size left by the start step is replaced by the target model's size. A
			// size already set by the start step is kept.
			if (size < 0) {
				size = model.size;
			}
		}
		// Shifting left by 2 multiplies by four, so a decoded delay of 5 becomes 20. Travel time
		// and arc height are widened the same way below.
		int delay = this.launchDelay * 288168143 << 2;
		// The start cycle is the current client.gameCycle, and the end cycle is that plus the
		// value read from targetHeightOffset. Slot indexes are passed plus one, so slot 0 goes out
		// as 1.
		ProjectileModel projectileModel = new ProjectileModel(client.world.getModelId(-1427790690), this.spotAnimationId * -886415041, size, size, startX,
				startY, this.travelTime * 2000593195 << 2, client.gameCycle, this.targetHeightOffset * -1588670737 + client.gameCycle, this.projectileRotation * -976123713, delay,
				this.sourceSlotIndex * -1377205129 + 1, this.targetSlotIndex * 1769725513 + 1, this.arcHeight * 2146073129 << 2, false, 0, 0);
		// The end point and arc are set after construction, using the same arc value and end cycle
		// that were given to the constructor, so both calls must change together.
		projectileModel.updateTrajectory(endX, endY, this.arcHeight * 2146073129 << 2, client.gameCycle + this.targetHeightOffset * -1588670737,  -793226434);
		// The projectile is wrapped in an EntityNode and handed to the event queue. Nothing in
		// this method keeps a reference to it.
		client.eventQueue.enqueue(new EntityNode(projectileModel), (byte) -43);
	}
	@Override
	public void onTick() {
		int startX;
		int startY;
		int size;
		if (this.startXPacked * -71600741 >= 0) {
			startX = 256 + this.startXPacked * 1995126272;
			startY = 256 + this.startYPacked * -1451785728;
			size = this.baseHeight * 1703474879;
		} else {
			ActorNode sourceModel = SceneSequence.animationStates[-1377205129 * this.sourceSlotIndex].getModel((byte) 121);
			Vector3 sourcePosition = sourceModel.getWorldTransform().translation;
			startX = (int) sourcePosition.x;
			startY = (int) sourcePosition.y;
			size = sourceModel.size;
		}
		int endX;
		int endY;
		if (this.endXPacked * -379897613 >= 0) {
			endX = 256 + this.endXPacked * -1234049536;
			endY = 256 + this.endYPacked * -967275008;
		} else {
			ActorNode targetModel = SceneSequence.animationStates[1769725513 * this.targetSlotIndex].getModel((byte) 85);
			Vector3 targetPosition = targetModel.getWorldTransform().translation;
			endX = (int) targetPosition.x;
			endY = (int) targetPosition.y;
			if (size < 0) {
				size = targetModel.size;
			}
		}
		int delay = this.launchDelay * 288168143 << 2;
		ProjectileModel projectileModel = new ProjectileModel(client.world.getModelId(-1221456556), this.spotAnimationId * -886415041, size,
				size, startX, startY, this.travelTime * 2000593195 << 2, client.gameCycle, this.targetHeightOffset * -1588670737 + client.gameCycle,
				this.projectileRotation * -976123713, delay, this.sourceSlotIndex * -1377205129 + 1, this.targetSlotIndex * 1769725513 + 1, this.arcHeight * 2146073129 << 2, false, 0, 0);
		projectileModel.updateTrajectory(endX, endY, this.arcHeight * 2146073129 << 2, client.gameCycle + this.targetHeightOffset * -1588670737, 1525545401);
		client.eventQueue.enqueue(new EntityNode(projectileModel), (byte) -46);
	}
	@Override
	public void onStart() {
		int startX;
		int startY;
		int size;
		if (this.startXPacked * -71600741 >= 0) {
			startX = 256 + this.startXPacked * 1995126272;
			startY = 256 + this.startYPacked * -1451785728;
			size = this.baseHeight * 1703474879;
		} else {
			ActorNode sourceModel = SceneSequence.animationStates[-1377205129 * this.sourceSlotIndex].getModel((byte) 116);
			Vector3 sourcePosition = sourceModel.getWorldTransform().translation;
			startX = (int) sourcePosition.x;
			startY = (int) sourcePosition.y;
			size = sourceModel.size;
		}
		int endX;
		int endY;
		if (this.endXPacked * -379897613 >= 0) {
			endX = 256 + this.endXPacked * -1234049536;
			endY = 256 + this.endYPacked * -967275008;
		} else {
			ActorNode targetModel = SceneSequence.animationStates[1769725513 * this.targetSlotIndex].getModel((byte) 73);
			Vector3 targetPosition = targetModel.getWorldTransform().translation;
			endX = (int) targetPosition.x;
			endY = (int) targetPosition.y;
			if (size < 0) {
				size = targetModel.size;
			}
		}
		int delay = this.launchDelay * 288168143 << 2;
		ProjectileModel projectileModel = new ProjectileModel(client.world.getModelId(-1787837295), this.spotAnimationId * -886415041, size,
				size, startX, startY, this.travelTime * 2000593195 << 2, client.gameCycle, this.targetHeightOffset * -1588670737 + client.gameCycle,
				this.projectileRotation * -976123713, delay, this.sourceSlotIndex * -1377205129 + 1, this.targetSlotIndex * 1769725513 + 1, this.arcHeight * 2146073129 << 2, false, 0, 0);
		projectileModel.updateTrajectory(endX, endY, this.arcHeight * 2146073129 << 2, client.gameCycle + this.targetHeightOffset * -1588670737, -1634432340);
		client.eventQueue.enqueue(new EntityNode(projectileModel), (byte) -46);
	}
	@Override
	public void apply(int i) {
		int startX;
		int startY;
		int size;
		if (this.startXPacked * -71600741 >= 0) {
			startX = 256 + this.startXPacked * 1995126272;
			startY = 256 + this.startYPacked * -1451785728;
			size = this.baseHeight * 1703474879;
		} else {
			ActorNode model = SceneSequence.animationStates[-1377205129 * this.sourceSlotIndex].getModel((byte) 28);
			Vector3 position = model.getWorldTransform().translation;
			startX = (int) position.x;
			startY = (int) position.y;
			size = model.size;
		}
		int endX;
		int endY;
		if (this.endXPacked * -379897613 >= 0) {
			endX = 256 + this.endXPacked * -1234049536;
			endY = 256 + this.endYPacked * -967275008;
		} else {
			ActorNode model = SceneSequence.animationStates[1769725513 * this.targetSlotIndex].getModel((byte) 65);
			Vector3 position = model.getWorldTransform().translation;
			endX = (int) position.x;
			endY = (int) position.y;
			if (size < 0) {
				size = model.size;
			}
		}
		int delay = this.launchDelay * 288168143 << 2;
		ProjectileModel projectileModel = new ProjectileModel(client.world.getModelId(-1305634925), this.spotAnimationId * -886415041, size,
				size, startX, startY, this.travelTime * 2000593195 << 2, client.gameCycle, this.targetHeightOffset * -1588670737 + client.gameCycle,
				this.projectileRotation * -976123713, delay, this.sourceSlotIndex * -1377205129 + 1, this.targetSlotIndex * 1769725513 + 1, this.arcHeight * 2146073129 << 2, false, 0, 0);
		projectileModel.updateTrajectory(endX, endY, this.arcHeight * 2146073129 << 2, client.gameCycle + this.targetHeightOffset * -1588670737, -398617870);
		client.eventQueue.enqueue(new EntityNode(projectileModel), (byte) -7);
	}

	static final int TARGET_FLAG_UNSET = 0;
	static final int SOURCE_FLAG_SET = 1;
	int startYPacked;
	int startXPacked;
	int endYPacked;
	int endXPacked;
	int baseHeight;
	int sourceSlotIndex;
	int targetHeightOffset;
	int launchDelay;
	int travelTime;
	int projectileRotation;
	int targetSlotIndex;
	int arcHeight;
	int spotAnimationId;
	/**
	 * Each of the four readiness checks looks up the spot animation and requires both that it has
	 * a model and that the sequence entry named by its contentId is ready. The non-short-circuit &
	 * runs the sequence lookup even when hasModel is false.
	 */
	@Override
	boolean isEnabled(int i) {
		GameCanvasHolder target = (GameCanvasHolder) ComponentStore.spotAnimationLoader.lookup(this.spotAnimationId * -886415041, (byte) 102);
		return target.hasModel(-211886445) & ((SequenceDefinition) Registry.cache.getEntry(-926636923 * target.contentId,
				(byte) 79)).isReadyFor(-599181955);
	}
	@Override
	boolean isPersistent() {
		GameCanvasHolder target = (GameCanvasHolder) ComponentStore.spotAnimationLoader.lookup(this.spotAnimationId * -886415041, (byte) 61);
		return target.hasModel(-945573231) & ((SequenceDefinition) Registry.cache.getEntry(-926636923 * target.contentId,
				(byte) 46)).isReadyFor(-599181955);
	}
	@Override
	boolean canStart() {
		GameCanvasHolder target = (GameCanvasHolder) ComponentStore.spotAnimationLoader.lookup(this.spotAnimationId * -886415041, (byte) 117);
		return target.hasModel(1331379839) & ((SequenceDefinition) Registry.cache.getEntry(-926636923 * target.contentId,
				(byte) 42)).isReadyFor(-599181955);
	}
	@Override
	boolean canStop() {
		GameCanvasHolder target = (GameCanvasHolder) ComponentStore.spotAnimationLoader.lookup(this.spotAnimationId * -886415041, (byte) 37);
		return target.hasModel(1282846913) & ((SequenceDefinition) Registry.cache.getEntry(-926636923 * target.contentId,
				(byte) 70)).isReadyFor(-599181955);
	}
	/**
	 * Fields are read in the stream's fixed order: start, end, the optional baseHeight, spot
	 * animation, travel time, arc height, end-cycle offset, rotation and launch delay. A type of 0
	 * means a packed coordinate int, and any other value means a slot index short.
	 */
	ProjectileEffect(Buffer buffer, int sourceType, int destType) {
		super(buffer);
		if (0 == sourceType) {
			// The high 16 bits hold X and the low 16 bits hold Y, so 0x00120034 gives X 18 and Y
			// 52.
			int packedStart = buffer.getIntReversed((byte) 61);
			this.startXPacked = 2051401875 * (packedStart >>> 16);
			this.startYPacked = 1168200769 * (packedStart & 65535);
			// On this path no slot index is read from the stream, and a fixed constant is stored
			// instead.
			this.sourceSlotIndex = 558525113;
		} else {
			// No coordinates are read when the start is a slot, so fixed constants are stored. The
			// hooks' sign test on startXPacked decides whether they use the coordinates or the
			// slot.
			this.startXPacked = -2051401875;
			this.startYPacked = -1168200769;
			this.sourceSlotIndex = buffer.getShortLEF((byte) 0) * -558525113;
		}
		if (0 == destType) {
			int packedEnd = buffer.getIntReversed((byte) -12);
			this.endXPacked = (packedEnd >>> 16) * 1385603131;
			this.endYPacked = (packedEnd & 65535) * -862274185;
			this.targetSlotIndex = 1134922759;
		} else {
			this.endXPacked = -1385603131;
			this.endYPacked = 862274185;
			this.targetSlotIndex = buffer.getShortLEF((byte) 0) * -1134922759;
		}
		// baseHeight is present in the stream only when both ends are coordinates. Otherwise a
		// constant is stored and no byte is consumed.
		if (0 == sourceType && destType == 0) {
			this.baseHeight = buffer.getUByte(512718775) * 924154175;
		} else {
			this.baseHeight = -924154175;
		}
		this.spotAnimationId = buffer.getShortLEF((byte) 0) * 1374686911;
		this.travelTime = buffer.getUByte(921082910) * -1146022525;
		this.arcHeight = buffer.getUByte(1610807567) * -1003503079;
		// The hooks add this value to client.gameCycle to get the projectile's end cycle.
		this.targetHeightOffset = buffer.getMedium((byte) -50) * -172220401;
		this.projectileRotation = buffer.getShortLEF((byte) 0) * 1890969407;
		this.launchDelay = buffer.getUByte(863167080) * 1943596591;
	}
	
	/**
	 * Draws a sprite marker clipped to a width-by-height box at (x, y). Nothing is drawn when the
	 * textured model cannot be built.
	 */
	static void drawMinimapMarker(ComponentNode spriteConfig, int x, int y, int unused) {
		RangeTable range = spriteConfig.buildTexturedModel(Renderer.renderContext, (byte) -2);
		if (range == null) {
			return;
		}
		Renderer.renderContext.setClip(x, y, spriteConfig.spareCounterD * 973396559 + x, y + 1012315125 * spriteConfig.spareCounterS);
		// Below state 3 the sprite is rotated about the centre of the box. From 3 upward it is
		// drawn unrotated.
		if (1208991963 * MinimapRenderer.mapState < 3) {
			int angle;
			// SlotCameraEffect's hooks write this field. Its value picks either the scaled,
			// negated camera yaw or the negated client.cameraRoll as the base angle.
			if (-2137120201 * DynamicWallDecor.instanceCount == 6) {
				angle = (int) -(TileScanner.camera.getYaw(-447954817) * 2607.5945876176133);
			} else {
				angle = (int) -client.cameraRoll;
			}
			// Masking with 0x3fff wraps the sum into 0..16383, and the shift then multiplies by
			// four. For example, a sum of 16389 wraps to 5 and becomes 20.
			int rotation = (angle + client.cameraAngle * -1010935254 & 0x3fff) << 2;
			BlendMode3.spriteRenderer.drawRotated(x + spriteConfig.spareCounterD * 973396559 / 2.0F, spriteConfig.spareCounterS * 1012315125 / 2.0F + y, 4100, rotation, range.sprite, x, y);
		} else {
			Renderer.renderContext.drawSprite(-16777216, range.sprite, x, y);
		}
	}
	
	/**
	 * Sends the text and one value byte to the active client panel as a single packet.
	 */
	public static final void sendStringPacket(String text, int value, byte unused) {
		StreamLoader c = ChatManager.getActiveClientPanel(342141999);
		PendingRequest pr = PacketBuilder.build(ScriptOpcode2.opcode33, c.randomPublic, -563489216);
		// The length byte is one more than the encoded length of the text, and it is written
		// before the string.
		pr.outBuffer.putByteRaw(1 + StringUtils.getEncodedLength(text, 39077443), -1233589121);
		pr.outBuffer.putString(text, 752115625);
		pr.outBuffer.putByteNegate(value, (byte) -53);
		c.queueRequest(pr, -800594177);
	}
	
	/**
	 * Reuses a pooled WorldCoord when one is free and allocates a new one otherwise. Holding the
	 * pool lock makes the count update and the reinitialisation a single step.
	 */
	public static WorldCoord acquireFromPool(int x, int y, int plane, int level, int unused) {
		synchronized (WorldCoord.pool) {
			if (0 == SceneObjectCache.slotCount * 1336259261) {
				return new WorldCoord(x, y, plane, level);
			}
			// The free count is decremented first, then the entry at the new top is reinitialised
			// and returned. The entry stays in the array, and only the count marks it as taken.
			WorldCoord.pool[(SceneObjectCache.slotCount -= 1014388885) * 1336259261].setCoordsSplit(x, y, plane, level, -2130269406);
			return WorldCoord.pool[1336259261 * SceneObjectCache.slotCount];
		}
	}
	
	static final void popStack(ScriptState state, int unused) {
		// Shrinks intStackSize without reading or clearing the dropped values.
		state.intStackSize -= -723950287;
	}
	
	static final void pushBoolean(ScriptState state, byte unused) {
		// Grows the stack first, then writes into the new top slot at size minus one: 1 when the
		// settings flag is set, else 0.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.flags.isFlagSet((byte) 17) ? 1 : 0;
	}

	public static int projectileCounter;
}
