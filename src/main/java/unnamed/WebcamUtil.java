/*
 * Holds static lookups: finding a webcam device by name in RenderFlags2.webcamDevices, and listing
 * the FlagWriter slots in a fresh array. The class also declares plain integer constants, and it
 * cannot be instantiated.
 */
package unnamed;

import com.allabex.twitchtv.TwitchWebcamDevice;

public class WebcamUtil {
    public static final int VALUE_52 = 52;
    public static final int VALUE_MINUS_3 = -3;
    public static final int VALUE_7 = 7;
    public static final int VALUE_MINUS_5 = -5;
    public static final int VALUE_21 = 21;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_6 = 6;
    public static final int VALUE_49 = 49;
    public static final int VALUE_MINUS_4 = -4;
    public static final int VALUE_15 = 15;
    public static final int VALUE_45 = 45;
    public static final int VALUE_MINUS_2 = -2;
    public static final int VALUE_29 = 29;
    public static final int VALUE_35 = 35;
    public static final int VALUE_42 = 42;
    public static final int VALUE_23 = 23;
    public static final int VALUE_48 = 48;
    public static final int VALUE_1 = 1;
    public static final int VALUE_9 = 9;
    public static final int VALUE_53 = 53;

    /**
     * Construction always fails, because the Error passes the RuntimeException handler uncaught.
     */
    WebcamUtil() throws Throwable {
        try {
            throw new Error();
        }
        catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "sj.<init>(" + ')');
        }
    }

    /**
     * A null device array gives null. Otherwise a linear scan returns the first device whose x
     * equals s, so later devices with the same x are never returned, and it gives null when none
     * match. The int argument is unused.
     */
    public static TwitchWebcamDevice findWebcamByName(String s, int unused) {
        try {
            if (null == RenderFlags2.webcamDevices) {
                return null;
            }
            for (int i = 0; i < RenderFlags2.webcamDevices.length; ++i) {
                if (!RenderFlags2.webcamDevices[i].x.equals(s)) continue;
                return RenderFlags2.webcamDevices[i];
            }
            return null;
        }
        catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "sj.az(" + ')');
        }
    }

    public static FlagWriter[] getFlagWriters(int unused) {
        try {
            // A new array is built on each call, so a caller can change it without touching the
            // FlagWriter fields. Index i holds slot i, from slot0 to slot194, which makes 195
            // entries.
            return new FlagWriter[]{FlagWriter.slot0, FlagWriter.slot1, FlagWriter.slot2, FlagWriter.slot3, FlagWriter.slot4, FlagWriter.slot5, FlagWriter.slot6, FlagWriter.slot7, FlagWriter.slot8, FlagWriter.slot9, FlagWriter.slot10, FlagWriter.slot11, FlagWriter.slot12, FlagWriter.slot13, FlagWriter.slot14, FlagWriter.slot15, FlagWriter.slot16, FlagWriter.slot17, FlagWriter.slot18, FlagWriter.slot19, FlagWriter.slot20, FlagWriter.slot21, FlagWriter.slot22, FlagWriter.slot23, FlagWriter.slot24, FlagWriter.slot25, FlagWriter.slot26, FlagWriter.slot27, FlagWriter.slot28, FlagWriter.slot29, FlagWriter.slot30, FlagWriter.slot31, FlagWriter.slot32, FlagWriter.slot33, FlagWriter.slot34, FlagWriter.slot35, FlagWriter.slot36, FlagWriter.slot37, FlagWriter.slot38, FlagWriter.slot39, FlagWriter.slot40, FlagWriter.slot41, FlagWriter.slot42, FlagWriter.slot43, FlagWriter.slot44, FlagWriter.slot45, FlagWriter.slot46, FlagWriter.slot47, FlagWriter.slot48, FlagWriter.slot49, FlagWriter.slot50, FlagWriter.slot51, FlagWriter.slot52, FlagWriter.slot53, FlagWriter.slot54, FlagWriter.slot55, FlagWriter.slot56, FlagWriter.slot57, FlagWriter.slot58, FlagWriter.slot59, FlagWriter.slot60, FlagWriter.slot61, FlagWriter.slot62, FlagWriter.slot63, FlagWriter.slot64, FlagWriter.slot65, FlagWriter.slot66, FlagWriter.slot67, FlagWriter.slot68, FlagWriter.slot69, FlagWriter.slot70, FlagWriter.slot71, FlagWriter.slot72, FlagWriter.slot73, FlagWriter.slot74, FlagWriter.slot75, FlagWriter.slot76, FlagWriter.slot77, FlagWriter.slot78, FlagWriter.slot79, FlagWriter.slot80, FlagWriter.slot81, FlagWriter.slot82, FlagWriter.slot83, FlagWriter.slot84, FlagWriter.slot85, FlagWriter.slot86, FlagWriter.slot87, FlagWriter.slot88, FlagWriter.slot89, FlagWriter.slot90, FlagWriter.slot91, FlagWriter.slot92, FlagWriter.slot93, FlagWriter.slot94, FlagWriter.slot95, FlagWriter.slot96, FlagWriter.slot97, FlagWriter.slot98, FlagWriter.slot99, FlagWriter.slot100, FlagWriter.slot101, FlagWriter.slot102, FlagWriter.slot103, FlagWriter.slot104, FlagWriter.slot105, FlagWriter.slot106, FlagWriter.slot107, FlagWriter.slot108, FlagWriter.slot109, FlagWriter.slot110, FlagWriter.slot111, FlagWriter.slot112, FlagWriter.slot113, FlagWriter.slot114, FlagWriter.slot115, FlagWriter.slot116, FlagWriter.slot117, FlagWriter.slot118, FlagWriter.slot119, FlagWriter.slot120, FlagWriter.slot121, FlagWriter.slot122, FlagWriter.slot123, FlagWriter.slot124, FlagWriter.slot125, FlagWriter.slot126, FlagWriter.slot127, FlagWriter.slot128, FlagWriter.slot129, FlagWriter.slot130, FlagWriter.slot131, FlagWriter.slot132, FlagWriter.slot133, FlagWriter.slot134, FlagWriter.slot135, FlagWriter.slot136, FlagWriter.slot137, FlagWriter.slot138, FlagWriter.slot139, FlagWriter.slot140, FlagWriter.slot141, FlagWriter.slot142, FlagWriter.slot143, FlagWriter.slot144, FlagWriter.slot145, FlagWriter.slot146, FlagWriter.slot147, FlagWriter.slot148, FlagWriter.slot149, FlagWriter.slot150, FlagWriter.slot151, FlagWriter.slot152, FlagWriter.slot153, FlagWriter.slot154, FlagWriter.slot155, FlagWriter.slot156, FlagWriter.slot157, FlagWriter.slot158, FlagWriter.slot159, FlagWriter.slot160, FlagWriter.slot161, FlagWriter.slot162, FlagWriter.slot163, FlagWriter.slot164, FlagWriter.slot165, FlagWriter.slot166, FlagWriter.slot167, FlagWriter.slot168, FlagWriter.slot169, FlagWriter.slot170, FlagWriter.slot171, FlagWriter.slot172, FlagWriter.slot173, FlagWriter.slot174, FlagWriter.slot175, FlagWriter.slot176, FlagWriter.slot177, FlagWriter.slot178, FlagWriter.slot179, FlagWriter.slot180, FlagWriter.slot181, FlagWriter.slot182, FlagWriter.slot183, FlagWriter.slot184, FlagWriter.slot185, FlagWriter.slot186, FlagWriter.slot187, FlagWriter.slot188, FlagWriter.slot189, FlagWriter.slot190, FlagWriter.slot191, FlagWriter.slot192, FlagWriter.slot193, FlagWriter.slot194};
        }
        catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "sj.x(" + ')');
        }
    }
}
