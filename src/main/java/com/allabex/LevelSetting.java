/*
 * A ModeSetting that keeps its level in the inherited value field in encoded form. Every setter
 * multiplies the incoming number by 606992531, and every getter multiplies back by -799677029,
 * both relying on 32-bit int wrap-around. The four validation methods share one rule: a decoded
 * state below MIN_STATE or above MAX_STATE is replaced by the encoded default, which is 0. The
 * checkMode and getStateFor variants return 3 for any argument. A static helper fills a cached
 * PendingChange entry for a setting.
 */
package com.allabex;

public class LevelSetting extends ModeSetting {

	static final int MIN_STATE = 0;
	static final int MAX_STATE = 4;

	public LevelSetting(int i, SettingsStore owner) {
		super(i, owner);
	}

	public LevelSetting(SettingsStore owner) {
		super(owner);
	}

	// the state is stored multiplied by a constant; this multiplier decodes it
	public int getLevel() {
		return -799677029 * this.value;
	}

	public int getMode() {
		return -799677029 * this.value;
	}

	public int getState() {
		return -799677029 * this.value;
	}

	public int getSetting() {
		return -799677029 * this.value;
	}

	@Override
	void setValue(int i) {
		// The encoding here matches the decode used by the getters, so a raw number assigned to
		// value without the multiplier would read back as a different state.
		this.value = 606992531 * i;
	}

	@Override
	void setValueB(int i) {
		this.value = 606992531 * i;
	}

	@Override
	void setValueC(int i) {
		this.value = i * 606992531;
	}

	@Override
	void applyMode(int i, short unused) {
		this.value = 606992531 * i;
	}

	@Override
	int checkMode(int i, byte unused) {
		return 3;
	}

	@Override
	int getStateFor(int i) {
		return 3;
	}

	@Override
	int getStateForB(int i) {
		return 3;
	}

	@Override
	int getStateForC(int i) {
		return 3;
	}

	public int getStateAt(int i) {
		return -799677029 * this.value;
	}

	@Override
	int getMinValue() {
		return 0;
	}

	@Override
	int getMaxValue() {
		return 0;
	}

	public void clampState() {
		// Decoded range check from 0 to 4, for example a stored state of 5 falls back to the
		// default 0, which is encoded again before being stored.
		if (-799677029 * this.value < 0 || 
				this.value * -799677029 > 4) {
			this.value = this.getDefaultValue((byte) -81) * 606992531;
		}
	}

	public void resetInvalidState() {
		if (-799677029 * this.value < 0 || 
				this.value * -799677029 > 4) {
			this.value = this.getDefaultValue((byte) -105) * 606992531;
		}
	}

	public void ensureValidState() {
		if (-799677029 * this.value < 0 || 
				this.value * -799677029 > 4) {
			this.value = this.getDefaultValue((byte) -66) * 606992531;
		}
	}

	public void normalizeState(int i) {
		if (-799677029 * this.value < 0 || 
				this.value * -799677029 > 4) {
			this.value = this.getDefaultValue((byte) -98) * 606992531;
		}
	}

	@Override
	int getDefaultValue(byte unused) {
		return 0;
	}

	@Override
	int getMaxMode() {
		return 0;
	}

    static void sendSettingPacket(int setting, int value, int clientCodeSent) {
        // The entry for kind 5 and this setting is used without a null check, and clientCodeSent
        // is not read; value1 gets its own multiplier, distinct from the one used for value.
        PendingChange packet = WidgetLoader.lookupCachedEntry(5, setting);
        packet.refreshQueued((short) 256);
        packet.value1 = 1884626057 * value;
    }
}
