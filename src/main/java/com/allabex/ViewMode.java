/*
 * Provides three static, stateless ViewMode instances: FIRST, SECOND and THIRD.
 */
package com.allabex;

public class ViewMode {
	
	static ViewMode FIRST = new ViewMode();
	static ViewMode SECOND = new ViewMode();
	static ViewMode THIRD = new ViewMode();

	ViewMode() {
		
	}

}
