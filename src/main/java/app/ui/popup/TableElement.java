/*
 * Base for table parts that own one root node, which subclasses expose through getRoot, plus a
 * lazily created list of ka.c_2 items. New children go under the root, and absorb merges another
 * element's root and items. Helper methods wrap resource, scaling and string lookups.
 */
package app.ui.popup;

import y6.SpriteSlot;
import app.core.AppContext;
import app.game.GameUtils;
import app.graphics.ScreenSizeManager;
import app.graphics.SpriteManager;
import java.util.ArrayList;
import java.util.List;
import ka.c_2;

public abstract class TableElement {
    /**
     * Null until the first addItem, so getItems can return null.
     */
    private List<c_2> items;
    protected BaseScene scene;

    public TableElement(BaseScene scene) {
        this.scene = scene;
    }

    public void addItems(List<c_2> items) {
        // Null or empty lists are ignored; duplicates are kept.
        if (items == null || items.size() == 0) return;
        for (c_2 hand : items) {
            addItem(hand);
        }
    }

    public void addItem(c_2 item) {
        if (items == null) items = new ArrayList<c_2>();
        items.add(item);
    }

    public void attachChild(ga.a_2 node) {
        getRoot().m0(node);
    }

    public void absorb(TableElement element) {
        // The other element's root becomes a child of this root and its items are appended, so
        // both elements then list the same items.
        attachChild(element.getRoot());
        if (element.getItems() != null && element.getItems().size() > 0) {
            for (c_2 item : element.getItems()) {
                addItem(item);
            }
        }
    }

    public List<c_2> getItems() {
        return items;
    }

    protected CustomTiledSprite createSprite(SpriteSlot resource, int x, int y) {
        return SpriteManager.getInstance().getTiledSprite(resource, x, y);
    }

    protected int getIntegerRes(int id) {
        return GameUtils.getIntegerRes(id);
    }

    public BaseScene getScene() {
        return scene;
    }

    protected int scaleDimension(float unscaledHeight) {
        // The float is truncated before scaling, e.g. 12.9 is scaled as 12.
        return (int) ScreenSizeManager.getInstance().scaledHeightInt((int) unscaledHeight);
    }

    protected String getFormattedString(int resId, Object... args) {
        return GameUtils.getString(resId, args);
    }

    public void hide() {
        getRoot().setVisible(false);
    }

    public abstract ga.a_2 getRoot();

    protected boolean isLandscape() {
        return AppContext.isLandscape();
    }

    public void removeItem(c_2 item) {
        if (items == null) return;
        // Removes the first matching entry; a null list or an absent item changes nothing.
        if (items.contains(item)) {
            items.remove(item);
        }
    }

    public void show() {
        getRoot().setVisible(true);
    }
}
