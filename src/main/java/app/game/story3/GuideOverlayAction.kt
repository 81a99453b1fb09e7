/*
 * Shows guide step two on the parent. It reports the step, detaches whatever overlay GuideManager
 * holds, inflates the step layout and attaches a new GuideOverlayHelper, which becomes the current
 * one. A delayed click on the inflated view runs ShowGameGuideAction for the same parent.
 */
package app.game.story3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmelin.oao.R
import com.zenmelin.oao.util.setDelayClickListener
import app.guide.GameGuideHolder
import app.guide.OaoGameGuide
import app.guide2.GuideManager
import app.guide2.GuideOverlayHelper
import app.guide2.RunCallbackOnClick

/**
 * 在父容器上显示第二步新手引导浮层
 */
internal class GuideOverlayAction(private val parent: ViewGroup) : () -> Unit {

    override fun invoke() {
        GameGuideHolder.getInstance()
        // 上报新手引导步骤2
        OaoGameGuide.reportGuideStep(2)
        
        // 获取引导管理器
        val manager = GuideManager
        
        // 点击后进入下一步的回调
        val nextStep = ShowGameGuideAction(parent)
        
        // 释放当前引导
        manager.current?.detach()
        
        // 创建引导视图
        val context = parent.context
        val maskView = LayoutInflater.from(context).inflate(R.layout.guide_avalon_game_02, null)
        maskView.findViewById<View>(R.id.btn_next)
        // 点击引导视图，执行回调
        maskView.setDelayClickListener(RunCallbackOnClick(nextStep))
        
        // 附加引导到父容器
        val helper = GuideOverlayHelper()
        helper.attach(parent)
        // If attach leaves guideView null, the mask is never added and nothing shows, but the
        // helper still becomes current.
        helper.guideView?.addView(maskView)
        manager.current = helper
        
        // 布局并显示引导步骤
        val guide = helper.guideView
        if (guide != null) {
            guide.layoutSteps()
            guide.visibility = View.VISIBLE
        }
    }
}
