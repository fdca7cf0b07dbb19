/*
 * Holds one integer setting whose field is written as the value times 606992531 and read back
 * times -799677029, a pairing every setter and getter here uses. The minimum, maximum, mode
 * maximum and default all return 4 when the platform info value is above 1 and 2 otherwise. Both
 * clamp methods replace anything outside 0 to 4 with that default. Three static helpers handle
 * reconnect-or-give-up state, send an error report under the code base, and remove an effect
 * object using two script stack entries.
 */
package com.allabex;

import java.io.DataInputStream;
import java.net.URL;

// Valid values are 0 to 4; the default depends on the setting level.
public class AdaptiveLevelSetting extends ModeSetting
{
	public static final int PAIR_ZERO = 0;
	public static final int PAIR_ONE = 1;
	public static final int PAIR_TWO = 2;
	public static final int PAIR_THREE = 3;
	public static final int PAIR_FOUR = 4;

	@Override
	int getMaxValue() {
		// The platform info is read on every call, so the result follows it: an info value of 3
		// gives 4 and 1 gives 2.
		if (owner.getPlatformInfo(-581689427).getInfoValue(-1357792589) > 1)
			return 4;
		return 2;
	}

	@Override
	void setValue(int i) {
		// Stores i scaled by 606992531; because every getter multiplies by -799677029, all writes
		// to value go through this scaling.
		value = 606992531 * i;
	}

	public int getCurrentValueAlt() {
		return -799677029 * value;
	}

	@Override
	int getStateForC(int i) {
		return 1;
	}

	@Override
	void applyMode(int i, short unused) {
		value = 606992531 * i;
	}

	public int getCurrentValue() {
		return -799677029 * value;
	}

	@Override
	void setValueB(int i) {
		value = 606992531 * i;
	}

	@Override
	int getDefaultValue(byte i) {
		if (owner.getPlatformInfo(-1947585578).getInfoValue(-1357792589) > 1)
			return 4;
		return 2;
	}

	@Override
	int getStateFor(int i) {
		return 1;
	}

	@Override
	int getStateForB(int i) {
		return 1;
	}

	@Override
	int getMaxMode() {
		if (owner.getPlatformInfo(-716964573).getInfoValue(-1357792589) > 1)
			return 4;
		return 2;
	}

	@Override
	int checkMode(int i, byte unused) {
		return 1;
	}

	public void clampIfInvalidAlt() {
		// The test is fixed at 0 to 4 whatever getMaxValue reports, so a stored 3 is kept on
		// either platform level, while 5 or -1 is replaced by the default.
		if (-799677029 * value < 0 || -799677029 * value > 4)
			value = getDefaultValue((byte) -119) * 606992531;
	}

	@Override
	void setValueC(int i) {
		value = 606992531 * i;
	}

	/**
	 * The byte argument is ignored; the check matches clampIfInvalidAlt.
	 */
	public void clampIfInvalid(byte i) {
		if (-799677029 * value < 0 || -799677029 * value > 4)
			value = getDefaultValue((byte) -83) * 606992531;
	}

	@Override
	int getMinValue() {
		if (owner.getPlatformInfo(591401049).getInfoValue(-1357792589) > 1)
			return 4;
		return 2;
	}

	public int getCurrentIndex() {
		return -799677029 * value;
	}

	public AdaptiveLevelSetting(SettingsStore container) {
		super(container);
	}

	public AdaptiveLevelSetting(int i, SettingsStore container) {
		super(i, container);
	}

	public int getValue(int i) {
		return -799677029 * value;
	}

	static void resetClientState(int i) {
		// The connection is dropped before either branch runs, so both paths start disconnected.
		client.connection.disconnectQuietly((byte) 11);
		// Below two retries, the retry count is raised, the idle ticks are cleared and the state goes
		// idle. Otherwise the current state is dropped and screen 19 is shown.
		if (ClientStateHolder.reconnectFlag * -1304067211 < 2) {
			ConsoleState.consoleOutput.flush((byte) -64);
			ClientStateHolder.idleTicks = 0;
			ClientStateHolder.reconnectFlag -= 1179978531;
			ClientStateHolder.clientStateSlot
			    = ClientStateSlot.slotA;
		} else {
			ClientStateHolder.clientStateSlot = null;
			PackedColourEffect.screenMode = ScreenMode.DEFAULT_MODE;
			ClientScreenManager.setClientState(19, -177771403);
		}
	}

	// Sends the error report to the server the client was loaded from.
	public static void reportClientError(String string, Throwable throwable,
					     int i) {
		try {
			// The message is built as the throwable description, then " | ", then the string; the
			// separator appears only when both are present, and with neither the message stays
			// empty.
			String message = "";
			if (null != throwable)
				message = ThrowableFormatter.describeThrowable(throwable,
								      (byte) -92);
			if (null != string) {
				if (null != throwable)
					message += " | ";
				message += string;
			}
			// Printed before URL encoding, so the local log shows the raw text.
			ValueTypeSub1.printError(message, (byte) -13);
			message = StringCipher.urlEncode(message, (byte) 1);
			URL url = null;
			if (null != ClientApplet.applet)
				url = ClientApplet.applet.getCodeBase();
			else if (null != ClientRuntimeException.codeBaseProvider)
				url = (ClientRuntimeException.codeBaseProvider
				       .getCodeBase(-556160213));
			// With no applet and no code-base provider there is no base for the report URL, so the
			// method returns after printing.
			if (null == url)
				return;
			String vendor = "Unknown";
			String version = "1.1";
			// Either property read can throw under a security manager; the catch keeps the
			// defaults for whatever was not read and lets the report go on.
			try {
				vendor = System.getProperty("java.vendor");
				version = System.getProperty("java.version");
			} catch (Exception exception) {
			}
			// The report URL is relative to the code base. Every free-text field is passed through
			// StringCipher.urlEncode before it is added to the query.
			URL reportUrl = (new URL
				      (url, "clienterror.ws?c="
					    + ClientConfigValues.configInt
						  * -1897539
					    + "&cs=" + (TileRotation.sharedCounter
							* -382003389)
					    + "&u="
					    + ((null
						!= ClientRuntimeException.errorTag)
						   ? (StringCipher.urlEncode
						      (ClientRuntimeException
							   .errorTag,
						       (byte) 96))
						   : ("" + (ClientRuntimeException
								    .errorTime)
						      * 5168000157533745745L))
					    + "&v1="
					    + StringCipher.urlEncode(vendor,
								  (byte) -17)
					    + "&v2="
					    + StringCipher.urlEncode(version,
								  (byte) 94)
					    + "&e=" + message));
			// Opening the stream sends the request; one byte is read and the stream closed, and
			// any failure anywhere in the method is only printed, never rethrown.
			DataInputStream datainputstream
			    = new DataInputStream(reportUrl.openStream());
			datainputstream.read();
			datainputstream.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	static final void closeStream(ScriptState script_state, int i) {
		// The size is lowered first, so both entries are indexed from the new top.
		script_state.intStackSize -= 424623287;
		RenderEngine.effectManager.removeObject
		    (script_state.intStack[-177921259 * script_state.intStackSize],
		     script_state.intStack[-177921259 * script_state.intStackSize + 2],
		     (short) 247);
	}
}
