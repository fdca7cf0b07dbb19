/*
 * Supplies a gain value from the first settings slider scaled into a float, and hosts static
 * helpers. openCacheFile resolves a name under the cache base directory, probes it by reading and
 * rewriting its first byte, and memoises the File in a shared map. adjustBrightness rescales the
 * low seven bits of a packed value. Three script operations read operands from a ScriptState's
 * stacks to push a platform string, set a string field on chosen bounds, or aim the camera.
 */
package com.allabex;

import java.io.File;
import java.io.RandomAccessFile;

class AlphaSource implements GainSource {
    EffectManager effectManager;
    static int sequenceCounter;

    @Override
    public float getAlpha() {
        // The slider value is divided by 255, so 51 gives 0.2 and 255 gives 1.0.
        return (float) CacheManager.settingsStore.sliderA.getSliderValue((byte) 10) / 255.0F;
    }

    @Override
    public float getAlphaAt(int i) {
        // The index is ignored, so the result always matches getAlpha.
        return (float) CacheManager.settingsStore.sliderA.getSliderValue((byte) 10) / 255.0F;
    }

    AlphaSource(EffectManager cameraEffectManager) {
        effectManager = cameraEffectManager;
    }

    public static File openCacheFile(String string, byte i) {
        // Calling this before the base directory is set throws at once.
        if (!CacheDirectory.baseDirSet)
            throw new RuntimeException("");
        File file = (File) CacheDirectory.cacheFiles.get(string);
        if (null != file)
            return file;
        file = new File(CacheDirectory.baseDirectory, string);
        RandomAccessFile randomaccessfile = null;
        try {
            if (new File(file.getParent()).exists()) {
                // Mode rw creates the file when it is missing; a failure here, or a missing parent
                // directory, ends in the catch block.
                randomaccessfile = new RandomAccessFile(file, "rw");
                // Rewrite the first byte to check that the file can be read and written.
                int firstByte = randomaccessfile.read();
                randomaccessfile.seek(0L);
                randomaccessfile.write(firstByte);
                randomaccessfile.seek(0L);
                randomaccessfile.close();
                // Only a file that passed the probe is memoised, so a name that failed is tried
                // again on the next call.
                CacheDirectory.cacheFiles.put(string, file);
                return file;
            }
            throw new RuntimeException("");
        } catch (Exception exception) {
            try {
                if (randomaccessfile != null) {
                    randomaccessfile.close();
                    randomaccessfile = null;
                }
            } catch (Exception closeException) {
            }
            // Every failure reaches the caller as a RuntimeException with no message or cause.
            throw new RuntimeException();
        }
    }

    public static final int adjustBrightness(int i, int scale, int dummy) {
        if (i == -1)
            return 12345678;
        // Example: i = 300 has low bits 44 and high part 256; with scale 64, 44 * 64 >> 7 = 22, so
        // the result is 278. The clamp keeps the low part in 2..126, and the mask 65408 keeps only
        // bits 7 to 15.
        scale = ((i & 127) * scale) >> 7;
        if (scale < 2)
            scale = 2;
        else if (scale > 126)
            scale = 126;
        return (i & 65408) + scale;
    }

    static void pushPlatformString(ScriptState scriptstate, int i) {
        // Uses the second int from the top as the id fetched from the shared cache and the top int
        // as an index into its values, then pushes that value on the object stack.
        scriptstate.objectStack[(scriptstate.objectStackSize += 489510131) * 717743163 - 1] = (((Platform) ComponentFactory.sharedCache.fetch(scriptstate.intStack[(scriptstate.intStackSize * -177921259) - 2], (byte) 46)).values[scriptstate.intStack[(scriptstate.intStackSize * -177921259) - 1]]);
        // Lowers the int stack size to drop both operands read above.
        scriptstate.intStackSize -= -1148573574;
    }

    static final void showTargetMenu(ScriptState scriptstate, int i) {
        // useSecondary chooses which bounds receive the string.
        Bounds target = scriptstate.useSecondary ? scriptstate.secondaryBounds : scriptstate.primaryBounds;
        DefinitionCache.setStringField(target.component, target.paramSet, scriptstate, (byte) -48);
    }

    static final void applyEffectParams(ScriptState scriptstate, int i) throws ScriptHandler {
        scriptstate.intStackSize -= 1997820148;
        int xValue = scriptstate.intStack[-177921259 * scriptstate.intStackSize];
        int yValue = scriptstate.intStack[1 + scriptstate.intStackSize * -177921259];
        int zValue = scriptstate.intStack[2 + (-177921259 * scriptstate.intStackSize)];
        int distance = scriptstate.intStack[(-177921259 * scriptstate.intStackSize) + 3];
        Vector3 vector3d = Vector3.obtain(xValue, yValue, zValue);
        // A component of -1 becomes positive infinity; x, z and y are each checked on their own.
        if (-1.0F == vector3d.x)
            vector3d.x = Float.POSITIVE_INFINITY;
        if (vector3d.z == -1.0F)
            vector3d.z = Float.POSITIVE_INFINITY;
        if (-1.0F == vector3d.y)
            vector3d.y = Float.POSITIVE_INFINITY;
        TileScanner.camera.setTargetVector(vector3d, -1431767366);
        // Distance is given in thousandths, so 2500 becomes 2.5.
        TileScanner.camera.setDistance((float) distance / 1000.0F, -871372033);
        vector3d.release();
    }
}
