/*
 * Defines ten fixed ScreenMode instances exposed as Identifiable, along with a date formatter and
 * a script helper. Each instance keeps its constructor integer scaled by one constant, and getId
 * and getIndex scale it by another, so both return the same number. getAllUnits and
 * getDefaultUnits each return a new array of all ten in one fixed order.
 */
package com.allabex;

import java.awt.Image;
import java.util.Calendar;

public class ScreenMode implements Identifiable {

    static ScreenMode mode3;
    public static ScreenMode modeMinus5;
    public static ScreenMode modeMinus3;
    static ScreenMode modeMinus4;
    static ScreenMode modeMinus1 = new ScreenMode(-1);
    public static ScreenMode mode2;
    static ScreenMode mode9;
    static ScreenMode mode7;
    static ScreenMode mode37;
    public static ScreenMode modeMinus2 = new ScreenMode(-2);
    public static Image image;
    int value;

    static {
        modeMinus3 = new ScreenMode(-3);
        modeMinus4 = new ScreenMode(-4);
        modeMinus5 = new ScreenMode(-5);
        mode2 = new ScreenMode(2);
        mode3 = new ScreenMode(3);
        mode7 = new ScreenMode(7);
        mode9 = new ScreenMode(9);
        mode37 = new ScreenMode(37);
    }

    ScreenMode(int i) {
        value = 159362091 * i;
    }

    public static ScreenMode[] getAllUnits() {
        return new ScreenMode[]{mode3, modeMinus4, modeMinus3, mode2,
                modeMinus2, mode37, mode9, modeMinus5, mode7, modeMinus1};
    }

    @Override
    public int getId() {
        return 1851765379 * value;
    }

    public static ScreenMode[] getDefaultUnits() {
        return new ScreenMode[]{mode3, modeMinus4, modeMinus3, mode2,
                modeMinus2, mode37, mode9, modeMinus5, mode7, modeMinus1};
    }

    @Override
    public int getIndex() {
        return 1851765379 * value;
    }

    // formats as dd/mm/yy hh:mm
    static String formatTimestamp(long l, int i, boolean localTime, int j) {
        Calendar calendar;
        // The setter must run before the calendar is read, because it sets the time on the shared
        // static calendar that is read next.
        if (localTime) {
            CalendarSetter.setLocalTime(l);
            calendar = CalendarUtils.localCalendar;
        } else {
            SessionManager.setCalendarTime(l);
            calendar = CalendarUtils.utcCalendar;
        }
        // Fields 5, 2, 1, 11 and 12 are Calendar's DAY_OF_MONTH, MONTH, YEAR, HOUR_OF_DAY and
        // MINUTE, so the hour is on a 24-hour clock.
        int day = calendar.get(5);
        int month = 1 + calendar.get(2);
        int year = calendar.get(1);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        // Months start at 0, hence the added 1; each field is written as tens digit then units
        // digit, so 5 March 2024 at 14:07 gives 05/03/24 14:07.
        return ((day / 10) + Integer.toString(day % 10) + "/" + month / 10
                + month % 10 + "/" + year % 100 / 10 + year % 10 + " " + hour
                / 10 + hour % 10 + ":" + minute / 10 + minute % 10);
    }

    static final void handleTimeOp(ScriptState state, int opcode) {
        // Pops a component hash as handleWidgetOp does and passes its component and the params
        // entry chosen by the bits above the low 16 to ProgressMode.pushComponentOp.
        int hash = state.intStack[(state.intStackSize -= 1573196861)
                * -177921259];
        ProgressMode.pushComponentOp(
                ComponentLookup.getComponent(hash, 1258502313),
                Lookup.params[hash >> 16], state, (byte) 91);
    }
}
