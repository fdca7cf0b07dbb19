/*
 * Holds shared static menu and camera state. renderSceneView draws from it only after
 * activeMenuState is set, and storeCameraMatrix copies a matrix into cameraBuffer, which must
 * already be non-null.
 */
package unnamed;

import java.util.List;

public class InteractionState {

	static final int BASE_CODE = 409;
	static final int NO_OFFSET = 0;
	public static int entryCount;
	public static boolean disabled;
	public static boolean alternateRender;
	static float[] menuColorTable;
	static Background cameraBuffer;
	static Background activeMenuState;
	static int menuSourceX;
	static int menuCursorOffset;
	static int menuTargetY;
	static int anchorX;
	static int clanY;
	static int anchorY;
	static Canvas2 cameraRef;
	static CameraHeight activeSession;
	static StateHolder stateHolder;
	static EntityList entityList;
	static final int ACTION_SELECT = 2;

	/**
	 * Points the renderer at activeMenuState and cameraRef, then draws a line from (menuSourceX,
	 * menuCursorOffset) to that point plus (anchorX, anchorY) and blits the same rectangle; each
	 * field is multiplied by a fixed constant before use.
	 */
	static void renderSceneView(AbstractRenderer2 renderer) {
		// With no active menu state the renderer is left untouched.
		if (activeMenuState == null) {
			return;
		}
		renderer.setCamera(activeMenuState);
		renderer.setWorld(cameraRef);
		renderer.drawLine(menuSourceX * 1524999871, menuCursorOffset * -359826449, anchorX * 1713066231 + menuSourceX * 1524999871, menuCursorOffset * -359826449 + anchorY * -1440377009);
		renderer.blitRegion(menuSourceX * 1524999871, -359826449 * menuCursorOffset, 1713066231 * anchorX, -1440377009 * anchorY);
	}

	/**
	 * Copies into the existing cameraBuffer rather than replacing the reference.
	 */
	static void storeCameraMatrix(Background matrix) {
		cameraBuffer.copyFrom(matrix);
	}

}
