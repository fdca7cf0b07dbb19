/*
 * Builds a Direct3D cube texture of six square faces, each size by size texels, and uploads every
 * face from its own array of packed int pixels. The creation flags differ when renderTarget holds,
 * and that needs both the caller's request and the context's supportsVolumeMap. Bind calls go to
 * the context, and both dispose methods end in TextureBase.disposeTextureB.
 */
package com.allabex;

import ellevio.IDirect3DCubeTexture;
import ellevio.IDirect3DDevice;

import java.nio.ByteBuffer;

public class DxCubeTexture extends TextureBase implements Sink {
    int size;

    DxCubeTexture(DirectXRenderContext ctx, int size, boolean renderTarget, int[][] pixels) {
        // The texel count covers all six faces, so size 32 gives 32 * 32 * 6 = 6144.
        super(ctx, Renderer.TYPE_6_4, SlotKindEnum.SLOT_2_1,
                renderTarget && ctx.supportsVolumeMap, size * size * 6);
        this.size = size;
        if (this.renderTarget) {
            this.handle = IDirect3DDevice.CreateCubeTexture(context.device, this.size,
                    0, 1024, 21, 1);
        } else {
            this.handle = IDirect3DDevice.CreateCubeTexture(context.device, this.size,
                    1, 0, 21, 1);
        }
        // Reserves scratch space for one face of 4-byte pixels, so size 64 needs 16384 bytes;
        // every face reuses this space in turn.
        context.ensureScratchCapacity(this.size * this.size * 4);
        ByteBuffer buffer = context.scratchBuffer;
        for (int mip = 0; mip < 6; mip++) {
            // clear resets the position to 0, so the int view starts at the first byte and each
            // face overwrites the previous one before its upload.
            buffer.clear();
            // The loop reads pixels[0] through pixels[5], and each array must fit in the scratch
            // buffer or put throws BufferOverflowException.
            buffer.asIntBuffer().put(pixels[mip]);
            // The loop counter selects the face, and the pitch argument is size * 4 bytes, one row
            // of ints.
            IDirect3DCubeTexture.Upload(handle, mip, 0, 0, 0, this.size,
                    this.size, this.size * 4, 0, context.scratchBufferAddress);
        }
    }

    @Override
    public void bind() {
        context.bindTexture(this);
    }

    @Override
    public void bindB() {
        context.bindTexture(this);
    }

    @Override
    public void bindC() {
        context.bindTexture(this);
    }

    @Override
    public void bindD() {
        context.bindTexture(this);
    }

    @Override
    public void bindE() {
        context.bindTexture(this);
    }

    @Override
    public void attach(SharedInstances shared) {
        super.attach(shared);
    }

    @Override
    public void attachB(SharedInstances shared) {
        super.attach(shared);
    }

    @Override
    public void disposeTextureB() {
        super.disposeTextureB();
    }

    @Override
    public void disposeTexture() {
        super.disposeTextureB();
    }
}
