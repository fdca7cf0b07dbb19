/*
 * Supplies renderers for a Canvas. Each of the four factory methods builds a CanvasGl33 from the
 * same seven arguments, so their results differ only in the arguments passed, not in type.
 */
package unnamed;

import java.awt.Canvas;

public class DrawerFactory {

	public static AbstractRenderer2 createSoftwareDrawer(Canvas canvas, SlotCache slotCache, ResourceLoader resources, EntryLookup lookup, ConfigSource config, ShapeSource shapes, int mode) {
		return new CanvasGl33(canvas, slotCache, resources, lookup, config, shapes, mode);
	}
	
	public static AbstractRenderer2 createBufferedDrawer(Canvas canvas, SlotCache slotCache, ResourceLoader resources, EntryLookup lookup, ConfigSource config, ShapeSource shapes, int mode) {
		return new CanvasGl33(canvas, slotCache, resources, lookup, config, shapes, mode);
	}
	
	/**
	 * Always throws, so the factory is used only through its static methods.
	 */
	DrawerFactory() throws Throwable {
		throw new Error();
	}
	
	public static AbstractRenderer2 createCanvasDrawer(Canvas canvas, SlotCache slotCache, ResourceLoader resources, EntryLookup lookup, ConfigSource config, ShapeSource shapes, int mode) {
		return new CanvasGl33(canvas, slotCache, resources, lookup, config, shapes, mode);
	}
	
	public static AbstractRenderer2 createDirectDrawer(Canvas canvas, SlotCache slotCache, ResourceLoader resources, EntryLookup lookup, ConfigSource config, ShapeSource shapes, int mode) {
		return new CanvasGl33(canvas, slotCache, resources, lookup, config, shapes, mode);
	}
}
