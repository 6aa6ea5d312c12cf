// Stand-in for androidx's LinearLayoutManager (an AAR), on the RecyclerView stand-in that lays out every item.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    /** getItemCount */
    public int X() {
        return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
    }

    /** findLastVisibleItemPosition: every item is laid out, so the last one; -1 with none. */
    public int W1() {
        return X() - 1;
    }
}
