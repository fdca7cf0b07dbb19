/*
 * Subclasses RangeInfo so that each of its four checks asks the owning ItemSource for a Drawable
 * through lookupDrawable. When one is found, the check passes it to DrawableDisplay.showDrawable
 * on ViewKind.drawableView, together with the decoded rangeStart, and returns true. When the
 * lookup yields null, the check returns false and shows nothing. Apart from the exception wrapping
 * in isAllowed, the checks differ only in the constants passed to the two calls. The owner is
 * fixed at construction and shared by all four.
 */
package com.allabex;

public class DrawableAction extends RangeInfo
{
    /**
     * Source of every Drawable this action shows; each check queries it again rather than caching
     * the result.
     */
    final ItemSource owner;
    
    public DrawableAction(final int n, final int n2, final ItemSource owner) {
        super(n, n2);
        try {
            this.owner = owner;
        } catch (RuntimeException ex) {
            // Any runtime failure here is rethrown through TypeCode.wrapRuntimeException with a
            // label string attached.
            throw TypeCode.wrapRuntimeException(ex, "asm.<init>(" + ')');
        }
    }
    
    @Override
    public boolean isValid() {
        // The check has a side effect: a non-null result is displayed before true is returned.
        final Drawable drawable = this.owner.lookupDrawable(1784684844);
        if (drawable != null) {
            // rangeStart is read through the multiplier -47499879, as in every check here; -1 is
            // passed unchanged in the third position.
            DrawableDisplay.showDrawable(ViewKind.drawableView, this.rangeStart * -47499879, -1, drawable, -1661019079);
            return true;
        }
        return false;
    }
    
    @Override
    public boolean isVisible() {
        final Drawable drawable = this.owner.lookupDrawable(1402132416);
        if (drawable != null) {
            DrawableDisplay.showDrawable(ViewKind.drawableView, this.rangeStart * -47499879, -1, drawable, 109164007);
            return true;
        }
        return false;
    }
    
    @Override
    public boolean isReady() {
        final Drawable drawable = this.owner.lookupDrawable(1916175614);
        if (drawable != null) {
            DrawableDisplay.showDrawable(ViewKind.drawableView, this.rangeStart * -47499879, -1, drawable, -606320586);
            return true;
        }
        return false;
    }
    
    @Override
    public boolean isAllowed(final int n) {
        try {
            // The int argument is not read; only the lookup decides the result.
            final Drawable drawable = this.owner.lookupDrawable(1865326235);
            if (drawable != null) {
                DrawableDisplay.showDrawable(ViewKind.drawableView, this.rangeStart * -47499879, -1, drawable, 898256190);
                return true;
            }
            return false;
        }
        catch (RuntimeException ex) {
            // Failures from the lookup or the display are wrapped with a label before being
            // rethrown.
            throw TypeCode.wrapRuntimeException(ex, "asm.x(" + ')');
        }
    }
}
