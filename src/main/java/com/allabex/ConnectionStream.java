/*
 * Defines the abstract byte-stream contract the program reads and writes through; open() builds
 * the one concrete implementation shown, a SocketStream over a Socket with a timeout. It also
 * carries two static helpers: encodeBase64 turns a byte range into padded Base64 text using
 * Base64.standardAlphabet, and loadArchive reads an archive file with getFile(0, id, …) and
 * decodes it into an ItemInfo through ClientApplet.decode. Each method with a try block catches
 * RuntimeException and rethrows it through TypeCode.wrapRuntimeException, tagged with a short
 * method label.
 */
package com.allabex;

import java.io.IOException;
import java.net.Socket;

public abstract class ConnectionStream {
    static ComponentNode activeRequest;

    public abstract int readByte(byte dummy) throws IOException;

    public abstract boolean isReady(int count, byte dummy) throws IOException;

    public abstract int available() throws IOException;

    public abstract int readBytes(byte[] buffer, int offset, int length, int dummy) throws IOException;

    public abstract void writeBytes(byte[] buffer, int offset, int length, int dummy) throws IOException;

    public abstract void writeByte(int value);

    public abstract boolean hasPendingData(int dummy) throws IOException;

    public abstract boolean isClosed(int dummy) throws IOException;

    public abstract void close();

    ConnectionStream() {
        try {
        } catch (RuntimeException ex) {
            // The tag passed here is what identifies this constructor in the wrapped exception.
            throw TypeCode.wrapRuntimeException(ex, "uc.<init>(" + ')');
        }

    }

    public abstract int readHeader() throws IOException;

    public abstract int readInto(byte[] buffer, int offset, int length) throws IOException;

    public abstract void writeFrom(byte[] buffer, int offset, int length) throws IOException;

    public abstract void flush();

    public abstract void reset();

    public abstract void setTimeout(int timeout);

    public abstract void discard();

    /**
     * The timeout is handed to SocketStream unchanged, and each call makes a new stream object for
     * the given socket.
     */
    public static ConnectionStream open(Socket socket, int timeout) throws IOException {
        return new SocketStream(socket, timeout);
    }

    static String encodeBase64(byte[] data, int offset, int length, int dummy) {
        try {
            // A zero length skips the loop and returns an empty string; bytes outside
            // offset..offset+length are never read.
            StringBuilder builder = new StringBuilder();

            // every three input bytes become four characters, padded with '='
            for (int pos = offset; pos < length + offset; pos += 3) {
                // Masking with 255 turns a signed byte into 0..255 so the shifts below never pull
                // in sign bits. For example, bytes 77, 97 and 110 give alphabet indices 19, 22, 5
                // and 46.
                int first = data[pos] & 255;
                builder.append(Base64.standardAlphabet[first >>> 2]);
                // True only when a second byte remains in the range; otherwise the final lone byte
                // yields two characters plus two '='.
                if (pos < offset + length - 1) {
                    int second = data[pos + 1] & 255;
                    builder.append(Base64.standardAlphabet[(first & 3) << 4 | second >>> 4]);
                    // With exactly two bytes left, the low four bits of the second byte fill the
                    // third character and a single '=' pads the group.
                    if (pos < offset + length - 2) {
                        int third = data[pos + 2] & 255;
                        builder.append(Base64.standardAlphabet[(second & 15) << 2 | third >>> 6]).append(Base64.standardAlphabet[third & 63]);
                    } else {
                        builder.append(Base64.standardAlphabet[(second & 15) << 2]).append('=');
                    }
                } else {
                    builder.append(Base64.standardAlphabet[(first & 3) << 4]).append('=').append('=');
                }
            }

            return builder.toString();
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "uc.i(" + ')');
        }
    }

    static ItemInfo loadArchive(Archive2 archive, int id, int dummy) {
        try {
            // The lookup id also goes to the decoder along with the file bytes.
            return ClientApplet.decode(new Buffer(archive.getFile(0, id, -1964533263)), id, (byte) 104);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "uc.g(" + ')');
        }
    }
}
