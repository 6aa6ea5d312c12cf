/*
 * Orders UI work so that a DELAYED_REMOVE task blocks every later task until removeTask is called
 * for it, while INSTANT_REMOVE tasks pass straight through. The head of a non-empty queue is
 * always the task whose action has already been posted. Both methods are synchronized on the
 * instance, so enqueue and removeTask never interleave.
 */
package app.multiplayer;

import com.solsalia.cardgame29.controller.MainControllerActivity;

import java.util.LinkedList;
import java.util.Queue;

import app.logging.AppLogger;
import app.logging.Logging;

public class UiTaskQueue {

    private static final AppLogger LOG = Logging.getLogger();

    Queue queue = new LinkedList();

    MainControllerActivity activity;

    public UiTaskQueue(MainControllerActivity activity) {
        this.activity = activity;
    }

    /**
     * On an empty queue the action is posted at once, and only a DELAYED_REMOVE task is kept as
     * the head. On a non-empty queue any task just waits behind the head.
     */
    public synchronized void enqueue(UiTask uiTask){

        LOG.debug("UIQueue", "Adding a new task of type: " + uiTask.getTaskType() + ". Length: " + queue.size());

        if (queue.isEmpty()) {
            LOG.debug("UIQueue", "Queue is empty.");
            // Only DELAYED_REMOVE tasks stay queued until their removal is requested
            if (uiTask.getRemovePolicy() == RemovePolicy.DELAYED_REMOVE) {
                LOG.debug("UIQueue", "DELAYED_REMOVE task, adding to queue.");
                queue.add(uiTask);
            }
            LOG.debug("UIQueue", "Sending task to UpdateThread.");
            activity.post(uiTask.getAction());
        }else{
            queue.add(uiTask);
        }
    }

    public synchronized void removeTask(TaskType taskType){

        LOG.debug("UIQueue", "Removing task. Length: " + queue.size());
        // Removes the head before checking its type; an empty queue makes Queue.remove throw
        // NoSuchElementException.
        UiTask uiTask = (UiTask) queue.remove();

        if(uiTask.getTaskType() != taskType){
            LOG.debug("UIQueue", "Mismatch in taskType. Expected: " + taskType + "; Task has: " + uiTask.getTaskType() +  " Length: " + queue.size());
            throw new IllegalStateException("Got remove request when DELAYED_REMOVE is not at head. Length: " + queue.size());
        }

        LOG.debug("UIQueue", "Removed task of type: " + uiTask.getTaskType());

        // Example: for the queue [CARD_MOVE delayed, instant, ROUND_OVER delayed],
        // removeTask(CARD_MOVE) posts and drops the instant task, then posts ROUND_OVER and stops,
        // leaving it as the new head.
        while(!queue.isEmpty()) {

            LOG.debug("UIQueue", "Queue is not empty.");

            UiTask task = (UiTask) queue.peek();

            LOG.debug("UIQueue", "Sending task to UpdateThread.");
            activity.post(task.getAction());

            if(task.getRemovePolicy() != RemovePolicy.INSTANT_REMOVE) {
                LOG.debug("UIQueue", "DELAYED_REMOVE task found of type: " + task.getTaskType() +", exiting loop.");
                break;
            }else{
                LOG.debug("UIQueue", "Removing INSTANT_REMOVE task permanently of type: " + task.getTaskType());
                queue.remove();
            }
        }
    }
}
