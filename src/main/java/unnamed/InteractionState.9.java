/*
 * Groups shared static state with an action-code test and a routine that stores a newly built
 * Descriptor in another class's static field.
 */
package unnamed;

public class InteractionState
{
    public static final int MODE_ACTIVE        = 7;
    static CameraHeight     activeSession;
    static NodeMap          activeStream;
    static final int        MAX_MENU_DEPTH_CHECK = 514;
    static final int        LINE_HEIGHT          = 31;

    static boolean isInventoryActionType(int i)
    {
        // True for codes 44 through 53 inclusive and for 15; any other value gives false.
        return 44 == i || 45 == i || 46 == i || i == 47 || 48 == i || 49 == i || 50 == i || 51 == i || 52 == i || i == 53 || i == 15;
    }

    static void initLocalPlayer()
    {
        // Each call overwrites any earlier sessionSeed with a new Descriptor.
        HandshakeCodec.sessionSeed = new Descriptor(ClientConfig2.labels.lookup(Constants.menuLabelKey, 1103063337),"", (client.menuEntryParam * 380519253),1006,-1,0L,0,0,true, false,0L,true);
    }

}
