/*
 * A singleton on-screen panel of four arrow buttons that nudges one static target entity by one
 * unit per tap and shows its position as X and Y labels. The panel is built once when the first
 * instance is made; at that point the counters are seeded from the target's position if one is
 * already set. Each tap goes through onTouch, which computes the new position, moves the entity in
 * scaled units and then updates the counters and labels. Values are kept in base units and
 * converted with the screen size manager's height factor in both directions, for both axes.
 */
package app.game;

import com.solsalia.cardgame29.R;

import y6.FontStyle;
import y6.SoundEffect;
import y6.SpriteSheet;
import app.graphics.ScreenSizeManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomButton;
import app.ui.popup.CustomText;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.RectangleButton;
import app.ui.popup.TableElement;
import app.ui.popup.TouchHandler;
import color.Color;

public class PositionSelector extends TableElement implements TouchHandler {

    private static final String TAG = "e";
    private static final AppLogger logger = Logging.getLogger();

    /**
     * Target entity moved by the arrows; onTouch does nothing but show a toast while this is null.
     */
    static ga.a_2 attachedEntity;

    public static PositionSelector instance;


    RectangleButton panel;

    CustomButton upButton;
    CustomButton downButton;
    CustomButton leftButton;
    CustomButton rightButton;

    CustomText xLabel;
    CustomText yLabel;

    /**
     * Current position in base (unscaled) units; changed only after the entity has been moved.
     */
    int xValue = 0;
    int yValue = 0;

    final int step = 1;
    /**
     * Used only as the first two arguments of the panel's constructor; no position is checked
     * against them.
     */
    final int maxX = 550;
    final int maxY = 1200;


    private PositionSelector(BaseScene scene) {
        super(scene);
        initPanel();
    }

    /**
     * The scene argument matters only on the first call; later calls return the existing panel
     * whatever scene they pass.
     */
    public static PositionSelector getInstance(BaseScene scene) {
        if(instance == null) {
            instance = new PositionSelector(scene);
        }
        return instance;
    }

    private void initPanel() {
        panel = new RectangleButton(maxX, maxY, 400, 400);
        panel.setColor(Color.PANEL_BACKGROUND);
        panel.setAlpha(0.3f);
        panel.setOnClickListener(null);

        upButton = new PrimaryTextButton(160, 0, SpriteSheet.BUTTONS_SHORT_WIDTH, "^", R.id.pst_button_up, SoundEffect.TAP, 70, FontStyle.ROBOTO_BOLD_90_WHITE, false, FontStyle.ROBOTO_REG_120_BLACK, null);
        upButton.setAnchor(0.5f, 0);
        upButton.setScale(0.5f);
        upButton.setClickListener(this);
        downButton = new PrimaryTextButton(160, 290, SpriteSheet.BUTTONS_SHORT_WIDTH, "v", R.id.pst_button_down, SoundEffect.TAP, 70, FontStyle.ROBOTO_BOLD_90_WHITE, false, FontStyle.ROBOTO_REG_120_BLACK, null);
        downButton.setAnchor(0.5f, 1.0f);
        downButton.setScale(0.5f);
        downButton.setClickListener(this);
        leftButton = new PrimaryTextButton(10, 150, SpriteSheet.BUTTONS_SHORT_WIDTH, "<", R.id.pst_button_left, SoundEffect.TAP, 70, FontStyle.ROBOTO_BOLD_90_WHITE, false, FontStyle.ROBOTO_REG_120_BLACK, null);
        leftButton.setAnchor(0f, 0.5f);
        leftButton.setScale(0.5f);
        leftButton.setClickListener(this);
        rightButton = new PrimaryTextButton(290, 150, SpriteSheet.BUTTONS_SHORT_WIDTH, ">", R.id.pst_button_right, SoundEffect.TAP, 70, FontStyle.ROBOTO_BOLD_90_WHITE, false, FontStyle.ROBOTO_REG_120_BLACK, null);
        rightButton.setAnchor(1.0f, 0.5f);
        rightButton.setScale(0.5f);
        rightButton.setClickListener(this);

        panel.attachChild(upButton);
        panel.attachChild(downButton);
        panel.attachChild(leftButton);
        panel.attachChild(rightButton);
        // Besides being drawn as panel children, the buttons are added as items of this element,
        // along with the click listener set on each above.
        this.addItem(upButton);
        this.addItem(downButton);
        this.addItem(leftButton);
        this.addItem(rightButton);

        xLabel = new CustomText(160, 140, FontStyle.ROBOTO_BOLD_36_WHITE, "X: 100000");
        yLabel = new CustomText(160, 200, FontStyle.ROBOTO_BOLD_36_WHITE, "Y: 100000");

        // The entity is read only here, when the panel is first built; if it is attached later,
        // both counters stay 0 until a tap changes them.
        if(attachedEntity != null) {
            xValue = (int) ScreenSizeManager.getInstance().toBaseHeight(attachedEntity.getX());
            yValue = (int) ScreenSizeManager.getInstance().toBaseHeight(attachedEntity.getY());
        }

        updateLabels();

        panel.attachChild(xLabel);
        panel.attachChild(yLabel);
    }


    private void updateLabels() {
        xLabel.setText("X: " + xValue);
        yLabel.setText("Y: " + yValue);
    }

    @Override
    public void onTouch(ua.a_2 component, float x, float y, int touchedComponentId) {
        if(attachedEntity == null) {
            GameUtils.showToast("Entity not attached.");
            return;
        }
        // Starts from the stored values, so an unmatched id leaves the position as it is, and the
        // entity is simply set again to its current place.
        int newX = xValue;
        int newY = yValue;

        // Y grows downward: down adds the step and up subtracts it. For example, with x 100 a
        // right tap gives 101, and the entity is placed at scaledHeight(101).
        switch(touchedComponentId) {
            case R.id.pst_button_down:
                newY += step;
                logger.debug(TAG, "Down button pressed");
                break;

            case R.id.pst_button_left:
                newX -= step;
                logger.debug(TAG, "Left button pressed");
                break;

            case R.id.pst_button_right:
                newX += step;
                logger.debug(TAG, "Right button pressed");
                break;

            case R.id.pst_button_up:
                newY -= step;
                logger.debug(TAG, "Up button pressed");
                break;
        }

        // Both coordinates are scaled with the height factor, the same factor that initPanel's
        // toBaseHeight reverses when the counters are seeded.
        attachedEntity.setPosition(ScreenSizeManager.getInstance().scaledHeight(newX), ScreenSizeManager.getInstance().scaledHeight(newY));
        xValue = newX;
        yValue = newY;

        updateLabels();

    }

    @Override
    public RectangleButton getRoot() {
        return panel;
    }
}
