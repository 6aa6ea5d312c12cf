/*
 * Hosts the create-or-join multiplayer component for the local South seat. Each showPopup2 reads
 * South's SeatInfo from preferences. A blank name sets NONE_VISIBLE, which marks South's status on
 * the GamePlayScene and closes the popup at once; a non-blank name shows the component. Create or
 * join requests from the component mark the popup closable and raise events. The result callbacks
 * clear that flag, then either close on success or put the component in an error state.
 */
package app.popup;

import com.google.android.gms.common.util.Strings;
import com.solsalia.cardgame29.R;

import app.cards.Seat;
import app.crypto.AnalyticsLogger;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.game.presenter.GamePlayScene;
import y6.FontStyle;
import app.graphics.ScreenSizeManager;
import app.logging.AppLogger;
import app.logging.Logging;
import app.prefs.AppPreferences;
import app.prefs.SeatInfo;
import app.profile.GameCreateListener;
import app.profile.MultiPlayerGameCreateComponent;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.ScaledNode;
import app.ui.popup.SmallPopup;
import app.ui.popup.ToastLayer;

public class MultiPlayerPopup extends SmallPopup implements GameCreateListener {
	
	private static final AppLogger LOG = Logging.getLogger();
	private ScaledNode emptyEntity;
	private CustomText titleLabel;
	private MultiPlayerGameCreateComponent multiplayerView;
	/**
	 * Cleared on hide; while it is true, a failed join result leaves the component's view
	 * unchanged.
	 */
	private boolean joinPending;//whether join game link is pending
	SeatInfo gameInfo;
	/**
	 * Either NONE_VISIBLE or JOIN_ENTITY; set by refreshState or onCancel and acted on by
	 * applyState.
	 */
	private int state=NONE_VISIBLE;
	private static final int NONE_VISIBLE = 0;
	private static final int JOIN_ENTITY = 1;

    /**
     * @param host the parent scene of this popup
     */
    public MultiPlayerPopup(BaseScene host) {
        super(host, false);
        this.initialize();
    }

    private void initialize() {
        LOG.debug("MultiPlayerPopup", "In initLayout");
        
        pa.c_2 style = new pa.c_2(pa.a_2.WORDS,
        		ScreenSizeManager.getInstance().scaledHeightInt(getIntegerRes(R.integer.small_popup_width)),
        		nb.b_2.CENTER);

        titleLabel = new CustomText(getIntegerRes(R.integer.setting_tab_margin_left), 50, FontStyle.ROBOTO_BOLD_54_WHITE,
        		getFormattedString(R.string.multiplayer_popup_title), style);
        
        // Parent node for the title and the component, so their coordinates are relative to it.
        emptyEntity = new ScaledNode(getIntegerRes(R.integer.mp_empty_entity_x), getIntegerRes(R.integer.mp_empty_entity_y));
        
        multiplayerView = new MultiPlayerGameCreateComponent(getScene());
        	
        attachChild(emptyEntity);
        emptyEntity.addChild(titleLabel);
        emptyEntity.addChild(multiplayerView.getRoot());
        // Registers the component's items with this popup.
        addItems(multiplayerView.getItems());
        multiplayerView.setListener(this);
    }
    
    private void refreshState()
    {
    	gameInfo  = AppPreferences.peekInstance().getSeatInfo(Seat.South);
        // The component gets the profile before the state is chosen, whichever way that goes.
        multiplayerView.onProfileUpdated(gameInfo);
    	// A name made only of spaces counts as empty, giving NONE_VISIBLE.
    	if (Strings.isEmptyOrWhitespace(gameInfo.name))
        {
        	state = NONE_VISIBLE;
        	
        }
        else
        {
        	state = JOIN_ENTITY;
        	
        }
    	applyState();
    	
    	
    }

    private void applyState(){
    	if (state == JOIN_ENTITY)
    	{
    		multiplayerView.show();
    		titleLabel.setText(getFormattedString(R.string.multiplayer_popup_title));
    		
    	}
    
        else if (state == NONE_VISIBLE)
    	{
    		((GamePlayScene) getScene()).setPlayerStatus(Seat.South, Boolean.TRUE);
    		//just hide popup
    		hidePopup();
    	}
    }
    
    @Override
    public void hidePopup() {
        super.hidePopup();
        LOG.debug("MultiPlayerPopup", "Hide popup called.");
		AnalyticsLogger.getInstance()
				.logEvent(AnalyticsLogger.GameEvent.MultiPlayerPopupClose);
        // Hiding resets joinPending and hides the component, so the next show starts from a clean
        // state.
        joinPending = false;
        multiplayerView.hide();
    }

    /* Resets the popup
     */
    @Override
    public void showPopup2() {
        super.showPopup2();
        LOG.debug("MultiPlayerPopup", "Show popup called.");
        // Clears closable before refreshState, so back is not blocked on a fresh show.
        setClosable(false);
        refreshState();
    }
    
    @Override
    protected boolean isBackBlocked() {
    	// closable is true only between a create or join request and its result, so a back press
    	// is then blocked and a joining toast shown instead.
    	if (closable)
    	{
    		getScene().showToast2(getFormattedString(R.string.joining_game), ToastLayer.doubleIcon);
    		return true;
    	}
    	return false;
    }
    
    public void onJoinResult(boolean success, String errorMsg) {
    	// Any result, success or failure, ends the outstanding request.
    	setClosable(false);
    	if (success)
    	{
    		//just hide popup
    		hidePopup();
    	}
    	else
    	{
    		//update view so that user can view updated game code in popup
    		if (!joinPending)
    		{
    			multiplayerView.showEnterGameState(success, errorMsg);
    		}
    	}
    }
    
    public void onCreateResult(boolean success, String errorMsg) {
        setClosable(false);
    	if (success)
    	{
    		//just hide popup
    		hidePopup();
    	}
    	else
    	{
    		//update view so that user can view updated game code in popup
    		multiplayerView.showCreateJoinState(success, errorMsg);
    	}
    }
    
    @Override
	public void onCancel() {
		// just go back to NONE_VISIBLE state.
		state = NONE_VISIBLE;
		applyState();
	}
    
	@Override
	public void onJoinGame(final String gameCode) {
        // Marks a request as outstanding, blocking back until onJoinResult arrives.
        setClosable(true);
		// Anonymous event that carries the entered code as its payload; gameCode is final so the
		// inner class can capture it.
		Event event = new Event(){

			@Override
			public EventType getType() {
				//Raise the join game link initiation process event.
				return EventType.MULTI_PLAYER_JOIN_REQUESTED;
			}

			@Override
			public String getPayload() {
				return gameCode;
			}};
		EventManager.getInstance().dispatch(event);
	}
	@Override
	public void onCreateGame() {
        // Blocks back until onCreateResult arrives; this request carries no payload.
        setClosable(true);
		//Raise the create game link initiation process event.
		EventManager.getInstance().publish(EventType.MULTI_PLAYER_NEW_GAME);
	}
}
