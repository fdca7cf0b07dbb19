/*
 * Defines seven login modes with ids 0 to 6, where modes 2, 4, 5 and 6 are marked buffered, plus
 * several static helpers used around login and script handling. One helper builds the login
 * packet: it picks an identifying long, writes it, the password and two session longs, and then
 * RSA-encrypts the buffer. Another checks a received block's leading bytes before handing the
 * block to config and slot readers. A third decides whether an incoming reader is queued or
 * skipped, based on the current game state.
 */
package com.allabex;

public class LoginMode {
	public static LoginMode MODE_0 = new LoginMode(0, false);

	public static LoginMode MODE_1 = new LoginMode(1, false);

	static LoginMode MODE_2 = new LoginMode(2, true);

	public static LoginMode MODE_3 = new LoginMode(3, false);

	static LoginMode MODE_4 = new LoginMode(4, true);

	static LoginMode MODE_5 = new LoginMode(5, true);

	static LoginMode MODE_6 = new LoginMode(6, true);

	public int code;

	boolean buffered;

	/**
	 * Every isBuffered variant returns the same field. The byte argument is not read.
	 */
	public boolean isBufferedByte(byte dummy) {
		return buffered;
	}

	public boolean isBuffered() {
		return buffered;
	}

	LoginMode(int id, boolean buffered) {
		// The id is stored scaled by one constant, and each fromId variant multiplies it by
		// another constant before comparing.
		code = 1649726619 * id;
		this.buffered = buffered;
	}

	/**
	 * Checks MODE_0 through MODE_6 in order and returns null for an id that matches none of them.
	 */
	public static LoginMode fromId(int id) {
		if (MODE_0.code * 1336734099 == id)
			return MODE_0;
		if (1336734099 * MODE_1.code == id)
			return MODE_1;
		if (id == 1336734099 * MODE_2.code)
			return MODE_2;
		if (id == 1336734099 * MODE_3.code)
			return MODE_3;
		if (1336734099 * MODE_4.code == id)
			return MODE_4;
		if (id == MODE_5.code * 1336734099)
			return MODE_5;
		if (id == MODE_6.code * 1336734099)
			return MODE_6;
		return null;
	}

	/**
	 * Gives the same result as fromId for every id.
	 */
	public static LoginMode fromIdAlpha(int id) {
		if (MODE_0.code * 1336734099 == id)
			return MODE_0;
		if (1336734099 * MODE_1.code == id)
			return MODE_1;
		if (id == 1336734099 * MODE_2.code)
			return MODE_2;
		if (id == 1336734099 * MODE_3.code)
			return MODE_3;
		if (1336734099 * MODE_4.code == id)
			return MODE_4;
		if (id == MODE_5.code * 1336734099)
			return MODE_5;
		if (id == MODE_6.code * 1336734099)
			return MODE_6;
		return null;
	}

	/**
	 * Gives the same result as fromId for every id.
	 */
	public static LoginMode fromIdBeta(int id) {
		if (MODE_0.code * 1336734099 == id)
			return MODE_0;
		if (1336734099 * MODE_1.code == id)
			return MODE_1;
		if (id == 1336734099 * MODE_2.code)
			return MODE_2;
		if (id == 1336734099 * MODE_3.code)
			return MODE_3;
		if (1336734099 * MODE_4.code == id)
			return MODE_4;
		if (id == MODE_5.code * 1336734099)
			return MODE_5;
		if (id == MODE_6.code * 1336734099)
			return MODE_6;
		return null;
	}

	/**
	 * Gives the same result as fromId for every id.
	 */
	public static LoginMode fromIdGamma(int id) {
		if (MODE_0.code * 1336734099 == id)
			return MODE_0;
		if (1336734099 * MODE_1.code == id)
			return MODE_1;
		if (id == 1336734099 * MODE_2.code)
			return MODE_2;
		if (id == 1336734099 * MODE_3.code)
			return MODE_3;
		if (1336734099 * MODE_4.code == id)
			return MODE_4;
		if (id == MODE_5.code * 1336734099)
			return MODE_5;
		if (id == MODE_6.code * 1336734099)
			return MODE_6;
		return null;
	}

	public boolean isBufferedAlt() {
		return buffered;
	}

	public boolean isBufferedCopy() {
		return buffered;
	}

	static final void pickSceneTarget(ScriptState scriptstate, int dummy) {
		// useSecondary picks which bounds supply the component and parameter set that are passed
		// to updateMovement.
		Bounds targetBounds = scriptstate.useSecondary ? scriptstate.secondaryBounds : scriptstate.primaryBounds;
		StateResetOp.updateMovement(targetBounds.component, targetBounds.paramSet, true, 0, scriptstate, 2039824625);
	}

	public static void handleSubPacket(PacketReader holder, int dummy) {
		// When isActionKey rejects the current game state, the reader gets skipBytes instead of
		// being queued for rendering.
		if (!ScriptOpHandler.isActionKey(2116740773 * client.gameState, (byte) -6))
			holder.skipBytes((byte) 1);
		else
			RenderQueueHolder.queue.add(holder, -1922803163);
	}

	public static boolean parseLoginBlock(byte[] data, int dummy) {
		Buffer buffer = new Buffer(data);
		// A block whose first unsigned byte is not 2 is rejected before anything else is read.
		if (2 != buffer.getUByte(2051406192))
			return false;
		// Config tables are read only when the second byte is 1. For data starting 2, 0, the
		// method goes straight to updateSlotStates and still returns true.
		if ((buffer.getUByte(1790090988) == 1 ? 1 : 0) != 0)
			AudioStreamBuffer.readConfigTables(buffer, (byte) -71);
		DefinitionCache3_Sub22.updateSlotStates(buffer, (byte) 15);
		return true;
	}

	static Buffer buildLoginPacket(int dummy) {
		Buffer stream = ClientHelper.createHandshakePacket((short) 18456);
		long worldId;
		// Uses the pending world id when it is not -1. Otherwise it uses the account id, or a hash
		// of the username when the account id is also -1.
		if (-1 != -1532020937 * PendingRequest.worldId)
			worldId = -1532020937 * PendingRequest.worldId;
		else if (-1L == PendingRequest.accountId * -4642286228803670689L)
			worldId = ObjectDefinition5.hashText(PendingRequest.username, 1318070645);
		else
			worldId = -4642286228803670689L * PendingRequest.accountId;
		// The chosen value is also stored, in scaled form, as the last world.
		CalendarUtils.lastWorld = worldId * -7699174117802836543L;
		TwitchStreamHelper.writeLoginMode(stream, worldId);
		stream.putString(PendingRequest.password, 20467372);
		stream.putLong(PendingRequest.sessionKey * -3827186390202022749L);
		stream.putLong(2938442206597862059L * client.clientKey);
		// Encryption is the final step, after every field has been written to the stream.
		stream.encryptRsa(RsaKeys.exponent, RsaKeys.modulus, 1107723477);
		return stream;
	}
}
