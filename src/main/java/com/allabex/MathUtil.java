package com.allabex;

public class MathUtil extends DualNode {
	
	AnimatedSceneEntity entity;

	public MathUtil(AnimatedSceneEntity entity) {
		super();
		try {
			this.entity = entity;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("arf.<init>(").append(')').toString());
		}
	}

	/**
	 * Returns the bit length of i: 0 gives 0, 1 gives 1, 4 gives 3, 255 gives 8 and 0x10000 gives
	 * 17. The high half is tested first with an unsigned shift, so any negative i returns 32.
	 */
	public static int log2(int i, int a) {
        try {
            int shift = 0;
            if (i < 0 || 0x10000 <= i) {
                i >>>= 16;
                shift += 16;
            }
            if (i >= 256) {
                i >>>= 8;
                shift += 8;
            }
            if (i >= 16) {
                i >>>= 4;
                shift += 4;
            }
            if (i >= 4) {
                i >>>= 2;
                shift += 2;
            }
            if (i >= 1) {
                i >>>= 1;
                shift++;
            }
            return i + shift;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception, new StringBuilder().append("arf.z(").append(')').toString());
        }
    }


}
