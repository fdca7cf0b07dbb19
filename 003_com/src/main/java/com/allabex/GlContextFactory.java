package com.allabex;

import prinevio.OpenGL;

import java.awt.Canvas;

/**
 * The constructor always throws, so the class is used only through its static methods.
 */
public class GlContextFactory {
	GlContextFactory() throws Throwable {
		throw new Error();
	}

	/**
	 * The steps run in a fixed order: prepare graphics, load the prinevio native library, stop canvas
	 * repainting, then create the GL context. The library is loaded before any OpenGL call.
	 */
	public static DataRequestListener2 createContext(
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
			ParticleDefinition2.getInstance((byte) 25).loadLibrary("prinevio", 126183601);
			ReflectionHelper.disableCanvasRepaint(canvas, 1440307960);
			OpenGL gl = new OpenGL();
			// Only flags comes from the caller; the other numeric arguments are fixed. A zero
			// handle means no context was created and is thrown as an exception.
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
	 * Same steps and failure handling as createContext; only the argument values to getInstance,
	 * loadLibrary and disableCanvasRepaint differ.
	 */
	public static DataRequestListener2 createContextSized(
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
			ParticleDefinition2.getInstance((byte) 36).loadLibrary("prinevio", -1948070725);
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
	 * Same body as createContext, apart from those argument values.
	 */
	public static DataRequestListener2 createContextStrict(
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
			ParticleDefinition2.getInstance((byte) 53).loadLibrary("prinevio", -1279822621);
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
	 * Same body as createContext, apart from those argument values.
	 */
	public static DataRequestListener2 createContextLegacy(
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
			ParticleDefinition2.getInstance((byte) 59).loadLibrary("prinevio", -129967032);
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
	 * Same body as createContext, apart from those argument values.
	 */
	public static DataRequestListener2 createContextCore(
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
			ParticleDefinition2.getInstance((byte) 54).loadLibrary("prinevio", -311578549);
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
	 * Same body as createContext, apart from those argument values.
	 */
	public static DataRequestListener2 createContextFallback(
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
			ParticleDefinition2.getInstance((byte) 65).loadLibrary("prinevio", -1399010263);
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
