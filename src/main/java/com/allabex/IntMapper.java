/*
 * Declares five int-to-int mapping operations, one of which also takes a short shift.
 */
package com.allabex;

public interface IntMapper {

    int mapFirst(int input);

    int mapSecond(int input);

    int mapThird(int input);

    int mapWithShift(int input, short shift);

    int mapFourth(int input);

}
