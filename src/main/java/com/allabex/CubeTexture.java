/*
 * Builds a cube texture and uploads all six square faces through OpenGL, binding the texture
 * first. Each face index from 0 to 5 is added to 34069, so the faces follow the constants' order:
 * positive X, negative X, positive Y, negative Y, positive Z, negative Z. The three constructors
 * differ only in their source data: byte arrays with their own data format, int arrays, or none at
 * all.
 */
package com.allabex;

import prinevio.OpenGL;

public class CubeTexture extends Texture {
    static final int POSITIVE_X_FACE = 34069;

    static final int POSITIVE_Z_FACE = 34073;

    static final int POSITIVE_Y_FACE = 34071;

    static final int NEGATIVE_Y_FACE = 34072;

    int size;

    static final int NEGATIVE_Z_FACE = 34074;

    static final int NEGATIVE_X_FACE = 34070;

    /**
     * Returns a CubeFaceView over this texture; newFaceRange and newFaceRegion build the same
     * view.
     */
    TextureSurface newFaceSlice(int start, int count) {
        return new CubeFaceView(this, start, count);
    }

    TextureSurface newFaceRange(int start, int count) {
        return new CubeFaceView(this, start, count);
    }

    CubeTexture(OpenGlRenderer ctx, Renderer layout, SlotKindEnum usage,
            int cube_size, boolean texture_array, byte[][] interleaved,
            Renderer dataFormat) {
        // The size passed up counts texels on all six faces: a cube_size of 64 gives 64 * 64 * 6 =
        // 24576.
        super(ctx, 34067, layout, usage, cube_size * cube_size * 6,
                texture_array);
        // The stored layout comes from the inherited format and slotKind, while dataFormat
        // describes only the incoming bytes; interleaved needs at least six entries.
        size = cube_size;
        // Binding comes before the uploads because each face call targets the texture that is
        // currently bound.
        context.bindTexture(this);
        // one upload per cube face, starting at the positive X face
        for (int face = 0; face < 6; face++)
            OpenGL.glTexImage2Dub(34069 + face, 0,
                    OpenGlRenderer.getInternalFormat(format, slotKind),
                    cube_size, cube_size, 0,
                    OpenGlRenderer.getTextureFormat(dataFormat), 5121,
                    interleaved[face], 0);
        setLinearFilter(true);
    }

    CubeTexture(OpenGlRenderer ctx, Renderer layout, SlotKindEnum usage,
            int cube_size, boolean texture_array, int[][] nested) {
        super(ctx, 34067, layout, usage, cube_size * cube_size * 6,
                texture_array);
        size = cube_size;
        context.bindTexture(this);
        // When texture_array is true each face goes through uploadIntMipmaps; otherwise only level
        // 0 of each face is uploaded directly.
        if (texture_array) {
            for (int face = 0; face < 6; face++)
                uploadIntMipmaps(34069 + face,
                        OpenGlRenderer.getInternalFormat(format,
                                slotKind),
                        cube_size, cube_size, 32993,
                        context.pixelReadType, nested[face]);
        } else {
            for (int face = 0; face < 6; face++)
                OpenGL.glTexImage2Di(34069 + face, 0,
                        OpenGlRenderer.getInternalFormat(format,
                                slotKind),
                        cube_size, cube_size, 0, 32993,
                        context.pixelReadType, nested[face], 0);
        }
        setLinearFilter(true);
    }

    TextureSurface newFaceRegion(int start, int count) {
        return new CubeFaceView(this, start, count);
    }

    CubeTexture(OpenGlRenderer ctx, Renderer layout, SlotKindEnum usage,
            int cube_size) {
        super(ctx, 34067, layout, usage, cube_size * cube_size * 6, false);
        size = cube_size;
        context.bindTexture(this);
        for (int face = 0; face < 6; face++)
            OpenGL.glTexImage2Dub(34069 + face, 0,
                    OpenGlRenderer.getInternalFormat(format, slotKind),
                    cube_size, cube_size, 0,
                    OpenGlRenderer.getTextureFormat(format), 5121, null, 0);
        setLinearFilter(true);
    }
}
