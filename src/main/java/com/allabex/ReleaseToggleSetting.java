/*
 * A two-state toggle, STATE_OFF 0 or STATE_ON 1, stored encoded in value with the same store and
 * read multipliers as the other ModeSetting subclasses. Each query here asks the owner for its
 * linked release. Under GameRelease.FULL, checkMode and the getStateFor variants return 1 and the
 * isActive methods return true; otherwise they return 3 and false. refreshState and
 * refreshStateNow first force the state outside the full release, then replace anything other than
 * 0 or 1 with the default 1.
 */
package com.allabex;

public class ReleaseToggleSetting extends ModeSetting
{
    public static final int STATE_ON = 1;
	public static final int STATE_OFF = 0;

    public ReleaseToggleSetting(SettingsStore owner)
    {
        super(owner);
    }

    public ReleaseToggleSetting(int value, SettingsStore owner)
    {
        super(value, owner);
    }

    @Override
    void setValue(int value)
    {
        this.value = 606992531 * value;
    }

    @Override
    int getDefaultValue(byte unused)
    {
        // The default equals STATE_ON, and getMinValue, getMaxValue and getMaxMode also give 1.
        return 1;
    }

    public boolean isActive(int unused)
    {
        if (this.owner.getLinkOwner((byte) 40) == GameRelease.FULL)
            return true;

        return false;
    }

    @Override
    void applyMode(int value, short unused)
    {
        this.value = (value * 606992531);
    }

    @Override
    int getMaxMode()
    {
		return 1;
	}

    // outside the full release the state is forced to 1
    public void refreshState(int unused)
    {
    	if (this.owner.getLinkOwner((byte) 30) != GameRelease.FULL)
    		this.value = 606992531;

    	// A reset happens only when both comparisons fail, so just decoded 0 and 1 survive; for
    	// example, a decoded 2 becomes the default 1.
    	if (-799677029 * this.value != 0 && this.value * -799677029 != 1)
    		this.value = this.getDefaultValue((byte) -66) * 606992531;
	}

    @Override
    int getMinValue()
    {
        return 1;
    }

    // the state is stored multiplied by a constant; this multiplier decodes it
    public int getValueAt(int unused)
    {
        return -799677029 * this.value;
    }

    @Override
    public int getStateForC(int value)
    {
        if (this.owner.getLinkOwner((byte) 53) == GameRelease.FULL)
            return 1;

        return 3;
    }
    
    @Override
    public int getStateForB(int value)
    {
        if (this.owner.getLinkOwner((byte) 42) == GameRelease.FULL)
            return 1;

        return 3;
    }

    @Override
    int getMaxValue()
    {
        return 1;
    }

    @Override
    void setValueC(int value)
    {
        this.value = 606992531 * value;
    }

    @Override
    void setValueB(int value)
    {
        this.value = 606992531 * value;
    }

    @Override
    public int checkMode(int value, byte unused)
    {
        // Answers 1 under the full release and 3 otherwise, ignoring value; getStateFor and its B
        // and C variants use the identical test.
        if (this.owner.getLinkOwner((byte) 127) == GameRelease.FULL)
            return 1;

        return 3;
    }

    @Override
    public int getStateFor(int value)
    {
        if (this.owner.getLinkOwner((byte) 27) == GameRelease.FULL)
            return 1;

        return 3;
    }

    public void refreshStateNow()
    {
        // The order matches refreshState: the forced write comes first, so outside the full
        // release the range check that follows always sees a valid state.
        if (this.owner.getLinkOwner((byte) 64) != GameRelease.FULL)
            this.value = 606992531;

        if (-799677029 * this.value != STATE_OFF && this.value * -799677029 != STATE_ON)
            this.value = this.getDefaultValue(((byte) -103)) * 606992531;
    }

    public boolean isActiveNow()
    {
        if (this.owner.getLinkOwner((byte) 7) == GameRelease.FULL)
            return true;

        return false;
    }

    public int getValue()
    {
        return -799677029 * this.value;
    }
}
