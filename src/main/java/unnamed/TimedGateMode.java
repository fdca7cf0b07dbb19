/*
 * Holds a BaseOption position limited by two readings from the source. One is the secondary
 * loader's counter, tested through WidgetBase.isAlternateMode. The other is the platform's
 * supportsExtendedModes. The state hooks return 1 when the counter is in alternate mode and 3
 * otherwise, and the isAllowed methods return the matching true or false. The normalize and clamp
 * methods first zero the position when the loader is active but not in alternate mode. They then
 * reset any value outside 0..3 (with extended modes) or 0..1 (without) to the default of 0.
 * Positions are stored times 606992531 and read times -799677029.
 */
package unnamed;

public class TimedGateMode extends BaseOption
{
    public static final int FLAG_SET = 1;
    public static final int FLAG_CLEAR = 0;
    static final int MAX_STATE = 3;
    
    public TimedGateMode(final ComponentRegistry registry) {
        super(registry);
    }
    
    public TimedGateMode(final int value, final ComponentRegistry registry) {
        super(value, registry);
    }
    
    public int getValueG() {
        // getValueG, getValueH, getValueI, getValueJ and getRawCounterF all return this same read
        // value.
        return -799677029 * this.position;
    }
    
    @Override
    int defaultMode(final byte ignored) {
        try {
            return 0;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "amn.x(" + ')');
        }
    }
    
    public int getValueH() {
        return -799677029 * this.position;
    }
    
    @Override
    public int nextState(final int value, final byte ignored) {
        try {
            // Returns 1 when the loader counter is in alternate mode and 3 otherwise;
            // resolveState, stateFor and resolveStateAlt use the same test.
            if (!WidgetBase.isAlternateMode(this.source.secondaryLoader.getCounter((short) -10193), -1706776270)) {
                return 3;
            }
            return 1;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "amn.i(" + ')');
        }
    }
    
    @Override
    void setMode(final int value, final short ignored) {
        try {
            this.position = 606992531 * value;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "amn.h(" + ')');
        }
    }
    
    public int getRawCounterF(final int ignored) {
        try {
            return -799677029 * this.position;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "amn.p(" + ')');
        }
    }
    
    @Override
    int getPriority() {
        return 0;
    }
    
    @Override
    public int resolveState(final int value) {
        if (!WidgetBase.isAlternateMode(this.source.secondaryLoader.getCounter((short) -10712), 1976386589)) {
            return 3;
        }
        return 1;
    }
    
    @Override
    int getMinimum() {
        return 0;
    }
    
    public boolean isAllowed(final int ignored) {
        try {
            if (!WidgetBase.isAlternateMode(this.source.secondaryLoader.getCounter((short) -23173), -1859917783)) {
                return false;
            }
            return true;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "amn.v(" + ')');
        }
    }
    
    public void clampCounterL() {
        // Writing 0 directly is valid, because 0 times any factor is 0, so the position then reads
        // as 0.
        if (this.source.secondaryLoader.isActive(-2109163893) && !WidgetBase.isAlternateMode(this.source.secondaryLoader.getCounter((short) -13758), -1442711568)) {
            this.position = 0;
        }
        // the allowed range is 0..3 when extended modes are supported, else 0..1
        if (this.source.platformInfoGetter(-1433943164).supportsExtendedModes(-1619461304)) {
            // Example: with extended modes, a read of 3 stays and 4 becomes 0; without them, 2
            // becomes 0.
            if (this.position * -799677029 < 0 || this.position * -799677029 > 3) {
                this.position = this.defaultMode((byte) -3) * 606992531;
            }
        }
        else if (this.position * -799677029 < 0 || this.position * -799677029 > 1) {
            this.position = this.defaultMode((byte) -9) * 606992531;
        }
    }
    
    @Override
    public int stateFor(final int value) {
        if (!WidgetBase.isAlternateMode(this.source.secondaryLoader.getCounter((short) -24628), 551489563)) {
            return 3;
        }
        return 1;
    }
    
    @Override
    void setLevel(final int value) {
        this.position = 606992531 * value;
    }
    
    @Override
    void setBase(final int value) {
        this.position = 606992531 * value;
    }
    
    @Override
    public int resolveStateAlt(final int value) {
        if (!WidgetBase.isAlternateMode(this.source.secondaryLoader.getCounter((short) -21245), 20533334)) {
            return 3;
        }
        return 1;
    }
    
    @Override
    int getWeight() {
        return 0;
    }
    
    public int getValueI() {
        return -799677029 * this.position;
    }
    
    public void clampCounterM() {
        // Same steps as clampCounterL. The zeroing runs first, and 0 lies in both ranges, so a
        // zeroed position passes the range check unchanged.
        if (this.source.secondaryLoader.isActive(-1812238253) && !WidgetBase.isAlternateMode(this.source.secondaryLoader.getCounter((short) -26197), -78718648)) {
            this.position = 0;
        }
        if (this.source.platformInfoGetter(-432409516).supportsExtendedModes(-1619461304)) {
            if (this.position * -799677029 < 0 || this.position * -799677029 > 3) {
                this.position = this.defaultMode((byte) -100) * 606992531;
            }
        }
        else if (this.position * -799677029 < 0 || this.position * -799677029 > 1) {
            this.position = this.defaultMode((byte) -61) * 606992531;
        }
    }
    
    public boolean isAllowedB() {
        if (!WidgetBase.isAlternateMode(this.source.secondaryLoader.getCounter((short) -8438), 1131049963)) {
            return false;
        }
        return true;
    }
    
    public void normalizeCounterF(final int ignored) {
        try {
            // Same steps as clampCounterL, wrapped so that a failing source lookup is rethrown
            // with this method's tag.
            if (this.source.secondaryLoader.isActive(-1507609249) && !WidgetBase.isAlternateMode(this.source.secondaryLoader.getCounter((short) -20107), 547391992)) {
                this.position = 0;
            }
            if (this.source.platformInfoGetter(-448753584).supportsExtendedModes(-1619461304)) {
                if (this.position * -799677029 < 0 || this.position * -799677029 > 3) {
                    this.position = this.defaultMode((byte) -67) * 606992531;
                }
            }
            else if (this.position * -799677029 < 0 || this.position * -799677029 > 1) {
                this.position = this.defaultMode((byte) -65) * 606992531;
            }
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "amn.r(" + ')');
        }
    }
    
    public int getValueJ() {
        return -799677029 * this.position;
    }
    
    @Override
    void setCurrent(final int value) {
        this.position = 606992531 * value;
    }
    
    public boolean isAllowedC() {
        if (!WidgetBase.isAlternateMode(this.source.secondaryLoader.getCounter((short) -26351), 241944714)) {
            return false;
        }
        return true;
    }
    
    // formats the given time as dd/mm/yy
    static String formatDate(final long time, final int unused1, final int unused2) {
        try {
            // The calendar is read only after RegionTiles.setDate(time), so the three fields below
            // come from the given time. The month that is read is shifted up by one before
            // formatting.
            RegionTiles.setDate(time);
            final int day = CalendarHolder.calendar.get(5);
            final int month = CalendarHolder.calendar.get(2) + 1;
            final int year = CalendarHolder.calendar.get(1);
            // Each part is printed as two digits using /10 and %10, so a day of 7 becomes 07. year
            // % 100 keeps only the last two digits of the year.
            return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10 + year % 10;
        }
        catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "amn.h(" + ')');
        }
    }
}
