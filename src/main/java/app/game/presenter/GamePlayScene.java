/*
 * Builds and runs the in-game table screen of a card game. It creates the background, scoreboard,
 * four seat views, bid, double and single-hand buttons, South's hand, the play area, top menu
 * buttons, the trump card and most popups. Game and network code then call its public methods to
 * update them. Setup happens in attachAllLayers in a fixed order, because later builders read
 * flags and text ids set by earlier steps. Most wiring runs through EventManager: buttons publish
 * events, and handlers registered by registerEventListeners update views. gameRound, set by
 * setCurrentGame, is read by the play-phase refreshes, and two self-repeating delayed events drive
 * the bid-button pulse and the trump-card animation.
 */
package app.game.presenter;

import com.solsalia.cardgame29.controller.MainControllerActivity;

import java.util.List;
import java.util.Timer;

import ads.mediation.UnlockReason;
import y6.FontStyle;
import y6.SoundEffect;
import y6.SpriteSheet;
import y6.SpriteSlot;
import app.bidding.data.Axis;
import app.bidding.view.BidButtonPanel;
import app.bidding.view.PlayAreaView;
import app.bidding.view.PlayerView;
import app.bidding.view.ScoreboardComponent;
import app.bidding.view.ScoreboardComponent2;
import app.bidding.view.ScoreboardView;
import app.bidding.view.SetScoreComponent;
import app.bidding.view.SouthCardHolder;
import app.cards.BidAction;
import app.cards.Card;
import app.cards.GameRound;
import app.cards.GameType;
import app.cards.Seat;
import app.cards.Trump;
import app.cards.TrumpNature;
import app.core.AppContext;
import app.crypto.AdsSettings;
import app.crypto.AnalyticsLogger;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.event.TrumpRevealEvent;
import app.game.GameUtils;
import app.game.PositionSelector;
import app.game.TransitionDirection;
import app.game.session.BidAnimator;
import app.game.session.GameMode;
import app.game.session.NewFeatureLabelController;
import app.game.session.RemoteConfigManager2;
import app.game.session.RulesManager;
import app.graphics.ConsentManager;
import app.graphics.ScreenSizeManager;
import app.graphics.SoundManager;
import app.graphics.SpriteManager;
import app.graphics.VibrationManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.popup.AchievementsPopup;
import app.popup.AiDebugPopup;
import app.popup.AllPlayersPassedPopup;
import app.popup.AppUpdatePopup;
import app.popup.AttributionPopup;
import app.popup.AvatarPopup;
import app.popup.BidPopup;
import app.popup.CustomerSupportPopup;
import app.popup.ExitConfirmationPopup;
import app.popup.ExitConfirmationPopup2;
import app.popup.GameOverPopup;
import app.popup.InvalidTrumpPopup;
import app.popup.LanguageSelectionPopup;
import app.popup.LastHandPopup;
import app.popup.MessagePopup;
import app.popup.MultiPlayerPopup;
import app.popup.MultiPlayerUpdatePopup;
import app.popup.DrariViaPopup;
import app.popup.RatingPopup;
import app.popup.RedoublePopup;
import app.popup.RestartSetAdPopup;
import app.popup.RestartSetPopup;
import app.popup.SetScorePopup;
import app.popup.SettingsPopup;
import app.popup.SingleHandPopup;
import app.popup.SocialMediaPopup;
import app.popup.TrumpCardPopup;
import app.popup.TrumpSelectPopup;
import app.popup.UserProfileEditPopup;
import app.prefs.AppPreferences;
import app.profile.MultiPlayerMenuComponent;
import app.rules.ui.RulesPopup;
import app.settings.AnimationDuration;
import app.theme.ScoreMode;
import app.ui.popup.AchievementPopup;
import app.ui.popup.BaseScene;
import app.ui.popup.BidButton;
import app.ui.popup.BidButton2;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.CustomTiledSpriteButton;
import app.ui.popup.PopupOverlay;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.ProgressBarController;
import app.ui.popup.ToastLayer;
import app.ui.popup.TouchHandler;
import events.AvatarPopupEvent;
import events.ChangeThemeEvent;
import events.SetRealAvatarEvent;
import events.SouthCardPlacedEvent;
import drarivia.DrariViaPreferences;

public class GamePlayScene extends BaseScene {
    private static final AppLogger LOG = Logging.getLogger();
    private SouthCardHolder southCardHolder;
    private GameRound gameRound;
    private PlayAreaView playAreaView;
    private BidButton passButton;
    /**
     * String resource ids are kept in fields so that refreshLanguageText can re-read each label
     * after a language change without rebuilding the buttons.
     */
    private int showTrumpTextId;
    private BidButtonPanel bidButtonPanel;
    private int lastHandTextId;
    private BidButton2 doubleButton;
    private int skipTextId;
    private BidButton2 doubleWaitButton;
    private int doubleTextId;
    private BidButton2 singleHandButton;
    private int singleHandTextId;
    private BidButton2 singleHandWaitButton;
    private int waitTextId;
    private BidButton2 doubleContinueButton;
    private int nextTextId;
    private int trumpTextId;
    /**
     * Raw list reference handed in by setTrickCards; it is read only by showAiLog, which treats
     * null as not ready.
     */
    private List cardSequence;
    private MultiPlayerMenuComponent multiPlayerMenu;
    private MultiPlayerUpdatePopup multiPlayerUpdatePopup;
    private AppUpdatePopup appUpdatePopup;
    /**
     * These remote-config flags are read once at the start of attachAllLayers. createScoreboard,
     * the top menu builders, createTrumpCard and animateTrumpCard branch on them, so they hold for
     * the scene's lifetime.
     */
    private boolean newScoreboardEnabled;
    private boolean rulesEnabled;
    private boolean playableCardHintEnabled;
    private boolean trumpCardV4Enabled;
    private BidButton2 singleHandContinueButton;
    private TrumpSelectPopup trumpSelectPopup;
    private AllPlayersPassedPopup allPlayersPassedPopup;
    private InvalidTrumpPopup invalidTrumpPopup;
    private RedoublePopup redoublePopup;
    private TrumpCardPopup trumpCardPopup;
    private SingleHandPopup singleHandPopup;
    private LastHandPopup lastHandPopup;
    private RulesPopup rulesPopup;
    private GameOverPopup gameOverPopup;
    private AchievementsPopup achievementsPopup;
    private RatingPopup ratingPopup;
    /**
     * Created lazily by openOverlay on first use and null until then, which closeOverlay checks
     * before detaching it.
     */
    protected PopupOverlay popupOverlay;
    private SettingsPopup settingsPopup;
    private PlayerView northPlayer;
    private AvatarPopup avatarPopup;
    private PlayerView eastPlayer;
    private UserProfileEditPopup userProfileEditPopup;
    private PlayerView westPlayer;
    private AttributionPopup attributionPopup;
    private PlayerView southPlayer;
    private BidPopup bidPopup;
    private CustomTiledSprite background;
    private SetScorePopup setScorePopup;
    private app.ui.popup.MessagePopup settingsButton;
    private MultiPlayerPopup multiPlayerPopup;
    private app.ui.popup.MessagePopup skipButton;
    private AiDebugPopup aiDebugPopup;
    private AchievementPopup achievementsButton;
    private LanguageSelectionPopup languageSelectionPopup;
    private AchievementPopup lastHandButton;
    private DrariViaPopup drariViaPopup;
    private AchievementPopup rulesButton;
    private ExitConfirmationPopup2 exitConfirmationPopup2;
    private PrimaryTextButton showTrumpButton;
    private ExitConfirmationPopup exitConfirmationPopup;
    private CustomTiledSpriteButton trumpCard;
    private RestartSetAdPopup restartSetAdPopup;
    private CustomText trumpText;
    private RestartSetPopup restartSetPopup;
    private ScoreboardComponent scoreboard;
    private MessagePopup messagePopup;
    private SetScoreComponent nsSetScore;
    private CustomerSupportPopup customerSupportPopup;
    private SetScoreComponent ewSetScore;
    private ProgressBarController progressBar;
    private final String logTag;
    /**
     * Set when SHOW_REWARDED_VIDEO_LAST_HAND_NEXT_TIME arrives. While true, a last-hand tap opens
     * the rewarded-ad confirmation instead of the popup, and showLastHandView clears it.
     */
    private boolean lastHandRewardPending;
    /**
     * Holds the Timer from the latest delayed TRUMP_CARD_ANIMATE_TIMEOUT publish. Each
     * animateTrumpCard call replaces it, and resetTrumpCard cancels it when it is non-null.
     */
    private Timer trumpAnimationTimer;
    /**
     * The value 0.85 is passed to Q for the settings button, every menu button and the skip button
     * alike.
     */
    private float menuButtonScale;
    /**
     * True only from the end of a completed attachAllLayers until destroyScene runs. It stops
     * destroyScene from tearing down a scene that was never built or was already destroyed.
     */
    private boolean sceneCreated;

    public GamePlayScene(MainControllerActivity activity) {
        super(activity);
        logTag = "GamePlayScene";
        lastHandRewardPending = false;
        trumpAnimationTimer = null;
        menuButtonScale = 0.85F;
        sceneCreated = false;
    }

    /**
     * Constructs the popups, each bound to this scene; RulesPopup and DrariViaPopup come from
     * getInstance rather than new. This must run before registerEventListeners and applyTheme,
     * whose code dereferences these fields. AiDebugPopup is built only in debug builds, matching
     * the same debug check in showAiLog.
     */
    private void createPopups() {
        setScorePopup = new SetScorePopup(this);
        trumpSelectPopup = new TrumpSelectPopup(this);
        allPlayersPassedPopup = new AllPlayersPassedPopup(this);
        invalidTrumpPopup = new InvalidTrumpPopup(this);
        redoublePopup = new RedoublePopup(this);
        trumpCardPopup = new TrumpCardPopup(this);
        singleHandPopup = new SingleHandPopup(this);
        lastHandPopup = new LastHandPopup(this);
        achievementsPopup = new AchievementsPopup(this);
        settingsPopup = new SettingsPopup(this);
        attributionPopup = new AttributionPopup(this);
        gameOverPopup = new GameOverPopup(this);
        ratingPopup = new RatingPopup(this);
        bidPopup = new BidPopup(this);
        multiPlayerPopup = new MultiPlayerPopup(this);
        userProfileEditPopup = new UserProfileEditPopup(this);
        avatarPopup = new AvatarPopup(this);
        languageSelectionPopup = new LanguageSelectionPopup(this);
        multiPlayerUpdatePopup = new MultiPlayerUpdatePopup(this);
        exitConfirmationPopup2 = new ExitConfirmationPopup2(this);
        exitConfirmationPopup = new ExitConfirmationPopup(this);
        restartSetAdPopup = new RestartSetAdPopup(this);
        restartSetPopup = new RestartSetPopup(this);
        rulesPopup = RulesPopup.getInstance(this);
        messagePopup = new MessagePopup(this);
        drariViaPopup = DrariViaPopup.getInstance(this);
        customerSupportPopup = new CustomerSupportPopup(this);
        if (AdsSettings.isDebugBuild()) {
            aiDebugPopup = new AiDebugPopup(this);
        }
    }

    /**
     * Hooks up the recurring bid-button pulse. Each BID_BUTTON_ANIMATE_TIMEOUT runs
     * onBidAnimateTimeout, which may queue the next one.
     */
    private void registerBidButtonAnimateTimeoutListener() {
        EventManager.getInstance().subscribe(EventType.BID_BUTTON_ANIMATE_TIMEOUT, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                onBidAnimateTimeout();
                return false;
            }
        });
    }

    /**
     * After the bid buttons finish leaving, the multiplayer menu is refreshed and shown, but only
     * when no current screen is set or it is the menu screen. resetViewForMenuScreen relies on
     * this path when it hides the bid button instead of showing the menu itself.
     */
    private void registerBidButtonsExitDoneListener() {
        EventManager.getInstance().subscribe(EventType.BID_BUTTONS_EXIT_DONE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (AppContext.getCurrentScreen() == null || AppContext.getCurrentScreen() == GameMode.MENU_SCREEN) {
                    multiPlayerMenu.updateForGameState();
                    multiPlayerMenu.show();
                }
                return true;
            }
        });
    }

    /**
     * The ChangeThemeEvent payload is a ScoreMode passed to applyTheme, which also stores it in
     * preferences.
     */
    private void registerChangeThemeListener() {
        EventManager.getInstance().subscribe(EventType.CHANGE_THEME_EVENT, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                ScoreMode theme = ((ChangeThemeEvent) event).getPayload();
                applyTheme(theme);
                return false;
            }
        });
    }

    /**
     * The crown toggles always target the South seat view; ACTIVATE_GOLDEN_CROWN does the
     * opposite.
     */
    private void registerDeactivateGoldenCrownListener() {
        EventManager.getInstance().subscribe(EventType.DEACTIVATE_GOLDEN_CROWN, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                getPlayerView(Seat.South).setGoldenCrownVisible(false);
                return false;
            }
        });
    }

    /**
     * The drawer events pair up: expanding opens the full-screen overlay and collapsing closes it.
     * A touch on the overlay also closes it.
     */
    private void registerDrawerCollapsedListener() {
        EventManager.getInstance().subscribe(EventType.DRAWER_COLLAPSED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                closeOverlay();
                return false;
            }
        });
    }

    private void registerDrawerExpandedListener() {
        EventManager.getInstance().subscribe(EventType.DRAWER_EXPANDED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                openOverlay();
                return true;
            }
        });
    }

    /**
     * Called once, near the end of attachAllLayers, after every view and popup exists, because
     * several handlers dereference those fields as soon as their event fires.
     */
    private void registerEventListeners() {
        registerGameExitConfirmationListener();
        registerSouthCardPlacedListener();
        registerAvatarPopupIconListener();
        registerActivateGoldenCrownListener();
        registerDeactivateGoldenCrownListener();
        registerSetRealAvatarListener();
        registerBidButtonAnimateTimeoutListener();
        registerChangeThemeListener();
        registerTrumpRevealListener();
        registerPairRevealListener();
        registerSettingsPopupCloseListener();
        registerShowRatingPopupListener();
        registerShowRewardedVideoLastHandListener();
        registerRewardEarnedLastHandListener();
        registerMultiBidButtonClickedListener();
        registerMultiBidButtonExitDoneListener();
        registerAchievementUnlockedListener();
        registerLanguageChangeListener();
        registerAiLogButtonListener();
        registerBidButtonsExitDoneListener();
        registerMultiPlayerExitConfirmationListener();
        registerDrawerExpandedListener();
        registerDrawerCollapsedListener();
        registerTrumpCardAnimateTimeoutListener();
        registerShowRulesUiListener();
        registerRulesPopupCloseListener();
        registerPositionSetterToolListener();
        registerSocialMediaPopupListener();
        registerDrariViaPopupListener();
        registerHideRulesLockedIconListener();
    }

    private void registerHideRulesLockedIconListener() {
        EventManager.getInstance().subscribe(EventType.HIDE_RULES_LOCKED_WARNING_ICON, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                hideRulesLockedIcon();
                return false;
            }
        });
    }

    /**
     * A pass tap only publishes HUMAN_PLAYER_PASS_RECEIVED; hiding the buttons is left to whoever
     * handles that event.
     */
    private TouchHandler createPassButtonListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 touchEvent, float x, float y, int pointerId) {
                EventManager.getInstance().publish(EventType.HUMAN_PLAYER_PASS_RECEIVED);
            }
        };
    }

    /**
     * After the engine reports a language change, every label with a stored text id is reloaded.
     */
    private void registerLanguageChangeListener() {
        EventManager.getInstance().subscribe(EventType.LANGUAGE_CHANGE_ENGINE_UPDATED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                refreshLanguageText();
                return false;
            }
        });
    }

    /**
     * Maps a seat to its view. Any seat that is not North, East or West, South included, falls
     * through to southPlayer.
     */
    private PlayerView getPlayerView(Seat seat) {
        PlayerView playerView;
        switch (seat) {
            case North:
                playerView = northPlayer;
                break;
            case East:
                playerView = eastPlayer;
                break;
            case West:
                playerView = westPlayer;
                break;
            default:
                playerView = southPlayer;
                break;
        }
        return playerView;
    }

    /**
     * When the multi-bid buttons have left, hidePassButton disables the bid panel and pass button
     * and takes them off screen.
     */
    private void registerMultiBidButtonExitDoneListener() {
        EventManager.getInstance().subscribe(EventType.MULTI_BID_BUTTON_EXIT_DONE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                hidePassButton();
                return true;
            }
        });
    }

    private TouchHandler createRulesButtonListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 touchEvent, float x, float y, int pointerId) {
                onRulesButtonClick();
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.RulesButtonClick);
            }
        };
    }

    /**
     * Forces MODERN when GameUtils.isExpired() is true and otherwise re-applies the stored theme.
     * attachAllLayers has already applied the stored theme just before, so in the non-expired case
     * this repeats the same call.
     */
    private void applyInitialTheme() {
        if (GameUtils.isExpired()) {
            applyTheme(ScoreMode.MODERN);
        } else {
            applyTheme(AppPreferences.peekInstance().getTheme());
        }
    }

    /**
     * Opens the bid popup's range from the bidding stage's current minimum up to
     * getMultiBidButtonId. For example, a minimum of 20 in a single-player game with rules and
     * target 29 on gives 20 to 29. This needs gameRound to be set.
     */
    private void registerMultiBidButtonClickedListener() {
        EventManager.getInstance().subscribe(EventType.MULTI_BID_BUTTON_CLICKED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                int maxBid = getMultiBidButtonId();
                bidPopup.updateBids(gameRound.getBiddingStage().getMinimumBid(), maxBid);
                return false;
            }
        });
    }

    /**
     * Chooses between the two exit dialogs by whether the consent provider has a view:
     * ExitConfirmationPopup2 when it does, ExitConfirmationPopup otherwise. The false argument
     * sets this multiplayer exit apart from GAME_EXIT_CONFIRMATION, which passes true.
     */
    private void registerMultiPlayerExitConfirmationListener() {
        EventManager.getInstance().subscribe(EventType.MULTI_PLAYER_EXIT_CONFIRMATION, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (ConsentManager.getProvider().getView() != null) {
                    exitConfirmationPopup2.setupForState(false);
                } else {
                    exitConfirmationPopup.showPopup(false);
                }
                return false;
            }
        });
    }

    /**
     * The show-trump button and the trump card both dispatch the same TrumpRevealEvent for South,
     * so either tap follows one path; the TRUMP_REVEAL handler then rechecks the skip button.
     */
    private TouchHandler createShowTrumpButtonListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 touchEvent, float x, float y, int pointerId) {
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.Show_Trump);
                TrumpRevealEvent revealEvent = new TrumpRevealEvent(Seat.South);
                EventManager.getInstance().dispatch(revealEvent);
            }
        };
    }

    /**
     * A pair reveal vibrates the device and rechecks whether skip can now be enabled.
     */
    private void registerPairRevealListener() {
        EventManager.getInstance().subscribe(EventType.PAIR_REVEAL, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                VibrationManager.getInstance().vibrateDefault();
                updateSkipButton();
                return false;
            }
        });
    }

    private void openAchievements() {
        achievementsPopup.show();
    }

    private void registerPositionSetterToolListener() {
        EventManager.getInstance().subscribe(EventType.POSITION_SETTER_TOOL_DELAY, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                addPositionSetterTool();
                return false;
            }
        });
    }

    private TouchHandler createTrumpCardListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 touchEvent, float x, float y, int pointerId) {
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.Show_Trump);
                TrumpRevealEvent revealEvent = new TrumpRevealEvent(Seat.South);
                EventManager.getInstance().dispatch(revealEvent);
            }
        };
    }

    /**
     * Acts only in debug builds, the only case where aiDebugPopup was created. The log needs the
     * playing stage, its points and the list from setTrickCards; if any of them is null, a toast
     * says so instead.
     */
    private void showAiLog() {
        if (AdsSettings.isDebugBuild()) {
            GameRound round = gameRound;
            if (round != null && round.getPlayingStage() != null && gameRound.getPlayingStage().getPoints() != null && cardSequence != null) {
                aiDebugPopup.updateLog(gameRound.getBidResult(), gameRound.getPlayingStage().getRounds(),
                        gameRound.getPlayingStage().getPoints(), cardSequence);
            } else {
                showToast2("playState or currentGame or scoreGame or cardSequence is null", 0);
            }
        }
    }

    private void registerShowRatingPopupListener() {
        EventManager.getInstance().subscribe(EventType.SHOW_RATING_POPUP, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                ratingPopup.show();
                return false;
            }
        });
    }

    // Highest bid offered by the multi bid popup
    private int getMultiBidButtonId() {
        // Example: rules enabled, useTarget29 set in the round's settings and a single-player game
        // give 29. Turning off either setting, or being in multiplayer, gives 28. This reads
        // gameRound, so it only works after setCurrentGame.
        return rulesEnabled && gameRound.getSettings().useTarget29 && !activity.isMultiplayer() ? 29 : 28;
    }

    /**
     * On closing the rules popup, its button's new label is removed once the controller no longer
     * wants it shown; the settings close handler follows the same pattern.
     */
    private void registerRulesPopupCloseListener() {
        EventManager.getInstance().subscribe(EventType.RULES_POPUP_CLOSE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (!NewFeatureLabelController.getInstance().shouldShowRulesLabel()) {
                    rulesButton.hideNewLabel();
                }
                return false;
            }
        });
    }

    /**
     * The payload's seat picks the view. The real avatar is made visible there, and the enabled
     * flag is saved per seat in preferences.
     */
    private void registerSetRealAvatarListener() {
        EventManager.getInstance().subscribe(EventType.SET_REAL_AVATAR, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                return handleSetRealAvatar2((SetRealAvatarEvent) event);
            }

            public boolean handleSetRealAvatar2(SetRealAvatarEvent realAvatarEvent) {
                SetRealAvatarEvent.RealAvatarData data = realAvatarEvent.getPayload();
                PlayerView playerView = getPlayerView(data.getAvatar());
                Seat seat = data.getAvatar();
                Boolean enabled = Boolean.TRUE;
                playerView.setRealAvatarVisible(seat, enabled);
                AppPreferences.peekInstance().setRealAvatarEnabled(data.getAvatar(), enabled);
                return false;
            }
        });
    }

    private void registerSettingsPopupCloseListener() {
        EventManager.getInstance().subscribe(EventType.SETTINGS_POPUP_CLOSE, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (!NewFeatureLabelController.getInstance().shouldShowTabLabel()) {
                    settingsButton.hideNewLabel();
                }
                return false;
            }
        });
    }

    /**
     * Runs after the rewarded ad pays out. The last-hand popup opens, which also clears
     * lastHandRewardPending, and the ad icon on the button is hidden.
     */
    private void registerRewardEarnedLastHandListener() {
        EventManager.getInstance().subscribe(EventType.REWARD_EARNED_LAST_HAND, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                LOG.debug("GamePlayScene", "Received REWARD_EARNED_LAST_HAND");
                showLastHandView();
                lastHandButton.hideIcon();
                return false;
            }
        });
    }

    /**
     * scene captures the outer instance because inside the anonymous handler this refers to the
     * handler. The current time is recorded in DrariViaPreferences before the popup shows.
     */
    private void registerDrariViaPopupListener() {
        GamePlayScene scene = this;
        EventManager.getInstance().subscribe(EventType.SHOW_PREMIUM_PASS_POPUP, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                DrariViaPreferences.getInstance().setPopupShownDate(System.currentTimeMillis());
                DrariViaPopup.getInstance(scene).show();
                return false;
            }
        });
    }

    /**
     * The position comes from integer resources. The sprite is kept in a field because applyTheme
     * later calls p1 on it, with 1 for CLASSIC and 0 for any other theme.
     */
    private void createBackground() {
        int x = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.background_x);
        int y = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.background_y);
        (background = createTiledSprite(SpriteSlot.BACKGROUND_GAMEPLAY, x, y)).L0(0.0F, 0.0F);
        background.Q(2.0F);
    }

    /**
     * Arms the rewarded-ad gate for the next last-hand tap: the button shows its icon and
     * lastHandRewardPending becomes true.
     */
    private void registerShowRewardedVideoLastHandListener() {
        EventManager.getInstance().subscribe(EventType.SHOW_REWARDED_VIDEO_LAST_HAND_NEXT_TIME, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                lastHandButton.showIcon();
                LOG.debug("GamePlayScene", "Received SHOW_REWARDED_VIDEO_LAST_HAND_NEXT_TIME");
                lastHandRewardPending = true;
                return false;
            }
        });
    }

    /**
     * The bid panel sits at the bid_button resource position and the pass button at pass_button.
     * The pass button is built with TAP_SOFT, starts hidden and untouched, and is shown later by
     * showPassButton; its click only publishes an event.
     */
    private void createBidButtons() {
        int bidX = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.bid_button_x);
        int bidY = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.bid_button_y);
        attachToMain(bidButtonPanel = new BidButtonPanel(this, bidX, bidY));
        int passX = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.pass_button_x);
        int passY = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.pass_button_y);
        (passButton = new BidButton(passX, passY, SpriteSheet.BUTTONS, 0, 3, BidAction.PASS, 0, this,
                SoundEffect.TAP_SOFT)).setClickListener(createPassButtonListener());
        passButton.setVisible(false);
        addToMainLayer(passButton);
        passButton.K0(false);
    }

    /**
     * The payload is cast to Boolean and passed straight to the rules popup's ad-state handler.
     */
    private void registerShowRulesUiListener() {
        EventManager.getInstance().subscribe(EventType.SHOW_RULES_UI, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                Boolean show = (Boolean) event.getPayload();
                rulesPopup.onAdStateChanged(show);
                return false;
            }
        });
    }

    /**
     * Reads waitTextId and nextTextId, so attachAllLayers assigns both before calling this. Double
     * sits at the bid position and wait and continue at the pass position, the reverse of the
     * single-hand buttons. showDoubleContinue later gives continue the bid coordinates. All three
     * start hidden, and each click publishes its own event type.
     */
    private void createDoubleButtons() {
        int bidX = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.bid_button_x);
        int bidY = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.bid_button_y);
        doubleTextId = com.solsalia.cardgame29.R.string.double_text;
        (doubleButton = new BidButton2(bidX, bidY, GameUtils.getString(doubleTextId),
                EventType.HUMAN_PLAYER_DOUBLE_GIVEN, this)).setVisible(false);
        addToMainLayer(doubleButton);
        doubleButton.K0(false);
        int passX = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.pass_button_x);
        int passY = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.pass_button_y);
        (doubleWaitButton = new BidButton2(passX, passY, GameUtils.getString(waitTextId),
                EventType.DOUBLE_WAIT, this)).setVisible(false);
        addToMainLayer(doubleWaitButton);
        doubleWaitButton.K0(false);
        (doubleContinueButton = new BidButton2(passX, passY, GameUtils.getString(nextTextId),
                EventType.DOUBLE_CONTINUE, this)).setVisible(false);
        addToMainLayer(doubleContinueButton);
        doubleContinueButton.K0(false);
    }

    private void registerSocialMediaPopupListener() {
        GamePlayScene scene = this;
        EventManager.getInstance().subscribe(EventType.SHOW_SOCIAL_MEDIA_POPUP, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                SocialMediaPopup.getInstance(scene).show();
                return false;
            }
        });
    }

    /**
     * Shared builder for the rules, achievements and last-hand buttons. All three get resource id
     * R.id.achievement_btn and menuButtonScale, are added to the main layer and passed to W0.
     * showNew goes to the AchievementPopup constructor.
     */
    private AchievementPopup createMenuButton(int x, int y, String text, SpriteSheet spriteSheet, int column, int row,
            TouchHandler listener, boolean showNew) {
        AchievementPopup button = new AchievementPopup(x, y, text, spriteSheet, column, row,
                com.solsalia.cardgame29.R.id.achievement_btn, showNew);
        button.L0(0.0F, 0.0F);
        button.Q(menuButtonScale);
        button.setClickListener(listener);
        addToMainLayer(button);
        W0(button);
        return button;
    }

    /**
     * A South card dropped in the play area is reset and drawn there through playCard.
     * PLAY_AREA_CARD_PLACED is then sent through postponePublishEmpty rather than published at
     * once.
     */
    private void registerSouthCardPlacedListener() {
        EventManager.getInstance().subscribe(EventType.SOUTH_CARD_PLACED_IN_PLAY_AREA, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                return handleSouthCardPlaced((SouthCardPlacedEvent) event);
            }

            public boolean handleSouthCardPlaced(SouthCardPlacedEvent placedEvent) {
                app.ui.popup.Card card = placedEvent.getPayload();
                card.reset();
                playCard(Seat.South, card.getCard());
                EventManager.getInstance().postponePublishEmpty(EventType.PLAY_AREA_CARD_PLACED);
                return false;
            }
        });
    }

    /**
     * Used when the short scoreboard is off. All five buttons come from TOP_MENU_BUTTON_V2, with
     * the _v2 y resources for settings, rules and achievements. Last-hand and skip start hidden,
     * and rules is hidden afterwards by attachAllLayers when rules are disabled. Both x and y pass
     * through scaleX.
     */
    private void createTopMenuButtonsV2() {
        boolean showTabLabel = NewFeatureLabelController.getInstance().shouldShowTabLabel();
        int settingsX = scaleX(com.solsalia.cardgame29.R.integer.setting_button_x);
        int settingsY = scaleX(com.solsalia.cardgame29.R.integer.setting_button_y_v2);
        SpriteSheet spriteSheet = SpriteSheet.TOP_MENU_BUTTON_V2;
        settingsButton = createSettingsButton(settingsX, settingsY, spriteSheet, 6, createSettingsButtonListener(), showTabLabel);
        boolean showRulesLabel = NewFeatureLabelController.getInstance().shouldShowRulesLabel();
        rulesButton = createMenuButton(scaleX(com.solsalia.cardgame29.R.integer.rules_setting_menu_button_x),
                scaleX(com.solsalia.cardgame29.R.integer.rules_setting_menu_button_y_v2), "", spriteSheet, 18, 0,
                createRulesButtonListener(), showRulesLabel);
        achievementsButton = createMenuButton(scaleX(com.solsalia.cardgame29.R.integer.achievement_button_x),
                scaleX(com.solsalia.cardgame29.R.integer.achievement_button_y_v2), "", spriteSheet, 3, 0,
                createAchievementsButtonListener(), false);
        lastHandTextId = com.solsalia.cardgame29.R.string.last_hand_button;
        (lastHandButton = createMenuButton(scaleX(com.solsalia.cardgame29.R.integer.last_hand_button_x),
                scaleX(com.solsalia.cardgame29.R.integer.last_hand_button_y), GameUtils.getString(lastHandTextId),
                spriteSheet, 12, 2, createLastHandButtonListener(), false)).setVisible(false);
        skipTextId = com.solsalia.cardgame29.R.string.skip;
        (skipButton = createSkipButton(scaleX(com.solsalia.cardgame29.R.integer.skip_button_x),
                scaleX(com.solsalia.cardgame29.R.integer.skip_button_y), spriteSheet, GameUtils.getString(skipTextId),
                12, createSkipButtonListener())).setVisible(false);
    }

    /**
     * Second half of the trump-card loop started by animateTrumpCard: each timeout reruns the
     * animation while the card still accepts touches. hideShowTrump, updateTrumpFromBid and
     * resetTrumpCard turn touch off, so the next timeout ends the loop.
     */
    private void registerTrumpCardAnimateTimeoutListener() {
        EventManager.getInstance().subscribe(EventType.TRUMP_CARD_ANIMATE_TIMEOUT, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (trumpCard.isTouchEnabled()) {
                    animateTrumpCard();
                }
                return false;
            }
        });
    }

    /**
     * Used with the short scoreboard. It builds the same five buttons as the V2 builder from
     * TOP_MENU_BUTTON_V3 with the _v3 y resources, except that last-hand and skip use
     * SQUARE_MENU_BUTTON.
     */
    private void createTopMenuButtonsV3() {
        boolean showTabLabel = NewFeatureLabelController.getInstance().shouldShowTabLabel();
        int settingsX = scaleX(com.solsalia.cardgame29.R.integer.setting_button_x);
        int settingsY = scaleX(com.solsalia.cardgame29.R.integer.setting_button_y_v3);
        SpriteSheet spriteSheet = SpriteSheet.TOP_MENU_BUTTON_V3;
        settingsButton = createSettingsButton(settingsX, settingsY, spriteSheet, 3, createSettingsButtonListener(), showTabLabel);
        boolean showRulesLabel = NewFeatureLabelController.getInstance().shouldShowRulesLabel();
        rulesButton = createMenuButton(scaleX(com.solsalia.cardgame29.R.integer.rules_setting_menu_button_x),
                scaleX(com.solsalia.cardgame29.R.integer.rules_setting_menu_button_y_v3), "", spriteSheet, 6, 4,
                createRulesButtonListener(), showRulesLabel);
        achievementsButton = createMenuButton(scaleX(com.solsalia.cardgame29.R.integer.achievement_button_x),
                scaleX(com.solsalia.cardgame29.R.integer.achievement_button_y_v3), "", spriteSheet, 0, 0,
                createAchievementsButtonListener(), false);
        lastHandTextId = com.solsalia.cardgame29.R.string.last_hand_button;
        int lastHandX = scaleX(com.solsalia.cardgame29.R.integer.last_hand_button_x);
        int lastHandY = scaleX(com.solsalia.cardgame29.R.integer.last_hand_button_y);
        String lastHandText = GameUtils.getString(lastHandTextId);
        SpriteSheet squareSheet = SpriteSheet.SQUARE_MENU_BUTTON;
        (lastHandButton = createMenuButton(lastHandX, lastHandY, lastHandText, squareSheet, 6, 2,
                createLastHandButtonListener(), false)).setVisible(false);
        skipTextId = com.solsalia.cardgame29.R.string.skip;
        (skipButton = createSkipButton(scaleX(com.solsalia.cardgame29.R.integer.skip_button_x),
                scaleX(com.solsalia.cardgame29.R.integer.skip_button_y), squareSheet, GameUtils.getString(skipTextId),
                6, createSkipButtonListener())).setVisible(false);
    }

    /**
     * Trump being revealed can make skip available, so the reveal rechecks the skip button.
     */
    private void registerTrumpRevealListener() {
        EventManager.getInstance().subscribe(EventType.TRUMP_REVEAL, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                return handleTrumpReveal((TrumpRevealEvent) event);
            }

            public boolean handleTrumpReveal(TrumpRevealEvent revealEvent) {
                updateSkipButton();
                return false;
            }
        });
    }

    private void createMenuComponent() {
        attachToMain(multiPlayerMenu = new MultiPlayerMenuComponent(this));
    }

    private void createPlayArea() {
        attachToMain(playAreaView = new PlayAreaView(this));
    }

    /**
     * One view per seat. Seat-based public calls reach them through getPlayerView, while
     * refreshSeatState and the bulk reset helpers use the fields directly.
     */
    private void createPlayerViews() {
        northPlayer = new PlayerView(this, Seat.North);
        eastPlayer = new PlayerView(this, Seat.East);
        westPlayer = new PlayerView(this, Seat.West);
        southPlayer = new PlayerView(this, Seat.South);
        attachToMain(northPlayer);
        attachToMain(eastPlayer);
        attachToMain(westPlayer);
        attachToMain(southPlayer);
    }

    /**
     * When the bid panel reports a pressed bid, the panel and pass button both get pulse modifiers
     * and a tick-tock sound plays. Then, while the panel is showing and the theme is MODERN, the
     * same event is queued again in 10000 ms. The check therefore repeats every ten seconds until
     * the panel hides or the theme changes; resetRoundState starts the chain.
     */
    private void onBidAnimateTimeout() {
        if (bidButtonPanel.isBidPressed()) {
            bidButtonPanel.getRoot().H0(BidAnimator.getInstance().createBidButtonPulse());
            passButton.H0(BidAnimator.getInstance().createPassButtonPulse());
            SoundManager.getInstance().playSound(SoundEffect.TICK_TOCK);
        }
        if (bidButtonPanel.isShowing() && AppPreferences.peekInstance().getTheme() == ScoreMode.MODERN) {
            EventManager.getInstance().publishWithDelay(EventType.BID_BUTTON_ANIMATE_TIMEOUT, 10000);
        }
    }

    /**
     * Re-reads every label stored by id from resources. This relies on every listed view existing,
     * which holds once attachAllLayers has finished.
     */
    private void refreshLanguageText() {
        scoreboard.updateLanguage2();
        nsSetScore.refreshNameLabels();
        ewSetScore.refreshNameLabels();
        bidButtonPanel.refreshText();
        passButton.refreshText();
        northPlayer.refreshNames();
        eastPlayer.refreshNames();
        westPlayer.refreshNames();
        southPlayer.refreshNames();
        showTrumpButton.setLabelText(GameUtils.getString(showTrumpTextId));
        lastHandButton.updateMessage(GameUtils.getString(lastHandTextId));
        skipButton.updateMessage(GameUtils.getString(skipTextId));
        doubleButton.setLabel(GameUtils.getString(doubleTextId));
        doubleWaitButton.setLabel(GameUtils.getString(waitTextId));
        singleHandButton.setLabel(GameUtils.getString(singleHandTextId));
        singleHandWaitButton.setLabel(GameUtils.getString(waitTextId));
        doubleContinueButton.setLabel(GameUtils.getString(nextTextId));
        singleHandContinueButton.setLabel(GameUtils.getString(nextTextId));
        settingsButton.setNewAchievementText();
        rulesButton.setNewAchievementText();
        multiPlayerMenu.refreshLabels();
        trumpText.setText(GameUtils.getString(trumpTextId));
    }

    private void addPositionSetterTool() {
        LOG.debug("GamePlayScene", "Add position setter tool.");
        attachToMain(PositionSelector.getInstance(this));
    }

    /**
     * Governs whether lastHandButton is enabled; it is enabled once a previous round exists. At
     * round count 8 in a single-player game it is disabled and the method returns. In multiplayer
     * it is disabled at count 8 only once the previous round holds 4 turns, so count 8 with 3
     * turns leaves it enabled.
     */
    private void updateSkipVisibility() {
        if (gameRound.getPlayingStage().getPreviousRound() != null) {
            lastHandButton.setEnabled(true);
        }
        if (!AppContext.isMultiPlayerGame() && gameRound.getPlayingStage().getRoundCount() == 8) {
            lastHandButton.setEnabled(false);
            return;
        }
        if (AppContext.isMultiPlayerGame() && gameRound.getPlayingStage().getRoundCount() == 8
                && gameRound.getPlayingStage().getPreviousRound().getTurns().size() == 4) {
            lastHandButton.setEnabled(false);
        }
    }

    private void createProgressBar() {
        progressBar = new ProgressBarController(this);
    }

    /**
     * Uses ScoreboardComponent2 when the short-scoreboard flag is on and ScoreboardView otherwise;
     * the rest of the scene uses either through the ScoreboardComponent field.
     */
    private void createScoreboard() {
        if (newScoreboardEnabled) {
            scoreboard = new ScoreboardComponent2(this);
        } else {
            scoreboard = new ScoreboardView(this);
        }
        attachToMain(scoreboard);
    }

    /**
     * The two axes get one component each, shown at once. Both later take the round's score source
     * in setCurrentGame.
     */
    private void createSetScoreComponents() {
        nsSetScore = new SetScoreComponent(this, Axis.NS);
        ewSetScore = new SetScoreComponent(this, Axis.EW);
        nsSetScore.show();
        ewSetScore.show();
        attachToMain(nsSetScore);
        attachToMain(ewSetScore);
    }

    /**
     * Built like createMenuButton but as a MessagePopup with R.id.setting_btn, a sprite column and
     * no label text.
     */
    private app.ui.popup.MessagePopup createSettingsButton(int x, int y, SpriteSheet spriteSheet, int column, TouchHandler listener,
            boolean showNew) {
        app.ui.popup.MessagePopup button = new app.ui.popup.MessagePopup(x, y, spriteSheet, column, com.solsalia.cardgame29.R.id.setting_btn, showNew);
        button.L0(0.0F, 0.0F);
        button.Q(menuButtonScale);
        button.setClickListener(listener);
        addToMainLayer(button);
        W0(button);
        return button;
    }

    /**
     * Refreshes the score shown by both set-score components.
     */
    private void hideDirectionIndicators() {
        nsSetScore.refreshScore();
        ewSetScore.refreshScore();
    }

    /**
     * Starts touch-enabled but hidden. showScoreBoard makes it visible yet disabled, and
     * startTrumpReveal enables it.
     */
    private void createShowTrumpButton() {
        showTrumpTextId = com.solsalia.cardgame29.R.string.show_trump;
        (showTrumpButton = new PrimaryTextButton(GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.show_trump_button_x),
                GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.show_trump_button_y),
                GameUtils.getString(showTrumpTextId),
                com.solsalia.cardgame29.R.id.showTrump_btn)).setClickListener(createShowTrumpButtonListener());
        addToMainLayer(showTrumpButton);
        showTrumpButton.setTouchEnabled(true);
        W0(showTrumpButton);
        showTrumpButton.setVisible(false);
    }

    /**
     * Enables skip once the playing stage reports the bid outcome decided; once enabled, the
     * outcome is not checked again. Round count 8 then overrides it, so a decided outcome at round
     * 8 still leaves skip disabled.
     */
    private void updateSkipButton() {
        if (!skipButton.isEnabled()) {
            boolean canSkip = gameRound.getPlayingStage().isBidOutcomeDecided();
            AppLogger logger = LOG;
            logger.debug("GamePlayScene", "canGameBeSkipped: " + canSkip);
            if (canSkip) {
                logger.debug("GamePlayScene", "Setting skip button to enable.");
                skipButton.setEnabled(true);
            }
        }
        if (gameRound.getPlayingStage().getRoundCount() == 8) {
            skipButton.setEnabled(false);
        }
    }

    /**
     * Picks the position from the flags: short scoreboard with the move-down flag uses v3 x and v4
     * y, short scoreboard alone uses v3 for both, and otherwise v2. animateTrumpCard picks the
     * same pairs, so the two must stay in step. The card starts hidden with touch off. trumpText
     * is passed to m0 and kept so refreshLanguageText can relabel it.
     */
    private void createTrumpCard() {
        pa.c_2 textOptions = new pa.c_2(pa.a_2.WORDS,
                ScreenSizeManager.getInstance().scaledHeightInt(scaleX(com.solsalia.cardgame29.R.integer.scoreboard_trump_text_width)),
                nb.b_2.CENTER);
        if (newScoreboardEnabled) {
            if (trumpCardV4Enabled) {
                trumpCard = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.TRUMP_CARDS,
                        scaleX(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_x_v3),
                        scaleX(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_y_v4), 5);
            } else {
                trumpCard = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.TRUMP_CARDS,
                        scaleX(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_x_v3),
                        scaleX(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_y_v3), 5);
            }
        } else {
            trumpCard = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.TRUMP_CARDS,
                    scaleX(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_x_v2),
                    scaleX(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_y_v2), 5);
        }
        trumpCard.Q(0.8F);
        addToMainLayer(trumpCard);
        trumpCard.setClickListener(createTrumpCardListener());
        W0(trumpCard);
        trumpCard.setTouchEnabled(false);
        trumpCard.K0(false);
        trumpCard.setVisible(false);
        trumpTextId = com.solsalia.cardgame29.R.string.trump_caps;
        CustomText text = trumpText = new CustomText(scaleX(com.solsalia.cardgame29.R.integer.scoreboard_trump_text_x),
                scaleX(com.solsalia.cardgame29.R.integer.scoreboard_trump_text_y), FontStyle.ROBOTO_BOLD_42_WHITE,
                GameUtils.getString(trumpTextId), textOptions);
        trumpCard.m0(text);
    }

    /**
     * Mirrors createDoubleButtons with the positions swapped: single hand at the pass position,
     * wait and continue at the bid position. It also needs waitTextId and nextTextId set
     * beforehand.
     */
    private void createSingleHandButtons() {
        int passX = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.pass_button_x);
        int passY = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.pass_button_y);
        singleHandTextId = com.solsalia.cardgame29.R.string.single_hand;
        (singleHandButton = new BidButton2(passX, passY, GameUtils.getString(singleHandTextId),
                EventType.HUMAN_PLAYER_SINGLE_HAND_GIVEN, this)).setVisible(false);
        addToMainLayer(singleHandButton);
        singleHandButton.K0(false);
        int bidX = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.bid_button_x);
        int bidY = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.bid_button_y);
        (singleHandWaitButton = new BidButton2(bidX, bidY, GameUtils.getString(waitTextId),
                EventType.SINGLE_HAND_WAIT, this)).setVisible(false);
        addToMainLayer(singleHandWaitButton);
        singleHandWaitButton.K0(false);
        (singleHandContinueButton = new BidButton2(bidX, bidY, GameUtils.getString(nextTextId),
                EventType.SINGLE_HAND_CONTINUE, this)).setVisible(false);
        addToMainLayer(singleHandContinueButton);
        singleHandContinueButton.K0(false);
    }

    /**
     * Same steps as the other menu builders, with R.id.skip_btn and a label.
     */
    private app.ui.popup.MessagePopup createSkipButton(int x, int y, SpriteSheet spriteSheet, String text, int column,
            TouchHandler listener) {
        app.ui.popup.MessagePopup button = new app.ui.popup.MessagePopup(x, y, text, spriteSheet, column, com.solsalia.cardgame29.R.id.skip_btn);
        button.L0(0.0F, 0.0F);
        button.Q(menuButtonScale);
        button.setClickListener(listener);
        addToMainLayer(button);
        W0(button);
        return button;
    }

    private void createSouthCardHolder() {
        attachToMain(southCardHolder = new SouthCardHolder(this));
    }

    private void openSettings() {
        settingsPopup.show();
    }

    private void clearPlayArea() {
        playAreaView.hideCards();
    }

    /**
     * Calls resetAfterGame on all four seats. Used by prepareSceneForMultiPlayer(true) and
     * resetViewForMenuScreen.
     */
    private void hideSeatsForMultiPlayer() {
        northPlayer.resetAfterGame();
        southPlayer.resetAfterGame();
        eastPlayer.resetAfterGame();
        westPlayer.resetAfterGame();
    }

    /**
     * Refreshes and idles every seat, refreshing all four before idling any; used by resetForExit.
     */
    private void resetPlayerSeatsForTrick() {
        northPlayer.refreshSeat();
        southPlayer.refreshSeat();
        eastPlayer.refreshSeat();
        westPlayer.refreshSeat();
        northPlayer.setIdle();
        southPlayer.setIdle();
        eastPlayer.setIdle();
        westPlayer.setIdle();
    }

    /**
     * The prepareSceneForMultiPlayer(false) path: the three other seats offer bot assignment while
     * South is refreshed and idled.
     */
    private void hideSeatsForSingleHand() {
        northPlayer.showAssignBot();
        eastPlayer.showAssignBot();
        westPlayer.showAssignBot();
        southPlayer.refreshSeat();
        southPlayer.setIdle();
    }

    /**
     * Resets the scoreboard.
     */
    private void clearTimers() {
        scoreboard.reset();
    }

    /**
     * Puts all four seats back in offline state; used when a new round's view is reset.
     */
    private void resetPlayerSeats() {
        northPlayer.resetForOfflineGame();
        southPlayer.resetForOfflineGame();
        eastPlayer.resetForOfflineGame();
        westPlayer.resetForOfflineGame();
    }

    /**
     * Same dialog choice as the multiplayer exit handler, but passes true.
     */
    private void registerGameExitConfirmationListener() {
        EventManager.getInstance().subscribe(EventType.GAME_EXIT_CONFIRMATION, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (ConsentManager.getProvider().getView() != null) {
                    exitConfirmationPopup2.setupForState(true);
                } else {
                    exitConfirmationPopup.showPopup(true);
                }
                return false;
            }
        });
    }

    /**
     * Resets the cards in South's holder.
     */
    private void hideAllTimers() {
        southCardHolder.resetCards();
    }

    private void registerAchievementUnlockedListener() {
        EventManager.getInstance().subscribe(EventType.NEW_ACHIEVEMENT_UNLOCKED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                achievementsButton.unlockIcon(true);
                return false;
            }
        });
    }

    /**
     * Calls p1(5), hides the card and turns touch off so a pending TRUMP_CARD_ANIMATE_TIMEOUT will
     * not rerun the animation. It then cancels the stored timer, which is null until
     * animateTrumpCard first runs.
     */
    private void resetTrumpCard() {
        trumpCard.p1(5);
        trumpCard.setVisible(false);
        trumpCard.setTouchEnabled(false);
        Timer timer = trumpAnimationTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    private void registerActivateGoldenCrownListener() {
        EventManager.getInstance().subscribe(EventType.ACTIVATE_GOLDEN_CROWN, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                getPlayerView(Seat.South).setGoldenCrownVisible(true);
                return false;
            }
        });
    }

    private void registerAiLogButtonListener() {
        EventManager.getInstance().subscribe(EventType.AI_LOG_BUTTON_CLICKED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                showAiLog();
                return false;
            }
        });
    }

    /**
     * Choosing an icon turns off the real avatar for that seat and stores the icon index. The seat
     * and id are logged as the reason, joined by an underscore.
     */
    private void registerAvatarPopupIconListener() {
        EventManager.getInstance().subscribe(EventType.AVATAR_POPUP_ICON_CLICKED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                return handleAvatarPopupIcon((AvatarPopupEvent) event);
            }

            public boolean handleAvatarPopupIcon(AvatarPopupEvent avatarEvent) {
                AvatarPopupEvent.AvatarPopupData data = avatarEvent.getPayload();
                PlayerView playerView = getPlayerView(data.getTarget());
                data.getId();
                playerView.showAvatarIcon(data.getId());
                AppPreferences.peekInstance().setRealAvatarEnabled(data.getTarget(), Boolean.FALSE);
                AppPreferences.peekInstance().setAvatarIndex(data.getTarget(), data.getId());
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.Avatar_chose,
                        data.getTarget() + "_" + String.valueOf(data.getId()));
                return false;
            }
        });
    }

    /**
     * Other seats play TAP_SOFT here; South plays nothing, since its pass button is built with the
     * same TAP_SOFT sound.
     */
    public void onPlayerPassed(Seat seat) {
        PlayerView playerView = getPlayerView(seat);
        if (seat != Seat.South) {
            SoundManager.getInstance().playSound(SoundEffect.TAP_SOFT);
        }
        playerView.showSeat();
    }

    /**
     * Ends trump interaction: the button is disabled and the card stops taking touches, which also
     * stops the animation loop. The card goes back to p1(5) only when l1 returns 6, the value
     * startTrumpReveal sets, so a value set by updateTrumpFromBid is kept.
     */
    public void hideShowTrump() {
        showTrumpButton.setEnabled(false);
        trumpCard.setTouchEnabled(false);
        if (trumpCard.l1() == 6) {
            trumpCard.p1(5);
        }
    }

    public void setPlayerScore(Seat seat, int score) {
        getPlayerView(seat).setSeatState(score);
    }

    /**
     * Updates and shows South's hand. Any exception is logged and not rethrown.
     */
    public void displayCards(List cards) {
        try {
            southCardHolder.updateCards(cards);
            southCardHolder.show();
        } catch (Exception e) {
            LOG.exception("GamePlayScene", "Exception while displaying cards.", e);
        }
    }

    /**
     * Stores the list reference for showAiLog.
     */
    public void setTrickCards(List cards) {
        cardSequence = cards;
    }

    /**
     * Makes double and wait visible and touchable, then slides them in from opposite directions.
     */
    public void showDoubleButtons() {
        doubleButton.setVisible(true);
        doubleButton.setTouchEnabled(true);
        doubleWaitButton.setVisible(true);
        doubleWaitButton.setTouchEnabled(true);
        doubleButton.show(TransitionDirection.RIGHT_TO_LEFT);
        doubleWaitButton.show(TransitionDirection.LEFT_TO_RIGHT);
    }

    /**
     * Does nothing while the multiplayer lobby popup is open. Otherwise it clears every popup and
     * shows the update popup in its joining state.
     */
    public void showBidButton() {
        if (multiPlayerPopup.isShowing()) {
            return;
        }
        PopupStack.getInstance().hideAllPopups(this);
        multiPlayerUpdatePopup.showJoining();
        multiPlayerUpdatePopup.show();
    }

    /**
     * Touch goes off for all three buttons first. The double button always runs its exit, while
     * wait and continue run theirs only when visible.
     */
    public void hideDoubleButtons() {
        doubleButton.setTouchEnabled(false);
        doubleWaitButton.setTouchEnabled(false);
        doubleContinueButton.setTouchEnabled(false);
        doubleButton.hide(TransitionDirection.LEFT_TO_RIGHT);
        if (doubleWaitButton.isVisible()) {
            doubleWaitButton.hide(TransitionDirection.RIGHT_TO_LEFT);
        }
        if (doubleContinueButton.isVisible()) {
            doubleContinueButton.hide(TransitionDirection.RIGHT_TO_LEFT);
        }
    }

    /**
     * Opens profile editing for South in the joining-multiplayer flow, carrying the given message.
     */
    public void showMessage(String message) {
        userProfileEditPopup.setJoiningMultiPlayerFlow(message);
        userProfileEditPopup.showForSeat(Seat.South, Boolean.TRUE);
    }

    /**
     * A null or empty list does nothing. South and any other seat fall into the default branch and
     * stay visible.
     */
    public void hidePlayerSeats(List seats) {
        if (seats != null && seats.size() != 0) {
            for (Seat seat : (List<Seat>) seats) {
                switch (seat) {
                    case North:
                        northPlayer.hide();
                        break;
                    case East:
                        eastPlayer.hide();
                        break;
                    case West:
                        westPlayer.hide();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shares the round with the scoreboard, hand, set-score components and popups. Later calls
     * read gameRound, for example updateSkipButton, refreshHandForSeat, showScoreBoard and the
     * multi-bid handler, so this must run before them.
     */
    public void setCurrentGame(GameRound round) {
        gameRound = round;
        scoreboard.setRoundState(round);
        southCardHolder.setListener(round);
        nsSetScore.setScoreSource(round.getScore());
        ewSetScore.setScoreSource(round.getScore());
        lastHandPopup.setGame(round);
        gameOverPopup.setPlayer(round);
        setScorePopup.setGameState(round);
    }

    public TouchHandler createAchievementsButtonListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 touchEvent, float x, float y, int pointerId) {
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.Achievements_Tap);
                openAchievements();
            }
        };
    }

    public void setPlayerName(Seat seat, String name) {
        getPlayerView(seat).updateStatusMessage(name);
    }

    /**
     * While a reward is pending, the tap asks for the rewarded-ad confirmation for LAST_HAND
     * instead of opening the last hand. The tap is logged either way.
     */
    public TouchHandler createLastHandButtonListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 touchEvent, float x, float y, int pointerId) {
                if (lastHandRewardPending) {
                    showRuleUnlock(UnlockReason.LAST_HAND);
                } else {
                    showLastHandView();
                }
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.LastHandButtonClick);
            }
        };
    }

    /**
     * Re-centres the scoreboard, set scores and popups on the seat's axis team. For example, East
     * is east-west, so South and North take EW while East and West take NS; South gives the
     * reverse. resetViewForRound and resetViewForMenuScreen pass South to restore that default.
     */
    public void refreshSeatState(Seat seat) {
        scoreboard.onPositionChanged(seat);
        ewSetScore.setCurrentTeam(seat.getAxisTeam());
        nsSetScore.setCurrentTeam(seat.getAxisTeam());
        setScorePopup.setOrientation(seat.getAxisTeam());
        gameOverPopup.setSeat(seat);
        if (seat.isEastWest()) {
            PlayerView south = southPlayer;
            Axis axis = Axis.EW;
            south.setOrientation(axis);
            northPlayer.setOrientation(axis);
            PlayerView east = eastPlayer;
            Axis otherAxis = Axis.NS;
            east.setOrientation(otherAxis);
            westPlayer.setOrientation(otherAxis);
        } else {
            PlayerView south = southPlayer;
            Axis axis = Axis.NS;
            south.setOrientation(axis);
            northPlayer.setOrientation(axis);
            PlayerView east = eastPlayer;
            Axis otherAxis = Axis.EW;
            east.setOrientation(otherAxis);
            westPlayer.setOrientation(otherAxis);
        }
    }

    public void setPlayerReady(Seat seat, boolean ready) {
        getPlayerView(seat).setTapEnabled(ready);
    }

    /**
     * Saves the theme to preferences first, then pushes it to the background and the themed views.
     * It also touches the toast set up by initToast and the popups from createPopups, so it can
     * only run once attachAllLayers has built them.
     */
    public void applyTheme(ScoreMode theme) {
        AppPreferences.peekInstance().setTheme(theme);
        if (theme == ScoreMode.CLASSIC) {
            background.p1(1);
        } else {
            background.p1(0);
        }
        scoreboard.setGameMode(theme);
        achievementsPopup.applyTheme(theme);
        allPlayersPassedPopup.applyTheme(theme);
        userProfileEditPopup.applyTheme(theme);
        attributionPopup.applyTheme(theme);
        redoublePopup.applyTheme(theme);
        exitConfirmationPopup2.applyTheme(theme);
        exitConfirmationPopup.applyTheme(theme);
        gameOverPopup.applyTheme(theme);
        invalidTrumpPopup.applyTheme(theme);
        lastHandPopup.applyTheme(theme);
        restartSetAdPopup.applyTheme(theme);
        restartSetPopup.applyTheme(theme);
        setScorePopup.applyTheme(theme);
        settingsPopup.applyTheme(theme);
        trumpCardPopup.applyTheme(theme);
        singleHandPopup.applyTheme(theme);
        trumpSelectPopup.applyTheme(theme);
        ratingPopup.applyTheme(theme);
        bidPopup.applyTheme(theme);
        messagePopup.applyTheme(theme);
        languageSelectionPopup.applyTheme(theme);
        settingsButton.setGameMode(theme);
        achievementsButton.setGameMode(theme);
        lastHandButton.setGameMode(theme);
        skipButton.setGameMode(theme);
        doubleButton.applyStyle(theme);
        doubleWaitButton.applyStyle(theme);
        singleHandButton.applyStyle(theme);
        singleHandWaitButton.applyStyle(theme);
        doubleContinueButton.applyStyle(theme);
        singleHandContinueButton.applyStyle(theme);
        showTrumpButton.applyTheme(theme);
        bidButtonPanel.applyTheme(theme);
        passButton.applyStyle(theme);
        southCardHolder.setGameMode(theme);
        playAreaView.applyTheme(theme);
        eastPlayer.updateOrientationForMode(theme);
        westPlayer.updateOrientationForMode(theme);
        northPlayer.updateOrientationForMode(theme);
        southPlayer.updateOrientationForMode(theme);
        toast.applyStyle(theme);
    }

    public TouchHandler createSettingsButtonListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 touchEvent, float x, float y, int pointerId) {
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.Settings_Tap);
                openSettings();
            }
        };
    }

    public void showExitDialog(boolean show, String state, String team) {
        multiPlayerMenu.onShareCompleted(show, state, team);
    }

    /**
     * The card is turned into an index by GameUtils.cardIndex before reaching the trump card
     * popup.
     */
    public void setLastTrickCard(Card card) {
        trumpCardPopup.refresh(GameUtils.cardIndex(card));
    }

    /**
     * Skip taps send SKIP_BUTTON_CLICKED through postponePublishEmpty, then log the tap.
     */
    public TouchHandler createSkipButtonListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 touchEvent, float x, float y, int pointerId) {
                EventManager.getInstance().postponePublishEmpty(EventType.SKIP_BUTTON_CLICKED);
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.SkipButtonClick);
            }
        };
    }

    /**
     * AppUpdatePopup is built on the first call and reused afterwards. All popups are hidden and
     * the menu refreshed before it shows.
     */
    public void showChatPopup() {
        PopupStack.getInstance().hideAllPopups(this);
        if (appUpdatePopup == null) {
            appUpdatePopup = new AppUpdatePopup(this);
        }
        multiPlayerMenu.updateForGameState();
        appUpdatePopup.show();
    }

    /**
     * Highlights the seat in the play area only when the playable-card hint flag is on.
     */
    public void playerSeatTurn(Seat seat) {
        if (playableCardHintEnabled) {
            playAreaView.highlightPlayer(seat);
        }
    }

    public void refreshMenu() {
        attributionPopup.show();
    }

    public void clearHand() {
        southCardHolder.hideCards();
    }

    public void showSeatHighlight(Seat seat) {
        avatarPopup.showForSeat(seat);
    }

    /**
     * Re-arms bidding for a turn: the panel and pass button accept touches again, and
     * showPassButton runs if the panel is hidden. In MODERN theme the ten-second pulse chain of
     * onBidAnimateTimeout starts here.
     */
    public void resetRoundState() {
        bidButtonPanel.setBidEnabled(true);
        passButton.setTouchEnabled(true);
        if (!bidButtonPanel.isShowing()) {
            showPassButton();
        }
        if (AppPreferences.peekInstance().getTheme() == ScoreMode.MODERN) {
            EventManager.getInstance().publishWithDelay(EventType.BID_BUTTON_ANIMATE_TIMEOUT, 10000);
        }
    }

    public void hidePlayerSeat(Seat seat) {
        getPlayerView(seat).refreshSeat();
    }

    public void playCard(Seat seat, Card card) {
        playAreaView.setHandCard(seat, card);
    }

    /**
     * Enables the button, starts the animation loop, calls p1(6) and turns card touch on. Touch
     * must stay on for the TRUMP_CARD_ANIMATE_TIMEOUT handler to repeat the animation.
     */
    public void startTrumpReveal() {
        showTrumpButton.setEnabled(true);
        animateTrumpCard();
        trumpCard.p1(6);
        trumpCard.setTouchEnabled(true);
    }

    public void clearPlayAreaCards() {
        playAreaView.hideCards();
    }

    public void refreshPlayerInfo() {
        customerSupportPopup.show();
    }

    public void showPlayerSeat(Seat seat) {
        getPlayerView(seat).showSeat();
    }

    /**
     * The continue button was built with the pass coordinates; here it receives the bid_button
     * resource values through Y and S before it is shown.
     */
    public void showDoubleContinue() {
        int x = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.bid_button_x);
        int y = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.bid_button_y);
        doubleContinueButton.Y(x);
        doubleContinueButton.S(y);
        doubleContinueButton.setVisible(true);
        doubleContinueButton.setTouchEnabled(true);
    }

    public void hideProgressBar() {
        progressBar.hide();
    }

    /**
     * The bar finishes by publishing PROGRESS_BAR_COMPLETED_DOUBLE; showSingleHandProgress uses
     * the single-hand event instead.
     */
    public void showProgressBar(float duration) {
        LOG.debug("GamePlayScene", "Showing progress bar.");
        progressBar.animate(duration, EventType.PROGRESS_BAR_COMPLETED_DOUBLE);
        SoundManager.getInstance().playSound(SoundEffect.PROGRESS_BAR);
    }

    public void hideRulesLockedIcon() {
        rulesButton.hideIcon();
    }

    public void showJoinNotification(String name, String card, boolean team) {
        redoublePopup.showDoublingInfo(name, card, team);
    }

    public void hideShowTrumpView() {
        trumpCard.setVisible(false);
    }

    /**
     * Hides the panel only while it is showing, so a second call does nothing.
     */
    public void hideBidButton() {
        if (bidButtonPanel.isShowing()) {
            bidButtonPanel.hide();
        }
    }

    public void hideDoubleWait() {
        doubleWaitButton.setVisible(false);
        doubleWaitButton.setTouchEnabled(false);
    }

    public void refreshScoreboard() {
        gameOverPopup.show();
    }

    public void hideSingleHandWait() {
        singleHandWaitButton.setVisible(false);
        singleHandWaitButton.setTouchEnabled(false);
    }

    /**
     * For any game type but SingleHand, the show-trump button appears disabled and skip is
     * disabled, visible unless hideSkip. Last hand appears disabled in every case until
     * updateSkipVisibility finds a previous round, and the multiplayer menu hides.
     */
    public void showScoreBoard(boolean hideSkip) {
        if (gameRound.getPlayingStage().getGameType() != GameType.SingleHand) {
            showTrumpButton.setVisible(true);
            showTrumpButton.setEnabled(false);
            skipButton.setEnabled(false);
            if (!hideSkip) {
                skipButton.setVisible(true);
            }
        }
        lastHandButton.setVisible(true);
        lastHandButton.setEnabled(false);
        multiPlayerMenu.hide();
    }

    /**
     * Returns false when the card is not in South's holder.
     */
    public boolean isCardPlayable(Card card) {
        app.ui.popup.Card cardSprite = southCardHolder.findCardHolder(card);
        if (cardSprite == null) {
            return false;
        }
        return cardSprite.isPlayable();
    }

    public void refreshSpecialView() {
        languageSelectionPopup.show();
    }

    /**
     * Does nothing before openOverlay has created the overlay.
     */
    public void closeOverlay() {
        PopupOverlay overlay = popupOverlay;
        if (overlay != null) {
            a1(overlay);
        }
    }

    /**
     * The overlay is built once, sized from resources, passed to m0 and given a touch handler that
     * publishes SCENE_OVERLAY_TOUCHED and closes it. Each call then passes it to W0.
     */
    public void openOverlay() {
        int x = scaleX(com.solsalia.cardgame29.R.integer.popup_overlay_x);
        int y = scaleX(com.solsalia.cardgame29.R.integer.popup_overlay_y);
        int width = scaleX(com.solsalia.cardgame29.R.integer.sceen_width);
        int height = scaleX(com.solsalia.cardgame29.R.integer.sceen_height);
        if (popupOverlay == null) {
            (popupOverlay = new PopupOverlay(x, y, width, height)).I0(0.0F, 0.0F, 0.0F, 0.0F);
            m0(popupOverlay);
            popupOverlay.setListener(new TouchHandler() {
                @Override
                public void onTouch(ua.a_2 touchEvent, float touchX, float touchY, int pointerId) {
                    EventManager.getInstance().publish(EventType.SCENE_OVERLAY_TOUCHED);
                    closeOverlay();
                }
            });
        }
        W0(popupOverlay);
    }

    /**
     * The real avatar image is used only for a non-null array longer than one byte whose first
     * byte is non-zero. A one-byte array, or one starting with 0, falls back to the icon at
     * avatarIndex. A null namePlaceholder leaves the placeholder as it was.
     */
    public void joinPlayerAtPosition(String name, int avatarIndex, byte[] realAvatar, Seat seat, Boolean namePlaceholder,
            Boolean profileInfo, Boolean isPremiumUser) {
        LOG.debug("GamePlayScene", "joinPlayerAtPosition called for " + seat + "; isPremiumUser: " + isPremiumUser);
        PlayerView playerView = getPlayerView(seat);
        playerView.showStatusMessage(name);
        if (realAvatar != null && realAvatar.length > 1 && realAvatar[0] != 0) {
            playerView.setRealAvatarImage(realAvatar, seat, name, profileInfo);
        } else {
            playerView.showAvatarIcon(avatarIndex);
        }
        if (namePlaceholder != null) {
            playerView.setPlaceholderVisible(namePlaceholder);
        }
        playerView.setGoldenCrownVisible(isPremiumUser);
    }

    /**
     * Clears the pending-reward flag before showing, so later taps open the popup directly.
     */
    public void showLastHandView() {
        lastHandRewardPending = false;
        lastHandPopup.show();
    }

    public void setBidValue(int bid) {
        bidButtonPanel.setBid(bid);
    }

    public void removeCard(Card card) {
        southCardHolder.selectCard(card);
    }

    /**
     * The message is dropped while the update popup is already showing. The bid panel is hidden
     * first when both it and the pass button are up.
     */
    public void showPassPopup(String message) {
        if (multiPlayerUpdatePopup.isShowing()) {
            return;
        }
        if (passButton.isVisible() && bidButtonPanel.isShowing()) {
            hideBidButton();
        }
        multiPlayerUpdatePopup.showMessage(message);
        multiPlayerUpdatePopup.show();
    }

    /**
     * Updates last-hand state, then skip state; both read gameRound's playing stage.
     */
    public void refreshGameState() {
        updateSkipVisibility();
        updateSkipButton();
    }

    private MultiPlayerPopup getLobbyPopup() {
        return multiPlayerPopup;
    }

    public void refreshMenuAndPopup() {
        getLobbyPopup().show();
        multiPlayerPopup.show();
    }

    /**
     * With the hint on, cards outside the playing stage's playable list for the seat are dimmed;
     * that list depends on whether the human revealed trump. The cards are turned face up in
     * either case.
     */
    public void refreshHandForSeat(Seat seat) {
        if (playableCardHintEnabled) {
            List playableCards = gameRound.getPlayingStage().getPlayableCards(seat, gameRound.isTrumpRevealedByHuman());
            southCardHolder.dimCardsExcept(playableCards);
        }
        southCardHolder.faceUpCards();
    }

    /**
     * Switches the shared message popup to its old-theme deprecation content and shows it.
     */
    public void refreshTrumpView() {
        MessagePopup popup = this.messagePopup;
        popup.showOldThemeDeprecation();
        popup.show();
    }

    public void clearHandCards() {
        southCardHolder.resetCards();
    }

    public void refreshRoundView() {
        allPlayersPassedPopup.show();
    }

    public void updateSeatCards(Seat seat, List cards) {
        lastHandPopup.setCards(seat, cards);
    }

    /**
     * The seat is always reset. It is hidden, with a toast naming the player, only when leftSide
     * and isHumanPlayer are both true.
     */
    public void playerLeft(String playerName, Seat seat, boolean leftSide, boolean isHumanPlayer) {
        PlayerView playerView = getPlayerView(seat);
        playerView.resetAfterGame();
        if (leftSide && isHumanPlayer) {
            playerView.hide();
            showToast2(GameUtils.getString(com.solsalia.cardgame29.R.string.player_left, playerName), ToastLayer.jokerIcon);
        }
    }

    public void updatePlayerBid(String message, int bidType) {
        invalidTrumpPopup.showInvalidReason(message, bidType);
    }

    public void setTableMode(boolean flag) {}

    public void removeFromPlayArea(Seat seat, Card card) {
        playAreaView.playCard(seat, card);
    }

    public void refreshRules() {
        drariViaPopup.show();
    }

    public void refreshBidInfo() {
        scoreboard.refreshScores();
    }

    public void clearCard(Card card) {
        southCardHolder.playCard(card);
    }

    public void refreshAchievements() {
        ratingPopup.show();
    }

    public void clearHandState() {
        southCardHolder.faceDownCards();
    }

    /**
     * Same consent-provider choice as the exit dialogs: the ad variant of the restart popup when a
     * view exists.
     */
    public void refreshPopupView() {
        if (ConsentManager.getProvider().getView() != null) {
            restartSetAdPopup.show();
        } else {
            restartSetPopup.show();
        }
    }

    /**
     * Builds the scene in dependency order. Flags come first, since the scoreboard, menu buttons
     * and trump card branch on them. waitTextId and nextTextId come before the double and
     * single-hand builders that read them. All views and popups exist before
     * registerEventListeners and applyTheme use them, and resetViewForMenuScreen runs last.
     * sceneCreated is set only at the end.
     */
    @Override
    public void attachAllLayers() {
        super.attachAllLayers();
        super.initToast();
        Y0(true);
        Z0(true);
        LOG.debug("GamePlayScene", "createScene");
        newScoreboardEnabled = RemoteConfigManager2.getInstance(activity).isUiScoreBoardShortEnabled();
        rulesEnabled = RemoteConfigManager2.getInstance(activity).isUiRulesButtonEnabled();
        playableCardHintEnabled = RemoteConfigManager2.getInstance(activity).isUiGreyingCardsEnabled();
        trumpCardV4Enabled = RemoteConfigManager2.getInstance(activity).isUiMoveTrumpCardDownEnabled();
        createBackground();
        createScoreboard();
        createPlayerViews();
        if (newScoreboardEnabled) {
            createTopMenuButtonsV3();
        } else {
            createTopMenuButtonsV2();
        }
        if (!rulesEnabled) {
            rulesButton.setVisible(false);
        }
        createBidButtons();
        waitTextId = com.solsalia.cardgame29.R.string.wait;
        nextTextId = com.solsalia.cardgame29.R.string.next;
        createDoubleButtons();
        createSingleHandButtons();
        createSetScoreComponents();
        createSouthCardHolder();
        createProgressBar();
        createPlayArea();
        createShowTrumpButton();
        createMenuComponent();
        createPopups();
        createTrumpCard();
        registerEventListeners();
        // The stored theme is applied here, then again by applyInitialTheme, which replaces it
        // with MODERN when expired.
        applyTheme(AppPreferences.peekInstance().getTheme());
        applyInitialTheme();
        resetViewForMenuScreen();
        sceneCreated = true;
    }

    public void clearBidState() {
        southCardHolder.resetSelectedCard();
    }

    /**
     * Reuses the shared message popup, switched to rewarded-ad confirmation for the given reason.
     */
    public void showRuleUnlock(UnlockReason reason) {
        MessagePopup popup = this.messagePopup;
        popup.showRewardedAdConfirmation(reason);
        popup.show();
    }

    public void setTimerValue(int remaining) {
        multiPlayerMenu.setWaitingText(remaining);
    }

    /**
     * The lobby popup receives the create result either way, and on failure nothing else changes.
     * On success the lobby closes and the scene is prepared for multiplayer. The menu then shows
     * the game code, and South's placeholder turns on.
     */
    public void startMultiPlayerRound(boolean success, String id, String message) {
        multiPlayerPopup.onCreateResult(success, message);
        if (!success) {
            return;
        }
        getLobbyPopup().dismiss();
        prepareSceneForMultiPlayer(true);
        multiPlayerMenu.show();
        multiPlayerMenu.setGameCode(id, true);
        southPlayer.setPlaceholderVisible(true);
    }

    public void onRulesButtonClick() {
        EventManager.getInstance().publish(EventType.SHOW_RULES_UI_CLICK);
    }

    public void refreshStatusLabel() {
        trumpSelectPopup.show();
    }

    /**
     * The multiplayer global flag is set before the result is checked, so failures set it too. An
     * open lobby popup gets the join result; otherwise a failure clears all popups and shows the
     * message. On success the update popup hides, the lobby closes and the single-hand seat layout
     * is prepared.
     */
    public void startSinglePlayerRound(boolean success, String id, String message) {
        AppPreferences.peekInstance().setMpGlobalEnabled(true);
        if (multiPlayerPopup.isShowing()) {
            multiPlayerPopup.onJoinResult(success, message);
        } else if (!success) {
            PopupStack.getInstance().hideAllPopups(this);
            multiPlayerUpdatePopup.showMessage(message);
            multiPlayerUpdatePopup.show();
        }
        if (!success) {
            return;
        }
        multiPlayerUpdatePopup.hide();
        getLobbyPopup().dismiss();
        prepareSceneForMultiPlayer(false);
        multiPlayerMenu.setGameCode(id, false);
    }

    public void refreshSettingsView() {
        setScorePopup.show();
    }

    /**
     * Clears everything from the previous round and returns to the bidding layout. The set-score
     * views, hand and multiplayer menu hide, seats go back to offline state with South's
     * orientation, and rules rows are cleared.
     */
    public void resetViewForRound() {
        clearTimers();
        resetTrumpCard();
        hideBidViews();
        hideAllTimers();
        hideDirectionIndicators();
        clearPlayArea();
        showTrumpButton.setVisible(false);
        scoreboard.showBiddingStage();
        lastHandButton.setVisible(false);
        skipButton.setVisible(false);
        ewSetScore.hide();
        nsSetScore.hide();
        multiPlayerMenu.hide();
        southCardHolder.hide();
        trumpSelectPopup.hide();
        refreshSeatState(Seat.South);
        resetPlayerSeats();
        rulesPopup.resetRowsChecked();
    }

    /**
     * Builds an ha.g_2 from TRUMP_CARD_MOVE_DURATION and the same scaled resource values
     * createTrumpCard used, chosen by the same two flags, and hands it to H0 on the card. It then
     * schedules TRUMP_CARD_ANIMATE_TIMEOUT in 6500 ms and keeps the Timer, replacing any earlier
     * one.
     */
    public void animateTrumpCard() {
        ha.g_2 trumpCardMovement;
        if (newScoreboardEnabled) {
            if (trumpCardV4Enabled) {
                trumpCardMovement = new ha.g_2(AnimationDuration.TRUMP_CARD_MOVE_DURATION.getDuration(),
                        GameUtils.getScaledX(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_x_v3),
                        GameUtils.getScaledX(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_x_v3),
                        GameUtils.getScaledY(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_y_v4),
                        GameUtils.getScaledY(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_y_v4), 18.0F, 4);
            } else {
                trumpCardMovement = new ha.g_2(AnimationDuration.TRUMP_CARD_MOVE_DURATION.getDuration(),
                        GameUtils.getScaledX(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_x_v3),
                        GameUtils.getScaledX(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_x_v3),
                        GameUtils.getScaledY(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_y_v3),
                        GameUtils.getScaledY(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_y_v3), 18.0F, 4);
            }
        } else {
            trumpCardMovement = new ha.g_2(AnimationDuration.TRUMP_CARD_MOVE_DURATION.getDuration(),
                    GameUtils.getScaledX(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_x_v2),
                    GameUtils.getScaledX(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_x_v2),
                    GameUtils.getScaledY(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_y_v2),
                    GameUtils.getScaledY(com.solsalia.cardgame29.R.integer.scoreboard_trump_card_back_y_v2), 18.0F, 4);
        }
        trumpCardMovement.e(true);
        trumpCard.H0(trumpCardMovement);
        trumpAnimationTimer = EventManager.getInstance().publishWithDelay(EventType.TRUMP_CARD_ANIMATE_TIMEOUT, 6500);
    }

    /**
     * With true, every seat is reset after the game; with false, only South stays as a player
     * while the others offer bots. Both paths clear bid views, hand and play area and hide the
     * trump, last-hand, skip and rules buttons.
     */
    public void prepareSceneForMultiPlayer(boolean multiPlayer) {
        LOG.debug("GamePlayScene", "prepareSceneForMultiPlayer called");
        if (multiPlayer) {
            hideSeatsForMultiPlayer();
        } else {
            hideSeatsForSingleHand();
        }
        hideBidViews();
        hideAllTimers();
        clearPlayArea();
        showTrumpButton.setVisible(false);
        scoreboard.showBiddingStage();
        lastHandButton.setVisible(false);
        skipButton.setVisible(false);
        if (passButton.isVisible() && bidButtonPanel.isShowing()) {
            hideBidButton();
        }
        rulesButton.setVisible(false);
    }

    public void showSingleHandContinue() {
        int x = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.bid_button_x);
        int y = GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.bid_button_y);
        singleHandContinueButton.Y(x);
        singleHandContinueButton.S(y);
        singleHandContinueButton.setVisible(true);
        singleHandContinueButton.setTouchEnabled(true);
    }

    /**
     * Shows the panel and pass button. CLASSIC gives the pass button its pass_button_x resource
     * value through Y; other themes run BidAnimator's entry modifier instead.
     */
    public void showPassButton() {
        bidButtonPanel.show();
        passButton.setVisible(true);
        if (AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC) {
            passButton.Y(GameUtils.getIntegerRes(com.solsalia.cardgame29.R.integer.pass_button_x));
        } else {
            passButton.H0(BidAnimator.getInstance().createPassButtonEntryModifier());
        }
    }

    /**
     * Leaves a game: refreshes the menu, resets the scoreboard, trump card and seats, and disables
     * South's tap. It then clears bid views, the hand and the play area, hides score views and
     * buttons, and closes the game-over popup.
     */
    public void resetForExit() {
        multiPlayerMenu.updateForGameState();
        clearTimers();
        resetTrumpCard();
        resetPlayerSeatsForTrick();
        southPlayer.setTapEnabled(false);
        hideBidViews();
        hideAllTimers();
        hideDirectionIndicators();
        clearPlayArea();
        showTrumpButton.setVisible(false);
        scoreboard.showBiddingStage();
        lastHandButton.setVisible(false);
        skipButton.setVisible(false);
        nsSetScore.hide();
        ewSetScore.hide();
        southCardHolder.hide();
        gameOverPopup.hide();
    }

    public void refreshSeatLayout(Seat seat) {
        singleHandPopup.setPlayer(seat);
    }

    /**
     * Disables both controls at once. CLASSIC hides them immediately and marks the panel not
     * shown; other themes hand them exit modifiers from BidAnimator.
     */
    public void hidePassButton() {
        bidButtonPanel.setBidEnabled(false);
        passButton.setTouchEnabled(false);
        if (AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC) {
            passButton.setVisible(false);
            bidButtonPanel.setShown(false);
        } else {
            passButton.H0(BidAnimator.getInstance().createPassButtonExitModifier(passButton));
            bidButtonPanel.getRoot().H0(BidAnimator.getInstance().createButtonExitModifier(bidButtonPanel.getRoot()));
        }
    }

    public void clearHandView() {
        southCardHolder.rearrangeCards();
    }

    /**
     * Same as showProgressBar but ends with PROGRESS_BAR_COMPLETED_SINGLE_HAND.
     */
    public void showSingleHandProgress(float duration) {
        LOG.debug("GamePlayScene", "Showing progress bar.");
        progressBar.animate(duration, EventType.PROGRESS_BAR_COMPLETED_SINGLE_HAND);
        SoundManager.getInstance().playSound(SoundEffect.PROGRESS_BAR);
    }

    public void hideProgressView() {
        progressBar.reset();
    }

    public void clearPlayerCards(Seat seat) {
        playAreaView.collectTrick(seat);
    }

    public void showTrumpView() {
        trumpCard.setVisible(true);
    }

    /**
     * Skipped unless attachAllLayers finished. Settings are persisted after the base teardown, and
     * the flag is cleared so a second call returns early.
     */
    @Override
    public void destroyScene() {
        if (!sceneCreated) {
            return;
        }
        super.destroyScene();
        settingsPopup.persistSettings();
        sceneCreated = false;
    }

    public void setPlayerStatus(Seat seat, Boolean premiumStatus) {
        userProfileEditPopup.showForSeat(seat, premiumStatus);
    }

    /**
     * Disables bid and pass touch without hiding those two. It hides all six double and
     * single-hand buttons, then hides the progress bar and resets it through hideProgressView.
     */
    public void hideBidViews() {
        bidButtonPanel.setBidEnabled(false);
        passButton.setTouchEnabled(false);
        doubleButton.setVisible(false);
        doubleWaitButton.setVisible(false);
        singleHandButton.setVisible(false);
        singleHandWaitButton.setVisible(false);
        doubleContinueButton.setVisible(false);
        singleHandContinueButton.setVisible(false);
        progressBar.hide();
        hideProgressView();
    }

    /**
     * Makes single hand and wait visible and touchable, then slides them in from opposite
     * directions.
     */
    public void showSingleHandButtons() {
        singleHandButton.setVisible(true);
        singleHandButton.setTouchEnabled(true);
        singleHandWaitButton.setVisible(true);
        singleHandWaitButton.setTouchEnabled(true);
        singleHandButton.show(TransitionDirection.RIGHT_TO_LEFT);
        singleHandWaitButton.show(TransitionDirection.LEFT_TO_RIGHT);
    }

    /**
     * Puts the scene in its menu state: seats reset, South back to offline with tap on, round
     * views cleared, score views and hand shown, and all popups hidden. When the bid button is up
     * it is hidden and the BID_BUTTONS_EXIT_DONE handler shows the menu; otherwise the menu shows
     * here.
     */
    public void resetViewForMenuScreen() {
        LOG.debug("GamePlayScene", "resetViewForMenuScreen called");
        hideSeatsForMultiPlayer();
        southPlayer.resetForOfflineGame();
        southPlayer.setTapEnabled(true);
        clearTimers();
        resetTrumpCard();
        hideBidViews();
        hideAllTimers();
        clearPlayArea();
        showTrumpButton.setVisible(false);
        scoreboard.showBiddingStage();
        lastHandButton.setVisible(false);
        skipButton.setVisible(false);
        ewSetScore.show();
        nsSetScore.show();
        southCardHolder.show();
        PopupStack.getInstance().hideAllPopups(this);
        refreshSeatState(Seat.South);
        if (passButton.isVisible() && bidButtonPanel.isShowing()) {
            hideBidButton();
        } else {
            multiPlayerMenu.updateForGameState();
            multiPlayerMenu.show();
        }
        if (rulesEnabled) {
            rulesButton.setVisible(true);
            // The badge shows while RulesManager wants the rules shown; each return to the menu
            // then counts as a completed session for its locked-shown counter.
            if (RulesManager.getInstance().shouldShowRules()) {
                rulesButton.unlockIcon(false);
                RulesManager.getInstance().onSessionCompleted();
            }
            rulesPopup.resetRowsChecked();
        }
    }

    /**
     * Same as hideDoubleButtons, except that wait and continue lose touch only when they are
     * visible.
     */
    public void hideSingleHandButtons() {
        singleHandButton.setTouchEnabled(false);
        singleHandButton.hide(TransitionDirection.LEFT_TO_RIGHT);
        if (singleHandWaitButton.isVisible()) {
            singleHandWaitButton.setTouchEnabled(false);
            singleHandWaitButton.hide(TransitionDirection.RIGHT_TO_LEFT);
        }
        if (singleHandContinueButton.isVisible()) {
            singleHandContinueButton.setTouchEnabled(false);
            singleHandContinueButton.hide(TransitionDirection.RIGHT_TO_LEFT);
        }
    }

    /**
     * Returns the card sprite to its place when South holds that card; other cards are ignored.
     */
    public void refreshCardState(Card card) {
        app.ui.popup.Card cardSprite = southCardHolder.findCardHolder(card);
        if (cardSprite != null) {
            cardSprite.returnToPosition();
        }
    }

    /**
     * NoTrump gives p1(8), and any other trump its suit's sort order. Card touch goes off, which
     * stops the animation loop at its next timeout. The hand is re-dimmed only when the hint is on
     * and this seat leads the playing stage.
     */
    public void updateTrumpFromBid(Trump trump, Seat seat) {
        showTrumpButton.setEnabled(false);
        if (trump.getNature() == TrumpNature.NoTrump) {
            trumpCard.p1(8);
        } else {
            trumpCard.p1(trump.getSuit().getSortOrder());
        }
        trumpCard.setTouchEnabled(false);
        if (playableCardHintEnabled && gameRound.getPlayingStage().getLeader() == seat) {
            refreshHandForSeat(seat);
        }
    }

    public void hideAchievementsView() {
        achievementsButton.hideIcon();
    }

    /**
     * Exceptions from the scoreboard are logged with their message and not rethrown.
     */
    public void refreshBidUi() {
        try {
            scoreboard.refreshBid();
        } catch (Exception e) {
            LOG.exception("GamePlayScene", "Exception while updating bid info in UI: " + e.getMessage(), e);
        }
    }

    /**
     * Each seat goes through getPlayerView, so South is updated too.
     */
    public void clearPlayerHands(List seats) {
        for (Seat seat : (List<Seat>) seats) {
            getPlayerView(seat).updateSeatView();
        }
    }

    /**
     * Each listed seat, South included, switches to its bot-assignment display.
     */
    public void showBotOptions(List seats) {
        for (Seat seat : (List<Seat>) seats) {
            getPlayerView(seat).showAssignBot();
        }
    }

    /**
     * Non-South seats play TAP; then the bid value is shown on that seat.
     */
    public void setPlayerTurn(Seat seat, int bid) {
        PlayerView playerView = getPlayerView(seat);
        if (seat != Seat.South) {
            SoundManager.getInstance().playSound(SoundEffect.TAP);
        }
        playerView.setSeatScore(bid);
    }
}
