/*
 * Hosts ScriptSubjectListFragment under a title bar, inserting it into contentView with
 * auto-refresh switched on through its arguments.
 */
package com.zenmelin.oao.module.home.question

import android.os.Bundle

import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity

class ScriptSubjectMainActivity : TitleBarActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_script_subject_main
    }


    override fun initView() {
    }

    override fun initData() {
        val bundle = Bundle()
        bundle.putBoolean("allowAutoRefresh", true)
        val fragment = ScriptSubjectListFragment()
        fragment.arguments = bundle
        // The tag lets the fragment be found again by name through the fragment manager.
        addFragment(R.id.contentView, fragment, "ScriptSubjectListFragment")
    }

    override fun initListener() {
    }

    companion object {
    }
}
