/*
 * Shows a rating prompt: a title, a subtitle and a star component from
 * app.bidding.view.RatingPopup, which reports back through onRatingSubmitted so this popup can
 * hide itself. Each showPopup2 increments the stored shown count and reads the labels again, and
 * each dismissal resets the stars.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.theme.ScoreMode;
import app.prefs.AppPreferences;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.SmallPopup;

/**
 * The star component's class shares this simple name, so it is always written fully qualified.
 */
public class RatingPopup extends SmallPopup implements app.bidding.view.RatingPopup.RatingListener {

    private CustomText title, subtitle;
    private int titleTextId, subtitleTextId;

    private app.bidding.view.RatingPopup ratingStars;

    public RatingPopup(BaseScene scene) {
        super(scene, false);
        initialize();
    }

    private void initialize() {
        addLabels();
        addStars();
    }

    private void addStars() {
        ratingStars = new app.bidding.view.RatingPopup(getScene());
        // Positioned from GameUtils.getScaledX and getScaledY of the two star component resources.
        ratingStars.getRoot().Y(GameUtils.getScaledX(R.integer.rating_popup_star_component_x));
        ratingStars.getRoot().S(GameUtils.getScaledY(R.integer.rating_popup_star_component_y));

        ratingStars.setListener(this);
        absorb(ratingStars);
    }

    private void addLabels() {

        int width = ScreenSizeManager.getInstance().scaledHeightInt(GameUtils.getIntegerRes(R.integer.small_popup_width));
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, width, nb.b_2.CENTER);

        titleTextId = R.string.rating_popup_title;
        title = new CustomText(getIntegerRes(R.integer.small_popup_title_x), getIntegerRes(R.integer.small_popup_title_y), FontStyle.ROBOTO_MED_60_WHITE, GameUtils.getString(titleTextId), labelStyle);

        subtitleTextId = R.string.rating_popup_sub_title;
        subtitle = new CustomText(getIntegerRes(R.integer.small_popup_description_x), getIntegerRes(R.integer.small_popup_description_y), FontStyle.ROBOTO_MED_48_WHITE, GameUtils.getString(subtitleTextId), labelStyle);

        attachChild(title);
        attachChild(subtitle);
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();
        // Stars are reset after the base dismissal, so each later show starts from reset stars.
        ratingStars.resetStars();
    }

    @Override
    public void applyTheme(ScoreMode scoreMode) {
        super.applyTheme(scoreMode);

        // CLASSIC mode gets yb.a_2.h and every other mode gets yb.a_2.g, applied to both labels
        // before the stars receive the mode.
        yb.a_2 color = (scoreMode == ScoreMode.CLASSIC) ? yb.a_2.h : yb.a_2.g;
        title.J0(color);
        subtitle.J0(color);

        ratingStars.setMode(scoreMode);
    }

    @Override
    public void showPopup2() {
        super.showPopup2();
        // Counted on every show, before the labels are refreshed from their ids.
        AppPreferences.peekInstance().incrementRatingPopupShownCount();

        title.u1(GameUtils.getString(titleTextId));
        subtitle.u1(GameUtils.getString(subtitleTextId));

        ratingStars.refreshTexts();
    }

    @Override
    public void onRatingSubmitted() {
        // Calls the base hidePopup directly when the star component reports a submitted rating.
        super.hidePopup();
    }
}
