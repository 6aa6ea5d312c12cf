/*
 * Shows, for one seat, the card that seat last played, with the seat's name drawn over a drop
 * shadow. The seat fixed in the constructor chooses the on-screen position and the starting label;
 * setCard and setText later refresh the image and the label.
 */
package app.bidding.view;

import com.solsalia.cardgame29.R;

import app.cards.Card;
import app.cards.Seat;
import app.game.GameUtils;
import app.theme.ScoreMode;
import y6.FontStyle;
import color.Color;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.ScaledNode;
import app.ui.popup.TableElement;

/**Shows last card played and player name*/
public class LastHandPopup extends TableElement
{
	ScaledNode container;
	app.ui.popup.Card cardImage;
	CustomText text;
	CustomText shadowText;
	Seat direction;

	public LastHandPopup(BaseScene scene,Seat direction)
	{
		super(scene);
		this.direction=direction;
		initLayout();
	}


	/**
	 * Each of the four seats reads its own resource pair. Any other seat value throws
	 * IllegalArgumentException, so construction fails before the card or text is created.
	 */
	private void initPosition()
	{
		int x=0;
		int y=0;
		switch(direction)	
		{
		case South:
			x=GameUtils.getIntegerRes(R.integer.last_hand_popup_card_component_south_x);
			y=GameUtils.getIntegerRes(R.integer.last_hand_popup_card_component_south_y);
			break;
		case West:
			x=GameUtils.getIntegerRes(R.integer.last_hand_popup_card_component_west_x);
			y=GameUtils.getIntegerRes(R.integer.last_hand_popup_card_component_west_y);
			break;
		case North:
			x=GameUtils.getIntegerRes(R.integer.last_hand_popup_card_component_north_x);
			y=GameUtils.getIntegerRes(R.integer.last_hand_popup_card_component_north_y);
			break;
		case East:
			x=GameUtils.getIntegerRes(R.integer.last_hand_popup_card_component_east_x);
			y=GameUtils.getIntegerRes(R.integer.last_hand_popup_card_component_east_y);	
			break;
		default:throw new IllegalArgumentException("Invalid player type");
		}	
		container= new ScaledNode(x,y);
	}
	
	
	private void initCard()
	{
		// Created at 0,0 with a top-left pivot, so the card's corner sits at this element's
		// origin; it is then scaled to 0.8.
		cardImage= new app.ui.popup.Card(0,0);
		cardImage.setVisible(true);
		cardImage.setPivot(0,0);
		cardImage.setScale(0.8f);
		attachChild(cardImage);
	}
	
	private void initText()
	{
		pa.c_2 style= new pa.c_2(pa.a_2.WORDS,118,nb.b_2.CENTER);
		// The shadow copy is attached first and shifted by the offset on both axes, so the white
		// text attached after it is drawn on top.
		int offset= GameUtils.getIntegerRes(R.integer.last_hand_popup_card_component_text_shadow_offset);
		shadowText= new CustomText(GameUtils.getIntegerRes(R.integer.last_hand_popup_card_component_text_x)+offset,GameUtils.getIntegerRes(R.integer.last_hand_popup_card_component_text_y)+offset,FontStyle.ROBOTO_BOLD_42_SHADOW,GameUtils.getPlayerName(direction),style);
		attachChild(shadowText);
		
		text= new CustomText(GameUtils.getIntegerRes(R.integer.last_hand_popup_card_component_text_x),GameUtils.getIntegerRes(R.integer.last_hand_popup_card_component_text_y),FontStyle.ROBOTO_BOLD_42_WHITE,GameUtils.getPlayerName(direction),style);
		attachChild(text);
	}
	
	private void initLayout()
	{
		initPosition();
		initCard();
		initText();
	}
			
	/**
	 * Only the main text is recolored; the shadow keeps its own font style.
	 */
	public void applyTheme(ScoreMode theme)
	{
		if(theme==ScoreMode.CLASSIC)
			text.setColor(Color.THEME_CLASSIC);
		else
			text.setColor(Color.THEME_DEFAULT);
	}
	/**
	 * Both texts receive the same string so the shadow stays matched to the visible label.
	 */
	public void setText(String text)
	{
		this.text.setText(text);
		shadowText.setText(text);
	}

	
	@Override
	public ga.a_2 getRoot() 
	{
		return container;
	}
	
	public void setCard(Card card)
	{
		cardImage.setCard(card);
	}
}
