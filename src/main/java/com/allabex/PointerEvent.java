/*
 * Pooled record of one pointer event: an x and y position, a type code, a plane value and a
 * timestamp. Several accessors translate the type code into a button number or a phase. obtain
 * takes an instance from the shared static pool when the counter Cursor.index is non-zero,
 * otherwise allocates one, and then fills every field. readFlag, readFlagAlt and skipBytes push
 * the instance back while the pool has room. initPool, resetPool and createPool size the pool and
 * set its capacity in ActorSayEffect.instanceCount. Each field is written through one multiplier
 * and read through another, so every read and write must keep those pairs.
 */
package com.allabex;

import java.awt.Point;

public class PointerEvent extends PacketReader {
    /**
     * Type codes used by the switches below. 160 to 174 plus 672 and 674 form the group tested by
     * isLowRangeType. In the button and phase mappings, each code from 512 to 525 maps like the
     * code 352 lower, e.g. 514 like 162.
     */
    static final int TYPE_174;
    int             plane;
    static final int TYPE_162;
    static final int TYPE_163;
    static final int TYPE_164;
    static final int TYPE_165;
    static final int TYPE_672;
    static final int TYPE_160;
    static final int TYPE_161;
    static final int TYPE_167;
    static final int TYPE_169;
    static final int TYPE_171;
    static final int TYPE_172;
    static final int TYPE_517;
    int y;
    static final int TYPE_512;
    static final int TYPE_513;
    static final int TYPE_514;
    static final int TYPE_515;
    static final int TYPE_516;
    static final int TYPE_166;
    static final int TYPE_518;
    static final int TYPE_168;
    static final int TYPE_520;
    static final int TYPE_521;
    static final int TYPE_522;
    static final int TYPE_525;
    static final int TYPE_173;
    static final int TYPE_674;
    /**
     * Shared stack of recycled events. It is also the lock for every push and pop. The slots below
     * the decoded Cursor.index hold reusable events.
     */
    static PointerEvent[]     pool;
    /**
     * Stored by obtain through 1170361231 and read through -768576657 by every switch below.
     */
    int type;
    static final int TYPE_170;
    /**
     * Set once in obtain from SyncedClock.currentTimeMillisSyncedAlt and read back by the long
     * accessors.
     */
    long timestamp;
    int x;
    static final int TYPE_519;
    
    static {
        // Starts with no slots; one of the sizing methods replaces the array with one of the
        // requested length.
        PointerEvent.pool = (PointerEvent[]) new PointerEvent[0];
        TYPE_512 = 512;
        TYPE_513 = 513;
        TYPE_514 = 514;
        TYPE_515 = 515;
        TYPE_516 = 516;
        TYPE_517 = 517;
        TYPE_518 = 518;
        TYPE_519 = 519;
        TYPE_520 = 520;
        TYPE_521 = 521;
        TYPE_522 = 522;
        TYPE_525 = 525;
        TYPE_160 = 160;
        TYPE_161 = 161;
        TYPE_162 = 162;
        TYPE_163 = 163;
        TYPE_164 = 164;
        TYPE_165 = 165;
        TYPE_166 = 166;
        TYPE_167 = 167;
        TYPE_168 = 168;
        TYPE_169 = 169;
        TYPE_170 = 170;
        TYPE_171 = 171;
        TYPE_172 = 172;
        TYPE_173 = 173;
        TYPE_174 = 174;
        TYPE_672 = 672;
        TYPE_674 = 674;
    }
    
    // Returns this event to the pool unless the pool is full.
    @Override
    public void readFlag() {
        synchronized (PointerEvent.pool) {
            // The pool counts as full one slot early: a push happens only while the decoded index
            // is below the capacity minus one. With a capacity of 4, at most 3 events are held.
            // Past that, the event is simply not kept.
            if (Cursor.index * 1105993083 < (ActorSayEffect.instanceCount * -747301809 - 1)) {
                // Advances the counter one step and stores into the slot just below the new count.
                PointerEvent.pool[(Cursor.index += 181746099) * 1105993083 - 1] = this;
            }
        }
    }
    
    public int getType() {
        // Gives back the type code exactly as it was passed to obtain.
        return this.type * -768576657;
    }
    
    /**
     * The byte argument is unused; returns the plane value passed to obtain as n.
     */
    public int getPlaneId(final byte b) {
        try {
            return this.plane * 247890081;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "asg.ae(" + ')');
        }
    }
    
    @Override
    public int getX() {
        return this.x * 943999761;
    }
    
    /**
     * True for 160 to 174 and for 672 and 674. Every code from 512 to 525, e.g. 513, gives false,
     * as does any unknown code.
     */
    public boolean isLowRangeType(final int n) {
        try {
            switch (this.type * -768576657) {
                case 160:
                case 161:
                case 162:
                case 163:
                case 164:
                case 165:
                case 166:
                case 167:
                case 168:
                case 169:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 672:
                case 674: {
                    return true;
                }
                default: {
                    return false;
                }
            }
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "asg.av(" + ')');
        }
    }
    
    /**
     * Subtracts the point from the stored coordinates without reading them back. Each offset is
     * scaled by the same multiplier obtain uses to store x and y, so the subtraction works in the
     * stored form.
     */
    public void translate(final Point point) {
        this.x -= point.x * 39716337;
        this.y -= point.y * -1054743437;
    }
    
    @Override
    public long readLong() {
        return this.timestamp * -6115204218505253899L;
    }
    
    /**
     * Same subtraction as translate, with failures wrapped; the int argument is unused.
     */
    public void offsetBy(final Point point, final int n) {
        try {
        	this.x -= point.x * 39716337;
        	this.y -= point.y * -1054743437;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "asg.au(" + ')');
        }
    }
    
    @Override
    public long readLongSized(final byte b) {
        try {
            // Returns the event's timestamp; the byte argument is unused.
            return this.timestamp * -6115204218505253899L;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "asg.e(" + ')');
        }
    }
    
    @Override
    public int readIntSized(final byte b) {
        try {
            // Same mapping as getButton and getMouseButton. For example, 162 or 514 give 3, 170 or
            // 522 give 6, and codes outside the list, such as 171 or 672, give -2.
            switch (this.type * -768576657) {
                case 160:
                case 512: {
                    return -1;
                }
                case 161:
                case 163:
                case 513:
                case 515: {
                    return 0;
                }
                case 162:
                case 514: {
                    return 3;
                }
                case 164:
                case 166:
                case 516:
                case 518: {
                    return 2;
                }
                case 165:
                case 517: {
                    return 5;
                }
                case 167:
                case 169:
                case 519:
                case 521: {
                    return 1;
                }
                case 168:
                case 520: {
                    return 4;
                }
                case 170:
                case 522: {
                    return 6;
                }
                default: {
                    return -2;
                }
            }
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "asg.i(" + ')');
        }
    }
    
    @Override
    public int readBits(final int n) {
        try {
            // Returns the y coordinate; the int argument is unused.
            return this.y * -43949893;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "asg.x(" + ')');
        }
    }
    
    @Override
    public int getButton() {
        // 160 and 512 give -1. Codes with no case, including 171 to 174, 525, 672 and 674, fall to
        // -2.
        switch (this.type * -768576657) {
            case 160:
            case 512: {
                return -1;
            }
            case 161:
            case 163:
            case 513:
            case 515: {
                return 0;
            }
            case 162:
            case 514: {
                return 3;
            }
            case 164:
            case 166:
            case 516:
            case 518: {
                return 2;
            }
            case 165:
            case 517: {
                return 5;
            }
            case 167:
            case 169:
            case 519:
            case 521: {
                return 1;
            }
            case 168:
            case 520: {
                return 4;
            }
            case 170:
            case 522: {
                return 6;
            }
            default: {
                return -2;
            }
        }
    }
    
    @Override
    public void skipBytes(final byte b) {
        try {
            // Same guarded push as readFlag, with failures wrapped; the byte argument is unused.
            synchronized (PointerEvent.pool) {
                if (Cursor.index * 1105993083 < (ActorSayEffect.instanceCount * -747301809 - 1)) {
                    PointerEvent.pool[(Cursor.index += 181746099) * 1105993083 - 1] = this;
                }
            }
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "asg.s(" + ')');
        }
    }
    
    @Override
    public int getPointerX() {
        return this.x * 943999761;
    }
    
    /**
     * Replaces the pool with n empty slots and records n as its capacity. Zeroing Cursor.index
     * drops any events pooled before. With n of 0 or 1, no event is ever pushed back, since a push
     * needs the index below n minus one. A negative n makes the array allocation throw
     * NegativeArraySizeException.
     */
    public static void initPool(final int n) {
        ActorSayEffect.instanceCount = -500596049 * n;
        PointerEvent.pool = (PointerEvent[]) new PointerEvent[n];
        Cursor.index = 0;
    }
    
    @Override
    public int getY() {
        return this.y * -43949893;
    }
    
    @Override
    public int getPhase() {
        // Returns 0 for 160 and 512. Returns 2 for 163, 166, 169 and 173 and their counterparts
        // 515, 518, 521 and 525. Every other code, including unknown ones such as 999, returns 1.
        switch (this.type * -768576657) {
            case 160:
            case 512: {
                return 0;
            }
            case 163:
            case 166:
            case 169:
            case 173:
            case 515:
            case 518:
            case 521:
            case 525: {
                return 2;
            }
            default: {
                return 1;
            }
        }
    }
    
    @Override
    public void readFlagAlt() {
        // Same guarded push back into the pool as readFlag.
        synchronized (PointerEvent.pool) {
            if (Cursor.index * 1105993083 < (ActorSayEffect.instanceCount * -747301809 - 1)) {
                PointerEvent.pool[(Cursor.index += 181746099) * 1105993083 - 1] = this;
            }
        }
    }
    
    @Override
    public int getMouseButton() {
        // Identical table to getButton; e.g. 167, 169, 519 and 521 all give 1.
        switch (this.type * -768576657) {
            case 160:
            case 512: {
                return -1;
            }
            case 161:
            case 163:
            case 513:
            case 515: {
                return 0;
            }
            case 162:
            case 514: {
                return 3;
            }
            case 164:
            case 166:
            case 516:
            case 518: {
                return 2;
            }
            case 165:
            case 517: {
                return 5;
            }
            case 167:
            case 169:
            case 519:
            case 521: {
                return 1;
            }
            case 168:
            case 520: {
                return 4;
            }
            case 170:
            case 522: {
                return 6;
            }
            default: {
                return -2;
            }
        }
    }
    
    @Override
    public long readLongAlt() {
        return this.timestamp * -6115204218505253899L;
    }
    
    /**
     * Package-private, so outside code gets events through obtain, which fills the fields this
     * constructor leaves at zero.
     */
    PointerEvent() {
        super();
    }
    
    @Override
    public long readLongWide() {
        return this.timestamp * -6115204218505253899L;
    }
    
    @Override
    public long readLongSecond() {
        return this.timestamp * -6115204218505253899L;
    }
    
    @Override
    public int readByteSized(final byte b) {
        try {
            // Same table as getPhase; the byte argument is unused.
            switch (this.type * -768576657) {
                case 160:
                case 512: {
                    return 0;
                }
                case 163:
                case 166:
                case 169:
                case 173:
                case 515:
                case 518:
                case 521:
                case 525: {
                    return 2;
                }
                default: {
                    return 1;
                }
            }
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "asg.h(" + ')');
        }
    }
    
    /**
     * Identical to initPool: resizes, resets capacity and empties the pool.
     */
    public static void resetPool(final int n) {
        ActorSayEffect.instanceCount = -500596049 * n;
        PointerEvent.pool = (PointerEvent[]) new PointerEvent[n];
        Cursor.index = 0;
    }
    
    /**
     * Identical to initPool as well.
     */
    public static void createPool(final int n) {
        ActorSayEffect.instanceCount = -500596049 * n;
        PointerEvent.pool = (PointerEvent[]) new PointerEvent[n];
        Cursor.index = 0;
    }
    
    // Reuses a pooled instance when one is available.
    public static PointerEvent obtain(final int x, final int y, final int type, final int n) {
        synchronized (PointerEvent.pool) {
            PointerEvent event;
            // A decoded count of zero means nothing is pooled, so a fresh event is allocated.
            if (1105993083 * Cursor.index == 0) {
                event = new PointerEvent();
            } else {
                // Pops by moving the counter down one step first and then reading the slot at the
                // new count, the mirror of the push. The slot is left holding its reference.
                event = PointerEvent.pool[(Cursor.index -= 181746099) * 1105993083];
            }
            // Every field is overwritten, so nothing from a recycled event's earlier use carries
            // over; n becomes the plane value.
            event.x = 39716337 * x;
            event.y = -1054743437 * y;
            event.type = 1170361231 * type;
            event.plane = 137061217 * n;
            event.timestamp = SyncedClock.currentTimeMillisSyncedAlt(-2077870617) * -8476070722274531235L;
            return event;
        }
    }
    
    public int getPlane() {
        // Same value as getPlaneId, getPlaneIndex and getPlaneNumber.
        return this.plane * 247890081;
    }
    
    public int getPlaneIndex() {
        return this.plane * 247890081;
    }
    
    public int getPlaneNumber() {
        return this.plane * 247890081;
    }
    
    @Override
    public int readShortSized(final byte b) {
        try {
            // Returns the x coordinate; the byte argument is unused.
            return this.x * 943999761;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "asg.u(" + ')');
        }
    }
    
    public int getEventType(final int n) {
        try {
            // Same value as getType; the int argument is unused.
            return this.type * -768576657;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "asg.ai(" + ')');
        }
    }
}
