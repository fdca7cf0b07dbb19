/*
 * Applies switch table tableIndex from ClientSession.layerOps to the layer
 * clientTests[layerIndex], using switchValue. apply, onStart, onTick and onStop all make this same
 * call, so the effect behaves the same in every phase.
 */
package com.allabex;

import java.util.Date;

public class SwitchTableEffect extends CameraEffect {
	int layerIndex;
	int tableIndex;
	int switchValue;

	@Override
	public void apply(int value) {
		ClientTest layer = ClientSession.clientTests[this.layerIndex * -1566671751];
		ClientSession.layerOps[this.tableIndex * -1434114403].applySwitchTable(layer, this.switchValue * 968476789, 1695179829);
	}

	@Override
	public void onStart() {
		ClientTest layer = ClientSession.clientTests[this.layerIndex * -1566671751];
		ClientSession.layerOps[this.tableIndex * -1434114403].applySwitchTable(layer, this.switchValue * 968476789, -297994811);
	}
	/**
	 * Passes the Date to ClientMode2.format with a pattern for weekday, day-month-year, 24-hour
	 * time and zone name.
	 */
	static String formatDate(long timestamp) {
        return ClientMode2.format(new Date(timestamp),
                "EEE dd-MMM-yyyy HH:mm:ss zzz",
                (short) 13904);
    }
	@Override
	public void onStop() {
		ClientTest layer = ClientSession.clientTests[this.layerIndex * -1566671751];
		ClientSession.layerOps[this.tableIndex * -1434114403].applySwitchTable(layer, this.switchValue * 968476789, 1595022933);
	}

	@Override
	public void onTick() {
		ClientTest layer = ClientSession.clientTests[this.layerIndex * -1566671751];
		ClientSession.layerOps[this.tableIndex * -1434114403].applySwitchTable(layer, this.switchValue * 968476789, -277740440);
	}

	SwitchTableEffect(Buffer stream) {
		super(stream);
		// Stream order is two getShortLEF values for layer and table, then an unsigned byte for
		// switchValue.
		this.layerIndex = stream.getShortLEF((byte) 0) * 694627785;
		this.tableIndex = stream.getShortLEF((byte) 0) * 626167733;
		this.switchValue = stream.getUByte(572252550) * 1598015453;
	}
}
