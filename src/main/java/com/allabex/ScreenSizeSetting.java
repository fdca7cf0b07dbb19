/*
 * A ModeSetting whose state is a ScreenSize id, stored encoded in value and checked against what
 * the owner's platform info reports. The mode checks follow one ladder. A restricted platform
 * refuses every size, and a size reading below 245 refuses every size. For screen5's id, a reading
 * below 500 also refuses; otherwise the answer is 1. Default, minimum, maximum and maximum mode
 * pick screen3's id on a restricted platform and screen0's otherwise. The four state-adjusting
 * methods apply the same ladder to the current value and end with a range check against
 * screen0..screen4. Static helpers build a mouse input, queue a setting change and refresh the
 * display.
 */
package com.allabex;

import java.awt.Component;

public class ScreenSizeSetting extends ModeSetting
{
	@Override
    public int getStateForC(int setting)
    {
        // On a restricted platform every size is refused before the size reading is fetched.
        if (this.owner.getPlatformInfo(-154101977).isRestricted(-1619461304))
            return 3;

        // getPlatformInfo is called again here rather than reusing the earlier result, so both
        // tests read the owner's current info.
        int platformInfo = this.owner.getPlatformInfo(-1132160014).getSizeAt(1471906488);
        // Example: a reading of 300 passes this test, then gives 3 for screen5's id and 1 for any
        // other id.
        if (platformInfo < 245)
            return 3;
        // the special size needs a value of at least 500
        if ((-1198122555 * ScreenSize.screen5.id) == setting && platformInfo < 500)
            return 3;

        return 1;
    }

    @Override
    void setValueC(int setting)
    {
        this.value = (setting * 606992531);
    }

    public boolean isAvailable()
    {
        // isAvailable, isAvailableFor and canUse apply only the restriction and the 245 tests, so
        // they report true even where screen5 would be refused.
        if (this.owner.getPlatformInfo(259303281).isRestricted(-1619461304))
            return false;

        int platformInfo = this.owner.getPlatformInfo(-8593382).getSizeAt(1471906488);
        if (platformInfo < 245)
            return false;

        return true;
    }

    @Override
    int getDefaultValue(byte unused)
    {
        // The default depends only on restriction and ignores the size reading.
        if (this.owner.getPlatformInfo(-1134503621).isRestricted(-1619461304))
            return ScreenSize.screen3.id * -1198122555;

        return ScreenSize.screen0.id * -1198122555;
    }

    public boolean isAvailableFor(byte unused)
    {
        if (this.owner.getPlatformInfo(561240260).isRestricted(-1619461304))
            return false;

        int platformInfo = this.owner.getPlatformInfo(275418376).getSizeAt(1471906488);
        if (platformInfo < 245)
            return false;

        return true;
    }

    @Override
    public int checkMode(int setting, byte unused)
    {
        if (this.owner.getPlatformInfo(-970622003).isRestricted(-1619461304))
            return 3;

        int platformInfo = this.owner.getPlatformInfo(1605755668).getSizeAt(1471906488);
        if (platformInfo < 245)
            return 3;

        if ((ScreenSize.screen5.id * -1198122555) == setting && platformInfo < 500)
            return 3;

        return 1;
    }

    @Override
    void applyMode(int setting, short unused)
    {
        this.value = (setting * 606992531);
    }

    // the state is stored multiplied by a constant; this multiplier decodes it
    public int getState(int unused)
    {
        return -799677029 * this.value;
    }

    @Override
    int getMaxMode()
    {
        if (this.owner.getPlatformInfo(-1632861087).isRestricted(-1619461304))
            return ScreenSize.screen3.id * -1198122555;

        return ScreenSize.screen0.id * -1198122555;
    }
    
    public void updateState(byte unused)
    {
        if (this.owner.getPlatformInfo(1412837230).isRestricted(-1619461304)) {
            // On a restricted platform the state becomes screen3 and the method returns at once,
            // skipping the range check below.
            this.value = ScreenSize.screen3.id * -1563909089;
            return;
        }
        
        int platformInfo = this.owner.getPlatformInfo(810127065).getSizeAt(1471906488);
        // A reading below 245 sets screen0 but does not return, so the screen5 test and the range
        // check still run on the new value.
        if (platformInfo < 245)
            this.value = ScreenSize.screen0.id * -1563909089;
        
        // The switch is a two-way test: case 1 is taken only when the decoded current state equals
        // screen5's id.
        switch ((ScreenSize.screen5.id * -1198122555) == (-799677029 * this.value) ? 1 : 0)
        {
            case 0:
            default:
            	break;
            case 1:
            {
                // Example: a screen5 state with a reading of 400 is rewritten to screen2, while a
                // reading of 600 leaves it as screen5.
                if (platformInfo < 500)
                	this.value = ScreenSize.screen2.id * -1563909089;
            }
        }
        // Final guard: a decoded state outside the screen0..screen4 ids falls back to
        // getDefaultValue, which queries restriction again and so normally yields screen0's id on
        // this path.
        if (-799677029 * this.value < -1198122555 * ScreenSize.screen0.id || -799677029 * this.value > ScreenSize.screen4.id * -1198122555) {
            this.value = this.getDefaultValue((byte) -69) * 606992531;
        }
    }

    @Override
    int getMaxValue()
    {
        if (this.owner.getPlatformInfo(-1472043678).isRestricted(-1619461304))
            return ScreenSize.screen3.id * -1198122555;

        return ScreenSize.screen0.id * -1198122555;
    }
    
    @Override
    public int getStateFor(int setting)
    {
        if (this.owner.getPlatformInfo(597111547).isRestricted(-1619461304))
            return 3;

        int platformInfo = this.owner.getPlatformInfo(-1090510961).getSizeAt(1471906488);
        if (platformInfo < 245)
            return 3;

        if ((ScreenSize.screen5.id * -1198122555) == setting && platformInfo < 500)
            return 3;

        return 1;
    }

    @Override
    int getMinValue()
    {
        if (this.owner.getPlatformInfo(-1053741043).isRestricted(-1619461304))
            return ScreenSize.screen3.id * -1198122555;

        return ScreenSize.screen0.id * -1198122555;
    }

    public boolean canUse()
    {
        if (this.owner.getPlatformInfo(-255343209).isRestricted(-1619461304))
            return false;

        int platformInfo = this.owner.getPlatformInfo(472433494).getSizeAt(1471906488);
        if (platformInfo < 245)
            return false;

        return true;
    }

    public ScreenSizeSetting(SettingsStore owner)
    {
        super(owner);
    }

    @Override
    void setValueB(int setting)
    {
        this.value = (setting * 606992531);
    }

    @Override
    void setValue(int setting)
    {
        this.value = (setting * 606992531);
    }
    
    @Override
    public int getStateForB(int setting)
    {
        if (this.owner.getPlatformInfo(1515181596).isRestricted(-1619461304))
            return 3;

        int platformInfo = this.owner.getPlatformInfo(929923882).getSizeAt(1471906488);
        if (platformInfo < 245)
            return 3;

        if ((ScreenSize.screen5.id * -1198122555) == setting && platformInfo < 500)
            return 3;

        return 1;
    }

    public ScreenSizeSetting(int setting, SettingsStore owner)
    {
        super(setting, owner);
    }

    public void adjustState()
    {
        // adjustState repeats updateState step for step; resetState and refreshState do the same
        // with an if/else in place of the early return.
        if (this.owner.getPlatformInfo(-1906157634).isRestricted(-1619461304)) {
            this.value = ScreenSize.screen3.id * -1563909089;
            return;
        }

        int platformInfo = this.owner.getPlatformInfo(878632752).getSizeAt(1471906488);
        if (platformInfo < 245)
            this.value = ScreenSize.screen0.id * -1563909089;
        
        switch ((ScreenSize.screen5.id * -1198122555) == (-799677029 * this.value) ? 1 : 0) {
	        case 0:
	        default:
	        break;
	        case 1: {
	            if (platformInfo < 500)
	            	this.value = ScreenSize.screen2.id * -1563909089;
	        }
        }
        if (-799677029 * this.value < -1198122555 * ScreenSize.screen0.id || -799677029 * this.value > ScreenSize.screen4.id * -1198122555) {
        	this.value = this.getDefaultValue((byte) -2) * 606992531;
        }
    }
    
    public void resetState() {
        if (this.owner.getPlatformInfo(1111111329).isRestricted(-1619461304))
            this.value = ScreenSize.screen3.id * -1563909089;
        else {
            // hotkeySetting holds the same size reading that the other methods call platformInfo,
            // and it is compared against the same 245 and 500 thresholds.
            int hotkeySetting = this.owner.getPlatformInfo(-1608851542).getSizeAt(1471906488);
            if (hotkeySetting < 245)
                this.value = ScreenSize.screen0.id * -1563909089;

            switch ((ScreenSize.screen5.id * -1198122555) == (-799677029 * this.value) ? 1: 0) {
            case 0:
            default:
                break;
            case 1: {
                if (hotkeySetting < 500) 
                    this.value = ScreenSize.screen2.id * -1563909089;
            }
            }
            // This check sits inside the else branch, so on a restricted platform the screen3
            // state is kept unchecked, just as with the early return elsewhere.
            if (-799677029 * this.value < -1198122555 * ScreenSize.screen0.id || -799677029 * this.value > ScreenSize.screen4.id * -1198122555)
                this.value = this.getDefaultValue((byte) - 35) * 606992531;
        }
    }
    
    public void refreshState() {
        if (this.owner.getPlatformInfo(800370901).isRestricted(-1619461304))
            this.value = ScreenSize.screen3.id * -1563909089;
        else {
            int hotkeySetting = this.owner.getPlatformInfo(226217624).getSizeAt(1471906488);
            if (hotkeySetting < 245)
                this.value = ScreenSize.screen0.id * -1563909089;
            switch ((ScreenSize.screen5.id * -1198122555) == (-799677029 * this.value) ? 1: 0) {
            case 0:
            default:
                break;
            case 1: {
                if (hotkeySetting < 500) 
                    this.value = ScreenSize.screen2.id * -1563909089;
            }
            }
            if (-799677029 * this.value < -1198122555 * ScreenSize.screen0.id || -799677029 * this.value > ScreenSize.screen4.id * -1198122555)
                this.value = this.getDefaultValue((byte) - 90) * 606992531;
        }
    }

    /**
     * Wraps the given AWT component in a ComponentMouseInput, passing mirrorMode through; the int
     * argument is not read.
     */
    public static MouseInput createBackend(Component component, boolean mirrorMode, int unused) {
        return new ComponentMouseInput(component, mirrorMode);
    }

    static void sendSettingWithParam(int setting, int value, int slot, short clientCodeSent) {
        // Same shape as LevelSetting.sendSettingPacket but uses entry kind 11 and also sets value2
        // from slot, each field with its own multiplier; clientCodeSent is not read.
        PendingChange packet = WidgetLoader.lookupCachedEntry(11, setting);
        packet.refreshQueued((short) 256);
        packet.value1 = 1884626057 * value;
        packet.value2 = slot * 245887923;
    }

    static void flushPending(byte unused) {
        // Delegates to Display2.refreshDisplay, and the byte argument is not read.
        Display2.refreshDisplay(231948932);
    }
    
    static AbstractRasterizer rasterizer;
}
