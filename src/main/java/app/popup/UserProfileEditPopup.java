/*
 * Popup for editing a seat's profile, wrapping a UserProfileEditComponent inside a content node
 * with frames and labels. showForSeat records the seat and the join flag, loads the seat's stored
 * info into the editor and refreshes the labels. The editor reports back through onCardPlayed,
 * which saves a changed name, announces it, and then either sends a pending multiplayer join
 * request or re-shows the editor. setJoiningMultiPlayerFlow stores the join name used for that
 * request, and hidePopup clears it.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import app.cards.Seat;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.game.presenter.GamePlayScene;
import color.Color;
import y6.FontStyle;
import app.graphics.ScreenSizeManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.bidding.view.CardPlayListener;
import app.prefs.AppPreferences;
import app.prefs.SeatInfo;
import app.profile.GameCreateListener;
import app.profile.UserProfileEditComponent;
import app.ui.popup.CustomText;
import app.ui.popup.RectangleButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;
import app.ui.popup.BaseScene;

public class UserProfileEditPopup extends SmallPopup implements CardPlayListener, TouchHandler {

    private static final AppLogger LOG2 = Logging.getLogger();

    private Seat seat;
    /**
     * Boxed Boolean passed as-is to the editor; it stays null until showForSeat or
     * setJoiningMultiPlayerFlow sets it.
     */
    private Boolean joiningMultiPlayer;
    private ScaledNode content;
    private GameCreateListener editListener;

    private CustomText titleLabel;
    private CustomText uploadLabel;
    private CustomText avatarLabel;
    private CustomText orLabel;

    SeatInfo playerInfo;

    private RectangleButton photoFrame;
    private RectangleButton panelFrame;

    /**
     * Name to send in a join request once the editor reports a region touch; null means no join is
     * pending.
     */
    private String pendingJoinName;
    private UserProfileEditComponent profileEditor;

    public UserProfileEditPopup(BaseScene host) {
        super(host, false);
        initLayout();
    }

    private void initLayout() {
        LOG2.debug("UserProfileEditPopup", "In initLayout");

        // Black at 12% opacity, shared by both frames.
        Color frameColor = new Color(0.0f, 0.0f, 0.0f, 0.12f);

        photoFrame = new RectangleButton(100, 180, 230, 200);
        photoFrame.setColor(frameColor);

        panelFrame = new RectangleButton(100, 379, 823, 300);
        panelFrame.setColor(frameColor);

        pa.c_2 titleStyle = new pa.c_2(pa.a_2.WORDS,
                ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.small_popup_width)),
                nb.b_2.CENTER);
        titleLabel = new CustomText(getIntegerRes(R.integer.setting_tab_margin_left),
                50, FontStyle.ROBOTO_BOLD_54_WHITE, getFormattedString(R.string.update_profile), titleStyle);

        pa.c_2 leftLabelStyle = new pa.c_2(pa.a_2.WORDS,
                ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.small_popup_width)),
                nb.b_2.CENTER);

        pa.c_2 centerLabelStyle = new pa.c_2(pa.a_2.WORDS,
                ScreenSizeManager.getInstance().scaledHeightInt(380.0f),
                nb.b_2.CENTER);

        uploadLabel = new CustomText(110, 600,
                FontStyle.ROBOTO_BOLD_36_WHITE,
                getFormattedString(R.string.upload_photo), centerLabelStyle);
        orLabel = new CustomText(320, 480, FontStyle.ROBOTO_BOLD_36_WHITE,
                getFormattedString(R.string.or), centerLabelStyle);

        avatarLabel = new CustomText(530, 600,
                FontStyle.ROBOTO_BOLD_36_WHITE,
                getFormattedString(R.string.select_an_avatar), centerLabelStyle);

        // All visible parts hang off this node at the mp empty entity position, so they move
        // together.
        content = new ScaledNode(
                getIntegerRes(R.integer.mp_empty_entity_x),
                getIntegerRes(R.integer.mp_empty_entity_y));
        attachChild(content);

        content.attachChild(photoFrame);
        content.attachChild(panelFrame);
        content.attachChild(titleLabel);
        content.attachChild(uploadLabel);
        content.attachChild(avatarLabel);
        content.attachChild(orLabel);

        profileEditor = new UserProfileEditComponent(getScene());

        content.attachChild(profileEditor.getRoot());
        // The editor's touchable items are registered with the popup, so they take input while it
        // is shown.
        addItems(profileEditor.getItems());

        // The editor calls back into onCardPlayed with the edited seat and info; this popup also
        // acts as its navigator.
        profileEditor.setListener(this::onCardPlayed);
        profileEditor.setNavigator(this);
    }

    private void bindSeat(Seat seat) {
        // Reads the stored info for the seat and keeps it in playerInfo before the editor loads
        // it.
        SeatInfo info = AppPreferences.peekInstance().getSeatInfo(seat);
        playerInfo = info;

        profileEditor.loadProfile(seat, info, joiningMultiPlayer);
        refreshEditor();
    }

    private void refreshEditor() {
        profileEditor.show();
    }

    @Override
    public void onTouch(ua.a_2 ui, float localX, float localY, int id) {
        switch (id) {
            case R.id.edit_profile_btn:
                // Notifies the listener of a cancel only when one is set; with a null editListener
                // this button does nothing.
                if (editListener != null) {
                    editListener.onCancel();
                }
                break;

            case R.id.mp_avatar_image: {
                // This assumes the host scene is a GamePlayScene; the cast throws for any other
                // scene. It highlights the seat being edited.
                GamePlayScene scene = (GamePlayScene) getScene();
                scene.showSeatHighlight(seat);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void hidePopup() {
        LOG2.debug("UserProfileEditPopup", "Hide popup called.");
        // Clearing the pending name here means an editor callback after the popup is reopened
        // cannot send a stale join request.
        pendingJoinName = null;

        super.hidePopup();

        profileEditor.hide();
    }

    public void setJoiningMultiPlayerFlow(String joinName) {
        LOG2.debug("UserProfileEditPopup", "setJoiningMultiPlayerFlow called");
        joiningMultiPlayer = true;
        pendingJoinName = joinName;

        // Puts the editor into join mode and shows it; this method does not call the base show
        // itself.
        profileEditor.startJoinMode();
        profileEditor.show();
    }

    public void showForSeat(Seat seat, Boolean joiningMultiPlayerFlow) {
        super.showPopup2();
        LOG2.debug("UserProfileEditPopup", "Show popup called.");
        // Order matters: the flag and seat are set before bindSeat, which passes the flag on to
        // loadProfile.
        joiningMultiPlayer = joiningMultiPlayerFlow;
        this.seat = seat;
        bindSeat(seat);
        refreshLabels();
    }

    public void refreshLabels() {
        titleLabel.setText(getFormattedString(R.string.update_profile));

        uploadLabel.setText(getFormattedString(R.string.upload_photo));

        orLabel.setText(getFormattedString(R.string.or));

        avatarLabel.setText(getFormattedString(R.string.select_an_avatar));

        // Also clears the editor's error state, so a reopened popup starts without old errors.
        profileEditor.resetErrorState();
    }

    /**
     * Wraps the name in an anonymous MULTI_PLAYER_JOIN_REQUESTED event, with the name as payload,
     * and dispatches it.
     */
    public void sendJoinRequest(final String name) {
        Event event = new Event() {

            @Override
            public EventType getType() {
                return EventType.MULTI_PLAYER_JOIN_REQUESTED;
            }

            @Override
            public String getPayload() {
                return name;
            }
        };

        EventManager.getInstance().dispatch(event);
    }

    @Override
    public void onCardPlayed(final Seat seat, SeatInfo info, boolean isRegionTouched) {
        playerInfo = info;

        // The name is written back, and PLAYER_NAME_CHANGED dispatched with the seat, only when it
        // differs from the stored name; an unchanged name sends no event.
        if (!AppPreferences.peekInstance().getSeatName(seat).equals(info.name)) {
            AppPreferences.peekInstance().setSeatName(seat, info.name);

            EventManager.getInstance().dispatch(
                    new Event() {
                        @Override
                        public EventType getType() {
                            return EventType.PLAYER_NAME_CHANGED;
                        }

                        @Override
                        public Seat getPayload() {
                            return seat;
                        }
                    });
        }

        // A region touch while a join is pending sends the request and returns, skipping
        // refreshEditor. Otherwise the editor is shown again.
        if (isRegionTouched && pendingJoinName != null) {
            sendJoinRequest(pendingJoinName);
            return;
        }

        refreshEditor();
    }
}
