/*
 * Support popup with a title, a description and one button per support topic; each button opens an
 * email that carries log data. initOptions fixes the topic list, and addOptionButtons builds a
 * stacked button per topic, using the topic's id as the button id. onTouch switches on that id to
 * compose the email subject and log body and to log an analytics event. On each show, refreshTexts
 * re-reads every string, pairing buttons and topics by position.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.crypto.AnalyticsLogger;
import app.game.GameUtils;
import app.game.SupportOption;
import y6.FontStyle;
import app.logging.LogSender;
import app.core.AppContext;
import app.ui.popup.BaseScene;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.PrimaryTextButton;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;

public class CustomerSupportPopup extends SmallPopup implements TouchHandler {
    private CustomText titleLabel;
    private CustomText descriptionLabel;
    
    private int titleRes;
    private int descriptionRes;

    private List optionButtons;
    private List options;
    
    /**
     * Shared wrap style for the title and description, as wide as the scaled small-popup width.
     */
    pa.c_2 textStyle = new pa.c_2(pa.a_2.WORDS,
                                          scaleDimension(GameUtils.getIntegerRes(R.integer.small_popup_width)),
                                          nb.b_2.CENTER);

    /**
     * These are positions in options, not ids. Index 1 is the premium pass topic and index 2 the
     * other topic, so reordering initOptions changes which label these cases read.
     */
    private final int primaryIndex = 1;
    private final int secondaryIndex = 2;
    
    public CustomerSupportPopup(BaseScene scene) {
        super(scene, false);
        initialize();
    }
    
    private void initialize()
    {
        // Order matters: initOptions must fill options before addOptionButtons iterates it.
        initTitle();
        initDescription();
        initOptions();
        addOptionButtons();
    }
    
    private void addOptionButtons()
    {
        optionButtons = new ArrayList();
        int x = getIntegerRes(R.integer.small_popup_one_button_x);
        // Buttons stack downward 200 apart starting at y = 768, so the three topics land at 768,
        // 968 and 1168, all at the same x.
        int y = 768;
        
        Iterator iterator = options.iterator();

        while(iterator.hasNext())
        {
            SupportOption option = (SupportOption)iterator.next();
            // The topic's id becomes the button id, which onTouch switches on; this popup is the
            // click listener of every button.
            CustomTiledSprite button = new PrimaryTextButton(x,
                                               y,
                                               GameUtils.getString(option.getTextRes()),
                                               FontStyle.ROBOTO_BOLD_54_WHITE,
                                               FontStyle.ROBOTO_BOLD_54_SHADOW,
                                               option.getId());
            attachChild(button);
            button.setClickListener(this);
            addItem(button);
            optionButtons.add(button);
            y = y + 200;
        }
    }
    
    private void initOptions()
    {
        options = new ArrayList();
        options.add(new SupportOption(R.string.multiplayer, R.id.customer_support_multiplayer));
        options.add(new SupportOption(R.string.premium_pass_title, R.id.customer_support_premium_pass));
        options.add(new SupportOption(R.string.other, R.id.customer_support_other));
    }
    
    private void initDescription() {
        int x;
        int y;
        descriptionRes = R.string.customer_support_description;

        x = getIntegerRes(R.integer.small_popup_title_x);
        y = getIntegerRes(R.integer.small_popup_description_y);

        descriptionLabel = new CustomText(x, y, FontStyle.ROBOTO_BOLD_42_WHITE, getFormattedString(descriptionRes), textStyle);
        root.attachChild(descriptionLabel);
    }

    private void initTitle() {
        int x = 0;
        int y = 0;
        titleRes = R.string.customer_support;

        x = getIntegerRes(R.integer.small_popup_title_x);
        y = getIntegerRes(R.integer.small_popup_title_y);

        titleLabel = new CustomText(x, y , FontStyle.ROBOTO_BOLD_64_WHITE, getFormattedString(titleRes), textStyle);
        root.attachChild(titleLabel);
    }

    @Override
    public void onTouch(ua.a_2 ui, float localX, float localY, int id) {
        switch(id){
            case R.id.customer_support_multiplayer:
                // The multiplayer email uses the app name in its subject and the general log info
                // as its body. The other two topics build their subject from support_for plus
                // their own label.
                LogSender.sendLogEmail(getScene().getActivity(), getScene().getActivity().getPackageName()+".provider",
                                       new String[]{"support@studio.example"},
                                       LogSender.getAppName(AppContext.getContext()) + ": Feedback",
                                       AppContext.getLogInfo());
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.MpCustomerHelpClicked);
                break;
            case R.id.customer_support_other:
                int otherRes = ((SupportOption)options.get(secondaryIndex)).getTextRes();
                LogSender.sendLogEmail(getScene().getActivity(), getScene().getActivity().getPackageName()+".provider",
                                       new String[]{"support@studio.example"},
                                       GameUtils.getString(R.string.support_for, GameUtils.getString(otherRes)),
                                       AppContext.getLogInfo());
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.OtherCustomerHelpClicked);
                break;
            case  R.id.customer_support_premium_pass:
                // Premium pass requests attach getDrariViaLogInfo rather than getLogInfo as the
                // email body.
                int drariViaRes = ((SupportOption)options.get(primaryIndex)).getTextRes();
                LogSender.sendLogEmail(getScene().getActivity(), getScene().getActivity().getPackageName()+".provider",
                                       new String[]{"support@studio.example"},
                                       GameUtils.getString(R.string.support_for, GameUtils.getString(drariViaRes)),
                                       AppContext.getDrariViaLogInfo());
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.PpCustomerHelpClicked);
                break;
        }
    }

    @Override
    protected void onShown()
    {
        refreshTexts();
    }

    /**
     * Assumes optionButtons and options have the same length and order. This holds because
     * addOptionButtons creates one button per option, in list order.
     */
    public void refreshTexts()
    {
        titleLabel.setText(getFormattedString(titleRes));
        descriptionLabel.setText(getFormattedString(descriptionRes));
        Iterator iterator = optionButtons.iterator();
        int index = 0;
        while(iterator.hasNext())
        {
            PrimaryTextButton button = (PrimaryTextButton)iterator.next();
            button.setLabelText(getFormattedString(((SupportOption)options.get(index)).getTextRes()));
            index++;
        }
    }
}
