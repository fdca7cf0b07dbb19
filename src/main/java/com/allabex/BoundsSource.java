package com.allabex;

/**
 * Start and end coordinates of an area on one plane.
 */
public interface BoundsSource extends Resettable {

    int getStartX();

    int getStartY();

    int getEndX();

    int getEndY();

    int getPlane();
}
