/*
 * Click handler bound to one story row. It captures the row's item, adapter and view holder. On
 * each click it flips the item's display flag between 0 and 1, then asks the adapter to rebind
 * that row with a "score" payload rather than doing a full rebind.
 */
package app.listener2;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.http.result.StoryListResponseV2;
import com.zenmelin.oao.module.home.adapter.StoryListAdapterV2;

public final class StoryItemClickListener implements View.OnClickListener {

    /**
     * Branch selector read by onClick.
     */
    public final int type;
    public final StoryListResponseV2 item;
    public final StoryListAdapterV2 adapter;

    /**
     * Read only for its layout position at click time, so the refresh targets the row's current
     * position, not the position it had when bound.
     */
    public final BaseViewHolder helper;

    public StoryItemClickListener(StoryListResponseV2 item, StoryListAdapterV2 adapter, BaseViewHolder helper, int type) {
        this.type = type;
        this.item = item;
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        StoryListResponseV2 item = this.item;
        BaseViewHolder helper = this.helper;
        StoryListAdapterV2 adapter = this.adapter;
        // Toggle the score display and refresh that row
        switch (type) {
            case 0:
                // Kotlin null checks on the captured values; a null value throws before the item
                // is changed.
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(helper, "$helper");
                // 0 becomes 1 and any other value becomes 0, so 1 gives 0 and 2 also gives 0.
                item.display = item.display == 0 ? 1 : 0;
                // The "score" payload lets the adapter bind only part of that row instead of
                // rebinding the whole item.
                adapter.notifyItemChanged(helper.getLayoutPosition(), "score");
                return;
            default:
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(helper, "$helper");
                item.display = item.display == 0 ? 1 : 0;
                adapter.notifyItemChanged(helper.getLayoutPosition(), "score");
                return;
        }
    }
}
