/*
 * Holds two separately constructed instances in static fields, created at class load.
 */
package com.allabex;

public class SharedInstances {
	static SharedInstances defaultInstance = new SharedInstances();
	public static SharedInstances instance = new SharedInstances();

	SharedInstances() {
	}
}
