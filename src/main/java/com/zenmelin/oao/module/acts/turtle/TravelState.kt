package com.zenmelin.oao.module.acts.turtle

/*
页面状态
 */
data class TravelState(
    val infoState: InfoState = InfoState.Empty,
    // 打卡动作
    val clockState: ClockState = ClockState.Idle,
    // 兑换商品列表
    val exchanges: TravelExchangeList = TravelExchangeList(0, emptyList()),
    // 历史操作
    val records: RecordsState = RecordsState.Empty,
    // 排行榜
    val islandRankList: IslandRankList? = null,
    val islandHisRanks: List<IslandHistoryRankItem>? = null,
    val topRank: TravelTopRank? = null,
    val superRanks: List<IslandRankItem>? = null
)
