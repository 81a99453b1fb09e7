/*
 * Hosts the blacklist screen. When TitleBarActivity calls initData, it adds a BlackListFragment
 * with empty arguments into R.id.contentView of activity_black_list. initView and initListener do
 * nothing.
 */
package com.zenmelin.oao.module.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;

import com.zenmelin.oao.R;
import com.zenmelin.oao.base.TitleBarActivity;

import app.adapter.BlackListFragment;

public class BlackListActivity extends TitleBarActivity {
    @Override
    public final void initView() {

    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initData() {
        Bundle args = new Bundle();
        BlackListFragment fragment = new BlackListFragment();
        fragment.setArguments(args);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The null tag means the fragment cannot later be found with findFragmentByTag.
        transaction.add(R.id.contentView, fragment, null);
        transaction.commit();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_black_list;
    }
}
