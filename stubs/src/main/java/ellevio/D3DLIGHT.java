package ellevio;

/**
 * Stand-in for the Direct3D binding's light structure, held natively and reached by handle.
 * There is no device to light, so Create gives no handle and the setters do nothing.
 */
public class D3DLIGHT {
    public static long Create() { return 0L; }
    public static void Destroy(long light) {}
    public static void SetType(long light, int type) {}
    public static void SetDiffuse(long light, float red, float green, float blue, float alpha) {}
    public static void SetAmbient(long light, float red, float green, float blue, float alpha) {}
    public static void SetPosition(long light, float x, float y, float z) {}
    public static void SetDirection(long light, float x, float y, float z) {}
    public static void SetRange(long light, float range) {}
    public static void SetAttenuation(long light, float constant, float linear, float quadratic) {}
}
