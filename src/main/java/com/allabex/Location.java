/*
 * Holds a seven-field position record, each field stored multiplied by a constant, with
 * field-by-field equality. It also has static script steps that read operands from a ScriptState
 * int stack, and a name check over the client's player sessions.
 */
package com.allabex;

public class Location {
	public int offsetY;
	int depth;
	public int offsetX;
	public int x;
	public int plane;
	public int y;
	public int height;

	/**
	 * Uses secondaryBounds when useSecondary is set and primaryBounds otherwise, and passes on
	 * that target's component and paramSet.
	 */
	static final void dispatchInteraction(ScriptState scriptState, int dummy) {
		Bounds scriptTarget = (scriptState.useSecondary ? scriptState.secondaryBounds : scriptState.primaryBounds);
		HuffmanCodec.executeStringOp(scriptTarget.component, scriptTarget.paramSet, scriptState, (byte) -74);
	}

	public Location(int plane, int x, int y, int depth, int height, int offsetX, int offsetY) {
		this.plane = plane * 2037618917;
		this.x = x * -1933408391;
		this.y = y * 338057193;
		this.depth = depth * -23978077;
		this.height = height * 1200603877;
		this.offsetX = offsetX * -313042699;
		this.offsetY = offsetY * -1289876939;
	}

	public Location() {
		/* empty */
	}

	/**
	 * Returns false at the first differing field, checked in the order plane, x, y, depth, height,
	 * offsetX, offsetY; both sides of each test use the same constant.
	 */
	public boolean isSameAs(Location other, int dummy) {
		return plane * 1293575405 != other.plane * 1293575405 ? false
				: (other.x * 968766153 != 968766153 * x ? false
						: (y * 848949337 != other.y * 848949337 ? false
								: (other.depth * 815729675 != depth * 815729675 ? false
										: (138619629 * other.height != 138619629 * height ? false
												: (offsetX * 1685099357 != 1685099357 * other.offsetX ? false
														: -1215268835 * other.offsetY == -1215268835 * offsetY)))));
	}

	/**
	 * A null name gives false; otherwise the result is true if the name equals any scanned
	 * session's name or password field, ignoring case.
	 */
	public static boolean isNameListed(String name, short dummy) {
		if (name == null) {
			return false;
		} else {
			for (int i = 0; i < client.playerCount * -997966119; i++) {
				PlayerSession playerSession = client.playerSessions[i];
				if (name.equalsIgnoreCase(playerSession.name)) {
					return true;
				}
				if (name.equalsIgnoreCase(playerSession.password)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Pops an id, a kind and a flag, then pushes getCurrentValueB when the flag is exactly 1, and
	 * the requested value for any other flag.
	 */
	static final void pushLookupResult(ScriptState scriptState, int dummy) {
		scriptState.intStackSize -= 424623287;
		int idToken = scriptState.intStack[scriptState.intStackSize * -177921259];
		int kvKind = scriptState.intStack[scriptState.intStackSize * -177921259 + 1];
		boolean fromB = 1 == scriptState.intStack[2 + scriptState.intStackSize * -177921259];
		ClampedSetting result = SettingsRegistry.settingGroups.getGroup(idToken, 25479073).getSetting(kvKind,
				(byte) -86);
		scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = (fromB
				? result.getCurrentValueB((byte) 2) : result.getRequestedValue(-198208615));
	}
}
