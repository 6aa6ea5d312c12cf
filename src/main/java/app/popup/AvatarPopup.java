/*
 * Popup that shows a grid of avatar icons and reports the chosen icon for a seat. showForSeat
 * opens it, puts the seat's player name into the title and records the seat. Touching an icon
 * dispatches an AvatarPopupEvent carrying the icon index and the recorded seat, then hides the
 * popup. Every hide publishes AVATAR_POPUP_CLOSED, so after a selection the closed notice follows
 * the selection event.
 */
package app.popup;

import com.solsalia.cardgame29.R;

import java.util.ArrayList;
import java.util.List;

import app.cards.Seat;
import app.event.EventManager;
import app.event.EventType;
import app.game.GameUtils;
import y6.FontStyle;
import y6.SpriteSheet;
import app.ui.popup.CustomText;
import app.ui.popup.CustomTiledSprite;
import app.ui.popup.CustomTiledSpriteButton;
import app.ui.popup.SmallPopup;
import app.ui.popup.TouchHandler;
import app.ui.popup.BaseScene;
import events.AvatarPopupEvent;

public class AvatarPopup extends SmallPopup
{
    /**
     * Static, so it is shared by all instances and overwritten from the resource each time one is
     * constructed.
     */
    private static int avatarCount;

    private List avatarIcons;
    private CustomText titleLabel;
    private CustomText titleShadowLabel;

    private Seat selectedSeat;
    private int titleRes;
    private int rows = 3;
    private int columns = 4;
    private BaseScene host;
    
    public AvatarPopup(BaseScene host)
    {
        super(host, false);
        this.host = host;
        avatarCount = GameUtils.getIntegerRes(R.integer.avatar_count);
        initialize();
    }
    
    private void initialize()
    {
        addTitle();
        addAvatarIcons();
    }
    
    private void addAvatarIcons()
    {
        avatarIcons = new ArrayList();
        int iconDiffX = GameUtils.getIntegerRes(R.integer.avatar_popup_icon_diff_x);
        
        int iconDiffY = GameUtils.getIntegerRes(R.integer.avatar_popup_icon_diff_y);
        
        int iconStartX = GameUtils.getIntegerRes(R.integer.avatar_popup_icon_start_x);
        int iconStartY = GameUtils.getIntegerRes(R.integer.avatar_popup_icon_start_y);
        
        // Icons fill rows left to right, with columns icons per row. With columns = 4, index 5
        // gives column 5 % 4 = 1 and row 5 / 4 = 1, so x = iconStartX + iconDiffX and y =
        // iconStartY + iconDiffY. Each icon shows the sprite-sheet frame at its index and gets its
        // own listener bound to that index.
        for(int index = 0; index < avatarCount; index++)
        {
            int x = (index % columns) * iconDiffX + iconStartX;
            int y = iconStartY + (index / columns) * iconDiffY;
            CustomTiledSprite icon = new CustomTiledSpriteButton(x, y, SpriteSheet.AVATAR_ICONS, index, 0.85f);
            avatarIcons.add(icon);
            icon.setClickListener(createAvatarListener(index));
            attachChild(icon);
            addItem(icon);
        }
    }
    
    private void addTitle()
    {
        pa.c_2 labelStyle = new pa.c_2(pa.a_2.WORDS,
                                               GameUtils.getScaledHeight(R.integer.avatar_popup_title_width),
                                               nb.b_2.CENTER);
        titleRes = R.string.please_select_an_avatar;

        int x = GameUtils.getIntegerRes(R.integer.avatar_popup_label_x);
        int y = GameUtils.getIntegerRes(R.integer.avatar_popup_label_y);

        x += GameUtils.getIntegerRes(R.integer.generic_btn_shadow_text_offset) * 2;
        y += GameUtils.getIntegerRes(R.integer.generic_btn_shadow_text_offset) * 2;

        // Built with a fixed name argument; updateTitle replaces the text with the seat's player
        // name each time showForSeat runs.
        titleShadowLabel = new CustomText(x, y, FontStyle.ROBOTO_BOLD_54_SHADOW, GameUtils.getString(titleRes, "PlaceHolder"), labelStyle);
        attachChild(titleShadowLabel);

        x = GameUtils.getIntegerRes(R.integer.avatar_popup_label_x);
        y = GameUtils.getIntegerRes(R.integer.avatar_popup_label_y);

        titleLabel = new CustomText(x, y, FontStyle.ROBOTO_BOLD_54_WHITE, GameUtils.getString(titleRes, "PlaceHolder"), labelStyle);
        attachChild(titleLabel);
    }
    
    private TouchHandler createAvatarListener(final int avatarIndex)
    {
        return new TouchHandler()
        {
            @Override
            public void onTouch(ua.a_2 component, float localX, float localY, int id)
            {
                // getSelectedSeat is read at touch time, so the event carries whichever seat the
                // last showForSeat recorded, or null if none was recorded. Dispatch comes before
                // hidePopup, so listeners see the selection before AVATAR_POPUP_CLOSED.
                EventManager.getInstance().dispatch(new AvatarPopupEvent(avatarIndex, getSelectedSeat()));
                hidePopup();
            }
        };
    }
    
    private void updateTitle(Seat seat)
    {
        String title = GameUtils.getString(titleRes, GameUtils.getPlayerName(seat));
        titleLabel.setText(title);
        titleShadowLabel.setText(title);
    }

    @Override
    public void hidePopup()
    {
        super.hidePopup();
        EventManager.getInstance().publish(EventType.AVATAR_POPUP_CLOSED);
    }

    @Override
    public void showPopup2()
    {
        super.showPopup2();
    }

    public Seat getSelectedSeat()
    {
        return selectedSeat;
    }

    public void showForSeat(Seat seat)
    {
        // Calls the base show directly rather than this class's showPopup2, then sets the title
        // and records selectedSeat.
        super.showPopup2();
        updateTitle(seat);
        selectedSeat = seat;
    }
}
