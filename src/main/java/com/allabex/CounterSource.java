/*
 * Colour utilities for 24-bit RGB and packed 16-bit HSL values, which hold 6 bits of hue at bit
 * 10, 3 bits of saturation at bit 7 and 7 bits of lightness. packRgbToHslIndex and packHslIndex
 * produce that packing, and the lightness scalers change only its low 7 bits. buildHueLookup fills
 * ScriptOpHandler.lookup with one opaque RGB colour for each of the 65536 packed values.
 * enableEffects and disableEffects move two shared counters, and disableEffects drops a table when
 * its counter's scaled value reaches zero; a null lookup lets a builder refill it.
 */
package com.allabex;

public class CounterSource {

	/**
	 * Set to null by disableEffects when the light counter reaches zero; no code here assigns it a
	 * table.
	 */
	public static int[] hueLookup;

	/**
	 * Moved by a fixed step in enableEffects, reenableEffects and disableEffects; disableEffects
	 * multiplies it by a constant and tests the product against zero.
	 */
	static int activeFogCount = 0;

	static int activeLightCount = 0;

	/**
	 * Blends two 0xRRGGBB colours, weighting the foreground by alpha (0..255) and the background
	 * by 255 - alpha. Red and blue are multiplied together in one int through the 0xFF00FF mask,
	 * and green separately through 0xFF00. Each product is masked back to its channel and shifted
	 * right by 8, so the division is by 256: with alpha 255 a foreground channel of 255 becomes
	 * 254 and the background adds nothing. Any alpha byte in the inputs is masked away.
	 */
	public static int blendColours(int background, int foreground, int alpha) {
		int inverse = 255 - alpha;
		return ((alpha * (foreground & 16711935) & -16711936 | (foreground & '\uff00') * alpha & 16711680) >>> 8) + (((background & 16711935) * inverse & -16711936 | (background & 65280) * inverse & 16711680) >>> 8);
	}

	/**
	 * The factor is truncated to an int before ExpiringLruCache.alphaBlend sees it, so 0.9F passes
	 * 0 and 2.7F passes 2.
	 */
	public static int blendColourByFactor(int from, int to, float factor) {
		return ExpiringLruCache.alphaBlend(from, to, (int) factor, (byte) 1);
	}

	/**
	 * Each flag moves its counter by a fixed step and then calls the matching table builder;
	 * disableEffects moves the same counters by the opposite step.
	 */
	public static void enableEffects(boolean fog, boolean light) {
		if (fog) {
			activeFogCount += 350752667;
			FlushHelper.buildHsvPalette(35632);
		}
		if (light) {
			activeLightCount -= 1962808115;
			UpdateChecker.buildColorTables(2142392425);
		}
	}

	/**
	 * Converts 0xRRGGBB to HSL and packs it as packHslIndex does. Channels are divided by 256, so
	 * 255 becomes 0.996. Trace for pure red 0xFF0000: max 0.996, min 0, lightness 0.498,
	 * saturation 1.0, hue 0. Scaling by 256 gives hue 0, saturation 256 clamped to 255, and
	 * lightness 127. Packing gives (255 >> 5) << 7 plus 127 >> 1, that is 896 + 63 = 959.
	 */
	public static int packRgbToHslIndex(int rgb) {
		double red = (rgb >> 16 & 255) / 256.0;
		double green = (rgb >> 8 & 255) / 256.0;
		double blue = (rgb & 255) / 256.0;
		double min = red;
		if (green < min) {
			min = green;
		}
		if (blue < min) {
			min = blue;
		}
		double max = red;
		if (green > max) {
			max = green;
		}
		if (blue > max) {
			max = blue;
		}
		double hue = 0.0;
		double saturation = 0.0;
		double lightness = (max + min) / 2.0;
		// Grey input, where min equals max, keeps hue and saturation at zero and never divides by
		// max - min.
		if (min != max) {
			if (lightness < 0.5) {
				saturation = (max - min) / (max + min);
			}
			if (lightness >= 0.5) {
				saturation = (max - min) / (2.0 - max - min);
			}
			// Hue is measured in sixths of a turn and is negative when red is largest and blue
			// exceeds green; the later & 255 wraps it, so -1 gives (int) -42.67 = -42, which masks
			// to 214.
			if (max == red) {
				hue = (green - blue) / (max - min);
			} else if (max == green) {
				hue = 2.0 + (blue - red) / (max - min);
			} else if (blue == max) {
				hue = (red - green) / (max - min) + 4.0;
			}
		}
		int hueValue = (int) (256.0 * (hue / 6.0));
		int saturationValue = (int) (saturation * 256.0);
		int lightnessValue = (int) (lightness * 256.0);
		if (saturationValue < 0) {
			saturationValue = 0;
		} else if (saturationValue > 255) {
			saturationValue = 255;
		}
		if (lightnessValue < 0) {
			lightnessValue = 0;
		} else if (lightnessValue > 255) {
			lightnessValue = 255;
		}
		// Saturation is cut harder as lightness rises above 179, from halving up to dividing by
		// 16, so very light colours keep little saturation in the 3-bit field.
		if (lightnessValue > 243) {
			saturationValue >>= 4;
		} else if (lightnessValue > 217) {
			saturationValue >>= 3;
		} else if (lightnessValue > 192) {
			saturationValue >>= 2;
		} else if (lightnessValue > 179) {
			saturationValue >>= 1;
		}
		// Keeps the top 6 bits of hue at bit 10, the top 3 bits of saturation at bit 7 and the top
		// 7 bits of lightness in the low bits.
		return ((hueValue & 255) >> 2 << 10) + (saturationValue >> 5 << 7) + (lightnessValue >> 1);
	}

	/**
	 * Reverses the counter steps of enableEffects. A fog counter that scales to zero nulls
	 * ScriptOpHandler.lookup, which lets buildHueLookup rebuild it later; a light counter that
	 * scales to zero nulls hueLookup.
	 */
	public static void disableEffects(boolean fog, boolean light) {
		if (fog) {
			activeFogCount -= 350752667;
			if (1025425043 * activeFogCount == 0) {
				ScriptOpHandler.lookup = null;
			}
		}
		if (light) {
			activeLightCount -= -1962808115;
			if (0 == activeLightCount * -1596989435) {
				hueLookup = null;
			}
		}
	}

	/**
	 * Builds ScriptOpHandler.lookup only while it is null, so repeat calls return at once until
	 * disableEffects clears it. The index runs over hueSat (6-bit hue, 3-bit saturation) times 128
	 * plus a 7-bit step, which matches the packed HSL layout. Each entry, however, is computed
	 * with the HSV formula, using step/128 as the value.
	 */
	static void buildHueLookup() {
		if (null == ScriptOpHandler.lookup) {
			ScriptOpHandler.lookup = new int[65536];
			double gamma = 0.7;
			int index = 0;
			for (int hueSat = 0; hueSat < 512; ++hueSat) {
				// Adding 1/128 of a turn and 1/16 samples the middle of each 1/64 hue band and
				// each 1/8 saturation band; value gets no offset, so step 0 yields black.
				float hue = ((hueSat >> 3) / 64.0F + 0.0078125F) * 360.0F;
				float saturation = (hueSat & 7) / 8.0F + 0.0625F;
				for (int step = 0; step < 128; ++step) {
					float value = step / 128.0F;
					float red = 0.0F;
					float green = 0.0F;
					float blue = 0.0F;
					float sector = hue / 60.0F;
					int sectorIndex = (int) sector;
					int sextant = sectorIndex % 6;
					float fraction = sector - sectorIndex;
					float p = value * (1.0F - saturation);
					float q = (1.0F - saturation * fraction) * value;
					float t = value * (1.0F - saturation * (1.0F - fraction));
					if (sextant == 0) {
						red = value;
						green = t;
						blue = p;
					} else if (sextant == 1) {
						red = q;
						green = value;
						blue = p;
					} else if (sextant == 2) {
						red = p;
						green = value;
						blue = t;
					} else if (sextant == 3) {
						red = p;
						green = q;
						blue = value;
					} else if (4 == sextant) {
						red = t;
						green = p;
						blue = value;
					} else if (sextant == 5) {
						red = value;
						green = p;
						blue = q;
					}
					// Gamma 0.7 raises mid-range channels. Because value stays below 1, each
					// channel scales to at most 255 and cannot spill into the next byte.
					float redPow = (float) Math.pow(red, gamma);
					float greenPow = (float) Math.pow(green, gamma);
					float bluePow = (float) Math.pow(blue, gamma);
					int redPart = (int) (256.0F * redPow) << 16;
					int greenPart = (int) (256.0F * greenPow) << 8;
					int bluePart = (int) (256.0F * bluePow);
					int colour = redPart | greenPart | bluePart;
					// Subtracting 0x1000000 from a colour no larger than 0xFFFFFF sets the top
					// byte to 0xFF, so every entry is stored as opaque ARGB.
					ScriptOpHandler.lookup[index++] = colour - 16777216;
				}
			}
		}
	}

	/**
	 * Builds the same table as buildHueLookup under the same null check; whichever builder runs
	 * first while the table is null fills it, and the others return at once.
	 */
	static void buildHueLookupSecond() {
		if (null == ScriptOpHandler.lookup) {
			ScriptOpHandler.lookup = new int[65536];
			double gamma = 0.7;
			int index = 0;
			for (int hueSat = 0; hueSat < 512; ++hueSat) {
				float hue = ((hueSat >> 3) / 64.0F + 0.0078125F) * 360.0F;
				float saturation = (hueSat & 7) / 8.0F + 0.0625F;
				for (int step = 0; step < 128; ++step) {
					float value = step / 128.0F;
					float red = 0.0F;
					float green = 0.0F;
					float blue = 0.0F;
					float sector = hue / 60.0F;
					int sectorIndex = (int) sector;
					int sextant = sectorIndex % 6;
					float fraction = sector - sectorIndex;
					float p = value * (1.0F - saturation);
					float q = (1.0F - saturation * fraction) * value;
					float t = value * (1.0F - saturation * (1.0F - fraction));
					if (sextant == 0) {
						red = value;
						green = t;
						blue = p;
					} else if (sextant == 1) {
						red = q;
						green = value;
						blue = p;
					} else if (sextant == 2) {
						red = p;
						green = value;
						blue = t;
					} else if (sextant == 3) {
						red = p;
						green = q;
						blue = value;
					} else if (4 == sextant) {
						red = t;
						green = p;
						blue = value;
					} else if (sextant == 5) {
						red = value;
						green = p;
						blue = q;
					}
					float redPow = (float) Math.pow(red, gamma);
					float greenPow = (float) Math.pow(green, gamma);
					float bluePow = (float) Math.pow(blue, gamma);
					int redPart = (int) (256.0F * redPow) << 16;
					int greenPart = (int) (256.0F * greenPow) << 8;
					int bluePart = (int) (256.0F * bluePow);
					int colour = redPart | greenPart | bluePart;
					ScriptOpHandler.lookup[index++] = colour - 16777216;
				}
			}
		}
	}

	/**
	 * Same construction as buildHueLookup; see there for the index layout, sample offsets and
	 * gamma step.
	 */
	static void buildHueLookupThird() {
		if (null == ScriptOpHandler.lookup) {
			ScriptOpHandler.lookup = new int[65536];
			double gamma = 0.7;
			int index = 0;
			for (int hueSat = 0; hueSat < 512; ++hueSat) {
				float hue = ((hueSat >> 3) / 64.0F + 0.0078125F) * 360.0F;
				float saturation = (hueSat & 7) / 8.0F + 0.0625F;
				for (int step = 0; step < 128; ++step) {
					float value = step / 128.0F;
					float red = 0.0F;
					float green = 0.0F;
					float blue = 0.0F;
					float sector = hue / 60.0F;
					int sectorIndex = (int) sector;
					int sextant = sectorIndex % 6;
					float fraction = sector - sectorIndex;
					float p = value * (1.0F - saturation);
					float q = (1.0F - saturation * fraction) * value;
					float t = value * (1.0F - saturation * (1.0F - fraction));
					if (sextant == 0) {
						red = value;
						green = t;
						blue = p;
					} else if (sextant == 1) {
						red = q;
						green = value;
						blue = p;
					} else if (sextant == 2) {
						red = p;
						green = value;
						blue = t;
					} else if (sextant == 3) {
						red = p;
						green = q;
						blue = value;
					} else if (4 == sextant) {
						red = t;
						green = p;
						blue = value;
					} else if (sextant == 5) {
						red = value;
						green = p;
						blue = q;
					}
					float redPow = (float) Math.pow(red, gamma);
					float greenPow = (float) Math.pow(green, gamma);
					float bluePow = (float) Math.pow(blue, gamma);
					int redPart = (int) (256.0F * redPow) << 16;
					int greenPart = (int) (256.0F * greenPow) << 8;
					int bluePart = (int) (256.0F * bluePow);
					int colour = redPart | greenPart | bluePart;
					ScriptOpHandler.lookup[index++] = colour - 16777216;
				}
			}
		}
	}

	/**
	 * Converts packed HSL to packed HSV in the same bit layout. Value is lightness + saturation *
	 * min(lightness, 127 - lightness) / 128, and the new saturation is 2 * delta / value on a
	 * 0..255 scale, cut to 3 bits. With saturation bits 7 and lightness 64: saturation 112, delta
	 * 56, value 120, new saturation 14336 / 120 = 119, stored as 7. Lightness 0 gives value 0 and
	 * takes the branch that avoids the division.
	 */
	public static short packHslShort(int hsl) {
		int hue = hsl >> 10 & 63;
		// Shifting by 3 and masking with 112 leaves the 3 saturation bits multiplied by 16, giving
		// 0..112 rather than 0..7.
		int saturation = hsl >> 3 & 112;
		int lightness = hsl & 127;
		int delta;
		if (lightness <= 64) {
			delta = saturation * lightness >> 7;
		} else {
			delta = (127 - lightness) * saturation >> 7;
		}
		int value = lightness + delta;
		int newSaturation;
		if (value != 0) {
			newSaturation = (delta << 8) / value;
		} else {
			newSaturation = delta << 1;
		}
		return (short) (hue << 10 | newSaturation >> 4 << 7 | value);
	}

	/**
	 * Scales the 7-bit lightness by scale / 128 and clamps it to 2..126, while mask 0xFF80 keeps
	 * hue and saturation. Scale 128 leaves lightness unchanged, and lightness 100 with scale 64
	 * gives 50.
	 */
	public static int scaleLightness(int hsl, int scale) {
		int lightness = (hsl & 127) * scale >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return (hsl & 65408) + lightness;
	}

	/**
	 * Same arithmetic as blendColours, with alpha taken from the top byte of argb; alpha 0 returns
	 * the background channels scaled by 255 / 256.
	 */
	public static int blendWithAlpha(int background, int argb) {
		int alpha = argb >>> 24;
		int inverse = 255 - alpha;
		return (((argb & 16711935) * alpha & -16711936 | (argb & '\uff00') * alpha & 16711680) >>> 8) + ((inverse * (background & 16711935) & -16711936 | inverse * (background & 65280) & 16711680) >>> 8);
	}

	/**
	 * Two inputs are special: -2 returns the fixed value 12345678, and -1 returns scale itself
	 * clamped to 2..126. Any other input is scaled as in scaleLightness.
	 */
	public static final int adjustColourBrightness(int hsl, int scale) {
		if (hsl == -2) {
			return 12345678;
		}
		if (-1 == hsl) {
			if (scale < 2) {
				scale = 2;
			} else if (scale > 126) {
				scale = 126;
			}
			return scale;
		}
		int lightness = (hsl & 127) * scale >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return lightness + (hsl & 65408);
	}

	/**
	 * Like scaleLightness, except that -1 returns the fixed value 12345678 instead of being
	 * scaled.
	 */
	public static final int scaleBrightness(int hsl, int scale) {
		if (hsl == -1) {
			return 12345678;
		}
		int lightness = scale * (hsl & 127) >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return (hsl & 65408) + lightness;
	}

	/**
	 * Same behaviour as scaleBrightness.
	 */
	public static final int scaleBrightnessSecond(int hsl, int scale) {
		if (hsl == -1) {
			return 12345678;
		}
		int lightness = scale * (hsl & 127) >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return (hsl & 65408) + lightness;
	}

	/**
	 * Performs the same counter steps and builder calls as enableEffects.
	 */
	public static void reenableEffects(boolean fog, boolean light) {
		if (fog) {
			activeFogCount += 350752667;
			FlushHelper.buildHsvPalette(35632);
		}
		if (light) {
			activeLightCount -= 1962808115;
			UpdateChecker.buildColorTables(2142392425);
		}
	}

	/**
	 * Any attempt to construct this class throws Error, so it is used only through its static
	 * members.
	 */
	CounterSource() throws Throwable {
		throw new Error();
	}

	/**
	 * Same special cases and scaling as adjustColourBrightness.
	 */
	public static final int adjustColourBrightnessSecond(int hsl, int scale) {
		if (hsl == -2) {
			return 12345678;
		}
		if (-1 == hsl) {
			if (scale < 2) {
				scale = 2;
			} else if (scale > 126) {
				scale = 126;
			}
			return scale;
		}
		int lightness = (hsl & 127) * scale >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return lightness + (hsl & 65408);
	}

	/**
	 * Expects hue, saturation and lightness on 0..255 scales and cuts saturation for light colours
	 * as packRgbToHslIndex does. Example: hue 128, saturation 200, lightness 200 shifts saturation
	 * right by 2 to 50. Packing then gives 32 << 10 + 1 << 7 + 100 = 32896.
	 */
	public static final int packHslIndex(int hue, int saturation, int lightness) {
		if (lightness > 243) {
			saturation >>= 4;
		} else if (lightness > 217) {
			saturation >>= 3;
		} else if (lightness > 192) {
			saturation >>= 2;
		} else if (lightness > 179) {
			saturation >>= 1;
		}
		return (saturation >> 5 << 7) + ((hue & 255) >> 2 << 10) + (lightness >> 1);
	}

	/**
	 * Shrinks the int stack, then reads the two consecutive slots starting at the new top and
	 * passes them to SceneLayerSub1.sendPlayerMessage, along with 10 and an empty string as fixed
	 * arguments.
	 */
	static final void sendScriptMessage(ScriptState state, int dummy) {
		state.intStackSize -= -1148573574;
		SceneLayerSub1.sendPlayerMessage(10, state.intStack[state.intStackSize * -177921259], state.intStack[1 + -177921259 * state.intStackSize], "", 379833476);
	}

	/**
	 * Drops the top of the int stack by lowering its size only; the old value stays in the array
	 * until the next push overwrites it.
	 */
	static final void discardScriptInt(ScriptState state, byte dummy) {
		state.intStackSize -= 1573196861;
	}
}
