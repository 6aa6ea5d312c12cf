/*
 * Wires the game's singleton managers into one activity, drives the engine's staged start-up
 * callbacks and switches the table between menu, offline and multiplayer modes. Start-up runs in
 * order: onCreate reads any session code from the launch intent, d creates the managers and sizes
 * the display, f initializes them, g hands over the splash scene, and r loads sound and registers
 * the event listeners. When GAMEPLAY_SCENE_LOADED fires, its listener seeds a round, decides
 * whether multiplayer is allowed, attaches the multiplayer controller and consumes a pending link
 * join. The listeners, the start and leave methods and onBackPressed all share currentScreen and
 * multiplayerGame.
 */
package com.solsalia.cardgame29.controller;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.unitmdf.UnityPlayerNative;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.solsalia.cardgame29.R;

import app.prefs.AppPreferences;

import hm.mod.update.up;

import app.play.PlayController;

import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.event.MainController;

import app.crypto.AdsSettings;
import app.crypto.AnalyticsLogger;
import app.crypto.EncryptionManager;
import app.crypto.MultiplayerDeepLinkHandler;
import app.crypto.ScreenshotSharer;
import app.crypto.SessionTracker;

import app.cards.GamePhase;
import app.cards.GameRound;

import app.ui.popup.BaseScene;
import app.ui.popup.CustomSprite;
import app.ui.popup.CustomTiledSprite;

import app.game.GameUtils;
import app.game.session.GameMode;
import app.game.session.GameSession;
import app.game.session.NewFeatureLabelController;
import app.game.session.PopupTriggerController;
import app.game.session.RemoteConfigManager2;
import app.game.session.RulesManager;
import app.game.session.SceneManager;
import app.game.presenter.TablePresenter;
import app.multiplayer.MultiplayerController;
import app.chat.DrawerController;
import app.logging.AppLogger;
import app.logging.Logging;
import app.graphics.ConsentManager;
import app.graphics.ScreenSizeManager;
import app.graphics.SoundManager;
import app.graphics.SpriteManager;
import app.graphics.TextureLoader;
import app.graphics.TextureManager;
import app.settings.AnimationDuration;
import app.scene.SceneType;
import app.core.AppContext;
import ads.mediation.AdSdk;
import billing.BillingManagerProvider;
import drarivia.DrariViaController;

public class MainControllerActivity extends mb.c_2 implements MainController {
    private static final AppLogger logger = Logging.getCombinedLogger();
    /**
     * Set from outside through setMultiplayerGame; reset to null when either kind of game is left
     * and when an offline game starts.
     */
    private GamePhase multiplayerGame;
    private PlayController playController;
    private AdSdk advertisementController;
    private RemoteConfigManager2 remoteConfigManager;
    /**
     * Holds the GameSession singleton. It is reset during resource initialization and passed to
     * playController when an offline game starts.
     */
    private GameSession soundController;
    private NewFeatureLabelController newFeatureLabelController;
    private PopupTriggerController ratingPopupController;
    private MultiplayerController multiPlayerController;
    private SceneManager sceneManager;
    private TextureManager textureManager;
    private SpriteManager spriteManager;
    private SoundManager gameSoundManager;
    private ScreenSizeManager screenSizeManager;
    private TextureLoader textureLoader;
    private DrariViaController drariViaController;
    private EventManager eventManager;
    /**
     * Assigned during resource initialization from EncryptionManager.getInstance.
     */
    private EncryptionManager sessionHelper;
    /**
     * Game code taken from the "key_session_id" intent extra, either at launch or from a later
     * onNewIntent; it becomes the payload of the join request.
     */
    private String sessionId;
    /**
     * True only when the launch intent carried a session code. joinGameFromLink clears it, so the
     * launch link produces at most one join request.
     */
    private boolean joinPending;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the activity.
     */
    Handler x = new Handler();

    /**
     * Starts on the menu. onBackPressed reads it to choose which exit confirmation to publish, and
     * isMultiplayer compares it against MULTIPLAYER.
     */
    private GameMode currentScreen = GameMode.MENU_SCREEN;

    // --- Controller Lifecycle ---
    private boolean isReadyToPlay() {
        // Has a side effect: when multiplayer is not allowed, it starts an offline game at once
        // and then reports false.
        AppPreferences appPreferences = AppPreferences.peekInstance();
        if (!appPreferences.isMpAllowed(this)) {
            startOfflineGame();
            return false;
        }else {
            return true;
        }
    }


    // --- Session Management ---

    private void joinGameFromLink(boolean readyToPlay) {
        // Both conditions must hold. A code that arrived through onNewIntent never sets
        // joinPending, so that path joins through joinGameWithCode instead.
        if (sessionId != null && joinPending) {
            logger.debug("MainControllerActivity","Joining game from link new activity code -" + sessionId);
            // When multiplayer was judged not allowed, remote configs are fetched if the
            // multiplayer key is missing, before the join goes out.
            if(!readyToPlay) {
                this.remoteConfigManager.fetchRemoteConfigsIfMpKeyMissing();
            }
            // The flag is cleared before the dispatch, so a later GAMEPLAY_SCENE_LOADED with the
            // same sessionId does not send a second join.
            joinPending = false;
            attachMultiplayerScene();
            // Builds the same request as joinGameWithCode, carrying the code as the payload. It
            // reads the sessionId field at dispatch time.
            Event event = new Event() {
                @Override
                public EventType getType() {
                    return EventType.MULTI_PLAYER_JOIN_REQUESTED;
                }

                @Override
                public String getPayload() {
                    return sessionId;
                }
            };
            EventManager.getInstance().dispatch(event);

        }
    }

    // --- Initialization ---
    private void createControllers(){
        // Only gathers the singletons into fields; they are initialized later in
        // initializeControllers. AppContext.init runs before any getInstance call. d runs this
        // inside a try, so an exception partway leaves the later fields null.
        logger.debug("MainControllerActivity","Creating controllers and managers");
        AppContext.init(this);
        logger.debug("MainControllerActivity","Helper setController done.");
        this.eventManager = EventManager.getInstance();
        logger.debug("MainControllerActivity","EventManager created");
        this.textureManager = TextureManager.getInstance();
        logger.debug("MainControllerActivity","TextureManager created");
        this.spriteManager = SpriteManager.getInstance();
        logger.debug("MainControllerActivity","SpriteManager created");
        this.sceneManager = SceneManager.getInstance(this);
        logger.debug("MainControllerActivity","SceneManager created");
        this.screenSizeManager = ScreenSizeManager.getInstance();
        logger.debug("MainControllerActivity","ScreenSizeManager created");
        this.textureLoader = TextureLoader.getInstance();
        logger.debug("MainControllerActivity","TextureLoader created");
        this.playController = PlayController.getInstance();
        logger.debug("MainControllerActivity","playController created");
        this.remoteConfigManager = RemoteConfigManager2.getInstance(this);
        logger.debug("MainControllerActivity","RemoteConfigManager created");
        this.drariViaController = DrariViaController.getInstance();
        logger.debug("MainControllerActivity","DrariViaController created");
        // The ad controller is the provider returned by ConsentManager, not a singleton of its
        // own.
        this.advertisementController = ConsentManager.getProvider();
        logger.debug("MainControllerActivity","AdvertisementController created");
        this.soundController = GameSession.getInstance();
        logger.debug("MainControllerActivity","SoundController created");
        this.newFeatureLabelController = NewFeatureLabelController.getInstance();
        logger.debug("MainControllerActivity","NewFeatureLabelController created");
        this.ratingPopupController = PopupTriggerController.getInstance();
        logger.debug("MainControllerActivity","RatingPopupController created");
        this.multiPlayerController = MultiplayerController.getInstance(this);
        logger.debug("MainControllerActivity","MultiPlayerControllerMain created");
        this.gameSoundManager = SoundManager.getInstance();
        logger.debug("MainControllerActivity","GameSoundManager created");
    }

    /**
     * Notification channels exist only on API 26 and up, so older devices skip this. Creating a
     * channel whose id "Reminder_ChannelId" already exists does not add a second one.
     */
    private void createReminderChannel() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.reminder_channel_name);
            String description = getString(R.string.reminder_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("Reminder_ChannelId", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Depends on createControllers having filled the fields it uses. The scene manager is
     * initialized before the texture loader and manager, and those come before the sprite manager.
     * The scene manager must be ready first because drariViaController takes the GamePlay scene
     * from it near the end.
     */
    private void initializeControllers(){
        logger.debug("MainControllerActivity","Initializing controllers and managers");
        eventManager.setController(this);
        sceneManager.initialize(this);
        textureLoader.initialize(this);
        textureManager.initialize(this);
        CustomSprite.setTextureRegion(this.o());
        CustomTiledSprite.setTextureRegion(this.o());
        spriteManager.initialize();
        // getInstance with a context is the call here that can create the preferences; the other
        // methods in this class read them through peekInstance.
        AppPreferences.getInstance(this);
        advertisementController.initialize();
        ScreenshotSharer.init(this,c.getWidth(),c.getHeight());
        soundController.reset();
        newFeatureLabelController.init();
        ratingPopupController.start();
        gameSoundManager.init();
        this.sessionHelper = EncryptionManager.getInstance(this);
        RulesManager.init(this, this.remoteConfigManager);
        SessionTracker.init();
        this.drariViaController.init((BaseScene) sceneManager.getScene(SceneType.GamePlay));
        BillingManagerProvider.getInstance();
        // This handler calls p and returns true, while the other handlers registered in this class
        // return false.
        EventManager.getInstance().subscribe(EventType.LANGUAGE_CHANGED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                p();
                return true;
            }
        });
        // The default up config is prefetched only when remote config enables it.
        if(remoteConfigManager.isPreFetchUpConfigEnabled()) {
            com.solsalia.cardgame29.multiplayer.UpConfigFetcher.getInstance().fetchDefault(multiPlayerController.buildUpConfig());
        }
    }


    /**
     * Runs only when remote config enables reminders. The permission request is asynchronous, so
     * the channel and the token fetch go ahead without waiting for the answer. Request code 501
     * must match the check in onRequestPermissionsResult.
     */
    private void setupPushNotifications(){
        if (this.remoteConfigManager.isReminderNotificationEnabled()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 501);
            }
            createReminderChannel();
            // The token task only logs on success. A failed task returns quietly.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    return;
                }
                logger.debug("MainControllerActivity","FCM TOKEN received");
            });
        }
    }

    private void registerGameplaySceneListener() {
        EventManager.getInstance().subscribe(EventType.GAMEPLAY_SCENE_LOADED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                // The menu's set score and its restart read a round before the first game.
                ((TablePresenter) sceneManager.getSceneWrapper(SceneType.GamePlay))
                        .onGameChanged(new GameRound(RulesManager.getInstance().getActiveRuleFlags()));
                // This has to run before attachMultiplayerScene and joinGameFromLink, because when
                // multiplayer is not allowed it may already start an offline game.
                boolean readyToPlay = isReadyToPlay();
                // The table is the multiplayer view from the start, so the menu's create and join
                // events have their subscriber too.
                attachMultiplayerScene();
                // Does nothing unless the launch intent carried a code that has not been used yet.
                joinGameFromLink(readyToPlay);
                TablePresenter tablePresenter = (TablePresenter) sceneManager.getSceneWrapper(SceneType.GamePlay);
                // The same readiness flag drives the seat layout, so a device that fell back to
                // offline gets the offline seats.
                tablePresenter.onSeatsChanged(readyToPlay);
                return false;
            }
        });
    }




    /**
     * Returns to the menu and leaves with true. startOfflineGame leaves with false.
     */
    private void registerLeaveMultiplayerListener() {
        EventManager.getInstance().subscribe(EventType.LEAVE_MULTIPLAYER_GAME, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                // The mode is reset before leaveGame runs, so anything leaveGame triggers already
                // sees MENU_SCREEN.
                currentScreen = GameMode.MENU_SCREEN;
                multiplayerGame = null;
                multiPlayerController.leaveGame(true);
                return false;
            }
        });
    }

    private void registerStartOfflineListener() {
        EventManager.getInstance().subscribe(EventType.START_OFFLINE_GAME, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                startOfflineGame();
                return false;
            }
        });
    }

    private void registerLeaveOfflineListener() {
        EventManager.getInstance().subscribe(EventType.LEAVE_OFFLINE_GAME, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                currentScreen = GameMode.MENU_SCREEN;
                multiplayerGame = null;
                // Guards against playController being null when createControllers failed before
                // assigning it.
                if(playController !=null){
                    playController.dispose();
                }
                return false;
            }
        });
    }

    private void registerExitListener() {
        EventManager.getInstance().subscribe(EventType.GAME_EXIT, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                // finish alone would leave the process alive. System.exit(0) ends it at once, so
                // the return below is never reached.
                finish();
                System.exit(0);
                return false;
            }

            // This is the only handler in this class that overrides getPriority; it returns 0.
            @Override
            public int getPriority() {
                return 0;
            }
        });

    }

    // --- Getters and Setters ---
    public GameMode getCurrentScreen() {
        return this.currentScreen;
    }

    public GamePhase getMultiplayerGame() {
        return this.multiplayerGame;
    }

    public void setMultiplayerGame(GamePhase multiplayerGame) {
        this.multiplayerGame = multiplayerGame;
    }

    /**
     * Completes the callback at once, with nothing done for the scene first.
     */
    @Override
    public void a(ka.d_2 scene, lb.a_2.c_2 callback) {
        callback.a();
    }

    // --- Overidden Superclass Methods ---
    @Override
    protected int B() {
        return R.layout.game_layout;
    }

    @Override
    protected int C() {
        return R.id.SurfaceViewId;
    }

    // --- Activity  Callbacks ---
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These two calls run before super.onCreate, ahead of any activity or engine set-up.
        up.process(this);
        hm.startup.StartupHelper.run(this);

        super.onCreate(savedInstanceState);
        logger.debug("MainControllerActivity","In onCreate called.");

        DrawerController.getInstance().init(this);
        this.sessionId = getIntent().getStringExtra("key_session_id");
        logger.debug("MainControllerActivity","SessionId is "+sessionId);
        // Only a launch with a code marks a join as pending. The code is also handed to
        // MultiplayerDeepLinkHandler.
        if (this.sessionId != null) {
            MultiplayerDeepLinkHandler.getInstance().setGameCode(this.sessionId);
            this.joinPending = true;
        }

        AppPreferences appPreferences = AppPreferences.peekInstance();
        GameUtils.setLocale(appPreferences.getLanguage());

        // Consent is requested before UnityPlayerNative is initialized.
        ConsentManager.requestConsent(this);
        UnityPlayerNative.Init(this);

    }

    @Override
    protected  synchronized void onResume() {
        super.onResume();
        logger.debug("MainControllerActivity","In onResume called.");
        AppPreferences appPreferences = AppPreferences.peekInstance();
        // Music is resumed only when the user setting allows it, mirroring onPause.
        if(appPreferences.getMusicEnabled()){
            SoundManager.getInstance().resumeMusic();
        }
        IronSource.onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger.debug("MainControllerActivity","onNewIntent called.");
        // An intent that arrives before the event system is ready is logged and dropped, so its
        // code is never joined.
        if (!EventManager.getInstance().isReady()) {
            logger.error("MainControllerActivity","onNewIntent without initialization");

        } else {
            if (intent != null) {
                // Defaults to true, so an intent without this extra still counts as a new session.
                // Only an explicit false suppresses the join.
                boolean isNewSession = intent.getBooleanExtra("key_is_new_session", true);
                String codeFromLink = intent.getStringExtra("key_session_id");
                if ((codeFromLink != null) && isNewSession) {
                    logger.debug("MainControllerActivity","Joining game from link onNewIntent gameCode" + codeFromLink);
                    this.sessionId = codeFromLink;
                    this.remoteConfigManager.fetchRemoteConfigsIfMpKeyMissing();
                    // A running offline game is disposed and the mode reset to the menu before the
                    // multiplayer scene is attached.
                    if (this.currentScreen != null && this.currentScreen == GameMode.OFFLINE) {
                        this.playController.dispose();
                        this.currentScreen = GameMode.MENU_SCREEN;
                    }
                    attachMultiplayerScene();
                    joinGameWithCode(this.sessionId);
                }


            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the share flow. The screenshot file is deleted for both OK and
        // CANCELED, and any other result code is ignored.
        if (requestCode == 0) {
            logger.debug("MainControllerActivity","Inside onActivityResult");
            if (resultCode == Activity.RESULT_OK) {
                logger.debug("MainControllerActivity","Inside onActivityResult RESULT_OK");
                ScreenshotSharer.deleteScreenshotFile();
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.Share ,"RESULT_OK");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                logger.debug("MainControllerActivity","Inside onActivityResult RESULT_CANCELED");
                ScreenshotSharer.deleteScreenshotFile();
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.Share ,"RESULT_CANCELED");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.debug("MainControllerActivity","onPause called.");
        AppPreferences appPreferences = AppPreferences.peekInstance();
        if(appPreferences.getMusicEnabled()){
            SoundManager.getInstance().pauseMusic();
        }
        IronSource.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        logger.debug("MainControllerActivity","onStop called.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SceneManager.getInstance(this).dispose();
        logger.debug("MainControllerActivity","onDestroy called.");
    }

    @Override
    public void onBackPressed() {
        // Back handling is tried in order, and the first step that consumes the press wins: the
        // default behaviour before the event system is ready, then closing an open drawer, then
        // any BACK_PRESSED subscriber. Otherwise a confirmation matched to the mode is published.
        if (!EventManager.getInstance().isReady()) {
            super.onBackPressed();
            return;
        }
        if (DrawerController.getInstance().closeIfOpen()) {
            return;
        }
        if(EventManager.getInstance().publish(EventType.BACK_PRESSED)) {
            return;
        }
        // Only the menu asks to exit the app. Offline and multiplayer modes both publish
        // MULTI_PLAYER_EXIT_CONFIRMATION.
        if (this.currentScreen == GameMode.MENU_SCREEN) {
            EventManager.getInstance().publish(EventType.GAME_EXIT_CONFIRMATION);
        } else {
            EventManager.getInstance().publish(EventType.MULTI_PLAYER_EXIT_CONFIRMATION);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the request is interrupted. Only one permission is requested
        // under 501, so only index 0 is read.
        if ((requestCode == 501) && (grantResults.length > 0)) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.NotificationPermissionDenied);
            } else {
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.NotificationPermissionGranted);
            }
        }

    }

    // --- Engine Callbacks ---
    @Override
    public ea.b_2 d() {
        if (AdsSettings.isPerfLogEnabled()) {
            logger.debug("MainControllerActivity","PerfLog_10");
        }
        logger.debug("MainControllerActivity","LOGGING TO FILE STARTED ");
        logger.debug("MainControllerActivity","In onCreateEngineOptions called.");
        // A failure here is logged and construction goes on, but the display below reads
        // screenSizeManager's resolution.
        try {
            createControllers();
            logger.debug("MainControllerActivity","createControllersAndManagers done");
            this.screenSizeManager.init(this);
            logger.debug("MainControllerActivity","screenSizeManager.initialize done");
        } catch (Exception e) {
            logger.exception("MainControllerActivity","Exception while creating controllers and managers",e);
        }
        // Built from origin 0, 0 with the resolution's width and height. A 720 by 1280 resolution
        // gives a 720 by 1280 rectangle.
        final aa.a_2 display =
                new aa.a_2(0,0,screenSizeManager.getResolution().getWidth(),screenSizeManager.getResolution().getHeight());
        final ea.b_2 engineOptions = new ea.b_2(true, ea.e_2.PORTRAIT_FIXED,
                new fa.b_2(), display);
        engineOptions.a().e(true);
        engineOptions.a().d(true);
        return engineOptions;
    }

    /**
     * Initializes the controllers and then gives the scene manager the engine. The callback runs
     * only if both steps complete without an exception.
     */
    @Override
    public void f(lb.a_2.a_3 callback) {
        try {
            logger.debug("MainControllerActivity","In onCreateResources.");
            this.initializeControllers();
            this.sceneManager.setEngine(a);
            logger.debug("MainControllerActivity","Completed loading earlyLoad resources.");
            callback.a();
        } catch (Exception e) {
            logger.exception("MainControllerActivity","Exception inside onCreateResources",e);
        }
    }

    @Override
    public void g(lb.a_2.b_2 callback) {
        logger.debug("MainControllerActivity","In onCreateScene.");
        // The splash scene must be prepared before it is fetched and handed to the callback.
        sceneManager.prepareScene(SceneType.Splash);
        callback.a(this.sceneManager.getScene(SceneType.Splash));
    }

    /**
     * Runs the superclass step first, then loads sound effects and initial music. It releases the
     * texture and sprite managers and postpones the RESOURCE_LOAD_END publish instead of sending
     * it now. Only after that does it register the mode listeners and set up push notifications.
     */
    @Override
    public void r() {
        super.r();
        logger.debug("MainControllerActivity","In onCreateGame called.");
        SoundManager.getInstance().initSoundEffects(this.a.k(),this);
        SoundManager.getInstance().loadInitialMusic(this.a.h(),this);
        this.textureManager.release();
        this.spriteManager.release();
        EventManager.getInstance().postponePublishEmpty(EventType.RESOURCE_LOAD_END);
        registerStartOfflineListener();
        registerLeaveOfflineListener();
        registerLeaveMultiplayerListener();
        registerGameplaySceneListener();
        registerExitListener();
        setupPushNotifications();

    }

    /**
     * Announces to subscribers that the engine side of a language change is done.
     */
    @Override
    protected void v() {
        EventManager.getInstance().publish(EventType.LANGUAGE_CHANGE_ENGINE_UPDATED);
    }


    /**
     * Each caller reattaches the GamePlay presenter before it joins or creates a multiplayer game.
     */
    public void attachMultiplayerScene() {
        multiPlayerController.attach((TablePresenter) sceneManager.getSceneWrapper(SceneType.GamePlay));
    }

    /**
     * Clears the profiles, leaves any multiplayer game with false and drops multiplayerGame before
     * the mode becomes OFFLINE. playController is then set up with the GamePlay presenter, the
     * shared session, fresh UI delays and the rules, and it must be initialized before
     * startOfflinePlay.
     */
    public void startOfflineGame() {
        GameUtils.clearProfiles();
        this.multiPlayerController.leaveGame(false);
        this.multiplayerGame = null;

        this.currentScreen = GameMode.OFFLINE;
        TablePresenter tablePresenter = (TablePresenter) this.sceneManager.getSceneWrapper(SceneType.GamePlay);
        this.playController.initialize(tablePresenter
                , this.soundController
                , new AnimationDuration.UiDelays()
                , RulesManager.getInstance());


        this.playController.startOfflinePlay();

    }

    /**
     * The request goes through dispatch rather than publish, with gameCode as the payload; the
     * anonymous event captures it.
     */
    public void joinGameWithCode(String gameCode) {
        Event event = new Event() {
            @Override
            public EventType getType() {
                return EventType.MULTI_PLAYER_JOIN_REQUESTED;
            }

            @Override
            public String getPayload() {
                return gameCode;
            }
        };
        EventManager.getInstance().dispatch(event);
    }

    public boolean isMultiplayer() {
        return this.currentScreen != null && this.currentScreen == GameMode.MULTIPLAYER;
    }

    /**
     * Disposes an offline game only when one is running. The mode then becomes MULTIPLAYER, while
     * multiplayerGame is left to setMultiplayerGame.
     */
    public void startMultiplayerGame() {
        GameUtils.clearProfiles();
        if(this.currentScreen != null && this.currentScreen == GameMode.OFFLINE){
            this.playController.dispose();
        }
        this.currentScreen = GameMode.MULTIPLAYER;


    }

    /**
     * When the inherited field a is null, the runnable is dropped. Whether the activity is
     * destroyed decides which of two analytics events is logged once. Exceptions from the
     * superclass call are logged rather than thrown.
     */
    @Override
    public void c(Runnable runnable) {
        try {
            if (this.a == null) {
                if (this.isDestroyed()) {
                    AnalyticsLogger.getInstance().logEventOnce(AnalyticsLogger.GameEvent.EngineNullOnDestroy);
                } else {
                    AnalyticsLogger.getInstance().logEventOnce(AnalyticsLogger.GameEvent.EngineNullOnNoDestroy);
                }
                return;
            }
            super.c(runnable);
        }catch (Exception e){
            logger.exception("MainControllerActivity","Exception in runOnUpdateThread of MainControllerActivity",e);
        }
    }
}
