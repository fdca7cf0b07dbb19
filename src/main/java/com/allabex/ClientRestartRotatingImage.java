/*
 * Adds continuous rotation to the centered image: each draw call advances a shared angle by
 * angleStep, rotates the Graphics2D about the image's center, draws at the shifted origin and then
 * restores the controller's saved transform. Every pass advances the angle, so the spin per frame
 * grows with the number of passes drawn.
 */
package com.allabex;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

public class ClientRestartRotatingImage extends ClientRestartImage {
	StringCipher controller;
	float angleStep;
	float angle;

	ClientRestartRotatingImage(StringCipher controller, Image image,
			int x, int y, float rotSpeed) {
		super(controller, image, x, y);
		this.controller = controller;
		angleStep = rotSpeed;
		// Starting one step behind makes the first draw land on angle 0: with a step of 5, angle
		// starts at -5 and becomes 0.
		angle = -angleStep;
	}

	@Override
	void drawMain(Graphics graphics, byte dummy) {
		angle += angleStep;
		// Java's % keeps the sign of a negative angle, so 360 is added first; with a step of -5, 0
		// becomes -5, then 355.
		if (angle < 0.0F)
			angle += 360.0F;
		angle %= 360.0F;
		double radian = Math.toRadians(angle);
		int imgWidth = image.getWidth(null);
		int imgHeight = image.getHeight(null);
		Graphics2D g2d = (Graphics2D) graphics;
		// The pivot is the image's center in screen space: half its size plus the same top-left
		// the plain image draw uses.
		g2d.rotate(radian,
				(imgWidth / 2
						+ (offsetX * 1557151015)
						+ controller.getCenteredX(imgWidth, (byte) -125)),
				(imgHeight
						/ 2
						+ (offsetY * -985358315)
						+ controller.getCenteredY(imgHeight, 1780099864)));
		// After the rotation, translating to the top-left lets drawImage place the image at the
		// origin of the rotated space.
		g2d.translate(
				(offsetX * 1557151015)
						+ controller.getCenteredX(imgWidth, (byte) -7),
				(offsetY * -985358315)
						+ controller.getCenteredY(imgHeight, 1932695820));
		g2d.drawImage(image, null, null);
		// Restoring controller.transform undoes both rotate and translate, so later drawing on
		// this Graphics is not rotated; that transform has to hold the base state.
		g2d.setTransform(controller.transform);
	}

	@Override
	void drawOutline(Graphics graphics) {
		angle += angleStep;
		if (angle < 0.0F)
			angle += 360.0F;
		angle %= 360.0F;
		double radian = Math.toRadians(angle);
		int imgWidth = image.getWidth(null);
		int imgHeight = image.getHeight(null);
		Graphics2D g2d = (Graphics2D) graphics;
		g2d.rotate(radian,
				(imgWidth / 2
						+ (offsetX * 1557151015)
						+ controller.getCenteredX(imgWidth, (byte) -80)),
				(imgHeight
						/ 2
						+ (offsetY * -985358315)
						+ controller.getCenteredY(imgHeight, 1989327390)));
		g2d.translate(
				(offsetX * 1557151015)
						+ controller.getCenteredX(imgWidth, (byte) 69),
				(offsetY * -985358315)
						+ controller.getCenteredY(imgHeight, 2063245701));
		g2d.drawImage(image, null, null);
		g2d.setTransform(controller.transform);
	}

	@Override
	void drawShadow(Graphics graphics) {
		angle += angleStep;
		if (angle < 0.0F)
			angle += 360.0F;
		angle %= 360.0F;
		double radian = Math.toRadians(angle);
		int imgWidth = image.getWidth(null);
		int imgHeight = image.getHeight(null);
		Graphics2D g2d = (Graphics2D) graphics;
		g2d.rotate(radian,
				(imgWidth / 2
						+ (offsetX * 1557151015)
						+ controller.getCenteredX(imgWidth, (byte) -27)),
				(imgHeight
						/ 2
						+ (offsetY * -985358315)
						+ controller.getCenteredY(imgHeight, 1802114797)));
		g2d.translate(
				(offsetX * 1557151015)
						+ controller.getCenteredX(imgWidth, (byte) -35),
				(offsetY * -985358315)
						+ controller.getCenteredY(imgHeight, 1712866944));
		g2d.drawImage(image, null, null);
		g2d.setTransform(controller.transform);
	}
}
