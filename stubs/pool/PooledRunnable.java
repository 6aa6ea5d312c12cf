// Stand-in for the 2D engine's pooled runnable (RunnablePoolItem).
package pool;

public abstract class PooledRunnable implements Runnable {
    /** Called when the item goes back to its pool. */
    protected void onRecycle() {
    }
}
