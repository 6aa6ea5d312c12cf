/*
 * Lays out a row of tab headers above a swipeable content area and keeps exactly one tab holder
 * visible, tracked by currentIndex. On construction, each holder's tab is placed in the row from
 * left to right, its content view is attached to the swipe area, and its header and content items
 * are registered as items of this element. The first holder is shown right away. Tapping a header
 * and swiping both end in selectTab, which hides the current holder and shows the chosen one.
 * Swiping left moves to the next tab and swiping right to the previous one, with no wrap-around at
 * either end.
 */
package app.tabs;

import com.solsalia.cardgame29.R;

import java.util.List;

import y6.SoundEffect;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.graphics.SoundManager;
import app.graphics.TextureLoader;
import app.ui.popup.BaseScene;
import app.ui.popup.StatefulItem;
import app.ui.popup.TableElement;
import app.ui.popup.TouchHandler;
import color.Color;

public abstract class TabGroup extends TableElement {

    private int width;
    private int height;
    private int padding;
    private List tabs;
    private ga.a_2 tabContainer;
    private ga.a_2 tabRow;
    private SwipeTab swipeTab;
    /**
     * Starts at 0 to match the first holder, which addTab shows during construction.
     */
    int currentIndex = 0;

    public TabGroup(int width, int height, int padding, List tabs, BaseScene scene) {
        super(scene);
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.tabs = tabs;

        initialize();
    }

    /**
     * Each header gets its own listener bound to its position in the list, so a tap plays the tap
     * sound and selects that index.
     */
    private TouchHandler createTabListener(final int tabOrder) {
        return new TouchHandler() {
            @Override
            public void onTouch(ua.a_2 container, float xPosition, float yPosition, int pointerId) {
                SoundManager.getInstance().playSound(SoundEffect.TAP);
                selectTab(tabOrder);
            }
        };
    }

    private void initialize() {
        tabContainer = new ga.a_2();
        // The width and height arguments serve as the container's x and y, scaled by the height
        // and width factors respectively.
        tabContainer.setX(ScreenSizeManager.getInstance().scaledHeight(width));
        tabContainer.setY(ScreenSizeManager.getInstance().scaledWidth(height));

        tabRow = new ga.a_2();
        float offset = 0;

        // The swipe area sits below the header row, at the tab_pivot_height resource; its width is
        // the padding argument and its height comes from getTabContentHeight.
        swipeTab = new SwipeTab(ScreenSizeManager.getInstance().scaledHeight(0), ScreenSizeManager.getInstance().scaledWidth(getIntegerRes(R.integer.tab_pivot_height)),
                ScreenSizeManager.getInstance().scaledHeightInt(padding), getTabContentHeight(), TextureLoader.getMainController().getVertexBufferManager());
        swipeTab.setColor(Color.CONTENT_BACKGROUND);
        float tabWidth;

        // With a null list, nothing is attached and the root stays empty.
        if(tabs != null) {
            // Called before the loop, so the swipe area is registered as an item before any
            // header.
            setupSwipe();

            for(int i = 0; i < tabs.size(); i++) {
                TabHolder tabHolder = (TabHolder) tabs.get(i);
                addTab(tabHolder, i);
                Tab tab = tabHolder.getTab();
                tab.setX(offset);
                tabRow.attachChild(tab);
                // Pivot tabs report an unscaled resource width, so it is scaled here and a right
                // margin is added. Other tabs report a width that is already scaled and are placed
                // edge to edge; for example, two tabs 200 wide sit at x 0 and 200.
                if(tab instanceof PivotTab) {
                    tabWidth = tab.getWidth();
                    offset += ScreenSizeManager.getInstance().scaledHeight(tabWidth);
                    offset += ScreenSizeManager.getInstance().scaledHeight(getIntegerRes(R.integer.tab_pivot_margin_right)); // this is hardcoded for pivot
                } else {
                    tabWidth = tab.getWidth();
                    offset += tabWidth;
                }
            }

            // Subclasses can shift the whole row through getTabOffset.
            tabRow.setX(ScreenSizeManager.getInstance().scaledHeight(getTabOffset()));
            tabContainer.attachChild(tabRow);
            tabContainer.attachChild(swipeTab);
        }
    }

    private void addTab(TabHolder tabHolder, int i) {
        Tab tab = tabHolder.getTab();
        // Only the first holder is shown here; the rest keep the hidden state their views were
        // created with.
        if(i==0) {
            tabHolder.show(true, true);
        }

        ka.c_2 tabView = tab.getTabView();
        addItem(tabView);
        tab.setClickListener(createTabListener(i));

        swipeTab.attachChild(tabHolder.getView());
        // Nested items of a holder's content, for example its own buttons, are registered with
        // this element too.
        if(tabHolder.getTabs() != null) {
            addItems(tabHolder.getTabs());
        }
    }

    private void setupSwipe() {
        addItem(swipeTab);
        swipeTab.setSwipeListener(getScene(), new StatefulItem() {
            @Override
            public boolean isReady() {    // swipe left
                if(currentIndex == tabs.size() - 1) {
                    return false;
                }
                selectTab(currentIndex + 1);
                SoundManager.getInstance().playSound(SoundEffect.SWIPE_LEFT);
                return true;
            }

            @Override
            public boolean isDone() {     // swipe right
                // Same as above in the other direction; at the first tab it returns false.
                if(currentIndex == 0) {
                    return false;
                }
                selectTab(currentIndex - 1);
                SoundManager.getInstance().playSound(SoundEffect.SWIPE_RIGHT);
                return true;
            }
        });
    }

    @Override
    public ga.a_2 getRoot() {
        return tabContainer;
    }

    public void selectTab(int order) {
        // The current holder is hidden first, so selecting the already-current index hides it and
        // then shows it again.
        TabHolder previousTab = (TabHolder) tabs.get(currentIndex);
        previousTab.show(false, false);
        // The index is updated before the null check, so a null entry leaves currentIndex pointing
        // at it with nothing shown.
        currentIndex = order;
        TabHolder newTab = (TabHolder) tabs.get(order);
        if(newTab == null) {
            return;
        }
        newTab.show(true, false);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Base offset for the header row, in unscaled units; subclasses override it.
     */
    protected float getTabOffset() {
        return 0;
    }


    /**
     * Scaled with the width factor from the tab_content_height resource; it sets the height of the
     * swipe area.
     */
    public float getTabContentHeight() {
        return GameUtils.getScaledWidth(R.integer.tab_content_height);
    }
}
