/*
 * A bid button that carries its label in two looks: a white text over an offset shadow text for
 * the modern theme, and a single text for the classic one. When touched, it publishes its
 * EventType through EventManager. applyStyle picks which texts are visible, and setLabel keeps all
 * three texts in step. show and hide either set x or hide at once (classic) or pass a new ha.i_2
 * built from two x resources to H0 (modern). The setVisible override keeps the scene's W0 and a1
 * calls matched to each visibility change.
 */
package app.ui.popup;

import y6.FontStyle;
import y6.SpriteSheet;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import app.game.TransitionDirection;
import app.graphics.ScreenSizeManager;
import app.prefs.AppPreferences;
import app.settings.AnimationDuration;
import app.theme.ScoreMode;
import com.solsalia.cardgame29.R;
import org.andengine.util.modifier.IModifier;

public class BidButton2 extends CustomButton implements TouchHandler {

    private CustomText whiteText;
    private CustomText shadowText;
    private CustomText classicText;
    private BaseScene scene;
    private EventType bid;
    private String label;

    /**
     * Delegates with SpriteSheet.BUTTONS as the sheet.
     */
    public BidButton2(int x, int y, String txt, EventType bid, BaseScene scene) {
        this(x, y, txt, SpriteSheet.BUTTONS, bid, scene);
    }

    /**
     * A new listener is built for each exit in hide. Its a leads to hideButton, which calls
     * setVisible(false); its d leads to onFinished, which does nothing.
     */
    private ha.f_2.a_2 createHideListener() {
        return new ha.f_2.a_2() {

            @Override
            public void a(final IModifier modifier, Object pItem) {
                hideButton(modifier, (ga.b_2) pItem);
            }

            @Override
            public void d(final IModifier modifier, Object pItem) {
                onFinished(modifier, (ga.b_2) pItem);
            }

            public void hideButton(final IModifier modifier, ga.b_2 p_sText) {
                setVisible(false);
            }


            public void onFinished(final IModifier modifier, ga.b_2 p_sText) {

            }
        };
    }

    private void registerSelf() {
        setClickListener(this);
    }

    /**
     * label, bid and scene are assigned before initComponents because the texts are built from
     * label. registerSelf then makes this button its own TouchHandler.
     */
    public BidButton2(int x, int y, String txt, SpriteSheet slot, EventType eventType, BaseScene pScene) {
        super(x, y, slot, 0, 3, Integer.MIN_VALUE);
        scene = pScene;
        label = txt;
        bid = eventType;
        initComponents();
        registerSelf();
    }

    /**
     * The modern texts are created before the classic one. Both sets are passed to m0 here, and
     * applyStyle later decides which are visible.
     */
    private void initComponents() {
        addModernText();
        addClassicText();
    }

    private void addClassicText() {
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance()
                .scaledHeightInt(GameUtils.getIntegerRes(R.integer.bid_button_width_classic)), nb.b_2.CENTER);
        classicText = new CustomText(GameUtils.getIntegerRes(R.integer.bid_button_value_classic_x)
                , GameUtils.getIntegerRes(R.integer.bid_button_text_classic_top)
                , FontStyle.ROBOTO_BOLD_42_WHITE, label, labelStyle);
        this.m0(classicText);
    }

    private void addModernText() {
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, ScreenSizeManager.getInstance()
                .scaledHeightInt(GameUtils.getIntegerRes(R.integer.bid_button_width)), nb.b_2.CENTER);
        // The shadow copy is placed bid_button_shadow_offset_x further along x than the white
        // text. Both start at y 0 and get their y from layoutTexts.
        shadowText = new CustomText(GameUtils.getIntegerRes(R.integer.bid_button_value_x) + GameUtils.getIntegerRes(R.integer.bid_button_shadow_offset_x)
                , 0
                , FontStyle.ROBOTO_BOLD_42_SHADOW
                , label, labelStyle);
        whiteText = new CustomText(GameUtils.getIntegerRes(R.integer.bid_button_value_x)
                , 0
                , FontStyle.ROBOTO_BOLD_42_WHITE
                , label, labelStyle);
        this.m0(shadowText);
        this.m0(whiteText);
        layoutTexts();
    }

    /**
     * When whiteText.n1() has more than one entry, the double-line top resource is used; otherwise
     * the single-line one. The shadow always gets the same y plus the scaled
     * bid_button_shadow_offset_y.
     */
    private void layoutTexts() {
        if (whiteText.n1().size() > 1) {
            shadowText.S(GameUtils.getScaledY(R.integer.double_line_button_modern_text_top) + GameUtils.getScaledY(R.integer.bid_button_shadow_offset_y));
            whiteText.S(GameUtils.getScaledY(R.integer.double_line_button_modern_text_top));
        } else {
            shadowText.S(GameUtils.getScaledY(R.integer.single_line_button_modern_text_top) + GameUtils.getScaledY(R.integer.bid_button_shadow_offset_y));
            whiteText.S(GameUtils.getScaledY(R.integer.single_line_button_modern_text_top));
        }
    }

    /**
     * Ignores the coordinates and touch type and only posts bid through postponePublishEmpty.
     */
    @Override
    public void onTouch(final ua.a_2 pSceneTouchEvent, final float x, final float y, int touchType) {
        EventManager.getInstance().postponePublishEmpty(bid);
    }

    /**
     * layoutTexts runs after the modern texts change, since the new label can change how many
     * entries n1() reports. The classic text is not repositioned.
     */
    public void setLabel(String text) {
        label = text;
        whiteText.u1(label);
        shadowText.u1(label);
        layoutTexts();
        classicText.u1(label);
    }

    /**
     * Any ScoreMode other than CLASSIC, null included, takes the modern branch. setState(NORMAL)
     * runs after baseIndex changes in both branches.
     */
    public void applyStyle(ScoreMode style) {
        if (style == ScoreMode.CLASSIC) {
            baseIndex = 3;
            whiteText.setVisible(false);
            shadowText.setVisible(false);
            classicText.setVisible(true);
        } else {
            baseIndex = 0;
            whiteText.setVisible(true);
            shadowText.setVisible(true);
            classicText.setVisible(false);
        }
        setState(app.sprite.ButtonState.NORMAL);
    }

    /**
     * The theme is read from AppPreferences on each call, not from the last applyStyle.
     * LEFT_TO_RIGHT uses the bid x resources and any other direction the pass ones. Classic sets
     * the resting x at once; modern goes from the modern start x to the resting x.
     */
    public void show(TransitionDirection direction) {
        setVisible(true);
        if (direction == TransitionDirection.LEFT_TO_RIGHT) {
            if (AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC) {
                Y(GameUtils.getIntegerRes(R.integer.bid_button_x));
            } else {
                ha.i_2 bidModifier = new ha.i_2(AnimationDuration.BUTTON_ENTRY_DURATION.getDuration()
                        , GameUtils.getIntegerRes(R.integer.bid_button_modern_start_x)
                        , GameUtils.getIntegerRes(R.integer.bid_button_x), cc.g_2.b());
                bidModifier.e(true);
                H0(bidModifier);
            }
        } else {
            if (AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC) {
                Y(GameUtils.getIntegerRes(R.integer.pass_button_x));
            } else {
                ha.i_2 bidModifier = new ha.i_2(AnimationDuration.BUTTON_ENTRY_DURATION.getDuration()
                        , GameUtils.getIntegerRes(R.integer.pass_button_modern_start_x)
                        , GameUtils.getIntegerRes(R.integer.pass_button_x), cc.g_2.b());
                bidModifier.e(true);
                H0(bidModifier);
            }
        }
    }

    /**
     * Here RIGHT_TO_LEFT selects the bid resources, the reverse of show. Classic hides at once;
     * modern goes from the resting x back to the start x, with a listener from createHideListener.
     */
    public void hide(TransitionDirection direction) {
        if (direction == TransitionDirection.RIGHT_TO_LEFT) {
            if (AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC) {
                setVisible(false);
            } else {
                ha.i_2 moveXModifier = new ha.i_2(AnimationDuration.BUTTON_EXIT_DURATION.getDuration()
                        , GameUtils.getIntegerRes(R.integer.bid_button_x)
                        , GameUtils.getIntegerRes(R.integer.bid_button_modern_start_x), createHideListener(), cc.h_2.b());
                moveXModifier.e(true);
                H0(moveXModifier);
            }
        } else {
            if (AppPreferences.peekInstance().getTheme() == ScoreMode.CLASSIC) {
                setVisible(false);
            } else {
                ha.i_2 moveXModifier = new ha.i_2(AnimationDuration.BUTTON_EXIT_DURATION.getDuration()
                        , GameUtils.getIntegerRes(R.integer.pass_button_x)
                        , GameUtils.getIntegerRes(R.integer.pass_button_modern_start_x), createHideListener(), cc.h_2.b());
                moveXModifier.e(true);
                H0(moveXModifier);
            }
        }
    }

    /**
     * super runs first. Afterwards a visible button is passed to scene.W0 and a hidden one to
     * scene.a1.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible)
            scene.W0(this);
        else
            scene.a1(this);

    }
}
