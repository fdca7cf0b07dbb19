/*
 * Draws a bar that fills with progress. Some draw methods paint a one-pixel frame sized from the
 * config's bar width and height. Others paint the sprite clipped to the filled fraction. The
 * sprite is fetched from the primary source, keyed by the config's height field, by every
 * load-style method after the base class loads. The readiness checks ask that source for the same
 * key, but only once the base class reports loaded. Two static helpers update each listed player's
 * position and decode a sectioned value table from a buffer.
 */
package com.allabex;

public class SlotRenderer extends AbstractLayerRenderer {

    /**
     * Set only by the load-style methods and null until one of them has run, so the sprite draws
     * must come after a load.
     */
    CacheEntry sprite;

    @Override
    public void reset() {
        super.load(-717608782);
        sprite = QueuedInputSink.loadDefinition(this.primary, 377152927 * ((SceneObjectCounted) this.config).height, -1098777490);
    }

    @Override
    public boolean isAvailable() {
        if (!super.isLoaded(-511696201)) {
            return false;
        }

        // Stays false until the source has the group file for this bar's sprite key, so callers
        // can poll it before loading.
        return this.primary.requestGroupFileD(377152927 * ((SceneObjectCounted) this.config).height, -830090424);
    }

    @Override
    void drawHeader(boolean flag, int x, int y, int extra) {
        try {
            // The fill is computed as progress times width divided by 10000, so a progress of
            // 10000 fills the whole bar. For example, progress 2500 on a bar 80 wide gives
            // 2500*80/10000 = 20 pixels. The multiplication comes before the division, so only the
            // final fraction is dropped.
            int fillWidth = (this.computeProgress((byte) -50) * (this.config.barWidth * -330100001)) / 10000;
            int[] clip = new int[4];
            // The current clip is saved and put back after drawing. In between, the narrowed clip
            // hides the part of the sprite right of the filled width.
            client.renderer.getClipBounds(clip);
            client.renderer.setClip(x, y + 2, fillWidth + x, 2025305795 * this.config.barHeight + y);

            // The sprite is always drawn at full bar width, so the clip alone decides how much of
            // it shows.
            this.sprite.drawBox(x, y + 2, this.config.barWidth * -330100001, 2025305795 * this.config.barHeight);
            client.renderer.setClip(clip[0], clip[1], clip[2], clip[3]);
        } catch (RuntimeException local) {
            // Failures are rethrown wrapped with a label for this method.
            throw TypeCode.wrapRuntimeException(local, "ahn.c(" + ')');
        }
    }

    @Override
    public void load(int dummy) {
        try {
            super.load(-717608782);
            this.sprite = QueuedInputSink.loadDefinition(this.primary, 377152927 * ((SceneObjectCounted) this.config).height, -1098777490);
        } catch (RuntimeException local) {
            throw TypeCode.wrapRuntimeException(local, "ahn.x(" + ')');
        }
    }

    @Override
    public boolean isLoaded(int dummy) {
        try {
            if (!super.isLoaded(-511696201)) {
                return false;
            }
            return this.primary.requestGroupFileD(377152927 * ((SceneObjectCounted) this.config).height, 1800830610);
        } catch (RuntimeException local) {
            throw TypeCode.wrapRuntimeException(local, "ahn.u(" + ')');
        }
    }

    @Override
    public void reload() {
        super.load(-717608782);
        this.sprite = QueuedInputSink.loadDefinition(this.primary, 377152927 * ((SceneObjectCounted) this.config).height, -1098777490);
    }

    @Override
    public void rebuild() {
        super.load(-717608782);
        this.sprite = QueuedInputSink.loadDefinition(this.primary, 377152927 * ((SceneObjectCounted) this.config).height, -1098777490);
    }

    @Override
    public void refresh() {
        super.load(-717608782);
        this.sprite = QueuedInputSink.loadDefinition(this.primary, 377152927 * ((SceneObjectCounted) this.config).height, -1098777490);
    }

    SlotRenderer(GameClock first, GameClock second, SceneObjectCounted tile) {
        super(first, second, tile);
        try {
        } catch (RuntimeException local) {
            throw TypeCode.wrapRuntimeException(local, "ahn.<init>(" + ')');
        }
    }

    @Override
    public boolean isReady() {
        if (!super.isLoaded(-511696201)) {
            return false;
        }
        return this.primary.requestGroupFileD(377152927 * ((SceneObjectCounted) this.config).height, 389842605);
    }

    @Override
    public boolean isFinished() {
        if (!super.isLoaded(-511696201)) {
            return false;
        }
        return this.primary.requestGroupFileD(377152927 * ((SceneObjectCounted) this.config).height, 1338444114);
    }

    @Override
    void drawFooter(boolean flag, int x, int y, int extra) {
        try {
            // The outer rectangle uses the color from the config's width field, and the inner one
            // filled with 0 sits one pixel in on every side. For a bar at x=10 that is 50 wide,
            // the outer spans 8 to 62 and the inner 9 to 61, leaving a one-pixel frame.
            client.renderer.fillRect(x - 2, y, -330100001 * this.config.barWidth + 4, 2 + this.config.barHeight * 2025305795, -1228998713 * ((SceneObjectCounted) this.config).width, 0);
            client.renderer.fillRect(x - 1, y + 1, this.config.barWidth * -330100001 + 2, this.config.barHeight * 2025305795, 0, 0);
        } catch (RuntimeException local) {
            throw TypeCode.wrapRuntimeException(local, "ahn.f(" + ')');
        }
    }

    @Override
    void drawBackground(boolean flag, int x, int y) {
        int fillWidth = (this.computeProgress((byte) -22) * (this.config.barWidth * -330100001)) / 10000;
        int[] clip = new int[4];
        client.renderer.getClipBounds(clip);
        client.renderer.setClip(x, y + 2, fillWidth + x, 2025305795 * this.config.barHeight + y);
        this.sprite.drawBox(x, y + 2, this.config.barWidth * -330100001, 2025305795 * this.config.barHeight);
        client.renderer.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    @Override
    void drawForeground(boolean flag, int x, int y) {
        int fillWidth = (this.computeProgress((byte) -49) * (this.config.barWidth * -330100001)) / 10000;
        int[] clip = new int[4];
        client.renderer.getClipBounds(clip);
        client.renderer.setClip(x, y + 2, fillWidth + x, 2025305795 * this.config.barHeight + y);
        this.sprite.drawBox(x, y + 2, this.config.barWidth * -330100001, 2025305795 * this.config.barHeight);
        client.renderer.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    @Override
    void drawBorder(boolean flag, int x, int y) {
        client.renderer.fillRect(x - 2, y, -330100001 * this.config.barWidth + 4, 2 + this.config.barHeight * 2025305795, -1228998713 * ((SceneObjectCounted) this.config).width, 0);
        client.renderer.fillRect(x - 1, y + 1, this.config.barWidth * -330100001 + 2, this.config.barHeight * 2025305795, 0, 0);
    }

    @Override
    void drawText(boolean flag, int x, int y) {
        client.renderer.fillRect(x - 2, y, -330100001 * this.config.barWidth + 4, 2 + this.config.barHeight * 2025305795, -1228998713 * ((SceneObjectCounted) this.config).width, 0);
        client.renderer.fillRect(x - 1, y + 1, this.config.barWidth * -330100001 + 2, this.config.barHeight * 2025305795, 0, 0);
    }

    static final void updatePlayers(int dummy) {
        try {
            // Only the first playerCount entries of the index list are used. Each entry names a
            // slot in the players array, and empty slots are skipped.
            int count = client.playerCount * 2042671123;
            int[] indices = client.playerIndices;
            for (int index = 0; index < count; index++) {
                Player player = client.players[indices[index]];
                if (player != null) {
                    ParticleDefinition.updateNpcPosition(player, false, (byte) 4);
                }
            }
        } catch (RuntimeException local) {
            throw TypeCode.wrapRuntimeException(local, "ahn.he(" + ')');
        }
    }

    static ValueCache decodeSection(Buffer buffer, VarDefinitionProvider vbWrapper, byte dummy) {
        try {
            ValueCache valueCache = new ValueCache(vbWrapper);
            for (; ; ) {
                // Each section starts with a type byte, and 255 in that place ends the table.
                // Input that is just 255 therefore returns an empty cache.
                int sectionId = buffer.getUByte(1415554200);
                if (255 == sectionId) {
                    return valueCache;
                }
                ScriptValueType2 paramType = (ScriptValueType2) EntryType.lookup(ScriptValueType2.class, sectionId, (byte) 2);
                // Entries of the section's type follow until a 255 byte, which ends the section.
                // For bytes 3, e1, e2, 255, 255, two type-3 entries are read and the last 255 ends
                // the table.
                while (255 != buffer.getUByte(1514195702)) {
                    // Undo the eaten byte
                    buffer.position -= 1559713579;

                    SlotChecker entry = vbWrapper.readTypedValue(buffer, paramType, (byte) -111);
                    // Entries the provider returns as null are skipped and do not reach the cache.
                    if (null != entry) {
                        valueCache.setObject(-332256825 * entry.key, entry.value, 1309731609);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "ahn.x(" + ')');
        }
    }
}
