/*
 * Declares a factory that builds RenderTarget2 objects from a layout, an id and a variant.
 */
package com.allabex;

public interface ShapeFactory {

   RenderTarget2 create(LayoutKind layout, int id, int variant);

   RenderTarget2 createDefault(LayoutKind layout, int id);

   RenderTarget2 createAlternate(LayoutKind layout, int id);
}
