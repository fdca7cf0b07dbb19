/*
 * Finds where a ray meets a sphere and writes up to two hit points into resultArray[0] and
 * resultArray[1]. Four public static methods hold the same body, and the class cannot be
 * instantiated because its constructor throws. Each method forms L from orig and spherePos, c =
 * L·L - r², b = v·L and the discriminant b² - c. It then places hits at orig + v·t for t = -b -
 * √disc and t = -b + √disc, the smaller t first. These are the roots of |L + t·v|² = r² when v·v
 * is 1.
 */
package com.allabex;

public class SphereIntersector {
	/**
	 * resultArray needs at least two slots; both are always assigned, with null marking an absent
	 * hit.
	 */
	public static void intersectRaySphere(
		Vector3 orig,
		Vector3 v,
		Vector3 spherePos,
		float sphereRadius,
		Vector3[] resultArray) {
		// L feeds both c and b; c is negative when orig lies inside the sphere, which keeps the
		// discriminant above zero.
		Vector3 localStack = Vector3.difference(orig, spherePos);
		float heightResult = (Vector3.dot(localStack, localStack)
				  - sphereRadius * sphereRadius);
		float halfResult = Vector3.dot(v, localStack);
		// Example: c = 24 and b = -5 give 25 - 24 = 1, so √1 = 1 and the hits sit at t = 4 and t =
		// 6.
		float coefficientResult = (halfResult * halfResult
					   - heightResult);
		// negative discriminant: no hit; almost zero: a single touching point
		if (coefficientResult < 0.0F) {
		    resultArray[0] = resultArray[1] = null;
		} else if (coefficientResult >= 0.0009765625F) {
		    float quarterResult
			= (float) Math.sqrt((double) coefficientResult);
		    // Each point starts from a fresh vector set to orig and then adds v times t.
		    resultArray[0] = Vector3.obtainZero();
		    resultArray[0].copyFrom(orig);
		    resultArray[0]
			.add(Vector3.scaled(Vector3.obtainCopy(v),
					   -halfResult - quarterResult));
		    resultArray[1] = Vector3.obtainZero();
		    resultArray[1].copyFrom(orig);
		    resultArray[1]
			.add(Vector3.scaled(Vector3.obtainCopy(v),
					   -halfResult + quarterResult));
		} else {
		    resultArray[0] = Vector3.obtainZero();
		    resultArray[0].copyFrom(orig);
		    resultArray[0].add(Vector3.scaled(Vector3.obtainCopy(v),
						     -halfResult));
		    resultArray[1] = null;
		}
	    }
	
	/**
	 * Same computation as intersectRaySphere.
	 */
	public static void intersectRaySphereSecond(Vector3 orig, Vector3 v,
						    Vector3 spherePos,
						    float sphereRadius,
						    Vector3[] resultArray) {
	    Vector3 localStack = Vector3.difference(orig, spherePos);
	    float heightResult = (Vector3.dot(localStack, localStack)
				  - sphereRadius * sphereRadius);
	    float halfResult = Vector3.dot(v, localStack);
	    float coefficientResult = (halfResult * halfResult
				       - heightResult);
	    if (coefficientResult < 0.0F) {
		resultArray[0] = resultArray[1] = null;
	    } else if (coefficientResult >= 0.0009765625F) {
		float quarterResult
		    = (float) Math.sqrt((double) coefficientResult);
		resultArray[0] = Vector3.obtainZero();
		resultArray[0].copyFrom(orig);
		resultArray[0].add(Vector3.scaled(Vector3.obtainCopy(v),
						 -halfResult - quarterResult));
		resultArray[1] = Vector3.obtainZero();
		resultArray[1].copyFrom(orig);
		resultArray[1]
		    .add(Vector3.scaled(Vector3.obtainCopy(v),
				       -halfResult + quarterResult));
	    } else {
		resultArray[0] = Vector3.obtainZero();
		resultArray[0].copyFrom(orig);
		resultArray[0].add(Vector3.scaled(Vector3.obtainCopy(v),
						 -halfResult));
		resultArray[1] = null;
	    }
	}
	
	/**
	 * Same computation as intersectRaySphere.
	 */
	public static void intersectRaySphereThird(Vector3 orig, Vector3 v,
						   Vector3 spherePos,
						   float sphereRadius,
						   Vector3[] resultArray) {
	    Vector3 localStack = Vector3.difference(orig, spherePos);
	    float heightResult = (Vector3.dot(localStack, localStack)
				  - sphereRadius * sphereRadius);
	    float halfResult = Vector3.dot(v, localStack);
	    float coefficientResult = (halfResult * halfResult
				       - heightResult);
	    if (coefficientResult < 0.0F) {
		resultArray[0] = resultArray[1] = null;
	    } else if (coefficientResult >= 0.0009765625F) {
		float quarterResult
		    = (float) Math.sqrt((double) coefficientResult);
		resultArray[0] = Vector3.obtainZero();
		resultArray[0].copyFrom(orig);
		resultArray[0].add(Vector3.scaled(Vector3.obtainCopy(v),
						 -halfResult - quarterResult));
		resultArray[1] = Vector3.obtainZero();
		resultArray[1].copyFrom(orig);
		resultArray[1]
		    .add(Vector3.scaled(Vector3.obtainCopy(v),
				       -halfResult + quarterResult));
	    } else {
		resultArray[0] = Vector3.obtainZero();
		resultArray[0].copyFrom(orig);
		resultArray[0].add(Vector3.scaled(Vector3.obtainCopy(v),
						 -halfResult));
		resultArray[1] = null;
	    }
	}
	
	/**
	 * Throws on every construction, leaving only static use.
	 */
	SphereIntersector() throws Throwable {
	    throw new Error();
	}
	
	/**
	 * Same computation as intersectRaySphere.
	 */
	public static void intersectRaySphereFourth(Vector3 orig, Vector3 v,
						    Vector3 spherePos,
						    float sphereRadius,
						    Vector3[] resultArray) {
	    Vector3 localStack = Vector3.difference(orig, spherePos);
	    float heightResult = (Vector3.dot(localStack, localStack)
				  - sphereRadius * sphereRadius);
	    float halfResult = Vector3.dot(v, localStack);
	    float coefficientResult = (halfResult * halfResult
				       - heightResult);
	    if (coefficientResult < 0.0F) {
		resultArray[0] = resultArray[1] = null;
	    } else if (coefficientResult >= 0.0009765625F) {
		float quarterResult
		    = (float) Math.sqrt((double) coefficientResult);
		resultArray[0] = Vector3.obtainZero();
		resultArray[0].copyFrom(orig);
		resultArray[0].add(Vector3.scaled(Vector3.obtainCopy(v),
						 -halfResult - quarterResult));
		resultArray[1] = Vector3.obtainZero();
		resultArray[1].copyFrom(orig);
		resultArray[1]
		    .add(Vector3.scaled(Vector3.obtainCopy(v),
				       -halfResult + quarterResult));
	    } else {
		resultArray[0] = Vector3.obtainZero();
		resultArray[0].copyFrom(orig);
		resultArray[0].add(Vector3.scaled(Vector3.obtainCopy(v),
						 -halfResult));
		resultArray[1] = null;
	    }
	}
	
}
