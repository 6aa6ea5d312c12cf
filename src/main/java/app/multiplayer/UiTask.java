/*
 * Pairs a Runnable with the removal policy and type that UiTaskQueue uses to decide when the task
 * is posted and when it leaves the queue.
 */
package app.multiplayer;

public class UiTask {
    private RemovePolicy removePolicy;

    private TaskType taskType;

    private Runnable action;

    public UiTask(RemovePolicy removePolicy, TaskType taskType, Runnable action){
        this.removePolicy = removePolicy;
        this.taskType = taskType;
        this.action = action;
    }

    public Runnable getAction() {
        return action;
    }

    public RemovePolicy getRemovePolicy() {
        return removePolicy;
    }

    public TaskType getTaskType() {
        return taskType;
    }
}
