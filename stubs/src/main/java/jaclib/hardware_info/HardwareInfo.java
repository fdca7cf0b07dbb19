package jaclib.hardware_info;

/**
 * Stand-in for the native hardware probe. Java cannot read the CPU's count, speed and cores
 * apart, run CPUID or ask DxDiag, so every probe reports nothing (null).
 */
public class HardwareInfo {

    public static int[] getCPUInfo() {
        return null;
    }

    public static int[] getRawCPUInfo() {
        return null;
    }

    public static String[][] getDXDiagDisplayDevicesProps() {
        return null;
    }

    public static String[] getDXDiagSystemProps() {
        return null;
    }
}
