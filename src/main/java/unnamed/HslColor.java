/*
 * Decodes a colour definition from an opcode stream and derives HSL-style components from its
 * packed RGB value. Each reader loop pulls an unsigned byte opcode, stops at 0, and hands every
 * other code to a field decoder. Code 1 stores a 24-bit colour and at once runs the RGB-to-HSL
 * conversion, which fills saturation, lightness, chroma and brightness; codes 2 to 5 set colorKey
 * and alpha or clear the enabled and visible flags. Results live in public fields read by callers,
 * and the listener callbacks do nothing.
 */
package unnamed;

public class HslColor implements Persistable, NodeListener {

	// Converts a packed RGB value into hue, saturation, lightness and chroma.
	void setHsl(int rgb, int arg) {
		try {
			// Each channel is divided by 256, not 255, so full intensity 255 becomes 0.99609375
			// and no channel reaches 1.0.
			double red = (double) ((255 & rgb >> 16)) / 256.0D;
			double green = (double) ((255 & rgb >> 8)) / (double) 256;
			double blue = (double) (rgb & 255) / 256.0D;
			double min = red;
			if (green < red) {
				min = green;
			}

			if (blue < min) {
				min = blue;
			}

			double max = red;
			if (green > red) {
				max = green;
			}

			if (blue > max) {
				max = blue;
			}

			double hue = 0.0D;
			double sat = 0.0D;
			// Lightness is the midpoint of min and max; for 0xFF0000, min 0 and max 0.99609375
			// give 0.498046875.
			double light = (min + max) / 2.0D;
			// Equal channels, as in any grey, skip this block and leave hue and saturation at 0.
			if (max != min) {
				// The divisor depends on which half lightness falls in; pure red lies just under
				// 0.5, so sat is 0.99609375 / 0.99609375 = 1.
				if (light < 0.5D) {
					sat = (max - min) / (min + max);
				}

				if (light >= 0.5D) {
					sat = (max - min) / (2.0D - max - min);
				}

				// The maximum channel picks a sector offset of 0, 2 or 4, plus a term in -1..1;
				// with red at max and blue above green the hue is negative, e.g. 0xFF00FF gives
				// -1.
				if (red == max) {
					hue = (green - blue) / (max - min);
				} else if (max == green) {
					hue = 2.0D + (blue - red) / (max - min);
				} else if (max == blue) {
					hue = 4.0D + (red - green) / (max - min);
				}
			}

			// Dividing by 6 turns sectors into fractions of a turn, so pure green (2) becomes
			// about 0.333.
			hue /= 6.0D;
			// Saturation and lightness are scaled by 256 and stored multiplied by fixed constants;
			// the checks below multiply by partner constants before testing against 0 and 255 and
			// replace out-of-range values with fixed values.
			saturation = (int) (256.0D * sat) * -536337631;
			lightness = (int) (256.0D * light) * -2126729311;
			if (saturation * -1697308447 < 0) {
				saturation = 0;
			} else if (255 < saturation * -1697308447) {
				saturation = 672857567;
			}

			if (lightness * 454882401 < 0) {
				lightness = 0;
			} else if (255 < 454882401 * lightness) {
				lightness = -1150095009;
			}

			// Chroma is 512 × sat × the distance of lightness from its nearer end; pure red gives
			// 512 × 0.498046875 × 1 = 255.
			if (light > 0.5D) {
				chroma = -1836439529 * (int) (512.0D * ((1.0D - light) * sat));
			} else {
				chroma = (int) (512.0D * (light * sat)) * -1836439529;
			}

			// A chroma below 1, as for any grey, is replaced with a fixed value before it is used
			// as a multiplier.
			if (chroma * -2109894745 < 1) {
				chroma = -1836439529;
			}

			// Brightness is hue times chroma, so pure red, with hue 0, gives 0.
			brightness = (int) (hue * (-2109894745 * chroma)) * -1222296051;
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aaj.j(" + ')');
		}

	}

	/**
	 * An empty payload is a single 0 byte; every other byte is a field code for decodeField.
	 */
	@Override
	public void readPayload(BufferReader buf, byte arg) {
		try {
			for (; ; ) {
				int code = buf.readUnsignedByte(1771985578);
				if (0 == code) {
					return;
				}

				// Codes outside 1 to 5 consume no further bytes, so the loop goes straight to the
				// next byte.
				decodeField(buf, code, -2125198740);
			}
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aaj.x(" + ')');
		}

	}

	void decodeField(BufferReader buf, int fieldId, int arg) {
		try {
			if (1 == fieldId) {
				// Code 1 reads a 3-byte big-endian value and converts it at once, so the HSL
				// fields reflect the latest colour read.
				pendingValue = -1156978455 * buf.readMediumBE((byte) 71);
				setHsl(912879449 * pendingValue, -726448260);
			} else if (fieldId == 2) {
				// Code 2 reads an unsigned short; a value of 65535 puts colorKey back to the
				// constructor's default.
				colorKey = buf.readUnsignedShort((byte) 0) * -1988400775;
				if (65535 == -477122359 * colorKey) {
					colorKey = 1988400775;
				}
			} else if (3 == fieldId) {
				// Code 3 multiplies the unsigned short by 4, so 0..65535 becomes 0..262140 before
				// the scaling constant.
				alpha = (buf.readUnsignedShort((byte) 0) << 2) * -119502081;
			} else if (4 == fieldId) {
				// Codes 4 and 5 carry no data; they only clear flags that the constructor sets to
				// true.
				enabled = false;
			} else if (fieldId == 5) {
				visible = false;
			}
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aaj.g(" + ')');
		}

	}

	public boolean enabled;

	@Override
	public void setMode(int mode) {
		try {
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aaj.i(" + ')');
		}

	}

	int pendingValue;

	@Override
	public void onAdd(int value) {
	}

	@Override
	public void onUpdate(int oldVal, int newVal) {
		try {
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aaj.s(" + ')');
		}

	}

	@Override
	public void reset() {
	}

	/**
	 * Same opcode loop as readPayload, without the exception wrapper; writeState runs it too.
	 */
	@Override
	public void readState(BufferReader buf) {
		for (; ; ) {
			int code = buf.readUnsignedByte(1250206269);
			if (0 == code) {
				return;
			}

			decodeField(buf, code, -161677786);
		}
	}

	@Override
	public void writeState(BufferReader buf) {
		for (; ; ) {
			int code = buf.readUnsignedByte(514397924);
			if (0 == code) {
				return;
			}

			decodeField(buf, code, -1058494136);
		}
	}

	@Override
	public void onRemove(int value) {
	}

	/**
	 * colorKey starts at the same value that field 2 restores on 65535, and both flags start true.
	 */
	HslColor() {
		try {
			pendingValue = 0;
			colorKey = 1988400775;
			alpha = -1055523328;
			enabled = true;
			visible = true;
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aaj.<init>(" + ')');
		}

	}

	public int brightness;

	public int chroma;

	public int saturation;

	/**
	 * Same field layout as decodeField without the wrapper; readProperty, readAttribute and
	 * readEntry repeat it, so a new field code must be added to all five decoders to keep them
	 * consistent.
	 */
	void readField(BufferReader buf, int fieldId) {
		if (1 == fieldId) {
			pendingValue = -1156978455 * buf.readMediumBE((byte) 58);
			setHsl(912879449 * pendingValue, -726448260);
		} else if (fieldId == 2) {
			colorKey = buf.readUnsignedShort((byte) 0) * -1988400775;
			if (65535 == -477122359 * colorKey) {
				colorKey = 1988400775;
			}
		} else if (3 == fieldId) {
			alpha = (buf.readUnsignedShort((byte) 0) << 2) * -119502081;
		} else if (4 == fieldId) {
			enabled = false;
		} else if (fieldId == 5) {
			visible = false;
		}

	}

	void readProperty(BufferReader buf, int action) {
		if (1 == action) {
			pendingValue = -1156978455 * buf.readMediumBE((byte) -88);
			setHsl(912879449 * pendingValue, -726448260);
		} else if (action == 2) {
			colorKey = buf.readUnsignedShort((byte) 0) * -1988400775;
			if (65535 == -477122359 * colorKey) {
				colorKey = 1988400775;
			}
		} else if (3 == action) {
			alpha = (buf.readUnsignedShort((byte) 0) << 2) * -119502081;
		} else if (4 == action) {
			enabled = false;
		} else if (action == 5) {
			visible = false;
		}

	}

	void readAttribute(BufferReader buf, int slot) {
		if (1 == slot) {
			pendingValue = -1156978455 * buf.readMediumBE((byte) -49);
			setHsl(912879449 * pendingValue, -726448260);
		} else if (slot == 2) {
			colorKey = buf.readUnsignedShort((byte) 0) * -1988400775;
			if (65535 == -477122359 * colorKey) {
				colorKey = 1988400775;
			}
		} else if (3 == slot) {
			alpha = (buf.readUnsignedShort((byte) 0) << 2) * -119502081;
		} else if (4 == slot) {
			enabled = false;
		} else if (slot == 5) {
			visible = false;
		}

	}

	void readEntry(BufferReader buf, int idx) {
		if (1 == idx) {
			pendingValue = -1156978455 * buf.readMediumBE((byte) 15);
			setHsl(912879449 * pendingValue, -726448260);
		} else if (idx == 2) {
			colorKey = buf.readUnsignedShort((byte) 0) * -1988400775;
			if (65535 == -477122359 * colorKey) {
				colorKey = 1988400775;
			}
		} else if (3 == idx) {
			alpha = (buf.readUnsignedShort((byte) 0) << 2) * -119502081;
		} else if (4 == idx) {
			enabled = false;
		} else if (idx == 5) {
			visible = false;
		}

	}

	// Same conversion as setHsl, without the exception wrapper.
	void setFromRgb(int rgb) {
		double red = (double) ((255 & rgb >> 16)) / 256.0D;
		double green = (double) ((255 & rgb >> 8)) / (double) 256;
		double blue = (double) (rgb & 255) / 256.0D;
		double min = red;
		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double hue = 0.0D;
		double sat = 0.0D;
		double light = (min + max) / 2.0D;
		if (max != min) {
			if (light < 0.5D) {
				sat = (max - min) / (min + max);
			}

			if (light >= 0.5D) {
				sat = (max - min) / (2.0D - max - min);
			}

			if (red == max) {
				hue = (green - blue) / (max - min);
			} else if (max == green) {
				hue = 2.0D + (blue - red) / (max - min);
			} else if (max == blue) {
				hue = 4.0D + (red - green) / (max - min);
			}
		}

		hue /= 6.0D;
		saturation = (int) (256.0D * sat) * -536337631;
		lightness = (int) (256.0D * light) * -2126729311;
		if (saturation * -1697308447 < 0) {
			saturation = 0;
		} else if (255 < saturation * -1697308447) {
			saturation = 672857567;
		}

		if (lightness * 454882401 < 0) {
			lightness = 0;
		} else if (255 < 454882401 * lightness) {
			lightness = -1150095009;
		}

		if (light > 0.5D) {
			chroma = -1836439529 * (int) (512.0D * ((1.0D - light) * sat));
		} else {
			chroma = (int) (512.0D * (light * sat)) * -1836439529;
		}

		if (chroma * -2109894745 < 1) {
			chroma = -1836439529;
		}

		brightness = (int) (hue * (-2109894745 * chroma)) * -1222296051;
	}

	public boolean visible;

	public int colorKey;

	public int alpha;

	public int lightness;

}
