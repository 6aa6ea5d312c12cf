/*
 * Builds the toast as a TableElement whose root is the background sprite, with the icon sprite and
 * the message text passed to the root's m0. BaseScene creates it in initToast, and showToast2
 * calls setMessage and setIcon before show. The static ints are ids for setIcon: getSuitIcon and
 * getSuitIconAlt map a Suit to the plain or alternate set. setMessage moves the text to a y
 * resource chosen by how many entries n1() reports.
 */
package app.ui.popup;

import y6.FontStyle;
import y6.SpriteSheet;
import y6.SpriteSlot;
import app.cards.Suit;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.theme.ScoreMode;
import com.solsalia.cardgame29.R;
import org.andengine.util.modifier.IModifier;

public class ToastLayer extends TableElement {

    private CustomTiledSprite background;
    private CustomText message;
    private CustomTiledSprite icon;

    /**
     * Public and not final, so any code can reassign these ids.
     */
    public static int spadeIcon = 0;
    public static int spadeIconAlt = 7;
    public static int clubIcon = 1;
    public static int clubIconAlt = 9;
    public static int heartIcon = 2;
    public static int heartIconAlt = 8;
    public static int diamondIcon = 3;
    public static int diamondIconAlt = 10;
    public static int passIcon = 4;
    public static int noTrumpIcon = 6;
    public static int bidIcon = 14;
    public static int doubleIcon = 15;
    public static int jokerIcon = 12;
    public static int SUCCESS = 5;
    public static int ERROR = 11;

    public static int getSuitIcon(Suit suit) {
        int toastIcon;
        // Spade, Club and Heart are matched, and every other suit takes the diamond value. A null
        // suit makes the switch throw NullPointerException.
        switch (suit) {
            case Spade:
                toastIcon = ToastLayer.spadeIcon;
                break;

            case Club:
                toastIcon = ToastLayer.clubIcon;
                break;

            case Heart:
                toastIcon = ToastLayer.heartIcon;
                break;

            default:
                toastIcon = ToastLayer.diamondIcon;
                break;
        }
        return toastIcon;
    }

    /**
     * Same mapping as getSuitIcon, to the alternate ids.
     */
    public static int getSuitIconAlt(Suit suit) {
        int toastIcon;
        switch (suit) {
            case Spade:
                toastIcon = ToastLayer.spadeIconAlt;
                break;

            case Club:
                toastIcon = ToastLayer.clubIconAlt;
                break;

            case Heart:
                toastIcon = ToastLayer.heartIconAlt;
                break;

            default:
                toastIcon = ToastLayer.diamondIconAlt;
                break;
        }
        return toastIcon;
    }

    public ToastLayer(BaseScene bt) {
        super(bt);
        buildToast();
    }

    /**
     * background doubles as the root, so it must exist before the icon and message are passed to
     * getRoot().m0.
     */
    private void buildToast() {
        background = createSprite(SpriteSlot.TOAST_BG
                , getIntegerRes(R.integer.toast_x)
                , getIntegerRes(R.integer.toast_y));
        background.K0(false);

        icon = createSprite(SpriteSlot.TOAST_INIT_ICON
                , getIntegerRes(R.integer.toast_icon_x)
                , getIntegerRes(R.integer.toast_icon_y));
        icon.K0(false);
        icon.Q(0.8f);
        icon.L0(0f, 0f);

        getRoot().m0(icon);

        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance()
                .scaledHeightInt(getIntegerRes(R.integer.toast_message_width)), nb.b_2.LEFT);
        // The message starts with the toast_initialize string and uses a LEFT style whose width
        // comes from toast_message_width.
        message = new CustomText(
                getIntegerRes(R.integer.toast_message_x)
                , getIntegerRes(R.integer.toast_message_y)
                , FontStyle.ROBOTO_BOLD_42_WHITE, GameUtils.getString(R.string.toast_initialize), labelStyle);
        message.K0(false);
        getRoot().m0(message);
    }

    /**
     * CLASSIC passes 1 to background.p1; any other mode, null included, passes 0.
     */
    public void applyStyle(ScoreMode style) {
        if (style == ScoreMode.CLASSIC) {
            background.p1(1);
        } else {
            background.p1(0);
        }
    }

    /**
     * Ids below zero or above the TOAST_ICONS frame count hide the icon. Any other id shows it and
     * goes to icon.p1; for example, passIcon 4 passes 4.
     */
    public void setIcon(int iconId) {
        if ((iconId < 0) || (iconId > SpriteSheet.TOAST_ICONS.getFrameCount())) {
            this.icon.setVisible(false);
        } else {
            this.icon.setVisible(true);
            this.icon.p1(iconId);
        }
    }

    // Slides the toast in, keeps it for the given time, then slides it out and hides it.
    public void show(float time) {
        // The ha.n_2 chains a ha.j_2 of 0.40 from -50 to the scaled toast_y, a ha.b_2 of the given
        // time, and a ha.j_2 of 0.2 from toast_y to -150. The last one's listener hides the item
        // it receives in a, and does nothing in d.
        getRoot().setVisible(true);
        ha.n_2 sg = new ha.n_2(
                new ha.j_2(.40F, -50f, GameUtils.getScaledY(R.integer.toast_y), cc.b_2.b()),
                new ha.b_2(time),
                new ha.j_2(.2F, GameUtils.getScaledY(R.integer.toast_y), -150f,
                        new ha.f_2.a_2() {
                            @Override
                            public void a(final IModifier modifier, Object pItem) {
                                hideWidget(modifier, (ga.b_2) pItem);
                            }

                            @Override
                            public void d(final IModifier modifier, Object pItem) {
                                onFinished(modifier, (ga.b_2) pItem);
                            }

                            public void hideWidget(final IModifier modifier, ga.b_2 p_sText) {
                                p_sText.setVisible(false);
                            }


                            public void onFinished(final IModifier modifier, ga.b_2 p_sText) {

                            }
                        },
                        cc.a_2.b()
                )
        );
        sg.e(true);
        getRoot().H0(sg);
    }

    /**
     * Hides the root at once; a running show sequence is not removed here.
     */
    @Override
    public void hide() {
        getRoot().setVisible(false);
    }

    @Override
    public CustomTiledSprite getRoot() {
        return background;
    }

    /**
     * One entry in n1() uses toast_message_y and two use the two-line resource. Any other count,
     * zero included, uses the three-line one.
     */
    public void setMessage(String p_sMessage) {
        message.u1(p_sMessage);
        if (message.n1().size() == 1)
            message.S(GameUtils.getScaledY(R.integer.toast_message_y));
        else if (message.n1().size() == 2)
            message.S(GameUtils.getScaledY(R.integer.toast_message_y_2_lines));
        else
            message.S(GameUtils.getScaledY(R.integer.toast_message_y_3_lines));
    }
}
