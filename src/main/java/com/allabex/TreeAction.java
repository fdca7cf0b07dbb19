/*
 * Subclasses RangeInfo so that each of its four checks asks the owning WidgetSource for a
 * StackedModelEntity through lookupTree. When one is found, the check shows it with
 * TreeDisplay.showTree on ViewKind.treeView and returns true. The call passes the decoded
 * rangeStart and both the owner and the tree. On a null lookup, the check returns false and
 * displays nothing. The checks differ only in the lookup constant, plus the exception wrapping in
 * isAllowed.
 */
package com.allabex;

public class TreeAction extends RangeInfo
{
    /**
     * Queried afresh by every check and also handed to showTree alongside the tree it returned.
     */
    final WidgetSource owner;
    
    @Override
    public boolean isValid() {
        final StackedModelEntity tree = this.owner.lookupTree(391862463);
        if (tree != null) {
            // Unlike DrawableAction, which passes only the drawable, this passes the owner to the
            // display call as well.
            TreeDisplay.showTree(ViewKind.treeView, -47499879 * this.rangeStart, -1, this.owner, tree, 1225026293);
            return true;
        }
        return false;
    }
    
    @Override
    public boolean isAllowed(final int n) {
        try {
            final StackedModelEntity tree = this.owner.lookupTree(1965982947);
            if (tree != null) {
                TreeDisplay.showTree(ViewKind.treeView, -47499879 * this.rangeStart, -1, this.owner, tree, 1225026293);
                return true;
            }
            return false;
        }
        catch (RuntimeException ex) {
            // Failures from the lookup or the display are wrapped with a label before being
            // rethrown.
            throw TypeCode.wrapRuntimeException(ex, "ask.x(" + ')');
        }
    }
    
    @Override
    public boolean isVisible() {
        final StackedModelEntity tree = this.owner.lookupTree(1692860289);
        if (tree != null) {
            TreeDisplay.showTree(ViewKind.treeView, -47499879 * this.rangeStart, -1, this.owner, tree, 1225026293);
            return true;
        }
        return false;
    }
    
    @Override
    public boolean isReady() {
        final StackedModelEntity tree = this.owner.lookupTree(201919856);
        if (tree != null) {
            TreeDisplay.showTree(ViewKind.treeView, -47499879 * this.rangeStart, -1, this.owner, tree, 1225026293);
            return true;
        }
        return false;
    }
    
    public TreeAction(final int n, final int n2, final WidgetSource owner) {
        super(n, n2);
        try {
            this.owner = owner;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "ask.<init>(" + ')');
        }
    }
}
