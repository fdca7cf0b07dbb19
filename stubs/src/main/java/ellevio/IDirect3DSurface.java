package ellevio;

/**
 * Stand-in for the Direct3D binding's surface calls; with no device they fail.
 */
public class IDirect3DSurface {
    public static int Download(long surface, int x, int y, int width, int height, int pitch, int flags, long dest) { return IUnknown.E_FAIL; }
}
