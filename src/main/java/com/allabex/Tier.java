/*
 * Two constant tiers, 0 and 1, each holding a priority stored times a constant, which getId and
 * getIndex both return through the same multiplier.
 */
package com.allabex;

public class Tier implements Identifiable {
    public static Tier TIER_0;

    public static Tier TIER_1;

    int priority;

    static {
        TIER_0 = new Tier(0);
        TIER_1 = new Tier(1);
    }

    @Override
    public int getId() {
        return this.priority * -1303685329;
    }

    Tier(int priority) {
        this.priority = -2107420721 * priority;
    }

    @Override
    public int getIndex() {
        return -1303685329 * this.priority;
    }
}
