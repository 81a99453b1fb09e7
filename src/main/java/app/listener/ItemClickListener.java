package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Adapter item click listener whose subclasses handle the click in onItemClicked.
 */
public abstract class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClicked(adapter, view, position);
    }

    public abstract void onItemClicked(BaseQuickAdapter adapter, View view, int position);
}
