/*
 * Presents a software-rendered pixel array on an AWT Canvas by wrapping that array in a
 * BufferedImage. The image is built over the same int array the renderer writes to, so frames are
 * drawn without copying pixels. Whenever the buffers are reallocated the image is rebuilt around
 * the new array, and each present method draws it onto the canvas at a given position.
 */
package com.allabex;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

final public class ImageSource extends SoftwareRenderTarget {
    Image image;

    @Override
    public final int swapFrameAt(int below, int above) {
	Graphics graphics = canvas.getGraphics();
	if (null == graphics)
	    return 0;
	graphics.drawImage(image, below, above, canvas);
	return 0;
    }

    @Override
    void reallocateBuffers(int i) {
	// The base class allocates the new pixels array first, and the image below must then be
	// rebuilt around it or it would keep showing the old array.
	super.reallocateBuffers(436482824);
	DataBufferInt databufferint
	    = new DataBufferInt(pixels, pixels.length);
	ColorModel colormodel
	    = new DirectColorModel(32, 16711680, 65280, 255);
	WritableRaster writableraster
	    = (Raster.createWritableRaster
	       (colormodel.createCompatibleSampleModel(width * 555801195,
						       -560260711 * height),
		databufferint, null));
	// The image is not premultiplied and carries an empty property table.
	image = new BufferedImage(colormodel, writableraster, false,
				  new Hashtable());
    }

    @Override
    public int present() {
	// present, swapFrame and showFrame all delegate to getPixelIndex(0, 0).
	return getPixelIndex(0, 0);
    }

    @Override
    public final int presentAt(int below, int above) {
	Graphics graphics = canvas.getGraphics();
	if (null == graphics)
	    return 0;
	graphics.drawImage(image, below, above, canvas);
	return 0;
    }

    /**
     * Nothing to release: the image is only a view over the pixels array.
     */
    @Override
    public void close() {
	/* empty */
    }

    @Override
    public int swapFrame() {
	return getPixelIndex(0, 0);
    }

    @Override
    public void free() {
	/* empty */
    }

    @Override
    public void dispose() {
	/* empty */
    }

    @Override
    void allocateBuffers() {
	super.reallocateBuffers(-1488998329);
	DataBufferInt databufferint
	    = new DataBufferInt(pixels, pixels.length);
	ColorModel colormodel
	    = new DirectColorModel(32, 16711680, 65280, 255);
	WritableRaster writableraster
	    = (Raster.createWritableRaster
	       (colormodel.createCompatibleSampleModel(width * 555801195,
						       -560260711 * height),
		databufferint, null));
	image = new BufferedImage(colormodel, writableraster, false,
				  new Hashtable());
    }

    @Override
    public int showFrame() {
	return getPixelIndex(0, 0);
    }

    ImageSource(SoftwareToolkit toolkit, Canvas canvas, int width, int height) {
	super(toolkit, canvas, width, height);
	new Rectangle();
	// Builds the pixel array and image during construction, so presenting works right after the
	// constructor returns.
	reallocateBuffers(1121958832);
    }

    @Override
    public final int showFrameAt(int below, int above) {
	Graphics graphics = canvas.getGraphics();
	if (null == graphics)
	    return 0;
	graphics.drawImage(image, below, above, canvas);
	return 0;
    }

    @Override
    public void destroy() {
	/* empty */
    }
}
