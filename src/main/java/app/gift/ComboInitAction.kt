/*
 * When the post config asks for combo, stores a combo button controller built on the top activity,
 * or null if there is none or it is finishing. Otherwise the holder is left unchanged.
 */
package app.gift

import com.zenmelin.oao.manager.ActivityStack

// 需要连击时，为当前页面创建连击按钮控制器
class ComboInitAction(private val config: GiftSendFlow, private val comboHolder: GiftSender2) :
  Function0<Unit> {

  override fun invoke() {
    when {
      config.postConfig.needCombo -> {
        val topActivity = ActivityStack.getInstance().topBaseActivity
        when {
          topActivity != null && false == topActivity.isFinishing ->
            comboHolder.comboHolder = ComboButtonController(topActivity)

          else -> comboHolder.comboHolder = null
        }
      }
    }
  }
}
