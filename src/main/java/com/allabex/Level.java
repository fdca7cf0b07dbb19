package com.allabex;

/**
 * Three shared instances. RENDER is built first because static initializers run in textual order.
 */
public class Level {
	static Level DEFAULT;
	static Level IMMEDIATE;
	static Level RENDER = new Level();
	static {
		DEFAULT = new Level();
		IMMEDIATE = new Level();
	}

	Level() {
	}
}
