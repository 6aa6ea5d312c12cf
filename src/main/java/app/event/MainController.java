/*
 * Runs the Runnables that EventManager queues for deferred event delivery.
 */
package app.event;

public interface MainController {
    void post(Runnable task);
}
