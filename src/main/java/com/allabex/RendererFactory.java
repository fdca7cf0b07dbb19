/*
 * Builds renderers for an AWT canvas. Each of the four static factory methods constructs a new
 * CanvasRenderContext from its canvas, vendor info, resource provider, callback, listener, hook
 * and mode, passed through unchanged, and returns it as an AbstractRenderer2.
 */
package com.allabex;

import java.awt.Canvas;

public class RendererFactory {


	/**
	 * Each call yields a fresh context, and nothing is cached or shared between calls.
	 */
	public static AbstractRenderer2 createRenderer(Canvas canvas, JvmVendorInfo vendorInfo, ResourceProvider resourceProvider,
			RenderCallback callback, RenderListener listener, RenderHook hook,
			int mode) {
		return new CanvasRenderContext(canvas, vendorInfo, resourceProvider, callback, listener, hook, mode);
	}

	/**
	 * Any attempt to instantiate fails with an Error, so the class is reached only through its
	 * static methods.
	 */
	RendererFactory() throws Throwable {
		throw new Error();
	}

	public static AbstractRenderer2 createRendererPrimary(Canvas canvas, JvmVendorInfo vendorInfo, ResourceProvider resourceProvider, RenderCallback callback, RenderListener listener, RenderHook hook, int mode) {
		return new CanvasRenderContext(canvas, vendorInfo, resourceProvider, callback, listener, hook, mode);
	}

	public static AbstractRenderer2 createRendererSecondary(Canvas canvas, JvmVendorInfo vendorInfo, ResourceProvider resourceProvider, RenderCallback callback, RenderListener listener, RenderHook hook, int mode) {
		return new CanvasRenderContext(canvas, vendorInfo, resourceProvider, callback, listener, hook, mode);
	}

	public static AbstractRenderer2 createRendererFallback(Canvas canvas, JvmVendorInfo vendorInfo, ResourceProvider resourceProvider, RenderCallback callback, RenderListener listener, RenderHook hook, int mode) {
		return new CanvasRenderContext(canvas, vendorInfo, resourceProvider, callback, listener, hook, mode);
	}
}
