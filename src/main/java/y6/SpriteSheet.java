/*
 * Describes sprite sheet images: file name, pixel width and height, and a grid of columns by rows
 * that divides the image into frames. Each sheet also carries a transparency flag. The five- and
 * six-argument constructors chain into the seven-argument one, passing false for the scaling flag.
 * getFrameCount multiplies columns by rows, so a 3 by 2 sheet such as BUTTONS has 6 frames.
 */
package y6;

public enum SpriteSheet
{
    //name										width	height 	columns	rows
    PLAYER_ICON_HOLDER					("profileicon4.png", 	693, 	260, 	3, 1, false),
    POPUP_CLOSE							("close2.png", 			360, 	118, 	3, 1, false),
    PRIMARY_BUTTON						("primary-btn4.png", 	1290, 	401, 	3, 2, false),
    BIDDER_BUBBLE						("message1x.png", 		181, 	182, 	1, 2, false),
    CARDS								("Cards4.png", 			2847, 	2790, 	13, 10, false),
    BUTTONS								("Buttons6.png", 		639, 	420, 	3, 2, false),
    BUTTONS_SHORT_WIDTH					("Buttons7.png", 		639, 	420, 	3, 2, false),
    SET_SCORE_OPPONENTS					("SetScoreOpponentAligned1.png", 2821, 	762, 	7, 2, false),
    SET_SCORE_TEAM						("SetScoreTeamAligned1.png", 2821, 	762, 	7, 2, false),

    /**
     * Entries that end with a boolean use the six-argument constructor; the rest use the
     * five-argument one, which sets transparent to false.
     */
    TRUMP_CARDS							("BidCards5.png", 1695, 254, 	9, 1, false),
    TOAST_ICONS							("toasts5.png", 		2295, 	762, 	7, 3, false),
    TOP_MENU_BUTTON_V2					("topbuttons12.png", 	621, 	1800, 	3, 9),
    TOP_MENU_BUTTON_V3					("topButtons13.png", 	621, 	360, 	3, 3),
    SQUARE_MENU_BUTTON					("squareButtons1.png", 	621, 	600, 	3, 3),
    SETTING_TAB_ICON					("settings-tab-btns3.png", 624, 372, 	4, 2),
    SLIDER_ICONS						("slider-on-off-btn3.png", 609, 99, 	3, 1),
    SLIDER_ROUND_ICON					("slider-round2.png", 	192, 96, 	2, 1),
    SPECIAL_GAME_MODE_ICON				("point-cards4.png", 	843, 505, 	5, 3),
    GAME_OVER_RIBBON					("ribbon.png", 			1080, 	1084, 	1, 3),
    MENU_CORNER_ICON					("icons-menu-btn3_3.png", 187, 	276, 	2, 3),
    AVATAR_ICONS						("avatar2.png", 		1056, 	352, 	6, 2),
    /**
     * BACKGROUND is the only entry whose transparent flag is true.
     */
    BACKGROUND						    ("Background3_2.png", 	2160, 	1920, 	2, 1, true),
    POPUP_LARGE							("popup-large2_4.png", 	1080, 	898, 	2, 1),
    POPUP_SMALL							("popup-small2_3.png", 	1080, 	525, 	2, 1),
    POPUP_MEDIUM						("popup-medium2_1.png", 1080, 	750, 	2, 1),
    
    SCOREBOARD_V2						("scoreboard6_8.png", 		1080, 	885, 	1, 3),
    SCOREBOARD_V3						("scoreboard7_4.png", 		1029, 	286, 	1, 2),
    ACHIEVEMENT_BG						("achievement-bg3_1.png", 	955, 	380, 	1, 2),

    THEME					            ("theme2.png", 			845, 	380, 	2, 1),
    TOAST_BG							("toast-bg4.png", 			1080, 	550, 	1, 2),
    SHARE								("share-button.png", 	424, 	176, 	2, 1),
    PROFILE_OVERLAY						("overlay_icons_profile3.png", 348, 176,2, 1),
    EDIT_ICON							("edit2.png", 			134, 	146, 	1, 1),
    SOCIAL_SHARE_ICONS					("share_icons1.png", 	501, 	501, 	3, 3),
    UNLOCK_BUTTON						("unlock_icon1x.png", 	195, 	92, 	1, 1),
    PREMIUM_RULES_UNLOCK_BUTTON			("rules_unlock_pass.png",195, 92, 	1, 1),

    SOCIAL_MEDIA_PEOPLE		            ("social-media-people.png", 	412, 261, 	2, 1),
    SOCIAL_MEDIA_LOGOS					("social-media-logos.png", 	    120, 	60, 	2, 1),
    POPUP_PREMIUM						("premium-pass-background3.png",526, 	737, 	1, 1),
    
    POPUP_PREMIUM_BUTTON				("premium-pass-buttons.png",2541, 	357, 	3, 2),
    TICK_MARK							("premium-pass-tick2.png",  228, 	105, 	2, 1),
	GOLDEN_CROWN_ICON					("golden_crown.png",  		141, 	149, 	1, 1),
    ;

    /**
     * Defaults both transparent and scaled to false.
     */
    private SpriteSheet(String fileName, int width, int height, int columns, int rows)
    {
        this(fileName, width, height, columns, rows, false, false);
    }
    private String fileName;
    private int width;
    private int height;
    private int columns;
    private int rows;
    private boolean transparent;

    public int getColumns()
    {
        return columns;
    }

    public boolean isTransparent(){
        return transparent;
    }

    public String getFileName()
    {
        return fileName;
    }

    public int getHeight()
    {
        return height;
    }

    public int getRows()
    {
        return rows;
    }

    /**
     * This is the total number of frames. For CARDS it is 13 columns times 10 rows, which gives
     * 130.
     */
    public int getFrameCount()
    {
        return columns * rows;
    }

    public int getWidth()
    {
        return width;
    }

    private SpriteSheet(String fileName, int width, int height, int columns, int rows, boolean transparent)
    {
        this(fileName, width, height, columns, rows, transparent, false);
    }

    /**
     * When scaled is true, each size is multiplied by 1.5 and truncated to an int. For example, a
     * width of 1080 becomes 1620, and 693 becomes 1039 (1039.5 truncated). When scaled is false,
     * the listed sizes are stored unchanged.
     */
    private SpriteSheet(String fileName, int width, int height, int columns, int rows, boolean transparent, boolean scaled)
    {
        this.fileName = fileName;
        this.width = scaled ? (int)(width * 1.5):width;
        this.height = scaled ? (int)(height * 1.5):height;
        this.columns = columns;
        this.rows = rows;
        this.transparent = transparent;
    }
}
