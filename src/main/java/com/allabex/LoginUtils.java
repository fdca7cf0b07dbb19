/*
 * Static helpers for login and string transfer. writeString and readString move CP-1252 text
 * through a Buffer using the shared UrlEncoder.codec, which either setter assigns. readString
 * returns a fixed fallback string if decoding throws. setLoginDetails fills the PendingRequest
 * fields and then either rejects empty credentials or resets the request counters.
 * resolveTargetSlot picks a health value from a Player's sequence state.
 */
package com.allabex;

public class LoginUtils {

	LoginUtils() throws Throwable {
		throw new Error();
	}

	public static void setBufferSink(final HuffmanCodec codec) {
		UrlEncoder.codec = codec;
	}

	public static void setBufferSource(final HuffmanCodec codec) {
		UrlEncoder.codec = codec;
	}

	public static int writeString(final Buffer buf, final String value) {
		// The start position is kept so that the return value counts every byte written, including
		// the length prefix.
		int startPos = 512274307 * buf.position;
		byte[] data = PackedFileHeader.toCp1252Bytes(value, (short) 154);
		// The uncompressed byte count goes first so that readString knows how many bytes to
		// decode.
		buf.putSmartB(data.length, -465500327);
		buf.position += UrlEncoder.codec.encodeSkip(
				data, 0, data.length, buf.buffer,
				512274307 * buf.position, (byte) -53)
				* 1559713579;
		return 512274307 * buf.position - startPos;
	}

	static String readString(Buffer buf, int maxLength) {
		try {
			int len = buf.getSmartOffset((short) 595);
			// The length read from the buffer is capped at maxLength, so a longer string is
			// truncated rather than fully allocated.
			if (len > maxLength)
				len = maxLength;
			byte[] data = new byte[len];
			buf.position += (UrlEncoder.codec.decodeRaw(
					buf.buffer, 512274307 * buf.position, data, 0, len,
					-708747353) * 1559713579);
			return AnimationPlayer.decodeWindows1252(data, 0, len, -405502058);
		} catch (Exception exception) {
			return "Cabbage";
		}
	}

	static boolean setLoginDetails(boolean lobby, boolean createAccount, String username,
			String password, long phoneId) {
		PendingRequest.altBuild = lobby;
		// worldId is overwritten only when createAccount is false; otherwise its previous value
		// stays.
		if (!createAccount)
			PendingRequest.worldId = 859689337;
		PendingRequest.guestLogin = createAccount;
		PendingRequest.username = username;
		PendingRequest.password = password;
		PendingRequest.accountId = -4732659698363044193L * phoneId;
		// When guestLogin is false, an empty username or password sets mode 3, runs the
		// login-state handler and returns false.
		if (!PendingRequest.guestLogin && (PendingRequest.username.equals("")
				|| PendingRequest.password.equals(""))) {
			SessionManager.setModeIntField(3, 1456983832);
			PartRequirement.handleLoginState(1637792047);
			return false;
		} else {
			// The three status fields are reset unless the scaled errorCount equals 166.
			if (ClientException.errorCount * -216697747 != 166) {
				PendingRequest.statusCode = 0;
				PendingRequest.statusDetail = -2060001923;
				PendingRequest.extraStatus = -537855285;
			}
			PendingRequest.streamLoader.closed = false;
			SessionManager.setModeIntField(-3, -568245600);
			PendingRequest.loginState = -1168406512;
			PendingRequest.retryDelayCounter = 0;
			PendingRequest.retryCount = 0;
			return true;
		}
	}

	static int resolveTargetSlot(Player model, int varType) {
		int status = model.healthDelay * -1238608997;
		ObjectDefinition5 inputHandler = model.getNpcDefinition(-1434220171);
		int type = model.altSequencePlayer.getSequenceId(1114732253);
		// With no sequence, or with a gated sequence player, healthCurrent is used. Otherwise the
		// sequence id is compared against two groups of four definition fields: a match in the
		// first group gives healthBarStyle, a match in the second gives healthMax, and no match
		// keeps the scaled healthDelay.
		if (-1 == type || model.altSequencePlayer.gated)
			status = -1640713239 * model.healthCurrent;
		else if (inputHandler.lightIntensity * -1671259423 == type
				|| inputHandler.rotationFlags * -522706673 == type
				|| inputHandler.wallPriority * 62164823 == type
				|| inputHandler.colorShade * -1014557593 == type)
			status = model.healthBarStyle * 725570931;
		else if (inputHandler.widthScale * 1091761463 == type
				|| type == inputHandler.heightScale * 1582106389
				|| type == -1555585735 * inputHandler.brightness
				|| inputHandler.textureId * 1511251455 == type)
			status = model.healthMax * 1369588255;
		return status;
	}

	static final void dispatchClickAction(ScriptState state, int i) {
		Bounds bounds = (state.useSecondary ? state.secondaryBounds
				: state.primaryBounds);
		IndexEntryIterator.popStackIntToField(bounds.component,
				bounds.paramSet, state, 953672806);
	}
}
