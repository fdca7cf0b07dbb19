/*
 * Fronts a SpriteCacheSub store built from the same release and language as the cache. Reset and
 * eviction overrides run the superclass step, then clear or evict on the store. The flag setters
 * work the other way round: they update the store first, then reset the base cache. Texture
 * flushes touch only the store's sprite cache, and the sprite-creation methods forward their
 * arguments, adding this cache for icon sprites.
 */
package com.allabex;

public class DefinitionCache3_Sub5 extends DefinitionCache3 {

    @Override
    public void reset(int stateCode) {
        super.reset(1907390457);
        ((SpriteCacheBase) store).clearCaches((byte) 83);
    }

    /**
     * The store's enabled flag is set before the base cache resets, so the reset happens with the
     * new flag already in place. setActiveFlag and setVisibleAndReset do the same, and padding is
     * not read.
     */
    public void setVisibleFlag(boolean flag) {
        ((SpriteCacheBase) store).setEnabled(flag, -1098111628);
        super.reset(2119621581);
    }

    /**
     * Only the store's sprite cache is cleared; the base cache is left alone. resetTextures and
     * flushTextures do the same.
     */
    public void clearTextures() {
        ((SpriteCacheBase) store).clearSpriteCache(2005127704);
    }

    @Override
    public void softReset() {
        // Soft paths call clearAllCaches on the store, while the hard paths call clearCaches.
        super.softClear((byte) 104);
        ((SpriteCacheBase) store).clearAllCaches((byte) 16);
    }

    @Override
    public void softClear(byte ignored) {
        super.softClear((byte) 89);
        ((SpriteCacheBase) store).clearAllCaches((byte) 77);
    }

    /**
     * Passes every argument unchanged, plus this cache, to createIconSprite; the last parameter is
     * not read. createRenderJobAlt and createRenderJobFull differ only in the constant.
     */
    public CacheEntry createSceneLayer(AbstractRenderer2 primary, AbstractRenderer2 secondary, int packedLayer, int packedWidth, int packedHeight, int offset, boolean flipX, boolean repeat, int frameRate, RichTextRenderer cache, CacheHolder holder, ObjectDefinition3 namePattern, int ignored) {
        return ((SpriteCacheBase) store).createIconSprite(primary, secondary, packedLayer, packedWidth, packedHeight, offset, flipX, repeat, frameRate, cache, holder, namePattern, this, 1408987129);
    }

    public void resetTextures() {
        ((SpriteCacheBase) store).clearSpriteCache(1818449980);
    }

    public void setActiveFlag(boolean flag) {
        ((SpriteCacheBase) store).setEnabled(flag, -1570975623);
        super.reset(2032366897);
    }

    /**
     * Only index reaches setVersionAndClear; version is not read.
     */
    public void setIndexValue(int index, int version) {
        ((SpriteCacheBase) store).setVersionAndClear(index, 1604449985);
    }

    public void setVisibleAndReset(boolean flag, int padding) {
        ((SpriteCacheBase) store).setEnabled(flag, -1533903589);
        super.reset(1917931221);
    }

    public void flushTextures(byte ignored) {
        ((SpriteCacheBase) store).clearSpriteCache(445296180);
    }

    @Override
    public void evictFrom(int index) {
        super.trim(index, (byte) -49);
        ((SpriteCacheBase) store).evictSprite(index, -505467627);
    }

    @Override
    public void evictBefore(int index) {
        super.trim(index, (byte) -54);
        ((SpriteCacheBase) store).evictSprite(index, -505467627);
    }

    @Override
    public void evictAt(int index) {
        super.trim(index, (byte) 0);
        ((SpriteCacheBase) store).evictSprite(index, -505467627);
    }

    @Override
    public void clear() {
        super.reset(1985112044);
        ((SpriteCacheBase) store).clearCaches((byte) 83);
    }

    @Override
    public void evictTo(int index) {
        super.trim(index, (byte) 4);
        ((SpriteCacheBase) store).evictSprite(index, -505467627);
    }

    @Override
    public void evictAfter(int index) {
        super.trim(index, (byte) 67);
        ((SpriteCacheBase) store).evictSprite(index, -505467627);
    }

    @Override
    public void trim(int index, byte ignored) {
        super.trim(index, (byte) -1);
        ((SpriteCacheBase) store).evictSprite(index, -505467627);
    }

    @Override
    public void evictUpTo(int index) {
        super.trim(index, (byte) -3);
        ((SpriteCacheBase) store).evictSprite(index, -505467627);
    }

    /**
     * Looks up through findCachedSprite, which does not receive this cache or a secondary
     * renderer. pool is not read.
     */
    public CacheEntry createRenderJob(AbstractRenderer2 primary, int frameIndex, int alpha, int transform, int offset, int size, CacheHolder cache, byte pool) {
        return ((SpriteCacheBase) store).findCachedSprite(primary, frameIndex, alpha, transform, offset, size, cache, -110458338);
    }

    public CacheEntry createRenderJobAlt(AbstractRenderer2 primary, AbstractRenderer2 secondary, int packedLayer, int packedWidth, int packedHeight, int offset, boolean flipX, boolean repeat, int frameRate, RichTextRenderer cache, CacheHolder holder, ObjectDefinition3 namePattern) {
        return ((SpriteCacheBase) store).createIconSprite(primary, secondary, packedLayer, packedWidth, packedHeight, offset, flipX, repeat, frameRate, cache, holder, namePattern, this, 1341851644);
    }

    /**
     * Pushes the current frame index at the new top of the int stack.
     */
    static final void pushSceneLoadCount(ScriptState context, int ignored) {
        context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = Frame.instance.frame.getFrameIndex(1665073670);
    }

    public CacheEntry createRenderJobFull(AbstractRenderer2 primary, AbstractRenderer2 secondary, int packedLayer, int packedWidth, int packedHeight, int offset, boolean flipX, boolean repeat, int frameRate, RichTextRenderer cache, CacheHolder holder, ObjectDefinition3 namePattern) {
        return ((SpriteCacheBase) store).createIconSprite(primary, secondary, packedLayer, packedWidth, packedHeight, offset, flipX, repeat, frameRate, cache, holder, namePattern, this, 1264329926);
    }

    public DefinitionCache3_Sub5(GameRelease gameRelease, Language language, boolean useAlt, Slots codeGen, GameClock timeReference, GameClock coordPool) {
        // Here timeReference goes to the superclass, while coordPool goes to the store along with
        // useAlt and codeGen.
        super(gameRelease, language, timeReference, PlayerState.STATE_8648, 64, new SpriteCacheSub(gameRelease, language, useAlt, coordPool, codeGen));
    }
}
