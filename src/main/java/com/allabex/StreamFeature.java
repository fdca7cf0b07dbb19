/*
 * Marker objects compared by identity as ServiceType feature flags.
 */
package com.allabex;

public class StreamFeature {
    public static StreamFeature feature1 = new StreamFeature();
    static StreamFeature feature2 = new StreamFeature();
    static StreamFeature feature3 = new StreamFeature();

    StreamFeature() {
        /* empty */
    }
}
