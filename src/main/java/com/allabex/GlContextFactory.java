/*
 * Creates an OpenGL-backed renderer for an AWT canvas. Every factory method runs one identical
 * sequence: GraphicsContext.prepare, a setEntryLimit call naming prinevio on a shared interface,
 * disabling canvas repaint, OpenGL.init on the canvas, then wrapping the native handle and the
 * passed-in collaborators in an OpenGlRenderer and initializing it. The methods differ only in the
 * byte and int constants passed to the shared-interface and repaint calls. Failures reach callers
 * only as unchecked exceptions, so callers need no throws clause.
 */
package com.allabex;

import prinevio.OpenGL;

import java.awt.Canvas;

public class GlContextFactory {
	/**
	 * The constructor always throws, so no instance can be made and the class is used only through
	 * its static factories.
	 */
	GlContextFactory() throws Throwable {
		throw new Error();
	}

	/**
	 * The steps run in a fixed order: prepare graphics, load the prinevio native library, stop canvas
	 * repainting, then create the GL context. The library is loaded before any OpenGL call.
	 */
	public static AbstractRenderer2 createContext(
		Canvas canvas,
		JvmVendorInfo slotCache,
		ModelBuilder modelBuilder,
		EntryLookup entryLookup,
		ConfigSource configSource,
		ShapeSource shapeSource,
		GameClock spawnParams,
		int flags
	) {
		try {
			GraphicsContext.prepare();
			ParticleDefinition2.getSharedInterface((byte) 25).setEntryLimit("prinevio", 126183601);
			ReflectionHelper.disableCanvasRepaint(canvas, 1440307960);
			OpenGL gl = new OpenGL();
			// A zero handle is the failure signal from init; it is checked before the handle
			// reaches the renderer, so a renderer is never built around a zero handle.
			long handle = gl.init(canvas, 8, 8, 8, 24, 0, flags);
			if (handle == 0L) {
				throw new RuntimeException("");
			} else {
				// The renderer receives the same canvas and flags that were given to init, plus
				// the native handle and every collaborator argument as passed.
				AbstractRenderer2 ctx = new OpenGlRenderer(gl, canvas, handle, slotCache, modelBuilder, entryLookup, configSource, shapeSource, spawnParams, flags);
				// initialize runs before the return, so callers only ever get a renderer that has
				// been initialized; if it throws, no renderer is returned.
				ctx.initialize();
				return ctx;
			}
		} catch (RuntimeException e) {
			// Runtime exceptions, including the one thrown for a zero handle, pass through
			// unchanged.
			throw e;
		} catch (Throwable t) {
			// Any other throwable from the steps above, Errors included, is replaced by a
			// RuntimeException with an empty message.
			throw new RuntimeException("");
		}
	}

	/**
	 * Same sequence and failure handling as createContext; only the constants passed to
	 * getSharedInterface, setEntryLimit and disableCanvasRepaint differ.
	 */
	public static AbstractRenderer2 createContextSized(
		Canvas canvas,
		JvmVendorInfo slotCache,
		ModelBuilder modelBuilder,
		EntryLookup entryLookup,
		ConfigSource configSource,
		ShapeSource shapeSource,
		GameClock spawnParams,
		int flags
	) {
		try {
			GraphicsContext.prepare();
			ParticleDefinition2.getSharedInterface((byte) 36).setEntryLimit("prinevio", -1948070725);
			ReflectionHelper.disableCanvasRepaint(canvas, 1754030720);
			OpenGL gl = new OpenGL();
			long handle = gl.init(canvas, 8, 8, 8, 24, 0, flags);
			if (handle == 0L) {
				throw new RuntimeException("");
			} else {
				AbstractRenderer2 ctx = new OpenGlRenderer(gl, canvas, handle, slotCache, modelBuilder, entryLookup, configSource, shapeSource, spawnParams, flags);
				ctx.initialize();
				return ctx;
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same sequence as createContext, with its own constants for the shared-interface and repaint
	 * calls.
	 */
	public static AbstractRenderer2 createContextStrict(
		Canvas canvas,
		JvmVendorInfo slotCache,
		ModelBuilder modelBuilder,
		EntryLookup entryLookup,
		ConfigSource configSource,
		ShapeSource shapeSource,
		GameClock spawnParams,
		int flags
	) {
		try {
			GraphicsContext.prepare();
			ParticleDefinition2.getSharedInterface((byte) 53).setEntryLimit("prinevio", -1279822621);
			ReflectionHelper.disableCanvasRepaint(canvas, 2136890487);
			OpenGL gl = new OpenGL();
			long handle = gl.init(canvas, 8, 8, 8, 24, 0, flags);
			if (handle == 0L) {
				throw new RuntimeException("");
			} else {
				AbstractRenderer2 ctx = new OpenGlRenderer(gl, canvas, handle, slotCache, modelBuilder, entryLookup, configSource, shapeSource, spawnParams, flags);
				ctx.initialize();
				return ctx;
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same sequence as createContext, with its own constants for the shared-interface and repaint
	 * calls.
	 */
	public static AbstractRenderer2 createContextLegacy(
		Canvas canvas,
		JvmVendorInfo slotCache,
		ModelBuilder modelBuilder,
		EntryLookup entryLookup,
		ConfigSource configSource,
		ShapeSource shapeSource,
		GameClock spawnParams,
		int flags
	) {
		try {
			GraphicsContext.prepare();
			ParticleDefinition2.getSharedInterface((byte) 59).setEntryLimit("prinevio", -129967032);
			ReflectionHelper.disableCanvasRepaint(canvas, 1891935185);
			OpenGL gl = new OpenGL();
			long handle = gl.init(canvas, 8, 8, 8, 24, 0, flags);
			if (handle == 0L) {
				throw new RuntimeException("");
			} else {
				AbstractRenderer2 ctx = new OpenGlRenderer(gl, canvas, handle, slotCache, modelBuilder, entryLookup, configSource, shapeSource, spawnParams, flags);
				ctx.initialize();
				return ctx;
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same sequence as createContext, with its own constants for the shared-interface and repaint
	 * calls.
	 */
	public static AbstractRenderer2 createContextCore(
		Canvas canvas,
		JvmVendorInfo slotCache,
		ModelBuilder modelBuilder,
		EntryLookup entryLookup,
		ConfigSource configSource,
		ShapeSource shapeSource,
		GameClock spawnParams,
		int flags
	) {
		try {
			GraphicsContext.prepare();
			ParticleDefinition2.getSharedInterface((byte) 54).setEntryLimit("prinevio", -311578549);
			ReflectionHelper.disableCanvasRepaint(canvas, 1174719511);
			OpenGL gl = new OpenGL();
			long handle = gl.init(canvas, 8, 8, 8, 24, 0, flags);
			if (handle == 0L) {
				throw new RuntimeException("");
			} else {
				AbstractRenderer2 ctx = new OpenGlRenderer(gl, canvas, handle, slotCache, modelBuilder, entryLookup, configSource, shapeSource, spawnParams, flags);
				ctx.initialize();
				return ctx;
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same sequence as createContext, with its own constants for the shared-interface and repaint
	 * calls.
	 */
	public static AbstractRenderer2 createContextFallback(
		Canvas canvas,
		JvmVendorInfo slotCache,
		ModelBuilder modelBuilder,
		EntryLookup entryLookup,
		ConfigSource configSource,
		ShapeSource shapeSource,
		GameClock spawnParams,
		int flags
	) {
		try {
			GraphicsContext.prepare();
			ParticleDefinition2.getSharedInterface((byte) 65).setEntryLimit("prinevio", -1399010263);
			ReflectionHelper.disableCanvasRepaint(canvas, 1449774677);
			OpenGL gl = new OpenGL();
			long handle = gl.init(canvas, 8, 8, 8, 24, 0, flags);
			if (handle == 0L) {
				throw new RuntimeException("");
			} else {
				AbstractRenderer2 ctx = new OpenGlRenderer(gl, canvas, handle, slotCache, modelBuilder, entryLookup, configSource, shapeSource, spawnParams, flags);
				ctx.initialize();
				return ctx;
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException("");
		}
	}
}
