/*
 * Shows one of three rule pages, chosen by the intent's "type" extra. The values 1, 2 and 3 each
 * set a title and put a LantaRenRuleDetailFragment, built with that same type, into contentView
 * under its own tag. Any other value, including the default 0 when the extra is missing, leaves
 * both the title and the content empty.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import app.live.room.GameActivity

class LantaRenRuleActivity : TitleBarActivity(), GameActivity {

    companion object {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_administrator_rule
    }

    override fun initData() {
        when (val type = intent.getIntExtra("type", 0)) {
            1 -> {
                titleBar?.setTitleViewText("管理员说明")
                supportFragmentManager.beginTransaction()
                    .replace(R.id.contentView, LantaRenRuleDetailFragment.newInstance(type), "AdminRule")
                    .commit()
            }
            2 -> {
                titleBar?.setTitleViewText("排行榜规则")
                supportFragmentManager.beginTransaction()
                    .replace(R.id.contentView, LantaRenRuleDetailFragment.newInstance(type), "RankingRule")
                    .commit()
            }
            // Type 3 uses add instead of replace, so its fragment is placed on top of anything
            // contentView already holds.
            3 -> {
                titleBar?.setTitleViewText("直播时长说明")
                supportFragmentManager.beginTransaction()
                    .add(R.id.contentView, LantaRenRuleDetailFragment.newInstance(type), "LiveDataRule")
                    .commit()
            }
        }
    }

    override fun initView() {

    }

    override fun initListener() {

    }
}
