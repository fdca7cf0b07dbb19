/*
 * Glue routines for client start-up and per-frame work. Each body is wrapped so a RuntimeException
 * is rethrown through ModeKind.wrapException with a short location tag. The methods are: a
 * one-time release of the current game state's location lists, storing the applet and host, a
 * per-axis steering step that moves a position toward a target, writing a packet to the network
 * stream, lazily starting and flushing the loader worker, and building a chat packet.
 */
package unnamed;

import java.applet.Applet;

public class ClientBootstrap {

	static boolean initialized = false;

	/**
	 * Always throws Error, which the RuntimeException handler does not catch, so this constructor
	 * never returns an instance.
	 */
	ClientBootstrap() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aj.<init>(" + ')');
		}
	}

	/**
	 * Runs its body at most once per class load, because the static flag short-circuits later
	 * calls.
	 */
	public static void loadClientResources() {
		if (initialized) {
			return;
		}
		OpcodeType.releaseLocations(client.gameState.getCurrent(-1572793559).locations, 299021714);
		// extraLocations may be null, while locations is passed on without a check.
		if (client.gameState.getCurrent(-1669317760).extraLocations != null) {
			OpcodeType.releaseLocations(client.gameState.getCurrent(-1775582105).extraLocations, 501288666);
		}
		// The flag is set only after both releases, so if either release throws, the next call
		// tries again.
		initialized = true;
	}

	/**
	 * Stores the applet and host in AppletContext's static fields, where other code reads them.
	 */
	public static void setAppletAndHost(Applet applet, String string, int dummy) {
		try {
			AppletContext.applet = applet;
			AppletContext.host = string;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aj.x(" + ')');
		}
	}

	/**
	 * Steers position toward targetPosition one step of timestep, changing position and velocity
	 * in place. Each axis brakes when the distance needed to stop exceeds the distance left;
	 * otherwise it accelerates, capped at maxSpeed. Distances beyond maxGravityDist and small
	 * leftovers under settleThreshold snap straight to the target.
	 */
	public static void moveWithCollision(float timestep, Bounds position, Bounds targetPosition, Bounds velocity, Bounds acceleration, Bounds maxSpeed, float gravityFactor, float maxStep, float maxGravityDist, float settleThreshold, short dummy) {
		try {
			if (targetPosition.equalTo(position)) {
				return;
			}
			Bounds displacement = Bounds.subtract(targetPosition, position);
			float gravityDist = displacement.length();
			// With a positive gravityFactor, acceleration grows with the remaining distance:
			// maxStep * dist / gravityFactor. For example, dist 10, gravityFactor 5 and maxStep 2
			// scale it by 4.
			if (gravityFactor > 0.0F) {
				acceleration = Bounds.copyOf(acceleration);
				acceleration.scale(maxStep * (gravityDist / gravityFactor));
			}
			// An infinite y acceleration, a NaN y position or a distance past maxGravityDist skips
			// steering and jumps to the target with zero velocity.
			if (Float.POSITIVE_INFINITY == acceleration.y || Float.isNaN(position.y) || gravityDist > maxGravityDist) {
				position.set(targetPosition);
				velocity.setZero();
			} else {
				Bounds absVelocity = Bounds.copyOf(velocity);
				absVelocity.absolute();
				// distance needed to brake to a stop: v * (v / a) / 2
				Bounds stoppingDistance = Bounds.multiply(absVelocity, Bounds.divide(absVelocity, acceleration));
				stoppingDistance.scale(0.5F);
				Bounds out = Bounds.copyOf(velocity);
				Bounds absDisplacement = Bounds.copyOf(displacement);
				absDisplacement.absolute();
				// Example: |v| = 4 and a = 2 give a stopping distance of 4 * (4/2) * 0.5 = 4. With
				// 3 left on a positive axis this brakes: out = 4 - 2 * timestep, floored at 0 so
				// braking never reverses direction.
				if (stoppingDistance.y > absDisplacement.y) {
					if (displacement.y < 0.0F) {
						out.y += acceleration.y * timestep;
						if (out.y > 0.0F) {
							out.y = 0.0F;
						}
					} else {
						out.y -= acceleration.y * timestep;
						if (out.y < 0.0F) {
							out.y = 0.0F;
						}
					}
				} else if (absVelocity.y < maxSpeed.y) {
					if (displacement.y < 0.0F) {
						out.y -= acceleration.y * timestep;
						if (out.y < -maxSpeed.y) {
							out.y = -maxSpeed.y;
						}
					} else {
						out.y += acceleration.y * timestep;
						if (out.y > maxSpeed.y) {
							out.y = maxSpeed.y;
						}
					}
				}
				if (stoppingDistance.x > absDisplacement.x) {
					if (displacement.x < 0.0F) {
						out.x += acceleration.x * timestep;
						if (out.x > 0.0F) {
							out.x = 0.0F;
						}
					} else {
						out.x -= acceleration.x * timestep;
						if (out.x < 0.0F) {
							out.x = 0.0F;
						}
					}
				} else if (absVelocity.x < maxSpeed.x) {
					if (displacement.x < 0.0F) {
						out.x -= acceleration.x * timestep;
						if (out.x < -maxSpeed.x) {
							out.x = -maxSpeed.x;
						}
					} else {
						out.x += acceleration.x * timestep;
						if (out.x > maxSpeed.x) {
							out.x = maxSpeed.x;
						}
					}
				}
				if (stoppingDistance.z > absDisplacement.z) {
					if (displacement.z < 0.0F) {
						out.z += acceleration.z * timestep;
						if (out.z > 0.0F) {
							out.z = 0.0F;
						}
					} else {
						out.z -= acceleration.z * timestep;
						if (out.z < 0.0F) {
							out.z = 0.0F;
						}
					}
				} else if (absVelocity.z < maxSpeed.z) {
					if (displacement.z < 0.0F) {
						out.z -= acceleration.z * timestep;
						if (out.z < -maxSpeed.z) {
							out.z = -maxSpeed.z;
						}
					} else {
						out.z += acceleration.z * timestep;
						if (out.z > maxSpeed.z) {
							out.z = maxSpeed.z;
						}
					}
				}
				// The new velocity is blended toward the per-axis result with factor 0.8 rather
				// than replaced outright.
				velocity.interpolate(out, 0.8f);
				// Both the remaining distance and the blended speed must be under settleThreshold
				// before snapping. Otherwise the position advances by velocity * timestep.
				if (gravityDist < settleThreshold && velocity.length() < settleThreshold) {
					position.set(targetPosition);
					velocity.setZero();
				} else {
					position.add(Bounds.scaled(velocity, timestep));
				}
				absVelocity.release();
				out.release();
				absDisplacement.release();
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aj.x(" + ')');
		}
	}

	/**
	 * Seeks the stream to offset 0 and writes packetLength bytes of buffer.data. Any exception
	 * from seek or write is swallowed, so a failed write goes unreported and the caller continues.
	 */
	static void sendPacket(BufferReader buffer, int packetLength, int dummy) {
		try {
			if (NetworkState.stream != null) {
				try {
					NetworkState.stream.seek(0L);
					NetworkState.stream.write(buffer.data, packetLength, 24, 1511251455);
				} catch (Exception ignored) {
					;
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aj.b(" + ')');
		}
	}

	/**
	 * Starts the worker on first use and relies on startWorker to assign ClientLoader.worker
	 * before the flush call.
	 */
	public static void flushStream(boolean flush, byte dummy) {
		try {
			if (ClientLoader.worker == null) {
				SlotCommandHandler.startWorker(845991667);
			}
			if (flush) {
				ClientLoader.worker.flush((byte) 1);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aj.e(" + ')');
		}
	}

	/**
	 * Builds and queues a chat packet on the current connection.
	 */
	public static final void sendChatMessage(String opcode, String message, int messagemodicon) {
		try {
			AutoCloseableIterator connection = Login.getConnection(-897428748);
			RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.chatMessage, connection.targetCount, -677102089);
			// Truncation happens before the size is computed, so the written size matches the
			// strings actually sent. A 45-character message is cut to its first 30.
			if (message.length() > 30) {
				message = message.substring(0, 30);
			}
			// The size field is written first and equals the sum of both padded string lengths.
			// After it come the message, then the opcode string, and the order must match what the
			// receiver reads.
			packet.buffer.writeSize(ClassInstanceFactory.paddedLength(opcode, 1671623222) + ClassInstanceFactory.paddedLength(message, 1255505977), -1474532625);
			packet.buffer.writeString(message, 54675443);
			packet.buffer.writeString(opcode, 413666544);
			connection.accountSlot(packet, 376613055);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aj.lt(" + ')');
		}
	}
}
