/*
 * AWT Canvas that forwards every paint and update call to a target Component given at
 * construction. This covers the overridden paint and update as well as the extra named variants.
 * Only the two overrides wrap runtime failures through TypeCode.wrapRuntimeException; the variants
 * let them propagate as they are.
 */
package com.allabex;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public final class ProxyCanvas extends Canvas
{
    /**
     * Set once by the constructor. A null target makes every forwarding call throw
     * NullPointerException.
     */
    Component target;
    
    public final void paintG(final Graphics graphics) {
    	this.target.paint(graphics);
    }
    
    public final void updateI(final Graphics graphics) {
        this.target.update(graphics);
    }
    
    public final void updateH(final Graphics graphics) {
        this.target.update(graphics);
    }
    
    public final void paintE(final Graphics graphics) {
        this.target.paint(graphics);
    }
    
    public final void updateX(final Graphics graphics) {
        this.target.update(graphics);
    }
    
    public final void updateU(final Graphics graphics) {
        this.target.update(graphics);
    }
    
    public final void paintTarget(final Graphics graphics) {
        this.target.paint(graphics);
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        try {
        	this.target.paint(graphics);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "asi.paint(" + ')');
        }
    }
    
    @Override
    public final void update(final Graphics graphics) {
        // Replaces Canvas's default update, which clears the area and calls paint, with the
        // target's own update.
        try {
        	this.target.update(graphics);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "asi.update(" + ')');
        }
    }
    
    public final void paintJ(final Graphics graphics) {
    	this.target.paint(graphics);
    }
    
    ProxyCanvas(final Component target) {
        super();
        try {
        	this.target = target;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "asi.<init>(" + ')');
        }
    }
}
