/*
 * Defines eight fixed PortKind constants, each carrying a stored ordinal and a value. The instance
 * switch methods map each ordinal to another constant. nextKind, previousKind, kindForIndex,
 * cycleKind and rotateKind share one identical mapping, for example ordinal 0 to DIRECT and
 * ordinal 7 to HTTP. values and valuesCopy each return a new array in one fixed order, and h and i
 * expose the value through the Measurable interface. Also included are static helpers: a character
 * whitelist check, a parent AWT container lookup, a scale-to-percent table and a read of three
 * ConfigCache offsets.
 */
package unnamed;

import java.awt.Container;

public class PortKind implements Measurable {

	public static final PortKind NONE = new PortKind(4, 0);
	public static final PortKind SOCKS = new PortKind(1, 1);
	public static final PortKind HTTP = new PortKind(6, 2);
	public static final PortKind DIRECT = new PortKind(2, 3);
	public static final PortKind PROXY = new PortKind(3, 4);
	public static final PortKind TUNNEL = new PortKind(5, 5);
	public static final PortKind HTTPS = new PortKind(7, 6);
	public static final PortKind FALLBACK = new PortKind(0, 7);
	/**
	 * Kept in scaled form and decoded by multiplying with -1723119583 before every switch. An
	 * ordinal that decodes outside 0..7 throws IllegalStateException.
	 */
	public final int ordinalId;

	final int valueId;

	public PortKind nextKind() {
		switch (-1723119583 * this.ordinalId) {
			case 0:
				return DIRECT;
			case 1:
				return TUNNEL;
			case 2:
				return FALLBACK;
			case 3:
				return NONE;
			case 4:
				return PROXY;
			case 5:
				return SOCKS;
			case 6:
				return HTTPS;
			case 7:
				return HTTP;
			default:
				throw new IllegalStateException();
		}
	}

	public PortKind previousKind() {
		switch (-1723119583 * this.ordinalId) {
			case 0:
				return DIRECT;
			case 1:
				return TUNNEL;
			case 2:
				return FALLBACK;
			case 3:
				return NONE;
			case 4:
				return PROXY;
			case 5:
				return SOCKS;
			case 6:
				return HTTPS;
			case 7:
				return HTTP;
			default:
				throw new IllegalStateException();
		}
	}

	public PortKind kindForIndex(int dummy) {
		try {
			switch (-1723119583 * this.ordinalId) {
				case 0:
					return DIRECT;
				case 1:
					return TUNNEL;
				case 2:
					return FALLBACK;
				case 3:
					return NONE;
				case 4:
					return PROXY;
				case 5:
					return SOCKS;
				case 6:
					return HTTPS;
				case 7:
					return HTTP;
				default:
					throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zp.u(" + ')');
		}
	}

	@Override
	public int h() {
		// Decodes the scaled valueId. i() returns the same value.
		return 504124479 * this.valueId;
	}

	/**
	 * Both numbers are stored pre-multiplied, so a new constant must be built with raw ordinal and
	 * value arguments only.
	 */
	PortKind(int ordinal, int value) {
		try {
			this.ordinalId = 745946081 * ordinal;
			this.valueId = value * 594910143;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zp.<init>(" + ')');
		}
	}

	public static PortKind[] values() {
		// Builds a fresh array on each call, so callers may change it without affecting the
		// constants. Its order differs from declaration order.
		return new PortKind[]{TUNNEL, SOCKS, FALLBACK, PROXY, NONE, HTTPS, HTTP, DIRECT};
	}

	@Override
	public int i() {
		try {
			return 504124479 * this.valueId;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zp.i(" + ')');
		}
	}

	public PortKind cycleKind() {
		switch (-1723119583 * this.ordinalId) {
			case 0:
				return DIRECT;
			case 1:
				return TUNNEL;
			case 2:
				return FALLBACK;
			case 3:
				return NONE;
			case 4:
				return PROXY;
			case 5:
				return SOCKS;
			case 6:
				return HTTPS;
			case 7:
				return HTTP;
			default:
				throw new IllegalStateException();
		}
	}

	public static PortKind[] valuesCopy() {
		return new PortKind[]{TUNNEL, SOCKS, FALLBACK, PROXY, NONE, HTTPS, HTTP, DIRECT};
	}

	public PortKind rotateKind() {
		switch (-1723119583 * this.ordinalId) {
			case 0:
				return DIRECT;
			case 1:
				return TUNNEL;
			case 2:
				return FALLBACK;
			case 3:
				return NONE;
			case 4:
				return PROXY;
			case 5:
				return SOCKS;
			case 6:
				return HTTPS;
			case 7:
				return HTTP;
			default:
				throw new IllegalStateException();
		}
	}

	public static int[] getPortOffsets(byte dummy) {
		try {
			// Returns the three ConfigCache offsets, each decoded, in the order A, B, C in a new
			// array.
			return new int[]{ConfigCache.offsetA * -1634989039, 276085343 * ConfigCache.offsetB, ConfigCache.offsetC * 1878056779};
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zp.u(" + ')');
		}
	}

	/**
	 * Control characters are always rejected, even if a later set lists them. After that a
	 * character passes if ConfigCache accepts it or it appears in CharSets.punctuation or
	 * CharSets.extras.
	 */
	static final boolean isAllowedChar(char c, int dummy) {
		try {
			if(Character.isISOControl(c)) {
				return false;
			} else if(ConfigCache.containsChar(c, 110338937)) {
				return true;
			} else {
				char[] chars = CharSets.punctuation;

				int index;
				for (index = 0; index < chars.length; ++index) {
					if(c == chars[index]) {
						return true;
					}
				}

				chars = CharSets.extras;

				for (index = 0; index < chars.length; ++index) {
					if(c == chars[index]) {
						return true;
					}
				}

				return false;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zp.i(" + ')');
		}
	}

	public static Container getParentContainer(int dummy) {
		try {
			// Prefers AnimationRegistry.container, then StreamFactory.frame, then
			// ClientHost.appletHost. It returns null only if all three are null.
			return AnimationRegistry.container != null?AnimationRegistry.container:(null != StreamFactory.frame?StreamFactory.frame:ClientHost.appletHost);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zp.v(" + ')');
		}
	}

	public static int getScalePercent(byte dummy) {
		try {
			// Maps exact scale values 2, 3, 4, 6 and 8 to 25, 37, 50, 75 and 100. Any other scale,
			// including fractional ones, yields 200.
			return GameState.scale == 2.0D?25:(GameState.scale == 3.0D?37:(4.0D == GameState.scale?50:(GameState.scale == 6.0D?75:(GameState.scale == 8.0D?100:200))));
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zp.ez(" + ')');
		}
	}
}
