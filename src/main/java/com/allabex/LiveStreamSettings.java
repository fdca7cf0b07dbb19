/*
 * Holds stream options decoded from a Buffer as a list of tagged entries, plus static helpers for
 * script handlers and arrays. readPayload, readState and writeState each read one tag byte at a
 * time and pass it to readSetting until a zero tag ends the list; the listener callbacks do
 * nothing.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchEventLiveStreams;

public class LiveStreamSettings implements Persistable, NodeListener {
	public int bitrate;
	public boolean enabled;
	public int positionX;
	public int positionY;
	public int positionZ;
	public int codec;
	public int maxBitrate;
	public int framesPerSecond;
	public int volume;
	public int offsetY;
	public int channelCount;
	public static TwitchEventLiveStreams liveStreams;
	static NodeRing2 nodeList;

	/**
	 * Only bitrate and framesPerSecond get non-zero defaults; every other field stays zero or
	 * false until a matching tag arrives.
	 */
	LiveStreamSettings() {
		bitrate = 247978536;
		framesPerSecond = 978186893;
	}

	@Override
	public void readPayload(Buffer packet, byte dummy) {
		for (;;) {
			int setting = packet.getUByte(538001512);
			if (setting == 0)
				break;
			readSetting(packet, setting, -1691106730);
		}
	}

	@Override
	public void readState(Buffer packet) {
		for (;;) {
			int setting = packet.getUByte(1407252543);
			if (setting == 0)
				break;
			readSetting(packet, setting, -824815140);
		}
	}

	@Override
	public void onUpdate(int width, int height) {
	}

	@Override
	public void onRemove(int i) {
	}

	@Override
	public void reset() {
	}

	@Override
	public void setMode(int i) {
	}

	@Override
	public void writeState(Buffer packet) {
		for (;;) {
			int setting = packet.getUByte(1646470169);
			if (setting == 0)
				break;
			readSetting(packet, setting, -1063609673);
		}
	}
	
	/**
	 * Tags 3 and 7 each read three signed shorts in a fixed order, and tag 2 carries no data and
	 * only sets enabled. An unknown tag reads nothing, so any bytes that follow it are read as the
	 * next tag.
	 */
	void readSetting(Buffer packet, int streamId, int dummy) {
		if (streamId == 1)
			bitrate = 1104739141 * packet.getShortLEF((byte) 0);
		else if (streamId == 2)
			enabled = true;
		else if (3 == streamId) {
			positionX = packet.getSignedShort(-385455237) * 2129101433;
			positionY = packet.getSignedShort(1262072644) * -215460443;
			positionZ = packet.getSignedShort(1337539368) * 1819114271;
		} else if (streamId == 4)
			codec = packet.getUByte(928749117) * 1706129175;
		else if (5 == streamId)
			maxBitrate = packet.getSmartOrMinusOne(-1983777707) * -1495255425;
		else if (streamId == 6)
			framesPerSecond = packet.getMedium((byte) -86) * 951192947;
		else if (streamId == 7) {
			volume = packet.getSignedShort(-485411693) * 763357571;
			offsetY = packet.getSignedShort(45611660) * -617469875;
			channelCount = packet.getSignedShort(-14076735) * 1382011561;
		}
	}

	@Override
	public void onAdd(int i) {
	}

	/**
	 * Sets each element to 1024; an empty array is left as it is.
	 */
	public static void fillWithUnity(short[] array, byte dummy) {
		for (int index = 0; index < array.length; ++index)
			array[index] = 1024;

	}

	public static int getWebcamState(byte dummy) {
		return ScriptOpcode.twitchApi.GetWebcamState();
	}

	static final void clearStringArray(ComponentNode component, ParamSet refTable, ScriptState state, int dummy) {
		component.stringOptions = null;
	}

	static final void setMicGain(ScriptState state, int dummy) throws ScriptHandler {
		// The int is divided by 1000.0F, so 1500 becomes a gain of 1.5F.
		AudioCapture.microphone
				.setGain(state.intStack[(state.intStackSize -= 1573196861) * -177921259] / 1000.0F, (byte) 8);
	}

	static final void setClampedCameraX(ScriptState state, byte dummy) {
		int cameraX = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// Negative values are clamped to 0 before mapBaseY is added, so -5 and 0 give the same
		// offset.
		if (cameraX < 0) {
			cameraX = 0;
		}
		client.cameraHeightOffset = (cameraX + client.mapBaseY * -165401923)
				* -1236842893;
	}
}
