/*
 * Groups a precomputed table with three static helpers. The first helper returns a fixed ordering
 * of OpCode constants. The second hands canvas pixels to the streaming API, either at once or
 * through a queue of pending asynchronous frames. The third is a script handler that sends a
 * one-value packet. The static initializer builds distTable, whose entries combine a slot number
 * shifted left by 6 with a scaled fraction of the remaining range.
 */
package unnamed;

import java.util.LinkedList;

public class LzmaTables
{

	static final int CHANNELS = 2;

	static final int TABLE_SIZE = 2048;

	static final int SHIFT_BITS = 6;

	static int[] distTable;

	static final int PROB_BITS = 11;

	public static boolean enabled;

	/**
	 * Builds a new 52-element array on each call, in this fixed non-numeric order, so the caller's
	 * copy is never shared.
	 */
	public static OpCode[] getOpCodes(final int dummy)
	{
		try
		{
			final OpCode[] ops = new OpCode[] { OpCode.slot11, OpCode.slot42,
					OpCode.slot39, OpCode.slot16, OpCode.slot35,
					OpCode.slot12, OpCode.slot20, OpCode.slot24,
					OpCode.slot37, OpCode.slot19, OpCode.slot46,
					OpCode.slot40, OpCode.slot48, OpCode.slot9, OpCode.slot6,
					OpCode.slot18, OpCode.slot27, OpCode.slot14,
					OpCode.slot29, OpCode.slot10, OpCode.slot26,
					OpCode.slot15, OpCode.slot44, OpCode.slot51,
					OpCode.slot38, OpCode.slot3, OpCode.slot23,
					OpCode.slot31, OpCode.slot33, OpCode.slot49,
					OpCode.slot41, OpCode.slot47, OpCode.slot52,
					OpCode.slot5, OpCode.slot7, OpCode.slot21,
					OpCode.slot25, OpCode.slot2, OpCode.slot36,
					OpCode.slot32, OpCode.slot43, OpCode.slot17,
					OpCode.slot13, OpCode.slot30, OpCode.slot34,
					OpCode.slot8, OpCode.slot4, OpCode.slot50,
					OpCode.slot45, OpCode.slot1, OpCode.slot28,
					OpCode.slot22 };
			return ops;
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "jy.x(" + ')');
		}
	}

	/**
	 * Works in two phases. First, an asynchronous canvas that has a frame id is matched against
	 * the head of frameQueue and, on a match, submitted. Second, if a new frame is needed, pixels
	 * are read and submitted at once (synchronous canvas) or a frame is requested and queued for a
	 * later call (asynchronous canvas).
	 */
	public static void submitVideoFrame(final Canvas2 canvas,
			final long submitTime, final int width, final int height,
			final int dummy)
	{
		try
		{
			if (canvas.isAsync() && canvas.getFrameId() > -1)
			{
				final int seq = canvas.getFrameId();
				Factory pending = null;
				if (!ClientFlags2.frameQueue.isEmpty())
				{
					pending = (Factory) ClientFlags2.frameQueue.getFirst();
				}

				// If the queue head is missing or carries a different sequence, all outstanding
				// frames are cancelled and the queue is emptied, so no frame is submitted with
				// rects meant for another.
				if (null == pending || pending.sequence * -1777488341 != seq)
				{
					canvas.cancelFrames();
					ClientFlags2.frameQueue.clear();
				} else
				{
					ClientFlags2.frameQueue.removeFirst();
					canvas.lockFrame();
					int lastWriteTime = 0;
					int result;
					// The direct path passes a native frame handle to SubmitFrame and then
					// releases it. It is taken only when there are no pending rects, since
					// fillShadowRects draws into the copied frameBuffer.
					if (pending.pendingList.isEmpty() && canvas.hasDirectFrame())
					{
						final long handle = canvas.getFrameHandle(
								-230625209 * RangeChecker.instanceCount,
								NpcRenderer.frameCounter * 681473889);
						result = AudioSystem2.twitchApi
								.SubmitFrame(
										handle,
										canvas.getPixelFormat(),
										ClientFlags2.useDirectBuffer,
										width, height);
						canvas.releaseFrameHandle(handle);
					} else
					{
						canvas.readPixels(RangeChecker.instanceCount * -230625209,
								NpcRenderer.frameCounter * 681473889,
								ScriptState2.frameBuffer, ModelId.tempBuffer);
						CodeRegistry
								.fillShadowRects(
										ScriptState2.frameBuffer,
										pending.pendingList,
										-187948139 * pending.startIndex,
										-205476583 * pending.countLimit,
										pending.flagValue, 675147456);
						result = AudioSystem2.twitchApi.SubmitFrameRaw(
								ScriptState2.frameBuffer,
								ClientFlags2.useDirectBuffer, width, height);
					}

					canvas.unlockFrame();
					// Only result 2072 or 23 updates a timestamp field; any other result leaves
					// both fields as they were.
					if (2072 == result)
					{
						ClientFlags2.lastSubmitTime = submitTime
								* 3187006736893054785L;
					} else if (result == 23)
					{
						ClientFlags2.lastDeadlineTime = submitTime
								* -8642427904300125723L;
					}
				}
			}

			// Nothing below runs unless a frame was requested. needsFrame is cleared at the end,
			// so each request leads to one capture or one queued request.
			if (!ClientFlags2.needsFrame)
			{
				return;
			}

			// Both buffers are allocated once, sized width * height when useDirectBuffer is set
			// and from the canvas dimensions otherwise; later calls reuse them at that size.
			if (null == ScriptState2.frameBuffer)
			{
				ScriptState2.frameBuffer = new int[ClientFlags2.useDirectBuffer ? height
						* width
						: 681473889 * NpcRenderer.frameCounter
								* (-230625209 * RangeChecker.instanceCount)];
				ModelId.tempBuffer = new int[ClientFlags2.useDirectBuffer ? width
						* height
						: NpcRenderer.frameCounter
								* 681473889
								* (RangeChecker.instanceCount * -230625209)];
			}

			// A synchronous canvas reads, draws the rects, submits and clears queuedFrames in one
			// pass. An asynchronous canvas moves the current queuedFrames list into a Factory and
			// gets a fresh list, so the rects stay with the frame they were queued for.
			if (!canvas.isAsync())
			{
				canvas.lockFrame();
				canvas.readPixels(-230625209 * RangeChecker.instanceCount,
						681473889 * NpcRenderer.frameCounter,
						ScriptState2.frameBuffer, ModelId.tempBuffer);
				CodeRegistry.fillShadowRects(ScriptState2.frameBuffer,
						ClientFlags2.queuedFrames, canvas.offsetX
								* -986728135, -1335844601 * canvas.offsetY,
						canvas.aspectScale, 1029948577);
				final int result = AudioSystem2.twitchApi.SubmitFrameRaw(
						ScriptState2.frameBuffer,
						ClientFlags2.useDirectBuffer, width, height);
				canvas.unlockFrame();
				ClientFlags2.queuedFrames.clear();
				if (result == 2072)
				{
					ClientFlags2.lastSubmitTime = submitTime
							* 3187006736893054785L;
				} else if (23 == result)
				{
					ClientFlags2.lastDeadlineTime = -8642427904300125723L
							* submitTime;
				}
			} else
			{
				canvas.requestFrame(client.frameSequence,
						RangeChecker.instanceCount * -230625209,
						NpcRenderer.frameCounter * 681473889);
				ClientFlags2.frameQueue.add(new Factory(client.frameSequence,
						ClientFlags2.queuedFrames, canvas.offsetX
								* -986728135, canvas.offsetY * -1335844601,
						canvas.aspectScale));
				ClientFlags2.queuedFrames = new LinkedList<>();
			}

			ClientFlags2.needsFrame = false;
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "jy.d(" + ')');
		}
	}

	// Fills indices 1..511 with entries built from the bit position and remaining range.
	static
	{
		// Index 0 is never assigned and stays 0.
		distTable = new int[512];
		final int totalBits = 9;

		// Example: slot 8 covers only idx 1 (start 1, end 2), giving 512 + 64 = 576. Slot 0 covers
		// idx 256 to 511: idx 256 gives 0 + (256 << 6 >>> 8) = 64, and idx 511 gives 64 >>> 8 = 0.
		for (int slot = totalBits - 1; slot >= 0; --slot)
		{
			final int start = 1 << totalBits - slot - 1;
			final int end = 1 << totalBits - slot;

			for (int idx = start; idx < end; ++idx)
			{
				distTable[idx] = (slot << 6)
						+ (end - idx << 6 >>> totalBits - slot - 1);
			}
		}

	}

	static final void runVm(final ScriptState state, final int dummy)
	{
		try
		{
			// The value read from the int stack becomes the only payload of an opcode76 packet,
			// built with the connection's cipher and sent at once.
			final int vmId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			final OutgoingPacket pkt = PacketFactory
					.createLoadTask(MenuAction.opcode76,
							client.connection.cipher, -2100006796);
			pkt.buffer.writeValue(vmId, 246480329);
			client.connection.send(pkt, -1973909618);
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "jy.vm(" + ')');
		}
	}
}
