/*
 * Stores a rectangle's x, y, width and height, a flag, an int of flags, and three constructor
 * values narrowed to short. The narrowing keeps the low 16 bits, so 70000 becomes 4464.
 */
package com.allabex;

public class ViewRect {
	int y;
	int height;
	int width;
	int x;
	short shortA;
	short shortB;
	short shortC;
	boolean flag;
	int flags;

	ViewRect(int x, int y, int width, int height, int first, int second, int third, int fourth, int fifth, boolean firstFlag, boolean flag, int flags) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		shortA = (short) first;
		shortB = (short) second;
		shortC = (short) third;
		this.flag = flag;
		this.flags = flags;
	}
}
