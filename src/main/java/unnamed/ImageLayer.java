/*
 * Draws an image centered by its ActorLayout and shifted by the widget's own offsets. The content,
 * border and background passes all issue the same drawImage call. The constructor and drawContent
 * rethrow runtime failures through ErrorWrapper with a location tag, and pushNullStack writes two
 * -1 entries to a script's int stack.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Image;

public class ImageLayer extends WidgetBase {

	final ActorLayout layout;

	Image image;

	ImageLayer(ActorLayout layout, Image image, int x, int y) {
		super(layout, x, y);
		try {
			this.layout = layout;
			this.image = image;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "agi.<init>(" + ')');
		}
	}

	@Override
	void drawContent(Graphics g, byte b) {
		try {
			// With a null observer, Image.getWidth and getHeight return -1 while the size is not
			// yet known, and that -1 is then what gets centered.
			int xw = this.layout.centerX(this.image.getWidth(null), (byte) 45);
			int xh = this.layout.centerY(this.image.getHeight(null), 1821630924);
			// The null observer means no callback is registered if the image is still loading.
			g.drawImage(this.image, xw + this.x * 1557151015, xh + this.offsetY * -985358315, null);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "agi.x(" + ')');
		}
	}

	@Override
	void drawBorder(Graphics g) {
		int xw = this.layout.centerX(this.image.getWidth(null), (byte) 84);
		int xh = this.layout.centerY(this.image.getHeight(null), 1648017067);
		g.drawImage(this.image, xw + this.x * 1557151015, xh + this.offsetY * -985358315, null);
	}

	@Override
	void drawBackground(Graphics g) {
		int xw = this.layout.centerX(this.image.getWidth(null), (byte) -36);
		int xh = this.layout.centerY(this.image.getHeight(null), 1775768008);
		g.drawImage(this.image, xw + this.x * 1557151015, xh + this.offsetY * -985358315, null);
	}

	static final void pushNullStack(ScriptState scriptState, int i) {
		try {
			scriptState.intStackSize -= -1148573574;
			// After the size is adjusted on the line above, each of these two lines advances
			// intStackSize and writes -1 into the slot just below the new size.
			scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -1;
			scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -1;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "agi.ajj(" + ')');
		}
	}

}
