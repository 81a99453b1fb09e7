/*
 * Computes per-item insets for a grid RecyclerView so that the columns share the horizontal
 * spacing. Each item's column is its position modulo spanCount, and its left and right insets
 * follow from that column. The first row's top inset is set to zero, and every item's bottom inset
 * is set to headerSpacing.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final boolean includeEdge;
    public final int spacing;
    public final int spanCount;
    public final int headerSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.headerSpacing = 0;
        this.includeEdge = includeEdge;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, int headerSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.headerSpacing = headerSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter position is NO_POSITION when it cannot be resolved for this view, so the
        // layout position is used instead.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        int column = position % spanCount;

        if (includeEdge) {
            // With includeEdge, spanCount 3 and spacing 30, the columns get left/right insets of
            // 30/10, 20/20 and 10/30. The outer edges get 30 and each inner gap totals 10+20=30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // Without edges, the same grid gives 0/20, 10/10 and 20/0, so the outer edges stay
            // flush while each inner gap still totals 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }

        if (position < spanCount) {
            outRect.top = 0;
        }

        outRect.bottom = headerSpacing;
    }
}
