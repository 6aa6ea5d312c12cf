/*
 * Tracks shown popups in show order, with the last element as the top, and applies each popup's
 * visibility, overlay, z-order and touch registration on a scene. showPopup appends and registers.
 * hideTopPopup takes the last entry and hidePopup a given one; both then hide the root and
 * overlay, call onHide and unregister touch items. hideAllPopups keeps asking the current top
 * popup to hide itself until the list is empty. getInstance hands out one shared stack, though the
 * public constructor can make others.
 */
package app.game.presenter;

import java.util.ArrayList;
import java.util.Iterator;

import app.logging.AppLogger;
import app.logging.Logging;
import app.ui.popup.BasePopup;
import app.ui.popup.BaseScene;

public class PopupStack {

    private static PopupStack instance;
    private static final AppLogger log = Logging.getLogger();
    private ArrayList popups;

    public PopupStack() {
        popups = new ArrayList();
    }

    public static PopupStack getInstance() {
        if (instance == null) {
            instance = new PopupStack();
        }
        return instance;
    }

    private void removePopup(BasePopup popup) {
        // indexOf and remove both go by equals, so only the first matching entry is removed; a
        // popup not on the stack gives index -1 and is only logged.
        int index = popups.indexOf(popup);
        log.debug(
                "PopupController",
                "Popup found at: " + index
        );
        if (index >= 0) {
            popups.remove(popup);
        }
    }

    /**
     * Used to hide all the current popups from the stack
     */
    public void hideAllPopups(BaseScene scene) {
        if (popups.size() == 0) {
            return;
        }

        try {
            BasePopup foundPopup = (BasePopup)popups.get(popups.size()- 1);
            // The loop ends only when the list is empty, so each popup's own hidePopup must take
            // it off this stack; the top is read again on every pass because the list changes
            // under the loop.
            while (foundPopup != null) {
                foundPopup.hidePopup();
                foundPopup = popups.isEmpty() ? null : (BasePopup)popups.get(popups.size()- 1);
            }
        } catch (Exception e) {
            // An exception stops the loop and is only logged, so any popups not yet hidden stay on
            // the stack.
            log.exception("PopupController", "hideAllPopups threw exception",e);
        }
    }


    public void hidePopup(BaseScene scene, BasePopup popup) {

        // Removes the popup from wherever it sits in the stack, and still runs the hide steps when
        // it was not there.
        removePopup(popup);

        popup.getRoot().setVisible(false);
        popup.hideOverlay();
        popup.onHide();

        Iterator iter = popup.getItems().iterator();

        while(iter.hasNext()) {
            Object object = iter.next();
            if (object instanceof ka.c_2) {
                scene.unregisterTouchArea((ka.c_2) object);
            }
        }
    }


    /**
     * Hides the top popup on the stack, removes it from the list of popups
     * and unregisters its touch areas
     */
    public void hideTopPopup(BaseScene scene) {
        log.debug(
                "PopupController",
                "hideTopPopup called. Popup list size: " + popups.size()
        );
        if (popups.size() == 0) {
            return;
        }

        // Remove the top popup from the stack.
        BasePopup popup = (BasePopup)popups.get(popups.size()-1);

        popups.remove(popups.size()-1);
        popup.getRoot().setVisible(false);
        popup.hideOverlay();
        popup.onHide();

        // Unregister the touch areas of the popup
        Iterator iter = popup.getItems().iterator();

        while(iter.hasNext()) {
            Object object = iter.next();
            if (object instanceof ka.c_2) {
                scene.unregisterTouchArea((ka.c_2) object);
            }
        }
    }

    /**
     * Pushes the popup on the stack, places it above the other popups,
     * makes it visible and registers its touch areas
     * @param popup The popup to show
     */
    public void showPopup(BaseScene scene, BasePopup popup) {
        if (popup.hidesOtherPopups()) {
            this.hideAllPopups(scene);
        }

        popups.add(popup);
        log.debug(
                "PopupController",
                "show Popup called. Current popup counts: " + popups.size()
        );

        // Z-indices come from the size after the push: the first popup gets overlay 2 and root 3,
        // the second overlay 4 and root 5, so each overlay covers all lower popups but stays under
        // its own root.
        popup.getRoot().setZIndex(
                popups.size() * 2 + 1
        );

        popup.getOverlay().setZIndex(
                popups.size() * 2
        );


        // Sorting after both z-indices are set makes the overlay layer take the new order before
        // the root becomes visible.
        scene.getOverlayLayer().sortChildren();
        popup.getRoot().setVisible(true);

        Iterator iter = popup.getItems().iterator();

        while(iter.hasNext()) {
            Object object = iter.next();
            if (object instanceof ka.c_2) {
                scene.registerTouchArea((ka.c_2) object);
            }
        }
    }
}
