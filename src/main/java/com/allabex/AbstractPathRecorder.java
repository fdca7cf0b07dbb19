/*
 * Records pointer path entries in a ring and turns them into outgoing packets that carry each
 * movement as a delta, sized by distance and time. Callers link entries in, and the batched send
 * walks the ring, unlinks each entry, drops repeats of the last sent position and writes the rest
 * in one of four encodings. Between calls it keeps the last entry time, last send time and last
 * sent position, all stored encoded, and the reset methods clear the ring and restore their
 * starting values. Subclasses decide when to flush, which packet to allocate, the extra bytes per
 * entry and the batch limit.
 */
package com.allabex;

import java.util.Iterator;

public abstract class AbstractPathRecorder {

	// Fields hold encoded values; each read multiplies by the matching decoder.
	NodeRing2 entries = new NodeRing2();
	/**
	 * Time of the previous entry seen by the delay readers; a decoded value of -1 makes them
	 * return their cap instead of a difference.
	 */
	long lastEntryTime;
	/**
	 * Time of the last entry written to a batch, used to work out each entry's time step and
	 * remainder.
	 */
	long lastSendTime;
	/**
	 * Last sent x and y, encoded; an entry at this exact position is skipped rather than sent
	 * again.
	 */
	int lastX;
	int lastY;
	static CachedNode cachedNode;

	/**
	 * Sets the same starting encoded values that the reset methods restore.
	 */
	AbstractPathRecorder() {
		this.lastEntryTime = -3504737477771630695L;
		this.lastSendTime = -3975427360707177701L;
		this.lastX = 1327712097;
		this.lastY = 2050495225;
	}

	/**
	 * Empties the ring and restores the constructor's values, so the next batch is not measured
	 * against old positions or times.
	 */
	void resetState() {
		this.entries.unlinkAll(666275325);
		this.lastEntryTime = -3504737477771630695L;
		this.lastSendTime = -3975427360707177701L;
		this.lastX = 1327712097;
		this.lastY = 2050495225;
	}

	void resetTracking() {
		this.entries.unlinkAll(666275325);
		this.lastEntryTime = -3504737477771630695L;
		this.lastSendTime = -3975427360707177701L;
		this.lastX = 1327712097;
		this.lastY = 2050495225;
	}

	/**
	 * Same steps as resetState; the byte argument is not read.
	 */
	void resetStateAlt(byte b0) {
		this.entries.unlinkAll(666275325);
		this.lastEntryTime = -3504737477771630695L;
		this.lastSendTime = -3975427360707177701L;
		this.lastX = 1327712097;
		this.lastY = 2050495225;
	}

	/**
	 * Each add variant links the entry at the ring's first slot and differs only in the byte
	 * passed through.
	 */
	void addEntryDelayed(PacketReader pathentry) {
		this.entries.linkFirst(pathentry, (byte) -96);
	}

	void addEntry(PacketReader pathentry) {
		this.entries.linkFirst(pathentry, (byte) -47);
	}

	void addEntryIndexed(PacketReader pathentry, int i) {
		this.entries.linkFirst(pathentry, (byte) -66);
	}

	void addEntryQuiet(PacketReader pathentry) {
		this.entries.linkFirst(pathentry, (byte) -74);
	}

	/**
	 * Returns milliseconds since the previous entry, capped at i; for example, a previous time of
	 * 1000, an entry time of 1250 and i of 65535 give 250. The third argument is not read.
	 */
	int readDelay(PacketReader pathentry, int i, int dummy) {
		long elapsed;
		if (-1L == -6933357241445514409L * this.lastEntryTime)
			elapsed = (long) i;
		else {
			elapsed = (pathentry.readLongSized((byte) -117)
					- -6933357241445514409L * this.lastEntryTime);
			if (elapsed > (long) i)
				elapsed = (long) i;
		}
		// Stores this entry's time, encoded, so the next call measures from it.
		this.lastEntryTime = 3504737477771630695L * pathentry.readLongSized((byte) -124);
		return (int) elapsed;
	}

	int elapsedSinceLast(PacketReader pathentry, int i) {
		long elapsed;
		if (-1L == -6933357241445514409L * this.lastEntryTime)
			elapsed = (long) i;
		else {
			elapsed = (pathentry.readLongSized((byte) -51)
					- -6933357241445514409L * this.lastEntryTime);
			if (elapsed > (long) i)
				elapsed = (long) i;
		}
		this.lastEntryTime = 3504737477771630695L * pathentry.readLongSized((byte) -20);
		return (int) elapsed;
	}

	int elapsedSinceLastAlt(PacketReader pathentry, int i) {
		long elapsed;
		if (-1L == -6933357241445514409L * this.lastEntryTime)
			elapsed = (long) i;
		else {
			elapsed = (pathentry.readLongSized((byte) -116)
					- -6933357241445514409L * this.lastEntryTime);
			if (elapsed > (long) i)
				elapsed = (long) i;
		}
		this.lastEntryTime = 3504737477771630695L * pathentry.readLongSized((byte) -21);
		return (int) elapsed;
	}

	int elapsedSinceLastB(PacketReader pathentry, int i) {
		long elapsed;
		if (-1L == -6933357241445514409L * this.lastEntryTime)
			elapsed = (long) i;
		else {
			elapsed = (pathentry.readLongSized((byte) -58)
					- -6933357241445514409L * this.lastEntryTime);
			if (elapsed > (long) i)
				elapsed = (long) i;
		}
		this.lastEntryTime = 3504737477771630695L * pathentry.readLongSized((byte) -15);
		return (int) elapsed;
	}

	int elapsedSinceLastC(PacketReader pathentry, int i) {
		long elapsed;
		if (-1L == -6933357241445514409L * this.lastEntryTime)
			elapsed = (long) i;
		else {
			elapsed = (pathentry.readLongSized((byte) -45)
					- -6933357241445514409L * this.lastEntryTime);
			if (elapsed > (long) i)
				elapsed = (long) i;
		}
		this.lastEntryTime = 3504737477771630695L * pathentry.readLongSized((byte) -112);
		return (int) elapsed;
	}

	int elapsedSinceLastD(PacketReader pathentry, int i) {
		long elapsed;
		if (-1L == -6933357241445514409L * this.lastEntryTime)
			elapsed = (long) i;
		else {
			elapsed = (pathentry.readLongSized((byte) -14)
					- -6933357241445514409L * this.lastEntryTime);
			if (elapsed > (long) i)
				elapsed = (long) i;
		}
		this.lastEntryTime = 3504737477771630695L * pathentry.readLongSized((byte) -70);
		return (int) elapsed;
	}

	/**
	 * Fills one packet with as many changed positions as fit, then hands it to the connection; no
	 * packet is made when every entry repeats the last position.
	 */
	void sendBatchedPath(byte b0) {
		if (canFlush(2058809262)) {
			PooledNode packet = null;
			int i = 0;
			int remainderSum = 0;
			int count = 0;
			Iterator iterator = this.entries.iterator();
			while (iterator.hasNext()) {
				PacketReader pathentry = (PacketReader) iterator.next();
				// Stops once the bytes written since i reach 252 minus 6 minus the batch limit;
				// with a limit of 1 that is 245 bytes, and remaining entries stay linked for a
				// later call.
				if ((null != packet)
						&& (512274307 * (packet.buffer.position)
								- i >= 252 - (6 + getBatchLimit(560718740))))
					break;
				pathentry.unlink(-2126671915);
				// Coordinates are clamped to -1..65534 so each fits in 16 bits; -1 is kept apart,
				// and the wide forms write Integer.MIN_VALUE for it instead of packing.
				int y = pathentry.readBits(301036832);
				if (y < -1)
					y = -1;
				else if (y > 65534)
					y = 65534;
				int x = pathentry.readShortSized((byte) -127);
				if (x < -1)
					x = -1;
				else if (x > 65534)
					x = 65534;
				if (-703700129 * this.lastX == x
						&& -2006323017 * this.lastY == y)
					pathentry.skipBytes((byte) 1);
				else {
					// The packet is created only on the first changed entry, and count is
					// incremented on the same path, so count is at least 1 when the trailer
					// divides by it.
					if (packet == null) {
						packet = allocatePacket(67260741);
						// Writes a placeholder byte and records position i; the two bytes at i are
						// filled in after the loop.
						packet.buffer.putByteRaw(0, -2123668421);
						i = 512274307 * (packet.buffer.position);
						(packet.buffer.position) -= 1175540138;
						remainderSum = 0;
						count = 0;
					}
					int dx;
					int dy;
					int dt;
					// Time is sent in 20 ms steps and the leftovers are summed; for example, 130
					// ms gives dt 6 and adds 10 to remainderSum.
					if (-1L != lastSendTime * 7828960145559122157L) {
						dx = x - -703700129 * this.lastX;
						dy = y - -2006323017 * this.lastY;
						dt = (int) ((pathentry.readLongSized((byte) -107)
								- (7828960145559122157L * this.lastSendTime))
								/ 20L);
						remainderSum += (pathentry.readLongSized((byte) -96)
								- this.lastSendTime * 7828960145559122157L) % 20L;
					} else {
						// With no decoded send time the position is sent as absolute, and dt of
						// Integer.MAX_VALUE forces the widest form.
						dx = x;
						dy = y;
						dt = Integer.MAX_VALUE;
					}
					// Updated before encoding; dx and dy already hold the deltas from the old
					// values.
					this.lastX = x * -1327712097;
					this.lastY = y * -2050495225;
					// Small steps fit in one short: time, then x, then y.
					if (dt < 8 && dx >= -32 && dx <= 31
							&& dy >= -32 && dy <= 31) {
						// Packs dt<<12, (dx+32)<<6 and dy+32 into one short below 32768; for
						// example, dt 3, dx -2 and dy 5 give 12288+1920+37 = 14245.
						dx += 32;
						dy += 32;
						packet.buffer
								.putShort((dx << 6) + (dt << 12) + dy,
										1266006906);
					} else if (dt < 32 && dx >= -128 && dx <= 127
							&& dy >= -128 && dy <= 127) {
						// A lead byte of 128..159 marks this form, followed by (dx+128)<<8 plus
						// dy+128.
						dx += 128;
						dy += 128;
						packet.buffer.putByteRaw(dt + 128,
								-1371495894);
						packet.buffer.putShort(dy
								+ (dx << 8), 187513746);
					} else if (dt < 32) {
						// A lead byte of 192..223 marks a time step under 32 with a long jump,
						// followed by the absolute position.
						packet.buffer.putByteRaw(dt + 192,
								-1578203633);
						if (-1 != x && -1 != y)
							packet.buffer.putInt(x
									| y << 16, 2097543419);
						else
							packet.buffer.putInt(-2147483648,
									2057039489);
					} else {
						// A lead short starting at 0xE000 marks the widest form; dt keeps only its
						// low 13 bits, so the first-entry value becomes 0x1fff.
						packet.buffer.putShort
								((dt & 0x1fff) + 57344, -326680184);
						if (x != -1 && y != -1)
							packet.buffer.putInt(x
									| y << 16, 2132825042);
						else
							packet.buffer.putInt(-2147483648,
									2069668809);
					}
					count++;
					writeEntry(packet.buffer, pathentry, -1604401438);
					this.lastSendTime
						= 3975427360707177701L * pathentry.readLongSized((byte) -49);
					pathentry.skipBytes((byte) 1);
				}
			}
			if (null != packet) {
				// putByteAt takes the number of bytes written since i; then the average and the
				// leftover of the 20 ms remainders go into the two bytes at i, and the position
				// returns to the end.
				packet.buffer.putByteAt
				 (512274307 * (packet.buffer.position) - i,
					  901832460);
				int end = 512274307 * (packet.buffer.position);
				(packet.buffer.position) = 1559713579 * i;
				packet.buffer.putByteRaw(remainderSum / count,
													  -1799761270);
				packet.buffer.putByteRaw(remainderSum % count,
													  -1081123520);
				(packet.buffer.position) = 1559713579 * end;
				client.connection.queueRequest(packet, 618117920);
			}
		}
		// Runs whether or not a batch was sent this call.
		sendNextUpdate(593541249);
	}

	/**
	 * Same steps and encodings as sendBatchedPath, with no argument.
	 */
	void sendBatchedPathAlt() {
		if (canFlush(2119935719)) {
			PooledNode packet = null;
			int i = 0;
			int remainderSum = 0;
			int count = 0;
			Iterator iterator = this.entries.iterator();
			while (iterator.hasNext()) {
				PacketReader pathentry = (PacketReader) iterator.next();
				if ((null != packet)
						&& (512274307 * (packet.buffer.position)
								- i >= 252 - (6 + getBatchLimit(1276866467))))
					break;
				pathentry.unlink(-2077584442);
				int y = pathentry.readBits(-185975347);
				if (y < -1)
					y = -1;
				else if (y > 65534)
					y = 65534;
				int x = pathentry.readShortSized((byte) -96);
				if (x < -1)
					x = -1;
				else if (x > 65534)
					x = 65534;
				if (-703700129 * this.lastX == x
						&& -2006323017 * this.lastY == y)
					pathentry.skipBytes((byte) 1);
				else {
					if (packet == null) {
						packet = allocatePacket(1026459374);
						packet.buffer.putByteRaw(0, -1476217662);
						i = 512274307 * (packet.buffer.position);
						(packet.buffer.position) -= 1175540138;
						remainderSum = 0;
						count = 0;
					}
					int dx;
					int dy;
					int dt;
					if (-1L != lastSendTime * 7828960145559122157L) {
						dx = x - -703700129 * this.lastX;
						dy = y - -2006323017 * this.lastY;
						dt = (int) ((pathentry.readLongSized((byte) -70)
								- (7828960145559122157L * this.lastSendTime))
								/ 20L);
						remainderSum += (pathentry.readLongSized((byte) -12)
								- this.lastSendTime * 7828960145559122157L) % 20L;
					} else {
						dx = x;
						dy = y;
						dt = Integer.MAX_VALUE;
					}
					this.lastX = x * -1327712097;
					this.lastY = y * -2050495225;
					// Small steps fit in one short: time, then x, then y.
					if (dt < 8 && dx >= -32 && dx <= 31
							&& dy >= -32 && dy <= 31) {
						dx += 32;
						dy += 32;
						packet.buffer
								.putShort((dx << 6) + (dt << 12) + dy,
										-1826817103);
					} else if (dt < 32 && dx >= -128 && dx <= 127
							   && dy >= -128 && dy <= 127) {
						dx += 128;
						dy += 128;
						packet.buffer.putByteRaw(dt + 128,
															  -1941485452);
						packet.buffer.putShort(dy
								+ (dx << 8), -1454673675);
					} else if (dt < 32) {
						packet.buffer.putByteRaw(dt + 192,
															  -897217539);
						if (-1 != x && -1 != y)
							packet.buffer.putInt(x
									| y << 16, 2116973760);
						else
							packet.buffer.putInt(-2147483648,
									2068044317);
					} else {
						packet.buffer.putShort
							((dt & 0x1fff) + 57344, -215004468);
						if (x != -1 && y != -1)
							packet.buffer.putInt(x
									| y << 16, 2136019418);
						else
							packet.buffer.putInt
								(-2147483648, 2050408859);
					}
					count++;
					writeEntry(packet.buffer, pathentry, 494433009);
					this.lastSendTime
						= 3975427360707177701L * pathentry.readLongSized((byte) -18);
					pathentry.skipBytes((byte) 1);
				}
			}
			if (null != packet) {
				packet.buffer.putByteAt
				 (512274307 * (packet.buffer.position) - i,
					  1292064281);
				int end = 512274307 * (packet.buffer.position);
				(packet.buffer.position) = 1559713579 * i;
				packet.buffer.putByteRaw(remainderSum / count,
													  -1140049629);
				packet.buffer.putByteRaw(remainderSum % count,
													  -1329374777);
				(packet.buffer.position) = 1559713579 * end;
				client.connection.queueRequest(packet, -728874550);
			}
		}
		sendNextUpdate(-306665940);
	}

	abstract boolean hasPending();

	abstract int getWeightA();

	abstract int getWeightB();

	abstract int getWeightC();

	abstract int getWeightD();

	abstract boolean canFlush(int i);

	abstract boolean canFlushAlt();

	abstract void sendNextUpdate(int i);

	abstract void sendPending();

	abstract void sendPendingAlt();

	abstract void writeFirstEntry(Buffer bytebuffer, PacketReader pathentry);

	abstract void writeEntry(Buffer bytebuffer, PacketReader pathentry,
			int i);

	/**
	 * Subtracted, together with 6, from 252 to give the byte budget of a batch.
	 */
	abstract int getBatchLimit(int i);

	abstract PooledNode newPacketBuffer();

	abstract PooledNode newPacketBufferB();

	abstract PooledNode newPacketBufferC();

	abstract PooledNode allocatePacket(int i);

	/**
	 * Grows the stack size first, then writes the decoded session id into the slot just below the
	 * new size; the int argument is not read.
	 */
	static final void
	pushClientCounter(ScriptState scriptstate, int i) {
		scriptstate.intStack[((scriptstate.intStackSize += 1573196861)
							   * -177921259 - 1)]
		 = -318514223 * (client.sessionId);
	}

	/**
	 * Pushes the constant 100 the same way.
	 */
	static final void pushMaxValue(ScriptState scriptstate, int i) {
		scriptstate.intStack[((scriptstate.intStackSize += 1573196861)
							   * -177921259 - 1)]
		 = 100;
	}

	/**
	 * Calls refresh unless the service type is serviceType5.
	 */
	static void resetIfNotIdle(int i) {
		if (SetupLauncher.serviceType != ServiceType.serviceType5)
			TwitchHolder.instance.refresh(1385918657);
	}

	/**
	 * Pushes the result of CollectionUtil.count onto the script int stack.
	 */
	static void pushTimerValue(ScriptState scriptstate, int i) {
		(scriptstate.intStack
		 [((scriptstate.intStackSize += 1573196861) * -177921259 - 1)])
			= CollectionUtil.count(2109662026);
	}
}
