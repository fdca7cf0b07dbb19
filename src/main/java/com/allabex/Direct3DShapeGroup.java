/*
 * Builds a Direct3D vertex declaration from the component lists in parts and owns the resulting
 * handle. The constructor writes one 8-byte element per recognised attribute into the owner's
 * shared scratch buffer, adds the end marker, creates the declaration from that memory and
 * registers itself with the owner. dispose and destroy release the handle at once and unregister.
 * The other release methods and finalize only queue the handle through addPendingSurface. Every
 * path zeroes handle, so a second call never frees it again.
 */
package com.allabex;

import ellevio.IDirect3DDevice;
import ellevio.IUnknown;

import java.nio.ByteBuffer;

public class Direct3DShapeGroup extends ShapeGroup {
    /**
     * Supplies the device, scratch memory, pending-release queue and resource registration used
     * below.
     */
    DirectXRenderContext owner;
    /**
     * 0 means no live declaration; each release path tests this value and resets it to 0.
     */
    long handle = 0L;

    void releaseHandleOnce() {
        if (handle != 0L) {
            owner.addPendingSurface(handle);
            handle = 0L;
        }
    }

    void releaseHandleSafe() {
        if (handle != 0L) {
            owner.addPendingSurface(handle);
            handle = 0L;
        }
    }

    @Override
    public void dispose() {
        // Releases immediately instead of queueing; unregistering still happens when handle was
        // already 0.
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        owner.unregisterResource(this);
    }

    void releaseDeclaration() {
        if (handle != 0L) {
            owner.addPendingSurface(handle);
            handle = 0L;
        }
    }

    // Builds a Direct3D vertex declaration describing every component of each list.
    Direct3DShapeGroup(DirectXRenderContext owner, PackedComponentList[] componentLists) {
        super(componentLists);
        this.owner = owner;
        // Usage index shared across all slots; only ATTRIBUTE_3, TEXCOORD, ATTRIBUTE_5 and
        // ATTRIBUTE_6 consume it, in encounter order, so a TEXCOORD followed by an ATTRIBUTE_6
        // gets 0 and 1.
        byte nextIndex = 0;
        ByteBuffer buffer = this.owner.scratchBuffer;
        // Clearing discards whatever the owner's buffer held before, so the declaration always
        // starts at position 0.
        buffer.clear();
        for (short slot = 0; slot < this.parts.length; slot++) {
            // Offsets are per slot and restart at 0 for each component list.
            short offset = 0;
            PackedComponentList component = this.parts[slot];
            for (int i = 0; i < component.componentCount(); i++) {
                VertexAttribute attribute = component.componentAtAlt(i);
                if (attribute == VertexAttribute.POSITION) {
                    writeElement(buffer, slot, offset, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
                }
                else if (attribute == VertexAttribute.NORMAL) {
                    writeElement(buffer, slot, offset, (byte) 2, (byte) 0, (byte) 3, (byte) 0);
                }
                else if (attribute == VertexAttribute.COLOUR) {
                    writeElement(buffer, slot, offset, (byte) 4, (byte) 0, (byte) 10, (byte) 0);
                }
                else if (attribute == VertexAttribute.ATTRIBUTE_3) {
                    byte index = nextIndex;
                    nextIndex++;
                    writeElement(buffer, slot, offset, (byte) 0, (byte) 0, (byte) 5, index);
                }
                else if (attribute == VertexAttribute.TEXCOORD) {
                    byte index = nextIndex;
                    nextIndex++;
                    writeElement(buffer, slot, offset, (byte) 1, (byte) 0, (byte) 5, index);
                }
                else if (attribute == VertexAttribute.ATTRIBUTE_5) {
                    byte index = nextIndex;
                    nextIndex++;
                    writeElement(buffer, slot, offset, (byte) 2, (byte) 0, (byte) 5, index);
                }
                else if (attribute == VertexAttribute.ATTRIBUTE_6) {
                    byte index = nextIndex;
                    nextIndex++;
                    writeElement(buffer, slot, offset, (byte) 3, (byte) 0, (byte) 5, index);
                }
                // Advances even for attributes that wrote no element, so later elements keep their
                // byte position; strides of 12 and 12 give offsets 0 and 12.
                offset += attribute.stride;
            }
        }
        // End-of-declaration marker
        writeElement(buffer, (short) 255, (short) 0, (byte) 17, (byte) 0, (byte) 0, (byte) 0);
        // The elements written above are read from owner.scratchBufferAddress, so that address
        // must refer to the same memory as scratchBuffer.
        handle = IDirect3DDevice.CreateVertexDeclaration(this.owner.device, this.owner.scratchBufferAddress);
        // Pairs with unregisterResource in dispose and destroy.
        this.owner.registerResource(this);
    }

    @Override
    public void destroy() {
        if (handle != 0L) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        owner.unregisterResource(this);
    }

    /**
     * Each element is 8 bytes: two shorts for slot and offset, then four single bytes.
     */
    void writeElement(ByteBuffer buffer, short slot, short offset, byte type, byte method, byte usage, byte usageIndex) {
        buffer.putShort(slot);
        buffer.putShort(offset);
        buffer.put(type);
        buffer.put(method);
        buffer.put(usage);
        buffer.put(usageIndex);
    }

    void resetDeclaration() {
        releaseDeclaration();
    }

    /**
     * Same 8-byte layout as writeElement.
     */
    void writeElementCopy(ByteBuffer buffer, short slot, short offset, byte type, byte method, byte usage, byte usageIndex) {
        buffer.putShort(slot);
        buffer.putShort(offset);
        buffer.put(type);
        buffer.put(method);
        buffer.put(usage);
        buffer.put(usageIndex);
    }

    void writeElementAlt(ByteBuffer buffer, short slot, short offset, byte type, byte method, byte usage, byte usageIndex) {
        buffer.putShort(slot);
        buffer.putShort(offset);
        buffer.put(type);
        buffer.put(method);
        buffer.put(usage);
        buffer.put(usageIndex);
    }

    void releaseHandleLater() {
        if (handle != 0L) {
            owner.addPendingSurface(handle);
            handle = 0L;
        }
    }

    void releaseHandleNow() {
        if (handle != 0L) {
            owner.addPendingSurface(handle);
            handle = 0L;
        }
    }

    @Override
    public void finalize() {
        // Queues any remaining handle through releaseDeclaration rather than releasing it on the
        // finalizer thread.
        releaseDeclaration();
    }

    void recycleDeclaration() {
        releaseDeclaration();
    }

    void releaseHandleDeferred() {
        if (handle != 0L) {
            owner.addPendingSurface(handle);
            handle = 0L;
        }
    }

    void releaseHandleQuietly() {
        if (handle != 0L) {
            owner.addPendingSurface(handle);
            handle = 0L;
        }
    }
}
