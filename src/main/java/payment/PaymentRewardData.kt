/*
 * One reward tier with a title, progress toward total, optional props and an integer state.
 */
package payment

import com.zenmelin.oao.module.store.data.PropInfoLite

data class PaymentRewardData(
    val id: String,

    val title: String,
    val progress: Int,       //进度
    val total: Int,
    val props: List<PropInfoLite>?,
    val state: Int
)
