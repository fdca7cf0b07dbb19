/*
 * Draws text one character at a time from two sprite sets built in the constructor: one from each
 * glyph as given, and one from a greyscale copy of its pixels. Both sets and the per-glyph x/y
 * offset arrays are indexed by the character code. drawGlyph and drawGlyphAlt pick the greyscale
 * sprite when their shadow flag is set and the plain sprite otherwise. The same class also holds
 * static helpers: one queues a chat-style text packet, one sets map hide flags from a script
 * stack, and one places the camera from pitch, yaw and zoom.
 */
package com.allabex;

public class CharacterFont extends RichTextRenderer {
    /**
     * Per-glyph vertical draw offset read from the source frame, added to the caller's y in the
     * draw methods.
     */
    int[] yOffsets;
    /**
     * Sprites built straight from each source frame, used when the shadow flag is false.
     */
    CacheEntry[] glyphSprites;
    int[] xOffsets;
    int[] glyphWidths;
    int[] glyphHeights;
    /**
     * Sprites built from the greyscale copy of each frame's pixels, used when the shadow flag is
     * true.
     */
    CacheEntry[] shadowSprites;
    PixelTarget fontSource;

    @Override
    void drawGlyph(char character, int x, int y, int color, boolean shadow) {
        // Without a render target there is nothing to draw into, so the call returns before any
        // array lookup.
        if (fontSource.renderTarget == null) {
            return;
        }

        // The character code indexes every per-glyph array directly, so it must be below the
        // number of frames passed to the constructor or the lookup throws.
        int drawX = x + this.xOffsets[character];
        int drawY = y + this.yOffsets[character];
        if (shadow) {
            this.shadowSprites[character].drawSpriteRaw(drawX, drawY, 1, color, 1);
        } else {
            this.glyphSprites[character].drawSpriteRaw(drawX, drawY, 1, color, 1);
        }

    }

    @Override
    void drawGlyphOutlined(char character, int x, int y, int color, boolean shadow, AbstractNetHelper gradient, int drawMode, int reserved) {
    }

    /**
     * The widths and heights arrays must hold at least one entry per frame, because the greyscale
     * sprite for frame i is sized from widths[i] and heights[i].
     */
    CharacterFont(PixelTarget fontSource, BitmapFont renderer, SpriteFrameSource[] glyphs, int[] widths, int[] heights) {
        super(fontSource, renderer);
        this.fontSource = fontSource;
        this.fontSource = fontSource;
        this.glyphWidths = widths;
        this.glyphHeights = heights;

        this.glyphSprites = new CacheEntry[glyphs.length];
        this.shadowSprites = new CacheEntry[glyphs.length];
        this.yOffsets = new int[glyphs.length];
        this.xOffsets = new int[glyphs.length];

        for (int glyph = 0; glyph < glyphs.length; ++glyph) {
            this.glyphSprites[glyph] = this.fontSource.createSprite(glyphs[glyph], false);
            // The greyscale pass works on a clone, so the array returned by getPixels is left as
            // it was.
            int[] pixels = (int[]) ((int[]) glyphs[glyph].getPixels(false)).clone();

            // Turn each pixel into a grey shade of its weighted brightness, keeping alpha
            for (int pixelIndex = 0; pixelIndex < pixels.length; ++pixelIndex) {
                int pixel = pixels[pixelIndex];
                // Java's + binds tighter than >>, so this is (blue + 3·red + 4·green) / 8, with
                // weights summing to 8 and the result staying in 0..255; for red 255, green 0,
                // blue 0 it gives 765 >> 3 = 95.
                int grey = (pixel & 255) + ((pixel >> 16 & 255) * 3 + 4 * (pixel >> 8 & 255)) >> 3;
                // The mask keeps only the top (alpha) byte of the original pixel, and the grey
                // value is written into all three colour bytes.
                pixels[pixelIndex] = pixels[pixelIndex] & -16777216 | grey << 16 | grey << 8 | grey;
            }

            // Offset 0 and a scan width equal to the glyph width mean the pixel array is read as
            // tightly packed rows.
            this.shadowSprites[glyph] = this.fontSource.createSpriteFromPixels(pixels, 0, this.glyphWidths[glyph], this.glyphWidths[glyph], this.glyphHeights[glyph], false);
            this.yOffsets[glyph] = glyphs[glyph].getOffsetY();
            this.xOffsets[glyph] = glyphs[glyph].getOffsetX();
        }

    }

    @Override
    void drawGlyphAlt(char character, int x, int y, int color, boolean shadow) {
        if (fontSource.renderTarget == null) {
            return;
        }

        int drawX = x + this.xOffsets[character];
        int drawY = y + this.yOffsets[character];
        if (shadow) {
            this.shadowSprites[character].drawSpriteRaw(drawX, drawY, 1, color, 1);
        } else {
            this.glyphSprites[character].drawSpriteRaw(drawX, drawY, 1, color, 1);
        }

    }

    @Override
    void drawGlyphFiltered(char character, int x, int y, int color, boolean shadow, AbstractNetHelper gradient, int drawMode, int reserved) {
    }

    @Override
    void drawGlyphClipped(char character, int x, int y, int color, boolean shadow, AbstractNetHelper gradient, int drawMode, int reserved) {
    }

    public static final void sendMessage(String message, int opaque) {
        try {
            // Nothing is sent while FriendList.sharedEntries is null.
            if (FriendList.sharedEntries == null) {
                return;
            }
            StreamLoader connection = Login.getConnection(1087207498);
            PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode71, connection.randomPublic);
            // The encoded length of the message goes out as a single byte ahead of the string
            // itself.
            packet.buffer.putByteRaw(StringUtils.getEncodedLength(message, 1091685153), -1035881291);
            packet.buffer.putString(message, 1284699779);
            connection.queueRequest(packet, -1731850753);
        } catch (RuntimeException e) {
            // A RuntimeException is rethrown wrapped with a short tag naming this method.
            throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("afu.lq(").append(')').toString());
        }
    }

    /**
     * Reads two values from the script int stack: a setting number 0, 1 or 2 and a flag that
     * counts as enabled only when it equals 1.
     */
    static final void setSettingFromStack(ScriptState state, int opaque) {
        try {
            // Lowering the stack size first makes the two values just below the new top the ones
            // read next.
            state.intStackSize -= -1148573574;
            int setting = state.intStack[-177921259 * state.intStackSize];
            boolean enabled = state.intStack[1 + -177921259 * state.intStackSize] == 1;
            if (setting == 0) {
                WorldMapRenderer.hideKind0 = enabled;
            } else if (setting == 1) {
                WorldMapRenderer.hideKind1 = enabled;
            } else {
                // A setting outside 0..2 throws, and the catch below wraps that exception like any
                // other failure.
                if (setting != 2) {
                    throw new RuntimeException();
                }

                WorldMapRenderer.hideKind2 = enabled;
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("afu.akz(").append(')').toString());
        }

    }

    /**
     * Places the camera on an orbit around the point (x, y, z), pitch and yaw being angles in a
     * 16384-step circle.
     */
    static final void setCameraFromAngles(int x, int y, int z, int pitch, int yaw, int distanceScale, int zoomInput, int opaque) {
        try {
            // The zoom input is mapped to a 0..100 percent after subtracting 334; an input of 384
            // gives 50, so the zoom lands halfway between client.minCameraZoom and
            // client.maxCameraZoom.
            int zoomPercent = zoomInput - 334;
            if (zoomPercent < 0) {
                zoomPercent = 0;
            } else if (zoomPercent > 100) {
                zoomPercent = 100;
            }

            int zoomRange = client.maxCameraZoom - client.minCameraZoom;
            int zoom = client.minCameraZoom + zoomRange * zoomPercent / 100;
            // Shifting by 8 treats distanceScale as a factor in 1/256 steps, so a scale of 256
            // makes the distance equal the zoom.
            int distance = distanceScale * zoom >> 8;
            // Subtraction happens before the mask, so this is (16384 - pitch) & 16383; a pitch of
            // 4096 gives 12288, and the result always stays a valid table index.
            int pitchAngle = 16384 - pitch & 16383;
            int yawAngle = 16384 - yaw & 16383;
            int offsetX = 0;
            int offsetY = 0;
            int offsetZ = distance;
            int sin;
            int cos;
            // A zero angle skips the table lookup and leaves the offset as distance straight along
            // z.
            if (0 != pitchAngle) {
                sin = AngleTables.SIN_TABLE[pitchAngle];
                cos = AngleTables.COS_TABLE[pitchAngle];
                // The >> 14 undoes the fixed-point scale of the sine and cosine table values.
                offsetY = -distance * sin >> 14;
                offsetZ = cos * distance >> 14;
            }

            if (0 != yawAngle) {
                sin = AngleTables.SIN_TABLE[yawAngle];
                cos = AngleTables.COS_TABLE[yawAngle];
                // The yaw rotation spins the pitched z offset around the vertical axis, splitting
                // it into x and z parts.
                offsetX = sin * offsetZ >> 14;
                offsetZ = cos * offsetZ >> 14;
            }

            // The camera ends up at the target minus the orbit offset. That position, the raw
            // pitch and the raw yaw are stored in shared static fields, each multiplied by its
            // constant, and roll is reset to 0.
            Bounds3.defaultPadding = -149149925 * (x - offsetX);
            ScriptOps.stateC = (y - offsetY) * -1737656231;
            TileDrawer.sharedValue = -1531522879 * (z - offsetZ);
            DeviceInfo.sequenceCounter = -767116453 * pitch;
            CameraPacketSender.pendingCount = yaw * -464664769;
            CameraHeight.roll = 0;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("afu.ja(").append(')').toString());
        }
    }
}
