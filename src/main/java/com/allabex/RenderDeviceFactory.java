package com.allabex;

import java.awt.Canvas;

// Factory for creating the DirectX render device
public class RenderDeviceFactory {

    /**
     * Loads the ellevio native library and creates the DirectX render context.
     *
     * @param canvas
     *   The device canvas
     * @return
     *   The DirectX render context
     */
	public static AbstractRenderer2 createRenderDevice(Canvas canvas, JvmVendorInfo vendorInfo, ModelBuilder settings, EntryLookup shaderCache, ConfigSource textureSource, ShapeSource fileFactory, GameClock clock, int limitReleaseHz) {
		// Any failure other than a RuntimeException is rethrown as a RuntimeException with an
		// empty message and no cause. Callers therefore only see unchecked exceptions.
		try {
			// Ensure required classes are loaded
			BaseRenderContext.ensureLoaded();

            // Load the native DLL
			NativeRuntime runtime = ParticleDefinition2.getSharedInterface((byte) 55);
            // Loading happens before DirectXRenderContext.create, so the ellevio library is already
            // in place when the context is built.
            runtime.loadLibrary("ellevio", -993588516); 
			
            // Create the DirectX render context
            return DirectXRenderContext.create(canvas, vendorInfo, settings, shaderCache, textureSource, fileFactory, clock, limitReleaseHz);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable cause) {
        	throw new RuntimeException("");
        }
    }
	
	/**
	 * Same steps as createRenderDevice. Only the byte and int arguments passed to the runtime
	 * calls differ.
	 */
	public static AbstractRenderer2 createRenderDeviceFast(Canvas canvas, JvmVendorInfo vendorInfo, ModelBuilder settings, EntryLookup shaderCache, ConfigSource textureSource, ShapeSource fileFactory, GameClock clock, int limitReleaseHz) {
		try {
			// Ensure required classes are loaded
			BaseRenderContext.ensureLoaded();

            // Load the native DLL
			NativeRuntime runtime = ParticleDefinition2.getSharedInterface((byte) 45);
            runtime.loadLibrary("ellevio", -80133023);
			
            // Create the DirectX render context
            return DirectXRenderContext.create(canvas, vendorInfo, settings, shaderCache, textureSource, fileFactory, clock, limitReleaseHz);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable cause) {
        	throw new RuntimeException("");
        }
    }

	// Not meant to be instantiated
    RenderDeviceFactory() throws Throwable {
        // The constructor always throws, so every attempt to create an instance fails with an
        // Error, even from inside the package.
        throw new Error();
    }

    /**
     * Same steps as createRenderDevice, with different runtime arguments.
     */
    public static AbstractRenderer2 createRenderDeviceSafe(Canvas canvas, JvmVendorInfo vendorInfo, ModelBuilder settings, EntryLookup shaderCache, ConfigSource textureSource, ShapeSource fileFactory, GameClock clock, int limitReleaseHz) {
        try {
        	// Ensure required classes are loaded
			BaseRenderContext.ensureLoaded();

            // Load the native DLL
			NativeRuntime runtime = ParticleDefinition2.getSharedInterface((byte) 126);
            runtime.loadLibrary("ellevio", -862715520);
			
            // Create the DirectX render context
            return DirectXRenderContext.create(canvas, vendorInfo, settings, shaderCache, textureSource, fileFactory, clock, limitReleaseHz);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable cause) {
        	throw new RuntimeException("");
        }
    }
	
}
