/*
 * Holds the puzzle screen's state in mutable flows, each exposed read-only; the request extensions
 * write Loading and then a result into them.
 */
package app.puzzle

import app.mvvm.ext.BaseViewModel
import app.mvvm.ext.Result2
import com.zenmelin.oao.module.puzzle.PuzzleData
import com.zenmelin.oao.module.puzzle.PuzzleTabItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Request states start as Idle and move to Loading, then to Success or Error; the title starts as
 * an empty string.
 */
class PuzzleViewModel : BaseViewModel() {

    /**
     * 活动列表请求状态
     */
    val activitiesState = MutableStateFlow<Result2<List<PuzzleTabItem>>>(Result2.Idle)
    val activitiesFlow = activitiesState.asStateFlow()

    /**
     * 活动里面详细信息请求状态
     */
    val detailState = MutableStateFlow<Result2<PuzzleData>>(Result2.Idle)
    val detailFlow = detailState.asStateFlow()

    /**
     * 兑换
     */
    val exchangeState = MutableStateFlow<Result2<Boolean>>(Result2.Idle)
    val exchangeFlow = exchangeState.asStateFlow()

    /**
     * 标题
     */
    val titleState = MutableStateFlow<String>("")
    val titleFlow = titleState.asStateFlow()

}
