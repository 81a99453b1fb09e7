/*
 * Holds one recharge option for display.
 */
package payment

/**
 * 单个充值选项数据
 */
data class PaymentItem(
    val id: String,
    /**展示金额*/
    val amount: String,
    val price: Float,
    /**原价*/
    val originPrice: Float?,
    /**图片*/
    val icon: String?,
    val name: String?,
    val description: String?,
    /**是否显示首充赠送*/
    val firstChargeReward: Boolean,
    /**首充赠送(如果 firstChargeReward 为 true 则显示)*/
    val reward: String?,
    val tag: String?
){
    /**
     * Appends the reward only when firstChargeReward is true and reward is non-empty; amount "60"
     * with reward "6" gives "60+6", otherwise just "60".
     */
    val displayAmount: String get() {
        return if(firstChargeReward && !reward.isNullOrEmpty()){
            "$amount+$reward"
        }else{
            amount
        }
    }
}
