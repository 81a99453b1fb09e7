/*
 * Hosts the story room layout with a ClueBoardController and a GameStartEffectHelper, both built
 * in initData. It overrides back so that a clue board sheet whose behavior is in state 3 is hidden
 * instead of leaving the screen.
 */
package com.zenmelin.oao.module.game.story

import android.view.ViewStub
import app.amuse.effect.GameStartEffectHelper
import app.clue.ClueBoardController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity

class StoryRoomTestActivity :TitleBarActivity(){

    var bottomSheetHelper : ClueBoardController? = null

    override fun getLayoutId(): Int = R.layout.layout_story_room_live

    override fun initView() {
    }

    override fun initData() {
        bottomSheetHelper = ClueBoardController(this, null)
        val stepperStub = findViewById<ViewStub>(R.id.stepTipStub)
        GameStartEffectHelper(this, stepperStub)
    }

    override fun initListener() {

    }

    override fun onBackPressed() {
        val helper = bottomSheetHelper
        // Back proceeds only when a controller exists and its sheet was not hidden; a null
        // behavior or any other state lets the page close.
        var goBack = false
        if (helper != null) {
            // An expanded sheet is collapsed instead of leaving the page
            val behavior = helper.sheetBehavior
            val intercepted = if (behavior != null && behavior.state == 3) {
                helper.hide()
                true
            } else {
                false
            }
            if (!intercepted) {
                goBack = true
            }
        }
        if (goBack) {
            super.onBackPressed()
        }
    }

}
