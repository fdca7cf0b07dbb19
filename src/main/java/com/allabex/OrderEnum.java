/*
 * Defines three OrderEnum instances with ids 0 to 2, plus unrelated static helpers: a client
 * refresh handler, an empty handler, an angle computed from a matrix, and a byte-array copy that
 * returns null for null input.
 */
package com.allabex;

public class OrderEnum implements Identifiable {
    static OrderEnum ORDER_0 = new OrderEnum(0);
    static OrderEnum ORDER_1 = new OrderEnum(1);
    public static OrderEnum ORDER_2 = new OrderEnum(2);
    int value;

    static OrderEnum[] values() {
        return new OrderEnum[]{ORDER_1, ORDER_2, ORDER_0};
    }

    OrderEnum(int value) {
        this.value = 1528818475 * value;
    }
    
    @Override
    public int getId () {
		return value * -1886946429;
	}
    
    @Override
    public int getIndex() {
		return value * -1886946429;
	}

    static OrderEnum[] getSortedValues() {
        return new OrderEnum[]{ORDER_1, ORDER_2, ORDER_0};
    }
    
    static OrderEnum[] getOrderedValues() {
        return new OrderEnum[]{ORDER_1, ORDER_2, ORDER_0};
    }
    
    static final void runClientAction(ScriptState consumer, int dummy) {
        if (client.aBool11461) {
            TwitchHolder.instance.refresh(-760680561);
        }
    }

    
    static final void runNoOp(ScriptState consumer, int dummy) {
    
    }

    /**
     * Transforms the unit z vector by m and measures its direction in the x-y plane, mapping a
     * full turn to 0..16383; for example, a result along +y gives atan2 = PI/2, so the value is
     * 16384 * 0.25 = 4096.
     */
    public static int getAngle(Matrix4 m, byte dummy) {
        Vector3 v = Vector3.obtain(0.0F, 0.0F, 1.0F);
        v.transform(m);
        double a = Math.atan2(v.y, v.x);
        // The pooled vector goes back to its pool once its components have been read.
        v.release();
        // atan2 returns values in -PI..PI, and adding 2*PI moves negative angles into PI..2*PI so
        // that the scaled result is never negative.
        if (a < 0.0) {
            a = Math.PI + (Math.PI + a);
        }
        // The mask keeps 14 bits, so an angle of exactly 2*PI gives 16384 and wraps to 0.
        return (int) (16384.0 * (a / (Math.PI * 2.0))) & 0x3fff;
    }

    public static byte[] copyBytes(byte[] bytes, int dummy) {
        if (null == bytes) {
            return null;
        }
        byte[] copy = new byte[bytes.length];
        System.arraycopy(bytes, 0, copy, 0, bytes.length);
        return copy;
    }

}
