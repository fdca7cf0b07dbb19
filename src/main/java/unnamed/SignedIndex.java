/*
 * Parses a signed table of entries from a buffer and checks it before building any entry. The
 * trailing bytes form a signature, which is optionally passed through modular exponentiation, and
 * 64 of its bytes must equal a digest of the table. Only after that check passes are the per-entry
 * records read into ScriptOps7 objects. A three-array quicksort, a stack operation and a
 * label-drawing loop sit alongside as statics.
 */
package unnamed;

import java.math.BigInteger;

public class SignedIndex {

    ScriptOps7[] entries;

    SignedIndex(BufferReader buffer, BigInteger exponent, BigInteger modulus) {
        try {
            // The count byte is read at a fixed start, and skipping count entry-sized steps lands
            // on the signature, which runs to the end of data.
            buffer.position = -791366697;
            int count = buffer.readUnsignedByte(889398216);
            buffer.position += count * 223034736;
            byte[] signature = new byte[buffer.data.length - 512274307 * buffer.position];
            buffer.readBytes(signature, 0, signature.length, -160963188);
            byte[] decrypted;
            // With both exponent and modulus present, the signature is read as a big-endian
            // two's-complement number and raised to exponent mod modulus; if either is null, the
            // raw bytes are checked instead.
            if(exponent != null && modulus != null) {
                BigInteger value = new BigInteger(signature);
                decrypted = value.modPow(exponent, modulus).toByteArray();
            } else {
                decrypted = signature;
            }

            // toByteArray returns the minimal two's-complement form, so its length varies with the
            // value; only a 65-byte result passes, and its first byte is skipped in the comparison
            // below.
            if(decrypted.length != 65) {
                throw new RuntimeException();
            }

            // The decrypted signature must match the digest of the entry table
            byte[] hash = BucketTable.digest(buffer.data, 5, 512274307 * buffer.position - signature.length - 5, 2025150687);

            for(int i = 0; i < 64; ++i) {
                if(hash[i] != decrypted[1 + i]) {
                    throw new RuntimeException();
                }
            }

            // Any mismatch throws before entries is assigned, so a failed check builds no table at
            // all.
            this.entries = new ScriptOps7[count];

            for(int i = 0; i < count; ++i) {
                buffer.position = 768346882 + i * 223034736;
                // The ints are read as flags, limit, cursorPos, extra, while the constructor takes
                // flags, cursorPos, limit, so the argument order below is what puts each value in
                // its named field.
                int flags = buffer.readIntMixedB((byte) 45);
                int limit = buffer.readIntMixedB((byte) -10);
                int cursorPos = buffer.readIntMixedB((byte) -42);
                int extra = buffer.readIntMixedB((byte) -5);
                byte[] payload = new byte[64];
                buffer.readBytes(payload, 0, 64, -65216104);
                this.entries[i] = new ScriptOps7(flags, cursorPos, limit, extra, payload);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pd.<init>(" + ')');
        }
    }

    /**
     * Sorts keys between low and high inclusive and applies every swap to first and second as
     * well, so the three arrays stay aligned by index. The middle element is the pivot, parked at
     * high during the partition. For keys 3, 1, 2 over 0..2, pivot 1 moves to the end giving 3, 2,
     * 1; neither 3 nor 2 is below 1 + (k & 1), so store stays 0, and the pivot swap gives 1, 2, 3
     * before the recursion on the right part.
     */
    static void quickSortByKey(int[] keys, float[] first, float[] second, int low, int high, int dummy) {
        try {
            if(low < high) {
                int mid = (low + high) / 2;
                int store = low;
                int pivot = keys[mid];
                keys[mid] = keys[high];
                keys[high] = pivot;
                float pivotFirst = first[mid];
                first[mid] = first[high];
                first[high] = pivotFirst;
                float pivotSecond = second[mid];
                second[mid] = second[high];
                second[high] = pivotSecond;
                // An int never equals Long.MAX_VALUE, so tieBreak is 1. If pivot is
                // Integer.MAX_VALUE, pivot + 1 wraps to Integer.MIN_VALUE, so at odd k no key
                // moves left.
                int tieBreak = pivot == Long.MAX_VALUE?0:1;

                // Equal keys alternate sides by index parity
                for(int k = low; k < high; ++k) {
                    if(keys[k] < pivot + (k & tieBreak)) {
                        int key = keys[k];
                        keys[k] = keys[store];
                        keys[store] = key;
                        float valueFirst = first[k];
                        first[k] = first[store];
                        first[store] = valueFirst;
                        float valueSecond = second[k];
                        second[k] = second[store];
                        second[store] = valueSecond;
                        ++store;
                    }
                }

                keys[high] = keys[store];
                keys[store] = pivot;
                first[high] = first[store];
                first[store] = pivotFirst;
                second[high] = second[store];
                second[store] = pivotSecond;
                quickSortByKey(keys, first, second, low, store - 1, 175406901);
                quickSortByKey(keys, first, second, 1 + store, high, 175406901);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pd.j(" + ')');
        }
    }

    /**
     * Reads the operands at the adjusted pointer and the slot after it, then pushes the value
     * ValueKind.getValue returns for them.
     */
    static final void pushAddResult(ScriptState state, int dummy) {
        try {
            state.stackPointer -= -1148573574;
            int firstValue = state.intStack[state.stackPointer * -177921259];
            int secondValue = state.intStack[-177921259 * state.stackPointer + 1];
            state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = ValueKind.getValue(firstValue, secondValue, false, -624876636);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pd.ws(" + ')');
        }
    }

    static final void drawProjectiles(int offsetX, int offsetY, int viewX, int viewY, int viewWidth, int viewHeight, byte dummy) {
        try {
            // Walks client.actionList; an entry whose expiry tick clockTick has reached is expired
            // instead of drawn.
            for(ActionDispatcher entry = (ActionDispatcher)client.actionList.first((byte) 0); null != entry; entry = (ActionDispatcher)client.actionList.next((short) -10952)) {
                if(client.clockTick >= entry.argCount * 947793299) {
                    entry.expire(489510131);
                } else {
                    // Each scaled field is shifted left by 9 and offset by 256, so a value of 3
                    // maps to 1792.
                    int sceneX = 256 + (entry.lineNumber * 172601209 << 9);
                    int sceneY = 256 + (entry.scriptId * -776821437 << 9);
                    int height = 0;
                    ArtLoader.updateCameraOffset(-190458189 * entry.startTime, sceneX, sceneY, height, entry.priority * -993089514, false, false, -177921259);
                    // The label sits at the projected point plus the given offset. OR-ing with
                    // -16777216 sets the top eight bits of the colour.
                    ModelLoader2.mapRegion.drawText(entry.label, (int)(offsetX + client.projectedPoint[0]), (int)(offsetY + client.projectedPoint[1]), -16777216 | entry.flags * 879739229, 0, 1496010145);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, "pd.ig(" + ')');
        }
    }
}
