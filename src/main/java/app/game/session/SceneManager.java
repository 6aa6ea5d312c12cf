/*
 * Builds a presenter for the splash scene and one for the gameplay scene, keyed by SceneType, when
 * the single manager is first created. initialize then subscribes to the resource-load-end event
 * and attaches every binding to the activity. When loading ends, the gameplay scene's layers are
 * attached, the scene is set on the engine, music resumes and a gameplay-loaded event is queued.
 * setEngine must have run before that event, since attachScene uses the engine. dispose drops the
 * singleton and destroys both scenes.
 */
package app.game.session;

import com.solsalia.cardgame29.controller.MainControllerActivity;

import java.util.HashMap;
import java.util.Set;

import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.crypto.AnalyticsLogger;
import app.game.presenter.GamePlayScene;
import app.game.presenter.SplashModel;
import app.game.presenter.SplashPresenter;
import app.game.presenter.SplashScene;
import app.game.presenter.GameModel;
import app.game.presenter.TablePresenter;
import app.graphics.SoundManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import app.scene.SceneType;
import app.ui.popup.BaseScene;
import app.ui.popup.ScreenBinding;

import org.andengine.engine.Engine;

public class SceneManager {

    private HashMap scenes;
    private static final AppLogger log = Logging.getLogger();
    private static SceneManager instance;
    private Engine engine;

    private static final String TAG = SceneManager.class.getSimpleName();
    private MainControllerActivity activity;

    private SceneManager(MainControllerActivity activity) {
        log.debug(TAG, "Creating SceneManager object.");
        this.activity = activity;
        initScenes();
    }

    /**
     * Only the first call uses the activity argument; later calls return the existing manager
     * unchanged.
     */
    public static SceneManager getInstance(MainControllerActivity activity) {
        if (instance == null)
            instance = new SceneManager(activity);
        return instance;
    }

    /**
     * Initializes all the scenes in the game
     */
    private void initScenes() {
        // Keys are SceneType values and every lookup casts the value to ScreenBinding, so each
        // presenter stored here must be one.
        scenes = new HashMap();

        // Create Splash Scene
        SplashModel splashModel = new SplashModel();
        SplashScene splashScene = new SplashScene(activity, splashModel);
        SplashPresenter splashPresenter = new SplashPresenter(splashScene, splashModel);
        scenes.put(SceneType.Splash, splashPresenter);
        GamePlayScene gps = new GamePlayScene(activity);
        GameModel gm = new GameModel();
        TablePresenter p = new TablePresenter(gps, gm);
        scenes.put(SceneType.GamePlay, p);
    }

    private void registerLoadListener() {
        EventManager.getInstance().subscribe(EventType.RESOURCE_LOAD_END, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                // Layers are attached before the scene is handed to the engine, and the loaded
                // event is posted only after both steps.
                prepareScene(SceneType.GamePlay);
                attachScene(SceneType.GamePlay);
                SoundManager.getInstance().resumeMusic();
                EventManager.getInstance().postponePublishEmpty(EventType.GAMEPLAY_SCENE_LOADED);
                // The first-open analytics event fires only when the stored session counter is
                // still zero.
                if (AppPreferences.peekInstance().getSessionCounter() == 0)
                    AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.First_Open_Custom2);

                return false;
            }
        });
    }

    /**
     * Prepares a scene for display by attaching all of its layers.
     */
    public void prepareScene(SceneType type) {
        // Only Splash and GamePlay are put in the map; any other type gets null here and the next
        // call fails.
        ScreenBinding wrapper = (ScreenBinding) scenes.get(type);
        BaseScene scene = (BaseScene) wrapper.getContext();
        scene.attachAllLayers();
    }

    /**
     * Gets the scene corresponding to the scene type
     */
    public ka.d_2 getScene(SceneType type) {
        ScreenBinding wrapper = (ScreenBinding) scenes.get(type);
        return (ka.d_2) wrapper.getContext();
    }

    public ScreenBinding getSceneWrapper(SceneType type) {
        return (ScreenBinding) scenes.get(type);
    }

    public void initialize(MainControllerActivity activity) {
        try {
            registerLoadListener();
            Set keys = scenes.keySet();
            // HashMap order is unspecified, so the two bindings may attach in either order; an
            // exception stops the loop and is only logged.
            for (Object key : keys) {
                SceneType type = (SceneType) key;
                ScreenBinding wrapper = (ScreenBinding) scenes.get(type);
                wrapper.attach(activity);
            }
        } catch (Exception e) {
            log.exception(TAG, "Exception while Initializing SceneManager", e);
        }
    }

    public void dispose() {
        // Cleared first, so the next getInstance builds a fresh manager with new scenes.
        instance = null;
        BaseScene splashScene = (BaseScene) getScene(SceneType.Splash);
        BaseScene gamePlayScene = (BaseScene) getScene(SceneType.GamePlay);
        if (splashScene != null)
            splashScene.destroyScene();
        if (gamePlayScene != null)
            gamePlayScene.destroyScene();
        scenes.clear();
    }

    public void attachScene(SceneType type) {
        ScreenBinding wrapper = (ScreenBinding) scenes.get(type);
        // Needs setEngine to have been called, because the engine field starts unset.
        engine.setScene((ka.d_2) wrapper.getContext());
    }

    public void setEngine(Engine engine) {
        this.engine = engine;
    }
}
