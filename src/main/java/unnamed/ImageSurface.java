/*
 * Shows a pixel array on an AWT Canvas by wrapping it in a BufferedImage that shares the array.
 * initImage and reinitImage let the superclass prepare the pixels, width and height, then build
 * the image over that array with a 32-bit RGB direct color model. Writes to the pixels therefore
 * appear at the next draw with no copy. Each draw method fetches the owner's Graphics anew, draws
 * the image at an offset and returns 0.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

public final class ImageSurface extends SurfaceBase {
	Image image;

	@Override
	public final int drawImageAt(int offset1, int offset2) {
		// getGraphics returns null when the canvas is not displayable. Nothing is drawn then, and
		// 0 is still returned.
		Graphics gfx = this.owner.getGraphics();
		if (null == gfx)
			return 0;
		else {
			gfx.drawImage(this.image, offset1, offset2, this.owner);
			return 0;
		}
	}

	@Override
	void initImage(int sp) {
		try {
			super.initImage(436482824);
			// DataBufferInt wraps the pixel array directly, so the image always reflects its
			// current contents.
			final DataBuffer buffer = new DataBufferInt(this.pixels, this.pixels.length);
			// Red, green and blue come from bits 16-23, 8-15 and 0-7. With no alpha mask, the top
			// byte of each pixel is ignored.
			final ColorModel colourModel = new DirectColorModel(32, 0xFF0000, 0xFF00, 0xFF);
			final SampleModel sampleModel = colourModel.createCompatibleSampleModel(width * 555801195,
					-560260711 * height);
			final WritableRaster raster = Raster.createWritableRaster(sampleModel, buffer, null);
			image = new BufferedImage(colourModel, raster, false, new Hashtable());
		} catch (RuntimeException runtimeexception) {
			// Runtime failures are rethrown through ModeKind.wrapException with a location tag
			// string attached.
			throw ModeKind.wrapException(runtimeexception, "atc.m(" + ')');
		}
	}

	@Override
	public int redraw() {
		try {
			// redraw, present and show all draw the image at the canvas origin.
			return this.drawImage(0, 0);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "atc.l(" + ')');
		}
	}

	@Override
	public final int drawImage(int offset1, int offset2) {
		try {
			Graphics gfx = this.owner.getGraphics();
			if (null == gfx)
				return 0;
			else {
				gfx.drawImage(image, offset1, offset2, this.owner);
				return 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "atc.a(" + ')');
		}
	}

	@Override
	public void flush() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "atc.u(" + ')');
		}
	}

	@Override
	public int present() {
		return this.drawImage(0, 0);
	}

	@Override
	public void dispose() {
	}

	@Override
	public void onDetach() {
	}

	@Override
	void reinitImage() {
		// Builds the image the same way initImage does but without the exception wrapping, over
		// whatever pixels array the superclass call leaves.
		super.initImage(-1488998329);
		final DataBuffer buffer = new DataBufferInt(pixels, pixels.length);
		final ColorModel colourModel = new DirectColorModel(32, 0xFF0000, 0xFF00, 0xFF);
		final SampleModel sampleModel = colourModel.createCompatibleSampleModel(width * 555801195,
				-560260711 * height);
		final WritableRaster raster = Raster.createWritableRaster(sampleModel, buffer, null);
		image = new BufferedImage(colourModel, raster, false, new Hashtable());
	}

	@Override
	public int show() {
		return this.drawImage(0, 0);
	}

	/**
	 * The superclass constructor runs first, then initImage builds image, so image is set before
	 * any draw method can run.
	 */
	ImageSurface(PixelTarget target, Canvas canvas, int width, int height) {
		super(target, canvas, width, height);
		try {
			new Rectangle();
			initImage(1121958832);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "atc.<init>(" + ')');
		}
	}

	@Override
	public final int drawImageNow(int offsetX, int offsetY) {
		final Graphics graphics = owner.getGraphics();
		if (graphics == null)
			return 0;
		graphics.drawImage(image, offsetX, offsetY, owner);
		return 0;
	}

	@Override
	public void onAttach() {
	}
}
