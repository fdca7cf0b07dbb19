/*
 * Coord stores a group of int position fields, but its comparison methods look only at level,
 * localX and plane, and all share one test. The class also holds unrelated static client logic:
 * script stack handlers, a login handshake, a uniform bounded random draw, a tile-action request
 * and storage of credentials. handleLoginState advances SessionController.loginState across calls,
 * from DEFAULT to SECONDARY and then to null. It returns to the menu on timeout, on a missing
 * session or on an IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

public class Coord {
	int localX;
	int localY;
	int localZ;
	int hashA;
	int hashB;
	int plane;
	int anchorX;
	int stackTop;
	int sizeTag;
	int level;
	int extraS;
	int extraU;

	/**
	 * Only level, localX and plane take part, and localY, localZ and the other fields are ignored.
	 * So two coords that differ only in localY compare equal.
	 */
	boolean isSamePosition(Coord other, short padding) {
		try {
			if (other.level * -933120761 == this.level * -933120761 && other.localX * 1818484533 == 1818484533 * this.localX && 523053069 * this.plane == other.plane * 523053069) {
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wk.x(" + ')');
		}
	}

	/**
	 * Same test as isSamePosition, without the exception wrapping.
	 */
	boolean isSameCell(Coord other) {
		return other.level * -933120761 == this.level * -933120761 && other.localX * 1818484533 == 1818484533 * this.localX && 523053069 * this.plane == other.plane * 523053069;
	}

	boolean isSameSpot(Coord other) {
		return other.level * -933120761 == this.level * -933120761 && other.localX * 1818484533 == 1818484533 * this.localX && 523053069 * this.plane == other.plane * 523053069;
	}

	boolean isSameLocation(Coord other) {
		return other.level * -933120761 == this.level * -933120761 && other.localX * 1818484533 == 1818484533 * this.localX && 523053069 * this.plane == other.plane * 523053069;
	}

	boolean isSameArea(Coord other) {
		return other.level * -933120761 == this.level * -933120761 && other.localX * 1818484533 == 1818484533 * this.localX && 523053069 * this.plane == other.plane * 523053069;
	}

	Coord() {
		try {
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wk.<init>(" + ')');
		}
	}

	boolean isSameTile(Coord other) {
		return other.level * -933120761 == this.level * -933120761 && other.localX * 1818484533 == 1818484533 * this.localX && 523053069 * this.plane == other.plane * 523053069;
	}

	static final void pushZero(ScriptState state, int padding) {
		try {
			// Pushes the constant 0 onto the int stack.
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wk.alb(" + ')');
		}
	}

	static void handleLoginState(byte padding) {
		try {
			// Nothing happens while no login step is pending.
			if (SessionController.loginState == null) {
				return;
			}

			try {
				int timeout;
				// The idle limit is 250 while retryCount is zero and 2000 otherwise. idleTicks
				// advances on every call, and passing the limit returns to the menu.
				if (0 == SessionController.retryCount * -1304067211) {
					timeout = 250;
				} else {
					timeout = 2000;
				}

				SessionController.idleTicks += 1016249793;
				if (SessionController.idleTicks * -411676095 > timeout) {
					ModeSelector.resetToMenu(781151852);
				}

				// In DEFAULT, a connection is opened to the configured host and port, and the
				// login packet is built and sent in this one call.
				if (ScriptOps11.DEFAULT == SessionController.loginState) {
					client.connection.connect(NetworkUtils.wrapSocket(ValueReader2.sharedCache.getHostName(-2053366624), 40000, (byte)-112), ValueReader2.sharedCache.port, 13684232);
					client.connection.clearState(65280);
					RecycledBuffer initMessage = GameUtil.createStream(-690245492);
					initMessage.buffer.writeByte2(ClientUtils.kind28.id * 995695803, -1564940451);
					initMessage.buffer.writeShort(0, 555314327);
					// The zero short written just before is a placeholder. sizePos marks where the
					// counted body starts, and the placeholder is overwritten with the real length
					// once the body is complete.
					int sizePos = initMessage.buffer.position * 512274307;
					initMessage.buffer.writeShort(895, 1458133482);
					initMessage.buffer.writeShort(1, -1740726918);
					// The keys returned here are kept in SessionController.xteaKeys. They drive
					// the range transform below and later seed both PseudoRandomGenerators.
					SessionController.xteaKeys = ConfigDefinition.buildLoginPacket(initMessage, -914305457);
					// xteaStart marks the start of the region that decryptXteaRange processes once
					// all fields are written.
					int xteaStart = initMessage.buffer.position * 512274307;
					initMessage.buffer.writeCString(client.accountName, 303729955);
					initMessage.buffer.writeShort(client.worldId * -318514223, -1634224265);
					initMessage.buffer.writeInt(client.clientVersion * 134163287, 2125953991);
					initMessage.buffer.writeInt(1413071943 * client.sessionKey, 2085297272);
					initMessage.buffer.writeCString(SliderRenderer.pendingText, 204680468);
					initMessage.buffer.writeByte2(Constants.activeFlag.getId(), -1861976409);
					initMessage.buffer.writeByte2(-1309409187 * client.clientSettings.mode, -1426320892);
					PlayerData.writePlayerState(initMessage.buffer, 1523936322);
					String pendingName = client.pendingName;
					// A presence byte of 0 or 1 comes before the optional pending name, so the
					// reader knows whether a string follows.
					initMessage.buffer.writeByte2(null == pendingName ? 0 : 1, -1550498523);
					if (null != pendingName) {
						initMessage.buffer.writeCString(pendingName, 1894139631);
					}

					ComponentType.loaderHandle.encode(initMessage.buffer, -177921259);
					initMessage.buffer.position -= 1966906835;
					initMessage.buffer.decryptXteaRange(SessionController.xteaKeys, xteaStart, 512274307 * initMessage.buffer.position, (short)-8210);
					// The length is patched only after the range transform, so the placeholder
					// holds the final body size before sending.
					initMessage.buffer.writeShortAt3(512274307 * initMessage.buffer.position - sizePos, (byte)-11);
					client.connection.send(initMessage, -1483101471);
					client.connection.flush(-839311657);
					// After sending, later calls wait in SECONDARY for the one-byte reply.
					SessionController.loginState = ScriptOps11.SECONDARY;
				}

				if (SessionController.loginState == ScriptOps11.SECONDARY) {
					// A missing session returns to the menu. Otherwise nothing happens until a
					// byte is available, which is then read and mapped to a TimeFormatter.
					if (null == client.connection.getActiveSession(2078482529)) {
						ModeSelector.resetToMenu(2038081627);
						return;
					}

					if (client.connection.getActiveSession(2078482529).isAvailable(1, (byte)-108)) {
						client.connection.getActiveSession(2078482529).read(client.connection.sendBuffer.payload, 0, 1, 288474572);
						ClientStateSync.stateCache = (TimeFormatter)RenderBenchmark.findById(AudioDriver.allTypes((byte)0), client.connection.sendBuffer.payload[0] & 255, (byte)-23);
						// When the reply maps to TimeFormatter.defaultFormat, seedA uses the keys
						// as given and seedB uses each key plus 50, so key 7 becomes 57. seedB is
						// attached to the send buffer, and the pending fields are cleared before
						// client state 17 is set.
						if (ClientStateSync.stateCache == TimeFormatter.defaultFormat) {
							client.connection.seedA = new PseudoRandomGenerator(SessionController.xteaKeys);
							int[] seedKeys = new int[4];

							for (int i = 0; i < 4; ++i) {
								seedKeys[i] = SessionController.xteaKeys[i] + 50;
							}

							client.connection.seedB = new PseudoRandomGenerator(seedKeys);
							new PseudoRandomGenerator(seedKeys);
							client.connection.sendBuffer.setTarget(client.connection.seedB, (byte)1);
							ScriptHandlers2.setClientState(17, -1591813115);
							client.connection.clearState(65280);
							client.connection.sendBuffer.position = 0;
							client.connection.pendingA = null;
							client.connection.pendingB = null;
							client.connection.pendingC = null;
							client.connection.pendingCount = 0;
							ScriptOps3.mapScene.loader.reset(-222832594);
							IntTable.resetCaches(-1571617529);
						} else {
							// Any other reply resets the connection. Both branches then drop the
							// session and clear loginState, so this handler goes idle.
							client.connection.reset((byte)64);
						}

						client.connection.activeSession = null;
						SessionController.loginState = null;
					}
				}
			} catch (IOException e) {
				// An IOException anywhere in the handshake returns to the menu instead of
				// propagating.
				ModeSelector.resetToMenu(163143474);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wk.m(" + ')');
		}
	}

	public static int nextBoundedInt(Random source, int bound, int padding) {
		try {
			// With no source given, a shared Random is created lazily under Logger.lock. A second
			// null check inside the lock means concurrent callers end up with one instance.
			if (null == source) {
				source = Logger.defaultRandom;
				if (source == null) {
					synchronized(Logger.lock) {
						if (null == Logger.defaultRandom) {
							Logger.defaultRandom = new Random();
						}

						source = Logger.defaultRandom;
					}
				}
			}

			// Non-positive bounds are rejected. For a power of two, the unsigned 32-bit draw times
			// bound, shifted right by 32, keeps the top bits; bound 8 keeps the top 3.
			if (bound <= 0) {
				throw new IllegalArgumentException();
			} else if (Bits.isPowerOfTwo(bound, -1262429960)) {
				return (int)((long)bound * ((long)source.nextInt() & 4294967295L) >> 32);
			} else {
				// draw again until the value falls below the threshold
				int threshold = Integer.MIN_VALUE - (int)(4294967296L % bound);
				int value;
				do {
					value = source.nextInt();
				} while (value >= threshold);

				return IntMath.modulo(value, bound, -1781234545);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wk.f(" + ')');
		}
	}

	public static final void sendTileAction(int column, int row) {
		try {
			if (null == ActionHelper.transferHandler) {
				return;
			}

			// Columns out of range are ignored, and an entry whose mode is not -1 also sends
			// nothing.
			if (column >= 0 && column < ActionHelper.transferHandler.count * 183323201) {
				ClientRoutines routine = ActionHelper.transferHandler.data[column];
				if (-1 != routine.mode) {
					return;
				}

				BufferedSender sender = Login.createRequest(2079447552);
				RecycledBuffer request = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode60, sender.targetCount, -1595714146);
				// The size byte counts the two-byte column plus the encoded label, and it is
				// written before both.
				request.buffer.writeByte2(2 + ClassInstanceFactory.paddedLength(routine.label, 1979800871), -1605026044);
				request.buffer.writeShort(column, -1692634498);
				request.buffer.writeCString(routine.label, 2137824368);
				sender.accountSlot(request, 945868753);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wk.me(" + ')');
		}
	}

	static final void pushSizeOf(ScriptState state, int padding) {
		try {
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ScriptLists.registry.getEntries((byte)48).size();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wk.aat(" + ')');
		}
	}

	public static void setCredentials(String account, String pass, String preToken, boolean secure, byte parity) {
		try {
			// An account over 320 characters, or a network state that is not ready, leaves
			// everything unchanged. Otherwise the network state is reset, the credentials are
			// stored in ClientConfig and client state 18 is set.
			if (account.length() > 320) {
				return;
			}

			if (!NetworkState.isReady(1995126272)) {
				return;
			}

			NetworkState.reset(-443136344);
			ClientConfig.username = account;
			ClientConfig.password = pass;
			ClientConfig.authCode = preToken;
			ClientConfig.saveLogin = secure;
			ScriptHandlers2.setClientState(18, -537828399);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wk.j(" + ')');
		}
	}
}
