package app.picture.select;

import android.view.View;

import app.picker3.SelectionAdapter;
import fragment.PictureBaseFragment;

/**
 * 点击确认
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final EntryEffectLoadCallback owner;
    public final SelectionAdapter adapter;

    public ConfirmClickListener(EntryEffectLoadCallback owner, SelectionAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.getClass();
        PictureBaseFragment fragment = owner;
        // 已有选中项时才提交
        boolean hasSelection = fragment.config.getSelectCount() > 0;
        fragment.config.getClass();
        if (hasSelection) {
            fragment.dispatchResult();
        }
    }
}
