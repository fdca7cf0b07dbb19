package ellevio;

/**
 * Stand-in for the Direct3D binding's COM base. No Direct3D object is ever created here, so
 * every call that returns an HRESULT returns E_FAIL.
 */
public class IUnknown {
    /** The generic failed HRESULT; negative, as every failure is. */
    static final int E_FAIL = 0x80004005;

    public static int Release(long object) {
        return 0;
    }
}
