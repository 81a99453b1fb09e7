/*
 * Scrolls the discussion list of a DiscussListFragment so that its last item is aligned with the
 * top edge of the list, using the adapter's item count to find that item.
 */
package app.usercenter.dynamic;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseListFragment;

import com.zenmelin.oao.module.usercenter.adapter.DynamicDiscussListAdapter;
import com.zenmelin.oao.module.usercenter.ui.DiscussListFragment;

public final class ScrollToBottomRunnable implements Runnable {

    public final DiscussListFragment owner;

    public ScrollToBottomRunnable(DiscussListFragment discussListFragment) {
        this.owner = discussListFragment;
    }

    @Override
    public final void run() {
        BaseListFragment discussListFragment = owner;
        RecyclerView.LayoutManager layoutManager = discussListFragment.recyclerView.getLayoutManager();
        // Only a LinearLayoutManager offers scrollToPositionWithOffset, so other managers leave
        // the list where it is. With 10 items, position 9 is aligned at offset 0; an empty adapter
        // gives position -1.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(
                (((DynamicDiscussListAdapter) discussListFragment.adapter).getItemCount() - 1), 0);
        }
    }
}
