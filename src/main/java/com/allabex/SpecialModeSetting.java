/*
 * A ModeSetting whose state is held encoded in value and whose availability depends on
 * ClientRestart.isSpecialMode applied to a counter read from the owner's flagCopy. The four mode
 * checks return 1 when that test passes and 3 when it fails, and the three boolean methods give
 * the matching true or false. clampStateFor, validateState and fixState first zero the state when
 * flagCopy is active but the special-mode test fails. They then bound the state to 3 on a
 * restricted platform and to 1 otherwise, falling back to the default 0. A static helper formats a
 * timestamp as a day/month/year string with two digits per part.
 */
package com.allabex;

public class SpecialModeSetting extends ModeSetting {

	public static final int STATE_ON = 1;
	public static final int STATE_OFF = 0;
	static final int MAX_VALUE = 3;

	public SpecialModeSetting(int i, SettingsStore owner) {
		super(i, owner);
	}

	public SpecialModeSetting(SettingsStore owner) {
		super(owner);
	}

	// the state is stored multiplied by a constant; this multiplier decodes it
	public int getState() {
		return -799677029 * this.value;
	}

	public int getValue() {
		return -799677029 * this.value;
	}

	public int getStoredValue() {
		return -799677029 * this.value;
	}

	public int getStateAt(int i) {
		return -799677029 * this.value;
	}

	public int getCurrentValue() {
		return -799677029 * this.value;
	}

	@Override
	void setValue(int i) {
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
	public int checkMode(int i, byte unused) {
		// Each check reads the counter from flagCopy again at call time, so the answer follows the
		// counter's current value.
		if (!ClientRestart.isSpecialMode(this.owner.flagCopy
				.getCounter((short) -10193), -1706776270))
			return 3;
		return 1;
	}

	@Override
	public int getStateFor(int i) {
		if (!ClientRestart.isSpecialMode(this.owner.flagCopy
				.getCounter((short) -10712), 1976386589))
			return 3;
		return 1;
	}

	@Override
	public int getStateForC(int i) {
		if (!ClientRestart.isSpecialMode(this.owner.flagCopy
				.getCounter((short) -24628), 551489563))
			return 3;
		return 1;
	}

	@Override
	public int getStateForB(int i) {
		if (!ClientRestart.isSpecialMode(this.owner.flagCopy
				.getCounter((short) -21245), 20533334))
			return 3;
		return 1;
	}

	@Override
	int getMinValue() {
		return 0;
	}

	@Override
	int getDefaultValue(byte unused) {
		// Default, minimum, maximum and maximum mode are all 0, so every out-of-range state resets
		// to STATE_OFF.
		return 0;
	}

	@Override
	int getMaxValue() {
		return 0;
	}

	public boolean isEnabled(int i) {
		if (!ClientRestart.isSpecialMode(this.owner.flagCopy
				.getCounter((short) -23173), -1859917783))
			return false;
		return true;
	}

	public boolean isEnabledNow() {
		if (!ClientRestart.isSpecialMode(this.owner.flagCopy
				.getCounter((short) -8438), 1131049963))
			return false;
		return true;
	}

	public boolean isFlagSet() {
		if (!ClientRestart.isSpecialMode(this.owner.flagCopy
				.getCounter((short) -26351), 241944714))
			return false;
		return true;
	}

	public void clampStateFor(int i) {
		// Zeroing writes 0 without a multiplier; since 0 times any constant is 0, the raw and
		// encoded forms coincide.
		if (this.owner.flagCopy.isActive(-1507609249)
				&& !ClientRestart.isSpecialMode(this.owner.flagCopy
						.getCounter((short) -20107), 547391992))
			this.value = 0;
		// Restriction only widens the allowed range: a decoded 2 is kept on a restricted platform,
		// where the bound is MAX_VALUE 3, but is reset to 0 otherwise.
		if (this.owner.getPlatformInfo(-448753584).isRestricted(-1619461304)) {
			if (this.value * -799677029 < 0 || this.value * -799677029 > 3)
				this.value = this.getDefaultValue(((byte) -67)) * 606992531;
		} else if (this.value * -799677029 < 0 || this.value * -799677029 > 1)
			this.value = this.getDefaultValue(((byte) -65)) * 606992531;
	}

	public void validateState() {
		// Same steps as clampStateFor, so the zeroing is done before the range check and a zeroed
		// state always passes it.
		if (this.owner.flagCopy.isActive(-2109163893)
				&& !ClientRestart.isSpecialMode(this.owner.flagCopy
						.getCounter((short) -13758), -1442711568))
			this.value = 0;
		if (this.owner.getPlatformInfo(-1433943164).isRestricted(-1619461304)) {
			if (this.value * -799677029 < 0 || this.value * -799677029 > 3)
				this.value = this.getDefaultValue(((byte) -3)) * 606992531;
		} else if (this.value * -799677029 < 0 || this.value * -799677029 > 1)
			this.value = this.getDefaultValue(((byte) -9)) * 606992531;
	}

	public void fixState() {
		if (this.owner.flagCopy.isActive(-1812238253)
				&& !ClientRestart.isSpecialMode(this.owner.flagCopy
						.getCounter((short) -26197), -78718648))
			this.value = 0;
		if (this.owner.getPlatformInfo(-432409516).isRestricted(-1619461304)) {
			if (this.value * -799677029 < 0 || this.value * -799677029 > 3)
				this.value = this.getDefaultValue(((byte) -100)) * 606992531;
		} else if (this.value * -799677029 < 0 || this.value * -799677029 > 1)
			this.value = this.getDefaultValue(((byte) -61)) * 606992531;
	}

	@Override
	int getMaxMode() {
		return 0;
	}

	static String formatDate(long time, int i, int unused) {
		// Called before the calendar fields are read, and the i and unused arguments are not read.
		SessionManager.setCalendarTime(time);
		int day = client.calendar.get(5);
		// The +1 shifts the month field read from client.calendar before it is formatted.
		int month = client.calendar.get(2) + 1;
		int year = client.calendar.get(1);
		// Each part is printed as tens digit then units digit, so single digits get a leading
		// zero: day 7 and month 11 give 07/11/, and the year keeps only its last two digits, so a
		// year ending in 05 gives 05.
		String string = (Integer.toString(day / 10) + day % 10 + "/"
				+ (month / 10) + month % 10 + "/"
				+ year % 100 / 10 + year % 10);
		return string;
	}
}
