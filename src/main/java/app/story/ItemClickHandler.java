/*
 * Single list-item click listener whose owner object and action are picked by the type given at
 * construction. The owner is cast to the class that branch expects, so pairing the wrong owner
 * with a type throws ClassCastException. Type 0 opens the profile of the praising user tapped in
 * ScriptDetailActivity, type 1 moves the single selection in RingBoxDialog's ring list, and any
 * other type opens a prop preview for the ring tapped in UserXiaoWoActivity. Each branch reads the
 * tapped entry at the clicked position from the owner's adapter or list.
 */
package app.story;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.zenmelin.oao.http.result.LoversPropInfo;
import com.zenmelin.oao.http.result.UserPraiseResponse;
import com.zenmelin.oao.manager.UserDetailLauncher;
import com.zenmelin.oao.module.game.story.ScriptDetailActivity;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.store.data.PropPreviewInfo;
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity;

import app.store.purchase.PropPreviewDialog;
import app.wedding2.RingBoxDialog;

import java.util.List;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int type;
    /**
     * Held as Object because its class differs per type; the cast happens in onItemClick.
     */
    public final Object owner;

    public ItemClickHandler(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.type) {
            case 0: {
                ScriptDetailActivity activity = (ScriptDetailActivity) this.owner;
                ArrayAdapter adapter = activity.getPraiseAdapter();
                UserPraiseResponse item;
                // A null adapter or a null item makes the click do nothing.
                if (adapter != null) {
                    item = (UserPraiseResponse) adapter.getItem(position);
                } else {
                    item = null;
                }
                if (item != null) {
                    // ChatOne gets an empty string in the second slot, which StoryDiscussFragment
                    // fills with a nickname.
                    UserDetailLauncher.openFromActivity(activity.currentActivity, new ChatOne(item.avatar, "", item.uid));
                }
                return;
            }
            case 1: {
                RingBoxDialog dialog = (RingBoxDialog) this.owner;
                List<LoversPropInfo> propList = dialog.getMLoversPropInfos();
                // Clearing every flag first leaves exactly one selected: tapping position 2 in a
                // list of 4 leaves only item 2 set.
                for (LoversPropInfo info : propList) {
                    info.setSelected(false);
                }
                propList.get(position).setSelected(true);
                BaseAdapter adapter = dialog.getAdapter();
                if (adapter != null) {
                    // Redraws every row, since both the old and the new selection change.
                    adapter.notifyDataSetChanged();
                }
                // Keeps position in step with the flagged item.
                dialog.setPosition(position);
                return;
            }
            default: {
                UserXiaoWoActivity activity = (UserXiaoWoActivity) this.owner;
                ArrayAdapter adapter = activity.getRingListAdapter();
                if (adapter != null) {
                    LoversPropInfo item = (LoversPropInfo) adapter.getItem(position);
                    if (item != null) {
                        // The preview is built from the ring's meta id and type, with 0 as the
                        // third value.
                        new PropPreviewDialog(activity, new PropPreviewInfo(item.getMetaId(), item.getType(), 0)).show();
                    }
                }
                return;
            }
        }
    }
}
