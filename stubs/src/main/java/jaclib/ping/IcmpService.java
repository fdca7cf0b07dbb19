package jaclib.ping;

/**
 * Stand-in for the native ICMP service, which reports to its subclass through the callbacks
 * below. Java has no raw ICMP, so the service is never available and never reports.
 */
public abstract class IcmpService {

    public static boolean available() {
        return false;
    }

    public void quit() {
    }

    protected abstract void notify(int status);

    protected abstract void notify(int first, int second, int third);

    protected abstract void x(int status);

    protected abstract void u(int first, int second, int third);

    protected abstract void h(int first, int second, int third);

    protected abstract void i(int first, int second, int third);
}
