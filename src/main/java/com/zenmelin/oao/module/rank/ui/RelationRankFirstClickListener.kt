/*
 * A view click callback that opens the user detail page for the first user of a relation rank
 * entry, using the context taken from the given RankAdapter; avatar, nickname and id may each be
 * null.
 */
package com.zenmelin.oao.module.rank.ui

import android.view.View

import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.result.RankRelationInfo
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2

class RelationRankFirstClickListener(
    val holder: RelationRankListActivity.RankAdapter,
    val rankInfo: RankRelationInfo
) : (View) -> Unit {
    override fun invoke(it: View) {
        UserDetailActivityV2.Launcher.start(
            RelationRankListActivity.RankAdapter.getAdapterContext(holder),
            ChatOne(rankInfo.user1?.avatar, rankInfo.user1?.nickname, rankInfo.user1?.id)
        )
    }
}
