package com.allabex;

import java.util.LinkedList;

public class ClientFlags {

	/**
	 * Two phases. First a queued frame is submitted once the context is ready. Then, if a capture
	 * was requested, a frame is captured and either submitted now or queued.
	 */
	public static void submitVideoFrame(RenderContext renderContext, long time, int videoResolution, int length, int sound) {
		if (renderContext.isReady() && renderContext.getSlot() > -1) {
			int slotId = renderContext.getSlot();
			ChatCheck chatCheck = null;
			if (!AreaReader.pendingFrames.isEmpty()) {
				// Compare against the oldest queued frame first
				chatCheck = AreaReader.pendingFrames.getFirst();
			}
			// Only the oldest queued frame is checked. If its start index does not match the slot,
			// the context is reset and the whole queue is dropped.
			if (null != chatCheck && chatCheck.startIndex * -1777488341 == slotId) {
				AreaReader.pendingFrames.removeFirst();
				renderContext.lock();
				int frameRetCode;
				// The raw path is taken when the frame carries values or the context is not
				// available. Otherwise the frame goes out by reserved handle.
				if (!chatCheck.values.isEmpty() || !renderContext.isAvailable()) {
					// Copy the pixels out and submit them as a raw frame
					renderContext.readFrame(-230625209 * DisplayWidth.width, 681473889 * DisplayHeight.height, ModelData.frameBuffer, ObjectType.depthBuffer);
					ClientVarpCache.transferFrame(ModelData.frameBuffer, chatCheck.values, chatCheck.endIndex * -187948139, -205476583 * chatCheck.length, chatCheck.factor, 675147456);
					frameRetCode = GraphicsHost.twitchTV.SubmitFrameRaw(ModelData.frameBuffer, AreaReader.raw, videoResolution, length);
				} else {
					// Submit the frame through a reserved handle
					long handle = renderContext.reserve(DisplayWidth.width * -230625209, 681473889 * DisplayHeight.height);
					frameRetCode = GraphicsHost.twitchTV.SubmitFrame(handle, renderContext.getHandle(), AreaReader.raw, videoResolution, length);
					// The reserved handle is released before unlock, so it never outlives the
					// lock.
					renderContext.release(handle);
				}
				renderContext.unlock();
				// Only these two return codes update a timestamp. Any other code leaves both
				// unchanged.
				if (2072 == frameRetCode) {
					AreaReader.lastOkTime = time * 3187006736893054785L;
				} else if (frameRetCode == 23) {
					AreaReader.lastErrTime = time * -8642427904300125723L;
				}
			} else {
				renderContext.reset();
				AreaReader.pendingFrames.clear();
			}
		}
		if (AreaReader.needsFrame) {
			// Both buffers are sized on first allocation only: length*videoResolution when raw,
			// otherwise the display area. They are not resized afterwards.
			if (null == ModelData.frameBuffer) {
				ModelData.frameBuffer = new int[AreaReader.raw ? length * videoResolution : DisplayHeight.height * 681473889 * (-230625209 * DisplayWidth.width)];
				ObjectType.depthBuffer = new int[AreaReader.raw ? (videoResolution * length) : (DisplayHeight.height * 681473889 * (DisplayWidth.width * -230625209))];
			}
			if (!renderContext.isReady()) {
				// Read the frame now and submit it as a raw frame
				renderContext.lock();
				renderContext.readFrame(-230625209 * DisplayWidth.width, 681473889 * DisplayHeight.height, ModelData.frameBuffer, ObjectType.depthBuffer);
				ClientVarpCache.transferFrame(ModelData.frameBuffer, AreaReader.frameQueue, renderContext.offsetX * -986728135, -1335844601 * renderContext.offsetY, renderContext.scale, 1029948577);
				int frameRetCode = GraphicsHost.twitchTV.SubmitFrameRaw(ModelData.frameBuffer, AreaReader.raw, videoResolution, length);
				renderContext.unlock();
				AreaReader.frameQueue.clear();
				if (frameRetCode == 2072) {
					AreaReader.lastOkTime = time * 3187006736893054785L;
				} else if (23 == frameRetCode) {
					AreaReader.lastErrTime = -8642427904300125723L * time;
				}
			} else {
				// Queue the frame to be submitted later
				renderContext.queueFrame(client.tick, -230625209 * DisplayWidth.width, 681473889 * DisplayHeight.height);
				// The current list is handed to the queued frame and replaced, so the queued frame
				// keeps its own values.
				AreaReader.pendingFrames.add(new ChatCheck(client.tick, AreaReader.frameQueue, renderContext.offsetX * -986728135, renderContext.offsetY * -1335844601, renderContext.scale));
				AreaReader.frameQueue = new LinkedList<>();
			}
			// Cleared on both paths, so each request captures one frame.
			AreaReader.needsFrame = false;
		}
	}

	public static TypeCode2[] getOrderedEntries(int id) {
		// Returns a new array of all 52 codes in order on every call. id is unused.
		return new TypeCode2[]{TypeCode2.CODE_0, TypeCode2.CODE_1, TypeCode2.CODE_2, TypeCode2.CODE_3, TypeCode2.CODE_4, TypeCode2.CODE_5, TypeCode2.CODE_6, TypeCode2.CODE_7, TypeCode2.CODE_8, TypeCode2.CODE_9, TypeCode2.CODE_10, TypeCode2.CODE_11, TypeCode2.CODE_12, TypeCode2.CODE_13, TypeCode2.CODE_14, TypeCode2.CODE_15, TypeCode2.CODE_16, TypeCode2.CODE_17, TypeCode2.CODE_18, TypeCode2.CODE_19, TypeCode2.CODE_20, TypeCode2.CODE_21, TypeCode2.CODE_22, TypeCode2.CODE_23, TypeCode2.CODE_24, TypeCode2.CODE_25, TypeCode2.CODE_26, TypeCode2.CODE_27, TypeCode2.CODE_28, TypeCode2.CODE_29, TypeCode2.CODE_30, TypeCode2.CODE_31, TypeCode2.CODE_32, TypeCode2.CODE_33, TypeCode2.CODE_34, TypeCode2.CODE_35, TypeCode2.CODE_36, TypeCode2.CODE_37, TypeCode2.CODE_38, TypeCode2.CODE_39, TypeCode2.CODE_40, TypeCode2.CODE_41, TypeCode2.CODE_42, TypeCode2.CODE_43, TypeCode2.CODE_44, TypeCode2.CODE_45, TypeCode2.CODE_46, TypeCode2.CODE_47, TypeCode2.CODE_48, TypeCode2.CODE_49, TypeCode2.CODE_50, TypeCode2.CODE_51};
	}

	static final void sendOpcodeMessage(ScriptState scriptState, int i) {
		// Pops one int and sends it as a short.
		int opcode = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
		OutgoingPacket outPkt = PacketFactory.createPacket(NodeDefinition.NODE_A, client.packetSender.connection, -2100006796);
		outPkt.buffer.putShort(opcode, 246480329);
		client.packetSender.send(outPkt, -1973909618);
	}

	static final int WINDOW_SIZE = 2048;

	static final int LOG_ENTRY_SHIFT = 2;

	static final int SHIFT_SIX = 6;

	static final int SHIFT_ELEVEN = 11;

	static int[] lookupTable;

	static {
		lookupTable = new int[512];
		int bits = 9;
		// Fill the table one power-of-two range at a time
		for (int level = bits - 1; level >= 0; level--) {
			int start = 1 << bits - level - 1;
			int end = 1 << bits - level;
			for (int index = start; index < end; index++) {
				lookupTable[index] = (level << 6) + (end - index << 6 >>> bits - level - 1);
			}
		}
	}

	public static boolean enabled = false;

}
