/*
 * Builds the terrain's base and detail layer textures and an optional normal map on the GPU from
 * generated byte buffers. The constructor picks one 3D texture per layer set when the toolkit
 * allows it for the layer format, otherwise sixteen 2D textures. Either way it reads class-wide
 * buffers that the loadLayerData methods fill once and every later instance reuses. The
 * prepareNormalMap methods lazily turn a shared 128x128x16 noise volume into a per-instance 3D
 * normal map with four bytes per texel, caching it in normalMapTexture. The isReady methods report
 * whether the base layer was created in the chosen form.
 */
package com.allabex;

public class TerrainTextures {
    /**
     * Set only on the 3D path; it stays null when useGpuLayers is false or when no layer format is
     * supported.
     */
    Texture3D baseLayerTexture = null;
    /**
     * Width, height and layer count of every volume here; the methods use the literals 128 and 16
     * directly, so editing these constants alone changes no sizes.
     */
    static final int GRID_WIDTH = 128;
    public static final int LAYER_COUNT = 16;
    GpuToolkit graphics;
    /**
     * True only when the toolkit supports 3D textures, allows them for layers and supports the
     * layer format in 3D; it selects between the Texture3D fields and the Texture2D arrays.
     */
    public boolean useGpuLayers;
    /**
     * On the 2D path, 16 textures, each built from one 32768-byte slice of baseData.
     */
    Texture2D[] baseLayers = null;
    public Texture3D detailLayerTexture = null;
    public Texture2D[] detailLayers = null;
    static final int GRID_HEIGHT = 128;
    public Texture3D normalMapTexture = null;
    /**
     * The three static buffers are shared by every instance and built lazily, so their generation
     * cost is paid once per class; normalMapTexture, by contrast, belongs to each instance and is
     * rebuilt from normalSource by each new object.
     */
    static Object detailData;
    static Object baseData;
    static Object normalSource;

    /**
     * Returns false without building anything when 3D textures are unsupported. Otherwise it
     * builds the map on the first call, or on any later call where createTexture3D left it null,
     * and returns whether it now exists. Once it is built, this and the other prepareNormalMap
     * methods that share the field return true at once.
     */
    public boolean prepareNormalMapFirst()
    {
        if (!graphics.texture3DSupported) return false;
        if (normalMapTexture == null) {
            if (normalSource == null) {
                normalSource = CacheOwner.wrap
                                   (NoiseTextureBuilder.generateNoise
                                        (128, 128, 16, 8,
                                         new DefaultNoiseGenerator(419684),
                                         4.0F, 4.0F, 16.0F, 0.5F, 0.6F),
                                    false, -2092018448);
            }
            byte[] data = WidgetPathRecorder.toByteArray(normalSource, false,
                                                 1649013419);
            // Four output bytes per input texel: the normal's x, y and z, then the source value.
            byte[] normals = new byte[data.length * 4];
            int outIndex = 0;
            // Normals from the wrapped neighbour differences; height goes into the fourth byte.
            for (int layer = 0; layer < 16; layer++) {
                int layerStart = layer * 16384;
                int layerOffset = layerStart;
                for (int row = 0; row < 128; row++) {
                    int centerRow = layerOffset + row * 128;
                    // Java applies the subtraction before the mask, so row 0 reads row 127 as its
                    // previous row and row 127 reads row 0 as its next, since 128 & 127 = 0.
                    // Columns wrap the same way, so the surface tiles in both directions, while
                    // the loops never read across layers.
                    int prevRow = layerOffset + (row - 1 & 0x7f) * 128;
                    int nextRow = layerOffset + (row + 1 & 0x7f) * 128;
                    for (int col = 0; col < 128; col++) {
                        // Bytes are read unsigned through & 0xff, so each central difference lies
                        // in -255..255.
                        float slopeY = (data[prevRow + col] & 0xff)
                                       - (data[nextRow + col] & 0xff);
                        float slopeX
                            = (data[centerRow + (col - 1 & 0x7f)] & 0xff)
                              - (data[centerRow + (col + 1 & 0x7f)] & 0xff);
                        // Scales the vector (slopeX, 128, slopeY) to length 128. A flat texel with
                        // both slopes 0 gives scale 1 and bytes 127, 255, 127; with slopeX 128 and
                        // slopeY 0 the length is about 181, the scale about 0.707, and the bytes
                        // 217, 217, 127.
                        float scale = (float) (128.0
                                               / Math.sqrt(slopeX * slopeX
                                                           + 16384.0F
                                                           + slopeY * slopeY));
                        // The int cast truncates toward zero before the byte cast. With slopes
                        // limited to ±255, the x and z bytes stay within 12..241 and y within
                        // 169..255, so nothing wraps, though 255 is stored as the signed byte -1.
                        normals[outIndex++]
                            = (byte) (int) (slopeX * scale + 127.0F);
                        normals[outIndex++]
                            = (byte) (int) (128.0F * scale + 127.0F);
                        normals[outIndex++]
                            = (byte) (int) (slopeY * scale + 127.0F);
                        // layerStart advances one texel per column, in step with centerRow + col,
                        // so this copies the current texel's own value.
                        normals[outIndex++] = data[layerStart++];
                    }
                }
            }
            // If creation returns null the field stays null, so the next call rebuilds from the
            // cached normalSource.
            normalMapTexture
                = graphics.createTexture3D(Renderer.TYPE_6_4, 128, 128, 16,
                                           true, normals);
        }
        return normalMapTexture != null;
    }

    /**
     * Decides the storage form, then builds both layer sets; if neither the 3D nor the 2D form of
     * the layer format is supported, every texture field stays null and both isReady methods
     * return false.
     */
    TerrainTextures(GpuToolkit toolkit) {
        graphics = toolkit;
        useGpuLayers = graphics.texture3DSupported;
        if (useGpuLayers && !graphics.texture3DLayersAllowed)
            useGpuLayers = false;
        if (useGpuLayers
            && !graphics.supportsTexture3D(Renderer.TYPE_4_2,
                                           SlotKindEnum.SLOT_2_1))
            useGpuLayers = false;
        if (useGpuLayers || graphics.supportsTexture2D(Renderer.TYPE_4_2,
                                                       SlotKindEnum.SLOT_2_1)) {
            // Fills the shared buffers on first use, before either branch below reads them.
            loadLayerDataSecond();
            if (!useGpuLayers) {
                baseLayers = new Texture2D[16];
                for (int i = 0; i < 16; i++) {
                    // 32768 bytes is 128 × 128 texels at 2 bytes each, so slice i starts at i ×
                    // 32768; layer 3, for example, starts at byte 98304.
                    byte[] bs
                        = ByteReader.copyBytes(baseData, i * 32768, 32768,
                                               -53075257);
                    baseLayers[i]
                        = (graphics.createTexture2D
                           (Renderer.TYPE_4_2, 128, 128, true, bs));
                }
                detailLayers = new Texture2D[16];
                for (int i = 0; i < 16; i++) {
                    byte[] bs = (ByteReader.copyBytes
                                 (detailData, i * 32768, 32768, 193849165));
                    detailLayers[i]
                        = (graphics.createTexture2D
                           (Renderer.TYPE_4_2, 128, 128, true, bs));
                }
            } else {
                // On the 3D path each whole buffer becomes one 128x128x16 volume instead of
                // sixteen slices.
                byte[] bs = WidgetPathRecorder.toByteArray(baseData, false,
                        -2065647351);
                baseLayerTexture
                    = graphics.createTexture3D(Renderer.TYPE_4_2, 128, 128, 16,
                                               true, bs);
                bs = (WidgetPathRecorder.toByteArray(detailData, false, -714805018));
                detailLayerTexture
                    = graphics.createTexture3D(Renderer.TYPE_4_2, 128, 128, 16,
                                               true, bs);
            }
        }
    }

    /**
     * The three loadLayerData methods fill the same two static fields and skip any field already
     * set, so whichever runs first builds them and the rest do nothing; they differ only in the
     * int passed to CacheOwner.wrap.
     */
    static void loadLayerDataFirst()
    {
        if (baseData == null) {
            baseData = CacheOwner.wrap
                           (new BaseLayerBuilder().allocateBaseBuffer(128, 128, 16),
                            false, -2100864440);
        }
        if (detailData == null) {
            detailData = CacheOwner.wrap
                             (new DetailLayerBuilder().allocateDetailBuffer(128, 128, 16),
                              false, -1458517573);
        }
    }

    /**
     * Computes the same map into the same normalMapTexture field as prepareNormalMapFirst, so
     * whichever prepare method an instance calls first does the work.
     */
    public boolean prepareNormalMapSecond()
    {
        if (!graphics.texture3DSupported) return false;
        if (normalMapTexture == null) {
            if (normalSource == null) {
                normalSource = CacheOwner.wrap
                                   (NoiseTextureBuilder.generateNoise
                                        (128, 128, 16, 8,
                                         new DefaultNoiseGenerator(419684),
                                         4.0F, 4.0F, 16.0F, 0.5F, 0.6F),
                                    false, -1961652604);
            }
            byte[] data = WidgetPathRecorder.toByteArray(normalSource, false,
                    -611127013);
            // The loops read 16 × 16384 = 262144 texels, so data must hold at least that many
            // bytes; normals takes four bytes per input byte, 1048576 for exactly that size.
            byte[] normals = new byte[data.length * 4];
            int outIndex = 0;
            // Normals from the wrapped neighbour differences; height goes into the fourth byte.
            for (int layer = 0; layer < 16; layer++) {
                int layerStart = layer * 16384;
                int layerOffset = layerStart;
                for (int row = 0; row < 128; row++) {
                    int centerRow = layerOffset + row * 128;
                    int prevRow = layerOffset + (row - 1 & 0x7f) * 128;
                    int nextRow = layerOffset + (row + 1 & 0x7f) * 128;
                    for (int col = 0; col < 128; col++) {
                        float slopeY = (data[prevRow + col] & 0xff)
                                       - (data[nextRow + col] & 0xff);
                        float slopeX
                            = (data[centerRow + (col - 1 & 0x7f)] & 0xff)
                              - (data[centerRow + (col + 1 & 0x7f)] & 0xff);
                        float scale = (float) (128.0
                                               / Math.sqrt(slopeX * slopeX
                                                           + 16384.0F
                                                           + slopeY * slopeY));
                        normals[outIndex++]
                            = (byte) (int) (slopeX * scale + 127.0F);
                        normals[outIndex++]
                            = (byte) (int) (128.0F * scale + 127.0F);
                        normals[outIndex++]
                            = (byte) (int) (slopeY * scale + 127.0F);
                        normals[outIndex++] = data[layerStart++];
                    }
                }
            }
            normalMapTexture
                = graphics.createTexture3D(Renderer.TYPE_6_4, 128, 128, 16,
                                           true, normals);
        }
        return normalMapTexture != null;
    }

    /**
     * Called by the constructor on both the 2D and 3D paths.
     */
    static void loadLayerDataSecond()
    {
        if (baseData == null) {
            baseData = CacheOwner.wrap
                           (new BaseLayerBuilder().allocateBaseBuffer(128, 128, 16),
                            false, -1353254311);
        }
        if (detailData == null) {
            detailData = CacheOwner.wrap
                             (new DetailLayerBuilder().allocateDetailBuffer(128, 128, 16),
                              false, -1532126418);
        }
    }

    static void loadLayerDataThird()
    {
        if (baseData == null) {
            baseData = CacheOwner.wrap
                           (new BaseLayerBuilder().allocateBaseBuffer(128, 128, 16),
                            false, -1713949344);
        }
        if (detailData == null) {
            detailData = CacheOwner.wrap
                             (new DetailLayerBuilder().allocateDetailBuffer(128, 128, 16),
                              false, -1777259870);
        }
    }

    /**
     * Checks only the base layer in the chosen form; the detail layer is created alongside it in
     * the constructor but is not tested here.
     */
    public boolean isReadyFirst()
    {
        return useGpuLayers ? baseLayerTexture != null : baseLayers != null;
    }

    /**
     * Another copy of the normal-map build; it differs from the others only in the int arguments
     * passed to CacheOwner.wrap and WidgetPathRecorder.toByteArray.
     */
    public boolean prepareNormalMapThird()
    {
        if (!graphics.texture3DSupported) return false;
        if (normalMapTexture == null) {
            // Testing normalSource separately from normalMapTexture lets a new instance reuse
            // noise generated by any earlier instance, even though its own texture is still null.
            if (normalSource == null) {
                normalSource = CacheOwner.wrap
                                   (NoiseTextureBuilder.generateNoise
                                        (128, 128, 16, 8,
                                         new DefaultNoiseGenerator(419684),
                                         4.0F, 4.0F, 16.0F, 0.5F, 0.6F),
                                    false, -1755433426);
            }
            byte[] data = WidgetPathRecorder.toByteArray(normalSource, false,
                    -1423254697);
            byte[] normals = new byte[data.length * 4];
            int outIndex = 0;
            // Normals from the wrapped neighbour differences; height goes into the fourth byte.
            for (int layer = 0; layer < 16; layer++) {
                int layerStart = layer * 16384;
                int layerOffset = layerStart;
                for (int row = 0; row < 128; row++) {
                    int centerRow = layerOffset + row * 128;
                    int prevRow = layerOffset + (row - 1 & 0x7f) * 128;
                    int nextRow = layerOffset + (row + 1 & 0x7f) * 128;
                    for (int col = 0; col < 128; col++) {
                        float slopeY = (data[prevRow + col] & 0xff)
                                       - (data[nextRow + col] & 0xff);
                        float slopeX
                            = (data[centerRow + (col - 1 & 0x7f)] & 0xff)
                              - (data[centerRow + (col + 1 & 0x7f)] & 0xff);
                        float scale = (float) (128.0
                                               / Math.sqrt(slopeX * slopeX
                                                           + 16384.0F
                                                           + slopeY * slopeY));
                        normals[outIndex++]
                            = (byte) (int) (slopeX * scale + 127.0F);
                        normals[outIndex++]
                            = (byte) (int) (128.0F * scale + 127.0F);
                        normals[outIndex++]
                            = (byte) (int) (slopeY * scale + 127.0F);
                        normals[outIndex++] = data[layerStart++];
                    }
                }
            }
            normalMapTexture
                = graphics.createTexture3D(Renderer.TYPE_6_4, 128, 128, 16,
                                           true, normals);
        }
        return normalMapTexture != null;
    }

    /**
     * Same result as isReadyFirst. On the 2D path it is true once the array is allocated,
     * regardless of what each createTexture2D call returned.
     */
    public boolean isReadySecond()
    {
        return useGpuLayers ? baseLayerTexture != null : baseLayers != null;
    }

    public boolean prepareNormalMapFourth()
    {
        // This return precedes the build, so without 3D texture support the noise volume is never
        // generated by any prepare method.
        if (!graphics.texture3DSupported) return false;
        if (normalMapTexture == null) {
            if (normalSource == null) {
                normalSource = CacheOwner.wrap
                                   (NoiseTextureBuilder.generateNoise
                                        (128, 128, 16, 8,
                                         new DefaultNoiseGenerator(419684),
                                         4.0F, 4.0F, 16.0F, 0.5F, 0.6F),
                                    false, -1395887222);
            }
            byte[] data = WidgetPathRecorder.toByteArray(normalSource, false,
                    764163754);
            byte[] normals = new byte[data.length * 4];
            int outIndex = 0;
            // Normals from the wrapped neighbour differences; height goes into the fourth byte.
            for (int layer = 0; layer < 16; layer++) {
                int layerStart = layer * 16384;
                int layerOffset = layerStart;
                for (int row = 0; row < 128; row++) {
                    int centerRow = layerOffset + row * 128;
                    int prevRow = layerOffset + (row - 1 & 0x7f) * 128;
                    int nextRow = layerOffset + (row + 1 & 0x7f) * 128;
                    for (int col = 0; col < 128; col++) {
                        float slopeY = (data[prevRow + col] & 0xff)
                                       - (data[nextRow + col] & 0xff);
                        float slopeX
                            = (data[centerRow + (col - 1 & 0x7f)] & 0xff)
                              - (data[centerRow + (col + 1 & 0x7f)] & 0xff);
                        float scale = (float) (128.0
                                               / Math.sqrt(slopeX * slopeX
                                                           + 16384.0F
                                                           + slopeY * slopeY));
                        normals[outIndex++]
                            = (byte) (int) (slopeX * scale + 127.0F);
                        normals[outIndex++]
                            = (byte) (int) (128.0F * scale + 127.0F);
                        normals[outIndex++]
                            = (byte) (int) (slopeY * scale + 127.0F);
                        normals[outIndex++] = data[layerStart++];
                    }
                }
            }
            // The normal map uses format TYPE_6_4, not the TYPE_4_2 of the layer textures,
            // matching its four bytes per texel.
            normalMapTexture
                = graphics.createTexture3D(Renderer.TYPE_6_4, 128, 128, 16,
                                           true, normals);
        }
        return normalMapTexture != null;
    }

    /**
     * Interchangeable with the other four prepare methods: the same inputs, loop and cached field.
     */
    public boolean prepareNormalMapFifth()
    {
        if (!graphics.texture3DSupported) return false;
        if (normalMapTexture == null) {
            if (normalSource == null) {
                normalSource = CacheOwner.wrap
                                   (NoiseTextureBuilder.generateNoise
                                        (128, 128, 16, 8,
                                         new DefaultNoiseGenerator(419684),
                                         4.0F, 4.0F, 16.0F, 0.5F, 0.6F),
                                    false, -1982233936);
            }
            byte[] data = WidgetPathRecorder.toByteArray(normalSource, false,
                    -1391200909);
            byte[] normals = new byte[data.length * 4];
            int outIndex = 0;
            // Normals from the wrapped neighbour differences; height goes into the fourth byte.
            for (int layer = 0; layer < 16; layer++) {
                int layerStart = layer * 16384;
                int layerOffset = layerStart;
                for (int row = 0; row < 128; row++) {
                    int centerRow = layerOffset + row * 128;
                    int prevRow = layerOffset + (row - 1 & 0x7f) * 128;
                    int nextRow = layerOffset + (row + 1 & 0x7f) * 128;
                    for (int col = 0; col < 128; col++) {
                        float slopeY = (data[prevRow + col] & 0xff)
                                       - (data[nextRow + col] & 0xff);
                        float slopeX
                            = (data[centerRow + (col - 1 & 0x7f)] & 0xff)
                              - (data[centerRow + (col + 1 & 0x7f)] & 0xff);
                        float scale = (float) (128.0
                                               / Math.sqrt(slopeX * slopeX
                                                           + 16384.0F
                                                           + slopeY * slopeY));
                        normals[outIndex++]
                            = (byte) (int) (slopeX * scale + 127.0F);
                        normals[outIndex++]
                            = (byte) (int) (128.0F * scale + 127.0F);
                        normals[outIndex++]
                            = (byte) (int) (slopeY * scale + 127.0F);
                        normals[outIndex++] = data[layerStart++];
                    }
                }
            }
            normalMapTexture
                = graphics.createTexture3D(Renderer.TYPE_6_4, 128, 128, 16,
                                           true, normals);
        }
        // True whenever a map exists, whether built just now or on any earlier call to any prepare
        // method on this instance.
        return normalMapTexture != null;
    }
}
