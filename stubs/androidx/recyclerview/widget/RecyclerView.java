// Stand-in for the AndroidX RecyclerView list widget (outside code, not served as a jar here).
// A plain vertical ViewGroup: every adapter position gets its own bound ViewHolder whose itemView is
// child number <position>; nothing is recycled. Scrolling moves the content (View scrollY) and calls
// the listeners added with a(r).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<r> scrollListeners = new ArrayList<>();
    private Adapter adapter;
    private LinearLayoutManager layoutManager;
    private int contentBottom;
    /** Hints from the host; this widget binds every row, so they change nothing. */
    private boolean fixedSize;
    private int itemViewCacheSize;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        fixedSize = hasFixedSize;
    }

    public void setItemViewCacheSize(int size) {
        itemViewCacheSize = size;
    }

    /**
     * Takes only LinearLayoutManager, where AndroidX takes any LayoutManager; rows are laid out
     * even with none set, while AndroidX then lays out nothing.
     */
    public void setLayoutManager(LinearLayoutManager manager) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = manager;
        if (manager != null) {
            manager.recyclerView = this;
        }
    }

    /** Shows the adapter's rows (all of them, created and bound now); null clears the list. */
    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.b.views.remove(this);
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.b.views.add(this);
        }
        // Creation and binding run inside this call; AndroidX defers them to the next layout pass
        // and covers only the rows that fit on screen.
        rebuildRows();
    }

    @SuppressWarnings("rawtypes")
    public Adapter getAdapter() {
        return adapter;
    }

    /** Adds a scroll listener. */
    public void a(r listener) {
        scrollListeners.add(listener);
    }

    /**
     * Scrolls vertically by y pixels (x is ignored: vertical lists only), stopping at the ends, then
     * calls every scroll listener once with (this, 0, distance moved). Before the list is laid out it
     * cannot move, and the listeners get (this, 0, 0).
     */
    @Override
    public void scrollBy(int x, int y) {
        moveTo(getScrollY() + y);
    }

    /** Scrolls so the row at position is at the top (as far as the ends allow), then calls the listeners. */
    public void scrollToPosition(int position) {
        int target = getScrollY();
        if (position >= 0 && position < getChildCount() && getHeight() > 0) {
            View row = getChildAt(position);
            target = row.getTop() - ((MarginLayoutParams) row.getLayoutParams()).topMargin - getPaddingTop();
        }
        moveTo(target);
    }

    private void moveTo(int targetY) {
        int y = Math.max(0, Math.min(targetY, maxScrollY()));
        int dy = y - getScrollY();
        // Moves the View's own scroll offset; AndroidX offsets the child views instead and keeps
        // getScrollY at 0.
        super.scrollTo(getScrollX(), y);
        // Listeners run even when nothing moved; AndroidX calls onScrolled after scrollBy only
        // when some distance was consumed.
        for (r listener : new ArrayList<>(scrollListeners)) {
            listener.a(this, 0, dy);
        }
    }

    private int maxScrollY() {
        if (getHeight() == 0) {
            return 0;
        }
        return Math.max(0, contentBottom - getHeight());
    }

    // ---- rows ----

    @SuppressWarnings("unchecked")
    private ViewHolder createBoundHolder(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder holder = adapter.onCreateViewHolder(this, type);
        if (holder == null) {
            throw new IllegalStateException("onCreateViewHolder returned null for view type " + type);
        }
        holder.itemViewType = type;
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    void rebuildRows() {
        removeAllViews();
        holders.clear();
        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                ViewHolder holder = createBoundHolder(i);
                holders.add(holder);
                addView(holder.itemView);
            }
        }
    }

    void rowInserted(int position) {
        if (position < 0 || position > holders.size() || holders.size() + 1 != adapter.getItemCount()) {
            rebuildRows();
            return;
        }
        // The new row is created and placed now; AndroidX applies the insertion at its next layout
        // pass, by default with an animation.
        ViewHolder holder = createBoundHolder(position);
        holders.add(position, holder);
        addView(holder.itemView, position);
    }

    void rowRemoved(int position) {
        if (position < 0 || position >= holders.size() || holders.size() - 1 != adapter.getItemCount()) {
            rebuildRows();
            return;
        }
        holders.remove(position);
        removeViewAt(position);
    }

    @SuppressWarnings("unchecked")
    void rowsChanged(int start, int count) {
        if (holders.size() != adapter.getItemCount()) {
            rebuildRows();
            return;
        }
        int end = Math.min(start + count, holders.size());
        for (int p = Math.max(start, 0); p < end; p++) {
            ViewHolder holder = holders.get(p);
            if (adapter.getItemViewType(p) == holder.itemViewType) {
                adapter.onBindViewHolder(holder, p);
            } else {
                ViewHolder replacement = createBoundHolder(p);
                holders.set(p, replacement);
                removeViewAt(p);
                addView(replacement.itemView, p);
            }
        }
    }

    // ---- measuring and layout: rows stacked top to bottom, each as tall as it wants ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int used = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthSpec,
                    horizontalPadding + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            used += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            widest = Math.max(widest, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        setMeasuredDimension(resolveSize(widest + horizontalPadding, widthSpec),
                resolveSize(used + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            y += lp.topMargin;
            int x = getPaddingLeft() + lp.leftMargin;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
        contentBottom = y + getPaddingBottom();
        if (getScrollY() > maxScrollY()) {
            super.scrollTo(getScrollX(), maxScrollY());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // AndroidX asks the layout manager for RecyclerView.LayoutParams and throws
        // IllegalStateException when none is set; here plain MarginLayoutParams need none.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    // ---- nested types ----

    /** Supplies the rows: their count, view type, and a created then bound ViewHolder per position. */
    public abstract static class Adapter<VH extends ViewHolder> {

        /** Observers of this adapter's data (the RecyclerViews showing it). */
        public final AdapterObservable b = new AdapterObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** View type passed to onCreateViewHolder; 0 unless overridden. */
        public int getItemViewType(int position) {
            return 0;
        }

        /** Recreates and rebinds every row. */
        public final void notifyDataSetChanged() {
            // Holders are created anew for every row; AndroidX keeps existing holders for reuse
            // and rebinds them, so it calls onCreateViewHolder far less.
            b.b();
        }

        public final void notifyItemInserted(int position) {
            b.inserted(position);
        }

        /** Same as notifyItemInserted. */
        public final void c(int position) {
            b.inserted(position);
        }

        public final void notifyItemRemoved(int position) {
            b.removed(position);
        }
    }

    /** Passes an adapter's change notices to the RecyclerViews showing it. */
    public static class AdapterObservable {

        final List<RecyclerView> views = new ArrayList<>();

        /** Everything changed: every row is recreated and rebound. */
        public void b() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.rebuildRows();
            }
        }

        /** The rows start..start+count-1 changed and are rebound; positions past the end are skipped. */
        public void b(int start, int count) {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.rowsChanged(start, count);
            }
        }

        void inserted(int position) {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.rowInserted(position);
            }
        }

        void removed(int position) {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.rowRemoved(position);
            }
        }
    }

    /** Holds one row's view. */
    public abstract static class ViewHolder {

        public final View itemView;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Scroll listener: a(recyclerView, dx, dy) after the list scrolled. */
    public abstract static class r {
        public abstract void a(RecyclerView recyclerView, int dx, int dy);
    }
}
