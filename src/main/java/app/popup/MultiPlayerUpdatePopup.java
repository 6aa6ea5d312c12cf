/*
 * Shows a status message with a button to leave the multiplayer game. Callers switch it between
 * two modes: showJoining hides the leave button and shows the joining text, and showMessage shows
 * any given text with the button visible. Touching leave publishes LEAVE_MULTIPLAYER_GAME and then
 * closes the popup.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import app.event.EventManager;
import app.event.EventType;
import y6.FontStyle;
import app.graphics.ScreenSizeManager;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.ScaledNode;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;

/**
 * Popup used to display messages with a button to leave the multiplayer game.
 */
public class MultiPlayerUpdatePopup extends SmallPopup implements TouchHandler {

	private ScaledNode emptyEntity;
	private PrimaryTextButton leaveButton;
	private CustomText messageLabel;
	private int leaveTextRes;

    /**
     * @param host the parent scene of this popup
     */
    public MultiPlayerUpdatePopup(BaseScene host) {
        super(host, true);
        this.initialize();
    }

    private void initialize() {
        
        emptyEntity = new ScaledNode(getIntegerRes(R.integer.mp_empty_entity_x), getIntegerRes(R.integer.mp_empty_entity_y));

        int x;
        int y;
        // Text width is the popup width less 50, scaled through ScreenSizeManager, which leaves
        // the message a margin.
        pa.c_2 style = new pa.c_2(pa.a_2.WORDS,
        		ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.small_popup_width) - 50),
        		nb.b_2.CENTER);
        
        x = 100;
        y = 200;
        messageLabel = new CustomText(x, y, FontStyle.ROBOTO_BOLD_54_WHITE,
        		getFormattedString(R.string.app_needs_to_be_updated), style);

        
        x = getIntegerRes(R.integer.user_profile_next_btn_x);
        y = getIntegerRes(R.integer.user_profile_next_btn_y);
        
        // Kept so showPopup2 can re-resolve the label in the current locale.
        leaveTextRes = R.string.leave_game;
        leaveButton = new PrimaryTextButton(x, y, getFormattedString(leaveTextRes), R.id.leave_mp_btn);
        leaveButton.setClickListener(this);

        
        emptyEntity.addChild(messageLabel);        
        emptyEntity.addChild(leaveButton);      

        attachChild(emptyEntity);
        
        // Only the leave button is registered as an item; the message label is for display only.
        addItem(leaveButton);
    }
    
    @Override
    public void onTouch(ua.a_2 src, float x, float y, int id) {

        if (id == R.id.leave_mp_btn){
        	EventManager.getInstance().publish(EventType.LEAVE_MULTIPLAYER_GAME);
            hidePopup();
        }
    }
    
    @Override
    public void showPopup2() {
        super.showPopup2();
        // Relabels after the base show so a language change since construction shows up.
        leaveButton.setLabelText(getFormattedString(leaveTextRes));
    }
    
    public void showJoining(){
    	leaveButton.setVisible(false);
        messageLabel.setText(getFormattedString(R.string.joining_game));
    }
    public void showMessage(String message){
    	messageLabel.setText(message);
    	leaveButton.setVisible(true);
    }
}
