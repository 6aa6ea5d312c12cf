/*
 * Shows a small popup listing credits: a title with a drop shadow, a header line, and one
 * formatted text line per credit entry, stacked downward. The constructor fills the credit list
 * first and then builds the labels from it, so there is one label per entry in the same order.
 * Each time the popup is shown, every label re-reads its string resource, and the data lines are
 * matched to entries by position. applyTheme recolors the title, header and data lines for the
 * chosen score mode.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.game.GameUtils;
import app.theme.ScoreMode;
import color.Color;
import y6.FontStyle;
import app.ui.popup.CustomText;
import app.ui.popup.SmallPopup;
import app.ui.popup.BaseScene;

public class AttributionPopup extends SmallPopup
{
    private BaseScene host;
    /**
     * Raw list of Attribution entries. Both initDataLabels and showPopup2 cast its elements back
     * and index it in parallel with dataLabels.
     */
    private List attributions;
    
    private List dataLabels;
    private CustomText titleShadowLabel;
    
    private CustomText titleLabel;
    private CustomText headerLabel;
    
    private int titleRes;
    private int headerRes;
    private int dataRes;
    
    public AttributionPopup(BaseScene host)
    {
        super(host, false);
        this.host = host;
        this.dataLabels = new ArrayList();
        // Must run before initialize, because initDataLabels iterates attributions and would
        // otherwise find a null list.
        loadAttributions();
        initialize();
    }
    
    private void initialize()
    {
        initTitle();        
        initDataLabels();
    }
    
    private void initTitle()
    {
        titleRes = R.string.attribution;
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS, GameUtils.getScaledHeight(R.integer.small_popup_width), nb.b_2.CENTER);
        int x = GameUtils.getIntegerRes(R.integer.small_popup_title_x);
        int y = GameUtils.getIntegerRes(R.integer.small_popup_title_y);

        // The shadow copy is shifted by twice the shadow offset on both axes and attached before
        // titleLabel, which is then placed at the unshifted position.
        x += GameUtils.getIntegerRes(R.integer.generic_btn_shadow_text_offset) * 2;
        y += GameUtils.getIntegerRes(R.integer.generic_btn_shadow_text_offset) * 2;

        titleShadowLabel = new CustomText(x, y, FontStyle.ROBOTO_BOLD_54_SHADOW, GameUtils.getString(titleRes), labelStyle);
        attachChild(titleShadowLabel);

        x = GameUtils.getIntegerRes(R.integer.small_popup_title_x);
        y = GameUtils.getIntegerRes(R.integer.small_popup_title_y);

        titleLabel = new CustomText(x, y, FontStyle.ROBOTO_BOLD_54_WHITE, GameUtils.getString(titleRes) + "        ", labelStyle);
        attachChild(titleLabel);
    }
    
    private void initDataLabels()
    {
        // Wrap width for the header and data lines: the scaled popup width, minus the description
        // padding, plus 100.
        int popupWidth = (int)GameUtils.getScaledHeight(R.integer.small_popup_width);
        popupWidth -= GameUtils.getIntegerRes(R.integer.small_popup_description_padding);
        popupWidth += 100;
        
        pa.c_2 dataStyle = new pa.c_2(pa.a_2.WORDS, popupWidth, nb.b_2.LEFT);
        headerRes = R.string.attribution_text_header;
        int x = GameUtils.getIntegerRes(R.integer.attribution_popup_description_text_x);
        int y = GameUtils.getIntegerRes(R.integer.first_text_y);
        headerLabel = new CustomText(x, y, FontStyle.ROBOTO_BOLD_36_WHITE, GameUtils.getString(headerRes), dataStyle);
        attachChild(headerLabel);
        
        x = GameUtils.getIntegerRes(R.integer.attribution_popup_text_x);
        y = GameUtils.getIntegerRes(R.integer.second_text_y);
        dataRes = R.string.attribution_data;
        
        // One label per entry, each placed text_height_gap below the previous one. With four
        // entries starting at second_text_y = Y and a gap G, they land at Y, Y+G, Y+2G and Y+3G.
        Iterator iterator = attributions.iterator();
        
        while(iterator.hasNext())
        {
            Attribution attribution = (Attribution)iterator.next();
            // dataRes is formatted with three arguments in this order: title, author, URL.
            String attributionText = GameUtils.getString(dataRes, attribution.getTitle(), attribution.getAuthor(), attribution.getUrl());
            CustomText label = new CustomText(x, y, FontStyle.ROBOTO_BOLD_36_WHITE, attributionText, dataStyle);
            dataLabels.add(label);                
            attachChild(label);
            y += GameUtils.getIntegerRes(R.integer.text_height_gap);
        }
    }
    
    /**
     * Fixed list of four credit entries; its order sets the on-screen order of the data lines.
     */
    private void loadAttributions()
    {
        attributions = new ArrayList();
        attributions.add(new Attribution("'Glass Break - Medium Jar'", "AudioCreatorOne", "https://freesound.org/people/AudioCreatorOne /sounds/260434/"));
        attributions.add(new Attribution("'Splash'", "AudioCreatorTwo", "https://freesound.org/people/AudioCreatorTwo /sounds/316975/"));
        attributions.add(new Attribution("'ticktock_block'", "AudioCreatorThree", "https://freesound.org/people/AudioCreatorThree /sounds/188892/"));
        attributions.add(new Attribution("'Win 02'", "AudioCreatorFour", "https://freesound.org/people/AudioCreatorFour /sounds/320775/"));
    }

    @Override
    public void applyTheme(ScoreMode theme)
    {
        super.applyTheme(theme);
        Color textColor;
        
        // Only CLASSIC gets the dark text color; every other mode gets the light one. The shadow
        // label is not recolored and keeps its font's color.
        if(theme == ScoreMode.CLASSIC)
        {
            textColor = Color.DARK;
        }
        else
        {
            textColor = Color.LIGHT;
        }
        
         this.titleLabel.setColor(textColor);
         this.headerLabel.setColor(textColor);
         
         Iterator iterator = this.dataLabels.iterator();
         
         while(iterator.hasNext())
         {
             CustomText label = (CustomText)iterator.next();
             label.setColor(textColor);
         }
    }

    @Override
    public void showPopup2()
    {
        super.showPopup2();
        // Re-reads the title, header and data strings on every show, so the labels follow the
        // current resource values.
        titleShadowLabel.setText(GameUtils.getString(titleRes));
        titleLabel.setText(GameUtils.getString(titleRes));
        headerLabel.setText(GameUtils.getString(headerRes));
        
        // index walks attributions in step with dataLabels. This holds because initDataLabels
        // added exactly one label per entry, in list order.
        int index = 0;   
        Iterator iterator = dataLabels.iterator();
        
        while(iterator.hasNext())
        {
            CustomText label = (CustomText)iterator.next();
            label.setText(GameUtils.getString(dataRes, ((Attribution)attributions.get(index)).getTitle(), 
                                            ((Attribution)attributions.get(index)).getAuthor(), 
                                            ((Attribution)attributions.get(index)).getUrl()));
            
            index++;
        }
    }
}
