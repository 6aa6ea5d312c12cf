/*
 * Names fixed frames on sprite sheets, each as a sheet plus a frame index, which callers read back
 * with getSheet and getIndex. Several slots point at the same frame. BID_BUTTON and PASS_BUTTON
 * are both frame 0 of BUTTONS, and the south, east and west bidder bubbles are all frame 1.
 * Nothing here checks that an index lies below the sheet's frame count.
 */
package y6;

public enum SpriteSlot	
{
    NORTH_PLAYER_BIDDER_BUBBLE			(SpriteSheet.BIDDER_BUBBLE, 0),
    SOUTH_PLAYER_BIDDER_BUBBLE			(SpriteSheet.BIDDER_BUBBLE, 1),
    EAST_PLAYER_BIDDER_BUBBLE			(SpriteSheet.BIDDER_BUBBLE, 1),
    WEST_PLAYER_BIDDER_BUBBLE			(SpriteSheet.BIDDER_BUBBLE, 1),
 
    /**
     * These indices refer to the CARDS sheet, whose 13 by 10 grid gives 130 frames, so 8 through
     * 39 are in range.
     */
    SOUTH_CARD_1						(SpriteSheet.CARDS, 12),
    SOUTH_CARD_2						(SpriteSheet.CARDS, 23),
    SOUTH_CARD_3						(SpriteSheet.CARDS, 36),
    SOUTH_CARD_4						(SpriteSheet.CARDS, 34),
    SOUTH_CARD_5						(SpriteSheet.CARDS, 8),
    SOUTH_CARD_6						(SpriteSheet.CARDS, 25),
    SOUTH_CARD_7						(SpriteSheet.CARDS, 24),
    SOUTH_CARD_8						(SpriteSheet.CARDS, 39),
    
    BID_BUTTON							(SpriteSheet.BUTTONS, 0),
    PASS_BUTTON							(SpriteSheet.BUTTONS, 0),
    TRUMP_CARD_INVALID_POPUP			(SpriteSheet.TRUMP_CARDS, 0),
    SEVENTH_CARD_POPUP					(SpriteSheet.CARDS, 0),
    TOAST_INIT_ICON						(SpriteSheet.TOAST_ICONS, 0),

    /**
     * SETTING_TAB_ICON is a 4 by 2 grid with eight frames. The normal tabs take indices 0 to 3 and
     * the active tabs take 4 to 7, in the same tab order.
     */
    TAB_ICON_CONFIG_NORMAL				(SpriteSheet.SETTING_TAB_ICON, 0),
    TAB_ICON_CUSTOMIZE_NORMAL			(SpriteSheet.SETTING_TAB_ICON, 1),
    TAB_ICON_HELP_NORMAL				(SpriteSheet.SETTING_TAB_ICON, 2),
    TAB_ICON_FEEDBACK_NORMAL			(SpriteSheet.SETTING_TAB_ICON, 3),
    TAB_ICON_CONFIG_ACTIVE				(SpriteSheet.SETTING_TAB_ICON, 4),
    TAB_ICON_CUSTOMIZE_ACTIVE			(SpriteSheet.SETTING_TAB_ICON, 5),
    TAB_ICON_HELP_ACTIVE				(SpriteSheet.SETTING_TAB_ICON, 6),
    TAB_ICON_FEEDBACK_ACTIVE			(SpriteSheet.SETTING_TAB_ICON, 7),

    SLIDER_ICON_POSITIVE				(SpriteSheet.SLIDER_ICONS, 0),
    SLIDER_ICON_NEGATIVE				(SpriteSheet.SLIDER_ICONS, 1),
    SLIDER_ICON_DISABLED				(SpriteSheet.SLIDER_ICONS, 2),
    SLIDER_ICON_ROUND					(SpriteSheet.SLIDER_ROUND_ICON, 0),

    /**
     * SPECIAL_GAME_MODE_ICON has 15 frames. Team and opponent slots share frames 0 and 2, so they
     * differ only by name.
     */
    GAME_OVER_TEAM_DOUBLE_REDOUBLE		(SpriteSheet.SPECIAL_GAME_MODE_ICON, 0),
    GAME_OVER_TEAM_ALL_ROUNDS_SINGLE_HAND(SpriteSheet.SPECIAL_GAME_MODE_ICON, 2),
    GAME_OVER_OPPONENT_DOUBLE_REDOUBLE	(SpriteSheet.SPECIAL_GAME_MODE_ICON, 0),
    GAME_OVER_OPPONENT_ALL_ROUNDS_SINGLE_HAND(SpriteSheet.SPECIAL_GAME_MODE_ICON, 2),
    GAME_OVER_TEAM_SET_SCORE			(SpriteSheet.SET_SCORE_TEAM, 5),
    GAME_OVER_OPPONENT_SET_SCORE		(SpriteSheet.SET_SCORE_OPPONENTS, 2),
    GAME_OVER_POPUP_RIBBON				(SpriteSheet.GAME_OVER_RIBBON, 1),

    /**
     * BACKGROUND is 2 columns by 1 row, so it has two frames: gameplay uses 0 and splash uses 1.
     */
    BACKGROUND_SPLASH					(SpriteSheet.BACKGROUND, 1),
    BACKGROUND_GAMEPLAY					(SpriteSheet.BACKGROUND, 0),
    
    SCOREBOARD_V2						(SpriteSheet.SCOREBOARD_V2, 0),
	SCOREBOARD_V3						(SpriteSheet.SCOREBOARD_V3, 0),
    
    TOAST_BG							(SpriteSheet.TOAST_BG, 0),
    PROFILE_IMAGE_OVERLAY_EDIT			(SpriteSheet.PROFILE_OVERLAY, 0),
    PROFILE_IMAGE_OVERLAY_ADD			(SpriteSheet.PROFILE_OVERLAY, 1),
    POPUP_PREMIUM_BUTTON				(SpriteSheet.POPUP_PREMIUM_BUTTON, 0),
    ;

    private SpriteSheet sheet;
    /**
     * This is a frame number on the sheet and is expected to be between 0 and the sheet's
     * getFrameCount minus 1.
     */
    private int index;
    
    private SpriteSlot(SpriteSheet sheet, int index)
    {
        this.sheet = sheet;
        this.index = index;
    }

    public int getIndex()
    {
        return index;
    }

    public SpriteSheet getSheet()
    {
        return sheet;
    }
}
