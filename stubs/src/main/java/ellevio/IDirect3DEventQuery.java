package ellevio;

/**
 * Stand-in for the Direct3D binding's event query calls; with no device they fail.
 */
public class IDirect3DEventQuery {
    public static int Issue(long query) { return IUnknown.E_FAIL; }
    public static int IsSignaled(long query) { return IUnknown.E_FAIL; }
}
