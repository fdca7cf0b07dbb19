package com.allabex;

public interface ConstantsHolder
	extends Measurable {
	public static final int DEFAULT_SIZE = 10;
}
