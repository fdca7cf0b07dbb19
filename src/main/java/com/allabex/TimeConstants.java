/*
 * Holds 94608000 seconds, three 365-day years; constructing the class throws.
 */
package com.allabex;

public class TimeConstants {
   public static final long THREE_YEARS_IN_SECONDS = 94608000L;

   TimeConstants() throws Throwable {
      throw new Error();
   }
}
