/*
 * Captures rendered frames and hands them to ScriptOpcode.twitchApi, with AreaReader holding the
 * shared queue of pending frames, the dirty-rectangle list and the capture flag. Each
 * submitVideoFrame call first tries to finish the oldest queued asynchronous readback. Then, if a
 * capture was requested, it either reads and submits the frame at once or starts a new readback
 * and queues it, so a queued frame is submitted on a later call. The class also returns a fixed
 * opcode ordering, queues a script-supplied opcode as a packet on client.connection, and fills a
 * 512-entry lookup table at class load.
 */
package com.allabex;

import java.util.LinkedList;

public class ClientFlags {

	/**
	 * videoResolution and length are passed to every submit call, and when flipFrame is set their
	 * product sizes the pixel buffers; time is stored only when a submission returns one of the
	 * two checked codes.
	 */
	public static void submitVideoFrame(AbstractRenderer2 renderContext, long time, int videoResolution, int length, int sound) {
		if (renderContext.isReady() && renderContext.getSlot() > -1) {
			int slotId = renderContext.checkReadbackStatus();
			ChatCheck chatCheck = null;
			if (!AreaReader.pendingFrames.isEmpty()) {
				// Compare against the oldest queued frame first
				chatCheck = (ChatCheck) AreaReader.pendingFrames.getFirst();
			}
			// A readback is finished only when its reported status equals the oldest queued
			// frame's scaled startIndex. On a mismatch or an empty queue the readback is cleared
			// and all pending frames are discarded together, so no queued frame is left to pair
			// with a later readback.
			if (null != chatCheck && chatCheck.startIndex * -1777488341 == slotId) {
				AreaReader.pendingFrames.removeFirst();
				renderContext.lock();
				int frameRetCode;
				// The raw path runs whenever the frame recorded rectangles, because only that path
				// passes them through fillBlackRects, or when the context is not available; only a
				// frame with no rectangles on an available context uses the handle path.
				if (!chatCheck.entries.isEmpty() || !renderContext.isAvailable()) {
					// Copy the pixels out and submit them as a raw frame
					renderContext.queryRange(-230625209 * AreaDescriptor.counter, 681473889 * ResponseValidator.updateCounter, ModelData.capturePixels, ObjectType.indexBuffer);
					SyncScheduler.fillBlackRects(ModelData.capturePixels, chatCheck.entries, chatCheck.endIndex * -187948139, -205476583 * chatCheck.length, chatCheck.weight, 675147456);
					frameRetCode = ScriptOpcode.twitchApi.SubmitFrameRaw(ModelData.capturePixels, AreaReader.flipFrame, videoResolution, length);
				} else {
					// Submit the frame through a reserved handle
					long handle = renderContext.getQueryResult(AreaDescriptor.counter * -230625209, 681473889 * ResponseValidator.updateCounter);
					frameRetCode = ScriptOpcode.twitchApi.SubmitFrame(handle, renderContext.getHandle(), AreaReader.flipFrame, videoResolution, length);
					renderContext.setTimeout(handle);
				}
				renderContext.unlock();
				// Only these two codes touch AreaReader, each storing the call's time multiplied
				// by its own constant; any other result is ignored.
				if (2072 == frameRetCode) {
					AreaReader.lastBusyTime = time * 3187006736893054785L;
				} else if (frameRetCode == 23) {
					AreaReader.lastRetryTime = time * -8642427904300125723L;
				}
			} else {
				renderContext.clearReadback();
				AreaReader.pendingFrames.clear();
			}
		}
		if (AreaReader.captureRequested) {
			// Both arrays are created together and only while capturePixels is null, so the first
			// capture fixes their size: with flipFrame set it is length * videoResolution, for
			// example 1280 * 720 = 921600 ints, otherwise the product of the two scaled counters
			// also passed to queryRange.
			if (null == ModelData.capturePixels) {
				ModelData.capturePixels = new int[AreaReader.flipFrame ? length * videoResolution : ResponseValidator.updateCounter * 681473889 * (-230625209 * AreaDescriptor.counter)];
				ObjectType.indexBuffer = new int[AreaReader.flipFrame ? (videoResolution * length) : (ResponseValidator.updateCounter * 681473889 * (AreaDescriptor.counter * -230625209))];
			}
			if (!renderContext.isReady()) {
				// Read the frame now and submit it as a raw frame
				renderContext.lock();
				renderContext.queryRange(-230625209 * AreaDescriptor.counter, 681473889 * ResponseValidator.updateCounter, ModelData.capturePixels, ObjectType.indexBuffer);
				// This path takes the rectangles, offsets and scale from AreaReader and
				// renderContext as they are now, whereas the queued path reads them back from the
				// stored ChatCheck.
				SyncScheduler.fillBlackRects(ModelData.capturePixels, AreaReader.dirtyRects, renderContext.offsetX * -986728135, -1335844601 * renderContext.offsetY, renderContext.aspectScale, 1029948577);
				int frameRetCode = ScriptOpcode.twitchApi.SubmitFrameRaw(ModelData.capturePixels, AreaReader.flipFrame, videoResolution, length);
				renderContext.unlock();
				// Emptied after use so rectangles already applied are not applied again to the
				// next capture.
				AreaReader.dirtyRects.clear();
				if (frameRetCode == 2072) {
					AreaReader.lastBusyTime = time * 3187006736893054785L;
				} else if (23 == frameRetCode) {
					AreaReader.lastRetryTime = -8642427904300125723L * time;
				}
			} else {
				// Queue the frame to be submitted later
				renderContext.queueReadback(client.tick, -230625209 * AreaDescriptor.counter, 681473889 * ResponseValidator.updateCounter);
				AreaReader.pendingFrames.add(new ChatCheck(client.tick, AreaReader.dirtyRects, renderContext.offsetX * -986728135, renderContext.offsetY * -1335844601, renderContext.aspectScale));
				// dirtyRects is replaced with a new list instead of cleared because the same list
				// object was just passed to the queued ChatCheck.
				AreaReader.dirtyRects = new LinkedList<>();
			}
			// The flag is reset on both paths, so one request produces at most one capture.
			AreaReader.captureRequested = false;
		}
	}

	/**
	 * Returns a new 52-element array on each call that lists each constant OpCode.slot1 to slot52
	 * exactly once, in a fixed non-numeric order; id is not read.
	 */
	public static OpCode[] getOrderedEntries(int id) {
		return new OpCode[]{OpCode.slot11, OpCode.slot42, OpCode.slot39, OpCode.slot16, OpCode.slot35, OpCode.slot12, OpCode.slot20, OpCode.slot24, OpCode.slot37, OpCode.slot19, OpCode.slot46, OpCode.slot40, OpCode.slot48, OpCode.slot9, OpCode.slot6, OpCode.slot18, OpCode.slot27, OpCode.slot14, OpCode.slot29, OpCode.slot10, OpCode.slot26, OpCode.slot15, OpCode.slot44, OpCode.slot51, OpCode.slot38, OpCode.slot3, OpCode.slot23, OpCode.slot31, OpCode.slot33, OpCode.slot49, OpCode.slot41, OpCode.slot47, OpCode.slot52, OpCode.slot5, OpCode.slot7, OpCode.slot21, OpCode.slot25, OpCode.slot2, OpCode.slot36, OpCode.slot32, OpCode.slot43, OpCode.slot17, OpCode.slot13, OpCode.slot30, OpCode.slot34, OpCode.slot8, OpCode.slot4, OpCode.slot50, OpCode.slot45, OpCode.slot1, OpCode.slot28, OpCode.slot22};
	}

	static final void sendOpcodeMessage(ScriptState scriptState, int i) {
		// Pops one int: intStackSize is adjusted first, and the adjusted value times a constant is
		// the index read. pushZero in IdHolder uses the same two constants for the matching push,
		// so they must change together.
		int opcode = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
		PooledNode outPkt = PacketFactory.createPacket(NodeDefinition.NODE_A, client.connection.randomPublic, -2100006796);
		// The popped opcode becomes the packet body as a short; the packet is built from
		// client.connection.randomPublic and queued on that same connection.
		outPkt.buffer.putShort(opcode, 246480329);
		client.connection.queueRequest(outPkt, -1973909618);
	}

	static final int WINDOW_SIZE = 2048;

	static final int LOG_ENTRY_SHIFT = 2;

	static final int SHIFT_SIX = 6;

	static final int SHIFT_ELEVEN = 11;

	static int[] lookupTable;

	static {
		// Only indices 1 to 511 are written below; index 0 keeps its default of 0.
		lookupTable = new int[512];
		int bits = 9;
		// Fill the table one power-of-two range at a time
		for (int level = bits - 1; level >= 0; level--) {
			int start = 1 << bits - level - 1;
			int end = 1 << bits - level;
			for (int index = start; index < end; index++) {
				// Index i in [2^k, 2^(k+1)) gets level * 64 plus ((2^(k+1) - i) * 64) >>> k, with
				// level = 8 - k. For example i = 3 lies in [2, 4), giving 448 + (64 >>> 1) = 480,
				// and i = 1 gives 512 + 64 = 576.
				lookupTable[index] = (level << 6) + (end - index << 6 >>> bits - level - 1);
			}
		}
	}

	public static boolean enabled = false;

}
