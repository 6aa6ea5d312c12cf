/*
 * Builds and drives one seat's widget on the card table. A seat-holder sprite, placed for each
 * compass seat, carries the name text and a drop-shadow copy, a tiled avatar icon, two optional
 * photo avatar sprites, a crown, an overlay, a corner icon and a BidBubble for bids. The
 * constructor builds every child once, so afterwards all view fields are non-null except the two
 * photo sprites. The public state methods (setIdle, showSelectSeat, showStatusMessage,
 * resetAfterGame, resetForOfflineGame and others) choose which children are visible and set
 * tapEnabled. A tap on the holder is always logged to analytics but becomes a PLAYER_SEAT_TAPPED
 * event carrying the seat only while tapEnabled is true.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.cards.Seat;
import app.cards.SeatedPlayer;
import app.crypto.AnalyticsLogger;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.session.BidAnimator;
import app.graphics.ColorCache;
import app.graphics.ScreenSizeManager;
import app.graphics.SpriteManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.bidding.data.Axis;
import app.prefs.AppPreferences;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.CustomTiledSpriteButton;
import app.ui.popup.PlaceholderShape;
import app.ui.popup.RectangleButton;
import app.ui.popup.TableElement;
import app.ui.popup.TouchHandler;
import app.ui.popup.ToastLayer;
import drarivia.DrariViaController;
import y6.FontStyle;
import y6.SpriteSheet;
import y6.SpriteSlot;
import app.theme.ScoreMode;
import app.core.AppContext;
import settings.GameSettings;

public class PlayerView extends TableElement {

    private static String logTag = "l";
    private static final AppLogger logger = Logging.getCombinedLogger();

    private CustomTiledSprite seatGroup;
    private CustomTiledSpriteButton avatarIcon;
    private CustomTiledSpriteButton goldenCrownIcon;
    private CustomText nameText;
    private CustomText nameShadowText;
    /**
     * Bid bubble for this seat; setSeatScore, showSeat, setSeatState, refreshSeat and
     * updateSeatView all forward to it.
     */
    private BidBubble seatHelper;
    private PlaceholderShape onlineIndicator;
    private RectangleButton background;
    private CustomTiledSprite profileOverlay;
    private CustomTiledSprite cornerIcon;
    int seatWidth = 320, seatHeight = 320;
    GameSettings gameSettings = AppContext.getInstance().getGameSettings();
    /**
     * Photo sprite loaded from the seat's avatar file by setRealAvatarVisible. It stays null until
     * that method first runs, and resetAfterGame only hides it, never drops it.
     */
    na.b_2 avatarImage = null;
    /**
     * Photo sprite created by setRealAvatarImage from freshly saved bytes. Both resetAfterGame and
     * the next setRealAvatarImage detach it and set it back to null.
     */
    na.b_2 uploadedAvatarImage = null;
    private SeatedPlayer seat;
    /**
     * Gates only the event dispatch in the touch listener; a tap is logged to analytics whether or
     * not this is true.
     */
    private boolean tapEnabled;
    /**
     * Shown instead of the player name when refreshNames runs in landscape; resetForOfflineGame
     * empties it.
     */
    private String statusText = "";

    public PlayerView(BaseScene scene, Seat playerName) {
        super(scene);
        seat = new SeatedPlayer(playerName.name(), playerName);
        initPlayerView(playerName);
    }

    /**
     * Reads the stored tile index for this seat. While it still equals the default sentinel, the
     * seat's offset from GameUtils is used and written back, so later calls and later launches get
     * the stored value and skip this branch.
     */
    private int getAvatarIconIndex() {
        int index = AppPreferences.peekInstance().getAvatarIndex(seat.getSeat());
        if (index == AppPreferences.DEFAULT_AVATAR_INDEX) {
            logger.debug(logTag, "This is expected the first time the game is executed. If it comes otherwise, something is wrong. Player: " + seat.getSeat() + "; Player avatar icon index: " + index);
            index = GameUtils.getSeatOffset(seat.getSeat());
            AppPreferences.peekInstance().setAvatarIndex(seat.getSeat(), index);
        }
        return index;
    }

    private Boolean isRealAvatarEnabled() {
        Boolean realAvatarEnabled = AppPreferences.peekInstance().getRealAvatarEnabled(seat.getSeat());
        logger.debug(logTag, "Real avatar is enabled or not : " + realAvatarEnabled);
        return realAvatarEnabled;
    }

    private void hideAvatarViews() {
        avatarIcon.setVisible(false);
        if (avatarImage != null) avatarImage.setVisible(false);
        if (uploadedAvatarImage != null) uploadedAvatarImage.setVisible(false);
    }

    private void initPlayerView(Seat player) {
        logger.debug(logTag, "initPlayerView called for " + player);
        int x;
        int y;
        int tileIndex;

        // East and West use holder tile 1 and North and South use tile 0, the same mapping that
        // setOrientation and updateOrientationForMode use; any other seat value throws.
        switch (player) {
            case East:
                x = GameUtils.getIntegerRes(R.integer.east_player_x);
                y = GameUtils.getIntegerRes(R.integer.east_player_y);
                tileIndex = 1;
                break;
            case West:
                x = GameUtils.getIntegerRes(R.integer.west_player_x);
                y = GameUtils.getIntegerRes(R.integer.west_player_y);
                tileIndex = 1;
                break;
            case North:
                x = GameUtils.getIntegerRes(R.integer.north_player_x);
                y = GameUtils.getIntegerRes(R.integer.north_player_y);
                tileIndex = 0;
                break;
            case South:
                x = GameUtils.getIntegerRes(R.integer.south_player_x);
                y = GameUtils.getIntegerRes(R.integer.south_player_y);
                tileIndex = 0;
                break;
            default:
                throw new IllegalArgumentException("Invalid player type");
        }
        logger.debug(logTag, "Name: " + player + " (" + x + "," + y + ")");

        seatGroup = SpriteManager.getInstance().createTiledSprite(SpriteSheet.PLAYER_ICON_HOLDER, x, y);
        seatGroup.setTileIndex(tileIndex);
        seatGroup.setTouchable(false);
        seatGroup.setScale(0.8f);
        seatGroup.setRotation(0);
        CustomTiledSprite btnGroup = seatGroup;

        // One wrap style is shared by the name and its shadow so both lines break the same way.
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.LETTERS, ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.player_name_width)), nb.b_2.CENTER);
        seatHelper = new BidBubble(getScene(), player, null);
        absorb(seatHelper);
        // The shadow is offset from the name by the resource offsets. Both start with placeholder
        // text until a state method sets the real name.
        nameShadowText = new CustomText(getIntegerRes(R.integer.player_name_x) + getIntegerRes(R.integer.player_name_shadow_offset_x),
            getIntegerRes(R.integer.player_name_y) + getIntegerRes(R.integer.player_name_shadow_offset_y),
            FontStyle.ROBOTO_BOLD_42_SHADOW, GameUtils.getString(R.string.dummy_text_12), labelStyle);
        nameText = new CustomText(getIntegerRes(R.integer.player_name_x), getIntegerRes(R.integer.player_name_y),
            FontStyle.ROBOTO_BOLD_42_WHITE, GameUtils.getString(R.string.dummy_text_12), labelStyle);

        onlineIndicator = new PlaceholderShape(60f, 155f, 27f);
        onlineIndicator.setTint(ColorCache.getInstance().fromResource(R.color.online_green));
        onlineIndicator.setVisible(false);

        // Half-transparent black strip behind the name, shown only for the assign-bot and
        // select-seat prompts.
        background = new RectangleButton(13, 187, 204, 52);
        background.setColor(0, 0, 0, .5f);
        background.setVisible(false);
        btnGroup.attachChild(background);

        btnGroup.attachChild(nameShadowText);
        btnGroup.attachChild(nameText);

        int avatarX = GameUtils.getIntegerRes(R.integer.player_avatar_icon_x);
        int avatarY = GameUtils.getIntegerRes(R.integer.player_avatar_icon_y);
        int avatarIconIndex = getAvatarIconIndex();
        avatarIcon = new CustomTiledSpriteButton(avatarX, avatarY, SpriteSheet.AVATAR_ICONS, avatarIconIndex);
        btnGroup.attachChild(avatarIcon);

        btnGroup.attachChild(onlineIndicator);

        avatarIcon.setTouchable(false);

        // With real avatars enabled, South shows its photo at once while the other seats load the
        // sprite hidden. Because avatarImage is still null here, both calls also hide the tile
        // icon, so a non-South seat shows no avatar.
        if (isRealAvatarEnabled()) {
            if (player == Seat.South) {
                setRealAvatarVisible(player, true);
            } else {
                setRealAvatarVisible(player, false);
            }
        }

        goldenCrownIcon = SpriteManager.getInstance().createAnimatedTiledSprite(SpriteSheet.GOLDEN_CROWN_ICON,
            GameUtils.getIntegerRes(R.integer.golden_crown_x), GameUtils.getIntegerRes(R.integer.golden_crown_y), 0);
        goldenCrownIcon.setScale(0.7f);
        goldenCrownIcon.setZIndex(2);

        // The crown starts hidden unless premium is active and this is the South seat.
        if (!DrariViaController.getInstance().isPremiumActive() || seat.getSeat() != Seat.South) {
            setGoldenCrownVisible(false);
        }

        btnGroup.attachChild(goldenCrownIcon);
        // Sorting after the crown is attached applies its z-index of 2 among the holder's
        // children.
        btnGroup.sortChildren();

        profileOverlay = new CustomTiledSprite(avatarX + 2, avatarY - 1, SpriteSlot.PROFILE_IMAGE_OVERLAY_ADD);
        profileOverlay.setTouchable(false);
        profileOverlay.setVisible(false);
        btnGroup.attachChild(profileOverlay);

        cornerIcon = new CustomTiledSprite(120, 120, SpriteSheet.MENU_CORNER_ICON, 1);
        cornerIcon.setScale(.9f);
        cornerIcon.setVisible(false);
        btnGroup.attachChild(cornerIcon);

        // The listener goes on the holder sprite, so the whole seat area is the tap target; taps
        // stay ignored until a state method enables them.
        btnGroup.setClickListener(createSeatTouchListener());
        addItem(btnGroup);
        tapEnabled = false;
    }

    private void updateAvatarIcon() {
        avatarIcon.addModifier(BidAnimator.getInstance().createBubbleZoomModifier());
    }

    /**
     * Leaves the holder visible but hides the name, shadow, prompt strip, overlay and avatar
     * views, and stops taps from dispatching.
     */
    public void setIdle() {
        tapEnabled = false;
        hideAvatarViews();
        background.setVisible(false);
        profileOverlay.setVisible(false);
        nameText.setVisible(false);
        nameShadowText.setVisible(false);
    }

    /**
     * Enables taps and shows the strip and overlay with a prompt in the name text. The shadow text
     * is not touched here, so it keeps its earlier text and visibility. The bubble is then reset.
     */
    public void showAssignBot() {
        tapEnabled = true;
        hideAvatarViews();
        background.setVisible(true);
        profileOverlay.setVisible(true);
        nameText.setText(getFormattedString(R.string.assign_bot));
        nameText.setVisible(true);
        updateSeatView();
    }

    /**
     * Same layout as showAssignBot, with the seat-selection prompt.
     */
    public void showSelectSeat() {
        tapEnabled = true;
        hideAvatarViews();
        background.setVisible(true);
        profileOverlay.setVisible(true);
        nameText.setText(getFormattedString(R.string.select_seat));
        nameText.setVisible(true);
        updateSeatView();
    }

    @Override
    public CustomTiledSprite getRoot() {
        return seatGroup;
    }

    public TouchHandler createSeatTouchListener() {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 component, float localX, float localY, int componentId) {

                // With no game mode set, the reason begins with an empty mode; for the South seat
                // it becomes "_South".
                String gameModeName = AppContext.getGameMode() != null ? AppContext.getGameMode().name() : "";
                AnalyticsLogger.getInstance().logEventWithReason(AnalyticsLogger.GameEvent.PlayerSeatTapped, gameModeName + "_" + seat.getSeat().name());

                // This check comes after the analytics call, so ignored taps are still counted.
                if (!tapEnabled) return;
                Event event = new Event() {
                    @Override
                    public EventType getType() {
                        return EventType.PLAYER_SEAT_TAPPED;
                    }

                    @Override
                    public Seat getPayload() {
                        return seat.getSeat();
                    }
                };
                EventManager.getInstance().dispatch(event);
            }
        };
    }

    public void refreshSeat() {
        seatHelper.hide();
    }

    /**
     * Returns the seat to a blank, non-tappable state after a game and makes the root visible
     * again. The uploaded photo is detached and dropped so it does not carry into the next game.
     * The stored-avatar sprite is only hidden, so setRealAvatarVisible can show it again without
     * reloading.
     */
    public void resetAfterGame() {
        tapEnabled = false;
        nameShadowText.setVisible(false);
        nameText.setVisible(false);
        background.setVisible(false);
        profileOverlay.setVisible(false);
        avatarIcon.setVisible(false);
        if (uploadedAvatarImage != null) {
            uploadedAvatarImage.setVisible(false);
            seatGroup.detachChild(uploadedAvatarImage);
            uploadedAvatarImage = null;
        }
        if (avatarImage != null) avatarImage.setVisible(false);

        Boolean premiumEnabled = DrariViaController.getInstance().isPremiumActive();

        // The crown is shown only for South in a non-multiplayer game with premium active; every
        // other case hides it.
        if (seat.getSeat() != Seat.South || AppContext.isMultiplayer())
            setGoldenCrownVisible(false);
        else
            setGoldenCrownVisible(premiumEnabled);


        cornerIcon.setVisible(false);
        updateSeatView();

        show();
    }

    /**
     * Prepares the seat for an offline game: clears the status text, enables taps, and shows the
     * player name with its shadow and the avatar tile read again from preferences. If real avatars
     * are enabled, the stored photo replaces the tile. Only South updates its crown here; other
     * seats keep their crown state.
     */
    public void resetForOfflineGame() {
        logger.debug(logTag, "resetForOfflineGame");
        statusText = "";
        tapEnabled = true;
        nameShadowText.setText(GameUtils.getPlayerName(seat.getSeat()));
        nameText.setText(GameUtils.getPlayerName(seat.getSeat()));
        nameShadowText.setVisible(true);
        nameText.setVisible(true);
        background.setVisible(false);
        profileOverlay.setVisible(false);
        avatarIcon.setTileIndex(getAvatarIconIndex());
        avatarIcon.setVisible(true);
        if (isRealAvatarEnabled()) {
            setRealAvatarVisible(seat.getSeat(), true);
        }
        if (seat.getSeat() == Seat.South) {
            setGoldenCrownVisible(DrariViaController.getInstance().isPremiumActive());
        }
        cornerIcon.setVisible(false);
        updateSeatView();

        show();
    }

    /**
     * Writes the bytes to this seat's avatar file path, replacing its contents. realPlayerAvatar
     * must be non-null because it is logged first. The stream is closed in finally even when write
     * fails, and an IOException is only logged, so setRealAvatarImage still goes on to load the
     * sprite.
     */
    public void saveRealAvatarBitmap(byte[] realPlayerAvatar, Seat player) {
        logger.debug(logTag, "realPlayerAvatar = " + realPlayerAvatar.toString());
        String path = AppContext.getAvatarFilePath(player);
        File file = new File(path);
        OutputStream fOut;

        try {
            fOut = new FileOutputStream(file);
            try {
                fOut.write(realPlayerAvatar);
            } finally {
                fOut.close();
            }
            logger.debug("TAG", "write to file done ");
        } catch (IOException e) {
            logger.error("TAG", e.getMessage());
        }
        logger.debug(logTag, "saveRealAvatarBitmap done");
    }

    public void setSeatScore(int score) {
        seatHelper.setBid(score);
    }

    public void showSeat() {
        seatHelper.setPass();
    }

    public void setSeatState(int state) {
        seatHelper.showBid(state);
    }

    public void setTapEnabled(boolean enabled) {
        this.tapEnabled = enabled;
    }

    public void setPlaceholderVisible(boolean isVisible) {
    }

    /**
     * Every call is logged, but the crown-shown analytics event fires only when showing the crown
     * for South outside multiplayer. Repeated calls log repeated events.
     */
    public void setGoldenCrownVisible(boolean visible) {
        logger.debug(logTag, "setGoldenCrownVisibility to " + visible + " for player: " + seat.getSeat() + " when playing multiplayer = " + AppContext.isMultiplayer());
        if (visible && seat.getSeat() == Seat.South && !AppContext.isMultiplayer()) {
            AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.GoldenCrownShown);
        }
        goldenCrownIcon.setVisible(visible);
    }

    /**
     * The bytes are saved before the sprite is loaded. If loading fails, the optional toast names
     * the player, the avatar icon is hidden, and the earlier uploaded sprite stays detached.
     */
    public void setRealAvatarImage(byte[] realPlayerAvatar, Seat player, String playerName, Boolean showToastOnError) {
        saveRealAvatarBitmap(realPlayerAvatar, player);
        if (uploadedAvatarImage != null) {
            uploadedAvatarImage.setVisible(false);
            seatGroup.detachChild(uploadedAvatarImage);
            uploadedAvatarImage = null;
        }

        try {
            // The sprite is read back from the file just saved and placed at the same position and
            // size as avatarImage.
            uploadedAvatarImage = AppContext.createAvatarSprite(player, 11, 7, 12, 12);
        } catch (Exception e) {
            logger.exception(logTag, "Exception during setting image in multiplayer", e);
            if (showToastOnError) {
                getScene().showToast2(GameUtils.getString(R.string.image_error_multiplayer, playerName), ToastLayer.jokerIcon);
            }
            avatarIcon.setVisible(false);
            return;
        }
        // Sorting after the attach keeps the holder's z-ordering correct with the new child.
        seatGroup.attachChild(uploadedAvatarImage);
        seatGroup.sortChildren();
        avatarIcon.setVisible(false);
        if (avatarImage != null) avatarImage.setVisible(false);
        uploadedAvatarImage.setVisible(true);
    }

    /**
     * When a stored-avatar sprite exists and isEnabled is true, it is just made visible again, and
     * the icon and uploaded photo are left as they were. In every other case the sprite is
     * detached if present and recreated from the avatar file, then shown or hidden per isEnabled,
     * and the icon and uploaded photo are hidden. Disabling therefore leaves no avatar view
     * visible.
     */
    public void setRealAvatarVisible(Seat player, Boolean isEnabled) {
        logger.debug(logTag, "setPlayerAvatarRealImage entered");
        if (avatarImage != null && isEnabled) {
            avatarImage.setVisible(true);
            seatGroup.sortChildren();
            return;
        }
        if (avatarImage != null) seatGroup.detachChild(avatarImage);
        // Avatar image placed inside the seat holder at (11, 7) with size 12 x 12
        avatarImage = AppContext.createAvatarSprite(player, 11, 7, 12, 12);
        seatGroup.attachChild(avatarImage);

        if (!isEnabled)
            avatarImage.setVisible(false);
        else
            avatarImage.setVisible(true);

        if (uploadedAvatarImage != null) uploadedAvatarImage.setVisible(false);
        avatarIcon.setVisible(false);
        seatGroup.sortChildren();

    }

    /**
     * Replaces the name and shadow with a status line, hides the prompt strip and overlay, and
     * turns taps off.
     */
    public void showStatusMessage(String statusMessage) {
        statusText = statusMessage;
        tapEnabled = false;
        profileOverlay.setVisible(false);
        background.setVisible(false);
        nameText.setVisible(true);
        nameShadowText.setVisible(true);
        nameText.setText(statusText);
        nameShadowText.setText(statusText);
    }

    /**
     * Changes only the text; visibility and tapEnabled stay as they are.
     */
    public void updateStatusMessage(String statusMessage) {
        statusText = statusMessage;
        nameText.setText(statusMessage);
        nameShadowText.setText(statusText);
    }

    /**
     * EW gives holder tile 1; any other axis value gives tile 0.
     */
    public void setOrientation(Axis orientation) {
        if (orientation == Axis.EW) {
            seatGroup.setTileIndex(1);
        } else {
            seatGroup.setTileIndex(0);
        }
    }

    /**
     * CLASSIC uses holder tile 2 for every seat. Other modes use the per-seat tile: 0 for North
     * and South, 1 for East and West.
     */
    public void updateOrientationForMode(ScoreMode mode) {
        int tileIndex = 2;
        if (mode != ScoreMode.CLASSIC) {
            switch (seat.getSeat()) {
                case North:
                case South:
                    tileIndex = 0;
                    break;
                case East:
                case West:
                    tileIndex = 1;
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }
        seatGroup.setTileIndex(tileIndex);
    }

    /**
     * Landscape shows statusText, which may be empty, in place of the name; portrait shows the
     * player's name. The bubble text is refreshed in both cases.
     */
    public void refreshNames() {
        if (isLandscape()) {
            nameShadowText.setText(statusText);
            nameText.setText(statusText);
        } else {
            nameShadowText.setText(GameUtils.getPlayerName(seat.getSeat()));
            nameText.setText(GameUtils.getPlayerName(seat.getSeat()));
        }
        seatHelper.refreshText();
    }

    /**
     * Only the root's visibility changes, so each child keeps its own visible flag for the next
     * show.
     */
    @Override
    public void hide() {
        getRoot().setVisible(false);
    }

    @Override
    public void show() {
        getRoot().setVisible(true);
    }

    /**
     * Hides both photo sprites, shows the tile at the given index and plays the BidAnimator zoom
     * effect on it.
     */
    public void showAvatarIcon(int tileIndex) {
        if (avatarImage != null) avatarImage.setVisible(false);
        if (uploadedAvatarImage != null) uploadedAvatarImage.setVisible(false);
        avatarIcon.setVisible(true);
        avatarIcon.setTileIndex(tileIndex);
        updateAvatarIcon();
    }

    public void updateSeatView() {
        seatHelper.reset();
    }
}
