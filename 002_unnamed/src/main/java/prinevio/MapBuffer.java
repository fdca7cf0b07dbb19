/*
 * Subclasses NativeBuffer so both byte-array writes throw a RuntimeException while mapDepth is
 * zero, and otherwise defer to the superclass.
 */
package prinevio;

import jaclib.memory.NativeBuffer;

import unnamed.ErrorWrapper;

public class MapBuffer extends NativeBuffer {
    private int mapDepth;
    
    // Writes are refused while the map count is zero.
    @Override
    public void put(final byte[] data, final int sourceOffset, final int targetOffset, final int length) {
        // put catches every RuntimeException, its own refusal included, and rethrows it through
        // ErrorWrapper.wrap with a method label.
        try {
            if (0 == mapDepth * -1503227865) throw new RuntimeException();
            super.put(data, sourceOffset, targetOffset, length);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("prinevio/MapBuffer.u(").append(')').toString());
        }
    }
    
    @Override
    public void putBytes(final byte[] data, final int sourceOffset, final int targetOffset, final int length) {
        // The same check as put, but the bare RuntimeException escapes without being wrapped.
        if (0 == mapDepth * -1503227865) throw new RuntimeException();
        super.putBytes(data, sourceOffset, targetOffset, length);
    }
}
