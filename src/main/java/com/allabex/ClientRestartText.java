/*
 * Draws the controller's progress text as one line centered on its anchor: the short form shows
 * statusText alone, otherwise percentText, a space and statusText. Font, metrics and color are
 * fixed at construction, and all three passes render the same way with them. Static helpers send a
 * message packet, unhide a component and submit a cached entry.
 */
package com.allabex;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class ClientRestartText extends ClientRestart {
	StringCipher controller;
	Font font;
	FontMetrics fontMetrics;
	boolean shortForm;
	Color color;
	public static Model sharedEntry;

	@Override
	void drawOutline(Graphics g) {
		String displayText;
		if (shortForm) {
			// The text is rebuilt from the controller on every draw, so status changes show on the
			// next frame without touching this object.
			displayText = controller.statusText;
		} else {
			displayText = controller.percentText + " " + controller.statusText;
		}
		g.setFont(font);
		g.setColor(color);
		// X centers the measured string width, while Y passes a height of 0, so the baseline sits
		// on the anchor and the glyphs rise above it.
		g.drawString(displayText,
				offsetX * 1557151015
						+ controller.getCenteredX(
								fontMetrics.stringWidth(displayText), (byte) 40),
				offsetY * -985358315
						+ controller.getCenteredY(0, 1804044494));
	}

	@Override
	void drawMain(Graphics g, byte dummy) {
		String displayText;
		if (shortForm) {
			displayText = controller.statusText;
		} else {
			displayText = controller.percentText + " " + controller.statusText;
		}
		g.setFont(font);
		g.setColor(color);
		g.drawString(displayText,
				offsetX * 1557151015
						+ controller.getCenteredX(
								fontMetrics.stringWidth(displayText),
								(byte) -114),
				offsetY * -985358315
						+ controller.getCenteredY(0, 1825421369));
	}

	ClientRestartText(StringCipher controller, boolean shortForm,
			String fontName, int fontSize, int color, int x, int y) {
		super(controller, x, y);
		this.controller = controller;
		this.shortForm = shortForm;
		// Style 0 is Font.PLAIN, and the metrics come from the shared canvas, so that canvas must
		// exist before any text element is built.
		font = new Font(fontName, 0, fontSize);
		fontMetrics = GameCanvasHolder.canvas.getFontMetrics(font);
		// Color(int) reads only the low 24 bits as RGB, so the text is always opaque.
		this.color = new Color(color);
	}

	@Override
	void drawShadow(Graphics g) {
		String displayText;
		if (shortForm) {
			displayText = controller.statusText;
		} else {
			displayText = controller.percentText + " " + controller.statusText;
		}
		g.setFont(font);
		g.setColor(color);
		g.drawString(displayText,
				offsetX * 1557151015
						+ controller.getCenteredX(
								fontMetrics.stringWidth(displayText), (byte) -67),
				offsetY * -985358315
						+ controller.getCenteredY(0, 1977079214));
	}

	public static final void sendPrivateMessage(String message, int dummy) {
		// An empty message sends nothing; otherwise the packet carries the encoded length as one
		// raw byte, followed by the string.
		if (message.equals("")) {
			return;
		}
		StreamLoader loader = ChatManager.getActiveClientPanel(726352562);
		PooledNode request = PacketFactory.create(PacketType.messagePacket, loader.randomPublic, -1860660544);
		request.buffer.putByteRaw(StringUtils.getEncodedLength(message, 1309595954), -1732732891);
		request.buffer.putString(message, 1129457194);
		loader.queueRequest(request, 86239552);
	}

	static final void clearFlagAndRefresh(ComponentNode def, ParamSet layer,
			ScriptState scriptState, int dummy) {
		def.hidden = false;
		StringCipher.markWidgetVisible(def, -11232194);
	}

	public static void closeWidgetByIndex(int slotIndex, int dummy) {
		WidgetLoader.lookupCachedEntry(11, slotIndex).submit(
				-158591556);
	}
}
