/*
 * Draws a fixed image centered on the controller's anchor plus its stored offset, with all three
 * passes drawing the same image at the same spot; a static helper pushes two -1 values onto the
 * script int stack.
 */
package com.allabex;

import java.awt.Graphics;
import java.awt.Image;

public class ClientRestartImage extends ClientRestart {
	StringCipher controller;
	Image image;

	ClientRestartImage(StringCipher controller, Image image, int x, int y) {
		super(controller, x, y);
		this.controller = controller;
		this.image = image;
	}

	@Override
	void drawMain(Graphics g, byte dummy) {
		// The position is the scaled offset plus the controller's centering for the image's own
		// width, so a wider image starts further left; getWidth(null) gives -1 while the image is
		// still loading.
		int drawX = offsetX
				* 1557151015
				+ controller.getCenteredX(image.getWidth(null), (byte) 45);
		int drawY = offsetY
				* -985358315
				+ controller.getCenteredY(image.getHeight(null), 1821630924);
		g.drawImage(image, drawX, drawY, null);
	}

	@Override
	void drawOutline(Graphics g) {
		int drawX = offsetX
				* 1557151015
				+ controller.getCenteredX(image.getWidth(null), (byte) 84);
		int drawY = offsetY
				* -985358315
				+ controller.getCenteredY(image.getHeight(null), 1648017067);
		g.drawImage(image, drawX, drawY, null);
	}

	@Override
	void drawShadow(Graphics g) {
		int drawX = offsetX
				* 1557151015
				+ controller.getCenteredX(image.getWidth(null), (byte) -36);
		int drawY = offsetY
				* -985358315
				+ controller.getCenteredY(image.getHeight(null), 1775768008);
		g.drawImage(image, drawX, drawY, null);
	}

	static final void pushTwoNegativeOnes(ScriptState scriptState, int dummy) {
		scriptState.intStackSize -= -1148573574;
		scriptState.intStack[(scriptState.intStackSize += 1573196861)
				* -177921259 - 1] = -1;
		scriptState.intStack[(scriptState.intStackSize += 1573196861)
				* -177921259 - 1] = -1;
	}
}
