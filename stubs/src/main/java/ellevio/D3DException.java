package ellevio;

/**
 * Stand-in for the Direct3D binding's exception for a failed call.
 */
public class D3DException extends RuntimeException {
    public D3DException(String message) {
        super(message);
    }
}
