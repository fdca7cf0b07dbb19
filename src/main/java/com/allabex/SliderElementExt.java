/*
 * Variant of SliderElement whose track sprite is drawn with a horizontal offset that changes with
 * ViewMode2.getDisplayCount and wraps at the sprite's width. All four track-drawing hooks share
 * one offset formula, and setSliderBounds is the one the inherited bar draws call. The constructor
 * takes a SceneObjectRangedExtended, which the casts to read extraValue depend on.
 */
package com.allabex;

public class SliderElementExt extends SliderElement {
   @Override
   void setFillBounds(int x, int y, int width, int height) {
      // A track sprite of width 0 would make the % below throw ArithmeticException.
      int scrollWidth = this.trackSprite.getWidth();
      // Example: width 16 and a scaled product of 37 give scrollX = 37 % 16 = 5. The draw then
      // starts at x - 11 with width + 11, so its right edge stays at x + width. Java's % keeps the
      // dividend's sign, so a negative product gives a negative offset.
      int scrollX = ((SceneObjectRangedExtended)this.config).extraValue * -402009571 * ViewMode2.getDisplayCount(1849204133) / 10 % scrollWidth;
      this.trackSprite.drawArc(scrollX + (x - scrollWidth), y, width + scrollWidth - scrollX, height);
   }
   @Override
   void setTrackBounds(int x, int y, int width, int height) {
      int scrollWidth = this.trackSprite.getWidth();
      int scrollX = ((SceneObjectRangedExtended)this.config).extraValue * -402009571 * ViewMode2.getDisplayCount(1849204133) / 10 % scrollWidth;
      this.trackSprite.drawArc(scrollX + (x - scrollWidth), y, width + scrollWidth - scrollX, height);
   }
   @Override
   void setSliderBounds(int x, int y, int width, int height, int opaque) {
      int scrollWidth = this.trackSprite.getWidth();
      int scrollX = ((SceneObjectRangedExtended)this.config).extraValue * -402009571 * ViewMode2.getDisplayCount(1849204133) / 10 % scrollWidth;
      this.trackSprite.drawArc(scrollX + (x - scrollWidth), y, width + scrollWidth - scrollX, height);
   }
   SliderElementExt(GameClock widgetClock, GameClock worldClock, SceneObjectRangedExtended widget) {
      super(widgetClock, worldClock, widget);
   }
   @Override
   void setThumbBounds(int x, int y, int width, int height) {
      int scrollWidth = this.trackSprite.getWidth();
      int scrollOffset = ((SceneObjectRangedExtended)this.config).extraValue * -402009571 * ViewMode2.getDisplayCount(1849204133) / 10 % scrollWidth;
      this.trackSprite.drawArc(scrollOffset + (x - scrollWidth), y, width + scrollWidth - scrollOffset, height);
   }
}
