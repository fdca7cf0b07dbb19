/*
 * Pings one host over and over on a loop. setHost resolves a name to an InetAddress and resets the
 * stored result. run, pingLoop and the poll loops call pingOnce until stop, halt or cancel clears
 * the volatile running flag. pingOnce sends one jaclib ping to the first four address bytes with
 * 10000L as the last argument, stores the result multiplied by a constant in the volatile
 * lastPing, and then calls LinkNode2.pumpTicks(1000L). The running flag and lastPing are shared
 * between the loop thread and callers, and address is written by setHost and read by pingOnce.
 */
package unnamed;

import jaclib.ping.Ping;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostPinger implements Runnable {

	/**
	 * The ping loops keep going while this is set.
	 */
	volatile boolean running = true;

	/**
	 * The resolved {@link java.net.InetAddress} for the host being pinged.
	 */
	InetAddress address;

	/**
	 * The encoded result of the last ping.
	 */
	volatile long lastPing = -9066667251639349565L;

	/**
	 * The host to ping.
	 */
	String hostname;

	/**
	 * Creates a new pinger.
	 */
	HostPinger() {
	}

	/**
	 * Stops the ping loop.
	 */
	void stop(int check) {
		try {
			// Takes effect at the next check of running in whichever loop is active. A pingOnce
			// already in progress finishes first, including its pumpTicks call.
			this.running = false;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("x.u(").append(')').toString());
		}
	}

	/**
	 * Sets the host to ping.
	 *
	 * @param type The host to ping.
	 */
	void setHost(String type, short check) {
		try {
			this.hostname = type;
			// Address and result are cleared before resolving. If the name is null or cannot be
			// resolved, pingOnce skips pinging and the result keeps the reset value.
			this.address = null;
			// Uses the same constant as the field initialiser, so a newly set host reads the same
			// as a new pinger until a ping succeeds.
			this.lastPing = -9066667251639349565L;
			if (null != this.hostname) {
				try {
					// getByName may block while a name lookup runs, which stalls the caller of
					// setHost.
					this.address = InetAddress.getByName(this.hostname);
				} catch (UnknownHostException ignored) {
					// Returning here leaves address null, and pingOnce treats a null address as
					// nothing to ping.
					return;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("x.x(").append(')').toString());
		}

	}

	/**
	 * Gets the last ping result.
	 *
	 * @return The last ping result.
	 */
	long getLastPing(int check) {
		try {
			// Multiplies by a second constant on read. getPingResult computes the same value
			// without the exception wrapping.
			return this.lastPing * 5413597987019943445L;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("x.i(").append(')').toString());
		}
	}

	/**
	 * Pings until stopped.
	 */
	public void pingLoop() {
		// run, pingLoop and the three poll loops share this body and differ only in the argument
		// passed to pingOnce.
		while (this.running) {
			this.pingOnce(-1601883176);
		}

	}

	@Override
	public void run() {
		try {
			while (this.running) {
				this.pingOnce(-1742280500);
			}
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("x.run(").append(')').toString());
		}
	}

	/**
	 * Pings the host once, then waits.
	 */
	void pingOnce(int check) {
		try {
			// Address is null when no host is set or resolution failed, and then only pumpTicks
			// runs that round.
			if (this.address != null) {
				try {
					// For an IPv6 address getAddress returns 16 bytes, but only the first four are
					// passed on.
					byte[] ip = this.address.getAddress();
					// If the ping throws, the Throwable is swallowed and lastPing keeps its
					// previous value.
					this.lastPing = Ping.x(ip[0], ip[1], ip[2], ip[3], 10000L) * 9066667251639349565L;
				} catch (Throwable ignored) {
				}
			}

			// Runs whether or not a ping was sent, so every round ends with this call.
			LinkNode2.pumpTicks(1000L);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("x.h(").append(')').toString());
		}
	}

	void halt() {
		this.running = false;
	}

	void cancel() {
		this.running = false;
	}

	long getPingResult() {
		return this.lastPing * 5413597987019943445L;
	}

	public void pollLoopA() {
		while (this.running) {
			this.pingOnce(-1688634008);
		}

	}

	public void pollLoopB() {
		while (this.running) {
			this.pingOnce(-1729933816);
		}

	}

	public void pollLoopC() {
		while (this.running) {
			this.pingOnce(-2025965628);
		}

	}

	public static void clearFlag(byte check) {
		try {
			// Changes flagState only when 70420353 times its current value equals 100, and
			// otherwise leaves it alone.
			if (100 != 70420353 * ClientConfig.flagState) {
				return;
			}
			ClientConfig.flagState = -1882445454;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("x.s(").append(')').toString());
		}
	}

	/**
	 * Pops two strings and sends them in a {@link ScriptOpcode2#opcode16} packet.
	 */
	static final void sendNamedMessage(ScriptState state, int check) {
		try {
			// The first pop yields the recipient and the second the message below it, so a script
			// must push the message first.
			state.stringSp -= 489510131;
			String recipient = (String) state.stringStack[state.stringSp * 717743163];
			state.stringSp -= 489510131;
			String message = (String) state.stringStack[state.stringSp * 717743163];
			RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode16, client.connection.seed, -566835561);
			// The length field is the sum of paddedLength for both strings, and it is written
			// before the two C strings it covers.
			packet.buffer.writeShort(ClassInstanceFactory.paddedLength(recipient, 680172467) + ClassInstanceFactory.paddedLength(message, 652741098), 1942460769);
			packet.buffer.writeCString(recipient, 526938558);
			packet.buffer.writeCString(message, 310472921);
			// Sends on client.connection, whose seed was also used when the packet was created.
			client.connection.sendPacket(packet, -911232523);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("x.zf(").append(')').toString());
		}
	}

	static final void pushLookup(ScriptState state, int check) {
		try {
			state.intSp -= 1573196861;
			// Pops one int and pushes ColorFormat.format of it onto the string stack, so each
			// stack moves by one in opposite directions.
			int id = state.intStack[state.intSp * -177921259];
			state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = ColorFormat.format(id, 1935915058);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("x.aea(").append(')').toString());
		}
	}

	static final void pushRegionLookup(ScriptState state, int check) {
		try {
			int location;
			Command renderer;
			state.intSp -= 1573196861;
			location = state.intStack[state.intSp * -177921259];
			renderer = BufferPool.getRenderer(-76491322);
			// Both failure paths, a missing renderer and a failed tryTouchAt, push -1 twice, so
			// exactly two ints are pushed in every case.
			if (renderer != null) {
				// Location packs two 14-bit fields. For location 49157, which is 3 << 14 | 5,
				// tryTouchAt receives 3 and then 5.
				if (renderer.tryTouchAt(location >> 14 & 0x3fff, location & 0x3fff, GameClock.coords, -669681808)) {
					// On success, elements 1 and 2 of GameClock.coords, the array passed to
					// tryTouchAt, are pushed in that order.
					state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = GameClock.coords[1];
					state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = GameClock.coords[2];
				} else {
					state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
					state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
				}
			} else {
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
			}
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("x.akb(").append(')').toString());
		}
	}

	static final void pushWorldId(ScriptState state, int check) {
		try {
			state.intSp += 1573196861;
			state.intStack[-177921259 * state.intSp - 1] = ClientHub.pendingBuffer.timer.getTicks(-1969239763);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("x.aud(").append(')').toString());
		}
	}

	public static TextAlignment[] getKinds(int check) {
		try {
			// Builds a new array on each call, holding START, CENTER and END in that order.
			return new TextAlignment[] { TextAlignment.START, TextAlignment.CENTER, TextAlignment.END, };
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("x.x(").append(')').toString());
		}
	}

	static void configureSlot(int slot, int value, int id) {
		try {
			// Looks up the cached node for this slot under type 15, marks it dirty, and then
			// stores the value scaled by 1884626057.
			CachedNode node = TextAlignment.lookupCached(15, slot);
			node.markDirty((short) 256);
			node.value = 1884626057 * value;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("x.ak(").append(')').toString());
		}
	}

	static final void pushClientValues(ScriptState state, int check) {
		try {
			state.intSp += 1573196861;
			// Pushes width and then height, which leaves height on top.
			state.intStack[-177921259 * state.intSp - 1] = client.width * 134163287;
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 1413071943 * client.height;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("x.apq(").append(')').toString());
		}
	}

}
