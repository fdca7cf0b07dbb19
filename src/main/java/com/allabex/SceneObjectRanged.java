/*
 * Extends SceneObject with six integers and reports SUB1 from all three category methods;
 * readSized decodes the base block, then six smart values. Two static helpers also live here. One
 * paints black bars over any gap between the client canvas and its container. The other stops
 * streaming and calls Logout on twitchApi once AreaReader reports ready.
 */
package com.allabex;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;

public class SceneObjectRanged extends SceneObject {

	public int startX;

	public int startY;

	public int endX;

	public int endY;

	public int layer;

	public int extraFlags;

	SceneObjectRanged(WidgetLoader category, SpanMode spanMode, int width, int height, int rotation, int depth, int offsetX, int offsetY, int flags, int startX, int startY, int endX, int endY, int layer, int extraFlags) {
		super(category, spanMode, width, height, rotation, depth, offsetX, offsetY, flags);
		this.startX = startX * 1184378705;
		this.startY = startY * 2070893613;
		this.endX = endX * -327782243;
		this.endY = endY * 1430260283;
		this.layer = layer * 778379077;
		this.extraFlags = extraFlags * 672135503;
	}

	@Override
	public ActionKind getPrimaryCategory() {
		return ActionKind.SUB1;
	}

	@Override
	public ActionKind getDefaultCategory() {
		return ActionKind.SUB1;
	}

	@Override
	public ActionKind getSecondaryCategory(byte unused) {
		return ActionKind.SUB1;
	}

	public static SceneObject readSized(Buffer sub) {
		SceneObject base = ModeSetting27.decodeSceneObject(sub, (byte) 1);
		// The six smart values follow the base block directly in the order startX, startY, endX,
		// endY, layer, extraFlags; reordering these reads would shift every value.
		int startX = sub.getSmartOrMinusOne(-634742061);
		int startY = sub.getSmartOrMinusOne(419515061);
		int endX = sub.getSmartOrMinusOne(-769364227);
		int endY = sub.getSmartOrMinusOne(548056682);
		int layer = sub.getSmartOrMinusOne(443404394);
		int extraFlags = sub.getSmartOrMinusOne(-1668500510);
		return new SceneObjectRanged(base.category, base.spanMode, base.width * -559500343, base.height * 380110119, base.rotation * -330100001, base.depth * 2025305795, base.offsetX * 2039009337, base.offsetY * -2002492243, base.flags * 57605741, startX, startY, endX, endY, layer, extraFlags);
	}


	// Fills the gaps around the client area with black.
	public static void drawWindowBorders(byte unused) {
		// Nothing is drawn while ObjectSourceImpl.frame is set.
		if (ObjectSourceImpl.frame != null) {
			return;
		}
		// The left and top gaps are the scaled canvas offsets. The right gap is the scaled display
		// width minus the MarkupTags term minus the left gap, and the bottom gap is built the same
		// way from contentHeight and sharedLevel. For example, a display width of 800, a
		// MarkupTags term of 765 and a left gap of 10 give a right gap of 25.
		int leftGap = client.canvasOffsetX * -361793771;
		int topGap = client.canvasOffsetY * 1586940713;
		int rightGap = client.displayWidth * -1456862359 - -1657372973 * MarkupTags.count - leftGap;
		int bottomGap = -1592189927 * client.contentHeight - -1106506047 * SharedLevelSetting.sharedLevel - topGap;
		if (leftGap > 0 || rightGap > 0 || topGap > 0 || bottomGap > 0) {
			try {
				Container parentContainer = Orientation.getParentContainer(883980644);
				int marginWidth = 0;
				int marginHeight = 0;
				// Insets are added only when the parent is the NodePool frame, so bars start
				// inside its window decorations; other containers draw from 0,0.
				if (NodePool.frame == parentContainer) {
					Insets insets = NodePool.frame.getInsets();
					marginWidth = insets.left;
					marginHeight = insets.top;
				}
				Graphics graphics = parentContainer.getGraphics();
				graphics.setColor(Color.black);
				// Each bar is drawn only when its gap is positive, so negative gaps from an
				// oversized canvas are ignored.
				if (leftGap > 0) {
					graphics.fillRect(marginWidth, marginHeight, leftGap, -1592189927 * client.contentHeight);
				}
				if (topGap > 0) {
					graphics.fillRect(marginWidth, marginHeight, -1456862359 * client.displayWidth, topGap);
				}
				if (rightGap > 0) {
					// The right bar starts rightGap pixels before the inset-shifted right edge of
					// the display width.
					graphics.fillRect(-1456862359 * client.displayWidth + marginWidth - rightGap, marginHeight, rightGap, client.contentHeight * -1592189927);
				}
				if (bottomGap > 0) {
					graphics.fillRect(marginWidth, marginHeight + -1592189927 * client.contentHeight - bottomGap, -1456862359 * client.displayWidth, bottomGap);
				}
			} catch (Exception e) {
				;
			}
		}
	}

	public static int logoutTwitchTv(int unused) {
		// Returns 12 without touching streaming when not ready; otherwise the result is whatever
		// Logout returns.
		if (!AreaReader.ready) {
			return 12;
		}
		RemoteFileRequest.stopStreaming(Renderer.renderContext, -1781473252);
		return ScriptOpcode.twitchApi.Logout();
	}
}
