/*
 * Builds Texture objects for EntityDefinition2 entries from pixel data supplied by a ModelBuilder,
 * uploads them through a RenderContextImpl and keeps them in an ObjectCache. Each getSprite method
 * checks the cache, then asks requestTexture whether the source data is ready, then builds either
 * a float texture or an int texture, applies the definition's flip flags and stores the result
 * weighted by its pixel count. The readiness methods repeat the same three-way branch choice, so
 * the branch that was checked is the branch that gets built. The trim methods expire old entries,
 * and the clear methods empty the cache.
 */
package com.allabex;

public class TextureCache {
    RenderContextImpl graphics;
    ModelBuilder textureSource;
    ObjectCache cache;
    
    TextureCache(RenderContextImpl graphics, ModelBuilder textureSource) {
        this.cache = new ObjectCache(10485760, 256);
        this.graphics = graphics;
        this.textureSource = textureSource;
    }

    Texture getSprite(final EntityDefinition2 def, int n) {
        // The key joins n shifted left 16 with the scaled index; it is computed from the requested
        // n before any -1 replacement, so a request with -1 is cached under a different key than
        // one passing the resolved size.
        final long n2 = n << 16 | def.index * -1795170381;
        final Texture interface36 = (Texture)this.cache.get(n2);
        if (interface36 != null) {
            return interface36;
        }
        // Nothing is built or cached while the source data is not ready; the caller gets null and
        // can ask again later.
        if (!this.requestTexture(def, n)) {
            return null;
        }
        // A size of -1 means the definition's animationId is used as both width and height.
        if (n == -1) {
            n = def.animationId * 1403649279;
        }
        Texture texture;
        // The float path is taken only when the definition uses clipping and the graphics context
        // supports float textures. Otherwise a primary-phase definition in a valid mode uses
        // getPixelsA with true, and every other definition uses getPixelsB with false.
        if (def.useClip && this.graphics.supportsFloatTextures()) {
            final float[] floatPixels = this.textureSource.getFloatPixelsA(SplineUtils.modeC, def.clipOffset * 295727553, def.clipSize * -1189170407, 0.7f, n, n, false, 518123757);
            texture = this.graphics.createFloatTexture(Renderer.TYPE_6_4, n, n, true, floatPixels);
        }
        else {
            int[] array;
            if (def.phase == PhaseEnum.PRIMARY && AbstractLayerRenderer.isValidState(def.mode, (byte)31)) {
                array = this.textureSource.getPixelsA(SplineUtils.modeC, def.clipOffset * 295727553, 0.7f, n, n, true, -967588921);
            }
            else {
                array = this.textureSource.getPixelsB(SplineUtils.modeC, def.clipOffset * 295727553, 0.7f, n, n, false, 1993838178);
            }
            // A missing int pixel array returns null, so no cache entry is made.
            if (array == null) {
                return null;
            }
            texture = this.graphics.createTexture(n, n, true, array);
        }
        // Each axis is flipped only when its flag equals exactly 1.
        texture.setFlip(def.flipX == 1, def.flipY == 1);
        // The entry's weight is n * n, for example 16384 for a 128 by 128 texture.
        this.cache.putSized(texture, n2, n * n, (byte)42);
        return texture;
    }

    /**
     * Follows the same steps as getSprite; only the trailing int and byte arguments differ.
     */
    Texture getSpriteVariantA(final EntityDefinition2 def, int n) {
        final long n2 = n << 16 | def.index * -1795170381;
        final Texture interface36 = (Texture)this.cache.get(n2);
        if (interface36 != null) {
            return interface36;
        }
        if (!this.requestTexture(def, n)) {
            return null;
        }
        if (n == -1) {
            n = def.animationId * 1403649279;
        }
        Texture texture;
        if (def.useClip && this.graphics.supportsFloatTextures()) {
            final float[] floatPixels = this.textureSource.getFloatPixelsA(SplineUtils.modeC, def.clipOffset * 295727553, def.clipSize * -1189170407, 0.7f, n, n, false, 495151162);
            texture = this.graphics.createFloatTexture(Renderer.TYPE_6_4, n, n, true, floatPixels);
        }
        else {
            int[] array;
            if (def.phase == PhaseEnum.PRIMARY && AbstractLayerRenderer.isValidState(def.mode, (byte)89)) {
                array = this.textureSource.getPixelsA(SplineUtils.modeC, def.clipOffset * 295727553, 0.7f, n, n, true, -967588921);
            }
            else {
                array = this.textureSource.getPixelsB(SplineUtils.modeC, def.clipOffset * 295727553, 0.7f, n, n, false, -571425783);
            }
            if (array == null) {
                return null;
            }
            texture = this.graphics.createTexture(n, n, true, array);
        }
        texture.setFlip(def.flipX == 1, def.flipY == 1);
        this.cache.putSized(texture, n2, n * n, (byte)34);
        return texture;
    }

    /**
     * Chooses its readiness check the same way getSprite chooses its builder: modeA with the clip
     * size for float textures, modeB with true for primary-phase valid-mode definitions, and modeC
     * otherwise. Both int paths pass -1 as the clip size.
     */
    boolean requestTexture(final EntityDefinition2 entityDefinition2, int animationId) {
        int animationId2;

        if ((animationId2 = animationId) == -1) {
            animationId2 = entityDefinition2.animationId * 1403649279;
        }

        if (!entityDefinition2.useClip || !this.graphics.supportsFloatTextures()) {
            if (entityDefinition2.phase == PhaseEnum.PRIMARY && AbstractLayerRenderer.isValidState(entityDefinition2.mode, (byte)116)) {
                return this.textureSource.isReadyC(SplineUtils.modeC, entityDefinition2.clipOffset * 295727553, -1, ScriptMode.modeB, 0.7f, animationId2, animationId2, true, -404653350);
            }
            return this.textureSource.isReadyC(SplineUtils.modeC, entityDefinition2.clipOffset * 295727553, -1, ScriptMode.modeC, 0.7f, animationId2, animationId2, false, -887879028);
        }
        else {
            return this.textureSource.isReadyC(SplineUtils.modeC, entityDefinition2.clipOffset * 295727553, entityDefinition2.clipSize * -1189170407, ScriptMode.modeA, 0.7f, animationId2, animationId2, false, -1884341853);
        }
    }

    /**
     * Expires cache entries using a fixed first argument of 5.
     */
    void trimCache() {
        this.cache.expireOlderThan(5, -1260563489);
    }
    
    void clearCache() {
        this.cache.clear(-2097329982);
    }

    /**
     * Same steps as getSprite, differing only in the trailing arguments.
     */
    Texture getSpriteVariantB(final EntityDefinition2 def, int n) {
        final long n2 = n << 16 | def.index * -1795170381;
        final Texture interface36 = (Texture)this.cache.get(n2);
        if (interface36 != null) {
            return interface36;
        }
        if (!this.requestTexture(def, n)) {
            return null;
        }
        if (n == -1) {
            n = def.animationId * 1403649279;
        }
        Texture texture;
        if (def.useClip && this.graphics.supportsFloatTextures()) {
            final float[] floatPixels = this.textureSource.getFloatPixelsA(SplineUtils.modeC, def.clipOffset * 295727553, def.clipSize * -1189170407, 0.7f, n, n, false, -1876890465);
            texture = this.graphics.createFloatTexture(Renderer.TYPE_6_4, n, n, true, floatPixels);
        }
        else {
            int[] array;
            if (def.phase == PhaseEnum.PRIMARY && AbstractLayerRenderer.isValidState(def.mode, (byte)109)) {
                array = this.textureSource.getPixelsA(SplineUtils.modeC, def.clipOffset * 295727553, 0.7f, n, n, true, -967588921);
            }
            else {
                array = this.textureSource.getPixelsB(SplineUtils.modeC, def.clipOffset * 295727553, 0.7f, n, n, false, 2043068853);
            }
            if (array == null) {
                return null;
            }
            texture = this.graphics.createTexture(n, n, true, array);
        }
        texture.setFlip(def.flipX == 1, def.flipY == 1);
        this.cache.putSized(texture, n2, n * n, (byte)52);
        return texture;
    }

    void clearCacheAlt() {
        this.cache.clear(-1476575231);
    }

    /**
     * Repeats requestTexture's branch choice, resolving -1 to the definition's animationId first.
     */
    boolean isTextureReady(final EntityDefinition2 def, int animId) {
        if (animId == -1) {
            animId = def.animationId * 1403649279;
        }
        if (def.useClip && this.graphics.supportsFloatTextures()) {
            return this.textureSource.isReadyC(SplineUtils.modeC, def.clipOffset * 295727553, def.clipSize * -1189170407, ScriptMode.modeA, 0.7f, animId, animId, false, -1936539735);
        }
        if (def.phase == PhaseEnum.PRIMARY && AbstractLayerRenderer.isValidState(def.mode, (byte)94)) {
            return this.textureSource.isReadyC(SplineUtils.modeC, def.clipOffset * 295727553, -1, ScriptMode.modeB, 0.7f, animId, animId, true, -84489485);
        }
        return this.textureSource.isReadyC(SplineUtils.modeC, def.clipOffset * 295727553, -1, ScriptMode.modeC, 0.7f, animId, animId, false, -1035185680);
    }
    
    /**
     * Same checks as isTextureReady, with other trailing arguments.
     */
    boolean isTextureReadyAlt(final EntityDefinition2 def, int animId) {
        if (animId == -1) {
            animId = def.animationId * 1403649279;
        }
        if (def.useClip && this.graphics.supportsFloatTextures()) {
            return this.textureSource.isReadyC(SplineUtils.modeC, def.clipOffset * 295727553, def.clipSize * -1189170407, ScriptMode.modeA, 0.7f, animId, animId, false, -238159906);
        }
        if (def.phase == PhaseEnum.PRIMARY && AbstractLayerRenderer.isValidState(def.mode, (byte)119)) {
            return this.textureSource.isReadyC(SplineUtils.modeC, def.clipOffset * 295727553, -1, ScriptMode.modeB, 0.7f, animId, animId, true, -1833564664);
        }
        return this.textureSource.isReadyC(SplineUtils.modeC, def.clipOffset * 295727553, -1, ScriptMode.modeC, 0.7f, animId, animId, false, -1315543728);
    }
    
    /**
     * Passes the resolved animationId, so the texture is cached under that size rather than under
     * the -1 key.
     */
    Texture getSpriteDefault(final EntityDefinition2 entityDefinition2) {
        return this.getSpriteVariantA(entityDefinition2, entityDefinition2.animationId * 1403649279);
    }
    
    void trimCacheAlt() {
        this.cache.expireOlderThan(5, -1622282758);
    }

    void trimCacheAltB() {
        this.cache.expireOlderThan(5, 1101450857);
    }

    void clearCacheAltB() {
        this.cache.clear(-954078936);
    }

    void clearCacheAltC() {
        this.cache.clear(-1772659934);
    }
}
