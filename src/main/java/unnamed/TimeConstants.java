/*
 * Holds the seconds in three 365-day years, 94,608,000, with no leap days; the constructor always
 * throws an Error.
 */
package unnamed;

public class TimeConstants {

    public static final long THREE_YEARS_SECONDS = 3L * 365L * 24L * 60L * 60L;

    TimeConstants() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "adp.<init>()");
        }
    }
}
