/*
 * Keeps static menu and interaction state shared across the program, plus small helpers that read
 * it; each position or count field is multiplied by a fixed constant wherever it is read.
 */
package unnamed;

public class InteractionState {
	public static final int LINE_SPACING = 4;
	static int menuTargetY;
	public static boolean disabled;
	static boolean clanMode;
	static SpanList activeEntry;
	static final int ACTION_NONE = 0;
	static int anchorY;
	static final int ACTION_SELECT = 2;
	static int rowSpacing = -769317872;
	static CameraHeight activeSession;
	public static int menuEntryCount;
	static final int LINE_HEIGHT = 31;
	static NodeList entityList;
	static ObjectPool bufferPool;
	static int clanY;
	static ComponentState menuTarget;
	static int menuCursorOffset;
	static int menuSourceX;
	static int anchorX;
	static Background activeMenuState;
	public static int entryCount;
	static Canvas2 cameraRef;
	public static boolean alternateRender;
	static final int SLOT_THIRD = 3;
	static int menuPrimaryId;
	static final int MAX_MENU_DEPTH_CHECK = 514;
	static SceneNode2 menuCache;

	/**
	 * True only for opcodes 2, 8, 15, 16, 17, 58 and 59, and false for any other value.
	 */
	static boolean isSpecialOpcode(int opcode) {
		return opcode == 59 || 2 == opcode || opcode == 8 || 17 == opcode || opcode == 15 || opcode == 16 || 58 == opcode;
	}

	/**
	 * Does nothing while activeMenuState is null. Otherwise it sets the camera and world, draws a
	 * line from the stored origin to that origin plus the stored width and height, then sets the
	 * viewport to the same origin and size.
	 */
	static void drawBackground(AbstractRenderer2 renderer) {
		if (activeMenuState == null) {
			return;
		}

		renderer.setCamera(activeMenuState);
		renderer.setWorld(cameraRef);
		renderer.drawLine(menuSourceX * 1524999871, menuCursorOffset * -359826449, anchorX * 1713066231 + menuSourceX * 1524999871, menuCursorOffset * -359826449 + anchorY * -1440377009);
		renderer.setViewport(menuSourceX * 1524999871, -359826449 * menuCursorOffset, 1713066231 * anchorX, -1440377009 * anchorY);
	}

	public static void flushQueueC() {
		FlagReader2.clearCaches(-1993252723);
	}

	static boolean hasActiveEntries() {
		// A product of zero or below gives false.
		return entryCount * -1773906979 > 0;
	}

	/**
	 * Returns the same regionCache field as getCurrentFocus, so the two getters always agree.
	 */
	public static Descriptor getCurrentHover() {
		return RegionInfoSender.regionCache;
	}

	public static Descriptor getCurrentFocus() {
		return RegionInfoSender.regionCache;
	}
}
