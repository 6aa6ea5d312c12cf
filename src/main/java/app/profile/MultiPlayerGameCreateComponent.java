/*
 * Builds the multiplayer lobby panel: the player's avatar and name, create and join buttons, a
 * game code text box, an enter button and one status text. Every click goes to onTouch by widget
 * id. Create locks both buttons, shows a "creating" status and calls the listener. Join swaps in
 * the code entry layout. Enter checks the typed code and then calls the listener's onJoinGame. The
 * owner reports the result through showCreateJoinState or showEnterGameState, which unlock touch
 * again. The event bus handlers react only while the shown flag is set. hide puts every widget
 * back to the first create/join layout, and setListener must be called before a create or enter
 * click, because onTouch calls the listener directly.
 */
package app.profile;

import android.text.InputType;

import com.solsalia.cardgame29.R;

import app.bidding.view.TextBoxComponent;
import app.cards.Seat;
import app.crypto.AnalyticsLogger;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.presenter.GamePlayScene;
import app.game.session.BidAnimator;
import app.graphics.ScreenSizeManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.SeatInfo;
import app.ui.popup.BaseScene;
import app.ui.popup.BluePrimaryButton;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.CustomTiledSpriteButton;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.RectangleButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.TableElement;
import app.ui.popup.TouchHandler;
import y6.FontStyle;
import y6.SpriteSheet;
import y6.SpriteSlot;
import app.core.AppContext;
import events.AvatarPopupEvent;
import events.SetRealAvatarEvent;

public class MultiPlayerGameCreateComponent extends TableElement implements TouchHandler {

    private static String logTag = "MultiPlayerGameCreateComponent";
    private ScaledNode rootContainer;
    private CustomTiledSprite avatarOverlay;
    private GameCreateListener listener;
    private CustomTiledSpriteButton avatarImage;
    private CustomText nameText;
    int width = 320;
    int height = 320;
    private PrimaryTextButton createGameButton;
    private BluePrimaryButton enterGamebutton;
    private PrimaryTextButton joinGameButton;
    private RectangleButton gameCodeContainer;
    private String playerName = "";
    private CustomText instructionText;
    private CustomText errorText;
    /**
     * Created lazily by showRealAvatarImage and added as a child of avatarImage; stays null until
     * then.
     */
    na.b_2 avatarPopup;
    /**
     * Resource id of the message currently in errorText; each status change stores it here so
     * refreshLabels can show the same message again.
     */
    private int baseText;
    private int createGameText;
    private int joinGameText;
    private int gameInfoCode;
    /**
     * Set by show and cleared by hide; the event handlers and onAvatarSelected do nothing while it
     * is false.
     */
    private boolean shown;
    /**
     * True from the join click until the enter click or hide, so closing the avatar popup brings
     * back the code editor only during code entry.
     */
    private boolean joiningGame;
    /**
     * Passed to TextBoxComponent as its length argument for the game code box.
     */
    private static int gameCodeLength = 8;
    // Re-shows the game code input while joining once the avatar popup closes
    EventHandler onAvatarPopupClosed = new EventHandler() {
        @Override
        public boolean handle(Event event) {
            if (shown && joiningGame) {
                gameCodeEditor.show();
            }
            return false;
        }
    };
    private static final AppLogger log = Logging.getLogger();

    /**
     * Reacts only to picks aimed at the South seat. It hides the real avatar sprite even when the
     * panel is hidden, while onAvatarSelected returns early in that case.
     */
    EventHandler onAvatarPopupIconClicked = new EventHandler() {
        @Override
        public boolean handle(Event event) {
            return onAvatarPopupIconClicked((AvatarPopupEvent) event);
        }

        public boolean onAvatarPopupIconClicked(AvatarPopupEvent event) {
            AvatarPopupEvent.AvatarPopupData payload = event.getPayload();
            if (payload.getTarget() == Seat.South) {
                onAvatarSelected(payload.getId());
                if (avatarPopup != null) {
                    avatarPopup.setVisible(false);
                }
            }
            return false;
        }
    };
    private int gameCodeInstructionText;

    /**
     * Shows or re-shows the real avatar only while the panel is visible.
     */
    EventHandler onSetRealAvatarEvent = new EventHandler() {
        @Override
        public boolean handle(Event event) {
            return onSetRealAvatar((SetRealAvatarEvent) event);
        }

        public boolean onSetRealAvatar(SetRealAvatarEvent event) {
            if (shown) {
                showRealAvatarImage();
            }
            return false;
        }
    };

    settings.GameSettings settings = AppContext.getInstance().getGameSettings();
    private CustomTiledSprite editIcon2;
    private TextBoxComponent gameCodeEditor;

    /**
     * initViews runs before the subscriptions because every handler touches views it creates.
     */
    public MultiPlayerGameCreateComponent(BaseScene scene) {
        super(scene);
        initViews();
        registerPopupListeners();
        registerAvatarListeners();
    }

    private void registerPopupListeners() {

        EventManager.getInstance().subscribe(EventType.AVATAR_POPUP_ICON_CLICKED, onAvatarPopupIconClicked);
        EventManager.getInstance().subscribe(EventType.AVATAR_POPUP_CLOSED, onAvatarPopupClosed);
    }

    private void registerAvatarListeners() {
        EventManager.getInstance().subscribe(EventType.SET_REAL_AVATAR, onSetRealAvatarEvent);
    }

    /**
     * Re-renders every label from the stored resource ids. The name is the stored string, so it is
     * the last name from onProfileUpdated or the placeholder.
     */
    private void refreshLabels() {
        createGameButton.setLabelText(getFormattedString(createGameText));
        joinGameButton.setLabelText(getFormattedString(joinGameText));
        enterGamebutton.setLabelText(getFormattedString(gameInfoCode));
        nameText.setText(playerName);
        instructionText.setText(getFormattedString(gameCodeInstructionText));
        errorText.setText(getFormattedString(baseText));
    }

    private void initViews() {

        avatarImage = new CustomTiledSpriteButton(getIntegerRes(R.integer.mp_avatar_x), getIntegerRes(R.integer.mp_avatar_y)
                , SpriteSheet.AVATAR_ICONS, 0, 0.85f
        );

        avatarImage.setCullingEnabled(false);

        avatarImage.setId(R.id.mp_avatar_image);
        avatarImage.setClickListener(this);
        // The edit overlay is a child of the avatar. A Z index of 1 keeps it above children with a
        // lower index once sortChildren runs in showRealAvatarImage.
        avatarOverlay = new CustomTiledSprite(1, 0, SpriteSlot.PROFILE_IMAGE_OVERLAY_EDIT);
        avatarImage.addChild(avatarOverlay);
        avatarOverlay.setZIndex(1);
        pa.c_2 nameLabelStyle = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.mp_status_string_width)), nb.b_2.LEFT);
        // Placeholder name until onProfileUpdated supplies a real one.
        playerName = getFormattedString(R.string.dummy_text_12);
        baseText = R.string.failed_to_connect;
        nameText = new CustomText(120, 30, FontStyle.ROBOTO_REG_48_WHITE, playerName, nameLabelStyle);

        gameCodeContainer = new RectangleButton(230
                , 205
                , 600, 120);
        // 8% black tint behind the name row.
        gameCodeContainer.setColor(0.0f, 0.0f, 0.0f, 0.08f);

        // This edit icon is a child of the name row and shares onTouch with the avatar; its id
        // goes to the same branch as the avatar image.
        editIcon2 = new CustomTiledSprite(480, -7, SpriteSheet.EDIT_ICON, 0);
        editIcon2.setClickListener(this);
        editIcon2.setId(R.id.edit_profile_btn);
        editIcon2.setScale(0.7f);
        editIcon2.setAlpha(0.5f);
        gameCodeContainer.addChild(editIcon2);

        gameCodeContainer.addChild(nameText);

        // Game code entry with the capital characters input flag; it stays hidden until the join
        // button is pressed.
        gameCodeEditor = new TextBoxComponent(
                scene,
                GameUtils.getIntegerRes(R.integer.mp_game_code_x),
                GameUtils.getIntegerRes(R.integer.mp_game_code_y),
                GameUtils.getIntegerRes(R.integer.mp_game_code_editText_x),
                GameUtils.getIntegerRes(R.integer.mp_game_code_editText_y),
                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, gameCodeLength
        );
        gameCodeEditor.hide();

        // Wrap width is the small popup width minus 30, scaled to the screen height.
        pa.c_2 instructionLabelStyle = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.small_popup_width) - 30), nb.b_2.CENTER);

        gameCodeInstructionText = R.string.game_code_instruction;

        instructionText = new CustomText(getIntegerRes(R.integer.setting_tab_margin_left), getIntegerRes(R.integer.mp_game_code_y) - 70, FontStyle.ROBOTO_BOLD_42_WHITE, getFormattedString(gameCodeInstructionText), instructionLabelStyle);
        instructionText.setVisible(false);

        createGameText = R.string.create_game;
        createGameButton = new PrimaryTextButton(getIntegerRes(R.integer.mp_create_game_btn_x), getIntegerRes(R.integer.mp_create_game_btn_y), getFormattedString(createGameText), R.id.create_game_btn);
        createGameButton.setClickListener(this);

        joinGameText = R.string.join_game;
        joinGameButton = new PrimaryTextButton(getIntegerRes(R.integer.mp_join_game_btn_x), getIntegerRes(R.integer.mp_join_game_btn_y), getFormattedString(joinGameText), R.id.join_game_btn);
        joinGameButton.setClickListener(this);

        // The enter button reuses the join_game string, so it shows the same label as the join
        // button.
        gameInfoCode = R.string.join_game;
        enterGamebutton = new BluePrimaryButton(290, getIntegerRes(R.integer.mp_join_game_btn_y), getFormattedString(gameInfoCode), R.id.enter_game_btn);

        enterGamebutton.setClickListener(this::onTouch);
        enterGamebutton.setVisible(false);

        // Status text for "creating", "joining" and error messages. It starts with the
        // failed_to_connect text but stays hidden until a click or a result shows it.
        errorText = new CustomText(getIntegerRes(R.integer.setting_tab_margin_left), 800, FontStyle.ROBOTO_BOLD_42_WHITE,
                getFormattedString(baseText), instructionLabelStyle);


        errorText.setVisible(false);


        rootContainer = new ScaledNode(0.0f, 0.0f);

        // The root holds every widget, and hide and show toggle them all through it.
        rootContainer.addChild(gameCodeContainer);
        rootContainer.addChild(avatarImage);
        rootContainer.addChild(createGameButton);
        rootContainer.addChild(joinGameButton);
        rootContainer.addChild(gameCodeEditor.getRoot());
        rootContainer.addChild(enterGamebutton);
        rootContainer.addChild(instructionText);
        rootContainer.addChild(errorText);


        // Only these widgets go to addItem; the name row, the labels and the status text are added
        // to the root only.
        addItem(avatarImage);
        addItem(editIcon2);
        addItem(createGameButton);
        addItem(joinGameButton);
        addItem(enterGamebutton);
        addItems(gameCodeEditor.getItems());
    }


    /**
     * Called after a join attempt. It unlocks the profile widgets and the enter button; on failure
     * the given message replaces the status text.
     */
    public void showEnterGameState(boolean success, String message) {
        editIcon2.setTouchEnabled(true);
        avatarImage.setTouchEnabled(true);
        enterGamebutton.setEnabled(true);
        if (!success) {
            errorText.setText(message);
            errorText.setVisible(true);
        } else {
            errorText.setVisible(true);
        }
    }

    /**
     * Called after a create attempt. It unlocks the profile and both buttons; on failure it shows
     * the message, and on success it hides the status text.
     */
    public void showCreateJoinState(boolean success, String message) {

        editIcon2.setTouchEnabled(true);
        avatarImage.setTouchEnabled(true);
        createGameButton.setEnabled(true);
        joinGameButton.setEnabled(true);
        if (!success) {
            errorText.setText(message);
            errorText.setVisible(true);
        } else {
            errorText.setVisible(false);
        }
    }


    public void setListener(GameCreateListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored while hidden. Otherwise it shows the chosen icon tile with a bubble zoom and hides
     * the real avatar sprite so the icon is visible.
     */
    public void onAvatarSelected(int avatarIndex) {
        if (!shown) {
            return;
        }
        avatarImage.setTileIndex(avatarIndex);
        avatarImage.addModifier(BidAnimator.getInstance().createBubbleZoomModifier());
        if (avatarPopup != null) {
            avatarPopup.setVisible(false);
        }
    }


    /**
     * The first call creates the real avatar sprite for the South seat and sorts the avatar's
     * children so the overlay's Z index takes effect. Later calls only make the existing sprite
     * visible again.
     */
    public void showRealAvatarImage() {

        log.debug(logTag, "setPlayerAvatarRealImage entered");

        if (avatarPopup != null) {
            avatarPopup.setVisible(true);
            return;
        }
        avatarPopup = AppContext.createAvatarSprite(Seat.South, 27, 13, 15, 15);
        avatarImage.addChild(avatarPopup);
        avatarImage.sortChildren();
    }

    /**
     * The avatar and edit icon cases cast the scene to GamePlayScene, so this component must live
     * in that scene.
     */
    @Override
    public void onTouch(ua.a_2 widget, float x, float y, int id) {
        switch (id) {
            case R.id.edit_profile_btn:
            case R.id.mp_avatar_image:
                GamePlayScene scene = (GamePlayScene) this.getScene();
                scene.setPlayerStatus(Seat.South, true);
                break;

            case R.id.create_game_btn:
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.CreateMpGame);
                // Both buttons stay disabled and the profile stays untouchable until
                // showCreateJoinState or hide unlocks them.
                createGameButton.setEnabled(false);
                joinGameButton.setEnabled(false);
                // Stored so refreshLabels keeps the "creating" message.
                baseText = R.string.creating_game;
                errorText.setText(getFormattedString(R.string.creating_game));
                errorText.setVisible(true);
                listener.onCreateGame();
                editIcon2.setTouchEnabled(false);
                avatarImage.setTouchEnabled(false);
                break;

            case R.id.join_game_btn:
                // Replaces the create/join buttons with the code box, its instruction and the
                // enter button; the old status text is hidden.
                enterGamebutton.setVisible(true);
                gameCodeEditor.show();
                instructionText.setVisible(true);
                joinGameButton.setVisible(false);
                createGameButton.setVisible(false);
                errorText.setVisible(false);
                joiningGame = true;
                AnalyticsLogger.getInstance().logSimpleEvent(AnalyticsLogger.GameEvent.JoinMpGame);
                break;

            case R.id.enter_game_btn:
                // The typed code is lower-cased before it is checked and passed on.
                String typedGameCode = gameCodeEditor.getText().toLowerCase();
                // Cleared here so a later avatar popup close no longer re-shows the editor.
                joiningGame = false;
                log.debug(logTag, "Typed game code: " + typedGameCode);
                errorText.setVisible(true);
                editIcon2.setTouchEnabled(false);
                avatarImage.setTouchEnabled(false);

                // An empty box gives "" with length 0 and goes to this error branch, as does any
                // code that fails GameUtils.isAlphabetic. The profile is unlocked again and the
                // enter button stays enabled for another try.
                if (typedGameCode == null || typedGameCode.length() == 0 || !GameUtils.isAlphabetic(typedGameCode)) {
                    baseText = R.string.error_in_game_join_code;
                    errorText.setText(getFormattedString(R.string.error_in_game_join_code));
                    editIcon2.setTouchEnabled(true);
                    avatarImage.setTouchEnabled(true);
                    return;
                }
                baseText = R.string.joining_game;
                errorText.setText(getFormattedString(R.string.joining_game));
                // The enter button stays disabled until showEnterGameState or hide.
                enterGamebutton.setEnabled(false);
                listener.onJoinGame(typedGameCode);
                AnalyticsLogger.getInstance().logSimpleEvent(AnalyticsLogger.GameEvent.JoinMpGameEnter);
                break;
        }
    }

    /**
     * Shows the real avatar if it is enabled, and always sets the icon tile. A null name leaves
     * the current name unchanged; a non-null one is also stored for refreshLabels.
     */
    public void onProfileUpdated(SeatInfo info) {
        if (info.realAvatarEnabled) {
            showRealAvatarImage();
        }
        avatarImage.setTileIndex(info.avatarIndex);
        String newPlayerName = info.name;
        if (newPlayerName != null) {
            playerName = newPlayerName;
            nameText.setText(newPlayerName);
        }
    }

    @Override
    public ga.a_2 getRoot() {
        return this.rootContainer;
    }

    /**
     * Resets to the first create/join layout: clears the code text and joining flag, hides the
     * status, shows and enables both buttons, and unlocks the profile, so the next show starts
     * fresh.
     */
    @Override
    public void hide() {
        shown = false;
        rootContainer.setVisible(false);
        joiningGame = false;
        gameCodeEditor.hide();
        instructionText.setVisible(false);
        gameCodeEditor.setText("");
        errorText.setVisible(false);
        enterGamebutton.setVisible(false);
        enterGamebutton.setEnabled(true);
        createGameButton.setVisible(true);
        createGameButton.setEnabled(true);
        joinGameButton.setVisible(true);
        joinGameButton.setEnabled(true);
        editIcon2.setTouchEnabled(true);
        avatarImage.setTouchEnabled(true);
    }

    /**
     * Refreshes the labels so the stored status and name ids are rendered again on each show.
     */
    @Override
    public void show() {
        rootContainer.setVisible(true);
        shown = true;
        refreshLabels();
    }
}
