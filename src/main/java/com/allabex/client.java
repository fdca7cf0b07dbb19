package com.allabex;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

/**
 * The program's main class: the concrete game shell. It holds the client-wide state that the other
 * classes read as client.X, fills in the hooks of ClientConstants with the loading, login, tick and
 * drawing steps that the other classes hold, and starts the client in a window of its own.
 */
public final class client extends ClientConstants {

    public static boolean aBool11419;
    public static boolean aBool11461;
    public static String accountName;
    public static int accountType;
    public static int accountValue;
    public static int actionFlag;
    public static int actionType;
    public static String actionVerb;
    public static int actionX;
    public static int actionY;
    public static ComponentNode activeComponent;
    public static Object activeDialog;
    public static Object activeListName;
    public static Object activeLocation;
    public static Object activeOverlay;
    public static Object activeSession;
    public static NodeHashTable activeSounds;
    public static Object activeState;
    public static Player[] actors;
    public static boolean allowHidden;
    public static boolean allowRestricted;
    public static boolean alphabetDirty;
    public static int[] anglesToTarget;
    public static Object animatedNodes;
    public static boolean appletFlag;
    public static Object archiveConfig;
    public static boolean archivesReady;
    public static ResourceDecoder assetProvider;
    public static int attackCount;
    public static int[] attackerIds;
    public static EnumOption attackOptionMode;
    public static Object auxiliaryCache;
    public static boolean awaitingResponse;
    public static int baseHeight;
    public static String baseUrl;
    public static int baseWidth;
    public static Color[] borderColors;
    public static int[] boundMax1;
    public static int[] boundMin1;
    public static int[] boundMin2;
    public static int boundsBottom;
    public static int boundsLeft;
    public static FollowScript boundsProvider;
    public static int boundsRight;
    public static int boundsTop;
    public static int[] boundZero1;
    public static int[] boundZero2;
    public static boolean browserFlag;
    public static Object bufferedSender;
    public static Object buildType;
    public static boolean busy;
    public static int cacheCount;
    public static boolean cacheDirty;
    public static Object cacheRegistry;
    public static boolean cacheResetPending;
    public static ResourceDecoder cacheStore;
    public static Calendar calendar;
    public static int cameraAngle;
    public static boolean cameraChanged;
    public static ComponentNode cameraComponent;
    public static ShapeFactory cameraContext;
    public static boolean cameraDirty;
    public static int cameraDistance;
    public static int cameraDriftX;
    public static int cameraDriftY;
    public static int cameraFlags;
    public static int[] cameraFloats;
    public static int cameraHeightOffset;
    public static boolean cameraLocked;
    public static Matrix42 cameraMatrix;
    public static int cameraMode;
    public static boolean cameraMoved;
    public static int[][][] cameraPaths;
    public static int cameraPitch;
    public static long cameraPitchSpeed;
    public static boolean cameraResetPending;
    public static int cameraRoll;
    public static int[] cameraShakeAmplitude;
    public static double[] cameraShakeCycle;
    public static boolean[] cameraShakeEnabled;
    public static int[] cameraShakeJitter;
    public static double[] cameraShakeSpeed;
    public static int cameraSlotA;
    public static int cameraSlotB;
    public static int cameraSlotC;
    public static int cameraSlotD;
    public static int cameraSlotE;
    public static int cameraSlotF;
    public static int cameraTarget;
    public static boolean cameraTargetSet;
    public static int cameraTick;
    public static boolean cameraUpdated;
    public static int cameraX;
    public static int cameraYaw;
    public static float cameraYaw2;
    public static int cameraYaw3;
    public static long cameraYawSpeed;
    public static int cameraZ;
    public static float cameraZoom;
    public static boolean cameraZoomChanged;
    public static boolean cameraZoomReset;
    public static boolean canOpenBrowser;
    public static int canvasHeight;
    public static boolean canvasReady;
    public static int canvasState;
    public static int canvasWidth;
    public static int changedChannelCount;
    public static int[] changedChannels;
    public static int changedContainerCount;
    public static int[] changedContainers;
    public static int changedSettingCount;
    public static int[] changedSettings;
    public static String channelName;
    public static String channelOwner;
    public static int chatCounter;
    public static boolean chatDisabled;
    public static boolean chatRestricted;
    public static boolean chatRestrictionLifted;
    public static int chunkUpdateTick;
    public static boolean clampComponents;
    public static int clanChannelTick;
    public static ClanUtils[] clanMembers;
    public static int clanUpdateTick;
    public static int clickCycle;
    public static int clickedWidgetTicks;
    public static NodeRing2 clickEvents = new NodeRing2();
    public static int clickMarkerColor;
    public static int clickMarkerTimer;
    public static NodeRing clickRects = new NodeRing();
    public static int clickState;
    public static int clickTimestamp;
    public static int clickX;
    public static int clickY;
    public static ObjectCache clientCache;
    public static int clientCount;
    public static boolean clientFlag;
    public static boolean clientFlagA;
    public static boolean clientFlagB;
    public static boolean[] clientFlags;
    public static String clientId;
    public static long clientKey;
    public static Object clientName;
    public static int clientState;
    public static int clientStateA;
    public static int clientStateB;
    public static int clientTick;
    public static Object clientTimer;
    public static int[][][] collisionData;
    public static Color[] colorBorder;
    public static int[] colorBuffer;
    public static Color[] colorFill;
    public static int colorIndex;
    public static Color[] colorText;
    public static Object componentCache;
    public static boolean[] componentRedrawFlags;
    public static int conditionLevel;
    public static GameRelease config;
    public static int configGroupTick;
    public static Object configTable;
    public static boolean connectedFlag;
    public static int counter;
    public static int counter1;
    public static int counter10;
    public static int counter11;
    public static int counter12;
    public static int counter13;
    public static int counter14;
    public static int counter15;
    public static int counter2;
    public static int counter3;
    public static int counter4;
    public static int counter5;
    public static int counter6;
    public static int counter7;
    public static int counter8;
    public static int counter9;
    public static boolean counterDirty;
    public static boolean[] curFlags;
    public static int currentCursor;
    public static int currentCycle2;
    public static boolean[] currentFlags;
    public static int currentMode;
    public static StreamLoader currentSession;
    public static int cursorIndex;
    public static Object database;
    public static Object dataStore;
    public static boolean debugBounds;
    public static boolean debugGrid;
    public static boolean debugMode;
    public static boolean debugOverlay;
    public static int defaultCursor;
    public static int defaultEntryType;
    public static Object defaultFilter;
    public static int defaultTextColor;
    public static Object definitionLoader;
    public static Object definitions;
    public static boolean deselectOnEmptyClick;
    public static boolean dirty;
    public static boolean dirtyFlag;
    public static boolean[] dirtyFlags;
    public static int dirtyHeight;
    public static Rectangle[] dirtyRects;
    public static boolean[] dirtyTiles;
    public static int dirtyWidth;
    public static int dirtyX;
    public static int dirtyY;
    public static boolean displayFps;
    public static String displayName;
    public static int displayWidth;
    public static Object domainConfig;
    public static boolean dragActive;
    public static ComponentNode dragComponent;
    public static int dragCycle;
    public static boolean dragEnabled;
    public static Object draggedComponent;
    public static boolean dragMoved;
    public static boolean dragReady;
    public static boolean dragStarted;
    public static int dragStartX;
    public static int dragStartY;
    public static int dragTicks;
    public static Object dragWidget;
    public static int[] drawBounds;
    public static int drawCounter;
    public static boolean drawOutline;
    public static ComponentNode dropComponent;
    public static Object effectList;
    public static int endPathIndex;
    public static int endSpeed;
    public static boolean enforceMinimumSize;
    public static Object entityFilter;
    public static int[] entityIndices;
    public static EntityNode[] entityNodes;
    public static ObjectCache entityTable;
    public static ClanUtils[] entries = new ClanUtils[400];
    public static int entryCount;
    public static ResourceDecoder entryMapTarget;
    public static NodeRing entryNodes = new NodeRing();
    public static Object eventQueue;
    public static boolean extendedFriends;
    public static boolean extraFlag;
    public static String extraName;
    public static int fadeAlpha;
    public static int fadeBlue;
    public static int fadeEndCycle;
    public static int fadeGreen;
    public static int fadeRed;
    public static int fadeStartCycle;
    public static boolean featureEnabled;
    public static Color[] fillColors;
    public static boolean filterAll;
    public static boolean filterEnabled;
    public static boolean filterExempt;
    public static boolean flagA;
    public static boolean flagC;
    public static boolean flagD;
    public static boolean flagE;
    public static boolean flagF;
    public static boolean flagG;
    public static int[] flaggedIndices;
    public static boolean[] flags;
    public static boolean flagSet;
    public static Object focusedComponent;
    public static int focusedEntityIndex;
    public static ComponentNode focusedParent;
    public static Object fontArchiveId;
    public static int fontIndex;
    public static ResourceDecoder fontProvider;
    public static Object fontSource;
    public static int frameCount;
    public static int frameCounter;
    public static int frameCounter2;
    public static int frameRate;
    public static int frameSkips;
    public static int frameTick;
    public static int frameTime;
    public static PlayerSession[] friends;
    public static GameRelease game;
    public static int gameCycle;
    public static Object gameDetails;
    public static GameRelease gameRelease;
    public static boolean gameStarted;
    public static int gameState;
    public static ObjectCache glyphCache;
    public static boolean graphicsChanged;
    public static Object graphicsObjects;
    public static Object graphicsSettings;
    public static SceneChunkHeader[][] gridCells;
    public static Object groundCache;
    public static ObjectCache groundItems;
    public static int groundUpdateTick;
    public static Object groupTables;
    public static boolean groupTablesPending;
    public static int heightMax;
    public static int heightMin;
    public static boolean hiddenUseEnabled;
    public static Object highQueue;
    public static boolean hooksEnabled;
    public static boolean hoverChanged;
    public static ComponentNode hoverComponent;
    public static ComponentNode hoveredComponent;
    public static Object hoveredWidget;
    public static boolean hoverEnabled;
    public static ComponentNode hoverNode;
    public static int idleInputTicks;
    public static int idleTicks;
    public static boolean idListSent;
    public static Object[] ignoreList;
    public static ClanUtils[] ignores;
    public static Object imageCache;
    public static HashMap imageMap = new HashMap();
    public static boolean inputActive;
    public static boolean insideLoad;
    public static int[] intArrayA;
    public static int[] intArrayB;
    public static int[] intArrayC;
    public static int[] intArrayD;
    public static int[] intArrayE;
    public static BufferAccessor[] interactionTargets;
    public static boolean interactive;
    public static boolean interfaceEnabled;
    public static NodeHashTable interfaceNodes;
    public static boolean interfacesReady;
    public static int intVarChangeCount;
    public static int[] intVarChangeLog;
    public static boolean isBusy;
    public static boolean isLoading;
    public static boolean isMember;
    public static Object itemNodes;
    public static boolean itemSelected;
    public static Object itemSpriteCache;
    public static boolean jsEnabled;
    public static int keyEventCount;
    public static int keyFlags;
    public static BufferAccessor[] keyInputs;
    public static int[] labelColours;
    public static int labelCount;
    public static TileMaskData[] labelData;
    public static int[] labelHalfWidths;
    public static int labelMode;
    public static int[] labelX;
    public static int[] labelY;
    public static boolean largeCanvas;
    public static boolean largeChatLimit;
    public static int lastByteValue;
    public static int lastClickDelta;
    public static long lastCollectionTime;
    public static int lastFrame;
    public static long lastInputTime;
    public static int lastRefreshTick;
    public static long lastWallTime;
    public static int lastX;
    public static int lastY;
    public static int layoutHeight;
    public static int layoutValue;
    public static int levelA;
    public static int levelB;
    public static int[] lightColours;
    public static int[] lightRadius;
    public static int[] lightX;
    public static int[] lightY;
    public static int[] lightZ;
    public static boolean lineBlocked;
    public static boolean lineOfSightToggle;
    public static Object list;
    public static Object[] listEntries;
    public static int listState;
    public static boolean loadComplete;
    public static Object[] loadingBackgroundColours;
    public static Object[] loadingBarColours;
    public static String loadingScreenParams;
    public static Object[] loadingTextColours;
    public static int localCount;
    public static Object[] localEntities;
    public static int localId;
    public static int[] localIndices;
    public static String localName;
    public static int[] localNpcIndices;
    public static int localPlayerIndex;
    public static Player[] localPlayers;
    public static Object locFilter;
    public static boolean[] lockedFlags;
    public static int[] lockedValues;
    public static NodeHashTable locTable;
    public static Object loginSession;
    public static String loginToken;
    public static Object lookupLoader;
    public static Object lookupTable;
    public static boolean lowDetail;
    public static Object lowQueue;
    public static int mapBaseY;
    public static ModelCache[] mapFlags;
    public static Object[] mapObjects;
    public static Object[] mapTiles;
    public static int markerCycle;
    public static float[] markerOffsets;
    public static Object markers;
    public static int markerType;
    public static Object MathHelper;
    public static int maxCameraZoom;
    public static int maxFov;
    public static int maxLabels;
    public static int maxRatio;
    public static int maxScaledHeight;
    public static int maxViewHeight;
    public static int maxZoom;
    public static int menuDrawMode;
    public static boolean menuEnabled;
    public static boolean[] menuFlags;
    public static int[] menuIds;
    public static boolean menuNeedsReset;
    public static int menuOptionMode;
    public static Object[] menuTexts;
    public static int menuTextStyle;
    public static boolean menuVisible;
    public static NodeRing messageList = new NodeRing();
    public static boolean messagesBlocked;
    public static boolean messagesRestricted;
    public static Object midQueue;
    public static int minCameraZoom;
    public static int minFov;
    public static boolean minimapDirty;
    public static int minRatio;
    public static int minScaledHeight;
    public static int minViewHeight;
    public static int minZoom;
    public static int mode;
    public static ModelCache[] modelCaches;
    public static ResourceDecoder modelFormat;
    public static Matrix42 modelMatrix;
    public static int mouseCrossColor;
    public static int mouseCrossState;
    public static boolean musicEnabled;
    public static Object nameLookup;
    public static boolean needsFlush;
    public static boolean needsLogin;
    public static boolean needsReconnect;
    public static boolean needsReset;
    public static Object networkHandle;
    public static boolean ngFlag;
    public static Object nodeList;
    public static NodeHashTable nodeTable;
    public static Object notifyQueue;
    public static Object[] npcArray;
    public static EnumOption npcAttackOption;
    public static int npcFlagCount;
    public static int[] npcIndices;
    public static Object npcModelCache;
    public static int npcNodeCount;
    public static ObjectNode[] npcNodes;
    public static NodeHashTable npcNodeTable;
    public static Object npcs;
    public static NodeHashTable npcTable;
    public static int npcUpdateCycle;
    public static Object objectFilter;
    public static Object objectHash;
    public static int[] objectLayers;
    public static Object objectMap;
    public static Object objectModelCache;
    public static Object objectTable;
    public static Object openInterfaces;
    public static short[] optionActionTypes;
    public static String optionalToken;
    public static boolean[] optionEnabled;
    public static boolean optionFlag;
    public static boolean optionPrefixEnabled;
    public static EnumOption optionPriorityMode;
    public static boolean overlayVisible;
    public static boolean[] overrideActive;
    public static int[] overrideByte;
    public static int[] overrideId;
    public static int[] overrideScale;
    public static int[] overrideValue;
    public static Object pageName;
    public static boolean[] panelVisible;
    public static int paramsUpdateTick;
    public static Object partnerId;
    public static boolean pathFinished;
    public static boolean pathJustFinished;
    public static int pathPosition;
    public static int pathProgress;
    public static int pendingClicks;
    public static boolean pendingClose;
    public static int pendingCount;
    public static NodeRing pendingEntries = new NodeRing();
    public static boolean pendingFlag;
    public static Object[] pendingInputs;
    public static LinkList pendingList;
    public static int pendingNpcCount;
    public static int[] pendingNpcIndices;
    public static Object pendingQueue;
    public static ComponentNode pendingRedrawComponent;
    public static int pendingRefresh;
    public static boolean pendingReset;
    public static boolean pendingSave;
    public static int pendingSelectId;
    public static boolean pendingSelection;
    public static HardReferenceNode[] pendingSlots;
    public static int pendingStage;
    public static String pendingStringA;
    public static String pendingStringB;
    public static boolean pendingSync;
    public static ComponentNode pendingTarget;
    public static boolean pendingUpdate;
    public static int pendingUpdateCount;
    public static NodeHashTable pendingUpdates;
    public static int[][][] planeTileData;
    public static int playerCount;
    public static ClanUtils[] playerEntries;
    public static int[] playerIndices;
    public static Object playerMap;
    public static Object playerModelCache;
    public static Object[] playerNameEntries;
    public static NodeHashTable playerNodes;
    public static int[] playerOptionCursors;
    public static boolean[] playerOptionLowPriority;
    public static int[] playerOptionOpcodes;
    public static boolean[] playerOptionPriority;
    public static String[] playerOptions;
    public static boolean[] playerOptionsPriority;
    public static int[] playerOptionTypes;
    public static Player[] players;
    public static PlayerSession[] playerSessions = new PlayerSession[400];
    public static NodeHashTable playerTable;
    public static NodeRing2 pointerEvents = new NodeRing2();
    public static int positionPathId;
    public static int[] positionResult;
    public static int positionSegment;
    public static boolean positionUpdated;
    public static Object preferences;
    public static boolean preferencesChanged;
    public static boolean preferencesDirty;
    public static boolean preferencesSent;
    public static int prefix;
    public static boolean prepared;
    public static boolean[] prevFlags;
    public static ArchiveVarDefinitionProvider primaryCache;
    public static EnumOption primaryOption;
    public static StreamLoader primaryStreamLoader;
    public static int primaryZoom;
    public static NodeRing2 projectiles = new NodeRing2();
    public static BlendMode projection;
    public static Object pv;
    public static Object queryTable;
    public static TimedEvent[] queuedEvents;
    // Queued without a null check, so it exists from the start.
    public static ArrayList queuedIds = new ArrayList();
    public static int queuedUpdateCount;
    public static NodeHashTable queuedUpdates;
    public static boolean queueFlag;
    public static Random random;
    public static NodeHashTable rangeMap;
    public static int ratioMax;
    public static int ratioMin;
    public static boolean ready;
    public static int realmIndex;
    public static int recentIndex;
    public static long[] recentMessageIds;
    public static Object recordTable;
    public static Rectangle[] rectangles;
    public static int rectCount;
    public static boolean[] redrawFlags;
    public static boolean redrawPending;
    public static int refreshMarker;
    public static int regionDataCount;
    public static Object[] regionTiles;
    public static GameRelease release;
    public static GameRelease releaseType;
    public static int[] removedIndices;
    public static AbstractRenderer2 renderer;
    public static Object renderState;
    public static Object renderToolkit;
    public static Object resetCounterA;
    public static Object resetCounterB;
    public static Object resetCounterD;
    public static boolean resetFlag;
    public static boolean[] resetFlags;
    public static boolean resetPending;
    public static TypeRegistry resolver;
    public static NodeRing2 responseQueue = new NodeRing2();
    public static boolean restrictionLifted;
    public static int rootInterfaceId;
    public static int rootInterfaceId2;
    public static boolean safeMode;
    public static boolean safeModeActive;
    public static boolean safeModeRequested;
    public static boolean saving;
    public static int scaledWidth;
    public static int scaledHeight;
    public static int scaleMax;
    public static int scaleMin;
    public static FollowScript sceneBoundsSource;
    public static int[][][] sceneBuffers;
    public static int sceneDetail;
    public static boolean sceneDirty;
    public static Object[] sceneEntities;
    public static MovementPath[] sceneEntries;
    public static Object sceneFilter;
    public static SceneChunkHeader[][] sceneGrid;
    public static SceneChunkHeader[][] sceneHeaders;
    public static Object sceneHelper;
    public static Object[] sceneLayers;
    public static NodeRing sceneList = new NodeRing();
    public static boolean sceneLoaded;
    public static Object sceneNodes;
    public static Object[] sceneObjects;
    public static boolean sceneReady;
    public static boolean sceneReloadPending;
    public static int sceneRevision;
    public static SceneChunkHeader[][] sceneTiles;
    public static int[] scratch;
    public static float[] screenCoords;
    public static int screenHeight;
    public static float[] screenPos;
    public static int[] screenPosition;
    public static int screenWidth;
    public static int scriptCounter;
    public static boolean scriptHooksEnabled;
    public static int scrollInput;
    public static Object secondaryCache;
    public static Object secondaryFilter;
    public static EnumOption secondaryOption;
    public static StreamLoader secondaryStreamLoader;
    public static int secondaryZoom;
    public static boolean secure;
    public static boolean secureMode;
    public static String selectedAction;
    public static String selectedActionLabel;
    public static String selectedActionName;
    public static String selectedActionTarget;
    public static ComponentNode selectedComponent;
    public static boolean selectedComponentHandled;
    public static ComponentNode selectedComponentParent;
    public static int selectedIndex;
    public static String selectedItemName;
    public static int selectedItemSlot;
    public static ComponentNode selectedNode;
    public static String selectedSpellAction;
    public static String selectedSpellName;
    public static String selectedTargetName;
    public static ComponentNode selectedWidget;
    public static String selectionAction;
    public static boolean selectionActive;
    public static int selectionCode;
    public static int selectionIndex;
    public static String selectionName;
    public static int selectionName2;
    public static int selectionVerb;
    public static boolean sendPending;
    public static boolean sentFlag;
    public static boolean sequenceActive;
    public static boolean serverFlag;
    public static Object session;
    public static boolean sessionActive;
    public static int sessionCounter;
    public static int sessionFlags;
    public static int sessionId;
    public static String sessionName;
    public static int sessionState;
    public static int sessionStep;
    public static Object sessionTarget;
    public static int sessionTicks;
    public static String sessionToken;
    public static boolean settingFlag;
    public static Object settingLoader;
    public static Object settingLookup;
    public static boolean settingsChanged;
    public static String settingsCookie;
    public static boolean settingsDirty;
    public static Object settingsHandler;
    public static boolean settingsPending;
    public static int[] shapeToLayer;
    public static boolean showAll;
    public static boolean showAllElements;
    public static boolean showBlankPage;
    public static boolean showDebug;
    public static boolean showDebugInfo;
    public static boolean showDebugOverlay;
    public static boolean showHiddenActions;
    public static boolean showHiddenOptions;
    public static boolean showLoading;
    public static boolean showOptionIndexes;
    public static boolean skipCameraDecayX;
    public static boolean skipCameraDecayY;
    public static Object[] slotEntries;
    public static int slotEntryCount;
    public static Object[] slots;
    public static boolean soundEnabled;
    public static boolean soundPending;
    public static int spawnX;
    public static int spawnY;
    public static boolean spellSelected;
    public static NodeRing2 spotAnimList = new NodeRing2();
    public static ObjectCache spriteCache;
    public static int startPathIndex;
    public static int startSpeed;
    public static int startTick;
    public static boolean stateApplied;
    public static boolean stateChanged;
    public static int stateCode;
    public static int stateGroup;
    public static Object stateHolder;
    public static int stateIndex;
    public static int stateSubIndex;
    public static int stateTarget;
    public static int stateValue;
    public static int statsUpdateTick;
    public static Object[] statusGrid;
    public static Object statusText;
    public static Object storageLocation;
    public static StreamLoader streamLoaderAlt;
    public static int stringVarChangeCount;
    public static int[] stringVarChangeLog;
    public static int suffix;
    public static int tableUpdateTick;
    public static int[] targetIds;
    public static boolean targetingEnabled;
    public static boolean targetMode;
    public static boolean targetModeActive;
    public static int targetName;
    public static int targetPathId;
    public static int targetSegment;
    public static String targetVerb;
    public static TaskQueueWorker taskQueue;
    public static ModelCache[] taskSchedulers;
    public static Object tertiaryCache;
    public static Object[] textBounds;
    public static Color[] textColors;
    public static int tick;
    public static int tick2;
    public static boolean tileCacheEnabled;
    public static ObjectCache tileGraphics;
    public static SceneChunkHeader[][] tileGrid;
    public static SceneChunkHeader[][] tiles;
    public static Object tileSource;
    public static boolean[] tileVisible;
    public static int timeOffset;
    public static int[] timers;
    public static Object toolkit;
    public static boolean toolkitFallback;
    public static String tooltipFull;
    public static String tooltipText;
    public static int topInterfaceId;
    public static Object[] trackedEntities;
    public static int transferPort;
    public static int transferProgress;
    public static int transferState;
    public static boolean transitionDone;
    public static int transitionIndex;
    public static int transitionStartTick;
    public static Object tvSession;
    public static Object twitchSession;
    public static SceneChunkHeader[][] typeGrid;
    public static Object uiHandler;
    public static boolean uiReady;
    public static boolean uiReset;
    public static int updatedCount;
    public static int[] updatedIndices;
    public static boolean[] updateFlags;
    public static boolean updatePending;
    public static NodeHashTable updateQueue;
    public static boolean useClipBox;
    public static Object username;
    public static boolean useSecure;
    public static Object[] valueTable;
    public static int varChangeCount;
    public static int[] varChangeLog;
    public static int varResetCount;
    public static int[] vectorOut;
    public static boolean viewChanged;
    public static BlendMode viewMatrix;
    public static Object viewMaxZoom;
    public static Object viewMinZoom;
    public static ComponentNode viewportBounds;
    public static int viewportHeight;
    public static ComponentNode viewportWidget;
    public static int viewportWidth;
    public static int viewportX;
    public static int viewportY;
    public static boolean viewReady;
    public static java.util.HashMap virtualPlayers;
    public static ComponentNode watchedComponent;
    public static ObjectCache widgetCache;
    public static ObjectCache widgetCache3;
    public static int windowMode;
    public static int wobbleTimerA;
    public static int wobbleTimerB;
    public static int wobbleUDir;
    public static int wobbleVDir;
    public static int wobbleX;
    public static int wobbleXDir;
    public static int wobbleY;
    public static int wobbleYDir;
    public static int wobbleZ;
    public static int wobbleZDir;
    public static WorldView world;
    public static Object worldView;
    public static int yaw;
    public static int yawBase;
    public static boolean zapEnabled;
    public static int zoom;
    public static int zoomBase;
    public static boolean zoomChanged;
    public static boolean zoomEasing;
    public static float zoomLevel;
    public static float zoomOffset;
    public static int zoomOffset2;
    public static boolean zoomRaised;
    public static boolean zoomReset;

    // The game and lobby connections are used without a null check, so they exist from the start.
    public static StreamLoader connection = new StreamLoader();
    public static StreamLoader streamB = new StreamLoader();
    public static StreamLoader[] connections = {connection, streamB};

    /**
     * Starts the client as a standalone window. The game server's address is the first argument,
     * else the system property server.host, else this machine.
     */
    public static void main(String[] args) {
        String host = args.length > 0 ? args[0] : System.getProperty("server.host", "127.0.0.1");
        EntryListManager.setLoginEntry(host, 0);
        client shell = new client();
        NameLookup.clientInstance = shell;
        // 57 index files: the archive ids in ClientState run up to 56.
        shell.initClient(new ComponentDispatcher(765, 503, 0, 0, "Game"), "game", "live", 0, 57, 0, 0, true, (byte) 0);
    }

    /**
     * The settings of a component: those the server set for its id and index (widgetCache, keyed
     * as the settings packets key them), else the component's own.
     */
    static RenderFlags getComponentSettings(ComponentNode component) {
        RenderFlags settings = (RenderFlags) widgetCache.get(((long) (component.definitionId * -1411824739) << 32) + component.lastKeyHash * -981381797);
        return null != settings ? settings : component.extraSettings;
    }

    /**
     * The component's parent, as ResourceManager.lookupEntity finds it in the component's own
     * layer: the component that its parent id names, else, for a top-level component of a layer
     * that is not shared, the component that the layer is opened in (rangeMap). Null otherwise.
     */
    static ComponentNode findParent(ComponentNode component) {
        return ResourceManager.lookupEntity(Lookup.params[component.definitionId * -1411824739 >>> 16], component, 0);
    }

    /**
     * Whether the component is hidden: the flag that the hide script ops and the server's
     * component update 7 set. A hidden component is not drawn, nor are its children.
     */
    static boolean isNodeHidden(ComponentNode component) {
        return component.hidden;
    }

    /**
     * One game cycle: the loading step until the loader is done, the in-game tick in state 13,
     * and the login step otherwise. gameCycle counts the cycles that the timed code reads as now.
     */
    @Override
    void processGameTick(int dummy) {
        gameCycle++;
        if (null == GameLoader.modes || null != GameLoader.trackFader) {
            ClientStateHolder.updateLoadingScreen((short) 0);
        } else if (13 == 2116740773 * gameState) {
            LoadStage.processMainLoop(dummy);
        } else {
            GlyphMaskRenderer.processLoginState((byte) 0);
        }
    }

    @Override
    void drawFrame(byte dummy) {
        ConfigHelper.drawRootInterface(dummy);
    }

    @Override
    void onShutdown(int dummy) {
        AreaReader.shutdownTwitch();
        ExperienceTable.shutdownIcmpService(dummy);
    }

    @Override
    void initGraphics(int dummy) {
    }

    @Override
    void onFrameStart() {
    }

    @Override
    void onFrameEnd() {
    }

    @Override
    void onFrameIdle() {
    }

    @Override
    void onIdle() {
    }

    @Override
    void onSuspend() {
    }

    @Override
    void onResumeGame() {
    }

    @Override
    void onClientReady() {
    }

    @Override
    void onTeardown() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initShell() {
    }

    @Override
    public void initGame() {
    }

    @Override
    public void initApplet() {
    }
}
