package ellevio;

/**
 * Stand-in for the Direct3D binding's adapter description.
 */
public class D3DADAPTER_IDENTIFIER {
    public String Description;
    public long DriverVersion;
    public int VendorID;
}
