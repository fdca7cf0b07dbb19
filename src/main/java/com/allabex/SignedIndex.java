/*
 * Parses an index buffer that holds fixed-size records followed by a signature. It checks the
 * signature against a digest of the preceding bytes, and only then decodes each record into a
 * PackedEntry. The file also holds a quicksort over a key array and two parallel value arrays, one
 * script-stack operation, and a routine that draws labels for timed scene entries while dropping
 * the expired ones.
 */
package com.allabex;

import java.math.BigInteger;

public class SignedIndex {
    PackedEntry[] entries;

    SignedIndex(Buffer buf, BigInteger clientExponent, BigInteger clientModulus) {
        buf.position = -791366697;
        int recordCount = buf.getUByte(889398216);
        // Skips over all the records, so every byte from here to the end of the buffer is treated
        // as the signature.
        buf.position += (223034736 * recordCount);
        byte[] signature = new byte[buf.buffer.length - 512274307 * buf.position];
        buf.getBytesB(signature, 0, signature.length, -160963188);

        byte[] decodedSignature;

        // When both key parts are given, the signature is raised to the exponent modulo the
        // modulus. If either part is null, the raw bytes are compared instead.
        if (clientExponent != null && clientModulus != null)
            decodedSignature = new BigInteger(signature).modPow(clientExponent, clientModulus).toByteArray();
        else
            decodedSignature = signature;

        // Exactly 65 bytes are accepted: one leading byte followed by the 64 digest bytes compared
        // below.
        if (decodedSignature.length != 65)
            throw new RuntimeException();

        // The decoded signature must match the digest of everything before it
        byte[] digest = NodeTable.hashBytes(buf.buffer, 5, 512274307 * buf.position - signature.length - 5, 2025150687);
        for (int i = 0; i < 64; ++i) {
            // Any mismatched byte throws before a single record is decoded.
            if (digest[i] != decodedSignature[1 + i]) throw new RuntimeException();
        }
        this.entries = new PackedEntry[(recordCount)];
        for (int j = 0; j < recordCount; j++) {
            // Each record is located from its index and record size rather than by reading on. A
            // record is four ints followed by a 64-byte hash.
            buf.position = 768346882 + j * 223034736;
            int slot = buf.getIntReversed((byte) 45);
            int size = buf.getIntReversed((byte) -10);
            int unpackedSz = buf.getIntReversed((byte) -42);
            int z = buf.getIntReversed((byte) -5);
            byte[] hash = new byte[64];
            buf.getBytesB(hash, 0, 64, -65216104);
            // The argument order differs from the read order: the unpacked size becomes flags and
            // the size becomes extra.
            this.entries[j] = new PackedEntry(slot, unpackedSz, size, z, hash);
        }
    }

    /**
     * Sorts the inclusive range left..right of keys in place and applies every swap to both value
     * arrays too, so each key stays with its two values. The middle element is used as pivot and
     * is moved to the right end first.
     */
    static void sortParallelByKey(int[] keys, float[] valuesA, float[] valuesB,
                            int left, int right, int dummy) {
        if (left < right) {
            int mid = (left + right) / 2;
            int storeIdx = left;
            int tempKey = keys[mid];
            keys[mid] = keys[right];
            keys[right] = tempKey;
            float tempA = valuesA[mid];
            valuesA[mid] = valuesA[right];
            valuesA[right] = tempA;
            float tempB = valuesB[mid];
            valuesB[mid] = valuesB[right];
            valuesB[right] = tempB;
            // Keys equal to the pivot go left only at odd indices, which splits runs of equal keys
            // across both sides. For pivot 7, key 7 at i = 3 moves left (7 < 8), while at i = 4 it
            // stays (7 < 7 is false). With a pivot of Integer.MAX_VALUE the offset is 0, so the +
            // 1 cannot overflow.
            int pivotOffset = tempKey == Integer.MAX_VALUE ? 0 : 1;
            for (int i = left; i < right; i++) {
                if (keys[i] < tempKey + (i & pivotOffset)) {
                    int swapKey = keys[i];
                    keys[i] = keys[storeIdx];
                    keys[storeIdx] = swapKey;
                    float swapA = valuesA[i];
                    valuesA[i] = valuesA[storeIdx];
                    valuesA[storeIdx] = swapA;
                    float swapB = valuesB[i];
                    valuesB[i] = valuesB[storeIdx];
                    valuesB[storeIdx] = swapB;
                    storeIdx++;
                }
            }
            // The pivot is moved from the right end into storeIdx, which places it between the two
            // partitions before each side is sorted on its own.
            keys[right] = keys[storeIdx];
            keys[storeIdx] = tempKey;
            valuesA[right] = valuesA[storeIdx];
            valuesA[storeIdx] = tempA;
            valuesB[right] = valuesB[storeIdx];
            valuesB[storeIdx] = tempB;
            sortParallelByKey(keys, valuesA, valuesB, left, storeIdx - 1, 175406901);
            sortParallelByKey(keys, valuesA, valuesB, 1 + storeIdx, right, 175406901);
        }
    }

    static final void pushDistanceCheck(ScriptState state, int dummy) {
        // Reads two values below the adjusted stack size, the first as z and the second as x, then
        // pushes getArrayEntry's result for them.
        state.intStackSize -= -1148573574;
        int z = state.intStack[state.intStackSize * -177921259];
        int x = state.intStack[-177921259 * state.intStackSize + 1];
        int distance = ComponentKind.getArrayEntry(z, x, false, -624876636);
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = distance;
    }

    static final void drawAreaLabels(int cx, int cy, int unused1, int unused2,
                                     int unused3, int unused4, byte dummy) {
        for (ZoneEntry sceneobjectmarkerentry = (ZoneEntry) client.sceneList.popTailWithCursor((byte) 0);
             null != sceneobjectmarkerentry; sceneobjectmarkerentry = (ZoneEntry) client.sceneList.nextCursor((short) -10952)) {
            // An entry whose scaled sizeW cycle has been reached is unlinked while the list is
            // being walked. Any other entry is projected to the screen and has its label drawn.
            if (client.gameCycle >= sceneobjectmarkerentry.sizeW * 947793299)
                sceneobjectmarkerentry.unlinkWithArg(489510131);
            else {
                ModelCache3.projectToScreen
                        (-190458189 * sceneobjectmarkerentry.originX, 256 + (sceneobjectmarkerentry.flags * 172601209 << 9),
                                256 + (sceneobjectmarkerentry.typeId * -776821437 << 9), 0,
                                sceneobjectmarkerentry.originY * -993089514, false, false, -177921259);
                // The label is drawn at screenCoords offset by cx and cy. OR-ing in 0xff000000
                // forces the colour's top byte to full.
                SceneSettings.fontA.drawText
                        (sceneobjectmarkerentry.label, (int) (cx + client.screenCoords[0]),
                                (int) (cy + client.screenCoords[1]), (0xff000000
                                        | (879739229 * sceneobjectmarkerentry.sizeH)), 0,
                                1496010145);
            }
        }
    }
}
