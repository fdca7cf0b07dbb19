package unnamed;

/**
 * Start and end coordinates of an area on one plane.
 */
public interface Bounds2 extends Resettable {

    int getStartX();

    int getStartY();

    int getEndX();

    int getEndY();

    int getPlane();
}
