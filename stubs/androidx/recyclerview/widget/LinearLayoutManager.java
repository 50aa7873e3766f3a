// Stand-in for the AndroidX linear layout manager (outside code, not served as a jar here).
// Vertical, top-to-bottom only; it reports on the RecyclerView it is set on.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager {

    public static final int VERTICAL = 1;

    RecyclerView recyclerView;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // AndroidX also lays out HORIZONTAL and reverse-ordered lists; this stub throws for them.
        if (orientation != VERTICAL || reverseLayout) {
            throw new UnsupportedOperationException("only VERTICAL, not reversed, is supported");
        }
    }

    /** Item count of the adapter of the RecyclerView this manager is set on (0 when none). */
    public int j() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 0;
        }
        return recyclerView.getAdapter().getItemCount();
    }

    /**
     * Position of the last row at least partly inside the list's visible area, or -1 with no rows.
     * While the list is not laid out (zero height, or a layout pending after a change), every row
     * counts as visible, so this is the last position.
     */
    public int S() {
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return -1;
        }
        // Child index equals adapter position here because every row is a child; AndroidX keeps
        // only the visible rows as children.
        int count = recyclerView.getChildCount();
        if (recyclerView.getHeight() == 0 || recyclerView.isLayoutRequested()) {
            return count - 1;
        }
        int top = recyclerView.getScrollY() + recyclerView.getPaddingTop();
        int bottom = recyclerView.getScrollY() + recyclerView.getHeight() - recyclerView.getPaddingBottom();
        int last = -1;
        for (int i = 0; i < count; i++) {
            View row = recyclerView.getChildAt(i);
            if (row.getVisibility() != View.GONE && row.getBottom() > top && row.getTop() < bottom) {
                last = i;
            }
        }
        return last;
    }
}
