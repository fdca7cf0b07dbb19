/*
 * Draws an image that turns a little further on each draw call. Each draw adds spinSpeed to the
 * stored angle and wraps it into 0 to 360 degrees. It then rotates the Graphics2D about the image
 * centre at its screen position, translates there and draws the image. Finally it resets the
 * transform to the helper's baseTransform. The three draw methods share the angle, so calling any
 * of them advances the same rotation.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

public class RotatingImage extends ImageLayer {
	/**
	 * Supplies the offset functions and the base transform restored after each draw.
	 */
	final ScriptHelper helper;
	/**
	 * Degrees added per draw; a negative value turns the image the other way.
	 */
	float spinSpeed;
	float angle;

	RotatingImage(ScriptHelper helper, Image image, int x, int y, float spinSpeed) {
		super(helper, image, x, y);

		try {
			this.helper = helper;
			this.spinSpeed = spinSpeed;
			// Starting one step behind makes the first draw land on 0: speed 5 gives -5, then 0.
			this.angle = -this.spinSpeed;
		} catch (RuntimeException ex) {
			// Any RuntimeException during setup is rethrown through ErrorWrapper with a context
			// string.
			throw ErrorWrapper.wrapException(ex, "apt.<init>(" + ')');
		}
	}

	@Override
	void drawRotated(Graphics graphics, byte marker) {
		try {
			this.angle += this.spinSpeed;
			// Angle 3 with speed -5 gives -2, lifted here to 358; angle 355 with speed 10 gives
			// 365, which the modulo below turns into 5.
			if (this.angle < 0.0F) {
				this.angle += 360.0F;
			}

			this.angle %= 360.0F;

			double angleRad = Math.toRadians(this.angle);
			int imgW = this.image.getWidth(null);
			int imgH = this.image.getHeight(null);
			Graphics2D g2d = (Graphics2D) graphics;
			// rotate about the image centre, then draw at its position
			g2d.rotate(angleRad, imgW / 2 + this.helper.offsetX(imgW, (byte) -125) + 1557151015 * this.x, imgH / 2 + this.helper.offsetY(imgH, 1780099864) + -985358315 * this.y);
			// Applied after the rotation, so the image drawn at the origin lands at its position
			// inside the rotated frame.
			g2d.translate(this.helper.offsetX(imgW, (byte) -7) + 1557151015 * this.x, this.helper.offsetY(imgH, 1932695820) + -985358315 * this.y);
			g2d.drawImage(this.image, null, null);
			// Replaces the transform rather than undoing these steps, so whatever the Graphics
			// held before this call gives way to baseTransform.
			g2d.setTransform(this.helper.baseTransform);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "apt.x(" + ')');
		}
	}

	/**
	 * Same drawing as drawRotated without the error wrapping, so an exception propagates
	 * unchanged.
	 */
	@Override
	void drawRotatedAlt(Graphics graphics) {
		this.angle += this.spinSpeed;
		if (this.angle < 0.0F) {
			this.angle += 360.0F;
		}

		this.angle %= 360.0F;

		double angleRad = Math.toRadians(this.angle);
		int imgW = this.image.getWidth(null);
		int imgH = this.image.getHeight(null);
		Graphics2D g2d = (Graphics2D) graphics;
		g2d.rotate(angleRad, imgW / 2 + this.helper.offsetX(imgW, (byte) -80) + 1557151015 * this.x, imgH / 2 + this.helper.offsetY(imgH, 1989327390) + -985358315 * this.y);
		g2d.translate(this.helper.offsetX(imgW, (byte) 69) + 1557151015 * this.x, this.helper.offsetY(imgH, 2063245701) + -985358315 * this.y);
		g2d.drawImage(this.image, null, null);
		g2d.setTransform(this.helper.baseTransform);
	}

	/**
	 * Same steps as drawRotatedAlt, also without error wrapping.
	 */
	@Override
	void drawRotatedCopy(Graphics graphics) {
		this.angle += this.spinSpeed;
		if (this.angle < 0.0F) {
			this.angle += 360.0F;
		}

		this.angle %= 360.0F;

		double angleRad = Math.toRadians(this.angle);
		int imgW = this.image.getWidth(null);
		int imgH = this.image.getHeight(null);
		Graphics2D g2d = (Graphics2D) graphics;
		g2d.rotate(angleRad, imgW / 2 + this.helper.offsetX(imgW, (byte) -27) + 1557151015 * this.x, imgH / 2 + this.helper.offsetY(imgH, 1802114797) + -985358315 * this.y);
		g2d.translate(this.helper.offsetX(imgW, (byte) -35) + 1557151015 * this.x, this.helper.offsetY(imgH, 1712866944) + -985358315 * this.y);
		g2d.drawImage(this.image, null, null);
		g2d.setTransform(this.helper.baseTransform);
	}

}
