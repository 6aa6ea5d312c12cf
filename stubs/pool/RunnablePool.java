// Stand-in for the 2D engine's runnable pool (RunnablePoolUpdateHandler): hands out recycled
// items, runs a posted item and takes it back. The engine runs on the main thread only, so the
// item runs when posted.
package pool;

import java.util.ArrayDeque;

public abstract class RunnablePool<T extends PooledRunnable> {
    private final ArrayDeque<T> available = new ArrayDeque<>();

    protected abstract T createItem();

    public T obtainItem() {
        T item = available.poll();
        return item == null ? createItem() : item;
    }

    public void postItem(T item) {
        try {
            item.run();
        } finally {
            item.onRecycle();
            available.push(item);
        }
    }

    public void setSensitivity(float sensitivity) {
    }
}
