package app.bidding.view;

import com.solsalia.cardgame29.R;

import y6.SpriteSheet;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.TableElement;

/**
 * Draws up to three star sprites in a row, setting each one to 0 or 1 from starCount. Building the
 * sprites happens in the three-argument constructor. The four-argument one then sets the count,
 * and setStarCount changes it later, each followed by updateStars.
 */
public class StarRow extends TableElement {

    private ga.a_2 root;
    private float width, height;
    private CustomTiledSprite star1, star2, star3;
    private int starCount; // value from 0 to 3

    /**
     * The delegated constructor already runs updateStars with starCount still 0. The count given
     * here is applied by a second updateStars call.
     */
    public StarRow(BaseScene parent, float width, float height, int starCount) {
        this(parent, width, height);

        this.starCount = starCount;
        updateStars();
    }

    /**
     * Stars are spaced one achievement_star_width apart. The middle star sits at y 0, and the
     * outer two sit at achievement_star_y and are both given Q(0.7f).
     */
    private void buildStars() {
        root = new ga.a_2(width, height);
        star1 = new CustomTiledSprite(0,
                getIntegerRes(R.integer.achievement_star_y),
                SpriteSheet.MENU_CORNER_ICON,
                0);
        star2 = new CustomTiledSprite(getIntegerRes(R.integer.achievement_star_width),
                0,
                SpriteSheet.MENU_CORNER_ICON, 0);
        star3 = new CustomTiledSprite(getIntegerRes(R.integer.achievement_star_width) * 2,
                getIntegerRes(R.integer.achievement_star_y),
                SpriteSheet.MENU_CORNER_ICON, 0);

        star1.Q(0.7f);
        star3.Q(0.7f);

        root.m0(star1);
        root.m0(star2);
        root.m0(star3);

        updateStars();
    }

    private void updateStars() {
        if (starCount < 0 && starCount > 3) throw new UnsupportedOperationException("Star value not supported");

        // A star gets 1 once starCount reaches its position, otherwise 0: a count of 2 gives 1, 1,
        // 0. The third star needs a count of exactly 3.
        star1.p1( starCount >= 1 ? 1 : 0);
        star2.p1( starCount >= 2 ? 1 : 0);
        star3.p1( starCount == 3 ? 1 : 0);
    }

    @Override
    public ga.a_2 getRoot() {
        return root;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        updateStars();
    }

    /**
     * Stores the size before buildStars, which uses it for the root node.
     */
    public StarRow(BaseScene parent, float width, float height) {
        super(parent);

        this.width = width;
        this.height = height;

        buildStars();
    }
}
