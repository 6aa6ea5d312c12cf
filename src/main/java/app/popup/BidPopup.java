/*
 * Shows a human player's bid choices: a pass button plus one button for each bid from 16 to 29,
 * laid out in a four-column grid. initButtons builds every button once and keys the bid buttons by
 * their Integer value. updateBids is then called for each bidding turn: it shows the popup, hides
 * 29 when topBid is 28, shifts the grid so topBid sits in the top-left slot, and enables the bids
 * of at least minBid. A touch hides the popup, then either dispatches a MultiBidAcceptEvent
 * carrying the bid or publishes HUMAN_PLAYER_PASS_RECEIVED.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import app.event.MultiBidAcceptEvent;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import y6.FontStyle;
import y6.SoundEffect;
import y6.SpriteSheet;
import app.theme.ScoreMode;
import app.ui.popup.BaseScene;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;

/**
 * The popup used by human player to make bids.
 */
public class BidPopup extends SmallPopup {

	/**
	 * Keyed by the autoboxed bid int, so get(i) with an int finds the entry that put(i, button)
	 * stored.
	 */
	private Dictionary bidButtons;//button for each possible bid.
	/**
	 * Grid origin and spacing are read from resources once in initButtons and reused by updateBids
	 * when it moves the buttons.
	 */
	private int startX, startY, rowGap, columnGap;//layout for bid buttons.
	private PrimaryTextButton passButton;//the pass button
	private BaseScene host;//the parent scene of this popup.
    /**
     * @param host the parent scene of this popup
     */
   
    public BidPopup(BaseScene host) {
        super(host, false);
        this.host = host;
        initialize();
    }

    private void initialize() {
        initButtons();
    }
    
    /* initialize and arrange buttons for different possible bids.
     * 
     */
    private void initButtons()
    {
    	bidButtons = new Hashtable();
        int x = GameUtils.getIntegerRes(R.integer.pass_btn_x);
        int y = GameUtils.getIntegerRes(R.integer.pass_btn_y);
        passButton = new PrimaryTextButton(x, y, SpriteSheet.BUTTONS_SHORT_WIDTH,
                GameUtils.getString(R.string.pass), Integer.MIN_VALUE, SoundEffect.TAP, 65, 77, FontStyle.ROBOTO_BOLD_54_WHITE, false,
                FontStyle.ROBOTO_REG_48_BLACK, null);
        attachChild(passButton);
        addItem(passButton);
        passButton.setClickListener(createPassListener());
        
        //create other bids
        startX = GameUtils.getIntegerRes(R.integer.starting_bid_btn_x);
        startY = GameUtils.getIntegerRes(R.integer.starting_bid_btn_y);
        rowGap = GameUtils.getIntegerRes(R.integer.row_gap);
        columnGap =GameUtils.getIntegerRes(R.integer.column_gap);
        // Builds bids 29 down to 16, fourteen buttons in all. With 29 as the grid start, 29 sits
        // at column 0 row 0 and 25 at column 0 row 1. Bid 16 lands at column 1 row 3, since 13 % 4
        // is 1 and 13 / 4 is 3.
        for (int i = 29; i >= 16; i--) {
        	
        	x = startX + (columnGap * columnOffset(29,i));
        	y = startY + (rowGap * rowOffset(29,i));
            
            PrimaryTextButton button = new PrimaryTextButton(x, y, SpriteSheet.BUTTONS_SHORT_WIDTH,
            		GameUtils.localizeNumber(i), Integer.MIN_VALUE, SoundEffect.TAP, 75, FontStyle.ROBOTO_BOLD_54_WHITE, false,
                    FontStyle.ROBOTO_REG_60_BLACK, null);
            
            bidButtons.put(i, button);
            // Each listener captures its own bid value, so the event reports the number of the
            // touched button.
            button.setClickListener(createBidListener(i));
            attachChild(button);
            addItem(button);
        }
    }
    
    private TouchHandler createBidListener(final int bid)
	{
    		return new TouchHandler() {
    	@Override
    		public void onTouch(ua.a_2 src, float x, float y, int id){
    			//hide popup before dispatching event.
    			MultiBidAcceptEvent event = new MultiBidAcceptEvent(bid);
    			hidePopup();
    			EventManager.getInstance().dispatch(event);
    			
    		}
    			};
	}

    /**
     * Column of bid i counted from start, four bids per row; start 29 and i 27 give column 2.
     */
    private int columnOffset(int start, int i)
    {
    	return ((start - i) % 4);
    }
    /**
     * Row of bid i counted from start; integer division puts 29 to 26 in row 0 and 25 to 22 in row
     * 1.
     */
    private int rowOffset(int start, int i)
    {
    	return ((start - i)/ 4);
    }
    private TouchHandler createPassListener() {
		return new TouchHandler() {
    	@Override
    		public void onTouch(ua.a_2 src, float x, float y, int id){
    			//hide popup before dispatching event.
    			hidePopup();
    			// Pass sends a type-only event, while a bid dispatches an event object that
    			// carries its value.
    			EventManager.getInstance().publish(EventType.HUMAN_PLAYER_PASS_RECEIVED);
    		}
    			};
	}
   
    @Override
	public void applyTheme(ScoreMode theme){
		super.applyTheme(theme);
		passButton.applyTheme(theme);
		// Themes all fourteen bid buttons, whether hidden or not.
		Enumeration buttons = bidButtons.elements();
		while (buttons.hasMoreElements()){
			PrimaryTextButton b = (PrimaryTextButton)buttons.nextElement();
			b.applyTheme(theme);
		}
	}

	/* Enabled/disable bid buttons as per the topBid.
        */
    public  void updateBids(int minBid, int topBid) {
    	// Shows the popup first, then hides, moves and enables buttons, so each call resets the
    	// layout for the new turn.
    	super.showPopup2();
    	//show/hide 29 button
    	if (topBid == 28)
    	{
    		((PrimaryTextButton)bidButtons.get(29)).setVisible(false);
    	}
    	else
    	{
    		((PrimaryTextButton)bidButtons.get(29)).setVisible(true);
    	}
    	
    	//reposition visible buttons
    	int x,y;
    	// Re-anchors the grid at topBid. With topBid 28, bid 28 moves to column 0 row 0 and 16 to
    	// column 0 row 3, filling the slot the hidden 29 button left.
    	for (int i=topBid; i >= 16; i--)
    	{
    		x = startX + (columnGap * columnOffset(topBid,i));
        	y = startY + (rowGap * rowOffset(topBid,i));
            
    		PrimaryTextButton b = ((PrimaryTextButton)bidButtons.get(i));
    		b.setX(x);
    		b.setY(y);
    	}
    	
    	//Enable/disable buttons
    	for (int i=16; i < minBid; i++)
    	{
    		((PrimaryTextButton)bidButtons.get(i)).setEnabled(false);
    	}
    	for (int i=minBid; i < 29; i++)
    	{
    		((PrimaryTextButton)bidButtons.get(i)).setEnabled(true);
    	}
    	
    	// Relabels after layout so the numbers follow the current locale.
    	refreshLabels();
    }

	/**
	 * Re-reads the pass text and the localized number of every bid button; call it after a
	 * language change so the labels match the new locale.
	 */
	public void refreshLabels() {
		passButton.setLabelText(GameUtils.getString(R.string.pass));
		for (int i = 29; i >= 16; i--) {
            ((PrimaryTextButton)bidButtons.get(i)).setLabelText(GameUtils.localizeNumber(i));
        }
	}
}
