/*
 * Draws the lower menu panel: play offline and play online buttons, plus a hidden waiting area
 * with a status bar, a game code box and two share buttons. updateForGameState sets what is
 * visible from AppContext's current mode and game state. Menu mode, or no mode at all, clears the
 * code and shows the play buttons. In multiplayer, BIDDING shows a "game started" bar and hides
 * the share panel, and JOINING hides the play buttons, shows the code and shows the share panel
 * only when a join is in progress. A share click records the button id; onShareCompleted later
 * uses it to share and then resets it to 0.
 */
package app.profile;

import com.solsalia.cardgame29.R;

import app.crypto.AnalyticsLogger;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.presenter.GamePlayScene;
import app.game.session.GameMode;
import app.graphics.ColorCache;
import app.graphics.ConsentManager;
import app.graphics.ScreenSizeManager;
import app.ui.popup.BaseScene;
import app.ui.popup.BluePrimaryButton;
import app.ui.popup.CustomButton;
import app.ui.popup.CustomText;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.RectangleButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.TableElement;
import app.ui.popup.ToastLayer;
import app.ui.popup.TouchHandler;
import y6.FontStyle;
import y6.SpriteSheet;
import app.core.AppContext;

public class MultiPlayerMenuComponent extends TableElement implements TouchHandler {


    private RectangleButton rootPanel;
    private PrimaryTextButton offlineButton;
    private BluePrimaryButton onlineButton;
    private CustomButton inviteButton;
    private CustomText waitingLabel;
    /**
     * Raw code from setGameCode; set to null in menu mode, and the JOINING layout and the copy
     * click both call methods on it.
     */
    private String gameCode;
    private RectangleButton waitingBar;
    private CustomText gameCodeLabel;
    private CustomText gameCodeText;
    private RectangleButton gameCodeContainer;
    private CustomText inviteLabel;
    private CustomButton whatsappButton;
    private ScaledNode panel;
    private int waitingText;
    /**
     * Text shown in the code box; it holds the game_code label string until JOINING copies the
     * real code into it.
     */
    private String displayGameCode = "";
    private int inviteText;
    private int offlineText;
    private int onlineText;
    private int gameStatusText;
    private boolean joinInProgress;
    /**
     * Id of the share button that started the pending invite, or 0 when no share is waiting.
     */
    private int sourceButton;


    public MultiPlayerMenuComponent(BaseScene layer) {
        super(layer);
        initViews();

    }

    /**
     * Places the code box 120 scaled units below the value gameCodeText.Y0 returns. Codes longer
     * than 6 characters shift it left by 40: an 8 character code gives
     * scaledWidth(gamecode_rect_x) - 40, and a 6 character code gives no shift.
     */
    private void layoutGameCodeBox() {
        float padding = ScreenSizeManager.getInstance().scaledHeightInt(120);
        float startY = gameCodeText.Y0();

        int widthFactor = 40;
        if (gameCode.length() > 6) {
            gameCodeContainer.setX(ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.gamecode_rect_x)) - widthFactor);
        } else {
            gameCodeContainer.setX(ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.gamecode_rect_x)));
        }
        gameCodeContainer.setY(startY + padding);
    }

    /**
     * Reason string for the invite analytics event; any other id gives "".
     */
    private String getShareText(int sourceButton) {
        if (sourceButton == R.id.invite_mp_friend_btn) {
            return "Invite";
        } else if (sourceButton == R.id.whatsapp_share_btn) {
            return "WhatsApp";
        }
        return "";
    }


    private void initViews() {

        // Full screen width panel at y 1107, 450 high, that holds everything else.
        rootPanel = new RectangleButton(0, 1107, getIntegerRes(R.integer.sceen_width), 450);
        rootPanel.setFillColor(yb.a_2.o);

        int buttonX = 75;
        int buttonY = 170;
        offlineText = R.string.play_offline;
        offlineButton = new PrimaryTextButton(buttonX, buttonY, getFormattedString(offlineText), R.id.offline_btn);

        onlineText = R.string.play_online;
        onlineButton = new BluePrimaryButton(580, buttonY, getFormattedString(onlineText), R.id.multiplayer_btn);
        onlineButton.setClickListener(this::onTouch);

        offlineButton.setClickListener(this::onTouch);

        // The waiting bar and share panel are added to the root before the play buttons.
        buildWaitingView(rootPanel);

        addItem(onlineButton);
        addItem(offlineButton);

        rootPanel.addChild(onlineButton);
        rootPanel.addChild(offlineButton);
    }

    private void buildWaitingView(RectangleButton parent) {

        panel = new ScaledNode(0, 0);

        // Every width here is scaled to the screen height before it is used for text wrapping.
        int popupWidth = 940;
        int waitingHeight = 75;
        int waitingX = 70;
        int waitingY = 0;
        pa.c_2 commonLabelStyle = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(popupWidth), nb.b_2.CENTER);

        waitingBar = new RectangleButton(waitingX, waitingY, popupWidth, waitingHeight);
        // 20% black bar behind the waiting message; hidden until updateForGameState shows it.
        waitingBar.setFillColor(new yb.a_2(0.0f, 0.0f, 0.0f, 0.2f));


        waitingText = R.string.mp_waiting_message;
        waitingLabel = new CustomText(0, 10, FontStyle.ROBOTO_REG_48_WHITE, getFormattedString(waitingText), commonLabelStyle);

        waitingBar.addChild(waitingLabel);
        waitingBar.setVisible(false);

        float gameCodeBoxWidth = 320;
        float gameCodeBoxHeight = 130;
        float gameCodeBoxWidthBase = 400;
        pa.c_2 gameCodeLabelStyle = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance().scaledHeightInt(gameCodeBoxWidthBase), nb.b_2.CENTER);


        int offset = 50;
        gameStatusText = R.string.game_code;
        // The label sits 50 units left of the code box's base x.
        gameCodeLabel = new CustomText(getIntegerRes(R.integer.gamecode_rect_x) - offset, 170, FontStyle.ROBOTO_BOLD_48_WHITE, getFormattedString(gameStatusText), gameCodeLabelStyle);


        displayGameCode = getFormattedString(R.string.game_code);

        gameCodeText = new CustomText(60, 35, FontStyle.ROBOTO_BOLD_72_WHITE, displayGameCode);


        int xPos = getIntegerRes(R.integer.gamecode_rect_x);
        gameCodeContainer = new RectangleButton(xPos, 270, (int) gameCodeBoxWidth, (int) (gameCodeBoxHeight));
        gameCodeContainer.setFillColor(yb.a_2.o);

        gameCodeContainer.createBorders(2, ColorCache.getInstance().fromResource(R.color.text_box_border));

        // The whole code box is tappable and sends the copy id to onTouch.
        gameCodeContainer.setId(R.id.gamecode_copy_btn);
        gameCodeContainer.setOnClickListener(this::onTouch);

        gameCodeContainer.addChild(gameCodeText);


        inviteText = R.string.invite_friends;

        inviteLabel = new CustomText(620, 170, FontStyle.ROBOTO_BOLD_48_WHITE, getFormattedString(inviteText));


        whatsappButton = new CustomButton(600, 250, SpriteSheet.SOCIAL_SHARE_ICONS, 0, 3, R.id.whatsapp_share_btn);
        whatsappButton.setClickListener(this::onTouch);

        inviteButton = new CustomButton(780, 250, SpriteSheet.SOCIAL_SHARE_ICONS, 6, 3, R.id.invite_mp_friend_btn);
        inviteButton.setClickListener(this);

        addItem(inviteButton);

        addItem(whatsappButton);
        addItem(gameCodeContainer);


        panel.addChild(gameCodeLabel);
        panel.addChild(gameCodeContainer);
        panel.addChild(inviteLabel);
        panel.addChild(inviteButton);
        panel.addChild(whatsappButton);
        // The share panel starts hidden and is shown only in JOINING while a join is in progress.
        panel.setVisible(false);
        parent.addChild(waitingBar);
        parent.addChild(panel);
    }


    private void postInviteEvent() {
        EventManager.getInstance().publish(EventType.INVITE_FRIEND);
    }

    /**
     * Re-applies every label from the stored ids; the code is upper-cased each time, as
     * updateForGameState does.
     */
    public void refreshLabels() {
        onlineButton.setLabelText(getFormattedString(onlineText));
        offlineButton.setLabelText(getFormattedString(offlineText));


        waitingLabel.setText(getFormattedString(waitingText));
        gameCodeText.setText(displayGameCode.toUpperCase());
        inviteLabel.setText(getFormattedString(inviteText));
        gameCodeLabel.setText(getFormattedString(gameStatusText));


    }

    /**
     * Stores the code and join flag, then recomputes visibility at once, so the code must be set
     * before the state reaches JOINING.
     */
    public void setGameCode(String code, boolean join) {
        this.joinInProgress = join;
        this.gameCode = code;
        updateForGameState();
    }

    /**
     * Stores the id so a later refreshLabels keeps this message.
     */
    public void setWaitingText(int resId) {
        this.waitingText = resId;
        waitingLabel.setText(getFormattedString(resId));
    }

    public void updateForGameState() {
        // Menu mode resets the join state and code so no old code shows on the next multiplayer
        // round.
        if (AppContext.getCurrentMode() == null || AppContext.getCurrentMode() == GameMode.MENU_SCREEN) {
            joinInProgress = false;
            gameCode = null;
            offlineButton.setVisible(true);
            onlineButton.setVisible(true);
            ConsentManager.getProvider().setVisible(false);
            panel.setVisible(false);
            waitingBar.setVisible(false);
            return;
        }
        // In multiplayer, game states other than BIDDING and JOINING change only the consent
        // provider's visibility; other modes change nothing.
        if (AppContext.getCurrentMode() == GameMode.MULTIPLAYER) {
            ConsentManager.getProvider().setVisible(true);
            switch (AppContext.getGameState()) {

                case BIDDING:
                    setWaitingText(R.string.game_started);
                    waitingBar.setVisible(true);
                    panel.setVisible(false);
                    break;
                case JOINING:
                    offlineButton.setVisible(false);
                    onlineButton.setVisible(false);
                    // For example, the code "abcdefgh" shows as "ABCDEFGH", and at 8 characters it
                    // moves the box 40 units left.
                    displayGameCode = gameCode;
                    gameCodeText.setText(displayGameCode.toUpperCase());

                    layoutGameCodeBox();


                    // A join in progress shows the share panel with the code; otherwise only the
                    // waiting bar is shown.
                    if (!joinInProgress) {
                        panel.setVisible(false);
                    } else {
                        panel.setVisible(true);
                    }
                    waitingBar.setVisible(true);
                    break;
            }

        }
    }


    /**
     * The online case casts the scene to GamePlayScene, so this component must live in that scene.
     */
    @Override
    public void onTouch(ua.a_2 widget, float x, float y, int id) {
        switch (id) {
            case R.id.multiplayer_btn:
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.PlayOnlineClick);
                GamePlayScene layer = (GamePlayScene) this.getScene();
                layer.refreshMenuAndPopup();
                break;
            case R.id.offline_btn:
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.PlayOfflineClick);
                EventManager.getInstance().publish(EventType.START_OFFLINE_GAME);
                break;
            case R.id.whatsapp_share_btn:
            case R.id.invite_mp_friend_btn:
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.InviteMPFriends, getShareText(id));
                // Saved so onShareCompleted can share through the same channel after the invite
                // event is handled.
                this.sourceButton = id;
                postInviteEvent();
                break;
            case R.id.gamecode_copy_btn:
                AnalyticsLogger.getInstance().logSimpleEvent(AnalyticsLogger.GameEvent.GameCodeCopy);
                // Copies the upper-cased code with an empty clip label and confirms with a success
                // toast.
                GameUtils.copyToClipboard("", gameCode.toUpperCase());
                getScene().showToast2(getFormattedString(R.string.game_code_copied), ToastLayer.SUCCESS);
                break;
        }
    }

    @Override
    public ga.a_2 getRoot() {
        return rootPanel;
    }

    /**
     * A failed result shows an error toast and keeps sourceButton. A good one shares with the
     * recorded button and then clears it to 0.
     */
    public void onShareCompleted(boolean data, String extraAdd, String shareText) {
        if (!data) {
            getScene().showToast2(getFormattedString(R.string.error_in_operation), ToastLayer.ERROR);
        } else {
            GameUtils.shareGameInvite(shareText, extraAdd, sourceButton);
            sourceButton = 0;
        }
    }
}
