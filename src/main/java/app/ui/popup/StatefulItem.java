/*
 * Reports whether an item is ready and whether it is done.
 */
package app.ui.popup;

public interface StatefulItem {
    boolean isReady();
    boolean isDone();
}
