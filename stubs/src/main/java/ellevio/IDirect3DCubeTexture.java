package ellevio;

/**
 * Stand-in for the Direct3D binding's cube texture calls; with no device they fail.
 */
public class IDirect3DCubeTexture {
    public static int Upload(long texture, int face, int level, int x, int y, int width, int height, int rowPitch, int flags, long source) { return IUnknown.E_FAIL; }
}
