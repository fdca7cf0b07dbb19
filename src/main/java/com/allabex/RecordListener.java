/*
 * Relays stream events for a CachedModel to the owning EffectManager's collections. Action and
 * move events add the stream to the owner's stream collection. They then file it with the
 * scheduler or, when it is not scheduled, in the sized queue weighted by the stream's counter.
 * Tick, enter, exit and pause events ignore null and remove the queue entry keyed by the stream's
 * size. Static helpers refresh the back-buffer sprite from the frame buffer, send a widget action
 * request and restore several client-wide defaults.
 */
package com.allabex;

class RecordListener implements StateListener {
	final EffectManager owner;

	@Override
	public void onAction(CachedModel stream, int action, int options, boolean isScheduled, byte unused) {
		try {
			// The stream is added before the branch, so it is recorded whichever store receives
			// it; options becomes the scheduler value or the queue value.
			owner.getStreams((byte) 4).add(stream);
			if (isScheduled) owner.getScheduler((short) -12801).put(stream, options);
			else owner.getQueue((byte) 102).putSized(stream, options, stream.getCounter((byte) 72), (byte) 57);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fj.x(" + ')');
		}
	}

	@Override
	public void onTick(CachedModel stream, int unused) {
		try {
			if (stream == null) return;
			// Only the queue entry is removed here, matched by getSize; the stream collection and
			// the scheduler are left as they are.
			owner.getQueue((byte) 88).removeByKey(stream.getSize((short) -8805));
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fj.i(" + ')');
		}
	}

	RecordListener(EffectManager ownerRef) {
		owner = ownerRef;
	}

	@Override
	public void onEnter(CachedModel stream) {
		if (stream == null) return;
		owner.getQueue((byte) 91).removeByKey(stream.getSize((short) -32703));
	}

	@Override
	public void onMove(CachedModel stream, int position, int coords, boolean isScheduled) {
		owner.getStreams((byte) 4).add(stream);
		// Follows the same path as onAction, with coords in the role of options.
		if (isScheduled) owner.getScheduler((short) -20157).put(stream, coords);
		else owner.getQueue((byte) 62).putSized(stream, coords, stream.getCounter((byte) 41), (byte) 107);
	}

	@Override
	public void onExit(CachedModel stream) {
		if (stream == null) return;
		owner.getQueue((byte) 55).removeByKey(stream.getSize((short) -10097));
	}

	/**
	 * Reusing the existing sprite whenever its size still matches avoids creating a new one on
	 * every copy.
	 */
	static void blitBackBuffer(byte unused) {
		try {
			// recreate the sprite when its size no longer matches the frame buffer, else just copy the pixels
			if (null == RenderFlags2.backBufferSprite || RenderFlags2.backBufferSprite.getWidth() != RenderFlags2.frameBuffer.width || RenderFlags2.backBufferSprite.getHeight() != RenderFlags2.frameBuffer.height) RenderFlags2.backBufferSprite = Renderer.renderContext.createSprite(RenderFlags2.frameBuffer.buffer, 0, RenderFlags2.frameBuffer.width, RenderFlags2.frameBuffer.width, RenderFlags2.frameBuffer.height, false);
			else RenderFlags2.backBufferSprite.setPixels(0, 0, RenderFlags2.frameBuffer.width, RenderFlags2.frameBuffer.height, RenderFlags2.frameBuffer.buffer, 0, RenderFlags2.frameBuffer.width);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fj.am(" + ')');
		}
	}

	public static void sendWidgetAction(int actionValue, int targetColumn, int unused) {
		try {
			// The action value goes in through putInt and then the column through writeIntAlt, so
			// the buffer always holds them in that order, and the request is queued only after
			// both are written.
			PooledNode widgetActionBuffer = PooledNode.createForDefinition(ScriptOpcode2.opcode56, client.connection.randomPublic);
			widgetActionBuffer.buffer.putInt(actionValue, 147069085);
			widgetActionBuffer.buffer.writeIntAlt(targetColumn, -177921259);
			client.connection.queueRequest(widgetActionBuffer, -1419541436);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fj.kg(" + ')');
		}
	}

	@Override
	public void onPause(CachedModel stream) {
		if (stream == null) return;
		owner.getQueue((byte) 69).removeByKey(stream.getSize((short) -7606));
	}

	static void resetDefaults(int unused) {
		try {
			// Restores seven static fields across client classes to their default values and sets
			// the default text to null.
			ClientStateHolder.clientStateSlot = ClientStateSlot.slotA;
			PackedColourEffect.screenMode = TimeFormatter.DEFAULT;
			ClanTextCodec.glyph = WidgetLookup2.DEFAULT;
			PlayerStateType.playerState = PlayerStateType.STATE_3;
			ClientStateHolder.operationType = OperationType.MODE_NONE;
			AbstractMapCache.connectionState = ConnectionState3.RESULT_DEFAULT;
			UrlEncoder.defaultText = null;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fj.i(" + ')');
		}
	}
}
