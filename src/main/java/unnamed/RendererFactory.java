/*
 * Builds the render canvas through three static variants that differ only in the constants passed
 * to ParticleDefinition.getInstance and loadLibrary. Each variant first prepares GraphicsContext
 * and loads the "ellevio" native library, then calls RenderDevice.create with the caller's
 * arguments, so the library is loaded before any device code runs.
 */
package unnamed;

import java.awt.Canvas;

public class RendererFactory
    {
    /**
     * Prepares the graphics context and loads the "ellevio" library before RenderDevice.create runs.
     */
    public static Canvas2 createRenderer(Canvas canvas, SoundPlayer soundPlayer, ResourceLoader resourceLoader, EntryLookup entryLookup, ConfigSource configSource, ShapeSource shapeSource, SpawnParams spawnParams, int quality)
        {
        try
            {
            GraphicsContext.prepare();
            ParticleDefinition.getInstance((byte) 55).loadLibrary("ellevio", -993588516);
            return RenderDevice.create(canvas, soundPlayer, resourceLoader, entryLookup, configSource, shapeSource, spawnParams, quality);
            }
        catch(RuntimeException e)
            {
            // RuntimeExceptions propagate unchanged.
            throw e;
            }
        catch(Throwable e)
            {
            // Any other Throwable is replaced by a new RuntimeException with no cause attached,
            // including Errors and checked exceptions from the steps above, so the underlying
            // stack trace is lost.
            throw new RuntimeException("");
            }
        }

    /**
     * Same three steps and exception handling as createRenderer, with different constants for
     * getInstance and loadLibrary.
     */
    public static Canvas2 createRendererAlt(Canvas canvas, SoundPlayer soundPlayer, ResourceLoader resourceLoader, EntryLookup entryLookup, ConfigSource configSource, ShapeSource shapeSource, SpawnParams spawnParams, int quality)
        {
        try
            {
            GraphicsContext.prepare();
            ParticleDefinition.getInstance((byte) 45).loadLibrary("ellevio", -80133023);
            return RenderDevice.create(canvas, soundPlayer, resourceLoader, entryLookup, configSource, shapeSource, spawnParams, quality);
            }
        catch(RuntimeException e)
            {
            throw e;
            }
        catch(Throwable e)
            {
            throw new RuntimeException("");
            }
        }

    RendererFactory() throws Throwable
        {
        // Any attempt to instantiate throws, so only the static methods are used.
        throw new Error();
        }

    /**
     * Third variant of the same sequence, again differing only in the getInstance and loadLibrary
     * constants.
     */
    public static Canvas2 createRendererFallback(Canvas canvas, SoundPlayer soundPlayer, ResourceLoader resourceLoader, EntryLookup entryLookup, ConfigSource configSource, ShapeSource shapeSource, SpawnParams spawnParams, int quality)
        {
        try
            {
            GraphicsContext.prepare();
            ParticleDefinition.getInstance((byte) 126).loadLibrary("ellevio", -862715520);
            return RenderDevice.create(canvas, soundPlayer, resourceLoader, entryLookup, configSource, shapeSource, spawnParams, quality);
            }
        catch(RuntimeException e)
            {
            throw e;
            }
        catch(Throwable e)
            {
            throw new RuntimeException("");
            }
        }
    }
