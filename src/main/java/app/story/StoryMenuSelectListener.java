/*
 * Responds to a tap on the type 1 story menu header built in initViews. It clears every entry's
 * selection, selects the tapped entry, refreshes the menu adapter, copies the entry's id into
 * soupFilterId and reloads the fragment. The id must be written before reload, since createRequest
 * reads soupFilterId.
 */
package app.story;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.module.home.adapter.StoryMenuListAdapterV2;
import com.zenmelin.oao.module.home.model.StoryMenuInfo;

import app.listener.ItemClickListener;

import java.util.Iterator;
import java.util.List;

public final class StoryMenuSelectListener extends ItemClickListener {
    public final StoryListFragment fragment;
    /**
     * The two-entry menu list with ids "0" and "1"; its selected flags are mutated here.
     */
    public final List menuItems;
    public final StoryMenuListAdapterV2 adapter;

    public StoryMenuSelectListener(StoryListFragment storyListFragment, List list, StoryMenuListAdapterV2 storyMenuListAdapterV2) {
        super();
        this.fragment = storyListFragment;
        this.menuItems = list;
        this.adapter = storyMenuListAdapterV2;
    }

    @Override
    public final void onItemClicked(BaseQuickAdapter quickAdapter, View view, int position) {
        List list = this.menuItems;
        Iterator it = list.iterator();
        // Clears every selection first so at most one entry is marked; an out-of-range position
        // throws on get.
        while (it.hasNext()) {
            ((StoryMenuInfo) it.next()).selected = false;
        }
        ((StoryMenuInfo) list.get(position)).selected = true;
        this.adapter.notifyDataSetChanged();
        String filterId = ((StoryMenuInfo) list.get(position)).id;
        StoryListFragment storyListFragment = this.fragment;
        storyListFragment.soupFilterId = filterId;
        // For example, tapping the "1" entry sets the filter to "1", and the reload then takes the
        // non-"0" branch of createRequest.
        storyListFragment.reload();
    }
}
