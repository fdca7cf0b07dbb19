/*
 * A fixed set of constants, each holding an encoded id and a group number, with static inclusive
 * range tests over those ids. Every test reads its bounds from the constants, decoded with the
 * same multiplier as getId, rather than from literal numbers. The class also carries a script
 * opcode that replaces two stack values with a lookup result. It also has a map updater that finds
 * the object on one of four layers at a tile and either updates its controller or reapplies it by
 * id.
 */
package unnamed;

// Stored ids and groups are scaled by multiplier constants; reads multiply by the inverse.
public class GameConfig implements Measurable {

	static final GameConfig TYPE_18;
	public final int group;
	public static final GameConfig INT;
	public static final GameConfig TYPE_9;
	static final GameConfig TYPE_20;
	static final GameConfig TYPE_17;
	public static final GameConfig TYPE_5;
	public static final GameConfig TYPE_6;
	static final GameConfig TYPE_14;
	public static final GameConfig TYPE_8;
	static final GameConfig TYPE_12;
	public static final GameConfig TYPE_13;
	public static final GameConfig TYPE_10;
	static final GameConfig TYPE_15;
	static final GameConfig TYPE_16;
	public static final GameConfig TYPE_11;
	public static final GameConfig TYPE_3;
	static final GameConfig TYPE_19;
	public final int value;
	static final GameConfig TYPE_21;
	public static final GameConfig TYPE_4;
	/**
	 * BOOL and TYPE_1 use field initializers. Java runs static initializers in textual order, so
	 * these two exist before the static block below builds the rest.
	 */
	public static final GameConfig BOOL = new GameConfig(0, 0);
	public static final GameConfig TYPE_22;
	public static final GameConfig TYPE_1 = new GameConfig(1, 0);
	public static final GameConfig TYPE_7;

	static {
		// Groups assigned: BOOL, TYPE_1, INT and TYPE_3 get 0; TYPE_4 to TYPE_8 get 1; TYPE_9 to
		// TYPE_21 get 2; TYPE_22 gets 3.
		INT = new GameConfig(2, 0);
		TYPE_3 = new GameConfig(3, 0);
		TYPE_9 = new GameConfig(9, 2);
		TYPE_4 = new GameConfig(4, 1);
		TYPE_5 = new GameConfig(5, 1);
		TYPE_6 = new GameConfig(6, 1);
		TYPE_7 = new GameConfig(7, 1);
		TYPE_8 = new GameConfig(8, 1);
		TYPE_12 = new GameConfig(12, 2);
		TYPE_13 = new GameConfig(13, 2);
		TYPE_14 = new GameConfig(14, 2);
		TYPE_15 = new GameConfig(15, 2);
		TYPE_16 = new GameConfig(16, 2);
		TYPE_17 = new GameConfig(17, 2);
		TYPE_18 = new GameConfig(18, 2);
		TYPE_19 = new GameConfig(19, 2);
		TYPE_20 = new GameConfig(20, 2);
		TYPE_21 = new GameConfig(21, 2);
		TYPE_10 = new GameConfig(10, 2);
		TYPE_11 = new GameConfig(11, 2);
		TYPE_22 = new GameConfig(22, 3);
	}

	public static boolean isLateType(int id) {
		return id >= -278097007 * TYPE_18.value && id <= -278097007 * TYPE_21.value;
	}

	public static boolean isLateTypeId(int id) {
		return id >= -278097007 * TYPE_18.value && id <= -278097007 * TYPE_21.value;
	}

	@Override
	public int getId() {
		return -278097007 * this.value;
	}

	public static GameConfig[] values() {
		// Returns a new array on each call, so callers may modify it. The order does not follow
		// the constructor arguments, so a position in this array is not an id.
		return new GameConfig[]{TYPE_16, TYPE_17, TYPE_20, TYPE_4, BOOL, TYPE_21, TYPE_13, TYPE_22, TYPE_14, TYPE_10, TYPE_1, TYPE_11, TYPE_19, TYPE_5, INT, TYPE_3, TYPE_9, TYPE_7, TYPE_18, TYPE_6, TYPE_12, TYPE_8, TYPE_15};
	}

	public static boolean isBasicType(int id) {
		// True for ids in the inclusive BOOL to TYPE_3 range, or exactly TYPE_9's id, even though
		// TYPE_9 was built with group 2.
		return id >= BOOL.value * -278097007 && id <= -278097007 * TYPE_3.value || id == TYPE_9.value * -278097007;
	}

	static boolean isGroupOneType(int id) {
		// The bounds are TYPE_4 and TYPE_8, the ends of the run of constants built with group 1.
		return id >= TYPE_4.value * -278097007 && id <= TYPE_8.value * -278097007;
	}

	@Override
	public int id() {
		try {
			return -278097007 * this.value;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vh.i(").append(')').toString());
		}
	}

	public static boolean isInLateRange(int id) {
		return id >= -278097007 * TYPE_18.value && id <= -278097007 * TYPE_21.value;
	}

	public static boolean isMidType(int id) {
		return id >= -278097007 * TYPE_12.value && id <= TYPE_17.value * -278097007;
	}

	public static boolean isMidTypeId(int id) {
		return id >= -278097007 * TYPE_12.value && id <= TYPE_17.value * -278097007;
	}

	GameConfig(int value, int group) {
		try {
			// Both fields are stored multiplied by constants. getId and id decode value with
			// -278097007, and the range tests compare ids against that decoded form.
			this.value = -1995666063 * value;
			this.group = group * -458527541;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vh.<init>(").append(')').toString());
		}
	}

	static boolean isGroupOneId(int id) {
		return id >= TYPE_4.value * -278097007 && id <= TYPE_8.value * -278097007;
	}

	static boolean isInGroupOne(int id) {
		return id >= TYPE_4.value * -278097007 && id <= TYPE_8.value * -278097007;
	}

	public static boolean isLateValue(int id) {
		return id >= -278097007 * TYPE_18.value && id <= -278097007 * TYPE_21.value;
	}

	// Replaces the two top stack values with 1 if the looked-up entry passes the test, else 0.
	static void scriptLookupCheck(ScriptState state, int dummy) {
		try {
			// The second value from the top is the lookup key and the top is the test argument.
			// The result is written into the key's slot before the size shrinks, so it ends up as
			// the new top.
			state.intStack[-177921259 * state.intStackSize - 2] = ((ConfigEntry) GameContext.configLoader.lookup(state.intStack[-177921259 * state.intStackSize - 2], (byte) 123))
					.test(ScriptGlobals.activeContext, state.intStack[-177921259 * state.intStackSize - 1], 1789151872) ? 1 : 0;
			state.intStackSize -= 1573196861;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vh.z(").append(')').toString());
		}
	}

	public static void updateObjectAt(int plane, int x, int y, int layer, int type, int rotation, int primary, int secondary, byte dummy) {
		try {
			// Width minus 1 and height minus 1 are exclusive bounds, so negative coordinates and
			// the map's last row and column are ignored.
			if (x >= 0 && y >= 0 && x < client.activeMap.getWidth((byte) 7) - 1 && y < client.activeMap.getHeight(774046510) - 1) {
				if (client.activeMap.getScene(-1710985425) == null) {
					return;
				}

				DecorativeObject object;
				// Layer 0 handles two objects at the tile. The first is skipped when type is 2;
				// the second is handled for any type.
				if (layer == 0) {
					object = (DecorativeObject) client.activeMap.getScene(-1689442378).findFirstAt(plane, x, y, 1939254709);
					DecorativeObject second = (DecorativeObject) client.activeMap.getScene(-1923041157).findSecondAt(plane, x, y, 424940867);
					if (object != null && type != 2) {
						// Objects with their own controller receive the new values directly;
						// others are reapplied by id through UrlRequest.applyToObject.
						if (object instanceof WidgetView) {
							((WidgetView) object).controller.update(primary, secondary, -1498915497);
						} else {
							UrlRequest.applyToObject(plane, layer, x, y, object.getObjectId((byte) -18), rotation, type, primary, secondary, (byte) -25);
						}
					}

					if (null != second) {
						if (second instanceof WidgetView) {
							((WidgetView) second).controller.update(primary, secondary, -1498915497);
						} else {
							UrlRequest.applyToObject(plane, layer, x, y, second.getObjectId((byte) -49), rotation, type, primary, secondary, (byte) -42);
						}
					}
				} else if (layer == 1) {
					object = (DecorativeObject) client.activeMap.getScene(-2043608352).findDecorationAt(plane, x, y, (byte) 78);
					if (null != object) {
						if (object instanceof MapObject) {
							((MapObject) object).controller.update(primary, secondary, -1498915497);
						} else {
							int objectId = object.getObjectId((byte) -4);
							// Layer 1 always applies type 4 with a rotation offset chosen by the
							// incoming type. Types other than 4 to 8 change nothing.
							if (type == 4 || type == 5) {
								UrlRequest.applyToObject(plane, layer, x, y, objectId, rotation, 4, primary, secondary, (byte) -43);
							} else if (type == 6) {
								UrlRequest.applyToObject(plane, layer, x, y, objectId, 4 + rotation, 4, primary, secondary, (byte) -121);
							} else if (type == 7) {
								// Addition binds tighter than &, so this is 4 + ((2 + rotation) &
								// 3). Rotation 3 gives 4 + 1 = 5; rotation 0 gives 6.
								UrlRequest.applyToObject(plane, layer, x, y, objectId, 4 + (2 + rotation & 3), 4, primary, secondary, (byte) -16);
							} else if (type == 8) {
								// Type 8 applies both the type 6 and the type 7 forms, one after
								// the other.
								UrlRequest.applyToObject(plane, layer, x, y, objectId, 4 + rotation, 4, primary, secondary, (byte) -123);
								UrlRequest.applyToObject(plane, layer, x, y, objectId, 4 + (2 + rotation & 3), 4, primary, secondary, (byte) -99);
							}
						}
					}
				} else if (layer == 2) {
					object = (DecorativeObject) client.activeMap.getScene(-1944659249).findGroundAt(plane, x, y, client.groundSelector, (byte) 14);
					if (object != null) {
						// For layer 2, type 11 is handled as type 10 in both branches below.
						if (type == 11) {
							type = 10;
						}

						if (object instanceof GroundObject) {
							((GroundObject) object).controller.update(primary, secondary, -1498915497);
						} else {
							UrlRequest.applyToObject(plane, layer, x, y, object.getObjectId((byte) 43), rotation, type, primary, secondary, (byte) -79);
						}
					}
				} else if (layer == 3) {
					// Layer 3 handling. Any layer value other than 0 to 3 falls through without
					// change.
					object = (DecorativeObject) client.activeMap.getScene(-1186572392).findTileAt(plane, x, y, -2098869999);
					if (null != object) {
						if (object instanceof TileLayer2) {
							((TileLayer2) object).controller.update(primary, secondary, -1498915497);
						} else {
							UrlRequest.applyToObject(plane, layer, x, y, object.getObjectId((byte) -34), rotation, type, primary, secondary, (byte) -17);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vh.ji(").append(')').toString());
		}
	}

	// Discards the top value of the int stack.
	static final void discardInt(ScriptState state, int dummy) {
		try {
			state.intStackSize -= 1573196861;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vh.arh(").append(')').toString());
		}
	}
}
