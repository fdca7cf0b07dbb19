/*
 * Finds where a ray meets a sphere and stores the hit points in a caller-supplied two-slot array.
 * Each solver builds the quadratic in the ray parameter t with a leading coefficient of 1, so
 * direction is expected to be unit length. The result is zero, one or two points, each a new
 * vector from Bounds.obtain. All four public solvers share the same body, and the class cannot be
 * instantiated.
 */
package unnamed;

public class RaySphereSolver
    {
    public static void solveRaySphere(Bounds origin, Bounds direction, Bounds center, float radius, Bounds[] results)
        {
        Bounds diff = Bounds.subtract(origin, center);
        // Constant term: the squared distance from origin to center minus the squared radius. It
        // is negative when the origin lies inside the sphere.
        float bVal = Bounds.dot(diff, diff) - radius * radius;
        // Half the linear coefficient, valid because direction is treated as unit length.
        float halfB = Bounds.dot(direction, diff);
        float discriminant = halfB * halfB - bVal;
        if(discriminant < 0.0f)
            {
            // A negative discriminant is a miss, and both slots become null.
            results[1] = results[0] = null;
            return;
            }
        // below this threshold the ray is treated as touching the sphere in a single point
        if(discriminant >= 0.0009765625f)
            {
            // Example: origin (0,0,-5), direction (0,0,1), center at zero and radius 1 give a
            // constant term of 24, halfB -5 and discriminant 1. That yields t = 4 and 6, so the
            // points are (0,0,-1) and (0,0,1).
            float sqrt = (float)Math.sqrt(discriminant);
            // results needs at least two slots. Each hit is set to origin, plus a scaled copy of
            // direction rather than direction itself.
            results[0] = Bounds.obtain();
            results[0].set(origin);
            // The smaller t goes first. t is not restricted to positive values, so when the origin
            // is inside the sphere this point lies behind it.
            results[0].add(Bounds.scale(Bounds.copy(direction), -halfB - sqrt));
            results[1] = Bounds.obtain();
            results[1].set(origin);
            results[1].add(Bounds.scale(Bounds.copy(direction), -halfB + sqrt));
            }
        else
            {
            results[0] = Bounds.obtain();
            results[0].set(origin);
            results[0].add(Bounds.scale(Bounds.copy(direction), -halfB));
            // Below 1/1024, the single point uses t = -halfB and the second slot is cleared.
            results[1] = null;
            }
        }

    public static void solveRaySphereCopy(Bounds origin, Bounds direction, Bounds center, float radius, Bounds[] results)
        {
        Bounds diff = Bounds.subtract(origin, center);
        float bVal = Bounds.dot(diff, diff) - radius * radius;
        float halfB = Bounds.dot(direction, diff);
        float discriminant = halfB * halfB - bVal;
        if(discriminant < 0.0f)
            {
            results[1] = results[0] = null;
            return;
            }
        if(discriminant >= 0.0009765625f)
            {
            float sqrt = (float)Math.sqrt(discriminant);
            results[0] = Bounds.obtain();
            results[0].set(origin);
            results[0].add(Bounds.scale(Bounds.copy(direction), -halfB - sqrt));
            results[1] = Bounds.obtain();
            results[1].set(origin);
            results[1].add(Bounds.scale(Bounds.copy(direction), -halfB + sqrt));
            }
        else
            {
            results[0] = Bounds.obtain();
            results[0].set(origin);
            results[0].add(Bounds.scale(Bounds.copy(direction), -halfB));
            results[1] = null;
            }
        }

    /**
     * Same computation and result layout as solveRaySphere.
     */
    public static void solveRaySphereAlt(Bounds origin, Bounds direction, Bounds center, float radius, Bounds[] results)
        {
        Bounds diff = Bounds.subtract(origin, center);
        float bVal = Bounds.dot(diff, diff) - radius * radius;
        float halfB = Bounds.dot(direction, diff);
        float discriminant = halfB * halfB - bVal;
        if(discriminant < 0.0f)
            {
            results[1] = results[0] = null;
            return;
            }
        if(discriminant >= 0.0009765625f)
            {
            float sqrt = (float)Math.sqrt(discriminant);
            results[0] = Bounds.obtain();
            results[0].set(origin);
            results[0].add(Bounds.scale(Bounds.copy(direction), -halfB - sqrt));
            results[1] = Bounds.obtain();
            results[1].set(origin);
            results[1].add(Bounds.scale(Bounds.copy(direction), -halfB + sqrt));
            }
        else
            {
            results[0] = Bounds.obtain();
            results[0].set(origin);
            results[0].add(Bounds.scale(Bounds.copy(direction), -halfB));
            results[1] = null;
            }
        }

    RaySphereSolver() throws Throwable
        {
        // Any attempt to instantiate throws, so the class serves only through its static solvers.
        throw new Error();
        }

    public static void solveRaySphereLegacy(Bounds origin, Bounds direction, Bounds center, float radius, Bounds[] results)
        {
        Bounds diff = Bounds.subtract(origin, center);
        float bVal = Bounds.dot(diff, diff) - radius * radius;
        float halfB = Bounds.dot(direction, diff);
        float discriminant = halfB * halfB - bVal;
        if(discriminant < 0.0f)
            {
            results[1] = results[0] = null;
            return;
            }
        if(discriminant >= 0.0009765625f)
            {
            float sqrt = (float)Math.sqrt(discriminant);
            results[0] = Bounds.obtain();
            results[0].set(origin);
            results[0].add(Bounds.scale(Bounds.copy(direction), -halfB - sqrt));
            results[1] = Bounds.obtain();
            results[1].set(origin);
            results[1].add(Bounds.scale(Bounds.copy(direction), -halfB + sqrt));
            }
        else
            {
            results[0] = Bounds.obtain();
            results[0].set(origin);
            results[0].add(Bounds.scale(Bounds.copy(direction), -halfB));
            results[1] = null;
            }
        }
    }
