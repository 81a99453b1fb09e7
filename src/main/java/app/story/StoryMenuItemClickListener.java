/*
 * Handles a tap on a menu entry of the story list. It marks only the tapped entry as selected,
 * redraws the menu, stores the entry's id in the fragment's soupFilterId and reloads the list.
 * soupFilterId is written before reload, so the fragment's createRequest, which reads it, sees the
 * new id.
 */
package app.story;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.module.home.adapter.StoryMenuListAdapterV2;
import com.zenmelin.oao.module.home.model.StoryMenuInfo;

import app.listener.ItemClickListener;

import java.util.Iterator;
import java.util.List;

public final class StoryMenuItemClickListener extends ItemClickListener {
    public final StoryListFragment fragment;
    /**
     * StoryMenuInfo entries, whose selected flags are changed in place.
     */
    public final List menuItems;
    public final StoryMenuListAdapterV2 adapter;

    public StoryMenuItemClickListener(StoryListFragment storyListFragment, List list, StoryMenuListAdapterV2 storyMenuListAdapterV2) {
        super();
        this.fragment = storyListFragment;
        this.menuItems = list;
        this.adapter = storyMenuListAdapterV2;
    }

    @Override
    public final void onItemClicked(BaseQuickAdapter quickAdapter, View view, int position) {
        List list = this.menuItems;
        // Deselects every entry first so that only one stays selected; the position must be within
        // menuItems, or get throws before the filter changes.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((StoryMenuInfo) it.next()).selected = false;
        }
        ((StoryMenuInfo) list.get(position)).selected = true;
        this.adapter.notifyDataSetChanged();
        String filterId = ((StoryMenuInfo) list.get(position)).id;
        StoryListFragment storyListFragment = this.fragment;
        storyListFragment.soupFilterId = filterId;
        // Reloading with an id other than "0" on type 1 switches createRequest to its second
        // presenter call.
        storyListFragment.reload();
    }
}
