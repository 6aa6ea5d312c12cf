/*
 * Edit panel for one seat's profile: an avatar tile with an optional real photo on top, a name
 * box, and a confirm button, all hung under one menu node. loadProfile binds a seat and its
 * SeatInfo, and show and hide switch the widgets on and off and reset state. Confirming validates
 * the name, writes it into the shared SeatInfo, notifies the listener and closes the popup through
 * the navigator. Avatar changes arrive through EventManager subscriptions made in the constructor.
 * loadProfile and setNavigator must run before the confirm button is pressed, because onTouch
 * dereferences profile and navigator.
 */
package app.profile;

import android.graphics.Bitmap;
import android.text.InputType;
import android.util.Log;

import com.google.android.gms.common.util.Strings;
import com.solsalia.cardgame29.R;

import app.bidding.view.CardPlayListener;
import app.bidding.view.TextBoxComponent;
import app.cards.Seat;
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
import app.popup.UserProfileEditPopup;
import app.prefs.AppPreferences;
import app.prefs.SeatInfo;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSpriteButton;
import app.ui.popup.MessagePopup;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.TableElement;
import app.ui.popup.TouchHandler;
import app.ui.popup.ToastLayer;
import y6.FontStyle;
import y6.SpriteSheet;
import app.core.AppContext;
import events.AvatarPopupEvent;
import events.SetRealAvatarEvent;
import imagepicker.ImageCallback;
import imagepicker.ImagePicker;

public class UserProfileEditComponent extends TableElement implements TouchHandler {

    private CustomTiledSpriteButton avatarSprite;
    /**
     * Photo sprite layered on avatarSprite; null until setRealAvatarImage first runs, and replaced
     * by a new sprite on each later call.
     */
    na.b_2 avatarImage;
    /**
     * Starts the image picker for the current seat; hidden until show().
     */
    private MessagePopup uploadButton;
    /**
     * Hides the name box and asks the play scene to highlight this seat; hidden until show().
     */
    private MessagePopup changeAvatarButton;
    private TextBoxComponent nameInput;
    private CustomText nameErrorText;
    private CardPlayListener listener;
    private ScaledNode menu;
    /**
     * Seat being edited; only South is refused a blank or whitespace-only name.
     */
    private Seat playerSide;
    /**
     * SeatInfo passed to loadProfile and changed in place (avatarIndex, name), so the caller's
     * object sees each edit.
     */
    private SeatInfo profile;
    private float scale = 1f;
    private UserProfileEditPopup navigator;
    private PrimaryTextButton nextButton;
    private CustomText joiningText;
    /**
     * Label the confirm button should carry; resetErrorState reads it back to restore the label.
     */
    private int nextButtonTextId;
    private boolean joinMode;
    /**
     * True between show and hide; the avatar-popup-closed handler brings the name box back only
     * while this is set.
     */
    private boolean popupOpen;

    private String tag = "UserProfileEditComponent";
    private static final AppLogger logger = Logging.getLogger();
    private static final AppLogger altLogger = Logging.getCombinedLogger();


    /**
     * initViews runs before the subscriptions so that every handler finds its widgets already
     * built.
     */
    public UserProfileEditComponent(BaseScene scene) {
        super(scene);


        initViews();
        registerAvatarListeners();
        registerRealImageListener();

    }

    /**
     * Builds a square menu button from the given tile of the square-button sheet, at the given
     * position, using scale (1 here, since nothing changes it) and wired to the given handler.
     */
    private MessagePopup createSquareButton(int x, int y, int tile, TouchHandler touchfunction, boolean isVisible) {
        MessagePopup buttonbg = new MessagePopup(x, y, SpriteSheet.SQUARE_MENU_BUTTON, tile, R.id.achievement_btn, isVisible);
        buttonbg.setAnchor(0, 0);
        buttonbg.setScale(scale);
        buttonbg.setClickListener(touchfunction);
        return buttonbg;
    }

    /**
     * Plays BidAnimator's bubble-zoom modifier on the avatar as feedback after a change.
     */
    private void refreshAvatar() {
        avatarSprite.registerModifier(BidAnimator.getInstance().createBubbleZoomModifier());
    }

    /**
     * Creates every widget and attaches each to menu in the order shown, then registers only the
     * touchable ones as items.
     */
    private void initViews() {

        menu = new ScaledNode(0,0);

        avatarSprite = new CustomTiledSpriteButton(getIntegerRes(R.integer.user_profile_avatar_x),
                getIntegerRes(R.integer.user_profile_avatar_y),
                SpriteSheet.AVATAR_ICONS,
                0,
                .85f);
        // The name box takes capitalised words and a maximum length read from resources.
        avatarSprite.setId(R.id.user_profile_avatar_image);
        nameInput = new TextBoxComponent(scene, GameUtils.getIntegerRes(R.integer.mp_name_edit_x), GameUtils.getIntegerRes(R.integer.mp_name_edit_y),
                GameUtils.getIntegerRes(R.integer.mp_name_editText_x), GameUtils.getIntegerRes(R.integer.mp_name_editText_y), InputType.TYPE_TEXT_FLAG_CAP_WORDS, GameUtils.getIntegerRes(R.integer.name_text_box_view_max_character));
        pa.c_2 nameErrorStyle = new pa.c_2(pa.a_2.WORDS,
                ScreenSizeManager.getInstance().scaledHeightInt(
                        getIntegerRes(R.integer.mp_name_error_width)),
                nb.b_2.CENTER);
        nameErrorText = new CustomText(getIntegerRes(R.integer.mp_name_error_x),
                getIntegerRes(R.integer.mp_name_error_y) - 50,
                FontStyle.ROBOTO_BOLD_42_WHITE,
                getFormattedString(R.string.name_error),
                nameErrorStyle
        );
        // Shown only when a South seat confirms a blank name.
        nameErrorText.setVisible(false);


        // Default label; loadProfile and startJoinMode swap it, and hide restores it.
        nextButtonTextId = R.string.ok;
        nextButton = new PrimaryTextButton(
                getIntegerRes(R.integer.user_profile_next_btn_x),
                getIntegerRes(R.integer.user_profile_next_btn_y),
                getFormattedString(nextButtonTextId),
                R.id.user_profile_next_btn
        );
        nextButton.setClickListener(this);

        pa.c_2 joiningStyle = new pa.c_2(pa.a_2.WORDS,
                ScreenSizeManager.getInstance().scaledHeightInt(
                        getIntegerRes(R.integer.small_popup_width) - 30),
                nb.b_2.CENTER);

        joiningText = new CustomText(
                getIntegerRes(R.integer.setting_tab_margin_left),
                800, 
                FontStyle.ROBOTO_BOLD_42_WHITE,
                getFormattedString(R.string.joining_game),
                joiningStyle
        );
        // Shown only after confirming in join mode.
        joiningText.setVisible(false);

        // Upload uses tile 0 and change-avatar uses tile 3; both start invisible and only show()
        // reveals them.
        uploadButton = createSquareButton(getIntegerRes(R.integer.upload_real_image_button_x),
                getIntegerRes(R.integer.upload_real_image_button_y),
                0,
                createPickImageAction(),
                false);
        changeAvatarButton = createSquareButton(getIntegerRes(R.integer.change_avatar_button_x),
                getIntegerRes(R.integer.change_avatar_button_y),
                3,
                changeAvatarAction(),
                false);
        // The avatar sprite and both texts are attached for display but not added as items below;
        // only the buttons and the name box's items are.
        menu.attachChild(avatarSprite);
        menu.attachChild(nameInput.getRoot());
        menu.attachChild(nextButton);
        menu.attachChild(uploadButton);
        menu.attachChild(changeAvatarButton);
        menu.attachChild(joiningText);
        menu.attachChild(nameErrorText);

        addItem(nextButton);
        addItem(uploadButton);
        addItem(changeAvatarButton);
        addItems(nameInput.getItems());
    }

    private void registerAvatarListeners() {

        // Avatar-icon clicks forward the chosen id to onAvatarSelected.
        EventManager.getInstance().subscribe(EventType.AVATAR_POPUP_ICON_CLICKED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                return handleAvatarPopupIcon((AvatarPopupEvent) event);
            }

            boolean handleAvatarPopupIcon(AvatarPopupEvent event) {
                AvatarPopupEvent.AvatarPopupData payload = event.getPayload();
                UserProfileEditComponent.this.onAvatarSelected(payload.getId());
                return false;
            }
        });

        // changeAvatarAction hides the name box; it is brought back here, but not if hide has run
        // in the meantime.
        EventManager.getInstance().subscribe(EventType.AVATAR_POPUP_CLOSED, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                if (popupOpen) {
                    nameInput.show();
                }
                return false;
            }
        });
    }

    private void registerRealImageListener() {

        // pickRealImage dispatches this event after saving a photo. The handler does not read the
        // event's seat; setRealAvatarImage builds for the current playerSide.
        EventManager.getInstance().subscribe(EventType.SET_REAL_AVATAR, new EventHandler() {
            @Override
            public boolean handle(Event event) {
                return handleSetRealAvatar((SetRealAvatarEvent) event);
            }

            boolean handleSetRealAvatar(SetRealAvatarEvent event) {
                UserProfileEditComponent.this.setRealAvatarImage();
                return false;
            }
        });
    }

    /**
     * The cast requires the scene to be a GamePlayScene; any other scene throws ClassCastException
     * on touch.
     */
    public TouchHandler changeAvatarAction() {

        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 component, float x, float y, int componentId) {

                nameInput.hide();
                GamePlayScene playScene = (GamePlayScene)getScene();
                playScene.showSeatHighlight(playerSide);

            }
        };
    }


    /**
     * Sets the tile, stores the id in the loaded SeatInfo if there is one, plays the zoom and
     * hides any photo sprite so the chosen tile is what shows.
     */
    public void onAvatarSelected(int avatarId) {
        avatarSprite.setTileIndex(avatarId);

        if (profile != null) {
            this.profile.avatarIndex = avatarId;
        }
        refreshAvatar();
        if (avatarImage != null) {
            avatarImage.setVisible(false);
        }
    }

    /**
     * Sets the FileProvider authority to the package name plus ".provider" and then starts the
     * crop flow. On success the callback saves the image for the given seat and dispatches
     * SET_REAL_AVATAR. On error it logs the code and shows an error toast in the play scene. The
     * language code from AppPreferences is passed to the picker.
     */
    public void pickRealImage(final Seat side) {

        // A local copy of the tag, used by the anonymous callback.
        final String tag = this.tag;

        logger.debug(tag,"changePlayerAvatarWithRealImage ");



        /*
           Start the image picker
         */
        altLogger.debug(tag,"Before setting setFileProviderAuthority");
        // The authority is set before startCrop so that the picker's file URIs go through this
        // app's provider.
        ImagePicker.getInstance().setAuthority(AppContext.getContext().getPackageName()
                + ".provider");
        altLogger.debug(tag,"After setting setFileProviderAuthority");
        ImagePicker.getInstance().startCrop(new ImageCallback() {
            @Override
            public void onImageReady(Bitmap image, String imageLocation) {

                logger.debug(tag,"Image Picked. Location: "+imageLocation);
                // The save completes before the dispatch, so setRealAvatarImage, reached through
                // the event, runs after the image is stored.
                AppContext.saveRealAvatar(imageLocation, image,side);

                EventManager.getInstance().dispatch(new SetRealAvatarEvent(side ));



            }


            @Override
            public void onError(int errCode) {


                Log.e(tag,"Error ID "+errCode);
                GamePlayScene playScene = (GamePlayScene)getScene();
                playScene.showToast2(GameUtils.getString(R.string.image_error), ToastLayer.ERROR);


            }
        }, AppContext.getActivity(),
                AppPreferences.peekInstance(),
                AppPreferences.peekInstance().getLanguage().getCode());
    }


    /**
     * Handles only the confirm button. Example: a South seat with "  " shows the error and returns
     * with the button still enabled, while an East seat with "" passes. On acceptance the button
     * is disabled until the next show(), the name goes into profile, and the listener gets seat,
     * profile and joinMode. In join mode the scene's menu and popup are refreshed before the
     * navigator hides the popup.
     */
    @Override
    public void onTouch(ua.a_2 component, float x, float y, int componentId) {
        if(componentId== R.id.user_profile_next_btn){
            String userName = nameInput.getText();
            if(playerSide== Seat.South){
                if(Strings.isEmptyOrWhitespace(userName)){
                    nameErrorText.setVisible(true);
                    return;
                }
            }
            nameErrorText.setVisible(false);
            nextButton.setEnabled(false);
            if (joinMode) {
                joiningText.setText(getFormattedString(R.string.joining_game));
                joiningText.setVisible(true);
            }
            profile.name = userName;
            if(listener!=null){
                listener.onCardPlayed(playerSide, profile, joinMode);
            }
            if(joinMode) {
                GamePlayScene scene = (GamePlayScene)getScene();
                scene.refreshMenuAndPopup();
            }
            navigator.hidePopup();
        }
    }

    /**
     * Turns on join mode with a "join game" label. loadProfile overwrites joinMode, so the later
     * call decides the flag, and hide clears it again.
     */
    public void startJoinMode() {
        joinMode = true;
        nextButtonTextId = R.string.join_game;
        nextButton.setLabelText(getFormattedString(R.string.join_game));
    }

    public void setNavigator(UserProfileEditPopup navigator) {
        this.navigator = navigator;
    }


    /**
     * Each call creates a new sprite. The previous one is detached from avatarSprite.
     */
    public void setRealAvatarImage() {

        String tag = this.tag;

        logger.debug(tag,"setPlayerAvatarRealImage entered");

        if(avatarImage!=null){
            avatarImage.setVisible(false);
            avatarSprite.detachChild(avatarImage);
        }

        avatarImage = AppContext.createAvatarSprite(playerSide,  26, 8, 12, 12);

        // Attach the real image on top of the avatar sprite
        avatarSprite.attachChild(avatarImage);

        avatarImage.setVisible(true);


    }

    public void setListener(CardPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Restores the button label from nextButtonTextId and the error text, without changing either
     * one's visibility.
     */
    public void resetErrorState(){
        nextButton.setLabelText(getFormattedString(nextButtonTextId));
        nameErrorText.setText(getFormattedString(R.string.name_error));
    }

    /**
     * In join mode the label becomes "next"; otherwise the current label is kept, which is "OK"
     * after a hide. A photo is rebuilt when realAvatarEnabled is set, and any old photo is hidden
     * when it is not. The tile is always set, so it lies under the photo. The name is copied only
     * when non-null; otherwise the box keeps its previous text.
     */
    public void loadProfile(Seat playerSide, SeatInfo seatInfo, boolean joinMode){
        this.playerSide = playerSide;
        this.profile = seatInfo;
        this.joinMode = joinMode;

        if (joinMode) {
            nextButtonTextId = R.string.next;
            nextButton.setLabelText(getFormattedString(R.string.next));
        }



        if (seatInfo.realAvatarEnabled) {
            setRealAvatarImage();
        } else {
            if (avatarImage != null) {
                avatarImage.setVisible(false);
            }
        }
        avatarSprite.setTileIndex(seatInfo.avatarIndex);

        if(seatInfo.name!=null){
            nameInput.setText(seatInfo.name);
        }
    }

    /**
     * Reads playerSide at tap time, not when the handler is built in initViews, where it is still
     * null.
     */
    public TouchHandler createPickImageAction() {

        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 component, float x, float y, int componentId) {

                pickRealImage(playerSide);

            }
        };
    }

    /**
     * Menu node holding every widget of the panel.
     */
    @Override
    public ga.a_2 getRoot() {
        return menu;
    }

    /**
     * Resets to defaults: join mode off, "OK" label, error hidden, buttons enabled but invisible.
     * popupOpen is cleared so a late avatar-popup-closed event does not reopen the name box.
     * profile and playerSide are kept.
     */
    @Override
    public void hide() {
        super.hide();
        nameInput.hide();
        popupOpen = false;
        joinMode = false;
        nameErrorText.setVisible(false);
        nameErrorText.setText(getFormattedString(R.string.name_error));
        nextButtonTextId = R.string.ok;
        nextButton.setLabelText(getFormattedString(R.string.ok));
        nextButton.setEnabled(true);
        joiningText.setVisible(false);
        uploadButton.setVisible(false);
        changeAvatarButton.setVisible(false);
    }

    /**
     * Re-enables the confirm button, which a previous confirm disabled, and reveals both square
     * buttons.
     */
    @Override
    public void show() {
        super.show();
        nameInput.show();
        popupOpen = true;
        uploadButton.setVisible(true);
        changeAvatarButton.setVisible(true);
        nextButton.setEnabled(true);
        uploadButton.setEnabled(true);
        changeAvatarButton.setEnabled(true);
    }
}
