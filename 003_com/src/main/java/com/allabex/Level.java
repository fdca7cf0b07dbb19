package com.allabex;

/**
 * Three shared instances. levelC is built first because static initializers run in textual order.
 */
public class Level {
	static Level levelA;
	static Level levelB;
	static Level levelC = new Level();
	static {
		levelA = new Level();
		levelB = new Level();
	}

	Level() {
	}
}
