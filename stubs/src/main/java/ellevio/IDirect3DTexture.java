package ellevio;

/**
 * Stand-in for the Direct3D binding's texture calls; with no device they fail.
 */
public class IDirect3DTexture {
    public static long GetSurfaceLevel(long texture, int level) { return 0L; }
    public static int Upload(long texture, int level, int x, int y, int width, int height, int pitch, int flags, long source) { return IUnknown.E_FAIL; }
    public static int Download(long texture, int level, int x, int y, int width, int height, int pitch, int flags, long dest) { return IUnknown.E_FAIL; }
}
