/*
 * Builds a terrain's diffuse, normal and optional specular textures from 128x128x16 data that is
 * generated once into static fields and shared by every instance. The constructor calls
 * initTextureData before it reads that data. When volume textures are supported, each data set
 * becomes a single 3D texture. Otherwise the diffuse and normal data are cut into 16 separate 2D
 * textures, and no specular texture is made.
 */
package com.allabex;

public class TerrainTextureSet {
    static Object specularData;
    static final int textureSize = 128;
    static Object normalData;
    static final int textureLayers = 16;
    boolean packedTextures;
    Texture3D normalTexture;
    Texture3D diffuseTexture;
    Texture2D[] normalTextures;
    static final int tileSize = 128;
    Texture3D specularTexture;
    static Object diffuseData;
    Texture2D[] diffuseTextures = null;
    static final int maxTextureCount = 4000;

    /**
     * Fills each static buffer only while it is still null, so later calls and later instances
     * reuse the data from the first call. The specular noise is skipped while the capabilities
     * report unavailable, and a later call retries it.
     */
    static void initTextureData(OpenGlRenderer context) {
        if (diffuseData == null)
            diffuseData = CacheOwner.wrap(((new DiffuseTextureGenerator())
                    .allocateBuffer(128, 128, 16)), false, -1996597449);
        if (normalData == null)
            normalData = CacheOwner
                    .wrap(((new NormalTextureGenerator())
                            .allocateBufferAlt2(128, 128, 16)),
                    false, -1511185302);
        if (context.capabilities.isAvailable() && specularData == null)
            specularData = (CacheOwner.wrap
                            (NoiseTextureBuilder.generateNoise(128, 128, 16, 8,
                            new SeededRandom(419684), 4.0F, 4.0F,
                            16.0F, 0.5F, 0.6F),
                            false, -1683376102));
    }

    TerrainTextureSet(OpenGlRenderer context) {
        diffuseTexture = null;
        normalTextures = null;
        normalTexture = null;
        specularTexture = null;
        // This flag picks the path: true builds the 3D textures, false builds the arrays of 2D
        // layers.
        packedTextures = context.volumeTexturesSupported;
        initTextureData(context);
        if (!packedTextures) {
            diffuseTextures = new Texture2D[16];
            for (int i = 0; i < 16; i++) {
                // Each layer is 128*128*2 = 32768 bytes, so layer i starts at byte i*32768; for i
                // = 15 the slice runs from 491520 up to 524288, the end of 16 layers.
                byte[] layer = (ByteReader.copyBytes
                        (diffuseData, i * 128 * 128 * 2, 128 * 128 * 2,
                                1855303347));
                diffuseTextures[i]
                        = (new Texture2D
                        (context, 3553, Renderer.TYPE_4_2,
                                SlotKindEnum.SLOT_2_1, 128, 128,
                                true, layer, (Renderer.TYPE_4_2),
                                false));
            }
            normalTextures = new Texture2D[16];
            for (int i = 0; i < 16; i++) {
                // The normal data is cut into layers the same way as the diffuse data above.
                byte[] layer = (ByteReader.copyBytes
                        (normalData, i * 128 * 128 * 2, 128 * 128 * 2,
                                -541335227));
                normalTextures[i]
                        = (new Texture2D
                        (context, 3553, Renderer.TYPE_4_2,
                                SlotKindEnum.SLOT_2_1, 128, 128,
                                true, layer, (Renderer.TYPE_4_2),
                                false));
            }
        } else {
            // In this path each whole buffer goes into one texture 16 layers deep, with no
            // per-layer copying.
            byte[] diffuseBytes = (WidgetPathRecorder.toByteArray
                    (diffuseData, false, 516409883));
            diffuseTexture
                    = (new Texture3D(context, Renderer.TYPE_4_2,
                    SlotKindEnum.SLOT_2_1, 128, 128,
                    16, diffuseBytes, Renderer.TYPE_4_2));
            byte[] normalBytes = (WidgetPathRecorder.toByteArray
                    (normalData, false, -1908808497));
            normalTexture
                    = (new Texture3D(context, Renderer.TYPE_4_2,
                    SlotKindEnum.SLOT_2_1, 128, 128,
                    16, normalBytes, Renderer.TYPE_4_2));
            GlCapabilities capabilities = context.capabilities;
            // A specular texture exists only in this packed path and only when the capabilities
            // are available; otherwise specularTexture stays null.
            if (capabilities.isAvailable()) {
                byte[] specularBytes = (WidgetPathRecorder.toByteArray
                        (specularData, false, -1839642881));
                // Allocated here with no initial bytes, unlike the noise texture built next from
                // specularBytes.
                specularTexture
                        = (new Texture3D(context, Renderer.filteredFormat,
                        SlotKindEnum.SLOT_2_1, 128, 128,
                        16));
                Texture3D noiseTexture
                        = new Texture3D(context,
                        Renderer.noiseFormat,
                        SlotKindEnum.SLOT_2_1, 128,
                        128, 16,
                        specularBytes,
                        Renderer.noiseFormat);
                // Derives the specular texture from the noise texture; dropped if that fails.
                if (!capabilities.filterTexture(specularTexture, noiseTexture,
                        2.0F)) {
                    specularTexture.releaseTexture();
                    specularTexture = null;
                } else
                    specularTexture.generateMipmaps();
                // The noise texture is a local input only, so it is released whether or not
                // filtering succeeded.
                noiseTexture.releaseTexture();
            }
        }
    }
}
