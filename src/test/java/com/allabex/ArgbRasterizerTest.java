package com.allabex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class ArgbRasterizerTest {

	@Test
	void channelOffsetsReachEveryPixelAndClamp() {
		int[] pixels = {0xff102030, 0xfff0f0f0};
		new ArgbRasterizer(2, 1, pixels).shear(16, -48, 32);
		assertArrayEquals(new int[] {0xff200050, 0xffffc0ff}, pixels);
	}
}
