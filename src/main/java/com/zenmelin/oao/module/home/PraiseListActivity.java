/*
 * Activity laid out from activity_praise_list, with no view setup and no listeners. In initData it
 * adds one PraiseListFragment into the contentView container.
 */
package com.zenmelin.oao.module.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zenmelin.oao.R;
import com.zenmelin.oao.base.TitleBarActivity;

import app.adapter.PraiseListFragment;

/** The list of likes and comments on the user's posts, in one PraiseListFragment. */
public class PraiseListActivity extends TitleBarActivity {
    @Override
    public final void initView() {
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initData() {
        // The fragment gets an empty arguments Bundle and is added without a tag; commit runs the
        // transaction later, not at once.
        PraiseListFragment fragment = new PraiseListFragment();
        fragment.setArguments(new Bundle());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contentView, fragment, null);
        transaction.commit();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_praise_list;
    }
}
