/*
 * Runs the client's login handshake and a family of small account and session requests, sharing
 * their state through static fields. runLoginStep is called repeatedly as a state machine. While
 * loginState is DEFAULT it connects, sends the login packet and moves to SECONDARY. It then waits
 * for one reply byte, and on SUCCESS it installs PseudoRandomGenerator ciphers built from xteaKeys
 * and switches the client to state 17. The send methods act only in state 17. They run their body
 * through the same xteaKeys, backfill a length prefix, and record an expected outcome in static
 * slots that the getters read back, with defaults for null.
 */
package unnamed;

import java.io.IOException;
import java.security.SecureRandom;

public class SessionController {
	/**
	 * Handshake phase: null means no login is in progress, DEFAULT means a connect is due, and
	 * SECONDARY means the client is waiting for the reply byte.
	 */
	static ScriptOps11 loginState;
	/**
	 * Counts runLoginStep calls; once the count exceeds the current timeout, the client is sent
	 * back to the menu.
	 */
	static int idleTicks = 0;
	static ModeKind2 pendingWindow;
	/**
	 * Four keys returned by ConfigDefinition.buildLoginPacket; every later send method passes its
	 * body through decryptXteaRange with them, and runLoginStep derives both ciphers from them.
	 */
	static int[] xteaKeys;
	/**
	 * Zero selects the short 250 timeout in runLoginStep; any other value selects 2000.
	 */
	static int retryCount = 0;
	static final int sessionStage = 3;
	/**
	 * Supplies the four returned seeds; the ten filler ints and the short come from Math.random
	 * instead.
	 */
	private static final SecureRandom SEED_RANDOM = new SecureRandom();
	/**
	 * Construction always throws, so the class is used only through its static members.
	 */
	SessionController() throws Throwable {
		throw new Error();
	}
	/**
	 * Acts only in state 19: if WidgetHelper reports not idle and EntityDef reports not ready, it
	 * moves the client to state 16.
	 */
	public static void checkAccountLock() {
		if(2116740773 * client.gameState != 19) {
			return;
		} else if(!WidgetHelper.isIdleState((byte) 37) && !EntityDef.isReadyState((byte) -49)) {
			ScriptHandlers2.setClientState(16, -95286398);
		}
	}
	/**
	 * Fills a 518-byte scratch block with a marker byte 10, four seeds, ten random ints and a
	 * random short, applies writeRsa with RsaKeys, then copies the result into buf and returns the
	 * seeds. For example, nextDouble() of 0.5 gives a seed of 49999999.
	 */
	static int[] sendRandomSeedsB(final RecycledBuffer buf) {
		final BufferReader tmp = new BufferReader(518);
		final int[] seeds = new int[4];
		for(int i = 0; i < 4; i++) {
			seeds[i] = (int) (SEED_RANDOM.nextDouble() * 99999999D);
		}
		tmp.writeByte2(10, -1296880495);
		tmp.writeInt(seeds[0], 2123586984);
		tmp.writeInt(seeds[1], 2070673914);
		tmp.writeInt(seeds[2], 2091362531);
		tmp.writeInt(seeds[3], 2146286433);
		for(int i = 0; i < 10; i++) {
			tmp.writeInt((int) (Math.random() * 99999999D), 2072709822);
		}
		tmp.writeShort((int) (Math.random() * 99999999D), -1694338877);
		tmp.writeRsa(RsaKeys.modulus, RsaKeys.exponent, 1107723477);
		// Only the bytes actually written, from 0 up to the scratch position, are copied, not the
		// full 518.
		buf.buffer.writeBytesRange(tmp.data, 0, tmp.position * 512274307, 1731801170);
		return seeds;
	}
	/**
	 * Same layout and RSA step as sendRandomSeedsB; only the trailing call arguments differ.
	 */
	static int[] sendRandomSeedsE(final RecycledBuffer buf) {
		final BufferReader tmp = new BufferReader(518);
		final int[] seeds = new int[4];
		for(int i = 0; i < 4; i++) {
			seeds[i] = (int) (SEED_RANDOM.nextDouble() * 99999999D);
		}
		tmp.writeByte2(10, -1122494826);
		tmp.writeInt(seeds[0], 2110817519);
		tmp.writeInt(seeds[1], 2053985792);
		tmp.writeInt(seeds[2], 2129262265);
		tmp.writeInt(seeds[3], 2049337428);
		for(int i = 0; i < 10; i++) {
			tmp.writeInt((int) (Math.random() * 99999999D), 2049517520);
		}
		tmp.writeShort((int) (Math.random() * 99999999D), -906867319);
		tmp.writeRsa(RsaKeys.modulus, RsaKeys.exponent, 1107723477);
		buf.buffer.writeBytesRange(tmp.data, 0, tmp.position * 512274307, 463956024);
		return seeds;
	}
	/**
	 * Same layout and RSA step as sendRandomSeedsB.
	 */
	static int[] sendRandomSeedsD(final RecycledBuffer buf) {
		final BufferReader tmp = new BufferReader(518);
		final int[] seeds = new int[4];
		for(int i = 0; i < 4; i++) {
			seeds[i] = (int) (SEED_RANDOM.nextDouble() * 99999999D);
		}
		tmp.writeByte2(10, -1018581044);
		tmp.writeInt(seeds[0], 2106659216);
		tmp.writeInt(seeds[1], 2107220574);
		tmp.writeInt(seeds[2], 2088471045);
		tmp.writeInt(seeds[3], 2109471740);
		for(int i = 0; i < 10; i++) {
			tmp.writeInt((int) (Math.random() * 99999999D), 2090111794);
		}
		tmp.writeShort((int) (Math.random() * 99999999D), -51374343);
		tmp.writeRsa(RsaKeys.modulus, RsaKeys.exponent, 1107723477);
		buf.buffer.writeBytesRange(tmp.data, 0, tmp.position * 512274307, -1305639712);
		return seeds;
	}
	/**
	 * Same layout and RSA step as sendRandomSeedsB.
	 */
	static int[] sendRandomSeedsC(final RecycledBuffer buf) {
		final BufferReader tmp = new BufferReader(518);
		final int[] seeds = new int[4];
		for(int i = 0; i < 4; i++) {
			seeds[i] = (int) (SEED_RANDOM.nextDouble() * 99999999D);
		}
		tmp.writeByte2(10, -1147456759);
		tmp.writeInt(seeds[0], 2058115091);
		tmp.writeInt(seeds[1], 2056649820);
		tmp.writeInt(seeds[2], 2110452407);
		tmp.writeInt(seeds[3], 2073888256);
		for(int i = 0; i < 10; i++) {
			tmp.writeInt((int) (Math.random() * 99999999D), 2081296726);
		}
		tmp.writeShort((int) (Math.random() * 99999999D), -1891931119);
		tmp.writeRsa(RsaKeys.modulus, RsaKeys.exponent, 1107723477);
		buf.buffer.writeBytesRange(tmp.data, 0, tmp.position * 512274307, 232199196);
		return seeds;
	}
	/**
	 * Same layout and RSA step as sendRandomSeedsB.
	 */
	static int[] sendRandomSeedsA(final RecycledBuffer buf) {
		final BufferReader tmp = new BufferReader(518);
		final int[] seeds = new int[4];
		for(int i = 0; i < 4; i++) {
			seeds[i] = (int) (SEED_RANDOM.nextDouble() * 99999999D);
		}
		tmp.writeByte2(10, -1196633598);
		tmp.writeInt(seeds[0], 2126112150);
		tmp.writeInt(seeds[1], 2117737673);
		tmp.writeInt(seeds[2], 2101910688);
		tmp.writeInt(seeds[3], 2137562138);
		for(int i = 0; i < 10; i++) {
			tmp.writeInt((int) (Math.random() * 99999999D), 2134718918);
		}
		tmp.writeShort((int) (Math.random() * 99999999D), -424185867);
		tmp.writeRsa(RsaKeys.modulus, RsaKeys.exponent, 1107723477);
		buf.buffer.writeBytesRange(tmp.data, 0, tmp.position * 512274307, 549791728);
		return seeds;
	}
	/**
	 * Behaves the same as checkAccountLock.
	 */
	public static void checkAccountLockRetry() {
		if(2116740773 * client.gameState != 19) {
			return;
		} else if(!WidgetHelper.isIdleState((byte) -14) && !EntityDef.isReadyState((byte) -90)) {
			ScriptHandlers2.setClientState(16, -978764323);
		}
	}
	/**
	 * Builds an opcode115 packet: a zero short placeholder, then user, password, code, the
	 * remember flag and token. The body after the placeholder goes through decryptXteaRange, and
	 * the placeholder is then overwritten with the body length.
	 */
	public static void sendAuthRetry(String user, String password, int code, boolean remember, String token) {
		if(17 != 2116740773 * client.gameState) {
			return;
		}
		RecycledBuffer buf = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode115, client.netSession.outCipher, -1919458332);
		buf.buffer.writeShort(0, 1163867778);
		// start marks the first body byte; both the key pass and the length prefix are measured
		// from here.
		int start = 512274307 * buf.buffer.position;
		buf.buffer.writeCString(user, 868924381);
		buf.buffer.writeCString(password, 1520327980);
		buf.buffer.writeByte2(code, -1225075684);
		buf.buffer.writeByte2(remember ? 1 : 0, -2100746414);
		buf.buffer.writeCString(token, 194650334);
		buf.buffer.position -= 1966906835;
		buf.buffer.decryptXteaRange(xteaKeys, start, buf.buffer.position * 512274307, (short) -7316);
		// Backfills the prefix as position minus start, so a 40-byte body writes 40; the length
		// must be taken after the body is complete.
		buf.buffer.writeShortAt3(512274307 * buf.buffer.position - start, (byte) -28);
		client.netSession.sendPacket(buf, -1735427884);
		// Codes below 13 also flag the client for reauthentication and call setDobCookie.
		if(code < 13) {
			client.needsReauth = true;
			ClientUtil.setDobCookie(-1420573544);
		}
		// The scene is set to LOGIN even when the send path was taken for a code of 13 or more.
		WidgetOp.cachedTable = WidgetLookup2.LOGIN;
	}
	static void setLoginScene(WidgetLookup2 table) {
		WidgetOp.cachedTable = table;
	}
	/**
	 * Like the opcode115 senders, but with a single-byte length prefix written through
	 * writeReverseByte; it marks the sub-state RESULT_PENDING so getSubState reports a request in
	 * flight.
	 */
	public static void sendTextRequest(String text) {
		if(2116740773 * client.gameState != 17) {
			return;
		}
		RecycledBuffer buf = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode53, client.netSession.outCipher, -1493500436);
		buf.buffer.writeByte2(0, -1979467097);
		int start = buf.buffer.position * 512274307;
		buf.buffer.writeCString(text, 1233152634);
		buf.buffer.position -= 1966906835;
		buf.buffer.decryptXteaRange(xteaKeys, start, 512274307 * buf.buffer.position, (short) -26898);
		buf.buffer.writeReverseByte(buf.buffer.position * 512274307 - start, 121987077);
		client.netSession.sendPacket(buf, -1389527109);
		AbstractLookupHolder.scriptRegistry = ResultCode.RESULT_PENDING;
	}
	static void setMenuScene(WidgetLookup2 state) {
		WidgetOp.cachedTable = state;
	}
	/**
	 * Returns every shared slot to its starting value and sets loginState to DEFAULT, so the next
	 * runLoginStep call reconnects. The cache is set to EMPTY, not null, so getLoginPhase then
	 * returns EMPTY rather than DEFAULT.
	 */
	static void resetAllState() {
		loginState = ScriptOps11.DEFAULT;
		ClientStateSync.stateCache = TimeFormatter.EMPTY;
		WidgetOp.cachedTable = WidgetLookup2.NONE;
		ResourceCache.shared = SettingKind.KIND_NONE;
		pendingWindow = ModeKind2.MODE_NONE;
		AbstractLookupHolder.scriptRegistry = ResultCode.RESULT_NONE;
		UrlEncoder.label = null;
	}
	/**
	 * Sends an opcode19 packet holding only the name, with a two-byte length prefix, and sets
	 * ResourceCache.shared to KIND_LOW.
	 */
	public static void sendNameRequest(String name) {
		if(17 != client.gameState * 2116740773) {
			return;
		}
		RecycledBuffer buf = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode19, client.netSession.outCipher, -1920533000);
		buf.buffer.writeShort(0, -932110093);
		int start = 512274307 * buf.buffer.position;
		buf.buffer.writeCString(name, 1439763843);
		buf.buffer.position -= 1966906835;
		buf.buffer.decryptXteaRange(xteaKeys, start, buf.buffer.position * 512274307, (short) -12215);
		buf.buffer.writeShortAt3(buf.buffer.position * 512274307 - start, (byte) -65);
		client.netSession.sendPacket(buf, -996426867);
		ResourceCache.shared = SettingKind.KIND_LOW;
	}
	/**
	 * A null cache reads as DEFAULT; any other value, including EMPTY after a reset, is returned
	 * as is.
	 */
	public static TimeFormatter getLoginPhaseAlt() {
		if(ClientStateSync.stateCache == null) {
			return TimeFormatter.DEFAULT;
		}
		return ClientStateSync.stateCache;
	}
	public static WidgetLookup2 getSceneStateB() {
		return null == WidgetOp.cachedTable ? WidgetLookup2.NONE : WidgetOp.cachedTable;
	}
	/**
	 * Pairs MODE_B with a label, whereas setPendingWindow and resetToIdle clear the label.
	 */
	static void setStatusText(String value) {
		pendingWindow = ModeKind2.MODE_B;
		UrlEncoder.label = value;
	}
	static void setSubState(ResultCode result) {
		AbstractLookupHolder.scriptRegistry = result;
	}
	/**
	 * Sends an opcode103 packet with no body and no key pass, then sets MODE_A and clears the
	 * label.
	 */
	public static void resetToIdle() {
		if(client.gameState * 2116740773 != 17) {
			return;
		}
		RecycledBuffer buf = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode103, client.netSession.outCipher, -1271469837);
		client.netSession.sendPacket(buf, 675168375);
		pendingWindow = ModeKind2.MODE_A;
		UrlEncoder.label = null;
	}
	static {
		retryCount = 0;
	}
	/**
	 * Each call advances the loading stages once and pushes the label, text and percent to the
	 * worker. The first call picks the first TileType stage and stamps the start time, and a
	 * worker is started whenever none exists.
	 */
	public static void updateLoadingProgress(short unused) {
		if(null == ClientLoader.stages) {
			ClientLoader.stages = TileType.valuesArray(-1551931621);
			ScriptHandler.pendingScripts = ClientLoader.stages[0];
			LinkedNodeIterator.serialNumber = Clock.now(-2127022231) * -4895910251732211371L;
		}
		if(null == ClientLoader.worker) {
			SlotCommandHandler.startWorker(845991667);
		}
		TileType old = ScriptHandler.pendingScripts;
		int percent = DelayedSender.runLoadingStep(1369619637);
		// The stage did not change: the label comes from the current stage. With hasProgress, the
		// counter is the lower bound plus percent of the span, so bounds 20 to 60 at 50% give 40.
		if(ScriptHandler.pendingScripts == old) {
			ScriptOps8.sourceName = ScriptHandler.pendingScripts.primaryLabels.getLabel(Constants.platform, 1701221912);
			GameUtil.cachedText = ScriptOps8.sourceName;
			if(ScriptHandler.pendingScripts.hasProgress) {
				SceneState.counter = -1495518399 * (ScriptHandler.pendingScripts.lowerBound * -232084265 + (percent * (1010818829 * ScriptHandler.pendingScripts.upperBound - ScriptHandler.pendingScripts.lowerBound * -232084265) / 100));
			}
			if(ScriptHandler.pendingScripts.showPercent) {
				GameUtil.cachedText = GameUtil.cachedText + " - " + -1223533375 * SceneState.counter + "%";
			}
		} else if(ScriptHandler.pendingScripts == TileType.TRENCH) {
			ClientLoader.worker = null;
			ScriptHandlers2.setClientState(19, -567639393);
			if(ClientLoader.reloadPending) {
				ClientLoader.reloadPending = false;
				Coord.setCredentials(DisplaySettings.lastName, ClientLoader.lastUrl, "", false, (byte) -82);
			}
		} else {
			ScriptOps8.sourceName = old.secondaryLabels.getLabel(Constants.platform, 1848166950);
			GameUtil.cachedText = ScriptOps8.sourceName;
			if(ScriptHandler.pendingScripts.showPercent) {
				GameUtil.cachedText += " - " + old.upperBound * 1010818829 + "%";
			}
			SceneState.counter = 584268109 * old.upperBound;
			if(ScriptHandler.pendingScripts.hasProgress || old.hasProgress) {
				LinkedNodeIterator.serialNumber = Clock.now(-2075643327) * -4895910251732211371L;
			}
		}
		// No worker is left after the TRENCH branch, so the update and buffer hand-off are
		// skipped.
		if(null == ClientLoader.worker) {
			return;
		}
		ClientLoader.worker.update(8874084147489524733L * LinkedNodeIterator.serialNumber, ScriptOps8.sourceName, GameUtil.cachedText, SceneState.counter * -1223533375, ScriptHandler.pendingScripts, -1026349843);
		if(null != TimeoutInputStream.buffers) {
			// Buffers go to the worker strictly in order. Only index currentIndex+1 qualifies, and
			// only once it is at least 100 full, the client is not in state 9 and the worker can
			// accept it.
			for(int j = 1475244947 * ClientLoader.currentIndex + 1; j < TimeoutInputStream.buffers.length; j++) {
				if(TimeoutInputStream.buffers[j].getFillLevel((byte) -89) >= 100 && ClientLoader.currentIndex * 1475244947 == j - 1 && 2116740773 * client.gameState != 9 && ClientLoader.worker.canAccept(1287225527)) {
					try {
						TimeoutInputStream.buffers[j].flush(1629937547);
					} catch (Exception exception) {
						// A failed flush drops the whole buffer array, which ends the hand-off on
						// later calls.
						TimeoutInputStream.buffers = null;
						return;
					}
					ClientLoader.worker.accept(TimeoutInputStream.buffers[j], 849236426);
					ClientLoader.currentIndex += 883925659;
					// After the last buffer, the index wraps to 0 if indexLoader is complete,
					// otherwise to -1, so the next pass starts again at index 0.
					if(ClientLoader.currentIndex * 1475244947 >= TimeoutInputStream.buffers.length - 1 && TimeoutInputStream.buffers.length > 1) {
						ClientLoader.currentIndex = (ClientLoader.indexLoader.isComplete((byte) -23) ? 0 : -1) * 883925659;
					}
				}
			}
		}
	}
	/**
	 * Handles one tick of the handshake. If the DEFAULT state sends the login packet, the same
	 * call then falls through to check for the reply, and a missing reply byte leaves SECONDARY
	 * set for the next call.
	 */
	static void runLoginStep() {
		if(SessionController.loginState == null) {
			return;
		}
		try {
			int timeout;
			if(0 == retryCount * -1304067211) {
				timeout = 250;
			} else {
				timeout = 2000;
			}
			idleTicks += 1016249793;
			// Exceeding the timeout calls resetToMenu, but the rest of this call still runs.
			if(idleTicks * -411676095 > timeout) {
				ModeSelector.resetToMenu(-1088232825);
			}
			if(ScriptOps11.DEFAULT == SessionController.loginState) {
				// Opens the login socket through the shared cache, wrapped with a 40000 timeout
				// value, and connects on its port.
				client.netSession.connect(NetworkUtils.wrapSocket(LoginServer.sharedCache.openSocket(-2125066283), 40000, (byte) -111), LoginServer.sharedCache.port, 1276336770);
				client.netSession.setFlags(65280);
				RecycledBuffer buf = GameUtil.createStream(-552088073);
				buf.buffer.writeByte2(ClientUtils.kind28.id * 995695803, -2097872254);
				// Zero placeholder for the length, backfilled once the payload is complete.
				buf.buffer.writeShort(0, -475238911);
				int headerStart = 512274307 * buf.buffer.position;
				buf.buffer.writeShort(895, 266107913);
				buf.buffer.writeShort(1, 477922686);
				SessionController.xteaKeys = ConfigDefinition.buildLoginPacket(buf, -441977354);
				// Only bytes from here on go through the key pass; the header shorts and whatever
				// buildLoginPacket wrote stay as written.
				int payloadStart = 512274307 * buf.buffer.position;
				buf.buffer.writeCString(client.username, 125844772);
				buf.buffer.writeShort(client.clientFlags * -318514223, -391166302);
				buf.buffer.writeInt(client.displayMode * 134163287, 2114587142);
				buf.buffer.writeInt(1413071943 * client.screenHeight, 2084322762);
				buf.buffer.writeCString(SliderRenderer.pendingText, 1386483319);
				buf.buffer.writeByte2(Constants.platform.getCode(), -1615036131);
				buf.buffer.writeByte2(-1309409187 * client.accountState.value, -1080424630);
				PlayerData.writePlayer(buf.buffer, 1386404244);
				String token = client.authToken;
				// A presence byte, 1 or 0, tells the reader whether a token string follows.
				buf.buffer.writeByte2(null == token ? 0 : 1, -1855554484);
				if(null != token) {
					buf.buffer.writeCString(token, 1380573509);
				}
				ComponentType.loaderHandle.encodeTo(buf.buffer, -177921259);
				buf.buffer.position -= 1966906835;
				buf.buffer.decryptXteaRange(SessionController.xteaKeys, payloadStart, buf.buffer.position * 512274307, (short) -23247);
				// The length counts from headerStart, so it covers the header shorts, the key
				// block and the payload.
				buf.buffer.writeShortAt3(512274307 * buf.buffer.position - headerStart, (byte) -104);
				client.netSession.sendPacket(buf, 1076608043);
				client.netSession.flush(-839311657);
				// Advancing to SECONDARY keeps the next call from reconnecting.
				SessionController.loginState = ScriptOps11.SECONDARY;
			}
			if(SessionController.loginState != ScriptOps11.SECONDARY) {
				return;
			}
			// A missing pending connection aborts to the menu.
			if(client.netSession.findPending(2078482529) == null) {
				ModeSelector.resetToMenu(566373557);
				return;
			}
			// Nothing is read until at least one reply byte is available; until then loginState
			// stays SECONDARY.
			if(client.netSession.findPending(2078482529).hasBytes(1, (byte) -107)) {
				client.netSession.findPending(2078482529).readInto(client.netSession.inbound.data, 0, 1, 288474572);
				// The unsigned reply byte is looked up among all TimeFormatter values to select
				// the outcome.
				ClientStateSync.stateCache = (TimeFormatter) RenderBenchmark.findById(AudioDriver.allTypes((byte) 0), client.netSession.inbound.data[0] & 0xFF, (byte) -58);
				if(ClientStateSync.stateCache == TimeFormatter.SUCCESS) {
					// On SUCCESS the outbound cipher uses xteaKeys directly and the inbound one
					// uses each key plus 50; the inbound buffer, pending fields and packet length
					// are reset before gameplay traffic starts.
					client.netSession.outCipher = new PseudoRandomGenerator(xteaKeys);
					// inbound cipher keys are the outbound keys offset by 50
					int[] inKeys = new int[4];
					for(int k = 0; k < 4; k++) {
						inKeys[k] = xteaKeys[k] + 50;
					}
					client.netSession.inCipher = new PseudoRandomGenerator(inKeys);
					new PseudoRandomGenerator(inKeys);
					client.netSession.inbound.setCipher(client.netSession.inCipher, (byte) 1);
					ScriptHandlers2.setClientState(17, -286049152);
					client.netSession.setFlags(65280);
					client.netSession.inbound.position = 0;
					client.netSession.pendingBuffer = null;
					client.netSession.pendingSocket = null;
					client.netSession.pendingStream = null;
					client.netSession.packetLength = 0;
					ScriptOps3.mapScene.clock.start(1644408384);
					IntTable.resetCaches(-2116561075);
				} else {
					client.netSession.disconnect((byte) 85);
				}
				// On either outcome the pending result is cleared and loginState becomes null, so
				// later calls return at once until a reset sets DEFAULT.
				client.netSession.pendingResult = null;
				SessionController.loginState = null;
			}
		} catch (IOException e) {
			ModeSelector.resetToMenu(293955163);
		}
	}
	/**
	 * Same packet layout, reauth rule and LOGIN scene as sendAuthRetry.
	 */
	public static void sendAuthAttempt(String user, String password, int code, boolean remember, String token) {
		if(17 != 2116740773 * client.gameState) {
			return;
		}
		RecycledBuffer buf = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode115, client.netSession.outCipher, -665571626);
		buf.buffer.writeShort(0, -2070073219);
		int start = buf.buffer.position * 512274307;
		buf.buffer.writeCString(user, 1699175439);
		buf.buffer.writeCString(password, 1316221512);
		buf.buffer.writeByte2(code, -1019338542);
		buf.buffer.writeByte2(remember ? 1 : 0, -1060563150);
		buf.buffer.writeCString(token, 1808992800);
		buf.buffer.position -= 1966906835;
		buf.buffer.decryptXteaRange(xteaKeys, start, buf.buffer.position * 512274307, (short) -16425);
		buf.buffer.writeShortAt3(512274307 * buf.buffer.position - start, (byte) 30);
		client.netSession.sendPacket(buf, 365899508);
		if(code < 13) {
			client.needsReauth = true;
			ClientUtil.setDobCookie(-1696200213);
		}
		WidgetOp.cachedTable = WidgetLookup2.LOGIN;
	}
	/**
	 * Performs the same resets as resetAllState.
	 */
	static void resetAllStateNow() {
		loginState = ScriptOps11.DEFAULT;
		ClientStateSync.stateCache = TimeFormatter.EMPTY;
		WidgetOp.cachedTable = WidgetLookup2.NONE;
		ResourceCache.shared = SettingKind.KIND_NONE;
		pendingWindow = ModeKind2.MODE_NONE;
		AbstractLookupHolder.scriptRegistry = ResultCode.RESULT_NONE;
		UrlEncoder.label = null;
	}
	/**
	 * Sets the window and always clears the label.
	 */
	static void setPendingWindow(final ModeKind2 status) {
		pendingWindow = status;
		UrlEncoder.label = null;
	}
	/**
	 * Same packet layout, reauth rule and LOGIN scene as sendAuthRetry.
	 */
	public static void sendAuthRequest(String user, String password, int code, boolean remember, String token) {
		if(17 != 2116740773 * client.gameState) {
			return;
		}
		RecycledBuffer buf = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode115, client.netSession.outCipher, -1616742510);
		buf.buffer.writeShort(0, -2021546395);
		int start = buf.buffer.position * 512274307;
		buf.buffer.writeCString(user, 942297972);
		buf.buffer.writeCString(password, 245226419);
		buf.buffer.writeByte2(code, -1783003367);
		buf.buffer.writeByte2(remember ? 1 : 0, -1894191326);
		buf.buffer.writeCString(token, 690336268);
		buf.buffer.position -= 1966906835;
		buf.buffer.decryptXteaRange(xteaKeys, start, buf.buffer.position * 512274307, (short) -17428);
		buf.buffer.writeShortAt3(512274307 * buf.buffer.position - start, (byte) 78);
		client.netSession.sendPacket(buf, -811205223);
		if(code < 13) {
			client.needsReauth = true;
			ClientUtil.setDobCookie(-1105221654);
		}
		WidgetOp.cachedTable = WidgetLookup2.LOGIN;
	}
	/**
	 * Same single-byte-prefixed opcode53 packet and pending sub-state as sendTextRequest.
	 */
	public static void sendTextCommand(String text) {
		if(2116740773 * client.gameState != 17) {
			return;
		}
		RecycledBuffer buf = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode53, client.netSession.outCipher, -1146736817);
		buf.buffer.writeByte2(0, -1906933215);
		int start = buf.buffer.position * 512274307;
		buf.buffer.writeCString(text, 202639627);
		buf.buffer.position -= 1966906835;
		buf.buffer.decryptXteaRange(xteaKeys, start, 512274307 * buf.buffer.position, (short) -27744);
		buf.buffer.writeReverseByte(buf.buffer.position * 512274307 - start, 1107563018);
		client.netSession.sendPacket(buf, -1632411080);
		AbstractLookupHolder.scriptRegistry = ResultCode.RESULT_PENDING;
	}
	/**
	 * Same opcode19 packet and KIND_LOW setting as sendNameRequest.
	 */
	public static void sendNameUpdate(String name) {
		if(17 != client.gameState * 2116740773) {
			return;
		}
		RecycledBuffer buf = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode19, client.netSession.outCipher, -1415585279);
		buf.buffer.writeShort(0, 1937162894);
		int start = 512274307 * buf.buffer.position;
		buf.buffer.writeCString(name, 636686897);
		buf.buffer.position -= 1966906835;
		buf.buffer.decryptXteaRange(xteaKeys, start, buf.buffer.position * 512274307, (short) -19671);
		buf.buffer.writeShortAt3(buf.buffer.position * 512274307 - start, (byte) 36);
		client.netSession.sendPacket(buf, -2059895105);
		ResourceCache.shared = SettingKind.KIND_LOW;
	}
	/**
	 * Same opcode19 packet and KIND_LOW setting as sendNameRequest.
	 */
	public static void sendNameQuery(String name) {
		if(17 != client.gameState * 2116740773) {
			return;
		}
		RecycledBuffer buf = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode19, client.netSession.outCipher, -910964096);
		buf.buffer.writeShort(0, 1896136335);
		int start = 512274307 * buf.buffer.position;
		buf.buffer.writeCString(name, 1409783864);
		buf.buffer.position -= 1966906835;
		buf.buffer.decryptXteaRange(xteaKeys, start, buf.buffer.position * 512274307, (short) -22253);
		buf.buffer.writeShortAt3(buf.buffer.position * 512274307 - start, (byte) 28);
		client.netSession.sendPacket(buf, -496516198);
		ResourceCache.shared = SettingKind.KIND_LOW;
	}
	/**
	 * Returns null whenever no label has been set or the label was cleared.
	 */
	public static String getStatusText() {
		return UrlEncoder.label;
	}
	public static ModeKind2 getPendingWindow() {
		return null == pendingWindow ? ModeKind2.MODE_NONE : pendingWindow;
	}
	/**
	 * Sends an opcode59 packet with a single byte and no length prefix or key pass.
	 */
	public static void sendIntPacket(int value) {
		if(2116740773 * client.gameState != 17) {
			return;
		}
		RecycledBuffer buf = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode59, client.netSession.outCipher, -2143218825);
		buf.buffer.writeByte2(value, -1153918848);
		client.netSession.sendPacket(buf, -1125027714);
	}
	public static WidgetLookup2 getSceneStateA() {
		return null == WidgetOp.cachedTable ? WidgetLookup2.NONE : WidgetOp.cachedTable;
	}
	public static WidgetLookup2 getSceneState() {
		return null == WidgetOp.cachedTable ? WidgetLookup2.NONE : WidgetOp.cachedTable;
	}
	public static ResultCode getSubState() {
		return null == AbstractLookupHolder.scriptRegistry ? ResultCode.RESULT_NONE : AbstractLookupHolder.scriptRegistry;
	}
	static void setCurrentFrame(SettingKind frame) {
		ResourceCache.shared = frame;
	}
	public static String getStatusMessage() {
		return UrlEncoder.label;
	}
	static void setSubStateB(ResultCode result) {
		AbstractLookupHolder.scriptRegistry = result;
	}
	public static TimeFormatter getLoginPhase() {
		if(ClientStateSync.stateCache == null) {
			return TimeFormatter.DEFAULT;
		}
		return ClientStateSync.stateCache;
	}
	static void setSubStateC(ResultCode result) {
		AbstractLookupHolder.scriptRegistry = result;
	}
	/**
	 * Pushes 1 onto the script int stack when optionFlag equals 1, otherwise 0.
	 */
	final static void pushOptionFlagSet(ScriptState state, int unused) {
		state.intStack[(state.intPointer += 1573196861) * -177921259 - 1] = ClientOptions.optionFlag * -2137120201 == 1 ? 1 : 0;
	}
	/**
	 * Pops and then pushes 0, so the top value becomes zero and the stack depth is unchanged.
	 */
	final static void replaceTopWithZero(ScriptState state, byte unused) {
		state.intPointer -= 1573196861;
		state.intStack[(state.intPointer += 1573196861) * -177921259 - 1] = 0;
	}
}
