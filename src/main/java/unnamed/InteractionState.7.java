/*
 * Holds shared static interaction fields plus two lookups: one picks the label for a component
 * option, one tests an integer type against a fixed set.
 */
package unnamed;

public class InteractionState {

	public static boolean disabled;

	static SpanList activeEntry;

	static NodeList entityList;

	static boolean clanMode;

	static int clanY;

	static CameraHeight activeSession;

	static int rowSpacing = -769317872;

	public static int entryCount;

	static final int LINE_HEIGHT = 31;

	public static int menuEntryCount;

	static final int MAX_MENU_DEPTH_CHECK = 514;

	static final int FLAG_ACTIVE = 1;

	/**
	 * Returns null if the option is disabled and there is no handler. Otherwise a non-blank
	 * configured name is used first, then "Hidden-<index>" if hidden options are shown; index 3
	 * with no names gives "Hidden-3".
	 */
	static String getFriendName(ComponentState state, int index) {
		if (!client.getComponentSettings(state).isOptionEnabled(index, (short) -12267) && null == state.optionHandler) {
			return null;
		}
		if (null != state.optionNames && state.optionNames.length > index && null != state.optionNames[index] && state.optionNames[index].trim().length() != 0) {
			return state.optionNames[index];
		}
		if (client.showHiddenOptions) {
			return "Hidden-" + index;
		}
		return null;
	}

	/**
	 * True for exactly seven listed values; any other value, including 0, gives false.
	 */
	static boolean isMessageType(int type) {
		return type == 59 || 2 == type || type == 8 || 17 == type || type == 15 || type == 16 || 58 == type;
	}

}
