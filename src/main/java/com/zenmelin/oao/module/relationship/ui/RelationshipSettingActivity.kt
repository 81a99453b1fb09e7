/*
 * Shows the relationship settings screen from its layout, with empty view setup and no listeners.
 */
package com.zenmelin.oao.module.relationship.ui

import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity

class RelationshipSettingActivity: TitleBarActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_relationship_setting
    }

    override fun initView() {}

    override fun initListener() {}
}
